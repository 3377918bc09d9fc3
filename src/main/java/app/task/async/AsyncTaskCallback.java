/*
 * Background load, then result delivery, then a finish notice, run by AsyncTaskRunner.
 */
package app.task.async;

public interface AsyncTaskCallback<T> {
    T load();
    void onResult(T result);
    void onFinish();
}
