/*
 * Lists rows of the dict table from a bundled SQLite file, twenty at a time, and lets the user
 * search it by prefix. openDatabase copies the raw resource to external storage on first run and
 * opens it; getAllData appends the next page to listData, choosing each row's icon by matching its
 * column-1 value against tables in three other app databases. Scrolling to the bottom sends a
 * message to mHandler, which calls getAllData again and drops the footer once dict has no rows
 * left. Tapping a row opens nrxs with that row's two texts, while the shared database field is
 * closed in onPause and reopened in onStart or onResume.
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
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
 * The activity serves as the TextWatcher for the search box and as the OnScrollListener for the
 * list.
 */
public class GzzzXx2 extends BaseActivity implements TextWatcher,
		OnScrollListener {
	private AutoCompleteTextView actvWord;
	// The search box may still filter with an earlier adapter, so its cursors are closed in onDestroy.
	private List<Cursor> searchCursors = new ArrayList<Cursor>();
	private SQLiteDatabase database;
	/**
	 * Folder, copy and open all happen in openDatabase, so any exception on the way ends in its
	 * toast and finish.
	 */
	private final String DATABASE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/qsdxb";
	private final String DATABASE_FILENAME = "gz_zhengzhi_xx2";

	private String selectedTitle;
	private String selectedText;
	private Button btn;
	private View CustomView;
	ArrayList<HashMap<String, Object>> listData;
	SimpleAdapter listItemAdapter;
	private ListView lv;
	private View moreView;
	/**
	 * Index of the first dict row the next getAllData call reads, equal to the number of rows
	 * already in listData.
	 */
	private int count;
	private ImageView wenti;
	private AdapterView.OnItemClickListener listclick;
	private Context context;
	public SQLiteDatabase ztl, zm, sp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.keben_listview);

		// openDatabase has already called finish when it returns null, so setup stops here and no
		// views get listeners.
		database = openDatabase();
		if (database == null) {
			return;
		}
		actvWord = (AutoCompleteTextView) super.findViewById(R.id.actvWord);
		actvWord.setHint("请输入要搜索的单元！");
		actvWord.addTextChangedListener(this);

		LinearLayout layout = (LinearLayout) super
				.findViewById(R.id.kebenlistviewLinearLayout1);
		layout.setVisibility(View.VISIBLE);
		lv = (ListView) findViewById(R.id.kebenListView);
		this.moreView = getLayoutInflater().inflate(R.layout.listview_footer,
				null);

		listData = new ArrayList<HashMap<String, Object>>();
		// The footer row follows the data rows, so its list position equals the adapter's count.
		lv.addFooterView(moreView);

		// listItemAdapter is still null here, so getAllData starts at row 0 and fills listData
		// with the first page of up to 20 rows, which the adapter then wraps.
		getAllData();
		listItemAdapter = new SimpleAdapter(this, listData,
				R.layout.yw_keben_item, new String[] { "textview1",
						"textview2", "imageview" }, new int[] {
						R.id.ywkebenitemTextView1, R.id.ywkebenitemTextView2,
						R.id.ywkebenitem_ImageView1 });
		lv.setAdapter(listItemAdapter);

		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// A tap on the footer arrives with a position equal to the adapter count, for
				// example 20 after the first page, which is not a data row, so it is ignored.
				if (arg2 >= listItemAdapter.getCount()) {
					return;
				}
				Map<String, Object> selectedItem = (Map<String, Object>) listItemAdapter.getItem(arg2);
				selectedTitle = (String) selectedItem.get("textview1");
				selectedText = (String) selectedItem.get("textview2");
				Intent intent = new Intent();
				intent.setClass(GzzzXx2.this, nrxs.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", selectedTitle);
				bundle.putString("text", selectedText);
				bundle.putString("book", "政治");
				bundle.putString("buchong", "");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		lv.setOnScrollListener(this);
		wenti = (ImageView) findViewById(R.id.keben_listview_ImageView_wenti);
		wenti.setVisibility(View.VISIBLE);
		wenti.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 一个自定义的弹窗，显示在屏幕中央
				View contentView = LayoutInflater.from(GzzzXx2.this)
						.inflate(R.layout.shiyong_list_wenti, null);
				PopupWindow popupWindow = new PopupWindow(contentView,
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				popupWindow.setFocusable(true);
				// 设置允许在外点击消失
				popupWindow.setOutsideTouchable(true);
				// 设置背景
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				// 设置位置
				popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

			}
		});

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Each time scrolling stops with the last row visible, mHandler appends the next page.
		if (ListViewBottomBoolean.isLastItemVisible(lv)) {//下在刷新
			// The footer is shown while the page loads, and the handler hides it again.
			moreView.setVisibility(View.VISIBLE);
			listItemAdapter.notifyDataSetChanged();
			// Loading runs through the handler's queue on the main thread, after this scroll
			// callback has returned.
			mHandler.sendEmptyMessage(0);
		}
	}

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
				listItemAdapter.notifyDataSetChanged();
				moreView.setVisibility(View.GONE);
				// A fresh dict query checks for a row at the new count: with 45 rows, pages end at
				// 20, 40 and 45, and only after the third does moveToPosition(45) fail, so the
				// footer is removed and later bottom scrolls add no rows.
				Cursor cursor1 = database.rawQuery("select * from dict ",
						null);
				if (!cursor1.moveToPosition(listItemAdapter.getCount())) {
					lv.removeFooterView(moreView);
				}
				cursor1.close();

				Log.i("TAG", "加载更多数据");
			}
		}
	};

	private void getAllData() {
		int i;
		// 每次加载20条
		ZtlDatabaseHelper mztlhelper = new ZtlDatabaseHelper(this, "ZTL", 2);
		ztl = mztlhelper.getReadableDatabase();
		ZmDatabaseHelper zmhelperhelper = new ZmDatabaseHelper(this, "XFC", 2);
		zm = zmhelperhelper.getReadableDatabase();
		SpDatabaseHelper spdbh = new SpDatabaseHelper(this, "SP", 2);
		sp = spdbh.getReadableDatabase();

		Cursor cursor1 = database.rawQuery("select * from dict ", null);
		// Before the adapter exists the page starts at row 0; after that it starts at the
		// adapter's count, which is listData's size.
		if (listItemAdapter == null) {
			count = 0;
		} else {
			count = listItemAdapter.getCount();
		}
		// Reads up to 20 rows from count, and a false moveToPosition past the last row ends a
		// short final page.
		for (i = count; i < (count + 20); i++) {
			boolean isnext = cursor1.moveToPosition(i);
			if (!isnext) {
				break;
			}
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Default icon, which the lookups below may replace.
			map.put("imageview", R.drawable.triangle);
			try {

				// Each lookup scans a whole table and compares its first column with this row's
				// column 1; a match in FloatBook, NotificationBook or LockBook gives remember_ing,
				// and a failed query is swallowed, leaving the icon as it was so the other lookups
				// still run.
				Cursor cursor2a = zm.query("FloatBook", null,
						null, null, null, null, null);
				cursor2a.getColumnCount();

				while (cursor2a.moveToNext()) {
					String StoredString = cursor2a.getString(0); // 获取第一列的值,第一列的索引从0开始
					String string1a = cursor1.getString(1);
					if (StoredString.equals(string1a)) {
						map.put("imageview", R.drawable.remember_ing);
						break;
					}
				}
				cursor2a.close();
			} catch (Exception e) {
			}
			try {

				Cursor cursor2b = ztl.query("NotificationBook",
						null, null, null, null, null, null);
				cursor2b.getColumnCount();

				while (cursor2b.moveToNext()) {
					String StoredString = cursor2b.getString(0); // 获取第一列的值,第一列的索引从0开始
					String string1b = cursor1.getString(1);
					if (StoredString.equals(string1b)) {
						map.put("imageview", R.drawable.remember_ing);
						break;
					}
				}
				cursor2b.close();
			} catch (Exception e) {
			}
			try {

				Cursor cursor2d = sp.query("LockBook", null, null,
						null, null, null, null);
				cursor2d.getColumnCount();

				while (cursor2d.moveToNext()) {
					String StoredString = cursor2d.getString(0); // 获取第一列的值,第一列的索引从0开始
					String string1d = cursor1.getString(1);
					if (StoredString.equals(string1d)) {
						map.put("imageview", R.drawable.remember_ing);
						break;
					}
				}
				cursor2d.close();
			} catch (Exception e) {
			}
			try {

				// RememberBook lookups run last, so a match in any of the three RememberBook
				// tables yields remember_successful even where an earlier lookup chose
				// remember_ing.
				Cursor cursor2c = zm.query("RememberBook", null,
						null, null, null, null, null);
				cursor2c.getColumnCount();

				while (cursor2c.moveToNext()) {
					String StoredString = cursor2c.getString(0); // 获取第一列的值,第一列的索引从0开始
					String string1c = cursor1.getString(1);
					if (StoredString.equals(string1c)) {
						map.put("imageview", R.drawable.remember_successful);
						break;
					}
				}
				cursor2c.close();
			} catch (Exception e) {
			}
			try {

				Cursor cursor2e = ztl.query("RememberBook",
						null, null, null, null, null, null);
				cursor2e.getColumnCount();

				while (cursor2e.moveToNext()) {
					String StoredString = cursor2e.getString(0); // 获取第一列的值,第一列的索引从0开始
					String string1e = cursor1.getString(1);
					if (StoredString.equals(string1e)) {
						map.put("imageview", R.drawable.remember_successful);
						break;
					}
				}
				cursor2e.close();
			} catch (Exception e) {
			}
			try {

				Cursor cursor2f = sp.query("RememberBook", null,
						null, null, null, null, null);
				cursor2f.getColumnCount();

				while (cursor2f.moveToNext()) {
					String StoredString = cursor2f.getString(0); // 获取第一列的值,第一列的索引从0开始
					String string1f = cursor1.getString(1);
					if (StoredString.equals(string1f)) {
						map.put("imageview", R.drawable.remember_successful);
						break;
					}
				}
				cursor2f.close();
			} catch (Exception e) {
			}

			// Column 1 fills textview1 and column 6 fills textview2, and these become the title
			// and text handed to nrxs on a tap.
			map.put("textview1", cursor1.getString(1));
			map.put("textview2", cursor1.getString(6));

			listData.add(map);
		}
		// The helper databases are closed after the loop; the ztl, zm and sp fields keep referring
		// to these closed objects until the next call.
		ztl.close();
		zm.close();
		sp.close();
		cursor1.close();
		mztlhelper.close();
		zmhelperhelper.close();
		spdbh.close();

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// sWord is renamed _id because CursorAdapter needs a column by that name; the typed text
		// plus % matches entries that begin with it, and a % or _ typed by the user also acts as a
		// wildcard.
		Cursor c = database.rawQuery(
				"select sWord as _id from dict where sWord like ?",
				new String[] { s.toString() + "%" });
		DictionaryAdapter da = new DictionaryAdapter(this, c, true);
		// Each text change adds one cursor to the list, which stays open for the adapter until
		// onDestroy.
		searchCursors.add(c);
		actvWord.setAdapter(da);
	}

	private SQLiteDatabase openDatabase() {
		try {
			String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
			File dir = new File(DATABASE_PATH);
			// mkdir creates only the qsdxb folder itself, not missing parent folders.
			if (!dir.exists())
				dir.mkdir();
			// The bundled file is copied only when no file exists at that path, so an existing
			// copy is opened as is.
			if (!(new File(databaseFilename)).exists()) {
				SqlBuild.copyRaw(this, R.raw.gz_zhengzhi_xx2, new File(databaseFilename));
			}

			SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
					databaseFilename, null);
			return database;
		}

		catch (Exception e) {
			// On any failure the user is asked to grant storage permission, the activity finishes,
			// and the caller receives null.
			Toast.makeText(
					this,
					"没有更改储存的权限，请去:设置-应用管理-初中高中知识点-权限管理，为该应用授权",
					Toast.LENGTH_LONG).show();
			this.finish();
		}
		return null;
	}

	public class DictionaryAdapter extends CursorAdapter {

		private LayoutInflater layoutInflater;

		/**
		 * Supplies the text placed in the search box when a suggestion is picked: the _id (sWord)
		 * value, or an empty string for a null cursor.
		 */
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
			// setView casts the inflated view to TextView, so the root of word_list_item must be a
			// TextView.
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
	public void onPause() {
		super.onPause();
		// onPause closes the database and onStart or onResume reopens it, so the list and search
		// only query it while the activity is in the foreground.
		if (database != null) {
			database.close();
			// 置空，以便 onStart 时重新打开
			database = null;
		}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reopens the database after onPause closed it; if openDatabase fails here, the activity
		// finishes.
		if (database == null) {
			database = openDatabase();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (database == null) {
			database = openDatabase();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes every suggestion cursor kept since creation, including ones no longer attached to
		// an adapter.
		for (Cursor old : searchCursors) {
			old.close();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

}
