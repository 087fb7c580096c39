/*
 * An Android screen that pages through the rows of a bundled SQLite table named dict, 20 at a
 * time, and shows a search box with prefix suggestions from the same table. On first use
 * openDatabase copies the raw resource to a folder on external storage, and every later query
 * reads that file. Each list row gets an icon chosen by matching its column 1 against the first
 * column of tables in three other app databases. Tapping a row opens nrxs with the row's title and
 * text. Scrolling to the bottom posts a handler message that appends the next page and removes the
 * footer once no rows are left.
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
import android.view.WindowManager;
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

public class GzzzBx3 extends BaseActivity implements TextWatcher,
		AbsListView.OnScrollListener {
	// 本地数据库路径
	private final String DATABASE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/qsdxb";
	private final String DATABASE_FILENAME = "gz_zhengzhi_bx3";
	private AutoCompleteTextView actvWord;
	// The search box may still filter with an earlier adapter, so its cursors are closed in onDestroy.
	private List<Cursor> searchCursors = new ArrayList<Cursor>();

	private SQLiteDatabase database;
	public SQLiteDatabase ztl;

	public SQLiteDatabase zm;

	public SQLiteDatabase sp;

	private View moreView;
	private Button btn;
	private ListView lv;
	private int count;// 已加载的记录数，每次再加载20条
	SimpleAdapter listItemAdapter;
	/**
	 * Backing list shared with listItemAdapter; getAllData appends to it, and the adapter shows
	 * the new rows after notifyDataSetChanged.
	 */
	ArrayList<HashMap<String, Object>> listData;

	private Context context;

	private String selectedTitle;
	private String selectedText;

	private AdapterView.OnItemClickListener listclick;

	private View CustomView;

	private ImageView wenti;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keben_listview);
		// openDatabase returns null only after it has shown a toast and called finish, so
		// returning here skips all view setup.
		database = openDatabase();
		if (database == null) {
			return;
		}
		actvWord = (AutoCompleteTextView) findViewById(R.id.actvWord);
		actvWord.setHint("请输入要搜索的单元！");
		actvWord.addTextChangedListener(this);

		LinearLayout s = (LinearLayout) this
				.findViewById(R.id.kebenlistviewLinearLayout1);
		s.setVisibility(View.VISIBLE);

		lv = (ListView) findViewById(R.id.kebenListView);
		moreView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		listData = new ArrayList<HashMap<String, Object>>();

		// 底部“加载更多”视图
		lv.addFooterView(moreView);

		// listItemAdapter is still null here, so getAllData starts at count 0 and loads rows 0 to
		// 19.
		getAllData();
		listItemAdapter = new SimpleAdapter(this, listData,// 数据源
				R.layout.yw_keben_item,// ListItem的XML实现
				new String[] { "textview1", "textview2", "imageview" },

				new int[] { R.id.ywkebenitemTextView1,
						R.id.ywkebenitemTextView2, R.id.ywkebenitem_ImageView1 });
		lv.setAdapter(listItemAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Positions at or past the adapter count belong to the footer; with 20 rows
				// loaded, a tap at position 20 is ignored.
				if (arg2 >= listItemAdapter.getCount()) {
					return;
				}
				// 跳转到详细页面
				@SuppressWarnings("unchecked")
				Map<String, String> map = (Map<String, String>) listItemAdapter
						.getItem(arg2);
				// textview1 and textview2 hold columns 1 and 6 of dict, as filled in getAllData.
				selectedTitle = map.get("textview1");// 获取选中项的值
				selectedText = map.get("textview2");// 获取选中项的值
				Intent i = new Intent();
				i.setClass(GzzzBx3.this, nrxs.class);

				Bundle bundle = new Bundle();
				bundle.putString("title", selectedTitle);
				bundle.putString("text", selectedText);
				bundle.putString("book", "政治");
				bundle.putString("buchong", "");
				i.putExtras(bundle);
				// 跳转到指定页面
				startActivity(i);
			}
		});

		lv.setOnScrollListener(this);
		// 批注问题提示信息的弹窗
		wenti = (ImageView) findViewById(R.id.keben_listview_ImageView_wenti);
		wenti.setVisibility(View.VISIBLE);
		wenti.setOnClickListener(new View.OnClickListener() {

			private PopupWindow popupWindow;

			@Override
			public void onClick(View arg0) {

				// 利用布局文件获得View
				View popView = LayoutInflater.from(
						GzzzBx3.this).inflate(
						R.layout.shiyong_list_wenti, null);

				popupWindow = new PopupWindow(popView,
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT);

				// A background drawable is set below so that touches outside the popup and the
				// back key dismiss it.
				popupWindow.setFocusable(true);// 加了参数后，点击返回键和外部后可以对其销毁
				popupWindow.setOutsideTouchable(true);

				popupWindow.setBackgroundDrawable(new BitmapDrawable());

				popupWindow.showAtLocation(arg0, Gravity.CENTER, 0, 0);

			}
		});

	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Runs on the main thread, so a page load blocks the UI until getAllData finishes. After
	 * loading, a dict row at the new count means more remain; for example, with 45 rows the loads
	 * reach 20, 40 and 45, moveToPosition(45) fails, and the footer is removed.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message message) {
			if (message.what == 0) {
				try {
					Thread.sleep(0);
					getAllData();

				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				listItemAdapter.notifyDataSetChanged();
				moreView.setVisibility(View.GONE);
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

	/**
	 * Fires on every scroll state change while the last item is visible, so each stop at the
	 * bottom queues another page load.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (ListViewBottomBoolean.isLastItemVisible(lv)) {

			// 每次拖拽至末端，加载更多
			moreView.setVisibility(View.VISIBLE);

			listItemAdapter.notifyDataSetChanged();

			mHandler.sendEmptyMessage(0);

		}
	}

	/**
	 * Appends up to 20 dict rows after those already shown. The three helper databases are opened
	 * on every call and closed at its end, so the ztl, zm and sp fields are only usable during
	 * this call.
	 */
	private void getAllData() {
		ZtlDatabaseHelper dbHelper = new ZtlDatabaseHelper(
				GzzzBx3.this, "ZTL", 2);
		ztl = dbHelper.getReadableDatabase();
		ZmDatabaseHelper dbHelper1 = new ZmDatabaseHelper(
				GzzzBx3.this, "XFC", 2);
		zm = dbHelper1.getReadableDatabase();
		SpDatabaseHelper dbHelper2 = new SpDatabaseHelper(
				GzzzBx3.this, "SP", 2);
		sp = dbHelper2.getReadableDatabase();

		Cursor cursor = database.rawQuery("select * from dict ", null);
		if (listItemAdapter == null) {
			count = 0;
		} else {
			// The adapter count is the number of rows already loaded, so the next page starts
			// right after them.
			count = listItemAdapter.getCount();
		}
		Cursor cursor1;
		// Stops early when moveToPosition fails, so the last page may hold fewer than 20 rows.
		for (int i = count; i < count + 20; i++) {
			if (cursor.moveToPosition(i)) {

				HashMap<String, Object> map = new HashMap<String, Object>();
				// Triangle is the default icon; the checks below can overwrite it. The three
				// RememberBook checks run last, so a row found in both a RememberBook and another
				// table ends with remember_successful.
				map.put("imageview", R.drawable.triangle);

				try {
					cursor1 = zm.query("FloatBook", null, null,
							null, null, null, null);
					cursor1.getColumnCount();
					while (cursor1.moveToNext()) {
						// A row matches when a table's first column equals dict column 1, the
						// title.
						if ((cursor1.getString(0).equals(cursor.getString(1)))) {
							map.put("imageview", R.drawable.remember_ing);
							break;
						}
					}
					cursor1.close();
				} catch (Exception e) {
				}

				try {
					cursor1 = ztl.query("NotificationBook",
							null, null, null, null, null, null);
					cursor1.getColumnCount();
					while (cursor1.moveToNext()) {
						if ((cursor1.getString(0).equals(cursor.getString(1)))) {
							map.put("imageview", R.drawable.remember_ing);
							break;
						}
					}
					cursor1.close();
				} catch (Exception e) {
				}

				try {
					cursor1 = sp.query("LockBook", null, null, null,
							null, null, null);
					cursor1.getColumnCount();
					while (cursor1.moveToNext()) {
						if ((cursor1.getString(0).equals(cursor.getString(1)))) {
							map.put("imageview", R.drawable.remember_ing);
							break;
						}
					}
					cursor1.close();
				} catch (Exception e) {
				}

				try {
					cursor1 = zm.query("RememberBook", null,
							null, null, null, null, null);
					cursor1.getColumnCount();
					while (cursor1.moveToNext()) {
						if ((cursor1.getString(0).equals(cursor.getString(1)))) {
							map.put("imageview", R.drawable.remember_successful);
							break;
						}
					}
					cursor1.close();
				} catch (Exception e) {
				}
				try {
					cursor1 = ztl.query("RememberBook", null,
							null, null, null, null, null);
					cursor1.getColumnCount();
					while (cursor1.moveToNext()) {
						if ((cursor1.getString(0).equals(cursor.getString(1)))) {
							map.put("imageview", R.drawable.remember_successful);
							break;
						}
					}
					cursor1.close();
				} catch (Exception e) {
				}
				try {
					cursor1 = sp.query("RememberBook", null, null,
							null, null, null, null);
					cursor1.getColumnCount();
					while (cursor1.moveToNext()) {
						if ((cursor1.getString(0).equals(cursor.getString(1)))) {
							map.put("imageview", R.drawable.remember_successful);
							break;
						}
					}
					cursor1.close();
				} catch (Exception e) {
				}
				// Title from column 1 and text from column 6; both are passed on to nrxs on click.
				map.put("textview1", cursor.getString(1));
				map.put("textview2", cursor.getString(6));
				listData.add(map);
			} else
				break;

		}

		ztl.close();
		zm.close();
		sp.close();
		cursor.close();
		dbHelper.close();
		dbHelper1.close();
		dbHelper2.close();

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// 根据用户输入内容做模糊查询
		Cursor cursor;
		// Prefix match: input "abc" becomes the pattern "abc%". The alias _id is needed because
		// CursorAdapter requires a column with that name.
		cursor = database.rawQuery(
				"select sWord as _id from dict where sWord like ?",
				new String[] { s.toString() + "%" });
		// A new adapter is built on every text change; autoRequery asks it to requery when the
		// underlying data changes.
		DictionaryAdapter dAdapter = new DictionaryAdapter(this, cursor, true);
		searchCursors.add(cursor);
		actvWord.setAdapter(dAdapter);
	}

	// 相当于一个list的适配器
	public class DictionaryAdapter extends CursorAdapter {
		private LayoutInflater layoutInflater;

		/**
		 * Gives the text placed into the search box when a suggestion is picked, read from the _id
		 * column.
		 */
		public CharSequence convertToString(Cursor cursor) {
			if (cursor == null) {
				return "";
			} else {
				return cursor
						.getString(cursor.getColumnIndex("_id"));
			}
		}

		private void setView(View v, Cursor cursor) {
			TextView word = (TextView) v;
			String wd = cursor.getString(cursor
					.getColumnIndex("_id"));
			word.setText(wd);
		}

		public void bindView(View view, Context context, Cursor cursor) {
			setView(view, cursor);
		}

		/**
		 * The root of word_list_item must be a TextView, since setView casts the view to one.
		 */
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			final View view = layoutInflater.inflate(
					R.layout.word_list_item, null);
			setView(view, cursor);
			return view;
		}

		public DictionaryAdapter(Context context, Cursor cursor,
				boolean autoRequery) {
			super(context, cursor, autoRequery);
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Reports the pause to the Umeng analytics SDK.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (database != null) {
			database.close();
		}
		// Closes every cursor created by afterTextChanged.
		for (Cursor old : searchCursors) {
			old.close();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Tries again to open the database when it is still null.
		if (database == null) {
			database = openDatabase();
		}
	}

	/**
	 * Copies the bundled database file to external storage if it is missing and opens it. Any
	 * exception, such as missing storage permission, shows a toast, finishes the activity and
	 * returns null.
	 */
	private SQLiteDatabase openDatabase() {
		String DATABASE_FILE = DATABASE_PATH + "/" + DATABASE_FILENAME;
		// 判断SDCard上是否有必要的数据库,如果没有，则读取raw资源中的数据库文件，并写入SDCard
		// 首先判断文件夹是否存在,不存在则生成文件夹
		try {
			File dir = new File(DATABASE_PATH);
			if (!dir.exists()) {
				dir.mkdir();
			}
			// 生成数据库文件
			if (!(new File(DATABASE_FILE).exists())) {
				SqlBuild.copyRaw(this, R.raw.gz_zhengzhi_bx3, new File(DATABASE_FILE));
			}
			return SQLiteDatabase.openOrCreateDatabase(DATABASE_FILE, null); // 用于查询词典
		} catch (Exception e) {
			Toast.makeText(
					GzzzBx3.this,
					"没有更改储存的权限，请去:设置-应用管理-初中高中知识点-权限管理，为该应用授权",
					Toast.LENGTH_LONG).show();
			this.finish();
			return null;
		}
	}

}
