/*
 * Shows the course share screen and lets the user share one course. The content's rules block is
 * padded from the top according to screen height. The course id comes from the launch intent. A
 * tap on the share button passes that id to the presenter. The presenter replies through
 * showSharePanel, which opens a bottom sheet fragment with the returned Share data.
 */
package com.dalvarel.app.ui.course.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseActivity;
import com.dalvarel.app.data.Share;
import com.dalvarel.app.widget.share.BottomSharePanel;

public class CourseShareActivity extends BaseActivity<CourseShareContract.Presenter> implements CourseShareContract.View {

    private String courseId;

    TextView tvTitle;

    LinearLayout llShareRules;

    @Override
    protected View onCreateToolbar(LayoutInflater inflater, ViewGroup root, Bundle state) {
        return inflater.inflate(R.layout.layout_actionbar, root, false);
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup root, Bundle state) {
        return inflater.inflate(R.layout.content_course_share, root, false);
    }

    @Override
    protected void onContentViewCreated(Bundle state) {
        ButterKnife.bind(this);

        // The presenter's constructor calls setPresenter on this view, so the new object needs no
        // local reference and is the one onClickShare uses.
        new CourseSharePresenter(this, DalvarelInjection.provideSchedulerProvider(), DalvarelInjection.provideDalvarelDataSource());

        tvTitle.setText("分享课程");

        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        int height = metrics.heightPixels;
        // Top padding is a fraction of the screen height in pixels: a 1920 px screen gets
        // (int)(1920 * 0.32) = 614 px, and a 2560 px screen gets (int)(2560 * 0.35) = 896 px.
        if (height <= 1920) {
            llShareRules.setPadding(0, (int) (height * 0.32), 0, 0);
        } else {
            llShareRules.setPadding(0, (int) (height * 0.35), 0, 0);
        }

        courseId = getIntent().getStringExtra("course-id");
        // Without a "course-id" extra there is nothing to share, so a null or empty id closes the
        // screen at once.
        if (TextUtils.isEmpty(courseId)) {
            finish();
        }
    }

    @Override
    public void showSharePanel(Share data) {
        BottomSharePanel sharePanel = new BottomSharePanel();
        sharePanel.setShare(data);
        sharePanel.show(getSupportFragmentManager(), "share-panel");
    }

    void onClickShare() {
        // courseId is read from the intent during content setup, so it is set before any tap can
        // reach here.
        presenter.share(courseId);
    }

    void onClickBack() {
        onBackPressed();
    }
}
