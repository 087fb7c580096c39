/*
 * Drives the app from the intro screens to each home tab in one Robolectric run, with native
 * graphics on a fixed 360×640 dp screen, and draws every screen it reaches into a PNG. The server
 * runs on a fixed port for the whole walk and is stopped in finally, even if a step throws. idle
 * gives background work real time before it drains the main looper. shot renders an activity's
 * decor view into a bitmap file named after the step.
 */
package com.zenrivik.book;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zenrivik.book.activity.AdActivity;
import com.zenrivik.book.server.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Not a test: the README's run of the app. It starts the server replacement on the port that
 * server_url names, opens the launcher activities, walks to the home tabs and saves a screenshot
 * of each screen it reaches in target/screens. Run with: mvn test -Dtest=AppWalk
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppWalk {
    private final File dir = new File("target/screens");

    @Test
    public void walk() throws Exception {
        Server server = new Server(8765);
        server.start();
        try {
            dir.mkdirs();
            start intro = Robolectric.buildActivity(start.class).setup().get();
            shot(intro, "start1");
            intro.findViewById(R.id.start1LinearLayout1).performClick();
            intro.findViewById(R.id.start2LinearLayout1).performClick();
            intro.findViewById(R.id.start3LinearLayout1).performClick();
            shot(intro, "start4");
            intro.findViewById(R.id.start4Button1).performClick();
            // The intent the last intro page started is kept before the splash runs, and
            // HomeActivity is later built from it.
            Intent next = shadowOf(intro).getNextStartedActivity();
            AdActivity splash = Robolectric.buildActivity(AdActivity.class).setup().get();
            idle();
            shot(splash, "splash");
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
            // Tabs are listed in screen order, and the loop index becomes the file name, so
            // home_tab0 is the book tab and home_tab4 the me tab.
            int[] tabs = {R.id.home_tab_book, R.id.home_tab_study, R.id.home_tab_review, R.id.home_tab_task, R.id.home_tab_mine};
            for (int i = 0; i < tabs.length; i++) {
                home.findViewById(tabs[i]).performClick();
                idle();
                shot(home, "home_tab" + i);
            }
        } finally {
            server.stop();
        }
    }

    private void idle() throws InterruptedException {
        // Ten rounds of a 100 ms sleep followed by a looper drain give work on other threads about
        // one second to post back.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void shot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so a view that was never laid out still
        // yields a 1×1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
