/*
 * Opens RankingActivity with a type extra, signed in as u2, and checks its personal and enterprise
 * leaderboards against TestServer data. open() chooses the starting tab through that extra, page()
 * takes a tab's fragment view from the pager's adapter, and each test waits for that tab's list to
 * fill before checking order and the screens a row starts.
 */
package com.pelnemex.hellotime.common.ui.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.TestServer;
import com.pelnemex.hellotime.common.ui.activity.CompanyDetailsActivity;
import com.pelnemex.hellotime.common.ui.activity.PersonalDetailsActivity;
import com.pelnemex.hellotime.common.ui.activity.RankingActivity;
import com.pelnemex.hellotime.model.bean.EnterpriseRankingBean;
import com.pelnemex.hellotime.model.bean.IndividualRankingBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.pelnemex.hellotime.TestSupport.click;
import static com.pelnemex.hellotime.TestSupport.idle;
import static com.pelnemex.hellotime.TestSupport.items;
import static com.pelnemex.hellotime.TestSupport.row;
import static com.pelnemex.hellotime.TestSupport.signIn;
import static com.pelnemex.hellotime.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 87 to 89 (reached from the dynamics tab, job 29): the personal leaderboard with my own
 * rank, and the enterprise leaderboard.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    @Before
    public void start() throws Exception {
        TestServer.start();
        // Signing in as u2 makes 王芳 the current user, whose own rank the personal board shows.
        signIn("u2");
    }

    private static RankingActivity open(int type) {
        // The type extra picks the first page: 0 starts on the personal board and 1 on the
        // enterprise board, as the tests check through getCurrentItem.
        return Robolectric.buildActivity(RankingActivity.class, new Intent().putExtra("type", type)).setup().get();
    }

    private static View page(RankingActivity ranking, int index) {
        ViewPager pager = ranking.findViewById(R.id.vp_ranking);
        // Idling the main looper lets the pager attach its fragments; the code expects
        // getItem(index) to hand back that same attached fragment, so getView() returns its view.
        idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void personsAreRankedByTheirTimeAndMyRankIsShown() {
        RankingActivity ranking = open(0);
        assertEquals(0, ((ViewPager) ranking.findViewById(R.id.vp_ranking)).getCurrentItem());
        View persons = page(ranking, 0);
        View list = persons.findViewById(R.id.rv);
        // 3 people with u1 first and u2 second; the my-rank panel then shows 2 for the current
        // user u2.
        waitUntil(() -> items(list).size() == 3);
        List<IndividualRankingBean.DataBean.DataListBean> rows = (List<IndividualRankingBean.DataBean.DataListBean>) items(list);
        assertEquals("u1", rows.get(0).getUserUid());
        assertEquals("u2", rows.get(1).getUserUid());
        waitUntil(() -> "2".equals(((TextView) persons.findViewById(R.id.tv_ranking)).getText().toString()));
        assertEquals("王芳", ((TextView) persons.findViewById(R.id.tv_name)).getText().toString());

        // A row opens that person's personal details, while the my-details panel opens the current
        // user u2's own.
        click(row(list, 0));
        Intent profile = shadowOf(ranking).getNextStartedActivity();
        assertEquals(PersonalDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("u1", profile.getStringExtra("userUid"));
        click(persons.findViewById(R.id.rl_my_details));
        assertEquals("u2", shadowOf(ranking).getNextStartedActivity().getStringExtra("userUid"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void enterprisesAreRankedOnTheirOwnTab() {
        RankingActivity ranking = open(1);
        assertEquals(1, ((ViewPager) ranking.findViewById(R.id.vp_ranking)).getCurrentItem());
        View list = page(ranking, 1).findViewById(R.id.rv);
        // 2 enterprises with c1 first, so row 1 holds c2, whose company details it opens.
        waitUntil(() -> items(list).size() == 2);
        List<EnterpriseRankingBean.DataBean.DataListBean> rows = (List<EnterpriseRankingBean.DataBean.DataListBean>) items(list);
        assertEquals("c1", rows.get(0).getUserUid());

        click(row(list, 1));
        Intent company = shadowOf(ranking).getNextStartedActivity();
        assertEquals(CompanyDetailsActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("c2", company.getStringExtra("userUid"));
    }
}
