package tw.privalio.grabdoll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import tw.privalio.grabdoll.dialog.NewsDialog;

public class LoginTest extends AppTestBase {

    @Test
    public void loginScreenShowsFirstAnnouncementAndCloses() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NewsDialog news = waitFor(() -> fragment(home, NewsDialog.class));
        TextView label = news.getDialog().findViewById(R.id.label_news);
        assertEquals("Welcome\nWelcome to the claw machines! Log in as a guest to get 100 coins.", label.getText().toString());

        news.getDialog().findViewById(R.id.btn_close).performClick();
        waitFor(() -> !news.isAdded());
        assertFalse(news.isAdded());
    }
}
