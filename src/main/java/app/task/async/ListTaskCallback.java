/*
 * Background list load, then result delivery, then a finish notice, run by ListTaskRunner.
 */
package app.task.async;

import java.util.List;

public interface ListTaskCallback<T> {
    List<T> load();
    void onResult(List<T> result);
    void onFinish();
}
