/*
 * Shows the rows of a bundled SQLite word list as a paged list, with a prefix search box and a
 * help popup. On first use openDatabase copies a raw resource to external storage and opens it.
 * getAllData then adds twenty rows at a time to listData, choosing each row's icon by looking up
 * its word in three other local databases. Scrolling to the bottom sends a message to mHandler,
 * which loads the next page and removes the footer once the table runs out. Tapping a row opens
 * nrxs with that row's title and text, and each edit in the search box installs a new
 * cursor-backed suggestion adapter.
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
 * Acts as its own text watcher for the search box and scroll listener for the list, so both
 * callbacks share the database, list data and adapter fields.
 */
public class GzzzXx1 extends BaseActivity implements
        TextWatcher, AbsListView.OnScrollListener {
    /**
     * 所有文件操作的上一级目录
     */
    private final String DATABASE_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/qsdxb";
    /**
     * 数据库文件名，和raw中的相应库文件同名
     */
    private final String DATABASE_FILENAME = "gz_zhengzhi_xx1";
    /**
     * Opened by openDatabase in onCreate or onStart; every dict query in this activity goes
     * through it, and it stays null when opening failed.
     */
    private SQLiteDatabase database;

    private AutoCompleteTextView actvWord;
    // The search box may still filter with an earlier adapter, so its cursors are closed in onDestroy.
    private List<Cursor> searchCursors = new ArrayList<Cursor>();

    private Button btn;

    private Context context;

    // Called when the activity is first created.
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.keben_listview);

        // 获取数据库
        database = openDatabase();
        // When opening fails the activity is already finishing, so no views are wired up and the
        // list and search box stay inactive.
        if (database == null) {
            return;
        }

        actvWord = (AutoCompleteTextView) this.findViewById(R.id.actvWord);
        actvWord.setHint("请输入要搜索的单元！");
        // Every edit reaches afterTextChanged, which runs a fresh prefix query.
        actvWord.addTextChangedListener(this);
        ((LinearLayout) this.findViewById(R.id.kebenlistviewLinearLayout1))
                .setVisibility(View.VISIBLE);
        
        lv = (ListView) findViewById(R.id.kebenListView);
        // This loading footer is shown by onScrollStateChanged and hidden or removed by mHandler.
        moreView = getLayoutInflater().inflate(R.layout.listview_footer, null);

        listData = new ArrayList<HashMap<String, Object>>();
        // The footer is added before setAdapter, which older platform versions require for
        // footers.
        lv.addFooterView(moreView);
        // Fills the first page before the adapter exists, so getAllData sees a null adapter and
        // starts at row 0.
        getAllData();
       
        // The keys textview1, textview2 and imageview map each row's word, text and icon resource
        // to the three views of yw_keben_item. Because listData is shared, pages added later
        // appear after notifyDataSetChanged.
        listItemAdapter = new SimpleAdapter(this, listData,
                R.layout.yw_keben_item, new String[] {"textview1", "textview2","imageview" },
                new int[] { R.id.ywkebenitemTextView1,
                        R.id.ywkebenitemTextView2,
                        R.id.ywkebenitem_ImageView1 });
        lv.setAdapter(listItemAdapter);
        
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Clicks on the footer arrive with a position equal to the row count, for example
                // position 20 on a 20-row list, and are ignored.
                if (position >= listItemAdapter.getCount()) {
                    return;
                }
                //传递参数
                @SuppressWarnings("unchecked")
                Map<String, String> map = (Map<String, String>) listItemAdapter.getItem(position);
                // getAllData stores Strings under these two keys, so the unchecked cast to a
                // String map holds for them.
                selectedWord = map.get("textview1");
                selectedExplanation = map.get("textview2");
                final Intent intent = new Intent();
  
                intent.setClass(GzzzXx1.this, nrxs.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", selectedWord);
                bundle.putString("text", selectedExplanation);
                bundle.putString("book", "政治");
                bundle.putString("buchong", "");
                intent.putExtras(bundle);
                // 启动
                startActivity(intent);
                }

        });
        // Paging depends only on scroll state changes; onScroll does nothing.
        lv.setOnScrollListener(this);

        ImageView wenti = (ImageView) this
                .findViewById(R.id.keben_listview_ImageView_wenti);
        wenti.setVisibility(View.VISIBLE);
        wenti.setOnClickListener(new View.OnClickListener() {
            private PopupWindow popupWindow;

            @Override
            public void onClick(View v) {
                View layoutview = LayoutInflater.from(
                        GzzzXx1.this).inflate(
                        R.layout.shiyong_list_wenti, null);
                popupWindow = new PopupWindow(layoutview,
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                // A background drawable is set so that outside touches and the back key dismiss
                // the popup on older platform versions.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());

                popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        });
    }

    

    private ListView lv;
    /**
     * Rows added by getAllData and never removed; the adapter reads this list directly.
     */
    ArrayList<HashMap<String, Object>> listData;
    SimpleAdapter listItemAdapter;
    private View moreView;
    /**
     * Index of the first dict row of the page being loaded, recomputed on every getAllData call.
     */
    private int count;

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        // The footer shows and the handler loads the next page.
        if (ListViewBottomBoolean.isLastItemVisible(lv)) {
            moreView.setVisibility(View.VISIBLE);
            listItemAdapter.notifyDataSetChanged();
            // Message 0 is the only one mHandler acts on.
            mHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

    }

    /**
     * Adds the next twenty rows of dict to listData. The word in column 1 is compared with column
     * 0 of each row in FloatBook, NotificationBook and LockBook, then in RememberBook of each of
     * the three helper databases, to pick the icon. Column 6 becomes the displayed text.
     */
    private void getAllData() {
    	// The three helper databases are opened here and closed at the end of this method, so sp,
    	// zm and ztl refer to open databases only during this call.
    	ZtlDatabaseHelper ztlDatabaseHelper = new ZtlDatabaseHelper(this,"ZTL",2);
    	ztl = ztlDatabaseHelper.getReadableDatabase();
    	ZmDatabaseHelper zmDatabaseHelper = new ZmDatabaseHelper(this,"XFC",2);
    	zm = zmDatabaseHelper.getReadableDatabase();
    	SpDatabaseHelper spDatabaseHelper = new SpDatabaseHelper(this,"SP",2);
    	sp = spDatabaseHelper.getReadableDatabase();
        // The whole table is queried for each page, and moveToPosition jumps to the wanted rows.
        Cursor cursor = database.rawQuery("select * from dict ", null);

        // The adapter counts only listData and not the footer, so this is the number of rows
        // already loaded: 0 on the first call, then 20, 40 and so on.
        if (listItemAdapter == null) {
            count = 0;
        } else {
            count = listItemAdapter.getCount();
        }
        // With 45 rows in dict, the third call runs i from 40 to 59. moveToPosition fails from 45
        // on, so only five rows are added.
        for (int i = count; i < count + 20; i++) {
            if (cursor.moveToPosition(i)) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                // Default icon for a word found in none of the lookup tables.
                map.put("imageview", R.drawable.triangle);
                // Any exception while scanning a table, such as a missing table or a null value in
                // column 0 that makes equals throw, is swallowed. The icon chosen so far is kept.
                try {
	            	
	                Cursor cursor2 = zm.query(
	                		"FloatBook", null, null,null, null, null, null);
	                    cursor2.getColumnCount();// 获得表格的列数
	                    while (cursor2.moveToNext()) {
	                            String word = cursor2.getString(0);
	                            if(word.equals(cursor.getString(1))){
	                            	map.put("imageview", R.drawable.remember_ing);
	                            	break;
	                            }
	                    }
	                    cursor2.close();
	            	}catch (Exception e) {
	        		}
                try {
	            	
	                Cursor cursor2 = ztl.query(
	                		"NotificationBook", null, null,null, null, null, null);
	                    cursor2.getColumnCount();// 获得表格的列数
	                    while (cursor2.moveToNext()) {
	                            String word = cursor2.getString(0);
	                            if(word.equals(cursor.getString(1))){
	                            	map.put("imageview", R.drawable.remember_ing);
	                            	break;
	                            }
	                    }
	                    cursor2.close();
	            	}catch (Exception e) {
	        		}
                try {
	            	
	                Cursor cursor2 = sp.query(
	                		"LockBook", null, null,null, null, null, null);
	                    cursor2.getColumnCount();// 获得表格的列数
	                    while (cursor2.moveToNext()) {
	                            String word = cursor2.getString(0);
	                            if(word.equals(cursor.getString(1))){
	                            	map.put("imageview", R.drawable.remember_ing);
	                            	break;
	                            }
	                    }
	                    cursor2.close();
	            	}catch (Exception e) {
	        		}
                // The RememberBook checks run after the first three, so a word found in both
                // LockBook and a RememberBook ends with remember_successful.
                try {
	            	
	                Cursor cursor4 = zm.query(
	                		"RememberBook", null, null,null, null, null, null);
	                    cursor4.getColumnCount();// 获得表格的列数
	                    while (cursor4.moveToNext()) {
	                            String word = cursor4.getString(0);
	                            if(word.equals(cursor.getString(1))){
	                            	map.put("imageview", R.drawable.remember_successful);
	                            	break;
	                            }
	                    }
	                    cursor4.close();
	            	}catch (Exception e) {
	        		}
                try {
	            	
	                Cursor cursor4 = ztl.query(
	                		"RememberBook", null, null,null, null, null, null);
	                    cursor4.getColumnCount();// 获得表格的列数
	                    while (cursor4.moveToNext()) {
	                            String word = cursor4.getString(0);
	                            if(word.equals(cursor.getString(1))){
	                            	map.put("imageview", R.drawable.remember_successful);
	                            	break;
	                            }
	                    }
	                    cursor4.close();
	            	}catch (Exception e) {
	        		}
                try {
	            	
	                Cursor cursor4 = sp.query(
	                		"RememberBook", null, null,null, null, null, null);
	                    cursor4.getColumnCount();// 获得表格的列数
	                    while (cursor4.moveToNext()) {
	                            String word = cursor4.getString(0);
	                            if(word.equals(cursor.getString(1))){
	                            	map.put("imageview", R.drawable.remember_successful);
	                            	break;
	                            }
	                    }
	                    cursor4.close();
	            	}catch (Exception e) {
	        		}
                // Column 1 is the word that was compared above; column 6 is the text later passed
                // on as the explanation.
                map.put("textview1", cursor.getString(1));
                map.put("textview2", cursor.getString(6));
                listData.add(map);
            }
        }
        // This page's lookups are done, so the databases are closed and then their helpers; the
        // next page opens them again.
        ztl.close();
        zm.close();
        sp.close();
        cursor.close();
        ztlDatabaseHelper.close();
        zmDatabaseHelper.close();
        spDatabaseHelper.close();
    }

    /**
     * Created when the activity is constructed on the main thread, so getAllData and the adapter
     * updates it triggers run there too.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                try {
                    Thread.sleep(0);// 第一个命令，让这个线程睡眠了
                    // Adds the next page to listData, starting at the current adapter count.
                    getAllData();// 第二个命令，获取所有的数据
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
                // Tells the list that listData grew, and hides the footer until the next scroll to
                // the bottom.
                listItemAdapter.notifyDataSetChanged();
                moreView.setVisibility(View.GONE);
                Cursor cursor = database.rawQuery("select * from dict ", null);
                // The position equal to the loaded row count is the first row not yet loaded. If
                // dict has no such row, for example 40 loaded out of 40, the footer is removed so
                // scrolling no longer shows it.
                if (!cursor.moveToPosition(listItemAdapter.getCount())) {
                    lv.removeFooterView(moreView);
                }
                cursor.close();
                Log.i("TAG", "加载更多数据");
            }
        };

    };
    
    private String selectedWord;
    private String selectedExplanation;
    /**
     * Set and closed within getAllData; outside that call they hold closed databases or null.
     */
    public SQLiteDatabase sp;
    public SQLiteDatabase zm;
    public SQLiteDatabase ztl;
    @Override
    public void afterTextChanged(Editable text) {

        // Returns only sWord, renamed _id because CursorAdapter needs a column of that name. The
        // typed text plus % makes a prefix match, so "ab" matches words starting with "ab".
        Cursor cursor = database.rawQuery(
                "select sWord as _id from dict where sWord like ?",
                new String[] { text.toString() + "%" });
        // Each edit builds a new adapter over a new cursor; the previous cursor is not closed
        // here.
        DictionaryAdapter dictionaryAdapter = new DictionaryAdapter(this,
                cursor, true);
        searchCursors.add(cursor);
        actvWord.setAdapter(dictionaryAdapter);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Makes sure the dictionary file exists under DATABASE_PATH, copying it from the raw resource
     * on first run, then opens it. Any exception, such as missing storage permission, shows a
     * toast, finishes the activity and returns null.
     */
    private SQLiteDatabase openDatabase() {

        try {
            String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
            File dir = new File(DATABASE_PATH);
            // mkdir creates only this one directory level, so the external storage root must
            // already exist.
            if (!dir.exists())
                dir.mkdir();
            // An existing copy is opened as it is and is not replaced from the raw resource.
            if (!(new File(databaseFilename)).exists()) {
                SqlBuild.copyRaw(this, R.raw.gz_zhengzhi_xx1, new File(databaseFilename));
            }
            SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
                    databaseFilename, null);
            return database;
        } catch (Exception e) {
            Toast.makeText(GzzzXx1.this,
                    "没有更改储存的权限，请去:设置-应用管理-初中高中知识点-权限管理，为该应用授权", Toast.LENGTH_LONG)
                    .show();
            this.finish();
            return null;
        }
    }

    /**
     * Supplies search suggestions from a cursor whose only column, _id, holds the matched word.
     */
    public class DictionaryAdapter extends CursorAdapter {
        private LayoutInflater layoutInflater;

        public DictionaryAdapter(Context context, Cursor c,
                boolean autoRequery) {
            super(context, c, autoRequery);
            layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public CharSequence convertToString(Cursor cursor) {
            // This is the text placed in the search box when a suggestion is picked; a null cursor
            // gives an empty string.
            return cursor == null ? "" : cursor.getString(cursor
                    .getColumnIndex("_id"));
        }

        private void setView(View v, Cursor cursor) {
            // The root view of word_list_item must be a TextView, or this cast throws.
            TextView textView = (TextView) v;
            int index = cursor.getColumnIndex("_id");
            textView.setText(cursor.getString(index));
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            setView(view, cursor);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Inflated without a parent, then filled straight away with the current row.
            View view = layoutInflater.inflate(R.layout.word_list_item, null);
            setView(view, cursor);
            return view;
        }
    }

 
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause to the analytics agent after the platform callback.
        MobclickAgent.onPause(this);
    }

    

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (database != null) {
            database.close();
        }
        // Closes every suggestion cursor created while the activity lived, including the one the
        // current adapter may still hold.
        for (Cursor old : searchCursors) {
            old.close();
        }
    }

    
    
    @Override
    protected void onStart() {
        super.onStart();
        // Tries to open the database again only when none is open; an open one is left as it is.
        if (database == null) {
            database = openDatabase();
        }
    }
}
