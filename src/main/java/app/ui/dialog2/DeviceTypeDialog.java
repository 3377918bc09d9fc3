/*
 * Shows a centered grid of device types, backed by DictionaryVO items, and relays each tap
 * unchanged to an AdapterView listener that the caller supplies. show2 builds a fresh dialog,
 * using the themed constructor when the theme is nonzero, stores it in a static field, sets how it
 * can be cancelled and returns it without showing it. createView builds the adapter, and setData
 * then fills it and records the tap listener, so setData must follow createView.
 */
package app.ui.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.dialog.adapter.GridAdapter;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;

import app.base.BaseDialog;

import java.util.List;

public class DeviceTypeDialog extends BaseDialog implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private GridView gridView;
    private GridAdapter adapter;
    private ImageButton closeButton;
    /**
     * Holds the dialog most recently built by show2; each call replaces it.
     */
    private static DeviceTypeDialog instance;

    /**
     * Set by setData and called for every tap on the grid.
     */
    public AdapterView.OnItemClickListener itemClickListener;

    public DeviceTypeDialog(Context context) {
        super(context);
    }

    public DeviceTypeDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Builds and configures the dialog but does not show it, so the caller must call show; a theme
     * of 0 selects the one-argument constructor.
     */
    public static DeviceTypeDialog show2(Context context, int theme, final DialogInterface.OnCancelListener cancelListener) {
        if (theme != 0) {
            instance = new DeviceTypeDialog(context, theme);
        } else {
            instance = new DeviceTypeDialog(context);
        }
        // A null cancel listener makes the dialog non-cancelable, so neither the back key nor a
        // touch outside closes it and the close icon remains the way out.
        if (cancelListener == null) {
            instance.setCanceledOnTouchOutside(false);
            instance.setCancelable(false);
        } else {
            instance.setOnCancelListener(cancelListener);
        }
        return instance;
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_device_type, null);
        closeButton = (ImageButton) view.findViewById(R.id.ibtnClose);
        closeButton.setOnClickListener(this);
        gridView = (GridView) view.findViewById(R.id.gridView);
        adapter = new GridAdapter(context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * 加载数据
     */
    public void setData(List<DictionaryVO> data, AdapterView.OnItemClickListener listener) {
        // The adapter is created in createView, so this call must come after the view is built;
        // the given list replaces any earlier items.
        adapter.clearAndAppendData(data);
        this.itemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtnClose:
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Passes the arguments through untouched, so the listener reads the DictionaryVO from
        // adapterView itself; the dialog stays open after a selection.
        itemClickListener.onItemClick(adapterView, view, position, l);
    }
}
