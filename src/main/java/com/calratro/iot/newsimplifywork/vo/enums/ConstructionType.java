/*
 * Maps integer construction type codes 1 to 5 to constants, and gives each constant's code back as
 * an int or a String. Looking up an unknown code falls back to TERMINAL instead of failing.
 */
package com.calratro.iot.newsimplifywork.vo.enums;

public enum ConstructionType {
    /**
     * 终端
     */
    TERMINAL(1),
    /**
     * 网关自动
     */
    GATEWAY_AUTO(3),
    /**
     * 网关手动
     */
    GATEWAY_NO_AUTO(2),
    /**
     * 卡片
     */
    CARD(4),
    /**
     * 摄像机
     */
    CAREMA(5)

    ;

    private int type;

    ConstructionType(int type){
        this.type = type;
    }

    /**
     * Checks each constant's code in turn. For example, 3 returns GATEWAY_AUTO, while 0 or 9
     * return TERMINAL, so an unknown code cannot be told apart from 1.
     */
    public static ConstructionType getConstructionType(int type){
        if(type == TERMINAL.type){
            return TERMINAL;
        }

        if(type == GATEWAY_AUTO.type){
            return GATEWAY_AUTO;
        }

        if(type == GATEWAY_NO_AUTO.type){
            return GATEWAY_NO_AUTO;
        }
        if(type == CARD.type){
            return CARD;
        }
        if(type == CAREMA.type){
            return CAREMA;
        }
        return TERMINAL;
    }

    public int getTypeInt(){
        return type;
    }

    /**
     * Gives the code as text, for example "3" for GATEWAY_AUTO.
     */
    public String getTypeString(){
        return String.valueOf(type);
    }

}
