// Stand-in for the app's server (the real one can't be had): the work behind every path that
// com.zenrivik.book.AppService posts to (tools/api.md). Each call answers {code, msg, data}: code 0
// is success, otherwise msg (Chinese, shown by the app) says why. Lists are paged by offset
// (start, count, newest first; comments oldest first); an empty page answers code 1 with an empty
// list, because the callers read the first item of every successful page. count 0 with lastId
// fetches one item by id.
package com.zenrivik.book.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.stream.Collectors;

import static com.zenrivik.book.server.Store.filter;
import static com.zenrivik.book.server.Store.find;
import static com.zenrivik.book.server.Store.obj;

class Api {
    private static final Comparator<JSONObject> NEWEST = Comparator.comparingInt((JSONObject o) -> o.getIntValue("id")).reversed();
    private static final Comparator<JSONObject> TOP_NEWEST =
            Comparator.comparing((JSONObject o) -> !o.getBooleanValue("isTop")).thenComparing(NEWEST);
    /** Daily tasks; the others (saygood, wenjuan, baocun) are done once. */
    private static final List<String> DAILY = java.util.Arrays.asList("qiandao", "guanggao", "fenxiang", "wenzhang", "zhishidian", "biji");
    private static final String[] TASKS = {"biji", "baocun", "zhishidian", "wenjuan", "wenzhang", "fenxiang", "saygood", "qiandao", "guanggao"};

    private final Store store;
    private Map<String, String> p;
    private Map<String, byte[]> uploads;
    private String base;

    Api(Store store) {
        this.store = store;
    }

    /** The answer to one call, or null for an unknown path. base is this server's address ending in '/'. */
    JSONObject call(String path, Map<String, String> params, Map<String, byte[]> uploads, String base) {
        this.p = params;
        this.uploads = uploads;
        this.base = base;
        switch (path) {
            case "getSystemSetting": return ok(store.settings);
            case "login": return login();
            case "loginOut": return loginOut();
            case "updateUserInfo": return updateUserInfo();
            case "upLoadAvatar": return upLoadAvatar();
            case "updateAvatarUrl": return updateAvatarUrl();
            case "upLoadFile": return saveUploads() ? ok(null, "上传成功") : fail("没有收到文件");
            case "setVipInfo": return setVipInfo();
            case "switchMoneyNum": return switchMoneyNum();
            case "getExperienceMoney": return getExperienceMoney();
            case "getFriends": return getFriends();
            case "changeAttentionInfo": return changeAttentionInfo();
            case "getTaskInfo": return user() == null ? noUser() : ok(taskJson(str("username")));
            case "updateTaskInfo": return updateTaskInfo();
            case "updateReadTaskInfo": return dailyReward("wenzhang", "阅读任务", 10, 5, "今日阅读任务已完成");
            case "updateStudyTaskInfo": return dailyReward("zhishidian", "学习任务", 20, 5, "今日学习任务已完成");
            case "getHomeData": return getHomeData();
            case "getClassNumInfo": return getClassNumInfo();
            case "getBookInfo": return getBookInfo();
            case "getPomeInfo": return getPomeInfo();
            case "getCollect": return getCollect();
            case "getNoteInfo": return getNoteInfo();
            case "getUserNoteInfo": return getUserNoteInfo();
            case "getClassNoteInfo": return getClassNoteInfo();
            case "updateNoteInfo": return updateNoteInfo();
            case "getNotice": return getNotice();
            case "addMainInfo": return addMainInfo();
            case "getTreeholeInfo": return getTreeholeInfo();
            case "addTreeholeInfo": return addTreeholeInfo();
            case "setTreeHoleNickname": return setTreeHoleNickname();
            case "updateReadNum": return updateReadNum();
            case "updatePraise": return updatePraise();
            case "updateCollect": return updateCollect();
            case "updateStateInfo": return updateStateInfo();
            case "deleteInfo": return deleteInfo();
            case "updateInformInfo": return updateInformInfo();
            case "getComment": return getComment();
            case "insertComment": return insertComment();
            case "getMessagNumInfo": return getMessagNumInfo();
            case "getCommentInfo": return page(commentMessages(str("username")), c -> commentMessage(c, str("username")));
            case "getNotificationInfo": return page(notifications(str("username")), this::notification);
            case "getSystemInfo": return page(systemMessages(str("username")),
                    m -> obj("id", m.get("id"), "username", m.get("username"), "time", m.get("time"), "content", m.get("content")));
            case "updateMessageStateInfo": return markSeen("comment", commentMessages(str("username")));
            case "updateNotificationStateInfo": return markSeen("praise", notifications(str("username")));
            case "updateSystemMessageStateInfo": return markSeen("system", systemMessages(str("username")));
            case "updateFansMessageStateInfo": return markSeen("fans", fansOf(str("username")));
            default: return null;
        }
    }

    // ---- helpers ----

    private String str(String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private int num(String key) {
        try {
            return Integer.parseInt(str(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JSONObject user() {
        return store.user(str("username"));
    }

    private static JSONObject ok(Object data) {
        return ok(data, "成功");
    }

    private static JSONObject ok(Object data, String msg) {
        return obj("code", 0, "msg", msg, "data", data);
    }

    private static JSONObject fail(String msg) {
        return obj("code", 1, "msg", msg);
    }

    private static JSONObject noUser() {
        return fail("用户不存在，请重新登录");
    }

    private static JSONObject muted() {
        return fail("你目前处于禁言状态，不能发言！");
    }

    /** The page start..start+count of rows (already in order), as JSON views; an empty page is code 1. */
    private JSONObject page(List<JSONObject> rows, Function<JSONObject, JSONObject> view) {
        int start = Math.max(0, num("start")), count = num("count");
        List<JSONObject> out = rows.stream().skip(start).limit(Math.max(0, count)).map(view).collect(Collectors.toList());
        return out.isEmpty() ? obj("code", 1, "msg", start == 0 ? "暂无数据" : "没有更多数据了", "data", new JSONArray())
                : ok(out);
    }

    private JSONObject one(JSONObject row, Function<JSONObject, JSONObject> view, String missing) {
        if (row == null) return obj("code", 1, "msg", missing, "data", new JSONArray());
        JSONArray a = new JSONArray();
        a.add(view.apply(row));
        return ok(a);
    }

    private boolean saveUploads() {
        store.files.putAll(uploads);
        return !uploads.isEmpty();
    }

    // ---- users ----

    private JSONObject login() {
        String openid = str("openid");
        if (openid.isEmpty()) return fail("登录失败，请重试");
        JSONObject u = store.userByOpenid(openid);
        if (u == null) {
            String nickname = str("nickname").isEmpty() ? "同学" + openid.substring(0, Math.min(4, openid.length())) : str("nickname");
            String avatar = str("avatar").isEmpty() ? base + "files/" + Store.DEFAULT_AVATAR : str("avatar");
            String sex = str("sex");
            u = store.addUser(openid, nickname, avatar, sex.equals("女") || sex.equals("W") || sex.equals("F") ? 'W' : 'M', num("classid"));
            store.addSystemMessage(u.getString("username"), "欢迎加入！完成每日任务可以赚取学币和经验。");
        }
        return ok(store.userJson(u), "登录成功");
    }

    private JSONObject loginOut() {
        JSONObject u = user();
        if (u == null) return noUser();
        JSONObject j = store.userJson(u);
        store.removeUser(u.getString("username"));
        return ok(j, "注销成功");
    }

    private JSONObject updateUserInfo() {
        JSONObject u = user();
        if (u == null) return noUser();
        String value = str("value");
        switch (str("type")) {
            case "nickname":
                if (value.isEmpty()) return fail("昵称不能为空");
                u.put("nickname", value);
                break;
            case "motto":
                u.put("motto", value);
                break;
            case "sex":
                if (!value.equals("M") && !value.equals("W")) return fail("性别信息有误");
                u.put("sex", value);
                break;
            case "class":
                if (!value.matches("\\d{1,2}")) return fail("年级信息有误");
                u.put("classid", Integer.parseInt(value));
                break;
            case "phone":
                if (!value.matches("1\\d{10}")) return fail("手机号格式不正确");
                for (JSONObject o : store.users.values())
                    if (o != u && value.equals(o.getString("phone"))) return fail("该手机号已绑定其他账号");
                u.put("phone", value);
                break;
            case "password":
                if (value.length() < 6) return fail("密码不能少于6位");
                u.put("password", value);
                break;
            default:
                return fail("不支持修改该信息");
        }
        return ok(store.userJson(u), "修改成功");
    }

    /** The picture arrives as <username>.png; that user's avatar then points at it. */
    private JSONObject upLoadAvatar() {
        if (!saveUploads()) return fail("没有收到头像文件");
        String name = uploads.keySet().iterator().next();
        JSONObject u = store.user(name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        if (u != null) u.put("avatar", base + "files/" + name);
        return ok(store.userJson(u), "头像上传成功");
    }

    private JSONObject updateAvatarUrl() {
        JSONObject u = user();
        if (u == null) return noUser();
        String url = str("url");
        if (url.isEmpty()) return fail("头像地址为空");
        u.put("avatar", url);
        return ok(store.userJson(u), "头像修改成功");
    }

    private JSONObject setVipInfo() {
        JSONObject u = user();
        if (u == null) return noUser();
        String perk = str("type");
        int level = num("level"), price, days;
        if (perk.equals("ad") && level >= 0 && level <= 2) {
            price = new int[]{150, 300, 500}[level];
            days = new int[]{1, 3, 7}[level];
        } else if (java.util.Arrays.asList(Store.PERKS).contains(perk) && !perk.equals("ad")) {
            price = 100;
            days = 7;
        } else {
            return fail("没有这项兑换");
        }
        if (u.getIntValue("money") < price) return fail("学币不足，兑换失败");
        String[] names = {"免广告", "通知栏学习", "悬浮窗学习", "锁屏学习", "树洞VIP"};
        store.credit(u, 1, -price, "兑换" + names[java.util.Arrays.asList(Store.PERKS).indexOf(perk)] + days + "天");
        store.addPerk(u, perk, days);
        return ok(store.userJson(u), "兑换成功");
    }

    private JSONObject switchMoneyNum() {
        JSONObject u = user();
        if (u == null) return noUser();
        int money = num("money");
        if (money <= 0) return fail("金额有误");
        JSONObject to = store.user(str("toUsername"));
        if (to == u) return ok(store.userJson(u));
        if (u.getIntValue("money") < money) return fail("学币不足，请先去做任务赚取学币");
        boolean book = num("type") == 3;
        store.credit(u, 1, -money, book ? "购买电子书" : "阅读付费文章");
        if (to != null) store.credit(to, 1, money, book ? "电子书被购买" : "文章被付费阅读");
        return ok(store.userJson(u), "支付成功");
    }

    private JSONObject getExperienceMoney() {
        String name = str("username");
        int kind = num("type");
        List<JSONObject> rows = filter(store.ledger, l -> name.equals(l.getString("username")) && l.getIntValue("kind") == kind);
        rows.sort(NEWEST);
        return page(rows, l -> obj("id", l.get("id"), "tip", l.get("tip"), "time", l.get("time"), "num", l.get("num")));
    }

    /** type 0 users invited by target, 1 users target follows, 2 target's fans; msg = how many in all. */
    private JSONObject getFriends() {
        String target = str("targetUsername"), viewer = str("username");
        int type = num("type");
        List<JSONObject> rows; // {id: row number, user: username}
        if (type == 0) {
            rows = store.users.values().stream().filter(u -> target.equals(u.getString("inviter")))
                    .map(u -> obj("id", u.get("id"), "user", u.get("username"))).collect(Collectors.toList());
        } else {
            String side = type == 1 ? "from" : "to", other = type == 1 ? "to" : "from";
            rows = store.follows.stream().filter(f -> target.equals(f.getString(side)))
                    .map(f -> obj("id", f.get("id"), "user", f.get(other))).collect(Collectors.toList());
        }
        rows.sort(NEWEST);
        JSONObject r = page(rows, row -> store.userModel(row.getString("user"), viewer, row.getIntValue("id"), false));
        if (r.getIntValue("code") == 0) r.put("msg", String.valueOf(rows.size()));
        return r;
    }

    private JSONObject changeAttentionInfo() {
        JSONObject u = user(), t = store.user(str("targetUsername"));
        if (u == null) return noUser();
        if (t == null) return fail("该用户不存在");
        if (u == t) return fail("不能关注自己");
        String from = u.getString("username"), to = t.getString("username");
        if (Boolean.parseBoolean(str("isAttention"))) {
            if (!store.following(from, to)) store.follows.add(obj("id", store.nextId(), "from", from, "to", to, "time", Store.now()));
            return ok(null, "已关注");
        }
        store.follows.removeIf(f -> from.equals(f.getString("from")) && to.equals(f.getString("to")));
        return ok(null, "已取消关注");
    }

    // ---- tasks ----

    private boolean done(String username, String task) {
        String day = store.tasksDone.getOrDefault(username, new HashMap<>()).get(task);
        return day != null && (!DAILY.contains(task) || day.equals(Store.today()));
    }

    private void markDone(String username, String task) {
        store.tasksDone.computeIfAbsent(username, k -> new HashMap<>()).put(task, Store.today());
    }

    private JSONObject taskJson(String username) {
        JSONObject t = new JSONObject(true);
        for (String task : TASKS) t.put(task, done(username, task));
        return t;
    }

    private JSONObject updateTaskInfo() {
        JSONObject u = user();
        if (u == null) return noUser();
        String task = str("task"), name = u.getString("username");
        int[] reward; // coins, experience
        switch (task) {
            case "qiandao": reward = new int[]{10, 5}; break;
            case "guanggao": reward = new int[]{10, 5}; break;
            case "fenxiang": reward = new int[]{5, 3}; break;
            case "saygood": reward = new int[]{50, 0}; break;
            default: return fail("没有这项任务");
        }
        if (done(name, task))
            return fail(task.equals("qiandao") ? "今天已经签到过了" : task.equals("saygood") ? "你已经评价过了" : "今日任务已完成");
        String tip = str("title").isEmpty() ? task : str("title");
        store.credit(u, 1, reward[0], tip);
        store.credit(u, 0, reward[1], tip);
        markDone(name, task);
        return ok(taskJson(name), "任务完成");
    }

    private JSONObject dailyReward(String task, String tip, int coins, int experience, String already) {
        JSONObject u = user();
        if (u == null) return noUser();
        if (done(u.getString("username"), task)) return fail(already);
        store.credit(u, 1, coins, tip);
        store.credit(u, 0, experience, tip);
        markDone(u.getString("username"), task);
        return ok(store.userJson(u), "任务完成");
    }

    // ---- home, books, poems, collection ----

    private String cover(JSONObject item) {
        String pic = Store.firstPic(item.getString("pics"), base);
        JSONObject author = store.user(item.getString("username"));
        return pic != null ? pic : author != null ? author.getString("avatar") : "";
    }

    /** Slides: the class's pinned articles (target = post id); hot articles: its most read ones (id = post id). */
    private JSONObject getHomeData() {
        int classid = num("classid");
        List<JSONObject> mine = filter(store.posts, x -> "info".equals(x.getString("kind")) && x.getIntValue("classid") == classid
                && !Store.text(x, "title").trim().isEmpty());
        mine.sort(NEWEST);
        List<JSONObject> ads = mine.stream().filter(x -> x.getBooleanValue("isTop"))
                .map(x -> obj("title", x.get("title"), "imgurl", cover(x), "target", x.getString("id"))).collect(Collectors.toList());
        List<JSONObject> hot = mine.stream().sorted(Comparator.comparingInt((JSONObject x) -> -x.getIntValue("readnum"))).limit(4)
                .map(x -> obj("id", x.get("id"), "title", x.get("title"), "imgurl", cover(x))).collect(Collectors.toList());
        return ok(obj("adlist", ads, "hotarticle", hot));
    }

    private JSONObject getClassNumInfo() {
        int classid = num("classid");
        long n = store.users.values().stream().filter(u -> u.getIntValue("classid") == classid).count();
        return ok(String.format("本年级已有%d位同学加入", n));
    }

    private JSONObject getBookInfo() {
        String id = str("table");
        List<JSONObject> found = filter(store.books, b -> id.equals(b.getString("bookid")) || id.equals(b.getString("subject")));
        found.replaceAll(b -> obj("downloadurl", base + "files/" + b.getString("zip"),
                "bookimg", base + "files/" + b.getString("zip").replace(".zip", ".png")).fluentPutAll(b));
        return found.isEmpty() ? obj("code", 1, "msg", "没有找到这本书", "data", new JSONArray()) : ok(found);
    }

    private JSONObject getPomeInfo() {
        JSONObject poem = store.poems.get(str("id"));
        return poem == null ? fail("没有找到这首诗词") : ok(poem);
    }

    private JSONObject getCollect() {
        String name = str("username");
        List<JSONObject> rows = filter(store.collects, c -> name.equals(c.getString("username")));
        rows.sort(NEWEST);
        return page(rows, c -> {
            boolean post = c.getIntValue("type") == 0;
            JSONObject x = store.item(c.getIntValue("type"), c.getIntValue("target"));
            JSONObject author = store.user(x.getString("username"));
            return obj("id", c.get("id"), "imgurl", cover(x), "title", x.get(post ? "title" : "table"), "content", x.get("content"),
                    "tag", x.get(post ? "tag" : "title"), "writer", author == null ? "" : author.get("nickname"),
                    "time", c.get("time"), "type", post ? 0 : 2, "mainid", x.get("id"));
        });
    }

    // ---- notes ----

    /** Public notes (state 1), and all of the viewer's own. */
    private boolean visible(JSONObject n, String viewer) {
        return n.getIntValue("state") == 1 || viewer.equals(n.getString("username"));
    }

    private JSONObject notes(List<JSONObject> rows) {
        String viewer = str("username");
        if (num("count") == 0 && num("lastId") > 0) {
            JSONObject n = find(store.notes, num("lastId"));
            return one(n != null && visible(n, viewer) ? n : null, x -> store.noteJson(x, viewer), "笔记已被作者删除");
        }
        return page(rows, n -> store.noteJson(n, viewer));
    }

    /** The notes on one knowledge point; the viewer's own note comes first. */
    private JSONObject getNoteInfo() {
        String viewer = str("username"), table = str("table");
        int type = num("type"), point = num("knowledgeid");
        List<JSONObject> rows = filter(store.notes, n -> n.getIntValue("type") == type && table.equals(n.getString("table"))
                && n.getIntValue("knowledgeid") == point && visible(n, viewer));
        rows.sort(Comparator.comparing((JSONObject n) -> !viewer.equals(n.getString("username"))).thenComparing(TOP_NEWEST));
        return notes(rows);
    }

    private JSONObject getUserNoteInfo() {
        String viewer = str("username"), target = str("targetUsername");
        List<JSONObject> rows = filter(store.notes, n -> target.equals(n.getString("username")) && visible(n, viewer));
        rows.sort(NEWEST);
        return notes(rows);
    }

    /** classid >= 0: the notes of that school stage (classes 0-2 or 3 on); -1 - c: the notes of class c. */
    private JSONObject getClassNoteInfo() {
        String viewer = str("username");
        int classid = num("classid");
        List<JSONObject> rows = filter(store.notes, n -> visible(n, viewer) && (classid < 0
                ? n.getIntValue("classid") == -classid - 1 : (n.getIntValue("classid") < 3) == (classid < 3)));
        rows.sort(TOP_NEWEST);
        return notes(rows);
    }

    /** One note per user and knowledge point: writing again replaces it. Notes are passed at once (state 1). */
    private JSONObject updateNoteInfo() {
        JSONObject u = user();
        if (u == null) return noUser();
        if (u.getIntValue("state") > 0) return muted();
        if (str("content").isEmpty()) return fail("笔记内容不能为空");
        String name = u.getString("username"), table = str("table");
        int type = num("type"), point = num("knowledgeid");
        JSONObject n = null;
        for (JSONObject o : store.notes)
            if (name.equals(o.getString("username")) && o.getIntValue("type") == type && table.equals(o.getString("table"))
                    && o.getIntValue("knowledgeid") == point) n = o;
        if (n == null) {
            n = obj("id", store.nextId(), "username", name, "type", type, "table", table, "knowledgeid", point,
                    "classid", u.getIntValue("classid"), "readnum", 0, "state", num("state") == 0 ? 1 : num("state"));
            store.notes.add(n);
        } else if (n.getIntValue("state") != 2) {
            n.put("state", 1);
        }
        n.put("kemu", str("kemu"));
        n.put("title", str("title"));
        n.put("aid", num("aid"));
        n.put("content", p.getOrDefault("content", ""));
        n.put("pics", str("pics"));
        n.put("isTop", Boolean.parseBoolean(str("isTop")));
        n.put("time", Store.now());
        markDone(name, "biji");
        return ok(store.noteJson(n, name), "提交成功");
    }

    // ---- posts and secrets ----

    private static boolean isInfo(JSONObject x) {
        return "info".equals(x.getString("kind"));
    }

    /** type -4: the post whose id is lastId; -3: the posts of username; otherwise posts of that type for classid (and tag). */
    private JSONObject getNotice() {
        String viewer = str("username"), tag = str("tag");
        int type = num("type"), classid = num("classid");
        if (type == -4) {
            JSONObject x = find(store.posts, num("lastId"));
            return one(x != null && isInfo(x) ? x : null, y -> store.infoJson(y, viewer), "内容已被作者删除");
        }
        List<JSONObject> rows = filter(store.posts, x -> isInfo(x) && (type == -3 ? viewer.equals(x.getString("username"))
                : x.getIntValue("type") == type && x.getIntValue("classid") == classid && (tag.isEmpty() || tag.equals(x.getString("tag")))));
        rows.sort(TOP_NEWEST);
        return page(rows, x -> store.infoJson(x, viewer));
    }

    /** limits is the coin price; a text such as "10学币" counts by its number, none is free. */
    private JSONObject addMainInfo() {
        JSONObject u = user();
        if (u == null) return noUser();
        if (u.getIntValue("state") > 0) return muted();
        if (str("content").isEmpty()) return fail("发布内容不能为空！");
        String digits = str("limits").replaceAll("[^-0-9]", "");
        int limits = digits.matches("-?\\d{1,6}") ? Integer.parseInt(digits) : 0;
        JSONObject x = store.addPost("info", u.getString("username"), num("classid"), num("type"), str("title"), p.getOrDefault("content", ""),
                str("tag"), limits, str("pics"), Boolean.parseBoolean(str("isTop")));
        return ok(store.infoJson(x, u.getString("username")), "发布成功");
    }

    /** status -1: one secret by lastId; 0 newest; 1 hottest; 2 of the day in tag; 3 the user's own (any state). */
    private JSONObject getTreeholeInfo() {
        String viewer = str("username");
        int status = num("status");
        List<JSONObject> holes = filter(store.posts, x -> "treehole".equals(x.getString("kind")));
        if (status == -1) {
            JSONObject x = find(holes, num("lastId"));
            return one(x != null && (x.getIntValue("state") == 0 || viewer.equals(x.getString("username"))) ? x : null,
                    y -> store.treeholeJson(y, viewer), "秘密已被作者删除");
        }
        String day = str("tag").isEmpty() ? Store.today() : str("tag");
        List<JSONObject> rows = filter(holes, x -> status == 3 ? viewer.equals(x.getString("username"))
                : x.getIntValue("state") == 0 && (status != 2 || x.getString("time").startsWith(day)));
        rows.sort(NEWEST);
        if (status == 1) rows.sort(Comparator.comparingLong((JSONObject x) -> -(store.praiseCount(0, x.getIntValue("id"))
                + store.commentsOn(0, x.getIntValue("id")).size())));
        return page(rows, x -> store.treeholeJson(x, viewer));
    }

    private JSONObject addTreeholeInfo() {
        JSONObject u = user();
        if (u == null) return noUser();
        if (u.getIntValue("state") > 0) return muted();
        if (str("content").isEmpty()) return fail("发布内容不能为空！");
        if (u.getString("treehole_nickname").isEmpty()) u.put("treehole_nickname", freeNickname(u.getString("sex")));
        JSONObject x = store.addPost("treehole", u.getString("username"), u.getIntValue("classid"), 0, "", p.getOrDefault("content", ""),
                str("tag"), 0, "", false);
        return ok(store.treeholeJson(x, u.getString("username")), "发布成功");
    }

    private boolean nicknameTaken(String nickname, JSONObject except) {
        return store.users.values().stream().anyMatch(o -> o != except && nickname.equals(o.getString("treehole_nickname")));
    }

    private String freeNickname(String sex) {
        String[] words = {"安静的", "快乐的", "勇敢的", "迷路的", "认真的", "害羞的", "爱笑的", "追梦的"};
        Random r = new Random();
        String name;
        do {
            name = words[r.nextInt(words.length)] + (sex.equals("M") ? "少年" : "少女") + (r.nextBoolean() ? "" : r.nextInt(10));
        } while (nicknameTaken(name, null));
        return name;
    }

    /** An empty nickname gets a free generated one. */
    private JSONObject setTreeHoleNickname() {
        JSONObject u = user();
        if (u == null) return noUser();
        String nickname = str("nickname");
        if (nickname.isEmpty()) nickname = freeNickname(str("sex").equals("M") ? "M" : "W");
        else if (nickname.length() > 6) return fail("昵称不能超过6个字");
        else if (nicknameTaken(nickname, u)) return fail("这个昵称已经有人用了");
        u.put("treehole_nickname", nickname);
        return ok(nickname, "修改成功");
    }

    // ---- counts, praise, collection, state, delete, report ----

    private JSONObject updateReadNum() {
        JSONObject x = store.item(num("type") == 2 ? 2 : 0, num("id"));
        if (x == null) return fail("内容已被删除");
        x.put("readnum", x.getIntValue("readnum") + 1);
        return ok(null);
    }

    private JSONObject updatePraise() {
        JSONObject u = user();
        if (u == null) return fail("请登录后操作");
        int type = num("type"), id = num("id");
        JSONObject x = store.item(type, id);
        if (x == null) return fail("内容已被删除");
        String name = u.getString("username");
        boolean insert = !store.praised(type, id, name);
        if (insert) store.praises.add(obj("id", store.nextId(), "type", type, "target", id, "username", name,
                "author", x.getString("username"), "time", Store.now()));
        else store.praises.removeIf(r -> r.getIntValue("type") == type && r.getIntValue("target") == id && name.equals(r.getString("username")));
        return ok(obj("isInsert", insert, "praiseCount", store.praiseCount(type, id)));
    }

    /** type 0 a post, 1 (a book's note) and 2 a note. */
    private JSONObject updateCollect() {
        JSONObject u = user();
        if (u == null) return fail("请登录后操作");
        int type = num("type") == 0 ? 0 : 2, id = num("id");
        if (store.item(type, id) == null) return fail("内容已被删除");
        String name = u.getString("username");
        boolean insert = !store.collected(type, id, name);
        if (insert) store.collects.add(obj("id", store.nextId(), "type", type, "target", id, "username", name, "time", Store.now()));
        else store.collects.removeIf(c -> c.getIntValue("type") == type && c.getIntValue("target") == id && name.equals(c.getString("username")));
        long count = store.collects.stream().filter(c -> c.getIntValue("type") == type && c.getIntValue("target") == id).count();
        return ok(obj("isInsert", insert, "praiseCount", count));
    }

    /** type "0" a secret (0 public, 2 private), "2" a note (1 public, 2 private). */
    private JSONObject updateStateInfo() {
        int type = num("type") == 2 ? 2 : 0, state = num("state");
        JSONObject x = store.item(type, num("id"));
        if (x == null) return fail("内容已被删除");
        if (state != (type == 2 ? 1 : 0) && state != 2) return fail("状态有误");
        if (x.getIntValue("state") == (type == 2 ? 0 : 1) || x.getIntValue("state") == 3) return fail("审核中的内容不能修改");
        x.put("state", state);
        return ok(null, "修改成功");
    }

    private JSONObject deleteInfo() {
        int type = num("type");
        if (type < 0 || type > 2 || store.item(type, num("id")) == null) return fail("内容已被删除");
        store.remove(type, num("id"));
        return ok(null, "删除成功");
    }

    /** type and id name what is reported (type 0 and id 0: the user). */
    private JSONObject updateInformInfo() {
        JSONObject u = user();
        if (u == null) return fail("请登录后操作");
        String name = u.getString("username"), reported = str("reportedUsername"), type = str("type");
        int id = num("id");
        for (JSONObject r : store.reports)
            if (name.equals(r.getString("username")) && reported.equals(r.getString("reported")) && type.equals(r.getString("type"))
                    && r.getIntValue("target") == id) return fail("你已经举报过了，请等待审核");
        store.reports.add(obj("id", store.nextId(), "username", name, "reported", reported, "type", type, "target", id,
                "reason", str("reason"), "time", Store.now()));
        store.addSystemMessage(name, "你的举报（" + str("reason") + "）已收到，我们会尽快审核处理。");
        return ok(null, "举报成功");
    }

    // ---- comments ----

    /** type 0 a post, 2 a note, 3 a secret. */
    private JSONObject getComment() {
        int type = num("type") == 2 ? 2 : 0;
        return page(store.commentsOn(type, num("id")), c -> store.commentJson(c, str("username")));
    }

    /** type 0 a post or secret, 2 a note; replyId the comment answered (0: the item itself), pics uploaded file names. */
    private JSONObject insertComment() {
        JSONObject u = user();
        if (u == null) return fail("请登录后操作");
        if (u.getIntValue("state") > 0) return muted();
        int type = num("type") == 2 ? 2 : 0, id = num("id"), replyId = num("replyId");
        JSONObject x = store.item(type, id);
        if (x == null) return fail("内容已被作者删除");
        if (str("content").isEmpty() && str("pics").isEmpty()) return fail("评论内容不能为空");
        JSONObject answered = replyId == 0 ? null : find(store.comments, replyId);
        if (replyId != 0 && answered == null) return fail("回复的评论已被删除");
        String replyUser = answered != null ? answered.getString("username") : str("replyUser").isEmpty() ? x.getString("username") : str("replyUser");
        JSONObject c = obj("id", store.nextId(), "type", type, "target", id, "username", u.getString("username"),
                "replyUser", replyUser, "replyid", replyId, "content", p.getOrDefault("content", ""), "pics", str("pics"),
                "to", answered != null ? answered.getString("username") : x.getString("username"), "time", Store.now());
        store.comments.add(c);
        return ok(store.commentJson(c, u.getString("username")), "评论成功");
    }

    // ---- messages ----

    private List<JSONObject> commentMessages(String name) {
        List<JSONObject> rows = filter(store.comments, c -> name.equals(c.getString("to")) && !name.equals(c.getString("username")));
        rows.sort(NEWEST);
        return rows;
    }

    /** The app's CommentMsgModel: id is the comment's, so the app can answer it. */
    private JSONObject commentMessage(JSONObject c, String viewer) {
        int type = c.getIntValue("type");
        JSONObject x = store.item(type, c.getIntValue("target")), answered = find(store.comments, c.getIntValue("replyid"));
        String about = answered != null ? answered.getString("content")
                : type == 0 && !Store.text(x, "title").trim().isEmpty() ? x.getString("title") : x.getString("content");
        return obj("id", c.get("id"), "comment", c.get("content"), "time", c.get("time"),
                "userModel", store.userModel(c.getString("username"), viewer, 0, store.onTreehole(c)), "content", about,
                "replyid", c.get("replyid"), "mainid", c.get("target"), "type", type);
    }

    private List<JSONObject> notifications(String name) {
        List<JSONObject> rows = filter(store.praises, r -> name.equals(r.getString("author")) && !name.equals(r.getString("username")));
        rows.sort(NEWEST);
        return rows;
    }

    /** The app's NotificationModel: for a praised comment, mainid and maintype name what it was written on. */
    private JSONObject notification(JSONObject r) {
        int type = r.getIntValue("type");
        JSONObject x = store.item(type, r.getIntValue("target"));
        JSONObject main = type == 1 ? store.item(x.getIntValue("type"), x.getIntValue("target")) : x;
        boolean anon = type == 1 ? store.onTreehole(x) : "treehole".equals(x.getString("kind"));
        String content = type == 0 && !Store.text(x, "title").trim().isEmpty() ? x.getString("title") : x.getString("content");
        return obj("id", r.get("id"), "userModel", store.userModel(r.getString("username"), r.getString("author"), 0, anon),
                "content", content, "mainid", main.get("id"), "maintype", type == 1 ? x.getIntValue("type") : type,
                "time", r.get("time"), "type", type);
    }

    private List<JSONObject> systemMessages(String name) {
        List<JSONObject> rows = filter(store.systemMessages, m -> m.getString("username").isEmpty() || name.equals(m.getString("username")));
        rows.sort(NEWEST);
        return rows;
    }

    private List<JSONObject> fansOf(String name) {
        List<JSONObject> rows = filter(store.follows, f -> name.equals(f.getString("to")));
        rows.sort(NEWEST);
        return rows;
    }

    private int unseen(String name, String box, List<JSONObject> rows) {
        int last = store.seen.getOrDefault(name, new HashMap<>()).getOrDefault(box, 0);
        return (int) rows.stream().filter(o -> o.getIntValue("id") > last).count();
    }

    private JSONObject markSeen(String box, List<JSONObject> rows) {
        if (user() == null) return noUser();
        if (!rows.isEmpty()) store.seen.computeIfAbsent(str("username"), k -> new HashMap<>()).put(box, rows.get(0).getIntValue("id"));
        return ok(null);
    }

    /** Unread counts per box; qiandao is 1 while today's sign-in is still open. */
    private JSONObject getMessagNumInfo() {
        String name = str("username");
        if (user() == null) return noUser();
        return ok(obj("comment", unseen(name, "comment", commentMessages(name)), "praise", unseen(name, "praise", notifications(name)),
                "fans", unseen(name, "fans", fansOf(name)), "system", unseen(name, "system", systemMessages(name)),
                "qiandao", done(name, "qiandao") ? 0 : 1));
    }
}
