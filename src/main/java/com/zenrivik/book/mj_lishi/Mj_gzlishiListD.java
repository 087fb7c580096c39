/*
 * Shows the rows of the dict table in a ListView, twenty at a time, from a SQLite file copied out
 * of a raw resource to external storage. Each row shows column 1 as its title, column 6 as its
 * text and a status icon. The icon comes from scanning tables in three other databases for the
 * row's title. Scrolling to the end while idle posts message 0 to mHandler, which appends the next
 * page through getAllData and drops the footer once no row remains. Typing in the search box runs
 * a prefix query on sWord for suggestions, and tapping a row opens nrxs with that row's title and
 * text.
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
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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

public class Mj_gzlishiListD extends BaseActivity implements TextWatcher,AbsListView.OnScrollListener {
	private Context context;
	//要搜索的View部分
    private AutoCompleteTextView actvWord;
    private Button btn;
    //数据库部分
	//	当前完整文件路径
	private final String DATABASE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()+"/qsdxb";
	//	文件名
	private final String DATABASE_FILENAME = "gz_lishi_xx1";
	private SQLiteDatabase database;
	//下拉刷新所需变量
    private ListView lv;
    /**
     * Index of the first dict row that the current getAllData call adds; it equals the number of
     * rows already in listData.
     */
    private int count;
    private View moreView;
    private List<Cursor> searchCursors = new ArrayList<>();
    private Handler mHandler;
	ArrayList<HashMap<String, Object>> listData;
	SimpleAdapter listItemAdapter;

	//为了知道点击listview某项时传到下一个activiy的信息
    private String selectedTitle;
	private String selectedText;
	private ImageView wenti;//提问
	private View CustomView;
	private AdapterView.OnItemClickListener listclick;//设置listview的监听


    public Mj_gzlishiListD() {
			// The no-argument Handler binds to the looper of the thread that constructs the
			// activity, so handleMessage and the getAllData call inside it run on that thread in a
			// later message, not inside the scroll callback.
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 0) {
						try {
							Thread.sleep(0);
							getAllData();// 再添加20条记录
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						//刷新结束
						listItemAdapter.notifyDataSetChanged();
						moreView.setVisibility(View.GONE);
						//如果没有项了，就隐藏加载页面
						Cursor mCursor = database.rawQuery(
								"select * from dict ", null);
						// moveToPosition fails when dict has no row at the index equal to the
						// shown count, which means every row is listed; with 45 rows the third
						// page brings the count to 45, position 45 fails, and the footer is
						// removed so no further load is offered.
						if (!mCursor.moveToPosition(listItemAdapter.getCount())) {
							lv.removeFooterView(moreView);// 取消显示正在加载
						}
						mCursor.close();
						Log.i("TAG", "加载更多数据");
					}
				}
			};
}


    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keben_listview);
	
		// 打开数据库
		database = openDatabase();
		// On failure openDatabase has already shown a toast and called finish, so the rest of the
		// setup is skipped.
		if (database == null) {
			return;
		}
		
		actvWord =  (AutoCompleteTextView) findViewById(R.id.actvWord); 
		actvWord.setHint("请输入要搜索的单元！");
		actvWord.addTextChangedListener(this);
		//设置搜索框显示
		LinearLayout layout=(LinearLayout) findViewById(R.id.kebenlistviewLinearLayout1);
		layout.setVisibility(View.VISIBLE);
		//下拉刷新部分
		//listview要获取数据。设置点击listview可以查看内容
		lv = (ListView) findViewById(R.id.kebenListView);
		moreView = getLayoutInflater().inflate(R.layout.listview_footer, null);// 为listview底部设置一个加载View
        listData = new ArrayList<HashMap<String, Object>>();//先让一个arraylist列表存储所有数据！
		lv.addFooterView(moreView);
        // Runs before listItemAdapter exists, so getAllData starts from row 0.
        getAllData();//获取前20条数据

		listItemAdapter = new SimpleAdapter(this, listData,
				R.layout.yw_keben_item,
				new String[] { "textview1", "textview2", "imageview"},
                new int[] { R.id.ywkebenitemTextView1, R.id.ywkebenitemTextView2, R.id.ywkebenitem_ImageView1}
		);
		
		lv.setAdapter(listItemAdapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// The footer sits after the data rows, so a position at or past the adapter count
				// is the footer and opens nothing.
				if (arg2 >= listItemAdapter.getCount()) {
					return;
				}
				// Each item is a HashMap built in getAllData whose two text keys hold Strings, so
				// reading it as a string map works for these keys.
				Map<String, String> map = (Map<String, String>) listItemAdapter.getItem(arg2);
				//获取标题
				selectedTitle=map.get("textview1");
				selectedText=map.get("textview2");
				//activity切换
				Intent intent=new Intent();
				intent.setClass(Mj_gzlishiListD.this,nrxs.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", selectedTitle);
				bundle.putString("text", selectedText);
				// book and buchong are fixed values; only title and text vary with the tapped row.
				bundle.putString("book", "历史");
				bundle.putString("buchong", "");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
        lv.setOnScrollListener(this);
		
		
		//让imageview显示
		wenti = (ImageView) findViewById(R.id.keben_listview_ImageView_wenti);
		wenti.setVisibility(View.VISIBLE);
		
		wenti.setOnClickListener(new View.OnClickListener(){
			private PopupWindow popupWindow;
			@Override
			public void onClick(View v) {
				View contentView = LayoutInflater.from(Mj_gzlishiListD.this).inflate(R.layout.shiyong_list_wenti, null);
                //popupwindow的宽高，这里是取contentView的宽高  
                popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);  
                popupWindow.setFocusable(true);  
                //设置点击外部可消失  
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());  
                //显示在正中间
                popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			}
 
		});
	}
	
    /**
     * The footer is shown first, and the actual loading waits until mHandler processes message 0
     * after this callback returns.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState){

        // Paging is triggered only when scrolling stops while the last item is visible, not on
        // every scroll callback.
        if (scrollState == SCROLL_STATE_IDLE && ListViewBottomBoolean.isLastItemVisible(lv)) {
            // 设置底部的view为加载中
            moreView.setVisibility(View.VISIBLE);
			// 加载完更多数据后,通知ListView更新显示
            listItemAdapter.notifyDataSetChanged();
			// 发送消息到Handler中,等待新数据的更新
            mHandler.sendEmptyMessage(0);
        }
    }
    /**
     * Left empty because paging depends only on the scroll state handled in onScrollStateChanged.
     */
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount){
    	
    }


	/**
	 * Builds up to 20 item maps from dict, starting at the current adapter count, and appends them
	 * to listData; the caller notifies the adapter afterwards. The three lookup databases and
	 * every cursor are opened and closed within each call.
	 */
	private void getAllData() {

		//获取三个数据库
		ZtlDatabaseHelper	znlDatabaseHelper = new ZtlDatabaseHelper(this, "ZTL", 2);
		ztl = znlDatabaseHelper.getReadableDatabase();
		ZmDatabaseHelper	zmDatabaseHelper = new ZmDatabaseHelper(this, "XFC", 2);
		zm = zmDatabaseHelper.getReadableDatabase();
		SpDatabaseHelper spDatabaseHelper = new SpDatabaseHelper(this, "SP", 2);
		sp = spDatabaseHelper.getReadableDatabase();

		// The whole table is queried on every call and positioned by index, so page order follows
		// the cursor's row order.
		Cursor mCursor = database.rawQuery(
				"select * from dict ", null);

		// listItemAdapter is null only during the first call, made from onCreate.
		if (listItemAdapter==null) {
			count =0;
		} else 
		{
			count = listItemAdapter.getCount();
		}
		// Positions past the end fail moveToPosition and add nothing, so with 45 rows three calls
		// cover rows 0–19, 20–39 and 40–44.
		for (int i = count; i < (count + 20); i++) {
			if (mCursor.moveToPosition(i)) {
			     HashMap<String, Object> map = new HashMap<String, Object>();
			     // Default icon for a title that none of the tables below contains.
			     map.put("imageview", R.drawable.triangle);
				 try {
					// Column 0 of each lookup table is compared with the dict title; any
					// exception, such as a missing table, is swallowed and leaves the icon as it
					// was.
					Cursor getCursor = zm.query("FloatBook", null, null, null, null, null, null);
					getCursor.getColumnCount();
					while (getCursor.moveToNext()) {
						if (getCursor.getString(0).equals(
								mCursor.getString(1))) {
							map.put("imageview", R.drawable.remember_ing);
							break;
						}
					}
					getCursor.close();
				} catch (Exception e) {
				}
				 try {
					Cursor getCursor = ztl.query("NotificationBook",
							null, null, null, null, null, null);
					getCursor.getColumnCount();
					while (getCursor.moveToNext()) {
						if (getCursor.getString(0).equals(
								mCursor.getString(1))) {
							map.put("imageview", R.drawable.remember_ing);
							break;
						}
					}
					getCursor.close();
				} catch (Exception e) {
				}
				 try {
					Cursor getCursor = sp.query("LockBook",
							null, null, null, null, null, null);
					getCursor.getColumnCount();
					while (getCursor.moveToNext()) {
						if (getCursor.getString(0).equals(
								mCursor.getString(1))) {
							map.put("imageview", R.drawable.remember_ing);
							break;
						}
					}
							getCursor.close();
				} catch (Exception e) {
				}
						// The RememberBook checks run after the FloatBook, NotificationBook and
						// LockBook checks, so a title found in any RememberBook shows
						// remember_successful even when an earlier table set remember_ing.
						try {
							Cursor getCursor = zm.query("RememberBook",
									null, null, null, null, null, null);
							getCursor.getColumnCount();
							while (getCursor.moveToNext()) {
								if (getCursor.getString(0).equals(
										mCursor.getString(1))) {
									map.put("imageview",
											R.drawable.remember_successful);
									break;
								}
							}
							getCursor.close();
						} catch (Exception e) {
						}

						try {
							Cursor getCursor = ztl.query("RememberBook",
									null, null, null, null, null, null);
							getCursor.getColumnCount();
							while (getCursor.moveToNext()) {
								if (getCursor.getString(0).equals(
										mCursor.getString(1))) {
									map.put("imageview",
											R.drawable.remember_successful);
									break;
								}
							}
							getCursor.close();
						} catch (Exception e) {
						}
						try {
							Cursor getCursor = sp.query("RememberBook",
									null, null, null, null, null, null);
							getCursor.getColumnCount();
							while (getCursor.moveToNext()) {
								if (getCursor.getString(0).equals(
										mCursor.getString(1))) {
									map.put("imageview",
											R.drawable.remember_successful);
									break;
								}
							}
							getCursor.close();
						} catch (Exception e) {
						}

				 // These keys match the from-array of the SimpleAdapter built in onCreate, which
				 // maps them onto the item layout's views.
				 map.put("textview1",mCursor.getString(1));
                 map.put("textview2",mCursor.getString(6));

			     listData.add(map);
               
			}
		
		}
		// ztl, zm and sp are reopened on the next call, so they are only usable during getAllData.
		ztl.close();
		zm.close();
		sp.close();
		mCursor.close();
		znlDatabaseHelper.close();
		zmDatabaseHelper.close();
		spDatabaseHelper.close();


	}
	@Override
	public void afterTextChanged(Editable s) {
		 // 动态执行查询
        Cursor cursor = database.rawQuery("select sWord as _id"
                + " from dict where sWord like ?", 
                new String[]{s.toString() + "%"});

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

	// 打开指定目录下的数据库
	private SQLiteDatabase openDatabase() {
		try {
			String databaseFilename = DATABASE_PATH + "/"+ DATABASE_FILENAME;
			File dir = new File(DATABASE_PATH);
			// 如果数据库目录不存在则新建
			if (!dir.exists()) {
				dir.mkdir();
			}
			// 如果数据库文件不存在则将raw资源中的数据库拷贝到该位置
			if (!(new File(databaseFilename)).exists()) {
				SqlBuild.copyRaw(this, R.raw.gz_lishi_xx1, new File(databaseFilename));
			}
			// 打开数据库
			SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
					databaseFilename, null);
			return database;
		} catch (Exception e) {
			Toast.makeText(this, "没有更改储存的权限，请去:设置-应用管理-初中高中知识点-权限管理，为该应用授权", Toast.LENGTH_LONG).show();
			finish();
		}
		return null;
	}
	public class DictionaryAdapter extends CursorAdapter {
		private LayoutInflater layoutInflater;
		public DictionaryAdapter(Context context, Cursor c, boolean autoRequery) {
			super(context, c, autoRequery);
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		// 返回用户在AutoCompleteTextView中选中项要填入的字符串（_id列）
		@Override
		public CharSequence convertToString(Cursor cursor) {
			// The picked suggestion fills the box with its sWord value; a null cursor gives an
			// empty string.
			return cursor == null ? "" : cursor.getString(cursor
					.getColumnIndex("_id"));
		}
		// 实现bindView方法
		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			setView(view, cursor);
		}
		// 设置TextView的显示内容
		private void setView(View v, Cursor cursor) {
			// The row view is cast to TextView, so the root of word_list_item has to be a
			// TextView.
			TextView tv = (TextView) v;
			// 获取字符串
			String str = cursor
					.getString(cursor.getColumnIndex("_id"));
			tv.setText(str);
		}
		// 实现newView方法
		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// 加载指定的布局文件
			View v = layoutInflater.inflate(R.layout.word_list_item, null);
			setView(v, cursor);
			return v;
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy()
	{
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
		// Reopens the database only when no open database is held, for example after an earlier
		// open failed.
		if (database==null) {
		database = openDatabase();			
		}
		
	}

    /**
     * 记录通知数据库
     */
    public SQLiteDatabase ztl;
    /**
     * 记录悬浮框数据库
     */
    public SQLiteDatabase zm;
    /**
     * 记录锁屏数据库
     */
    public SQLiteDatabase sp;

}
