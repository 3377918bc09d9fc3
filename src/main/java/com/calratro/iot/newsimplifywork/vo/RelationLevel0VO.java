package com.calratro.iot.newsimplifywork.vo;

/**
 * Level-0 row of the expandable relation tree; its children are level-1 rows.
 */
public class RelationLevel0VO extends RelationNode<RelationLevel1VO> {

    public RelationLevel0VO(Long id, String name, Long parentId) {
        super(id, name, parentId, 0);
    }
}
