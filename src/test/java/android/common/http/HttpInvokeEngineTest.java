/*
 * Runs HttpInvokeEngine against a MockWebServer, with HttpCacheStore as its response cache, and
 * parses JSON bodies into InvokeItem.ApiResult. It covers asynchronous invoke with callbacks on
 * the main looper, cache-only reads, error mapping, form-encoded POSTs and synchronous invokeSync.
 * The mode argument selects the behavior: with 3 the request reaches the server, 2 reads only the
 * cache, and 1 asks the server only on a cache miss. setUp must init HttpCacheStore before the
 * engine runs, and tearDown closes it.
 */
package android.common.http;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpInvokeEngineTest {
    private MockWebServer server;
    private HttpInvokeEngine engine;

    static class Recorder implements InvokeCallback {
        /**
         * done is volatile because the callback may run on another thread while the test thread
         * polls. The other fields are read only after done is seen as true.
         */
        volatile boolean done;
        Boolean success;
        boolean fromCache;
        boolean onMainThread;

        @Override
        public void onSuccess(InvokeItem item, boolean valueIsFromCache) {
            record(true, valueIsFromCache);
        }

        @Override
        public void onFailure(InvokeItem item, boolean valueIsFromCache) {
            record(false, valueIsFromCache);
        }

        private void record(boolean ok, boolean cache) {
            success = ok;
            fromCache = cache;
            // Records whether the callback ran on the main looper's thread.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        /**
         * Robolectric queues main-looper work without running it, so each round idles the main
         * looper to deliver posted callbacks. The loop runs up to 500 rounds of 10 ms, about five
         * seconds.
         */
        void await() throws InterruptedException {
            for (int i = 0; i < 500 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("callback not called", done);
        }
    }

    private static InvokeItem get(String path) {
        InvokeItem item = new InvokeItem();
        item.setPath(path);
        return item;
    }

    @Before
    public void setUp() throws Exception {
        HttpCacheStore.init(RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start();
        // The base URL is the server root with a trailing slash, so the path "api/items" is
        // requested as "/api/items".
        engine = new HttpInvokeEngine(server.url("/").toString(), "tok", null);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        HttpCacheStore.close();
    }

    @Test
    public void getReportsParsedResultOnMainThreadThenCacheOnlyModeReadsIt() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"Code\":7,\"Description\":\"fine\"}"));
        InvokeItem item = get("api/items");
        Recorder callback = new Recorder();
        // Mode 3 sends the request, and its successful result is stored where the mode 2 call
        // below can read it.
        engine.invoke(item, 3, true, callback);
        callback.await();
        assertTrue(callback.success);
        assertFalse(callback.fromCache);
        assertTrue(callback.onMainThread);
        InvokeItem.ApiResult result = (InvokeItem.ApiResult) item.getParsedResult();
        assertEquals(7, result.code);
        assertEquals("fine", result.description);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET", request.getMethod());
        assertEquals("/api/items", request.getPath());

        InvokeItem cached = get("api/items");
        Recorder cacheCallback = new Recorder();
        // Mode 2 reads only the cache: it succeeds with fromCache true, and the server has still
        // received just one request.
        engine.invoke(cached, 2, true, cacheCallback);
        cacheCallback.await();
        assertTrue(cacheCallback.success);
        assertTrue(cacheCallback.fromCache);
        assertEquals("fine", ((InvokeItem.ApiResult) cached.getParsedResult()).description);
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void serverErrorIsReportedAsFailureWith501() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("oops"));
        InvokeItem item = get("api/broken");
        Recorder callback = new Recorder();
        engine.invoke(item, 3, true, callback);
        callback.await();
        assertFalse(callback.success);
        // A 500 from the server is reported as status 501 on the item, and nothing is cached under
        // the item's key.
        assertEquals(501, item.getStatusCode());
        assertNull(HttpCacheStore.getValue(item.buildCacheKey(engine.getBaseUrl())));
    }

    @Test
    public void postSendsFormParamsEncoded() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"Code\":1}"));
        InvokeItem item = get("api/save");
        item.setMethod(HttpInvokeEngine.METHOD_POST);
        HashMap<String, String> form = new HashMap<String, String>();
        form.put("name", "a b&c");
        item.setFormParams(form);
        engine.invokeSync(item, 3);

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertTrue(request.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        // The value is form-encoded: space becomes + and & becomes %26.
        assertEquals("name=a+b%26c", request.getBody().readUtf8());
        assertEquals(1, ((InvokeItem.ApiResult) item.getParsedResult()).code);
    }

    @Test
    public void syncMode1AsksServerOnlyOnCacheMiss() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"Code\":2}"));
        // Mode 1 on an empty cache asks the server and keeps the result. The same call again is
        // answered from the cache, so the server sees one request.
        InvokeItem first = engine.invokeSync(get("api/once"), 1);
        assertEquals(2, ((InvokeItem.ApiResult) first.getParsedResult()).code);
        InvokeItem cached = engine.invokeSync(get("api/once"), 1);
        assertEquals(1, server.getRequestCount());
        assertEquals(2, ((InvokeItem.ApiResult) cached.getParsedResult()).code);
    }
}
