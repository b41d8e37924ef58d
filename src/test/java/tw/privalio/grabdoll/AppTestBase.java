package tw.privalio.grabdoll;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.provider.Settings;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.Supplier;

import standin.GameServer;

/**
 * Starts the stand-in server on 127.0.0.1 for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected GameServer server;

    @Before
    public void startServer() {
        server = GameServer.start(0, new File("stubs/data"));
        System.setProperty("api.base.url", server.baseUrl());
        Robolectric.setupContentProvider(PicassoProvider.class, "tw.privalio.grabdoll.com.squareup.picasso");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "test-android-id");
    }

    @After
    public void stopServer() {
        // ButterKnife's click debounce is re-armed by a post to the main looper, shared by all tests
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Runs the main looper until the value is there (not null, not false). */
    public static <T> T waitFor(Supplier<T> value) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) return result;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : activity.getFragmentManager().getFragments())
            if (type.isInstance(f)) return (T) f;
        return null;
    }
}
