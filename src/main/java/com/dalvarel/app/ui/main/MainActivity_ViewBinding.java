/*
 * Binds MainActivity's pager, tab and icon fields to views under a root view, and routes clicks on
 * each of the four tab containers to onClickTabs with the clicked view. unbind clears every field
 * and listener. All nine lookups are required ones, so the layout must contain every id, including
 * ll_tab_jobs and iv_jobs_icon, even though MainActivity hides that tab.
 */
package com.dalvarel.app.ui.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class MainActivity_ViewBinding implements Unbinder
{
	private MainActivity target;

	/**
	 * The tab containers are kept so unbind can remove their click listeners; the icon views get
	 * no listeners and are not kept.
	 */
	private View view2131296538;
	private View view2131296537;
	private View view2131296539;
	private View view2131296540;

	public MainActivity_ViewBinding(MainActivity target)
	{
		// The decor view is searched as the root, so setContentView must already have run, as it
		// does in MainActivity.onCreate.
		this(target, target.getWindow().getDecorView());
	}

	public MainActivity_ViewBinding(final MainActivity target, View source)
	{
		this.target = target;

		View view;
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'viewPager'", ViewPager.class);
		// Each tab is fetched once as a plain View. It is then cast to LinearLayout for the field,
		// while the same object takes the listener. castView throws if the layout declares a
		// different type.
		view = Utils.findRequiredView(source, R.id.ll_tab_home, "field 'tabHome' and method 'onClickTabs'");
		target.tabHome = Utils.castView(view, R.id.ll_tab_home, "field 'tabHome'", LinearLayout.class);
		view2131296538 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				// All four listeners pass the clicked view, so onClickTabs tells the tabs apart by
				// its id.
				target.onClickTabs(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_tab_blacklist, "field 'tabList' and method 'onClickTabs'");
		target.tabList = Utils.castView(view, R.id.ll_tab_blacklist, "field 'tabList'", LinearLayout.class);
		view2131296537 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClickTabs(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_tab_jobs, "field 'tabJobs' and method 'onClickTabs'");
		target.tabJobs = Utils.castView(view, R.id.ll_tab_jobs, "field 'tabJobs'", LinearLayout.class);
		view2131296539 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClickTabs(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_tab_mine, "field 'tabMine' and method 'onClickTabs'");
		target.tabMine = Utils.castView(view, R.id.ll_tab_mine, "field 'tabMine'", LinearLayout.class);
		view2131296540 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClickTabs(v);
			}
		});
		target.ivTabHome = Utils.findRequiredViewAsType(source, R.id.iv_home_icon, "field 'ivTabHome'", ImageView.class);
		target.ivTabList = Utils.findRequiredViewAsType(source, R.id.iv_blacklist_icon, "field 'ivTabList'", ImageView.class);
		target.ivTabJobs = Utils.findRequiredViewAsType(source, R.id.iv_jobs_icon, "field 'ivTabJobs'", ImageView.class);
		target.ivTabMine = Utils.findRequiredViewAsType(source, R.id.iv_mine_icon, "field 'ivTabMine'", ImageView.class);
	}

	@Override
	public void unbind()
	{
		MainActivity target = this.target;
		// Calling unbind twice throws, because target is cleared before anything else. Removing
		// the listeners afterwards drops their captured reference to the activity.
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.viewPager = null;
		target.tabHome = null;
		target.tabList = null;
		target.tabJobs = null;
		target.tabMine = null;
		target.ivTabHome = null;
		target.ivTabList = null;
		target.ivTabJobs = null;
		target.ivTabMine = null;

		view2131296538.setOnClickListener(null);
		view2131296538 = null;
		view2131296537.setOnClickListener(null);
		view2131296537 = null;
		view2131296539.setOnClickListener(null);
		view2131296539 = null;
		view2131296540.setOnClickListener(null);
		view2131296540 = null;
	}
}
