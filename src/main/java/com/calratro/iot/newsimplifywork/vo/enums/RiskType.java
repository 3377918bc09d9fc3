/*
 * Maps risk point codes 1 to 3 to constants, with int and String accessors for the code.
 */
package com.calratro.iot.newsimplifywork.vo.enums;

public enum RiskType {

    RISK_POINT_STATIC(1),
    RISK_POINT_JOB(2),
    RISK_POINT_DEVICE(3)
    ;

    private int type;

    RiskType(int type){
        this.type = type;
    }

    /**
     * Checks the three codes one by one. 3 gives RISK_POINT_DEVICE, and any code outside 1 to 3
     * throws IllegalArgumentException.
     */
    public static RiskType getType(int type){
        if(type == RISK_POINT_STATIC.type){
            return RISK_POINT_STATIC;
        }

        if(type == RISK_POINT_JOB.type){
            return RISK_POINT_JOB;
        }

        if(type == RISK_POINT_DEVICE.type){
            return RISK_POINT_DEVICE;
        }
        throw new IllegalArgumentException("参数类型不存在！");
    }
    
    public int getType(){
    	return this.type;
    }

    /**
     * For example, RISK_POINT_JOB gives "2".
     */
    public String getTypeString(){
        return String.valueOf(type);
    }

}
