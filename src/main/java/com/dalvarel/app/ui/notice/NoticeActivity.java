/*
 * Shows the notice centre: a toolbar with back and "mark all read" buttons above a pull-to-refresh
 * list of notices. The presenter built in onContentViewCreated drives the screen. Pull-to-refresh,
 * scrolling to the list end, row taps and the "mark all read" button are all passed to it. It
 * calls back the View methods to append pages, set read flags on the adapter's own Notice objects,
 * and open the notice, order or blacklist-report detail screen.
 */
package com.dalvarel.app.ui.notice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.dalvarel.app.data.Notice;
import com.dalvarel.app.data.Report;
import com.dalvarel.app.ui.blacklist.detail.BlackDetailActivity;
import com.dalvarel.app.ui.notice.detail.NoticeDetailActivity;
import com.dalvarel.app.ui.order.detail.OrderDetailActivity;
import com.luck.picture.lib.decoration.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示消息通知列表
 */
public class NoticeActivity extends BaseActivity<NoticeContract.Presenter>
        implements NoticeContract.View {

    @BindView(R.id.tv_actionbar_title) TextView tvTitle;
    @BindView(R.id.tv_actionbar_next) TextView tvNext;
    @BindView(R.id.srl_container) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    private NoticeAdapter itemAdapter;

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
        // Binding has to run first, because every view field used below is still null until it
        // does.
        ButterKnife.bind(this);

        // The presenter constructor passes itself to setPresenter. The lambda and method
        // references below use presenter, so this construction has to come before them.
        new NoticePresenter(this,
                DalvarelInjection.provideSchedulerProvider(),
                DalvarelInjection.provideDalvarelDataSource());

        tvTitle.setText("消息中心");
        tvNext.setVisibility(View.VISIBLE);
        tvNext.setText("全部已读");

        // The adapter starts with no rows; pages arrive later through addData in showMoreNotices.
        itemAdapter = new NoticeAdapter(null);
        // A tap only hands the notice to the presenter, which picks the target screen by the
        // notice's type and marks it read first.
        itemAdapter.setOnItemClickListener((adapter, view, position) -> {
            Notice notice = (Notice) adapter.getItem(position);
            presenter.handleNotice(notice);
        });

        // presenter is evaluated here, so the callback is bound to the presenter created above. It
        // fires when the list is scrolled to its end.
        itemAdapter.setOnLoadMoreListener(
                presenter::loadMoreNotices, recyclerView);

        recyclerView.setAdapter(itemAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.VERTICAL, R.drawable.shape_default_divider));

        recyclerView.setNestedScrollingEnabled(false);
        // A refresh clears the list and reloads from the first page through the presenter.
        swipeRefreshLayout.setOnRefreshListener(presenter::refreshNotices);
    }

    @Override
    protected void afterShowLoadingDialog() {

    }

    @Override
    public void showReadMark(String id) {

        for (Notice notice : itemAdapter.getData()) {
            if (TextUtils.equals(notice.id, id)) {
                notice.isRead = true;
            }
        }

        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void showAllRead() {

        for (Notice notice : itemAdapter.getData()) {
            notice.isRead = true;
        }

        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMoreNotices(List<Notice> all, boolean finished) {

        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            itemAdapter.setEnableLoadMore(!finished);
        }
        else if (finished) {
            itemAdapter.loadMoreEnd();
        }
        else {
            itemAdapter.loadMoreComplete();
        }

        if (all == null) {
            all = new ArrayList<>();
        }

        itemAdapter.addData(all);
    }

    @Override
    public void showNotice(Notice notice) {
        Intent intent = new Intent(this, NoticeDetailActivity.class);
        // putExtra with a Notice compiles only because Notice is Serializable or Parcelable; the
        // whole object travels to the detail screen.
        intent.putExtra("notice-data", notice);
        startActivity(intent);
    }

    @Override
    public void showReport(Report report) {

        Intent intent = new Intent(this, BlackDetailActivity.class);
        // The report is passed both by id and as a whole object, under two separate keys.
        intent.putExtra("black-item-id", report.id);
        intent.putExtra("black-item-data", report);
        startActivity(intent);
    }

    @Override
    public void showOrder(String orderId) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("order-id", orderId);
        startActivity(intent);
    }

    @Override
    public void clearNoticesList() {
        // Empties the rows before a refresh, so the first page is not appended after stale
        // entries.
        itemAdapter.replaceData(new ArrayList<>());
    }

    @Override
    public void promptLoadNoticesFailure() {
        showPromptText("加载消息失败！");
    }

    @OnClick(R.id.iv_actionbar_back)
    void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.tv_actionbar_next)
    void onClickAllRead() {
        presenter.setAllRead();
    }
}
