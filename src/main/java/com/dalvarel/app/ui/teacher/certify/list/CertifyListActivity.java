/*
 * Lists the teacher's certification records with pull-to-refresh and load-more paging. It binds
 * its views and creates a CertifyListPresenter, which registers itself via setPresenter. Swipe and
 * scroll-end events go to the presenter, which answers through clearCertifyItems,
 * showMoreCertifyItems and promptLoadCertifyItemsFailure. Tapping a record whose status is not 0
 * opens CertifyResultActivity.
 */
package com.dalvarel.app.ui.teacher.certify.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseActivity;
import com.dalvarel.app.data.Certify;
import com.dalvarel.app.ui.teacher.certify.result.CertifyResultActivity;

import java.util.ArrayList;
import java.util.List;

public class CertifyListActivity extends BaseActivity<CertifyListContract.Presenter> implements CertifyListContract.View {

    /**
     * Assigned by CertifyListActivity_ViewBinding when ButterKnife.bind runs; null before that and
     * after unbind.
     */
    TextView tvTitle;

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    private CertifyItemAdapter itemAdapter;

    @Override
    protected View onCreateToolbar(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_actionbar, container, false);
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_swipe_recycler, container, false);
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState) {
        // Must run first, because the view fields used below stay null until binding assigns them.
        ButterKnife.bind(this);
        // The presenter is created before the listeners because presenter is read when the
        // presenter:: method references are created, and a null receiver there throws.
        new CertifyListPresenter(this, DalvarelInjection.provideSchedulerProvider(), DalvarelInjection.provideDalvarelDataSource());

        tvTitle.setText("认证记录");
        swipeRefreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
        swipeRefreshLayout.setOnRefreshListener(presenter::refreshCertifyItems);

        // Starts with no rows; rows arrive only through addData in showMoreCertifyItems.
        itemAdapter = new CertifyItemAdapter(null);
        itemAdapter.setOnLoadMoreListener(presenter::loadMoreCertifyItems, recyclerView);
        itemAdapter.setOnItemClickListener((adapter, view, position) -> {
            Certify certify = (Certify) adapter.getItem(position);
            // Records with status 0 do nothing on tap. The result screen gets no extras and
            // fetches its detail itself.
            if(certify.status == 0) return;

            startActivity(new Intent(this, CertifyResultActivity.class));
        });
        recyclerView.setAdapter(itemAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void clearCertifyItems() {
        itemAdapter.replaceData(new ArrayList<>());
    }

    @Override
    public void showMoreCertifyItems(@Nullable List<Certify> certifyList, boolean done) {
        // If the spinner is running, this page answers a pull-to-refresh: stop the spinner and
        // allow load-more only while pages remain. Otherwise it answers a load-more, or the first
        // load from subscribe, and the adapter is told whether paging has ended.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            itemAdapter.setEnableLoadMore(!done);
        } else {
            if (done)
                itemAdapter.loadMoreEnd();
            else
                itemAdapter.loadMoreComplete();
        }
        // Null is treated as an empty page, so the paging state above is still applied and addData
        // always receives a list.
        if (certifyList == null)
            certifyList = new ArrayList<>();
        itemAdapter.addData(certifyList);
    }

    @Override
    public void promptLoadCertifyItemsFailure() {
        showPromptText("加载认证记录失败");
    }

    void onClickBack() {
        onBackPressed();
    }
}
