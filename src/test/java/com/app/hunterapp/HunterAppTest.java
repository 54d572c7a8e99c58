/*
 * Robolectric tests that drive the app's activities and tab fragments against a MockWebServer and
 * check what views show, which intents start, which toasts appear and which requests reached the
 * server. Before every test, setUp points RetrofitClient.baseUrl at a fresh server and stores a
 * user profile in default shared preferences; tearDown stops the server and clears the user held
 * by UserPrefs. Canned responses are enqueued before the screen that requests them is built.
 * Because network results are delivered on the main looper, waitFor idles that looper until the
 * expected view or toast state appears.
 */
package com.app.hunterapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.hunterapp.model.Person;
import com.app.hunterapp.ui.activity.DetailActivity;
import com.app.hunterapp.ui.activity.DrawDetailActivity;
import com.app.hunterapp.ui.activity.FollowWechatActivity;
import com.app.hunterapp.ui.activity.InviteTaskActivity;
import com.app.hunterapp.ui.activity.MainActivity;
import com.app.hunterapp.ui.activity.WebViewActivity;
import com.app.hunterapp.util.RetrofitClient;
import com.app.hunterapp.util.UpdateAppUtil;
import com.app.hunterapp.util.UserPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HunterAppTest {
    /**
     * Successful /assets body whose amounts, 12.50 and 86.00, differ from the stored 1.00 and
     * 2.00, so a test can tell whether a view shows server values or stored ones.
     */
    private static final String ASSETS = "{\"code\":1,\"message\":\"ok\",\"assets\":{\"can_withdrawal_amount\":\"12.50\",\"sum_amount\":\"86.00\"}}";

    /**
     * A new server per test, so responses enqueued in one test never answer another.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // baseUrl is a static field, so every Retrofit call made after this line goes to this
        // test's server; url("/") yields the root with a trailing slash.
        RetrofitClient.baseUrl = server.url("/").toString();
        // commit writes synchronously, so the profile is in place before any activity reads it;
        // u1, 猎人, 7 and 1.00 are the values later asserted in URLs, views and request paths.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("UNION_ID", "u1").putString("NICK_NAME", "猎人").putString("ID", "7")
                .putString("CAN_WITHDRAWAL_AMOUNT", "1.00").putString("SUM_AMOUNT", "2.00").commit();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // UserPrefs.setUser is static shared state; resetting it keeps the Person set in one test
        // from changing the links built in later ones.
        UserPrefs.setUser(null);
    }

    /** Idles the main looper until the condition holds, for at most five seconds. */
    static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // The condition is checked before each round, so the loop does no work if it already
        // holds; 500 rounds of idle plus a 10 ms sleep give roughly five seconds for a background
        // response to be posted and run.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a condition that never became true fails with
        // "timed out".
        assertTrue("timed out", condition.call());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next intent the activity started and checks its target class and its url and
     * toolbar extras; each call consumes one intent, so calls must follow the order of the clicks.
     */
    private static void assertStarted(Activity from, Class<?> screen, String url, String title) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("url"));
        assertEquals(title, started.getStringExtra("toolbar"));
    }

    /**
     * Share clicks are expected to start a chooser wrapping an ACTION_SEND intent, as UrlShare
     * builds it; the shared link is its EXTRA_TEXT.
     */
    private static String sharedText(Activity from) {
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Depends on MainActivity tagging each tab fragment with its radio button id written as a
     * decimal string.
     */
    private static Fragment tab(FragmentActivity activity, int tabId) {
        return activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(tabId));
    }

    @Test
    public void mainActivityShowsOneTabFragmentAtATime() {
        server.enqueue(new MockResponse().setBody(ASSETS));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment teach = tab(main, R.id.rb_teach);
        assertTrue(teach.isVisible());

        main.findViewById(R.id.rb_invite).performClick();
        assertTrue(tab(main, R.id.rb_invite).isVisible());
        assertTrue(teach.isHidden());

        main.findViewById(R.id.rb_person).performClick();
        assertTrue(tab(main, R.id.rb_person).isVisible());
        assertTrue(tab(main, R.id.rb_invite).isHidden());

        main.findViewById(R.id.rb_teach).performClick();
        assertTrue(teach.isVisible());
        // Exactly three fragments after visiting every tab and returning shows that switching
        // hides and reuses fragments rather than adding new ones.
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void tabFragmentKeepsWorkingAfterItsViewIsDestroyedTwice() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment teach = tab(main, R.id.rb_teach);
        // Each detach and attach pair destroys and rebuilds the fragment's view; doing it twice
        // checks that the rebuilt view is set up again each time, with the title still filled in.
        for (int i = 0; i < 2; i++) {
            main.getSupportFragmentManager().beginTransaction().detach(teach).commitNow();
            main.getSupportFragmentManager().beginTransaction().attach(teach).commitNow();
        }
        assertTrue(teach.isVisible());
        assertEquals("教程", text(teach.getView(), R.id.title));
    }

    @Test
    public void teachFragmentLoadsItsPageAndHidesProgressWhenLoaded() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View view = tab(main, R.id.rb_teach).getView();
        WebView webView = (WebView) view.findViewById(R.id.webView);
        assertEquals("http://web.example/teach.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("教程", text(view, R.id.title));
        assertEquals(View.VISIBLE, view.findViewById(R.id.layout_pb).getVisibility());
        // Robolectric's WebView loads nothing, so the test calls the page-finished callback itself
        // to check that it hides the progress layout.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://web.example/teach.html");
        assertEquals(View.GONE, view.findViewById(R.id.layout_pb).getVisibility());
    }

    @Test
    public void inviteFragmentOpensScanPageAndSharesUserLink() {
        Person person = new Person();
        person.setId("42");
        UserPrefs.setUser(person);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_invite).performClick();
        View view = tab(main, R.id.rb_invite).getView();

        view.findViewById(R.id.image_invite).performClick();
        assertStarted(main, WebViewActivity.class, "http://share.example/invitecode.html?union_id=", "扫码邀请");

        view.findViewById(R.id.image_invite_urlShare).performClick();
        // The link carries the id of the Person given to UserPrefs, 42, not the stored ID 7.
        assertEquals("http://share.example/share.html?u=42", sharedText(main));
    }

    @Test
    public void personFragmentShowsProfileAndServerAmountsAndOpensItsPages() throws Exception {
        server.enqueue(new MockResponse().setBody(ASSETS));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_person).performClick();
        final View view = tab(main, R.id.rb_person).getView();
        assertEquals("猎人", text(view, R.id.user_nickname));
        assertEquals("ID:7", text(view, R.id.user_id));

        // Both amounts come from the same response, so once the withdrawable amount reads 12.50
        // the income amount can be checked directly.
        waitFor(() -> text(view, R.id.withdraw_amount).equals("12.50"));
        assertEquals("86.00", text(view, R.id.income_amount));
        // The request carries the union id u1 taken from stored preferences.
        assertEquals("/assets?union_id=u1", server.takeRequest().getPath());

        view.findViewById(R.id.layout_setting).performClick();
        assertStarted(main, WebViewActivity.class, "http://share.example/index.html#/withdrawal?union_id=u1", "设置");
        view.findViewById(R.id.withdraw).performClick();
        assertStarted(main, WebViewActivity.class, "http://share.example/application.html?union_id=u1", "申请提现");
        view.findViewById(R.id.layout_service).performClick();
        // The service row asks for the microphone permission instead of starting a screen.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void personFragmentToastsServerMessageAndKeepsStoredAmounts() throws Exception {
        // code 0 means failure: its message is shown as a toast and the stored amount 1.00 stays
        // on screen.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"用户不存在\"}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_person).performClick();
        View view = tab(main, R.id.rb_person).getView();
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1.00", text(view, R.id.withdraw_amount));

        server.enqueue(new MockResponse().setResponseCode(500));
        // Cleared so that the toast awaited next can only come from the second activity.
        ShadowToast.reset();
        // A second MainActivity is needed because the first one has already made its assets
        // request.
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rb_person).performClick();
        waitFor(() -> "网络连接异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void detailActivityOpensIncomeInviteAndWithdrawalPages() {
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class).setup().get();
        assertEquals("明细", text(detail.getWindow().getDecorView(), R.id.tv_toolbar_title));
        detail.findViewById(R.id.rl_revenue_breakdown).performClick();
        assertStarted(detail, WebViewActivity.class, "http://web.example/income.html?ip=1&union_id=u1", "收入明细");
        detail.findViewById(R.id.rl_invite_record).performClick();
        assertStarted(detail, WebViewActivity.class, "http://web.example/inviterscords.html?union_id=u1", "邀请记录");
        detail.findViewById(R.id.rl_the_details).performClick();
        // Unlike the other two rows, this one starts DrawDetailActivity without url or toolbar
        // extras, so only the target class is checked.
        assertEquals(DrawDetailActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.findViewById(R.id.iv_toolbar_back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void drawDetailActivityListsTheUsersRecords() throws Exception {
        // Two records in a fixed order; row 0 and row 1 must match them in that order.
        server.enqueue(new MockResponse().setBody("{\"data\":[{\"amount\":\"20.00\",\"status\":\"已到账\",\"datetime\":\"2017-08-20 10:12\"},"
                + "{\"amount\":\"30.00\",\"status\":\"审核中\",\"datetime\":\"2017-08-12 19:40\"}]}"));
        DrawDetailActivity activity = Robolectric.buildActivity(DrawDetailActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("20.00", text(list.getChildAt(0), R.id.tv_amount));
        assertEquals("审核中", text(list.getChildAt(1), R.id.tv_status));
        assertEquals(View.GONE, activity.findViewById(R.id.fl_no_detail).getVisibility());
        // The first list request asks for page 1 of the stored user's records.
        assertEquals("/withdrawals?union_id=u1&page=1", server.takeRequest().getPath());
    }

    @Test
    public void drawDetailActivityShowsPlaceholderForNoRecordsAndToastsOnError() throws Exception {
        // An empty data array shows the no-records placeholder instead of rows.
        server.enqueue(new MockResponse().setBody("{\"data\":[]}"));
        final DrawDetailActivity empty = Robolectric.buildActivity(DrawDetailActivity.class).setup().get();
        waitFor(() -> empty.findViewById(R.id.fl_no_detail).getVisibility() == View.VISIBLE);

        server.enqueue(new MockResponse().setResponseCode(500));
        Robolectric.buildActivity(DrawDetailActivity.class).setup();
        // The failure toast text here differs from the one the person tab uses for the same 500
        // error.
        waitFor(() -> "网络请求失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void inviteTaskActivitySharesLinkWithStoredUnionId() {
        InviteTaskActivity activity = Robolectric.buildActivity(InviteTaskActivity.class).setup().get();
        activity.findViewById(R.id.rl_url_invite).performClick();
        // This screen builds the link from the stored union id u1, while the invite tab uses the
        // Person's id.
        assertEquals("http://web.example/share.html?u=u1", sharedText(activity));
        activity.findViewById(R.id.rl_scancode_invite).performClick();
        assertStarted(activity, WebViewActivity.class, "http://web.example/invitecode.html?union_id=", "扫码邀请");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // MediaStore.insertImage decodes the file it is given
    public void followWechatActivitySavesQrCodeAsJpeg() throws Exception {
        FollowWechatActivity activity = Robolectric.buildActivity(FollowWechatActivity.class).setup().get();
        activity.findViewById(R.id.bt_save_qr_code).performClick();
        // The image is expected in a photo directory under the public Pictures folder, and exactly
        // one file is expected there.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "photo").listFiles();
        assertEquals(1, saved.length);
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        // FF D8 is the JPEG start-of-image marker, which shows the bitmap was compressed as JPEG.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        assertEquals("已保存至/storage/emulated/0/Pictures/photo", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followWechatActivityTellsWhenTheQrCodeCannotBeSaved() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A plain file named photo takes the place of the directory the save expects, so saving
        // fails and the failure toast must appear.
        assertTrue(new File(pictures, "photo").createNewFile());
        FollowWechatActivity activity = Robolectric.buildActivity(FollowWechatActivity.class).setup().get();
        activity.findViewById(R.id.bt_save_qr_code).performClick();
        assertEquals("保存失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webViewActivityLoadsUrlUnderItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "http://web.example/page.html").putExtra("toolbar", "标题");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("http://web.example/page.html", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("标题", text(activity.getWindow().getDecorView(), R.id.tv_toolbar_title));
        activity.findViewById(R.id.iv_toolbar_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateAppUtilEnqueuesDownloadAndDeletesUnsignedApk() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new UpdateAppUtil(context).startDownload();
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // startDownload stores the DownloadManager id under the key 应用猎人 in default preferences;
        // -1 is returned when nothing was stored, and getRequest then finds no request.
        long id = PreferenceManager.getDefaultSharedPreferences(context).getLong("应用猎人", -1);
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        assertNotNull(request);
        assertEquals("开始下载：应用猎人", ShadowToast.getTextOfLatestToast());

        File apk = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "应用猎人.apk");
        // Bytes that are not an APK are written where the download is expected, so the completion
        // handler's check on the file fails.
        FileOutputStream out = new FileOutputStream(apk);
        out.write("not an apk".getBytes());
        out.close();
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Marking the request successful and broadcasting ACTION_DOWNLOAD_COMPLETE with its id
        // triggers the app's receiver as a finished download would.
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Idling the main looper delivers the broadcast before the asserts run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(apk.exists());
        assertEquals("下载失败，请重试!", ShadowToast.getTextOfLatestToast());
        // The default true means a false result was stored on purpose, recording that the receiver
        // is no longer registered.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("SPKEY_ISREGISTERRECEIVER", true));
    }
}
