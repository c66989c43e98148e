/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, and every method returns an
 * RxJava Observable. GET calls pass filters and paging as query strings or path segments, while
 * each POST with a body sends one request object from this package. Results come back as
 * DalvarelResponse, its ListResponse form, subclasses of these, or ServiceResponse, except upload,
 * whose UploadResponse stands alone. Order data links across calls: addToCart returns a cartId,
 * and checkOrder takes one. The orderKey in OrderCheckResponse is the field that OrderCalcRequest
 * and OrderCreateRequest send as key, and payOrder and deleteOrder take an order id instead.
 */
package com.dalvarel.lib.api;

import com.dalvarel.app.data.Agency;
import com.dalvarel.app.data.AgencyTeacher;
import com.dalvarel.app.data.Auth;
import com.dalvarel.app.data.Certify;
import com.dalvarel.app.data.Comment;
import com.dalvarel.app.data.Commission;
import com.dalvarel.app.data.Contact;
import com.dalvarel.app.data.Coupon;
import com.dalvarel.app.data.Course;
import com.dalvarel.app.data.Feedback;
import com.dalvarel.app.data.Invite;
import com.dalvarel.app.data.Order;
import com.dalvarel.app.data.Point;
import com.dalvarel.app.data.Points;
import com.dalvarel.app.data.Protocol;
import com.dalvarel.app.data.Refund;
import com.dalvarel.app.data.Report;
import com.dalvarel.app.data.Share;
import com.dalvarel.app.data.UserBank;
import com.dalvarel.app.data.UserInfo;
import com.dalvarel.app.data.Wallet;
import com.dalvarel.lib.DalvarelResponse;
import com.dalvarel.lib.ServiceResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DalvarelApi {

    // Hot Cities
    @GET("api/search/city")
    Observable<HotCitiesResponse> getHotCities();

    // Area
    @GET("api/areas")
    Observable<AreaListResponse> getAreaList();

    // City
    @GET("api/area/city")
    Observable<AreaListResponse> getCityList();

    // Home Page Data
    @GET("api/app_index")
    Observable<HomePageResponse> getHomePage();

    // Newses
    @GET("api/article/list")
    Observable<NewsListResponse> getNewsList(
            @Query("page") String page,
            @Query("limit") String limit,
            @Query("cid") String newsTypeId);

    // News Categories
    @GET("api/article/category")
    Observable<ATagListResponse> getNewsCategories();

    // News Detail
    @GET("api/article/details/{newsId}")
    Observable<NewsResponse> getNewsDetail(@Path("newsId") String newsId);

    // Agencies
    @GET("api/merchants")
    Observable<DalvarelResponse.ListResponse<Agency>> getAgencyList(
            @Query("page") String page,
            @Query("limit") String limit,
            @Query("keyword") String keyword,
            @Query("cateIds") String typeIds,
            @Query("sales") String sales,
            @Query("overallScore") String overallScore,
            @Query("province") String province,
            @Query("city") String city,
            @Query("region") String region);

    // Hot Keywords
    @GET("api/search/keyword")
    Observable<DalvarelResponse.ListResponse<String>> getHotKeywords();

    // Agency Teacher
    @GET("api/merchantTeam/detail/{teacherId}")
    Observable<DalvarelResponse<AgencyTeacher>> getAgencyTeacher(@Path("teacherId") String teacherId);

    // Courses
    @GET("api/products")
    Observable<DalvarelResponse.ListResponse<Course>> getCourseList(
            @Query("page") String page,
            @Query("limit") String limit,
            @Query("storeName") String keyword,
            @Query("cateIds") String typeIds,
            @Query("salesOrder") String salesOrder,
            @Query("replyStar") String replyStar,
            @Query("priceOrder") String priceOrder,
            @Query("province") String province,
            @Query("city") String city,
            @Query("region") String region);

    // Course Types
    @GET("api/category")
    Observable<ATagListResponse> getCategories();

    // Agency Options
    @GET("api/wxapp/user/option_tag")
    Observable<DalvarelResponse<UserOptions>> getBusinessOptions();

    // Teacher Options
    @GET("api/wxapp/teacher/option_tag")
    Observable<DalvarelResponse<UserOptions>> getUserOptions();

    // Course Detail
    @GET("api/product/detailData/{courseId}")
    Observable<CourseResponse> getCourseDetail(@Path("courseId") String courseId);

    // Hot Recommend
    @GET("api/product/hot")
    Observable<CourseListResponse> hotCourseList(
            @Query("merId") String agencyId,
            @Query("id") String courseId
    );

    // Get Captcha
    @POST("api/register/verify")
    Observable<DalvarelResponse<String>> getCaptcha(@Body GetCaptchaRequest body);

    // Notices
    @GET("api/notify/list")
    Observable<NoticeResponse> getNoticeList(
            @Query("page") String page,
            @Query("limit") String limit);

    // Notice unread count
    @GET("api/notify/unread_count")
    Observable<DalvarelResponse<Long>> getUnreadNoticeCount();

    // Set read mark for all
    @POST("api/notify/all_read")
    Observable<ServiceResponse> setReadMarkForAll();

    // Set read mark by notice id
    @POST("api/notify/read")
    Observable<ServiceResponse> setReadMarkById(@Body IdRequest body);

    // Sign In for Captcha
    @POST("api/login/auth")
    Observable<DalvarelResponse<Auth>> signInCaptcha(@Body SignInRequest body);

    // Sign In for WeChat
    @POST("api/wechat/auth")
    Observable<DalvarelResponse<Auth>> signInWeChat(@Body WeChatSignInRequest body);

    // Change Mobile
    @POST("api/auth/update_account")
    Observable<ServiceResponse> changeMobile(@Body ChangeMobileRequest body);

    // Bind Mobile
    @POST("api/auth/bind_account")
    Observable<ServiceResponse> bindMobile(@Body ChangeMobileRequest body);

    // Feedback Types
    @GET("api/feedback/question_type")
    Observable<DalvarelResponse.ListResponse<String>> getFeedbackType();

    // Feedback
    @POST("api/feedback/add")
    Observable<ServiceResponse> submitFeedback(@Body Feedback body);

    // User info
    @GET("api/info")
    Observable<UserResponse> getUserInfo();

    // User detail
    @GET("api/app/userinfo")
    Observable<DalvarelResponse<UserInfo>> getUserDetail();

    // Edit User info
    @POST("api/app/userinfo/edit")
    Observable<ServiceResponse> editUserDetail(@Body UserInfo body);

    // Certify info
    @GET("api/teacher/audit/info")
    Observable<DalvarelResponse<Certify>> getTeacherCertify();

    // Submit Certify Info
    @POST("api/teacher/audit/submit")
    Observable<ServiceResponse> submitTeacherCertify(@Body CertifyRequest body);

    // Collect
    @POST("api/collect/add")
    Observable<ServiceResponse> doCollect(@Body CollectRequest body);

    // UnCollect
    @POST("api/collect/del")
    Observable<ServiceResponse> unCollect(@Body CollectRequest body);

    // Collected Agencies
    @GET("api/collect/merchant")
    Observable<AgencyListResponse> getCollectAgencies();

    // Collected Courses
    @GET("api/collect/product")
    Observable<CourseListResponse> getCollectCourses();

    // Agency Guarantee Protocol
    @GET("api/protocol/guarantee")
    Observable<DalvarelResponse<Protocol>> getAgencyAssurance();

    // Agency VIP Protocol
    @GET("api/protocol/vipMerchant")
    Observable<DalvarelResponse<Protocol>> getAgencyVipRights();

    // Points Protocol
    @GET("api/protocol/integral_protocol")
    Observable<DalvarelResponse<Protocol>> getPointsProtocol();

    // Service Protocol for User
    @GET("api/protocol/user_service_protocol")
    Observable<DalvarelResponse<Protocol>> getServiceProtocol();

    // Privacy Protocol
    @GET("api/protocol/privacy_protocol")
    Observable<DalvarelResponse<Protocol>> getPrivacyProtocol();

    // Agency Detail
    @GET("api/merchant/detail/{agencyId}")
    Observable<AgencyResponse> getAgencyDetail(@Path("agencyId") String agencyId);

    // Comments of Course
    @GET("api/reply/list/{courseId}")
    Observable<DalvarelResponse.ListResponse<Comment>> getCourseComments(
            @Path("courseId") String courseId,
            @Query("page") String page,
            @Query("limit") String size,
            @Query("type") String type);

    // Order List
    @GET("api/order/list")
    Observable<DalvarelResponse.ListResponse<Order>> getOrderList(
            @Query("page") String page,
            @Query("limit") String size,
            @Query("type") String type);

    // Order Detail
    @GET("api/app/order/detail/{orderId}")
    Observable<DalvarelResponse<Order>> getOrderDetail(@Path("orderId") String orderId);

    // Order Coupons
    @GET("api/coupons/order/{orderPrice}")
    Observable<DalvarelResponse.ListResponse<Coupon>> getOrderCoupons(@Path("orderPrice") String orderPrice);

    // Wallet
    @GET("api/commission")
    Observable<DalvarelResponse<Wallet>> getWallet();

    // Commissions
    @GET("api/spread/commission/{type}")
    Observable<DalvarelResponse.ListResponse<Commission>> getCommissionList(
            @Path("type") String type,
            @Query("page") String page,
            @Query("limit") String size);

    // Wallet Bank Info
    @GET("api/extract/bank")
    Observable<DalvarelResponse<UserBank>> getBankInfo();

    // Wallet Bank Update
    @POST("api/extract/account/edit")
    Observable<ServiceResponse> editBankInfo(@Body EditBankRequest body);

    // Cash Withdraw
    @POST("api/extract/cash")
    Observable<ServiceResponse> withdraw(@Body WithdrawRequest body);

    // User Points
    @GET("api/user/integral")
    Observable<DalvarelResponse<Points>> getPoints();

    // Points List
    @GET("api/integral/list")
    Observable<DalvarelResponse.ListResponse<Point>> getPointList(
            @Query("page") String page,
            @Query("limit") String size);

    // Contact Info
    @GET("api/about_us")
    Observable<DalvarelResponse<Contact>> getContact();

    // Calculate Order Price
    @POST("api/app/order/computed")
    Observable<OrderCalcResponse> calculateOrderPrice(@Body OrderCalcRequest body);

    // Create Order
    @POST("api/app/order/create")
    Observable<OrderCreateResponse> createOrder(@Body OrderCreateRequest body);

    // Pay Order
    @POST("api/app/order/pay")
    Observable<OrderCreateResponse> payOrder(@Body OrderPayRequest body);

    // Check Order
    @POST("api/app/order/confirm")
    Observable<OrderCheckResponse> checkOrder(@Body OrderCheckRequest body);

    // Delete Order
    @POST("api/app/order/cancel")
    Observable<ServiceResponse> deleteOrder(@Body OrderIdRequest body);

    // Evaluate Order
    @POST("api/app/order/comment")
    Observable<ServiceResponse> evaluateOrder(@Body OrderEvaluateRequest body);

    // Add to Cart
    @POST("api/cart/add")
    Observable<CartResponse> addToCart(@Body CartRequest body);

    // Upload File
    @Multipart
    @POST("api/api/upload")
    Observable<UploadResponse> upload(@Part MultipartBody.Part file);

    // Refund
    @POST("api/order/refund/verify")
    Observable<ServiceResponse> refundOrder(@Body RefundRequest body);

    // Refund Info
    @POST("api/order/refund/info/{orderId}")
    Observable<DalvarelResponse<Refund>> refundOrderInfo(@Path("orderId") String orderId);

    // Blacklist report type for agency
    @GET("api/report/type/merchant")
    Observable<DalvarelResponse.ListResponse<String>> getReportTypeOfAgency();

    // Blacklist report type for teacher
    @GET("api/report/type/teacher")
    Observable<DalvarelResponse.ListResponse<String>> getReportTypeOfTeacher();

    // Report the black history
    @POST("api/blacklist/report")
    Observable<ServiceResponse> submitReport(@Body ReportRequest body);

    // Report list
    @POST("api/report/list")
    Observable<DalvarelResponse.ListResponse<Report>> getReportList(@Body PageListRequest body);

    // Blacklist
    @POST("api/blacklist/list")
    Observable<DalvarelResponse.ListResponse<Report>> getBlacklist(@Body BlacklistRequest body);

    // Black Report Detail
    @GET("api/blacklist/report")
    Observable<DalvarelResponse<Report>> getBlackDetail(@Query("id") String blackId);

    // Blacklist Protocol
    @GET("api/protocol/blacklist_protocol")
    Observable<DalvarelResponse<Protocol>> getBlacklistProtocol();

    // Recommend Banners
    @GET("api/spread/banners")
    Observable<DalvarelResponse<Invite>> shareBanner();

    // Promotion for course
    @GET("api/product/spread/{courseId}")
    Observable<DalvarelResponse<Share>> shareCourse(@Path("courseId") String courseId);

    // List of Reasons For Refund
    @GET("api/order/refund/reason")
    Observable<DalvarelResponse.ListResponse<String>> getRefundReasonList();

    // Coupons of Current User
    @GET("api/coupons/user/{type}")
    Observable<DalvarelResponse.ListResponse<Coupon>> getCouponList(@Path("type") String type);
}
