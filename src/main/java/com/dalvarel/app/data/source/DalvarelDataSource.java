/*
 * Declares the app's server calls as RxJava Observables, plus setupToken for the session token.
 * DalvarelRepository implements it by forwarding to a RemoteDataSource and adds in-memory caches,
 * a persisted session and a reset when a call fails with HTTP 401. In the repository, setupToken
 * receives the cached token at startup, the new token after each sign-in-style call, and null on
 * sign-out or a 401. Paged list calls take a page number and a page size as ints; single-item
 * lookups take string ids.
 */
package com.dalvarel.app.data.source;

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

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

public interface DalvarelDataSource {

    /**
     * Takes the token that later calls use. The repository passes null to drop the session, so an
     * implementation has to accept null here.
     */
    void setupToken(String token);

    Observable<Contact> appGetContact();

    Observable<HomePage> appGetHomePage();

    /**
     * The repository treats a one-element result as a single root node and keeps only that node's
     * children. An implementation may therefore return either a flat list or one wrapping node.
     */
    Observable<List<Area>> appGetAreaList();

    Observable<List<Area>> appGetCityList();

    /**
     * Takes a list of cities as input rather than loading one itself, and emits Area items in
     * return.
     */
    Observable<List<Area>> appHotCityList(List<Area> cityList);

    Observable<List<String>> appHotKeywords();

    Observable<List<ATag>> appGetCategories();

    /**
     * Takes only the mobile. signInCaptcha, bindMobile, forgotPassword and changeMobile each take
     * a mobile together with a captcha.
     */
    Observable<String> appGetCaptcha(String mobile);

    Observable<List<DictItem>> appGetDictItemList(String item);

    Observable<List<String>> appGetEduList();

    Observable<List<String>> appGetMajorList();

    Observable<List<String>> appGetBusinessList();

    /**
     * page and size select one page of notices. Every paged list call in this interface takes the
     * same two ints, and courseCommentList takes them after its id.
     */
    Observable<List<Notice>> appGetNoticeList(int page, int size);

    Observable<Long> appGetNoticeUnreadCount();

    Observable<Boolean> appSetNoticeReadMark(String noticeId);

    Observable<Boolean> appSetAllNoticeReadMark();

    Observable<List<ATag>> newsCategories();

    Observable<List<News>> newsList(int page, int size, String categoryId);

    Observable<News> newsDetail(String newsId);

    Observable<List<ATag>> homeATagList();

    Observable<List<Banner>> homeBannerList();

    /**
     * signInPassword, signInCaptcha, weChatAuth and forgotPassword all emit an Auth. The
     * repository stores each emitted Auth and applies its token, so all four replace the current
     * session.
     */
    Observable<Auth> signInPassword(String mobile, String password);

    Observable<Auth> signInCaptcha(String mobile, String captcha);

    /**
     * DalvarelRepository handles this itself by clearing its local session state, and never
     * forwards it to the source it wraps.
     */
    Observable<Boolean> signOut();

    Observable<Auth> weChatAuth(String code);

    Observable<Boolean> bindMobile(String mobile, String captcha);

    Observable<Auth> forgotPassword(String mobile, String captcha, String password);

    Observable<Boolean> changeMobile(String mobile, String captcha);

    Observable<User> userGetInfo();

    Observable<UserInfo> userGetDetail();

    Observable<Boolean> userEditDetail(UserInfo userInfo);

    Observable<List<Course>> userCollectCourseList();

    Observable<List<Agency>> userCollectAgencyList();

    /**
     * Takes the same target type and id pair as userUnCollect, so the two calls undo each other.
     */
    Observable<Boolean> userDoCollect(User.Type targetType, String targetId);

    Observable<Wallet> userWallet();

    Observable<List<Commission>> userCommissionList(int page, int size);

    Observable<List<Commission>> userWithdrawList(int page, int size);

    Observable<UserBank> userGetBankInfo();

    Observable<Boolean> userEditBankInfo(String realName, String bankCode);

    Observable<Boolean> userWithdraw(String amount);

    Observable<Points> userPoints();

    Observable<List<Point>> userPointList(int page, int size);

    Observable<Invite> appInvite();

    Observable<Boolean> userUnCollect(User.Type targetType, String targetId);

    /**
     * Filters the paged list by a User.Type and a free-text keyword.
     */
    Observable<List<Report>> blackItemList(int page, int size, User.Type type, String keyword);

    Observable<Report> blackDetail(String id);

    Observable<List<Report>> blackReportList(int page, int size);

    Observable<List<String>> reportTypeList(User.Type userType);

    /**
     * incidentTime is the only numeric field here; the other nine values are passed as strings in
     * this fixed order.
     */
    Observable<Boolean> reportSubmit(String name, String phone, String userType, String reportType, String beReport, String incidentSite, long incidentTime, String content, String image, String video);

    Observable<List<Certify>> teacherCertifyList(int page, int size);

    Observable<Certify> teacherCertifyDetail(String certifyId);

    Observable<Boolean> teacherCertify(Certify certify);

    Observable<List<Coupon>> ticketList(int page, int size);

    /**
     * The Search object carries the filters; agencyList takes the same type.
     */
    Observable<List<Course>> courseList(int page, int size, Search search);

    Observable<Course> courseDetail(String courseId);

    Observable<List<Course>> courseHotList(String agencyId, String courseId);

    Observable<List<Comment>> courseCommentList(String courseId, int page, int size);

    Observable<List<Agency>> agencyList(int page, int size, Search agencySearch);

    Observable<Agency> agencyDetail(String agencyId);

    Observable<AgencyTeacher> agencyTeacherDetail(String teacherId);

    Observable<Protocol> agencyAssurance();

    Observable<Protocol> agencyVipRights();

    Observable<Protocol> pointsProtocol();

    Observable<Protocol> serviceProtocol();

    Observable<Protocol> privacyProtocol();

    Observable<Protocol> blacklistProtocol();

    Observable<List<Order>> orderList(int page, int size, String status);

    Observable<Order> orderDetail(String orderId);

    /**
     * The order price is passed as a string, not a number.
     */
    Observable<List<Coupon>> orderCouponList(String orderPrice);

    /**
     * Emits a PrePay for a new order. orderPay emits the same type for an order that already
     * exists, by its id.
     */
    Observable<PrePay> orderCreate(String courseId, String couponId, String payType);

    Observable<PrePay> orderPay(String orderId, String payType);

    Observable<List<String>> orderRefundReasons();

    /**
     * images is a list of strings, such as the results that upload returns.
     */
    Observable<Boolean> orderRefund(String orderId, String reason, String description, List<String> images);

    Observable<Refund> orderRefundProgress(String orderId);

    Observable<Boolean> orderDelete(String orderId);

    /**
     * The repository names these parameters star and comment and forwards them unchanged as score
     * and content.
     */
    Observable<Boolean> orderComment(String orderId, int score, String content);

    /**
     * Emits a string for the uploaded file that can then be passed to other calls, such as the
     * images list of orderRefund.
     */
    Observable<String> upload(File file);

    Observable<List<String>> feedbackTypeList();

    Observable<Boolean> feedbackSubmit(Feedback feedback);

    Observable<Share> courseShare(String courseId);
}
