/*
 * Describes one settable parameter (unit, names, current value, identifier code and remark) plus
 * two int flags, and orders itself by identifier code. Unlike the other beans here it neither
 * extends BaseEntity nor implements Serializable.
 */
package com.calratro.iot.newsimplifywork.vo;

import app.util.StringUtil;

/**
 * @Project newSimplifyWork
 **/

public class SetValueVO implements Comparable<SetValueVO> {
    //单位
    private String configDataUnit;

    //名称
    private String dzName;

    //读取设置参数，返回的当前设置数据
    private String dzVal;

    //编辑判断 0设置1读取
    private int edited;

    //启用 0关闭1启用
    private int enabled;

    //物模型标识符
    private String identifyCode;

    //物模型标识名称
    private String identifyName;

    //名称
    private String name;

    //备注信息
    private String remark;

    /**
     * Compares the identifyCode text with String.compareTo, character by character: "A10" against
     * "A9" meets '1' before '9', so "A10" sorts first.
     */
    @Override
    public int compareTo(SetValueVO setValueVO) {
        if (StringUtil.isNotBlank(this.identifyCode) && StringUtil.isNotBlank(setValueVO.getIdentifyCode())) {
            return this.identifyCode.compareTo(setValueVO.getIdentifyCode());
        }
        // If StringUtil.isNotBlank rejects either code, the two entries count as equal and this
        // comparison puts neither ahead.
        return 0;
    }

    public String getConfigDataUnit() {
        return configDataUnit;
    }

    public String getDzName() {
        return dzName;
    }

    public String getDzVal() {
        return dzVal;
    }

    /**
     * edited and enabled are primitives, so a new instance starts with both at 0, which the field
     * notes read as set mode and disabled.
     */
    public int getEdited() {
        return edited;
    }

    public int getEnabled() {
        return enabled;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public String getIdentifyName() {
        return identifyName;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public void setConfigDataUnit(String configDataUnit) {
        this.configDataUnit = configDataUnit;
    }

    public void setDzName(String dzName) {
        this.dzName = dzName;
    }

    public void setDzVal(String dzVal) {
        this.dzVal = dzVal;
    }

    public void setEdited(int edited) {
        this.edited = edited;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public void setIdentifyName(String identifyName) {
        this.identifyName = identifyName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
