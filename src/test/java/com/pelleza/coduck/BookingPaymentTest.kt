/*
 * Robolectric tests that drive the booking, owner, tip and repayment screens end to end against
 * TestBackend's store and the FusedPayApiFactory pay SDK. A test writes its records into the store
 * under the store's lock, opens each next screen from the intent the previous one recorded, and
 * runs the main looper through settle until the expected view, toast or record appears. The pay
 * SDK's paid or unpaid answer and its recorded requests are reset around every test. Results are
 * read from screen text, toasts, recorded pay requests and the journey and praise records in the
 * store.
 */
package com.pelleza.coduck

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import backend.ActivityData
import backend.ActivityRec
import backend.JourneyData
import backend.JourneyRec
import backend.PayData
import backend.PraiseRec
import backend.PriceRec
import backend.ScheduleData
import backend.User
import backend.VenueRec
import backend.payNotice
import com.kuaiqian.fusedpay.sdk.FusedPayApiFactory
import com.pelleza.coduck.api.activity.ActivityEntity
import com.pelleza.coduck.business.RemoteConfig
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.business.activity.MyActivitiesActivity
import com.pelleza.coduck.business.activity.PublishActivityActivity
import com.pelleza.coduck.business.journey.MyJourneysActivity
import com.pelleza.coduck.business.location.AddressSelectActivity
import com.pelleza.coduck.business.location.AddressSelectResult
import com.pelleza.coduck.business.order.AlertPraiseDialog
import com.pelleza.coduck.business.order.OrderActivity
import com.pelleza.coduck.business.order.OrderOptionButton
import com.pelleza.coduck.business.profile.activity.ProfileCourseAdapter
import com.pelleza.coduck.common.payment.PayResultActivity
import com.pelleza.common.LiveDataBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Before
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
class BookingPaymentTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val store get() = TestBackend.store

    /**
     * Runs both before and after each test; the tests that expect no recorded requests, count them
     * from one, or rely on the unpaid answer depend on this reset.
     */
    @Before
    @After
    fun unpaidAgain() = FusedPayApiFactory.resetForTests()

    /** Runs the main looper with the clock moving (the app posts delayed work) until [done]. */
    private fun settle(what: String, done: () -> Boolean) = waitFor(what) {
        // Each poll moves the looper's clock 50 ms, so delayed posts, such as the selectors built
        // 200 ms after the details, come due within a few polls.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        done()
    }

    /**
     * Same format as a journey's startDate, which the tests compare against; Locale.US keeps the
     * digits plain ASCII.
     */
    private fun tomorrow(): String = SimpleDateFormat("yyyy/MM/dd", Locale.US)
        .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }.time)

    /**
     * A coach at 人民广场 whose days the system opens, with one activity: 1 or 2 hours, at 人民广场,
     * 世纪公园 (about 7.6 km off) or a place the user picks.
     */
    private fun coachWithActivity(): Pair<User, ActivityRec> = synchronized(store) {
        // The coach stands at 人民广场's coordinates; the distances the tests quote, such as 7.6 km to
        // 世纪公园, are measured from here.
        val coach = TestBackend.newUser("羽球教练", coach = true).apply { lat = 31.2304; lng = 121.4737; city = "上海市" }
        // Marks this coach's days as open; the refusal test sets it back to false to make an order
        // fail.
        store.part(ScheduleData::class.java) { ScheduleData() }.autoSchedule[coach.userId] = true
        val data = store.part(ActivityData::class.java) { ActivityData() }
        // nextId++ gives each new activity its own id even though tests keep adding to the same
        // store.
        val a = ActivityRec(data.nextId++, coach.userId).apply {
            name = "羽毛球陪练"; activityTags = listOf("羽毛球"); content = "陪打陪练，新手友好"; status = "ONGOING"
            prices = listOf(PriceRec(100.0, "1小时"), PriceRec(180.0, "2小时"))
            // Order matters: the tests pick venues by index, 0 for 人民广场, 1 for 世纪公园 and 2 for the
            // option where the user picks a place.
            venues = listOf(VenueRec("人民广场", 31.2304, 121.4737), VenueRec("世纪公园", 31.2149, 121.5519), VenueRec("不限场地", 0.0, 0.0))
        }
        data.activities[a.id] = a
        coach to a
    }

    private fun journeysOf(user: User) = synchronized(store) {
        // Read under the store's lock and filtered to this user, so only journeys this test's user
        // made are counted.
        store.part(JourneyData::class.java) { JourneyData() }.journeys.values.filter { it.userId == user.userId }
    }

    private fun praisesOf(user: User): List<PraiseRec> = synchronized(store) {
        // Tips are matched by their sender, so praises sent by other users in the store are left
        // out.
        store.part(PayData::class.java) { PayData() }.praises.values.filter { it.fromUserId == user.userId }
    }

    /** A plain screen to host what a profile hosts (the profile screen has its own tests). */
    private fun host(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** The booking screen as a coach's profile opens it: its activity card's cover, through ProfileCourseAdapter. */
    private fun openFromProfile(coach: User, a: ActivityRec): OrderActivity {
        val host = host()
        val card = ActivityEntity().apply { id = a.id; name = a.name }
        // Built the way a coach's profile builds it: the coach's id and name and one card carrying
        // the activity's id and name.
        val adapter = ProfileCourseAdapter(host, coach.userId, coach.userName!!, listOf(card))
        // A bare FrameLayout stands in as parent and 0 as view type, so the holder is created and
        // bound without a RecyclerView.
        val holder = adapter.createViewHolder(FrameLayout(host), 0)
        adapter.bindViewHolder(holder, 0)
        // Clicking the cover only records a start under Robolectric; startNext then builds the
        // OrderActivity from that recorded intent.
        holder.imageView.performClick()
        return startNext(OrderActivity::class.java)
    }

    /** Builds the activity the app last started, which must be a [cls]. */
    private fun <T : android.app.Activity> startNext(cls: Class<T>): T {
        // nextStartedActivity takes the recorded intent off the queue, so each call sees the start
        // after the one before.
        val intent = shadowOf(app).nextStartedActivity
        // Compared by class name, so a wrong start, or none at all, fails here with both names
        // shown.
        assertEquals(cls.name, intent?.component?.className)
        // setup takes the activity through create, start and resume to visible, as a real launch
        // would.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun <T : View> OrderActivity.view(id: Int): T = findViewById(id)
    private fun OrderActivity.group(id: Int): ViewGroup = findViewById(id)
    private fun OrderActivity.bookText() = view<Button>(R.id.book_btn).text.toString()

    /** Waits for the details and the selectors (built 200 ms after), then picks the venue at [venue]. */
    private fun OrderActivity.loadedAtVenue(venue: Int): OrderActivity {
        // The venue is clicked by index, so both selectors must have their children first.
        settle("the selectors") { group(R.id.duration_selector).childCount > 0 && group(R.id.date_selector).childCount > 0 }
        group(R.id.location_selector).getChildAt(venue).performClick()
        // The book button stays disabled until the price for the picked venue arrives; waiting on
        // it keeps later text checks from reading an old price.
        settle("the server's price") { view<Button>(R.id.book_btn).isEnabled }
        return this
    }

    /** Books with the default Alipay channel and returns the pay result screen the SDK opens. */
    private fun OrderActivity.bookAndPay(): PayResultActivity {
        view<Button>(R.id.book_btn).performClick()
        // The payment sheet appears after the click, not during it, so its confirm button is
        // waited for before being clicked.
        settle("the payment sheet") { findShown<View>(R.id.confirm_btn) != null }
        findShown<View>(R.id.confirm_btn)!!.performClick()
        // peek leaves the intent in the queue, so startNext can take and check it next.
        settle("the pay SDK's callback") { shadowOf(app).peekNextStartedActivity() != null }
        return startNext(PayResultActivity::class.java)
    }

    private fun PayResultActivity.tips() = findViewById<TextView>(R.id.pay_result_tips).text.toString()

    /** Clicks [v] as a person taps: the toggle groups post their check changes, which land before the next tap. */
    private fun tap(v: View) {
        v.performClick()
        // Without a duration this runs only the tasks already due, so the posted check changes
        // land but delayed work is not moved forward.
        ShadowLooper.idleMainLooper()
    }

    /** The venue picker that the place-of-one's-own option opened, confirming [place] as its confirm posts it. */
    private fun pickerConfirms(place: String, lat: Double, lng: Double): Intent {
        // The picker screen itself is never built; the test only checks that it was started and
        // answers in its place.
        val picker = shadowOf(app).nextStartedActivity
        assertEquals(AddressSelectActivity::class.java.name, picker.component?.className)
        // The answer is posted on LiveDataBus under the picker's result key and carries back the
        // token from the picker's intent, so it is matched to this request.
        LiveDataBus.with(AddressSelectActivity.KEY_RESULT_ADDRESS_SELECT, AddressSelectResult::class.java).value =
            AddressSelectResult(place, lat, lng, picker.getStringExtra(AddressSelectActivity.KEY_ADDRESS_SELECT_TOKEN)!!)
        // Returned so a caller can check what the picker was opened with, such as the name of the
        // place picked before.
        return picker
    }

    @Test
    fun bookingPicksDurationDateTimeAndVenueAndTheUnpaidAnswerLeavesTheJourneyUnpaid() {
        val (coach, a) = coachWithActivity()
        val me = TestBackend.newUser("订场用户")
        TestBackend.signIn(me)
        // Venue 0 is 人民广场, the coach's own spot, so no travel fee is added at first.
        val order = openFromProfile(coach, a).loadedAtVenue(0)
        // The first duration is selected on opening: a start time is chosen and the price is the 1-hour one.
        assertEquals("¥100", order.view<TextView>(R.id.price_detail_activity).text.toString())
        assertEquals("立即预约 ¥100", order.bookText())

        val dates = order.group(R.id.date_selector)
        // Tomorrow is picked by its 明天 label; the journey's startDate is later compared with
        // tomorrow().
        tap((0 until dates.childCount).map { dates.getChildAt(it) as OrderOptionButton }.first { it.text == "明天" })
        // The third start time, which the time detail then shows as a slot ending 11:00-13:00 once
        // 2 hours are picked.
        tap(order.group(R.id.time_selector).getChildAt(2))
        // The second duration, 2 hours at ¥180.
        tap(order.group(R.id.duration_selector).getChildAt(1))
        tap(order.group(R.id.location_selector).getChildAt(1))
        // ¥190 is the 2-hour ¥180 plus a ¥10 travel fee for 世纪公园, about 7.6 km from the coach.
        settle("the price at 世纪公园") { order.bookText() == "立即预约 ¥190" }
        assertEquals("¥180", order.view<TextView>(R.id.price_detail_activity).text.toString())
        assertEquals("¥10", order.view<TextView>(R.id.price_detail_traffic).text.toString())
        assertTrue(order.view<TextView>(R.id.time_detail_activity).text.toString().endsWith("11:00-13:00"))

        // A place of one's own: 复兴公园 (1.5 km off, no travel fee), then changed to 上海体育场 (6.3 km off).
        val own = order.group(R.id.location_selector).getChildAt(2)
        // The own-place option opens the venue picker instead of choosing a fixed venue.
        tap(own)
        pickerConfirms("复兴公园", 31.2175, 121.4692)
        // 复兴公园 is about 1.5 km from the coach, so the price falls back to the bare ¥180.
        settle("the price at 复兴公园") { order.bookText() == "立即预约 ¥180" }
        // The option's own action button opens the picker again to change the place.
        tap(own.findViewById(R.id.location_option_custom_action_btn))
        val change = pickerConfirms("上海体育场", 31.1833, 121.4374)
        // The second picker is opened with the first pick as its starting name.
        assertEquals("复兴公园", change.getStringExtra(AddressSelectActivity.KEY_INIT_ADDRESS_NAME))
        // At about 6.3 km the travel fee is ¥8, so 180 + 8 = 188.
        settle("the price at 上海体育场") { order.bookText() == "立即预约 ¥188" }
        assertEquals("¥8", order.view<TextView>(R.id.price_detail_traffic).text.toString())

        // testOnlyAnswerPaid is left as reset, so the SDK answers unpaid and the result screen
        // reports a failure.
        val result = order.bookAndPay()
        assertTrue(result.tips(), result.tips().startsWith("支付失败"))
        // single: exactly one journey was made for this user by the booking, and the unpaid answer
        // leaves its status at CREATE.
        val j = journeysOf(me).single()
        assertEquals(listOf(a.id, coach.userId, "CREATE"), listOf(j.activityId, j.coachId, j.status))
        // Every choice made above reaches the record: tomorrow, 11 to 13, 上海体育场, ¥188 and A2, the
        // pay type for the default Alipay channel.
        assertEquals(listOf(tomorrow(), 11, 13, "上海体育场", 188.0, "A2"),
            listOf(j.startDate, j.startTime, j.endTime, j.location, j.price, j.payType))
        // Moving 1600 ms lets the result screen's delayed close run, and the booking screen
        // finishes with it.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS)
        assertTrue(result.isFinishing)
        assertTrue(order.isFinishing)
    }

    @Test
    fun thePaidAnswerMakesTheJourneyPaid() {
        val (coach, a) = coachWithActivity()
        val me = TestBackend.newUser()
        TestBackend.signIn(me)
        // Set before booking so the SDK answers paid; the reset after the test clears it again.
        FusedPayApiFactory.testOnlyAnswerPaid = true
        val result = openFromProfile(coach, a).loadedAtVenue(0).bookAndPay()
        assertEquals("支付成功", result.tips())
        // The paid answer moves the one journey from CREATE to PAYMENT_COMPLETED.
        assertEquals("PAYMENT_COMPLETED", journeysOf(me).single().status)
    }

    @Test
    fun aPickedPlaceTooFarFromTheCoachCannotBeBooked() {
        val (coach, a) = coachWithActivity()
        TestBackend.signIn(TestBackend.newUser())
        val order = openFromProfile(coach, a).loadedAtVenue(0)
        // Option 2 is the own-place option, which starts the venue picker.
        tap(order.group(R.id.location_selector).getChildAt(2))
        // A place in 苏州, about 80 km away.
        pickerConfirms("苏州中心", 31.3170, 120.6690)
        // Here the server's answer is a refusal, not a price, and the button shows it instead of a
        // total.
        settle("the server's answer") { order.bookText() == "超出范围" }
        assertFalse(order.view<Button>(R.id.book_btn).isEnabled)
        // The activity's own price stays the 1-hour ¥100; only the travel line shows the refusal.
        assertEquals("¥100", order.view<TextView>(R.id.price_detail_activity).text.toString())
        assertEquals("超出范围", order.view<TextView>(R.id.price_detail_traffic).text.toString())
    }

    @Test
    fun ordersTheServerRefusesShowWhyAndLeaveNoJourney() {
        val (coach, a) = coachWithActivity()
        val me = TestBackend.newUser()
        TestBackend.signIn(me)
        val order = openFromProfile(coach, a).loadedAtVenue(0)
        // The coach's time is no longer open when the order comes.
        synchronized(store) { store.part(ScheduleData::class.java) { ScheduleData() }.autoSchedule[coach.userId] = false }
        // The details and price were fetched while the time was open, so the refusal comes only
        // when the order is placed.
        order.view<Button>(R.id.book_btn).performClick()
        settle("the payment sheet") { findShown<View>(R.id.confirm_btn) != null }
        findShown<View>(R.id.confirm_btn)!!.performClick()
        // Matching the exact toast proves the server's reason is shown as it was sent.
        settle("the refusal") { ShadowToast.getTextOfLatestToast() == "所选时间已被预约或未开放，请重新选择" }
        assertTrue(journeysOf(me).isEmpty())
        // No result screen was started and no pay request was sent: the refusal ends the flow
        // before the SDK is reached.
        assertNull(shadowOf(app).peekNextStartedActivity())
        assertTrue(FusedPayApiFactory.recordedRequests().isEmpty())
    }

    @Test
    fun aCoachCannotBookTheirOwnActivity() {
        val (coach, a) = coachWithActivity()
        TestBackend.signIn(coach)
        val order = openFromProfile(coach, a).loadedAtVenue(0)
        // The check runs on the click itself, before any sheet: the toast shows and the booking
        // screen closes at once.
        order.view<Button>(R.id.book_btn).performClick()
        assertEquals("不能预约自己的活动", ShadowToast.getTextOfLatestToast())
        assertTrue(order.isFinishing)
        // No payment sheet was opened.
        assertNull(findShown<View>(R.id.confirm_btn))
    }

    @Test
    fun theOwnerClosesAndReopensAnActivityAndMyActivitiesFollows() {
        val (coach, a) = coachWithActivity()
        TestBackend.signIn(coach)
        // Signed in as the coach, this list shows the coach's one activity.
        val list = Robolectric.buildActivity(MyActivitiesActivity::class.java).setup().get()
        val cards = list.findViewById<RecyclerView>(R.id.my_activities_list_view)
        // findViewById returns the first match, which is the only card here.
        fun status() = cards.findViewById<TextView>(R.id.activity_status_view)?.text?.toString()
        fun openMine(): OrderActivity {
            cards.findViewById<View>(R.id.activity_cover).performClick()
            val order = startNext(OrderActivity::class.java)
            // An owner gets the edit buttons in place of the book button, and they show only once
            // the details have loaded.
            settle("the owner's buttons") { order.view<View>(R.id.my_activity_edit_container).visibility == View.VISIBLE }
            assertEquals(View.GONE, order.view<View>(R.id.book_btn).visibility)
            return order
        }
        // A fresh activity is ONGOING, which the list shows as 开放中.
        settle("my activity") { status() == "开放中" }

        val closing = openMine()
        val statusBtn = closing.view<Button>(R.id.my_activity_status_btn)
        assertEquals("关闭活动", statusBtn.text.toString())
        // Closing sets the stored record to CLOSED, shows a toast, finishes the screen and the
        // list then shows 待开放.
        statusBtn.performClick()
        settle("the list after closing") { status() == "待开放" }
        // a is the same object the store keeps, so the backend's change is seen on it directly.
        assertEquals("CLOSED", a.status)
        assertEquals("活动已关闭", ShadowToast.getTextOfLatestToast())
        assertTrue(closing.isFinishing)

        val opening = openMine()
        // With the activity closed, the same button now offers to reopen it.
        assertEquals("开启活动", opening.view<Button>(R.id.my_activity_status_btn).text.toString())
        opening.view<Button>(R.id.my_activity_status_btn).performClick()
        settle("the list after opening") { status() == "开放中" }
        assertEquals("ONGOING", a.status)

        // A third open of the owner's screen, this time to edit.
        openMine().view<Button>(R.id.my_activity_edit_btn).performClick()
        val edit = shadowOf(app).nextStartedActivity
        assertEquals(PublishActivityActivity::class.java.name, edit.component?.className)
        // The editor is opened in edit mode with the activity passed as JSON, so its name is found
        // in the text.
        assertTrue(edit.getBooleanExtra("is_edit_mode", false))
        assertTrue(edit.getStringExtra("edit_my_activity_info")!!.contains("\"name\":\"羽毛球陪练\""))
    }

    /** Opens the tip sheet for [coach] as the profile's tip button does. */
    private fun tipSheet(coach: User) {
        // The signed-in user's id is the sender, with 0 when nobody is signed in; every test here
        // signs in first.
        AlertPraiseDialog.popup(host(), UserStatusManager.userId.value ?: 0L, coach.userId, coach.userName!!)
        // money_0, the first preset, shows only once the sheet is up.
        settle("the tip sheet") { findShown<View>(R.id.money_0) != null }
    }

    private fun confirmPayment() {
        // Shared by the tip tests: waits for the sheet that follows a chosen amount, then confirms
        // it.
        settle("the payment sheet") { findShown<View>(R.id.confirm_btn) != null }
        findShown<View>(R.id.confirm_btn)!!.performClick()
    }

    @Test
    fun tipsOfAPresetAndOfATypedAmountCreatePraiseOrders() {
        val coach = TestBackend.newUser("被赞赏的搭子", coach = true)
        val me = TestBackend.newUser()
        TestBackend.signIn(me)

        tipSheet(coach)
        assertEquals("赞赏搭子：被赞赏的搭子", findShown<TextView>(R.id.praise_title)!!.text.toString())
        assertEquals("¥100", findShown<TextView>(R.id.money_1)!!.text.toString())
        // money_1 is the ¥100 preset.
        findShown<View>(R.id.money_1)!!.performClick()
        settle("the payment sheet") { findShown<View>(R.id.confirm_btn) != null }
        // WeChat Pay is off in the remote config: only Alipay shows, selected.
        assertNull(findShown<View>(R.id.we_pay))
        // Being the only channel shown, Alipay is checked already.
        assertTrue(findShown<ToggleButton>(R.id.toggle_alipay)!!.isChecked)
        confirmPayment()
        // The request is recorded after the confirm, not during it, so its count is waited for.
        settle("the first tip's payment") { FusedPayApiFactory.recordedRequests().size == 1 }
        // The platform code the Alipay request carries; the WeChat test expects 4 instead.
        assertEquals("7", FusedPayApiFactory.recordedRequests().last().platform)

        tipSheet(coach)
        findShown<View>(R.id.other_value)!!.performClick()
        // The keypad: one decimal point only, delete takes the last digit.
        for (key in listOf(R.id.btn_1, R.id.btn_0, R.id.btn_point, R.id.btn_point, R.id.btn_5, R.id.btn_6, R.id.btn_delete)) {
            // Typed: 1 and 0 give 10, the first point gives 10., the second point is ignored, 5
            // gives 10.5, 6 gives 10.56 and delete takes the 6 off again.
            findShown<View>(key)!!.performClick()
        }
        assertEquals("10.5", findShown<EditText>(R.id.value_edit)!!.text.toString())
        // Confirms the typed amount, which opens the same payment sheet as a preset.
        findShown<View>(R.id.btn_ok)!!.performClick()
        confirmPayment()
        settle("the typed tip's payment") { FusedPayApiFactory.recordedRequests().size == 2 }

        val tips = praisesOf(me)
        // One praise per tip, in the order they were made: the ¥100 preset, then the typed 10.5.
        assertEquals(listOf(100.0, 10.5), tips.map { it.amount })
        // Both go to the coach, stay at CREATE and carry A2, the Alipay pay type.
        assertTrue(tips.all { it.toUserId == coach.userId && it.status == "CREATE" && it.payType == "A2" })
    }

    @Test
    fun sheetsTheSystemRebuildsCloseInsteadOfPayingNobody() {
        val coach = TestBackend.newUser("搭子", coach = true)
        TestBackend.signIn(TestBackend.newUser())
        // The controller is kept, not just the activity, so the screen can be recreated below.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        AlertPraiseDialog.popup(host.get(), UserStatusManager.userId.value ?: 0L, coach.userId, coach.userName!!)
        settle("the tip sheet") { findShown<View>(R.id.money_1) != null }
        findShown<View>(R.id.money_1)!!.performClick()
        settle("the payment sheet") { findShown<View>(R.id.confirm_btn) != null }
        // The screen turns: the rebuilt sheets would have no receiver, no amount and no callback.
        host.recreate()
        // The rebuilt screen holds no fragments: both sheets are gone rather than restored.
        settle("the rebuilt screen") { host.get().supportFragmentManager.fragments.isEmpty() }
        assertNull(findShown<View>(R.id.confirm_btn))
        assertNull(findShown<View>(R.id.money_1))
    }

    @Test
    fun anEmptyTypedTipIsRefusedWithTheServersReason() {
        val coach = TestBackend.newUser("搭子", coach = true)
        val me = TestBackend.newUser()
        TestBackend.signIn(me)
        tipSheet(coach)
        findShown<View>(R.id.other_value)!!.performClick()
        // OK with nothing typed, so the order goes out with no amount.
        findShown<View>(R.id.btn_ok)!!.performClick()
        confirmPayment()
        settle("the refusal") { ShadowToast.getTextOfLatestToast()?.startsWith("创建订单失败") == true }
        // The toast carries the server's reason after the app's own prefix.
        assertEquals("创建订单失败: 打赏金额需在0.01到10000元之间", ShadowToast.getTextOfLatestToast())
        // A refused tip leaves no praise in the store.
        assertTrue(praisesOf(me).isEmpty())
    }

    @Test
    fun weChatPayIsOfferedOnlyWhenTheRemoteConfigAllowsIt() {
        val coach = TestBackend.newUser("搭子", coach = true)
        val me = TestBackend.newUser()
        TestBackend.signIn(me)
        // The store's flag and RemoteConfig outlive this test, so finally turns WeChat Pay off
        // again for tests that expect only Alipay.
        try {
            synchronized(store) { store.wxPayEnabled = true }
            // The config is reloaded after the flag changes and read back later, so the test waits
            // for the new value.
            RemoteConfig.loadConfig()
            waitFor("the remote config") { RemoteConfig.isWXPayEnable }
            tipSheet(coach)
            // money_0 is clicked here, though the amount is not checked.
            findShown<View>(R.id.money_0)!!.performClick()
            settle("the payment sheet") { findShown<View>(R.id.we_pay) != null }
            // When WeChat Pay is offered it is selected first, in place of Alipay.
            assertTrue(findShown<ToggleButton>(R.id.toggle_wechat_pay)!!.isChecked)
            assertFalse(findShown<ToggleButton>(R.id.toggle_alipay)!!.isChecked)
            confirmPayment()
            settle("the tip's payment") { FusedPayApiFactory.recordedRequests().size == 1 }
            // W2 is the pay type kept for WeChat Pay, and 4 is the platform code its request
            // carries.
            assertEquals("W2", praisesOf(me).single().payType)
            assertEquals("4", FusedPayApiFactory.recordedRequests().last().platform)
        } finally {
            synchronized(store) { store.wxPayEnabled = false }
            RemoteConfig.loadConfig()
            waitFor("the remote config") { !RemoteConfig.isWXPayEnable }
        }
    }

    @Test
    fun repayingAFailedJourneyStartsANewPaymentThatPaysIt() {
        val (coach, a) = coachWithActivity()
        val me = TestBackend.newUser()
        // A journey is made straight in the store, under its lock, with its own tradeNo, as if
        // booked earlier.
        val j = synchronized(store) {
            val data = store.part(JourneyData::class.java) { JourneyData() }
            JourneyRec(data.nextId++, me.userId, coach.userId, a.id, "CDREPAY${me.userId}").apply {
                startDate = tomorrow(); endDate = tomorrow(); startTime = 10; endTime = 11
                location = "人民广场"; duration = "1小时"; price = 100.0
                data.journeys[id] = this
            }
        }
        // The first payment failed.
        assertTrue(TestBackend.backend.payNotice(j.tradeNo, paid = false))
        // Signing in after the failure notice, so the journeys screen loads a journey whose
        // payment has already failed.
        TestBackend.signIn(me)
        val journeys = Robolectric.buildActivity(MyJourneysActivity::class.java).setup().get()
        // The refresh loads the journeys; the card for the failed one then shows a repay button.
        journeys.findViewById<SmartRefreshLayout>(R.id.journeys_refresh_layout).autoRefresh()
        val list = journeys.findViewById<RecyclerView>(R.id.journeys_list_view)
        settle("the journey card") { list.findViewById<View>(R.id.order_repay_btn)?.visibility == View.VISIBLE }

        // The new payment is answered paid, unlike the first one.
        FusedPayApiFactory.testOnlyAnswerPaid = true
        list.findViewById<View>(R.id.order_repay_btn).performClick()
        confirmPayment()
        // j is the stored record, so the backend's update is seen on it.
        settle("the payment") { j.status == "PAYMENT_COMPLETED" }
        assertEquals("支付中", ShadowToast.getTextOfLatestToast())
        // The single request carries the journey's own tradeNo, so the new payment settles this
        // journey and makes no new one.
        assertTrue(FusedPayApiFactory.recordedRequests().single().mpayInfo.contains(j.tradeNo))
        // Takes every recorded start and asks only that the result screen is among them, whatever
        // else started and in what order.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), PayResultActivity::class.java.name in started)
    }
}
