/*
 * Implements the data source by forwarding each call to a RemoteDataSource and adding client state
 * on top. Sign-in results and the user profile are kept in two AtomicReferences and mirrored as
 * JSON in preferences, so the constructor can restore the session and push the token back into the
 * remote source. Area, city, category and news category lists are cached in memory after their
 * first successful load. Calls that need a session pass through detectAccessException, which
 * clears the token, both references and the stored JSON when the server answers HTTP 401. Every
 * other call is forwarded untouched.
 */
package com.dalvarel.app.data.source;

import android.app.Application;
import android.text.TextUtils;

import com.dalvarel.app.data.ATag;
import com.dalvarel.app.data.Agency;
import com.dalvarel.app.data.AgencyTeacher;
import com.dalvarel.app.data.Area;
import com.dalvarel.app.data.Auth;
import com.dalvarel.app.data.Banner;
import com.dalvarel.app.data.Certify;
import com.dalvarel.app.data.Comment;
import com.dalvarel.app.data.Commission;
import com.dalvarel.app.data.Contact;
import com.dalvarel.app.data.Coupon;
import com.dalvarel.app.data.Course;
import com.dalvarel.app.data.DictItem;
import com.dalvarel.app.data.Feedback;
import com.dalvarel.app.data.HomePage;
import com.dalvarel.app.data.Invite;
import com.dalvarel.app.data.News;
import com.dalvarel.app.data.Notice;
import com.dalvarel.app.data.Order;
import com.dalvarel.app.data.Point;
import com.dalvarel.app.data.Points;
import com.dalvarel.app.data.PrePay;
import com.dalvarel.app.data.Protocol;
import com.dalvarel.app.data.Refund;
import com.dalvarel.app.data.Report;
import com.dalvarel.app.data.Search;
import com.dalvarel.app.data.Share;
import com.dalvarel.app.data.User;
import com.dalvarel.app.data.UserBank;
import com.dalvarel.app.data.UserInfo;
import com.dalvarel.app.data.Wallet;
import com.dalvarel.app.data.source.remote.RemoteDataSource;
import com.dalvarel.lib.DalvarelService;
import com.dalvarel.lib.util.PrefsUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.HttpException;

public class DalvarelRepository implements DalvarelDataSource {

    /**
     * CACHE_USER_BASIC holds the User JSON written by userGetInfo, and CACHE_USER_TOKEN holds the
     * Auth JSON written on sign-in. Both are read back in loadCachedData and overwritten with null
     * on sign-out or a 401.
     */
    public static final String CACHE_USER_BASIC = "repo-cache-user-basic";
    public static final String CACHE_USER_VISITOR = "repo-cache-user-visitor";
    public static final String CACHE_USER_TEACHER = "repo-cache-user-teacher";
    public static final String CACHE_USER_TOKEN = "repo-cache-user-token";

    /**
     * The remote source that every call is forwarded to. It is assigned once, in the constructor.
     */
    private DalvarelDataSource dataSource;

    /**
     * In-memory caches, where null means not yet loaded. Nothing in this class resets them to
     * null, so once filled they last as long as this repository.
     */
    private List<Area> chinaAreaList;
    private List<Area> chinaCityList;
    private List<ATag> categories;
    private List<ATag> newsCategories;

    /**
     * The current session and user. Sign-in, userGetInfo, signOut and the 401 handler write them;
     * getAuth and getUser read them.
     */
    private AtomicReference<Auth> authRef = new AtomicReference<>();
    private AtomicReference<User> userRef = new AtomicReference<>();

    /**
     * Converts Auth and User to and from the stored preference strings. Pretty printing only
     * changes the layout of the stored text.
     */
    private Gson gson = new GsonBuilder().setPrettyPrinting().create();

    public DalvarelRepository(Application context, boolean debug) {
        // dataSource has to exist before loadCachedData runs, because restoring a cached token
        // calls setupToken, which forwards to dataSource.
        DalvarelService service = DalvarelService.initialize(context);

        dataSource = new RemoteDataSource(service);

        loadCachedData();
    }

    /**
     * Restores the session from preferences, skipping any value that is null or empty. The user
     * and the token are restored independently. A cached token with no cached user therefore makes
     * isLoggedIn() true while getUserId() returns null.
     */
    private void loadCachedData() {
        String json;

        json = PrefsUtils.getString(CACHE_USER_BASIC);
        if (!TextUtils.isEmpty(json)) {
            User user = gson.fromJson(json, User.class);
            if (user != null) {
                userRef.set(user);
            }
        }

        json = PrefsUtils.getString(CACHE_USER_TOKEN);
        if (!TextUtils.isEmpty(json)) {
            Auth auth = gson.fromJson(json, Auth.class);
            if (auth != null) {
                // authRef is set before the token reaches the remote source, so getToken and
                // dataSource agree once this returns.
                authRef.set(auth);
                setupToken(auth.token);
            }
        }
    }

    /**
     * Applies a sign-in as a side effect of each emitted Auth: it saves the Auth's JSON, stores it
     * in authRef, passes its token to the remote source, then re-emits the Auth unchanged. None of
     * this runs until the Observable is subscribed. An error from the wrapped call passes through
     * and leaves the stored state as it was.
     */
    private Observable<Auth> wrapSignInObservable(Observable<Auth> observable) {
        return observable.flatMap(auth -> {
            String json = gson.toJson(auth);
            if (!TextUtils.isEmpty(json)) {
                PrefsUtils.putString(CACHE_USER_TOKEN, json);
            }

            authRef.set(auth);

            setupToken(auth.token);

            return Observable.just(auth);
        });
    }

    /**
     * Logged in means only that a non-empty token is held; the cached User is not checked.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    public String getUserId() {
        User user = getUser();
        return user != null ? user.id : null;
    }

    public String getToken() {
        Auth auth = getAuth();
        return auth != null ? auth.token : null;
    }

    public Auth getAuth() {
        return authRef.get();
    }

    public User getUser() {
        return userRef.get();
    }

    public void setupToken(String token) {
        dataSource.setupToken(token);
    }

    public Observable<Contact> appGetContact() {
        return dataSource.appGetContact();
    }

    public Observable<HomePage> appGetHomePage() {
        return dataSource.appGetHomePage();
    }

    /**
     * Caches the first loaded list and returns that same instance on later calls, so changes a
     * caller makes to it also show up in later results.
     */
    public Observable<List<Area>> appGetAreaList() {
        if (chinaAreaList != null) {
            return Observable.just(chinaAreaList);
        }

        // When exactly one node comes back, it is treated as a root: its children become the list
        // and their parentId is cleared. For example, [root{children:[A, B]}] is cached and
        // emitted as [A, B], both with a null parent, while a two-node result is cached as it is.
        // An empty result goes through the else branch and is cached as an empty list.
        return dataSource.appGetAreaList().map(list -> {
            if (list.size() == 1) {
                chinaAreaList = list.get(0).getChildren();
                for (Area area : chinaAreaList) {
                    area.setParentId(null);
                }
            } else {
                chinaAreaList = list;
            }
            return chinaAreaList;
        });
    }

    public Observable<List<Area>> appGetCityList() {
        if (chinaCityList != null) {
            return Observable.just(chinaCityList);
        }

        // doAfterNext stores the list only after it has been delivered. A failed load leaves the
        // field null, so the next call tries again. A second call made before the first emission
        // also goes to the remote source.
        return dataSource.appGetCityList().doAfterNext(list -> chinaCityList = list);
    }

    @Override
    public Observable<List<Area>> appHotCityList(List<Area> cityList) {
        return dataSource.appHotCityList(cityList);
    }

    @Override
    public Observable<List<String>> appHotKeywords() {
        return dataSource.appHotKeywords();
    }

    public Observable<List<ATag>> appGetCategories() {
        if (categories != null) {
            return Observable.just(categories);
        }

        // Cached the same way as the city list, so a failed load is retried on the next call.
        return dataSource.appGetCategories().doAfterNext(list -> categories = list);
    }

    public Observable<String> appGetCaptcha(String mobile) {
        return dataSource.appGetCaptcha(mobile);
    }

    public Observable<List<DictItem>> appGetDictItemList(String item) {
        return dataSource.appGetDictItemList(item);
    }

    public Observable<List<String>> appGetEduList() {
        return dataSource.appGetEduList();
    }

    public Observable<List<String>> appGetMajorList() {
        return dataSource.appGetMajorList();
    }

    public Observable<List<String>> appGetBusinessList() {
        return dataSource.appGetBusinessList();
    }

    public Observable<List<Notice>> appGetNoticeList(int page, int size) {
        // Notice calls need a session, so a 401 from any of them clears the local session.
        return detectAccessException(dataSource.appGetNoticeList(page, size));
    }

    public Observable<Long> appGetNoticeUnreadCount() {
        return detectAccessException(dataSource.appGetNoticeUnreadCount());
    }

    public Observable<Boolean> appSetNoticeReadMark(String noticeId) {
        return detectAccessException(dataSource.appSetNoticeReadMark(noticeId));
    }

    public Observable<Boolean> appSetAllNoticeReadMark() {
        return detectAccessException(dataSource.appSetAllNoticeReadMark());
    }

    @Override
    public Observable<List<ATag>> newsCategories() {
        if (newsCategories != null) {
            return Observable.just(newsCategories);
        }

        // Cached like appGetCategories, but in its own field, so the news categories and the
        // course categories never replace each other.
        return dataSource.newsCategories().doAfterNext(list -> newsCategories = list);
    }

    @Override
    public Observable<List<News>> newsList(int page, int size, String categoryId) {
        // News calls are not wrapped, so a 401 from them leaves the session in place.
        return dataSource.newsList(page, size, categoryId);
    }

    @Override
    public Observable<News> newsDetail(String newsId) {
        return dataSource.newsDetail(newsId);
    }

    public Observable<List<ATag>> homeATagList() {
        return dataSource.homeATagList();
    }

    public Observable<List<Banner>> homeBannerList() {
        return dataSource.homeBannerList();
    }

    public Observable<Auth> signInPassword(String mobile, String password) {
        return wrapSignInObservable(dataSource.signInPassword(mobile, password));
    }

    public Observable<Auth> signInCaptcha(String mobile, String captcha) {
        return wrapSignInObservable(dataSource.signInCaptcha(mobile, captcha));
    }

    public Observable<Boolean> signOut() {
        // Signs out on the client only, with no server call. The order is: token in the remote
        // source, both references, then both stored JSON entries. Observable.create runs nothing
        // until subscription, so a caller has to subscribe for the sign-out to happen; it then
        // emits true and completes.
        return Observable.create(emitter -> {

            setupToken(null);

            authRef.set(null);
            userRef.set(null);

            PrefsUtils.putString(CACHE_USER_BASIC, null);
            PrefsUtils.putString(CACHE_USER_TOKEN, null);

            emitter.onNext(true);
            emitter.onComplete();
        });
    }

    public Observable<Auth> weChatAuth(String code) {
        return wrapSignInObservable(dataSource.weChatAuth(code));
    }

    public Observable<Boolean> bindMobile(String mobile, String captcha) {
        // Unlike the sign-in calls, binding or changing the mobile returns only a Boolean and
        // leaves the stored Auth unchanged.
        return detectAccessException(dataSource.bindMobile(mobile, captcha));
    }

    public Observable<Auth> forgotPassword(String mobile, String captcha, String password) {
        // Goes through the sign-in wrapper, so a successful password reset replaces the current
        // session with the returned Auth.
        return wrapSignInObservable(dataSource.forgotPassword(mobile, captcha, password));
    }

    public Observable<Boolean> changeMobile(String mobile, String captcha) {
        return detectAccessException(dataSource.changeMobile(mobile, captcha));
    }

    public Observable<User> userGetInfo() {
        // After each User is delivered, its JSON is saved first and then userRef is updated;
        // getUser and getUserId read userRef. The 401 wrapper is outside this step, so an
        // unauthorized answer emits nothing here and the reset runs instead.
        return detectAccessException(dataSource.userGetInfo().doAfterNext(user -> {
            String json = gson.toJson(user);
            if (!TextUtils.isEmpty(json)) {
                PrefsUtils.putString(CACHE_USER_BASIC, json);
            }

            userRef.set(user);
        }));
    }

    public Observable<UserInfo> userGetDetail() {
        return detectAccessException(dataSource.userGetDetail());
    }

    public Observable<Boolean> userEditDetail(UserInfo userInfo) {
        return detectAccessException(dataSource.userEditDetail(userInfo));
    }

    public Observable<List<Course>> userCollectCourseList() {
        return detectAccessException(dataSource.userCollectCourseList());
    }

    public Observable<List<Agency>> userCollectAgencyList() {
        return detectAccessException(dataSource.userCollectAgencyList());
    }

    public Observable<Boolean> userDoCollect(User.Type targetType, String targetId) {
        return detectAccessException(dataSource.userDoCollect(targetType, targetId));
    }

    public Observable<Wallet> userWallet() {
        return detectAccessException(dataSource.userWallet());
    }

    public Observable<List<Commission>> userCommissionList(int page, int size) {
        return detectAccessException(dataSource.userCommissionList(page, size));
    }

    public Observable<List<Commission>> userWithdrawList(int page, int size) {
        return detectAccessException(dataSource.userWithdrawList(page, size));
    }

    public Observable<UserBank> userGetBankInfo() {
        return detectAccessException(dataSource.userGetBankInfo());
    }

    public Observable<Boolean> userEditBankInfo(String realName, String bankCode) {
        return detectAccessException(dataSource.userEditBankInfo(realName, bankCode));
    }

    public Observable<Boolean> userWithdraw(String amount) {
        return detectAccessException(dataSource.userWithdraw(amount));
    }

    @Override
    public Observable<Points> userPoints() {
        return detectAccessException(dataSource.userPoints());
    }

    @Override
    public Observable<List<Point>> userPointList(int page, int size) {
        return detectAccessException(dataSource.userPointList(page, size));
    }

    @Override
    public Observable<Boolean> userUnCollect(User.Type targetType, String targetId) {
        return detectAccessException(dataSource.userUnCollect(targetType, targetId));
    }

    @Override
    public Observable<List<Report>> blackItemList(int page, int size, User.Type type, String keyword) {
        return detectAccessException(dataSource.blackItemList(page, size, type, keyword));
    }

    @Override
    public Observable<Report> blackDetail(String id) {
        return detectAccessException(dataSource.blackDetail(id));
    }

    @Override
    public Observable<List<Report>> blackReportList(int page, int size) {
        return detectAccessException(dataSource.blackReportList(page, size));
    }

    @Override
    public Observable<List<String>> reportTypeList(User.Type userType) {
        return detectAccessException(dataSource.reportTypeList(userType));
    }

    @Override
    public Observable<Boolean> reportSubmit(String name, String phone, String userType, String reportType, String beReport, String incidentSite, long incidentTime, String content, String image, String video) {
        return detectAccessException(dataSource.reportSubmit(name, phone, userType, reportType, beReport, incidentSite, incidentTime, content, image, video));
    }

    public Observable<List<Certify>> teacherCertifyList(int page, int size) {
        return detectAccessException(dataSource.teacherCertifyList(page, size));
    }

    public Observable<Certify> teacherCertifyDetail(String certifyId) {
        return detectAccessException(dataSource.teacherCertifyDetail(certifyId));
    }

    public Observable<Boolean> teacherCertify(Certify certify) {
        return detectAccessException(dataSource.teacherCertify(certify));
    }

    @Override
    public Observable<List<Coupon>> ticketList(int page, int size) {
        return detectAccessException(dataSource.ticketList(page, size));
    }

    public Observable<List<Course>> courseList(int page, int size, Search search) {
        // Course, agency and protocol calls are not wrapped, so they can run without a session,
        // and a 401 from them does not reset it.
        return dataSource.courseList(page, size, search);
    }

    public Observable<Course> courseDetail(String courseId) {
        return dataSource.courseDetail(courseId);
    }

    public Observable<List<Course>> courseHotList(String agencyId, String courseId) {
        return dataSource.courseHotList(agencyId, courseId);
    }

    public Observable<List<Comment>> courseCommentList(String courseId, int page, int size) {
        return dataSource.courseCommentList(courseId, page, size);
    }

    public Observable<List<Agency>> agencyList(int page, int size, Search search) {
        return dataSource.agencyList(page, size, search);
    }

    public Observable<Agency> agencyDetail(String agencyId) {
        return dataSource.agencyDetail(agencyId);
    }

    public Observable<AgencyTeacher> agencyTeacherDetail(String teacherId) {
        return dataSource.agencyTeacherDetail(teacherId);
    }

    public Observable<Protocol> agencyAssurance() {
        return dataSource.agencyAssurance();
    }

    public Observable<Protocol> agencyVipRights() {
        return dataSource.agencyVipRights();
    }

    public Observable<Protocol> pointsProtocol() {
        return dataSource.pointsProtocol();
    }

    public Observable<Protocol> serviceProtocol() {
        return dataSource.serviceProtocol();
    }

    public Observable<Protocol> privacyProtocol() {
        return dataSource.privacyProtocol();
    }

    public Observable<Protocol> blacklistProtocol() {
        return dataSource.blacklistProtocol();
    }

    public Observable<List<Order>> orderList(int page, int size, String status) {
        return detectAccessException(dataSource.orderList(page, size, status));
    }

    public Observable<Order> orderDetail(String orderId) {
        return detectAccessException(dataSource.orderDetail(orderId));
    }

    public Observable<List<Coupon>> orderCouponList(String orderPrice) {
        return detectAccessException(dataSource.orderCouponList(orderPrice));
    }

    public Observable<PrePay> orderCreate(String courseId, String couponId, String payWay) {
        // payWay is forwarded unchanged as the data source's payType.
        return detectAccessException(dataSource.orderCreate(courseId, couponId, payWay));
    }

    public Observable<PrePay> orderPay(String orderId, String payWay) {
        return detectAccessException(dataSource.orderPay(orderId, payWay));
    }

    public Observable<List<String>> orderRefundReasons() {
        return detectAccessException(dataSource.orderRefundReasons());
    }

    public Observable<Boolean> orderRefund(String orderId, String reason, String description, List<String> images) {
        return detectAccessException(dataSource.orderRefund(orderId, reason, description, images));
    }

    public Observable<Refund> orderRefundProgress(String orderId) {
        return detectAccessException(dataSource.orderRefundProgress(orderId));
    }

    public Observable<Boolean> orderDelete(String orderId) {
        return detectAccessException(dataSource.orderDelete(orderId));
    }

    public Observable<Boolean> orderComment(String orderId, int star, String comment) {
        return detectAccessException(dataSource.orderComment(orderId, star, comment));
    }

    public Observable<String> upload(File file) {
        // Uploads are wrapped too, so a 401 while uploading a refund image clears the session
        // before orderRefund is even called.
        return detectAccessException(dataSource.upload(file));
    }

    @Override
    public Observable<List<String>> feedbackTypeList() {
        // Feedback calls are not wrapped, while courseShare and appInvite below are.
        return dataSource.feedbackTypeList();
    }

    @Override
    public Observable<Boolean> feedbackSubmit(Feedback feedback) {
        return dataSource.feedbackSubmit(feedback);
    }

    @Override
    public Observable<Share> courseShare(String courseId) {
        return detectAccessException(dataSource.courseShare(courseId));
    }

    @Override
    public Observable<Invite> appInvite() {
        return detectAccessException(dataSource.appInvite());
    }

    private <Data> Observable<Data> detectAccessException(Observable<Data> observable) {
        // Adds a side effect on errors only: doOnError runs the reset and then passes the same
        // error on, so subscribers still see the failure. The reset happens only for a retrofit
        // HttpException with status 401. Network errors, other status codes and non-HTTP
        // exceptions pass through and leave the state untouched. The reset repeats signOut step
        // for step but emits nothing of its own.
        return observable.doOnError(throwable -> {
            if (throwable instanceof HttpException) {
                HttpException ex = (HttpException) throwable;
                // 401 需要重新登录
                if (ex.code() == 401) {
                    setupToken(null);

                    authRef.set(null);
                    userRef.set(null);

                    PrefsUtils.putString(CACHE_USER_BASIC, null);
                    PrefsUtils.putString(CACHE_USER_TOKEN, null);
                }
            }
        });
    }
}
