package com.dalvarel.app.base;

/**
 * Every Contract.View extends this; presenters call setPresenter from their constructors.
 */
public interface BaseView<P> {
    /**
     * The base screens store the presenter in their presenter field.
     */
    void setPresenter(P presenter);

    void showLoadingIndicator();

    void hideLoadingIndicator();

    void showMessage(String message);
}
