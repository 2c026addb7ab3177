/*
 * Shows a user's album in a RecyclerView, loading each item's cover or photo with Glide. Tapping
 * an item opens MediaPreviewActivity with the whole list and the tapped index. For users with ops
 * authority, a long press opens a confirmation popup. Confirming calls the delete endpoint off the
 * main thread, then removes the item locally only when the server reports success. The data list
 * passed in is the adapter's state and is changed in place on deletion.
 */
package com.pelleza.coduck.business.profile

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelleza.coduck.R
import com.pelleza.coduck.api.media.UserMediaEntity
import com.pelleza.coduck.api.media.UserMediaService
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.business.profile.preview.MediaPreviewActivity
import com.pelleza.coduck.common.LogUtils
import com.pelleza.coduck.common.ui.LoadingDialogManager
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.common.base.CoduckBaseActivity
import com.pelleza.common.utils.AnimUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import razerdp.basepopup.BasePopupWindow
import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig

import unnamed.setOnThrottleClickListener

class ProfileAlbumAdapter(
    private val context: Context,
    private val data: ArrayList<UserMediaEntity>,
) : RecyclerView.Adapter<ImageViewHolder>() {
    /**
     * The Retrofit service is created once for each adapter and reused for every delete.
     */
    private val mediaService = NetworkManager.retrofit.create(UserMediaService::class.java)
    /**
     * Keeps the current popup so the confirm and cancel handlers can dismiss it.
     */
    private var actionPopup: BasePopupWindow? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val inflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.item_view_profile_album, parent, false)
        return ImageViewHolder(view)
    }

    override fun getItemCount(): Int = data.size
    /**
     * Shows the loading dialog and calls the delete endpoint on the IO dispatcher. It reports
     * success only when the HTTP call succeeded, the body is non-null and body.success is true. On
     * a thrown exception, errorMsg is the exception message. When HTTP fails, errorMsg stays "".
     */
    private fun doDeleteMedia(mediaId: Long, onComplete: (Boolean, String) -> Unit) {
        LoadingDialogManager.showLoading()
        GlobalScope.launch {
            var succeed = false
            var errorMsg = ""
            try {
                val deletePhotoResponse = withContext(Dispatchers.IO) {
                    mediaService.deleteMedia(mediaId)
                }
                // Example: HTTP 200 with success=false keeps succeed false and sets errorMsg to
                // the HTTP status message.
                if (deletePhotoResponse.isSuccessful && deletePhotoResponse.body() != null) {
                    val response = deletePhotoResponse.body()
                    if (response != null) {
                        if (!response.success) {
                            LogUtils.e("Albums", "照片删除失败：${deletePhotoResponse.message()}")
                            errorMsg = deletePhotoResponse.message()
                        } else succeed = true
                    }
                }
            } catch (e: Exception) {
                LogUtils.e("Albums", e.message ?: "")
                errorMsg = e.message ?: ""
            }
            // Hides the dialog and runs the callback on Main, because the callback updates the
            // adapter and shows toasts.
            withContext(Dispatchers.Main) {
                LoadingDialogManager.hideLoading()
                onComplete(succeed, errorMsg)
            }
        }
    }

    /**
     * Builds a bottom-centered popup with confirm and cancel buttons. Confirm uses the position
     * captured when the popup opened and sends 0 when mediaId is null.
     */
    private fun onRemoveClick(context: Context, position: Int) {
        actionPopup = QuickPopupBuilder.with(context)
            .contentView(com.pelleza.coduck.R.layout.confirm_deletemedia_popup_action)
            .config(
                QuickPopupConfig()
                    .withShowAnimation(AnimUtils.createShowAnim())
                    .withDismissAnimation(AnimUtils.createDismissAnim())
                    .gravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                    .withClick(com.pelleza.coduck.R.id.popup_delete_confirm_btn, { _ ->
                        val mediaId = data[position].mediaId ?: 0L
                        doDeleteMedia(mediaId) { succeed, msg ->
                            if (succeed) {
                                // The item is removed from the list before notifyItemRemoved, so
                                // getItemCount already matches the change being announced.
                                data.removeAt(position)
                                notifyItemRemoved(position)
                            } else {
                                ToastUtil.showToast(context, msg)
                            }
                            // The popup is dismissed after either outcome.
                            actionPopup?.dismiss()
                        }
                    })
                    .withClick(com.pelleza.coduck.R.id.profile_popup_cancel_btn, { _ ->
                        actionPopup?.dismiss()
                    })
            )
            .show() as BasePopupWindow
    }

    /**
     * Picks the image model. A non-null coverUrl wins. A photo without one uses mediaUrl. A video
     * without a cover passes coverUrl, which is null here.
     */
    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // Photos without a cover fall back to the media itself
        val model = if (data[position].coverUrl != null) data[position].coverUrl
        else if (!data[position].isVideo()) data[position].mediaUrl
        else data[position].coverUrl

        // A gray4 placeholder is shown while loading, and the image is center-cropped with
        // 20-pixel rounded corners.
        val requestBuilder: RequestBuilder<Drawable> = Glide.with(holder.imageView.context).load(model)
            .placeholder(ColorDrawable(context.resources.getColor(R.color.gray4)))
        requestBuilder
            .transform(CenterCrop(), RoundedCorners(20))
            .into(holder.imageView)
        // Long-press delete is attached only when hasOpsAuth() is true. The position is read from
        // bindingAdapterPosition at press time.
        if (UserStatusManager.hasOpsAuth()) {
            holder.imageView.setOnLongClickListener {
                onRemoveClick(context, holder.bindingAdapterPosition)
                true
            }
        }
        // Only the first item (position 0) shows the tag view.
        when (position) {
            0 -> holder.tagView.visibility = View.VISIBLE
            else -> holder.tagView.visibility = View.GONE
        }
        // Each tap builds one bundle per item in data, with "url" set to "" when mediaUrl is null.
        // It also passes the tapped item's current index so the preview can open at that item.
        holder.imageView.setOnThrottleClickListener {
            val intent = Intent(context, MediaPreviewActivity::class.java)
            val mediaItems = ArrayList<Bundle>()
            data.forEach { item ->
                mediaItems.add(Bundle().apply {
                    putString("url", item.mediaUrl ?: "")
                    putBoolean("isVideo", item.isVideo())
                })
            }
            intent.putParcelableArrayListExtra("media_items", mediaItems)
            intent.putExtra("current_index", holder.bindingAdapterPosition)
            (context as CoduckBaseActivity).startActivity(intent)
        }
    }
}
