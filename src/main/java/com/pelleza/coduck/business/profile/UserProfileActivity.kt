/*
 * Shows one user's profile screen and lets the viewer chat, report, block or unblock that user,
 * and lets operators change the user's recommend status. onCreate binds every view, wires the
 * click handlers and creates two activity-scoped view models. It then starts loadProfileView and
 * loadCommentsView with the user id taken from the intent. Their callbacks fill the header, while
 * later click handlers read the same profileViewModel.userProfileInfo. A ZoomBehavior callback
 * switches between the large and compact header. The action popup can open a confirm popup, which
 * calls IMManager to change the blacklist.
 */
package com.pelleza.coduck.business.profile

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelleza.coduck.R
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.business.common.PhotoViewActivity
import com.pelleza.coduck.business.im.chat.ChatActivity
import com.pelleza.coduck.business.im.utils.IMManager
import com.pelleza.coduck.business.login.Gender
import com.pelleza.coduck.business.ops.InhouseOperationViewModel
import com.pelleza.coduck.business.profile.comment.CommentsAdapter
import com.pelleza.coduck.business.profile.comment.UserCommentsActivity
import com.pelleza.coduck.business.report.ReportActivity
import com.pelleza.coduck.common.ImageUtils
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.common.ui.ZoomBehavior
import com.pelleza.common.base.AppBase
import com.pelleza.common.base.CoduckBaseActivity
import com.pelleza.common.utils.AnimUtils
import com.pelleza.common.utils.truncate
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.common.base.Strings

import razerdp.basepopup.BasePopupWindow
import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig

import unnamed.setOnThrottleClickListener

class UserProfileActivity : CoduckBaseActivity() {
    /**
     * Holds the most recent bottom action popup so that the click lambdas inside it can dismiss
     * it; each call to onActionClick replaces it with a new popup.
     */
    var actionPopup: BasePopupWindow? = null
    /**
     * Its height is rewritten in loadProfileView once the bio has been measured, clamped between
     * the header's min and max dimensions.
     */
    lateinit var collapsingToolbar: CollapsingToolbarLayout
    lateinit var bioText: TextView
    private lateinit var profileViewModel: ProfileViewModel
    private lateinit var opsViewModel : InhouseOperationViewModel
    private lateinit var imageViewBackground: ImageView
    private lateinit var nameText: TextView
    private lateinit var ageView : TextView
    private lateinit var genderView : ImageView
    private lateinit var ageGenderContainer : RelativeLayout
    private lateinit var backBtn : Button
    private lateinit var actionBtn : Button
    private lateinit var headPic : ImageView

    private lateinit var smallHeadAvatar : ImageView
    private lateinit var smallNameView : TextView
    private lateinit var smallBackBtn : Button
    private lateinit var smallActionBtn : Button

    private lateinit var ratingText : TextView
    private lateinit var ratingContainer : RelativeLayout
    private lateinit var rankingText : TextView
    private lateinit var locationText : TextView
    private lateinit var officialWrapper : View
    private lateinit var ratingPriceWrapper : View

    private lateinit var chatButton : Button
    private lateinit var verifyView : ImageView
    private lateinit var donateButton : Button
    private lateinit var commentsCountView : TextView
    private lateinit var commentsEmptyView : RelativeLayout
    private lateinit var commentsListView: RecyclerView
    private var mAdapter: CommentsAdapter? = null
    private var isLoadMore = false
    /**
     * A cover URL that begins with this prefix gives the header container a transparent
     * background; any other URL gives it profile_header_bg.
     */
    private val kDefaultCoverUrlPrefix = "https://covers.example/images/covers/default"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_profile)

        val appBarLayout: AppBarLayout = findViewById(R.id.profile_appbar_layout)
        val params = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        // The cast requires the app bar's layout params to carry a ZoomBehavior; any other
        // behavior in the layout throws ClassCastException during onCreate.
        val behavior = params.behavior as ZoomBehavior
        behavior.setImageViewId(R.id.imageViewBackground)
        // When the flag is true, only the compact header is shown and both the large header and
        // the action bar are hidden; when it is false, the reverse holds, so one header state is
        // visible at a time.
        behavior.setScaleCallback{ showCategory ->
            val smallHeaderContainer = findViewById<LinearLayout>(R.id.profile_small_header_container)
            val largeHeaderContainer = findViewById<RelativeLayout>(R.id.profile_header_container)
            val actionBarContainer = findViewById<LinearLayout>(R.id.profile_toolbar_action_bar)
            if (showCategory) {
                smallHeaderContainer.visibility = View.VISIBLE
                actionBarContainer.visibility = View.GONE
                largeHeaderContainer.visibility = View.GONE
            } else {
                smallHeaderContainer.visibility = View.GONE
                actionBarContainer.visibility = View.VISIBLE
                largeHeaderContainer.visibility = View.VISIBLE
            }
        }

        // Falls back to -1L when the extra is missing, and that value is passed unchanged to every
        // view model, IM and intent call below.
        val userId = intent.getLongExtra("key_user_id", -1L)
        imageViewBackground = findViewById(R.id.imageViewBackground)
        nameText = findViewById(R.id.textViewUsername)

        verifyView = findViewById(R.id.profile_verify_view)

        ageView = findViewById(R.id.profile_age_view)
        genderView = findViewById(R.id.profile_gender_view)
        ageGenderContainer =  findViewById(R.id.profile_genderage_container)
        backBtn = findViewById(R.id.profile_back_btn)
        actionBtn = findViewById(R.id.profile_action_btn)
        headPic = findViewById(R.id.imageViewAvatar)
        smallHeadAvatar = findViewById(R.id.profile_small_avatar)
        smallNameView = findViewById(R.id.profile_small_username)
        smallBackBtn = findViewById(R.id.profile_small_back_btn)
        smallActionBtn = findViewById(R.id.profile_small_action_btn)
        ratingText = findViewById(R.id.textViewRating)
        collapsingToolbar = findViewById(R.id.collapsing_toolbar)
        ratingContainer = findViewById(R.id.profile_rating_container)
        rankingText = findViewById(R.id.rankingText)
        locationText = findViewById(R.id.locationText)
        bioText = findViewById(R.id.bioText)
        officialWrapper = findViewById(R.id.profileOfficial)
        ratingPriceWrapper = findViewById(R.id.profileRatingPriceWrapper)

        donateButton = findViewById(R.id.donateBtn)
        chatButton = findViewById(R.id.chatBtn)

        commentsCountView = findViewById(R.id.reviewsTitle)
        commentsEmptyView = findViewById(R.id.comments_empty_view)
        commentsListView = findViewById(R.id.reviews)

        // The lambda reads profileViewModel, which is assigned further down in onCreate; this
        // works only because a tap cannot arrive before onCreate returns. When isChatAvailable is
        // false the tap does nothing, and loadProfileView also dims the button.
        chatButton.setOnThrottleClickListener {
            if (profileViewModel.userProfileInfo.isChatAvailable) {
                ChatActivity.start(this, userId)
            }
        }

        backBtn.setOnThrottleClickListener {
            onBackPressed()
        }

        smallBackBtn.setOnThrottleClickListener {
            onBackPressed()
        }

        // The compact and large headers each have an action button, and both open the same popup.
        smallActionBtn.setOnThrottleClickListener {
            onActionClick(userId)
        }

        actionBtn.setOnThrottleClickListener {
            onActionClick(userId)
        }

        headPic.setOnThrottleClickListener {
            onHeadPicClick()
        }

        // Both view models are scoped to this activity and must exist before loadProfileView and
        // loadCommentsView run, because those methods call into profileViewModel straight away.
        profileViewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)
        opsViewModel = ViewModelProvider(this).get(InhouseOperationViewModel::class.java)

        loadProfileView(userId)
        loadCommentsView(userId)
    }

    private fun onActionClick(userId: Long) {
        // Blacklist status is read once, when the popup is built, and the block handler captures
        // it, so the confirm popup offers block or unblock based on this snapshot.
        val isBlackUser = IMManager.isBlackList(userId)
        // Ops authority is checked first: an operator gets the admin layout even for a blacklisted
        // user, and only non-operators see the unblock layout.
        val contentViewId = if (UserStatusManager.hasOpsAuth()) {
            R.layout.popup_profile_admin_action
        } else if (isBlackUser) {
            R.layout.popup_profile_action_unblock
        }
        else {
            R.layout.popup_profile_action
        }

        // A single config registers click handlers by view id for the recommend, unrecommend,
        // block, report and cancel buttons, whichever content layout was chosen above.
        actionPopup = QuickPopupBuilder.with(this)
            .contentView(contentViewId)
            .config(
                QuickPopupConfig()
                    .withShowAnimation(AnimUtils.createShowAnim())
                    .withDismissAnimation(AnimUtils.createDismissAnim())
                    .gravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                    .withClick(R.id.profile_popup_recommend_btn) {
                        // Status 1 is sent for recommend and 0 for unrecommend. On success a fixed
                        // toast is shown; otherwise the message from the callback is shown. The
                        // popup is dismissed in both cases.
                        opsViewModel.changeRecommendStatus(userId, 1) { success, message ->
                            if (success) {
                                ToastUtil.showToast(this, "操作成功")
                                actionPopup?.dismiss()
                            } else {
                                ToastUtil.showToast(this, message)
                            }
                            actionPopup?.dismiss()
                        }
                    }
                    .withClick(R.id.profile_popup_unrecommend_btn) {
                        opsViewModel.changeRecommendStatus(userId, 0) { success, message ->
                            if (success) {
                                ToastUtil.showToast(this, "操作成功")
                                actionPopup?.dismiss()
                            } else {
                                ToastUtil.showToast(this, message)
                            }
                            actionPopup?.dismiss()
                        }
                    }
                    .withClick(R.id.profile_popup_block_btn) {
                        // Passing !isBlackUser means true asks the user to confirm a block and
                        // false asks them to confirm an unblock; on confirm the callback receives
                        // that same flag. The result toasts use the AppBase.instance context
                        // rather than this activity.
                        showConfirmPopup(!isBlackUser) { isBlockingOrNot ->
                            if (isBlockingOrNot) {
                                IMManager.addToBlackList(userId) { result ->
                                    ToastUtil.showToast(AppBase.instance, if (result) "用户已拉黑" else "拉黑用户失败")
                                }
                            }
                            else {
                                IMManager.removeFromBlackList(userId) { result ->
                                    ToastUtil.showToast(AppBase.instance, if (result) "用户已解除拉黑" else "解除拉黑用户失败")
                                }
                            }
                        }
                        // The action popup closes as soon as the confirm popup is requested,
                        // without waiting for the user's choice there.
                        actionPopup?.dismiss()
                    }
                    .withClick(R.id.profile_popup_cancel_btn) {
                        actionPopup?.dismiss()
                    }
                    .withClick(R.id.profile_popup_report_btn) {
                        // The report screen receives the profile's user id under KEY_REPORTED_UID.
                        val intent = Intent(this, ReportActivity::class.java)
                        intent.putExtra("KEY_REPORTED_UID", userId)
                        startActivity(intent)
                        actionPopup?.dismiss()
                    }
                    .withClick(R.id.profile_popup_cancel_btn) {
                        actionPopup?.dismiss()
                    }
            )
            .show()
    }

    /**
     * Holds the confirm popup so that its own button handlers can dismiss it.
     */
    private var blockPopup : BasePopupWindow? = null
    /**
     * The flag picks the block or unblock confirmation layout. Confirm invokes onActionCallback
     * with the flag and then dismisses; cancel only dismisses, so the callback never runs.
     */
    private fun showConfirmPopup(isBlockingOrNot: Boolean, onActionCallback: (Boolean) -> Unit) {
        val contentViewId = if (isBlockingOrNot) R.layout.confirm_block_popup_action else R.layout.confirm_unblock_popup_action
        blockPopup = QuickPopupBuilder.with(this)
            .contentView(contentViewId)
            .config(
                QuickPopupConfig()
                    .withShowAnimation(AnimUtils.createPopupShowAnim())
                    .withDismissAnimation(AnimUtils.createPopupDismissAnim())
                    .background(ColorDrawable(resources.getColor(R.color.popup_dialog_parent_bg)))
                    .gravity(Gravity.CENTER)
                    .withClick(R.id.popup_action_confirm_btn) {
                        onActionCallback.invoke(isBlockingOrNot)
                        blockPopup?.dismiss()
                    }
                    .withClick(R.id.popup_action_cancel_btn) {
                        blockPopup?.dismiss()
                    }
            )
            .show()
    }

    private fun onHeadPicClick() {
        // Does nothing while the head picture URL is null or empty. Otherwise it opens the photo
        // viewer with the URL converted by ImageUtils.getOriginImageUrl.
        val url = profileViewModel.userProfileInfo.userHeadPic;
        if (!Strings.isNullOrEmpty(url)) {
            val intent = Intent(this, PhotoViewActivity::class.java)
            intent.putExtra("IMAGE_URL", ImageUtils.getOriginImageUrl(url))
            startActivity(intent)
        }
    }

    private fun loadCommentsView(userId : Long) {
        // The count is written into the title only on success; on failure the title keeps the text
        // from the layout and the message is ignored.
        profileViewModel.getCommentsCountByCoaches(userId) { success, count, message ->
            if (success) {
                commentsCountView.setText("评价（$count）")
            }
        }
        commentsListView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // The footer label comes from R.string.load_all. Its click lambda opens
        // UserCommentsActivity with this userId and is_for_user set to true, and does nothing when
        // userId is 0L.
        mAdapter = CommentsAdapter(
            this, commentsListView.context.getString(R.string.load_all)) {
            if (userId != 0L) {
                val intent = Intent(commentsListView.context, UserCommentsActivity::class.java)
                intent.putExtra("userId", userId)
                intent.putExtra("is_for_user", true)
                commentsListView.context.startActivity(intent)
            }
        }
        // Hands the adapter the reviews LiveData together with this activity as lifecycle owner,
        // then attaches the adapter to the list.
        mAdapter?.let {
            it.bindLiveData(this, profileViewModel.reviews)
            commentsListView.adapter = it
        }

        // Starts the comment fetch; the results reach the screen through profileViewModel.reviews,
        // which both the adapter and the observer below consume.
        profileViewModel.getCommentsByCoaches(userId)

        // The empty view is visible for a null or empty list and hidden for any non-empty list;
        // for example, an empty list gives true != false, so it is visible.
        profileViewModel.reviews.observe(this) {list ->
            if (list?.isNullOrEmpty() != false) {
                commentsEmptyView.visibility = View.VISIBLE
            }
            else {
                commentsEmptyView.visibility = View.GONE
            }
        }
    }

    private fun loadProfileView(userId: Long) {
        // On failure only errLog is toasted, and every header view keeps its layout default. On
        // success the cover comes from the info argument, while everything else is read from
        // profileViewModel.userProfileInfo, so the view model must have stored the profile before
        // calling back.
        profileViewModel.fetchUserProfile(userId) {success, errLog, info->
            if (!success) {
                ToastUtil.showToast(this, errLog)
            }
            else {
                // Falls back from the cover photo to the head picture and then to an empty string;
                // for example, a user with no cover but a head picture gets their avatar as the
                // cover image.
                val coverPhoto = info?.coverPhoto ?: info?.userHeadPic ?: ""

                val headerContainer = findViewById<RelativeLayout>(R.id.profile_header_container)
                if (coverPhoto.startsWith(kDefaultCoverUrlPrefix)) {
                    headerContainer.setBackgroundResource(R.color.transparent)
                }
                else {
                    headerContainer.setBackgroundResource(R.drawable.profile_header_bg)
                }

                // Glide.with(activity) throws when the activity is already destroyed, and this
                // callback can arrive after the user has left the screen, so all three image loads
                // are skipped in that case.
                if (!isDestroyed) {
                    Glide.with(this)
                        .load(coverPhoto)
                        .placeholder(ColorDrawable(resources.getColor(com.pelleza.common.R.color.black_50)))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageViewBackground)

                    // The large and compact avatars load the same head picture URL, each
                    // circle-cropped with default_header as the placeholder.
                    Glide.with(this)
                        .load(profileViewModel.userProfileInfo.userHeadPic)
                        .placeholder(R.drawable.default_header)
                        .circleCrop()
                        .into(headPic)

                    Glide.with(this)
                        .load(profileViewModel.userProfileInfo.userHeadPic)
                        .placeholder(R.drawable.default_header)
                        .circleCrop()
                        .into(smallHeadAvatar)
                }

                // The verify badge is shown only when recommendStatus equals 2; every other value
                // hides it.
                verifyView.visibility = if (profileViewModel.userProfileInfo.coachInfo.recommendStatus == 2) View.VISIBLE else View.GONE
                // After a successful load the chat button is always visible, and only its alpha (1
                // or 0.5) and label reflect availability; the click handler in onCreate checks the
                // same isChatAvailable flag.
                chatButton.visibility = View.VISIBLE
                if (profileViewModel.userProfileInfo.isChatAvailable) {
                    chatButton.alpha = 1f
                    chatButton.setText("私聊")
                }
                else {
                    chatButton.alpha = 0.5f
                    chatButton.setText("预约后即可开启私聊")
                }


                nameText.text = profileViewModel.userProfileInfo.coachInfo.userName
                smallNameView.text = profileViewModel.userProfileInfo.coachInfo.userName

                ageView.text = profileViewModel.userProfileInfo.age.toString()

                // Only Gender.Male.ordinal gets the male icon and background; every other gender
                // value, including an unexpected one, falls through to the female resources.
                if (profileViewModel.userProfileInfo.coachInfo.gender == Gender.Male.ordinal) {
                    genderView.setImageResource(R.drawable.ic_male)
                    ageGenderContainer.setBackgroundResource(R.drawable.agegender_bg_male)
                }
                else {
                    genderView.setImageResource(R.drawable.ic_female)
                    ageGenderContainer.setBackgroundResource(R.drawable.agegender_bg_female)
                }

                // A null rating writes placeholder text, but the next line hides the rating
                // container in that same case.
                ratingText.text = (profileViewModel.userProfileInfo.rating ?: "暂无评价").toString()
                ratingContainer.visibility = (if (profileViewModel.userProfileInfo.rating != null) View.VISIBLE else View.GONE)

                // Own profile shows the city alone, or an empty string when there is none. Another
                // user's profile with no city shows the distance only. Otherwise it shows both, so
                // a city "A" with distance 3 gives "A·3".
                val locationTextVal = if (profileViewModel.userProfileInfo.coachInfo.userId == UserStatusManager.userId.value) {
                    profileViewModel.userProfileInfo.coachInfo.city ?: ""
                } else if (profileViewModel.userProfileInfo.coachInfo.city.isNullOrEmpty()){  //距离
                    profileViewModel.userProfileInfo.distance.toString()
                } else {
                    "${profileViewModel.userProfileInfo.coachInfo.city}·${profileViewModel.userProfileInfo.distance}"
                }

                locationText.text = locationTextVal
                // Hidden when the text is empty, which happens for one's own profile with no city.
                locationText.visibility = if (locationTextVal.isNullOrEmpty().not()) View.VISIBLE else View.GONE
                // The bio passes through the truncate helper with a limit of 150 before display,
                // so the measured height below is based on the shortened text.
                bioText.text = profileViewModel.userProfileInfo.bio.truncate(150).toString()

                // Resize the header once the bio text has been laid out
                bioText.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener is removed before any work so that it runs once per profile
                        // load; otherwise every later layout pass would reset the toolbar height
                        // again.
                        bioText.viewTreeObserver.removeOnGlobalLayoutListener(this)

                        val maxHeight = resources.getDimensionPixelSize(R.dimen.profile_header_max_height)
                        val minHeight = resources.getDimensionPixelSize(R.dimen.profile_header_min_height)
                        val desiredHeight = (bioText.height + resources.getDimension(R.dimen.profile_header_bio_other_height)).toInt()
                        // As an example, a bio of 300px plus 200px of other header height gives
                        // 500. With a min of 400 and a max of 800 it stays 500, whereas a bio of
                        // 700px gives 900, which is clamped to 800.
                        val finalHeight = desiredHeight.coerceIn(minHeight, maxHeight)
                        val layoutParams = collapsingToolbar.layoutParams
                        layoutParams.height = finalHeight
                        // Changing layoutParams.height alone does not re-measure the view;
                        // requestLayout makes the new height take effect.
                        collapsingToolbar.requestLayout()
                    }
                })

                // Admins see the official block and everyone else sees the rating and price block.
                // INVISIBLE, unlike GONE, keeps the hidden block's space, so the header layout
                // does not shift between the two cases.
                if (profileViewModel.userProfileInfo.isAdmin) {
                    officialWrapper.visibility = View.VISIBLE
                    ratingPriceWrapper.visibility = View.INVISIBLE
                } else {
                    officialWrapper.visibility = View.INVISIBLE
                    ratingPriceWrapper.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Answers true to the base activity's needDisableSwipe hook for every instance of this screen.
     */
    override fun needDisableSwipe(): Boolean {
        return true
    }
}
