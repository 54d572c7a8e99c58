/*
 * Carries one call's item, mode, notification timing and callback. The callback is a public field,
 * so sendRequest can clear it after a 404.
 */
package android.common.http;

public class RequestContext {
	public InvokeItem item;
	public int mode;
	public boolean notifyOnPost;
	public InvokeCallback callback;

	public RequestContext(InvokeItem item, int mode, boolean notifyOnPost, InvokeCallback callback) {
		this.item = item;
		this.mode = mode;
		this.notifyOnPost = notifyOnPost;
		this.callback = callback;
	}

	public RequestContext() {
		this.item = null;
		this.mode = 0;
		this.notifyOnPost = false;
		this.callback = null;
	}
}
