package com.zenrivik.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenrivik.book.activity.LookTreeholeActivity;
import com.zenrivik.book.activity.PublishTreeholeActivity;
import com.zenrivik.book.activity.TreeHoleActivity;
import com.zenrivik.book.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The community's social jobs: tree hole, messages, people, tasks and coins. */
public class SocialTest extends AppTest {

    @Test
    public void publishSecretThenSeeItCommentOnItAndPraiseIt() throws Exception {
        User me = signIn("hole-1", "小明");
        TreeHoleActivity hole = Robolectric.buildActivity(TreeHoleActivity.class).setup().get();
        settle();
        String nickname = server.store().user(me.username).getString("treehole_nickname");
        assertFalse(nickname.isEmpty());
        assertEquals(nickname, text(hole, R.id.tree_hole_nickname));

        hole.findViewById(R.id.treehole_add_content).performClick();
        PublishTreeholeActivity publish = Robolectric.buildActivity(PublishTreeholeActivity.class, next(hole)).setup().get();
        ((EditText) publish.findViewById(R.id.release_edit)).setText("好累啊");
        send(publish, R.id.release_title);
        assertEquals("字数不能少于5字哦！", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.release_edit)).setText("明天就要期中考试了");
        send(publish, R.id.release_title);
        settle();
        assertTrue(publish.isFinishing());
        assertEquals(1, server.store().posts.size());

        View newTab = hole.getSupportFragmentManager().getFragments().get(0).getView();
        View mineTab = hole.getSupportFragmentManager().getFragments().get(3).getView();
        assertTrue(shows(hole, newTab, "明天就要期中考试了"));
        assertTrue(shows(hole, mineTab, "明天就要期中考试了"));

        ((View) find(newTab, "明天就要期中考试了").getParent()).performClick();
        LookTreeholeActivity look = Robolectric.buildActivity(LookTreeholeActivity.class, next(hole)).setup().get();
        settle();
        ((EditText) look.findViewById(R.id.addtext_comment_edit)).setText("加油");
        look.findViewById(R.id.addtext_comment_send).performClick();
        settle();
        look.findViewById(R.id.treehole_item_like).performClick();
        settle();
        JSONObject post = server.store().posts.get(0);
        assertEquals(1, post.getIntValue("readnum"));
        assertEquals("加油", server.store().comments.get(0).getString("content"));
        assertEquals(1, server.store().praises.size());
        assertTrue(shows(look, look.findViewById(R.id.detail_lv), "加油"));
        assertEquals("1", text(look, R.id.treehole_item_like));
    }

    // ---- helpers ----

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent next(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the text button on the right of a TitleView. */
    private static void send(Activity activity, int titleView) {
        ((ViewGroup) activity.findViewById(titleView)).getChildAt(2).performClick();
    }

    /** Lays the screen out at phone size, then looks for a TextView under root showing that text. */
    private static boolean shows(Activity activity, View root, String text) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        return find(root, text) != null;
    }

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
