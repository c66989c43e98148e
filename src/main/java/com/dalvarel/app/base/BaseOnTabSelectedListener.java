/*
 * Implements every TabLayout.OnTabSelectedListener callback as empty, so a subclass overrides only
 * the ones it needs.
 */
package com.dalvarel.app.base;

import android.support.design.widget.TabLayout;

public class BaseOnTabSelectedListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // do nothing
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // do nothing
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // do nothing
    }
}
