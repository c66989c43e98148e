/*
 * Shows the user's point totals and a paged history of point records, with pull-to-refresh,
 * load-more and an action-bar text that opens PointsProtocolActivity. Setup binds the views,
 * creates the presenter, sets fixed labels, and connects the adapter's load-more and the swipe
 * refresh to the presenter. The presenter then calls showPoints for the totals, clearPointList
 * before a fresh load, and showPointList for each page. Whether the refresh spinner is running
 * decides how each page updates the load-more footer.
 */
package com.dalvarel.app.ui.bean;

import android.content.Intent;
import android.os.Bundle;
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
import com.dalvarel.app.data.Point;
import com.dalvarel.app.data.Points;
import com.dalvarel.app.ui.bean.protocol.PointsProtocolActivity;
import com.dalvarel.app.util.DalvarelUtils;

import java.util.ArrayList;
import java.util.List;

public class BeanListActivity extends BaseActivity<BeanListContract.Presenter>
        implements BeanListContract.View {

  @BindView(R.id.tv_actionbar_title) TextView tvTitle;
  @BindView(R.id.tv_actionbar_next) TextView tvNext;

  @BindView(R.id.tv_left) TextView tvLeft;
  @BindView(R.id.tv_right) TextView tvRight;
  @BindView(R.id.tv_left_value) TextView tvLeftValue;
  @BindView(R.id.tv_right_value) TextView tvRightValue;

  @BindView(R.id.tv_filter_type) TextView tvFilter;
  @BindView(R.id.tv_current_scope) TextView tvScope;

  @BindView(R.id.srl_container) SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.recyclerView) RecyclerView recyclerView;

  private PointItemAdapter itemAdapter;

  @Override
  protected View onCreateToolbar(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.layout_actionbar, container, false);
  }

  @Override
  protected View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.content_bean_list, container, false);
  }

  @Override
  protected void onContentViewCreated(Bundle savedInstanceState) {
    // Binding must come before any view field is used below.
    ButterKnife.bind(this);

    new BeanListPresenter(
            this,
            DalvarelInjection.provideSchedulerProvider(),
            DalvarelInjection.provideDalvarelDataSource());

    tvTitle.setText("我的兰豆");
    // The right-hand action-bar text is hidden by default in the shared action bar layout only if
    // that layout says so; here it is made visible as the entry to onClickNext.
    tvNext.setVisibility(View.VISIBLE);
    tvNext.setText("规则");
    tvLeft.setText("累计获得(个)");
    tvRight.setText("累计使用(个)");

    // The adapter starts with null data, and rows arrive later through showPointList.
    itemAdapter = new PointItemAdapter(null);
    // presenter::loadMorePointList is evaluated on this line, so the presenter must already be set
    // by the constructor call above.
    itemAdapter.setOnLoadMoreListener(presenter::loadMorePointList, recyclerView);
    recyclerView.setAdapter(itemAdapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    swipeRefreshLayout.setOnRefreshListener(presenter::refreshPointList);
  }

  @OnClick(R.id.iv_actionbar_back)
  void onClickBack() {
    onBackPressed();
  }

  @OnClick(R.id.tv_actionbar_next)
  void onClickNext() {
    Intent intent = new Intent(this, PointsProtocolActivity.class);
    startActivity(intent);
  }

  @Override
  public void showPoints(Points points) {
    // Both totals are formatted with the price formatter.
    tvLeftValue.setText(DalvarelUtils.formatPrice(points.integral));
    tvRightValue.setText(DalvarelUtils.formatPrice(points.expend));
  }

  @Override
  public void clearPointList() {
    // An empty list replaces the rows, so the next page is added to nothing.
    itemAdapter.replaceData(new ArrayList<>(0));
  }

  @Override
  public void showPointList(List<Point> points, boolean isEnd) {
    // A running spinner means this page answers a pull-to-refresh. The spinner is stopped and
    // load-more is enabled only if more pages follow. Otherwise the page answers a load-more, and
    // the footer is marked as ended or complete.
    if (swipeRefreshLayout.isRefreshing()) {
      swipeRefreshLayout.setRefreshing(false);
      itemAdapter.setEnableLoadMore(!isEnd);
    } else {
      if (isEnd) {
        itemAdapter.loadMoreEnd();
      } else {
        itemAdapter.loadMoreComplete();
      }
    }
    // Rows are appended in both cases. After a refresh, they land in the list that clearPointList
    // emptied.
    itemAdapter.addData(points);
  }
}
