package com.zenrivik.book.mj_dili;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.floating.ZmDatabaseHelper;
import com.zenrivik.book.lock.SpDatabaseHelper;
import com.zenrivik.book.notifition.ZtlDatabaseHelper;
import com.zenrivik.book.nrxs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists every row of chuzhongdilikoujue from a database file that is copied out of a raw resource
 * onto external storage. Each row's icon reflects whether its title appears in the floating,
 * notification or lock-screen books, or in any RememberBook table.
 */
public class Mj_czdilikj extends BaseActivity implements TextWatcher {
	public SQLiteDatabase ztl,zm,sp;
	private final String DATABASE_PATH = android.os.Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/qsdxb";
	private final String DATABASE_FILENAME = "czdlkj";
	private SQLiteDatabase database;
	private List<Cursor> searchCursors = new ArrayList<>();
	private View CustomView;
	private Button btn;
	private ImageView wenti;
	private AdapterView.OnItemClickListener listclick;
	private AutoCompleteTextView actvWord;
	ArrayList<HashMap<String, Object>> listData;
	SimpleAdapter listItemAdapter;
	private ListView lv;
	private String selectedTitle;
	private String selectedText;
	private Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keben_listview);
		// A failed open returns null after showing a message and calling finish(). onStart opens
		// it again if it is still null.
		database = openDatabase();
		if (database == null) {
			return;
		}
		actvWord = (AutoCompleteTextView) this
				.findViewById(R.id.actvWord);
		actvWord.setHint("请输入要搜索的单元！");
		// 自动补全监听输入文本变化情况
		actvWord.addTextChangedListener(this);

		LinearLayout layout1 = (LinearLayout) findViewById(R.id.kebenlistviewLinearLayout1);
		layout1.setVisibility(View.VISIBLE);
		lv = (ListView) findViewById(R.id.kebenListView);

		// 生成动态数组，并且转载数据
		getAllData();

		// 生成适配器的Item和动态数组对应的元素
		listItemAdapter = new SimpleAdapter(
				Mj_czdilikj.this,
				listData,// 数据源
				R.layout.yw_keben_item,// ListItem的XML实现
				// 动态数组与ImageItem对应的子项
				new String[] { "textview1", "textview2", "imageview" },
				// ImageItem的XML文件里面的一个ImageView,两个TextView ID
				new int[] { R.id.ywkebenitemTextView1, R.id.ywkebenitemTextView2, R.id.ywkebenitem_ImageView1 });

		// 添加并且显示
		lv.setAdapter(listItemAdapter);
		// listview单行选项点击事件,点击后查看单行信息
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("rawtypes")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

				// The item is the HashMap built in getAllData, so the keys here must match the
				// ones put there.
				Map item = (Map) listItemAdapter.getItem(position);// 获取
				selectedTitle = (String) item.get("textview1");
				selectedText= (String) item.get("textview2");
				Intent it = new Intent();
				it.setClass(Mj_czdilikj.this, nrxs.class);	
				Bundle bundle=new Bundle();
				bundle.putString("title", selectedTitle);
				bundle.putString("text", selectedText);
				// The subject is fixed for this screen. "buchong" is always sent empty.
				bundle.putString("book", "地理");
				bundle.putString("buchong", "");
				it.putExtras(bundle);
				Mj_czdilikj.this.startActivity(it);
			
			}

		});
		wenti = (ImageView) findViewById(R.id.keben_listview_ImageView_wenti);
		wenti.setVisibility(View.VISIBLE);
		wenti.setOnClickListener(new View.OnClickListener() {
			private PopupWindow popupWindow;
			@Override
			public void onClick(View v) {
				View contentView=LayoutInflater.from(Mj_czdilikj.this).inflate(R.layout.shiyong_list_wenti, null);
				popupWindow= new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				// A background drawable is set so that touches outside the popup dismiss it.
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			}
		});
	}

	/**
	 * Opens the three helper databases, builds listData, then closes them all. They are reopened
	 * on every call.
	 */
	private void getAllData() {
		ZtlDatabaseHelper dbHelper = new ZtlDatabaseHelper(this, "ZTL", 2);
		ztl = dbHelper.getReadableDatabase();
		ZmDatabaseHelper dbHelper1 = new ZmDatabaseHelper(this, "XFC", 2);
		zm = dbHelper1.getReadableDatabase();
		SpDatabaseHelper dbHelper2 = new SpDatabaseHelper(this, "SP", 2);
		sp = dbHelper2.getReadableDatabase();

		String sql = "select * from chuzhongdilikoujue ";
		Cursor c = database.rawQuery(sql, null);
		c.getColumnCount(); // 获取结果集中数据列的数量
		listData = new ArrayList<HashMap<String, Object>>();
		while (c.moveToNext()) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Default icon, kept when the title is found in none of the tables below or when a
			// lookup throws.
			map.put("imageview", R.drawable.triangle);
			try {
					// Every lookup scans the whole table once per list row. Column 0 of each table
					// is compared with column 1 (the title) of the current row.
					Cursor c1 = zm.query("FloatBook", // The table to query
                            null, // The columns to return
                            null, // The columns for the where clause
                            null, // The values for the where clause
                            null, // don't group the rows
                            null, // don't filter by row groups
                            null // The sort order
					);
					c1.getColumnCount();

					while (c1.moveToNext()) {
						if (c1.getString(0).equals(c.getString(1))) {
							map.put("imageview", R.drawable.remember_ing);
							break;
						}
					}
					c1.close();
				} catch (Exception e) {
				}
				try {
					Cursor c3 = ztl.query("NotificationBook", // The table to query
							null, // The columns to return
							null, // The columns for the where clause
							null, // The values for the where clause
							null, // don't group the rows
							null, // don't filter by row groups
							null // The sort order
					);
					c3.getColumnCount();

					while (c3.moveToNext()) {
						if (c3.getString(0).equals(c.getString(1))) {
							map.put("imageview", R.drawable.remember_ing);
							break;
						}
					}
					c3.close();
				} catch (Exception e) {
				}
				try {
					Cursor c5 = sp.query("LockBook", // The table to query
                            null, // The columns to return
                            null, // The columns for the where clause
                            null, // The values for the where clause
                            null, // don't group the rows
                            null, // don't filter by row groups
                            null // The sort order
					);
					c5.getColumnCount();

					while (c5.moveToNext()) {
						if (c5.getString(0).equals(c.getString(1))) {
							map.put("imageview", R.drawable.remember_ing);
							break;
						}
					}
					c5.close();
				} catch (Exception e) {
				}
			// The RememberBook checks run after the three "in progress" checks, so
			// remember_successful wins over remember_ing when a title is in both.
			try {
					Cursor c2 = zm.query("RememberBook", // The table to query
                            null, // The columns to return
                            null, // The columns for the where clause
                            null, // The values for the where clause
                            null, // don't group the rows
                            null, // don't filter by row groups
                            null // The sort order
					);
					c2.getColumnCount();

					while (c2.moveToNext()) {
						if (c2.getString(0).equals(c.getString(1))) {
							map.put("imageview", R.drawable.remember_successful);
							break;
						}
					}
					c2.close();
				} catch (Exception e) {
				}
			try {
					Cursor c4 = ztl.query("RememberBook", // The table to query
                            null, // The columns to return
                            null, // The columns for the where clause
                            null, // The values for the where clause
                            null, // don't group the rows
                            null, // don't filter by row groups
                            null // The sort order
					);
					c4.getColumnCount();

					while (c4.moveToNext()) {
						if (c4.getString(0).equals(c.getString(1))) {
							map.put("imageview", R.drawable.remember_successful);
							break;
						}
					}
					c4.close();
				} catch (Exception e) {
				}
			try {
					Cursor c6 = sp.query("RememberBook", // The table to query
                            null, // The columns to return
                            null, // The columns for the where clause
                            null, // The values for the where clause
                            null, // don't group the rows
                            null, // don't filter by row groups
                            null // The sort order
					);
					c6.getColumnCount();

					while (c6.moveToNext()) {
						if (c6.getString(0).equals(c.getString(1))) {
							map.put("imageview", R.drawable.remember_successful);
							break;
						}
					}
					c6.close();
				} catch (Exception e) {
				}
			String dane = c.getString(1);
			map.put("textview1", dane);
			// Column 2 stores line breaks as the two characters backslash and n. They are turned
			// into real newlines here.
			map.put("textview2", c.getString(2).replace("\\n", "\n"));
			listData.add(map);
		}
		ztl.close();
		zm.close();
		sp.close();
		c.close();
		dbHelper.close();
		dbHelper1.close();
		dbHelper2.close();
	}

	/**
	 * Suggestion adapter for the search box. It reads the title through the "_id" alias set in
	 * afterTextChanged.
	 */
	public class chuzhongdilikoujueionaryAdapter extends CursorAdapter {
		private LayoutInflater layoutInflater;

		public chuzhongdilikoujueionaryAdapter(Context context, Cursor cursor, boolean autoRequery) {
			super(context, cursor, autoRequery);
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public CharSequence convertToString(Cursor cursor) {
			// This string replaces the typed text when a suggestion is chosen.
			return cursor == null ? "" : cursor.getString(cursor.getColumnIndex("_id"));
		}

		private void setView(View v, Cursor cursor) {
			TextView tv = (TextView) v;
			String word = cursor.getString(cursor.getColumnIndex("_id"));
			tv.setText(word);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			setView(view, cursor);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			final View view = layoutInflater.inflate(R.layout.word_list_item, null);
			setView(view, cursor);
			return view;
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Titles are aliased to _id because CursorAdapter requires a column with that name. Input
		// "亚洲" becomes the pattern "亚洲%", a prefix match. Any % or _ the user types also acts as a
		// wildcard.
		Cursor cursor = database
				.rawQuery("select title as _id from chuzhongdilikoujue where title like ?", new String[] { editable.toString() + "%" });
		chuzhongdilikoujueionaryAdapter adapter = new chuzhongdilikoujueionaryAdapter(this, cursor, true);
		actvWord.setAdapter(adapter);
		// The box filters with the adapter it had before this change, on its own thread, so
		// the cursors it may still read are closed in onDestroy.
		searchCursors.add(cursor);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Copies the bundled database only when the file does not exist yet. An existing file is
	 * opened as is and never overwritten from the resource.
	 */
	private SQLiteDatabase openDatabase() {
		try {
			File directory;
			String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
			directory = new File(DATABASE_PATH);
			if (!directory.exists()) {
				// mkdir creates only the last level of the path, so the storage root itself must
				// already exist.
				directory.mkdir();
			}

			if (!(new File(databaseFilename)).exists()) {
				InputStream is = getResources().openRawResource(R.raw.czdlkj);
				// 初始化时将R.java中指定的文件写到手机上
				FileOutputStream fos = new FileOutputStream(databaseFilename);
				byte[] buffer = new byte[8192];
				int count = 0;
				// Copies in 8 KB blocks until read returns -1 at end of stream.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(
					databaseFilename, null);
			return db;

		}
		catch (Exception e) {
			// Any failure, including missing storage permission, ends here. The message asks the
			// user to grant the permission.
			Toast.makeText(this, "没有更改储存的权限，请去:设置-应用管理-初中高中知识点-权限管理，为该应用授权",
					Toast.LENGTH_LONG).show();
			this.finish();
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
	protected void onDestroy() {
		super.onDestroy();
		// database is only closed here. getAllData closes only the three helper databases.
		if (database != null) {
			database.close();
		}
		for (Cursor cursor : searchCursors) {
			cursor.close();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		if (database == null) {
			database = openDatabase();
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

}
