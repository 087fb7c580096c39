/*
 * Shows one subject's word list from a bundled SQLite table and loads it twenty rows at a time
 * whenever the list is scrolled to its bottom. Each row is marked with a study state looked up in
 * LitePal StudyData records. A prefix search box suggests spellings, and picking a suggestion
 * opens nrxs with that word's meaning, phonetic and sentence; tapping a list row opens nrxs with
 * that row. A popup creates, edits or cancels the subject's WordTask plan. The cursor c over the
 * whole table is shared: getAllData and refreshData reopen it, and its count feeds the tip text
 * and the plan popup, while EventBus events and onRestart rebuild the loaded rows.
 */
package com.zenrivik.book.mj_yingyu;

import android.app.ActionBar;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class Mj_Csyy extends BaseActivity implements TextWatcher, AbsListView.OnScrollListener {

	private AutoCompleteTextView actvWord;
	private Button btn, add10;
	private int suijishu;
	private ListView lv;
	private ImageView wenti;
	private SQLiteDatabase database;
	public SQLiteDatabase ztl;
	public SQLiteDatabase zm;
	public SQLiteDatabase sp;
	/**
	 * Cursor over every row of juniorhighthree, reopened on each load; its count is the total word
	 * count used in the tip and popup texts.
	 */
	Cursor c;
	/**
	 * Latest prefix-search cursor from afterTextChanged; it is also added to searchCursors.
	 */
	Cursor cursor;
	// The search box may still filter with an earlier adapter, so its cursors are closed in onDestroy.
	private List<Cursor> searchCursors = new ArrayList<>();
	/**
	 * Maps each picker label in days to its daily count in daysNum, filled by initPickerData.
	 */
	private HashMap<String, Integer> hashMap;
	private PopUtils popUtils;
	private View moreView;
	private int count;
	private Handler handler;
	private static Handler NotificationServiceHandler;
    private boolean shifouyou=false;
	/**
	 * Plans stored for the current subject; a non-empty list means a plan exists and switches the
	 * popup into edit mode.
	 */
	private List<WordTask> wordTaskList;
	private String titleStr;
	private String s1;
	private String s2;
	private String s3;
	TextView tvTip;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keben_listview);
		context=this;
		ButterKnife.bind(this);
		// Registration is paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
		//获得传过来的科目标题,默认为初三词汇
		titleStr = getIntent().getStringExtra("title");
		if (TextUtils.isEmpty(titleStr)){
			titleStr="初三词汇";
		}
		//初始化添加单词计划的数据
		initPickerData();
		// Every query below reads this database, so it has to be opened before getAllData and the
		// search handlers.
		database = openDatabase(R.raw.czdanci, "juniorhighthree");
		mDatas = new ArrayList<DataBean>();
		// Runs before mAdapter is assigned below, so when mAdapter is still null the first page
		// starts at row 0.
		getAllData();
		// Depends on c having been opened by getAllData; it sets taskNum and rememberNum and fills
		// tvTip.
		tvTipRefresh();
		mAdapter = new MyAdapter(this, mDatas);
		handler = new Handler();
		wordTaskList = DataSupport.where("kemu = ?", titleStr).find(WordTask.class);
		actvWord = (AutoCompleteTextView) findViewById(R.id.actvWord);
		actvWord.setHint("请输入要查询的单词");
		actvWord.addTextChangedListener(this);
		btn = (Button) findViewById(R.id.kebenButtonback);
		LinearLayout linearLayout1=(LinearLayout)findViewById(R.id.kebenlistviewLinearLayout1);
		linearLayout1.setVisibility(View.VISIBLE);
		lv = (ListView) findViewById(R.id.kebenListView);
		add10 = (Button) findViewById(R.id.keben_listview_Button_duorenwujiyi);
		add10.setVisibility(View.VISIBLE);
		// taskNum is the number of StudyData rows for this subject and c.getCount() is the number
		// of words, so when they match every word has a record and no click listener is attached.
		if (taskNum == c.getCount()){
			add10.setText("计划已完成");
		}else {
			if (wordTaskList.size() != 0) {
				add10.setText("修改背单词计划");
			} else {
				add10.setText("创建背单词计划");
			}
			add10.setOnClickListener(new View.OnClickListener() {
				// Daily word count for the popup: it starts from the stored plan or 10, the picker
				// changes it, and OK saves it.
				int num;
				@Override
				public void onClick(View view) {
					//每次点击之前要重新获取计划列表
					wordTaskList = DataSupport.where("kemu = ?", titleStr).find(WordTask.class);
					popUtils = new PopUtils(Mj_Csyy.this, R.layout.pop_word_task, WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.WRAP_CONTENT, view, Gravity.CENTER,0,0,new PopUtils.ClickListener() {
						@Override
						public void setUplistener(final PopUtils.PopBuilder builder) {
							final CheckBox checkBoxZTL=(CheckBox)builder.getView(R.id.pop_word_task_checkZTL);
							final CheckBox checkBoxXFC=(CheckBox)builder.getView(R.id.pop_word_task_checkXFC);
							final CheckBox checkBoxSP=(CheckBox)builder.getView(R.id.pop_word_task_checkSP);
							final CheckBox checkBoxAuto=(CheckBox)builder.getView(R.id.pop_word_task_checkAuto);
							// The three memory-method boxes act like radio buttons: checking one
							// clears the other two, while unchecking one can leave all three
							// clear, which OK then rejects.
							checkBoxZTL.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
									if (isChecked){
										checkBoxXFC.setChecked(false);
										checkBoxSP.setChecked(false);
									}
								}
							});
							checkBoxXFC.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
									if (isChecked){
										checkBoxZTL.setChecked(false);
										checkBoxSP.setChecked(false);
									}
								}
							});
							checkBoxSP.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
									if (isChecked){
										checkBoxXFC.setChecked(false);
										checkBoxZTL.setChecked(false);
									}
								}
							});
							if(wordTaskList.size() != 0){
								num = wordTaskList.get(0).getTaskNum();
								// Stored type is "a,b,c", where a checked method holds its own
								// index 0, 1 or 2 and an unchecked one holds 10, so "10,1,10"
								// restores only the XFC box as checked.
								String[] taskType = wordTaskList.get(0).getTaskType().split(",");
								checkBoxZTL.setChecked(Integer.valueOf(taskType[0]) == 0);
								checkBoxXFC.setChecked(Integer.valueOf(taskType[1]) == 1);
								checkBoxSP.setChecked(Integer.valueOf(taskType[2]) == 2);
								checkBoxAuto.setChecked(wordTaskList.get(0).getAutoAdd());
								builder.setVisibility(R.id.pop_word_task_cancle,View.VISIBLE);
								builder.setVisibility(R.id.pop_word_task_warning,View.VISIBLE);
								builder.setText(R.id.pop_word_task_warning,"修改后第二天签到生效！");
							}else {
								num = 10;
								builder.setVisibility(R.id.pop_word_task_warning,View.VISIBLE);
								builder.setText(R.id.pop_word_task_warning,"每天要记得签到哦！");
							}
							builder.setText(R.id.pop_word_task_allWord,String.format(popTaskWord,c.getCount(),taskNum));
							// Days left is integer division of unstudied words by the daily count:
							// 1000 words with 100 studied at 20 a day shows 45.
							builder.setText(R.id.pop_word_task_tip,String.format(popTaskTip,(c.getCount()-taskNum)/num));
							builder.setText(R.id.pop_word_task_select,String.format(popTaskDaysTip,num));
							builder.getView(R.id.pop_word_task_select).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									int selectedIndex;
									// Linear search for the current count in daysNum; if it isn't
									// there, selectedIndex ends at daysNum.length.
									for (selectedIndex = 0; selectedIndex < daysNum.length && daysNum[selectedIndex] != num; selectedIndex++) {
									}
									OptionPicker picker = new OptionPicker(Mj_Csyy.this, days);
									picker.setOffset(2);
									picker.setSelectedIndex(selectedIndex);
									picker.setTextSize(17);
									picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
										@Override
										public void onOptionPicked(String option) {
											builder.setText(R.id.pop_word_task_select, option);
											num= hashMap.get(option);
											// After a pick, the estimate divides the words not
											// yet studied by the new daily count.
											builder.setText(R.id.pop_word_task_tip,String.format(popTaskTip,(c.getCount()-taskNum)/num));
										}
									});
									picker.show();
								}
							});
							builder.getView(R.id.pop_word_task_ok).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// At least one memory method must be checked before anything
									// is saved.
									if (checkBoxZTL.isChecked() || checkBoxXFC.isChecked() || checkBoxSP.isChecked()) {
										builder.setVisibility(R.id.pop_word_task_warning,View.VISIBLE);
										builder.setText(R.id.pop_word_task_warning,"每天要记得签到哦！");
										if(wordTaskList.size() != 0){
											// Encodes the checked boxes in the same "a,b,c" form
											// that the popup decodes when it is reopened.
											int ztl = 10, xfc = 10, sp = 10;
											if(checkBoxZTL.isChecked())ztl = 0;
											if(checkBoxXFC.isChecked())xfc = 1;
											if(checkBoxSP.isChecked())sp = 2;
											String TaskType = String.format("%d,%d,%d",ztl,xfc,sp);
											Boolean auto = checkBoxAuto.isChecked();
											WordTask task = new WordTask();
											task.setTaskNum(num);
											task.setAutoAdd(auto);
											task.setTaskType(TaskType);
											// Overwrites every stored plan row for this subject
											// with the new count, type and auto flag.
											task.updateAll("kemu =?",titleStr);
											builder.dismiss();
											Toast.makeText(MyApplication.getAppContext(),"修改计划成功！",Toast.LENGTH_LONG).show();
										}else {
											int ztl = 10, xfc = 10, sp = 10;
											if (checkBoxZTL.isChecked()) ztl = 0;
											if (checkBoxXFC.isChecked()) xfc = 1;
											if (checkBoxSP.isChecked()) sp = 2;
											String TaskType = String.format("%d,%d,%d", ztl, xfc, sp);
											Boolean auto = checkBoxAuto.isChecked();
											// A new plan records the subject, daily count, type,
											// auto flag, the raw database resource, its table and
											// the query that lists its words.
											new WordTask(titleStr, num, TaskType, auto, R.raw.czdanci,
													"juniorhighthree", "select * from juniorhighthree ", 1, 2, 3, 5)
													.save();
											builder.dismiss();
											Toast.makeText(MyApplication.getAppContext(), "创建计划成功！", Toast.LENGTH_LONG).show();
											add10.setText("修改背单词计划");
											randomAdd(taskNum,titleStr);
										}
									}else {
										builder.setVisibility(R.id.pop_word_task_warning,View.VISIBLE);
										builder.setText(R.id.pop_word_task_warning,"请选择一个记忆法！");
										Toast.makeText(MyApplication.getAppContext(),"请选择一个记忆法！",Toast.LENGTH_LONG).show();
									}
								}
							});
							builder.getView(R.id.pop_word_task_cancle).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Deletes every plan row for this subject; the cancel button
									// is only made visible when a plan already existed.
									DataSupport.deleteAll(WordTask.class,"kemu = ?",titleStr);
									builder.dismiss();
									Toast.makeText(MyApplication.getAppContext(),"计划已取消！",Toast.LENGTH_LONG).show();
									add10.setText("创建背单词计划");
								}
							});
						}
					}) {};
				}
			});
		}
		wenti = (ImageView) findViewById(R.id.keben_listview_ImageView_wenti);
		wenti.setVisibility(View.VISIBLE);
		wenti.setOnClickListener(new View.OnClickListener() {
			private PopupWindow popupWindow;
			@Override
			public void onClick(View source) {
				final View view = LayoutInflater.from(Mj_Csyy.this).inflate(R.layout.shiyong_list_wenti, null);
				// Focusable and outside-touchable together with a background drawable let a tap
				// outside the popup close it.
				popupWindow = new PopupWindow(view, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(source, Gravity.CENTER, 0, 0);
			}
		});
		moreView = getLayoutInflater().inflate(R.layout.listview_footer, null);//加载底部布局
		lv.addFooterView(moreView);//添加底部视图  必须在setAdapter前
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView adapterView, View view, int position, long id) {
				// Positions at or past mDatas.size() belong to the footer view, so clicks on it
				// are ignored.
				if (position >= mDatas.size()) {
					return;
				}
				DataBean dataBean=mDatas.get(position);
				Intent intent = new Intent();
				intent.setClass(context, nrxs.class);
				Bundle b = new Bundle();
				b.putString("title", dataBean.title);
				b.putString("text", dataBean.content);
				b.putString("book", dataBean.kemu);
				b.putString("buchong", "");
				b.putSerializable("list", dataBean);
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		lv.setOnScrollListener(this);
		actvWord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Each column is read with its own exact-spelling query; a missing meaning shows a
				// not-found text, while a missing phonetic or sentence stays empty.
				Cursor c = database
						.rawQuery(
								"select MEANNING from juniorhighthree where SPELLINGID=?",
								new String[] { actvWord.getText().toString().trim()});
				Cursor c2 = database
						.rawQuery(
								"select PHONETIC_ALPHABET from juniorhighthree where SPELLINGID=?",
								new String[] { actvWord.getText().toString().trim()});
				Cursor c3 = database
						.rawQuery(
								"select SENTENCE from juniorhighthree where SPELLINGID=?",
								new String[] { actvWord.getText().toString()});
				String meanning = "";
				String phonetic = "";
				String sentence = "";
				if (c.getCount() > 0) {
					c.moveToFirst();
					meanning = c.getString(c.getColumnIndex("MEANNING"));
				} else {
					meanning = "未找到该单词.";
				}
				if (c2.getCount() > 0) {
					c2.moveToFirst();
					phonetic = c2.getString(c2.getColumnIndex("PHONETIC_ALPHABET"));
				}
				if (c3.getCount() > 0) {
					c3.moveToFirst();
					sentence = c3.getString(c3.getColumnIndex("SENTENCE"));
				}
				
				// The cursors are closed here because only the extracted strings are passed on to
				// nrxs.
				c.close();
				c2.close();
				c3.close();
				Intent intent = new Intent();
				intent.setClass(Mj_Csyy.this, nrxs.class);
				Bundle b = new Bundle();
				b.putString("title", actvWord.getText().toString() + "\t"+ phonetic);
				b.putString("text", meanning);
				b.putString("book","单词");
				b.putString("buchong", "【例句】<br>"+sentence);
				// Clearing the box fires afterTextChanged with an empty prefix, which runs one
				// more "%" search query.
				actvWord.setText("");
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		
	}
	/**
	 * A true flag also recounts the tip numbers; every event rebuilds the loaded rows so their
	 * states follow the latest StudyData.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(EventBoolen eventBoolen){
		if (eventBoolen.getaBoolean()){
			tvTipRefresh();
		}
		refreshData();
	}

	/**
	 * rememberNum counts StudyData rows for this subject with remember true, and taskNum counts
	 * all of them.
	 */
	int rememberNum = 0;
	int taskNum = 0;
	/**
	 * Does nothing until c exists; for example 3 records, 2 of them remembered, format strTip with
	 * the total word count, 3 and 2.
	 */
	private void tvTipRefresh() {
		if (c != null) {
			List<StudyData> studyDataList = DataSupport.select("remember")
					.where("kemu = ?", titleStr)
					.find(StudyData.class);
			taskNum = studyDataList.size();
			rememberNum = 0;
			for (StudyData studyData:studyDataList){
				if (studyData.getRemember()){
					rememberNum++;
				}
			}
			String tipStr = String.format(strTip, c.getCount(), studyDataList.size(),rememberNum);
			tvTip.setText(tipStr);
		}
	}

	/**
	 * Parallel arrays where days[i] is the label for daysNum[i] words a day; initPickerData
	 * indexes both by days.length, so their lengths must match.
	 */
	private int[] daysNum= new int[]{5,10,15,20,25,30,40,50,60,70,80,90,100};
	private String[] days= new String[]{"每天记5个单词", "每天记10个单词","每天记15个单词"
			,"每天记20个单词", "每天记25个单词", "每天记30个单词", "每天记40个单词", "每天记50个单词", "每天记60个单词", "每天记70个单词", "每天记80个单词", "每天记90个单词",
			"每天记100个单词"};
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Checked on every scroll state change, so the next twenty rows are appended each time the
		// list settles with its last item visible.
		if (ListViewBottomBoolean.isLastItemVisible(lv)) {//判断是否到底部
			moreView.setVisibility(View.VISIBLE);//显示
			try {
				getAllData();
				Thread.sleep(10);// 加载更多的时候要睡眠一下，这里为10ms
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mAdapter.notifyDataSetChanged();
			moreView.setVisibility(View.GONE);//隐藏

			// After the load, a missing row at index mAdapter.getCount() means the table is used
			// up, so the footer is removed.
			if (!c.moveToPosition(mAdapter.getCount())){//没有更多数据，移除底部视图
				lv.removeFooterView(moreView);
			}
			Log.i("TAG", "加载更多数据");
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	private void initPickerData() {
		// Rebuilt from the two arrays so each picked label maps back to its number.
		hashMap = new HashMap<>();
		for (int i = 0; i < days.length; i++) {
			hashMap.put(days[i],daysNum[i]);
		}
	}

    private void getAllData() {
		//每次从当前已加载的位置起再读取20条
		if (c != null) {
			// The previous cursor is closed before the table is queried again.
			c.close();
		}
		c = database.rawQuery("select * from juniorhighthree ", null);
		if (mAdapter==null){
			// count is the number of rows already loaded, and this page covers rows count to count
			// + 19.
			count=0;
		}else {
			count = mAdapter.getCount();
		}
		// Checks whether this page's last row exists: with count 20 and 35 rows, position 39 fails
		// and the footer is removed, while the loop still adds rows 20 to 34 because positions 35
		// to 39 are skipped.
		if (!c.moveToPosition(count + 19)){//没有更多数据，移除底部视图
			lv.removeFooterView(moreView);
		}
		for(int i=count;i<count + 20;i++){
			if(c.moveToPosition(i)){
				List<StudyData> dataList ;
				// The StudyData name key is column 1, a tab, then column 3 wrapped in brackets
				// unless it already contains "[", giving "word\t[x]" for a bare x.
				if (!TextUtils.isEmpty(c.getString(3)) && c.getString(3).contains("[")) {
					dataList = DataSupport.select("remember")
							.where("name = ?", c.getString(1) + "\t" + c.getString(3))
							.find(StudyData.class);
				}else {
					dataList = DataSupport.select("remember")
							.where("name = ?", c.getString(1) + "\t" + "[" + c.getString(3) + "]")
							.find(StudyData.class);
				}
				int state = 0;
				if (dataList.size()>0){
					//代表有这项数据
					if (dataList.get(0).getRemember()){
						//是完全记住
						state = 2;
					}else {
						//是模糊记住
						state = 1;
					}
				}
				// Each DataBean gets the subject, column 1 plus a tab plus column 3 as the title,
				// column 2 as the content, column 5 under a mnemonic label, and the state 0, 1 or
				// 2.
				mDatas.add(new DataBean(titleStr, c.getString(1) + "\t" + c.getString(3), c.getString(2),
						"【助记】<br>" + c.getString(5),state));
			}
		}

	}

	private void refreshData() {
		//重新读取已加载的全部条目
		int position = mAdapter.getCount();
		mDatas.clear();
		if (c != null) {
			c.close();
		}
		c=database.rawQuery("select * from juniorhighthree ", null);
		// With no row at position, every row is already loaded, so the footer is removed.
		if (!c.moveToPosition(position)){//没有更多数据，移除底部视图
			lv.removeFooterView(moreView);
		}
		for(int i=0;i<position;i++){
			if(c.moveToPosition(i)){
				List<StudyData> dataList ;
				if (!TextUtils.isEmpty(c.getString(3)) && c.getString(3).contains("[")) {
					dataList = DataSupport.select("remember")
							.where("name = ?", c.getString(1) + "\t" + c.getString(3))
							.find(StudyData.class);
				}else {
					dataList = DataSupport.select("remember")
							.where("name = ?", c.getString(1) + "\t" + "[" + c.getString(3) + "]")
							.find(StudyData.class);
				}
				int state = 0;
				if (dataList.size()>0){
					//代表有这项数据
					if (dataList.get(0).getRemember()){
						//是完全记住
						state = 2;
					}else {
						//是模糊记住
						state = 1;
					}
				}
				mDatas.add(new DataBean(titleStr, c.getString(1) + "\t" + c.getString(3), c.getString(2),
						"【助记】<br>" + c.getString(5),state));
			}
		}
		// One notification covers the whole rebuild.
		mAdapter.notifyDataSetChanged();
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Each edit runs a new prefix query; SPELLINGID is aliased to _id because CursorAdapter
		// requires an _id column.
		cursor = database
				.rawQuery(
						"select SPELLINGID as _id from juniorhighthree where SPELLINGID like ?",
						new String[] { s.toString() + "%" });
		DictionaryAdapter da = new DictionaryAdapter(this, cursor, true);
		searchCursors.add(cursor);
		actvWord.setAdapter(da);
	}
	/**
	 * Suggestion adapter for the search box: each row shows its _id spelling, and convertToString
	 * gives the text put into the box when a suggestion is picked.
	 */
	public class DictionaryAdapter extends CursorAdapter {
		private LayoutInflater layoutInflater;

		@Override
		public CharSequence convertToString(Cursor cursor) {
			// A null cursor becomes an empty string instead of a spelling.
			return cursor == null ? "" : cursor.getString(cursor
					.getColumnIndex("_id"));
		}

		private void setView(View v, Cursor cursor) {
			TextView textView = (TextView) v;
			textView.setText(cursor.getString(cursor.getColumnIndex("_id")));
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			setView(view, cursor);

		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// Inflates the single-TextView item layout that setView casts and fills.
			final View view = layoutInflater.inflate(R.layout.word_list_item,
					null);
			setView(view, cursor);
			return view;
		}

		public DictionaryAdapter(Context context, Cursor cursor,
								 boolean autoRequery) {
			// The inflater is obtained here so that newView has it before any row is created.
			super(context, cursor, autoRequery);
			layoutInflater = (LayoutInflater) context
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
	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs when the activity returns to the foreground, for example from nrxs, so the rows
		// show study states changed there.
		refreshData();
	}
	@Override
	protected void onDestroy() {
		// Releases the database, the list cursor, every search cursor and the EventBus
		// registration.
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
		EventBus.getDefault().unregister(this);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Reopens the database only when it is null.
		if (database == null) {
			database = openDatabase(R.raw.czdanci, "juniorhighthree");
		}
	}

	/**
	 * Format templates: strTip takes the total, studied and remembered counts; popTaskWord takes
	 * the total and studied counts; popTaskTip takes the estimated days; popTaskDaysTip takes the
	 * daily count.
	 */
	String strTip;
	String popTaskTip;
	String popTaskDaysTip;
	String popTaskWord;
}
