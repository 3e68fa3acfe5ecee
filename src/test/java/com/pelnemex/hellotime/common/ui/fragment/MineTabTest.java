/*
 * Checks the user centre, MineFragment inside MainActivity3, for signed-in user u1 against
 * TestServer. open() clicks the mine tab, picks the fragment out of those the activity's fragment
 * manager holds, and waits until the name field has text, which marks the user data as loaded.
 * Tests then read labels through text() and check which screen each row starts through opened().
 */
package com.pelnemex.hellotime.common.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.TestServer;
import com.pelnemex.hellotime.common.CEvent.CEvent;
import com.pelnemex.hellotime.common.ui.activity.AboutUsActivity;
import com.pelnemex.hellotime.common.ui.activity.HelpActivity;
import com.pelnemex.hellotime.common.ui.activity.MainActivity3;
import com.pelnemex.hellotime.common.ui.activity.MyActivityActivity;
import com.pelnemex.hellotime.common.ui.activity.MyAttentionActivity;
import com.pelnemex.hellotime.common.ui.activity.MyContributionActivity;
import com.pelnemex.hellotime.common.ui.activity.MyNewsActivity;
import com.pelnemex.hellotime.common.ui.activity.MyVolunteerActivity;
import com.pelnemex.hellotime.common.ui.activity.PersonalSettingActivity;
import com.pelnemex.hellotime.common.ui.activity.ProblemFeedbackActivity;
import com.pelnemex.hellotime.common.ui.activity.SettingActivity;
import com.pelnemex.hellotime.model.api.ActivityStatus;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.pelnemex.hellotime.TestSupport.click;
import static com.pelnemex.hellotime.TestSupport.signIn;
import static com.pelnemex.hellotime.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 34 and 35: the user centre and the screens its rows open.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private MainActivity3 main;
    private View mine;

    @Before
    public void open() throws Exception {
        TestServer.start();
        signIn("u1");
        main = Robolectric.buildActivity(MainActivity3.class).setup().get();
        click(main.findViewById(R.id.ll_mine));
        // findFirst().get() throws when no MineFragment was added by the tab click, so setup fails
        // there rather than at a later lookup.
        mine = main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof MineFragment).findFirst().get().getView();
        // An empty name means the user data has not come back yet; every later assertion reads
        // values filled by that load.
        waitUntil(() -> ((TextView) mine.findViewById(R.id.tv_name)).getText().length() > 0);
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    @Test
    public void theUserCentreShowsTheUsersFiguresAndReloadsOnRequest() {
        assertEquals("李明", text(R.id.tv_name));
        assertEquals("LV.3", text(R.id.tv_level));
        assertEquals("320", text(R.id.tv_public_welfare_time));
        assertEquals("120.50 元", text(R.id.tv_money));
        assertEquals("32", text(R.id.tv_time_rabbit));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_authentication).getVisibility());
        // Loading the user also sets the static ActivityStatus.linkPhone, shared by the whole
        // process, to the user's phone number.
        assertEquals("13800000001", ActivityStatus.linkPhone);

        ((TextView) mine.findViewById(R.id.tv_name)).setText("");
        // The name was blanked just above so this wait can only pass once the RefrashMineData
        // event has caused a fresh load.
        EventBus.getDefault().post(new CEvent.RefrashMineData());
        waitUntil(() -> "李明".equals(text(R.id.tv_name)));
    }

    private String opened(int rowId) {
        click(mine.findViewById(rowId));
        Intent next = shadowOf(main).getNextStartedActivity();
        // Returns null when the click started nothing; getNextStartedActivity removes what it
        // returns, so each row sees only its own start.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void eachRowOpensItsScreen() {
        assertEquals(MyActivityActivity.class.getName(), opened(R.id.rl_my_activity));
        assertEquals(MyAttentionActivity.class.getName(), opened(R.id.rl_my_attention));
        assertEquals(MyContributionActivity.class.getName(), opened(R.id.rl_my_contribution));
        assertEquals(MyNewsActivity.class.getName(), opened(R.id.rl_my_news));
        assertEquals(MyVolunteerActivity.class.getName(), opened(R.id.rl_my_volunteer));
        assertEquals(SettingActivity.class.getName(), opened(R.id.rl_setting));
        assertEquals(HelpActivity.class.getName(), opened(R.id.rl_help));
        assertEquals(ProblemFeedbackActivity.class.getName(), opened(R.id.rl_build_meaning));
        assertEquals(AboutUsActivity.class.getName(), opened(R.id.rl_about_us));
        // The account row is expected to start no activity.
        assertNull(opened(R.id.rl_my_account));

        // The header opens personal settings with the nickname passed as nickName and the phone
        // number as userName.
        click(mine.findViewById(R.id.rl_left));
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalSettingActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("李明", profile.getStringExtra("nickName"));
        assertEquals("13800000001", profile.getStringExtra("userName"));
    }
}
