/*
 * Robolectric tests cover notes written on textbook items, praise and comments on notes, the note
 * centre's own and class pages, paid and share-locked books, a quiz item, and the reading history,
 * all against the test server's store. A @Before step supplies the FileDownloader service binding,
 * which the book downloads use. The openBook helper fetches book 1's info through AppService,
 * unpacks its zip with ZipHelper, saves the model, and then starts the reader. The read, started
 * and await steps poll until an activity has been started or its web view exists. The click helper
 * settles the app and then idles the main looper briefly, so toasts and delayed posts run before
 * the assertions.
 */
package com.zenrivik.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.lzy.okgo.model.Response;
import com.zenrivik.book.Adapter.DataBean;
import com.zenrivik.book.Litepal.LookHistory;
import com.zenrivik.book.activity.LookBookActivity;
import com.zenrivik.book.activity.LookBookHistoryActivity;
import com.zenrivik.book.activity.NoteCenterActivity;
import com.zenrivik.book.fragment.PersonNoteFragment;
import com.zenrivik.book.fragment.PortionNoteFragment;
import com.zenrivik.book.helper.ZipHelper;
import com.zenrivik.book.model.BookModel;
import com.zenrivik.book.model.NoteModel;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;

import org.junit.Before;
import org.junit.Test;
import net.arvin.socialhelper.QQShareActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Notes on textbook items, the note centre, and the textbook reader with its history (the server's book 1). */
public class NotesTest extends AppTest {
    /**
     * The application is used both for the service binding and for granting permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** Robolectric binds no service itself: one FileDownloader service serves the run, as the downloader keeps its connection. */
    private static IBinder downloads;

    @Before
    public void bindDownloadService() {
        // The downloader's separate-process service class; its binder is handed out for binds to
        // this component.
        Class<? extends Service> type = FileDownloadService.SeparateProcessService.class;
        // The static field means the service is created and bound only once per JVM, and every
        // later test reuses the same binder.
        if (downloads == null) downloads = Robolectric.buildService(type).create().get().onBind(new Intent());
        // The mapping is registered again before each test, so that any bindService to this
        // component receives that binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), downloads);
    }

    @Test
    public void writeANoteOnAnItemAndFindItInMyNotes() throws Exception {
        signIn("a", "甲");
        LookBookActivity reader = openBook();
        click(reader, R.id.look_book_Button_note);
        // Three characters is under the 10-character minimum, so the first send is rejected with a
        // toast.
        type(reader, R.id.look_book_edit_note, "太短了");
        click(reader, R.id.look_book_note_send);
        assertEquals("字数不能少于10字！", ShadowToast.getTextOfLatestToast());
        type(reader, R.id.look_book_edit_note, "大于0的数是正数，小于0的数是负数。");
        // Setting the cached user's state to 1 makes the app treat the user as muted; resetting it
        // to 0 lets the third send go through.
        MyApplication.getUserInfo().state = 1;
        click(reader, R.id.look_book_note_send);
        assertEquals("你目前处于禁言状态，不能发言！", ShadowToast.getTextOfLatestToast());
        MyApplication.getUserInfo().state = 0;
        click(reader, R.id.look_book_note_send);
        assertEquals("已添加至笔记！", ShadowToast.getTextOfLatestToast());

        NoteCenterActivity center = Robolectric.buildActivity(NoteCenterActivity.class).setup().get();
        settle();
        // The note centre's personal page lists the note that was just added.
        View mine = page(center, PersonNoteFragment.class);
        assertEquals("大于0的数是正数，小于0的数是负数。", ((TextView) mine.findViewById(R.id.notice_item_content)).getText().toString());
    }

    @Test
    public void noteAnItemInTheItemReaderPraiseAnotherAndReopenItsOwnItemFromMyNotes() throws Exception {
        String b = signIn("b", "乙").username; // b's note on 公式定理's item 1 (knowledgeid counts from 1, as the note reopeners read it)
        // b's note is written through the app's own service call; the empty callback is enough
        // because settle() waits for the request.
        AppService.getInstance().updateNoteInfoAsync(0, "公式定理", "完全平方公式", "czsx", 1, 0, b, 0, "完全平方公式要记住两倍的积。", null, false,
                new JsonCallback<LslResponse<NoteModel>>() {
                    public void onSuccess(Response<LslResponse<NoteModel>> response) {}
                });
        settle();
        signIn("a", "甲");
        // As zhishidian_fragment opens its first row.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        nrxs.start(list, new DataBean("公式定理", "完全平方公式", "(a±b)²=a²±2ab+b²", "", 0, 1),
                new LookHistory("公式定理", "完全平方公式", "(a±b)²=a²±2ab+b²", "select * from chuzhongshuxue", 0, 1, 2, R.raw.czsx, "czsx"));
        nrxs item = Robolectric.buildActivity(nrxs.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The item screen builds its views asynchronously, so the test waits for the note button
        // before clicking it.
        await(() -> item.findViewById(R.id.addtext_Button_note) != null);
        settle();
        click(item, R.id.addtext_Button_note);
        type(item, R.id.addtext_edit_note, "平方差公式和它放在一起记。");
        click(item, R.id.addtext_note_send);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());

        click(item, R.id.addtext_ImageView_more);
        ((ListView) item.findViewById(R.id.lv_right)).getChildAt(0).performClick();
        assertEquals("乙的笔记", text(item, R.id.addtext_note_title));
        click(item, R.id.addtext_praise_note);
        assertEquals("1", text(item, R.id.addtext_praise_note));
        // One praise is recorded on the server, matching the count of 1 shown on screen.
        assertEquals(1, server.store().praises.size());

        NoteCenterActivity center = Robolectric.buildActivity(NoteCenterActivity.class).setup().get();
        settle();
        View mine = page(center, PersonNoteFragment.class);
        assertEquals("平方差公式和它放在一起记。", ((TextView) mine.findViewById(R.id.notice_item_content)).getText().toString());
        mine.findViewById(R.id.notice_item).performClick();
        // The note's knowledgeid of 1 reopens at history position 0, one less than the id.
        assertEquals(0, ((LookHistory) shadowOf(center).getNextStartedActivity().getSerializableExtra("history")).getPostion());
    }

    @Test
    public void backAtTheFirstPoemThenANoteIsSavedForThatPoem() throws Exception {
        signIn("a", "甲");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The poem reader starts at the first poem, so stepping back only shows a toast.
        nrxs.start(list, new LookHistory("语文古诗词", null, null, "select * from poem", 0, 1, 13, 5, 2, 7, R.raw.poem, "poem"));
        nrxs item = Robolectric.buildActivity(nrxs.class, shadowOf(list).getNextStartedActivity()).setup().get();
        await(() -> item.findViewById(R.id.addtext_Button_back) != null);
        settle();
        click(item, R.id.addtext_Button_back);
        assertEquals("没有更多啦", ShadowToast.getTextOfLatestToast());
        click(item, R.id.addtext_Button_note);
        type(item, R.id.addtext_edit_note, "床前明月光，疑是地上霜。");
        click(item, R.id.addtext_note_send);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        // The note is saved against the poem still on screen after the refused step back.
        assertEquals(1, server.store().notes.get(0).getIntValue("knowledgeid")); // 静夜思, the poem with _id 1
    }

    @Test
    public void praiseAndCommentOnAnotherUsersNote() throws Exception {
        writeNoteAs("b", "乙", "整数和分数统称为有理数，记住它！");
        signIn("a", "甲");
        LookBookActivity reader = openBook();
        click(reader, R.id.look_book_note);
        ((ListView) reader.findViewById(R.id.lv_right)).getChildAt(0).performClick();
        assertEquals("乙的笔记", text(reader, R.id.look_book_note_title));
        click(reader, R.id.look_book_praise_note);
        assertEquals("1", text(reader, R.id.look_book_praise_note));
        assertEquals(1, server.store().praises.size());

        click(reader, R.id.look_book_comment_switch);
        ListView comments = reader.findViewById(R.id.look_book_listview);
        comments.performItemClick(comments.getChildAt(0), 0, 0); // the list's header row replies to no one
        // Tapping the header row leaves the comment box empty, with no reply target set.
        assertEquals("", text(reader, R.id.look_book_comment_edit));
        click(reader, R.id.look_book_comment_select_img);
        // The permission is granted before the add tile is clicked, so the click opens the picker.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ((RecyclerView) reader.findViewById(R.id.look_book_comment_detail_recycler)).getChildAt(0).performClick(); // the add tile
        File picture = new File(reader.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The picked file holds the bytes of the store's book1.png; the store later records
            // the upload under "pic.jpg".
            out.write(server.store().files.get("book1.png"));
        }
        shadowOf(reader).receiveResult(shadowOf(reader).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        RecyclerView picked = reader.findViewById(R.id.look_book_comment_detail_recycler);
        await(() -> picked.getAdapter().getItemCount() == 2);
        type(reader, R.id.look_book_comment_edit, "说得对");
        click(reader, R.id.look_book_comment_send);
        // Position 1 is the new comment; tapping it makes the next send a reply, so the typed text
        // is appended to whatever the box already holds.
        comments.performItemClick(null, 1, 0);
        type(reader, R.id.look_book_comment_edit, text(reader, R.id.look_book_comment_edit) + "补充一句");
        click(reader, R.id.look_book_comment_send);
        JSONObject comment = server.store().comments.get(0), reply = server.store().comments.get(1);
        assertEquals("说得对 pic.jpg", comment.getString("content") + " " + comment.getString("pics"));
        // The reply's replyid must equal the id of the first comment.
        assertEquals("补充一句 " + comment.get("id"), reply.getString("content") + " " + reply.get("replyid"));
        comments.setSelection(1); // the comment's row: its picture comes from the server
        await(() -> comments.getFirstVisiblePosition() == 1);
        // After scrolling, the comment's row is child 0, and its first nine-grid cell is filled
        // once the picture has been loaded.
        ImageView cell = (ImageView) ((ViewGroup) comments.getChildAt(0).findViewById(R.id.comment_nineGrid)).getChildAt(0);
        await(() -> cell.getDrawable() != null);
        assertNotNull(cell.getDrawable());
    }

    @Test
    public void openAPaidBookWithCoinsAndReadItsFirstChapter() throws Exception {
        String owner = writeNoteAs("b", "乙", "这本书的第一章讲正数和负数。");
        JSONObject book = server.store().books.get(0);
        // The book's "pirce" key sets its price to 20 coins, and "username" sets b as the owner
        // who is paid.
        book.put("pirce", 20);
        book.put("username", owner);
        String reader = signIn("a", "甲").username;
        NoteCenterActivity center = openClassNote();
        assertEquals("使用20个学币就能阅读，是否继续？", dialog().getContentView().getText().toString());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        // The reader has fewer than 20 coins at first, so the purchase is refused with a toast.
        assertEquals("学币不足，请先去做任务赚取学币", ShadowToast.getTextOfLatestToast());
        // A refused purchase starts no activity.
        assertNull(shadowOf(center).getNextStartedActivity());

        // With 50 coins the purchase succeeds: 50 − 20 leaves the reader 30, and the owner
        // receives 20.
        server.store().user(reader).put("money", 50);
        // Clicking the class note again brings back the price prompt, which is then confirmed.
        page(center, PortionNoteFragment.class).findViewById(R.id.notice_item).performClick();
        settle();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        LookBookActivity opened = read(center);
        assertEquals("正数和负数", text(opened, R.id.add_text_title));
        assertTrue(shadowOf((WebView) opened.findViewById(R.id.look_book_webview)).getLastLoadDataWithBaseURL().data.contains("大于0的数叫做正数"));
        assertEquals(30, server.store().user(reader).getIntValue("money"));
        assertEquals(20, server.store().user(owner).getIntValue("money"));
    }

    @Test
    public void shareABookToUnlockIt() throws Exception {
        writeNoteAs("b", "乙", "这本书分享以后就能看。");
        // A "pirce" of -1 makes the book share-locked instead of paid.
        server.store().books.get(0).put("pirce", -1);
        signIn("a", "甲");
        NoteCenterActivity center = openClassNote();
        assertEquals("这本书分享后就能看，是否继续阅读？", dialog().getContentView().getText().toString());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        Intent qq = shadowOf(center).getNextStartedActivity();
        // The share screen is created from the started intent, and its result is handed back to
        // the note centre, which then opens the reader.
        Activity qqScreen = Robolectric.buildActivity(QQShareActivity.class, qq).create().get();
        shadowOf(center).receiveResult(qq, shadowOf(qqScreen).getResultCode(), shadowOf(qqScreen).getResultIntent());
        assertEquals("正数和负数", text(read(center), R.id.add_text_title));
    }

    @Test
    public void answerAQuiz() throws Exception {
        signIn("a", "甲");
        LookBookActivity reader = openBook();
        // Two steps forward reach the quiz item.
        click(reader, R.id.look_book_Button_next);
        click(reader, R.id.look_book_Button_next);
        assertEquals("选择题", text(reader, R.id.add_text_title));
        // The answer button reads "查看答案" until a choice is ticked, and then reads "提交".
        assertEquals("查看答案", text(reader, R.id.look_book_lookAnswer));
        ((CheckBox) ((ViewGroup) reader.findViewById(R.id.look_book_choose_group)).getChildAt(0)).setChecked(true);
        assertEquals("提交", text(reader, R.id.look_book_lookAnswer));
        click(reader, R.id.look_book_lookAnswer);
        // Ticking the first box gives "A" as the user's answer; the answer page shows it next to
        // the reference answer "A".
        String answer = shadowOf((WebView) reader.findViewById(R.id.look_book_answer_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(answer, answer.contains("【我的答案】</span><br>A<br>") && answer.contains("【参考答案】</span><br>A<br>"));
        click(reader, R.id.look_book_Button_next);
        // The quiz is the last item, so stepping past it only shows a toast.
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reopenTheBookFromTheReadingHistory() throws Exception {
        signIn("a", "甲");
        LookBookActivity reader = openBook();
        // One step forward moves from "正数和负数" to "有理数", and the history later reports "有理数" as the
        // last item read.
        click(reader, R.id.look_book_Button_next);
        reader.finish();

        LookBookHistoryActivity history = Robolectric.buildActivity(LookBookHistoryActivity.class).setup().get();
        View row = ((ListView) history.findViewById(R.id.addkemuitemListView1)).getChildAt(0);
        assertEquals("上次看到：有理数", ((TextView) row.findViewById(R.id.readhistory_item_content)).getText().toString());
        row.performClick();
        assertEquals("有理数", text(read(history), R.id.add_text_title));
    }

    /** The user signs in and writes a note on book 1's first item through the app's call; returns the username. */
    private String writeNoteAs(String openid, String nickname, String content) throws InterruptedException {
        String name = signIn(openid, nickname).username;
        // The note is attached to book 1's first item, so the class-note page and the book prices
        // apply to it.
        AppService.getInstance().updateNoteInfoAsync(1, "七年级数学（上册）", "正数和负数", "1", 0, 1, name, 0, content, null, false,
                new JsonCallback<LslResponse<NoteModel>>() {
                    public void onSuccess(Response<LslResponse<NoteModel>> response) {}
                });
        settle();
        return name;
    }

    /** The note centre with its first class note (one on book 1) clicked. */
    private NoteCenterActivity openClassNote() throws InterruptedException {
        NoteCenterActivity center = Robolectric.buildActivity(NoteCenterActivity.class).setup().get();
        settle();
        // The first class note belongs to book 1; clicking it raises the price or share prompt
        // whenever the book has one.
        page(center, PortionNoteFragment.class).findViewById(R.id.notice_item).performClick();
        settle();
        return center;
    }

    /** Opens book 1 as the book screens do: its info from the server, its zip through ZipHelper, the book kept, then the reader. */
    private LookBookActivity openBook() throws InterruptedException {
        // The callback fills this list, and settle() waits for it before the first entry is read.
        List<BookModel> found = new ArrayList<>();
        AppService.getInstance().getBookInfoAsync("1", new JsonCallback<LslResponse<List<BookModel>>>() {
            public void onSuccess(Response<LslResponse<List<BookModel>>> response) { found.addAll(response.body().data); }
        });
        settle();
        BookModel book = found.get(0);
        List<String> menus = new ArrayList<>();
        // The downloaded zip is unpacked asynchronously; the first listed entry becomes the book's
        // loaduri.
        ZipHelper.getInstance().queryImageCollection(book.downloadurl, new ZipHelper.UnPackageImageListener() {
            public void onError() {}
            public void onProgress(int progress, int max) {}
            public void onSuccess(ArrayList<String> list) { menus.addAll(list); }
        });
        await(() -> !menus.isEmpty());
        book.loaduri = menus.get(0);
        // The book is saved before the reader starts, as the book screens do.
        book.save();
        return started(Robolectric.buildActivity(LookBookActivity.class, new Intent(app, LookBookActivity.class).putExtra("book", book)).setup().get());
    }

    /** The reader that activity starts once its book is downloaded. */
    private LookBookActivity read(Activity activity) throws InterruptedException {
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return started(Robolectric.buildActivity(LookBookActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get());
    }

    private LookBookActivity started(LookBookActivity reader) throws InterruptedException {
        // The reader is returned only once its web view exists, since it builds its views
        // asynchronously.
        await(() -> reader.findViewById(R.id.look_book_webview) != null);
        return reader;
    }

    private void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle();
        // After settling, 100 ms of main-looper time runs delayed posts, such as toasts, before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static View page(NoteCenterActivity center, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of that type, or null if the note centre holds
        // none.
        for (Fragment page : center.getSupportFragmentManager().getFragments()) if (type.isInstance(page)) return page.getView();
        return null;
    }
}
