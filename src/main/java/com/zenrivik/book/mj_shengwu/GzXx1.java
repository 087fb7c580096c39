/*
 * Shows a paged list of units read from a bundled SQLite table, marks each row with a learned
 * state from local study records, and lets the user multi-select rows to add as study tasks.
 * getAllData reruns a query on the dict table and appends up to 20 rows per call to mDatas, which
 * the list adapter reads. onCreate loads the first page, and onScrollStateChanged loads the next
 * one when the list comes to rest at its end. BtnOclick drives selection mode through
 * mAdapter.flage and by swapping the two button bars. The search box builds a new prefix-match
 * suggestion adapter on each edit, and onDestroy closes the cursors and the database.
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
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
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

public class GzXx1 extends BaseActivity implements TextWatcher, AbsListView.OnScrollListener {

    private View CustomView;
    private AutoCompleteTextView actvWord;
    private Button btn;
    private SQLiteDatabase database;
    private ListView lv;
    private View moreView;

    /**
     * Start index for the next page, taken from the adapter's count, or 0 before the adapter
     * exists; getAllData reads rows count through count+19.
     */
    private int count;// 实际适配器的个数
    /**
     * Paging cursor. Each getAllData call closes the previous one and opens a new full-table
     * query, and onScrollStateChanged still uses it afterwards to test for more rows.
     */
    Cursor c;
    // The search box may still filter with an earlier adapter, so its cursors are closed in onDestroy.
    private List<Cursor> searchCursors = new ArrayList<>();
	Button data_add;
	LinearLayout select_ly;
	Button select_all;
	Button select_back;
	Button select_cancel;
	Button unselect;
	Button select_do;

     /**
      * Handles all six bar buttons by id. Selection mode is held in mAdapter.flage: entering it
      * hides the add button and shows the selection bar. Clear, select-all and invert change
      * isCheck only while the flag is set, then refresh the list.
      */
     public void BtnOclick(Button v){

		switch (v.getId()) {
			case R.id.keben_listview_Button_duorenwujiyi:

				// Entering selection mode and confirming both need a signed-in user with a
				// non-empty username; otherwise a toast is shown and nothing changes.
				if(MyApplication.getUserInfo() == null ||
						TextUtils.isEmpty(MyApplication.getUserInfo().username))
				{
					UIUtil.showToast("请登录后操作");
					return;
				}

				// Only sets the flag, so tapping again while already selecting leaves the mode on.
				if(!mAdapter.flage){
					mAdapter.flage = !mAdapter.flage;
				}

				mAdapter.notifyDataSetChanged();
				data_add.setVisibility(View.GONE);
				select_ly.setVisibility(View.VISIBLE);

				break;
			case R.id.keben_listview_unselet:

				if(mAdapter.flage){
					for(int i = 0; i < mDatas.size(); i ++){
						mDatas.get(i).isCheck = false;
					}
					mAdapter.notifyDataSetChanged();
				}

				break;
			case R.id.keben_listview_selet_all:

				if(mAdapter.flage){
					for(int i = 0; i < mDatas.size(); i ++){
						mDatas.get(i).isCheck = true;
					}
					mAdapter.notifyDataSetChanged();
				}

				break;
			case R.id.keben_listview_selet_back:

				// Invert flips each row's isCheck; for example, checked indices 0 and 2 of 4
				// become 1 and 3.
				if(mAdapter.flage){
					for(int i = 0; i < mDatas.size(); i ++){
						if(mDatas.get(i).isCheck){
							mDatas.get(i).isCheck = false;
						}else{
							mDatas.get(i).isCheck = true;
						}
					}
					mAdapter.notifyDataSetChanged();
				}

				break;

			case R.id.keben_listview_selet_cancel:

				// Toggles the flag rather than clearing it, then shows the add button again and
				// hides the selection bar.
				mAdapter.flage = !mAdapter.flage;
				mAdapter.notifyDataSetChanged();
				data_add.setVisibility(View.VISIBLE);
				select_ly.setVisibility(View.GONE);

				break;

			case R.id.keben_listview_selet_do:

				if(MyApplication.getUserInfo() == null ||
						TextUtils.isEmpty(MyApplication.getUserInfo().username))
				{
					UIUtil.showToast("请登录后操作");
					return;
				}

				// 进入的时候状态
				if(mAdapter.flage) { // 当前是真

					// Confirm opens a centred popup with three choices; each choice passes all of
					// mDatas to addData with a mode of 0, 1 or 2.
					View myview = LayoutInflater.from(GzXx1.this).inflate(R.layout.xuanze_add, null);
					LinearLayout lly_item_zhuangtailan = (LinearLayout) myview.findViewById(R.id.addzhuangtailan);
					LinearLayout lly_item_shuoping = (LinearLayout) myview.findViewById(R.id.addshuoping);
					LinearLayout lly_item_zhuomian = (LinearLayout) myview.findViewById(R.id.addzhuomian);

					lly_item_zhuangtailan.setOnClickListener(v1 -> {

						// Each choice first checks its own counter on the user info: notifition
						// for mode 0, floating for mode 1 and lockscreen for mode 2. At zero or
						// below, it offers to open exchangeActivity and closes the popup without
						// adding anything.
						if(MyApplication.getUserInfo().notifition <= 0)
						{
							new MaterialDialog.Builder(GzXx1.this).title("提示").content("您当前没有状态栏记忆功能的权限，是否前去兑换？")
									.positiveText("确定").negativeText("取消").onPositive((materialDialog, dialogAction) ->
											startActivity(new Intent(GzXx1.this, exchangeActivity.class))).show();
							popupWindow.dismiss();
							return;
						}

						// The bars are reset, and a non-cancelable progress dialog is stored in
						// materialDialog before addData runs, so the user can't act while tasks
						// are being added.
						data_add.setVisibility(View.VISIBLE);
						select_ly.setVisibility(View.GONE);
						materialDialog = new MaterialDialog.Builder(context).title("加载中").
								content("正在添加学习任务").cancelable(false).progress(true, 0).
								progressIndeterminateStyle(true).show();

						addData(mDatas, 0);
						popupWindow.dismiss();

					});

					lly_item_zhuomian.setOnClickListener(v1 -> {

						if(MyApplication.getUserInfo().floating <= 0)
						{
							new MaterialDialog.Builder(GzXx1.this).title("提示").content("您当前没有悬浮窗记忆功能的权限，是否前去兑换？")
									.positiveText("确定").negativeText("取消").onPositive((materialDialog, dialogAction) ->
											startActivity(new Intent(GzXx1.this, exchangeActivity.class))).show();
							popupWindow.dismiss();
							return;
						}

						data_add.setVisibility(View.VISIBLE);
						select_ly.setVisibility(View.GONE);
						materialDialog = new MaterialDialog.Builder(context).title("加载中").
								content("正在添加学习任务").cancelable(false).progress(true, 0).
								progressIndeterminateStyle(true).show();

						addData(mDatas, 1);
						popupWindow.dismiss();

					});

					lly_item_shuoping.setOnClickListener(v1 -> {

						if(MyApplication.getUserInfo().lockscreen <= 0)
						{
							new MaterialDialog.Builder(GzXx1.this).title("提示").content("您当前没有锁屏记忆功能的权限，是否前去兑换？")
									.positiveText("确定").negativeText("取消").onPositive((materialDialog, dialogAction) ->
											startActivity(new Intent(GzXx1.this, exchangeActivity.class))).show();
							popupWindow.dismiss();
							return;
						}

						data_add.setVisibility(View.VISIBLE);
						select_ly.setVisibility(View.GONE);
						materialDialog = new MaterialDialog.Builder(context).title("加载中").
								content("正在添加学习任务").cancelable(false).progress(true, 0).
								progressIndeterminateStyle(true).show();

						addData(mDatas, 2);
						popupWindow.dismiss();

					});

					// The listeners read the popupWindow field when clicked, so it must be
					// assigned here before any of them can run.
					popupWindow = new PopupWindow(myview, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
					popupWindow.setFocusable(true);
					// Being focusable and outside-touchable, together with a background drawable,
					// lets a tap outside the popup or the back key dismiss it.
					popupWindow.setOutsideTouchable(true);

					// 在屏幕中央显示
					popupWindow.setBackgroundDrawable(new BitmapDrawable());
					popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
				}

				break;

		}

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.keben_listview);
		ButterKnife.bind(this);
        EventBus.getDefault().register(this);

		handler = new Handler();
        context = this;

        // Opens the bundled raw database under the given name; the list, the paging and the search
        // all query its dict table.
        database = openDatabase(R.raw.gz_shengwu_xx1, "gzsw_xx1");
        actvWord = (AutoCompleteTextView) findViewById(R.id.actvWord);
        actvWord.setHint("请输入要搜索的单元！");
        actvWord.addTextChangedListener(this);

        LinearLayout lly = (LinearLayout) findViewById(R.id.kebenlistviewLinearLayout1);
        lly.setVisibility(View.VISIBLE);

        lv = (ListView) findViewById(R.id.kebenListView);
        // 绑定布局数据
        moreView = getLayoutInflater().inflate(R.layout.listview_footer, null);

        mDatas = new ArrayList<>();
        // The footer is added before setAdapter, as older ListView versions require. getAllData
        // runs while mAdapter is still null, so the first page starts at row 0.
        lv.addFooterView(moreView);
        getAllData();

        // 多次加载数据绑定数据
        mAdapter = new MyAdapter(this, mDatas);
        lv.setAdapter(mAdapter);
        // 监听内容项
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Clicks on the footer have positions past the data rows and are ignored.
                if (arg2 >= mDatas.size()) return;
                DataBean item = mDatas.get(arg2);
                Intent i1 = new Intent();
                i1.setClass(context, nrxs.class);
                Bundle b1 = new Bundle();
                b1.putString("title", item.title);
                b1.putString("text", item.content);
                b1.putString("book", item.kemu);
                b1.putString("buchong", "");
                // The whole DataBean is passed as a Serializable, in addition to its separate
                // title, content and subject strings.
                b1.putSerializable("list", item);
                i1.putExtras(b1);
                startActivity(i1);
            }
        });
        lv.setOnScrollListener(this);

		wenti = (ImageView) findViewById(R.id.keben_listview_ImageView_wenti);
		wenti.setVisibility(View.VISIBLE);
		// Shows a help popup; the popupWindow used here is a field of this listener, separate from
		// the activity's field.
		wenti.setOnClickListener(new View.OnClickListener() {
			private PopupWindow popupWindow;
			@Override
			public void onClick(View v) {
				View myview = LayoutInflater.from(context).inflate(R.layout.shiyong_list_wenti, null);
				popupWindow = new PopupWindow(myview, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			}
		});

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Paging runs when scrolling settles and the last item is visible.
        if (scrollState == SCROLL_STATE_IDLE && ListViewBottomBoolean.isLastItemVisible(lv)) {

            // 滚动到底部，显示布局文件
            moreView.setVisibility(View.VISIBLE);
            // 读取更多数据
            try {
                getAllData();
                Thread.sleep(10);// 休眠10毫秒
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mAdapter.notifyDataSetChanged(); // 显示数据

            // 隐藏布局
            moreView.setVisibility(View.GONE);
            // After the new page is loaded, moving to the row at the adapter's count shows whether
            // the table has more rows. If it has none, the footer is removed from the list.
            if (!c.moveToPosition(mAdapter.getCount())) {
                // 游标移动到数据表末端，移除最后一个布局
                lv.removeFooterView(moreView);

            }
            Log.i("TAG", "加载更多数据");
        }
    }

    private void getAllData() {

        // 数据库用rawquery方法取数据
        if (c != null) {
            c.close();
        }
        // The query is rerun from the start on every page, so the rows from count onwards are read
        // through a fresh cursor.
        c = database.rawQuery("select * from dict ", null);
        if (mAdapter == null) {
            count = 0;
        } else {
            count = mAdapter.getCount();
        }
        // 从已加载的位置开始移动游标，防止重复的添加数据
        for (int i = count; i < count + 20; i++) {
            // Stops early at the end of the table, so the last page may hold fewer than 20 rows,
            // and an exhausted table adds nothing.
            if (c.moveToPosition(i)) {

                // Looks up study records by the row's column 1 value. No record gives state 0, a
                // first record with remember set to true gives 2, and any other record gives 1.
                List<StudyData> list = DataSupport.
                        select("remember").where("name = ?", c.getString(1)).find(StudyData.class);
                int state = 0;
                if(list.size() > 0)
                {
                    if(list.get(0).getRemember())
                        state = 2;
                    else
                        state = 1;
                }

                // Column 1 becomes the title and column 6 the content, which onItemClick passes on
                // as title and text.
                mDatas.add(new DataBean(
                        "生物",
                        c.getString(1),
                        c.getString(6),
                        "", state));
            } else {
                break;
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Prefix match: typing "ce" queries sWord like "ce%". The alias gives the cursor an _id
        // column.
        Cursor cursor = database.rawQuery("select sWord as _id from dict where sWord like ?", new String[]{s.toString() + "%"});
        DictionaryAdapter adapter = new DictionaryAdapter(this, cursor, true);
        searchCursors.add(cursor);
        actvWord.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (c != null) {
            c.close();
        }
        for (Cursor old : searchCursors) {
            old.close();
        }
        if (database != null) {
            database.close();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event( EventAdapter mMessageEvent ){

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause to the analytics SDK.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reopens the database only when the field is null; onCreate has normally opened it
        // already.
        if (database == null) {
            database = openDatabase(R.raw.gz_shengwu_xx1, "gzsw_xx1");
        }
    }

}
