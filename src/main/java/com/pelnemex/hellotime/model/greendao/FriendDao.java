/*
 * Answers the signed-in user's friends, groups, conversations, messages and applications from the
 * local store, always scoped by owner. args puts the owner first in every argument list, so each
 * selection must begin with "owner = ?". The save methods for friends and groups replace whole
 * lists: they delete the owner's rows and insert the new list. Reads open a cursor through
 * DaoManager, map the rows through the Dao read methods, and close the cursor with
 * try-with-resources.
 */
package com.pelnemex.hellotime.model.greendao;

import android.content.ContentValues;
import android.database.Cursor;

import com.facebook.fresco.helper.photoview.entity.PhotoInfo;
import com.pelnemex.hellotime.common.CEvent.CEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The queries of the friends and chat screens on the local store, for the signed-in user.
 */
public class FriendDao {
    /**
     * Messages per page in queryMessages; page n skips n * 20 of the newest rows.
     */
    private static final int MESSAGE_PAGE = 20;
    /**
     * The msgType of an image message, following the numbering given on ChatMessage.
     */
    private static final int MSG_IMAGE = 1;

    private static DaoManager db() {
        return DaoManager.getInstance();
    }

    private static String[] args(String... values) {
        // Example: args("g1") gives {owner, "g1"} and args() gives {owner}, lined up with a
        // selection that starts with "owner = ?".
        String[] all = new String[values.length + 1];
        all[0] = DaoManager.owner();
        System.arraycopy(values, 0, all, 1, values.length);
        return all;
    }

    // ---- friends

    public static List<FriendInfo> queryFriends() {
        List<FriendInfo> friends = new ArrayList<>();
        // Ordered by nickname in the database's text order.
        try (Cursor c = db().query("friend", "owner = ?", args(), "nickname")) {
            while (c.moveToNext()) {
                friends.add(readFriend(c));
            }
        }
        return friends;
    }

    /**
     * Takes any object and matches its String.valueOf form against user_id; answers the first
     * match, or null when there is none.
     */
    public static FriendInfo findFriend(Object userId) {
        try (Cursor c = db().query("friend", "owner = ? AND user_id = ?", args(String.valueOf(userId)), null)) {
            return c.moveToFirst() ? readFriend(c) : null;
        }
    }

    public static void deleteById(String userId) {
        db().delete("friend", "owner = ? AND user_id = ?", args(userId));
    }

    /**
     * A null friend is ignored rather than passed on.
     */
    public static void deleteFriend(FriendInfo friend) {
        if (friend != null) {
            deleteById(friend.getUserId());
        }
    }

    /** Replaces the stored friends with the server's list. */
    public static void saveFriends(List<FriendInfo> friends) {
        // Deleting first means a friend missing from the new list disappears. no_disturb is taken
        // from each new FriendInfo, not kept from the old rows.
        db().delete("friend", "owner = ?", args());
        for (FriendInfo f : friends) {
            ContentValues v = new ContentValues();
            v.put("owner", DaoManager.owner());
            v.put("user_id", f.getUserId());
            v.put("nickname", f.getNickname());
            v.put("avatar", f.getAvatar());
            v.put("no_disturb", f.isNoDisturb() ? 1 : 0);
            db().insert("friend", v);
        }
    }

    private static FriendInfo readFriend(Cursor c) {
        return new FriendInfo(c.getString(c.getColumnIndexOrThrow("user_id")), c.getString(c.getColumnIndexOrThrow("nickname")),
                c.getString(c.getColumnIndexOrThrow("avatar")), c.getInt(c.getColumnIndexOrThrow("no_disturb")) == 1);
    }

    // ---- groups

    public static List<GroupInfo> queryGroups() {
        List<GroupInfo> groups = new ArrayList<>();
        try (Cursor c = db().query("group_info", "owner = ?", args(), "name")) {
            while (c.moveToNext()) {
                // Each group costs one more query, for its members.
                groups.add(withMembers(GroupInfoDao.read(c)));
            }
        }
        return groups;
    }

    public static GroupInfo getGroupInfo(String groupId) {
        try (Cursor c = db().query("group_info", "owner = ? AND group_id = ?", args(groupId), null)) {
            return c.moveToFirst() ? withMembers(GroupInfoDao.read(c)) : null;
        }
    }

    private static GroupInfo withMembers(GroupInfo group) {
        List<GroupMember2> members = new ArrayList<>();
        // Ordering by _id keeps the members in the order saveGroups inserted them.
        try (Cursor c = db().query("group_member", "owner = ? AND group_id = ?", args(group.getGroupId()), "_id")) {
            while (c.moveToNext()) {
                members.add(new GroupMember2(c.getLong(c.getColumnIndexOrThrow("_id")), group.getGroupId(),
                        c.getString(c.getColumnIndexOrThrow("user_id")), c.getString(c.getColumnIndexOrThrow("nick_name")),
                        c.getString(c.getColumnIndexOrThrow("avatar"))));
            }
        }
        group.setMembers(members);
        return group;
    }

    /** My owner record of the group, or null when I did not create it. */
    public static GroupMember findGroupMember(String groupId) {
        GroupInfo group = getGroupInfo(groupId);
        // Answers a bare GroupMember for me when my id equals the group's adminUid; an unknown
        // group, or one with another admin, gives null.
        return group != null && DaoManager.owner().equals(group.getAdminUid()) ? new GroupMember(groupId, DaoManager.owner()) : null;
    }

    public static void deleteGroupInfo(String groupId) {
        // Members and the group row go together, for this owner only; other users' copies of the
        // same group stay.
        db().delete("group_member", "owner = ? AND group_id = ?", args(groupId));
        db().delete("group_info", "owner = ? AND group_id = ?", args(groupId));
    }

    /** Replaces the stored groups and their members with the server's, keeping each do-not-disturb. */
    public static void saveGroups(List<GroupInfo> groups) {
        for (GroupInfo group : groups) {
            // The old do-not-disturb flags are read before the delete below, because reading them
            // afterwards would find no groups and every flag would be lost. A group new to the
            // list keeps whatever dnd it arrived with.
            GroupInfo old = getGroupInfo(group.getGroupId());
            if (old != null) {
                group.setDnd(old.isDnd());
            }
        }
        // Drops all of the owner's groups and members, so a group missing from the new list is
        // gone along with its members.
        db().delete("group_member", "owner = ?", args());
        db().delete("group_info", "owner = ?", args());
        for (GroupInfo group : groups) {
            db().getGroupInfoDao().insert(group);
            for (GroupMember2 m : group.getMembers()) {
                ContentValues v = new ContentValues();
                v.put("owner", DaoManager.owner());
                v.put("group_id", group.getGroupId());
                v.put("user_id", m.getUserId());
                v.put("nick_name", m.getNickName());
                v.put("avatar", m.getAvatar());
                db().insert("group_member", v);
            }
        }
    }

    // ---- conversations

    public static List<Conversation> querySessions() {
        List<Conversation> sessions = new ArrayList<>();
        // Newest conversation first, by update_time.
        try (Cursor c = db().query("conversation", "owner = ?", args(), "update_time DESC")) {
            while (c.moveToNext()) {
                sessions.add(ConversationDao.read(c));
            }
        }
        return sessions;
    }

    public static Conversation queryConversation(String targetId) {
        try (Cursor c = db().query("conversation", "owner = ? AND target_id = ?", args(targetId), null)) {
            return c.moveToFirst() ? ConversationDao.read(c) : null;
        }
    }

    public static void deleteConversation(String targetId) {
        db().delete("conversation", "owner = ? AND target_id = ?", args(targetId));
    }

    // ---- messages

    /** Page 0 holds the newest messages; each page is in time order. */
    public static List<ChatMessage> queryMessages(int page, String chatId) {
        List<ChatMessage> messages = new ArrayList<>();
        // The limit is "offset,count": page 2 gives "40,20", the 41st to 60th newest rows.
        try (Cursor c = db().getReadableDatabase().query("chat_message", null, "owner = ? AND chat_id = ?", args(chatId),
                null, null, "_id DESC", (page * MESSAGE_PAGE) + "," + MESSAGE_PAGE)) {
            while (c.moveToNext()) {
                messages.add(ChatMessageDao.read(c));
            }
        }
        // Rows came newest first; reversing leaves the page in oldest-first order.
        Collections.reverse(messages);
        return messages;
    }

    public static ChatMessage queryMessageById(Long id) {
        // Also scoped by owner, so another user's message with this id is not found.
        try (Cursor c = db().query("chat_message", "owner = ? AND _id = ?", args(String.valueOf(id)), null)) {
            return c.moveToFirst() ? ChatMessageDao.read(c) : null;
        }
    }

    /** The message when it belongs to that chat, else null. */
    public static ChatMessage queryUserMessage(Long id, String chatId) {
        try (Cursor c = db().query("chat_message", "owner = ? AND _id = ? AND chat_id = ?", args(String.valueOf(id), chatId), null)) {
            return c.moveToFirst() ? ChatMessageDao.read(c) : null;
        }
    }

    /** Wipes the chat's messages; an open chat screen hears it as CEvent.DeleterChat. */
    public static void deleteChat(String chatId) {
        // Removes only the messages; the conversation entry stays until deleteConversation is
        // called.
        db().delete("chat_message", "owner = ? AND chat_id = ?", args(chatId));
        // Posted after the delete, so a subscriber that reloads sees the chat already empty.
        EventBus.getDefault().post(new CEvent.DeleterChat(chatId));
    }

    /** The chat's pictures in time order, for browsing them. */
    public static ArrayList<PhotoInfo> getPhotoList(String chatId) {
        ArrayList<PhotoInfo> photos = new ArrayList<>();
        for (ChatMessage m : images(chatId)) {
            PhotoInfo photo = new PhotoInfo();
            // The message content is used as both the full address and the thumbnail address of
            // each picture.
            photo.originalUrl = m.getContent();
            photo.thumbnailUrl = m.getContent();
            photos.add(photo);
        }
        return photos;
    }

    /**
     * Uses the same order as getPhotoList, so the index lines up with that list. Answers 0 when
     * the message is not among the images, including when there are none.
     */
    public static int getPhotoPosition(Long msgId, String chatId) {
        List<ChatMessage> images = images(chatId);
        for (int i = 0; i < images.size(); i++) {
            // Uses equals on Long, not ==, because boxed ids outside the small cached range are
            // distinct objects.
            if (images.get(i).getId().equals(msgId)) {
                return i;
            }
        }
        return 0;
    }

    private static List<ChatMessage> images(String chatId) {
        List<ChatMessage> images = new ArrayList<>();
        try (Cursor c = db().query("chat_message", "owner = ? AND chat_id = ? AND msg_type = ?",
                args(chatId, String.valueOf(MSG_IMAGE)), "_id")) {
            while (c.moveToNext()) {
                images.add(ChatMessageDao.read(c));
            }
        }
        return images;
    }

    // ---- applications

    public static List<ApplyRecord> queryApplyRecords() {
        List<ApplyRecord> records = new ArrayList<>();
        // Newest application first.
        try (Cursor c = db().query("apply_record", "owner = ?", args(), "_id DESC")) {
            while (c.moveToNext()) {
                records.add(ApplyRecordDao.read(c));
            }
        }
        return records;
    }

    public static ApplyRecord queryApplyRecord(String fromUid, String toUid, int type) {
        try (Cursor c = db().query("apply_record", "owner = ? AND from_uid = ? AND to_uid = ? AND type = ?",
                args(fromUid, toUid, String.valueOf(type)), "_id DESC")) {
            // When several rows match, the newest one is taken.
            return c.moveToFirst() ? ApplyRecordDao.read(c) : null;
        }
    }

    /** Stores a new application, or brings the stored one of the same applicant and target up to date. */
    public static void saveApplyRecord(ApplyRecord record) {
        // Matched by applicant, target and type, not by applyUid. Example: a pending request (3)
        // saved again as accepted (1) updates the one stored row instead of adding a second. Only
        // the status is copied, so the stored read flag, text and names stay as first saved.
        ApplyRecord old = queryApplyRecord(record.getFromUid(), record.getToUid(), record.getType());
        if (old == null) {
            db().getApplyRecordDao().insert(record);
        } else {
            old.setStatus(record.getStatus());
            db().getApplyRecordDao().update(old);
        }
    }
}
