/*
 * Walks the community features end to end against the server inherited from AppTest: tree-hole
 * posts, comments and praise, the by-day filter, message notices, following, daily sign-in with
 * coin spending, and the task tab's shortcuts. Each test signs users in and may seed
 * server.store() directly or through AppService. It then drives activities built with Robolectric,
 * calling settle after each action that reaches the server so later checks see the result. Checks
 * read both sides: the store's posts, comments, praises, users and unread counts, and the text the
 * screens show. Screen text is found by laying the window out and searching shown TextViews.
 * Activities started by taps are picked up through next and built by hand.
 */
package com.zenrivik.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.app.Dialog;
import android.widget.Button;
import android.widget.DatePicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.Response;
import com.zenrivik.book.activity.LookTreeholeActivity;
import com.zenrivik.book.activity.MessageActivity;
import com.zenrivik.book.activity.MoneyHistoryAcitvity;
import com.zenrivik.book.activity.MyAttentionActivity;
import com.zenrivik.book.activity.PublishTreeholeActivity;
import com.zenrivik.book.activity.TreeHoleActivity;
import com.zenrivik.book.activity.UserInfoActivity;
import com.zenrivik.book.activity.exchangeActivity;
import com.zenrivik.book.model.MessageNumModel;
import com.zenrivik.book.model.User;
import com.zenrivik.book.model.info.CommentInfoModel;
import com.zenrivik.book.model.info.UserModel;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The community's social jobs: tree hole, messages, people, tasks and coins. */
public class SocialTest extends AppTest {

    @Test
    public void publishSecretThenSeeItCommentOnItAndPraiseIt() throws Exception {
        User me = signIn("hole-1", "小明");
        TreeHoleActivity hole = Robolectric.buildActivity(TreeHoleActivity.class).setup().get();
        settle();
        // The tree hole gives the user a nickname stored on the server, and the header must show
        // that same stored value.
        String nickname = server.store().user(me.username).getString("treehole_nickname");
        assertFalse(nickname.isEmpty());
        assertEquals(nickname, text(hole, R.id.tree_hole_nickname));

        hole.findViewById(R.id.treehole_add_content).performClick();
        PublishTreeholeActivity publish = Robolectric.buildActivity(PublishTreeholeActivity.class, next(hole)).setup().get();
        ((EditText) publish.findViewById(R.id.release_edit)).setText("好累啊");
        // Three characters are under the five-character minimum, so this send is refused with a
        // toast and nothing reaches the store.
        send(publish, R.id.release_title);
        assertEquals("字数不能少于5字哦！", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.release_edit)).setText("明天就要期中考试了");
        // The nine-character text passes: after settle the publish screen is finishing and the
        // store holds exactly one post.
        send(publish, R.id.release_title);
        settle();
        assertTrue(publish.isFinishing());
        assertEquals(1, server.store().posts.size());

        // Index 0 is taken as the newest list and index 3 as the user's own list. Both must pick
        // up the new post without the tree hole being reopened.
        View newTab = hole.getSupportFragmentManager().getFragments().get(0).getView();
        View mineTab = hole.getSupportFragmentManager().getFragments().get(3).getView();
        assertTrue(shows(hole, newTab, "明天就要期中考试了"));
        assertTrue(shows(hole, mineTab, "明天就要期中考试了"));

        // up climbs from the matched text to its row, so the row's own click handler runs.
        up(find(newTab, "明天就要期中考试了"), R.id.treehole_item).performClick();
        LookTreeholeActivity look = Robolectric.buildActivity(LookTreeholeActivity.class, next(hole)).setup().get();
        settle();
        ((EditText) look.findViewById(R.id.addtext_comment_edit)).setText("加油");
        look.findViewById(R.id.addtext_comment_send).performClick();
        settle();
        look.findViewById(R.id.treehole_item_like).performClick();
        settle();
        JSONObject post = server.store().posts.get(0);
        // Opening the post counts one read. The comment and the single praise land in the store,
        // and the like button's label shows the count 1.
        assertEquals(1, post.getIntValue("readnum"));
        assertEquals("加油", server.store().comments.get(0).getString("content"));
        assertEquals(1, server.store().praises.size());
        assertTrue(shows(look, look.findViewById(R.id.detail_lv), "加油"));
        assertEquals("1", text(look, R.id.treehole_item_like));
    }

    @Test
    public void aReplyRetypedWithAColonIsSentAsTyped() throws Exception {
        User other = signIn("hole-r2", "小李");
        User me = signIn("hole-r1", "小明");
        // The post is seeded straight into the store. The other user then comments on it through
        // AppService with type 0, and the empty callback only lets the request run.
        JSONObject post = server.store().addPost("treehole", me.username, 0, 0, "", "明天就要期中考试了", "", 0, "", false);
        AppService.getInstance().insertCommentAsync(0, post.getIntValue("id"), other.username, "我也是", me.username, 0,
                new ArrayList<>(), new JsonCallback<LslResponse<CommentInfoModel>>() {
                    public void onSuccess(Response<LslResponse<CommentInfoModel>> response) { }
                });
        settle();
        TreeHoleActivity hole = Robolectric.buildActivity(TreeHoleActivity.class).setup().get();
        settle();
        View newTab = hole.getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(shows(hole, newTab, "明天就要期中考试了"));
        up(find(newTab, "明天就要期中考试了"), R.id.treehole_item).performClick();
        LookTreeholeActivity look = Robolectric.buildActivity(LookTreeholeActivity.class, next(hole)).setup().get();
        settle();
        ((ListView) look.findViewById(R.id.detail_lv)).performItemClick(null, 1, 0); // the comment, under the header
        EditText edit = look.findViewById(R.id.addtext_comment_edit);
        // Position 1 skips the header row at position 0. Tapping a comment prefills the box with a
        // reply prefix, which the test then overwrites entirely.
        assertTrue(edit.getText().toString().startsWith("回复 "));
        edit.setText("时间:明天早上八点");
        look.findViewById(R.id.addtext_comment_send).performClick();
        settle();
        // The overwritten text, colon included, is stored exactly as typed as the second comment,
        // and its replyid field is 0.
        assertEquals("时间:明天早上八点", server.store().comments.get(1).getString("content"));
        assertEquals(0, server.store().comments.get(1).getIntValue("replyid"));
    }

    @Test
    public void byDayTabShowsOnlyThePickedDaysSecrets() throws Exception {
        User me = signIn("hole-2", "小红");
        // Moving the first post's time to yesterday evening leaves two posts on different days.
        // The second post keeps whatever time the store gives it.
        server.store().addPost("treehole", me.username, 0, 0, "", "昨天晚上的秘密", "", 0, "", false)
                .put("time", LocalDate.now().minusDays(1) + " 21:00:00");
        server.store().addPost("treehole", me.username, 0, 0, "", "今天早上的秘密", "", 0, "", false);
        TreeHoleActivity hole = Robolectric.buildActivity(TreeHoleActivity.class).setup().get();
        settle();
        View byDay = hole.getSupportFragmentManager().getFragments().get(2).getView();
        // Before any pick, the by-day tab shows yesterday's post and hides today's.
        assertTrue(shows(hole, byDay, "昨天晚上的秘密"));
        assertNull(find(byDay, "今天早上的秘密"));

        byDay.findViewById(R.id.treehole_timepicker).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        LocalDate today = LocalDate.now();
        // DatePicker months run 0 to 11, so LocalDate's 1-based month is reduced by one; March,
        // for example, is passed as 2. The label then shows today's date in LocalDate's yyyy-MM-dd
        // form.
        datePicker(picker.getWindow().getDecorView()).updateDate(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
        picker.findViewById(R.id.tv_finish).performClick();
        settle();
        assertEquals(today.toString(), ((TextView) byDay.findViewById(R.id.treehole_timepicker)).getText().toString());
        assertTrue(shows(hole, byDay, "今天早上的秘密"));
        assertNull(find(byDay, "昨天晚上的秘密"));
    }

    @Test
    public void commentOnMyNoteShowsInMessagesIsMarkedReadAndCanBeAnswered() throws Exception {
        User other = signIn("msg-2", "小李");
        User me = signIn("msg-1", "小王");
        // The note is owned by the signed-in user, has state 1, and takes its id from the store's
        // counter. It is added directly to the store's notes, bypassing the app.
        JSONObject note = new JSONObject(new HashMap<>(Map.of("id", server.store().nextId(), "username", me.username, "content", "三角函数的笔记", "state", 1)));
        server.store().notes.add(note);
        // Type 2 is used for the comment on the note, and the later reply must carry the same
        // type.
        AppService.getInstance().insertCommentAsync(2, note.getIntValue("id"), other.username, "写得真好", me.username, 0,
                new ArrayList<>(), new JsonCallback<LslResponse<CommentInfoModel>>() {
                    public void onSuccess(Response<LslResponse<CommentInfoModel>> response) { }
                });
        settle();
        // There is one unread comment notice before the messages screen opens. Loading its first
        // tab is what brings the count to 0.
        assertEquals(1, unread(me).comment);

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        settle();
        View news = messages.getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(shows(messages, news, "评论：写得真好"));
        assertEquals(0, unread(me).comment);

        up(find(news, "评论：写得真好"), R.id.message_layout).performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Tapping the notice shows a choice popup. Choosing reply replaces it with a reply popup,
        // whose content view holds the edit box at child 0 and the send button at child 1.
        app.getLatestPopupWindow().getContentView().findViewById(R.id.pop_comment_choose_reply).performClick();
        ViewGroup box = (ViewGroup) app.getLatestPopupWindow().getContentView();
        ((EditText) box.getChildAt(0)).append("谢谢");
        box.getChildAt(1).performClick();
        settle();
        // The stored reply is exactly the appended text, so the box started empty. It is the
        // second comment: type 2, the note's id as target, and the commenter as replyUser.
        JSONObject reply = server.store().comments.get(1);
        assertEquals("谢谢", reply.getString("content"));
        assertEquals(2, reply.getIntValue("type"));
        assertEquals(note.getIntValue("id"), reply.getIntValue("target"));
        assertEquals(other.username, reply.getString("replyUser"));
    }

    @Test
    public void followSomeoneFromTheirProfileThenSeeBothLists() throws Exception {
        User other = signIn("fan-2", "小张");
        User me = signIn("fan-1", "小王");
        // A round trip through JSON turns the store's view of the other user, as seen by the
        // signed-in user, into the UserModel passed in the "user" extra.
        UserModel model = JSON.parseObject(server.store().userModel(other.username, me.username, 0, false).toJSONString(), UserModel.class);
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("user", model)).setup().get();
        settle();
        profile.findViewById(R.id.user_info_attention).performClick();
        settle();
        // Following updates both the store and the profile's fan label to 1, without the profile
        // being reopened.
        assertTrue(server.store().following(me.username, other.username));
        assertEquals("粉丝 1", text(profile, R.id.user_info_fans));

        profile.findViewById(R.id.user_info_fans).performClick();
        MyAttentionActivity theirFans = Robolectric.buildActivity(MyAttentionActivity.class, next(profile)).setup().get();
        settle();
        assertEquals("TA的粉丝", text(theirFans, R.id.mine_attention_title));
        assertTrue(shows(theirFans, theirFans.findViewById(R.id.mine_attention_list), "小王"));

        // The intent is built directly rather than from a tap. The ATTENTION type lists who the
        // user follows, and with one follow the count label reads one.
        Intent mine = new Intent().putExtra("username", me.username).putExtra("type", MyAttentionActivity.ATTENTION);
        MyAttentionActivity following = Robolectric.buildActivity(MyAttentionActivity.class, mine).setup().get();
        settle();
        assertEquals("共关注了1人", text(following, R.id.mine_attention_num));
        assertTrue(shows(following, following.findViewById(R.id.mine_attention_list), "小张"));

        // 小张 opens his own fans: the new-fan message is read.
        signIn("fan-2", "小张");
        // The followed user has one unread fan notice. Building their FANS list clears it to 0
        // with no tap at all.
        assertEquals(1, unread(other).fans);
        Robolectric.buildActivity(MyAttentionActivity.class, new Intent().putExtra("username", other.username)
                .putExtra("type", MyAttentionActivity.FANS)).setup();
        settle();
        assertEquals(0, unread(other).fans);
    }

    @Test
    public void signInFromTasksTabThenBuyLockScreenThenSeeTheLedger() throws Exception {
        User me = signIn("coin-1", "小钱");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_task).performClick();
        settle();
        // The daily sign-in pays 10 coins, shows them on the tab, and disables the button.
        home.findViewById(R.id.task_sign_btn).performClick();
        settle();
        JSONObject user = server.store().user(me.username);
        assertEquals(10, user.getIntValue("money"));
        assertEquals("10", text(home, R.id.task_money_num));
        assertFalse(home.findViewById(R.id.task_sign_btn).isEnabled());

        // The stored user is changed in place to 110 coins. Signing in again before the shop opens
        // is followed by the shop showing 110.
        user.put("money", 110);
        signIn("coin-1", "小钱");
        home.findViewById(R.id.task_my_exchange).performClick();
        exchangeActivity shop = Robolectric.buildActivity(exchangeActivity.class, next(home)).setup().get();
        assertEquals("110", text(shop, R.id.exchange_money));
        // The lock-screen perk costs 100, so 110 falls to 10. The user info's lockscreen field
        // reads 8 and the perk's owned row becomes visible.
        shop.findViewById(R.id.no_exchange_lockscreen_btn).performClick();
        settle();
        assertEquals(10, user.getIntValue("money"));
        assertEquals(8, MyApplication.getUserInfo().lockscreen);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.exchange_lockscreen_rl).getVisibility());
        // 10 coins are too few for the next perk: its button is turned off.
        Button floating = shop.findViewById(R.id.no_exchange_floating_btn);
        assertFalse(floating.isEnabled());
        assertEquals("余额不足", floating.getText().toString());

        // The ledger must list both movements: +10 for the sign-in and -100 for the purchase.
        home.findViewById(R.id.home_tab_mine).performClick();
        home.findViewById(R.id.mine_money).performClick();
        MoneyHistoryAcitvity ledger = Robolectric.buildActivity(MoneyHistoryAcitvity.class, next(home)).setup().get();
        settle();
        View list = ledger.findViewById(R.id.money_history_list);
        assertTrue(shows(ledger, list, "每日签到"));
        assertTrue(shows(ledger, list, "+10"));
        assertTrue(shows(ledger, list, "兑换锁屏学习7天"));
        assertTrue(shows(ledger, list, "-100"));
    }

    @Test
    public void goButtonsOfTheTasksTabSwitchTheHomeTab() throws Exception {
        signIn("coin-2", "小孙");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("page", 1)).setup().get();
        settle(); // the server's settings came before the tab is made; it shows the rows they turn on
        home.findViewById(R.id.home_tab_task).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.task_saygood_rl).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.task_ad_rl).getVisibility());
        // The study task's button switches home to the study tab. The switch is seen as the study
        // tab label taking colorPrimary.
        home.findViewById(R.id.task_study_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getResources().getColor(R.color.colorPrimary), ((TextView) home.findViewById(R.id.home_tab_study)).getCurrentTextColor());
    }

    // ---- helpers ----

    private MessageNumModel unread(User user) throws InterruptedException {
        // A one-slot array carries the callback's data out of the anonymous class. settle runs
        // before the return so the callback has had its chance; out[0] stays null if onSuccess
        // never ran.
        MessageNumModel[] out = new MessageNumModel[1];
        AppService.getInstance().getMessagNumInfoAsync(user.username, new JsonCallback<LslResponse<MessageNumModel>>() {
            @Override
            public void onSuccess(Response<LslResponse<MessageNumModel>> response) {
                out[0] = response.body().data;
            }
        });
        settle();
        return out[0];
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent next(Activity activity) {
        // The main looper clock is moved on one second first, so starts posted with a delay still
        // happen. Returns null if nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the text button on the right of a TitleView. */
    private static void send(Activity activity, int titleView) {
        ((ViewGroup) activity.findViewById(titleView)).getChildAt(2).performClick();
    }

    /** Lays the screen out at phone size, then looks for a TextView under root showing that text. */
    private static boolean shows(Activity activity, View root, String text) {
        // The window is laid out at exactly 720x1280 so lists create their rows before searching.
        // find accepts only shown views, so text in a hidden tab or in a row that was never
        // created does not count.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        return find(root, text) != null;
    }

    /** The row (the ancestor with that id) that holds a view. */
    private static View up(View view, int id) {
        while (view.getId() != id) view = (View) view.getParent();
        // Returns view itself when it already has the id. When no ancestor has the id, the loop
        // above throws once the parents run out.
        return view;
    }

    /**
     * Searches depth-first from the dialog's decor and returns the first DatePicker, or null when
     * there is none.
     */
    private static DatePicker datePicker(View view) {
        if (view instanceof DatePicker) return (DatePicker) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DatePicker found = datePicker(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Searches depth-first for the first TextView whose whole text matches exactly and that
     * isShown, so a view under a hidden parent is skipped. Returns null when nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
