/*
 * Maps selection codes 1 and 2 to area and organisation constants, with int and String accessors.
 */
package com.calratro.iot.newsimplifywork.vo.enums;

public enum SelectType {
    //地区
    SELECT_AREA(1),
    //组织机构
    SELECT_ORG(2)
    ;

    private int type;

    SelectType(int type){
        this.type = type;
    }

    /**
     * 2 returns SELECT_ORG, and any code other than 1 or 2 throws IllegalArgumentException.
     */
    public static SelectType getType(int type){
        if(type == SELECT_AREA.type){
            return SELECT_AREA;
        }

        if(type == SELECT_ORG.type){
            return SELECT_ORG;
        }

        throw new IllegalArgumentException("参数类型不存在！");
    }

    public int getType(){
        return this.type;
    }

    /**
     * For example, SELECT_AREA gives "1".
     */
    public String getTypeString(){
        return String.valueOf(type);
    }
}
