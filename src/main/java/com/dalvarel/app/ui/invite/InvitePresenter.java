/*
 * Loads the invite data, caches it, and hands its image list to the view. subscribe just runs
 * refresh. getInvite returns whatever the last successful load stored, or null before any load
 * succeeds.
 */
package com.dalvarel.app.ui.invite;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.Invite;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.SchedulerProvider;

public class InvitePresenter extends DalvarelPresenter<InviteContract.View> implements InviteContract.Presenter
{
	private Invite invite;

	InvitePresenter(InviteContract.View view,
					SchedulerProvider schedulerProvider,
					DalvarelRepository dalvarelDataSource)
	{
		super(view, schedulerProvider, dalvarelDataSource);
		// Because the presenter registers itself with the view here, creating it is enough to
		// connect both sides.
		view.setPresenter(this);
	}

	@Override
	public void refresh()
	{
		view.showLoadingIndicator();
		// On failure the base class's throwableConsumer shows the message and hides the loading
		// indicator; invite keeps its previous value.
		ioToUI(dalvarelDataSource.appInvite())
				.subscribe(loaded ->
				{
					view.hideLoadingIndicator();
					this.invite = loaded;
					view.showImages(loaded.images);
				}, throwableConsumer());
	}

	@Override
	public Invite getInvite()
	{
		return invite;
	}

	@Override
	public void subscribe()
	{
		refresh();
	}

	@Override
	public void unsubscribe()
	{
	}
}
