/*
 * Runs one AsyncTaskCallback at a time on AsyncTask's thread pool. load runs in the background; on
 * completion onResult and then onFinish follow, while after a cancel only onFinish runs. A stack
 * tracks the task in flight, and while it is non-empty execute, putData and setCallback are
 * ignored, so configuration only changes between runs. Caller data is kept in a SparseArray by int
 * key, with key 0 read and written through getData and setData.
 */
package app.task.async;

import android.os.AsyncTask;
import android.os.Build;
import android.util.SparseArray;

import java.util.Iterator;
import java.util.Stack;

public class AsyncTaskRunner<T> {

    /**
     * Holds tasks in flight; each task removes itself when it completes or is cancelled.
     */
    private Stack<LoadTask> tasks = null;
    private AsyncTaskCallback<T> callback;
    private SparseArray<Object> data;

    public AsyncTaskRunner(AsyncTaskCallback<T> callback) {
        this.callback = callback;
        this.data = new SparseArray<>();
        tasks = new Stack<LoadTask>();
    }

    public void putData(int key, Object data) {
        if (!isEmpty())
            return;
        this.data.put(key, data);
    }

    public void setData(Object data) {
        putData(0, data);
    }

    public void cancelAll() {
        if (this.isEmpty())
            return;

        Iterator<LoadTask> taskIter = tasks.iterator();
        while (taskIter.hasNext()) {
            try {
                LoadTask task = taskIter.next();
                if (task == null)
                    continue;
                // Only RUNNING tasks are cancelled. cancel(true) may interrupt the load thread,
                // and onCancelled then removes the task and calls onFinish.
                if (task.getStatus() == AsyncTask.Status.RUNNING)
                    task.cancel(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void execute() {
        if (!isEmpty())
            return;
        synchronized (this) {
            LoadTask task;
            int version = Build.VERSION.SDK_INT;
            // The task captures the callback current at this moment.
            task = new LoadTask(callback);
            // Below API 11 plain execute is used; from API 11 on the task goes to the shared
            // thread pool explicitly, so runners do not queue behind each other.
            if (version < 11)
                task.execute();
            else
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // The task is recorded after it starts, which makes later execute calls no-ops until
            // it finishes.
            tasks.add(task);
        }

    }

    public Object getData() {
        return this.getDataAt(0);
    }

    public Object getDataAt(int key) {
        return data.get(key);
    }

    public boolean isEmpty() {
        return tasks.size() == 0;
    }

    public void setCallback(AsyncTaskCallback<T> callback) {
        if (!isEmpty())
            return;
        this.callback = callback;
    }

    public class LoadTask extends AsyncTask<Void, Integer, T> {
        private AsyncTaskCallback<T> callback;

        public LoadTask(AsyncTaskCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public T doInBackground(Void... params) {
            if(callback != null)
                return callback.load();
            return null;
        }

        /**
         * On cancel, onResult is skipped and only onFinish runs, so callers can use onFinish for
         * cleanup on either path.
         */
        @Override
        public void onCancelled() {
            super.onCancelled();
            tasks.remove(this);
            if(callback != null)
                callback.onFinish();
        }

        @Override
        public void onPostExecute(T result) {
            tasks.remove(this);
            if(callback != null) {
                callback.onResult(result);
                callback.onFinish();
            }
        }
    }

}
