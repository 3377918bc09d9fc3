/*
 * Carries one node of an organisation relation query (org, parent, position, user and sort data)
 * as mutable fields over BaseEntity. A short constructor builds named, levelled entries.
 */
package com.calratro.iot.newsimplifywork.vo;

/**
 * @Project newSimplifyWork
 * @Description 部门关系查询业务实体
 **/

public class RelationVO extends BaseEntity {
    /**
     * 机构ID
     */
    private Long orgId;

    /**
     * 父级ID
     */
    private Long parentId;

    /**
     * 父级名称
     */
    private String parentName;

    /**
     * 职务ID
     */
    private String positionId;

    /**
     * 用户ID
     */
    private String sid;

    /**
     * 排序
     */
    private Long sort;

    /**
     * 类型
     */
    private String type;

    /**
     * 用户集合
     */
    private String allName;

    /**
     * 用户名
     */
    private String name;

    /**
     * 层级方便区分类型
     */
    private Integer level;

    /**
     * Leaves every field null, so each one is filled through the setters.
     */
    public RelationVO() {
    }

    /**
     * Sends id to the BaseEntity constructor and sets only name, allName and level; orgId,
     * parentId, sort, type and the other fields stay null until set.
     */
    public RelationVO(Long id, String name, String allName, Integer level) {
        super(id);
        this.name = name;
        this.level = level;
        this.allName = allName;
    }

    public String getAllName() {
        return allName;
    }

    public Integer getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    /**
     * orgId and parentId are Long here, while RedisVO and ScanSaveVO keep orgId as a String.
     */
    public Long getOrgId() {
        return orgId;
    }

    public Long getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public String getPositionId() {
        return positionId;
    }

    /**
     * sid is a String although its note calls it the user id, unlike the Long ids above.
     */
    public String getSid() {
        return sid;
    }

    public Long getSort() {
        return sort;
    }

    public String getType() {
        return type;
    }

    public void setAllName(String allName) {
        this.allName = allName;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSort(Long sort) {
        this.sort = sort;
    }

    public void setType(String type) {
        this.type = type;
    }
}
