/*
 * Exercises the login screen and its dialogs against the test server. It checks the first
 * announcement, and that a guest login saves its session in the "pref_login" preferences so a
 * later start skips login. A newer server version must open the download page and kill the
 * process, while a version that is not newer shows no prompt. With nothing listening, the login
 * shows a network-error toast. MessageDialog, built through DialogBuilder or showList, must report
 * clicks to its DialogCallback. Each test builds its own HomeActivity, and some change the
 * api.base.url property first.
 */
package tw.privalio.grabdoll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Process;
import android.widget.TextView;

import com.service.ServiceApp;
import com.service.api.PublicService;
import com.service.data.AppVersion;
import com.service.session.SessionManager;
import com.service.util.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import standin.GameServer;
import tw.privalio.grabdoll.base.DialogCallback;
import tw.privalio.grabdoll.base.MessageDialog;
import tw.privalio.grabdoll.dialog.NewsDialog;
import tw.privalio.grabdoll.main.MainActivity;
import tw.privalio.grabdoll.utils.DialogBuilder;

public class LoginTest extends AppTestBase {

    @Test
    public void loginScreenShowsFirstAnnouncementAndCloses() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NewsDialog news = waitFor(() -> fragment(home, NewsDialog.class));
        TextView label = news.getDialog().findViewById(R.id.label_news);
        assertEquals("Welcome\nWelcome to the claw machines! Log in as a guest to get 100 coins.", label.getText().toString());

        news.getDialog().findViewById(R.id.btn_close).performClick();
        // Closing removes the dialog fragment asynchronously, so the test waits for it to leave.
        waitFor(() -> !news.isAdded());
        assertFalse(news.isAdded());
    }

    @Test
    public void guestLoginSavesSessionAndSavedSessionSkipsLogin() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.button_login).performClick();
        Intent next = waitFor(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
        SharedPreferences prefs = home.getSharedPreferences("pref_login", 0);
        // The saved uuid must be a UUID whose two halves are the hash codes of "test-android-id"
        // and of Build.SERIAL, widened to long.
        String deviceId = new UUID("test-android-id".hashCode(), Build.SERIAL.hashCode()).toString();
        assertEquals(deviceId, prefs.getString("uuid", null));
        assertEquals("u1", prefs.getString("account_id", null));
        assertEquals(ServiceApp.session.user.apiToken, prefs.getString("access_token", null));
        assertFalse(ServiceApp.session.user.apiToken.isEmpty());

        // Replacing the in-memory session with one read back from the stored preferences mimics a
        // fresh start, so the second home screen must go on to the lobby without a login click.
        ServiceApp.session = new SessionManager(new UserPrefs(RuntimeEnvironment.getApplication()));
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        next = waitFor(() -> shadowOf(again).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void newerVersionOpensDownloadAndExitsOnConfirmOrCancel() throws Exception {
        File data = Files.createTempDirectory("data").toFile();
        // Copies every file under stubs/data to a temp directory with "Version":7 raised to 8, so
        // a second server reports a newer version while the shared server stays as it was.
        for (File f : new File("stubs/data").listFiles())
            Files.write(new File(data, f.getName()).toPath(), Files.readString(f.toPath()).replace("\"Version\":7", "\"Version\":8").getBytes());
        // Port 0 lets the server take a free port, which baseUrl then carries.
        GameServer newer = GameServer.start(0, data);
        System.setProperty("api.base.url", newer.baseUrl());
        try {
            // Runs once confirming and once cancelling; both paths must open the download page and
            // kill the process, so the killed list is cleared each round.
            for (boolean confirm : new boolean[]{true, false}) {
                ShadowProcess.clearKilledProcesses();
                HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
                AlertDialog alert = (AlertDialog) waitFor(() -> fragment(home, MessageDialog.class)).getDialog();
                if (confirm) alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                else alert.cancel();
                Intent view = waitFor(() -> shadowOf(home).getNextStartedActivity());
                assertEquals(Intent.ACTION_VIEW, view.getAction());
                // The download address is the base URL with "api/" replaced by "download".
                assertEquals(newer.baseUrl().replace("api/", "download"), view.getDataString());
                assertTrue(ShadowProcess.wasKilled(Process.myPid()));
            }
        } finally {
            // Stopped in finally so a failed assertion does not leave the extra server running.
            newer.stop();
        }
    }

    // the dialog opens only when the server's version is above the app's
    @Test
    public void updateDialogOnlyForNewerVersion() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AtomicReference<AppVersion> loaded = new AtomicReference<>();
        // Uses the version the server actually reports, which the first check shows is not above
        // the app's, so the first showVersionUpdate must show nothing.
        new PublicService().loadAppVersion(loaded::set);
        AppVersion version = waitFor(loaded::get);
        home.showVersionUpdate(version);
        // Idles the looper so a dialog the call posted would already be attached before asserting
        // there is none.
        shadowOf(home.getMainLooper()).idle();
        assertNull(fragment(home, MessageDialog.class));

        // One code above the server's version is enough to open the dialog.
        version.versionCode++;
        home.showVersionUpdate(version);
        waitFor(() -> fragment(home, MessageDialog.class));
    }

    // login with the server unreachable (-101) shows the network error and stays
    @Test
    public void loginWithoutServerShowsNetworkError() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("api.base.url", "http://127.0.0.1:" + port + "/api/");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Building the screen with no server already shows one toast, so the login's error is the
        // second toast.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        home.findViewById(R.id.button_login).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(home.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        // The screen stays: it is not finishing and no lobby was started.
        assertFalse(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void alertShowsTextsAndReportsPositiveAndCancel() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StringBuilder calls = new StringBuilder();
        // Round 0 confirms and round 1 cancels, and each waits for the dialog to go away, so
        // fragment() finds the new dialog next round.
        for (int i = 0; i < 2; i++) {
            DialogBuilder.with(home).setTitle(R.string.app_name).setMessage(R.string.version_update)
                    .setPositiveText(R.string.confirm).setCallback(new DialogCallback() {
                        @Override
                        public void onPositive() {
                            calls.append("positive ");
                        }

                        @Override
                        public void onCancel() {
                            calls.append("cancel ");
                        }
                    }).show();
            MessageDialog dialog = waitFor(() -> fragment(home, MessageDialog.class));
            AlertDialog alert = (AlertDialog) dialog.getDialog();
            assertEquals("A new version is available. Please update.",
                    ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
            assertEquals("OK", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            if (i == 0) alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            else alert.cancel();
            waitFor(() -> fragment(home, MessageDialog.class) == null);
        }
        // The callbacks fired in order: positive from the first round, cancel from the second.
        assertEquals("positive cancel ", calls.toString());

        MessageDialog list = new MessageDialog();
        // The callback overrides only onItemClick, which receives the clicked position and appends
        // to the same builder.
        list.showList(new ArrayList<>(Arrays.asList("SCV", "ATM")), "Pay", true, new DialogCallback() {
            @Override
            public void onItemClick(int which) {
                calls.append("item ").append(which);
            }
        });
        list.show(home.getFragmentManager(), null);
        AlertDialog items = (AlertDialog) waitFor(list::getDialog);
        assertEquals(2, items.getListView().getCount());
        // Clicking position 1 must report which == 1.
        shadowOf(items).clickOnItem(1);
        assertEquals("positive cancel item 1", calls.toString());
    }
}
