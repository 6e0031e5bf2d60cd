/*
 * Runs a RequestCallback's steps in a fixed order. onPreExecute runs on the calling thread and
 * doInBackground on a shared cached thread pool. onError runs if the work threw an Exception, then
 * onPostExecute always runs, both posted to the main looper.
 */
package app.shared.core.common.util.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a RequestCallback's work off the main thread.
 */
public final class RequestExecutor {

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    public static void execute(final RequestCallback callback) {
        callback.onPreExecute();
        final Handler main = new Handler(Looper.getMainLooper());
        WORKERS.execute(() -> {
            boolean failed = false;
            try {
                callback.doInBackground();
            } catch (Exception e) {
                failed = true;
            }
            // A lambda can only capture effectively final locals, hence this copy of failed.
            final boolean error = failed;
            main.post(() -> {
                if (error) {
                    callback.onError();
                }
                callback.onPostExecute();
            });
        });
    }
}
