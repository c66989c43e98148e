/*
 * Validates the certification form, then uploads up to four images one after another before
 * sending a single Certify record to the repository. Each step starts the next one from its
 * success callback and passes the returned remote URL forward in place of the local path. A value
 * starting with "http" is treated as already uploaded and passes through unchanged. All work runs
 * through ioToUI, and any upload error hides the loading indicator, reports failure and stops the
 * chain.
 */
package com.dalvarel.app.ui.teacher.certify.submit;

import android.text.TextUtils;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.Certify;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.SchedulerProvider;

import io.reactivex.Observable;

import java.io.File;

public class CertifySubmitPresenter extends DalvarelPresenter<CertifySubmitContract.View>
    implements CertifySubmitContract.Presenter {

  CertifySubmitPresenter(CertifySubmitContract.View view,
                         SchedulerProvider schedulerProvider,
                         DalvarelRepository dalvarelDataSource) {
    super(view, schedulerProvider, dalvarelDataSource);
    // Hands this presenter to the view, which is how the activity gets its presenter reference.
    this.view.setPresenter(this);
  }

  public void submitCertification(String name, String phone, String education, String gender,
                                  String idFront, String idBack,
                                  String teacherCert, String companyCert) {
    // Checks run in this order, and only the first problem's message is shown. Both ID images are
    // required, but only one of the two certificates is.
    if (TextUtils.isEmpty(name) ) {
      view.showMessage("请输入姓名");
      return;
    }
    if (TextUtils.isEmpty(phone) ) {
      view.showMessage("请输入电话");
      return;
    }
    if (TextUtils.isEmpty(education) ) {
      view.showMessage("请选择学历");
      return;
    }
    if (TextUtils.isEmpty(gender) ) {
      view.showMessage("请选择性别");
      return;
    }
    if (TextUtils.isEmpty(idFront) ) {
      view.showMessage("请添加身份证国徽面");
      return;
    }
    if (TextUtils.isEmpty(idBack) ) {
      view.showMessage("请添加身份证信息面");
      return;
    }
    if (TextUtils.isEmpty(teacherCert) && TextUtils.isEmpty(companyCert) ) {
      view.showMessage("请添加教师资格证或工作证明");
      return;
    }

    // The loading indicator shown here is hidden in every upload error handler and in submit's
    // result callback.
    view.showLoadingIndicator();
    uploadIdFront(name, phone, education, gender, idFront, idBack, teacherCert, companyCert);
  }

  private void uploadIdFront(String name, String phone, String education, String gender,
                             String idFront, String idBack,
                             String teacherCert, String companyCert) {
    // For example, "/sdcard/a.jpg" is uploaded and the emitted result becomes idFront for
    // uploadIdBack, while a value beginning with "http" is emitted as is.
    ioToUI(Observable.just(idFront).flatMap(path -> {
      if (path.startsWith("http")) { // no changes
        return Observable.just(path);
      } else {
        return dalvarelDataSource.upload(new File(path));
      }
    })).subscribe(downloadUrl -> {
      // The next upload starts only after this one emits, so uploads run strictly in sequence and
      // an error never reaches submit.
      uploadIdBack(name, phone, education, gender, downloadUrl, idBack, teacherCert, companyCert);
    }, throwable -> {
      view.hideLoadingIndicator();
      view.showSubmitFailure();
    });
  }

  private void uploadIdBack(String name, String phone, String education, String gender,
                            String idFront, String idBack,
                            String teacherCert, String companyCert) {
    ioToUI(Observable.just(idBack).flatMap(path -> {
      if (path.startsWith("http")) { // no changes
        return Observable.just(path);
      } else {
        return dalvarelDataSource.upload(new File(path));
      }
    })).subscribe(downloadUrl -> {
      uploadTeacherCert(name, phone, education, gender, idFront, downloadUrl, teacherCert, companyCert);
    }, throwable -> {
      view.hideLoadingIndicator();
      view.showSubmitFailure();
    });
  }

  private void uploadTeacherCert(String name, String phone, String education, String gender,
                                 String idFront, String idBack,
                                 String teacherCert, String companyCert) {
    // A missing teacher certificate is skipped and passed on as null, so an empty string never
    // reaches the Certify record.
    if (TextUtils.isEmpty(teacherCert)) {
      uploadWorkingCert(name, phone, education, gender, idFront, idBack, null, companyCert);

    } else {
      ioToUI(Observable.just(teacherCert).flatMap(path -> {
        if (path.startsWith("http")) { // no changes
          return Observable.just(path);
        } else {
          return dalvarelDataSource.upload(new File(path));
        }
      })).subscribe(downloadUrl -> {
        uploadWorkingCert(name, phone, education, gender, idFront, idBack, downloadUrl, companyCert);
      }, throwable -> {
        view.hideLoadingIndicator();
        view.showSubmitFailure();
      });
    }
  }

  private void uploadWorkingCert(String name, String phone, String education, String gender,
                                 String idFront, String idBack,
                                 String teacherCert, String companyCert) {
    // A missing working certificate is likewise passed to submit as null.
    if (TextUtils.isEmpty(companyCert)) {
      submit(name, phone, education, gender, idFront, idBack, teacherCert, null);

    } else {
      ioToUI(Observable.just(companyCert).flatMap(path -> {
        if (path.startsWith("http")) { // no changes
          return Observable.just(path);
        } else {
          return dalvarelDataSource.upload(new File(path));
        }
      })).subscribe(downloadUrl -> {
        submit(name, phone, education, gender, idFront, idBack, teacherCert, downloadUrl);
      }, throwable -> {
        view.hideLoadingIndicator();
        view.showSubmitFailure();
      });
    }
  }

  private void submit(String name, String phone, String education, String gender,
                      String idFront, String idBack,
                      String teacherCert, String companyCert) {
    // The parameter names differ from the field names: teacherCert is stored as teacherLicence and
    // companyCert as companyCertify.
    Certify certify = new Certify();
    certify.name = name;
    certify.phone = phone;
    certify.gender = gender;
    certify.education = education;
    certify.idCardFront = idFront;
    certify.idCardBack = idBack;
    certify.teacherLicence = teacherCert;
    certify.companyCertify = companyCert;

    // The repository emits a boolean, and false gets the same failure prompt as an upload error. A
    // thrown error goes to throwableConsumer instead.
    ioToUI(dalvarelDataSource.teacherCertify(certify)).subscribe(success -> {
      view.hideLoadingIndicator();
      if (success) {
        view.showSubmitSuccess();
      } else {
        view.showSubmitFailure();
      }
    }, throwableConsumer());
  }
}
