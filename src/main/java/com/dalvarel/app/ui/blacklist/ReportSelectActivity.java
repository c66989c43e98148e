/*
 * Presents a chooser for reporting either an agency or a teacher. Either choice proceeds only when
 * the agreement checkbox is ticked; otherwise a toast asks the user to agree to the statement
 * first. The policy link opens AgencyProtocolActivity in blacklist mode. gotoReport starts
 * ReportSubmitActivity with the chosen User.Type's name under "user-type".
 */
package com.dalvarel.app.ui.blacklist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.dalvarel.app.R;
import com.dalvarel.app.data.User;
import com.dalvarel.app.ui.agency.protocol.AgencyProtocolActivity;
import com.dalvarel.app.ui.agency.protocol.AgencyProtocolContract;
import com.dalvarel.app.ui.report.submit.ReportSubmitActivity;
import com.zalrador.library.ToastUtils;

public class ReportSelectActivity extends AppCompatActivity {

    CheckBox cbAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report);
        // cbAgree is null until this bind runs, so the click handlers depend on it.
        ButterKnife.bind(this);
    }

    void onClickAgency() {
        if (cbAgree.isChecked()) {
            gotoReport(User.Type.AGENCY);
            // The chooser finishes after launching the report screen, so Back does not return to
            // it.
            finish();
        } else {
            ToastUtils.showToast(this, "请先查看并同意《不良行为信息公示声明》");
        }
    }

    void onClickTeacher() {
        if (cbAgree.isChecked()) {
            gotoReport(User.Type.TEACHER);
            finish();
        } else {
            ToastUtils.showToast(this, "请先查看并同意《不良行为信息公示声明》");
        }
    }

    void onClickPolicy() {
        Intent intent = new Intent(this, AgencyProtocolActivity.class);
        // "pMode" selects which statement AgencyProtocolActivity shows; here it is MODE_BLACKLIST.
        intent.putExtra("pMode", AgencyProtocolContract.MODE_BLACKLIST);
        startActivity(intent);
    }

    void onClickCancel() {
        finish();
    }

    private void gotoReport(User.Type type) {
        Intent intent = new Intent(this, ReportSubmitActivity.class);
        // The enum name is sent rather than the enum, so a receiver rebuilds it with valueOf, as
        // BlackDetailActivity does with this same key.
        intent.putExtra("user-type", type.name());
        startActivity(intent);
    }
}
