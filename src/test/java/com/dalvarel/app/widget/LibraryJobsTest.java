package com.dalvarel.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.amap.api.col.n3.UsageReporter;
import com.amap.api.col.n3.jm;
import com.amap.api.col.n3.jn;
import com.amap.api.col.n3.jo;
import com.amap.api.col.n3.ky;
import com.amap.api.col.n3.lm;
import com.dalvarel.app.R;
import com.dalvarel.app.TestSupport;
import com.dalvarel.app.data.Share;
import com.dalvarel.app.widget.share.BottomSharePanel;
import com.dalvarel.backend.StubBackend;
import com.zalrador.library.ValidityUtils;
import com.zalrador.widget.CustomGridLayout;
import com.zalrador.widget.CustomImageCarousel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's own libraries: the image carousel, the number check, the share panel, the grid and the
 * usage report.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {

    private static View pageAt(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == position * pager.getWidth()) {
                return child;
            }
        }
        throw new AssertionError("no page " + position);
    }

    @Test
    public void carouselShowsItsImagesPagesAndReportsTheTappedOne() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CustomImageCarousel carousel = new CustomImageCarousel(activity);
        activity.setContentView(carousel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        List<Integer> taps = new ArrayList<>();
        carousel.setOnItemClickListener((view, position) -> taps.add(position));

        String base = StubBackend.start();
        // The second image cannot be fetched (nothing listens on port 1): its page keeps the
        // placeholder.
        carousel.fillDataByUrl(activity, Arrays.asList(base + "img/banner1.png",
                "http://127.0.0.1:1/none.png", base + "img/banner3.png"), R.mipmap.ic_launcher);
        carousel.show();
        ViewPager pager = (ViewPager) carousel.getChildAt(0);
        TestSupport.waitFor(() -> pager.getChildCount() > 0 && pager.getWidth() > 0);
        assertEquals(3, pager.getAdapter().getCount());

        ImageView first = (ImageView) pageAt(pager, 0);
        // The fetched image fills the page (center crop).
        TestSupport.waitFor(() -> first.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth() == first.getWidth()
                && ((BitmapDrawable) first.getDrawable()).getBitmap().getHeight() == first.getHeight());
        pageAt(pager, 0).performClick();

        // Three seconds later the next image is shown.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(1, carousel.getCurrentIndex());
        ImageView second = (ImageView) pageAt(pager, 1);
        Drawable placeholder = activity.getResources().getDrawable(R.mipmap.ic_launcher);
        int placeholderWidth = ((BitmapDrawable) placeholder).getBitmap().getWidth();
        TestSupport.waitFor(() -> second.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) second.getDrawable()).getBitmap().getWidth() == placeholderWidth);
        second.performClick();

        assertEquals(Arrays.asList(0, 1), taps);
    }

    @Test
    public void mobileNumbersAreAcceptedAndOthersRefused() {
        for (String number : new String[]{"13700000001", "19912345678", "15000000000"}) {
            assertTrue(number, ValidityUtils.isMobileNumber(number));
        }
        for (String number : new String[]{null, "", "12700000001", "1370000000", "137000000011",
                "+8613700000001", " 13700000001", "1370000000a", "23700000001"}) {
            assertFalse(String.valueOf(number), ValidityUtils.isMobileNumber(number));
        }
    }

    @Test
    public void sharePanelHandsTheShareToWeChat() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Share share = new Share();
        share.name = "寒假特惠";
        share.siteUrl = StubBackend.start() + "share/101";
        share.image = StubBackend.start() + "img/course101.png";

        // Cancel closes the panel and shares nothing.
        BottomSharePanel panel = new BottomSharePanel();
        panel.setShare(share);
        panel.show(activity.getSupportFragmentManager(), "share-panel");
        shadowOf(Looper.getMainLooper()).idle();
        panel.getDialog().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(panel.isAdded());

        panel = new BottomSharePanel();
        panel.setShare(share);
        panel.show(activity.getSupportFragmentManager(), "share-panel");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLog.clear();
        panel.getDialog().findViewById(R.id.ll_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(panel.isAdded());

        // After the thumbnail is fetched, WeChat's SDK is asked to send; it answers that WeChat is
        // not here.
        TestSupport.waitFor(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
                if (item.msg.startsWith("sendReq failed")) {
                    return true;
                }
            }
            return false;
        });

        // A thumbnail that cannot be fetched fails the share after the panel has closed: the
        // prompt still shows.
        share.image = "http://127.0.0.1:1/none.png";
        panel = new BottomSharePanel();
        panel.setShare(share);
        panel.show(activity.getSupportFragmentManager(), "share-panel");
        shadowOf(Looper.getMainLooper()).idle();
        panel.getDialog().findViewById(R.id.ll_wechat_circle).performClick();
        TestSupport.waitFor(() -> "网络异常，请重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void gridShowsOneCellPerItemOfItsCurrentAdapter() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CustomGridLayout grid = new CustomGridLayout(activity);
        grid.setColumnCount(3);
        List<String> items = new ArrayList<>(Arrays.asList("一", "二", "三", "四", "五"));
        ArrayAdapter<String> first = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items);
        grid.setAdapter(first);
        first.notifyDataSetChanged();
        assertEquals(5, grid.getChildCount());

        // Fewer items: the cells beyond them go.
        items.subList(2, 5).clear();
        first.notifyDataSetChanged();
        assertEquals(2, grid.getChildCount());

        // Another adapter: the first one's changes no longer reach the grid.
        ArrayAdapter<String> second = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("甲", "乙", "丙", "丁"));
        grid.setAdapter(second);
        first.notifyDataSetChanged();
        assertEquals(2, grid.getChildCount());
        second.notifyDataSetChanged();
        assertEquals(4, grid.getChildCount());
    }

    @Test
    public void usageReportIsBuiltFromTheStoredRecordsAndHandedOn() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        int before = ky.a().getReports().size();

        // Fewer than 30 stored records: nothing is reported.
        for (int i = 0; i < 29; i++) {
            UsageReporter.submit(new Record("r" + i), context);
        }
        jo.c().submit(() -> { }).get(10, TimeUnit.SECONDS);
        assertEquals(29, lm.b(context, jm.g));
        UsageReporter.report(context);
        assertEquals(before, ky.a().getReports().size());

        UsageReporter.submit(new Record("r29"), context);
        jo.c().submit(() -> { }).get(10, TimeUnit.SECONDS);
        UsageReporter.report(context);
        List<jn> reports = ky.a().getReports();
        assertEquals(before + 1, reports.size());
        jn report = reports.get(reports.size() - 1);
        assertEquals("2", report.getType());

        byte[] binary = gunzip(report.getData());
        // 53 bytes of time and id, then the device facts, then the stored records.
        String params = new String(binary, 0, 53, StandardCharsets.UTF_8);
        assertTrue(params, params.matches("\\d{8} \\d{6} [0-9a-f-]{36} "));
        String content = new String(binary, 53, binary.length - 53, StandardCharsets.UTF_8);
        assertTrue(content.contains("1.2." + UsageReporter.versionMajor + "." + UsageReporter.versionMinor));
        assertTrue(content.contains("Android"));
        assertTrue(content.contains(Build.MODEL));
        assertTrue(content.contains(context.getPackageName()));
        StringBuilder records = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            records.append("r").append(i);
        }
        assertTrue(content.endsWith("\u0000" + records));

        // Reported once: a second call right after hands nothing on.
        UsageReporter.report(context);
        assertEquals(before + 1, ky.a().getReports().size());
    }

    private static byte[] gunzip(byte[] data) throws Exception {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static class Record extends com.amap.api.col.n3.lk {
        private final String text;

        Record(String text) {
            this.text = text;
        }

        @Override
        public byte[] a() {
            return text.getBytes(StandardCharsets.UTF_8);
        }
    }
}
