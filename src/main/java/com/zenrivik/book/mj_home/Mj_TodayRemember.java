/*
 * Shows the knowledge points marked remembered on today's date. onCreate binds the views, starts
 * the theme background load, queries the rows, and then wraps listData in a SimpleAdapter. The
 * title count is read before a placeholder row is added for the empty case. Unlike the full review
 * screen, there are no tabs, so the list is the only content.
 */
package com.zenrivik.book.mj_home;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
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

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.litepal.crud.DataSupport;

public class Mj_TodayRemember extends Activity {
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
     * Held in a field because Picasso references its Target weakly; without this the load callback
     * could be lost to garbage collection.
     */
    private Target backgroundTarget;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_remember);
        shengming();
        zhixin();
        getAllData();
        listItemAdapter = new SimpleAdapter(this, listData, R.layout.gushici_list,
                new String[] { "title", "kemu", "content" }, new int[] {
                R.id.gushici_item_name, R.id.gushici_item_writer, R.id.gushici_item_context });
        rememberList.setAdapter(listItemAdapter);
        // Counted before the empty-state row is added, so an empty day shows 0 and not 1.
        title.setText("今日已记\t\t\t" + rememberList.getCount()+"个知识点");
        // The message row goes into the same listData the adapter wraps, so notifyDataSetChanged
        // makes it show.
        if (rememberList.getCount() == 0) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("title","今日没有需要复习的知识点");
            map.put("kemu","");
            map.put("content","");
            listData.add(map);
            listItemAdapter.notifyDataSetChanged();
        }
    }

    private void zhixin() {
        SharedPreferences peizhixinxi = getSharedPreferences("peizhixinxi", MODE_PRIVATE);
        int theme = peizhixinxi.getInt("theme", 0);
        // Themes 0, 1, 4 and unknown values all use this image; 2 and 3 replace it.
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
        // Both caches are turned off, so each opening decodes the drawable afresh.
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
                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                });
    }

    /**
     * Decodes a raw resource into an ARGB_8888 bitmap. BitmapFactory returns null when the stream
     * cannot be decoded, so callers must handle null.
     */
    public Bitmap readBitmap(int resId){
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is,null,opt);
        } finally {
            // The stream is closed in finally so it is released even when decoding throws. A close
            // failure is ignored because the decode result is already settled.
            try {
                is.close();
            } catch (IOException e) {
            }
        }
    }

    private void getAllData() {
        listData = new ArrayList<>();
        // date must equal GetDateUtil.getDateFormat() as a string, so rows match only if they were
        // stored in that same format. remember must be the text "1". Column 2 is the subject, 3
        // the title and 4 the content, by table order.
        Cursor cursor = DataSupport.findBySQL("select * from studydata where date = ? and remember = ?",""+GetDateUtil.getDateFormat(),"1");
        while (cursor.moveToNext()) {
            HashMap<String, Object> map = new HashMap<>();
            // Literal backslash-n pairs become <br> so Html.fromHtml yields line breaks;
            // SimpleAdapter shows the value's toString() text.
            map.put("title",Html.fromHtml(cursor.getString(3).replace("\\n", "<br>")));
            map.put("kemu",cursor.getString(2));
            map.put("content",Html.fromHtml(cursor.getString(4).replace("\\n", "<br>")));
            listData.add(map);
        }
        // Closing releases the cursor once all rows have been copied into listData.
        cursor.close();
    }

    private void shengming() {
        back = (Button) findViewById(R.id.main_title_close);
        title = (TextView) findViewById(R.id.main_title_name);
        rememberList = (ListView) findViewById(R.id.today_remember_lisiview);
        main_layout = (RelativeLayout) findViewById(R.id.activity_today_remember);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
