/*
 * Lists rows of the chuzhongzhengzhifuxitigang table whose label1 or label2 equals the "d" extra,
 * marks each with an icon, and opens nrxs with the tapped row's title and text. openDatabase
 * copies the raw czzztg resource to external storage on first use and opens it; onCreate stops
 * early if that returns null. getAllData runs the query and checks each result against tables in
 * three more databases to choose the icon. onPause closes the database, and onStart opens it only
 * while the field is null.
 */
package com.zenrivik.book.politics;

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

public class CzzztgList extends BaseActivity {
    private View CustomView;
    private Context context;
    private ImageView wenti;
    private AutoCompleteTextView actvWord;
    private SQLiteDatabase database;
    private Button btn;
    private ListView lv;
    private String selectedText,selectedTitle;
    public SQLiteDatabase ztl,zm,sp;
    /**
     * Adapter rows: textview1 holds column 1, textview2 column 2, and imageview a drawable id.
     */
    ArrayList<HashMap<String, Object>> listData ;
    SimpleAdapter listItemAdapter;
    private AdapterView.OnItemClickListener listclick;
    /**
     * With DATABASE_FILENAME the file sits at external storage /qsdxb/czzztg.
     */
    private final String DATABASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() +"/qsdxb";
    private final String DATABASE_FILENAME ="czzztg";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keben_listview);
        Intent intent = getIntent();
        Bundle shuju=intent.getExtras();
        // d serves both as the screen title and as the label getAllData matches; null extras would
        // throw here.
        String d=shuju.getString("d");
        // Must be open before getAllData, which queries this field.
        database=openDatabase();
        // On failure openDatabase has already shown a toast and called finish, so returning just
        // skips the rest of setup.
        if (database == null) {
            return;
        }
        TextView title = findViewById(R.id.kebentitleText);
        title.setText(d);
        lv=findViewById(R.id.kebenListView);
        // Fills listData, which must exist before the adapter below is built.
        getAllData();
        listItemAdapter = new SimpleAdapter(this,
                listData,
                R.layout.yw_keben_item,
                new String[]{"textview1","textview2","imageview"},
                new int[]{R.id.ywkebenitemTextView1,R.id.ywkebenitemTextView2,R.id.ywkebenitem_ImageView1}
        );
        lv.setAdapter(listItemAdapter);
        lv.setOnItemClickListener((parent, view, position, id) -> {
            Map<String, Object> item = (Map<String, Object>) listItemAdapter.getItem(position);
            selectedTitle = (String) item.get("textview1");
            selectedText = (String) item.get("textview2");
            Intent intent1 = new Intent();
            intent1.setClass(CzzztgList.this, nrxs.class);
            Bundle bundle=new Bundle();
            bundle.putString("title",selectedTitle);
            bundle.putString("text",selectedText);
            bundle.putString("book","政治");
            bundle.putString("buchong","");
            intent1.putExtras(bundle);
            startActivity(intent1);
        });//添加单击选项的事件

        wenti = findViewById(R.id.keben_listview_ImageView_wenti);
        wenti.setVisibility(View.VISIBLE);
        wenti.setOnClickListener(new View.OnClickListener() {
            private PopupWindow popupWindow;
            @Override
            public void onClick(View v) {
                // Inflated with a null parent, so the popup sizes itself only from the
                // WRAP_CONTENT values passed to its constructor.
                View view = LayoutInflater.from(CzzztgList.this).inflate(R.layout.shiyong_list_wenti, null);
                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 设置点击屏幕消失
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                // 显示弹窗
                popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        });
    }
    /**
     * Opens the three helper databases, builds listData from the query, then closes them all, so
     * none stays open between calls.
     */
    private void getAllData() {
        ZtlDatabaseHelper ztlDatabaseHelper = new ZtlDatabaseHelper(CzzztgList.this,"ZTL",2);
        ztl = ztlDatabaseHelper.getReadableDatabase();
        ZmDatabaseHelper zmDatabaseHelper = new ZmDatabaseHelper(CzzztgList.this,"XFC",2);
        zm = zmDatabaseHelper.getReadableDatabase();
        SpDatabaseHelper spDatabaseHelper = new SpDatabaseHelper(CzzztgList.this,"SP",2);
        sp = spDatabaseHelper.getReadableDatabase();
        Intent intent = getIntent();
        Bundle shuju=intent.getExtras();
        String d=shuju.getString("d");
        String select = "select * from chuzhongzhengzhifuxitigang where label1=? or label2=?";
        // String.valueOf turns a null d into the text "null" rather than binding a null.
        Cursor cursor =database.rawQuery(select,new String[]{String.valueOf(d),String.valueOf(d)});
        int columnCount = cursor.getColumnCount();
        listData = new ArrayList<>();
        while (cursor.moveToNext()){
            HashMap<String ,Object> item = new HashMap();
            // Default icon; any later put overwrites it, so a RememberBook match outranks a
            // FloatBook, NotificationBook or LockBook match.
            item.put("imageview",R.drawable.triangle);
            // A missing table or failed query leaves the current icon unchanged.
            try {
                // Each check reads the whole table again for every result row.
                Cursor cursor1 = zm.query("FloatBook",null,null,null,null,null,null);
                int i = cursor1.getColumnCount();
                while (cursor1.moveToNext()){
                    // A stored row matches when its first column equals column 1 of the result
                    // row; a null there throws inside equals and is caught below.
                    if (cursor1.getString(0).equals(cursor.getString(1))){
                        item.put("imageview",R.drawable.remember_ing);
                        break;
                    }
                }
                cursor1.close();
            }catch (Exception error){}
            try {
                Cursor cursor1 = ztl.query("NotificationBook",null,null,null,null,null,null);
                int i = cursor1.getColumnCount();
                while (cursor1.moveToNext()){
                    if (cursor1.getString(0).equals(cursor.getString(1))){
                        item.put("imageview",R.drawable.remember_ing);
                        break;
                    }
                }
                cursor1.close();
            }catch (Exception error){}
            try {
                Cursor cursor1 = sp.query("LockBook",null,null,null,null,null,null);
                int i = cursor1.getColumnCount();
                while (cursor1.moveToNext()){
                    if (cursor1.getString(0).equals(cursor.getString(1))){
                        item.put("imageview",R.drawable.remember_ing);
                        break;
                    }
                }
                cursor1.close();
            }catch (Exception error){}
            try {
                Cursor cursor1 = zm.query("RememberBook",null,null,null,null,null,null);
                int i = cursor1.getColumnCount();
                while (cursor1.moveToNext()){
                    if (cursor1.getString(0).equals(cursor.getString(1))){
                        item.put("imageview",R.drawable.remember_successful);
                        break;
                    }
                }
                cursor1.close();
            }catch (Exception error){}
            try {
                Cursor cursor1 = ztl.query("RememberBook",null,null,null,null,null,null);
                int i = cursor1.getColumnCount();
                while (cursor1.moveToNext()){
                    if (cursor1.getString(0).equals(cursor.getString(1))){
                        item.put("imageview",R.drawable.remember_successful);
                        break;
                    }
                }
                cursor1.close();
            }catch (Exception error){}
            try {
                Cursor cursor1 = sp.query("RememberBook",null,null,null,null,null,null);
                int i = cursor1.getColumnCount();
                while (cursor1.moveToNext()){
                    if (cursor1.getString(0).equals(cursor.getString(1))){
                        item.put("imageview",R.drawable.remember_successful);
                        break;
                    }
                }
                cursor1.close();
            }catch (Exception error){}
            item.put("textview1", cursor.getString(1));
            // Turns the stored two-character sequence backslash-n into real line breaks.
            item.put("textview2", cursor.getString(2).replace("\\n","\n"));
            listData.add(item);
        }
        ztl.close();
        zm.close();
        sp.close();
        cursor.close();
        ztlDatabaseHelper.close();
        zmDatabaseHelper.close();
        spDatabaseHelper.close();
    }
    private SQLiteDatabase openDatabase() {
        try{
            // Copies only when the file is missing, so an existing copy is kept as it is.
            String databaseFilename = DATABASE_PATH + "/"+DATABASE_FILENAME;
            File dir = new File(DATABASE_PATH);
            if(!dir.exists()){
                // mkdir creates only the last folder, so the external storage root must already
                // exist.
                dir.mkdir();
            }
            if(!(new File(databaseFilename)).exists()){
                SqlBuild.copyRaw(this, R.raw.czzztg, new File(databaseFilename));
            }
            return  SQLiteDatabase.openOrCreateDatabase(databaseFilename,null);
        }
        catch(Exception e){
            // Shows a long toast, finishes the activity and returns null to the caller.
            Toast.makeText(CzzztgList.this,"没有更改储存的权限，请去:设置-应用管理-初中高中知识点-权限管理，为该应用授权",Toast.LENGTH_LONG).show();
            finish();
            return null;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Closed but not set to null, so onStart will not reopen it.
        if (database!=null) database.close();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Runs after onCreate, so this retries openDatabase only when onCreate's attempt returned
        // null.
        if (database==null) database=openDatabase();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
