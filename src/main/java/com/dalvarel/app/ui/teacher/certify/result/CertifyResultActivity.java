/*
 * Shows the detail of one certification record: the outcome title and icon, the refusal text,
 * personal fields and four document images. After binding its views it creates a
 * CertifyResultPresenter. That presenter registers itself and, on subscribe, fetches the record
 * and passes it to showCertify.
 */
package com.dalvarel.app.ui.teacher.certify.result;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseActivity;
import com.dalvarel.app.data.Certify;
import com.dalvarel.app.util.DalvarelUtils;

public class CertifyResultActivity extends BaseActivity<CertifyResultContract.Presenter> implements CertifyResultContract.View {

    /**
     * Every view field here is assigned by CertifyResultActivity_ViewBinding during
     * ButterKnife.bind.
     */
    TextView tvTitle;
    TextView tvNext;
    ImageView ivIcon;
    TextView tvIcon;
    TextView tvTips;

    TextView tvName;
    TextView tvPhone;
    TextView tvGender;
    TextView tvEducation;

    ImageView sdvIdFront;
    ImageView sdvIdBack;
    ImageView sdvTeacherCert;
    ImageView sdvWorkingCert;

    @Override
    protected View onCreateToolbar(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_actionbar, container, false);
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_certify_result, container, false);
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState) {
        // Binding comes before presenter creation, so the fields are ready before showCertify can
        // run.
        ButterKnife.bind(this);
        new CertifyResultPresenter(this, DalvarelInjection.provideSchedulerProvider(), DalvarelInjection.provideDalvarelDataSource());
    }

    @Override
    public void showCertify(Certify certify) {
        String title = "";
        // Only status 1 and 2 change the icon and its caption. Status 0 or any other value leaves
        // the title empty and the icon as the layout defines it.
        switch (certify.status) {
            case 0:
                break;
            case 1:
                title = "认证成功";
                ivIcon.setImageResource(R.mipmap.mic_certified_success);
                tvIcon.setText("认证成功");
                break;
            case 2:
                title = "认证失败";
                ivIcon.setImageResource(R.mipmap.mic_certified_failure);
                tvIcon.setText("失败原因");
                break;
        }
        tvTitle.setText(title);
        // Set for every status, not only the failure case.
        tvTips.setText(certify.refuseCause);

        tvName.setText(certify.name);
        tvPhone.setText(certify.phone);
        tvGender.setText(certify.gender);
        tvEducation.setText(certify.education);

        DalvarelUtils.loadImageUrl(this, certify.idCardFront, sdvIdFront);
        DalvarelUtils.loadImageUrl(this, certify.idCardBack, sdvIdBack);
        DalvarelUtils.loadImageUrl(this, certify.teacherLicence, sdvTeacherCert);
        DalvarelUtils.loadImageUrl(this, certify.companyCertify, sdvWorkingCert);
    }

    void onClickBack() {
        onBackPressed();
    }
}
