/*
 * Shows the same knowledge list as the activity, but inside a fragment: onCreate opens the
 * database on external storage, and onCreateView inflates the layout, builds listData with
 * getAllData and binds it to the ListView through a SimpleAdapter. Each row's icon comes from
 * checking its text against task tables in three other databases, and the later matching table
 * wins. popwindows builds a chooser whose three buttons each insert categoryName and selectedName
 * into one task table and restart the matching service. The knowledge database is closed in
 * onDestroy.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseFragment;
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

public class shuxue_fragment extends BaseFragment {
    private Button btn;
    private Context context;
    /**
     * Chooser built by popwindows; each of its buttons dismisses the one stored here.
     */
    private PopupWindow popupWindows;
    private View CustomView;
    private ListView lv;
    private String selectedName;
    public SQLiteDatabase ztl;
    public SQLiteDatabase zm;
    public SQLiteDatabase sp;

    // 所有的学科内容列表
    ArrayList<HashMap<String, Object>> listData;

    /**
     * Same location as the activity uses, so both open one shared file under the external storage
     * root.
     */
    private final String DATABASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qsdxb";
    // 数据库文件
    private final String DATABASE_FILENAME = "czsxdl";

    // 知识点数据库
    private SQLiteDatabase database;

    private String categoryName = "初中数学公式公理";
    SimpleAdapter listItemAdapter;
    /**
     * Root view returned by onCreateView; the title and lv are looked up inside it.
     */
    private View layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Runs while the fragment is attached, so openDatabase gets a non-null context for copying
        // the raw resource; the null check keeps a database that is already open.
        super.onCreate(savedInstanceState);

        // 打开数据库
        if (database == null) {
            database = this.openDatabase();
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null root drops the layout root's own layout parameters, and the
        // container supplies them when it attaches the returned view.
        layout = inflater.inflate(R.layout.czshuxue_keben_list, null);

        // 设置标题内容
        TextView textView01 = (TextView) layout.findViewById(R.id.czshuxue_kebentitleText);
        textView01.setText(categoryName);

        // new 一个listview
        lv = (ListView) layout.findViewById(R.id.czshuxue_kebenListView);

        // Must run before the adapter is built, because the adapter keeps the list object that
        // getAllData assigns.
        getAllData();
        listItemAdapter = new SimpleAdapter(getContext(), listData, R.layout.shuxue_list_item,
                new String[]{"textview1", "imageview"},
                new int[]{R.id.shuxue_list_item_TextView1, R.id.shuxue_list_item_ImageView1});
        lv.setAdapter(listItemAdapter);
        return layout;
    }


    /**
     * 获取所有需要的数据库信息
     */
    private void getAllData() {

        // Needs an attached fragment, since getContext() supplies the helpers' context; without
        // the database the list stays empty. Icon precedence matches the activity: later matching
        // tables overwrite earlier ones, and a failing check keeps the icon set so far.
        if (database == null) {
            listData = new ArrayList<HashMap<String, Object>>();
            return;
        }
        ZtlDatabaseHelper ztlDatabaseHelper = new ZtlDatabaseHelper(getContext(), "ZTL", 2);
        ztl = ztlDatabaseHelper.getReadableDatabase();
        ZmDatabaseHelper zmDatabaseHelper = new ZmDatabaseHelper(getContext(), "XFC", 2);
        zm = zmDatabaseHelper.getReadableDatabase();
        SpDatabaseHelper spDatabaseHelper = new SpDatabaseHelper(getContext(), "SP", 2);
        sp = spDatabaseHelper.getReadableDatabase();

        // 查询三个数据库中正在学习的数据，让列表显示
        Cursor c = null;

        // Column 1 of each zmbook row is both the displayed text and the key compared with column
        // 1 of each task table.
        c = database.rawQuery("select * from zmbook ", null);

        c.getColumnCount();

        // A fresh list on every call; the adapter keeps whichever list it was built with, so a
        // refresh after onCreateView has to rebuild the adapter or reuse this list.
        listData = new ArrayList<HashMap<String, Object>>();

        // 查询悬浮窗中是否还存在数据
        Cursor cursor = null;
        // Example: a row whose text is in zm's FloatBook and ztl's RememberBook ends as
        // remember_successful, while one also in sp's LockBook but nowhere later ends as
        // remember_ing.
        while (c.moveToNext()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("imageview", R.drawable.triangle);

            try {
                cursor = zm.query("FloatBook", null, null, null, null, null, null);
                cursor.getColumnCount();

                while (cursor.moveToNext()) {
                    String neirong = cursor.getString(1);

                    // Matching is exact, case-sensitive string equality; the first match stops the
                    // scan of that table.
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
            // textview1 is added after all checks, so every row keeps its text even when each
            // check failed.
            listData.add(map);
        }

        // 关闭数据库
        ztl.close();
        zm.close();
        sp.close();
        c.close();
        ztlDatabaseHelper.close();
        zmDatabaseHelper.close();
        spDatabaseHelper.close();
    }

    /**
     * 打开数据库
     */
    private SQLiteDatabase openDatabase() {
        try {
            // Yields the external storage root followed by /qsdxb/czsxdl; only the qsdxb level is
            // created when missing.
            String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
            File dir = new File(DATABASE_PATH);// 存放目录
            if (!dir.exists()) {// 如果目录不存在，就建立这个目录
                dir.mkdir();
            }
            File file = new File(databaseFilename);
            if (!(file.exists())) {// 在存放目录下没有找到数据库文件，就从res/raw目录中导入数据库文件
                // Copied only when the file is absent, so a file already present is never
                // overwritten.
                SqlBuild.copyRaw(getContext(), R.raw.czsxgl, file);
            }
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
            return db;


        } catch (Exception e) {


            // Unlike the activity, the host is not finished; null is returned, and getAllData then
            // shows an empty list.
            Toast.makeText(getActivity(), "没有更改储存的权限，请去:设置-应用管理-初中高中知识点-权限管理，为该应用授权", Toast.LENGTH_LONG).show();

        }
        return null;
    }


    /**
     * Centers the chooser on parent1's window; Layout_1 writes to ZTL, Layout_3 to XFC and
     * Layout_2 to SP, and each button then dismisses popupWindows.
     */
    private void popwindows(View parent1) {

        View view = View.inflate(getActivity(), R.layout.xuanze_add, null);

        final LinearLayout Layout_1 = (LinearLayout) view.findViewById(R.id.addzhuangtailan);
        final LinearLayout Layout_2 = (LinearLayout) view.findViewById(R.id.addshuoping);
        final LinearLayout Layout_3 = (LinearLayout) view.findViewById(R.id.addzhuomian);

        //三个按钮设置三个点击事件
        Layout_1.setOnClickListener(v -> {
            addztl(categoryName, selectedName);
            popupWindows.dismiss();
        });

        Layout_3.setOnClickListener(v -> {
            addzm(categoryName, selectedName);
            popupWindows.dismiss();
        });


        Layout_2.setOnClickListener(v -> {
            // Unlike the activity's chooser, this button does not reload the list, so icons change
            // only when getAllData and a new adapter run again.
            addsp(categoryName, selectedName);
            popupWindows.dismiss();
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
     * subject value, then restarts LockService; getActivity() must be non-null, so this works only
     * while the fragment is attached.
     */
    private void addsp(String categoryName, String entryName) {


        SpDatabaseHelper spDatabaseHelper = new SpDatabaseHelper(getActivity(), "SP", 2);
        sp = spDatabaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", categoryName);
        values.put("neirong", entryName);
        values.put("kemu", "数学");

        sp.insert("LockBook", null, values);

        // /完成一次更新
        Intent SPjishuceshinotifiyService = new Intent();
        SPjishuceshinotifiyService.setClass(getActivity(),
                LockService.class);
        // Stopping before starting makes a running service go through a fresh creation instead of
        // only receiving another start command.
        getActivity().stopService(SPjishuceshinotifiyService);
        getActivity().startService(SPjishuceshinotifiyService);
        Toast.makeText(getContext().getApplicationContext(), "成功新增一个学习任务", Toast.LENGTH_SHORT).show();
    }


    /**
     * Same steps as addsp, but the row goes to NotificationBook in the ZTL database and
     * NotificationService is restarted.
     */
    private void addztl(String categoryName, String entryName) {

        ZtlDatabaseHelper helper = new ZtlDatabaseHelper(getActivity(), "ZTL", 2);
        ztl = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", categoryName);
        values.put("neirong", entryName);
        values.put("kemu", "数学");
        ztl.insert("NotificationBook", null, values);
        // /完成一次更新
        Intent ZTLjishuceshinotifiyService = new Intent();
        ZTLjishuceshinotifiyService.setClass(getActivity(),
                NotificationService.class);
        getActivity().stopService(ZTLjishuceshinotifiyService);
        getActivity().startService(ZTLjishuceshinotifiyService);
        Toast.makeText(getActivity().getApplicationContext(), "成功新增一个学习任务", Toast.LENGTH_SHORT).show();

    }

    /**
     * Same steps as addsp, but the row goes to FloatBook in the XFC database and FolatService is
     * restarted.
     */
    private void addzm(String categoryName, String entryName) {

        ZmDatabaseHelper helper = new ZmDatabaseHelper(getActivity(), "XFC", 2);
        zm = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", categoryName);
        values.put("neirong", entryName);
        values.put("kemu", "数学");
        zm.insert("FloatBook", null, values);

        // /完成一次更新
        Intent ZMjishuceshinotifiyService = new Intent();
        ZMjishuceshinotifiyService.setClass(getActivity(),
                FolatService.class);
        getActivity().stopService(ZMjishuceshinotifiyService);
        getActivity().startService(ZMjishuceshinotifiyService);
        Toast.makeText(getActivity().getApplicationContext(), "成功新增一个学习任务", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        // The knowledge database opened in onCreate is closed here; it is null when the open
        // failed.
        super.onDestroy();
        if (database != null) {
            database.close();
        }
    }


}
