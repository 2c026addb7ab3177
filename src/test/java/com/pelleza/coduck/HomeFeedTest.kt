package com.pelleza.coduck

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.ActivityData
import backend.ActivityRec
import backend.PriceRec
import backend.ScheduleData
import backend.User
import com.jaygoo.widget.RangeSeekBar
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.business.home.FeedViewModel
import com.pelleza.coduck.business.home.HomeFeedAdapter
import com.pelleza.coduck.business.home.HomeFragment
import com.pelleza.coduck.business.login.Gender
import com.pelleza.coduck.business.profile.ProfileActivity
import com.pelleza.coduck.network.NetworkManager
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {
    private val store get() = TestBackend.store

    @After
    fun clearFixSettings() {
        listOf("lat", "lng", "city", "aoiName").forEach { System.clearProperty("amap.location.$it") }
    }

    /** A passed coach with one published activity under [tag]; [open] gives them bookable hours every day. */
    private fun coach(name: String, gender: Int, age: Int, tag: String, recommend: Int = 0, open: Boolean = true): User =
        TestBackend.newUser(name, coach = true).also { u ->
            synchronized(store) {
                u.gender = gender
                u.age = age
                u.recommendStatus = recommend
                val acts = store.part(ActivityData::class.java) { ActivityData() }
                val a = ActivityRec(acts.nextId++, u.userId).apply {
                    this.name = "${name}的活动"; activityTags = listOf(tag); status = "ONGOING"; prices = listOf(PriceRec(100.0, "1小时"))
                }
                acts.activities[a.id] = a
                if (open) store.part(ScheduleData::class.java) { ScheduleData() }.autoSchedule[u.userId] = true
            }
        }

    private class Home(val activity: MainActivity, val fragment: HomeFragment) {
        val feeds = fragment.recyclerViewFeeds
        val adapter get() = feeds.adapter as HomeFeedAdapter
        val model: FeedViewModel = androidx.lifecycle.ViewModelProvider(fragment).get(FeedViewModel::class.java)

        /** The names the feed's rows show, each row bound by the app's adapter. */
        fun names(): List<String> = (0 until adapter.itemCount).map { i ->
            val holder = adapter.createViewHolder(feeds, 0)
            adapter.bindViewHolder(holder, i)
            holder.textViewName.text.toString()
        }
    }

    /** A signed-in woman's home tab; her feed starts filtered to men. */
    private fun openHome(user: User = TestBackend.newUser("她"), admin: Int = 0): Home {
        synchronized(store) { user.gender = 1; user.adminType = admin }
        TestBackend.signIn(user)
        UserStatusManager.updateGender(Gender.Female)
        UserStatusManager.updateAdminType(admin)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var fragment: HomeFragment? = null
        waitFor("the home tab") {
            fragment = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull { it.view != null }
            fragment != null
        }
        return Home(activity, fragment!!).also { h ->
            waitFor("the channels") { (h.fragment.view!!.findViewById<RecyclerView>(R.id.recyclerViewChannels).adapter?.itemCount ?: 0) > 0 }
            settle()
        }
    }

    /** Runs the main looper until the app has had no request in flight for a while. */
    private fun settle() {
        val calls = (NetworkManager.retrofit.callFactory() as OkHttpClient).dispatcher
        var quiet = 0
        waitFor("the app's requests") {
            quiet = if (calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0) quiet + 1 else 0
            quiet >= 10
        }
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun tapChannel(home: Home, name: String) {
        val channels = home.fragment.view!!.findViewById<RecyclerView>(R.id.recyclerViewChannels)
        val index = home.model.channels.value!!.indexOfFirst { it.channelName == name }
        channels.scrollToPosition(index)
        idle(50)
        channels.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    }

    private fun openFilter(home: Home) {
        idle(600)
        home.fragment.view!!.findViewById<View>(R.id.btn_filter).performClick()
        idle(50)
        assertNotNull("the filter popup", findShown<View>(R.id.filter_confirm_button))
    }

    @Test
    fun feedShowsTheChannelAndPagesOnAndAvatarOpensProfile() {
        val surfers = (1..12).map { coach("冲浪男$it", 0, 30, "冲浪") }
        coach("冲浪女", 1, 30, "冲浪")
        val home = openHome()
        tapChannel(home, "冲浪")
        // The list is emptied on a channel change, which counts as scrolled to its end, so the
        // next page may be asked for alongside the first: pull to refresh starts the paging over.
        waitFor("the channel's feed") { home.adapter.itemCount >= 10 }
        settle()

        home.fragment.swipeRefreshFeeds.autoRefresh()
        idle(2000)
        settle()
        assertEquals(10, home.adapter.itemCount)
        assertTrue(home.names().all { it.startsWith("冲浪男") })

        home.feeds.scrollToPosition(9)
        waitFor("the next page") { home.adapter.itemCount == 12 }
        assertEquals(surfers.map { it.userName }.toSet(), home.names().toSet())

        home.feeds.scrollToPosition(0)
        idle(50)
        home.feeds.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imageViewProfile).performClick()
        val started = shadowOf(home.activity).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, started.component!!.className)
        assertEquals(home.model.feeds.value!![0].userId, started.getLongExtra("key_user_id", 0))
    }

    @Test
    fun filterNarrowsByGenderAndAgeAndResetRestores() {
        coach("攀岩男甲", 0, 25, "攀岩")
        coach("攀岩女乙", 1, 27, "攀岩")
        coach("攀岩男丙", 0, 45, "攀岩")
        coach("攀岩男丁", 0, 26, "攀岩", open = false)
        val home = openHome()
        tapChannel(home, "攀岩")
        waitFor("the default filter: men with open hours") { home.names().toSet() == setOf("攀岩男甲", "攀岩男丙") }

        openFilter(home)
        assertTrue(findShown<CheckBox>(R.id.filter_radio_male)!!.isChecked)
        findShown<CheckBox>(R.id.filter_radio_female)!!.performClick()
        findShown<RangeSeekBar>(R.id.filter_age_seekbar)!!.setValue(20f, 30f)
        findShown<Button>(R.id.filter_confirm_button)!!.performClick()
        waitFor("both genders aged 20 to 30") { home.names().toSet() == setOf("攀岩男甲", "攀岩女乙") }

        // Both genders chosen: both boxes show checked, and a tap on female drops her.
        openFilter(home)
        assertTrue(findShown<CheckBox>(R.id.filter_radio_male)!!.isChecked)
        val female = findShown<CheckBox>(R.id.filter_radio_female)!!
        assertTrue(female.isChecked)
        assertEquals("20岁到30岁", findShown<TextView>(R.id.filter_age_range_display)!!.text.toString())
        female.performClick()
        findShown<RangeSeekBar>(R.id.filter_age_seekbar)!!.setValue(18f, 19f)
        findShown<Button>(R.id.filter_confirm_button)!!.performClick()
        val empty = home.fragment.emptyListView
        waitFor("an empty feed") { home.adapter.itemCount == 0 && empty.visibility == View.VISIBLE }

        openFilter(home)
        findShown<Button>(R.id.filter_reset_button)!!.performClick()
        waitFor("the plain feed") { home.names().containsAll(listOf("攀岩男甲", "攀岩女乙", "攀岩男丙", "攀岩男丁")) }
        assertEquals(View.GONE, empty.visibility)
    }

    @Test
    fun longPressOnAvatarOpensOpsPopupOnlyForOps() {
        val star = coach("羽球男", 0, 28, "羽毛球", recommend = 1)
        val plain = openHome()
        tapChannel(plain, "羽毛球")
        waitFor("the channel") { plain.names().contains("羽球男") }
        plain.feeds.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imageViewProfile).performLongClick()
        idle(50)
        assertNull(findShown<View>(R.id.popup_ops_remove_recommend_btn))

        val ops = openHome(TestBackend.newUser("运营"), admin = 1)
        tapChannel(ops, "羽毛球")
        waitFor("the channel") { ops.names().contains("羽球男") }
        val row = ops.names().indexOf("羽球男")
        ops.feeds.scrollToPosition(row)
        idle(50)
        ops.feeds.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.imageViewProfile).performLongClick()
        idle(50)
        findShown<View>(R.id.popup_ops_remove_recommend_btn)!!.performClick()
        waitFor("the recommendation removed") { synchronized(store) { star.recommendStatus } == 0 }
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "操作成功" }
    }

    @Test
    fun chipShowsTheAreaAndUploadsOnlyPlacesThatMoved() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        fix(30.2741, 120.1551, "杭州市", "西湖")
        val user = TestBackend.newUser("她")
        val home = openHome(user)
        val chip = home.fragment.locationText
        idle(1000)
        waitFor("the first place on the server") { synchronized(store) { user.lat } == 30.2741 }
        assertEquals("西湖", chip.text.toString())
        assertEquals("杭州市", synchronized(store) { user.city })
        assertEquals("杭州市", UserStatusManager.city.value)

        // 50 m on: the chip follows, the server keeps the first place.
        fix(30.27455, 120.1551, "杭州市", "断桥")
        idle(10_000)
        waitFor("the second fix") { chip.text.toString() == "断桥" }
        settle()
        assertEquals(30.2741, synchronized(store) { user.lat })

        fix(30.2500, 120.1551, "杭州市", "雷峰塔")
        idle(10_000)
        waitFor("the far place on the server") { synchronized(store) { user.lat } == 30.25 }
        assertEquals("雷峰塔", chip.text.toString())
    }

    @Test
    fun deniedLocationShowsUnknownAndATapAsksAgain() {
        fix(30.2741, 120.1551, "杭州市", "西湖")
        val user = TestBackend.newUser("她")
        val home = openHome(user)
        val chip = home.fragment.locationText
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true)
        idle(1000)
        answerLocationRequest(home, PackageManager.PERMISSION_DENIED)
        assertEquals("未知位置", chip.text.toString())

        chip.performClick()
        idle(50)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        answerLocationRequest(home, PackageManager.PERMISSION_GRANTED)
        waitFor("the place") { chip.text.toString() == "西湖" }
        waitFor("the place on the server") { synchronized(store) { user.lat } == 30.2741 }
    }

    private fun fix(lat: Double, lng: Double, city: String, aoi: String) {
        System.setProperty("amap.location.lat", lat.toString())
        System.setProperty("amap.location.lng", lng.toString())
        System.setProperty("amap.location.city", city)
        System.setProperty("amap.location.aoiName", aoi)
    }

    /** Answers the system's location permission dialog with [result], as the dialog itself does. */
    private fun answerLocationRequest(home: Home, result: Int) {
        idle(50)
        val shadow = shadowOf(home.activity)
        val ask = generateSequence { shadow.nextStartedActivityForResult }
            .firstOrNull { it.intent.action == "android.content.pm.action.REQUEST_PERMISSIONS" }
        assertNotNull("a permission request", ask)
        val names = ask!!.intent.getStringArrayExtra(PERMISSION_NAMES)!!
        assertTrue(names.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        shadow.receiveResult(ask.intent, Activity.RESULT_OK,
            Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, IntArray(names.size) { result }))
        idle(50)
    }

    private companion object {
        const val PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        const val PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"
    }
}
