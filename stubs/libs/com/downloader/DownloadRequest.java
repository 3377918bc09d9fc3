// Stands in for PRDownloader (com.mindorks.android:prdownloader): one download and its listeners.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The bytes go to fileName + ".temp" in dirPath, renamed to fileName once complete, so a file under
 * the final name is always whole. Pause keeps the partial file and resume asks the server for the rest
 * (Range); a server that ignores Range sends the whole file again. Listeners run on the main thread.
 */
public class DownloadRequest {
    /**
     * Downloads go over one shared OkHttp client here, while PRDownloader by default fetches
     * through HttpURLConnection.
     */
    private static volatile OkHttpClient CLIENT = new OkHttpClient();

    /**
     * PRDownloader has no such call; the client is rebuilt around the interceptor, so only calls
     * made after this go through it.
     */
    static synchronized void addInterceptor(okhttp3.Interceptor interceptor) {
        CLIENT = CLIENT.newBuilder().addInterceptor(interceptor).build();
    }
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "downloader");
            t.setDaemon(true);
            return t;
        }
    });

    private enum State { IDLE, RUNNING, PAUSED, CANCELLED, DONE }

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;
    private State state = State.IDLE;
    private Call call;
    private int downloadId;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the download from scratch; returns the id for PRDownloader.pause/resume/cancel. */
    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        // Ids count up from 1 with each start here, unlike PRDownloader, which derives the id from
        // url, dirPath and fileName, so starting the same download again gives the same id.
        downloadId = PRDownloader.register(this);
        tempFile().delete();
        run();
        return downloadId;
    }

    synchronized void pause() {
        if (state == State.RUNNING) {
            state = State.PAUSED;
            if (call != null) {
                call.cancel();
            }
        }
    }

    void resume() {
        synchronized (this) {
            if (state != State.PAUSED) {
                return;
            }
        }
        run();
    }

    void cancel() {
        boolean running;
        synchronized (this) {
            if (state == State.DONE || state == State.CANCELLED) {
                return;
            }
            running = state == State.RUNNING;
            state = State.CANCELLED;
            if (call != null) {
                call.cancel();
            }
        }
        if (!running) {
            // No worker left to notice: clean up here.
            tempFile().delete();
            post(new Runnable() {
                @Override
                public void run() {
                    if (onCancelListener != null) {
                        onCancelListener.onCancel();
                    }
                }
            });
        }
    }

    private File tempFile() {
        return new File(dirPath, fileName + ".temp");
    }

    private void post(Runnable r) {
        main.post(r);
    }

    private void run() {
        synchronized (this) {
            state = State.RUNNING;
            call = null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (onStartOrResumeListener != null) {
                    onStartOrResumeListener.onStartOrResume();
                }
            }
        });
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                download();
            }
        });
    }

    private void download() {
        File temp = tempFile();
        try {
            File dir = new File(dirPath);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            long have = temp.isFile() ? temp.length() : 0;
            Request.Builder builder = new Request.Builder().url(url);
            if (have > 0) {
                builder.header("Range", "bytes=" + have + "-");
            }
            Call c = CLIENT.newCall(builder.build());
            synchronized (this) {
                if (state != State.RUNNING) {
                    throw new IOException("stopped");
                }
                call = c;
            }
            Response response = c.execute();
            try {
                if (!response.isSuccessful() || response.body() == null) {
                    // The Error passed on carries no detail here, unlike PRDownloader's, which
                    // tells a server error from a connection error.
                    fail(temp, new Error());
                    return;
                }
                boolean append = response.code() == 206;
                if (!append) {
                    have = 0;
                }
                long length = response.body().contentLength();
                copy(response.body().byteStream(), temp, append, have, length < 0 ? -1 : have + length);
            } finally {
                response.close();
            }
            File target = new File(dir, fileName);
            target.delete();
            if (!temp.renameTo(target)) {
                throw new IOException("cannot rename " + temp + " to " + target);
            }
            synchronized (this) {
                state = State.DONE;
            }
            PRDownloader.finished(downloadId);
            post(new Runnable() {
                @Override
                public void run() {
                    if (onDownloadListener != null) {
                        onDownloadListener.onDownloadComplete();
                    }
                }
            });
        } catch (Exception e) {
            State now;
            synchronized (this) {
                now = state;
            }
            if (now == State.PAUSED) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (onPauseListener != null) {
                            onPauseListener.onPause();
                        }
                    }
                });
            } else if (now == State.CANCELLED) {
                temp.delete();
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (onCancelListener != null) {
                            onCancelListener.onCancel();
                        }
                    }
                });
            } else {
                fail(temp, new Error());
            }
        }
    }

    private void copy(InputStream in, File temp, boolean append, long done, final long total) throws IOException {
        FileOutputStream out = new FileOutputStream(temp, append);
        try {
            byte[] buf = new byte[8192];
            int lastPercent = -1;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                int percent = total > 0 ? (int) (done * 100 / total) : -1;
                if (total > 0 && percent != lastPercent) {
                    lastPercent = percent;
                    final Progress progress = new Progress(done, total);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (onProgressListener != null) {
                                onProgressListener.onProgress(progress);
                            }
                        }
                    });
                }
            }
        } finally {
            out.close();
            in.close();
        }
    }

    private void fail(File temp, final Error error) {
        synchronized (this) {
            state = State.DONE;
        }
        temp.delete();
        PRDownloader.finished(downloadId);
        post(new Runnable() {
            @Override
            public void run() {
                if (onDownloadListener != null) {
                    onDownloadListener.onError(error);
                }
            }
        });
    }
}
