package app.shared.core.common.util.task;

/**
 * Steps of a task run by RequestExecutor: onPreExecute and onPostExecute on the main thread,
 * doInBackground on a worker thread, onError (before onPostExecute) when it threw.
 */
public abstract class RequestCallback {

    public void onPreExecute() {
    }

    public abstract void doInBackground();

    public void onError() {
    }

    public void onPostExecute() {
    }
}
