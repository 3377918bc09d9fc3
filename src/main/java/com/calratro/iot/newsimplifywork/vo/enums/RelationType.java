/*
 * Maps relation codes 1 to 3 to constants and returns a constant's code as an int; it has no
 * String form.
 */
package com.calratro.iot.newsimplifywork.vo.enums;

public enum RelationType {
    /**
     * 生产设备
     */
    PRODUCTION(1),
    /**
     * 污染物
     */
    POLLUTION(2),
    /**
     * 排口
     */
    ROWMOUTH(3)
    ;

    private int type;

    RelationType(int type){
        this.type = type;
    }

    /**
     * Returns the matching constant, so 2 gives POLLUTION. A code of 0, 4 or any other value
     * throws IllegalArgumentException.
     */
    public static RelationType getType(int type){
        if(type == PRODUCTION.type){
            return PRODUCTION;
        }

        if(type == POLLUTION.type){
            return POLLUTION;
        }

        if(type == ROWMOUTH.type){
            return ROWMOUTH;
        }
        throw new IllegalArgumentException("参数类型不存在！");
    }
    
    public int getType(){
    	return this.type;
    }

}
