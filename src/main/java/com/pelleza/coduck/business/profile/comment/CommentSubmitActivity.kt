package com.pelleza.coduck.business.profile.comment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.ViewModelProvider
import com.pelleza.coduck.R
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.databinding.ActivityCourseReviewBinding
import com.pelleza.common.base.CoduckBaseActivity

/**
 * Screen for submitting a review with a star rating: ids from the launching intent go into
 * CommentSubmitViewModel, input fields feed its reason, rating and isAnonymous, and the toolbar
 * action button validates and submits them.
 */
class CommentSubmitActivity : CoduckBaseActivity() {
    companion object {
        const val KEY_ACTIVITY_ID = "activityId"
        const val KEY_JOURNEY_ID = "journeyId"
        const val KEY_ORDER_NAME = "orderName"
        const val KEY_USER_ID = "userId"
        const val KEY_USER_NAME = "userName"
        /**
         * When this extra is true, initView turns anonymity on before the user touches the toggle.
         */
        const val KEY_IS_COACH_COMMENT = "KEY_IS_COACH_COMMENT"
    }

    /**
     * Assigned in onCreate before initView runs; reading it earlier throws.
     */
    private lateinit var mViewBindings: ActivityCourseReviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBindings = ActivityCourseReviewBinding.inflate(layoutInflater)
        setContentView(mViewBindings.root)
        // Must follow setContentView, because initView wires listeners onto the bound views.
        initView()
    }

    private fun initView(){
        val toolBar = mViewBindings.toolBar
        // Missing extras fall back to 0, an empty string or false, and nothing here rejects those
        // defaults.
        val activityId = intent.getLongExtra(KEY_ACTIVITY_ID, 0)
        val journeyId = intent.getLongExtra(KEY_JOURNEY_ID, 0)
        val orderName = intent.getStringExtra(KEY_ORDER_NAME) ?:""
        val userName = intent.getStringExtra(KEY_USER_NAME) ?:""
        val userId = intent.getLongExtra(KEY_USER_ID, 0)
        val isCoachComment = intent.getBooleanExtra(KEY_IS_COACH_COMMENT, false)
        // The view model is scoped to this activity, but its ids are still reassigned from the
        // intent on every onCreate.
        val mViewModel = ViewModelProvider(this)[CommentSubmitViewModel::class.java]
        mViewModel.activityId = activityId
        mViewModel.journeyId = journeyId
        mViewModel.isCoachComment = isCoachComment
        if(isCoachComment){
            mViewModel.isAnonymous = true
        }
        toolBar.setActionBtnText("")
        toolBar.setOnActionButtonClickListener {
            // A draft with no text is stopped first, then one with rating 0, meaning no star was
            // clicked; a text of only spaces is not empty and passes.
            if(mViewModel.reason.isEmpty()){
                ToastUtil.showToast(this@CommentSubmitActivity, "请填写评价内容")
                return@setOnActionButtonClickListener
            }
            if(mViewModel.rating == 0){
                ToastUtil.showToast(this@CommentSubmitActivity, "请填写评分")
                return@setOnActionButtonClickListener
            }
            // Success and failure both show a toast and finish the screen, so a failed submission
            // is not retried here; the failure callback's two arguments are ignored.
            mViewModel.commitReview({
                ToastUtil.showToast(this, getString(R.string.commit_comment_success))
                finish()
            }, { _, _ -> ToastUtil.showToast(this, getString(R.string.commit_comment_failure))
                finish()})
        }
        mViewBindings.courseName.text = "行程: $orderName"
        mViewBindings.userName.text = userName

        // The avatar is set only when the callback reports true, using the userPic the view model
        // filled in.
        mViewModel.loadUserInfo(userId){
            if(it){
                mViewBindings.avatar.setImageURI(mViewModel.userPic)
            }
        }
        mViewBindings.nonameToggle.setOnCheckedChangeListener { buttonView, isChecked ->
            mViewModel.isAnonymous = isChecked
        }
        mViewBindings.commentContent.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Copies the whole current text on every change, so reason always matches the
                // field.
                mViewModel.reason = text.toString()
            }

        })
        // The clicked star index is zero-based; the rating starts at 1
        mViewBindings.ratingView.setOnClickListener{
            // For example, clicking the third star gives index 2, which shows 3 stars and stores
            // rating 3.
            mViewBindings.ratingView.setRatingStarValue((it + 1).toFloat())
            mViewModel.rating = it + 1
        }
    }
}
