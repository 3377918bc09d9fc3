/*
 * Click callback that receives the clicked view, its typed item and its position.
 */
package app.listener;

import android.view.View;

/**
 * 指定泛型
 *
 * @param <T>
 */
public interface ViewItemClickListener<T> {
    void onItemClick(View view, T t, int position);
}
