/*
 * Maps debug operation codes 1 to 3 to constants and exposes each code as an int or a String.
 */
package com.calratro.iot.newsimplifywork.vo.enums;

public enum PartDebugType {
    /**
     * 远程配置
     */
    REMOTE_CONFIG(1),
    /**
     * 远程升级
     */
    REMOTE_UPDATE(2),
    /**
     * 远程调试
     */
    REMOTE_DEBUG(3)
    ;

    private int type;

    PartDebugType(int type){
        this.type = type;
    }

    /**
     * Tests codes 1, 2 and 3 in order, and any other value, including 0, throws
     * IllegalArgumentException. getType is overloaded: with an int argument it looks up a
     * constant, and without arguments it returns this constant's code.
     */
    public static PartDebugType getType(int type){
        if(type == REMOTE_CONFIG.type){
            return REMOTE_CONFIG;
        }

        if(type == REMOTE_UPDATE.type){
            return REMOTE_UPDATE;
        }

        if(type == REMOTE_DEBUG.type){
            return REMOTE_DEBUG;
        }
        throw new IllegalArgumentException("参数类型不存在！");
    }
    
    public int getType(){
    	return this.type;
    }

    /**
     * For example, REMOTE_UPDATE gives "2".
     */
    public String getTypeString(){
        return String.valueOf(type);
    }


}
