package com.calratro.iot.newsimplifywork.vo;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the expandable relation tree (department / ownership) that has children: the rows of
 * the next level whose parentId is this row's id; the adapter expands and collapses them. The
 * level is also the row's item type (the adapters' TYPE_LEVEL0..TYPE_LEVEL3).
 */
public abstract class RelationNode<T> extends AbstractExpandableItem<T> implements MultiItemEntity {
    private final Long id;
    private final String name;
    private final Long parentId;
    private final int level;

    protected RelationNode(Long id, String name, Long parentId, int level) {
        this.id = id;
        this.name = name;
        this.parentId = parentId;
        this.level = level;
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

    @Override
    public int getItemType() {
        return level;
    }

    @Override
    public int getLevel() {
        return level;
    }
}
