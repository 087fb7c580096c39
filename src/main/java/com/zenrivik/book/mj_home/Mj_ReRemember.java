/*
 * Shows the full set of remembered knowledge points and lets tabs swap the list for a
 * date-filtered review_1 fragment. onCreate runs its steps in a fixed order: shengming finds the
 * views, zhixin starts the background load, getAllData fills listData, and then the adapter wraps
 * that same list. Because the adapter keeps a reference to listData, rows added to the list later
 * (the empty-state row) appear after notifyDataSetChanged. windows hides the list and puts the
 * chosen fragment into re_remember_window.
 */
package com.zenrivik.book.mj_home;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.zenrivik.book.R;
import com.zenrivik.book.utils.GetDateUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.litepal.crud.DataSupport;

/**
 * Lists every studydata row whose remember column is "1", on a background chosen by the saved
 * theme. Its tabs show one date window at a time in review_1: today, the 7 days before, the 23
 * days before those, or all ("0").
 */
public class Mj_ReRemember extends FragmentActivity {
    private TextView title;
    private Button back;
    private ListView rememberList;
    private SQLiteDatabase studyDatabase;
    private SQLiteDatabase todayDatabase;
    private SQLiteDatabase rememberDatabase;
    ArrayList<HashMap<String, Object>> listData;
    SimpleAdapter listItemAdapter;
    private RelativeLayout main_layout;
    private AdapterView.OnItemClickListener listclick;
    /**
     * Kept in a field because Picasso holds its Target only weakly; a local-only Target could be
     * collected before the bitmap arrives.
     */
    private Target backgroundTarget;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.re_remember_zshg);
        shengming();
        zhixin();
        getAllData();
        // Keys and view ids pair by position: "title" fills gushici_item_name, "kemu" fills
        // gushici_item_writer, "content" fills gushici_item_context.
        listItemAdapter = new SimpleAdapter(this, listData, R.layout.gushici_list,
                new String[] { "title", "kemu", "content" }, new int[] {
                R.id.gushici_item_name, R.id.gushici_item_writer, R.id.gushici_item_context });
        rememberList.setAdapter(listItemAdapter);
        windows();
        // The count is read before any placeholder row is added, so with no matching rows the
        // title reads 0 rather than 1.
        title.setText("累计已记\t\t\t" + rememberList.getCount() + "个知识点");
        // The placeholder has empty kemu and content so only its message shows; it goes into
        // listData, the list the adapter already holds, so notifyDataSetChanged is enough to
        // display it.
        if (rememberList.getCount() == 0) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("title","当前没有需要复习的知识点");
            map.put("kemu","");
            map.put("content","");
            listData.add(map);
            listItemAdapter.notifyDataSetChanged();
        }
    }

    private void windows() {
        int[] tabs = {R.id.re_remember_today, R.id.re_remember_week, R.id.re_remember_month, R.id.re_remember_all};
        // Indexed in step with tabs, so tabs[i] opens times[i]. The dates are computed once here,
        // so if the screen stays open past midnight the tabs keep the dates from when it opened.
        String[] times = {GetDateUtil.getDateFormat(), GetDateUtil.get7daysDateFormat(), GetDateUtil.get30daysDateFormat(), "0"};
        for (int i = 0; i < tabs.length; i++) {
            // Copied into a final local so each lambda keeps its own window value instead of
            // reading the loop index.
            final String time = times[i];
            findViewById(tabs[i]).setOnClickListener(v -> {
                // Nothing in this class makes the list visible again, so after the first tab tap
                // the fragment container is all that shows.
                rememberList.setVisibility(View.GONE);
                review_1 window = review_1.getInstance(time);
                // commitNow attaches the fragment synchronously, so its view already exists on the
                // next line; a plain commit would leave getView() null there.
                getSupportFragmentManager().beginTransaction().replace(R.id.re_remember_window, window).commitNow();
                // review_1 shares Mj_TodayRemember's layout; this screen has its own title bar
                window.getView().findViewById(R.id.today_remember_title).setVisibility(View.GONE);
            });
        }
    }

    private void shengming() {
        back = (Button) findViewById(R.id.main_title_close);
        title = (TextView) findViewById(R.id.main_title_name);
        rememberList = (ListView) findViewById(R.id.re_remember_lisiview);
        main_layout = (RelativeLayout) findViewById(R.id.re_remember_zshg);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void zhixin() {
        SharedPreferences peizhixinxi = getSharedPreferences("peizhixinxi", MODE_PRIVATE);
        int theme = peizhixinxi.getInt("theme", 0);
        // This default is used for themes 0, 1, 4 and any unknown value; only 2 and 3 choose their
        // own image.
        int background = R.drawable.pick_jianjie_successful;
        switch (theme) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                background = R.drawable.pick_background_yishuhanmei;
                break;
            case 3:
                background = R.drawable.day_theme_bg;
                break;
            default:
                break;
        }
        // With both cache policies off, the resource is decoded again on each open rather than
        // reused from Picasso's memory cache.
        Picasso.with(getApplicationContext())
                .load(background)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(backgroundTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        //通过判断sdk版本，设置背景
                        if (Build.VERSION.SDK_INT > 15) {
                            main_layout.setBackground(new BitmapDrawable(getApplicationContext().getResources(), bitmap));
                        } else {
                            main_layout.setBackgroundDrawable(new BitmapDrawable(getApplicationContext().getResources(), bitmap));
                        }
                    }
                    // On failure the layout keeps the background set in its XML.
                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                });
    }

    private void getAllData() {
        listData = new ArrayList<>();
        // remember is matched as the string "1". Columns are read by position below (2 subject, 3
        // title, 4 content), so they depend on the column order of studydata.
        Cursor cursor = DataSupport.findBySQL("select * from studydata where remember = ?","1");
        while (cursor.moveToNext()) {
            HashMap<String, Object> map = new HashMap<>();
            // Replaces the two-character sequence backslash-n with <br> before Html.fromHtml,
            // because HTML treats real newlines as spaces. SimpleAdapter binds values through
            // toString(), so the list shows the plain text with those breaks.
            map.put("title",Html.fromHtml(cursor.getString(3).replace("\\n", "<br>")));
            map.put("kemu",cursor.getString(2));
            map.put("content",Html.fromHtml(cursor.getString(4).replace("\\n", "<br>")));
            listData.add(map);
        }
        // Closed after the loop so the cursor does not stay open; an exception inside the loop
        // would skip this close.
        cursor.close();
    }
}
