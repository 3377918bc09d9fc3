/*
 * Binds each terminal part to a row with a scan button, an optional short-address field, an
 * A65-only delete button and a nested list of its loops. The nested list gets a fresh
 * ConstructionLoopAdapter on every bind. Tapping a loop opens SelectNetMoreDeviceA65Activity with
 * the project, type, nav type and both list positions. Deleting a loop asks for confirmation,
 * edits the part's loop list and posts an event. The setters must run before binding, because
 * convert reads their fields each time.
 */
package app.construction.terminal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.third.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.project.manage.device.SelectNetMoreDeviceA65Activity;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ScanSaveVO;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import app.event.PagedList;


import org.greenrobot.eventbus.EventBus;

public class ScanPartAdapter extends BaseQuickAdapter<ScanSaveVO.PartBean, BaseViewHolder> {

    private ProjectVO project;
    private int type;
    private int navType;
    /**
     * These hold only the nested list and adapter of the row bound last, because each convert call
     * overwrites them.
     */
    private RecyclerView loopRecycler;
    private ConstructionLoopAdapter loopAdapter;
    private boolean showShortAddress;

    public ScanPartAdapter(int layoutType) {
        super(R.layout.recycle_item_construction_terminal);
    }

    public final int maxLoopCount = 5;

    @Override
    public void convert(@NonNull BaseViewHolder helper, final ScanSaveVO.PartBean item) {
        helper.addOnClickListener(R.id.llScan, R.id.tvDelete);
        helper.setText(R.id.tvDeviceName, item.getDeviceName());
        helper.setText(R.id.tvPartNum, item.getProductNum());
        TextView tvPartNum = helper.getView(R.id.tvPartNum);

        helper.setText(R.id.tvScan, "装置扫码");
        tvPartNum.setHint("装置唯一标识");
        //显示/隐藏短地址输入框
        if (showShortAddress) {
            helper.setGone(R.id.etShortAddress, true);
            EditText etShortAddress = helper.getView(R.id.etShortAddress);
            // Focus is cleared before the text is replaced; the cursor is then put at the end of
            // the stored address.
            etShortAddress.clearFocus();
            if (StringUtils.isNotBlank(item.getShortAddress())) {
                etShortAddress.setText(item.getShortAddress());
                etShortAddress.setSelection(item.getShortAddress().length());
            } else {
                etShortAddress.setText("");
            }
            // The listener is replaced on each bind and writes the typed text back into this row's
            // part only when the field loses focus, so an address still being edited is not yet
            // stored in the part.
            etShortAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        item.setShortAddress(etShortAddress.getText().toString());
                    }
                }
            });
        } else {
            helper.setGone(R.id.etShortAddress, false);
        }


        TextView tvDelete = helper.getView(R.id.tvDelete);
        // Only parts whose loop type is exactly A65 show the delete button; a null loop type hides
        // it.
        if ("A65".equals(item.getLoopType())) {
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }

        loopRecycler = helper.getView(R.id.recyclerView);


        loopRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // A new loop adapter is built on every bind, so the click listener below always closes
        // over the part currently in this row.
        loopAdapter = new ConstructionLoopAdapter(0);
        loopAdapter.setConstructionType(type);
        loopRecycler.setAdapter(loopAdapter);

        // A null or empty loop list hides the whole llLoop block and leaves the new adapter
        // without data.
        if (item.getLoopList() != null && item.getLoopList().size() > 0
                && item.getLoopList().size() > 0) {
            helper.setGone(R.id.llLoop, true);
            loopAdapter.setNewData(item.getLoopList());
        } else {
            helper.setGone(R.id.llLoop, false);
        }

        loopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the loop's index inside this part's list, while key_camera_replace
                // carries the part's row in the outer list, for example loop 2 of the part in row
                // 0.
                if (view.getId() == R.id.llSelectDevice) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_project", project);
                    bundle.putInt("key_type", type);
                    bundle.putSerializable("key_netproject", item.getLoopList().get(position));
                    bundle.putInt("key_position", position);
                    bundle.putString("extra_object", item.getLoopList().get(position).getLoopNum());
                    bundle.putInt("extra_navtype", navType);
                    bundle.putInt("key_camera_replace", helper.getLayoutPosition());
                    Intent intent;
                    intent = new Intent(mContext, SelectNetMoreDeviceA65Activity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else if (view.getId() == R.id.tvDelete) {
                    final QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mContext);
                    builder
                            .setMessage("确定要删除当前回路吗？")
                            .addAction("取消", (dialog, index) -> dialog.dismiss())
                            .addAction("确定", (dialog, index) -> {
                                dialog.dismiss();
                                // The loop is removed before notifyDataSetChanged so the rebind
                                // sees the shorter list; the posted event then reports the loop
                                // index and the part's row.
                                item.getLoopList().remove(position);
                                notifyDataSetChanged();
                                EventBus.getDefault().post(new PagedList<>("event_delete", position, helper.getLayoutPosition(), null));
                            }).create(R.style.QMUI_Dialog).show();
                }
            }
        });
    }

    public ProjectVO getProject() {
        return project;
    }

    public void setNavType(int navType) {
        this.navType = navType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setShowShortAddress(boolean showShortAddress) {
        this.showShortAddress = showShortAddress;
    }

    public void setProject(ProjectVO project) {
        this.project = project;
    }
}
