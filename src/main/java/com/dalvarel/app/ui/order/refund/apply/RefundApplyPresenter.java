/*
 * Drives the refund screen: it keeps the order id and course, caches refund reasons, and turns a
 * valid submission into image uploads followed by one refund request. Network calls go through
 * ioToUI, and errors go to throwableConsumer. The loading indicator shown in submit is hidden only
 * when the refund call returns a result.
 */
package com.dalvarel.app.ui.order.refund.apply;

import android.text.TextUtils;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.Course;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.SchedulerProvider;

import io.reactivex.Observable;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class RefundApplyPresenter extends DalvarelPresenter<RefundApplyContract.View>
        implements RefundApplyContract.Presenter {
    private String orderId;
    /**
     * Cache of reasons; null until the first successful fetch.
     */
    private List<String> reasonList;
    private Course course;

    RefundApplyPresenter(RefundApplyContract.View view,
                         SchedulerProvider schedulerProvider,
                         DalvarelRepository dalvarelDataSource) {
        super(view, schedulerProvider, dalvarelDataSource);
        view.setPresenter(this);
    }

    @Override
    public void setupOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void setupCourse(Course course) {
        this.course = course;
        view.showCourseCard(course);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void refreshReasonList() {
        // Fetches only when nothing usable is cached, so an empty server list is fetched again on
        // the next tap.
        if (reasonList == null || reasonList.isEmpty()) {
            view.showLoadingIndicator();
            ioToUI(dalvarelDataSource.orderRefundReasons()).subscribe(reasonList -> {
                view.hideLoadingIndicator();
                this.reasonList = reasonList;
                view.showReasonList(reasonList);
            }, throwableConsumer());
        } else {
            view.showReasonList(reasonList);
        }
    }

    @Override
    public void submit(String cause, String info, List<String> imagePathList) {
        // Checked in order, so only the first missing field is reported; a missing cause hides a
        // missing description.
        if (TextUtils.isEmpty(cause)) {
            view.showMessage("请选择退款原因");
        } else if (TextUtils.isEmpty(info)) {
            view.showMessage("请输入退款说明");
        } else {
            view.showLoadingIndicator();

            uploadImages(cause, info, imagePathList);
        }
    }

    private void uploadImages(String cause, String info, List<String> imagePathList) {
        if (imagePathList == null || imagePathList.isEmpty()) {
            // Without images the refund is sent at once with an empty list.
            submitRefund(cause, info, new ArrayList<>(0));
        } else {
            // Local images are uploaded first; already remote ones are passed through unchanged.
            ioToUI(Observable.fromIterable(imagePathList)
                    .flatMap(path -> !path.startsWith("http") ?
                            dalvarelDataSource.upload(new File(URI.create(path))) :
                            Observable.just(path))
                    .toList().flatMapObservable(Observable::just))
                    .subscribe(imgs -> submitRefund(cause, info, imgs), throwableConsumer());
        }
    }

    /**
     * A false result only hides the indicator, so the screen stays open for another try.
     */
    private void submitRefund(String cause, String info, List<String> imgs) {
        ioToUI(dalvarelDataSource.orderRefund(orderId, cause, info, imgs)).subscribe(result -> {
            view.hideLoadingIndicator();
            if (result) {
                view.showRefundSuccess();
            }
        }, throwableConsumer());
    }
}
