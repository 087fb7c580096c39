/*
 * Runs the account flows end to end in Robolectric against the server replacement that AppTest
 * starts: login, the me tab of HomeActivity, profile edits, phone binding, sharing and avatar
 * upload. The helpers build activities, click and drain the main looper. After any step that sends
 * HTTP, a test calls settle so the reply has been applied before it reads the server store or
 * MyApplication's user. Robolectric only records started activities, so the tests take each intent
 * from the shadow and build the next screen themselves.
 */
package com.zenrivik.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.yalantis.ucrop.UCropActivity;
import com.zenrivik.book.activity.CheckPhoneActivity;
import com.zenrivik.book.activity.ExperienceHistoryActivity;
import com.zenrivik.book.activity.LoginActivity;
import com.zenrivik.book.activity.LookBookHistoryActivity;
import com.zenrivik.book.activity.MessageActivity;
import com.zenrivik.book.activity.MoneyHistoryAcitvity;
import com.zenrivik.book.activity.MyAttentionActivity;
import com.zenrivik.book.activity.MyCollectActivity;
import com.zenrivik.book.activity.NoDutyActivity;
import com.zenrivik.book.activity.PersonalInfoActivity;
import com.zenrivik.book.activity.ReadHistoryActivity;
import com.zenrivik.book.activity.TaskActivity;
import com.zenrivik.book.activity.TreeHoleActivity;
import com.zenrivik.book.activity.UserProfileActivity;
import com.zenrivik.book.activity.exchangeActivity;
import com.zenrivik.book.activity.generalizeActivity;
import com.zenrivik.book.mj_home.page5;
import com.zenrivik.book.mj_my.LxWm;
import com.zenrivik.book.mj_my.gnjs;
import com.zenrivik.book.mj_my.mj_help;
import com.zenrivik.book.mj_my.mj_moreHelp;
import com.zenrivik.book.model.User;
import com.zenrivik.book.server.Store;

import net.arvin.socialhelper.QQShareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import cn.smssdk.SMSSDK;

public class AccountTest extends AppTest {
    /**
     * Set by meTab and read afterwards for the activities the tab starts, so a test calls meTab
     * before using it.
     */
    private HomeActivity home;

    private static <T extends Activity> T start(Class<T> screen) {
        // setup runs the activity through create, start, resume and visible, so its views are
        // ready to be clicked.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** A click, then what it posted (ButterKnife's listeners take no click until that has run). */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        // Runs the tasks already due on the paused main looper without moving its clock; delayed
        // posts wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String started(Activity activity) {
        // Returns the class name of the next activity the screen started. Each call consumes one,
        // and if none was started the call throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private LoginActivity logInThroughTheLoginScreen() throws InterruptedException {
        LoginActivity login = start(LoginActivity.class);
        // A plain performClick is enough here, because settle drains the main looper itself while
        // it waits for the login's HTTP calls.
        login.findViewById(R.id.login_qq).performClick();
        settle();
        return login;
    }

    private static void editMotto(PersonalInfoActivity info, String motto) {
        click(info.findViewById(R.id.personal_motto_ll));
        // The motto row opens a MaterialDialog with an input field. Its confirm button sends the
        // edit, which the caller must settle.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(motto);
        click(dialog.getActionButton(DialogAction.POSITIVE));
    }

    /** HomeActivity (opened on its articles tab) with its me tab (index 4) picked; the tab's view. */
    private View meTab() throws InterruptedException {
        home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("page", 1)).setup().get();
        settle();
        click(home.findViewById(R.id.home_tab_mine));
        // The me tab is the page5 fragment. If it was never attached, the loop finds nothing and
        // the test fails.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof page5) return fragment.getView();
        }
        throw new AssertionError("no me tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void loginStoresTheUserOnTheServer() throws Exception {
        LoginActivity login = logInThroughTheLoginScreen();
        User user = MyApplication.getUserInfo();
        // The record is looked up by the username the app received, so the check proves the app
        // holds the server's identity.
        JSONObject stored = server.store().user(user.username);
        assertEquals(user.nickname, stored.getString("nickname"));
        assertTrue(stored.getString("openid").length() > 0);
        assertTrue(login.isFinishing());
    }

    @Test
    public void theServersPhoneSettingSendsASignInToBindAPhoneWithItsSmsCode() throws Exception {
        // Set before signIn and before HomeActivity starts, overriding AppTest's default of false,
        // so the setting is in place when the app fetches it.
        server.store().settings.put("check_phone", true);
        signIn("qq-phone", "小明");
        click(meTab().findViewById(R.id.mine_setting)); // the app started and took the server's settings
        // Builds PersonalInfoActivity from the intent the settings entry recorded, so the test
        // carries on as the user would.
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        click(info.findViewById(R.id.personal_syn));
        settle();
        // With check_phone on, the sync button must start CheckPhoneActivity.
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(CheckPhoneActivity.class.getName(), next.getComponent().getClassName());
        CheckPhoneActivity check = Robolectric.buildActivity(CheckPhoneActivity.class, next).setup().get();
        ((EditText) check.findViewById(R.id.check_phone_phone)).setText("13812345678");
        click(check.findViewById(R.id.check_phone_get_code));
        // SMSSDK is asked for the code it sent to that number under country code 86, so the test
        // can type a wrong code first and then the right one.
        String code = SMSSDK.getSentCode("86", "13812345678");
        EditText typed = check.findViewById(R.id.check_phone_code);
        // Appending a digit always makes the code differ: for example, 1234 becomes 12340.
        typed.setText(code + "0");
        click(check.findViewById(R.id.check_phone_commit));
        // Moves the looper clock three seconds ahead, so work posted with a delay of up to that
        // long runs before the toast is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("你输入的验证码不正确！", ShadowToast.getTextOfLatestToast());
        typed.setText(code);
        click(check.findViewById(R.id.check_phone_commit));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        // Both sides must hold the number: the server's record and the user object the app keeps.
        assertEquals("13812345678", server.store().user(MyApplication.getUserInfo().username).getString("phone"));
        assertEquals("13812345678", MyApplication.getUserInfo().phone);
    }

    @Test
    public void aMottoEditReachesTheServer() throws Exception {
        User user = signIn("qq-motto", "小红");
        PersonalInfoActivity info = start(PersonalInfoActivity.class);
        editMotto(info, "好好学习");
        settle();
        assertEquals("好好学习", server.store().user(user.username).getString("motto"));
        assertEquals("好好学习", text(info.getWindow().getDecorView(), R.id.personal_motto));
    }

    @Test
    public void aFailedEditShowsItsToastAndKeepsTheUser() throws Exception {
        User user = signIn("qq-gone", "小刚");
        // The user is removed under the store's monitor, so the app still holds a user the server
        // no longer knows, and the edit request fails.
        synchronized (server.store()) {
            server.store().removeUser(user.username);
        }
        editMotto(start(PersonalInfoActivity.class), "好好学习");
        settle();
        assertEquals("修改失败！", ShadowToast.getTextOfLatestToast());
        // The local motto keeps its empty value, because a failed edit must not change the user
        // the app holds.
        assertEquals("", MyApplication.getUserInfo().motto);
    }

    @Test
    public void signingOutClearsTheUser() throws Exception {
        logInThroughTheLoginScreen();
        PersonalInfoActivity info = start(PersonalInfoActivity.class);
        click(info.findViewById(R.id.personal_exit));
        // Exit clears the in-memory user: getUserInfo still returns an object, but its username is
        // null.
        assertEquals(null, MyApplication.getUserInfo().username);
        MyApplication.userInfo = null; // as after a restart: the saved user is not read back
        assertEquals(null, MyApplication.getUserInfo().username);
        assertTrue(info.isFinishing());
    }

    @Test
    public void aShareThroughThePanelReachesItsCallback() throws Exception {
        User user = signIn("qq-share", "小明");
        // Written before the screen is built, so the screen reads this share count when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("dangxueba", 0).edit().putInt("share_open_num", 2).commit();
        generalizeActivity screen = start(generalizeActivity.class);
        click(screen.findViewById(R.id.generalize_share));
        // The share button opens a PopupWindow whose content is a FrameLayout, and the grid of
        // platforms is its first child.
        FrameLayout panel = (FrameLayout) shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView();
        GridView platforms = (GridView) panel.getChildAt(0);
        platforms.performItemClick(null, 0, 0); // QQ
        ShadowActivity.IntentForResult qq = shadowOf(screen).getNextStartedActivityForResult();
        // The QQ entry starts an activity for result with request code 10103, and the test runs
        // that same intent as QQShareActivity.
        assertEquals(10103, qq.requestCode);
        Activity qqScreen = Robolectric.buildActivity(QQShareActivity.class, qq.intent).create().get();
        // QQShareActivity is only created. Its result code and data are handed back through
        // receiveResult, as the system would do after it finishes.
        shadowOf(screen).receiveResult(qq.intent, shadowOf(qqScreen).getResultCode(), shadowOf(qqScreen).getResultIntent());
        settle();
        // The share's reward is recorded on the server and announced in the toast.
        assertEquals(5, server.store().user(user.username).getIntValue("money"));
        assertEquals("分享内容，学币+5，经验+3", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickedAvatarIsUploadedAndShownOnTheMeTab() throws Exception {
        User user = signIn("qq-avatar", "小明");
        UserProfileActivity profile = start(UserProfileActivity.class);
        click(profile.findViewById(R.id.personal_info_image));
        // The avatar click shows a dialog whose content holds a sheet, and the list of choices is
        // the sheet's first child.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) sheet.getChildAt(0)).performItemClick(null, 1, 0); // 相册
        File picked = new File(profile.getCacheDir(), "picked.png");
        // The server's default avatar bytes are written to the cache, so the picked file is a real
        // PNG that cropping can read.
        Files.write(picked.toPath(), server.store().files.get(Store.DEFAULT_AVATAR));
        Intent album = shadowOf(profile).getNextStartedActivity(), crop;
        // Answering the album request with the file's URI makes the profile start UCropActivity,
        // and the test takes that intent next.
        shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop = shadowOf(profile).getNextStartedActivity()).create().get();
        // UCropActivity is only created. Its result is handed back as a finished crop's would be,
        // which sets off the upload.
        shadowOf(profile).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        settle();
        assertTrue(server.store().files.containsKey(user.username + ".png"));
        ImageView head = meTab().findViewById(R.id.mine_head_img);
        // The me tab's picture load posts with a delay, so await moves the clock until the
        // drawable appears or a hundred rounds pass.
        await(() -> head.getDrawable() != null);
        assertNotNull(head.getDrawable());
    }

    @Test
    public void theMeTabShowsTheSignedInUserFromTheServer() throws Exception {
        synchronized (server.store()) {
            // The user exists on the server before sign-in, with 120 coins put straight into the
            // record.
            server.store().addUser("qq-me", "小明", "", 'M', 3).put("money", 120);
        }
        // Signing in with an empty nickname still shows 小明 below, so the tab's values come from
        // the server's record.
        signIn("qq-me", "");
        View tab = meTab();
        assertEquals("小明", text(tab, R.id.mine_nickname));
        assertEquals("120", text(tab, R.id.mine_money_num));
    }

    @Test
    public void eachEntryOfTheMeTabOpensItsScreen() throws Exception {
        signIn("qq-walk", "小明");
        View tab = meTab();
        // ids and screens are parallel arrays of 31 entries, and clicking ids[i] must start
        // screens[i]. For example, index 7, mine_zhuangtai_vip, opens exchangeActivity.
        int[] ids = {R.id.mine_msg, R.id.mine_setting, R.id.mine_head_img, R.id.mine_nickname, R.id.mine_class,
                R.id.mine_motto, R.id.mine_rank, R.id.mine_zhuangtai_vip, R.id.mine_floating_vip, R.id.mine_lock_vip,
                R.id.mine_treehole_vip, R.id.mine_ad_vip, R.id.mine_money, R.id.mine_money_num, R.id.mine_task,
                R.id.mine_gift, R.id.mine_share, R.id.mine_code, R.id.mine_collect, R.id.mine_read_record,
                R.id.mine_study_record, R.id.mine_attention, R.id.mine_attentions, R.id.mine_fans, R.id.mine_qqgroup1,
                R.id.mine_qqgroup2, R.id.mine_qqgroup3, R.id.mine_help, R.id.mine_tack, R.id.mine_download, R.id.mine_duty};
        Class<?>[] screens = {MessageActivity.class, PersonalInfoActivity.class, UserProfileActivity.class,
                UserProfileActivity.class, UserProfileActivity.class, UserProfileActivity.class,
                ExperienceHistoryActivity.class, exchangeActivity.class, exchangeActivity.class, exchangeActivity.class,
                TreeHoleActivity.class, exchangeActivity.class, MoneyHistoryAcitvity.class, MoneyHistoryAcitvity.class,
                TaskActivity.class, generalizeActivity.class, generalizeActivity.class, generalizeActivity.class,
                MyCollectActivity.class, ReadHistoryActivity.class, LookBookHistoryActivity.class,
                MyAttentionActivity.class, MyAttentionActivity.class, MyAttentionActivity.class, LxWm.class, LxWm.class,
                LxWm.class, mj_help.class, gnjs.class, mj_moreHelp.class, NoDutyActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(tab.findViewById(ids[i]));
            Intent intent = shadowOf(home).getNextStartedActivity();
            // The entry's resource name is the failure message, so a mismatch names the entry that
            // went wrong.
            assertEquals(tab.getResources().getResourceEntryName(ids[i]), screens[i].getName(), intent.getComponent().getClassName());
            // Each started screen is built too, so a screen that crashes on create with that
            // intent fails the test.
            Robolectric.buildActivity((Class<? extends Activity>) screens[i], intent).setup(); // and the screen opens
        }
    }

    @Test
    public void loggedOutTheLoginEntryStartsLogin() throws Exception {
        View tab = meTab();
        // With phone_login on, the entry that needs a user opens LoginActivity.
        MyApplication.systemInfoModel.phone_login = true;
        click(tab.findViewById(R.id.mine_msg));
        assertEquals(LoginActivity.class.getName(), started(home));
        MyApplication.systemInfoModel.phone_login = false;
        // With phone_login off, the login entry signs in without another screen. After settle, the
        // tab shows the user's nickname and hides the entry.
        click(tab.findViewById(R.id.mine_login));
        settle();
        assertEquals(MyApplication.getUserInfo().nickname, text(tab, R.id.mine_nickname));
        assertEquals(View.GONE, tab.findViewById(R.id.mine_login).getVisibility());
    }
}
