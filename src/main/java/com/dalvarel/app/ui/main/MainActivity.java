/*
 * Hosts the app's bottom-tab screen: a ViewPager fed by MainPagerAdapter, tab bars that select
 * pages, and icons that mark the current page. onCreate builds each fragment with its presenter
 * and registers three fragments with the adapter, together with their tab and icon ids. A
 * page-change listener then keeps the icons in step. Tab clicks map the clicked view's id back to
 * a page position through the adapter.
 */
package com.dalvarel.app.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseOnPageChangeListener;
import com.dalvarel.app.ui.blacklist.list.BlacklistFragment;
import com.dalvarel.app.ui.blacklist.list.BlacklistPresenter;
import com.dalvarel.app.ui.home.HomeFragment;
import com.dalvarel.app.ui.home.HomePresenter;
import com.dalvarel.app.ui.jobs.list.JobListFragment;
import com.dalvarel.app.ui.jobs.list.JobListPresenter;
import com.dalvarel.app.ui.mine.MineFragment;
import com.dalvarel.app.ui.mine.MinePresenter;

public class MainActivity extends AppCompatActivity
{
	ViewPager viewPager;
	LinearLayout tabHome;
	LinearLayout tabList;
	LinearLayout tabJobs;
	LinearLayout tabMine;
	ImageView ivTabHome;
	ImageView ivTabList;
	ImageView ivTabJobs;
	ImageView ivTabMine;

	private MainPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);

		// The presenters are created for their side effects and not stored; JobListPresenter's
		// constructor, for one, calls setPresenter on its fragment.
		HomeFragment homeFragment = new HomeFragment();
		new HomePresenter(homeFragment, DalvarelInjection.provideSchedulerProvider(),
				DalvarelInjection.provideDalvarelDataSource());
		BlacklistFragment blacklistFragment = new BlacklistFragment();
		new BlacklistPresenter(blacklistFragment, DalvarelInjection.provideSchedulerProvider(),
				DalvarelInjection.provideDalvarelDataSource());
		JobListFragment jobListFragment = new JobListFragment();
		new JobListPresenter(jobListFragment, DalvarelInjection.provideSchedulerProvider(),
				DalvarelInjection.provideDalvarelDataSource());
		MineFragment mineFragment = new MineFragment();
		new MinePresenter(mineFragment, DalvarelInjection.provideSchedulerProvider(),
				DalvarelInjection.provideDalvarelDataSource());
		pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
		// The order of the addItem calls fixes the page positions: home is 0, blacklist 1 and mine
		// 2. The job list fragment is not added, so it is never a page.
		pagerAdapter.addItem(homeFragment, R.id.ll_tab_home, R.id.iv_home_icon,
				R.mipmap.mic_home_selected, R.mipmap.mic_home_unselected);
		pagerAdapter.addItem(blacklistFragment, R.id.ll_tab_blacklist, R.id.iv_blacklist_icon,
				R.mipmap.mic_blacklist_selected, R.mipmap.mic_blacklist_unselected);
		pagerAdapter.addItem(mineFragment, R.id.ll_tab_mine, R.id.iv_mine_icon,
				R.mipmap.mic_mine_selected, R.mipmap.mic_mine_unselected);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new BaseOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				highlightTab(position);
			}
		});
		// The listener reacts only to later page changes, so the starting page is highlighted
		// here. The count check keeps highlightTab from indexing an empty adapter.
		if (pagerAdapter.getCount() > 0)
		{
			highlightTab(viewPager.getCurrentItem());
		}
        // 隐藏求职
		tabJobs.setVisibility(View.GONE);
	}

	void onClickTabs(View v)
	{
		// Returns -1 for a clicked view whose id matches no registered tab, such as ll_tab_jobs,
		// and the click is then ignored.
		int pos = pagerAdapter.getPositionByViewId(v.getId());
		if (pos == -1)
		{
			return;
		}
		viewPager.setCurrentItem(pos, true);
	}

	/**
	 * Sets every registered tab's icon to its selected or normal image. For example, pos 1 gives
	 * blacklist the selected image and gives home and mine the normal ones. After that it checks
	 * the page at pos, including the starting page.
	 */
	void highlightTab(int pos)
	{
		for (int i = 0; i < pagerAdapter.getCount(); i++)
		{
			MainPagerAdapter.Holder holder = pagerAdapter.getHolder(i);
			ImageView tabIcon = findViewById(holder.iconId);
			tabIcon.setImageResource(pos == i ? holder.selectedResId : holder.normalResId);
		}
        //刷新黑名单
		Fragment fragment = pagerAdapter.getItem(pos);
		if (fragment instanceof BlacklistFragment)
		{
			((BlacklistFragment) fragment).triggerRefresh();
		}
	}
}
