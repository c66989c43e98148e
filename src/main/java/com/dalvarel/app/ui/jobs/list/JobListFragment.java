/*
 * Job list fragment that inflates its layout and binds views; it holds no state and calls no
 * presenter methods.
 */
package com.dalvarel.app.ui.jobs.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseFragment;

public class JobListFragment extends BaseFragment<JobListContract.Presenter> implements JobListContract.View
{
	@Override
	protected View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_job_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		// Binds against the inflated root passed in, because a fragment's views live under that
		// view.
		ButterKnife.bind(this, view);
	}
}
