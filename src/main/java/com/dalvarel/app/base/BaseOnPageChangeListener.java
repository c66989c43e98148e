/*
 * Implements every ViewPager.OnPageChangeListener callback as empty, so a subclass overrides only
 * the ones it needs.
 */
package com.dalvarel.app.base;

import android.support.v4.view.ViewPager;

public class BaseOnPageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {
        // do nothing
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }
}
