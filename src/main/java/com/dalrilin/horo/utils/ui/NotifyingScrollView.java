/*
 * Passes every scroll change of a ScrollView, after the view's own handling, to one optional
 * listener along with the new and old offsets. Setting a listener replaces the previous one, and
 * null stops the forwarding.
 */
package com.dalrilin.horo.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that hands each change of its scroll position to its listener.
 */
public class NotifyingScrollView extends ScrollView {

    private OnNotifyingScrollViewListener listener;

    public NotifyingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnNotifyingScrollViewListener(OnNotifyingScrollViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (listener != null) {
            listener.onScrollChanged(left, top, oldLeft, oldTop);
        }
    }

    public interface OnNotifyingScrollViewListener {
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }

}
