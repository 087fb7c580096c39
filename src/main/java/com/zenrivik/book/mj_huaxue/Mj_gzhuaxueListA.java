/*
 * Shows knowledge points from a bundled SQLite table for one fixed subject in two lists. The main
 * list holds rows whose pcode is in the chapter codes passed by the launching intent. A left
 * drawer pages through the whole table PAGE_NUM rows at a time. Each row's study state comes from
 * LitePal StudyData records, and one LitePal LookHistory row per subject keeps the last opened
 * item, which sets the starting page, the scroll spot and the reopen button. onCreate must open
 * the database and read history before either list is filled, and onDestroy closes the database
 * and cursors and unregisters from EventBus.
 */
package com.zenrivik.book.mj_huaxue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.analytics.MobclickAgent;
import com.zenrivik.book.Adapter.DataBean;
import com.zenrivik.book.Adapter.MyAdapter;
import com.zenrivik.book.Adapter.bean.MenuAdapter;
import com.zenrivik.book.Litepal.LookHistory;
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
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class Mj_gzhuaxueListA extends BaseActivity implements AbsListView.OnScrollListener {

	private static final String TAG = "Mj_gzhuaxueListA";
	private ListView lv;
	private View moreView; // 加载更多页面
	private int count = 0; // 每次加载的数据
	private MenuAdapter menuAdapter;
	/**
	 * Comma-separated, quoted pcode values spliced into the main query's IN clause; onCreate
	 * replaces this default with the intent's content extra.
	 */
	private String chater = "'1.1.1'";
	private List<LookHistory> lookHistories;
	/**
	 * Position read from history; -1 means nothing has been opened yet, which leaves movePostion
	 * at 0 and skips the initial scroll.
	 */
	private int firstPostion = 0;
	private SQLiteDatabase database;
	private String titleStr="高中化学";
	/**
	 * c backs the chapter-filtered main list; cALL backs the drawer, reads the whole table and is
	 * reopened on every page change.
	 */
	Cursor c ,cALL;
	@BindView(R.id.menu_left_next)
	ImageView menuLeftNext;
	@BindView(R.id.menu_left_before)
	ImageView menuLeftBefore;
	@BindView(R.id.menu_left_page)
	TextView menuLeftPage;
	@BindView(R.id.kebenListView_Lv_left)
	ListView lvLeft;
	@BindView(R.id.drawerlayout_main)
	DrawerLayout drawerLayoutMain;
	@BindView(R.id.keben_listview_selet_cancel)
	Button select_cancel;
	@BindView(R.id.keben_listview_selet_all)
	Button select_all;
	@BindView(R.id.keben_listview_selet_back)
	Button select_back;
	@BindView(R.id.keben_listview_unselet)
	Button unselect;
	@BindView(R.id.keben_listview_selet_do)
	Button select_do;
	@BindView(R.id.keben_listview_Button_before)
	Button lookHistoryBtn;
	@BindView(R.id.keben_listview_LinearLayout_select_ly)
	LinearLayout select_ly;
	@BindView(R.id.keben_listview_Button_duorenwujiyi)
	Button data_add;
	@BindView(R.id.keben_listview_TextView_title)
	TextView title;
	@BindView(R.id.keben_listview_TextView_tip)
	TextView tvTip;
	/**
	 * Row index into the full table that picks the drawer page; the page starts at movePostion /
	 * PAGE_NUM * PAGE_NUM.
	 */
	private int movePostion = 0;
	@BindView(R.id.keben_listview_AutoCompleteTextView_keywords)
	AutoCompleteTextView actvWord;
	@BindView(R.id.keben_listview_Button_all)
	Button btn;
	private int PAGE_NUM = 100;
	String strTip;
	private List<DataBean> dataBeans = new ArrayList<>();

	@OnClick({R.id.keben_listview_selet_all, R.id.keben_listview_selet_back,
		R.id.keben_listview_selet_cancel, R.id.keben_listview_selet_do,
		R.id.keben_listview_unselet, R.id.keben_listview_Button_duorenwujiyi, R.id.expand_menu,
		R.id.menu_left_before, R.id.menu_left_next, R.id.keben_listview_Button_before})
	public void BtnOclick(View view) {
		// The selection buttons only act while mAdapter.flage (multi-select mode) is on; otherwise
		// they change nothing.
		switch (view.getId()) {
			case R.id.keben_listview_selet_all:
				if (mAdapter.flage) {
					for (int i = 0; i < mDatas.size(); i++) {
						mDatas.get(i).isCheck = true;
					}
					mAdapter.notifyDataSetChanged();
				}
				break;
			// 反选
			case R.id.keben_listview_selet_back:
				if (mAdapter.flage) {
					// Inverts each row's check mark, so checked rows become unchecked and the rest
					// become checked.
					for (int i = 0; i < mDatas.size(); i++) {
						if (mDatas.get(i).isCheck) {
							mDatas.get(i).isCheck = false;
						} else {
							mDatas.get(i).isCheck = true;
						}
					}
					mAdapter.notifyDataSetChanged();
				}
				break;
			// Leaves multi-select mode if it is on; the add button and selection bar are restored
			// either way.
			case R.id.keben_listview_selet_cancel:
				if (mAdapter.flage) {
					mAdapter.flage = !mAdapter.flage;
					mAdapter.notifyDataSetChanged();
				}
				data_add.setVisibility(View.VISIBLE);
				select_ly.setVisibility(View.GONE);
				break;
			case R.id.menu_left_before:
				// A negative result resets to 0 and shows the first page; for example 50
				// becomes -50 and then 0.
				movePostion -= PAGE_NUM;
				if (movePostion >= 0) {
					menuLeftData();
					menuAdapter.notifyDataSetChanged();
					mAdapter.notifyDataSetChanged();
				} else {
					movePostion = 0;
					menuLeftData();
					menuAdapter.notifyDataSetChanged();
					mAdapter.notifyDataSetChanged();
				}
				break;
			case R.id.menu_left_next:
				movePostion += PAGE_NUM;
				// Stepping past the end clamps to the last row so the drawer shows the final page;
				// with 450 rows, 380 + 100 = 480 becomes 449, page 5 of 5.
				if (movePostion >= cALL.getCount()) {
					movePostion = cALL.getCount() - 1;
					menuLeftData();
					menuAdapter.notifyDataSetChanged();
					mAdapter.notifyDataSetChanged();
				} else {
					menuLeftData();
					menuAdapter.notifyDataSetChanged();
					mAdapter.notifyDataSetChanged();
				}
				break;

			// 将选中要做的记忆点击
			case R.id.keben_listview_selet_do:
				// Adding tasks needs a logged-in user with a username, and the popup only appears
				// in multi-select mode.
				if (MyApplication.getUserInfo() != null && !TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
					if (mAdapter.flage) {
						final View view1 = LayoutInflater.from(context).inflate(R.layout.xuanze_add, null);
						LinearLayout addZhuangtailan = view1.findViewById(R.id.addzhuangtailan);
						LinearLayout addshuoping = view1.findViewById(R.id.addshuoping);
						LinearLayout addzhuomian = view1.findViewById(R.id.addzhuomian);
						addZhuangtailan.setOnClickListener(v -> {
							// Each of the three choices first checks its own permission counter;
							// at zero or below it offers the exchange screen and closes the popup
							// without marking any rows.
							if (MyApplication.getUserInfo().notifition <= 0) {
								new MaterialDialog.Builder(this).title("提示").content("您当前没有状态栏记忆功能的权限，是否前去兑换？")
									.positiveText("确定").negativeText("取消").onPositive((dialog, which) -> {
									startActivity(new Intent(this, exchangeActivity.class));
								}).show();
								popupWindow.dismiss();
								return;
							}
							//改变选定值
							for (DataBean bean : mDatas) {
								if (bean.isCheck) {
									bean.state = 1;
								}
							}
							data_add.setVisibility(View.VISIBLE);
							select_ly.setVisibility(View.GONE);
							// cancelable(false) keeps back presses and outside taps from closing
							// the progress dialog while tasks are added.
							materialDialog =
								new MaterialDialog.Builder(context).title("加载中").content("正在添加学习任务").cancelable(false)
									.progress(true, 0).progressIndeterminateStyle(true).show();
							// The second argument selects the mode: 0 here, 1 from the floating
							// choice guarded by floating, 2 from the lockscreen choice guarded by
							// lockscreen.
							addData(mDatas, 0);
							popupWindow.dismiss();
						});
						addzhuomian.setOnClickListener(v -> {
							if (MyApplication.getUserInfo().floating <= 0) {
								new MaterialDialog.Builder(this).title("提示").content("您当前没有悬浮窗记忆功能的权限，是否前去兑换？")
									.positiveText("确定").negativeText("取消").onPositive((dialog, which) -> {
									startActivity(new Intent(this, exchangeActivity.class));
								}).show();
								popupWindow.dismiss();
								return;
							}
							//改变选定值
							for (DataBean bean : mDatas) {
								if (bean.isCheck) {
									bean.state = 1;
								}
							}
							data_add.setVisibility(View.VISIBLE);
							select_ly.setVisibility(View.GONE);
							materialDialog =
								new MaterialDialog.Builder(context).title("加载中").content("正在添加学习任务").cancelable(false)
									.progress(true, 0).progressIndeterminateStyle(true).show();
							addData(mDatas, 1);
							popupWindow.dismiss();
						});
						addshuoping.setOnClickListener(v -> {
							if (MyApplication.getUserInfo().lockscreen <= 0) {
								new MaterialDialog.Builder(this).title("提示").content("您当前没有锁屏记忆功能的权限，是否前去兑换？")
									.positiveText("确定").negativeText("取消").onPositive((dialog, which) -> {
									startActivity(new Intent(this, exchangeActivity.class));
								}).show();
								popupWindow.dismiss();
								return;
							}
							//改变选定值
							for (DataBean bean : mDatas) {
								if (bean.isCheck) {
									bean.state = 1;
								}
							}
							data_add.setVisibility(View.VISIBLE);
							select_ly.setVisibility(View.GONE);
							materialDialog =
								new MaterialDialog.Builder(context).title("加载中").content("正在添加学习任务").cancelable(false)
									.progress(true, 0).progressIndeterminateStyle(true).show();
							addData(mDatas, 2);
							popupWindow.dismiss();
						});
						popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
						popupWindow.setFocusable(true);
						popupWindow.setOutsideTouchable(true);
						popupWindow.setBackgroundDrawable(new BitmapDrawable());
						popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
					}
				} else {
					UIUtil.showToast("请登录后操作");
				}
				break;
			case R.id.keben_listview_Button_duorenwujiyi:
				if (MyApplication.getUserInfo() != null && !TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
					// 进入多选状态
					if (!mAdapter.flage) {
						mAdapter.flage = !mAdapter.flage;
					}
					mAdapter.notifyDataSetChanged();
					data_add.setVisibility(View.GONE);
					select_ly.setVisibility(View.VISIBLE);
				} else {
					UIUtil.showToast("请登录后操作");
				}
				break;
			// 去选中状态
			case R.id.keben_listview_unselet:
				if (mAdapter.flage) {
					for (int i = 0; i < mDatas.size(); i++) {
						mDatas.get(i).isCheck = false;
					}
					mAdapter.notifyDataSetChanged();
				}
				break;
			case R.id.keben_listview_Button_before:
				// Re-reads the history row so the button opens whatever item was stored last,
				// including updates made by item clicks.
				lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
				if (lookHistories.size() != 0 && !TextUtils.isEmpty(lookHistories.get(0).getName())) {
					nrxs.start(this, lookHistories.get(0));
				} else {
					UIUtil.showToast("暂无浏览记录");
				}
				break;
			case R.id.expand_menu:
				drawerLayoutMain.openDrawer(Gravity.LEFT);
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.keben_listview);
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		handler = new Handler();
		// Requires launch extras holding a content string with the pcode list for the main query.
		Bundle bUndle = getIntent().getExtras();
		chater = bUndle.getString("content");
		title.setText(titleStr);
		database = openDatabase(R.raw.gzhx_ab, "gzhx_ab");
		lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
		// First visit for this subject saves a default history row with position -1; lookHistories
		// is not re-read, so on this run firstPostion stays 0 and the reopen button is disabled
		// below.
		if (lookHistories.size() == 0) {
			LookHistory lookHistory = new LookHistory(titleStr,
				null, null,
				"select * from knowledge ",
				-1, 2, 3, R.raw.gzhx_ab, "gzhx_ab");
			lookHistory.save();
		}
		if (lookHistories.size() != 0) {
			firstPostion = lookHistories.get(0).getPostion();
		}
		// Restores the drawer page from history; a saved -1 keeps movePostion at 0.
		if (firstPostion >= 0) {
			movePostion = firstPostion;
		}
		lv = (ListView) findViewById(R.id.kebenListView);
		// 加载更多
		moreView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		mDatas = new ArrayList<>();
		lv.addFooterView(moreView);
		//获取全部数据
		getAllData();
		menuLeftData();
		// 初始化
		mAdapter = new MyAdapter(context, mDatas, firstPostion);
		menuAdapter = new MenuAdapter(context, dataBeans, firstPostion);
		lvLeft.setAdapter(menuAdapter);
		if (firstPostion >= 0) {
			// Scrolls to the saved row's index within its page; position 250 gives index 50.
			lv.setSelection(firstPostion % PAGE_NUM);
			lvLeft.setSelection(firstPostion % PAGE_NUM);
		}
		if (lookHistories.size() == 0 || TextUtils.isEmpty(lookHistories.get(0).getName())) {
			lookHistoryBtn.setText("暂无记录");
			lookHistoryBtn.setEnabled(false);
		}
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener((parent, view, position, id) -> {
			// Clicks on the footer land at or past mDatas.size() and are ignored.
			if (position >= mDatas.size()) {
				return;
			}
			DataBean bean = mDatas.get(position);
			LookHistory lookHistory = new LookHistory();
			lookHistory.setName(bean.title);
			lookHistory.setContent(bean.content);
			// Stores the position zero-based as id - 1, which the next launch turns into a drawer
			// page and scroll index.
			lookHistory.setPostion(bean.id - 1);
			// updateAll writes these fields into every history row for this subject, and the list
			// is re-read so nrxs.start gets the stored record.
			lookHistory.updateAll("kemu =?", titleStr);
			lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
			nrxs.start(Mj_gzhuaxueListA.this, bean, lookHistories.get(0));
		});
		lvLeft.setOnItemClickListener((parent, view, position, id) -> {
			DataBean bean = dataBeans.get(position);
			LookHistory lookHistory = new LookHistory();
			lookHistory.setName(bean.title);
			lookHistory.setContent(bean.content);
			lookHistory.setPostion(bean.id - 1);
			lookHistory.updateAll("kemu =?", titleStr);
			lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
			nrxs.start(Mj_gzhuaxueListA.this, bean, lookHistories.get(0));
		});
		lv.setOnScrollListener(this);
		tvTipRefresh();
		wenti = (ImageView) findViewById(R.id.keben_listview_ImageView_wenti);
		wenti.setVisibility(View.VISIBLE);
		wenti.setOnClickListener(new View.OnClickListener() {
			private PopupWindow popupWindow;

			@Override
			public void onClick(View v) {
				final View view1 = LayoutInflater.from(context).inflate(R.layout.shiyong_list_wenti, null);
				popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			}
		});

	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(EventAdapter eventAdapter) {
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(EventBoolen eventBoolen) {
		// The tip counts refresh only when the event carries true.
		if (eventBoolen.getaBoolean()) {
			tvTipRefresh();
		}
	}

	// 刷新已学习/已记忆统计提示
	private void tvTipRefresh() {
		// Loads the remember flag of every StudyData row for the subject and counts the remembered
		// ones in i.
		List<StudyData> list = DataSupport.select("remember").where("kemu = ?", "高中化学").find(StudyData.class);
		int i = 0;
		for (StudyData data : list) {
			if (data.getRemember()) {
				i++;
			}
		}
		Cursor cursor = database.rawQuery("select * from knowledge", null);
		if (c != null) {
			// strTip is filled with three numbers in order: total knowledge rows, studied rows,
			// remembered rows; for example 450, 30 and 12. The text only changes once c has been
			// opened.
			String s = String.format(strTip, cursor.getCount(), list.size(), i);
			tvTip.setText(s);
		}
		cursor.close();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	private void getAllData() {
		Log.e(TAG, "getAllData: ----chater:" + chater);
		// Only rows whose pcode is in the chater list are read.
		c = database.rawQuery("select * from knowledge where pcode in ( " + chater + " )", null);
		if (mAdapter == null) {
			count = 0;
		} else {
			// The start index is the number of rows the adapter already shows, so each call
			// appends the next batch of 20.
			count = mAdapter.getCount();
		}
		// If no row exists 20 past the start, this is the last batch and the footer is hidden;
		// with count 0 and 15 rows, position 20 fails, rows 0 to 14 are added, and the loop breaks
		// at 15.
		if (!c.moveToPosition((count + 20))) {
			moreView.setVisibility(View.GONE);
		}
		for (int i = count; i < count + 20; i++) {
			if (c.moveToPosition(i)) {
				// Column 2 is the name used to look up study state, column 3 the content and
				// column 0 the id.
				List<StudyData> data = DataSupport.select("remember").where("name = ?", c.getString(2))
					.find(StudyData.class);
				// State 0 means no StudyData row, 1 a row not yet remembered, 2 a remembered row.
				int state = 0;
				if (data.size() > 0) {
					state = data.get(0).getRemember() ? 2 : 1;
				} else {
					//未记忆
					state = 0;
				}
				DataBean dataBean = new DataBean("高中化学", c.getString(2), c.getString(3), "", state, c.getInt(0));
				mDatas.add(dataBean);
			} else {
				break;
			}
		}
	}


	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes what onCreate and menuLeftData opened; the unregister pairs with the register in
		// onCreate.
		if (database != null) {
			database.close();
		}
		if (c != null) {
			c.close();
		}
		if (cALL != null) {
			cALL.close();
		}
		EventBus.getDefault().unregister(this);
	}

	private void menuLeftData() {
		dataBeans.clear();
		Log.e(TAG, "getAllData: ----chater:" + chater);
		// The previous page's cursor is closed before the new query replaces it.
		if (cALL != null) {
			cALL.close();
		}
		// The drawer reads the whole table rather than the chapter rows, and the count field is
		// reused for the page start.
		cALL = database.rawQuery("select * from knowledge ", null);
		count = movePostion;
		// Rounds movePostion down to a page start and reads up to PAGE_NUM rows, so 250 reads rows
		// 200 to 299 and stops early at the table's end.
		for (int i = count / PAGE_NUM * PAGE_NUM; i < count / PAGE_NUM * PAGE_NUM + PAGE_NUM; i++) {
			if (cALL.moveToPosition(i)) {
				List<StudyData> data = DataSupport.select("remember").where("name = ?", cALL.getString(2))
					.find(StudyData.class);
				int state = 0;
				if (data.size() > 0) {
					state = data.get(0).getRemember() ? 2 : 1;
				} else {
					//未记忆
					state = 0;
				}
				DataBean dataBean = new DataBean("高中化学", cALL.getString(2), cALL.getString(3), "", state, cALL.getInt(0));
				dataBeans.add(dataBean);
			} else {
				break;
			}
		}
		// The label shows the current page over the total pages; 250 with 450 rows gives 3/5,
		// since (450 - 1) / 100 + 1 = 5.
		menuLeftPage
			.setText(String.format(Locale.CHINA, "%d/%d", movePostion / PAGE_NUM + 1, (cALL.getCount() - 1) / PAGE_NUM + 1));
	}

	/**
	 * 每次返回页面的时候刷新页面
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		if (menuAdapter != null) {
			menuAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Opens the database here only if it is not open yet; on the first start onCreate has
		// already opened it.
		if (database == null) {
			database = openDatabase(R.raw.gzhx_ab, "gzhx_ab");
		}
	}

}
