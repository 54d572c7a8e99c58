package android.common.download;

import android.common.cache.Cache;
import android.common.log.AppLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Runs downloads one at a time on a single worker thread started in the constructor and stores
 * results in the given cache.
 */
public class DownloadManager2 {
	private DownloadQueue queue;
	private Thread worker;
	private Hashtable<String, DownloadTask> tasksByUrl;
	/**
	 * Static, so every manager instance serialises addTask and deferTask on the same monitor.
	 */
	private static Object lock;
	private Cache storage;

	static {
		lock = new Object();
	}

	public DownloadManager2(Cache cache) {
		if (cache == null) {
			throw new IllegalArgumentException("cache cannot be null.");
		}

		this.storage = cache;
		startWorker();
	}

	private void startWorker() {
		queue = new DownloadQueue();
		tasksByUrl = new Hashtable<String, DownloadTask>();

		worker = new Thread(new DownloadThread());
		worker.start();
	}

	/**
	 * Enqueue a download task.
	 */
	public void addTask(DownloadTask task) {
		// A deferred task for the same url is forgotten once any task for that url is queued
		// again.
		synchronized (lock) {
			if (tasksByUrl.containsKey(task.url)) {
				tasksByUrl.remove(task.url);
			}
			queue.add(task);
		}
	}

	/**
	 * Defer a task so that it will not be downloaded immediately.
	 */
	public void deferTask(DownloadTask task) {
		// Deferred tasks are kept by url, so a later deferral of the same url replaces the earlier
		// one.
		synchronized (lock) {
			queue.remove(task);
			tasksByUrl.put(task.url, task);
		}
	}

	/**
	 * Stop downloading work thread.
	 * 
	 * NOTE: there might be downloading tasks in the queue.
	 */
	public void stopWorker() {
		worker.interrupt();
	}

	/**
	 * Sets a new storage media instead of previous one.
	 */
	public void setStorage(Cache cache) {
		// The worker reads this field on every task, so the change affects downloads that have not
		// started yet.
		this.storage = cache;
	}

	/**
	 * The listener always gets onComplete, with false on a non-200 status, an IOException or a
	 * runtime error such as a malformed URL; onLengthKnown comes only on 200 and may report -1
	 * when the length is unknown.
	 */
	private void download(DownloadTask task) {
		boolean succeeded = false;
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpGet request = new HttpGet(task.url);
			HttpResponse response = client.execute(request);

			if (response.getStatusLine().getStatusCode() == 200) {
				InputStream downloadContent = response.getEntity().getContent();

				long length = response.getEntity().getContentLength();
				task.listener.onLengthKnown(task, length);

				storage.putStream(task.cacheKey, downloadContent);
				succeeded = true;
			}
		} catch (IOException | RuntimeException e) {
			AppLog.error("DownloadManager", "Failed to download task from web."
					+ task.url, e);
		} finally {
			client.getConnectionManager().shutdown();
		}

		task.listener.onComplete(task, succeeded);
	}

	public class DownloadThread implements Runnable {
		@Override
		public void run() {
			DownloadTask task;
			try {
				while (true) {
					// When the queue is empty the loop sleeps briefly, where stopWorker's interrupt
					// ends it.
					if (queue.size() > 0) {
						task = queue.take();
					} else {
						Thread.sleep(10);
						continue;
					}

					// Content already in the cache is reported as a success without any network
					// request.
					if (storage.contains(task.cacheKey)) {
						task.listener.onComplete(task, true);
						continue;
					}

					download(task);
				}
			} catch (InterruptedException e) {
				AppLog.warn("DownloadManager.DownloadThread",
						"The downloading thread is interrupted.");
			}
		}
	}

}
