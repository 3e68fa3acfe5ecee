/*
 * Holds one message: an id, uuid, user id and integer type, plus either text content or a local
 * file path with its compressed copy. Three constructors cover text only, file only, or both.
 * Every string getter and setter turns null into an empty string, so callers never see null
 * strings through them.
 */
package com.pelnemex.hellotime.friends.entity;

public class MessageEntity {

    private Long id;
    private String uuid;
    private String userid;
    private int msgType;
    private String content;//文字内容
    private String path;//本地地址
    private String compressPath;//压缩文件路径

    /**
     * Text form: path and compressPath stay null, and getPath and getCompressPath report them as
     * empty strings.
     */
    public MessageEntity(Long id, String uuid, String userid, int msgType,
                         String content) {
        this.id = id;
        this.uuid = uuid;
        this.userid = userid;
        this.msgType = msgType;
        this.content = content;
    }

    /**
     * File form: content stays null, so getContent returns an empty string for these messages.
     */
    public MessageEntity(Long id, String uuid, String userid, int msgType, String path,
                         String compressPath) {
        this.id = id;
        this.uuid = uuid;
        this.userid = userid;
        this.msgType = msgType;
        this.path = path;
        this.compressPath = compressPath;
    }

    /**
     * Sets every field; the explicit super() call changes nothing, since Object's constructor
     * would run anyway.
     */
    public MessageEntity(Long id, String uuid, String userid, int msgType,
                         String content, String path, String compressPath) {
        super();
        this.id = id;
        this.uuid = uuid;
        this.userid = userid;
        this.msgType = msgType;
        this.content = content;
        this.path = path;
        this.compressPath = compressPath;
    }

    /**
     * The type is a bare int with no validation; any value is stored as given.
     */
    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return null == uuid ? "" : uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = null == uuid ? "" : uuid;
    }

    public String getUserid() {
        return null == userid ? "" : userid;
    }

    public void setUserid(String userid) {
        this.userid = null == userid ? "" : userid;
    }

    public String getContent() {
        return null == content ? "" : content;
    }

    public void setContent(String content) {
        this.content = null == content ? "" : content;
    }

    public String getPath() {
        return null == path ? "" : path;
    }

    public void setPath(String path) {
        this.path = null == path ? "" : path;
    }

    public String getCompressPath() {
        return null == compressPath ? "" : compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = null == compressPath ? "" : compressPath;
    }
}
