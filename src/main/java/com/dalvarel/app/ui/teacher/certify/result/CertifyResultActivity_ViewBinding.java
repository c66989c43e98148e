/*
 * Connects the fields of CertifyResultActivity to the views of its toolbar and content and routes
 * the back button to onClickBack. ButterKnife.bind(activity) creates it with the window's decor
 * view as root, so one search covers both toolbar and content. unbind clears every field and the
 * click listener. It may run once per binding; a second call throws.
 */
package com.dalvarel.app.ui.teacher.certify.result;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class CertifyResultActivity_ViewBinding implements Unbinder {
    private CertifyResultActivity target;

    private View ivActionbarBack;

    @UiThread
    public CertifyResultActivity_ViewBinding(CertifyResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CertifyResultActivity_ViewBinding(final CertifyResultActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is absent or the view has another type, so all thirteen
        // field ids and the back-button id must be in the view tree.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_next, "field 'tvNext'", TextView.class);
        // The icon, its caption and the tips text are found under the iv_money_icon, tv_money_text
        // and tv_money_tips ids.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_money_icon, "field 'ivIcon'", ImageView.class);
        target.tvIcon = Utils.findRequiredViewAsType(source, R.id.tv_money_text, "field 'tvIcon'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_money_tips, "field 'tvTips'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_teacher_phone, "field 'tvPhone'", TextView.class);
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_teacher_gender, "field 'tvGender'", TextView.class);
        target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_teacher_education, "field 'tvEducation'", TextView.class);
        // The four document images are cast to plain ImageView, so any ImageView subclass in the
        // layout is accepted.
        target.sdvIdFront = Utils.findRequiredViewAsType(source, R.id.sdv_teacher_id_front, "field 'sdvIdFront'", ImageView.class);
        target.sdvIdBack = Utils.findRequiredViewAsType(source, R.id.sdv_teacher_id_back, "field 'sdvIdBack'", ImageView.class);
        target.sdvTeacherCert = Utils.findRequiredViewAsType(source, R.id.sdv_teacher_certification, "field 'sdvTeacherCert'", ImageView.class);
        target.sdvWorkingCert = Utils.findRequiredViewAsType(source, R.id.sdv_working_certification, "field 'sdvWorkingCert'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "method 'onClickBack'");
        ivActionbarBack = view;
        // Debouncing ignores a click that follows one just handled, so a double tap runs
        // onClickBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        CertifyResultActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvNext = null;
        target.ivIcon = null;
        target.tvIcon = null;
        target.tvTips = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvGender = null;
        target.tvEducation = null;
        target.sdvIdFront = null;
        target.sdvIdBack = null;
        target.sdvTeacherCert = null;
        target.sdvWorkingCert = null;

        // Detaching the listener removes the anonymous listener's hold on the activity.
        ivActionbarBack.setOnClickListener(null);
        ivActionbarBack = null;
    }
}
