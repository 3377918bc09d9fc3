/*
 * Binds each scanned ScanSaveVO as a card. The construction type picks the scan caption, the code
 * hint and which code is shown, and the CARD type adds system and device-type fields. Each card
 * also holds a nested ConstructionLoopAdapter listing the loops of its first part. Project,
 * activity and construction type are pushed in through setters and read during binding and clicks.
 * Loop taps either start SelectMoreDeviceA65Activity for a result with request code 5, or, after a
 * confirm dialog, post an event_refresh_partition Tag on the EventBus.
 */
package app.construction.terminal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.construction.ConstructionTerminalActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.device.SelectMoreDeviceA65Activity;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ScanSaveVO;
import com.calratro.iot.newsimplifywork.vo.enums.ConstructionType;

import com.chad.library.adapter.base.BaseViewHolder;
import app.event.Tag;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ConstructionTerminalAdapter extends BaseQuickAdapter<ScanSaveVO, BaseViewHolder> {
    private RecyclerView recyclerView;
    private ProjectVO project;
    private int constructionType;
    private ConstructionLoopAdapter loopAdapter;
    private ConstructionTerminalActivity activity;
    private List<ScanSaveVO.PartBean.LoopList> loopList = new ArrayList<>();
    /**
     * Public and final, so other code can read the same value when results come back.
     */
    public final int requestCode = 5;


    public ConstructionTerminalAdapter(int layoutResId) {
        super(R.layout.recycle_item_construction_terminal);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ScanSaveVO item) {
        // These card-level views report to the owner's item-child click listener; taps inside the
        // nested loop list are handled by the listener installed further down.
        helper.addOnClickListener(R.id.llScan, R.id.tvDeviceSystem, R.id.tvDeviceType);
        helper.setText(R.id.tvDeviceName, item.getDeviceName());
        // Hidden before the branch, so only the CARD case shows the device-info block.
        helper.setGone(R.id.llDeviceInfo, false);
        TextView tvPartNum = helper.getView(R.id.tvPartNum);
        // TERMINAL and GATEWAY_NO_AUTO show the same caption, hint and getNewCode() value as the
        // fallback branch.
        if (constructionType == ConstructionType.TERMINAL.getTypeInt()
                || constructionType == ConstructionType.GATEWAY_NO_AUTO.getTypeInt()) {
            helper.setText(R.id.tvScan, "装置扫码");
            tvPartNum.setHint("装置唯一标识");
            helper.setText(R.id.tvPartNum, item.getNewCode());
        } else if (constructionType == ConstructionType.CARD.getTypeInt()) {
            //设备卡号
            helper.setText(R.id.tvScan, "智能标签扫码");
            tvPartNum.setHint("智能标签扫码");
            helper.setText(R.id.tvPartNum, item.getPressNum());
            helper.setGone(R.id.llDeviceInfo, true);
            // Device type is shown only when a system form is set; with no form both fields are
            // cleared to null, which leaves the text empty.
            if (item.getSystemForm() != null) {
                helper.setText(R.id.tvDeviceSystem, item.getSystemFormName());
                if (item.getDeviceTypeSid() != null) {
                    helper.setText(R.id.tvDeviceType, item.getDeviceTypeName());
                } else {
                    helper.setText(R.id.tvDeviceType, null);
                }
            } else {
                helper.setText(R.id.tvDeviceSystem, null);
                helper.setText(R.id.tvDeviceType, null);
            }
        } else if (constructionType == ConstructionType.CAREMA.getTypeInt()) {
            helper.setText(R.id.tvScan, "摄像头扫码");
            tvPartNum.setHint("摄像头名称");
            helper.setText(R.id.tvPartNum, item.getCode());
        } else {
            helper.setText(R.id.tvScan, "装置扫码");
            tvPartNum.setHint("装置唯一标识");
            helper.setText(R.id.tvPartNum, item.getNewCode());
        }

        // A fresh nested adapter is built on every bind, so the recyclerView and loopAdapter
        // fields only refer to the most recently bound card.
        recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        loopAdapter = new ConstructionLoopAdapter(0);
        loopAdapter.setConstructionType(constructionType);
        recyclerView.setAdapter(loopAdapter);
        // Loops come only from the first part, and only for terminal types "1" and "3". Otherwise
        // llLoop is hidden.
        helper.setGone(R.id.llLoop, false);
        if ("1".equals(item.getTerminalType()) || "3".equals(item.getTerminalType())) {
            if (item.getPartList() != null && item.getPartList().size() > 0) {
                if (item.getPartList().get(0).getLoopList().size() > 0) {
                    helper.setGone(R.id.llLoop, true);
                    loopAdapter.setNewData(item.getPartList().get(0).getLoopList());
                } else {
                    helper.setGone(R.id.llLoop, false);
                }
            }
        }

        // The listener closes over this bind's item and helper. position indexes the first part's
        // loop list of the same card, and helper.getLayoutPosition() is read at tap time.
        loopAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.llSelectDevice) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_project", getProject());
                    bundle.putInt("key_type", (constructionType));
                    // The LoopList at the tapped index is serialized into the extras along with
                    // that index and its loop number.
                    bundle.putSerializable("key_netproject", item.getPartList().get(0).getLoopList().get(position));
                    bundle.putInt("key_position", position);
                    bundle.putString("extra_object", item.getPartList().get(0).getLoopList().get(position).getLoopNum());
                    bundle.putString("extra_navtype", item.getTerminalType());
                    bundle.putInt("key_camera_replace", helper.getLayoutPosition());
                    Intent intent = new Intent(mContext, SelectMoreDeviceA65Activity.class);
                    intent.putExtras(bundle);
                    // The result is requested from the activity passed to setActivity, so that
                    // setter must have run before any loop is tapped.
                    getActivity().startActivityForResult(intent, requestCode);
                }else if (view.getId() == R.id.tvDelete) {
                    //确认框
                    new QMUIDialog.MessageDialogBuilder(mContext)
                            .setMessage("确定要删除当前回路吗？")
                            .addAction("取消", (
                                            dialog, index) ->
                                    dialog.dismiss())
                            .addAction("确定", ( dialog, index) -> {
                                // Nothing is removed here; the Tag only carries the loop index and
                                // the card's layout position to an event_refresh_partition
                                // subscriber.
                                dialog.dismiss();
                                EventBus
                                        .getDefault()
                                        .post(new Tag("event_refresh_partition", position, helper.getLayoutPosition()));

                            })
                            .create(R.style.QMUI_Dialog)
                            .show();

                }
            }
        });
    }

    public ProjectVO getProject() {
        return project;
    }

    public void setProject(ProjectVO project) {
        this.project = project;
    }


    /**
     * Read on every bind, so set it before data is shown; rows pick up a later change only when
     * they are rebound.
     */
    public void setConstructionType(int constructionType) {
        this.constructionType = constructionType;
    }

    public ConstructionTerminalActivity getActivity() {
        return activity;
    }

    public void setActivity(ConstructionTerminalActivity activity) {
        this.activity = activity;
    }
}
