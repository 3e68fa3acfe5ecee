/*
 * Turns ApplyRecord objects into apply_record rows and back, for DaoManager and FriendDao. Writes
 * stamp each row with the current signed-in user as owner, which is the column FriendDao's queries
 * filter on. The column names in values and read must match the table that DaoManager.onCreate
 * creates.
 */
package com.pelnemex.hellotime.model.greendao;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Friend and group applications in the local store.
 */
public class ApplyRecordDao {
    private final DaoManager db;

    /**
     * Package-private, so only DaoManager builds it, handing itself in as the store.
     */
    ApplyRecordDao(DaoManager db) {
        this.db = db;
    }

    /**
     * Answers the new row id, or null when nothing was written; unlike the other Daos, it does not
     * set the id back on the record.
     */
    public Long insert(ApplyRecord record) {
        return db.insert("apply_record", values(record));
    }

    /**
     * Rewrites every column of the row whose _id is the record's id, including owner, which takes
     * the current signed-in user.
     */
    public void update(ApplyRecord record) {
        db.update("apply_record", values(record), record.getId());
    }

    private static ContentValues values(ApplyRecord r) {
        ContentValues v = new ContentValues();
        v.put("owner", DaoManager.owner());
        v.put("apply_uid", r.getApplyUid());
        v.put("from_uid", r.getFromUid());
        v.put("to_uid", r.getToUid());
        v.put("from_nick", r.getFromNick());
        v.put("to_nick", r.getToNick());
        v.put("from_avatar", r.getFromAvatar());
        v.put("to_avatar", r.getToAvatar());
        v.put("content", r.getContent());
        v.put("type", r.getType());
        v.put("status", r.getStatus());
        v.put("is_read", r.isRead() ? 1 : 0);
        return v;
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException for a missing column; is_read 1 maps
     * to true and any other value to false.
     */
    static ApplyRecord read(Cursor c) {
        return new ApplyRecord(c.getLong(c.getColumnIndexOrThrow("_id")), c.getString(c.getColumnIndexOrThrow("apply_uid")),
                c.getString(c.getColumnIndexOrThrow("from_uid")), c.getString(c.getColumnIndexOrThrow("to_uid")),
                c.getString(c.getColumnIndexOrThrow("from_nick")), c.getString(c.getColumnIndexOrThrow("to_nick")),
                c.getString(c.getColumnIndexOrThrow("from_avatar")), c.getString(c.getColumnIndexOrThrow("to_avatar")),
                c.getString(c.getColumnIndexOrThrow("content")), c.getInt(c.getColumnIndexOrThrow("type")),
                c.getInt(c.getColumnIndexOrThrow("status")), c.getInt(c.getColumnIndexOrThrow("is_read")) == 1);
    }
}
