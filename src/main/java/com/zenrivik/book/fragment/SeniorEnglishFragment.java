/*
 * Shows a word list read from a bundled SQLite table named word, opened through openDatabase with
 * R.raw.gz3500, in pages of PAGE_NUM rows, in two list views: the main list and a drawer list,
 * both backed by the same mDatas list. showDataSync runs showEditData on an RxJava io thread,
 * which emits one DataBean per row. The main-thread observer appends each row, and on completion
 * refreshes the tip counts, page label, scroll offset and plan button. Progress per titleStr lives
 * in a LookHistory row that onCreate creates and each item tap rewrites before calling nrxs.start.
 * A WordTask row holds the daily plan edited in a popup, and an autocomplete box queries the same
 * table by prefix. onCreate has to run before onCreateView, because it sets titleStr and the
 * starting movePostion that the first load reads.
 */
package com.zenrivik.book.fragment;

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
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.qqtheme.framework.picker.OptionPicker;

import com.afollestad.materialdialogs.MaterialDialog;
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

public class SeniorEnglishFragment extends BaseFragment implements TextWatcher,AbsListView.OnScrollListener {

    private static final String TAG = "SeniorEnglishFragment";
    /**
     * Opened lazily on the first page load and then reused by the autocomplete and lookup queries;
     * closed only by closeData.
     */
    private SQLiteDatabase database;
    /**
     * Most recent prefix cursor from afterTextChanged; each one is also kept in cursors.
     */
    Cursor cursor;
    /**
     * Every autocomplete cursor ever created, so closeData can close them all at once.
     */
    private List<Cursor> cursors = new ArrayList<>();
    /**
     * Cursor over the whole word table, replaced on each page load. Its getCount() drives the page
     * label, the tip text and the plan counts.
     */
    Cursor wordCursor;
    private List<LookHistory> lookHistories;
    private ListView lv;
    /**
     * Position from the first LookHistory row for titleStr. It stays 0 on the run that creates
     * that row, because onCreate does not re-read the list after saving. A negative value skips
     * both the movePostion seed and the scroll in onComplete.
     */
    private int firstPostion = 0;
    int dataItem;
    private String titleStr;
    private AutoCompleteTextView actvWord;
    Unbinder unbinder;
    private View layout;
    private View moreView;
    private List<WordTask> wordTaskList;
    private Button btn;
    private Handler handler;
    private String tempWordKey;
    private String tempNote;
    private String tempMeaning;

    private Button add10;
    private ImageView wenti;
    ListView lvLeft;
    private PopUtils popUtils;
    @BindView(R.id.keben_listview_TextView_tip)
    TextView tvTip;
    @BindView(R.id.kebenlistview_Button_Before)
    Button lookHistoryBtn;
    @BindView(R.id.menu_left_before)
    ImageView menuLeftBefore;
    @BindView(R.id.menu_left_next)
    ImageView menuLeftNext;
    @BindView(R.id.menu_left_page)
    TextView menuLeftPage;
    @BindView(R.id.keben_listview_loadText)
    TextView kebenListviewLoadingTip;
    @BindView(R.id.drawerLayoutLeft)
    DrawerLayout drawerLayoutMain;
    @BindView(R.id.RelativeLayout_main)
    RelativeLayout kebenListviewTitleRL;
    @BindString(R.string.left_tip)
    String strTip;
    @BindString(R.string.pop_word_task_task)
    String popTaskTip;
    @BindString(R.string.pop_task_days)
    String popTaskDaysTip;
    @BindString(R.string.pop_word_task_word)
    String popTaskWord;


    /**
     * Absolute row index whose page is shown; the page starts at movePostion / PAGE_NUM *
     * PAGE_NUM. For example, 250 shows rows 200 to 299.
     */
    private int movePostion = 0;
    /**
     * Rows per page, also the divisor for the page label and for the scroll offset inside a page.
     */
    private int PAGE_NUM = 100;
    /**
     * Copy of movePostion taken when a load starts; the loop bounds are computed from it.
     */
    private int count;
    public SQLiteDatabase sp;
    public SQLiteDatabase zm;
    public SQLiteDatabase ztl;
    private MenuAdapter menuAdapter;
    private boolean shifouyou = false;
    /**
     * Maps each label in days to its number in daysNum, so a label picked in OptionPicker turns
     * back into a daily count.
     */
    private HashMap<String, Integer> hashMap;
    /**
     * Parallel to days: index i of each array describes the same count, so both must keep the same
     * length of 13.
     */
    private int[] daysNum = {5, 10, 15, 20, 25, 30, 40, 50, 60, 70, 80, 90, 100};
    private String[] days = {"每天记5个单词", "每天记10个单词", "每天记15个单词", "每天记20个单词", "每天记25个单词", "每天记30个单词", "每天记40个单词",
            "每天记50个单词", "每天记60个单词", "每天记70个单词", "每天记80个单词", "每天记90个单词", "每天记100个单词"};
    private int suijishu;
    /**
     * Set by tvTipRefresh: rememberNum counts the StudyData rows for titleStr whose remember flag
     * is true, and taskNum counts all of them.
     */
    int rememberNum = 0;
    int taskNum = 0;
    private static Handler NotificationServiceHandler;
    /**
     * Subscription of the running page load. It is disposed when a new load starts, so rows from
     * an older page stop being delivered into mDatas.
     */
    private Disposable loadDisposable;
    private int first = 0;
    /**
     * Learning state of the row being emitted: 0 with no StudyData row, 1 when remember is false,
     * 2 when it is true.
     */
    int state = 0;


    /**
     * Dispatches clicks by view id; ids not listed fall through and do nothing. The two page
     * buttons only change movePostion and then reload through showDataSync.
     */
    public void BtnOclick(View v) {
        switch (v.getId()) {
            case R.id.expand_menu:
                //点击弹出左边菜单
                drawerLayoutMain.openDrawer(Gravity.LEFT);
                break;
            case R.id.keben_listview_Button_before:
                //点击回到上次背到的地方，根据key="kemu"，查找记录
                lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
                if (lookHistories.size() != 0 && !TextUtils.isEmpty(lookHistories.get(0).getName())) {
                    nrxs.start(getContext(), lookHistories.get(0));
                } else {
                    UIUtil.showWarn(getActivity(), "请先登录后操作");
                }


                break;
            case R.id.menu_left_before:
                // A negative result snaps to 0, which shows the first page.
                movePostion = movePostion - PAGE_NUM;
                if (movePostion >= 0) {

                    showDataSync();

                } else {
                    movePostion = 0;
                    showDataSync();
                }

                break;
            case R.id.menu_left_next:
                // Does nothing until the first load has opened wordCursor, since the clamp needs
                // its row count.
                if (wordCursor == null) break;
                movePostion = movePostion + PAGE_NUM;
                // Clamps to the last row. For example, with 250 rows and movePostion 200, adding
                // 100 gives 300, which becomes 249, and page 3 (rows 200 to 249) is shown again.
                if (movePostion >= wordCursor.getCount()) {
                    movePostion = wordCursor.getCount() - 1;
                    showDataSync();
                } else {
                    showDataSync();
                }

                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.keben_listview, null);


        context = getActivity();
        LinearLayout kebinListviewLinearLayout1 = layout.findViewById(R.id.kebenlistviewLinearLayout1);

        add10 = layout.findViewById(R.id.keben_listview_Button_duorenwujiyi);


        kebinListviewLinearLayout1.setVisibility(View.VISIBLE);

        lv = (ListView) layout.findViewById(R.id.kebenListView);

        actvWord = layout.findViewById(R.id.actvWord);

        // Binding must happen before showDataSync, because that call and its observer touch
        // kebenListviewLoadingTip, menuLeftPage and tvTip.
        unbinder = ButterKnife.bind(this, layout);

        // Fills hashMap, which the plan popup's picker reads.
        initPickerData();

        // Both adapters get the same mDatas list, so one add shows in both lists once each adapter
        // is notified.
        mDatas = new ArrayList<>();
        mAdapter = new MyAdapter(context, mDatas, firstPostion);

        menuAdapter = new MenuAdapter(context, mDatas, firstPostion);

        lv.setAdapter(mAdapter);
        lvLeft.setAdapter(menuAdapter);
        // Starts the first load; rows arrive later on the main thread, after this method has
        // returned.
        showDataSync();


        handler = new Handler();

        // A non-empty list means a plan already exists for titleStr. The plan button's click
        // handler reads it again, because saving or cancelling changes it.
        wordTaskList = DataSupport.where("kemu = ?", titleStr).find(WordTask.class);

        actvWord.setHint("请输入要查询的单词");
        actvWord.addTextChangedListener(this);


        add10.setVisibility(View.VISIBLE);
        wenti = (ImageView) layout.findViewById(R.id.keben_listview_ImageView_wenti);
        wenti.setVisibility(View.VISIBLE);
        wenti.setOnClickListener(new View.OnClickListener() {
            private PopupWindow popupWindow;

            @Override
            public void onClick(View v) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.shiyong_list_wenti, null);
                // The popup is focusable and outside-touchable and gets a background drawable, so
                // touching outside it or pressing back closes it.
                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        });


        // Stores the tapped row's title, content and zero-based position into every LookHistory
        // row for titleStr, then re-reads the first one to hand to nrxs.start. For example, the
        // row with id 203 is stored as 202; the next onCreate makes that movePostion 202, which
        // loads page 3, and onComplete scrolls to offset 2.
        lv.setOnItemClickListener((parent, view, position, id) -> {
            DataBean dataBean = mDatas.get(position);
            LookHistory lookHistory2 = new LookHistory();
            lookHistory2.setName(dataBean.title);
            lookHistory2.setContent(dataBean.content);
            //DataBean 的 id 从 1 开始，存储位置时减一
            lookHistory2.setPostion(dataBean.id - 1);
            lookHistory2.updateAll("kemu =?", titleStr);
            lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
            LookHistory lookHistory3 = lookHistories.get(0);
            nrxs.start(getActivity(), dataBean, lookHistory3);

        });
        // Same as the main list, since the drawer shows the same mDatas.
        lvLeft.setOnItemClickListener((parent, view, position, id) -> {
            DataBean dataBean = mDatas.get(position);
            LookHistory lookHistory2 = new LookHistory();
            lookHistory2.setName(dataBean.title);
            lookHistory2.setContent(dataBean.content);
            //DataBean 的 id 从 1 开始，存储位置时减一
            lookHistory2.setPostion(dataBean.id - 1);
            lookHistory2.updateAll("kemu =?", titleStr);
            lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
            LookHistory lookHistory3 = lookHistories.get(0);
            nrxs.start(getActivity(), dataBean, lookHistory3);
        });
        lv.setOnScrollListener(this);
        lvLeft.setOnScrollListener(this);

        actvWord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String wordKey;
                String wordContent;
                String wordNote;

                // Looks up the exact word now in the box, trimmed, which is the suggestion just
                // chosen.
                Cursor queryCursor = database.rawQuery("select * from word where word=?", new String[]{actvWord.getText().toString().trim()});
                if (queryCursor.getCount() > 0) {
                    //根据列名获取对应的数据
                    queryCursor.moveToFirst();
                    // Stored meanings hold a backslash followed by n; these are turned into real
                    // line breaks for display.
                    wordContent = queryCursor.getString(queryCursor.getColumnIndex("meaning")).replace("\\n", "\n");
                    // The key is built as word, tab, then soundmark in brackets, the form
                    // StudyData names are looked up by. An unknown word gets an empty key.
                    wordKey = queryCursor.getString(queryCursor.getColumnIndex("word")) + "\t[" + queryCursor.getString(queryCursor.getColumnIndex("soundmark")) + "]";
                    wordNote = queryCursor.getString(queryCursor.getColumnIndex("note"));
                } else {

                    wordContent = "未找到该单词.";
                    wordKey = "";
                    wordNote = "";
                }
                //关闭游标，释放资源
                queryCursor.close();

                // Same 0/1/2 mapping as showEditData: no record gives 0, remember false gives 1,
                // remember true gives 2.
                List<StudyData> studyRecords = DataSupport.select("remember").where("name = ?", wordKey).find(StudyData.class);
                int remember = 0;

                if (studyRecords.size() == 0) {
                    remember = 0;
                } else {
                    if ((studyRecords.get(0)).getRemember()) {
                        remember = 2;
                    } else {
                        remember = 1;
                    }
                }

                DataBean dataBean;
                // Built with id 0, unlike the list rows, whose ids start at 1.
                dataBean = new DataBean(titleStr, wordKey, wordContent, wordNote, remember, 0);


                LookHistory lookHistory2 = new LookHistory();
                // Only with a negative firstPostion does the update carry this word and position
                // 0; otherwise the instance has none of its own fields set.
                if (firstPostion < 0) {
                    lookHistory2.setName(dataBean.title);
                    lookHistory2.setContent(dataBean.content);
                    lookHistory2.setPostion(0);
                }
                lookHistory2.updateAll("kemu =?", titleStr);
                lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
                // Relies on the LookHistory row that onCreate saves for titleStr.
                LookHistory lookHistory3 = lookHistories.get(0);
                // Clears the box before leaving, so the next visit starts with an empty query.
                actvWord.setText("");
                nrxs.start(getContext(), dataBean, lookHistory3);
            }
        });

        return layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers for EventBoolen events; onDestroy unregisters.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (TextUtils.isEmpty(titleStr)) {
            // Falls back to this title when none was set, so every query keyed by kemu has a
            // value.
            titleStr = "高中3500";
        }
        lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);

        if (lookHistories.size() == 0) {
            // First visit: saves a LookHistory row with no name or content, which keeps the resume
            // button disabled until something is opened.
            LookHistory lookHistory = new LookHistory(titleStr, null, null, "select * from word", -1, 0, 1, 4, 3, R.raw.gz3500, "gz3500");
            lookHistory.save();

        }
        if (lookHistories.size() != 0) {
            firstPostion = (lookHistories.get(0)).getPostion();
        }
        // Makes the first load show the page that contains the saved position.
        if (firstPostion >= 0) {
            movePostion = firstPostion;
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBoolen eventBoolen) {
        if (eventBoolen.getaBoolean()) {
            tvTipRefresh();
        }
    }

    private void tvTipRefresh() {
        // Skipped until a load has opened wordCursor, since the total count comes from it.
        if (wordCursor != null) {
            // For example, three StudyData rows for titleStr with two remember flags set give
            // taskNum 3 and rememberNum 2, which are formatted into strTip after the total word
            // count.
            List<StudyData> temp = DataSupport.select("remember").where("kemu = ?", titleStr).find(StudyData.class);
            taskNum = temp.size();
            rememberNum = 0;

            for (StudyData studyData : temp) {
                if (studyData.getRemember()) {
                    rememberNum++;
                }
            }

            String strTemp = String.format(strTip, wordCursor.getCount(), temp.size(), rememberNum);
            tvTip.setText(strTemp);
        }
    }

    private void initPickerData() {
        hashMap = new HashMap<>();
        // Pairs days[i] with daysNum[i]; for example, the label at index 3 maps to 20.
        for (int i = 0; i < days.length; i++) {
            hashMap.put(days[i], daysNum[i]);
        }
    }

    /**
     * Clears mDatas and disposes the previous load before subscribing, so a quick page change does
     * not mix rows from two pages.
     */
    private void showDataSync() {
        kebenListviewLoadingTip.setVisibility(View.VISIBLE);
        mDatas.clear();
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }

        Observable.create(new ObservableOnSubscribe<DataBean>() {
            @Override
            public void subscribe(ObservableEmitter<DataBean> e) {
                showEditData(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DataBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so the next showDataSync call can cancel this load.
                        loadDisposable = d;
                    }

                    @Override
                    public void onNext(DataBean dataBean) {
                        // Rows are dropped when canUpdateUI returns false, so no list is touched
                        // at that point.
                        if (!canUpdateUI()) {
                            return;
                        }
                        try {


                            // Notifies both adapters on every row, so the page fills in as rows
                            // arrive; the loading tip hides after the first one.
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
                        if (!canUpdateUI()) {
                            return;
                        }
                        // Shows the failure in the loading tip and logs the message; the list
                        // keeps whatever rows arrived before the error.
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

                        // Recounted before initTask, because initTask compares taskNum with the
                        // word count.
                        tvTipRefresh();
                        menuAdapter.notifyDataSetChanged();
                        mAdapter.notifyDataSetChanged();
                        if (firstPostion >= 0) {
                            // Scrolls to the saved row's offset within its page. For example,
                            // firstPostion 256 gives offset 56. firstPostion is not changed by
                            // paging, so other pages use the same offset.
                            lv.setSelection(firstPostion % PAGE_NUM);
                            lvLeft.setSelection(firstPostion % PAGE_NUM);
                        }
                        // Page label as current page over total pages. For example, movePostion
                        // 250 with 3500 rows gives (250 / 100) + 1 = 3 and (3499 / 100) + 1 = 35,
                        // so the label reads 3/35.
                        menuLeftPage.setText(String.format(Locale.CHINA, "%d/%d", ((movePostion / PAGE_NUM) + 1), (((wordCursor.getCount() - 1) / PAGE_NUM) + 1)));
                        kebenListviewLoadingTip.setVisibility(View.GONE);
                        initTask();

                        lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
                        // Disables the resume button when no LookHistory row has a name yet.
                        if (lookHistories.size() == 0 || TextUtils.isEmpty(lookHistories.get(0).getName())) {
                            lookHistoryBtn.setText("暂无记录");
                            lookHistoryBtn.setEnabled(false);
                        }
                    }
                });
    }


    //在后台线程查询当前页的单词并逐条发送
    private synchronized void showEditData(ObservableEmitter<DataBean> emitter) {

        if (database == null) {
            // Opened once, on the first load, from the raw resource.
            database = openDatabase(R.raw.gz3500, "gz3500");
        }
        try {
            // wordCursor points to the new cursor before the old one is closed, so the field never
            // refers to a closed cursor.
            Cursor oldWordCursor = wordCursor;
            wordCursor = database.rawQuery("select * from word", null);
            if (oldWordCursor != null) {
                oldWordCursor.close();
            }
            count = movePostion;
            // Emits up to PAGE_NUM rows of the page that contains movePostion. For example, 250
            // covers rows 200 to 299; on the last page the loop stops early when moveToPosition
            // fails past the end.
            for (int i = count / PAGE_NUM * PAGE_NUM; i < count / PAGE_NUM * PAGE_NUM + PAGE_NUM; i++) {

                if (wordCursor.moveToPosition(i)) {
                    state = 0;
                    // The key is column 0, a tab, then column 3 in brackets, the same form used
                    // when StudyData names are matched elsewhere.
                    List<StudyData> studyRecords = DataSupport.select("remember").where("name = ?", wordCursor.getString(0) + "\t[" + wordCursor.getString(3) + "]").find(StudyData.class);
                    if (studyRecords.size() != 0) {
                        if ((studyRecords.get(0)).getRemember()) {
                            state = 2;
                        } else {
                            state = 1;
                        }
                    }
                    // The id is i + 1, one-based, which the item tap handlers undo when they store
                    // a position.
                    emitter.onNext(new DataBean(titleStr, wordCursor.getString(0) + "\t[" + wordCursor.getString(3) + "]", wordCursor.getString(1), wordCursor.getString(4), state, i + 1));
                } else {
                    break;
                }
            }
            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            // tryOnError does not throw when the subscriber has already been disposed by a newer
            // load; the error is simply not delivered.
            emitter.tryOnError(e);
        }
    }

    /***
     * 加载当前页的单词
     */
    private synchronized void getData() {

        wordCursor = database.rawQuery("select * from word", null);

        getActivity().runOnUiThread(() -> {
            mDatas.clear();
            menuLeftPage.setText(String.format(Locale.CHINA, "%d/%d", ((movePostion / PAGE_NUM) + 1), (((wordCursor.getCount() - 1) / PAGE_NUM) + 1)));

        });
        count = movePostion;
        for (int i = count / PAGE_NUM * PAGE_NUM; i < count / PAGE_NUM * PAGE_NUM + PAGE_NUM; i++) {

            if (wordCursor.moveToPosition(i)) {
                state = 0;
                List<StudyData> studyRecords = DataSupport.select("remember").where("name = ?", wordCursor.getString(0) + "\t[" + wordCursor.getString(3) + "]").find(StudyData.class);
                if (studyRecords.size() != 0) {
                    if ((studyRecords.get(0)).getRemember()) {
                        state = 2;
                    } else {
                        state = 1;
                    }
                }

                DataBean dataBean = new DataBean(titleStr, wordCursor.getString(0) + "\t[" + wordCursor.getString(3) + "]", wordCursor.getString(1), wordCursor.getString(4), state, i + 1);
                getActivity().runOnUiThread(() -> {
                    mDatas.add(dataBean);

                });
            } else {
                break;
            }
        }


    }

    private synchronized void closeData() {
        // Closes the database, the page cursor and every autocomplete cursor; it is called from a
        // separate thread in onDestroy.
        if (database != null) {
            database.close();
        }

        if (wordCursor != null) {
            wordCursor.close();
        }

        for (Cursor c : cursors) {
            c.close();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }


    /**
     * 初始化任务
     * 根据是否已有背单词计划设置按钮文字，并处理创建、修改和取消计划
     */
    private void initTask() {

        // When the StudyData row count equals the word count, the button only shows the completed
        // text, and this call sets no click handler.
        if (taskNum == wordCursor.getCount()) {
            add10.setText("计划已完成");
        } else {

            if (wordTaskList.size() != 0) {
                add10.setText("修改背单词计划");

            } else {
                add10.setText("创建背单词计划");

            }

            add10.setOnClickListener(new View.OnClickListener() {

                // Daily word count edited in the popup, shared by the picker and the OK handler.
                // It is reset to 10 each time the popup opens, then replaced by the stored plan's
                // count if a plan exists.
                int num;

                @Override
                public void onClick(View v) {

                    // Requires user info with a non-empty username; the permission checks in the
                    // OK handler read fields of the same object.
                    if (MyApplication.getUserInfo() == null || TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                        UIUtil.showWarn(getActivity(), "请先登录后操作");
                        return;
                    }

                    // Re-read on each click, because saving or cancelling a plan in an earlier
                    // popup changed the rows.
                    wordTaskList = DataSupport.where("kemu = ?", titleStr).find(WordTask.class);
                    popUtils = new PopUtils(getActivity(), R.layout.pop_word_task, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, v, Gravity.CENTER, 0, 0, new PopUtils.ClickListener() {

                        @Override
                        public void setUplistener(PopUtils.PopBuilder builder) {

                            CheckBox checkZTL = ((CheckBox) builder.getView(R.id.pop_word_task_checkZTL));
                            CheckBox checkXFC = ((CheckBox) builder.getView(R.id.pop_word_task_checkXFC));
                            CheckBox checkSP = ((CheckBox) builder.getView(R.id.pop_word_task_checkSP));
                            CheckBox checkAuto = ((CheckBox) builder.getView(R.id.pop_word_task_checkAuto));

                            // These three boxes act as a radio group: checking one clears the
                            // other two. Unchecking all of them is possible here and is rejected
                            // on OK.
                            checkZTL.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                if (isChecked) {
                                    checkXFC.setChecked(false);
                                    checkSP.setChecked(false);
                                }
                            });
                            checkXFC.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                if (isChecked) {
                                    checkZTL.setChecked(false);
                                    checkSP.setChecked(false);
                                }
                            });

                            checkSP.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                if (isChecked) {
                                    checkXFC.setChecked(false);
                                    checkZTL.setChecked(false);
                                }
                            });
                            num = 10;

                            if (wordTaskList.size() != 0) {
                                num = (wordTaskList.get(0)).getTaskNum();
                                // taskType holds three comma-separated slots, written by the OK
                                // handler: slot 0 is 0 when ZTL is chosen, slot 1 is 1 for XFC,
                                // slot 2 is 2 for SP, and 10 means not chosen. For example,
                                // "10,1,10" checks only XFC.
                                String[] tempType = wordTaskList.get(0).getTaskType().split(",");

                                checkZTL.setChecked(Integer.valueOf(tempType[0]) == 0);
                                checkXFC.setChecked(Integer.valueOf(tempType[1]) == 1);
                                checkSP.setChecked(Integer.valueOf(tempType[2]) == 2);
                                checkAuto.setChecked(wordTaskList.get(0).getAutoAdd());
                                builder.setVisibility(R.id.pop_word_task_cancle, View.VISIBLE);
                                builder.setVisibility(R.id.pop_word_task_warning, View.VISIBLE);
                                builder.setText(R.id.pop_word_task_warning, "修改后第二天签到生效！");

                            } else {
                                builder.setVisibility(R.id.pop_word_task_warning, View.VISIBLE);
                                builder.setText(R.id.pop_word_task_warning, "每天要记得签到哦！");
                            }


                            builder.setText(R.id.pop_word_task_allWord, String.format(popTaskWord, wordCursor.getCount(), taskNum));
                            // Estimated days to finish the remaining words, by integer division.
                            // For example, (3500 - 500) / 20 gives 150.
                            builder.setText(R.id.pop_word_task_tip, String.format(popTaskTip, (wordCursor.getCount() - taskNum) / num));
                            builder.setText(R.id.pop_word_task_select, String.format(popTaskDaysTip, num));
                            builder.getView(R.id.pop_word_task_select).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Finds the index of the current count to preselect in the
                                    // picker. For example, num 20 gives index 3.
                                    int selectedIndex = daysNum.length;
                                    for (int i = 0; i < daysNum.length; i++) {
                                        if (daysNum[i] == num) {
                                            selectedIndex = i;
                                            break;
                                        }
                                    }

                                    OptionPicker picker = new OptionPicker(getActivity(), days);
                                    picker.setOffset(2);

                                    picker.setSelectedIndex(selectedIndex);
                                    picker.setTextSize(17);
                                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                                        @Override
                                        public void onOptionPicked(String option) {
                                            builder.setText(R.id.pop_word_task_select, option);
                                            // Turns the picked label back into its count and
                                            // recomputes the days estimate with it.
                                            num = hashMap.get(option);
                                            builder.setText(R.id.pop_word_task_tip, String.format(popTaskTip, (wordCursor.getCount() - taskNum) / num));
                                        }
                                    });
                                    picker.show();
                                }
                            });
                            builder.getView(R.id.pop_word_task_ok).setOnClickListener(v12 -> {
                                // Rejects saving unless one memory mode is checked.
                                if (!(checkZTL.isChecked() || checkXFC.isChecked() || checkSP.isChecked())) {
                                    builder.setVisibility(R.id.pop_word_task_warning, View.VISIBLE);
                                    builder.setText(R.id.pop_word_task_warning, "请选择一个记忆法！");
                                    Toast.makeText(MyApplication.getAppContext(), "请选择一个记忆法！", Toast.LENGTH_LONG).show();
                                    return;
                                }

                                // Each mode needs its matching positive count on the user info
                                // (notifition, floating or lockscreen). Otherwise a dialog offers
                                // exchangeActivity, and either choice closes the popup without
                                // saving.
                                if (checkZTL.isChecked() && MyApplication.getUserInfo().notifition <= 0) {
                                    new MaterialDialog.Builder(getContext())
                                            .title("提示")
                                            .content("您当前没有状态栏记忆功能的权限，是否前去兑换？")
                                            .positiveText("确定")
                                            .negativeText("取消")
                                            .onPositive((dialog, which) -> {
                                                startActivity(new Intent(getContext(), exchangeActivity.class));
                                                builder.dismiss();
                                            })
                                            .onNegative((dialog, which) -> builder.dismiss())
                                            .show();
                                } else if (checkXFC.isChecked() && MyApplication.getUserInfo().floating <= 0) {
                                    new MaterialDialog.Builder(getContext())
                                            .title("提示")
                                            .content("您当前没有悬浮窗记忆功能的权限，是否前去兑换？")
                                            .positiveText("确定")
                                            .negativeText("取消")
                                            .onPositive((dialog, which) -> {
                                                startActivity(new Intent(getContext(), exchangeActivity.class));
                                                builder.dismiss();
                                            })
                                            .onNegative((dialog, which) -> builder.dismiss())
                                            .show();
                                } else if (checkSP.isChecked() && MyApplication.getUserInfo().lockscreen <= 0) {
                                    new MaterialDialog.Builder(getContext())
                                            .title("提示")
                                            .content("您当前没有锁屏记忆功能的权限，是否前去兑换？")
                                            .positiveText("确定")
                                            .negativeText("取消")
                                            .onPositive((dialog, which) -> {
                                                startActivity(new Intent(getContext(), exchangeActivity.class));
                                                builder.dismiss();
                                            })
                                            .onNegative((dialog, which) -> builder.dismiss())
                                            .show();
                                } else {
                                    builder.setVisibility(R.id.pop_word_task_warning, View.VISIBLE);
                                    builder.setText(R.id.pop_word_task_warning, "每天要记得签到哦！");
                                    // With an existing plan, every WordTask row for titleStr is
                                    // updated with the new count, type string and auto-add flag.
                                    if (wordTaskList.size() != 0) {
                                        int type0 = checkZTL.isChecked() ? 0 : 10;
                                        int type1 = checkXFC.isChecked() ? 1 : 10;
                                        int type2 = checkSP.isChecked() ? 2 : 10;
                                        String type = String.format("%d,%d,%d", type0, type1, type2);
                                        Boolean autoAdd = checkAuto.isChecked();
                                        WordTask wordTask = new WordTask();
                                        wordTask.setTaskNum(num);
                                        wordTask.setAutoAdd(autoAdd);
                                        wordTask.setTaskType(type);
                                        wordTask.updateAll("kemu =?", titleStr);
                                        builder.dismiss();
                                        Toast.makeText(MyApplication.getAppContext(), "修改计划成功！", Toast.LENGTH_LONG).show();
                                    } else {
                                        int type0 = checkZTL.isChecked() ? 0 : 10;
                                        int type1 = checkXFC.isChecked() ? 1 : 10;
                                        int type2 = checkSP.isChecked() ? 2 : 10;
                                        String type = String.format("%d,%d,%d", type0, type1, type2);
                                        Boolean autoAdd = checkAuto.isChecked();
                                        // With no plan, a new WordTask row is saved for titleStr,
                                        // the button text switches to editing, and randomAdd is
                                        // called with the title.
                                        WordTask wordTask = new WordTask(titleStr, num, type, autoAdd, R.raw.gz3500, "gz3500", "select * from word", 0, 1, 3, 4);
                                        wordTask.save();
                                        builder.dismiss();
                                        Toast.makeText(MyApplication.getAppContext(), "创建计划成功！", Toast.LENGTH_LONG).show();
                                        add10.setText("修改背单词计划");
                                        SeniorEnglishFragment.this.randomAdd(titleStr);
                                    }
                                }
                            });


                            builder.getView(R.id.pop_word_task_cancle).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Deletes every plan row for titleStr. The cancel button is
                                    // made visible only when the popup opened on an existing plan.
                                    DataSupport.deleteAll(WordTask.class, "kemu = ?", titleStr);
                                    builder.dismiss();
                                    Toast.makeText(MyApplication.getAppContext(), "计划已取消！", Toast.LENGTH_LONG).show();
                                    add10.setText("创建背单词计划");
                                }
                            });
                        }
                    }) {
                    };
                }
            });
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {

            // The word column is aliased as _id because CursorAdapter needs a column with that
            // name. For example, typing "ab" queries like "ab%".
            cursor = database.rawQuery("select word as _id from word where word like ?", new String[]{s.toString() + "%"});

            DictionaryAdapter adapter = new DictionaryAdapter(getActivity(), cursor, true);

            actvWord.setAdapter(adapter);
            // The box filters with the adapter it had before this change, on its own thread, so
            // the cursors it may still read are closed in onDestroy.
            cursors.add(cursor);
        } catch (Exception e) {
            // Any failure reloads the current page, for example when database is still null
            // because the first load has not opened it.
            showDataSync();
        }

    }

    @Override
    public void onDestroy() {
        // Clears the shared list, closes the thread pool, and closes the database and cursors on a
        // new thread. It then drops socialHelper and unregisters from EventBus, pairing the
        // register call in onCreate.
        super.onDestroy();
        mDatas.clear();
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().close();
        new Thread(() -> closeData()).start();


        if (socialHelper != null) {
            socialHelper.clear();
            socialHelper = null;
        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * 自动完成单词adapter
     */
    public class DictionaryAdapter extends CursorAdapter {
        private LayoutInflater layoutInflater = null;

        @Override
        public CharSequence convertToString(Cursor cursor) {
            return cursor == null ? "" : cursor.getString(cursor.getColumnIndex("_id"));
        }

        private void setView(View v, Cursor cur) {
            TextView txt = (TextView) v;
            String word = cur.getString(cur.getColumnIndex("_id"));
            txt.setText(word);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            setView(view, cursor);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {

            // newView also binds the row, so a new view already shows its word.
            final View view = layoutInflater.inflate(R.layout.word_list_item, null);
            setView(view, cursor);
            return view;
        }

        public DictionaryAdapter(Context context, Cursor c, boolean autoRequery) {
            // The inflater comes from the context passed in, which is the fragment's activity.
            super(context, c, autoRequery);
            layoutInflater
                    = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


}
