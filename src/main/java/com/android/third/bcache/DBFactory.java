/*
 * Keeps a registry of objects keyed by class and, through BeanProvider, exposes the app context
 * and its internal files directory path; callers register instances with addBean and read them
 * back with getBean.
 */
package com.android.third.bcache;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class DBFactory implements app.di.BeanProvider {
    private Map<Class<?>, Object> beans = new HashMap<>();
    private Context context;
    private String filePath;

    public DBFactory(Context context) {
        this.context = context;
        filePath = context.getFilesDir().getPath();
    }

    /**
     * Rejects a bean that is not an instance of its key class, so the unchecked cast in getBean
     * holds for anything registered; adding the same class again replaces the earlier bean.
     */
    public final void addBean(Class<?> clazz, Object bean) {
        if (!clazz.isInstance(bean))
            throw new IllegalArgumentException();

        beans.put(clazz, bean);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> clazz) {
        // Lookup uses the exact class key, so a subtype or an unregistered class yields null.
        T ret = (T) beans.get(clazz);
        return ret;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }
}
