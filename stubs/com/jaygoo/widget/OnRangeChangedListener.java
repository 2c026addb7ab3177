/* Stand-in for RangeSeekBar (com.jaygoo.widget), which no registry serves: only the members this app calls. */
package com.jaygoo.widget;

/** Events of a RangeSeekBar. In single-thumb mode the value is leftValue. */
public interface OnRangeChangedListener {

    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    /** isLeft tells which thumb the user grabbed. */
    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
