// Stand-in for the app's server (the real one can't be had): all its data, held in memory while it
// runs, and the JSON views of that data in the shapes of the app's models (User, info.UserModel,
// info.InfoModel, NoteModel, TreeholeModel, info.CommentInfoModel). Tests may seed and read the
// public collections directly; the server reads and writes them under synchronized (store).
package com.zenrivik.book.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class Store {
    /** Perks bought with coins; each is kept on the user as until_<perk> (an epoch day). */
    public static final String[] PERKS = {"ad", "notifition", "floating", "lockscreen", "treehole"};
    public static final String DEFAULT_AVATAR = "default_avatar.png";

    /** Users by username. */
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** Community posts (kind "info": articles and short posts) and tree-hole secrets (kind "treehole"). */
    public final List<JSONObject> posts = new ArrayList<>();
    public final List<JSONObject> notes = new ArrayList<>();
    /** Comments; type 0 = on a post or secret, 2 = on a note; target = its id; to = who is told. */
    public final List<JSONObject> comments = new ArrayList<>();
    /** Praises; type 0 post or secret, 1 comment, 2 note; author = owner of the praised item. */
    public final List<JSONObject> praises = new ArrayList<>();
    /** Collections; type 0 post, 2 note. */
    public final List<JSONObject> collects = new ArrayList<>();
    public final List<JSONObject> follows = new ArrayList<>();
    /** Coin (kind 1) and experience (kind 0) history. */
    public final List<JSONObject> ledger = new ArrayList<>();
    public final List<JSONObject> reports = new ArrayList<>();
    /** System messages; username "" reaches everyone. */
    public final List<JSONObject> systemMessages = new ArrayList<>();
    /**
     * Books in the shape of the app's BookModel (bookid, bookname, pirce, username, ...); zip names
     * the served file, whose address (downloadurl) and cover (bookimg) getBookInfo adds.
     */
    public final List<JSONObject> books = new ArrayList<>();
    /** The app's poems as build/make-data.py writes them, read from the project root. */
    private static final String POEMS = "stubs/server/com/zenrivik/book/server/poems.json";
    /** Poems by id: mingcheng, chaodai, zuozhe, yuanwen. */
    public final Map<String, JSONObject> poems = new HashMap<>();
    /** Uploaded files by name, served under /files/<name>. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** username -> task -> day (yyyy-MM-dd) it was last done. */
    public final Map<String, Map<String, String>> tasksDone = new HashMap<>();
    /** username -> message box (comment, praise, system, fans) -> highest id seen. */
    public final Map<String, Map<String, Integer>> seen = new HashMap<>();
    /**
     * The app's settings (its model.SystemInfoModel), answered by getSystemSetting: on where the app
     * gates a part behind them (phone binding, the task tab's good-review and ad rows), the rest as the
     * model's defaults; the texts and ad ids are left unset.
     */
    public final JSONObject settings = obj("check_phone", true, "phone_login", false, "first_zhiliao", false,
            "book_share_qq", true, "article_share_qq", true, "open_saygood", true, "back_saygood", false, "touch_ad", true,
            "page1_ad", true, "treehole_open", true, "note_open", true, "study_group", true, "appstart_ad", true);
    private int lastId;

    public Store() {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int[] blue = new int[48 * 48];
        Arrays.fill(blue, 0x4A90E2);
        img.setRGB(0, 0, 48, 48, blue, 0, 48);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
            files.put(DEFAULT_AVATAR, out.toByteArray());
        } catch (Exception ignored) {
            // no default picture; avatars still carry its address
        }
        try {
            JSONObject all = JSON.parseObject(new String(Files.readAllBytes(Paths.get(POEMS)), "UTF-8"));
            for (String id : all.keySet()) poems.put(id, all.getJSONObject(id));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        addBook("七年级数学（上册）", "数学", 0, "", new String[][]{
                {"正数和负数", "<p>大于0的数叫做正数，在正数前面加上“-”号的数叫做负数。0既不是正数也不是负数。</p>"},
                {"有理数", "<p>整数和分数统称为有理数。</p>"},
                {"练习", "下列各数中，是负数的是（ ）", "A. -3|B. 0|C. 2", "A", "小于0的数是负数。"}});
    }

    /**
     * A textbook of one chapter, each section one article {title, html body} or one multiple-choice
     * question {title, question, options split by '|', answer, analysis}. Its zip, served at
     * /files/book<bookid>.zip, holds what the app's reader reads: book<bookid>/menu.clg (the chapter
     * tree) and book<bookid>/artiles/<section id>.tit (the section's items). price 0 is free, -1
     * unlocked by sharing, otherwise coins paid to owner.
     */
    public JSONObject addBook(String name, String subject, int price, String owner, String[][] sections) {
        int id = nextId();
        String folder = "book" + id + "/";
        JSONArray menu = new JSONArray();
        JSONArray chapter = new JSONArray();
        menu.add(obj("title", "第一章 " + name, "id", id, "child", chapter));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < sections.length; i++) {
                String[] s = sections[i];
                int section = id * 100 + i + 1;
                chapter.add(obj("title", s[0], "id", section));
                JSONObject item = s.length == 2 ? obj("aId", section, "title", s[0], "body", s[1], "knowledge", s[0])
                        : obj("aId", section, "title", s[0], "body", "", "subjectType", "选择题", "subjectContent", s[1],
                        "subjectOpation", Arrays.asList(s[2].split("\\|")), "subjectAnswer", s[3], "subjectAnalysis", s[4]);
                zip.putNextEntry(new ZipEntry(folder + "artiles/" + section + ".tit"));
                zip.write(new JSONArray(Arrays.asList((Object) item)).toJSONString().getBytes("UTF-8"));
            }
            zip.putNextEntry(new ZipEntry(folder + "menu.clg"));
            zip.write(menu.toJSONString().getBytes("UTF-8"));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        files.put("book" + id + ".zip", bytes.toByteArray());
        files.put("book" + id + ".png", files.get(DEFAULT_AVATAR));
        JSONObject b = obj("bookid", id, "bookname", name, "author", owner, "brief", name, "subject", subject,
                "type", 0, "zipversion", 1, "pirce", price, "username", owner, "updatetime", now(), "zip", "book" + id + ".zip");
        books.add(b);
        return b;
    }

    public synchronized int nextId() {
        return ++lastId;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static <T> List<T> filter(List<T> list, Predicate<T> p) {
        return list.stream().filter(p).collect(Collectors.toList());
    }

    static String text(JSONObject o, String key) {
        String v = o.getString(key);
        return v == null ? "" : v;
    }

    static JSONObject find(List<JSONObject> list, int id) {
        for (JSONObject o : list) if (o.getIntValue("id") == id) return o;
        return null;
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    // ---- users ----

    public JSONObject user(String username) {
        return username == null ? null : users.get(username);
    }

    /** A new account; avatar is the picture address to show (the default picture when empty). */
    public JSONObject addUser(String openid, String nickname, String avatar, char sex, int classid) {
        int id = nextId();
        String username = String.valueOf(100000 + id);
        JSONObject u = obj("id", id, "username", username, "openid", openid, "nickname", nickname,
                "avatar", avatar, "sex", String.valueOf(sex), "classid", classid, "motto", "", "phone", "",
                "password", "", "money", 0, "experience", 0, "state", 0, "notpost", "",
                "time", (int) (System.currentTimeMillis() / 1000), "code", Integer.toString(id + 46656, 36).toUpperCase(),
                "inviter", "", "treehole_nickname", "");
        users.put(username, u);
        return u;
    }

    public JSONObject userByOpenid(String openid) {
        for (JSONObject u : users.values()) if (openid.equals(u.getString("openid"))) return u;
        return null;
    }

    /** Days left of a perk counted the app's way: bought today for 7 days gives 8, the last day gives 1. */
    public int perk(JSONObject u, String perk) {
        long left = u.getLongValue("until_" + perk) - LocalDate.now().toEpochDay();
        return left >= 0 ? (int) left + 1 : 0;
    }

    public void addPerk(JSONObject u, String perk, int days) {
        long today = LocalDate.now().toEpochDay();
        u.put("until_" + perk, Math.max(u.getLongValue("until_" + perk), today) + days);
    }

    /** Adds coins (kind 1) or experience (kind 0) to a user and writes the history row. */
    public void credit(JSONObject u, int kind, int num, String tip) {
        if (num == 0) return;
        String key = kind == 1 ? "money" : "experience";
        u.put(key, u.getIntValue(key) + num);
        ledger.add(obj("id", nextId(), "username", u.getString("username"), "kind", kind, "tip", tip, "num", num, "time", now()));
    }

    public boolean following(String from, String to) {
        for (JSONObject f : follows) if (f.getString("from").equals(from) && f.getString("to").equals(to)) return true;
        return false;
    }

    /** The User model. */
    public JSONObject userJson(JSONObject u) {
        if (u == null) return null;
        JSONObject j = new JSONObject(true);
        for (String k : new String[]{"username", "nickname", "avatar", "code", "state", "time", "classid", "notpost",
                "motto", "money", "experience", "sex", "treehole_nickname", "phone"}) j.put(k, u.get(k));
        String name = u.getString("username");
        j.put("invitecode", u.get("code"));
        j.put("fans", follows.stream().filter(f -> f.getString("to").equals(name)).count());
        j.put("attention", follows.stream().filter(f -> f.getString("from").equals(name)).count());
        for (String p : PERKS) j.put(p, perk(u, p));
        return j;
    }

    /** The info.UserModel as seen by viewer; anonymous (tree hole) shows the tree-hole nickname and no avatar. */
    public JSONObject userModel(String username, String viewer, int id, boolean anonymous) {
        JSONObject u = user(username);
        if (u == null) return obj("id", id, "username", username, "nickname", "已注销用户", "avatar", "", "sex", "M");
        JSONObject m = obj("id", id, "username", username);
        String hole = u.getString("treehole_nickname");
        m.put("nickname", anonymous ? (hole == null || hole.isEmpty() ? "匿名同学" : hole) : u.getString("nickname"));
        m.put("avatar", anonymous ? "" : u.getString("avatar"));
        for (String k : new String[]{"motto", "sex", "classid", "experience"}) m.put(k, u.get(k));
        m.put("isAttention", viewer != null && following(viewer, username));
        JSONObject full = userJson(u);
        for (String k : new String[]{"attention", "fans", "notifition", "floating", "lockscreen", "ad"}) m.put(k, full.get(k));
        return m;
    }

    // ---- posts, notes, comments ----

    /** A new community post (kind "info") or secret (kind "treehole"); pics is a comma list of file names. */
    public JSONObject addPost(String kind, String username, int classid, int type, String title, String content,
                              String tag, int limits, String pics, boolean isTop) {
        JSONObject p = obj("id", nextId(), "kind", kind, "username", username, "classid", classid, "type", type,
                "title", title, "content", content, "tag", tag, "limits", limits, "pics", pics, "isTop", isTop,
                "time", now(), "readnum", 0, "state", 0);
        posts.add(p);
        return p;
    }

    public void addSystemMessage(String username, String content) {
        systemMessages.add(obj("id", nextId(), "username", username, "content", content, "time", now()));
    }

    /** The post, secret (type 0), comment (1) or note (2) with that id. */
    public JSONObject item(int type, int id) {
        return find(type == 0 ? posts : type == 1 ? comments : notes, id);
    }

    static JSONArray pics(String names) {
        JSONArray a = new JSONArray();
        if (names != null) for (String n : names.split(",")) if (!n.trim().isEmpty()) a.add(obj("imageUrl", "/files/" + n.trim()));
        return a;
    }

    static String firstPic(String names, String base) {
        JSONArray a = pics(names);
        return a.isEmpty() ? null : base + a.getJSONObject(0).getString("imageUrl").substring(1);
    }

    long praiseCount(int type, int id) {
        return praises.stream().filter(p -> p.getIntValue("type") == type && p.getIntValue("target") == id).count();
    }

    boolean praised(int type, int id, String viewer) {
        return praises.stream().anyMatch(p -> p.getIntValue("type") == type && p.getIntValue("target") == id
                && Objects.equals(p.getString("username"), viewer));
    }

    boolean collected(int type, int id, String viewer) {
        return collects.stream().anyMatch(c -> c.getIntValue("type") == type && c.getIntValue("target") == id
                && Objects.equals(c.getString("username"), viewer));
    }

    /** Comments on a post or secret (type 0) or a note (2), oldest first. */
    List<JSONObject> commentsOn(int type, int id) {
        return filter(comments, c -> c.getIntValue("type") == type && c.getIntValue("target") == id);
    }

    boolean onTreehole(JSONObject c) {
        JSONObject p = c.getIntValue("type") == 0 ? find(posts, c.getIntValue("target")) : null;
        return p != null && "treehole".equals(p.getString("kind"));
    }

    /** The info.CommentInfoModel. */
    public JSONObject commentJson(JSONObject c, String viewer) {
        boolean anon = onTreehole(c);
        int id = c.getIntValue("id");
        JSONObject j = obj("infoid", id, "username", c.getString("username"),
                "commentUser", userModel(c.getString("username"), viewer, 0, anon), "replyid", c.getIntValue("replyid"),
                "content", c.getString("content"), "time", c.getString("time"), "praiseCount", praiseCount(1, id),
                "isIPraised", praised(1, id, viewer), "picUrls", pics(c.getString("pics")));
        String reply = c.getString("replyUser");
        if (reply != null && !reply.isEmpty()) j.put("replyUser", userModel(reply, viewer, 0, anon));
        return j;
    }

    /** The first page of comments put inside a post, secret or note: the callers page on from offset 20. */
    private void withComments(JSONObject j, int type, int id, String viewer) {
        List<JSONObject> all = commentsOn(type, id);
        j.put("commentCount", all.size());
        if (!all.isEmpty())
            j.put("commentInfo", all.stream().limit(20).map(c -> commentJson(c, viewer)).collect(Collectors.toList()));
    }

    /** The info.InfoModel. */
    public JSONObject infoJson(JSONObject p, String viewer) {
        int id = p.getIntValue("id");
        JSONObject j = obj("mainid", id, "username", p.getString("username"),
                "user", userModel(p.getString("username"), viewer, 0, false));
        for (String k : new String[]{"classid", "title", "content", "tag", "limits", "time", "readnum"}) j.put(k, p.get(k));
        j.put("praiseCount", praiseCount(0, id));
        j.put("isIPraised", praised(0, id, viewer));
        j.put("isICollect", collected(0, id, viewer));
        j.put("picUrls", pics(p.getString("pics")));
        withComments(j, 0, id, viewer);
        return j;
    }

    /** The TreeholeModel. */
    public JSONObject treeholeJson(JSONObject p, String viewer) {
        int id = p.getIntValue("id");
        JSONObject j = obj("mainid", id, "username", p.getString("username"),
                "user", userModel(p.getString("username"), viewer, 0, true), "lastid", id);
        for (String k : new String[]{"content", "time", "readnum", "state", "tag"}) j.put(k, p.get(k));
        j.put("praiseCount", praiseCount(0, id));
        j.put("isIPraised", praised(0, id, viewer));
        withComments(j, 0, id, viewer);
        return j;
    }

    /** The NoteModel. */
    public JSONObject noteJson(JSONObject n, String viewer) {
        int id = n.getIntValue("id");
        JSONObject j = obj("noteid", id, "lastid", id, "username", n.getString("username"),
                "user", userModel(n.getString("username"), viewer, 0, false), "replyId", 0);
        for (String k : new String[]{"aid", "kemu", "table", "title", "time", "readnum", "type", "knowledgeid", "content", "state"})
            j.put(k, n.get(k));
        j.put("praiseCount", praiseCount(2, id));
        j.put("isIPraised", praised(2, id, viewer));
        j.put("isICollect", collected(2, id, viewer));
        j.put("picUrls", pics(n.getString("pics")));
        withComments(j, 2, id, viewer);
        return j;
    }

    /** Removes a post, secret (type 0), comment (1) or note (2) with what hangs on it. */
    public void remove(int type, int id) {
        JSONObject item = item(type, id);
        if (item == null) return;
        (type == 0 ? posts : type == 1 ? comments : notes).remove(item);
        praises.removeIf(p -> p.getIntValue("type") == type && p.getIntValue("target") == id);
        collects.removeIf(c -> c.getIntValue("type") == type && c.getIntValue("target") == id);
        if (type != 1) for (JSONObject c : commentsOn(type, id)) remove(1, c.getIntValue("id"));
    }

    /** Deletes an account with everything it wrote and its follows. */
    public void removeUser(String username) {
        users.remove(username);
        Predicate<JSONObject> mine = o -> username.equals(o.getString("username"));
        for (JSONObject p : filter(posts, mine)) remove(0, p.getIntValue("id"));
        for (JSONObject n : filter(notes, mine)) remove(2, n.getIntValue("id"));
        for (JSONObject c : filter(comments, mine)) remove(1, c.getIntValue("id"));
        praises.removeIf(mine);
        collects.removeIf(mine);
        ledger.removeIf(mine);
        reports.removeIf(mine);
        systemMessages.removeIf(mine);
        follows.removeIf(f -> username.equals(f.getString("from")) || username.equals(f.getString("to")));
        tasksDone.remove(username);
        seen.remove(username);
    }
}
