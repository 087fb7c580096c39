/*
 * Shows a paged word list read from the SQLite database named by the BookDataBean in the launching
 * intent, and marks each word's study state from LitePal StudyData rows. getAllData reruns the
 * book's query and appends up to 20 rows to mDatas, which backs MyAdapter. It runs on create, when
 * the list reaches its bottom and on restart, and it removes the footer when rows run out. Toolbar
 * buttons switch the adapter's flage selection mode and each row's isCheck flag, and the add
 * action passes the list to addData with a mode of 0, 1 or 2.
 */
package com.zenrivik.book.mj_yingyu;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.analytics.MobclickAgent;
import com.zenrivik.book.Adapter.DataBean;
import com.zenrivik.book.Adapter.ListViewBottomBoolean;
import com.zenrivik.book.Adapter.MyAdapter;
import com.zenrivik.book.Litepal.StudyData;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.activity.exchangeActivity;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.event.EventAdapter;
import com.zenrivik.book.politics.BookDataBean;
import com.zenrivik.book.nrxs;
import com.zenrivik.book.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class WordActivity extends BaseActivity implements AbsListView.OnScrollListener{
    private ListView wordListView;
    private Button btn;
    /**
     * Holds the result of the latest run of the book's query. getAllData closes and replaces it
     * for every page, and onScrollStateChanged reuses it to test whether rows remain.
     */
    Cursor allWordsCursor;
    private BookDataBean bookDataBean;
    private AutoCompleteTextView actvWord;
    /**
     * This is the list footer shown while paging. It is removed for good once the query has no row
     * past the loaded ones.
     */
    private View moreView;

    private SQLiteDatabase database;
    /**
     * Index of the first query row in the page being loaded.
     */
    private int count;
    Button select_all,data_add,select_back,select_cancel,select_do,unselect;
    LinearLayout select_ly;
    TextView title;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.keben_listview);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        handler = new Handler();
        // The launching intent must carry a BookDataBean under the key data. With no extras,
        // getExtras() returns null and this line throws.
        bookDataBean = (BookDataBean) getIntent().getExtras().getSerializable("data");
        // The bean supplies the database resource and name, plus the query and the column indices
        // that getAllData uses.
        database = openDatabase(bookDataBean.dataRes,bookDataBean.dataName);
        wordListView = (ListView)this.findViewById(R.id.kebenListView);
        title.setText(bookDataBean.title);
        moreView = getLayoutInflater().inflate(R.layout.listview_footer,null);
        mDatas = new ArrayList<>();
        // The footer is added before setAdapter because on older platform versions ListView
        // accepts footers only before an adapter is set.
        wordListView.addFooterView(moreView);
        // This runs while mAdapter is still null, so count is 0 and rows 0 to 19 are loaded before
        // the adapter wraps mDatas.
        getAllData();
        mAdapter = new MyAdapter(WordActivity.this,mDatas);
        wordListView.setAdapter(mAdapter);
        wordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                intent.setClass(context, nrxs.class);
                Bundle bundle = new Bundle();
                // The footer row's position equals mDatas.size(), so tapping it opens nothing.
                if (position >= mDatas.size()) return;
                DataBean dataBean = mDatas.get(position);
                bundle.putString("title", dataBean.title);
                bundle.putString("text", dataBean.content);
                bundle.putString("book", dataBean.kemu);
                bundle.putString("buchong", "");
                // The whole DataBean is also passed under list, beside its title, content and kemu
                // as separate strings.
                bundle.putSerializable("list",dataBean);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        wordListView.setOnScrollListener(this);
        wenti = (ImageView) findViewById(R.id.keben_listview_ImageView_wenti);
        wenti.setVisibility(View.VISIBLE);
        wenti.setOnClickListener(new View.OnClickListener() {
            private PopupWindow popupWindow;
            @Override
            public void onClick(View v) {
                View view1 = LayoutInflater.from(WordActivity.this).inflate(R.layout.shiyong_list_wenti, null);
                popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                // A background drawable is set because on older platform versions a PopupWindow
                // dismisses on outside touches only when it has one.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        });
    }


    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // This runs on every scroll state change, so each change while the last row is visible
        // loads one more page. With 20 rows loaded, it appends rows 20 to 39.
        if (ListViewBottomBoolean.isLastItemVisible(wordListView)) {
            moreView.setVisibility(View.VISIBLE);
            try {
                getAllData();
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mAdapter.notifyDataSetChanged();
            moreView.setVisibility(View.GONE);
            // Checks for a row at the adapter's count, the first unloaded index. If there is none,
            // the footer is removed.
            if (!allWordsCursor.moveToPosition(mAdapter.getCount())) {
                wordListView.removeFooterView(moreView);
            }
            Log.i("TAG", "加载更多数据");
        }
    }
    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
    }
    // Loads the next page of up to 20 words after the ones already shown
    private void getAllData() {
        // Each page reruns the full query and closes the earlier cursor, so no cursor stays open
        // across pages.
        if (allWordsCursor != null) allWordsCursor.close();
        allWordsCursor = database.rawQuery(bookDataBean.sqlString, null);
        // Before the adapter exists, the first page starts at 0. Later pages start after the rows
        // the adapter already holds.
        if(mAdapter == null){
            count = 0;
        }else{
            count = mAdapter.getCount();
        }
        // A missing row at count + 19 means this page is the last. For example, with 40 rows
        // loaded and 50 in the result, position 59 is absent, so the footer goes and the loop
        // below adds rows 40 to 49.
        if (!allWordsCursor.moveToPosition(count + 19)) {
            wordListView.removeFooterView(moreView);

        }
        for (int i = count; i < count + 20; i++) {

            // The loop stops at the first missing row, so a short last page ends early.
            if (allWordsCursor.moveToPosition(i)) {
                // A LitePal lookup by the word's name runs for each row. No record gives state 0,
                // a first record marked remembered gives 2, and any other first record gives 1.
                List<StudyData> datas = DataSupport.select("remember").where("name = ?",allWordsCursor.getString(bookDataBean.name)).find(StudyData.class);
                int state = 0;
                if(datas.size()>0){
                    if(datas.get(0).getRemember()){
                        state = 2;
                    }else{
                        state = 1;
                    }
                }else{
                    state = 0;
                }
                // bookDataBean.name and bookDataBean.content are column indices into the query
                // result, used for the word and its text.
                mDatas.add(new DataBean("单词",allWordsCursor.getString(bookDataBean.name),allWordsCursor.getString(bookDataBean.content),"",state));
            } else
                break;
        }
    }
    /**
     * ButterKnife routes taps on these six buttons here, and the switch picks the action by view
     * id.
     */
    @OnClick({R.id.keben_listview_Button_duorenwujiyi, R.id.keben_listview_unselet, R.id.keben_listview_selet_all,
            R.id.keben_listview_selet_back, R.id.keben_listview_selet_cancel, R.id.keben_listview_selet_do})
    public void BtnOclick(final Button button){
        switch (button.getId()){
            case R.id.keben_listview_unselet:
                // Clearing, selecting all and inverting touch only the rows loaded so far, and
                // only while the adapter's flage selection mode is on.
                if(mAdapter.flage){
                    for(int i=0;i<mDatas.size();i++){
                        mDatas.get(i).isCheck = false;
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.keben_listview_Button_duorenwujiyi:
                // Entering selection needs a user with a non-empty username. Otherwise only a
                // toast is shown.
                if(MyApplication.getUserInfo() == null||TextUtils.isEmpty(MyApplication.getUserInfo().username)){
                    UIUtil.showToast("请登录后操作");
                }else{
                    // This only ever sets flage to true, then swaps the data_add button for the
                    // select_ly selection bar.
                    if(!mAdapter.flage)mAdapter.flage = !mAdapter.flage;
                    mAdapter.notifyDataSetChanged();
                    data_add.setVisibility(View.GONE);
                    select_ly.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.keben_listview_selet_all:
                if(mAdapter.flage){
                    for(int i=0;i<mDatas.size();i++){
                        mDatas.get(i).isCheck = true;
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.keben_listview_selet_cancel:
                // Leaves selection mode if it was on, but the bar is restored either way. The
                // rows' isCheck flags are left as they were.
                if(mAdapter.flage){
                    mAdapter.flage = !mAdapter.flage;
                    mAdapter.notifyDataSetChanged();
                }
                data_add.setVisibility(View.VISIBLE);
                select_ly.setVisibility(View.GONE);
                break;
            case R.id.keben_listview_selet_back:
                if(mAdapter.flage){
                    for(int i=0;i<mDatas.size();i++){
                        if(mDatas.get(i).isCheck){
                            mDatas.get(i).isCheck = false;
                        }else{
                            mDatas.get(i).isCheck = true;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.keben_listview_selet_do:
                // Adding also needs a logged-in user, and the choice popup opens only while
                // selection mode is on.
                if(MyApplication.getUserInfo() == null||TextUtils.isEmpty(MyApplication.getUserInfo().username)){
                    UIUtil.showToast("请登录后操作");
                }else{
                    if(mAdapter.flage){
                        LayoutInflater layoutInflater = LayoutInflater.from(context);
                        View view2 = layoutInflater.inflate(R.layout.xuanze_add, null);
                        LinearLayout lock_screen,floating,zhuangtailan;
                        zhuangtailan = (LinearLayout) view2.findViewById(R.id.addzhuangtailan);
                        lock_screen = (LinearLayout) view2.findViewById(R.id.addshuoping);
                        floating = (LinearLayout) view2.findViewById(R.id.addzhuomian);
                        zhuangtailan.setOnClickListener(view -> {
                            // Each option first checks its own permission counter on the user
                            // info. A count of 0 or less offers the exchange screen, closes the
                            // popup and adds nothing.
                            if(MyApplication.getUserInfo().notifition<=0){
                                new MaterialDialog.Builder(this)
                                        .title("提示")
                                        .content("您当前没有状态栏记忆功能的权限，是否前去兑换？")
                                        .positiveText("确定")
                                        .negativeText("取消")
                                        .onPositive((dialog, which) -> {
                                            startActivity(new Intent(this, exchangeActivity.class));
                                        }).show();
                                popupWindow.dismiss();
                                return;
                            }
                            // Checked rows get state 1, the same value getAllData gives a word
                            // whose StudyData record is not marked remembered.
                            for (DataBean dataBean : mDatas) {
                                if (dataBean.isCheck) {
                                    dataBean.state = 1;
                                }
                            }
                            data_add.setVisibility(View.VISIBLE);
                            select_ly.setVisibility(View.GONE);
                            // The user cannot cancel this progress dialog. It is stored in
                            // materialDialog, where later code can reach it.
                            materialDialog = new MaterialDialog.Builder(context)
                                    .title("加载中").content("正在添加学习任务").cancelable(false)
                                    .progress(true, 0).progressIndeterminateStyle(true).show();
                            // The zhuangtailan option passes mode 0.
                            addData(mDatas,0);
                            popupWindow.dismiss();
                        });
                        // Same flow as the option above, checked against the floating counter and
                        // passing mode 1.
                        floating.setOnClickListener(view -> {
                            if(MyApplication.getUserInfo().floating<=0){
                                new MaterialDialog.Builder(this)
                                        .title("提示")
                                        .content("您当前没有悬浮窗记忆功能的权限，是否前去兑换？")
                                        .positiveText("确定")
                                        .negativeText("取消")
                                        .onPositive((dialog, which) -> {
                                            startActivity(new Intent(this, exchangeActivity.class));
                                        }).show();
                                popupWindow.dismiss();
                                return;
                            }
                            for (DataBean dataBean : mDatas) {
                                if (dataBean.isCheck) {
                                    dataBean.state = 1;
                                }
                            }
                            data_add.setVisibility(View.VISIBLE);
                            select_ly.setVisibility(View.GONE);
                            materialDialog = new MaterialDialog.Builder(context)
                                    .title("加载中").content("正在添加学习任务").cancelable(false)
                                    .progress(true, 0).progressIndeterminateStyle(true).show();
                            addData(mDatas,1);
                            popupWindow.dismiss();
                        });
                        // Same flow again, checked against the lockscreen counter and passing mode
                        // 2.
                        lock_screen.setOnClickListener(view -> {
                            if(MyApplication.getUserInfo().lockscreen<=0){
                                new MaterialDialog.Builder(this)
                                        .title("提示")
                                        .content("您当前没有锁屏记忆功能的权限，是否前去兑换？")
                                        .positiveText("确定")
                                        .negativeText("取消")
                                        .onPositive((dialog, which) -> {
                                            startActivity(new Intent(this, exchangeActivity.class));
                                        }).show();
                                popupWindow.dismiss();
                                return;
                            }
                            for (DataBean dataBean : mDatas) {
                                if (dataBean.isCheck) {
                                    dataBean.state = 1;
                                }
                            }
                            data_add.setVisibility(View.VISIBLE);
                            select_ly.setVisibility(View.GONE);
                            materialDialog = new MaterialDialog.Builder(context)
                                    .title("加载中").content("正在添加学习任务").cancelable(false)
                                    .progress(true, 0).progressIndeterminateStyle(true).show();
                            addData(mDatas,2);
                            popupWindow.dismiss();
                        });
                        // The listeners above refer to popupWindow. It is assigned here before the
                        // popup shows, so it is set by the time any option is tapped.
                        popupWindow = new PopupWindow(view2, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.setFocusable(true);
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        popupWindow.showAtLocation(button, Gravity.CENTER, 0, 0);
                    }
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // The paging loader appends the page after the rows the adapter already holds. It does not
        // reload existing rows, so their states are not refreshed here.
        getAllData();
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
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
        // Closes the database and the last cursor, and unregisters from EventBus to pair with the
        // register call in onCreate.
        if(database != null)database.close();
        if(allWordsCursor != null)allWordsCursor.close();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opens the database only when no handle is held. On the first start, onCreate has already
        // opened it, so this does nothing.
        if (database == null) {
            database = openDatabase(bookDataBean.dataRes, bookDataBean.dataName);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventAdapter eventAdapter){
    }
}
