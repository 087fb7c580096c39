package com.zenrivik.book;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenrivik.book.activity.LookArticleActivity;
import com.zenrivik.book.model.info.InfoModel;
import com.zenrivik.book.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FeedTest extends AppTest {

    private JSONObject post(JSONObject author, String title, int limits) {
        synchronized (server.store()) {
            return server.store().addPost("info", author.getString("username"), 0, 3, title,
                    "这是一篇用来测试的文章，正文写得足够长，好让它像一篇真正的文章。", "学习", limits, "", false);
        }
    }

    private JSONObject author() {
        synchronized (server.store()) {
            return server.store().addUser("author", "作者", "", 'M', 0);
        }
    }

    private HomeActivity feed() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("page", 1)).setup().get();
        settle();
        return home;
    }

    @Test
    public void feedListsTheClassArticlesAndOpensOne() throws Exception {
        JSONObject author = author();
        JSONObject first = post(author, "第一篇", 0);
        post(author, "第二篇", 0);
        HomeActivity home = feed();
        GridView hot = home.findViewById(R.id.gv_operation);
        assertEquals(2, hot.getAdapter().getCount());
        assertEquals("第一篇", ((TextView) ((android.view.ViewGroup) hot.getAdapter().getView(1, null, hot)).getChildAt(1)).getText().toString());
        hot.performItemClick(null, 1, 1);
        settle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LookArticleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first.getIntValue("id"), ((InfoModel) next.getSerializableExtra("article")).mainid);
    }
}
