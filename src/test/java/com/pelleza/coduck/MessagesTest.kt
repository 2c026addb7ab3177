/*
 * Drives the app's chat, conversation-list, blocking, calling, ops-search, notification-prompt and
 * push flows through Robolectric, against the in-process TestBackend server and the ImStore IM
 * store. Each test creates users on the backend and signs one in with signInWithIm, which also
 * waits for the IM login. It opens screens through open, then reads rows, badges and toasts after
 * settle has run the main looper. IMManager and UserStatusManager are process-wide and outlive a
 * single test. For that reason setup clears the IM listeners and holds back the push-permission
 * prompt, and teardown destroys this test's screens and logs out of IM.
 */
package com.pelleza.coduck

import android.app.Activity
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.JourneyData
import backend.JourneyRec
import backend.User
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.igexin.sdk.PushManager
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.business.common.PhotoViewActivity
import com.pelleza.coduck.business.im.chat.ChatActivity
import com.pelleza.coduck.business.im.chat.vh.ImageMeViewHolder
import com.pelleza.coduck.business.im.chat.vh.ImageOthersViewHolder
import com.pelleza.coduck.business.im.chat.vh.TextMeViewHolder
import com.pelleza.coduck.business.im.chat.vh.TextOthersViewHolder
import com.pelleza.coduck.business.im.conversation.ConversationFragment
import com.pelleza.coduck.business.im.msg.base.TimMessage
import com.pelleza.coduck.business.im.utils.IMManager
import com.pelleza.coduck.business.profile.ProfileActivity
import com.pelleza.coduck.business.profile.UserProfileActivity
import com.tencent.imsdk.v2.ImStore
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MessagesTest {
    /**
     * A getter rather than a stored value, so each access returns the application Robolectric set
     * up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun fresh() {
        // Read only for its side effect, so whatever the property's getter prepares is done before
        // any screen of the test starts.
        TestBackend.backend
        // Screens of earlier tests stay registered with the process-wide IM manager.
        IMManager.listeners.clear()
        // Keeps MainActivity from showing the push-permission prompt; the notification test turns
        // this off itself.
        UserStatusManager.dontAskForPushPermissionThisTime = true
    }

    /**
     * Every controller built by open, in opening order. It needs no clearing, because JUnit makes
     * a new instance of the class for each test.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /** Closes this test's screens (they unregister from the IM manager) and signs out of IM. */
    @After
    fun close() {
        // Newest first, so a chat opened over the main screen goes down before the screen under
        // it. Each one passes through pause, stop and destroy in lifecycle order.
        opened.asReversed().forEach { it.pause().stop().destroy() }
        // The logout's posted work is run by settle, so it is done before the next test's setup.
        IMManager.logout()
        settle()
    }

    /**
     * setup() takes the activity through create, start and resume with its views laid out. The
     * controller is recorded so close can destroy it.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).setup().also { opened.add(it) }

    private fun mainScreen(): MainActivity = open(MainActivity::class.java).get()

    /** Runs the main looper for a while: posted work, frames (layout) and throttle windows. */
    private fun settle() = ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)

    /** Signed in as [user] as the splash leaves a signed-in user: IM (and push) logged in too. */
    private fun signInWithIm(user: User) {
        // The previous account's session is ended and drained before the new one starts; the
        // id-size test switches accounts this way and expects no message to be handed on twice.
        IMManager.logout()
        settle()
        // Backend sign-in first, then the name and signature the IM login uses, and only then the
        // login.
        TestBackend.signIn(user)
        UserStatusManager.updateUserName(user.userName ?: "")
        UserStatusManager.updateUserSig(user.userSig)
        UserStatusManager.login()
        // The login completes asynchronously, so waitFor polls until ImStore reports this user's
        // id, compared as a string.
        waitFor("IM login") { ImStore.getLoginUser() == user.userId.toString() }
        settle()
    }

    private fun chat(peer: Long): ActivityController<ChatActivity> {
        // The peer id goes in as a Long extra "userId". The settle lets the history load and the
        // first layout finish before rows are read.
        val c = open(ChatActivity::class.java, Intent(app, ChatActivity::class.java).putExtra("userId", peer))
        settle()
        return c
    }

    /** The chat's rows as "me:"/"other:" plus text or [图片], top to bottom. */
    private fun rows(chat: Activity): List<String> {
        // Only views attached as children are read, so rows scrolled out of the window are not
        // listed.
        settle()
        val rv = chat.findViewById<RecyclerView>(R.id.recycler_view)
        // mapNotNull drops holders of any other type, so only the four bubble kinds appear.
        return (0 until rv.childCount).mapNotNull { i ->
            val h = rv.getChildViewHolder(rv.getChildAt(i))
            // Image rows have no message_content view, so text is null for them and goes unused.
            val text = h.itemView.findViewById<TextView>(R.id.message_content)?.text?.toString()
            when (h) {
                is TextMeViewHolder -> "me:$text"
                is TextOthersViewHolder -> "other:$text"
                is ImageMeViewHolder -> "me:[图片]"
                is ImageOthersViewHolder -> "other:[图片]"
                else -> null
            }
        }
    }

    private fun send(chat: Activity, text: String) {
        // Typed and sent the way a user would; the settle lets the send's result and any toast
        // arrive before the caller asserts.
        chat.findViewById<EditText>(R.id.edit_text).setText(text)
        chat.findViewById<View>(R.id.send_btn).performClick()
        settle()
    }

    private fun conversationList(main: MainActivity): RecyclerView {
        settle()
        // first() throws if MainActivity has not added a ConversationFragment yet.
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<ConversationFragment>().first()
        return fragment.requireView().findViewById(R.id.recycler_view)
    }

    /** Each row of the conversation list: its name, last message and unread badge. */
    private fun listRows(list: RecyclerView): List<View> {
        settle()
        // Attached children in layout order, one per visible conversation.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Lets order-count requests of screens still open (from earlier tests too) land. */
    private fun quiet() = repeat(5) { Thread.sleep(30); settle() }

    /**
     * The TextView with [id] inside this row; a row without it throws when its text is read.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun textAndImageReachThePeersListWithUnreadCountsAndOpeningClearsThem() {
        val a = TestBackend.newUser("小A")
        val b = TestBackend.newUser("教练B", coach = true)
        signInWithIm(a)
        val chatA = chat(b.userId).get()
        // A text first, then an image through the image button, so the chat ends with two sent
        // messages.
        send(chatA, "你好，教练")
        val picked = File(app.cacheDir, "picked.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        chatA.findViewById<View>(R.id.img_btn).performClick()
        // Answers the activity the image button started for a result, as the system picker would:
        // RESULT_OK with the file's Uri as data.
        shadowOf(chatA).receiveResult(shadowOf(chatA).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(picked)))
        // The image send is asynchronous, so waitFor polls until the store holds both messages
        // between the two users.
        waitFor("the image sent") { ImStore.getMessages(b.userId.toString(), a.userId.toString()).size == 2 }
        assertEquals(listOf("me:你好，教练", "me:[图片]"), rows(chatA))

        // Switching to B makes the main screen load B's conversations; A's chat stays open.
        signInWithIm(b)
        val main = mainScreen()
        val row = listRows(conversationList(main)).single()
        assertEquals("小A", row.text(R.id.username))
        // The image was the last message, so it supplies the row's summary.
        assertEquals("[image]", row.text(R.id.message))
        // Both messages are unread, so the global count and the message tab's badge both read 2.
        assertEquals(2, UserStatusManager.imMsgCount.value)
        val badge = main.findViewById<BottomNavigationView>(R.id.nav_view).getBadge(R.id.navigation_message)!!
        assertTrue(badge.isVisible)
        assertEquals(2, badge.number)

        // The click only records the started intent, so the test opens that intent itself as the
        // chat.
        row.findViewById<View>(R.id.swipe_click_container).performClick()
        val started = nextStarted()!!
        assertEquals(a.userId, started.getLongExtra("userId", -1))
        val chatB = open(ChatActivity::class.java, started).get()
        assertEquals(listOf("other:你好，教练", "other:[图片]"), rows(chatB))
        // Opening the chat marks the conversation read. The global count drops to 0, and the badge
        // object fetched earlier is hidden.
        assertEquals(0, ImStore.getUnreadCount(b.userId.toString(), a.userId.toString()))
        assertEquals(0, UserStatusManager.imMsgCount.value)
        assertFalse(badge.isVisible)
    }

    @Test
    fun aSeededCoachsConversationShowsTheirImName() {
        // Read under the store's lock, like the test's other direct store access.
        val coach = synchronized(TestBackend.store) { TestBackend.store.userByPhone("13800138001")!! }
        signInWithIm(TestBackend.newUser("小D"))
        send(chat(coach.userId).get(), "周末有空吗")
        val row = listRows(conversationList(mainScreen())).single()
        // The test sets no IM profile for the coach, so the name comes from what the seeded
        // account already has.
        assertEquals("林晓雨", row.text(R.id.username))
    }

    @Test
    fun onlyThePeersMessagesJoinTheOpenChatWhateverTheSizeOfItsId() {
        val a = TestBackend.newUser("小A")
        val third = TestBackend.newUser("路人")
        // Above Int.MAX_VALUE (2,147,483,647), so any step that narrowed the id to Int would no
        // longer match this peer.
        val peer = 5_000_000_001L
        // Switching accounts: a login after a logout must not hand on each message twice.
        signInWithIm(third)
        signInWithIm(a)
        val chat = chat(peer).get()
        // One message from a third user and one from the peer arrive while the chat with the peer
        // is open. Only the peer's joins the list, and it joins once.
        ImStore.deliver(third.userId.toString(), a.userId.toString(), "别人的消息")
        ImStore.deliver(peer.toString(), a.userId.toString(), "对方的消息")
        assertEquals(listOf("other:对方的消息"), rows(chat))

        val rv = chat.findViewById<RecyclerView>(R.id.recycler_view)
        // The first attached row that has an avatar, which here is the peer's message.
        val row = (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<View>(R.id.avatar) != null }
        row.findViewById<View>(R.id.avatar).performClick()
        val profile = nextStarted()!!
        // This peer has no backend account. Its avatar opens UserProfileActivity, unlike the coach
        // in the copy test, and the id arrives as the full Long.
        assertEquals(UserProfileActivity::class.java.name, profile.component!!.className)
        assertEquals(peer, profile.getLongExtra("key_user_id", -1))
    }

    @Test
    fun scrollingUpToTheTopLoadsTheOlderPageOfALongChat() {
        val a = TestBackend.newUser("小A")
        val b = TestBackend.newUser("教练B", coach = true)
        // Forty messages are stored before sign-in; the chat first loads only the newest 30.
        repeat(40) { ImStore.deliver(b.userId.toString(), a.userId.toString(), "第${it}条") }
        signInWithIm(a)
        val chat = chat(b.userId).get()
        // Only TimMessage entries are counted, leaving out any other kind the view model's list
        // holds.
        fun messages() = chat.mViewModel.msgList.value!!.filterIsInstance<TimMessage>()
        assertEquals(30, messages().size)

        // A scroll this large reaches the top whatever the row heights. That loads the remaining
        // 10, so 30 + 10 = 40.
        chat.findViewById<RecyclerView>(R.id.recycler_view).scrollBy(0, -100_000)
        settle()
        assertEquals(40, messages().size)
    }

    @Test
    fun copyTextOpenImageFullScreenAndAvatarToTheCoachProfile() {
        val a = TestBackend.newUser("小A")
        val b = TestBackend.newUser("教练B", coach = true)
        // The absolute path is what the image message carries and what the photo screen must
        // receive.
        val image = File(app.cacheDir, "coach.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }.absolutePath
        ImStore.deliver(b.userId.toString(), a.userId.toString(), "场地在体育馆")
        ImStore.deliverImage(b.userId.toString(), a.userId.toString(), image)
        signInWithIm(a)
        val chat = chat(b.userId).get()
        // The title changes to the peer's name when the profile arrives; the rows are compared
        // only after that.
        waitFor("the peer's profile") { chat.findViewById<TextView>(R.id.title).text == "教练B" }
        assertEquals(listOf("other:场地在体育馆", "other:[图片]"), rows(chat))
        val rv = chat.findViewById<RecyclerView>(R.id.recycler_view)
        val children = (0 until rv.childCount).map { rv.getChildAt(it) }

        val text = children.first { it.findViewById<View>(R.id.message_content) != null }
            .findViewById<TextView>(R.id.message_content)
        // The copy menu comes from the text view's custom selection callback. Starting an action
        // mode with it gives a menu of exactly one item.
        val mode = chat.startActionMode(text.customSelectionActionModeCallback)!!
        assertEquals(1, mode.menu.size())
        // Running the copy item puts the message's text on the system clipboard.
        mode.menu.performIdentifierAction(R.id.coduck_text_copy, 0)
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("场地在体育馆", clipboard.primaryClip!!.getItemAt(0).text.toString())

        children.first { it.findViewById<View>(R.id.image) != null }.findViewById<View>(R.id.image).performClick()
        val photo = nextStarted()!!
        assertEquals(PhotoViewActivity::class.java.name, photo.component!!.className)
        // The image message's local path reaches the photo screen unchanged as IMAGE_URL.
        assertEquals(image, photo.getStringExtra("IMAGE_URL"))

        children.first { it.findViewById<View>(R.id.avatar) != null }.findViewById<View>(R.id.avatar).performClick()
        val profile = nextStarted()!!
        // The peer is a coach, so the avatar opens ProfileActivity rather than
        // UserProfileActivity.
        assertEquals(ProfileActivity::class.java.name, profile.component!!.className)
        assertEquals(b.userId, profile.getLongExtra("key_user_id", -1))
    }

    @Test
    fun blockingStopsSendingWithTheAppsMessagesAndUnblockingRestoresIt() {
        val a = TestBackend.newUser("小A")
        val b = TestBackend.newUser("小B")
        signInWithIm(a)
        val chat = chat(b.userId).get()
        // Opens the chat's action popup, chooses block and confirms. Each popup view is looked up
        // among the shown windows after the looper has run.
        chat.findViewById<View>(R.id.chat_action_btn).performClick()
        settle()
        findShown<View>(R.id.popup_block_btn)!!.performClick()
        settle()
        findShown<View>(R.id.popup_action_confirm_btn)!!.performClick()
        settle()
        assertEquals("用户已拉黑", ShadowToast.getTextOfLatestToast())
        // The block is stored in ImStore with the signed-in user as its owner.
        assertTrue(ImStore.isInBlackList(a.userId.toString(), b.userId.toString()))

        // While the block stands, both sending and calling are refused with a toast, and no
        // message reaches the store.
        send(chat, "还在吗")
        assertEquals("对方已将你拉黑，无法发送消息", ShadowToast.getTextOfLatestToast())
        chat.findViewById<View>(R.id.phone_call_btn).performClick()
        assertEquals("对方已将你拉黑，无法拨打电话", ShadowToast.getTextOfLatestToast())
        assertTrue(ImStore.getMessages(a.userId.toString(), b.userId.toString()).isEmpty())

        chat.findViewById<View>(R.id.chat_action_btn).performClick()
        settle()
        findShown<View>(R.id.popup_unblock_btn)!!.performClick()
        settle()
        findShown<View>(R.id.popup_action_confirm_btn)!!.performClick()
        settle()
        assertEquals("用户已解除拉黑", ShadowToast.getTextOfLatestToast())
        // After the unblock the same text goes through and becomes the only row.
        send(chat, "还在吗")
        assertEquals(listOf("me:还在吗"), rows(chat))

        // Blocked by the peer: the server refuses, and the app says so.
        ImStore.addToBlackList(b.userId.toString(), a.userId.toString())
        // The refused message is not added, so the list still holds only the earlier one.
        send(chat, "在吗？")
        assertEquals("对方已将您设置黑名单，请稍后重试", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("me:还在吗"), rows(chat))
    }

    @Test
    fun dialingNeedsAJourneyInProgressWithThePeer() {
        val a = TestBackend.newUser("小A")
        val b = TestBackend.newUser("教练B", coach = true)
        signInWithIm(a)
        // With no journey between the two, the call button only shows a toast and starts nothing.
        chat(b.userId).get().findViewById<View>(R.id.phone_call_btn).performClick()
        assertEquals("需要先预约搭子的活动，才能电话联系TA", ShadowToast.getTextOfLatestToast())
        assertNull(nextStarted())

        synchronized(TestBackend.store) {
            // A journey from A to coach B is written straight into the backend data with status
            // COACH_CONFIRM_ORDERS, which the call check must accept.
            val journeys = TestBackend.store.part(JourneyData::class.java) { JourneyData() }
            val id = journeys.nextId++
            journeys.journeys[id] = JourneyRec(id, a.userId, b.userId, 0L, "T$id").apply { status = "COACH_CONFIRM_ORDERS" }
        }
        // A new chat is opened after the journey exists. waitFor polls isPhoneCallAllowed on its
        // view model until it turns true.
        val chat = chat(b.userId).get()
        waitFor("the call check") { chat.mViewModel.isPhoneCallAllowed() }
        chat.findViewById<View>(R.id.phone_call_btn).performClick()
        val dial = nextStarted()!!
        // ACTION_DIAL only fills in the dialer, with the peer's phone number as a tel: Uri.
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:${b.phoneNumber}", dial.data.toString())
    }

    @Test
    fun officialConversationIsPinnedFirstAndCannotBeDeletedWhileOthersCan() {
        val coach = TestBackend.newUser("教练", coach = true)
        val other = TestBackend.newUser("小C")
        // Their IM profiles, as their own logins leave them.
        ImStore.setUserProfile("2", "可搭呀官方", null)
        ImStore.setUserProfile(other.userId.toString(), "小C", null)
        // Two incoming conversations exist before sign-in: one from peer "2" and one from C.
        ImStore.deliver("2", coach.userId.toString(), "欢迎加入")
        ImStore.deliver(other.userId.toString(), coach.userId.toString(), "约一下")
        signInWithIm(coach)
        val main = mainScreen()
        val list = conversationList(main)
        // Pinning follows the list load, so waitFor polls the store's pin flag for "2".
        waitFor("the official conversation pinned") { ImStore.isPinned(coach.userId.toString(), "2") }
        var rows = listRows(list)
        assertEquals(listOf("可搭呀官方", "小C"), rows.map { it.text(R.id.username) })
        waitFor("the official mark") { rows[0].findViewById<View>(R.id.conversion_official_icon).visibility == View.VISIBLE }
        assertEquals(View.GONE, rows[1].findViewById<View>(R.id.conversion_official_icon).visibility)

        // Delete on the pinned row is refused with a toast, and the conversation stays.
        rows[0].findViewById<View>(R.id.im_delete_button).performClick()
        settle()
        assertEquals("官方会话不支持删除", ShadowToast.getTextOfLatestToast())
        rows[1].findViewById<View>(R.id.im_delete_button).performClick()
        settle()
        // Deleting C's row removes the conversation from both the store and the list.
        assertFalse(ImStore.hasConversation(coach.userId.toString(), other.userId.toString()))
        assertEquals(listOf("可搭呀官方"), listRows(list).map { it.text(R.id.username) })

        // Pull to refresh: the server's list, pinned first.
        val d = TestBackend.newUser("小D").userId.toString()
        ImStore.setUserProfile(d, "小D", null)
        ImStore.deliver(d, coach.userId.toString(), "你好")
        val refresh = main.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        rows = listRows(list)
        // The refreshed list has "2" pinned first and then D; C was deleted above. The spinner is
        // off once the refresh ends.
        assertEquals(listOf("可搭呀官方", "小D"), rows.map { it.text(R.id.username) })
        assertFalse(refresh.isRefreshing)
    }

    @Test
    fun conversationsComeInPagesOf100() {
        val coach = TestBackend.newUser("教练", coach = true)
        // 101 conversations, each from its own sender id counting up from 9,000,000.
        repeat(101) { ImStore.deliver("${9_000_000 + it}", coach.userId.toString(), "第${it}条") }
        signInWithIm(coach)
        val main = mainScreen()
        val list = conversationList(main)
        // The first page holds 100. Scrolling to position 99, the last one loaded, fetches the
        // 101st.
        assertEquals(100, list.adapter!!.itemCount)
        list.scrollToPosition(99)
        settle()
        assertEquals(101, list.adapter!!.itemCount)
        // Each conversation has one unread message, so the total is 101.
        assertEquals(101, UserStatusManager.imMsgCount.value)
    }

    @Test
    fun opsAccountFindsAUserByIdAndOpensTheChat() {
        val plain = TestBackend.newUser("普通用户", coach = true)
        signInWithIm(plain)
        var main = mainScreen()
        settle()
        // For a plain coach the search button is hidden.
        assertEquals(View.GONE, main.findViewById<View>(R.id.search_user_btn).visibility)

        val ops = TestBackend.newUser("运营", coach = true).apply { adminType = 1 }
        val target = TestBackend.newUser("被联系的人")
        signInWithIm(ops)
        // The admin type is set locally too, before the new main screen is built; only that screen
        // is checked.
        UserStatusManager.updateAdminType(1)
        main = mainScreen()
        settle()
        val search = main.supportFragmentManager.fragments.filterIsInstance<ConversationFragment>().first()
            .requireView().findViewById<View>(R.id.search_user_btn)
        assertEquals(View.VISIBLE, search.visibility)
        search.performClick()
        settle()
        val input = findShown<EditText>(R.id.contact_user_id_input)!!
        // An id with no backend user: the server's answer shows as a toast, and no chat starts.
        input.setText("999999")
        findShown<View>(R.id.direct_contact_confirm_button)!!.performClick()
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "获取用户信息：用户不存在" }
        assertNull(nextStarted())

        settle()
        // The same input is reused, since the dialog stays open after the refusal.
        input.setText(target.userId.toString())
        findShown<View>(R.id.direct_contact_confirm_button)!!.performClick()
        var started: Intent? = null
        // started keeps the first intent found, so a later poll cannot replace it with null.
        waitFor("the chat") { started = started ?: nextStarted(); started != null }
        assertEquals(ChatActivity::class.java.name, started!!.component!!.className)
        assertEquals(target.userId, started!!.getLongExtra("userId", -1))
        settle()
        // The dialog is gone once the chat has started.
        assertNull(findShown<View>(R.id.direct_contact_confirm_button))
    }

    @Test
    fun notificationPromptAsksOnceAndOpensTheSettingsWhenRefused() {
        val coach = TestBackend.newUser("教练", coach = true)
        signInWithIm(coach)
        // Checks that screens of earlier tests left pending pass while the flag still says no.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS)
        // The prompt may now show: the user is not a new launch, the this-time flag is off, and
        // notifications are disabled on the NotificationManager shadow.
        UserStatusManager.updateIsNewLaunchUser(false)
        UserStatusManager.dontAskForPushPermissionThisTime = false
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // No rationale after the denial: the system will not ask again, so the settings open.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS, false)
        // A fresh main screen gets 2.5 s of looper time, after which the permission tips dialog is
        // shown.
        val controller = open(MainActivity::class.java)
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS)
        assertEquals("请务必开启APP通知权限", findShown<TextView>(R.id.permission_tips_title)!!.text.toString())

        findShown<View>(R.id.agree_btn)!!.performClick()
        settle()
        val main = controller.get()
        // The POST_NOTIFICATIONS request made by the agree button, as recorded by the activity's
        // shadow.
        val asked = shadowOf(main).lastRequestedPermission!!
        assertEquals(listOf(android.Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        // Robolectric does not answer permission requests, so the denial is delivered by calling
        // the callback with the recorded request code.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        settle()
        // With no rationale to show, the denial opens the app's notification settings and stores
        // the don't-ask flag.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, nextStarted()!!.action)
        assertEquals(true, UserStatusManager.dontAskForPushPermission.value)

        // Coming back to the screen does not ask again.
        controller.pause().resume()
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS)
        assertNull(findShown<View>(R.id.agree_btn))
    }

    @Test
    fun pushGivesTheClientIdAndAType100PayloadSetsTheOrderDotForTheRole() {
        val push = PushManager.getInstance()
        // Hands the JSON bytes to the push SDK as a transmission, then waits up to 5 s for its
        // worker to handle it.
        fun payload(json: String) {
            push.deliverTransmitMessage(app, json.toByteArray())
            assertTrue(push.awaitWorkerIdle(5000))
            settle()
        }
        signInWithIm(TestBackend.newUser("小A"))
        // After sign-in the push client id is stored in UserStatusManager.
        waitFor("the client id") { UserStatusManager.cid.value == push.getStubClientId(app) }
        // Order-count requests still pending land first, so they cannot overwrite the counts the
        // payloads set below; the count is then zeroed.
        quiet()
        UserStatusManager.ordersMsgCount.value = 0
        // pushType 101 leaves the order count alone.
        payload("""{"pushType":101,"userReddotCount":7}""")
        assertEquals(0, UserStatusManager.ordersMsgCount.value)
        // pushType 100 carries one count per role; a plain user takes userReddotCount, 5.
        payload("""{"pushType":100,"userReddotCount":5,"coachReddotCount":3}""")
        assertEquals(5, UserStatusManager.ordersMsgCount.value)

        signInWithIm(TestBackend.newUser("教练", coach = true))
        val main = mainScreen()
        // The coach's main screen loads the server's order count, 0, before the payload arrives.
        waitFor("the server's count") { UserStatusManager.ordersMsgCount.value == 0 }
        quiet()
        // The coach takes coachReddotCount, 3, and the orders tab shows its badge.
        payload("""{"pushType":100,"userReddotCount":5,"coachReddotCount":3}""")
        assertEquals(3, UserStatusManager.ordersMsgCount.value)
        assertTrue(main.findViewById<BottomNavigationView>(R.id.nav_view).getBadge(R.id.navigation_orders)!!.isVisible)
    }
}
