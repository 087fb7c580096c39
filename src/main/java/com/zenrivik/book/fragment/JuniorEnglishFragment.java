/*
 * Shows a word list from a bundled SQLite database in pages of PAGE_NUM rows, in both the main
 * list and a side drawer, and lets the user search words by prefix, open a word, return to the
 * last viewed word and set up a daily memorization plan. onCreate reads the BookDataBean and the
 * LookHistory row for titleStr to pick the starting row. onCreateView wires the views and calls
 * showDataSync, which cancels any earlier load, clears mDatas and runs showEditData on an io
 * thread, one DataBean per row of the current page. onComplete then refreshes the counts, page
 * label and history button on the main thread, and calls initTask after tvTipRefresh because
 * initTask reads the taskNum that tvTipRefresh sets. LookHistory, StudyData and WordTask rows are
 * read and written through LitePal, filtered by titleStr, and onDestroy closes the database and
 * all cursors on a background thread.
 */
package com.zenrivik.book.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;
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
import com.zenrivik.book.politics.BookDataBean;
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

public class JuniorEnglishFragment extends BaseFragment implements TextWatcher, AbsListView.OnScrollListener {
    //加载错误信息提示
    TextView kebenListviewLoadingTip;
    /**
     * Result of the latest LitePal query for the LookHistory rows whose kemu equals titleStr;
     * callers only ever read element 0, so at most one row per subject is expected.
     */
    private List<LookHistory> lookHistories;
    Cursor cursor;
    /**
     * Every suggestion cursor opened by afterTextChanged is kept here so closeData can close them
     * all; the list only grows while the fragment lives.
     */
    private List<Cursor> cursors = new ArrayList<>();
    private BookDataBean bookDataBean;
    Unbinder unbinder;

    private static Handler NotificationServiceHandler;

    //查询单词的布局
    private AutoCompleteTextView actvWord;

    private String titleStr;
    private View moreView;
    //每页显示的条目数
    private int PAGE_NUM = 100;
    private Handler handler;
    /**
     * Handle of the running load; showDataSync disposes it before starting a new one, so rows from
     * an older load are not added after mDatas is cleared.
     */
    private Disposable loadDisposable;
    /**
     * Copy of movePostion taken at the start of each load; it is only used to compute the first
     * row of the page.
     */
    private int count;
    /**
     * Row index saved in the LookHistory record, read once in onCreate; its remainder by PAGE_NUM
     * is the list position restored after each load.
     */
    private int firstPostion = 0;
    /**
     * Absolute row index of the current page. Only its page matters, since loads start at
     * movePostion / PAGE_NUM * PAGE_NUM; the paging buttons move it by PAGE_NUM.
     */
    private int movePostion = 0;

    //单词统计提示
    TextView tvTip;
    String strTip;
    String popTaskTip;
    String popTaskWord;
    String popTaskDaysTip;
    private PopUtils popUtils;
    //计划天数选项与每天单词数的对应
    private HashMap<String, Integer> hashMap;
    private Button btn;
    /**
     * Opened lazily by showEditData on the first load, and closed only by closeData.
     */
    private SQLiteDatabase database;
    /**
     * Cursor over the whole table for the current load. Its row count drives the word totals, page
     * label, plan tip and the bounds of the next button.
     */
    Cursor dataCursor;

    private int suijishu;
    private Button add10;
    private ImageView wenti;
    private String s1;
    private String s2;
    private String s3;
    private boolean shifouyou = false;
    //背单词中设置每天单词数的选项
    private int daysNum[] = {5, 10, 15, 20, 25, 30, 40, 50, 60, 70, 80, 90, 100};
    /**
     * Labels for the day-count picker; element i must match daysNum[i], because initPickerData
     * pairs the two arrays by index over days.length (13 entries each).
     */
    private String[] days = new String[]{"每天记5个单词", "每天记10个单词", "每天记15个单词", "每天记20个单词", "每天记25个单词", "每天记30个单词", "每天记40个单词"
            , "每天记50个单词", "每天记60个单词", "每天记70个单词", "每天记80个单词", "每天记90个单词", "每天记100个单词"};
    /**
     * Number of StudyData rows for this subject that are marked remembered, recounted by
     * tvTipRefresh.
     */
    int rememberNum = 0;
    /**
     * Number of StudyData rows for this subject, set by tvTipRefresh; initTask compares it with
     * the table row count to decide whether the plan is finished.
     */
    int taskNum = 0;

    /**
     * Loaded in onCreateView and reloaded on each plan button click, so the popup sees plans
     * created or deleted since the list was shown.
     */
    private List<WordTask> wordTaskList;
    private static final String TAG = "JuniorEnglishFragment";
    //历史浏览记录
    Button lookHistoryBtn;
    /**
     * Handles the drawer toggle, the last-read button and the two paging arrows; the paging cases
     * only adjust movePostion and then reload the whole page through showDataSync.
     */
    @OnClick({R.id.expand_menu, R.id.keben_listview_Button_before, R.id.menu_left_before, R.id.menu_left_next})
    public void BtnOclick(View v) {
        switch (v.getId()) {
            case R.id.expand_menu:
                drawerLayoutMain.openDrawer(Gravity.LEFT);
                break;
            case R.id.keben_listview_Button_before:
                // Reloads the history row at click time so a word opened since the last load is
                // the one reopened.
                lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
                if (lookHistories.size() == 0 || TextUtils.isEmpty(lookHistories.get(0).getName())) {
                    UIUtil.showToast("暂无浏览记录");
                } else {
                    nrxs.start(getContext(), lookHistories.get(0));
                }
                break;
            case R.id.menu_left_before:
                // Before the first load finishes dataCursor is null, so the position is not
                // bounded and the page is just reloaded.
                if (dataCursor != null) {
                    // Steps back one page and clamps at zero: 250 becomes 150, while 50 would
                    // become -50 and is reset to 0, which loads rows 0 to 99.
                    if ((movePostion = movePostion - PAGE_NUM) > 0) {
                        showDataSync();
                    } else {
                        movePostion = 0;
                        showDataSync();
                    }
                } else {
                    showDataSync();
                }
                break;
            case R.id.menu_left_next:
                // Advances one page, then clamps to the last row: with 1234 rows, 1150 becomes
                // 1250, which is past the end and is set to 1233, loading rows 1200 to 1233.
                movePostion = movePostion + PAGE_NUM;
                if (dataCursor != null) {
                    if (movePostion < dataCursor.getCount()) {
                        showDataSync();
                    } else {
                        movePostion = dataCursor.getCount() - 1;
                        showDataSync();
                    }
                } else {
                    showDataSync();
                }
                break;

        }
    }
    //侧滑菜单
    DrawerLayout drawerLayoutMain;
    ListView lvLeft;
    //展示页面
    RelativeLayout kebenListviewTitleRL;
    private MenuAdapter menuAdapter;

    TextView menuLeftPage;
    ImageView menuLeftBefore;
    ImageView menuLeftNext;
    public SQLiteDatabase sp;
    public SQLiteDatabase zm;
    public SQLiteDatabase ztl;

    //展示的布局
    private View layout;
    private ListView lv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Arguments are present whenever the fragment was built through getInstance, including
        // after the system recreates it.
        if (getArguments() != null) {
            bookDataBean = (BookDataBean) getArguments().getSerializable("bookDataBean");
        }
        // bookDataBean comes from getInstance's arguments. When it is null, the fragment neither
        // registers on EventBus nor sets titleStr.
        if (bookDataBean != null) {
            EventBus.getDefault().register(this);
        } else {
            UIUtil.showToast("数据错误，请稍后重试！");
            return;
        }
        // A missing title falls back to a fixed label, and that label is also the kemu value used
        // for every LitePal query in this fragment.
        if (TextUtils.isEmpty(bookDataBean.title)) {
             titleStr = "单词";
        } else {
            titleStr = bookDataBean.title;
        }

        if (!TextUtils.isEmpty(titleStr)) {
            // On the first visit for this subject no history row exists, so a default one is
            // saved; lookHistories stays the empty list from the query, so firstPostion stays 0
            // here.
            lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
            if (lookHistories.size() == 0) {
                new LookHistory(titleStr, null, null, "select * from " + bookDataBean.sqlString, -1,
                        bookDataBean.name, bookDataBean.content, 5, 3, bookDataBean.dataRes, bookDataBean.dataName).save();
            }
            // On later visits the saved row index of the last opened word becomes the start row.
            if (lookHistories.size() != 0) {
                firstPostion = lookHistories.get(0).getPostion();
            }

            // A negative saved index leaves movePostion at 0, so the first page is shown.
            if (firstPostion >= 0) {
                movePostion = firstPostion;
            }
        } else {
            UIUtil.showFail(getActivity(), "数据有误，请稍后重试！");
        }
    }

    /**
     * Runs on the main thread; an event carrying true reloads the current page, for example after
     * study marks change, so the word colours and counts are refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBoolen eventBoolen){
        if(eventBoolen.getaBoolean()){
            refreshData();
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.keben_listview, null);
        unbinder = ButterKnife.bind(this,layout);
        LinearLayout kebenlistviewLinearLayout1 = layout.findViewById(R.id.kebenlistviewLinearLayout1);
        kebenlistviewLinearLayout1.setVisibility(View.VISIBLE);
        lv = layout.findViewById(R.id.kebenListView);
        add10 = layout.findViewById(R.id.keben_listview_Button_duorenwujiyi);
        actvWord = layout.findViewById(R.id.actvWord);
        lookHistoryBtn.setText("暂无记录");
        lookHistoryBtn.setEnabled(false);
        handler = new Handler();
        //初始化计划天数选项
        initPickerData();

        // Both adapters receive the same mDatas list, so one fill of the list feeds the main list
        // and the drawer, and both must be notified after a change.
        mDatas = new ArrayList<DataBean>();
        mAdapter = new MyAdapter(context, mDatas,firstPostion);
        menuAdapter = new MenuAdapter(context, mDatas, firstPostion);
        lvLeft.setAdapter(menuAdapter);
        lv.setAdapter(mAdapter);

        // A book without a data resource or title never loads a page or wires any listener; only
        // the failure message is shown.
        if (bookDataBean != null && bookDataBean.dataRes != 0 && !TextUtils.isEmpty(titleStr)) {
            showDataSync();

            // Positions are indexes into the current page held in mDatas. The history row is
            // updated with ID - 1 as the saved row index, e.g. ID 57 is stored as row 56, and is
            // then reloaded so nrxs.start gets the saved record.
            lv.setOnItemClickListener((parent, view, position, id) -> {
                    DataBean dataBean = mDatas.get(position);
                    LookHistory lookHistory = new LookHistory(dataBean.title, dataBean.content, dataBean.id - 1);
                    lookHistory.updateAll("kemu = ?", titleStr);
                    Log.e(TAG, "onCreateView: postion:" + titleStr);
                    lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
                nrxs.start(getContext(), dataBean, lookHistories.get(0));

            });
            lvLeft.setOnItemClickListener((parent, view, position, id) -> {
                DataBean dataBean = mDatas.get(position);
                LookHistory lookHistory = new LookHistory(dataBean.title, dataBean.content, dataBean.id - 1);
                lookHistory.updateAll("kemu = ?", titleStr);
                Log.e(TAG, "onCreateView: postion:" + titleStr);
                lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
                nrxs.start(getContext(), dataBean, lookHistories.get(0));
            });
            // Read before the first initTask so the plan button label can tell whether a plan
            // exists for this subject.
            wordTaskList = DataSupport.where("kemu = ?", titleStr).find(WordTask.class);
            //搜索单词
            actvWord.setHint("请输入要查询的单词");
            actvWord.addTextChangedListener(this);

            add10.setVisibility(View.VISIBLE);
            wenti = layout.findViewById(R.id.keben_listview_ImageView_wenti);
            wenti.setVisibility(View.VISIBLE);

            wenti.setOnClickListener(new View.OnClickListener() {
                private PopupWindow popupWindow;

                @Override
                public void onClick(View v) {
                    //得到Pop的View视图
                    View popView = LayoutInflater.from(getActivity()).inflate(R.layout.shiyong_list_wenti, null);
                    //newInstance一个PopuWindow对象
                    popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    //设置PopupWindow是否能响应外部点击事件
                    popupWindow.setOutsideTouchable(true);
                    //设置PopupWindow是否能响应点击事件
                    popupWindow.setFocusable(true);
                    //显示PopupWindow在parent的正中间
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

                }
            });
            lv.setOnScrollListener(this);
            // Runs when a suggestion is picked; convertToString has already put the spelling in
            // the box, so an exact match on that text finds the row.
            actvWord.setOnItemClickListener((parent, view, position, id) -> {
                String query = "select * from " + bookDataBean.sqlString + " where SPELLING=?";
                // The juniorhighthree table keeps its spelling in SPELLINGID instead of SPELLING;
                // the same switch is applied to the column read below and in afterTextChanged.
                if (bookDataBean.sqlString.equals("juniorhighthree")) {
                    query = "select * from " + bookDataBean.sqlString + " where SPELLINGID=?";
                }
                // With no matching row the defaults remain: empty name, not-found text and ID 0,
                // which stores row -1 in the history record.
                Cursor cursor = database.rawQuery(query, new String[]{actvWord.getText().toString().trim()});
                String name = "";
                String content = "未找到该单词.";
                String SENTENCE = "";
                int id1 = 0;
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    content = cursor.getString(cursor.getColumnIndex("MEANNING"));
                    name = cursor.getString(cursor.getColumnIndex(bookDataBean.sqlString.equals("juniorhighthree") ? "SPELLINGID" : "SPELLING"))
                            + "\t" + cursor.getString(cursor.getColumnIndex("PHONETIC_ALPHABET"));
                    SENTENCE = cursor.getString(cursor.getColumnIndex("SENTENCE"));
                    id1 = cursor.getInt(cursor.getColumnIndex("ID"));
                }
                // Closed before the StudyData query because only the copied strings are used
                // afterwards.
                cursor.close();
                // The study record is looked up by spelling plus tab plus phonetic, the same name
                // built for list rows; 2 means remembered, 1 means a record exists but is not
                // remembered, 0 means none.
                List<StudyData> sdl = DataSupport.select("remember").where("name = ?", name).find(StudyData.class);
                int TitleColor;
                if (sdl.size() != 0) {
                    if (sdl.get(0).getRemember()) {
                        TitleColor = 2;
                    } else {
                        TitleColor = 1;
                    }
                } else {
                    TitleColor = 0;
                }

                DataBean dataBean = new DataBean(titleStr, name, content, SENTENCE, TitleColor, id1);
                LookHistory lookHistory = new LookHistory();
                lookHistory.setName(dataBean.title);
                lookHistory.setContent(dataBean.content);
                // The saved row index is ID - 1, matching what the list click stores, so a later
                // reload puts this word's page first.
                lookHistory.setPostion(id1 - 1);
                lookHistory.updateAll("kemu =?", titleStr);
                lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
                LookHistory lk = lookHistories.get(0);
                // The box is cleared before starting the word view so the suggestion list is not
                // left open.
                actvWord.setText("");
                nrxs.start(getContext(), dataBean, lk);
            });


        } else {
            UIUtil.showFail(getActivity(), "数据有误，请稍后重试！");
        }
    return layout;
    }

    //初始化计划天数选项
    private void initPickerData() {
        hashMap = new HashMap<>();
        // Maps each label to its word count, e.g. the third label maps to 15; the picker callback
        // reads the count back by the chosen label.
        for (int i = 0; i < days.length; i++) {
            hashMap.put(days[i], daysNum[i]);
        }
    }
        //条目数 显示单词个数统计

    private void tvTipRefresh() {
        // Before the first load completes there is no row total to show, so the tip is left as is.
        if(dataCursor != null){
            // Every StudyData row of this subject counts as a word in the plan; those with
            // remember set are also counted as remembered.
            List<StudyData> sdl = DataSupport.select("remember").where("kemu = ?", titleStr).find(StudyData.class);
            taskNum = sdl.size();
            rememberNum = 0;
            for (StudyData dl : sdl) {
                if (dl.getRemember()) {
                    rememberNum++;
                }
            }
            // strTip receives three numbers in order: table rows, studied words and remembered
            // words.
            String strRep = String.format(strTip, dataCursor.getCount(), sdl.size(), rememberNum);
            tvTip.setText(strRep);
        }
    }

    /**
     * Must run after tvTipRefresh on the same load, since it compares taskNum with the row count.
     * When they are equal the button only reads as finished and gets no listener; otherwise the
     * label depends on whether a WordTask exists.
     */
    private void initTask() {
        if (taskNum == dataCursor.getCount()) {
            add10.setText("计划已完成");
        } else {
            if (wordTaskList.size() != 0) {
                add10.setText("修改背单词计划");
            } else {
                add10.setText("创建背单词计划");
            }
        add10.setOnClickListener(new View.OnClickListener() {
            int num;
            @Override
            public void onClick(View view) {
                // Planning requires a logged-in user with a non-empty username; without one only a
                // warning is shown and no popup opens.
                if(MyApplication.getUserInfo() == null||TextUtils.isEmpty(MyApplication.getUserInfo().username)){
                    UIUtil.showWarn(getActivity(),"请先登录后操作");
                }else {
                    wordTaskList = DataSupport.where("kemu = ?", titleStr).find(WordTask.class);
                    popUtils = new PopUtils(getActivity(), R.layout.pop_word_task, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, view,
                            Gravity.CENTER, 0, 0, new PopUtils.ClickListener() {
                        @Override
                        public void setUplistener(PopUtils.PopBuilder builder) {
                            CheckBox chkZTL = (CheckBox) builder.getView(R.id.pop_word_task_checkZTL);
                            CheckBox chkXFC = (CheckBox) builder.getView(R.id.pop_word_task_checkXFC);
                            CheckBox chkSP = (CheckBox) builder.getView(R.id.pop_word_task_checkSP);
                            CheckBox chkAuto = (CheckBox) builder.getView(R.id.pop_word_task_checkAuto);
                            // The three memory-mode boxes act like a radio group when checked:
                            // checking one clears the other two, while unchecking one leaves the
                            // others unchanged.
                            chkZTL.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                if (isChecked) {
                                    chkXFC.setChecked(false);
                                    chkSP.setChecked(false);
                                }
                            });
                            chkXFC.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                if (isChecked) {
                                    chkZTL.setChecked(false);
                                    chkSP.setChecked(false);
                                }
                            });
                            chkSP.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                if (isChecked) {
                                    chkXFC.setChecked(false);
                                    chkZTL.setChecked(false);
                                }
                            });

                            // An existing plan is loaded from a comma string of three numbers;
                            // each box is checked only when its slot holds its own code (0, 1, 2),
                            // and any other value, such as 10, leaves it unchecked.
                            if (wordTaskList.size() != 0) {
                                 num = wordTaskList.get(0).getTaskNum();
                                // The stored type must contain three comma-separated integers, as
                                // written by the save code below.
                                String[] taskTypes = wordTaskList.get(0).getTaskType().split(",");
                                int typeZTL = Integer.valueOf(taskTypes[0]);
                                int typeXFC = Integer.valueOf(taskTypes[1]);
                                int typeSP = Integer.valueOf(taskTypes[2]);
                                chkZTL.setChecked(typeZTL == 0);
                                chkXFC.setChecked(typeXFC == 1);
                                chkSP.setChecked(typeSP == 2);
                                chkAuto.setChecked(wordTaskList.get(0).getAutoAdd());
                                builder.setVisibility(R.id.pop_word_task_cancle, View.VISIBLE);
                                builder.setVisibility(R.id.pop_word_task_warning, View.VISIBLE);
                                builder.setText(R.id.pop_word_task_warning, "修改后第二天签到生效！");
                            } else {
                                // A new plan starts at 10 words a day, which is one of the daysNum
                                // options, so the picker can preselect it.
                                num = 10;
                                builder.setVisibility(R.id.pop_word_task_warning, View.VISIBLE);
                                builder.setText(R.id.pop_word_task_warning, "每天要记得签到哦！");
                            }
                            // Total table rows and words already in study records are shown in the
                            // popup header.
                            String wordNumString = String.format(popTaskWord, dataCursor.getCount(), taskNum);
                            builder.setText(R.id.pop_word_task_allWord, wordNumString);
                            // Days left use integer division: with 1234 rows, 34 studied and 10 a
                            // day, (1234 - 34) / 10 gives 120.
                            String popTaskTipString = String.format(popTaskTip, (dataCursor.getCount() - taskNum) / num);
                            builder.setText(R.id.pop_word_task_tip, popTaskTipString);

                            String popTaskNumString = String.format(popTaskDaysTip, num);
                            builder.setText(R.id.pop_word_task_select, popTaskNumString);
                            builder.getView(R.id.pop_word_task_select).setOnClickListener(v -> {
                                // Finds the index of the current count in daysNum for
                                // preselection; if it is not one of the options, select stays at
                                // daysNum.length.
                                int select = daysNum.length;
                                for (int i = 0; i < daysNum.length; i++) {
                                    if (daysNum[i] == num) {
                                        select = i;
                                        break;
                                    }
                                }
                                OptionPicker picker = new OptionPicker(getActivity(), days);
                                picker.setOffset(2);
                                picker.setSelectedIndex(select);
                                picker.setTextSize(17);
                                // The picker returns the chosen label, which hashMap turns back
                                // into the daily count; the days tip is then recomputed with the
                                // new count.
                                picker.setOnOptionPickListener(option -> {
                                    builder.setText(R.id.pop_word_task_select, option);
                                    num = hashMap.get(option);
                                    builder.setText(R.id.pop_word_task_tip, String.format(popTaskTip, (dataCursor.getCount() - taskNum) / num));
                                });
                                picker.show();
                            });
                            //确定
                            builder.getView(R.id.pop_word_task_ok).setOnClickListener(v2 -> {
                                // At least one memory mode must be chosen before anything is
                                // saved.
                                if (!chkZTL.isChecked() && !chkXFC.isChecked() && !chkSP.isChecked()) {
                                    builder.setVisibility(R.id.pop_word_task_warning, View.VISIBLE);
                                    builder.setText(R.id.pop_word_task_warning, "请选择一个记忆法！");
                                    Toast.makeText(MyApplication.getAppContext(), "请选择一个记忆法！", Toast.LENGTH_LONG).show();
                                } else {
                                    // Each mode needs a positive allowance on the user record
                                    // (notifition, floating or lockscreen); with none, a dialog
                                    // offers to open exchangeActivity, and either button closes
                                    // the plan popup without saving.
                                    if (chkZTL.isChecked()&&MyApplication.getUserInfo().notifition<=0) {
                                            MaterialDialog md = new MaterialDialog.Builder(getContext())
                                                    .title("提示")
                                                    .content("您当前没有状态栏记忆功能的权限，是否前去兑换？")
                                                    .positiveText("确定")
                                                    .negativeText("取消")
                                                    .onPositive((dialog, which)
                                                            -> {
                                                                Intent intent = new Intent(getContext(), exchangeActivity.class);
                                                                startActivity(intent);
                                                        builder.dismiss();
                                                    })
                                                    .onNegative((dialog, which) -> {
                                                        builder.dismiss();
                                                    })
                                                    .show();
                                        } else if (chkXFC.isChecked()&&MyApplication.getUserInfo().floating<=0) {
                                            MaterialDialog md = new MaterialDialog.Builder(getContext())
                                                    .title("提示")
                                                    .content("您当前没有悬浮窗记忆功能的权限，是否前去兑换？")
                                                    .positiveText("确定")
                                                    .negativeText("取消")
                                                    .onPositive((dialog, which)
                                                            -> {
                                                                Intent intent = new Intent(getContext(), exchangeActivity.class);
                                                                startActivity(intent);
                                                        builder.dismiss();
                                                    })
                                                    .onNegative((dialog, which) -> {
                                                        builder.dismiss();
                                                    })
                                                    .show();
                                        } else if (chkSP.isChecked()&&MyApplication.getUserInfo().lockscreen<=0) {
                                        MaterialDialog md = new MaterialDialog.Builder(getContext())
                                                .title("提示")
                                                .content("您当前没有锁屏记忆功能的权限，是否前去兑换？")
                                                .positiveText("确定")
                                                .negativeText("取消")
                                                .onPositive((dialog, which)
                                                        -> {
                                                            Intent intent = new Intent(getContext(), exchangeActivity.class);
                                                            startActivity(intent);
                                                    builder.dismiss();
                                                })
                                                .onNegative((dialog, which) -> {
                                                    builder.dismiss();
                                                })
                                                .show();
                                    } else {
                                        builder.setVisibility(R.id.pop_word_task_warning, View.VISIBLE);
                                        builder.setText(R.id.pop_word_task_warning, "每天要记得签到哦！");
                                        // Editing updates the existing plan for this subject in
                                        // place, storing each mode as its own code when checked
                                        // and 10 when not, e.g. only the first box checked gives
                                        // "0,10,10".
                                        if (wordTaskList.size() != 0) {//更改
                                            //记忆类型
                                            int typeZTL =chkZTL.isChecked() ? 0 : 10;
                                            int typeXFC = chkXFC.isChecked() ? 1 : 10;
                                            int typeSP = chkSP.isChecked() ? 2 : 10;
                                            String type = String.format("%d,%d,%d", typeZTL, typeXFC, typeSP);
                                            Boolean autoAdd = chkAuto.isChecked();
                                            WordTask wt = new WordTask();
                                            wt.setTaskNum(num);
                                            wt.setAutoAdd(autoAdd);
                                            wt.setTaskType(type);
                                            wt.updateAll("kemu =?",titleStr);
                                            builder.dismiss();
                                            Toast.makeText(MyApplication.getAppContext(), "修改计划成功！", Toast.LENGTH_LONG).show();
                                        } else {
                                            //记忆类型
                                            int typeZTL =chkZTL.isChecked() ? 0 : 10;
                                            int typeXFC = chkXFC.isChecked() ? 1 : 10;
                                            int typeSP = chkSP.isChecked() ? 2 : 10;
                                            String type = String.format("%d,%d,%d", typeZTL, typeXFC, typeSP);
                                            Boolean autoAdd = chkAuto.isChecked();
                                            // A new plan is saved with the subject, daily count,
                                            // type string and auto-add flag, plus fixed resource
                                            // and table arguments; randomAdd then runs with the
                                            // subject title.
                                            WordTask wordTask = new WordTask(titleStr, num, type, autoAdd,R.raw.czdanci,"juniorhighone","select * from "+bookDataBean.sqlString,1,2,3,5);
                                            wordTask.save();
                                            builder.dismiss();
                                            Toast.makeText(MyApplication.getAppContext(), "创建计划成功！", Toast.LENGTH_LONG).show();
                                            add10.setText("修改背单词计划");
                                            randomAdd(titleStr);
                                        }
                                    }
                                }
                            });
                            //取消
                            builder.getView(R.id.pop_word_task_cancle).setOnClickListener(v3 -> {
                                // Cancel deletes every WordTask row for this subject and resets
                                // the button label to the create text.
                                DataSupport.deleteAll(WordTask.class, "kemu = ?", titleStr);
                                builder.dismiss();
                                Toast.makeText(MyApplication.getAppContext(), "计划已取消！", Toast.LENGTH_LONG).show();
                                add10.setText("创建背单词计划");
                            });

                        }
                    }) {};
                }
            }
        });
        }
    }

    /**
     * Runs on an io thread from showDataSync; synchronized on the fragment so it does not overlap
     * closeData or getData, which use the same database and cursor.
     */
    private synchronized void showEditData(ObservableEmitter<DataBean> emitter,BookDataBean bookDataBean) {
        if(database == null){
            database = openDatabase(bookDataBean.dataRes,bookDataBean.dataName);
        }
        try {
            // The new cursor is assigned before the old one is closed, so dataCursor is never left
            // pointing at a closed cursor when onComplete reads its count.
            Cursor oldCursor = dataCursor;
            dataCursor = database.rawQuery("select * from " + bookDataBean.sqlString, null);
            if (oldCursor != null) {
                oldCursor.close();
            }
            // Rounds the position down to its page: movePostion 250 gives start 200 and end 300.
            count = movePostion;
            int start = count / PAGE_NUM * PAGE_NUM;
            int end = start + PAGE_NUM;
            // moveToPosition fails past the last row, so the final page stops early, e.g. rows
            // 1200 to 1233 of 1234.
            for (int i = start; i < end; i++) {
                if (!dataCursor.moveToPosition(i)) {
                    break;
                }
                int TitleColor = 0;
                List<StudyData> sdl;
                // Column 3 is joined to column 1 in the study lookup only when it contains a
                // bracket; otherwise the name is column 1 alone.
                if (!TextUtils.isEmpty(dataCursor.getString(3)) && dataCursor.getString(3).contains("[")) {
                    sdl = DataSupport.select("remember").where("name = ?", dataCursor.getString(1) + "\t" + dataCursor.getString(3)).find(StudyData.class);
                } else {
                    sdl = DataSupport.select("remember").where("name = ?", dataCursor.getString(1)).find(StudyData.class);
                }
                // Same colour rule as the search path: 2 remembered, 1 recorded but not
                // remembered, 0 no record.
                if (sdl.size() != 0) {
                    if (sdl.get(0).getRemember()) {
                        TitleColor = 2;
                    } else {
                        TitleColor = 1;
                    }
                }
                // The DataBean id is the integer in column 0, which the click handlers turn into a
                // saved row index by subtracting 1.
                DataBean dataBean = new DataBean(titleStr, dataCursor.getString(1) + "\t" + dataCursor.getString(3),
                        dataCursor.getString(2), "【助记】<br>" + dataCursor.getString(5), TitleColor, dataCursor.getInt(0));
                emitter.onNext(dataBean);

            }
            // Completion is signalled only after the whole page is emitted, so onComplete's counts
            // and selection see the full page.
            emitter.onComplete();
        }catch (Exception e){
            e.printStackTrace();
            // Any failure, including one from the query or the lazy open, ends the stream with
            // onError instead of completing.
            emitter.onError(e);
        }

    }
    private void refreshData(){
        showDataSync();

    }
    /**
     * The single entry point for loading a page: it cancels the previous load, shows the loading
     * tip, clears the shared list and subscribes a new load.
     */
    private void showDataSync(){
        // Disposing marks the old emitter disposed, so rows it still emits are dropped, and
        // onComplete does not run for it.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        kebenListviewLoadingTip.setVisibility(View.VISIBLE);
        // Cleared on the main thread before the new load starts so the two lists never mix rows
        // from two pages.
        mDatas.clear();
        Observable.create(new ObservableOnSubscribe<DataBean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<DataBean> emitter) throws Exception {
                showEditData(emitter,bookDataBean);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DataBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        loadDisposable = d;

                    }

                    @Override
                    public void onNext(@NonNull DataBean dataBean) {
                        // Every callback first checks canUpdateUI and returns when it is false, so
                        // late results after the view is gone do not touch views.
                        if (!canUpdateUI()) {
                            return;
                        }
                        try {
                            mDatas.add(dataBean);
                            menuAdapter.notifyDataSetChanged();
                            mAdapter.notifyDataSetChanged();
                            kebenListviewLoadingTip.setVisibility(View.GONE);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (!canUpdateUI()) {
                            return;
                        }
                        // On failure the loading tip stays visible with the failure text, and
                        // nothing else is refreshed.
                        kebenListviewLoadingTip.setVisibility(View.VISIBLE);
                        kebenListviewLoadingTip.setText("加载失败");
                        UIUtil.showToast("请勿频繁操作");
                        Log.e(TAG, "onError: "+e.getMessage() );
                    }

                    @Override
                    public void onComplete() {
                        if (!canUpdateUI()) {
                            return;
                        }
                        // Counts come first because initTask, called last, depends on taskNum set
                        // here.
                        tvTipRefresh();
                        menuAdapter.notifyDataSetChanged();
                        mAdapter.notifyDataSetChanged();
                        // Restores the list offset of the saved word, e.g. firstPostion 257
                        // selects item 57; it is applied to whichever page is loaded.
                        if (firstPostion >= 0) {
                            lv.setSelection(firstPostion % PAGE_NUM);
                            lvLeft.setSelection(firstPostion % PAGE_NUM);
                        }
                        lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
                        if (lookHistories.size() == 0 || TextUtils.isEmpty(lookHistories.get(0).getName())) {
                            lookHistoryBtn.setText("暂无记录");
                            lookHistoryBtn.setEnabled(false);
                        } else {
                            lookHistoryBtn.setText("上次阅读");
                            lookHistoryBtn.setEnabled(true);
                        }
                        // Page label as current over total: movePostion 250 and 1234 rows give
                        // 3/13, since (1234 - 1) / 100 + 1 is 13.
                        menuLeftPage.setText(String.format(Locale.CHINA, "%d/%d", movePostion / PAGE_NUM + 1, (dataCursor.getCount() - 1) / PAGE_NUM + 1));
                        kebenListviewLoadingTip.setVisibility(View.GONE);
                        initTask();
                    }
                });
    }

    /**
     * Loads the current page on the calling thread and posts each UI change to the main thread
     * with runOnUiThread, so rows are added to mDatas in order on the main thread.
     */
    private synchronized void getData() {
            dataCursor = database.rawQuery("select * from " + bookDataBean.sqlString, null);
            // The page label is only set while the cursor is still open when the posted code runs.
            getActivity().runOnUiThread(() -> {
                tvTipRefresh();
                mDatas.clear();
                if (!dataCursor.isClosed()) {
                    menuLeftPage.setText(String.format(Locale.CHINA, "%d/%d", movePostion / PAGE_NUM + 1, (dataCursor.getCount() - 1) / PAGE_NUM + 1));
                }
            });
            count = movePostion;
            int start = count / PAGE_NUM * PAGE_NUM;
            int end = start + PAGE_NUM;
            for (int i = start; i < end; i++) {
                if (!dataCursor.moveToPosition(i)) {
                    break;
                }
                int TitleColor = 0;
                List<StudyData> sdl;
                if (!TextUtils.isEmpty(dataCursor.getString(3)) && dataCursor.getString(3).contains("[")) {
                    sdl = DataSupport.select("remember").where("name = ?", dataCursor.getString(1) + "\t" + dataCursor.getString(3)).find(StudyData.class);
                } else {
                    sdl = DataSupport.select("remember").where("name = ?", dataCursor.getString(1)).find(StudyData.class);
                }
                if (sdl.size() != 0) {
                    if (sdl.get(0).getRemember()) {
                        TitleColor = 2;
                    } else {
                        TitleColor = 1;
                    }
                }
                DataBean dataBean = new DataBean(titleStr, dataCursor.getString(1) + "\t" + dataCursor.getString(3),
                        dataCursor.getString(2), "【助记】<br>" + dataCursor.getString(5), TitleColor, dataCursor.getInt(0));
                // Each row is added in its own posted runnable, after the clear posted above.
                getActivity().runOnUiThread(() -> {
                    mDatas.add(dataBean);
                });
            }
            // When menuAdapter exists or lv is null, only the adapters are notified; otherwise the
            // saved offset is restored and initTask runs.
            if (menuAdapter != null || lv == null) {
                getActivity().runOnUiThread(() -> {
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    if (menuAdapter != null) {
                        menuAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                getActivity().runOnUiThread(() -> {
                    if (firstPostion >= 0) {
                        lv.setSelection(firstPostion % PAGE_NUM);
                        lvLeft.setSelection(firstPostion % PAGE_NUM);
                    }
                    initTask();
                });
            }




    }

    /**
     * Synchronized with the loaders so the database and cursors are not closed while a page is
     * being read; it closes the database, the list cursor and each suggestion cursor.
     */
    private synchronized void closeData() {
        if (database != null) {
            database.close();
        }
        if (dataCursor != null) {
            dataCursor.close();
        }
        for (Cursor c : cursors) {
            c.close();
        }
    }

    /**
     * bookDataBean is also put into the fragment's arguments, so a fragment the system recreates
     * gets it back in onCreate.
     */
    public static JuniorEnglishFragment getInstance(BookDataBean bookDataBean) {
        JuniorEnglishFragment qingTingFragment = new JuniorEnglishFragment();
        Bundle args = new Bundle();
        args.putSerializable("bookDataBean", bookDataBean);
        qingTingFragment.setArguments(args);
        qingTingFragment.bookDataBean=bookDataBean;
        return qingTingFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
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
            // Prefix search: the typed text plus % matches every spelling that starts with it,
            // e.g. "ap" matches "apple".
            if (bookDataBean.sqlString.equals("juniorhighthree")) {
                cursor = database.rawQuery("select SPELLINGID as _id from " + bookDataBean.sqlString + " where SPELLINGID like ?", new String[]{s + "%"});

            } else {
                cursor = database.rawQuery("select SPELLING as _id from " + bookDataBean.sqlString + " where SPELLING like ?", new String[]{s + "%"});
            }
            // The spelling is returned under the alias _id because CursorAdapter needs a column
            // with that name, and DictionaryAdapter reads that column back for display and for the
            // text placed in the box.
            DictionaryAdapter adapter = new DictionaryAdapter(getActivity(), cursor, true);
            actvWord.setAdapter(adapter);
            // The box filters with the adapter it had before this change, on its own thread, so
            // the cursors it may still read are closed in onDestroy.
            cursors.add(cursor);
        } catch (Exception e) {
            // If the query fails, for example before the first load has opened the database, a
            // page reload runs instead, which opens it.
            showDataSync();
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().close();
        // Closing runs on a new thread because closeData waits on the fragment lock while a page
        // load may still hold it.
        new Thread(() -> {
            closeData();
        }).start();
        EventBus.getDefault().unregister(this);
        if (socialHelper != null) {
            socialHelper.clear();
            socialHelper = null;
        }
        bookDataBean = null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Suggestion adapter for the search box; each row is the single _id column, the spelling.
     */
    public class DictionaryAdapter extends CursorAdapter {

        private LayoutInflater layoutInflater;

        public DictionaryAdapter(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);
            layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            setView(view, cursor);

        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {

            // The inflated root is cast to TextView in setView, so word_list_item must have a
            // TextView as its root.
            View view = layoutInflater.inflate(R.layout.word_list_item, null);

            setView(view, cursor);
            return view;
        }

        private void setView(View view, Cursor cursor) {
            TextView spellingTextView = (TextView) view;
            spellingTextView.setText(cursor.getString(cursor
                    .getColumnIndex("_id")));

        }

        /**
         * This string replaces the box text when a suggestion is picked, which is the exact value
         * the item click queries; a null cursor yields an empty string.
         */
        @Override
        public CharSequence convertToString(Cursor cursor) {
            return cursor == null ? "" : cursor.getString(cursor
                    .getColumnIndex("_id"));
        }

    }
}
