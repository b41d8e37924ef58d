/*
 * Tests API requests against the local GameServer. Each request gets a callback built by a dynamic
 * proxy that records its result, and the test runs the main looper until a result arrives. A
 * second HttpServer answers with non-JSON, with JSON that lacks "queue" and with an HTTP error, to
 * check the error codes; the base URL is then pointed back. The last test cancels two requests in
 * flight and checks that only the uncancelled one delivers.
 */
package com.service;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.service.api.PayService;
import com.service.api.base.ApiRequest;
import com.service.command.PlayerInfoRequest;
import com.service.data.LobbyAdItem;
import com.service.data.Shop;
import com.service.data.User;
import com.service.lobby.BannerListRequest;
import com.service.lobby.LobbyAdsRequest;
import com.service.repository.ShopDataRepository;
import com.service.shop.ShopRequest;
import com.service.user.GuestLoginRequest;
import com.service.user.UserDataRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tw.privalio.grabdoll.AppTestBase;

public class RequestTest extends AppTestBase {

    /** A callback of the given type that adds its result, or "code message", to got. */
    private static <T> T into(Class<T> type, List<Object> got) {
        // Every callback method appends to got, whatever its name. A two-argument call such as
        // onError(code, message) becomes "code message", and a one-argument call adds its only
        // argument, so one proxy covers success and error alike.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> got.add(args.length == 2 ? args[0] + " " + args[1] : args[0])));
    }

    private static Object call(ApiRequest request) {
        List<Object> got = new ArrayList<>();
        request.send(into(ApiRequest.Callback.class, got));
        // Returns the first recorded value; waitFor fails after ten seconds if nothing arrives.
        return waitFor(() -> got.isEmpty() ? null : got.get(0));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void lobbyAdsParseIntoItems() {
        List<LobbyAdItem> ads = (List<LobbyAdItem>) call(new LobbyAdsRequest());
        assertEquals(2, ads.size());
        assertEquals("Bunny week", ads.get(0).title);
        assertEquals("Only 10 coins a play.", ads.get(0).content);
        // The expected image URL is the base URL with its "api/" part replaced by the media path.
        assertEquals(server.baseUrl().replace("api/", "media/img/ad1.png"), ads.get(0).imageUrl);
        assertEquals(1001, ads.get(0).shopNum);
        assertEquals(2001, ads.get(1).shopNum);
    }

    // GET requests carry the token and their params; bad JSON or no "queue" gives -102; HTTP errors pass on "message"
    @Test
    @SuppressWarnings("unchecked")
    public void requestsCarryTokenAndParamsAndReportErrors() throws Exception {
        // Logging in as a guest gives the session a token that the later requests must carry.
        ServiceApp.session.setUser((User) call(new GuestLoginRequest("device-1")));
        String token = ServiceApp.session.user.apiToken;
        List<Shop> figures = (List<Shop>) call(new ShopRequest(2));
        assertEquals("Robot Figure", figures.get(0).name);
        assertEquals(2, figures.size());

        List<String> seen = new CopyOnWriteArrayList<>();
        // Port 0 lets the system choose a free port, which is read back through getAddress().
        HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bad.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            seen.add(ex.getRequestURI() + " " + ex.getRequestHeaders().getFirst("Authorization"));
            // GetBannerData gets non-JSON, player_info gets JSON without "queue", and every other
            // path gets a "message" body; only GetLobbyAds is answered with status 503.
            byte[] body = (path.endsWith("GetBannerData") ? "<html>" : path.endsWith("player_info")
                    ? "{\"current\":\"u2\"}" : "{\"message\":\"Down for maintenance\"}").getBytes(UTF_8);
            ex.sendResponseHeaders(path.endsWith("GetLobbyAds") ? 503 : 200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        bad.start();
        try {
            // Requests take their base URL from this property, so changing it sends them to this
            // local server.
            System.setProperty("api.base.url", "http://127.0.0.1:" + bad.getAddress().getPort() + "/api/");
            assertEquals("-102 ", call(new BannerListRequest()));
            // The token travels twice: as the api_token query parameter and as a Bearer
            // Authorization header.
            assertEquals("/api/GetBannerData?api_token=" + token + " Bearer " + token, seen.get(0));
            assertEquals("-102 ", call(new PlayerInfoRequest().setIcNumber("1001")));
            assertEquals("503 Down for maintenance", call(new LobbyAdsRequest()));
        } finally {
            bad.stop(0);
        }
        // Pointing the property back sends the last call to the GameServer, which answers the
        // unknown token with 401 and an empty message.
        System.setProperty("api.base.url", server.baseUrl());
        assertEquals("401 ", call(new UserDataRequest("unknown-token")));
    }

    // Repository.release (ShopDataRepository.cancel, PayService.cancel) drops the results still in flight
    @Test
    @SuppressWarnings("unchecked")
    public void releaseDropsResultsStillInFlight() throws Exception {
        List<Object> got = new ArrayList<>();
        ShopDataRepository shops = new ShopDataRepository();
        shops.getShopTypes(into(ShopDataRepository.TypeCallback.class, got));
        // Cancelling right after sending means the type list must never reach got.
        shops.cancel();
        PayService pay = new PayService();
        pay.pay("ATM", "100", into(PayService.Callback.class, got));
        pay.cancel();
        shops.getShopItems(1, into(ShopDataRepository.ItemCallback.class, got));
        waitFor(() -> !got.isEmpty());
        // The pause and the final idle give any late result from the cancelled requests time to be
        // posted and delivered, so a size of 1 shows that they were dropped.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertEquals(3, ((List<Shop>) got.get(0)).size());
    }
}
