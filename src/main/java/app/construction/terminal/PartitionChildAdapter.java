/*
 * Shows one loop's partitions, each row holding an id, front and back mark inputs, a name input
 * and a checkbox. Each input's TextWatcher is stored in the view's tag so a rebind can detach it
 * before setText. Mark edits are validated 3500 ms later on mHandler and written to the
 * PartitionVO only if accepted. Name edits are written at once. A checkbox can only be changed in
 * sequence, and each accepted change posts the "event_refresh_loop" Record that
 * LoopPartitionAdapter.onLoopRefresh handles.
 */
package app.construction.terminal;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.app.SystemApplication;
import com.calratro.iot.newsimplifywork.vo.PartitionVO;

import com.chad.library.adapter.base.BaseViewHolder;
import app.base.adapter.PageableQuickAdapter;
import app.event.Record;
import app.util.BleLog;
import app.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加分区,子类
 */
public class PartitionChildAdapter extends PageableQuickAdapter<PartitionVO, BaseViewHolder> {

    /**
     * 添加回路页面选中标识
     */
    private boolean isAllSelected = false;
    /**
     * Created with the looper of the thread that builds the adapter. All delayed mark checks run
     * there.
     */
    private Handler mHandler = new Handler();

    public PartitionChildAdapter(int layoutResId) {
        super(R.layout.recycle_item_partition_child);
    }

    @Override
    public void convert(BaseViewHolder holder, PartitionVO partition) {
        // Holders are kept out of the reuse pool, so one holder is not rebound to another row
        // while its delayed checks are pending.
        holder.setIsRecyclable(false);
        CheckBox checkBox = (CheckBox) holder.getView(R.id.chb_partition);
        checkBox.setChecked(partition.isSelectChb());
        EditText edPartition = (EditText) holder.getView(R.id.ed_partition_1);
        EditText edPartition2 = (EditText) holder.getView(R.id.ed_partition_2);
        EditText edPartitionName = (EditText) holder.getView(R.id.ed_partition_name);
        TextView tvPartitionNum = (TextView) holder.getView(R.id.tv_partition_num);
        LinearLayout llItem = (LinearLayout) holder.getView(R.id.llItem);
        tvPartitionNum.setText(partition.getId() + "");
        llItem.setFocusable(true);
        llItem.setFocusableInTouchMode(true);
        // isOnClick governs the checkbox and name input, and isInputEdit governs both mark inputs.
        checkBox.setEnabled(partition.isOnClick());
        edPartitionName.setEnabled(partition.isOnClick());
        edPartition.setEnabled(partition.isInputEdit());
        edPartition2.setEnabled(partition.isInputEdit());
        // The old watcher must be detached first. Otherwise the setText below would fire it and
        // schedule a check that writes into the previously bound PartitionVO.
        if (edPartition.getTag() instanceof TextWatcher) {
            edPartition.removeTextChangedListener((TextWatcher) edPartition.getTag());
        }
        // Zero means "not entered" and is shown as empty text. A value is shown with the cursor at
        // its end.
        if (partition.getPartition1() == 0) {
            edPartition.setText("");
        }else {
            edPartition.setText(String.valueOf(partition.getPartition1()));
            edPartition.setSelection(edPartition.getText().length());
        }
        PartitionOneWatcher partitionOneWatcher = new PartitionOneWatcher(holder,partition);
        edPartition.setTag(partitionOneWatcher);
        edPartition.addTextChangedListener(partitionOneWatcher);

        if (edPartition2.getTag() instanceof TextWatcher) {
            edPartition2.removeTextChangedListener((TextWatcher) edPartition2.getTag());
        }
        if (partition.getPartition2() == 0) {
            edPartition2.setText("");
        }else {
            edPartition2.setText(String.valueOf(partition.getPartition2()));
            edPartition2.setSelection(edPartition2.getText().length());
        }
        PartitionTwoWatcher partitionTwoWatcher = new PartitionTwoWatcher(holder,partition);
        edPartition2.setTag(partitionTwoWatcher);
        edPartition2.addTextChangedListener(partitionTwoWatcher);
        if (edPartitionName.getTag() instanceof TextWatcher) {
            edPartitionName.removeTextChangedListener((TextWatcher) edPartitionName.getTag());
        }
        edPartitionName.setText(partition.getPartitionName());
        PartitionNameWatcher partitionNameWatcher = new PartitionNameWatcher(holder,partition);
        edPartitionName.setTag(partitionNameWatcher);
        edPartitionName.addTextChangedListener(partitionNameWatcher);

        int background;
        background = R.drawable.bg_edit;
        // Grey mark fields appear only when the row is clickable but its marks are not editable,
        // as with partitions that LoopPartitionAdapter moved back into row 0.
        if (partition.isOnClick()) {
            if (!partition.isInputEdit()) {
                 background = R.drawable.bg_edit_grey;
            }
        }
        edPartition.setBackgroundResource(background);
        edPartition2.setBackgroundResource(background);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This test runs before the isPressed guard, so any check with an empty mark
                // input, programmatic or not, is reverted with a toast.
                if(isChecked && ("".equals(edPartition.getText().toString()) || "".equals(edPartition2.getText().toString()))){
                    checkBox.setChecked(false);
                    ToastUtil.showToastDebounced(SystemApplication.getInstance2(),"请输入分区角标后再勾选！", Toast.LENGTH_LONG);
                    return;
                }
                if (!buttonView.isPressed()) {
                    return;
                }
                // Sequence rule: row 0 may always change, and any other row only when the row
                // above is selected. This also applies to unchecking, so ticking row 2 while row 1
                // is unchecked is reverted.
                if (holder.getPosition() == 0 || getData().get(holder.getPosition()-1).isSelectChb()){
                    partition.setSelectChb(isChecked);
                    // The name currently typed is saved together with the selection.
                    partition.setPartitionName(edPartitionName.getText().toString());
                    BleLog.debug("PartitionVo===checkBox"+getData().get(holder.getPosition()).toString());
                    // The flag is true only if every row is selected. The loop stops at the first
                    // unselected row and sets false.
                    for (int i = 0; i < getData().size(); i++) {
                        if (!getData().get(i).isSelectChb()) {
                            isAllSelected = false;
                            break;
                        }
                        isAllSelected = true;
                    }
                    // onLoopRefresh matches this Record by its code and level 1.
                    EventBus.getDefault().post(new Record("event_refresh_loop", isAllSelected + "", 1));
                }else {
                    // Restores the stored state, undoing the user's tap.
                    checkBox.setChecked(partition.isSelectChb());
                    ToastUtil.showToastDebounced(SystemApplication.getInstance2(),"不允许跨序号添加回路！", Toast.LENGTH_LONG);
                }
            }
        });
    }
    /**
     * 后分区角标输入监听
     */
    public class PartitionTwoWatcher implements TextWatcher {
        /**
         * Holds both mark inputs of its row so the delayed check can read the current front mark.
         */
        private EditText partition1Edit;
        private EditText partition2Edit;
        private PartitionVO partition;
        private BaseViewHolder holder;

        public PartitionTwoWatcher(BaseViewHolder holder, PartitionVO partition) {
            this.holder = holder;
            this.partition = partition;
            partition1Edit = (EditText) holder.getView(R.id.ed_partition_1);
            partition2Edit = (EditText) holder.getView(R.id.ed_partition_2);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each non-empty edit queues its own check 3500 ms later. Typing "150" therefore
            // queues three checks. Clearing the field gives empty text, which queues nothing.
            if (s.length() > 0) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int partition1 = 0;
                        String text1 = s.toString();
                        // A back mark needs a front mark. Without one, the back field is cleared.
                        if (text1 == null || "".equals(s.toString()) || "".equals(partition1Edit.getText().toString())) {
                            ToastUtil.showToastDebounced(SystemApplication.getInstance2(),"请输入前分区角标！", Toast.LENGTH_LONG);
                            partition2Edit.setText("");
                            return;
                        }
                        partition1 = Integer.valueOf(partition1Edit.getText().toString().trim());
                        int partition2 = Integer.valueOf(s.toString());
                        if(partition1 == 0){
                            ToastUtil.showToastDebounced(SystemApplication.getInstance2(),"请输入前分区角标！", Toast.LENGTH_LONG);
                            partition2Edit.setText("");
                            return;
                        }
                        // The back mark may not exceed 10000.
                        if(partition2 > 10000){
                            ToastUtil.showToastDebounced(SystemApplication.getInstance2(),"后分区角标最大限制10000米！", Toast.LENGTH_LONG);
                            partition2Edit.setText("");
                            return;
                        }
                        // The back mark must be strictly greater than the front. With front 100, a
                        // back of 100 is cleared and 101 is stored. This is the only place
                        // partition2 is written.
                        if(partition2 > partition1) {
                            partition.setPartition2(partition2);
                        }else {
                            ToastUtil.showToastDebounced(SystemApplication.getInstance2(),"后分区角标应大于前分区角标！", Toast.LENGTH_LONG);
                            partition2Edit.setText("");
                            return;
                        }
                    }
                },3500);
            }

            // Logs the row immediately on every edit, before the delayed check has run.
            BleLog.debug("PartitionVo===edPartition2"+getData().get(holder.getPosition()).toString());
        }
    }
    /**
     * 前分区角标输入监听
     */
    public class PartitionOneWatcher implements TextWatcher {
        /**
         * Holds its row's front mark input so a rejected value can be cleared.
         */
        private EditText partition1Edit;
        private PartitionVO partition;
        private BaseViewHolder holder;

        public PartitionOneWatcher(BaseViewHolder holder, PartitionVO partition) {
            this.holder = holder;
            this.partition = partition;
            partition1Edit = (EditText) holder.getView(R.id.ed_partition_1);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        @Override
        public void afterTextChanged(Editable s) {
            // Same scheme as the back mark: every non-empty edit queues a check 3500 ms later.
            if (s.length() > 0) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if ("".equals(s.toString())) {
                            return;
                        }
                        int partition1 = Integer.valueOf(s.toString());
                        if(holder.getPosition() != 0){
                            PartitionVO partitionVo = getData().get(holder.getPosition() - 1);
                            if("".equals(partitionVo.getPartition1()) || "".equals(partitionVo.getPartition2())){
                                ToastUtil.showToastDebounced(SystemApplication.getInstance2(),"不允许跨序号输入！", Toast.LENGTH_LONG);
                                return;
                            }
                        }
                        // Capping at 9999 leaves room for a back mark that is larger yet within
                        // 10000. For example, front 9999 allows only back 10000.
                        if(partition1 > 9999){
                            ToastUtil.showToastDebounced(SystemApplication.getInstance2(),"前分区角标最大限制9999米！", Toast.LENGTH_LONG);
                            partition1Edit.setText("");
                            return;
                        }
                        // Row 0 must start above zero and above loopPartition2, the last back mark
                        // of the previous loop set by LoopPartitionAdapter. With 120 there, 120 is
                        // cleared and 121 passes.
                        if(holder.getPosition() == 0){
                            if (partition1 == 0) {
                                ToastUtil.showToastDebounced(SystemApplication.getInstance2(),"前分区角标必须大于0米！", Toast.LENGTH_LONG);
                                partition1Edit.setText("");
                            }
                            if (partition1 <= partition.getLoopPartition2()) {
                                ToastUtil.showToastDebounced(SystemApplication.getInstance2(),"该分区前角标应大于上个分区后角标！", Toast.LENGTH_LONG);
                                partition1Edit.setText("");
                                return;
                            }
                        }
                        // Other rows need the row above to have a back mark, and must start above
                        // it. If that back mark is 200, the front mark must be at least 201.
                        if(holder.getPosition() != 0){
                            PartitionVO partitionVo = getData().get(holder.getPosition() - 1);
                            if (partitionVo.getPartition2() == 0) {
                                ToastUtil.showToastDebounced(SystemApplication.getInstance2(),"请输入上分区后分区角标！", Toast.LENGTH_LONG);
                                partition1Edit.setText("");
                                return;
                            }
                            if (partition1 <= partitionVo.getPartition2()) {
                                ToastUtil.showToastDebounced(SystemApplication.getInstance2(),"该分区前角标应大于上个分区后角标！", Toast.LENGTH_LONG);
                                partition1Edit.setText("");
                                return;
                            }
                        }
                        if(holder.getPosition() == 0){
                            if (partition.getId() != 1){
                                if (partition1 <= partition.getLoopPartition2()) {
                                    ToastUtil.showToastDebounced(SystemApplication.getInstance2(),"该分区前角标应大于上个分区后角标！", Toast.LENGTH_LONG);
                                    partition1Edit.setText("");
                                    return;
                                }
                            }
                        }

                        // The front mark is stored only after every check passes. Rejected input
                        // is cleared instead.
                        partition.setPartition1(partition1);
                    }
                },3500);
                // Logs right after scheduling, not after the delayed check.
                BleLog.debug("PartitionVo===edPartition1"+getData().get(holder.getPosition()).toString());
            }
        }
    }
    /**
     * 分区名称输入监听
     */
    public class PartitionNameWatcher implements TextWatcher {
        /**
         * Writes the trimmed name on every change, with no delay or validation.
         */
        private PartitionVO partition;
        private BaseViewHolder holder;

        public PartitionNameWatcher(BaseViewHolder holder, PartitionVO partition) {
            this.holder = holder;
            this.partition = partition;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        @Override
        public void afterTextChanged(Editable s) {
            partition.setPartitionName(s.toString().trim());
        }
    }
}
