/*
 * Keeps one application as a value object that ApplyRecordDao turns into apply_record rows and
 * back. Everything about the applicant and the target is fixed at construction. Only status and
 * the read flag can change afterwards, which is what FriendDao.saveApplyRecord relies on when it
 * updates a stored record.
 */
package com.pelnemex.hellotime.model.greendao;

/**
 * A friend request (type 2) or a request to join a group (type 1) sent to the signed-in user;
 * for a group, "to" is the group. status 3 pending, 1 accepted.
 */
public class ApplyRecord {
    public static final int STATUS_ACCEPTED = 1;
    public static final int STATUS_PENDING = 3;

    /**
     * Null for a new record built with null; records read back from the store carry their row id,
     * which ApplyRecordDao.update needs to find the row.
     */
    private Long id;
    /**
     * Stored with the row, but FriendDao finds records by fromUid, toUid and type, never by this
     * value.
     */
    private final String applyUid;
    private final String fromUid;
    private final String toUid;
    private final String fromNick;
    private final String toNick;
    private final String fromAvatar;
    private final String toAvatar;
    private final String content;
    private final int type;
    /**
     * One of the two constants above; saveApplyRecord copies only this field onto an already
     * stored record.
     */
    private int status;
    private boolean read;

    public ApplyRecord(Long id, String applyUid, String fromUid, String toUid, String fromNick, String toNick,
                       String fromAvatar, String toAvatar, String content, int type, int status, boolean read) {
        this.id = id;
        this.applyUid = applyUid;
        this.fromUid = fromUid;
        this.toUid = toUid;
        this.fromNick = fromNick;
        this.toNick = toNick;
        this.fromAvatar = fromAvatar;
        this.toAvatar = toAvatar;
        this.content = content;
        this.type = type;
        this.status = status;
        this.read = read;
    }

    public Long getId() {
        return id;
    }

    public String getApplyUid() {
        return applyUid;
    }

    public String getFromUid() {
        return fromUid;
    }

    public String getToUid() {
        return toUid;
    }

    public String getFromNick() {
        return fromNick;
    }

    public String getToNick() {
        return toNick;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getToAvatar() {
        return toAvatar;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
