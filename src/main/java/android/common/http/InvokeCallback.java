/*
 * A pair of outcome callbacks; the flag tells whether the item was filled from the cache.
 */
package android.common.http;

public interface InvokeCallback {
	void onSuccess(InvokeItem item , boolean valueIsFromCache);
	void onFailure(InvokeItem item , boolean valueIsFromCache);
}
