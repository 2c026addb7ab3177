/*
 * Shows a popup where the user edits feed filter criteria (gender, age range, maximum distance,
 * available days) kept in a shared FilterViewModel. When the content view is created, initViews
 * binds every widget to the view model's current values. Every checkbox and slider listener writes
 * straight into that view model, so edits stay there even if the popup closes another way. The
 * confirm button runs the view model's filter against the FeedViewModel and the reset button
 * clears the criteria and refreshes the feed. Both buttons dismiss at once and report the later
 * outcome through onUpdate.
 */
package com.pelleza.coduck.business.home.filter

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.pelleza.coduck.R
import com.pelleza.coduck.business.home.FeedViewModel
import com.pelleza.coduck.business.login.Gender
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import razerdp.basepopup.BasePopupWindow
import unnamed.setOnThrottleClickListener

class FilterPopup(
    context: Context,
    private val filterViewModel: FilterViewModel,
    homeViewModel: FeedViewModel,
    private val onUpdate: (success: Boolean) -> Unit
) : BasePopupWindow(context) {

    /**
     * Same FeedViewModel instance as the constructor argument; it is handed to FilterViewModel so
     * the feed request runs there.
     */
    private val viewModel: FeedViewModel = homeViewModel

    private lateinit var femaleCheckBox: CheckBox
    private lateinit var maleCheckBox: CheckBox
    private lateinit var ageSeekbarDisplay: TextView
    private lateinit var ageSeekbar: RangeSeekBar
    private lateinit var distanceSeekbarDisplay: TextView
    private lateinit var distanceSeekbar: RangeSeekBar
    private lateinit var timeSeekbarDisplay: TextView
    private lateinit var timeSeekbar: RangeSeekBar
    private lateinit var resetButton: Button
    private lateinit var confirmButton: Button

    /**
     * The layout and background must be set here so that onViewCreated has a content view in which
     * to find the widgets.
     */
    init {
        setContentView(R.layout.popup_home_filter)
        setBackground(R.drawable.filter_popup_bg)
    }

    /**
     * The views exist only from this point, which is why the lateinit widget fields are first
     * assigned in initViews.
     */
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        initViews()
    }

    private fun initViews() {
        // 性别选择框
        femaleCheckBox = findViewById(R.id.filter_radio_female)
        maleCheckBox = findViewById(R.id.filter_radio_male)

        // These are set before the listeners below exist, so they don't toggle selectedGenders.
        if (filterViewModel.selectedGenders.contains(Gender.Male)) {
            maleCheckBox.isChecked = true
        }
        if (filterViewModel.selectedGenders.contains(Gender.Female)) {
            femaleCheckBox.isChecked = true
        }

        // 设置性别选择监听器
        maleCheckBox.setOnCheckedChangeListener { _, _ ->
            if (filterViewModel.selectedGenders.contains(Gender.Male)) {
                // The male and female listeners flip list membership rather than reading
                // isChecked, so they rely on the checkbox state and selectedGenders starting out
                // in agreement.
                filterViewModel.selectedGenders.remove(Gender.Male)
            } else {
                filterViewModel.selectedGenders.add(Gender.Male)
            }
        }
        femaleCheckBox.setOnCheckedChangeListener { _, _ ->
            if (filterViewModel.selectedGenders.contains(Gender.Female)) {
                filterViewModel.selectedGenders.remove(Gender.Female)
            } else {
                filterViewModel.selectedGenders.add(Gender.Female)
            }
        }

        // 年龄滑动条
        ageSeekbar = findViewById(R.id.filter_age_seekbar)
        ageSeekbarDisplay = findViewById(R.id.filter_age_range_display)
        // The track is fixed to 18..60 no matter what values are stored, and the thumbs are then
        // placed at the stored minAge and maxAge.
        ageSeekbar.setRange(FilterViewModel.DEFAULT_MIN_AGE.toFloat(), FilterViewModel.DEFAULT_MAX_AGE.toFloat())
        ageSeekbar.setValue(filterViewModel.minAge.toFloat(), filterViewModel.maxAge.toFloat())
        ageSeekbarDisplay.text = "${filterViewModel.minAge}岁到${filterViewModel.maxAge}岁"
        ageSeekbar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                // Float thumb values are truncated, not rounded: a left thumb at 25.7 is stored
                // and shown as 25.
                filterViewModel.minAge = leftValue.toInt()
                filterViewModel.maxAge = rightValue.toInt()
                ageSeekbarDisplay.text = "${filterViewModel.minAge}岁到${filterViewModel.maxAge}岁"
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }

        })

        // 距离滑动条
        distanceSeekbar = findViewById(R.id.filter_distance_seekbar)
        distanceSeekbarDisplay = findViewById(R.id.filter_distance_range_display)
        distanceSeekbar.setRange(0f, FilterViewModel.MAX_DISTANCE)
        // This slider uses a single value, so only leftValue carries the chosen distance on the
        // 0..10000 track.
        distanceSeekbar.setValue(filterViewModel.maxDistance)
        distanceSeekbarDisplay.text = "最远${filterViewModel.maxDistance.toInt()}km"
        distanceSeekbar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                distanceSeekbarDisplay.text = "最远${leftValue.toInt()}km"
                // The distance is stored as the raw float, and only the label truncates it: 1234.6
                // is shown as 1234km.
                filterViewModel.maxDistance = leftValue
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }

        })

        // 可用时间滑动条
        timeSeekbar = findViewById(R.id.filter_time_seekbar)
        timeSeekbarDisplay = findViewById(R.id.filter_time_range_display)
        timeSeekbar.setRange(0f, FilterViewModel.DEFAULT_MAX_AVAILABLE_TIME)
        // Track runs from 0 to 30 days, starting at the stored availableTime.
        timeSeekbar.setValue(filterViewModel.availableTime.toFloat())
        timeSeekbarDisplay.text = "${filterViewModel.availableTime}天以内"
        timeSeekbar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                // Truncation keeps whole days: 12.9 becomes 12, shown as 12天以内 and stored as 12.
                val availableIntValue = leftValue.toInt()
                timeSeekbarDisplay.text = "${availableIntValue}天以内"
                filterViewModel.availableTime = availableIntValue
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }

        })

        // 重置按钮
        resetButton = findViewById(R.id.filter_reset_button)
        resetButton.setOnThrottleClickListener {
            // Dismiss does not wait for the feed request; onUpdate fires later, when the refresh
            // completes.
            resetData()
            dismiss()
        }
        // 确认按钮
        confirmButton = findViewById(R.id.filter_confirm_button)
        confirmButton.setOnThrottleClickListener {
            // The criteria already sit in filterViewModel from the listeners, so confirming only
            // starts the filtered request.
            filterData()
            dismiss()
        }
    }

    private fun resetData() {
        // The returned feed list is dropped; the caller learns only whether the request succeeded.
        filterViewModel.resetData(viewModel) { success, _ ->
            onUpdate(success)
        }
    }

    private fun filterData() {
        filterViewModel.filterData(viewModel) { success, _ ->
            onUpdate(success)

        }
    }


}
