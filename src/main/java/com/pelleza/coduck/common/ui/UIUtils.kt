/*
 * Provides screen-height lookup, a media picker flow and an image-size helper. The public pickers
 * chain three steps: CameraAlbumPopup yields a MediaOperationEnum, checkStoragePermission makes
 * sure the matching runtime permissions are granted, and doShowImagePicker then opens the gallery,
 * camera or system picker. The picker result reaches the caller's onComplete callback. If
 * permission is refused, a toast is shown and the callback is never invoked. calcAdaptImageSize
 * stands alone and reads the screen width from AppBase.instance.
 */
package com.pelleza.coduck.common.ui

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.widget.ImageView
import com.pelleza.common.base.AppBase
import com.pelleza.common.utils.GlideEngine
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.ToastUtils

object UIUtils {
    /**
     * 获取屏幕高度
     */
    fun getScreenHeight(activity: Activity): Int {
        // On API 30 and above the height comes from the activity window's current bounds; older
        // versions fall back to the default display's metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = activity.windowManager.currentWindowMetrics
            return windowMetrics.bounds.height()
        } else {
            val dm = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(dm)
            return dm.heightPixels
        }
    }

    /**
     * 检查存储权限
     * internal 仅在该module中使用
     * @param context 上下文
     */
    internal fun checkStoragePermission(context: Context, operationEnum: MediaOperationEnum, onComplete: (Boolean) -> Unit, onMediaComplete: (ArrayList<LocalMedia>, Boolean) -> Unit) {
        // The prompt text, title and button label are each chosen per operation, so every enum
        // value needs a branch in all three when blocks.
        val authorities = when (operationEnum) {
            MediaOperationEnum.BOTH -> "请开启APP本地相册、媒体存储权限和相机权限"
            MediaOperationEnum.CAMERA -> "请开启APP相机权限"
            MediaOperationEnum.MEDIA -> "请开启APP本地相册和媒体存储权限"
        }
        val title = when (operationEnum) {
            MediaOperationEnum.BOTH -> "可搭呀需要读取您的本地相册、媒体存储权限和相机权限，用于选择和上传媒体"
            MediaOperationEnum.CAMERA -> "可搭呀需要访问您的相机权限，用于拍照上传"
            MediaOperationEnum.MEDIA -> "可搭呀需要读取您的本地相册和媒体存储权限，用于选择和上传媒体"
        }
        val okText = when (operationEnum) {
            MediaOperationEnum.BOTH -> "前往开启权限"
            MediaOperationEnum.CAMERA -> "前往开启相机权限"
            MediaOperationEnum.MEDIA -> "前往开启本地相册和媒体权限"
        }
        // This branches on the app's targetSdkVersion, not the device's SDK level. Targeting 33 or
        // higher asks for READ_MEDIA_IMAGES/READ_MEDIA_VIDEO instead of READ_EXTERNAL_STORAGE.
        if (context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            val permissionList = when (operationEnum) {
                MediaOperationEnum.BOTH -> arrayOf(Permission.READ_MEDIA_IMAGES, Permission.READ_MEDIA_VIDEO, Permission.CAMERA)
                MediaOperationEnum.CAMERA -> arrayOf(Permission.CAMERA)
                MediaOperationEnum.MEDIA -> arrayOf(Permission.READ_MEDIA_IMAGES, Permission.READ_MEDIA_VIDEO)
            }
            // When every permission in the list is already granted, onComplete(true) runs at once
            // and no explanation popup is shown.
            if (XXPermissions.isGranted(context, permissionList)) {
                onComplete(true)
            } else {
                // The explanation popup comes first. The system permission request starts only if
                // its callback reports true; otherwise the result is false.
                PermissionsPopup.tryShow(context, authorities, title, okText) { res ->
                    if (res) {
                        XXPermissions.with(context)
                            .permission(permissionList)
                            .request(object : OnPermissionCallback {
                                override fun onGranted(permissions: List<String?>, all: Boolean) {
                                    // onComplete(true) is reported only when all requested
                                    // permissions were granted. A partial grant does not trigger
                                    // it from this callback.
                                    if (all) {
                                        onComplete(true)
                                    }
                                }

                                override fun onDenied(permissions: List<String?>, never: Boolean) {
                                    onComplete(false)
                                }
                            })
                    } else {
                        onComplete(false)
                    }
                }
            }
        } else {
            // Below target 33 one storage permission covers the media cases, and the camera case
            // asks only for CAMERA.
            val permissionList = when (operationEnum) {
                MediaOperationEnum.BOTH -> arrayOf(Permission.READ_EXTERNAL_STORAGE, Permission.CAMERA)
                MediaOperationEnum.CAMERA -> arrayOf(Permission.CAMERA)
                MediaOperationEnum.MEDIA -> arrayOf(Permission.READ_EXTERNAL_STORAGE)
            }
            if (XXPermissions.isGranted(context, permissionList)) {
                onComplete(true)
            } else {
                PermissionsPopup.tryShow(context, authorities, title, okText) { res ->
                    if (res) {
                        XXPermissions.with(context)
                            .permission(permissionList)
                            .request(object : OnPermissionCallback {
                                override fun onGranted(permissions: List<String?>, all: Boolean) {
                                    if (all) {
                                        onComplete(true)
                                    }
                                }

                                override fun onDenied(permissions: List<String?>, never: Boolean) {
                                    onComplete(false)
                                }
                            })
                    } else {
                        onComplete(false)
                    }
                }
            }
        }
    }

    internal fun doShowImagePicker(context: Context, mode: Int, maxSelectNo: Int, operation: MediaOperationEnum, onComplete: (ArrayList<LocalMedia>, Boolean) -> Unit) {
        var maxSelectNo = maxSelectNo
        // In single-select mode the limit is forced to 1, whatever the caller passed.
        if (mode == com.luck.picture.lib.config.SelectModeConfig.SINGLE) {
            maxSelectNo = 1
        }
        // BOTH opens the in-app gallery using the given mode, limit and Glide image engine. CAMERA
        // opens the camera. MEDIA opens the system gallery, which ignores mode and maxSelectNo.
        // All three are limited to images.
        if (operation == MediaOperationEnum.BOTH) {
            PictureSelector.create(context)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(maxSelectNo)
                .setSelectionMode(mode)
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        onComplete(result, true)
                    }

                    override fun onCancel() {
                        // On cancel the callback gets an empty list and false, so callers can tell
                        // a cancel apart from a picked result.
                        onComplete(ArrayList(), false)
                    }
                })
        } else if (operation == MediaOperationEnum.CAMERA) {
            PictureSelector.create(context).openCamera(SelectMimeType.ofImage()).forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    onComplete(result, true)
                }

                override fun onCancel() {
                    onComplete(ArrayList(), false)
                }
            })
        } else if (operation == MediaOperationEnum.MEDIA) {
            PictureSelector.create(context)
                .openSystemGallery(SelectMimeType.ofImage())
                .forSystemResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        onComplete(result, true)
                    }

                    override fun onCancel() {
                        onComplete(ArrayList(), false)
                    }
                })
        }
    }

    fun showSingleImagePicker(context: Context, onComplete: (ArrayList<LocalMedia>, Boolean) -> Unit) {
        // The callback runs only after the user has picked an operation and permission has been
        // confirmed. On denial only a toast appears.
        CameraAlbumPopup.tryShow(context) { operation ->
            checkStoragePermission(context, operation, { ans ->
                if (ans) {
                    doShowImagePicker(context, com.luck.picture.lib.config.SelectModeConfig.SINGLE, 1, operation, onComplete)
                } else {
                    ToastUtils.showToast(context, "您未授予相应权限")
                }
            }, onComplete)
        }
    }

    fun showMultiImagePicker(context: Context, maxSelectNo: Int, onComplete: (ArrayList<LocalMedia>, Boolean) -> Unit) {
        CameraAlbumPopup.tryShow(context) { operation ->
            checkStoragePermission(context, operation, { ans ->
                if (ans) {
                    // maxSelectNo is passed as given, but it takes effect only for the in-app
                    // gallery (BOTH).
                    doShowImagePicker(context, com.luck.picture.lib.config.SelectModeConfig.MULTIPLE, maxSelectNo, operation, onComplete)
                } else {
                    ToastUtils.showToast(context, "您未授予相应权限")
                }
            }, onComplete)
        }
    }

    fun calcAdaptImageSize(width: Int, height: Int, imageView: ImageView): Pair<Int, Int> {
        // The width is capped at half the screen width, taken from the application's resources
        // rather than the view.
        val maxWidth = AppBase.instance.resources.displayMetrics.widthPixels / 2
        var adaptWidth = maxWidth
        // layoutParams.height is used as the target height as-is, so the view needs a fixed pixel
        // height set before this call.
        val maxHeight = imageView.layoutParams.height
        // This is the image width scaled to the view height while keeping aspect ratio. Example:
        // an 800x600 image with layout height 300 on a 1080-pixel screen gives 800/600*300 = 400.
        // That is below the 540 cap, so the width becomes 400. With height 0 and width above 0 the
        // float division is infinite, toInt gives Int.MAX_VALUE, and the cap of 540 is kept.
        val adaptHeightByMaxWidth = (width.toFloat() / height * maxHeight).toInt()
        if (adaptHeightByMaxWidth < maxWidth) {
            adaptWidth = adaptHeightByMaxWidth
        }
        // The second element is the input height, returned unchanged.
        return Pair(adaptWidth, height)
    }

}
