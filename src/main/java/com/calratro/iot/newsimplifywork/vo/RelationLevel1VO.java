package com.calratro.iot.newsimplifywork.vo;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Level-1 row of the expandable relation tree (department / ownership). Its children are the
 * level-2 rows whose parentId is this row's id; the adapter expands and collapses them.
 */
public class RelationLevel1VO extends AbstractExpandableItem<RelationLevel2VO> implements MultiItemEntity {
    private Long id;
    private String name;
    private Long parentId;

    public RelationLevel1VO(Long id, String name, Long parentId) {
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

    /** Same value as the adapters' TYPE_LEVEL1. */
    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
