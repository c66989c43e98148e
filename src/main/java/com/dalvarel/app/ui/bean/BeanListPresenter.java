/*
 * Loads the user's point totals and then pages of point records for the view. subscribe fetches
 * the totals; on success it shows them and restarts the list. Restarting clears the view and calls
 * the paging helper's load, whose page callback is requestPointList. Each page's result or failure
 * is reported back to the helper, which passes data on to showPointList.
 */
package com.dalvarel.app.ui.bean;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.Point;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.PagingHelper;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.lib.DalvarelLibrary;

public class BeanListPresenter extends DalvarelPresenter<BeanListContract.View>
        implements BeanListContract.Presenter {

  private PagingHelper<Point> pagingHelper;

  BeanListPresenter(BeanListContract.View view,
                    SchedulerProvider schedulerProvider,
                    DalvarelRepository dalvarelRepository) {
    super(view, schedulerProvider, dalvarelRepository);
    view.setPresenter(this);

    // The helper is built with 1 and 10, and requestPointList receives the page and page size from
    // it.
    pagingHelper = new PagingHelper<>(PagingHelper.Mode.PAGE, 1, 10);
    pagingHelper.setOnPageLoadCallback(this::requestPointList);
    pagingHelper.setOnDataChangeListener(view::showPointList);
  }

  @Override
  public void subscribe() {
    refreshPoints();
  }

  @Override
  public void unsubscribe() {

  }

  @Override
  public void refreshPoints() {
    // The success branch does not hide the indicator itself; it leaves that to requestPointList's
    // handlers after refreshPointList.
    view.showLoadingIndicator();
    ioToUI(dalvarelDataSource.userPoints())
            .subscribe(
                    points -> {
                      view.showPoints(points);
                      // The list is restarted only after the totals arrive, so a failed totals
                      // call leaves the list unloaded.
                      refreshPointList();
                    },
                    throwableConsumer()
            );
  }

  @Override
  public void refreshPointList() {
    view.clearPointList();
    pagingHelper.load();
  }

  @Override
  public void loadMorePointList() {
    pagingHelper.next();
  }

  private void requestPointList(int page, int pageSize) {
    view.showLoadingIndicator();
    ioToUI(dalvarelDataSource.userPointList(page, pageSize))
            .subscribe(
                    points -> {
                      pagingHelper.setResult(points);
                      view.hideLoadingIndicator();
                    },
                    e -> {
                      DalvarelLibrary.pError(e);
                      // On failure no data reaches the helper; setFailed tells it this page did
                      // not load.
                      pagingHelper.setFailed();
                      view.hideLoadingIndicator();
                    }
            );
  }
}
