/*
 * Lists the rows of a bundled SQLite table in pages of 20, marks each row with an icon for its
 * remember state, and offers prefix search over one column. onCreate opens the database copy on
 * external storage, loads the first page into listData and binds it through a SimpleAdapter.
 * Reaching the bottom of the list posts message 0 to mHandler, which appends the next page and
 * takes the footer off once no rows remain. getAllData reads rows by position and picks each icon
 * by looking the row's title up in tables of three helper databases. A tap passes the row's title
 * and content to nrxs, and typing in the search box swaps in a new cursor-backed adapter of
 * matching words.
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

public class GzzzBx4 extends BaseActivity implements TextWatcher, AbsListView.OnScrollListener{
	private Button btn;
	private Context context;
	private View CustomView;
	SimpleAdapter listItemAdapter;// 数据适配器
    private ListView lv;// 声明一个ListView类
    ArrayList<HashMap<String, Object>> listData;
    /**
     * Start index of the next page in getAllData, taken from the adapter's count; for a
     * SimpleAdapter that count is the size of listData.
     */
    private int count;//用来计算List中数据的行数
    private String selectedTitle; //用户选中词条的标题
    private String selectedText; //用户选中词条的内容
    private View moreView; //底部布局
	private SQLiteDatabase database; //声明SQLiteDatabase类的实例
	private AutoCompleteTextView actvWord; //声明自动完成组件
	// The search box may still filter with an earlier adapter, so its cursors are closed in onDestroy.
	private List<Cursor> searchCursors = new ArrayList<Cursor>();
	/**
	 * openDatabase creates this folder and copies the raw resource into it under
	 * DATABASE_FILENAME.
	 */
	private final String DATABASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qsdxb"; // 数据库在手机里的路径
	private final String DATABASE_FILENAME = "gz_zhengzhi_bx4"; // 数据库名称
    private AdapterView.OnItemClickListener listclick; //声明列表项的监听器
    /**
     * These three handles are opened again and closed inside every getAllData call, so outside
     * that method they are closed.
     */
    public SQLiteDatabase ztl;//通知栏记忆的数据库
    public SQLiteDatabase zm;//悬浮窗记忆的数据库
    public SQLiteDatabase sp;//锁屏记忆的数据库
    private ImageView wenti;
    
    @Override
	protected void onRestart() {
		super.onRestart();
		// The rows already shown are read again, so remember states changed on the detail screen
		// show up; no further page is added.
		int shown = listData.size();
		int loaded;
		// Clearing first makes getAllData start again at row 0, because its start index comes from
		// the adapter's count, which follows listData.
		listData.clear();
		do {
			loaded = listData.size();
			getAllData();
		} while (listData.size() < shown && listData.size() > loaded);
		listItemAdapter.notifyDataSetChanged();
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keben_listview);
        database = openDatabase(); //打开数据库
        // openDatabase returns null only after it has shown a toast and called finish, so the rest
        // of the setup is skipped.
        if (database == null) {
            return;
        }
        actvWord = (AutoCompleteTextView) findViewById(R.id.actvWord);
        actvWord.setHint("请输入要搜索的单元！");
        actvWord.addTextChangedListener(this);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.kebenlistviewLinearLayout1);
		linearLayout.setVisibility(View.VISIBLE);
		lv = (ListView) findViewById(R.id.kebenListView);
		LayoutInflater inflater=getLayoutInflater();
		moreView=inflater.inflate(R.layout.listview_footer, null);
        listData = new ArrayList<HashMap<String, Object>>();
        // The footer is added before the first page loads. It is shown while a page loads and
        // removed by mHandler once the table has no rows left.
        lv.addFooterView(moreView);
		// listItemAdapter is still null here, so this first page starts at row 0.
		getAllData();
		listItemAdapter = new SimpleAdapter(this,listData,R.layout.yw_keben_item,
		        		new String[] {"textview1","textview2","imageview"}, new int[] {R.id.ywkebenitemTextView1, R.id.ywkebenitemTextView2,
		        	    R.id.ywkebenitem_ImageView1}
		        );
		lv.setAdapter(listItemAdapter); //为listview添加数据源
		listclick = new AdapterView.OnItemClickListener(){
    		public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
    		// The footer takes the position right after the last data row, so taps on it are
    		// ignored.
    		if (position >= listItemAdapter.getCount()) {
    			return;
    		}
    		// Each item is a map built in getAllData: column 1 of dict is stored under textview1
    		// and column 6 under textview2.
    		Map<String,Object> map = (Map<String, Object>) listItemAdapter.getItem(position);
    		selectedTitle = (String) map.get("textview1");  //取得该项标题TextView值
    		selectedText = (String) map.get("textview2");  //取得该项内容TextView值
    		Intent intent = new Intent();
			intent.setClass(GzzzBx4.this, nrxs.class);
			Bundle bundle = new Bundle();  
			bundle.putString("title", selectedTitle);
			bundle.putString("text", selectedText);
			bundle.putString("book", "政治");
			bundle.putString("buchong", "");
			intent.putExtras(bundle);
			startActivity(intent);

    		}
    	};
    	lv.setOnItemClickListener(listclick); //将列表项的监听器设为上面的listclick类的实例
    	lv.setOnScrollListener(this);
    	wenti = (ImageView) findViewById(R.id.keben_listview_ImageView_wenti);
        wenti.setVisibility(View.VISIBLE);
    	wenti.setOnClickListener(new View.OnClickListener() {
			private PopupWindow popupWindow;
			@Override
			public void onClick(View v) {
				final View contentView = LayoutInflater.from(GzzzBx4.this).inflate(R.layout.shiyong_list_wenti, null);
				// A new popup is built on every tap. With focusable and outside-touchable set and
				// a background drawable present, a touch outside the popup or the back key closes
				// it.
				popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			}                                                                                              
		});
    }

    /**
     * This Handler is created as a field during activity construction, so it runs on the main
     * thread and can change the list and adapter. Message 0 comes from onScrollStateChanged.
     */
    private Handler mHandler = new Handler(){ //创建一个Handler类，重写handleMessage(Message msg)方法
        public void handleMessage(Message msg) {
        	if(msg.what == 0){ //如果收到这个消息(可在所给的条件下收到消息)
        		try {
					Thread.sleep(0); //暂停0毫秒后再执行
		       		getAllData();
				} catch (InterruptedException e) {
					
					e.printStackTrace();
				}
        		listItemAdapter.notifyDataSetChanged();
        		moreView.setVisibility(View.GONE);
        		Cursor cursor1=database.rawQuery("select * from dict ",null);
				// The whole table is read only to test whether a row exists just past the loaded
				// ones. For example, with 60 rows loaded and 60 rows in dict, position 60 is
				// missing, so the footer is removed.
				if (cursor1.moveToPosition(listItemAdapter.getCount()) == false) {
					lv.removeFooterView(moreView);
				}
				cursor1.close();
        		Log.i("TAG", "加载更多数据");
			}
        }
    };
    
    /**
     * 从dict表中接着读取最多20条数据(标题、内容和图标)存入listData中
     */
    private void getAllData() {
    	// The three helper databases are opened on every call and closed at the end, so each page
    	// reads the current remember states.
    	ZtlDatabaseHelper ztlDatabaseHelper = new ZtlDatabaseHelper(this, "ZTL", 2);
    	ztl = ztlDatabaseHelper.getReadableDatabase();//得到一个只读的SQLiteDatabase对象
    	ZmDatabaseHelper zmDatabaseHelper = new ZmDatabaseHelper(this, "XFC", 2);
    	zm = zmDatabaseHelper.getReadableDatabase();//得到一个只读的SQLiteDatabase对象
    	SpDatabaseHelper spDatabaseHelper = new SpDatabaseHelper(this, "SP", 2);
    	sp = spDatabaseHelper.getReadableDatabase();//得到一个只读的SQLiteDatabase对象
        Cursor cursor = database.rawQuery("select * from dict ",null);
        if (listItemAdapter == null) {
			count = 0;
		} else {
			count = listItemAdapter.getCount();
		}
     		// Reads at most 20 rows starting at position count. moveToPosition returns false past
     		// the last row, which ends the page early; for example, 45 rows with count 40 gives
     		// rows 40 to 44.
     		for(int i = count;i < count + 20;i++){
      	     	if(cursor.moveToPosition(i) == false) 
      	     		break;
      	     	HashMap<String, Object> map = new HashMap<String, Object>();
      	     	// Order matters because later matches overwrite earlier ones. A match in any
      	     	// RememberBook table gives remember_successful, which beats remember_ing from the
      	     	// float, notification or lock tables. A row found in none of them keeps the
      	     	// triangle.
      	     	map.put("imageview", R.drawable.triangle);
      	     	try {
      	     		// Each lookup scans the whole table and compares its first column with the
      	     		// row's title in column 1 of dict. Any exception, such as a missing table,
      	     		// leaves the icon as it was.
      	     		Cursor Fcursor=zm.query("FloatBook", null, null, null, null, null, null); 
					Fcursor.getColumnCount();
			     	while(Fcursor.moveToNext()){
					    if (Fcursor.getString(0).equals(cursor.getString(1))){
						    map.put("imageview", R.drawable.remember_ing);
						    break;
					    }
			     	}
			     	Fcursor.close();
      	     	} catch (Exception e) {
				}
      	     	try {
      	     		Cursor Fcursor=ztl.query("NotificationBook", null, null, null, null, null, null); 
					Fcursor.getColumnCount();
			     	while(Fcursor.moveToNext()){
					    if (Fcursor.getString(0).equals(cursor.getString(1))){
						    map.put("imageview", R.drawable.remember_ing);
						    break;
					    }
			     	}
			     	Fcursor.close();
      	     	} catch (Exception e) {
				}
      	     	try {
      	     		Cursor Fcursor=sp.query("LockBook", null, null, null, null, null, null); 
					Fcursor.getColumnCount();
			     	while(Fcursor.moveToNext()){
					    if (Fcursor.getString(0).equals(cursor.getString(1))){
						    map.put("imageview", R.drawable.remember_ing);
						    break;
					    }
			     	}
			     	Fcursor.close();
      	     	} catch (Exception e) {
				}
      	     	try {
	     			Cursor Fcursor=zm.query("RememberBook", null, null, null, null, null, null); 
					Fcursor.getColumnCount();
			     	while(Fcursor.moveToNext()){
					    if (Fcursor.getString(0).equals(cursor.getString(1))){
						    map.put("imageview", R.drawable.remember_successful);
						    break;
					    }
			     	}
			     	Fcursor.close();
				} catch (Exception e) {
				}
	     		try {
	     			Cursor Fcursor=ztl.query("RememberBook", null, null, null, null, null, null); 
					Fcursor.getColumnCount();
			     	while(Fcursor.moveToNext()){
					    if (Fcursor.getString(0).equals(cursor.getString(1))){
						    map.put("imageview", R.drawable.remember_successful);
						    break;
					    }
			     	}
			     	Fcursor.close();
				} catch (Exception e) {
				}
	     		try {
	     			Cursor Fcursor=sp.query("RememberBook", null, null, null, null, null, null); 
					Fcursor.getColumnCount();
			     	while(Fcursor.moveToNext()){
					    if (Fcursor.getString(0).equals(cursor.getString(1))){
						    map.put("imageview", R.drawable.remember_successful);
						    break;
					    }
			     	}
			     	Fcursor.close();
				} catch (Exception e) {
				}
      	     	// Column 1 is shown as the title and column 6 as the content; both are passed on
      	     	// unchanged when the row is tapped.
      	     	map.put("textview1", cursor.getString(1));
      	     	map.put("textview2", cursor.getString(6));
      	     	listData.add(map);
        }   
        // Both the handles and their helpers are closed, so ztl, zm and sp cannot be used again
        // until the next call.
        ztl.close();
        zm.close();
        sp.close();
        cursor.close();
        ztlDatabaseHelper.close();
        zmDatabaseHelper.close();
        spDatabaseHelper.close();
	}
    /**
	 * 下面的代码是自动完成单元
	 */
	public class DictionaryAdapter extends CursorAdapter {

		private LayoutInflater layoutInflater;

		public DictionaryAdapter(Context context, Cursor cursor,
				boolean autoRequery) {
			super(context, cursor, autoRequery);
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/*
		 * (非 Javadoc) 重写此方法，返回选中项填入输入框的文字
		 * 
		 * @see android.widget.CursorAdapter#convertToString(android.database.Cursor)
		 */
		@Override
		public CharSequence convertToString(Cursor cursor) {
			// Gives the text put into the box when a suggestion is chosen; a null cursor gives an
			// empty string.
			return cursor == null ? "" : cursor.getString(cursor
					.getColumnIndex("_id"));
		}

		/**
		 * 用Cursor中_id列的值设置列表项的文字
		 */
		private void setView(View view, Cursor cursor) {
			((TextView) view).setText(cursor.getString(cursor
					.getColumnIndex("_id")));
		}

		/*
		 * (非 Javadoc) 重写此方法设置view的属性
		 * 
		 * @see android.widget.CursorAdapter#bindView(android.view.View,
		 * android.content.Context, android.database.Cursor)
		 */
		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			setView(view, cursor);
		}

		/*
		 * (非 Javadoc) 将下拉列表项的布局模板设置成word_list_item
		 * 
		 * @see android.widget.CursorAdapter#newView(android.content.Context,
		 * android.database.Cursor, android.view.ViewGroup)
		 */
		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// setView casts this view to TextView, so the root of word_list_item must be a
			// TextView.
			View view = layoutInflater.inflate(R.layout.word_list_item, null); // 使用word_list_item这个布局模板
			setView(view, cursor);
			return view;
		}

	}

	// 为自动完成下拉列表项动态附加数据
	public void afterTextChanged(Editable arg0) {
		// 查询以输入内容开头的记录，并把sWord列命名为_id（CursorAdapter需要_id这个列）
		Cursor cursor = database.rawQuery("select " + "sWord as "
				+ "_id" + " from dict " + "where " + "sWord"
				+ " like ?", new String[] { arg0.toString() + "%" });
		// 将查询结果返回到Adapter中
		DictionaryAdapter userAdatper = new DictionaryAdapter(this, cursor, true);
		// Each edit adds one cursor to this list, and all of them stay open until onDestroy.
		searchCursors.add(cursor);
		// The query matches sWord values that start with the typed text; for example, typing ab
		// searches with ab%. The adapter is built with autoRequery set to true.
		actvWord.setAdapter(userAdatper);

	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int,
	 * int, int)
	 */
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int,
	 * int)
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Copies the raw resource only when no file exists at the target path, so an existing copy is
	 * kept between launches. Any exception, such as missing storage permission, shows a toast,
	 * finishes the activity and returns null.
	 */
	private SQLiteDatabase openDatabase() {
		try {
			String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
			File dir = new File(DATABASE_PATH);
			if (!dir.exists())
				dir.mkdir(); // 如果不存在，就建立一个。
			if (!(new File(databaseFilename)).exists()) {
				SqlBuild.copyRaw(this, R.raw.gz_zhengzhi_bx4, new File(databaseFilename));
			}

			return SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
		}

		catch (Exception e) {
			Toast.makeText(       	
					this,
					"没有更改储存的权限，请去:设置-应用管理-初中高中知识点-权限管理，为该应用授权",
					Toast.LENGTH_LONG).show();
			finish();
		}
		return null;
	}
	/**
	 * Left empty because paging is driven only from onScrollStateChanged.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	//无论是手指拖动滚动条，还是惯性滚动，到了ListView底部的时候都会进入该方法中
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		//如果滚动到最后一行
		if (ListViewBottomBoolean.isLastItemVisible(lv)) {
			// Shows the footer as a loading hint, then queues message 0 for mHandler. This runs on
			// every scroll state change while the last item is visible; once every row is loaded,
			// getAllData adds nothing.
			moreView.setVisibility(View.VISIBLE);
			listItemAdapter.notifyDataSetChanged();
			mHandler.sendEmptyMessage(0);
		}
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
        // database stays null when openDatabase failed.
        if (database != null) {
            database.close();
        }
        // Closes every search cursor, including those held by adapters that were replaced.
        for (Cursor old : searchCursors) {
            old.close();
        }
    }
	@Override
    protected void onStart() {
        super.onStart();
        // Tries to open the database again when an earlier openDatabase call failed and left it
        // null.
        if (database == null) {
			database = openDatabase();
		}
    }
}
