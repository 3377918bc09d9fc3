/*
 * Maps the single relation selection code 1 to its one constant and back.
 */
package com.calratro.iot.newsimplifywork.vo.enums;

public enum  SelectRelationType {
    //设备序列号
    SELECT_DEVICE_SID(1)
    ;

    private int type;

    SelectRelationType(int type){
        this.type = type;
    }

    /**
     * Only 1 is accepted, and every other code throws IllegalArgumentException. A new constant
     * needs its own check here too, because each lookup is written out by hand.
     */
    public static SelectRelationType getType(int type){
        if(type == SELECT_DEVICE_SID.type){
            return SELECT_DEVICE_SID;
        }

        throw new IllegalArgumentException("参数类型不存在！");
    }

    public int getType(){
        return this.type;
    }

    public String getTypeString(){
        return String.valueOf(type);
    }
}
