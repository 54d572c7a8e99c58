/*
 * Runs DownloadManager2 against a MockWebServer, with a FileCache as the destination, and checks
 * what listeners see. The cases are: length then success, failure on non-200 responses or bad
 * URLs, no request when the key is already cached, and a worker thread that idles, resumes and
 * stops. Callbacks come from another thread, so Listener keeps results in volatile fields and
 * releases a latch that the test thread waits on. Each test creates its manager through start or
 * directly, and tearDown stops that worker and the server.
 */
package android.common.download;

import static org.junit.Assert.*;

import android.common.StorageDirectory;
import android.common.cache.FileCache;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManager2Test {
    private MockWebServer server;
    private FileCache cache;
    private DownloadManager2 manager;

    static class Listener implements DownloadListener {
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * -2 lets a test tell that onLengthKnown was never called.
         */
        volatile long length = -2;
        volatile Boolean succeeded;
        volatile long lengthAtComplete;

        @Override
        public void onProgress(DownloadTask task, int percentage) {
        }

        @Override
        public void onLengthKnown(DownloadTask task, long length) {
            this.length = length;
        }

        @Override
        public void onCached(DownloadTask task, boolean fromCache) {
        }

        @Override
        public void onComplete(DownloadTask task, boolean succeeded) {
            this.succeeded = succeeded;
            // Copies length at completion, so a test can check that the length was reported before
            // onComplete.
            lengthAtComplete = length;
            done.countDown();
        }

        void await() throws InterruptedException {
            // Waits at most ten seconds, so a hung download becomes a test failure instead of a
            // stalled run.
            assertTrue("download did not complete", done.await(10, TimeUnit.SECONDS));
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        StorageDirectory.initialize(RuntimeEnvironment.getApplication(), "DownloadTest");
        cache = new FileCache(StorageDirectory.getDefault());
    }

    private void start(DownloadTask task) {
        // Each call makes a new manager, and tearDown stops its worker.
        manager = new DownloadManager2(cache);
        manager.addTask(task);
    }

    @After
    public void tearDown() throws Exception {
        if (manager != null) {
            manager.stopWorker();
        }
        server.shutdown();
    }

    @Test
    public void downloadsIntoCacheAndReportsLengthThenCompletion() throws Exception {
        server.enqueue(new MockResponse().setBody("payload"));
        Listener listener = new Listener();
        // A null cache key is passed, so the test reads the key the manager used back from
        // task.cacheKey.
        DownloadTask task = new DownloadTask(server.url("/file.bin").toString(), null, listener);
        start(task);
        listener.await();
        assertTrue(listener.succeeded);
        // "payload" is 7 bytes, so onLengthKnown reported the body length before completion.
        assertEquals(7, listener.lengthAtComplete);
        assertEquals("payload", new String(cache.getBytes(task.cacheKey), "UTF-8"));
        assertEquals("/file.bin", server.takeRequest(5, TimeUnit.SECONDS).getPath());
    }

    @Test
    public void requestsTheUrlAsGiven() throws Exception {
        server.enqueue(new MockResponse().setBody("Q3"));
        Listener listener = new Listener();
        // The path keeps its capital letters in the recorded request, so the URL is sent
        // unchanged.
        start(new DownloadTask(server.url("/files/Report-Q3.TXT").toString(), "report", listener));
        listener.await();
        assertTrue(listener.succeeded);
        assertEquals("/files/Report-Q3.TXT", server.takeRequest(5, TimeUnit.SECONDS).getPath());
    }

    @Test
    public void non200CompletesWithFailureAndCachesNothing() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        Listener listener = new Listener();
        start(new DownloadTask(server.url("/missing").toString(), "missing", listener));
        listener.await();
        assertFalse(listener.succeeded);
        // Length stays -2: on a 404 no length is reported, and the key "missing" is not cached.
        assertEquals(-2, listener.lengthAtComplete);
        assertFalse(cache.contains("missing"));
    }

    @Test
    public void malformedUrlCompletesWithFailureAndLaterTasksStillRun() throws Exception {
        Listener bad = new Listener();
        // The space in the host makes the URL unusable. The task must fail through its listener
        // without ending the worker, since the next task on the same manager still completes.
        start(new DownloadTask("http://bad host/x", "bad", bad));
        bad.await();
        assertFalse(bad.succeeded);
        server.enqueue(new MockResponse().setBody("ok"));
        Listener good = new Listener();
        manager.addTask(new DownloadTask(server.url("/ok").toString(), "ok", good));
        good.await();
        assertTrue(good.succeeded);
    }

    @Test
    public void taskAddedWhileTakeWaitsIsHandedToIt() throws Exception {
        // Uses DownloadQueue alone: a consumer blocks in take, then a producer adds from another
        // thread.
        final DownloadQueue queue = new DownloadQueue();
        final DownloadTask[] taken = new DownloadTask[1];
        Thread consumer = new Thread(() -> {
            try {
                taken[0] = queue.take();
            } catch (InterruptedException ignored) {
            }
        });
        consumer.setDaemon(true);
        consumer.start();
        // The pause lets the consumer reach take before add runs, which is the case under test.
        Thread.sleep(100);
        final DownloadTask task = new DownloadTask(server.url("/q").toString(), "q", new Listener());
        Thread producer = new Thread(() -> queue.add(task));
        producer.setDaemon(true);
        producer.start();
        producer.join(2000);
        // add must return while take is waiting; a producer still alive after two seconds means
        // add was blocked.
        assertFalse("add blocked by the waiting take", producer.isAlive());
        consumer.join(2000);
        assertSame(task, taken[0]);
    }

    @Test
    public void cachedContentCompletesWithoutRequest() throws Exception {
        // The key is filled before the task starts, so the manager completes with success and no
        // request reaches the server.
        cache.putBytes("ready", new byte[]{1});
        Listener listener = new Listener();
        start(new DownloadTask(server.url("/ready").toString(), "ready", listener));
        listener.await();
        assertTrue(listener.succeeded);
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void idleWorkerPicksUpLaterTaskAndStopsWhenAsked() throws Exception {
        manager = new DownloadManager2(cache);
        // Sleeps so the worker has found the queue empty and is waiting before a task arrives.
        Thread.sleep(1500);
        server.enqueue(new MockResponse().setBody("late"));
        Listener listener = new Listener();
        manager.addTask(new DownloadTask(server.url("/late").toString(), "late", listener));
        listener.await();
        assertTrue(listener.succeeded);

        manager.stopWorker();
        // worker is a private field; reading it lets the test check that the thread actually ends
        // after stopWorker.
        Field field = DownloadManager2.class.getDeclaredField("worker");
        field.setAccessible(true);
        Thread worker = (Thread) field.get(manager);
        worker.join(2000);
        assertFalse(worker.isAlive());
    }
}
