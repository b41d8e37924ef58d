/*
 * Checks the app's media and system-service wiring under Robolectric shadows.
 * BackgroundSoundService must play music started by the lobby and the doll info screen, and stop
 * it when the network drops. Connectivity broadcasts must reach NetworkMonitor's listener.
 * PlayerManager must read a camera stream from the test server and rebuild a failed one after a
 * delay. BillingHelper must bind to the billing service and query purchases. broadcastConnectivity
 * sets the shadow's active network, sends the broadcast, then idles the main looper so receivers
 * have run before any check.
 */
package tw.privalio.grabdoll;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.android.vending.billing.StandInBillingService;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.service.util.NetworkMonitor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tw.privalio.grabdoll.doll.DollInfoActivity;
import tw.privalio.grabdoll.main.MainActivity;
import tw.privalio.grabdoll.utils.BackgroundSoundService;
import tw.privalio.grabdoll.utils.BillingHelper;
import tw.privalio.grabdoll.utils.PlayerManager;

public class MediaTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    private void broadcastConnectivity(NetworkInfo active) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(active);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Receivers run on the main looper, so idling it delivers the broadcast before the caller
        // checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DataSource track(int raw) {
        // Builds a raw-resource data source equal to the one the service's player is checked
        // against, so media info registered under it matches.
        return DataSource.toDataSource(app, Uri.parse("android.resource://tw.privalio.grabdoll/" + raw));
    }

    @Test
    public void musicFollowsScreensSwitchesTracksAndStopsOffline() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent lobby = shadowOf(app).getNextStartedService();
        assertEquals("tw.privalio.grabdoll.START_MUSIC", lobby.getAction());
        // Reading with default true makes the check fail unless the extra is present and false.
        assertFalse(lobby.getBooleanExtra("is_grab_doll", true));

        com.service.model.Shop record = new com.service.model.Shop();
        // A shop record with one image URL on the test server's media path, wrapped in the data
        // type the info screen reads from "shop_data".
        record.imagesUrl = Arrays.asList(server.baseUrl().replace("/api/", "/media/img/shop1001.png"));
        Intent info = new Intent(app, DollInfoActivity.class).putExtra("shop_data", new com.service.data.Shop(record));
        Robolectric.buildActivity(DollInfoActivity.class, info).setup();
        Intent grab = shadowOf(app).getNextStartedService();
        assertTrue(grab.getBooleanExtra("is_grab_doll", false));

        List<MediaPlayer> players = new ArrayList<>();
        // Records each MediaPlayer the shadow creates, so the test can see which players the
        // service made and what state each ends in.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Shadow players need media info for a data source before they can prepare; here the
        // duration is 500 ms and there is no preparation delay.
        ShadowMediaPlayer.addMediaInfo(track(R.raw.digimachinegun_fantasy_girl), new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.addMediaInfo(track(R.raw.sam_wong_gang), new ShadowMediaPlayer.MediaInfo(500, 0));
        BackgroundSoundService service = Robolectric.buildService(BackgroundSoundService.class).create().get();
        // Two lobby starts and then a grab start: only two players exist, so the repeated lobby
        // start reuses the playing track, while switching to the grab track ends the first player
        // and starts a looping second one.
        service.onStartCommand(lobby, 0, 1);
        service.onStartCommand(lobby, 0, 2);
        service.onStartCommand(grab, 0, 3);
        assertEquals(2, players.size());
        assertEquals(track(R.raw.digimachinegun_fantasy_girl), shadowOf(players.get(0)).getDataSource());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(track(R.raw.sam_wong_gang), shadowOf(players.get(1)).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(1)).getState());
        assertTrue(players.get(1).isLooping());

        // A null active network means offline, which must stop the music service.
        broadcastConnectivity(null);
        assertEquals("tw.privalio.grabdoll.START_MUSIC", shadowOf(app).getNextStoppedService().getAction());
        // Destroying the service releases its player, which the shadow reports as END.
        service.onDestroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
    }

    @Test
    public void connectivityChangesReachTheListener() {
        List<String> events = new ArrayList<>();
        // Connected Wi-Fi and then disconnected Wi-Fi must reach the listener as up and then down,
        // one event per broadcast.
        NetworkMonitor.getInstance().setListener(new NetworkMonitor.Listener() {
            @Override
            public void onConnected() {
                events.add("up");
            }

            @Override
            public void onDisconnected() {
                events.add("down");
            }
        });
        broadcastConnectivity(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        broadcastConnectivity(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals(Arrays.asList("up", "down"), events);
    }

    @Test
    public void cameraStreamIsParsedThroughThePlayer() {
        PlayerManager manager = new PlayerManager(app);
        manager.playFirst(server.baseUrl().replace("/api/", "/media/cam1001a.flv"));
        SimpleExoPlayer player = manager.getFirstPlayer();
        // Five samples read means the stream has been parsed far enough for the video format to be
        // known.
        waitFor(() -> player.getSampleCount() == 5);
        Format format = player.getVideoFormat();
        assertEquals("video/avc", format.sampleMimeType);
        assertEquals(320, format.width);
        assertEquals(240, format.height);
        // Two initialization entries, each starting with the 0,0,0,1 start code and differing in
        // the byte after it.
        assertEquals(2, format.initializationData.size());
        assertArrayEquals(new byte[]{0, 0, 0, 1, 0x67}, Arrays.copyOf(format.initializationData.get(0), 5));
        assertArrayEquals(new byte[]{0, 0, 0, 1, 0x68}, Arrays.copyOf(format.initializationData.get(1), 5));
        // Released so the first stream is freed before the failing case begins.
        manager.releaseAll();

        // a stream that fails to load is released at once and rebuilt only after a pause
        manager.playFirst(server.baseUrl().replace("/api/", "/media/missing"));
        SimpleExoPlayer failed = manager.getFirstPlayer();
        // The missing stream fails to load and the manager drops its player, so the first player
        // becomes null.
        waitFor(() -> manager.getFirstPlayer() != failed);
        assertNull(manager.getFirstPlayer());
        // After 2999 ms the player must still be null; the next task is the rebuild, so it is
        // scheduled no earlier than 3 s after the failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertNull(manager.getFirstPlayer());
        // the rebuild alone, before its own load can fail again
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertNotNull(manager.getFirstPlayer());
        manager.releaseAll();
    }

    @Test
    public void billingHelperBindsChecksSupportAndQueriesPurchases() throws Exception {
        List<String> queries = new ArrayList<>();
        // Resolves the billing bind intent to this service object, so BillingHelper binds to it;
        // the override records each getPurchases call and then defers to the base behaviour.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "Billing"), new StandInBillingService() {
                    @Override
                    public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
                        queries.add(apiVersion + " " + packageName + " " + type + " " + token);
                        return super.getPurchases(apiVersion, packageName, type, token);
                    }
                });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingHelper billing = new BillingHelper(activity);
        boolean[] connected = {false};
        // connect's callback runs once the service is bound, and the flag lets the test wait for
        // it.
        billing.connect(() -> connected[0] = true);
        waitFor(() -> connected[0]);
        assertTrue(billing.isBillingSupported());
        billing.queryPurchases();
        // Exactly one query: API version 3, the app package, type "inapp" and a null continuation
        // token for the first page.
        assertEquals(Arrays.asList("3 tw.privalio.grabdoll inapp null"), queries);
        billing.disconnect();
        assertNull(billing.getService());

        // Disconnecting right after connect, before the bind completes, must still leave no bound
        // connection.
        BillingHelper early = new BillingHelper(activity);
        early.connect(() -> { });
        early.disconnect();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
