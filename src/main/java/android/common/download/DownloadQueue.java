package android.common.download;

import android.common.Guid;
import android.common.exception.ApplicationException;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.Semaphore;

/**
 * FIFO of download tasks with a lookup by guid; the semaphore's permit count tracks how many tasks
 * are queued.
 */
class DownloadQueue {

	private Object lock = new Object();
	private LinkedList<DownloadTask> queue;
	private HashMap<Guid, DownloadTask> tasksById;
	private Semaphore available;

	public DownloadQueue() {
		this.queue = new LinkedList<DownloadTask>();
		this.tasksById = new HashMap<Guid, DownloadTask>();
		this.available = new Semaphore(0);
	}

	/**
	 * The permit is released under the lock, after the task is in both collections, so take()
	 * never finds the list empty once it holds a permit.
	 */
	public void add(DownloadTask task) {
		synchronized (lock) {
			queue.add(task);
			tasksById.put(task.guid, task);
			available.release();
			lock.notifyAll();
		}
	}

	public boolean contains(DownloadTask task) {
		synchronized (lock) {
			return tasksById.containsKey(task.guid);
		}
	}

	/**
	 * Removing a queued task also consumes one permit so the count stays equal to the queue
	 * length; returns false when the guid is not queued.
	 */
	public boolean remove(DownloadTask task) {
		synchronized (lock) {
			boolean ret = false;
			if (tasksById.containsKey(task.guid)) {
				DownloadTask download = tasksById.get(task.guid);
				tasksById.remove(task.guid);
				queue.remove(download);
				if (!available.tryAcquire()) {
					throw new ApplicationException("DownloadHighList.remove",
							"Failed to acquire when removing one DownloadTask");
				}

				ret = true;
			}
			return ret;
		}
	}

	/**
	 * Waits on the lock while nothing is queued, which lets add() take the lock, release a permit
	 * and wake this call.
	 */
	public DownloadTask take() throws InterruptedException {
		synchronized (lock) {
			while (!available.tryAcquire()) {
				lock.wait();
			}
			DownloadTask task = queue.removeFirst();
			tasksById.remove(task.guid);
			return task;
		}
	}

	/**
	 * Read under the lock, so the worker sees tasks added by other threads; the value may still
	 * be stale when the caller uses it.
	 */
	public int size() {
		synchronized (lock) {
			return queue.size();
		}
	}
}
