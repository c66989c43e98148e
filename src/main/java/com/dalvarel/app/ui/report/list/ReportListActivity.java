/*
 * Screen showing a paged list of reports with pull-to-refresh and load-more. It builds a
 * ReportListPresenter, which fetches pages and calls back clearReportList, showMoreReportList and
 * promptLoadPageFailure. Swipe and scroll-to-end gestures call the presenter's refresh and
 * load-more methods. Tapping a row opens BlackDetailActivity in report mode for that report.
 */
package com.dalvarel.app.ui.report.list;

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
import com.dalvarel.app.data.Report;
import com.dalvarel.app.data.User;
import com.dalvarel.app.ui.blacklist.detail.BlackDetailActivity;
import com.dalvarel.app.ui.blacklist.detail.BlackDetailContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 1. 上传的举报列表
 */

public class ReportListActivity extends BaseActivity<ReportListContract.Presenter>
    implements ReportListContract.View {

  TextView tvTitle;
  SwipeRefreshLayout swipeRefreshLayout;
  RecyclerView recyclerView;

  private ReportItemAdapter itemAdapter;

  @Override
  protected View onCreateToolbar(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.layout_actionbar, parent, false);
  }

  @Override
  protected View onCreateContent(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.layout_swipe_recycler, parent, false);
  }

  @Override
  protected void onContentViewCreated(@Nullable Bundle savedInstanceState) {
    // Runs after the content view exists, because the bindings search the window for the toolbar
    // and list views.
    ButterKnife.bind(this);

    // The constructor registers itself through setPresenter. It must be created before the
    // presenter:: references below are evaluated, since a bound method reference on a null
    // receiver throws.
    new ReportListPresenter(this,
        DalvarelInjection.provideSchedulerProvider(), DalvarelInjection.provideDalvarelDataSource());

    tvTitle.setText("举报记录");

    itemAdapter = new ReportItemAdapter(null);
    itemAdapter.setOnItemClickListener((adapter, view, position) -> {
      Report item = (Report) adapter.getItem(position);
      // Only TYPE_AGENCY maps to AGENCY; every other value is treated as a teacher.
      User.Type userType = (item.userType == Report.TYPE_AGENCY) ? User.Type.AGENCY : User.Type.TEACHER;
      Intent intent = new Intent(this, BlackDetailActivity.class);
      intent.putExtra("user-type", userType.name());
      intent.putExtra("black-item-id", item.id);
      // The whole Report is passed along with its id, so Report must be serializable or parcelable
      // to go into the extra.
      intent.putExtra("black-item-data", item);
      intent.putExtra("detail-show-type", BlackDetailContract.SHOW_TYPE_REPORT);
      startActivity(intent);
    });
    // The adapter calls loadMoreReportList when the list scrolls to its end while load-more is
    // enabled.
    itemAdapter.setOnLoadMoreListener(presenter::loadMoreReportList, recyclerView);
    recyclerView.setAdapter(itemAdapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));

    swipeRefreshLayout.setOnRefreshListener(presenter::refreshReportList);
  }

  /**
   * 清空举报记录列表
   */
  @Override public void clearReportList() {
    itemAdapter.replaceData(new ArrayList<>());
  }

  /**
   * 更新举报记录列表
   */
  @Override public void showMoreReportList(List<Report> reportList, boolean completely) {
    // This branch handles a pull-to-refresh result: it stops the spinner and leaves load-more on
    // only if completely is false. Any other result, including the first load, is finished with
    // loadMoreEnd when completely is true and loadMoreComplete otherwise.
    if (swipeRefreshLayout.isRefreshing()) {
      swipeRefreshLayout.setRefreshing(false);
      itemAdapter.setEnableLoadMore(!completely);
    } else if (completely) {
      itemAdapter.loadMoreEnd();
    } else {
      itemAdapter.loadMoreComplete();
    }
    // A null page is added as an empty list, so the paging state set above still takes effect.
    itemAdapter.addData(reportList == null ? new ArrayList<>() : reportList);
  }

  /**
   * 提示记录列表分页加载失败
   */
  @Override public void promptLoadPageFailure() {
    showPromptText("加载举报记录列表失败");
  }

  void onClickBack() {
    onBackPressed();
  }
}
