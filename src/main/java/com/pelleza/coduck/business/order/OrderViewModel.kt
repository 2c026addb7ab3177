/*
 * Holds the state for ordering one activity: it loads the activity, splits its available times
 * into sorted day slots, and records the chosen day, start slot, duration and location. Choosing a
 * duration turns the current day and start slot into an end hour and end date. calcPriceDetail
 * then asks the pay service for prices, using either the location name or its coordinates.
 * packOrderRequest and getDisplayTime read the same computed range. Network calls run on the IO
 * dispatcher inside viewModelScope, and their results come back through callbacks.
 */
package com.pelleza.coduck.business.order

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelleza.coduck.api.activity.ActivityEntity
import com.pelleza.coduck.api.activity.ActivityService
import com.pelleza.coduck.api.activity.PriceDurationInfo
import com.pelleza.coduck.api.pay.ActivityOrderRequest
import com.pelleza.coduck.api.pay.Appointment
import com.pelleza.coduck.api.pay.PayService
import com.pelleza.coduck.api.user.LocationInfo
import com.pelleza.coduck.business.activity.ActivityStatus
import com.pelleza.coduck.business.profile.activity.DaySlot
import com.pelleza.coduck.business.profile.activity.TimeSlot
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.common.utils.FormatUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The selection fields are public and mutable. An end time exists only after selectDate and
 * selectStartTime have set a day and a slot and selectDuration has then run, because that is the
 * only shown caller of calcEndTime.
 */
class OrderViewModel() : ViewModel() {

    //缓存活动数据
    var activityInfo: ActivityEntity? = null

    //已选数据
    //1. 用户选择的时长，由activityInfo.prices决定
    //2. 用户选择的地点
    //3. 用户选择的时间，包含日期与时间， 由calcEndDate 与 startTime决定，其中startTime从daySlots选择，calcEndDate由[startTime + duration]的结果决定
    var selectedDuration: MutableLiveData<String> = MutableLiveData(null)
    /**
     * Sent as the location name in the non-custom price request and in the order request; clear()
     * resets it to empty.
     */
    var selectedLocation: String = ""
    /**
     * Kept only when both latitude and longitude were given; when null, the coordinate price
     * request sends 0.0 for both.
     */
    private var locationCoords: LocationInfo? = null
    var selectedStartTime: MutableLiveData<TimeSlot> = MutableLiveData()

    //可选数据
    //1. 用户所有可选时间， By DaySlot, 包含日期以及当天可选的时间
    var daySlots: ArrayList<DaySlot> = arrayListOf()

    //2. 当前用户选中的DaySlot
    var currentDaySlot: MutableLiveData<DaySlot> = MutableLiveData(null)

    //计算出来的数据
    //1. 用户选定时间以及日期的结束时间， 24小时有效
    var calcEndTime: Double? = null
    //2. 用户选定时间以及日期的结束日期
    var calcEndDate: String? = null
    var calcStartDate: String? = null

    // 计算出来的价格
    var calcActivityPrice: MutableLiveData<Double> = MutableLiveData(100.0)
    /**
     * These start at 100.0 and keep that value until a price answer succeeds, so packOrderRequest
     * can send it if no price was fetched.
     */
    var calcTrafficPrice: MutableLiveData<Double> = MutableLiveData(100.0)
    var calcFinalPrice: MutableLiveData<Double> = MutableLiveData(100.0)
    /**
     * Updated only by a successful price answer; false when the answer omits it.
     */
    var isTooFar = false

    //业务服务
    private var activityService: ActivityService = NetworkManager.retrofit.create(ActivityService::class.java)
    private var payService: PayService = NetworkManager.retrofit.create(PayService::class.java)

    /**
     * Passed into both price requests; stays 0 until the caller sets it.
     */
    var targetUserId: Long = 0
    var targetUserName: String = ""

    /**
     * Picks which pay endpoint calcPriceDetail calls; clear() does not reset it.
     */
    private var isCustomLocation = false

    /** Price asks so far: a pick asks again before the last answer is back, and only the newest ask's answer counts. */
    private var priceAsks = 0

    /**
     * Resets only location and duration; the day, start slot, computed end, prices and custom flag
     * stay as they were.
     */
    fun clear() {
        selectedLocation = ""
        locationCoords = null
        selectedDuration.value = null
    }
    /**
     * Marks the location as custom so pricing goes by coordinates; a missing latitude or longitude
     * drops both.
     */
    fun setCustomLocation(location: String, lat: Double?, lng: Double?) {
        isCustomLocation = true
        selectedLocation = location
        if (lat != null && lng != null) {
            locationCoords = LocationInfo().apply {
                latitude = lat
                longitude = lng
            }
        } else {
            locationCoords = null
        }
    }

    /**
     * Pricing goes by location name here; coordinates are still stored but that branch of
     * calcPriceDetail does not read them.
     */
    fun setPresetLocation(location: String, lat: Double?, lng: Double?) {
        isCustomLocation = false
        selectedLocation = location
        if (lat != null && lng != null) {
            locationCoords = LocationInfo().apply {
                latitude = lat
                longitude = lng
            }
        } else {
            locationCoords = null
        }
    }

    /**
     * Replaces daySlots with a new list, so references to the old list stop seeing changes. Dates
     * sort as plain strings, with a null date treated as empty so it comes first.
     */
    fun analyzeData() {
        daySlots = if (activityInfo?.availableTimes == null) arrayListOf() else ActivityEntity.separateTime(activityInfo!!.availableTimes!!)
        // 按日期升序排序
        daySlots.sortWith { o1, o2 ->
            (o1.date ?: "").compareTo(o2.date ?: "")
        }

        // 按时间段升序排序
        daySlots.forEach {
            // Slots within a day sort ascending by startTime through subtraction.
            it.timeSlots?.sortWith { o1, o2 ->
                (o1.startTime - o2.startTime)
            }
        }

    }

    /**
     * An index past the end, or no current day, leaves the start slot unchanged. The end time is
     * not recomputed here.
     */
    fun selectStartTime(index: Int) {
        if ((currentDaySlot.value?.timeSlots?.size ?: 0) > index) {
            selectedStartTime.value = currentDaySlot.value!!.timeSlots!![index]
        }
    }

    /**
     * On success, the activity is stored and the slots are rebuilt before the callback runs. Every
     * failure passes a fresh empty ActivityEntity with a message, either fixed text, the error
     * body, or the exception message.
     */
    fun loadData(activityId: Long, onComplete: (isSuccess: Boolean, body: ActivityEntity, error: String?) -> Unit) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    activityService.getActivityDetails(activityId)
                }
                if (response.isSuccessful && response.body() != null) {
                    activityInfo = response.body()!!.data
                    if (activityInfo != null) {
                        analyzeData()
                        onComplete(true, activityInfo!!, null)
                    } else {
                        onComplete(false, ActivityEntity(), "获取活动详情失败")
                    }
                } else {
                   onComplete(false, ActivityEntity(), "${response.errorBody()?.string()}")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                onComplete(false, ActivityEntity(), e.message)
            }
        }
    }
    /**
     * Returns false without a request when there is no activity or the id is not positive. Passing
     * true asks for ONGOING and false for CLOSED.
     */
    fun openOrCloseActivity(isOpenOrClose: Boolean, onComplete: (isSuccess: Boolean) -> Unit) {
        val id = activityInfo?.id ?: 0L
        if (id <= 0 || activityInfo == null) {
            onComplete(false)
            return
        }
        // Captured before the launch so the status stays unchanged if the answer carries no
        // status.
        val oldStatus = activityInfo!!.status
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    activityService.updateStatus(id, if (isOpenOrClose) ActivityStatus.ONGOING else ActivityStatus.CLOSED)
                }
                if (response.isSuccessful && response.body() != null) {
                    activityInfo?.status = response.body()!!.data?.status ?: oldStatus
                    onComplete(true)
                } else {
                    onComplete(false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                onComplete(false)
            }
        }
    }

    /****
     * 用户选择时长
     */
    fun selectDuration(index: Int) {
        // The index must fall inside prices. The duration string is stored first because
        // calcEndTime reads it from selectedDuration.
        if (activityInfo != null && activityInfo?.prices != null && (activityInfo!!.prices?.size?: 0) > index) {
            selectedDuration.value = activityInfo!!.prices!![index].durationStr
            calcEndTime()
        }
    }

    fun isCustomLocationSelected(): Boolean = isCustomLocation

    fun calcPriceDetail(onComplete: (isSuccess: Boolean, errorString: String?, isTooFar: Boolean,
                                      finalPrice: Double?, activityPrice: Double?, trafficPrice: Double?) -> Unit) {
        if (activityInfo == null) {
            onComplete(false, "计算价格失败: 无效的活动信息", false, null, null, null)
            return
        }
        // Example: two quick picks give asks 1 and 2. If answer 1 arrives after ask 2 was issued,
        // it is dropped without a callback. An exception from ask 1 still reaches the catch below
        // and reports a failure.
        val ask = ++priceAsks
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    // Without a selected duration, both requests send an empty string.
                    if (!isCustomLocationSelected()) {
                        payService.calcPrice(selectedDuration.value ?: "", selectedLocation, targetUserId, activityInfo!!)
                    } else {
                        payService.calcPriceByLocation(
                            selectedDuration.value ?: "",
                            locationCoords?.latitude ?: 0.0,
                            locationCoords?.longitude ?: 0.0, targetUserId, activityInfo!!
                        )
                    }
                }
                // Answers may come back out of order: an older ask's answer would show a stale price.
                if (ask != priceAsks) return@launch
                if (response.isSuccessful && response.body() != null) {
                    response.body()?.let {
                        // A reply body whose success flag is false reports the server's error
                        // message instead of prices.
                        if (!it.success) {
                            onComplete(false, "计算价格失败: ${it.error.errorMessage}", false, null, null, null)
                        } else {
                            // The LiveData values are set before the callback, so observers and
                            // the callback see the same prices.
                            calcTrafficPrice.value = it.data?.trafficPrice
                            calcActivityPrice.value = it.data?.activityPrice
                            calcFinalPrice.value = it.data?.totalPrice
                            isTooFar = it.data?.tooFar ?: false
                            onComplete(true, "", it.data?.tooFar ?: false, calcFinalPrice.value, calcActivityPrice.value, calcTrafficPrice.value)
                        }
                    }
                } else {
                    onComplete(false, "计算价格失败: ${response.errorBody()?.string()}", false, null, null, null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                onComplete(false, "计算价格失败: ${e.localizedMessage}", false, null, null, null)
            }
        }
    }

    /*****
     * 开始时间与时长相关
     */
    fun checkDayAvailable(daySlot: DaySlot): Boolean {
        // Uses the current selectedDuration, which is null until a duration has been picked.
        return ActivityEntity.checkDayAvailable(daySlots, selectedDuration.value, daySlot)
    }
    fun checkDayModeTimeAvailable(startTime: Int): Boolean {
        return ActivityEntity.checkDayModeTimeAvailable(selectedDuration.value, startTime)
    }
    fun checkDurationNotEnough(duration: String?, maxDuration: Double): Boolean {
        return ActivityEntity.checkDurationNotEnough(duration, maxDuration)
    }
    fun getMaxAvailableDuration(startTime: TimeSlot): Double {
        return ActivityEntity.getMaxAvailableDuration(this.daySlots,
            currentDaySlot.value, startTime)
    }

    //选择天
    fun selectDate(index: Int) {
        // Changing the day keeps the old start slot and end time; nothing is recomputed here.
        if ((daySlots.size) > index) {
            currentDaySlot.value = daySlots[index]
        }
    }

    /**
     * Needs a duration, a start slot and a current day with a date. Hours are doubles, so half
     * hours carry through. Example: start 20 with 3 hours gives 23 on the same date.
     */
    fun calcEndTime() {
        if (selectedDuration.value != null && selectedStartTime.value != null && currentDaySlot != null) {
            val duration = selectedDuration.value!!
            val durationHour = PriceDurationInfo.getDurationNumInHours(duration)
            // Example, if 36 reaches getMaxHoursInDay(): the end date moves (36 - 12) / 24 = 1
            // day, and the end hour is start + 24 % 24, which is the start hour itself.
            if (durationHour >= ActivityEntity.getMaxHoursInDay()) {
                calcEndDate = FormatUtils.getDaysAfterDate(currentDaySlot.value!!.date!!, ((durationHour - 12) / 24.0).toInt())
                calcEndTime = selectedStartTime.value!!.startTime + (durationHour - 12) % 24.0
            } else {
                calcEndTime = selectedStartTime.value!!.startTime + durationHour
                calcEndDate = currentDaySlot.value!!.date!!
            }
            // When the end hour reaches 24 or more, it wraps modulo 24 and the end date is moved
            // one day later. For example, start 20 plus 6 hours gives 26, which
            // becomes hour 2 of the next day.
            if (calcEndTime!! >= 24) {
                calcEndDate = FormatUtils.getDaysAfterDate(calcEndDate!!, 1)
                calcEndTime = calcEndTime!! % 24
            }
        }
    }

    //打包订单
    fun packOrderRequest(): ActivityOrderRequest? {
        // Returns null until a day, a start slot and an end exist. calcEndTime sets calcEndDate
        // alongside it, so the date is present too. The end hour is cut to an Int, so 14.5 becomes
        // 14.
        if (currentDaySlot.value == null || selectedStartTime.value == null || calcEndTime == null) return null
        val startTime = selectedStartTime.value!!.startTime
        val timeSlots = arrayListOf(TimeSlot(startTime, (calcEndTime?.toInt() ?: (selectedStartTime.value!!.startTime + 1)), true))

        // A price missing after an answer becomes 0.0. The activity id may be null if no activity
        // is loaded.
        return ActivityOrderRequest(calcFinalPrice.value ?: 0.0, calcTrafficPrice.value ?: 0.0, activityInfo?.id, Appointment(currentDaySlot.value?.date!!,
            calcEndDate!!, startTime, calcEndTime?.toInt() ?: (startTime + 1))
            , selectedLocation, 0, null
            )
    }

    //提交订单前检查是否可下单
    fun checkOrderEnable(onComplete: (isSuccess: Boolean, isEnable: Boolean) -> Unit) {
        // The first flag says whether the call and the reply succeeded. The second is the server's
        // answer, which is false when missing or on any failure.
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    payService.isOrderEnable()
                }
                if (response.isSuccessful && response.body() != null) {
                    response.body()?.let {
                        if (it.success) {
                            onComplete(true, it.data ?: false)
                        } else {
                            onComplete(false, false)
                        }
                    }
                } else {
                    onComplete(false, false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                onComplete(false, false)
            }
        }
    }

    /**
     * A same-day range shows one day label with start-end. A range that crosses days shows a day
     * label on each end. Any missing piece gives 无. Hours are cut to Int before formatting.
     */
    fun getDisplayTime(): String {
        return if (calcEndTime != null && selectedStartTime.value != null && currentDaySlot.value != null && calcEndDate != null ) {
            if (currentDaySlot.value!!.date!! == calcEndDate!!) "${FormatUtils.formatDaywithTomorrow(FormatUtils.str2Date(currentDaySlot.value!!.date!!))} ${FormatUtils.formatStartTime(
                selectedStartTime.value?.startTime!!)}-${FormatUtils.formatStartTime(calcEndTime!!.toInt())}"
            else "${FormatUtils.formatDaywithTomorrow(FormatUtils.str2Date(currentDaySlot.value!!.date!!))} ${FormatUtils.formatStartTime(
                selectedStartTime.value?.startTime!!)}-${FormatUtils.formatDaywithTomorrow(FormatUtils.str2Date(calcEndDate!!))} ${FormatUtils.formatStartTime(calcEndTime!!.toInt())}"
        } else {
            "无"
        }
    }
}
