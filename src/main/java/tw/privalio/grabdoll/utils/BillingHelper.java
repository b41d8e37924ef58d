/*
 * Binds to the Play Store in-app billing service for one activity and exposes the remote interface
 * once it is connected. connect stores a listener and starts a bind if no service is held. The
 * connection callback fills billingService and notifies the listener, and disconnect drops the
 * listener and unbinds. queryPurchases and isBillingSupported use billing API version 3 for
 * "inapp" items and need the service to be connected.
 */
package tw.privalio.grabdoll.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

public class BillingHelper {
    private IInAppBillingService billingService;
    private String packageName;
    private Activity activity;
    private BillingListener listener;
    /**
     * True once bindService accepts the request, which can be before the service connects.
     */
    private boolean bound;

    public BillingHelper(Activity activity) {
        this.activity = activity;
        packageName = activity.getPackageName();
    }

    public void connect(BillingListener listener) {
        this.listener = listener;
        // When already connected, only the listener is replaced, and onConnected is not called for
        // the new one.
        if (billingService == null) bindBillingService();
    }

    public void disconnect() {
        this.listener = null;
        unbindBillingService();
    }

    /**
     * Null until onServiceConnected runs, and null again after disconnect or a lost connection.
     */
    public IInAppBillingService getService() {
        return billingService;
    }

    /**
     * Response codes returned by the billing service. Only RESULT_OK is compared in this class.
     */
    public static final class ResponseCode {
        public static final int RESULT_OK = 0;
        public static final int RESULT_USER_CANCELED = 1;
        public static final int RESULT_SERVICE_UNAVAILABLE = 2;
        public static final int RESULT_BILLING_UNAVAILABLE = 3;
        public static final int RESULT_ITEM_UNAVAILABLE = 4;
        public static final int RESULT_DEVELOPER_ERROR = 5;
        public static final int RESULT_ERROR = 6;
        public static final int RESULT_ITEM_ALREADY_OWNED = 7;
        public static final int RESULT_ITEM_NOT_OWNED = 8;
    }

    public interface BillingListener {
        void onConnected();
    }

    private void bindBillingService() {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // The package must be set because the system requires an explicit package for a service
        // intent like this one.
        intent.setPackage("com.android.vending");
        if (activity != null) bound = activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindBillingService() {
        // Skipped when nothing is bound; a binding whose service has not connected yet is undone too.
        if (bound && activity != null) {
            activity.unbindService(serviceConnection);
            bound = false;
            billingService = null;
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            billingService = IInAppBillingService.Stub.asInterface(service);
            // The listener is checked because disconnect clears it.
            if (listener != null) listener.onConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the remote interface is dropped here. bound stays true, so disconnect still
            // unbinds.
            billingService = null;
        }
    };

    public void queryPurchases() {
        try {
            // Nothing is queried when in-app billing is unsupported, and a RemoteException from
            // either call is printed and swallowed.
            if (isBillingSupported()) {
                billingService.getPurchases(3, packageName, "inapp", null);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean isBillingSupported() throws RemoteException {
        // Call only after onServiceConnected, because billingService is used here without a null
        // check.
        return billingService.isBillingSupported(3, packageName, "inapp") == ResponseCode.RESULT_OK;
    }
}
