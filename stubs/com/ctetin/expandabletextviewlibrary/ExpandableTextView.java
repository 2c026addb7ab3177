/* Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary), which no registry serves: only the members this app calls. */
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView for long text set with setContent. With setNeedExpend(true) text longer than the
 * collapsed line count is cut to that many lines ending in "…展开"; a tap shows the whole text.
 * The collapsed line count comes from app:ep_max_line, else android:maxLines, else 4.
 */
public class ExpandableTextView extends TextView {

    private static final String EXPAND_LABEL = "展开";

    private final int collapsedLines;
    private String content = "";
    private boolean needExpand;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int lines = getMaxLines() > 0 && getMaxLines() != Integer.MAX_VALUE ? getMaxLines() : 4;
        // The original library's attribute, looked up by name since its R class is not here.
        int epMaxLine = context.getResources().getIdentifier("ep_max_line", "attr", context.getPackageName());
        if (attrs != null && epMaxLine != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{epMaxLine});
            lines = a.getInt(0, lines);
            a.recycle();
        }
        collapsedLines = Math.max(1, lines);
        // The cut is done here, so the TextView itself must never clip lines.
        setMaxLines(Integer.MAX_VALUE);
        setOnClickListener(v -> {
            if (needExpand && !expanded) {
                expanded = true;
                render();
            }
        });
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
        this.expanded = false;
        render();
    }

    public void setNeedExpend(boolean needExpand) {
        this.needExpand = needExpand;
        render();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            post(this::render);
        }
    }

    private void render() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (!needExpand || expanded || width <= 0 || lineCount(content, width) <= collapsedLines) {
            setText(content);
            return;
        }
        // Start from the end of the last allowed line and back off until the label fits too.
        int end = layout(content, width).getLineEnd(collapsedLines - 1);
        CharSequence shown;
        do {
            while (end > 0 && (Character.isWhitespace(content.charAt(end - 1))
                    || Character.isHighSurrogate(content.charAt(end - 1)))) {
                end--;
            }
            shown = withLabel(content.substring(0, end));
            end--;
        } while (end > 0 && lineCount(shown, width) > collapsedLines);
        setText(shown);
    }

    private CharSequence withLabel(String head) {
        SpannableStringBuilder text = new SpannableStringBuilder(head).append("…");
        int start = text.length();
        text.append(EXPAND_LABEL);
        ColorStateList linkColors = getLinkTextColors();
        int color = linkColors != null ? linkColors.getDefaultColor() : getCurrentTextColor();
        text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    private int lineCount(CharSequence text, int width) {
        return layout(text, width).getLineCount();
    }

    private StaticLayout layout(CharSequence text, int width) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .setBreakStrategy(getBreakStrategy())
                .setHyphenationFrequency(getHyphenationFrequency())
                .build();
    }
}
