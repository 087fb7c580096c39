/*
 * Shows the rows of the zmbook table from a bundled SQLite database as a paged list. It reads up
 * to 20 rows per page through the shared cursor c and tags each row with a study state looked up
 * in LitePal StudyData by the row's first column. Scrolling to the bottom appends the next page,
 * and coming back to a stopped activity rebuilds the loaded rows so their states are current.
 * BtnOclick drives a multi-select mode kept in the adapter's flage flag and the beans' isCheck
 * fields. Its confirm step hands the list to addData under one of three modes, each gated by a
 * counter on the logged-in user, while a tip line reports table, subject and remembered counts.
 */
package com.zenrivik.book.mj_wuli;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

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
import com.zenrivik.book.event.EventBoolen;
import com.zenrivik.book.nrxs;
import com.zenrivik.book.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class MjCzwl extends BaseActivity implements AbsListView.OnScrollListener{
    Button data_add;
    LinearLayout select_ly;
    Button select_all;
    Button select_back;
    Button select_cancel;
    Button unselect;
    Button select_do;
    TextView tvTip;
    private ListView lv ;
    private View moreView ;		//加载更多页面
    private Button btn ; 		//加载更多按钮
    private int count ;			//适配器已加载条目数
    private SQLiteDatabase database;
    /**
     * Cursor over the whole zmbook table. getAllData and refreshData close and replace it on every
     * reload, while tvTipRefresh and the scroll handler read its row count and positions, so
     * getAllData must open it before either of those runs.
     */
    Cursor c;
    private String chater="'1.1.1'";
    /**
     * Format string set by MjCzwl_ViewBinding from resources; tvTipRefresh fills it with three
     * integers.
     */
    String strTip;
    /**
     * Single click handler for the six bound buttons, dispatched on the view id. Selection state
     * lives in mAdapter.flage and each bean's isCheck, and the branches that change either one
     * call notifyDataSetChanged so the rows redraw.
     */
    public void BtnOclick(Button button){
        switch (button.getId()) {
            case R.id.keben_listview_Button_duorenwujiyi:
                // Selection mode needs a logged-in user with a non-empty username; otherwise only
                // a toast is shown and the list is untouched.
                if (MyApplication.getUserInfo() != null && !TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                    // Whatever its current value, flage ends up true, so a second press while
                    // already selecting keeps the mode on instead of toggling it off.
                    if (mAdapter.flage) {

                    } else {
                        mAdapter.flage = !mAdapter.flage;
                    }
                    mAdapter.notifyDataSetChanged();
                    // The add button and the selection bar swap visibility; the cancel case swaps
                    // them back.
                    data_add.setVisibility(View.GONE);
                    select_ly.setVisibility(View.VISIBLE);
                } else {
                    UIUtil.showToast("请登录后操作");
                }
                break;
            case R.id.keben_listview_selet_all:
                if (mAdapter.flage) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        mDatas.get(i).isCheck = true;
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.keben_listview_selet_back:
                if (mAdapter.flage) {
                    // Inverts every bean's check mark, e.g. 3 checked out of 20 loaded beans
                    // becomes 17 checked.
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
            case R.id.keben_listview_unselet:
                if (mAdapter.flage) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        mDatas.get(i).isCheck = false;
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            // Leaves selection mode without clearing isCheck, so the old check marks are still set
            // if selection mode is entered again.
            case R.id.keben_listview_selet_cancel:
                if (mAdapter.flage) {
                    mAdapter.flage = !mAdapter.flage;
                    mAdapter.notifyDataSetChanged();
                }
                data_add.setVisibility(View.VISIBLE);
                select_ly.setVisibility(View.GONE);
                break;
            case R.id.keben_listview_selet_do:
                if (MyApplication.getUserInfo() != null && !TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                    if (mAdapter.flage) {
                        // Builds a popup offering three ways to add the checked rows; an option
                        // proceeds only when the matching counter on the user info is above zero.
                        View contentView = LayoutInflater.from(context).inflate(
                                R.layout.xuanze_add, null);
                        LinearLayout ll1 = (LinearLayout) contentView.findViewById(R.id.addzhuangtailan);
                        LinearLayout ll2 = (LinearLayout) contentView.findViewById(R.id.addshuoping);
                        LinearLayout ll3 = (LinearLayout) contentView.findViewById(R.id.addzhuomian);
                        ll1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Permitted path: checked beans get state 1 and unchecked ones
                                // keep theirs, the selection bar is hidden, a non-cancelable
                                // progress dialog is shown, and addData receives the whole list
                                // with mode 0.
                                if (MyApplication.getUserInfo().notifition > 0) {
                                    for (int i = 0; i < mDatas.size(); i++) {
                                        if (mDatas.get(i).isCheck) {
                                            mDatas.get(i).state = 1;
                                        }
                                    }
                                    data_add.setVisibility(View.VISIBLE);
                                    select_ly.setVisibility(View.GONE);
                                    materialDialog = new MaterialDialog.Builder(context)
                                            .title("加载中")
                                            .content("正在添加学习任务")
                                            .cancelable(false)
                                            .progress(true, 0)
                                            .progressIndeterminateStyle(true)
                                            .show();
                                    addData(mDatas, 0);
                                    popupWindow.dismiss();
                                } else {
                                    // Without the counter, the user gets a dialog whose positive
                                    // button opens exchangeActivity; the popup is dismissed in
                                    // both branches.
                                    new MaterialDialog.Builder(MjCzwl.this)
                                            .title("提示")
                                            .content("您当前没有状态栏记忆功能的权限，是否前去兑换？")
                                            .positiveText("确定")
                                            .negativeText("取消")
                                            .onPositive((dialog, which) -> startActivity(new Intent(MjCzwl.this, exchangeActivity.class)))
                                            .show();
                                    popupWindow.dismiss();
                                }
                            }
                        });
                        // The ll3 option is gated by the floating counter and passes mode 1.
                        ll3.setOnClickListener(v -> {
                            if (MyApplication.getUserInfo().floating > 0) {
                                for (int i = 0; i < mDatas.size(); i++) {
                                    if (mDatas.get(i).isCheck) {
                                        mDatas.get(i).state = 1;
                                    }
                                }
                                data_add.setVisibility(View.VISIBLE);
                                select_ly.setVisibility(View.GONE);
                                materialDialog = new MaterialDialog.Builder(context)
                                        .title("加载中")
                                        .content("正在添加学习任务")
                                        .cancelable(false)
                                        .progress(true, 0)
                                        .progressIndeterminateStyle(true)
                                        .show();
                                addData(mDatas, 1);
                                popupWindow.dismiss();
                            } else {
                                new MaterialDialog.Builder(MjCzwl.this)
                                        .title("提示")
                                        .content("您当前没有悬浮窗记忆功能的权限，是否前去兑换？")
                                        .positiveText("确定")
                                        .negativeText("取消")
                                        .onPositive((dialog, which) -> startActivity(new Intent(MjCzwl.this, exchangeActivity.class)))
                                        .show();
                                popupWindow.dismiss();
                            }
                        });
                        // The ll2 option is gated by the lockscreen counter and passes mode 2.
                        ll2.setOnClickListener(v -> {
                            if (MyApplication.getUserInfo().lockscreen > 0) {
                                for (int i = 0; i < mDatas.size(); i++) {
                                    if (mDatas.get(i).isCheck) {
                                        mDatas.get(i).state = 1;
                                    }
                                }
                                data_add.setVisibility(View.VISIBLE);
                                select_ly.setVisibility(View.GONE);
                                materialDialog = new MaterialDialog.Builder(context)
                                        .title("加载中")
                                        .content("正在添加学习任务")
                                        .cancelable(false)
                                        .progress(true, 0)
                                        .progressIndeterminateStyle(true)
                                        .show();
                                addData(mDatas, 2);
                                popupWindow.dismiss();
                            } else {
                                new MaterialDialog.Builder(MjCzwl.this)
                                        .title("提示")
                                        .content("您当前没有锁屏记忆功能的权限，是否前去兑换？")
                                        .positiveText("确定")
                                        .negativeText("取消")
                                        .onPositive((dialog, which) -> startActivity(new Intent(MjCzwl.this, exchangeActivity.class)))
                                        .show();
                                popupWindow.dismiss();
                            }
                        });
                        popupWindow = new PopupWindow(contentView,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.setFocusable(true);
                        popupWindow.setOutsideTouchable(true);
                        // Giving the popup a background, even an empty bitmap, lets the
                        // outside-touch setting above dismiss it when the user taps outside.
                        BitmapDrawable cd = new BitmapDrawable();
                        popupWindow.setBackgroundDrawable(cd);
                        // The pressed button only supplies the window; the popup is centered in
                        // it.
                        popupWindow.showAtLocation(button,
                                Gravity.CENTER, 0, 0);

                    }

                } else {
                    UIUtil.showToast("请登录后操作");
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keben_listview);
        // context has to be set before any click handler runs, because the popup and dialog
        // builders use it.
        context = this;
        //初始化布局
        setContentView(R.layout.keben_listview);
        // Binding must come before tvTipRefresh below, which reads tvTip and strTip set by the
        // binding.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        //获取控件实例
        handler = new Handler();
        database = openDatabase(R.raw.czwuli, "czwl");
        lv = (ListView) findViewById(R.id.kebenListView);
        moreView = getLayoutInflater().inflate(R.layout.listview_footer, null);
        //获取适配器
        mDatas = new ArrayList<>();
        // The footer is added before setAdapter, and getAllData toggles its visibility, so
        // moreView must exist before the first page loads.
        lv.addFooterView(moreView);
        // Runs while mAdapter is still null, so it loads rows 0 to 19 into the list the adapter is
        // then built on.
        getAllData();
        mAdapter = new MyAdapter(this, mDatas);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(
                    AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the bean count belong to the footer view, so taps there are
                // ignored.
                if (position >= mDatas.size()) return;
                DataBean bean=mDatas.get(position);
                // Opens nrxs with the row's title, content, subject and the bean itself.
                Intent intent=new Intent();
                intent.setClass(context, nrxs.class);
                Bundle bundle=new Bundle();
                bundle.putString("title", bean.title);
                bundle.putString("text", bean.content);
                bundle.putString("book", bean.kemu);
                bundle.putString("buchong", "");
                bundle.putSerializable("list",  bean);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        lv.setOnScrollListener(this);
        // c is non-null here because getAllData just opened it, so the tip is filled on first
        // display.
        tvTipRefresh();
        wenti = (ImageView) findViewById(R.id.keben_listview_ImageView_wenti);
        wenti.setVisibility(View.VISIBLE);
        // Shows a help popup from shiyong_list_wenti; this listener keeps its own popupWindow
        // field, separate from the one used by BtnOclick.
        wenti.setOnClickListener(new View.OnClickListener() {

            private PopupWindow popupWindow;

            @Override
            public void onClick(View v) {
                View contentView = LayoutInflater.from(context).inflate(
                        R.layout.shiyong_list_wenti, null);
                popupWindow = new PopupWindow(contentView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                BitmapDrawable cd = new BitmapDrawable();
                popupWindow.setBackgroundDrawable(cd);
                popupWindow.showAtLocation(v, Gravity.CENTER, 0,
                        0);
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.kebentitleText);
        tvTitle.setText("MjCzwl");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventAdapter eventAdapte) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBoolen bools) {
        // An EventBoolen carrying true makes the tip counts be recomputed on the main thread.
        if (bools.getaBoolean()) {
            tvTipRefresh();

        }
    }
    /**
     * Counts the StudyData rows whose kemu is MjCzwl and those marked remembered. It then formats
     * strTip with the table row count, that total and the remembered count, in that order, e.g.
     * 120, 15 and 4. It does nothing until c exists.
     */
    private void tvTipRefresh() {
        int countTotal=0;
        int countRemember=0;
        List<StudyData>  alllist= DataSupport.select("remember").where(
                "kemu = ?", "MjCzwl").find(StudyData.class);
        for (StudyData studyData : alllist) {
            if (studyData.getRemember()) {
                countRemember++;
            }
        }
        countTotal=alllist.size();
        if (c != null) {
            String tip = String.format(strTip, c.getCount(), countTotal, countRemember);
            tvTip.setText(tip);
        }
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    /**
     * When the last item is visible once a scroll settles, the next page of 20 rows is appended.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && ListViewBottomBoolean.isLastItemVisible(lv)) {
            moreView.setVisibility(View.VISIBLE);
            try {
                getAllData();
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mAdapter.notifyDataSetChanged();
            moreView.setVisibility(View.GONE);
            // After the append, a missing row at the adapter's new count means the table is fully
            // loaded and the footer is removed; e.g. with 45 rows, the third load brings the count
            // to 45 and position 45 does not exist.
            if (!c.moveToPosition(mAdapter.getCount())) {
                lv.removeFooterView(moreView);
            }
            Log.i("TAG", "加载更多数据");
        }
    }
    /**
     * Reopens the cursor over the whole table and appends up to 20 beans, starting at the
     * adapter's current count, or 0 before the adapter exists. A bean's state is 0 when no
     * StudyData has that name, 2 when the first match is remembered, and 1 otherwise.
     */
    private void getAllData() {
        if (c != null) {
            c.close();
        }
        c = database.rawQuery("select * from zmbook ", null);
        if (mAdapter == null) {
            count = 0;
        } else {
            count = mAdapter.getCount();
        }
        // Probes the row just past this page; e.g. with 40 rows and count 20, position 40 does not
        // exist, so the footer is hidden.
        if (!c.moveToPosition(count + 20)) {
            moreView.setVisibility(View.GONE);
        }
        // Stops at the table's end, so the last page can hold fewer than 20 beans.
        for (int i = count; i < count + 20; i++) {
            if (c.moveToPosition(i)) {
                int state = 0;
                // Only the first StudyData match decides the state, and matching is by name alone,
                // not by subject.
                List<StudyData> list = DataSupport.select("remember").where("name = ?", c.getString(0)).find(StudyData.class);
                if (list.size() > 0) {
                    if (list.get(0).getRemember()) {
                        state = 2;
                    } else {
                        state = 1;
                    }
                }
                mDatas.add(new DataBean("MjCzwl", c.getString(0),
                        c.getString(1), "", state));
            } else {
                break;
            }
        }
    }
    /**
     * Rebuilds the list with the same number of rows it had, re-reading each state so StudyData
     * changes made while the activity was stopped show up. The count is taken before mDatas is
     * cleared.
     */
    private void refreshData(){
        int count=mAdapter.getCount();
        mDatas.clear();
        if (c != null) {
            c.close();
        }
        c = database.rawQuery("select * from zmbook ", null);
        for (int i = 0; i < count; i++) {
            if (c.moveToPosition(i)) {
                int state = 0;
                List<StudyData> list = DataSupport.select("remember").where("name = ?", c.getString(0)).find(StudyData.class);
                if (list.size() > 0) {
                    if (list.get(0).getRemember()) {
                        state = 2;
                    } else {
                        state = 1;
                    }
                }
                mDatas.add(new DataBean("MjCzwl", c.getString(0),
                        c.getString(1), "", state));
            } else {
                break;
            }
        }
        // Hides the footer when no row exists past the reloaded ones.
        if (!c.moveToPosition(count)) {
            moreView.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when the activity comes back from being stopped, so the first launch
        // relies on onCreate's load instead.
        refreshData();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking is paired: it is resumed here and paused in onPause.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        // Releases the database and cursor this activity opened and ends the EventBus registration
        // made in onCreate.
        super.onDestroy();
        if (database != null) {
            database.close();
        }
        if(c!=null){
            c.close();

        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opens the database only when the field is null; onCreate has already opened it, so the
        // first start reopens nothing.
        if (database == null) {
            database = openDatabase(R.raw.czwuli, "czwl");

        }
    }

}
