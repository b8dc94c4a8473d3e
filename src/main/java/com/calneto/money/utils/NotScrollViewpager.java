package com.calneto.money.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that a swipe does not page; setCurrentItem still does.
 */
public class NotScrollViewpager extends ViewPager {

    public NotScrollViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Neither intercepting nor consuming touches, the pager never moves on a swipe; its pages'
        // views still get the events.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
