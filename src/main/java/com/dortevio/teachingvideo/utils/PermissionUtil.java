/*
 * Checks and requests runtime permissions from a fixed list. requestAndCheckAllPermission collects
 * the missing entries of ALL_PERMISSIONS through checkAllPermissions and asks for them in one
 * request, whose result comes back to the activity with reqCode. Below Android M every permission
 * counts as granted and nothing is requested. IGNORE_PERMISSIONS names entries that callers can
 * test with isCanIgnore.
 */
package com.dortevio.teachingvideo.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    public static String[] ALL_PERMISSIONS = {
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.BLUETOOTH,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_LOGS
    };
    public static String[] IGNORE_PERMISSIONS={
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.READ_LOGS,
    };

    /**
     * Returns true when some permission was missing and a request was made, false when all are
     * granted.
     */
    public static boolean requestAndCheckAllPermission(Context context, int reqCode) {

        String[] pms = checkAllPermissions(context);
        if (pms != null && pms.length != 0) {
            requestPermissions(context, pms, reqCode);
            return true;
        }

        return false;
    }

    /**
     * Returns null rather than an empty array when nothing is missing; otherwise the missing names
     * keep the order of ALL_PERMISSIONS.
     */
    public static String[] checkAllPermissions(Context context) {
        List<String> lackPermissions = new ArrayList<>();

        for (String permission : ALL_PERMISSIONS) {
            if (!checkPermission(context, permission)) {
                lackPermissions.add(permission);
            }
        }

        if (lackPermissions.isEmpty()) {
            return null;
        }

        String[] permissions = new String[lackPermissions.size()];
        lackPermissions.toArray(permissions);

        return permissions;
    }

    public static boolean checkPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M and above, a null or non-Activity context counts as lacking every permission.
            return context != null && context instanceof Activity && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    public static void requestPermission(Context context, String permission, int reqCode) {
        requestPermissions(context, new String[]{permission}, reqCode);
    }

    /**
     * Nothing happens for a non-Activity context or below M.
     */
    public static void requestPermissions(Context context, String[] persissions, int reqCode) {
        if (context != null && context instanceof Activity) {
            Activity activity = ((Activity) context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.requestPermissions(persissions, reqCode);
            }
        }
    }

    /**
     * Exact string match: WRITE_SETTINGS gives true, CAMERA gives false.
     */
    public static boolean isCanIgnore(String permission){
        for(String pms:IGNORE_PERMISSIONS){
            if(pms.equals(permission))
                return true;
        }
        return false;
    }
}
