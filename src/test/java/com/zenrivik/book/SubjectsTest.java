/*
 * Drives the subject screens through Robolectric and checks what they show or start. Each test
 * builds an activity or hosts a fragment, clicks rows, buttons or popups, and then reads one of
 * four things: the next started intent, the latest popup or dialog, the adapter's rows, or LitePal
 * rows. The helpers chain together: intent makes an Intent for a screen class, entry opens a menu
 * and captures what one of its rows starts, and open builds the activity named by an intent.
 * firstRow and row read a title from either DataBean or map-based adapters. Clicks and saves are
 * followed by idling the main looper, and cards also polls, because the screens post work rather
 * than finishing inside the click.
 */
package com.zenrivik.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrivik.book.Adapter.DataBean;
import com.zenrivik.book.Adapter.adapter.MainAdapter;
import com.zenrivik.book.Litepal.StudyData;
import com.zenrivik.book.Litepal.WordTask;
import com.zenrivik.book.fragment.LookBookFragment;
import com.zenrivik.book.fragment.SeniorChemistryFragment;
import com.zenrivik.book.fragment.SeniorPoliticsFragment;
import com.zenrivik.book.mj_shuxue.shuxue_fragment;
import com.zenrivik.book.mj_zhengzhi.GzzzBx2;
import com.zenrivik.book.mj_zhengzhi.GzzzXx2;
import com.zenrivik.book.notifition.ZtlDatabaseHelper;
import com.zenrivik.book.politics.BookDataBean;
import com.zenrivik.book.politics.ZhishidianList;
import com.zenrivik.book.server.Store;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

public class SubjectsTest extends AppTest {

    @Test
    public void eachFolderListsItsFirstRows() {
        // The study tab's fragments open ZhishidianList (politics) and Mj_gzhuaxueListA (mj_huaxue).
        SeniorPoliticsFragment politics = host(new SeniorPoliticsFragment());
        // The row is clicked with its real child view, so the fragment's own item listener runs
        // and starts the book screen captured below.
        ListView books = politics.getView().findViewById(R.id.addkemuitemListView1);
        books.performItemClick(books.getChildAt(0), 0, 0);
        // getNextStartedActivity removes the intent it returns, so each started screen can be read
        // only once per activity.
        assertEquals("货币的本质", firstRow(open(shadowOf(politics.getActivity()).getNextStartedActivity())));
        SeniorChemistryFragment chemistry = host(new SeniorChemistryFragment());
        // Calls the fragment's onclick directly instead of clicking a view; the intent it starts
        // is opened the same way as the politics one.
        chemistry.onclick(1, 1, 1, "化学实验基本方法");
        assertEquals("过滤", firstRow(open(shadowOf(chemistry.getActivity()).getNextStartedActivity())));
        // Screens only the subject menus open, including huaxuefcs and Mj_gzhuaxueListB.
        Activity equations = open(entry(intent(hxkm.class), 3));
        assertEquals("2H₂ + O₂ =点燃= 2H₂O", firstRow(equations));
        equations.findViewById(R.id.menu_left_next).performClick(); // the drawer's page button
        // After paging, the drawer list lv_left must still begin with the same equation; row
        // handles whichever adapter type it uses.
        assertEquals("2H₂ + O₂ =点燃= 2H₂O", row(((ListView) equations.findViewById(R.id.lv_left)).getAdapter(), 0));
        Activity periodic = open(entry(intent(hxkm.class), 4));
        assertEquals("元素周期表的结构", firstRow(periodic));
        ListView rows = periodic.findViewById(R.id.kebenListView);
        // getCount() includes the footer, so count - 1 addresses it; the null view is only handed
        // on to the listener.
        rows.performItemClick(null, rows.getAdapter().getCount() - 1, 0); // the "more" footer opens nothing
        // A null next intent shows that the footer click started nothing, since this activity has
        // started nothing else.
        assertEquals(null, shadowOf(periodic).getNextStartedActivity());
        assertEquals("分封制", firstRow(open(entry(intent(lskm.class), 3))));
        assertEquals("生物的特征", firstRow(open(entry(intent(swkm.class), 1))));
        assertEquals("货币的本质", firstRow(open(entry(intent(zzkm.class), 4))));
        Activity physics = open(entry(intent(wlkm.class), 1));
        assertEquals("速度", firstRow(physics));
        ListView physicsRows = physics.findViewById(R.id.kebenListView);
        physicsRows.performItemClick(null, physicsRows.getAdapter().getCount() - 1, 0); // the "more" footer opens nothing
        assertEquals(null, shadowOf(physics).getNextStartedActivity());
        // shuxue_fragment shows what the 数学 menu's MjShuXue shows.
        shuxue_fragment maths = host(new shuxue_fragment());
        // This fragment's list has its own id, czshuxue_kebenListView, so firstRow (which looks up
        // kebenListView) cannot read it.
        assertEquals("同位角相等，两直线平行。", row(((ListView) maths.getView().findViewById(R.id.czshuxue_kebenListView)).getAdapter(), 0));
    }

    @Test
    public void politicsListsOpenNothingOnTheirLoadingFooterAndSearchAfterAPause() {
        for (int entry = 4; entry <= 9; entry++) { // GzzzBx1, GzzzBx2, GzzzBx3, GzzzBx4, GzzzXx1, GzzzXx2
            // Each pass builds a fresh zzkm menu and list screen, so a null intent below reflects
            // only that screen's footer click.
            Activity list = open(entry(intent(zzkm.class), entry));
            ListView rows = list.findViewById(R.id.kebenListView);
            rows.performItemClick(null, rows.getAdapter().getCount() - 1, 0);
            assertEquals(null, shadowOf(list).getNextStartedActivity());
        }
        // GzzzBx2 and GzzzXx2 close their database on pause; a screen half covered by another
        // resumes without onStart.
        ActivityController<GzzzBx2> bx2 = Robolectric.buildActivity(GzzzBx2.class).setup();
        // Pausing and resuming without stop and start reproduces the half-covered case; the
        // searches below then run against the database that onPause closed.
        bx2.pause().resume();
        AutoCompleteTextView search = bx2.get().findViewById(R.id.actvWord);
        search.setText("人");
        // Setting the text filters the adapter; the expected counts are the matches in each book's
        // data.
        assertEquals(2, search.getAdapter().getCount());
        ActivityController<GzzzXx2> xx2 = Robolectric.buildActivity(GzzzXx2.class).setup();
        xx2.pause().resume();
        search = xx2.get().findViewById(R.id.actvWord);
        search.setText("思维");
        assertEquals(1, search.getAdapter().getCount());
    }

    @Test
    public void mathsListMarksAnItemAddedToTheLockScreen() {
        Activity maths = open(entry(intent(sxkm.class), 1));
        ListView rows = maths.findViewById(R.id.czshuxue_kebenListView);
        // Clicking the first row opens the task popup; its items are then chosen from the latest
        // popup window.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        popup().getContentView().findViewById(R.id.deletepopRelativeLayout1).performClick(); // 添加到任务
        popup().getContentView().findViewById(R.id.addshuoping).performClick(); // the lock screen
        // The adapter's items here are maps, and the imageview entry changes to remember_ing once
        // the item is on the lock screen.
        assertEquals(R.drawable.remember_ing, ((Map<?, ?>) rows.getAdapter().getItem(0)).get("imageview"));
    }

    @Test
    public void aBooksChapterMenuKeepsEachSectionsOwnItems() throws Exception {
        // As ywkm's 语文 page opens the 文言文 book.
        LookBookFragment book = host(LookBookFragment.getInstance(new BookDataBean("文言文", R.raw.chuzhongbibei, "chuzhongbibei",
                "select * from chuzhongbibei where label1 like '%语文%' ", 1, 2)));
        MainAdapter menu = (MainAdapter) ((ExpandableListView) book.getView().findViewById(R.id.lv_left_expand)).getExpandableListAdapter();
        // The menu fills in asynchronously, so the test waits for one group with two sections
        // before reading it.
        await(() -> menu.getGroupCount() == 1 && menu.getChildrenCount(0) == 2);
        assertEquals("文言文基础", menu.getChild(0, 0).getTitle());
        // The three-index getChild reaches items inside a section. The test checks that section 0
        // holds 通假字 and 古今异义, while section 1 holds its own 古代作家, not the items of the section
        // before it.
        assertEquals("通假字", menu.getChild(0, 0, 0).getTitle());
        assertEquals("古今异义", menu.getChild(0, 0, 1).getTitle());
        assertEquals("古代作家", menu.getChild(0, 1, 0).getTitle());
    }

    @Test
    public void englishListSearchesAWordAndKeepsADailyPlan() throws Exception {
        Activity words = open(entry(intent(yyku.class), 4));
        ListView list = words.findViewById(R.id.kebenListView);
        // A word row's title is the word, a tab and its phonetic spelling.
        assertEquals("abandon\t[əˈbændən]", row(list.getAdapter(), 0));
        assertEquals(20 + 1, list.getAdapter().getCount()); // the first page of 22 words and the "more" footer
        // With 20 word rows before it, position 20 is the footer.
        list.performItemClick(null, 20, 0); // the "more" footer opens nothing
        assertEquals(null, shadowOf(words).getNextStartedActivity());
        AutoCompleteTextView search = words.findViewById(R.id.actvWord);
        search.setText("ab");
        assertEquals(3, search.getAdapter().getCount());
        search.setText("absorb");
        // The listener is called directly at position 0, the only suggestion for "absorb"; the
        // started intent carries the word's title and text extras.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        Intent read = shadowOf(words).getNextStartedActivity();
        assertEquals("absorb\t[əbˈzɔːb]", read.getStringExtra("title"));
        assertEquals("v. 吸收；吸引（注意力）", read.getStringExtra("text"));

        signIn("o-words", "学生");
        View plan = words.findViewById(R.id.keben_listview_Button_duorenwujiyi);
        plan.performClick();
        PopupWindow pop = popup();
        ((CheckBox) pop.getContentView().findViewById(R.id.pop_word_task_checkZTL)).setChecked(true);
        pop.getContentView().findViewById(R.id.pop_word_task_ok).performClick();
        // The plan is saved without changing its count, so the stored WordTask holds 10 words a
        // day.
        assertEquals(10, DataSupport.where("kemu = ?", "高中3500").find(WordTask.class).get(0).getTaskNum());
        assertEquals(10, cards("高中3500", 10)); // the plan's first ten words go on the status bar card
        // Once a plan exists, the button's label switches to editing it.
        assertEquals("修改背单词计划", ((Button) plan).getText().toString());
    }

    @Test
    public void aWordPlansDaysLeftCountOnlyTheWordsNotYetStudied() throws Exception {
        for (int i = 0; i < 10; i++) {
            // Ten saved 初一词汇 rows count as ten words already studied.
            new StudyData("2026-01-01", 0, "word" + i + "\t[w]", "", "初一词汇", false).save();
        }
        signIn("o-days", "学生");
        Activity words = open(entry(intent(yyku.class), 1));
        click(words.findViewById(R.id.keben_listview_Button_duorenwujiyi));
        View pop = popup().getContentView();
        // The estimate is 12 words left at 10 a day, and the expected 1 day shows integer division
        // (12 / 10 = 1). Counting all 22 words would give 2 instead.
        assertEquals("预计1天完成", ((TextView) pop.findViewById(R.id.pop_word_task_tip)).getText().toString()); // (22 - 10) / 10
        click(pop.findViewById(R.id.pop_word_task_select));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // picks 每天记10个单词 again
        // Idling lets the dialog's click handler run and redo the estimate. The estimate must
        // still be 1 day, so the recount also leaves out studied words.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("预计1天完成", ((TextView) pop.findViewById(R.id.pop_word_task_tip)).getText().toString());
    }

    @Test
    public void knowledgeListAddsToACardOnlyWithThePerk() throws Exception {
        signIn("o-cards", "学生");
        // As SeniorPoliticsFragment opens its first book.
        Activity list = open(intent(ZhishidianList.class)
                .putExtra("data", new BookDataBean("必修1-经济生活", R.raw.gz_zhengzhi_bx1, "gzzz_bx1", "select * from dict ", 1, 6)));
        click(list.findViewById(R.id.keben_listview_Button_duorenwujiyi));
        click(list.findViewById(R.id.keben_listview_selet_all));
        click(list.findViewById(R.id.keben_listview_selet_do));
        click(popup().getContentView().findViewById(R.id.addzhuangtailan));
        // Without the notifition perk, the app offers an exchange dialog and saves no cards.
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // "…是否前去兑换？"
        assertEquals(0, DataSupport.findAll(StudyData.class).size());

        Store store = server.store();
        synchronized (store) {
            // Gives the signed-in user 30 days of the notifition perk directly in the server's
            // store, while holding the store's monitor.
            store.addPerk(store.userByOpenid("o-cards"), "notifition", 30);
        }
        // Signs in again after the perk is added, and then retries the same selection.
        signIn("o-cards", "学生");
        click(list.findViewById(R.id.keben_listview_selet_do));
        click(popup().getContentView().findViewById(R.id.addzhuangtailan));
        // All six selected knowledge points become status-bar cards once the perk is held.
        assertEquals(6, cards("必修1-经济生活", 6));
    }

    @Test
    public void statusTablesMissingFromTheirDatabaseLeaveTheDefaultIcon() {
        // ZTL has its tables and marks 经线和纬线 as on the status bar; XFC exists at the helpers'
        // version without any table, which Mj_czdili's lookups swallow.
        new ZtlDatabaseHelper(RuntimeEnvironment.getApplication(), "ZTL", 2).getWritableDatabase()
                .execSQL("insert into NotificationBook values ('经线和纬线', '', '地理')");
        SQLiteDatabase xfc = RuntimeEnvironment.getApplication().openOrCreateDatabase("XFC", 0, null);
        // XFC is stamped with the helpers' version, so opening it through a helper at that version
        // does not run onCreate, and its tables stay missing.
        xfc.setVersion(2);
        xfc.close();
        ListAdapter rows = ((ListView) open(entry(intent(dlkm.class), 1)).findViewById(R.id.kebenListView)).getAdapter();
        assertEquals("地球的形状和大小", row(rows, 0));
        // The first row has no status-bar entry and keeps triangle, even though the XFC lookup
        // finds no table.
        assertEquals(R.drawable.triangle, ((Map<?, ?>) rows.getItem(0)).get("imageview"));
        // The second row is marked remember_ing by the ZTL row inserted above.
        assertEquals(R.drawable.remember_ing, ((Map<?, ?>) rows.getItem(1)).get("imageview"));
    }

    /** Status-bar cards of a subject, once addData has saved them on its io thread. */
    private static int cards(String kemu, int expected) throws InterruptedException {
        List<StudyData> saved = null;
        // Polls up to 50 times with 20 ms sleeps, idling the main looper each time so posted
        // callbacks run. It stops as soon as at least the expected number of type-0 rows exist.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            saved = DataSupport.where("kemu = ? and type = 0", kemu).find(StudyData.class);
            if (saved.size() >= expected) break;
            Thread.sleep(20);
        }
        // Returns the count actually found, so a failed assertion shows how many cards were saved.
        return saved.size();
    }

    /** ButterKnife drops a click until the main looper has run after the one before. */
    private static void click(View view) {
        view.performClick();
        // Runs the posted work, so the next click in a sequence is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow popup() {
        // Returns the latest popup of the whole application, which may be one an earlier step
        // opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The screen that a subject menu's entry starts. */
    static Intent entry(Intent menu, int position) {
        Activity opened = open(menu);
        ((ListView) opened.findViewById(R.id.addkemuitemListView1)).performItemClick(null, position, position);
        return shadowOf(opened).getNextStartedActivity();
    }

    private static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static Activity open(Intent intent) {
        try {
            // Builds the activity named by the intent's component, with the intent attached. setup
            // runs it through create, start and resume.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class fails the test instead of forcing every caller to declare the
            // checked exception.
            throw new AssertionError(e);
        }
    }

    private static <F extends Fragment> F host(F fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A bare FragmentActivity hosts the fragment, and commitNow attaches it synchronously so
        // getView() is ready on return.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs anything the fragment posted while creating its view, such as list loading.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static String firstRow(Activity list) {
        // Only screens whose list has the kebenListView id can be read this way.
        return row(((AbsListView) list.findViewById(R.id.kebenListView)).getAdapter(), 0);
    }

    /** The title of a row, whichever adapter the screen uses. */
    private static String row(ListAdapter adapter, int position) {
        Object item = adapter.getItem(position);
        // A DataBean gives its title field, and any other item is read as a map's textview1 entry.
        // An item of another type throws ClassCastException.
        return item instanceof DataBean ? ((DataBean) item).title : (String) ((Map<?, ?>) item).get("textview1");
    }
}
