/*
 * Runs a one-to-one chat screen with the user whose id arrives through the launching intent.
 * onCreate reads that id, registers the view model with IMManager.listeners until onDestroy, wires
 * the title bar, input bar and message list, then loads the peer's profile and the first page of
 * history. Messages reach the screen through ChatViewModel.msgList, which ChatAdapter observes. An
 * adapter data observer keeps the view pinned to the newest message, and a scroll listener pulls
 * older pages and marks the conversation read. Text and picked images are handed to the view model
 * for sending, and each image is first copied into one shared cache file.
 */
package com.pelleza.coduck.business.im.chat

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelleza.coduck.R
import com.pelleza.coduck.business.im.utils.AdminUsersManager
import com.pelleza.coduck.business.im.utils.IMManager
import com.pelleza.coduck.business.profile.ProfileActivity
import com.pelleza.coduck.business.profile.UserProfileActivity
import com.pelleza.coduck.common.LogUtils
import com.pelleza.coduck.common.ui.PermissionsPopup
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.databinding.ActivityChatBinding
import com.pelleza.common.base.CoduckBaseActivity
import com.pelleza.common.utils.AnimUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import java.io.FileOutputStream
import razerdp.basepopup.BasePopupWindow
import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig
import unnamed.doAsync
import unnamed.getApp
import unnamed.setOnThrottleClickListener

class ChatActivity : CoduckBaseActivity() {

    companion object {
        private const val TAG = "ChatActivity"
        private const val KEY_USER_ID = "userId"

        @JvmStatic
        fun start(context: Context, userId: Long) {
            val intent = Intent(context, ChatActivity::class.java)
            intent.putExtra(KEY_USER_ID, userId)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    /**
     * Assigned at the top of onCreate, before any binding code reads it, so the lateinit is always
     * initialised by the time views use it.
     */
    lateinit var mViewModel: ChatViewModel

    private lateinit var binding: ActivityChatBinding
    private lateinit var mAdapter: ChatAdapter
    /**
     * Both popups are kept in fields so their own click lambdas can dismiss them. Each button
     * press replaces the stored popup.
     */
    private var blockConfirmPopup: BasePopupWindow? = null
    private var actionPopup: BasePopupWindow? = null

    /**
     * The picker returns a null uri when the user backs out. doSendImage ignores a null uri.
     */
    private val mPickMedia =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            doSendImage(uri)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mViewModel = ViewModelProvider(this).get(ChatViewModel::class.java)
        // This must run before bindTitleBar, because getUserName and isAdminId both depend on the
        // userId it sets.
        handleIntentData(intent)
        IMManager.listeners.add(mViewModel)

        bindTitleBar()
        bindEditBar()
        bindRecyclerView()

        // Whether the profile loads or not, the phone-call check runs only after this callback
        // fires, so that check always follows the profile request.
        mViewModel.loadUserInfo(mViewModel.userId) { success, info ->
            if (success) {
                info?.let {
                    mAdapter.setUserInfo(info)
                }
            } else {
                ToastUtil.showToast(this, "获取用户信息失败")
            }
            checkPhoneCallAllowed()
        }
        mViewModel.fetchMsgHistory(isFirst = true)
    }

    /**
     * The callback drops both results. The phone button later asks isPhoneCallAllowed instead.
     */
    private fun checkPhoneCallAllowed() {
        mViewModel.checkPhoneCallAllowed { _, _ ->

        }
    }

    /**
     * The extra defaults to -1. A data URI whose userId query value parses as a Long overrides it.
     * For example, a value of 42 wins over the extra, while a value such as "abc" keeps the
     * extra's id.
     */
    private fun handleIntentData(intentIn: Intent?) {
        intentIn?.let { intent ->
            mViewModel.userId = intent.getLongExtra(KEY_USER_ID, -1L)
            val data: Uri? = intent.data
            data?.let { uri ->
                uri.getQueryParameter(KEY_USER_ID)?.toLongOrNull()?.let {
                    mViewModel.userId = it
                }
            }
        }
    }

    override fun onDestroy() {
        // Removed before super.onDestroy, so the view model stops receiving IM events once the
        // screen is gone.
        IMManager.listeners.remove(mViewModel)
        super.onDestroy()
    }

    private fun bindTitleBar() {
        binding.backBtn.setOnThrottleClickListener {
            finish()
        }
        // Shows a provisional title at once. The userInfo observer below overwrites it, and a null
        // info turns it into an empty string.
        binding.title.text = mViewModel.getUserName()

        // The answer comes back through a callback, so the official badge may appear after the
        // first frame.
        AdminUsersManager.isAdminId(mViewModel.userId) { isAdmin ->
            if (isAdmin) {
                binding.chatOfficialIcon.visibility = View.VISIBLE
            } else {
                binding.chatOfficialIcon.visibility = View.GONE
            }

        }
        mViewModel.userInfo.observe(this) {
            binding.title.text = it?.userName ?: ""
        }
        // The block state at tap time picks the sheet. A blocked peer gets the unblock layout and
        // anyone else gets the block layout. Either action button closes the sheet and opens the
        // confirmation with the matching flag.
        binding.chatActionBtn.setOnThrottleClickListener {
            if (mViewModel.isBlocked()) {
                actionPopup =
                    QuickPopupBuilder.with(this)
                        .contentView(R.layout.unblock_user_action)
                        .config(
                            QuickPopupConfig()
                                .withShowAnimation(AnimUtils.createShowAnim())
                                .withDismissAnimation(AnimUtils.createDismissAnim())
                                .gravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                                .withClick(R.id.popup_unblock_btn) {
                                    actionPopup?.dismiss()
                                    showConfirmPopup(isBlockingOrNot = false)
                                }
                                .withClick(R.id.profile_popup_cancel_btn) {
                                    actionPopup?.dismiss()
                                }
                        )
                        .show() as BasePopupWindow
            } else {
                actionPopup =
                    QuickPopupBuilder.with(this)
                        .contentView(R.layout.block_user_action)
                        .config(
                            QuickPopupConfig()
                                .withShowAnimation(AnimUtils.createShowAnim())
                                .withDismissAnimation(AnimUtils.createDismissAnim())
                                .gravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                                .withClick(R.id.popup_block_btn) {
                                    actionPopup?.dismiss()
                                    showConfirmPopup(isBlockingOrNot = true)
                                }
                                .withClick(R.id.profile_popup_cancel_btn) {
                                    actionPopup?.dismiss()
                                }
                        )
                        .show() as BasePopupWindow
            }
        }
    }

    /**
     * A true flag means block and false means unblock. The same flag selects the layout and is
     * passed unchanged to blockUser on confirm.
     */
    private fun showConfirmPopup(isBlockingOrNot: Boolean) {
        blockConfirmPopup = QuickPopupBuilder.with(this)
            .contentView(if (isBlockingOrNot) R.layout.confirm_block_popup_action else R.layout.confirm_unblock_popup_action)
            .config(
                QuickPopupConfig()
                    .withShowAnimation(AnimUtils.createPopupShowAnim())
                    .withDismissAnimation(AnimUtils.createPopupDismissAnim())
                    .background(ColorDrawable(resources.getColor(R.color.popup_dialog_parent_bg)))
                    .gravity(Gravity.CENTER)
                    .withClick(R.id.popup_action_confirm_btn) {
                        mViewModel.blockUser(isBlockingOrNot)
                        blockConfirmPopup?.dismiss()
                    }
                    .withClick(R.id.popup_action_cancel_btn) {
                        blockConfirmPopup?.dismiss()
                    }
            )
            .show() as BasePopupWindow
    }

    private fun bindEditBar() {
        binding.phoneCallBtn.setOnThrottleClickListener {
            // Checks run in order: a blocked peer gets a toast first, then a missing call
            // permission from the view model gets a different toast, and only then does it dial.
            if (mViewModel.isBlocked() == false) {
                if (mViewModel.isPhoneCallAllowed()) {
                    doMakePhoneCall()
                } else {
                    ToastUtil.showToast(this, "需要先预约搭子的活动，才能电话联系TA")
                    return@setOnThrottleClickListener
                }
            } else {
                ToastUtil.showToast(this, "对方已将你拉黑，无法拨打电话")
                return@setOnThrottleClickListener
            }
        }
        binding.imgBtn.setOnThrottleClickListener {
            // isChatAllowd gates the picker, and the request limits the picker to images.
            if (mViewModel.isChatAllowd()) {
                mPickMedia.launch(
                    PickVisualMediaRequest(
                        ActivityResultContracts.PickVisualMedia.SingleMimeType("image/*")
                    )
                )
            } else {
                ToastUtil.showToast(this, "对方已将你拉黑，无法发送图片")
            }
        }
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The button turns on only when the text holds a non-whitespace character. "  "
                // gives false, and " a" gives true.
                mViewModel.isSendBtnEnable.value = !s.isNullOrEmpty() && s.isBlank() == false
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.editText.setOnEditorActionListener { v, actionId, event ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_DONE
            ) {
                doSendText()
                true
            } else {
                false
            }
        }
        // The observer sets both the enabled state and the tint: full black when enabled, black_30
        // when disabled.
        mViewModel.isSendBtnEnable.observe(this) {
            binding.sendBtn.isEnabled = it
            val sendBtnColor: ColorStateList
            if (it) {
                sendBtnColor =
                    ColorStateList.valueOf(ContextCompat.getColor(getApp(), com.pelleza.common.R.color.black))
            } else {
                sendBtnColor = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        getApp(),
                        com.pelleza.common.R.color.black_30
                    )
                )
            }
            binding.sendBtn.imageTintList = sendBtnColor
        }
        binding.sendBtn.setOnThrottleClickListener {
            if (mViewModel.isChatAllowd()) {
                doSendText()
            } else {
                ToastUtil.showToast(this, "对方已将你拉黑，无法发送消息")
            }
        }
    }

    /**
     * Shows a rationale popup first and requests CALL_PHONE only if the user accepts it.
     */
    private fun makePhoneCall() {
        PermissionsPopup.tryShow(this, title = "请开启APP电话权限", content = "可搭呀需要获取您的电话权限，用于拨打电话", btnString = "前往开启电话权限") {
            if (it) {
                retryRequestPhoneCall()
            }
        }
    }

    private fun doMakePhoneCall() {
        // Returns silently until the profile has loaded with a phone number. ACTION_DIAL only
        // opens the dialer with the number filled in, so the user still places the call.
        val phoneNumber = mViewModel.userInfo.value?.phoneNumber ?: return
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phoneNumber")
        startActivity(intent)
        LogUtils.i(TAG, "do make phone call")
    }

    private fun retryRequestPhoneCall() {
        // Dials only when every requested permission is granted. A permanent denial, signalled by
        // never, shows a popup that can open the system permission page for the denied
        // permissions.
        XXPermissions.with(this)
            .permission(Manifest.permission.CALL_PHONE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        doMakePhoneCall()
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    if (never) {
                        PermissionsPopup.show(
                            this@ChatActivity,
                            title = "请开启APP电话权限",
                            content = "可搭呀需要您授权电话权限，是否同意去授权？",
                            btnString = "前往开启电话权限"
                        ) {
                            if (it) {
                                XXPermissions.startPermissionActivity(
                                    this@ChatActivity,
                                    permissions
                                )
                            }
                        }
                    }
                }
            })
    }

    private fun bindRecyclerView() {
        mAdapter = ChatAdapter()
        // The coach profile page opens only when both isToCoach and isCoachProfileAvailable are
        // true. Otherwise the user profile opens, with the clicked id passed under "key_user_id".
        mAdapter.setOnHeadClickListener {
            val target =
                if (mViewModel.isToCoach() && mViewModel.isCoachProfileAvailable()) ProfileActivity::class.java
                else UserProfileActivity::class.java
            val intent = Intent(this, target)
            intent.putExtra("key_user_id", it)
            startActivity(intent)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = mAdapter
        mAdapter.bindLiveData(this, mViewModel.msgList)
        // Full changes and range changes always scroll to the bottom. Inserts scroll only when
        // they end at the last item. Prepending 20 older messages to 30 gives 0+20=20, which is
        // not 50, so the position is kept. Appending one at position 30 gives 31, which equals the
        // new count of 31, so the list scrolls.
        mAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                scrollToBottom()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                scrollToBottom()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                val lastPosition = positionStart + itemCount
                if (lastPosition == mAdapter.itemCount) {
                    scrollToBottom()
                }
            }
        })
        // The listener is attached 300 ms after binding, so scrolling during the first layout
        // triggers neither a history pull nor read marking.
        binding.recyclerView.postDelayed({
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                    // Older history is fetched when scrolling up within 2 items of the top; the view
                    // model drops a pull while one is in flight.
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    // dy < 0 means the user is moving toward older messages. Every such scroll
                    // event inside the top three positions requests another page.
                    if (dy < 0 && firstVisibleItemPosition in 0..2) {
                        mViewModel.fetchMsgHistory(isFirst = false)
                    }
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    // The last visible position plus one equals the item count only when the final
                    // message is on screen.
                    if (recyclerView.adapter != null && lastVisibleItemPosition + 1 == recyclerView.adapter!!.itemCount) {
                        // 说明这时候在底部，可以 set 当前页面所有未读为已读
                        mViewModel.markCurrentConversationAllRead()
                    }
                }
            })
        }, 300)

        // Any touch-down on the list hides the keyboard. Returning false leaves the touch to the
        // list, so scrolling still works.
        binding.recyclerView.setOnTouchListener { v: View?, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val imm =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v?.windowToken, 0)
            }
            false
        }
    }

    private fun doSendText() {
        val userId = mViewModel.userId
        val content = binding.editText.text?.toString()
        // The default id of -1 and an empty field both stop here. Text made only of whitespace
        // passes this check but is stopped by the next one.
        if (userId <= 0 || content.isNullOrEmpty()) {
            LogUtils.w(TAG, "userId or content is empty")
            return
        }
        // Only an explicit false blocks. A null LiveData value compares unequal to false, so the
        // send goes ahead.
        if (mViewModel.isSendBtnEnable.value == false) {
            return
        }
        LogUtils.d(TAG, "doSendText: $content")
        // Clearing the field fires onTextChanged, which disables the send button before the view
        // model receives the text.
        binding.editText.setText("")
        mViewModel.sendText(content)
    }

    private fun doSendImage(uri: Uri?) {
        val userId = mViewModel.userId
        if (userId <= 0 || uri == null) {
            LogUtils.w(TAG, "userId or uri is empty")
            return
        }
        LogUtils.d(TAG, "doSendImage: $uri")
        // The copy and the send run together inside the doAsync block, so sendImage always gets a
        // file that has finished copying.
        doAsync(this) {
            val imageFilePath = copyImageToCacheDir(uri)
            mViewModel.sendImage(imageFilePath)
        }
    }

    private fun scrollToBottom() {
        // Posted so the scroll runs after the adapter change has been laid out. The target is the
        // last index, itemCount - 1.
        binding.recyclerView.post {
            binding.recyclerView.scrollToPosition(mAdapter.itemCount - 1)
        }
    }

    /**
     * Every image goes to the same file name, so each copy overwrites the previous one. If the
     * resolver returns no stream, nothing is copied, but the cache file's path is still returned.
     */
    private fun copyImageToCacheDir(uri: Uri): String {
        val inputStream = contentResolver.openInputStream(uri)
        val cacheFile = java.io.File(cacheDir, "chat_image_cache.jpg")
        val outputStream = FileOutputStream(cacheFile)
        inputStream?.use { input ->
            outputStream.use { output ->
                input.copyTo(output)
            }
        }
        return cacheFile.absolutePath
    }
}
