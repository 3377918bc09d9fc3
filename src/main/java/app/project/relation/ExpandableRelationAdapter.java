/*
 * Shows a five-level relation tree as a flat list, giving each level its own row layout. Rows of
 * levels 0 to 3 are nodes whose click calls expand or collapse at that row's adapter position, and
 * their title icon reflects the node's expanded flag. Level 4 rows only show a name.
 */
package app.project.relation;

import android.view.View;
import android.widget.TextView;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.RelationLevel0VO;
import com.calratro.iot.newsimplifywork.vo.RelationLevel1VO;
import com.calratro.iot.newsimplifywork.vo.RelationLevel2VO;
import com.calratro.iot.newsimplifywork.vo.RelationLevel3VO;
import com.calratro.iot.newsimplifywork.vo.RelationLevel4VO;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import app.base.adapter.PageableGenericQuickAdapter;

import java.util.List;

/**
 * Description: 可展开关联管理
 */
public class ExpandableRelationAdapter extends PageableGenericQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * View-type keys registered in the constructor and matched in convert. Each value must stay
     * unique.
     */
    public static final int TYPE_LEVEL0 = 0;
    public static final int TYPE_LEVEL1 = 1;
    public static final int TYPE_LEVEL2 = 2;
    public static final int TYPE_LEVEL3 = 3;
    public static final int TYPE_LEVEL4 = 4;

    public ExpandableRelationAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL0, R.layout.item_expandable_lv0);
        addItemType(TYPE_LEVEL1, R.layout.item_expandable_lv1);
        addItemType(TYPE_LEVEL2, R.layout.item_expandable_lv2);
        addItemType(TYPE_LEVEL3, R.layout.item_expandable_lv3);
        addItemType(TYPE_LEVEL4, R.layout.item_expandable_lv4);
    }


    /**
     * The action comes from the node's expanded flag, not from the view. The position is read when
     * the click happens, so it stays current after rows above were added or removed.
     */
    private void toggleExpand(BaseViewHolder holder, boolean expanded) {
        int position = holder.getAdapterPosition();
        if (expanded) {
            collapse(position);
        } else {
            expand(position);
        }
    }

    /**
     * 绑定标题与加减号
     *
     * @param holder   视图缓存
     * @param title    标题
     * @param noChild  是否不包含子节点
     * @param expanded 是否展开
     */
    private void bindTitle(BaseViewHolder holder, String title, boolean noChild, boolean expanded) {
        holder.setText(R.id.tvName, title);
        TextView tvTitle = holder.getView(R.id.tvName);
        // Leaves get every compound drawable cleared, so a reused row does not keep a plus or
        // minus icon.
        if (noChild) {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                    expanded ? R.drawable.icon_jian : R.drawable.icon_jia, 0, 0, 0);
        }
    }

    /**
     * Each level's click handler passes the node's own expanded flag to toggleExpand.
     */
    private void onLevel0Click(BaseViewHolder holder, RelationLevel0VO item, View v) {
        toggleExpand(holder, item.isExpanded());
    }

    private void onLevel1Click(BaseViewHolder holder, RelationLevel1VO item, View v) {
        toggleExpand(holder, item.isExpanded());
    }

    private void onLevel2Click(BaseViewHolder holder, RelationLevel2VO item, View v) {
        toggleExpand(holder, item.isExpanded());
    }

    private void onLevel3Click(BaseViewHolder holder, RelationLevel3VO item, View v) {
        toggleExpand(holder, item.isExpanded());
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        View.OnClickListener onClickListener;
        // The branch is chosen by the holder's view type, so each cast relies on the item's class
        // matching its type. For example, a level-2 object reporting type 1 would fail its cast.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL0:
                RelationLevel0VO lv0 = (RelationLevel0VO) item;
                // noChild is true only when getSubItems() returns null. An empty child list still
                // shows the plus or minus icon.
                bindTitle(helper, lv0.getName(), lv0.getSubItems() == null, lv0.isExpanded());
                // The listener captures this holder and item and is replaced on every bind, so a
                // reused row toggles its current node.
                onClickListener = v -> onLevel0Click(helper, lv0, v);
                helper.itemView.setOnClickListener(onClickListener);
                break;
            case TYPE_LEVEL1:
                RelationLevel1VO lv1 = (RelationLevel1VO) item;
                bindTitle(helper, lv1.getName(), lv1.getSubItems() == null, lv1.isExpanded());
                onClickListener = v -> onLevel1Click(helper, lv1, v);
                helper.itemView.setOnClickListener(onClickListener);
                break;
            case TYPE_LEVEL2:
                RelationLevel2VO lv2 = (RelationLevel2VO) item;
                bindTitle(helper, lv2.getName(), lv2.getSubItems() == null, lv2.isExpanded());
                onClickListener = v -> onLevel2Click(helper, lv2, v);
                helper.itemView.setOnClickListener(onClickListener);
                break;
            case TYPE_LEVEL3:
                RelationLevel3VO lv3 = (RelationLevel3VO) item;
                bindTitle(helper, lv3.getName(), lv3.getSubItems() == null, lv3.isExpanded());
                onClickListener = v -> onLevel3Click(helper, lv3, v);
                helper.itemView.setOnClickListener(onClickListener);
                break;
            case TYPE_LEVEL4:
                RelationLevel4VO lv4 = (RelationLevel4VO) item;
                // Level-4 rows get no icon and no click listener from this method.
                helper.setText(R.id.tvName, lv4.getName());
                break;
        }
    }
}
