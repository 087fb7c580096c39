/*
 * Shows one table of a bundled SQLite database as pages of 100 rows in two lists, lv and lvLeft,
 * which both draw from mDatas. It also has a prefix search box, a saved last-viewed position and a
 * multi-select mode for adding rows as study tasks. onCreate restores the saved position from a
 * LitePal LookHistory record, and onCreateView binds the views and starts the first load.
 * showDataSync runs showEditData on an IO thread and sends the current page to the main thread one
 * row at a time. Paging buttons shift movePostion by a page and reload, while the database and its
 * cursors are closed off the main thread in onDestroy.
 */
package com.zenrivik.book.language;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenrivik.book.Adapter.DataBean;
import com.zenrivik.book.Adapter.DictionaryAdapter;
import com.zenrivik.book.Adapter.MyAdapter;
import com.zenrivik.book.Adapter.bean.MenuAdapter;
import com.zenrivik.book.Litepal.LookHistory;
import com.zenrivik.book.Litepal.StudyData;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.activity.exchangeActivity;
import com.zenrivik.book.base.BaseFragment;
import com.zenrivik.book.event.EventBoolen;
import com.zenrivik.book.nrxs;
import com.zenrivik.book.threadPool.ThreadPoolProxyFactory;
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
 * Acts as the search box's TextWatcher and as the scroll listener of the main list; of those
 * callbacks, only afterTextChanged does any work.
 */
public class shici extends BaseFragment implements TextWatcher, AbsListView.OnScrollListener {

    private static final String TAG = "shici";
    /**
     * Full-table cursor from the latest load; each load replaces it, and its row count drives the
     * page label, the summary text and the clamp on the next-page button.
     */
    Cursor cursor;
    ListView lvLeft;
    SimpleAdapter listItemAdapter;
    TextView tvTip;
    TextView title;
    TextView kebenListviewLoadingTip;
    Button unselect;
    Button select_all;
    Button select_back;
    Button select_cancel;
    Button select_do;
    Button data_add;
    LinearLayout select_ly;

    DrawerLayout drawerLayoutMain;
    TextView menuLeftPage;
    ImageView menuLeftBefore, menuLeftNext;
    private List<LookHistory> lookHistories;//查看记录
    String strTip;
    private MenuAdapter menuAdapter;

    private View layout;
    private View moreView;
    private AutoCompleteTextView actvWord;
    private Button btn;
    private PopupWindow popupWindow;
    public SQLiteDatabase sp, zm, ztl;
    private SQLiteDatabase database;
    /**
     * Every suggestion cursor opened by afterTextChanged stays in this list until closeData closes
     * them all together.
     */
    private List<Cursor> searchCursors = new ArrayList<>();

    private ListView lv;
    /**
     * Saved row index taken from LookHistory in onCreate; after a load, firstPostion % PAGE_NUM is
     * the row within the page that both lists scroll to.
     */
    private int firstPostion = 0;
    /**
     * Row index that picks the page to load: the page starts at (movePostion / PAGE_NUM) *
     * PAGE_NUM, so 257 loads rows 200 to 299.
     */
    private int movePostion = 0;
    private String titleStr = "文言文实词";
    Button lookHistoryBtn;
    /**
     * Page size, used for the loop bounds, the page label and the in-page scroll offset.
     */
    private int PAGE_NUM = 100;
    private String extraStr1, extraStr2;

    private ImageView wenti;
    private Context context;

    /**
     * Click handler shared by the buttons and menu arrows, told apart by view id; the selection
     * cases act only while mAdapter.flage is on, which the multi-select button switches on.
     */
    public void BtnOclick(View v) {
        switch (v.getId()) {
            case R.id.expand_menu://抽屉
                drawerLayoutMain.openDrawer(Gravity.LEFT);
                break;
            case R.id.keben_listview_Button_before://查看记录
                // Reads the single history record kept for this titleStr; it opens only when that
                // record already names a row, so a record saved with a null name counts as no
                // history.
                lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
                if (lookHistories.size() == 0||TextUtils.isEmpty(lookHistories.get(0).getName())) {
                    UIUtil.showToast("暂无浏览记录");
                }else {
                    nrxs.start(getContext(), lookHistories.get(0));
                }
                break;
            case R.id.keben_listview_Button_duorenwujiyi:
                //多人物记忆
                if (MyApplication.getUserInfo() == null||TextUtils.isEmpty(MyApplication.getUserInfo().username)){
                    UIUtil.showWarn(getActivity(),"请先登录后操作");
                    return;
                }
                // Only switches the flag on, so pressing the button while already in select mode
                // leaves it on instead of toggling it off.
                if (mAdapter.flage == false) {
                    mAdapter.flage = !mAdapter.flage;
                }
                mAdapter.notifyDataSetChanged();
                data_add.setVisibility(View.GONE);
                select_ly.setVisibility(View.VISIBLE);
                break;
            case R.id.keben_listview_selet_all:
                if (mAdapter.flage) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        mDatas.get(i).isCheck = true;
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            // Inverts each row's check, so rows 1 and 3 checked out of 4 become rows 2 and 4
            // checked.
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
            // Leaves select mode and swaps the selection bar back for the add button; the isCheck
            // flags on the rows are kept.
            case R.id.keben_listview_selet_cancel:
                if (mAdapter.flage) {
                    mAdapter.flage = !mAdapter.flage;
                    mAdapter.notifyDataSetChanged();
                }
                data_add.setVisibility(View.VISIBLE);
                select_ly.setVisibility(View.GONE);
                break;
            case R.id.keben_listview_selet_do:
                //提交
                if (MyApplication.getUserInfo() == null||TextUtils.isEmpty(MyApplication.getUserInfo().username)){
                    UIUtil.showWarn(getActivity(),"请先登录后操作");
                    return;
                }
                // Builds a popup with three targets for the checked rows, each guarded by its own
                // count on the user info: notifition, floating and lockscreen.
                if (mAdapter.flage) {
                    View addSteps = LayoutInflater.from(context).inflate(R.layout.xuanze_add, null);
                    LinearLayout addzhuangtailan = (LinearLayout) addSteps.findViewById(R.id.addzhuangtailan);
                    LinearLayout addshuoping = (LinearLayout) addSteps.findViewById(R.id.addshuoping);
                    LinearLayout addzhuomian = (LinearLayout) addSteps.findViewById(R.id.addzhuomian);

                    // A count of zero or less opens a dialog that can lead to exchangeActivity and
                    // closes the popup without touching any rows.
                    addzhuangtailan.setOnClickListener(v1 -> {
                        //添加到状态栏
                        if (MyApplication.getUserInfo().notifition <= 0) {
                            new MaterialDialog.Builder(getContext())
                                    .title("提示")
                                    .content("您当前没有状态栏记忆功能的权限，是否前去兑换？")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive((dialog, which) -> {
                                        Intent intent = new Intent(getContext(), exchangeActivity.class);
                                        startActivity(intent);
                                    }).show();
                            popupWindow.dismiss();
                            return;
                        }
                        // Marks each checked row with state 1 before the list is handed on, so the
                        // callee can tell which rows were chosen.
                        for (DataBean data : mDatas) {
                            if (data.isCheck) {
                                data.state = 1;
                            }
                        }
                        data_add.setVisibility(View.VISIBLE);
                        select_ly.setVisibility(View.GONE);
                        // The progress dialog cannot be cancelled, so it stays up until code
                        // outside this handler closes materialDialog.
                        materialDialog = new MaterialDialog.Builder(context)
                                .title("加载中")
                                .content("正在添加学习任务")
                                .cancelable(false)
                                .progress(true, 0)
                                .progressIndeterminateStyle(true)
                                .show();
                        // This target passes 0 to addData; the other two pass 1 and 2 to addDataT.
                        addData(mDatas, 0);
                        popupWindow.dismiss();
                    });
                    // Same flow as the first target, but guarded by the floating count and
                    // finished with addDataT(mDatas, 1).
                    addzhuomian.setOnClickListener(v12 -> {

                        if (MyApplication.getUserInfo().floating <= 0) {
                            new MaterialDialog.Builder(getContext())
                                    .title("提示")
                                    .content("您当前没有悬浮窗记忆功能的权限，是否前去兑换？")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive((dialog, which) -> {
                                        Intent intent = new Intent(getContext(), exchangeActivity.class);
                                        startActivity(intent);
                                    }).show();
                            popupWindow.dismiss();
                            return;
                        }
                        for (DataBean data : mDatas) {
                            if (data.isCheck) {
                                data.state = 1;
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

                    });
                    // Same flow again, guarded by the lockscreen count and finished with
                    // addDataT(mDatas, 2).
                    addshuoping.setOnClickListener(v13 -> {

                        if (MyApplication.getUserInfo().lockscreen <= 0) {
                            new MaterialDialog.Builder(getContext())
                                    .title("提示")
                                    .content("您当前没有锁屏记忆功能的权限，是否前去兑换？")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive((dialog, which) -> {
                                        Intent intent = new Intent(getContext(), exchangeActivity.class);
                                        startActivity(intent);
                                    }).show();
                            popupWindow.dismiss();
                            return;
                        }
                        for (DataBean data : mDatas) {
                            if (data.isCheck) {
                                data.state = 1;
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
                    });

                    // A new popup is built on every submit click, replacing the field that the
                    // three listeners dismiss.
                    popupWindow = new PopupWindow(addSteps, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setFocusable(true);
                    // 设置允许在外点击消失
                    popupWindow.setOutsideTouchable(true);
                    // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());

                    popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);


                }
                break;
            case R.id.menu_left_before:
                // A negative result restarts at row 0, so stepping back past the start
                // never leaves a negative position.
                movePostion -= PAGE_NUM;
                if (movePostion >= 0) {
                    showDataSync();
                } else {
                    movePostion = 0;
                    showDataSync();
                }
                break;
            // Moving past the end clamps to the last row so the final page still loads: with 450
            // rows, 400 + 100 = 500 becomes 449, which loads rows 400 to 449.
            case R.id.menu_left_next:
                movePostion += PAGE_NUM;
                if (movePostion >= cursor.getCount()) {
                    movePostion = cursor.getCount() - 1;
                    showDataSync();
                } else {
                    showDataSync();
                }
                break;
        }
    }

    public shici() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind has to run before initView, because initView and the first load use the
        // bound views such as lvLeft and kebenListviewLoadingTip.
        layout = inflater.inflate(R.layout.keben_listview, null);
        ButterKnife.bind(this, layout);
        initView();
        //这里是为了检测查看过的位置

        lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
        if (lookHistories.size() == 0||TextUtils.isEmpty(lookHistories.get(0).getName())) {
            lookHistoryBtn.setText("暂无记录");
            lookHistoryBtn.setEnabled(false);
        }
        return layout;
    }

    /**
     * Wires the search box and both lists to mDatas and starts the first load; it relies on
     * context, which onCreate sets earlier in the fragment lifecycle.
     */
    private void initView() {
        actvWord = (AutoCompleteTextView) layout.findViewById(R.id.actvWord);
        actvWord.setHint("请输入要搜索的实词！");
        actvWord.addTextChangedListener(this);
        LinearLayout ly = (LinearLayout) layout.findViewById(R.id.kebenlistviewLinearLayout1);
        ly.setVisibility(View.VISIBLE);
        lv = (ListView) layout.findViewById(R.id.kebenListView);
        mDatas = new ArrayList<>();
        // Both adapters wrap the same mDatas list, so each load clears and fills one list and both
        // views must be notified.
        mAdapter = new MyAdapter(context, mDatas, firstPostion);
        menuAdapter = new MenuAdapter(context, mDatas, firstPostion);
        lvLeft.setAdapter(menuAdapter);
        lv.setAdapter(mAdapter);

        showDataSync();

        // position indexes mDatas, which holds only the current page, so the row's own id carries
        // the absolute place in the table.
        lv.setOnItemClickListener((parent, view, position, id) -> {
            DataBean singleData = mDatas.get(position);
            LookHistory lh = new LookHistory();
            lh.setName(singleData.title);
            lh.setContent(singleData.content);
            // The stored position is id - 1; on the next start this becomes firstPostion and
            // movePostion, so a row with id 257 reopens the page of rows 200 to 299 and scrolls to
            // item 56.
            lh.setPostion(singleData.id - 1);
            // updateAll rewrites the record(s) matching this titleStr instead of inserting, so the
            // table keeps its one history record, created in onCreate.
            lh.updateAll("kemu =?", titleStr);
            lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
            // Reloads the updated record and passes it to nrxs.start along with the tapped row.
            LookHistory lookHistory = lookHistories.get(0);
            nrxs.start(getContext(), singleData, lookHistory);
        });
        // Same history update and open as the main list, for taps in lvLeft.
        lvLeft.setOnItemClickListener((parent, view, position, id) -> {
            DataBean singleData = mDatas.get(position);
            //这里是为了检测查看过的位置
            LookHistory lh = new LookHistory();
            lh.setName(singleData.title);
            lh.setContent(singleData.content);
            lh.setPostion(singleData.id - 1);
            lh.updateAll("kemu =?", titleStr);
            lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
            LookHistory lookHistory = lookHistories.get(0);
            nrxs.start(getContext(), singleData, lookHistory);
        });
        lv.setOnScrollListener(this);

        wenti = (ImageView) layout.findViewById(R.id.keben_listview_ImageView_wenti);
        wenti.setVisibility(View.VISIBLE);
        wenti.setOnClickListener(new View.OnClickListener() {

            private PopupWindow popupWindow;

            @Override
            public void onClick(View v) {
                View addSteps = LayoutInflater.from(getActivity()).inflate(R.layout.shiyong_list_wenti, null);
                popupWindow = new PopupWindow(addSteps, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                // 设置允许在外点击消失
                popupWindow.setOutsideTouchable(true);
                // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
                popupWindow.setBackgroundDrawable(new BitmapDrawable());

                popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        });

    }

    /**
     * Runs before onCreateView, so the starting page is fixed here before the first load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adapters created in initView take this Activity as their context.
        context = getActivity();
        EventBus.getDefault().register(this);
        //这里是为了检测查看过的位置
        lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
        // On first use a record is saved with position -1 and the table query; lookHistories is
        // not reloaded afterwards, so this run starts at row 0.
        if (lookHistories.size() == 0) {
            LookHistory lookHistory1 = new LookHistory(titleStr, null, null, "select * from gaozhongwenyanshici", -1, 1, 2, R.raw.shici, "shici");
            lookHistory1.save();
        }
        // With a saved position of -1, movePostion gives page start (-1 / 100) * 100 = 0, and
        // onComplete skips the scroll because firstPostion is negative.
        if (lookHistories.size() != 0) {
            firstPostion = lookHistories.get(0).getPostion();
        }
        movePostion = firstPostion;
    }

    /**
     * Reloads the page that holds movePostion; the tip stays visible until the first row or the
     * end of the stream arrives.
     */
    private void showDataSync() {
        kebenListviewLoadingTip.setVisibility(View.VISIBLE);

        //先清空原来的数据
        mDatas.clear();
        // showEditData runs on an IO thread and each DataBean is delivered on the main thread,
        // where mDatas and the adapters are changed.
        Observable.create(new ObservableOnSubscribe<DataBean>() {
            @Override
            public void subscribe(ObservableEmitter<DataBean> emitter) {
                showEditData(emitter);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DataBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }


                    @Override
                    public void onNext(DataBean data) {
                        // canUpdateUI guards each callback, so rows arriving after the view is
                        // gone are dropped instead of touching views.
                        if (!canUpdateUI()) return;
                        try {
                            mDatas.add(data);
                            menuAdapter.notifyDataSetChanged();
                            mAdapter.notifyDataSetChanged();
                            // Hiding the tip on each row means it disappears as soon as the first
                            // row of the page is shown.
                            kebenListviewLoadingTip.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failed load the tip stays visible with the failure text rather than
                        // the list being cleared again.
                        if (!canUpdateUI()) return;
                        kebenListviewLoadingTip.setVisibility(View.VISIBLE);
                        kebenListviewLoadingTip.setText("加载失败");
                        UIUtil.showToast("请勿频繁操作");
                        Log.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        if (!canUpdateUI()) return;
                        tvTipRefresh();
                        menuAdapter.notifyDataSetChanged();
                        mAdapter.notifyDataSetChanged();
                        // Scrolls to the saved row's place within its page, for example 257 % 100
                        // = 56.
                        if (firstPostion >= 0) {
                            lv.setSelection(firstPostion % PAGE_NUM);
                            lvLeft.setSelection(firstPostion % PAGE_NUM);
                        }
                        // Page label is current page over total pages: with 450 rows and
                        // movePostion 449 it reads 5/5; with 0 rows, integer division gives (-1 /
                        // 100) + 1 = 1, so it reads 1/1.
                        menuLeftPage.setText(String.format(Locale.CHINA, "%d/%d", (movePostion / PAGE_NUM) + 1, ((cursor.getCount() - 1) / PAGE_NUM) + 1));
                        kebenListviewLoadingTip.setVisibility(View.GONE);
                        // The suggestion click handler is installed again after every load,
                        // replacing the previous one.
                        actvWord.setOnItemClickListener((parent, view, position, id) -> {
                            // Looks up the exact trimmed text in the box; if no row matches, the
                            // defaults give an empty name, a not-found message and id 0.
                            Cursor c = database.rawQuery("select * from gaozhongwenyanshici where title=?", new String[]{actvWord.getText().toString().trim()});
                            int word_id = 0;
                            String name = "";
                            String content = "未找到该实词.";
                            if (c.getCount() > 0) {
                                c.moveToFirst();
                                name = c.getString(c.getColumnIndex("title"));
                                // Stored content holds a literal backslash followed by n, which is
                                // turned into a br tag for display.
                                content = c.getString(c.getColumnIndex("content")).replace("\\n", "<br>");
                                word_id = c.getInt(c.getColumnIndex("id"));
                            }
                            c.close();
                            int state = 0;
                            // Study state per word: 0 when no StudyData row has this name, 2 when
                            // the first match is remembered, otherwise 1. showEditData uses the
                            // same rule.
                            List<StudyData> studyDatas = DataSupport.select("remember")
                                    .where("name = ?", name)
                                    .find(StudyData.class);
                            if (studyDatas.size() > 0) {
                                if (studyDatas.get(0).getRemember()) {
                                    state = 2;
                                } else {
                                    state = 1;
                                }
                            }
                            DataBean data = new DataBean(titleStr, name, content, "", state, word_id);
                            LookHistory lh = new LookHistory();
                            lh.setName(data.title);
                            lh.setContent(data.content);
                            // For a word that was not found, word_id 0 saves position -1, which
                            // later loads the first page without scrolling.
                            lh.setPostion(word_id - 1);
                            lh.updateAll("kemu =?", titleStr);
                            lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
                            LookHistory lookHistory = lookHistories.get(0);
                            // The box is cleared before the detail screen opens, which also runs
                            // afterTextChanged with an empty prefix.
                            actvWord.setText("");
                            nrxs.start(getContext(), data, lookHistory);

                        });
                    }
                });

    }

    /**
     * Synchronized with getData and closeData on the fragment, so closeData on its destroy thread
     * waits until a running query finishes before closing the database.
     */
    private synchronized void showEditData(ObservableEmitter<DataBean> emitter) {
        // The database is opened on the first load and kept open until onDestroy.
        if (database == null) {
            database = openDatabase(R.raw.shici, "shici");
        }
        try {
            // The new cursor is stored in the field before the old one is closed, so the field
            // does not refer to a closed cursor between loads.
            Cursor oldCursor = cursor;
            cursor = database.rawQuery("select * from gaozhongwenyanshici ", null);
            if (oldCursor != null) {
                oldCursor.close();
            }
            count = movePostion;
            // Walks at most one page: movePostion 257 gives i from 200 to 299.
            for (int i = (count / PAGE_NUM) * PAGE_NUM; i < (count / PAGE_NUM) * PAGE_NUM + PAGE_NUM; i++) {
                // moveToPosition returns false past the last row, so the last page stops early,
                // for example at row 449 of 450.
                if (cursor.moveToPosition(i) == false) {
                    break;
                }
                //这里是持久化记忆任务提示
                int state = 0;
                // Looks up StudyData by the row's name in column 1; columns are read by index,
                // with 0 as the id, 1 as the name and 2 as the content.
                List<StudyData> studyDatas = DataSupport.select("remember")
                        .where("name = ?", cursor.getString(1))
                        .find(StudyData.class);
                if (studyDatas.size() > 0) {
                    if (studyDatas.get(0).getRemember()) {
                        state = 2;
                    } else {
                        state = 1;
                    }
                }
                //这里是持久化记忆任务提示
                DataBean data = new DataBean("文言文实词", cursor.getString(1), cursor.getString(2), "", state, cursor.getInt(0));
                emitter.onNext(data);
            }
            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }

    /**
     * Copy of movePostion taken when a load starts, which fixes the page bounds for that whole
     * loop.
     */
    int count;

    /**
     * EventBus delivers this on the main thread; only a true value reloads the current page, for
     * example after study states change elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBoolen eventBoolen) {
        boolean aBoolean = eventBoolen.getaBoolean();
        if (aBoolean) {
            refreshData();
        }
    }

    /**
     * Fills the summary with three numbers: total rows in the table, StudyData records for this
     * subject, and how many of those are remembered, for example 450, 30 and 12.
     */
    private void tvTipRefresh() {
        int alreadyLearning = 0;//已学数
        List<StudyData> allStudyData = DataSupport.select("remember")
                .where("kemu = ?", "文言文实词")
                .find(StudyData.class);
        for (StudyData studyData : allStudyData) {
            if (studyData.getRemember()) {
                alreadyLearning++;
            }
        }
        // The format string strTip has to take three integer arguments in that order.
        String format = String.format(strTip, cursor.getCount(), allStudyData.size(), alreadyLearning);
        tvTip.setText(format);
    }

    private void refreshData() {
        showDataSync();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Each change runs a prefix query, so typing ab asks for titles like ab%, and the result is
     * set as a new suggestion adapter.
     */
    @Override
    public void afterTextChanged(Editable s) {
        try {
            // The title column is returned under the name _id for DictionaryAdapter.
            Cursor c = database.rawQuery(
                    "select title as _id from gaozhongwenyanshici where title like ?"
                    , new String[]{s.toString() + "%"});
            DictionaryAdapter adapter = new DictionaryAdapter(getActivity(), c, true);
            actvWord.setAdapter(adapter);
            // The box filters with the adapter it had before this change, on its own thread, so
            // the cursors it may still read are closed in closeData.
            searchCursors.add(c);
        } catch (Exception e) {
            // If the query throws, the current page is reloaded instead.
            showDataSync();

        }

    }


    /**
     * Loader that runs on the calling thread and hands each UI step to runOnUiThread; the posts
     * run in order, so the clear and summary come before the rows are added.
     */
    private synchronized void getData() {
        cursor = database.rawQuery("select * from gaozhongwenyanshici ", null);
        // The page label and summary are set from the new cursor before any row is read.
        getActivity().runOnUiThread(() -> {
            menuLeftPage.setText(String.format(Locale.CHINA, "%d/%d", (movePostion / PAGE_NUM) + 1, ((cursor.getCount() - 1) / PAGE_NUM) + 1));

            mDatas.clear();
            tvTipRefresh();

        });
        count = movePostion;
        // Uses the same page bounds and early stop as showEditData.
        for (int i = (count / PAGE_NUM) * PAGE_NUM; i < (count / PAGE_NUM) * PAGE_NUM + PAGE_NUM; i++) {
            if (cursor.moveToPosition(i) == false) {
                break;
            }
            //这里是持久化记忆任务提示
            int state = 0;
            List<StudyData> studyDatas = DataSupport.select("remember")
                    .where("name = ?", cursor.getString(1))
                    .find(StudyData.class);
            if (studyDatas.size() > 0) {
                if (studyDatas.get(0).getRemember()) {
                    state = 2;
                } else {
                    state = 1;
                }
            }
            //这里是持久化记忆任务提示
            DataBean data = new DataBean("文言文实词", cursor.getString(1), cursor.getString(2), "", state, cursor.getInt(0));
            // Each row is added to mDatas on the UI thread instead of here, keeping list changes
            // on the main thread.
            getActivity().runOnUiThread(() -> mDatas.add(data));
        }

        // When the adapters do not exist yet, they are created on the UI thread around mDatas;
        // otherwise the existing ones are only notified.
        if (menuAdapter == null) {
            getActivity().runOnUiThread(() -> {
                // Checked again on the UI thread, so adapters are not created twice and nothing is
                // built before lv exists.
                if (menuAdapter != null || lv == null) return;
                mAdapter = new MyAdapter(context, mDatas, firstPostion);
                menuAdapter = new MenuAdapter(context, mDatas, firstPostion);
                lvLeft.setAdapter(menuAdapter);
                lv.setAdapter(mAdapter);
                if (firstPostion >= 0) {
                    lv.setSelection(firstPostion % PAGE_NUM);
                    lvLeft.setSelection(firstPostion % PAGE_NUM);

                }
            });

        } else {
            getActivity().runOnUiThread(() -> {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                if (menuAdapter != null) {
                    menuAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Shares the fragment lock with both loaders, so it runs only after any load that is in
     * progress has finished with the database and cursor.
     */
    private synchronized void closeData() {
        if (database != null) {
            database.close();
        }
        if (cursor != null) {
            cursor.close();
        }
        // Closes every suggestion cursor opened during this fragment's life, including ones the
        // search box may still be filtering with.
        for (Cursor c : searchCursors) {
            c.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Closing runs on a new thread because closeData may have to wait for the lock held by a
     * running load.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the shared normal thread pool from ThreadPoolProxyFactory when this fragment is
        // destroyed.
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().close();
        new Thread(()->{
            shici.this.closeData();
        }).start();
        // Matches the register call in onCreate, so events stop reaching this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
    }
}
