/*
 * Validates feedback and submits it in two stages. submit checks the cause and details, shows the
 * loading indicator, and calls uploadImages. uploadImages uploads each local image through the
 * repository, keeps entries starting with "http" as they are, and passes the resulting list to
 * submitFeedback. submitFeedback joins the list with commas into a Feedback object and posts it.
 * After the indicator is shown, every path ends by hiding it and reporting success or failure;
 * refreshCauseList loads cause names on its own.
 */
package com.dalvarel.app.ui.feedback;

import android.text.TextUtils;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.Feedback;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.app.util.StringUtils;
import com.dalvarel.lib.DalvarelLibrary;

import io.reactivex.Observable;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class FeedbackPresenter extends DalvarelPresenter<FeedbackContract.View>
        implements FeedbackContract.Presenter {

    FeedbackPresenter(FeedbackContract.View rootView,
                      SchedulerProvider provider,
                      DalvarelRepository dalvarelDataSource) {
        super(rootView, provider, dalvarelDataSource);

        rootView.setPresenter(this);
    }

    @Override
    public void refreshCauseList() {
        // Each call to refreshCauseList shows the indicator, and both outcomes hide it again
        // before telling the view.
        view.showLoadingIndicator();

        ioToUI(dalvarelDataSource.feedbackTypeList())
                .subscribe(list -> {
                    view.hideLoadingIndicator();
                    view.showCauseList(list);
                }, error -> {
                    DalvarelLibrary.pError(error);

                    view.hideLoadingIndicator();
                    view.promptLoadCauseListFailure();
                });
    }

    @Override
    public void submit(String cause, String details, List<String> imagePathList, String contact) {
        // Both checks run before the indicator is shown, so these early returns leave nothing to
        // hide.
        if (TextUtils.isEmpty(cause)) {
            view.showMessage("请选择问题类型");
            return;
        }

        if (TextUtils.isEmpty(details)) {
            view.showMessage("请输入问题详情");
            return;
        }

        view.showLoadingIndicator();

        uploadImages(cause, details, imagePathList, contact);
    }

    private void uploadImages(String cause, String details, List<String> imagePathList, String contact) {
        // A null or empty list skips uploading, but the report is still sent, with an empty image
        // list.
        if (imagePathList == null || imagePathList.isEmpty()) {
            submitFeedback(cause, details, new ArrayList<>(0), contact);
            return;
        }

        // toList gathers every upload result into one list, and flatMapObservable re-emits it as a
        // single-item Observable for ioToUI; flatMap keeps completion order, so the list may not
        // follow the input order.
        ioToUI(Observable.fromIterable(imagePathList)
                .flatMap(uriPath -> {
                    // Entries starting with "http" are treated as already-hosted addresses and are
                    // passed through unchanged.
                    if (uriPath.startsWith("http")) {
                        return Observable.just(uriPath);
                    }

                    // URI.create and File(URI) throw on strings that are not absolute file: URIs,
                    // and such a throw reaches the error branch as a failed submit.
                    return dalvarelDataSource.upload(new File(URI.create(uriPath)));
                })
                .toList()
                .flatMapObservable(Observable::just))
                .subscribe(imageList -> {
                    submitFeedback(cause, details, imageList, contact);
                }, error -> {
                    // A failed upload for any single image fails the whole submit, and no report
                    // is sent.
                    view.hideLoadingIndicator();
                    view.showSubmitFailure();
                });
    }

    private void submitFeedback(String cause, String details, List<String> imageList, String contact) {
        // The images are sent as one comma-separated string rather than as a list.
        String imagesOfConcat = StringUtils.concat(",", imageList.toArray(new String[]{}));

        Feedback feedback = new Feedback();
        feedback.question = cause;
        feedback.description = details;
        feedback.images = imagesOfConcat;
        feedback.contact = contact;

        ioToUI(dalvarelDataSource.feedbackSubmit(feedback))
                .subscribe(result -> {
                    view.hideLoadingIndicator();
                    view.showSubmitSuccess();
                }, error -> {
                    // Hiding the indicator comes before the failure call, so the view is never
                    // left showing it.
                    DalvarelLibrary.pError(error);

                    view.hideLoadingIndicator();
                    view.showSubmitFailure();
                });
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }
}
