package com.calratro.iot.newsimplifywork.vo;

/**
 * Level-3 row of the expandable relation tree; its children are level-4 rows.
 */
public class RelationLevel3VO extends RelationNode<RelationLevel4VO> {

    public RelationLevel3VO(Long id, String name, Long parentId) {
        super(id, name, parentId, 3);
    }
}
