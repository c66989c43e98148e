/*
 * Lists the user's coupons with pull-to-refresh and load-more paging. TicketPresenter decides what
 * to fetch. It first has the view clear the list, then hands each page to showMoreTicketList,
 * which appends it and updates either the swipe spinner or the adapter's load-more footer. Tapping
 * a coupon's use button opens the course list.
 */
package com.dalvarel.app.ui.ticket;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseActivity;
import com.dalvarel.app.data.Coupon;
import com.dalvarel.app.ui.course.list.CourseListActivity;

import java.util.ArrayList;
import java.util.List;

public class TicketActivity extends BaseActivity<TicketContract.Presenter> implements TicketContract.View {

    @BindView(R.id.tv_actionbar_title)
    TextView tvTitle;

    @BindView(R.id.srl_container)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private TicketAdapter itemAdapter;


    @Override
    protected View onCreateToolbar(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_actionbar, container, false);
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_swipe_recycler, container, false);
    }

    @Override
    protected void onContentViewCreated(@Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this);

        // The constructor registers itself via setPresenter; the method references below read
        // presenter immediately, so this must run first.
        new TicketPresenter(
                this,
                DalvarelInjection.provideSchedulerProvider(),
                DalvarelInjection.provideDalvarelDataSource()
        );

        tvTitle.setText("卡券");

        itemAdapter = new TicketAdapter(null);
        itemAdapter.setOnItemClickListener((adapter, view, position) -> {

        });
        // Only the use-now button is registered as a child click target in TicketAdapter, so any
        // tap reaching here opens the course list whatever the coupon or its status.
        itemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            startActivity(new Intent(TicketActivity.this, CourseListActivity.class));
        });
        itemAdapter.setOnLoadMoreListener(
                presenter::loadMoreTicketList,
                recyclerView
        );
        recyclerView.setAdapter(itemAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setOnRefreshListener(presenter::refreshTicketList);
    }

    @Override
    public void clearTicketList() {
        // A new empty list is needed because showMoreTicketList only appends; without it a refresh
        // would add the first page after the old items.
        itemAdapter.replaceData(new ArrayList<>());
    }

    @Override
    public void showMoreTicketList(List<Coupon> data, boolean isLastPage) {
        // A result that arrives during a pull-to-refresh is the first page: the spinner stops and
        // load-more is enabled unless that page is also the last.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            itemAdapter.setEnableLoadMore(!isLastPage);
        } else {
            if (isLastPage) {
                itemAdapter.loadMoreEnd();
            } else {
                itemAdapter.loadMoreComplete();
            }
        }
        // A null page is treated as empty, so addData always receives a list.
        if (data == null) {
            data = new ArrayList<>();
        }
        itemAdapter.addData(data);
    }

    @Override
    public void promptLoadPageFailure() {
        showPromptText("加载卡券列表失败");
    }

    @OnClick(R.id.iv_actionbar_back)
    void onClickBack() {
        onBackPressed();
    }
}
