/*
 * Shows the rows of a bundled SQLite "dict" table as a paged list, twenty rows at a time, with a
 * prefix-search box above it and a help popup. onCreate opens the database and loads the first
 * page through getAllData. Scrolling to the bottom posts a message to mHandler, which loads the
 * next page and drops the footer once no rows remain. Each row's icon comes from three other
 * databases, and a tapped row's columns 1 and 6 are passed on to nrxs. Typing in the search box
 * runs a LIKE query whose cursor feeds DictionaryAdapter, and onDestroy closes those cursors and
 * the main database.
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

public class Mj_gzdiliListA extends BaseActivity implements TextWatcher,
		OnScrollListener {

	/**
	 * The database file lives on external storage, so opening it needs storage permission.
	 * openDatabase copies it there from a raw resource when missing.
	 */
	private final String DATABASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qsdxb";
	private final String DATABASE_FILENAME = "gz_dili_bx1";
	private SQLiteDatabase database;
	/**
	 * Every search cursor handed to the search box is kept here, so that onDestroy can close all
	 * of them at once.
	 */
	private List<Cursor> searchCursors = new ArrayList<>();
	private AutoCompleteTextView actvWord;
	private OnItemClickListener listclick;
	private String word, meaning;
	private View moreView;
	private Button btn;
	private ListView lv;
	/**
	 * Number of rows already in the list before the current page load. It is the start index into
	 * the "dict" cursor.
	 */
	private int count;
	
	
	public SQLiteDatabase ztl;
	public SQLiteDatabase zm;
	public SQLiteDatabase sp;
	ArrayList<HashMap<String, Object>> listData;
	SimpleAdapter listItemAdapter;
	
	
	private ImageView wenti;
	private View CustomView;
	private Context context;
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keben_listview);

		// openDatabase returns null after it has shown a toast and called finish(), so setup stops
		// here and no view is wired to a missing database.
		database = openDatabase();
		if (database == null) {
			return;
		}
		actvWord = (AutoCompleteTextView) findViewById(R.id.actvWord);
		actvWord.setHint("请输入要搜索的单元！");
		actvWord.addTextChangedListener(this);

		LinearLayout view = (LinearLayout) findViewById(R.id.kebenlistviewLinearLayout1);
		view.setVisibility(View.VISIBLE);

		lv = (ListView) findViewById(R.id.kebenListView);
		// The footer stays attached until mHandler finds no more rows. It is then removed so the
		// list can no longer trigger another load.
		moreView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		listData = new ArrayList<HashMap<String, Object>>();
		lv.addFooterView(moreView);

		// This runs before listItemAdapter is assigned, so getAllData sees it as null and starts
		// at row 0.
		getAllData();

		
		listItemAdapter = new SimpleAdapter(this,
				listData,// 数据源
				R.layout.yw_keben_item,// 显示布局
				new String[] { "textview1", "textview2", "imageview" },
				new int[] { R.id.ywkebenitemTextView1, R.id.ywkebenitemTextView2, R.id.ywkebenitem_ImageView1 });

		lv.setAdapter(listItemAdapter);
		lv.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView parent, View itemView, int position, long id) {
				// The footer sits one position past the adapter's last item. A tap on it has no
				// map, so it is ignored.
				if (position >= listItemAdapter.getCount()) {
					return;
				}
				// 获取数据
				Map<String, Object> map = (Map<String, Object>) listItemAdapter.getItem(position);
				word = (String) map.get("textview1");
				meaning = (String) map.get("textview2");
				
				Intent intent = new Intent();
				intent.setClass(Mj_gzdiliListA.this, nrxs.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", word);
				bundle.putString("text", meaning);
				bundle.putString("book", "地理");
				bundle.putString("buchong", "");
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
		lv.setOnScrollListener(this);
		
		
		
		wenti  =(ImageView)findViewById(R.id.keben_listview_ImageView_wenti);
		wenti.setVisibility(View.VISIBLE);
		
		wenti.setOnClickListener(new View.OnClickListener() {

			private PopupWindow popupWindow;
			@Override
			public void onClick(View clickedView) {
				LayoutInflater inflater = LayoutInflater.from(Mj_gzdiliListA.this);
				View contentView = inflater.inflate(R.layout.shiyong_list_wenti, null);
				popupWindow = new PopupWindow(contentView,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				// A background drawable is set before showing so that, together with
				// setOutsideTouchable, a touch outside the popup closes it.
				popupWindow.showAtLocation(clickedView, Gravity.CENTER, 0, 0);
			}
		});
		
	}
	
	
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A load starts only once scrolling has come to rest with the last item showing. Loads
		// therefore run one page at a time, not on every scroll frame.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& ListViewBottomBoolean.isLastItemVisible(lv)) {
			
			moreView.setVisibility(View.VISIBLE);
			mHandler.sendEmptyMessage(0);// 发送消息到主线程更新数据
		}
	}
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	
	
	/**
	 * A no-argument Handler created as a field attaches to the thread that builds the activity.
	 * That is the main thread, so handleMessage may touch the views directly.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {// 发送消息到这里，也可以设置不同的case，用于刷新不同的数据
				// 刷新
				try {
					Thread.sleep(0);
					getAllData(); // 更新listData
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// 更新数据

				listItemAdapter.notifyDataSetChanged();
				moreView.setVisibility(View.GONE);

				// 没有更多数据时移除底部加载视图
				Cursor c = database.rawQuery("select * from dict ", null);
				// The adapter count after loading is the index of the first row not yet shown. For
				// a table of 45 rows, pages of 20, 20 and 5 leave the count at 45,
				// moveToPosition(45) fails, and the footer is removed.
				if (!c.moveToPosition(listItemAdapter.getCount())) {
					lv.removeFooterView(moreView);
				}
				c.close();
				Log.i("TAG", "加载更多数据");

			}
		}

	};

	/**
	 * Appends up to 20 rows from "dict", starting at the current adapter count, to listData. Each
	 * of the three helper databases is opened here and closed at the end of every call.
	 */
	private void getAllData() {
		// 开启通知栏记录数据库
		ZtlDatabaseHelper zh = new ZtlDatabaseHelper(Mj_gzdiliListA.this, "ZTL", 2);
		ztl = zh.getReadableDatabase();
		// 开启悬浮窗记录数据库
		ZmDatabaseHelper smh = new ZmDatabaseHelper(Mj_gzdiliListA.this, "XFC", 2);
		zm = smh.getReadableDatabase();
		// 开启锁屏记录数据库
		SpDatabaseHelper sph = new SpDatabaseHelper(Mj_gzdiliListA.this, "SP", 2);
		sp = sph.getReadableDatabase();
		Cursor c = database.rawQuery("select * from dict ", null);
		if(listItemAdapter == null){
			count = 0;
		}else{
			count = listItemAdapter.getCount();
		}
		// 每次最多加载20条
		for (int i = count; i < 20 + count; i++) {
			if (c.moveToPosition(i)) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				// The default icon can be overwritten by the checks below in order. Any match in
				// the "RememberBook" tables comes last, so it wins over a match in the floating,
				// notification or lock tables.
				map.put("imageview", R.drawable.triangle);
				try {
					// 查询悬浮窗数据库正在记忆的单元
					Cursor cursor = zm.query("FloatBook", null, null, null,
							null, null, null);
					cursor.getColumnCount();
					while (cursor.moveToNext()) {
						// Each table's column 0 is compared with column 1 of the dict row, which
						// is the same value shown as the row title.
						if (cursor.getString(0).equals(c.getString(1))) {
							map.put("imageview", R.drawable.remember_ing);
							break;
						}
					}
					cursor.close();
				} catch (Exception e) {
				}
				try {
					// 查询通知栏数据库正在记忆的单元
					Cursor cursor = ztl.query("NotificationBook", null, null, null,
							null, null, null);
					cursor.getColumnCount();
					while (cursor.moveToNext()) {
						if (cursor.getString(0).equals(c.getString(1))) {
							map.put("imageview", R.drawable.remember_ing);
							break;
						}
					}
					cursor.close();
				} catch (Exception e) {
				}
				try {
					// 查询锁屏数据库正在记忆的单元
					Cursor cursor = sp.query("LockBook", null, null, null, null,
							null, null);
					cursor.getColumnCount();
					while (cursor.moveToNext()) {
						if (cursor.getString(0).equals(c.getString(1))) {
							map.put("imageview", R.drawable.remember_ing);
							break;
						}
					}
					cursor.close();
				} catch (Exception e) {
				}
				
				
				
				
				
				
				try {
					// 查询悬浮窗数据库掌握单元
					Cursor cursorr = zm.query("RememberBook", null, null, null, null, null, null);
					cursorr.getColumnCount();
					while (cursorr.moveToNext()) {
						if (cursorr.getString(0).equals(c.getString(1))) {
							map.put("imageview", R.drawable.remember_successful);
							break;
						}
					}
					cursorr.close();
				} catch (Exception e) { }
				try {
					// 查询通知栏数据库掌握单元
					Cursor cursorr = ztl.query("RememberBook", null, null, null, null, null, null);
					cursorr.getColumnCount();
					while (cursorr.moveToNext()) {
						if (cursorr.getString(0).equals(c.getString(1))) {
							map.put("imageview", R.drawable.remember_successful);
							break;
						}
					}
					cursorr.close();
				} catch (Exception e) { }
				try {
					// 查询锁屏数据库掌握单元
					Cursor cursorr = sp.query("RememberBook", null, null, null, null, null, null);
					cursorr.getColumnCount();
					while (cursorr.moveToNext()) {
						if (cursorr.getString(0).equals(c.getString(1))) {
							map.put("imageview", R.drawable.remember_successful);
							break;
						}
					}
					cursorr.close();
				} catch (Exception e) {  }
				map.put("textview1", c.getString(1));
				// Column 6 of the dict row is shown as the subtitle. It is also the text sent to
				// nrxs when the row is tapped.
				map.put("textview2", c.getString(6));
				listData.add(map);
				}
			}
		ztl.close();
		zm.close();
		sp.close();
		c.close();
		zh.close();
		smh.close();
		sph.close();
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {

		// CursorAdapter needs a column named _id, so sWord is aliased to it. The trailing % makes
		// this a prefix match, and an empty box matches every word.
		Cursor cur = database.rawQuery(
				"select sWord as _id from dict where sWord like ?",
				new String[] { s.toString() + "%" });
		DictionaryAdapter adapter = new DictionaryAdapter(this, cur, true);
		actvWord.setAdapter(adapter);
		// The box filters with the adapter it had before this change, on its own thread, so
		// the cursors it may still read are closed in onDestroy.
		searchCursors.add(cur);

	}

	/**
	 * Fills the search box's suggestion list from the _id column of a search cursor.
	 */
	public class DictionaryAdapter extends CursorAdapter {
		private LayoutInflater layoutInflater;

		// 统一处理列表项视图的显示内容
		private void setView(View view, Cursor cursor) {
			((TextView) view).setText(cursor.getString(cursor
					.getColumnIndex("_id")));
		}

		public DictionaryAdapter(Context context, Cursor c,
				boolean autoRequery) {
			super(context, c, autoRequery);
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		// newView用于创建显示列表项的视图对象
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			View view = layoutInflater.inflate(R.layout.word_list_item, null);
			setView(view, cursor);
			return view;
		}

		// bindView绑定数据到视图对象，用于每次显示时赋值给响应的列表项
		public void bindView(View view, Context context, Cursor cursor) {
			setView(view, cursor);
		}

		// convertToString返回选中项填入输入框的文字
		public CharSequence convertToString(Cursor cursor) {
			// A null cursor yields an empty string instead of failing. This text replaces the
			// typed input when a suggestion is chosen.
			return cursor == null ? "" : cursor.getString(cursor
					.getColumnIndex("_id"));
		}
	}

	private SQLiteDatabase openDatabase() {
		try {
			String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
			File dir = new File(DATABASE_PATH);
			if (!dir.exists())
				dir.mkdir();
			// The copy from the raw resource happens only when the file is absent. An existing
			// file, even an outdated one, is opened as it is.
			if (!(new File(databaseFilename)).exists()) {
				SqlBuild.copyRaw(this, R.raw.gz_dili_bx1, new File(databaseFilename));
			}
			SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
					databaseFilename, null);
			return database;
		} catch (Exception e) {
			// Any failure while creating the folder, copying or opening lands here. The message
			// tells the user to grant storage permission, and the activity closes.
			Toast.makeText(Mj_gzdiliListA.this,
					"没有更改储存的权限，请去:设置-应用管理-初中高中知识点-权限管理，为该应用授权", Toast.LENGTH_LONG)
					.show();
			Mj_gzdiliListA.this.finish();
		}
		return null;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onDestroy() {
		super.onDestroy();
		// The database may be null if opening failed during onCreate, so it is checked before
		// closing.
		if (database != null) {
			database.close();
		}
		for (Cursor cursor : searchCursors) {
			cursor.close();
		}
	}

	protected void onStart() {
		super.onStart();
		// Retries opening the database only when an earlier attempt left it null.
		if (database == null) {
			database = openDatabase();
		}
	}

}
