/*
 * Lists the database rows whose label1 or label2 equals the intent extra b, each with an icon for
 * its memorizing state. onCreate opens a copy of the bundled database. getAllData then runs the
 * filtered query and, for each row, searches tables in three local state databases for the row's
 * column 1 value to choose the icon, before SimpleAdapter shows the rows. Tapping a row opens nrxs
 * with that row's title and text, and the question icon shows a help popup. onStart reopens the
 * copied database if the field is null, and onDestroy closes it.
 */
package com.zenrivik.book.mj_lishi;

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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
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
import java.util.Map;

public class Mj_czlishiList extends BaseActivity {

    private AutoCompleteTextView actvWord;

    ArrayList<HashMap<String, Object>> listData;
    SimpleAdapter listItemAdapter;
    private ListView lv;
    private SQLiteDatabase database;

    //数据库保存的路径
    private final String DATABASE_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/qsdxb";
    //数据库文件的名称
    private final String DATABASE_FILENAME = "czls";
   
    private AdapterView.OnItemClickListener listclick;
    private ImageView wenti;
    private View CustomView;
    
    private String selectedTitle;
    private String selectedText;
    private Button btn;
    private Context context;




    // 用于标记记忆状态的数据库
    public SQLiteDatabase ztl;
    /**
     * The state databases are opened and closed within each getAllData call, so they are open only
     * while the list data is built.
     */
    public SQLiteDatabase zm;
    public SQLiteDatabase sp;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keben_listview);

        // The launching intent must carry extras with key b; if getExtras() returned null, this
        // line would throw before the database is opened.
        String biaoti=this.getIntent().getExtras().getString("b");

        // On failure openDatabase has already finished the activity, so setup stops here.
        database=openDatabase();
        if (database == null) {
            return;
        }
        TextView textView=(TextView) findViewById(R.id.kebentitleText);
        textView.setText(biaoti);
        lv=(ListView) findViewById(R.id.kebenListView);


        // listData has to be filled before the adapter is created, because SimpleAdapter reads its
        // rows from this list.
        getAllData();

        //生成适配器的Item和动态数组对应的元素
        listItemAdapter = new SimpleAdapter(this, listData,//数据源
                R.layout.yw_keben_item,//ListItem的XML实现
                //动态数组与ImageItem对应的子项
                new String[] {"textview1","textview2", "imageview"},new int[] {R.id.ywkebenitemTextView1,R.id.ywkebenitemTextView2,R.id.ywkebenitem_ImageView1}
        );

        //添加并且显示
        lv.setAdapter(listItemAdapter);

        listclick = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int arg2,
                                    long arg3) {
                // The adapter returns the HashMap built in getAllData, so these keys match the
                // ones put there.
                Map<String, Object> item = (Map<String, Object>)listItemAdapter.getItem(arg2);//取出点击项的内容
                 selectedTitle=(String)item.get("textview1");
                 selectedText=(String)item.get("textview2");
                Intent intent=new Intent();
                intent.setClass(Mj_czlishiList.this, nrxs.class);
                Bundle bundle=new Bundle();
                bundle.putString("title", selectedTitle);
                bundle.putString("text", selectedText);
                bundle.putString("book", "历史");
                bundle.putString("buchong", "");
                intent.putExtras(bundle);
                startActivity(intent);

            }

        };

        lv.setOnItemClickListener(listclick);
        

        wenti=(ImageView)findViewById(R.id.keben_listview_ImageView_wenti);
        wenti.setVisibility(View.VISIBLE);
        
        wenti.setOnClickListener(new View.OnClickListener() {
 private PopupWindow popupWindow;

 @Override
 public void onClick(View arg0) {
             // 利用layoutInflater获得View
             LayoutInflater inflater = LayoutInflater.from(Mj_czlishiList.this);
             View view = inflater.inflate(R.layout.shiyong_list_wenti, null);
             // A new popup is built on every tap, and the field keeps only the latest one.
             popupWindow = new PopupWindow(view,
                     WindowManager.LayoutParams.WRAP_CONTENT,  
            	        WindowManager.LayoutParams.WRAP_CONTENT);
                   //设置PopupWindow可获得焦点  
            	   popupWindow.setFocusable(true);  
            	   //设置PopupWindow外部可触摸  
            	   popupWindow.setOutsideTouchable(true);  
              // 设置非PopuWindow区域可触摸
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 在屏幕中央显示
            popupWindow.showAtLocation(arg0, Gravity.CENTER, 0, 0);
             
 }
});
        
    }


    private void getAllData() {
        // Each state database is opened here and closed only after the row loop at the end of this
        // method.
        ZtlDatabaseHelper ztl_helper=new ZtlDatabaseHelper(this,"ZTL",2);
        ztl=ztl_helper.getReadableDatabase();
        ZmDatabaseHelper zm_helper=new ZmDatabaseHelper(this,"XFC",2);
        zm=zm_helper.getReadableDatabase();
        SpDatabaseHelper sp_helper=new SpDatabaseHelper(this,"SP",2);
        sp=sp_helper.getReadableDatabase();
        String fenlei=this.getIntent().getExtras().getString("b");
        // The same extra is bound to both placeholders, so a row matches when either label1 or
        // label2 equals it; String.valueOf turns a missing extra into the text null.
        String biaoti = "select * from chuzhonglishizhishidian where label1=?"
                + " or label2=?";
        Cursor cursor = database.rawQuery(biaoti,
                new String[] {String.valueOf(fenlei), String.valueOf(fenlei)});

        int cloumn=cursor.getColumnCount();


        listData = new ArrayList<HashMap<String, Object>>();
        //生成动态数组，加入数据
        while (cursor.moveToNext()) {
            //动态数组与ListItem对应的子项
            final HashMap<String, Object> map = new HashMap<String, Object>();
            // Icon precedence follows the order of the checks. A row starts with triangle, gets
            // remember_ing if its title is in FloatBook, NotificationBook or LockBook, and gets
            // remember_successful if it is in any RememberBook table, which overrides the earlier
            // match. For example, a title in both LockBook and the zm RememberBook ends with
            // remember_successful.
            map.put("imageview", R.drawable.triangle);
            // For every result row, each state table is scanned until its first column equals the
            // row's column 1. A missing table or any other exception is swallowed and leaves the
            // icon unchanged.
            try {
                Cursor queryCursor = zm.query("FloatBook", null, null,
                        null, null, null, null);
                int c = queryCursor.getColumnCount();
                while (queryCursor.moveToNext()) {
                    String bw = queryCursor.getString(0);

                    if (bw.equals(cursor.getString(1))) {
                        map.put("imageview", R.drawable.remember_ing);
                        break;
                    }

                }
                queryCursor.close();
            } catch (Exception e) {
            }

            try {
                Cursor queryCursor = ztl.query("NotificationBook",
                        null, null, null, null, null, null);
                int c = queryCursor.getColumnCount();
                while (queryCursor.moveToNext()) {
                    String bw = queryCursor.getString(0);

                    if (bw.equals(cursor.getString(1))) {
                        map.put("imageview", R.drawable.remember_ing);
                        break;
                    }

                }
                queryCursor.close();
            } catch (Exception e) {
            }

            try {
                Cursor queryCursor = sp.query("LockBook", null,
                        null, null, null, null, null);
                int c = queryCursor.getColumnCount();
                while (queryCursor.moveToNext()) {
                    String bw = queryCursor.getString(0);

                    if (bw.equals(cursor.getString(1))) {
                        map.put("imageview", R.drawable.remember_ing);
                        break;
                    }

                }
                queryCursor.close();
            } catch (Exception e) {
            }

            try {
                Cursor queryCursor = zm.query("RememberBook", null,
                        null, null, null, null, null);
                int c = queryCursor.getColumnCount();
                while (queryCursor.moveToNext()) {
                    String bw = queryCursor.getString(0);

                    if (bw.equals(cursor.getString(1))) {
                        map.put("imageview", R.drawable.remember_successful);
                        break;
                    }

                }
                queryCursor.close();
            } catch (Exception e) {
            }

            try {
                Cursor queryCursor = ztl.query("RememberBook", null,
                        null, null, null, null, null);
                int c = queryCursor.getColumnCount();
                while (queryCursor.moveToNext()) {
                    String bw = queryCursor.getString(0);

                    if (bw.equals(cursor.getString(1))) {
                        map.put("imageview", R.drawable.remember_successful);
                        break;
                    }

                }
                queryCursor.close();
            } catch (Exception e) {
            }

            try {
                Cursor queryCursor = sp.query("RememberBook", null,
                        null, null, null, null, null);
                int c = queryCursor.getColumnCount();
                while (queryCursor.moveToNext()) {
                    String bw = queryCursor.getString(0);

                    if (bw.equals(cursor.getString(1))) {
                        map.put("imageview", R.drawable.remember_successful);
                        break;
                    }

                }
                queryCursor.close();
            } catch (Exception e) {
            }
            // Column 1 serves as the title for matching, the displayed heading and the value
            // passed on click.
            map.put("textview1", cursor.getString(1));
            // The stored text holds literal backslash-n pairs, which become real line breaks; a
            // value of a, backslash, n, b shows as a and b on two lines.
            String str1=cursor.getString(2).replace("\\n", "\n");
            map.put("textview2", str1);


            listData.add(map);


        }

        // The databases are closed before their helpers, and the result cursor is closed too
        // because nothing keeps it after this method.
        ztl.close();
        zm.close();
        sp.close();
        cursor.close();
        ztl_helper.close();
        zm_helper.close();
        sp_helper.close();
    }




    /**
     * Same copy-if-missing logic as in Mj_czlishi: an existing file is reused as it is, and any
     * exception shows a permission hint, finishes the activity and returns null.
     */
    private SQLiteDatabase openDatabase() {
        try {
            String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
            File dir = new File(DATABASE_PATH);
            if (!dir.exists())// 判断文件夹是否存在,若不存在则执行if语句
                dir.mkdir();

            if (!(new File(databaseFilename)).exists())// 判断文件是否存在，若不存在执行if语句
            {
                SqlBuild.copyRaw(this, R.raw.czls, new File(databaseFilename));
            }

            SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
                    databaseFilename, null);
            return database;
        } catch (Exception e) {

            Toast.makeText(this, "没有更改储存的权限，请去:设置-应用管理-初中高中知识点-权限管理，为该应用授权", Toast.LENGTH_LONG).show();
            finish();

        }
        return null;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }




    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the copied database is closed here; getAllData has already closed the three state
        // databases.
        if (database != null) {
            database.close();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reopens the database only when the field is null; the list built in onCreate is not
        // refreshed here.
        if(database==null){
            database=openDatabase();
        }
    }
}
