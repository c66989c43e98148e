/*
 * Keeps the current search criteria and turns them into paged course queries through PagingHelper.
 * The helper is wired to call search when a page is needed and to report data changes to the
 * view's showSearchList. refreshSearchList clears the view before loading, and loadMoreSearchList
 * asks the helper for the next page. The sort-type and area lists are fetched on demand, and each
 * fetch shows the loading indicator and hides it whether it succeeds or fails.
 */
package com.dalvarel.app.ui.course.list;

import android.text.TextUtils;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.Course;
import com.dalvarel.app.data.Search;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.PagingHelper;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.lib.DalvarelLibrary;

public class CourseListPresenter extends DalvarelPresenter<CourseListContract.View>
        implements CourseListContract.Presenter {

    /**
     * Toggled by setSortType and copied into the search as the ordering direction.
     */
    private String orderType = "desc";
    private PagingHelper<Course> pagingHelper;

    private String sortType;
    private String keyword;
    private String prov;
    private String city;
    private String dist;
    private String[] categoryIds;

    CourseListPresenter(CourseListContract.View view,
                              SchedulerProvider schedulerProvider,
                              DalvarelRepository dalvarelDataSource) {
        super(view, schedulerProvider, dalvarelDataSource);

        // Registered before anything else so that the view can call the presenter right after
        // construction.
        view.setPresenter(this);

        pagingHelper = new PagingHelper<>(PagingHelper.Mode.PAGE, 1, 10);
        pagingHelper.setOnDataChangeListener(view::showSearchList);
        pagingHelper.setOnPageLoadCallback(this::search);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void refreshSortTypeList() {
        // On error only the indicator is hidden, so showSortTypeList is never called and the
        // dropdown stays closed.
        view.showLoadingIndicator();

        ioToUI(dalvarelDataSource.appGetDictItemList("sort_type_course"))
                .subscribe(dictItems -> {
                    view.hideLoadingIndicator();
                    view.showSortTypeList(dictItems);
                }, t -> {
                    DalvarelLibrary.pError(t);
                    view.hideLoadingIndicator();
                });
    }

    @Override
    public void refreshLocationList() {
        view.showLoadingIndicator();

        ioToUI(dalvarelDataSource.appGetAreaList())
                .subscribe(areas -> {
                    view.hideLoadingIndicator();
                    view.showLocationList(areas);
                }, t -> {
                    DalvarelLibrary.pError(t);
                    view.hideLoadingIndicator();
                });
    }

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void setLocation(String prov, String city, String dist) {
        this.prov = prov;
        this.city = city;
        this.dist = dist;
        // Also closes the area panel; callers then start the refresh themselves.
        view.hideLocationList();
    }

    @Override
    public void setSortType(String sortType) {
        // Picking sort_sales from an unset state gives desc, picking it again gives asc, and
        // switching to sort_score resets the order to desc.
        if (TextUtils.equals(this.sortType, sortType)) {
            if (TextUtils.equals(orderType, "desc")) {
                orderType = "asc";
            } else {
                orderType = "desc";
            }
        } else {
            this.sortType = sortType;
            orderType = "desc";
        }
        view.hideSortTypeList();
    }

    @Override
    public void setCategoryIds(String[] categoryIds) {
        this.categoryIds = categoryIds;
    }

    @Override
    public void refreshSearchList() {
        view.clearSearchList();
        // The view is cleared first because each page is appended by showSearchList.
        pagingHelper.load();
    }

    @Override
    public void loadMoreSearchList() {
        pagingHelper.next();
    }

    private void search(int page, int pageSize) {
        view.showLoadingIndicator();

        Search search = new Search();

        // A sales sort sets only orderSales and a score sort sets only orderScore. Any other
        // value, including null, sets both to the same direction.
        if (TextUtils.equals(sortType, "sort_sales")) {
            search.orderSales = orderType;
        } else if (TextUtils.equals(sortType, "sort_score")) {
            search.orderScore = orderType;
        } else {
            search.orderSales = orderType;
            search.orderScore = orderType;
        }
        // An empty keyword leaves the search field unset, while categories and location are copied
        // as they are, null included.
        if (!TextUtils.isEmpty(keyword)) {
            search.keyword = keyword;
        }
        search.categoryIds = categoryIds;
        search.prov = prov;
        search.city = city;
        search.dist = dist;

        ioToUI(dalvarelDataSource.courseList(page, pageSize, search))
                .subscribe(result -> {
                    // Only a successful result reaches the paging helper; an error just logs and
                    // hides the indicator.
                    pagingHelper.setResult(result);
                    view.hideLoadingIndicator();
                }, t -> {
                    DalvarelLibrary.pError(t);
                    view.hideLoadingIndicator();
                });
    }
}
