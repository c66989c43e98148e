/*
 * Robolectric tests of the news list and news detail screens. The list test reads the three
 * category tabs and the articles of the first and third categories. It then opens the channel
 * panel, moves the first channel out of "my channels", closes the panel, and checks that the tabs
 * are rebuilt from what remains, with the third category still selected. Clicking an article sends
 * its id in "web-news-id". The detail test loads article 302 by that same extra and checks its
 * title, date and web content.
 */
package com.dalvarel.app.ui.news;

import static com.dalvarel.app.TestSupport.click;
import static com.dalvarel.app.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvarel.app.R;
import com.dalvarel.app.TestSupport;
import com.dalvarel.app.data.News;
import com.dalvarel.app.ui.news.detail.NewsDetailActivity;
import com.dalvarel.app.ui.news.list.NewsListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * News categories as tabs, the channel panel and the article.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    /**
     * Collects article ids in adapter order; every item is cast to News, so an item of another
     * type throws.
     */
    private static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            ids.add(((News) item).id);
        }
        return ids;
    }

    /**
     * Reads tab titles by index; a tab with no text would throw on toString.
     */
    private static List<String> tabs(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        return titles;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void newsTabsListArticlesAndTheChannelPanelRebuildsThem() {
        NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tl_category);
        RecyclerView list = activity.findViewById(R.id.rv_news);
        // The first category's list is expected to hold exactly 302 then 301, in that order.
        TestSupport.waitFor(() -> ids(list).equals(Arrays.asList("302", "301")));
        assertEquals(Arrays.asList("教育资讯", "升学指南", "平台公告"), tabs(tabs));
        // Row dates are expected in yyyy/MM/dd form.
        assertEquals("2023/12/19", ((TextView) row(list, 0).findViewById(R.id.tv_time)).getText().toString());

        // Selecting index 2, "平台公告", replaces the list with that category's single article, 304.
        tabs.getTabAt(2).select();
        TestSupport.waitFor(() -> ids(list).equals(Arrays.asList("304")));

        click(activity.findViewById(R.id.iv_down));
        RecyclerView mine = activity.findViewById(R.id.rv_my_channel);
        RecyclerView more = activity.findViewById(R.id.rv_more_channel);
        TestSupport.waitFor(() -> activity.findViewById(R.id.ll_channel).getVisibility() == View.VISIBLE);
        // While the panel is open all three categories are in my channels and none are in more.
        assertEquals(3, mine.getAdapter().getItemCount());
        assertEquals(0, more.getAdapter().getItemCount());
        // Clicking the first of my channels moves it to more: the counts go from 3/0 to 2/1.
        row(mine, 0).performClick();
        assertEquals(2, mine.getAdapter().getItemCount());
        assertEquals(1, more.getAdapter().getItemCount());
        click(activity.findViewById(R.id.iv_down));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_channel).getVisibility());
        // Closing the panel rebuilds the tabs from my channels, so "教育资讯" is gone and the
        // selection stays on "平台公告", now at index 1.
        assertEquals(Arrays.asList("升学指南", "平台公告"), tabs(tabs));
        assertEquals("平台公告", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        // Only the kept category loads: the list holds none of 升学指南's articles.
        TestSupport.settle();
        TestSupport.waitFor(() -> ids(list).equals(Arrays.asList("304")));

        row(list, 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the article id under "web-news-id", the key the detail test
        // also uses.
        assertEquals("304", detail.getStringExtra("web-news-id"));
    }

    @Test
    public void newsDetailShowsTheArticle() {
        Intent intent = new Intent().putExtra("web-news-id", "302");
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // The title starts empty and fills after the load, so a non-empty title marks the load as
        // done.
        TestSupport.waitFor(() -> text(activity, R.id.tv_title).length() > 0);
        assertEquals("寒假学习计划怎么做", text(activity, R.id.tv_title));
        assertEquals("2023/12/19", text(activity, R.id.tv_date));
        // The body is shown in a WebView through loadData, so it is checked through the shadow's
        // last loaded data, not as view text.
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.tv_content)).getLastLoadData().data.contains("固定学习时间"));
    }
}
