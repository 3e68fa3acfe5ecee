/*
 * Robolectric tests for the settings, profile, help, feedback and about screens, each run against
 * the freshly reset shared back end with seed user u1 signed in. Screens are built directly and
 * driven through TestSupport. The back end answers asynchronously, so checks on list contents,
 * labels fed by requests, or finishing use waitUntil instead of asserting at once. When one screen
 * starts another, the test reads the recorded intent and builds the next screen from it by hand.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.ui.fragment.MineFragment;
import com.pelnemex.hellotime.TestServer;
import com.pelnemex.hellotime.common.util.PrefKeys;
import com.pelnemex.hellotime.common.util.SpUtil;
import com.pelnemex.hellotime.model.bean.HelpBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static com.pelnemex.hellotime.TestSupport.click;
import static com.pelnemex.hellotime.TestSupport.items;
import static com.pelnemex.hellotime.TestSupport.latestToast;
import static com.pelnemex.hellotime.TestSupport.niceDialog;
import static com.pelnemex.hellotime.TestSupport.pickPictures;
import static com.pelnemex.hellotime.TestSupport.row;
import static com.pelnemex.hellotime.TestSupport.signIn;
import static com.pelnemex.hellotime.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 90 to 92 and the account screens that were missing: settings (cache, log out), the
 * profile with its avatar and nickname, help, feedback and about.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Before
    public void start() throws Exception {
        // start must come before signIn, since signIn reads the user from the back end that start
        // resets.
        TestServer.start();
        signIn("u1");
    }

    @Test
    public void clearingTheCacheEmptiesItAndLoggingOutReturnsToLogin() throws Exception {
        // A 2048-byte file in the cache makes the size label non-zero before clearing, so it reads
        // in kilobytes.
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.bin"))) {
            out.write(new byte[2048]);
        }
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = setting.findViewById(R.id.tv_caching);
        assertTrue(size.getText().toString().endsWith("KB"));

        // Clearing happens only after the confirm in the dialog; the size label is then read with
        // no wait, so it must change during the click's looper pass.
        click(setting.findViewById(R.id.rl_scavenging_caching));
        View confirm = niceDialog(setting);
        assertEquals("确定清除缓存?", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        click(confirm.findViewById(R.id.ok));
        assertEquals("0B", size.getText().toString());

        // A main screen is opened first, so the test can see that logging out finishes it as well
        // as the settings screen.
        MainActivity3 main = Robolectric.buildActivity(MainActivity3.class).setup().get();
        click(setting.findViewById(R.id.tv_cancel));
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // Logging out must blank the saved token and set the saved state to 0.
        assertEquals("", SpUtil.getString(RuntimeEnvironment.getApplication(), PrefKeys.KEY_LOGIN_RANDOM));
        assertEquals("0", SpUtil.getString(RuntimeEnvironment.getApplication(), PrefKeys.KEY_USER_STATE));
        assertTrue(setting.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void theProfileChangesItsAvatarAndItsNickname() throws Exception {
        MainActivity3 main = Robolectric.buildActivity(MainActivity3.class).setup().get();
        click(main.findViewById(R.id.ll_mine));
        // The main screen's name label is kept, so the test can later see the rename reach it.
        TextView mineName = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get().getView().findViewById(R.id.tv_name);
        waitUntil(() -> "李明".equals(mineName.getText().toString()));
        // The profile is built with the nickname and user name as extras, and its name label must
        // show the one passed in.
        PersonalSettingActivity profile = Robolectric.buildActivity(PersonalSettingActivity.class,
                new Intent().putExtra("nickName", "李明").putExtra("userName", "13800000001")).setup().get();
        assertEquals("李明", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());

        click(profile.findViewById(R.id.rl_head));
        // The avatar change is observed only through the static headImgPath, which must end up as
        // a path ending in .png.
        pickPictures(profile, "me.png");
        waitUntil(() -> com.pelnemex.hellotime.model.api.ActivityStatus.headImgPath != null
                && com.pelnemex.hellotime.model.api.ActivityStatus.headImgPath.endsWith(".png"));

        click(profile.findViewById(R.id.rl_nick));
        // The rename screen gets the current nickname through its intent and is built from that
        // same intent.
        Intent rename = shadowOf(profile).getNextStartedActivity();
        assertEquals("李明", rename.getStringExtra("nickName"));
        ModifyNameActivity modify = Robolectric.buildActivity(ModifyNameActivity.class, rename).setup().get();
        ((EditText) modify.findViewById(R.id.ed_name)).setText("");
        click(modify.findViewById(R.id.tv_submission));
        assertEquals("昵称不能为空", latestToast());
        ((EditText) modify.findViewById(R.id.ed_name)).setText("小明");
        click(modify.findViewById(R.id.tv_submission));
        // The rename screen finishing marks success; the profile's label is then read without
        // waiting.
        waitUntil(modify::isFinishing);
        assertEquals("小明", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());

        // The main screen's name is waited for, because it picks up the change without being
        // reopened.
        waitUntil(() -> "小明".equals(mineName.getText().toString()));
    }

    @Test
    public void helpItemsOpenTheirAnswers() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        View list = help.findViewById(R.id.rv);
        // The help list must settle on three entries from the back end.
        waitUntil(() -> items(list).size() == 3);
        // Adapter position 1 is the second item; the started intent's title must equal that item's
        // title, and its content must mention the expected term.
        click(row(list, 1));
        Intent answer = shadowOf(help).getNextStartedActivity();
        assertEquals(HelpContentActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals(((HelpBean.DataBean) items(list).get(1)).getTitle(), answer.getStringExtra("title"));
        assertTrue(answer.getStringExtra("content").contains("银行卡"));
    }

    @Test
    public void feedbackIsListedAndEmptyFeedbackIsRefused() {
        ProblemFeedbackActivity feedback = Robolectric.buildActivity(ProblemFeedbackActivity.class).setup().get();
        View list = feedback.findViewById(R.id.rv);
        waitUntil(() -> items(list).size() == 2);
        // The second item must report item type 2, and its row shows the expected text.
        assertEquals(2, ((com.pelnemex.hellotime.model.bean.ProjectActivitiesBean.DataBean) items(list).get(1)).getItemType());
        assertEquals("感谢建议，我们已记录并会在后续版本考虑。", ((TextView) row(list, 1).findViewById(R.id.tv_content)).getText().toString());

        // Submitting with the box empty must be refused by a toast.
        click(feedback.findViewById(R.id.tv_submission));
        assertEquals("反馈内容不能为空", latestToast());
        ((EditText) feedback.findViewById(R.id.ed_content)).setText("希望支持夜间模式");
        click(feedback.findViewById(R.id.tv_submission));
        // Sent feedback must appear as a third item once the list reloads.
        waitUntil(() -> items(list).size() == 3);
    }

    @Test
    public void aboutShowsTheNameAndVersion() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // Read right after setup with no wait, so the label must be filled during creation.
        assertEquals("HelloTime V1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }
}
