/*
 * Dialog that cannot be cancelled and leads the user to set up a withdrawal account. Cancel only
 * dismisses it, while submit dismisses it and starts WithdrawAccountActivity with the dialog's
 * context. BottomWithdrawDialog opens it when the bank code or the real name is missing.
 */
package com.dalvarel.app.ui.wallet.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;

import com.dalvarel.app.R;
import com.dalvarel.app.ui.wallet.account.WithdrawAccountActivity;

public class TipAccountDialog extends AppCompatDialog {

    public TipAccountDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip_account);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            dismiss();
            Intent intent = new Intent(getContext(), WithdrawAccountActivity.class);
            getContext().startActivity(intent);
        });
    }
}
