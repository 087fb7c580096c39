/*
 * Shows a vocabulary book as a paged word list read from the juniorhighone table, with a prefix
 * search box and a popup that creates, changes or cancels a daily memorising plan stored as
 * WordTask rows. getAllData appends up to 20 rows per page when the list reaches its end, and
 * refreshData rebuilds the rows already shown; both mark each word 0, 1 or 2 from its matching
 * StudyData row. tvTipRefresh counts the book's StudyData rows into taskNum and rememberNum, which
 * feed the tip text, the plan button label and the popup's day estimate. An EventBus event and
 * onRestart rerun these refreshes, and onDestroy closes the database and the cursors held in
 * fields.
 */
package com.zenrivik.book.mj_yingyu;

import android.content.Context;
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
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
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

import com.zenrivik.book.Adapter.DataBean;
import com.zenrivik.book.Adapter.ListViewBottomBoolean;
import com.zenrivik.book.Adapter.MyAdapter;
import com.zenrivik.book.Litepal.StudyData;
import com.zenrivik.book.Litepal.WordTask;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.event.EventBoolen;
import com.zenrivik.book.nrxs;
import com.zenrivik.book.utils.PopUtils;
import com.zenrivik.book.utils.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Implements TextWatcher so each edit of the search box builds a new suggestion adapter, and
 * OnScrollListener so reaching the list's end loads the next page.
 */
public class Mj_Cyyy extends BaseActivity implements TextWatcher, AbsListView.OnScrollListener {

    private AutoCompleteTextView actvWord;
    private ListView wordListView;
    private View moreView;//底部布局
    private Button btn, add10;
    private ImageView wenti;
    private PopUtils popUtils;

    TextView tvTip;
    /**
     * Book key used as the kemu filter for StudyData and WordTask rows and stored as the title of
     * every list item.
     */
    private String titleStr;
    public SQLiteDatabase sp;
    public SQLiteDatabase zm;
    public SQLiteDatabase ztl;
    private SQLiteDatabase database;
    Cursor cursor, allWordsCursor;
    // The search box may still filter with an earlier adapter, so its cursors are closed in onDestroy.
    private List<Cursor> searchCursors = new ArrayList<>();
    /**
     * Index of the first row the next page starts from, taken from the adapter's item count in
     * getAllData.
     */
    private int count;
    private int randomNumber;
    private boolean shifouyou = false;//判断是否已存在
    /**
     * WordTask rows whose kemu equals titleStr; an empty list means the book has no plan yet.
     */
    private List<WordTask> wordTaskList;//判断是否存在数据
    private Handler handler;
    private static Handler NotificationServiceHandler;
    /**
     * Parallel to days: the entry at index i is the word count written in the label at the same
     * index, which lets the picker find the index of the current count.
     */
    private int[] daysNum = {5, 10, 15, 20, 25, 30, 40, 50, 60, 70, 80, 90, 100};
    private String[] days = new String[]{"每天记5个单词", "每天记10个单词", "每天记15个单词", "每天记20个单词",
            "每天记25个单词", "每天记30个单词", "每天记40个单词", "每天记50个单词", "每天记60个单词", "每天记70个单词",
            "每天记80个单词", "每天记90个单词", "每天记100个单词"
    };
    /**
     * Maps each picker label to its word count, filled by initPickerData with the same labels as
     * days, so any picked option is found.
     */
    private HashMap<String, Integer> hashMap;
    private String stringSlot1, stringSlot2, stringSlot3;
    String strTip;
    String popTaskDaysTip;
    String popTaskTip;
    String popTaskWord;

    /**
     * Number of this book's StudyData rows whose remember flag is true.
     */
    int rememberNum = 0;
    /**
     * Number of StudyData rows for this book, treated as words already taken into study; set in
     * tvTipRefresh.
     */
    int taskNum = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keben_listview);
        context = this;
        ButterKnife.bind(this);
        // Registration here is paired with the unregister call in onDestroy, so Event only fires
        // while the activity exists.
        EventBus.getDefault().register(this);
        titleStr = getIntent().getStringExtra("title");
        // A missing or empty "title" extra falls back to this default book name.
        if (TextUtils.isEmpty(titleStr)) titleStr = "初一词汇";
        initPickerData();
        database = openDatabase(R.raw.czdanci, "juniorhighone");
        mDatas = new ArrayList<DataBean>();
        // The first page is loaded before the adapter is created, so count starts at 0 and rows 0
        // to 19 are read.
        getAllData();//初始的20条数据
        // Runs after getAllData because it does nothing while allWordsCursor is still null; it
        // also sets taskNum, which the button label check below reads.
        tvTipRefresh();
        mAdapter = new MyAdapter(this, mDatas);
        handler = new Handler();

        // Loaded once here only to choose the button text; the click handler reloads it.
        wordTaskList = DataSupport.where("kemu = ?", titleStr).find(WordTask.class);
        actvWord = (AutoCompleteTextView) findViewById(R.id.actvWord);
        actvWord.setHint("请输入要查询的单词");
        actvWord.addTextChangedListener(this);

        LinearLayout ll = (LinearLayout) findViewById(R.id.kebenlistviewLinearLayout1);
        ll.setVisibility(View.VISIBLE);
        wordListView = (ListView) findViewById(R.id.kebenListView);

        //********************************************自动添加单词******************************
        add10 = (Button) findViewById(R.id.keben_listview_Button_duorenwujiyi);
        add10.setVisibility(View.VISIBLE);
        // When every word of the book has a StudyData row, the button reads as finished and gets
        // no click listener, since the listener is only attached in the else branch.
        if (taskNum == allWordsCursor.getCount()){
            add10.setText("计划已完成");
        }else {
            if (wordTaskList.size() != 0)add10.setText("修改背单词计划");
            else add10.setText("创建背单词计划");

        add10.setOnClickListener(new View.OnClickListener() {
            private int num;

            @Override
            public void onClick(View v) {
                // Plans can only be edited by a logged-in user with a non-empty username.
                if (MyApplication.getUserInfo() == null || TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                    UIUtil.showToast("请登录后操作");
                    return;
                }
                // Reloaded on each click so the popup reflects a plan created or cancelled in an
                // earlier popup.
                wordTaskList = DataSupport.where("kemu = ?", titleStr).find(WordTask.class);
                popUtils = new PopUtils(Mj_Cyyy.this, R.layout.pop_word_task, WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT, v, Gravity.CENTER, 0, 0, new PopUtils.ClickListener() {
                    @Override
                    public void setUplistener(final PopUtils.PopBuilder builder) {
                        final CheckBox checkBoxZTL = (CheckBox) builder.getView(R.id.pop_word_task_checkZTL);
                        final CheckBox checkBoxXFC = (CheckBox) builder.getView(R.id.pop_word_task_checkXFC);
                        final CheckBox checkBoxSP = (CheckBox) builder.getView(R.id.pop_word_task_checkSP);
                        final CheckBox checkBoxAuto = (CheckBox) builder.getView(R.id.pop_word_task_checkAuto);
                        // The three method boxes act as a single choice: checking any one unchecks
                        // the other two, while the auto-add box stays independent.
                        checkBoxZTL.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    checkBoxXFC.setChecked(false);
                                    checkBoxSP.setChecked(false);
                                }
                            }
                        });
                        checkBoxXFC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    checkBoxZTL.setChecked(false);
                                    checkBoxSP.setChecked(false);
                                }
                            }
                        });
                        checkBoxSP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    checkBoxXFC.setChecked(false);
                                    checkBoxZTL.setChecked(false);
                                }
                            }
                        });
                        // An existing plan prefills the popup and shows the cancel button;
                        // otherwise the daily count defaults to 10.
                        if (wordTaskList.size() != 0) {
                            num = wordTaskList.get(0).getTaskNum();
                            // The stored type is three comma-separated numbers, one per method,
                            // where a slot holds 0, 1 or 2 when its box was checked and 10 when
                            // not; for example "10,1,10" checks only the second box.
                            String[] type = wordTaskList.get(0).getTaskType().split(",");
                            checkBoxZTL.setChecked(Integer.valueOf(type[0]) == 0);
                            checkBoxXFC.setChecked(Integer.valueOf(type[1]) == 1);
                            checkBoxSP.setChecked(Integer.valueOf(type[2]) == 2);
                            checkBoxAuto.setChecked(wordTaskList.get(0).getAutoAdd());
                            builder.setVisibility(R.id.pop_word_task_cancle, View.VISIBLE);
                            builder.setVisibility(R.id.pop_word_task_warning, View.VISIBLE);
                            builder.setText(R.id.pop_word_task_warning, "修改后第二天签到生效！");
                        } else {
                            num = 10;
                            builder.setVisibility(R.id.pop_word_task_warning, View.VISIBLE);
                            builder.setText(R.id.pop_word_task_warning, "每天要记得签到哦！");
                        }
                        // Fills the popup with the total word count and the number already in
                        // study.
                        builder.setText(R.id.pop_word_task_allWord, String.format(popTaskWord, allWordsCursor.getCount(), taskNum));
                        // Estimates the days left by integer division; with 600 words, 100 in
                        // study and 10 per day this gives 50, and any remainder is dropped.
                        builder.setText(R.id.pop_word_task_tip, String.format(popTaskTip, (allWordsCursor.getCount()-taskNum) / num));
                        builder.setText(R.id.pop_word_task_select, String.format(popTaskDaysTip, num));
                        builder.getView(R.id.pop_word_task_select).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Finds the index of the current count in daysNum; a count not in
                                // the list leaves j equal to the array length.
                                int j = 0;
                                while (j < daysNum.length && daysNum[j] != num) {
                                    j++;
                                }
                                OptionPicker picker = new OptionPicker(Mj_Cyyy.this, days);
                                picker.setOffset(2);
                                picker.setSelectedIndex(j);
                                picker.setTextSize(17);
                                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                                    @Override
                                    public void onOptionPicked(String option) {
                                        builder.setText(R.id.pop_word_task_select, option);
                                        // The picked label is mapped back to its count, and the
                                        // days estimate is recomputed with the new value.
                                        num = hashMap.get(option);
                                        builder.setText(R.id.pop_word_task_tip, String.format(popTaskTip, (allWordsCursor.getCount()-taskNum) / num));
                                    }
                                });
                                picker.show();
                            }
                        });
                        builder.getView(R.id.pop_word_task_ok).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Saving needs one method box checked; otherwise the popup stays
                                // open with a warning and a toast.
                                if (!checkBoxZTL.isChecked() && !checkBoxXFC.isChecked() && !checkBoxSP.isChecked()) {
                                    builder.setVisibility(R.id.pop_word_task_warning, View.VISIBLE);
                                    builder.setText(R.id.pop_word_task_warning, "请选择一个记忆法！");
                                    Toast.makeText(MyApplication.getAppContext(), "请选择一个记忆法！", Toast.LENGTH_LONG).show();
                                } else {
                                    builder.setVisibility(R.id.pop_word_task_warning, View.VISIBLE);
                                    builder.setText(R.id.pop_word_task_warning, "每天要记得签到哦！");
                                    // Both branches encode the boxes the same way, with 10 as the
                                    // value for an unchecked slot.
                                    if (wordTaskList.size() != 0) {//修改选项
                                        int typeNum1 = 10;
                                        int TypeNum2 = 10;
                                        int TypeNum3 = 10;
                                        if (checkBoxZTL.isChecked()) typeNum1 = 0;
                                        if (checkBoxXFC.isChecked()) TypeNum2 = 1;
                                        if (checkBoxSP.isChecked()) TypeNum3 = 2;

                                        String s = String.format("%d,%d,%d", typeNum1, TypeNum2, TypeNum3);
                                        Boolean b = checkBoxAuto.isChecked();

                                        WordTask wordTask = new WordTask();
                                        wordTask.setTaskNum(num);
                                        wordTask.setAutoAdd(b);
                                        wordTask.setTaskType(s);
                                        // Writes the count, auto-add flag and type to every
                                        // WordTask row whose kemu matches this book.
                                        wordTask.updateAll("kemu =?", titleStr);
                                        builder.dismiss();
                                        Toast.makeText(MyApplication.getAppContext(), "修改计划成功！", Toast.LENGTH_LONG).show();
                                    } else {//保存新建任务
                                        int typeNum1 = 10;
                                        int TypeNum2 = 10;
                                        int TypeNum3 = 10;
                                        if (checkBoxZTL.isChecked()) typeNum1 = 0;
                                        if (checkBoxXFC.isChecked()) TypeNum2 = 1;
                                        if (checkBoxSP.isChecked()) TypeNum3 = 2;

                                        String s = String.format("%d,%d,%d", typeNum1, TypeNum2, TypeNum3);
                                        Boolean b = checkBoxAuto.isChecked();

                                        // A new plan is saved with the book key, the chosen count
                                        // and type, and this screen's raw resource, table name and
                                        // query.
                                        WordTask wordTask = new WordTask(titleStr, num, s, b, R.raw.czdanci, "juniorhighone", "select * from juniorhighone ", 1, 2, 3, 5);
                                        wordTask.save();
                                        builder.dismiss();

                                        Toast.makeText(MyApplication.getAppContext(), "创建计划成功！", Toast.LENGTH_LONG).show();
                                        add10.setText("修改背单词计划");
                                        // Only a newly created plan triggers randomAdd, passing
                                        // the current taskNum and book key.
                                        randomAdd(taskNum, titleStr);
                                    }
                                }
                            }
                        });
                        builder.getView(R.id.pop_word_task_cancle).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancelling deletes every WordTask row for this book, so the next
                                // click opens the popup in create mode.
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

        wenti = (ImageView) findViewById(R.id.keben_listview_ImageView_wenti);
        wenti.setVisibility(View.VISIBLE);

        // Opens a centred help popup built from shiyong_list_wenti.
        wenti.setOnClickListener(new View.OnClickListener() {

            private PopupWindow popupWindow;

            @Override
            public void onClick(View v) {
                LayoutInflater inflater = LayoutInflater.from(Mj_Cyyy.this);
                View layout = inflater.inflate(R.layout.shiyong_list_wenti, null,
                        false);
                popupWindow = new PopupWindow(layout,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                // A background drawable is set together with outside-touchable so a touch outside
                // the popup dismisses it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        });
        //listview踮脚
        LayoutInflater myinflater = getLayoutInflater();
        // The footer is added before setAdapter, which older ListView versions require for footers
        // to show.
        moreView = myinflater.inflate(R.layout.listview_footer, null);
        wordListView.addFooterView(moreView);


        wordListView.setAdapter(mAdapter);
        wordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Positions past the data belong to the footer view and are ignored.
                if (position >= mDatas.size()) return;
                DataBean dataBean = mDatas.get(position);
                Intent intent = new Intent();
                intent.setClass(context, nrxs.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", dataBean.title);
                bundle.putString("text", dataBean.content);
                bundle.putString("book", dataBean.kemu);
                bundle.putString("buchong", "");
                bundle.putSerializable("list", dataBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        wordListView.setOnScrollListener(this);

        // A picked suggestion has already been written into the box by
        // DictionaryAdapter.convertToString, so the text is the spelling looked up in all three
        // queries below.
        actvWord.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                //释义
                Cursor cursor = database.rawQuery(
                        "select MEANNING from juniorhighone where SPELLING=?",
                        new String[]{actvWord.getText().toString().trim()});
                //音标
                Cursor cursorYinbiao = database.rawQuery("select PHONETIC_ALPHABET from juniorhighone where SPELLING=?", new String[]{actvWord.getText().toString().trim()});
                //例句
                Cursor cursorLiju = database.rawQuery("select SENTENCE from juniorhighone where SPELLING=?", new String[]{actvWord.getText().toString()});

                String name = "";
                String name1 = "";
                String name2 = "";
                // A missing meaning is replaced by a not-found message, while a missing phonetic
                // or sentence stays an empty string.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst(); //如果cursor有数据，就把它的读取指针放在第一行
                    name = cursor.getString(cursor.getColumnIndex("MEANNING")); //取出第一行该列的数据
                } else name = "未找到该单词.";

                if (cursorYinbiao.getCount() > 0) {
                    cursorYinbiao.moveToFirst();
                    name1 = cursorYinbiao.getString(cursorYinbiao.getColumnIndex("PHONETIC_ALPHABET"));

                }

                if (cursorLiju.getCount() > 0) {
                    cursorLiju.moveToFirst();
                    name2 = cursorLiju.getString(cursorLiju.getColumnIndex("SENTENCE"));
                }

                // The three lookup cursors are only used here and are closed before the next
                // screen starts.
                cursor.close();
                cursorYinbiao.close();
                cursorLiju.close();

                Intent intent = new Intent();
                intent.setClass(Mj_Cyyy.this, nrxs.class);
                Bundle bundle = new Bundle();
                // The title joins the spelling and its phonetic with a tab, and the example
                // sentence goes into the extra text under an example heading.
                bundle.putString("title", actvWord.getText().toString() + "\t" + name1);
                bundle.putString("text", name);
                bundle.putString("book", "单词");
                bundle.putString("buchong", "【例句】<br>" + name2);
                // Clearing the box runs afterTextChanged again with an empty prefix, which builds
                // a suggestion cursor matching every spelling.
                actvWord.setText("");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs on the main thread; a true flag also refreshes the tip counts, while the list statuses
     * are rebuilt for any event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBoolen eventBoolen) {
        if (eventBoolen.getaBoolean()) {
            tvTipRefresh();
        }
        refreshData();
    }

    /**
     * Recounts this book's StudyData rows and formats strTip with the total word count, the rows
     * in study and the remembered rows.
     */
    private void tvTipRefresh() {
        if (allWordsCursor != null) {
            // Only the remember column is selected, as the loop reads nothing else.
            List<StudyData> studyRows = DataSupport.select("remember").where("kemu = ?", titleStr).find(StudyData.class);
            taskNum = studyRows.size();
            rememberNum = 0;
            for (StudyData item : studyRows) {
                if (item.getRemember()) {
                    rememberNum++;
                }
            }
            // For example a 600-word book with 120 study rows, 45 of them remembered, formats as
            // 600, 120, 45.
            String s = String.format(strTip, allWordsCursor.getCount(), studyRows.size(), rememberNum);
            tvTip.setText(s);
        }
    }

    // 获取更多数据
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Runs on every scroll-state change while the last row is visible, so each such change
        // appends another page of up to 20 rows.
        if (ListViewBottomBoolean.isLastItemVisible(wordListView)) {
            moreView.setVisibility(View.VISIBLE);//加载更多显示
            try {
                getAllData();
                // The short sleep only delays the adapter refresh; an interrupt is printed and
                // loading carries on.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mAdapter.notifyDataSetChanged();
            moreView.setVisibility(View.GONE);//加载更多设置为隐藏
            // When no row exists at the index equal to the new item count, the whole table is
            // shown and the footer is removed.
            if (!allWordsCursor.moveToPosition(mAdapter.getCount())) {//查询所有数据查询指针指在20后面是没有数据，
                wordListView.removeFooterView(moreView);
            }
            Log.i("TAG", "加载更多数据");
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Builds the label-to-count lookup used by the picker callback, pairing each label with the
     * count at the same index.
     */
    private void initPickerData() {
        String[] data = new String[]{"每天记5个单词", "每天记10个单词", "每天记15个单词", "每天记20个单词",
                "每天记25个单词", "每天记30个单词", "每天记40个单词", "每天记50个单词", "每天记60个单词", "每天记70个单词",
                "每天记80个单词", "每天记90个单词", "每天记100个单词"};
        int[] dataNum = new int[]{5, 10, 15, 20, 25, 30, 40, 50, 60, 70, 80, 90, 100};
        hashMap = new HashMap<>();
        for (int i = 0; i < data.length; i++) hashMap.put(data[i], dataNum[i]);
    }

    /**
     * Reopens the full-table cursor and appends the next page of up to 20 DataBean rows to mDatas.
     */
    private void getAllData() {
        // The previous cursor is closed first, since allWordsCursor is reused by tvTipRefresh and
        // the scroll check.
        if (allWordsCursor != null) allWordsCursor.close();
        allWordsCursor = database.rawQuery("select * from juniorhighone ", null);
        // Paging continues after the rows already in the adapter, or starts at 0 when no adapter
        // exists yet.
        if (mAdapter == null) {
            count = 0;
        } else {
            count = mAdapter.getCount();
        }
        /**
         * 分页加载数据
         */

        if (!allWordsCursor.moveToPosition(count + 20 - 1)) {//查询所有数据查询指针指在20后面是没有数据，
            wordListView.removeFooterView(moreView);
        }
        // Positions past the table end fail moveToPosition and are skipped; with 50 rows and count
        // 40, only rows 40 to 49 are added.
        for (int i = count; i < count + 20; i++) {
            if (allWordsCursor.moveToPosition(i)) {
                List<StudyData> studyRows;
                int status = 0;
                // The StudyData key is the spelling, a tab and column 3; when column 3 is empty or
                // has no "[", it is wrapped in brackets so "abc" is looked up as "[abc]".
                if (TextUtils.isEmpty(allWordsCursor.getString(3)) || !allWordsCursor.getString(3).contains("["))
                    studyRows = DataSupport.select("remember").where("name = ?", allWordsCursor.getString(1) + "\t[" + allWordsCursor.getString(3) + "]").find(StudyData.class);
                else studyRows = DataSupport.select("remember").where("name = ?", allWordsCursor.getString(1) + "\t" + allWordsCursor.getString(3)).find(StudyData.class);
                // Status is 0 with no study row, 1 when the row is not remembered and 2 when it
                // is.
                if (studyRows.size() > 0) {
                    boolean remember = studyRows.get(0).getRemember();
                    status = remember ? 2 : 1;
                }
                // Each item holds the book title, the spelling plus column 3 as its title, column
                // 2 as content, column 5 under a memory-aid heading, and the status.
                mDatas.add(new DataBean(titleStr, allWordsCursor.getString(1)+ "\t" + allWordsCursor.getString(3), allWordsCursor.getString(2), "【助记】<br>" + allWordsCursor.getString(5), status));
            }
        }
    }

    /**
     * Rebuilds the rows already shown so their statuses match the current StudyData, without
     * loading a new page.
     */
    private void refreshData() {
        // Read before clearing so the rebuilt list keeps the same number of rows.
        int length = mAdapter.getCount();
        mDatas.clear();
        if (allWordsCursor != null) allWordsCursor.close();
        allWordsCursor = database.rawQuery("select * from juniorhighone ", null);
        // The footer is removed when no row exists just after the rows being rebuilt.
        if (!allWordsCursor.moveToPosition(length)) {//查询所有数据查询指针指在20后面是没有数据，
            wordListView.removeFooterView(moreView);
        }
        // Uses the same StudyData key and status rules as getAllData, row by row from the start.
        for (int i = 0; i < length; i++) {
            if (allWordsCursor.moveToPosition(i)) {
                List<StudyData> studyRows;
                int status = 0;
                if (TextUtils.isEmpty(allWordsCursor.getString(3)) || !allWordsCursor.getString(3).contains("["))
                    studyRows = DataSupport.select("remember").where("name = ?", allWordsCursor.getString(1) + "\t[" + allWordsCursor.getString(3) + "]").find(StudyData.class);
                else studyRows = DataSupport.select("remember").where("name = ?", allWordsCursor.getString(1) + "\t" + allWordsCursor.getString(3)).find(StudyData.class);
                if (studyRows.size() > 0) {
                    boolean remember = studyRows.get(0).getRemember();
                    status = remember ? 2 : 1;
                }
                mDatas.add(new DataBean(titleStr, allWordsCursor.getString(1)+ "\t" + allWordsCursor.getString(3), allWordsCursor.getString(2), "【助记】<br>" + allWordsCursor.getString(5), status));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // CursorAdapter needs a column named _id, so the spelling is returned under that alias;
        // typing "ab" matches spellings that start with "ab".
        cursor = database.rawQuery("select SPELLING as _id from juniorhighone where SPELLING like ?", new String[]{s.toString() + "%"}); // 根据用户输入的部分字符，查询数据库的匹配记录
        DictionaryAdapter adapter = new DictionaryAdapter(this, cursor, true); // 创建适配器
        // Each suggestion cursor is kept so onDestroy can close it.
        searchCursors.add(cursor);
        actvWord.setAdapter(adapter);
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
    protected void onRestart() {
        super.onRestart();
        // Returning to this activity rebuilds the list so word statuses match the current
        // StudyData.
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database together with the cursors held in fields, then unregisters from
        // EventBus.
        if (database != null) database.close();
        if (allWordsCursor != null) allWordsCursor.close();
        if (cursor != null) cursor.close();
        for (Cursor old : searchCursors) {
            old.close();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opens the database again only when the field holds no database.
        if (database == null) database = openDatabase(R.raw.czdanci, "juniorhighone");
    }

    /**
     * Suggestion adapter that shows the spelling held in the _id column of the prefix search
     * cursor.
     */
    public class DictionaryAdapter extends CursorAdapter {
        private LayoutInflater layoutInflater;

        @Override
        public CharSequence convertToString(Cursor cursor) {

            // Supplies the text written into the search box when a suggestion is picked; a null
            // cursor gives an empty string.
            return cursor == null ? "" : cursor.getString(cursor.getColumnIndex("_id"));
        }

        private void setView(View view, Cursor cursor) {
            TextView txtContent = (TextView) view;
            txtContent.setText(cursor.getString(cursor.getColumnIndex("_id")));
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            setView(view, cursor);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup viewgroup) {
            // The root of word_list_item is cast to TextView in setView, so the layout's root must
            // be a TextView.
            View v = layoutInflater.inflate(R.layout.word_list_item, null);
            setView(v, cursor);
            return v;
        }

        /**
         * The boolean is the autoRequery flag of the CursorAdapter constructor.
         */
        public DictionaryAdapter(Context context, Cursor c, boolean flags) {
            super(context, c, flags);
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }
}
