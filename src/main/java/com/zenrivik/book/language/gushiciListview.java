/*
 * Shows one page of poems or famous lines from a bundled SQLite database, filtered by the category
 * code and value passed in the intent extras, with a right-hand drawer listing the same page as a
 * table of contents. showDataSync clears both lists and subscribes to an RxJava observable that
 * runs showEditData on an io thread; that method queries the shared cursor, picks the page
 * containing movePostion and emits one paired row per record, which the main-thread observer
 * appends to listData and dataBeanList. A LitePal LookHistory row keyed by titleStr keeps the last
 * opened record, so the first load opens and scrolls to that record's page. The previous and next
 * buttons shift movePostion by PAGE_NUM and reload. Native express ads load after the first page
 * request and are inserted into listData itself, because that list is also the adapter's backing
 * list.
 */
package com.zenrivik.book.language;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GDTLogger;
import com.zenrivik.book.Adapter.DataBean;
import com.zenrivik.book.Adapter.bean.MenuAdapter;
import com.zenrivik.book.AppService;
import com.zenrivik.book.Litepal.LookHistory;
import com.zenrivik.book.Litepal.StudyData;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.event.EventLoginSucessful;
import com.zenrivik.book.model.TaskModel;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/**
 * 列表，包括右边目录树缓加载
 */

public class gushiciListview extends BaseActivity implements NativeExpressAD.NativeExpressADListener {
    private static final String TAG = "gushiciListview";
    @BindView(R.id.gushi_context_list_menu)
    ImageView gushiContextListMenu;
    @BindView(R.id.drawerLayout_main)
    DrawerLayout drawerLayoutMain;
    private RecyclerView lv;
    @BindView(R.id.rl_right_ll)
    LinearLayout rlRightLl;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.gushici_listview_tip)
    TextView kebenListviewLoadingTip;

    /**
     * Shared cursor for the current query. showEditData replaces it, and onComplete and the next
     * button read its row count. It is closed before each re-query and in onDestroy.
     */
    Cursor c;// 数据库游标
    private String titleStr = "语文古诗词";
    /**
     * The same list object is handed to CustomAdapter as its backing list, so ad views inserted by
     * onADLoaded sit in it between NormalItem entries. showDataSync clears it, ads included.
     */
    List<NormalItem> listData = new ArrayList<NormalItem>();// 古诗列表
    /**
     * Drawer entries, one per emitted record, in cursor order. Ads are never inserted here, so a
     * drawer index always maps to a record.
     */
    List<DataBean> dataBeanList = new ArrayList<DataBean>();// 目录树
    private Bundle bunde;
    /**
     * 记录上次浏览的位置信息。
     */
    private int firstPostion = -1;
    /**
     * 当前浏览的位置信息。
     */
    private int movePostion = 0;

    /**
     * Rows per page. It is used for loading, page stepping, the page label and the scroll offset.
     */
    private int PAGE_NUM = 100;
    private int count;
    /**
     * Picks the query in showEditData and the handler: 0 keben, 1 congshu, 2 chaodai, 3 fenlei, 4
     * the mingju table, and any other value a fixed chaodai query.
     */
    private int lx;//标识
    /**
     * Value matched against the column that lx selects. It is also shown as the screen title.
     */
    private String s;//选择项信息
    private AutoCompleteTextView actvWord;
    @BindView(R.id.menu_right_page)
    TextView menuRightPage;
    @BindView(R.id.menu_right_before)
    ImageView menuRightBefore;
    @BindView(R.id.menu_right_next)
    ImageView menuRightNext;
    ListView lvRight;
    private CustomAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private MenuAdapter menuAdapter;

    private List<NativeExpressADView> mAdViewList;
    private NativeExpressAD mADManager;
    // 广告在列表中出现的频率参数，用于设置广告出现的位置
    public static int FIRST_AD_POSITION = 4;
    /**
     * Ad i is placed at FIRST_AD_POSITION + ITEMS_PER_AD * i, which gives 4, 19, 34 and so on.
     */
    public static int ITEMS_PER_AD = 15;//间隔
    /**
     * Number of ads requested in one loadAD call.
     */
    public static final int AD_COUNT = 10;

    /**
     * Handles only message 0. It reloads the current page, hides the footer view, and re-runs the
     * query for lx into the shared cursor to check whether rows exist beyond what the adapter
     * holds.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == 0) {//加载中
                try {
                    Thread.sleep(0);
                    showDataSync();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mAdapter.notifyDataSetChanged();
                moreView.setVisibility(View.GONE);

                switch (lx) {
                    case 0: // keben
                        String sql = "select * from poem where keben=?";
                        c = database.rawQuery(sql, new String[]{String.valueOf(s)});

                        break;
                    case 1: // congshu
                        String congshuSql = "select * from poem where congshu like ? or congshu like ?";
                        c = database.rawQuery(congshuSql, new String[]{"%" + s + "%", "%%%%%" + s + "%"});
                        break;
                    case 2: // chaodai
                        String chaodaiSql = "select * from poem where chaodai=?";
                        c = database.rawQuery(chaodaiSql, new String[]{String.valueOf(s)});

                        break;
                    case 3: // poemType
                        String fenleiSql = "select * from poem where fenlei like ? or fenlei like ?";
                        c = database.rawQuery(fenleiSql, new String[]{"%" + s + "%", "%%%%" + s + "%"});

                        break;
                    case 4: // mingju
                        String mingjuSql = "select * from mingju where type=?";
                        c = database.rawQuery(mingjuSql, new String[]{String.valueOf(s)});

                        break;
                    default: // shicixuanji
                        c = database.rawQuery(
                                "select * from poem where chaodai='先秦'",
                                null);
                        break;
                }
                // moveToPosition fails when the adapter already holds at least as many entries as
                // the query returned rows. For example, 100 entries against 80 rows shows the
                // no-more-data toast.
                if (!c.moveToPosition(mAdapter.getItemCount())) {
                    Toast.makeText(gushiciListview.this, "木有更多数据！", Toast.LENGTH_LONG).show();
                }

                Log.i("TAG", "加载更多数据");
            }
        }

        ;

    };

    private View CustomView;
    private Context context;
    private View moreView;
    private SQLiteDatabase database;
    private Button btn;
    private String s1;
    private String s2;


    // 设置广告和视频广告的演示位置
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();

    /**
     * LookHistory rows whose kemu equals titleStr. Only the first element is ever read.
     */
    private List<LookHistory> lookHistories;

    /**
     * Subscription of the running load. It is disposed before a new load starts, so items from a
     * superseded load are not appended after the lists are cleared.
     */
    private Disposable loadDisposable;

    /**
     * Requires the starting intent to carry extras. It reads the category code and value, makes
     * sure a history row exists, restores the saved position, wires the list, drawer, back button
     * and ads, and starts the first page load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gushi_context_list);
        ButterKnife.bind(this);

        //点击菜单后，切换内容
        bunde = getIntent().getExtras();
        lx = bunde.getInt("leixing");
        s = bunde.getString("xuanzhong");
        /*判断是不是第一次打开,如果是则新建历史记录*/
        lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
        switch (lx) {
            default:
                // A default row is saved only when none exists for titleStr. lookHistories is not
                // re-read after the save, so on that first visit the size check below still sees
                // zero and firstPostion stays -1.
                if (lookHistories.size() == 0) {
                    LookHistory lookHistory = new LookHistory(titleStr, null, null, "select * from poem", -1, 1,13,5, 2, 7,R.raw.poem,"poem");
                    lookHistory.save();
                }
        }
        if (lookHistories.size() != 0) {
            firstPostion = lookHistories.get(0).getPostion();
        }
        // A non-negative saved position seeds movePostion. showEditData later replaces it with the
        // cursor index of the matching record.
        if (firstPostion >= 0) {
            movePostion = firstPostion;
        }


        //标题设置
        TextView titleText = findViewById(R.id.gushi_context_list_Title);
        titleText.setText(s);
        btn = findViewById(R.id.gushi_context_listButton_back);
        lv = findViewById(R.id.listview_layout_RecyclerView);
        //获取数据库信息
        database = openDatabase(R.raw.poem, "poem");
        //底部自定义加载更多布局
        moreView = getLayoutInflater().inflate(R.layout.listview_footer, null);
        //设置固定大小
        lv.setHasFixedSize(true);
        //创建默认的线性LayoutManager
        mLinearLayoutManager = new LinearLayoutManager(MyApplication.getAppContext());
        lv.setLayoutManager(mLinearLayoutManager);
        //设置适配器
        mAdapter = new CustomAdapter(listData);
        menuAdapter = new MenuAdapter(gushiciListview.this, dataBeanList, firstPostion);
        lvRight.setAdapter(menuAdapter);
        lv.setAdapter(mAdapter);
        // The ad request follows immediately. If ads arrive before any row has been emitted,
        // onADLoaded inserts none, because every ad position is at or past the list size.
        showDataSync();
        initNativeExpressAD();

        //目录树点击事件
        lvRight.setOnItemClickListener((parent, view, position, id) -> {
            DataBean data = dataBeanList.get(position);
            /* 更改浏览数据库信息 */
            LookHistory lookHistoryB = new LookHistory();
            lookHistoryB.setName(data.title);
            lookHistoryB.setContent(data.content);
            // For example, record id 57 is stored as position 56.
            lookHistoryB.setPostion(data.id-1);
            lookHistoryB.updateAll("kemu =?",titleStr);
            lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
            nrxs.start(gushiciListview.this,data,lookHistories.get(0));
        });


        /*返回按键，关闭当前activity*/
        btn.setOnClickListener(v -> {
            finish();
        });

    }
    /**
     * Pairs the list row and the drawer entry built from one cursor record, so both lists grow
     * together in a single onNext.
     */
    class TheData {
        NormalItem normalItem;
        DataBean dataBean;
        TheData(NormalItem normalItem, DataBean dataBean) {
            this.normalItem = normalItem;
            this.dataBean = dataBean;
        }
    }

    /**
     * Shows the loading tip, cancels any running load, empties both lists (and with them any
     * inserted ads), then loads the page for movePostion on an io thread. Results are delivered on
     * the main thread.
     */
    private void showDataSync() {
        kebenListviewLoadingTip.setVisibility(View.VISIBLE);
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        dataBeanList.clear();
        listData.clear();

        // The subscribe body runs on the io scheduler set below. Every row is emitted from
        // showEditData.
        Observable<TheData> observable = Observable.create(new ObservableOnSubscribe<TheData>() {
            @Override
            public void subscribe(ObservableEmitter<TheData> emitter) {
                showEditData(emitter);
            }
        });

        Observer<TheData> observer = new Observer<TheData>() {

            /**
             * 订阅时回调
             */
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                loadDisposable = d;
            }

            /**
             * 每收到一条数据时回调
             */
            @Override
            public void onNext(@NonNull TheData data) {
                // Items that arrive while canUpdateUI reports false are dropped.
                if (!canUpdateUI()) {
                    return;
                }
                try {
                    listData.add(data.normalItem);
                    dataBeanList.add(data.dataBean);
                    // Both adapters are refreshed for each row, so rows appear as they arrive and
                    // the loading tip hides with the first one.
                    menuAdapter.notifyDataSetChanged();
                    mAdapter.notifyDataSetChanged();
                    kebenListviewLoadingTip.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * 发射数据出现错误时回调
             */
            @Override
            public void onError(@NonNull Throwable e) {
                if (!canUpdateUI()) {
                    return;
                }
                // A failed query or read leaves the lists as they were after clearing and shows
                // the failure text in the tip.
                kebenListviewLoadingTip.setVisibility(View.VISIBLE);
                kebenListviewLoadingTip.setText("加载失败");
                UIUtil.showToast("请勿频繁操作");
                Log.e(TAG, "onError: " + e.getMessage());
            }

            /**
             * 全部发射后回调
             */
            @Override
            public void onComplete() {
                if (!canUpdateUI()) {
                    return;
                }
                menuAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                // Shows the current page over the total. With 250 rows and movePostion 230 this is
                // 230/100+1 = 3 over 249/100+1 = 3. With zero rows it is 1/1, because -1/100
                // truncates to 0.
                menuRightPage.setText(String.format(Locale.CHINA, "%d/%d", (movePostion / PAGE_NUM + 1), (c.getCount() - 1) / PAGE_NUM + 1));
                kebenListviewLoadingTip.setVisibility(View.GONE);
                // The scroll target is the record's offset within the page. For example,
                // movePostion 230 scrolls to index 30 in both the list and the drawer.
                if (firstPostion >= 0) {
                    //加载到指定位置
                    lv.smoothScrollToPosition(movePostion % PAGE_NUM);
                    lvRight.setSelection(movePostion % PAGE_NUM);
                    firstPostion = -1;
                }
            }
        };
        // The query runs off the main thread, and the observer callbacks touch views on the main
        // thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * Synchronized because overlapping loads each close and replace the shared cursor. Each load
     * runs the query for lx, resolves a restored position, then emits up to PAGE_NUM rows and
     * completes, or reports the exception through onError.
     */
    private synchronized void showEditData(ObservableEmitter<TheData> e) {
        if (database == null) {
            database = openDatabase(R.raw.poem, "poem");
        }

        try {
            // The previous cursor, possibly from the handler or an earlier page, is closed before
            // being replaced.
            if (c != null) {
                c.close();
            }
            // Filter values are bound as query arguments. For the like cases, s is wrapped in
            // percent wildcards.
            switch (lx) {
                case 0: // keben
                    String sql = "select * from poem where keben=?";
                    c = database.rawQuery(sql, new String[]{String.valueOf(s)});

                    break;
                case 1: // congshu
                    String congshuSql = "select * from poem where congshu like ? or congshu like ?";
                    c = database.rawQuery(congshuSql, new String[]{"%" + s + "%", "%%%%%" + s + "%"});
                    break;
                case 2: // chaodai
                    String chaodaiSql = "select * from poem where chaodai=?";
                    c = database.rawQuery(chaodaiSql, new String[]{String.valueOf(s)});

                    break;
                case 3: // poemType
                    String fenleiSql = "select * from poem where fenlei like ? or fenlei like ?";
                    c = database.rawQuery(fenleiSql, new String[]{"%" + s + "%", "%%%%" + s + "%"});

                    break;
                case 4: // mingju
                    String mingjuSql = "select * from mingju where type=?";
                    c = database.rawQuery(mingjuSql, new String[]{String.valueOf(s)});

                    break;
                default: // shicixuanji
                    c = database.rawQuery(
                            "select * from poem where chaodai='先秦'",
                            null);
                    break;
            }
            // A saved position is its row's id minus one, so on the first load it is looked up
            // among this list's ids. A row that this list lacks starts it from the top.
            if (firstPostion >= 0) {
                movePostion = 0;
                while (c.moveToNext()) {
                    // Poem rows are matched on column 0 and mingju rows on column 5, the same
                    // columns used as each entry's id below. The loop keeps the last match and
                    // leaves the cursor past its end, which is harmless because the page loop
                    // positions it explicitly. For example, saved position 56 matches the record
                    // whose id is 57, and if that record sits at cursor index 130, page 2 opens.
                    if (c.getInt(lx != 4 ? 0 : 5) - 1 == firstPostion) movePostion = c.getPosition();
                }
            }
            // 位置超出数据范围时从头开始
            if (movePostion >= c.getCount())
                movePostion = 0;

            count = movePostion;
            // Despite its name, totalPage is the index of the current page. With count 230 it is
            // 2, so rows 200 to 299 are attempted.
            int totalPage = count / PAGE_NUM;
            // 每次加载PAGE_NUM条数据
            for (int i = totalPage * PAGE_NUM; i < (totalPage * PAGE_NUM) + PAGE_NUM; i++) {
                // Indexes past the last row fail moveToPosition and are skipped, so the last page
                // can be shorter than PAGE_NUM.
                if (c.moveToPosition(i)) {
                    NormalItem item = new NormalItem();
                    DataBean dataBean;

                    // Study state is looked up by the record's column 1 value, and only the first
                    // match counts. Remembered gives state 2, in progress gives state 1, and no
                    // record gives state 0. Each state has its own icon, which the click handler
                    // later maps back to the state.
                    List<StudyData> studyData = DataSupport
                            .select("remember")
                            .where("name = ?", c.getString(1))
                            .find(StudyData.class);
                    int state = 0;
                    if (studyData.size() > 0) {
                        if (studyData.get(0).getRemember()) {
                            item.setImgId(R.drawable.remember_successful);
                            state = 2;
                        } else {
                            item.setImgId(R.drawable.remember_ing);
                            state = 1;
                        }
                    } else {
                        item.setImgId(R.drawable.triangle);
                        state = 0;
                    }

                    // For poem rows, column 1 is the title, columns 5 and 2 form the writer joined
                    // by a slash, column 12 is the tip and column 0 is the id. Column 13 is the
                    // full text with a line break tag after each full stop.
                    if (lx != 4) {
                        item.setTitle(c.getString(1));
                        item.setWriter(c.getString(5) + "/" + c.getString(2));
                        item.setTip(c.getString(12));
                        item.setId(c.getString(0));
                        item.setContent(c.getString(13).replace("。","。<br>"));

                        // The drawer entry's content falls back to the id string when column 13 is
                        // empty. Otherwise it is an indented writer line followed by the text, the
                        // same rule the list click handler rebuilds.
                        dataBean = new DataBean(titleStr, c.getString(1),
                                TextUtils.isEmpty(c.getString(13)) ?
                                        String.valueOf(c.getString(0)) :
                                        "\t\t\t" + c.getString(5) + "/" + c.getString(2) +
                                                "<br>" + c.getString(13).replace("。","。<br>"),
                                "", state, c.getInt(0));
                        e.onNext(new TheData(item, dataBean));
                    }
                    else {
                        // Mingju rows use column 3 as title, 2 as writer, 4 as tip and 5 as id.
                        // They carry no full text, so the drawer content is the id string.
                        item.setTitle(c.getString(3));
                        item.setWriter(c.getString(2));
                        item.setTip(c.getString(4));
                        item.setId(c.getString(5));
                        item.setContent("");
                        dataBean = new DataBean(titleStr, c.getString(3),
                                String.valueOf(c.getString(5)), "", state, c.getInt(5));

                        e.onNext(new TheData(item, dataBean));
                    }

                }

            }
            e.onComplete();
        } catch (Exception ex) {
            ex.printStackTrace();
            e.onError(ex);
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Releases the database, the shared cursor and every ad view from the last loaded batch.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (database != null) {
            database.close();
        }
        if (c != null) {
            c.close();
        }
        if (mAdViewList != null) {
            for (NativeExpressADView ad : mAdViewList) {
                ad.destroy();
            }
        }

    }

    /**
     * 初始化广点通广告并加载广告
     */
    private void initNativeExpressAD() {

        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 消息流中用AUTO_HEIGHT
        mADManager = new NativeExpressAD(this, adSize, "YOUR_APP_ID", "YOUR_POS_ID", this);


        // Users whose info has ad greater than zero get no ads. The manager is still created. This
        // method runs from onCreate and again from onRestart.
        if(MyApplication.getUserInfo() != null && MyApplication.getUserInfo().ad>0)return;
        mADManager.loadAD(AD_COUNT);
    }

    /**
     * No ads means nothing is inserted and the list stays data only.
     */
    @Override
    public void onNoAD(AdError adError) {
        Log.i(TAG, String.format("onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        Log.i(TAG, "onADLoaded: " + list.size());
        // Ad views from the previous batch are destroyed before the new batch replaces them.
        if (mAdViewList != null) {
            for (NativeExpressADView ad : mAdViewList) {
                ad.destroy();
            }
        }
        mAdViewList = list;
        // 循环插入
        for(int i=0;i<mAdViewList.size();i++){
            // Each insertion grows the list by one. With a full 100-row page already loaded, ads
            // go in at 4 through 94 (7 ads), and the eighth target, 109, is not below the list
            // size of 107, so it and the rest are skipped.
            int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
            if (position < listData.size() ) {
                NativeExpressADView ad = mAdViewList.get(i);
                GDTLogger.i("ad load[" + i + "]: " + getAdInfo(ad));
                // Only video ads get the media listener, which logs playback events.
                if (ad.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                    ad.setMediaListener(mediaListener);
                }
                // Records the insertion index. onBindViewHolder overwrites it on each bind, and
                // onADClosed reads it back.
                mAdViewPositionMap.put(ad, position); // 把每个广告在列表中位置记录下来
                mAdapter.addADViewToPosition(position, mAdViewList.get(i));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Logs each video event with state, duration and position when the ad carries video data.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoInit: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));

        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoLoading: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));

        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            Log.i(TAG, "onVideoReady: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));

        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoStart: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));

        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPause: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));

        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoComplete: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));

        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            Log.i(TAG, "onVideoError");

        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageOpen");

        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageClose");

        }
    };


    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onRenderFail: " + nativeExpressADView.toString());
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onRenderSuccess: " + nativeExpressADView.toString() + ", adInfo: " + getAdInfo(nativeExpressADView));

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADExposure: " + nativeExpressADView.toString());
    }

    /**
     * For a user with a non-empty username, reports the ad-click task with value 10. When the
     * server returns code 0, it adds 10 money and 5 experience to the cached user info and posts
     * an EventLoginSucessful(true) event.
     */
    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADClicked: " + nativeExpressADView.toString());
        if(!TextUtils.isEmpty(MyApplication.getUserInfo().username)){
            AppService.getInstance().updateTaskInfoAsync(MyApplication.getUserInfo().username,
                    "guanggao", "点击广告", String.valueOf(10), new JsonCallback<LslResponse<TaskModel>>() {
                        @Override
                        public void onSuccess(Response<LslResponse<TaskModel>> response) {
                            if(response.body().code == 0){
                                UIUtil.showToast("点击广告，学币+10,经验+5");
                                MyApplication.getUserInfo().money += 10;
                                MyApplication.getUserInfo().experience += 5;
                                EventBus.getDefault().post(new EventLoginSucessful(true));
                            }
                        }
                    });
        }
    }

    /**
     * Removes the ad at the index last recorded for it in mAdViewPositionMap.
     */
    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADClosed: " + nativeExpressADView.toString());
        if (mAdapter != null) {
            int position = mAdViewPositionMap.get(nativeExpressADView);
            mAdapter.removeADView(position, nativeExpressADView);
        }

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADLeftApplication: " + nativeExpressADView.toString());
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADOpenOverlay: " + nativeExpressADView.toString());
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADCloseOverlay");
    }



    /**
     * 菜单与翻页按钮点击事件
     *
     * @param v
     */

    @OnClick({R.id.gushi_context_list_menu, R.id.menu_right_before, R.id.menu_right_next})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.gushi_context_list_menu:
                drawerLayoutMain.openDrawer(Gravity.RIGHT);
                break;
            case R.id.menu_right_before:
            {
                // Stepping back clamps a negative result to 0. For example, 50 becomes -50
                // and then 0, which still shows page 1.
                movePostion -= PAGE_NUM;
                if (movePostion >= 0) {
                    showDataSync();
                } else {
                    movePostion = 0;
                    showDataSync();
                }
            }
            break;
            case R.id.menu_right_next:
                // Stepping past the end clamps to the last row. With 250 rows, 230 becomes 330 and
                // then 249, so page 3 is reloaded.
                movePostion += PAGE_NUM;
                if (movePostion >= c.getCount()) {
                    movePostion = c.getCount() - 1;
                    showDataSync();
                } else {
                    showDataSync();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Holds NormalItem rows and ad views in one list and picks the view type by the element's
     * class.
     */
    class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.CustomViewHolder> {
        private List<Object> mData;
        static final int TYPE_DATA = 0;
        static final int TYPE_AD = 1;

        public CustomAdapter(List data) {
            mData = data;
        }

        /**
         * Positions outside 0 to size minus one are ignored, so an ad is never appended at the
         * end.
         */
        public void addADViewToPosition(int position, NativeExpressADView adView) {
            if (position >= 0 && position < mData.size() && adView != null) {
                mData.add(position, adView);
            }
        }

        /**
         * After removal, every later index shifts down by one. The range change rebinds all rows,
         * so click handlers, which capture their bind position, and the recorded ad positions are
         * refreshed.
         */
        public void removeADView(int position, NativeExpressADView adView) {
            mData.remove(position);
            mAdapter.notifyItemRemoved(position); // position为adView的位置，由onADClosed函数提供
            mAdapter.notifyItemRangeChanged(0, mData.size());
        }


        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return (mData != null) ? mData.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            if (mData.get(position) instanceof NativeExpressADView) {
                return TYPE_AD;
            }
            return TYPE_DATA;
        }

        @Override
        public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
            // Records where this ad currently sits. If the holder already shows this same view,
            // nothing more is done. Otherwise the container is emptied and the ad is detached from
            // any previous parent before being added, because a view can have only one parent.
            if (TYPE_AD == getItemViewType(position)) {
                NativeExpressADView nativeExpressADView = (NativeExpressADView) mData.get(position);
                mAdViewPositionMap.put(nativeExpressADView, position); // 把每个广告在列表中位置记录下来
                if (holder.container.getChildCount() > 0
                        && holder.container.getChildAt(0) == nativeExpressADView) {
                    return;
                }

                if (holder.container.getChildCount() > 0) {
                    holder.container.removeAllViews();
                }

                if (nativeExpressADView.getParent() != null) {
                    ((ViewGroup) nativeExpressADView.getParent()).removeView(nativeExpressADView);
                }

                holder.container.addView(nativeExpressADView);
                nativeExpressADView.render();
            } else {
                holder.title.setText(((NormalItem) mData.get(position)).getTitle());
                holder.writer.setText(((NormalItem) mData.get(position)).getWriter());
                holder.content.setText(((NormalItem) mData.get(position)).getTip());
                holder.list_id.setText(((NormalItem) mData.get(position)).getId());
                holder.quanwen.setText(((NormalItem) mData.get(position)).getContent());
                holder.imageView.setImageResource(((NormalItem) mData.get(position)).imgId);
                // Rebuilds the entry from the texts shown in the row rather than from the cursor.
                // The icon maps back to state: in progress gives 1, remembered gives 2, and
                // anything else gives 0. The id text must be a decimal integer for
                // Integer.valueOf.
                holder.ly.setOnClickListener((view) -> {
                    s1 = holder.title.getText().toString();
                    s2 = holder.writer.getText().toString();
                    String mid = holder.list_id.getText().toString();
                    String mq = holder.quanwen.getText().toString();
                    int remOrB = 0;
                    switch (((NormalItem) mData.get(position)).imgId) {
                        case R.drawable.remember_ing:
                            remOrB = 1;
                            break;
                        case R.drawable.remember_successful:
                            remOrB = 2;
                            break;
                        default:
                    }
                    // Mirrors showEditData: when there is no full text, the id string is the
                    // content. Otherwise it is the indented writer line followed by the text.
                    String theContent = TextUtils.isEmpty(mq) || mq.equals("") ?
                            mid : "\t\t\t" + s2 + "<br>" + mq;

                    DataBean dataBean = new DataBean(titleStr, s1,
                            theContent, "",
                            remOrB, Integer.valueOf(mid));

                    LookHistory lookHistoryA = new LookHistory();
                    lookHistoryA.setName(dataBean.title);
                    lookHistoryA.setContent(dataBean.content);
                    // Saves the record as id minus one in every LookHistory row for titleStr, the
                    // form that showEditData resolves on the next first load.
                    lookHistoryA.setPostion(dataBean.id-1);
                    lookHistoryA.updateAll("kemu =?",titleStr);
                    lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
                    LookHistory LookHistoryA = lookHistories.get(0);
                    nrxs.start((gushiciListview.this), dataBean,LookHistoryA);


                });


            }
        }

        @NonNull
        @Override
        public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // Ad rows and data rows use different layouts, chosen by the view type.
            int resLayout = viewType == TYPE_AD ? R.layout.item_express_ad : R.layout.gushici_list;
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(resLayout, null);
            return new CustomViewHolder(inflate);
        }

        /**
         * Looks up the views of both layouts. The ids absent from the inflated layout come back
         * null, and each branch of onBindViewHolder touches only the fields for its own type.
         */
        class CustomViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout ly;
            public TextView title;
            public TextView content;
            public TextView writer;
            public TextView quanwen;
            public TextView list_id;
            public ImageView imageView;
            public ViewGroup container;

            public CustomViewHolder(@NonNull View itemView) {
                super(itemView);
                ly = itemView.findViewById(R.id.gushici_list_ly);
                title = itemView.findViewById(R.id.gushici_item_name);
                writer = itemView.findViewById(R.id.gushici_item_writer);
                content = itemView.findViewById(R.id.gushici_item_context);
                quanwen = itemView.findViewById(R.id.gushici_list_quanwen);
                list_id = itemView.findViewById(R.id.gushici_list_id);
                imageView = itemView.findViewById(R.id.gushici_item_ImageView1);

                container = itemView.findViewById(R.id.express_ad_container);
            }

        }


    }

    /**
     * Builds a log line from the ad's bound data and adds video details for video ads. It returns
     * null when no data is bound.
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:").append(adData.getTitle()).append(",");
            infoBuilder.append("desc:").append(adData.getDesc()).append(",");
            infoBuilder.append("patternType:").append(adData.getAdPatternType());
            if (adData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                infoBuilder.append(", video info: ").append(getVideoInfo(adData.getProperty(AdData.VideoPlayer.class)));
            }
            return infoBuilder.toString();
        }

        return null;
    }

    /**
     * Returns null when the ad has no video player data.
     */
    private String getVideoInfo(AdData.VideoPlayer videoProperty) {
        if (videoProperty != null) {
            return "state:" + videoProperty.getVideoState()
                    + ",duration:" + videoProperty.getDuration()
                    + ",position:" + videoProperty.getCurrentPosition();
        }
        return null;
    }

    /**
     * Returning to the screen reloads the page for the current movePostion, which also drops the
     * previously inserted ads, and then requests a fresh ad batch.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        showDataSync();
        initNativeExpressAD();
    }

    /**
     * One data row of the main list. id holds the record's id column as text, and imgId holds the
     * study-state icon that the click handler maps back to a state.
     */
    public class NormalItem {
        private String title;
        private String tip;
        private String writer;
        private String id;
        private String content;
        private int imgId;
        public NormalItem(String title, String tip, String writer, String id, String content, int imgId) {
            this.title = title;
            this.tip = tip;
            this.writer = writer;
            this.id = id;
            this.content = content;
            this.imgId = imgId;
        }
        public NormalItem() { }

        public int getImgId() {
            return imgId;
        }

        public void setImgId(int imgId) {
            this.imgId = imgId;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getWriter() {
            return writer;
        }

        public void setWriter(String writer) {
            this.writer = writer;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


}
