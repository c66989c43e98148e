/*
 * Pairs the invite screen's view and presenter: the presenter loads an Invite and keeps it for
 * getInvite, and the view renders its image URLs.
 */
package com.dalvarel.app.ui.invite;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.Invite;

import java.util.List;

public interface InviteContract
{
	interface Presenter extends BasePresenter
	{
		void refresh();

		Invite getInvite();
	}

	interface View extends BaseView<Presenter>
	{
		void showImages(List<String> images);
	}
}
