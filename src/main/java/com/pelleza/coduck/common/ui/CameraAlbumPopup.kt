/*
 * Asks the user to choose between taking a photo and picking media, and passes the choice to a
 * callback. tryShow opens the popup only when AppUtils.isXiaomi is true; otherwise it reports BOTH
 * at once. The popup sits at the bottom and ignores outside touches and the back key, so only its
 * three buttons can close it. The content view is set in init, and the buttons are bound in
 * onViewCreated.
 */
package com.pelleza.coduck.common.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.pelleza.coduck.R
import com.pelleza.coduck.common.AppUtils
import razerdp.basepopup.BasePopupWindow
import unnamed.setOnThrottleClickListener

// only xiaomi system showing
class CameraAlbumPopup(ctx : Context?, private val onComplete: (MediaOperationEnum) -> Unit) : BasePopupWindow(ctx) {
    private lateinit var takePhotoBtn : LinearLayout
    private lateinit var selectMediaBtn : LinearLayout
    private lateinit var cancelBtn : LinearLayout

    companion object {
        //only xiaomi shows popup
        fun tryShow(ctx: Context?,  onComplete: (MediaOperationEnum) -> Unit) {
            if (!AppUtils.isXiaomi) {
                onComplete(MediaOperationEnum.BOTH)
            } else {
                show(ctx, onComplete)
            }
        }

        fun show(ctx : Context?, onComplete: (MediaOperationEnum) -> Unit) {
            // apply configures the new popup before showPopupWindow, so the gravity and dismissal
            // settings are in place when it appears.
            CameraAlbumPopup(ctx, onComplete).apply {
                setPopupGravity(Gravity.BOTTOM)
                setOutSideTouchable(false)
                setBackPressEnable(false)
                showPopupWindow()
            }
        }
    }


    init{
        setContentView(R.layout.popup_camera_or_album)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        takePhotoBtn = findViewById(R.id.popup_take_photo_btn)
        selectMediaBtn = findViewById(R.id.popup_select_media_btn)
        cancelBtn = findViewById(R.id.popup_ops_cancel_btn)

        takePhotoBtn.setOnThrottleClickListener {
            // The callback runs before dismiss, so the caller gets the choice while the popup is
            // still on screen.
            onComplete(MediaOperationEnum.CAMERA)
            dismiss()
        }

        selectMediaBtn.setOnThrottleClickListener {
            onComplete(MediaOperationEnum.MEDIA)
            dismiss()
        }

        // Cancel closes the popup without calling onComplete, so in that case the caller gets no
        // result.
        cancelBtn.setOnThrottleClickListener {
            dismiss()
        }
    }
}
