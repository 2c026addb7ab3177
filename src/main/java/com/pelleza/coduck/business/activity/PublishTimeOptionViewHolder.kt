/*
 * Binds one editable row of a date and an hour range to a SingleTimeDaySlot, writing each edit
 * back into that item and reporting it through onItemChanged with the bound position. Each of the
 * three text fields gets a fresh TextWatcher on every bind, kept in the view's tag so the next
 * bind can detach it first. Tapping a field opens an XPopup picker whose result is written into
 * the field as text, which then fires that field's watcher. Hour picks push the opposite bound so
 * the start stays below the end, and the delete button passes the item to onItemDelete.
 */
package com.pelleza.coduck.business.activity

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.pelleza.coduck.business.profile.activity.SingleTimeDaySlot
import com.pelleza.coduck.databinding.LayoutItemAddAvailableTimeBinding
import com.pelleza.common.utils.FormatUtils
import com.pelleza.common.views.GenericViewHolder
import com.lxj.xpopup.XPopup
import com.lxj.xpopupext.listener.CommonPickerListener
import com.lxj.xpopupext.listener.TimePickerListener
import com.lxj.xpopupext.popup.CommonPickerPopup
import com.lxj.xpopupext.popup.TimePickerPopup

import java.util.Date

import unnamed.setOnThrottleClickListener

/**
 * Rows are recycled, so every listener set in bind captures the current item and position and
 * replaces the one from the previous bind; onItemChanged receives the item after it has been
 * mutated in place.
 */
class PublishTimeOptionViewHolder(
    private val onItemDelete: (SingleTimeDaySlot) -> Unit,
    private val binding: LayoutItemAddAvailableTimeBinding,
    val onItemChanged: (SingleTimeDaySlot, Int) -> Unit
) : GenericViewHolder<SingleTimeDaySlot, LayoutItemAddAvailableTimeBinding>(binding) {
    override fun getBinding(): LayoutItemAddAvailableTimeBinding {
        return binding
    }

    override fun bind(item: SingleTimeDaySlot, position: Int) {
        with(binding) {
            with(binding.publishAddDateEdit) {
                // The view's tag holds the watcher of the previous bind; detach it before adding a new one
                removeTextChangedListener(tag as? TextWatcher)
                // The text is set after the old watcher is removed and before the new one is
                // added, so filling the field neither writes into the previously bound item nor
                // reports a change for the new one.
                setText(item.date)
                val watcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                    }

                    override fun afterTextChanged(s: Editable?) {
                        // The item is mutated in place, so the list holding it sees the edit even
                        // before the callback runs.
                        item.date = s.toString()
                        onItemChanged(item, position)
                    }

                }
                addTextChangedListener(watcher)
                tag = watcher

                binding.publishAddDateEdit.setOnClickListener {
                    val pickPopup = TimePickerPopup(binding.root.context)
                        .setTimePickerListener(object : TimePickerListener {
                            override fun onTimeConfirm(date: Date, v: View?) {
                                // Only the field text is set here; the watcher above turns it into
                                // item.date and sends the change notice.
                                binding.publishAddDateEdit.setText(FormatUtils.date2Str(date))
                            }

                            override fun onCancel() {

                            }

                            override fun onTimeChanged(date: Date?) {

                            }

                        })
                    XPopup.Builder(binding.root.context).asCustom(pickPopup).show()
                }
            }

            with(binding.publishAddStarttimeEdit) {
                removeTextChangedListener(tag as? TextWatcher)
                // The same detach, fill, attach order as the date field keeps a rebind from
                // writing this item's hour into another row.
                setText(FormatUtils.formatStartTime(item.timeSlot.startTime))
                val watcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                    }

                    override fun afterTextChanged(s: Editable?) {
                        s?.let {
                            // Takes the characters before the first colon as the hour, so the text
                            // "9:00" sets startTime to 9.
                            item.timeSlot.startTime =
                                it.toString().substring(0, it.indexOf(":")).toInt()
                        }
                        onItemChanged(item, position)
                    }
                }
                addTextChangedListener(watcher)
                tag = watcher

                binding.publishAddStarttimeEdit.setOnClickListener {
                    showHourPicker2(binding.root.context) {
                        // This setText already runs the watcher, which parses the hour and
                        // notifies, before the next line assigns the same value directly.
                        binding.publishAddStarttimeEdit.setText(FormatUtils.formatStartTime(it))
                        item.timeSlot.startTime = it
                        // Picking 14 while endTime is 12 sets endTime to 15 and rewrites the end
                        // field, whose watcher parses 15 back and notifies a second time.
                        if (item.timeSlot.startTime >= item.timeSlot.endTime) {
                            item.timeSlot.endTime = item.timeSlot.startTime + 1
                            binding.publishAddEndtimeEdit.setText(
                                FormatUtils.formatStartTime(item.timeSlot.endTime)
                            )
                        }
                    }
                }
            }

            with(binding.publishAddEndtimeEdit) {
                removeTextChangedListener(tag as? TextWatcher)
                setText(FormatUtils.formatStartTime(item.timeSlot.endTime))
                val watcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        s?.let {
                            // Parsed the same way as the start field, so the text "18:00" sets
                            // endTime to 18.
                            item.timeSlot.endTime =
                                it.toString().substring(0, it.indexOf(":")).toInt()
                        }
                        onItemChanged(item, position)
                    }
                }
                addTextChangedListener(watcher)
                tag = watcher

                binding.publishAddEndtimeEdit.setOnClickListener {
                    showHourPicker2(binding.root.context) {
                        item.timeSlot.endTime = it
                        // Picking 8 while startTime is 10 moves startTime to 7 and rewrites the
                        // start field, which notifies through that field's watcher.
                        if (item.timeSlot.endTime <= item.timeSlot.startTime) {
                            item.timeSlot.startTime = item.timeSlot.endTime - 1
                            binding.publishAddStarttimeEdit.setText(
                                FormatUtils.formatStartTime(item.timeSlot.startTime)
                            )
                        }
                        // The end field is written last, so its watcher re-parses the picked hour
                        // and sends the final change notice for this pick.
                        binding.publishAddEndtimeEdit.setText(FormatUtils.formatStartTime(it))
                    }
                }
            }
            // A throttled click handler, so the item is handed to onItemDelete rather than removed
            // here.
            binding.optionTimeDelBtn.setOnThrottleClickListener { onItemDelete(item) }
        }
    }


    /**
     * The picker lists the 24 hours as "0:00" through "23:00", so list index i is hour i, and
     * onPicked receives the hour as an Int.
     */
    private fun showHourPicker2(context: Context, onPicked: ((Int) -> Unit)) {
        val range = (0..23)
        val popup = CommonPickerPopup(binding.root.context)
        with(popup) {
            setPickerData(range.toList().map {
                it.toString() + ":00"
            })
                .setCurrentItem(1)
            setCommonPickerListener(object : CommonPickerListener {
                override fun onCancel() {}

                override fun onItemSelected(index: Int, data: String) {
                    // Strip the trailing ":00" to get the hour
                    val temp = data.substring(0, data.length - 3)
                    // "17:00" becomes "17" and then the hour 17 passed to the caller.
                    onPicked(temp.toInt())
                }

            })
        }
        XPopup.Builder(binding.root.context)
            .asCustom(popup)
            .show()
    }
}
