/*
 * Tests the app's chat as 李明 (u1) against TestServer, with 王芳 (u2) played by a ChatClient on the
 * chat port. start() connects the app's ChatService, waits until the link answers a probe and the
 * local store holds u2 as a friend, and then signs wang in with the seed token. Tests open chat
 * screens through FriendsTest.open, act in the UI, and wait on wang's received messages, the
 * FriendDao store or the list adapters; stored() seeds history straight into the greenDAO store
 * before a screen opens. stop() closes wang's socket after each test.
 */
package com.pelnemex.hellotime.friends;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.TestServer;
import com.pelnemex.hellotime.common.ui.activity.MyNewsActivity;
import com.pelnemex.hellotime.common.ui.activity.PhotoBrowseActivity;
import com.pelnemex.hellotime.friends.keyboard.MousnsChatActivity;
import com.pelnemex.hellotime.friends.keyboard.MousnsGroupChatActivity;
import com.pelnemex.hellotime.friends.ui.activity.UserDetailsActivity;
import com.pelnemex.hellotime.model.greendao.ChatMessage;
import com.pelnemex.hellotime.model.greendao.DaoManager;
import com.pelnemex.hellotime.model.greendao.FriendDao;
import com.pelnemex.hellotime.model.service.ChatService;

import com.pelnemex.hellotime.common.CEvent.CEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.pelnemex.hellotime.TestSupport.click;
import static com.pelnemex.hellotime.TestSupport.idle;
import static com.pelnemex.hellotime.TestSupport.nextStartedActivity;
import static com.pelnemex.hellotime.TestSupport.niceDialog;
import static com.pelnemex.hellotime.TestSupport.pickPictures;
import static com.pelnemex.hellotime.TestSupport.row;
import static com.pelnemex.hellotime.TestSupport.items;
import static com.pelnemex.hellotime.TestSupport.signIn;
import static com.pelnemex.hellotime.TestSupport.waitUntil;
import static com.pelnemex.hellotime.friends.FriendsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs J1 to J11 and J33: the conversation list, and one-to-one and group chat between 李明 (the app) and 王芳 (a second
 * client on the chat server).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private ChatClient wang;

    @Before
    public void start() throws Exception {
        TestServer.start();
        signIn("u1");
        // the app's chat link signs in (again) as this test's user and fills the local store
        ChatService.connect(RuntimeEnvironment.getApplication());
        ChatService.disconnect();
        // The test subscribes itself so onLinkAnswer can set linkAnswered when an AuthReq event is
        // posted, and unsubscribes once the wait is over.
        EventBus.getDefault().register(this);
        // Each poll sends a probe auth request; the trailing && false discards its result, so the
        // wait ends only once linkAnswered has been set by the answer.
        waitUntil(() -> linkAnswered || ChatService.requestAuth("probe", "u2", 2) && false);
        Thread.sleep(200);
        // idle() runs the main-looper work queued by the answer before the store is checked for
        // u2.
        idle();
        EventBus.getDefault().unregister(this);
        // u2 has to be in the local friend store before any chat opens, since the tests treat u2
        // as a friend and u3 as not one.
        waitUntil(() -> FriendDao.findFriend("u2") != null);
        wang = new ChatClient("seed-token-u2");
    }

    /**
     * volatile because it is written on the thread EventBus delivers on and read by the waiting
     * test thread.
     */
    private volatile boolean linkAnswered;

    /** The chat link is up again (signed in as this test's user) once it answers a request. */
    @Subscribe
    public void onLinkAnswer(CEvent.AuthReq answer) {
        linkAnswered = true;
    }

    @After
    public void stop() throws Exception {
        // Closing the socket ends wang's reader thread and session, so each test starts with a
        // fresh client.
        wang.close();
    }

    private static MousnsChatActivity chatWithWang() {
        return open(MousnsChatActivity.class, "fromUserId", "u2", "title", "王芳");
    }

    @Test
    public void textAndEmojiReachTheFriendAndHerAnswerShows() throws Exception {
        MousnsChatActivity chat = chatWithWang();
        EditText input = chat.findViewById(R.id.et_chat);
        input.setText("你好");
        // The caret goes after 你好 so the grid's first emoticon is inserted at the end of the text.
        input.setSelection(2);
        click(chat.findViewById(R.id.btn_face));
        GridView emoticons = chat.findViewById(R.id.gv_emoticons);
        emoticons.performItemClick(null, 0, 0);
        assertEquals("你好😀", input.getText().toString());
        click(chat.findViewById(R.id.btn_send));
        waitUntil(() -> wang.messages().contains("你好😀"));
        RecyclerView list = chat.findViewById(R.id.rv_chat_record);
        // Item 0 is the message just sent; sendStatus 1 in the store means the server acknowledged
        // it.
        Long sent = ((ChatMessage) items(list).get(0)).getId();
        waitUntil(() -> FriendDao.queryMessageById(sent).getSendStatus() == 1);

        // The empty groupId makes this a one-to-one reply to u1, which then appears as the second
        // row.
        wang.send("u1", "", 0, "收到");
        waitUntil(() -> items(list).size() == 2);
        assertEquals("收到", ((ChatMessage) items(list).get(1)).getContent());
    }

    /** A message already in the local store of the chat with 王芳. */
    private static ChatMessage stored(boolean received, int msgType, int sendStatus, String content) {
        // A null id lets greenDAO assign one on insert; a received message is from u2 as 王芳 and a
        // sent one from u1 as 李明, and the tests read sendStatus 1 as sent and 2 as failed.
        ChatMessage message = new ChatMessage(null, "u1", "u2", received ? "u2" : "u1", received ? "王芳" : "李明", "",
                System.currentTimeMillis(), msgType, received, sendStatus, content);
        DaoManager.getInstance().getChatMessageDao().insert(message);
        return message;
    }

    @Test
    public void aMessageToSomeoneNotMyFriendIsRefusedAndMarkedFailed() {
        // u3 is not among u1's friends, so the send fails: sendStatus 2 in the store and the
        // failed mark shown on the row.
        MousnsChatActivity chat = open(MousnsChatActivity.class, "fromUserId", "u3", "title", "张伟");
        ((EditText) chat.findViewById(R.id.et_chat)).setText("你好");
        click(chat.findViewById(R.id.btn_send));
        RecyclerView list = chat.findViewById(R.id.rv_chat_record);
        Long id = ((ChatMessage) items(list).get(0)).getId();
        waitUntil(() -> FriendDao.queryMessageById(id).getSendStatus() == 2);
        waitUntil(() -> row(list, 0).findViewById(R.id.iv_sendSuccss).getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void picturesFromThePickerAreUploadedAndSentAsLinks() throws Exception {
        MousnsChatActivity chat = chatWithWang();
        click(chat.findViewById(R.id.btn_multimedia));
        click(chat.findViewById(R.id.tv_photo));
        // The picked file is uploaded and wang receives its file-server URL (port 8765) as the
        // message text.
        pickPictures(chat, "beach.png");
        waitUntil(() -> wang.messages().size() == 1);
        assertTrue(wang.messages().get(0).startsWith("http://127.0.0.1:8765/files/"));
    }

    @Test
    public void aPictureEmoticonIsSentAtOnce() {
        MousnsChatActivity chat = chatWithWang();
        click(chat.findViewById(R.id.btn_face));
        GridView emoticons = chat.findViewById(R.id.gv_emoticons);
        // The item two from the end is a picture emoticon: it is sent without pressing send, as an
        // [img] resource link, and its row renders it as exactly one ImageSpan.
        emoticons.performItemClick(null, emoticons.getCount() - 2, 0);
        waitUntil(() -> wang.messages().size() == 1);
        assertTrue(wang.messages().get(0).startsWith("[img]android.resource://"));
        RecyclerView list = chat.findViewById(R.id.rv_chat_record);
        waitUntil(() -> items(list).size() == 1);
        android.text.Spanned shown = (android.text.Spanned) ((TextView) row(list, 0).findViewById(R.id.tv_content)).getText();
        assertEquals(1, shown.getSpans(0, shown.length(), android.text.style.ImageSpan.class).length);
    }

    @Test
    public void olderMessagesLoadWhenTheTopIsReached() {
        // 25 received messages, numbered 第0条 to 第24条 in the order stored.
        for (int i = 0; i < 25; i++) {
            stored(true, 0, 1, "第" + i + "条");
        }
        MousnsChatActivity chat = chatWithWang();
        RecyclerView list = chat.findViewById(R.id.rv_chat_record);
        // Only the latest 20 load at first; touching row 0, the top, and letting the main looper
        // run 400 ms adds the 5 older ones ahead, so 第0条 ends first.
        assertEquals(20, items(list).size());
        row(list, 0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(25, items(list).size());
        assertEquals("第0条", ((ChatMessage) items(list).get(0)).getContent());
    }

    @Test
    public void aFailedMessageIsSentAgainFromItsMark() {
        // A stored failed message (sendStatus 2); its mark opens a dialog whose repeat action
        // sends it again.
        stored(false, 0, 2, "没发出去");
        MousnsChatActivity chat = chatWithWang();
        RecyclerView list = chat.findViewById(R.id.rv_chat_record);
        click(row(list, 0).findViewById(R.id.iv_sendSuccss));
        click(niceDialog(chat).findViewById(R.id.tv_repeat));
        waitUntil(() -> wang.messages().contains("没发出去"));
    }

    @Test
    public void aChatPictureOpensFullScreen() {
        // msgType 1 holds a picture URL, which the row shows as an image that opens
        // PhotoBrowseActivity.
        stored(true, 1, 1, "http://127.0.0.1:8765/files/cover1.png");
        MousnsChatActivity chat = chatWithWang();
        RecyclerView list = chat.findViewById(R.id.rv_chat_record);
        click(row(list, 0).findViewById(R.id.chat_item_image_view));
        assertEquals(PhotoBrowseActivity.class.getName(), nextStartedActivity(chat).getComponent().getClassName());
    }

    @Test
    public void theOtherPersonsAvatarOpensTheirProfile() {
        stored(true, 0, 1, "在吗");
        MousnsChatActivity chat = chatWithWang();
        RecyclerView list = chat.findViewById(R.id.rv_chat_record);
        // Tapping u2's avatar opens UserDetailsActivity for userid u2 and finishes the chat
        // screen.
        click(row(list, 0).findViewById(R.id.iv_head));
        Intent profile = nextStartedActivity(chat);
        assertEquals(UserDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("u2", profile.getStringExtra("userid"));
        assertTrue(chat.isFinishing());
    }

    @Test
    public void aGroupChatReachesTheOtherMembers() {
        // Sent to group g1, which the test expects wang to be a member of.
        MousnsGroupChatActivity chat = open(MousnsGroupChatActivity.class, "groupid", "g1", "title", "西湖志愿者群");
        ((EditText) chat.findViewById(R.id.et_chat)).setText("大家好");
        click(chat.findViewById(R.id.btn_send));
        waitUntil(() -> wang.messages().contains("大家好"));
    }

    @Test
    public void unreadMessagesAreCountedUntilTheChatIsOpened() throws Exception {
        // The conversation list opens before wang writes, so the row and its unread badge arrive
        // through a live update.
        MyNewsActivity news = Robolectric.buildActivity(MyNewsActivity.class).setup().get();
        RecyclerView list = conversations(news);
        assertEquals(1, FriendDao.queryConversation("u2").getUnreadCount());
        assertEquals(android.view.View.VISIBLE, row(list, 0).findViewById(R.id.tv_unreadMessage).getVisibility());
        // Opening the chat marks the conversation read: count 0 in the store and the badge hidden
        // in the list already on screen.
        chatWithWang();
        assertEquals(0, FriendDao.queryConversation("u2").getUnreadCount());
        assertNotEquals(android.view.View.VISIBLE, row(list, 0).findViewById(R.id.tv_unreadMessage).getVisibility());
    }

    /** The conversation list of the message centre, once it shows a message from 王芳. */
    private RecyclerView conversations(MyNewsActivity news) throws Exception {
        // One message from wang creates the u2 conversation with 1 unread, which the message
        // centre list then shows as its only row.
        wang.send("u1", "", 0, "周末一起去吗");
        RecyclerView list = news.findViewById(R.id.rv_news);
        waitUntil(() -> items(list).size() == 1);
        return list;
    }

    @Test
    public void theConversationListShowsTheLastMessageAndUnreadCount() throws Exception {
        MyNewsActivity news = Robolectric.buildActivity(MyNewsActivity.class).setup().get();
        android.view.View conversation = row(conversations(news), 0);
        assertEquals("周末一起去吗", ((TextView) conversation.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("1", ((TextView) conversation.findViewById(R.id.tv_unreadMessage)).getText().toString());
        assertEquals("王芳", ((TextView) conversation.findViewById(R.id.tv_nickName)).getText().toString());
    }

    @Test
    public void aConversationOpensItsChat() throws Exception {
        MyNewsActivity news = Robolectric.buildActivity(MyNewsActivity.class).setup().get();
        click(row(conversations(news), 0).findViewById(R.id.content));
        Intent chat = nextStartedActivity(news);
        assertEquals(MousnsChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u2", chat.getStringExtra("fromUserId"));
        assertEquals("王芳", chat.getStringExtra("title"));
    }

    @Test
    public void aDeletedConversationLeavesTheList() throws Exception {
        MyNewsActivity news = Robolectric.buildActivity(MyNewsActivity.class).setup().get();
        RecyclerView list = conversations(news);
        // Delete takes the row out of the list at once and the conversation out of FriendDao.
        click(row(list, 0).findViewById(R.id.tv_delete));
        assertTrue(items(list).isEmpty());
        assertEquals(null, FriendDao.queryConversation("u2"));
    }
}
