/*
 * Adapts the server's HTTP API to the app's data-source interface as RxJava Observables. Most
 * methods fetch the DalvarelApi from the shared service, call one endpoint and flatMap the reply
 * through handleDataResponse, which emits retData, or handleBoolResponse, which emits true. A
 * failed reply becomes a DalvarelDataException built by toException. The only state is the service
 * itself, which setupToken writes the token into. A few methods answer locally or fail through
 * notSupport, and orderCreate chains four requests whose intermediate values travel in per-call
 * AtomicReferences.
 */
package com.dalvarel.app.data.source.remote;

import android.text.TextUtils;

import com.dalvarel.app.DalvarelConstants;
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
import com.dalvarel.app.data.source.DalvarelDataException;
import com.dalvarel.app.data.source.DalvarelDataSource;
import com.dalvarel.app.util.StringUtils;
import com.dalvarel.lib.DalvarelResponse;
import com.dalvarel.lib.DalvarelService;
import com.dalvarel.lib.ServiceResponse;
import com.dalvarel.lib.api.DalvarelApi;
import com.dalvarel.lib.api.BlacklistRequest;
import com.dalvarel.lib.api.CartRequest;
import com.dalvarel.lib.api.CertifyRequest;
import com.dalvarel.lib.api.ChangeMobileRequest;
import com.dalvarel.lib.api.CollectRequest;
import com.dalvarel.lib.api.EditBankRequest;
import com.dalvarel.lib.api.GetCaptchaRequest;
import com.dalvarel.lib.api.IdRequest;
import com.dalvarel.lib.api.OrderCalcRequest;
import com.dalvarel.lib.api.OrderCheckRequest;
import com.dalvarel.lib.api.OrderCreateRequest;
import com.dalvarel.lib.api.OrderEvaluateRequest;
import com.dalvarel.lib.api.OrderIdRequest;
import com.dalvarel.lib.api.OrderPayRequest;
import com.dalvarel.lib.api.PageListRequest;
import com.dalvarel.lib.api.RefundRequest;
import com.dalvarel.lib.api.ReportRequest;
import com.dalvarel.lib.api.SignInRequest;
import com.dalvarel.lib.api.WeChatSignInRequest;
import com.dalvarel.lib.api.WithdrawRequest;

import io.reactivex.Observable;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Remote implementation of DalvarelDataSource. Every call goes through the DalvarelApi held by
 * dalvarelService, and server envelopes are turned into values or DalvarelDataException errors by
 * the private handlers at the bottom.
 */
public class RemoteDataSource implements DalvarelDataSource {

    /**
     * The single dependency: every method asks it for the api instance at call time, and it holds
     * the access token that setupToken stores.
     */
    private final DalvarelService dalvarelService;

    public RemoteDataSource(DalvarelService dalvarelService) {
        // Only the reference is kept, so a token later set on the same service object by other
        // code also applies to calls made here.
        this.dalvarelService = dalvarelService;
    }

    /**
     * Sets the access token on the shared service, so every later call made through dalvarelService
     * carries it.
     */
    @Override
    public void setupToken(String token) {
        dalvarelService.setAccessToken(token);
    }

    @Override
    public Observable<Contact> appGetContact() {
        return dalvarelService.getDalvarelApi()
                .getContact()
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<HomePage> appGetHomePage() {
        return dalvarelService.getDalvarelApi()
                .getHomePage()
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<List<Area>> appGetAreaList() {
        return dalvarelService.getDalvarelApi()
                .getAreaList()
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<List<Area>> appGetCityList() {
        return dalvarelService.getDalvarelApi()
                .getCityList()
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<List<Area>> appHotCityList(List<Area> cities) {
        // The server supplies only hot-city name prefixes. The city list passed in is filtered
        // locally against them, and no city data is sent.
        return dalvarelService.getDalvarelApi()
                .getHotCities()
                .flatMap(this::handleDataResponse)
                .map(hotCities -> {
                    // Cities are visited in the caller's order, so the result follows that order
                    // rather than the hot list's order. A city is added once per hot prefix it
                    // starts with, so hot entries "San" and "San J" add the city "San Jose" twice.
                    List<Area> hotList = new ArrayList<>();
                    for (Area city : cities) {
                        // A city with an empty pinyin is dropped even when its name matches a hot
                        // prefix.
                        if (TextUtils.isEmpty(city.getPinyin())) {
                            continue;
                        }
                        for (String hot : hotCities) {
                            if (city.getName().startsWith(hot)) {
                                hotList.add(city);
                            }
                        }
                    }
                    return hotList;
                });
    }

    @Override
    public Observable<List<String>> appHotKeywords() {
        return dalvarelService.getDalvarelApi()
                .getHotKeywords()
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<List<ATag>> appGetCategories() {
        return dalvarelService.getDalvarelApi()
                .getCategories()
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<String> appGetCaptcha(String mobile) {
        GetCaptchaRequest request = new GetCaptchaRequest(mobile);
        // The envelope is handled here rather than by handleDataResponse. A successful reply with
        // null or empty retData emits "" instead of failing, and only an unsuccessful reply
        // becomes an error.
        return dalvarelService.getDalvarelApi()
                .getCaptcha(request)
                .flatMap(response -> {
                    if (response.isSuccessful()) {
                        String captcha = !TextUtils.isEmpty(response.retData)
                                ? response.retData : "";
                        return Observable.just(captcha);
                    }
                    return Observable.error(toException(response));
                });
    }

    @Override
    public Observable<List<DictItem>> appGetDictItemList(String key) {
        // No request is made; Observable.create builds the list from constants each time a
        // subscriber arrives.
        return Observable.create(emitter -> {
            String[] ids = null;
            String[] labels = null;
            // Only the two sort keys are recognised. Any other key leaves both arrays null and
            // emits an empty list. A null key makes the string switch throw, which
            // Observable.create reports to the subscriber as an error.
            switch (key) {
                case "sort_type_course":
                    ids = DalvarelConstants.SORT_FOR_COURSE;
                    labels = DalvarelConstants.SORT_NAME_FOR_COURSE;
                    break;
                case "sort_type_agency":
                    ids = DalvarelConstants.SORT_FOR_AGENCY;
                    labels = DalvarelConstants.SORT_NAME_FOR_AGENCY;
                    break;
            }
            List<DictItem> dictItems = new ArrayList<>();
            if (ids != null && labels != null) {
                // Ids and labels are paired by index, so labels must be at least as long as ids.
                // For example, ids {a, b} with labels {x, y} give the items a/x and b/y.
                for (int i = 0; i < ids.length; i++) {
                    DictItem dictItem = new DictItem();
                    dictItem.id = ids[i];
                    dictItem.label = labels[i];
                    dictItems.add(dictItem);
                }
            }
            // Emits exactly one list and then completes.
            emitter.onNext(dictItems);
            emitter.onComplete();
        });
    }

    @Override
    public Observable<List<String>> appGetEduList() {
        // Education and major lists come from the same user-options endpoint. Each getter makes
        // its own request and keeps one field of the reply.
        return dalvarelService.getDalvarelApi()
                .getUserOptions()
                .flatMap(this::handleDataResponse)
                .map(data -> data.eduList);
    }

    @Override
    public Observable<List<String>> appGetMajorList() {
        return dalvarelService.getDalvarelApi()
                .getUserOptions()
                .flatMap(this::handleDataResponse)
                .map(data -> data.majorList);
    }

    @Override
    public Observable<List<String>> appGetBusinessList() {
        // Business options come from a separate endpoint, and only its buzList field is kept.
        return dalvarelService.getDalvarelApi()
                .getBusinessOptions()
                .flatMap(this::handleDataResponse)
                .map(data -> data.buzList);
    }

    @Override
    public Observable<List<Notice>> appGetNoticeList(int page, int size) {
        return dalvarelService.getDalvarelApi()
                .getNoticeList(Integer.toString(page), Integer.toString(size))
                .flatMap(response -> {
                    if (response.isSuccessful()) {
                        List<Notice> data = null;
                        // Unlike handleDataResponse, a successful reply whose retData or
                        // noticeList is null yields an empty list rather than an error.
                        if (response.retData != null) {
                            data = response.retData.noticeList;
                        }
                        if (data == null) {
                            data = Collections.emptyList();
                        }
                        return Observable.just(data);
                    }
                    return Observable.error(toException(response));
                });
    }

    @Override
    public Observable<Long> appGetNoticeUnreadCount() {
        return dalvarelService.getDalvarelApi()
                .getUnreadNoticeCount()
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<Boolean> appSetNoticeReadMark(String id) {
        IdRequest request = new IdRequest(id);
        // handleBoolResponse emits true whenever the server reports success and ignores any body.
        return dalvarelService.getDalvarelApi()
                .setReadMarkById(request)
                .flatMap(this::handleBoolResponse);
    }

    @Override
    public Observable<Boolean> appSetAllNoticeReadMark() {
        return dalvarelService.getDalvarelApi()
                .setReadMarkForAll()
                .flatMap(this::handleBoolResponse);
    }

    @Override
    public Observable<List<ATag>> newsCategories() {
        return dalvarelService.getDalvarelApi()
                .getNewsCategories()
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<List<News>> newsList(int page, int size, String category) {
        return dalvarelService.getDalvarelApi()
                .getNewsList(Integer.toString(page), Integer.toString(size), category)
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<News> newsDetail(String id) {
        return dalvarelService.getDalvarelApi()
                .getNewsDetail(id)
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<List<Banner>> homeBannerList() {
        // Not served remotely. The returned Observable fails with a RuntimeException when
        // subscribed, and nothing is thrown when this method is called.
        return notSupport();
    }

    @Override
    public Observable<List<ATag>> homeATagList() {
        return notSupport();
    }

    @Override
    public Observable<Auth> signInPassword(String mobile, String password) {
        // Password sign-in is not offered remotely and fails through notSupport on subscription.
        return notSupport();
    }

    @Override
    public Observable<Auth> signInCaptcha(String mobile, String captcha) {
        // callDalvarelDataApi performs the same fetch-api-then-handleDataResponse steps that the
        // inline chains spell out.
        return callDalvarelDataApi(api -> api.signInCaptcha(new SignInRequest(mobile, captcha)));
    }

    @Override
    public Observable<Boolean> signOut() {
        // 登出无需请求远端数据
        return Observable.just(true);
    }

    @Override
    public Observable<Auth> weChatAuth(String wechatCode) {
        WeChatSignInRequest request = new WeChatSignInRequest(wechatCode);
        return dalvarelService.getDalvarelApi()
                .signInWeChat(request)
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<Boolean> bindMobile(String mobile, String captcha) {
        // ChangeMobileRequest takes the captcha before the mobile, which is the reverse of this
        // method's parameter order.
        ChangeMobileRequest request = new ChangeMobileRequest(captcha, mobile);
        return dalvarelService.getDalvarelApi()
                .bindMobile(request)
                .flatMap(this::handleBoolResponse);
    }

    @Override
    public Observable<Auth> forgotPassword(String mobile, String captcha,
                                           String newPwd) {
        // Password reset fails through notSupport, as the other unsupported calls do.
        return notSupport();
    }

    @Override
    public Observable<Boolean> changeMobile(String mobile, String captcha) {
        // Uses the same captcha-first argument order as bindMobile, but sends the request to the
        // change-mobile endpoint.
        ChangeMobileRequest request = new ChangeMobileRequest(captcha, mobile);
        return dalvarelService.getDalvarelApi()
                .changeMobile(request)
                .flatMap(this::handleBoolResponse);
    }

    @Override
    public Observable<User> userGetInfo() {
        return dalvarelService.getDalvarelApi()
                .getUserInfo()
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<UserInfo> userGetDetail() {
        return dalvarelService.getDalvarelApi()
                .getUserDetail()
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<Boolean> userEditDetail(UserInfo userInfo) {
        // The caller's UserInfo object is sent as the request body unchanged.
        return dalvarelService.getDalvarelApi()
                .editUserDetail(userInfo)
                .flatMap(this::handleBoolResponse);
    }

    @Override
    public Observable<List<Course>> userCollectCourseList() {
        return dalvarelService.getDalvarelApi()
                .getCollectCourses()
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<List<Agency>> userCollectAgencyList() {
        return dalvarelService.getDalvarelApi()
                .getCollectAgencies()
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<Boolean> userDoCollect(User.Type type, String id) {
        // AGENCY builds an agency request. Every other type, including null, builds a course
        // request, because the check is a plain equality test.
        CollectRequest request = type == User.Type.AGENCY
                ? CollectRequest.forAgency() : CollectRequest.forCourse();
        request.id = id;
        return dalvarelService.getDalvarelApi()
                .doCollect(request)
                .flatMap(this::handleBoolResponse);
    }

    @Override
    public Observable<Boolean> userUnCollect(User.Type type, String id) {
        // The request is chosen by type in the same way as userDoCollect, but it is sent to the
        // un-collect endpoint.
        CollectRequest request = type == User.Type.AGENCY
                ? CollectRequest.forAgency() : CollectRequest.forCourse();
        request.id = id;
        return dalvarelService.getDalvarelApi()
                .unCollect(request)
                .flatMap(this::handleBoolResponse);
    }

    @Override
    public Observable<Wallet> userWallet() {
        return dalvarelService.getDalvarelApi()
                .getWallet()
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<List<Commission>> userCommissionList(int page, int size) {
        return dalvarelService.getDalvarelApi()
                .getCommissionList("3", Integer.toString(page), Integer.toString(size))
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<List<Commission>> userWithdrawList(int page, int size) {
        // This is the same endpoint as userCommissionList with the first argument "4".
        return dalvarelService.getDalvarelApi()
                .getCommissionList("4", Integer.toString(page), Integer.toString(size))
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<UserBank> userGetBankInfo() {
        return dalvarelService.getDalvarelApi()
                .getBankInfo()
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<Boolean> userEditBankInfo(String realName, String bankCode) {
        // The name and bank code go into the request exactly as given, with no checks here.
        EditBankRequest request = new EditBankRequest(realName, bankCode);
        return dalvarelService.getDalvarelApi()
                .editBankInfo(request)
                .flatMap(this::handleBoolResponse);
    }

    @Override
    public Observable<Boolean> userWithdraw(String amount) {
        // The amount stays a string and is passed through as given, so any parsing or validation
        // is left to the server.
        WithdrawRequest request = new WithdrawRequest(amount);
        return dalvarelService.getDalvarelApi()
                .withdraw(request)
                .flatMap(this::handleBoolResponse);
    }

    @Override
    public Observable<Points> userPoints() {
        return dalvarelService.getDalvarelApi()
                .getPoints()
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<List<Point>> userPointList(int page, int size) {
        return dalvarelService.getDalvarelApi()
                .getPointList(Integer.toString(page), Integer.toString(size))
                .flatMap(this::handleDataResponse);
    }

    /**
     * AGENCY lists agency reports; any other type lists teacher reports. The keyword is sent as
     * the reported-party filter.
     */
    @Override
    public Observable<List<Report>> blackItemList(int page, int size, User.Type type,
                                                  String keyword) {
        BlacklistRequest request = type == User.Type.AGENCY
                ? BlacklistRequest.forAgency() : BlacklistRequest.forTeacher();
        request.beReport = keyword;
        request.page = Integer.toString(page);
        request.size = Integer.toString(size);
        return dalvarelService.getDalvarelApi()
                .getBlacklist(request)
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<Report> blackDetail(String id) {
        return dalvarelService.getDalvarelApi()
                .getBlackDetail(id)
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<List<Report>> blackReportList(int page, int size) {
        // Paging values are strings here as well, set on a PageListRequest rather than passed as
        // separate arguments.
        PageListRequest request = new PageListRequest();
        request.page = Integer.toString(page);
        request.size = Integer.toString(size);
        return dalvarelService.getDalvarelApi()
                .getReportList(request)
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<List<String>> reportTypeList(User.Type type) {
        // The endpoint is chosen by type: AGENCY uses the agency list and any other type uses the
        // teacher list. Both replies have the same type, so one handleDataResponse call serves
        // either branch.
        Observable<DalvarelResponse.ListResponse<String>> observable;
        if (type == User.Type.AGENCY) {
            observable = dalvarelService.getDalvarelApi().getReportTypeOfAgency();
        } else {
            observable = dalvarelService.getDalvarelApi().getReportTypeOfTeacher();
        }
        return observable.flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<Boolean> reportSubmit(String name, String phone, String userType, String reportType, String beReport, String incidentSite, long incidentTime, String content, String image, String video) {
        // The arguments map to ReportRequest by position. The two null slots, one after image and
        // one after video, are always sent empty from this method.
        ReportRequest request = new ReportRequest(name, phone, userType, reportType,
                beReport, incidentSite, incidentTime, content, image, null, video, null);
        return dalvarelService.getDalvarelApi()
                .submitReport(request)
                .flatMap(this::handleBoolResponse);
    }

    @Override
    public Observable<List<Certify>> teacherCertifyList(int page, int size) {
        // The single certification from teacherCertifyDetail is wrapped in a one-element list, so
        // a failure there also fails this list.
        return teacherCertifyDetail(null).map(Collections::singletonList);
    }

    @Override
    public Observable<Certify> teacherCertifyDetail(String id) {
        return dalvarelService.getDalvarelApi()
                .getTeacherCertify()
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<Boolean> teacherCertify(Certify certify) {
        // A null certify still sends a request, with every field of the new CertifyRequest left at
        // its default.
        CertifyRequest request = new CertifyRequest();
        if (certify != null) {
            // The request's realName comes from Certify.name. The other copied fields keep their
            // names on both sides.
            request.realName = certify.name;
            request.phone = certify.phone;
            request.gender = certify.gender;
            request.education = certify.education;
            request.phone = certify.phone;
            request.idCardFront = certify.idCardFront;
            request.idCardBack = certify.idCardBack;
            request.teacherLicence = certify.teacherLicence;
            request.companyCertify = certify.companyCertify;
        }
        return dalvarelService.getDalvarelApi()
                .submitTeacherCertify(request)
                .flatMap(this::handleBoolResponse);
    }

    @Override
    public Observable<List<Coupon>> ticketList(int page, int size) {
        return dalvarelService.getDalvarelApi()
                .getCouponList("0")
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<List<Course>> courseList(int page, int size, Search search) {
        // A null or empty categoryIds sends a null category. Otherwise the ids are joined with ","
        // by StringUtils.concat. The search argument must not be null, because its fields are read
        // directly.
        String categoryId = null;
        if (search.categoryIds != null && search.categoryIds.length > 0) {
            categoryId = StringUtils.concat(",", search.categoryIds);
        }
        return dalvarelService.getDalvarelApi()
                .getCourseList(Integer.toString(page), Integer.toString(size),
                        search.keyword, categoryId, search.orderSales,
                        search.orderScore, search.orderPrice,
                        search.prov, search.city, search.dist)
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<Course> courseDetail(String id) {
        return dalvarelService.getDalvarelApi()
                .getCourseDetail(id)
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<List<Course>> courseHotList(String agencyId, String courseId) {
        return dalvarelService.getDalvarelApi()
                .hotCourseList(agencyId, courseId)
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<List<Comment>> courseCommentList(String id, int page, int size) {
        return dalvarelService.getDalvarelApi()
                .getCourseComments(id, Integer.toString(page), Integer.toString(size), "0")
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<List<Agency>> agencyList(int page, int size, Search search) {
        // Categories are joined the same way as in courseList, but no price ordering is sent for
        // agencies.
        String categoryId = null;
        if (search.categoryIds != null && search.categoryIds.length > 0) {
            categoryId = StringUtils.concat(",", search.categoryIds);
        }
        return dalvarelService.getDalvarelApi()
                .getAgencyList(Integer.toString(page), Integer.toString(size),
                        search.keyword, categoryId,
                        search.orderSales, search.orderScore,
                        search.prov, search.city, search.dist)
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<Agency> agencyDetail(String id) {
        return dalvarelService.getDalvarelApi()
                .getAgencyDetail(id)
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<AgencyTeacher> agencyTeacherDetail(String id) {
        // Routed through callDalvarelDataApi, so a null retData fails just as it does in the
        // inline chains.
        return callDalvarelDataApi(api -> api.getAgencyTeacher(id));
    }

    @Override
    public Observable<Protocol> agencyAssurance() {
        return dalvarelService.getDalvarelApi()
                .getAgencyAssurance()
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<Protocol> agencyVipRights() {
        return dalvarelService.getDalvarelApi()
                .getAgencyVipRights()
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<Protocol> pointsProtocol() {
        return dalvarelService.getDalvarelApi()
                .getPointsProtocol()
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<Protocol> serviceProtocol() {
        return dalvarelService.getDalvarelApi()
                .getServiceProtocol()
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<Protocol> privacyProtocol() {
        return dalvarelService.getDalvarelApi()
                .getPrivacyProtocol()
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<Protocol> blacklistProtocol() {
        return dalvarelService.getDalvarelApi()
                .getBlacklistProtocol()
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<List<Order>> orderList(int page, int size, String status) {
        // The status filter is passed through exactly as given, including null.
        return dalvarelService.getDalvarelApi()
                .getOrderList(Integer.toString(page), Integer.toString(size), status)
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<Order> orderDetail(String id) {
        return dalvarelService.getDalvarelApi()
                .getOrderDetail(id)
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<List<Coupon>> orderCouponList(String orderPrice) {
        return dalvarelService.getDalvarelApi()
                .getOrderCoupons(orderPrice)
                .flatMap(this::handleDataResponse);
    }

    /**
     * Builds an order in four chained requests: add the course to the cart, check the cart, price
     * it, then create the order. The add, check and create responses go through
     * handleDataResponse, so a failed step surfaces as its DalvarelDataException.
     */
    @Override
    public Observable<PrePay> orderCreate(String courseId, String couponId, String payType) {
        // The cart request carries only the course id. The cartId in its reply feeds the check
        // step.
        CartRequest request = new CartRequest();
        request.courseId = courseId;
        // These references carry the order key, agency id and coupon id across the
        // later flatMap steps. They are created per call, so two concurrent orderCreate calls
        // never share state.
        AtomicReference<String> orderKeyRef = new AtomicReference<>();
        AtomicReference<String> agencyIdRef = new AtomicReference<>();
        AtomicReference<String> couponIdRef = new AtomicReference<>();
        return dalvarelService.getDalvarelApi()
                .addToCart(request)
                .flatMap(this::handleDataResponse)
                .flatMap(response -> {
                    // In step two the cart id from the add-to-cart data is checked. The check
                    // reply is unwrapped by the handleDataResponse that follows.
                    OrderCheckRequest checkRequest = new OrderCheckRequest();
                    checkRequest.cartId = response.cartId;
                    return dalvarelService.getDalvarelApi().checkOrder(checkRequest);
                })
                .flatMap(this::handleDataResponse)
                .flatMap(checkResponse -> {
                    // The orderKey from the check reply identifies the order in both the price and
                    // create steps. The agency id is read from the first cart entry's course, so
                    // the check reply must list at least one cart.
                    orderKeyRef.set(checkResponse.orderKey);
                    agencyIdRef.set(checkResponse.carts[0].course.agencyId);
                    // The couponId argument is used when given; without it the order uses
                    // whatever coupon the server suggested in the check response, or none.
                    if (couponId != null) {
                        couponIdRef.set(couponId);
                    } else if (checkResponse.coupon != null) {
                        couponIdRef.set(checkResponse.coupon.id);
                    }
                    // Step three prices the order. A coupon id is parsed as a long, so a
                    // non-numeric id such as "abc" throws NumberFormatException, which the flatMap
                    // delivers as an error on the stream. With no coupon, couponId stays unset.
                    OrderCalcRequest calcRequest = new OrderCalcRequest();
                    calcRequest.orderKey = orderKeyRef.get();
                    if (couponIdRef.get() != null) {
                        calcRequest.couponId = Long.parseLong(couponIdRef.get());
                    }
                    return dalvarelService.getDalvarelApi().calculateOrderPrice(calcRequest);
                })
                .flatMap(calcResponse -> {
                    // Step four takes the key, coupon and agency from the references rather than
                    // from the price reply, so it repeats the values the price step used. The
                    // coupon id is parsed a second time here.
                    OrderCreateRequest createRequest = new OrderCreateRequest();
                    createRequest.orderKey = orderKeyRef.get();
                    if (couponIdRef.get() != null) {
                        createRequest.couponId = Long.parseLong(couponIdRef.get());
                    }
                    createRequest.payType = payType;
                    createRequest.agencyId = agencyIdRef.get();
                    return dalvarelService.getDalvarelApi().createOrder(createRequest);
                })
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<PrePay> orderPay(String id, String payType) {
        // The order id and pay type are sent together, and the prepay data comes back through
        // handleDataResponse.
        return dalvarelService.getDalvarelApi()
                .payOrder(new OrderPayRequest(id, payType))
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<List<String>> orderRefundReasons() {
        return dalvarelService.getDalvarelApi()
                .getRefundReasonList()
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<Boolean> orderRefund(String id,
                                           String reason, String desc,
                                           List<String> images) {
        RefundRequest request = new RefundRequest();
        request.orderId = id;
        request.reason = reason;
        request.desc = desc;
        // The images are joined into one comma-separated string. A null list passes null to
        // StringUtils.concat instead of an empty array.
        request.images = StringUtils.concat(",", images != null ? images.toArray(new String[0]) : null);
        return dalvarelService.getDalvarelApi()
                .refundOrder(request)
                .flatMap(this::handleBoolResponse);
    }

    @Override
    public Observable<Refund> orderRefundProgress(String id) {
        return dalvarelService.getDalvarelApi()
                .refundOrderInfo(id)
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<Boolean> orderDelete(String id) {
        return dalvarelService.getDalvarelApi()
                .deleteOrder(new OrderIdRequest(id))
                .flatMap(this::handleBoolResponse);
    }

    @Override
    public Observable<Boolean> orderComment(String id, int score, String content) {
        return dalvarelService.getDalvarelApi()
                .evaluateOrder(new OrderEvaluateRequest(id, score, content, ""))
                .flatMap(this::handleBoolResponse);
    }

    @Override
    public Observable<String> upload(File file) {
        // The media type comes from detectMimeType, based on the file name. The whole file becomes
        // the part body under the form field "file", with its own name as the filename.
        RequestBody requestFile = RequestBody.create(MediaType.parse(detectMimeType(file.getName())), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        return dalvarelService.getDalvarelApi()
                .upload(body)
                .flatMap(response -> {
                    // Upload replies use their own shape. errno 0 means success and the URL is in
                    // link. Any other value becomes a RuntimeException naming the local path, not
                    // an DalvarelDataException.
                    if (response.errno == 0) {
                        return Observable.just(response.link);
                    }
                    return Observable.error(new RuntimeException("上传失败：" + file.getAbsolutePath()));
                });
    }

    @Override
    public Observable<List<String>> feedbackTypeList() {
        return dalvarelService.getDalvarelApi()
                .getFeedbackType()
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<Boolean> feedbackSubmit(Feedback feedback) {
        // The Feedback object is sent as the request body as it is, and only success is reported
        // back.
        return dalvarelService.getDalvarelApi()
                .submitFeedback(feedback)
                .flatMap(this::handleBoolResponse);
    }

    @Override
    public Observable<Share> courseShare(String courseId) {
        return dalvarelService.getDalvarelApi()
                .shareCourse(courseId)
                .flatMap(this::handleDataResponse);
    }

    @Override
    public Observable<Invite> appInvite() {
        // The invite data comes from the share-banner endpoint.
        return dalvarelService.getDalvarelApi()
                .shareBanner()
                .flatMap(this::handleDataResponse);
    }

    private String detectMimeType(String fileName) {
        // The JDK's file-name map looks only at the name. A name it does not know, for instance
        // one without an extension, gives null or empty, and this method then falls back to
        // multipart/form-data.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(fileName);
        return TextUtils.isEmpty(contentTypeFor)
                ? "multipart/form-data" : contentTypeFor;
    }

    /**
     * Lets callDalvarelDataApi defer choosing the endpoint until the api instance is fetched from
     * the service.
     */
    interface DalvarelApiCaller<Response extends ServiceResponse> {
        Observable<Response> call(DalvarelApi api);
    }

    /**
     * The api is fetched from the service when this method is called, and the caller chooses the
     * endpoint on it. handleDataResponse then unwraps the reply. signInCaptcha and
     * agencyTeacherDetail use this method.
     */
    private <Data> Observable<Data> callDalvarelDataApi(DalvarelApiCaller<DalvarelResponse<Data>> caller) {
        return caller.call(dalvarelService.getDalvarelApi())
                .flatMap(this::handleDataResponse);
    }

    /**
     * Emits retData only when the reply is successful and carries data. A successful reply with
     * null retData is also an error, and toException then reports it with code 400 rather than the
     * server's code.
     */
    private <Data> Observable<Data> handleDataResponse(DalvarelResponse<Data> response) {
        if (response.isSuccessful() && response.retData != null) {
            return Observable.just(response.retData);
        } else {
            return Observable.error(toException(response));
        }
    }

    private Observable<Boolean> handleBoolResponse(ServiceResponse response) {
        // Success alone decides the outcome, and any body is ignored. A failed reply never emits
        // false; it signals an error instead.
        if (response.isSuccessful()) {
            return Observable.just(true);
        } else {
            return Observable.error(toException(response));
        }
    }

    private DalvarelDataException toException(ServiceResponse response) {
        // The exception starts from the server's retCode and retInfo. A reply that was in fact
        // successful reaches this method only when handleDataResponse rejected it for null data.
        // In that case the exception is replaced by a fixed code 400 with a message saying the
        // server data is empty.
        DalvarelDataException dataException =
                new DalvarelDataException(response.retCode, response.retInfo);
        if (response.isSuccessful()) {
            dataException = new DalvarelDataException(400, "服务器数据为空");
        }
        return dataException;
    }

    private <Data> Observable<Data> notSupport() {
        // Generic so that each unsupported method can return it whatever its element type. The
        // error is delivered when the Observable is subscribed, not thrown when this method is
        // called.
        return Observable.error(new RuntimeException("This function is not support"));
    }
}
