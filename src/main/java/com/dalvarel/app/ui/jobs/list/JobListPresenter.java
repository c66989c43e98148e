/*
 * Presenter for the job list that only registers itself with its view. subscribe and unsubscribe
 * do nothing, so it loads no data.
 */
package com.dalvarel.app.ui.jobs.list;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.SchedulerProvider;

public class JobListPresenter extends DalvarelPresenter<JobListContract.View> implements JobListContract.Presenter
{
	public JobListPresenter(JobListContract.View view,
							SchedulerProvider schedulerProvider,
							DalvarelRepository dalvarelDataSource)
	{
		super(view, schedulerProvider, dalvarelDataSource);
		view.setPresenter(this);
	}

	@Override
	public void subscribe()
	{

	}

	@Override
	public void unsubscribe()
	{

	}
}
