/*
 * Contract for looking up registered objects by class, and for getting the Android context and a
 * file storage path.
 */
package app.di;

import android.content.Context;

public interface BeanProvider {
    /**
     * 获取Bean对象
     * */
    <T> T getBean(Class<T> clazz);

    /**
     * 获取上下文
     * */
    Context getContext();

    /**
     * 获取文件储存路径
     * */
    String getFilePath();
}
