/*
 * Robolectric tests of the app's background work: the service the application starts, network
 * callbacks, the login session cookie, the update dialog, the two download services and the crash
 * log. setUp starts TestServer, keeps its base URL for building download links, and mounts
 * external storage so files can be written under EnvironmentUtil directories. The work finishes
 * off the test thread, so each test passes a condition to TestServer.waitFor rather than asserting
 * at once. Callback results are kept in fields or one-element arrays that the lambdas can read.
 * notificationText reads a posted notification's progress text by its id.
 */
package com.pellezo.reader.common;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.Service;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pellezo.reader.R;
import com.pellezo.reader.TestServer;
import com.pellezo.reader.bean.SiteBean;
import com.pellezo.reader.callback.RspCallback;
import com.pellezo.reader.db.RuleDao;
import com.pellezo.reader.db.SiteDao;
import com.pellezo.reader.ui.MainActivity;
import com.pellezo.reader.ui.account.zhanghao.ActivityAccountLogin;
import com.pellezo.reader.utils.ApiUrls;
import com.pellezo.reader.utils.DownloadNotifier;
import com.pellezo.reader.utils.EnvironmentUtil;
import com.pellezo.reader.view.TipsDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up background work against the book server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    /**
     * The Robolectric application; used to read started services, open the DAOs and reach the
     * notification manager.
     */
    private Application app;
    /**
     * Base URL returned by TestServer.start; only the download tests build URLs from it.
     */
    private String base;

    @Before
    public void setUp() {
        base = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // Marks external storage as mounted, which the APK, download and crash-log tests need
        // before they write files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void appStartStoresServerRulesAndSites() {
        // The application is expected to have started PelleZoService during start-up, but the
        // service does not run on its own here, so the test takes the recorded intent and drives
        // the service itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PelleZoService.class.getName(), started.getComponent().getClassName());
        // create() then startCommand(0, 1) runs onCreate and onStartCommand with flags 0 and start
        // id 1, using the recorded intent.
        ServiceController<PelleZoService> service = Robolectric.buildService(PelleZoService.class, started).create().startCommand(0, 1);
        RuleDao rules = new RuleDao(app);
        SiteDao sites = new SiteDao(app);
        // The wait ends only when both rules and the site 2 name are stored, so the site 1 name
        // and weight are asserted after the data has arrived.
        TestServer.waitFor(() -> rules.queryRule("1") != null && rules.queryRule("2") != null
                && "天天书屋".equals(sites.querySiteName("2")));
        assertEquals("书友阁", sites.querySiteName("1"));
        assertEquals(10, sites.queryWeight("1"));
        // Destroys the service so it does not outlive this test.
        service.destroy();
    }

    @Test
    public void rspCallbackReadsDataAsItsElementType() {
        // The empty anonymous subclass keeps List<SiteBean> in its generic superclass, where
        // reflection can find it. A plain instance would lose the type argument to erasure, and
        // getData() could not yield SiteBean elements.
        RspCallback<List<SiteBean>> sites = new RspCallback<List<SiteBean>>() {
        };
        OkHttpUtils.get().url(ApiUrls.siteUrl()).build().execute(sites);
        // result is filled in by the callback once the response has been parsed.
        TestServer.waitFor(() -> sites.result != null);
        assertEquals("书友阁", sites.result.getData().get(0).getName());
    }

    @Test
    public void loginCookieCarriesSessionToNextPost() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the fields are filled.
        ActivityAccountLogin login = Robolectric.buildActivity(ActivityAccountLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.loginphone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.loginpassword)).setText("123456");
        // Clicking submits the credentials, and the activity finishing is taken as a successful
        // login.
        login.findViewById(R.id.loginbutton).performClick();
        TestServer.waitFor(login::isFinishing);
        // One-element array, so the anonymous callback can store the reply where the lambda below
        // can read it.
        String[] reply = new String[1];
        // The name gets a fresh nanoTime suffix on each run, so each post sends a new name.
        OkHttpUtils.post().url(ApiUrls.booklistAddUrl()).addParams("name", "cookie-" + System.nanoTime()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        reply[0] = response;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // The error is stored as text so that the wait still ends, and the
                        // assertion message shows the exception.
                        reply[0] = "error " + e;
                    }
                });
        TestServer.waitFor(() -> reply[0] != null);
        // The reply itself is the assertion message. A status of 1 shows the post was accepted on
        // the session that login opened.
        assertTrue(reply[0], reply[0].contains("\"status\":1"));
    }

    @Test
    public void newerServerVersionOffersUpdateAndAcceptingWritesApk() {
        // Deletes any APK left from an earlier run, so a non-zero length at the end can only come
        // from this download.
        File apk = new File(EnvironmentUtil.getFileDir(), "pellezo-2.0.apk");
        apk.delete();
        Robolectric.buildActivity(MainActivity.class).setup();
        TipsDialog[] dialog = new TipsDialog[1];
        // Scans every dialog shown so far and keeps the TipsDialog that is still showing.
        TestServer.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof TipsDialog && d.isShowing()) dialog[0] = (TipsDialog) d;
            }
            return dialog[0] != null;
        });
        assertEquals("发现新版本", ((TextView) dialog[0].findViewById(R.id.dialog_title)).getText().toString());
        dialog[0].findViewById(R.id.dialog_ok).performClick();
        // The download counts as finished when the file has content and the notifier no longer
        // holds task 1001.
        TestServer.waitFor(() -> apk.length() > 0 && !DownloadNotifier.getInstance().hasTask(1001));
    }

    @Test
    public void downLoadServiceDownloadsServedFileWithNotification() {
        // The nanoTime suffix gives each run its own file name, so an existing file can't satisfy
        // the length check.
        String name = "dl" + System.nanoTime();
        Intent intent = new Intent(app, DownLoadService.class).putExtra("url", base + "/download/" + name + ".apk").putExtra("fileType", 0);
        ServiceController<DownLoadService> service = Robolectric.buildService(DownLoadService.class, intent).create().startCommand(0, 1);
        // The first task posts notification id 0. Its text is the URL's last segment without the
        // extension, followed by the percentage: "dl123.apk" reads "dl123100%" when done.
        TestServer.waitFor(() -> (name + "100%").equals(notificationText(0)));
        assertTrue(new File(EnvironmentUtil.getFileDir(), name + ".apk").length() > 0);
        // A failed second task marks its own notification (id 1), not the first one's.
        service.withIntent(new Intent(intent).putExtra("url", base + "/download/" + name + ".missing")).startCommand(0, 2);
        // The second start posts id 1 and stays at 0% because the file is missing.
        TestServer.waitFor(() -> "下载0%".equals(notificationText(1)));
        // The failed task leaves the first task's finished text unchanged.
        assertEquals(name + "100%", notificationText(0));
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // A last path segment without a dot is taken whole as the title.
        service.withIntent(new Intent(intent).putExtra("url", base + "/download/" + name)).startCommand(0, 3);
        // The third task gets id 2, and its title is the whole last segment, since it has no dot.
        TestServer.waitFor(() -> "下载0%".equals(notificationText(2)));
    }

    @Test
    public void downNovelServiceDownloadsWithItsNotification() {
        String name = "novel" + System.nanoTime();
        Intent intent = new Intent(app, DownNovelService.class).putExtra("novelid", base + "/download/" + name + ".apk")
                .putExtra("novelname", "斗罗").putExtra("siteid", "1");
        ServiceController<DownNovelService> service = Robolectric.buildService(DownNovelService.class, intent).create().startCommand(0, 1);
        // The service's tasks collection must be empty as well, so the wait also covers the task's
        // removal after it completes.
        TestServer.waitFor(() -> "斗罗100%".equals(notificationText(0)) && service.get().tasks.isEmpty());
        assertTrue(new File(EnvironmentUtil.getFileDir(), name + ".apk").length() > 0);
    }

    @Test
    public void stickyRestartWithoutIntentStopsDownloadServices() {
        DownLoadService down = Robolectric.buildService(DownLoadService.class).create().get();
        // A null intent with START_FLAG_RETRY is what a restarted sticky service receives; the
        // service is expected to stop itself.
        down.onStartCommand(null, Service.START_FLAG_RETRY, 1);
        assertTrue(shadowOf(down).isStoppedBySelf());
        DownNovelService novel = Robolectric.buildService(DownNovelService.class).create().get();
        novel.onStartCommand(null, Service.START_FLAG_RETRY, 1);
        assertTrue(shadowOf(novel).isStoppedBySelf());
    }

    /**
     * Returns null when no notification has that id. Otherwise it applies the custom RemoteViews
     * to a throwaway FrameLayout parent and reads the downloadText view.
     */
    private String notificationText(int id) {
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
        return n == null ? null : ((TextView) n.contentView.apply(app, new FrameLayout(app))
                .findViewById(R.id.downloadText)).getText().toString();
    }

    @Test
    public void uncaughtExceptionAppendsTraceToCrashLog() throws Exception {
        // The log name is the package name, a dash, today's date as yyyyMMdd, then .txt, in the
        // log directory.
        File log = new File(EnvironmentUtil.getLogDir(), app.getPackageName() + "-"
                + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".txt");
        // Seeds the file with a first line, so the final assertion can prove the trace was
        // appended rather than overwriting the file.
        Files.write(log.toPath(), "earlier\n".getBytes());
        // An exception thrown out of a thread's run goes to the uncaught-exception handler, which
        // is expected to write the crash log.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash-" + log.getName());
        });
        crashing.start();
        crashing.join();
        TestServer.waitFor(() -> {
            try {
                // The message contains the log name, so only this run's trace matches.
                return new String(Files.readAllBytes(log.toPath())).contains("IllegalStateException: crash-" + log.getName());
            } catch (Exception e) {
                // A read failure counts as not written yet, so the wait keeps going.
                return false;
            }
        });
        assertTrue(new String(Files.readAllBytes(log.toPath())).startsWith("earlier\n"));
    }
}
