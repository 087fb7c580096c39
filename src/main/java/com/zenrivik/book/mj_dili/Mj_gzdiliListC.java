/*
 * Lists the rows of the dict table from a bundled SQLite file twenty at a time, marks each row by
 * whether its column-1 value appears in word tables held in three other databases, and opens a
 * detail screen when a row is tapped. onCreate opens the file through openDatabase, which copies
 * the raw resource to external storage the first time. It then fills listData with the first page
 * before building the SimpleAdapter over that same list. Scrolling to the end in the idle state
 * posts message 0 to mHandler, which appends the next page and drops the footer once no rows
 * remain. Typing in the search box runs a prefix query on sWord and shows the matches as
 * suggestions through DictionaryAdapter.
 */
package com.zenrivik.book.mj_dili;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Mj_gzdiliListC extends BaseActivity implements TextWatcher,
		AbsListView.OnScrollListener {

	private AutoCompleteTextView actvWord;
	private Button btn;
	private Context context;

	private View CustomView;

	// 添加数据
	private View moreView; // 加载更多View
	/**
	 * Handles message 0 from onScrollStateChanged; it is created with the no-argument constructor,
	 * so it runs on the looper of the thread that builds the activity.
	 */
	private Handler mHandler;
	/**
	 * Row index the next page starts from, recomputed on each getAllData call from the adapter
	 * size.
	 */
	private int count;

	/**
	 * Backing list of the SimpleAdapter; getAllData appends to it in place, so the adapter sees
	 * the new rows after notifyDataSetChanged.
	 */
	ArrayList<HashMap<String, Object>> listData;

	/**
	 * These three are opened and closed inside each getAllData call, so they are only usable while
	 * that call runs.
	 */
	public SQLiteDatabase ztl;// 通知栏背单词
	public SQLiteDatabase zm;// 悬浮窗背单词
	public SQLiteDatabase sp;// 锁屏背单词

	private ListView lv;
	SimpleAdapter listItemAdapter;

	private SQLiteDatabase database;
	private List<Cursor> searchCursors = new ArrayList<>();
	/**
	 * Folder on external storage that holds the copied database file; openDatabase creates it when
	 * it is absent.
	 */
	private final String DATABASE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/qsdxb";
	private final String DATABASE_FILENAME = "gz_dili_bx3";

	private ImageView wenti;

	// 点击显示内部
	private String selectedTitle;
	private String selectedText;

	public Mj_gzdiliListC() {

		// Inner Handler
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					// 该thread只是sleep 0ms 并没有实际意义
					try {
						Thread.sleep(0);
						// 获得20条新的数据到list当中
						getAllData();
					} catch (InterruptedException e) {

						e.printStackTrace();
					}
					listItemAdapter.notifyDataSetChanged();
					// 更新底部View状态
					moreView.setVisibility(View.GONE);
					// Checks whether a row exists past the last loaded one, e.g. with 45 rows the
					// third page leaves 45 items, position 45 is missing and the footer is removed
					// for good.
					Cursor cursor = database.rawQuery("select * from dict ",
							null);
					if (!cursor.moveToPosition(listItemAdapter.getCount())) {
						lv.removeFooterView(moreView);
					}
					cursor.close();
					Log.i("TAG", "加载更多数据");
				}
			}
		};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.keben_listview);

		database = openDatabase();
		// openDatabase has already shown a toast and called finish on failure; returning here
		// skips all view setup.
		if (database == null) {
			return;
		}

		actvWord = (AutoCompleteTextView) findViewById(R.id.actvWord);

		actvWord.setHint("请输入要搜索的单元！");
		actvWord.addTextChangedListener(this);

		// 显示下面的布局
		LinearLayout kebenslistviewLinearLayout1 = (LinearLayout) findViewById(R.id.kebenlistviewLinearLayout1);
		kebenslistviewLinearLayout1.setVisibility(View.VISIBLE);

		lv = (ListView) findViewById(R.id.kebenListView);

		// The footer is added before setAdapter is called; it is shown while a page loads.
		moreView = getLayoutInflater().inflate(R.layout.listview_footer, null);

		listData = new ArrayList<HashMap<String, Object>>();

		lv.addFooterView(moreView);

		// Fills the first page before the adapter is built, starting at row 0 because
		// listItemAdapter is still null.
		getAllData();// 给listData赋值

		listItemAdapter = new SimpleAdapter(
				this,
				listData, // ArrayList<Map<String, Object>> 数据源
				R.layout.yw_keben_item, // ListItem的XML实现
				new String[] { "textview1", "textview2", "imageview" },
				new int[] { R.id.ywkebenitemTextView1,
						R.id.ywkebenitemTextView2, R.id.ywkebenitem_ImageView1 });

		lv.setAdapter(listItemAdapter);

		lv.setOnItemClickListener(listclick);

		lv.setOnScrollListener(this);

		// 问题反馈信息
		wenti = (ImageView) findViewById(R.id.keben_listview_ImageView_wenti);
		wenti.setVisibility(View.VISIBLE);
		wenti.setOnClickListener(new View.OnClickListener() {

			private PopupWindow popupWindow;

			public void onClick(View v) {

				// 1.得到contentView
				LayoutInflater layoutInflater = LayoutInflater.from(Mj_gzdiliListC.this);
				View contentView = layoutInflater.inflate(
						R.layout.shiyong_list_wenti, null);

				// 2.设置contentView

				popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);

				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				// A background drawable is set together with outside-touchable so that a touch
				// outside the popup dismisses it.
				popupWindow.setBackgroundDrawable(new BitmapDrawable());

				// 3.显示PopupWindow
				popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			}
		});

	}

	// 响应onListView点击事件
	AdapterView.OnItemClickListener listclick = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Clicks on the footer arrive with a position equal to the adapter count, since no
			// header is added, and are ignored here.
			if (position >= listItemAdapter.getCount()) {
				return;
			}

			Map<String, Object> map = (Map<String, Object>) listItemAdapter
					.getItem(position);

			// 用户点击单词的文本
			selectedTitle = (String) map.get("textview1");

			selectedText = (String) map.get("textview2");

			// Passes the row's two texts, a fixed book label and an empty extra on to nrxs.
			Intent in = new Intent();
			in.setClass(Mj_gzdiliListC.this, nrxs.class);

			Bundle bundle = new Bundle();
			bundle.putString("title", selectedTitle);
			bundle.putString("text", selectedText);
			bundle.putString("book", "地理");
			bundle.putString("buchong", "");
			in.putExtras(bundle);

			startActivity(in);

		}

	};

	/**
	 * Loading starts only when scrolling comes to rest with the last item visible; onScroll itself
	 * stays empty.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滑动滚动条到底部
		if (scrollState == SCROLL_STATE_IDLE
				&& ListViewBottomBoolean.isLastItemVisible(lv)) {
			moreView.setVisibility(View.VISIBLE);
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Appends up to 20 dict rows, starting at the current adapter size. Each row scans whole
	 * tables: a match in FloatBook, NotificationBook or LockBook sets remember_ing. The three
	 * RememberBook tables are checked afterwards and overwrite the icon with remember_successful,
	 * so a word found in both kinds of table shows as remembered.
	 */
	private void getAllData() {

		ZtlDatabaseHelper ztlbooknotification = new ZtlDatabaseHelper(this,
				"ZTL", 2);

		ztl = ztlbooknotification.getReadableDatabase();

		ZmDatabaseHelper xfcbookfloat = new ZmDatabaseHelper(this, "XFC", 2);

		zm = xfcbookfloat.getReadableDatabase();

		SpDatabaseHelper lockbooklock = new SpDatabaseHelper(this, "SP", 2);

		sp = lockbooklock.getReadableDatabase();

		Cursor cursor = database.rawQuery("select * from dict ", null);

		// 获取现有数据条数
		if (null == listItemAdapter) {
			count = 0;
		} else {
			count = listItemAdapter.getCount();// listData
		}

		int i = 20; // 需要加载的条数

		// Stops early when the cursor has no row at j, e.g. with 45 rows and count 40 it adds rows
		// 40 to 44 and breaks at 45.
		for (int j = count; j < count + i; j++) {

			if (cursor.moveToPosition(j)) {
				HashMap<String, Object> map = new HashMap<String, Object>();

				// Default icon, kept when none of the lookups below matches.
				map.put("imageview", R.drawable.triangle);

				// Any exception in a lookup, such as a missing table, is swallowed and leaves the
				// icon as set so far.
				try {

					Cursor bookCursor = zm
							.query("FloatBook", null, null, null, null, null,
									null);

					bookCursor.getColumnCount();

					while (bookCursor.moveToNext()) {

						if (bookCursor.getString(0).equals(
								cursor.getString(1))) {
							map.put("imageview", R.drawable.remember_ing);
							break;
						}

					}

					bookCursor.close();
				} catch (Exception e) {// 避免数据库为空异常

				}

				try {

					Cursor bookCursor = ztl
							.query("NotificationBook", null, null, null, null,
									null, null);

					bookCursor.getColumnCount();

					while (bookCursor.moveToNext()) {

						if (bookCursor.getString(0).equals(
								cursor.getString(1))) {
							map.put("imageview", R.drawable.remember_ing);
							break;
						}

					}

					bookCursor.close();
				} catch (Exception e) {// 避免数据库为空异常

				}

				try {

					Cursor bookCursor = sp.query(
							"LockBook", null, null, null, null, null, null);

					bookCursor.getColumnCount();

					while (bookCursor.moveToNext()) {

						if (bookCursor.getString(0).equals(
								cursor.getString(1))) {
							map.put("imageview", R.drawable.remember_ing);
							break;
						}

					}

					bookCursor.close();
				} catch (Exception e) {// 避免数据库为空异常

				}

				try {

					Cursor bookCursor = zm.query(
							"RememberBook", null, null, null, null, null, null);

					bookCursor.getColumnCount();

					while (bookCursor.moveToNext()) {

						if (bookCursor.getString(0).equals(
								cursor.getString(1))) {
							map.put("imageview", R.drawable.remember_successful);
							break;

						}

					}

					bookCursor.close();
				} catch (Exception e) {// 避免数据库为空异常

				}

				try {

					Cursor bookCursor = ztl
							.query("RememberBook", null, null, null, null,
									null, null);

					bookCursor.getColumnCount();

					while (bookCursor.moveToNext()) {

						if (bookCursor.getString(0).equals(
								cursor.getString(1))) {
							map.put("imageview", R.drawable.remember_successful);
							break;
						}

					}

					bookCursor.close();
				} catch (Exception e) {// 避免数据库为空异常

				}

				try {

					Cursor bookCursor = sp.query(
							"RememberBook", null, null, null, null, null, null);

					bookCursor.getColumnCount();

					while (bookCursor.moveToNext()) {

						if (bookCursor.getString(0).equals(
								cursor.getString(1))) {
							map.put("imageview", R.drawable.remember_successful);
							break;
						}

					}

					bookCursor.close();
				} catch (Exception e) {// 避免数据库为空异常

				}

				// Column 1 is the title and the key compared above; column 6 is the text shown
				// under it and passed on when the row is clicked.
				map.put("textview1", cursor.getString(1));
				map.put("textview2", cursor.getString(6));

				listData.add(map);
			} else {

				break;

			}

		}

		// All three word databases and their helpers are closed before returning, so each page
		// reopens them.
		ztl.close();

		zm.close();

		sp.close();

		cursor.close();

		ztlbooknotification.close();

		xfcbookfloat.close();

		lockbooklock.close();// 关闭数据库连接

	}

	/**
	 * Closes the dict database and every suggestion cursor collected by afterTextChanged.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if (database != null) {
			database.close();
		}
		for (Cursor cursor : searchCursors) {
			cursor.close();
		}
	}

	/* CursorAdapter继承BaseAdapter */
	public class DictionaryAdapter extends CursorAdapter {
		private LayoutInflater layoutInflater;

		/**
		 * Returns the _id column, which the search query aliases from sWord, so picking a
		 * suggestion puts the word itself into the box.
		 */
		@Override
		public CharSequence convertToString(Cursor cursor) {
			return cursor == null ? "" : cursor.getString(cursor
					.getColumnIndex("_id"));
		}

		/**
		 * Casts the whole row view to TextView, so word_list_item must have a TextView as its
		 * root.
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
			View view = layoutInflater
					.inflate(R.layout.word_list_item, null);
			setView(view, cursor);
			return view;
		}

		/**
		 * autoRequery is passed straight to CursorAdapter; the inflater comes from the given
		 * context.
		 */
		public DictionaryAdapter(Context context, Cursor cursor,
				boolean autoRequery) {
			super(context, cursor, autoRequery);

			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Each change runs a prefix LIKE query, e.g. typing ab matches sWord values starting with
		// ab; an empty box becomes % and matches every row.
		Cursor cursor = database.rawQuery(
				"select sWord as _id from dict where sWord like ?",
				new String[] { s.toString() + "%" });

		DictionaryAdapter adapter = new DictionaryAdapter(this, cursor, true);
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

	/** 打开数据库 */
	private SQLiteDatabase openDatabase() {
		// Copies the raw resource to external storage only when the file is missing, so an
		// existing copy is never replaced. Any failure, including missing storage permission,
		// shows a toast, finishes the activity and returns null.
		try {
			String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
			File dir = new File(DATABASE_PATH);
			// mkdir creates only the last folder level, so it depends on the storage root already
			// existing.
			if (!dir.exists())
				dir.mkdir();
			if (!(new File(databaseFilename)).exists()) {
				InputStream is = getResources().openRawResource(
            R.raw.gz_dili_bx3);
				FileOutputStream fos = new FileOutputStream(databaseFilename);
				byte[] buffer = new byte[8192];
				int count = 0;
				// read returns -1 at the end of the stream, which ends the copy; this local count
				// shadows the field.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}
			SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
					databaseFilename, null);
			return database;
		} catch (Exception e) {
			Toast.makeText(
					this,
					"没有更改储存的权限，请去:设置-应用管理-初中高中知识点-权限管理，为该应用授权",
					Toast.LENGTH_LONG).show();
			finish();
		}
		return null;
	}

	public void onPause() {
		super.onPause();
		// Reports the pause to the Umeng analytics agent.
		MobclickAgent.onPause(this);
	}

	// Activity即将开始的时候
	protected void onStart() {
		super.onStart();

		// Tries to open the file again when onCreate left database null.
		if (database == null) {

			database = openDatabase();

		}

	}

	/**
	 * Left empty; paging is driven by onScrollStateChanged instead.
	 */
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}

}
