/*
 * Draws a wheel of strings around a centre band and turns touches into a selected index. The
 * scroll state is the selected row plus a pixel drag offset. position() combines the two into a
 * fractional row, clamped to the list, which both drawing and touch handling use. Moves report
 * selecting when the nearest row changes; release or cancel settles on a row, clears the offset
 * and reports endSelect.
 */
package com.jalberen.jdb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;

/**
 * Vertical wheel of strings. Dragging scrolls the rows; on release (or a tap on a row) it settles
 * on the nearest row and reports it through OnSelectListener.endSelect.
 */
public class ScrollerNumberPicker extends View {

    private static final int SHOW_COUNT = 5;              // 可见行数
    private static final int COLOR_SELECTED = 0xFF333333;
    private static final int COLOR_NORMAL = 0xFF999999;
    private static final int COLOR_LINE = 0xFFDDDDDD;

    private ArrayList<String> dataList = new ArrayList<>();
    /**
     * Is -1 only while the list is empty. Otherwise setData, setDefault and the release handler
     * keep it inside the list.
     */
    private int selected = -1;
    /** Drag displacement in px; positive moves the rows down (towards smaller indexes). */
    private float dragOffset;
    private float downY, lastY;
    private boolean dragging;
    /**
     * Last index sent through selecting during the current touch, so each row change is reported
     * only once.
     */
    private int reportedIndex = -1;
    private final int touchSlop;
    private final float itemHeight, textSize;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectListener onSelectListener;

    public ScrollerNumberPicker(Context context) {
        this(context, null);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(COLOR_LINE);
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public void setData(ArrayList<String> list) {
        // Copies the list, so later changes to the caller's list do not reach the wheel. A null
        // list gives an empty wheel.
        dataList = list == null ? new ArrayList<String>() : new ArrayList<>(list);
        selected = dataList.isEmpty() ? -1 : 0;
        dragOffset = 0;
        invalidate();
    }

    /** Moves the wheel to index without notifying; an index outside the list is ignored. */
    public void setDefault(int index) {
        if (index < 0 || index >= dataList.size())
            return;
        selected = index;
        dragOffset = 0;
        invalidate();
    }

    public int getSelected() {
        return selected >= 0 && selected < dataList.size() ? selected : -1;
    }

    public String getSelectedText() {
        return getItemText(selected);
    }

    public String getItemText(int index) {
        return index >= 0 && index < dataList.size() ? dataList.get(index) : "";
    }

    public int getListSize() {
        return dataList.size();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /** Fractional row index currently at the centre line, kept inside the list. */
    private float position() {
        // For example, selected 3 with itemHeight 40 px and a drag of +60 px gives 3 - 1.5 = 1.5,
        // between rows 1 and 2.
        float p = selected - dragOffset / itemHeight;
        // With an empty list the bounds cross and the result is 0.
        return Math.max(0, Math.min(dataList.size() - 1, p));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * SHOW_COUNT), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        if (dataList.isEmpty())
            return;
        float p = position();
        int current = Math.round(p);
        // Only rows within 2.5 of the fractional position are drawn. For p = 3.4 that is rows 0 to
        // 6, clipped to the list.
        int first = Math.max(0, (int) Math.floor(p - SHOW_COUNT / 2f));
        int last = Math.min(dataList.size() - 1, (int) Math.ceil(p + SHOW_COUNT / 2f));
        float maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = first; i <= last; i++) {
            float distance = Math.abs(i - p);
            String text = dataList.get(i);
            // 离中心越远字越小越淡
            textPaint.setTextSize(textSize * (1 - 0.12f * Math.min(distance, 2)));
            float w = textPaint.measureText(text);
            if (w > maxWidth && maxWidth > 0)
                textPaint.setTextSize(textPaint.getTextSize() * maxWidth / w);
            textPaint.setColor(i == current ? COLOR_SELECTED : COLOR_NORMAL);
            // Alpha falls by 30 % per row of distance, with a floor of 20 %. One row away gives
            // 178.
            textPaint.setAlpha((int) (255 * Math.max(0.2f, 1 - 0.3f * distance)));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the glyphs vertically on the row's
            // midline.
            float y = centerY + (i - p) * itemHeight - (fm.ascent + fm.descent) / 2;
            canvas.drawText(text, centerX, y, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dataList.isEmpty())
            return super.onTouchEvent(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = y;
                dragging = false;
                // Seeding with the current row keeps a drag that stays on that row from reporting
                // selecting.
                reportedIndex = selected;
                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement within the touch slop counts as a possible tap, not a drag.
                if (!dragging && Math.abs(y - downY) > touchSlop)
                    dragging = true;
                if (dragging) {
                    dragOffset += y - lastY;
                    // Rewrites the offset from the clamped position, so dragging past either end
                    // stops there. For example, with selected 0 and a +50 px drag, position()
                    // gives 0 and the offset returns to 0.
                    dragOffset = (selected - position()) * itemHeight;
                    int current = Math.round(position());
                    if (current != reportedIndex) {
                        reportedIndex = current;
                        if (onSelectListener != null)
                            onSelectListener.selecting(current, dataList.get(current));
                    }
                    invalidate();
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target = Math.round(position());
                // A tap with no drag, on ACTION_UP, moves by whole rows from the centre. On a 200
                // px tall view with 40 px rows, y = 170 gives round(1.75) = 2 rows down, then
                // clamped to the list.
                if (!dragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // 点击上下行直接选中该行
                    target += Math.round((y - getHeight() / 2f) / itemHeight);
                    target = Math.max(0, Math.min(dataList.size() - 1, target));
                }
                selected = target;
                dragOffset = 0;
                dragging = false;
                invalidate();
                // endSelect also fires on ACTION_CANCEL and when the row is unchanged.
                if (onSelectListener != null)
                    onSelectListener.endSelect(selected, dataList.get(selected));
                break;
        }
        return true;
    }

    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }
}
