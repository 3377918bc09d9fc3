package app.ble.protocol;

/**
 * Codes are four-character strings, and the leading zero in "0501" and "0801" is part of the
 * value; compare as strings, not as parsed ints. The number in a constant name does not follow
 * value order, so look codes up by value.
 */
public interface CommandCodes {

    /**
     *  获取功能参数 1201 透明通道 9413
     */
    String CODE_01 = "1201";
    /**
     * Shares the doc comment above with CODE_01.
     */
    String CODE_02 = "9413";

    /**
     *  测试模式 9414
     */
    String CODE_03 = "9414";

    /**
     *  平滑启动 9415
     */
    String CODE_04 = "9415";

    /**
     *  软件参数 9416
     */
    String CODE_05 = "9416";

    /**
     *  功能参数 9417
     */
    String CODE_06 = "9417";

    /**
     *  控制参数 9418
     */
    String CODE_07 = "9418";

    /**
     * 通道组网 9419
     */
    String CODE_08 = "9419";

    /**
     * 控制参数 9420
     */
    String CODE_09 = "9420";

    /**
     *  第一通道状态 9421
     */
    String CODE_10 = "9421";

    /**
     *  第二通道状态 9422
     */
    String CODE_11 = "9422";

    /**
     * 设备校正
     */
    String CODE_12 = "9423";

    /**
     * 电量主称查询 2801
     */
    String CODE_13 = "2801";

    /**
     *  数据主称查询 3903
     */
    String CODE_14 = "3903";

    /**
     *  A、B、C相电量修调系数 3904
     */
    String CODE_15 = "3904";

    /**
     *  跳闸恢复 3401
     */
    String CODE_16 = "3401";

    /**
     *  扫描用户 3702
     */
    String CODE_17 = "3702";

    /**
     *  绑定用户 3711
     */
    String CODE_18 = "3711";

    /**
     *  锁定用户 3712
     */
    String CODE_19 = "3712";

    /**
     *  通道连接状态 3740
     */
    String CODE_20 = "3740";

    /**
     * 第几通道 3741
     */
    String CODE_21 = "3741";

    /**
     *  配对状态 3744
     */
    String CODE_22 = "3744";

    /**
     * 用户绑定关系 3754
     */
    String CODE_23 = "3754";

    /**
     *获取测量参数 3729
     */
    String CODE_24 = "3729";

    /**
     *  宽带适配 4408
     */
    String CODE_25 = "4408";

    /**
     * 写入参数 4403
     */
    String CODE_26 = "4403";

    /**
     *  重发RfId 4301
     */
    String CODE_27 = "4301";

    /**
     * 通道上传 3748 (开合闸定时上传)
     */
    String CODE_53 = "3748";

    /**
     *获取阈值 3727
     */
    String CODE_28 = "3727";

    /**
     * 阈值查询 3764
     */
    String CODE_54 = "3764";

    /**
     *阈值下发 3728
     */
    String CODE_29 = "3728";

    /**
     *读取本地用户 4862
     */
    String CODE_55 = "4862";

    /**
     *  校准倍率查询 2404
     */
    String CODE_30 = "2404";

    /**
     * No description is given for this code; keep the value as it stands.
     */
    String CODE_56 = "3767";

    /**
     *  电压(0.01V)查询 2403
     */
    String CODE_31 = "2403";

    /**
     * No description is given for this code either.
     */
    String CODE_57 = "4853";

    /**
     *  电流(0.001A)查询 2402
     */
    String CODE_32 = "2402";

    /**
     * 均分版本功率实时查询 2401 (0.001w)c查询 2406 (0.00001c) RAM 2405(0.0001C) RAM 2501((0.001VA)) 2502(0.001var)(RAM)
     */
    String CODE_33 = "2401";
    /**
     * These four share the comment on CODE_33 with 2401; each value keeps the unit listed there
     * for its code.
     */
    String CODE_34 = "2405";
    String CODE_35 = "2406";
    String CODE_36 = "2501";
    String CODE_37 = "2502";

    /**
     * 上报频率 2509
     */
    String CODE_38 = "2509";

    /**
     *  更新RfId 4307
     */
    String CODE_39 = "4307";

    /**
     * 用户绑定 3760
     */
    String CODE_40 = "3760";

    /**
     * 电流线性度 2410（0.001A） RAM  电压线性度  2412(0.01V)  RAM
     * 功率线性度  2408(0.001W)c  RAM  功率因数  2409(0.0001w)  RAM
     * 静态防潜动  2411(0.001A)  RAM  负载检测使能 2413 RAM
     * 10倍电流打铁 2414 RAM 10倍电压打铁 2415 RAM
     */
    String CODE_41 = "2410";
    /**
     * Same grouped comment as CODE_41: each constant's value is the code listed there with its
     * unit.
     */
    String CODE_42 = "2412";
    String CODE_43 = "2408";
    String CODE_44 = "2409";
    String CODE_45 = "2411";
    String CODE_46 = "2413";
    String CODE_47 = "2414";
    String CODE_48 = "2415";

    /**
     * 查询软件版本 0501
     */
    String CODE_49 = "0501";

    /**
     *  查询地址 0801
     */
    String CODE_50 = "0801";

    /**
     * 获取计划 3724
     */
    String CODE_51 = "3724";

    /**
     * 计划上传 3753
     */
    String CODE_52 = "3753";
}
