package com.calratro.iot.newsimplifywork.vo;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Level-0 row of the expandable relation tree (department / ownership). Its children are the
 * level-1 rows whose parentId is this row's id; the adapter expands and collapses them.
 */
public class RelationLevel0VO extends AbstractExpandableItem<RelationLevel1VO> implements MultiItemEntity {
    private Long id;
    private String name;
    private Long parentId;

    public RelationLevel0VO(Long id, String name, Long parentId) {
        this.id = id;
        this.name = name;
        this.parentId = parentId;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getParentId() {
        return parentId;
    }

    /** Same value as the adapters' TYPE_LEVEL0. */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
