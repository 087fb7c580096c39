/*
 * Shows a phrase dictionary read from the bundled SQLite table cihai in pages of 200 rows, offers
 * prefix search through an autocomplete box, and manages a daily memorising plan stored as a
 * WordTask row. showDataSync subscribes to an Observable whose background work, showEditData,
 * opens the database once, reruns the full-table query and emits one DataBean for each row of the
 * page that holds movePostion. The main thread appends each bean to mDatas, which backs both the
 * main list and the drawer list. When the load completes, it refreshes the tip text, scroll
 * position, page label, plan button and search-pick handler. One LookHistory row per kemu records
 * the last opened entry, StudyData rows decide each entry's remember state, a true EventBus event
 * reloads the page, and onDestroy closes the database and cursors on a separate thread.
 */
package com.zenrivik.book.language;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.OptionPicker;

import com.afollestad.materialdialogs.MaterialDialog;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.zenrivik.book.Adapter.DataBean;
import com.zenrivik.book.Adapter.MyAdapter;
import com.zenrivik.book.Adapter.bean.MenuAdapter;
import com.zenrivik.book.Litepal.LookHistory;
import com.zenrivik.book.Litepal.StudyData;
import com.zenrivik.book.Litepal.WordTask;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.activity.exchangeActivity;
import com.zenrivik.book.base.BaseFragment;
import com.zenrivik.book.event.EventBoolen;
import com.zenrivik.book.nrxs;
import com.zenrivik.book.threadPool.ThreadPoolProxyFactory;
import com.zenrivik.book.utils.PopUtils;
import com.zenrivik.book.utils.UIUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Implements TextWatcher so the search box can requery on each edit. It registers itself as the
 * scroll listener of both lists, but both scroll callbacks are empty.
 */
public class chengyu extends BaseFragment
        implements TextWatcher, AbsListView.OnScrollListener {
    private static final String TAG = "chengyu";
    private static Handler NotificationServiceHandler;
    private ListView lv;
    /**
     * Cursor over the whole cihai table, replaced on every load. Its count feeds the page label,
     * the tip, the next-page clamp and the plan arithmetic, so those paths need a completed load
     * first.
     */
    Cursor allIdiomCursor;
    /**
     * Most recent prefix-search cursor, created in afterTextChanged.
     */
    Cursor cursor;
    /**
     * Every search cursor handed to a suggestion adapter is kept here so that closeDate can close
     * them all at teardown, not just the latest one.
     */
    private List<Cursor> searchCursors = new ArrayList<>();
    Button lookHistoryBtn;
    TextView tvTip;
    ImageView menuLeftBefore;
    TextView menuLeftPage;
    /**
     * Format string filled with three integers: total row count, StudyData rows for this kemu, and
     * how many of those are remembered.
     */
    String strTip;
    ImageView menuLeftNext;
    DrawerLayout drawerLayoutMain;
    ListView lvLeft;
    TextView kebenListviewLoadingTip;
    String popTaskWord;
    String popTaskTip;
    String popTaskDaysTip;
    private Button btn;
    private View layout;
    /**
     * Snapshot of movePostion taken when a page load starts, so the loop bounds stay fixed for
     * that load.
     */
    private int count;
    /**
     * Opened lazily by the first showEditData call and shared with the search query and the
     * search-pick handler. A search typed before it opens throws inside afterTextChanged, and the
     * catch there starts a load instead.
     */
    private SQLiteDatabase database;
    /**
     * Parallel to days: days[i] is the picker label for daysNum[i]. initPickerData and the
     * picker's index lookup both rely on the two arrays keeping the same order and length.
     */
    private int[] daysNum = new int[]{5, 10, 15, 20, 25, 30, 40, 50, 60, 70, 80, 90, 100};
    private String[] days = new String[]{
            "每天记5个成语", "每天记10个成语", "每天记15个成语", "每天记20个成语",
            "每天记25个成语", "每天记30个成语", "每天记40个成语", "每天记50个成语",
            "每天记60个成语", "每天记70个成语", "每天记80个成语", "每天记90个成语",
            "每天记100个成语"};
    private Button add10;
    private MenuAdapter menuAdapter;
    /**
     * Any row index on the page to show; only its 200-row page matters. For example, 437 displays
     * rows 400 to 599.
     */
    private int movePostion = 0;
    private List<LookHistory> lookHistories;
    private String titleStr;
    private boolean shifouyou = false;
    /**
     * Maps each picker label in days to its daily count, filled by initPickerData.
     */
    private HashMap<String, Integer> hashMap;
    private PopUtils popUtils;
    private List<WordTask> wordTaskList;
    private Handler handler;
    private LinearLayoutManager mLinearLayoutManager;
    private int suijishu;
    /**
     * Counts of remembered rows and of all StudyData rows for this kemu, recomputed by
     * tvTipRefresh. initTask and the plan popup read taskNum.
     */
    int rememberNum = 0;
    int taskNum = 0;
    private AutoCompleteTextView actvWord;
    public SQLiteDatabase sp, zm, ztl;
    /**
     * Saved row position from LookHistory, read once in onCreate; it stays -1 when no history row
     * existed at that time.
     */
    private int firstPostion = -1;
    private View moreView;
    public static final int AD_COUNT = 10;
    public static int FIRST_AD_POSITION = 4;
    public static int ITEMS_PER_AD = 10;
    private NativeExpressAD mADManager;
    private List<NativeExpressADView> mAdViewList;
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<>();
    private String s1, s2, s3;
    /**
     * Handle of the load currently feeding mDatas, replaced whenever a new load subscribes.
     */
    private Disposable loadDisposable;

    /**
     * onCreate has already run, so titleStr and firstPostion are set before initView uses them. On
     * first launch onCreate saves a history row with a null name; the re-query here finds it,
     * TextUtils.isEmpty(null) is true, and the history button is disabled.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.keben_listview, null);
        ButterKnife.bind(this, layout);

        initView();

        //查询是否有浏览记录
        lookHistories = DataSupport
                .where("kemu = ?", titleStr)
                .find(LookHistory.class);
        if (lookHistories.size() == 0 || TextUtils.isEmpty(lookHistories.get(0).getName())) {
            lookHistoryBtn.setText("暂无记录");
            lookHistoryBtn.setEnabled(false);
        }
        return layout;
    }

    /**
     * Runs before onCreateView. It sets the context, handler and kemu label used everywhere else,
     * and seeds one LookHistory row when none exists so that later updateAll calls and get(0)
     * lookups have a row to work on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        handler = new Handler();
        // Paired with the unregister in onDestroy; registering without it would keep this fragment
        // reachable from the default EventBus.
        EventBus.getDefault().register(this);
        titleStr = "成语";
        lookHistories = DataSupport
                .where("kemu = ?", "成语")
                .find(LookHistory.class);
        if (lookHistories.size() == 0) {
            // The list was fetched before this save, so it is still empty on first launch and
            // firstPostion stays -1.
            new LookHistory(titleStr, null, null, "select * from cihai", -1, 1, 3, 6, 7, 4, 2, R.raw.cycd, "cycd").save();
        }
        if (lookHistories.size() != 0) firstPostion = lookHistories.get(0).getPostion();
    }

    /**
     * Delivered on the main thread. A true payload reloads the current page so the remember marks
     * and tip reflect changed StudyData; false is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBoolen eventBoolen) {
        if (eventBoolen.getaBoolean()) refreshData();
    }

    /**
     * Counts the StudyData rows for this kemu and how many have remember set, then fills the tip.
     * For example, 30000 rows, 50 studied and 12 remembered give format(strTip, 30000, 50, 12).
     * Before any load, rememberNum is reset to 0 but taskNum and the tip keep their old values.
     */
    private void tvTipRefresh() {
        rememberNum = 0;
        if (allIdiomCursor != null) {
            List<StudyData> studyRows = DataSupport
                    .select("remember")
                    .where("kemu = ?", titleStr)
                    .find(StudyData.class);
            taskNum = studyRows.size();
            for (StudyData studyData : studyRows) {
                if (studyData.getRemember()) rememberNum++;
            }
            String s = String.format(strTip, allIdiomCursor.getCount(), studyRows.size(), rememberNum);
            tvTip.setText(s);
        }
    }

    /**
     * Starts the display at the saved page when a history position exists.
     */
    private void initView() {
        if (firstPostion >= 0) movePostion = firstPostion;
        LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.kebenlistviewLinearLayout1);
        linearLayout.setVisibility(View.VISIBLE);
        lv = (ListView) layout.findViewById(R.id.kebenListView);
        add10 = (Button) layout.findViewById(R.id.keben_listview_Button_duorenwujiyi);

        initPickerData();
        // Both adapters wrap the same mDatas list, so one add followed by two notify calls updates
        // both lists.
        mDatas = new ArrayList<>();
        mAdapter = new MyAdapter(context, mDatas, firstPostion);
        menuAdapter = new MenuAdapter(context, mDatas, firstPostion);

        lvLeft.setAdapter(menuAdapter);
        lv.setAdapter(mAdapter);
        // The load's callbacks are posted to the main thread and so run only after this method
        // returns. wordTaskList, which initTask reads on completion, is therefore already filled
        // even though it is fetched below this call.
        showDataSync();

        wordTaskList = DataSupport
                .where("kemu = ?", titleStr)
                .find(WordTask.class);

        actvWord = (AutoCompleteTextView) layout.findViewById(R.id.actvWord);
        actvWord.setHint("请输入要搜索的成语！");
        actvWord.addTextChangedListener(this);
        add10.setVisibility(View.VISIBLE);

        wenti = (ImageView) layout.findViewById(R.id.keben_listview_ImageView_wenti);
        wenti.setVisibility(View.VISIBLE);
        // Builds a new help popup on each tap. Making it focusable and outside-touchable with a
        // background drawable lets a tap outside close it.
        wenti.setOnClickListener(new View.OnClickListener() {
            private PopupWindow popupWindow;

            @Override
            public void onClick(View view) {
                // 利用layoutInflater获得View
                View popupWindowView = LayoutInflater.from(getActivity()).inflate(R.layout.shiyong_list_wenti, null);

                popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                //获取popwindow焦点

                popupWindow.setFocusable(true);

                //设置popupWindow以外的区域是否被点击

                popupWindow.setOutsideTouchable(true);

                //设置背景

                popupWindow.setBackgroundDrawable(new BitmapDrawable());

                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

            }
        });


        // i indexes mDatas, which holds only the current page. The history row instead gets
        // bean.id - 1, and updateAll rewrites the single row for this kemu; the re-query then
        // returns that updated row to pass to nrxs.start.
        lv.setOnItemClickListener((adapterView, view1, i, l) -> {
            DataBean bean = mDatas.get(i);
            LookHistory lookHistory = new LookHistory();
            lookHistory.setName(bean.title);
            lookHistory.setContent(bean.content);
            lookHistory.setPostion(bean.id - 1);
            lookHistory.updateAll("kemu =?", titleStr);
            lookHistories = DataSupport
                    .where("kemu = ?", titleStr)
                    .find(LookHistory.class);
            LookHistory objHistory = lookHistories.get(0);
            nrxs.start(getContext(), bean, objHistory);
        });
        lv.setOnScrollListener(this);
        lvLeft.setOnScrollListener(this);
        // Same as a main-list tap, except that the main list first scrolls to the tapped index so
        // both lists show the same entry.
        lvLeft.setOnItemClickListener((adapterView, view1, i, l) -> {
            lv.setSelection(i);
            DataBean bean = mDatas.get(i);
            LookHistory lookHistory = new LookHistory();
            lookHistory.setName(bean.title);
            lookHistory.setContent(bean.content);
            lookHistory.setPostion(bean.id - 1);
            lookHistory.updateAll("kemu =?", titleStr);
            lookHistories = DataSupport
                    .where("kemu = ?", titleStr)
                    .find(LookHistory.class);
            LookHistory objHistory = lookHistories.get(0);
            nrxs.start(getContext(), bean, objHistory);
        });
    }

    private void showDataSync() {
        // The loading tip stays visible until the first row arrives or the load fails.
        kebenListviewLoadingTip.setVisibility(View.VISIBLE);
        mDatas.clear();
        // The query runs on a background thread, one load at a time, and rows arrive one at a
        // time on the main thread. The list is cleared on the main thread before the
        // subscription starts.
        Observable<DataBean> create = Observable.create(new ObservableOnSubscribe<DataBean>() {
            @Override
            public void subscribe(ObservableEmitter<DataBean> emitter) {
                showEditData(emitter);
            }
        });
        Observer<DataBean> observer = new Observer<DataBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Disposing the previous load's emitter means rows it still produces are dropped.
                // Two quick page changes therefore cannot interleave rows from two pages in
                // mDatas.
                if (loadDisposable != null) loadDisposable.dispose();
                loadDisposable = d;
            }

            @Override
            public void onNext(DataBean dataBean) {
                if (!canUpdateUI()) {
                    return;
                }
                try {
                    // Each row is added and both adapters are notified one row at a time, so the
                    // lists fill progressively while the background loop runs.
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
                // Leaves the loading tip visible with a failure message rather than hiding it.
                if (!canUpdateUI()) {
                    return;
                }
                kebenListviewLoadingTip.setVisibility(View.VISIBLE);
                kebenListviewLoadingTip.setText("加载失败");
                UIUtil.showToast("请勿频繁操作");
                Log.e(TAG, "onError: " + e.getMessage());
            }

            @Override
            public void onComplete() {
                if (!canUpdateUI()) {
                    return;
                }
                //刷新提示
                tvTipRefresh();
                menuAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                // The saved position is applied only when it lies on the displayed page. With
                // firstPostion 437 and movePostion 400, both divide to page 2, so row 37 of the
                // page is selected; with movePostion 600 nothing scrolls.
                if (firstPostion >= 0 && firstPostion / 200 == movePostion / 200) {
                    lv.setSelection(firstPostion % 200);
                    lvLeft.setSelection(firstPostion % 200);
                }
                //任务显示判断
                initTask();
                //page
                menuLeftPage.setText(String.format(Locale.CHINA, "%d/%d", movePostion / 200 + 1, (allIdiomCursor.getCount() - 1) / 200 + 1));
                kebenListviewLoadingTip.setVisibility(View.GONE);
                // Reattached after every completed load, replacing the previous handler. It looks
                // up the exact text now in the box, which is the title the suggestion adapter put
                // there.
                actvWord.setOnItemClickListener((adapterView, view, i, l) -> {
                    Cursor commentCur = database.rawQuery("select * from cihai where title=?", new String[]{actvWord.getText().toString().trim()});
                    String name = "";
                    String content = "";
                    String source = "";
                    String jinyici = "";
                    String fanyi = "";
                    int id = 0;
                    if (commentCur.getCount() > 0) {
                        commentCur.moveToFirst();
                        name = commentCur.getString(commentCur.getColumnIndex("title")) + "\t[" + commentCur.getString(commentCur.getColumnIndex("pinyin")) + "]";
                        content = commentCur.getString(commentCur.getColumnIndex("content"));
                        source = commentCur.getString(commentCur.getColumnIndex("from"));
                        jinyici = commentCur.getString(commentCur.getColumnIndex("jinyici"));
                        fanyi = commentCur.getString(commentCur.getColumnIndex("fanyici"));
                        id = commentCur.getInt(commentCur.getColumnIndex("id"));
                    } else {
                        content = "未找到该成语.";
                        jinyici = "没有啊";
                        fanyi = "没有啊";
                    }
                    //见commentCur用完，立即关闭
                    commentCur.close();

                    // The name key is title plus bracketed pinyin, the same form showEditData
                    // builds, so a match here finds the same StudyData row the list uses. shifou
                    // is 0 when there is no row, 1 when there is a row that is not remembered, and
                    // 2 when it is remembered.
                    List<StudyData> remember = DataSupport
                            .select("remember")
                            .where("name = ?", name)
                            .find(StudyData.class);
                    int shifou = 0;
                    if (remember.size() > 0) {
                        if (remember.get(0).getRemember()) shifou = 2;
                        else shifou = 1;
                    }
                    DataBean data = new DataBean(titleStr,
                            name,
                            "近义词:" + jinyici + "\t反义词:" + fanyi + "<br>" + content, source,
                            shifou, id);
                    LookHistory lookHistory = new LookHistory();
                    lookHistory.setName(data.title);
                    lookHistory.setContent(data.content);
                    lookHistory.setPostion(data.id - 1);
                    lookHistory.updateAll("kemu =?", titleStr);
                    lookHistories = DataSupport
                            .where("kemu = ?", titleStr)
                            .find(LookHistory.class);
                    LookHistory objHistory = lookHistories.get(0);
                    //清空内容
                    actvWord.setText("");
                    nrxs.start(getContext(), data, objHistory);
                });
            }
        };
        // The query and row building run on the io scheduler, and every callback runs on the main
        // thread, which is why the observer can touch views directly.
        create.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Synchronized on the fragment, so it never overlaps another load, getData or closeDate. A
     * teardown started during a load waits until the load finishes reading.
     */
    private synchronized void showEditData(ObservableEmitter<DataBean> emitter) {
        if (database == null) database = openDatabase(R.raw.cycd, "cycd");
        try {
            // The field is switched to the new cursor before the old one is closed, so readers of
            // allIdiomCursor do not pick up the cursor being closed.
            Cursor oldCursor = allIdiomCursor;
            allIdiomCursor = database.rawQuery("select * from cihai ", null);
            if (oldCursor != null) oldCursor.close();
            count = movePostion;
            // The loop covers one 200-row page starting at count rounded down to a multiple of
            // 200; count 437 covers rows 400 to 599. moveToPosition fails past the last row, which
            // ends the loop early, so the last page can be shorter.
            for (int i = count / 200 * 200; i < count / 200 * 200 + 200; i++) {
                if (allIdiomCursor.moveToPosition(i)) {
                    int shifou = 0;
                    //按照名字查询是否加入记忆
                    List<StudyData> remember = DataSupport
                            .select("remember")
                            .where("name = ?", allIdiomCursor.getString(1) + "\t[" + allIdiomCursor.getString(2) + "]")
                            .find(StudyData.class);
                    if (remember.size() > 0) {
                        if (remember.get(0).getRemember()) shifou = 2;
                        else
                            shifou = 1;
                    }
                    DataBean data = new DataBean(titleStr,
                            allIdiomCursor.getString(1) + "\t[" + allIdiomCursor.getString(2) + "]",
                            "近义词：" + allIdiomCursor.getString(6) + "\t反义词：" + allIdiomCursor.getString(7) + "<br>" + allIdiomCursor.getString(3),
                            "【助记】<br>" + allIdiomCursor.getString(5),
                            shifou,
                            allIdiomCursor.getInt(0));
                    // Each row is emitted as soon as it is built, letting the main thread show
                    // rows before the page is finished.
                    emitter.onNext(data);
                } else break;
            }
            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while querying or building rows ends the stream through onError, which
            // shows the failure text instead of completing.
            emitter.onError(e);
        }
    }

    /**
     * Builds the label-to-count map the picker uses to turn a chosen label back into a number. It
     * depends on days and daysNum having matching indexes.
     */
    private void initPickerData() {
        hashMap = new HashMap<>();
        for (int i = 0; i < days.length; i++) {
            hashMap.put(days[i], daysNum[i]);
        }
    }

    private void refreshData() {
        showDataSync();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Dispatches clicks by view id: open the last history entry, open the drawer, or page backward
     * or forward, where each page move reloads through showDataSync.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.keben_listview_Button_before:
                //有浏览历史
                lookHistories = DataSupport
                        .where("kemu = ?", titleStr)
                        .find(LookHistory.class);
                // A history row whose name is still empty, such as the seeded row, counts as no
                // history.
                if (lookHistories.size() != 0 && !TextUtils.isEmpty(lookHistories.get(0).getName())) {
                    nrxs.start(getContext(), lookHistories.get(0));
                } else {
                    UIUtil.showToast("暂无浏览记录");
                }
                break;
            case R.id.expand_menu:
                drawerLayoutMain.openDrawer(Gravity.LEFT);
                break;
            case R.id.menu_left_before:
                // Steps back one page, clamping at the first. For example, 437 becomes 237, while
                // 150 becomes 0.
                if (movePostion - 200 >= 0) {
                    movePostion -= 200;
                    showDataSync();
                } else {
                    movePostion = 0;
                    showDataSync();
                }
                break;
            case R.id.menu_left_next:
                // Past the end, the position is set to the start of the last page instead of
                // advancing. The cursor must already be loaded here.
                if (movePostion + 200 >= allIdiomCursor.getCount()) {
                    // With 450 rows and movePostion 400, 600 >= 450, so the position becomes 449 /
                    // 200 * 200 = 400 and the same last page reloads.
                    movePostion = (allIdiomCursor.getCount() - 1) / 200 * 200;
                    showDataSync();
                } else {
                    movePostion += 200;
                    showDataSync();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Queries titles that start with the typed text. Aliasing the title as _id satisfies
     * CursorAdapter's need for an _id column, and DictionaryAdapter reads the title back from that
     * alias. Characters such as % or _ in the input act as LIKE wildcards.
     */
    @Override
    public void afterTextChanged(Editable arg0) {
//查找包含玩家键入的字符串开头的所有成语
        try {
            cursor = database
                    .rawQuery(
                            "select title as _id from cihai where title like ?",
                            new String[]{arg0.toString() + "%"});


            DictionaryAdapter adapter = new DictionaryAdapter(context,
                    cursor, true);

            // A fresh adapter is built for every edit, so each keystroke leaves one more cursor
            // open until closeDate.
            actvWord.setAdapter(adapter);
            // The box filters with the adapter it had before this change, on its own thread, so
            // the cursors it may still read are closed in closeDate.
            searchCursors.add(cursor);
        } catch (Exception e) {
            showDataSync();
        }
    }


    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    /**
     * Loads the page on the calling thread and posts every UI change through runOnUiThread. When
     * called off the main thread, the posted clear runs before the posted row additions because
     * they queue in call order. It shares the fragment monitor with showEditData and closeDate.
     */
    private synchronized void getData() {
        allIdiomCursor = database.rawQuery("select * from cihai ", null);
        getActivity().runOnUiThread(() -> {
            menuLeftPage.setText(String.format(Locale.CHINA, "%d/%d", movePostion / 200 + 1, (allIdiomCursor.getCount() - 1) / 200 + 1));
            //清空数据
            mDatas.clear();
            //刷新提示
            tvTipRefresh();
        });

        count = movePostion;
        // Walks the same 200-row page as showEditData and builds the same beans, so the two
        // loaders produce identical rows for a given movePostion.
        for (int i = count / 200 * 200; i < count / 200 * 200 + 200; i++) {
            if (allIdiomCursor.moveToPosition(i)) {
                int shifou = 0;
                //按照名字查询是否加入记忆
                List<StudyData> remember = DataSupport
                        .select("remember")
                        .where("name = ?", allIdiomCursor.getString(1) + "\t[" + allIdiomCursor.getString(2) + "]")
                        .find(StudyData.class);
                if (remember.size() > 0) {
                    if (remember.get(0).getRemember()) shifou = 2;
                    else
                        shifou = 1;
                }

                DataBean data = new DataBean(titleStr,
                        allIdiomCursor.getString(1) + "\t[" + allIdiomCursor.getString(2) + "]",
                        "近义词：" + allIdiomCursor.getString(6) + "\t反义词：" + allIdiomCursor.getString(7) + "<br>" + allIdiomCursor.getString(3),
                        "【助记】<br>" + allIdiomCursor.getString(5),
                        shifou,
                        allIdiomCursor.getInt(0));
                getActivity().runOnUiThread(() -> mDatas.add(data));
            } else break;
        }

        // Builds the adapters only when none exist yet; otherwise it just notifies them. The
        // selection sits four rows above the saved row to show context, so 437 selects page index
        // 33.
        if (menuAdapter == null && lv != null) {
            getActivity().runOnUiThread(() -> {
                mAdapter = new MyAdapter(context, mDatas, firstPostion);
                menuAdapter = new MenuAdapter(context, mDatas, firstPostion);

                lvLeft.setAdapter(menuAdapter);
                lv.setAdapter(mAdapter);
                if (firstPostion >= 0) {
                    lv.setSelection(firstPostion % 200 - 4);
                    lvLeft.setSelection(firstPostion % 200 - 4);
                }
                //任务显示判断
                initTask();
            });
        } else {
            getActivity().runOnUiThread(() -> {
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
                if (menuAdapter != null) menuAdapter.notifyDataSetChanged();
            });
        }
    }

    /**
     * Synchronized, so a closing started while a load is running waits for that load to finish.
     * The search cursors in the list are closed here because suggestion adapters may still hold
     * them.
     */
    private synchronized void closeDate() {
        if (database != null) database.close();
        if (allIdiomCursor != null) allIdiomCursor.close();
        if (cursor != null) cursor.close();
        for (Cursor c : searchCursors) c.close();
    }

    /**
     * When every row has a StudyData entry the button reads as complete and no click listener is
     * attached. Otherwise the label offers to create or change a plan depending on whether a
     * WordTask row existed when initView or the last click read it.
     */
    private void initTask() {
        if (taskNum == allIdiomCursor.getCount()) {
            add10.setText("计划已完成");
        } else {
            //判断有无已完成在学成语计划
            if (wordTaskList.size() != 0) {
                add10.setText("修改记成语计划");
            } else {
                add10.setText("创建记成语计划");
            }
            add10.setOnClickListener(new View.OnClickListener() {
                int num;

                @Override
                public void onClick(View view) {
                    // Without a logged-in user name the plan popup is not shown.
                    if (MyApplication.getUserInfo() == null || TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                        UIUtil.showWarn(getActivity(), "请先登录后操作！");
                        return;
                    }
                    // Re-read on each click so that the popup reflects a plan that was created or
                    // cancelled after initView ran.
                    wordTaskList = DataSupport
                            .where("kemu = ?", titleStr)
                            .find(WordTask.class);
                    //设置任务
                    popUtils = new PopUtils(getActivity(), R.layout.pop_word_task, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, view, Gravity.CENTER, 0, 0, new PopUtils.ClickListener() {
                        @Override
                        public void setUplistener(final PopUtils.PopBuilder popBuilder) {
                            final CheckBox checkBoxZTL = (CheckBox) popBuilder.getView(R.id.pop_word_task_checkZTL);
                            final CheckBox checkBoxXFC = (CheckBox) popBuilder.getView(R.id.pop_word_task_checkXFC);
                            final CheckBox checkBoxSP = (CheckBox) popBuilder.getView(R.id.pop_word_task_checkSP);
                            CheckBox checkBoxAuto = (CheckBox) popBuilder.getView(R.id.pop_word_task_checkAuto);
                            // The three method checkboxes act as a single choice: checking one
                            // unchecks the other two, yet all three can end up unchecked, which
                            // the OK handler rejects.
                            checkBoxZTL.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                    if (b) {
                                        checkBoxXFC.setChecked(false);
                                        checkBoxSP.setChecked(false);
                                    }
                                }
                            });

                            checkBoxXFC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                    if (b) {
                                        checkBoxZTL.setChecked(false);
                                        checkBoxSP.setChecked(false);
                                    }
                                }
                            });

                            checkBoxSP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                    if (b) {
                                        checkBoxXFC.setChecked(false);
                                        checkBoxZTL.setChecked(false);
                                    }
                                }
                            });

                            // taskType stores three comma-separated slots, each holding its own
                            // index when enabled and 10 otherwise. "10,1,10" therefore restores
                            // only the middle box. The cancel button and the warning are shown
                            // only when editing an existing plan.
                            if (wordTaskList.size() != 0) {
                                num = wordTaskList.get(0).getTaskNum();
                                String[] split = wordTaskList.get(0).getTaskType().split(",");
                                checkBoxZTL.setChecked(Integer.valueOf(split[0]) == 0);//0是启用
                                checkBoxXFC.setChecked(Integer.valueOf(split[1]) == 1);//1是启用
                                checkBoxSP.setChecked(Integer.valueOf(split[2]) == 2);//2是启用
                                checkBoxAuto.setChecked(wordTaskList.get(0).getAutoAdd());
                                popBuilder.setVisibility(R.id.pop_word_task_cancle, View.VISIBLE);
                                popBuilder.setVisibility(R.id.pop_word_task_warning, View.VISIBLE);
                                popBuilder.setText(R.id.pop_word_task_warning, "修改后第二天签到生效！");
                            } else {
                                // A new plan starts at 10 per day, which matches an entry in
                                // daysNum, so the picker opens on that label.
                                num = 10;
                                popBuilder.setVisibility(R.id.pop_word_task_warning, View.VISIBLE);
                                popBuilder.setText(R.id.pop_word_task_warning, "每天要记得签到哦！");
                            }

                            popBuilder.setText(R.id.pop_word_task_allWord, String.format(popTaskWord, allIdiomCursor.getCount(), taskNum));
                            // Integer division gives whole days left. For example, 450 rows, 50
                            // studied and 10 per day produce (450 - 50) / 10 = 40.
                            popBuilder.setText(R.id.pop_word_task_tip, String.format(popTaskTip, (allIdiomCursor.getCount() - taskNum) / num));
                            popBuilder.setText(R.id.pop_word_task_select, String.format(popTaskDaysTip, num));
                            popBuilder.getView(R.id.pop_word_task_select).setOnClickListener(view1 -> {
                                // 未找到时为数组长度
                                int daysSelect = daysNum.length;
                                for (int i = 0; i < daysNum.length; i++) {
                                    if (daysNum[i] == num) {
                                        daysSelect = i;
                                        break;
                                    }
                                }
                                OptionPicker picker = new OptionPicker(getActivity(), days);
                                picker.setOffset(2);
                                picker.setSelectedIndex(daysSelect);
                                picker.setTextSize(17);
                                picker.setOnOptionPickListener(option -> {
                                    popBuilder.setText(R.id.pop_word_task_select, option);
                                    // option is always one of the days labels, so the lookup finds
                                    // a count. Storing it in num makes the OK handler save the
                                    // chosen value.
                                    int aDays = hashMap.get(option);
                                    num = aDays;
                                    popBuilder.setText(R.id.pop_word_task_tip, String.format(popTaskTip, (allIdiomCursor.getCount() - taskNum) / aDays));
                                });
                                picker.show();
                            });

                            popBuilder.getView(R.id.pop_word_task_ok).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Checks run in order: a method must be chosen, then each
                                    // chosen method needs a positive allowance on the user info.
                                    // The first failing check shows its prompt and returns without
                                    // saving.
                                    if (!checkBoxZTL.isChecked() && !checkBoxXFC.isChecked() && !checkBoxSP.isChecked()) {
                                        popBuilder.setVisibility(R.id.pop_word_task_warning, View.VISIBLE);
                                        popBuilder.setText(R.id.pop_word_task_warning, "请选择一个记忆法！");
                                        Toast.makeText(MyApplication.getAppContext(), "请选择一个记忆法！", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    if (checkBoxZTL.isChecked() && MyApplication.getUserInfo().notifition <= 0) {
                                        //状态栏权限
                                        new MaterialDialog.Builder(getContext())
                                                .title("提示")
                                                .content("您当前没有状态栏记忆功能的权限，是否前去兑换？")
                                                .positiveText("确定")
                                                .negativeText("取消")
                                                .onPositive((dialog, which) -> {
                                                    startActivity(new Intent(getContext(), exchangeActivity.class));
                                                    popBuilder.dismiss();
                                                })
                                                .onNegative((dialog, which) -> {
                                                    popBuilder.dismiss();
                                                })
                                                .show();
                                        return;
                                    }
                                    if (checkBoxXFC.isChecked() && MyApplication.getUserInfo().floating <= 0) {
                                        //悬浮窗权限
                                        new MaterialDialog.Builder(getContext())
                                                .title("提示")
                                                .content("您当前没有悬浮窗记忆功能的权限，是否前去兑换？")
                                                .positiveText("确定")
                                                .negativeText("取消")
                                                .onPositive((dialog, which) -> {
                                                    startActivity(new Intent(getContext(), exchangeActivity.class));
                                                    popBuilder.dismiss();
                                                })
                                                .onNegative((dialog, which) -> {
                                                    popBuilder.dismiss();
                                                })
                                                .show();
                                        return;
                                    }
                                    if (checkBoxSP.isChecked() && MyApplication.getUserInfo().lockscreen <= 0) {
                                        //锁屏权限
                                        new MaterialDialog.Builder(getContext())
                                                .title("提示")
                                                .content("您当前没有此功能的权限，是否前去兑换？")
                                                .positiveText("确定")
                                                .negativeText("取消")
                                                .onPositive((dialog, which) -> {
                                                    startActivity(new Intent(getContext(), exchangeActivity.class));
                                                    popBuilder.dismiss();
                                                })
                                                .onNegative((dialog, which) -> {
                                                    popBuilder.dismiss();
                                                })
                                                .show();
                                        return;
                                    }
                                    popBuilder.setVisibility(R.id.pop_word_task_warning, View.VISIBLE);
                                    popBuilder.setText(R.id.pop_word_task_warning, "每天要记得签到哦！");
                                    // 判断数据库是否有内容，有就替换，没有就保存
                                    if (wordTaskList.size() != 0) {
                                        // Builds the same slot string that the popup parses when
                                        // reopened, so the two encodings must stay in step.
                                        int typeZTL = checkBoxZTL.isChecked() ? 0 : 10;
                                        int typeXFC = checkBoxXFC.isChecked() ? 1 : 10;
                                        int typeSP = checkBoxSP.isChecked() ? 2 : 10;
                                        String taskType = String.format("%d,%d,%d", typeZTL, typeXFC, typeSP);
                                        Boolean autoAdd = checkBoxAuto.isChecked();
                                        WordTask wordTaskUpdate = new WordTask();
                                        wordTaskUpdate.setTaskNum(num);
                                        wordTaskUpdate.setAutoAdd(autoAdd);
                                        wordTaskUpdate.setTaskType(taskType);
                                        wordTaskUpdate.updateAll("kemu =?", titleStr);
                                        popBuilder.dismiss();
                                        Toast.makeText(MyApplication.getAppContext(), "修改计划成功！", Toast.LENGTH_LONG).show();
                                    } else {
                                        int typeZTL = checkBoxZTL.isChecked() ? 0 : 10;
                                        int typeXFC = checkBoxXFC.isChecked() ? 1 : 10;
                                        int typeSP = checkBoxSP.isChecked() ? 2 : 10;
                                        String taskType = String.format("%d,%d,%d", typeZTL, typeXFC, typeSP);
                                        Boolean autoAdd = checkBoxAuto.isChecked();
                                        WordTask wordTaskUpdate = new WordTask(titleStr, num, taskType, autoAdd, R.raw.cycd, "cycd", "select * from cihai ", 1, 3, 2, 5);
                                        wordTaskUpdate.save();
                                        popBuilder.dismiss();
                                        Toast.makeText(MyApplication.getAppContext(), "创建计划成功！", Toast.LENGTH_LONG).show();
                                        add10.setText("修改记成语计划");
                                        randomAdd(titleStr);
                                    }
                                }
                            });
                            popBuilder.getView(R.id.pop_word_task_cancle).setOnClickListener(cancelView -> {
                                // Deletes every WordTask row for this kemu. The next click
                                // re-reads wordTaskList, so the popup then opens in create mode.
                                DataSupport.deleteAll(WordTask.class, "kemu = ?", titleStr);
                                popBuilder.dismiss();
                                Toast.makeText(MyApplication.getAppContext(), "计划已取消！", Toast.LENGTH_LONG).show();
                                add10.setText("创建记成语计划");
                            });
                        }
                    }) {
                    };
                }
            });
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
     * Closing runs on its own thread because closeDate may block on the fragment monitor until an
     * in-flight load finishes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (actvWord!=null)actvWord.clearListSelection();
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().close();
        //关闭数据库
        new Thread(() -> closeDate()).start();

        //注销eventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }


    /**
     * Suggestion adapter over a search cursor whose only column is the title aliased as _id. Each
     * row binds that title into a TextView.
     */
    public class DictionaryAdapter extends CursorAdapter {


        private LayoutInflater layoutInflater;

        public DictionaryAdapter(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);
            layoutInflater =
                    (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public CharSequence convertToString(Cursor cursor) {
            return cursor == null ? "" : cursor.getString(cursor.getColumnIndex("_id"));
        }

        /**
         * Casts the row view to TextView, so the root of word_list_item must be a TextView.
         */
        private void setView(View v, Cursor cursor) {
            TextView tv = (TextView) v;
            tv.setText(cursor.getString(cursor.getColumnIndex("_id")));
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            setView(view, cursor);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View view = layoutInflater.inflate(
                    R.layout.word_list_item, null);
            setView(view, cursor);
            return view;
        }
    }


}
