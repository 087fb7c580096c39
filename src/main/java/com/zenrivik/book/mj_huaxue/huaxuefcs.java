/*
 * Lists the rows of a chemical table from a bundled SQLite database (raw resource hxgs) and lets
 * the user pick rows to add as study tasks. getAllData loads the rows 20 at a time into mDatas as
 * DataBean items; chemistryAdapter and menuAdapter both read that shared list. Each item's state
 * comes from LitePal StudyData: 0 if there is no record, 1 if a record exists but is not
 * remembered, 2 if it is remembered. Selected items go to addData in mode 0, 1 or 2 through a
 * popup, and a prefix search on the formula column offers single items the same way.
 */
package com.zenrivik.book.mj_huaxue;

import android.app.AlertDialog;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.analytics.MobclickAgent;
import com.zenrivik.book.Adapter.ChemistryAdapter;
import com.zenrivik.book.Adapter.DataBean;
import com.zenrivik.book.Adapter.DictionaryAdapter;
import com.zenrivik.book.Adapter.bean.MenuAdapter;
import com.zenrivik.book.Litepal.LookHistory;
import com.zenrivik.book.Litepal.StudyData;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.activity.exchangeActivity;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.event.EventAdapter;
import com.zenrivik.book.event.EventBoolen;
import com.zenrivik.book.nrxs;
import com.zenrivik.book.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * The scroll callbacks below are empty, so more rows are added only when getAllData is called from
 * the drawer buttons, never by scrolling the list.
 */
public class huaxuefcs extends BaseActivity implements TextWatcher, AbsListView.OnScrollListener{
	/**
	 * Assigned as a side effect whenever myBuilder or addBuilder inflates a dialog layout, so it
	 * always points at the most recently built dialog's view.
	 */
	private View CustomView;
    //DrawerLayout　菜单
    @BindView(R.id.drawer_layout_main) DrawerLayout drawerLayoutMain;
    @BindView(R.id.listView_left) ListView lvLeft;
    private Button btn;
    private MenuAdapter menuAdapter;
    @BindView(R.id.tvTip) TextView tvTip;
    Button data_add;
    ImageView menuLeftBefore;
    @BindView(R.id.keben_listview_Button_before) Button lookHistoryBtn;
    /**
     * Cursor over the whole chemical table. getAllData and refreshData close it and replace it,
     * and its row count feeds the tip text and the upper clamp of movePostion.
     */
    Cursor c;
    /**
     * Suggestion cursors created on each text change; they stay open until onDestroy.
     */
    private List<Cursor> searchCursors = new ArrayList<>();
    private AutoCompleteTextView actvWord;
    private View moreView;
    /**
     * Position saved in the first LookHistory record for this subject. It stays 0 when no record
     * exists yet.
     */
    private int firstPostion = 0;
    private List<LookHistory> lookHistories;
    /**
     * Drawer paging offset, moved in steps of PAGE_NUM and kept between 0 and the cursor's last
     * index.
     */
    private int movePostion = 0;
    private SQLiteDatabase database;
    /**
     * Step size for the drawer's previous and next buttons, separate from the 20-row batch that
     * getAllData appends.
     */
    private int PAGE_NUM = 100;
    @BindView(R.id.menu_left_next) ImageView menuLeftNext;
    @BindView(R.id.menu_left_page) TextView menuLeftPage;
    String strTip;
    private PopupWindow popupWindows;
    private ListView lv; 
    /**
     * Row index where getAllData starts reading, taken from the adapter's item count before the
     * new batch is appended.
     */
    private int count;
    /**
     * Count of remembered StudyData records for this subject, filled once in onCreate to build the
     * first tip text.
     */
    private int rememberNum = 0;
    @BindView(R.id.keben_listview_selet_cancel) Button select_cancel;
    @BindView(R.id.keben_listview_selet_all) Button select_all;
    @BindView(R.id.keben_listview_selet_back) Button select_back;
    @BindView(R.id.keben_listview_selet_do) Button select_do;
    @BindView(R.id.keben_listview_unselet) Button unselect;
    @BindView(R.id.keben_listview_select_Linearlayout) LinearLayout select_ly;
    /**
     * Used as the kemu key for LookHistory and StudyData queries and as the subject field of every
     * DataBean built from the table.
     */
    private String titleStr = "化学方程式";

    @OnClick({R.id.keben_listview_selet_cancel,R.id.keben_listview_selet_all,R.id.keben_listview_selet_back,
            R.id.keben_listview_selet_do,R.id.keben_listview_unselet,R.id.expand_menu,
            R.id.keben_listview_Button_before,R.id.keben_listview_Button_duorenwujiyi,
            R.id.menu_left_before,R.id.menu_left_next})
    public void BtnOclick(View view){
        switch (view.getId()){
            case R.id.expand_menu:
                drawerLayoutMain.openDrawer(Gravity.LEFT);
                break;
            case R.id.keben_listview_Button_before:
                // Re-reads the history each time, so the button opens whatever was saved most
                // recently. If there is no record, or the record has an empty name, a toast is
                // shown instead.
                lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
                if (lookHistories.size() != 0 && !TextUtils.isEmpty(lookHistories.get(0).getName())){
                    nrxs.start(huaxuefcs.this, lookHistories.get(0));
                }else {
                    UIUtil.showToast("暂无浏览记录");
                }
                break;
            case R.id.menu_left_before:
                // Subtracts a page, but keeps the result only while it stays above PAGE_NUM. For
                // example, 250 becomes 150 and is kept, while 150 becomes 50 and is reset to 0. In
                // both branches getAllData appends the batch that follows the adapter's current
                // count.
                movePostion = movePostion-PAGE_NUM;
                if (movePostion>PAGE_NUM){
                    getAllData();
                    menuAdapter.notifyDataSetChanged();
                    chemistryAdapter.notifyDataSetChanged();
                }else {
                    movePostion = 0;
                    getAllData();
                    menuAdapter.notifyDataSetChanged();
                    chemistryAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.menu_left_next:
                // Adds a page and clamps at the last row index. For example, with 230 rows, 200
                // becomes 300, which is at least 230, so it is set to 229.
                movePostion = movePostion+PAGE_NUM;
                if (movePostion>=c.getCount()){
                    movePostion = c.getCount()-1;
                    getAllData();
                    menuAdapter.notifyDataSetChanged();
                    chemistryAdapter.notifyDataSetChanged();
                }else {
                    getAllData();
                    menuAdapter.notifyDataSetChanged();
                    chemistryAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.keben_listview_selet_cancel:
                // Leaves selection mode only if the adapter is in it, then brings back the add
                // button and hides the selection bar. The visibility changes run either way.
                if (chemistryAdapter.flage) {
                    chemistryAdapter.flage = !chemistryAdapter.flage;
                    chemistryAdapter.notifyDataSetChanged();
                }
                data_add.setVisibility(View.VISIBLE);
                select_ly.setVisibility(View.GONE);
                break;
            case R.id.keben_listview_selet_all:
                if (chemistryAdapter.flage) {
                    // Select-all, invert (below) and clear-all each act only in selection mode.
                    // Each walks every loaded item in mDatas, not just the rows on screen.
                    for (int i = 0; i < mDatas.size(); i++) {
                        mDatas.get(i).isCheck = true;
                    }
                    chemistryAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.keben_listview_selet_back:
                if (chemistryAdapter.flage) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i).isCheck) {
                            mDatas.get(i).isCheck = false;
                        } else {
                            mDatas.get(i).isCheck = true;
                        }
                    }
                    chemistryAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.keben_listview_Button_duorenwujiyi:
                // Selection mode needs a logged-in user with a non-empty username. Otherwise a
                // warning is shown and the click ends before any mode change.
                if (MyApplication.getUserInfo() == null||TextUtils.isEmpty(MyApplication.getUserInfo().username)){
                    UIUtil.showWarn(this,"请先登录后操作！");
                    return;
                }
                if (!chemistryAdapter.flage) {
                    // Only switches on. Pressing this again while already selecting keeps the mode
                    // and just refreshes the list.
                    chemistryAdapter.flage = !chemistryAdapter.flage;
                }
                chemistryAdapter.notifyDataSetChanged();
                data_add.setVisibility(View.GONE);
                select_ly.setVisibility(View.VISIBLE);
                break;
            case R.id.keben_listview_selet_do:
                if (MyApplication.getUserInfo() == null||TextUtils.isEmpty(MyApplication.getUserInfo().username)){
                    UIUtil.showWarn(this,"请先登录后操作");
                    return;
                }
                // The popup offers three targets. The status-bar choice checks notifition and
                // calls addData with mode 0, the desktop choice checks floating and uses mode 1,
                // and the lock-screen choice checks lockscreen and uses mode 2.
                if (chemistryAdapter.flage) {
                    View addpopwindow = LayoutInflater.from(context).inflate(R.layout.xuanze_add,null);
                    LinearLayout addzhuangtailan = (LinearLayout) addpopwindow.findViewById(R.id.addzhuangtailan);
                    LinearLayout addshuoping = (LinearLayout) addpopwindow.findViewById(R.id.addshuoping);
                    LinearLayout addzhuomian = (LinearLayout) addpopwindow.findViewById(R.id.addzhuomian);
                    addzhuangtailan.setOnClickListener(v -> {
                            // A counter of zero or below means the user lacks this feature. A
                            // dialog offers a way to the exchange screen, the popup closes, and
                            // nothing is added.
                            if (MyApplication.getUserInfo().notifition <= 0){
                            new MaterialDialog.Builder(this)
                                    .title("提示")
                                    .content("您当前没有状态栏记忆功能的权限，是否前去兑换？")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive((dialog, which) -> startActivity(new Intent(this,exchangeActivity.class)))
                                    .show();
                            popupWindow.dismiss();
                            return;
                        }
                            // Marks every checked item as state 1 before the whole list goes to
                            // addData, so unchecked items keep their state in the same list.
                            for (DataBean bean : mDatas) {
                            if (bean.isCheck) {
                                bean.state = 1;
                            }
                        }
                        data_add.setVisibility(View.VISIBLE);
                        select_ly.setVisibility(View.GONE);
                        // A non-cancelable, indeterminate progress dialog, kept in materialDialog,
                        // stays up while addData works through the list.
                        materialDialog = new MaterialDialog.Builder(context)
                                .title("加载中")
                                .content("正在添加学习任务")
                                .cancelable(false)
                                .progress(true, 0)
                                .progressIndeterminateStyle(true)
                                .show();
                        // Passes all of mDatas with mode 0, not a filtered copy. The checked flags
                        // and the states set above travel with the items.
                        addData(mDatas, 0);
                        popupWindow.dismiss();
                        });
                    addzhuomian.setOnClickListener(v -> {
                        if (MyApplication.getUserInfo().floating <= 0){
                            new MaterialDialog.Builder(this)
                                    .title("提示")
                                    .content("您当前没有悬浮窗记忆功能的权限，是否前去兑换？")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive((dialog, which) -> startActivity(new Intent(this,exchangeActivity.class)))
                                    .show();
                            popupWindow.dismiss();
                            return;
                        }
                            for (DataBean bean : mDatas) {
                            if (bean.isCheck) {
                                bean.state = 1;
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
                        addData(mDatas, 1);
                        popupWindow.dismiss();
                    });
                    addshuoping.setOnClickListener(v -> {
                        if (MyApplication.getUserInfo().lockscreen <= 0){
                            new MaterialDialog.Builder(this)
                                    .title("提示")
                                    .content("您当前没有锁屏记忆功能的权限，是否前去兑换？")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive((dialog, which) -> startActivity(new Intent(this,exchangeActivity.class)))
                                    .show();
                            popupWindow.dismiss();
                            return;
                        }
                            for (DataBean bean : mDatas) {
                            if (bean.isCheck) {
                                bean.state = 1;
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
                        addData(mDatas, 2);
                        popupWindow.dismiss();
                    });
                    // Built after the three listeners are attached. The listeners only read
                    // popupWindow when clicked, so by then it holds this window.
                    popupWindow = new PopupWindow(addpopwindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setFocusable(true);// 取得焦点
                    popupWindow.setOutsideTouchable(true);
                    //点击非popupwindow区域隐藏返回false
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    //设置可以点击外部区域取消popupwindow
                    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                    //设置popupwindow显示位置
                }
                break;
            case R.id.keben_listview_unselet:
                if (chemistryAdapter.flage) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        mDatas.get(i).isCheck = false;
                    }
                    chemistryAdapter.notifyDataSetChanged();
                }
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is set before any popup or dialog builder uses it. ButterKnife binding must come
        // after setContentView so the annotated views exist.
        context = huaxuefcs.this;
        setContentView(R.layout.keben_listview);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        handler = new Handler();
        // The database is opened before the first query. getAllData, the search and the item
        // dialog all depend on it.
        database = openDatabase(R.raw.hxgs, "hxgs");
        actvWord = (AutoCompleteTextView)findViewById(R.id.actvWord);
        actvWord.setHint("请输入要搜索的方程式");
        actvWord.addTextChangedListener(this);
        lookHistories = DataSupport.where("kemu = ?",titleStr).find(LookHistory.class);
        // On first use, a default history record for this subject is saved with position -1.
        // lookHistories is not reloaded afterwards, so firstPostion stays 0 on that launch.
        if (lookHistories.size() == 0){
            LookHistory lookHistory = new LookHistory(titleStr,null,null, "select * from " + "chemical",-1,1,2,R.raw.hxgs,"hxgs");
            lookHistory.save();
        }
        if (lookHistories.size() != 0){
            firstPostion = lookHistories.get(0).getPostion();
        }
        // A stored negative position such as -1 means no row was viewed yet, so paging starts at
        // 0.
        if (firstPostion <0 ){
            movePostion = 0;
        }else {
            movePostion = firstPostion;
        }
        LinearLayout heyLayout = (LinearLayout) findViewById(R.id.kebenlistviewLinearLayout1);
        heyLayout.setVisibility(View.VISIBLE);
        lv = (ListView) findViewById(R.id.kebenListView);
        //从数据库中获取数据存在list集合中
        mDatas = new ArrayList<>();
        // The adapter is still null at this point, so getAllData starts at row 0 and loads rows 0
        // to 19, or fewer if the table is shorter.
        getAllData();
        //自定义Adapter
        chemistryAdapter = new ChemistryAdapter(this, mDatas,0);
        //绑定Adapter
        lv.setAdapter(chemistryAdapter);
        // Both adapters get the same list instance. Any change to mDatas must be followed by
        // notifyDataSetChanged on both.
        menuAdapter = new MenuAdapter(this, mDatas);
        lvLeft.setAdapter(menuAdapter);
        lv.setOnItemClickListener((parent, view, position, id) -> {
            // Tapping a row checks that item and offers it alone to the three add targets.
            DataBean bean = mDatas.get(position);
            bean.isCheck = true;
            List<DataBean> beanList = new ArrayList<>();
            beanList.add(bean);
            popwindows(view,beanList);
        });
        lv.setOnScrollListener(this);
        
        tvTipRefresh();
        List<StudyData> list = DataSupport.select("remember").where("kemu = ?",titleStr).find(StudyData.class);
        for (StudyData data : list) {
            if (data.getRemember()){
                rememberNum++;
            }
        }
        String tip = tvTip.getText().toString().replace("*",c.getCount()+"").replace("%",list.size()+"").replace("?",rememberNum+"");
        tvTip.setText(tip);
        wenti = (ImageView) findViewById(R.id.keben_listview_ImageView_wenti);
        wenti.setVisibility(View.VISIBLE);
        wenti.setOnClickListener(new View.OnClickListener() {
            private PopupWindow popupWindow;

            @Override
            public void onClick(View v) {
                View addpopwindow = LayoutInflater.from(huaxuefcs.this).inflate(R.layout.shiyong_list_wenti, null);
                popupWindow = new PopupWindow(addpopwindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                //创建一个PopuWidow对象
                popupWindow.setFocusable(true);// 取得焦点
                popupWindow.setOutsideTouchable(true);
// 设置可以点击
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                //设置popupwindow显示位置

            }
        });
        actvWord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                String condittion;
                // Looks up the condition for the exact text in the box, trimmed. If no row
                // matches, the fallback message is shown instead of reading from an empty cursor.
                Cursor cursor = database.rawQuery("select condittion from chemical where formula=?", 
                        new String[]{actvWord.getText().toString().trim()});
                if (cursor.getCount()>0) {//此处防止用户输入一些“奇怪”的化学式，程序出错闪退
                    cursor.moveToFirst();
                    condittion = cursor.getString(cursor.getColumnIndex("condittion"));
                }else {
                    condittion = "未找到该方程式.";
                }
                cursor.close();//用完及时关闭

                // myBuilder must run before the findViewById calls on CustomView, because it is
                // the call that inflates and assigns that view.
                final AlertDialog dialog = myBuilder(huaxuefcs.this).show();
                dialog.setCanceledOnTouchOutside(true);

                final TextView t1 = (TextView)CustomView.findViewById(R.id.addllldialogTextView1);
                final TextView t2 = (TextView)CustomView.findViewById(R.id.addllldialogTextView2);
                Button button = (Button)CustomView.findViewById(R.id.addllldialogButton1);
                // The text is read into t1 here, before the box is cleared at the end of this
                // method. The add button then rebuilds the item from t1 and t2 rather than from
                // the box.
                t1.setText(actvWord.getText().toString());
                t2.setText(condittion);


                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        List<DataBean> beanList = new ArrayList<>();
                        // Builds a fresh item with state 0 and marks it checked, so it can be
                        // added even when it is not among the loaded rows.
                        DataBean bean = new DataBean("化学", t1.getText().toString(),t2.getText().toString(),"",0);
                        bean.isCheck = true;
                        beanList.add(bean);
                        dialog.dismiss();
                        actvWord.setText("");
                        popwindows(actvWord,beanList);
                    }
                });
                actvWord.setText("");//此处需要及时清空自动提示框中的内容，否则用户再次搜索时，会保留上一次搜索内容。
            }

        });

    }

    /**
     * Single-item counterpart of the batch popup. Each option passes beanList to addData with the
     * same mode numbers (0, 1, 2) and closes the window stored in popupWindows. No permission
     * counters are checked on this path.
     */
    private void popwindows(View view, final List<DataBean> beanList) {
        View addpopwindow = LayoutInflater.from(this).inflate(R.layout.xuanze_add,null);
        LinearLayout addzhuangtailan = (LinearLayout) addpopwindow.findViewById(R.id.addzhuangtailan);
        LinearLayout addshuoping = (LinearLayout) addpopwindow.findViewById(R.id.addshuoping);
        LinearLayout addzhuomian = (LinearLayout) addpopwindow.findViewById(R.id.addzhuomian);
        addzhuangtailan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addData(beanList,0);
                popupWindows.dismiss();
            }
        });
        addzhuomian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addData(beanList,1);
                popupWindows.dismiss();
            }
        });
        addshuoping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addData(beanList,2);
                popupWindows.dismiss();
            }
        });
        // Stored in a field because the click listeners above dismiss popupWindows when clicked. A
        // later call replaces the field, so the listeners close the newest window.
        popupWindows = new PopupWindow(addpopwindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindows.setFocusable(true);// 取得焦点
        popupWindows.setOutsideTouchable(true);
// 设置可以点击
        popupWindows.setBackgroundDrawable(new BitmapDrawable());
        popupWindows.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Runs on the main thread because it updates tvTip. Only a true flag triggers the recount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(final EventBoolen event) {
        if (event.getaBoolean()) {
            tvTipRefresh();
        }
    }

    /**
     * Counts this subject's StudyData records and the remembered ones, then formats the strTip
     * field with the table row count, the record count and the remembered count. When there is no
     * cursor yet, nothing is updated.
     */
    private void tvTipRefresh() {
        int rem = 0;
        List<StudyData> list = DataSupport.select("remember").where("kemu = ?",titleStr).find(StudyData.class);
        for (StudyData data : list) {
            if (data.getRemember()) {
                rem++;
            }
        }
        if (c != null) {
            // The local strTip shadows the field. The field supplies the format pattern, and the
            // local holds the result.
            String strTip = String.format(this.strTip, c.getCount(), list.size(), rem);
            tvTip.setText(strTip);
        }
    }
    /**
     * Reruns the full-table query, then appends up to 20 rows starting at the adapter's current
     * count. For example, with 20 items shown it adds rows 20 to 39, and with a 30-row table it
     * adds rows 20 to 29. moveToPosition returning false ends the loop at the table's end.
     */
    private void getAllData() {
        if (c != null) {
            c.close();
        }
        c = database.rawQuery("select * from " + "chemical", null);
         if (chemistryAdapter == null){
            count = 0;
        }else {
            count = chemistryAdapter.getCount();
        }
         for (int i = count; i < (count + 20) && (c.moveToPosition(i)); i++) {
             int state;
             // Column 1 is used both as the StudyData name key and as the item's name, and column
             // 2 as its second text. Only the first matching record decides the state.
             List<StudyData> list = DataSupport.select("remember").where("name = ?", c.getString(1)).find(StudyData.class);
                if (list.size() > 0) {
                    if (list.get(0).getRemember()) {
                    state = 2;
                } else {
                    state = 1;
                }
            } else {
                state = 0;
            }
            mDatas.add(new DataBean(titleStr, c.getString(1), c.getString(2), "", state));
        }
    }



    /**
     * Rebuilds the loaded rows from scratch so their states reflect StudyData changes made
     * elsewhere. The item count is read before mDatas is cleared, so the same number of rows is
     * reloaded, starting at row 0.
     */
    private void refreshData() {
        int count = chemistryAdapter.getCount();
        mDatas.clear();
        if (c != null) {
            c.close();
        }
        c = database.rawQuery("select * from " + "chemical", null);
        for (int i = 0; i < count && (c.moveToPosition(i)); i++) {
            int state;        
            List<StudyData> list = DataSupport.select("remember").where("name = ?", c.getString(1)).find(StudyData.class);
            if (list.size() > 0) {
                if (list.get(0).getRemember()) {
                    state = 2;
                } else {
                    state = 1;
                }
            } else {
                state = 0;
            }
            mDatas.add(new DataBean(titleStr, c.getString(1), c.getString(2), "", state));
        }
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //暂时不需要这个，此处为空方法
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //暂时不需要这个，此处为空方法
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The column is aliased to _id because Android's CursorAdapter requires a column by that
        // name. The input becomes a LIKE prefix, so typing "H2" matches every formula starting
        // with H2. Any % or _ the user types also acts as a wildcard.
        Cursor cursor = database.rawQuery("select formula as _id from chemical where formula like ?", new String[]{ s.toString() + "%" });
        DictionaryAdapter adapter = new DictionaryAdapter(this, cursor, true);
        actvWord.setAdapter(adapter);
        // The box filters with the adapter it had before this change, on its own thread, so
        // the cursors it may still read are closed in onDestroy.
        searchCursors.add(cursor);
    }

    /**
     * Builds the search result dialog and, through the assignment inside setView, makes CustomView
     * point at the new add_lll_dialog layout.
     */
    protected AlertDialog.Builder myBuilder(huaxuefcs gss) {

        LayoutInflater layoutInflater = getLayoutInflater();
        return new AlertDialog.Builder(gss,R.style.dialog).setView(CustomView = layoutInflater.inflate(R.layout.add_lll_dialog, null));
    }
    /**
     * Same pattern with the xuanze_add layout. It also overwrites CustomView.
     */
    protected AlertDialog.Builder addBuilder(huaxuefcs gss) {

        LayoutInflater layoutInflater = getLayoutInflater();
        return new AlertDialog.Builder(gss,R.style.dialog).setView(CustomView = layoutInflater.inflate(R.layout.xuanze_add, null));
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause to the Umeng analytics SDK for session tracking.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database, the most recent cursor and the search cursors. Cursors replaced earlier by getAllData
        // or refreshData are closed when they are replaced.
        if (database != null) {
            database.close();
        }
        //一定要将游标关闭
        if (c != null) {
            c.close();
        }
        // Also closes every suggestion cursor collected in afterTextChanged, including the ones
        // the box may still have been filtering with.
        for (Cursor cursor : searchCursors) {
            cursor.close();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return from another screen, the loaded rows are rebuilt so study states changed there
        // show up, and both list adapters are told to redraw.
        refreshData();
        chemistryAdapter.notifyDataSetChanged();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opens the database only when the field is null. After onCreate it is already set, so
        // this does not open a second connection.
        if (database == null) {
            database = openDatabase(R.raw.hxgs, "hxgs");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventAdapter adapter) {
    }

}
