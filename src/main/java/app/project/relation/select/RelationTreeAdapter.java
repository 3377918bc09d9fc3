/*
 * Shows a five-level relation tree in one flat list, where each row's view type is its level and
 * decides both its layout and how it is bound. Clicking a row that has children expands or
 * collapses it, while clicking a leaf, or long-pressing a row at levels 0 to 3, builds a
 * RelationVO and hands it to the hosting SelectRelationActivity. To build the slash-joined path
 * from the root, the pick methods walk upward with getParentPosition, casting each ancestor entry
 * in getData() to the next shallower level. Every listener is created in convert and reads
 * positions at click time, so the tree can change between binding and clicking.
 */
package app.project.relation.select;

import android.view.View;
import android.widget.TextView;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.project.manage.risk.SelectRelationActivity;
import com.calratro.iot.newsimplifywork.vo.RelationLevel0VO;
import com.calratro.iot.newsimplifywork.vo.RelationLevel1VO;
import com.calratro.iot.newsimplifywork.vo.RelationLevel2VO;
import com.calratro.iot.newsimplifywork.vo.RelationLevel3VO;
import com.calratro.iot.newsimplifywork.vo.RelationLevel4VO;
import com.calratro.iot.newsimplifywork.vo.RelationVO;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import app.base.adapter.PageableGenericQuickAdapter;

import java.util.List;

/**
 * The LEVEL_* values double as view types and must match the item type each row reports, because convert
 * switches on holder.getItemViewType() and casts the item to the matching RelationLevelNVO.
 */
public class RelationTreeAdapter extends PageableGenericQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;

    public RelationTreeAdapter(List<MultiItemEntity> data) {
        super(data);
        // Each level is paired with its own layout. A type that is reported without being
        // registered here would have no layout and no case in convert.
        addItemType(LEVEL_0, R.layout.item_expandable_lv0);
        addItemType(LEVEL_1, R.layout.item_expandable_lv1);
        addItemType(LEVEL_2, R.layout.item_expandable_lv2);
        addItemType(LEVEL_3, R.layout.item_expandable_lv3);
        addItemType(LEVEL_4, R.layout.item_expandable_lv4);
    }

    /**
     * expanded is the row's current state, not the state wanted. An expanded row goes to collapse and a
     * collapsed row goes to expand.
     */
    private void expandOrCollapse(int pos, boolean expanded) {
        if (expanded) collapse(pos);
        else expand(pos);
    }

    /**
     * The entry at getParentPosition(item) in getData() must be a RelationLevel0VO, otherwise the cast throws
     * ClassCastException. Callers pass a level-1 item.
     */
    private String getRootName(MultiItemEntity item) {
        // This is called with a level-1 item, so the position points at its level-0 root.
        // pickLevel2 to pickLevel4 first climb to their level-1 ancestor and pass that ancestor
        // in.
        int pos = getParentPosition(item);
        RelationLevel0VO level0 = (RelationLevel0VO) getData().get(pos);
        return level0.getName();
    }

    /**
     * Sets the row title and its leading icon. A null sub-item list clears all compound drawables,
     * which also removes an icon left by a recycled row. Otherwise icon_jian marks an expanded row
     * and icon_jia a collapsed one.
     */
    private void bindTitle(final BaseViewHolder holder, String name, boolean hasNoSubItems, boolean isExpanded) {
        holder.setText(R.id.tvName, name);
        TextView tvTitle = holder.getView(R.id.tvName);
        if (hasNoSubItems) {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            int drawable = isExpanded ? R.drawable.icon_jian : R.drawable.icon_jia;
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        }
    }


    @Override
    public void convert(final BaseViewHolder holder, final MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case LEVEL_0: {
                final RelationLevel0VO vo = (RelationLevel0VO) item;
                bindTitle(holder, vo.getName(), vo.getSubItems() == null, vo.isExpanded());
                // Listeners are set again on every bind, replacing the ones a recycled view held
                // for a previous item, so the captured vo is always the row now shown.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the row is clicked, not when it is bound,
                        // because expanding or collapsing rows above inserts or removes entries
                        // and shifts this row.
                        int pos = holder.getAdapterPosition();
                        // Only a non-empty child list toggles. A null or empty list makes the row
                        // act as a leaf and select itself.
                        if (vo.getSubItems() != null && vo.getSubItems().size() > 0) {
                            //展开或收缩
                            toggleItem(RelationTreeAdapter.this, pos, vo.isExpanded());
                        } else {
                            selectLevel0(RelationTreeAdapter.this, vo);
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        selectLevel0(RelationTreeAdapter.this, vo);
                        // Returning true consumes the long press, so the platform does not
                        // deliver the ordinary click on release.
                        return true;
                    }
                });
                break;
            }
            case LEVEL_1: {
                final RelationLevel1VO vo = (RelationLevel1VO) item;
                // Same as level 0, except that selection also passes item, the same object typed
                // as MultiItemEntity, so the pick method can look up its ancestors with
                // getParentPosition.
                bindTitle(holder, vo.getName(), vo.getSubItems() == null, vo.isExpanded());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        if (vo.getSubItems() != null && vo.getSubItems().size() > 0) {
                            //展开或收缩
                            toggleItem(RelationTreeAdapter.this, pos, vo.isExpanded());
                        } else {
                            selectLevel1(RelationTreeAdapter.this, vo, item);
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        selectLevel1(RelationTreeAdapter.this, vo, item);
                        return true;
                    }
                });
                break;
            }
            case LEVEL_2: {
                final RelationLevel2VO vo = (RelationLevel2VO) item;
                // Same binding as the shallower levels; selecting here climbs two ancestor levels
                // to build the path.
                bindTitle(holder, vo.getName(), vo.getSubItems() == null, vo.isExpanded());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        if (vo.getSubItems() != null && vo.getSubItems().size() > 0) {
                            //展开或收缩
                            toggleItem(RelationTreeAdapter.this, pos, vo.isExpanded());
                        } else {
                            selectLevel2(RelationTreeAdapter.this, vo, item);
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        selectLevel2(RelationTreeAdapter.this, vo, item);
                        return true;
                    }
                });
                break;
            }
            case LEVEL_3: {
                final RelationLevel3VO vo = (RelationLevel3VO) item;
                // Same binding again; selecting here climbs three ancestor levels.
                bindTitle(holder, vo.getName(), vo.getSubItems() == null, vo.isExpanded());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        if (vo.getSubItems() != null && vo.getSubItems().size() > 0) {
                            //展开或收缩
                            toggleItem(RelationTreeAdapter.this, pos, vo.isExpanded());
                        } else {
                            selectLevel3(RelationTreeAdapter.this, vo, item);
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        selectLevel3(RelationTreeAdapter.this, vo, item);
                        return true;
                    }
                });
                break;
            }
            case LEVEL_4: {
                final RelationLevel4VO vo = (RelationLevel4VO) item;
                // Level 4 rows have no icon, no expansion and no long-click listener. Recycled
                // views are reused only within one view type, so a level 4 row never inherits a
                // long-click listener from a shallower row.
                holder.setText(R.id.tvName, vo.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.getAdapterPosition();
                        selectLevel4(RelationTreeAdapter.this, vo, item);
                    }
                });
                break;
            }
        }
    }


    /**
     * Each public static toggle and select helper forwards to a private instance method. The
     * listeners in convert call them with RelationTreeAdapter.this.
     */
    public static void toggleItem(RelationTreeAdapter adapter, int pos, boolean isExpanded) {
        adapter.expandOrCollapse(pos, isExpanded);
    }

    public static void selectLevel0(RelationTreeAdapter adapter, RelationLevel0VO vo) {
        adapter.pickLevel0(vo);
    }

    public static void selectLevel1(RelationTreeAdapter adapter, RelationLevel1VO vo, MultiItemEntity item) {
        adapter.pickLevel1(vo, item);
    }

    public static void selectLevel2(RelationTreeAdapter adapter, RelationLevel2VO vo, MultiItemEntity item) {
        adapter.pickLevel2(vo, item);
    }

    public static void selectLevel3(RelationTreeAdapter adapter, RelationLevel3VO vo, MultiItemEntity item) {
        adapter.pickLevel3(vo, item);
    }

    public static void selectLevel4(RelationTreeAdapter adapter, RelationLevel4VO vo, MultiItemEntity item) {
        adapter.pickLevel4(vo, item);
    }

    /**
     * A root's path is just its own name, so name fills both name arguments.
     */
    private void pickLevel0(RelationLevel0VO level0) {
        Long id = level0.getId();
        String name = level0.getName();

        // The last argument is the level number, matching LEVEL_*. mContext must be a
        // SelectRelationActivity, otherwise the cast throws ClassCastException.
        RelationVO relation = new RelationVO(id, name, name, 0);
        ((SelectRelationActivity) mContext).returnSelectedRelation(relation);
    }

    private void pickLevel1(RelationLevel1VO level1, MultiItemEntity item) {
        Long id = level1.getId();
        String name = level1.getName();

        // For root "A" and this item "B", relationName is "A/B". Unlike levels 3 and 4, a failed
        // ancestor lookup here is not caught and reaches the click handler.
        String rootName = getRootName(item);
        String relationName = rootName + "/" + name;
        RelationVO relation = new RelationVO(id, name, relationName, 1);
        ((SelectRelationActivity) mContext).returnSelectedRelation(relation);
    }

    private void pickLevel2(RelationLevel2VO level2, MultiItemEntity item) {
        Long id = level2.getId();
        String name = level2.getName();

        // Each lookup casts the entry at getParentPosition's result to the next shallower level. For root "A",
        // level 1 "B" and this item "C", the path is "A/B/C".
        int pos = getParentPosition(item);
        RelationLevel1VO level1 = (RelationLevel1VO) getData().get(pos);
        String rootName = getRootName(level1);
        String relationName = rootName + "/" + level1.getName() + "/" + name;
        RelationVO relation = new RelationVO(id, name, relationName, 2);
        ((SelectRelationActivity) mContext).returnSelectedRelation(relation);
    }

    private void pickLevel3(RelationLevel3VO level3, MultiItemEntity item) {

        // Any exception in the ancestor chain, such as a failed cast, is printed and the selection
        // is dropped, so returnSelectedRelation is not called.
        try {
            Long id = level3.getId();
            String name = level3.getName();

            int pos = getParentPosition(item);
            // On the first hop, the parent of a level-3 item must be a RelationLevel2VO. The
            // second hop then finds that entry's level-1 parent.
            RelationLevel2VO level2 = (RelationLevel2VO) getData().get(pos);
            int posLevel1 = getParentPosition(level2);
            RelationLevel1VO level1 = (RelationLevel1VO) getData().get(posLevel1);

            String rootName = getRootName(level1);
            // For root "A", then "B", "C" and this item "D", the path is "A/B/C/D".
            String relationName = rootName + "/" + level1.getName() + "/" + level2.getName() + "/" + name;

            RelationVO relation = new RelationVO(id, name, relationName, 3);
            ((SelectRelationActivity) mContext).returnSelectedRelation(relation);

        } catch (Exception e){
            e.printStackTrace();

        }
    }

    private void pickLevel4(RelationLevel4VO level4, MultiItemEntity item) {
        try {

            Long id = level4.getId();
            String name = level4.getName();

            // Three explicit hops reach level 1, and getRootName makes the fourth hop to the root.
            // Any failed cast lands in the catch below and drops the selection.
            int pos = getParentPosition(item);
            RelationLevel3VO level3 = (RelationLevel3VO) getData().get(pos);
            int posLevel2 = getParentPosition(level3);
            RelationLevel2VO level2 = (RelationLevel2VO) getData().get(posLevel2);
            int posLevel1 = getParentPosition(level2);
            RelationLevel1VO level1 = (RelationLevel1VO) getData().get(posLevel1);

            String rootName = getRootName(level1);
            // For ancestors "A", "B", "C", "D" and this item "E", the path is "A/B/C/D/E".
            String relationName = rootName + "/" + level1.getName() + "/" + level2.getName() + "/" + level3.getName() + "/" + name;

            RelationVO relation = new RelationVO(id, name, relationName, 4);
            ((SelectRelationActivity) mContext).returnSelectedRelation(relation);

        } catch (Exception e){
            e.printStackTrace();

        }
    }


}
