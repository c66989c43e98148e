/*
 * Validates a report form, uploads any local photo files, then sends the report with the photo
 * addresses joined by commas, and tells the view whether sending worked. The public submit checks
 * the required fields in order and stops at the first empty one. It then turns the date text into
 * epoch seconds and hands off to uploadImages, which either uploads photos and continues in its
 * subscriber or goes straight to the private submit. The loading indicator shown before the
 * hand-off is hidden only in the upload-failure, send-success or send-failure callbacks. Report
 * types are fetched once and cached in reportTypeList.
 */
package com.dalvarel.app.ui.report.submit;

import android.text.TextUtils;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.User;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.app.util.StringUtils;
import com.dalvarel.lib.DalvarelLibrary;

import io.reactivex.Observable;

import java.io.File;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ReportSubmitPresenter extends DalvarelPresenter<ReportSubmitContract.View>
    implements ReportSubmitContract.Presenter {
  /**
   * Parses happen-time text in year/month/day form such as 2020/01/05; no time of day is read, so
   * the result is midnight in the device's default time zone.
   */
  private final SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
  /**
   * Passed to the report-type query; stays null until setUserType is called.
   */
  private User.Type userType;
  private List<String> reportTypeList;

  ReportSubmitPresenter(ReportSubmitContract.View view,
      SchedulerProvider schedulerProvider,
      DalvarelRepository dalvarelDataSource) {
    super(view, schedulerProvider, dalvarelDataSource);
    view.setPresenter(this);
  }

  @Override public void subscribe() {

  }

  @Override public void unsubscribe() {

  }

  @Override public void setUserType(User.Type type) {
    this.userType = type;
  }

  /**
   * After the first successful load the cached list is shown at once with no request; a failed
   * load leaves the cache null, so the next call fetches again.
   */
  @Override public void refreshReportType() {
    if (reportTypeList != null) {
      view.showReportTypeList(reportTypeList);
      return;
    }
    view.showLoadingIndicator();
    ioToUI(dalvarelDataSource.reportTypeList(userType)).subscribe(list -> {
      this.reportTypeList = list;
      view.showReportTypeList(this.reportTypeList);
      view.hideLoadingIndicator();
    }, throwableConsumer());
  }

  @Override public void submit(String name, String mobile, String idcard, String reportType,
      String accusedName, String address, String happenTime, String description,
      List<String> photoFiles, List<String> videoFiles) {
    // Fields are checked in form order and only the first empty one is prompted; idcard,
    // photoFiles and videoFiles are not checked here.
    if (TextUtils.isEmpty(name)) {
      view.promptMessage("请输入姓名");
      return;
    }
    if (TextUtils.isEmpty(mobile)) {
      view.promptMessage("请输入联系电话");
      return;
    }
    if (TextUtils.isEmpty(reportType)) {
      view.promptMessage("请输入举报类型");
      return;
    }
    if (TextUtils.isEmpty(accusedName)) {
      view.promptMessage("请输入被举报者");
      return;
    }
    if (TextUtils.isEmpty(address)) {
      view.promptMessage("请输入事发地点");
      return;
    }
    if (TextUtils.isEmpty(happenTime)) {
      view.promptMessage("请输入事发时间");
      return;
    }
    if (TextUtils.isEmpty(description)) {
      view.promptMessage("请输入举报内容");
      return;
    }
    view.showLoadingIndicator();
    // Stays 0 if the text does not match yyyy/MM/dd, and the report is still sent with that value;
    // dividing by 1000 turns milliseconds into seconds, e.g. 1578182400000 ms becomes 1578182400.
    long happenTimestamp = 0;
    try {
      happenTimestamp = defaultFormat.parse(happenTime).getTime() / 1000;
    } catch (ParseException e) {
      e.printStackTrace();
    }
    uploadImages(name, mobile, idcard, reportType, accusedName, address, happenTimestamp,
        description, photoFiles, videoFiles);
  }

  private void uploadImages(String name, String mobile, String idcard, String reportType,
      String accusedName, String place, long happenTimestamp, String description,
      List<String> photoFiles, List<String> videoFiles) {
    // Entries starting with "http" pass through unchanged; the others are read as file URIs,
    // uploaded, and replaced by what upload emits. toList waits for every item, so any one failed
    // upload sends the whole batch to the error branch and nothing is submitted.
    if (photoFiles != null && !photoFiles.isEmpty()) {
      ioToUI(Observable.fromIterable(photoFiles)
          .flatMap(
              src -> src.startsWith("http") ? Observable.just(src)
                  : dalvarelDataSource.upload(new File(URI.create(src))))
          .toList()
          .flatMapObservable(Observable::just)).subscribe(uploadedList -> {
        submit(name, mobile, idcard, reportType, accusedName, place, happenTimestamp, description,
                    uploadedList, videoFiles);
      }, throwable -> {
        view.hideLoadingIndicator();
        view.showSubmitFailure();
      });
    } else {
      // A null or empty photo list skips uploading and is passed on as it is.
      submit(name, mobile, idcard, reportType, accusedName, place, happenTimestamp, description,
                photoFiles, videoFiles);
    }
  }

  private void submit(String name, String mobile, String idcard, String reportType,
      String accusedName, String place, long happenTimestamp, String description,
      List<String> photoFiles, List<String> videoFiles) {
    // A null photo list becomes an empty array before joining, so the files field is built from
    // zero entries instead of failing.
    String files = StringUtils.concat(",",
        photoFiles == null ? new String[0] : photoFiles.toArray(new String[0]));
    // The send result is only used to end the flow: success and failure both hide the indicator
    // before showing their outcome.
    ioToUI(dalvarelDataSource.reportSubmit(name, mobile, idcard, reportType, accusedName, place,
        happenTimestamp, description, files, null)).subscribe(result -> {
      view.hideLoadingIndicator();
      view.showSubmitSuccess();
    }, throwable -> {
      DalvarelLibrary.pError(throwable);
      view.hideLoadingIndicator();
      view.showSubmitFailure();
    });
  }
}
