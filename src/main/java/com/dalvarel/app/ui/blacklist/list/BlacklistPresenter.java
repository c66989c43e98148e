/*
 * Loads the blacklist page by page for the selected user type and optional keyword, and keeps the
 * screen's area label in step with AreaHelper. A PagingHelper in page mode, starting at page 1
 * with 10 items per page, calls searchBlacklist for each page and passes results to
 * view.showBlackList with a last-page flag. refreshBlacklist clears the view and restarts paging
 * only for a logged-in user. loadMoreBlacklist asks the helper for the next page. subscribe
 * fetches the area list once if AreaHelper is not ready, then reports the stored area, where null
 * tells the view to locate.
 */
package com.dalvarel.app.ui.blacklist.list;

import android.text.TextUtils;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.Report;
import com.dalvarel.app.data.User;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.AreaHelper;
import com.dalvarel.app.util.PagingHelper;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.lib.DalvarelLibrary;

public class BlacklistPresenter extends DalvarelPresenter<BlacklistContract.View> implements BlacklistContract.Presenter {

    //区域帮助助手
    private final AreaHelper areaHelper;
    //分页加载工具类
    private PagingHelper<Report> pagingHelper;
    private User.Type searchType = User.Type.AGENCY;
    //用于模糊搜索
    private String beReport;

    public BlacklistPresenter(BlacklistContract.View rootView,
                              SchedulerProvider schedulerProvider,
                              DalvarelRepository dataSource) {
        super(rootView, schedulerProvider, dataSource);
        this.areaHelper = new AreaHelper("blacklist");
        view.setPresenter(this);
        pagingHelper = new PagingHelper<>(PagingHelper.Mode.PAGE, 1, 10);
        //数据更改监听
        pagingHelper.setOnDataChangeListener(view::showBlackList);
        //页加载监听 第一页刷新
        pagingHelper.setOnPageLoadCallback(this::searchBlacklist);
    }

    @Override
    public void saveLocation(String province, String city, String district) {
        //设置区域信息
        areaHelper.setLocation(province, city, district);
        //获取区域信息
        view.showLocation(areaHelper.getArea());
    }

    @Override
    public void setupRefreshType(User.Type refreshType) {
        // A null type is ignored and the previous type stays.
        if (refreshType != null) this.searchType = refreshType;
    }

    @Override
    public void setKeyword(String keyword) {
        // An empty keyword is stored as null, so the next request searches without a name filter.
        this.beReport = TextUtils.isEmpty(keyword) ? null : keyword;
    }

    @Override
    public boolean hasLocation() {
        return areaHelper.getArea() != null;
    }

    @Override
    public void refreshBlacklist() {
        // When the user is logged out, the current list is left in place and only a message is
        // shown.
        if (dalvarelDataSource.isLoggedIn()) {
            view.clearBlacklist();
            pagingHelper.load();
        } else {
            view.showMessage("请登录后刷新");
        }
    }

    @Override
    public void loadMoreBlacklist() {
        pagingHelper.next();
    }

    private void searchBlacklist(int pageIndex, int pageSize) {
        // The indicator is shown for every page and hidden in both the success and the error
        // callback.
        view.showLoadingIndicator();
        ioToUI(dalvarelDataSource.blackItemList(pageIndex, pageSize, searchType, beReport))
                .subscribe(models -> {
                    view.hideLoadingIndicator();
                    // setResult reaches view.showBlackList through the listener set in the
                    // constructor.
                    pagingHelper.setResult(models);
                }, t -> {
                    DalvarelLibrary.pError(t);
                    view.hideLoadingIndicator();
                    // The page is marked as failed in the paging state before the user is told.
                    pagingHelper.setFailed();
                    view.promptLoadPageFailure();
                });
    }

    @Override
    public void subscribe() {
        // Until AreaHelper is prepared, the area list is fetched and the helper is set up in city
        // mode; if the fetch fails, the error is only logged and showLocation is not called.
        if (!areaHelper.isPrepared()) { // 区域助手数据没有准备好, 需要获取区域信息用于助手初始化
            ioToUI(dalvarelDataSource.appGetAreaList())
                    .subscribe(areaList -> {
                        //初始化区域助手
                        areaHelper.init(AreaHelper.MODE_CITY, areaList);
                        view.showLocation(areaHelper.getArea());
                    }, DalvarelLibrary::pError);
        } else { // 有区域助手, 自动从缓存中获取定位信息
            view.showLocation(areaHelper.getArea());
        }
    }

    @Override
    public void unsubscribe() {
    }

    @Override
    public void saveLocation(String cityCode) {
        //设置区域信息
        areaHelper.setLocation(cityCode);
        //获取区域信息
        view.showLocation(areaHelper.getArea());
    }
}
