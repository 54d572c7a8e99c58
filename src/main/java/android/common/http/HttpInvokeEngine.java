/*
 * Sends GET and POST requests described by InvokeItem objects against a base URL. It caches
 * non-empty response bodies under the item's cache key, either in a supplied Cache or, when none
 * was given, in HttpCacheStore. invoke picks a mode and queues CacheReadTask and InvokeTask on
 * TaskExecutor; the cache task's callback can then queue the network task, so a caller may get two
 * notifications for one call. invokeSync runs the same cache and network steps on the calling
 * thread. sendRequest builds headers from the auth token and extra headers, passes a 401 to the
 * auth listener and a 404 to the session, and stores the status and response on the item.
 */
package android.common.http;

import android.common.Refreshable;
import android.common.ResultCallback;
import android.common.StreamUtility;
import android.common.UrlUtility;
import android.common.cache.Cache;
import android.common.exception.ApplicationException;
import android.common.log.AppLog;
import android.common.threads.BOAsyncTask;
import android.common.threads.TaskExecutor;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class HttpInvokeEngine {
	public static final String METHOD_GET = "GET";
	public static final String METHOD_POST = "POST";

	/**
	 * Both timeouts are in milliseconds, 30 seconds each, and are applied to every client that
	 * createClient builds.
	 */
	private int connectTimeout = 30 * 1000;
	private int socketTimeout = 30 * 1000;
	/**
	 * Extra headers are added to every request after the auth headers; null means none.
	 */
	private HashMap<String, String> extraHeaders = null;

	private String baseUrl;
	private String authToken;
	private ResultCallback authListener;
	/**
	 * When null, every cache read and write falls back to the static HttpCacheStore, which needs
	 * HttpCacheStore.init first.
	 */
	private Cache cacheStore;
	/**
	 * Public and optional; when it is set, a 404 response calls its refresh and drops the
	 * context's callback.
	 */
	public Refreshable session;

	public HttpInvokeEngine(String baseUrl, String authToken, ResultCallback authListener) {
		this.baseUrl = baseUrl;
		this.authToken = authToken;
		this.authListener = authListener;
	}

	public HttpInvokeEngine(String baseUrl, String authToken, ResultCallback authListener, Cache cacheStore) {
		this.baseUrl = baseUrl;
		this.authToken = authToken;
		this.authListener = authListener;
		this.cacheStore = cacheStore;
	}

	public void setExtraHeaders(HashMap<String, String> extraHeaders) {
		this.extraHeaders = extraHeaders;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public String getAuthToken() {
		return authToken;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	/**
	 * Builds and executes one request. It returns the body text for status 200 or 201 and an empty
	 * string otherwise. The other effects are side effects: the status and response are stored on
	 * the item, a 401 calls authListener, and a 404 with a session clears context.callback.
	 */
	private String sendRequest(RequestContext context) throws ClientProtocolException, IOException, ApplicationException {
		InvokeItem item = context.item;
		DefaultHttpClient httpClient = null;
		HttpUriRequest request = null;
		HttpResponse response = null;
		String method = item.getMethod();
		String urlStr = null;
		if (item.getPath() != null && !item.getPath().equals("")) {
			urlStr = UrlUtility.joinPath(baseUrl, item.getPath());
		} else {
			urlStr = baseUrl;
		}
		boolean secure = false;
		// secure is true for an https URL or an item marked secure. It picks the scheme prefix
		// added below and decides which client createClient builds.
		if (urlStr.toLowerCase().startsWith("https://") || item.isSecure()) {
			secure = true;
		}
		if (urlStr.indexOf("://") < 0) {
			urlStr = (secure ? "https://" : "http://") + urlStr;
		}
		// Only GET and POST are built. Any other method throws before the try below, so it reaches
		// the caller's catch without setting status 501.
		if (method.equals(METHOD_POST)) {
			HttpPost postRequest = new HttpPost(urlStr);
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			// Form parameters take priority: when present, they are sent URL-encoded and the body
			// string is ignored. Otherwise the body is sent as UTF-8 text.
			if (item.getFormParams() != null && !item.getFormParams().isEmpty()) {
				for (Map.Entry<String, String> entry : item.getFormParams().entrySet()) {
					nvps.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
				}
				postRequest.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
			} else {
				postRequest.setEntity(new StringEntity(item.getBody(), HTTP.UTF_8));
			}
			request = postRequest;
		} else if (method.equals(METHOD_GET)) {
			request = new HttpGet(urlStr);
		} else {
			throw new RuntimeException("HttpInvokeEngine does not support method " + method);
		}
		// Unauthorized items ask for gzip and send the token in a "token" header, but only when
		// they are cacheable. Authorized items send the token as Authorization and ask for JSON.
		if (!item.isAuthorized()) {
			if (item.isCacheable()) {
				request.setHeader("token", authToken);
			}
			request.addHeader("Accept-Encoding", "gzip");
			request.addHeader("Connection", "Keep-Alive");
		} else {
			request.setHeader("Authorization", authToken);
			request.addHeader("accept", "application/json");
		}
		if (extraHeaders != null) {
			// Extra headers are added, not set, so a header with the same name already on the
			// request is sent twice.
			for (String key : extraHeaders.keySet()) {
				request.addHeader(key, extraHeaders.get(key));
			}
		}
		AppLog.info("Network", "Http request " + method + " " + urlStr);
		String result = "";
		try {
			// Each request gets a client of its own, so no connection is reused between calls.
			httpClient = createClient(secure, item);
			response = httpClient.execute(request);
			int statusCode = response.getStatusLine().getStatusCode();

			item.setStatusCode(statusCode);
			item.setResponse(response);

			if (statusCode == 200 || statusCode == 201) {
				if (!item.getMethod().equals(METHOD_POST) && !item.getMethod().equals(METHOD_GET)) {
					AppLog.error("HttpInvokeEngine", "No method type support");
					return "";
				}
				HttpEntity entity = response.getEntity();
				InputStream ins = entity.getContent();
				Header contentEncoding = response.getFirstHeader("Content-Encoding");
				// The body is unzipped only when the server labels it gzip, which matches the
				// Accept-Encoding header sent for unauthorized items.
				if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
					ins = new GZIPInputStream(ins);
				}
				result = StreamUtility.readText(ins);
				AppLog.info("HttpInvokeEngine", "url=" + urlStr + "result=" + result);
				ins.close();
			} else if (statusCode == 401) {
				AppLog.warn("HttpInvokeEngine", "AuthorizationFailed");
				// The listener gets this engine and the request context; the method then returns
				// an empty string.
				authListener.onResult(this, context);
			} else if (statusCode == 404) {
				AppLog.error("HttpInvokeEnigne", "Url = " + item.getPath() + " page not found, error " + statusCode);
				if (session != null) {
					session.refresh();
					// Clearing the callback here stops InvokeTask from notifying after a 404.
					// Without a session, the empty result is reported as a failure instead.
					context.callback = null;
				}
			} else {
				String errMsg;
				if (item.getMethod().equals(METHOD_POST)) {
					errMsg = "Http response status code : " + String.valueOf(statusCode) + " Url : " + (urlStr)
							+ " Method : post." + " Content " + item.getFormParams();
				} else {
					errMsg = "Http response status code :" + String.valueOf(statusCode) + " Url : " + (urlStr)
							+ " Method : get.";
				}
				AppLog.error("HttpInvokeEngine", errMsg);
				throw new ApplicationException(errMsg);
			}
		} catch (Exception e) {
			// Any exception inside the try lands here, including the ApplicationException raised
			// for other statuses. The status becomes 501 and the result gathered so far is
			// returned, usually empty.
			item.setStatusCode(501);
			AppLog.error("HttpInvokeEngine", "Url=" + urlStr + " Exception=" + e.toString() + " result=" + item.getResult());
		} finally {
			// Closes the connection and any unread body; each request has a client of its own.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return result;
	}

	/**
	 * Both kinds of client take their timeouts from a fresh parameter set. For https, the client
	 * gets a registry holding only an https scheme on port 443 with strict host name checking, and
	 * the same verifier becomes the process-wide default for HttpsURLConnection. A key store
	 * failure is printed and gives null.
	 */
	private final DefaultHttpClient createClient(boolean https, InvokeItem item) throws UnrecoverableKeyException,
			NoSuchAlgorithmException, KeyManagementException {
		HttpParams base = new DefaultHttpClient().getParams();
		HttpConnectionParams.setSoTimeout(base, socketTimeout);
		HttpConnectionParams.setConnectionTimeout(base, connectTimeout);
		if (https) {
			try {
				X509HostnameVerifier verifier = SSLSocketFactory.STRICT_HOSTNAME_VERIFIER;
				SchemeRegistry schemeRegistry = new SchemeRegistry();
				KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
				trustStore.load(null, null);
				SSLSocketFactory sf = new TrustAllSocketFactory(trustStore);
				sf.setHostnameVerifier(verifier);
				schemeRegistry.register(new Scheme("https", sf, 443));
				SingleClientConnManager manager = new SingleClientConnManager(base, schemeRegistry);
				DefaultHttpClient client = new DefaultHttpClient(manager, base);
				HttpsURLConnection.setDefaultHostnameVerifier(verifier);
				return client;
			} catch (KeyStoreException | CertificateException | IOException e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return new DefaultHttpClient(base);
		}
	}

	/**
	 * Returns the item filled and parsed from the cache. It returns null for an unsupported method
	 * or an empty or missing entry, and parse errors propagate to the caller.
	 */
	public InvokeItem loadFromCache(InvokeItem item) throws Exception {

		if (item.isSupportedMethod()) {
			String key = item.buildCacheKey(baseUrl);
			String value;
			if (cacheStore != null) {
				value = cacheStore.getString(key);
			} else {
				value = HttpCacheStore.getValue(key);
			}
			if (!TextUtils.isEmpty(value)) {
				item.setResult(value);
				item.parseResult();
				return item;
			}
		}
		return null;
	}

	/**
	 * Runs on the calling thread and always returns the same item. Mode 3 always asks the server,
	 * mode 1 asks only when the cache entry is empty, and every other mode does nothing. Errors
	 * are logged, leaving the item as far as it got. The context has no callback, so a 404 changes
	 * nothing here.
	 */
	public InvokeItem invokeSync(InvokeItem item, int mode) {
		RequestContext context = new RequestContext(item, mode, true, null);
		String result = null;
		try {
			// The key is built before the switch, so a failing key build skips the request
			// entirely.
			String key = item.buildCacheKey(baseUrl);
			String cache = null;
			String valueread = null;
			switch (mode) {
			// always asks the server
			case 3:
				result = sendRequest(context);
				valueread = result;
				break;
			// asks the server only when nothing is cached
			case 1:
				if (cacheStore != null) {
					cache = cacheStore.getString(key);
				} else {
					cache = HttpCacheStore.getValue(key);
				}
				if (TextUtils.isEmpty(cache)) {
					result = sendRequest(context);
					valueread = result;
				} else {
					item.setResult(cache);
					item.parseResult();
				}
				break;
			default:
				break;
			}
			// Only non-empty server bodies are cached and parsed. On a cache hit in mode 1 the
			// item is filled from the cache above.
			if (!TextUtils.isEmpty(valueread)) {
				if (cacheStore != null) {
					cacheStore.putString(key, valueread);
				} else {
					HttpCacheStore.putValue(key, valueread);
				}
				item.setResult(valueread);
				item.parseResult();
			}
		} catch (Exception ex) {
			AppLog.info("GetHttpRequest", "failed : " + item.getPath(), ex);
		}
		return item;
	}

	/**
	 * Queues tasks and returns at once; notifyOnPost chooses whether callbacks run from the
	 * background work or from onPostExecute. Modes 0, 1, 2 and 4 need a GET or POST item and
	 * otherwise do nothing, with only mode 2 logging it. In the chained modes the caller's
	 * callback is wrapped, so the network task is queued only after the cache read has reported.
	 */
	public void invoke(InvokeItem item, int mode, boolean notifyOnPost, InvokeCallback callback) {
		final RequestContext context = new RequestContext(item, mode, notifyOnPost, callback);

		switch (mode) {
		// cache first, then always the server
		case 0: {
			// Both cache outcomes are passed on and then followed by a network request, so a cache
			// hit can be followed by a second notification from the server.
			if (item.isSupportedMethod()) {
				TaskExecutor.execute(new CacheReadTask(item, new InvokeCallback() {

					@Override
					public void onSuccess(InvokeItem item, boolean valueIsFromCache) {
						callback.onSuccess(item, valueIsFromCache);
						TaskExecutor.execute(new InvokeTask(context, callback, notifyOnPost, false));
					}

					@Override
					public void onFailure(InvokeItem item, boolean valueIsFromCache) {
						callback.onFailure(item, valueIsFromCache);
						TaskExecutor.execute(new InvokeTask(context, callback, notifyOnPost, false));
					}
				}, cacheStore, notifyOnPost));
			}

		}
			break;
		// cache first, the server only on a cache miss
		case 1: {
			// A cache hit ends here; only a miss reports failure and then queues the request.
			if (item.isSupportedMethod()) {
				TaskExecutor.execute(new CacheReadTask(item, new InvokeCallback() {

					@Override
					public void onSuccess(InvokeItem item, boolean valueIsFromCache) {
						callback.onSuccess(item, valueIsFromCache);
					}

					@Override
					public void onFailure(InvokeItem item, boolean valueIsFromCache) {
						callback.onFailure(item, valueIsFromCache);
						TaskExecutor.execute(new InvokeTask(context, callback, notifyOnPost, false));
					}
				}, cacheStore, notifyOnPost));
			}
		}
			break;
		// server only
		case 3:
			TaskExecutor.execute(new InvokeTask(context, callback, notifyOnPost, false));
			break;
		// cache only
		case 2: {
			if (item.isSupportedMethod()) {
				TaskExecutor.execute(new CacheReadTask(item, callback, cacheStore, notifyOnPost));
			} else {
				AppLog.error("HttpInvokeEngine", "The invoke requires the cached result. but the invoke item cannot be cached."
						+ item.getPath());
			}
		}
			break;
		// cache first, then the server, reporting only a changed result
		case 4: {
			// Works like mode 0, but the network task compares its body with the cached result and
			// stays silent when they match.
			if (item.isSupportedMethod()) {
				TaskExecutor.execute(new CacheReadTask(item, new InvokeCallback() {

					@Override
					public void onSuccess(InvokeItem item, boolean valueIsFromCache) {
						callback.onSuccess(item, valueIsFromCache);
						TaskExecutor.execute(new InvokeTask(context, callback, notifyOnPost, true));
					}

					@Override
					public void onFailure(InvokeItem item, boolean valueIsFromCache) {
						callback.onFailure(item, valueIsFromCache);
						TaskExecutor.execute(new InvokeTask(context, callback, notifyOnPost, true));
					}
				}, cacheStore, notifyOnPost));
			}
		}
			break;
		default:
			AppLog.error("Start get requset", "Http invoke type error");
			break;
		}
	}

	/**
	 * Sends one request in the background. A non-empty body is stored in the cache and parsed into
	 * the item, then the callback is told with valueIsFromCache false. callbackOnPost decides
	 * whether that happens in doInBackground or in onPostExecute. Only the onPostExecute path
	 * withholds the failure call when the status is 401.
	 */
	private class InvokeTask extends BOAsyncTask<Void, Void, Void> {
		private RequestContext context = null;
		private InvokeItem item = null;
		private InvokeCallback callback = null;
		private boolean succeeded = false;
		private boolean callbackOnPost = false;
		private boolean compareCached = false;
		private boolean skipCallback = false;

		public InvokeTask(RequestContext context, InvokeCallback callback, boolean callbackOnPost, boolean compareCached) {
			this.context = context;
			item = context.item;
			// Clears the loading flag that CacheReadTask set; this happens when the task is built,
			// not when the request ends.
			item.setLoading(false);
			this.callback = callback;
			this.callbackOnPost = callbackOnPost;
			this.compareCached = compareCached;
		}

		@Override
		protected Void doInBackground(Void... params) {
			succeeded = false;
			try {
				String value = sendRequest(context);
				// Re-read after the request because sendRequest may set context.callback to null
				// on a 404.
				callback = context.callback;
				if (!TextUtils.isEmpty(value)) {
					// an unchanged result needs no second notification
					if (compareCached && value.equals(item.getResult())) {
						skipCallback = true;
					} else {
						String key = item.buildCacheKey(baseUrl);
						if (cacheStore != null) {
							cacheStore.putString(key, value);
						} else {
							HttpCacheStore.putValue(key, value);
						}
						item.setResult(value);
						item.parseResult();
					}
					succeeded = true;
				}
			} catch (Exception ex) {
				AppLog.info("GetHttpRequest", "failed : " + item.getPath(), ex);
			}
			if (!callbackOnPost && callback != null && !skipCallback) {
				if (succeeded) {
					callback.onSuccess(item, false);
				} else {
					callback.onFailure(item, false);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void param) {
			super.onPostExecute(param);
			if (callbackOnPost && callback != null && !skipCallback) {
				if (succeeded) {
					callback.onSuccess(item, false);
				} else {
					if (item.getStatusCode() != 401) {
						callback.onFailure(item, false);
					}
				}
			}
		}
	}

	/**
	 * Reads the item's cache entry in the background, parses it into the item and reports with
	 * valueIsFromCache true. A non-empty entry gives success; a miss or an error gives failure.
	 * Its cacheStore shadows the engine's field but receives the same value from invoke.
	 */
	private class CacheReadTask extends BOAsyncTask<Void, Void, Void> {
		private InvokeItem item = null;
		private InvokeCallback callback = null;
		private Cache cacheStore = null;
		private boolean succeeded = false;
		private boolean callbackOnPost = false;

		public CacheReadTask(InvokeItem item, InvokeCallback callback, Cache cacheStore, boolean callbackOnPost) {
			this.item = item;
			// Marks the item as loading from construction; a later InvokeTask for the same item
			// clears it.
			this.item.setLoading(true);
			this.callback = callback;
			this.cacheStore = cacheStore;
			this.callbackOnPost = callbackOnPost;
		}

		@Override
		protected Void doInBackground(Void... params) {
			succeeded = false;
			try {
				String value = null;
				String key = item.buildCacheKey(baseUrl);
				if (cacheStore != null) {
					value = cacheStore.getString(key);
				} else {
					value = HttpCacheStore.getValue(key);
				}
				if (!TextUtils.isEmpty(value)) {
					item.setResult(value);
					item.parseResult();
					succeeded = true;
				}
			} catch (Exception ex) {
				AppLog.warn("GetCacheTask", "failed : " + item.getPath(), ex);
			}
			if (!callbackOnPost && callback != null) {
				if (succeeded) {
					callback.onSuccess(item, true);
				} else {
					callback.onFailure(item, true);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void param) {
			super.onPostExecute(param);
			if (callbackOnPost && callback != null) {
				if (succeeded) {
					callback.onSuccess(item, true);
				} else {
					callback.onFailure(item, true);
				}
			}

		}
	}
}
