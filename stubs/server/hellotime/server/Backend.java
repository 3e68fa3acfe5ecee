/*
 * The state of the back-end replacement and the rules of each service method (see
 * BackendServer). Users and their sessions (token = loginRandom), captchas, companies,
 * offline activities and online fundraising projects, comments and likes, follows, joins and
 * check-ins, bank cards, dynamics, feedback, orders and donations, help items, the app config
 * and the current app version: all start from the seed file and change with each request.
 * Every reply is computed from this state and the request.
 */
package hellotime.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Backend {
    static final String OK = "0";
    static final String LOGGED_OUT = "20014";
    private static final long CAPTCHA_MILLIS = 5 * 60 * 1000;

    private final File seedFile;
    private final File filesDir;
    private final String baseUrl;
    private final File uploadDir;
    private final SecureRandom random = new SecureRandom();

    private JsonObject config;
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String[]> captchas = new HashMap<>();
    private final List<JsonObject> activities = new ArrayList<>();
    private final List<JsonObject> projects = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> dynamics = new ArrayList<>();
    private final List<JsonObject> donations = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> bankCards = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> follows = new ArrayList<>();
    private final List<JsonObject> joins = new ArrayList<>();
    private final List<String> friendships = new ArrayList<>();
    private final Map<String, JsonObject> groups = new HashMap<>();
    private final List<JsonObject> applications = new ArrayList<>();
    private ChatServer chat;
    private int nextId = 1000;

    /** A request the rules refuse: its code and message go back to the app. */
    static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    Backend(File seedFile, File filesDir, String baseUrl) throws IOException {
        this.seedFile = seedFile;
        this.filesDir = filesDir;
        this.baseUrl = baseUrl;
        uploadDir = Files.createTempDirectory("hellotime-uploads").toFile();
        reset();
    }

    String baseUrl() {
        return baseUrl;
    }

    /** Back to the seed: every change since start is dropped. */
    public synchronized void reset() throws IOException {
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        config = seed.getAsJsonObject("config");
        users.clear();
        sessions.clear();
        captchas.clear();
        for (JsonElement user : seed.getAsJsonArray("users")) {
            users.put(str(user.getAsJsonObject(), "uid"), user.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> session : seed.getAsJsonObject("sessions").entrySet()) {
            sessions.put(session.getKey(), session.getValue().getAsString());
        }
        load(seed, "activities", activities);
        load(seed, "projects", projects);
        for (JsonObject p : projects) {
            if (!p.has("startMillis")) {
                p.addProperty("startMillis", System.currentTimeMillis());
            }
        }
        load(seed, "comments", comments);
        load(seed, "dynamics", dynamics);
        load(seed, "donations", donations);
        load(seed, "bankCards", bankCards);
        load(seed, "feedback", feedback);
        load(seed, "follows", follows);
        load(seed, "joins", joins);
        orders.clear();
        friendships.clear();
        for (JsonElement pair : seed.getAsJsonArray("friendships")) {
            friendships.add(pairKey(pair.getAsJsonArray().get(0).getAsString(), pair.getAsJsonArray().get(1).getAsString()));
        }
        groups.clear();
        for (JsonElement group : seed.getAsJsonArray("groups")) {
            groups.put(str(group.getAsJsonObject(), "groupId"), group.getAsJsonObject());
        }
        load(seed, "applications", applications);
        if (chat != null) {
            chat.reset();
        }
        nextId = 1000;
    }

    private static void load(JsonObject seed, String key, List<JsonObject> into) {
        into.clear();
        for (JsonElement element : seed.getAsJsonArray(key)) {
            into.add(element.getAsJsonObject());
        }
    }

    File file(String name) {
        if (name.contains("/") || name.contains("..")) {
            return null;
        }
        for (File dir : new File[]{uploadDir, filesDir}) {
            File file = new File(dir, name);
            if (file.isFile()) {
                return file;
            }
        }
        return null;
    }

    public synchronized JsonObject user(String uid) {
        return users.get(uid);
    }

    /** The app config and current version; a test may change them. */
    public synchronized JsonObject config() {
        return config;
    }

    /** The kept events; a test may add to them. */
    public synchronized List<JsonObject> activities() {
        return activities;
    }

    /** The kept donations; a test may add to them. */
    public synchronized List<JsonObject> donations() {
        return donations;
    }


    // ---- replies

    static JsonObject error(String code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject reply = error(OK, "成功");
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    private static Refusal refuse(String code, String msg) {
        return new Refusal(code, msg);
    }

    synchronized JsonObject handle(String method, BackendServer.Request request) {
        JsonObject in = request.json;
        switch (method) {
            case "getAppConfig":
                return ok(config.getAsJsonObject("app"));
            case "checkUpdate":
                return checkUpdate(in);
            case "getUserByName":
                sendCaptcha(str(in, "userName"));
                return ok(null);
            case "sendCaptcha":
                sendCaptcha(str(in, "linkPhone"));
                return ok(null);
            case "loginWithCaptcha":
                return loginWithCaptcha(in);
            case "thirdPartyLogin":
                return thirdPartyLogin(in);
            case "getHomeTop":
                return homeTop();
            case "getHomeActivityList":
                return homeList(in);
            case "getExploreTop":
                return exploreTop(in);
            case "getExploreList":
                return exploreList(in);
            case "getEnterpriseRanking":
                return ranking(in, true);
            case "getUserRanking":
                return ranking(in, false);
            case "getOtherUserInfo":
                return otherUserInfo(in);
            case "getOtherUserActivities":
                return ok(page(in, joinedActivities(str(in, "userUid")).stream().map(this::eventItem).collect(Collectors.toList())));
            case "getOtherUserActivitiesByBox":
                return otherUserActivitiesByBox(in);
            case "getCompanyDetailsTop":
                return companyTop(in, optionalUser(in));
            case "getCompanyCommonwealActivities":
                return ok(page(in, filter(activities, a -> str(a, "createUser").equals(str(in, "userUid"))).stream().map(this::eventItem).collect(Collectors.toList())));
            case "getDynamicList":
                return dynamicList(in, optionalUser(in));
            case "getActivityDetails":
                return activityDetails(in, optionalUser(in));
            case "getActivityComments":
                return activityComments(in, optionalUser(in));
            case "getOnlineInfo":
                return onlineInfo(in, optionalUser(in));
            case "getOnlineCommentList":
                return onlineComments(in);
            case "getNorInfo":
                return norInfo(in);
            case "getHelpCenter":
                return ok(config.getAsJsonArray("help"));
            case "payNotify":
                return payNotify(in);
            default:
                return handleSignedIn(method, request, signedIn(in));
        }
    }

    private JsonObject handleSignedIn(String method, BackendServer.Request request, JsonObject me) {
        JsonObject in = request.json;
        switch (method) {
            case "getUserCenter":
                return ok(userCenter(me));
            case "uploadUserInfo":
                return uploadAvatar(request, me);
            case "editUserNickName":
                return editNickName(in, me);
            case "getAuthentication":
                return ok(authentication(me));
            case "submitAuthentication":
                return submitAuthentication(request, me);
            case "getFollowCompany":
                return followCompany(in, me);
            case "getMyActivity":
                return ok(page(in, joinedActivities(str(me, "uid")).stream().map(a -> {
                    JsonObject item = eventItem(a);
                    item.addProperty("type", str(a, "type"));
                    return item;
                }).collect(Collectors.toList())));
            case "getMyDonate":
                return myDonate(in, me);
            case "getMyDonateFlow":
                return ok(page(in, filter(donations, d -> str(d, "uid").equals(str(me, "uid"))).stream().map(d -> {
                    JsonObject item = new JsonObject();
                    item.addProperty("payType", str(d, "payType"));
                    item.addProperty("createTime", str(d, "createTime"));
                    item.addProperty("payAmount", yuan(num(d, "amount")));
                    return item;
                }).collect(Collectors.toList())));
            case "getMyFollow":
                return myFollow(in, me);
            case "getMyFeedback":
                return ok(toArray(filter(feedback, f -> str(f, "uid").equals(str(me, "uid")))));
            case "submitFeedback":
                return submitFeedback(in, me);
            case "toggleCompanyAttention":
                // Unfollowing is told apart by its own code, as the company screen expects.
                JsonObject follow = toggleFollow(me, "company", required(in, "uid"));
                if (!follow.getAsJsonObject("data").get("isAttention").getAsBoolean()) {
                    throw refuse("30002", "已取消关注");
                }
                return follow;
            case "getMyLeaderBoard":
                return myLeaderBoard(me);
            case "publishDynamic":
            case "publishDynamicNoImages":
                return publishDynamic(request, me);
            case "likeDynamic":
                return likeDynamic(in, me);
            case "commentDynamic":
                return commentDynamic(in, me);
            case "applyActivity":
                return applyActivity(in, me);
            case "checkInActivity":
                return checkIn(in, me);
            case "attentionActivity":
                return toggleFollow(me, "activity", activity(required(in, "activityId")).get("ID").getAsString());
            case "toggleActivityAttention":
                return toggleFollow(me, "project", project(required(in, "activityUid")).get("activityUid").getAsString());
            case "commentActivity":
                return commentActivity(in, me);
            case "likeComment":
                return likeComment(in, me);
            case "addActivity":
                return saveProject(request, me, null);
            case "updateActivity":
                return saveProject(request, me, innerJson(in, "activity"));
            case "addBankCard":
                return addBankCard(in, me);
            case "getBankCardList":
                return ok(page(innerJson(in, "page"), toList(cardsOf(me))));
            case "unbindBankCard":
                return unbindBankCard(in, me);
            case "getMyVolunteer":
                return myVolunteer(in, me);
            case "payWithWeChat":
            case "payWithAliPay":
                return pay(method, in, me);
            case "getUserInfo":
                return userInfo(in, me);
            case "deleteFriend":
                return deleteFriend(in, me);
            case "getMyQrCode":
                return qrCode("user/" + str(me, "uid"));
            case "getGroupQrCode":
                return qrCode("group/" + str(memberGroup(required(in, "groupId"), me), "groupId"));
            case "resolveQr":
                return resolveQr(in, me);
            case "searchFriends":
                return searchFriends(in, me);
            case "getGroupInfo":
                return groupInfo(in);
            case "apply":
                return apply(in, me);
            case "handleApply":
                return handleApply(in, me);
            case "quitGroup":
                return quitGroup(in, me);
            case "removeGroupMembers":
                return removeGroupMembers(in, me);
            case "uploadChatImage":
                return uploadChatImage(request, me);
            case "getFriendList":
                return friendList(me);
            case "getGroupList":
                return groupList(me);
            case "getApplyList":
                return applyList(me);
            default:
                throw refuse("40400", "未知的接口: " + method);
        }
    }

    // ---- sessions, captchas, accounts

    private JsonObject optionalUser(JsonObject in) {
        JsonObject comm = in.getAsJsonObject("comm");
        String token = comm == null ? null : str(comm, "loginRandom");
        String uid = token == null ? null : sessions.get(token);
        return uid == null ? null : users.get(uid);
    }

    private JsonObject signedIn(JsonObject in) {
        JsonObject me = optionalUser(in);
        if (me == null) {
            throw refuse(LOGGED_OUT, "登录已失效，请重新登录");
        }
        return me;
    }

    private void sendCaptcha(String phone) {
        if (phone.isEmpty()) {
            throw refuse("10003", "手机号不能为空");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        captchas.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + CAPTCHA_MILLIS)});
        BackendServer.LOG.info("SMS to " + phone + ": 验证码 " + code);
    }

    private void checkCaptcha(String phone, String code) {
        String[] sent = captchas.get(phone);
        if (sent == null || !sent[0].equals(code)) {
            throw refuse("10001", "验证码错误");
        }
        if (System.currentTimeMillis() > Long.parseLong(sent[1])) {
            throw refuse("10002", "验证码已过期");
        }
        captchas.remove(phone);
    }

    private JsonObject loginWithCaptcha(JsonObject in) {
        String phone = required(in, "userName");
        checkCaptcha(phone, str(in, "captcha"));
        JsonObject user = users.values().stream().filter(u -> str(u, "userName").equals(phone)).findFirst().orElse(null);
        if (user == null) {
            user = newUser(phone, "用户" + phone.substring(Math.max(0, phone.length() - 4)), "");
        }
        return session(user);
    }

    private JsonObject thirdPartyLogin(JsonObject in) {
        String openId = required(in, "openId");
        JsonObject user = users.values().stream().filter(u -> str(u, "openId").equals(openId)).findFirst().orElse(null);
        if (user == null) {
            user = newUser("", str(in, "nickName"), str(in, "headImage"));
            user.addProperty("openId", openId);
        }
        return session(user);
    }

    private JsonObject newUser(String phone, String nickName, String headImgPath) {
        JsonObject user = new JsonObject();
        user.addProperty("uid", "u" + (nextId++));
        user.addProperty("userName", phone);
        user.addProperty("nickName", nickName);
        user.addProperty("headImgPath", headImgPath);
        user.addProperty("userState", "0");
        user.addProperty("vipLevel", 1);
        user.addProperty("totalTimeMinute", 0);
        user.addProperty("totalCoin", 0);
        user.addProperty("createTime", now());
        users.put(str(user, "uid"), user);
        return user;
    }

    private JsonObject session(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, str(user, "uid"));
        JsonObject userJson = new JsonObject();
        for (String key : new String[]{"userState", "userName", "uid", "nickName"}) {
            userJson.addProperty(key, str(user, key));
        }
        userJson.addProperty("userState", reviewedState(user));
        JsonObject data = new JsonObject();
        data.add("user", userJson);
        data.addProperty("loginRandom", token);
        return ok(data);
    }

    private JsonObject checkUpdate(JsonObject in) {
        JsonObject version = config.getAsJsonObject("version");
        JsonObject comm = in.getAsJsonObject("comm");
        int installed = comm == null || !comm.has("versionCode") ? 0 : comm.get("versionCode").getAsInt();
        JsonObject data = new JsonObject();
        data.addProperty("canUpdate", num(version, "versionCode") > installed);
        data.addProperty("forceUpdate", str(version, "forceUpdate"));
        data.addProperty("versionName", str(version, "versionName"));
        data.addProperty("describe", str(version, "describe"));
        data.addProperty("downLoadPath", url(str(version, "downLoadPath")));
        JsonObject versionJson = version.deepCopy();
        versionJson.addProperty("downLoadPath", url(str(version, "downLoadPath")));
        data.add("version", versionJson);
        return ok(data);
    }

    /**
     * A verification under review is decided once its review time has come: approved when the
     * ID number's check character holds, refused with the reason otherwise.
     */
    private String reviewedState(JsonObject user) {
        if ("2".equals(str(user, "userState")) && user.has("reviewAt") && System.currentTimeMillis() >= user.get("reviewAt").getAsLong()) {
            boolean valid = validIdCard(str(user, "cardNo"));
            user.addProperty("userState", valid ? "1" : "3");
            user.addProperty("auditOpinion", valid ? "" : "身份证号码与姓名不符");
            user.remove("reviewAt");
        }
        return str(user, "userState");
    }

    private static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(id.charAt(17)) == "10X98765432".charAt(sum % 11);
    }

    private JsonObject userCenter(JsonObject me) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"nickName", "createTime", "userName", "realName", "sex", "cardNo", "linkPhone", "email", "address", "vipLevel", "totalTimeMinute", "totalCoin"}) {
            data.addProperty(key, str(me, key));
        }
        data.addProperty("headImgPath", url(str(me, "headImgPath")));
        data.addProperty("userState", reviewedState(me));
        data.addProperty("payAmount", yuan(filter(donations, d -> str(d, "uid").equals(str(me, "uid"))).stream().mapToLong(d -> num(d, "amount")).sum()));
        return data;
    }

    private JsonObject uploadAvatar(BackendServer.Request request, JsonObject me) {
        List<String> saved = save(request, "file");
        if (saved.isEmpty()) {
            throw refuse("10005", "请选择头像");
        }
        me.addProperty("headImgPath", saved.get(0));
        JsonObject data = new JsonObject();
        data.addProperty("headImgPath", url(saved.get(0)));
        return ok(data);
    }

    private JsonObject editNickName(JsonObject in, JsonObject me) {
        me.addProperty("nickName", required(in, "nickName"));
        return ok(null);
    }

    private JsonObject authentication(JsonObject me) {
        JsonObject data = new JsonObject();
        data.addProperty("userState", reviewedState(me));
        for (String key : new String[]{"realName", "sex", "cardNo", "email", "address", "linkPhone", "area", "auditOpinion"}) {
            data.addProperty(key, str(me, key));
        }
        for (String key : new String[]{"cardFrontImgPath", "cardBackImgPath", "cardHandheldImgPath"}) {
            data.addProperty(key, url(str(me, key)));
        }
        return data;
    }

    private JsonObject submitAuthentication(BackendServer.Request request, JsonObject me) {
        JsonObject in = request.json;
        if ("1".equals(reviewedState(me)) || "2".equals(str(me, "userState"))) {
            throw refuse("10006", "认证信息已提交");
        }
        String linkPhone = required(in, "linkPhone");
        checkCaptcha(linkPhone, str(in, "captCha"));
        List<String> photos = save(request, "file");
        if (photos.size() < 3) {
            throw refuse("10007", "请上传身份证正反面及手持照片");
        }
        for (String key : new String[]{"realName", "sex", "cardNo", "email", "area", "address"}) {
            me.addProperty(key, required(in, key));
        }
        me.addProperty("linkPhone", linkPhone);
        me.addProperty("cardFrontImgPath", photos.get(0));
        me.addProperty("cardBackImgPath", photos.get(1));
        me.addProperty("cardHandheldImgPath", photos.get(2));
        me.addProperty("userState", "2");
        me.addProperty("auditOpinion", "");
        me.addProperty("reviewAt", System.currentTimeMillis() + num(config, "reviewMillis"));
        JsonObject data = new JsonObject();
        data.addProperty("userState", "2");
        return ok(data);
    }

    // ---- activities (offline) and projects (online)

    private JsonObject activity(String id) {
        return activities.stream().filter(a -> str(a, "ID").equals(id)).findFirst()
                .orElseThrow(() -> refuse("30001", "活动不存在"));
    }

    private JsonObject project(String uid) {
        return projects.stream().filter(p -> str(p, "activityUid").equals(uid)).findFirst()
                .orElseThrow(() -> refuse("30001", "项目不存在"));
    }

    private List<JsonObject> joinsOf(String activityId) {
        return filter(joins, j -> str(j, "activityId").equals(activityId));
    }

    private JsonObject joinOf(String activityId, JsonObject me) {
        return me == null ? null : joins.stream().filter(j -> str(j, "activityId").equals(activityId) && str(j, "uid").equals(str(me, "uid"))).findFirst().orElse(null);
    }

    private List<JsonObject> joinedActivities(String uid) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject join : joins) {
            if (str(join, "uid").equals(uid)) {
                activities.stream().filter(a -> str(a, "ID").equals(str(join, "activityId"))).forEach(result::add);
            }
        }
        return result;
    }

    private JsonObject company(String uid) {
        JsonObject company = users.get(uid);
        return company == null ? new JsonObject() : company;
    }

    /** An offline activity as the list cards show it. */
    private JsonObject eventItem(JsonObject a) {
        JsonObject company = company(str(a, "createUser"));
        JsonObject item = new JsonObject();
        item.addProperty("itemType", 1);
        item.addProperty("ID", str(a, "ID"));
        item.addProperty("activityId", str(a, "ID"));
        item.addProperty("activityType", "1");
        for (String key : new String[]{"title", "address", "holdDay", "state", "timeCoin"}) {
            item.addProperty(key, str(a, key));
        }
        item.addProperty("cover", url(str(a, "cover")));
        item.addProperty("imagesPath", urls(str(a, "imagesPath")));
        item.addProperty("joinNum", joinsOf(str(a, "ID")).size());
        item.addProperty("userUid", str(company, "uid"));
        item.addProperty("companyName", str(company, "companyName"));
        item.addProperty("nickName", str(company, "companyName"));
        item.addProperty("headImgPath", url(str(company, "headImgPath")));
        item.addProperty("userState", str(company, "userState"));
        return item;
    }

    private long raised(JsonObject p) {
        return filter(donations, d -> str(d, "activityUid").equals(str(p, "activityUid"))).stream().mapToLong(d -> num(d, "amount")).sum();
    }

    private long surplusDay(JsonObject p) {
        long end = num(p, "startMillis") + num(p, "raiseDays") * 24L * 3600 * 1000;
        return Math.max(0, (end - System.currentTimeMillis() + 24L * 3600 * 1000 - 1) / (24L * 3600 * 1000));
    }

    /** A fundraising project as the list cards show it. */
    private JsonObject projectItem(JsonObject p) {
        JsonObject owner = company(str(p, "userUid"));
        long raised = raised(p);
        long required = fen(p, "requireMoney");
        JsonObject item = new JsonObject();
        item.addProperty("itemType", 0);
        item.addProperty("activityType", "0");
        item.addProperty("ID", str(p, "activityUid"));
        item.addProperty("activityUid", str(p, "activityUid"));
        item.addProperty("title", str(p, "title"));
        item.addProperty("cover", url(str(p, "cover")));
        item.addProperty("createTime", str(p, "createTime"));
        item.addProperty("state", str(p, "state"));
        item.addProperty("raised", yuan(raised));
        item.addProperty("surplusDay", surplusDay(p));
        item.addProperty("raisePercent", required == 0 ? 0 : (int) (raised * 100 / required));
        item.addProperty("requirement", str(p, "requirement"));
        item.addProperty("address", str(owner, "address"));
        item.addProperty("nickName", str(owner, "nickName"));
        item.addProperty("headImgPath", url(str(owner, "headImgPath")));
        item.addProperty("userState", str(owner, "userState"));
        item.addProperty("userUid", str(owner, "uid"));
        return item;
    }

    private List<JsonObject> published() {
        return filter(projects, p -> "1".equals(str(p, "box")));
    }

    private JsonObject homeTop() {
        JsonObject data = new JsonObject();
        JsonArray adverts = new JsonArray();
        for (JsonElement advert : config.getAsJsonArray("adverts")) {
            JsonObject item = new JsonObject();
            item.addProperty("imagesPath", url(advert.getAsString()));
            adverts.add(item);
        }
        data.add("sysAdvertList", adverts);
        JsonArray special = new JsonArray();
        for (JsonObject a : filter(activities, a -> "1".equals(str(a, "addSign")))) {
            JsonObject item = new JsonObject();
            item.addProperty("cover", url(str(a, "cover")));
            special.add(item);
        }
        data.add("actSpecial", special);
        return ok(data);
    }

    private JsonObject homeList(JsonObject in) {
        List<JsonObject> items = new ArrayList<>();
        published().forEach(p -> items.add(projectItem(p)));
        activities.forEach(a -> items.add(eventItem(a)));
        Map<String, String> created = new HashMap<>();
        projects.forEach(p -> created.put(str(p, "activityUid"), str(p, "createTime")));
        activities.forEach(a -> created.put(str(a, "ID"), str(a, "createTime")));
        items.sort(Comparator.comparing((JsonObject i) -> created.get(str(i, "ID"))).reversed());
        return ok(page(in, items));
    }

    private JsonObject exploreTop(JsonObject in) {
        JsonObject comm = in.getAsJsonObject("comm");
        String city = comm == null ? "" : str(comm, "city");
        JsonObject weather = config.getAsJsonObject("weather");
        JsonObject data = new JsonObject();
        data.addProperty("cover", url(str(config, "exploreCover")));
        data.addProperty("city", city);
        data.addProperty("weather", weather.has(city) ? weather.get(city).getAsString() : "");
        return ok(data);
    }

    private JsonObject exploreList(JsonObject in) {
        String box = str(in, "box");
        String addSign = str(in, "addSign");
        return ok(page(in, filter(activities, a -> str(a, "state").equals(box) && ("0".equals(addSign) ? "1".equals(str(a, "addSign")) : true))
                .stream().map(this::eventItem).collect(Collectors.toList())));
    }

    private JsonObject ranking(JsonObject in, boolean companies) {
        List<JsonObject> ranked = users.values().stream()
                .filter(u -> companies == !str(u, "companyName").isEmpty())
                .sorted(Comparator.comparingLong((JsonObject u) -> num(u, "totalTimeMinute")).reversed().thenComparing(u -> str(u, "uid")))
                .map(this::rankItem).collect(Collectors.toList());
        return ok(page(in, ranked));
    }

    private JsonObject rankItem(JsonObject u) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"nickName", "companyName", "vipLevel", "totalTimeMinute", "userState", "uid"}) {
            item.addProperty(key, str(u, key));
        }
        item.addProperty("userUid", str(u, "uid"));
        item.addProperty("headImgPath", url(str(u, "headImgPath")));
        return item;
    }

    private JsonObject myLeaderBoard(JsonObject me) {
        List<JsonObject> persons = users.values().stream().filter(u -> str(u, "companyName").isEmpty())
                .sorted(Comparator.comparingLong((JsonObject u) -> num(u, "totalTimeMinute")).reversed().thenComparing(u -> str(u, "uid")))
                .collect(Collectors.toList());
        JsonObject user = rankItem(me);
        user.addProperty("rand", persons.indexOf(me) + 1);
        JsonObject data = new JsonObject();
        data.add("user", user);
        return ok(data);
    }

    private JsonObject otherUserInfo(JsonObject in) {
        JsonObject u = users.get(required(in, "userUid"));
        if (u == null) {
            throw refuse("10004", "用户不存在");
        }
        JsonObject data = rankItem(u);
        data.addProperty("num", joinedActivities(str(u, "uid")).size());
        data.addProperty("donateNum", filter(donations, d -> str(d, "uid").equals(str(u, "uid"))).size());
        return ok(data);
    }

    private JsonObject otherUserActivitiesByBox(JsonObject in) {
        String uid = str(in, "userUid");
        List<JsonObject> items = "1".equals(str(in, "box"))
                ? filter(published(), p -> str(p, "userUid").equals(uid)).stream().map(this::projectItem).collect(Collectors.toList())
                : joinedActivities(uid).stream().map(this::eventItem).collect(Collectors.toList());
        JsonObject data = new JsonObject();
        data.add("pagedResult", page(in, items));
        return ok(data);
    }

    private JsonObject companyTop(JsonObject in, JsonObject me) {
        JsonObject company = users.get(required(in, "userUid"));
        if (company == null) {
            throw refuse("10004", "企业不存在");
        }
        List<JsonObject> own = filter(activities, a -> str(a, "createUser").equals(str(company, "uid")));
        JsonObject top = rankItem(company);
        top.addProperty("address", str(company, "address"));
        top.addProperty("joinNum", own.stream().mapToInt(a -> joinsOf(str(a, "ID")).size()).sum());
        top.addProperty("count", yuan(filter(donations, d -> str(d, "uid").equals(str(company, "uid"))).stream().mapToLong(d -> num(d, "amount")).sum()));
        top.addProperty("isAttention", followed(me, "company", str(company, "uid")) ? 1 : 0);
        JsonObject data = new JsonObject();
        data.add("userCompany", top);
        return ok(data);
    }

    private boolean followed(JsonObject me, String kind, String target) {
        return me != null && follows.stream().anyMatch(f -> str(f, "uid").equals(str(me, "uid")) && str(f, "kind").equals(kind) && str(f, "target").equals(target));
    }

    private JsonObject toggleFollow(JsonObject me, String kind, String target) {
        if (followed(me, kind, target)) {
            follows.removeIf(f -> str(f, "uid").equals(str(me, "uid")) && str(f, "kind").equals(kind) && str(f, "target").equals(target));
        } else {
            JsonObject follow = new JsonObject();
            follow.addProperty("uid", str(me, "uid"));
            follow.addProperty("kind", kind);
            follow.addProperty("target", target);
            follows.add(follow);
        }
        JsonObject data = new JsonObject();
        data.addProperty("isAttention", followed(me, kind, target));
        return ok(data);
    }

    private JsonObject followCompany(JsonObject in, JsonObject me) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject a : activities) {
            if (followed(me, "company", str(a, "createUser"))) {
                items.add(eventItem(a));
            }
        }
        return ok(page(in, items));
    }

    private JsonObject myFollow(JsonObject in, JsonObject me) {
        List<JsonObject> items = new ArrayList<>();
        if ("2".equals(str(in, "box"))) {
            users.values().stream().filter(u -> followed(me, "company", str(u, "uid"))).forEach(u -> items.add(rankItem(u)));
        } else {
            projects.stream().filter(p -> followed(me, "project", str(p, "activityUid"))).forEach(p -> items.add(projectItem(p)));
            activities.stream().filter(a -> followed(me, "activity", str(a, "ID"))).forEach(a -> items.add(eventItem(a)));
        }
        return ok(page(in, items));
    }

    private JsonObject activityDetails(JsonObject in, JsonObject me) {
        JsonObject a = activity(required(in, "activityId"));
        JsonObject company = company(str(a, "createUser"));
        JsonObject act = new JsonObject();
        for (String key : new String[]{"longitude", "latitude", "address", "createUser", "title", "introduction", "timeCoin", "totalTime", "collectNum", "holdDay", "startTime", "endTime", "state", "content"}) {
            act.addProperty(key, str(a, key));
        }
        act.addProperty("cover", url(str(a, "cover")));
        act.addProperty("userState", str(company, "userState"));
        act.addProperty("headImage", url(str(company, "headImgPath")));
        act.addProperty("companyName", str(company, "companyName"));
        act.addProperty("vipLev", str(company, "vipLevel"));
        JsonObject data = new JsonObject();
        data.add("activity", act);
        data.addProperty("shareUrl", baseUrl + "/share/activity/" + str(a, "ID"));
        data.addProperty("state", buttonState(a, joinOf(str(a, "ID"), me)));
        data.addProperty("realName", me == null ? "" : str(me, "realName"));
        data.addProperty("linkPhone", me == null ? "" : str(me, "linkPhone"));
        data.addProperty("isAttent", followed(me, "activity", str(a, "ID")));
        return ok(data);
    }

    /**
     * The details button: 2 sign up, 3 ongoing, 4 ended, 5 full, 6 signed up (cancel), 7 check
     * in, 8 end the check-in.
     */
    private int buttonState(JsonObject a, JsonObject join) {
        String state = str(a, "state");
        if ("3".equals(state) || "4".equals(state)) {
            return 4;
        }
        if (join != null) {
            if ("2".equals(state)) {
                return "signedOut".equals(str(join, "sign")) ? 4 : "signedIn".equals(str(join, "sign")) ? 8 : 7;
            }
            return 6;
        }
        if ("2".equals(state)) {
            return 3;
        }
        return joinsOf(str(a, "ID")).size() >= num(a, "collectNum") ? 5 : 2;
    }

    private JsonObject applyActivity(JsonObject in, JsonObject me) {
        JsonObject a = activity(required(in, "activityId"));
        JsonObject join = joinOf(str(a, "ID"), me);
        if (join != null) {
            if (!"1".equals(str(a, "state")) && !"0".equals(str(a, "state"))) {
                throw refuse("30004", "活动已开始，不能取消");
            }
            joins.remove(join);
            return ok(null);
        }
        int button = buttonState(a, null);
        if (button != 2) {
            throw refuse("30003", button == 5 ? "报名人数已满" : "活动不在报名中");
        }
        String realName = str(in, "realName");
        String linkPhone = str(in, "linkPhone");
        if (!"1".equals(reviewedState(me)) && (realName.isEmpty() || linkPhone.isEmpty())) {
            throw refuse("30005", "请填写姓名和联系电话");
        }
        join = new JsonObject();
        join.addProperty("activityId", str(a, "ID"));
        join.addProperty("uid", str(me, "uid"));
        join.addProperty("realName", realName.isEmpty() ? str(me, "realName") : realName);
        join.addProperty("linkPhone", linkPhone.isEmpty() ? str(me, "linkPhone") : linkPhone);
        joins.add(join);
        return ok(null);
    }

    private JsonObject checkIn(JsonObject in, JsonObject me) {
        JsonObject a = activity(required(in, "activityId"));
        JsonObject join = joinOf(str(a, "ID"), me);
        String signType = str(in, "signType");
        int button = buttonState(a, join);
        if (join == null || String.valueOf(button).equals(signType) == false) {
            throw refuse("30006", "7".equals(signType) ? "当前不能签到" : "当前不能结束打卡");
        }
        if ("7".equals(signType)) {
            join.addProperty("sign", "signedIn");
            join.addProperty("signInMillis", System.currentTimeMillis());
        } else {
            join.addProperty("sign", "signedOut");
            long minutes = Math.max(1, (System.currentTimeMillis() - join.get("signInMillis").getAsLong()) / 60000);
            me.addProperty("totalTimeMinute", num(me, "totalTimeMinute") + minutes);
            me.addProperty("totalCoin", num(me, "totalCoin") + num(a, "timeCoin"));
        }
        return ok(null);
    }

    private JsonObject commentActivity(JsonObject in, JsonObject me) {
        JsonObject a = activity(required(in, "activityId"));
        JsonObject comment = new JsonObject();
        comment.addProperty("ID", String.valueOf(nextId++));
        comment.addProperty("activityId", str(a, "ID"));
        comment.addProperty("uid", str(me, "uid"));
        comment.addProperty("content", required(in, "content"));
        comment.addProperty("createTime", now());
        comment.add("likes", new JsonArray());
        comments.add(0, comment);
        return ok(null);
    }

    private JsonObject activityComments(JsonObject in, JsonObject me) {
        String id = activity(required(in, "activityId")).get("ID").getAsString();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : filter(comments, c -> str(c, "activityId").equals(id))) {
            JsonObject author = company(str(c, "uid"));
            JsonObject item = new JsonObject();
            item.addProperty("ID", str(c, "ID"));
            item.addProperty("activityId", id);
            item.addProperty("content", str(c, "content"));
            item.addProperty("createTime", str(c, "createTime"));
            item.addProperty("headImage", url(str(author, "headImgPath")));
            item.addProperty("userName", str(author, "nickName"));
            item.addProperty("vipLev", str(author, "vipLevel"));
            item.addProperty("userState", str(author, "userState"));
            JsonArray likes = c.getAsJsonArray("likes");
            item.addProperty("point", likes.size());
            item.addProperty("isPoint", me != null && likes.contains(new JsonPrimitive(str(me, "uid"))) ? "1" : "0");
            JsonArray children = new JsonArray();
            if (c.has("reply")) {
                JsonObject child = new JsonObject();
                child.addProperty("content", str(c, "reply"));
                children.add(child);
            }
            item.add("childList", children);
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("commentPage", page(in, items));
        return ok(data);
    }

    private JsonObject likeComment(JsonObject in, JsonObject me) {
        String commentId = required(in, "commentId");
        JsonObject c = comments.stream().filter(x -> str(x, "ID").equals(commentId)).findFirst()
                .orElseThrow(() -> refuse("30001", "评论不存在"));
        JsonArray likes = c.getAsJsonArray("likes");
        JsonPrimitive uid = new JsonPrimitive(str(me, "uid"));
        if (likes.contains(uid)) {
            throw refuse("30019", "已点赞");
        }
        likes.add(uid);
        return ok(null);
    }

    private JsonObject onlineInfo(JsonObject in, JsonObject me) {
        JsonObject p = project(required(in, "activityUid"));
        JsonObject item = projectItem(p);
        long raised = raised(p);
        long required = fen(p, "requireMoney");
        item.addProperty("content", str(p, "content"));
        item.addProperty("raiseMoney", yuan(raised));
        item.addProperty("surplusMoney", yuan(Math.max(0, required - raised)));
        item.addProperty("supportNum", filter(donations, d -> str(d, "activityUid").equals(str(p, "activityUid"))).stream().map(d -> str(d, "uid")).distinct().count());
        item.addProperty("requireMoney", str(p, "requireMoney"));
        item.addProperty("serviceMoney", str(p, "serviceMoney"));
        item.addProperty("otherMoney", str(p, "otherMoney"));
        item.addProperty("imagesUrls", urls(str(p, "imagesUrls")));
        item.addProperty("comCount", filter(donations, d -> str(d, "activityUid").equals(str(p, "activityUid")) && !str(d, "content").isEmpty()).size());
        JsonObject data = new JsonObject();
        data.add("actNormal", item);
        data.addProperty("isAttention", followed(me, "project", str(p, "activityUid")));
        data.addProperty("shareUrl", baseUrl + "/share/project/" + str(p, "activityUid"));
        return ok(data);
    }

    private JsonObject onlineComments(JsonObject in) {
        String uid = project(required(in, "activityUid")).get("activityUid").getAsString();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject d : filter(donations, d -> str(d, "activityUid").equals(uid))) {
            JsonObject donor = company(str(d, "uid"));
            JsonObject item = new JsonObject();
            item.addProperty("nickName", str(donor, "nickName"));
            item.addProperty("headImgPath", url(str(donor, "headImgPath")));
            item.addProperty("userState", str(donor, "userState"));
            item.addProperty("payAmount", yuan(num(d, "amount")));
            item.addProperty("createTime", str(d, "createTime"));
            item.addProperty("content", str(d, "content"));
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("commentPage", page(in, items));
        return ok(data);
    }

    private JsonObject norInfo(JsonObject in) {
        JsonObject p = project(required(in, "activityUid"));
        JsonObject act = new JsonObject();
        for (String key : new String[]{"title", "type", "beneficiary", "requirement", "raiseDays", "content", "requireMoney", "cardNumber", "auditOpinion"}) {
            act.addProperty(key, str(p, key));
        }
        act.addProperty("id", str(p, "id"));
        act.addProperty("cover", url(str(p, "cover")));
        act.addProperty("imagesUrls", urls(str(p, "imagesUrls")));
        JsonObject card = bankCards.stream().filter(c -> str(c, "cardNumber").equals(str(p, "cardNumber"))).findFirst().orElse(new JsonObject());
        act.addProperty("bankName", str(card, "bankName"));
        JsonObject data = new JsonObject();
        data.add("actNormal", act);
        return ok(data);
    }

    /** A new project goes to review (box 2); a rejected one (box 3) may be edited and resubmitted. */
    private JsonObject saveProject(BackendServer.Request request, JsonObject me, JsonObject update) {
        JsonObject form = update != null ? update : innerJson(request.json, "activity");
        JsonObject p;
        if (update != null) {
            p = project(required(form, "activityUid"));
            if (!str(p, "userUid").equals(str(me, "uid")) || !"3".equals(str(p, "box"))) {
                throw refuse("30007", "只能修改未通过审核的项目");
            }
        } else {
            p = new JsonObject();
            p.addProperty("id", String.valueOf(nextId));
            p.addProperty("activityUid", "p" + (nextId++));
            p.addProperty("userUid", str(me, "uid"));
            p.addProperty("state", "1");
            p.addProperty("serviceMoney", 0);
            p.addProperty("otherMoney", 0);
        }
        String cardNumber = required(form, "cardNumber");
        if (cardsOf(me).stream().noneMatch(c -> str(c, "cardNumber").equals(cardNumber))) {
            throw refuse("30008", "银行卡不存在");
        }
        long days = num(form, "raiseDays");
        if (days < 1 || days > 30) {
            throw refuse("30009", "筹款天数应为1至30天");
        }
        for (String key : new String[]{"type", "title", "requirement", "beneficiary", "content"}) {
            p.addProperty(key, required(form, key));
        }
        // The app sends the target in fen; it is kept and shown in yuan.
        p.addProperty("requireMoney", yuan(Long.parseLong(required(form, "requireMoney"))));
        p.addProperty("raiseDays", days);
        p.addProperty("cardNumber", cardNumber);
        List<String> cover = save(request, "coverFile");
        List<String> images = save(request, "imageFiles");
        if (!cover.isEmpty()) {
            p.addProperty("cover", cover.get(0));
        }
        if (!images.isEmpty()) {
            p.addProperty("imagesUrls", String.join("@", images));
        }
        if (str(p, "cover").isEmpty()) {
            throw refuse("30010", "请上传封面");
        }
        p.addProperty("box", "2");
        p.addProperty("auditOpinion", "");
        p.addProperty("createTime", now());
        p.addProperty("startMillis", System.currentTimeMillis());
        if (update == null) {
            projects.add(0, p);
        }
        return ok(null);
    }

    private JsonObject myVolunteer(JsonObject in, JsonObject me) {
        String box = required(in, "box");
        JsonObject list = page(in, filter(projects, p -> str(p, "userUid").equals(str(me, "uid")) && str(p, "box").equals(box))
                .stream().map(this::projectItem).collect(Collectors.toList()));
        JsonObject data = new JsonObject();
        data.add("actNormalList", list);
        return ok(data);
    }

    private JsonObject myDonate(JsonObject in, JsonObject me) {
        Map<String, Long> perProject = new java.util.LinkedHashMap<>();
        for (JsonObject d : filter(donations, d -> str(d, "uid").equals(str(me, "uid")))) {
            perProject.merge(str(d, "activityUid"), num(d, "amount"), Long::sum);
        }
        List<JsonObject> items = new ArrayList<>();
        for (Map.Entry<String, Long> entry : perProject.entrySet()) {
            JsonObject p = project(entry.getKey());
            JsonObject item = new JsonObject();
            item.addProperty("activityUid", entry.getKey());
            item.addProperty("title", str(p, "title"));
            item.addProperty("cover", url(str(p, "cover")));
            item.addProperty("payAmount", yuan(entry.getValue()));
            items.add(item);
        }
        return ok(page(in, items));
    }

    /** An order for the pay SDK; the money counts once the payment provider confirms it (payNotify). */
    private JsonObject pay(String method, JsonObject in, JsonObject me) {
        JsonObject flow = innerJson(in, "raiseFlow");
        JsonObject p = project(required(flow, "activityUid"));
        if (!"1".equals(str(p, "state")) || !"1".equals(str(p, "box"))) {
            throw refuse("30011", "项目已结束");
        }
        long amount = num(flow, "orderAmount");
        if (amount <= 0) {
            throw refuse("30012", "请输入捐助金额");
        }
        JsonObject order = new JsonObject();
        String orderId = "o" + (nextId++);
        order.addProperty("orderId", orderId);
        order.addProperty("uid", str(me, "uid"));
        order.addProperty("activityUid", str(p, "activityUid"));
        order.addProperty("amount", amount);
        order.addProperty("content", str(flow, "content"));
        order.addProperty("payType", str(flow, "payType"));
        order.addProperty("paid", false);
        orders.add(order);
        JsonObject data = new JsonObject();
        if ("payWithWeChat".equals(method)) {
            order.addProperty("prepayId", "wx" + orderId);
            // WeChat Pay's app payment takes appid, partnerid, prepayid, package, noncestr,
            // timestamp and sign, where sign is computed over the sorted fields with the merchant
            // key and prepayid comes from WeChat's unified order. Here appid and package are left
            // out, the prepay id is made from the order id, and sign is a hex hash of order id and
            // amount.
            JsonObject info = new JsonObject();
            info.addProperty("partnerid", str(config, "wxPartnerId"));
            info.addProperty("prepayid", str(order, "prepayId"));
            info.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            info.addProperty("timestamp", System.currentTimeMillis() / 1000);
            info.addProperty("sign", Integer.toHexString((orderId + amount).hashCode()));
            data.add("orderInfo", info);
        } else {
            // Alipay's app order string carries app_id, method, charset, sign_type, timestamp,
            // version and a biz_content JSON holding out_trade_no, total_amount and subject, plus
            // a sign. Here those three fields stand at the top level, with no sign.
            data.addProperty("orderInfo", "out_trade_no=" + orderId + "&total_amount=" + yuan(amount) + "&subject=" + str(p, "title"));
        }
        return ok(data);
    }

    /**
     * The payment provider's notice that an order (by its id, or WeChat's prepay id) is paid: it
     * becomes a donation, once.
     */
    private JsonObject payNotify(JsonObject in) {
        String id = required(in, "orderId");
        JsonObject order = orders.stream().filter(o -> str(o, "orderId").equals(id) || str(o, "prepayId").equals(id)).findFirst()
                .orElseThrow(() -> refuse("30029", "订单不存在"));
        if (!order.get("paid").getAsBoolean()) {
            order.addProperty("paid", true);
            JsonObject donation = new JsonObject();
            for (String key : new String[]{"uid", "activityUid", "amount", "payType", "content"}) {
                donation.add(key, order.get(key));
            }
            donation.addProperty("createTime", now());
            donations.add(donation);
        }
        return ok(null);
    }

    // ---- bank cards

    private List<JsonObject> cardsOf(JsonObject me) {
        return filter(bankCards, c -> str(c, "uid").equals(str(me, "uid")));
    }

    private JsonObject addBankCard(JsonObject in, JsonObject me) {
        JsonObject card = innerJson(in, "bankCard");
        String number = required(card, "cardNumber");
        if (!number.matches("\\d{12,19}")) {
            throw refuse("30013", "银行卡号格式不正确");
        }
        if (bankCards.stream().anyMatch(c -> str(c, "cardNumber").equals(number))) {
            throw refuse("30014", "该银行卡已绑定");
        }
        JsonObject stored = new JsonObject();
        stored.addProperty("uid", str(me, "uid"));
        stored.addProperty("holdName", required(card, "holdName"));
        stored.addProperty("cardNumber", number);
        stored.addProperty("bankName", required(card, "bankName"));
        stored.addProperty("bankIcon", url(str(config, "bankIcon")));
        stored.addProperty("backGround", "#3872FF");
        bankCards.add(stored);
        return ok(null);
    }

    private JsonObject unbindBankCard(JsonObject in, JsonObject me) {
        String number = required(in, "cardNumber");
        if (!bankCards.removeIf(c -> str(c, "uid").equals(str(me, "uid")) && str(c, "cardNumber").equals(number))) {
            throw refuse("30015", "没有可解绑的银行卡");
        }
        return ok(null);
    }

    // ---- dynamics and feedback

    private JsonObject dynamicList(JsonObject in, JsonObject me) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject d : dynamics) {
            JsonObject author = company(str(d, "uid"));
            JsonArray likes = d.getAsJsonArray("likes");
            JsonObject item = new JsonObject();
            item.addProperty("ID", d.get("ID").getAsInt());
            item.addProperty("userUid", str(author, "uid"));
            item.addProperty("nickName", str(author, "nickName").isEmpty() ? str(author, "companyName") : str(author, "nickName"));
            item.addProperty("headImgPath", url(str(author, "headImgPath")));
            item.addProperty("userState", str(author, "userState"));
            item.addProperty("sendTime", str(d, "sendTime"));
            item.addProperty("dynamicContent", str(d, "content"));
            item.addProperty("address", str(d, "address"));
            item.addProperty("imagesPath", urls(str(d, "imagesPath")));
            item.addProperty("point", likes.size());
            item.addProperty("isPoint", me != null && likes.contains(new JsonPrimitive(str(me, "uid"))));
            JsonArray commentList = new JsonArray();
            JsonArray comments = d.getAsJsonArray("comments");
            for (int i = comments.size() - 1; i >= 0; i--) { // newest first
                JsonObject comment = comments.get(i).getAsJsonObject();
                JsonObject copy = new JsonObject();
                copy.addProperty("nickName", str(company(str(comment, "uid")), "nickName"));
                copy.addProperty("content", str(comment, "content"));
                copy.addProperty("createTime", str(comment, "createTime"));
                commentList.add(copy);
            }
            item.add("comment", commentList);
            items.add(item);
        }
        return ok(page(in, items));
    }

    private JsonObject dynamic(String id) {
        return dynamics.stream().filter(d -> str(d, "ID").equals(id)).findFirst()
                .orElseThrow(() -> refuse("30001", "动态不存在"));
    }

    private JsonObject publishDynamic(BackendServer.Request request, JsonObject me) {
        String content = str(request.json, "content").trim();
        if (content.isEmpty() && request.files.getOrDefault("file", new ArrayList<>()).isEmpty()) {
            throw refuse("10009", "内容不能为空");
        }
        JsonObject d = new JsonObject();
        d.addProperty("ID", nextId++);
        d.addProperty("uid", str(me, "uid"));
        d.addProperty("content", content);
        d.addProperty("address", str(request.json, "address"));
        d.addProperty("imagesPath", String.join("@", save(request, "file")));
        d.addProperty("sendTime", now());
        d.add("likes", new JsonArray());
        d.add("comments", new JsonArray());
        dynamics.add(0, d);
        return ok(null);
    }

    private JsonObject likeDynamic(JsonObject in, JsonObject me) {
        JsonArray likes = dynamic(required(in, "dynamicId")).getAsJsonArray("likes");
        JsonPrimitive uid = new JsonPrimitive(str(me, "uid"));
        if (likes.contains(uid)) {
            throw refuse("30019", "已点赞");
        }
        likes.add(uid);
        return ok(null);
    }

    private JsonObject commentDynamic(JsonObject in, JsonObject me) {
        JsonObject d = dynamic(required(in, "dynamicId"));
        JsonObject comment = new JsonObject();
        comment.addProperty("uid", str(me, "uid"));
        comment.addProperty("content", required(in, "content"));
        comment.addProperty("createTime", now());
        d.getAsJsonArray("comments").add(comment);
        return ok(null);
    }

    private JsonObject submitFeedback(JsonObject in, JsonObject me) {
        JsonObject item = new JsonObject();
        item.addProperty("uid", str(me, "uid"));
        item.addProperty("itemType", 1);
        item.addProperty("content", required(in, "content"));
        feedback.add(item);
        return ok(null);
    }

    // ---- friends, groups, applications and QR codes

    void setChat(ChatServer chat) {
        this.chat = chat;
    }

    /** The user a login token belongs to, or null. */
    public synchronized String uidOf(String token) {
        return sessions.get(token);
    }

    private static String pairKey(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    synchronized boolean areFriends(String a, String b) {
        return friendships.contains(pairKey(a, b));
    }

    synchronized List<String> membersOf(String groupId) {
        JsonObject group = groups.get(groupId);
        List<String> members = new ArrayList<>();
        if (group != null) {
            group.getAsJsonArray("members").forEach(m -> members.add(m.getAsString()));
        }
        return members;
    }

    private JsonObject memberGroup(String groupId, JsonObject me) {
        if (!membersOf(groupId).contains(str(me, "uid"))) {
            throw refuse("30020", "不是该群成员");
        }
        return groups.get(groupId);
    }

    private void push(String uid, JsonObject message) {
        if (chat != null) {
            chat.push(uid, message);
        }
    }

    private void pushRefresh(String uid) {
        JsonObject message = new JsonObject();
        message.addProperty("cmd", "friends");
        push(uid, message);
    }

    private JsonObject userInfo(JsonObject in, JsonObject me) {
        JsonObject u = users.get(required(in, "userUid"));
        if (u == null) {
            throw refuse("10004", "用户不存在");
        }
        String uid = str(u, "uid");
        JsonObject user = new JsonObject();
        user.addProperty("id", uid);
        user.addProperty("nick", str(u, "nickName"));
        user.addProperty("userName", str(u, "userName"));
        user.addProperty("avatar", url(str(u, "headImgPath")));
        user.addProperty("userState", reviewedState(u));
        user.addProperty("vipLevel", str(u, "vipLevel"));
        user.addProperty("totalTimeMinute", str(u, "totalTimeMinute"));
        user.addProperty("activityNum", String.valueOf(joinedActivities(uid).size()));
        user.addProperty("donateNum", String.valueOf(filter(donations, d -> str(d, "uid").equals(uid)).size()));
        user.addProperty("sex", str(u, "sex"));
        user.addProperty("area", str(u, "area"));
        JsonObject data = new JsonObject();
        data.addProperty("isFriend", areFriends(str(me, "uid"), uid));
        data.add("user", user);
        return ok(data);
    }

    private JsonObject deleteFriend(JsonObject in, JsonObject me) {
        String other = required(in, "userUid");
        if (!friendships.remove(pairKey(str(me, "uid"), other))) {
            throw refuse("30021", "对方不是您的好友");
        }
        pushRefresh(other);
        return ok(null);
    }

    /** A PNG of the QR code of "hellotime://" + path, made once and served under /files/. */
    private JsonObject qrCode(String path) {
        String name = "qr_" + path.replace('/', '_') + ".png";
        File file = new File(uploadDir, name);
        if (!file.isFile()) {
            try {
                com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter()
                        .encode("hellotime://" + path, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
                java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(240, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 240; x++) {
                    for (int y = 0; y < 240; y++) {
                        image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                    }
                }
                javax.imageio.ImageIO.write(image, "png", file);
            } catch (com.google.zxing.WriterException | IOException e) {
                throw refuse("50002", "二维码生成失败");
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("qrCode", url(name));
        return ok(data);
    }

    private JsonObject resolveQr(JsonObject in, JsonObject me) {
        String text = required(in, "text");
        String prefix = "hellotime://";
        String path = text.startsWith(prefix) ? text.substring(prefix.length()) : "";
        JsonObject data = new JsonObject();
        if (path.startsWith("user/") && users.containsKey(path.substring(5))) {
            JsonObject user = new JsonObject();
            user.addProperty("id", path.substring(5));
            data.addProperty("qrType", "2");
            data.addProperty("isFriend", areFriends(str(me, "uid"), path.substring(5)));
            data.add("user", user);
        } else if (path.startsWith("group/") && groups.containsKey(path.substring(6))) {
            JsonObject group = new JsonObject();
            group.addProperty("guid", path.substring(6));
            group.addProperty("groupName", str(groups.get(path.substring(6)), "name"));
            data.addProperty("qrType", "1");
            data.addProperty("isJoin", membersOf(path.substring(6)).contains(str(me, "uid")));
            data.add("group", group);
        } else {
            throw refuse("30022", "无法识别的二维码");
        }
        return ok(data);
    }

    private JsonObject searchFriends(JsonObject in, JsonObject me) {
        String keyword = required(in, "keyword");
        JsonArray found = new JsonArray();
        for (JsonObject u : users.values()) {
            if (str(u, "nickName").contains(keyword) || str(u, "userName").equals(keyword)) {
                found.add(searchItem(str(u, "uid"), str(u, "nickName"), str(u, "headImgPath"),
                        areFriends(str(me, "uid"), str(u, "uid")), 2));
            }
        }
        for (JsonObject g : groups.values()) {
            if (str(g, "name").contains(keyword)) {
                found.add(searchItem(str(g, "groupId"), str(g, "name"), str(g, "avatar"),
                        membersOf(str(g, "groupId")).contains(str(me, "uid")), 1));
            }
        }
        return ok(found);
    }

    private JsonObject searchItem(String uid, String name, String avatar, boolean added, int type) {
        JsonObject item = new JsonObject();
        item.addProperty("uid", uid);
        item.addProperty("name", name);
        item.addProperty("avatar", url(avatar));
        item.addProperty("isAdded", added ? "1" : "0");
        item.addProperty("type", type);
        return item;
    }

    private JsonObject groupInfo(JsonObject in) {
        JsonObject g = groups.get(required(in, "groupId"));
        if (g == null) {
            throw refuse("30023", "群不存在");
        }
        JsonObject group = new JsonObject();
        group.addProperty("groupName", str(g, "name"));
        group.addProperty("adminName", str(users.get(str(g, "adminUid")), "nickName"));
        group.addProperty("peopleNum", String.valueOf(membersOf(str(g, "groupId")).size()));
        group.addProperty("avatar", url(str(g, "avatar")));
        JsonObject data = new JsonObject();
        data.add("group", group);
        return ok(data);
    }

    private JsonObject apply(JsonObject in, JsonObject me) {
        String uid = str(me, "uid");
        String target = required(in, "targetId");
        int type = (int) num(in, "type");
        String recipient;
        String toNick;
        String toAvatar;
        if (type == 2) {
            if (!users.containsKey(target)) {
                throw refuse("10004", "用户不存在");
            }
            if (target.equals(uid)) {
                throw refuse("30024", "无法添加自己为好友");
            }
            if (areFriends(uid, target)) {
                throw refuse("30025", "对方已是您的好友");
            }
            recipient = target;
            toNick = str(users.get(target), "nickName");
            toAvatar = str(users.get(target), "headImgPath");
        } else {
            JsonObject group = groups.get(target);
            if (group == null) {
                throw refuse("30023", "群不存在");
            }
            if (membersOf(target).contains(uid)) {
                throw refuse("30026", "您已在该群中");
            }
            recipient = str(group, "adminUid");
            toNick = str(group, "name");
            toAvatar = str(group, "avatar");
        }
        JsonObject record = new JsonObject();
        record.addProperty("applyUid", "a" + (nextId++));
        record.addProperty("fromUid", uid);
        record.addProperty("toUid", target);
        record.addProperty("fromNick", str(me, "nickName"));
        record.addProperty("toNick", toNick);
        record.addProperty("fromAvatar", url(str(me, "headImgPath")));
        record.addProperty("toAvatar", url(toAvatar));
        record.addProperty("content", str(in, "content"));
        record.addProperty("type", type);
        record.addProperty("status", 3);
        applications.add(record);
        JsonObject message = new JsonObject();
        message.addProperty("cmd", "apply");
        message.add("record", record.deepCopy());
        push(recipient, message);
        return ok(null);
    }

    private String recipientOf(JsonObject record) {
        return num(record, "type") == 2 ? str(record, "toUid") : str(groups.get(str(record, "toUid")), "adminUid");
    }

    private JsonObject handleApply(JsonObject in, JsonObject me) {
        String applyUid = required(in, "applyUid");
        JsonObject record = applications.stream().filter(a -> str(a, "applyUid").equals(applyUid)).findFirst().orElse(null);
        if (record == null || !recipientOf(record).equals(str(me, "uid"))) {
            throw refuse("30027", "申请不存在");
        }
        if (num(record, "status") != 3) {
            throw refuse("22021", "该申请已处理");
        }
        record.addProperty("status", 1);
        String from = str(record, "fromUid");
        if (num(record, "type") == 2) {
            friendships.add(pairKey(from, str(me, "uid")));
        } else {
            groups.get(str(record, "toUid")).getAsJsonArray("members").add(from);
        }
        pushRefresh(from);
        return ok(null);
    }

    private JsonObject quitGroup(JsonObject in, JsonObject me) {
        JsonObject group = memberGroup(required(in, "groupId"), me);
        removeMember(group, str(me, "uid"));
        if (group.getAsJsonArray("members").size() == 0) {
            groups.remove(str(group, "groupId"));
        } else if (str(group, "adminUid").equals(str(me, "uid"))) {
            group.addProperty("adminUid", group.getAsJsonArray("members").get(0).getAsString());
        }
        membersOf(str(group, "groupId")).forEach(this::pushRefresh);
        return ok(null);
    }

    private JsonObject removeGroupMembers(JsonObject in, JsonObject me) {
        JsonObject group = memberGroup(required(in, "groupId"), me);
        if (!str(group, "adminUid").equals(str(me, "uid"))) {
            throw refuse("30028", "只有群主可以删除群成员");
        }
        JsonArray userIds = in.getAsJsonArray("userIds");
        for (JsonElement id : userIds) {
            if (!id.getAsString().equals(str(me, "uid")) && removeMember(group, id.getAsString())) {
                JsonObject message = new JsonObject();
                message.addProperty("cmd", "group");
                message.addProperty("groupId", str(group, "groupId"));
                message.addProperty("command", 41);
                push(id.getAsString(), message);
            }
        }
        return ok(null);
    }

    private static boolean removeMember(JsonObject group, String uid) {
        JsonArray members = group.getAsJsonArray("members");
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getAsString().equals(uid)) {
                members.remove(i);
                return true;
            }
        }
        return false;
    }

    private JsonObject uploadChatImage(BackendServer.Request request, JsonObject me) {
        List<String> saved = save(request, "file");
        if (saved.isEmpty()) {
            throw refuse("10005", "请选择图片");
        }
        JsonObject data = new JsonObject();
        data.addProperty("verifyCode", str(request.json, "verifyCode"));
        data.addProperty("visitUrl", url(saved.get(0)));
        return ok(data);
    }

    private JsonObject friendList(JsonObject me) {
        JsonArray list = new JsonArray();
        for (String pair : friendships) {
            String[] ids = pair.split("\\|");
            String other = ids[0].equals(str(me, "uid")) ? ids[1] : ids[1].equals(str(me, "uid")) ? ids[0] : null;
            if (other != null) {
                list.add(member(other, "nickname"));
            }
        }
        return ok(list);
    }

    JsonObject member(String uid, String nickKey) {
        JsonObject u = users.get(uid);
        JsonObject item = new JsonObject();
        item.addProperty("userId", uid);
        item.addProperty(nickKey, str(u, "nickName"));
        item.addProperty("avatar", url(str(u, "headImgPath")));
        return item;
    }

    private JsonObject groupList(JsonObject me) {
        JsonArray list = new JsonArray();
        for (JsonObject g : groups.values()) {
            if (membersOf(str(g, "groupId")).contains(str(me, "uid"))) {
                JsonObject item = new JsonObject();
                item.addProperty("groupId", str(g, "groupId"));
                item.addProperty("name", str(g, "name"));
                item.addProperty("avatar", url(str(g, "avatar")));
                item.addProperty("adminUid", str(g, "adminUid"));
                JsonArray members = new JsonArray();
                membersOf(str(g, "groupId")).forEach(m -> members.add(member(m, "nickName")));
                item.add("members", members);
                list.add(item);
            }
        }
        return ok(list);
    }

    private JsonObject applyList(JsonObject me) {
        String uid = str(me, "uid");
        // the applications to me, and my own requests to join that went through
        return ok(toArray(filter(applications, a -> recipientOf(a).equals(uid)
                || str(a, "fromUid").equals(uid) && num(a, "type") == 1 && num(a, "status") == 1)));
    }

    // ---- helpers

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s.isEmpty() ? 0 : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw refuse("10008", key + " 格式不正确");
        }
    }

    private static String required(JsonObject o, String key) {
        String value = str(o, key).trim();
        if (value.isEmpty()) {
            throw refuse("10009", key + " 不能为空");
        }
        return value;
    }

    /** A nested payload that HelloTimeApi sends as a JSON string under key. */
    private static JsonObject innerJson(JsonObject in, String key) {
        String text = str(in, key);
        if (text.isEmpty()) {
            throw refuse("10009", key + " 不能为空");
        }
        return new JsonParser().parse(text).getAsJsonObject();
    }

    private static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> test) {
        return list.stream().filter(test).collect(Collectors.toList());
    }

    private static List<JsonObject> toList(List<JsonObject> list) {
        List<JsonObject> copies = new ArrayList<>();
        list.forEach(o -> copies.add(o.deepCopy()));
        return copies;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    /** One page of items: pageNumber from 1, pageSize items (10 when not given). */
    private static JsonObject page(JsonObject in, List<JsonObject> items) {
        int pageNumber = (int) Math.max(1, num(in, "pageNumber"));
        int pageSize = (int) (num(in, "pageSize") > 0 ? num(in, "pageSize") : 10);
        int from = Math.min(items.size(), (pageNumber - 1) * pageSize);
        int to = Math.min(items.size(), from + pageSize);
        JsonObject page = new JsonObject();
        page.add("dataList", toArray(items.subList(from, to)));
        page.addProperty("pageNo", pageNumber);
        page.addProperty("pageSize", pageSize);
        page.addProperty("totalCount", items.size());
        return page;
    }

    private String url(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : baseUrl + "/files/" + path;
    }

    private String urls(String paths) {
        return paths.isEmpty() ? "" : java.util.Arrays.stream(paths.split("@")).map(this::url).collect(Collectors.joining("@"));
    }

    private List<String> save(BackendServer.Request request, String field) {
        List<String> names = new ArrayList<>();
        for (BackendServer.Upload upload : request.files.getOrDefault(field, new ArrayList<>())) {
            String ext = upload.fileName.contains(".") ? upload.fileName.substring(upload.fileName.lastIndexOf('.')) : "";
            String name = UUID.randomUUID().toString().replace("-", "") + ext;
            try {
                Files.write(new File(uploadDir, name).toPath(), upload.bytes);
            } catch (IOException e) {
                throw refuse("50001", "上传失败");
            }
            names.add(name);
        }
        return names;
    }

    /** An amount kept in yuan ("19.99"), in fen. */
    private static long fen(JsonObject o, String key) {
        return str(o, key).isEmpty() ? 0 : Math.round(Double.parseDouble(str(o, key)) * 100);
    }

    private static String yuan(long fen) {
        return fen % 100 == 0 ? String.valueOf(fen / 100) : String.format(Locale.ROOT, "%.2f", fen / 100.0);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
    }
}
