/*
 * Shows the rows of a bundled SQLite table "dict" as a list that grows 20 rows at a time, and
 * opens the nrxs screen for a tapped row. openDatabase copies the raw resource to external storage
 * the first time and opens it. getAllData appends the next page to listData and marks each row
 * with an icon based on whether its column-1 value appears in tables of three helper databases.
 * Scrolling to the last row posts a message to mHandler, which loads another page and removes the
 * footer once the table has no rows left. Typing in the search box runs a prefix query and
 * installs a new suggestion adapter; database and all search cursors are closed in onDestroy.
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
 * Acts as the search box's TextWatcher and the list's scroll listener; both callbacks query
 * database, so they depend on onCreate having opened it.
 */
public class GzzzBx1 extends BaseActivity implements
		TextWatcher, AbsListView.OnScrollListener {
	private AutoCompleteTextView actvWord;// 单词输入框
	private SQLiteDatabase database;// 声明SQLiteDatabase变量
	private Context context;
	@SuppressWarnings("unused")
	private View CustomView;
	public SQLiteDatabase sp;
	public SQLiteDatabase ztl;
	public SQLiteDatabase zm;
	private View moreView;
	/**
	 * Number of rows already shown when getAllData starts; the page it adds covers dict positions
	 * count to count+19.
	 */
	private int count;
	SimpleAdapter listItemAdapter;
	/**
	 * Backing list shared with listItemAdapter; getAllData only appends to it, and callers then
	 * call notifyDataSetChanged to refresh the view.
	 */
	ArrayList<HashMap<String, Object>> listData;
	private ListView lv;
	private String selectedTitle;
	private String selectedText;
	private ImageView wenti;
	private Button btn;
	private AdapterView.OnItemClickListener listclick;
	// The search box may still filter with an earlier adapter, so its cursors are closed in onDestroy.
	private List<Cursor> searchCursors = new ArrayList<>();
	/**
	 * openDatabase creates this directory with mkdir if it is absent, so only its last path level
	 * is created.
	 */
	private final String DATABASE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/qsdxb";
	private final String DATABASE_FILENAME = "gz_zhengzhi_bx1";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keben_listview);
		// On failure openDatabase shows a toast, finishes the activity and returns null, and the
		// screen is not built; onStart tries again while database is null.
		database = openDatabase();
		if (database == null) {
			return;
		}
		actvWord = (AutoCompleteTextView) findViewById(R.id.actvWord);
		actvWord.setHint("请输入要搜索的单元！");
		actvWord.addTextChangedListener(this);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.kebenlistviewLinearLayout1);
		linearLayout.setVisibility(View.VISIBLE);
		lv = (ListView) findViewById(R.id.kebenListView);
		LayoutInflater inflater = getLayoutInflater();
		// Inflated once and reused; mHandler hides it after each page and detaches it when dict
		// has no row beyond those already listed.
		moreView = inflater.inflate(R.layout.listview_footer, null);
		listData = new ArrayList<HashMap<String, Object>>();
		lv.addFooterView(moreView);
		// listItemAdapter is still null here, so getAllData takes count as 0 and loads rows 0 to
		// 19.
		getAllData();
		listItemAdapter = new SimpleAdapter(this,
				listData,// 数据源
				R.layout.yw_keben_item,// ListItem的XML实现
				// 动态数组与ImageItem对应的子项
				new String[] { "textview1", "textview2", "imageview" },
				// ImageItem的XML文件里面的一个ImageView,两个TextView ID
				new int[] { R.id.ywkebenitemTextView1,
						R.id.ywkebenitemTextView2, R.id.ywkebenitem_ImageView1 });
		// 添加并且显示
		lv.setAdapter(listItemAdapter);
		lv.setOnScrollListener(this);
		// position counts only rows of listData because the footer sits after them, so
		// getItem(position) maps to the row the user tapped; a tap on the footer opens nothing.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View view, int position,
					long id) {
				if (position >= listItemAdapter.getCount()) {
					return;
				}
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) listItemAdapter
						.getItem(position);
				// textview1 holds column 1 and textview2 holds column 6 of the dict row, and they
				// are passed on as the "title" and "text" extras.
				selectedTitle = (String) map.get("textview1");
				selectedText = (String) map.get("textview2");
				Intent intent = new Intent();
				intent.setClass(GzzzBx1.this,
						nrxs.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", selectedTitle);
				bundle.putString("text", selectedText);
				bundle.putString("book", "政治");
				bundle.putString("buchong", "");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		wenti = (ImageView) findViewById(R.id.keben_listview_ImageView_wenti);
		wenti.setVisibility(View.VISIBLE);
		wenti.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				LayoutInflater mInflater = LayoutInflater.from(GzzzBx1.this);
				View content = mInflater.inflate(R.layout.shiyong_list_wenti,
						null);
				final PopupWindow popupWindow = new PopupWindow(
						content, ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT); // 这里的width和height参数表示PopupWindow的宽和高
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				// On older platform versions a PopupWindow without a background does not close on
				// outside touches, so an empty BitmapDrawable is set together with
				// setOutsideTouchable.
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0); // 第二个参数是指PopupWindow的位置，这里显示在屏幕中央

			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// This fires on every scroll state change while the last row is visible; mHandler appends
		// the next page.
		if (ListViewBottomBoolean.isLastItemVisible(lv)) {
			// 设置底部视图显示
			moreView.setVisibility(View.VISIBLE);
			// 更新ListView
			listItemAdapter.notifyDataSetChanged();
			// The message is handled later on the main thread, after this scroll callback returns,
			// so the page is appended outside the scroll event.
			mHandler.sendEmptyMessage(0);
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				try {
					// The try block exists only because sleep declares InterruptedException;
					// sleep(0) does not pause the load.
					Thread.sleep(0);
					getAllData();

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				listItemAdapter.notifyDataSetChanged();
				moreView.setVisibility(View.GONE);
				// 没有更多数据时移除底部视图
				Cursor cursor = database.rawQuery("select * from dict ", null);
				// Checks whether dict has a row at the index just past the shown rows. With 45
				// rows, after the page ending at 45 rows moveToPosition(45) fails and the footer
				// is removed; with 40 rows it is removed as soon as 40 are shown.
				if (!cursor.moveToPosition(listItemAdapter.getCount())) {
					lv.removeFooterView(moreView);
				}
				cursor.close();
				Log.i("TAG", "加载更多数据");
			}
		};
	};

	// 普通读取数据库方式，每次最多追加20条
	private void getAllData() {
		// 通知栏数据库
		// 构造帮助类对象
		ZtlDatabaseHelper dbOpenHelper = new ZtlDatabaseHelper(this, "ZTL", 2);
		// 获取数据库对象
		ztl = dbOpenHelper.getReadableDatabase();
		// 悬浮窗数据库
		// 构造帮助类对象
		ZmDatabaseHelper dbOpenHelper1 = new ZmDatabaseHelper(this, "XFC", 2);
		// 获取数据库对象
		zm = dbOpenHelper1.getReadableDatabase();
		// 锁屏数据库
		// 构造帮助类对象
		SpDatabaseHelper dbOpenHelper3 = new SpDatabaseHelper(this, "SP", 2);
		// 获取数据库对象
		sp = dbOpenHelper3.getReadableDatabase();
		// The whole table is queried on each call, but only the positions from count up to
		// count+19 are read.
		Cursor cursor = database.rawQuery("select * from dict ", null);
		// 把数据库的列映射到ListView
		if (listItemAdapter == null) {
			count = 0;
		} else {
			count = listItemAdapter.getCount();
		}

		int position = count;
		// The loop stops after 20 rows or when moveToPosition fails. For example, with 45 rows and
		// count 40, rows 40 to 44 are added and position 45 ends the loop.
		while (1 == 1) {
			if (position < 20 + count) {
				if (cursor.moveToPosition(position)) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					// The triangle is the default icon. The six lookups below run in order and
					// each can overwrite it, so a match in any RememberBook table beats a match in
					// FloatBook, NotificationBook or LockBook.
					map.put("imageview", R.drawable.triangle);
					try {
						Cursor bookCursor;
						bookCursor = zm.query(
								"FloatBook",// 表名
								null,// 要查询的列名，null为所有列
								null,// 查询的条件，null:无条件查询
								null,// 查询条件中占位符表示的实际内容的数组
								null,// 分组条件，不分组
								null,// 分组后的筛选条件，无
								null);// 排序设置，不排序
						bookCursor.getColumnCount();
						while (bookCursor.moveToNext()) {

							// Column 0 of each helper row is compared with column 1 of the current
							// dict row, so each dict row costs a full scan of this table.
							if (bookCursor.getString(0).equals(
									cursor.getString(1))) {

								map.put("imageview",
										R.drawable.remember_ing);
								break;
							}
						}
						bookCursor.close();// 释放资源
					} catch (Exception e) {
					}
					try {
						Cursor bookCursor;
						bookCursor = ztl.query(
								"NotificationBook",// 表名
								null,// 要查询的列名，null为所有列
								null,// 查询的条件，null:无条件查询
								null,// 查询条件中占位符表示的实际内容的数组
								null,// 分组条件，不分组
								null,// 分组后的筛选条件，无
								null);// 排序设置，不排序
						bookCursor.getColumnCount();
						while (bookCursor.moveToNext()) {

							if (bookCursor.getString(0).equals(
									cursor.getString(1))) {

								map.put("imageview",
										R.drawable.remember_ing);
								break;
							}
						}
						bookCursor.close();// 释放资源
					} catch (Exception e) {
					}
					try {
						Cursor bookCursor;
						bookCursor = sp.query(
								"LockBook",// 表名
								null,// 要查询的列名，null为所有列
								null,// 查询的条件，null:无条件查询
								null,// 查询条件中占位符表示的实际内容的数组
								null,// 分组条件，不分组
								null,// 分组后的筛选条件，无
								null);// 排序设置，不排序
						bookCursor.getColumnCount();
						while (bookCursor.moveToNext()) {

							if (bookCursor.getString(0).equals(
									cursor.getString(1))) {

								map.put("imageview",
										R.drawable.remember_ing);
								break;
							}
						}
						bookCursor.close();// 释放资源
					} catch (Exception e) {
					}

					try {
						Cursor bookCursor;
						bookCursor = zm.query(
								"RememberBook",// 表名
								null,// 要查询的列名，null为所有列
								null,// 查询的条件，null:无条件查询
								null,// 查询条件中占位符表示的实际内容的数组
								null,// 分组条件，不分组
								null,// 分组后的筛选条件，无
								null);// 排序设置，不排序
						bookCursor.getColumnCount();
						while (bookCursor.moveToNext()) {

							if (bookCursor
									.getString(0)
									.equals(cursor.getString(1))) {
								// remember_successful overwrites any remember_ing set by the three
								// earlier lookups.
								map.put("imageview",
										R.drawable.remember_successful);
								break;
							}

						}
						bookCursor.close();// 释放资源
					} catch (Exception e) {
					}
					try {
						Cursor bookCursor;
						bookCursor = ztl.query(
								"RememberBook",// 表名
								null,// 要查询的列名，null为所有列
								null,// 查询的条件，null:无条件查询
								null,// 查询条件中占位符表示的实际内容的数组
								null,// 分组条件，不分组
								null,// 分组后的筛选条件，无
								null);// 排序设置，不排序
						bookCursor.getColumnCount();
						while (bookCursor.moveToNext()) {

							if (bookCursor
									.getString(0)
									.equals(cursor.getString(1))) {
								map.put("imageview",
										R.drawable.remember_successful);
								break;
							}

						}
						bookCursor.close();// 释放资源
					} catch (Exception e) {
					}
					try {
						Cursor bookCursor;
						bookCursor = sp.query(
								"RememberBook",// 表名
								null,// 要查询的列名，null为所有列
								null,// 查询的条件，null:无条件查询
								null,// 查询条件中占位符表示的实际内容的数组
								null,// 分组条件，不分组
								null,// 分组后的筛选条件，无
								null);// 排序设置，不排序
						bookCursor.getColumnCount();
						while (bookCursor.moveToNext()) {

							if (bookCursor
									.getString(0)
									.equals(cursor.getString(1))) {
								map.put("imageview",
										R.drawable.remember_successful);
								break;
							}

						}
						bookCursor.close();// 释放资源
					} catch (Exception e) {
					}

					map.put("textview1", cursor.getString(1));// 单词
					map.put("textview2", cursor.getString(6));// 释义
					listData.add(map);
					position++;
				} else {
					break;
				}
			} else {
				break;
			}
		}
		// The helper databases are closed after every page, and the next call to getAllData opens
		// them again.
		ztl.close();
		zm.close();
		sp.close();
		cursor.close();
		dbOpenHelper.close();// 关闭数据连接，释放资源
		dbOpenHelper1.close();
		dbOpenHelper3.close();
	}

	/**
	 * 在字符改变之前的状态*
	 */
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * 在字符改变中
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * 输入文字变化后
	 */
	public void afterTextChanged(Editable s) {
		// Prefix search: typing "ab" binds "ab%". sWord is aliased to _id because CursorAdapter
		// needs a column named _id, which DictionaryAdapter also reads back.
		Cursor cursor = database.rawQuery(
				"select sWord as _id from dict where sWord like ?",
				new String[] { s.toString() + "%" });

		DictionaryAdapter adapter = new DictionaryAdapter(this, cursor, true);
		// Each change to the text adds one more cursor to this list, and all of them are kept open
		// until onDestroy.
		searchCursors.add(cursor);
		actvWord.setAdapter(adapter);

	}

	/**
	 * Suggestion adapter for actvWord. Each row shows the _id column, and convertToString supplies
	 * the text placed in the box when a suggestion is picked.
	 */
	public class DictionaryAdapter extends CursorAdapter {
		private LayoutInflater layoutInflater;

		public DictionaryAdapter(Context context, Cursor cursor,
				boolean autoRequery) {

			super(context, cursor, autoRequery);
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public CharSequence convertToString(Cursor cursor) {
			// A null cursor yields an empty string instead of a column read.
			return cursor == null ? "" : cursor.getString(cursor
					.getColumnIndex("_id"));
		}

		/** 为列表项View设置相应的值 * */
		private void setView(View view, Cursor cursor) {
			// The cast requires the root view of word_list_item to be a TextView.
			TextView textView = (TextView) view;
			textView.setText(cursor.getString(cursor.getColumnIndex("_id")));
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			setView(view, cursor);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			View view = layoutInflater.inflate(
					R.layout.word_list_item, null);
			setView(view, cursor);

			return view;
		}
	}

	/** 打开外部存储器上的数据库 * */
	private SQLiteDatabase openDatabase() {
		try {
			String databaseFilename = DATABASE_PATH + "/"
					+ DATABASE_FILENAME;
			File dirFile = new File(DATABASE_PATH);
			if (!dirFile.exists()) {
				dirFile.mkdir();
			}
			// The raw resource is copied only when no file exists at this path, so an existing
			// file is opened as it is.
			if (!(new File(databaseFilename)).exists()) {
				SqlBuild.copyRaw(this, R.raw.gz_zhengzhi_bx1, new File(databaseFilename));
			}
			return SQLiteDatabase
					.openOrCreateDatabase(databaseFilename, null);
		} catch (Exception e) {
			// Reached on any exception from creating the directory, copying the file or opening
			// the database; the toast text points the user to the storage permission settings.
			Toast.makeText(this, "没有更改储存的权限，请去:设置-应用管理-初中高中知识点-权限管理，为该应用授权",
					Toast.LENGTH_LONG).show();
			finish();
			return null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (database != null) {
			database.close();
		}
		// Closes every cursor created by afterTextChanged, including the one behind the adapter
		// still set on actvWord.
		for (Cursor old : searchCursors) {
			old.close();
		}

	}

	/**
	 * Left empty because paging is driven by onScrollStateChanged.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}
	@Override
	public void onPause() {
		super.onPause();
		// Reports the pause to the Umeng analytics agent.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Tries to open the database again when onCreate's attempt returned null; the list and
		// search views are not set up here.
		if (database == null) {
			database = openDatabase();
		}
	}

}
