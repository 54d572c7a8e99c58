/*
 * Describes one HTTP call and holds its outcome. The method, path, body, form parameters and flags
 * go in; HttpInvokeEngine writes back the status code, raw response, result text and parsed
 * result. buildCacheKey turns the request into the key for cached bodies. parseResult turns the
 * result text into an object through parseBody, which subclasses can override. The defaults are a
 * cacheable, unsecured GET with an empty path and body.
 */
package android.common.http;

import android.common.Md5Util;
import android.common.UrlUtility;
import android.common.json.JsonUtils;

import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class InvokeItem {
	public static class ApiResult {
		/**
		 * Code starts at -100, so an item never parsed differs from one parsed by parseBody, where
		 * a missing Code becomes 0.
		 */
		public long code = -100;
		public String description = "";
	}

	private String path = "";
	private String method = HttpInvokeEngine.METHOD_GET;
	private String body = "";
	private String result = "";
	private boolean cacheable = true;
	private int timeout = 20 * 1000;
	private Object parsedResult = null;
	private boolean secure = false;
	private boolean loading = false;
	private boolean readCache = true;
	/**
	 * Stays -1 until a request gets a response; the engine writes 501 after any exception inside a
	 * request.
	 */
	private int statusCode = -1;
	private boolean authorized;
	private int retryCount = 0;
	private DefaultHttpClient client;
	private HttpResponse response;
	private boolean expired = false;

	private HashMap<String, String> formParams;

	/**
	 * Only GET and POST pass; the engine reads the cache only for these.
	 */
	public boolean isSupportedMethod() {
		return method.equals(HttpInvokeEngine.METHOD_GET) || method.equals(HttpInvokeEngine.METHOD_POST);
	}

	/**
	 * A GET key is the full URL, with a scheme added the same way sendRequest adds it. Any other
	 * method hashes the method, the URL, a space and the body with MD5, so two POSTs to one URL
	 * differ by body. Form parameters are not part of the key, so POSTs that differ only in form
	 * values share one entry.
	 */
	public String buildCacheKey(String baseUrl) {
		String urlStr = UrlUtility.joinPath(baseUrl, path);
		boolean secure = false;
		if (urlStr.toLowerCase().startsWith("https://") || isSecure()) {
			secure = true;
		}
		if (urlStr.indexOf("://") < 0) {
			urlStr = (secure ? "https://" : "http://") + urlStr;
		}
		if (!method.equals(HttpInvokeEngine.METHOD_GET)) {
			if (method.equals(HttpInvokeEngine.METHOD_POST)) {
				urlStr = Md5Util.md5(method + urlStr + " " + body);
			} else {
				urlStr = Md5Util.md5(method + urlStr + " " + body);
			}
		}
		return urlStr;
	}

	public boolean isCacheable() {
		return this.cacheable;
	}

	public void setCacheable(boolean value) {
		this.cacheable = value;
	}

	public final String getMethod() {
		return method;
	}

	public final void setMethod(String method) {
		this.method = method;
	}

	public final String getPath() {
		return path;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public final String getBody() {
		return body;
	}

	public final void setBody(String body) {
		this.body = body;
	}

	public final HashMap<String, String> getFormParams() {
		return formParams;
	}

	public final void setFormParams(HashMap<String, String> formParams) {
		this.formParams = formParams;
	}

	public final int getTimeout() {
		return timeout;
	}

	public final void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public final void setResult(String result) {
		this.result = result;
	}

	public final String getResult() {
		return this.result;
	}

	final void setParsedResult(Object result) {
		this.parsedResult = result;
	}

	public HttpResponse getResponse() {
		return response;
	}

	public void setResponse(HttpResponse response) {
		this.response = response;
	}

	public DefaultHttpClient getClient() {
		return client;
	}

	public void setClient(DefaultHttpClient client) {
		this.client = client;
	}

	public final Object getParsedResult() {
		return this.parsedResult;
	}

	public boolean isReadCache() {
		return this.readCache;
	}

	public void setReadCache(boolean readCache) {
		this.readCache = readCache;
	}

	/**
	 * Parses the current result text; an invalid body throws to the caller, which logs it.
	 */
	final void parseResult() throws Exception {
		setParsedResult(parseBody(getResult()));
	}

	/**
	 * The default parse reads only the Code and Description fields; a missing field gives 0 or an
	 * empty string.
	 */
	protected Object parseBody(String body) throws Exception {
		JSONObject json = JsonUtils.toJsonObject(body);
		ApiResult result = new ApiResult();
		result.code = json.optInt("Code");
		result.description = json.optString("Description");
		return result;
	}

	public boolean isSecure() {
		return secure;
	}

	public void setSecure(boolean secure) {
		this.secure = secure;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public boolean isLoading() {
		return loading;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public boolean isAuthorized() {
		return authorized;
	}

	public void setAuthorized(boolean authorized) {
		this.authorized = authorized;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public void incrementRetryCount() {
		retryCount++;
	}

	public void setExpired(boolean expired) {
		this.expired = expired;
	}

	public boolean isExpired() {
		return expired;
	}
}
