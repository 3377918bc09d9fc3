// Stands in for OkHttpUtils (com.zhy:okhttputils): saves the response body to destDir/destFileName.
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> {
    private final String destDir;
    private final String destFileName;

    public FileCallBack(String destDir, String destFileName) {
        this.destDir = destDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        if (response.body() == null) {
            throw new IOException("empty response");
        }
        final long total = response.body().contentLength();
        File dir = new File(destDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        Handler main = new Handler(Looper.getMainLooper());
        InputStream in = response.body().byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            long sum = 0;
            int lastPercent = -1;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                sum += n;
                final float progress = total > 0 ? sum * 1f / total : 0f;
                // Progress is posted only when the whole percent changes, and never when
                // contentLength is unknown (-1); OkHttpUtils posts inProgress after every read.
                if (total > 0 && (int) (progress * 100) != lastPercent) {
                    lastPercent = (int) (progress * 100);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            inProgress(progress, total, id);
                        }
                    });
                }
            }
            out.flush();
        } catch (IOException e) {
            out.close();
            file.delete();
            throw e;
        } finally {
            out.close();
            in.close();
        }
        return file;
    }
}
