package com.dalvarel.app.base;

/**
 * A NoActionActivity that subscribes its presenter while shown and unsubscribes it when hidden.
 */
public abstract class BaseActivity<P extends BasePresenter> extends NoActionActivity<P> {

    @Override
    protected void onStart() {
        super.onStart();
        // Guarded in case no presenter was set.
        if (presenter != null) {
            presenter.subscribe();
        }
    }

    @Override
    protected void onStop() {
        // Unsubscribed on every stop and subscribed again on start, so a presenter goes through
        // repeated cycles.
        super.onStop();
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }
}
