/*
 * Builds the profile editing screen, pre-filling the name, gender, birthday, avatar and bio from
 * the LiveData fields of UserStatusManager and keeping them current through observers. Each row
 * either edits in place (birthday picker, avatar and cover upload) or opens a separate editor
 * activity. Tags and album editors return through resultDataLauncher, which re-fetches the profile
 * and redraws cover, tags and album thumbnails. When the role is User and the coach status is
 * PASSED, the name, birthday, bio and avatar rows show a toast instead of editing, while tags,
 * album and cover stay editable. The cover URL is kept in a SwitchRoleViewModel instance so it can
 * be shared beyond this screen.
 */
package com.pelleza.coduck.business.me

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.pelleza.coduck.CoduckApplication
import com.pelleza.coduck.R
import com.pelleza.coduck.api.profile.UserProfileEntity
import com.pelleza.coduck.api.user.CoachVerifyStatus
import com.pelleza.coduck.api.user.Role
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.business.im.utils.IMManager
import com.pelleza.coduck.business.login.Gender
import com.pelleza.coduck.business.me.switchRole.SwitchRoleViewModel
import com.pelleza.coduck.common.ui.CoduckTimePickerPopup
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.common.ui.UIUtils
import com.pelleza.coduck.databinding.ActivityProfileEditBinding
import com.pelleza.common.base.CoduckBaseActivity
import com.pelleza.common.utils.FormatUtils
import com.pelleza.common.utils.truncate
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.common.base.Strings
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import com.lxj.xpopupext.listener.TimePickerListener
import unnamed.setOnThrottleClickListener
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Cover, bio and album rows are shown or hidden once in onCreate from the role at that moment, and
 * are not re-evaluated if the role changes while the screen is open.
 */
class ProfileEditActivity : CoduckBaseActivity() {

    private lateinit var binding : ActivityProfileEditBinding
    private lateinit var viewModel : ProfileEditViewModel
    private lateinit var editCoverViewModel : SwitchRoleViewModel
    /**
     * Holds exactly the three album thumbnail views, in display order, and is filled in onCreate
     * before refreshCoachInformation can call onUpdateAlbum.
     */
    private lateinit var albumThumbImageViews: ArrayList<ImageView>
    private lateinit var coverThumbImageView : ImageView


    // Register the launcher and result handler
    private val resultDataLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK ) {
            // Handle the returned Intent data here
            val data = result.data
            // Get your returned data from the Intent (if any)
            val lastUpdated = data?.getBooleanExtra("updated", false) ?: false
            // A re-fetch happens only when the editor finished with RESULT_OK and set the boolean
            // extra "updated"; a missing Intent or a missing extra counts as false.
            if(lastUpdated){
                refreshCoachInformation()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Uses the Application as the ViewModelStoreOwner, so this ProfileEditViewModel and its
        // cached userProfileInfo outlive the activity and are shared with anything else scoped the
        // same way.
        viewModel = ViewModelProvider(application as CoduckApplication)[ProfileEditViewModel::class.java]

        // Taken from SwitchRoleViewModel.getInstance2() rather than from a ViewModelProvider, so
        // its coverUrl LiveData is not tied to this activity's store.
        editCoverViewModel = SwitchRoleViewModel.getInstance2()

        // Any value other than Male, including a null gender, is shown as female.
        binding.editProfileGenderEdit.setText(getString(if (UserStatusManager.gender.value == Gender.Male) R.string.male else R.string.female))

        // A null birthday passes null to setText, leaving the field empty until the observer below
        // delivers a value.
        binding.editProfileBirthEdit.setText(UserStatusManager.birthday.value?.let {
            FormatUtils.date2Str(
                it,
            )
        })

        binding.editGenderContainer.setOnThrottleClickListener {
            ToastUtil.showToast(this,"不支持修改性别")
        }

        binding.profileNameEdit.setText(UserStatusManager.userName.value)

        // LiveData also delivers the current value once the activity starts, so the name is set
        // twice and IMManager.updateUserInfo runs once even without an edit.
        UserStatusManager.userName.observe(this, Observer {
            binding.profileNameEdit.setText(it)
            IMManager.updateUserInfo()
        })

        if(!Strings.isNullOrEmpty(UserStatusManager.userPic.value))
            Glide.with(this).load(UserStatusManager.userPic.value)
                .placeholder(
                    ColorDrawable(
                        getResources().getColor(
                            R.color.gray4
                        )
                    )
                ).circleCrop().into(binding.meHeadPic)

        binding.birthEditContainer.setOnThrottleClickListener {
            if(UserStatusManager.role.value == Role.User && UserStatusManager.coachStatus.value == CoachVerifyStatus.PASSED) {
                ToastUtil.showToast(
                    this,
                    "注册成为搭子后，个人资料只能在搭子端修改。"
                )
            }else {
                // show time picker
                val calendar = Calendar.getInstance()
                // The picker opens on the stored birthday, or on the current date when none is
                // stored.
                calendar.time = UserStatusManager.birthday.value ?: Date()
                XPopup.Builder(this)
                    .asCustom(
                        CoduckTimePickerPopup(this)
                            .setDefaultDate(calendar)
                            .setTimePickerListener(object : TimePickerListener {
                                override fun onTimeConfirm(date: Date?, view: View?) {
                                    // The non-null assertion throws if the picker ever confirms
                                    // with a null date.
                                    val birth = date!!
                                    onBirthChanged(birth)
                                }

                                override fun onTimeChanged(date: Date?) {
                                }

                                override fun onCancel() {
                                }
                            })
                    )
                    .show()
            }
        }

        UserStatusManager.birthday.observe(this, Observer {
            binding.editProfileBirthEdit.setText(FormatUtils.date2Str(it))
        })

        binding.meHeadPic.setOnThrottleClickListener {
            onHeadClick()
        }
        binding.headEditBtn.setOnThrottleClickListener {
            onHeadClick()
        }
        binding.nameEditContainer.setOnThrottleClickListener {
            // Same lock as the birthday, bio and avatar rows: a User whose coach status is PASSED
            // is told to edit elsewhere instead of opening NameEditActivity.
            if(UserStatusManager.role.value == Role.User && UserStatusManager.coachStatus.value == CoachVerifyStatus.PASSED) {
                ToastUtil.showToast(
                    this,
                    "注册成为搭子后，个人资料只能在搭子端修改。"
                )
            }else {
                val intent = Intent(this, NameEditActivity::class.java)
                startActivity(intent)
            }
        }

        // The initial text is the full bio, while every observer update, including the first
        // delivery on start, shows it truncated to 20.
        binding.profileBioEdit.setText(UserStatusManager.bio.value)
        UserStatusManager.bio.observe(this, Observer {
            binding.profileBioEdit.setText(it.truncate(20))
        })

        if(UserStatusManager.role.value == Role.Coach) {
            binding.albumEditContainer.visibility = View.VISIBLE
            binding.bioEditContainer.visibility = View.VISIBLE
            binding.coverEditContainer.visibility = View.VISIBLE
        }
        else {
            binding.albumEditContainer.visibility = View.GONE
            binding.bioEditContainer.visibility = View.GONE
            binding.coverEditContainer.visibility = View.GONE
        }

        binding.tagsEditContainer.setOnThrottleClickListener {
            val intent = Intent(this, TagsEditActivity::class.java)
            // Started through resultDataLauncher rather than startActivity so that a save in the
            // tags editor triggers refreshCoachInformation on return.
            resultDataLauncher.launch(intent)
            overridePendingTransition(com.pelleza.common.R.anim.slide_in_right, com.pelleza.common.R.anim.slide_out_left)
        }

        albumThumbImageViews = arrayListOf<ImageView>(
            binding.editAlbumThumb1,
            binding.editAlbumThumb2,
            binding.editAlbumThumb3
        )

        binding.albumEditContainer.setOnThrottleClickListener {
            val intent = Intent(this, AlbumEditActivity::class.java)
            resultDataLauncher.launch(intent)
            overridePendingTransition(com.pelleza.common.R.anim.slide_in_right, com.pelleza.common.R.anim.slide_out_left)
        }

        binding.bioEditContainer.setOnThrottleClickListener {
            if(UserStatusManager.role.value == Role.User && UserStatusManager.coachStatus.value == CoachVerifyStatus.PASSED) {
                ToastUtil.showToast(
                    this,
                    "注册成为搭子后，个人资料只能在搭子端修改。"
                )
            }else {
                val intent = Intent(this, BioEditActivity::class.java)
                startActivity(intent)
            }
        }

        coverThumbImageView = binding.editCoverThumb

        binding.coverEditContainer.setOnThrottleClickListener {
            onCoverClick()
        }

        // Runs after all views, including albumThumbImageViews and coverThumbImageView, have been
        // assigned, because the fetch callback reads them.
        refreshCoachInformation()
    }

    private fun refreshCoachInformation() {
        // The message and entity passed to the callback are ignored; the update methods read
        // viewModel.userProfileInfo instead, so the fetch must have stored the profile there
        // before reporting success.
        viewModel.fetchMyProfile { success: Boolean, _: String, _: UserProfileEntity ->
            if(success){
                onUpdateCover()
                onUpdateTags()
                onUpdateAlbum()
            }
        }
    }

    private fun onUpdateTags() {
        // Tags are joined with the ideographic enumeration comma, for example ["a","b"] becomes
        // "a、b"; null tags give an empty field.
        val tagStr = viewModel.userProfileInfo.coachInfo.tags?.joinToString("、") ?: ""
        binding.profileTagsEdit.setText(tagStr)
    }

    private fun onUpdateAlbum() {
        val urls = ArrayList<String>()
        // Collects at most three non-null cover URLs in media order; entries with a null coverUrl
        // are skipped and do not use up a slot.
        viewModel.userProfileInfo.mediaList?.forEach { media ->
            if(urls.size < 3)
                media.coverUrl?.let { urls.add(it) }
        }
        val options: RequestOptions = RequestOptions() .transforms( CenterCrop(),
            RoundedCorners(8) )
        // Walks indices 2, 1, 0. For example, with two URLs, thumb3 is hidden, thumb2 loads
        // urls[1] and thumb1 loads urls[0]. With no media, all three are hidden.
        for ((idx ,imageView) in albumThumbImageViews.withIndex().reversed()){
            if(urls.size > idx) {
                // The fetch completes asynchronously, so the isDestroyed check keeps Glide from
                // loading into a destroyed activity, while the visibility is still updated.
                if(!isDestroyed) {
                    Glide.with(this).load(urls[idx])
                        .placeholder(ColorDrawable(getResources().getColor(R.color.gray4)))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .into(imageView)
                }
                imageView.visibility = View.VISIBLE
            }
            else {
                imageView.visibility = View.GONE
            }
        }
    }


    private fun onUpdateCover() {
        // Copies the fetched cover into the shared coverUrl LiveData, which refreshCoverThumbImage
        // reads, so the LiveData must be set before that call.
        editCoverViewModel.coverUrl.value = viewModel.userProfileInfo.coverPhoto
        refreshCoverThumbImage()
    }

    private fun onHeadChanged(media: LocalMedia) {
        // An upload that reports success but returns an empty URL is treated as a failure and
        // shows the error message.
        viewModel.uploadHeadImage(media) { success, url, errorMsg ->
            if (success && !url.isNullOrEmpty()) {
                if(!isDestroyed) {
                    Glide.with(this)
                        .load(url)
                        .circleCrop()
                        .into(binding.meHeadPic)
                }
                // IM profile data is refreshed only after a successful avatar upload.
                IMManager.updateUserInfo()
            } else {
                ToastUtil.showToast(this, "头像更新失败: $errorMsg")
            }
        }
    }

    fun onBirthChanged(birth : Date){
        // Sets the field directly on success, independently of the birthday observer; on failure
        // the field keeps its previous text.
        viewModel.updateBirthday(birth){
            if (it) {
                binding.editProfileBirthEdit.setText(FormatUtils.date2Str(birth))
                ToastUtil.showToast(this, "生日更新成功")
            } else {
                ToastUtil.showToast(this, "生日更新失败")
            }
        }
    }

    private fun onHeadClick(){
        if(UserStatusManager.role.value == Role.User && UserStatusManager.coachStatus.value == CoachVerifyStatus.PASSED) {
            ToastUtil.showToast(
                this,
                "注册成为搭子后，个人资料只能在搭子端修改。"
            )
        }else {
            // Only a cropped result is used, and only its first path; an uncropped pick or a null
            // first entry is ignored.
            UIUtils.showSingleImagePicker(this) { filePaths, isCrop ->
                if (isCrop) {
                    val path = filePaths[0]
                    if (path != null) onHeadChanged(path)
                }
            }
        }
    }

    private fun onCoverClick(){
        // The cover row has no role lock, unlike the avatar row, and is reachable only when the
        // row was made visible for coaches.
        UIUtils.showSingleImagePicker(this) { filePaths, isCrop ->
            if (isCrop) {
                val path = filePaths[0]
                if(path != null) onCoverChanged(path)
            }
        }
    }

    private fun refreshCoverThumbImage(){
        val options: RequestOptions = RequestOptions() .transforms( CenterCrop(),
            RoundedCorners(8) )
        // A null or empty coverUrl hides the thumbnail instead of loading a placeholder.
        if(!editCoverViewModel.coverUrl.value.isNullOrEmpty()) {
            if(!isDestroyed) {
                Glide.with(this).load(editCoverViewModel.coverUrl.value!!)
                    .placeholder(ColorDrawable(getResources().getColor(R.color.gray4)))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .into(coverThumbImageView)
            }
            coverThumbImageView.visibility = View.VISIBLE
        }else
            coverThumbImageView.visibility = View.GONE
    }

    private fun onCoverChanged(media: LocalMedia) {
        editCoverViewModel.updateCover(media){ success, coverUrl, errorMsg ->
            if (success && !coverUrl.isNullOrEmpty()) {
                // Both caches are updated so a later refreshCoverThumbImage, or a later profile
                // read from the shared viewModel, sees the new cover without a re-fetch.
                viewModel.userProfileInfo.coverPhoto = coverUrl
                editCoverViewModel.coverUrl.value = coverUrl
                refreshCoverThumbImage()
                ToastUtil.showToast(this, "背景更新成功")
            } else {
                ToastUtil.showToast(this, "背景上传失败: $errorMsg")
            }
        }
    }

}
