/*
 * Reports whether a call arrives within 2000 ms of the previous one, using one timestamp shared by
 * every caller in the process.
 */
package app.util;

public class CallThrottle {
    /**
     * 函数最后调用时间
     */
    private static long lastCallTime = 0;
    /**
     * 间隔时间（毫秒）
     */
    private static final int THROTTLE_INTERVAL_MS = 2000;

    /*重置最后次数*/
    public static void resetLastCallTime() {
        lastCallTime = 0;
    }

    public static boolean isWithinThrottleWindow() {
        long currentTime = System.currentTimeMillis();
        boolean result = (currentTime - lastCallTime) <= THROTTLE_INTERVAL_MS;
        // The timestamp updates even when the result is true, so steady calls every 1500 ms all
        // report true; after a reset the first call reports false.
        lastCallTime = currentTime;
        return result;
    }
}
