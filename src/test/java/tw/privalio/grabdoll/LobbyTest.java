/*
 * Drives the lobby screen against the test server from the base class. loggedInLobby logs in as a
 * guest and builds the lobby from the intent the login screen starts. The tests then read the
 * machine grid, the type strip, the banners, the announcement dialog and the reload label. item
 * and text are static so PayTest can reuse them to read list rows. The controller is kept in a
 * field so leaveLobby can pause it after each test.
 */
package tw.privalio.grabdoll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.time.Duration;

import tw.privalio.grabdoll.dialog.NewsDialog;
import tw.privalio.grabdoll.main.MainActivity;

public class LobbyTest extends AppTestBase {
    /**
     * Set by lobby(...) so that leaveLobby can pause the lobby a test opened; it stays null when a
     * test builds none.
     */
    private ActivityController<MainActivity> lobby;

    /** Logs in as a guest on the login screen and opens the lobby it starts, against baseUrl. */
    static ActivityController<MainActivity> loggedInLobby(String baseUrl) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.button_login).performClick();
        // The login click finishes the home screen once the guest login returns, so waiting on
        // isFinishing ensures the next started activity is already recorded.
        waitFor(home::isFinishing);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Set between the login and building the lobby, so the login runs against whatever URL was
        // set before, and the lobby is built after the change.
        System.setProperty("api.base.url", baseUrl);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private MainActivity lobby(String baseUrl) {
        return (lobby = loggedInLobby(baseUrl)).get();
    }

    @After
    public void leaveLobby() {
        // Pausing halts the banner timer, as the banner test shows, so it stops before the next
        // test runs.
        if (lobby != null) lobby.pause();
    }

    static View item(Activity screen, int list, int position) {
        RecyclerView view = screen.findViewById(list);
        // Rows are laid out only after the adapter has data, so the holder can be null at first;
        // returning null instead of throwing lets waitFor try again.
        return waitFor(() -> {
            RecyclerView.ViewHolder holder = view.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }

    static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    private static int tag(View item) {
        // Compares the resource id the tag drawable was created from, so the checks below are
        // about which badge (new, hot or top) a row shows.
        return shadowOf(((ImageView) item.findViewById(R.id.view_tag)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void lobbyShowsTypesAndFirstTypesMachinesAndSwitchesType() {
        MainActivity main = lobby(server.baseUrl());
        RecyclerView types = main.findViewById(R.id.horizontal_recycler_view);
        RecyclerView grid = main.findViewById(R.id.recycle_view);
        // Position 0 of the grid is the banner pager, so the first type's machines start at
        // position 1.
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
        assertEquals(2, types.getAdapter().getItemCount());
        assertTrue(item(main, R.id.recycle_view, 0) instanceof ViewPager);
        View bunny = item(main, R.id.recycle_view, 1);
        assertEquals("Bunny Plush", text(bunny, R.id.label_name));
        assertEquals("10", text(bunny, R.id.label_coin));
        assertEquals(R.mipmap.ic_new, tag(bunny));
        assertEquals(R.mipmap.ic_hot, tag(item(main, R.id.recycle_view, 2)));

        // Selecting the second type reloads the grid; three items means the pager plus two
        // machines.
        item(main, R.id.horizontal_recycler_view, 1).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        View robot = item(main, R.id.recycle_view, 1);
        assertEquals("Robot Figure", text(robot, R.id.label_name));
        assertEquals(R.mipmap.ic_top, tag(robot));
    }

    @Test
    public void bannersShowAndAdvanceEveryTenSeconds() throws Exception {
        MainActivity main = lobby(server.baseUrl());
        ViewPager pager = (ViewPager) item(main, R.id.recycle_view, 0);
        waitFor(() -> {
            // Banner images load asynchronously, so each try idles the main looper 100 ms until
            // both pages exist and the first has its drawable.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return pager.getChildCount() == 2 && ((ImageView) pager.getChildAt(0)).getDrawable() != null;
        });

        int shown = pager.getCurrentItem();
        long begin = System.currentTimeMillis();
        // Uses real time, up to 12 s, running looper tasks every 50 ms; the checks after it
        // require exactly one step, and only after more than 5 s, around the ten-second period.
        while (pager.getCurrentItem() == shown && System.currentTimeMillis() - begin < 12000) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(shown + 1, pager.getCurrentItem());
        assertTrue(System.currentTimeMillis() - begin > 5000);

        // a reload starts a new timer in place of the old one, and pausing stops the banners
        main.findViewById(R.id.label_reload).performClick();
        // Gives the reload a second of real time before the pause, so the pause has to stop the
        // timer the reload started and not just the old one.
        long reloaded = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > reloaded);
        lobby.pause();
        shown = pager.getCurrentItem();
        begin = System.currentTimeMillis();
        // 11 s is longer than one ten-second period, so any timer still running would have moved
        // the pager.
        while (System.currentTimeMillis() - begin < 11000) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(shown, pager.getCurrentItem());
    }

    @Test
    public void firstLobbyAnnouncementOpensInNewsDialog() {
        MainActivity main = lobby(server.baseUrl());
        NewsDialog news = waitFor(() -> fragment(main, NewsDialog.class));
        assertEquals("New machines\nThe bunny machine has two cameras: switch between them while you play.",
                ((TextView) news.getDialog().findViewById(R.id.label_news)).getText().toString());
    }

    @Test
    public void offlineLobbyShowsReloadLabelThatReloads() throws Exception {
        int closed;
        // Port 0 picks a free port, and closing the socket leaves nothing listening there, so the
        // lobby's requests fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        MainActivity main = lobby("http://127.0.0.1:" + closed + "/api/");
        View reload = main.findViewById(R.id.label_reload);
        waitFor(() -> reload.getVisibility() == View.VISIBLE);

        // Pointing the property at the live server before the click lets the reload reach it; the
        // filled type strip shows it reloaded, and the label hides again.
        System.setProperty("api.base.url", server.baseUrl());
        reload.performClick();
        RecyclerView types = main.findViewById(R.id.horizontal_recycler_view);
        waitFor(() -> types.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, reload.getVisibility());
    }
}
