/*
 * Lists rows of a bundled SQLite table named dict twenty at a time. On first use the database file
 * is copied from a raw resource to external storage. Each row's icon comes from whether its title
 * appears in tables of three other local databases. When scrolling stops with the last row on
 * screen, a message goes to a main-thread handler that appends the next page and drops the footer
 * once no rows remain. Typing in the search box feeds prefix-matched words to a cursor adapter for
 * suggestions, and tapping a row opens another activity with that row's title and text.
 */
package com.zenrivik.book.mj_dili;

import android.annotation.SuppressLint;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class Mj_gzdiliListB extends BaseActivity implements TextWatcher,
		OnScrollListener {
	private ListView lv;
	/**
	 * Backing list of listItemAdapter; getAllData appends to this same list, so
	 * notifyDataSetChanged is enough to show new rows.
	 */
	ArrayList<HashMap<String, Object>> listData;
	SimpleAdapter listItemAdapter;
	private AutoCompleteTextView actvWord;
	private SQLiteDatabase database;
	private List<Cursor> searchCursors = new ArrayList<>();
	private final String DATABASE_FILENAME = "gz_dili_bx2";// 复制过去的数据库文件名称
	private final String DATABASE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/qsdxb";// 复制到SD卡上去的数据库的存储路径
	private View moreView;// 加载更多页面
	private Button btn;// 加载数据按钮
	private Context context;// 定义一个上下文
	/**
	 * Reset from the adapter's row count at the start of each getAllData call and used as the
	 * index of the first row to load next.
	 */
	private int count;// 已加载的数据条数
	private ImageView wenti;// 点击图标弹出说明窗口
	private AdapterView.OnItemClickListener listclick;
	private String selectedTitle;
	private String selectedText;
	private View CustomView;
	public SQLiteDatabase ztl;// 通知栏数据库
	public SQLiteDatabase zm;// 悬浮窗口数据库
	public SQLiteDatabase sp;// 解锁提示单词界面数据库

	@SuppressLint("InflateParams")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keben_listview);

		// openDatabase returns null only after it has shown a toast and called finish, so the
		// method stops before any view is wired up.
		database = this.openDatabase();
		if (database == null) {
			return;
		}

		actvWord = (AutoCompleteTextView) this.findViewById(R.id.actvWord);
		actvWord.setHint("请输入要搜索的单元！");
		actvWord.addTextChangedListener(this);
		LinearLayout linear1 = (LinearLayout) findViewById(R.id.kebenlistviewLinearLayout1);
		linear1.setVisibility(View.VISIBLE);

		lv = (ListView) findViewById(R.id.kebenListView);
		moreView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		listData = new ArrayList<HashMap<String, Object>>();
		// The footer is added before setAdapter, which older Android versions require for footer
		// views.
		lv.addFooterView(moreView);// 設置列表底部視圖
		// 获取数据

		getAllData();

		// 創建适配器
		listItemAdapter = new SimpleAdapter(this, listData,// 數據源
				R.layout.yw_keben_item,// ListItem的XML布局實現
				new String[] { "textview1", "textview2" , "imageview"},
				new int[] { R.id.ywkebenitemTextView1, R.id.ywkebenitemTextView2 , R.id.ywkebenitem_ImageView1});
		lv.setAdapter(listItemAdapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The list's positions include the footer, which sits at the adapter's row count;
				// a tap on it is ignored here.
				if (position >= listItemAdapter.getCount()) {
					return;
				}
				// The keys match those written in getAllData: textview1 holds dict column 1 and
				// textview2 holds column 6.
				Map<String, Object> map = (Map<String, Object>) listItemAdapter
						.getItem(position);
				selectedTitle = (String) map.get("textview1");
				selectedText = (String) map.get("textview2");
				Intent it = new Intent();
				it.setClass(Mj_gzdiliListB.this, nrxs.class);
				Bundle bd = new Bundle();
				bd.putString("title", selectedTitle);
				bd.putString("text", selectedText);
				bd.putString("book", "地理");
				bd.putString("buchong", "");
				it.putExtras(bd);
				startActivity(it);
			}
		});
		// 添加滚动监听器
		lv.setOnScrollListener(this);
		// 点击问号
		wenti = (ImageView) findViewById(R.id.keben_listview_ImageView_wenti);
		wenti.setVisibility(View.VISIBLE);
		wenti.setOnClickListener(new OnClickListener() {

			private PopupWindow popupWindow;

			public void onClick(View v) {
				@SuppressLint("InflateParams")
				View popupView = LayoutInflater.from(Mj_gzdiliListB.this)
						.inflate(R.layout.shiyong_list_wenti, null);
				// The popup is sized to its content and built again on every tap.
				popupWindow = new PopupWindow(popupView,
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Making it focusable and outside-touchable, with a background drawable set, lets
				// a touch outside the popup close it.
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			}

		});
	}

	/**
	 * Loading depends only on scroll state changes, so nothing is done here.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads only when the last row is visible once scrolling stops; the handler loads one page.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& ListViewBottomBoolean.isLastItemVisible(lv)) {

			// The footer is shown before the message is posted, and the handler hides it again
			// after the page has loaded.
			moreView.setVisibility(View.VISIBLE);// 加载页面出现
			mHandler.sendEmptyMessage(0);

		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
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

				// A row at index equal to the new count means more data remains. For example, with
				// 45 rows, the loads reach 20, 40 and 45, and moveToPosition(45) fails, so the
				// footer is removed.
				Cursor cursor = database
						.rawQuery("select * from dict ", null);
				if (!cursor.moveToPosition(listItemAdapter.getCount())) {
					lv.removeFooterView(moreView);
				}
				cursor.close();
				Log.i("TAG", "加载更多数据");
			}
		}
	};

	/**
	 * Opens three helper databases on each call and closes them at the end, so every page reads
	 * the marking tables as they stand when that page is loaded.
	 */
	private void getAllData() {
		// 创建或打开一个数据库
		ZtlDatabaseHelper dbHelper = new ZtlDatabaseHelper(this, "ZTL", 2);
		ztl = dbHelper.getReadableDatabase();
		ZmDatabaseHelper dbHelper1 = new ZmDatabaseHelper(this, "XFC", 2);
		zm = dbHelper1.getReadableDatabase();
		SpDatabaseHelper dbHelper2 = new SpDatabaseHelper(this, "SP", 2);
		sp = dbHelper2.getReadableDatabase();

		Cursor cursor = database.rawQuery("select * from dict ", null);
		if (null == listItemAdapter) {
			count = 0;
		} else {
			count = listItemAdapter.getCount();
		}
		// Tries indexes count to count+19; moveToPosition fails past the end, so with 45 rows and
		// count 40 only rows 40 to 44 are added.
		for (int i = this.count; i < (count + 20); i++) {
			if (cursor.moveToPosition(i)) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				// Triangle is the default icon. The checks below compare column 0 of each marking
				// table with the row's column 1, scanning the whole table and stopping at the
				// first match.
				map.put("imageview", R.drawable.triangle);
				// Each lookup is wrapped in a try with an empty catch, so a missing table or a
				// failed query leaves the icon as it was.
				try {
					Cursor cs1 = zm.query("FloatBook", null, null, null,
							null, null, null);
					int colLength1 = cs1.getColumnCount();
					while (cs1.moveToNext()) {
						if (cs1.getString(0).equals(
								cursor.getString(1))) {
							map.put("imageview", R.drawable.remember_ing);
							break;
						}

					}
					cs1.close();
				} catch (Exception e) {
				}
				try {
					Cursor cs1 = ztl.query("NotificationBook", null,
							null, null, null, null, null);
					int colLength1 = cs1.getColumnCount();
					while (cs1.moveToNext()) {
						if (cs1.getString(0).equals(
								cursor.getString(1))) {
							map.put("imageview", R.drawable.remember_ing);
							break;
						}

					}
					cs1.close();
				} catch (Exception e) {
				}
				try {
					Cursor cs2 = sp.query("LockBook", null, null,
							null, null, null, null);
					int colLength2 = cs2.getColumnCount();
					while (cs2.moveToNext()) {
						if (cs2.getString(0).equals(cursor.getString(1))) {
							map.put("imageview", R.drawable.remember_ing);
							break;
						}
					}
					cs2.close();
				} catch (Exception e) {
				}
				try {
					// The RememberBook checks run after the other three, so a match here replaces
					// remember_ing with remember_successful.
					Cursor cs3 = zm.query("RememberBook", null,
							null, null, null, null, null);
					int colLength3 = cs3.getColumnCount();
					while (cs3.moveToNext()) {
						if (cs3.getString(0).equals(
								cursor.getString(1))) {
							map.put("imageview", R.drawable.remember_successful);
							break;
						}
					}
					cs3.close();
				} catch (Exception e) {
				}
				try {
					Cursor cs4 = ztl.query("RememberBook", null,
							null, null, null, null, null);
					int colLength4 = cs4.getColumnCount();
					while (cs4.moveToNext()) {
						if (cs4.getString(0).equals(cursor.getString(1))) {
							map.put("imageview", R.drawable.remember_successful);
							break;
						}

					}
					cs4.close();
				} catch (Exception e) {
				}
				try {
					Cursor cs5 = sp.query("RememberBook", null,
							null, null, null, null, null);
					int colLength5 = cs5.getColumnCount();
					while (cs5.moveToNext()) {
						if (cs5.getString(0).equals(cursor.getString(1))) {
							map.put("imageview", R.drawable.remember_successful);
							break;
						}

					}
					cs5.close();
				} catch (Exception e) {
				}

				// Column 1 is the title and column 6 the body text, which the click handler reads
				// back under these keys.
				map.put("textview1", cursor.getString(1));
				map.put("textview2", cursor.getString(6));
				listData.add(map);
			}

		}
		// The helpers and their databases are closed after every page, so the ztl, zm and sp
		// fields do not stay open between loads.
		ztl.close();
		zm.close();
		sp.close();
		cursor.close();
		dbHelper.close();
		dbHelper1.close();
		dbHelper2.close();
	}

	/**
	 * sWord is aliased to _id because CursorAdapter requires that column. The text plus % gives a
	 * prefix match, so empty text matches every row, and a % or _ typed by the user also acts as a
	 * wildcard.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// 获取符合条件的记录
		Cursor cursor = database.rawQuery(
				"select sWord as _id from dict where sWord like ?",
				new String[] { s.toString() + "%" });

		// The true flag turns on the adapter's auto-requery behaviour for this cursor.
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

	// 自定义一个适配器，使其能够执行数据库查询，并不断更新下拉列表的内容。
	public class DictionaryAdapter extends CursorAdapter {

		private LayoutInflater layoutInflater;

		public DictionaryAdapter(Context context, Cursor c, boolean flag) {
			super(context, c, flag);
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		// 此方法是用来设置AutoCompleteTextView选中文本后，输入框中最终显示的内容。
		@Override
		public CharSequence convertToString(Cursor cursor) {
			return cursor == null ? "" : cursor.getString(cursor
					.getColumnIndex("_id"));
		}

		private void setView(View v, Cursor cursor) {
			// The cast relies on the root of word_list_item being a TextView.
			TextView textViewWord = (TextView) v;
			textViewWord.setText(cursor.getString(cursor
					.getColumnIndex("_id")));
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			setView(view, cursor);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// Inflated without a parent, so the list sizes the row when it attaches it.
			final View view = layoutInflater
					.inflate(R.layout.word_list_item, null);
			setView(view, cursor);
			return view;
		}
	}

	// 判断SD卡上有没有名字为DATABASE_FILENAME的数据库，没有则从资源中复制过去

	private SQLiteDatabase openDatabase() {
		try {
			String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
			File dir = new File(DATABASE_PATH);
			if (!dir.exists()) {
				dir.mkdir();
			}

			if (!(new File(databaseFilename)).exists()) {
				File tmp = new File(databaseFilename + ".tmp");
				SqlBuild.copyRaw(this, R.raw.gz_dili_bx2, tmp);
				if (!tmp.renameTo(new File(databaseFilename))) {
					throw new IOException("rename failed");
				}
			}
			// The file exists by this point, so this opens the copied database.
			return SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
		} catch (Exception e) {
			Toast.makeText(this, "没有更改储存的权限，请去:设置-应用管理-初中高中知识点-权限管理，为该应用授权",
					Toast.LENGTH_LONG).show();
			this.finish();
		}
		return null;
	}

	protected void onRestart() {
		super.onRestart();
	}

	public void onPause() {
		super.onPause();
		// Reports the pause to the analytics agent.
		MobclickAgent.onPause(this);
	}

	protected void onDestroy() {
		super.onDestroy();
		// Null when opening failed in onCreate.
		if (database != null) {
			database.close();
		}
		// Closes every suggestion cursor created while typing, since the box may still have been
		// reading them.
		for (Cursor cursor : searchCursors) {
			cursor.close();
		}
	}

	protected void onStart() {
		super.onStart();

		// Opens the database again only if no database is held.
		if (null == database) {
			database = openDatabase();
		}
	}
}
