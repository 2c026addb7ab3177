/*
 * Inflates a title bar with a title, a back control, a text action button and an action icon, and
 * sets them up from XML attributes. The init block reads the styleable attributes once, then
 * passes each value through the same public setters callers use later, so XML and code follow the
 * same visibility rules. A click on the back icon or the back text calls onBackPressed on the
 * hosting activity, which must be a CoduckBaseActivity. Several setters make the action button
 * visible as a side effect, so call order decides its final state. In init, setActionBtnText runs
 * last and hides the button when the text is blank.
 */
package com.pelleza.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelleza.common.R
import com.pelleza.common.base.CoduckBaseActivity
import com.pelleza.common.utils.EditModeUtils
import com.pelleza.common.utils.ViewUtils
import unnamed.getApp
import unnamed.setOnThrottleClickListener
import unnamed.updateLayout

class PelleZaTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    companion object {
        const val BACK_STYLE_NONE = 0
        const val BACK_STYLE_BACK = 1
        const val BACK_STYLE_CLOSE = 2
    }

    private lateinit var mTitleView: TextView
    private lateinit var mBackBtn: ImageView
    private lateinit var mBackTextView: TextView
    private lateinit var mActionBtn: PelleZaButton
    private lateinit var mActionIconLayout: ViewGroup
    private lateinit var mActionIcon: ImageView

    init {
        // Runs only in the layout editor preview, and stores the context in EditModeUtils before
        // the layout is inflated.
        if (isInEditMode) {
            EditModeUtils.context = context
        }
        inflate(context, R.layout.common_pelleza_title_bar, this)

        mTitleView = findViewById(R.id.pelleza_title_bar_title)
        mBackBtn = findViewById(R.id.pelleza_title_bar_close_btn)
        mBackTextView = findViewById(R.id.pelleza_title_bar_close_text)
        mActionBtn = findViewById(R.id.pelleza_title_bar_action_btn)
        mActionIconLayout = findViewById(R.id.pelleza_title_bar_action_icon_layout)
        mActionIcon = findViewById(R.id.pelleza_title_bar_action_icon)

        // Every value is copied into a local before recycle(), because the TypedArray must not be
        // read after it is recycled.
        val array = context.obtainStyledAttributes(attrs, R.styleable.PelleZaTitleBar)
        val titleText = array.getString(R.styleable.PelleZaTitleBar_title) ?: ""
        val backStyle = array.getInt(R.styleable.PelleZaTitleBar_backStyle, BACK_STYLE_NONE)
        val backBtnText = array.getString(R.styleable.PelleZaTitleBar_backBtnText) ?: ""
        // Style and size both default to 1, so an unset size gives the 32dp height.
        val actionBtnStyle = array.getInt(R.styleable.PelleZaTitleBar_btnStyle, 1)
        val actionBtnSize = array.getInt(R.styleable.PelleZaTitleBar_btnSize, 1)
        val actionBtnText = array.getString(R.styleable.PelleZaTitleBar_btnText) ?: ""
        val actionIconResId = array.getResourceId(R.styleable.PelleZaTitleBar_actionIcon, 0)
        array.recycle()

        ViewUtils.setOnTouchFade(mBackBtn)
        // The branch below sets mBackBtn visibility again, so after init the back icon is shown
        // exactly when backBtnText is blank, whatever backStyle was.
        setBackStyle(backStyle)
        if (backBtnText.isNullOrBlank()) {
            mBackTextView.visibility = View.GONE
            mBackBtn.visibility = View.VISIBLE
            mBackBtn.setOnThrottleClickListener {
                (context as CoduckBaseActivity).onBackPressed()
            }
        } else {
            mBackTextView.text = backBtnText
            mBackTextView.visibility = View.VISIBLE
            mBackTextView.text = backBtnText
            mBackBtn.visibility = View.GONE
            mBackTextView.setOnThrottleClickListener {
                (context as CoduckBaseActivity).onBackPressed()
            }
        }
        setTitle(titleText)
        setActionBtnStyle(actionBtnStyle)
        setActionBtnSize(actionBtnSize)
        setActionBtnText(actionBtnText)
        setActionIconResource(actionIconResId)
    }

    fun setOnBackClickListener(listener: OnClickListener?) {
        // Replaces only the icon's listener, so the back text view keeps calling onBackPressed.
        mBackBtn.setOnThrottleClickListener(listener)
    }

    fun setOnActionButtonClickListener(listener: OnClickListener?) {
        // Setting a listener also reveals the button, even if blank text had hidden it.
        mActionBtn.visibility = View.VISIBLE
        mActionBtn.setOnThrottleClickListener(listener)
    }

    fun setOnActionIconClickListener(listener: OnClickListener?) {
        mActionIconLayout.visibility = View.VISIBLE
        mActionIcon.visibility = View.VISIBLE
        mActionIcon.setOnThrottleClickListener(listener)
    }

    fun setBackStyle(style: Int) {
        // BACK_STYLE_CLOSE hides the icon just as NONE does, and any value outside 0..2 leaves
        // visibility unchanged.
        when (style) {
            BACK_STYLE_NONE -> mBackBtn.visibility = View.GONE
            BACK_STYLE_BACK -> mBackBtn.visibility = View.VISIBLE
            BACK_STYLE_CLOSE -> mBackBtn.visibility = View.GONE
        }
    }

    fun setTitle(title: String) {
        if (title.isNotBlank()) {
            mTitleView.visibility = View.VISIBLE
            mTitleView.text = title
        } else {
            // INVISIBLE keeps the title's space in the layout, while GONE would remove it.
            mTitleView.visibility = View.INVISIBLE
            mTitleView.text = ""
        }
    }

    fun setActionBtnStyle(style: Int) {
        mActionBtn.visibility = View.VISIBLE
        mActionBtn.setStyle(style)
    }

    fun setActionBtnSize(size: Int) {
        mActionBtn.visibility = View.VISIBLE
        mActionBtn.setSize(size)
        // Height in pixels: 24dp for the small size, 32dp for the others
        when (size) {
            // Adding 0.5 before toInt rounds to the nearest pixel, so at density 2.75 the height
            // is 24*2.75+0.5 = 66.5, which becomes 66px. Sizes other than 0, 1 and 2 keep the
            // current height.
            0 -> mActionBtn.updateLayout(
                height = (getApp().resources.displayMetrics.density * 24 + 0.5f).toInt()
            )

            1, 2 -> mActionBtn.updateLayout(
                height = (getApp().resources.displayMetrics.density * 32 + 0.5f).toInt()
            )

            else -> {}
        }
    }

    fun setActionBtnText(text: String) {
        if (text.isNotBlank()) {
            mActionBtn.visibility = View.VISIBLE
            mActionBtn.setText(text)
        } else {
            // Hiding on blank text overrides the VISIBLE set by the style and size setters.
            mActionBtn.visibility = View.GONE
        }
    }

    fun setActionBtnVisibility(visibility: Int) {
        mActionBtn.visibility = visibility
    }

    fun setActionBtnEnabled(enabled: Boolean) {
        mActionBtn.isEnabled = enabled
    }

    fun actionBtnEnabled(): Boolean {
        return mActionBtn.isEnabled
    }

    fun setActionIconVisibility(visibility: Int) {
        // Changes only the container, so if the icon itself was set GONE by a zero resource id,
        // showing the layout shows an empty container.
        mActionIconLayout.visibility = visibility
    }

    fun setActionIconResource(resId: Int) {
        // 0 is the getResourceId default used when no actionIcon attribute is given, and it hides
        // both the container and the icon.
        if (resId != 0) {
            mActionIconLayout.visibility = View.VISIBLE
            mActionIcon.visibility = View.VISIBLE
            mActionIcon.setImageResource(resId)
            ViewUtils.setOnTouchFade(mActionIcon)
        } else {
            mActionIconLayout.visibility = View.GONE
            mActionIcon.visibility = View.GONE
        }
    }
}
