/*
 * Lists entries read from the dict table of a bundled SQLite database, twenty at a time, and tags
 * each one with a study state looked up in LitePal StudyData records. A tap on an entry opens it
 * in nrxs. onCreate opens the database, loads the first page and wires up the list. getAllData
 * appends rows to the inherited mDatas list that mAdapter shows, and onScrollStateChanged calls it
 * again when the list bottom is reached. A search box runs prefix queries against the same
 * database, and BtnOclick drives a multi-select mode on the adapter, then passes mDatas to addData
 * with a mode number once the login and quota checks pass.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.analytics.MobclickAgent;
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
import com.zenrivik.book.nrxs;
import com.zenrivik.book.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * The activity is its own scroll listener and text watcher, so paging and search run from the
 * callbacks below.
 */
public class GzBx2 extends BaseActivity implements AbsListView.OnScrollListener, TextWatcher {
	private AutoCompleteTextView actvWord;
	private Button btn;
	private SQLiteDatabase database;
	private ListView lv;
	private View moreView;
	/**
	 * Holds the first row index of the page being loaded, taken from the adapter's item count.
	 */
	private int count;
	/**
	 * Cursor over the whole dict table from the latest getAllData call; onScrollStateChanged reads
	 * it to tell whether more rows remain.
	 */
	Cursor cursor;
	private List<Cursor> wordCursors = new ArrayList<>();
	/**
	 * These views are set by GzBx2_ViewBinding during ButterKnife.bind in onCreate, so they are
	 * null before that call.
	 */
	Button data_add;
	LinearLayout select_ly;
	Button select_all;
	Button select_back;
	Button select_cancel;
	Button unselect;
	Button select_do;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keben_listview);
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		handler = new Handler();
		context = this;
		// The database must be open before getAllData below, which queries it.
		database = openDatabase(R.raw.gz_shengwu_bx2, "gzsw_bx2");

		actvWord = (AutoCompleteTextView) findViewById(R.id.actvWord);
		actvWord.setHint("请输入要搜索的单元！");
		actvWord.addTextChangedListener(this);

		LinearLayout linearLayout = findViewById(R.id.kebenlistviewLinearLayout1);
		
		linearLayout.setVisibility(View.VISIBLE);

		lv = (ListView) findViewById(R.id.kebenListView);
		//底部的加载更多试图	
		moreView = this.getLayoutInflater().inflate(R.layout.listview_footer, null);
		//	实例化
		mDatas = new ArrayList<>();
		//	给listView加入底部加载试图
		lv.addFooterView(moreView);
		//	取得数据
		getAllData();
		//	创建适配器
		mAdapter = new MyAdapter(this, mDatas);

		lv.setAdapter(mAdapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The footer view sits at a position after the last entry, so a tap on it
				// (position equal to mDatas.size()) returns here instead of indexing past the
				// list.
				if (arg2 >= mDatas.size()) {
					return;
				}
				DataBean dataBean = mDatas.get(arg2);
				Intent intent = new Intent();
				intent.setClass(context, nrxs.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("title", dataBean.title);
				mBundle.putString("text", dataBean.content);
				mBundle.putString("book", dataBean.kemu);
				mBundle.putString("buchong", "");
				mBundle.putSerializable("list", dataBean);
				intent.putExtras(mBundle);
				startActivity(intent);

			}
		});
		lv.setOnScrollListener(this);
		wenti = findViewById(R.id.keben_listview_ImageView_wenti);
		wenti.setVisibility(View.VISIBLE);
		wenti.setOnClickListener(new View.OnClickListener() {
			// Each tap builds a new popup and replaces the reference held here.
			private PopupWindow popupWindow;

			@Override
			public void onClick(View view) {
				View layout = LayoutInflater.from(GzBx2.this).inflate(R.layout.shiyong_list_wenti, null);
				popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			}
		});
	}

	/***
	 * 添加 listView滑动时，自动加载更多数据
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A page loads when scrolling settles with the last item visible.
		if (scrollState == SCROLL_STATE_IDLE && ListViewBottomBoolean.isLastItemVisible(lv)) {
			// The footer is shown for the load and hidden again right after, all on the UI thread.
			moreView.setVisibility(View.VISIBLE);
			try {
				getAllData();
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			//执行了更新数据方法
			mAdapter.notifyDataSetChanged();
			moreView.setVisibility(View.GONE);
			// If the cursor has no row at the adapter's new count, the table is used up and the
			// footer is removed, so no further loads are offered. For example, with 45 rows and an
			// adapter count of 45, moveToPosition(45) fails.
			if (cursor.moveToPosition(mAdapter.getCount())) {
			} else {
				lv.removeFooterView(moreView);
			}
			Log.i("TAG", "加载更多数据");
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	/**
	 * 获取更多数据
	 */
	private void getAllData() {
		StudyData studyData;
		// The query runs again for every page, so the cursor from the previous page is closed
		// first.
		if (cursor != null) {
			cursor.close();
		}
		cursor = database.rawQuery("select * from dict ", null);
		// mAdapter is still null on the first call from onCreate, because the adapter is created
		// after it, so paging starts at row 0; later pages start at the adapter's count.
		if (mAdapter == null) {
			count = 0;
		} else
			count = mAdapter.getCount();
		// Reads at most 20 rows, from count to count+19, and skips any position past the end where
		// moveToPosition is false. For example, count 40 over 45 rows adds rows 40 to 44.
		for (int i = count; i < count + 20; i++) {
			if (cursor.moveToPosition(i)) {
				// Column 1 keys the StudyData lookup and becomes the title; column 6 becomes the
				// content.
				String name = cursor.getString(1);
				List<StudyData> data = DataSupport.select("remember").where("name = ?", name).find(StudyData.class);
				// State 0 means no StudyData row, 1 means a row with remember false, and 2 means
				// remember true; only the first matching row is read.
				int state = 0;
				if (data.size() > 0) {
					studyData = data.get(0);
					if (studyData.getRemember() == true) {
						state = 2;
					} else {
						state = 1;
					}
				}
				mDatas.add(new DataBean("生物", cursor.getString(1), cursor.getString(6),
						"", state));
			}
		}
	}

	/**
	 * One click handler serves all six bound buttons and switches on the view id; select-all,
	 * unselect and invert act only while the adapter's flage flag is on.
	 */
	public void BtnOclick(Button button) {
		int i;
		switch (button.getId()) {
			case R.id.keben_listview_Button_duorenwujiyi:
				if (MyApplication.getUserInfo() == null || TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
					UIUtil.showToast("请登录后操作");
					return;
				}
				// This sets flage to true, leaving it on if it already was, then swaps the add
				// button for the selection bar.
				if (!mAdapter.flage) {
					mAdapter.flage = !mAdapter.flage;
				}
				mAdapter.notifyDataSetChanged();
				data_add.setVisibility(View.GONE);
				select_ly.setVisibility(View.VISIBLE);
				break;
			case R.id.keben_listview_selet_all:
				if (mAdapter.flage) {
					for (i = 0; i < mDatas.size(); i++) {
						mDatas.get(i).isCheck = true;
					}
					mAdapter.notifyDataSetChanged();
				}
				break;
			case R.id.keben_listview_unselet:
				if (mAdapter.flage) {
					for (i = 0; i < mDatas.size(); i++) {
						mDatas.get(i).isCheck = false;
					}
					mAdapter.notifyDataSetChanged();
				}
				break;
			case R.id.keben_listview_selet_back:
				if (mAdapter.flage) {
					// Inverts every entry's check mark.
					for (i = 0; i < mDatas.size(); i++) {
						if (mDatas.get(i).isCheck) {
							mDatas.get(i).isCheck = false;
						} else {
							mDatas.get(i).isCheck = true;
						}
					}
					mAdapter.notifyDataSetChanged();
				}
				break;
			case R.id.keben_listview_selet_cancel:
				// Cancel toggles flage, restores the add button and hides the selection bar; the
				// isCheck marks in mDatas are not cleared here.
				mAdapter.flage = !mAdapter.flage;
				mAdapter.notifyDataSetChanged();
				data_add.setVisibility(View.VISIBLE);
				select_ly.setVisibility(View.GONE);
				break;

			case R.id.keben_listview_selet_do:
				if (MyApplication.getUserInfo() == null || TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
					UIUtil.showToast("请登录后操作");
					return;
				}
				if (mAdapter.flage) {
					// The popup offers three targets. Each one checks its own quota field on the
					// user info (notifition, floating or lockscreen) and, when that field is zero
					// or less, offers the exchange screen instead of adding.
					View layout = LayoutInflater.from(context).inflate(R.layout.xuanze_add, null);
					LinearLayout addly = layout.findViewById(R.id.addzhuangtailan);
					LinearLayout addshuo_ping = layout.findViewById(R.id.addshuoping);
					LinearLayout addzhuomian = layout.findViewById(R.id.addzhuomian);
					addly.setOnClickListener(v -> {
						if (MyApplication.getUserInfo().notifition<=0) {
							new MaterialDialog.Builder(this).title("提示")
									.content("您当前没有状态栏记忆功能的权限，是否前去兑换？")
									.positiveText("确定").negativeText("取消")
									.onPositive((dialog, which) -> startActivity(new Intent(this, exchangeActivity.class))).show();
							popupWindow.dismiss();
							return;
						}
						data_add.setVisibility(View.VISIBLE);
						select_ly.setVisibility(View.GONE);
						// A non-cancelable progress dialog is stored in the inherited
						// materialDialog field before addData runs.
						materialDialog = new MaterialDialog.Builder(context)
								.title("加载中").content("正在添加学习任务").cancelable(false)
								.progress(true, 0).progressIndeterminateStyle(true)
								.show();
						// Mode 0 is passed here; the floating target passes 1 and the lock-screen
						// target passes 2.
						addData(mDatas, 0);
						popupWindow.dismiss();
					});
					addzhuomian.setOnClickListener(v -> {
						if (MyApplication.getUserInfo().floating<=0) {
							new MaterialDialog.Builder(this).title("提示")
									.content("您当前没有悬浮窗记忆功能的权限，是否前去兑换？")
									.positiveText("确定").negativeText("取消")
									.onPositive((dialog, which) -> startActivity(new Intent(this, exchangeActivity.class))).show();
							popupWindow.dismiss();
							return;
						}
						data_add.setVisibility(View.VISIBLE);
						select_ly.setVisibility(View.GONE);
						materialDialog = new MaterialDialog.Builder(context)
								.title("加载中").content("正在添加学习任务").cancelable(false)
								.progress(true, 0).progressIndeterminateStyle(true)
								.show();
						addData(mDatas, 1);
						popupWindow.dismiss();
					});

					addshuo_ping.setOnClickListener(v -> {
						if (MyApplication.getUserInfo().lockscreen<=0) {
							new MaterialDialog.Builder(this).title("提示")
									.content("您当前没有锁屏记忆功能的权限，是否前去兑换？")
									.positiveText("确定").negativeText("取消")
									.onPositive((dialog, which) -> startActivity(new Intent(this, exchangeActivity.class))).show();
							popupWindow.dismiss();
							return;
						}
						data_add.setVisibility(View.VISIBLE);
						select_ly.setVisibility(View.GONE);
						materialDialog = new MaterialDialog.Builder(context)
								.title("加载中").content("正在添加学习任务").cancelable(false)
								.progress(true, 0).progressIndeterminateStyle(true)
								.show();
						addData(mDatas, 2);
						popupWindow.dismiss();
					});

					// The popup field is assigned after the listeners are set; the listeners read
					// it only when clicked, and by then it holds this popup.
					popupWindow = new PopupWindow(layout,
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					// 设置此参数获得焦点，否则无法点击
					popupWindow.setFocusable(true);
					// 设置点击窗口外边窗口消失
					popupWindow.setOutsideTouchable(true);
					popupWindow.setBackgroundDrawable(new BitmapDrawable());
					popupWindow.showAtLocation(button, Gravity.CENTER, 0, 0);
				}

				break;
		}
	}

	/**
	 * Gives the registration in onCreate a subscriber method; EventBus rejects registering an
	 * object whose class has none.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(EventAdapter mEventBus) {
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
		// The typed text is bound as an argument with % appended, so "ab" matches words starting
		// with "ab"; a % or _ typed by the user still acts as a LIKE wildcard.
		Cursor cursor = database.rawQuery("select sWord as _id from dict where sWord like ?",
				new String[]{s.toString() + "%"});
		// Each edit builds a new adapter over a new cursor.
		DictionaryAdapter adapter = new DictionaryAdapter(this, cursor, true);
		actvWord.setAdapter(adapter);
		// The box filters with the adapter it had before this change, on its own thread, so
		// the cursors it may still read are closed in onDestroy.
		wordCursors.add(cursor);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Reports the pause to Umeng analytics alongside the base class call.
		MobclickAgent.onPause(this);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database, the most recent list cursor and the search cursors.
		if (database != null) {
			database.close();
		}
		if (cursor != null) {
			cursor.close();
		}
		for (Cursor c : wordCursors) {
			c.close();
		}
		// Pairs with the register call in onCreate.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reopens only when the field is null; onCreate sets it before the first onStart, and
		// onDestroy closes it without clearing the field.
		if (database == null) {
			database = openDatabase(R.raw.gz_shengwu_bx2, "gzsw_bx2");
		}
	}
}
