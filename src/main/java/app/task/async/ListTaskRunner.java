/*
 * Runs one ListTaskCallback at a time on AsyncTask's thread pool. load builds the list in the
 * background; on completion onResult receives the list and onFinish follows, while after a cancel
 * only onFinish runs. While a task sits in the stack, execute, putData and setCallback are
 * ignored, so configuration only changes between runs. Caller data is stored by int key in a
 * SparseArray, with key 0 used by setData and getData.
 */
package app.task.async;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.SparseArray;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class ListTaskRunner<T> {

    /**
     * Tasks in flight; each removes itself in onPostExecute or onCancelled.
     */
    private Stack<ListLoadTask> tasks = null;
    private ListTaskCallback<T> callback;
    private SparseArray<Object> data;

    private Context context;

    public ListTaskRunner(Context context, ListTaskCallback<T> callback) {
        this.context = context;
        this.callback = callback;
        this.tasks = new Stack<>();
        this.data = new SparseArray<>();
    }

    public void putData(int key, Object data) {
        if (!isEmpty())
            return;
        this.data.put(key, data);
    }

    public void setData(Object data) {
        putData(0, data);
    }

    public boolean isEmpty() {
        return tasks.size() == 0;
    }

    public void setCallback(ListTaskCallback<T> callback) {
        if (!isEmpty())
            return;
        this.callback = callback;
    }

    public class ListLoadTask extends AsyncTask<Void, Integer, List<T>> {
        private ListTaskCallback<T> callback;

        public ListLoadTask(ListTaskCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public List<T> doInBackground(Void... params) {
            // With no callback the result is null, and onPostExecute then skips delivery.
            if(callback != null)
                return callback.load();
            return null;
        }

        @Override
        public void onPostExecute(List<T> result) {
            tasks.remove(this);
            if(callback != null) {
                callback.onResult(result);
                callback.onFinish();
            }
        }

        /**
         * A cancelled task skips onResult but still calls onFinish, so cleanup placed there runs
         * on both paths.
         */
        @Override
        public void onCancelled() {
            super.onCancelled();
            tasks.remove(this);
            if(callback!=null)
                callback.onFinish();
        }
    }

    public void cancelAll() {
        if (this.isEmpty())
            return;

        Iterator<ListLoadTask> taskIter = tasks.iterator();
        while (taskIter.hasNext()) {
            try {
                ListLoadTask task = taskIter.next();
                if (task == null) continue;
                // Only tasks still RUNNING are cancelled, and cancel(true) may interrupt the load
                // thread. Any exception while iterating is printed so the remaining tasks are
                // still visited.
                if (task.getStatus() == AsyncTask.Status.RUNNING)
                    task.cancel(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void execute() {
        // A second execute while one task is pending is ignored rather than queued.
        if (!isEmpty())
            return;
        synchronized (this) {
            ListLoadTask task;
            int version = Build.VERSION.SDK_INT;
            // The callback is captured here, so setCallback can only affect the next run.
            task = new ListLoadTask(callback);
            // API levels below 11 use plain execute; newer ones send the task to the shared thread
            // pool explicitly.
            if (version < 11)
                task.execute();
            else
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // The task is recorded only after it is started, which blocks further execute calls
            // until it completes.
            tasks.add(task);
        }


    }

    public Object getData() {
        return this.getDataAt(0);
    }

    public Object getDataAt(int key) {
        return data.get(key);
    }

}
