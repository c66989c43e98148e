/*
 * Shared constants: mode codes, sort keys with display names, channel and payment codes, prices,
 * preference and argument key strings, and media types. It holds no logic; changing a value
 * changes what every user of that constant sees.
 */
package com.dalvarel.app;

public final class DalvarelConstants {
    /**
     * List modes 1 and 2 are distinct ints, so either can be told apart when passed on.
     */
    public static final int LIST_MODE_HISTORY = 1;
    public static final int LIST_MODE_COLLECT = 2;

    /**
     * Sign-in modes run 0, 1, 2 consecutively.
     */
    public static final int SIGN_IN_PASSWORD = 0;
    public static final int SIGN_IN_CAPTCHA = 1;
    public static final int SIGN_IN_FORGET_PASSWORD = 2;

    // 搜索
    public static final int SEARCH_MODE_INFO = 1;
    public static final int SEARCH_MODE_WORK = 2;

    /**
     * 排序方式
     */
    public static final String SORT_NONE = "sort_none";          // 按智能排序
    public static final String SORT_SCORE = "sort_score";        // 按好评排序
    public static final String SORT_SALES = "sort_sales";        // 按人气排序

    /**
     * Key arrays and name arrays share index order: 0 is SORT_NONE with SORT_NONE_NAME, 1 is score
     * and 2 is sales. Reordering one array without the other pairs keys with the wrong names.
     */
    public static final String[] SORT_FOR_AGENCY = new String[]{SORT_NONE, SORT_SCORE, SORT_SALES};
    public static final String[] SORT_FOR_COURSE = new String[]{SORT_NONE, SORT_SCORE, SORT_SALES};

    public static final String SORT_NONE_NAME = "按智能排序";
    public static final String SORT_SCORE_NAME = "按好评排序";
    public static final String SORT_SALES_NAME = "按人气排序";

    /**
     * The agency and course arrays hold the same three entries in the same positions as their key
     * arrays.
     */
    public static final String[] SORT_NAME_FOR_AGENCY = new String[]{SORT_NONE_NAME, SORT_SCORE_NAME, SORT_SALES_NAME};
    public static final String[] SORT_NAME_FOR_COURSE = new String[]{SORT_NONE_NAME, SORT_SCORE_NAME, SORT_SALES_NAME};

    /**
     * Channel codes are the strings "1" to "3", not ints, so they must be compared with equals.
     */
    public static final String CHANNEL_WEIXIN = "1";
    public static final String CHANNEL_WEIBO = "2";
    public static final String CHANNEL_QQ = "3";

    // 支付方式
    public static final int PAYMENT_WECHAT = 0;
    /**
     * Payment codes are 0 and 1.
     */
    public static final int PAYMENT_ALIPAY = 1;

    /**
     * Prices are plain longs with no unit stated here.
     */
    public static final long PUBLISH_PRICE = 300;
    public static final long BLACKLIST_PRICE = 500;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 milliseconds.
     */
    public static final long ONE_DAY_IN_MILLIS = 86400000;

    // Bugly
    public static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";

    //For WeChat
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WX_PARTNER_ID = "YOUR_WECHAT_PARTNER_ID";

    // 七牛云存储(Qiniu)相关
    public static final String KEY_UPLOAD_TOKEN = "upload-token";
    public static final String KEY_UPLOAD_TOKEN_TIME = "upload-token-time";

    public static final String KEY_SYSTEM_RESOURCES_TIME = "system-resources-time";
    /**
     * Its string value starts with "searchAgency" rather than following the constant name, so
     * callers should use the constant rather than a typed string.
     */
    public static final String KEY_SEARCH_FILTERS_TIME = "searchAgency-filters-time";

    // For data types
    public static final String ARG_AGENCY_BRIEF = "agency-brief";
    public static final String ARG_BLACK_JSON = "black-item-json";
    public static final String ARG_BLACK_DATA = "black-item-data";
    public static final String ARG_COURSE_DATA = "course-item-data";
    public static final String ARG_WALLET_DATA = "wallet-data";
    public static final String ARG_THIRD_USER_INFO = "third-user-info";
    public static final String ARG_TEACHER_CARD = "teacher-card";
    public static final String ARG_NOTICE_DATA = "notice-data";
    public static final String ARG_ORDER_PAY_RESULT = "order-pay-data";
    public static final String ARG_ORDER_REFUND_RESULT = "order-refund-data";
    // For others
    public static final String ARG_BACK_TO_MAIN = "back-to-main";
    /**
     * The ARG_ values serve only as keys; they carry no meaning beyond being distinct from each
     * other.
     */
    public static final String ARG_SIGN_IN_MODE = "sign-in-mode";
    public static final String ARG_CATEGORY_IDS = "category-id-array";
    public static final String ARG_USER_TYPE = "user-type";
    public static final String ARG_USER_ID = "user-id";
    public static final String ARG_AGENCY_ID = "agency-id";
    public static final String ARG_TEACHER_ID = "teacher-id";
    public static final String ARG_COURSE_ID = "course-id";
    public static final String ARG_LIST_MODE = "list-mode";
    public static final String ARG_ORDER_ID = "order-id";
    public static final String ARG_ORDER_OID = "order-oid";
    public static final String ARG_ORDER_PRICE = "order-price";
    public static final String ARG_RECRUIT_INFO = "recruit-info";
    public static final String ARG_PURCHASE_PRICE = "purchase-price";
    public static final String ARG_MAJOR = "teacher-major";
    public static final String ARG_MAJOR_ID = "teacher-major-id";
    public static final String ARG_TARGET_POI = "amap-poi";
    public static final String ARG_REQUIRE_MEDIA = "require-media";
    // For Media
    public static final int MEDIA_IMAGE = 1;
    public static final int MEDIA_VIDEO = 2;
    public static final String ARG_MEDIA_PATH = "media-path";
    // For web pages
    public static final String ARG_WEB_NEWS_ID = "web-news-id";
    public static final String ARG_WEB_TITLE = "web-title";
    public static final String ARG_WEB_URL = "web-url";
    public static final String ARG_APPLICATION = "application";

    public static final String DOWNLOAD_URL = "http://media-bucket.example/";
}
