/*
 * Shows a list of loop rows, each expanding into a nested list of partitions drawn by
 * PartitionChildAdapter. Row 0 acts as the pool: the partitions of a deleted loop row are copied
 * back into it. Other rows are the loops themselves. A row checkbox, or a child checkbox change
 * arriving through onLoopRefresh, rebuilds authorityFunc and posts it as a PagedList tagged
 * "addPartition". removeBound later takes matching partitions out of row 0. The constructor
 * registers the adapter with EventBus, so onLoopRefresh receives the "event_refresh_loop" Record
 * that child checkboxes post.
 */
package app.construction.terminal;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.app.SystemApplication;
import com.calratro.iot.newsimplifywork.vo.PartitionVO;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import app.base.adapter.PageableQuickAdapter;
import app.event.PagedList;
import app.event.Record;
import app.util.SpaceItemDecoration;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoopPartitionAdapter extends PageableQuickAdapter<PartitionVO, BaseViewHolder> {
    /**
     * Reassigned on every bind, so it only refers to the child adapter of the row bound most
     * recently.
     */
    private PartitionChildAdapter childAdapter;
    private Context context;
    /**
     * One decoration instance is shared by every nested RecyclerView in this list.
     */
    private SpaceItemDecoration decoration = new SpaceItemDecoration(2);
    /**
     * The current selection of child partitions. It is cleared at the start of each rebuild and
     * posted with the "addPartition" tag.
     */
    private List<PartitionVO> authorityFunc = new ArrayList<>();
    /**
     * Scratch list that removeBound fills with row 0 children to remove. Its parameter of the same
     * name shadows this field.
     */
    private List<PartitionVO> list2 = new ArrayList<>();

    public LoopPartitionAdapter(int layoutResId, Context applicationContext) {
        super(R.layout.recycle_item_loop_child);
        context = applicationContext;
        // Registration happens once per constructed adapter, which is what lets onLoopRefresh run.
        EventBus.getDefault().register(this);
    }

    @Override
    public void convert(BaseViewHolder holder, PartitionVO partition) {
        holder.setGone(R.id.chb_partition, partition.isVisibleChb());
        // Row 0 shows the partition number and mark. Loop rows show the loop name and their
        // adapter position, so row 2 reads "回路号:2".
        holder.setText(R.id.tv_partition_num, holder.getPosition() == 0 ? partition.getPartitionNumber() : partition.getLoopName());
        holder.setText(R.id.tv_partition_tips, holder.getPosition() == 0 ? partition.getPartitionMark() : "回路号:" + holder.getPosition());
        holder.setText(R.id.tv_partition_name, partition.getPartitionName());
        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) holder.getView(R.id.swipeMenuLayout);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        // Removing before adding keeps a reused nested RecyclerView from collecting the same
        // decoration twice.
        recyclerView.removeItemDecoration(decoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(childAdapter = new PartitionChildAdapter(0));
        ImageView ivUpDown = (ImageView) holder.getView(R.id.iv_partition_up_down);
        TextView tvDelete = (TextView) holder.getView(R.id.tvDelete);

        // Initial expansion rule: row 0 opens only if it has child partitions, rows 1 to 3 open,
        // and row 4 onward start collapsed. For example, position 5 gets GONE.
        if (holder.getPosition() == 0 ? getData().get(0).getAddPartition().size() != 0:holder.getPosition() <= 3) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        // When loop rows exist, the first pooled partition receives the back mark of the last
        // loop's last child as loopPartition2. PartitionOneWatcher then requires row 0's next
        // front mark to exceed it, so if that last back mark is 120, the first pooled partition
        // must start at 121 or more. This assumes the last row has at least one child.
        if (holder.getPosition() == 0){
            if (getData().size() != 1) {
                PartitionVO nowPartition = getData().get(getData().size() - 1);
                PartitionVO lastPartition1 = nowPartition.getAddPartition().get(nowPartition.getAddPartition().size() - 1);
                PartitionVO nowPartition1 = getData().get(0);
                if (nowPartition1.getAddPartition().size() > 0){
                    nowPartition1.getAddPartition().get(0).setLoopPartition2(lastPartition1.getPartition2());
                }
            }
        }
        ivUpDown.setImageResource(recyclerView.getVisibility() == View.VISIBLE ? R.drawable.icon_partition_down : R.drawable.icon_partition_up);
        childAdapter.setNewData(partition.getAddPartition());
        // Row 0 cannot be swiped, so its delete button is never reachable and row 0 is never the
        // row removed below.
        if (holder.getPosition() == 0) {
            swipeMenuLayout.setSwipeEnable(false);
        } else {
            swipeMenuLayout.setSwipeEnable(true);
        }
        //移除绑定
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 0 is fetched only after the removal, which still leaves it at index 0.
                getData().remove(partition);
                PartitionVO partitionVO = getData().get(0);
                for (int i = 0; i < partition.getAddPartition().size(); i++) {
                    PartitionVO partitionVO1 = partition.getAddPartition().get(i);
                    // Each child is copied with its id and both marks, but not its name. It comes
                    // back with the checkbox visible and unchecked, mark inputs disabled, and
                    // checkbox and name input enabled.
                    PartitionVO partitionVO2 = new PartitionVO();
                    partitionVO2.setId(partitionVO1.getId());
                    partitionVO2.setPartition1(partitionVO1.getPartition1());
                    partitionVO2.setPartition2(partitionVO1.getPartition2());
                    partitionVO2.setLoopPartition2(partitionVO1.getLoopPartition2());
                    partitionVO2.setVisibleChb(true);
                    partitionVO2.setSelectChb(false);
                    partitionVO2.setInputEdit(false);
                    partitionVO2.setOnClick(true);
                    partitionVO.getAddPartition().add(partitionVO2);
                }
                //对添加分区排序
                partitionVO.sortPartition(partitionVO.getAddPartition());
                notifyDataSetChanged();
                ToastUtil.showToastDebounced(SystemApplication.getInstance2(),"移除绑定", Toast.LENGTH_LONG);
            }
        });
        ivUpDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility is only ever set to VISIBLE or GONE here, so both branches of the
                // test open a collapsed row and close an open one.
                if (holder.getPosition() <= 3 ? recyclerView.getVisibility() != View.VISIBLE : recyclerView.getVisibility() == View.GONE) {
                    recyclerView.setVisibility(View.VISIBLE);
                    ivUpDown.setImageResource(R.drawable.icon_partition_down);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    ivUpDown.setImageResource(R.drawable.icon_partition_up);
                }
            }
        });
        CheckBox checkBox = (CheckBox) holder.getView(R.id.chb_partition);
        checkBox.setChecked(partition.isSelectChb());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed lets only user taps through. This ignores the setChecked call made on
                // rebind and the reverts done inside this listener.
                if (buttonView.isPressed()) {
                    authorityFunc.clear();
                    if (partition.getAddPartition().size() != 0){
                        for (int i = 0; i < partition.getAddPartition().size(); i++) {
                            PartitionVO j = partition.getAddPartition().get(i);
                            // The first pass checks every child before anything changes. A zero
                            // front or back mark on any child reverts the box and stops the
                            // update.
                            if(j.getPartition1() == 0 || j.getPartition2() == 0){
                                checkBox.setChecked(false);
                                ToastUtil.showToastDebounced(SystemApplication.getInstance2(),"请输入分区角标后再勾选！", Toast.LENGTH_LONG);
                                return;
                            }
                        }
                        for (int i = 0; i < partition.getAddPartition().size(); i++) {
                            PartitionVO j = partition.getAddPartition().get(i);
                            j.setSelectChb(isChecked);
                            // Checking collects every child into the selection. Unchecking leaves
                            // it empty, so the posted list is empty.
                            if (isChecked){
                                authorityFunc.add(j);
                            }else {
                                authorityFunc.clear();
                            }
                        }
                        partition.setSelectChb(isChecked);
                        notifyDataSetChanged();
                        hideSoftKeyboard(buttonView);
                        EventBus.getDefault().post(new PagedList<PartitionVO>("addPartition", authorityFunc));
                    }else {
                        checkBox.setChecked(false);
                        ToastUtil.showToastDebounced(SystemApplication.getInstance2(),"请添加分区数量后，可勾选！", Toast.LENGTH_LONG);
                    }
                }
            }
        });
    }
    /**
     * 隐藏软键盘
     */

    private void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 子项勾选变化后，重新收集选中的分区
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onLoopRefresh(Record event) {
        // Reacts only to the Record with code "event_refresh_loop" and level 1, which
        // PartitionChildAdapter posts. The selection is rebuilt from row 0's children only.
        if ("event_refresh_loop".equals(event.getCode()) && event.getLevel() == 1) {
            authorityFunc.clear();
            PartitionVO partitionVO = getData().get(0);
            for (int i = 0; i < partitionVO.getAddPartition().size(); i++) {
                PartitionVO partitionVO1 = partitionVO.getAddPartition().get(i);
                if (partitionVO1.isSelectChb()) {
                    authorityFunc.add(partitionVO1);
                } else {
                    // An unchecked child between the first and last child that is followed by a
                    // checked one is a gap. The whole selection is then dropped. For example,
                    // [✓,✗,✓] clears at index 1, while the first and last children are never
                    // tested as gaps.
                    if (i != 0 && i != partitionVO.getAddPartition().size()-1) {
                        if (partitionVO.getAddPartition().get(i+1).isSelectChb()){
                            ToastUtil.showToastDebounced(SystemApplication.getInstance2(),"不允许跨序号添加回路！", Toast.LENGTH_LONG);
                            authorityFunc.clear();
                            break;
                        }
                    }
                }
            }
            // Row 0's own box is checked only when every child is selected. An empty child list
            // matches an empty selection, giving true.
            if (partitionVO.getAddPartition().size() == authorityFunc.size()){
                partitionVO.setSelectChb(true);
            }else {
                partitionVO.setSelectChb(false);
            }

            notifyDataSetChanged();
            EventBus.getDefault().post(new PagedList<PartitionVO>("addPartition", authorityFunc));
        }
    }
    /**
     * 删除绑定
     */
    public void removeBound(List<PartitionVO> list2){
        // Collects the row 0 children whose id equals an id in the given list. Removal waits until
        // the loop finishes, so the list being iterated is never changed mid-loop.
        this.list2.clear();
        PartitionVO nowPartition = getData().get(0);
        for (int i = 0; i < nowPartition.getAddPartition().size(); i++) {
            PartitionVO nowPartition1 = nowPartition.getAddPartition().get(i);
            for (int j = 0; j < list2.size(); j++) {
                PartitionVO successDatum = list2.get(j);
                if (nowPartition1.getId() == successDatum.getId()){
                    this.list2.add(nowPartition1);
                }
            }
        }
        nowPartition.getAddPartition().removeAll(this.list2);
        // Once row 0 has no children left, its checkbox is cleared.
        if (nowPartition.getAddPartition().size() == 0){
            nowPartition.setSelectChb(false);
        }
    }
}
