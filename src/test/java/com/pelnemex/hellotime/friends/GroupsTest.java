/*
 * Checks the group information screens for g1 as seen by u1 against TestServer: the member grid,
 * do-not-disturb, member search, removing a member, the group QR code, clearing the history and
 * leaving. It reuses the helpers from FriendsTest. Every test first waits for the message centre's
 * friend list to load before any group screen is opened, and then checks both the screen and the
 * FriendDao store.
 */
package com.pelnemex.hellotime.friends;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.TestServer;
import com.pelnemex.hellotime.common.ui.activity.MyNewsActivity;
import com.pelnemex.hellotime.friends.ui.activity.AddFriendActivity;
import com.pelnemex.hellotime.friends.ui.activity.DeleteGroupUserActivity;
import com.pelnemex.hellotime.friends.ui.activity.GroupInfoActivity;
import com.pelnemex.hellotime.friends.ui.activity.MoreGroupMembersActivity;
import com.pelnemex.hellotime.friends.ui.activity.ZXingActivity;
import com.pelnemex.hellotime.model.greendao.ChatMessage;
import com.pelnemex.hellotime.model.greendao.DaoManager;
import com.pelnemex.hellotime.model.greendao.FriendDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static com.pelnemex.hellotime.TestSupport.click;
import static com.pelnemex.hellotime.TestSupport.items;
import static com.pelnemex.hellotime.TestSupport.latestToast;
import static com.pelnemex.hellotime.TestSupport.nextStartedActivity;
import static com.pelnemex.hellotime.TestSupport.niceDialog;
import static com.pelnemex.hellotime.TestSupport.row;
import static com.pelnemex.hellotime.TestSupport.signIn;
import static com.pelnemex.hellotime.TestSupport.waitUntil;
import static com.pelnemex.hellotime.friends.FriendsTest.dialogMessage;
import static com.pelnemex.hellotime.friends.FriendsTest.open;
import static com.pelnemex.hellotime.friends.FriendsTest.openFriends;
import static com.pelnemex.hellotime.friends.FriendsTest.screenOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs J12 to J18: the group 西湖志愿者群 that 李明 owns, with 王芳 in it.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    @Before
    public void start() throws Exception {
        TestServer.start();
        signIn("u1");
        openFriends(Robolectric.buildActivity(MyNewsActivity.class).setup().get());
    }

    /**
     * Each call builds a new screen, which is how tests check that a change was kept.
     */
    private static GroupInfoActivity groupInfo() {
        return open(GroupInfoActivity.class, "groupid", "g1");
    }

    @Test
    public void theOwnerSeesTheMembersAndTheRemoveCell() {
        GroupInfoActivity info = groupInfo();
        // The title counts two members while the grid holds three cells: the two members plus, at
        // index 2, the cell that starts the remove screen. Row 1 is u2 and opens the add-friend
        // screen for that member.
        assertEquals("群成员（2）", ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(3, items(info.findViewById(R.id.rv_member)).size());
        click(row(info.findViewById(R.id.rv_member), 1));
        Intent member = nextStartedActivity(info);
        assertEquals(AddFriendActivity.class.getName(), screenOf(member));
        assertEquals("u2", member.getStringExtra("userid"));
    }

    @Test
    public void aGroupWithoutAStoredRecordStillOpens() {
        // g9 has no stored record, yet the screen still builds, and toggling do-not-disturb does
        // not create one.
        GroupInfoActivity info = open(GroupInfoActivity.class, "groupid", "g9");
        ((CheckBox) info.findViewById(R.id.ch_dnd)).performClick();
        assertNull(FriendDao.getGroupInfo("g9"));
    }

    @Test
    public void doNotDisturbIsKept() {
        ((CheckBox) groupInfo().findViewById(R.id.ch_dnd)).performClick();
        // The toggle is written to the stored group, and a freshly built screen reads it back as
        // checked.
        assertTrue(FriendDao.getGroupInfo("g1").isDnd());
        assertTrue(((CheckBox) groupInfo().findViewById(R.id.ch_dnd)).isChecked());
    }

    @Test
    public void membersAreSearchedByNickname() {
        MoreGroupMembersActivity members = open(MoreGroupMembersActivity.class, "groupid", "g1");
        RecyclerView list = members.findViewById(R.id.rv_groupUser);
        // The list follows the search text on every change, and an empty text brings back the full
        // list.
        assertEquals(2, items(list).size());
        ((TextView) members.findViewById(R.id.ed_search)).setText("王");
        assertEquals(1, items(list).size());
        ((TextView) members.findViewById(R.id.ed_search)).setText("");
        assertEquals(2, items(list).size());
    }

    @Test
    public void theOwnerRemovesAMember() {
        GroupInfoActivity info = groupInfo();
        // Index 2 is the remove cell, after the two members.
        click(row(info.findViewById(R.id.rv_member), 2));
        assertEquals(DeleteGroupUserActivity.class.getName(), screenOf(nextStartedActivity(info)));
        DeleteGroupUserActivity remove = open(DeleteGroupUserActivity.class, "groupid", "g1");
        RecyclerView list = remove.findViewById(R.id.rv_member);
        // Ticking row 1 in the remove screen updates the delete button, whose label counts the
        // ticked rows, so one tick gives (1).
        row(list, 1).findViewById(R.id.check).performClick();
        assertEquals("删除(1)", ((TextView) remove.findViewById(R.id.tv_delete)).getText().toString());
        click(remove.findViewById(R.id.tv_delete));
        // The screen finishes once the removal is done, leaving one stored member and a new title
        // count.
        waitUntil(remove::isFinishing);
        assertEquals(1, FriendDao.getGroupInfo("g1").getMembers().size());
        assertEquals("群成员（1）", ((TextView) groupInfo().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void theGroupQrCodeIsShownAndSaved() {
        GroupInfoActivity info = groupInfo();
        click(info.findViewById(R.id.rl_groupQr));
        View dialog = niceDialog(info);
        // A long press on the code reports it was handled and reveals the save row.
        assertTrue(dialog.findViewById(R.id.rl_qr).performLongClick());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_keep).getVisibility());
        click(dialog.findViewById(R.id.tv_keep));
        waitUntil(() -> "已保存到相册".equals(latestToast()));

        // The saved file is found by its qr_ prefix in the app's pictures folder; indexing the
        // first match fails if nothing was written.
        File[] saved = info.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles((dir, name) -> name.startsWith("qr_"));
        // Scanning the saved picture must lead back to g1, which shows that the saved image holds
        // a readable code for the group.
        System.setProperty("qrcode.scan.image", saved[0].getPath());
        ZXingActivity scanner = open(ZXingActivity.class);
        waitUntil(scanner::isFinishing);
        assertEquals("g1", nextStartedActivity(scanner).getStringExtra("groupid"));
    }

    @Test
    public void clearingTheHistoryDeletesTheGroupsMessages() {
        // One message for g1 is stored directly, so clearing has something to delete.
        DaoManager.getInstance().getChatMessageDao().insert(new ChatMessage(null, "u1", "g1", "u2", "王芳", "",
                System.currentTimeMillis(), 0, true, 1, "早上好"));
        GroupInfoActivity info = groupInfo();
        click(info.findViewById(R.id.rl_deleteChat));
        click(niceDialog(info).findViewById(R.id.tv_deleter));
        // Checked right after confirming, so the local deletion must have happened before the
        // click returns.
        assertTrue(FriendDao.queryMessages(0, "g1").isEmpty());
    }

    @Test
    public void leavingTheGroupRemovesIt() {
        GroupInfoActivity info = groupInfo();
        click(info.findViewById(R.id.tv_deleterBreack));
        click(niceDialog(info).findViewById(R.id.tv_deleter));
        assertEquals("退群成功", dialogMessage());
        // Leaving removes the group from the local store by the time the success dialog shows.
        assertNull(FriendDao.getGroupInfo("g1"));
    }
}
