/*
 * Maps delivery codes 0 and 1 to two constants and back to the int code.
 */
package com.calratro.iot.newsimplifywork.vo.enums;

public enum DeliveryType {

    UN_DELIVERY(0),
    DELIVERY(1)

    ;
    
    private int typeInt;

    DeliveryType(int typeInt){
        this.typeInt = typeInt;
    }

    /**
     * Any code other than 0 or 1, such as 2, throws IllegalArgumentException instead of returning
     * a default.
     */
    public static DeliveryType getDeliveryType(int typeInt){
        if(typeInt == UN_DELIVERY.typeInt){
            return UN_DELIVERY;
        } else if(typeInt == DELIVERY.typeInt){
        	return DELIVERY;
        } else {
            throw new IllegalArgumentException("参数类型不存在！");
        }
    }

    public int getTypeInt(){
        return this.typeInt;
    }
}
