/*
 * End-to-end tests of the doll machine screen against the local GameServer. Each test logs in as
 * guest "dev-a", opens DollActivity with a Shop fetched from ShopDataRepository, clicks views and
 * idles the main looper, then checks visibility and text. Other players are extra guests that post
 * raw HTTP commands such as coin, queue, clear_player and player_info straight to the server, so
 * machine state can be set and read outside the app. Every opened screen is kept in opened, and
 * those still alive are destroyed after the test.
 */
package tw.privalio.grabdoll;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.service.ServiceApp;
import com.service.api.MachineApi;
import com.service.api.MessageApi;
import com.service.api.PublicService;
import com.service.command.MoveRequest;
import com.service.data.Shop;
import com.service.repository.ShopDataRepository;
import com.thefinestartist.movingbutton.enums.ButtonPosition;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import tw.privalio.grabdoll.doll.DollActivity;
import tw.privalio.grabdoll.doll.DollInfoActivity;
import tw.privalio.grabdoll.doll.control.DollController;
import tw.privalio.grabdoll.doll.view.DollView;
import tw.privalio.grabdoll.main.MainActivity;
import tw.privalio.grabdoll.utils.PlayerManager;

public class DollTest extends AppTestBase {
    /**
     * Controllers of every DollActivity a test opened, in order; opened.get(0) is the first screen
     * opened.
     */
    private final List<ActivityController<DollActivity>> opened = new ArrayList<>();
    /**
     * API token of the logged-in guest, used to send server commands as this same player.
     */
    private String me;

    @Before
    public void login() {
        // The callback ignores both outcomes; the wait on isLoggedIn below is what shows that
        // login finished.
        new PublicService().login("dev-a", new PublicService.UserCallback() {
            public void onSuccess() {}
            public void onError(int code, String message) {}
        });
        waitFor(() -> ServiceApp.session.isLoggedIn());
        me = ServiceApp.session.user.apiToken;
    }

    @After
    public void close() {
        shadowOf(Looper.getMainLooper()).idle();
        // Screens that a test has already destroyed are skipped.
        for (ActivityController<DollActivity> c : opened) if (!c.get().isDestroyed()) c.destroy();
    }

    @Test
    public void lobbyTapOpensMachineWithBothCamerasAndSwitches() {
        ActivityController<MainActivity> lobby = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = lobby.get();
        RecyclerView grid = main.findViewById(R.id.recycle_view);
        // The grid fills asynchronously, so this waits until position 1 has a view holder; its
        // Shop is machine 1001, as checked below.
        View item = waitFor(() -> grid.findViewHolderForAdapterPosition(1)).itemView;
        click(item.findViewById(R.id.view_item));
        Intent intent = shadowOf(main).getNextStartedActivity();
        lobby.pause().stop().destroy();
        assertEquals(DollActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1001", ((Shop) intent.getSerializableExtra("shop_data")).id);

        DollActivity doll = open(intent);
        PlayerView view = doll.findViewById(R.id.view_player);
        SimpleExoPlayer first = (SimpleExoPlayer) view.getPlayer();
        // Arriving samples show that the first camera's stream is being read, and its video format
        // then reports a width of 320.
        waitFor(() -> first.getSampleCount() > 0);
        assertEquals(320, first.getVideoFormat().width);
        click(doll, R.id.btn_switch_camera);
        SimpleExoPlayer second = (SimpleExoPlayer) view.getPlayer();
        // Switching builds a second player for the other camera, and switching back reuses the
        // first player instead of making a new one.
        assertNotSame(first, second);
        waitFor(() -> second.getSampleCount() > 0);
        click(doll, R.id.btn_switch_camera);
        assertSame(first, view.getPlayer());
        // On the screen for machine 1002 the switch button stays hidden.
        assertFalse(shown(open(shop("1002")), R.id.btn_switch_camera));
    }

    @Test
    public void machineBusyWithQueueShowsJoinQueueAndCount() {
        // Guest b pays and plays while guest c queues, so the machine is busy with one player
        // waiting.
        cmd(guest("b"), "coin", "1001");
        cmd(guest("c"), "queue", "1001");
        DollActivity doll = open(shop("1001"));
        // waitCount blocks until the count label is filled, which marks the first state query as
        // applied.
        assertEquals("Waiting: 1", waitCount(doll));
        assertTrue(shown(doll, R.id.btn_add_queue));
        assertFalse(shown(doll, R.id.btn_add));
    }

    @Test
    public void startPaysAndShowsControlWithCountdown() {
        DollActivity doll = open(shop("1001"));
        waitCount(doll);
        click(doll, R.id.btn_add);
        // Paying 10 of 100 coins leaves 90, and current() returning u1 shows that the server took
        // this guest as the player.
        waitFor(() -> shown(doll, R.id.layout_control) && text(doll, R.id.label_coin).equals("90"));
        assertEquals("u1", current());
        // Idling the looper for 9.75 s of fake time runs every countdown tick due in that span,
        // after which the label must read 21.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9750));
        assertEquals("21", text(doll, R.id.view_time));
    }

    // refusals: someone else plays → join-queue; not enough coins → toast, start enabled again
    @Test
    public void startRefusedWhenTakenOrTooDear() {
        DollActivity doll = open(shop("1001"));
        waitCount(doll);
        // Another guest takes the machine after this screen last read its state, so the server
        // refuses the start click.
        cmd(guest("b"), "coin", "1001");
        click(doll, R.id.btn_add);
        waitFor(() -> shown(doll, R.id.btn_add_queue));
        // The refused start costs nothing: the coin balance is still 100.
        assertEquals(100, cmd(me, "PostUserData", "").optJSONObject("UserData").optInt("coin"));

        DollActivity dear = open(shop("2002"));
        waitCount(dear);
        click(dear, R.id.btn_add);
        // Machine 2002 costs 150 against the 100 coins left, so the start is refused and its
        // message appears as a toast.
        waitFor(() -> "Not enough coins: 150 needed, 100 left".equals(ShadowToast.getTextOfLatestToast()));
        // The start button is enabled again after the refusal.
        assertTrue(dear.findViewById(R.id.btn_add).isEnabled());
    }

    // leaving the screen also cancels the queue
    @Test
    public void joinAndCancelQueue() {
        cmd(guest("b"), "coin", "1001");
        DollActivity doll = open(shop("1001"));
        waitFor(() -> shown(doll, R.id.btn_add_queue));
        click(doll, R.id.btn_add_queue);
        waitFor(() -> shown(doll, R.id.btn_cancel_queue));
        assertEquals("Waiting: 1", waitCount(doll));
        // queue() returns the server's queue for 1001 as JSON, and u1 is this guest.
        assertEquals("[\"u1\"]", queue());
        click(doll, R.id.btn_cancel_queue);
        waitFor(() -> shown(doll, R.id.btn_add_queue));
        assertEquals("[]", queue());

        click(doll, R.id.btn_add_queue);
        waitFor(() -> shown(doll, R.id.btn_cancel_queue));
        // Destroying the screen while queued must remove this guest from the server queue without
        // any click.
        opened.get(0).destroy();
        waitFor(() -> queue().equals("[]"));
    }

    // a drag down reaches the server, so the grab wins; success "yes" ends the game
    @Test
    public void dragDownThenGrabWins() throws Exception {
        DollActivity doll = play("1001");
        View control = doll.findViewById(R.id.btn_control);
        // The touch starts at the control's centre and moves to three times its half-height, 1.5
        // times the view's height, which is a drag down past its bottom edge.
        float x = control.getWidth() / 2f, y = control.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        control.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        control.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y * 3, 0));
        // Reflection reaches the pending-request map inside the controller's MachineApi; an empty
        // map means the move was answered before the grab is clicked.
        Map<?, ?> pending = (Map<?, ?>) field(field(field(doll, "dollController"), "machineApi"), "pending");
        waitFor(pending::isEmpty);
        click(doll, R.id.btn_grab_doll);
        waitFor(() -> shown(doll, R.id.layout_success));
        click(doll, R.id.btn_success_yes);
        // After "yes" the screen returns to the start button and the server reports no current
        // player.
        waitFor(() -> shown(doll, R.id.btn_add) && current().isEmpty());
    }

    // a miss shows continue; yes plays again; the countdown's end grabs; no answer finishes
    @Test
    public void missThenContinueThenTimeOut() {
        DollActivity doll = play("1001");
        // With no drag down first, this grab misses; later() advances fake time until the continue
        // prompt appears.
        click(doll, R.id.btn_grab_doll);
        later(() -> shown(doll, R.id.layout_continue));
        assertFalse(shown(doll, R.id.layout_success));
        click(doll, R.id.btn_continue_yes);
        // Continuing pays again, taking the balance from 90 to 80, and returns to the control
        // layout.
        waitFor(() -> shown(doll, R.id.layout_control) && text(doll, R.id.label_coin).equals("80"));
        // This time no button is pressed: the countdown runs out and grabs, the miss prompt
        // appears again, and leaving it unanswered ends the game with no current player.
        later(() -> shown(doll, R.id.layout_continue));
        later(() -> shown(doll, R.id.btn_add));
        assertEquals("", current());
    }

    // playing refuses back, info and top-up; leaving frees the machine and the players
    @Test
    public void playingRefusesBackAndLeavingFreesMachine() throws Exception {
        DollActivity doll = play("1001");
        // While playing, back shows the grab-control toast instead of leaving the screen.
        doll.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(doll.getString(R.string.grab_doll_control), ShadowToast.getTextOfLatestToast());
        click(doll, R.id.view_back);
        click(doll, R.id.btn_info);
        click(doll, R.id.layout_coin);
        // Back, info and coin clicks during play neither finish the screen nor start another
        // activity.
        assertFalse(doll.isFinishing());
        assertNull(shadowOf(doll).getNextStartedActivity());

        // The player manager is read before destroy so that it can still be checked once the
        // activity is gone.
        PlayerManager players = (PlayerManager) field(doll, "playerManager");
        opened.get(0).destroy();
        waitFor(() -> current().isEmpty());
        // Destroying the screen frees the machine on the server and clears the first camera
        // player.
        assertNull(players.getFirstPlayer());
    }

    @Test
    public void infoButtonOpensMachineDetails() {
        DollActivity doll = open(shop("1001"));
        waitCount(doll);
        click(doll, R.id.btn_info);
        // The info screen is built from the exact intent that the machine screen started.
        Activity info = Robolectric.buildActivity(DollInfoActivity.class, shadowOf(doll).getNextStartedActivity()).setup().get();
        assertEquals("Bunny Plush", text(info, R.id.label_name));
        // The price label shows the machine's coin cost, which is 10 for 1001.
        assertEquals("10", text(info, R.id.label_price));
        assertEquals("A soft white bunny, 20 cm.", text(info, R.id.label_info));
    }

    // DollController: player_info → idle / busy / waiting / first in queue / others waiting / playing
    @Test
    public void controllerStateFromPlayerInfo() {
        StringBuilder seen = new StringBuilder();
        // A recording view that appends one word for each state call and, after a space, the queue
        // size; state() waits for that space.
        DollView view = new DollView() {
            public void showIdle() { seen.append("idle"); }
            public void showAddQueueState() { seen.append("busy"); }
            public void showCancelQueueState() { seen.append("waiting"); }
            public void showControlState() { seen.append("playing"); }
            public void startGrabTimer() { seen.append("+timer"); }
            public void showQueueSize(int count) { seen.append(" ").append(count); }
            public void startResultWait() {}
            public void showSuccess() {}
            public void showError(int errorCode, String errorMsg) {}
            public void onTextSent() {}
        };
        // The controller is driven directly, with no activity, so each state() call asks the
        // server once and reads the view calls that result.
        DollController c = new DollController(new MessageApi(), new MachineApi(), view, ServiceApp.session.user, shop("1001"));
        String b = guest("b"), d = guest("c");
        assertEquals("idle 0", state(c, seen));
        cmd(b, "coin", "1001");
        assertEquals("busy 0", state(c, seen));
        cmd(me, "queue", "1001");
        // This guest queuing while b plays gives "waiting" with a queue of 1.
        assertEquals("waiting 1", state(c, seen));
        cmd(b, "clear_player", "1001");
        // Once b leaves, the machine is idle but the queue still holds this guest.
        assertEquals("idle 1", state(c, seen));
        cmd(d, "queue", "1001");
        cmd(me, "clear_queue", "1001");
        // With c alone in the queue and nobody playing, the machine still counts as busy for this
        // guest.
        assertEquals("busy 1", state(c, seen));
        assertFalse(c.isPlaying());
        cmd(d, "clear_queue", "1001");
        cmd(me, "coin", "1001");
        // Paying while the queue is empty gives "playing", and the timer starts within the same
        // query.
        assertEquals("playing+timer 0", state(c, seen));
        assertTrue(c.isPlaying());
    }

    // MoveRequest: each position's "u,r,d,l" flags
    @Test
    public void moveFlagsForEveryPosition() throws Exception {
        // Each row pairs a ButtonPosition with its expected up, right, down and left flags; a
        // diagonal sets two flags, so RIGHT_UP sets u and r.
        String[][] cases = {{"ORIGIN", "0,0,0,0"}, {"UP", "1,0,0,0"}, {"RIGHT", "0,1,0,0"}, {"DOWN", "0,0,1,0"},
                {"LEFT", "0,0,0,1"}, {"RIGHT_UP", "1,1,0,0"}, {"RIGHT_DOWN", "0,1,1,0"}, {"LEFT_DOWN", "0,0,1,1"},
                {"LEFT_UP", "1,0,0,1"}};
        // Requires a row for every enum constant, so a new position fails here until it is added.
        assertEquals(ButtonPosition.values().length, cases.length);
        for (String[] c : cases) {
            JSONObject body = new JSONObject(new MoveRequest().setIcNumber("1001").setDirection(ButtonPosition.valueOf(c[0])).buildBody());
            // The position name serves as the failure message.
            assertEquals(c[0], c[1], body.getString("move"));
            assertEquals("1001", body.getString("icnum"));
        }
    }

    private String state(DollController c, StringBuilder seen) {
        // Cleared first so that the wait below sees only this query's calls.
        seen.setLength(0);
        c.queryState();
        // The space from showQueueSize comes last in every expected string, so its presence marks
        // the reply as fully applied.
        waitFor(() -> seen.indexOf(" ") >= 0);
        return seen.toString();
    }

    /**
     * Opens the machine, waits for its state, pays with start, and returns once control shows and
     * the coin label reads 90, meaning a 10-coin play from 100.
     */
    private DollActivity play(String num) {
        DollActivity doll = open(shop(num));
        waitCount(doll);
        click(doll, R.id.btn_add);
        waitFor(() -> shown(doll, R.id.layout_control) && text(doll, R.id.label_coin).equals("90"));
        return doll;
    }

    private DollActivity open(Shop shop) {
        // The Shop is passed as a Serializable under "shop_data", the same key that the lobby's
        // intent carries.
        return open(new Intent(RuntimeEnvironment.getApplication(), DollActivity.class).putExtra("shop_data", shop));
    }

    private DollActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume before it is returned.
        opened.add(Robolectric.buildActivity(DollActivity.class, intent).setup());
        return opened.get(opened.size() - 1).get();
    }

    private Shop shop(String num) {
        AtomicReference<Shop> found = new AtomicReference<>();
        // The shop type is the machine number's first digit: "1001" comes from type 1 and "2002"
        // from type 2.
        new ShopDataRepository().getShopItems(num.charAt(0) - '0', new ShopDataRepository.ItemCallback() {
            public void onSuccess(ArrayList<Shop> shops) {
                for (Shop s : shops) if (s.id.equals(num)) found.set(s);
            }
            public void onError(int code, String message) {}
        });
        // waitFor treats null as not there yet, so an id that is never found ends in its timeout.
        return waitFor(found::get);
    }

    /** Advances the fake clock a second at a time until the value is there. */
    private static <T> T later(Supplier<T> value) {
        // Each poll moves the clock one second before checking, so countdowns and result waits
        // fire without real waiting.
        return waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return value.get();
        });
    }

    /** Clicks, then idles: ButterKnife's debounce lets the next click through only after that. */
    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String waitCount(Activity a) {
        // An empty label counts as not there yet.
        return waitFor(() -> text(a, R.id.view_wait_count).isEmpty() ? null : text(a, R.id.view_wait_count));
    }

    private static Object field(Object o, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only in the object's own class, not in its superclasses.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private String queue() {
        return cmd(me, "player_info", "1001").optJSONArray("queue").toString();
    }

    private String current() {
        // optString gives "" when nobody is playing or the key is missing.
        return cmd(me, "player_info", "1001").optString("current");
    }

    private String guest(String mac) {
        // Logs in as a new guest identified by the given device name and returns only its API
        // token.
        return post(null, "PostGuestLogin", "{\"mac\":\"" + mac + "\"}").optJSONObject("UserData").optString("api_token");
    }

    private JSONObject cmd(String token, String name, String machine) {
        // Every machine command sends the same body, holding just the machine number under
        // "icnum".
        return post(token, name, "{\"icnum\":\"" + machine + "\"}");
    }

    /** The server's HTTP API as another guest (or as this one) would use it. */
    private JSONObject post(String token, String name, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + name).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            // The login call passes a null token, so it is sent with no Authorization header.
            if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(UTF_8));
            }
            // Any failure, including an HTTP error status that makes getInputStream throw, is
            // rethrown as an AssertionError that fails the test.
            return new JSONObject(new String(c.getInputStream().readAllBytes(), UTF_8));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
