/*
 * Dialog that lists devices with checkboxes and hands the ones the user checks to a listener on
 * confirm. createView builds the views and the adapter, the constructor then fills the adapter,
 * and each child tap toggles an item's flag and its membership in selectedList.
 */
package app.device.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.DevicesVO;

import java.util.ArrayList;
import java.util.List;

public class DeviceSelectDialog extends BaseDialog implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TextView cancelView;
    private TextView sureView;
    private CheckDeviceAdapter adapter;
    private DeviceSelectListener listener;

    private Context hostContext;
    private List<DevicesVO> devices;
    /**
     * Holds only items checked by taps in this dialog; this same list object is passed to
     * onConfirm.
     */
    private List<DevicesVO> selectedList = new ArrayList<>();

    public DeviceSelectDialog(Context context, List<DevicesVO> devices, DeviceSelectListener listener) {
        super(context);

        this.hostContext = context;
        this.devices = devices;
        this.listener = listener;
        // adapter is assigned only in createView, so this line needs that method to have run
        // within super(context).
        adapter.setNewData(devices);
    }

    @Override
    public View createView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_checked_list, null);

        recyclerView = inflate.findViewById(R.id.recycleView);
        cancelView = inflate.findViewById(R.id.cancle);
        sureView = inflate.findViewById(R.id.sure);


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CheckDeviceAdapter(0);
        recyclerView.setAdapter(adapter);

        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DevicesVO devicesVO = (DevicesVO) adapter.getData().get(position);
                CheckBox checkBox = view.findViewById(R.id.check_box);
                // Toggles from the model flag, so the flag, the checkbox and selectedList change
                // together; for a tap on ll_check, findViewById finds the checkbox inside that
                // container.
                if (devicesVO.isCheck()) {
                    devicesVO.setCheck(false);
                    checkBox.setChecked(false);
                    selectedList.remove(devicesVO);
                } else {
                    devicesVO.setCheck(true);
                    checkBox.setChecked(true);
                    selectedList.add(devicesVO);
                }
            }
        });
        return inflate;
    }


    @Override
    public void onClick(View v) {
        // Cancel reaches dismiss without notifying the listener; any other id returns early and
        // leaves the dialog open.
        switch (v.getId()) {
            case R.id.cancle:
                break;
            case R.id.sure:
                listener.onConfirm(selectedList);
                break;
            default:
                return;
        }
        dismiss();
    }
}
