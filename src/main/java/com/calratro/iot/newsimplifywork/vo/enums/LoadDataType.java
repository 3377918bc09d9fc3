/*
 * Maps list loading codes, 0 for REFRESH and 1 for LOADMORE, to constants and back.
 */
package com.calratro.iot.newsimplifywork.vo.enums;

public enum LoadDataType {

    REFRESH(0),
    LOADMORE(1)

    ;


    private int typeInt;

    LoadDataType(int typeInt){
        this.typeInt = typeInt;
    }

    /**
     * Codes outside 0 and 1, for example -1, throw IllegalArgumentException rather than returning
     * null.
     */
    public static LoadDataType getLoadDataType(int typeInt){
        if(typeInt == REFRESH.typeInt){
            return REFRESH;
        } else if(typeInt == LOADMORE.typeInt){
        	return LOADMORE;
        } else {
            throw new IllegalArgumentException("参数类型不存在！");
        }
    }

    public int getTypeInt(){
        return this.typeInt;
    }
}
