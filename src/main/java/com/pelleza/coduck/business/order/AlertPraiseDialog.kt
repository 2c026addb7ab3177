/*
 * Shows a bottom sheet for tipping another user either a preset amount or a typed one. The
 * companion popup methods create the fragment, store the sender, receiver and names in fields, and
 * show it from a FragmentActivity under the receiver id as tag. When the view is created, initView
 * fills the labels and wires each preset button and the custom number pad to doPay. doPay passes a
 * PraiseOrderRequest to PaymentListSelectionDialog and dismisses this sheet from its callback. A
 * typed amount lives only in valueEdit until OK parses it.
 */
package com.pelleza.coduck.business.order

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.pelleza.coduck.R
import com.pelleza.coduck.api.pay.PraiseOrderRequest
import com.pelleza.coduck.databinding.AlertFinancialSupportBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import unnamed.setOnThrottleClickListener

class AlertPraiseDialog : BottomSheetDialogFragment() {

    companion object {

        @JvmStatic
        fun popup(context: Context, fromUserId: Long, toUserId: Long, userName: String) {
            // Any other Context is ignored, so no sheet is shown and no error is raised.
            if (context is FragmentActivity) {
                val dialog = AlertPraiseDialog().also {
                    it.userName = userName
                    it.fromUserId = fromUserId
                    it.toUserId = toUserId
                }
                dialog.show(context.supportFragmentManager, "$toUserId")
            }
        }

        @JvmStatic
        fun popup(context: Context, fromUserId: Long, toUserId: Long, courseName: String, userName: String) {
            if (context is FragmentActivity) {
                val dialog = AlertPraiseDialog().also {
                    it.courseName = courseName
                    it.userName = userName
                    it.fromUserId = fromUserId
                    it.toUserId = toUserId
                }
                dialog.show(context.supportFragmentManager, "$toUserId")
            }
        }
    }

    private lateinit var mViewBindings: AlertFinancialSupportBinding
    /**
     * Entry i is both the label and the amount paid by money{i}, so these five values must stay in
     * step with the five buttons.
     */
    private val PRAISE_PRICES = arrayListOf<Int>(50, 100, 200, 520, 1000)
    private var fromUserId = 0L
    private var toUserId = 0L
    private var courseName = ""
    private var userName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (rotation, process restore) without the ids and names that popup
        // sets in memory only: close rather than tip nobody.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mViewBindings = AlertFinancialSupportBinding.inflate(inflater)
        return mViewBindings.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //设置背景
        (view.parent as View).setBackgroundTintMode(PorterDuff.Mode.CLEAR)
        (view.parent as View).setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT))
        (view.parent as View).setBackgroundResource(R.drawable.bottom_popup_bg)
        initView()
    }

    /**
     * Holds the amount last confirmed with OK and is set just before doPay reads it.
     */
    private var mInputValue: Float = 0f

    private fun initView() {
        val dialog = this
        setOnThrottleClickListener(mViewBindings.close) { dialog.dismiss() }
        // The label is hidden when there is no course, but its text is still set below, giving the
        // bare prefix.
        if (courseName.isEmpty()) {
            mViewBindings.activityName.visibility = View.GONE
        }
        mViewBindings.activityName.text = "行程：$courseName"
        mViewBindings.praiseTitle.text = "赞赏搭子：$userName"
        mViewBindings.money0.text = "¥${PRAISE_PRICES[0]}"
        setOnThrottleClickListener(mViewBindings.money0) { dialog.doPay(PRAISE_PRICES[0].toDouble()) }
        mViewBindings.money1.text = "¥${PRAISE_PRICES[1]}"
        setOnThrottleClickListener(mViewBindings.money1) { dialog.doPay(PRAISE_PRICES[1].toDouble()) }
        mViewBindings.money2.text = "¥${PRAISE_PRICES[2]}"
        setOnThrottleClickListener(mViewBindings.money2) { dialog.doPay(PRAISE_PRICES[2].toDouble()) }
        mViewBindings.money3.text = "¥${PRAISE_PRICES[3]}"
        setOnThrottleClickListener(mViewBindings.money3) { dialog.doPay(PRAISE_PRICES[3].toDouble()) }
        mViewBindings.money4.text = "¥${PRAISE_PRICES[4]}"
        setOnThrottleClickListener(mViewBindings.money4) { dialog.doPay(PRAISE_PRICES[4].toDouble()) }
        // Swaps the preset groups for the custom limit text and number pad; keyboardOtherValue
        // below swaps them back without clearing valueEdit.
        setOnThrottleClickListener(mViewBindings.otherValue) {
            dialog.mViewBindings.customLimit.visibility = View.VISIBLE
            dialog.mViewBindings.customNumberKeyboard.visibility = View.VISIBLE
            dialog.mViewBindings.groupLittle.visibility = View.GONE
            dialog.mViewBindings.groupMuch.visibility = View.GONE
        }
        setOnThrottleClickListener(mViewBindings.keyboardOtherValue) {
            dialog.mViewBindings.customLimit.visibility = View.GONE
            dialog.mViewBindings.customNumberKeyboard.visibility = View.GONE
            dialog.mViewBindings.groupLittle.visibility = View.VISIBLE
            dialog.mViewBindings.groupMuch.visibility = View.VISIBLE
        }
        // Returns true only for ACTION_UP, which consumes the end of each tap on the field, so
        // entry comes from the pad keys below.
        mViewBindings.valueEdit.setOnTouchListener { _, event -> event.action == MotionEvent.ACTION_UP }
        for (i in 0..9) {
            // Keys 0 to 9 are found by resource name, btn_0 to btn_9.
            val identifier = resources.getIdentifier("btn_$i", "id", context?.packageName ?: "")
            // The lookup runs on the inflated root, so every btn_ key must be in this layout.
            val btn = mViewBindings.root.findViewById<Button>(identifier)
            setOnThrottleClickListener(btn) {
                // A digit is appended only if the whole new text still parses as a Float; for
                // example, "12." plus 5 gives "12.5".
                val temp = (mViewBindings.valueEdit.text.toString() + i).toFloatOrNull()
                if (temp == null) {
                    return@setOnThrottleClickListener
                }
                mViewBindings.valueEdit.append(i.toString())
            }
        }
        setOnThrottleClickListener(mViewBindings.btnDelete) {
            val ss = dialog.mViewBindings.valueEdit.text.toString()
            // Returning early avoids delete(-1, 0) on an empty field; otherwise only the last
            // character is removed.
            if (ss.isEmpty()) {
                return@setOnThrottleClickListener
            }
            val index = dialog.mViewBindings.valueEdit.length() - 1
            dialog.mViewBindings.valueEdit.text.delete(index, index + 1)
        }
        setOnThrottleClickListener(mViewBindings.btnPoint) {
            val ss = dialog.mViewBindings.valueEdit.text.toString()
            // Keeps at most one decimal point; a leading point is allowed, so "." alone can reach
            // OK.
            if (ss.contains(".")) {
                return@setOnThrottleClickListener
            }
            dialog.mViewBindings.valueEdit.text.append(".")
        }
        setOnThrottleClickListener(mViewBindings.btnOk){
            // Text that does not parse, such as "" or ".", becomes 0f, and that value is what
            // doPay receives.
            dialog.mInputValue = dialog.mViewBindings.valueEdit.text.toString().toFloatOrNull() ?: 0f
            dialog.doPay(mInputValue.toDouble())
        }
    }


    private fun doPay(amount: Double) {
        // The payment dialog takes over the order, and the trailing lambda dismisses this sheet
        // when popupForPraise calls it.
        PaymentListSelectionDialog.popupForPraise(requireContext(), PraiseOrderRequest(
            amount, fromUserId, toUserId, 0, null))
        {
            dismiss()
        }
    }

}
