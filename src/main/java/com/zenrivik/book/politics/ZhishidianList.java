/*
 * Shows one subject's knowledge points from a SQLite database named in the launching intent, 100
 * rows per page, in a main list and a drawer list. Both adapters share the same mDatas list, so
 * getAllData refills that list in place and both views only need a notify. The last opened row is
 * kept in a LitePal LookHistory record keyed by subject, and onCreate uses it to choose the
 * starting page. Each row's study state comes from StudyData. A selection mode lets a logged-in
 * user check rows and pass them to addData under one of three modes, and EventBus events or
 * onRestart reload the page and the tip line.
 */
package com.zenrivik.book.politics;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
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
import com.zenrivik.book.Adapter.ListViewBottomBoolean;
import com.zenrivik.book.Adapter.MyAdapter;
import com.zenrivik.book.Adapter.bean.MenuAdapter;
import com.zenrivik.book.Litepal.LookHistory;
import com.zenrivik.book.Litepal.StudyData;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.activity.exchangeActivity;
import com.zenrivik.book.base.BaseActivity;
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

/**
 * 所有知识点界面
 */
public class ZhishidianList extends BaseActivity implements AbsListView.OnScrollListener {
    /**
     * Main list, backed by mAdapter over mDatas.
     */
    private ListView lv;
    /**
     * Result of the full sqlString query, replaced on every getAllData call; its getCount is the
     * total row count used for page bounds, the page label and the tip.
     */
    Cursor cursor;
    /**
     * Opened in onCreate from dataRes and dataName, reopened in onStart when null, and closed in
     * onDestroy.
     */
    private SQLiteDatabase database;
    private BookDataBean bookDataBean;  // 跳转数据
    /**
     * Stored position from the history record; -1 means nothing has been opened yet, which is the
     * value a freshly created record holds.
     */
    private int firstPostion = 0;        // 开始位置,用来传给适配器设置默认开始位置
    /**
     * Absolute row index whose page is loaded; the page starts at movePostion / PAGE_NUM *
     * PAGE_NUM, so 250 loads rows 200 to 299.
     */
    private int movePostion = 0;        // 移动位置,用来查询数据库开始位置
    /**
     * Copy of movePostion taken in getAllData after clamping, used as the base of the page loop.
     */
    private int count; // 当前位置
    /**
     * History key: the kemu value when non-empty, otherwise the book title.
     */
    private String titleStr = "";   // 题库
    /**
     * History records for titleStr; only the first element is ever read.
     */
    private List<LookHistory> lookHistories;
    /**
     * Rows per page, used for loading, list selection and the page label.
     */
    private int PAGE_NUM = 100;
    /**
     * Drawer list adapter; shares mDatas with mAdapter.
     */
    private MenuAdapter menuAdapter;
    private View moreView;
    String strTip;

    private AutoCompleteTextView actvWord;
    private Button btn;

    @BindView(R.id.keben_listview_selet_do)
    Button select_do;           // 添加任务
    @BindView(R.id.keben_listview_selet_cancel)
    Button select_cancel;       // 恢复
    @BindView(R.id.keben_listview_selet_back)
    Button select_back;         // 反选
    @BindView(R.id.keben_listview_selet_all)
    Button select_all;          // 全选
    /**
     * select_ly and data_add are always switched together so that exactly one of them is visible:
     * the select layout while selecting, the add button otherwise.
     */
    @BindView(R.id.keben_listview_selet_ly)
    LinearLayout select_ly;   // 选择布局
    @BindView(R.id.keben_listview_Button_duorenwujiyi)
    Button data_add;         // 批量添加按钮
    @BindView(R.id.keben_listview_Button_before)
    Button lookHistoryBtn;      // 最近浏览
    @BindView(R.id.keben_listview_TextView_title)
    TextView title;             // 标题
    @BindView(R.id.keben_listview_TextView_tip)
    TextView tvTip; //小提示
    @BindView(R.id.keben_listview_unselet)
    Button unselect; //全不选


    /**
     * Drawer holding lvLeft and the previous and next page controls.
     */
    @BindView(R.id.left_drawerlayout)
    DrawerLayout drawerLayoutMain;

    @BindView(R.id.menu_left_before)
    ImageView menuLeftBefore;

    @BindView(R.id.menu_left_next)
    ImageView menuLeftNext;

    /**
     * Shows "current/total" pages; set at the end of getAllData.
     */
    @BindView(R.id.menu_left_page)
    TextView menuLeftPage;

    /**
     * Drawer list showing the same page of rows as lv.
     */
    @BindView(R.id.left_listview)
    ListView lvLeft;

    /**
     * One handler for all ButterKnife-bound clicks, dispatched on the view id.
     */
    @OnClick({R.id.keben_listview_Button_before, R.id.keben_listview_Button_duorenwujiyi, R.id.keben_listview_selet_all, R.id.keben_listview_selet_cancel, R.id.keben_listview_selet_do, R.id.keben_listview_unselet, R.id.keben_listview_selet_back,
            R.id.menu_left_before, R.id.menu_left_next, R.id.expand_menu})
    public void BtnOclick(View v) {
        switch (v.getId()) {
            // 抽屉打开
            case R.id.expand_menu:
                drawerLayoutMain.openDrawer(Gravity.LEFT);
                break;

            // 抽屉左滑 查看上一页
            case R.id.menu_left_before:

                // Step back one page, clamped at 0 (50 - 100 = -50 becomes 0); getAllData then
                // rebuilds the shared list, so both adapters only need notifying.
                movePostion -= PAGE_NUM;
                if (movePostion < 0) {
                    movePostion = 0;
                }
                getAllData();
                menuAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();

                break;

            // 抽屉右滑 查看下一页
            case R.id.menu_left_next:

                // Step forward one page, clamped to the last row so the page stays valid: with 250
                // rows and movePostion 200, 300 becomes 249, which still loads page 200 to 299.
                // cursor is non-null here because onCreate already ran getAllData.
                movePostion += PAGE_NUM;
                if (movePostion >= cursor.getCount()) {
                    movePostion = cursor.getCount() - 1;
                }
                getAllData();
                menuAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();

                break;

            // 最近浏览
            case R.id.keben_listview_Button_before:
                // Re-read history rather than the cached list; an empty name means the placeholder
                // record created in onCreate has not yet been updated by a row click.
                lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
                if (lookHistories.size() == 0
                        || TextUtils.isEmpty(lookHistories.get(0).getName())) {
                    UIUtil.showToast("暂无浏览记录");
                } else {

                    nrxs.start(ZhishidianList.this, lookHistories.get(0));
                }
                break;

            // 添加
            case R.id.keben_listview_Button_duorenwujiyi:

                // Treated as logged out when there is no user info or its username is empty.
                if (MyApplication.getUserInfo() == null || TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                    UIUtil.showToast("请登录后操作");
                } else {
                    // Turn on the adapter's flage; the select all, none, invert and do buttons do
                    // nothing unless it is set.
                    if (!mAdapter.flage) {
                        mAdapter.flage = !mAdapter.flage;
                    }
                    mAdapter.notifyDataSetChanged();
                    data_add.setVisibility(View.GONE);
                    select_ly.setVisibility(View.VISIBLE);
                }

                break;

            // 全不选
            case R.id.keben_listview_unselet:
                // Clears checks on the current page's rows only, since mDatas holds one page.
                if (mAdapter.flage) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        mDatas.get(i).isCheck = false;
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;

            // 全选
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
                // Inverts each row's check on the current page.
                if (mAdapter.flage) {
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

            // 恢复
            case R.id.keben_listview_selet_cancel:
                // Leaves selection mode, but the isCheck values in mDatas stay as they were until
                // getAllData rebuilds the list.
                if (mAdapter.flage) {
                    mAdapter.flage = !mAdapter.flage;
                    mAdapter.notifyDataSetChanged();
                }
                data_add.setVisibility(View.VISIBLE);
                select_ly.setVisibility(View.GONE);
                break;

            // 选择类型
            case R.id.keben_listview_selet_do:

                if (MyApplication.getUserInfo() == null || TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                    UIUtil.showToast("请登录后操作");
                } else {

                    // The popup is offered only in selection mode; outside it this button does
                    // nothing.
                    if (mAdapter.flage) {
                        View popupView = LayoutInflater.from(context).inflate(R.layout.xuanze_add, null);
                        LinearLayout ly1 = (LinearLayout) popupView.findViewById(R.id.addzhuangtailan);
                        LinearLayout ly2 = (LinearLayout) popupView.findViewById(R.id.addshuoping);
                        LinearLayout ly3 = (LinearLayout) popupView.findViewById(R.id.addzhuomian);

                        // Each of the three options follows the same pattern. If the matching
                        // counter on the user info is 0 or less, it offers the exchange screen.
                        // Otherwise it marks checked rows with state 1, leaves selection mode,
                        // shows a non-cancelable progress dialog and calls addData with the
                        // option's mode. The popupWindow used in these lambdas is assigned further
                        // down, before the popup is shown, so it is set by the time any option can
                        // be clicked.
                        ly1.setOnClickListener(view -> {
                            // 添加到状态栏
                            if (MyApplication.getUserInfo().notifition <= 0) {
                                new MaterialDialog.Builder(this)
                                        .title("提示")
                                        .content("您当前没有状态栏记忆功能的权限，是否前去兑换？")
                                        .positiveText("确定")
                                        .negativeText("取消")
                                        .onPositive((dialog, which) -> startActivity(new Intent(this, exchangeActivity.class)))
                                        .show();
                                popupWindow.dismiss();
                            } else {

                                // State 1 is the same value getAllData gives rows that have a
                                // StudyData entry not yet remembered.
                                for (DataBean dataBean : mDatas) {
                                    if (dataBean.isCheck) {
                                        dataBean.state = 1;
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

                                // Mode 0 is the status bar option.
                                addData(mDatas, 0);
                                popupWindow.dismiss();
                            }
                        });

                        // Desktop option: gated on the floating counter and passes mode 1.
                        ly3.setOnClickListener(view -> {
                            // 添加到桌面
                            if (MyApplication.getUserInfo().floating <= 0) {
                                new MaterialDialog.Builder(this)
                                        .title("提示")
                                        .content("您当前没有悬浮窗记忆功能的权限，是否前去兑换？")
                                        .positiveText("确定")
                                        .negativeText("取消")
                                        .onPositive((dialog, which) -> startActivity(new Intent(this, exchangeActivity.class)))
                                        .show();
                                popupWindow.dismiss();
                            } else {

                                for (DataBean dataBean : mDatas) {
                                    if (dataBean.isCheck) {
                                        dataBean.state = 1;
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
                                // Mode 1 is the desktop option.
                                addData(mDatas, 1);
                                popupWindow.dismiss();
                            }

                        });

                        // Lock screen option: gated on the lockscreen counter and passes mode 2.
                        ly2.setOnClickListener(view -> {
                            // 添加到锁屏
                            if (MyApplication.getUserInfo().lockscreen <= 0) {
                                new MaterialDialog.Builder(this)
                                        .title("提示")
                                        .content("您当前没有锁屏记忆功能的权限，是否前去兑换？")
                                        .positiveText("确定")
                                        .negativeText("取消")
                                        .onPositive((dialog, which) -> startActivity(new Intent(this, exchangeActivity.class)))
                                        .show();
                                popupWindow.dismiss();
                            } else {

                                for (DataBean dataBean : mDatas) {
                                    if (dataBean.isCheck) {
                                        dataBean.state = 1;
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

                                // Mode 2 is the lock screen option.
                                addData(mDatas, 2);
                                popupWindow.dismiss();
                            }
                        });

                        // Focusable, outside-touchable and a background drawable together let a
                        // tap outside or the back key dismiss the popup.
                        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.setFocusable(true);
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);  //设置layout在PopupWindow中显示的位置
                    }
                }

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

        // Requires a Serializable BookDataBean under "data" in the intent extras; without it the
        // next line fails.
        bookDataBean = (BookDataBean) getIntent().getExtras().getSerializable("data");
        database = openDatabase(bookDataBean.dataRes, bookDataBean.dataName);

        // The same key is used for history lookups and, through kemu, for the tip counts.
        if (!TextUtils.isEmpty(bookDataBean.kemu)) {
            titleStr = bookDataBean.kemu;
        } else {
            titleStr = bookDataBean.title;
        }
        lv = (ListView) findViewById(R.id.kebenListView);
        title.setText(bookDataBean.title);

        // 查询浏览记录
        lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
        if (lookHistories.size() == 0) {
            if (titleStr.equals("初中化学") || titleStr.equals("初中政治专题")
                    || titleStr.equals("初中政治提纲") || titleStr.equals("初中历史")) {
                LookHistory lookHistory = new LookHistory(titleStr, null, null, bookDataBean.sqlString.split("where")[0], -1, bookDataBean.name, bookDataBean.content, bookDataBean.dataRes, bookDataBean.dataName);
                lookHistory.save();
            } else {
                LookHistory lookHistory = new LookHistory(titleStr, null, null, bookDataBean.sqlString, -1, bookDataBean.name, bookDataBean.content, bookDataBean.dataRes, bookDataBean.dataName);
                lookHistory.save();
            }
            // Re-read so lookHistories holds the record just saved.
            lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
        }

        if (lookHistories.size() != 0) {
            // -1 for a fresh placeholder, otherwise the id - 1 saved by the last row click.
            firstPostion = lookHistories.get(0).getPostion();
        }

        // A negative position leaves movePostion at 0, so the first page loads.
        if (firstPostion >= 0) {
            movePostion = firstPostion;
        }
        // 初始化数据
        mDatas = new ArrayList<>();
        getAllData();

        // Both adapters receive the same list instance, which is why later refreshes only need
        // notifyDataSetChanged.
        mAdapter = new MyAdapter(ZhishidianList.this, mDatas, firstPostion);
        menuAdapter = new MenuAdapter(ZhishidianList.this, mDatas, firstPostion);
        lvLeft.setAdapter(menuAdapter);
        lv.setAdapter(mAdapter);

        // Selection is an index within the loaded page: stored position 250 selects item 50 of
        // page 200 to 299.
        if (firstPostion >= 0) {
            lv.setSelection(firstPostion % PAGE_NUM);
            lvLeft.setSelection(firstPostion % PAGE_NUM);
        }

        // With no opened row recorded yet, the recent button is disabled and relabelled.
        if (lookHistories.size() == 0 || TextUtils.isEmpty(lookHistories.get(0).getName())) {
            lookHistoryBtn.setText("暂无记录");
            lookHistoryBtn.setEnabled(false);
        }

        // Row click: writes the row's title, content and id - 1 into every history record for
        // titleStr, re-reads them and opens the row together with the first record. Row id 251 is
        // saved as 250, which the next onCreate turns into page 3, item 50.
        lv.setOnItemClickListener((arg0, view, pos, id) -> {
            DataBean dataBean = mDatas.get(pos);
            LookHistory lookHistory = new LookHistory();
            lookHistory.setName(dataBean.title);
            lookHistory.setContent(dataBean.content);
            lookHistory.setPostion(dataBean.id - 1);
            lookHistory.updateAll("kemu =?", titleStr);
            lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
            nrxs.start(ZhishidianList.this, dataBean, lookHistories.get(0));
        });

        // Drawer row click does exactly the same as a main list click.
        lvLeft.setOnItemClickListener((arg0, view, pos, id) -> {
            DataBean dataBean = mDatas.get(pos);
            LookHistory lookHistory = new LookHistory();
            lookHistory.setName(dataBean.title);
            lookHistory.setContent(dataBean.content);
            lookHistory.setPostion(dataBean.id - 1);
            lookHistory.updateAll("kemu =?", titleStr);
            lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
            nrxs.start(ZhishidianList.this, dataBean, lookHistories.get(0));

        });

        lv.setOnScrollListener(this);

        // Runs after getAllData so cursor is non-null and the tip is filled.
        tvTipRefresh();

        // Help icon; each tap inflates and shows a new centred popup.
        wenti = (ImageView) findViewById(R.id.keben_listview_ImageView_wenti);
        wenti.setVisibility(View.VISIBLE);
        wenti.setOnClickListener(new View.OnClickListener() {
            private PopupWindow popupWindow;

            @Override
            public void onClick(View v) {

                View popupView = LayoutInflater.from(ZhishidianList.this).inflate(R.layout.shiyong_list_wenti, null);
                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);  //设置layout在PopupWindow中显示的位置
            }
        });

    }

    // 接收消息,刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBoolen retrunData) {
        // Only events carrying true reload the tip and the page.
        if (retrunData.getaBoolean()) {
            tvTipRefresh();
            refreshData();
        }
    }

    /**
     * Fills the tip with three numbers: total rows, StudyData rows for the subject, and how many
     * of them are remembered. Without kemu it counts by title and uses the open cursor's total.
     * With kemu it counts by kemu and takes the total from the query text before "where". Any
     * exception in the kemu branch is swallowed and the tip keeps its previous text.
     */
    private void tvTipRefresh() {
        if (cursor != null && TextUtils.isEmpty(bookDataBean.kemu)) {
            // Only the remember column is loaded, since nothing else is read.
            List<StudyData> dbzx = DataSupport.select("remember").where("kemu = ?", bookDataBean.title).find(StudyData.class);
            int remember = 0;
            for (StudyData studyData : dbzx) {
                if (studyData.getRemember()) {
                    remember++;
                }
            }
            String str = String.format(strTip, cursor.getCount(), dbzx.size(), remember);
            tvTip.setText(str);
        } else if (cursor != null) {
            try {
                List<StudyData> dbzx = DataSupport.select("remember").where("kemu = ?", bookDataBean.kemu).find(StudyData.class);
                int remember = 0;
                for (StudyData studyData : dbzx) {
                    if (studyData.getRemember()) {
                        remember++;
                    }
                }

                // Temporary cursor, used only for its row count and closed at once.
                Cursor cursorWithBook = database.rawQuery(bookDataBean.sqlString.split("where")[0], null);
                int bookCount = cursorWithBook.getCount();
                cursorWithBook.close();
                String str = String.format(strTip, bookCount, dbzx.size(), remember);
                tvTip.setText(str);
            } catch (Exception e) {

            }

        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Called on every scroll state change; its return value is not used.
        ListViewBottomBoolean.isLastItemVisible(lv);
    }

    /**
     * Required by OnScrollListener; intentionally empty.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    /**
     * Closes the previous cursor and reruns the full query. It then clamps movePostion and fills
     * mDatas with up to PAGE_NUM rows from the page containing movePostion, for example rows 200
     * to 299 when movePostion is 250. The loop stops early when moveToPosition fails, which
     * happens on a short last page.
     */
    private void getAllData() {
        mDatas.clear();
        if (cursor != null) {
            cursor.close();
        }
        cursor = database.rawQuery(bookDataBean.sqlString, null);
        // On an empty result, max(-1, 0) keeps movePostion at 0 and the loop adds nothing.
        if (movePostion >= cursor.getCount()) {
            movePostion = Math.max(cursor.getCount() - 1, 0);
        }
        count = movePostion;
        for (int i = count / PAGE_NUM * PAGE_NUM; i < count / PAGE_NUM * PAGE_NUM + PAGE_NUM; i++) {
            // 滑动到第几条记录
            if (!cursor.moveToPosition(i)) {
                break;
            }
            int state = 0;

            // One LitePal lookup per row, matched by name, so a full page costs 100 queries. Only
            // the first match is used: state 0 means no entry, 1 means an entry not yet
            // remembered, 2 means remembered.
            List<StudyData> studyRows = DataSupport.select("remember").where("name = ?", cursor.getString(bookDataBean.name)).find(StudyData.class);

            if (studyRows.size() > 0) {
                if (studyRows.get(0).getRemember()) {
                    state = 2;
                } else {
                    state = 1;
                }
            }

            // name and content are column indexes carried by bookDataBean; column 0 supplies the
            // id that row clicks turn into a saved position.
            if (TextUtils.isEmpty(bookDataBean.kemu)) {
                DataBean dataBean = new DataBean(bookDataBean.title, cursor.getString(bookDataBean.name), cursor.getString(bookDataBean.content), "", state, cursor.getInt(0));
                mDatas.add(dataBean);
            } else {
                DataBean dataBean = new DataBean(bookDataBean.kemu, cursor.getString(bookDataBean.name), cursor.getString(bookDataBean.content), "", state, cursor.getInt(0));
                mDatas.add(dataBean);
            }
        }

        // Page label: movePostion / 100 + 1 over (rows - 1) / 100 + 1, so 250 rows with
        // movePostion 249 gives "3/3". An empty cursor gives "1/1", because -1 / 100 truncates to
        // 0.
        menuLeftPage.setText(String.format(Locale.CHINA, "%d/%d", movePostion / PAGE_NUM + 1, (cursor.getCount() - 1) / PAGE_NUM + 1));

    }

    /**
     * Null checks are needed because EventBus is registered in onCreate before the adapters exist,
     * so an event could arrive first.
     */
    private void refreshData() {
        getAllData();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reload on return so state changes made on other screens show up in the list.
        refreshData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause to the analytics SDK.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the database and the last page cursor, then stops receiving events.
        if (database != null) {
            database.close();
        }
        if (cursor != null) {
            cursor.close();
        }
        EventBus.getDefault().unregister(this);
        bookDataBean = null;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Reopens the database only when the field is null.
        if (database == null) {
            database = openDatabase(bookDataBean.dataRes, bookDataBean.dataName);
        }
    }

}
