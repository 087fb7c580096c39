/*
 * Shows the rows of a bundled SQLite table, dict, as a list that loads twenty rows at a time,
 * opens a tapped row's text in the nrxs screen, and offers prefix suggestions on the sWord column
 * in a search box. openDatabase copies the database file from a raw resource to external storage
 * once; onCreate opens it, every pause closes it, and onStart or onResume reopens it. getAllData
 * appends the next page to listData and picks each row's icon by looking its title up in tables of
 * three other helper databases. onCreate calls it once, and each scroll that comes to rest at the
 * bottom posts message 0 to mHandler, which loads the next page and drops the footer once every
 * row is shown.
 */
package com.zenrivik.book.mj_lishi;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.zenrivik.book.Adapter.ListViewBottomBoolean;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.floating.ZmDatabaseHelper;
import com.zenrivik.book.lock.SpDatabaseHelper;
import com.zenrivik.book.notifition.ZtlDatabaseHelper;
import com.zenrivik.book.nrxs;
import com.zenrivik.book.utils.SqlBuild;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the search box's TextWatcher and as the list's scroll listener, which drives
 * paging.
 */
public class Mj_gzlishiListB extends BaseActivity implements
		TextWatcher, AbsListView.OnScrollListener {

    private Button btn;
    /**
     * Folder at the external storage root that holds the copied database; openDatabase creates it
     * with a single mkdir, so only this last level is made.
     */
    private final String DATABASE_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/qsdxb";
    // 复制到手机的位置
    private final String DATABASE_FILENAME = "gz_lishi_bx2";
    // 数据库名
    private SQLiteDatabase database;

    private ListView lv;
    private AutoCompleteTextView actvWord;
    private Context context;
    private View CustomView; // 自定义弹出框 view

    private ImageView wenti; // 问题按钮

    private AdapterView.OnItemClickListener listclick;

    /**
     * Title and text of the most recently tapped row, filled just before the reader screen is
     * started.
     */
    private String s1;
    private String s2;
    /**
     * Readable handles opened at the start of each getAllData call and closed at its end, so
     * between calls they refer to closed databases.
     */
    public SQLiteDatabase ztl;
    public SQLiteDatabase zm;
    public SQLiteDatabase sp;

    /**
     * Index of the first dict row the current getAllData call loads, equal to the number of rows
     * already in listData.
     */
    private int count;
    SimpleAdapter listItemAdapter;
    ArrayList<HashMap<String, Object>> listData;

    private View moreView;
    /**
     * Gains one cursor per text change; none of them is closed before onDestroy.
     */
    private List<Cursor> searchCursors = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keben_listview);
        database = openDatabase();
        if (database == null) {
            return;
        }
        actvWord = (AutoCompleteTextView) findViewById(R.id.actvWord);
        actvWord.setHint("请输入要搜索的单元！");
        actvWord.addTextChangedListener(this);


        LinearLayout li1 = (LinearLayout) findViewById(R.id.kebenlistviewLinearLayout1);
        li1.setVisibility(View.VISIBLE); // 显示词组搜索框



        lv = (ListView) findViewById(R.id.kebenListView);
        // The footer is added before setAdapter because older Android versions only accept footers
        // added before an adapter is set.
        moreView = getLayoutInflater().inflate(R.layout.listview_footer, null);
        //建立Map泛型的数组列表





        listData = new ArrayList<HashMap<String, Object>>();
        lv.addFooterView(moreView);
        // At this point listItemAdapter is still null, so the first page starts at row 0; the
        // adapter built next wraps this same listData, so later appends show after
        // notifyDataSetChanged.
        getAllData();
        // 定义一个SimpleAdapter的对象
        listItemAdapter = new SimpleAdapter(this,
                listData,// 数据来源
                R.layout.yw_keben_item,

                new String[]{"textview1", "textview2", "imageview"}, // map中的键
                new int[]{R.id.ywkebenitemTextView1, R.id.ywkebenitemTextView2, R.id.ywkebenitem_ImageView1 });
        lv.setAdapter(listItemAdapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView arg0, View arg1, int arg2,
                                    long arg3) {
                // With no header, the footer sits at the position equal to the adapter's count, so
                // a tap on it is ignored here.
                if (arg2 >= listItemAdapter.getCount()) {
                    return;
                }
                // The unchecked cast works for these two keys because getAllData stores strings
                // from cursor.getString under them.
                Map<String, String> map = (Map<String, String>) listItemAdapter
                        .getItem(arg2);
                s1 = map.get("textview1");
                s2 = map.get("textview2");

                Intent i = new Intent();
                i.setClass(Mj_gzlishiListB.this, nrxs.class);
                Bundle b = new Bundle();
                b.putString("title", s1); // 设置标题
                b.putString("book", "历史");

                b.putString("text", s2); // 设置文章内容
                b.putString("buchong", "");
                i.putExtras(b);
                Mj_gzlishiListB.this.startActivity(i);



            }
        });


        lv.setOnScrollListener(this);

        wenti = (ImageView) findViewById(R.id.keben_listview_ImageView_wenti);
        wenti.setVisibility(View.VISIBLE);
        wenti.setOnClickListener(new View.OnClickListener() {
            // Replaced by a new window on each tap; earlier windows are not kept.
            private PopupWindow popupWindow;

            @Override
            public void onClick(View v) {
                // 获取布局文件
                View popupView = LayoutInflater.from(Mj_gzlishiListB.this).inflate(
                        R.layout.shiyong_list_wenti, null);

                popupWindow = new PopupWindow(popupView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // 设置此参数获得焦点，否则无法点击
                popupWindow.setFocusable(true);
                // 设置点击popupWindow外屏幕其它地方消失
                popupWindow.setOutsideTouchable(true);
                // On older Android versions, outside-touch and back-key dismissal only take effect
                // when the window has a background, even an empty one.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                // 在屏幕中央显示
                popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

            }
        });

    }

    /**
     * Created on the main thread, so it uses that thread's looper and handleMessage may update the
     * list and footer directly.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        Thread.sleep(0);// 延时加载，用于显示更多的动画
                        getAllData();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    listItemAdapter.notifyDataSetChanged();
                    moreView.setVisibility(View.GONE);
                    // Example: with 25 rows in dict, the second page brings the adapter count to
                    // 25, moveToPosition(25) fails and the footer is removed; with 60 rows,
                    // position 40 exists and the footer stays.
                    Cursor cursor = database.rawQuery(
                            "select * from dict ", null); // 列表总数据项，用来判断全部加载完成后，停止加载更多并移除底部视图
                    if (!cursor.moveToPosition(listItemAdapter.getCount())) {
                        lv.removeFooterView(moreView); // 已到达列表底端，移除更多视
                    }
                    cursor.close();
                    Log.i("TAG", "加载更多数据");
                    break;
            }
        }

    };

    /**
     * Left empty; paging reacts only to the scroll state.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Acts only when scrolling comes to rest while the last row is visible.
        if (scrollState == SCROLL_STATE_IDLE && ListViewBottomBoolean.isLastItemVisible(lv)) { // 进行判断是否是最底部，滑动到底部冉有下面的操作
            moreView.setVisibility(View.VISIBLE);
            listItemAdapter.notifyDataSetChanged();
            // The load runs on a later pass of the main looper, after this callback has returned.
            mHandler.sendEmptyMessage(0);
        }

    }

    /**
     * Appends up to twenty rows of dict to listData, starting after the rows already shown; a
     * short last page just ends early.
     */
    private void getAllData() { // 添加数据的方法
        ZtlDatabaseHelper dbHelper = new ZtlDatabaseHelper(Mj_gzlishiListB.this,
                "ZTL", 2);
        ztl = dbHelper.getReadableDatabase();

        ZmDatabaseHelper dbHelper1 = new ZmDatabaseHelper(Mj_gzlishiListB.this, "XFC", 2);
        zm = dbHelper1.getReadableDatabase();

        SpDatabaseHelper dbHelper2 = new SpDatabaseHelper(Mj_gzlishiListB.this, "SP", 2);
        sp = dbHelper2.getReadableDatabase();
        Cursor cursor = database.rawQuery(
                "select * from dict ", null);

        // Example: the first call sees a null adapter and loads rows 0 to 19; once the adapter
        // holds 20 rows, the next call loads rows 20 to 39.
        if (listItemAdapter == null) {
            count = 0;
        } else {
            count = listItemAdapter.getCount();
        }

        for (int i = count; i < count + 20; i++) { // 每次加载20条数据

            // Stops as soon as a position past the last dict row is reached, so a call at the end
            // of the table adds nothing.
            if (cursor.moveToPosition(i) != true) { // 到达数据底部， 停止加载
                break;
            }
            HashMap<String, Object> map = new HashMap<String, Object>(); // 数据项用map加载，包括字符串和图片


            // Default icon, kept when the title appears in none of the six tables checked below.
            map.put("imageview", R.drawable.triangle); // 图片加载资源文件


            // FloatBook, NotificationBook and LockBook matches set remember_ing; the RememberBook
            // checks run afterwards, so a match in any RememberBook overrides it with
            // remember_successful.
            try {
                // 无论数据库中有无内容，只要数据库不存在这个表，就会异常，就会捕获异常，如果存在这个表，就不会异常，接下来就可以根据表里面的内容来肯定或否定这个表

                Cursor cur = zm.query("FloatBook", null, null, null, null, null, null);

                cur.getColumnCount();

                while (cur.moveToNext()) {

                    // Matches the first column of the other table against dict column 1, the same
                    // title shown as textview1; the first match ends the scan.
                    if (cur.getString(0).equals(cursor.getString(1))) {
                        //是相同的，那就改这个图标。
                        map.put("imageview", R.drawable.remember_ing);
                        break;
                    }

                }
                cur.close();

            } catch (Exception e) {

            }

            try {
                Cursor cur = ztl.query("NotificationBook", null, null, null, null, null,
                        null);

                cur.getColumnCount();

                while (cur.moveToNext()) {

                    if (cur.getString(0).equals(cursor.getString(1))) {
                        //是相同的，那就改这个图标。
                        map.put("imageview", R.drawable.remember_ing);
                        break;
                    }

                }
                cur.close();

            } catch (Exception e) {

            }

            try {
                Cursor cur = sp.query("LockBook", null, null, null, null, null,
                        null);

                cur.getColumnCount();

                while (cur.moveToNext()) {

                    if (cur.getString(0).equals(cursor.getString(1))) {
                        //是相同的，那就改这个图标。
                        map.put("imageview", R.drawable.remember_ing);
                        break;
                    }

                }
                cur.close();

            } catch (Exception e) {

            }

            try {
                Cursor cur = zm.query("RememberBook", null, null, null, null, null,
                        null);

                cur.getColumnCount();

                while (cur.moveToNext()) {

                    if (cur.getString(0).equals(cursor.getString(1))) {
                        //是相同的，那就改这个图标。
                        map.put("imageview", R.drawable.remember_successful);
                        break;
                    }
                }
                cur.close();

            } catch (Exception e) {

            }

            try {
                Cursor cur = ztl.query("RememberBook", null, null, null, null, null,
                        null);

                cur.getColumnCount();

                while (cur.moveToNext()) {

                    if (cur.getString(0).equals(cursor.getString(1))) {
                        //是相同的，那就改这个图标。
                        map.put("imageview", R.drawable.remember_successful);
                        break;
                    }
                }
                cur.close();

            } catch (Exception e) {

            }

            try {
                Cursor cur = sp.query("RememberBook", null, null, null, null, null,
                        null);

                cur.getColumnCount();

                while (cur.moveToNext()) {

                    if (cur.getString(0).equals(cursor.getString(1))) {
                        //是相同的，那就改这个图标。
                        map.put("imageview", R.drawable.remember_successful);
                        break;
                    }
                }
                cur.close();

            } catch (Exception e) {

            }

            // Column 1 is the title shown in the list and passed as title; column 6 is the text
            // passed to the reader.
            map.put("textview1",cursor.getString(1));

            map.put("textview2",cursor.getString(6));

            listData.add(map);
        }
        // All three helper databases and the page cursor are closed on every call, even when no
        // row was added.
        ztl.close();

        zm.close();
        sp.close();
        cursor.close();
        dbHelper.close();
        dbHelper1.close();
        dbHelper2.close();

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // sWord is aliased to _id because CursorAdapter needs a column of that name; the typed
        // text plus % makes a prefix match, for example every sWord starting with the typed
        // characters.
        Cursor cursor = database.rawQuery("select sWord as _id from dict where sWord like ?",
                new String[]{s.toString() + "%"});

        // A new adapter and cursor are built for every edit instead of being filtered in place.
        DictionaryAdapter adapter = new DictionaryAdapter(this, cursor, true);
        actvWord.setAdapter(adapter);
        // The box filters with the adapter it had before this change, on its own thread, so
        // the cursors it may still read are closed in onDestroy.
        searchCursors.add(cursor);
    }

    /**
     * Returns an open handle to the copied database, or null after showing a permission toast and
     * finishing the activity.
     */
    private SQLiteDatabase openDatabase() {

        try {
            String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
            File dir = new File(DATABASE_PATH);
            if (!dir.exists())
                dir.mkdir();
            // The copy happens only when no file exists, so a file already on storage is reused as
            // is.
            if (!(new File(databaseFilename)).exists()) {
                SqlBuild.copyRaw(this, R.raw.gz_lishi_bx2, new File(databaseFilename));
            }
            return SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
        } catch (Exception e) {
            // Any failure in making the folder, copying or opening lands here; the null return
            // makes onCreate stop before it touches any view.
            Toast.makeText(
                    Mj_gzlishiListB.this,
                    "没有更改储存的权限，请去:设置-应用管理-初中高中知识点-权限管理，为该应用授权",
                    Toast.LENGTH_LONG).show();
            this.finish();
            return null;
        }

    }

    /**
     * Feeds the search box's suggestions from a cursor whose only column is _id, holding sWord
     * values.
     */
    public class DictionaryAdapter extends CursorAdapter {
        private LayoutInflater layoutInflater;

        /**
         * The string returned here is what the search box puts in the field when a suggestion is
         * chosen.
         */
        @Override
        public CharSequence convertToString(Cursor cursor) {
            if (cursor == null) {
                return "";
            }
            String word = cursor.getString(cursor.getColumnIndex("_id"));
            return word;
        }

        /**
         * Assumes the root of word_list_item is a TextView; any other root makes this cast fail.
         */
        private void setView(View v, Cursor c) {
            TextView tv = (TextView) v;
            String word = c.getString(c.getColumnIndex("_id"));
            tv.setText(word);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            setView(view, cursor);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Inflated without a parent; CursorAdapter calls bindView after newView, so the text
            // is set twice for a new row.
            View view = layoutInflater.inflate(R.layout.word_list_item, null);
            setView(view, cursor);
            return view;
        }

        public DictionaryAdapter(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);
            layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Skipped when onCreate returned early or an earlier reopen failed and left the field
        // null.
        if (database != null) {
            // Closed on every pause and reset to null so that onStart or onResume opens it again.
            database.close();
            // 置空，以便onStart时重新打开
            database = null;
        }
        // Reports the pause to the Umeng analytics session for this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes every suggestion cursor made during the activity's life, including ones whose
        // adapters were replaced.
        for (Cursor cursor : searchCursors) {
            cursor.close();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Right after onCreate the handle is already open, so this only reopens it after a pause
        // closed it.
        if (database == null) {
            database = openDatabase();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also covers a pause that ends without a stop, where onResume runs but onStart does not.
        if (database == null) {
            database = openDatabase();
        }
    }


}
