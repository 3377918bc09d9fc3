/*
 * Shows six construction-type icons, each with a localized title, in a grid and reports taps to a
 * caller-set listener. createView inflates the layout, wires the close icon and the grid, creates
 * the adapter and fills it through loadIcons, so the adapter exists only after createView has run.
 * onItemClick reads the tapped IconTitleVO back from the grid and passes it, the cell view and its
 * position to the listener, if one is set.
 */
package app.ui.dialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.IconTitleVO;

import app.base.BaseDialog;
import app.home.menu.adapter.IconGridAdapter;

/**
 * 选择施工类型图标对话框
 *
 */
public class ConstructionTypeDialog extends BaseDialog implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Created in createView and filled by loadIcons; it stays null until createView has run.
     */
    private IconGridAdapter adapter;
    // 监听器
    private OnIconClickListener listener;


    public ConstructionTypeDialog(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_construction, null);
        ImageView ibtnClose = (ImageView) view.findViewById(R.id.ibtnClose);
        ibtnClose.setOnClickListener(this);
        GridView gridView = (GridView) view.findViewById(R.id.gridView);
        adapter = new IconGridAdapter(context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // The icons are appended after the adapter is attached to the grid, so the grid shows them
        // in the order they are appended.
        loadIcons();
        return view;
    }

    /**
     * 加载显示的图标
     */
    private void loadIcons() {
        // The append order fixes the position passed to the listener: the terminal entry is
        // position 0, and the expansion entry at the end is position 5.
        adapter.appendData(new IconTitleVO(R.drawable.img_electricity, getContext().getString(R.string.construction_terminal)));
        adapter.appendData(new IconTitleVO(R.drawable.img_water, getContext().getString(R.string.construction_gateway)));
        adapter.appendData(new IconTitleVO(R.drawable.img_card, getContext().getString(R.string.construction_nfc_card)));
        adapter.appendData(new IconTitleVO(R.drawable.img_video, getContext().getString(R.string.construction_camera)));
        adapter.appendData(new IconTitleVO(R.drawable.icon_smoke, getContext().getString(R.string.construction_replacement)));
        adapter.appendData(new IconTitleVO(R.drawable.icon_gas, getContext().getString(R.string.construction_expansion)));
    }

    /**
     * 设置单击图标监听器
     */
    public void setListener(OnIconClickListener listener) {
        // onItemClick reads this field at tap time, so it may be set before or after the view is
        // built; passing null makes taps do nothing.
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Only the close icon uses this listener, so any other id falls through with no effect.
        switch (view.getId()) {
            case R.id.ibtnClose:
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The grid's item at this position is the IconTitleVO that loadIcons appended at the same
        // index.
        IconTitleVO iconTitle = (IconTitleVO) adapterView.getItemAtPosition(position);
        // With no listener the tap is ignored, and the dialog never closes itself on a selection.
        if (listener != null) {
            listener.onIconClick(view, iconTitle, position);
        }
    }

    /**
     * Receives the tapped cell view, its IconTitleVO and its zero-based grid position.
     */
    public interface OnIconClickListener {
        /**
         * 单击图标监听器
         */
        void onIconClick(View view, IconTitleVO iconTitle, int position);
    }
}
