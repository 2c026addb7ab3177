/*
 * Drives a grid of photo slots whose count comes from the view model's registerPhotosLimit, with
 * slot 0 using a larger layout. The state of each slot lives in viewModel.photosUrl: a non-empty
 * string means a photo is uploaded and shown with a delete icon, and an empty or null one shows
 * the plus icon. Tapping an empty slot opens a multi-image picker. Each chosen image is uploaded
 * through the view model, and the returned URL is written back to photosUrl before Glide draws it
 * into the holder cached in viewHolders. Holders are cached only while being bound, so filling
 * other slots reaches only slots that have already been bound.
 */
package com.pelleza.coduck.business.me.switchRole

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelleza.coduck.R
import com.pelleza.coduck.common.ui.LoadingDialogManager
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.common.ui.UIUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.luck.picture.lib.entity.LocalMedia

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.DimensionUtils
import unnamed.setOnThrottleClickListener

/**
 * Slot 0 gets its own view type so onCreateViewHolder can inflate the large layout for it.
 */
private const val ITEM_TYPE_UPLOAD_FIRST = 0
private const val ITEM_TYPE_UPLOAD_OTHERS = 1

/**
 * 切换身份时上传照片的列表适配器
 */
class UploadPhotosAdapter(
    val context: Context,
    val viewModel: SwitchRoleViewModel,
    // 照片变化时回调，参数为位置
    private val onChanged : (index : Int) -> Unit,
) : RecyclerView.Adapter<UploadPhotosAdapter.ViewHolder>() {
    // 空间数组
    private var viewHolders: Array<ViewHolder?> = arrayOfNulls(6)

    /**
     * Holds the four views of one slot; photoImageView, plusImage and deleteImage are switched
     * between states by onPhotoUploaded and onPhotoDeleted.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val photoImageView: ImageView =
                itemView.findViewById(R.id.switch_upload_photo)
        val plusImage: ImageView =
                itemView.findViewById(R.id.switch_upload_photo_plus)
        val deleteImage: ImageView =
                itemView.findViewById(R.id.switch_upload_photo_delete)
        val descText: TextView =
                itemView.findViewById(R.id.upload_desc)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = if (viewType == ITEM_TYPE_UPLOAD_FIRST) {
            LayoutInflater.from(context).inflate(R.layout.item_upload_photo_large, parent, false)
        } else {
            LayoutInflater.from(context).inflate(R.layout.item_upload_photo, parent, false)
        }
        // Each item fills its grid cell; the margin is converted from 0 dp, so it is 0 px on every
        // side.
        val layoutParams =
                GridLayoutManager.LayoutParams(
                        GridLayoutManager.LayoutParams.MATCH_PARENT,
                        GridLayoutManager.LayoutParams.MATCH_PARENT
                )
        val margin = DimensionUtils.convertDpToPixel(0f).toInt()
        layoutParams.setMargins(margin, margin, margin, margin)
        itemView.layoutParams = layoutParams
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Caches the holder under its position so showImagePicker and updatePhotoImage can reach
        // other slots; the cache has 6 entries, so positions 6 and above are bound but never
        // cached.
        if (position in viewHolders.indices) {
            viewHolders[position] = holder
        }

        // 根据vm的照片url，绑定view
        holder.photoImageView.setOnThrottleClickListener {
            showImagePicker(holder, position)
        }
        holder.plusImage.setOnThrottleClickListener {
            showImagePicker(holder, position)
        }
        holder.deleteImage.setOnThrottleClickListener {
            deletePhotoAction(holder, position)
        }
        // Slot labels are one-based, so position 2 shows "3"; position 0 keeps whatever text its
        // layout gives it.
        if (position > 0) {
            holder.descText.text = (position + 1).toString()
        }

        // 判断vm的照片存储是否有值
        val uri = viewModel.photosUrl.get(position).value
        // A filled slot switches to delete mode at once, then the URL is read again and drawn on
        // the main thread through updatePhotoImage.
        if (!uri.isNullOrEmpty()) {
            // 设置+号不显示，删除icon显示
            onPhotoUploaded(holder, position)
            // 协程中更新
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    val longUrl = viewModel.photosUrl.get(position).value
                    updatePhotoImage(holder, position, longUrl?:"")
                }
            }
        } else {
            // 设置删除隐藏，+号显示
            onPhotoDeleted(holder, position)
        }
    }

    private fun showImagePicker(holder: UploadPhotosAdapter.ViewHolder, index: Int) {
        UIUtils.showMultiImagePicker(
                context,
                viewModel.registerPhotosLimit,
        ) { images, isComplete ->
            if (isComplete) {
                // Empty slots are collected from the tapped index onward, and while the tapped
                // slot is itself empty it is the first entry, so image i goes to emptyIndexs[i].
                // Example: tapping slot 2 with slots 2, 4 and 5 empty and picking three images
                // sends them to slots 2, 4 and 5; a fourth image would be dropped because the list
                // has only three entries.
                val emptyIndexs = findEmptyIndices(viewModel.photosUrl, index)
                for (i in images.indices) {
                    // 跳过空图
                    val media = images[i]
                    if (media == null) {
                        continue
                    }
                    if (i == 0) {
                        this.onPhotoChanged(holder, index, media)
                    } else {
                        // 其余图片依次填入空位
                        if (emptyIndexs.size > i) {
                            val emptyIndex = emptyIndexs[i]
                            if (emptyIndex >= 0 && emptyIndex < viewHolders.size) {
                                // A slot whose holder was never bound is skipped, so its image is
                                // not uploaded.
                                viewHolders[emptyIndex]?.let { newHolder ->
                                    onPhotoChanged(
                                            newHolder,
                                            emptyIndex,
                                            media
                                    )
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * 上传图片前的上传调用
     */
    private fun onPhotoChanged(
            holder: UploadPhotosAdapter.ViewHolder,
            position: Int,
            image: LocalMedia,
    ) {
        // The loading dialog is hidden in both callback branches, so each upload closes the dialog
        // it opened.
        LoadingDialogManager.showLoading("上传中")
        viewModel.uploadPhoto(image) { result, imgUrl, error ->
            if (result && !imgUrl.isNullOrEmpty()) {
                // Slot 0 also stores the picked LocalMedia as faceImage, which deletePhotoAction
                // clears again.
                if (position == 0) {
                    viewModel.faceImage.value = image
                }
                // 更新图片
                updatePhotoImage(holder, position, imgUrl)
                LoadingDialogManager.hideLoading()
            } else {
                ToastUtil.showToast(context, "照片上传失败: $error")
                LoadingDialogManager.hideLoading()
            }
        }
    }

    /**
     * 保存照片url并刷新对应位置的图片
     */
    fun updatePhotoImage(holder: ViewHolder, index: Int, url: String) {
        // An empty URL leaves both the slot and photosUrl untouched.
        if (url.isEmpty()) {
            return
        }
        // The URL is stored only when the index fits both the holder cache and photosUrl; drawing
        // then uses the cached holder for that index rather than the holder argument.
        if ((index > -1) && (index < viewHolders.size) && (index < viewModel.photosUrl.size)) {
            viewModel.photosUrl.get(index).value = url
            viewHolders[index]?.let { newHolder ->
                // 协程中为ui线程执行
                GlobalScope.launch {
                    withContext(Dispatchers.Main) {
                        // Check if activity is still alive
                        val activity = context as? SwitchRoleActivity
                        // Drawing stops when the context is not a SwitchRoleActivity or that
                        // activity is destroyed, although the URL has already been saved in
                        // photosUrl.
                        if (activity == null || activity.isDestroyed) {
                            return@withContext
                        }
                        // Glide请求在主线程执行
                        activity?.let {
                            // The image is center-cropped first and then given rounded corners
                            // with a radius of 20 px.
                            Glide.with(context as FragmentActivity)
                                    .load(url)
                                    .transform(CenterCrop(), RoundedCorners(20))
                                    .into(newHolder.photoImageView)
                            // 设置+/删除/点击响应
                            onPhotoUploaded(newHolder, index)
                        }


                    }
                }

            }
        }

    }

    /**
     * 删除图片
     */
    private fun deletePhotoAction(holder: ViewHolder, index: Int) {
        // Setting the URL to an empty string makes findEmptyIndices and onBindViewHolder treat the
        // slot as empty again.
        viewModel.photosUrl.get(index).value = ""
        if (index == 0) {
            viewModel.faceImage.value = null
        }
        // The placeholder drawable is looked up by name at runtime, using a card placeholder for
        // slot 0 and a photo placeholder for every other slot.
        val placeholderName = if (index == 0) "upload_card_placeholder" else "upload_photo_placeholder"
        val resId = context.resources.getIdentifier(placeholderName, "drawable", context.packageName)
        Glide.with(context)
                .load(resId)
                .into(holder.photoImageView)
        onPhotoDeleted(holder, index)
    }

    /**
     * 隐藏+号，显示删除按钮
     * 移除图片的点击响应
     */
    private fun onPhotoUploaded(holder: ViewHolder, index: Int) {
        holder.plusImage.visibility = View.INVISIBLE
        holder.deleteImage.visibility = View.VISIBLE

        // A filled slot ignores taps on its photo, so the photo must be deleted before it can be
        // replaced.
        holder.photoImageView.setOnThrottleClickListener(null)
        // onChanged fires on every state switch, including each bind, so it runs whenever a slot
        // is shown and not only when a photo changes.
        onChanged.invoke(index)
    }

    private fun onPhotoDeleted(holder: ViewHolder, index: Int) {
        holder.plusImage.visibility = View.VISIBLE
        holder.deleteImage.visibility = View.INVISIBLE

        // Restores the photo tap that onPhotoUploaded removed, so the picker fills this slot
        // first.
        holder.photoImageView.setOnThrottleClickListener {
            showImagePicker(holder, index)
        }
        onChanged.invoke(index)
    }

    /**
     * 查找有空的图片的索引
     * @param array 被查找数组
     * @param from 从哪个索引开始判断空
     * @return 返回值为空的索引集合
     */
    private fun findEmptyIndices(
            array: Array<MutableLiveData<String?>>,
            from: Int = 0,
    ): List<Int> {
        val emptyIndices = mutableListOf<Int>()

        // Indices before from are skipped, and null and empty strings both count as empty.
        // Example: values ["a", "", null, "b"] with from 1 give [1, 2].
        for ((index, item) in array.withIndex()) {
            if (index < from) {
                continue
            }
            val value = item.value
            if (value.isNullOrEmpty()) {
                emptyIndices.add(index)
            }
        }

        return emptyIndices
    }

    override fun getItemCount(): Int {
        // The slot count follows registerPhotosLimit, which is also passed to the picker as the
        // selection limit.
        return viewModel.registerPhotosLimit
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) ITEM_TYPE_UPLOAD_FIRST else ITEM_TYPE_UPLOAD_OTHERS
    }
}
