/*
 * Drives the review tab of HomeActivity under Robolectric and checks the screens its entries
 * start: today's remembered list, the progress counts, and the games menu with the idiom and
 * tongue-twister games. Each test builds a fresh HomeActivity through fromReviewTab, taps one
 * entry, and passes the started Intent to open, which checks the target and builds that screen.
 * The game tests repeat that step from the games menu. Study rows are saved through LitePal before
 * a screen opens, and coins are read back from the "dangxueba" shared preferences.
 */
package com.zenrivik.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrivik.book.Litepal.StudyData;
import com.zenrivik.book.mj_home.Mj_TodayRemember;
import com.zenrivik.book.mj_home.game.MjCaiChengyu;
import com.zenrivik.book.mj_home.game.MjChooseGame;
import com.zenrivik.book.mj_home.game.MjRaoKouling;
import com.zenrivik.book.mj_my.wdcj;
import com.zenrivik.book.utils.GetDateUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** The review tab and the games. */
public class ReviewTest extends AppTest {

    @Before
    public void grantStorage() {
        // Both storage permissions are granted before every test, so any permission check in the
        // screens under test reports them as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Every call builds a new HomeActivity. The main looper is idled after switching to the review
     * tab so the tab's views exist before entry is looked up. If the tap starts nothing, the
     * result is null, and open then fails.
     */
    private Intent fromReviewTab(int entry) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_review).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(entry).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Fails at once when the intent names a different activity. It then builds type with that
     * intent and idles the main looper, so posted work has run before the caller reads any views.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void todayListShowsAnItemMarkedRemembered() {
        // The row is saved as not remembered. The update below sets today's date and remember=true
        // on every row that matches the name and type "0", so the list and the progress count each
        // see exactly one item.
        new StudyData(GetDateUtil.getDateFormat(), 0, "画蛇添足", "比喻做了多余的事。", "成语", false).save();
        StudyData mark = new StudyData();   // as the status-bar card marks an item
        mark.setDate(GetDateUtil.getDateFormat());
        mark.setRemember(true);
        mark.updateAll("name = ? and type = ?", "画蛇添足", "0");

        Mj_TodayRemember today = open(Mj_TodayRemember.class, fromReviewTab(R.id.page_2_jinriyiji));
        ListView list = today.findViewById(R.id.today_remember_lisiview);
        assertEquals(1, list.getCount());
        // Each row is a map, and its "title" entry holds the item's name.
        assertEquals("画蛇添足", ((Map<?, ?>) list.getItemAtPosition(0)).get("title").toString());

        wdcj progress = open(wdcj.class, fromReviewTab(R.id.page_2_xuexijindu));
        ListView counts = progress.findViewById(R.id.wodechengjiu_ListView);
        assertEquals("今日已记知识点1个", ((Map<?, ?>) counts.getItemAtPosition(0)).get("textview2"));
    }

    private MjChooseGame games() {
        return open(MjChooseGame.class, fromReviewTab(R.id.page_2_xuexilequ));
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. A missing "XueBi" key reads as 0, which is the starting
     * balance the idiom test checks.
     */
    private int coins() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("dangxueba", 0).getInt("XueBi", 0);
    }

    /** Taps the grid cells that spell word. */
    private void spell(RecyclerView grid, String word) {
        // For each character, only the first attached child showing exactly that character is
        // tapped. A character with no matching cell taps nothing, and every child is cast to
        // TextView.
        for (char ch : word.toCharArray()) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                View cell = grid.getChildAt(i);
                if (((TextView) cell).getText().toString().equals(String.valueOf(ch))) {
                    cell.performClick();
                    break;
                }
            }
        }
    }

    private void popupOk() {
        // This taps OK on whichever popup was shown last, so it must come right after the action
        // that opens the popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.pop_many_use_ok).performClick();
    }

    @Test
    @Config(qualifiers = "w400dp-h1600dp") // room for the whole letter grid
    public void idiomRoundPaysForARightAnswerAndHints() {
        MjChooseGame menu = games();
        menu.findViewById(R.id.choose_game_caichengyu).performClick();
        MjCaiChengyu game = open(MjCaiChengyu.class, shadowOf(menu).getNextStartedActivity());
        RecyclerView grid = game.findViewById(R.id.cai_chengyu_list);
        TextView answer = game.findViewById(R.id.cai_chengyu_txtChengyu);
        String idiom = ReflectionHelpers.getField(game, "CHENGYU");

        // Four copies of the idiom's first character form a wrong answer: the check clears the
        // answer field and pays nothing, so the balance stays 0.
        String first = idiom.substring(0, 1);
        spell(grid, first + first + first + first);
        assertEquals("回答错误！", ShadowToast.getTextOfLatestToast());
        assertEquals("", answer.getText().toString());
        assertEquals(0, coins());

        // Spelling the idiom read from the game's CHENGYU field pays out once the popup is
        // confirmed. The balance goes from 0 to 2 and the title moves to the second level.
        spell(grid, idiom);
        assertEquals("回答正确！", ShadowToast.getTextOfLatestToast());
        popupOk();
        assertEquals(2, coins());
        assertEquals("第2关", ((TextView) game.findViewById(R.id.main_title_name)).getText().toString());

        // A confirmed hint costs one coin, taking the balance from 2 to 1, and fills in part of
        // the answer so it shows 2 characters.
        game.findViewById(R.id.cai_chengyu_btTishi).performClick();
        popupOk();
        assertEquals(1, coins());
        assertEquals(2, answer.getText().length());
    }

    @Test
    public void achievementsAddUpASubjectSplitIntoSeveralRuns() {
        String today = GetDateUtil.getDateFormat();
        // Rows of the two subjects alternate, so the counts must gather rows that are not next to
        // each other. Three idiom rows and two vocabulary rows give 3 and 2, and the first
        // cumulative row also shows 3.
        new StudyData(today, 0, "画蛇添足", "", "成语", true).save();
        new StudyData(today, 0, "apple", "", "初一词汇", true).save();
        new StudyData(today, 0, "守株待兔", "", "成语", true).save();
        new StudyData(today, 0, "banana", "", "初一词汇", true).save();
        new StudyData(today, 0, "亡羊补牢", "", "成语", true).save();
        wdcj progress = open(wdcj.class, fromReviewTab(R.id.page_2_xuexijindu));
        ListView counts = progress.findViewById(R.id.wodechengjiu_ListView);
        assertEquals(2, counts.getCount());
        assertEquals("今日已记知识点3个", ((Map<?, ?>) counts.getItemAtPosition(0)).get("textview2"));
        assertEquals("今日已记知识点2个", ((Map<?, ?>) counts.getItemAtPosition(1)).get("textview2"));
        ListView total = progress.findViewById(R.id.wodechengjiu_ListViewleiji);
        assertEquals("累计已记知识点3个", ((Map<?, ?>) total.getItemAtPosition(0)).get("textview4"));
    }

    @Test
    public void tongueTwisterOpensInTheReader() {
        MjChooseGame menu = games();
        menu.findViewById(R.id.choose_game_raokouling).performClick();
        MjRaoKouling list = open(MjRaoKouling.class, shadowOf(menu).getNextStartedActivity());
        RecyclerView rows = list.findViewById(R.id.RaoKoulin_list);
        // The first attached row opens nrxs. Its text extra carries <br> markup between lines.
        rows.getChildAt(0).performClick();
        Intent reader = shadowOf(list).getNextStartedActivity();
        assertEquals(nrxs.class.getName(), reader.getComponent().getClassName());
        assertEquals("四是四", reader.getStringExtra("title"));
        assertTrue(reader.getStringExtra("text").startsWith("四是四，<br>"));
    }
}
