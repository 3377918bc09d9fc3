/*
 * A static slot for the single process-wide BeanProvider. getProvider returns null until
 * setProvider has been called.
 */
package app.di;

public final class BeanHolder {
    private static BeanProvider provider;

    public static BeanProvider getProvider() {
        return provider;
    }

    public static void setProvider(BeanProvider provider) {
        BeanHolder.provider = provider;
    }
}
