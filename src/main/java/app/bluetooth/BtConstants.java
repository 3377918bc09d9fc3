/*
 * Shared constants: the app name, the standard Serial Port Profile UUID used for RFCOMM serial
 * links, number codes for modes, levels, statuses and codes, and the keys for an intent extra and
 * a toast type.
 */
package app.bluetooth;

import java.util.UUID;

/**
 * 一些常量 业务常量、数据等等
 */
public interface BtConstants {

    /**
     * 程序名
     */
    String APP_NAME = "Arduino - Android";

    /**
     * 系统配置的SPP的UUID
     */
    UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");

    /**
     * MODE_NORMAL has the same value as MODE_ONE, so comparing values cannot tell them apart.
     */
    int MODE_NORMAL = 1;
    int CODE_BASE = 101;
    int STATUS_OK = 1;
    int STATUS_ERROR = 2;
    int CODE_ALT_BASE= 202;
    /**
     * 高级别
     */
    int LEVEL_HIGH = 3;
    /**
     * 低级别
     */
    int LEVEL_LOW = 4;

    /**
     * 无状态
     */
    int MODE_NONE = 0;
    /**
     * 模式一
     */
    int MODE_ONE = 1;
    /**
     * 模式二
     */
    int MODE_TWO = 2;
    /**
     * 模式三
     */
    int MODE_THREE = 3;

    /**
     * 连接设备的 Extra 键
     */
    String EXTRA_DEVICE_KEY = "EXTRA_DEVICE";
    String TOAST_TYPE = "toast";

}
