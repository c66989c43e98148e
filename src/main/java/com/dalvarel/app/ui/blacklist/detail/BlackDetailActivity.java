/*
 * Shows one blacklist report in detail. After binding views and creating its presenter, the
 * activity reads three intent extras: "user-type" for the title, ARG_SHOW_TYPE for the adapter's
 * mode, and a serialized Report under "black-item-data". That Report goes to the presenter, which
 * pushes it straight back through showReport. showReport fills the header views, loads the image
 * and replaces the list with a single BlackDetailItem built from the report. The area line and the
 * times row are hidden when the view is set up.
 */
package com.dalvarel.app.ui.blacklist.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseActivity;
import com.dalvarel.app.data.Area;
import com.dalvarel.app.data.Report;
import com.dalvarel.app.data.User;
import com.dalvarel.app.util.DalvarelUtils;

import java.util.Collections;

public class BlackDetailActivity extends BaseActivity<BlackDetailContract.Presenter> implements BlackDetailContract.View {

    /**
     * This key carries an int; when it is absent the show type defaults to SHOW_TYPE_DETAIL.
     */
    public static final String ARG_SHOW_TYPE = "detail-show-type";

    TextView tvTitle;
    TextView tvAgencyTitle;
    TextView tvAgencyArea;
    TextView tvTimes;
    TextView tvClass;
    ImageView sdvImage;
    RecyclerView recyclerView;
    LinearLayout llTimes;

    private BlackDetailItemAdapter itemAdapter;

    private int showType;

    @Override
    protected View onCreateToolbar(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_actionbar, container, false);
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_black_detail, container, false);
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        new BlackDetailPresenter(this, DalvarelInjection.provideSchedulerProvider(), DalvarelInjection.provideDalvarelDataSource());

        Intent intent = getIntent();
        String typeStr = intent.getStringExtra("user-type");
        intent.getStringExtra("black-item-id");
        showType = intent.getIntExtra(ARG_SHOW_TYPE, BlackDetailContract.SHOW_TYPE_DETAIL);

        // A null type gives the generic title, AGENCY gives the agency title, and any other valid
        // name gives the teacher title. An unknown name makes valueOf throw
        // IllegalArgumentException.
        String title =
                typeStr != null ?
                        (User.Type.valueOf(typeStr) == User.Type.AGENCY ? "机构举报详情" : "教师举报详情")
                        : "举报详情";
        tvTitle.setText(title);

        // The adapter starts with no data, and its show type is set before it is attached, so the
        // first bind already uses the right mode.
        itemAdapter = new BlackDetailItemAdapter(null);
        itemAdapter.setShowType(showType);
        recyclerView.setAdapter(itemAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        Report item = (Report) intent.getSerializableExtra("black-item-data");
        // This must follow the adapter setup, because the presenter may call showReport, which
        // uses itemAdapter.
        presenter.setupBlackDetail(item);

        // These are hidden after the report is set up, so showReport's area and times text stays
        // invisible.
        tvAgencyArea.setVisibility(View.GONE);
        llTimes.setVisibility(View.GONE);
    }

    @Override
    protected void afterShowLoadingDialog() {
        super.afterShowLoadingDialog();
    }

    @Override
    public void showLocation(Area data) {

    }

    @Override
    public void showReport(Report data) {
        tvAgencyTitle.setText(data.beReport);
        tvAgencyArea.setText(data.cityName);
        // Appending "" turns the number into a string, so the CharSequence overload of setText is
        // used rather than the int resource-id one.
        tvTimes.setText(data.beReportTimes + "");
        tvClass.setText(data.reportType);

        DalvarelUtils.loadImageUrl(this, data.image, sdvImage);

        BlackDetailItem item = new BlackDetailItem();
        item.content = data.content;
        item.article = data.article;
        item.reportType = data.reportType;
        item.time = data.createTime;
        // The list holds exactly one item, so each showReport call replaces any earlier row.
        itemAdapter.replaceData(Collections.singletonList(item));
    }

    @Override
    public void promptLoadPageFailure() {

    }

    void onClickBack() {
        onBackPressed();
    }
}
