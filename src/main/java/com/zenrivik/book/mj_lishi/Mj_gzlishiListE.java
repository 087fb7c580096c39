/*
 * Lists the rows of the "dict" table from a SQLite file in external storage, which is copied from
 * a raw resource when absent, twenty rows per page, each marked with an icon found by matching the
 * row against tables in three other local databases. When the list stops scrolling with its last
 * item visible, a message to the handler appends the next page and drops the footer once no rows
 * remain. Text typed in the search box becomes a prefix query on dict that feeds the box's
 * suggestions. Tapping a row opens nrxs with its title and text. The dict database is opened in
 * onCreate, or again in onStart if that failed, and is shared by all of these until onDestroy
 * closes it.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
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

public class Mj_gzlishiListE extends BaseActivity implements TextWatcher,
		OnScrollListener {
	private AutoCompleteTextView actvWord;
	private SQLiteDatabase database;
	// 文件存储路径
	private final String DATABASE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/qsdxb";
	// 数据库文件
	private final String DATABASE_FILENAME = "gz_lishi_xx4";
	private String selectedTitle;
	private String selectedText;
	private View moreView;
	/**
	 * Holds every cursor given to a suggestion adapter, one per text change; none is removed, and
	 * all are closed together in onDestroy.
	 */
	private List<Cursor> searchCursors = new ArrayList<>();
	private ListView lv;
	private Button btn;
	private View CustomView;
	// 起始位置,默认为0
	private int count;
	// 声明Context对象
	private Context context;
	// 查询数据
	public SQLiteDatabase ztl, zm, sp;
	private ImageView wenti;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keben_listview);

		// openDatabase has already shown a toast and called finish on failure, so returning here
		// skips wiring views that would query a null database.
		database = openDatabase();
		if (database == null) {
			return;
		}
		actvWord = (AutoCompleteTextView) findViewById(R.id.actvWord);
		// 设置提示信息
		actvWord.setHint("请输入要搜索的单元！");
		// 添加AutoCompleteTextView事件
		actvWord.addTextChangedListener(this);
		LinearLayout linearLayout1 = (LinearLayout) findViewById(R.id.kebenlistviewLinearLayout1);
		linearLayout1.setVisibility(View.VISIBLE);

		lv = (ListView) this.findViewById(R.id.kebenListView);
		// 加载listview底部内容
		LayoutInflater inflater = getLayoutInflater();
		moreView = inflater.inflate(R.layout.listview_footer, null);
		// listData must exist before getAllData appends to it; listItemAdapter is still null at
		// this point, so the first call starts at row 0.
		listData = new ArrayList<HashMap<String, Object>>();
		lv.addFooterView(moreView);
		// 加载数据
		getAllData();

		// The "imageview" value in each map is a drawable resource id, which SimpleAdapter binds
		// as the image of the third view.
		listItemAdapter = new SimpleAdapter(this, listData,
				R.layout.yw_keben_item, new String[] { "textview1",
						"textview2", "imageview" }, new int[] {
						R.id.ywkebenitemTextView1, R.id.ywkebenitemTextView2,
						R.id.ywkebenitem_ImageView1 });

		lv.setAdapter(listItemAdapter);

		// 设置监听器
		lv.setOnItemClickListener(listclick);
		// 添加滚屏监听器
		lv.setOnScrollListener(this);
		
		wenti = (ImageView) findViewById(R.id.keben_listview_ImageView_wenti);
		wenti.setVisibility(View.VISIBLE);
		// A new PopupWindow is built on every tap, and the field keeps only the most recent one.
		wenti.setOnClickListener(new OnClickListener() {
			
			private PopupWindow popupWindow;

			@Override
			public void onClick(View v) {
				View popupView = LayoutInflater.from(Mj_gzlishiListE.this).inflate(
						R.layout.shiyong_list_wenti, null);
				popupWindow = new PopupWindow(popupView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				// 点击其他的地方要消失
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				// 显示
				popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			}
		});
		
		
	}

	ArrayList<HashMap<String, Object>> listData;
	// 列表适配器
	SimpleAdapter listItemAdapter;

	/**
	 * The handler is created with the activity on the main thread, so each page is loaded there
	 * synchronously before the list is refreshed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				try {
					Thread.sleep(0);
					getAllData();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// 更新列表
				listItemAdapter.notifyDataSetChanged();
				// 去除进度条
				moreView.setVisibility(View.GONE);

				// 如果记录已加载完则去除footerView
				Cursor nexCursor = database
						.rawQuery("select * from dict ", null);
				if (!nexCursor.moveToPosition(listItemAdapter.getCount())) {
					lv.removeFooterView(moreView);
				}
				nexCursor.close();

				Log.i("TAG", "加载更多数据");
			}
		}
	};

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 最后一个条目可见时加载更多
		if (scrollState == SCROLL_STATE_IDLE && ListViewBottomBoolean.isLastItemVisible(lv)) {
			moreView.setVisibility(View.VISIBLE);
			listItemAdapter.notifyDataSetChanged();
			mHandler.sendEmptyMessage(0);
		}
	}

	private AdapterView.OnItemClickListener listclick = new AdapterView.OnItemClickListener() {
		@SuppressWarnings("unchecked")
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// ListView positions include the footer, which sits at index getCount(), so taps on it
			// are ignored.
			if (position >= listItemAdapter.getCount()) {
				return;
			}
			// The item is the HashMap stored in listData; the unchecked cast is only read through
			// the two text keys, whose values are Strings.
			Map<String, String> map1 = (Map<String, String>) listItemAdapter
					.getItem(position);

			selectedTitle = map1.get("textview1");
			selectedText = map1.get("textview2");
			Intent intent = new Intent();
			intent.setClass(Mj_gzlishiListE.this, nrxs.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", selectedTitle);
			bundle.putString("text", selectedText);
			bundle.putString("book", "历史");
			bundle.putString("buchong", "");
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};

	// 加载20条数据
	@SuppressWarnings({ "resource" })
	private void getAllData() {
		// Each page load opens the three helper databases and closes them again at the end of the
		// method.
		ZtlDatabaseHelper noteInfoDb1 = new ZtlDatabaseHelper(this,
				"ZTL", 2);
		ztl = noteInfoDb1.getReadableDatabase();
		ZmDatabaseHelper noteInfoDb2 = new ZmDatabaseHelper(this, "XFC", 2);
		zm = noteInfoDb2.getReadableDatabase();
		SpDatabaseHelper noteInfoDb3 = new SpDatabaseHelper(this, "SP", 2);
		sp = noteInfoDb3.getReadableDatabase();
		// 游标查询
		Cursor cursor1 = database.rawQuery("select * from dict ", null);
		// count is the starting row: after two pages it is 40, so rows 40 to 59 are tried,
		// stopping at the first position past the last row.
		if (listItemAdapter == null) {
			count = 0;
		} else {
			count = listItemAdapter.getCount();
		}
		for (int i = count; i < count + 20; i++) {
			// 游标指向的对象为空
			if (!cursor1.moveToPosition(i)) {
				break;
			} else {
				HashMap<String, Object> map = new HashMap<String, Object>();
				// This default icon is replaced by later checks; the RememberBook checks run last,
				// so a unit found in any of them shows remember_successful even if an "ing" table
				// also lists it.
				map.put("imageview", R.drawable.triangle);
				
				try {
					// Each table is scanned in full for every dict row, comparing only column 0 of
					// the stored row with column 1 of the dict row, because the inner loop runs
					// just once.
					Cursor cursor = zm.query("FloatBook", null, null, null,
							null, null, null); 
					int column = cursor.getColumnCount();
					while (cursor.moveToNext()) {
						for (int k = 0; k < 1; k++) {
							String storedWord = cursor.getString(k);
							String[] storedWords = new String[column];
							storedWords[k] = storedWord; // key
							// A null stored value throws here; the empty catch ends the scan of
							// that table and the row keeps whichever icon it already had.
							if (storedWords[k].equals(cursor1.getString(1))) {
								map.put("imageview",
										R.drawable.remember_ing);
							}
						}
					}
					cursor.close();
				} catch (Exception e) {
				}
				try {
					Cursor cursor = ztl.query("NotificationBook", null, null,
							null, null, null, null);
					int column = cursor.getColumnCount();
					while (cursor.moveToNext()) {
						for (int k = 0; k < 1; k++) {
							String storedWord = cursor.getString(k);
							String[] storedWords = new String[column];
							storedWords[k] = storedWord; // key
							if (storedWords[k].equals(cursor1.getString(1))) {
								map.put("imageview",
										R.drawable.remember_ing);
							}
						}
					}
					cursor.close();
				} catch (Exception e) {
				}
				try {
					// 手机锁屏正在背的单元
					Cursor cursor = sp.query("LockBook", null, null, null,
							null, null, null);
					int column = cursor.getColumnCount();
					while (cursor.moveToNext()) {
						for (int k = 0; k < 1; k++) {
							String storedWord = cursor.getString(k);
							String[] storedWords = new String[column];
							storedWords[k] = storedWord; // key
							if (storedWords[k].equals(cursor1.getString(1))) {
								map.put("imageview",
										R.drawable.remember_ing);
							}
						}
					}
					cursor.close();
				} catch (Exception e) {
				}

				try {
					// 悬浮窗背过的单元
					Cursor cursor = zm.query("RememberBook", null, null,
							null, null, null, null);
					int column = cursor.getColumnCount();
					while (cursor.moveToNext()) {
						for (int k = 0; k < 1; k++) {
							String storedWord = cursor.getString(k);
							String[] storedWords = new String[column];
							storedWords[k] = storedWord; // key
							if (storedWords[k].equals(cursor1.getString(1))) {
								map.put("imageview",
										R.drawable.remember_successful);
							}
						}
					}
					cursor.close();
				} catch (Exception e) {
				}
				try {
					// 通知栏背过的单元
					Cursor cursor = ztl.query("RememberBook", null, null,
							null, null, null, null);
					int column = cursor.getColumnCount();
					while (cursor.moveToNext()) {
						for (int k = 0; k < 1; k++) {
							String storedWord = cursor.getString(k);
							String[] storedWords = new String[column];
							storedWords[k] = storedWord; // key
							if (storedWords[k].equals(cursor1.getString(1))) {
								map.put("imageview",
										R.drawable.remember_successful);
							}
						}
					}
					cursor.close();
				} catch (Exception e) {
				}
				try {
					// 手机锁屏背的单元
					Cursor cursor = sp.query("RememberBook", null, null,
							null, null, null, null);
					int column = cursor.getColumnCount();
					while (cursor.moveToNext()) {
						for (int k = 0; k < 1; k++) {
							String storedWord = cursor.getString(k);
							String[] storedWords = new String[column];
							storedWords[k] = storedWord; // key
							if (storedWords[k].equals(cursor1.getString(1))) {
								map.put("imageview",
										R.drawable.remember_successful);
							}
						}
					}
					cursor.close();
				} catch (Exception e) {
				}

				// Column 1 is the title that is shown and matched against the other tables; column
				// 6 is the text later passed to nrxs.
				map.put("textview1", cursor1.getString(1));
				map.put("textview2", cursor1.getString(6));
				listData.add(map);
			}
		}
		ztl.close();
		zm.close();
		sp.close();
		cursor1.close();
		noteInfoDb1.close();
		noteInfoDb2.close();
		noteInfoDb3.close();
	}

	/**
	 * Left empty because page loading is driven by onScrollStateChanged alone.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibletItemCount, int totalItemCount) {
	}

	public void afterTextChanged(Editable arg0) {
		// sWord is aliased as _id because CursorAdapter requires a column of that name, and
		// DictionaryAdapter reads it back by that name.
		Cursor cursor = database.rawQuery(
				"select sWord as _id from dict where sWord like ?",
				new String[] { arg0.toString() + "%" });
		DictionaryAdapter da = new DictionaryAdapter(this, cursor, true);
		actvWord.setAdapter(da);
		// The box filters with the adapter it had before this change, on its own thread, so
		// the cursors it may still read are closed in onDestroy.
		searchCursors.add(cursor);
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * The raw resource is copied only when the file is missing, so an existing file is kept as it
	 * is; any exception shows a permission toast, finishes the activity and returns null.
	 */
	private SQLiteDatabase openDatabase() {
		try {
			String databaseFilename = DATABASE_PATH + "/"
					+ DATABASE_FILENAME;
			File dir = new File(DATABASE_PATH);
			if (!dir.exists()) {
				// mkdir creates only the last directory, and its result is not checked; a failed
				// copy or open then falls into the catch below.
				dir.mkdir();
			}
			if (!(new File(databaseFilename)).exists()) {
				SqlBuild.copyRaw(this, R.raw.gz_lishi_xx4, new File(databaseFilename));
			}
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(
					databaseFilename, null);
			return db;
		} catch (Exception e) {
			Toast toast = Toast.makeText(this,
					"没有更改储存的权限，请去:设置-应用管理-初中高中知识点-权限管理，为该应用授权", Toast.LENGTH_LONG);
			toast.show();
			finish();// 直接结束本页，回到上一页
		}

		return null;
	}

	// 内部类
	public class DictionaryAdapter extends CursorAdapter {
		// 创建一个布局查看器
		private LayoutInflater layoutInflater;

		@Override
		public CharSequence convertToString(Cursor cursor) {
			return cursor == null ? "" : cursor.getString(cursor
					.getColumnIndex("_id"));
		}

		private void setView(View view, Cursor cursor) {
			TextView tv = (TextView) view;
			tv.setText(cursor.getString(cursor.getColumnIndex("_id")));
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			setView(view, cursor);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// newView binds the new row at once, and bindView binds again when a row view is
			// reused.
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

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Reports the pause to the Umeng analytics agent.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// database stays null when opening failed in both onCreate and onStart.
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
		// After a failed open in onCreate, this tries once more; a second failure shows the toast
		// again and calls finish again.
		if (database == null) {
			database = openDatabase();
		}
	}
}
