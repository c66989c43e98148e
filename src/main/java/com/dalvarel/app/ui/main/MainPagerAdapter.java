/*
 * Supplies MainActivity's pager with fragments kept in insertion order. Each fragment is bundled
 * in a Holder with its tab view id, its icon view id and two icon images. Positions are list
 * indexes, so getItem, getHolder and getPositionByViewId all number the items the same way.
 */
package com.dalvarel.app.ui.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter
{
	private final List<Holder> holderList = new ArrayList<>();

	MainPagerAdapter(FragmentManager fm)
	{
		super(fm);
	}

	void addItem(Fragment fragment, int viewId, int iconId, int selectedResId, int normalResId)
	{
		// A null fragment is skipped without error, and later items then take the positions it
		// would have used.
		if (fragment == null)
		{
			return;
		}
		holderList.add(new Holder(fragment, viewId, iconId, selectedResId, normalResId));
	}

	@Override
	public Fragment getItem(int position)
	{
		return getHolder(position).fragment;
	}

	@Override
	public int getCount()
	{
		return holderList.size();
	}

	int getPositionByViewId(int viewId)
	{
		Holder holder;
		for (int i = 0; i < holderList.size(); i++)
		{
			holder = holderList.get(i);
			if (holder.viewId == viewId)
			{
				return i;
			}
		}
		// -1 means no tab has this id, so callers must check for it before using the result as a
		// position.
		return -1;
	}

	Holder getHolder(int position)
	{
		return holderList.get(position);
	}

	static class Holder
	{
		Fragment fragment;
		int viewId;
		int iconId;
		int selectedResId;
		int normalResId;

		Holder(Fragment fragment, int viewId, int iconId, int selectedResId, int normalResId)
		{
			this.fragment = fragment;
			this.viewId = viewId;
			this.iconId = iconId;
			this.selectedResId = selectedResId;
			this.normalResId = normalResId;
		}
	}
}
