/*
 * Draws a column of strings centred on a selected index and turns vertical drags into whole-row
 * selection changes. The setters store the style and call invalidate, and also requestLayout when
 * the measured size depends on them. Items and offset feed onMeasure, which sizes the view to the
 * widest item and 2*offset+1 rows. While a finger moves, onTouchEvent writes the drag distance
 * into scrollOffset and onDraw shifts every row by it. On release the distance is rounded to rows
 * and passed to select, which clamps the index, clears scrollOffset and notifies the listener.
 */
package com.calveno.droid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of strings: the selected item sits in the middle between two lines, with
 * offset items shown above and below it. Dragging moves the selection by whole items. Every change
 * of the selection, by the user or by setItems/setSelectedItem, goes to the OnWheelViewListener.
 */
public class SimpleWheelView extends View {

    /**
     * Text is drawn centred on the view's horizontal middle; its size and colour are set again on
     * each measure and draw pass.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final List<String> items = new ArrayList<>();
    /**
     * Index into items, or -1 while items is empty; otherwise select keeps it within 0..size-1.
     */
    private int selectedIndex = -1;

    /**
     * Pixel size from setTextSize; it also sets the row height, which is twice this value.
     */
    private int textSize;
    private int textColorNormal = 0xff9d9d9d;
    private int textColorFocus = 0xff515151;
    private boolean lineVisible = true;
    private int lineColor = 0xffa8a8a8;
    /**
     * Rows drawn above and below the selection; setOffset keeps it at 0 or more.
     */
    private int offset = 1;

    private OnWheelViewListener onWheelViewListener;

    private float downY;
    /**
     * Signed drag distance in pixels since ACTION_DOWN, positive when the finger moves down; it is
     * zero whenever no drag is under way.
     */
    private float scrollOffset;

    public SimpleWheelView(Context context) {
        super(context);
        setTextSize(16);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Lines are one dp thick but never thinner than one pixel.
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    /**
     * Size in sp.
     */
    public void setTextSize(int size) {
        // Converts sp to pixels, e.g. 16sp at a scaled density of 3.0 gives 48px; the row height
        // changes with it, hence requestLayout.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics());
        requestLayout();
        invalidate();
    }

    public void setTextColor(int normalColor, int focusColor) {
        textColorNormal = normalColor;
        textColorFocus = focusColor;
        invalidate();
    }

    public void setLineVisible(boolean visible) {
        lineVisible = visible;
        invalidate();
    }

    public void setLineColor(int color) {
        lineColor = color;
        invalidate();
    }

    /**
     * Number of items shown above and below the selected one.
     */
    public void setOffset(int offset) {
        // A negative offset becomes 0, which measures and draws the selected row alone.
        this.offset = Math.max(0, offset);
        requestLayout();
        invalidate();
    }

    /**
     * Shows these items with the first one selected (nothing is selected for an empty list).
     */
    public void setItems(List<String> list) {
        setItems(list, 0);
    }

    public void setItems(List<String> list, int index) {
        // Copied first: the caller may pass a list it keeps changing.
        List<String> copy = list == null ? new ArrayList<String>() : new ArrayList<>(list);
        items.clear();
        items.addAll(copy);
        selectedIndex = -1;
        requestLayout();
        // Clamps the index and reports it with isUserScroll false, e.g. index 10 with three items
        // selects index 2; an empty list selects nothing and reports nothing.
        select(index, false);
    }

    /**
     * Same as setItems(list, index); the wheel jumps to the index without moving through the items
     * between.
     */
    public void setItemsQuickly(List<String> list, int index) {
        setItems(list, index);
    }

    /**
     * Selects the first item equal to this one; an unknown item leaves the selection unchanged.
     */
    public void setSelectedItem(String item) {
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(item, items.get(i))) {
                // Only the first match counts, and the listener fires even when that item was
                // already selected.
                select(i, false);
                return;
            }
        }
    }

    /**
     * The selected item, or null when the wheel is empty.
     */
    public String getSelectedItem() {
        if (selectedIndex < 0 || selectedIndex >= items.size()) {
            return null;
        }
        return items.get(selectedIndex);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.onWheelViewListener = listener;
    }

    private void select(int index, boolean isUserScroll) {
        scrollOffset = 0;
        if (items.isEmpty()) {
            selectedIndex = -1;
            invalidate();
            return;
        }
        // Clamps to the list, so a drag past either end stops on the first or last item.
        selectedIndex = Math.min(Math.max(index, 0), items.size() - 1);
        invalidate();
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(isUserScroll, selectedIndex, items.get(selectedIndex));
        }
    }

    private int itemHeight() {
        // Each row is two text heights tall, e.g. 96px for 48px text.
        return textSize * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(textSize);
        int maxWidth = 0;
        for (String item : items) {
            maxWidth = Math.max(maxWidth, (int) textPaint.measureText(item));
        }
        int width = maxWidth + getPaddingLeft() + getPaddingRight();
        // Example: offset 1 with 96px rows gives 3 rows, 288px plus vertical padding.
        int height = itemHeight() * (offset * 2 + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = itemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        if (lineVisible) {
            linePaint.setColor(lineColor);
            // The two lines bound the middle row, half a row above and half a row below the
            // centre.
            canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
            canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        }
        if (selectedIndex < 0) {
            return;
        }
        textPaint.setTextSize(textSize);
        // One row beyond the offset is drawn on each side, so a row can slide in from the edge
        // during a drag.
        for (int i = -offset - 1; i <= offset + 1; i++) {
            int index = selectedIndex + i;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            // The focus colour goes only to the middle row, and only while no drag offset is
            // applied.
            textPaint.setColor(i == 0 && scrollOffset == 0 ? textColorFocus : textColorNormal);
            // ascent is negative, so this moves the baseline down until the glyphs' vertical
            // middle sits on y.
            float baseline = y - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(items.get(index), centerX, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || items.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                scrollOffset = 0;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning true on down is what makes the view receive the move and up events.
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rounds the drag to whole rows: 150px over 96px rows gives 2, which selects two
                // items earlier, while 40px gives 0 and the wheel snaps back.
                int steps = Math.round((event.getY() - downY) / itemHeight());
                if (steps != 0) {
                    // Dragging down brings earlier items to the middle, so steps are subtracted.
                    select(selectedIndex - steps, true);
                } else {
                    scrollOffset = 0;
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnWheelViewListener {
        void onSelected(boolean isUserScroll, int selectedIndex, String item);
    }
}
