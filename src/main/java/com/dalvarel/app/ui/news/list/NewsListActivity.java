/*
 * News list screen with category tabs, a paged pull-to-refresh article list, and a collapsible
 * channel editor. On start it binds views, creates the presenter, wires the adapters and
 * listeners, and asks for labels. The answer, showNewsLabels, selects a tab, which fires the tab
 * listener and loads page one for that tag. Scrolling to the end loads the next page, and tapping
 * an article opens NewsDetailActivity. The down arrow opens the editor, or closes it and hands the
 * edited channel list back to the presenter.
 */
package com.dalvarel.app.ui.news.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseActivity;
import com.dalvarel.app.base.BaseOnTabSelectedListener;
import com.dalvarel.app.data.ATag;
import com.dalvarel.app.data.News;
import com.dalvarel.app.ui.news.detail.NewsDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class NewsListActivity extends BaseActivity<NewsListContract.Presenter>
        implements NewsListContract.View {

    TabLayout tlCategory;
    TextView tvTitle;
    TextView tvNext;

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView rvNewsList;

    RecyclerView rvMyChannel;
    RecyclerView rvMoreChannel;
    LinearLayout llChannel;

    /**
     * Scratch lists rebuilt by showSelectionPanel and given to the two label adapters.
     */
    private List<ATag> moreList = new ArrayList<>();
    private List<ATag> myList = new ArrayList<>();

    private NewsListAdapter newsListAdapter;

    private NewsLabelAdapter myLabelsAdapter;
    private NewsLabelAdapter moreLabelsAdapter;

    @Override
    protected View onCreateToolbar(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_actionbar, container, false);
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_news_list, container, false);
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        new NewsListPresenter(this, DalvarelInjection.provideSchedulerProvider(), DalvarelInjection.provideDalvarelDataSource());

        tvTitle.setText("新闻中心");

        // Passing null keeps the presenter's current tag, so a pull refresh reloads the same
        // category.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.refreshNewsList(null));

        // Starts empty; rows arrive through showMoreNewsList.
        newsListAdapter = new NewsListAdapter(null);
        // Runs when the list nears its end, asking the presenter for the next page.
        newsListAdapter.setOnLoadMoreListener(presenter::loadMoreNewsList, rvNewsList);
        newsListAdapter.setOnItemClickListener((adapter, view, position) -> {
            News newsBean = (News) adapter.getItem(position);
            Intent intent = new Intent(this, NewsDetailActivity.class);
            // Written under the same key NewsDetailActivity reads.
            intent.putExtra("web-news-id", newsBean.id);
            startActivity(intent);
        });
        rvNewsList.setLayoutManager(new LinearLayoutManager(this));
        rvNewsList.setAdapter(newsListAdapter);

        // Tapping one of the user's chips moves it: it is appended to the other grid, then removed
        // here by position.
        myLabelsAdapter = new NewsLabelAdapter(true, null);
        myLabelsAdapter.setOnItemClickListener((adapter, view, position) -> {
            ATag category = myLabelsAdapter.getItem(position);
            moreLabelsAdapter.addData(category);
            //noinspection ConstantConditions
            myLabelsAdapter.remove(position);
        });
        // Four chips per row.
        rvMyChannel.setLayoutManager(new GridLayoutManager(this, 4));
        rvMyChannel.setAdapter(myLabelsAdapter);

        moreLabelsAdapter = new NewsLabelAdapter(false, null);
        // The reverse move, from the remaining chips into the user's channels.
        moreLabelsAdapter.setOnItemClickListener((adapter, view, position) -> {
            ATag category = moreLabelsAdapter.getItem(position);
            myLabelsAdapter.addData(category);
            //noinspection ConstantConditions
            moreLabelsAdapter.remove(position);
        });
        rvMoreChannel.setLayoutManager(new GridLayoutManager(this, 4));
        rvMoreChannel.setAdapter(moreLabelsAdapter);

        // Registered before labels are requested, so the tab selected inside showNewsLabels
        // reaches this listener and loads that category from page one.
        tlCategory.addOnTabSelectedListener(new BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ATag category = (ATag) tab.getTag();
                presenter.refreshNewsList(category);
            }
        });

        // false asks for the tab strip, not the selection panel.
        presenter.refreshNewsLabels(false);
    }

    void onClickBack() {
        onBackPressed();
    }

    /**
     * Opening the panel requests labels with the selection panel. Closing it sends the chips
     * currently in the user's grid, edits included, to setupMyLabelList, which rebuilds the tabs.
     */
    void onClickDown() {
        if (llChannel.getVisibility() == View.GONE) {
            llChannel.setVisibility(View.VISIBLE);
            presenter.refreshNewsLabels(true);
        } else {
            llChannel.setVisibility(View.GONE);
            List<ATag> labelList = myLabelsAdapter.getData();
            presenter.setupMyLabelList(labelList);
        }
    }

    void onClickChannelLayout() {
        // consumes clicks on the channel panel
    }

    @Override
    public void showNewsLabels(List<ATag> labels) {
        // Keeps the same tag selected across rebuilds when it is still present, compared via
        // equals; otherwise the first tab is selected. Example: tabs A,B,C with B selected and new
        // labels C,B gives idx 1, so B stays selected.
        int idx = labels.indexOf(getCurTag());
        if (idx == -1) idx = 0;
        tlCategory.removeAllTabs();
        for (int i = 0; i < labels.size(); ++i) {
            ATag category = labels.get(i);
            TabLayout.Tab tab = tlCategory.newTab().setText(category.title).setTag(category);
            // Only the tab at idx is added as selected, and that selection reloads the article
            // list. With an empty labels list, no tab is selected and nothing loads.
            tlCategory.addTab(tab, i == idx);
        }
    }

    @Override
    public void showSelectionPanel(List<ATag> newsCategories, List<ATag> myChannelCategories) {
        // The user's list keeps the given order, and every category not already in it goes to the
        // other list. Example: categories A,B,C,D with user channels B,D gives A,C. A null user
        // list puts every category in the other list.
        myList.clear();
        moreList.clear();

        if (myChannelCategories != null)
            myList.addAll(myChannelCategories);
        for (ATag newsCategory : newsCategories) {
            if (!myList.contains(newsCategory))
                moreList.add(newsCategory);
        }
        myLabelsAdapter.replaceData(myList);
        moreLabelsAdapter.replaceData(moreList);
    }

    @Override
    public void clearNewsList() {
        newsListAdapter.replaceData(new ArrayList<>());
    }

    @Override
    public void showMoreNewsList(List<News> articles, boolean isLastPage) {
        // A pull refresh in progress stops the spinner and turns load-more on unless this is the
        // last page. Otherwise this answers a page request and ends or completes load-more. Either
        // way the page's articles are appended.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            newsListAdapter.setEnableLoadMore(!isLastPage);
        } else {
            if (isLastPage)
                newsListAdapter.loadMoreEnd();
            else newsListAdapter.loadMoreComplete();
        }
        newsListAdapter.addData(articles);
    }

    @Override
    public void promptLoadNewsListFailure() {
        showPromptText("刷新新闻列表失败");
    }

    @Override
    public void promptLoadNewsLabelListFailure() {
        showPromptText("刷新新闻分类列表失败");
    }

    /**
     * Returns the selected tab's tag, or null when no tab is selected (position -1) or the
     * position is out of range.
     */
    private ATag getCurTag() {
        int pos = tlCategory.getSelectedTabPosition();
        if (pos < 0 || pos >= tlCategory.getTabCount())
            return null;

        TabLayout.Tab tab = tlCategory.getTabAt(pos);
        //noinspection ConstantConditions
        return (ATag) tab.getTag();
    }
}
