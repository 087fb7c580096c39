/*
 * Shows a list of chemistry knowledge entries read from a SQLite file on external storage, copying
 * that file from a raw resource the first time it is needed. Rows are appended to listData twenty
 * at a time, starting when the screen opens and then whenever scrolling stops with the last item
 * in view. Each row's icon reflects a remember flag looked up through LitePal. Tapping a row opens
 * nrxs with the row's title and text. Typing in the search box fills an autocomplete list with
 * titles that start with the typed text. The database is opened in onCreate or onStart and closed
 * in onDestroy, together with every suggestion cursor collected in searchCursors.
 */
package com.zenrivik.book.mj_huaxue;

import android.app.AlertDialog;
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
import com.zenrivik.book.Adapter.DataBean;
import com.zenrivik.book.Adapter.ListViewBottomBoolean;
import com.zenrivik.book.Litepal.StudyData;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.nrxs;
import com.zenrivik.book.utils.SqlBuild;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class Mj_gzhuaxueListB extends BaseActivity implements TextWatcher, AbsListView.OnScrollListener {
	//	获取数据库路径
	private final String DATABASE_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/qsdxb";
	private final String DATABASE_FILENAME = "gzhx_ab";
	private SQLiteDatabase database;
	private AutoCompleteTextView actvWord;
	private ImageView wenti;
	private ListView lv;
	SimpleAdapter listItemAdapter;
	private AdapterView.OnItemClickListener listclick;
	private View moreView;
	/**
	 * Collects every suggestion cursor created by afterTextChanged so that all of them can be
	 * closed in onDestroy.
	 */
	private List<Cursor> searchCursors = new ArrayList<>();
	/**
	 * Position of the first row to load in the current page, taken from the adapter's item count
	 * before the page is added.
	 */
	private int count;
	private Context context;
	//点击用作获取ListItem单词
	private String s1;
	private String s2;
	private View CustomView;
	private Button btn;

	public SQLiteDatabase ztl;
	public SQLiteDatabase zm;
	public SQLiteDatabase sp;
	/********************************字典部分*******************************/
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
				String more = "select * from knowledge where pcode in ('2.1.1','2.1.2','2.1.3','2.2.1','2.2.2','2.2.3','2.3.1','2.3.2','2.3.3','2.3.4','2.4.1','2.4.2')";
				Cursor cursor = database.rawQuery(more, null);
				// moveToPosition returns false when the position is at or beyond the cursor's row
				// count.
				if (!cursor.moveToPosition(listItemAdapter.getCount())) {
					lv.removeFooterView(moreView);
				}
				cursor.close();
				Log.i("TAG", "加载更多数据");
			}
		}
	};
	ArrayList<HashMap<String, Object>> listData;
	Cursor c;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keben_listview);

		// A null result means openDatabase has already shown its message and called finish, so no
		// views are set up.
		database = openDatabase();
		if (database == null) {
			return;
		}
		actvWord = (AutoCompleteTextView) findViewById(R.id.actvWord);
		actvWord.setHint("请输入要搜索的单元！");
		actvWord.addTextChangedListener(this); //添加输入单词监听

		LinearLayout mj_tip_linear = (LinearLayout) findViewById(R.id.kebenlistviewLinearLayout1);
		mj_tip_linear.setVisibility(View.VISIBLE);
		lv = (ListView) findViewById(R.id.kebenListView);

		LayoutInflater inflater = getLayoutInflater();
		moreView = inflater.inflate(R.layout.listview_footer, null);
		listData = new ArrayList<>();
		//添加一个FootView视图
		lv.addFooterView(moreView);
		// Runs while listItemAdapter is still null, so count starts at 0 and the first twenty rows
		// are loaded.
		getAllData();

		// Each map key is bound to the view id at the same position in the array. The "imageview"
		// value is a drawable resource id, which SimpleAdapter sets on the ImageView as its image
		// resource.
		listItemAdapter = new SimpleAdapter(this, listData,// 数据源
				R.layout.yw_keben_item,// ListItem的XML实现

				//动态数组与ImageItem对应的子项
				new String[]{"textview1", "textview2", "imageview"},

				//ImageItem的XML文件里面的一个ImageView,两个TextView ID
				new int[]{R.id.ywkebenitemTextView1, R.id.ywkebenitemTextView2, R.id.ywkebenitem_ImageView1});

		lv.setAdapter(listItemAdapter);
		// 给listview注册监听器
		lv.setOnItemClickListener((parent, view, position, id) -> {
			// A position at or beyond the adapter count can only be the footer, because no header
			// is added, so tapping the footer does nothing.
			if (position >= listItemAdapter.getCount()) {
				return;
			}
			Map<String, Object> map = (Map<String, Object>) listItemAdapter.getItem(position);
			s1 = (String) map.get("textview1");
			s2 = (String) map.get("textview2");

			Intent intent = new Intent();
			intent.setClass(Mj_gzhuaxueListB.this, nrxs.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", s1);
			bundle.putString("text", s2);
			bundle.putString("book", "化学");
			bundle.putString("buchong", "");
			intent.putExtras(bundle);
			startActivity(intent);
		});
		// 给listview设置滚动监听器
		lv.setOnScrollListener(this);

		wenti = (ImageView) findViewById(R.id.keben_listview_ImageView_wenti);
		wenti.setVisibility(View.VISIBLE);
		// Each click inflates and shows a new popup. Setting a background drawable lets outside
		// touches dismiss it, which older Android versions need.
		wenti.setOnClickListener(new View.OnClickListener() {
			private PopupWindow popupWindow;
			@Override
			public void onClick(View view) {
				View contentView = LayoutInflater.from(Mj_gzhuaxueListB.this)
						.inflate(R.layout.shiyong_list_wenti, null);
				popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			}
		});
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// footview 动态加载
		if (scrollState == SCROLL_STATE_IDLE && ListViewBottomBoolean.isLastItemVisible(lv)) {
			moreView.setVisibility(View.VISIBLE);
			listItemAdapter.notifyDataSetChanged(); 	//数据源变了更新 listview
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Runs the full query again on every call and appends up to twenty rows starting at count. The
	 * cursor is closed before returning.
	 */
	private void getAllData() {
		String sql = "select * from knowledge where pcode in ('2.1.1','2.1.2','2.1.3','2.2.1','2.2.2','2.2.3','2.3.1','2.3.2','2.3.3','2.3.4','2.4.1','2.4.2')";
		c = database.rawQuery(sql, null);
		//获得ListView现有最大条目数目
		if (listItemAdapter == null) {
			count = 0;
		} else {
			count = listItemAdapter.getCount();
		}
		//每次在现有基础上加载20条或以下记录的条目
		for (int i = count; i < count + 20; i++) {
			if (c.moveToPosition(i)) {

				// Column 1 is used both as the displayed title and as the name to look up in
				// StudyData.
				List<StudyData> list = DataSupport.select("remember").where("name = ?", c.getString(1)).find(StudyData.class);
				int itemFlag;
				// itemFlag is 0 when there is no StudyData record, 1 when the record is not marked
				// remembered, and 2 when it is. These values choose the triangle, remember_ing or
				// remember_successful icon.
				if (list.size() > 0) {
					if (list.get(0).getRemember()) {
						itemFlag = 2;
					} else {
						itemFlag = 1;
					}
				} else {
					itemFlag = 0;
				}
				// The screen shows listData through listItemAdapter, keyed like its "from" array.
				HashMap<String, Object> map = new HashMap<>();
				map.put("textview1", c.getString(1));
				map.put("textview2", c.getString(6));
				map.put("imageview", itemFlag == 0 ? R.drawable.triangle : itemFlag == 1 ? R.drawable.remember_ing : R.drawable.remember_successful);
				listData.add(map);

			} else {
				break;
			}
		}
		c.close();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Matches titles by prefix using the typed text plus "%". The title is aliased as _id because
	 * CursorAdapter needs a column with that name. Each edit builds a new adapter with
	 * auto-requery turned on.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		//执行查询语句
		Cursor c = database.rawQuery(
				"select title as _id from knowledge where title like ?",
				new String[]{s.toString() + "%"});
		knowledgeionaryAdapter cursorAdapter = new knowledgeionaryAdapter(this, c, true);
		actvWord.setAdapter(cursorAdapter);
		// The box filters with the adapter it had before this change, on its own thread, so
		// the cursors it may still read are closed in onDestroy.
		searchCursors.add(c);
	}

	//复制数据库到手机
	private SQLiteDatabase openDatabase() {
		// Creates the folder, copies the raw database file if the file is missing, and opens it.
		// Any exception shows a permission message, finishes the activity and returns null.
		try {
			String databaseFilename = DATABASE_PATH + "/"
					+ DATABASE_FILENAME;
			File dir = new File(DATABASE_PATH);
			//如果文件夹不存在，就新建它
			if (!dir.exists())
				dir.mkdir();
			//如果文件不存在，则复制数据库文件
			if (!(new File(databaseFilename)).exists()) {
				SqlBuild.copyRaw(this, R.raw.gzhx_ab, new File(databaseFilename));
			}
			return SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
		} catch (Exception e) {
			Toast toat = Toast.makeText(Mj_gzhuaxueListB.this,
					"没有更改储存的权限，请去:设置-应用管理-初中高中知识点-权限管理，为该应用授权", Toast.LENGTH_LONG);
			toat.show();
			//退出
			Mj_gzhuaxueListB.this.finish();
		}
		return null;
	}

	/**
	 * Suggestion rows hold only the _id column, which is the title. convertToString supplies the
	 * text that is placed in the box when a suggestion is chosen.
	 */
	public class knowledgeionaryAdapter extends CursorAdapter {
		private LayoutInflater layoutInflater;

		public knowledgeionaryAdapter(Context context, Cursor c, boolean autoRequery) {
			super(context, c, autoRequery);
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public CharSequence convertToString(Cursor cursor) {
			return cursor == null ? "" : cursor.getString(cursor.getColumnIndex("_id"));
		}

		//设置TextView的内容
		private void setView(View view, Cursor cursor) {
			TextView wordText = (TextView) view;
			int index = cursor.getColumnIndex("_id");
			wordText.setText(cursor.getString(index));
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			setView(view, cursor);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// The root of word_list_item is cast to a TextView in setView, so that layout's root
			// must be a TextView.
			View view = layoutInflater.inflate(R.layout.word_list_item, null);
			setView(view, cursor);
			return view;
		}
	}

	/**
	 * Each call inflates a new dialog layout and stores it in CustomView, so CustomView always
	 * refers to the layout of the most recently built dialog.
	 */
	protected AlertDialog.Builder myBuilder(Mj_gzhuaxueListB FathaX) {
		LayoutInflater inflater = getLayoutInflater();
		AlertDialog.Builder dialog = new AlertDialog.Builder(FathaX,
				R.style.dialog).setView(CustomView = inflater.inflate(
				R.layout.add_ll_dialog, null));
		return dialog;
	}

	protected AlertDialog.Builder addBuilder(Mj_gzhuaxueListB FathaX) {
		LayoutInflater inflater = getLayoutInflater();
		AlertDialog.Builder dialog = new AlertDialog.Builder(FathaX,
				R.style.dialog).setView(CustomView = inflater.inflate(
				R.layout.xuanze_add, null));
		return dialog;
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
	                     int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	//	销毁时进行一些销毁操作
	@Override
	protected void onDestroy() {
		super.onDestroy();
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
		// Opens the database again when an earlier attempt left the field null.
		if (database == null) {
			database = openDatabase();
		}
	}
}
