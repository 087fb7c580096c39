/*
 * Builds every request through one private helper: the server address is read on each call, the
 * method's path is appended, arguments become string form fields, and OkGo runs the request
 * asynchronously with the caller's JsonCallback. One lazily created instance tags all requests it
 * sends; the public methods share no other state. Each method fixes the type of the answer's data
 * through the explicit type argument on post, which is the only place T is chosen.
 */
package com.zenrivik.book;

import android.net.Uri;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.zenrivik.book.Litepal.ReadHistory;
import com.zenrivik.book.language.PomeInfoModel;
import com.zenrivik.book.model.BookModel;
import com.zenrivik.book.model.CommentMsgModel;
import com.zenrivik.book.model.ExperienceMoneyModel;
import com.zenrivik.book.model.HomeDataModel;
import com.zenrivik.book.model.MessageNumModel;
import com.zenrivik.book.model.NoteModel;
import com.zenrivik.book.model.NotificationModel;
import com.zenrivik.book.model.PraiseModel;
import com.zenrivik.book.model.SystemInfoModel;
import com.zenrivik.book.model.SystemMsgModel;
import com.zenrivik.book.model.TaskModel;
import com.zenrivik.book.model.TreeholeModel;
import com.zenrivik.book.model.User;
import com.zenrivik.book.model.info.CommentInfoModel;
import com.zenrivik.book.model.info.InfoModel;
import com.zenrivik.book.model.info.UserModel;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * All calls to the app server. Each method posts its arguments as form parameters to
 * server_url + path and hands the JSON answer (code, msg, data) to the callback.
 * The paths and parameters are listed in tools/api.md.
 */
public class AppService {

    /**
     * Created on first use by getInstance and kept for the life of the process; it also serves as
     * the tag of every request.
     */
    private static AppService instance;

    /**
     * Synchronized so two threads asking at once cannot each build an instance; later calls return
     * the stored one.
     */
    public static synchronized AppService getInstance() {
        if (instance == null) instance = new AppService();
        return instance;
    }

    /** The server's address; null means server_url from the resources (a test sets its own server's). */
    static String baseUrl;

    /**
     * Private so getInstance is the only way to get an instance.
     */
    private AppService() {
    }

    /**
     * Read on every request rather than cached, so a change to baseUrl applies to the next call;
     * otherwise the resource string is fetched through the application context each time.
     */
    private static String base() {
        return baseUrl != null ? baseUrl : MyApplication.getAppContext().getString(R.string.server_url);
    }

    /** The server's scheme and host (with port), for the addresses of its pictures. */
    public static String host() {
        // Uri.parse splits the base address; the path and query are dropped, so a base with a path
        // such as /api/ keeps only scheme, host and port.
        Uri uri = Uri.parse(base());
        return uri.getScheme() + "://" + uri.getEncodedAuthority();
    }

    /** A form POST to server_url + path; params are name/value pairs, lists are sent comma-joined. */
    private <T> PostRequest<LslResponse<T>> post(String path, Object... params) {
        // The path is appended with no separator, so the base must end with its own slash; a base
        // ending in /api/ with path login gives .../api/login.
        String url = base() + path;
        // Tagging with the singleton lets OkGo cancel all requests from this class together by
        // that one tag.
        PostRequest<LslResponse<T>> request = OkGo.<LslResponse<T>>post(url).tag(this);
        // Reads params two at a time as name then value; an odd count makes params[i + 1] run past
        // the end and throw, and a name that is not a String fails the cast.
        for (int i = 0; i < params.length; i += 2) {
            Object value = params[i + 1];
            // Null becomes an empty string; a List is joined with commas, so pics [a.jpg, b.jpg]
            // becomes a.jpg,b.jpg and an empty list becomes empty; anything else goes through
            // String.valueOf, so ints, booleans and chars arrive as text such as 3 or true.
            request.params((String) params[i], value == null ? "" : value instanceof List
                    ? TextUtils.join(",", (List<?>) value) : String.valueOf(value));
        }
        return request;
    }

    // ---- settings ----

    public void getSystemSettingAsync(JsonCallback<LslResponse<SystemInfoModel>> callback) {
        // No form fields; the request carries only the path.
        this.<SystemInfoModel>post("getSystemSetting").execute(callback);
    }

    // ---- user ----

    public void loginAsync(String openid, String nickname, String avatar, String sex, int classid, JsonCallback<LslResponse<User>> callback) {
        // classid is sent as its decimal text; a null string argument is sent as an empty field
        // rather than left out.
        this.<User>post("login", "openid", openid, "nickname", nickname, "avatar", avatar, "sex", sex, "classid", classid).execute(callback);
    }

    public void loginOutAsync(String username, String password, JsonCallback<LslResponse<User>> callback) {
        this.<User>post("loginOut", "username", username, "password", password).execute(callback);
    }

    public void updateUserInfoAsync(String username, String type, String value, JsonCallback<LslResponse<User>> callback) {
        this.<User>post("updateUserInfo", "username", username, "type", type, "value", value).execute(callback);
    }

    public void upLoadAvatarAsync(File file, JsonCallback<LslResponse<User>> callback) {
        // No name/value pairs go through post; the single file is attached under the field name
        // file, which makes the request a multipart upload.
        this.<User>post("upLoadAvatar").addFileParams("file", Collections.singletonList(file)).execute(callback);
    }

    public void updateAvatarUrlAsync(String username, String url, int type, JsonCallback<LslResponse<User>> callback) {
        this.<User>post("updateAvatarUrl", "username", username, "url", url, "type", type).execute(callback);
    }

    public void upLoadFileAsync(List<File> files, JsonCallback<LslResponse<User>> callback) {
        // Each file in the list is attached under the same field name file.
        this.<User>post("upLoadFile").addFileParams("file", files).execute(callback);
    }

    public void setVipInfoAsync(String username, String type, int level, JsonCallback<LslResponse<User>> callback) {
        this.<User>post("setVipInfo", "username", username, "type", type, "level", level).execute(callback);
    }

    public void switchMoneyNumAsync(String username, String toUsername, int type, int money, JsonCallback<LslResponse<User>> callback) {
        // type and money are ints sent as decimal text; the two usernames are sent as given.
        this.<User>post("switchMoneyNum", "username", username, "toUsername", toUsername, "type", type, "money", money).execute(callback);
    }

    public void getExperienceMoneyAsync(String username, int type, int start, int count, int lastId, JsonCallback<LslResponse<List<ExperienceMoneyModel>>> callback) {
        // start, count and lastId are passed through unchanged; this class neither checks nor
        // computes paging values.
        this.<List<ExperienceMoneyModel>>post("getExperienceMoney", "username", username, "type", type, "start", start, "count", count, "lastId", lastId).execute(callback);
    }

    public void getFriendsAsync(String username, String targetUsername, int type, int start, int count, int lastId, JsonCallback<LslResponse<List<UserModel>>> callback) {
        this.<List<UserModel>>post("getFriends", "username", username, "targetUsername", targetUsername, "type", type, "start", start, "count", count, "lastId", lastId).execute(callback);
    }

    public void changeAttentionInfoAsync(String username, String targetUsername, Boolean isAttention, JsonCallback<LslResponse<Object>> callback) {
        // isAttention is a boxed Boolean, so null is sent as an empty value and otherwise as true
        // or false.
        this.<Object>post("changeAttentionInfo", "username", username, "targetUsername", targetUsername, "isAttention", isAttention).execute(callback);
    }

    // ---- tasks ----

    public void getTaskInfoAsync(String username, JsonCallback<LslResponse<TaskModel>> callback) {
        this.<TaskModel>post("getTaskInfo", "username", username).execute(callback);
    }

    public void updateTaskInfoAsync(String username, String task, String title, String money, JsonCallback<LslResponse<TaskModel>> callback) {
        // money is already a String here and is sent unchanged, unlike the int money of
        // switchMoneyNumAsync.
        this.<TaskModel>post("updateTaskInfo", "username", username, "task", task, "title", title, "money", money).execute(callback);
    }

    public void updateReadTaskInfoAsync(String username, JsonCallback<LslResponse<User>> callback) {
        this.<User>post("updateReadTaskInfo", "username", username).execute(callback);
    }

    public void updateStudyTaskInfoAsync(String username, JsonCallback<LslResponse<User>> callback) {
        this.<User>post("updateStudyTaskInfo", "username", username).execute(callback);
    }

    // ---- home and books ----

    public void getHomeDataAsync(int classid, JsonCallback<LslResponse<HomeDataModel>> callback) {
        this.<HomeDataModel>post("getHomeData", "classid", classid).execute(callback);
    }

    public void getClassNumInfoAsync(int classid, JsonCallback<LslResponse<String>> callback) {
        // The data part of the answer is declared as a plain String.
        this.<String>post("getClassNumInfo", "classid", classid).execute(callback);
    }

    public void getBookInfoAsync(String table, JsonCallback<LslResponse<List<BookModel>>> callback) {
        this.<List<BookModel>>post("getBookInfo", "table", table).execute(callback);
    }

    public void getPomeInfoAsync(String id, JsonCallback<LslResponse<PomeInfoModel>> callback) {
        this.<PomeInfoModel>post("getPomeInfo", "id", id).execute(callback);
    }

    public void getCollectAsync(String username, int start, int count, int lastId, JsonCallback<LslResponse<List<ReadHistory>>> callback) {
        this.<List<ReadHistory>>post("getCollect", "username", username, "start", start, "count", count, "lastId", lastId).execute(callback);
    }

    // ---- notes ----

    /** Notes on one knowledge point: type 0 = textbook resource (table = resource name), 1 = book (table = book id). */
    public void getNoteInfoAsync(String username, int type, String table, int knowledgeid, int start, int count, int lastId, JsonCallback<LslResponse<List<NoteModel>>> callback) {
        // This overload and the two below share one name but post to three different paths; the
        // compiler picks one from the argument types alone, and here the third argument is a
        // String table.
        this.<List<NoteModel>>post("getNoteInfo", "username", username, "type", type, "table", table, "knowledgeid", knowledgeid, "start", start, "count", count, "lastId", lastId).execute(callback);
    }

    /** Notes written by targetUsername. */
    public void getNoteInfoAsync(String username, String targetUsername, int start, int count, int lastId, JsonCallback<LslResponse<List<NoteModel>>> callback) {
        // Picked when the second argument is a String; posts to getUserNoteInfo.
        this.<List<NoteModel>>post("getUserNoteInfo", "username", username, "targetUsername", targetUsername, "start", start, "count", count, "lastId", lastId).execute(callback);
    }

    /** Notes of a class. */
    public void getNoteInfoAsync(String username, int classid, int start, int count, int lastId, JsonCallback<LslResponse<List<NoteModel>>> callback) {
        // Differs from the targetUsername overload only in the second argument being an int, so
        // passing an int class id selects this one and the getClassNoteInfo path.
        this.<List<NoteModel>>post("getClassNoteInfo", "username", username, "classid", classid, "start", start, "count", count, "lastId", lastId).execute(callback);
    }

    public void updateNoteInfoAsync(int type, String kemu, String title, String table, int knowledgeid, int aid, String username, int state, String content, List<String> pics, boolean isTop, JsonCallback<LslResponse<NoteModel>> callback) {
        // pics is comma-joined and isTop is sent as true or false; a null title, kemu, table or
        // content becomes an empty field.
        this.<NoteModel>post("updateNoteInfo", "type", type, "kemu", kemu, "title", title, "table", table, "knowledgeid", knowledgeid, "aid", aid,
                "username", username, "state", state, "content", content, "pics", pics, "isTop", isTop).execute(callback);
    }

    // ---- posts, secrets (treehole) and comments ----

    public void getNoticeAsync(String tag, int classid, String username, int type, int start, int count, int lastId, JsonCallback<LslResponse<List<InfoModel>>> callback) {
        // A null tag or username is sent as an empty field; the ints go as decimal text.
        this.<List<InfoModel>>post("getNotice", "tag", tag, "classid", classid, "username", username, "type", type, "start", start, "count", count, "lastId", lastId).execute(callback);
    }

    public void addMainInfoAsync(int classid, String username, int type, String title, String content, String tag, String limits, List<String> pics, boolean isTop, JsonCallback<LslResponse<InfoModel>> callback) {
        // Same encoding as updateNoteInfoAsync: pics comma-joined, isTop as true or false, nulls
        // as empty fields.
        this.<InfoModel>post("addMainInfo", "classid", classid, "username", username, "type", type, "title", title, "content", content,
                "tag", tag, "limits", limits, "pics", pics, "isTop", isTop).execute(callback);
    }

    public void getTreeholeInfoAsync(String username, int status, int start, int count, int lastId, String tag, JsonCallback<LslResponse<List<TreeholeModel>>> callback) {
        // tag comes last in the argument list but is sent like any other field, empty when null.
        this.<List<TreeholeModel>>post("getTreeholeInfo", "username", username, "status", status, "start", start, "count", count, "lastId", lastId, "tag", tag).execute(callback);
    }

    public void AddTreeholeInfoAsync(String username, String tag, String content, JsonCallback<LslResponse<TreeholeModel>> callback) {
        // Posts to addTreeholeInfo; the Java method name differs from the path in the case of its
        // first letter.
        this.<TreeholeModel>post("addTreeholeInfo", "username", username, "tag", tag, "content", content).execute(callback);
    }

    public void setTreeHoleNicknameAsync(String username, char sex, String nickname, JsonCallback<LslResponse<String>> callback) {
        // sex is a char, boxed to Character and sent as a one-character string through
        // String.valueOf.
        this.<String>post("setTreeHoleNickname", "username", username, "sex", sex, "nickname", nickname).execute(callback);
    }

    public void updateReadNumAsync(String username, int type, int id, JsonCallback<LslResponse<Object>> callback) {
        // The data part is declared as Object, so no particular shape is read from it here.
        this.<Object>post("updateReadNum", "username", username, "type", type, "id", id).execute(callback);
    }

    public void updatePraiseAsync(int type, int id, String author, String username, JsonCallback<LslResponse<PraiseModel>> callback) {
        // Praise and collect send the same four fields and expect the same PraiseModel answer;
        // only the path differs.
        this.<PraiseModel>post("updatePraise", "type", type, "id", id, "author", author, "username", username).execute(callback);
    }

    public void updateCollectAsync(int type, int id, String author, String username, JsonCallback<LslResponse<PraiseModel>> callback) {
        this.<PraiseModel>post("updateCollect", "type", type, "id", id, "author", author, "username", username).execute(callback);
    }

    public void updateStateInfoAsync(String type, String id, String state, JsonCallback<LslResponse<Object>> callback) {
        // All three fields are strings here, unlike the int type and id used by the praise and
        // collect calls.
        this.<Object>post("updateStateInfo", "type", type, "id", id, "state", state).execute(callback);
    }

    public void deleteInfoAsync(String type, String id, JsonCallback<LslResponse<Object>> callback) {
        // type and id are strings and are sent as given.
        this.<Object>post("deleteInfo", "type", type, "id", id).execute(callback);
    }

    public void updateInformInfoAsync(String username, String reportedUsername, String type, String reason, String id, JsonCallback<LslResponse<Object>> callback) {
        // Every field is a string; any null among them becomes an empty field.
        this.<Object>post("updateInformInfo", "username", username, "reportedUsername", reportedUsername, "type", type, "reason", reason, "id", id).execute(callback);
    }

    public void getCommentAsync(String username, int type, int id, int start, int count, int lastId, JsonCallback<LslResponse<List<CommentInfoModel>>> callback) {
        // Same paging fields as the other list calls; type and id are sent as decimal text.
        this.<List<CommentInfoModel>>post("getComment", "username", username, "type", type, "id", id, "start", start, "count", count, "lastId", lastId).execute(callback);
    }

    public void insertCommentAsync(int type, int id, String username, String content, String replyUser, int replyId, List<String> pics, JsonCallback<LslResponse<CommentInfoModel>> callback) {
        // replyUser and replyId are always added, so a null replyUser goes as an empty field and
        // replyId as its number; pics is comma-joined.
        this.<CommentInfoModel>post("insertComment", "type", type, "id", id, "username", username, "content", content,
                "replyUser", replyUser, "replyId", replyId, "pics", pics).execute(callback);
    }

    // ---- messages ----

    public void getMessagNumInfoAsync(String username, JsonCallback<LslResponse<MessageNumModel>> callback) {
        // Sends only username; the answer's data is read as one MessageNumModel.
        this.<MessageNumModel>post("getMessagNumInfo", "username", username).execute(callback);
    }

    public void getCommentInfoAsync(String username, int start, int count, int lastId, JsonCallback<LslResponse<List<CommentMsgModel>>> callback) {
        // This call and the two below share the paging fields start, count and lastId and differ
        // only in path and item type.
        this.<List<CommentMsgModel>>post("getCommentInfo", "username", username, "start", start, "count", count, "lastId", lastId).execute(callback);
    }

    public void getNotificationInfoAsync(String username, int start, int count, int lastId, JsonCallback<LslResponse<List<NotificationModel>>> callback) {
        this.<List<NotificationModel>>post("getNotificationInfo", "username", username, "start", start, "count", count, "lastId", lastId).execute(callback);
    }

    public void getSystemInfoAsync(String username, int start, int count, int lastId, JsonCallback<LslResponse<List<SystemMsgModel>>> callback) {
        this.<List<SystemMsgModel>>post("getSystemInfo", "username", username, "start", start, "count", count, "lastId", lastId).execute(callback);
    }

    public void updateMessageStateInfoAsync(String username, JsonCallback<LslResponse<Object>> callback) {
        // This and the three state updates below send only username and differ only in path.
        this.<Object>post("updateMessageStateInfo", "username", username).execute(callback);
    }

    public void updateNotificationStateInfoAsync(String username, JsonCallback<LslResponse<Object>> callback) {
        this.<Object>post("updateNotificationStateInfo", "username", username).execute(callback);
    }

    public void updateSystemMessageStateInfoAsync(String username, JsonCallback<LslResponse<Object>> callback) {
        this.<Object>post("updateSystemMessageStateInfo", "username", username).execute(callback);
    }

    public void updateFansMessageStateInfoAsync(String username, JsonCallback<LslResponse<Object>> callback) {
        this.<Object>post("updateFansMessageStateInfo", "username", username).execute(callback);
    }
}
