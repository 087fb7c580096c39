/*
 * Shows a paged list of history units read from a SQLite file kept on external storage, and opens
 * the nrxs activity with the title and text of a tapped row. onCreate opens the file, copying it
 * from a raw resource on first run, loads the first 20 rows through getAllData and binds them
 * through a SimpleAdapter over listData. When scrolling stops at the bottom, a message is posted
 * to mHandler, which calls getAllData again to append the next 20. getAllData also picks each
 * row's icon by looking its title up in tables of three other databases. Typing in the search box
 * builds a prefix-match cursor for its suggestions, and the main database is closed on pause and
 * reopened on start or resume.
 */
package com.zenrivik.book.mj_lishi;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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

public class Mj_gzlishiListC extends BaseActivity implements TextWatcher,
		AbsListView.OnScrollListener {

	private AutoCompleteTextView actvWord;
	private SQLiteDatabase database;
	private ListView lv;
	/**
	 * Rows shared with listItemAdapter; each map holds textview1 (title), textview2 (text) and
	 * imageview (drawable id), and getAllData appends to it in place so notifyDataSetChanged shows
	 * the new rows.
	 */
	ArrayList<HashMap<String, Object>> listData;
	SimpleAdapter listItemAdapter;
	private View moreView;
	private List<Cursor> searchCursors = new ArrayList<>();
	/**
	 * Index of the first dict row of the page being read; set from the adapter's row count at the
	 * start of each getAllData.
	 */
	private int count;
	private Button btn;
	private Context context;
	private View CustomView;
	private String selectedWord;
	private String selectedMeaning;
	// 三个数据库的引用。
	public SQLiteDatabase ztl;
	/**
	 * Opened at the start of each getAllData and closed at its end, so these references are not
	 * usable outside that call.
	 */
	public SQLiteDatabase zm;
	public SQLiteDatabase sp;
	/**
	 * Folder for the copied database; openDatabase creates it with mkdir, which makes only the
	 * last level.
	 */
	private final String DATABASE_PATH = android.os.Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/qsdxb";
	private final String DATABASE_FILENAME = "gz_lishi_bx3";
	private ImageView wenti;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keben_listview);
		database = openDatabase();
		// openDatabase has already shown a toast and called finish when it returns null, so no
		// views are set up.
		if (database == null) {
			return;
		}
		actvWord = (AutoCompleteTextView) this.findViewById(R.id.actvWord);
		actvWord.setHint("请输入要搜索的单元！");
		actvWord.addTextChangedListener(this);
		LinearLayout relativeLayout = (LinearLayout) findViewById(R.id.kebenlistviewLinearLayout1);
		relativeLayout.setVisibility(View.VISIBLE);

		lv = (ListView) findViewById(R.id.kebenListView);
		// Added before setAdapter; it shows while the next page loads and is removed once every
		// row has been loaded.
		moreView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		listData = new ArrayList<HashMap<String, Object>>();
		lv.addFooterView(moreView);
		// Runs while listItemAdapter is still null, so getAllData starts at row 0 and fills rows 0
		// to 19 before the adapter is built over the same list.
		getAllData();
		listItemAdapter = new SimpleAdapter(this, listData,
				R.layout.yw_keben_item, // listItem的xml布局实现
				new String[] { "textview1", "textview2", "imageview" },
				new int[] { R.id.ywkebenitemTextView1,
						R.id.ywkebenitemTextView2, R.id.ywkebenitem_ImageView1 });
		lv.setAdapter(listItemAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView arg0, View arg1,
					final int position, long id) {
				// With no header, the footer sits at position listItemAdapter.getCount(), so a tap
				// on it is ignored.
				if (position >= listItemAdapter.getCount()) {
					return;
				}
				Object obj = listItemAdapter.getItem(position);
				Map<String, Object> map = (Map<String, Object>) obj;
				selectedWord = (String) map.get("textview1");
				selectedMeaning = (String) map.get("textview2");
				Intent intent = new Intent();
				intent.setClass(Mj_gzlishiListC.this, nrxs.class);
				Bundle bundle = new Bundle();
				// 保存单位
				bundle.putString("title", selectedWord);
				bundle.putString("book", "历史");
				// 保存内容
				bundle.putString("text", selectedMeaning);
				// 保存补充项
				bundle.putString("buchong", "");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		lv.setOnScrollListener(this);
		wenti = (ImageView) findViewById(R.id.keben_listview_ImageView_wenti);
		wenti.setVisibility(View.VISIBLE);
		wenti.setOnClickListener(new View.OnClickListener() {

			private PopupWindow popupWindow;

			@Override
			public void onClick(View v) {

				View content = LayoutInflater.from(Mj_gzlishiListC.this)
						.inflate(R.layout.shiyong_list_wenti, null);
				popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// 让popupWindow获得焦点。
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				// A background is set so that, with outside touch enabled, a tap outside or the
				// back key dismisses the popup; a new popup is built on each click.
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

			}
		});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Loads the next page when onScrollStateChanged reports the bottom, so every scroll stop at
	 * the bottom appends one page.
	 */
	private Handler mHandler = new Handler() {
		// Runs on the main thread after onScrollStateChanged returns, so the list is changed on
		// the UI thread.
		public void handleMessage(Message msg) {

			if (msg.what == 0) {

				try {

					Thread.sleep(0);
					getAllData();

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				listItemAdapter.notifyDataSetChanged();
				moreView.setVisibility(View.GONE);
				// The full query only tests whether a row exists at an index equal to the loaded
				// count; with 45 rows in dict and 45 loaded, moveToPosition(45) fails and the
				// footer is removed.
				Cursor cursor = database.rawQuery(
						"select * from dict ", null);
				if (!cursor.moveToPosition(listItemAdapter.getCount())) {
					lv.removeFooterView(moreView);
				}
				cursor.close();
				Log.i("TAG", "加载更多数据");

			}
		}
	};

	private void getAllData() {

		// Each call opens three helper databases for the icon lookups and closes them, with their
		// helpers, at the end.
		ZtlDatabaseHelper notificationDatabaseHelper = new ZtlDatabaseHelper(
				this, "ZTL", 2);

		ztl = notificationDatabaseHelper
				.getReadableDatabase();

		ZmDatabaseHelper floatDatabaseHelper = new ZmDatabaseHelper(this, "XFC",
				2);

		zm = floatDatabaseHelper.getReadableDatabase();

		SpDatabaseHelper lockDatabaseHelper = new SpDatabaseHelper(this, "SP",
				2);

		sp = lockDatabaseHelper.getReadableDatabase();

		Cursor cursor = database.rawQuery("select * from dict ", null);

		// Null only during the first call from onCreate; later the adapter's count equals
		// listData's size, so the next page starts right after the last loaded row.
		if (listItemAdapter == null) {
			count = 0;
		} else {
			count = listItemAdapter.getCount();
		}
		// Reads at most 20 rows; with 40 loaded and 45 in dict, i runs 40 to 44, then
		// moveToPosition(45) fails and the loop breaks after adding 5.
		for (int i = count; i < count + 20; i++) {
			if (cursor.moveToPosition(i)) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				// Default icon, which the lookups below may replace; column 1 of dict, the title,
				// is compared with column 0 of each table's rows.
				map.put("imageview", R.drawable.triangle);
				// 查找浮窗数据库
				try {
					// Each lookup scans its whole table; an exception, such as a missing table, is
					// swallowed and the icon stays as set so far.
					Cursor cursor1 = zm.query("FloatBook", null,
							null, null, null, null, null);
					cursor1.getColumnCount();
					while (cursor1.moveToNext()) {

						if (cursor1.getString(0).equals(cursor.getString(1))) {
							map.put("imageview", R.drawable.remember_ing);
							break;
						}
					}

					cursor1.close();

				} catch (Exception e) {
				}
				// 查找通知栏数据库。
				try {
					Cursor cursor1 = ztl.query(
							"NotificationBook", null, null, null, null, null,
							null);
					cursor1.getColumnCount();
					while (cursor1.moveToNext()) {

						if (cursor1.getString(0).equals(cursor.getString(1))) {
							map.put("imageview", R.drawable.remember_ing);
							break;
						}
					}

					cursor1.close();

				} catch (Exception e) {
				}

				try {
					Cursor cursor1 = sp.query("LockBook", null,
							null, null, null, null, null);
					cursor1.getColumnCount();
					while (cursor1.moveToNext()) {

						if (cursor1.getString(0).equals(cursor.getString(1))) {
							map.put("imageview", R.drawable.remember_ing);
							break;
						}
					}

					cursor1.close();

				} catch (Exception e) {
				}

				try {
					// The RememberBook checks run after the three checks above, so a title found
					// in any RememberBook shows remember_successful even if it was also found
					// earlier.
					Cursor cursor1 = zm.query("RememberBook", null,
							null, null, null, null, null);
					cursor1.getColumnCount();
					while (cursor1.moveToNext()) {

						if (cursor1.getString(0).equals(cursor.getString(1))) {
							map.put("imageview", R.drawable.remember_successful);
							break;
						}
					}

					cursor1.close();

				} catch (Exception e) {
				}

				try {
					Cursor cursor1 = ztl.query(
							"RememberBook", null, null, null, null, null, null);
					cursor1.getColumnCount();
					while (cursor1.moveToNext()) {

						if (cursor1.getString(0).equals(cursor.getString(1))) {
							map.put("imageview", R.drawable.remember_successful);
							break;
						}
					}

					cursor1.close();

				} catch (Exception e) {
				}

				try {
					Cursor cursor1 = sp.query("RememberBook", null,
							null, null, null, null, null);
					cursor1.getColumnCount();
					while (cursor1.moveToNext()) {

						if (cursor1.getString(0).equals(cursor.getString(1))) {
							map.put("imageview", R.drawable.remember_successful);
							break;
						}
					}

					cursor1.close();

				} catch (Exception e) {
				}

				// Column 1 becomes the list title and column 6 the text passed on to nrxs when the
				// row is tapped.
				map.put("textview1", cursor.getString(1));
				map.put("textview2", cursor.getString(6));
				listData.add(map);
			} else {
				break;
			}
		}
		// Every cursor and database is closed before returning; the ztl, zm and sp fields keep
		// references to the closed databases.
		ztl.close();
		zm.close();
		sp.close();
		cursor.close();
		notificationDatabaseHelper.close();
		floatDatabaseHelper.close();
		lockDatabaseHelper.close();

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Loads only when scrolling stops with the last item visible, not on every onScroll.
		if (scrollState == SCROLL_STATE_IDLE && ListViewBottomBoolean.isLastItemVisible(lv)) {

			// The footer is shown first; the page itself loads only when mHandler handles the
			// message.
			moreView.setVisibility(View.VISIBLE);
			listItemAdapter.notifyDataSetChanged();
			mHandler.sendEmptyMessage(0);

		}
	}

	// 检测用户输入单词，并更新弹出的列表显示
	@Override
	public void afterTextChanged(Editable s) {
		// sWord is aliased as _id because CursorAdapter needs a column named _id; the typed text
		// plus % gives a prefix match, so each word starting with the input is offered.
		Cursor cursor = database
				.rawQuery(
						"select sWord as _id from dict where sWord like ?",
						new String[] { s.toString() + "%" });
		// With autoRequery true, the adapter requeries when the cursor's content changes.
		DictionaryAdapter adapter = new DictionaryAdapter(Mj_gzlishiListC.this,
				cursor, true);
		actvWord.setAdapter(adapter);
		// The box filters with the adapter it had before this change, on its own thread, so
		// the cursors it may still read are closed in onDestroy.
		searchCursors.add(cursor);
	}

	// 如果数据库文件不存在，则从资源中复制，然后打开
	private SQLiteDatabase openDatabase() {
		try {
			String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
			File dir = new File(DATABASE_PATH);
			if (!dir.exists()) {
				dir.mkdir();
			}
			// The raw resource is copied only when the file is missing, so an existing copy on
			// storage is kept as it is.
			if (!(new File(databaseFilename)).exists()) {
				SqlBuild.copyRaw(this, R.raw.gz_lishi_bx3, new File(databaseFilename));
			}

			return SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
		} catch (Exception e) {
			Toast.makeText(this, "没有更改储存的权限，请去:设置-应用管理-初中高中知识点-权限管理，为该应用授权",
					Toast.LENGTH_LONG).show();
			this.finish();
		}
		return null;
	}

	public class DictionaryAdapter extends CursorAdapter {
		private LayoutInflater layoutInflater;

		@Override
		public CharSequence convertToString(Cursor cursor) {
			// Gives the text put into the box when a suggestion is chosen, or an empty string for
			// a null cursor.
			return cursor == null ? "" : cursor.getString(cursor
					.getColumnIndex("_id"));
		}

		private void setView(View v, Cursor cursor) {
			TextView tv = (TextView) v;
			tv.setText(cursor.getString(cursor.getColumnIndex("_id")));
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			setView(view, cursor);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// The view is filled here as well, although CursorAdapter also calls bindView after
			// newView.
			View view = layoutInflater.inflate(R.layout.word_list_item, null);
			setView(view, cursor);
			return view;
		}

		public DictionaryAdapter(Context context, Cursor c, boolean autoRequery) {
			super(context, c, autoRequery);
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closed on every pause and reopened in onStart or onResume so the file is not held open while the
		// activity is in the background.
		if (database != null) {
			database.close();
			// 置空，以便 onStart 重新打开
			database = null;
		}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes every suggestion cursor made in afterTextChanged over the activity's life,
		// including the one the current adapter holds.
		for (Cursor cursor : searchCursors) {
			cursor.close();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reopens only if onPause cleared it; this covers a pause with no stop, where onStart does
		// not run.
		if (database == null) {
			database = openDatabase();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// After a stop, the file is reopened here before onResume runs, so onResume then finds it
		// non-null.
		if (database == null) {
			database = openDatabase();
		}
	}

}
