/*
 * Robolectric tests drive the home screen opened on its feed page against the test server whose
 * store the app reads and writes. Helpers seed users and posts straight into the store, build the
 * home activity, and search view trees for shown text. Each test acts on views, calls settle() so
 * queued work can finish, and then checks three things: the started intent, the latest dialog, and
 * the store's state. Store reads and writes mostly hold the store object's monitor, so they do not
 * interleave with other code locking the same object.
 */
package com.zenrivik.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrivik.book.activity.AcrobaticsDraftActivity;
import com.zenrivik.book.activity.LookAcrobaticsDraftActivity;
import com.zenrivik.book.activity.LookArticleActivity;
import com.zenrivik.book.activity.LookDetailActivity;
import com.zenrivik.book.activity.PublishActivity;
import com.zenrivik.book.activity.PublishDraftActivity;
import com.zenrivik.book.mj_home.page1_book;
import com.zenrivik.book.model.info.InfoModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The feed tab, articles, posts, publishing and drafts. */
public class FeedTest extends AppTest {

    /**
     * Seeds a post of class "info" by the given author and price and returns the store's JSON for
     * it; tests read its "id" and "username" keys.
     */
    private JSONObject post(String author, String title, int price) {
        // Holding the store's monitor keeps this write from overlapping other code that locks the
        // same store.
        synchronized (server.store()) {
            return server.store().addPost("info", author, 0, 3, title, "这是一篇用来测试的文章，正文写得足够长。", "学习", price, "", false);
        }
    }

    /**
     * Returns the username the store assigned, not the openid passed in, so posts must be seeded
     * with this return value.
     */
    private String author() {
        synchronized (server.store()) {
            return server.store().addUser("author", "作者", "", 'M', 0).getString("username");
        }
    }

    private HomeActivity feed() throws InterruptedException {
        // The "page" extra of 1 opens the home screen on its feed page; setup() runs the activity
        // up to resumed, and settle() lets the feed load before tests read its views.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("page", 1)).setup().get();
        settle();
        return home;
    }

    /**
     * The dialog most recently shown anywhere in the run; the cast assumes the app's dialogs are
     * MaterialDialogs.
     */
    private MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void feedListsTheClassArticlesAndOpensOne() throws Exception {
        JSONObject first = post(author(), "第一篇", 0);
        // Both posts share one author, taken from the first post's JSON rather than from a second
        // author() call.
        post(first.getString("username"), "第二篇", 0);
        HomeActivity home = feed();
        GridView hot = home.findViewById(R.id.gv_operation);
        // The first-seeded post sits at position 1, behind the later one, so position 1 is both
        // checked and clicked.
        assertEquals(2, hot.getAdapter().getCount());
        assertTrue(shows(hot.getAdapter().getView(1, null, hot), "第一篇"));
        hot.performItemClick(null, 1, 1);
        settle();
        // The click starts an activity whose "article" extra carries the clicked post; its mainid
        // must match the store id of the first post.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(first.getIntValue("id"), ((InfoModel) next.getSerializableExtra("article")).mainid);
    }

    @Test
    public void gradePickerChangesTheGradeOnTheServer() throws Exception {
        String name = signIn("reader", "读者").username;
        HomeActivity home = feed();
        home.findViewById(R.id.page1_my_class).performClick();
        // Index 3 in the grade list is stored as classid 3 and is shown as "高一" once the change is
        // confirmed.
        dialog().setSelectedIndex(3);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        synchronized (server.store()) {
            assertEquals(3, server.store().user(name).getIntValue("classid"));
        }
        assertTrue(shows(home.findViewById(R.id.page1_my_class), "高一"));
    }

    @Test
    public void messagesAskToLogInFirst() throws Exception {
        HomeActivity home = feed();
        home.findViewById(R.id.page1_msg).performClick();
        // Only the main looper is idled: the prompt must appear at once, without any activity
        // being started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(shows(home.getWindow().getDecorView(), "请先登录后操作"));
    }

    @Test
    public void payCoinsToReadAPaidArticle() throws Exception {
        String author = author();
        post(author, "付费文章", 5);
        String name = signIn("reader", "读者").username;
        synchronized (server.store()) {
            server.store().user(name).put("money", 20);
        }
        HomeActivity home = feed();
        ((GridView) home.findViewById(R.id.gv_operation)).performItemClick(null, 0, 0);
        settle();
        // The article screen is built from the intent the click started, and it raises the pay
        // prompt as it is set up.
        LookArticleActivity article = Robolectric.buildActivity(LookArticleActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("该文章使用5个学币就能阅读，是否继续？", dialog().getContentView().getText().toString());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        synchronized (server.store()) {
            assertEquals(20 - 5 + 10, server.store().user(name).getIntValue("money")); // paid, then the first-read reward
            // The author receives the full 5-coin price.
            assertEquals(5, server.store().user(author).getIntValue("money"));
        }
        assertTrue(shows(article.getWindow().getDecorView(), "付费文章"));
    }

    @Test
    public void commentWithAPictureIsListed() throws Exception {
        // An empty title seeds a short post for the detail screen.
        JSONObject shortPost = post(author(), "", 0);
        signIn("reader", "读者");
        HomeActivity home = feed();
        // The post is passed through the store's JSON and parsed back into an InfoModel, the same
        // shape the app receives from the server.
        LookDetailActivity.start(home, JSON.parseObject(server.store().infoJson(shortPost, null).toJSONString(), InfoModel.class), 14);
        LookDetailActivity detail = Robolectric.buildActivity(LookDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // With the camera permission granted, the picker opens without a permission prompt.
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        detail.findViewById(R.id.detail_select_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView picked = detail.findViewById(R.id.detail_recycler);
        // The first tile starts the picker activity; its result is delivered by hand further down.
        picked.getChildAt(0).performClick();
        File picture = new File(detail.getFilesDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Only the file's existence matters: the test later checks that the uploaded picture's
            // key is recorded in the store's files.
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Polls up to 50 times, 20 ms apart (about one second), until the list holds the add tile
        // plus the picked picture, since the picture is added asynchronously.
        for (int i = 0; i < 50 && picked.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) detail.findViewById(R.id.addtext_comment_edit)).setText("看图");
        detail.findViewById(R.id.addtext_comment_send).performClick();
        settle();
        synchronized (server.store()) {
            JSONObject comment = server.store().comments.get(0);
            assertEquals("看图", comment.getString("content"));
            assertTrue(server.store().files.containsKey(comment.getString("pics")));
        }
        // The found text view is climbed up to the ListView's direct child, so that the nine-grid
        // lookup covers only this comment's row.
        View row = find(detail.getWindow().getDecorView(), "看图");
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.comment_nineGrid)).getChildCount());
    }

    /** The editor the feed's publish entry opens, with a title and a text typed in. */
    private PublishActivity write(HomeActivity home, String title) {
        // The publish entry starts the editor; the editor is built from that intent so it receives
        // the same extras.
        home.findViewById(R.id.page1_publish).performClick();
        PublishActivity editor = Robolectric.buildActivity(PublishActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.et_new_title)).setText(title);
        ((EditText) ((ViewGroup) editor.findViewById(R.id.et_new_content)).getChildAt(0))
                .setText("今天整理了一下数学错题本，发现很多错误都是因为审题不仔细。");
        return editor;
    }

    @Test
    public void publishedArticleShowsInTheFeed() throws Exception {
        signIn("writer", "写手");
        HomeActivity home = feed();
        PublishActivity editor = write(home, "我的错题本");
        editor.findViewById(R.id.publish_send).performClick();
        settle();
        // A successful send closes the editor.
        assertTrue(editor.isFinishing());
        ((page1_book) home.getSupportFragmentManager().findFragmentById(R.id.home_content)).onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertTrue(shows(home.findViewById(R.id.gv_operation), "我的错题本"));
    }

    @Test
    public void draftIsSavedOpenedAndDeleted() throws Exception {
        // No one signs in: saving a draft needs no account.
        HomeActivity home = feed();
        PublishActivity editor = write(home, "草稿一");
        editor.findViewById(R.id.publish_draft).performClick();
        assertTrue(editor.isFinishing());
        // A second editor, with an empty title, is opened only to reach its draft-box button; the
        // draft-box intent is taken from the application's shadow.
        write(home, "").findViewById(R.id.publish_drafts).performClick();
        Intent box = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PublishDraftActivity drafts = Robolectric.buildActivity(PublishDraftActivity.class, box).setup().get();
        RecyclerView list = drafts.findViewById(R.id.rv_list_main);
        assertEquals(1, list.getAdapter().getItemCount());
        // Tapping the draft row opens it in the draft viewer, which shows the saved title.
        list.getChildAt(0).performClick();
        LookAcrobaticsDraftActivity draft = Robolectric.buildActivity(LookAcrobaticsDraftActivity.class,
                shadowOf(drafts).getNextStartedActivity()).setup().get();
        assertTrue(shows(draft.findViewById(R.id.tv_article_title), "草稿一"));
        // the other draft box holds the acrobatics drafts only
        AcrobaticsDraftActivity other = Robolectric.buildActivity(AcrobaticsDraftActivity.class).setup().get();
        assertEquals(0, ((RecyclerView) other.findViewById(R.id.rv_list_main)).getAdapter().getItemCount());
        // Deleting asks for confirmation; once confirmed, the row is gone and the empty-state view
        // is shown.
        list.getChildAt(0).findViewById(R.id.tv_list_delete).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, drafts.findViewById(R.id.publish_content_fraft_empty).getVisibility());
    }

    /** Whether a text view under root shows text (a Crouton banner is added to the activity's content). */
    static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /**
     * Searches depth-first, checking each view before its children, and returns the first TextView
     * whose text equals the given string exactly (not one that merely contains it), or null; for
     * example, "高一" matches only a label reading exactly "高一".
     */
    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
