/*
 * Drives a grid of editAlbumPhotosLimit photo slots whose state lives in the view model's
 * photosUrl and photosMediaId LiveData arrays. Slot 0 uses the large layout and offers replace;
 * every other slot offers delete. Tapping an empty slot opens a multi-image picker. Each picked
 * image is uploaded through createPhoto, its URL is stored and loaded with Glide, and the parent
 * is told through onPhotoChanged. Holders are remembered per position so a multi-pick can fill
 * other slots. A delete clears the slot's URL and media id and restores the placeholder.
 */
package com.pelleza.coduck.business.me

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
import com.pelleza.coduck.business.me.switchRole.SwitchRoleViewModel
import com.pelleza.coduck.common.ui.LoadingDialogManager
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.common.ui.UIUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.luck.picture.lib.entity.LocalMedia

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.DimensionUtils
import unnamed.setOnThrottleClickListener

/**
 * getItemViewType returns the literals 0 and 1, which match these two values.
 */
private const val ITEM_TYPE_UPLOAD_FIRST = 0
private const val ITEM_TYPE_UPLOAD_OTHERS = 1

class EditAlbumAdapter(
    private val context: Context,
    private val viewModel: SwitchRoleViewModel,
    private val onPhotoChanged: (position: Int, isUploaded: Boolean) -> Unit // 回调接口
) : RecyclerView.Adapter<EditAlbumAdapter.ViewHolder>() {

    /**
     * Indexed by adapter position, this holds the holder last bound at each slot. Slots that have
     * never been bound stay null, so picks aimed at them are dropped.
     */
    private var viewHolders: Array<EditAlbumAdapter.ViewHolder?>

    /**
     * Read only during binding, so a change shows only after the item is rebound.
     */
    internal var showCover = false

    init {
        // Sized to editAlbumPhotosLimit, the same as getItemCount, so every bound position has an
        // entry.
        viewHolders = Array(viewModel.editAlbumPhotosLimit) { index -> null }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = if (viewType == 0) {
            LayoutInflater.from(context).inflate(R.layout.item_upload_photo_large, parent, false)
        } else {
            LayoutInflater.from(context).inflate(R.layout.item_upload_photo, parent, false)
        }

        val layoutParams = GridLayoutManager.LayoutParams(
            GridLayoutManager.LayoutParams.MATCH_PARENT,
            GridLayoutManager.LayoutParams.MATCH_PARENT
        )
        val margin: Int = DimensionUtils.convertDpToPixel(0f).toInt()
        layoutParams.setMargins(margin, margin, margin, margin)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // 初始化或更新前景图片
        if (showCover && position == 0) {
            holder.coverSignImage.visibility = View.VISIBLE
        } else {
            holder.coverSignImage.visibility = View.INVISIBLE
        }

        // 记录 viewholder 用于上传结果后更新相应位置的数据
        if (position >= 0 && position < viewHolders.size) {
            viewHolders[position] = holder
        }

        // 没预览时，点击图片选择图片
        holder.photoImageView.setOnThrottleClickListener {
            showImagePicker(holder, position)
        }

        // 点击 + 号选择图片
        holder.plusImage.setOnThrottleClickListener {
            showImagePicker(holder, position)
        }

        // 点击 x 删除图片
        holder.deleteImage.setOnThrottleClickListener {
            deletePhotoAction(holder, position)
        }

        // 点击 - 号编辑图片
        holder.editImage.setOnThrottleClickListener {
            showImagePicker(holder, position)
        }

        // 设置位置描述
        if (position > 0) {
            // Slots after the first are labelled with their 1-based number, so position 2 shows
            // "3". Slot 0 keeps the text from its layout.
            holder.descText.text = "${position + 1}"
        }

        // A non-empty URL puts the slot in the uploaded state and reloads its image. Otherwise the
        // slot shows the empty state and its placeholder.
        val url = viewModel.photosUrl[position].value
        if (!url.isNullOrEmpty()) {
            onPhotoUploaded(holder, position)

            // 异步化
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    val url = viewModel.photosUrl[position].value
                    updatePhotoImage(holder, position, url ?: "")
                }
            }
        } else {
            onPhotoDeleted(holder, position)
        }
    }

    override fun getItemCount(): Int {
        return viewModel.editAlbumPhotosLimit // 显示用户上传照片的数量
    }

    private fun showImagePicker(holder: ViewHolder, position: Int) {
        // The picker lets the user choose up to the full slot limit whatever is already filled.
        // Results are used only when isOriginal is true; otherwise nothing happens.
        UIUtils.showMultiImagePicker(context, viewModel.editAlbumPhotosLimit) { mediaResults: ArrayList<LocalMedia>, isOriginal: Boolean ->
            if (isOriginal) {
                // 第一张替换当前位置，其余依次填入空位
                val emptyIndices = listOf(position) + findEmptyIndices(viewModel.photosUrl, position).filter { it != position }
                for (index in mediaResults.indices) {
                    val localMedia = mediaResults[index]
                    if (localMedia == null) continue

                    if (index == 0) {
                        onPhotoChanged(holder, position, localMedia)
                    } else if (emptyIndices.size > index) {
                        val targetIndex = emptyIndices[index]
                        if (targetIndex >= 0 && targetIndex < viewHolders.size) {
                            viewHolders[targetIndex]?.let { viewHolder ->
                                onPhotoChanged(viewHolder, targetIndex, localMedia)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun onPhotoChanged(holder: ViewHolder, position: Int, localMedia: LocalMedia) {
        // 拿到旧的多媒体 id
        var oldMediaId: Long? = null
        // Only slot 0 remembers its previous media id, so only there is the old media deleted
        // after a replacement.
        if (position == 0) {
            oldMediaId = viewModel.photosMediaId[0].value
        }

        LoadingDialogManager.showLoading("上传中")

        // 创建新的照片
        viewModel.createPhoto(localMedia, position) { success, mediaUrl, mediaId ->
            if (success && !mediaUrl.isNullOrEmpty()) {
                viewModel.photosUrl[position].value = mediaUrl
                updatePhotoImage(holder, position, mediaUrl)

                // 通知主页面有图片改变
                onPhotoChanged(position, true)

                // 异步删除旧的多媒体
                if (oldMediaId != null && oldMediaId > -1L) {
                    viewModel.deletePhoto(oldMediaId) { success, msg ->
                        // 如果需要处理删除结果，可以在这里添加代码
                    }
                }

                LoadingDialogManager.hideLoading()
            } else {
                ToastUtil.showToast(context, "照片上传失败: $mediaId")
                LoadingDialogManager.hideLoading()
            }
        }

        //todo 创建相册之后，这里要把首页的相册信息更新下，这样返回首页就能看到更新后的结果
    }

    fun updatePhotoImage(holder: ViewHolder, position: Int, mediaUrl: String) {
        // An empty URL returns without touching the view model or the view.
        if (mediaUrl.isEmpty()) return
        if (position > -1 && position < viewModel.photosUrl.size) {
            viewModel.photosUrl[position].value = mediaUrl
            //todo: 能不能移动到 IO
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    // 这里是要确保context是Activity

                    // 尝试更好的方案：检查Activity是否仍然存活
                    val activity = context as? AlbumEditActivity
                    if (activity == null || activity.isDestroyed) {
                        return@withContext
                    }

                    Glide.with((context as FragmentActivity))
                        .load(mediaUrl)
                        .transform(CenterCrop(), RoundedCorners(20)) // 裁剪和圆角
                        .transition(DrawableTransitionOptions.withCrossFade(300)) // 添加淡入效果
                        .into(holder.photoImageView)

                    onPhotoUploaded(holder, position)

                }
            }
        }
    }

    private fun deletePhotoAction(holder: ViewHolder, position: Int) {
        // A missing entry or a media id of -1 does nothing, and no toast is shown.
        if (viewModel.photosMediaId.size > position) {
            val mediaId = viewModel.photosMediaId[position].value ?: -1L
            if (mediaId > -1L) {
                viewModel.deletePhoto(mediaId) { success, msg ->
                    if (success) {
                        // The slot is reset to an empty URL and a media id of -1, so later binds
                        // show the placeholder.
                        viewModel.photosUrl[position].value = ""
                        viewModel.photosMediaId[position].value = -1L
                        onPhotoDeleted(holder, position)
                        // 通知主页面有图片改变
                        onPhotoChanged(position, false)
                    } else {
                        ToastUtil.showToast(context, "照片删除失败: $msg")
                    }
                }
            }
        }
    }

    /**
     * Switches a slot to its filled state. The plus is hidden, slot 0 shows edit and other slots
     * show delete, and the photo's own tap listener is cleared so only those buttons open the
     * picker or delete.
     */
    fun onPhotoUploaded(holder: ViewHolder, position: Int) {
        // 加号
        holder.plusImage.visibility = View.INVISIBLE

        if (position == 0) {
            // 编辑
            holder.editImage.visibility = View.VISIBLE
            // x
            holder.deleteImage.visibility = View.INVISIBLE
        } else {
            // x
            holder.deleteImage.visibility = View.VISIBLE
            // 编辑
            holder.editImage.visibility = View.INVISIBLE
        }

        // 有预览时，移除图片的点击事件
        holder.photoImageView.setOnThrottleClickListener(null)
    }

    /**
     * Switches a slot to its empty state. The plus is shown, delete and edit are hidden, a tap on
     * the photo opens the picker again, and a placeholder drawable is loaded by name.
     */
    private fun onPhotoDeleted(holder: ViewHolder, position: Int) {
        // + 号
        holder.plusImage.visibility = View.VISIBLE
        // x
        holder.deleteImage.visibility = View.INVISIBLE
        // 编辑
        holder.editImage.visibility = View.INVISIBLE

        // 没预览时，点击图片选择图片
        holder.photoImageView.setOnThrottleClickListener {
            showImagePicker(holder, position)
        }

        val placeholderImageName = if (position == 0) {
            "upload_card_placeholder"
        } else {
            "upload_photo_placeholder"
        }

        // 在主线程加载占位图
        GlobalScope.launch {
            withContext(Dispatchers.Main) {

                Glide.with(context)
                    .load(context.resources.getIdentifier(placeholderImageName, "drawable", context.packageName))
                    .into(holder.photoImageView)

            }
        }
    }

    /**
     * Both item layouts must contain all six ids, because the same holder class serves both view
     * types.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val photoImageView: ImageView = itemView.findViewById(R.id.switch_upload_photo)
        val plusImage: ImageView = itemView.findViewById(R.id.switch_upload_photo_plus)
        val deleteImage: ImageView = itemView.findViewById(R.id.switch_upload_photo_delete)
        val coverSignImage: ImageView = itemView.findViewById(R.id.switch_upload_photo_cover)
        val editImage: ImageView = itemView.findViewById(R.id.switch_upload_photo_edit)
        val descText: TextView = itemView.findViewById(R.id.upload_desc)
    }

    /**
     * Returns, in ascending order, each index at or after startIndex whose URL is null or empty.
     * For example, ["a", "", null, "b"] with startIndex 1 gives [1, 2].
     */
    private fun findEmptyIndices(array: Array<MutableLiveData<String?>>, startIndex: Int = 0): List<Int> {
        val emptyIndices = mutableListOf<Int>()

        for ((index, element) in array.withIndex()) {
            if (index < startIndex) continue // 跳过起始索引之前的元素

            if (element.value.isNullOrEmpty()) {
                emptyIndices.add(index)
            }
        }

        return emptyIndices
    }

    /**
     * Returns the first index from startIndex whose URL is null or empty, or -1 when every slot is
     * filled.
     */
    private fun nextAvailablePhotoPos(startIndex: Int = 0): Int {
        for (i in startIndex until viewModel.photosUrl.size) {
            if (viewModel.photosUrl[i].value.isNullOrEmpty()) {
                return i
            }
        }
        return -1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }
}
