/*
 * Tests the payment screen for project p201: the live sum and time-coin labels, empty or zero
 * input, and a full WeChat Pay and Alipay round trip through stubs whose static paid flags decide
 * success. The back end stores a donation only for a paid order, so newDonation compares the
 * donation list with the size counted at setup. The test also subscribes itself to the EventBus to
 * count the mine-data refresh that a paid order posts. The teardown destroys the screen,
 * unsubscribes and resets both paid flags, because all three would otherwise carry over into the
 * next test.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.TestServer;
import com.pelnemex.hellotime.common.CEvent.CEvent;
import com.pelnemex.hellotime.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.pelnemex.hellotime.TestSupport.click;
import static com.pelnemex.hellotime.TestSupport.latestToast;
import static com.pelnemex.hellotime.TestSupport.signIn;
import static com.pelnemex.hellotime.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 69 and 70: donating by WeChat Pay or Alipay (the back end makes a donation of a paid
 * order only), and closing the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private ActivityController<PaymentActivity> controller;
    private PaymentActivity payment;
    /**
     * Counts RefrashMineData events; a paid WeChat order must post exactly one.
     */
    private int refreshes;
    /**
     * The donation count right after the server restarts, so any donation past that index was made
     * by this test.
     */
    private int seededDonations;

    @Before
    public void open() throws Exception {
        // The count is taken before anything is paid, so newDonation can tell seeded donations
        // from new ones.
        seededDonations = TestServer.start().donations().size();
        signIn("u1");
        // Registering before the screen is built means no event it posts is missed.
        EventBus.getDefault().register(this);
        controller = Robolectric.buildActivity(PaymentActivity.class,
                new Intent().putExtra("activityUid", "p201").putExtra("activityTitle", "为山区孩子送冬衣")).setup();
        payment = controller.get();
    }

    @After
    public void close() {
        controller.destroy();
        EventBus.getDefault().unregister(this);
        // Both pay stubs keep their flag in static state, so a test that set one would otherwise
        // make later payments succeed.
        WXAPIFactory.setPaid(false);
        PayTask.setPaid(false);
    }

    @Subscribe
    public void onRefresh(CEvent.RefrashMineData event) {
        refreshes++;
    }

    /** The donation the back end made of a paid order, or null while it made none. */
    private JsonObject newDonation() {
        List<JsonObject> donations = TestServer.backend().donations();
        // For example, with 3 seeded donations the first new one sits at index 3; until then the
        // size is still 3 and the result is null.
        return donations.size() > seededDonations ? donations.get(seededDonations) : null;
    }

    private String text(int id) {
        return ((TextView) payment.findViewById(id)).getText().toString();
    }

    private void amount(String yuan) {
        ((EditText) payment.findViewById(R.id.ed_donation_amount)).setText(yuan);
    }

    @Test
    public void theSumAndItsTimeCoinBandFollowTheAmount() {
        amount("5");
        // The sum is shown with two decimals, so 5 and 51.5 become 5.00 and 51.50.
        assertEquals("5.00元", text(R.id.tv_sum));
        // The time-coin label follows the amount in bands; these two pairs pin 5 to 0.1 and 51.5
        // to 1.0.
        assertEquals("0.1", text(R.id.tv_time_coin));
        amount("51.5");
        assertEquals("51.50元", text(R.id.tv_sum));
        assertEquals("1.0", text(R.id.tv_time_coin));

        // An empty field shows a sum of 0.00, and confirming it is refused with the enter-amount
        // toast.
        amount("");
        assertEquals("0.00元", text(R.id.tv_sum));
        click(payment.findViewById(R.id.tv_confirm));
        assertEquals("请输入金额!", latestToast());
        // Cleared so the zero case must raise the toast again; without the reset the earlier toast
        // would satisfy the assert.
        ShadowToast.reset();
        amount("0");
        click(payment.findViewById(R.id.tv_confirm));
        assertEquals("请输入金额!", latestToast());
    }

    @Test
    public void weChatPayUnpaidShowsNoResultAndPaidShowsIt() {
        amount("20");
        click(payment.findViewById(R.id.ll_wx));
        click(payment.findViewById(R.id.tv_confirm));
        // The order is placed with the server first, so the WeChat entry activity is requested
        // asynchronously.
        waitUntil(() -> shadowOf(payment).peekNextStartedActivity() != null);
        Intent answer = shadowOf(payment).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        // Unpaid, the entry activity reports failure, the result panel stays hidden and the server
        // records nothing.
        assertEquals("支付失败", latestToast());
        assertEquals(View.GONE, payment.findViewById(R.id.ll_result).getVisibility());
        assertNull(newDonation());

        WXAPIFactory.setPaid(true);
        click(payment.findViewById(R.id.tv_confirm));
        waitUntil(() -> shadowOf(payment).peekNextStartedActivity() != null);
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(payment).getNextStartedActivity()).setup();
        assertEquals(View.VISIBLE, payment.findViewById(R.id.ll_result).getVisibility());
        assertEquals("¥ 20.00", text(R.id.tv_money));
        assertEquals(1, refreshes);
        // The server stores the amount in fen, so 20 yuan becomes 2000, and payType "2" marks
        // WeChat.
        assertEquals(2000, newDonation().get("amount").getAsLong());
        assertEquals("2", newDonation().get("payType").getAsString());
    }

    @Test
    public void alipayUnpaidFailsAndPaidShowsTheResult() {
        amount("69.99");
        click(payment.findViewById(R.id.ll_zhifubao));
        // Cleared after choosing Alipay so the wait below reacts only to the payment's own toast.
        ShadowToast.reset();
        click(payment.findViewById(R.id.tv_confirm));
        // The Alipay result comes back asynchronously as a toast, not through an entry activity.
        waitUntil(() -> "支付失败".equals(latestToast()));
        assertNull(newDonation());

        PayTask.setPaid(true);
        click(payment.findViewById(R.id.tv_confirm));
        waitUntil(() -> payment.findViewById(R.id.ll_result).getVisibility() == View.VISIBLE);
        assertEquals("¥ 69.99", text(R.id.tv_money));
        // 69.99 yuan is stored as 6999, and payType "1" marks Alipay.
        assertEquals(6999, newDonation().get("amount").getAsLong());
        assertEquals("1", newDonation().get("payType").getAsString());

        click(payment.findViewById(R.id.tv_ok));
        // The result panel's OK button closes the payment screen.
        assertTrue(payment.isFinishing());
    }
}
