/*
 * Checks the public profile screens against the test server: company c1 with its figures, its
 * paged activities and a follow toggle, and person u1 with a pager of published projects and
 * joined activities, including after the screen is recreated. Lists load asynchronously, so each
 * check waits for the expected item count first. The page helper switches the pager, runs the
 * looper so the fragment's view exists, and returns that fragment's list.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.TestServer;
import com.pelnemex.hellotime.common.ui.fragment.ParticipationActivitiesFragment;
import com.pelnemex.hellotime.common.ui.fragment.PublishedProjectsFragment;
import com.pelnemex.hellotime.model.bean.CompanyDetailScommonwealBean;
import com.pelnemex.hellotime.model.bean.MyParticipatingActivitiesBean;
import com.pelnemex.hellotime.model.bean.UserReleasedActivitiesBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.stream.Collectors;

import static com.pelnemex.hellotime.TestSupport.click;
import static com.pelnemex.hellotime.TestSupport.fragmentList;
import static com.pelnemex.hellotime.TestSupport.idle;
import static com.pelnemex.hellotime.TestSupport.items;
import static com.pelnemex.hellotime.TestSupport.pullUp;
import static com.pelnemex.hellotime.TestSupport.row;
import static com.pelnemex.hellotime.TestSupport.signIn;
import static com.pelnemex.hellotime.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 81 to 86: an enterprise's profile, activities and following it; a person's profile, the
 * projects they published and the activities they joined.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

    @Before
    public void start() throws Exception {
        TestServer.start();
        signIn("u1");
    }

    /**
     * Reads a label inside a list row; the overload below reads one from the activity itself.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anEnterpriseShowsItsFiguresAndActivities() {
        CompanyDetailsActivity company = Robolectric.buildActivity(CompanyDetailsActivity.class,
                new Intent().putExtra("userUid", "c1")).setup().get();
        View list = company.findViewById(R.id.rv);
        // Five items load for c1, and row 0 of the list is the company header.
        waitUntil(() -> items(list).size() == 5);
        View header = row(list, 0);
        // The title is filled separately from the list, so it gets its own wait.
        waitUntil(() -> text(company, R.id.tv_title).length() > 0);
        assertEquals("绿色家园公益", text(company, R.id.tv_title));
        assertEquals("LV.5", text(header, R.id.tv_level));
        assertEquals("300", text(header, R.id.tv_money));
        assertEquals("√ 已关注", text(company, R.id.tv_follow));

        List<CompanyDetailScommonwealBean.DataBean.DataListBean> activities = (List<CompanyDetailScommonwealBean.DataBean.DataListBean>) items(list);
        click(row(list, 1));
        Intent details = shadowOf(company).getNextStartedActivity();
        assertEquals(EventDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Row 1 holds items.get(0), because row 0 is the header.
        assertEquals(activities.get(0).getID(), details.getStringExtra("activityId"));
    }

    @Test
    public void pullingUpPagesOnThroughAnEnterprisesActivities() {
        List<JsonObject> activities = TestServer.backend().activities();
        // Copies c1's first seeded activity six times under the new IDs 900 to 905, so the company
        // has more than one page of activities.
        JsonObject first = activities.stream().filter(a -> "c1".equals(a.get("createUser").getAsString())).findFirst().get();
        for (int i = 0; i < 6; i++) {
            JsonObject copy = first.deepCopy();
            copy.addProperty("ID", "90" + i);
            activities.add(copy);
        }
        CompanyDetailsActivity company = Robolectric.buildActivity(CompanyDetailsActivity.class,
                new Intent().putExtra("userUid", "c1")).setup().get();
        View list = company.findViewById(R.id.rv);
        // The first page stops at 10 items, and the pull-up's next page brings the count to 11.
        waitUntil(() -> items(list).size() == 10);
        pullUp(company.findViewById(R.id.refreshLayout), list);
        waitUntil(() -> items(list).size() == 11);
    }

    @Test
    public void followingAnEnterpriseTogglesOnTheServer() {
        CompanyDetailsActivity company = Robolectric.buildActivity(CompanyDetailsActivity.class,
                new Intent().putExtra("userUid", "c1")).setup().get();
        // c1 starts out followed, so the first tap unfollows and the second follows again, each
        // waiting for the server's answer.
        waitUntil(() -> "√ 已关注".equals(text(company, R.id.tv_follow)));

        click(company.findViewById(R.id.tv_follow));
        waitUntil(() -> "+ 关注".equals(text(company, R.id.tv_follow)));
        click(company.findViewById(R.id.tv_follow));
        waitUntil(() -> "√ 已关注".equals(text(company, R.id.tv_follow)));
    }

    private static View page(PersonalDetailsActivity person, int index) {
        ViewPager pager = person.findViewById(R.id.vp_content);
        pager.setCurrentItem(index);
        // Runs the pending work so the page's fragment is attached and has a view before the
        // lookup below.
        idle();
        // This relies on getItem returning the fragment the pager already shows, since a new
        // fragment would have no view to search.
        View list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.rv);
        waitUntil(() -> items(list).size() == 2);
        return list;
    }

    @Test
    public void aRecreatedPersonScreenListsTheSamePersonsProjects() {
        ActivityController<PersonalDetailsActivity> person = Robolectric.buildActivity(PersonalDetailsActivity.class,
                new Intent().putExtra("userUid", "u1")).setup();
        // Loads the first page before recreating, so the check below covers a screen rebuilt after
        // it had data.
        page(person.get(), 0);
        person.recreate();

        // After recreation both pages still list u1's two items, so the rebuilt fragments kept the
        // same userUid.
        assertEquals(2, items(fragmentList(person.get(), PublishedProjectsFragment.class)).size());
        assertEquals(2, items(fragmentList(person.get(), ParticipationActivitiesFragment.class)).size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPersonShowsTheirFiguresProjectsAndJoinedActivities() {
        PersonalDetailsActivity person = Robolectric.buildActivity(PersonalDetailsActivity.class,
                new Intent().putExtra("userUid", "u1")).setup().get();
        waitUntil(() -> text(person, R.id.tv_name).length() > 0);
        assertEquals("李明", text(person, R.id.tv_name));
        // u1's two published projects and two donations show as these two counts.
        assertEquals("2", text(person, R.id.tv_num));
        assertEquals("2", text(person, R.id.tv_donateNum));

        View projects = page(person, 0);
        // The IDs are sorted before comparing, so the test does not depend on the server's order.
        assertEquals("[p201, p202]", ((List<UserReleasedActivitiesBean.DataBean.PagedResultBean.DataListBean>) items(projects)).stream()
                .map(p -> p.getActivityUid()).sorted().collect(Collectors.toList()).toString());
        click(row(projects, 0));
        assertEquals(OnLineActivitiesDetailsActivity.class.getName(), shadowOf(person).getNextStartedActivity().getComponent().getClassName());

        View joined = page(person, 1);
        assertEquals("[102, 103]", ((List<MyParticipatingActivitiesBean.DataBean.PagedResultBean.DataListBean>) items(joined)).stream()
                .map(a -> a.getID()).sorted().collect(Collectors.toList()).toString());
        // A joined activity opens the event details screen, while a published project opens the
        // fundraising details screen.
        click(row(joined, 0));
        Intent details = shadowOf(person).getNextStartedActivity();
        assertEquals(EventDetailsActivity.class.getName(), details.getComponent().getClassName());
    }
}
