/*
 * Holds small UI helpers: converting dp to pixels, opening a single-image gallery picker behind a
 * storage-permission check, and sizing an image cell relative to screen width.
 * showSingleImagePicker first runs checkStoragePermission. That function picks per-media
 * permissions when the app targets SDK 33 or higher, or READ_EXTERNAL_STORAGE below that, asks
 * through XXPermissions only when they are not already granted, and reports the outcome as a
 * Boolean. Only on true does doShowSingleImagePicker open PictureSelector, whose result or
 * cancellation goes to the caller's callback. On a denial the user sees a toast instead, and the
 * caller's callback is not called.
 */
package com.pelleza.common.utils

import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.widget.ImageView
import com.pelleza.common.base.AppBase
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.ToastUtils
import java.util.ArrayList

object UIUtils {

    /**
     * Scales by the display density; for example, 8 dp at a density of 2.0 gives 16f pixels.
     */
    fun dpToPx(context: Context, dp: Int): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics
        )
    }



    private fun checkStoragePermission(
        context: Context,
        onComplete: (success: Boolean) -> Unit,
        onMediaComplete: (medias: ArrayList<LocalMedia>, success: Boolean) -> Unit
    ) {
        // The branch depends on the app's target SDK, not the device's version; TIRAMISU is API
        // 33.
        if (context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            // All three media permissions must already be held to skip the request.
            if (XXPermissions.isGranted(context, Permission.READ_MEDIA_IMAGES, Permission.READ_MEDIA_VIDEO, Permission.READ_MEDIA_AUDIO)) {
                onComplete.invoke(true)
            } else {
                XXPermissions.with(context)
                    .permission(Permission.READ_MEDIA_IMAGES, Permission.READ_MEDIA_VIDEO, Permission.READ_MEDIA_AUDIO)
                    .request(object : OnPermissionCallback {

                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            // Only a full grant of the three permissions reports true from this
                            // callback.
                            if (allGranted) {
                                onComplete.invoke(true)
                            }
                        }

                        override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                            onComplete.invoke(false)
                        }
                    });
            }
        } else {
            if (XXPermissions.isGranted(context, Permission.READ_EXTERNAL_STORAGE)) {
                onComplete.invoke(true)
            } else {
                XXPermissions.with(context).permission(Permission.READ_EXTERNAL_STORAGE).request(object : OnPermissionCallback {
                    // Only one permission is requested here, so any grant callback reports true.
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        onComplete.invoke(true)
                    }

                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        onComplete.invoke(false)
                    }
                })
            }
        }
    }

    fun doShowSingleImagePicker(context: Context, onComplete: (medias: ArrayList<LocalMedia>, success: Boolean) -> Unit) {
        // The picker is limited to images with one selection, and Glide loads the thumbnails.
        PictureSelector.create(context).openGallery(SelectMimeType.ofImage()).setMaxSelectNum(1).setSelectionMode(1)
            .setImageEngine(GlideEngine.createGlideEngine()).forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    onComplete.invoke(result, true)
                }

                override fun onCancel() {
                    // On cancel the caller gets an empty list and false, so either value can be
                    // checked.
                    onComplete.invoke(ArrayList<LocalMedia>(), false)
                }
            })
    }

    fun showSingleImagePicker(context: Context, onComplete: (medias: ArrayList<LocalMedia>, success: Boolean) -> Unit) {
        checkStoragePermission(context, { success ->
            if(success) {
                doShowSingleImagePicker(context, onComplete)
            } else {
                // On a denial only the toast is shown, and onComplete is not invoked.
                @Suppress("DEPRECATION")
                ToastUtils.showToast(context, "您未授予本地读写和存储权限")
            }
        }, onComplete)
    }

    /**
     * Keeps the given height and scales the image width to the ImageView's layout height, capped
     * at half the screen. For example, with a 1080 px screen the cap is 540, and a 400x200 image
     * in a view 300 high gives 600, which is capped to 540, so the result is (540, 200). A height
     * of 0 makes the ratio infinite, toInt turns that into Int.MAX_VALUE, and the cap then
     * applies.
     */
    fun calcAdaptImageSize(width: Int, height: Int, imageView: ImageView): Pair<Int, Int> {
        val screenWidth = AppBase.instance.resources.displayMetrics.widthPixels
        // Integer division rounds odd screen widths down.
        val childWidth = screenWidth / 2
        val childHeight = height
        return Pair(childWidth.coerceAtMost((width.toFloat() / childHeight * imageView.layoutParams.height).toInt()), childHeight)
    }
}
