/*
 * Runs a scheduling screen with two grids. One is a 7-column date strip and the other is a
 * 5-column grid of time slots grouped by date. Both are built from lists held in
 * MyTimeManagerViewModel, which this activity edits in place before telling the adapters what
 * changed. Clicking a date scrolls the slot grid to that date's header, and scrolling the slot
 * grid moves the date selection to the header above the first visible item. Any slot edit turns on
 * the title bar action button, which then serves as the unsaved-changes flag. Submitting, or
 * leaving while the flag is on, goes through a confirmation popup.
 */
package com.pelleza.coduck.business.timemgr

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelleza.coduck.R
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.databinding.ActivityMyTimeManagerBinding
import com.pelleza.common.base.CoduckBaseActivity
import com.pelleza.common.utils.AnimUtils
import razerdp.basepopup.BasePopupWindow
import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig
import unnamed.setOnThrottleClickListener

/**
 * The activity acts as the click listener for both adapters and as the data source for the sticky
 * header decoration, so all of those callbacks read viewModel.timeSlots and viewModel.dateSlots
 * directly.
 */
class MyTimeManagerActivity : CoduckBaseActivity(), TimeMgrDateNavigationAdapter.OnItemClickListener, TimeMgrGroupedTimeSlotAdapter.OnItemClickListener, TimeMgrStickyHeaderDecoration.StickyHeaderInterface {

    internal lateinit var binding: ActivityMyTimeManagerBinding

    private lateinit var viewModel: MyTimeManagerViewModel

    /**
     * Holds the most recently shown popup so its button handlers can dismiss it; each of the three
     * confirm methods overwrites it.
     */
    private var actionPopup: BasePopupWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyTimeManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The view model must exist before the two init calls below, because both pass its lists
        // to their adapters.
        viewModel = ViewModelProvider(this).get(MyTimeManagerViewModel::class.java)

        initDateNavigation()
        initDaySlots()

        binding.timemgrNotice.setOnThrottleClickListener {
            startActivity(Intent(this, MyTimeManagerNoticeActivity::class.java))
        }

        // The button starts off; slot clicks turn it on and a successful submit turns it off
        // again, and onBackPressed reads it to decide whether to ask before leaving.
        binding.timemgrTitleBar.setActionBtnEnabled(false)
        binding.timemgrTitleBar.setOnActionButtonClickListener {
            //submit data
            submitDataConfirm(this) {
                doSubmitData()
            }
        }

        binding.enableAutoScheduleBtn.setOnThrottleClickListener {
            // The switch's current checked value is sent; if the request fails, the switch is
            // flipped back so it matches the unchanged setting.
            viewModel.enableAutoSchedule(binding.enableAutoScheduleBtn.isChecked) {success,msg->
                if (!success) {
                    binding.enableAutoScheduleBtn.isChecked = !binding.enableAutoScheduleBtn.isChecked
                }
                ToastUtil.showToast(this, msg)
            }
        }

        // The success flag is ignored, so the reported enable value is applied even when the query
        // fails.
        viewModel.isAutoScheduleEnable { success, msg, enable ->
            binding.enableAutoScheduleBtn.isChecked = enable
        }

        doFetchData()
    }

    private fun doFetchData() {
        // Both adapters are refreshed whatever the result. On failure the popup offers leaving or
        // retrying, and retrying calls this method again.
        viewModel.fetchData { success, _ ->
            binding.timeRecyclerView.adapter?.notifyDataSetChanged()
            binding.dateRecyclerView.adapter?.notifyDataSetChanged()

            if (!success) {
                fetchDataFailConfirm(this, {
                    // Calls the base implementation so the unsaved-changes prompt in this class's
                    // onBackPressed is skipped.
                    super@MyTimeManagerActivity.onBackPressed()
                }, {
                    doFetchData()
                })
            }
        }
    }

    /**
     * onComplete runs before the activity finishes, which lets onBackPressed chain its own exit
     * after a successful submit.
     */
    private fun doSubmitData(onComplete:((success:Boolean)->Unit)? =null) {
        viewModel.submitData { success, msg ->
            binding.timeRecyclerView.adapter?.notifyDataSetChanged()
            binding.dateRecyclerView.adapter?.notifyDataSetChanged()

            ToastUtil.showToast(this, msg)
            onComplete?.invoke(success)
            if (success) {
                binding.timemgrTitleBar.setActionBtnEnabled(false)
                this@MyTimeManagerActivity.finish()
            }
        }
    }

    private fun initDateNavigation() {
        val dateNavigationAdapter = TimeMgrDateNavigationAdapter(viewModel.dateSlots, this)
        // Seven columns give one row per seven date slots, and the decoration is built with the
        // same column count.
        var dateNavigationLayoutManager = GridLayoutManager(this, 7)
        val decoration = TimeMgrDateGridItemDecoration(7, 10, false)
        binding.dateRecyclerView.apply {
            adapter = dateNavigationAdapter
            layoutManager = dateNavigationLayoutManager
            addItemDecoration(decoration)
        }
    }

    private fun initDaySlots() {
        val dayADapter = TimeMgrGroupedTimeSlotAdapter(viewModel.timeSlots, this)
        var daySlotLayoutManager = GridLayoutManager(this, 5)
        // Items of view type 0 span all 5 columns, and every other item takes one cell. For
        // example, a header followed by 7 slots lays out as a full-width header row, a row of 5
        // and a row of 2.
        daySlotLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (dayADapter.getItemViewType(position)) {
                    0 -> 5
                    else -> 1
                }
            }
        }


        val decoration = TimeMgrTimeGridItemDecoration(5, 10, dayADapter)
        binding.timeRecyclerView.apply {
            layoutManager = daySlotLayoutManager
            adapter = dayADapter
            addItemDecoration(decoration)
        }

        binding.timeRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager as GridLayoutManager

                // 获取第一个可见项的位置
                var firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()

                // The loop below does not run when findFirstVisibleItemPosition returns -1 (an
                // empty list), so the placeholder text is kept. The date lookup then matches only
                // a date slot whose date equals that text.
                var topPositionDate = "null"
                //找最近的TYPE_HEADER
                for (position in firstVisiblePosition downTo 0) {
                    // Walks upward to the nearest type 0 item. For example, if the first visible
                    // position is 12 and the header is at 8, the date of item 8 is used.
                    when (viewModel.timeSlots[position].type) {
                        0 -> {
                            topPositionDate = (viewModel.timeSlots[position] as TimeMgrHeaderItem).date
                            break
                        }
                    }
                }

                val topPositionDateSlotIndex = viewModel.dateSlots.indexOfFirst { it.date == topPositionDate }

                val selectedDateSlot = viewModel.dateSlots.indexOfFirst { it.isSelected }
                // The date adapter is touched only when the selection actually moves, so scrolling
                // within one day causes no rebinds. If the old selection is found but the new date
                // is not, the old one is simply cleared.
                if (topPositionDateSlotIndex != selectedDateSlot) {
                    if (selectedDateSlot != -1) {
                        viewModel.dateSlots[selectedDateSlot].isSelected = false
                        binding.dateRecyclerView.adapter?.notifyItemChanged(selectedDateSlot)
                    }

                    if (topPositionDateSlotIndex != -1) {
                        viewModel.dateSlots[topPositionDateSlotIndex].isSelected = true
                        binding.dateRecyclerView.adapter?.notifyItemChanged(topPositionDateSlotIndex)
                    }
                }

            }
        })


        // The sticky header decoration calls back into isHeader, getHeaderLayout and
        // bindHeaderData below.
        binding.timeRecyclerView.apply {
            addItemDecoration(TimeMgrStickyHeaderDecoration(this@MyTimeManagerActivity))
        }
    }

    /**
     * When there are unsaved edits, the popup offers two paths. Cancel leaves without saving;
     * confirm submits and leaves only if the submit succeeds, otherwise the user stays on the
     * screen.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (binding.timemgrTitleBar.actionBtnEnabled()) {
            cancelSubmitDataConfirm(this, {
                super.onBackPressed()
            },{
                doSubmitData {
                    if (it) {
                        super.onBackPressed()
                    }
                }
            })
        } else {
            super.onBackPressed()
        }
    }

    private fun cancelSubmitDataConfirm(context: Context, onCancelCallback: () -> Unit, onConfirmCallback: () -> Unit) {
        // outSideDismiss(false) means the popup closes only through one of its two buttons, and
        // each callback runs before the dismiss.
        actionPopup = QuickPopupBuilder.with(context).contentView(R.layout.confirm_submitdata_popup_action).config(
            QuickPopupConfig().withShowAnimation(AnimUtils.createPopupShowAnim()).withDismissAnimation(AnimUtils.createPopupDismissAnim()).outSideDismiss(false).gravity(Gravity.CENTER)
                .withClick(R.id.popup_action_confirm_btn, { view ->
                    onConfirmCallback()
                    actionPopup?.dismiss()
                })
                .withClick(R.id.popup_action_cancel_btn, { view ->
                    onCancelCallback()
                    actionPopup?.dismiss()
                })
        ).show() as BasePopupWindow
    }

    private fun submitDataConfirm(context: Context, onConfirmCallback: () -> Unit) {
        // Uses the same layout as the leave prompt, but cancel here only closes the popup.
        actionPopup = QuickPopupBuilder.with(context).contentView(R.layout.confirm_submitdata_popup_action).config(
            QuickPopupConfig().withShowAnimation(AnimUtils.createPopupShowAnim()).withDismissAnimation(AnimUtils.createPopupDismissAnim()).outSideDismiss(false).gravity(Gravity.CENTER)
                .withClick(R.id.popup_action_confirm_btn, { view ->
                    onConfirmCallback()
                    actionPopup?.dismiss()
                })
                .withClick(R.id.popup_action_cancel_btn, { view ->
                    actionPopup?.dismiss()
                })
        ).show() as BasePopupWindow
    }

    private fun fetchDataFailConfirm(context: Context, onCancelCallback: () -> Unit , onConfirmCallback: () -> Unit) {
        // Both buttons run their callback first; cancel leaves the screen and confirm retries the
        // fetch.
        actionPopup = QuickPopupBuilder.with(context).contentView(R.layout.confirm_fetchdatafail_popup_action).config(
            QuickPopupConfig().withShowAnimation(AnimUtils.createPopupShowAnim()).withDismissAnimation(AnimUtils.createPopupDismissAnim()).outSideDismiss(false).gravity(Gravity.CENTER)
                .withClick(R.id.popup_action_confirm_btn, { view ->
                    onConfirmCallback()
                    actionPopup?.dismiss()
                })
                .withClick(R.id.popup_action_cancel_btn, { view ->
                    onCancelCallback()
                    actionPopup?.dismiss()
                })
        ).show() as BasePopupWindow
    }

    override fun onDaySlotItemClick(v: View?, position: Int) {
        // Rebinds the tapped date; the selection itself is moved later by the scroll listener once
        // the grid scrolls.
        binding.dateRecyclerView.adapter?.notifyItemChanged(position)
        val dateSlot = viewModel.dateSlots[position]
        var timeSlotGroupIndex = 0
        // Linear scan for the first header with the tapped date. If no header matches, the index
        // ends at timeSlots.size.
        while (timeSlotGroupIndex < viewModel.timeSlots.size) {
            val timeSlot = viewModel.timeSlots[timeSlotGroupIndex]
            if (timeSlot.type == 0 && (timeSlot as TimeMgrHeaderItem).date == dateSlot.date) {
                break
            }
            timeSlotGroupIndex++
        }

        val layoutManager = binding.timeRecyclerView.layoutManager as GridLayoutManager
        // An offset of 0 puts the header at the top edge, which makes the scroll listener select
        // this date.
        layoutManager.scrollToPositionWithOffset(timeSlotGroupIndex, 0)
    }

    override fun onAllSelectItemClick(v: View, position: Int) {
        val allSelectItem = viewModel.timeSlots[position] as TimeMgrAllSelectItem

        // Copies the all-select item's state to every time item up to the next header, leaving
        // items in state 2 unchanged.
        var nextHeaderIndex = position + 1
        while (nextHeaderIndex < viewModel.timeSlots.size && viewModel.timeSlots[nextHeaderIndex].type != 0) {
            val timeSlot = viewModel.timeSlots[nextHeaderIndex]
            if (timeSlot is TimeMgrTimeItem) {
                if (timeSlot.state != 2) {
                    timeSlot.state = allSelectItem.state
                }
            }
            nextHeaderIndex++
        }

        // Covers the all-select item through the last item of its group. For example, with
        // position 3 and the next header at 10, items 3 to 9 are rebound (count 7).
        binding.timeRecyclerView.adapter?.notifyItemRangeChanged(position, nextHeaderIndex - position)
        binding.timemgrTitleBar.setActionBtnEnabled(true)
    }

    override fun onTimeSlotItemClick(v: View, position: Int) {
        var nearestHeaderIndex = -1
        for (index in position downTo 0) {
            if (viewModel.timeSlots[index].type == 1) {
                nearestHeaderIndex = index
                break
            }
        }

        // the all-select item gets state 1 only when no time item of its group has state 0
        var newState = 1
        var nextHeaderIndex = nearestHeaderIndex + 1
        // Scans from just after the all-select item up to the next header.
        while (nextHeaderIndex < viewModel.timeSlots.size && viewModel.timeSlots[nextHeaderIndex].type != 0) {
            val timeSlot = viewModel.timeSlots[nextHeaderIndex]
            if (timeSlot is TimeMgrTimeItem) {
                if (timeSlot.state == 0) {
                    newState = 0
                }
            }
            nextHeaderIndex++
        }

        val allSelectItem = viewModel.timeSlots[nearestHeaderIndex] as TimeMgrAllSelectItem
        // The all-select item is rebound only when its derived state changes. The clicked item is
        // always rebound.
        if (allSelectItem.state != newState) {
            allSelectItem.state = newState
            binding.timeRecyclerView.adapter?.notifyItemChanged(nearestHeaderIndex)
        }
        binding.timeRecyclerView.adapter?.notifyItemChanged(position)
        binding.timemgrTitleBar.setActionBtnEnabled(true)
    }

    /**
     * Tells the sticky decoration which positions hold type 0 header items.
     */
    override fun isHeader(position: Int): Boolean {
        return viewModel.timeSlots[position].type == 0
    }

    override fun getHeaderLayout(position: Int): Int {
        // Every header uses the same layout, whatever the position.
        return R.layout.timemgr_item_header
    }

    override fun bindHeaderData(header: View, position: Int) {
        // Positions outside the list are ignored. Any position inside it is cast to a header item,
        // so the decoration must pass a header position.
        if (position < 0 || position >= viewModel.timeSlots.size) {
            return
        }

        val dateTextView = header.findViewById<TextView>(R.id.text_view_date)
        val timeSlot = viewModel.timeSlots[position] as TimeMgrHeaderItem
        dateTextView.text = timeSlot.date
    }

}
