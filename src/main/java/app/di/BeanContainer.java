/*
 * Keeps one object per class in a map and serves it, with the Android context and its
 * files-directory path, through BeanProvider.
 */
package app.di;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class BeanContainer implements BeanProvider{
    /**
     * Keyed by the exact registered class, so registering the same class again replaces its
     * earlier object.
     */
    private Map<Class<?>, Object> beans;

    private Context context;
    private String filePath;

    public BeanContainer(Context context) {
        this.beans = new HashMap<>();
        this.context = context;
        this.filePath=context.getFilesDir().getPath();
    }

    public final void registerBean(Class<?> cls, Object obj) {
        // This check keeps getBean's unchecked cast sound, because each stored object is an
        // instance of its key.
        if(!cls.isInstance(obj)){
            throw new IllegalArgumentException();
        }
        beans.put(cls, obj);
    }

    @Override
    public <T> T getBean(Class<T> cls) {
        return (T)beans.get(cls);
    }

    @Override
    public Context getContext() {
        return  context;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }
}
