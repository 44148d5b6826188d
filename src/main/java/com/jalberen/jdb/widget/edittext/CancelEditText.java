/*
 * Adds a clear icon at the right end of an edit field that is shown only while the field has focus
 * and holds text, and empties the field when a touch is lifted over it. init takes the icon from
 * the layout's right drawable or the system cancel icon, sizes it, and then hides it. The focus
 * and text callbacks re-run updateClearIcon, which puts the icon in or out of the right compound
 * slot. The touch handler clears only while that slot is filled.
 */
package com.jalberen.jdb.widget.edittext;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText with a clear icon on the right, shown while it has focus and holds text; tapping the
 * icon empties the field.
 */
public class CancelEditText extends AppCompatEditText {

    /**
     * The only reference to the icon while it is hidden, because updateClearIcon sets the right
     * compound slot to null then.
     */
    private Drawable mClearDrawable;

    public CancelEditText(Context context) {
        super(context);
        init();
    }

    public CancelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Index 2 is the right drawable (the order is left, top, right, bottom), so a
        // drawableRight from the layout becomes the clear icon.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null)
            mClearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is a square of 1.3 times the text size in pixels; for example 20 px text gives
        // 26 px. Bounds must be set because setCompoundDrawables keeps the drawable's own bounds.
        int size = (int) (getTextSize() * 1.3f);
        mClearDrawable.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    private void updateClearIcon() {
        boolean visible = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Replaces the drawables only when the shown state differs from the wanted one, so typing
        // into a field that already shows the icon does not reset them.
        if ((drawables[2] != null) != visible)
            setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Skipped while mClearDrawable is still null, as in onTextChanged.
        if (mClearDrawable != null)
            updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called from the TextView constructor, before init() has run.
        if (mClearDrawable != null)
            updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit band runs horizontally from where the right drawable starts to the inner edge of
        // the right padding; the vertical position is not checked. Only the lifting touch clears
        // the field.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()
                && event.getX() <= getWidth() - getPaddingRight()) {
            setText("");
        }
        // The event still goes to the superclass, so focus and cursor handling continue; the
        // setText("") above triggers onTextChanged, which hides the icon.
        return super.onTouchEvent(event);
    }
}
