package com.service;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Process;

import com.service.api.base.ApiRequest;
import com.service.session.SessionManager;
import com.service.util.NetworkMonitor;
import com.service.util.UserPrefs;

/**
 * The application: holds the session of the logged-in user and feeds connectivity changes to the
 * NetworkMonitor.
 */
public class ServiceApp extends Application {

    public static boolean debug = false;
    public static Context context;
    public static SessionManager session;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        session = new SessionManager(new UserPrefs(this));
        ApiRequest.setToken(session.user.apiToken);
        registerReceiver(NetworkMonitor.getInstance(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void exitApp() {
        Process.killProcess(Process.myPid());
    }

    /**
     * Logs out: the session is cleared, then the action runs.
     */
    public static void runAndNotify(Runnable action) {
        session.reset();
        action.run();
    }
}
