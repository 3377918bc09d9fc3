/*
 * Three int constants for the first, second and third states, 0 through 2.
 */
package app.ble.protocol;

public interface StateCodes {

    /**
     *  第一次
     */
    int STATE_FIRST = 0;

    /**
     *  第二次
     */
    int STATE_SECOND = 1;

    /**
     *  第三次
     */
    int STATE_THIRD = 2;
}
