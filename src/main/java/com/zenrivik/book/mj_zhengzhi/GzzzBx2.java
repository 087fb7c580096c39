/*
 * Shows a paged list of rows from a dict table in a SQLite file under external storage, which is
 * copied from a raw resource on first use. getAllData appends up to 20 rows at a time to listData,
 * the list behind the SimpleAdapter. Reaching the bottom of the list posts message 0 to mHandler,
 * which loads the next page and drops the footer once no further row exists. Each row's icon
 * depends on whether its column 1 value appears in tables of three helper databases. The search
 * box runs a prefix query per keystroke, and tapping a row opens nrxs with that row's title and
 * text.
 */
package com.zenrivik.book.mj_zhengzhi;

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

import butterknife.ButterKnife;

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
 * Implements TextWatcher for the search box and OnScrollListener for paging; onCreate registers
 * the activity itself as both listeners.
 */
public class GzzzBx2 extends BaseActivity implements
        TextWatcher, AbsListView.OnScrollListener {

    /**
     * Start index of the page getAllData loads, taken from the adapter's current count, so the
     * second page begins at row 20 and the third at row 40.
     */
    private int count;

    // 数据库
    private SQLiteDatabase database;
    /**
     * Folder holding the copied database file; openDatabase creates it with a single mkdir, so
     * only its last path level is created when missing.
     */
    private final String DATABASE_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/qsdxb";
    private final String DATABASE_FILENAME = "gz_zhengzhi_bx2";
    private AutoCompleteTextView actvWord;
    private Context context;
    private ListView lv;
    private View moreView;
    SimpleAdapter listItemAdapter;
    /**
     * One map per loaded row, with keys textview1, textview2 and imageview; the adapter reads this
     * same list object, so getAllData appends to it and notifyDataSetChanged makes the new rows
     * appear.
     */
    ArrayList<HashMap<String, Object>> listData;
    private AdapterView.OnItemClickListener listclick;
    private String selectedTitle;
    private String selectedText;
    private View CustomView;
    private Button btn;
    /**
     * zm, ztl and sp are opened at the start of each getAllData call and closed at its end, so
     * they are closed between pages.
     */
    public SQLiteDatabase zm;
    public SQLiteDatabase ztl;
    public SQLiteDatabase sp;
    private ImageView wenti;
    // The search box may still filter with an earlier adapter, so its cursors are closed in onDestroy.
    private List<Cursor> searchCursors = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keben_listview);
        ButterKnife.bind(this);
        // When opening fails, openDatabase has already shown a toast and called finish, so setup
        // stops here before any view is wired.
        database = openDatabase();
        if (database == null) {
            return;
        }
        actvWord = (AutoCompleteTextView) findViewById(R.id.actvWord);
        actvWord.setHint("请输入要搜索的单元！");
        actvWord.addTextChangedListener(this);
        LinearLayout sousuoline = (LinearLayout) this
                .findViewById(R.id.kebenlistviewLinearLayout1);
        sousuoline.setVisibility(View.VISIBLE);
        lv = (ListView) findViewById(R.id.kebenListView);
        moreView = getLayoutInflater().inflate(R.layout.listview_footer, null);
        listData = new ArrayList<HashMap<String, Object>>();
        // The footer is added before setAdapter, the order older platform versions require for
        // footer views.
        lv.addFooterView(moreView);
        // listItemAdapter is still null at this point, which makes getAllData load rows 0 to 19 as
        // the first page.
        getAllData();
        listItemAdapter = new SimpleAdapter(this, listData,// 数据源
                R.layout.yw_keben_item,// ListItem的XML实现
                new String[]{"textview1", "textview2", "imageview"},
                new int[]{R.id.ywkebenitemTextView1,
                        R.id.ywkebenitemTextView2,
                        R.id.ywkebenitem_ImageView1});
        lv.setAdapter(listItemAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Positions at or past the adapter count belong to the footer view, which has no
                // map behind it.
                if (arg2 >= listItemAdapter.getCount()) {
                    return;
                }
                Map<String, Object> item = (Map<String, Object>) listItemAdapter
                        .getItem(arg2);
                selectedTitle = (String) item.get("textview1");
                selectedText = (String) item.get("textview2");
                Intent intent = new Intent();
                intent.setClass(GzzzBx2.this, nrxs.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", selectedTitle);
                bundle.putString("text", selectedText);
                // The book name and an empty buchong value are the same for every entry opened
                // from this list.
                bundle.putString("book", "政治");
                bundle.putString("buchong", "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        lv.setOnScrollListener(this);
        wenti=(ImageView) this.findViewById(R.id.keben_listview_ImageView_wenti);
        wenti.setVisibility(View.VISIBLE);
        wenti.setOnClickListener(new View.OnClickListener() {

            private PopupWindow popupWindow;

            @Override
            public void onClick(View arg0) {

                // A new popup is inflated on each tap; the empty background drawable set below
                // lets an outside tap dismiss it on older platform versions.
                View contentView = LayoutInflater.from(GzzzBx2.this).inflate(
                        R.layout.shiyong_list_wenti, null);
                popupWindow = new PopupWindow(contentView,
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);	
                // 设置可获得焦点
                popupWindow.setFocusable(true);
                // 设置点击弹框外部弹框消失
                popupWindow.setOutsideTouchable(true);
                // 设置弹框外部背景
                popupWindow.setBackgroundDrawable(new BitmapDrawable());

                // 设置弹框位置
                popupWindow.showAtLocation(arg0, Gravity.CENTER, 0, 0);
            }

        });
    }

    /* 滚动状态改变时调用 */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Each time the bottom is reached, the handler loads the next page.
        if (ListViewBottomBoolean.isLastItemVisible(lv)) {
            // The footer is shown before the message is posted, and handleMessage hides it again
            // once the page has been added.
            moreView.setVisibility(View.VISIBLE); // 显示加载更多
            listItemAdapter.notifyDataSetChanged();
            // Posting defers the load to a later turn of the handler's looper instead of running
            // it inside the scroll callback.
            mHandler.sendEmptyMessage(0);
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    /**
     * Created without a looper argument, so it is bound to the thread that constructs the
     * activity, and each page load runs on that thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        Thread.sleep(0);
                        getAllData();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    listItemAdapter.notifyDataSetChanged(); // 通知ListView数据已经改变
                    moreView.setVisibility(View.GONE);// 去除加载更多
                    Cursor sc = database
                            .rawQuery("select * from dict ", null);
                    // The move fails when no row exists at index count. With 45 rows, pages end at
                    // counts 20, 40 and 45; at 45 the move fails and the footer is removed.
                    if (sc.moveToPosition(listItemAdapter.getCount()) == false) {
                        lv.removeFooterView(moreView);
                    }
                    sc.close();
                    Log.i("TAG", "加载更多数据");
                    break;
            }
        }
    };

    /**
     * Appends the next page of at most 20 dict rows to listData, starting at the adapter count and
     * stopping at the first missing position. Each call opens its own helper databases and closes
     * them before returning.
     */
    private void getAllData() {

        ZtlDatabaseHelper helper1 = new ZtlDatabaseHelper(
                GzzzBx2.this, "ZTL", 2);
        ztl = helper1.getReadableDatabase();
        ZmDatabaseHelper helper = new ZmDatabaseHelper(
                GzzzBx2.this, "XFC", 2);
        zm = helper.getReadableDatabase();
        SpDatabaseHelper helper2 = new SpDatabaseHelper(
                GzzzBx2.this, "SP", 2);
        sp = helper2.getReadableDatabase();
        Cursor sc = database.rawQuery("select * from dict ", null);
        if (listItemAdapter == null) {
            count = 0;
        } else {
            count = listItemAdapter.getCount();
        }
        // With count 20, positions 20 to 39 are tried; a failed move ends the loop, because no
        // later position can exist either.
        for (int j = count; j < count + 20; j++) {
            if (sc.moveToPosition(j)) {

                HashMap<String, Object> map = new HashMap<String, Object>();
                // The icon starts as triangle. The six lookups below run in this order and each
                // match overwrites it, so a match in any RememberBook table (remember_successful)
                // wins over a match in the three earlier tables (remember_ing).
                map.put("imageview", R.drawable.triangle);
                // Each lookup scans its whole table and compares the first column with column 1 of
                // the dict row. Any exception, such as a missing table or a null first column, is
                // swallowed, and the row keeps the icon chosen so far.
                try {
                    Cursor floatingCursor = zm.query("FloatBook", null, null,
                            null, null, null, null);
                    int iMax = floatingCursor.getColumnCount();
                    while (floatingCursor.moveToNext()) {
                        if (floatingCursor.getString(0).equals(sc.getString(1))) {
                            map.put("imageview", R.drawable.remember_ing);
                            break;
                        }
                    }
                    floatingCursor.close();
                } catch (Exception e) {
                }
                try {
                    Cursor notificationCursor = ztl.query("NotificationBook", null, null,
                            null, null, null, null);
                    int i1Max = notificationCursor.getColumnCount();
                    while (notificationCursor.moveToNext()) {
                        if (notificationCursor.getString(0).equals(sc.getString(1))) {
                            map.put("imageview", R.drawable.remember_ing);
                            break;
                        }
                    }

                    notificationCursor.close();
                } catch (Exception e) {
                }
                try {
                    Cursor lockCursor = sp.query("LockBook", null, null,
                            null, null, null, null);
                    int i1Max = lockCursor.getColumnCount();
                    while (lockCursor.moveToNext()) {
                        if (lockCursor.getString(0).equals(sc.getString(1))) {
                            map.put("imageview", R.drawable.remember_ing);
                            break;
                        }
                    }

                    lockCursor.close();
                } catch (Exception e) {
                }
                try {
                    Cursor floatRememberCursor = zm.query("RememberBook", null, null,
                            null, null, null, null);
                    int i1Max = floatRememberCursor.getColumnCount();
                    while (floatRememberCursor.moveToNext()) {
                        if (floatRememberCursor.getString(0).equals(sc.getString(1))) {
                            map.put("imageview", R.drawable.remember_successful);
                            break;
                        }
                    }

                    floatRememberCursor.close();
                } catch (Exception e) {
                }
                try {
                    Cursor notificationRememberCursor = ztl.query("RememberBook", null, null,
                            null, null, null, null);
                    int i1Max = notificationRememberCursor.getColumnCount();
                    while (notificationRememberCursor.moveToNext()) {
                        if (notificationRememberCursor.getString(0).equals(sc.getString(1))) {
                            map.put("imageview", R.drawable.remember_successful);
                            break;
                        }
                    }

                    notificationRememberCursor.close();
                } catch (Exception e) {
                }
                try {
                    Cursor lockRememberCursor = sp.query("RememberBook", null, null,
                            null, null, null, null);
                    int i1Max = lockRememberCursor.getColumnCount();
                    while (lockRememberCursor.moveToNext()) {
                        if (lockRememberCursor.getString(0).equals(sc.getString(1))) {
                            map.put("imageview", R.drawable.remember_successful);
                            break;
                        }
                    }

                    lockRememberCursor.close();
                } catch (Exception e) {
                }
                // Column 1 is the title shown and matched in the lookups above; column 6 is the
                // text passed on to nrxs.
                map.put("textview1", sc.getString(1));
                map.put("textview2", sc.getString(6));
                listData.add(map);
            } else {
                break;
            }
        }
        // Once closed here, zm, ztl and sp are unusable outside this call; each page opens them
        // again through new helpers.
        ztl.close();
        zm.close();
        sp.close();
        sc.close();
        helper1.close();
        helper.close();
        helper2.close();
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Each keystroke runs a prefix LIKE query on sWord, aliased to _id because CursorAdapter
        // requires a column of that name; typing ab matches words that begin with ab. The text is
        // a bound argument, so quotes are not parsed as SQL, but a typed percent sign or
        // underscore still acts as a wildcard.
        Cursor sc = database.rawQuery(
                "select sWord as _id from dict where sWord like ?",
                new String[]{s.toString() + "%"});
        DictionaryAdapter adapterAuto = new DictionaryAdapter(this, sc, true);
        // The cursor stays open because the new adapter reads from it; a later keystroke replaces
        // the adapter without closing the earlier cursor.
        searchCursors.add(sc);
        actvWord.setAdapter(adapterAuto);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * Shows each matching word in a word_list_item view and turns a chosen row back into that word
     * for the text box.
     */
    public class DictionaryAdapter extends CursorAdapter {

        private LayoutInflater layoutInflater;

        @Override
        public CharSequence convertToString(Cursor cursor) {
            // Returns the _id column, which holds sWord, so picking a suggestion fills the box
            // with the word; a null cursor gives an empty string.
            return cursor == null ? "" : cursor.getString(cursor
                    .getColumnIndex("_id"));
        }

        /**
         * Assumes the root of word_list_item is a TextView; any other root would fail the cast.
         */
        private void setView(View view, Cursor cursor) {
            ((TextView) view).setText(cursor.getString(cursor
                    .getColumnIndex("_id")));
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            setView(view, cursor);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Binds right after inflating; CursorAdapter calls bindView separately for rows it
            // reuses.
            View view = layoutInflater.inflate(R.layout.word_list_item, null);
            setView(view, cursor);
            return view;
        }

        /**
         * afterTextChanged passes autoRequery as true, which lets the adapter requery its cursor
         * when the underlying data changes.
         */
        public DictionaryAdapter(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);
            layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Copies the bundled raw database to the external file only when that file is missing, so an
     * existing copy is opened as it is and never replaced. An exception from the copy or the open
     * shows the toast, finishes the activity and returns null.
     */
    private SQLiteDatabase openDatabase() {
        try {
            String databaseFilename = DATABASE_PATH + "/"
                    + DATABASE_FILENAME;
            File dir = new File(DATABASE_PATH);
            if (!dir.exists())
                dir.mkdir();
            if (!(new File(databaseFilename)).exists()) {
                SqlBuild.copyRaw(this, R.raw.gz_zhengzhi_bx2, new File(databaseFilename));
            }
            SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
                    databaseFilename, null);
            return database;
        } catch (Exception e) {
            Toast.makeText(this, "没有更改储存的权限，请去:设置-应用管理-初中高中知识点-权限管理，为该应用授权", Toast.LENGTH_LONG)
                    .show();
            GzzzBx2.this.finish();
        }
        return null;
    }

    protected void onRestart() {
        super.onRestart();

    }

    @Override
    public void onPause() {
        super.onPause();
        // The database is closed on every pause and reopened by onStart or onResume only when the
        // field is null.
        if (database != null) {
            database.close();
            // 置空以便 onStart 时重新打开
            database = null;
        }
        // Reports the pause to the analytics library after the database has been released.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a stop, onStart runs first and reopens the database, so this check reopens it only
        // when the activity resumes from a pause without being stopped.
        if (database == null) {
            database = openDatabase();
        }
    }

    protected void onStart() {
        super.onStart();

        if (database == null) {
            // Reopens after a stop, because onPause left the field null; a failed open finishes
            // the activity and leaves the field null again.
            database = openDatabase();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes every suggestion cursor collected since creation, including those of adapters
        // that later keystrokes replaced.
        for (Cursor old : searchCursors) {
            old.close();
        }
    }

}
