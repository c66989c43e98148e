/*
 * Screen that lists commission entries page by page, with pull-to-refresh and load-more, under two
 * totals taken from a Wallet passed in the intent. After binding views it creates a
 * RewardListPresenter, which registers itself through setPresenter. The adapter's load-more is
 * then wired to loadMoreCommissionList and the swipe gesture to refreshCommissionList. The
 * presenter clears the list and delivers each page through showCommissionList. showCommissionList
 * appends the page and sets the load-more state according to whether the page answers a refresh
 * and whether it is the last one.
 */
package com.dalvarel.app.ui.wallet.list.reward;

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

public class RewardListActivity extends BaseActivity<RewardListContract.Presenter> implements RewardListContract.View {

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
    protected View onCreateToolbar(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_actionbar, root, false);
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_payment_list, root, false);
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        new RewardListPresenter(this,
                DalvarelInjection.provideSchedulerProvider(),
                DalvarelInjection.provideDalvarelDataSource());

        // setup action-bar
        wallet = (Wallet) getIntent().getSerializableExtra("wallet-data");
        // Requires a Wallet under the extra "wallet-data". Without it, wallet is null and these
        // lines throw.
        tvLeftValue.setText(DalvarelUtils.formatPrice(wallet.brokerageCount));
        tvRightValue.setText(DalvarelUtils.formatPrice(wallet.monthCount));

        tvTitle.setText("佣金明细");
        tvLeft.setText("总金额");
        tvRight.setText("本月新增");

        // setup list-view
        itemAdapter = new CommissionItemAdapter(null);
        itemAdapter.setUseBlue(true);
        // presenter is read when this method reference is created, so the presenter constructor
        // above must already have set it, or this throws.
        itemAdapter.setOnLoadMoreListener(presenter::loadMoreCommissionList, recyclerView);
        recyclerView.setAdapter(itemAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // setup SwipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener(presenter::refreshCommissionList);
    }

    @OnClick(R.id.iv_actionbar_back)
    void onClickBack() {
        onBackPressed();
    }

    @Override
    public void clearCommissionList() {
        // An empty list, not null, is used so later addData calls have a list to append to.
        itemAdapter.replaceData(new ArrayList<>(0));
    }

    @Override
    public void showCommissionList(List<Commission> payments, boolean isLast) {
        // A spinning refresh means this page answers a pull-to-refresh. The spinner stops, and
        // load-more is enabled only if more pages remain.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            itemAdapter.setEnableLoadMore(!isLast);
        } else {
            // Otherwise the page answers a load-more. The footer is marked ended on the last page,
            // or complete so that further loads can trigger.
            if (isLast) {
                itemAdapter.loadMoreEnd();
            } else {
                itemAdapter.loadMoreComplete();
            }
        }

        // A null page becomes an empty list, so addData is never given null while the footer state
        // above still gets updated.
        if (payments == null) {
            payments = new ArrayList<>();
        }
        itemAdapter.addData(payments);
    }

    @Override
    public void promptLoadPageFailure() {
        showPromptText("加载佣金列表失败");
    }
}
