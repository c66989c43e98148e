/*
 * Empty view and presenter contracts for the job list screen, adding nothing to the base
 * interfaces.
 */
package com.dalvarel.app.ui.jobs.list;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;

public interface JobListContract
{
	interface Presenter extends BasePresenter
	{
	}

	interface View extends BaseView<Presenter>
	{
	}
}
