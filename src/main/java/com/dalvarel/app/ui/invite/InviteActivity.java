/*
 * Shows an invite screen with a banner carousel of images and two WeChat share buttons. The
 * presenter created during setup pushes image URLs into showImages. A share click reads the
 * presenter's cached Invite, takes the image at the carousel's current index and shares it on the
 * IO scheduler, then reports the result on the UI scheduler.
 */
package com.dalvarel.app.ui.invite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseActivity;
import com.dalvarel.app.data.Invite;
import com.dalvarel.app.data.Share;
import com.dalvarel.app.data.source.DalvarelDataException;
import com.dalvarel.app.util.ShareHelper;
import com.dalvarel.lib.DalvarelLibrary;
import com.zalrador.widget.CustomImageCarousel;

import java.util.List;

public class InviteActivity extends BaseActivity<InviteContract.Presenter> implements InviteContract.View
{
	TextView tvTitle;
	CustomImageCarousel cicHomeBanner;

	@Override
	protected View onCreateToolbar(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.layout_actionbar, container, false);
	}

	@Override
	protected View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.content_invite, container, false);
	}

	@Override
	protected void onContentViewCreated(Bundle savedInstanceState)
	{
		// Binding fills tvTitle and cicHomeBanner, which the next lines use, so it must run first.
		ButterKnife.bind(this);
		new InvitePresenter(this, DalvarelInjection.provideSchedulerProvider(), DalvarelInjection.provideDalvarelDataSource());
		tvTitle.setText("邀请有礼");
		cicHomeBanner.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	}

	@Override
	public void showImages(List<String> images)
	{
		cicHomeBanner.fillDataByUrl(this,images, R.mipmap.ic_launcher);
        cicHomeBanner.show();
	}

	void onClickBack()
	{
		onBackPressed();
	}

	void onClickWeChat()
	{
		share(false);
	}

	void onClickWeChatFriend()
	{
		share(true);
	}

	private void share(boolean isFriend)
	{
		showLoadingDialog();
		Invite invite = presenter.getInvite();
		// images not loaded yet
		if (invite == null || invite.images == null || invite.images.isEmpty())
		{
			// The dialog opened above must also be closed on this early return, or it would stay
			// on screen.
			hideLoadingDialog();
			return;
		}
		// This index is only valid for invite.images because showImages filled the carousel from
		// that same list.
		int index = cicHomeBanner.getCurrentIndex();
		Share share = new Share();
		share.name = "邀请有礼";
		share.siteUrl = invite.siteUrl;
		share.image = invite.images.get(index);
		// Sharing runs on the IO scheduler and the result arrives on the UI scheduler, where the
		// dialog and prompts are handled. A true result shows a success prompt and closes the
		// screen; false only shows a failure prompt. An error is logged first; a
		// DalvarelDataException then shows its retInfo text, and any other error shows a
		// network-retry prompt.
		ShareHelper.shareImg(share.image, isFriend)
				.subscribeOn(DalvarelInjection.provideSchedulerProvider().io())
				.observeOn(DalvarelInjection.provideSchedulerProvider().ui())
				.subscribe(shared ->
				{
					hideLoadingDialog();
					if (shared)
					{
						showPromptText("分享成功");
						finish();
					} else
					{
						showPromptText("分享失败");
					}
				}, throwable ->
				{
					DalvarelLibrary.pError(throwable);
					hideLoadingDialog();
					if (throwable instanceof DalvarelDataException)
					{
						showPromptText(((DalvarelDataException) throwable).retInfo);
					} else
					{
						showPromptText("网络异常，请重试");
					}
				});
	}
}
