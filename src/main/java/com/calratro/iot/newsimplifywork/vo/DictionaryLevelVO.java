/*
 * Holds one node of a tree-shaped dictionary: its own sid, name, label, level and sort number,
 * links to a parent through parentSid and parentId, and three untyped child lists. Nothing here
 * builds or checks the tree; callers fill the parent links and lists themselves. The picker
 * interface lets these nodes feed a picker, labelled by name.
 */
package com.calratro.iot.newsimplifywork.vo;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/** 数据字典 */
public class DictionaryLevelVO extends BaseEntity implements IPickerViewData {
    /**
     * Fixed so Java serialization accepts saved instances across builds that keep this same
     * number.
     */
    private static final long serialVersionUID = -265516552255298559L;
    private String parentSid;
    private String parentId;
    private String level;
    private String sid;
    private String name;
    private String sign;// 标签
    /**
     * Boxed Long, so nodes with no sort number give null; callers that sort must handle it.
     */
    private Long   sortNum;
    /**
     * Declared as List<?>, so callers can read elements only as Object and must cast. Nothing
     * checks that list1, list2 and list3 hold matching levels.
     */
    private List<?> list1;
    private List<?> list2;
    private List<?> list3;

    public String getLevel() {
        return level;
    }

    public List<?> getList1() {
        return list1;
    }

    public List<?> getList2() {
        return list2;
    }

    public List<?> getList3() {
        return list3;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParentSid() {
        return parentSid;
    }

    /**
     * Picker label is the name as stored; null if unset.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public String getSid() {
        return sid;
    }

    public String getSign() {
        return sign;
    }

    public Long getSortNum() {
        return sortNum;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setList1(List<?> list1) {
        this.list1 = list1;
    }

    public void setList2(List<?> list2) {
        this.list2 = list2;
    }

    public void setList3(List<?> list3) {
        this.list3 = list3;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParentSid(String parentSid) {
        this.parentSid = parentSid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSortNum(Long sortNum) {
        this.sortNum = sortNum;
    }
}
