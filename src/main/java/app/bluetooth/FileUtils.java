/*
 * Provides a shared cached thread pool and a helper that creates a directory path and logs whether
 * mkdirs created it.
 */
package app.bluetooth;

import android.util.Log;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FileUtils {

    private static final String LOG_TAG = "f";

    public static final Executor EXECUTOR =Executors.newCachedThreadPool();

    public static void createDirectory(String path){

        File directory = new File(path);

        // mkdirs returns false when the directory already exists or cannot be created. The result
        // is only logged.
        boolean result = directory.mkdirs();

        Log.d(LOG_TAG,"mkdirs: "+result);
    }

}
