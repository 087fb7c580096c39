/*
 * Shows an achievements screen with two tabbed lists built from LitePal's studydata table:
 * remembered rows for today's date and remembered rows of all time, each counted per value of the
 * column at index 2. getAllData and lj_getAllData build the lists. getAllData also picks a random
 * Motto row for the quote views and then closes that database, so the database must be open before
 * main runs and cannot be used after it. main attaches both lists to SimpleAdapters, adds a
 * placeholder row to any empty list and makes the two tab labels switch which list is visible.
 */
package com.zenrivik.book.mj_my;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.utils.GetDateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.litepal.crud.DataSupport;

//我的成就界面
public class wdcj extends BaseActivity {
    /**
     * Rows for the today list; each is a map with textview1 (group name), textview2 (label) and
     * num (count).
     */
    ArrayList<HashMap<String, Object>> listData;
    /**
     * Rows for the all-time list, in the same shape but keyed textview3 and textview4, which its
     * adapter reads.
     */
    ArrayList<HashMap<String, Object>> leiji_listData;
    private SimpleAdapter listItemAdapter;
    private SimpleAdapter leiji_listItemAdapter;
    private ListView lv;
    private ListView ln;
    private View v;
    /**
     * Holds the Motto table; getAllData closes it, so it is valid only until that call returns.
     */
    private SQLiteDatabase database;
    private SQLiteDatabase spareDatabase;
    private SQLiteDatabase zhengzhiDatabase;
    private SQLiteDatabase zhongtiDatabase;
    private int mindate = 20170221;
    private int maxdate = 20170221;
    private int yuwen = 0;
    private int shuxue = 0;
    private int yingyu = 0;
    private int wuli = 0;
    private int shengwu = 0;
    private int huaxue = 0;
    private int lishi = 0;
    private int zhengzhi = 0;
    private int dili = 0;
    private int ljyuwen = 0;
    private int ljshuxue = 0;
    private int ljyingyu = 0;
    private int ljwuli = 0;
    private int ljshengwu = 0;
    private int ljhuaxue = 0;
    private int ljlishi = 0;
    private int ljzhengzhi = 0;
    private int ljdili = 0;
    private TextView motto;
    private TextView mottowriter;
    private final String DATABASE_FILENAME = "motto";
    /**
     * Folder on external storage where the no-argument openDatabase opens or creates its file.
     */
    private final String DATABASE_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() +
            "/qsdxb";
    Random random = new Random();
    /**
     * Tab label colors: the selected tab is yellow and the other is white.
     */
    ColorStateList white;
    ColorStateList yellow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.wodechengjiu);
        // This must open before main(), because getAllData reads the Motto table from it and then
        // closes it. The table ships as res/raw/motto, copied out on first use.
        database = openDatabase(R.raw.motto, "motto");

        main();
    }

    private void main() {
        Resources resources = this.getBaseContext().getResources();
        white = resources.getColorStateList(R.color.chengjiu_white);
        yellow = resources.getColorStateList(R.color.chengjiu_yellow);
        lv = (ListView) findViewById(R.id.wodechengjiu_ListView);
        ln = (ListView) findViewById(R.id.wodechengjiu_ListViewleiji);
        motto = (TextView) findViewById(R.id.wodechengjiu_TextView_motto);
        mottowriter = (TextView) findViewById(R.id.wodechengjiu_TextView_mottowrite);

        //读成就数据
        getAllData();
        lj_getAllData();
        lv.setVerticalScrollBarEnabled(false);
        lv.setFastScrollEnabled(false);
        ln.setVerticalScrollBarEnabled(false);
        ln.setFastScrollEnabled(false);
        //适配器
        listItemAdapter = new SimpleAdapter(this, listData,
                R.layout.chengjiu_item, new String[]{"textview1", "textview2"},
                new int[]{R.id.chengjiu_item_TextView_name,
                        R.id.chengjiu_item_TextView_successful});
        leiji_listItemAdapter = new SimpleAdapter(this, leiji_listData,
                R.layout.chengjiu_item, new String[]{"textview3", "textview4"},
                new int[]{R.id.chengjiu_item_TextView_name,
                        R.id.chengjiu_item_TextView_successful});
        //加载适配器
        lv.setAdapter(listItemAdapter);
        ln.setAdapter(leiji_listItemAdapter);
        //添加监听
        final TextView t1 = (TextView) findViewById(R.id.wodechengjiuTextView_jinri);
        final TextView t2 = (TextView) findViewById(R.id.wodechengjiuTextView_leiji);
        //没有则提示
        if (lv.getCount() == 0) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // The placeholder has an empty name and no num key. It goes into the list object the
            // adapter already holds, so notifyDataSetChanged is enough to show it.
            map.put("textview1", "");
            map.put("textview2", "今日还没有成就哦，你可要加油啦！");
            listData.add(map);
            listItemAdapter.notifyDataSetChanged();
        }
        if (ln.getCount() == 0) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("textview3", "");
            map.put("textview4", "累计没有成就哦，你可要加油啦！");
            leiji_listData.add(map);
            leiji_listItemAdapter.notifyDataSetChanged();
        }
        // Each tab shows its own list and hides the other. Nothing here sets an initial
        // visibility, so the starting tab comes from the layout.
        t1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t1.setTextColor(yellow);
                t2.setTextColor(white);
                lv.setVisibility(View.VISIBLE);//显示
                ln.setVisibility(View.GONE);
            }
        });
        t2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t1.setTextColor(white);
                t2.setTextColor(yellow);
                ln.setVisibility(View.VISIBLE);
                lv.setVisibility(View.GONE);
            }
        });

    }

    private void getAllData() {//今日
        // Reads only today's rows (GetDateUtil's date as a string) whose remember is 1. The query
        // has no ORDER BY, so rows with equal names need not be adjacent, which the merge pass
        // below handles.
        Cursor cursor = DataSupport .findBySQL("select * from studydata where date = ? and remember = ?", GetDateUtil.getDateFormat() + "", "1");
        listData = new ArrayList<HashMap<String, Object>>();//初始化
        int num = 0;
        String fixs = "";
        // Runs of consecutive rows with the same trimmed value in column 2 form one group, which
        // is flushed when the value changes. A group whose name trims to empty is never flushed,
        // so blank names never appear.
        while (cursor.moveToNext()) {//判断是否还有下一个
            if (cursor.getString(2).trim().equals(fixs)) {
                num++;
            } else {
                if (!fixs.equals("") && num != 0) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("textview1", fixs);
                    map.put("textview2", "今日已记知识点" + num + "个");
                    map.put("num", num);
                    listData.add(map);
                }
                fixs = cursor.getString(2).trim();
                num = 1; // the row that starts a group counts too
            }
        }
        // Flushes the final group, which the loop cannot flush because no later row changes the
        // name.
        if (!fixs.equals("") && num != 0) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("textview1", fixs);
            map.put("textview2", "今日已记知识点" + num + "个");
            map.put("num", num);
            listData.add(map);
        }
        // Merges non-adjacent groups with the same name. For example, cursor names A, A, B, A give
        // [A:2, B:1, A:1] above; this pass adds A:1 into the first entry, removes it, and leaves
        // [A:3, B:1] with the label rebuilt from the sum.
        for (int i = 0; i < listData.size(); i++) {
            HashMap<String, Object> map = listData.get(i);
            for (int k = i + 1; k < listData.size(); k++) {
                if (map.get("textview1").equals(listData.get(k).get("textview1"))) {
                    int nums = (Integer) map.get("num") + (Integer) listData.get(k).get("num");
                    map.put("textview2", "今日已记知识点" + nums + "个");
                    map.put("num", nums);
                    listData.set(i, map);
                    listData.remove(k);
                    // k-- keeps the index on the element that slid into the removed slot.
                    k--;
                }
            }
        }
        cursor.close();
        //显示名言警句
        Cursor cursors = database.rawQuery("select * from Motto ", null);
        try {
            // An empty table makes the bound zero, so nextInt throws. The catch
            // then leaves the motto views as they are.
            cursors.moveToPosition(random.nextInt(cursors.getCount()));//随机取出第几个数
            // Column 1 is the quote and column 2 its author, read by position from select *.
            motto.setText(cursors.getString(1));
            mottowriter.setText("——" + cursors.getString(2));
        } catch (Exception e) {

        } finally {
            cursors.close();
            // Once the database is closed, a second getAllData call on this instance cannot query
            // Motto.
            database.close();
        }
    }

    private void lj_getAllData() {//累计
        // Uses the same grouping and merge as getAllData, but over every remembered row whatever
        // its date, and never touches the Motto database.
        Cursor cursor = DataSupport.findBySQL("select * from studydata where remember = ?", "1");
        leiji_listData = new ArrayList<HashMap<String, Object>>();//初始化
        int num = 0;
        String fixs = "";
        while (cursor.moveToNext()) {//判断是否还有下一个
            if (cursor.getString(2).trim().equals(fixs)) {
                num++;
            } else {
                if (!fixs.equals("") && num != 0) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("textview3", fixs);
                    map.put("textview4", "累计已记知识点" + num + "个");
                    map.put("num", num);
                    leiji_listData.add(map);
                }
                fixs = cursor.getString(2).trim();
                num = 1; // the row that starts a group counts too
            }
        }
        if (!fixs.equals("") && num != 0) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("textview3", fixs);
            map.put("textview4", "累计已记知识点" + num + "个");
            map.put("num", num);
            leiji_listData.add(map);
        }
        for (int i = 0; i < leiji_listData.size(); i++) {
            HashMap<String, Object> map = leiji_listData.get(i);
            for (int k = i + 1; k < leiji_listData.size(); k++) {
                if (map.get("textview3").equals(leiji_listData.get(k).get("textview3"))) {
                    int nums = (Integer) map.get("num") + (Integer) leiji_listData.get(k).get("num");
                    map.put("textview4", "累计已记知识点" + nums + "个");
                    map.put("num", nums);
                    leiji_listData.set(i, map);
                    leiji_listData.remove(k);
                    k--;
                }
            }
        }
        cursor.close();
    }

    /**
     * Opens or creates the file named by DATABASE_FILENAME under DATABASE_PATH; mkdir creates only
     * the last folder level. On any failure it shows a long Toast asking for storage permission,
     * finishes the activity and returns null, so callers must handle null.
     */
    private SQLiteDatabase openDatabase() {
        try {
            String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
            File dir = new File(DATABASE_PATH);
            if (!dir.exists()) {// 如果不存在，Create it
                dir.mkdir();
            }
            SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
            return database;
        } catch (Exception e) {
            Toast.makeText(this, "没有更改储存的权限，请去:设置-应用管理-初中高中知识点-权限管理，为该应用授权", Toast.LENGTH_LONG).show();
            finish();
        }
        return null;
    }
}
