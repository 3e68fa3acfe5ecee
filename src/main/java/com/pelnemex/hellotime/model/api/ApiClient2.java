/*
 * Builds one Retrofit service from the base URL in the app's manifest and hands it out through a
 * static instance. Callers run init with a Context first, then call getInstance().getService() to
 * get Calls. Every endpoint is a POST to a path relative to the base URL. Replies declared as
 * JsonObject are parsed by Gson, while ResponseBody replies come back raw for the caller to read.
 */
package com.pelnemex.hellotime.model.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Holds the Retrofit service. Its base URL is the manifest meta-data "API_BASE_URL". Every
 * request body is the one JSON string that HelloTimeApi builds; uploads send it as the "json"
 * part beside the files.
 */
public class ApiClient2 {
    /**
     * Null until init succeeds; each successful init replaces it with a new client, and
     * getInstance returns whatever is held here.
     */
    private static ApiClient2 instance;
    private final Service service;

    private ApiClient2(String baseUrl) {
        // The scalars converter is added first, so a String body or part is sent as the string
        // itself in text/plain; Gson placed first would send it as a quoted JSON string. Gson then
        // handles the JsonObject replies, which the scalars converter cannot. Retrofit rejects a
        // base URL that does not end in a slash, so the meta-data value must end with one.
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Service.class);
    }

    public static void init(Context context) {
        try {
            // Without GET_META_DATA, the returned ApplicationInfo carries no metaData.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            instance = new ApiClient2(info.metaData.getString("API_BASE_URL"));
        } catch (PackageManager.NameNotFoundException e) {
            // On this exception the error is only printed, and instance keeps its previous value,
            // which is null if init never succeeded before.
            e.printStackTrace();
        }
    }

    /**
     * Returns null until init has run. FriendPresenter keeps the result it gets at construction,
     * so init must come before any FriendPresenter is built.
     */
    public static ApiClient2 getInstance() {
        return instance;
    }

    public Service getService() {
        return service;
    }

    public interface Service {
        @Multipart
        @POST("addActivity")
        Call<ResponseBody> addActivity(@Part List<MultipartBody.Part> imageFiles, @Part MultipartBody.Part coverFile, @Part("json") String json);

        /**
         * ResponseBody replies skip conversion entirely, so whoever handles them must read the
         * body, parse it and close it.
         */
        @POST("addBankCard")
        Call<ResponseBody> addBankCard(@Body String json);

        @POST("applyActivity")
        Call<ResponseBody> applyActivity(@Body String json);

        @POST("attentionActivity")
        Call<ResponseBody> attentionActivity(@Body String json);

        @POST("checkInActivity")
        Call<ResponseBody> checkInActivity(@Body String json);

        /**
         * JsonObject replies are run through Gson into a JSON tree before the caller sees them.
         */
        @POST("checkUpdate")
        Call<JsonObject> checkUpdate(@Body String json);

        @POST("commentActivity")
        Call<ResponseBody> commentActivity(@Body String json);

        @POST("commentDynamic")
        Call<ResponseBody> commentDynamic(@Body String json);

        @POST("editUserNickName")
        Call<ResponseBody> editUserNickName(@Body String json);

        @POST("getActivityComments")
        Call<JsonObject> getActivityComments(@Body String json);

        @POST("getActivityDetails")
        Call<JsonObject> getActivityDetails(@Body String json);

        /**
         * Like getUserByName and the friend and group list calls, this reply comes back as a raw
         * ResponseBody, so its JSON is parsed by the caller rather than by Gson.
         */
        @POST("getAppConfig")
        Call<ResponseBody> getAppConfig(@Body String json);

        @POST("getAuthentication")
        Call<JsonObject> getAuthentication(@Body String json);

        @POST("getBankCardList")
        Call<JsonObject> getBankCardList(@Body String json);

        @POST("getCompanyCommonwealActivities")
        Call<JsonObject> getCompanyCommonwealActivities(@Body String json);

        @POST("getCompanyDetailsTop")
        Call<JsonObject> getCompanyDetailsTop(@Body String json);

        @POST("getDynamicList")
        Call<JsonObject> getDynamicList(@Body String json);

        @POST("getEnterpriseRanking")
        Call<JsonObject> getEnterpriseRanking(@Body String json);

        @POST("getExploreList")
        Call<JsonObject> getExploreList(@Body String json);

        @POST("getExploreTop")
        Call<JsonObject> getExploreTop(@Body String json);

        @POST("getFollowCompany")
        Call<JsonObject> getFollowCompany(@Body String json);

        @POST("getHelpCenter")
        Call<JsonObject> getHelpCenter(@Body String json);

        @POST("getHomeActivityList")
        Call<JsonObject> getHomeActivityList(@Body String json);

        @POST("getHomeTop")
        Call<JsonObject> getHomeTop(@Body String json);

        @POST("getMyActivity")
        Call<JsonObject> getMyActivity(@Body String json);

        @POST("getMyDonate")
        Call<JsonObject> getMyDonate(@Body String json);

        @POST("getMyDonateFlow")
        Call<JsonObject> getMyDonateFlow(@Body String json);

        @POST("getMyFeedback")
        Call<JsonObject> getMyFeedback(@Body String json);

        @POST("getMyFollow")
        Call<JsonObject> getMyFollow(@Body String json);

        @POST("getMyLeaderBoard")
        Call<JsonObject> getMyLeaderBoard(@Body String json);

        @POST("getMyVolunteer")
        Call<JsonObject> getMyVolunteer(@Body String json);

        @POST("getNorInfo")
        Call<JsonObject> getNorInfo(@Body String json);

        @POST("getOnlineCommentList")
        Call<JsonObject> getOnlineCommentList(@Body String json);

        @POST("getOnlineInfo")
        Call<JsonObject> getOnlineInfo(@Body String json);

        @POST("getOtherUserActivities")
        Call<JsonObject> getOtherUserActivities(@Body String json);

        @POST("getOtherUserActivitiesByBox")
        Call<JsonObject> getOtherUserActivitiesByBox(@Body String json);

        @POST("getOtherUserInfo")
        Call<JsonObject> getOtherUserInfo(@Body String json);

        @POST("getUserByName")
        Call<ResponseBody> getUserByName(@Body String json);

        @POST("getUserCenter")
        Call<JsonObject> getUserCenter(@Body String json);

        @POST("getUserRanking")
        Call<JsonObject> getUserRanking(@Body String json);

        @POST("likeComment")
        Call<ResponseBody> likeComment(@Body String json);

        @POST("likeDynamic")
        Call<ResponseBody> likeDynamic(@Body String json);

        @POST("loginWithCaptcha")
        Call<JsonObject> loginWithCaptcha(@Body String json);

        @POST("payWithAliPay")
        Call<JsonObject> payWithAliPay(@Body String json);

        @POST("payWithWeChat")
        Call<JsonObject> payWithWeChat(@Body String json);

        /**
         * Multipart with only a file list and the JSON part; publishDynamicNoImages below takes
         * its request as a plain body with no parts.
         */
        @Multipart
        @POST("publishDynamic")
        Call<ResponseBody> publishDynamic(@Part List<MultipartBody.Part> files, @Part("json") String json);

        @POST("publishDynamicNoImages")
        Call<ResponseBody> publishDynamicNoImages(@Body String json);

        @POST("sendCaptcha")
        Call<ResponseBody> sendCaptcha(@Body String json);

        /**
         * Unlike most uploads, its reply is parsed into a JsonObject.
         */
        @Multipart
        @POST("submitAuthentication")
        Call<JsonObject> submitAuthentication(@Part List<MultipartBody.Part> files, @Part("json") String json);

        @POST("submitFeedback")
        Call<JsonObject> submitFeedback(@Body String json);

        @POST("thirdPartyLogin")
        Call<JsonObject> thirdPartyLogin(@Body String json);

        @POST("toggleActivityAttention")
        Call<ResponseBody> toggleActivityAttention(@Body String json);

        @POST("toggleCompanyAttention")
        Call<ResponseBody> toggleCompanyAttention(@Body String json);

        @POST("unbindBankCard")
        Call<ResponseBody> unbindBankCard(@Body String json);

        /**
         * Uses the same part layout as addActivity: a list of image parts, one cover part and the
         * JSON part.
         */
        @Multipart
        @POST("updateActivity")
        Call<ResponseBody> updateActivity(@Part List<MultipartBody.Part> imageFiles, @Part MultipartBody.Part coverFile, @Part("json") String json);

        /**
         * Carries a single file part beside the JSON.
         */
        @Multipart
        @POST("uploadUserInfo")
        Call<ResponseBody> uploadUserInfo(@Part MultipartBody.Part file, @Part("json") String json);

        // friends and groups
        @POST("getUserInfo")
        Call<JsonObject> getUserInfo(@Body String json);

        /**
         * This call and the ones below it are made by FriendPresenter, whose json helper builds
         * each body.
         */
        @POST("deleteFriend")
        Call<ResponseBody> deleteFriend(@Body String json);

        @POST("getMyQrCode")
        Call<JsonObject> getMyQrCode(@Body String json);

        @POST("getGroupQrCode")
        Call<JsonObject> getGroupQrCode(@Body String json);

        @POST("resolveQr")
        Call<JsonObject> resolveQr(@Body String json);

        @POST("searchFriends")
        Call<JsonObject> searchFriends(@Body String json);

        @POST("getGroupInfo")
        Call<JsonObject> getGroupInfo(@Body String json);

        /**
         * One endpoint serves both friend requests and group join requests; the "type" field in
         * the JSON tells them apart.
         */
        @POST("apply")
        Call<ResponseBody> apply(@Body String json);

        @POST("handleApply")
        Call<ResponseBody> handleApply(@Body String json);

        @POST("quitGroup")
        Call<ResponseBody> quitGroup(@Body String json);

        @POST("removeGroupMembers")
        Call<ResponseBody> removeGroupMembers(@Body String json);

        /**
         * FriendPresenter puts the chat message id in the JSON part as verifyCode, and the reply
         * is parsed as a JsonObject.
         */
        @Multipart
        @POST("uploadChatImage")
        Call<JsonObject> uploadChatImage(@Part MultipartBody.Part file, @Part("json") String json);

        /**
         * These list calls return raw bodies, so the caller reads their JSON itself.
         */
        @POST("getFriendList")
        Call<ResponseBody> getFriendList(@Body String json);

        @POST("getGroupList")
        Call<ResponseBody> getGroupList(@Body String json);

        @POST("getApplyList")
        Call<ResponseBody> getApplyList(@Body String json);
    }
}
