/*
 * Shows a popup attached to an anchor view, offering two choices, each with a marker image.
 * onCreate marks the choice matching the type given to the constructor. A tap on either item moves
 * the marker, reports "1" or "2" to the TypeSelectListener and closes the popup.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.android.third.util.StringUtils;
import com.calratro.iot.newsimplifywork.R;

import com.lxj.xpopup.core.AttachPopupView;

/**
 * 首页类型显示方式
 */
public class IndexTypePopup extends AttachPopupView implements android.view.View.OnClickListener {

    /**
     * Each item is paired with its marker image, and only one of the two images is visible after a
     * choice.
     */
    private RelativeLayout firstItem;
    private ImageView firstImage;
    private RelativeLayout secondItem;
    private ImageView secondImage;

    // 回调
    private TypeSelectListener listener;

    /**
     * Only read once, in onCreate. Later taps do not update it.
     */
    private String initialType;


    /**
     * The listener is called without a null check, so it must be non-null before either item is
     * tapped.
     */
    public IndexTypePopup(@NonNull Context context, String type, TypeSelectListener listener) {
        super(context);
        this.listener = listener;
        this.initialType = type;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.custom_index_popup;
    }

    @Override
    public void onClick(View v) {
        // The first item reports "1" and the second reports "2". These are the same values onCreate()
        // checks in initialType.
        if (v.getId() == R.id.llItem) {    // 第一个
            secondImage.setVisibility(View.INVISIBLE);
            firstImage.setVisibility(View.VISIBLE);
            listener.onTypeSelected("1");
        } else if (v.getId() == R.id.llItem1) {
            secondImage.setVisibility(View.VISIBLE);
            firstImage.setVisibility(View.INVISIBLE);
            listener.onTypeSelected("2");
        }
        // dismiss() runs for every click, including clicks from views other than the two items.
        dismiss();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        firstItem = (RelativeLayout) findViewById(R.id.llItem);
        secondItem = (RelativeLayout) findViewById(R.id.llItem1);
        firstImage = (ImageView) findViewById(R.id.iv_image);
        secondImage = (ImageView) findViewById(R.id.iv_image1);

        firstItem.setOnClickListener(this);
        secondItem.setOnClickListener(this);

        // A null or blank type touches neither image, so both keep the visibility set in the
        // layout. Any non-blank value other than "1", such as "2" or "x", marks the second item.
        if (StringUtils.isNotBlank(initialType)) {
            if ("1".equals(initialType)) {
                secondImage.setVisibility(View.INVISIBLE);
                firstImage.setVisibility(View.VISIBLE);
            } else {
                secondImage.setVisibility(View.VISIBLE);
                firstImage.setVisibility(View.INVISIBLE);
            }
        }
    }


    public interface TypeSelectListener {
        /**
         * 选择类型
         */
        void onTypeSelected(String type);
    }
}
