/*
 * Robolectric tests for RemoteActivity, driven only by the intent extras "web-title" and
 * "web-url". With both extras present, the screen must show the title in its action bar and load
 * the URL into a WebView with JavaScript turned on. Links clicked in that WebView must be loaded
 * in the same WebView. With no URL, the activity must finish at once.
 */
package com.dalvarel.app.ui.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalvarel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The web page screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteJobsTest {

    @Test
    public void remoteShowsThePageUnderItsTitleAndKeepsLinksInside() {
        // If this property is unset, base is null and the URLs become "nullimg/...", which still
        // compare equal because both sides are built the same way.
        String base = System.getProperty("dalvarel.api.url");
        Intent intent = new Intent()
                .putExtra("web-title", "关于我们")
                .putExtra("web-url", base + "img/banner3.png");
        RemoteActivity activity = Robolectric.buildActivity(RemoteActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals("关于我们", ((TextView) activity.findViewById(R.id.tv_actionbar_title)).getText().toString());
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(base + "img/banner3.png", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // A true return means the client handled the link itself, and the next assert shows that
        // it did so by loading the link into this WebView.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, base + "img/banner1.png"));
        assertEquals(base + "img/banner1.png", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void remoteClosesWithoutAUrl() {
        Intent intent = new Intent().putExtra("web-title", "关于我们");
        // Without a web-url extra, setup() must leave the activity already finishing.
        assertTrue(Robolectric.buildActivity(RemoteActivity.class, intent).setup().get().isFinishing());
    }
}
