/*
 * Shows the rows of the SQLite query a BookDataBean describes as a list, with a three-level
 * chapter menu in a drawer. getInstance stores the BookDataBean in static fields; onCreate seeds
 * or reads the LookHistory row keyed by its title, and onCreateView wires the adapters and calls
 * showDataSync. That runs showEditData on an IO thread, which emits rows and finished first-level
 * menu nodes that the main thread appends to mDatas and menuItems. Row and menu taps rewrite the
 * LookHistory row and call nrxs.start, while a selection mode in BtnOclick passes checked rows to
 * addDataT. onDestroy closes the cursor and database and unregisters the EventBus subscription
 * made in onCreate.
 */
package com.zenrivik.book.fragment;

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
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.analytics.MobclickAgent;
import com.zenrivik.book.Adapter.DataBean;
import com.zenrivik.book.Adapter.ListViewBottomBoolean;
import com.zenrivik.book.Adapter.MyAdapter;
import com.zenrivik.book.Adapter.adapter.MainAdapter;
import com.zenrivik.book.Adapter.bean.FirstBean;
import com.zenrivik.book.Adapter.bean.SecondBean;
import com.zenrivik.book.Adapter.bean.ThirdBean;
import com.zenrivik.book.Litepal.LookHistory;
import com.zenrivik.book.Litepal.StudyData;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.activity.exchangeActivity;
import com.zenrivik.book.base.BaseFragment;
import com.zenrivik.book.event.EventBoolen;
import com.zenrivik.book.politics.BookDataBean;
import com.zenrivik.book.nrxs;
import com.zenrivik.book.utils.UIUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Acts as the list's scroll listener, as the drawer menu's group-expand listener and as the click
 * listeners MainAdapter reports menu taps to; onCreateView registers it with the list, the menu
 * and the menu adapter.
 */
public class LookBookFragment extends BaseFragment implements AbsListView.OnScrollListener,
        ExpandableListView.OnGroupExpandListener, MainAdapter.OnExpandClickListener,
        MainAdapter.OnTwoExpandClickListener, MainAdapter.OnFirstClickListener {
    private static final String TAG = "zhishidian_fragment";
    private AutoCompleteTextView actvWord;
    /**
     * Static, so each getInstance call overwrites it for every instance; it is the kemu key of all
     * LookHistory queries, updates and the seeded row in this class.
     */
    private static String titleStr = "";
    TextView title;
    TextView tvTip;
    /**
     * Cursor of the latest showEditData query; it is replaced on the IO thread, read on the main
     * thread for the row count in paging, the page label and the tip text, and closed in
     * onDestroy.
     */
    Cursor c;
    ExpandableListView lvLeft;
    Unbinder unbinder;
    /**
     * Format string that tvTipRefresh fills with the row total, the studied count and the
     * remembered count.
     */
    String strTip;
    @BindView(R.id.menu_left_before)
    ImageView menuLeftBefore;
    @BindView(R.id.menu_left_next)
    ImageView menuLeftNext;
    @BindView(R.id.menu_left_page)
    TextView menuLeftPage;
    @BindView(R.id.Rl_left_ll)
    LinearLayout RlLeftLl;
    @BindView(R.id.drawer_layout_main)
    DrawerLayout drawerLayoutMain;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.keben_listview_Button_before)
    Button lookHistoryBtn;
    /**
     * Static input set by getInstance and cleared in onDestroy; onCreate and onCreateView stop
     * early with an error message when it is null or its dataRes is 0.
     */
    private static BookDataBean bookDataBean;
    /**
     * Swapped with the select bar when selection mode starts and ends.
     */
    Button data_add;
    @BindView(R.id.keben_listview_loading_tip)
    TextView kebenListviewLoadingTip;
    @BindView(R.id.keben_listview_selet_ly)
    LinearLayout select_ly;
    @BindView(R.id.keben_listview_selet_all)
    Button select_all;
    @BindView(R.id.keben_listview_selet_back)
    Button select_back;
    @BindView(R.id.keben_listview_unselet)
    Button unselect;
    @BindView(R.id.keben_listview_selet_cancel)
    Button select_cancel;
    @BindView(R.id.keben_listview_selet_do)
    Button select_do;
    private View layout;
    /**
     * Result of the latest LookHistory query for titleStr; it is re-queried before each use, and
     * entry 0 is taken as this title's history.
     */
    private List<LookHistory> lookHistories;
    private MainAdapter menuAdapter;
    private int count;
    private View moreView;

    /**
     * Finished first-level menu nodes appended in onNext; menuAdapter holds this same list, so
     * showDataSync clears it in place instead of replacing it.
     */
    private ArrayList<FirstBean> menuItems;
    /**
     * Opened lazily by showEditData on the IO thread from dataRes and dataName, reused by later
     * queries and tvTipRefresh, and closed in onDestroy.
     */
    private SQLiteDatabase database;
    /**
     * 上次阅读记录中保存的位置
     */
    private int firstPostion = 0;

    /**
     * Row index shown by the page label and set by paging and menu taps; onCreate starts it at the
     * restored position when that is not negative.
     */
    private int movePostion = 0;

    /**
     * Rows per page for the paging buttons and for the page label built in onComplete.
     */
    private int PAGE_NUM = 100;

    private ListView lv;

    private Button btn;

    /**
     * Chooser popup of the selection mode; its option listeners read this field when clicked,
     * after BtnOclick has assigned it.
     */
    private PopupWindow popupWindow;

    /**
     * ButterKnife routes taps on these view ids here once onCreateView has bound the layout.
     */
    @OnClick({R.id.expand_menu, R.id.menu_left_before, R.id.menu_left_next,
            R.id.keben_listview_Button_before,
            R.id.keben_listview_Button_duorenwujiyi,
            R.id.keben_listview_selet_all, R.id.keben_listview_selet_back,
            R.id.keben_listview_unselet, R.id.keben_listview_selet_cancel,
            R.id.keben_listview_selet_do})
    public void BtnOclick(View v) {
        switch (v.getId()) {
            case R.id.expand_menu:
                drawerLayoutMain.openDrawer(Gravity.LEFT);
                break;
            case R.id.keben_listview_Button_before:
                lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
                // A first entry whose name and content are both empty counts as no history, and a
                // toast is shown instead of opening nrxs.
                if (lookHistories.size() != 0 && (!TextUtils.isEmpty(lookHistories.get(0).getName()) || !TextUtils.isEmpty(lookHistories.get(0).getContent()))) {
                    nrxs.start(getContext(), lookHistories.get(0));
                } else {
                    UIUtil.showToast("暂无浏览记录");
                }
                break;
            case R.id.keben_listview_Button_duorenwujiyi:
                // Entering selection mode needs a logged-in user with a non-empty username and a
                // created adapter.
                if (MyApplication.getUserInfo() == null || TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                    UIUtil.showToast("请登录后操作");
                    return;
                }
                if (mAdapter == null) {
                    UIUtil.showToast("数据异常，请稍后重试");
                    return;
                }
                // Only ever sets flage, so pressing again keeps selection mode on;
                // notifyDataSetChanged makes the adapter redraw with the new flag, and the select
                // bar takes the place of data_add.
                if (!mAdapter.flage) {
                    mAdapter.flage = !mAdapter.flage;
                }
                mAdapter.notifyDataSetChanged();
                data_add.setVisibility(View.GONE);
                select_ly.setVisibility(View.VISIBLE);
                break;
            case R.id.keben_listview_selet_all:
                if (mAdapter == null) {
                    UIUtil.showToast("数据异常，请稍后重试");
                    return;
                }
                // Select all, invert and clear act only while flage is on, so they do nothing
                // outside selection mode.
                if (mAdapter.flage) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        mDatas.get(i).isCheck = true;
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.keben_listview_selet_back:
                if (mAdapter == null) {
                    UIUtil.showToast("数据异常，请稍后重试");
                    return;
                }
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
            case R.id.keben_listview_selet_cancel:
                if (mAdapter == null) {
                    UIUtil.showToast("数据异常，请稍后重试");
                    return;
                }
                // Leaves selection mode; data_add and the select bar are swapped back even when
                // flage was already off, and the check marks stay in mDatas.
                if (mAdapter.flage) {
                    mAdapter.flage = !mAdapter.flage;
                    mAdapter.notifyDataSetChanged();
                }
                data_add.setVisibility(View.VISIBLE);
                select_ly.setVisibility(View.GONE);
                break;
            case R.id.keben_listview_selet_do:
                if (MyApplication.getUserInfo() == null || TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                    UIUtil.showWarn(getActivity(), "请先登录后操作");
                    return;
                }
                if (mAdapter == null) {
                    UIUtil.showToast("数据异常，请稍后重试");
                    return;
                }
                // Opens a chooser with three options, each gated by its own count on the user info
                // and each passing a different mode to addDataT.
                if (mAdapter.flage) {
                    View view1 = LayoutInflater.from(context).inflate(R.layout.xuanze_add, null);
                    LinearLayout addzhuangtailan = (LinearLayout) view1.findViewById(R.id.addzhuangtailan);
                    LinearLayout addshuoping = (LinearLayout) view1.findViewById(R.id.addshuoping);
                    LinearLayout addzhuomian = (LinearLayout) view1.findViewById(R.id.addzhuomian);

                    // Gated by notifition: a count of 0 or less offers exchangeActivity in a
                    // dialog and closes the chooser with mDatas unchanged; otherwise the checked
                    // rows go to addDataT in mode 0.
                    addzhuangtailan.setOnClickListener(view -> {
                        if (MyApplication.getUserInfo().notifition <= 0) {
                            new MaterialDialog.Builder(getContext())
                                    .title("提示")
                                    .content("您当前没有状态栏记忆功能的权限，是否前去兑换？")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive((dialog, which) -> {
                                        startActivity(new Intent(getContext(), exchangeActivity.class));
                                    })
                                    .show();

                            // The chooser closes as soon as the dialog is shown, not when the user
                            // answers it.
                            popupWindow.dismiss();
                            return;
                        }
                        // Checked rows get state 1 before addDataT runs; isCheck and flage are
                        // left as they are.
                        for (int i = 0; i < mDatas.size(); i++) {
                            if (mDatas.get(i).isCheck) {
                                mDatas.get(i).state = 1;
                            }
                        }
                        data_add.setVisibility(View.VISIBLE);
                        select_ly.setVisibility(View.GONE);
                        // cancelable(false) keeps back presses and outside touches from closing
                        // the progress dialog.
                        materialDialog = new MaterialDialog.Builder(context).title("加载中").content("正在添加学习任务").cancelable(false).progress(true, 0).progressIndeterminateStyle(true).show();
                        addDataT(mDatas, 0);
                        popupWindow.dismiss();
                    });
                    // Same flow as the first option, gated by floating and passing mode 1.
                    addzhuomian.setOnClickListener(view -> {
                        if (MyApplication.getUserInfo().floating <= 0) {
                            new MaterialDialog.Builder(getContext())
                                    .title("提示")
                                    .content("您当前没有悬浮窗记忆功能的权限，是否前去兑换？")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive((dialog, which) -> {
                                        startActivity(new Intent(getContext(), exchangeActivity.class));
                                    })
                                    .show();
                            popupWindow.dismiss();
                            return;
                        }

                        for (int i = 0; i < mDatas.size(); i++) {
                            if (mDatas.get(i).isCheck) {
                                mDatas.get(i).state = 1;
                            }
                        }
                        data_add.setVisibility(View.VISIBLE);
                        select_ly.setVisibility(View.GONE);
                        materialDialog = new MaterialDialog.Builder(context).title("加载中").content("正在添加学习任务").cancelable(false).progress(true, 0).progressIndeterminateStyle(true).show();
                        addDataT(mDatas, 1);
                        popupWindow.dismiss();
                    });
                    // Same flow, gated by lockscreen and passing mode 2.
                    addshuoping.setOnClickListener(view -> {
                        if (MyApplication.getUserInfo().lockscreen <= 0) {
                            new MaterialDialog.Builder(getContext())
                                    .title("提示")
                                    .content("您当前没有锁屏记忆功能的权限，是否前去兑换？")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive((dialog, which) -> {
                                        startActivity(new Intent(getContext(), exchangeActivity.class));
                                    })
                                    .show();
                            popupWindow.dismiss();
                            return;
                        }
                        for (int i = 0; i < mDatas.size(); i++) {
                            if (mDatas.get(i).isCheck) {
                                mDatas.get(i).state = 1;
                            }
                        }
                        data_add.setVisibility(View.VISIBLE);
                        select_ly.setVisibility(View.GONE);
                        materialDialog = new MaterialDialog.Builder(context).title("加载中").content("正在添加学习任务").cancelable(false).progress(true, 0).progressIndeterminateStyle(true).show();
                        addDataT(mDatas, 2);
                        popupWindow.dismiss();
                    });
                    // Created after the listeners above, which read popupWindow only when clicked,
                    // by which time this assignment has run.
                    popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    // A background drawable together with outside touchable lets a touch outside
                    // the popup close it.
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

                }
                break;
            case R.id.keben_listview_unselet:
                if (mAdapter == null) {
                    UIUtil.showToast("数据异常，请稍后重试");
                    return;
                }
                if (mAdapter.flage) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        mDatas.get(i).isCheck = false;
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            // Steps back one page. A result below PAGE_NUM snaps to 0. Example: 250 goes to
            // 150, while 150 goes to 50 and then to 0.
            case R.id.menu_left_before:
                movePostion = movePostion - PAGE_NUM;
                if (movePostion >= PAGE_NUM) {
                    if (bookDataBean != null) {
                        showDataSync(bookDataBean);
                    }
                } else {
                    movePostion = 0;
                    if (bookDataBean != null) {
                        showDataSync(bookDataBean);
                    }
                }
                break;
            // Steps forward one page and clamps to the last row. Example with 250 rows: 200
            // becomes 300, clamped to 249, and the label then reads 3/3. It reads c, so a query
            // must have run first.
            case R.id.menu_left_next:
                movePostion = movePostion + PAGE_NUM;
                if (movePostion >= c.getCount()) {
                    movePostion = c.getCount() - 1;
                    // Both branches reload through showDataSync, whose query does not depend on
                    // movePostion; the new value appears in the page label set in onComplete.
                    if (bookDataBean != null) {
                        showDataSync(bookDataBean);
                    }
                } else {
                    if (bookDataBean != null) {
                        showDataSync(bookDataBean);
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Registered before the early return below, so the unregister in onDestroy has a matching
        // register in every case.
        EventBus.getDefault().register(this);

        if (bookDataBean == null || bookDataBean.dataRes == 0) {
            UIUtil.showFail(getActivity(), "数据有误，请稍后重试！(-1301)");
            return;
        }
        // Seeds one LookHistory row for this title on a first visit, so later updateAll calls by
        // kemu have a row to rewrite and lookHistories.get(0) after them finds one.
        lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
        if (lookHistories.size() == 0) {
            LookHistory lookHistory = new LookHistory(titleStr, null, null, bookDataBean.sqlString, -1, bookDataBean.name, bookDataBean.content, bookDataBean.dataRes, bookDataBean.dataName);
            lookHistory.save();
        }
        // lookHistories still holds the result from before the save, so on a first visit
        // firstPostion stays 0; later it is the stored position, which row taps set to the row
        // index.
        if (lookHistories.size() != 0) {
            firstPostion = lookHistories.get(0).getPostion();
        }
        // A negative stored position leaves movePostion at 0 while firstPostion keeps the negative
        // value. Example: a stored 41 gives firstPostion and movePostion 41.
        if (firstPostion >= 0) {
            movePostion = firstPostion;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.keben_listview, null);
        handler = new Handler();
        // The layout must be bound before lookHistoryBtn, titleRl and RlLeftLl are used below.
        unbinder = ButterKnife.bind(this, layout);

        lv = (ListView) layout.findViewById(R.id.kebenListView);
        if (bookDataBean == null || bookDataBean.dataRes == 0) {
            UIUtil.showFail(getActivity(), "数据有误，请稍后重试！(-1302)");
            return layout;
        }
        lookHistoryBtn.setText("上次阅读");
        lookHistoryBtn.setEnabled(true);
        title.setText(bookDataBean.title);
        titleRl.setVisibility(View.GONE);
        RlLeftLl.setVisibility(View.GONE);

        // Both adapters hold these list instances, so showDataSync fills them in place and
        // notifyDataSetChanged makes the rows appear.
        mDatas = new ArrayList<>();
        menuItems = new ArrayList<>();

        mAdapter = new MyAdapter(context, mDatas, firstPostion);
        menuAdapter = new MainAdapter(context, menuItems);
        lvLeft.setAdapter(menuAdapter);
        // onGroupExpand collapses the other groups; the two child listeners route menu taps to the
        // onclick overloads below.
        lvLeft.setOnGroupExpandListener(this);

        menuAdapter.setOnChildListener(this);
        menuAdapter.setOnTwoChildListener(this);

        lv.setAdapter(mAdapter);

        if (bookDataBean != null) {
            //数据库获取数据展现
            showDataSync(bookDataBean);
            // Opening a row writes its title, content and row index into this title's LookHistory
            // rows, rereads them and passes the first to nrxs.start. The index is id - 1 because
            // showEditData numbers rows from 1: the row at cursor position 7 has id 8 and is
            // stored as 7, which onCreate later restores.
            lv.setOnItemClickListener((parent, view, position, id) -> {
                DataBean dataBean = mDatas.get(position);
                LookHistory lookHistoryTmp = new LookHistory();
                lookHistoryTmp.setName(dataBean.title);
                lookHistoryTmp.setContent(dataBean.content);
                lookHistoryTmp.setPostion(dataBean.id - 1);
                lookHistoryTmp.updateAll("kemu =?", titleStr);
                lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
                LookHistory lookHistory = lookHistories.get(0);
                nrxs.start(getContext(), dataBean, lookHistory);
            });
            lv.setOnScrollListener(this);

            // Help popup, built anew on each tap and centred on the tapped view.
            wenti = (ImageView) layout.findViewById(R.id.keben_listview_ImageView_wenti);
            wenti.setVisibility(View.VISIBLE);
            wenti.setOnClickListener(new View.OnClickListener() {
                private PopupWindow popupWindow2;

                @Override
                public void onClick(View arg0) {

                    View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.shiyong_list_wenti, null);

                    popupWindow2 = new PopupWindow(view1, ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    popupWindow2.setFocusable(true);
                    popupWindow2.setOutsideTouchable(true);
                    popupWindow2.setBackgroundDrawable(new BitmapDrawable());

                    popupWindow2.showAtLocation(arg0, Gravity.CENTER, 0, 0);

                }
            });
        } else {
            UIUtil.showToast("数据有误，请稍后重试");
        }
        return layout;
    }

    /**
     * Clears both lists on the main thread, then runs showEditData on an IO thread and appends its
     * emissions on the main thread; each call runs the whole query again from row 0.
     */
    private void showDataSync(final BookDataBean bookDataBean) {
        kebenListviewLoadingTip.setVisibility(View.VISIBLE);
        mDatas.clear();
        menuItems.clear();
        Observable.create(new ObservableOnSubscribe<data>() {

            @Override
            public void subscribe(ObservableEmitter<data> emitter) {
                showEditData(emitter, bookDataBean);
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<data>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(data dataPair) {
                        if (!canUpdateUI()) {
                            return;
                        }
                        try {
                            // Until the first menu node arrives menuItems is empty, so the tip
                            // text is recomputed on every row up to then; a failure there is
                            // logged and the row is still added.
                            if (menuItems.size() == 0) {
                                try {
                                    tvTipRefresh();
                                } catch (Exception e) {
                                    Log.e(TAG, "tvTipRefresh: " + e.getMessage());
                                }
                            }
                            // Row emissions carry a DataBean and the final emission carries none;
                            // a first-level node arrives with the row at which the next node
                            // starts, or alone at the end.
                            if (dataPair.dataBean != null) {
                                mDatas.add(dataPair.dataBean);
                                mAdapter.notifyDataSetChanged();
                            }

                            if (dataPair.firstBean != null) {
                                menuItems.add(dataPair.firstBean);
                                menuAdapter.notifyDataSetChanged();
                            }
                            kebenListviewLoadingTip.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!canUpdateUI()) {
                            return;
                        }
                        // On error the loading tip stays visible and shows 加载失败 in place of the
                        // list.
                        kebenListviewLoadingTip.setVisibility(View.VISIBLE);
                        kebenListviewLoadingTip.setText("加载失败");
                        UIUtil.showToast("解析错误");
                        Log.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        if (!canUpdateUI()) {
                            return;
                        }
                        menuAdapter.notifyDataSetChanged();
                        mAdapter.notifyDataSetChanged();

                        // Restores the saved position in both the list and the menu when it is not
                        // negative, or when the query returned fewer than 500 rows. Example: a
                        // stored 41 selects position 41 in both whatever the row count.
                        if (firstPostion >= 0 || c.getCount() < 500) {
                            lv.setSelection(firstPostion);
                            lvLeft.setSelection(firstPostion);
                        }
                        // The last-read button is enabled only when the first history entry has a
                        // name or content.
                        lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
                        if (lookHistories.size() != 0 && (!TextUtils.isEmpty(lookHistories.get(0).getName()) || !TextUtils.isEmpty(lookHistories.get(0).getContent()))) {
                            lookHistoryBtn.setText("上次阅读");
                            lookHistoryBtn.setEnabled(true);
                        } else {
                            lookHistoryBtn.setText("暂无记录");
                            lookHistoryBtn.setEnabled(false);
                        }
                        // Label is movePostion / 100 + 1 over (rows - 1) / 100 + 1. Example: 250
                        // rows and movePostion 150 give 2/3; with 0 rows Java's truncating
                        // division gives 1/1.
                        menuLeftPage.setText(String.format(Locale.CHINA, "%d/%d", movePostion / PAGE_NUM + 1, (c.getCount() - 1) / PAGE_NUM + 1));
                        kebenListviewLoadingTip.setVisibility(View.GONE);
                    }
                });

    }

    /**
     * Flattens the query result into one DataBean per row and, in the same pass, builds the
     * three-level chapter menu. Column 3 keys the first level, column 4 the second and column 5
     * the third; a blank column 4 or 5 falls back to column 2, prefixed with column 1 and
     * ".&nbsp;" when column 1 is set. bookDataBean.name and bookDataBean.content are column indices, not
     * text.
     */
    private void showEditData(ObservableEmitter<data> emitter, BookDataBean bookDataBean) {

        // Opened once, on the IO thread, and kept for later reloads.
        if (database == null) {
            database = openDatabase(bookDataBean.dataRes, bookDataBean.dataName);
        }

        try {
            // The new cursor is assigned before the old one is closed, so c does not point at a
            // closed cursor while the main thread may read it.
            Cursor oldCursor = c;
            c = database.rawQuery(bookDataBean.sqlString, null);
            if (oldCursor != null) {
                oldCursor.close();
            }

            // With no rows nothing is emitted and the stream completes at once.
            if (c.moveToPosition(0)) {
                // Row 0 seeds the running keys, so the first row opens no new first-level node,
                // and a new second- or third-level node only when its column is blank.
                String scoreFirstTemp = c.getString(3);
                String scoreSecondTemp;
                if (TextUtils.isEmpty(c.getString(4)) || TextUtils.isEmpty(c.getString(4).trim())) {
                    scoreSecondTemp = c.getString(2);
                } else {
                    scoreSecondTemp = c.getString(4);
                }
                String scoreThirdTemp;
                if (TextUtils.isEmpty(c.getString(5)) || TextUtils.isEmpty(c.getString(5).trim())) {
                    scoreThirdTemp = c.getString(2);
                } else {
                    scoreThirdTemp = c.getString(5);
                }

                // Pending nodes: each fills while rows keep its key and is added to its parent
                // list when the key changes. This first firstBean1 gets no position, unlike later
                // first-level nodes.
                FirstBean firstBean1 = new FirstBean();
                SecondBean secondBean1 = new SecondBean();
                ThirdBean thirdBean1 = new ThirdBean();
                firstBean1.setName(scoreFirstTemp);
                firstBean1.setTitle("");
                secondBean1.setTitle(scoreSecondTemp);
                thirdBean1.setTitle(scoreThirdTemp);
                thirdBean1.setPostion(0);
                List<SecondBean> listSecond = new ArrayList<>();
                List<ThirdBean> listThird = new ArrayList<>();

                int i = 0;

                while (i < c.getCount()) {
                    if (c.moveToPosition(i)) {

                        //三级标题是否改变
                        if (TextUtils.isEmpty(c.getString(5)) || TextUtils.isEmpty(c.getString(5).trim()) || !scoreThirdTemp.equals(c.getString(5))) {
                            scoreThirdTemp = (TextUtils.isEmpty(c.getString(5)) || TextUtils.isEmpty(c.getString(5).trim())) ? c.getString(2) : c.getString(5);

                            // Example: column 1 "3", column 2 "Intro" and a blank column 5 give
                            // the title 3.&nbsp;Intro.
                            if (!TextUtils.isEmpty(c.getString(1)) && (TextUtils.isEmpty(c.getString(5)) || TextUtils.isEmpty(c.getString(5).trim()))) {
                                scoreThirdTemp = c.getString(1) + ".&nbsp;" + scoreThirdTemp;
                            }


                            if (!TextUtils.isEmpty(thirdBean1.getTitle()) && !TextUtils.isEmpty(thirdBean1.getTitle().trim())) {
                                listThird.add(thirdBean1);
                            }
                            thirdBean1 = new ThirdBean();
                            thirdBean1.setTitle(scoreThirdTemp);
                            thirdBean1.setPostion(i);
                        }

                        //二级标题是否改变
                        if (TextUtils.isEmpty(c.getString(4)) || TextUtils.isEmpty(c.getString(4).trim()) || !scoreSecondTemp.equals(c.getString(4))) {
                            scoreSecondTemp = (TextUtils.isEmpty(c.getString(4)) || TextUtils.isEmpty(c.getString(4).trim())) ? c.getString(2) : c.getString(4);

                            if (!TextUtils.isEmpty(c.getString(1)) && (TextUtils.isEmpty(c.getString(4)) || TextUtils.isEmpty(c.getString(4).trim()))) {
                                scoreSecondTemp = c.getString(1) + ".&nbsp;" + scoreSecondTemp;
                            }


                            // The finished second-level node keeps its third-level list only when
                            // the current row has a non-blank column 4; otherwise that list is
                            // dropped with the reset below.
                            if (!(TextUtils.isEmpty(c.getString(4))) && !TextUtils.isEmpty(c.getString(4).trim())) {
                                secondBean1.setThirdBeans(listThird);
                            }
                            if (!TextUtils.isEmpty(secondBean1.getTitle()) && !TextUtils.isEmpty(secondBean1.getTitle().trim())) {
                                listSecond.add(secondBean1);
                            }

                            secondBean1 = new SecondBean();
                            secondBean1.setTitle(scoreSecondTemp);
                            secondBean1.setPostion(i);
                            listThird = new ArrayList<>();
                        }

                        //一级标题是否改变
                        FirstBean firstBean = null;
                        if (!scoreFirstTemp.equals(c.getString(3))) {
                            scoreFirstTemp = c.getString(3);
                            firstBean1.setFirstData(listSecond);

                            firstBean = firstBean1;
                            firstBean1 = new FirstBean();
                            firstBean1.setName(scoreFirstTemp);
                            firstBean1.setTitle("");
                            firstBean1.setPostion(i);
                            listSecond = new ArrayList<>();
                        }
                        // 0 when the content column is blank or no StudyData row has this content
                        // as neirong, 2 when the first match has remember set, 1 otherwise.
                        int doStatus = 0;
                        if (TextUtils.isEmpty(c.getString(bookDataBean.content)) || TextUtils.isEmpty(c.getString(bookDataBean.content).trim())) {
                            doStatus = 0;
                        } else {
                            List<StudyData> list = DataSupport.select("remember").where("neirong = ?", c.getString(bookDataBean.content)).find(StudyData.class);
                            if (list == null || list.size() == 0) {
                                doStatus = 0;
                            } else {
                                if (list.get(0).getRemember()) {
                                    doStatus = 2;
                                } else {
                                    doStatus = 1;
                                }
                            }
                        }
                        DataBean dataBean;
                        // The first DataBean field is kemu when set, else the title; the id is i +
                        // 1, numbering rows from 1.
                        if (TextUtils.isEmpty(bookDataBean.kemu)) {
                            dataBean = new DataBean(bookDataBean.title, c.getString(bookDataBean.name), c.getString(bookDataBean.content), "", doStatus, i + 1);
                        } else {
                            dataBean = new DataBean(bookDataBean.kemu, c.getString(bookDataBean.name), c.getString(bookDataBean.content), "", doStatus, i + 1);
                        }
                        emitter.onNext(new data(dataBean, firstBean));
                    } else {
                        // A failed move ends the loop early; the pending nodes are still flushed
                        // below.
                        break;
                    }
                    i = i + 1;
                }

                // Flushes the pending nodes: the last second-level node gets its third-level list
                // regardless of column 4, and the last first-level node goes out alone before
                // completion.
                if (!TextUtils.isEmpty(thirdBean1.getTitle()) && !TextUtils.isEmpty(thirdBean1.getTitle().trim())) {
                    listThird.add(thirdBean1);

                }
                secondBean1.setThirdBeans(listThird);
                if (!TextUtils.isEmpty(secondBean1.getTitle()) && !TextUtils.isEmpty(secondBean1.getTitle().trim())) {
                    listSecond.add(secondBean1);
                }
                firstBean1.setFirstData(listSecond);
                emitter.onNext(new data(null, firstBean1));
                emitter.onComplete();
            } else {
                emitter.onComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }

    /**
     * 辅助类，用于存储结构化的分离好的章节（Host）和对应的内容（Sub）
     */
    class data {
        /**
         * Either field may be null: row emissions set dataBean and sometimes firstBean, while the
         * last emission sets only firstBean.
         */
        DataBean dataBean;
        FirstBean firstBean;

        public data(DataBean data, FirstBean host) {
            this.dataBean = data;
            this.firstBean = host;
        }
    }

    /**
     * Passes the BookDataBean through static fields instead of fragment arguments, so the latest
     * call wins for every instance; bookDataBean1 must not be null since its title is read here.
     */
    public static LookBookFragment getInstance(BookDataBean bookDataBean1) {
        LookBookFragment lookBookFragment = new LookBookFragment();
        bookDataBean = bookDataBean1;
        titleStr = bookDataBean1.title;
        return lookBookFragment;
    }

    /**
     * Delivered on the main thread; only a true flag recomputes the tip and reloads the data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBoolen eventBoolen) {
        if (eventBoolen.getaBoolean()) {
            tvTipRefresh();
            refreshData();
        }
    }

    private void tvTipRefresh() {

        // Fills strTip with the row total, the StudyData rows whose kemu is this title, and how
        // many of those are remembered; without a kemu the total is the current cursor's count.
        if (bookDataBean == null) {
            UIUtil.showToast("数据异常，请稍后重试");
            return;
        }
        if (c != null && TextUtils.isEmpty(bookDataBean.kemu)) {
            List<StudyData> list = DataSupport.select("remember").where("kemu = ?", bookDataBean.title).find(StudyData.class);
            int questionRemember = 0;
            for (StudyData studyData : list) {
                if (studyData.getRemember()) {
                    questionRemember++;
                }
            }
            String xString = String.format(strTip, c.getCount(), list.size(), questionRemember);
            tvTip.setText(xString);
        } else if (c != null) {
            try {
                List<StudyData> list = DataSupport.select("remember").where("kemu = ?", bookDataBean.title).find(StudyData.class);
                int questionRemember = 0;
                for (StudyData studyData : list) {
                    if (studyData.getRemember()) {
                        questionRemember++;
                    }
                }
                // With a kemu the total counts the query text before the first lowercase "where":
                // "select * from t where ch = 2" counts all rows of t. The split is
                // case-sensitive, so an uppercase WHERE keeps the whole query. Exceptions here
                // leave the tip unchanged.
                String[] splitSql = bookDataBean.sqlString.split("where");
                Cursor cursor = database.rawQuery(splitSql[0], null);
                int total = cursor.getCount();
                cursor.close();
                String xString = String.format(strTip, total, list.size(), questionRemember);
                tvTip.setText(xString);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {

        ListViewBottomBoolean.isLastItemVisible(lv);

    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

        return;

    }

    @Override
    public void onGroupExpand(int currentGroup) {

        Log.e("xxx", "onGroupExpand>>" + currentGroup);

        // Collapses every group except the one just expanded, so at most one first-level group
        // stays open.
        for (int i = 0; i < menuItems.size(); i++) {
            if (i == currentGroup) {
                continue;
            }

            lvLeft.collapseGroup(i);

        }
    }

    @Override
    public void onclick(int grandParentPosition, int parentPosition, int childPosition, String id) {
        // Positions arrive one above the adapter indices: 2, 1, 3 become group 1, child 0,
        // grandchild 2. The node's position is a row index from showEditData and also its mDatas
        // index, since rows are appended in order, so that row must already be loaded.
        int selectedGroup = grandParentPosition - 1;
        int selectedChild = parentPosition - 1;
        int selectedGrandChild = childPosition - 1;
        movePostion = menuAdapter.getChild(selectedGroup, selectedChild, selectedGrandChild).getPostion();
        DataBean dataBean = mDatas.get(movePostion);
        LookHistory lookHistoryTmp = new LookHistory();
        lookHistoryTmp.setName(dataBean.title);
        lookHistoryTmp.setContent(dataBean.content);
        lookHistoryTmp.setPostion(dataBean.id - 1);
        // Same history update as a row tap, then the list scrolls to the row and nrxs opens it.
        lookHistoryTmp.updateAll("kemu =?", titleStr);
        lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
        LookHistory lookHistory = lookHistories.get(0);
        lv.smoothScrollToPosition(movePostion);
        nrxs.start(getContext(), dataBean, lookHistory);
    }

    @Override
    public void onclick(int grandParentPosition, int childPosition) {
        // Second-level tap: the adapter indices are used as passed, and the node's row position is
        // used the same way as above.
        movePostion = menuAdapter.getChild(grandParentPosition, childPosition).getPostion();
        DataBean dataBean = mDatas.get(movePostion);
        LookHistory lookHistoryTmp = new LookHistory();
        lookHistoryTmp.setName(dataBean.title);
        lookHistoryTmp.setContent(dataBean.content);
        lookHistoryTmp.setPostion(dataBean.id - 1);
        lookHistoryTmp.updateAll("kemu =?", titleStr);
        lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
        LookHistory lookHistory = lookHistories.get(0);
        lv.smoothScrollToPosition(movePostion);
        nrxs.start(getContext(), dataBean, lookHistory);
    }

    @Override
    public void onclick(int id, String idinfo) {
        // First-level tap: uses the group node's stored row position.
        movePostion = menuAdapter.getGroup(id).getPostion();
        DataBean dataBean = mDatas.get(movePostion);
        LookHistory lookHistoryTmp = new LookHistory();
        lookHistoryTmp.setName(dataBean.title);
        lookHistoryTmp.setContent(dataBean.content);
        lookHistoryTmp.setPostion(dataBean.id - 1);
        lookHistoryTmp.updateAll("kemu =?", titleStr);
        lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
        LookHistory lookHistory = lookHistories.get(0);
        lv.smoothScrollToPosition(movePostion);
        nrxs.start(getContext(), dataBean, lookHistory);
    }

    private void refreshData() {
        if (bookDataBean != null) {
            // showDataSync clears both lists, so the notify calls below show them empty at once;
            // rows return as the background query emits them.
            showDataSync(bookDataBean);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause to Umeng analytics.
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes the database and the last cursor opened by showEditData.
        if (database != null) {
            database.close();
        }
        if (c != null) {
            c.close();
        }
        // Clearing the static field means getInstance has to run again before another instance is
        // created, or onCreate takes the -1301 error path.
        if (bookDataBean != null) {
            bookDataBean = null;
        }
        // Pairs with the register call at the start of onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView; the bound views are not usable
        // after this.
        unbinder.unbind();
    }
}
