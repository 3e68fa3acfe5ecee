/*
 * Answers the signed-in user's id, nickname, avatar and token by reading ActivityStatus's static
 * fields on every call, so the values follow sign-in changes without any refresh. One eagerly
 * built instance also holds the map of pending messages.
 */
package com.pelnemex.hellotime.model.core;

import com.pelnemex.hellotime.friends.entity.MessageEntity;
import com.pelnemex.hellotime.model.api.ActivityStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user as the friends and chat screens see it (read from ActivityStatus), and the
 * messages waiting for permission to be sent, by request id.
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    /**
     * Handed out as is by getPendingMessages, so every caller shares and changes this one map;
     * nothing in this class removes entries.
     */
    private final Map<String, List<MessageEntity>> pendingMessages = new HashMap<>();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return ActivityStatus.userId;
    }

    public String getNickname() {
        return ActivityStatus.nickName;
    }

    public String getAvatar() {
        return ActivityStatus.headImgPath;
    }

    /** The login token. */
    public String getToken() {
        return ActivityStatus.loginRandom;
    }

    public Map<String, List<MessageEntity>> getPendingMessages() {
        return pendingMessages;
    }
}
