/*
 * Static helpers shared across the app's screens. They build share and download links from fixed
 * URL templates plus the current user id and a date string, and format prices, ratings and version
 * names with BigDecimal rounding. They run fragment transactions and find the device's IPv4
 * address. They open detail, web and media-picker screens, the pickers only after a permission
 * callback grants access. Images load through Glide with an optional bitmap transformation. HTML
 * becomes a Spanned on an io scheduler or is loaded into a WebView. These methods keep no state
 * between calls except the public static URL fields.
 */
package com.dalvarel.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dalvarel.app.DalvarelConstants;
import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.data.Banner;
import com.dalvarel.app.ui.ChooseMediaActivity;
import com.dalvarel.app.ui.course.detail.CourseDetailActivity;
import com.dalvarel.app.ui.news.detail.NewsDetailActivity;
import com.dalvarel.app.ui.remote.RemoteActivity;
import com.dalvarel.lib.DalvarelLibrary;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.zalrador.library.ToastUtils;
import com.zalrador.library.ValidityUtils;
import com.calveno.droid.glide.CircleImageTransformation;
import com.calveno.droid.glide.RoundedCornersTransformation;

import io.reactivex.Observable;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DalvarelUtils {

    /**
     * The URL fields below are concatenated once during class initialization, so assigning
     * DALVAREL_HOST later does not change DOWNLOAD_URL, SHARE_BASE_URL or the SHARE_* templates.
     */
    public static String DALVAREL_HOST = "http://203.0.113.10:8080/";
    public static String DOWNLOAD_URL = DALVAREL_HOST + "dn/download.html";
    public static String SHARE_BASE_URL = DALVAREL_HOST + "html/";
    /**
     * Each SHARE_* template takes three %s arguments in the order datetime, userId, then the
     * target id, matching the createShare* methods.
     */
    public static String SHARE_AGENCY = SHARE_BASE_URL + "institution.html"
            + "?datetime=%s"
            + "&userId=%s"
            + "&orgId=%s";
    public static String SHARE_TEACHER = SHARE_BASE_URL + "teacher.html"
            + "?datetime=%s"
            + "&userId=%s"
            + "&teacherId=%s";
    public static String SHARE_RECRUIT = SHARE_BASE_URL + "recruit.html"
            + "?datetime=%s"
            + "&userId=%s"
            + "&employmentId=%s";
    public static String SHARE_APPLICATION = SHARE_BASE_URL + "resume.html"
            + "?datetime=%s"
            + "&userId=%s"
            + "&teacherId=%s";

    /**
     * 获取App包信息
     */
    public static PackageInfo getPackageInfo(Context context) {
        // Returns null after logging when the package manager cannot find this app's own package
        // name.
        PackageManager pm = context.getPackageManager();
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            DalvarelLibrary.logger().error(e.getMessage(), e);
        }
        return pkgInfo;
    }

    /**
     * Text that BigDecimal cannot parse is logged and leaves source null, which trimBigDecimal
     * turns into an empty string.
     */
    public static String formatPrice(String sourcePrice) {
        BigDecimal source = null;
        try {
            source = new BigDecimal(sourcePrice);
        } catch (NumberFormatException e) {
            DalvarelLibrary.pError(e);
        }
        return trimBigDecimal(source);
    }

    public static String trimBigDecimal(BigDecimal data) {
        if (data == null) {
            return "";
        }
        // Rounds half-up to cents, then compares with the value truncated to an integer; compareTo
        // ignores scale, so 12.001 → 12.00 equals 12 and prints "12", while 12.005 → "12.01" and
        // 12.5 → "12.50" keep two decimals.
        BigDecimal cents = data.setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal whole = cents.setScale(0, RoundingMode.DOWN);
        return cents.compareTo(whole) != 0 ? cents.toString() : whole.toString();
    }

    /**
     * Null or empty text gives "0"; otherwise the value is rounded half-up to one decimal, e.g.
     * "4.25" → "4.3" and "4" → "4.0". Non-numeric text throws NumberFormatException here.
     */
    public static String formatRatingScore(String source) {
        if (TextUtils.isEmpty(source)) {
            return "0";
        }
        BigDecimal score = new BigDecimal(source);
        return score.setScale(1, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 获取App显示版本号
     */
    public static String formatVersionName(Context context) {
        // Produces "Vunknown" when getVersionName finds no version name.
        return String.format("V%s", getVersionName(context));
    }

    public static String getVersionName(Context context) {
        final PackageInfo pkgInfo = getPackageInfo(context);
        return pkgInfo != null && !TextUtils.isEmpty(pkgInfo.versionName) ? pkgInfo.versionName : "unknown";
    }

    /**
     * 添加Fragment
     */
    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        // Null arguments throw NullPointerException before any transaction is begun.
        checkNotNull(fragmentManager);
        checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        transaction.commit();
    }

    /**
     * 替换Fragment
     */
    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        checkNotNull(fragmentManager);
        checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(frameId, fragment);
        transaction.commit();
    }

    /**
     * 替换Fragment
     */
    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, int frameId, String key) {
        checkNotNull(fragmentManager);
        checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The key becomes the fragment's tag, so the fragment can later be found with
        // findFragmentByTag.
        transaction.replace(frameId, fragment, key);
        transaction.commit();
    }

    /**
     * Ensures that an object reference passed as a parameter to the calling method is not null.
     *
     * @param reference an object reference
     * @return the non-null reference that was validated
     * @throws NullPointerException if {@code reference} is null
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static String hideMobile(String source) {
        // Strings that ValidityUtils does not accept as mobile numbers are returned unchanged.
        if (!ValidityUtils.isMobileNumber(source)) {
            return source;
        }
        final char[] chars = source.toCharArray();
        // Overwrites indexes 3 to 6 (four characters), e.g. "12345678901" → "123****8901".
        Arrays.fill(chars, 3, 7, '*');
        return new String(chars);
    }

    /**
     * A null argument is ignored; an IOException from close is logged at trace level and
     * swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            DalvarelLibrary.logger().trace(ioe.getMessage(), ioe);
        }
    }

    /**
     * 获取本地IPv4地址
     *
     * @param context 上下文
     * @return null if exception
     */
    public static String getIPv4Address(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            // 无连接管理器
            return null;
        }
        // Mobile is checked before Wi-Fi, so when both report connected the address comes from
        // interface enumeration rather than from WifiInfo. The method returns null when neither
        // network is connected.
        NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        String ipAddress = null;
        if (mobileNetwork != null && mobileNetwork.isConnected()) {
            ipAddress = getLocalIpAddress();
            System.out.println("本地ip-----" + ipAddress);

        } else if (wifiNetwork != null && wifiNetwork.isConnected()) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                ipAddress = intToIp(wifiInfo.getIpAddress());
                System.out.println("wifi_ip地址为------" + ipAddress);
            }
        }

        return ipAddress;
    }

    public static String getLocalIpAddress() {
        try {
            // Iterate all NICs (network interface cards)...
            List<NetworkInterface> nicList = Collections.list(NetworkInterface.getNetworkInterfaces());
            // Returns the first non-loopback address whose text passes isIPv4Address, in
            // enumeration order; IPv6 text fails the pattern and is skipped. A SocketException is
            // logged and yields null.
            for (NetworkInterface nic : nicList) {
                // Iterate all IP addresses assigned to each card...
                List<InetAddress> ipList = Collections.list(nic.getInetAddresses());
                for (InetAddress addr : ipList) {
                    if (!addr.isLoopbackAddress()) {
                        String hostAddress = addr.getHostAddress();
                        if (isIPv4Address(hostAddress)) {
                            return hostAddress;
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            DalvarelLibrary.logger().error(ex.getMessage(), ex);
        }
        return null;
    }

    public static String intToIp(int i) {
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    public static boolean isIPv4Address(String ip) {
        // matches() requires the whole string to be four dot-separated groups, each 0–255.
        // Two-digit groups may have a leading zero, such as "01". The pattern is compiled on every
        // call.
        final String patternString = "(2[5][0-5]|2[0-4]\\d|1\\d{2}|\\d{1,2})\\.(25[0-5]|2[0-4]\\d|1\\d{2}|\\d{1,2})" +
                "\\.(25[0-5]|2[0-4]\\d|1\\d{2}|\\d{1,2})\\.(25[0-5]|2[0-4]\\d|1\\d{2}|\\d{1,2})";
        final Pattern pattern = Pattern.compile(patternString);
        final Matcher matcher = pattern.matcher(ip);
        return matcher.matches();
    }

    public static void openBannerPage(Fragment fragment, Banner banner) {
        Intent intent = null;
        // A banner type outside these three cases leaves intent null, so nothing is started.
        switch (banner.type) {
            case Banner.TYPE_ARTICLE:
                intent = new Intent(fragment.getContext(), NewsDetailActivity.class);
                intent.putExtra(DalvarelConstants.ARG_WEB_NEWS_ID, banner.linkId);
                break;
            case Banner.TYPE_PRODUCT:
                intent = new Intent(fragment.getContext(), CourseDetailActivity.class);
                intent.putExtra(DalvarelConstants.ARG_COURSE_ID, banner.linkId);
                break;
            case Banner.TYPE_LINK_URL:
                intent = new Intent(fragment.getContext(), RemoteActivity.class);
                intent.putExtra(DalvarelConstants.ARG_WEB_TITLE, banner.name);
                intent.putExtra(DalvarelConstants.ARG_WEB_URL, banner.webUrl);
                break;
        }
        if (intent != null) {
            fragment.startActivity(intent);
        }
    }

    public static void openImageSelector(Activity activity, int requestCode) {
        // The picker opens only when the permission callback reports permit; otherwise the user
        // sees the permission-failed toast.
        PermissionUtils.requestForImageSelection(activity, permit -> {
            if (permit) {
                tryOpenImageSelector(activity, requestCode);
            } else {
                promptRequestPermissionsFailed(activity);
            }
        });
    }

    public static void tryOpenImageSelector(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ChooseMediaActivity.class);
        intent.putExtra(DalvarelConstants.ARG_REQUIRE_MEDIA, DalvarelConstants.MEDIA_IMAGE);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openImageSelector(Fragment fragment, int requestCode) {
        // The host activity is read before the request, because the permission API and the failure
        // toast need an Activity. The picker is started from the fragment so its result goes to
        // the fragment's onActivityResult.
        FragmentActivity activity = fragment.getActivity();
        PermissionUtils.requestForImageSelection(activity, permit -> {
            if (permit) {
                tryOpenImageSelector(fragment, requestCode);
            } else {
                promptRequestPermissionsFailed(activity);
            }
        });
    }

    public static void tryOpenImageSelector(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ChooseMediaActivity.class);
        intent.putExtra(DalvarelConstants.ARG_REQUIRE_MEDIA, DalvarelConstants.MEDIA_IMAGE);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void openVideoSelector(Activity activity, int requestCode) {
        PermissionUtils.requestForImageSelection(activity, permit -> {
            if (permit) {
                tryOpenVideoSelector(activity, requestCode);
            } else {
                promptRequestPermissionsFailed(activity);
            }
        });
    }

    public static void tryOpenVideoSelector(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ChooseMediaActivity.class);
        intent.putExtra(DalvarelConstants.ARG_REQUIRE_MEDIA, DalvarelConstants.MEDIA_VIDEO);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openVideoSelector(Fragment fragment, int requestCode) {
        FragmentActivity activity = fragment.getActivity();
        PermissionUtils.requestForImageSelection(activity, permit -> {
            if (permit) {
                tryOpenVideoSelector(fragment, requestCode);
            } else {
                promptRequestPermissionsFailed(activity);
            }
        });
    }

    public static void tryOpenVideoSelector(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ChooseMediaActivity.class);
        intent.putExtra(DalvarelConstants.ARG_REQUIRE_MEDIA, DalvarelConstants.MEDIA_VIDEO);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static String getMediaPath(Intent intent) {
        if (intent == null) {
            return null;
        }
        // Returns null when the result intent carries no ARG_MEDIA_PATH extra.
        return intent.getStringExtra(DalvarelConstants.ARG_MEDIA_PATH);
    }

    public static void promptRequestPermissionsFailed(Activity activity) {
        ToastUtils.showToast(activity, R.string.tip_request_permissions_failed);
    }

    public static String createDownloadLink() {
        return DOWNLOAD_URL;
    }

    public static String createShareAgencyLink(String orgId) {
        // Values are inserted into the query string as-is, without URL encoding; e.g. datetime
        // "d", userId "u", orgId "o" give "...institution.html?datetime=d&userId=u&orgId=o".
        String userId = DalvarelInjection.provideDalvarelDataSource().getUserId();
        String datetime = DateTimeUtils.currentDateString();
        return String.format(SHARE_AGENCY, datetime, userId, orgId);
    }

    public static String createShareTeacherLink(String teacherId) {
        String userId = DalvarelInjection.provideDalvarelDataSource().getUserId();
        String datetime = DateTimeUtils.currentDateString();
        return String.format(SHARE_TEACHER, datetime, userId, teacherId);
    }

    public static String createShareRecruitInfoLink(String employmentId) {
        String userId = DalvarelInjection.provideDalvarelDataSource().getUserId();
        String datetime = DateTimeUtils.currentDateString();
        return String.format(SHARE_RECRUIT, datetime, userId, employmentId);
    }

    public static String createShareApplicationLink(String teacherId) {
        String userId = DalvarelInjection.provideDalvarelDataSource().getUserId();
        String datetime = DateTimeUtils.currentDateString();
        return String.format(SHARE_APPLICATION, datetime, userId, teacherId);
    }

    public static void loadImageUrl(Activity context, String imageUrl, ImageView into) {
        loadImageUrl(context, imageUrl, into, null);
    }

    public static void loadImageUrl(Fragment context, String imageUrl, ImageView into) {
        loadImageUrl(context, imageUrl, into, null);
    }

    public static void loadCircleImageUrl(Activity context, String imageUrl, ImageView into) {
        loadImageUrl(context, imageUrl, into, new CircleImageTransformation());
    }

    public static void loadCircleImageUrl(Fragment context, String imageUrl, ImageView into) {
        loadImageUrl(context, imageUrl, into, new CircleImageTransformation());
    }

    public static void loadRoundedImageUrl(Activity context, String imageUrl, ImageView into) {
        loadImageUrl(context, imageUrl, into, new RoundedCornersTransformation());
    }

    public static void loadRoundedImageUrl(Fragment context, String imageUrl, ImageView into) {
        loadImageUrl(context, imageUrl, into, new RoundedCornersTransformation());
    }

    public static void loadImageUrl(Activity context, String imageUrl, ImageView into, BitmapTransformation transformation) {
        // Glide.with(Activity) ties the request to that activity's lifecycle. A null
        // transformation loads the image untransformed; otherwise bitmapTransform applies the
        // given crop, such as circle or rounded corners.
        RequestBuilder<Drawable> request = Glide.with(context).load(imageUrl);
        if (transformation != null) {
            request = request.apply(RequestOptions.bitmapTransform(transformation));
        }
        request.into(into);
    }

    public static void loadImageUrl(Activity context, Uri imageUrl, ImageView into, BitmapTransformation transformation) {
        RequestBuilder<Drawable> request = Glide.with(context).load(imageUrl);
        if (transformation != null) {
            request = request.apply(RequestOptions.bitmapTransform(transformation));
        }
        request.into(into);
    }

    public static void loadImageUrl(Fragment context, String imageUrl, ImageView into, BitmapTransformation transformation) {
        // Glide.with(Fragment) ties the request to the fragment's lifecycle rather than the
        // activity's.
        RequestBuilder<Drawable> request = Glide.with(context).load(imageUrl);
        if (transformation != null) {
            request = request.apply(RequestOptions.bitmapTransform(transformation));
        }
        request.into(into);
    }

    public static void loadImageUrl(Context context, String imageUrl, ImageView into, BitmapTransformation transformation) {
        RequestBuilder<Drawable> request = Glide.with(context).load(imageUrl);
        if (transformation != null) {
            request = request.apply(RequestOptions.bitmapTransform(transformation));
        }
        request.into(into);
    }

    public static void loadImageUrl(Fragment context, Uri imageUrl, ImageView into, BitmapTransformation transformation) {
        RequestBuilder<Drawable> request = Glide.with(context).load(imageUrl);
        if (transformation != null) {
            request = request.apply(RequestOptions.bitmapTransform(transformation));
        }
        request.into(into);
    }

    public static void loadImageUrl(Context context, Uri imageUrl, ImageView into, BitmapTransformation transformation) {
        RequestBuilder<Drawable> request = Glide.with(context).load(imageUrl);
        if (transformation != null) {
            request = request.apply(RequestOptions.bitmapTransform(transformation));
        }
        request.into(into);
    }

    static Observable<Spanned> fromHtml(String html) {
        // Emits exactly one Spanned and then completes. Parsing runs on the io scheduler because
        // the ImageGetter fetches every img source synchronously over the network; results are
        // delivered on the ui scheduler.
        return Observable.<Spanned>create(e -> {
            e.onNext(Html.fromHtml(html, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    Drawable drawable = null;
                    try {
                        URL url = new URL(source);
                        InputStream stream = url.openStream();
                        drawable = Drawable.createFromStream(stream, ""); // 获取网路图片
                        closeQuietly(stream);
                        // Bounds are set to the intrinsic size so the image span has a size to
                        // draw. Any exception while fetching or decoding returns null for that
                        // image only, and parsing continues.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                    return drawable;
                }
            }, null));
            e.onComplete();
        })
                .subscribeOn(DalvarelInjection.provideSchedulerProvider().io())
                .observeOn(DalvarelInjection.provideSchedulerProvider().ui());
    }

    public static String createHtmlData(String data) {
        // Wraps the fragment in a full UTF-8 document whose style stretches every img to the full
        // width with proportional height.
        return "<!DOCTYPE html><html>"
                + "  <head>"
                + "    <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge,chrome=1\">"
                + "    <meta http-equiv=\"content-type\" content=\"text/html;charset=utf-8\">"
                + "    <style type=\"text/css\">img{background-size:contain|cover;width:100%;height:auto;}</style>"
                + "  </head>"
                + "  <body>"
                + data
                + "</body>"
                + "</html>";
    }

    public static void loadHtmlData(WebView webView, String html) {
        String data = createHtmlData(html);
        // loadData reads the string as URL-encoded, so literal '%' and '#' must be escaped. '%' is
        // replaced first; otherwise the '%' in the inserted "%23" would be escaped again, e.g.
        // "50%" becomes "50%25".
        webView.loadData(data.replace("%", "%25").replace("#", "%23"), "text/html", "UTF-8");
    }

    public static void makeCall(Context context, String contact) {
        if (TextUtils.isEmpty(contact)) {
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in. FLAG_ACTIVITY_NEW_TASK lets
        // a non-Activity context start it. Empty or null contact does nothing.
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact));
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(phoneIntent);
    }

    /**
     * Always returns a new mutable list, never null; null items are dropped and the rest keep the
     * collection's iteration order.
     */
    public static <Item> List<Item> toNoneNullList(Collection<Item> collection) {
        List<Item> result;
        if (collection == null || collection.isEmpty()) {
            result = new ArrayList<>(0);
        } else {
            result = new ArrayList<>(collection.size());
            for (Item item : collection) {
                if (item == null) {
                    continue;
                }
                result.add(item);
            }
        }
        return result;
    }

}
