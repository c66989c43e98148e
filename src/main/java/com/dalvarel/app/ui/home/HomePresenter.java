package com.dalvarel.app.ui.home;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.Search;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.AreaHelper;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.lib.DalvarelLibrary;

/**
 * Listens to user actions from the UI {@link HomeFragment}, retrieves the data and updates the
 * UI as required.
 */
public class HomePresenter extends DalvarelPresenter<HomeContract.View> implements HomeContract.Presenter {
  private final AreaHelper areaHelper = new AreaHelper("home");

  private String categoryId;

  public HomePresenter(HomeContract.View homeView,
                       SchedulerProvider schedulerProvider,
                       DalvarelRepository dalvarelRepository) {
    super(homeView, schedulerProvider, dalvarelRepository);
    // The presenter registers itself on the view here, so constructing it is enough to connect the
    // two.
    homeView.setPresenter(this);
  }

  @Override
  public void subscribe() {
    // The area list is fetched only while the helper is unprepared; if the fetch fails, the error
    // is only logged and no location is shown.
    if (!areaHelper.isPrepared()) {
      ioToUI(dalvarelDataSource.appGetAreaList())
          .subscribe(list -> {
            areaHelper.init(AreaHelper.MODE_CITY, list);

            view.showLocation(areaHelper.getArea());
          }, DalvarelLibrary::pError);
    } else {
      view.showLocation(areaHelper.getArea());
    }

    refreshUnreadCount();

    refreshHomePage();
  }

  @Override
  public boolean hasLocation() {
    return areaHelper.getArea() != null;
  }

  @Override
  public void unsubscribe() {

  }

  @Override
  public void saveLocation(String prov, String city, String dist) {
    areaHelper.setLocation(prov, city, dist);

    view.showLocation(areaHelper.getArea());
  }

  @Override
  public void saveLocation(String id) {
    areaHelper.setLocation(id);

    view.showLocation(areaHelper.getArea());
  }

  @Override
  public void refreshHomePage() {
    // Clearing the category makes refreshAgencyList() do nothing until a category is chosen again.
    categoryId = null;

    view.showLoadingIndicator();
    ioToUI(dalvarelDataSource.appGetHomePage())
        .subscribe(homePage -> {
          view.hideLoadingIndicator();

          view.showBannerList(homePage.bannerList);
          view.showRecommendCourseList(homePage.courseItemList);
          view.showRecommendAgencyList(homePage.agencyItemList);
          view.showAgencyCategory(homePage.categoryList);
        }, e -> {
          DalvarelLibrary.pError(e);

          // The indicator is hidden on failure too, or it would stay visible.
          view.hideLoadingIndicator();

        });
  }

  @Override
  public void setAgencyCategoryId(String id) {
    categoryId = id;
  }

  @Override
  public void refreshAgencyList() {
    // With no category chosen, nothing is fetched and no loading indicator is shown.
    if (categoryId == null) {
      return;
    }

    view.showLoadingIndicator();
    Search search = new Search();
    search.categoryIds = new String[]{categoryId};
    // Fetches only page 1 with 10 agencies, filtered by the single chosen category.
    ioToUI(dalvarelDataSource.agencyList(1, 10, search))
        .subscribe(items -> {
          view.hideLoadingIndicator();
          view.showRecommendAgencyList(items);
        }, e -> {
          DalvarelLibrary.pError(e);

          view.hideLoadingIndicator();

        });
  }

  @Override
  public void refreshUnreadCount() {
    ioToUI(dalvarelDataSource.appGetNoticeUnreadCount())
        .subscribe(count -> view.showUnreadMark(count > 0), e -> {
          DalvarelLibrary.pError(e);

          view.showUnreadMark(false);
        });
  }
}
