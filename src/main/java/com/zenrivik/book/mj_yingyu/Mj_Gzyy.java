/*
 * Shows the words of a bundled SQLite database as a list, one page at a time, and marks each word
 * with its study state from LitePal records. It also lets the user look words up and create,
 * change or cancel a daily memorising plan. onCreate opens the database, loads the first 20 rows
 * into mDatas through getAllData, and wires up the list, the search box and the plan button;
 * scrolling to the bottom appends the next 20 rows. The shared cursor c is queried again by
 * getAllData and refreshData, and it also supplies the total word count used by the tip and plan
 * texts. refreshData rebuilds the rows already shown when the activity restarts or an EventBoolen
 * arrives.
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

public class Mj_Gzyy extends BaseActivity implements AbsListView.OnScrollListener, TextWatcher {
    private static Handler NotificationServiceHandler;
    public SQLiteDatabase ztl;
    public SQLiteDatabase zm;
    public SQLiteDatabase sp;
    private int count;//已加载的条数
    private ImageView wenti;
    private Button add10;
    private Button btn;

    private Handler handler;
    private boolean shifouyou = false;
    String strTip;
    Cursor c;
    Cursor cursor;
    // The search box may still filter with an earlier adapter, so its cursors are closed in onDestroy.
    private List<Cursor> searchCursors = new ArrayList<>();
    private AutoCompleteTextView actvWord;
    private View moreView;//底部显示加载更多
    private SQLiteDatabase database;
    private ListView lv;
    private String s1;
    private String s2;
    private String s3;
    private String titleStr;
    private int suijishu;

    /**
     * Parallel to days: days[i] is the picker label for daysNum[i] words per day, so both arrays
     * must keep the same length and order for initPickerData to pair them.
     */
    private int[] daysNum = {5, 10, 15, 20, 25, 30, 40, 50, 60, 70, 80, 90, 100};
    private String[] days = {"每天记5个单词", "每天记10个单词", "每天记15个单词", "每天记20个单词", "每天记25个单词", "每天记30个单词", "每天记40个单词", "每天记50个单词", "每天记60个单词", "每天记70个单词", "每天记80个单词", "每天记90个单词", "每天记100个单词"};
    /**
     * Maps each picker label back to its daily word count, so the picked option string can be
     * turned into a number.
     */
    private HashMap<String, Integer> hashMap;
    TextView tvTip;
    int rememberNum = 0;
    /**
     * Number of StudyData rows for the current title, set in tvTipRefresh; it is compared with the
     * total row count of c to decide whether the plan is finished.
     */
    int taskNum = 0;//任务总数
    private PopUtils popUtils;
    private List<WordTask> wordTaskList;
    String popTaskTip;
    String popTaskDaysTip;
    String popTaskWord;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keben_listview);
        context = this;
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The title names the subject whose StudyData and WordTask rows are read and written; with
        // no title, the fixed default is used.
        titleStr = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(titleStr)) {
            titleStr = "高中3500";
        }
        // Must run before any picker option is chosen, because onOptionPicked looks labels up in
        // hashMap.
        initPickerData();
        database = this.openDatabase(R.raw.gz3500, "gz3500");
        mDatas = new ArrayList<>();
        // Loads the first page of 20 rows into mDatas and leaves c open on the whole word table,
        // which later steps read for c.getCount().
        getAllData();

        //tvTip 提示信息
        tvTipRefresh();

        mAdapter = new MyAdapter(this, mDatas);

        handler = new Handler();

        // Any WordTask rows for this subject mean a plan already exists; the list is fetched again
        // inside the click handler so that edits made since then are seen.
        wordTaskList = DataSupport.where("kemu = ?", titleStr).find(WordTask.class);

        /**
         * 选单词
         */
        actvWord = (AutoCompleteTextView) findViewById(R.id.actvWord);
        actvWord.setHint("请输入要查询的单词");
        actvWord.addTextChangedListener(this);


        //设置显示
        final LinearLayout verb = (LinearLayout) findViewById(R.id.kebenlistviewLinearLayout1);
        verb.setVisibility(View.VISIBLE);
        lv = (ListView) findViewById(R.id.kebenListView);
        add10 = (Button) findViewById(R.id.keben_listview_Button_duorenwujiyi);
        add10.setVisibility(View.VISIBLE);

        // When every word of the table has a StudyData row, the button only shows that the plan is
        // finished and gets no click listener.
        if (taskNum == c.getCount()) {
            add10.setText("计划已完成");
        } else {
            if (wordTaskList.size() != 0) {
                add10.setText("修改背单词计划");
            } else {
                add10.setText("创建背单词计划");
            }

            add10.setOnClickListener(new View.OnClickListener() {
                // Daily word count for the popup; it is reset each time the popup opens, from the
                // saved plan or to 10, and changed by the picker.
                int num;

                @Override
                public void onClick(View v) {
                    // Plans can only be edited by a logged-in user, which here means a non-empty
                    // username.
                    if (MyApplication.getUserInfo() == null || TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                        UIUtil.showToast("请登录后操作");
                        return;
                    }
                    /**
                     * 背单词计划
                     */
                    wordTaskList = DataSupport.where("kemu = ?", titleStr).find(WordTask.class);
                    PopUtils.ClickListener clickListener = new PopUtils.ClickListener() {
                        @Override
                        public void setUplistener(final PopUtils.PopBuilder builder) {
                            final CheckBox checkBoxZTL = (CheckBox) builder.getView(R.id.pop_word_task_checkZTL);
                            final CheckBox checkBoxXFC = (CheckBox) builder.getView(R.id.pop_word_task_checkXFC);
                            final CheckBox checkBoxSP = (CheckBox) builder.getView(R.id.pop_word_task_checkSP);
                            final CheckBox checkBoxAuto = (CheckBox) builder.getView(R.id.pop_word_task_checkAuto);

                            // The three memory-method boxes act like radio buttons: checking one
                            // unchecks the other two, while unchecking one changes nothing, so all
                            // three can end up unchecked.
                            checkBoxZTL.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton checkBox, boolean b) {
                                    if (b) {
                                        checkBoxXFC.setChecked(false);
                                        checkBoxSP.setChecked(false);
                                    }
                                }
                            });
                            checkBoxXFC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton checkBox, boolean b) {
                                    if (b) {
                                        checkBoxZTL.setChecked(false);
                                        checkBoxSP.setChecked(false);
                                    }
                                }
                            });
                            checkBoxSP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton checkBox, boolean b) {
                                    if (b) {
                                        checkBoxXFC.setChecked(false);
                                        checkBoxZTL.setChecked(false);
                                    }
                                }
                            });

                            // A stored taskType looks like "0,10,2": position i holds i when that
                            // method is on and 10 when it is off, so each box is checked only when
                            // its slot equals its own index.
                            if (wordTaskList.size() != 0) {
                                num = wordTaskList.get(0).getTaskNum();
                                String taskType = wordTaskList.get(0).getTaskType();
                                String[] taskTypes = taskType.split(",");
                                checkBoxZTL.setChecked(Integer.valueOf(taskTypes[0]) == 0);
                                checkBoxXFC.setChecked(Integer.valueOf(taskTypes[1]) == 1);
                                checkBoxSP.setChecked(Integer.valueOf(taskTypes[2]) == 2);
                                checkBoxAuto.setChecked(wordTaskList.get(0).getAutoAdd());

                                builder.setVisibility(R.id.pop_word_task_cancle, View.VISIBLE);
                                builder.setVisibility(R.id.pop_word_task_warning, View.VISIBLE);
                                builder.setText(R.id.pop_word_task_warning, "修改后第二天签到生效！");
                            } else {
                                // A new plan starts at 10 words per day, which is one of the
                                // daysNum entries, so the picker can preselect it.
                                num = 10;
                                builder.setVisibility(R.id.pop_word_task_warning, View.VISIBLE);
                                builder.setText(R.id.pop_word_task_warning, "每天要记得签到哦！");
                            }

                            builder.setText(R.id.pop_word_task_allWord, String.format(popTaskWord, c.getCount(), taskNum));
                            // Estimated days left is the integer quotient of unstudied words and
                            // the daily count; for example 3500 words with 500 studied at 10 a day
                            // gives (3500 - 500) / 10 = 300.
                            builder.setText(R.id.pop_word_task_tip, String.format(popTaskTip, (c.getCount() - taskNum) / num));
                            builder.setText(R.id.pop_word_task_select, String.format(popTaskDaysTip, num));
                            builder.getView(R.id.pop_word_task_select).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Finds the picker position for the current count; if num is
                                    // not in daysNum, index stays at daysNum.length.
                                    int index = daysNum.length;
                                    for (int i = 0; i < daysNum.length; i++) {
                                        if (daysNum[i] == num) {
                                            index = i;
                                            break;
                                        }
                                    }
                                    OptionPicker picker = new OptionPicker(Mj_Gzyy.this, days);
                                    picker.setOffset(2);
                                    picker.setSelectedIndex(index);
                                    picker.setTextSize(17);
                                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                                        @Override
                                        public void onOptionPicked(String option) {
                                            builder.setText(R.id.pop_word_task_select, option);
                                            // Turns the chosen label back into its number through
                                            // hashMap, then recomputes the days-left estimate with
                                            // the new count.
                                            num = hashMap.get(option);
                                            builder.setText(R.id.pop_word_task_tip, String.format(popTaskTip, (c.getCount() - taskNum) / num));
                                        }
                                    });
                                    picker.show();
                                }
                            });

                            builder.getView(R.id.pop_word_task_ok).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Saving needs at least one memory method, because the mutual
                                    // exclusion above still allows all three boxes to be off.
                                    if (!(checkBoxZTL.isChecked() || checkBoxXFC.isChecked() || checkBoxSP.isChecked())) {
                                        builder.setVisibility(R.id.pop_word_task_warning, View.VISIBLE);
                                        builder.setText(R.id.pop_word_task_warning, "请选择一个记忆法！");
                                        Toast.makeText(MyApplication.getAppContext(), "请选择一个记忆法！", Toast.LENGTH_LONG).show();
                                    } else {
                                        builder.setVisibility(R.id.pop_word_task_warning, View.VISIBLE);
                                        builder.setText(R.id.pop_word_task_warning, "每天要记得签到哦！");
                                        if (wordTaskList.size() != 0) {
                                            // Encodes the boxes in the same slot format that is
                                            // parsed when the popup opens; with only the second
                                            // box checked the string is "10,1,10".
                                            int typeZtl = checkBoxZTL.isChecked() ? 0 : 10;
                                            int typeXfc = checkBoxXFC.isChecked() ? 1 : 10;
                                            int typeSp = checkBoxSP.isChecked() ? 2 : 10;
                                            String taskType = String.format("%d,%d,%d", typeZtl, typeXfc, typeSp);

                                            Boolean autoAdd = checkBoxAuto.isChecked();

                                            WordTask task = new WordTask();
                                            task.setTaskNum(num);
                                            task.setAutoAdd(autoAdd);
                                            task.setTaskType(taskType);
                                            // Writes the new count, auto-add flag and type into
                                            // every WordTask row whose kemu equals the title,
                                            // instead of inserting a new row.
                                            task.updateAll("kemu =?", titleStr);

                                            builder.dismiss();
                                            Toast.makeText(MyApplication.getAppContext(), "修改计划成功！", Toast.LENGTH_LONG).show();
                                        } else {
                                            //创建计划
                                            int typeZtl = checkBoxZTL.isChecked() ? 0 : 10;
                                            int typeXfc = checkBoxXFC.isChecked() ? 1 : 10;
                                            int typeSp = checkBoxSP.isChecked() ? 2 : 10;
                                            String taskType = String.format("%d,%d,%d", typeZtl, typeXfc, typeSp);

                                            Boolean autoAdd = checkBoxAuto.isChecked();

                                            // The four trailing integers 0, 1, 3 and 4 are the
                                            // same column positions of the word table that
                                            // getAllData reads.
                                            new WordTask(titleStr, num, taskType, autoAdd, R.raw.gz3500, "gz3500",
                                                    "select * from word", 0, 1, 3, 4).save();

                                            builder.dismiss();
                                            Toast.makeText(MyApplication.getAppContext(), "创建计划成功！", Toast.LENGTH_LONG).show();

                                            // The button text is changed by hand here because it
                                            // was set only once in onCreate.
                                            add10.setText("修改背单词计划");

                                            randomAdd(taskNum, titleStr);
                                        }
                                    }
                                }
                            });

                            builder.getView(R.id.pop_word_task_cancle).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //删除 WordTask
                                    DataSupport.deleteAll(WordTask.class, "kemu = ?", titleStr);
                                    builder.dismiss();
                                    Toast.makeText(MyApplication.getAppContext(), "计划已取消！", Toast.LENGTH_LONG).show();
                                    add10.setText("创建背单词计划");
                                }
                            });
                        }
                    };
                    popUtils = new PopUtils(Mj_Gzyy.this, R.layout.pop_word_task, LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, v, Gravity.CENTER, 0, 0, clickListener) {
                    };
                }
            });
        }

        /*********问题**********/
        wenti = (ImageView) findViewById(R.id.keben_listview_ImageView_wenti);
        wenti.setVisibility(View.VISIBLE);
        wenti.setOnClickListener(new View.OnClickListener() {
            private PopupWindow popupWindow;

            @Override
            public void onClick(View view) {
                View v = LayoutInflater.from(Mj_Gzyy.this).inflate(R.layout.shiyong_list_wenti, null);
                popupWindow = new PopupWindow(v, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点

                popupWindow.setOutsideTouchable(true); // 设置PopupWindow外部可触摸
                // Without a background drawable, setOutsideTouchable does not let a tap outside
                // close the window, as the existing note says.
                popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 要为popWindow设置一个背景才有效
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

            }
        });

        //底部listView
        moreView = getLayoutInflater().inflate(R.layout.listview_footer, null);
        // The footer has to be added before setAdapter; getAllData, onScrollStateChanged and
        // refreshData remove it once the table has no more rows.
        lv.addFooterView(moreView);

        lv.setAdapter(mAdapter);
        //item点击事件
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // A click on the footer reports a position equal to mDatas.size(), so positions
                // past the data are ignored.
                if (position >= mDatas.size()) {
                    return;
                }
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

        //底部listView滑动加载更多
        lv.setOnScrollListener(this);

        //单词框自动提示
        actvWord.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The meaning and the mark are looked up with the trimmed text but the note with
                // the raw text, so a word typed with a trailing space finds a meaning and no note.
                Cursor meaningCursor = database.rawQuery("select meaning from word where word=?", new String[]{actvWord.getText().toString().trim()});

                Cursor soundmarkCursor = database.rawQuery("select soundmark from word where word=?", new String[]{actvWord.getText().toString().trim()});

                Cursor noteCursor = database.rawQuery("select note from word where word=?", new String[]{actvWord.getText().toString()});
                String meaning;
                if (meaningCursor.getCount() > 0) {
                    meaningCursor.moveToFirst();
                    meaning = meaningCursor.getString(meaningCursor.getColumnIndex("meaning"));
                    // Stored meanings hold the two characters backslash and n; they are turned
                    // into real line breaks for display.
                    meaning = meaning.replace("\\n", "\n");

                } else {
                    meaning = "未找到该单词.";
                }
                String soundmark;
                if (soundmarkCursor.getCount() > 0) {
                    soundmarkCursor.moveToFirst();
                    soundmark = soundmarkCursor.getString(soundmarkCursor.getColumnIndex("soundmark"));

                } else {
                    soundmark = "无英标";
                }
                String note;
                if (noteCursor.getCount() > 0) {
                    noteCursor.moveToFirst();
                    note = noteCursor.getString(noteCursor.getColumnIndex("note"));

                } else {
                    note = "";
                }
                meaningCursor.close();
                soundmarkCursor.close();
                noteCursor.close();

                Intent intent = new Intent();
                intent.setClass(Mj_Gzyy.this, nrxs.class);

                Bundle bundle = new Bundle();
                // The title joins word and mark as "word\t[mark]", the same shape getAllData uses
                // as a StudyData name.
                bundle.putString("title", actvWord.getText().toString() + "\t[" + soundmark + "]");

                bundle.putString("text", meaning);
                bundle.putString("book", "单词");
                bundle.putString("buchong", "" + note);
                //将该单词在edittext中清空
                actvWord.setText("");
                intent.putExtras(bundle);
                startActivity(intent);

            }

        });
        //actvWord End

        final ImageView imageView1 = (ImageView) findViewById(R.id.kebenlistviewImageView1);
        // Does the same lookup as choosing a suggestion, but for whatever has been typed, so an
        // unknown word opens the detail screen with the not-found text.
        imageView1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Cursor meaningCursor = database.rawQuery("select meaning from word where word=?", new String[]{actvWord.getText().toString().trim()});

                Cursor soundmarkCursor = database.rawQuery("select soundmark from word where word=?", new String[]{actvWord.getText().toString().trim()});

                Cursor noteCursor = database.rawQuery("select note from word where word=?", new String[]{actvWord.getText().toString()});
                String meaning;
                if (meaningCursor.getCount() > 0) {
                    meaningCursor.moveToFirst();
                    meaning = meaningCursor.getString(meaningCursor.getColumnIndex("meaning"));
                    meaning = meaning.replace("\\n", "\n");

                } else {
                    meaning = "未找到该单词.";
                }
                String soundmark;
                if (soundmarkCursor.getCount() > 0) {
                    soundmarkCursor.moveToFirst();
                    soundmark = soundmarkCursor.getString(soundmarkCursor.getColumnIndex("soundmark"));

                } else {
                    soundmark = "无英标";
                }
                String note;
                if (noteCursor.getCount() > 0) {
                    noteCursor.moveToFirst();
                    note = noteCursor.getString(noteCursor.getColumnIndex("note"));

                } else {
                    note = "";
                }
                meaningCursor.close();
                soundmarkCursor.close();
                noteCursor.close();

                Intent intent = new Intent();
                intent.setClass(Mj_Gzyy.this, nrxs.class);

                Bundle bundle = new Bundle();
                bundle.putString("title", actvWord.getText().toString() + "\t[" + soundmark + "]");

                bundle.putString("text", meaning);
                bundle.putString("book", "单词");
                bundle.putString("buchong", "" + note);
                //将该单词在edittext中清空
                actvWord.setText("");
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        //单词跳转结束
    }

    /**
     * Delivered on the main thread, so it can touch the views; the tip is recounted only when the
     * event carries true, but the list is always rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBoolen eventBoolen) {
        if (eventBoolen.getaBoolean()) {
            tvTipRefresh();
        }
        refreshData();
    }

    /**
     * Counts this subject's StudyData rows and how many of them are remembered, then fills strTip
     * with the total rows, the studied count and the remembered count.
     */
    private void tvTipRefresh() {
        if (c != null) {
            List<StudyData> dataLists = DataSupport.select("remember").where("kemu = ?", titleStr).find(StudyData.class);
            taskNum = dataLists.size();
            rememberNum = 0;
            for (StudyData possibleData : dataLists) {
                if (possibleData.getRemember()) {
                    rememberNum++;
                }
            }
            String tip = String.format(strTip, c.getCount(), dataLists.size(), rememberNum);
            tvTip.setText(tip);
        }
    }

    //listview 到底部加载更多的方法
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loading is triggered by the scroll state changing while the last row is visible, not by
        // onScroll, which is left empty.
        if (ListViewBottomBoolean.isLastItemVisible(lv)) {
            moreView.setVisibility(View.VISIBLE);
            //添加更多数据
            try {
                getAllData();
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mAdapter.notifyDataSetChanged();
            moreView.setVisibility(View.GONE);

            // After the new page is added, a failed move to the row at the adapter's count means
            // the table has nothing more to show, so the footer is removed.
            if (!c.moveToPosition(mAdapter.getCount())) {
                lv.removeFooterView(moreView);
            }

            Log.i("TAG", "加载更多数据");
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    //设置pickView Data
    private void initPickerData() {
        hashMap = new HashMap<>();
        for (int i = 0; i < days.length; i++) {
            hashMap.put(days[i], daysNum[i]);
        }
    }

    /**
     * Appends the next page of up to 20 rows to mDatas, starting at the number of rows the adapter
     * already holds, or at 0 when there is no adapter yet. The whole table is queried again on
     * every call and the previous c is closed first.
     */
    private void getAllData() {
        if (c != null) {
            c.close();
        }
        c = database.rawQuery("select * from word", null);
        if (mAdapter == null) {
            count = 0;
        } else {
            count = mAdapter.getCount();
        }
        // Checks that the page's last row exists: with count 40 it moves to row 59, and if the
        // table has only 50 rows the footer is removed and just rows 40 to 49 are added.
        if (!c.moveToPosition(count + 19)) {
            lv.removeFooterView(moreView);
        }
        // 开始索引
        for (int i = count; i < (count + 20); i++) {
            if (c.moveToPosition(i)) {
                // Columns 0 and 3 are joined as "a\t[b]" to build the StudyData name, so a word's
                // state is found only if it was saved under exactly that string.
                List<StudyData> dataLists = DataSupport.select("remember").where("name = ?", c.getString(0) + "\t[" + c.getString(3) + "]").find(StudyData.class);
                // The state is 0 when no StudyData row exists, 1 when a row exists but is not
                // remembered, and 2 when it is remembered; only the first matching row counts.
                int remember = 0;//默认没看

                if (dataLists.size() > 0) {
                    StudyData possibleData = dataLists.get(0);
                    if (possibleData.getRemember()) {
                        remember = 2;//记住
                    } else {
                        remember = 1;//没记住
                    }
                }

                mDatas.add(new DataBean(titleStr, c.getString(0) + "\t[" + c.getString(3) + "]", c.getString(1), "【助记】<br>" + c.getString(4), remember));
            }

        }
    }

    /**
     * Rebuilds the same number of rows currently shown, from row 0, so that study states changed
     * elsewhere appear without moving the page position.
     */
    private void refreshData() {
        int num = mAdapter.getCount();
        mDatas.clear();

        if (c != null) {
            c.close();
        }
        c = database.rawQuery("select * from word", null);

        // A failed move to the row just past the shown ones means no more data; for example, with
        // 40 rows shown and a 40-row table, the footer is removed.
        if (!c.moveToPosition(num)) {
            lv.removeFooterView(moreView);
        }
        for (int i = 0; i < num; i++) {
            if (c.moveToPosition(i)) {
                List<StudyData> dataLists = DataSupport.select("remember").where("name = ?", c.getString(0) + "\t[" + c.getString(3) + "]").find(StudyData.class);
                int remember = 0;//默认没看

                if (dataLists.size() > 0) {
                    StudyData possibleData = dataLists.get(0);
                    if (possibleData.getRemember()) {
                        remember = 2;//记住
                    } else {
                        remember = 1;//没记住
                    }
                }
                mDatas.add(new DataBean(titleStr, c.getString(0) + "\t[" + c.getString(3) + "]", c.getString(1), "【助记】<br>" + c.getString(4), remember));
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

    //文本改变后会执行这个方法
    @Override
    public void afterTextChanged(Editable s) {
        // A prefix match; the word column is renamed _id because CursorAdapter needs a column of
        // that name. An empty prefix becomes "%", which matches every word.
        cursor = database.rawQuery("select word as _id from word where word like ?", new String[]{s.toString() + "%"});
        // A new adapter and cursor are made for every edit, and each cursor is kept in
        // searchCursors until onDestroy.
        DictionaryAdapter adapter = new DictionaryAdapter(this, cursor, true);
        searchCursors.add(cursor);
        actvWord.setAdapter(adapter);
    }

    /**
     * Fills the suggestion drop-down from a cursor of words and supplies the text that is put into
     * the box when a suggestion is chosen.
     */
    public class DictionaryAdapter extends CursorAdapter {

        private LayoutInflater layoutInflater;

        public DictionaryAdapter(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            setView(view, cursor);
        }

        @Override
        public CharSequence convertToString(Cursor cursor) {
            // Returns the word itself, so picking a suggestion fills the box with it, and the item
            // click handler then looks that text up.
            return ((cursor == null) ? "" : cursor.getString(cursor.getColumnIndex("_id")));
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // The word_list_item layout must have a TextView as its root, because setView casts
            // the whole row view to TextView.
            View view = layoutInflater.inflate(R.layout.word_list_item, null);
            setView(view, cursor);
            return view;
        }

        private void setView(View v, Cursor cursor) {
            TextView tv = (TextView) v;
            tv.setText(cursor.getString(cursor.getColumnIndex("_id")));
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

    //重写onRestart()
    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from another screen, for example the detail screen, may have changed study
        // records, so the rows already shown are rebuilt.
        refreshData();
    }

    @Override
    protected void onDestroy() {
        // The database is closed before the cursors that come from it, and every suggestion cursor
        // in searchCursors is also closed.
        super.onDestroy();

        if (database != null) {
            database.close();
        }
        if (c != null) {
            c.close();
        }
        if (cursor != null) {
            cursor.close();
        }
        for (Cursor old : searchCursors) {
            old.close();
        }
        // Unregistering here matches the register call in onCreate, so no events reach the
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Reopens the database only when the field is null, so a normal start keeps the connection
        // opened in onCreate.
        if (database == null) {
            database = this.openDatabase(R.raw.gz3500, "gz3500");
        }
    }
}
