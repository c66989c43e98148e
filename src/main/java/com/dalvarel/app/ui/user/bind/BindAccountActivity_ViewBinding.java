/*
 * Connects BindAccountActivity to its views. It finds the title text view and the back icon under
 * a root view, stores the title in the activity, and forwards back-icon clicks to onClickBack.
 * unbind reverses both steps so that neither side keeps the other reachable, and it may run only
 * once.
 */
package com.dalvarel.app.ui.user.bind;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class BindAccountActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and a null value marks the binding as already released.
     */
    private BindAccountActivity target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    private View actionbarBackView;

    /**
     * Searches from the window's decor view, so the activity's content must already be in place.
     */
    public BindAccountActivity_ViewBinding(BindAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type fails here with an exception that quotes the
        // description string.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "method 'onClickBack'");
        actionbarBackView = view;
        // The debouncing listener drops a repeat click that arrives before the first is handled,
        // so a double tap runs onClickBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        BindAccountActivity target = this.target;
        // A second call throws, because the first one has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;

        actionbarBackView.setOnClickListener(null);
        actionbarBackView = null;
    }
}
