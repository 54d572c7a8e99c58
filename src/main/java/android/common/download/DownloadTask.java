/*
 * Describes one download: its URL, a fresh Guid, and a cache key, which is the MD5 of the URL
 * bytes when the given key is null or empty.
 */
package android.common.download;

import android.common.Guid;
import android.common.Md5Util;
import android.text.TextUtils;

public class DownloadTask {
	public Guid guid;
	public String url;
	public String cacheKey;
	public Object tag;

	DownloadListener listener;

	public DownloadTask(String urlForDownload, String key, DownloadListener listener) {
		url = urlForDownload;
		guid = Guid.newGuid();

		if (TextUtils.isEmpty(key)) {
			cacheKey = Md5Util.md5(urlForDownload.getBytes());
		} else {
			cacheKey = key;
		}

		this.listener = listener;
	}
}
