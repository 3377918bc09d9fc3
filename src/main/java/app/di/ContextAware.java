/*
 * Contract for objects that accept an Android Context through a setter.
 */
package app.di;

import android.content.Context;

public interface ContextAware {
    void setContext(Context context);
}
