/*
 * Shows one agency's detail screen, loaded by id through AgencyDetailPresenter, and handles taps
 * on it. onContentViewCreated binds the views, builds the presenter, sets up four tabs and three
 * lists, then reads the "agency-id" extra and asks for a refresh. showDetail, the view callback,
 * fills in the ratings, contact details, HTML description, the three lists and the class label
 * shared by the teacher rows. The tabs switch between four section layouts, with tabIds and
 * tabViews kept in the same order as the tabs. Tapping a list row opens a teacher, course or
 * nested agency detail screen, and the collect icon sends the same id back to the presenter.
 */
package com.dalvarel.app.ui.agency.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseActivity;
import com.dalvarel.app.base.BaseOnTabSelectedListener;
import com.dalvarel.app.data.ATag;
import com.dalvarel.app.data.Agency;
import com.dalvarel.app.data.AgencyTeacher;
import com.dalvarel.app.data.Course;
import com.dalvarel.app.ui.agency.AgencyRecommendAdapter;
import com.dalvarel.app.ui.agency.AgencyTeamAdapter;
import com.dalvarel.app.ui.agency.protocol.AgencyProtocolActivity;
import com.dalvarel.app.ui.agency.protocol.AgencyProtocolContract;
import com.dalvarel.app.ui.course.CourseItemAdapter;
import com.dalvarel.app.ui.course.detail.CourseDetailActivity;
import com.dalvarel.app.ui.navi.NavigationActivity;
import com.dalvarel.app.ui.navi.NavigationHelper;
import com.dalvarel.app.ui.teacher.detail.TeacherDetailActivity;
import com.dalvarel.app.util.DalvarelUtils;
import com.zalrador.widget.CustomImageCarousel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AgencyDetailActivity extends BaseActivity<AgencyDetailContract.Presenter>
    implements AgencyDetailContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.cic_home_banner)
    CustomImageCarousel cicHomeBanner;
    @BindView(R.id.tv_agency_title)
    TextView tvAgencyTitle;
    @BindView(R.id.rb_rating_total)
    RatingBar rbRatingTotal;
    @BindView(R.id.tv_rating_total)
    TextView tvRatingTotal;
    @BindView(R.id.rb_rating_teachers)
    RatingBar rbRatingTeachers;
    @BindView(R.id.tv_rating_teachers)
    TextView tvRatingTeachers;
    @BindView(R.id.rb_rating_credence)
    RatingBar rbRatingCredence;
    @BindView(R.id.tv_rating_credence)
    TextView tvRatingCredence;
    @BindView(R.id.rb_rating_env)
    RatingBar rbRatingEnv;
    @BindView(R.id.tv_rating_env)
    TextView tvRatingEnv;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.ll_agency_brief)
    LinearLayout briefLayout;
    @BindView(R.id.ll_teachers)
    LinearLayout teachersLayout;
    @BindView(R.id.ll_courses)
    LinearLayout coursesLayout;
    @BindView(R.id.ll_agencies)
    LinearLayout agenciesLayout;
    @BindView(R.id.tv_brief)
    WebView tvBrief;
    @BindView(R.id.tv_opening_hours)
    TextView tvOpeningHours;
    @BindView(R.id.tv_contact_numbers)
    TextView tvContactNumbers;
    @BindView(R.id.tv_contact_address)
    TextView tvContactAddress;
    @BindView(R.id.rv_teachers)
    RecyclerView rvTeachers;
    @BindView(R.id.rv_courses)
    RecyclerView rvCourses;
    @BindView(R.id.rv_agencies)
    RecyclerView rvAgencies;

    /**
     * Created empty in onContentViewCreated and filled whole by replaceData in showDetail.
     */
    private AgencyRecommendAdapter agencyItemAdapter;
    private CourseItemAdapter courseItemAdapter;
    private AgencyTeamAdapter agencyTeamAdapter;

    /**
     * Layout ids in tab order, since a tab's position indexes this array; a new tab needs an id
     * here and a matching view in tabViews.
     */
    private int[] tabIds;
    {
        tabIds = new int[] {
                R.id.ll_agency_brief, R.id.ll_teachers, R.id.ll_courses, R.id.ll_agencies
        };
    }

    /**
     * Section layouts in the same order as tabIds; changeTab compares their view ids with the
     * chosen id.
     */
    private View[] tabViews;
    private String detailId;

    private NavigationHelper navigationHelper;

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_agency_detail, parent, false);
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState) {
        // Has to come first, because every @BindView field is null until bind and the code below
        // uses them.
        ButterKnife.bind(this);
        new AgencyDetailPresenter(this, DalvarelInjection.provideSchedulerProvider(),
                DalvarelInjection.provideDalvarelDataSource());

        tvTitle.setText("机构详情");
        ivShare.setVisibility(View.GONE);

        // Can only be built after binding; before that, all four fields are null.
        tabViews = new View[] {
                briefLayout, teachersLayout, coursesLayout, agenciesLayout
        };

        tabLayout.addOnTabSelectedListener(new BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position maps straight to tabIds, so position 2 selects R.id.ll_courses;
                // more tabs than entries would run past the array.
                int selectIndex = tab.getPosition();
                changeTab(tabIds[selectIndex]);
            }
        });

        agencyTeamAdapter = new AgencyTeamAdapter(null);
        agencyTeamAdapter.setOnItemClickListener((adapter, view, position) -> {
            AgencyTeacher teacher = (AgencyTeacher) adapter.getItem(position);
            // A null item is skipped, so a tap on a position without a teacher opens nothing.
            if (teacher != null) {
                Intent intent = new Intent(this, TeacherDetailActivity.class);
                intent.putExtra("teacher-id", teacher.id);
                startActivity(intent);
            }
        });
        rvTeachers.setAdapter(agencyTeamAdapter);
        rvTeachers.setLayoutManager(new LinearLayoutManager(this));

        courseItemAdapter = new CourseItemAdapter(null);
        courseItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            Course item = (Course) adapter.getItem(position);
            Intent intent = new Intent(this, CourseDetailActivity.class);
            intent.putExtra("course-id", item.id);
            startActivity(intent);
        });
        rvCourses.setAdapter(courseItemAdapter);
        rvCourses.setLayoutManager(new LinearLayoutManager(this));

        agencyItemAdapter = new AgencyRecommendAdapter(null);
        agencyItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            Agency item = (Agency) adapter.getItem(position);

            // Opens another instance of this same screen for the recommended agency, using the
            // "agency-id" key that is read below.
            Intent intent = new Intent(this, AgencyDetailActivity.class);
            intent.putExtra("agency-id", item.id);
            startActivity(intent);
        });
        rvAgencies.setAdapter(agencyItemAdapter);
        rvAgencies.setLayoutManager(new LinearLayoutManager(this));

        // This is null when the starting Intent has no such extra; the same id is kept for
        // onClickCollect.
        detailId = getIntent().getStringExtra("agency-id");
        presenter.refreshDetail(detailId);
    }

    /**
     * Shows only the section whose view id equals layoutId and sets the rest to GONE; an id that
     * matches none hides all four.
     */
    private void changeTab(int layoutId) {
        for(View view : tabViews) {
            view.setVisibility(layoutId == view.getId() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showDetail(Agency agency) {
        // The banner is filled and shown only when there are images; otherwise it is left
        // untouched.
        if(agency.images != null && !agency.images.isEmpty()) {
            cicHomeBanner.fillDataByUrl(this, agency.images, R.mipmap.ic_launcher_round);
            cicHomeBanner.show();
        }

        tvAgencyTitle.setText(agency.title);
        // Each score is formatted once and used for both the text and the bar, which parses it
        // back into a float, so the two always agree.
        String rating = DalvarelUtils.formatRatingScore(agency.rating);
        String ratingTeacher = DalvarelUtils.formatRatingScore(agency.ratingTeachers);
        String ratingCredit = DalvarelUtils.formatRatingScore(agency.ratingCredit);
        String ratingEnv = DalvarelUtils.formatRatingScore(agency.ratingEnvironment);
        rbRatingTotal.setRating(Float.parseFloat(rating));
        rbRatingTeachers.setRating(Float.parseFloat(ratingTeacher));
        rbRatingCredence.setRating(Float.parseFloat(ratingCredit));
        rbRatingEnv.setRating(Float.parseFloat(ratingEnv));

        tvRatingTotal.setText(rating);
        tvRatingTeachers.setText(ratingTeacher);
        tvRatingCredence.setText(ratingCredit);
        tvRatingEnv.setText(ratingEnv);

        ivCollect.setImageResource(agency.isCollected ? R.mipmap.mic_collected : R.mipmap.mic_collection);

        // Opening and closing times are joined with a hyphen.
        tvOpeningHours.setText(agency.openTime + "-" + agency.closeTime);
        tvContactNumbers.setText(agency.phone);
        tvContactAddress.setText(agency.address);

        DalvarelUtils.loadHtmlData(tvBrief, agency.description);

        // Each list is replaced whole, so a repeat call drops the rows from the earlier load.
        agencyTeamAdapter.replaceData(Arrays.asList(agency.teachers));
        courseItemAdapter.replaceData(Arrays.asList(agency.courses));
        agencyItemAdapter.replaceData(Arrays.asList(agency.recommends));

        // Builds the label shared by every teacher row. Null tags and empty names are skipped and
        // the rest are joined with '/', so names "A", "" and "B" give "A/B". With no categoryList
        // or no usable name the label stays empty.
        String classText = "";
        if(agency.categoryList != null) {
            List<String> classList = new ArrayList<>();
            for(ATag tag : agency.categoryList) {
                if(tag != null && !TextUtils.isEmpty(tag.name)) {
                    classList.add(tag.name);
                }
            }

            if(!classList.isEmpty()) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < classList.size(); i++) {
                    stringBuilder.append(classList.get(i));
                    // Adds the separator between names only, never after the last one.
                    if (i != classList.size() - 1) {
                        stringBuilder.append('/');
                    }
                }

                classText = stringBuilder.toString();
            }
        }
        agencyTeamAdapter.setClassText(classText);

    }

    /**
     * Both protocol entries open the same activity and differ only in the "pMode" extra.
     */
    @OnClick(R.id.ll_assurance)
    void onClickAssurance() {
        Intent intent = new Intent(this, AgencyProtocolActivity.class);
        intent.putExtra("pMode", AgencyProtocolContract.MODE_ASSURANCE);
        startActivity(intent);
    }

    @OnClick(R.id.ll_vip_rights)
    void onClickVipRights() {
        Intent intent = new Intent(this, AgencyProtocolActivity.class);
        intent.putExtra("pMode", AgencyProtocolContract.MODE_VIP_RIGHT);
        startActivity(intent);
    }

    @OnClick(R.id.tv_contact_numbers)
    void onClickNumber() {
        // Dials the number text currently on screen, which is the phone value from the last
        // showDetail.
        DalvarelUtils.makeCall(this, tvContactNumbers.getText().toString());
    }

    @OnClick(R.id.tv_contact_address)
    void onClickNavi() {
        // NavigationActivity receives the shown address text, not coordinates.
        Intent intent = new Intent(this, NavigationActivity.class);
        intent.putExtra("amap-poi", tvContactAddress.getText().toString());
        startActivity(intent);
    }

    @OnClick(R.id.iv_collect)
    void onClickCollect() {
        // The icon is not changed here; it shows isCollected from the last call to showDetail.
        presenter.collectOrUnCollect(detailId);
    }

    @OnClick(R.id.iv_back)
    void onClickBack() {
        onBackPressed();
    }

}
