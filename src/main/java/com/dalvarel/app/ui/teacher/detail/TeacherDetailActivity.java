/*
 * Shows one teacher's profile: the id from the launching intent goes to the presenter, which
 * fetches the teacher and calls showDetail back with the result. showDetail fills the header views
 * and hands the education, work and honor lists to three adapters. Their RecyclerViews are set up
 * empty in onContentViewCreated. The back arrow in the action bar just closes the screen.
 */
package com.dalvarel.app.ui.teacher.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseActivity;
import com.dalvarel.app.data.AgencyTeacher;
import com.dalvarel.app.util.DalvarelUtils;

import java.util.Calendar;

public class TeacherDetailActivity extends BaseActivity<TeacherDetailContract.Presenter> implements TeacherDetailContract.View {

    @BindView(R.id.tv_actionbar_title)
    TextView tvTitle;

    @BindView(R.id.sdv_teacher_avatar)
    ImageView sdvImage;

    @BindView(R.id.tv_teacher_name)
    TextView tvName;
    @BindView(R.id.tv_teacher_age)
    TextView tvAge;
    @BindView(R.id.tv_teacher_education)
    TextView tvEdu;
    @BindView(R.id.tv_teacher_class)
    TextView tvClass;
    @BindView(R.id.tv_teacher_working_years)
    TextView tvWorkAge;

    @BindView(R.id.rv_education_history)
    RecyclerView rvEdu;

    @BindView(R.id.rv_work_experience)
    RecyclerView rvExp;

    @BindView(R.id.rv_personal_honors)
    RecyclerView rvHonor;

    /**
     * Created in onContentViewCreated, so showDetail must not run before that method has finished.
     */
    private TeacherEduAdapter eduAdapter;
    private TeacherExpAdapter expAdapter;
    private TeacherHonorAdapter honorAdapter;

    @Override
    protected View onCreateToolbar(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_actionbar, container, false);
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_teacher_detail, container, false);
    }

    @Override
    protected void onContentViewCreated(@Nullable Bundle savedInstanceState) {
        // Binding has to come first: every view field used below stays null until this call fills
        // it.
        ButterKnife.bind(this);

        // The instance isn't kept here; its constructor passes itself to this view through
        // setPresenter, and presenter.refreshDetail at the end relies on that having happened.
        new TeacherDetailPresenter(
                this,
                DalvarelInjection.provideSchedulerProvider(),
                DalvarelInjection.provideDalvarelDataSource()
        );

        tvTitle.setText("教师主页");

        // Each adapter starts with no data; showDetail fills all three at once.
        eduAdapter = new TeacherEduAdapter(null);
        rvEdu.setAdapter(eduAdapter);
        rvEdu.setLayoutManager(new LinearLayoutManager(this));

        expAdapter = new TeacherExpAdapter(null);
        rvExp.setAdapter(expAdapter);
        rvExp.setLayoutManager(new LinearLayoutManager(this));

        honorAdapter = new TeacherHonorAdapter(null);
        rvHonor.setAdapter(honorAdapter);
        // Honors are laid out as a two-column grid, while the other two lists use a single column.
        rvHonor.setLayoutManager(new GridLayoutManager(this, 2));

        // If the extra is missing this is null and is passed on to the presenter as is.
        String agencyTeacherId = getIntent().getStringExtra("teacher-id");
        presenter.refreshDetail(agencyTeacherId);
    }

    @Override
    public void showDetail(AgencyTeacher teacher) {
        DalvarelUtils.loadImageUrl(this, teacher.avatar, sdvImage);
        tvName.setText(teacher.name);
        // 计算年龄
        Calendar calendarNow = Calendar.getInstance();
        Calendar calendarBirthday = Calendar.getInstance();
        calendarBirthday.clear();
        // birthday and workTime hold seconds; the long literal makes the multiplication run in
        // long arithmetic, giving a millisecond count.
        calendarBirthday.setTimeInMillis(teacher.birthday * 1000L);
        Calendar calendarWorkTime = Calendar.getInstance();
        calendarWorkTime.clear();
        calendarWorkTime.setTimeInMillis(teacher.workTime * 1000L);
        tvAge.setText((calendarNow.get(Calendar.YEAR) - calendarBirthday.get(Calendar.YEAR)) + "岁");
        tvWorkAge.setText((calendarNow.get(Calendar.YEAR) - calendarWorkTime.get(Calendar.YEAR)) + "年教龄");
        tvEdu.setText(teacher.topEdu);
        tvClass.setText(teacher.gender);
        eduAdapter.replaceData(teacher.eduList);
        expAdapter.replaceData(teacher.expList);
        honorAdapter.replaceData(teacher.honorList);
    }

    @OnClick(R.id.iv_actionbar_back)
    void onClickBack() {
        onBackPressed();
    }

}
