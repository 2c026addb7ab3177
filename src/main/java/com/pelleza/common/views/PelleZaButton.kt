/*
 * A RelativeLayout button that inflates a title TextView and styles it from its btnText, btnSize
 * and btnStyle attributes. setSize sets the title's text size and side padding, and setStyle picks
 * the text color and background from the style and the enabled state. The style is kept in mStyle
 * so setEnabled can redraw it. Clicks are dropped while disabled, and touches fade the button only
 * when it is clickable and enabled.
 */
package com.pelleza.common.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelleza.common.R
import com.pelleza.common.utils.EditModeUtils
import com.pelleza.common.utils.ViewUtils
import unnamed.getApp

class PelleZaButton(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * Last style applied; read again by setEnabled.
     */
    private var mStyle: Int = 1
    private var mTitle: TextView

    init {
        if (isInEditMode) {
            EditModeUtils.context = context
        }
        // The layout must be inflated before findViewById can find the title.
        inflate(context, R.layout.common_pelleza_btn, this)
        mTitle = findViewById(R.id.presence_btn_text)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PelleZaButton)
        val title = typedArray.getString(R.styleable.PelleZaButton_btnText)
        val size = typedArray.getInt(R.styleable.PelleZaButton_btnSize, SIZE_NORMAL)
        mStyle = typedArray.getInt(R.styleable.PelleZaButton_btnStyle, STYLE_PRIMARY)
        // Values are copied out before recycle and then applied; a missing btnText leaves the
        // layout's own text.
        typedArray.recycle()
        title?.let { setText(it) }
        setSize(size)
        setStyle(mStyle)
    }

    constructor(context: Context) : this(context, null)

    companion object {
        private const val TAG = "NavToolBar"

        const val SIZE_SMALL = 0
        const val SIZE_NORMAL = 1
        const val SIZE_LARGE = 2


        const val STYLE_PLAIN = 0
        const val STYLE_PRIMARY = 1
        const val STYLE_SECONDARY = 2
        const val STYLE_WHITE = 3
        const val STYLE_SUBMIT = 4
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        setStyle(mStyle)
    }

    fun setText(text: String) {
        mTitle.text = text
    }

    /**
     * 设置按钮的大小
     */
    fun setSize(btnSize: Int) {
        // An unknown size keeps 11 sp text and 8 dp side padding.
        var fontSizeSp = 11f
        var paddingLr = 8f
        when (btnSize) {
            SIZE_SMALL -> {
                paddingLr = 8f
                fontSizeSp = 13f
            }
            SIZE_NORMAL -> {
                paddingLr = 16f
                fontSizeSp = 16f
            }
            SIZE_LARGE -> {
                paddingLr = 16f
                fontSizeSp = 24f
            }
            else -> {

            }
        }
        // Converts dp to px with rounding: at density 3.0, a normal button gets 16 * 3 + 0.5 =
        // 48.5, truncated to 48 px.
        val px = getApp().resources.displayMetrics.density * paddingLr + 0.5f
        val paddingLrInt = px.toInt()
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeSp)
        mTitle.setPadding(paddingLrInt, -1, paddingLrInt, -1)
    }

    /**
     * 设置按钮的样式
     */
    fun setStyle(style: Int) {
        // Stored first so a later setEnabled reapplies this style.
        mStyle = style
        // Unknown styles get black_30 text and the common_pelleza_btn_bg background.
        val btnNormalTxtColor: Int = when (style) {
            STYLE_PLAIN -> ContextCompat.getColor(getApp(), R.color.black_95)
            STYLE_WHITE -> ContextCompat.getColor(getApp(), R.color.black_95)
            STYLE_SECONDARY -> ContextCompat.getColor(getApp(), R.color.black_40)
            STYLE_PRIMARY -> ContextCompat.getColor(getApp(), R.color.white)
            STYLE_SUBMIT -> ContextCompat.getColor(getApp(), R.color.red)
            else -> ContextCompat.getColor(getApp(), R.color.black_30)
        }
        val btnNormalBgColor: Int = when (style) {
            STYLE_PLAIN -> R.drawable.common_pelleza_btn_bg
            STYLE_WHITE -> R.drawable.common_pelleza_white_btn_bg
            STYLE_SECONDARY -> R.drawable.common_pelleza_btn_bg
            STYLE_PRIMARY -> R.drawable.common_pelleza_primary_btn_bg
            STYLE_SUBMIT -> R.drawable.tranparent_rount_bg
            else -> R.drawable.common_pelleza_btn_bg
        }
        val btnDisabledTxtColor: Int = when (style) {
            STYLE_SUBMIT -> ContextCompat.getColor(getApp(), R.color.red_50)
            else -> ContextCompat.getColor(getApp(), R.color.black_60)
        }
        // While disabled, every style uses black_60 text except submit, which uses red_50 and
        // keeps its transparent background.
        if (isEnabled) {
            mTitle.setTextColor(btnNormalTxtColor)
            setBackgroundResource(btnNormalBgColor)
        } else {
            mTitle.setTextColor(btnDisabledTxtColor)
            if (style == STYLE_SUBMIT) {
                setBackgroundResource(R.drawable.tranparent_rount_bg)
            } else {
                setBackgroundResource(R.drawable.disabled_button_bg)
            }
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // The wrapper rechecks isEnabled at click time, so a listener set earlier still gets no
        // clicks while the button is disabled.
        super.setOnClickListener { v: View? -> if (isEnabled && l != null) l.onClick(v) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isClickable && isEnabled) {
            ViewUtils.handleFadeTouchEvent(this, event)
            return super.onTouchEvent(event)
        }
        // Otherwise alpha is reset to 1 so a button disabled mid-press does not stay faded; super
        // handles the event in both cases.
        if (alpha != 1f) {
            alpha = 1f
        }
        return super.onTouchEvent(event)
    }
}
