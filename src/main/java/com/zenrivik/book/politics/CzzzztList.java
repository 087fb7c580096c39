/*
 * An Android screen that lists review topics for one label, passed in as the "c" extra, from a
 * SQLite file on external storage. If that file is missing it is copied there from a bundled raw
 * resource. Each row gets an icon showing whether its title is stored in any of three other local
 * databases. openDatabase must succeed before getAllData runs, because getAllData reads the shared
 * database field. Tapping a row opens nrxs with that row's title and text, and the question icon
 * opens a popup.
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

public class CzzzztList extends BaseActivity {

	private ListView lv;
	private ImageView wenti;
	private String selectedTitle;
	private String selectedText;
	private Button btn;
	private AutoCompleteTextView actvWord;
	/**
	 * One map per matching row, keyed "textview1" (title), "textview2" (text) and "imageview"
	 * (drawable id); getAllData fills it before the adapter wraps it.
	 */
	ArrayList<HashMap<String, Object>> listData;
	private View CustomView;
	SimpleAdapter listItemAdapter;
	private AdapterView.OnItemClickListener listclick;
	/**
	 * These three handles are opened at the start of getAllData and closed at its end, so they
	 * hold no open database outside that call.
	 */
	public SQLiteDatabase sp;
	public SQLiteDatabase zm;
	public SQLiteDatabase ztl;

	private Context context;

	/**
	 * Opened in onCreate or onStart and closed in onPause; getAllData reads through it.
	 */
	private SQLiteDatabase database;
	private final String DATABASE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/qsdxb";
	private final String DATABASE_FILENAME = "czzzzt";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keben_listview);
		Bundle bundle = getIntent().getExtras();
		// The same extra is the screen title and the filter value in getAllData; a missing extras
		// bundle would throw here.
		String str = bundle.getString("c");

		// 打开或创建数据库
		database = openDatabase();
		// openDatabase returns null only after its catch block has shown a toast and called
		// finish(), so view setup is skipped.
		if (database == null) {
			return;
		}

		TextView titletext = (TextView) findViewById(R.id.kebentitleText);
		titletext.setText(str);

		lv = (ListView) findViewById(R.id.kebenListView);
		// Must run before the adapter is built, because the adapter is created over the listData
		// this call assigns.
		getAllData();

		listItemAdapter = new SimpleAdapter(this, listData,
				R.layout.yw_keben_item, new String[] { "textview1", "textview2", "imageview" },
				new int[] { R.id.ywkebenitemTextView1, R.id.ywkebenitemTextView2, R.id.ywkebenitem_ImageView1 });

		lv.setAdapter(listItemAdapter);
		lv.setOnItemClickListener((parent, view, position, id) -> {
			// 菜单点击事件处理
			Intent intent = new Intent();
			Map<String, Object> map;
			// The item is the HashMap built in getAllData, so both text keys are present.
			map = (Map<String, Object>) (listItemAdapter.getItem(position));
			selectedTitle = (String) map.get("textview1");
			selectedText = (String) map.get("textview2");
			intent.setClass(CzzzztList.this, nrxs.class);
			Bundle bundle2 = new Bundle();
			bundle2.putString("title", selectedTitle);
			bundle2.putString("text", selectedText);
			bundle2.putString("book", "政治");
			bundle2.putString("buchong", "");
			intent.putExtras(bundle2);
			startActivity(intent);

		});
		wenti = (ImageView) findViewById(R.id.keben_listview_ImageView_wenti);
		wenti.setVisibility(View.VISIBLE);
		wenti.setOnClickListener(new View.OnClickListener() {
			private PopupWindow popupWindow;

			@Override
			public void onClick(View v) {
				LayoutInflater inflater = LayoutInflater
						.from(CzzzztList.this);
				View customView = inflater.inflate(R.layout.shiyong_list_wenti, null);
				popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// 设置弹出窗体可点击
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);// 设置点击屏幕其它地方弹出框消失
				// Setting a background lets touches outside the popup dismiss it together with
				// setOutsideTouchable.
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			}
		});

	}

	/**
	 * For each topic row, scans six marker tables across three helper databases and picks an icon,
	 * then closes every cursor and helper.
	 */
	private void getAllData() {
		// 标记背记的功能
		ZtlDatabaseHelper dbHelper = null;
		dbHelper = new ZtlDatabaseHelper(this, "ZTL", 2);
		ztl = dbHelper.getReadableDatabase();
		ZmDatabaseHelper dbHelper2 = null;
		dbHelper2 = new ZmDatabaseHelper(this, "XFC", 2);
		zm = dbHelper2.getReadableDatabase();
		SpDatabaseHelper dbHelper3 = null;
		dbHelper3 = new SpDatabaseHelper(this, "SP", 2);
		sp = dbHelper3.getReadableDatabase();

		Bundle bundle = getIntent().getExtras();
		String str = bundle.getString("c");
		String mysql = "select * from chuzhongzhengzhizhuantifuxi where label1=?"
				+ " or label2=?";
		// The same value is bound to both placeholders, so a row matches if either label equals
		// it.
		Cursor cursor = database.rawQuery(mysql, new String[] { str, str });
		int cols = cursor.getColumnCount();
		listData = new ArrayList<HashMap<String, Object>>();
		while (cursor.moveToNext()) {

			HashMap<String, Object> map = new HashMap<String, Object>();
			// Default icon, kept when the title appears in none of the marker tables.
			map.put("imageview",R.drawable.triangle);
			try {
				// Full scan of FloatBook for every topic row, comparing column 0 with the topic's
				// column 1 (title); an exception such as a missing table is swallowed and leaves
				// the icon unchanged.
				Cursor cursor2 = zm.query("FloatBook", null, null, null,
						null, null, null);
				int cols2 = cursor2.getColumnCount();
				while (cursor2.moveToNext()) {
					if (cursor2.getString(0).equals(cursor.getString(1))) {
						map.put("imageview", R.drawable.remember_ing);
						break;
					}
				}
				cursor2.close();
			} catch (Exception e) {
			}
			try {
				Cursor cursor3 = ztl.query("NotificationBook", null,
						null, null, null, null, null);
				int cols3 = cursor3.getColumnCount();
				while (cursor3.moveToNext()) {
					if (cursor3.getString(0).equals(cursor.getString(1))) {
						map.put("imageview", R.drawable.remember_ing);
						break;
					}
				}
				cursor3.close();
			} catch (Exception e) {
			}
			try {
				Cursor cursor4 = sp.query("LockBook", null, null, null,
						null, null, null);
				int cols4 = cursor4.getColumnCount();
				while (cursor4.moveToNext()) {

					if (cursor4.getString(0).equals(cursor.getString(1))) {
						map.put("imageview", R.drawable.remember_ing);
						break;
					}
				}
				cursor4.close();
			} catch (Exception e) {
			}

			// The RememberBook checks run after the three in-progress checks, so
			// remember_successful wins; e.g. a title found in both LockBook and zm's RememberBook
			// ends with remember_successful.
			try {
				Cursor cursor2 = zm.query("RememberBook", null, null,
						null, null, null, null);
				int cols2 = cursor2.getColumnCount();
				while (cursor2.moveToNext()) {
					if (cursor2.getString(0).equals(cursor.getString(1))) {
						map.put("imageview",R.drawable.remember_successful);
						break;
					}

				}
				cursor2.close();
			} catch (Exception e) {
			}

			try {
				Cursor cursor3 = ztl.query("RememberBook", null, null,
						null, null, null, null);
				int cols3 = cursor3.getColumnCount();
				while (cursor3.moveToNext()) {
					if (cursor3.getString(0).equals(cursor.getString(1))) {
						map.put("imageview",R.drawable.remember_successful);
						break;
					}

				}
				cursor3.close();
			} catch (Exception e) {
			}

			try {
				Cursor cursor4 = sp.query("RememberBook", null, null,
						null, null, null, null);
				int cols4 = cursor4.getColumnCount();
				while (cursor4.moveToNext()) {
					if (cursor4.getString(0).equals(cursor.getString(1))) {
						map.put("imageview",R.drawable.remember_successful);
						break;
					}

				}
				cursor4.close();
			} catch (Exception e) {
			}

			map.put("textview1", cursor.getString(1));
			// Converts a literal backslash-n stored in the text into a real line break.
			map.put("textview2", cursor.getString(2).replace("\\n", "\n"));
			listData.add(map);
		}
		// Closed only after the loop because every row's marker lookups use these handles.
		ztl.close();
		zm.close();
		sp.close();
		cursor.close();
		dbHelper.close();
		dbHelper2.close();
		dbHelper3.close();
	}

	/**
	 * 打开数据库文件，
	 * 
	 * @return SQLiteDatabase 数据库对象
	 */
	private SQLiteDatabase openDatabase() {
		try {
			String databaseFilename = DATABASE_PATH + "/"
					+ DATABASE_FILENAME;
			// 判断目录是否存在，不存在则创建该目录
			File dirFile = new File(DATABASE_PATH);
			if (!dirFile.exists())
				dirFile.mkdir();

			// 数据库文件是否创建成功
			boolean isFileCreateSuccess = false;
			// 判断文件是否存在，不存在则创建该文件
			File dbfile = new File(databaseFilename);
			// The copy happens only on first run; an existing file is opened as it is, without
			// comparing it to the resource.
			if (!dbfile.exists()) {
				SqlBuild.copyRaw(this, R.raw.czzzzt, dbfile);
				isFileCreateSuccess = true;
			} else {
				// Both branches set the flag, so without an exception the method always reaches
				// openOrCreateDatabase.
				isFileCreateSuccess = true;
			}
			// 如果创建文件成功，则打开该数据库文件
			if (isFileCreateSuccess) {
				return SQLiteDatabase.openOrCreateDatabase(databaseFilename,
						null);
			}
		} catch (Exception e) {
			// Any exception, whether from mkdir, the copy or the open, is reported as a missing
			// storage permission, and the activity closes.
			Toast.makeText(this, "没有更改储存的权限，请去:设置-应用管理-初中高中知识点-权限管理，为该应用授权",
					Toast.LENGTH_LONG).show();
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
		if (database != null)
			database.close();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reopens only when the field holds no handle.
		if (database == null)
			database = openDatabase();
	}

}
