/*
 * Lists the sections of one chosen outline book from a bundled SQLite database, twenty rows per
 * page, and lets the user open a section, switch books, search titles, or select sections to add
 * as study tasks. getAllData and refreshData both rebuild bookCursor over book_content rows whose
 * parent_name equals the book saved under "book_czsw". They append DataBean items to mDatas, which
 * MyAdapter shows, and take each bean's state from the LitePal StudyData row with the same name.
 * The book picker, onRestart and scrolling to the list end call back into these loaders, and
 * tvTipRefresh writes counts into tvTip. BtnOclick, wired by the binding class, drives the
 * multi-select mode through mAdapter.flage.
 */
package com.zenrivik.book.mj_shengwu;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenrivik.book.Adapter.DataBean;
import com.zenrivik.book.Adapter.DictionaryAdapter;
import com.zenrivik.book.Adapter.ListViewBottomBoolean;
import com.zenrivik.book.Adapter.MyAdapter;
import com.zenrivik.book.Litepal.StudyData;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.activity.exchangeActivity;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.event.EventAdapter;
import com.zenrivik.book.event.EventBoolen;
import com.zenrivik.book.nrxs;
import com.zenrivik.book.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * The activity is its own TextWatcher for the search box and its own scroll listener for the list,
 * so afterTextChanged and onScrollStateChanged below are those callbacks.
 */
public class czsw extends BaseActivity implements
		TextWatcher, AbsListView.OnScrollListener {

	private ListView listView;
	private View moreView;
	private AutoCompleteTextView actvWord;
	Button data_add;
	LinearLayout select_ly;
	Button select_all;
	Button select_back;
	Button select_cancel;
	Button unselect;
	Button select_do;
	TextView title;
	TextView tvTip;

	private int count;
	String strTip;
	private Button btn;
	/**
	 * Cursor over the current book's rows. Every getAllData or refreshData call closes it and
	 * replaces it, and its row count is the first number in the tip.
	 */
	Cursor bookCursor;
	// The search box may still filter with an earlier adapter, so its cursors are closed in onDestroy.
	private List<Cursor> searchCursors = new ArrayList<>();
	private SQLiteDatabase database;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.keben_listview);
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		handler = new Handler();

		// The same handle serves list loading and the search box, and onDestroy closes it after
		// all cursors.
		database = openDatabase(R.raw.czsw, "czsw_a");
		actvWord = (AutoCompleteTextView) findViewById(R.id.actvWord);
		actvWord.setHint("请输入要搜索的单元！");
		actvWord.addTextChangedListener(this);
		LinearLayout kebenlistview1 = (LinearLayout) findViewById(R.id.kebenlistviewLinearLayout1);
		kebenlistview1.setVisibility(View.GONE);

		listView = (ListView) findViewById(R.id.kebenListView);
		// Every read of the saved book below uses this key and this default, so the title, the
		// data and the tip all agree on the first outline when nothing is stored.
		title.setText(spUtils.getString("book_czsw","七上复习提纲"));
		moreView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		mDatas = new ArrayList<DataBean>();
		// The footer is added before setAdapter; the scroll handler later shows it, hides it and
		// finally removes it.
		listView.addFooterView(moreView);
		// This runs before the adapter is created below, so while mAdapter is still null
		// getAllData starts at row 0.
		getAllData();
		mAdapter = new MyAdapter(this, mDatas);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View v, int position, long id) {
				// A click on the footer gives a position equal to mDatas.size(), so positions past
				// the data are ignored.
				if (position >= mDatas.size()) return;
				DataBean bean = mDatas.get(position);

				Intent intent = new Intent();
				intent.setClass(context, nrxs.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", bean.title);
				bundle.putString("text", bean.content);
				bundle.putString("book", bean.kemu);
				bundle.putString("buchong", "");
				bundle.putSerializable("list", bean);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		listView.setOnScrollListener(this);
		// This runs after the first query, so bookCursor is set and the tip is filled.
		tvTipRefresh();

		wenti = (ImageView) findViewById(R.id.keben_listview_ImageView_wenti);
		wenti.setVisibility(View.VISIBLE);
		wenti.setImageResource(R.drawable.img_pager_gushici);
		wenti.setOnClickListener(new View.OnClickListener() {
			// Each tap on the icon builds a new popup and stores it here. The option listeners
			// dismiss it through this field, which is assigned before the popup is shown.
			private PopupWindow popupWindow;

			@Override
			public void onClick(View v) {
				View view = LayoutInflater.from(czsw.this).inflate(R.layout.choose_theme, null);
				TextView text1 = (TextView) view.findViewById(R.id.page_2_theme1);
				TextView text2 = (TextView) view.findViewById(R.id.page_2_theme2);
				TextView text3 = (TextView) view.findViewById(R.id.page_2_theme3);
				TextView text4 = (TextView) view.findViewById(R.id.page_2_theme4);
				TextView text5 = (TextView) view.findViewById(R.id.page_2_theme5);
				// Only four books are offered, so the fifth row is hidden.
				text5.setVisibility(View.GONE);
				text1.setText("七上复习提纲");
				text2.setText("七下复习提纲");
				text3.setText("八上复习提纲");
				text4.setText("八下复习提纲");

				text1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						spUtils.putString("book_czsw", "七上复习提纲");
						// Each option saves the same text it shows, and refreshView then reloads
						// the list, title and tip under the new key.
						refreshView();
						popupWindow.dismiss();
					}
				});
				text2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						spUtils.putString("book_czsw", "七下复习提纲");
						refreshView();
						popupWindow.dismiss();
					}
				});
				text3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						spUtils.putString("book_czsw", "八上复习提纲");
						refreshView();
						popupWindow.dismiss();
					}
				});
				text4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						spUtils.putString("book_czsw", "八下复习提纲");
						refreshView();
						popupWindow.dismiss();
					}
				});
				popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(v, Gravity.RIGHT | Gravity.TOP, 0, v.getHeight());
			}
		});
	}

	/**
	 * Single click handler for the six buttons bound in czsw_ViewBinding, chosen by button id.
	 * Entering selection mode and confirming both need a user with a non-empty username.
	 */
	public void BtnOclick(Button button){
		switch (button.getId()){
			case R.id.keben_listview_Button_duorenwujiyi:
				if(MyApplication.getUserInfo()==null || TextUtils.isEmpty(MyApplication.getUserInfo().username)){
					UIUtil.showToast("请登录后操作");
					return;
				}
				// This only turns flage on, so repeated taps leave selection mode on.
				if(!mAdapter.flage){
					mAdapter.flage=!mAdapter.flage;
				}
				mAdapter.notifyDataSetChanged();
				data_add.setVisibility(View.GONE);
				select_ly.setVisibility(View.VISIBLE);
				break;
			case R.id.keben_listview_selet_all:
				if(mAdapter.flage){
					for (int i=0;i<mDatas.size();i++){
						mDatas.get(i).isCheck = true;
					}
					mAdapter.notifyDataSetChanged();
				}
				break;
			case R.id.keben_listview_selet_back:
				if(mAdapter.flage){
					// Inverts every item, e.g. checked, unchecked, checked becomes unchecked,
					// checked, unchecked.
					for (int i=0;i<mDatas.size();i++){
						if(mDatas.get(i).isCheck){
							mDatas.get(i).isCheck = false;
						}else{
							mDatas.get(i).isCheck = true;
						}
					}
					mAdapter.notifyDataSetChanged();
				}
				break;
			case R.id.keben_listview_unselet:
				if(mAdapter.flage){
					for (int i=0;i<mDatas.size();i++){
						mDatas.get(i).isCheck = false;
					}
					mAdapter.notifyDataSetChanged();
				}
				break;
			case R.id.keben_listview_selet_cancel:
				// This leaves each isCheck value as it was, so the next selection mode starts with
				// the same items checked.
				if(mAdapter.flage){
					mAdapter.flage=!mAdapter.flage;
					mAdapter.notifyDataSetChanged();
				}
				data_add.setVisibility(View.VISIBLE);
				select_ly.setVisibility(View.GONE);
				break;
			case R.id.keben_listview_selet_do:
				if(MyApplication.getUserInfo()==null || TextUtils.isEmpty(MyApplication.getUserInfo().username)){
					UIUtil.showToast("请登录后操作");
					return;
				}
				if(mAdapter.flage){
					//判断已记权限
					View view = LayoutInflater.from(context).inflate(R.layout.xuanze_add,null);
					LinearLayout addzhuangtailan = view.findViewById(R.id.addzhuangtailan);
					LinearLayout addshuoping = view.findViewById(R.id.addshuoping);
					LinearLayout addzhuomian = view.findViewById(R.id.addzhuomian);
					// Each of the three targets checks its own counter on the user info
					// (notifition, floating, lockscreen). A value of zero or less offers the
					// exchange screen instead. Otherwise the checked items get state 1, and
					// addData is called with 0, 1 or 2 respectively.
					addzhuangtailan.setOnClickListener(v -> {
						if(MyApplication.getUserInfo().notifition<=0){
							//跳转到兑换权限界面
							new MaterialDialog.Builder(this).title("提示").content("您当前没有状态栏记忆功能的权限，是否前去兑换？").positiveText("确定").negativeText("取消").onPositive((dialog, which) -> {
								startActivity(new Intent(this,exchangeActivity.class));
							}).show();
							popupWindow.dismiss();
							return;
						}
						for (DataBean bean : mDatas) {
							if(bean.isCheck)
								bean.state = 1;
						}
						data_add.setVisibility(View.VISIBLE);
						select_ly.setVisibility(View.GONE);
						// The progress dialog cannot be cancelled and is kept in materialDialog
						// while addData runs.
						materialDialog = new MaterialDialog.Builder(context).title("加载中").content("正在添加学习任务").cancelable(false).progress(true, 0).progressIndeterminateStyle(true).show();
						addData(mDatas, 0);
						popupWindow.dismiss();
						return;
					});
					addzhuomian.setOnClickListener(v -> {
						if(MyApplication.getUserInfo().floating<=0){
							//跳转到兑换权限界面
							new MaterialDialog.Builder(this).title("提示").content("您当前没有悬浮窗记忆功能的权限，是否前去兑换？").positiveText("确定").negativeText("取消").onPositive((dialog, which) -> {
								startActivity(new Intent(this,exchangeActivity.class));
							}).show();
							popupWindow.dismiss();
							return;
						}
						for (DataBean bean : mDatas) {
							if(bean.isCheck)
								bean.state = 1;
						}
						data_add.setVisibility(View.VISIBLE);
						select_ly.setVisibility(View.GONE);
						materialDialog = new MaterialDialog.Builder(context).title("加载中").content("正在添加学习任务").cancelable(false).progress(true, 0).progressIndeterminateStyle(true).show();
						addData(mDatas, 1);
						popupWindow.dismiss();
						return;
					});
					addshuoping.setOnClickListener(v -> {
						if(MyApplication.getUserInfo().lockscreen<=0){
							//跳转到兑换权限界面
							new MaterialDialog.Builder(this).title("提示").content("您当前没有锁屏记忆功能的权限，是否前去兑换？").positiveText("确定").negativeText("取消").onPositive((dialog, which) -> {
								startActivity(new Intent(this,exchangeActivity.class));
							}).show();
							popupWindow.dismiss();
							return;
						}
						for (DataBean bean : mDatas) {
							if(bean.isCheck)
								bean.state = 1;
						}
						data_add.setVisibility(View.VISIBLE);
						select_ly.setVisibility(View.GONE);
						materialDialog = new MaterialDialog.Builder(context).title("加载中").content("正在添加学习任务").cancelable(false).progress(true, 0).progressIndeterminateStyle(true).show();
						addData(mDatas, 2);
						popupWindow.dismiss();
						return;
					});
					popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					popupWindow.setFocusable(true);
					popupWindow.setOutsideTouchable(true);
					popupWindow.setBackgroundDrawable(new BitmapDrawable());
					// The popup is centred in the window; the button only supplies the window to
					// attach to.
					popupWindow.showAtLocation(button, Gravity.CENTER, 0, 0);
				}
				break;
		}
	}
	/**
	 * EventAdapter posts are received but nothing is done with them.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(EventAdapter adapter) {
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(EventBoolen boolen) {
		// Only a true flag refreshes the tip. MAIN mode keeps the tvTip update on the UI thread.
		if(boolen.getaBoolean()){
			tvTipRefresh();
		}
	}

	/**
	 * Fills strTip with three numbers: rows in the current book, StudyData records for that book,
	 * and how many of those are remembered. For example, 30 rows and 5 records with 3 remembered
	 * give format(strTip, 30, 5, 3). Nothing is written until bookCursor exists.
	 */
	private void tvTipRefresh() {
		int remember = 0;
		List<StudyData> find = DataSupport.select("remember").where("kemu = ?", spUtils.getString("book_czsw","七上复习提纲")).find(StudyData.class);
		for (StudyData data : find) {
			if(data.getRemember())
				remember++;
		}
		if(bookCursor!=null){
			String format = String.format(strTip,bookCursor.getCount(),find.size(),remember);
			tvTip.setText(format);
		}
	}
	private void refreshView() {
		title.setText(spUtils.getString("book_czsw","七上复习提纲"));
		// The data is reloaded before the tip, so the tip counts rows from the new book's cursor.
		refreshData();
		tvTipRefresh();
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loading runs only when scrolling has stopped with the last item visible.
		if (scrollState == SCROLL_STATE_IDLE && ListViewBottomBoolean.isLastItemVisible(listView)) {
			moreView.setVisibility(View.VISIBLE);
			try {
				getAllData();
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mAdapter.notifyDataSetChanged();
			moreView.setVisibility(View.GONE);
			// When no row exists at the index equal to the adapter's count, the book is exhausted
			// and the footer is removed. For example, 45 rows load as 20, 20 and 5;
			// moveToPosition(45) then fails.
			if (!bookCursor.moveToPosition(mAdapter.getCount())) {
				listView.removeFooterView(moreView);
			}
			Log.i("TAG", "加载更多数据");
		}
	}

	/**
	 * Appends the next page: re-runs the book query, starts at the adapter's current count, and
	 * adds up to 20 beans, stopping early at the cursor's end. For example, with 20 items shown,
	 * rows 20 to 39 are added.
	 */
	private void getAllData() {
		String kemu = spUtils.getString("book_czsw","七上复习提纲");
		String queryAllSql = "select * from book_content where parent_name=?";
		if (bookCursor != null)
			bookCursor.close();
		bookCursor = database.rawQuery(queryAllSql, new String[]{kemu});
		if (mAdapter == null) {
			count = 0;
		} else {
			count = mAdapter.getCount();
		}
		// load the next page of up to 20 rows
		for (int i = count; i < count + 20; i++) {
			if (bookCursor.moveToPosition(i)) {
				List<StudyData> studyData = DataSupport.select("remember").where("name = ?", bookCursor.getString(11)).find(StudyData.class);
				// State is 0 when no StudyData matches the name, 1 when the first match is not
				// remembered, and 2 when it is remembered.
				int state = 0;
				if(studyData.size()>0){
					if(studyData.get(0).getRemember()){
						state = 2;
					}else {
						state = 1;
					}
				}
				mDatas.add(new DataBean(kemu, bookCursor.getString(11), bookCursor.getString(12),"",state));
			} else {
				break;
			}
		}
	}

	/**
	 * Rebuilds the list from row 0 up to the number of items shown before, so the page depth is
	 * kept while every state is re-read. For example, with 40 shown and a new book of 25 rows, the
	 * list becomes 25 and the loop stops.
	 */
	private void refreshData() {
		// The count is read before mDatas is cleared, since clearing empties what the adapter
		// counts.
		int count = mAdapter.getCount();
		mDatas.clear();
		String kemu = spUtils.getString("book_czsw","七上复习提纲");
		String queryAllSql = "select * from book_content where parent_name=?";
		if (bookCursor != null)
			bookCursor.close();
		bookCursor = database.rawQuery(queryAllSql, new String[]{kemu});
		for (int i = 0; i < count; i++) {
			if (bookCursor.moveToPosition(i)) {
				List<StudyData> studyData = DataSupport.select("remember").where("name = ?", bookCursor.getString(11)).find(StudyData.class);
				int state = 0;
				if(studyData.size()>0){
					if(studyData.get(0).getRemember()){
						state = 2;
					}else {
						state = 1;
					}
				}
				mDatas.add(new DataBean(kemu, bookCursor.getString(11), bookCursor.getString(12),"",state));
			} else {
				break;
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Every edit runs a new prefix query over all books, not just the selected one; typing
		// "ab" matches titles starting with "ab".
		Cursor cursor = database.rawQuery("select title as _id from "
				+ "book_content" + " where title like ?",
				new String[]{s.toString() + "%"});
		DictionaryAdapter adapter = new DictionaryAdapter(this,
				cursor, true);
		// Each cursor is kept so onDestroy can close it, since the box may still hold an earlier
		// adapter.
		searchCursors.add(cursor);
		actvWord.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// All cursors are closed before the database, and unregistering pairs with the register
		// call in onCreate.
		super.onDestroy();
		if (bookCursor != null)
			bookCursor.close();
		for (Cursor old : searchCursors)
			old.close();
		if (database != null)
			database.close();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

		if (database == null) {
			openDatabase(R.raw.czsw, "czsw_a");
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to this screen, e.g. from a section opened here, re-reads each item's state so
		// study changes made elsewhere show up.
		refreshData();
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

}
