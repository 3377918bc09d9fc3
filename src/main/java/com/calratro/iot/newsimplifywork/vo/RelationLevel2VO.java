package com.calratro.iot.newsimplifywork.vo;

/**
 * Level-2 row of the expandable relation tree; its children are level-3 rows.
 */
public class RelationLevel2VO extends RelationNode<RelationLevel3VO> {

    public RelationLevel2VO(Long id, String name, Long parentId) {
        super(id, name, parentId, 2);
    }
}
