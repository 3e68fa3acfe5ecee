/*
 * Maps GroupInfo to rows of the group_info table through DaoManager: insert and update share one
 * column mapping, and read rebuilds a group from a cursor row.
 */
package com.pelnemex.hellotime.model.greendao;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Groups in the local store (their members are kept by FriendDao).
 */
public class GroupInfoDao {
    private final DaoManager db;

    GroupInfoDao(DaoManager db) {
        this.db = db;
    }

    public Long insert(GroupInfo group) {
        return db.insert("group_info", values(group));
    }

    public void update(GroupInfo group) {
        // The row is found by the group's row id, so the group must come from read or carry the id
        // that insert returned.
        db.update("group_info", values(group), group.getId());
    }

    /**
     * Stamps every row with DaoManager.owner(), writes dnd as 1 or 0, and leaves the members list
     * out.
     */
    private static ContentValues values(GroupInfo g) {
        ContentValues v = new ContentValues();
        v.put("owner", DaoManager.owner());
        v.put("group_id", g.getGroupId());
        v.put("name", g.getName());
        v.put("avatar", g.getAvatar());
        v.put("admin_uid", g.getAdminUid());
        v.put("dnd", g.isDnd() ? 1 : 0);
        return v;
    }

    /**
     * The cursor must sit on a row holding _id and every written column, or getColumnIndexOrThrow
     * throws. dnd reads true only for exactly 1, and the members list comes back empty.
     */
    static GroupInfo read(Cursor c) {
        return new GroupInfo(c.getLong(c.getColumnIndexOrThrow("_id")), c.getString(c.getColumnIndexOrThrow("group_id")),
                c.getString(c.getColumnIndexOrThrow("name")), c.getString(c.getColumnIndexOrThrow("avatar")),
                c.getString(c.getColumnIndexOrThrow("admin_uid")), c.getInt(c.getColumnIndexOrThrow("dnd")) == 1);
    }
}
