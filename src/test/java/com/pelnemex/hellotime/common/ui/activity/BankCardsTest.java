/*
 * Robolectric tests for the bank card list in its two modes, chosen by the type extra. With 1,
 * tapping a card hands it back through an EventBus event and closes the list; with 0, it opens the
 * unbind screen. The test object subscribes to the fresh default bus that TestServer.start sets
 * up, collects the chosen-card events, and unsubscribes after each test. An added card shows in
 * the list only after the list is paused and resumed, and unbinding the same card twice must fail
 * the second time.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.TestServer;
import com.pelnemex.hellotime.common.CEvent.CEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.pelnemex.hellotime.TestSupport.click;
import static com.pelnemex.hellotime.TestSupport.items;
import static com.pelnemex.hellotime.TestSupport.latestToast;
import static com.pelnemex.hellotime.TestSupport.row;
import static com.pelnemex.hellotime.TestSupport.signIn;
import static com.pelnemex.hellotime.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 41 to 44: picking a card, adding one, and opening one to unbind it.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardsTest {
    /**
     * Events received during this test, in arrival order; each test instance starts with an empty
     * list.
     */
    private final List<CEvent.ChooseBankCard> chosen = new ArrayList<>();

    @Before
    public void start() throws Exception {
        TestServer.start();
        signIn("u1");
        // Registered after start, which replaced the default bus, so this lands on the bus the
        // screens post to.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        // Unregistered so this instance stops receiving events once its test is over.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The default thread mode delivers on the posting thread, so the list is already filled when
     * the click returns.
     */
    @Subscribe
    public void onChosen(CEvent.ChooseBankCard event) {
        chosen.add(event);
    }

    private static ActivityController<BankCardListActivity> cards(int type) {
        return Robolectric.buildActivity(BankCardListActivity.class, new Intent().putExtra("type", type)).setup();
    }

    @Test
    public void pickingACardHandsItToTheForm() {
        BankCardListActivity list = cards(1).get();
        View rv = list.findViewById(R.id.rv);
        waitUntil(() -> items(rv).size() == 1);
        // The row shows only the last four digits, while the event carries the full card number.
        assertEquals("3445", ((TextView) row(rv, 0).findViewById(R.id.tv_card_name)).getText().toString());
        click(row(rv, 0));

        assertEquals("6222020200112233445", chosen.get(0).getCardName());
        assertEquals("中国工商银行", chosen.get(0).getBankName());
        assertTrue(list.isFinishing());
    }

    @Test
    public void anAddedCardShowsInTheListOnReturn() {
        // The controller is kept so the list can be paused and resumed after the add form closes.
        ActivityController<BankCardListActivity> controller = cards(1);
        BankCardListActivity list = controller.get();
        View rv = list.findViewById(R.id.rv);
        waitUntil(() -> items(rv).size() == 1);
        click(list.findViewById(R.id.rl_add));
        Intent add = shadowOf(list).getNextStartedActivity();
        AddBankCardActivity form = Robolectric.buildActivity(AddBankCardActivity.class, add).setup().get();

        click(form.findViewById(R.id.tv_submission));
        // Submitting the empty form must be refused by a toast.
        assertEquals("持卡人不能为空", latestToast());
        ((EditText) form.findViewById(R.id.ed_hold_name)).setText("李明");
        ((EditText) form.findViewById(R.id.ed_card_number)).setText("12");
        ((EditText) form.findViewById(R.id.ed_bank_name)).setText("招商银行");
        click(form.findViewById(R.id.tv_submission));
        // A two-digit number must be refused; the toast is waited for rather than read at once.
        waitUntil(() -> "银行卡号格式不正确".equals(latestToast()));
        ((EditText) form.findViewById(R.id.ed_card_number)).setText("6225880112345678");
        click(form.findViewById(R.id.tv_submission));
        waitUntil(form::isFinishing);

        // Pausing and resuming makes the list load again, and it must now hold two cards.
        controller.pause().resume();
        waitUntil(() -> items(rv).size() == 2);
    }

    @Test
    public void aCardOpenedOutsideTheFormCanBeUnbound() {
        BankCardListActivity list = cards(0).get();
        View rv = list.findViewById(R.id.rv);
        waitUntil(() -> items(rv).size() == 1);
        click(row(rv, 0));
        Intent open = shadowOf(list).getNextStartedActivity();
        // In mode 0, tapping a row must open the unbind screen instead of closing the list.
        assertEquals(UntieBankCardActivity.class.getName(), open.getComponent().getClassName());

        UntieBankCardActivity untie = Robolectric.buildActivity(UntieBankCardActivity.class, open).setup().get();
        assertEquals("3445", ((TextView) untie.findViewById(R.id.tv_card_name)).getText().toString());
        click(untie.findViewById(R.id.tv_untie));
        waitUntil(untie::isFinishing);

        // Built from the same intent again: the card is already unbound, so unbinding must now
        // fail with a toast.
        UntieBankCardActivity again = Robolectric.buildActivity(UntieBankCardActivity.class, open).setup().get();
        click(again.findViewById(R.id.tv_untie));
        waitUntil(() -> "解绑失败".equals(latestToast()));
    }
}
