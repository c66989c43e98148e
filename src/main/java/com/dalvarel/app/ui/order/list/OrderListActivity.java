/*
 * Shows the user's orders in a paged, pull-to-refresh list filtered by tabs, and routes taps to
 * delete, pay, refund, evaluate, rebuy or detail screens. onContentViewCreated binds views,
 * creates the presenter, wires the adapter, tab and refresh listeners, then triggers the first
 * load. The presenter drives the list through clearSearchList followed by showSearchList. On a
 * successful pay request it hands back a PrePay, which showCreateSuccess passes to WeChat. Row
 * buttons are read by matching order.status.type against the same values OrderItemAdapter used to
 * label them, so the two branch lists must stay in step.
 */
package com.dalvarel.app.ui.order.list;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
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
import com.dalvarel.app.base.BaseOnTabSelectedListener;
import com.dalvarel.app.data.Order;
import com.dalvarel.app.data.PrePay;
import com.dalvarel.app.ui.order.check.OrderCheckActivity;
import com.dalvarel.app.ui.order.detail.OrderDetailActivity;
import com.dalvarel.app.ui.order.evaluate.EvaluateActivity;
import com.dalvarel.app.ui.order.refund.apply.RefundApplyActivity;
import com.dalvarel.app.ui.order.refund.progress.RefundProgressActivity;
import com.dalvarel.app.wxapi.WeChatApi;
import com.dalvarel.app.wxapi.WeChatPayInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity<OrderListContract.Presenter> implements OrderListContract.View {

    @BindView(R.id.tv_actionbar_title)
    TextView tvTitle;
    @BindView(R.id.srl_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    /**
     * Created with no data; every later change goes through replaceData or addData.
     */
    private OrderItemAdapter itemAdapter;

    @Override
    protected View onCreateToolbar(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_actionbar, container, false);
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_order_list, container, false);
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState) {

        // Must run before any bound field below is touched.
        ButterKnife.bind(this);

        // The instance is not stored here; its constructor calls setPresenter on this view, which
        // is what makes presenter usable for the listeners and the first refresh below.
        new OrderListPresenter(this,
                DalvarelInjection.provideSchedulerProvider(),
                DalvarelInjection.provideDalvarelDataSource());

        tvTitle.setText("我的订单");

        itemAdapter = new OrderItemAdapter(null);
        itemAdapter.setOnItemClickListener((adapter, view, position) -> {

            Order order = (Order) adapter.getItem(position);
            if (order == null) {
                return;
            }

            // Whole-row taps open the detail screen only for status "4"; other rows ignore them.
            if (TextUtils.equals(order.status.type, "4")) {
                Intent intent = new Intent(OrderListActivity.this, OrderDetailActivity.class);
                intent.putExtra("order-id", order.orderId);
                startActivity(intent);
            }
        });
        itemAdapter.setOnItemChildClickListener(this::onClickActionButton);
        // Reaching the end of the list asks the presenter for the next page; recyclerView is
        // passed so the adapter can attach to it.
        itemAdapter.setOnLoadMoreListener(presenter::loadMoreSearchList, recyclerView);
        recyclerView.setAdapter(itemAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        tabLayout.addOnTabSelectedListener(new BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Positions map to filter values: 1 uses "0", 2 uses "4" and 3 uses "-3", while 0
                // or any other position uses Order.TYPE_ALL. Changing the type alone does not
                // reload, so refreshSearchList follows.
                switch (tab.getPosition()) {
                    case 1:
                        presenter.setSearchType("0");
                        break;

                    case 2:
                        presenter.setSearchType("4");
                        break;

                    case 3:
                        presenter.setSearchType("-3");
                        break;

                    default:
                        presenter.setSearchType(Order.TYPE_ALL);
                        break;
                }
                presenter.refreshSearchList();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(presenter::refreshSearchList);
        // Initial load with the presenter's default filter.
        presenter.refreshSearchList();
    }

    @OnClick(R.id.iv_actionbar_back)
    void onClickBack() {
        onBackPressed();
    }

    @Override
    public void clearSearchList() {
        // Emptying the adapter first lets showSearchList's addData start a refresh from no rows.
        itemAdapter.replaceData(new ArrayList<>(0));
    }

    @Override
    public void showSearchList(List<Order> list, boolean lastPage) {

        // A swipe refresh ends by stopping the spinner and enabling load-more only if more pages
        // exist. A load-more, or a refresh from a tab or the first load where no spinner runs,
        // instead reports end or completion to the adapter. In every case the page is appended.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            itemAdapter.setEnableLoadMore(!lastPage);
        } else {
            if (lastPage) {
                itemAdapter.loadMoreEnd();
            } else {
                itemAdapter.loadMoreComplete();
            }
        }
        itemAdapter.addData(list);
    }

    /**
     * Ids are matched per status with the same grouping as OrderItemAdapter.convert, so a hidden
     * button never produces a tap. Statuses such as "4" reach the final branch, where only the
     * first button acts.
     */
    private void onClickActionButton(BaseQuickAdapter adapter, View view, int position) {

        Order order = (Order) adapter.getItem(position);
        if (order == null) {
            return;
        }

        if (TextUtils.equals("0", order.status.type)) {

            if (view.getId() == R.id.btn_action_1) {
                // Starting with times 0 means the user must confirm twice.
                showDeleteDialog(0, order.orderId);

            } else if (view.getId() == R.id.btn_action_2) {
                presenter.payOrder(order.orderId, order.payType);
            }

        } else if (TextUtils.equals("2", order.status.type)) {

            if (view.getId() == R.id.btn_action_2) {

                Intent intent = new Intent(OrderListActivity.this, RefundApplyActivity.class);
                intent.putExtra("order-id", order.orderId);
                // Passes the first cart entry's course, so cartList must not be empty.
                intent.putExtra("course-item-data", order.cartList[0].course);
                startActivity(intent);
            }

        } else if (TextUtils.equals("3", order.status.type)) {

            if (view.getId() == R.id.btn_action_1) {
                Intent intent = new Intent(OrderListActivity.this, EvaluateActivity.class);
                intent.putExtra("order-oid", order.id);
                startActivity(intent);

            } else if (view.getId() == R.id.btn_action_2) {
                Intent intent = new Intent(OrderListActivity.this, OrderCheckActivity.class);
                intent.putExtra("course-item-data", order.cartList[0].course);
                startActivity(intent);
            }

        } else if (TextUtils.equals("-1", order.status.type) ||
                TextUtils.equals("-2", order.status.type) ||
                TextUtils.equals("-3", order.status.type)) {

            if (view.getId() == R.id.btn_action_2) {
                Intent intent = new Intent(OrderListActivity.this, RefundProgressActivity.class);
                intent.putExtra("order-id", order.orderId);
                intent.putExtra("order-price", order.getTrimPayPrice());
                startActivity(intent);
            }

        } else {

            if (view.getId() == R.id.btn_action_1) {
                showDeleteDialog(0, order.orderId);
            }
        }
    }

    /**
     * Deletion needs two confirmations: called with 0, the positive button reopens the dialog with
     * 2, and only confirming that second dialog calls deleteOrder. Any value other than 2 reopens
     * it, and cancel just closes. setCancelable(false) keeps back presses and outside taps from
     * dismissing it.
     */
    private void showDeleteDialog(int times, String orderId) {

        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("确认删除")
                .setMessage("确认删除此订单吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // nothing
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (times == 2) {
                            presenter.deleteOrder(orderId);
                        } else {
                            showDeleteDialog(2, orderId);
                        }
                    }
                })
                .create().show();
    }

    @Override
    public void showCreateSuccess(PrePay prePay) {

        // The presenter hid its indicator before calling here; it is shown again until the WeChat
        // callback arrives.
        showLoadingIndicator();

        PrePay.Config config = prePay.method.config;
        WeChatPayInfo weChatPayInfo = new WeChatPayInfo(config.appid,
                config.partnerid,
                config.prepayid,
                config.signWay,
                config.noncestr,
                config.timestamp,
                config.sign);
        WeChatApi.getInstance().sendPayReq(weChatPayInfo, resp -> {
            hideLoadingIndicator();
            // errCode 0 counts as success and reloads the list; a null response or any other code
            // shows a failure message and leaves the list as is.
            if (resp != null && resp.errCode == 0) {
                showMessage("支付成功");
                presenter.refreshSearchList();
            } else {
                showMessage("支付失败");
            }
        });
    }
}
