/*
 * Shows one activity's details in a popup, either as a booking card for another user's activity or
 * as owner controls (edit, open/close) for the user's own. Both constructors take an
 * OrderViewModel from the hosting context, load the activity, and build the views only when that
 * load succeeds. The location, duration, start-time and date selectors pass each choice into the
 * view model by index and recompute the price. LiveData observers on the start time and the
 * current day slot are registered against the hosting activity and removed in onDismiss. The
 * context must be both a ViewModelStoreOwner and a CoduckBaseActivity, or the casts throw.
 */
package com.pelleza.coduck.business.order

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.pelleza.coduck.R
import com.pelleza.coduck.api.course.ActivityEntity
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.business.activity.ActivityStatus
import com.pelleza.coduck.business.activity.PublishActivityActivity
import com.pelleza.coduck.business.profile.activity.DaySlot
import com.pelleza.coduck.business.profile.activity.TimeSlot
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.common.base.CoduckBaseActivity
import com.pelleza.common.utils.AnimUtils
import com.pelleza.common.utils.FormatUtils
import com.pelleza.common.utils.GsonUtils
import com.pelleza.common.utils.ViewUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup

import razerdp.basepopup.BasePopupWindow

import unnamed.setOnThrottleClickListener

/**
 * 订单弹窗
 */

class OrderPopup : BasePopupWindow {

  constructor(context: Context, courseInfo: ActivityEntity, targetUserId: Long) : super(context) {
    setContentView(R.layout.popup_order_book_detail)
    // The view model is scoped to the hosting activity, so any popup opened from the same activity
    // gets the same instance and its earlier selections.
    orderTimeViewModel = ViewModelProvider(context as ViewModelStoreOwner).get(OrderViewModel::class.java)
    // Set before loading, because bookActivity later compares this id with the logged-in user to
    // refuse booking one's own activity.
    orderTimeViewModel.setTargetUserId(targetUserId)
    // A null course id falls back to 0. On failure the server's error is shown, or the default
    // string if it is null, and initViews never runs.
    orderTimeViewModel.loadData(courseInfo.id ?: 0) { success, activity, error ->
      if (success) {
        initViews()
        isMyActivity = false
      } else {
        (error ?: context.getString(R.string.fetch_activity_failed))?.let {
          ToastUtil.showToast(context, it)
        }
      }
    }
  }

  /**
   * Used for the user's own activity. onStatusChanged receives the activity id (0 if null) and
   * entity after a successful open or close.
   */
  constructor(context: Context, activityId: Long, onStatusChanged: ((Long, ActivityEntity?) -> Unit)? = null) : super(context) {
    //初始化渲染盒子
    setContentView(R.layout.popup_order_book_detail)
    onChangeStatusListener = onStatusChanged
    // Set before loadData so that initViews, which runs in the load callback, takes the owner
    // branch.
    isMyActivity = true
    orderTimeViewModel = ViewModelProvider(context as ViewModelStoreOwner).get(OrderViewModel::class.java)
    orderTimeViewModel.loadData(activityId) { success, activity, error ->
      if (success) {
        initViews()
      } else {
        (error ?: context.getString(R.string.fetch_activity_failed))?.let {
          ToastUtil.showToast(context, it)
        }
      }
    }
  }

  private lateinit var orderTimeViewModel: OrderViewModel

  /**
   * Chooses between the owner controls and the booking controls in initViews, and makes
   * updateCalcPrice skip the price request.
   */
  private var isMyActivity = false

  private lateinit var titleView: TextView
  private lateinit var coverImage: ImageView
  private lateinit var descView: ExpandableTextView
  private lateinit var locationDistanceView: TextView

  private lateinit var bookBtn: Button
  private lateinit var editBtnContainer: LinearLayout
  private lateinit var editBtn: Button
  private lateinit var statusBtn: Button
  private lateinit var priceDetailLayout: LinearLayout
  private lateinit var priceDetailActivityView: TextView
  private lateinit var priceDetailTrafficView: TextView

  private lateinit var locationSelectView: SingleSelectToggleGroup
  private lateinit var durationSelectView: SingleSelectToggleGroup
  private lateinit var startTimeSelectView: SingleSelectToggleGroup
  private lateinit var dateSelectView: SingleSelectToggleGroup
  /**
   * Each of these three is built once by its get*ItemLayout method, and that same instance is then
   * passed for every button of its kind.
   */
  private var itemLayout: ViewGroup.LayoutParams? = null
  private var itemTimeLayout: ViewGroup.LayoutParams? = null
  private var itemDurationLayout: ViewGroup.LayoutParams? = null

  private var onChangeStatusListener: ((Long, ActivityEntity?) -> Unit)? = null

  // The view model is the activity's and outlives this popup, so its observers go at dismiss.
  private var startTimeObserver: Observer<TimeSlot>? = null
  private var daySlotObserver: Observer<DaySlot>? = null

  override fun onCreateShowAnimation(): Animation? {
    return AnimUtils.createShowAnim()
  }

  override fun onCreateDismissAnimation(): Animation? {
    return AnimUtils.createDismissAnim()
  }

  /**
   * If loading failed, initViews never ran, so both observers are still null and nothing is
   * removed.
   */
  override fun onDismiss() {
    super.onDismiss()
    startTimeObserver?.let { orderTimeViewModel.selectedStartTime.removeObserver(it) }
    daySlotObserver?.let { orderTimeViewModel.currentDaySlot.removeObserver(it) }
  }

  /**
   * Runs only after a successful load. The duration selector is built before the time selector, so
   * the start-time observer is already registered when initTimeInfo calls selectDate(0).
   */
  private fun initViews() {
    coverImage = findViewById(R.id.book_card_cover)
    titleView = findViewById(R.id.book_card_title)
    descView = findViewById(R.id.book_card_desc_view)
    locationDistanceView = findViewById(R.id.book_card_location_info)

    durationSelectView = findViewById(R.id.duration_selector)
    locationSelectView = findViewById(R.id.location_selector)
    startTimeSelectView = findViewById(R.id.time_selector)
    dateSelectView = findViewById(R.id.date_selector)

    priceDetailLayout = findViewById(R.id.price_details_layout)
    priceDetailActivityView = findViewById(R.id.price_detail_activity)
    priceDetailTrafficView = findViewById(R.id.price_detail_traffic)

    bookBtn = findViewById(R.id.book_btn)
    editBtnContainer = findViewById(R.id.my_activity_edit_container)
    editBtn = findViewById(R.id.my_activity_edit_btn)
    statusBtn = findViewById(R.id.my_activity_status_btn)
    // The label offers the opposite action: a closed activity shows the open label, and any other
    // status shows the close label.
    if (orderTimeViewModel.activityInfo?.status == ActivityStatus.CLOSED) {
      statusBtn.text = context.resources.getString(R.string.publish_btn_open_activity)
    } else {
      statusBtn.text = context.resources.getString(R.string.publish_btn_close_activity)
    }

    Glide.with(context)
      .load(orderTimeViewModel.activityInfo?.defaultCover)
      .placeholder(ColorDrawable(context.resources.getColor(R.color.gray4)))
      .transform(CenterCrop(), RoundedCorners(10))
      .into(coverImage)

    titleView.text = orderTimeViewModel.activityInfo?.name
    locationDistanceView.text = "${orderTimeViewModel.activityInfo?.defaultLocation} ${orderTimeViewModel.activityInfo?.defaultDistance}"
    initDescView()
    initDurationInfo()
    initLocationInfo()
    initTimeInfo()
    // Owners get edit and status buttons with no price. Other users get the book button, which
    // starts disabled until the first price result arrives.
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
      updateCalcPrice()
      bookBtn.setOnThrottleClickListener {
        onBookClick()
      }
    }

  }

  /**
   * Disables the button at half alpha first, so it cannot be tapped while calcPriceDetail is
   * pending. The callback then picks one of three states: failure hides the price details, out of
   * range shows the activity price but keeps booking disabled, and success enables booking with
   * the total, where a null total shows as the formatted 0.0.
   */
  private fun updateCalcPrice() {
    bookBtn.text = "立即预订"
    bookBtn.isEnabled = false
    bookBtn.alpha = 0.5f

    if (isMyActivity) {
      priceDetailLayout.visibility = View.GONE
      return
    }
    orderTimeViewModel.calcPriceDetail { success, msg, isOutOfRange, totalPrice, activityPrice, trafficSubsidy ->
      if (!success) {
        //获取价格失败
        bookBtn.text = "立即预订"
        bookBtn.isEnabled = false
        bookBtn.alpha = 0.5f
        priceDetailLayout.visibility = View.GONE
      } else {
        // When out of range, the traffic line shows the out-of-range text instead of a subsidy
        // amount.
        if (isOutOfRange) {
          bookBtn.text = "超出范围"
          bookBtn.isEnabled = false
          bookBtn.alpha = 0.5f
          priceDetailLayout.visibility = View.VISIBLE
          priceDetailActivityView.text = "${FormatUtils.formatPriceText(activityPrice ?: 0.0)}"
          priceDetailTrafficView.text = "超出范围"
        } else {
          bookBtn.text = "立即预订 ${FormatUtils.formatPriceText(totalPrice ?: 0.0)}"
          bookBtn.isEnabled = true
          bookBtn.alpha = 1.0f
          priceDetailLayout.visibility = View.VISIBLE
          priceDetailActivityView.text = "${FormatUtils.formatPriceText(activityPrice ?: 0.0)}"
          priceDetailTrafficView.text = "${FormatUtils.formatPriceText(trafficSubsidy ?: 0.0)}"
        }
      }
    }
  }

  /**
   * Sends the activity to the editor as a JSON extra along with the edit-mode flag, then closes
   * the popup.
   */
  private fun onEditClick() {
    val intent = Intent(context, PublishActivityActivity::class.java).apply {
      putExtra("is_edit_mode", true)
      putExtra("edit_my_activity_info", GsonUtils.toJson(orderTimeViewModel.activityInfo))
    }
    (context as CoduckBaseActivity).startActivity(intent)
    dismiss()
  }


  /**
   * The popup is dismissed right after bookActivity starts, so that method's asynchronous
   * callbacks show their toasts through the context after the popup is gone.
   */
  private fun onBookClick() {
    if (isMyActivity) {
      ToastUtil.showToast(context, "预订失败：你无法预订自己的活动")
    } else {
      //支付确认
      bookActivity()
      dismiss()
    }
  }

  /**
   * Chooses open or close from the status loaded with the popup, then dismisses without waiting.
   * The outcome is reported only by toast and the status listener.
   */
  private fun onStatusBtnClick() {
    if (isMyActivity) {
      if (orderTimeViewModel.activityInfo?.status == ActivityStatus.CLOSED) {
        onOpenActivity()
      } else {
        onCloseActivity()
      }
      dismiss()
    }
  }

  private fun onCloseActivity() {
    // false requests closing. On success the listener gets the activity id (0 when null) and the
    // view model's entity.
    orderTimeViewModel.openOrCloseActivity(false) {
      if (it) {
        orderTimeViewModel.activityInfo?.let { activity ->
          onChangeStatusListener?.invoke(activity.id ?: 0, activity)
        }
        ToastUtil.showToast(context, context.resources.getString(R.string.close_activity_success))
      } else {
        ToastUtil.showToast(context, context.resources.getString(R.string.close_activity_failed))
      }
    }
  }

  private fun onOpenActivity() {
    orderTimeViewModel.openOrCloseActivity(true) {
      if (it) {
        orderTimeViewModel.activityInfo?.let { activity ->
          onChangeStatusListener?.invoke(activity.id ?: 0, activity)
        }
        ToastUtil.showToast(context, context.getString(R.string.open_activity_success))
      } else {
        ToastUtil.showToast(context, context.getString(R.string.open_activity_failed))
      }
    }
  }


  private fun initDescView() {
    descView.setNeedExpend(true)
    // A null description is shown as an empty string.
    val desc = orderTimeViewModel.activityInfo?.content ?: ""

    descView.setContent(desc)
  }

  /**
   * Each location's button is tagged with its index in availableLocations, for example 2 for the
   * third one. That index is what selectLocation receives.
   */
  private fun initLocationInfo() {
    if (orderTimeViewModel.activityInfo?.availableLocations == null) {
      return
    }
    var count = 0
    orderTimeViewModel.activityInfo?.availableLocations!!.forEach {
      val button = createToggleButton(it, count++)
      locationSelectView.addView(button, getFilterItemLayout())
    }
    locationSelectView.setOnCheckedChangeListener { group, checkedId ->
      val checked = group.findViewById<BookFilterButton>(checkedId)
      // findViewById returns null when no button in the group has checkedId, and then nothing is
      // selected.
      checked?.let {
        orderTimeViewModel.selectLocation(it.tag as Int)
        updateCalcPrice()
      }
    }
  }

  private fun initDurationInfo() {
    // The observer is tied to the activity's lifecycle and removed at dismiss. Each start-time
    // change recomputes the longest duration that still fits that slot.
    orderTimeViewModel.selectedStartTime.observe(context as CoduckBaseActivity, Observer<TimeSlot> {
      // Each new start time caps the durations that can be chosen.
      val maxDuration = orderTimeViewModel.getMaxAvailableDuration(it)
      //如果当前选择的时长大于最大可用时长，则更新时长为最大可用时长
      orderTimeViewModel.selectedDuration.value?.let { duration ->
        if (duration > maxDuration) {
          orderTimeViewModel.selectedDuration.value = maxDuration
          orderTimeViewModel.calcEndTime()
        }
        // Runs even without clamping, so the checked button always follows the view model's
        // duration.
        updateSelectDurationUI(orderTimeViewModel.selectedDuration.value!!)
      }
      updateDurationUI(maxDuration)
    }.also { startTimeObserver = it })
    if (orderTimeViewModel.activityInfo?.prices == null) {
      return
    }
    var count = 0
    orderTimeViewModel.activityInfo?.prices!!.forEach {
      // The label shows hours, but the tag is the index into prices, so selectDuration receives a
      // position rather than a duration.
      val button = createToggleButton(String.format("%d小时", it.duration), count++)
      durationSelectView.addView(button, getDurationItemLayout())
    }
    durationSelectView.setOnCheckedChangeListener { group, checkedId ->
      val checked = group.findViewById<BookFilterButton>(checkedId)
      checked?.let {
        orderTimeViewModel.selectDuration(it.tag as Int)
        updateCalcPrice()
      }
    }
  }

  /**
   * Button order matches prices order, so the button's index finds its price entry. For example,
   * with durations [1, 2, 4] and a maximum of 3, only the third button is disabled and dimmed.
   */
  private fun updateDurationUI(maxDuration: Int) {
    durationSelectView.children.forEachIndexed { index, view ->
      (view as BookFilterButton).apply {
        if (orderTimeViewModel.activityInfo?.prices != null && orderTimeViewModel.activityInfo?.prices!!.size > index) {
          isEnabled = orderTimeViewModel.activityInfo?.prices!![index].duration <= maxDuration
          alpha = if (orderTimeViewModel.activityInfo?.prices!![index].duration <= maxDuration) 1.0f else 0.5f
        }
      }
    }
  }

  private fun updateSelectDurationUI(duration:Int) {
    durationSelectView.children.forEachIndexed { index, view ->
      (view as BookFilterButton).apply {
        // Checks whichever button's price duration equals the given value. In the single-select
        // group this unchecks the previous one.
        if (orderTimeViewModel.activityInfo?.prices != null && orderTimeViewModel.activityInfo?.prices!![index].duration == duration) {
          setChecked(true)
        }
      }
    }
  }

  private fun initTimeInfo() {
    if (orderTimeViewModel.activityInfo?.availableTimes == null) {
      return
    }
    // Rebuilds the start-time buttons every time the current day changes.
    orderTimeViewModel.currentDaySlot.observe(context as CoduckBaseActivity, Observer<DaySlot> {
      // Clears the previous day's buttons so they do not pile up.
      startTimeSelectView.removeAllViews()
      orderTimeViewModel.currentDaySlot.value?.timeSlots?.let {
        it.forEachIndexed { index, timeSlot ->
          val button =
            createToggleButton(FormatUtils.formatStartTime(timeSlot.startTime), index)
          // Unavailable slots are still added, only disabled and dimmed, so each button's index
          // tag stays equal to its position in timeSlots.
          if (timeSlot.isAvailable) {
            startTimeSelectView.addView(button, getTimeItemLayout())
          } else {
            button.isEnabled = false
            button.alpha = 0.5f
            startTimeSelectView.addView(button, getTimeItemLayout())
          }
        }
      }
    }.also { daySlotObserver = it })
    startTimeSelectView.setOnCheckedChangeListener { group, checkedId ->
      val checked = group.findViewById<BookFilterButton>(checkedId)
      checked?.let {
        val tag = it.tag as Int
        orderTimeViewModel.currentDaySlot.value?.timeSlots?.let {
          // Selection goes through only while the current day has time slots.
          orderTimeViewModel.selectStartTime(tag)
        }
      }
    }

    var count = 0
    orderTimeViewModel.daySlots.forEach {
      val button =
        createToggleButton(FormatUtils.formatBookDate(it.date), count++)
      // count has already been incremented for the first button's tag 0, so the first date is the
      // one that sees 1 and starts checked.
      if (count == 1) {
        button.isChecked = true
      }
      dateSelectView.addView(button, getFilterItemLayout())
    }
    dateSelectView.setOnCheckedChangeListener { group, checkedId ->
      val checked = group.findViewById<BookFilterButton>(checkedId)
      checked?.let {
        val tag = it.tag as Int
        orderTimeViewModel.selectDate(tag)
      }
    }
    // The pre-checked date button was set before the listener was attached, so it never called
    // selectDate. This call loads the first day's slots to match it.
    orderTimeViewModel.selectDate(0)
  }

  /**
   * Wrap-content width with the shared filter height. It is cached after the first call.
   */
  private fun getFilterItemLayout(): ViewGroup.LayoutParams {
    itemLayout?.let {
      return it
    }
    itemLayout = ViewGroup.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT, context.resources.getDimension(R.dimen.book_card_filter_height).toInt()
    )
    return itemLayout!!
  }

  private fun getTimeItemLayout(): ViewGroup.LayoutParams {
    itemTimeLayout?.let {
      return it
    }
    // A fixed width and height from dimension resources, used for the start-time buttons.
    itemTimeLayout = ViewGroup.LayoutParams(
      context.resources.getDimension(R.dimen.book_card_filter_width).toInt(),
      context.resources.getDimension(R.dimen.book_card_filter_height).toInt()
    )
    return itemTimeLayout!!
  }

  private fun getDurationItemLayout(): ViewGroup.LayoutParams {
    itemDurationLayout?.let {
      return it
    }
    itemDurationLayout = ViewGroup.LayoutParams(
      context.resources.getDimension(R.dimen.book_card_duration_item_width).toInt(),
      context.resources.getDimension(R.dimen.book_card_filter_height).toInt()
    )
    return itemDurationLayout!!
  }

  /**
   * The tag holds the caller's index, which the selection listeners read back. A generated view id
   * lets the group's checkedId be found again with findViewById.
   */
  private fun createToggleButton(content: String, id: Int): BookFilterButton {
    val button = BookFilterButton(context).apply {
      this.text = content
      this.tag = id
      this.id = View.generateViewId()
      background = GradientDrawable().apply {
        setColor(ContextCompat.getColor(context, R.color.gray4))
        // Gray fill with a 25dp corner radius, converted to pixels.
        cornerRadius = ViewUtils.dpToPx(context, 25)
      }
      setMarkerColor(context.resources.getColor(R.color.red))
      initBackground()
    }
    return button
  }

  /**
   * Refuses to book when the logged-in user's id equals the target user id; that id is never set
   * for the owner constructor. Otherwise checkOrderEnable decides the outcome: failure shows an
   * error, isAir true leads to the payment-method dialog, and isAir false shows a message that the
   * booking succeeded and is waiting for acceptance.
   */
  private fun bookActivity() {
    //参与自己的活动
    if (UserStatusManager.userId.value == orderTimeViewModel.targetUserId) {
      ToastUtil.showToast(context, "不能预订自己的活动")
      return
    }
    orderTimeViewModel.checkOrderEnable { success, isAir ->
      if (!success) {
        //获取订单信息失败
        ToastUtil.showToast(context, "获取活动信息失败")
      } else if (isAir) {
        val orderRequest = orderTimeViewModel.packOrderRequest()
        // A null request means no order could be packed, and the message asks the user to choose a
        // time.
        if (orderRequest != null) {
          PaymentListSelectionDialog.popupForActivity(context, orderRequest) {
            ToastUtil.showToast(context, "支付中...")
          }
        } else {
          ToastUtil.showToast(context, "${context.getString(R.string.book_failed)}，请选择活动时间")
        }

      } else {
        ToastUtil.showToast(context, "预订成功，等待搭子接单")
      }
    }
  }

}
