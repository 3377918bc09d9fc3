/*
 * Holds one real-time data row for display: a label (kye), a value, and the point's name, number,
 * type and identifier. Instances sort by pointNum through compareTo, which treats two rows as
 * equal when either number is blank.
 */
package com.calratro.iot.newsimplifywork.vo;

import app.util.StringUtil;

/**
 * 实时数据VO.
 *
 */
public class RealDataVO implements Comparable<RealDataVO> {

    private String identifier;
    /**
     * 名称显示内容.
     */
    private String kye;
    /**
     * 监测点名称.
     */
    private String name;
    /**
     * 编号显示内容.
     */
    private String pointNum;
    /**
     * 数据类型.
     */
    private String pointType;
    /**
     * 实时数据显示内容.
     */
    private String value;

    public RealDataVO() {}

    /**
     * Fills only kye and value and leaves pointNum null, so such rows compare equal to every other
     * row.
     */
    public RealDataVO(final String kye, final String value) {
        this.kye = kye;
        this.value = value;
    }

    @Override
    public int compareTo(final RealDataVO vo) {
        // Both pointNums must be non-blank. The ordering is then lexical String order, so "10"
        // sorts before "9".
        if (StringUtil.isNotBlank(this.pointNum) && StringUtil.isNotBlank(vo.getPointNum())) {
            return this.pointNum.compareTo(vo.pointNum);
        } else {
            // For example, comparing "3" with null returns 0, and so does comparing null with
            // null.
            return 0;
        }
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public String getKye() {
        return this.kye;
    }

    public String getName() {
        return this.name;
    }

    public String getPointNum() {
        return this.pointNum;
    }

    public String getPointType() {
        return this.pointType;
    }

    public String getValue() {
        return this.value;
    }

    public void setIdentifier(final String identifier) {
        this.identifier = identifier;
    }

    public void setKye(final String kye) {
        this.kye = kye;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setPointNum(final String pointNum) {
        this.pointNum = pointNum;
    }

    public void setPointType(final String pointType) {
        this.pointType = pointType;
    }

    public void setValue(final String value) {
        this.value = value;
    }
}
