/*
 * Shows the rows of the zmbook table from a knowledge database kept on external storage as a list,
 * and marks each row with an icon that reflects whether the same text appears in task tables of
 * three other databases. onCreate opens that database, copying it from a raw resource on first
 * run; getAllData then fills listData, which a SimpleAdapter binds to the ListView. Tapping a row
 * stores its text in selectedName and shows a bubble, and tapping the bubble opens a chooser whose
 * three buttons each insert that text into one task table and restart the matching service. The
 * knowledge database stays open until onDestroy, while the task databases are opened and closed
 * around each read or insert.
 */
package com.zenrivik.book.mj_shuxue;

import android.app.ActionBar;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.floating.ZmDatabaseHelper;
import com.zenrivik.book.lock.SpDatabaseHelper;
import com.zenrivik.book.mj_service.FolatService;
import com.zenrivik.book.mj_service.LockService;
import com.zenrivik.book.mj_service.NotificationService;
import com.zenrivik.book.notifition.ZtlDatabaseHelper;
import com.zenrivik.book.utils.SqlBuild;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MjShuXue extends BaseActivity {
    private Button btn;
    private Context context;
    private PopupWindow popupWindows;
    private View CustomView;
    private ListView lv;
    /**
     * Text of the last tapped row, set by the item click listener before any bubble is shown and
     * read later by the chooser buttons as the entry to insert.
     */
    private String selectedName;
    /**
     * Public, but used only as short-lived handles inside getAllData and the add methods, which
     * reassign them on each call.
     */
    public SQLiteDatabase ztl;
    public SQLiteDatabase zm;
    public SQLiteDatabase sp;

    // 所有的学科内容列表
    ArrayList<HashMap<String, Object>> listData;

    /**
     * Directory on shared external storage; openDatabase creates only this last level with mkdir,
     * so the storage root above it must already exist.
     */
    private final String DATABASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qsdxb";
    // 数据库文件
    private final String DATABASE_FILENAME = "czsxdl";

    // 知识点数据库
    private SQLiteDatabase database;

    /**
     * Shown as the screen title and written into the name column of every task row that the add
     * methods insert.
     */
    private String categoryName = "初中数学公式公理";
    /**
     * Wraps listData by reference, so a refresh has to refill that same list object and then call
     * notifyDataSetChanged.
     */
    SimpleAdapter listItemAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.czshuxue_keben_list);

        // 打开数据库
        database = this.openDatabase();

        // 设置标题内容
        TextView textView01 = (TextView) findViewById(R.id.czshuxue_kebentitleText);
        textView01.setText(categoryName);

        // new 一个listview
        lv = (ListView) findViewById(R.id.czshuxue_kebenListView);

        // 数据库打不开时界面已在关闭
        if (database == null) {
            // openDatabase has already shown a toast and called finish, so the list is left with
            // no adapter and no click handling.
            return;
        }

        // 拿到所有的数据
        getAllData();

        // 创建adapter
        listItemAdapter = new SimpleAdapter(this, listData,// 数据源
                R.layout.shuxue_list_item,// ListItem的XML实现
                // 动态数组与ImageItem对应的子项
                new String[]{"textview1", "imageview"},
                // ImageItem的XML文件里面的一个TextView和一个ImageView的ID
                new int[]{R.id.shuxue_list_item_TextView1, R.id.shuxue_list_item_ImageView1});

        // 为listview添加数据
        lv.setAdapter(listItemAdapter);

        // 设置listview章节的点击事件
        AdapterView.OnItemClickListener listclick = new AdapterView.OnItemClickListener() {
            // Holds the bubble of the latest tap; each tap replaces it, and the bubble's click
            // handler dismisses whichever bubble is current.
            private PopupWindow popupWindow;

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id1) {

                // position indexes listData directly because the adapter wraps that list, so
                // textview1 holds column 1 of the tapped zmbook row.
                Map<String, Object> item = (Map<String, Object>) listItemAdapter.getItem(position);
                selectedName = (String) item.get("textview1");

                // 滑动的列的高度
                if (lv.getChildCount() > 0 && view.getTop() >= lv.getPaddingTop()) {

                    // 创建气泡显示
                    LayoutInflater layoutInflater = LayoutInflater.from(MjShuXue.this);
                    View popView = layoutInflater.inflate(R.layout.delete_pop, null);

                    final RelativeLayout rl = (RelativeLayout) popView.findViewById(R.id.deletepopRelativeLayout1);
                    TextView textview = (TextView) popView.findViewById(R.id.deletepopTextView1);
                    textview.setText("添加到任务");

                    rl.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            //弹出添加任务的选择框
                            popwindows(view);
                            // Runs after the chooser is shown; popwindows uses the row view only
                            // to reach its window and centers the chooser, so dismissing here
                            // removes only the bubble.
                            popupWindow.dismiss();

                        }
                    });

                    popupWindow = new PopupWindow(popView, ActionBar.LayoutParams.WRAP_CONTENT,
                            ActionBar.LayoutParams.WRAP_CONTENT);

                    //产生言行气泡的效果
                    popupWindow.setFocusable(true); //设置pop弹出框可以获得焦点
                    popupWindow.setOutsideTouchable(true); //设置弹出框外面的区域可以触摸
                    // A non-null background is what lets taps outside the bubble dismiss it
                    // together with setOutsideTouchable.
                    popupWindow.setBackgroundDrawable(new BitmapDrawable()); //设置弹出框背景
                    int[] arr = new int[2];
                    view.getLocationOnScreen(arr);
                    // For a row 720 wide and 120 high whose top is at screen y 400, the bubble is
                    // placed at x 720/2-100 = 260 and y 400-60 = 340, half a row above the row's
                    // top.
                    popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, view.getWidth() / 2 - 100, arr[1] - view.getHeight() / 2);

                } else {

                    // 创建气泡显示
                    LayoutInflater layoutInflater = LayoutInflater.from(MjShuXue.this);
                    View popView = layoutInflater.inflate(R.layout.delete_pop, null);

                    final RelativeLayout rl = (RelativeLayout) popView.findViewById(R.id.deletepopRelativeLayout1);
                    // Swaps the bubble background for this placement below the row; the branch
                    // above keeps the layout's default background.
                    rl.setBackgroundResource(R.drawable.delete_pop_bottom);
                    TextView textview = (TextView) popView.findViewById(R.id.deletepopTextView1);
                    textview.setText("添加到任务");

                    rl.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            //弹出添加任务的选择框
                            popwindows(view);
                            popupWindow.dismiss();

                        }
                    });

                    popupWindow = new PopupWindow(popView, ActionBar.LayoutParams.WRAP_CONTENT,
                            ActionBar.LayoutParams.WRAP_CONTENT);

                    //产生言行气泡的效果
                    popupWindow.setFocusable(true); //设置pop弹出框可以获得焦点
                    popupWindow.setOutsideTouchable(true); //设置弹出框外面的区域可以触摸
                    popupWindow.setBackgroundDrawable(new BitmapDrawable()); //设置弹出框背景
                    int[] arr1 = new int[2];
                    view.getLocationOnScreen(arr1);
                    // With the same row (top 400, height 120) the bubble is placed at y 400+120 =
                    // 520, just under the row's bottom edge.
                    popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, view.getWidth() / 2 - 100, arr1[1] + view.getHeight());
                }
            }
        };


        lv.setOnItemClickListener(listclick);


    }

    /**
     * 获取所有需要的数据库信息
     */
    private void getAllData() {

        // Refills listData, the adapter's list, on every call. The three task databases are opened
        // here and closed at the end, so the ztl, zm and sp fields hold closed databases; each add
        // method also closes the one it reopens.
        ZtlDatabaseHelper ztlDatabaseHelper = new ZtlDatabaseHelper(MjShuXue.this, "ZTL", 2);
        ztl = ztlDatabaseHelper.getReadableDatabase();
        ZmDatabaseHelper zmDatabaseHelper = new ZmDatabaseHelper(MjShuXue.this, "XFC", 2);
        zm = zmDatabaseHelper.getReadableDatabase();
        SpDatabaseHelper spDatabaseHelper = new SpDatabaseHelper(MjShuXue.this, "SP", 2);
        sp = spDatabaseHelper.getReadableDatabase();

        // 查询三个数据库中正在学习的数据，让列表显示
        Cursor c = null;

        // Column 1 of each zmbook row is both the text shown and the key compared with column 1 of
        // every task table.
        c = database.rawQuery("select * from zmbook ", null);

        c.getColumnCount();

        // Clearing instead of replacing keeps the list object the adapter already holds, which the
        // lock-screen chooser button depends on when it calls getAllData and then
        // notifyDataSetChanged.
        if (listData == null) {
            listData = new ArrayList<HashMap<String, Object>>();
        } else {
            listData.clear();
        }

        // 查询悬浮窗中是否还存在数据
        Cursor cursor = null;
        // Six checks run in a fixed order for each zmbook row and each match overwrites imageview,
        // so the last matching table wins: a row found in zm's FloatBook and sp's RememberBook
        // ends as remember_successful, one in zm's RememberBook and sp's LockBook ends as
        // remember_ing, and a row matched nowhere keeps triangle.
        while (c.moveToNext()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("imageview", R.drawable.triangle);

            // Any exception in a check, such as a missing table or a null value in column 1, is
            // swallowed and the icon chosen so far is kept.
            try {
                // Each task table is read in full again for every zmbook row, so the work grows
                // with zmbook rows times task rows.
                cursor = zm.query("FloatBook", null, null, null, null, null, null);
                cursor.getColumnCount();

                while (cursor.moveToNext()) {
                    String neirong = cursor.getString(1);

                    if (neirong.equals(c.getString(1))) {
                        map.put("imageview", R.drawable.remember_ing);
                        // break stops at the first match, so later rows of the same table cannot
                        // change the icon.
                        break;
                    }
                }

                cursor.close();

            } catch (Exception e) {

            }

            // 查询记忆成功的数据库
            try {
                cursor = zm.query("RememberBook", null, null, null, null, null, null);
                cursor.getColumnCount();

                while (cursor.moveToNext()) {
                    String neirong = cursor.getString(1);

                    if (neirong.equals(c.getString(1))) {
                        map.put("imageview", R.drawable.remember_successful);
                        break;
                    }
                }

                cursor.close();

            } catch (Exception e) {

            }

            // 查询通知栏中是否还存在数据
            try {
                cursor = ztl.query("NotificationBook", null, null, null, null, null, null);

                cursor.getColumnCount();

                while (cursor.moveToNext()) {
                    String neirong = cursor.getString(1);

                    if (neirong.equals(c.getString(1))) {
                        map.put("imageview", R.drawable.remember_ing);
                        break;
                    }
                }

                cursor.close();

            } catch (Exception e) {

            }

            // 查询记忆成功的数据库
            try {
                cursor = ztl.query("RememberBook", null, null, null, null, null, null);
                cursor.getColumnCount();

                while (cursor.moveToNext()) {
                    String neirong = cursor.getString(1);

                    if (neirong.equals(c.getString(1))) {
                        map.put("imageview", R.drawable.remember_successful);

                        break;
                    }
                }

                cursor.close();

            } catch (Exception e) {

            }

            // 查询锁屏是否正在进行的
            try {
                cursor = sp.query("LockBook", null, null, null, null, null, null);
                cursor.getColumnCount();

                while (cursor.moveToNext()) {
                    String neirong = cursor.getString(1);

                    if (neirong.equals(c.getString(1))) {
                        map.put("imageview", R.drawable.remember_ing);
                        break;
                    }
                }

                cursor.close();

            } catch (Exception e) {

            }

            try {
                cursor = sp.query("RememberBook", null, null, null, null, null, null);
                cursor.getColumnCount();

                while (cursor.moveToNext()) {
                    String neirong = cursor.getString(1);

                    if (neirong.equals(c.getString(1))) {
                        map.put("imageview", R.drawable.remember_successful);
                        break;
                    }
                }

                cursor.close();

            } catch (Exception e) {

            }

            // 查找记录
            map.put("textview1", c.getString(1));
            // textview1 is set after all checks, so it is present even when every check failed.
            listData.add(map);
        }

        // 关闭数据库
        ztl.close();
        zm.close();
        sp.close();
        c.close();
        // Helpers are closed after their databases; icons only change when getAllData runs again
        // after an insert.
        ztlDatabaseHelper.close();
        zmDatabaseHelper.close();
        spDatabaseHelper.close();
    }

    /**
     * 打开数据库
     */
    private SQLiteDatabase openDatabase() {
        try {
            // Yields the external storage root followed by /qsdxb/czsxdl.
            String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
            File dir = new File(DATABASE_PATH);// 存放目录
            if (!dir.exists()) {// 如果目录不存在，就建立这个目录
                dir.mkdir();
            }
            File file = new File(databaseFilename);
            if (!(file.exists())) {// 在存放目录下没有找到数据库文件，就从res/raw目录中导入数据库文件
                // Copied only when absent, so a file already present at this path is never
                // replaced.
                SqlBuild.copyRaw(this, R.raw.czsxgl, file);
            }
            // Opens read-write with the default cursor factory; if no file exists here at this
            // point, an empty database is created instead.
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
            return db;


        } catch (Exception e) {


            // Any exception above leads here, not only a permission error: the toast is shown, the
            // activity finishes, and null is returned for onCreate to check.
            Toast.makeText(MjShuXue.this, "没有更改储存的权限，请去:设置-应用管理-初中高中知识点-权限管理，为该应用授权", Toast.LENGTH_LONG).show();
            MjShuXue.this.finish();
        }
        return null;
    }


    /**
     * Shows the task chooser centered on parent1's window; each of its buttons passes categoryName
     * and selectedName to one add method and then dismisses the chooser held in popupWindows.
     */
    private void popwindows(View parent1) {

        View view = View.inflate(MjShuXue.this, R.layout.xuanze_add, null);

        final LinearLayout Layout_1 = (LinearLayout) view.findViewById(R.id.addzhuangtailan);
        final LinearLayout Layout_2 = (LinearLayout) view.findViewById(R.id.addshuoping);
        final LinearLayout Layout_3 = (LinearLayout) view.findViewById(R.id.addzhuomian);

        //三个按钮设置三个点击事件
        Layout_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Layout_1 writes to the ZTL database, Layout_3 to XFC and Layout_2 to SP.
                addztl(categoryName, selectedName);
                popupWindows.dismiss();
            }
        });

        Layout_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                addzm(categoryName, selectedName);
                popupWindows.dismiss();

            }
        });


        Layout_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                addsp(categoryName, selectedName);

                // Reloading after the insert lets the new LockBook row turn the tapped row's icon
                // to remember_ing, unless its text is also in sp's RememberBook, which is checked
                // later and wins.
                getAllData();
                listItemAdapter.notifyDataSetChanged();

                popupWindows.dismiss();

            }
        });


        popupWindows = new PopupWindow(view, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        //产生言行气泡的效果
        popupWindows.setFocusable(true); //设置pop弹出框可以获得焦点
        popupWindows.setOutsideTouchable(true); //设置弹出框外面的区域可以触摸
        popupWindows.setBackgroundDrawable(new BitmapDrawable()); //设置弹出框背景
        popupWindows.showAtLocation(parent1, Gravity.CENTER, 0, 0);
    }


    /**
     * Inserts one LockBook row in the SP database holding the category, the entry text and a fixed
     * subject value, closes the database, then restarts LockService and shows a toast.
     */
    private void addsp(String categoryName, String entryName) {


        SpDatabaseHelper spDatabaseHelper = new SpDatabaseHelper(MjShuXue.this, "SP", 2);
        sp = spDatabaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", categoryName);
        values.put("neirong", entryName);
        values.put("kemu", "数学");

        sp.insert("LockBook", null, values);
        sp.close();
        spDatabaseHelper.close();

        // /完成一次更新
        Intent SPjishuceshinotifiyService = new Intent();
        SPjishuceshinotifiyService.setClass(MjShuXue.this,
                LockService.class);
        // Stopping before starting makes a running service go through a fresh creation instead of
        // only receiving another start command.
        MjShuXue.this.stopService(SPjishuceshinotifiyService);
        MjShuXue.this.startService(SPjishuceshinotifiyService);
        Toast.makeText(getApplicationContext(), "成功新增一个学习任务", Toast.LENGTH_SHORT).show();
    }


    /**
     * Same steps as addsp, but the row goes to NotificationBook in the ZTL database and
     * NotificationService is restarted.
     */
    private void addztl(String categoryName, String entryName) {

        ZtlDatabaseHelper helper = new ZtlDatabaseHelper(MjShuXue.this, "ZTL", 2);
        ztl = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", categoryName);
        values.put("neirong", entryName);
        values.put("kemu", "数学");
        ztl.insert("NotificationBook", null, values);
        ztl.close();
        helper.close();
        // /完成一次更新
        Intent ZTLjishuceshinotifiyService = new Intent();
        ZTLjishuceshinotifiyService.setClass(MjShuXue.this,
                NotificationService.class);
        MjShuXue.this.stopService(ZTLjishuceshinotifiyService);
        MjShuXue.this.startService(ZTLjishuceshinotifiyService);
        Toast.makeText(getApplicationContext(), "成功新增一个学习任务", Toast.LENGTH_SHORT).show();

    }

    /**
     * Same steps as addsp, but the row goes to FloatBook in the XFC database and FolatService is
     * restarted.
     */
    private void addzm(String categoryName, String entryName) {

        ZmDatabaseHelper helper = new ZmDatabaseHelper(MjShuXue.this, "XFC", 2);
        zm = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", categoryName);
        values.put("neirong", entryName);
        values.put("kemu", "数学");
        zm.insert("FloatBook", null, values);
        zm.close();
        helper.close();

        // /完成一次更新
        Intent ZMjishuceshinotifiyService = new Intent();
        ZMjishuceshinotifiyService.setClass(MjShuXue.this,
                FolatService.class);
        MjShuXue.this.stopService(ZMjishuceshinotifiyService);
        MjShuXue.this.startService(ZMjishuceshinotifiyService);
        Toast.makeText(getApplicationContext(), "成功新增一个学习任务", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Only the knowledge database stays open across the activity's life, so this is its single
     * close; it is null when the open failed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (database != null) {
            database.close();
        }
    }


    /**
     * Retries the open only when database is null; a success here does not build the list, which
     * only onCreate does.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // 打开数据库
        if (database == null) {
            database = this.openDatabase();
        }
    }
}
