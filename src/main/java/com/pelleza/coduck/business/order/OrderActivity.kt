/*
 * Shows one activity's booking page. It reads the intent extras and asks OrderViewModel to load
 * the activity, and it binds the page only after that load succeeds. The view model holds all
 * selection state: duration, current day slot, start time and location. The selectors write into
 * it, and LiveData observers on duration, start time and current day recompute the end time, which
 * slots are available, the time text and whether the book button is enabled. Owner mode swaps
 * booking and pricing for edit and open/close buttons. Visitor mode re-prices on every duration or
 * location change and books through checkOrderEnable and a payment dialog.
 */
package com.pelleza.coduck.business.order

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import com.pelleza.coduck.R
import com.pelleza.coduck.api.activity.ActivityEntity
import com.pelleza.coduck.api.activity.PriceDurationInfo
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.business.activity.ActivityStatus
import com.pelleza.coduck.business.activity.PublishActivityActivity
import com.pelleza.coduck.business.common.PhotoViewActivity
import com.pelleza.coduck.business.location.LocationsSelectView
import com.pelleza.coduck.business.location.OnLocationChangeListener
import com.pelleza.coduck.business.profile.activity.TimeSlot
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.common.LiveDataBus
import com.pelleza.common.base.AppBase
import com.pelleza.common.base.CoduckBaseActivity
import com.pelleza.common.utils.FormatUtils
import com.pelleza.common.utils.GsonUtils
import com.pelleza.common.utils.ViewUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup
import unnamed.setOnThrottleClickListener

class OrderActivity : CoduckBaseActivity() {
    /**
     * Every lateinit view below is assigned only in initViews, which runs from the load success
     * callback, so touching one before a successful load throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var coverImage: ImageView
    private lateinit var titleView: TextView
    private lateinit var coachView: TextView
    private lateinit var descView: ExpandableTextView
    /**
     * Layout params are built lazily by the get*ItemLayout helpers and cached here, so every
     * button of one selector shares a single params instance.
     */
    private var itemLayout : ViewGroup.LayoutParams? = null
    private var itemTimeLayout : ViewGroup.LayoutParams? = null
    private var itemDurationLayout : ViewGroup.LayoutParams? = null
    private lateinit var startTimeSelectView: SingleSelectToggleGroup
    private lateinit var dateSelectView: SingleSelectToggleGroup
    private lateinit var durationSelectView: SingleSelectToggleGroup
    private lateinit var locationSelectView: LocationsSelectView
    private lateinit var priceDetailLayout: LinearLayout
    private lateinit var priceDetailActivityView: TextView
    private lateinit var priceDetailTrafficView: TextView
    private lateinit var locationLabelView: TextView
    private lateinit var startTimeLabelView: TextView
    private lateinit var dateLabelView: TextView
    private lateinit var durationLabelView: TextView
    private lateinit var timeDisplayView: TextView
    private lateinit var orderTimeViewModel: OrderViewModel
    private lateinit var bookBtn: Button
    private lateinit var editBtn: Button
    private lateinit var statusBtn: Button
    private lateinit var editBtnContainer: LinearLayout
    /**
     * Chooses owner mode (edit, open/close, no price) or visitor mode (price and booking) in
     * initViews, updateCalcPrice and onBookClick.
     */
    private var isMyActivity: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order)
        // Missing extras fall back to false, 0L and an empty name; the view model is handed these
        // defaults unchanged.
        isMyActivity = intent.getBooleanExtra(EXTRA_IS_MY, false)
        val targetUserId = intent.getLongExtra(EXTRA_TARGET_USER_ID, 0L)
        val targetUserName = intent.getStringExtra(EXTRA_TARGET_USER_NAME) ?: ""
        val activityId = intent.getLongExtra(EXTRA_ACTIVITY_ID, 0L)  // 获取活动 ID
        initData(this, isMyActivity, targetUserId, targetUserName, activityId) // 传入意图相关的参数
    }

    /**
     * Binds the activity-scoped view model, stores the target user on it and starts the load. On
     * success initViews builds the page; on failure only a toast is shown, using the loader's
     * message or else the generic fetch-failed string, and the layout stays unbound.
     */
    private fun initData(context: Context?, isMy: Boolean = true, targetUserId: Long, targetUserName: String, activityId: Long) {
        isMyActivity = isMy
        // ViewModelProvider(this) returns the instance kept for this activity across configuration
        // changes rather than always a new one.
        orderTimeViewModel = ViewModelProvider(this)[OrderViewModel::class.java]
        orderTimeViewModel.targetUserId = targetUserId
        orderTimeViewModel.targetUserName = targetUserName
        orderTimeViewModel.loadData(activityId) { isSuccess, _, errorMessage ->
            if (isSuccess) {
                initViews()
            } else {
                val errorMsg = errorMessage ?: context?.getString(R.string.fetch_activity_failed)
                errorMsg?.let { ToastUtil.showToast(context!!, it) }
            }
        }
    }

    /**
     * Looks up views, fills the static card content, then sets up either owner or visitor
     * controls. The selectors themselves are built later in a delayed block.
     */
    private fun initViews() {
        coverImage = findViewById(R.id.book_card_cover)
        titleView = findViewById(R.id.book_card_title)
        coachView = findViewById(R.id.book_card_coach_view)
        descView = findViewById(R.id.book_card_desc_view)
        durationSelectView = findViewById(R.id.duration_selector)
        locationSelectView = findViewById(R.id.location_selector)
        startTimeSelectView = findViewById(R.id.time_selector)
        dateSelectView = findViewById(R.id.date_selector)
        priceDetailLayout = findViewById(R.id.price_details_layout)
        priceDetailActivityView = findViewById(R.id.price_detail_activity)
        priceDetailTrafficView = findViewById(R.id.price_detail_traffic)
        locationLabelView = findViewById(R.id.order_label_location)
        startTimeLabelView = findViewById(R.id.order_label_start_time)
        dateLabelView = findViewById(R.id.order_label_date)
        durationLabelView = findViewById(R.id.order_label_duration)
        timeDisplayView = findViewById(R.id.time_detail_activity)



        bookBtn = findViewById(R.id.book_btn)
        editBtnContainer = findViewById(R.id.my_activity_edit_container)
        editBtn = findViewById(R.id.my_activity_edit_btn)
        statusBtn = findViewById(R.id.my_activity_status_btn)
        // The label names the opposite action: a CLOSED activity offers open, and any other status
        // offers close. onStatusBtnClick repeats this check to choose the call.
        if (orderTimeViewModel.activityInfo?.status == ActivityStatus.CLOSED) {
            statusBtn.text = resources.getString(R.string.publish_btn_open_activity)
        } else {
            statusBtn.text = resources.getString(R.string.publish_btn_close_activity)
        }
        // RoundedCorners takes pixels, so the radius is 10px, not 10dp; the gray placeholder shows
        // while the cover URL loads or if it is null.
        Glide.with(this)
            .load(orderTimeViewModel.activityInfo?.defaultCover)
            .placeholder(ColorDrawable(resources.getColor(R.color.gray4)))
            .transform(CenterCrop(), RoundedCorners(10))
            .into(coverImage)

        // A throttled click opens the single-image preview, passing the cover URL under the
        // IMAGE_URL key.
        coverImage.setOnThrottleClickListener {
            val intent = Intent(this, PhotoViewActivity::class.java).apply {
                putExtra("IMAGE_URL", orderTimeViewModel.activityInfo?.defaultCover)    // 单张封面预览:PhotoViewActivity
            }
            startActivity(intent)
        }


        titleView.text = orderTimeViewModel.activityInfo?.name
        coachView.text = "搭子：${orderTimeViewModel.targetUserName}"

        // Selector setup waits 200 ms on the main looper. The order matters: initDurationInfo
        // pre-checks the first price before initTimeInfo builds the start-time buttons, so
        // checkTimeAvailable already sees a selected duration when it filters slots.
        Handler(Looper.getMainLooper()).postDelayed({

            initDescView()
            initDurationInfo()
            updateLocationInfo()
            initTimeInfo()
        }, 200)



        // Owner mode hides booking and the price block and wires the edit and status buttons
        // instead.
        if (isMyActivity) {
            editBtnContainer.visibility = View.VISIBLE
            bookBtn.visibility = View.GONE
            editBtn.setOnThrottleClickListener {
                onEditClick()
            }
            priceDetailLayout.visibility = View.GONE
            statusBtn.setOnThrottleClickListener {
                onStatusBtnClick()
            }
        } else {
            editBtnContainer.visibility = View.GONE
            bookBtn.visibility = View.VISIBLE
            // These run at once, before the delayed selector setup, so they see the state as
            // loaded; the observers registered later re-evaluate the button as selections arrive.
            bookBtn.isEnabled = isBookEnable()
            updateTimeDisplay()
            updateCalcPrice()
            bookBtn.setOnThrottleClickListener {
                onBookClick()
            }
        }



    }

    /**
     * All four conditions must hold. A null activityInfo or null availableTimes fails the == true
     * check, and both start time and duration must have a value.
     */
    private fun isBookEnable(): Boolean{
        return orderTimeViewModel.activityInfo?.availableTimes?.isNotEmpty() == true
                && !orderTimeViewModel.isTooFar
                && orderTimeViewModel.selectedStartTime.value != null
                && orderTimeViewModel.selectedDuration.value != null
    }

    private fun initDescView() {
        // Lets long content collapse with an expand toggle; null content is shown as an empty
        // string.
        descView.setNeedExpend(true)
        descView.setContent(orderTimeViewModel.activityInfo?.content?:"")
    }

    companion object {
        /**
         * One drawable is created once from the application context. createNormalBg returns this
         * same instance for every date and start-time button, so all of them share one drawable
         * object, while duration buttons each build their own.
         */
        val defaultNormalItemBg: GradientDrawable = GradientDrawable().apply {
            setColor(ContextCompat.getColor(AppBase.instance, R.color.gray4))
            cornerRadius = ViewUtils.dpToPx(AppBase.instance, 25).toFloat()
        }

        const val EXTRA_IS_MY = "EXTRA_IS_MY" // 我的活动
        const val EXTRA_TARGET_USER_ID = "EXTRA_TARGET_USER_ID" // target主页id
        const val EXTRA_TARGET_USER_NAME = "EXTRA_TARGET_USER_NAME" // targetUserName
        const val EXTRA_ACTIVITY_ID = "EXTRA_ACTIVITY_ID" // targetActivity 的 ID
        /**
         * LiveDataBus channel on which a successful open or close posts the current
         * ActivityEntity.
         */
        const val KEY_ACTIVITY_STATUS_CHANGED = "KEY_ACTIVITY_STATUS_CHANGED"


    }

    /**
     * Label and selector are hidden when availableLocationsV2 is null or empty. When locations
     * exist, each change is routed to the custom or preset setter and then re-priced, because
     * location affects the traffic fee.
     */
    private fun updateLocationInfo() {    // 加载搭子确认的可选场所
        val hasLocations = orderTimeViewModel.activityInfo?.availableLocationsV2?.isNotEmpty() == true
        locationLabelView.visibility = if (hasLocations) View.VISIBLE else View.GONE
        locationSelectView.visibility = if (hasLocations) View.VISIBLE else View.GONE

        orderTimeViewModel.activityInfo?.availableLocationsV2?.let { locations ->
            locationSelectView.setLocations(locations)
            locationSelectView.setOnLocationSelectListener(object : OnLocationChangeListener {
                override fun onLocationChange(
                    location: String,
                    isCustom: Boolean,
                    lat: Double?,
                    lng: Double?
                ) {
                    if (isCustom) {
                        orderTimeViewModel.setCustomLocation(location, lat, lng)
                    } else {
                        orderTimeViewModel.setPresetLocation(location, lat, lng)
                    }
                    updateCalcPrice()
                }
            })
        }
    }

    /**
     * Text comes entirely from the view model, so this must be called again after any change to
     * date, start time or duration.
     */
    private fun updateTimeDisplay() {
        timeDisplayView.text = orderTimeViewModel.getDisplayTime()
    }

    /**
     * The tag holds the position in the source list (daySlots or timeSlots), which the
     * checked-change listeners read back. The generated id is what SingleSelectToggleGroup.check
     * and findViewById use.
     */
    private fun createToggleButton(content: String, index: Int): OrderOptionButton {
        return OrderOptionButton(this).apply {
            text = content
            tag = index
            id = View.generateViewId()
            background = createNormalBg()
            setMarkerColor(resources.getColor(R.color.red))
            initBackground()
        }
    }
    
    private fun createDurationToggleButton(content: PriceDurationInfo, index: Int): OrderDurationOptionButton {
        return OrderDurationOptionButton(this).apply {
            // Each price entry shows its duration string and price on one button.
            setDuration(content.durationStr)
            setPrice(content.price)
            tag = index
            id = View.generateViewId()
            background = GradientDrawable().apply {
                setColor(ContextCompat.getColor(this@OrderActivity, R.color.gray4))
                cornerRadius = ViewUtils.dpToPx(this@OrderActivity, 25).toFloat()
            }
            setMarkerColor(resources.getColor(R.color.red))
            initBackground()
            // Starts unchecked; the first price is checked through the group in initDurationInfo
            // so the group's listener fires.
            setChecked(false)
        }
    }

    /**
     * The filter and time helpers use the same width and height but keep separate caches; the
     * duration helper uses the wider duration width.
     */
    private fun getFilterItemLayout(): ViewGroup.LayoutParams {
        itemLayout?.let { return it }
        return ViewGroup.LayoutParams(
            resources.getDimension(R.dimen.book_card_filter_width).toInt(),
            resources.getDimension(R.dimen.book_card_filter_height).toInt()
        ).also { itemLayout = it }
    }

    private fun getTimeItemLayout(): ViewGroup.LayoutParams {
        itemTimeLayout?.let { return it }
        return ViewGroup.LayoutParams(
            resources.getDimension(R.dimen.book_card_filter_width).toInt(),
            resources.getDimension(R.dimen.book_card_filter_height).toInt()
        ).also { itemTimeLayout = it }
    }

    private fun getDurationItemLayout(): ViewGroup.LayoutParams {
        itemDurationLayout?.let { return it }
        return ViewGroup.LayoutParams(
            resources.getDimension(R.dimen.book_card_duration_item_width).toInt(),
            resources.getDimension(R.dimen.book_card_filter_height).toInt()
        ).also { itemDurationLayout = it }
    }

    private fun createNormalBg() = defaultNormalItemBg

    /**
     * Shows the duration row only for a non-empty price list, registers observers on duration and
     * start time, then adds one button per price.
     */
    private fun initDurationInfo() {
        durationLabelView.visibility =
            if (orderTimeViewModel.activityInfo?.prices?.isNotEmpty() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        durationSelectView.visibility =
            if (orderTimeViewModel.activityInfo?.prices?.isNotEmpty() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // A duration change alters which start times still fit, so the end time is recomputed from
        // the current day and the slot buttons are re-enabled or faded by updateTimeInfo.
        orderTimeViewModel.selectedDuration.observe(this) { duration ->
            orderTimeViewModel.calcStartDate = orderTimeViewModel.currentDaySlot.value?.date
            orderTimeViewModel.calcEndTime()
            updateTimeInfo()
            updateTimeDisplay()
            bookBtn.isEnabled = isBookEnable()
        }
        // 开始时间观察者
        orderTimeViewModel.selectedStartTime.observe(this) { startTime ->
            if (startTime == null) {
                // Clearing the start time also clears the derived end time and date, and the
                // button is then disabled by isBookEnable.
                orderTimeViewModel.calcEndTime = null
                orderTimeViewModel.calcEndDate = null
                bookBtn.isEnabled = isBookEnable()
                return@observe
            }

            // For example, if the selected duration needs 3 hours but only 2 are free from this
            // start, calcEndTime is skipped and the earlier end values stay as they were.
            val maxAvailableDuration = orderTimeViewModel.getMaxAvailableDuration(startTime!!)
            val selectedDuration = orderTimeViewModel.selectedDuration.value
            if (selectedDuration != null) {
                orderTimeViewModel.calcStartDate = orderTimeViewModel.currentDaySlot.value?.date
                if (PriceDurationInfo.getDurationNumInHoursNeed(selectedDuration) <= maxAvailableDuration) {
                    orderTimeViewModel.calcEndTime()
                }
                // Re-marks the button whose duration string equals the selected one.
                updateSelectDurationUI(orderTimeViewModel.selectedDuration.value!!)
            }
            updateTimeDisplay()
            bookBtn.isEnabled = isBookEnable()
        }

        orderTimeViewModel.activityInfo?.prices?.also { prices ->
            durationLabelView.visibility = View.VISIBLE
            // 时长选择监听
            durationSelectView.setOnCheckedChangeListener { group, checkedId ->
                group.findViewById<OrderDurationOptionButton>(checkedId)?.let { button ->
                    val duration = button.tag as Int
                    // The tag is the index into prices, so selectDuration receives a position, not
                    // a duration value.
                    orderTimeViewModel.selectDuration(duration)
                    updateCalcPrice()
                }
            }

            // 选择器
            prices.forEachIndexed { index, priceInfo ->
                val durationBtn = createDurationToggleButton(priceInfo, index)
                durationSelectView.addView(durationBtn, getDurationItemLayout())
                // The first price is pre-checked after the listener above is attached, so this
                // check selects it as the duration.
                if (index == 0) {
                    durationSelectView.check(durationBtn.id)
                }
            }
        }
    }

    /**
     * Children are matched to prices by position, which holds because the buttons were added in
     * price order. It only sets matching buttons checked and never unchecks the others.
     */
    private fun updateSelectDurationUI(duration: String) {
        durationSelectView.children.forEachIndexed { index, view ->
            val button = view as OrderDurationOptionButton
            if (orderTimeViewModel.activityInfo?.prices?.get(index)?.durationStr == duration) {
                button.setChecked(true)
            }
        }
    }

    /**
     * Builds the date buttons and, through the currentDaySlot observer, the start-time buttons for
     * the chosen day. Rows are hidden when availableTimes is null or empty.
     */
    private fun initTimeInfo() {

        startTimeLabelView.visibility =
            if (orderTimeViewModel.activityInfo?.availableTimes?.isNotEmpty() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        dateLabelView.visibility =
            if (orderTimeViewModel.activityInfo?.availableTimes?.isNotEmpty() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        dateSelectView.visibility =
            if (orderTimeViewModel.activityInfo?.availableTimes?.isNotEmpty() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        orderTimeViewModel.activityInfo?.availableTimes?.also { _ ->
            orderTimeViewModel.currentDaySlot.observe(this) { _ ->
                startTimeSelectView.removeAllViews()
                val timeSlots = orderTimeViewModel.currentDaySlot.value?.timeSlots
                if (timeSlots != null) {
                    // -1 means no slot has been checked yet. generateViewId returns positive ids,
                    // so the <= 0 test is true only until the first available slot is checked.
                    var firstChecked = -1
                    timeSlots.forEachIndexed { index, it ->
                        val item = createToggleButton(FormatUtils.formatStartTime(it.startTime), index)
                        val params = getTimeItemLayout()
                        var available = true
                        // This is the same slot as it, read again by index from the view model.
                        val timeSlot = orderTimeViewModel.currentDaySlot.value!!.timeSlots!!.get(index)
                        val maxAvailableDuration = orderTimeViewModel.getMaxAvailableDuration(timeSlot)
                        available = checkTimeAvailable(it.startTime, maxAvailableDuration, it)

                        if (available) {
                            startTimeSelectView.addView(item, params)
                            if (firstChecked <= 0) {
                                firstChecked = item.id
                                // Checking through the group fires the listener registered below.
                                // That listener is already attached, because the day loop that
                                // sets currentDaySlot runs after it, so the first free slot
                                // reaches selectStartTime.
                                startTimeSelectView.check(firstChecked)
                            }
                        } else {
                            // Unavailable slots are still added, disabled and faded to half
                            // opacity. This keeps the child index equal to the timeSlots index,
                            // which updateTimeInfo relies on.
                            item.isEnabled = false
                            item.alpha = 0.5f
                            startTimeSelectView.addView(item, params)
                        }
                    }
                    // If no slot is free on this day, clearing the start time makes its observer
                    // drop the end time and disable booking.
                    if (firstChecked == -1) {
                        orderTimeViewModel.selectedStartTime.value = null
                    }
                }
                updateTimeInfo()
                updateTimeDisplay()
            }
            // 时间选择监听
            startTimeSelectView.setOnCheckedChangeListener { group, checkedId ->
                group.findViewById<OrderOptionButton>(checkedId)?.let { button ->
                    val index = button.tag as Int
                    // The button tag is the index into the current day's timeSlots.
                    orderTimeViewModel.currentDaySlot.value?.timeSlots?.let {
                        orderTimeViewModel.selectStartTime(index)
                        updateTimeDisplay()
                        bookBtn.isEnabled = isBookEnable()
                    }
                }
            }
            // The first day that checkDayAvailable accepts becomes currentDaySlot, but only while
            // none is set. For example, if day 0 is rejected and day 1 accepted, day 1 is checked
            // and its slots are built at once by the observer above.
            orderTimeViewModel.daySlots.forEachIndexed { index, daySlot ->
                val date = daySlot.date
                val filterItem = createToggleButton(FormatUtils.formatBookDate(date), index)
                if (orderTimeViewModel.currentDaySlot.value == null && orderTimeViewModel.checkDayAvailable(daySlot)) {
                    orderTimeViewModel.currentDaySlot.value = daySlot
                    // The date is marked directly on the button. The group listener is attached
                    // only after this loop, so the initial day does not go through selectDate.
                    filterItem.setChecked(true)
                }
                dateSelectView.addView(filterItem, getFilterItemLayout())

            }
            // 日期选择监听
            dateSelectView.setOnCheckedChangeListener { group, checkedId ->
                group.findViewById<OrderOptionButton>(checkedId)?.let { button ->
                    orderTimeViewModel.selectDate(button.tag as Int)
                }
            }
        }
    }

    /**
     * A slot is usable only when the day-mode check accepts its start time, the selected duration
     * fits within maxAvailableDuration, and the slot itself is marked available. Any failure gives
     * false.
     */
    private fun checkTimeAvailable(startTime: Int, maxAvailableDuration: Double, timeSlot: TimeSlot): Boolean {
        var available = true
        if(orderTimeViewModel.checkDayModeTimeAvailable(startTime)){
            if (orderTimeViewModel.checkDurationNotEnough(
                    orderTimeViewModel.selectedDuration.value,
                    maxAvailableDuration
                )
            ) {
                available = false
            }
            if (!timeSlot.isAvailable) {
                available = false
            }
        }else{
            available = false
        }
        return available
    }

    /**
     * Re-evaluates the existing start-time buttons without rebuilding them. It returns early when
     * no duration, day or slots exist. The start time is parsed back from each button's text, and
     * the slot is taken from the child's position.
     */
    private fun updateTimeInfo() {
        orderTimeViewModel.selectedDuration.value?: return
        orderTimeViewModel.currentDaySlot.value?: return
        val timeSlots = orderTimeViewModel.currentDaySlot.value!!.timeSlots?:return
        if(timeSlots.isEmpty()) return
        startTimeSelectView.children.forEachIndexed { index, view ->
            val timeSlot = orderTimeViewModel.currentDaySlot.value!!.timeSlots!!.get(index)
            val maxAvailableDuration = orderTimeViewModel.getMaxAvailableDuration(timeSlot)
            val button = (view as OrderOptionButton)
            val startTime = FormatUtils.exactNumFromTime(button.text.toString())
            val available = checkTimeAvailable(startTime, maxAvailableDuration, timeSlot)
            if (available) {
                button.isEnabled = true
                button.alpha = 1f

            } else {
                button.isEnabled = false
                button.alpha = 0.5f
            }
        }


    }


    /**
     * Locks the button with the base label while the price request runs, then sets the final state
     * in the callback. Owner mode only hides the price block.
     */
    private fun updateCalcPrice() {
        bookBtn.text = "立即预约"
        bookBtn.isEnabled = false
        bookBtn.alpha = 0.5f
        if (isMyActivity) {
            priceDetailLayout.visibility = View.GONE
        } else {
            orderTimeViewModel.calcPriceDetail { result: Boolean, msg: String?, isOutOfRange: Boolean, totalPrice: Double?, activityFee: Double?, trafficFee: Double? ->
                if (!result) {
                    bookBtn.text = "立即预约"
                    bookBtn.isEnabled = false
                    bookBtn.alpha = 0.5f
                    priceDetailLayout.visibility = View.GONE
                } else {
                    // Out of range still shows the activity fee, but the traffic line shows the
                    // out-of-range label and booking stays disabled.
                    if (isOutOfRange) {
                        bookBtn.text = "超出范围"
                        bookBtn.isEnabled = false
                        bookBtn.alpha = 0.5f
                        priceDetailLayout.visibility = View.VISIBLE
                        priceDetailActivityView.text = FormatUtils.formatPriceText(activityFee ?: 0.0).toString()
                        priceDetailTrafficView.text = "超出范围"
                    } else {
                        // The total is shown only when both times and locations exist; otherwise
                        // the waiting-to-open label is shown. Either way, enabling still follows
                        // isBookEnable, and missing fees are shown as 0.0.
                        if (!orderTimeViewModel.activityInfo?.availableTimes.isNullOrEmpty()
                            && !orderTimeViewModel.activityInfo?.availableLocationsV2.isNullOrEmpty()) {
                            bookBtn.text = "立即预约 ${FormatUtils.formatPriceText(totalPrice ?: 0.0)}"
                        } else {
                            bookBtn.text = "等待开放预约"
                        }

                        bookBtn.isEnabled = isBookEnable()
                        bookBtn.alpha = 1f
                        priceDetailLayout.visibility = View.VISIBLE
                        priceDetailActivityView.text = FormatUtils.formatPriceText(activityFee ?: 0.0).toString()
                        priceDetailTrafficView.text = FormatUtils.formatPriceText(trafficFee ?: 0.0).toString()
                    }
                }
            }
        }
    }

    /**
     * The owner is refused, and a location must be chosen before any request is made.
     */
    private fun onBookClick() {
        if (isMyActivity) {
            ToastUtil.showToast(this, "你无法预约自己的活动")
        } else {
            if (orderTimeViewModel.selectedLocation.isNullOrEmpty()) {
                ToastUtil.showToast(this, "请先选择活动场地")
            } else {
                bookActivity()
            }
        }
    }

    /**
     * Toggles open or closed based on the current status, then finishes after 200 ms without
     * waiting for the callback's result.
     */
    private fun onStatusBtnClick() {
        if (isMyActivity) {
            if (orderTimeViewModel.activityInfo?.status == ActivityStatus.CLOSED) {
                onOpenActivity()
            } else {
                onCloseActivity()
            }
            Handler(Looper.getMainLooper()).postDelayed({
                finish()
            }, 200)
        }
    }

    /**
     * Compares the logged-in user id with the target and refuses self-booking. Otherwise
     * checkOrderEnable decides the outcome: failure shows an error toast; a ready order goes to
     * the payment dialog, which finishes this page when it calls back; a non-ready result is
     * reported as submitted and awaiting acceptance, and the page closes.
     */
    private fun bookActivity() {
        val myUserId = UserStatusManager.userId.value
        val targetUserId = orderTimeViewModel.targetUserId
        if (myUserId == targetUserId) {
            ToastUtil.showToast(this, "不能预约自己的活动")
            finish()
        } else {
            orderTimeViewModel.checkOrderEnable { result, isReadyEnable ->
                if (result) {
                    if (isReadyEnable) {
                        val orderRequest = orderTimeViewModel.packOrderRequest()  // 直接构造预约所需信息
                        if (orderRequest != null) {
                            PaymentListSelectionDialog.popupForActivity(this, orderRequest) {
                                finish()
                            }
                        } else {
                            // A null request is reported as a missing time selection.
                            ToastUtil.showToast(this, "请先选择活动时间")
                        }
                    } else {
                        ToastUtil.showToast(this, "预约成功，等待搭子接单")
                        finish()
                    }
                } else {
                    ToastUtil.showToast(this, "预约活动失败")
                }
            }
        }
    }

    /**
     * Closes the activity. On success the view model's current activityInfo is posted on the
     * status-changed channel so listeners can refresh.
     */
    private fun onCloseActivity() {
        orderTimeViewModel.openOrCloseActivity(false) { result ->
            if (result) {
                orderTimeViewModel.activityInfo?.let { activityInfo ->
                    // 通过LiveBus发送活动数据
                    LiveDataBus.with(KEY_ACTIVITY_STATUS_CHANGED,
                        ActivityEntity::class.java)
                        .postValue(activityInfo)
                }
                ToastUtil.showToast(this, resources.getString(R.string.close_activity_success))
            } else {
                ToastUtil.showToast(this, resources.getString(R.string.close_activity_failed))
            }
        }
    }

    /**
     * Opens the activity. On success the same activityInfo post goes out on the status-changed
     * channel as when closing.
     */
    private fun onOpenActivity() {
        orderTimeViewModel.openOrCloseActivity(true) { result ->
            if (result) {
                orderTimeViewModel.activityInfo?.let { activityInfo ->
                    // 通过LiveBus发送活动数据
                    LiveDataBus.with(KEY_ACTIVITY_STATUS_CHANGED,
                        ActivityEntity::class.java)
                        .postValue(activityInfo)
                }
                ToastUtil.showToast(this, getString(R.string.open_activity_success))
            } else {
                ToastUtil.showToast(this, getString(R.string.open_activity_failed))
            }
        }
    }

    /**
     * Serializes the loaded activity to JSON for the publish screen in edit mode, then finishes so
     * this page is not left behind it.
     */
    private fun onEditClick() {
        // 跳转活动编辑页面
        val intent = Intent(this, PublishActivityActivity::class.java).apply {
            putExtra("is_edit_mode", true)
            putExtra("edit_my_activity_info", GsonUtils.toJson(orderTimeViewModel.activityInfo))
        }
        startActivity(intent)
        finish()
    }
}
