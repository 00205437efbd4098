/*
 * Checks runtime permissions and requests only those not yet granted, from either an activity or a
 * fragment. getDeniedPermissions is the shared filter: the request methods use it to decide what
 * to ask for, and hasCameraPermission tests that its result for the camera is empty. Request code
 * 16 is used both by requestCameraPermission and by isRequestGranted, so the two must stay in
 * step.
 */
package org.qualavik.apputils.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import kotlin.collections.ArraysKt;

public final class PermissionUtils {

    /**
     * Keeps the order of the arguments; with no permissions passed the result is an empty list.
     */
    public static ArrayList<String> getDeniedPermissions(Context context, String... permissions) {
        return ArraysKt.filterTo(permissions,
                new ArrayList<>(),
                permission -> isPermissionDenied(context, permission));
    }

    public static boolean allGranted(int[] grantResults) {
        // An empty results array counts as all granted, because none finds no failing entry in it.
        return ArraysKt.none(grantResults, PermissionUtils::isNotGranted);
    }

    public static boolean isRequestGranted(int requestCode, int[] grantResults) {
        return (requestCode == 16) && allGranted(grantResults);
    }

    public static boolean hasCameraPermission(Context context) {
        return getDeniedPermissions(context, Manifest.permission.CAMERA).isEmpty();
    }

    private static Boolean isPermissionDenied(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    private static Boolean isNotGranted(Integer result) {
        return result != PackageManager.PERMISSION_GRANTED;
    }

    public static boolean requestPermissions(Activity activity, int requestCode, String... permissions) {
        return requestMissingPermissions(activity, null, requestCode, permissions);
    }

    public static boolean requestMissingPermissions(Activity activity, Fragment fragment, int requestCode, String... permissions) {
        // Only one of activity and fragment is used. When activity is null the fragment must be
        // attached, or requireActivity throws.
        ArrayList<String> deniedPermissions = getDeniedPermissions(activity != null ? activity : fragment.requireActivity(), permissions);
        if (!deniedPermissions.isEmpty()) {
            String[] arr = deniedPermissions.toArray(new String[0]);
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, arr, requestCode);
            } else {
                fragment.requestPermissions(arr, requestCode);
            }
        }
        // True means nothing had to be asked. False means a request was sent, and its outcome
        // arrives later through the permission result callback.
        return deniedPermissions.isEmpty();
    }

    public static boolean requestCameraPermission(Activity activity) {
        return requestPermissions(activity, 16, Manifest.permission.CAMERA);
    }
}
