/*
 * Three int constants for the first, second and third modes, 0 through 2.
 */
package app.ble.protocol;

public interface ModeCodes {

    /**
     *  第一次
     */
    int MODE_FIRST = 0;

    /**
     *  第二次
     */
    int MODE_SECOND = 1;

    /**
     *  第三次
     */
    int MODE_THIRD = 2;
}
