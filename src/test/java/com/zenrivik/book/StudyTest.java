/*
 * Exercises the study tab of HomeActivity, opened on page 2, and the screens reached from it.
 * These include each subject hub and its tabs, the reader and its next button, poem lists, quick
 * search, the daily word plan, sign-in coins and achievements. Before each test, RxJava's io
 * scheduler is swapped for trampoline so background loading runs on the calling thread. Storage
 * and overlay permissions are granted and a fresh home is built; after each test the Rx hooks are
 * reset. openSubject, next and pick carry a test from a tap to the activity it starts. Checks read
 * views, LitePal tables through DataSupport, and shared preferences.
 */
package com.zenrivik.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.user.utils.util.SPUtils;
import com.zenrivik.book.Litepal.LookHistory;
import com.zenrivik.book.Litepal.QiandaoDay;
import com.zenrivik.book.Litepal.StudyData;
import com.zenrivik.book.Litepal.WordTask;
import com.zenrivik.book.fragment.BookResFragment;
import com.zenrivik.book.language.gushiciListview;
import com.zenrivik.book.language.gushici_chaodai;
import com.zenrivik.book.language.gushici_mingju;
import com.zenrivik.book.mj_dili.Mj_czdilikj;
import com.zenrivik.book.mj_my.wdcj;
import com.zenrivik.book.utils.GetDateUtil;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

public class StudyTest extends AppTest {
    /**
     * Tile ids in the order that the expected tab counts and subject indexes below rely on. Index
     * 0 is the only tile that opens the hub without going through a menu.
     */
    private static final int[] TILES = {R.id.page_1_yuwen, R.id.page_1_shuxue, R.id.page_1_yingyu, R.id.page_1_wuli,
            R.id.page_1_huaxue, R.id.page_1_shengwu, R.id.page_1_zhengzhi, R.id.page_1_lishi, R.id.page_1_dili};
    private HomeActivity home;

    @Before
    public void openStudyTab() {
        // Trampoline runs io work at once on the caller, so lists are filled before setup returns.
        // One poem test swaps it for a TestScheduler instead.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
        home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("page", 2)).setup().get();
    }

    @After
    public void resetRx() {
        // Clears the io handler so neither swap carries over into other tests.
        RxJavaPlugins.reset();
    }

    /** Taps a subject tile and starts the hub it opens, through the subject's menu but for 语文; returns the hub's pages. */
    private FragmentPagerAdapter openSubject(int subject) {
        // Assumes the tap starts an activity. For an index above 0 that activity is the subject's
        // menu, and SubjectsTest.entry with 0 supplies the intent the hub is built from.
        home.findViewById(TILES[subject]).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        if (subject > 0) {
            intent = SubjectsTest.entry(intent, 0);
        }
        // Every subject's hub is built as ywkm. After idling, its ViewPager adapter is returned so
        // tests can count and inspect the pages.
        ywkm hub = Robolectric.buildActivity(ywkm.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (FragmentPagerAdapter) ((ViewPager) hub.findViewById(R.id.yuwen_viewpage)).getAdapter();
    }

    /**
     * Checks the target class like the review tests' open, but ends with settle instead of a plain
     * looper idle.
     */
    private <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Types into a search box and picks the first row the drop-down's adapter shows. */
    private static void pick(AutoCompleteTextView box, String typed) {
        // Setting the text runs the filter that fills the drop-down adapter. The first row is then
        // copied into the box the way a selection would. The item click listener is called
        // directly with a row view built under a throwaway FrameLayout parent. This needs a
        // Filterable adapter with at least one row.
        box.setText(typed);
        ListAdapter rows = box.getAdapter();
        box.setText(((Filterable) rows).getFilter().convertResultToString(rows.getItem(0)));
        box.getOnItemClickListener().onItemClick(null, rows.getView(0, null, new FrameLayout(box.getContext())), 0, rows.getItemId(0));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void eachSubjectOpensWithItsTabs() {
        // Expected tab count per tile, in TILES order; for example index 2, page_1_yingyu, has 5
        // tabs.
        int[] tabs = {4, 2, 5, 3, 4, 3, 4, 3, 3};
        for (int i = 0; i < TILES.length; i++) {
            FragmentPagerAdapter pages = openSubject(i);
            assertEquals(tabs[i], pages.getCount());
            for (int j = 0; j < tabs[i]; j++) {
                // Every page's view must exist once the hub has idled, not only the visible page.
                assertNotNull(pages.getItem(j).getView());
                // Each tab's title labels its own page; the equations list each of hxgs's 10 rows once.
                assertEquals(pages.getItem(j) instanceof BookResFragment, "资料".equals(pages.getPageTitle(j)));
                if ("方程式".equals(pages.getPageTitle(j))) {
                    assertEquals(10, ((ListView) pages.getItem(j).getView().findViewById(R.id.kebenListView)).getCount());
                }
            }
        }
    }

    @Test
    public void aScreenOpenedFromASubjectMenuBecomesTheLastOpenedTile() throws Exception {
        home.findViewById(R.id.page_1_dili).performClick();
        dlkm menu = next(home, dlkm.class);
        ((ListView) menu.findViewById(R.id.addkemuitemListView1)).performItemClick(null, 2, 2);
        // Position 2 of the geography menu opens Mj_czdilikj, and its first row must be the
        // expected rhyme.
        Mj_czdilikj rhymes = next(menu, Mj_czdilikj.class);
        assertEquals("省级行政区歌", ((Map<?, ?>) ((ListView) rhymes.findViewById(R.id.kebenListView)).getAdapter().getItem(0)).get("textview1"));

        // A new home on page 2 shows that screen as the last one opened: its label, its image from
        // R.drawable.czdlkj, and a left image that reopens it.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("page", 2)).setup().get();
        assertEquals("地理口诀", text(again, R.id.page1_shangcidakai));
        assertEquals(R.drawable.czdlkj, shadowOf(((ImageView) again.findViewById(R.id.page_1_img_before_open)).getDrawable()).getCreatedFromResId());
        again.findViewById(R.id.page_2_left_img).performClick();
        assertEquals(Mj_czdilikj.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void readerOpensAListItemStepsToTheNextAndKeepsItAsLastViewed() throws Exception {
        // Page 1 of the first subject's hub is the idiom list, and its first row opens the reader.
        View idioms = openSubject(0).getItem(1).getView();
        shadowOf((ListView) idioms.findViewById(R.id.kebenListView)).performItemClick(0);
        nrxs reader = next((android.app.Activity) idioms.getContext(), nrxs.class);
        assertTrue(text(reader, R.id.addtext_TextView_title).startsWith("画蛇添足"));
        reader.findViewById(R.id.addtext_Button_next).performClick();
        settle();
        assertTrue(text(reader, R.id.addtext_TextView_title).startsWith("守株待兔"));
        // LookHistory keeps a position per subject. Stepping once from row 0 stores 1.
        assertEquals(1, DataSupport.where("kemu = ?", "成语").find(LookHistory.class).get(0).getPostion());
    }

    @Test
    public void aFamousLineOpensItsPoemFetchedFromTheServer() throws Exception {
        Fragment poems = openSubject(0).getItem(0);
        ((android.view.ViewGroup) poems.getView().findViewById(R.id.gushici_tab)).getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Child 4 of the tab strip switches to the gushici_mingju page. That page is found by type
        // among the activity's fragments before its first row is tapped.
        for (Fragment tab : poems.getActivity().getSupportFragmentManager().getFragments()) {
            if (tab instanceof gushici_mingju) {
                shadowOf((ListView) tab.getView().findViewById(R.id.list_listview_layout_ListView1)).performItemClick(0);
            }
        }
        gushiciListview lines = next(poems.getActivity(), gushiciListview.class);
        RecyclerView list = lines.findViewById(R.id.listview_layout_RecyclerView);
        // The first poem row is opened through its gushici_list_ly child.
        list.getChildAt(0).findViewById(R.id.gushici_list_ly).performClick();
        nrxs reader = next(lines, nrxs.class);
        assertEquals("关雎", text(reader, R.id.addtext_TextView_title));
        // The reader's title and body must match the poem as the server returns it.
        assertTrue(text(reader, R.id.addtext_TextView_nr).contains("窈窕淑女，君子好逑。"));
    }

    @Test
    public void aPoemListReopensAtThePoemLastPickedFromItsMenu() throws Exception {
        Fragment poems = openSubject(0).getItem(0);
        ((android.view.ViewGroup) poems.getView().findViewById(R.id.gushici_tab)).getChildAt(2).performClick();
        // Child 2 of the tab strip shows the gushici_chaodai page, which is then found by type.
        ListView dynasties = null;
        for (Fragment tab : poems.getActivity().getSupportFragmentManager().getFragments()) {
            if (tab instanceof gushici_chaodai) {
                dynasties = tab.getView().findViewById(R.id.list_listview_layout_ListView1);
            }
        }
        // dynasties is reassigned in the loop, so the lambda needs this effectively final copy.
        ListView list = dynasties;
        await(() -> list.getAdapter() != null);
        // The list is laid out at 480x800 so that row 2 exists for the item click.
        list.layout(0, 0, 480, 800);
        shadowOf(list).performItemClick(2);
        gushiciListview song = next(poems.getActivity(), gushiciListview.class);
        shadowOf((ListView) song.findViewById(R.id.lv_right)).performItemClick(1);
        assertEquals("题西林壁", text(next(song, nrxs.class), R.id.addtext_TextView_title));

        // The rows load after the screen shows, as on a device.
        TestScheduler io = new TestScheduler();
        // The held io work runs only at triggerActions, after setup. The list must still select
        // position 1, the poem picked from the menu before.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        gushiciListview again = Robolectric.buildActivity(gushiciListview.class, song.getIntent()).setup().get();
        io.triggerActions();
        settle();
        assertEquals(1, ((ListView) again.findViewById(R.id.lv_right)).getSelectedItemPosition());
    }

    @Test
    public void quickSearchOpensAWordAnIdiomAndAPoem() throws Exception {
        // Each pair is a typed prefix and the expected start of the reader's title. modes is in
        // the same order: word, idiom, then poem search.
        String[][] searches = {{"ab", "abandon"}, {"守", "守株待兔"}, {"静", "静夜思"}};
        int[] modes = {R.id.search_leixin_danci, R.id.search_leixin_chengyu, R.id.search_leixin_gushici};
        AutoCompleteTextView box = home.findViewById(R.id.page_1_searchWord);
        for (int i = 0; i < modes.length; i++) {
            home.findViewById(R.id.page_1_search_leixin).performClick();
            // Idled so the mode popup is showing before its content view is read.
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(modes[i]).performClick();
            pick(box, searches[i][0]);
            nrxs reader = next(home, nrxs.class);
            assertTrue(text(reader, R.id.addtext_TextView_title).startsWith(searches[i][1]));
        }
    }

    @Test
    public void dailyWordPlanAddsWordsToTheStatusBarCard() throws Exception {
        signIn("plan", "Ann");
        // The perk is added while holding the store's lock. The user then signs in a second time
        // before the plan button is read.
        synchronized (server.store()) {
            server.store().addPerk(server.store().userByOpenid("plan"), "notifition", 7);
        }
        signIn("plan", "Ann");
        Button plan = openSubject(2).getItem(0).getView().findViewById(R.id.keben_listview_Button_duorenwujiyi);
        assertEquals("创建背单词计划", plan.getText().toString());
        plan.performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((CheckBox) popup.findViewById(R.id.pop_word_task_checkZTL)).setChecked(true);
        popup.findViewById(R.id.pop_word_task_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WordTask task = DataSupport.findAll(WordTask.class).get(0);
        // The task type reads as three comma-separated numbers, here 0,10,10. After saving, the
        // button's label switches from create to modify.
        assertEquals("初一词汇 0,10,10", task.getKemu() + " " + task.getTaskType());
        assertEquals("修改背单词计划", plan.getText().toString());
        // 10 a day from the shipped 初一 list of 22 words.
        assertEquals(10, DataSupport.where("kemu = ? and type = ?", "初一词汇", "0").find(StudyData.class).size());
    }

    @Test
    public void signingInForTheDayCreditsTenCoinsOncePerDay() {
        TextView sign = home.findViewById(R.id.page_1_qiandao);
        // The first tap pays 10 coins and marks the day. The idle lets the label and the toast
        // update before they are checked.
        sign.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已签到", sign.getText().toString());
        assertTrue(ShadowToast.showedToast("签到成功！学币+10"));
        sign.performClick(); // a second tap on the signed day pays nothing
        // Reopened the same day, the tab knows the day is signed and a tap does nothing.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("page", 2)).setup().get();
        again.findViewById(R.id.page_1_qiandao).performClick();
        // One QiandaoDay row and 10 coins after three taps across two homes show that neither
        // later tap paid anything.
        assertEquals(1, DataSupport.findAll(QiandaoDay.class).size());
        assertEquals(10, new SPUtils(RuntimeEnvironment.getApplication(), "dangxueba").getInt("XueBi", 0));
    }

    @Test
    public void emptySearchListsEveryWordAndAMissingRowKeepsTheItem() throws Exception {
        AutoCompleteTextView box = home.findViewById(R.id.page_1_searchWord);
        // Typing and then clearing the box makes the drop-down list the whole word list, 22 rows.
        box.setText("a");
        box.setText("");
        assertEquals(22, box.getAdapter().getCount());
        pick(box, "abandon");
        nrxs reader = next(home, nrxs.class);
        // With no row after abandon, next shows a toast and the reader stays on abandon.
        reader.findViewById(R.id.addtext_Button_next).performClick();
        assertEquals("没有更多啦", ShadowToast.getTextOfLatestToast());
        assertTrue(text(reader, R.id.addtext_TextView_title).startsWith("abandon"));
    }

    @Test
    public void achievementsCountTodaysRememberedItemsBySubjectAndShowAMotto() throws Exception {
        String today = GetDateUtil.getDateFormat();
        new StudyData(today, 0, "画蛇添足", "", "成语", true).save();
        new StudyData(today, 0, "守株待兔", "", "成语", true).save();
        new StudyData(today, 0, "apple", "", "初一词汇", true).save();
        // The word saved with remembered false is left out: 2 idioms and 1 word give counts of 2
        // and 1.
        new StudyData(today, 0, "teacher", "", "初一词汇", false).save();
        home.findViewById(R.id.home_tab_review).performClick();
        home.findViewById(R.id.page_2_xuexijindu).performClick();
        wdcj achievements = next(home, wdcj.class);
        ListView todays = achievements.findViewById(R.id.wodechengjiu_ListView);
        assertEquals(2, todays.getAdapter().getCount());
        assertEquals("今日已记知识点2个", ((Map<?, ?>) todays.getAdapter().getItem(0)).get("textview2"));
        assertEquals("今日已记知识点1个", ((Map<?, ?>) todays.getAdapter().getItem(1)).get("textview2"));
        assertTrue(text(achievements, R.id.wodechengjiu_TextView_mottowrite).startsWith("——"));
    }
}
