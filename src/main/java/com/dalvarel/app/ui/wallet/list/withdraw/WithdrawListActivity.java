/*
 * Shows a wallet's withdrawal records as a list that can be pulled to refresh and that loads more
 * rows at the end, with two wallet totals in a header. The activity builds a
 * WithdrawListPresenter, which registers itself with this view through setPresenter. Swipe
 * gestures and the adapter's load-more trigger call the presenter, and the presenter answers
 * through clearCommissionList, showCommissionList and promptLoadPageFailure. Each page is appended
 * to the same adapter, so the list is emptied only when a refresh starts.
 */
package com.dalvarel.app.ui.wallet.list.withdraw;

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
import com.dalvarel.app.data.Commission;
import com.dalvarel.app.data.Wallet;
import com.dalvarel.app.ui.wallet.list.CommissionItemAdapter;
import com.dalvarel.app.util.DalvarelUtils;

import java.util.ArrayList;
import java.util.List;

public class WithdrawListActivity extends BaseActivity<WithdrawListContract.Presenter> implements WithdrawListContract.View {

    @BindView(R.id.tv_actionbar_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_left_value)
    TextView tvLeftValue;
    @BindView(R.id.tv_right_value)
    TextView tvRightValue;
    @BindView(R.id.tv_filter_type)
    TextView tvFilter;
    @BindView(R.id.tv_current_scope)
    TextView tvScope;
    @BindView(R.id.srl_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private Wallet wallet;
    private CommissionItemAdapter itemAdapter;

    @Override
    protected View onCreateToolbar(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_actionbar, parent, false);
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_payment_list, parent, false);
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // Created before the method references below are taken, because those references bind to
        // whatever presenter holds at the moment they are evaluated.
        new WithdrawListPresenter(this,
            DalvarelInjection.provideSchedulerProvider(),
            DalvarelInjection.provideDalvarelDataSource());

        // The launching intent must carry a Wallet under "wallet-data", since the next two lines
        // read its fields right away.
        wallet = (Wallet) getIntent().getSerializableExtra("wallet-data");
        tvLeftValue.setText(DalvarelUtils.formatPrice(wallet.beExtractCount));
        tvRightValue.setText(DalvarelUtils.formatPrice(wallet.monthCount));
        tvTitle.setText("提现记录");
        tvLeft.setText("可提现金额");
        tvRight.setText("本月新增");
        // Starts with no rows; rows arrive only through showCommissionList.
        itemAdapter = new CommissionItemAdapter(null);
        itemAdapter.setOnLoadMoreListener(presenter::loadMoreCommissionList, recyclerView);
        recyclerView.setAdapter(itemAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setOnRefreshListener(presenter::refreshCommissionList);
    }

    @OnClick(R.id.iv_actionbar_back)
    void onClickBack() {
        onBackPressed();
    }

    @Override
    public void clearCommissionList() {
        itemAdapter.replaceData(new ArrayList<>(0));
    }

    @Override
    public void showCommissionList(List<Commission> paymentList, boolean isLoadAll) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            itemAdapter.setEnableLoadMore(!isLoadAll);
        } else {
            if (isLoadAll) {
                itemAdapter.loadMoreEnd();
            } else {
                itemAdapter.loadMoreComplete();
            }
        }

        // A null page becomes an empty list, so addData never receives null.
        if (paymentList == null) {
            paymentList = new ArrayList<>(0);
        }
        itemAdapter.addData(paymentList);
    }

    @Override
    public void promptLoadPageFailure() {
        showPromptText("加载提现列表失败");
    }
}
