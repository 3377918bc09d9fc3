package com.calratro.iot.newsimplifywork.vo;

/**
 * Level-1 row of the expandable relation tree; its children are level-2 rows.
 */
public class RelationLevel1VO extends RelationNode<RelationLevel2VO> {

    public RelationLevel1VO(Long id, String name, Long parentId) {
        super(id, name, parentId, 1);
    }
}
