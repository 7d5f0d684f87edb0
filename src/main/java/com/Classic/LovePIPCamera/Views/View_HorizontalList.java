/*
 * Creates one child for every adapter item when setAdapter is called, lays the children out left
 * to right at their measured widths, and scrolls the row by finger drag. The scroll is clamped to
 * the span of the children. Every touch is intercepted, so children never receive any. A gesture
 * that stays within the touch slop counts as a tap, and on release the child under the finger gets
 * performItemClick. No data observer is registered and views are not recycled, so changes to the
 * adapter's data appear only after setAdapter is called again.
 */
package com.Classic.LovePIPCamera.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Shows all of its adapter's views in one horizontal row, scrolled by dragging; a tap on an item
 * calls the OnItemClickListener with its position.
 */
public class View_HorizontalList extends AdapterView<ListAdapter> {
    private final int touchSlop;
    private ListAdapter adapter;
    private float downX, lastX;
    private boolean dragged;

    public View_HorizontalList(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // Removes the children built for the previous adapter before building new ones.
        removeAllViewsInLayout();
        scrollTo(0, 0);
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // A null convertView makes the adapter build a new view for each item.
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                // addViewInLayout skips a layout request per child; the single requestLayout below
                // covers them all.
                addViewInLayout(child, -1, params != null ? params : generateDefaultLayoutParams(), true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = 0, height = 0;
        // An UNSPECIFIED width lets each child take its natural width, so the row can be wider
        // than the view, while heights follow the parent's spec.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            child.measure(getChildMeasureSpec(unspecified, 0, params.width), getChildMeasureSpec(heightSpec, 0, params.height));
            width += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        // resolveSize keeps an exact width as given, and under AT_MOST takes the smaller of the
        // children's total and the limit.
        setMeasuredDimension(resolveSize(width, widthSpec), resolveSize(height, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is placed at the top; nothing centres it vertically.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // scrollBy(0, 0) goes through the scrollTo override with the current position, clamping
        // the scroll again after a change of size.
        scrollBy(0, 0);
    }

    @Override
    public void scrollTo(int x, int y) {
        // The largest scroll is the last child's right edge minus the view width: 1000 px of
        // children in a 400 px view allows 0 to 600. When the content is narrower than the view,
        // the max keeps the scroll at 0.
        int end = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight();
        super.scrollTo(Math.max(0, Math.min(x, end - getWidth())), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Always intercepting means the children's own click handlers never see a touch; taps
        // reach the listener only through performItemClick.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger passes the slop, the gesture stays a drag. The scroll moves by
                // lastX - x, so the content follows the finger: a 10 px move to the left scrolls
                // 10 px right.
                dragged |= Math.abs(x - downX) > touchSlop;
                if (dragged) {
                    scrollBy((int) (lastX - x), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                for (int i = 0; !dragged && i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Hit-tests in content coordinates: x=100 with a scroll of 250 tests 350
                    // against the child bounds.
                    if (x + getScrollX() >= child.getLeft() && x + getScrollX() < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                    }
                }
                break;
            default:
                break;
        }
        // Updated on every event, down included, so the first move's delta is measured from the
        // down point.
        lastX = x;
        return true;
    }
}
