/*
 * Shows the profile screen of the user whose id arrives in the "key_user_id" intent extra.
 * onCreate binds the views and wires a ZoomBehavior callback that swaps the full header for a
 * compact one. It then creates three ViewModels and starts two independent loads: the profile
 * fetch and the comments list. When the profile fetch succeeds, its callback fills the header.
 * Only after that does it build the albums, activities and certifications sections, which read
 * profileViewModel.userProfileInfo. The action button opens a bottom popup whose layout depends on
 * ops rights and blacklist state, and blocking or unblocking goes through a second confirmation
 * popup.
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
import com.pelleza.coduck.api.profile.UserProfileEntity
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.business.common.PhotoViewActivity
import com.pelleza.coduck.business.home.TagListView
import com.pelleza.coduck.business.im.chat.ChatActivity
import com.pelleza.coduck.business.im.utils.IMManager
import com.pelleza.coduck.business.login.Gender
import com.pelleza.coduck.business.ops.InhouseOperationViewModel
import com.pelleza.coduck.business.order.AlertPraiseDialog
import com.pelleza.coduck.business.profile.activity.ProfileActivitiesViewModel
import com.pelleza.coduck.business.profile.activity.ProfileCourseAdapter
import com.pelleza.coduck.business.profile.cert.ProfileCertAdapter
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

/**
 * Most lateinit view fields are assigned in onCreate before any loader runs. mAdapter is the
 * exception and is assigned in loadCommentsView. Reading any of them earlier throws
 * UninitializedPropertyAccessException.
 */
class ProfileActivity : CoduckBaseActivity() {

    private var tagListView: TagListView? = null
    /**
     * loadProfileView compares the chosen background URL against this prefix. A match leaves the
     * header container transparent instead of drawing the header background drawable.
     */
    private val kDefaultCoverUrlPrefix = "https://media-bucket.example/images/covers/default"

    private lateinit var donateButton: Button
    private lateinit var chatButton: Button
    private lateinit var profileViewModel: ProfileViewModel
    private lateinit var activitiesViewModel: ProfileActivitiesViewModel
    private lateinit var opsViewModel: InhouseOperationViewModel

    private lateinit var nameText: TextView
    private lateinit var verifyView : ImageView
    private lateinit var certCountView : TextView
    private lateinit var certListView: RecyclerView
    private lateinit var imageViewBackground: ImageView
    private lateinit var backBtn: Button
    private lateinit var actionBtn: Button

    private lateinit var ageView: TextView
    private lateinit var genderView: ImageView
    private lateinit var ageGenderContainer: RelativeLayout
    private lateinit var ratingContainer: RelativeLayout
    private lateinit var headPic: ImageView

    private lateinit var smallHeadAvatar: ImageView
    private lateinit var smallNameView: TextView
    private lateinit var smallBackBtn: Button
    private lateinit var smallActionBtn: Button


    private lateinit var ratingText: TextView
    private lateinit var rankingText: TextView
    private lateinit var locationText: TextView
    lateinit var bioText: TextView

    /**
     * Holds the popup built by the latest onActionClick call, so its click handlers can dismiss
     * it. Each new click replaces it.
     */
    var actionPopup: BasePopupWindow? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_v2)

        (findViewById<AppBarLayout>(R.id.profile_appbar_layout).layoutParams as CoordinatorLayout.LayoutParams).apply {
            (behavior as ZoomBehavior).apply {
                // The cast above only succeeds if the layout declares a ZoomBehavior on the app
                // bar. Any other behavior makes onCreate throw ClassCastException.
                setImageViewId(R.id.imageViewBackground)
                // scaleUp true shows only the compact header and hides both the full header and
                // the toolbar action bar. false reverses all three, so exactly one header form is
                // visible after each callback.
                setScaleCallback { scaleUp ->
                    val smallHeaderContainer = findViewById<LinearLayout>(R.id.profile_small_header_container)
                    val headerContainer = findViewById<RelativeLayout>(R.id.profile_header_container)
                    val toolBarActionBar = findViewById<LinearLayout>(R.id.profile_toolbar_action_bar)
                    if (scaleUp) {
                        // show small header container
                        smallHeaderContainer.visibility = View.VISIBLE
                        toolBarActionBar.visibility = View.GONE
                        headerContainer.visibility = View.GONE
                    } else {
                        // hide small header
                        smallHeaderContainer.visibility = View.GONE
                        toolBarActionBar.visibility = View.VISIBLE
                        headerContainer.visibility = View.VISIBLE
                    }
                }
            }
        }


        // Falls back to -1 when the extra is absent. This id is then captured by every click
        // handler and loader below.
        val userId = intent.getLongExtra("key_user_id", -1L)


        imageViewBackground = findViewById(R.id.imageViewBackground)
        nameText = findViewById(R.id.textViewUsername)
        verifyView = findViewById(R.id.profile_verify_view)

        ageView = findViewById(R.id.profile_age_view)
        genderView = findViewById(R.id.profile_gender_view)
        ageGenderContainer = findViewById(R.id.profile_genderage_container)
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

        albumCountView = findViewById(R.id.albumCountTitle)
        albumListView = findViewById(R.id.albumsView)

        courseCountView = findViewById(R.id.courseCountTitle)
        courseListView = findViewById(R.id.coursesView)
        donateButton = findViewById(R.id.donateBtn)
        chatButton = findViewById(R.id.chatBtn)

        certListView = findViewById(R.id.certificationRecyclerView)
        certCountView = findViewById(R.id.certificationTextView)
        commentsCountView = findViewById(R.id.reviewsTitle)
        commentsListView = findViewById(R.id.reviews)

        donateButton.setOnThrottleClickListener {
            // The sender id falls back to 0 when UserStatusManager has no current user. The name
            // is whatever nameText shows at click time, so before the profile loads it is the
            // layout's initial text.
            AlertPraiseDialog.popup(this, UserStatusManager.userId.value ?: 0L, userId, nameText.text.toString())
        }

        chatButton.setOnThrottleClickListener {
            // Clicks do nothing unless the loaded profile reports chat as available.
            // loadProfileView shows the matching dimmed label in that case.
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

        smallActionBtn.setOnThrottleClickListener {
            onActionClick(userId)
        }

        actionBtn.setOnThrottleClickListener {
            onActionClick(userId)
        }

        headPic.setOnThrottleClickListener {
            onHeadPicClick()
        }

        // The click handlers above read profileViewModel only when invoked, so creating the
        // ViewModels after wiring them is fine. loadProfileView and loadCommentsView below do need
        // these assignments first.
        profileViewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)
        activitiesViewModel = ViewModelProvider(this).get(ProfileActivitiesViewModel::class.java)
        opsViewModel = ViewModelProvider(this).get(InhouseOperationViewModel::class.java)
        // The activity loaders called later take no user id. fetchActivityCount and
        // fetchCoursesProfile rely on this init to know whose data to fetch.
        activitiesViewModel.init(userId)

        loadProfileView(userId)

        // load comments
        loadCommentsView(userId)
    }

    /**
     * Builds and shows the bottom action sheet. The blacklist state is read once here, at click
     * time, and reused by the block handler below.
     */
    private fun onActionClick(userId: Long) {
        val isBlocked = IMManager.isBlackList(userId)
        // Ops rights take precedence over blacklist state. An ops user viewing a blocked user
        // still gets the admin layout, and only non-ops users see the unblock variant.
        val popupLayout = if (UserStatusManager.hasOpsAuth())
            R.layout.popup_profile_admin_action
        else if (isBlocked)
            R.layout.popup_profile_action_unblock
        else
            R.layout.popup_profile_action

        actionPopup = QuickPopupBuilder.with(this)
            .contentView(
                popupLayout,
            )
            .config(QuickPopupConfig().withShowAnimation(
                AnimUtils.createShowAnim()
            ).withDismissAnimation(AnimUtils.createDismissAnim()).gravity(
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            )
                .withClick(R.id.profile_popup_recommend_btn) {
                    // Sends recommend status 1 and reports the result. On success it shows a fixed
                    // message; on failure it shows the message returned by the ViewModel. The
                    // sheet is dismissed either way.
                    opsViewModel.changeRecommendStatus(userId, 1) { ok, msg ->
                        if (ok) {
                            ToastUtil.showToast(this, "操作成功")
                            actionPopup?.dismiss()
                        } else {
                            ToastUtil.showToast(this, msg)
                        }
                        actionPopup?.dismiss()
                    }
                }.withClick(R.id.profile_popup_unrecommend_btn) {
                    // Same flow as the recommend handler, but with status 0.
                    opsViewModel.changeRecommendStatus(userId, 0) { ok, msg ->
                        if (ok) {
                            ToastUtil.showToast(this, "操作成功")
                            actionPopup?.dismiss()
                        } else {
                            ToastUtil.showToast(this, msg)
                        }
                        actionPopup?.dismiss()
                    }
                }.withClick(R.id.profile_popup_block_btn) {
                    // Passes the inverse of the state captured above. For a user not yet blocked,
                    // isBlocked is false, so the confirm popup gets true: it shows the block
                    // layout and, on confirm, calls back with true, which runs addToBlackList.
                    showConfirmPopup(!isBlocked) { isBlock ->

                        if (isBlock) {
                            // The result toasts go through AppBase.instance rather than this
                            // activity.
                            IMManager.addToBlackList(userId) { ok ->
                                ToastUtil.showToast(AppBase.instance, if (ok) "用户已拉黑" else "拉黑用户失败")
                            }
                        } else {
                            IMManager.removeFromBlackList(userId) { ok ->
                                ToastUtil.showToast(AppBase.instance, if (ok) "用户已解除拉黑" else "解除拉黑用户失败")
                            }
                        }
                    }
                    // The action sheet closes right after the confirmation popup is opened. The
                    // confirmation is a separate popup held in blockPopup, so it stays on screen.
                    actionPopup?.dismiss()
                }.withClick(R.id.profile_popup_cancel_btn) {
                    actionPopup?.dismiss()
                }.withClick(R.id.profile_popup_report_btn) {
                    // The report screen receives the profile's id under "KEY_REPORTED_UID".
                    val reportIntent = Intent(this, ReportActivity::class.java)
                    reportIntent.putExtra("KEY_REPORTED_UID", userId)
                    startActivity(reportIntent)
                    actionPopup?.dismiss()
                }.withClick(R.id.profile_popup_cancel_btn) {
                    actionPopup?.dismiss()
                })
            .show()
    }

    /**
     * Shows a centered confirmation popup. onActionCallback runs only when the confirm button is
     * pressed and receives the same flag that picked the layout. Cancel dismisses the popup
     * without calling back.
     */
    private fun showConfirmPopup(isBlockingOrNot: Boolean, onActionCallback: (Boolean)->Unit) {

        val popupLayout = if (isBlockingOrNot)
            R.layout.confirm_block_popup_action
        else
            R.layout.confirm_unblock_popup_action

        // Stored in blockPopup so the two button handlers can dismiss this popup independently of
        // actionPopup.
        blockPopup = QuickPopupBuilder.with(this)
            .contentView(
                popupLayout,
            ).config(
                QuickPopupConfig().withShowAnimation(
                    AnimUtils.createPopupShowAnim()
                ).withDismissAnimation(AnimUtils.createPopupDismissAnim()).background(ColorDrawable(resources.getColor(R.color.popup_dialog_parent_bg))).gravity(
                    Gravity.CENTER
                ).withClick(R.id.popup_action_confirm_btn) {
                    onActionCallback(isBlockingOrNot)
                    blockPopup?.dismiss()
                }.withClick(R.id.popup_action_cancel_btn) { blockPopup?.dismiss() })
            .show()
    }



    private var blockPopup: BasePopupWindow? = null

    /**
     * Opens the avatar full-screen in PhotoViewActivity. A null or empty head picture URL makes
     * the tap do nothing.
     */
    private  fun onHeadPicClick() {
        val overViewPicUrl = profileViewModel.userProfileInfo.userHeadPic
        if (!Strings.isNullOrEmpty(overViewPicUrl)) {
            val i = Intent(this, PhotoViewActivity::class.java)
            // The URL passed on is the result of ImageUtils.getOriginImageUrl applied to the
            // profile's head picture URL.
            i.putExtra("IMAGE_URL", ImageUtils.getOriginImageUrl(overViewPicUrl))
            startActivity(i)
        }
    }


    private lateinit var albumCountView: TextView

    private lateinit var courseCountView: TextView
    private lateinit var commentsCountView: TextView
    private lateinit var commentsListView: RecyclerView
    private lateinit var mAdapter: CommentsAdapter

    /**
     * Starts two independent requests: the review count for the section title and the review list.
     * The title is updated only when the count request succeeds.
     */
    private fun loadCommentsView(userId: Long) {
        profileViewModel.getCommentsCountByUsers(userId) { ok, count, _ ->
            if (ok) {
                commentsCountView.text = "评价（$count）"
            }
        }

        commentsListView.apply {
            layoutManager = LinearLayoutManager(this@ProfileActivity, LinearLayoutManager.VERTICAL, false)
            // The adapter's callback opens UserCommentsActivity for this user with "is_for_user"
            // set to false. An id of 0 suppresses the navigation.
            mAdapter = CommentsAdapter(this@ProfileActivity, context.getString(R.string.load_all)) {
                if (userId != 0L) {
                    val nextIntent = Intent(commentsListView.context, UserCommentsActivity::class.java)
                    nextIntent.putExtra("userId", userId)
                    nextIntent.putExtra("is_for_user", false)
                    commentsListView.context.startActivity(nextIntent)
                }
            }
            // The adapter is bound to profileViewModel.reviews before getComments is requested
            // below, so the fetched reviews reach the list through that LiveData.
            mAdapter.bindLiveData(this@ProfileActivity, profileViewModel.reviews)
            adapter = mAdapter
        }

        profileViewModel.getComments(userId)


    }


    private lateinit var albumListView: RecyclerView

    private lateinit var courseListView: RecyclerView
    private lateinit var collapsingToolbar: CollapsingToolbarLayout

    private lateinit var officialWrapper: View
    private lateinit var ratingPriceWrapper: View

     private var priceText: TextView? = null


    private var isLoadMore = false

    /**
     * Every profile-dependent section is filled inside the success branch of fetchCoachProfile. On
     * failure only the returned message is toasted, and the albums, activities and certifications
     * are never built.
     */
    private fun loadProfileView(userId: Long) {
        profileViewModel.fetchCoachProfile(userId) {
                ok: Boolean, message: String, userProfile: UserProfileEntity ->

            if (ok) {
                // background
                val backgroundPicUrl = userProfile.coverPhoto ?: userProfile.userHeadPic ?: ""
                // The background prefers the cover photo, then the head picture, then an empty
                // string. Only a URL starting with kDefaultCoverUrlPrefix clears the header
                // background.
                val headerContainer = findViewById<RelativeLayout>(R.id.profile_header_container)
                if (backgroundPicUrl.startsWith(kDefaultCoverUrlPrefix)) {
                    headerContainer.setBackgroundResource(R.color.transparent)
                } else {
                    headerContainer.setBackgroundResource(R.drawable.profile_header_bg)
                }

                // Glide rejects loads started for a destroyed activity. The fetch callback can
                // arrive after the screen is gone, so the three image loads are skipped in that
                // case.
                if (!isDestroyed) {
                    val defaultBg = ColorDrawable(resources.getColor(com.pelleza.common.R.color.black_50))
                    Glide.with(this)
                        .load(backgroundPicUrl)
                        .placeholder(defaultBg)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageViewBackground)

                    // Only the background uses the callback's userProfile. Avatars and every field
                    // below are read from profileViewModel.userProfileInfo.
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


                // verify status
                verifyView.visibility = if (profileViewModel.userProfileInfo.coachInfo.recommendStatus == 2) View.VISIBLE else View.GONE

                // The chat button is made visible here in both branches, and isChatAvailable
                // decides its look. Unavailable chat is dimmed to half alpha with an explanatory
                // label, and the click handler in onCreate ignores taps in that state.
                chatButton.visibility = View.VISIBLE
                if (profileViewModel.userProfileInfo.isChatAvailable) {
                    chatButton.alpha = 1f
                    chatButton.text = "私聊"
                } else {
                    chatButton.alpha = 0.5f
                    chatButton.text = "预约后即可开启私聊"
                }

                nameText.text = profileViewModel.userProfileInfo.coachInfo.userName
                smallNameView.text = profileViewModel.userProfileInfo.coachInfo.userName

                ageView.text = "${profileViewModel.userProfileInfo.age}"

                // Only a gender equal to Gender.Male.ordinal counts as male. Any other value,
                // including unexpected ones, gets the female icon and background.
                val isMale = when (profileViewModel.userProfileInfo.coachInfo.gender) {
                    Gender.Male.ordinal -> {
                        true
                    }
                    else -> {
                        false
                    }
                }

                if (isMale) {
                    genderView.setImageResource(R.drawable.ic_male)
                    ageGenderContainer.setBackgroundResource(R.drawable.agegender_bg_male)
                } else {
                    genderView.setImageResource(R.drawable.ic_female)
                    ageGenderContainer.setBackgroundResource(R.drawable.agegender_bg_female)
                }

                // Ratings
                ratingText.text = if (profileViewModel.userProfileInfo.rating != null) {
                    "${profileViewModel.userProfileInfo.rating}"
                }
                else {
                    "暂无评价"
                }
                // A null rating sets the placeholder text and also hides the rating container.
                ratingContainer.visibility = if (profileViewModel.userProfileInfo.rating != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // On the viewer's own profile only the city is shown, and it may be empty. For
                // other users, a non-empty city is joined with the distance, e.g. city "A" and
                // distance "2km" give "A·2km"; without a city the distance alone is used.
                val locationDisplay =
                    if (profileViewModel.userProfileInfo.coachInfo.userId == UserStatusManager.userId.value) {
                        "${profileViewModel.userProfileInfo.coachInfo.city ?: ""}"
                    }
                    else if (!profileViewModel.userProfileInfo.coachInfo.city.isNullOrEmpty()) {
                        "${profileViewModel.userProfileInfo.coachInfo.city}·${profileViewModel.userProfileInfo.distance}"
                    }
                        else {
                            "${profileViewModel.userProfileInfo.distance}"
                        }

                locationText.text = locationDisplay
                // The line is hidden only when the composed text is empty.
                locationText.visibility = if (!Strings.isNullOrEmpty(locationDisplay)) View.VISIBLE else View.GONE

                // bio
                bioText.text = profileViewModel.userProfileInfo.bio.truncate(150).toString()

                // adjust collapsing toolbar
                bioText.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    // The listener removes itself first, so this sizing runs once after the bio's
                    // first layout pass rather than on every later layout.
                    override fun onGlobalLayout() {
                        bioText.viewTreeObserver.removeOnGlobalLayoutListener(this)

                        val maxHeight = resources.getDimensionPixelSize(R.dimen.profile_header_max_height)
                        val minHeight = resources.getDimensionPixelSize(R.dimen.profile_header_min_height)

                        val height = bioText.height
                        val otherHeight = resources.getDimension(R.dimen.profile_header_bio_other_height)
                        // The new height is the measured bio height plus a fixed allowance for the
                        // rest of the header. For example, a 120px bio plus a 300px allowance
                        // gives 420, which is then clamped between the min and max header
                        // dimensions.
                        val newHeight = (height + otherHeight).toInt()

                        collapsingToolbar.layoutParams.height = newHeight.coerceIn(minHeight, maxHeight)
                        collapsingToolbar.requestLayout()
                    }
                })

                // Admin profiles show the official block in place of the rating and price block.
                // Exactly one of the two is visible.
                if (profileViewModel.userProfileInfo.isAdmin) {
                    officialWrapper.visibility = View.VISIBLE
                    ratingPriceWrapper.visibility = View.INVISIBLE // align occupying
                } else {
                    officialWrapper.visibility = View.INVISIBLE // align occupying
                    ratingPriceWrapper.visibility = View.VISIBLE
                }




                // course subject and tags
                loadTagsView()

                // load albums
                loadAlbums(userId)


                // load activities
                loadActivities(userId)


                loadCertifications()
            }
            else {
                ToastUtil.showToast(this, message)
            }
        }
    }

    /**
     * The title counts the media list, with a null list counted as 0. The horizontal adapter
     * receives an empty list in that case.
     */
    private fun loadAlbums(userId: Long) {
        albumCountView.text = "相册（${profileViewModel.userProfileInfo.mediaList?.size ?: 0}）"
        albumListView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        val mediaList = profileViewModel.userProfileInfo.mediaList ?: ArrayList()
        albumListView.adapter = ProfileAlbumAdapter(this, mediaList)

    }

    /**
     * The count comes through the activityCount LiveData observer, with null shown as 0. The
     * course list is built from the fetchCoursesProfile callback, whose other arguments are
     * ignored.
     */
    private fun loadActivities(userId: Long) {
        activitiesViewModel.fetchActivityCount()
        activitiesViewModel.activityCount.observe(this) {
            courseCountView.text = "活动（${it ?: 0}）"
        }

        activitiesViewModel.fetchCoursesProfile(isLoadMore) {_, _, courses, _ ->

            courseListView.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            // The adapter is given the profile's user name, or an empty string when it is null. A
            // null course list becomes empty.
            courseListView.adapter = ProfileCourseAdapter(this,
                userId,
                profileViewModel.userProfileInfo.coachInfo.userName ?: "",
                courses.orEmpty())

        }


    }

    /**
     * The list is hidden only when the count is exactly 0. A null count shows 0 in the title but
     * leaves the list visible.
     */
    private fun loadCertifications() {
        profileViewModel.certificationCount.observe(this) {
            certCountView.text = "身份认证（${it ?: 0}）"
            certListView.visibility = if (it == 0) View.GONE else View.VISIBLE
        }

        certListView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The adapter gets the certifications from userProfileInfo as loaded by the profile fetch.
        // It does not use the observed count.
        certListView.adapter = ProfileCertAdapter(this, profileViewModel.userProfileInfo.certifications)

    }


    private fun loadTagsView() {

    }

    /**
     * Returns true unconditionally to the base class's needDisableSwipe check.
     */
    override fun needDisableSwipe(): Boolean {
        return true
    }


}
