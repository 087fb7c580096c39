/*
 * Lists the "dict" table of a database file stored on external storage, 20 rows per page, and
 * opens nrxs with a row's title and text when the row is tapped. openDatabase copies the file from
 * a raw resource on first use. getAllData appends the next page to listData and sets each row's
 * icon by looking the row's keyword up in tables of three other helper databases. Scrolling to
 * rest at the bottom posts a message whose handler loads another page and removes the footer once
 * no rows remain. The search box queries the same database for prefix matches as the user types.
 * That database is closed in every onPause and reopened in onStart and onResume.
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

public class Mj_gzlishiListA extends BaseActivity implements AbsListView.OnScrollListener ,TextWatcher{
    //数据库管理对象
    private SQLiteDatabase database;
    //自动提示工具类
    private AutoCompleteTextView actvWord;
    //问题说明按钮
    private ImageView wenti;
    //----------------上下文------------------
    private Context context;

    private View CustomView;
    private ListView lv;
    private Button btn;
    private View moreView;              //加载更多数据的items
    /**
     * Holds every suggestion cursor made in afterTextChanged so that all of them can be closed
     * together in onDestroy.
     */
    private List<Cursor> searchCursors = new ArrayList<>();
    /**
     * Index of the first dict row that the next getAllData call reads; it equals the number of
     * rows already shown.
     */
    private int count;                  //计数器变
    //声明SimpleAdapter对象
    SimpleAdapter listItemAdapter;
    /**
     * Backs listItemAdapter directly, so rows appended by getAllData appear only after
     * notifyDataSetChanged.
     */
    ArrayList<HashMap<String, Object>> listData;                   //用于listview显示中的字符串
    private AdapterView.OnItemClickListener listclick;
    private String title,text;       //listview点击切换Activity中传递的数据
    //以下是小红点
    public SQLiteDatabase ztl;
    public SQLiteDatabase zm;
    public SQLiteDatabase sp;
    //以下是应用目录
    private final String DATABASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/qsdxb";
    private final String DATABASE_FILENAME = "gz_lishi_bx1";

    public void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setContentView(R.layout.keben_listview);

        //连接数据库
        database = openDatabase();
        if (database == null) {
            return;
        }

        // 设置搜索框文字提示
        actvWord = (AutoCompleteTextView) findViewById(R.id.actvWord);
        actvWord.setHint("请输入要搜索的单元！");
        // 添加事件监听
        actvWord.addTextChangedListener(this);

        LinearLayout l1=(LinearLayout) findViewById(R.id.kebenlistviewLinearLayout1);
        l1.setVisibility(View.VISIBLE);
        lv=(ListView) findViewById(R.id.kebenListView);
        //moreView是一个布局的对象
        moreView = getLayoutInflater().inflate(R.layout.listview_footer, null);
        //传递数据的listData
        listData =new ArrayList<HashMap<String, Object>>();
        // The footer is added before setAdapter, which older Android versions require.
        lv.addFooterView(moreView);
        //---------------加载数据----------------
        getAllData();
        //---------------加载20条数据-----------------

        listItemAdapter = new SimpleAdapter(this,
                listData,                                       //数据源
                R.layout.yw_keben_item,                              //ListItem的XML实现
                //动态数组与ListItem对应的子项
                new String[] {"textview1","textview2","imageview"},
                //ListItem的XML文件里面的一个ImageView,TextView ID
                new int[ ] {R.id.ywkebenitemTextView1,R.id.ywkebenitemTextView2,R.id.ywkebenitem_ImageView1});
        lv.setAdapter(listItemAdapter);


        AdapterView.OnItemClickListener listclick=new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // Positions at or past listData.size() belong to the footer. For example, with 20
                // rows loaded, position 20 is the footer and a tap on it does nothing.
                if (position >= listData.size()) {
                    return;
                }
                Map<String,Object> item=(Map)listItemAdapter.getItem(position);
                title=(String)item.get("textview1");
                text=(String)item.get("textview2");
                Intent intent=new Intent();
                intent.setClass(Mj_gzlishiListA.this, nrxs.class);
                Bundle bd=new Bundle();
                bd.putString("title",title);
                bd.putString("text",text);
                bd.putString("book", "历史");
                bd.putString("buchong","");
                intent.putExtras(bd);
                Mj_gzlishiListA.this.startActivity(intent);

            }
        };
        lv.setOnItemClickListener(listclick);
        lv.setOnScrollListener(this);
        //--------------end--------------


        wenti=(ImageView) findViewById(R.id.keben_listview_ImageView_wenti);
        wenti.setVisibility(View.VISIBLE);
        wenti.setOnClickListener(new View.OnClickListener() {
            // The anonymous listener builds a new popup on each click and replaces this reference.
            private PopupWindow popupWindow;
            @Override
            public void onClick(View v) {
                LayoutInflater layoutInflater = LayoutInflater.from(Mj_gzlishiListA.this);
                View popupWindow_view = layoutInflater.inflate(R.layout.shiyong_list_wenti, null);


                popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                // With a background set, a focusable popup that allows outside touches is
                // dismissed by a tap outside it; older Android versions need the background for
                // that.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());

                popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);


            }
        });
    }

    //滚动状态改变时调用
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // When scrolling comes to rest with the last item visible, up to 20 rows are appended
        // when the message is handled, since getAllData always starts at the current adapter
        // count.
        if(scrollState == SCROLL_STATE_IDLE && ListViewBottomBoolean.isLastItemVisible(lv)){
            //显示“正在加载更多数据..”
            moreView.setVisibility(View.VISIBLE);
            listItemAdapter.notifyDataSetChanged();

            // The message goes to mHandler on the main thread, so the page loads after this scroll
            // callback returns, not inside it.
            mHandler.sendEmptyMessage(0);
        }

    }
    private Handler mHandler=new Handler(){
        public void handleMessage(Message msg){
            if(msg.what==0){
                try {
                    //线程休眠后加载数据
                    Thread.sleep(0);
                    // getAllData starts at the adapter's current count, so each message appends
                    // the next 20 rows after those already shown.
                    getAllData();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                listItemAdapter.notifyDataSetChanged();
                moreView.setVisibility(View.GONE);
                //到底部的判断
                Cursor c = database.rawQuery("select * from dict ",null);
                //得到当前指针指向的位置
                if(!c.moveToPosition(listItemAdapter.getCount())){
                    //全部加载完毕，当前指针已经移到末尾，移除加载更多data
                    lv.removeFooterView(moreView);
                }
                c.close();
                Log.i("TAG", "加载更多数据");
            }

        }

    };

    //--------------静态listview加载数据-------------
    private void getAllData(){
        // All three helper databases are opened for each page and closed at the end of this
        // method.
        ZtlDatabaseHelper dbHelper1 = new ZtlDatabaseHelper(this,"ZTL", 2);
        ztl = dbHelper1.getReadableDatabase();//打开数据库-ztl;
        ZmDatabaseHelper dbHelper2 = new ZmDatabaseHelper(this,"XFC", 2);
        zm= dbHelper2.getReadableDatabase();//打开数据库-zm;
        SpDatabaseHelper dbHelper3 = new SpDatabaseHelper(this,"SP", 2);
        sp = dbHelper3.getReadableDatabase();//打开数据库-sp;
        Cursor cursor =database.rawQuery("select * from dict ", null);
        // The first call, made from onCreate before the adapter exists, starts at 0; later calls
        // continue from the number of rows already shown.
        if (listItemAdapter==null){
            count=0;                   //变量初始化，全局变量
        }else {
            count=listItemAdapter.getCount();   //传递是从j=count开始传递数据的，可以根据情况改为0；
        }
        // With count 20 this reads rows 20 to 39; positions past the end of the table fail
        // moveToPosition and are skipped, so the last page may be short.
        for (int j=count;j<count+20;j++){
            //每次最多加载20条数据
            if (cursor.moveToPosition(j)){
                HashMap<String, Object> map = new HashMap<String, Object>();
                // The triangle icon is the default. The checks below may overwrite it in order, so
                // a match in any RememberBook table, which is checked last, wins over a match in
                // FloatBook, NotificationBook or LockBook.
                map.put("imageview",R.drawable.triangle);
                try {
                    // Each check scans the whole table and compares its column 0 with the dict
                    // row's column 1. Any exception leaves the icon as it was.
                    Cursor cur = zm.query("FloatBook", null, null,null, null, null,null);
                    cur.getColumnCount();
                    while (cur.moveToNext()){
                        if (cur.getString(0).equals(cursor.getString(1))){
                            map.put("imageview",R.drawable.remember_ing);
                            break;
                        }
                    }
                    cur.close();
                }catch (Exception e) {
                }
                try {
                    Cursor cur = ztl.query("NotificationBook", null, null,null, null, null,null);
                    cur.getColumnCount();
                    while (cur.moveToNext()){
                        if (cur.getString(0).equals(cursor.getString(1))){
                            map.put("imageview",R.drawable.remember_ing);
                            break;
                        }
                    }
                    cur.close();}
                catch (Exception e) {}
                try {
                    Cursor cur = sp.query("LockBook", null, null,null, null, null,null);
                    cur.getColumnCount();
                    while (cur.moveToNext()){
                        if (cur.getString(0).equals(cursor.getString(1))){
                            map.put("imageview",R.drawable.remember_ing);
                            break;
                        }
                    }
                    cur.close();}
                catch (Exception e) {}
                //步骤1
                try {
                    // A remember_successful match is checked after all three remember_ing checks,
                    // so it takes priority.
                    Cursor cur = zm.query("RememberBook", null, null,null, null, null,null);
                    cur.getColumnCount();
                    while (cur.moveToNext()){
                        if (cur.getString(0).equals(cursor.getString(1))){
                            map.put("imageview",R.drawable.remember_successful);
                            break;
                        }
                    }
                    cur.close();}
                catch (Exception e) {}
                //步骤2
                try {
                    Cursor cur = ztl.query("RememberBook", null, null,null, null, null,null);
                    cur.getColumnCount();
                    while (cur.moveToNext()){
                        if (cur.getString(0).equals(cursor.getString(1))){
                            map.put("imageview",R.drawable.remember_successful);
                            break;
                        }
                    }
                    cur.close();}
                catch (Exception e) {}
                //步骤3
                try {
                    Cursor cur = sp.query("RememberBook", null, null,null, null, null,null);
                    cur.getColumnCount();
                    while (cur.moveToNext()){
                        if (cur.getString(0).equals(cursor.getString(1))){
                            map.put("imageview",R.drawable.remember_successful);
                            break;
                        }
                    }
                    cur.close();}
                catch (Exception e) {}

                // These keys match the adapter's from-array, which binds them to the two text
                // views and the image view.
                map.put("textview1", cursor.getString(1));     //关键字
                map.put("textview2",cursor.getString(6));//注意  释义
                listData.add(map);
            }
        }
        ztl.close();//关闭数据库-ztl;

        zm.close();//关闭数据库-zm;

        sp.close();//关闭数据库-sp;

        // The helper connections and the page cursor are closed on every call; only the main
        // database stays open.
        cursor.close();
        dbHelper1.close();//关闭数据库-ztl;

        dbHelper2.close();//关闭数据库-zm;

        dbHelper3.close();//关闭数据库-sp;

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }
    public void afterTextChanged(Editable s) {

        // The typed text is bound as an argument with "%" appended, so it matches words that start
        // with it; "%" or "_" typed by the user also act as wildcards. The column is aliased to
        // _id because CursorAdapter needs an _id column.
        Cursor cursor = database.rawQuery("select sWord as _id from dict where sWord like ?",
                new String[] { s.toString() + "%" });

        // A new adapter and cursor are made on every edit instead of refiltering the old one.
        DictionaryAdapter adapter = new DictionaryAdapter(this, cursor, true);

        actvWord.setAdapter(adapter);
        // The box filters with the adapter it had before this change, on its own thread, so
        // the cursors it may still read are closed in onDestroy.
        searchCursors.add(cursor);
    }
    private SQLiteDatabase openDatabase() {

        try {
            String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
            File dir = new File(DATABASE_PATH);
            if (!dir.exists())
                dir.mkdir();

            // An existing file is kept as it is, so the raw resource is copied only when the file
            // is absent.
            if (!(new File(databaseFilename)).exists()) {

                SqlBuild.copyRaw(this, R.raw.gz_lishi_bx1, new File(databaseFilename));

            }

            SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
                    databaseFilename, null);

            return database;

        } catch (Exception e) {
            // Any failure while creating the directory, copying or opening ends here: a long toast
            // is shown, the activity finishes and null is returned.
            Toast.makeText(this,"没有更改储存的权限，请去:设置-应用管理-初中高中知识点-权限管理，为该应用授权", Toast.LENGTH_LONG).show();
            finish();


        }

        return null;

    }

    //-----------------------
    public class DictionaryAdapter extends CursorAdapter {

        private LayoutInflater layoutInflater;

        @Override
        public CharSequence convertToString(Cursor cursor) {

            // The _id column holds the matched word, and it is this text that the box shows when a
            // suggestion is chosen.
            return cursor == null ? "" : cursor.getString(cursor
                    .getColumnIndex("_id"));

        }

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

            // Inflated without a parent; setView casts the root to TextView, so word_list_item's
            // root must be a TextView.
            View view = layoutInflater.inflate(R.layout.word_list_item, null);

            setView(view, cursor);

            return view;

        }

        public DictionaryAdapter(Context context, Cursor c,
                                 boolean autoRequery) {

            super(context, c, autoRequery);

            layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

    }

    //退出activity时关闭数据库
    public void onPause() {
        // The database is closed on every pause. onStart and onResume reopen it when it is null
        // or closed.
        super.onPause();
        if (database != null) {

            database.close();

        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (Cursor cursor : searchCursors) {
            cursor.close();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // onStart reopens the database before onResume runs, so this usually finds it open, except
        // when openDatabase returned null.
        if (database == null || !database.isOpen()) {

            database = openDatabase();

        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        //onPause中关闭过的数据库需要重新打开
        if (database == null || !database.isOpen()) {

            database = openDatabase();

        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
