/*
 * Drives the app's session flow through Robolectric: a login helper signs in through
 * PublicService, and the tests build MainActivity, SettingActivity and HomeActivity to check which
 * screen each starts, what it shows and whether it finishes. Session state sits in the static
 * ServiceApp.session and in UserPrefs storage, so checks made after login, logout or reset read it
 * back through fresh SessionManager and UserPrefs instances. The last test checks DateUtil,
 * LogUtil and annotation types without any screen.
 */
package tw.privalio.grabdoll;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;

import com.service.ServiceApp;
import com.service.api.PublicService;
import com.service.data.User;
import com.service.session.SessionManager;
import com.service.util.DateUtil;
import com.service.util.LogUtil;
import com.service.util.UserPrefs;

import org.a.method.flags.MethodFlag;
import org.a.method.flags.MethodMarker;
import org.a.method.flags.MethodPurity;
import org.a.type.meta.BoundKind;
import org.a.type.meta.BoundsAnnotation;
import org.a.type.meta.EntriesAnnotation;
import org.a.type.meta.MarkerAnnotation;
import org.a.type.meta.UncheckedMarker;
import org.a.type.use.TypeUseMarker;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.GregorianCalendar;

import tw.privalio.grabdoll.dialog.WebDialog;
import tw.privalio.grabdoll.main.MainActivity;
import tw.privalio.grabdoll.pay.AddedValueActivity;
import tw.privalio.grabdoll.setting.SettingActivity;

public class SessionTest extends AppTestBase {

    private static void login() {
        // A one-element array lets the anonymous callback set a flag that this method reads after
        // the call.
        boolean[] done = {false};
        new PublicService().login("device-1", new PublicService.UserCallback() {
            public void onSuccess() {
                done[0] = true;
            }

            public void onError(int code, String message) {
                // A login failure throws with the code and message instead of setting the flag.
                throw new AssertionError(code + " " + message);
            }
        });
        waitFor(() -> done[0]);
    }

    private static String startedClass(android.app.Activity from) {
        // The result of waitFor is dereferenced at once, so the started Intent it returns must be
        // non-null; the fully qualified class name matches Class.getName().
        return waitFor(() -> shadowOf(from).getNextStartedActivity()).getComponent().getClassName();
    }

    @Test
    public void screenShowsRefreshedCoins() {
        login();
        // The cached coin count is zeroed after login, so the label can reach "100" only through a
        // refresh, not from what login left in the session.
        ServiceApp.session.user.coin = 0;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView coins = main.findViewById(R.id.label_coin);
        waitFor(() -> coins.getText().toString().equals("100"));
    }

    @Test
    public void signedOutLobbySendsToLogin() {
        // With no login first, the lobby starts HomeActivity and finishes itself.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), startedClass(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingsTopUpShippingCloseAndLogout() {
        login();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.btn_add_money).performClick();
        assertEquals(AddedValueActivity.class.getName(), startedClass(setting));
        setting.findViewById(R.id.btn_money).performClick();
        WebDialog web = waitFor(() -> fragment(setting, WebDialog.class));
        WebView page = web.getDialog().findViewById(R.id.web_view);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/sendingInformation/u1"));

        // A second settings screen is opened before the close click, so the check covers every
        // open settings screen and not only the one clicked; the process kill is read from
        // ShadowProcess's record.
        SettingActivity other = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.btn_close).performClick();
        assertTrue(setting.isFinishing() && other.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        SettingActivity last = Robolectric.buildActivity(SettingActivity.class).setup().get();
        last.findViewById(R.id.btn_logout).performClick();
        // A fresh SessionManager over fresh UserPrefs reads the stored session, so this checks
        // what logout wrote rather than an in-memory flag.
        assertFalse(new SessionManager(new UserPrefs(last)).isLoggedIn());
        Intent lobby = shadowOf(last).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), lobby.getComponent().getClassName());
        assertTrue(last.isFinishing());
        // Opening the lobby with the same Intent that logout sent shows the signed-out redirect to
        // HomeActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, lobby).setup().get();
        assertEquals(HomeActivity.class.getName(), startedClass(main));
    }

    // an unknown token on PostUserData is an error with an empty message, shown without a toast
    @Test
    public void unknownTokenErrorHasNoToast() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ServiceApp.session.user.apiToken = "unknown";
        Object[] error = new Object[1];
        new PublicService().loadUserInfo("", new PublicService.UserCallback() {
            public void onSuccess() {
                error[0] = "success";
            }

            public void onError(int code, String message) {
                error[0] = code + ":" + message;
            }
        });
        // "401:" is code 401 joined to an empty message.
        assertEquals("401:", waitFor(() -> error[0]));
        home.showError(401, "");
        assertEquals(0, ShadowToast.shownToastCount());
    }

    // session persistence
    @Test
    public void sessionPersistsAndResetKeepsVersion() {
        Application app = RuntimeEnvironment.getApplication();
        UserPrefs prefs = new UserPrefs(app);
        prefs.setVersionNow("7");
        User user = new User();
        user.apiToken = "token";
        user.userId = "u9";
        user.uuid = "mac";
        user.nickname = "Guest";
        new SessionManager(prefs).setUser(user);

        // Reading back through new instances shows that the four fields came from storage and not
        // from the object set above.
        SessionManager saved = new SessionManager(new UserPrefs(app));
        assertTrue(saved.isLoggedIn());
        assertArrayEquals(new String[]{"token", "u9", "mac", "Guest"},
                new String[]{saved.user.apiToken, saved.user.userId, saved.user.uuid, saved.user.nickname});
        saved.reset();
        UserPrefs after = new UserPrefs(app);
        assertFalse(new SessionManager(after).isLoggedIn());
        // reset empties all four fields to "" but keeps the stored version "7".
        assertArrayEquals(new String[]{"", "", "", ""},
                new String[]{after.getAccessToken(), after.getAccountId(), after.getUuid(), after.getNickname()});
        assertEquals("7", after.getVersionNow());
    }

    // DateUtil, LogUtil's debug switch, annotation types at run time
    @Test
    public void utilities() {
        // GregorianCalendar months start at 0, so this is 15 January 2024 at 12:00 in the default
        // time zone.
        long noon = new GregorianCalendar(2024, 0, 15, 12, 0).getTimeInMillis();
        assertEquals("2024-01-15", DateUtil.formatTime(noon, "yyyy-MM-dd"));
        // Adding 11 hours gives 23:00 on the same day, while adding 12 hours reaches midnight of
        // the next day.
        assertTrue(DateUtil.isSameDay(noon, noon + 11 * 3600_000L));
        assertFalse(DateUtil.isSameDay(noon, noon + 12 * 3600_000L));
        // A time of 0 formats as "" rather than as a date.
        assertEquals("", DateUtil.formatTime(0, "yyyy"));
        assertTrue(DateUtil.isSameDay(0, -1));

        LogUtil.info("hidden");
        assertTrue(ShadowLog.getLogsForTag("service").isEmpty());
        // debug is static, so the finally turns it back off for later tests.
        ServiceApp.debug = true;
        try {
            LogUtil.info(null);
            LogUtil.errorWithTag("tag", "bad");
        } finally {
            ServiceApp.debug = false;
        }
        // With debug on, a null message is logged as the text "null" under "service", and
        // errorWithTag logs at ERROR under the tag it is given.
        assertEquals("null", ShadowLog.getLogsForTag("service").get(0).msg);
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("tag").get(0).type);

        assertArrayEquals(new BoundKind[]{BoundKind.EXPLICIT_LOWER_BOUND, BoundKind.EXPLICIT_UPPER_BOUND},
                BoundsAnnotation.class.getAnnotation(EntriesAnnotation.class).values());
        // isAnnotationPresent sees only annotations kept at run time, so these checks also prove
        // that both markers have RUNTIME retention.
        assertTrue(TypeUseMarker.class.isAnnotationPresent(MarkerAnnotation.class));
        assertTrue(TypeUseMarker.class.isAnnotationPresent(UncheckedMarker.class));
        for (Class<?> type : new Class<?>[]{MethodPurity.class, MethodFlag.class, MethodMarker.class})
            assertEquals(RetentionPolicy.RUNTIME, type.getAnnotation(Retention.class).value());
    }
}
