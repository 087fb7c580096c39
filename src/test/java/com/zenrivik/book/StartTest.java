/*
 * Covers how the app starts: the four intro pages, both answers to the splash screen's agreement
 * dialog, which home tab a "page" extra opens, and that a recreated HomeActivity shows a single
 * tab. Tests build activities with Robolectric and idle the main looper so posted work runs. They
 * then read the next started intent or the fragment manager to see where control went.
 */
package com.zenrivik.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.zenrivik.book.activity.AdActivity;
import com.zenrivik.book.mj_home.Mj_page_1_zhishiku;
import com.zenrivik.book.mj_home.page1_book;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class StartTest extends AppTest {

    @Test
    public void introPagesLeadToHome() {
        // The four taps go in page order, each on a view of the current page. Only the last tap
        // starts HomeActivity and finishes the intro.
        start activity = Robolectric.buildActivity(start.class).setup().get();
        activity.findViewById(R.id.start1LinearLayout1).performClick();
        activity.findViewById(R.id.start2LinearLayout1).performClick();
        activity.findViewById(R.id.start3LinearLayout1).performClick();
        activity.findViewById(R.id.start4Button1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashWithNoAdAsksForTheAgreementOnce() {
        AdActivity splash = Robolectric.buildActivity(AdActivity.class).setup().get();
        // With no ad to show, the splash puts up the agreement dialog once the main looper has
        // been idled.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A second splash after accepting goes to home with no dialog tapped, so the acceptance
        // persists across launches.
        AdActivity again = Robolectric.buildActivity(AdActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningTheAgreementLeavesWithoutHome() {
        AdActivity splash = Robolectric.buildActivity(AdActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Declining finishes the splash and starts no other activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeOpensTheStudyTabForPageTwo() {
        // Page 2 selects the tab whose fragment in home_content is Mj_page_1_zhishiku.
        Intent intent = new Intent().putExtra("page", 2);
        ActivityController<HomeActivity> controller =
                Robolectric.buildActivity(HomeActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.home_content) instanceof Mj_page_1_zhishiku);
    }

    @Test
    public void recreatedHomeShowsOnlyItsCurrentTab() {
        ActivityController<HomeActivity> controller =
                Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("page", 1)).setup();
        // The tab switch before recreate gives the restore more than one tab fragment to bring
        // back.
        controller.get().findViewById(R.id.home_tab_review).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // As a rotation or the theme change does: the restored tabs must not stack over the new ones.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> shown = new ArrayList<>();
        for (Fragment tab : controller.get().getSupportFragmentManager().getFragments()) {
            // Only fragments in home_content that are not hidden are counted. The list's toString
            // is the failure message, naming any extra visible tab. After recreate, the one
            // visible tab must be page1_book.
            if (tab.getId() == R.id.home_content && !tab.isHidden()) shown.add(tab);
        }
        assertEquals(shown.toString(), 1, shown.size());
        assertTrue(shown.get(0) instanceof page1_book);
    }
}
