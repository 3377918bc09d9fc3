package com.calratro.iot.newsimplifywork.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Level-4 row of the expandable relation tree: the last level, a leaf without children.
 */
public class RelationLevel4VO implements MultiItemEntity {
    private Long id;
    private String name;
    private Long parentId;

    public RelationLevel4VO(Long id, String name, Long parentId) {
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

    /** Same value as the adapters' TYPE_LEVEL4. */
    @Override
    public int getItemType() {
        return 4;
    }
}
