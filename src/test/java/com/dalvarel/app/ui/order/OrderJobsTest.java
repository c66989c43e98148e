/*
 * Robolectric tests of the order screens, run against the repository and StubBackend. Orders are
 * created with repository().orderCreate and moved to paid, used or refunded with StubBackend
 * calls. Each screen is then built from the intent the screen before it started. The helpers
 * follow this flow: newOrder returns a new order's id, findOrder looks an order up in one status
 * list, row scrolls the list until the order's row is laid out, actions reads its two buttons, and
 * confirm answers the latest alert. Status types checked are "0" unpaid, "4" after evaluation, and
 * "-1" after a refund application, which is listed under type "-3".
 */
package com.dalvarel.app.ui.order;

import com.dalvarel.app.TestSupport;
import static com.dalvarel.app.TestSupport.nextStarted;
import static com.dalvarel.app.TestSupport.repository;
import static com.dalvarel.app.TestSupport.settle;
import static com.dalvarel.app.TestSupport.signIn;
import static com.dalvarel.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvarel.app.R;
import com.dalvarel.app.data.Comment;
import com.dalvarel.app.data.Coupon;
import com.dalvarel.app.data.Course;
import com.dalvarel.app.data.Order;
import com.dalvarel.app.data.Refund;
import com.dalvarel.app.ui.ChooseMediaActivity;
import com.dalvarel.app.ui.order.check.OrderCheckActivity;
import com.dalvarel.app.ui.order.detail.OrderDetailActivity;
import com.dalvarel.app.ui.order.evaluate.EvaluateActivity;
import com.dalvarel.app.ui.order.list.OrderListActivity;
import com.dalvarel.app.ui.order.refund.apply.RefundApplyActivity;
import com.dalvarel.app.ui.order.refund.progress.RefundProgressActivity;
import com.dalvarel.app.ui.order.result.OrderResultActivity;
import com.dalvarel.backend.StubBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order jobs (check, list, detail, evaluate, refund) against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class OrderJobsTest {

    /**
     * Throws if the id is missing or not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Creates an order for one course with no coupon and returns the id carried in the result's
     * method field.
     */
    private static String newOrder(String courseId) {
        return repository().orderCreate(courseId, null, "0").blockingFirst().method.orderId;
    }

    /**
     * Only the first 50 orders of the given type are searched; an order beyond them, or absent,
     * gives null, and the delete check relies on that null.
     */
    private static Order findOrder(String type, String orderId) {
        for (Order order : repository().orderList(1, 50, type).blockingFirst()) {
            if (order.orderId.equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    private static OrderListActivity openList() {
        return Robolectric.buildActivity(OrderListActivity.class).setup().get();
    }

    /** The row of the order list that shows this order, scrolled into view. */
    private static View row(Activity list, String orderId) {
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        List<?> data = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        View[] found = new View[1];
        // The scroll is repeated on each poll because the data may still be loading and a row
        // exists only once it is laid out; endsWith lets the id view carry any text before the id.
        waitFor(() -> {
            for (int i = 0; i < data.size(); i++) {
                // If the id appears more than once in the data, the last match is the position
                // scrolled to.
                if (((Order) data.get(i)).orderId.equals(orderId)) {
                    rv.scrollToPosition(i);
                }
            }
            for (int i = 0; i < rv.getChildCount(); i++) {
                TextView id = rv.getChildAt(i).findViewById(R.id.tv_order_id);
                if (id.getText().toString().endsWith(orderId)) {
                    found[0] = rv.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        // found[0] is set just before the wait returns true, so a finished wait never gives null.
        return found[0];
    }

    private static void click(Activity activity, int id) {
        TestSupport.click(activity.findViewById(id));
    }

    /** The row's two action buttons as "first|second", a hidden one as "". */
    private static String actions(View row) {
        String out = "";
        for (int id : new int[]{R.id.btn_action_1, R.id.btn_action_2}) {
            TextView button = row.findViewById(id);
            // The separator goes before the second button's text, so a hidden first button gives
            // "|申请退款" and a hidden second gives "删除订单|".
            out += (id == R.id.btn_action_2 ? "|" : "") + (button.getVisibility() == View.VISIBLE ? button.getText() : "");
        }
        return out;
    }

    /**
     * Answers the most recent dialog, which must be an android.app AlertDialog, then settles so
     * the work that follows the click runs before the next assertion.
     */
    private static void confirm(boolean ok) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(ok ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
    }

    /**
     * Returns the resource an ImageView's drawable was created from, so stars and refund dots are
     * compared as ids.
     */
    private static int resId(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void payingFromACourseLeavesAnUnpaidOrderAndTheResultOpensTheList() {
        signIn("13740000001");
        Course course = repository().courseDetail("104").blockingFirst();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCheckActivity.class)
                .putExtra("course-item-data", course);
        OrderCheckActivity check = Robolectric.buildActivity(OrderCheckActivity.class, intent).setup().get();
        assertEquals("少儿创意美术", text(check, R.id.tv_course_title));
        // The price is compared with the course's own getTrimPrice value, not with a literal.
        assertEquals(course.getTrimPrice(), text(check, R.id.tv_course_price));

        click(check, R.id.btn_pay);
        // Payment fails in this test, yet the check screen finishes and opens the result screen
        // with "order-pay-data" false; the default of true makes a missing extra fail the
        // assertion.
        waitFor(check::isFinishing);
        Intent result = nextStarted();
        assertEquals(OrderResultActivity.class.getName(), result.getComponent().getClassName());
        assertFalse(result.getBooleanExtra("order-pay-data", true));
        // The new unpaid order is expected first, at index 0 of page 1 of type "0".
        Order order = repository().orderList(1, 10, "0").blockingFirst().get(0);
        assertEquals("少儿创意美术", order.cartList[0].course.name);
        assertEquals("0", order.status.type);

        // The result intent is replayed into a real OrderResultActivity, so the page shows exactly
        // what the check screen sent.
        OrderResultActivity page = Robolectric.buildActivity(OrderResultActivity.class, result).setup().get();
        assertEquals("支付失败", text(page, R.id.tv_money_text));
        click(page, R.id.btn_next);
        assertEquals(OrderListActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The result screen closes itself after opening the list.
        assertTrue(page.isFinishing());
    }

    @Test
    public void orderTakesTheChosenCouponAndAFailedStepShowsTheServersMessage() {
        signIn("13740000020");
        // Of the new user's two coupons the server suggests the 200 off; the 50 off is chosen.
        Coupon chosen = null;
        // The last coupon priced "50.00" wins; if there is none, chosen stays null and the next
        // line throws.
        for (Coupon coupon : repository().orderCouponList("3680.00").blockingFirst()) {
            if ("50.00".equals(coupon.couponPrice)) {
                chosen = coupon;
            }
        }
        String id = repository().orderCreate("102", chosen.id, "0").blockingFirst().method.orderId;
        // The order keeps the chosen coupon's price, not the suggested one.
        assertEquals("50.00", findOrder("0", id).couponPrice);

        // A course the server no longer has: its message shows and the screen stays.
        Course course = repository().courseDetail("104").blockingFirst();
        // Only the id is changed, to "199", so the rest of the course data stays valid and the
        // server's rejection comes from the id.
        course.id = "199";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCheckActivity.class)
                .putExtra("course-item-data", course);
        OrderCheckActivity check = Robolectric.buildActivity(OrderCheckActivity.class, intent).setup().get();
        click(check, R.id.btn_pay);
        waitFor(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(check.isFinishing());
    }

    @Test
    public void orderListPagesFiltersAndActsByStatus() throws Exception {
        signIn("13740000002");
        // Setup makes 12 orders in four states: done (paid, used, commented), reply (paid and used
        // but not commented), paid only, and nine unpaid, of which unpaid keeps the last id.
        String done = newOrder("105");
        StubBackend.markOrderPaid(done);
        StubBackend.markOrderUsed(done);
        repository().orderComment(done, 5, "很好").blockingFirst();
        String reply = newOrder("103");
        StubBackend.markOrderPaid(reply);
        StubBackend.markOrderUsed(reply);
        String paid = newOrder("106");
        StubBackend.markOrderPaid(paid);
        String unpaid = null;
        for (int i = 0; i < 9; i++) {
            unpaid = newOrder("104");
        }

        // 12 orders: the first page of 10 and then the next one as the end of the list is shown
        OrderListActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() >= 12);
        // Each state has its own buttons: unpaid shows delete and pay, paid shows only refund,
        // used-not-commented shows evaluate and buy again, and commented shows only delete.
        assertEquals("删除订单|立即支付", actions(row(list, unpaid)));
        assertEquals("|申请退款", actions(row(list, paid)));
        assertEquals("评价课程|再次购买", actions(row(list, reply)));
        assertEquals("删除订单|", actions(row(list, done)));

        // a done order opens its detail, an unpaid one does not
        row(list, unpaid).performClick();
        row(list, done).performClick();
        Intent detail = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(done, detail.getStringExtra("order-id"));
        assertNull(nextStarted());

        // buy again
        TestSupport.click(row(list, reply).findViewById(R.id.btn_action_2));
        Intent again = nextStarted();
        assertEquals(OrderCheckActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("钢琴零基础入门", ((Course) again.getSerializableExtra("course-item-data")).name);

        // paying again: WeChat is not installed here, so it fails and the order stays unpaid
        TestSupport.click(row(list, unpaid).findViewById(R.id.btn_action_2));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Looking the order up under type "0" shows the server still lists it as unpaid.
        assertEquals("0", findOrder("0", unpaid).status.type);

        // deleting needs two confirms; cancel at the second keeps the order
        TestSupport.click(row(list, unpaid).findViewById(R.id.btn_action_1));
        confirm(true);
        confirm(false);
        assertNotNull(findOrder(null, unpaid));
        TestSupport.click(row(list, unpaid).findViewById(R.id.btn_action_1));
        confirm(true);
        confirm(true);
        assertNull(findOrder(null, unpaid));
        // 12 orders minus the deleted one leave 11 rows in the all-orders tab.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 11);

        // tabs: unpaid and done
        TabLayout tabs = list.findViewById(R.id.tabLayout);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // Tab 1 lists unpaid orders: 9 created minus the deleted one gives 8, and each must have
        // type "0".
        tabs.getTabAt(1).select();
        waitFor(() -> adapter.getData().size() == 8);
        for (Object o : adapter.getData()) {
            assertEquals("0", ((Order) o).status.type);
        }
        tabs.getTabAt(2).select();
        // Tab 2 must hold only the commented order; reply is used but not commented, so it is not
        // there.
        waitFor(() -> adapter.getData().size() == 1 && ((Order) adapter.getData().get(0)).orderId.equals(done));

        // pull-to-refresh shows an order made meanwhile
        String later = newOrder("107");
        StubBackend.markOrderPaid(later);
        StubBackend.markOrderUsed(later);
        repository().orderComment(later, 4, "不错").blockingFirst();
        SwipeRefreshLayout srl = list.findViewById(R.id.srl_container);
        // The refresh listener is read by reflection from the private mListener field and called
        // directly after setRefreshing(true), acting as a pull; the test depends on
        // SwipeRefreshLayout keeping that field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        srl.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
        // After the refresh the spinner must be off and the tab must hold 1 + 1 = 2 done orders,
        // with the newer one first.
        waitFor(() -> adapter.getData().size() == 2 && !srl.isRefreshing());
        assertEquals(later, ((Order) adapter.getData().get(0)).orderId);
    }

    @Test
    public void orderDetailShowsTheOrderAndCopiesItsNumber() {
        signIn("13740000003");
        String id = newOrder("104");
        StubBackend.markOrderPaid(id);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order-id", id)).setup().get();
        waitFor(() -> text(detail, R.id.tv_order_id).equals(id));
        assertEquals("少儿创意美术", text(detail, R.id.tv_course_title));
        // The amounts are 1280 total, 50 coupon and 1230 final, so 1280 - 50 = 1230.
        assertEquals("1280", text(detail, R.id.tv_total_price));
        assertEquals("50", text(detail, R.id.tv_coupon_price));
        assertEquals("1230", text(detail, R.id.tv_final_price));
        // The order time must match yyyy-MM-dd HH:mm; a pay time starting with 1970 would mean a
        // zero epoch value, so it must not.
        assertTrue(text(detail, R.id.tv_order_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertFalse(text(detail, R.id.tv_pay_time).startsWith("1970"));

        // Copying puts the order id on the clipboard as the first clip item and shows a toast.
        click(detail, R.id.tv_copy);
        ClipboardManager cm = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(id, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // an order the server does not know closes the screen
        OrderDetailActivity unknown = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order-id", "wx-none")).setup().get();
        waitFor(unknown::isFinishing);
    }

    @Test
    public void evaluationIsSentForTheOrderAndShowsAmongTheComments() {
        signIn("13740000003");
        String id = newOrder("107");
        StubBackend.markOrderPaid(id);
        StubBackend.markOrderUsed(id);
        OrderListActivity list = openList();
        // On a used, uncommented order the first button opens evaluation; its intent is reused
        // below for the real submission.
        TestSupport.click(row(list, id).findViewById(R.id.btn_action_1));
        Intent intent = nextStarted();
        assertEquals(EvaluateActivity.class.getName(), intent.getComponent().getClassName());

        // without the order's id the server refuses and the screen stays
        EvaluateActivity lost = Robolectric.buildActivity(EvaluateActivity.class).setup().get();
        ((EditText) lost.findViewById(R.id.et_content)).setText("无订单");
        click(lost, R.id.tv_submit);
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(lost.isFinishing());

        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class, intent).setup().get();
        // Tapping star 4 selects star 4 and leaves star 5 unselected.
        click(evaluate, R.id.iv_star_4);
        assertEquals(R.mipmap.mic_star_selected, resId(evaluate, R.id.iv_star_4));
        assertEquals(R.mipmap.mic_star_unselected, resId(evaluate, R.id.iv_star_5));
        // The order id is appended so the comment text is unique when it is searched for among the
        // course's comments.
        String comment = "老师很耐心 " + id;
        ((EditText) evaluate.findViewById(R.id.et_content)).setText(comment);
        click(evaluate, R.id.tv_submit);
        waitFor(evaluate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        Comment sent = null;
        for (Comment c : repository().courseCommentList("107", 1, 50).blockingFirst()) {
            if (comment.equals(c.comment)) {
                sent = c;
            }
        }
        assertNotNull(sent);
        // After evaluation the order is found under type "4" with status "4".
        assertEquals("4", findOrder("4", id).status.type);
    }

    @Test
    public void refundApplyChecksItsInputUploadsImagesAndMovesTheOrderIntoRefund() throws Exception {
        signIn("13740000004");
        String id = newOrder("105");
        StubBackend.markOrderPaid(id);
        OrderListActivity list = openList();
        TestSupport.click(row(list, id).findViewById(R.id.btn_action_2));
        Intent intent = nextStarted();
        RefundApplyActivity apply = Robolectric.buildActivity(RefundApplyActivity.class, intent).setup().get();
        assertEquals("小学数学思维训练", text(apply, R.id.tv_course_title));

        // Validation runs in a fixed order: reason first, then description. Each missing field
        // shows its own toast and keeps the screen open.
        click(apply, R.id.tv_submit);
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        click(apply, R.id.rl_refund_reason_list);
        waitFor(() -> apply.getSupportFragmentManager().findFragmentByTag("reason-picker") != null);
        DialogFragment picker = (DialogFragment) apply.getSupportFragmentManager().findFragmentByTag("reason-picker");
        // Confirming the picker as it opens gives the reason checked on the next line.
        TestSupport.click(picker.getDialog().findViewById(R.id.mc_tv_confirm));
        settle();
        assertEquals("时间冲突无法上课", text(apply, R.id.tv_refund_cause));
        click(apply, R.id.tv_submit);
        assertEquals("请输入退款说明", ShadowToast.getTextOfLatestToast());

        // one image through the picker
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        RecyclerView images = apply.findViewById(R.id.rv_item_list);
        // The first cell of the image list opens ChooseMediaActivity for a result.
        TestSupport.click(images.getChildAt(0));
        settle();
        Intent pick = shadowOf(apply).getNextStartedActivityForResult().intent;
        assertEquals(ChooseMediaActivity.class.getName(), pick.getComponent().getClassName());
        // An 8x8 ARGB PNG is written to the cache directory and returned as the "media-path" of
        // the picked image.
        File file = new File(apply.getCacheDir(), "refund.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("media-path", file.getPath()));

        ((EditText) apply.findViewById(R.id.et_refund_desc)).setText("时间排不开");
        click(apply, R.id.tv_submit);
        waitFor(apply::isFinishing);
        assertEquals("提交退款成功", ShadowToast.getTextOfLatestToast());
        // After applying for a refund, the order is listed under type "-3" with status "-1".
        assertEquals("-1", findOrder("-3", id).status.type);
        Refund refund = repository().orderRefundProgress(id).blockingFirst();
        assertEquals("时间冲突无法上课", refund.refundReasonWap);
        assertEquals("时间排不开", refund.refundReasonWapExplain);
        assertTrue(refund.refundReasonWapImg, refund.refundReasonWapImg.matches("http://127\\.0\\.0\\.1:\\d+/files/.*refund\\.png"));
    }

    @Test
    public void refundProgressShowsItsStepsAndDials() {
        signIn("13740000004");
        String id = newOrder("105");
        StubBackend.markOrderPaid(id);
        // The refund is applied through the repository with no images, so tab 3 lists the order
        // with a progress button.
        repository().orderRefund(id, "重复购买", "买重了", Collections.emptyList()).blockingFirst();
        OrderListActivity list = openList();
        ((TabLayout) list.findViewById(R.id.tabLayout)).getTabAt(3).select();
        TestSupport.click(row(list, id).findViewById(R.id.btn_action_2));
        Intent intent = nextStarted();
        assertEquals(RefundProgressActivity.class.getName(), intent.getComponent().getClassName());

        // applied only: the first step
        RefundProgressActivity pending = Robolectric.buildActivity(RefundProgressActivity.class, intent).setup().get();
        waitFor(() -> text(pending, R.id.tv_refund_order).equals(id));
        assertEquals(R.drawable.dot_refund_finish, resId(pending, R.id.iv_dot_1));
        assertEquals(R.drawable.dot_refund_normal, resId(pending, R.id.iv_dot_3));
        assertFalse(text(pending, R.id.tv_datetime_1).isEmpty());
        assertEquals("", text(pending, R.id.tv_datetime_3));

        // After finishRefund, a fresh activity is built from the same intent to read the updated
        // steps.
        StubBackend.finishRefund(id);
        RefundProgressActivity progress = Robolectric.buildActivity(RefundProgressActivity.class, intent).setup().get();
        waitFor(() -> text(progress, R.id.tv_refund_order).equals(id));
        assertEquals(R.drawable.dot_refund_finish, resId(progress, R.id.iv_dot_3));
        assertFalse(text(progress, R.id.tv_datetime_2).isEmpty());
        assertFalse(text(progress, R.id.tv_datetime_3).isEmpty());
        assertEquals("重复购买", text(progress, R.id.tv_refund_cause));
        assertEquals("智学教育", text(progress, R.id.tv_refund_agency));
        // The refund amount shown must equal the "order-price" extra the list put in the intent.
        assertEquals(intent.getStringExtra("order-price"), text(progress, R.id.tv_refund_money));

        // Two service buttons dial two numbers, the agency's first and the app's second, each
        // checked as an ACTION_DIAL data string.
        click(progress, R.id.fl_service_agency);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:020-38883333", dial.getDataString());
        click(progress, R.id.fl_service_dalvarel);
        assertEquals("tel:400-800-1234", nextStarted().getDataString());
    }
}
