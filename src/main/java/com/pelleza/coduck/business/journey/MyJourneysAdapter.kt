/*
 * Binds a list of journeys to cards whose labels, colours and buttons depend on the viewer's side
 * (isUserOrCoach true is the user side, false the coach side) and on each journey's status.
 * onBindViewHolder fills the plain fields, and updateStatus chooses the status text, colour and
 * which action buttons appear. Taps go to handlers that open other screens, show a popup, or call
 * the view model. When a view-model call succeeds, its returned status is written into the shared
 * JourneyEntity and every row rebinds. Address changes come back over the "KEY_SELECT_ADDRESS" bus
 * and are matched to a row by a "journey_<id>" token.
 */
package com.pelleza.coduck.business.journey

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelleza.coduck.R
import com.pelleza.coduck.api.order.JourneyEntity
import com.pelleza.coduck.api.order.JourneyStatusEnum
import com.pelleza.coduck.api.order.getDisplayUIText
import com.pelleza.coduck.api.pay.ActivityOrderRequest
import com.pelleza.coduck.api.pay.Appointment
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.business.location.AddressSelectActivity
import com.pelleza.coduck.business.location.AddressSelectResult
import com.pelleza.coduck.business.order.AlertPraiseDialog
import com.pelleza.coduck.business.order.PaymentListSelectionDialog
import com.pelleza.coduck.business.profile.comment.ActivityCommentsActivity
import com.pelleza.coduck.business.profile.comment.CommentSubmitActivity
import com.pelleza.coduck.common.ui.NotifyPopup
import com.pelleza.coduck.common.ui.RatingView
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.common.LiveDataBus
import com.pelleza.common.base.AppBase
import com.pelleza.common.base.CoduckBaseActivity
import com.pelleza.common.utils.AnimUtils
import com.pelleza.common.utils.FormatUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import razerdp.basepopup.BasePopupWindow
import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig
import unnamed.setOnThrottleClickListener

/**
 * data changes only through updateItems and addItems; journeysViewModel supplies the side flag
 * read on every bind as well as every network call.
 */
class MyJourneysAdapter(
    private var data: List<JourneyEntity>,
    val journeysViewModel: JourneysViewModel
) : RecyclerView.Adapter<MyJourneysAdapter.ViewHolder>() {

    /**
     * Hold the confirm-order and confirm-departure popups so their own button handlers can dismiss
     * them; each new popup overwrites its field, so only the latest one can be reached.
     */
    private var actionPopup: BasePopupWindow? = null
    private var actionGoPopup: BasePopupWindow? = null


    // 数据更新
    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(items: List<JourneyEntity>) {
        // A replaced list gives no positions to compare, hence the full refresh.
        data = items
        notifyDataSetChanged()
    }

    fun addItems(items: List<JourneyEntity>) {
        // The old size is read before appending: 10 rows plus 5 new ones report an insert of 5
        // rows at position 10, and an empty batch reports an insert of zero rows.
        val previousSize = data.size
        // On a read-only List, += builds a new list and reassigns data, so the list the caller
        // passed in is not modified.
        data += items
        notifyItemRangeInserted(previousSize, items.size)
    }

    // 根据用户端/教练端和行程状态返回状态文字颜色
    private fun getStatusColor(context: Context, journeyEntity: JourneyEntity): Int {
        // Only an exact true takes the user branch; false and null both use the coach colours
        // below.
        if (journeysViewModel.isUserOrCoach.value == true) {
            // 用户端
            return when (journeyEntity.status) {
                JourneyStatusEnum.CREATE,
                JourneyStatusEnum.PAYMENT_COMPLETED,
                JourneyStatusEnum.FAIL-> context.resources.getColor(R.color.desc_color)

                JourneyStatusEnum.COACH_CONFIRM_ORDERS,
                // 教练待开始、已开始状态, 红色
                JourneyStatusEnum.COACH_ON_GOING,
                JourneyStatusEnum.COACH_CONFIRM_STARTED -> context.resources.getColor(R.color.red)

                // On the user side a finished journey stays red until rating is set and then turns
                // grey; the coach branch makes it grey whether or not it is rated.
                JourneyStatusEnum.USER_CONFIRM_COMPLETED -> {
                    // 已完成，判断是否评价
                    if (journeyEntity.rating != null) {
                        // 已评价
                        context.resources.getColor(R.color.desc_color)
                    } else {
                        // 未评价， red
                        context.resources.getColor(R.color.red)
                    }

                }
                else -> {
                    // Any status not listed above is grey.
                    context.resources.getColor(R.color.desc_color)
                }
            }
        } else {
            // 教练端
            return when (journeyEntity.status) {
                JourneyStatusEnum.CREATE,
                JourneyStatusEnum.PAYMENT_COMPLETED,
                JourneyStatusEnum.FAIL-> context.resources.getColor(R.color.desc_color)

                // 教练待开始、已开始状态, 红色
                JourneyStatusEnum.COACH_CONFIRM_ORDERS,
                JourneyStatusEnum.COACH_ON_GOING,
                JourneyStatusEnum.COACH_CONFIRM_STARTED -> context.resources.getColor(R.color.red)

                // 已完成是灰色
                JourneyStatusEnum.USER_CONFIRM_COMPLETED -> context.resources.getColor(R.color.desc_color)

                else -> {
                    // The coach side uses the same grey for every unlisted status.
                    context.resources.getColor(R.color.desc_color)
                }
            }
        }
    }


    /**
     * Hands the picked address to the view model for journeyId and passes the view model's success
     * flag and message on to onComplete; a null result reports failure with an empty message and
     * sends no request.
     */
    private fun updateLocation(journeyId: Long, result: AddressSelectResult?, onComplete: (Boolean, String) -> Unit) {
        if (result == null) {
            onComplete(false, "")
            return
        }
        journeysViewModel.updateLocation(
            journeyId,
            result.address) { success, message ->
            onComplete(success, message)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the card to parent itself.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_journey_item_card, parent, false)

        return ViewHolder(view = itemView)
    }

    override fun getItemCount(): Int = data.size
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The listeners below capture this entity, not the position, so they act on whatever
        // object was bound here.
        val item = data[position]

        val context = holder.coverView.context

        // The gray placeholder shows while the image loads; CenterCrop runs before
        // RoundedCorners(12), so the corners are cut from the cropped image.
        Glide.with(context)
            .load(item.coverUrl)
            .placeholder(ColorDrawable(context.resources.getColor(R.color.gray4)))// default placeholder
            .transform(CenterCrop(), RoundedCorners(12))
            .into(holder.coverView)

        holder.nameView.text = item.activityName

        // Sets the status text and colour, and the visibility and text of the opt, confirm and
        // repay buttons; the click listeners for confirm and repay are attached here in bind.
        updateStatus(holder, item)
        // 按钮点击事件实现
        holder.confirmBtn.setOnThrottleClickListener {
            // 确认逻辑
            onConfirmClick(holder.confirmBtn.context, item)
        }
        holder.praiseBtn.setOnThrottleClickListener { view ->
            // 推荐
            onPraiseClick(view.context, item)
        }
        holder.repayBtn.setOnThrottleClickListener { view ->
            // 重新支付
            onRepayClick(view.context, item)
        }

        // Both sides show item.userName; only the label in front of it changes with the side.
        holder.userNameView.text = item.userName

        // A null side flag gets the coach-side labels here and on the payment line.
        holder.userLabel.text = if (journeysViewModel.isUserOrCoach.value == true) "搭子：" else "用户："

        holder.paymentLabel.text = if (journeysViewModel.isUserOrCoach.value == true) "付款：" else "收入："

        // A null price sets null text, which leaves the view empty.
        holder.priceView.text = item.price?.let {
            // 格式化价格
            FormatUtils.formatJourneyPriceText(it)
        }

        // Income Tips
        if (journeysViewModel.isUserOrCoach.value == false) {
            // 教练端
            holder.incomeTipsBtn.visibility = View.VISIBLE
        } else {
            // The tips icon shows only when the flag is exactly false, so a null flag hides it.
            holder.incomeTipsBtn.visibility = View.GONE
        }
        holder.incomeTipsBtn.setOnThrottleClickListener { view ->
            onIncomeTipsClick(view.context)
        }

        // A journey with no appointment gets empty time text.
        holder.timeView.text = item.appointment?.let {
            formatAppointment(it)
        }

        // Shown on both sides while the journey has not started; on the user side, a tap only
        // shows a toast.
        holder.locationChangeBtn.visibility = if (!item.isStarted) View.VISIBLE else View.GONE
        holder.locationChangeBtn.setOnThrottleClickListener {
            // token = the journey's id
            onChangeLocationClick(item, holder, context = context)
        }

        holder.locationView.text = item.location
        // This is the same key and result type the picker publishes to; only the token inside each
        // result decides which row the result belongs to.
        val key = LiveDataBus.with(
            "KEY_SELECT_ADDRESS",
            AddressSelectResult::class.java
        )
        // Each bind replaces the holder's observer on the shared "KEY_SELECT_ADDRESS" bus, tied to
        // the host activity's lifecycle; the pick the bus already holds is not this bind's. The
        // cast throws ClassCastException unless the list is shown inside a CoduckBaseActivity.
        holder.addressObserver?.let { key.removeObserver(it) }
        // Snapshot taken before observing; the check below compares by identity, so a later pick
        // with equal fields still counts as new.
        val held = key.value
        holder.addressObserver = androidx.lifecycle.Observer<AddressSelectResult> { result ->

            if (result !== held && "journey_${item.id}" == result.token) {
                // Example: a picker opened with token "journey_42" updates only the row bound to
                // id 42; a row whose id is null builds "journey_null" and then skips the update
                // here.
                item.id?.let {
                    updateLocation(it, result) { success, msg ->
                        if (success) {
                            // The address text changes only on success, while the toast shows the
                            // view model's message in both cases.
                            holder.locationView.text = result.address
                        }
                        ToastUtil.showToast(context, msg)
                    }
                }
            }
        }.also { key.observe(context as CoduckBaseActivity, it) }

        // 有评价则设置可见
        if (item.rating == null) {
            // Both branches set visibility because a reused holder may still show the previous
            // journey's rating.
            holder.ratingContainer.visibility = View.GONE
        } else {
            holder.ratingContainer.visibility = View.VISIBLE
            // The stars take the rating value as it is given.
            item.rating?.let { holder.ratingView.setRatingStarValue(it) }
        }
        // A null flag gets the received-rating title, as on the coach side.
        if (journeysViewModel.isUserOrCoach.value == true) {
            // 用户
            holder.ratingTitle.text = "我的评价："
        } else {
            holder.ratingTitle.text = "收到评价："
        }

        // The rating row opens the comments screen for the whole activity, keyed by activityId
        // rather than by this journey.
        holder.ratingContainer.setOnThrottleClickListener {
            // 查看评价
            val intent = Intent(context, ActivityCommentsActivity::class.java).apply {
                putExtra("activityId", item.activityId)
            }
            (context as CoduckBaseActivity).startActivity(intent)
        }
    }

    /**
     * The user side is only told to message the partner; the coach side opens the picker with the
     * token that the bind observer matches. A null flag counts as the coach side here.
     */
    private fun onChangeLocationClick(journeyInfo: JourneyEntity, holder: ViewHolder, context: Context) {
        if (journeysViewModel.isUserOrCoach.value == true) {
            // 用户
            ToastUtil.showToast(context, "请私信搭子修改")
            return
        }
        // A started journey opens nothing, even if a tap gets through.
        if (!journeyInfo.isStarted) {
            val intent = Intent(context, AddressSelectActivity::class.java).apply {
                putExtra("KEY_SELECT_ADDRESS_TOKEN", "journey_${journeyInfo.id}")
            }
            (context as CoduckBaseActivity).startActivity(intent)
        }

    }

    /**
     * Runs on every bind, including the full rebinds that the status handlers trigger with
     * notifyDataSetChanged, so each status change is redrawn from here.
     */
    private fun updateStatus(holder: ViewHolder, journeyInfo: JourneyEntity) {
        holder.statusView.text =
            journeyInfo.status?.let {
                // A null flag is passed as false, meaning the coach side; a null status leaves the
                // text empty.
                it.getDisplayUIText(
                    journeyInfo,
                    (journeysViewModel.isUserOrCoach.value ?: false)
                )
            }

        // The colour is picked by getStatusColor from the same side flag and status.
        val statusColor = getStatusColor(holder.statusView.context, journeyInfo)
        holder.statusView.setTextColor(statusColor)

        // 按钮文本设置
        initOptBtnText(holder, journeyInfo)
        // 操作按钮逻辑
        initOptBtnAction(holder, journeyInfo)

        // Visibility and text are decided separately; the text chosen for statuses that hide the
        // button is never seen.
        holder.confirmBtn.visibility = if (checkConfirmBtnVisible(journeyInfo)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        initConfirmBtnText(holder, journeyInfo)

        // Repay Button
        holder.repayBtn.visibility = if (journeysViewModel.isUserOrCoach.value == true
            && journeyInfo.canRepay()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Shows the income explanation, with title and body from string resources, in a centred popup.
     */
    private fun onIncomeTipsClick(context: Context) {
        val titleText = context.resources.getString(R.string.income_popup_title)
        val contentText = context.resources.getString(R.string.income_popup_tips)
        NotifyPopup(context, titleText, contentText).apply {
            popupGravity = Gravity.CENTER
            setKeyboardAdaptive(true)
        }.showPopupWindow()
    }

    private fun initConfirmBtnText(holder: ViewHolder, journeyInfo: JourneyEntity) {
        // The user side always reads as confirm-complete; on the coach side the text names the
        // next step for the status (paid, then confirmed, then on the way), matching the dispatch
        // in onConfirmClick.
        holder.confirmBtn.text = if (journeysViewModel.isUserOrCoach.value == true) {
            // 用户
            "确认完成"
        } else {
            // 教练
            if (journeyInfo.status == JourneyStatusEnum.PAYMENT_COMPLETED) {
                // 付款后
                "立即接单"
            } else if (journeyInfo.status == JourneyStatusEnum.COACH_CONFIRM_ORDERS) {
                //  教练已确认 -> "确认出发"
                "确认出发"
            } else if (journeyInfo.status == JourneyStatusEnum.COACH_ON_GOING) {
                // 已出发 -> "确认开始"
                "确认开始"
            } else {
                // Else 此Button不呈现
                "行程进行中"
            }
        }
    }

    /**
     * Every path sets visibility because holders are reused; cancelled journeys are checked first
     * and return at once.
     */
    private fun initOptBtnText(holder: ViewHolder, journeyInfo: JourneyEntity) {
        if (journeyInfo.isCanceled) {
            holder.optButton.visibility = View.GONE
            return
        }

        // A finished journey offers a review only to a side that has not rated yet: the coach side
        // checks coach2UserRating and the user side checks rating. A null flag counts as the user
        // side here.
        if (journeyInfo.isCompleted) {
            // 已完成
            // 判断是否已评价
            if (journeysViewModel.isUserOrCoach.value == false) {
                // 教练端
                if (journeyInfo.coach2UserRating == null) {
                    // 未评价
                    holder.optButton.visibility = View.VISIBLE
                    holder.optButton.text = "评价用户"
                } else {
                    holder.optButton.visibility = View.GONE
                }
            } else {
                // 用户端评价搭子
                if (journeyInfo.rating == null) {
                    // 未评价
                    holder.optButton.visibility = View.VISIBLE
                    holder.optButton.text = "评价搭子"
                } else {
                    holder.optButton.visibility = View.GONE
                }
            }
        } else if (journeyInfo.isCanceled) {
            // 已取消状态
            holder.optButton.visibility = View.GONE
        } else if (journeyInfo.isRefundingOrRefunded) {
            // Refunding or refunded journeys, and pay-failed ones, get no opt button.
            holder.optButton.visibility = View.GONE
        } else if (journeyInfo.isPayFailed) {
            holder.optButton.visibility = View.GONE
        } else {
            // 未完成状态
            holder.optButton.visibility = View.VISIBLE
            // Any other unfinished journey offers cancel, which initOptBtnAction sends to
            // CancelJourneyActivity.
            holder.optButton.text = "取消"
            return
        }
    }

    /**
     * The user side shows confirm only once the coach has started; the coach side shows it for
     * paid, confirmed and on-the-way journeys, the three statuses onConfirmClick acts on.
     */
    private fun checkConfirmBtnVisible(journeyInfo: JourneyEntity) = if (journeysViewModel.isUserOrCoach.value == true) {
        // 用户端显示确认完成
        journeyInfo.status == JourneyStatusEnum.COACH_CONFIRM_STARTED
    } else {
        // 教练端在待接单、待出发、待开始时显示
        journeyInfo.status == JourneyStatusEnum.PAYMENT_COMPLETED
                || journeyInfo.status == JourneyStatusEnum.COACH_ON_GOING
                || journeyInfo.status == JourneyStatusEnum.COACH_CONFIRM_ORDERS
    }

    private fun initOptBtnAction(holder: ViewHolder, journeyInfo: JourneyEntity) {
        // Branches at tap time on isCompleted, the same test initOptBtnText used to pick the text:
        // completed means review, otherwise cancel. A null flag reviews as the user.
        holder.optButton.setOnThrottleClickListener { view ->
            if (journeyInfo.isCompleted) {
                // 评论/回复
                onReviewClick(journeyInfo, journeysViewModel.isUserOrCoach.value == false, holder.optButton.context)
            } else {
                // 取消
                onCancelClick(view.context, journeyInfo)
            }
        }
    }

    private fun onPraiseClick(context: Context, journeyInfo: JourneyEntity) {
        // Missing ids fall back to 0. The praised id is coachId on the user side and userId
        // otherwise, while the name passed is userName on both sides.
        val myId = UserStatusManager.userId.value ?: 0L
        AlertPraiseDialog.popup(context,
            myId,
            (if (journeysViewModel.isUserOrCoach.value == true) journeyInfo.coachId else journeyInfo.userId) ?: 0,
            journeyInfo.activityName ?: "",
            journeyInfo.userName ?: ""
        )
    }

    private fun onRepayClick(context: Context, journeyInfo: JourneyEntity?) {
        // The appointment is checked non-null here, which the !! below relies on.
        if (journeyInfo == null || journeyInfo.activityId == null || journeyInfo.appointment == null) {
            ToastUtil.showToast(context, "无效的行程")
            return
        }
        // Price defaults to 0.0 and location to an empty string; paymentOrderId is passed through
        // unchanged as the last argument.
        val req = ActivityOrderRequest(
            journeyInfo.price ?: 0.0, journeyInfo.trafficCost,
            journeyInfo.activityId ?: 0L,
            journeyInfo.appointment!!,
            journeyInfo.location ?: "",
            0,
            null,
            journeyInfo.paymentOrderId
        )
        PaymentListSelectionDialog.popupForRepayActivity(context, req) {
            // true is reported as payment in progress and false as payment failure.
            ToastUtil.showToast(context, if(it) "支付中" else "支付失败")
        }
    }

    private fun onReviewClick(journeyInfo: JourneyEntity, isCoachComment: Boolean, context: Context) {

        // The two intents differ only in userId (coachId when the user reviews, userId when the
        // coach reviews) and in the KEY_IS_COACH_COMMENT flag; FLAG_ACTIVITY_NEW_TASK lets
        // startActivity work from a context that is not an activity.
        if (!isCoachComment) {
            // 用户评价 -> 评价教练(用户端评价搭子）
            val intent = Intent(context, CommentSubmitActivity::class.java).apply {
                putExtra("orderName", journeyInfo.activityName)
                putExtra("activityId", journeyInfo.activityId)
                putExtra("journeyId", journeyInfo.id)
                putExtra("userName", journeyInfo.userName)
                putExtra("userId", journeyInfo.coachId)
                putExtra("KEY_IS_COACH_COMMENT", false) // 标记为用户评论教练
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } else {
            // 教练评论 -> 评论用户
            val intent = Intent(context, CommentSubmitActivity::class.java).apply {
                putExtra("orderName", journeyInfo.activityName)
                putExtra("activityId", journeyInfo.activityId)
                putExtra("journeyId", journeyInfo.id)
                putExtra("userName", journeyInfo.userName)
                putExtra("userId", journeyInfo.userId)
                putExtra("KEY_IS_COACH_COMMENT", true) // 标记为教练评论用户
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private fun onCancelClick(context: Context, journeyInfo: JourneyEntity) {
        // KEY_JOURNEY_NEED_REVIEW carries isOnGoing and KEY_JOURNEY_STARTED carries isStarted,
        // both read at tap time.
        val intent = Intent(context, CancelJourneyActivity::class.java).apply {
            putExtra("KEY_JOURNEY_ID", journeyInfo.id)
            putExtra("KEY_JOURNEY_NEED_REVIEW", journeyInfo.isOnGoing)
            putExtra("KEY_JOURNEY_STARTED", journeyInfo.isStarted)
        }

        // The context must be a CoduckBaseActivity, or the cast throws ClassCastException.
        val journeysActivity = context as CoduckBaseActivity
        journeysActivity.startActivity(intent)
    }

    private fun tryHandleGo(context: Context, journeyInfo: JourneyEntity) {
        // The popup is stored as soon as show() returns, which is before any click can fire, so
        // the confirm and cancel handlers find it in actionGoPopup.
        actionGoPopup = QuickPopupBuilder.with(context)
            .contentView(R.layout.confirm_journeygo_popup_action)
            .config(
                QuickPopupConfig()
                    .withShowAnimation(AnimUtils.createPopupShowAnim())
                    .withDismissAnimation(AnimUtils.createPopupDismissAnim())
                    .gravity(Gravity.CENTER)
                    .withClick(
                        R.id.popup_action_confirm_btn
                    ) {
                        // The request is sent first and the popup closes at once; the outcome
                        // arrives later in handleGoClick's callback.
                        handleGoClick(journeyInfo)
                        actionGoPopup?.dismiss()
                    }
                    .withClick(
                        R.id.popup_action_cancel_btn
                    ) {
                        actionGoPopup?.dismiss()
                    }
            )
            .show() as BasePopupWindow
    }

    private fun handleGoClick(journeyInfo: JourneyEntity) {
        journeyInfo.id?.let {
            // On success the returned status replaces the entity's status and all rows rebind; the
            // toast shows the server message using AppBase.instance rather than a row's context.
            journeysViewModel.coachGo(it) { success, status, msg ->
                if (success) {
                    journeyInfo.status = status
                    notifyDataSetChanged()
                }
                ToastUtil.showToast(AppBase.instance, msg)
            }
        }
    }

    private fun handleStartClick(journeyInfo: JourneyEntity) {
        journeyInfo.id?.let {
            // Same flow as handleGoClick, for the start step, with no confirmation popup before
            // it.
            journeysViewModel.coachStart(it) { success, status, msg ->
                if (success) {
                    journeyInfo.status = status
                    notifyDataSetChanged()
                }
                ToastUtil.showToast(AppBase.instance, msg)
            }
        }
    }

    /**
     * 教练确认订单
     * @param journeyInfo
     */
    private fun handleCoachConfirmClick(journeyInfo: JourneyEntity) {
        journeyInfo.id?.let {
            // Accepting an order has no confirmation popup, and its result toast uses fixed text
            // instead of a server message.
            journeysViewModel.coachConfirmOrder(it) { success, status ->
                if (success) {
                    journeyInfo.status = status
                    notifyDataSetChanged()
                }
                if (success) {
                    ToastUtil.showToast(AppBase.instance, "行程已确认")
                } else {
                    ToastUtil.showToast(AppBase.instance, "操作失败，请稍后重试")
                }
            }
        }
    }

    private fun tryConfirmOrder(context: Context, onConfirmCallback: () -> Unit) {
        // Same popup pattern as tryHandleGo; the caller's action runs only from the confirm
        // button.
        actionPopup = QuickPopupBuilder.with(context)
            .contentView(R.layout.confirm_confirmorder_popup_action)
            .config(
                QuickPopupConfig()
                    .withShowAnimation(AnimUtils.createPopupShowAnim())
                    .withDismissAnimation(AnimUtils.createPopupDismissAnim())
                    .gravity(Gravity.CENTER)
                    .withClick(
                        R.id.popup_action_confirm_btn
                    ) {
                        onConfirmCallback()
                        actionPopup?.dismiss()
                    }
                    .withClick(
                        R.id.popup_action_cancel_btn
                    ) {
                        actionPopup?.dismiss()
                    }
            )
            .show() as BasePopupWindow
    }

    private fun handleUserConfirmClick(context: Context, journeyInfo: JourneyEntity) {
        // The view-model call runs only after the user confirms in the popup; cancelling sends
        // nothing.
        tryConfirmOrder(context) {
            journeyInfo.id?.let {
                journeysViewModel.userConfirmOrder(it) { success, status ->
                    if (success) {
                        journeyInfo.status = status
                        notifyDataSetChanged()
                    }
                    if (success) {
                        ToastUtil.showToast(AppBase.instance, "行程已确认完成")
                    } else {
                        ToastUtil.showToast(AppBase.instance, "操作失败，请稍后重试")
                    }
                }
            }
        }
    }

    // 点击确认
    private fun onConfirmClick(context: Context, journeyInfo: JourneyEntity) {
        // A journey without an id does nothing; the id itself is not used again after this check.
        val journeyId = journeyInfo.id ?: return
        // The coach side needs exactly false; any other value, null included, goes to the
        // user-side completion. Example: on the coach side, COACH_CONFIRM_ORDERS opens the
        // departure popup, COACH_ON_GOING starts at once, and other statuses do nothing.
        if (journeysViewModel.isUserOrCoach.value == false) {
            // 教练端
            if (journeyInfo.status == JourneyStatusEnum.PAYMENT_COMPLETED) {
                // 教练确认接单
                handleCoachConfirmClick(journeyInfo)
            } else if (journeyInfo.status == JourneyStatusEnum.COACH_CONFIRM_ORDERS) {
                // 确认出发
                tryHandleGo(context, journeyInfo)
            } else if (journeyInfo.status == JourneyStatusEnum.COACH_ON_GOING) {
                // 确认开始
                handleStartClick(journeyInfo)
            }
        } else {
            // 用户端确认完成
            handleUserConfirmClick(context, journeyInfo)
        }
    }

    // 时间格式化
    private fun formatAppointment(appointment: Appointment): String {
        // 同一天
        return if (appointment.startDate == appointment.endDate) {
            // Same-day appointments read "<day> <start>-<end>"; across days the end gets its own
            // day too, as "<day> <start>-<day> <end>". Both dates go through str2Date before
            // formatting.
            FormatUtils.formatDaywithTomorrow(FormatUtils.str2Date(appointment.startDate)) + " " + FormatUtils.formatStartTime(appointment.startTime) +
                    "-" + FormatUtils.formatStartTime(appointment.endTime)
        } else {
            // 不同天
            FormatUtils.formatDaywithTomorrow(FormatUtils.str2Date(appointment.startDate)) + " " + FormatUtils.formatStartTime(appointment.startTime) +
                    "-" + FormatUtils.formatDaywithTomorrow(FormatUtils.str2Date(appointment.endDate)) + " " + FormatUtils.formatStartTime(appointment.endTime)

        }
    }

    /**
     * Looks each child view up once per inflated card, so every bind reuses the same references.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val coverView: ImageView = view.findViewById(R.id.order_image_view)
        val nameView: TextView = view.findViewById(R.id.order_name_view)
        val statusView: TextView = view.findViewById(R.id.order_status_view)

        // 用户名+付款
        val userNameView: TextView = view.findViewById(R.id.order_user_name_view)
        // 付款 Label
        val paymentLabel: TextView = view.findViewById(R.id.order_payment_label)
        // 用户 Label
        val userLabel: TextView = view.findViewById(R.id.order_user_label)
        val priceView: TextView = view.findViewById(R.id.order_price_view)

        // 时间和地点
        val timeView: TextView = view.findViewById(R.id.order_time_view)
        val locationView: TextView = view.findViewById(R.id.order_location_view)
        // 更改地址按钮
        val locationChangeBtn: Button = view.findViewById(R.id.order_change_location_btn)

        // 评分
        val ratingContainer: LinearLayout = view.findViewById(R.id.journey_rating_container)
        val ratingTitle: TextView = view.findViewById(R.id.journey_rating_title)
        val ratingView: RatingView = view.findViewById(R.id.journey_rating_view)

        // 操作按钮
        val optButton: Button = view.findViewById(R.id.order_opt_button)

        /**
         * Its text comes from initConfirmBtnText and its visibility from checkConfirmBtnVisible,
         * both rerun on each bind.
         */
        val confirmBtn: Button = view.findViewById(R.id.order_confirm_button)

        // 推荐搭子
        val praiseBtn: Button = view.findViewById(R.id.order_praise_button)

        // 重新支付
        val repayBtn: Button = view.findViewById(R.id.order_repay_btn)

        // 收入 icon
        val incomeTipsBtn: ImageView = view.findViewById(R.id.journey_income_tips)

        // The row's one observer of the venue picker's result
        var addressObserver: androidx.lifecycle.Observer<AddressSelectResult>? = null

    }
}
