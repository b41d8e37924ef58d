/*
 * Runs runtime permission requests with callbacks kept in static SparseArrays keyed by request
 * code. Activity requests store both callbacks and ask the system, and onRequestPermissionsResult
 * later passes the results to dispatchResult, which removes and calls the matching pair. Fragment
 * requests also mark the code as pending, so its system result is ignored. The next Fragment
 * request with that code clears the pending entry and the callbacks, rechecks the permissions and
 * answers at once.
 */
package com.service.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequestHelper {

    public interface GrantedCallback {
        void onGranted();
    }

    public interface DeniedCallback {
        void onDenied(List<String> deniedPermissions);
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions,
                                          GrantedCallback grantedCallback, DeniedCallback deniedCallback){
        // onGranted runs at once when every permission is already held or the OS is below M.
        if (!PermissionUtils.needsRuntimePermission() || !PermissionUtils.lacksPermissions(activity, permissions)) {
            grantedCallback.onGranted();
            return;
        }

        // Only one outstanding request is allowed per code; the second caller's callbacks are
        // never invoked.
        if (grantedCallbacks.get(requestCode) != null) {
            LogUtil.error("Double request");
            return;
        }
        grantedCallbacks.put(requestCode, grantedCallback);
        deniedCallbacks.put(requestCode, deniedCallback);
        PermissionUtils.requestPermissions(activity, requestCode, permissions);
    }

    /**
     * Request codes whose result must come from a repeat call of the Fragment overload; entries
     * are removed only in that call.
     */
    private static final SparseArray<Fragment> pendingFragments = new SparseArray<>();
    public static void requestPermissions(Fragment fragment, int requestCode, String[] permissions,
                                          GrantedCallback grantedCallback, DeniedCallback deniedCallback){
        Activity activity = fragment.getActivity();

        // 该request code已有挂起的fragment时, 清除挂起状态并直接检查权限后回调
        if (pendingFragments.get(requestCode) != null) {
            pendingFragments.remove(requestCode);

            grantedCallbacks.remove(requestCode);
            deniedCallbacks.remove(requestCode);

            List<String> lacksPermissions = new ArrayList<>();
            // true means something is still missing. That missing list goes to onDenied.
            // Otherwise onGranted runs.
            boolean isLacking = PermissionUtils.lacksPermissions(activity, permissions, lacksPermissions);
            if(isLacking){
                deniedCallback.onDenied(lacksPermissions);
            }else{
                grantedCallback.onGranted();
            }
            return;
        }
        // The code stays pending even when onGranted fires just below, so the next Fragment
        // request with it takes the recheck branch above.
        pendingFragments.put(requestCode, fragment);

        // 无需权限
        if (!PermissionUtils.needsRuntimePermission() || !PermissionUtils.lacksPermissions(activity, permissions)) {
            grantedCallback.onGranted();
            return;
        }

        if (grantedCallbacks.get(requestCode) != null) {
            LogUtil.info("Double permission request");
            return;
        }
        grantedCallbacks.put(requestCode, grantedCallback);
        deniedCallbacks.put(requestCode, deniedCallback);
        if(PermissionUtils.lacksPermissions(activity, permissions)){
            PermissionUtils.requestPermissions(activity, requestCode, permissions);
        }
    }

    /**
     * Filled and cleared together with deniedCallbacks, always under the same request code.
     */
    public static final SparseArray<GrantedCallback> grantedCallbacks = new SparseArray<>();
    public static final SparseArray<DeniedCallback> deniedCallbacks = new SparseArray<>();
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // fragment挂起的request code不在此分发结果
        if(pendingFragments.get(requestCode) != null){
            return;
        }
        dispatchResult(requestCode, permissions, grantResults);
    }

    private static void dispatchResult(int requestCode, String[] permissions, int[] grantResults) {
        final GrantedCallback grantedCallback = grantedCallbacks.get(requestCode);
        final DeniedCallback deniedCallback = deniedCallbacks.get(requestCode);

        grantedCallbacks.remove(requestCode);
        deniedCallbacks.remove(requestCode);
        // 需要先remove再调用, 否则Double request

        List<String> denied = new ArrayList<>();
        // grantResults is read at the same index as permissions; an empty permissions array leaves
        // denied empty and calls onGranted.
        int length = permissions.length;
        for (int i = 0; i < length; i++) {
            String permission = permissions[i];
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                denied.add(permission);
        }
        if(denied.size() == 0)
            grantedCallback.onGranted();
        else
            deniedCallback.onDenied(denied);
    }
}
