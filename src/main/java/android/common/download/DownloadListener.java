/*
 * Callbacks through which a download reports progress, content length, a cache hit and completion
 * with success.
 */
package android.common.download;

public interface DownloadListener {

	void onProgress(DownloadTask task, int percentage);

	void onLengthKnown(DownloadTask task, long length);

	void onCached(DownloadTask task, boolean fromCache);

	void onComplete(DownloadTask task, boolean succeeded);
}
