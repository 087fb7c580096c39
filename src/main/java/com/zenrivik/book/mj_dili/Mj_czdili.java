/*
 * Lists junior-high geography topics read from a prebuilt SQLite file, which is copied from a raw
 * resource to external storage the first time it is needed. Each topic row becomes a list item
 * whose icon shows whether its title appears in tables of three other app databases, for the
 * floating window, notification bar and lock screen. onCreate opens the main database and stops
 * early if that fails. getAllData then opens the three other databases, builds listData and closes
 * them, and onDestroy closes the main database. Tapping an item opens nrxs with the topic's title
 * and text; the question icon shows a help popup.
 */
package com.zenrivik.book.mj_dili;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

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

public class Mj_czdili extends BaseActivity{
	private SQLiteDatabase database;
	private Context context;
	private ListView lv;
	ArrayList<HashMap<String, Object>> listData;
	SimpleAdapter listItemAdapter;
	private AdapterView.OnItemClickListener listclick;
	private Button btn;
	private ImageView wenti;
	private String titleText,bodyText;
   /**
    * These handles are valid only inside getAllData; closing their helpers at its end closes them.
    */
   public SQLiteDatabase zm,ztl,sp;
	private final String DATABASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qsdxb";
    private final String DATABASE_FILENAME = "czdlzsd";
    private View CustomView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keben_listview);
		database = openDatabase();
		// On failure openDatabase has already shown a toast and called finish, so returning here
		// avoids querying a null database.
		if (database == null) {
			return;
		}
		TextView mTitle = (TextView) findViewById(R.id.kebentitleText);
		mTitle.setText("初中地理");
		lv = (ListView) findViewById(R.id.kebenListView);
		getAllData();
		// The three keys map in order to the three view ids, so each map built in getAllData fills
		// both text views and the icon.
		listItemAdapter = new SimpleAdapter(this, listData,
				R.layout.yw_keben_item, new String[] { "textview1", "textview2",
						"imageview" }, new int[] {
						R.id.ywkebenitemTextView1, R.id.ywkebenitemTextView2,
						R.id.ywkebenitem_ImageView1 });
		lv.setAdapter(listItemAdapter);// 注入
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// getItem returns the same HashMap stored in listData at this position, which is
				// why the casts to String succeed.
				Map<String, Object> map = (Map<String, Object>) listItemAdapter
						.getItem(position);

				titleText = (String) map.get("textview1");
				bodyText = (String) map.get("textview2");

				Intent intent = new Intent();
				intent.setClass(Mj_czdili.this, nrxs.class);
				Bundle bunderfromget = new Bundle();
				bunderfromget.putString("title", titleText);
				bunderfromget.putString("text", bodyText);
				bunderfromget.putString("book", "地理");
				bunderfromget.putString("buchong", "");
				intent.putExtras(bunderfromget);
				startActivity(intent);

			}

		});
		wenti = (ImageView) findViewById(R.id.keben_listview_ImageView_wenti);
		wenti.setVisibility(View.VISIBLE);
		// 设置问题图片监听
		wenti.setOnClickListener(new View.OnClickListener() {
            // A new popup is built on every tap; this field only holds the most recent one.
            private PopupWindow popupWindow;

            @Override
			public void onClick(View v) {
			
			 View view = LayoutInflater.from(Mj_czdili.this).inflate(R.layout.shiyong_list_wenti,
				 null);
				popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				popupWindow.setFocusable(true);
				// Focusable plus outside-touchable with a background drawable lets a tap outside
				// the popup close it.
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			
			}
		});

	}
	 private void getAllData() {
		 ZtlDatabaseHelper ztlDatabaseHelper = new ZtlDatabaseHelper(this,
					"ZTL", 2);
			ztl = ztlDatabaseHelper.getReadableDatabase();
		 ZmDatabaseHelper zmDatabaseHelper = new ZmDatabaseHelper(this,
					"XFC", 2);
			zm = zmDatabaseHelper.getReadableDatabase();
			
			SpDatabaseHelper spDatabaseHelper = new SpDatabaseHelper(this,
					"SP", 2);
			sp = spDatabaseHelper.getReadableDatabase();
			
		// Column 1 of each row is used as the topic title and as the key matched against the other
		// databases; column 2 is the body text.
		Cursor cursor = database.rawQuery("select * from chuzhongdilitigang ",
				null);
		cursor.getColumnCount();
		listData = new ArrayList<HashMap<String, Object>>();
		while (cursor.moveToNext()) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// The icon starts as the triangle and is overwritten by each later match, so the order
			// of the six checks sets priority. For example, a title found in FloatBook and in the
			// lock-screen RememberBook ends with remember_successful, because the RememberBook
			// checks run last.
			map.put("imageview", R.drawable.triangle);			
			// Any exception, such as a missing table or a null in column 0, ends this check and
			// leaves the icon as it was.
			try{
				//悬浮窗有对应数据			
				Cursor cursor1 = zm.query("FloatBook", null, null,null, null, null, null);				
				try {
				cursor1.getColumnCount();				
				while(cursor1.moveToNext()) {
					// Each check scans the whole helper table for every topic row, so building the
					// list runs six full scans per topic.
					if (cursor1.getString(0).equals(cursor.getString(1))){
						map.put("imageview", R.drawable.remember_ing);
						break;
					}
				}
				} finally {
				cursor1.close();
				}
			}catch (Exception e){
			}
			
			try{
				//通知栏有对应数据			
				Cursor cursor1 = ztl.query("NotificationBook", null, null,null, null, null, null);				
				try {
				cursor1.getColumnCount();				
				while(cursor1.moveToNext()) {
					if (cursor1.getString(0).equals(cursor.getString(1))){
						map.put("imageview", R.drawable.remember_ing);
						break;
					}
				}
				} finally {
				cursor1.close();
				}
			}catch (Exception e){
			}
			//锁屏在过程中只显示一个对勾，不同时提示锁屏和熟记
			try{
				//锁屏有对应数据			
				Cursor cursor1 = sp.query("LockBook", null, null,null, null, null, null);				
				try {
				cursor1.getColumnCount();				
				while(cursor1.moveToNext()) {
					if (cursor1.getString(0).equals(cursor.getString(1))){
						map.put("imageview", R.drawable.remember_ing);
						break;
					}
				}
				} finally {
				cursor1.close();
				}
			}catch (Exception e){
			}
			
			try{
				//悬浮窗中已熟记			
				Cursor cursor1 = zm.query("RememberBook", null, null,null, null, null, null);				
				try {
				cursor1.getColumnCount();				
				while(cursor1.moveToNext()) {
					if (cursor1.getString(0).equals(cursor.getString(1))){
						map.put("imageview", R.drawable.remember_successful);
						break;
					}
				}
				} finally {
				cursor1.close();
				}
			}catch (Exception e){
			}
			
			try{
				//通知栏中已熟记			
				Cursor cursor1 = ztl.query("RememberBook", null, null,null, null, null, null);				
				try {
				cursor1.getColumnCount();				
				while(cursor1.moveToNext()) {
					if (cursor1.getString(0).equals(cursor.getString(1))){
						map.put("imageview", R.drawable.remember_successful);
						break;
					}
				}
				} finally {
				cursor1.close();
				}
			}catch (Exception e){
			}
			
			try{
				//锁屏中已熟记			
				Cursor cursor1 = sp.query("RememberBook", null, null,null, null, null, null);				
				try {
				cursor1.getColumnCount();				
				while(cursor1.moveToNext()) {
					if (cursor1.getString(0).equals(cursor.getString(1))){
						map.put("imageview", R.drawable.remember_successful);
						break;
					}
				}
				} finally {
				cursor1.close();
				}
			}catch (Exception e){
			}		
			
			
			map.put("textview1", cursor.getString(1));
			map.put("textview2", cursor.getString(2));
			listData.add(map);
		}
		cursor.close();
		// Closing the helpers also closes the zm, ztl and sp handles opened above.
		ztlDatabaseHelper.close();
		zmDatabaseHelper.close();
		spDatabaseHelper.close();
	}

	/**
	 * The raw czdl resource is copied only when the target file is absent, so an existing file is
	 * reused as is. mkdir creates only the last directory level.
	 */
	private SQLiteDatabase openDatabase() {
		try {
            String databaseFileName = DATABASE_PATH + "/" + DATABASE_FILENAME;
            File dir = new File(DATABASE_PATH);
            if (!dir.exists())
                dir.mkdir();
            if (!(new File(databaseFileName).exists())) {
                SqlBuild.copyRaw(this, R.raw.czdl, new File(databaseFileName));
            }


            SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
                    databaseFileName, null);
            return database;
        } catch (Exception e) {
            // Any failure in creating, copying or opening is reported as a missing storage
            // permission, and the activity finishes.
            Toast.makeText(this,
                    "没有更改储存的权限，请去:设置-应用管理-初中高中知识点-权限管理，为该应用授权",
                    Toast.LENGTH_LONG).show();
            finish();
        }
        return null;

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
		// database is null when opening failed in onCreate, so the check avoids calling close on
		// null.
		if (database != null) {
			database.close();
		}
		super.onDestroy();
	}

}
