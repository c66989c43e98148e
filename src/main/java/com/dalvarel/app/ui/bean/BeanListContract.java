/*
 * Splits the points screen into a view that shows totals and pages of records, and a presenter
 * that loads totals, restarts the list or fetches the next page.
 */
package com.dalvarel.app.ui.bean;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.Point;
import com.dalvarel.app.data.Points;

import java.util.List;

public interface BeanListContract {

  interface View extends BaseView<Presenter> {

    void showPoints(Points points);

    void clearPointList();

    void showPointList(List<Point> points, boolean isEnd);
  }

  interface Presenter extends BasePresenter {

    void refreshPoints();

    void refreshPointList();

    void loadMorePointList();
  }
}
