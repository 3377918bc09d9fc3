/*
 * Maps selection codes 1 to 4 to DEVICE, IMPORT_PART, OUTLETS and RISK_POINT, and back to an int
 * or a String.
 */
package com.calratro.iot.newsimplifywork.vo.enums;

public enum SelectDeviceType {

    DEVICE(1),
    IMPORT_PART(2),
    OUTLETS(3),
    RISK_POINT(4)
    ;

    private int type;

    SelectDeviceType(int type){
        this.type = type;
    }

    /**
     * 4 returns RISK_POINT. Anything outside 1 to 4 throws IllegalArgumentException, so callers
     * must check or catch before passing raw input.
     */
    public static SelectDeviceType getType(int type){
        if(type == DEVICE.type){
            return DEVICE;
        }

        if(type == IMPORT_PART.type){
            return IMPORT_PART;
        }

        if(type == OUTLETS.type){
            return OUTLETS;
        }

        if(type == RISK_POINT.type){
            return RISK_POINT;
        }
        throw new IllegalArgumentException("参数类型不存在！");
    }
    
    public int getType(){
    	return this.type;
    }
    
    /**
     * Text form of the code, for example "3" for OUTLETS.
     */
    public String getTypeString(){
        return String.valueOf(type);
    }

}
