/*
 * Fragment for searching and browsing a classical poem database: on creation it makes sure a
 * reading-progress row exists for its subject, then opens the poem database on a background thread
 * behind a loading indicator. When the open completes on the main thread, it builds five tab
 * fragments around the database handle, starts watching the search box and swaps in the real
 * suggestion-click handler. Each edit runs a LIKE query whose rows show as id;name--author
 * suggestions. Choosing one parses that text back, loads the poem row, records it as the latest
 * progress and opens the reader with it.
 */
package com.zenrivik.book.language;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.flyco.tablayout.SegmentTabLayout;
import com.zenrivik.book.Adapter.DataBean;
import com.zenrivik.book.Adapter.TabFragmentHost;
import com.zenrivik.book.Litepal.LookHistory;
import com.zenrivik.book.Litepal.StudyData;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseFragment;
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

import org.litepal.crud.DataSupport;

public class gushici extends BaseFragment
        implements
        TextWatcher {

    private View layout;

    private AutoCompleteTextView actvWord; // 输入框

    private ListView lv;
    /**
     * Latest suggestion cursor; each edit replaces it, while searchCursors keeps all of them.
     */
    Cursor cursor;
    private List<Cursor> searchCursors = new ArrayList<>();

    SimpleAdapter listItemAdapter; // 适配器

    public static int[] Titles = new int[]{0, 1, 2, 3, 4};

    private Button btn;

    public TabFragmentHost mTabHost;
    private Context context;
    /**
     * Opened lazily in showEditData on an io thread, then read on the main thread by searches and
     * clicks and handed to four of the tabs.
     */
    private SQLiteDatabase database;
    public SQLiteDatabase sp;
    public SQLiteDatabase zm;
    public SQLiteDatabase ztl;
    /**
     * Progress rows for this subject; the click handler reloads them and reads the first, which
     * onCreate makes sure exists.
     */
    private List<LookHistory> lookHistories; //查看进度数据

    private String TabTag[] = {"tab1", "tab2", "tab3", "tab4", "tab5"};
    private String mTitles[] = {"课本", "诗集", "朝代", "类型", "名句"};
    /**
     * Filled only while empty, so a reload after a failed search does not add the tabs a second
     * time.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private Integer ImgTab[] = {
            R.layout.tab_gushici_kewen,
            R.layout.tab_gushici_shiji,
            R.layout.tab_gushici_chaodai,
            R.layout.tab_gushici_leixing,
            R.layout.tab_gushici_mingju
    };
    /**
     * Indexed in step with TabTag and ImgTab: entry i is the fragment class for tab i.
     */
    private Class ClassTab[] = {
            gushici_keben.class,
            gushici_shiji.class,
            gushici_chaodai.class,
            gushici_leixing.class,
            gushici_mingju.class
    };
    private Integer StyleTab[] = {
            R.color.white,
            R.color.white,
            R.color.white,
            R.color.white
    };
    private final String DATABASE_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() +"/dangxueba"; // 自己的路径
    private final String DATABASE_FILENAME = "poem";//数据库名
    private TextView mTv5;
    private TextView mTv1;
    private TextView mTv2;
    private TextView mTv3;
    private TextView mTv4;
    private SegmentTabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Used both as the kemu key of progress rows and as the subject title passed with each opened
     * poem.
     */
    private String titleStr = "语文古诗词";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.gushici_layout, null);
        initView();
        return layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so this row exists before any search result can be
        // clicked.
        lookHistories = DataSupport.where("kemu = ?", titleStr)
                .find(LookHistory.class);
        if (lookHistories.size() == 0) {
            // Seeds the single progress row for this subject with a query over the whole poem
            // table and the raw poem resource.
            LookHistory lookHistory = new LookHistory(titleStr, null, null, "select * from poem", -1, 1, 13, 5, 2, 7, R.raw.poem, "poem");
            lookHistory.save();
        }
    }


    private void initView() {

        actvWord = (AutoCompleteTextView) layout.findViewById(R.id.gushici_actvWord);

        mTabLayout = (SegmentTabLayout) layout.findViewById(R.id.gushici_tab);

        actvWord.setHint("请输入要搜索的古诗词！");
        // Placeholder handler until loading completes; onComplete replaces it with the one that
        // opens a poem.
        actvWord.setOnItemClickListener((parent, view, position, id) -> {
            UIUtil.showToast("数据还在加载中，请稍后...");
        });
        showDataSync();

    }


    private void showDataSync() {
        // The loading indicator stays up until onError or onComplete calls stopLoading.
        showLoading(getContext(), "正在加载数据...", false);
        // The open runs on an io thread and results are observed on the main thread; no item is
        // ever emitted, only completion or an error.
        Observable.create(new ObservableOnSubscribe<DataBean>() {
            @Override
            public void subscribe(ObservableEmitter<DataBean> emitter) throws Exception {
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
                      public void onNext(DataBean dataBean) {

                      }

                      @Override
                      public void onError(Throwable e) {
                          // Does nothing to the UI when canUpdateUI reports false, leaving the
                          // loading indicator up.
                          if (!canUpdateUI()) {
                              return;
                          }
                          stopLoading();
                          UIUtil.showToast("解析错误：数据不存在或已损坏");
                      }

                      @Override
                      public void onComplete() {
                          stopLoading();
                          // The watcher is attached only once the database is open, since
                          // afterTextChanged queries it directly.
                          actvWord.addTextChangedListener(gushici.this);
                          if (mFragments.size() == 0) {
                              // The same database handle goes to four tabs; the fifth tab gets
                              // none.
                              mFragments.add(gushici_keben.getInstance(database));
                              mFragments.add(gushici_shiji.getInstance(database));
                              mFragments.add(gushici_chaodai.getInstance(database));
                              mFragments.add(gushici_leixing.getInstance(database));
                              mFragments.add(new gushici_mingju());
                              try {
                                  // Any exception from setting the tab data is swallowed, leaving
                                  // the tabs as they were.
                                  mTabLayout.setTabData(mTitles, getActivity(), R.id.gushici_tabcontent, mFragments);
                              } catch (Exception e) {
                              }

                          }
                          // Unlike onError, the loading indicator is closed and the tabs are set
                          // before this check.
                          if (!canUpdateUI()) {
                              return;
                          }
                          // 点击搜索结果后打开对应的古诗
                          actvWord.setOnItemClickListener((parent, view, position, id) -> {
                              String title;  // 古诗名字
                              String author; // 作者
                              String content = "";

                              // The row text has the form built by DictionaryAdapter.setView,
                              // id;name--author; e.g. 7;Title--Author gives title 7;Title and
                              // author Author, then id 7 and name Title.
                              title = ((TextView) view).getText().toString().trim();
                              String parts[] = title.split("--");
                              title = parts[0];
                              author = parts[1];

                              parts = title.split(" ");
                              if (parts.length == 1) {
                                  parts = parts[0].split(",");
                              }
                              // Only this split is used: the id before the first semicolon and the
                              // name after it.
                              parts = title.split(";");
                              String _strid = parts[0];
                              String strName = parts[1];
                              String _author = "";
                              String _chaodai = "";
                              // The id is bound as a query argument rather than joined into the
                              // SQL.
                              Cursor cs = database.rawQuery("select _id,zuozhe,chaodai,zhaiyao,yuanwen from " + "poem" + " where _id=?", new String[]{_strid});
                              if (cs.getCount() > 0) {
                                  // If the id matched several rows, the values of the first row
                                  // whose author equals the clicked author are kept; otherwise
                                  // those of the last row remain.
                                  while (cs.moveToNext()) {
                                      _author = cs.getString(cs.getColumnIndex("zuozhe")).trim();
                                      // An HTML line break is added after each Chinese full stop.
                                      content = cs.getString(cs.getColumnIndex("yuanwen")).replace("。", "。<br>");
                                      int zhaiyao = cs.getColumnIndex("zhaiyao");
                                      String _zhaiyao = cs.getString(zhaiyao);
                                      int chaodai = cs.getColumnIndex("chaodai");
                                      _chaodai = cs.getString(chaodai);
                                      if (_author.equals(author)) {
                                          break;
                                      }
                                  }
                              }
                              cs.close();


                              // 查不到内容时用编号代替
                              if (TextUtils.isEmpty(content) || content.equals("")) {
                                  content = _strid;
                              } else {
                                  // Otherwise the text starts with three tabs, then dynasty/author
                                  // and an HTML break, e.g. D/A<br> before the poem lines.
                                  content = "\t\t\t" + _chaodai + "/" + _author + "<br>" + content;
                              }

                              // remember is 0 when no study row has this name, 2 when the first
                              // one is marked remembered and 1 when it is not.
                              int remember = 0;
                              List<StudyData> studyDatas = DataSupport.select("remember")
                                                                      .where("name = ?",
                                                                              strName)
                                                                      .find(StudyData.class);
                              if (studyDatas.size() > 0) {
                                  remember = studyDatas.get(0)
                                                       .getRemember() ? 2 : 1;
                              }
                              // Integer.valueOf throws NumberFormatException if the text before
                              // the semicolon is not a number.
                              DataBean dataBean =
                                      new DataBean(titleStr, strName, content, "", remember, Integer.valueOf(_strid));
                              LookHistory lookHistory = new LookHistory();
                              lookHistory.setName(dataBean.title);
                              lookHistory.setContent(dataBean.content);
                              // Position is the id minus one, so id 12 is stored as position 11.
                              lookHistory.setPostion(dataBean.id - 1);
                              // Updates every progress row of this subject to the chosen poem,
                              // then reloads them so the reader gets the stored row.
                              lookHistory.updateAll("kemu =?", titleStr);
                              lookHistories = DataSupport.where("kemu = ?", titleStr)
                                                         .find(LookHistory.class);
                              LookHistory lookHistory4 = lookHistories.get(0);
                              // Clearing the box also triggers afterTextChanged with empty text,
                              // which matches every poem name.
                              actvWord.setText("");

                              nrxs.start(getContext(), dataBean, lookHistory4);

                          });
                      }
                  });
    }

    /**
     * Opens the database only while the field is null, so calls after a successful open reuse the
     * handle; any exception is printed and passed to onError.
     */
    private void showEditData(ObservableEmitter<DataBean> emitter) {
        try {

            if (database == null) {

                database = openDatabase(R.raw.poem, "pome");
            }

            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }

    }

    /**
     * The tab host must be set up here before InitTabView adds tabs to it.
     */
    private void setupView() {

        mTabHost = (TabFragmentHost) layout.findViewById(android.R.id.tabhost);

        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);

    }

    private void initValue() {
        InitTabView();

    }


    /**
     * Adds one tab per TabTag entry, using the indicator layout and fragment class at the same
     * index, and keeps each indicator's label so setTextColorByPos can recolor it; all tabs share
     * one empty Bundle.
     */
    private void InitTabView() {
        Bundle b = new Bundle();
        View view;
        for (int i = 0; i < TabTag.length; i++) {
            // 获取自定义的指示器
            view = getIndicatorView(i);
            // 加入tab
            mTabHost.addTab(mTabHost.newTabSpec(TabTag[i]).setIndicator(view), ClassTab[i], b);
            if (i == 0) {
                mTv1 = ((TextView) view.findViewById(R.id.tab_gushici_TextView_kewen));
            }
            if (i == 1) {
                mTv2 = ((TextView) view.findViewById(R.id.tab_gushici_TextView_shiji));
            }
            if (i == 2) {
                mTv3 = ((TextView) view.findViewById(R.id.tab_gushici_TextView_chaodai));
            }
            if (i == 3) {
                mTv4 = ((TextView) view.findViewById(R.id.tab_gushici_TextView_leixing));
            }
            if (i == 4) {
                mTv5 = ((TextView) view.findViewById(R.id.tab_gushici_TextView_mingju));
            }

        }
        mTabHost.getTabWidget().setDividerDrawable(R.color.white);
    }


    /**
     * Each call inflates a fresh indicator view with no parent.
     */
    private View getIndicatorView(int i) {
        return getLayoutInflater().inflate(ImgTab[i], null);
    }


    /**
     * Grays all five labels, then colors only the label at pos; a pos outside 0 to 4 leaves every
     * label gray. The labels must already be set by InitTabView.
     */
    private void setTextColorByPos(int pos) {
        mTv1.setTextColor(Color.GRAY);
        mTv2.setTextColor(Color.GRAY);
        mTv3.setTextColor(Color.GRAY);
        mTv4.setTextColor(Color.GRAY);
        mTv5.setTextColor(Color.GRAY);
        switch (pos) {
            case 0:
                mTv1.setTextColor(getResources().getColor(R.color.yellow));
                break;
            case 1:
                mTv2.setTextColor(getResources().getColor(R.color.yellow));
                break;
            case 2:
                mTv3.setTextColor(getResources().getColor(R.color.yellow));
                break;
            case 3:
                mTv4.setTextColor(getResources().getColor(R.color.yellow));
                break;
            case 4:
                mTv5.setTextColor(getResources().getColor(R.color.yellow));
                break;

        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

        // The text is wrapped in % on both sides, so it matches anywhere in the name, and any % or
        // _ the user types also acts as a wildcard; the _id alias is the column CursorAdapter
        // needs, and _tip carries the author.
        try {
            // 动态查询
            cursor = database.rawQuery(
                    "select _id as _id ,mingcheng as mingcheng, zuozhe as _tip from "
                            + " poem " + " where mingcheng like ?",
                    new String[]{"%" + editable.toString() + "%"});
            // A new adapter is built for each edit.
            DictionaryAdapter cursorAdapter = new DictionaryAdapter(getActivity(), cursor, true);
            actvWord.setAdapter(cursorAdapter);
            // The box filters with the adapter it had before this change, on its own thread, so
            // the cursors it may still read are closed in onDestroy.
            searchCursors.add(cursor);
        } catch (Exception e) {
            // A failed query, such as when the database is not open, starts the whole loading
            // sequence again.
            showDataSync();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The inflated root is kept in a field, so it is detached from its parent container here.
        if (layout != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTabLayout != null) {
            mTabLayout = null;
        }
        // The tab fragments hold references of their own to this handle, so the file closes once
        // they have released them too.
        if (database != null) {

            database.close();
        }
        if (cursor != null) {
            cursor.close();
        }
        for (Cursor c : searchCursors) {
            c.close();
        }
    }


    /**
     * 词典适配器
     */
    public class DictionaryAdapter extends CursorAdapter {
        // 布局加载器
        private LayoutInflater layoutInflater;

        // 重写该方法控制显示器显示哪一列内容
        public CharSequence convertToString(Cursor cursor) {
            // Returns the row id, so choosing a suggestion first puts the id in the box before the
            // click handler clears it.
            String word = cursor.getString(cursor.getColumnIndex("_id"));
            return word;
        }

        private void setView(View view, Cursor cursor) {
            // The row view must be a TextView; it is sized to the full list width and its
            // content's height.
            TextView tip = (TextView) view;
            tip.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Builds the id;name--author text that the click handler in showDataSync splits, so
            // the two must change together.
            tip.setText(cursor.getString(0) +
                    ";" +
                    cursor.getString(1) +
                    "--" +
                    cursor.getString(cursor.getColumnIndex("_tip")));
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            setView(view, cursor);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Inflated without a parent; the word_list_item root must be a TextView for setView's
            // cast.
            View view = layoutInflater.inflate(R.layout.word_list_item, null);
            setView(view, cursor);
            return view;
        }

        public DictionaryAdapter(Context context, Cursor cursor,
                                 boolean autoRequery) {
            // The inflater comes from the application context, not from the activity passed in.
            super(context, cursor, autoRequery);
            // 创建新的布局加载器
            layoutInflater = (LayoutInflater) context
                    .getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

    }

    private String cachedText1;
    private String cachedText2;
    private String cachedText3;

    private void fillData() {

    }

    private void setLinstener() {

    }

    // 根据消息设置选中标签的文字颜色
    private Handler tabMsg = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what is taken as the tab position to highlight.
            setTextColorByPos(msg.what);
        }
    };
}
