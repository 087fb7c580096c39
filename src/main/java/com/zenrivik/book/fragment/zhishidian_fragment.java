/*
 * Shows one page of rows from a bundled SQLite database, described by a static BookDataBean, in a
 * main list and a drawer list that share one data list. Users can open an item, page through the
 * rows, and select items to add as study tasks. onCreate makes sure a LookHistory row exists for
 * the subject title and restores its saved position. showDataSync runs showEditData on an IO
 * thread, which emits up to 100 DataBean rows, each with its memorised state from StudyData, to
 * the main thread. Paging buttons and a true EventBoolen event reload the page.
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
import android.widget.Button;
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
import com.zenrivik.book.Adapter.bean.MenuAdapter;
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
 * Implements OnScrollListener so the main list can report scroll state changes to this fragment.
 */
public class zhishidian_fragment extends BaseFragment implements AbsListView.OnScrollListener {
    /**
     * Copy of movePostion taken at the start of each query; the page start is derived from it.
     */
    private int count;
    private ListView lv;
    private List<LookHistory> lookHistories;
    private View moreView;
    private View layout;
    /**
     * Opened lazily on the first load and reused by later loads; closed in onDestroy.
     */
    private SQLiteDatabase database;
    private MenuAdapter menuAdapter;

    /**
     * Static, so every instance shares it and each getInstance call replaces it. onDestroy nulls
     * it, so a later lifecycle call without a new getInstance shows the "data error" path.
     */
    private static BookDataBean bookDataBean;
    Unbinder unbinder;
    /**
     * Cursor over the full query result. It is reopened on each load, and also used for the total
     * row count in the page label and the tip.
     */
    Cursor c;
    @BindView(R.id.keben_listview_LinearLayout_select_all)
    LinearLayout select_ly;
    @BindView(R.id.keben_listview_selet_cancel)
    Button select_cancel;
    private PopupWindow popupWindow;
    private Button btn;
    /**
     * Cursor position saved in the subject's LookHistory. It stays 0 when no history row exists
     * yet, and the fresh row stores -1.
     */
    private int firstPostion = 0;
    /**
     * Subject key used for every LookHistory query. It is static and set from the title in
     * getInstance.
     */
    private static String titleStr = "";

    @BindView(R.id.keben_listview_selet_do)
    Button select_do;
    @BindView(R.id.keben_listview_selet_all)
    Button select_all;
    @BindView(R.id.keben_listview_selet_back)
    Button select_back;
    @BindView(R.id.keben_listview_unselet)
    Button unselect;
    Button data_add;
    @BindView(R.id.keben_listview_ListView_left)
    ListView lvLeft;
    @BindView(R.id.menu_left_page)
    TextView menuLeftPage;
    @BindView(R.id.menu_left_before)
    ImageView menuLeftBefore;
    @BindView(R.id.menu_left_next)
    ImageView menuLeftNext;

    @BindView(R.id.drawer_layout_main)
    DrawerLayout drawerLayoutMain;
    @BindView(R.id.keben_listview_Button_lookhistory)
    Button lookHistoryBtn;
    @BindView(R.id.kemu_name)
    TextView title;
    @BindView(R.id.keben_listview_RelativeLayout_title)
    RelativeLayout titleRl;
    @BindView(R.id.keben_tv_tip)
    TextView tvTip;
    @BindView(R.id.keben_listview_TextView_loading_tip)
    TextView kebenListviewLoadingTip;//加载提示
    String strTip;
    /**
     * Handles paging, the drawer, history, and the multi-select toolbar. Selection actions only
     * act while mAdapter.flage is true, which is the multi-select mode flag set by the
     * duorenwujiyi button and cleared by cancel.
     */
    @OnClick({R.id.expand_menu, R.id.keben_listview_Button_before, R.id.keben_listview_Button_duorenwujiyi
            , R.id.keben_listview_selet_cancel, R.id.keben_listview_selet_do, R.id.keben_listview_selet_all
            , R.id.keben_listview_selet_back, R.id.keben_listview_unselet,R.id.menu_left_before,R.id.menu_left_next})
    public void BtnOclick(View v) {
        switch (v.getId()) {
            // Moves back one page and clamps at 0. From 150 the page goes to 50, which loads rows
            // 0–99. From 49 it would reach -51, so it resets to 0.
            case R.id.menu_left_before:
                movePostion-=PAGE_NUM;
                if(movePostion>=0){
                    if (bookDataBean!=null)showDataSync(bookDataBean);
                }else {
                    movePostion=0;
                    if (bookDataBean!=null)showDataSync(bookDataBean);
                }
                break;
            // Forward paging needs the cursor to know the row count. Overshooting clamps to the
            // last row: with 250 rows, 200 becomes 300 and clamps to 249, which still loads rows
            // 200–249.
            case R.id.menu_left_next:
                if (c == null) break;
                movePostion+=PAGE_NUM;
                if (movePostion>=c.getCount()){
                    movePostion=c.getCount()-1;
                    if (bookDataBean!=null)showDataSync(bookDataBean);
                }else {
                    if (bookDataBean!=null)showDataSync(bookDataBean);
                }
                break;

            case R.id.expand_menu:
                drawerLayoutMain.openDrawer(Gravity.LEFT);
                break;
            // Reopens the last viewed item for this subject. The history row created in onCreate
            // has no name until an item is clicked, so an empty name counts as no record.
            case R.id.keben_listview_Button_before:
                lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
                if (lookHistories.size() != 0 && !TextUtils.isEmpty(lookHistories.get(0).getName())) {
                    nrxs.start(getContext(), lookHistories.get(0));
                } else {
                    UIUtil.showToast("暂无浏览记录");
                }
                break;
            // Entering multi-select needs a logged-in user with a non-empty username. The flag is
            // only ever set true here, so a repeated tap keeps the mode on.
            case R.id.keben_listview_Button_duorenwujiyi:
                if (MyApplication.getUserInfo() != null && !TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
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
            case R.id.keben_listview_selet_cancel:
                if (mAdapter.flage) {
                    mAdapter.flage = !mAdapter.flage;
                    mAdapter.notifyDataSetChanged();
                }
                data_add.setVisibility(View.VISIBLE);
                select_ly.setVisibility(View.GONE);
                break;
            case R.id.keben_listview_selet_do:
                //需要弹出菜单
                if (MyApplication.getUserInfo() != null && !TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                    // The popup offers three ways to add the checked items. Each option first
                    // checks its own permission counter on the user info. A count of zero or less
                    // shows a dialog that can open exchangeActivity instead.
                    if (mAdapter.flage) {
                        //弹出窗口，选择添加类型
                        View popupView = LayoutInflater.from(context).inflate(R.layout.xuanze_add, null);
                        LinearLayout ztlan = (LinearLayout) popupView.findViewById(R.id.addzhuangtailan);
                        LinearLayout shuoping = (LinearLayout) popupView.findViewById(R.id.addshuoping);
                        LinearLayout zhuomian = (LinearLayout) popupView.findViewById(R.id.addzhuomian);
                        // Status bar option: addDataT receives mode 0. Checked items get state 1
                        // before the call, and the non-cancelable progress dialog is stored in
                        // materialDialog.
                        ztlan.setOnClickListener(v12 -> {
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
                                addDataT(mDatas, 0);
                                popupWindow.dismiss();
                            }
                        });
                        // Floating window option: the same steps as the status bar option, but
                        // gated on the floating counter and passing mode 1.
                        zhuomian.setOnClickListener(v1 -> {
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
                                addDataT(mDatas, 1);
                                popupWindow.dismiss();
                            }
                        });
                        // Lock screen option: gated on the lockscreen counter and passing mode 2.
                        shuoping.setOnClickListener(view -> {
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
                                addDataT(mDatas, 2);
                                popupWindow.dismiss();
                            }
                        });

                        popupWindow = new PopupWindow(
                                popupView,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        // A focusable, outside-touchable popup with a background drawable closes
                        // when the user taps outside it. The popup is centred on the tapped
                        // button's window.
                        popupWindow.setFocusable(true);
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                    }
                } else {
                    UIUtil.showWarn(getActivity(), "请先登录后操作");
                }

                break;
            // Selection changes only touch the current page, because mDatas holds just the loaded
            // page.
            case R.id.keben_listview_selet_all:
                if (mAdapter.flage) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        mDatas.get(i).isCheck = true;
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            // Inverts each item's check state, so checked items become unchecked and the rest
            // become checked.
            case R.id.keben_listview_selet_back:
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
            case R.id.keben_listview_unselet:
                if (mAdapter.flage) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        mDatas.get(i).isCheck = false;
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Absolute cursor position that selects the page. Page start is (movePostion / PAGE_NUM) *
     * PAGE_NUM.
     */
    private int movePostion=0;//确定当前位置
    private int PAGE_NUM=100;//每百个item为一页
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        EventBus.getDefault().register(this);
        if (bookDataBean == null||bookDataBean.dataRes==0) {
            UIUtil.showFail(getActivity(),"数据有误，请稍后重试！");
            return;
        }
        lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
        // The first visit for a subject saves a history row with position -1 and the query
        // settings. lookHistories is not re-read, so firstPostion keeps its default of 0 on that
        // visit.
        if (lookHistories.size() == 0) {//如果没有浏览记录则新建，否则读取记录
            new LookHistory(titleStr, null, null, bookDataBean.sqlString
                    , -1, bookDataBean.name, bookDataBean.content, bookDataBean.dataRes,bookDataBean.dataName).save();
        }
        if (lookHistories.size() != 0) {
            firstPostion = lookHistories.get(0).getPostion();
        }
        // A stored -1, meaning nothing opened yet, leaves movePostion at 0. Otherwise the first
        // page loaded is the one holding the saved position.
        if (firstPostion>=0){
            movePostion=firstPostion;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent. The fragment's container attaches it, so root
        // layout params from the XML are not applied.
        layout = inflater.inflate(R.layout.keben_listview, null);
        handler = new Handler();
        unbinder = ButterKnife.bind(this, layout);
        lv = (ListView) layout.findViewById(R.id.kebenListView);
        // With missing data, the adapters are never created and no load starts. refreshData checks
        // for null adapters for this reason.
        if (bookDataBean == null||bookDataBean.dataRes==0) {
            UIUtil.showFail(getActivity(),"数据有误，请稍后重试！");
            return layout;
        }
        title.setText(bookDataBean.title);
        titleRl.setVisibility(View.GONE);
        // Both adapters wrap the same list, so a position in either list indexes the same
        // DataBean. Both receive firstPostion.
        mDatas = new ArrayList<>();
        mAdapter = new MyAdapter(context, mDatas, firstPostion);
        menuAdapter=new MenuAdapter(context, mDatas, firstPostion);
        lvLeft.setAdapter(menuAdapter);
        lv.setAdapter(mAdapter);
        if (bookDataBean==null){
            UIUtil.showToast("数据有误，请稍后重试");
            return layout;
        }
        showDataSync(bookDataBean);
        lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
        if (lookHistories.size() == 0 || TextUtils.isEmpty(lookHistories.get(0).getName())) {
            lookHistoryBtn.setText("暂无记录");
            lookHistoryBtn.setEnabled(false);
        }
        // DataBean ids are cursor position + 1, so id - 1 is stored as the position to restore.
        // updateAll writes name, content, and position into every history row of this subject. The
        // list is then re-read and its first row is passed on together with the clicked item.
        lv.setOnItemClickListener((parent, view, position, id) -> {
            DataBean dataBean = mDatas.get(position);
            LookHistory history = new LookHistory();
            history.setName(dataBean.title);
            history.setContent(dataBean.content);
            history.setPostion(dataBean.id - 1);
            history.updateAll("kemu =?", titleStr);
            lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
            LookHistory lookHistory = lookHistories.get(0);
            nrxs.start(getContext(), dataBean, lookHistory);
        });
        // Same as the main list click; the drawer list shows the same rows in the same order.
        lvLeft.setOnItemClickListener((parent, view, position, id) -> {
            DataBean dataBean = mDatas.get(position);
            LookHistory history = new LookHistory();
            history.setName(dataBean.title);
            history.setContent(dataBean.content);
            history.setPostion(dataBean.id - 1);
            history.updateAll("kemu =?", titleStr);
            lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
            LookHistory lookHistory = lookHistories.get(0);
            nrxs.start(getContext(), dataBean, lookHistory);
        });
        lv.setOnScrollListener(this);
         // Help icon that opens an explanatory popup.
         wenti = (ImageView) layout.findViewById(R.id.keben_listview_ImageView_wenti);
        wenti.setVisibility(View.VISIBLE);
        wenti.setOnClickListener(new View.OnClickListener() {
            // Popup owned by this listener only, separate from the fragment's popupWindow used for
            // the add options. Each click creates a new one.
            private PopupWindow popupWindow;

            @Override
            public void onClick(final View v) {
                //弹出悬浮框，提供说明
                View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.shiyong_list_wenti, null);
                popupWindow = new PopupWindow(
                        popupView,
                        ViewGroup.LayoutParams.WRAP_CONTENT ,
                        ViewGroup.LayoutParams.WRAP_CONTENT );
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        });

        return layout;

    }

    /**
     * Starts a fresh load of the page chosen by movePostion. Disposing the previous subscription
     * stops rows from an older load from being added. Clearing mDatas before subscribing leaves
     * the lists empty until the first new row arrives.
     */
    private void showDataSync(BookDataBean bookDataBean) {
        if (loadDisposable != null) loadDisposable.dispose();
        kebenListviewLoadingTip.setVisibility(View.VISIBLE);
        mDatas.clear();
        Observable.create(new ObservableOnSubscribe<DataBean>() {
            @Override
            public void subscribe(ObservableEmitter<DataBean> emitter) {
                // Runs on an RxJava IO thread because it reads both the book database and LitePal
                // for every row.
                showEditData(emitter,bookDataBean);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DataBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                loadDisposable = d;
            }

            @Override
            public void onNext(DataBean dataBean) {
                // Rows that arrive when the UI can no longer be updated are dropped.
                if(!canUpdateUI()) {return;}
                try {
                    // Rows are added one by one and both adapters are notified each time. The
                    // loading tip is hidden as soon as the first row exists.
                    mDatas.add(dataBean);
                    menuAdapter.notifyDataSetChanged();
                    mAdapter.notifyDataSetChanged();
                    kebenListviewLoadingTip.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                if(!canUpdateUI()) {return;}
                // The loading tip stays visible and shows the failure text. Errors come from
                // showEditData through tryOnError.
                kebenListviewLoadingTip.setVisibility(View.VISIBLE);
                kebenListviewLoadingTip.setText("加载失败");
                UIUtil.showToast("解析错误：数据不存在或已损坏");
                Log.e(TAG, "onError: " + e.getMessage());
            }

            @Override
            public void onComplete() {
                if(!canUpdateUI()) {return;}
                tvTipRefresh();
                menuAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                // Scrolls both lists to the saved row's offset within its page. A saved position
                // of 237 selects index 37. This uses firstPostion, not movePostion.
                if (firstPostion >= 0) {
                    lv.setSelection(firstPostion%PAGE_NUM);
                    lvLeft.setSelection(firstPostion%PAGE_NUM);
                }
                // Shows page number over page count. With movePostion 237 and 250 rows, this gives
                // (237/100)+1 = 3 and (249/100)+1 = 3, so "3/3".
                menuLeftPage.setText(String.format(Locale.CHINA,"%d/%d",movePostion/PAGE_NUM+1,(c.getCount()-1)/PAGE_NUM+1));
                kebenListviewLoadingTip.setVisibility(View.GONE);
            }
        });

    }


    private static final String TAG = "zhishidian_fragment";
    private Disposable loadDisposable;
    /**
     * Synchronized so two loads cannot share the database and cursor at once. The database opens
     * on first use from the dataRes and dataName in the bean.
     */
    private synchronized void showEditData(ObservableEmitter<DataBean> emitter,BookDataBean bookDataBean) {
        if (database ==null)database= openDatabase(bookDataBean.dataRes,bookDataBean.dataName);
        try {
            // The previous cursor is closed before the new query replaces it.
            if (c != null) c.close();
            c = database.rawQuery(bookDataBean.sqlString, null);
            //分页查询
            count = movePostion;
            // Emits rows from the page start up to 100 rows on. The loop stops early when
            // moveToPosition fails past the last row: with 250 rows and position 237, it emits
            // rows 200–249.
            for (int i=(count/PAGE_NUM)*PAGE_NUM;i<(count/PAGE_NUM)*PAGE_NUM+PAGE_NUM&&c.moveToPosition(i);i++){
                // The memorised state comes from the first StudyData row whose name matches the
                // row's name column. It is 0 when no study record exists, 2 when remembered, and 1
                // otherwise.
                List<StudyData> studyDatas = DataSupport.select("remember").where("name = ?", c.getString(bookDataBean.name)).find(StudyData.class);
                int state = 1;
                if (studyDatas.size() != 0) {
                    state = studyDatas.get(0).getRemember() ? 2 : 1;
                } else {
                    state = 0;
                }
                // An empty kemu in the bean makes the title the DataBean's subject; otherwise kemu
                // is used. The id is always cursor position + 1.
                if (TextUtils.isEmpty(bookDataBean.kemu)){
                    emitter.onNext(new DataBean(bookDataBean.title, c.getString(bookDataBean.name), c.getString(bookDataBean.content),
                            "", state, i + 1));
                }else {
                    emitter.onNext(new DataBean(bookDataBean.kemu, c.getString(bookDataBean.name), c.getString(bookDataBean.content),
                            "", state, i + 1));
                }
            }
            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            // tryOnError does not throw when the downstream was already disposed by a newer load.
            emitter.tryOnError(e);
        }
    }

    /**
     * Sets the shared static bean and the history key before returning, so they must be in place
     * before the fragment's onCreate runs.
     */
    public static zhishidian_fragment getInstance(BookDataBean bookDataBean) {
        zhishidian_fragment fragment = new zhishidian_fragment();
        zhishidian_fragment.bookDataBean = bookDataBean;
        titleStr = bookDataBean.title;//获取title
        return fragment;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBoolen boolen) {
        if (boolen.getaBoolean()) {
            tvTipRefresh();
            refreshData();
        }
    }
    /**
     * Fills the tip with three numbers: total rows, study records for this subject title, and how
     * many of those are remembered. strTip is the format string. Nothing is shown before the first
     * query has opened the cursor.
     */
    private void tvTipRefresh(){
        if (bookDataBean == null) {
            UIUtil.showToast("数据异常，请稍后重试");
            return;
        }else if (c != null&&TextUtils.isEmpty(bookDataBean.kemu)) {
            // Without kemu, the cursor already covers every row, so its count is the total.
            List<StudyData> studyDatas = DataSupport.select("remember").where("kemu = ?", bookDataBean.title).find(StudyData.class);
            int rem = 0;
            for (StudyData studyData : studyDatas) {
                if (studyData.getRemember()) {
                    rem++;
                }
            }
            String format = String.format(strTip, c.getCount(), studyDatas.size(), rem);
            tvTip.setText(format);
        } else if (c!=null){
            try {
                List<StudyData> studyDatas = DataSupport.select("remember").where("kemu = ?", bookDataBean.title).find(StudyData.class);
                int rem = 0;
                for (StudyData studyData : studyDatas) {
                    if (studyData.getRemember()) {
                        rem++;
                    }
                }
                // With kemu set, the query is cut at its first "where" and re-run to count all
                // rows. For example, "select * from t where k='a'" counts "select * from t ". Any
                // failure leaves the tip unchanged.
                Cursor allRows = database.rawQuery(bookDataBean.sqlString.split("where")[0], null);
                int total = allRows.getCount();
                allRows.close();
                String format = String.format(strTip, total, studyDatas.size(), rem);
                tvTip.setText(format);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        ListViewBottomBoolean.isLastItemVisible(lv);
    }

    /**
     * Reloads the page at the current movePostion. The extra notify calls refresh the lists right
     * away while the new rows are loaded.
     */
    private void refreshData() {
        if (bookDataBean != null)
            showDataSync(bookDataBean);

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
        // Reports the pause to the Umeng analytics agent.
        MobclickAgent.onPause(getContext());
    }


    @Override
    public void onDestroy() {
        // Releases the database and cursor and clears the static bean. Matching the registration
        // in onCreate, this stops EventBus from delivering events to this instance.
        super.onDestroy();
        if (database!=null){
            database.close();
        }
        if (c!=null){
            c.close();
        }
        if (bookDataBean!=null){
            bookDataBean=null;
        }
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView; bound view fields must not be
        // touched after this.
        unbinder.unbind();
    }
}
