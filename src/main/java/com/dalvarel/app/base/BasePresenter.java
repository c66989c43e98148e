package com.dalvarel.app.base;

/**
 * Every Contract.Presenter extends this; the screen subscribes it while it is shown.
 */
public interface BasePresenter {
    /**
     * Called each time the screen is shown and paired with unsubscribe when it is hidden.
     */
    void subscribe();

    void unsubscribe();
}
