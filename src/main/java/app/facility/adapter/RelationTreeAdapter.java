/*
 * Renders relation nodes of five depths as rows, with each entity's level choosing its row layout,
 * and turns taps into a selection handed back to the hosting activity. convert binds each row.
 * Rows with a non-empty child list expand or collapse on a tap. Leaf rows, and any long-pressed
 * row of levels 0 to 3, are returned as the selection, and a level-4 row is returned on a tap. The
 * returnLevel methods build a RelationVO whose bindName is the slash-joined path of names from the
 * root, found by walking getParentPosition up through the flat getData() list.
 * returnSelectedRelation then passes it to whichever of the two SelectRelationActivity classes is
 * the adapter's context.
 */
package app.facility.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.project.manage.risk.SelectRelationActivity;
import com.calratro.iot.newsimplifywork.vo.RelationLevel0VO;
import com.calratro.iot.newsimplifywork.vo.RelationLevel1VO;
import com.calratro.iot.newsimplifywork.vo.RelationLevel2VO;
import com.calratro.iot.newsimplifywork.vo.RelationLevel3VO;
import com.calratro.iot.newsimplifywork.vo.RelationLevel4VO;
import com.calratro.iot.newsimplifywork.vo.RelationVO;

import java.util.List;

import app.base.adapter.PageableGenericQuickAdapter;

/**
 * Shows a five-level relation tree as one flat list, with each row's level as its view type.
 * Picking a row sends a RelationVO to the picker that shows the list: the risk point's or the
 * pollution facility's SelectRelationActivity.
 */
public class RelationTreeAdapter extends PageableGenericQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Each constant is the value an entity's getItemType returns for its depth. The constructor
     * maps it to a row layout, and convert switches on it to cast the entity to that level's VO
     * class.
     */
    public static final int TYPE_LEVEL0 = 0;
    public static final int TYPE_LEVEL1 = 1;
    public static final int TYPE_LEVEL2 = 2;
    public static final int TYPE_LEVEL3 = 3;
    public static final int TYPE_LEVEL4 = 4;

    /**
     * Only these five item types have a layout registered, so every entity in data is expected to
     * report one of them.
     */
    public RelationTreeAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL0, R.layout.item_expandable_lv0);
        addItemType(TYPE_LEVEL1, R.layout.item_expandable_lv1);
        addItemType(TYPE_LEVEL2, R.layout.item_expandable_lv2);
        addItemType(TYPE_LEVEL3, R.layout.item_expandable_lv3);
        addItemType(TYPE_LEVEL4, R.layout.item_expandable_lv4);
    }

    /**
     * 展开折叠处理
     * @param position 节点位置
     * @param isExpanded 节点当前是否已展开
     */
    private void setItemExpanded(int position, boolean isExpanded) {
       // isExpanded is the node's state before the tap, so an open node is closed and a closed one
       // opened. Either call changes the rows that follow position, which is why callers pass the
       // position read at tap time.
       if (isExpanded) {
           collapse(position);
       } else {
           expand(position);
       }
    }

    /**
     * 获取一级节点所属根节点的名称
     * @param entity 一级节点
     * @return 根节点名称
     */
    private String getRootName(MultiItemEntity entity) {
        // getParentPosition looks up the parent of entity in getData(). The cast below assumes
        // that parent is a level-0 node, so this is called only with a level-1 entity whose parent
        // row is in the list.
        int parentPosition = getParentPosition(entity);
        MultiItemEntity lv0Entity = getData().get(parentPosition);
        String rootName = ((RelationLevel0VO)lv0Entity).getName();
        return rootName;
    }
    /**
     * 绑定节点的名称和图标
     * @param helper 视图绑定组件
     * @param name 节点名称
     * @param isExpanded 是否空节点（无子节点），是则不显示图标
     * @param isCollapsed true-显示减号图标 false-显示加号图标
     */
    private void bindNameWithIcon(BaseViewHolder helper, String name, boolean isExpanded, boolean isCollapsed) {
        // Callers pass getSubItems() == null as the third argument, so a node with a null child
        // list gets no icon. Otherwise the fourth argument, the node's isExpanded, picks icon_jian
        // when open and icon_jia when closed. A node with an empty but non-null list still shows
        // an icon.
        helper.setText(R.id.tvName, name);
        TextView nameView = helper.getView(R.id.tvName);
        if (isExpanded) {
            // All four drawables are cleared because the TextView may be recycled from a row of
            // the same level that showed an icon.
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            nameView.setCompoundDrawablesWithIntrinsicBounds(isCollapsed ? R.drawable.icon_jian : R.drawable.icon_jia, 0, 0, 0);
        }
    }

    private void returnSelectedRelation(RelationVO relationVO) {
        // The pollution activity is tested first, and any other context is cast to the risk point
        // SelectRelationActivity, so a host of a third kind would throw ClassCastException here.
        if (mContext instanceof com.calratro.iot.newsimplifywork.ui.project.manage.pollution.SelectRelationActivity) {
            ((com.calratro.iot.newsimplifywork.ui.project.manage.pollution.SelectRelationActivity) mContext).returnSelected(relationVO);
        } else {
            ((SelectRelationActivity) mContext).returnSelectedRelation(relationVO);
        }
    }

    /**
     * 返回所选择的节点
     */
    private void returnLevel0(RelationLevel0VO vo) {
        //返回数据：ID；名称；级别；无父级节点信息
        Long id = vo.getId();
        String name = vo.getName();
        // A root has no ancestors, so its bindName is just its own name; a root "A" yields name
        // "A", bindName "A" and level 0.
        RelationVO relationVO = new RelationVO(id, name, name, 0);
        returnSelectedRelation(relationVO);
    }

    private void returnLevel1(RelationLevel1VO vo, MultiItemEntity entity) {
        //返回数据：id；名称；根节点名称/名称；级别
        Long id = vo.getId();
        String name = vo.getName();
        // One step up to the root: a level-1 node "B" under root "A" gives bindName "A/B" with
        // level 1.
        String rootName = getRootName(entity);
        String bindName = rootName + "/" + name;
        RelationVO relationVO = new RelationVO(id, name, bindName, 1);
        returnSelectedRelation(relationVO);
    }

    private void returnLevel2(RelationLevel2VO vo,  MultiItemEntity entity) {
        //返回数据：id；名称；逐级上级名称拼接的bindName；级别
        Long id = vo.getId();
        String name = vo.getName();
        // Two steps up: this lookup finds the level-1 parent, whose name is read, and getRootName
        // then goes from that parent to the root; root "A", parent "B" and node "C" give "A/B/C".
        int parentPosition = getParentPosition(entity);
        MultiItemEntity parentEntity = getData().get(parentPosition);
        String parentName = ((RelationLevel1VO)parentEntity).getName();

        String rootName = getRootName(parentEntity);
        String bindName = rootName + "/" + parentName + "/" + name;
        RelationVO relationVO = new RelationVO(id, name, bindName, 2);
        returnSelectedRelation(relationVO);
    }

    private void returnLevel3(RelationLevel3VO vo, MultiItemEntity entity) {
        // The three-step walk runs inside a try, so if any lookup or cast fails, the stack trace
        // is printed and no selection is returned.
        try {
            //返回数据：id；名称；级别；bindName
            Long id = vo.getId();
            String name = vo.getName();
            int parent1Position = getParentPosition(entity);
            MultiItemEntity parentEntity1 = getData().get(parent1Position);
            String parent1Name = ((RelationLevel2VO)parentEntity1).getName();

            int parent2Position = getParentPosition(parentEntity1);
            MultiItemEntity parentEntity2 = getData().get(parent2Position);
            String parent2Name = ((RelationLevel1VO)parentEntity2).getName();

            String rootName = getRootName(parentEntity2);
            // Example: root "A", level-1 "B", level-2 "C" and node "D" give bindName "A/B/C/D"
            // with level 3.
            String bindName = rootName  + "/" + parent2Name + "/" + parent1Name + "/" + name;
            RelationVO relationVO = new RelationVO(id, name, bindName, 3);
            returnSelectedRelation(relationVO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks four steps up, each cast expecting the row found to be exactly one level higher: level
     * 3, then 2, then 1, then the root through getRootName. As with level 3, a failed step only
     * prints the stack trace.
     */
    private void returnLevel4(RelationLevel4VO vo, MultiItemEntity entity) {
        try {
            //返回数据：id；名称；级别；bindName
            Long id = vo.getId();
            String name = vo.getName();
            int parent1Position = getParentPosition(entity);
            MultiItemEntity parentEntity1 = getData().get(parent1Position);
            String parent1Name = ((RelationLevel3VO)parentEntity1).getName();

            int parent2Position = getParentPosition(parentEntity1);
            MultiItemEntity parentEntity2 = getData().get(parent2Position);
            String parent2Name = ((RelationLevel2VO)parentEntity2).getName();

            int parent3Position = getParentPosition(parentEntity2);
            MultiItemEntity parentEntity3 = getData().get(parent3Position);
            String parent3Name = ((RelationLevel1VO)parentEntity3).getName();

            String rootName = getRootName(parentEntity3);
            // Example: root "A", then "B", "C", "D" and node "E" give bindName "A/B/C/D/E" with
            // level 4.
            String bindName = rootName  + "/" + parent3Name + "/" + parent2Name + "/" + parent1Name + "/" + name;
            RelationVO relationVO = new RelationVO(id, name, bindName, 4);
            returnSelectedRelation(relationVO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void convert(BaseViewHolder holder, final MultiItemEntity entity) {
        // The holder's view type is the entity's level, so each branch casts entity to that
        // level's VO without checking its class.
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL0:
                RelationLevel0VO vo0 = (RelationLevel0VO) entity;
                bindNameWithIcon(
                    holder,
                    vo0.getName(),
                    vo0.getSubItems() == null,
                    vo0.isExpanded());
                // Listeners are set again on every bind because holders are reused for other
                // entities, and each listener captures this bind's entity.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the tap happens, not at bind time, because
                        // expanding or collapsing rows above shifts this row.
                        int position = holder.getAdapterPosition();
                        // Only a non-empty child list makes the row expandable. A node whose list
                        // is null or empty is returned as the selection instead.
                        if (vo0.getSubItems() != null && vo0.getSubItems().size() > 0) {
                            setItemExpanded(position, vo0.isExpanded());
                        } else {
                            returnLevel0(vo0);
                        }
                    }
                });
                // A long press returns the node whether or not it has children, which is the only
                // way to pick a node that does have children.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        returnLevel0(vo0);
                        // Returning true consumes the long press, so Android does not also run
                        // the click listener when the finger lifts.
                        return true;
                    }
                });
                break;
            case TYPE_LEVEL1:
                final RelationLevel1VO vo1 = (RelationLevel1VO) entity;
                bindNameWithIcon(
                    holder,
                    vo1.getName(),
                    vo1.getSubItems() == null,
                    vo1.isExpanded());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = holder.getAdapterPosition();
                        if (vo1.getSubItems() != null && vo1.getSubItems().size() > 0) {
                            setItemExpanded(position, vo1.isExpanded());
                        } else {
                            returnLevel1(vo1, entity);
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        returnLevel1(vo1, entity);
                        return true;
                    }
                });
                break;
            case TYPE_LEVEL2:
                final RelationLevel2VO vo2 = (RelationLevel2VO) entity;
                bindNameWithIcon(
                    holder,
                    vo2.getName(),
                    vo2.getSubItems() == null,
                    vo2.isExpanded());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = holder.getAdapterPosition();
                        if (vo2.getSubItems() != null && vo2.getSubItems().size() > 0) {
                            setItemExpanded(position, vo2.isExpanded());
                        } else {
                            returnLevel2(vo2, entity);
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        returnLevel2(vo2, entity);
                        return true;
                    }
                });
                break;
            case TYPE_LEVEL3:
                final RelationLevel3VO vo3 = (RelationLevel3VO) entity;
                bindNameWithIcon(
                    holder,
                    vo3.getName(),
                    vo3.getSubItems() == null,
                    vo3.isExpanded());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = holder.getAdapterPosition();
                        if (vo3.getSubItems() != null && vo3.getSubItems().size() > 0) {
                            setItemExpanded(position, vo3.isExpanded());
                        } else {
                            returnLevel3(vo3, entity);
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        returnLevel3(vo3, entity);
                        return true;
                    }
                });
                break;
            case TYPE_LEVEL4:
                final RelationLevel4VO vo4 = (RelationLevel4VO) entity;
                // Level-4 rows are treated as leaves: only the name is set, with no icon, a tap
                // always returns the node, and there is no long-press handler.
                holder.setText(R.id.tvName, vo4.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = holder.getAdapterPosition();
                        returnLevel4(vo4, entity);
                    }
                });
                break;
        }
    }
}
