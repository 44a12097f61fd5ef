/*
 * Drives ChargeActivity against GameServer. Each test launches it with an amount and role extras
 * and waits for the pay ways to load. It then taps list items, the coupon field, and the pay and
 * close buttons, and checks the screen and what reaches the payment listener. Every listener call
 * is recorded in reports as one string, so a single list shows both the order and the number of
 * results. Server answers come from other threads and are delivered on the main looper, so waitFor
 * polls and idles that looper instead of asserting at once.
 */
package com.valnonor.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnonor.sdk.domain.OnPaymentListener;
import com.valnonor.sdk.domain.PaymentCallbackInfo;
import com.valnonor.sdk.domain.PaymentErrorMsg;
import com.valnonor.sdk.util.MResource;

import gameserver.GameServer;
import gameserver.PayRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {
    /**
     * Gets one entry per listener call, either "success <money>" or "<code> <money>". JUnit makes
     * a new test instance per test, so the list starts empty each time.
     */
    private final List<String> reports = new ArrayList<>();

    @Before
    public void setUp() {
        // The server runs before the activity is launched. Tests that need failing requests call
        // GameServer.stop after this.
        GameServer.start();
        // Sets the SDK fields a game sets before paying; Start uses the same helper.
        run.Start.setPaySdkState();
        // The listener is static on ChargeActivity, so each test replaces the one the previous
        // test set.
        ChargeActivity.paymentListener = new OnPaymentListener() {
            @Override
            public void paymentSuccess(PaymentCallbackInfo info) {
                reports.add("success " + info.money);
            }

            @Override
            public void paymentError(PaymentErrorMsg error) {
                reports.add(error.code + " " + error.money);
            }
        };
    }

    @After
    public void tearDown() {
        // payWayCode is static on PayRoutes, so the forced answer of one test must not reach the
        // next.
        PayRoutes.payWayCode = null;
    }

    @Test
    public void listsThePayWaysForTheAmountFirstChosen() {
        ChargeActivity activity = open(6);
        ListView list = activity.listView;
        // For 6 the server offers three pay ways. Index 0 carries a label and an icon, and index 2
        // shows a zero balance with two decimals.
        assertEquals(3, list.getAdapter().getCount());
        View alipay = list.getAdapter().getView(0, null, list);
        assertEquals("支付宝", ((TextView) alipay.findViewById(MResource.getIdByName(activity, "id", "tv_paymethod"))).getText().toString());
        assertNotNull(((ImageView) alipay.findViewById(MResource.getIdByName(activity, "id", "iv_payicon"))).getDrawable());
        View coins = list.getAdapter().getView(2, null, list);
        assertEquals("余额:0.00", ((TextView) coins.findViewById(MResource.getIdByName(activity, "id", "tv_balance"))).getText().toString());
        // 6.0 is shown as ¥6.00, and the first way starts selected.
        assertEquals("¥6.00", activity.valuesText.getText().toString());
        assertEquals(0, activity.selectedIndex);
    }

    @Test
    public void refusedPayWaysReport24AndClose() {
        // Forcing the pay-way answer to "0" makes the request be refused. This is reported as 24
        // with the amount, and the activity finishes.
        PayRoutes.payWayCode = "0";
        ChargeActivity activity = launch(6);
        waitFor(() -> !reports.isEmpty());
        assertEquals("[24 6.0]", reports.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anotherPayWayClearsTheCouponAndMdqGreysItOut() {
        ChargeActivity activity = open(6);
        // A coupon set by hand is dropped when the way at position 1 is picked. Picking position 2
        // then disables the coupon field, greyed to #aaaaaa and not clickable.
        activity.couponId = "1";
        activity.listView.performItemClick(null, 1, 1);
        assertEquals("0", activity.couponId);
        assertEquals("请选择抵扣券", activity.deductionText.getText().toString());
        activity.listView.performItemClick(null, 2, 2);
        assertEquals("不可使用", activity.deductionText.getText().toString());
        assertEquals(Color.parseColor("#aaaaaa"), activity.deductionText.getCurrentTextColor());
        assertFalse(activity.deductionText.isClickable());
    }

    @Test
    public void aChosenCouponAsksPrePayForItsAmount() {
        // Uses 30 so that coupons apply. The dialog lists two entries, and choosing the one at
        // position 1 changes the shown amount from ¥30.00 to ¥25.00 once its pre-pay answers.
        ChargeActivity activity = open(30);
        activity.deductionText.performClick();
        // One idle lets the fragment transaction commit, so the dialog can be found by its
        // class-name tag.
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(DeductionDialog.class.getName());
        ListView coupons = dialog.getView().findViewById(MResource.getIdByName(activity, "id", "lv_deduction"));
        // The coupon list gets its adapter only after the server answers.
        waitFor(() -> coupons.getAdapter() != null);
        assertEquals(2, coupons.getAdapter().getCount());
        coupons.performItemClick(null, 1, 1);
        waitFor(() -> activity.valuesText.getText().toString().equals("¥25.00"));
        assertEquals("满30元减5抵扣券", activity.deductionText.getText().toString());
    }

    @Test
    public void h5PayOpensThePageAndChecksTheOrderWhenItIsDone() {
        ChargeActivity activity = open(6);
        // Position 1 is a web pay way. Paying starts JZWebPayActivity for result with request code
        // 300.
        activity.listView.performItemClick(null, 1, 1);
        activity.payButton.performClick();
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult page = shadow.getNextStartedActivityForResult();
        assertEquals(300, page.requestCode);
        // The page is built from the exact intent the activity sent and closed with its close
        // button. Its result code is handed back, and the order check that follows reports -3.
        JZWebPayActivity web = Robolectric.buildActivity(JZWebPayActivity.class, page.intent).setup().get();
        web.findViewById(MResource.getIdByName(web, "id", "btn_close")).performClick();
        shadow.receiveResult(page.intent, shadowOf(web).getResultCode(), null);
        waitFor(() -> !reports.isEmpty());
        assertEquals("[-3 6.0]", reports.toString());
    }

    @Test
    public void anAppPartGoesToAlipayWhoseUnpaidAnswerReportsMinus3() {
        ChargeActivity activity = open(6);
        // With the first way still selected, paying takes the app route. The server's unpaid
        // answer reports -3 and the activity closes.
        activity.payButton.performClick();
        waitFor(() -> !reports.isEmpty());
        assertEquals("[-3 6.0]", reports.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeReportsMinus10AndBackDoesNothing() {
        ChargeActivity activity = open(6);
        // Back is ignored. Only the close button leaves, and it reports -10 with the amount before
        // finishing.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.clearButton.performClick();
        assertEquals("[-10 6.0]", reports.toString());
        assertTrue(activity.isFinishing());
    }

    /**
     * Money goes in as a double, so 6 shows up in reports as 6.0.
     */
    private ChargeActivity launch(double money) {
        Intent intent = new Intent().putExtra("money", money).putExtra("roleid", "r1").putExtra("serverid", "s1")
                .putExtra("productname", "60元宝").putExtra("productdesc", "元宝").putExtra("sign", "x");
        return Robolectric.buildActivity(ChargeActivity.class, intent).setup().get();
    }

    /**
     * Returns once the pay-way list has its adapter, that is, once the first server answer has
     * been applied.
     */
    private ChargeActivity open(double money) {
        ChargeActivity activity = launch(money);
        waitFor(() -> activity.adapter != null);
        return activity;
    }

    /**
     * Runs every task queued on the main looper at this moment.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done: the answers come on it from HttpClient's threads. */
    private static void waitFor(BooleanSupplier done) {
        // Fails with "timed out" after ten seconds. Each round idles, sleeps 20 ms so background
        // threads can post, then idles again to run what they posted.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    @Test
    public void failedPayWaysReportMinus4AndClose() {
        // With the server down the pay-way request fails. This is reported as -4 and the activity
        // finishes.
        GameServer.stop();
        ChargeActivity activity = launch(6);
        waitFor(() -> !reports.isEmpty());
        assertEquals("[-4 6.0]", reports.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedOrFailedSubmitLetsTheUserPayAgain() {
        ChargeActivity activity = open(6);
        // Paying with the way at position 2 is refused (-2) and the button becomes clickable
        // again. A second try with the server stopped fails (-4), yet the activity stays open.
        activity.listView.performItemClick(null, 2, 2);
        activity.payButton.performClick();
        waitFor(() -> !reports.isEmpty());
        assertTrue(activity.payButton.isClickable());
        GameServer.stop();
        activity.payButton.performClick();
        waitFor(() -> reports.size() == 2);
        assertEquals("[-2 6.0, -4 6.0]", reports.toString());
        assertTrue(activity.payButton.isClickable());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aCouponWhosePrePayFailsIsNotSent() {
        ChargeActivity activity = open(30);
        activity.deductionText.performClick();
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(DeductionDialog.class.getName());
        ListView coupons = dialog.getView().findViewById(MResource.getIdByName(activity, "id", "lv_deduction"));
        waitFor(() -> coupons.getAdapter() != null);
        // The server stops after the coupon list loads, so the chosen coupon's pre-pay fails. The
        // test then waits for a ValnonorSDK log line mentioning pre_pay.
        GameServer.stop();
        coupons.performItemClick(null, 1, 1);
        waitFor(() -> ShadowLog.getLogsForTag("ValnonorSDK").stream().anyMatch(log -> log.msg.contains("pre_pay")));
        // With the server back up, paying reports the full 30.0 and the shown amount stays ¥30.00,
        // so the failed coupon was not applied.
        GameServer.start();
        activity.payButton.performClick();
        waitFor(() -> !reports.isEmpty());
        assertEquals("[-3 30.0]", reports.toString());
        assertEquals("¥30.00", activity.valuesText.getText().toString());
    }

    @Test
    public void leavingThePayPageOtherwiseOrAnEmptyOrderCheckReportsMinus3() {
        ChargeActivity activity = open(6);
        activity.listView.performItemClick(null, 1, 1);
        activity.payButton.performClick();
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        // A result other than the page's own close, here RESULT_CANCELED, reports -3 and finishes
        // without any waiting.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("[-3 6.0]", reports.toString());
        assertTrue(activity.isFinishing());

        // An order check that answers an empty body must also end in -3. The server is stopped in
        // finally even if the wait times out.
        GameServer.start().handle("/sdkapicoupon/PayBillionv5/checkorder", r -> "");
        try {
            open(6).checkOrder("o1");
            waitFor(() -> reports.size() == 2);
        } finally {
            GameServer.stop();
        }
        assertEquals("[-3 6.0, -3 6.0]", reports.toString());
    }
}
