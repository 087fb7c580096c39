/*
 * Shows the rows of the `chemical` table, one page of `PAGE_NUM` rows at a time, in a main list
 * and a drawer list, and lets a logged-in user multi-select rows and add them as study tasks.
 * `onCreate` makes sure a `LookHistory` record exists for this subject and takes the starting
 * offset from it. `onResume` calls `showDataSync`, which runs `showEditData` on an io thread and
 * streams `DataBean` rows back to the main thread into the shared `mDatas` list that both adapters
 * display. `BtnOclick` changes `movePostion` for paging and reloads through the same path, or
 * flips selection flags on `mDatas`. Item clicks rewrite the `LookHistory` record, and an
 * `EventBoolen` event refreshes the progress tip.
 */
package com.zenrivik.book.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.analytics.MobclickAgent;
import com.zenrivik.book.Adapter.ChemistryAdapter;
import com.zenrivik.book.Adapter.DataBean;
import com.zenrivik.book.Adapter.bean.MenuAdapter;
import com.zenrivik.book.Litepal.LookHistory;
import com.zenrivik.book.Litepal.StudyData;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.activity.exchangeActivity;
import com.zenrivik.book.base.BaseFragment;
import com.zenrivik.book.event.EventAdapter;
import com.zenrivik.book.event.EventBoolen;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Paging rests on two fields. `movePostion` is the absolute row offset of the page to load, and
 * `firstPostion` is the remembered row, used modulo `PAGE_NUM` to scroll inside the loaded page.
 */
public class ChemistryEquationFragment extends BaseFragment implements TextWatcher, AbsListView.OnScrollListener {

    /**
     * Kept to 23 characters, the log tag length limit on older Android versions.
     */
    private static final String TAG = "ChemistryEquationFragme";

    public ChemistryAdapter chemistryAdapter;
    /**
     * Key for every `LookHistory` and `StudyData` query here (the `kemu` column) and the subject
     * stored in each `DataBean`, so changing it detaches the existing history and study records.
     */
    private String titleStr = "化学方程式";

    /**
     * Opened lazily by the first `showEditData` call and closed in `onDestroy`.
     */
    private SQLiteDatabase database;
    private View layout;
    private ListView lv;
    private View CustomView;
    private List<LookHistory> lookHistories;
    /**
     * Cursor over the whole `chemical` table, replaced on each load. Its `getCount` is the total
     * row count used for page bounds, the page label and the tip text.
     */
    Cursor c;
    private Button btn;


    private View moreView;
    /**
     * Copy of `movePostion` taken at the start of each load, from which the page window is
     * computed.
     */
    private int count;
    @BindView(R.id.menu_left)
    ListView lvLeft;
    @BindView(R.id.menu_left_before)
    ImageView menuLeftBefore;
    @BindView(R.id.menu_left_next)
    ImageView menuLeftNext;
    @BindView(R.id.menu_left_page)
    TextView menuLeftPage;
    @BindView(R.id.drawerlayout_main)
    DrawerLayout drawerLayoutMain;
    @BindView(R.id.keben_listview_tip)
    TextView tvTip;
    @BindView(R.id.keben_listview_Button_before)
    Button lookHistoryBtn;
    @BindView(R.id.keben_listview_Button_add)
    Button data_add;
    @BindView(R.id.keben_listview_titleRL)
    RelativeLayout kebenListviewTitleRL;
    @BindView(R.id.keben_listview_Loading_layout_tip)
    TextView kebenListviewLoadingTip;
    @BindView(R.id.keben_listview_selet_all)
    Button select_all;
    @BindView(R.id.keben_listview_selet_do)
    Button select_do;
    @BindView(R.id.keben_listview_selet_cancel)
    Button select_cancel;
    @BindView(R.id.keben_listview_selet_back)
    Button select_back;
    @BindView(R.id.keben_listview_unselet)
    Button unselect;
    @BindView(R.id.keben_listview_ly_selet_all)
    LinearLayout select_ly;

    private PopupWindow popupWindow;
    private MenuAdapter menuAdapter;
    /**
     * Row index read from `LookHistory` in `onCreate`. It stays 0 on first launch because the
     * history list is queried before the new record is saved. Used modulo `PAGE_NUM`, so 237
     * scrolls to item 37 of the loaded page.
     */
    private int firstPostion = 0;
    //数据插入位置
    private int movePostion = 0;
    //每次加载更新的数据个数
    private int PAGE_NUM = 100;
    Unbinder unbinder;
    /**
     * Count of remembered `StudyData` rows for this subject, recomputed in each `onComplete`.
     */
    private int rememberNum = 0;
    String strTip;

    /**
     * Dispatches clicks by view id. Paging cases move `movePostion` and reload through
     * `showDataSync`. Selection cases act only while `chemistryAdapter.flage` is set, and they
     * change `isCheck` on every item of `mDatas` before one adapter refresh.
     */
    public void BtnOclick(View v) {
        switch (v.getId()) {
            case R.id.expand_menu:
                drawerLayoutMain.openDrawer(Gravity.LEFT);
                break;
            case R.id.menu_left_before:
                // Going back keeps the new offset only while it is at least PAGE_NUM; anything lower,
                // including negatives, resets to 0. For example, 250 becomes 150, but 150 becomes
                // 0 (not 50), which is still the first page.
                movePostion = movePostion - PAGE_NUM;
                if (movePostion >= PAGE_NUM) {
                    showDataSync();
                } else {
                    movePostion = 0;
                    showDataSync();
                }
                break;
            case R.id.menu_left_next:
                // Moving past the end clamps to the last row index, which `showEditData` rounds
                // down to the last page. With 250 rows at offset 200, 300 becomes 249, and rows
                // 200–249 load.
                movePostion = movePostion + PAGE_NUM;
                if (movePostion >= c.getCount()) {
                    movePostion = c.getCount() - 1;
                    showDataSync();
                } else {
                    showDataSync();
                }
                break;

            case R.id.keben_listview_Button_before:
                //查询当前科目的阅读记录，有就直接跳转到上次的浏览记录，没有提示要选择一个要阅读的记录
                lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);

                // An empty name means no row has been opened yet for this subject.
                if (lookHistories.size() != 0 && !TextUtils.isEmpty(lookHistories.get(0).getName())) {
                    nrxs.start(getContext(), lookHistories.get(0));
                } else {
                    UIUtil.showToast("暂无浏览记录");
                }
                break;
            case R.id.keben_listview_Button_duorenwujiyi:
                // Counts as logged in only when user info exists and its username is non-empty.
                if (MyApplication.getUserInfo() != null && !TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                    // Setting `flage` puts the adapter into selection mode; the refresh redraws
                    // the rows in that mode.
                    if (!chemistryAdapter.flage) {
                        chemistryAdapter.flage = true;   //当首次点击时需要把状态设置为多人记忆状态
                    }
                    chemistryAdapter.notifyDataSetChanged();
                    // The add button and the selection bar swap visibility; cancel and a
                    // successful add swap them back.
                    data_add.setVisibility(View.GONE);
                    select_ly.setVisibility(View.VISIBLE);
                } else {
                    UIUtil.showWarn(getActivity(), "请登录后操作");
                }
                break;


            case R.id.keben_listview_selet_do:
                if (MyApplication.getUserInfo() != null && !TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                    // The target popup is offered only while selection mode is on.
                    if (chemistryAdapter.flage) {
                        //弹窗
                        View view1 = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.xuanze_add, null);
                        LinearLayout link_zhuangtailan = (LinearLayout) view1.findViewById(R.id.addzhuangtailan);
                        LinearLayout link_shuoping = (LinearLayout) view1.findViewById(R.id.addshuoping);
                        LinearLayout link_zhuomian = (LinearLayout) view1.findViewById(R.id.addzhuomian);


                        // Status-bar target, passed to `addDataT` as mode 0.
                        link_zhuangtailan.setOnClickListener(v1 -> {
                            //判断用户是否有状态栏的记忆权限,如果没有就弹窗提示兑换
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
                            } else {//拥有权限
                                // State 1 is the same value `showEditData` gives a row that has a
                                // `StudyData` record not yet remembered, so the checked rows
                                // redraw as added.
                                for (DataBean dia : mDatas) {
                                    if (dia.isCheck) {
                                        dia.state = 1;
                                    }
                                }
                                data_add.setVisibility(View.VISIBLE);
                                select_ly.setVisibility(View.GONE);
                                // Not cancelable, so the user cannot close it while the tasks are
                                // being added.
                                materialDialog = new MaterialDialog.Builder(context)
                                        .title("加载中")
                                        .content("正在添加学习任务")
                                        .cancelable(false)
                                        .progress(true, 0)
                                        .progressIndeterminateStyle(true).show();
                                addDataT(mDatas, 0);
                                popupWindow.dismiss();
                            }
                        });

                        // Floating-window target, passed to `addDataT` as mode 1.
                        link_zhuomian.setOnClickListener(v1 -> {
                            //判断用户是否有悬浮窗的记忆权限,如果没有就弹窗提示兑换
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
                            } else {//拥有权限
                                for (DataBean dia : mDatas) {
                                    if (dia.isCheck) {
                                        dia.state = 1;
                                    }
                                }
                                data_add.setVisibility(View.VISIBLE);
                                select_ly.setVisibility(View.GONE);
                                materialDialog = new MaterialDialog.Builder(context)
                                        .title("加载中")
                                        .content("正在添加学习任务")
                                        .cancelable(false)
                                        .progress(true, 0)
                                        .progressIndeterminateStyle(true).show();
                                addDataT(mDatas, 1);
                                popupWindow.dismiss();
                            }
                        });

                        // Lock-screen target, passed to `addDataT` as mode 2.
                        link_shuoping.setOnClickListener(v1 -> {
                            //判断用户是否有锁屏的记忆权限,如果没有就弹窗提示兑换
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
                            } else {//拥有权限
                                for (DataBean dia : mDatas) {
                                    if (dia.isCheck) {
                                        dia.state = 1;
                                    }
                                }
                                data_add.setVisibility(View.VISIBLE);
                                select_ly.setVisibility(View.GONE);
                                materialDialog = new MaterialDialog.Builder(context)
                                        .title("加载中")
                                        .content("正在添加学习任务")
                                        .cancelable(false)
                                        .progress(true, 0)
                                        .progressIndeterminateStyle(true).show();
                                addDataT(mDatas, 2);
                                popupWindow.dismiss();
                            }
                        });
                        // The listeners above read the `popupWindow` field when clicked, so they
                        // dismiss this popup even though it is created after them.
                        popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.setFocusable(true);
                        popupWindow.setOutsideTouchable(true);
                        // A non-null background is what lets outside touches and back dismiss a
                        // `PopupWindow` on older Android versions.
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                    }
                } else {
                    UIUtil.showWarn(getActivity(), "请先登录后操作");
                }
                break;


            case R.id.keben_listview_selet_all:
                if (chemistryAdapter.flage) {
                    // Select all: checks every loaded row, which is only the current page.
                    for (int i = 0; i < mDatas.size(); i++) {
                        mDatas.get(i).isCheck = true;
                    }
                    chemistryAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.keben_listview_selet_back:
                if (chemistryAdapter.flage) {
                    // Invert: flips each row's check, so with 3 of 100 checked, 97 end up checked.
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i).isCheck) {
                            mDatas.get(i).isCheck = false;
                        } else {
                            mDatas.get(i).isCheck = true;
                        }
                    }
                    chemistryAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.keben_listview_unselet:
                if (chemistryAdapter.flage) {
                    // Clears every check but stays in selection mode.
                    for (int i = 0; i < mDatas.size(); i++) {
                        mDatas.get(i).isCheck = false;
                    }
                    chemistryAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.keben_listview_selet_cancel:
                // Leaves selection mode without clearing `isCheck`, so the old checks show again
                // the next time selection mode is entered. The buttons are restored even if the
                // mode was already off.
                if (chemistryAdapter.flage) {
                    chemistryAdapter.flage = !chemistryAdapter.flage;
                    chemistryAdapter.notifyDataSetChanged();
                }
                data_add.setVisibility(View.VISIBLE);
                select_ly.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Builds the list screen. Both adapters get the same `mDatas` list, which is still empty here
     * and is filled later by `showDataSync`.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        layout = inflater.inflate(R.layout.keben_listview, null);
        unbinder = ButterKnife.bind(this, layout);
        // Hides the title bar and shows the list container of the shared `keben_listview` layout.
        kebenListviewTitleRL.setVisibility(View.GONE);
        LinearLayout ll = (LinearLayout) layout.findViewById(R.id.kebenlistviewLinearLayout1);
        ll.setVisibility(View.VISIBLE);
        lv = (ListView) layout.findViewById(R.id.kebenListView);
        chemistryAdapter = new ChemistryAdapter(getContext(), mDatas, firstPostion);
        menuAdapter = new MenuAdapter(getContext(), mDatas, firstPostion);
        lv.setAdapter(chemistryAdapter);
        lvLeft.setAdapter(menuAdapter);
        // `firstPostion % PAGE_NUM` turns the absolute row into an index within the loaded page,
        // for example 137 becomes 37.
        if(firstPostion>=0){
            lv.setSelection(firstPostion % PAGE_NUM);
            lvLeft.setSelection(firstPostion % PAGE_NUM);
        }
        // The history button is disabled when the subject record has no opened row yet.
        lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
        if (lookHistories.size() == 0 || TextUtils.isEmpty(lookHistories.get(0).getName())) {
            lookHistoryBtn.setText("暂无记录");
            lookHistoryBtn.setEnabled(false);
        }
        // Writes the clicked row's title, content and id − 1 into this subject's `LookHistory` via
        // `updateAll`, then re-reads the record and passes it with the row to `nrxs.start`. The
        // stored value becomes `firstPostion` and `movePostion` on the next `onCreate`.
        lv.setOnItemClickListener((adapterView, view1, i, l) -> {
            DataBean dia = mDatas.get(i);
            LookHistory lk = new LookHistory();
            lk.setName(dia.title);
            lk.setContent(dia.content);
            lk.setPostion(dia.id - 1);
            lk.updateAll("kemu =?", titleStr);
            lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
            // `get(0)` relies on `onCreate` having saved a record for this subject.
            LookHistory lookHistory = lookHistories.get(0);
            nrxs.start(getContext(), dia, lookHistory);
        });
        // Drawer list clicks record history and open the row in the same way as the main list.
        lvLeft.setOnItemClickListener((adapterView, view1, i, l) -> {
            DataBean dia = mDatas.get(i);
            LookHistory lk = new LookHistory();
            lk.setName(dia.title);
            lk.setContent(dia.content);
            lk.setPostion(dia.id - 1);
            lk.updateAll("kemu =?", titleStr);
            lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
            LookHistory lookHistory = lookHistories.get(0);
            nrxs.start(getContext(), dia, lookHistory);
        });

        lv.setOnScrollListener(this);
        wenti = (ImageView) layout.findViewById(R.id.keben_listview_ImageView_wenti);
        wenti.setVisibility(View.VISIBLE);
        // Help popup; its own `popupWindow` field shadows the fragment's, so showing it never
        // replaces the task popup.
        wenti.setOnClickListener(new View.OnClickListener() {
            private PopupWindow popupWindow;

            @Override
            public void onClick(View view) {
                View popView = LayoutInflater.from(getActivity()).inflate(R.layout.shiyong_list_wenti, null);
                popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            }
        });

        return layout;
    }

    /**
     * Runs before `onCreateView`, so `mDatas` exists before the adapters are built on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        handler = new Handler();

        mDatas = new ArrayList<>();
        lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
        // Creates this subject's history record on first use, holding the query and the raw
        // database resource used for it.
        if (lookHistories.size() == 0) {
            LookHistory history = new LookHistory(titleStr, null, null, "select * from chemical", -1, 1, 2, R.raw.hxgs, "hxgs");
            history.save();
        }
        // Reads from the list fetched before the save, so on first launch `firstPostion` stays 0.
        if (lookHistories.size() != 0) {
            firstPostion = lookHistories.get(0).getPostion();
        }
        // A negative remembered position leaves `movePostion` at 0, the first page.
        if (firstPostion >= 0){
            movePostion = firstPostion;
        }
    }

    /**
     * Same three-target popup as in `BtnOclick`, but with no permission check and no progress
     * dialog. It passes the given list to `addDataT` with mode 0, 1 or 2.
     */
    private void popwindows(View v, List<DataBean> list) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.xuanze_add, null);
        LinearLayout link_zhuangtailan = (LinearLayout) view.findViewById(R.id.addzhuangtailan);
        LinearLayout link_shuoping = (LinearLayout) view.findViewById(R.id.addshuoping);
        LinearLayout link_zhuomian = (LinearLayout) view.findViewById(R.id.addzhuomian);
        link_zhuangtailan.setOnClickListener(v1 -> {
            //状态栏添加任务
            addDataT(list, 0);
            popupWindow.dismiss();
        });
        link_zhuomian.setOnClickListener(v1 -> {
            //悬浮窗添加任务
            addDataT(list, 1);
            popupWindow.dismiss();
        });
        link_shuoping.setOnClickListener(v1 -> {
            //锁屏添加任务
            addDataT(list, 2);
            popupWindow.dismiss();
        });
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    //接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBoolen eventBoolen) {
        boolean aBoolean = eventBoolen.getaBoolean();
        if (aBoolean) {
            tvTipRefresh();
        }
    }

    /**
     * Counts remembered `StudyData` rows for this subject and formats `strTip` with total rows,
     * studied rows and remembered rows. It does nothing before the first load has set the cursor.
     */
    private void tvTipRefresh() {
        List<StudyData> studyDatas = DataSupport.select("remember").where("kemu = ?", titleStr).find(StudyData.class);
        int rememberNum = 0;
        for (StudyData sd : studyDatas) {
            if (sd.getRemember()) {
                rememberNum++;
            }
        }
        if (c != null) {
            String tipStr = String.format(strTip, c.getCount(), studyDatas.size(), rememberNum);
            tvTip.setText(tipStr);
        }
    }

    /**
     * 在后台线程从SQLite取数据, 防止主线程卡死
     */
    private void showDataSync() {
        kebenListviewLoadingTip.setVisibility(View.VISIBLE);
        mDatas.clear();
        Observable<DataBean> obs = Observable.create(new ObservableOnSubscribe<DataBean>() {
            @Override
            public void subscribe(ObservableEmitter<DataBean> e) {
                showEditData(e);
            }
        });
        obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DataBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // TODO: 加一个dispose
                    }

                    @Override
                    public void onNext(DataBean s) {
                        // Each callback returns early when `canUpdateUI()` is false, so no view or
                        // adapter is touched then.
                        if (!canUpdateUI())
                            return;
                        try {
                            // Rows arrive one at a time and each triggers both adapter refreshes,
                            // so the list grows on screen while loading.
                            mDatas.add(s);
                            menuAdapter.notifyDataSetChanged();//刷新adapter
                            chemistryAdapter.notifyDataSetChanged();//刷新adapter
                            kebenListviewLoadingTip.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!canUpdateUI())
                            return;
                        kebenListviewLoadingTip.setVisibility(View.GONE);
                        Log.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        if (!canUpdateUI())
                            return;
                        //数据刷新完成后
                        tvTipRefresh();
                        menuAdapter.notifyDataSetChanged();
                        chemistryAdapter.notifyDataSetChanged();
                        // Restores the remembered scroll spot after every page load, including
                        // pages the remembered row is not on.
                        if(firstPostion>=0){
                            lv.setSelection(firstPostion % PAGE_NUM);
                            lvLeft.setSelection(firstPostion % PAGE_NUM);
                        }
                        // Shows the current page over the page total. With 250 rows at offset 200,
                        // the label is "3/3". With 0 rows, `(0 - 1) / 100` truncates to 0 and the
                        // label is "1/1".
                        menuLeftPage.setText(String.format(Locale.CHINA, "%d/%d", movePostion / PAGE_NUM + 1, (c.getCount() - 1) / PAGE_NUM + 1));
                        kebenListviewLoadingTip.setVisibility(View.GONE);

                        tvTipRefresh();
                        // Recounts remembered rows into the `rememberNum` field for the
                        // placeholder pass below.
                        List<StudyData> studyDatas = DataSupport.select("remember").where("kemu = ?", titleStr).find(StudyData.class);
                        rememberNum = 0;
                        for (StudyData sd : studyDatas) {
                            if (sd.getRemember()) {
                                rememberNum++;
                            }
                        }
                        // Replaces the `*`, `%` and `?` placeholders left in the tip with total
                        // rows, studied rows and remembered rows. For example, 250, 40 and 12 fill
                        // the three slots.
                        String tipText = tvTip.getText().toString().replace("*", c.getCount() + "").replace("%", studyDatas.size() + "").replace("?", rememberNum + "");
                        tvTip.setText(tipText);
                    }
                });
    }

    /**
     * Runs on the io thread. It requeries the whole table, emits one `DataBean` per row in the
     * page window, and ends with `onComplete`, or with `onError` on any exception.
     */
    private void showEditData(ObservableEmitter<DataBean> e) {
        if (database == null) {
            database = openDatabase(R.raw.hxgs, "hxgs");
        }
        try {
            // The old cursor is closed only after `c` points at the new one.
            Cursor old = c;
            c = database.rawQuery("select * from chemical", null);
            if (old != null)
                old.close();

            count = movePostion;
            // Page window from the offset: 249 gives `s` = 200 and `end` = 300, the rows 200–299.
            int s = (count / PAGE_NUM) * PAGE_NUM;
            if (s < 0)
                s = 0;
            int end = (count / PAGE_NUM) * PAGE_NUM + PAGE_NUM;
            // 设置当前光标在第几行
            for (int i = s; i < end; i++) {
                // `moveToPosition` fails past the last row, which ends a short final page early.
                if (!c.moveToPosition(i))
                    break;
                //查询状态
                int state = 0;
                // State comes from the first `StudyData` matching column 1: 0 when there is none,
                // 1 when it is not remembered, and 2 when it is.
                List<StudyData> studyDatas = DataSupport.select("remember").where("name = ?", c.getString(1)).find(StudyData.class);
                if (studyDatas.size() > 0) {
                    if (studyDatas.get(0).getRemember()) {
                        state = 2;
                    } else {
                        state = 1;
                    }
                }
                // Column 0 becomes the row id that item clicks store as id − 1.
                e.onNext(new DataBean(titleStr, c.getString(1), c.getString(2), "", state, c.getInt(0)));
            }
            e.onComplete();

        } catch (Exception ex) {
            ex.printStackTrace();
            e.onError(ex);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventAdapter eventAdapters) {
    }

    /**
     * Builds a dialog on the `add_lll_dialog` layout and keeps that view in `CustomView` so the
     * caller can look up its children.
     */
    protected AlertDialog.Builder myBuilder(Context context) {

        AlertDialog.Builder builder = null;
        LayoutInflater inflater = getLayoutInflater();

        builder = new AlertDialog.Builder(context, R.style.dialog)
                .setView(CustomView = inflater.inflate(R.layout.add_lll_dialog, null));
        return builder;
    }

    /**
     * Same as `myBuilder`, but with the `xuanze_add` layout.
     */
    protected AlertDialog.Builder addBuilder(Context context) {

        AlertDialog.Builder builder = null;
        LayoutInflater inflater = getLayoutInflater();

        builder = new AlertDialog.Builder(context, R.style.dialog)
                .setView(CustomView = inflater.inflate(R.layout.xuanze_add, null));
        return builder;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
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

        // Closes the database and the last cursor; view bindings were already released in
        // `onDestroyView`.
        if(database!=null){
            database.close();
        }
        if(c!=null){
            c.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the current page, which also performs the first load, so study
        // states changed elsewhere show up when the user returns.
        showDataSync();


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; after this, `canUpdateUI()` is what keeps pending
        // load callbacks away from the views.
        unbinder.unbind();
    }
}
