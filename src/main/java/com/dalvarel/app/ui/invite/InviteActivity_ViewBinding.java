/*
 * Connects InviteActivity's view fields and click methods to views found under a root view, and
 * undoes that in unbind. The one-argument constructor uses the window's decor view as the root.
 * Each lookup is a required one and throws if its id is absent, so the layout must contain all
 * five ids.
 */
package com.dalvarel.app.ui.invite;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;
import com.zalrador.widget.CustomImageCarousel;

public class InviteActivity_ViewBinding implements Unbinder
{
	private InviteActivity target;

	/**
	 * The three clickable views are kept so unbind can detach their listeners.
	 */
	private View view2131296431;
	private View view2131296968;
	private View view2131296970;

	public InviteActivity_ViewBinding(InviteActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}

	public InviteActivity_ViewBinding(final InviteActivity target, View source)
	{
		this.target = target;

		View view;
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
		target.cicHomeBanner = Utils.findRequiredViewAsType(source, R.id.cic_banner, "field 'cicHomeBanner'", CustomImageCarousel.class);
		view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "method 'onClickBack'");
		view2131296431 = view;
		// The debouncing listener drops further clicks until the current one has been handled, so
		// a quick double tap runs onClickBack once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClickBack();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_wechat, "method 'onClickWeChat'");
		view2131296968 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClickWeChat();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_wechat_friend, "method 'onClickWeChatFriend'");
		view2131296970 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClickWeChatFriend();
			}
		});
	}

	@Override
	public void unbind()
	{
		InviteActivity target = this.target;
		// A second unbind throws, because target is cleared before anything else. Removing the
		// listeners also drops their captured reference to the activity.
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.tvTitle = null;
		target.cicHomeBanner = null;

		view2131296431.setOnClickListener(null);
		view2131296431 = null;
		view2131296968.setOnClickListener(null);
		view2131296968 = null;
		view2131296970.setOnClickListener(null);
		view2131296970 = null;
	}
}
