/*
 * Loads wallet data and bank info from the repository and hands each to the view, with the loading
 * indicator shown for both loads. subscribe starts a wallet refresh; errors go to the inherited
 * throwableConsumer.
 */
package com.dalvarel.app.ui.wallet;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.SchedulerProvider;

public class WalletPresenter extends DalvarelPresenter<WalletContract.View> implements WalletContract.Presenter {

	WalletPresenter(WalletContract.View v, SchedulerProvider schedulerProvider,
		DalvarelRepository dalvarelDataSource) {
		super(v, schedulerProvider, dalvarelDataSource);
		v.setPresenter(this);
	}

	@Override public void subscribe() {
		refreshWallet();
	}

	@Override public void refreshWallet() {
		// The indicator is hidden only in the success handler; the error path is left to
		// throwableConsumer.
		view.showLoadingIndicator();
		ioToUI(dalvarelDataSource.userWallet()).subscribe(wallet -> {
			view.showWallet(wallet);
			view.hideLoadingIndicator();
		}, throwableConsumer());
	}

	@Override public void refreshBankInfo() {
		view.showLoadingIndicator();
		// Bank info is fetched again on every withdraw tap, so the dialog always receives a fresh
		// copy.
		ioToUI(dalvarelDataSource.userGetBankInfo()).subscribe(userBank -> {
			view.showWithdrawView(userBank);
			view.hideLoadingIndicator();
		}, throwableConsumer());
	}

	@Override public void unsubscribe() {

	}
}
