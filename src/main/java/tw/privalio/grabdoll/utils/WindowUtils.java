/*
 * Static helpers for an activity window. enableImmersiveMode hides the navigation bar and installs
 * a listener that applies full-screen flags again whenever the system UI visibility changes. The
 * other two helpers set or clear FLAG_NOT_FOCUSABLE.
 */
package tw.privalio.grabdoll.utils;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class WindowUtils {

    public static void enableImmersiveMode(final Window window) {
        // At first only the navigation bar is hidden. The fuller set of flags is applied from the
        // listener on the next visibility change, such as when the bar comes back after a touch.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        window.getDecorView().setOnSystemUiVisibilityChangeListener
                (new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // full-screen layout flags; immersive sticky mode where supported, else low profile
                        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_LOW_PROFILE);
                        window.getDecorView().setSystemUiVisibility(uiOptions);
                    }
                });
    }

    public static void setNotFocusable(Window window){
        // With this flag set, the window does not take key input focus.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public static void clearNotFocusable(Window window){
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
