/*
 * Shows the rows of the dict table from the gzsw_bx3 database as a list that grows twenty rows at
 * a time, tags each row with its study state from LitePal StudyData, and lets a logged-in user
 * pick rows and add them as study tasks. onCreate opens the database, loads the first page through
 * getAllData and builds MyAdapter over mDatas. onScrollStateChanged appends later pages to that
 * same list when scrolling stops at the bottom. BtnOclick, wired up by GzBx3_ViewBinding, runs a
 * selection mode kept in mAdapter.flage and in each DataBean's isCheck, and ends in addData with
 * mode 0, 1 or 2. The search box runs a prefix query on each edit.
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

public class GzBx3 extends BaseActivity implements TextWatcher,AbsListView.OnScrollListener{
    private SQLiteDatabase database;
    /**
     * Cursor over the whole dict table. Each getAllData call closes the old one and replaces it,
     * and onScrollStateChanged also probes it to tell whether rows remain.
     */
    Cursor c;
    /**
     * Every suggestion cursor made in afterTextChanged, kept open until onDestroy.
     */
    private List<Cursor> searchCursors = new ArrayList<>();
    private ListView lv;
    /**
     * Footer under the list; it is removed once every row of dict has been loaded.
     */
    private View moreView;
    /**
     * Index of the first row that the current getAllData call loads.
     */
    private int count;
    private AutoCompleteTextView actvWord;
    private Button btn;
    // bound in GzBx3_ViewBinding
    Button data_add;
    /**
     * Bar of selection buttons, swapped in for data_add while selection mode is on and swapped
     * back when it ends.
     */
    LinearLayout select_ly;
    Button select_all;
    Button select_back;
    Button select_cancel;
    Button unselect;
    Button select_do;

    /**
     * One click handler for the six buttons bound in GzBx3_ViewBinding, told apart by view id.
     * Select all, invert and clear act only while flage is true. Each of them calls
     * notifyDataSetChanged so the rows redraw their checked state.
     */
    public void BtnOclick(Button btn) {

        switch (btn.getId()) {
            case R.id.keben_listview_Button_duorenwujiyi:
            {
                // Entering selection mode needs a logged-in user, meaning user info is present and
                // the username is not empty; otherwise only a toast is shown.
                if (!(MyApplication.getUserInfo()==null||TextUtils.isEmpty(MyApplication.getUserInfo().username))) {
                    // This only ever sets flage to true, so a second tap while already selecting
                    // leaves the mode on.
                    if (!mAdapter.flage){
                        mAdapter.flage=!mAdapter.flage;

                    }
                    mAdapter.notifyDataSetChanged();
                    data_add.setVisibility(View.GONE);
                    select_ly.setVisibility(View.VISIBLE);


                }else {
                    UIUtil.showToast("请登录后操作");
                }
            }
            break;
            case R.id.keben_listview_selet_all:

            {
                if (mAdapter.flage) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        mDatas.get(i).isCheck=true;
                    }
                    mAdapter.notifyDataSetChanged();
                }

            }
            break;
            case R.id.keben_listview_selet_back:
            {
                if (mAdapter.flage) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        // Inverts each row: checked rows become unchecked and the rest become
                        // checked.
                        if (mDatas.get(i).isCheck)mDatas.get(i).isCheck=false;
                        else mDatas.get(i).isCheck=true;
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
            break;
            case R.id.keben_listview_selet_cancel:
            {
                // Toggles flage rather than clearing it, so it ends selection mode only when the
                // mode was on; the button bars are swapped back either way.
                mAdapter.flage = !mAdapter.flage;
                mAdapter.notifyDataSetChanged();
                data_add.setVisibility(View.VISIBLE);
                select_ly.setVisibility(View.GONE);
            }
            break;
            case R.id.keben_listview_unselet:

            {

                if (mAdapter.flage) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        mDatas.get(i).isCheck = false;
                    }
                    mAdapter.notifyDataSetChanged();
                }

            }
            break;

            case R.id.keben_listview_selet_do:
            {
                // Same login rule as entering selection mode; when selection mode is off, nothing
                // happens.
                if (!(MyApplication.getUserInfo()==null||TextUtils.isEmpty(MyApplication.getUserInfo().username))) {
                    if (mAdapter.flage) {
                    View view= LayoutInflater.from(context).inflate(R.layout.xuanze_add,null);
                    LinearLayout add_NoTe= (LinearLayout) view.findViewById(R.id.addzhuangtailan);
                    LinearLayout add_best=(LinearLayout) view.findViewById(R.id.addshuoping);
                    LinearLayout add_floating=(LinearLayout) view.findViewById(R.id.addzhuomian);

                    // Each of the three options checks its own count on the user info (notifition,
                    // floating, lockscreen). At zero or below it offers a dialog that leads to
                    // exchangeActivity. Otherwise it hides the selection bar, shows a progress
                    // dialog the user cannot cancel, and calls addData with the whole mDatas list
                    // and mode 0, 1 or 2.
                    add_NoTe.setOnClickListener(v -> {
                        if (MyApplication.getUserInfo().notifition<=0) {
                            new MaterialDialog.Builder(this)
                                    .title("提示")
                                    .content("您当前没有状态栏记忆功能的权限，是否前去兑换？")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive((dialog, which) -> startActivity(new Intent(this, exchangeActivity.class))).show();


                            // These lambdas read the popupWindow field at click time, and it is
                            // assigned further down after the listeners are set. The popup closes
                            // whether or not the user goes on to exchange.
                            popupWindow.dismiss();
                        }else {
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

                        }

                    });
                    add_floating.setOnClickListener(v -> {
                        if (MyApplication.getUserInfo().floating<=0) {
                            new MaterialDialog.Builder(this)
                                    .title("提示")
                                    .content("您当前没有悬浮窗记忆功能的权限，是否前去兑换？")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive((dialog, which) -> startActivity(new Intent(this, exchangeActivity.class))).show();


                            popupWindow.dismiss();
                        }else {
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

                        }

                    });
                    add_best.setOnClickListener(v -> {
                        if (MyApplication.getUserInfo().lockscreen<=0) {
                            new MaterialDialog.Builder(this)
                                    .title("提示")
                                    .content("您当前没有锁屏记忆功能的权限，是否前去兑换？")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive((dialog, which) -> startActivity(new Intent(this, exchangeActivity.class))).show();


                            popupWindow.dismiss();
                        }else {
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

                        }

                    });
                    popupWindow = new PopupWindow(view,  ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.showAtLocation(btn,
                            Gravity.CENTER, 0, 0);
                    }

                }else {
                    UIUtil.showToast("请登录后操作");
                }
                break;
            }

        }
    }




    /**
     * setContentView must run before ButterKnife.bind, because the binding looks up the required
     * buttons and throws if one is missing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keben_listview);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        handler = new Handler();
        context = this;
        database = openDatabase(R.raw.gz_shengwu_bx3,
                "gzsw_bx3");
        actvWord=(AutoCompleteTextView) findViewById(R.id.actvWord);
        actvWord.setHint("请输入要搜索的单元！");
        actvWord.addTextChangedListener(this);


        LinearLayout layout = (LinearLayout) findViewById(R.id.kebenlistviewLinearLayout1);
        layout.setVisibility(View.VISIBLE);




        lv = (ListView) findViewById(R.id.kebenListView);
        moreView = getLayoutInflater().inflate(R.layout.listview_footer, null);
        mDatas = new ArrayList<>();
        lv.addFooterView(moreView);
        // Loads the first page into mDatas before MyAdapter is built over the same list, so the
        // adapter shows it right away.
        getAllData();

        mAdapter = new MyAdapter(this, mDatas);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The footer sits at position mDatas.size(), so taps on it, or on any position
                // past the data, are ignored.
                if (position >= mDatas.size()) return;
                DataBean dataBean = mDatas.get(position);

                Intent intent = new Intent();
                intent.setClass(context, nrxs.class);
                Bundle bundle = new Bundle();
                // The detail screen gets the row's title, content and subject plus the whole
                // DataBean; buchong is always empty here.
                bundle.putString("title", dataBean.title);
                bundle.putString("text", dataBean.content);
                bundle.putString("book", dataBean.kemu);
                bundle.putString("buchong", "");
                bundle.putSerializable("list",dataBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        lv.setOnScrollListener(this);

        // wenti opens a separate help popup; the anonymous listener's own popupWindow field
        // shadows the activity's popupWindow used by BtnOclick.
        wenti= (ImageView) findViewById(R.id.keben_listview_ImageView_wenti);
        wenti.setVisibility(View.VISIBLE);
        wenti.setOnClickListener(new View.OnClickListener() {
            private PopupWindow popupWindow;
            @Override
            public void onClick(View v) {
                View view= LayoutInflater.from(GzBx3.this).inflate(R.layout.shiyong_list_wenti,null);
                popupWindow = new PopupWindow(view,  ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 设置点击窗口外边窗口消失
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAtLocation(v,
                        Gravity.CENTER, 0, 0);

            }
        });


    }


    /**
     * Loads the next page when scrolling settles while the last item is visible.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // Runs once each time scrolling stops, not during a fling, and each run appends the next
        // page to mDatas.
        if (i == SCROLL_STATE_IDLE && ListViewBottomBoolean.isLastItemVisible(lv)) {
            moreView.setVisibility(View.VISIBLE);
            try {
                getAllData();
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mAdapter.notifyDataSetChanged();
            moreView.setVisibility(View.GONE);
            // After the load, c covers the full table and the adapter count has grown by the page
            // just added. If the cursor cannot reach the row at that index, every row is in, and
            // the footer is removed. For example, an adapter reporting 45 items for a 45-row table
            // fails moveToPosition(45).
            if (!c.moveToPosition(mAdapter.getCount())) {
                lv.removeFooterView(moreView);
            }
            Log.i("TAG", "加载更多数据");
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    /**
     * Re-runs the full query on each call but reads only the next page by cursor position,
     * appending it to mDatas without reloading earlier rows. The start index comes from the
     * adapter's count, so the adapter must reflect mDatas for paging to line up.
     */
    private void getAllData() {
        if (c != null) c.close();
        c = database.rawQuery("select * from dict ", null);//rawQuery()可以获取整个表中的所有数据或者根据条件查询一部分数据

        if (mAdapter == null) {
            count = 0;
        } else {
            count = mAdapter.getCount();
        }

        // Reads up to 20 rows starting at count. With count 40 it tries rows 40 to 59; on a 45-row
        // table it stops after row 44, having added 5.
        for (int i = count; i < 20 + count; i++) {//设置每次加载的数据量
            if (!c.moveToPosition(i)) {
                break;
            }

            // Looks up the study state by the row's column 1 text, and only the first match
            // counts.
            List<StudyData> courseList = DataSupport.select("remember").where("name = ?", c.getString(1)).find(StudyData.class);//查询
            // 0 means no StudyData row, 1 a row whose remember is false, and 2 a row whose
            // remember is true.
            int remember=0;
            if (courseList.size()>0){
                if(courseList.get(0).getRemember())remember=2;
                else remember=1;
            }

            // Each bean gets a fixed subject string, columns 1 and 6 of the row, and the remember
            // value.
            DataBean bean = new DataBean("生物", c.getString(1), c.getString(6),"",remember);

            // 把这一条记录添加到集合中
            mDatas.add(bean);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // 根据单词关键字来查询获取匹配的结果
        Cursor cursor = database.rawQuery(
                "select sWord as _id from dict where sWord like ?",
                new String[] { editable.toString() + "%" });

        DictionaryAdapter adapter = new DictionaryAdapter(
                this, cursor, true);
        // A new cursor and adapter are made on every edit, so searchCursors grows by one per
        // change.
        actvWord.setAdapter(adapter);
        // The box filters with the adapter it had before this edit, on its own thread, so the
        // cursors it may still read are closed in onDestroy.
        searchCursors.add(cursor);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventAdapter evento) {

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
    protected void onDestroy() {
        super.onDestroy();
        // The cursors are closed before the database they were opened on.
        if (c!=null)c.close();
        for (Cursor sc : searchCursors) sc.close();
        if (database != null)database.close();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reopens the database only when the field is null; onCreate has already opened it, so a
        // normal start leaves it as is.
        if (database==null) database =openDatabase(R.raw.gz_shengwu_bx3,
                "gzsw_bx3");
    }
}
