/* Stand-in for androidtagview (co.lujun.androidtagview), which no registry serves: only the members this app calls. */
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One tag of a TagContainerLayout: a rounded, bordered text label. Its colours are
 * {background, border, text, selected background}; selecting it swaps in the selected background.
 */
public class TagView extends TextView {

    /** Tag events of a TagContainerLayout; position is the tag's index. */
    public interface OnTagClickListener {

        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        /** Never sent: this stand-in has no tag dragging. */
        void onSelectedTagDrag(int position, String text);

        /** Never sent: this stand-in draws no cross (delete) icon. */
        void onTagCrossClick(int position);
    }

    private int backgroundColor = Color.WHITE;
    private int borderColor = Color.LTGRAY;
    private int selectedBackgroundColor = Color.LTGRAY;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setPadding(Math.round(12 * density), Math.round(6 * density),
                Math.round(12 * density), Math.round(6 * density));
        updateBackground();
    }

    /** The tag's text. */
    @Override
    public String getText() {
        CharSequence text = super.getText();
        return text == null ? "" : text.toString();
    }

    public void setTagTextColor(int color) {
        setTextColor(color);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateBackground();
    }

    /** colors: {background, border, text, selected background}; missing entries keep the default. */
    void setTagColors(int[] colors) {
        if (colors != null && colors.length > 0) backgroundColor = colors[0];
        if (colors != null && colors.length > 1) borderColor = colors[1];
        if (colors != null && colors.length > 2) setTextColor(colors[2]);
        if (colors != null && colors.length > 3) selectedBackgroundColor = colors[3];
        updateBackground();
    }

    private void updateBackground() {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(15 * density);
        background.setColor(isSelected() ? selectedBackgroundColor : backgroundColor);
        background.setStroke(Math.max(1, Math.round(density / 2)), borderColor);
        setBackground(background);
    }
}
