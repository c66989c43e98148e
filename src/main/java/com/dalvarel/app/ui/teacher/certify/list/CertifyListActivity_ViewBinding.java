/*
 * Connects CertifyListActivity's fields to views in its layout and wires the action-bar back
 * button to onClickBack. ButterKnife.bind(activity) creates it with the window's decor view as the
 * root. unbind reverses every assignment and may run only once.
 */
package com.dalvarel.app.ui.teacher.certify.list;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class CertifyListActivity_ViewBinding implements Unbinder {
    private CertifyListActivity target;

    private View ivActionbarBack;

    @UiThread
    public CertifyListActivity_ViewBinding(CertifyListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CertifyListActivity_ViewBinding(final CertifyListActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is of another type, so
        // tv_actionbar_title, srl_container and recyclerView must be in the view tree.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "method 'onClickBack'");
        ivActionbarBack = view;
        // DebouncingOnClickListener drops a click that arrives right after one already handled, so
        // a double tap calls onClickBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        CertifyListActivity target = this.target;
        // A second unbind fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;

        // Removing the listener drops the back view's reference to the activity.
        ivActionbarBack.setOnClickListener(null);
        ivActionbarBack = null;
    }
}
