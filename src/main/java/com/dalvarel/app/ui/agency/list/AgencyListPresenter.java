/*
 * Holds the agency search filters that the view sets and turns them into paged search requests.
 * The view sets the keyword, location, sort type and category ids, then calls refreshSearchList,
 * which clears the view's list and starts the paging helper. The helper calls search with a page
 * and a page size. search builds a Search from the current field values and hands the returned
 * agencies back to the helper, whose data-change listener is the view's showSearchList. The area
 * and sort-type pickers are fetched separately from the data source, each under the loading
 * indicator.
 */
package com.dalvarel.app.ui.agency.list;

import android.text.TextUtils;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.Agency;
import com.dalvarel.app.data.Search;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.PagingHelper;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.lib.DalvarelLibrary;

public class AgencyListPresenter extends DalvarelPresenter<AgencyListContract.View>
    implements AgencyListContract.Presenter {

  private PagingHelper<Agency> pagingHelper;

  private String keyword;
  private String prov;
  private String city;
  private String dist;
  private String sortType;
  /**
   * This is the direction sent with the chosen sort. A new sort type resets it to desc, and
   * picking the same sort type again toggles it.
   */
  private String orderType = "desc";
  private String[] categoryIds;

  AgencyListPresenter(
      AgencyListContract.View view,
      SchedulerProvider schedulerProvider,
      DalvarelRepository dalvarelRepository) {
    super(view, schedulerProvider, dalvarelRepository);
    view.setPresenter(this);

    // The paging helper is built with 1 and 10. It calls search with the page and size to fetch,
    // and it passes loaded data to showSearchList.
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
    view.showLoadingIndicator();
    ioToUI(dalvarelDataSource.appGetDictItemList("sort_type_agency"))
      .subscribe(
        sorts -> {
          view.hideLoadingIndicator();
          view.showSortTypeList(sorts);},
        e -> {
          DalvarelLibrary.pError(e);
          view.hideLoadingIndicator();
        }
      );
  }

  @Override
  public void refreshLocationList() {
    view.showLoadingIndicator();
    ioToUI(dalvarelDataSource.appGetAreaList())
      .subscribe(
        areas -> {
          view.hideLoadingIndicator();
          view.showLocationList(areas);},
        e -> {
          DalvarelLibrary.pError(e);
          view.hideLoadingIndicator();
        }
      );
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
    // Choosing a location also closes the location picker.
    view.hideLocationList();
  }

  @Override
  public void setSortType(String sortType) {
    // Selecting the current sort type again flips the order direction.
    if (TextUtils.equals(this.sortType, sortType)) {
      // For example, choosing sort_sales twice first stores it with desc, and the second call
      // turns desc into asc.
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
  public void setCategoryIds(String[] ids) {
    this.categoryIds = ids;
  }

  @Override
  public void refreshSearchList() {
    // The view is cleared first because a refresh starts over through the helper's load rather
    // than next.
    view.clearSearchList();
    pagingHelper.load();
  }

  @Override
  public void loadMoreSearchList() {
    pagingHelper.next();
  }

  private void search(int page, int pageSize) {
    view.showLoadingIndicator();
    Search search = new Search();
    // sort_sales or sort_score sets only its own order field. Any other or null sort type sends
    // the same direction for both; with no sort chosen, orderSales and orderScore are both desc.
    if (TextUtils.equals(sortType, "sort_sales")) {
      search.orderSales = orderType;
    } else if (TextUtils.equals(sortType, "sort_score")) {
      search.orderScore = orderType;
    } else {
      search.orderSales = orderType;
      search.orderScore = orderType;
    }
    // A null or empty keyword is not copied into the Search.
    if (!TextUtils.isEmpty(keyword)) {
      search.keyword = keyword;
    }
    // Categories and location are copied even when null, so each request reflects the current
    // filters exactly.
    search.categoryIds = categoryIds;
    search.prov = prov;
    search.city = city;
    search.dist = dist;
    ioToUI(dalvarelDataSource.agencyList(page, pageSize, search))
      .subscribe(
        agencies -> {
          // Results go to the paging helper, not straight to the view.
          pagingHelper.setResult(agencies);
          view.hideLoadingIndicator();
        },
        e -> {
          DalvarelLibrary.pError(e);
          view.hideLoadingIndicator();
        }
      );
  }
}
