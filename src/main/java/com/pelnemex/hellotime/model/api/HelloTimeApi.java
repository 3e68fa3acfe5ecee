/*
 * Sends the app's requests to its backend service. Each instance method puts its arguments into a
 * map, adds a "comm" entry from ActivityStatus.getComm(), turns the map into a JSON string with
 * Gson and passes it to the matching call on the ApiClient2 service. It then hands that call and
 * the caller's ResultListener to one of the helpers inherited from ApiClient. Typed requests also
 * pass a response bean class and a key string, and paged requests put the page number in front of
 * the key. File uploads are wrapped as multipart parts by the two static helpers near the end.
 * Every instance method skips the request when apiClient is null, and a few methods also read or
 * write static fields on ActivityStatus.
 */
package com.pelnemex.hellotime.model.api;

import android.content.Context;

import com.google.gson.Gson;
import com.pelnemex.hellotime.model.bean.AliPayBean;
import com.pelnemex.hellotime.model.bean.AuditActivitysBean;
import com.pelnemex.hellotime.model.bean.AuthenticationBean;
import com.pelnemex.hellotime.model.bean.BankCardListBean;
import com.pelnemex.hellotime.model.bean.CommentListBean;
import com.pelnemex.hellotime.model.bean.CompanyDetailScommonwealBean;
import com.pelnemex.hellotime.model.bean.CompanyDetailsTopBean;
import com.pelnemex.hellotime.model.bean.DynamicBean;
import com.pelnemex.hellotime.model.bean.EnterpriseRankingBean;
import com.pelnemex.hellotime.model.bean.EventdetailsBean;
import com.pelnemex.hellotime.model.bean.ExploreBean;
import com.pelnemex.hellotime.model.bean.FoundTopBean;
import com.pelnemex.hellotime.model.bean.HelpBean;
import com.pelnemex.hellotime.model.bean.HomeLowBean;
import com.pelnemex.hellotime.model.bean.HomeTopBean;
import com.pelnemex.hellotime.model.bean.IndividualRankingBean;
import com.pelnemex.hellotime.model.bean.LoginBean;
import com.pelnemex.hellotime.model.bean.LoveStreamBean;
import com.pelnemex.hellotime.model.bean.MineBean;
import com.pelnemex.hellotime.model.bean.MyAttentionActivitysBean;
import com.pelnemex.hellotime.model.bean.MyAttentionEnterpriseBean;
import com.pelnemex.hellotime.model.bean.MyContributionBean;
import com.pelnemex.hellotime.model.bean.MyFocusOnBean;
import com.pelnemex.hellotime.model.bean.MyLeaderBoardBean;
import com.pelnemex.hellotime.model.bean.MyParticipatingActivitiesBean;
import com.pelnemex.hellotime.model.bean.MyProblemFeedback;
import com.pelnemex.hellotime.model.bean.MyVolunteerBean;
import com.pelnemex.hellotime.model.bean.NorInfoBean;
import com.pelnemex.hellotime.model.bean.NotThroughActivitysBean;
import com.pelnemex.hellotime.model.bean.OnLineCommentListBean;
import com.pelnemex.hellotime.model.bean.OnLineInfoBean;
import com.pelnemex.hellotime.model.bean.PersonalDetailsActivityBean;
import com.pelnemex.hellotime.model.bean.PersonalDetailsBean;
import com.pelnemex.hellotime.model.bean.ProjectActivitiesBean;
import com.pelnemex.hellotime.model.bean.PublishedActivitysBean;
import com.pelnemex.hellotime.model.bean.RealNameAuthenticationBean;
import com.pelnemex.hellotime.model.bean.UpateBean;
import com.pelnemex.hellotime.model.bean.UserReleasedActivitiesBean;
import com.pelnemex.hellotime.model.bean.WxPayBean;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Inherits fetch, fetchRaw, fetchRawWithKey and fetchOnline from ApiClient. Each public method
 * ends by giving one of these the prepared service call and the listener.
 */
public class HelloTimeApi extends ApiClient {
    /**
     * One Gson instance serializes every request map. The maps are built fresh inside each method,
     * so no request data is kept between calls.
     */
    private Gson gson;
    /**
     * Set once in the constructor. Each request method checks it for null, and when it is null the
     * method returns without building a call or touching the listener.
     */
    private ApiClient2 apiClient;

    /**
     * Only the Gson instance and the shared ApiClient2 reference are kept. The Context argument
     * plays no part in any request made by this class.
     */
    public HelloTimeApi(Context context) {
        gson = new Gson();
        apiClient = ApiClient2.getInstance();
    }

    //sys
    /**
     * 获取APP配置
     */
    public void getAppConfig(ResultListener listener) {
        // The body holds only the "comm" entry. fetchRaw gets neither a response class nor a key,
        // unlike the typed fetch calls below.
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            String json = gson.toJson(map);
            fetchRaw(apiClient.getService().getAppConfig(json), listener);
        }
    }

    /**
     * App检测更新
     */
    public void checkUpdate(ResultListener listener) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            String json = gson.toJson(map);
            // The response is described by UpateBean, and the request is labelled with the key
            // "checkUpdate".
            fetch(UpateBean.class, apiClient.getService().checkUpdate(json), listener, "checkUpdate");
        }
    }

    //login

    /**
     * 根据用户名查询用户
     */
    public void getUserByName(ResultListener listener, String userName) {
        // The static userName is written before the null check. It changes even when apiClient is
        // null and no request is sent.
        ActivityStatus.userName = userName;
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            // Gives a body like {"comm":…,"userName":"u1"}. The name goes as the caller passed it,
            // with no trimming or validation here.
            map.put("userName", userName);
            String json = gson.toJson(map);
            fetchRaw(apiClient.getService().getUserByName(json), listener);
        }
    }

    /**
     * 获取验证码
     *
     * @param linkPhone 需要获取验证码的手机号
     */
    public void sendCaptcha(ResultListener listener, String linkPhone) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            // The phone number is sent unchanged. Any format check must happen in the caller or on
            // the service.
            map.put("linkPhone", linkPhone);
            String json = gson.toJson(map);
            fetchRaw(apiClient.getService().sendCaptcha(json), listener);
        }
    }

    /**
     * 登录 通过验证码
     *
     * @param userName       用户名
     * @param captcha        验证码
     */
    public void loginWithCaptcha(ResultListener listener, String userName, String captcha) {
        // As in getUserByName, the static userName is updated before the null check, whether or
        // not the login request goes out.
        ActivityStatus.userName = userName;
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            map.put("userName", userName);
            map.put("captcha", captcha);
            String json = gson.toJson(map);
            // Shares LoginBean with loginThirdParty but uses the key "login", so the two login
            // paths carry different keys.
            fetch(LoginBean.class, apiClient.getService().loginWithCaptcha(json), listener, "login");
        }
    }

    /**
     * 第三方登陆
     *
     * @param openId    第三方 openId
     * @param xlUid     第三方 uid
     * @param nickName  昵称
     * @param headImage 用户头像
     */
    public void loginThirdParty(ResultListener listener, String openId, String xlUid,
                                String nickName, String headImage) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            // All four third-party values go as top-level JSON fields next to "comm". A null
            // argument is left out of the JSON, because Gson skips null map values by default.
            map.put("openId", openId);
            map.put("xlUid", xlUid);
            map.put("nickName", nickName);
            map.put("headImage", headImage);

            String json = gson.toJson(map);
            // The key is spelled "thridLogin" exactly as written. Any listener code that compares
            // keys must use this same spelling.
            fetch(LoginBean.class, apiClient.getService().thirdPartyLogin(json), listener, "thridLogin");
        }
    }

    /**
     * 获取我的
     */
    public void getUserCenter(ResultListener listener) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());

            String json = gson.toJson(map);
            // Sends only "comm" and asks for the result as MineBean under the key "userCenter".
            fetch(MineBean.class, apiClient.getService().getUserCenter(json), listener, "userCenter");
        }
    }

    /**
     * 修改 上传 头像
     *
     * @param file     头像文件
     */
    public void uploadUserAvatar(ResultListener listener, File file) {
        if (apiClient != null) {
            // The avatar becomes one multipart part with form field "file". A null file fails
            // inside buildMultipartPart before any request is built.
            MultipartBody.Part requestBody = buildMultipartPart(file, "file");

            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            String json = gson.toJson(map);
            // The service call is uploadUserInfo with the part and the JSON string as separate
            // arguments. The key passed along is "editUserInfo".
            fetchRawWithKey(apiClient.getService().uploadUserInfo(requestBody, json), listener, "editUserInfo");
        }
    }

    /**
     * 修改 上传 昵称
     *
     * @param nickName 昵称
     */
    public void editUserNickName(ResultListener listener, String nickName) {
        if (apiClient != null) {

            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            map.put("nickName", nickName);
            String json = gson.toJson(map);
            // The new nickname is the only field besides "comm". The result goes through
            // fetchRawWithKey under the key "editUserNickName".
            fetchRawWithKey(apiClient.getService().editUserNickName(json), listener, "editUserNickName");
        }
    }

    /**
     * 认证 获取
     */
    public void getUserAuthentication(ResultListener listener) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            String json = gson.toJson(map);
            // Note that the key is "goAuthentication", while the submission below uses
            // "authentication".
            fetch(AuthenticationBean.class, apiClient.getService().getAuthentication(json), listener, "goAuthentication");
        }
    }

    /**
     * 修改 上传 认证
     *
     * @param file       认证图片
     * @param realName   真实 姓名
     * @param sex        性别
     * @param cardNo     身份证号
     * @param linkPhone  手机号
     * @param captCha    验证码
     * @param email      邮箱
     * @param area       区域
     * @param address    详细地址
     */
    public void submitRealNameAuthentication(ResultListener listener, List<File> file,
                                             String realName, String sex, String cardNo, String linkPhone,
                                             String captCha, String email, String area, String address) {
        if (apiClient != null) {
            // The text fields go in one JSON string next to the uploaded images. The code field is
            // spelled "captCha" with a capital C here, unlike "captcha" in loginWithCaptcha.
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            map.put("realName", realName);
            map.put("sex", sex);
            map.put("cardNo", cardNo);
            map.put("linkPhone", linkPhone);
            map.put("captCha", captCha);
            map.put("email", email);
            map.put("area", area);
            map.put("address", address);
            String json = gson.toJson(map);
            // Every image becomes a part under the same form field "file". An empty list sends the
            // request with no parts, and a null list throws in buildMultipartParts.
            fetch(RealNameAuthenticationBean.class, apiClient.getService().submitAuthentication(buildMultipartParts(file, "file"), json), listener, "authentication");
        }
    }

    /**
     * 个人中心查看我关注的企业-获取
     *
     * @param pageNumber 页码
     * @param pageSize   每页条数
     */
    public void getFollowCompany(ResultListener listener, int pageNumber, int pageSize) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            // Paging values are sent as strings here. For example, pageNumber 2 and pageSize 10
            // become "2" and "10", and the key becomes "2followCompany", so each page's result
            // carries its own key.
            map.put("pageNumber", pageNumber + "");
            map.put("pageSize", pageSize + "");
            String json = gson.toJson(map);
            fetch(MyFocusOnBean.class, apiClient.getService().getFollowCompany(json), listener, pageNumber + "followCompany");
        }
    }

    /**
     * 我的活动
     */
    public void getMyActivity(ResultListener listener, int pageNumber, int pageSize) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            map.put("pageNumber", pageNumber + "");
            map.put("pageSize", pageSize + "");
            String json = gson.toJson(map);
            // Same paging pattern: page 3 gives the key "3myActivity", and the response class is
            // MyVolunteerBean.
            fetch(MyVolunteerBean.class, apiClient.getService().getMyActivity(json), listener, pageNumber + "myActivity");
        }
    }

    /**
     * 我的捐赠
     *
     * @param pageNumber 页码
     * @param pageSize   每页条数
     */
    public void getMyDonate(ResultListener listener, int pageNumber, int pageSize) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            map.put("pageNumber", pageNumber + "");
            map.put("pageSize", pageSize + "");
            String json = gson.toJson(map);
            // Paged donation list; page 1 is keyed "1myDonate" and parsed as MyContributionBean.
            fetch(MyContributionBean.class, apiClient.getService().getMyDonate(json), listener, pageNumber + "myDonate");
        }
    }

    /**
     * 我的爱心流水
     *
     * @param pageNumber 页码
     * @param pageSize   每页条数
     */
    public void getMyDonateFlow(ResultListener listener, int pageNumber, int pageSize) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            map.put("pageNumber", pageNumber + "");
            map.put("pageSize", pageSize + "");
            String json = gson.toJson(map);
            // Paged love-flow list; page 1 is keyed "1myDonateFlow" and parsed as LoveStreamBean.
            fetch(LoveStreamBean.class, apiClient.getService().getMyDonateFlow(json), listener, pageNumber + "myDonateFlow");
        }
    }

    /**
     * 我的关注
     *
     * @param pageNumber 页码
     * @param pageSize   每页条数
     * @param box        box为 1 返回公益 为 2 返回企业
     */
    public void getMyFollows(ResultListener listener, String box, int pageNumber, int pageSize) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            map.put("pageNumber", pageNumber + "");
            map.put("pageSize", pageSize + "");
            map.put("box", box);
            String json = gson.toJson(map);
            // Both cases call the same getMyFollow endpoint with the same key and differ only in
            // the bean class used to parse the result. A box other than "1" or "2" sends nothing,
            // and a null box throws NullPointerException at the switch.
            switch (box) {
                case "1"://公益
                    fetch(MyAttentionActivitysBean.class, apiClient.getService().getMyFollow(json), listener, pageNumber + "myFollow");
                    break;
                case "2"://企业
                    fetch(MyAttentionEnterpriseBean.class, apiClient.getService().getMyFollow(json), listener, pageNumber + "myFollow");
                    break;
            }
        }
    }

    /**
     * 帮助中心
     */
    public void getHelpCenter(ResultListener listener) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            String json = gson.toJson(map);
            // Sends only "comm"; the result is HelpBean under the key "helpCenter".
            fetch(HelpBean.class, apiClient.getService().getHelpCenter(json), listener, "helpCenter");
        }
    }

    /**
     * 我的问题反馈 获取
     */
    public void getMyFeedback(ResultListener listener) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            String json = gson.toJson(map);
            // The feedback list is parsed as ProjectActivitiesBean under the key "myFeedback".
            fetch(ProjectActivitiesBean.class, apiClient.getService().getMyFeedback(json), listener, "myFeedback");
        }
    }

    /**
     * 我的问题反馈
     *
     * @param content  反馈内容
     */
    public void submitUserFeedback(ResultListener listener, String content) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            map.put("content", content);
            String json = gson.toJson(map);
            // The feedback text goes unchanged under "content", and the reply is parsed as
            // MyProblemFeedback.
            fetch(MyProblemFeedback.class, apiClient.getService().submitFeedback(json), listener, "userFeedback");
        }
    }

    /**
     * 首页 头部
     */
    public void getHomeTop(ResultListener listener) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            String json = gson.toJson(map);
            // Home header data, parsed as HomeTopBean under the key "topHome".
            fetch(HomeTopBean.class, apiClient.getService().getHomeTop(json), listener, "topHome");
        }
    }

    /**
     * 首页 公益活动
     *
     * @param pageNumber 页码
     * @param pageSize   每页多少条
     */
    public void getHomeActivityList(ResultListener listener, int pageNumber, int pageSize) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            map.put("pageNumber", pageNumber + "");
            map.put("pageSize", pageSize + "");

            String json = gson.toJson(map);
            // Paging values are strings, and the key for page 1 is "1actNorList".
            fetch(HomeLowBean.class, apiClient.getService().getHomeActivityList(json), listener, pageNumber + "actNorList");
        }
    }

    /**
     * 获取发现头部信息
     */
    public void getExploreTop(ResultListener listener) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            String json = gson.toJson(map);
            // The only method here that uses fetchOnline instead of fetch. It still passes a bean
            // class and the key "intoExploreTop".
            fetchOnline(FoundTopBean.class, apiClient.getService().getExploreTop(json), listener, "intoExploreTop");
        }
    }

    /**
     * 获取发现列表
     */
    public void getExploreList(ResultListener listener, String box, String addSign,
                               int pageNumber, int pageSize) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            // box and addSign are passed through as the caller's strings. Unlike getMyFollows, no
            // box value is checked here, so any value is sent.
            map.put("box", box);
            map.put("addSign", addSign);
            map.put("pageNumber", pageNumber + "");
            map.put("pageSize", pageSize + "");

            String json = gson.toJson(map);
            // One bean class covers every box value; page 2 is keyed "2intoExplore".
            fetch(ExploreBean.class, apiClient.getService().getExploreList(json), listener, pageNumber + "intoExplore");
        }
    }

    /**
     * 公益榜（获取企业排行榜）
     */
    public void getEnterpriseRanking(ResultListener listener, int pageNumber, int pageSize) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            map.put("pageNumber", pageNumber + "");
            map.put("pageSize", pageSize + "");

            String json = gson.toJson(map);
            // Company ranking is paged with string values; page 1 gives the key
            // "1companyLeaderBoard".
            fetch(EnterpriseRankingBean.class, apiClient.getService().getEnterpriseRanking(json), listener, pageNumber + "companyLeaderBoard");
        }
    }

    /**
     * 个人信息
     */
    public void getOtherUserInfo(ResultListener listener, String userUid) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            map.put("userUid", userUid);

            String json = gson.toJson(map);
            // The other user's id goes under "userUid", and the reply is keyed "otherUserInfoS".
            fetch(PersonalDetailsBean.class, apiClient.getService().getOtherUserInfo(json), listener, "otherUserInfoS");
        }
    }

    /**
     * 个人信息 活动
     */
    public void getOtherUserActivities(ResultListener listener, String userUid, int pageNumber, int pageSize) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            map.put("userUid", userUid);
            map.put("pageNumber", pageNumber + "");
            map.put("pageSize", pageSize + "");

            String json = gson.toJson(map);
            // Paged activities of the given user; page 2 gives the key "2otherUserAct".
            fetch(PersonalDetailsActivityBean.class, apiClient.getService().getOtherUserActivities(json), listener, pageNumber + "otherUserAct");
        }
    }

    /**
     * 进入企业详情
     */
    public void getCompanyDetailsTop(ResultListener listener, String userUid) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            map.put("userUid", userUid);

            String json = gson.toJson(map);
            // The company is identified by "userUid", the same field name used for other users
            // above.
            fetch(CompanyDetailsTopBean.class, apiClient.getService().getCompanyDetailsTop(json), listener, "intoCompany");
        }
    }

    /**
     * 关注或取消关注企业
     */
    public void toggleCompanyAttention(ResultListener listener, String uid) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            // This endpoint takes the company id under "uid", not the "userUid" field used by
            // getCompanyDetailsTop.
            map.put("uid", uid);
            String json = gson.toJson(map);
            fetchRawWithKey(apiClient.getService().toggleCompanyAttention(json), listener, "companyDetailsAttention");
        }
    }

    /**
     * 企业公益事业
     */
    public void getCompanyCommonwealActivities(ResultListener listener, String userUid, int pageNumber, int pageSize) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            map.put("userUid", userUid);
            map.put("pageNumber", pageNumber + "");
            map.put("pageSize", pageSize + "");

            String json = gson.toJson(map);
            // Paging values are strings; page 1 for a company gives the key "1intoCompanyAct".
            fetch(CompanyDetailScommonwealBean.class, apiClient.getService().getCompanyCommonwealActivities(json), listener, pageNumber + "intoCompanyAct");
        }
    }

    /**
     * 我的状况
     */
    public void getMyLeaderBoard(ResultListener listener) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            String json = gson.toJson(map);
            // Takes no arguments besides the listener. The result is MyLeaderBoardBean under the
            // key "myLeaderBoard".
            fetch(MyLeaderBoardBean.class, apiClient.getService().getMyLeaderBoard(json), listener, "myLeaderBoard");
        }
    }

    /**
     * 个人榜（获取用户排行榜）
     */
    public void getUserRanking(ResultListener listener, int pageNumber, int pageSize) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            map.put("pageNumber", pageNumber + "");
            map.put("pageSize", pageSize + "");

            String json = gson.toJson(map);
            // Paged user ranking; page 1 gives the key "1userLeaderBoard".
            fetch(IndividualRankingBean.class, apiClient.getService().getUserRanking(json), listener, pageNumber + "userLeaderBoard");
        }
    }

    /**
     * 发布动态
     */
    public void publishDynamic(ResultListener listener, String content, List<File> files, String address) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            map.put("content", content);
            map.put("address", address);
            String json = gson.toJson(map);
            // files must not be null, since size() is called on it. An empty list picks
            // publishDynamicNoImages, and a non-empty list sends its images as "file" parts. The
            // content and address go in the JSON string either way.
            if (files.size() != 0) {
                List<MultipartBody.Part> part = buildMultipartParts(files, "file");
                fetchRaw(apiClient.getService().publishDynamic(part, json), listener);
            }else {
                fetchRaw(apiClient.getService().publishDynamicNoImages(json), listener);
            }
        }
    }

    /**
     * 动态列表
     */
    public void getDynamicList(ResultListener listener,int pageNumber,int pageSize) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            map.put("pageNumber",  pageNumber+"");
            map.put("pageSize",  pageSize+"");
            String json = gson.toJson(map);
            // Page 1 is keyed "1dynamicList"; the paging values are strings, like the other older
            // list calls.
            fetch(DynamicBean.class, apiClient.getService().getDynamicList(json), listener,pageNumber + "dynamicList");
        }
    }

    /**
     * 获取活动详情
     */
    public void getActivityDetails(ResultListener listener, String activityId) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            map.put("activityId", activityId);
            String json = gson.toJson(map);
            // Detail requests use the short key "info".
            fetch(EventdetailsBean.class, apiClient.getService().getActivityDetails(json), listener, "info");
        }
    }

    /**
     * 报名参加活动
     */
    public void applyActivity(ResultListener listener, String activityId, String linkMan, String linkPhone) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            map.put("activityId", activityId);
            // The linkMan argument is sent under the field name "realName", not "linkMan".
            map.put("realName", linkMan);
            map.put("linkPhone", linkPhone);
            String json = gson.toJson(map);
            fetchRawWithKey(apiClient.getService().applyActivity(json), listener, "apply");
        }
    }

    /**
     * 活动签到
     *
     * @param signType 签到类型
     */
    public void checkInActivity(ResultListener listener, String activityId, int signType) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            map.put("activityId", activityId);
            // signType is converted to a string, so 1 is sent as "1". The key "apply" is the same
            // one applyActivity uses.
            map.put("signType", signType+"");
            String json = gson.toJson(map);
            fetchRawWithKey(apiClient.getService().checkInActivity(json), listener, "apply");
        }
    }

    /**
     * 关注或取消关注活动
     */
    public void attentionActivity(ResultListener listener, String activityId) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            map.put("activityId", activityId);
            String json = gson.toJson(map);
            // Sends the id under "activityId", while toggleActivityAttention below sends it under
            // "activityUid" to a different endpoint.
            fetchRawWithKey(apiClient.getService().attentionActivity(json), listener, "attention");
        }
    }

    /**
     * 我的关注公益事业取消关注
     */
    public void toggleActivityAttention(ResultListener listener, String activityId) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            // The activityId parameter is written to the "activityUid" field. The result is keyed
            // "activityNoraAttention", spelled as it stands.
            map.put("activityUid", activityId);
            String json = gson.toJson(map);
            fetchRawWithKey(apiClient.getService().toggleActivityAttention(json), listener, "activityNoraAttention");
        }
    }

    /**
     * 评论发表
     */
    public void commentActivity(ResultListener listener, String activityId, String content) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            map.put("activityId", activityId);
            map.put("content", content);
            String json = gson.toJson(map);
            // The comment text goes unchanged under "content"; the result is keyed "comment".
            fetchRawWithKey(apiClient.getService().commentActivity(json), listener, "comment");
        }
    }

    /**
     * 评论列表
     */
    public void getActivityComments(ResultListener listener, String activityId,
                                    int pageNumber, int pageSize) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            map.put("activityId", activityId);
            map.put("pageNumber", pageNumber + "");
            map.put("pageSize", pageSize + "");
            String json = gson.toJson(map);
            // Paged comment list; page 2 for an activity gives the key "2commentList".
            fetch(CommentListBean.class, apiClient.getService().getActivityComments(json), listener, pageNumber + "commentList");
        }
    }

    /**
     * 点赞评论
     */
    public void likeComment(ResultListener listener, String activityId, String commentId) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            map.put("activityId", activityId);
            map.put("commentId", commentId);
            String json = gson.toJson(map);
            // Both the activity id and the comment id are sent; the result is keyed "point".
            fetchRawWithKey(apiClient.getService().likeComment(json), listener, "point");
        }
    }

    /**
     * 发布活动
     *
     * @param type      活动类型
     * @param title     标题
     * @param content   内容
     * @param number    数额
     * @param imgFiles  图片文件
     * @param coverFile 封面文件
     */
    public void addActivity(ResultListener listener,
                            List<File> imgFiles, File coverFile,
                            int type, String title, String requirement, String content, long number,
                            long beneficiary, int raiseDays, String cardNumber) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            // This inner map holds only the activity fields, without "comm". Its int and long
            // values stay JSON numbers, so type 1 is sent as 1 and not "1".
            map.put("type", type);
            map.put("title", title);
            map.put("requirement", requirement);
            map.put("beneficiary", beneficiary);
            map.put("content", content);
            // The number parameter is sent under the name "requireMoney".
            map.put("requireMoney", number);
            map.put("raiseDays", raiseDays);
            map.put("cardNumber", cardNumber);
            Map<String, Object> maps = new HashMap<>();

            maps.put("comm", ActivityStatus.getComm());
            // The inner map is serialized first and stored as a string, so "activity" holds
            // escaped JSON text, for example
            // {"comm":…,"activity":"{\"type\":1,\"title\":\"t\",…}"}, not a nested object.
            maps.put("activity", gson.toJson(map));

            // Images go as parts named "imageFiles" and the cover as one part named "coverFile". A
            // null cover file throws here, before the service call is made.
            List<MultipartBody.Part> imageParts = buildMultipartParts(imgFiles, "imageFiles");
            MultipartBody.Part part = buildMultipartPart(coverFile, "coverFile");
            String json = gson.toJson(maps);
            fetchRawWithKey(apiClient.getService().addActivity(imageParts, part, json), listener, "addActivitys");
        }
    }

    /**
     * 修改活动
     *
     * @param type      活动类型
     * @param title     标题
     * @param content   内容
     * @param number    数额
     * @param imgFiles  图片文件
     * @param coverFile 封面文件
     */
    public void updateActivity(ResultListener listener, List<File> imgFiles, File coverFile,
                               int type, String title, String requirement, String content, long number,
                               long beneficiary, int raiseDays, String cardNumber, String id, String activityUid) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("type", type);
            map.put("title", title);
            map.put("requirement", requirement);
            map.put("beneficiary", beneficiary);
            map.put("content", content);
            map.put("requireMoney", number);
            map.put("raiseDays", raiseDays);
            map.put("cardNumber", cardNumber);
            // activityUid and id are the only fields added compared with addActivity. They tell
            // the service which existing activity to change.
            map.put("activityUid", activityUid);
            map.put("id", id);
            Map<String, Object> maps = new HashMap<>();
            maps.put("comm", ActivityStatus.getComm());
            // Uses the same nested-string form as addActivity, with "activity" holding the
            // serialized inner map.
            maps.put("activity", gson.toJson(map));

            List<MultipartBody.Part> imageParts = buildMultipartParts(imgFiles, "imageFiles");
            MultipartBody.Part part = buildMultipartPart(coverFile, "coverFile");
            String json = gson.toJson(maps);
            // Uses the same multipart layout as addActivity, but the result is keyed "update".
            fetchRawWithKey(apiClient.getService().updateActivity(imageParts, part, json), listener, "update");
        }
    }

    /**
     * 添加银行卡
     */
    public void addBankCard(ResultListener listener, String userName, String cardCode, String cardName) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            // The parameters are renamed for the service: userName becomes "holdName", cardCode
            // becomes "cardNumber" and cardName becomes "bankName".
            map.put("holdName", userName);
            map.put("cardNumber", cardCode);
            map.put("bankName", cardName);

            Map<String, Object> map1 = new HashMap<>();
            map1.put("comm", ActivityStatus.getComm());
            // The card fields are sent as a JSON string inside the "bankCard" field, next to
            // "comm".
            map1.put("bankCard", gson.toJson(map));

            String json = gson.toJson(map1);
            fetchRawWithKey(apiClient.getService().addBankCard(json), listener, "bankAdd");
        }
    }

    /**
     * 可用银行卡列表
     */
    public void getBankCardList(ResultListener listener) {
        if (apiClient != null) {

            Map<String, Object> map = new HashMap<>();
            // The page is fixed at number 1 with size 10, so this call asks for only the first ten
            // cards. The values are ints here, so they serialize as numbers.
            map.put("pageNumber", 1);
            map.put("pageSize", 10);

            Map<String, Object> map1 = new HashMap<>();
            map1.put("comm", ActivityStatus.getComm());
            // "page" holds escaped JSON text, such as "{\"pageNumber\":1,\"pageSize\":10}", and
            // not a nested object.
            map1.put("page", gson.toJson(map));

            String json = gson.toJson(map1);
            fetch(BankCardListBean.class, apiClient.getService().getBankCardList(json), listener, "bankCardList");
        }
    }

    /**
     * Lists the caller's own volunteer activities through one endpoint and picks the bean class by
     * box. The key holds both page and box, so page 2 with box "3" gives "2myVolunteer3". Any
     * other box sends nothing, and a null box throws at the switch.
     */
    public void getMyVolunteerActivities(ResultListener listener, String box, int pageNumber, int pageSize) {
        if (apiClient != null) {

            Map<String, Object> map1 = new HashMap<>();
            map1.put("comm", ActivityStatus.getComm());
            map1.put("box", box);
            // Unlike the older list calls, the paging values go in as ints, so they serialize as
            // JSON numbers.
            map1.put("pageNumber", pageNumber);
            map1.put("pageSize", pageSize);
            String json = gson.toJson(map1);
            switch (box) {
                case "1"://已发布 等待审核
                    fetch(PublishedActivitysBean.class, apiClient.getService().getMyVolunteer(json), listener, pageNumber + "myVolunteer" + box);
                    break;
                case "2"://审核通过
                    fetch(AuditActivitysBean.class, apiClient.getService().getMyVolunteer(json), listener, pageNumber + "myVolunteer" + box);
                    break;
                case "3"://审核未通过
                    fetch(NotThroughActivitysBean.class, apiClient.getService().getMyVolunteer(json), listener, pageNumber + "myVolunteer" + box);
                    break;
            }
        }
    }

    /**
     * 我参与的 相关活动
     */
    public void getMyParticipatingActivities(ResultListener listener, int pageNumber, int pageSize) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            // Uses the stored ActivityStatus.userId, not a parameter, so it lists activities for
            // whoever is recorded there when the call is made.
            map.put("userUid", ActivityStatus.userId);
            // box is fixed to "4". The request matches getOtherUserActivitiesByBox with box "4",
            // including the endpoint, the bean class and the key "otherUserActS".
            map.put("box", "4");
            map.put("pageNumber", pageNumber);
            map.put("pageSize", pageSize);
            String json = gson.toJson(map);
            // Page 1 is keyed "1otherUserActS", the same key the general by-box method produces
            // for any box.
            fetch(MyParticipatingActivitiesBean.class, apiClient.getService().getOtherUserActivitiesByBox(json), listener, pageNumber + "otherUserActS");
        }
    }

    /**
     * 用户相关活动
     */
    public void getOtherUserActivitiesByBox(ResultListener listener, String userUid, String box,
                                            int pageNumber, int pageSize) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            map.put("userUid", userUid);
            map.put("box", box);
            map.put("pageNumber", pageNumber);
            map.put("pageSize", pageSize);
            String json = gson.toJson(map);
            // Only box "1" and box "4" send a request, each with its own bean class. Any other
            // value does nothing, and a null box throws NullPointerException.
            switch (box) {
                case "1"://发布的公益活动
                    fetch(UserReleasedActivitiesBean.class, apiClient.getService().getOtherUserActivitiesByBox(json), listener, pageNumber + "otherUserActS");
                    break;
                case "4"://参与的活动
                    fetch(MyParticipatingActivitiesBean.class, apiClient.getService().getOtherUserActivitiesByBox(json), listener, pageNumber + "otherUserActS");
                    break;
            }
        }
    }

    /**
     * Fetches details for an online activity. The activityId parameter is sent under "activityUid"
     * and parsed as OnLineInfoBean under the key "onLineInfo".
     */
    public void getOnlineInfo(ResultListener listener, String activityId) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            map.put("activityUid", activityId);
            String json = gson.toJson(map);
            fetch(OnLineInfoBean.class, apiClient.getService().getOnlineInfo(json), listener, "onLineInfo");
        }
    }

    /**
     * Paged comments for an online activity. The paging values are numbers, and page 1 gives the
     * key "1onLineCommentList".
     */
    public void getOnlineCommentList(ResultListener listener, String activityId, int pageNumber, int pageSize) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            map.put("activityUid", activityId);
            map.put("pageNumber", pageNumber);
            map.put("pageSize", pageSize);
            String json = gson.toJson(map);
            fetch(OnLineCommentListBean.class, apiClient.getService().getOnlineCommentList(json), listener, pageNumber + "onLineCommentList");
        }
    }

    /**
     * 将多个文件包装为 multipart 表单分片
     */
    public static List<MultipartBody.Part> buildMultipartParts(List<File> files, String name) {
        // The list is sized to the input. An empty list returns an empty list, and a null list
        // throws NullPointerException.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            // Each file is wrapped in a request body with the media type multipart/form-data.
            // OkHttp reads the file contents when the body is written, not at this point.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // Every part shares the given field name and takes its file name from File.getName().
            // For example, a.jpg and b.jpg under "file" become two parts, both named "file".
            parts.add(MultipartBody.Part.createFormData(name, file.getName(), requestBody));
        }
        return parts;
    }

    /**
     * 将单个文件包装为 multipart 表单分片
     */
    public static MultipartBody.Part buildMultipartPart(File file, String name) {
        // Same wrapping as buildMultipartParts for a single file. A null file throws instead of
        // producing an empty part.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData(name, file.getName(), requestBody);
    }

    /**
     * 微信支付
     */
    public void payWithWeChat(ResultListener listener,
                              String activityUid,
                              String content, int orderAmount) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            // The payment fields sit in an inner map that has no "comm". payType "2" marks this as
            // the WeChat request, while payWithAliPay uses "1".
            map.put("activityUid", activityUid);
            map.put("content", content);
            map.put("orderAmount", orderAmount);
            map.put("payType", "2");

            Map<String, Object> maps = new HashMap<>();
            maps.put("comm", ActivityStatus.getComm());
            // The inner map is sent as a JSON string under "raiseFlow", so the body looks like
            // {"comm":…,"raiseFlow":"{\"payType\":\"2\",…}"}.
            maps.put("raiseFlow", gson.toJson(map));
            String json = gson.toJson(maps);
            // The reply is parsed as WxPayBean under the key "wxPay".
            fetch(WxPayBean.class, apiClient.getService().payWithWeChat(json), listener, "wxPay");
        }
    }

    /**
     * 支付宝支付
     */
    public void payWithAliPay(ResultListener listener,
                              String activityUid,
                              String content, int orderAmount) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("activityUid", activityUid);
            map.put("content", content);
            map.put("orderAmount", orderAmount);
            // This method is the same as payWithWeChat except for payType "1", the AliPayBean
            // class and the key "aliPay".
            map.put("payType", "1");

            Map<String, Object> maps = new HashMap<>();
            maps.put("comm", ActivityStatus.getComm());
            maps.put("raiseFlow", gson.toJson(map));
            String json = gson.toJson(maps);
            fetch(AliPayBean.class, apiClient.getService().payWithAliPay(json), listener, "aliPay");
        }
    }

    /**
     * Fetches info for a normal activity. The activityId parameter is sent as "activityUid", and
     * the result is NorInfoBean under the key "norInfo".
     */
    public void getNorInfo(ResultListener listener, String activityId) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            map.put("activityUid", activityId);
            String json = gson.toJson(map);
            fetch(NorInfoBean.class, apiClient.getService().getNorInfo(json), listener, "norInfo");
        }
    }

    /**
     * 删除可用银行卡
     *
     * @param cardId 银行卡号
     */
    public void unbindBankCard(ResultListener listener, String cardId) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            // The cardId argument is sent under "cardNumber". The result goes to fetchRaw with no
            // key, unlike addBankCard's "bankAdd".
            map.put("cardNumber", cardId);
            String json = gson.toJson(map);
            fetchRaw(apiClient.getService().unbindBankCard(json), listener);
        }
    }

    /**
     * 点赞动态
     */
    public void likeDynamic(ResultListener listener, int activityId) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            // The int id is turned into a string under "dynamicId", so 42 is sent as "42". The
            // parameter name activityId here refers to a dynamic post.
            map.put("dynamicId", activityId + "");
            String json = gson.toJson(map);
            fetchRawWithKey(apiClient.getService().likeDynamic(json), listener, "dynamicPoint");
        }
    }

    /**
     * 评论动态
     */
    public void commentDynamic(ResultListener listener, String content, int activityId) {
        if (apiClient != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comm", ActivityStatus.getComm());
            map.put("content", content);
            // The post id is converted the same way as in likeDynamic. The result is keyed
            // "dynamicaComment", spelled as it stands.
            map.put("dynamicId", activityId + "");
            String json = gson.toJson(map);
            fetchRawWithKey(apiClient.getService().commentDynamic(json), listener, "dynamicaComment");
        }
    }

}
