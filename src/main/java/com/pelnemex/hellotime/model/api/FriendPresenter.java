/*
 * Each public method turns its arguments into a request body with json, takes the matching Call
 * from the shared ApiClient2 service, and passes it to an inherited ApiClient helper. JsonObject
 * calls go to fetch along with the reply's bean class, and raw ResponseBody calls go to
 * fetchRawWithKey. One listener can serve several requests, because the fixed tag is what tells
 * the replies apart.
 */
package com.pelnemex.hellotime.model.api;

import android.content.Context;
import android.os.Message;

import com.google.gson.Gson;
import com.pelnemex.hellotime.friends.entity.GroupInfoBean;
import com.pelnemex.hellotime.friends.entity.ImageUploadBean;
import com.pelnemex.hellotime.friends.entity.MyQrCodeBean;
import com.pelnemex.hellotime.friends.entity.QrContentBean;
import com.pelnemex.hellotime.friends.entity.SearchAddFriendbean;
import com.pelnemex.hellotime.friends.entity.UserInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The friends and groups calls to the back end, built like HelloTimeApi's: one JSON string with
 * "comm", the outcome on the listener under the tag each method names.
 */
public class FriendPresenter extends ApiClient {
    /**
     * Serializes the key-value map built in json and is reused for every call.
     */
    private final Gson gson = new Gson();
    private final ApiClient2 apiClient;

    public FriendPresenter(Context context) {
        // The instance is taken once here, so ApiClient2.init must have run before this
        // constructor. Otherwise apiClient is null and every request method throws
        // NullPointerException.
        apiClient = ApiClient2.getInstance();
    }

    /**
     * Arguments alternate key then value, and each key must be a String. For example,
     * json("groupId", "g1") gives {"comm": {...}, "groupId": "g1"}. An odd count makes the loop
     * read past the end and throw ArrayIndexOutOfBoundsException. Values go to Gson as they are,
     * so a List becomes a JSON array and an int a number.
     */
    private String json(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        map.put("comm", ActivityStatus.getComm());
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return gson.toJson(map);
    }

    /** A user's profile and whether they are my friend; tag "otherInfo". */
    public void requestOtherInfo(ResultListener listener, String userId, String myUserId) {
        fetch(UserInfo.class, apiClient.getService().getUserInfo(json("userUid", userId)), listener, "otherInfo");
    }

    /** Ends a friendship; tag "delFriend". */
    public void requestDelFriend(ResultListener listener, String userId) {
        // deleteFriend returns a raw body, so fetchRawWithKey is used and no bean class is passed.
        fetchRawWithKey(apiClient.getService().deleteFriend(json("userUid", userId)), listener, "delFriend");
    }

    /** The image of my own QR code; tag "qrCode". */
    public void requestMyQrCode(ResultListener listener) {
        fetch(MyQrCodeBean.class, apiClient.getService().getMyQrCode(json()), listener, "qrCode");
    }

    /** The image of a group's QR code; tag "qrData". */
    public void requestQrCode(ResultListener listener, String groupId) {
        fetch(MyQrCodeBean.class, apiClient.getService().getGroupQrCode(json("groupId", groupId)), listener, "qrData");
    }

    /** Who or which group a scanned QR text stands for; tag "userQr". */
    public void requestUserQr(ResultListener listener, String token, String scanned) {
        fetch(QrContentBean.class, apiClient.getService().resolveQr(json("text", scanned)), listener, "userQr");
    }

    /** People and groups whose name or phone matches; tag "search". */
    public void searchFriendsAndGroups(ResultListener listener, String keyword) {
        fetch(SearchAddFriendbean.class, apiClient.getService().searchFriends(json("keyword", keyword)), listener, "search");
    }

    /** A group's profile; tag "groupInfo". */
    public void getGroupInfo(ResultListener listener, String groupId) {
        fetch(GroupInfoBean.class, apiClient.getService().getGroupInfo(json("groupId", groupId)), listener, "groupInfo");
    }

    /** Asks a user to be my friend (type 2); tag "applyFriend". */
    public void sendFriendRequest(ResultListener listener, String friendId, String nickName, String avatar, String content, int type) {
        // Uses the same apply endpoint as applyGroup. The type value is what the server sees,
        // while the tag only separates the replies on this side.
        fetchRawWithKey(apiClient.getService().apply(json("targetId", friendId, "targetName", nickName,
                "targetAvatar", avatar, "content", content, "type", type)), listener, "applyFriend");
    }

    /** Asks to join a group (type 1); tag "applyGroup". */
    public void applyGroup(ResultListener listener, String groupId, String groupName, String groupAvatar, String content, int type) {
        fetchRawWithKey(apiClient.getService().apply(json("targetId", groupId, "targetName", groupName,
                "targetAvatar", groupAvatar, "content", content, "type", type)), listener, "applyGroup");
    }

    /** Accepts an application; tag "handleApply", code 22021 when it was handled already. */
    public void handleApply(ResultListener listener, String applyUid, String uid, String fromUid, String toUid,
                            String fromNick, String toNick, String fromAvatar, String toAvatar, String content, int type) {
        fetchRawWithKey(apiClient.getService().handleApply(json("applyUid", applyUid, "fromUid", fromUid, "toUid", toUid,
                "content", content, "type", type)), listener, "handleApply");
    }

    /** Leaves a group; tag "exitGroup". */
    public void quitGroup(ResultListener listener, String nickName, String groupId) {
        fetchRawWithKey(apiClient.getService().quitGroup(json("groupId", groupId, "nickName", nickName)), listener, "exitGroup");
    }

    /** The owner removes members from a group; tag "removeMembers". */
    public void removeGroupMembers(ResultListener listener, String groupId, List<String> userIds) {
        // Gson writes userIds as a JSON array of strings, for example ["u1","u2"].
        fetchRawWithKey(apiClient.getService().removeGroupMembers(json("groupId", groupId, "userIds", userIds)), listener, "removeMembers");
    }

    /**
     * Uploads a chat picture; tag "imageUpload". The server echoes the message id as verifyCode;
     * a failure hands the message id to the listener as its message.
     */
    public void uploadImage(final ResultListener listener, File file, final Long msgId) {
        // The file travels as a part named "file", built by HelloTimeApi.buildMultipartPart, and
        // the message id travels as text. For example, msgId 42 becomes verifyCode "42", and a
        // null msgId becomes "null".
        fetchOnline(ImageUploadBean.class, apiClient.getService().uploadChatImage(
                HelloTimeApi.buildMultipartPart(file, "file"), json("verifyCode", String.valueOf(msgId))), new ResultListener() {
            @Override
            public void onSuccess(String tag, Message msg) {
                // On success, the tag and message pass through untouched.
                listener.onSuccess(tag, msg);
            }

            @Override
            public void onFailure(String tag, String message, String code) {
                // The server's message is replaced by the message id so the caller can tell which
                // chat message failed; the error code still passes through.
                listener.onFailure("imageUpload", String.valueOf(msgId), code);
            }
        }, "imageUpload", 0);
    }
}
