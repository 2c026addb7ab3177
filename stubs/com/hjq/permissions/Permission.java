/* Stand-in for XXPermissions (com.hjq.permissions), which no registry serves: only the members this app calls. */
package com.hjq.permissions;

/** Names of the runtime permissions the app requests. */
public final class Permission {

    private Permission() {
    }

    public static final String CAMERA = "android.permission.CAMERA";
    public static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    public static final String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    /** Android 13+; on older devices it stands for READ_EXTERNAL_STORAGE. */
    public static final String READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";
    /** Android 13+; on older devices it stands for READ_EXTERNAL_STORAGE. */
    public static final String READ_MEDIA_VIDEO = "android.permission.READ_MEDIA_VIDEO";
    /** Android 13+; on older devices it stands for READ_EXTERNAL_STORAGE. */
    public static final String READ_MEDIA_AUDIO = "android.permission.READ_MEDIA_AUDIO";
    /** Android 13+; on older devices it counts as granted when notifications are enabled. */
    public static final String POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";
}
