/* Stand-in for XXPermissions (com.hjq.permissions), which no registry serves: only the members this app calls. */
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Runtime-permission requests: {@code XXPermissions.with(context).permission(...).request(cb)}.
 * Permissions already held are reported at once; the rest are asked for through Android's
 * runtime-permission dialog, from a headless fragment added to the context's FragmentActivity.
 */
public final class XXPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (!this.permissions.contains(permission)) {
                this.permissions.add(permission);
            }
        }
        return this;
    }

    public XXPermissions permission(String[]... permissionGroups) {
        for (String[] group : permissionGroups) {
            permission(group);
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> all = new ArrayList<>(permissions);
        boolean allHeld = true;
        List<String> toAsk = new ArrayList<>();
        for (String permission : all) {
            if (!isGranted(context, permission)) {
                allHeld = false;
                String name = runtimeName(permission);
                if (name != null && !toAsk.contains(name)) {
                    toAsk.add(name);
                }
            }
        }
        if (allHeld) {
            callback.onGranted(all, true);
            return;
        }
        Activity activity = findActivity(context);
        if (!toAsk.isEmpty() && activity instanceof FragmentActivity
                && !activity.isFinishing() && !activity.isDestroyed()) {
            PermissionFragment.request((FragmentActivity) activity, all, toAsk, callback);
        } else {
            // Nothing the system dialog can grant here, or no activity to show it from.
            report(context, all, Collections.<String>emptyList(), callback);
        }
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            String name = runtimeName(permission);
            if (name == null) {
                if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    return false;
                }
            } else if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(Context context, String[]... permissionGroups) {
        for (String[] group : permissionGroups) {
            if (!isGranted(context, group)) {
                return false;
            }
        }
        return true;
    }

    /** Opens this app's page in the system settings, where its permissions can be changed. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The permission to check and request on this device: the Android 13 media permissions fall
     * back to READ_EXTERNAL_STORAGE before Android 13, and POST_NOTIFICATIONS gives null there
     * (it cannot be requested; the notification switch decides).
     */
    static String runtimeName(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (Permission.POST_NOTIFICATIONS.equals(permission)) {
                return null;
            }
            if (Arrays.asList(Permission.READ_MEDIA_IMAGES, Permission.READ_MEDIA_VIDEO,
                    Permission.READ_MEDIA_AUDIO).contains(permission)) {
                return Manifest.permission.READ_EXTERNAL_STORAGE;
            }
        }
        return permission;
    }

    /** Reports the current state of all to the callback; neverAskAgain lists the permanent denials. */
    static void report(Context context, List<String> all, List<String> neverAskAgain,
                       OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean doNotAskAgain = false;
        for (String permission : all) {
            if (isGranted(context, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                doNotAskAgain |= neverAskAgain.contains(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        callback.onDenied(denied, doNotAskAgain);
        if (!granted.isEmpty()) {
            callback.onGranted(granted, false);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
