/*
 * Walks the top-up and payment screens against the test server. The lobby's coin area leads to the
 * top-up list, and an amount there opens PayActivity with that amount as the "money" extra. Each
 * pay button opens a WebDialog on the server's pay page for its type. Further checks cover the
 * dialog's progress display, its back handling and how it opens links. payScreen builds
 * PayActivity directly with a chosen amount, and item and text from LobbyTest read list rows.
 */
package tw.privalio.grabdoll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.privalio.grabdoll.LobbyTest.item;
import static tw.privalio.grabdoll.LobbyTest.text;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import tw.privalio.grabdoll.dialog.WebDialog;
import tw.privalio.grabdoll.main.MainActivity;
import tw.privalio.grabdoll.pay.AddedValueActivity;
import tw.privalio.grabdoll.pay.PayActivity;
import tw.privalio.grabdoll.setting.SettingActivity;

public class PayTest extends AppTestBase {

    private static PayActivity payScreen(String money) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("money", money);
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    private static WebView webView(WebDialog dialog) {
        return dialog.getDialog().findViewById(R.id.web_view);
    }

    @Test
    public void coinAreaOpensTopUpListAndAmountOpensPay() {
        ActivityController<MainActivity> lobby = LobbyTest.loggedInLobby(server.baseUrl());
        lobby.get().findViewById(R.id.layout_coin).performClick();
        // The lobby is paused as soon as its intent is read, before the top-up screen is built.
        Intent intent = shadowOf(lobby.get()).getNextStartedActivity();
        lobby.pause();
        AddedValueActivity list = Robolectric.buildActivity(AddedValueActivity.class, intent).setup().get();
        // Four amounts are listed; row 1 is NT$ 300 for 300 coins.
        assertEquals(4, ((RecyclerView) list.findViewById(R.id.recycle_view)).getAdapter().getItemCount());
        View amount = item(list, R.id.recycle_view, 1);
        assertEquals("NT$ 300", text(amount, R.id.label_money));
        assertEquals("300 coins", text(amount, R.id.label_coin));

        amount.performClick();
        Intent pay = waitFor(() -> shadowOf(list).getNextStartedActivity());
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The amount travels as a string extra.
        assertEquals("300", pay.getStringExtra("money"));
    }

    @Test
    public void eachPayTypeOpensItsPageAndRefusalToasts() {
        PayActivity pay = payScreen("300");
        // Buttons and pay types pair by index; each page is the base URL with "api/" replaced by
        // "pay/", then the type and ?cost= the amount, e.g. .../pay/ATM?cost=300.
        int[] buttons = {R.id.btn_dealer, R.id.btn_credit_card, R.id.btn_atm, R.id.btn_google_pay};
        String[] types = {"SCV", "CREDIT", "ATM", "GOOGLEPAY"};
        for (int i = 0; i < buttons.length; i++) {
            pay.findViewById(buttons[i]).performClick();
            WebDialog web = waitFor(() -> fragment(pay, WebDialog.class));
            assertEquals(server.baseUrl().replace("api/", "pay/") + types[i] + "?cost=300",
                    shadowOf(webView(web)).getLastLoadedUrl());
            // Dismissed so the next click's lookup finds the new dialog.
            web.dismiss();
        }
        pay.findViewById(R.id.btn_exit).performClick();
        waitFor(pay::isFinishing);

        // An amount of 0 is refused, and the message comes back as a toast.
        PayActivity refused = payScreen("0");
        refused.findViewById(R.id.btn_atm).performClick();
        waitFor(() -> "cost must be a positive number".equals(ShadowToast.getTextOfLatestToast()));
        // The coin area on the pay screen closes it.
        refused.findViewById(R.id.layout_coin).performClick();
        waitFor(refused::isFinishing);
    }

    @Test
    public void webDialogShowsProgressGoesBackAndOpensLinksAsAsked() {
        PayActivity pay = payScreen("100");
        pay.findViewById(R.id.btn_dealer).performClick();
        WebDialog web = waitFor(() -> fragment(pay, WebDialog.class));
        Dialog dialog = web.getDialog();
        WebView view = webView(web);
        ShadowWebView shadow = shadowOf(view);
        WebViewClient client = shadow.getWebViewClient();
        String page = shadow.getLastLoadedUrl();
        // Calls the client's callbacks directly: while a page loads the progress bar shows and the
        // web view hides, and the reverse once it finishes.
        client.onPageStarted(view, page, null);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.GONE, view.getVisibility());
        client.onPageFinished(view, page);
        assertEquals(View.GONE, dialog.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.VISIBLE, view.getVisibility());

        // A link inside the pay flow stays in the web view (false) and starts no other activity.
        assertFalse(client.shouldOverrideUrlLoading(view, page + "&step=2"));
        assertNull(shadowOf(pay).getNextStartedActivity());
        // With three history entries, back moves the web view to the previous page instead of
        // closing the dialog; both key down and key up are sent.
        for (String url : new String[] {page, page + "&step=2", page + "&step=3"}) shadow.pushEntryToHistory(url);
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(page + "&step=2", view.getUrl());
        assertTrue(dialog.isShowing());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_money).performClick();
        WebView shipping = webView(waitFor(() -> fragment(settings, WebDialog.class)));
        // In the dialog that settings opens, links are overridden (true) and handed to an
        // ACTION_VIEW intent with the same URL.
        assertTrue(shadowOf(shipping).getWebViewClient().shouldOverrideUrlLoading(shipping, "http://app.example/track"));
        Intent browser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://app.example/track", browser.getDataString());
    }
}
