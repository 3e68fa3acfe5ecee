/*
 * Runs one background thread that keeps a line-based JSON socket to the chat server open,
 * reconnecting a second after any drop, and routes each incoming line by its cmd to the local
 * store or to EventBus. On every connect it writes a login line first and then starts refresh(),
 * which pulls friends, groups and applications over HTTP and replaces them in one transaction.
 * Outgoing auth and send lines share the static writer, so they succeed only while a socket is up,
 * and the class lock keeps them from interleaving. Every EventBus post goes through MAIN, so
 * subscribers run on the main thread.
 */
package com.pelnemex.hellotime.model.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnemex.hellotime.common.CEvent.CEvent;
import com.pelnemex.hellotime.model.api.ActivityStatus;
import com.pelnemex.hellotime.model.api.ApiClient2;
import com.pelnemex.hellotime.model.greendao.ApplyRecord;
import com.pelnemex.hellotime.model.greendao.ChatMessage;
import com.pelnemex.hellotime.model.greendao.Conversation;
import com.pelnemex.hellotime.model.greendao.DaoManager;
import com.pelnemex.hellotime.model.greendao.FriendDao;
import com.pelnemex.hellotime.model.greendao.FriendInfo;
import com.pelnemex.hellotime.model.greendao.GroupInfo;
import com.pelnemex.hellotime.model.greendao.GroupMember2;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * The app's chat link: one socket to the chat server (the manifest meta-data "CHAT_ADDRESS",
 * host:port) carrying one JSON object a line. It signs in with the login token, asks for
 * permission to send, sends messages, and keeps the local store in step with what arrives:
 * messages, conversations and unread counts, applications, friends and groups. The screens learn
 * of it through EventBus events, posted on the main thread.
 */
public class ChatService {
    public static final int AUTH_OK = 10009;
    public static final int AUTH_FAILED = 10010;
    /**
     * Values that markSent writes into a stored message's send status; arriving messages are
     * stored as SENT straight away.
     */
    private static final int SENT = 1;
    private static final int FAILED = 2;
    /**
     * Pause between one link ending and the next connect attempt, so a server that refuses at once
     * is not retried in a tight loop.
     */
    private static final long RETRY_MILLIS = 1000;

    private static final Gson GSON = new Gson();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Read from the manifest by connect and reused by every reconnect.
     */
    private static String host;
    private static int port;
    /**
     * Volatile because the link thread sets them and other threads read them; they are null
     * whenever no link is up.
     */
    private static volatile Socket socket;
    private static volatile Writer writer;
    /**
     * Only connect sets this. While it is true, a second connect returns at once and the link
     * thread keeps looping.
     */
    private static volatile boolean running;

    /** Starts the link for the signed-in user; it reconnects by itself until the app ends. */
    public static synchronized void connect(Context context) {
        if (running) {
            return;
        }
        // Expects the meta-data as host:port, so "a:9000" gives host "a" and port 9000. Missing
        // meta-data, no colon or a non-numeric port throws, and connect returns without starting;
        // running stays false, so a later call can try again.
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String[] address = info.metaData.getString("CHAT_ADDRESS").split(":");
            host = address[0];
            port = Integer.parseInt(address[1]);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return;
        }
        // Set before the thread starts, so the loop condition holds on its first check.
        running = true;
        Thread thread = new Thread("chat-link") {
            @Override
            public void run() {
                while (running) {
                    // Blocks for the whole life of one connection and returns on any error or at
                    // the end of the stream.
                    readUntilClosed();
                    try {
                        Thread.sleep(RETRY_MILLIS);
                    } catch (InterruptedException e) {
                        // An interrupt during the pause ends the thread.
                        return;
                    }
                }
            }
        };
        // Daemon, so this thread alone never keeps the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    private static void readUntilClosed() {
        // try-with-resources closes the socket on every exit. disconnect() relies on this: it
        // closes the socket from outside so that readLine fails.
        try (Socket s = new Socket(host, port)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            // Published only after both streams exist; until then write() sees a null writer and
            // returns false.
            socket = s;
            writer = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            JsonObject login = new JsonObject();
            login.addProperty("cmd", "login");
            login.addProperty("token", ActivityStatus.loginRandom);
            // Login is always the first line on a new connection. No reply is awaited before
            // refresh and reading begin.
            write(login);
            // Starts its own thread, so the HTTP sync runs alongside reading. Every reconnect,
            // including one forced by disconnect(), resyncs.
            refresh();
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line must be one JSON object. A malformed line, or a known cmd missing a
                // field that receive reads, throws out of this loop, which ends the connection and
                // leads to a reconnect.
                receive(new JsonParser().parse(line).getAsJsonObject());
            }
        } catch (IOException | RuntimeException e) {
            // the server is gone or the link was dropped: try again
        } finally {
            // Cleared so that senders fail at once while reconnecting instead of writing to a
            // closed stream.
            writer = null;
            socket = null;
        }
    }

    /**
     * Synchronized on the class so two threads never interleave their lines on the stream;
     * connect, saveAll and store hold the same lock.
     */
    private static synchronized boolean write(JsonObject command) {
        // Copied once, since the link thread may null the field between the check and the write.
        Writer out = writer;
        if (out == null) {
            return false;
        }
        try {
            out.write(command.toString());
            out.write('\n');
            out.flush();
            return true;
        } catch (IOException e) {
            // A failed write only returns false; ending the connection is left to the link thread.
            return false;
        }
    }

    /**
     * Asks whether a message may go to the user (chatType 2) or group (1); the answer arrives as
     * CEvent.AuthReq with the same uuid. False when the request could not be sent.
     */
    public static boolean requestAuth(String uuid, String targetId, int chatType) {
        JsonObject auth = new JsonObject();
        auth.addProperty("cmd", "auth");
        auth.addProperty("uuid", uuid);
        auth.addProperty("targetId", targetId);
        auth.addProperty("chatType", chatType);
        // True only means the line was written. The answer, if any, arrives later through
        // receive's auth case.
        return write(auth);
    }

    /**
     * Sends a stored message; its stored status then becomes sent or failed and
     * CEvent.NewChatMessage tells the chat screen.
     */
    public static void sendMessage(Long localId, String toUserId, String groupId, int chatType, int msgType,
                                   String content, boolean stored) {
        // localId is the stored message's row id. The server echoes it in its ack, so markSent can
        // find the message again.
        JsonObject send = new JsonObject();
        send.addProperty("cmd", "send");
        send.addProperty("localId", localId);
        send.addProperty("toUserId", toUserId);
        send.addProperty("groupId", groupId);
        send.addProperty("chatType", chatType);
        send.addProperty("msgType", msgType);
        send.addProperty("content", content);
        // With no link up, the message is marked failed at once; otherwise its status waits for
        // the server's ack.
        if (!write(send)) {
            markSent(localId, false);
        }
    }

    /** The conversation list is out of date (a message could not be sent, say). */
    public static void updateChatList(int chatType, String groupId, String userId) {
        // Posts a sticky UpdateSession on the main thread, so a conversation list that subscribes
        // later still receives it.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().postSticky(new CEvent.UpdateSession());
            }
        });
    }

    /** Drops the link; it comes back at once with the user's current friends and groups. */
    public static void disconnect() {
        // Closing the socket makes the link thread's readLine fail and its finally clear the link;
        // after RETRY_MILLIS it connects and refreshes again. With no link up, this does nothing.
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** Brings the stored friends, groups and applications up to date with the server's. */
    public static void refresh() {
        // Runs on its own thread because each execute() call blocks until the server answers.
        new Thread("chat-refresh") {
            @Override
            public void run() {
                try {
                    String json = GSON.toJson(comm());
                    ApiClient2.Service service = ApiClient2.getInstance().getService();
                    // The three requests run one after another. Any failure, or a code other than
                    // "0", abandons the whole refresh before anything is saved, so the store is
                    // never partly updated.
                    JsonArray friends = data(service.getFriendList(json).execute().body());
                    JsonArray groups = data(service.getGroupList(json).execute().body());
                    JsonArray applies = data(service.getApplyList(json).execute().body());
                    saveAll(friends, groups, applies);
                } catch (IOException | RuntimeException e) {
                    return;
                }
                // NewAdd and the sticky UpdateSession are posted only after a successful save.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new CEvent.NewAdd());
                        EventBus.getDefault().postSticky(new CEvent.UpdateSession());
                    }
                });
            }
        }.start();
    }

    /**
     * Body shared by all three requests: a single key, comm, holding ActivityStatus.getComm(),
     * serialised with Gson.
     */
    private static Map<String, Object> comm() {
        Map<String, Object> map = new HashMap<>();
        map.put("comm", ActivityStatus.getComm());
        return map;
    }

    /**
     * Expects code, msg and data; code may be the string or the number 0, and then the data array
     * is returned. Any other code becomes an IOException carrying msg. A missing code field or a
     * null body throws a RuntimeException instead, which refresh also catches.
     */
    private static JsonArray data(ResponseBody body) throws IOException {
        JsonObject reply = new JsonParser().parse(body.string()).getAsJsonObject();
        if (!"0".equals(reply.get("code").getAsString())) {
            throw new IOException(reply.get("msg").getAsString());
        }
        return reply.getAsJsonArray("data");
    }

    /**
     * Shares the class lock with store, so an arriving message never touches the store
     * mid-replace.
     */
    private static synchronized void saveAll(JsonArray friends, JsonArray groups, JsonArray applies) {
        // one transaction, so a screen never reads the store half replaced
        SQLiteDatabase db = DaoManager.getInstance().getWritableDatabase();
        db.beginTransaction();
        try {
            replaceAll(friends, groups, applies);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Saves friends, then groups, then applications; FriendDao does the actual writing. If a later
     * step throws, saveAll ends the transaction without success, so the earlier steps are rolled
     * back.
     */
    private static void replaceAll(JsonArray friends, JsonArray groups, JsonArray applies) {
        List<FriendInfo> friendList = new ArrayList<>();
        for (JsonElement e : friends) {
            JsonObject f = e.getAsJsonObject();
            // Every friend taken from the server gets no-disturb false.
            friendList.add(new FriendInfo(str(f, "userId"), str(f, "nickname"), str(f, "avatar"), false));
        }
        FriendDao.saveFriends(friendList);
        List<GroupInfo> groupList = new ArrayList<>();
        for (JsonElement e : groups) {
            JsonObject g = e.getAsJsonObject();
            // The row id is null because these are new objects; dnd starts false.
            GroupInfo group = new GroupInfo(null, str(g, "groupId"), str(g, "name"), str(g, "avatar"), str(g, "adminUid"), false);
            // Each group must carry a members array; a missing one throws and abandons the
            // refresh.
            for (JsonElement m : g.getAsJsonArray("members")) {
                JsonObject member = m.getAsJsonObject();
                group.getMembers().add(new GroupMember2(null, group.getGroupId(), str(member, "userId"),
                        str(member, "nickName"), str(member, "avatar")));
            }
            groupList.add(group);
        }
        FriendDao.saveGroups(groupList);
        for (JsonElement e : applies) {
            FriendDao.saveApplyRecord(applyRecord(e.getAsJsonObject()));
        }
    }

    /**
     * type and status must be present and numeric, or the get throws. The text fields default to
     * "", and the last argument is always false.
     */
    private static ApplyRecord applyRecord(JsonObject a) {
        return new ApplyRecord(null, str(a, "applyUid"), str(a, "fromUid"), str(a, "toUid"), str(a, "fromNick"),
                str(a, "toNick"), str(a, "fromAvatar"), str(a, "toAvatar"), str(a, "content"),
                a.get("type").getAsInt(), a.get("status").getAsInt(), false);
    }

    /**
     * A missing or JSON-null field becomes "" rather than null, so {"avatar":null} gives "". An
     * object or array value throws.
     */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /**
     * Runs on the link thread: store work happens here directly, and only the EventBus posts go to
     * MAIN. An unknown or missing cmd is ignored.
     */
    private static void receive(final JsonObject in) {
        switch (str(in, "cmd")) {
            case "auth":
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new CEvent.AuthReq(in.get("code").getAsInt(), str(in, "uuid")));
                    }
                });
                break;
            case "ack":
                // Code 0 means the server accepted the message; any other code marks it failed.
                markSent(in.get("localId").getAsLong(), in.get("code").getAsInt() == 0);
                break;
            case "message":
                store(in);
                break;
            case "apply":
                FriendDao.saveApplyRecord(applyRecord(in.getAsJsonObject("record")));
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new CEvent.NewAdd());
                    }
                });
                break;
            case "friends":
                // The server only signals a change, so the full lists are fetched again rather
                // than patched.
                refresh();
                break;
            case "group":
                refresh();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // RetreatGroup carries the group id and the server's command number
                        // unchanged.
                        EventBus.getDefault().post(new CEvent.RetreatGroup(str(in, "groupId"), in.get("command").getAsInt()));
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Updates the status only if the message is still stored, but always posts NewChatMessage, so
     * the chat screen redraws either way.
     */
    private static void markSent(final Long localId, boolean sent) {
        ChatMessage message = FriendDao.queryMessageById(localId);
        if (message != null) {
            message.setSendStatus(sent ? SENT : FAILED);
            DaoManager.getInstance().getChatMessageDao().update(message);
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new CEvent.NewChatMessage(localId));
            }
        });
    }

    /** Keeps an arriving message and counts it unread in its conversation. */
    private static synchronized void store(JsonObject in) {
        // chatType 1 is a group chat keyed by groupId; any other value is a one-to-one chat keyed
        // by the sender's id.
        boolean group = in.get("chatType").getAsInt() == 1;
        String chatId = group ? str(in, "groupId") : str(in, "from");
        long time = in.get("time").getAsLong();
        int msgType = in.get("msgType").getAsInt();
        String content = str(in, "content");
        ChatMessage message = new ChatMessage(null, ActivityStatus.userId, chatId, str(in, "from"), str(in, "nickName"),
                str(in, "headUrl"), time, msgType, true, SENT, content);
        final Long id = DaoManager.getInstance().getChatMessageDao().insert(message);
        Conversation session = FriendDao.queryConversation(chatId);
        // The first message in a chat creates its conversation with unread count 1. For a group,
        // the name and picture come from the stored group, or are empty if it is unknown; for a
        // user, they come from the message's own nickName and headUrl.
        if (session == null) {
            String name = str(in, "nickName");
            String avatar = str(in, "headUrl");
            if (group) {
                GroupInfo info = FriendDao.getGroupInfo(chatId);
                name = info == null ? "" : info.getName();
                avatar = info == null ? "" : info.getAvatar();
            }
            // Conversation type is 1 for a group and 2 for a user.
            DaoManager.getInstance().getConversationDao().insert(new Conversation(null, ActivityStatus.userId, chatId,
                    name, avatar, group ? 1 : 2, 1, time, msgType, content));
        } else {
            // For an existing conversation the unread count goes up by one, so 3 becomes 4, and
            // its preview moves to this message; the name and picture stay as they were.
            session.setUnreadCount(session.getUnreadCount() + 1);
            session.setTime(time);
            session.setMsgType(msgType);
            session.setContent(content);
            DaoManager.getInstance().getConversationDao().update(session);
        }
        // Three events: the chat screen gets the new row id, the conversation list a sticky
        // refresh, and the unread badge a notice.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new CEvent.NewChatMessage(id));
                EventBus.getDefault().postSticky(new CEvent.UpdateSession());
                EventBus.getDefault().post(new CEvent.NoticeUnread());
            }
        });
    }
}
