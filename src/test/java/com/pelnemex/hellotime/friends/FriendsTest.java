package com.pelnemex.hellotime.friends;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.TestServer;
import com.pelnemex.hellotime.common.ui.activity.MyNewsActivity;
import com.pelnemex.hellotime.friends.ui.activity.UserDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.pelnemex.hellotime.TestSupport.click;
import static com.pelnemex.hellotime.TestSupport.idle;
import static com.pelnemex.hellotime.TestSupport.signIn;
import static com.pelnemex.hellotime.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs J19 to J32: friends, groups, applications, search and QR codes, from the message centre.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    @Before
    public void start() throws Exception {
        TestServer.start();
        signIn("u1");
    }

    /** The row of the friend list (menu rows, index rows, friends, count) that shows the text. */
    static View friendRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && textOf(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                text.append(textOf(((android.view.ViewGroup) view).getChildAt(i))).append(' ');
            }
        }
        return text.toString();
    }

    @Test
    public void myFriendsAreListedByIndexAndOpenTheirProfile() {
        MyNewsActivity news = Robolectric.buildActivity(MyNewsActivity.class).setup().get();
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) news.findViewById(R.id.indexStickyView)).getChildAt(0);
        waitUntil(() -> friendRow(list, "王芳") != null);
        assertEquals(true, friendRow(list, "1位联系人") != null);
        click(friendRow(list, "王芳"));
        Intent profile = shadowOf(news).getNextStartedActivity();
        assertEquals(UserDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("u2", profile.getStringExtra("userid"));
    }
}
