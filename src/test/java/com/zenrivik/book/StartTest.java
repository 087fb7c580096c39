package com.zenrivik.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zenrivik.book.mj_home.Mj_page_1_zhishiku;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTest {

    @Test
    public void introPagesLeadToHome() {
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
    public void homeOpensTheStudyTabForPageTwo() {
        Intent intent = new Intent().putExtra("page", 2);
        ActivityController<HomeActivity> controller =
                Robolectric.buildActivity(HomeActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.home_content) instanceof Mj_page_1_zhishiku);
    }
}
