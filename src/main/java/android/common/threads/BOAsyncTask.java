package android.common.threads;

import android.os.AsyncTask;

/**
 * A background task: doInBackground runs on a worker thread, onPostExecute on the main thread.
 */
public abstract class BOAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
