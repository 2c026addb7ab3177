/*
 * Drives the profile, comments, review, report, block, ops and media-preview screens with
 * Robolectric against the in-process TestBackend. Each test writes server data straight into
 * TestBackend.store under its lock, using publish, addMedia, review and completedJourney. It then
 * signs a viewer in, opens a screen, and waits for the screen's asynchronous loads with waitFor.
 * Clicks go through click, which first advances the looper by a second so the screens' click
 * throttles let them through. rows lays a RecyclerView out by hand so its children can be read.
 * After each test the picture selector's static last-open time is reset, because it outlives the
 * test.
 */
package com.pelleza.coduck

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.ActivityData
import backend.ActivityRec
import backend.CommentData
import backend.CommentRec
import backend.JourneyData
import backend.JourneyRec
import backend.OpsData
import backend.PriceRec
import backend.ProfileData
import backend.ScheduleData
import backend.User
import backend.UserMediaRec
import backend.VenueRec
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ui.PlayerView
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.business.common.PhotoViewActivity
import com.pelleza.coduck.business.im.utils.IMManager
import com.pelleza.coduck.business.im.chat.ChatActivity
import com.pelleza.coduck.business.order.AlertPraiseDialog
import com.pelleza.coduck.business.order.OrderActivity
import com.pelleza.coduck.business.profile.ProfileActivity
import com.pelleza.coduck.business.profile.UserProfileActivity
import com.pelleza.coduck.business.profile.comment.ActivityCommentsActivity
import com.pelleza.coduck.business.profile.comment.CommentSubmitActivity
import com.pelleza.coduck.business.profile.comment.UserCommentsActivity
import com.pelleza.coduck.business.profile.preview.MediaPreviewActivity
import com.pelleza.coduck.business.report.ReportActivity
import com.tencent.imsdk.v2.ImStore
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfilesTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads the backend's current store.
     */
    private val store get() = TestBackend.store

    // ---- server data, as other users' earlier actions leave it ----

    private fun <T : Any> part(cls: Class<T>, make: () -> T): T = synchronized(store) { store.part(cls, make) }

    /** A passed coach in 上海; a viewer() stands 1.1 km north. */
    private fun coach(name: String = "搭子"): User = TestBackend.newUser(name, coach = true).apply {
        // viewer() stands at 31.2430, 0.0100° of latitude further north. At about 111.2 km per
        // degree that is 1.11 km, which the profile shows as 1.1km.
        city = "上海市"; lat = 31.2330; lng = 121.4720; bio = "周末可约"
    }

    private fun publish(coach: User, name: String): ActivityRec = synchronized(store) {
        // Numbered from ActivityData's counter and stored under that id, so the screens find the
        // new activity through the backend.
        val data = store.part(ActivityData::class.java) { ActivityData() }
        ActivityRec(data.nextId++, coach.userId).apply {
            this.name = name; activityTags = listOf("网球"); content = "陪练"; status = "ONGOING"
            // One price, 150.0 for one hour, and one venue with its own coordinates.
            prices = listOf(PriceRec(150.0, "1小时")); venues = listOf(VenueRec("卢湾体育馆", 31.2063, 121.4632))
        }.also { data.activities[it.id] = it }
    }

    /**
     * One record per given type. Ids come from the profile data's counter, and the index i keeps
     * each URL under the objects endpoint distinct.
     */
    private fun addMedia(owner: User, vararg types: String): List<UserMediaRec> = synchronized(store) {
        val data = store.part(ProfileData::class.java) { ProfileData() }
        types.mapIndexed { i, type ->
            UserMediaRec(data.nextMediaId++, owner.userId, "${TestBackend.backend.objectsEndpoint}/album/${owner.userId}-$i", type, i)
                .also { data.media[it.mediaId] = it }
        }
    }

    /** A user's earlier review of coach [to]. */
    private fun review(from: User, to: User, text: String, activityId: Long = 0): CommentRec =
        synchronized(store) {
            val data = store.part(CommentData::class.java) { CommentData() }
            // Numbered from the comment data's counter, from [from] to [to], and tied to the given
            // activity id.
            CommentRec(data.nextId++, 0, activityId, from.userId, to.userId, false, 0, 0, 5f, text, false)
                .also { data.comments[it.id] = it }
        }

    private fun completedJourney(user: User, coach: User, activity: ActivityRec): JourneyRec = synchronized(store) {
        val data = store.part(JourneyData::class.java) { JourneyData() }
        // nextId++ is evaluated before the string, so the trade number is one above the id. With
        // nextId at 1 the journey gets id 1 and "T2".
        JourneyRec(data.nextId++, user.userId, coach.userId, activity.id, "T${data.nextId}").apply {
            // The completed status is the state the review tests build on.
            status = "USER_CONFIRM_COMPLETED"
        }.also { data.journeys[it.id] = it }
    }

    /** The server forgets [user]'s session, so it answers their requests with 401. */
    private fun sessionEnds(user: User) = synchronized(store) { store.tokens.values.removeAll { it == user.userId } }

    /** Pulls [screen]'s comments down and waits for the pull to end, as it must even when the server refuses. */
    private fun refreshEnds(screen: android.app.Activity) {
        // Idles a second first, so the layout can accept the pull. The test asserts that
        // autoRefresh starts it.
        val layout = screen.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.comments_refresh_layout)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(layout.autoRefresh())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The refresh layout's state goes back to None only when the pull has finished, whether
        // the server answered or refused.
        waitFor("the pull to end") {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            layout.state == com.scwang.smart.refresh.layout.constant.RefreshState.None
        }
    }

    /**
     * A new signed-in user 0.01° north of coach()'s point.
     */
    private fun viewer(): User = TestBackend.newUser("看客").apply { lat = 31.2430; lng = 121.4720 }.also { TestBackend.signIn(it) }

    // ---- the screens ----

    private fun nextStarted(): Intent = shadowOf(app).nextStartedActivity

    private fun openProfile(userId: Long): ProfileActivity {
        val intent = Intent(app, ProfileActivity::class.java).putExtra("key_user_id", userId)
        // setup() takes the screen to resumed; the profile then arrives asynchronously.
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        // The name replaces the layout's placeholder once the profile has come.
        waitFor("the profile") { activity.findViewById<TextView>(R.id.textViewUsername).text != "用户名" }
        return activity
    }

    /** Clicks as a person would: a second later than any earlier click, so throttling lets it through. */
    private fun click(view: View) {
        // Advancing one second of the main looper's clock puts this click past the throttle window
        // of any earlier click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // performClick returns false when no click listener ran, so a tap on the wrong view fails
        // here.
        assertTrue(view.performClick())
        // Runs the work the click posted, such as a started screen or a popup.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Fails with the id's resource name when no shown window holds a view with it.
     */
    private fun clickShown(id: Int) = click(findShown<View>(id) ?: throw AssertionError("no shown view ${app.resources.getResourceEntryName(id)}"))

    /** Lays the list out and returns its rows' texts, row by row. */
    private fun rows(list: RecyclerView): List<List<String>> {
        // Horizontal lists are measured freely in width; vertical ones in height.
        val horizontal = (list.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        val open = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // The list's own size, or 1080×1920 when it has none yet. Measuring exactly across the
        // scroll axis and freely along it lays out every item.
        val w = View.MeasureSpec.makeMeasureSpec(list.width.takeIf { it > 0 } ?: 1080, View.MeasureSpec.EXACTLY)
        val h = View.MeasureSpec.makeMeasureSpec(list.height.takeIf { it > 0 } ?: 1920, View.MeasureSpec.EXACTLY)
        list.measure(if (horizontal) open else w, if (horizontal) h else open)
        list.layout(list.left, list.top, list.left + list.measuredWidth, list.top + list.measuredHeight)
        // Each row flattened into its text views' texts, in view order.
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    /**
     * Depth-first over the view tree. Buttons and EditTexts are TextViews too, and other leaf
     * views add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun signInToIm(user: User) {
        // The signature is set before the logout and login, so the new login uses it; the looper
        // is drained between the two.
        UserStatusManager.updateUserSig(user.userSig)
        IMManager.logout()
        ShadowLooper.idleMainLooper()
        IMManager.login()
        // The login completes asynchronously, so waitFor polls ImStore's login user.
        waitFor("IM login") { ImStore.getLoginUser() == user.userId.toString() }
        ShadowLooper.idleMainLooper()
    }

    /** The picker's permissions, as a user who allowed them earlier. */
    private fun grantMediaPermissions() = shadowOf(app).grantPermissions(
        android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.CAMERA
    )

    /**
     * PictureSelector ignores an open within 600 ms of the last one on SystemClock, which Robolectric
     * starts again for every test: clear its static mark, as a fresh process has it.
     */
    @After
    fun forgetLastPickerOpen() {
        // Long.MIN_VALUE / 2 lies far before any clock reading, yet now minus it stays below
        // Long.MAX_VALUE, which Long.MIN_VALUE itself would not.
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
    }

    /** Taps [button] to open the picker and chooses one new image there. */
    private fun pickImage(button: View, name: String) {
        // Reset here too, because one test may open the picker twice within 600 ms of clock time.
        forgetLastPickerOpen()
        click(button)
        val picked = File(app.cacheDir, name).apply {
            // A real 32×32 PNG, so decoding and upload see a valid image file.
            outputStream().use { Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The picker's result listener is called directly with the file, as if it had been chosen
        // in the picker UI. realPath and path both point at the file.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(arrayListOf(LocalMedia().apply { realPath = picked.path; path = picked.path }))
    }

    // ---- the jobs ----

    @Test
    fun coachProfileShowsServerDataAndLoadAllPagesThroughEveryComment() {
        val coach = coach("林教练").apply { rating = 4.5f; isIdentityVerified = true }
        val activity = publish(coach, "周末网球陪练")
        addMedia(coach, "image", "video")
        // The three writers take turns (it % 3). The 25 reviews are filed oldest first, so number
        // 25 is the newest.
        val writers = (1..3).map { TestBackend.newUser("评价者$it") }
        val comments = (1..25).map { review(writers[it % 3], coach, "评价第${it}条") }
        val viewer = viewer()

        val profile = openProfile(coach.userId)
        val reviews = profile.findViewById<RecyclerView>(R.id.reviews)
        // The title counts all 25 while the list holds the rows the profile loads.
        waitFor("the comments") { profile.findViewById<TextView>(R.id.reviewsTitle).text == "评价（25）" && (reviews.adapter?.itemCount ?: 0) > 0 }
        waitFor("the activities") { profile.findViewById<TextView>(R.id.courseCountTitle).text == "活动（1）" }
        assertEquals("林教练", profile.findViewById<TextView>(R.id.textViewUsername).text.toString())
        assertEquals("4.5", profile.findViewById<TextView>(R.id.textViewRating).text.toString())
        // The city plus the 1.1 km from coach() to viewer().
        assertEquals("上海市·1.1km", profile.findViewById<TextView>(R.id.locationText).text.toString())
        assertEquals("周末可约", profile.findViewById<TextView>(R.id.bioText).text.toString())
        assertEquals("相册（2）", profile.findViewById<TextView>(R.id.albumCountTitle).text.toString())
        // Two entries, matching the verified identity and the coach flag.
        assertEquals("身份认证（2）", profile.findViewById<TextView>(R.id.certificationTextView).text.toString())
        assertEquals(listOf("实名认证", "搭子认证"), rows(profile.findViewById(R.id.certificationRecyclerView)).map { it.first() })
        // The viewer has booked nothing, so chat stays closed and the button says so.
        assertEquals("预约后即可开启私聊", profile.findViewById<Button>(R.id.chatBtn).text.toString())
        // The full header shows until the page is scrolled up.
        assertEquals(View.GONE, profile.findViewById<View>(R.id.profile_small_header_container).visibility)
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.profile_header_container).visibility)

        // The first comments, newest first, then "load all".
        val shown = rows(reviews)
        // 26 rows: the review rows with the newest first, then the load-all row last.
        assertEquals(26, shown.size)
        assertTrue(shown[0].contains("评价第25条"))
        assertEquals(listOf("查看全部"), shown.last())

        // An ongoing activity's card opens its booking page.
        val card = rows(profile.findViewById(R.id.coursesView)).single()
        assertTrue(card.contains("周末网球陪练"))
        // The book button of the first laid-out card, the only activity.
        click(profile.findViewById<RecyclerView>(R.id.coursesView).getChildAt(0).findViewById(R.id.acitivity_book_btn))
        val booking = nextStarted()
        assertEquals(OrderActivity::class.java.name, booking.component!!.className)
        assertEquals(activity.id, booking.getLongExtra("EXTRA_ACTIVITY_ID", 0))

        // Row 25, counted from 0, is the load-all row.
        click(reviews.getChildAt(25))
        val all = nextStarted()
        assertEquals(UserCommentsActivity::class.java.name, all.component!!.className)
        val screen = Robolectric.buildActivity(UserCommentsActivity::class.java, all).setup().get()
        waitFor("the count") { screen.findViewById<TextView>(R.id.user_comments_count_view).text == "25" }
        val list = screen.findViewById<RecyclerView>(R.id.comments_list_view)
        // Pages of 10: the list grows 10 → 20 → 25 as each scroll to the end asks for the next
        // page. After 25, hasMore is false.
        waitFor("the first page") { screen.viewModel.comments.value?.size == 10 }
        for (shown in listOf(20, 25)) {
            // Scrolling to the end asks for the next page.
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            waitFor("$shown comments") { screen.viewModel.comments.value?.size == shown }
        }
        assertFalse(screen.viewModel.hasMore)
        // All 25 reviews, newest first.
        assertEquals(comments.reversed().map { it.text }, screen.viewModel.comments.value!!.map { it.text })
        assertEquals(25, screen.findViewById<RecyclerView>(R.id.comments_list_view).adapter!!.itemCount)
        assertEquals("4.5", screen.findViewById<TextView>(R.id.comments_rating_view).text.toString())
        // With the viewer's session gone the server answers 401, and the pull must still end.
        sessionEnds(viewer)
        refreshEnds(screen)
    }

    @Test
    fun oneActivitysCommentsListItsReviewsOnly() {
        val coach = coach()
        val tennis = publish(coach, "网球")
        val other = publish(coach, "健身")
        val writer = TestBackend.newUser("写评价的")
        (1..12).forEach { review(writer, coach, "网球$it", activityId = tennis.id) }
        review(writer, coach, "健身1", activityId = other.id)
        val viewer = viewer()

        val screen = Robolectric.buildActivity(ActivityCommentsActivity::class.java,
            Intent(app, ActivityCommentsActivity::class.java).putExtra("activityId", tennis.id)).setup().get()
        // The first page holds 10 of the 12, while the count text shows all 12.
        waitFor("the first page") { screen.viewModel.comments.value?.size == 10 && screen.viewModel.commentCountText == "12" }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.comments_empty_view).visibility)
        // Load-more fetches the remaining 2: 10 + 2 = 12.
        screen.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.comments_refresh_layout).autoLoadMore()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        waitFor("the second page") { screen.viewModel.comments.value?.size == 12 }
        // Newest first, from 12 down to 1.
        assertEquals((12 downTo 1).map { "网球$it" }, screen.viewModel.comments.value!!.map { it.text })
        assertFalse(screen.viewModel.hasMore)
        sessionEnds(viewer)
        refreshEnds(screen)
    }

    @Test
    fun aReviewWrittenByAUserAppearsInTheCoachsCommentsAndCount() {
        val coach = coach("陈教练")
        val activity = publish(coach, "骑行")
        val user = TestBackend.newUser("骑行者")
        TestBackend.signIn(user)
        val journey = completedJourney(user, coach, activity)
        // KEY_IS_COACH_COMMENT false makes this a user's review of the coach for this journey.
        val intent = Intent(app, CommentSubmitActivity::class.java)
            .putExtra("orderName", activity.name).putExtra("activityId", activity.id).putExtra("journeyId", journey.id)
            .putExtra("userName", "陈教练").putExtra("userId", coach.userId).putExtra("KEY_IS_COACH_COMMENT", false)
        val screen = Robolectric.buildActivity(CommentSubmitActivity::class.java, intent).setup().get()
        assertEquals("行程: 骑行", screen.findViewById<TextView>(R.id.course_name).text.toString())
        val submit = screen.findViewById<View>(com.pelleza.common.R.id.pelleza_title_bar_action_btn)

        // Text first, then stars.
        click(submit)
        // An empty text is refused before the stars are checked.
        assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast())
        screen.findViewById<EditText>(R.id.comment_content).setText("很专业，路线安排得好")
        click(submit)
        assertEquals("请填写评分", ShadowToast.getTextOfLatestToast())
        // Child 3 of the rating view gives a score of 4, as the stored record shows.
        click(screen.findViewById<ViewGroup>(R.id.rating_view).getChildAt(3))
        click(submit)
        // The screen finishes on success, and the toast then says so.
        waitFor("the submit") { screen.isFinishing }
        assertEquals("评价提交成功", ShadowToast.getTextOfLatestToast())
        val stored = part(CommentData::class.java) { CommentData() }.comments.values.single { it.toUserId == coach.userId }
        assertEquals(4f, stored.score)
        assertEquals(user.userId, stored.fromUserId)
        assertFalse(stored.isAnonymous)
        // The coach's only review sets their rating to 4.
        assertEquals(4f, coach.rating)

        val profile = openProfile(coach.userId)
        waitFor("the count") { profile.findViewById<TextView>(R.id.reviewsTitle).text == "评价（1）" }
        waitFor("the comment") { profile.findViewById<RecyclerView>(R.id.reviews).adapter!!.itemCount == 1 }
        val row = rows(profile.findViewById(R.id.reviews)).single()
        // The row holds the writer's name, the activity name and the text.
        assertTrue(row.containsAll(listOf("骑行者", "骑行", "很专业，路线安排得好")))
        // Booked: chat is open, and a tip can be given.
        assertEquals("私聊", profile.findViewById<Button>(R.id.chatBtn).text.toString())
        click(profile.findViewById(R.id.chatBtn))
        val chat = nextStarted()
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        assertEquals(coach.userId, chat.getLongExtra("userId", 0))
        // The tip button shows AlertPraiseDialog tagged with the coach's id.
        click(profile.findViewById(R.id.donateBtn))
        assertTrue(profile.supportFragmentManager.findFragmentByTag("${coach.userId}") is AlertPraiseDialog)

        /** Submits [text] with one star on a new screen for the same journey, which the app must report as failed. */
        fun submitFails(text: String) {
            // The same intent, and so the same journey id, as the first submit.
            val screen = Robolectric.buildActivity(CommentSubmitActivity::class.java, intent).setup().get()
            screen.findViewById<EditText>(R.id.comment_content).setText(text)
            // Child 0 gives a single star.
            click(screen.findViewById<ViewGroup>(R.id.rating_view).getChildAt(0))
            click(screen.findViewById(com.pelleza.common.R.id.pelleza_title_bar_action_btn))
            waitFor("the failure of $text") { screen.isFinishing }
            assertEquals("评价提交失败，请稍后重试", ShadowToast.getTextOfLatestToast())
        }

        // The same journey can't be reviewed twice: the server refuses and the screen says so.
        submitFails("再评一次")
        // The second submit left exactly one review of the coach in the store.
        assertEquals(1, part(CommentData::class.java) { CommentData() }.comments.values.count { it.toUserId == coach.userId })

        // With the session gone the server answers 401: the screen says the submit failed.
        sessionEnds(user)
        submitFails("会话过期后")
    }

    @Test
    fun aCoachsAnonymousReviewShowsOnTheUsersPlainProfile() {
        val coach = coach("王教练")
        val activity = publish(coach, "剧本杀")
        val user = TestBackend.newUser("玩家").apply { city = "上海市" }
        TestBackend.signIn(coach)
        val journey = completedJourney(user, coach, activity)
        val intent = Intent(app, CommentSubmitActivity::class.java)
            .putExtra("orderName", activity.name).putExtra("activityId", activity.id).putExtra("journeyId", journey.id)
            .putExtra("userName", "玩家").putExtra("userId", user.userId).putExtra("KEY_IS_COACH_COMMENT", true)
        val screen = Robolectric.buildActivity(CommentSubmitActivity::class.java, intent).setup().get()
        screen.findViewById<EditText>(R.id.comment_content).setText("准时守约")
        // Child 4 gives five stars.
        click(screen.findViewById<ViewGroup>(R.id.rating_view).getChildAt(4))
        click(screen.findViewById(com.pelleza.common.R.id.pelleza_title_bar_action_btn))
        waitFor("the submit") { screen.isFinishing }
        // Both the user's rating and the journey's coach-to-user rating become 5.
        assertEquals(5f, user.userRating)
        assertEquals(5f, journey.coach2UserRating)

        val profile = Robolectric.buildActivity(UserProfileActivity::class.java,
            Intent(app, UserProfileActivity::class.java).putExtra("key_user_id", user.userId)).setup().get()
        waitFor("the profile") { profile.findViewById<TextView>(R.id.textViewUsername).text == "玩家" }
        waitFor("the count") { profile.findViewById<TextView>(R.id.reviewsTitle).text == "评价（1）" }
        waitFor("the comment") { profile.findViewById<RecyclerView>(R.id.reviews).adapter!!.itemCount == 1 }
        assertEquals("5.0", profile.findViewById<TextView>(R.id.textViewRating).text.toString())
        assertEquals(View.GONE, profile.findViewById<View>(R.id.comments_empty_view).visibility)
        // The coach's review shows under the anonymous name, with its text.
        assertTrue(rows(profile.findViewById(R.id.reviews)).single().containsAll(listOf("匿名用户", "准时守约")))
        // The user and the coach share a journey, so chat is open here too.
        assertEquals("私聊", profile.findViewById<Button>(R.id.chatBtn).text.toString())
    }

    @Test
    fun aReportWithTwoImagesReachesTheServerWithTheirUploadedUrls() {
        (app as CoduckApplication).initAfterPrivacyAgree()
        val coach = coach("被举报的")
        val me = viewer()
        val profile = openProfile(coach.userId)
        // Opens the profile's action popup and chooses report, which starts ReportActivity.
        click(profile.findViewById(R.id.profile_action_btn))
        clickShown(R.id.profile_popup_report_btn)
        val intent = nextStarted()
        assertEquals(ReportActivity::class.java.name, intent.component!!.className)

        val report = Robolectric.buildActivity(ReportActivity::class.java, intent).setup().get()
        val submit = report.findViewById<View>(com.pelleza.common.R.id.pelleza_title_bar_action_btn)
        // Submit stays disabled until a reason is typed.
        assertFalse(submit.isEnabled)
        report.findViewById<EditText>(R.id.report_reason_edit).setText("发布虚假信息")
        assertTrue(submit.isEnabled)
        grantMediaPermissions()
        val media = report.findViewById<RecyclerView>(R.id.media_list_rv)
        // Each pick uploads one image and adds it to the list; waitFor polls until the list holds
        // n.
        for (n in 1..2) {
            pickImage(report.findViewById(R.id.report_upload_btn), "proof$n.png")
            waitFor("upload $n") { media.adapter?.itemCount == n }
        }
        assertEquals(View.VISIBLE, media.visibility)

        click(submit)
        waitFor("the report") { report.isFinishing }
        assertEquals("投诉成功", ShadowToast.getTextOfLatestToast())
        // The stored report names this viewer as the reporter and the coach as the one reported.
        val stored = part(OpsData::class.java) { OpsData() }.reports.single { it.reporterUserId == me.userId }
        assertEquals(coach.userId, stored.reportedUserId)
        assertEquals("发布虚假信息", stored.reason)
        assertEquals(2, stored.media.size)
        val endpoint = TestBackend.backend.objectsEndpoint
        for (m in stored.media) {
            assertEquals("image", m["mediaType"])
            // Each URL starts with the objects endpoint. The object at the URL minus ossEndpoint
            // exists in the store, so the upload took place.
            assertTrue(m["mediaUrl"]!!, m["mediaUrl"]!!.startsWith("$endpoint/"))
            assertTrue(store.objects.containsKey(m["mediaUrl"]!!.removePrefix(TestBackend.backend.ossEndpoint)))
        }
    }

    @Test
    fun aRemovedProofImageLeavesTheListAndARefusedReportKeepsTheScreen() {
        (app as CoduckApplication).initAfterPrivacyAgree()
        val me = viewer()
        val report = Robolectric.buildActivity(ReportActivity::class.java,
            Intent(app, ReportActivity::class.java).putExtra("KEY_REPORTED_UID", me.userId)).setup().get()
        grantMediaPermissions()
        val media = report.findViewById<RecyclerView>(R.id.media_list_rv)
        pickImage(report.findViewById(R.id.report_upload_btn), "gone.png")
        waitFor("the upload") { media.adapter?.itemCount == 1 }
        // Laid out so the uploaded item has a child view to click.
        rows(media)
        // The delete button removes the item at once, with no server wait.
        click(media.getChildAt(0).findViewById(R.id.report_media_delete_btn))
        assertEquals(0, media.adapter!!.itemCount)

        // Reporting oneself is refused by the server.
        report.findViewById<EditText>(R.id.report_reason_edit).setText("测试")
        // The refusal keeps the screen open, and no report from this user is stored.
        click(report.findViewById(com.pelleza.common.R.id.pelleza_title_bar_action_btn))
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "投诉失败，请稍后重试" }
        assertFalse(report.isFinishing)
        assertTrue(part(OpsData::class.java) { OpsData() }.reports.none { it.byUserId == me.userId })
    }

    @Test
    fun blockThenUnblockChangesTheActionPopupAndTheBlacklist() {
        val coach = coach("烦人")
        val me = viewer()
        signInToIm(me)
        val profile = openProfile(coach.userId)
        val mine = me.userId.toString()
        val theirs = coach.userId.toString()

        click(profile.findViewById(R.id.profile_action_btn))
        // Before any block the popup offers blocking.
        assertEquals("拉黑", findShown<TextView>(R.id.profile_popup_block_btn_text)!!.text.toString())
        clickShown(R.id.profile_popup_block_btn)
        // Cancelling the confirm leaves the blacklist alone.
        clickShown(R.id.popup_action_cancel_btn)
        assertFalse(ImStore.isInBlackList(mine, theirs))

        click(profile.findViewById(R.id.profile_action_btn))
        clickShown(R.id.profile_popup_block_btn)
        clickShown(R.id.popup_action_confirm_btn)
        // The block reaches ImStore asynchronously, so waitFor polls for both the blacklist entry
        // and the toast.
        waitFor("the block") { ImStore.isInBlackList(mine, theirs) && ShadowToast.getTextOfLatestToast() == "用户已拉黑" }
        // IMManager's own check agrees with the store.
        assertTrue(IMManager.isBlackList(coach.userId))

        click(profile.findViewById(R.id.profile_action_btn))
        // Once blocked, the same popup item offers to unblock.
        assertEquals("解除拉黑", findShown<TextView>(R.id.profile_popup_block_btn_text)!!.text.toString())
        clickShown(R.id.profile_popup_block_btn)
        clickShown(R.id.popup_action_confirm_btn)
        waitFor("the unblock") { !ImStore.isInBlackList(mine, theirs) && ShadowToast.getTextOfLatestToast() == "用户已解除拉黑" }

        click(profile.findViewById(R.id.profile_action_btn))
        // After the unblock the item offers blocking again.
        assertEquals("拉黑", findShown<TextView>(R.id.profile_popup_block_btn_text)!!.text.toString())
    }

    @Test
    fun opsRecommendFromTheProfilesAdminPopup() {
        val coach = coach("待推荐")
        val ops = TestBackend.newUser("运营").apply { adminType = 1 }
        TestBackend.signIn(ops)
        // Ops rights are set locally as well, before the profile is opened.
        UserStatusManager.updateAdminType(1)
        val profile = openProfile(coach.userId)

        click(profile.findViewById(R.id.profile_action_btn))
        // The ops popup has no block item.
        assertNull(findShown<View>(R.id.profile_popup_block_btn))
        clickShown(R.id.profile_popup_recommend_btn)
        // Recommending sets the coach's backend record to 1 and shows a success toast.
        waitFor("recommended") { coach.recommendStatus == 1 && ShadowToast.getTextOfLatestToast() == "操作成功" }

        click(profile.findViewById(R.id.profile_action_btn))
        clickShown(R.id.profile_popup_unrecommend_btn)
        // Unrecommending sets it back to 0.
        waitFor("unrecommended") { coach.recommendStatus == 0 }
    }

    @Test
    fun theFeedsOpsPopupFromALongPressedAvatarChangesTheRecommendation() {
        // Status, rating, an activity and the schedule flag are set so that, as the test expects,
        // the coach appears in the home feed.
        val coach = coach("首页推荐").apply { recommendStatus = 2; rating = 5f }
        publish(coach, "首页网球")
        synchronized(store) { store.part(ScheduleData::class.java) { ScheduleData() }.autoSchedule[coach.userId] = true }
        val ops = TestBackend.newUser("运营").apply { adminType = 1 }
        TestBackend.signIn(ops)
        UserStatusManager.updateAdminType(1)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val feed = main.findViewById<RecyclerView>(R.id.home_feed_list_view)
        waitFor("the feed") { (feed.adapter?.itemCount ?: 0) > 0 }
        fun longPressAvatar() {
            // Lays the feed out, finds the coach's row by name and long-presses its avatar.
            rows(feed)
            val row = (0 until feed.childCount).map { feed.getChildAt(it) }
                .single { it.findViewById<TextView>(R.id.user_name_view).text == "首页推荐" }
            assertTrue(row.findViewById<View>(R.id.imageViewProfile).performLongClick())
            ShadowLooper.idleMainLooper()
        }

        longPressAvatar()
        clickShown(R.id.popup_ops_remove_recommend_btn)
        // Removing the recommendation sets the status to 0, and the popup then closes.
        waitFor("unrecommended") { coach.recommendStatus == 0 && ShadowToast.getTextOfLatestToast() == "操作成功" }
        assertNull(findShown<View>(R.id.popup_ops_recommend_btn))

        // Without ops rights on the server the popup stays and shows the refusal.
        ops.adminType = 0
        // The server now refuses, so the status stays 0 and the popup stays until it is cancelled.
        longPressAvatar()
        clickShown(R.id.popup_ops_recommend_btn)
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "无运营权限" }
        assertEquals(0, coach.recommendStatus)
        clickShown(R.id.popup_ops_cancel_btn)
    }

    @Test
    fun theMediaPreviewOpensAtTheTappedItem() {
        val coach = coach()
        // The second of three album items is the video.
        val video = addMedia(coach, "image", "video", "image")[1]
        // The video's URL answers with a real clip (1 s, 64x64 H.264), so the player's extractor reads it.
        synchronized(store) {
            // Stored under the URL minus ossEndpoint, the same key the report test reads uploads
            // from.
            store.objects[video.mediaUrl.removePrefix(TestBackend.backend.ossEndpoint)] =
                javaClass.getResourceAsStream("/clip.mp4")!!.readBytes()
        }
        viewer()
        val profile = openProfile(coach.userId)
        val album = profile.findViewById<RecyclerView>(R.id.albumsView)
        // Lays the album out, then taps the second item's cover.
        rows(album)
        click(album.getChildAt(1).findViewById(R.id.coverInfo))
        val intent = nextStarted()
        assertEquals(MediaPreviewActivity::class.java.name, intent.component!!.className)
        // The preview opens at index 1, the tapped item.
        assertEquals(1, intent.getIntExtra("current_index", -1))

        val preview = Robolectric.buildActivity(MediaPreviewActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val pager = preview.findViewById<ViewPager2>(R.id.viewPager)
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals(1, pager.currentItem)
        // Only the current page's fragment is resumed, so it is the page on screen.
        fun shownPage() = preview.supportFragmentManager.fragments.single { it.isResumed }.requireView()
        assertEquals(View.VISIBLE, shownPage().findViewById<View>(R.id.playerView).visibility)
        assertEquals(View.GONE, shownPage().findViewById<View>(R.id.imageView).visibility)
        val player = shownPage().findViewById<PlayerView>(R.id.playerView).player!!
        // Waits for either a known duration or an error, so a bad clip fails at the assert below
        // instead of timing out.
        waitFor("the clip's length") { player.duration != C.TIME_UNSET || player.playerError != null }
        assertNull(player.playerError)
        // The clip lasts one second, 1000 ms.
        assertEquals(1000L, player.duration)
        // Swiping on shows the next photo.
        pager.setCurrentItem(2, false)
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, shownPage().findViewById<View>(R.id.imageView).visibility)
        assertEquals(View.GONE, shownPage().findViewById<View>(R.id.playerView).visibility)
        // A tap on the page closes the preview.
        click(shownPage())
        assertTrue(preview.isFinishing)
    }

    @Test
    fun opsLongPressDeletesTheItemShownEvenAfterAnEarlierDelete() {
        val coach = coach()
        val media = addMedia(coach, "image", "image", "image")
        val ops = TestBackend.newUser("运营").apply { adminType = 1 }
        TestBackend.signIn(ops)
        UserStatusManager.updateAdminType(1)
        val profile = openProfile(coach.userId)
        val album = profile.findViewById<RecyclerView>(R.id.albumsView)
        rows(album)

        fun deleteFirst() {
            // A long press by an ops user opens the delete confirm for that item.
            assertTrue(album.getChildAt(0).findViewById<View>(R.id.coverInfo).performLongClick())
            ShadowLooper.idleMainLooper()
            clickShown(R.id.popup_delete_confirm_btn)
        }
        deleteFirst()
        // The first item is marked DELETED on the backend, and the adapter shrinks from 3 to 2.
        waitFor("the first delete") { media[0].status == "DELETED" && album.adapter!!.itemCount == 2 }
        // One second passes, so the next click clears the throttle.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        rows(album)

        // The item now first is the second one: tapping previews it, a long press deletes it.
        click(album.getChildAt(0).findViewById(R.id.coverInfo))
        // After the delete, the preview index counts from the new first item.
        assertEquals(0, nextStarted().getIntExtra("current_index", -1))
        deleteFirst()
        waitFor("the second delete") { media[1].status == "DELETED" && album.adapter!!.itemCount == 1 }
        // The third item is untouched.
        assertEquals("PUBLIC", media[2].status)
    }

    @Test
    fun theHeadPictureOpensFullScreen() {
        // A head picture URL under the objects endpoint.
        val coach = coach().apply { headPic = "${TestBackend.backend.objectsEndpoint}/head/${userId}.png" }
        viewer()
        val profile = openProfile(coach.userId)
        click(profile.findViewById(R.id.imageViewAvatar))
        val intent = nextStarted()
        assertEquals(PhotoViewActivity::class.java.name, intent.component!!.className)
        // Only the prefix is checked, so any suffix the app adds to the URL is allowed.
        assertTrue(intent.getStringExtra("IMAGE_URL")!!.startsWith(coach.headPic!!))
        val photo = Robolectric.buildActivity(PhotoViewActivity::class.java, intent).setup().get()
        // The photo view allows zoom up to 5×.
        assertEquals(5f, photo.findViewById<com.github.chrisbanes.photoview.PhotoView>(R.id.photo_view).maximumScale)
        click(photo.findViewById(R.id.back_btn))
        assertTrue(photo.isFinishing)
    }

    @Test
    fun ownProfileShowsOnlyTheCityAndAnUnknownUserOnlyAToast() {
        val me = coach("自己")
        TestBackend.signIn(me)
        val own = openProfile(me.userId)
        // On one's own profile only the city shows, with no distance.
        assertEquals("上海市", own.findViewById<TextView>(R.id.locationText).text.toString())

        val missing = Robolectric.buildActivity(ProfileActivity::class.java,
            Intent(app, ProfileActivity::class.java).putExtra("key_user_id", 999_999L)).setup().get()
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "用户不存在" }
        // The header keeps the layout's placeholder.
        assertEquals("用户名", missing.findViewById<TextView>(R.id.textViewUsername).text.toString())
    }
}
