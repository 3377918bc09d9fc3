package app.ble.protocol;

/**
 * The values are 0 and 1; FEFD and FAF7 in the comments are not the constant values.
 */
public interface TypeCodes {

    /**
     * 第一类连接设备 FEFD
     */
    int TYPE_FIRST = 0;

    /**
     *  第二类连接设备 FAF7
     */
    int TYPE_SECOND = 1;
}
