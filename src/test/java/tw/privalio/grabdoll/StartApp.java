package tw.privalio.grabdoll;

import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

import tw.privalio.grabdoll.dialog.NewsDialog;

/**
 * The README's start command: the stand-in server on 127.0.0.1 and the launcher screen in its host
 * (Robolectric), with the screen saved as target/start.png. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws IOException {
        System.out.println("stand-in server: " + server.baseUrl());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NewsDialog news = waitFor(() -> fragment(home, NewsDialog.class));
        View screen = home.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        screen.draw(canvas);
        news.getDialog().getWindow().getDecorView().draw(canvas);
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertNotNull(news.getDialog());
        System.out.println("launcher screen: target/start.png");
    }
}
