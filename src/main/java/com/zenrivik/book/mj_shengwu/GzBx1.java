/*
 * Shows a paged list of entries read from a bundled SQLite dictionary table, lets the user search
 * it by prefix, and lets a signed-in user tick rows and send them off as study tasks. onCreate
 * opens the database, loads the first page into mDatas through getAllData and binds it to the
 * list, and each time scrolling stops at the bottom up to 20 more rows are appended. BtnOclick is
 * wired up by the view binding. It switches the adapter's flage selection mode on and off and
 * applies select-all, invert, clear and submit to the isCheck flags in mDatas. The database, the
 * page cursor and every suggestion cursor are held in fields and closed together in onDestroy.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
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

public class GzBx1 extends BaseActivity implements TextWatcher, OnScrollListener{

	private AutoCompleteTextView actvWord;
	private Button btn;
	private ListView listView;
	private View moreView;
	/**
	 * Opened in onCreate, opened again in onStart only when null, and closed in onDestroy.
	 */
	private SQLiteDatabase db;
	/**
	 * Cursor over the whole dict table. Each getAllData call closes the old one and replaces it,
	 * and onScrollStateChanged also reads it to tell whether rows remain.
	 */
	private Cursor cursor;
	/**
	 * Holds every suggestion cursor made in afterTextChanged so that onDestroy can close them all.
	 */
	private List<Cursor> wordCursors = new ArrayList<>();
	/**
	 * Row index where the next page starts, taken from the adapter's item count in getAllData.
	 */
	private int count = 0;
	Button data_add;
	Button select_all;
	Button select_back;
	Button select_cancel;
	Button select_do;
	LinearLayout select_ly;
	Button unselect;
	
	/**
	 * Dispatches on the clicked button's id. The enter-selection and submit cases first require a
	 * signed-in user with a non-empty username; without one they only show a toast and return.
	 */
	public void BtnOclick(Button button){
		switch (button.getId()) {
		case R.id.keben_listview_Button_duorenwujiyi:
			if(MyApplication.getUserInfo()==null||TextUtils.isEmpty(MyApplication.getUserInfo().username)){
				UIUtil.showToast("请登录后操作");
				return;
			}
			// Turns selection mode on. A second press leaves it on rather than toggling it off.
			if(!mAdapter.flage){
				mAdapter.flage=!mAdapter.flage;
			}
			mAdapter.notifyDataSetChanged();
			// Swaps the add button for the selection toolbar. Cancel and each completed submit
			// choice swap them back.
			data_add.setVisibility(View.GONE);
			select_ly.setVisibility(View.VISIBLE);
			break;
		case R.id.keben_listview_selet_all:
			// Select-all, invert and clear act only while selection mode is on, so pressing them
			// outside it changes nothing.
			if(mAdapter.flage){
				for(int i=0;i<mDatas.size();i++)
				mDatas.get(i).isCheck=true;
				mAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.keben_listview_selet_back:
			if(mAdapter.flage){
				for(int i=0;i<mDatas.size();i++){
					if(mDatas.get(i).isCheck)
					mDatas.get(i).isCheck=false;
					else
						mDatas.get(i).isCheck=true;
				}
				mAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.keben_listview_selet_cancel:
			if(mAdapter.flage){
				// Leaves selection mode without clearing any isCheck flag in mDatas.
				mAdapter.flage=!mAdapter.flage;
				mAdapter.notifyDataSetChanged();
			}
			data_add.setVisibility(View.VISIBLE);
			select_ly.setVisibility(View.GONE);
			break;
		case R.id.keben_listview_selet_do:
			if(MyApplication.getUserInfo()==null||TextUtils.isEmpty(MyApplication.getUserInfo().username)){
				UIUtil.showToast("请登录后操作");
				return;
			}
			if(mAdapter.flage){
				
				// Builds a new popup with three choices on each press. Each choice passes its own
				// mode to addData: 0 for addzhuangtailan, 1 for addzhuomian and 2 for addshuoping.
				View contentView = LayoutInflater.from(context).inflate(R.layout.xuanze_add,null);
				LinearLayout addzhuangtailan = (LinearLayout) contentView.findViewById(R.id.addzhuangtailan);
				LinearLayout addshuoping = (LinearLayout) contentView.findViewById(R.id.addshuoping);
				LinearLayout addzhuomian = (LinearLayout) contentView.findViewById(R.id.addzhuomian);
				addzhuangtailan.setOnClickListener(v -> {
					// A notifition count of zero or less blocks this choice. The user is offered
					// the exchange screen, and the popup closes without marking or adding
					// anything.
					if(MyApplication.getUserInfo().notifition<=0){
						new MaterialDialog.Builder(this).title("提示").content("您当前没有状态栏记忆功能的权限，是否前去兑换？")
								.positiveText("确定").negativeText("取消").onPositive((dialog,which)->{
									startActivity(new Intent(this,exchangeActivity.class));
								}).show();
						popupWindow.dismiss();
						return;
					}
					// Every checked row gets state 1 before addData runs; unchecked rows keep
					// their state.
					for(DataBean dataBean : mDatas){
						if(dataBean.isCheck)
							dataBean.state = 1;
					}
					data_add.setVisibility(View.VISIBLE);
					select_ly.setVisibility(View.GONE);
					// The spinner cannot be cancelled and is stored in materialDialog before
					// addData starts, so the screen stays blocked until that dialog is dismissed.
					materialDialog = new MaterialDialog.Builder(context)
							.title("加载中").content("正在添加学习任务").cancelable(false)
							.progress(true, 0).progressIndeterminateStyle(true).show();
					addData(mDatas,0);
					popupWindow.dismiss();
				});
				addzhuomian.setOnClickListener(v -> {
					// Same flow as the first choice, gated by the floating count and sending mode
					// 1.
					if(MyApplication.getUserInfo().floating<=0){
						new MaterialDialog.Builder(this).title("提示").content("您当前没有悬浮窗记忆功能的权限，是否前去兑换？")
								.positiveText("确定").negativeText("取消").onPositive((dialog,which)->{
									startActivity(new Intent(this,exchangeActivity.class));
								}).show();
						popupWindow.dismiss();
						return;
					}
					for(DataBean dataBean : mDatas){
						if(dataBean.isCheck)
							dataBean.state = 1;
					}
					data_add.setVisibility(View.VISIBLE);
					select_ly.setVisibility(View.GONE);
					materialDialog = new MaterialDialog.Builder(context)
							.title("加载中").content("正在添加学习任务").cancelable(false)
							.progress(true, 0).progressIndeterminateStyle(true).show();
					addData(mDatas,1);
					popupWindow.dismiss();
				});
				addshuoping.setOnClickListener(v -> {
					// Same flow, gated by the lockscreen count and sending mode 2.
					if(MyApplication.getUserInfo().lockscreen<=0){
						new MaterialDialog.Builder(this).title("提示").content("您当前没有锁屏记忆功能的权限，是否前去兑换？")
								.positiveText("确定").negativeText("取消").onPositive((dialog,which)->{
									startActivity(new Intent(this,exchangeActivity.class));
								}).show();
						popupWindow.dismiss();
						return;
					}
					for(DataBean dataBean : mDatas){
						if(dataBean.isCheck)
							dataBean.state = 1;
					}
					data_add.setVisibility(View.VISIBLE);
					select_ly.setVisibility(View.GONE);
					materialDialog = new MaterialDialog.Builder(context)
							.title("加载中").content("正在添加学习任务").cancelable(false)
							.progress(true, 0).progressIndeterminateStyle(true).show();
					addData(mDatas,2);
					popupWindow.dismiss();
				});
				// Being focusable and touchable outside lets a tap outside the popup, or the back
				// key, close it.
				popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				popupWindow.setFocusable(true);// 设置允许获取焦点
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置背景图片
				popupWindow.showAtLocation(button, Gravity.CENTER,0,0);
			}
			break;
		case R.id.keben_listview_unselet:
			if(mAdapter.flage){
				for(int i=0;i<mDatas.size();i++)
				mDatas.get(i).isCheck=false;
				mAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		setContentView(R.layout.keben_listview);
		// Binding must come before any BtnOclick call, because it fills data_add, select_ly and
		// the other button fields that the method uses.
		ButterKnife.bind(this);
		// Pairs with the unregister in onDestroy.
		EventBus.getDefault().register(this);
		handler = new Handler();
		
		db = openDatabase(R.raw.gz_shengwu_bx1, "gzsw_bx1");
		
		actvWord = (AutoCompleteTextView) findViewById(R.id.actvWord);
		actvWord.setHint("请输入要搜索的单元！");
		// Every edit of the search box runs afterTextChanged, which installs a fresh suggestion
		// adapter.
		actvWord.addTextChangedListener(this);

		LinearLayout kebenlistviewLinearLayout1 = (LinearLayout) findViewById(R.id.kebenlistviewLinearLayout1);
		kebenlistviewLinearLayout1.setVisibility(View.VISIBLE);

		listView = (ListView) findViewById(R.id.kebenListView);
		// 获取底部布局
		moreView = getLayoutInflater().inflate(R.layout.listview_footer, null);

		// 实例化数据源
		mDatas = new ArrayList<>();
		// 将底部布局加入到ListView中
		listView.addFooterView(moreView);

		// mAdapter is not yet assigned by this method, so getAllData starts from row 0 and fills
		// up to 20 rows before the adapter is built over mDatas.
		getAllData();

		// 实例化adapter
		mAdapter = new MyAdapter(this, mDatas);
		// 绑定adapter
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
				// Footer clicks are ignored. Data rows are always ahead of the footer, so
				// their positions index mDatas directly.
				if (position >= mDatas.size()) {
					return;
				}
				DataBean dataBean = mDatas.get(position);
				Intent intent = new Intent();
				intent.setClass(context, nrxs.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", dataBean.title);
				bundle.putString("text", dataBean.content);
				bundle.putString("book", dataBean.kemu);
				bundle.putString("buchong", "");
				bundle.putSerializable("list",dataBean);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// 绑定监听器
		listView.setOnScrollListener(this);
		
		wenti = (ImageView) findViewById(R.id.keben_listview_ImageView_wenti);
		wenti.setVisibility(View.VISIBLE);
		// Each tap inflates a fresh help popup centred on the screen; the field keeps only the
		// latest one.
		wenti.setOnClickListener(new OnClickListener() {
			private PopupWindow popupWindow;

			@Override
			public void onClick(View v) {
				View contentView = LayoutInflater.from(GzBx1.this).inflate(R.layout.shiyong_list_wenti, null);
				popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				popupWindow.setFocusable(true);// 设置允许获取焦点
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置背景图片
				popupWindow.showAtLocation(v, Gravity.CENTER,0,0);
			}
		});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Suggestions are a prefix match on sWord, aliased to _id, the column a CursorAdapter
		// requires. Typing ab binds the argument ab%.
		Cursor cursor = db.rawQuery("select sWord as _id from dict where sWord like ?",
				new String[] { s.toString() + "%" });
		DictionaryAdapter adapter = new DictionaryAdapter(this, cursor, true);
		actvWord.setAdapter(adapter);
		// The box filters with the adapter it had before this change, on its own thread, so
		// the cursors it may still read are closed in onDestroy.
		wordCursors.add(cursor);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 不需要任何操作
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads the next page only once scrolling has come to rest with ListViewBottomBoolean
		// reporting the last item as visible.
		if (scrollState == SCROLL_STATE_IDLE && ListViewBottomBoolean.isLastItemVisible(listView)) {
			// 为了看到正在添加的view
			moreView.setVisibility(View.VISIBLE);
			try {
				getAllData();
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mAdapter.notifyDataSetChanged();
			moreView.setVisibility(View.GONE);
			// 判断是否加载完所有数据，加载完则去掉底部加载布局
			if (!cursor.moveToPosition(mAdapter.getCount())) {
				listView.removeFooterView(moreView);
			}
			Log.i("TAG", "加载更多数据");
		}
	}

	/**
	 * Re-runs the full-table query and appends the existing rows from index count to count + 19.
	 * Each call adds up to 20 items to mDatas without clearing it, and callers notify the adapter
	 * themselves.
	 */
	private void getAllData() {
		// 数据库数据绑定
		if (cursor != null) {
			cursor.close();
		}
		cursor = db.rawQuery("select * from dict ", null);
		if (mAdapter == null) {
			count = 0;
		} else {
			count = mAdapter.getCount();
		}
		// 每次从数据库取出最多20条数据加入list
		for (int i = count; i < count + 20; i++) {
			if (cursor.moveToPosition(i)) {
				// Looks up the study record named by the row's column-1 text through LitePal.
				// remember becomes 0 with no record, 2 if the record is marked remembered, and 1
				// otherwise.
				List<StudyData> list = DataSupport.select("remember").where("name = ?", cursor.getString(1)).find(StudyData.class);
				int remember = 0;
				if(list.size()>0)
					remember = list.get(0).getRemember()?2:1;
				// Each item takes a fixed subject, columns 1 and 6 of the row, an empty fourth
				// string and the remember code.
				mDatas.add(new DataBean("生物",cursor.getString(1), cursor.getString(6), "",remember));
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to the activity appends one more page rather than reloading the loaded rows,
		// so the remember codes already in mDatas stay as they were.
		getAllData();
		if(mAdapter != null){
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(EventAdapter event) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(db != null){
			db.close();
		}
		if(cursor != null){
			cursor.close();
		}
		// Closes the suggestion cursors collected by afterTextChanged, now that the search box can
		// no longer read them.
		for(Cursor c : wordCursors){
			c.close();
		}
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Opens the database only when none is held; onDestroy closes it but leaves the field set.
		if(db == null){
			db = openDatabase(R.raw.gz_shengwu_bx1, "gzsw_bx1");
		}
	}
}
