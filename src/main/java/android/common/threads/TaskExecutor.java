package android.common.threads;

import android.os.AsyncTask;

public class TaskExecutor {

    /**
     * Starts the task on the shared thread pool, so tasks run side by side.
     */
    @SafeVarargs
    public static <Params> void execute(BOAsyncTask<Params, ?, ?> task, Params... params) {
        // The default executor is serial and would queue tasks one after another.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
