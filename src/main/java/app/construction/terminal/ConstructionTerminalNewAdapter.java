/*
 * Binds each scanned ScanSaveVO as an editable card. The construction type picks the scan caption,
 * the code hint and which code is shown. The CARD type adds system and device-type fields,
 * validity dates, an inspection button and a reminder-days editor that writes back into the item.
 * Beneath, a nested ConstructionLoopAdapter lists the first part's loops, labelled by the item's
 * product classification. Project, activity and construction type arrive through setters and are
 * read during binding and clicks. Loop taps either start SelectMoreDeviceA65Activity for result
 * code 5 or, once confirmed, post an event_refresh_partition Tag.
 */
package app.construction.terminal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import app.util.StringUtil;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ConstructionTerminalNewAdapter extends BaseQuickAdapter<ScanSaveVO, BaseViewHolder> {
    private RecyclerView recyclerView;
    private ProjectVO project;
    private int constructionType;
    private ConstructionLoopAdapter loopAdapter;
    private ConstructionTerminalActivity activity;
    private List<ScanSaveVO.PartBean.LoopList> loopList = new ArrayList<>();
    public final int requestCode = 5;


    public ConstructionTerminalNewAdapter(int layoutResId) {
        super(R.layout.recycle_item_construction_terminal_new);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ScanSaveVO item) {
        // Besides the scan and type pickers, the validity dates, inspection and delete views are
        // routed to the owner's item-child click listener.
        helper.addOnClickListener(R.id.llScan, R.id.tvDeviceSystem, R.id.tvDeviceType, R.id.tvBegin
                ,R.id.tvEnd,R.id.tvInpection,R.id.tvDelete);
        helper.setText(R.id.tvDeviceName, item.getDeviceName());
        // Hidden before the branch, so only the CARD case shows the device-info block.
        helper.setGone(R.id.llDeviceInfo, false);
        TextView tvPartNum = helper.getView(R.id.tvPartNum);
        if (constructionType == ConstructionType.TERMINAL.getTypeInt()
                || constructionType == ConstructionType.GATEWAY_NO_AUTO.getTypeInt()) {
            helper.setText(R.id.tvScan, "装置扫码");
            tvPartNum.setHint("装置唯一标识");
            helper.setText(R.id.tvPartNum, item.getProductNum());
        } else if (constructionType == ConstructionType.CARD.getTypeInt()) {
            //设备卡号
            if (TextUtils.isEmpty(item.getSystemForm())||TextUtils.isEmpty(item.getDeviceTypeSid())){
                helper.setGone(R.id.tvInpection,false);
            }else{
                helper.setGone(R.id.tvInpection,true);
            }
            helper.setText(R.id.tvScan, "智能标签扫码");
            helper.setText(R.id.tvPartNum, item.getPressNum());
            helper.setGone(R.id.llDeviceInfo, true);
            // This is a null check, unlike the emptiness test above. An empty but non-null form
            // still writes its name, while a null form clears both pickers.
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

            // Null dates are written as empty strings, so a recycled view never keeps another
            // card's dates.
            if (item.getValidityBeginTime() != null) {
                helper.setText(R.id.tvBegin, item.getValidityBeginTime());
            } else {
               helper.setText(R.id.tvBegin,"");
            }
            if (item.getValidityEndTime() != null) {
                helper.setText(R.id.tvEnd, item.getValidityEndTime());
            } else {
                helper.setText(R.id.tvEnd,"");
            }

            //提醒天数限制在1到30之间
            EditText edDays=	helper.getView(R.id.edDays);
            // The watcher from this EditText's previous bind is kept as a view tag. Removing it
            // before setText stops that setText from writing the new item's days into the previous
            // item through the old closure.
            Object oldDaysWatcher = edDays.getTag(R.id.edDays);
            if (oldDaysWatcher instanceof TextWatcher) {
                edDays.removeTextChangedListener((TextWatcher) oldDaysWatcher);
            }
            edDays.setText(item.getRemindDays());
            // For example, typing 45 rewrites the field to "30", and typing 0 or 00 rewrites it to
            // "1". The setText call re-enters this watcher with text that is already in range.
            TextWatcher daysWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (StringUtil.isNotBlank(s.toString())) {
                        if (Integer.parseInt(s.toString()) > 30) {
                            edDays.setText("30");
                        }
                        if (Integer.parseInt(s.toString()) == 0) {
                            edDays.setText("1");
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every change, including a clamped rewrite, is copied back into the item, so
                    // the model holds what the field shows.
                    item.setRemindDays(edDays.getText().toString());
                }


            };
            edDays.addTextChangedListener(daysWatcher);
            // Stored under the R.id.edDays key so the next bind of this view can find and remove
            // it.
            edDays.setTag(R.id.edDays, daysWatcher);
        } else if (constructionType == ConstructionType.CAREMA.getTypeInt()) {
            helper.setText(R.id.tvScan, "摄像头扫码");
            tvPartNum.setHint("摄像头名称");
            helper.setText(R.id.tvPartNum, item.getCode());
        } else {
            helper.setText(R.id.tvScan, "装置扫码");
            tvPartNum.setHint("装置唯一标识");
            helper.setText(R.id.tvPartNum, item.getProductNum());
        }

        // A new nested adapter is built per bind; the fields end up referring to the last bound
        // card's list.
        recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        loopAdapter = new ConstructionLoopAdapter(0);
        loopAdapter.setConstructionType(constructionType);
        // Set before setNewData fills the list, so the first loop rows are labelled with this
        // item's classification.
        loopAdapter.setProductClassification(item.getProductClassification());
        recyclerView.setAdapter(loopAdapter);
        // Loops are listed only for terminal types "1" and "3", and only from the first part. For
        // other types, or an empty part list, llLoop is hidden.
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

        // The listener captures this bind's item and helper. position indexes this card's
        // first-part loops, and getLayoutPosition() is read at tap time.
        loopAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.llSelectDevice) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_project", getProject());
                    bundle.putInt("key_type", (constructionType));
                    bundle.putSerializable("key_netproject", item.getPartList().get(0).getLoopList().get(position));
                    bundle.putInt("key_position", position);
                    bundle.putString("extra_object", item.getPartList().get(0).getLoopList().get(position).getLoopNum());
                    bundle.putString("extra_navtype", item.getTerminalType());
                    // key_camera_replace carries the card's layout position next to key_position,
                    // which holds the loop index.
                    bundle.putInt("key_camera_replace", helper.getLayoutPosition());
                    Intent intent = new Intent(mContext, SelectMoreDeviceA65Activity.class);
                    intent.putExtras(bundle);
                    // Requested from the activity passed to setActivity, which must be set before
                    // any loop is tapped.
                    getActivity().startActivityForResult(intent, requestCode);
                }else if (view.getId() == R.id.tvDelete) {
                    //确认框
                    new QMUIDialog.MessageDialogBuilder(mContext)
                            .setMessage("确定要删除当前回路吗？")
                            .addAction("取消", (
                                            dialog, index) ->
                                    dialog.dismiss())
                            .addAction("确定", ( dialog, index) -> {
                                // Deletion itself is left to the event_refresh_partition
                                // subscriber; the Tag gives it the loop index and the card
                                // position.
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
     * Read on every bind and click, so set it before data is bound.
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
