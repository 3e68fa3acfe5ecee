/*
 * Drives the friends and groups screens under Robolectric against TestServer, signed in as u1, and
 * checks three things: what each screen shows, which screen it starts next with which extras, and
 * what ends up in the local FriendDao store. Started activities are never really launched. A test
 * reads the recorded intent with nextStartedActivity and, when it needs the next screen, builds it
 * itself with open and the same extras. Server replies arrive later, so every check that depends
 * on one goes through waitUntil, usually keyed on a text view being filled. GroupsTest reuses the
 * static helpers here.
 */
package com.pelnemex.hellotime.friends;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.TestServer;
import com.pelnemex.hellotime.common.ui.activity.MyNewsActivity;
import com.pelnemex.hellotime.friends.keyboard.MousnsChatActivity;
import com.pelnemex.hellotime.friends.keyboard.MousnsGroupChatActivity;
import com.pelnemex.hellotime.friends.ui.activity.AddFriendActivity;
import com.pelnemex.hellotime.friends.ui.activity.AddGroupActivity;
import com.pelnemex.hellotime.friends.ui.activity.AgreeAddActivity;
import com.pelnemex.hellotime.friends.ui.activity.AgreeJoinGroupActivity;
import com.pelnemex.hellotime.friends.ui.activity.GroupChatListActivity;
import com.pelnemex.hellotime.friends.ui.activity.MyQRCodeActivity;
import com.pelnemex.hellotime.friends.ui.activity.NewFriendsActivity;
import com.pelnemex.hellotime.friends.ui.activity.SearchAddFriendsListActivity;
import com.pelnemex.hellotime.friends.ui.activity.SearchLocalActivity;
import com.pelnemex.hellotime.friends.ui.activity.UserDetailsActivity;
import com.pelnemex.hellotime.friends.ui.activity.ZXingActivity;
import com.pelnemex.hellotime.model.greendao.FriendDao;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static com.pelnemex.hellotime.TestSupport.click;
import static com.pelnemex.hellotime.TestSupport.idle;
import static com.pelnemex.hellotime.TestSupport.items;
import static com.pelnemex.hellotime.TestSupport.latestToast;
import static com.pelnemex.hellotime.TestSupport.nextStartedActivity;
import static com.pelnemex.hellotime.TestSupport.niceDialog;
import static com.pelnemex.hellotime.TestSupport.row;
import static com.pelnemex.hellotime.TestSupport.signIn;
import static com.pelnemex.hellotime.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs J19 to J32: friends, groups, applications, search and QR codes, from the message centre.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    /**
     * Runs before each test: the server is started first, then u1 is signed in, so every test
     * begins as that user.
     */
    @Before
    public void start() throws Exception {
        TestServer.start();
        signIn("u1");
    }

    /** The row of the friend list (menu rows, index rows, friends, count) that shows the text. */
    static View friendRow(RecyclerView list, String text) {
        // Walks adapter positions rather than child views, because a RecyclerView only binds
        // holders for positions it has laid out. Scrolling to i and idling first lets
        // findViewHolderForAdapterPosition return a holder instead of null for rows that were off
        // screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // The match is a substring test on the joined text of the whole row. A short text
            // therefore returns the first row that contains it anywhere, whether that is a menu
            // row, an index letter row or the count row.
            if (holder != null && textOf(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        // Null when no row matches, which lets callers use this inside waitUntil as a readiness
        // test.
        return null;
    }

    /**
     * Gathers all text in a view tree, depth first. A TextView, or any subclass, gives its own
     * text; a ViewGroup joins its children, each followed by a space; any other view gives an
     * empty string. For a row holding text views "A" and "B" the result is "A B ".
     */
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

    /** The message centre, once its friend list has come from the server; the list. */
    static RecyclerView openFriends(MyNewsActivity news) {
        // Takes the first child of the indexStickyView container as the list, and the cast throws
        // if anything else is there. Waiting for a known friend's row is what shows that the
        // server's friend list has arrived and been bound.
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) news.findViewById(R.id.indexStickyView)).getChildAt(0);
        waitUntil(() -> friendRow(list, "王芳") != null);
        return list;
    }

    /**
     * Extras come as key, value pairs: even indexes are keys and odd indexes are values, so an odd
     * count throws ArrayIndexOutOfBoundsException on the last key. setup() takes the activity
     * through create, start and resume before it is returned.
     */
    static <T extends android.app.Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The text of the result dialog now showing. */
    static String dialogMessage() {
        // Waits until some such dialog shows, then looks it up again, because the lambda's result
        // is not kept.
        waitUntil(() -> resultDialog() != null);
        // Reads the platform message view inside the dialog; a dialog without that view throws
        // NullPointerException here.
        return ((TextView) resultDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static Dialog resultDialog() {
        Dialog found = null;
        // Keeps overwriting found, so when several AlertDialogs are showing the last one in the
        // shown list wins; other dialog classes are ignored.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof android.support.v7.app.AlertDialog && dialog.isShowing()) {
                found = dialog;
            }
        }
        return found;
    }

    static String screenOf(Intent intent) {
        // Throws NullPointerException for an intent that names no explicit component.
        return intent.getComponent().getClassName();
    }

    @Test
    public void myFriendsAreListedByIndexAndOpenTheirProfile() {
        MyNewsActivity news = Robolectric.buildActivity(MyNewsActivity.class).setup().get();
        RecyclerView list = openFriends(news);
        // The index row and the contact count row are found by text just like friend rows, which
        // is why friendRow searches every row kind.
        assertNotNull(friendRow(list, "#"));
        assertNotNull(friendRow(list, "1位联系人"));
        click(friendRow(list, "王芳"));
        // Robolectric records the start instead of launching the profile, so the intent itself is
        // inspected.
        Intent profile = shadowOf(news).getNextStartedActivity();
        assertEquals(UserDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("u2", profile.getStringExtra("userid"));
    }

    @Test
    public void aFriendsProfileShowsTheirRecord() {
        UserDetailsActivity profile = open(UserDetailsActivity.class, "userid", "u2");
        TextView nickname = profile.findViewById(R.id.tv_nickname);
        // The nickname appears only once the server's reply is shown, so it is awaited before the
        // level and count fields are read.
        waitUntil(() -> "王芳".equals(nickname.getText().toString()));
        assertTrue(((TextView) profile.findViewById(R.id.tv_level)).getText().toString().startsWith("LV."));
        assertTrue(((TextView) profile.findViewById(R.id.tv_num)).getText().toString().endsWith("次"));
    }

    @Test
    public void aChatStartsFromTheProfile() {
        UserDetailsActivity profile = open(UserDetailsActivity.class, "userid", "u2");
        waitUntil(() -> "王芳".equals(((TextView) profile.findViewById(R.id.tv_nickname)).getText().toString()));
        // The chat intent carries the id and the nickname the profile showed.
        click(profile.findViewById(R.id.tv_send));
        Intent chat = nextStartedActivity(profile);
        assertEquals(MousnsChatActivity.class.getName(), screenOf(chat));
        assertEquals("u2", chat.getStringExtra("fromUserId"));
        assertEquals("王芳", chat.getStringExtra("title"));
    }

    @Test
    public void aDeletedFriendLeavesTheListAndTheServer() {
        // The friend list is loaded first, so the deletion starts from the state the message
        // centre shows.
        openFriends(Robolectric.buildActivity(MyNewsActivity.class).setup().get());
        UserDetailsActivity profile = open(UserDetailsActivity.class, "userid", "u2");
        click(profile.findViewById(R.id.tv_deleter));
        // The first delete button opens a confirmation dialog, and that dialog's own delete button
        // sends the request.
        click(niceDialog(profile).findViewById(R.id.tv_deleter));
        assertEquals("删除好友成功", dialogMessage());
        // The local record must already be gone by the time the success dialog shows.
        assertNull(FriendDao.findFriend("u2"));
        AddFriendActivity again = open(AddFriendActivity.class, "userid", "u2");
        // Opening the add screen for the same user and seeing its add row shows that the server no
        // longer treats u2 as a friend.
        waitUntil(() -> again.findViewById(R.id.ll_add).getVisibility() == View.VISIBLE);
    }

    @Test
    public void myGroupsAreListedAndOpenTheirChat() {
        MyNewsActivity news = Robolectric.buildActivity(MyNewsActivity.class).setup().get();
        click(friendRow(openFriends(news), "群聊"));
        assertEquals(GroupChatListActivity.class.getName(), screenOf(nextStartedActivity(news)));
        // Built by hand because the recorded start is never run.
        GroupChatListActivity groups = open(GroupChatListActivity.class);
        RecyclerView list = groups.findViewById(R.id.rv_group);
        // Exactly one group is expected, and its row opens the group chat for g1.
        assertEquals(1, items(list).size());
        click(row(list, 0));
        Intent chat = nextStartedActivity(groups);
        assertEquals(MousnsGroupChatActivity.class.getName(), screenOf(chat));
        assertEquals("g1", chat.getStringExtra("groupid"));
    }

    @Test
    public void applicationsAreListedAndOpenTheirAnswerScreen() {
        MyNewsActivity news = Robolectric.buildActivity(MyNewsActivity.class).setup().get();
        click(friendRow(openFriends(news), "新的好友"));
        assertEquals(NewFriendsActivity.class.getName(), screenOf(nextStartedActivity(news)));
        NewFriendsActivity applications = open(NewFriendsActivity.class);
        RecyclerView list = applications.findViewById(R.id.rv_message);
        // Two applications are expected. The first row's kind is not fixed here, so either answer
        // screen is accepted as long as it carries u3 as the applicant.
        assertEquals(2, items(list).size());
        click(row(list, 0));
        Intent answer = nextStartedActivity(applications);
        assertTrue(screenOf(answer).equals(AgreeAddActivity.class.getName()) || screenOf(answer).equals(AgreeJoinGroupActivity.class.getName()));
        assertEquals("u3", answer.getStringExtra("fromUid"));
    }

    @Test
    public void acceptingAFriendRequestMakesUsFriends() {
        openFriends(Robolectric.buildActivity(MyNewsActivity.class).setup().get());
        AgreeAddActivity agree = open(AgreeAddActivity.class, "applyUid", "a1", "fromUid", "u3", "toUid", "u1",
                "fromNick", "张伟", "toNick", "李明", "content", "我是张伟");
        // Waiting for the applicant's nickname marks the screen as loaded before agreeing.
        waitUntil(() -> "张伟".equals(((TextView) agree.findViewById(R.id.tv_nickname)).getText().toString()));
        click(agree.findViewById(R.id.tv_agree));
        // Success is seen in the local store, which gains u3 as a friend, and the screen finishes
        // itself.
        waitUntil(() -> FriendDao.findFriend("u3") != null);
        assertTrue(agree.isFinishing());
    }

    @Test
    public void acceptingAJoinRequestAddsTheMember() {
        openFriends(Robolectric.buildActivity(MyNewsActivity.class).setup().get());
        // Same extras as a friend request, except that toUid names the group g1 that u3 asks to
        // join.
        AgreeJoinGroupActivity agree = open(AgreeJoinGroupActivity.class, "applyUid", "a2", "fromUid", "u3", "toUid", "g1",
                "fromNick", "张伟", "toNick", "西湖志愿者群", "content", "我是张伟");
        waitUntil(() -> "张伟".equals(((TextView) agree.findViewById(R.id.tv_nickname)).getText().toString()));
        click(agree.findViewById(R.id.tv_agree));
        assertEquals("操作成功", dialogMessage());
        // g1 holds two members before, so three means u3 was added to the stored group.
        waitUntil(() -> FriendDao.getGroupInfo("g1") != null && FriendDao.getGroupInfo("g1").getMembers().size() == 3);
    }

    @Test
    public void aJoinRequestAnsweredBeforeIsMarkedHandledAndTheScreenCloses() {
        openFriends(Robolectric.buildActivity(MyNewsActivity.class).setup().get());
        String[] extras = {"applyUid", "a2", "fromUid", "u3", "toUid", "g1", "fromNick", "张伟", "toNick", "西湖志愿者群"};
        click(open(AgreeJoinGroupActivity.class, extras).findViewById(R.id.tv_agree));
        // Only waits for the result dialog; its text is not checked here.
        dialogMessage();
        waitUntil(() -> FriendDao.getGroupInfo("g1") != null && FriendDao.getGroupInfo("g1").getMembers().size() == 3);
        // The stored application from u3 to g1 is forced to status 3, so the second agree meets a
        // request that was already answered.
        com.pelnemex.hellotime.model.greendao.ApplyRecord record = FriendDao.queryApplyRecord("u3", "g1", 1);
        record.setStatus(3);
        com.pelnemex.hellotime.model.greendao.DaoManager.getInstance().getApplyRecordDao().update(record);

        AgreeJoinGroupActivity again = open(AgreeJoinGroupActivity.class, extras);
        click(again.findViewById(R.id.tv_agree));
        // Instead of another result dialog, the second screen is expected to finish, and the
        // stored status to read 1 again.
        waitUntil(again::isFinishing);
        assertEquals(1, FriendDao.queryApplyRecord("u3", "g1", 1).getStatus());
    }

    @Test
    public void theServerSearchFindsPeopleToAdd() {
        SearchAddFriendsListActivity search = open(SearchAddFriendsListActivity.class);
        ((TextView) search.findViewById(R.id.ed_search)).setText("张");
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search).getVisibility());
        click(search.findViewById(R.id.ll_search));
        RecyclerView people = search.findViewById(R.id.rv_friends);
        // The adapter is set only after the reply, so its presence is checked before items are
        // counted.
        waitUntil(() -> people.getAdapter() != null && items(people).size() == 1);
        click(row(people, 0));
        Intent add = nextStartedActivity(search);
        assertEquals(AddFriendActivity.class.getName(), screenOf(add));
        assertEquals("u3", add.getStringExtra("userid"));
    }

    @Test
    public void aGroupFoundOnTheServerOpensItsChatOrItsJoinScreen() {
        SearchAddFriendsListActivity search = open(SearchAddFriendsListActivity.class);
        ((TextView) search.findViewById(R.id.ed_search)).setText("群");
        click(search.findViewById(R.id.ll_search));
        RecyclerView groups = search.findViewById(R.id.rv_group);
        // Two groups match. Because nextStartedActivity takes the next recorded start, the loop
        // reads a different intent after each click.
        waitUntil(() -> groups.getAdapter() != null && items(groups).size() == 2);
        for (int i = 0; i < 2; i++) {
            click(row(groups, i));
            Intent next = nextStartedActivity(search);
            // g1 is the group u1 is in and opens its chat; the other group opens the join screen.
            boolean mine = "g1".equals(next.getStringExtra("groupid"));
            assertEquals((mine ? MousnsGroupChatActivity.class : AddGroupActivity.class).getName(), screenOf(next));
        }
    }

    @Test
    public void aFriendRequestGoesToTheServerButNotToMyself() throws Exception {
        AddFriendActivity me = open(AddFriendActivity.class, "userid", "u1");
        waitUntil(() -> "李明".equals(((TextView) me.findViewById(R.id.tv_nickname)).getText().toString()));
        // Adding one's own id is refused with a toast and no result dialog.
        click(me.findViewById(R.id.tv_agree));
        assertEquals("无法添加自己为好友", latestToast());

        // The client signs in with u3's token so the test can see the application delivered to u3,
        // not only accepted by the server. Try-with-resources closes it even when an assertion
        // fails.
        try (ChatClient zhang = new ChatClient("seed-token-u3")) {
            AddFriendActivity stranger = open(AddFriendActivity.class, "userid", "u3");
            // Waits for the add row, as after the deletion above, before the request is sent.
            waitUntil(() -> stranger.findViewById(R.id.ll_add).getVisibility() == View.VISIBLE);
            click(stranger.findViewById(R.id.tv_agree));
            assertEquals("操作成功", dialogMessage());
            waitUntil(() -> zhang.gotApplicationFrom("u1"));
        }
    }

    @Test
    public void askingToJoinAGroupShowsItFirst() {
        AddGroupActivity group = open(AddGroupActivity.class, "groupid", "g2", "title", "助学交流群");
        // The group title is awaited so the application is sent from a loaded screen.
        waitUntil(() -> "助学交流群".equals(((TextView) group.findViewById(R.id.tv_nickname)).getText().toString()));
        click(group.findViewById(R.id.tv_apply));
        assertEquals("操作成功", dialogMessage());
    }

    @Test
    public void myQrCodeIsTheServersPicture() {
        MyQRCodeActivity qr = open(MyQRCodeActivity.class);
        android.widget.ImageView code = qr.findViewById(R.id.iv_qrcode);
        android.graphics.drawable.Drawable placeholder = code.getDrawable();
        // Compared by identity, so any new drawable set on the view counts as the picture having
        // arrived.
        waitUntil(() -> code.getDrawable() != placeholder);
    }

    /** A picture of a QR code for the text, where the scanner stand-in looks. */
    private static void holdUpQrCode(String text) throws Exception {
        // A 200 by 200 matrix in which a true cell is a dark module.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Opaque black for set cells and opaque white for the rest, in ARGB.
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        // Always the same file name, so each call overwrites the previous picture; mkdirs covers a
        // pictures folder that does not exist yet.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "qr.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect and the file holds exactly
            // these pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The scan screen built next reads its picture from the path in this property, which stays
        // set for the rest of the JVM.
        System.setProperty("qrcode.scan.image", file.getPath());
    }

    @Test
    public void aScannedCodeOpensTheGroupOrPersonItStandsFor() throws Exception {
        // As in the group search, a group other than g1 leads to the join screen.
        holdUpQrCode("hellotime://group/g2");
        ZXingActivity scanner = open(ZXingActivity.class);
        // The scanner finishes itself once it has read the picture and started the next screen.
        waitUntil(scanner::isFinishing);
        Intent join = nextStartedActivity(scanner);
        assertEquals(AddGroupActivity.class.getName(), screenOf(join));
        assertEquals("g2", join.getStringExtra("groupid"));

        // The picture is replaced and a new scanner built, because the first one has finished.
        holdUpQrCode("hellotime://user/u2");
        ZXingActivity again = open(ZXingActivity.class);
        waitUntil(again::isFinishing);
        Intent friend = nextStartedActivity(again);
        assertEquals(UserDetailsActivity.class.getName(), screenOf(friend));
        assertEquals("u2", friend.getStringExtra("userid"));
    }

    @Test
    public void theLocalSearchFindsMyFriendsAndGroups() {
        openFriends(Robolectric.buildActivity(MyNewsActivity.class).setup().get());
        SearchLocalActivity search = open(SearchLocalActivity.class);
        ((TextView) search.findViewById(R.id.ed_search)).setText("西湖");
        RecyclerView groups = search.findViewById(R.id.rv_group);
        assertEquals(1, items(groups).size());
        // No friend matches this text, so the friend section is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.ll_friend).getVisibility());
        ((TextView) search.findViewById(R.id.ed_search)).setText("王");
        RecyclerView people = search.findViewById(R.id.rv_friends);
        // The first matching friend row is u2, and it opens that profile.
        click(row(people, 0));
        assertEquals("u2", nextStartedActivity(search).getStringExtra("userid"));
    }
}
