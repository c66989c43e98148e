/*
 * Calls between the wallet screen and its presenter: refresh the wallet or the bank info, then
 * show the wallet or open the withdraw view.
 */
package com.dalvarel.app.ui.wallet;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.UserBank;
import com.dalvarel.app.data.Wallet;

public interface WalletContract {
	interface View extends BaseView<Presenter> {
		void showWithdrawView(UserBank userBank);

		void showWallet(Wallet wallet);
	}

	interface Presenter extends BasePresenter {
		void refreshWallet();

		void refreshBankInfo();
	}
}
