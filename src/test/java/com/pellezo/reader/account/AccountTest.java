/*
 * Drives the account screens the way a user reaches them. more() taps a row of the shelf's "more"
 * dialog and pops the intent MainActivity queued. open() checks that the intent targets the
 * expected class, then builds that screen. Robolectric only records starts, so each screen is
 * built by hand, and results started for a result are handed back with back(). Server replies
 * arrive on the main looper, so every wait goes through TestServer.waitFor. The user holder is
 * static, so @Before empties it for each test.
 */
package com.pellezo.reader.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.pellezo.reader.R;
import com.pellezo.reader.TestServer;
import com.pellezo.reader.common.CacheManager;
import com.pellezo.reader.common.PelleZoApp;
import com.pellezo.reader.ui.MainActivity;
import com.pellezo.reader.ui.account.ActivityAccountSetting;
import com.pellezo.reader.ui.account.ActivityMessageCenter;
import com.pellezo.reader.ui.account.zhanghao.ActivityAccountLogin;
import com.pellezo.reader.ui.account.zhanghao.ActivityFindPasswordFinish;
import com.pellezo.reader.ui.account.zhanghao.ActivityRegisterFinish;
import com.pellezo.reader.ui.account.zhanghao.ActivityRegisterPhoneNumber;
import com.pellezo.reader.ui.account.zhanghao.ActivityRegisterVerification_code;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screens, as the shelf's "more" dialog starts them. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Rebuilt before every test; more() and accountText() both act on it.
     */
    private MainActivity main;

    @Before
    public void start() {
        // Creates the server once per JVM but sets the base URL property every time, so each
        // test's app finds it.
        TestServer.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PelleZoApp.userManager.clearUser(); // the holder is a singleton that outlives one test
    }

    @Test
    public void registerThenLogIn() {
        // A new number for each registration in this run, so two tests that register never reuse
        // one.
        String phone = uniquePhone();
        register(phone, "pw1");
        // A finished registration leaves the new user logged in, which is why the holder is
        // emptied before logging in again.
        assertEquals(phone, PelleZoApp.userManager.user.getName());

        PelleZoApp.userManager.clearUser();
        ActivityAccountLogin login = logIn(phone, "pw1");
        // The login screen finishes only on a successful reply, so waiting on isFinishing waits
        // for that reply.
        TestServer.waitFor(login::isFinishing);
        assertEquals(phone, PelleZoApp.userManager.user.getName());
        // Checks that the logged-in user was also written to the cache and not only to the
        // in-memory holder.
        assertTrue(CacheManager.getInstance().loadUserInfo().contains(phone));
    }

    @Test
    public void wrongPasswordAndEmptyFieldAreRefused() {
        // An empty password is refused before any request, so the toast is already there without
        // waiting.
        ActivityAccountLogin login = logIn("13800000000", "");
        assertEquals("密码为空,请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.loginbutton).isEnabled()); // no request was sent

        type(login, R.id.loginpassword, "wrong");
        login.findViewById(R.id.loginbutton).performClick();
        // The wrong password does go to the server; the test waits until its refusal toast
        // appears.
        TestServer.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(PelleZoApp.userManager.user);
        // A refused login keeps the screen open and the button enabled, so the user can try again.
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.loginbutton).isEnabled());
    }

    @Test
    public void accountRowShowsUserAndLogoutClearsIt() {
        // The method reference evaluates logIn(...) once, when it is created; waitFor then only
        // polls that screen's isFinishing.
        TestServer.waitFor(logIn("13800000000", "123456")::isFinishing);
        // accountText reopens the dialog, so the row reflects the user as of now.
        assertEquals("13800000000", accountText());
        ActivityAccountSetting setting = open(ActivityAccountSetting.class, more(R.id.account));
        assertEquals("13800000000", ((TextView) setting.findViewById(R.id.username)).getText().toString());
        // Logout clears the holder at once, so the asserts that follow need no wait.
        setting.findViewById(R.id.logout).performClick();
        assertNull(PelleZoApp.userManager.user);
        assertEquals("未登录", accountText());
    }

    @Test
    public void changePasswordThenLogsInAgain() {
        String phone = uniquePhone();
        register(phone, "old1");
        ActivityAccountSetting setting = open(ActivityAccountSetting.class, more(R.id.account));
        setting.findViewById(R.id.changepassword).performClick();
        // The change-password screen is started for a result, so it is popped from the for-result
        // queue and not from plain starts.
        ActivityFindPasswordFinish change = open(ActivityFindPasswordFinish.class, shadowOf(setting).getNextStartedActivityForResult().intent);
        type(change, R.id.newpassword, "new2");
        type(change, R.id.newpassword2, "new2");
        change.findViewById(R.id.bnFinish).performClick();
        TestServer.waitFor(change::isFinishing);
        assertEquals("new2", PelleZoApp.userManager.user.getPassword()); // from the automatic login's reply
    }

    @Test
    public void messageCentreShowsNews() {
        ActivityMessageCenter centre = open(ActivityMessageCenter.class, more(R.id.message_center));
        TextView text = (TextView) centre.findViewById(R.id.newscontent);
        // The news is fetched, so the test polls the text until the expected headline is contained
        // in it.
        TestServer.waitFor(() -> text.getText().toString().contains("本周新上架《咖啡馆的约定》"));
    }

    /** Steps 1-3 from the login screen; the results travel back down the chain to the login screen. */
    private void register(String phone, String password) {
        // Registration is reached through the login screen, which the account row opens while no
        // one is logged in.
        ActivityAccountLogin login = open(ActivityAccountLogin.class, more(R.id.account));
        login.findViewById(R.id.register).performClick();
        ShadowActivity.IntentForResult toStep1 = shadowOf(login).getNextStartedActivityForResult();
        ActivityRegisterPhoneNumber step1 = open(ActivityRegisterPhoneNumber.class, toStep1.intent);
        type(step1, R.id.phonenumber, phone);
        step1.findViewById(R.id.bnNext).performClick();
        ShadowActivity.IntentForResult[] toStep2 = new ShadowActivity.IntentForResult[1];
        // A one-element array, because a lambda may only capture effectively final locals but must
        // store the popped intent.
        TestServer.waitFor(() -> (toStep2[0] = shadowOf(step1).getNextStartedActivityForResult()) != null);
        ActivityRegisterVerification_code step2 = open(ActivityRegisterVerification_code.class, toStep2[0].intent);
        assertTrue(((TextView) step2.findViewById(R.id.tips)).getText().toString().contains(phone));
        step2.findViewById(R.id.bnNext).performClick(); // no code typed: refused
        // A refused step starts nothing, so the for-result queue stays empty.
        assertNull(shadowOf(step2).getNextStartedActivityForResult());
        // The code is read from the intent that opened step 2, so the test needs no second channel
        // to the server.
        type(step2, R.id.verification_code, toStep2[0].intent.getStringExtra("VERCODE")); // the code sent
        step2.findViewById(R.id.bnNext).performClick();
        ShadowActivity.IntentForResult toStep3 = shadowOf(step2).getNextStartedActivityForResult();
        ActivityRegisterFinish step3 = open(ActivityRegisterFinish.class, toStep3.intent);
        type(step3, R.id.registerusername, phone);
        type(step3, R.id.registerpassword, password);
        type(step3, R.id.registerpassword2, password);
        step3.findViewById(R.id.registerbutton).performClick();
        TestServer.waitFor(step3::isFinishing);
        // Results are handed back innermost first, step 3 to step 2, then step 2 to step 1, then
        // step 1 to login. Each screen finishes on the result it gets, as the assert below checks.
        back(step2, toStep3, step3);
        back(step1, toStep2[0], step2);
        back(login, toStep1, step1);
        assertTrue(step2.isFinishing() && step1.isFinishing() && login.isFinishing());
    }

    private static void back(Activity to, ShadowActivity.IntentForResult started, Activity from) {
        // Returns the screen's result code as the reply to the intent that started it; no result
        // data is passed.
        shadowOf(to).receiveResult(started.intent, shadowOf(from).getResultCode(), null);
    }

    private ActivityAccountLogin logIn(String phone, String password) {
        ActivityAccountLogin login = open(ActivityAccountLogin.class, more(R.id.account));
        type(login, R.id.loginphone, phone);
        type(login, R.id.loginpassword, password);
        login.findViewById(R.id.loginbutton).performClick();
        return login;
    }

    /** Opens the shelf's "more" dialog, taps a row and returns the screen it starts. */
    private Intent more(int row) {
        // Idling after the tap runs work the dialog posted, so the start is queued before it is
        // read.
        main.findViewById(R.id.more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivityForResult().intent; // every start is queued here
    }

    private String accountText() {
        main.findViewById(R.id.more).performClick();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.accounttext)).getText().toString();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails at once if a tap opened a different screen than the test expects, instead of
        // building the wrong activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String uniquePhone() {
        // nanoTime modulo 10^8, zero-padded to eight digits after "139", gives an 11-digit number.
        // For example, a nanoTime ending 123456789 gives 13923456789.
        return "139" + String.format("%08d", System.nanoTime() % 100000000L);
    }
}
