package com.service.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * All state is static and keyed by request code, so only one request per code can be in flight
 * across the process.
 */
public class PermissionRequestHelper {

    public interface DeniedCallback {
        void onDenied();
    }

    public interface GrantedCallback {
        void onGranted(List<String> grantedPermissions);
    }

    public static void requestPermissions(Activity activity, int REQUEST_CODE, String[] permissions,
                                          DeniedCallback deniedCallback, GrantedCallback grantedCallback){
        // Naming follows the code, not the callback names. onDenied runs when every permission is
        // already held or the OS is below M. onGranted receives the permissions still missing.
        if (!PermissionUtils.needsRuntimePermission() || !PermissionUtils.lacksPermissions(activity, permissions)) {
            deniedCallback.onDenied();
            return;
        }

        // A repeat request with a code already in flight is dropped, and neither callback runs for
        // it.
        if (deniedCallbacks.get(REQUEST_CODE) != null) {
            LogUtil.error("Double request");
            return;
        }
        deniedCallbacks.put(REQUEST_CODE, deniedCallback);
        grantedCallbacks.put(REQUEST_CODE, grantedCallback);
        PermissionUtils.requestPermissions(activity, REQUEST_CODE, permissions);
    }

    private static final SparseArray<Fragment> pendingFragments = new SparseArray<>();
    /**
     * The first call for a code marks its fragment pending. The next call for that code clears the
     * pending state and reports the current permission state directly, without prompting again.
     */
    public static void requestPermissions(Fragment fragment, int REQUEST_CODE, String[] permissions,
                                          DeniedCallback deniedCallback, GrantedCallback grantedCallback){
        Activity activity = fragment.getActivity();

        // 该request code已有挂起的fragment时, 清除挂起状态并直接检查权限后回调
        if (pendingFragments.get(REQUEST_CODE) != null) {
            pendingFragments.remove(REQUEST_CODE);

            deniedCallbacks.remove(REQUEST_CODE);
            grantedCallbacks.remove(REQUEST_CODE);

            List<String> lacksPermissions = new ArrayList<>();
            // true means something is still missing. That missing list goes to onGranted.
            // Otherwise onDenied runs.
            boolean isUnableToRequest = PermissionUtils.lacksPermissions(activity, permissions, lacksPermissions);
            if(isUnableToRequest){
                grantedCallback.onGranted(lacksPermissions);
            }else{
                deniedCallback.onDenied();
            }
            return;
        }
        // The code stays pending even when the early returns below fire, so the next call with it
        // always takes the branch above.
        pendingFragments.put(REQUEST_CODE, fragment);

        // 无需权限
        if (!PermissionUtils.needsRuntimePermission() || !PermissionUtils.lacksPermissions(activity, permissions)) {
            deniedCallback.onDenied();
            return;
        }

        if (deniedCallbacks.get(REQUEST_CODE) != null) {
            LogUtil.info("Double permission request");
            return;
        }
        deniedCallbacks.put(REQUEST_CODE, deniedCallback);
        grantedCallbacks.put(REQUEST_CODE, grantedCallback);
        if(PermissionUtils.lacksPermissions(activity, permissions)){
            PermissionUtils.requestPermissions(activity, REQUEST_CODE, permissions);
        }
    }

    public static final SparseArray<DeniedCallback> deniedCallbacks = new SparseArray<>();
    public static final SparseArray<GrantedCallback> grantedCallbacks = new SparseArray<>();
    /**
     * Results for a code with a pending fragment are not dispatched here. Their callbacks run only
     * on the next requestPermissions call with that code.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // fragment挂起的request code不在此分发结果
        if(pendingFragments.get(requestCode) != null){
            return;
        }
        dispatchResult(requestCode, permissions, grantResults);
    }

    private static void dispatchResult(int requestCode, String[] permissions, int[] grantResults) {
        final DeniedCallback deniedCallback = deniedCallbacks.get(requestCode);
        final GrantedCallback grantedCallback = grantedCallbacks.get(requestCode);

        // Entries are removed before any callback runs, so a callback can start a new request with
        // the same code without hitting the double-request check.
        deniedCallbacks.remove(requestCode);
        grantedCallbacks.remove(requestCode);
        // 需要先remove再调用, 否则Double request

        List<String> denied = new ArrayList<>();
        // grantResults must be at least as long as permissions, matched by index.
        int length = permissions.length;
        for (int i = 0; i < length; i++) {
            String permission = permissions[i];
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                denied.add(permission);
        }
        // Callbacks must have been registered for requestCode, because both lookups return null
        // otherwise. An empty denied list means everything was granted.
        if(denied.size() == 0)
            deniedCallback.onDenied();
        else
            grantedCallback.onGranted(denied);
    }
}
