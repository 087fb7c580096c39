/*
 * Shows the words of the "juniorhightwo" table from a bundled word database in pages of twenty,
 * tagging each word with its study state from LitePal StudyData rows. It also offers a prefix
 * search box and a popup for creating, editing or cancelling a daily word plan, kept as WordTask
 * rows keyed by the screen title. onCreate opens the database, loads the first page, then wires
 * the plan button, help popup, list clicks and search. Reaching the list bottom calls getAllData
 * for the next page, while EventBus events and onRestart call refreshData to rebuild the loaded
 * rows with current states. The shared cursor c is reopened by both loaders, and its row count
 * serves as the total word count in the tip and the plan popup.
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
 * Implements TextWatcher for the search box and OnScrollListener for paging the list.
 */
public class Mj_Ceyy extends BaseActivity implements TextWatcher, AbsListView.OnScrollListener {


    public SQLiteDatabase ztl, zm, sp;
    /**
     * Cursor over every row of the table; getAllData and refreshData close and replace it, and its
     * getCount is read as the total word count by tvTipRefresh and the plan popup.
     */
    Cursor c;
    /**
     * Most recent search cursor; the same object is also added to searchCursors.
     */
    Cursor cursor;
    // The search box may still filter with an earlier adapter, so its cursors are closed in onDestroy.
    private List<Cursor> searchCursors = new ArrayList<>();
    private String s1, s2, s3;
    private boolean shifouyou = false;
    private AutoCompleteTextView actvWord;
    private ImageView wenti;
    private Button btn, add10;
    private ListView lv;
    private Handler handler;
    private View moreView;
    /**
     * Number of rows already in the adapter when getAllData starts, used as the first row of the
     * next page.
     */
    private int count;
    private String titleStr;
    private List<WordTask> wordTaskList;
    private SQLiteDatabase database;
    private static Handler NotificationServiceHandler;
    private PopUtils popUtils;
    TextView tvTip;
    private int suijishu;
    /**
     * Parallel to days: entry i of days labels the daily count daysNum[i], for example index 2
     * pairs the third label with 15.
     */
    private int[] daysNum = {5, 10, 15, 20, 25, 30, 40, 50, 60, 70, 80, 90, 100};
    private String[] days = {"每天记5个单词", "每天记10个单词", "每天记15个单词", "每天记20个单词", "每天记25个单词", "每天记30个单词", "每天记40个单词", "每天记50个单词", "每天记60个单词", "每天记70个单词", "每天记80个单词", "每天记90个单词", "每天记100个单词"};
    /**
     * Maps each label of days back to its count, so a picked label can be turned into the number
     * to save.
     */
    private HashMap<String, Integer> hashMap;

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.keben_listview);
        context = this;
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        titleStr = getIntent().getStringExtra("title");
        // titleStr keys both WordTask and StudyData rows, so it needs a value even when the intent
        // carries none.
        if (TextUtils.isEmpty(titleStr)) titleStr = "初二词汇";
        // hashMap must exist before any picker choice, because onOptionPicked looks the label up
        // in it.
        initPickerData();
        // The database has to be open before getAllData runs its first query.
        database = openDatabase(R.raw.czdanci, "juniorhightwo");
        mDatas = new ArrayList<>();
        getAllData();
        // Runs after getAllData because it only works once c is set; it also sets taskNum, which
        // the next lines compare with the total.
        tvTipRefresh();

        mAdapter = new MyAdapter(Mj_Ceyy.this, mDatas);
        handler = new Handler();
        // Only the first row of this list is ever read, so one plan per title is what the code
        // works with.
        wordTaskList = DataSupport.where("kemu = ?", titleStr).find(WordTask.class);


        actvWord = (AutoCompleteTextView) findViewById(R.id.actvWord);
        actvWord.setHint("请输入要查询的单词");
        actvWord.addTextChangedListener(this);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.kebenlistviewLinearLayout1);
        linearLayout.setVisibility(View.VISIBLE);
        lv = (ListView) findViewById(R.id.kebenListView);
        add10 = (Button) findViewById(R.id.keben_listview_Button_duorenwujiyi);
        add10.setVisibility(View.VISIBLE);

        // taskNum counts StudyData rows for this title; when it equals the table's row count,
        // every word has been studied and the button gets no click listener.
        if (taskNum == c.getCount()) {
            add10.setText("计划已完成");
        } else {
            if (wordTaskList.size() != 0) add10.setText("修改背单词计划");
            else add10.setText("创建背单词计划");
            add10.setOnClickListener(new View.OnClickListener() {

                // Daily count shown and edited in the popup: taken from the saved plan or 10 by
                // default, changed by the picker, and written on OK.
                int num;

                @Override
                public void onClick(final View v) {
                    // Plans can only be made by a user with a non-empty username.
                    if (MyApplication.getUserInfo() == null || TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                        UIUtil.showToast("请登录后操作");
                        return;
                    }
                    // Re-read on each click because the plan may have been created or cancelled
                    // since onCreate.
                    wordTaskList = DataSupport.where("kemu = ?", titleStr).find(WordTask.class);
                    PopUtils.ClickListener clickListener = new PopUtils.ClickListener() {

                        @Override
                        public void setUplistener(final PopUtils.PopBuilder builder) {

                            CheckBox checkBoxZTL = (CheckBox) builder.getView(R.id.pop_word_task_checkZTL);
                            final CheckBox checkBoxXFC = (CheckBox) builder.getView(R.id.pop_word_task_checkXFC);
                            final CheckBox checkBoxSP = (CheckBox) builder.getView(R.id.pop_word_task_checkSP);
                            CheckBox checkBoxAuto = (CheckBox) builder.getView(R.id.pop_word_task_checkAuto);
                            // The three method boxes behave like radio buttons: checking one
                            // unchecks the other two, though unchecking can leave none checked,
                            // which the OK handler rejects.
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
                            // The saved task type is "z,f,s", where each slot holds 0, 1 or 2 when
                            // that method is chosen and 10 otherwise; for example "10,1,10" checks
                            // only the second box.
                            if (wordTaskList.size() != 0) {
                                num = wordTaskList.get(0).getTaskNum();
                                String[] split = wordTaskList.get(0).getTaskType().split(",");
                                checkBoxZTL.setChecked(Integer.valueOf(split[0]) == 0 ? true : false);
                                checkBoxXFC.setChecked(Integer.valueOf(split[1]) == 1 ? true : false);
                                checkBoxSP.setChecked(Integer.valueOf(split[2]) == 2 ? true : false);
                                checkBoxAuto.setChecked(wordTaskList.get(0).getAutoAdd());
                                builder.setVisibility(R.id.pop_word_task_cancle, View.VISIBLE);
                                builder.setVisibility(R.id.pop_word_task_warning, View.VISIBLE);
                                builder.setText(R.id.pop_word_task_warning, "修改后第二天签到生效！");
                            } else {
                                num = 10;
                                builder.setVisibility(R.id.pop_word_task_warning, View.VISIBLE);
                                builder.setText(R.id.pop_word_task_warning, "每天要记得签到哦！");
                            }
                            // Shows the table's word total and the number of words already
                            // studied.
                            builder.setText(R.id.pop_word_task_allWord, String.format(popTaskWord, c.getCount(), taskNum));
                            // Remaining days use integer division: 500 words, 120 studied and 10
                            // per day give 380 / 10 = 38; num is never zero because the default
                            // and every daysNum entry are positive.
                            builder.setText(R.id.pop_word_task_tip, String.format(popTaskTip, (c.getCount() - taskNum) / num));
                            builder.setText(R.id.pop_word_task_select, String.format(popTaskDaysTip, num));

                            builder.getView(R.id.pop_word_task_select).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int index;

                                    // Finds the picker index of the current count; if num is not
                                    // in daysNum the loop ends with index equal to daysNum.length.
                                    for (index = 0; index < daysNum.length; index++) {
                                        if (daysNum[index] == num) {
                                            break;
                                        }
                                    }
                                    OptionPicker picker = new OptionPicker(Mj_Ceyy.this, days);
                                    picker.setOffset(2);
                                    picker.setSelectedIndex(index);
                                    picker.setTextSize(17);
                                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                                        @Override
                                        public void onOptionPicked(String option) {
                                            builder.setText(R.id.pop_word_task_select, option);
                                            // option always comes from days, so the lookup finds
                                            // its count.
                                            num = hashMap.get(option);
                                            builder.setText(R.id.pop_word_task_tip, String.format(popTaskTip, (c.getCount() - taskNum) / num));
                                        }
                                    });
                                    picker.show();
                                }
                            });

                            builder.getView(R.id.pop_word_task_ok).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // At least one memory method must be checked before anything
                                    // is saved.
                                    if (!checkBoxZTL.isChecked() && !checkBoxXFC.isChecked() && !checkBoxSP.isChecked()) {
                                        builder.setVisibility(R.id.pop_word_task_warning, View.VISIBLE);
                                        builder.setText(R.id.pop_word_task_warning, "请选择一个记忆法！");
                                        Toast.makeText(MyApplication.getAppContext(), "请选择一个记忆法！", Toast.LENGTH_LONG).show();
                                    } else {
                                        builder.setVisibility(R.id.pop_word_task_warning, View.VISIBLE);
                                        builder.setText(R.id.pop_word_task_warning, "每天要记得签到哦！");
                                        // An existing plan is edited in place: updateAll writes
                                        // the new count, auto flag and type to every WordTask row
                                        // with this title.
                                        if (wordTaskList.size() != 0) {
                                            // Chosen methods store their own code (0, 1 or 2) and
                                            // unchosen ones store 10, matching how the checkboxes
                                            // are restored when the popup opens.
                                            int z = checkBoxZTL.isChecked() ? 0 : 10;
                                            int f = checkBoxXFC.isChecked() ? 1 : 10;
                                            int s = checkBoxSP.isChecked() ? 2 : 10;
                                            String taskTpe = String.format("%d,%d,%d", z, f, s);
                                            Boolean autoAdd = checkBoxAuto.isChecked() ? true : false;
                                            WordTask wordTask = new WordTask();
                                            wordTask.setTaskNum(num);
                                            wordTask.setAutoAdd(autoAdd);
                                            wordTask.setTaskType(taskTpe);
                                            wordTask.updateAll("kemu =?", titleStr);
                                            builder.dismiss();
                                            Toast.makeText(MyApplication.getAppContext(), "修改计划成功！", Toast.LENGTH_LONG).show();
                                        } else {
                                            int z = checkBoxZTL.isChecked() ? 0 : 10;
                                            int f = checkBoxXFC.isChecked() ? 1 : 10;
                                            int s = checkBoxSP.isChecked() ? 2 : 10;
                                            String taskType = String.format("%d,%d,%d", z, f, s);
                                            Boolean autoAdd = checkBoxAuto.isChecked() ? true : false;
                                            // A new plan also records the raw resource, table name
                                            // and query used for this book, so the plan is tied to
                                            // this word table.
                                            WordTask wordTask = new WordTask(titleStr, num, taskType, autoAdd, R.raw.czdanci, "juniorhightwo", "select * from juniorhightwo ", 1, 2, 3, 5);
                                            wordTask.save();
                                            builder.dismiss();
                                            Toast.makeText(MyApplication.getAppContext(), "创建计划成功！", Toast.LENGTH_LONG).show();
                                            add10.setText("修改背单词计划");
                                            // After saving, the current studied count and the
                                            // title are passed on to randomAdd.
                                            randomAdd(taskNum, titleStr);
                                        }
                                    }
                                }
                            });

                            // The cancel button is only made visible when a plan already exists.
                            builder.getView(R.id.pop_word_task_cancle).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Deletes every WordTask row for this title, so the next click
                                    // opens the popup in create mode.
                                    DataSupport.deleteAll(WordTask.class, "kemu = ?", titleStr);
                                    builder.dismiss();
                                    Toast.makeText(MyApplication.getAppContext(), "计划已取消！", Toast.LENGTH_LONG).show();
                                    add10.setText("创建背单词计划");
                                }
                            });

                        }
                    };
                    // Builds the popup from pop_word_task anchored on the clicked view; the
                    // listener above receives the builder and wires its views.
                    popUtils = new PopUtils(Mj_Ceyy.this, R.layout.pop_word_task, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, v, Gravity.CENTER, 0, 0, clickListener) {

                    };
                }
            });
        }
        wenti = (ImageView) findViewById(R.id.keben_listview_ImageView_wenti);
        wenti.setVisibility(View.VISIBLE);
        wenti.setOnClickListener(new View.OnClickListener() {

            // Replaced by a new window on every click.
            private PopupWindow popupWindow;

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {

                View viewPop = LayoutInflater.from(Mj_Ceyy.this).inflate(
                        R.layout.shiyong_list_wenti, null);

                popupWindow = new PopupWindow(viewPop,
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                // A non-null background lets outside touches and the back key dismiss the window
                // on older platform versions.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                // 显示出来
                popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

            }
        });

        // The footer shows while a page loads and is removed once no rows are left to load.
        moreView = getLayoutInflater().inflate(R.layout.listview_footer, null);
        lv.addFooterView(moreView);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position at or past the data size is the footer row, which has no DataBean.
                if (position >= mDatas.size()) return;
                DataBean dataBean = mDatas.get(position);
                Intent intent = new Intent();
                intent.setClass(context, nrxs.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", dataBean.title);
                bundle.putString("text", dataBean.content);
                bundle.putString("book", dataBean.kemu);
                bundle.putString("buchong", "");
                // The whole DataBean is passed too, next to its separate fields.
                bundle.putSerializable("list", dataBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        lv.setOnScrollListener(this);
        actvWord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String phone = "";
                String sen = "";
                // Three separate lookups on the typed spelling; each field falls back when nothing
                // matches: the meaning to a not-found message, phonetic and sentence to empty.
                Cursor cursor1 = database.rawQuery("select MEANNING from juniorhightwo where SPELLING=?", new String[]{actvWord.getText().toString().trim()});
                Cursor cursor2 = database.rawQuery("select PHONETIC_ALPHABET from juniorhightwo where SPELLING=?", new String[]{actvWord.getText().toString().trim()});
                Cursor cursor3 = database.rawQuery("select SENTENCE from juniorhightwo where SPELLING=?", new String[]{actvWord.getText().toString()});
                String resultString;

                if (cursor1.getCount() > 0) {
                    cursor1.moveToFirst();
                    resultString = cursor1.getString(cursor1.getColumnIndex("MEANNING"));
                } else {
                    resultString = "未找到该单词.";
                }
                if (cursor2.getCount() > 0) {
                    cursor2.moveToFirst();
                    phone = cursor2.getString(cursor2.getColumnIndex("PHONETIC_ALPHABET"));

                }
                if (cursor3.getCount() > 0) {
                    cursor3.moveToFirst();
                    sen = cursor3.getString(cursor3.getColumnIndex("SENTENCE"));
                }

                // The cursors are closed before leaving, since the values were already copied into
                // strings.
                cursor1.close();
                cursor2.close();
                cursor3.close();
                Intent intent = new Intent();
                intent.setClass(Mj_Ceyy.this, nrxs.class);
                Bundle bundle = new Bundle();
                // The detail title is the typed word, a tab, then its phonetic text.
                bundle.putString("title", actvWord.getText().toString() + "	" + phone);
                bundle.putString("text", resultString);
                bundle.putString("book", "单词");
                bundle.putString("buchong", "【例句】<br>" + sen);
                // Clearing the box fires afterTextChanged again, which opens one more search
                // cursor.
                actvWord.setText("");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * EventBus delivers this on the main thread; the flag only controls whether the counts tip is
     * recomputed, while the loaded rows are always rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBoolen eventBoolen) {
        if (eventBoolen.getaBoolean()) tvTipRefresh();
        refreshData();
    }

    /**
     * taskNum is the number of StudyData rows for this title, and rememberNum how many of those
     * are marked remembered.
     */
    int taskNum = 0;
    int rememberNum = 0;

    private void tvTipRefresh() {
        // Does nothing until c has been opened, since its count is the total shown in the tip.
        if (c != null) {
            List<StudyData> stname = DataSupport.select("remember").where("kemu = ?", titleStr).find(StudyData.class);
            taskNum = stname.size();
            rememberNum = 0;
            for (StudyData studyData : stname) {
                if (studyData.getRemember()) rememberNum++;
            }
            // strTip receives the total words, the studied count and the remembered count, in that
            // order.
            String format = String.format(strTip, c.getCount(), stname.size(), rememberNum);
            tvTip.setText(format);
        }
    }

    String strTip;
    String popTaskTip;
    String popTaskWord;
    String popTaskDaysTip;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // When the last row becomes visible the next page of twenty is appended.
        if (ListViewBottomBoolean.isLastItemVisible(lv)) {
            moreView.setVisibility(View.VISIBLE);
            try {
                getAllData();
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mAdapter.notifyDataSetChanged();
            moreView.setVisibility(View.GONE);
            // With 45 rows, the third load makes the adapter count 45; moveToPosition(45) fails,
            // so the footer is removed for good.
            if (!c.moveToPosition(mAdapter.getCount())) {
                lv.removeFooterView(moreView);
            }
            Log.i("TAG", "加载更多数据");
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    private void initPickerData() {
        // Rebuilt from the two parallel arrays; both have 13 entries, so every label gets a count.
        hashMap = new HashMap<>();
        for (int i = 0; i < days.length; i++) {
            hashMap.put(days[i], daysNum[i]);
        }
    }

    private void getAllData() {
        // Each page reruns the full query on a new cursor and skips to the rows not yet loaded.
        if (c != null) c.close();
        c = database.rawQuery("select * from juniorhightwo " + "", null);
        // The next page starts at the adapter's count, or at row 0 when there is no adapter yet.
        if (mAdapter == null) count = 0;
        else count = mAdapter.getCount();
        // If the row at count + 19 is missing, this is the final page; for example count 40 with
        // 45 rows fails at 59, the footer is removed, and rows 40 to 44 are added.
        if (!c.moveToPosition(count + 19)) {
            lv.removeFooterView(moreView);
        }

        for (int i = count; i < count + 20 && c.moveToPosition(i); i++) {
            List<StudyData> stname;
            // The StudyData name is column 1, a tab, and column 3 in brackets; a column 3 value
            // already containing "[" is used as is, otherwise brackets are added around it.
            if (!TextUtils.isEmpty(c.getString(3)) && c.getString(3).contains("["))
                stname = DataSupport.select("remember").where("name = ?", c.getString(1) + "\t" + c.getString(3)).find(StudyData.class);
            else
                stname = DataSupport.select("remember").where("name = ?", c.getString(1) + "\t" + "[" + c.getString(3) + "]").find(StudyData.class);
            // State per word: 0 with no StudyData row, 1 when studied but not remembered, 2 when
            // remembered; only the first match is read.
            int z = 0;
            if (stname.size() != 0) {
                if (stname.get(0).getRemember()) z = 2;
                else z = 1;
            }

            // Each DataBean gets the title, columns 1 and 3 joined by a tab, column 2 as content,
            // and column 5 behind a mnemonic label.
            mDatas.add(new DataBean(titleStr, c.getString(1) + "	" + c.getString(3), c.getString(2), "【助记】<br>" + c.getString(5), z));
        }
    }

    private void refreshData() {
        // The current row count is kept, so the rebuild reloads the same number of rows from the
        // start rather than a new page.
        int count = mAdapter.getCount();
        mDatas.clear();
        if (c != null) c.close();
        c = database.rawQuery("select * from juniorhightwo " + "", null);
        // With no row at position count, everything is already loaded and the footer goes away.
        if (!c.moveToPosition(count)) {
            lv.removeFooterView(moreView);
        }

        // Same row-to-DataBean steps as getAllData, but from row 0, so states changed elsewhere
        // show up in rows already on screen.
        for (int i = 0; i < count && c.moveToPosition(i); i++) {
            List<StudyData> stname;
            if (!TextUtils.isEmpty(c.getString(3)) && c.getString(3).contains("["))
                stname = DataSupport.select("remember").where("name = ?", c.getString(1) + "\t" + c.getString(3)).find(StudyData.class);
            else
                stname = DataSupport.select("remember").where("name = ?", c.getString(1) + "\t" + "[" + c.getString(3) + "]").find(StudyData.class);
            int z = 0;
            if (stname.size() != 0) {
                if (stname.get(0).getRemember()) z = 2;
                else z = 1;
            }
            mDatas.add(new DataBean(titleStr, c.getString(1) + "	" + c.getString(3), c.getString(2), "【助记】<br>" + c.getString(5), z));
        }
        // One notify after the full rebuild, since mDatas was cleared first.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Each edit runs a prefix LIKE query; typing "ab" matches spellings starting with "ab".
     * SPELLING is aliased as _id because CursorAdapter needs a column with that name, and every
     * edit gets a new adapter and cursor.
     */
    @Override
    public void afterTextChanged(Editable s) {
        cursor = database.rawQuery(
                "select SPELLING as _id from juniorhightwo where SPELLING like ?",
                new String[]{s.toString() + "%"});
        DictionaryAdapter adapter = new DictionaryAdapter(this, cursor, true);
        searchCursors.add(cursor);
        actvWord.setAdapter(adapter);
    }

    /**
     * Shows one spelling per suggestion row, read from the _id column of the search cursor.
     */
    public class DictionaryAdapter extends CursorAdapter {

        private LayoutInflater layoutInflater;

        @Override
        public CharSequence convertToString(Cursor cursor) {
            // 在点击自动补全列表项时，将此方法的返回值作为AutoCompleteTextView中的补全内容。
            // 下面代码将cursor中第1列的内容（即英文单词）返回。
            return cursor == null ? "" : cursor.getString(cursor
                    .getColumnIndex("_id"));
        }

        /**
         * The row layout's root view must be a TextView, since the view is cast directly.
         */
        private void setView(View view, Cursor cursor) {
            TextView textView = (TextView) view;
            textView.setText(cursor.getString(cursor.getColumnIndex("_id")));
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            setView(view, cursor);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // newView inflates and fills a fresh row, while bindView refills a recycled one; both
            // go through setView.
            View view = layoutInflater.inflate(R.layout.word_list_item, null);
            setView(view, cursor);
            return view;
        }

        public DictionaryAdapter(Context context, Cursor cursor,
                                 boolean autoRequery) {
            // autoRequery is passed straight to CursorAdapter; onCreate always passes true.
            super(context, cursor, autoRequery);
            this.layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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


    //重新获取数据库中的数据
    @Override
    protected void onRestart() {
        super.onRestart();
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database, the list cursor and every search cursor, then unregisters from
        // EventBus to match the register in onCreate.
        if (database != null) database.close();
        if (c != null) c.close();
        if (cursor != null) cursor.close();
        for (Cursor old : searchCursors) {
            old.close();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opens the database again only when the field is null.
        if (database == null)
            database = openDatabase(R.raw.czdanci, "juniorhightwo");
    }
}
