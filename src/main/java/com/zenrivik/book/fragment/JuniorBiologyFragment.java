/*
 * Shows a junior biology outline from a bundled SQLite database as two lists. The main list holds
 * the chosen book's rows, loaded 20 at a time through cursor c. The left drawer menu pages through
 * the whole book_content table 100 rows at a time through cursor cALL. onCreate opens the database
 * and reads the saved LookHistory position, and onCreateView fills both lists, builds the adapters
 * and wires the clicks. Each row's state comes from LitePal StudyData records, and opening a row
 * rewrites this subject's LookHistory row before calling nrxs.start. BtnOclick runs a multi-select
 * mode, shared with the adapter through mAdapter.flage, whose checked rows are passed to addDataT.
 */
package com.zenrivik.book.fragment;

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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenrivik.book.Adapter.DataBean;
import com.zenrivik.book.Adapter.MyAdapter;
import com.zenrivik.book.Adapter.bean.MenuAdapter;
import com.zenrivik.book.Litepal.LookHistory;
import com.zenrivik.book.Litepal.StudyData;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.activity.exchangeActivity;
import com.zenrivik.book.base.BaseFragment;
import com.zenrivik.book.event.EventAdapter;
import com.zenrivik.book.event.EventBoolen;
import com.zenrivik.book.nrxs;
import com.zenrivik.book.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class JuniorBiologyFragment extends BaseFragment implements AbsListView.OnScrollListener,
        TextWatcher {

    private View layout;
    DrawerLayout drawerLayoutMain;
    Unbinder unbinder;
    RelativeLayout kebenListviewTitleRL;
    TextView title;
    private View moreView;
    /**
     * Main list, backed by mDatas and mAdapter, with moreView added as a footer.
     */
    private ListView lv;
    /**
     * Shared scratch value: getAllData uses it as the first row to load, and getMenuData
     * overwrites it with movePostion.
     */
    private int count;
    private int classid = 0;
    private AutoCompleteTextView actvWord;
    /**
     * Saved row index taken from LookHistory in onCreate. It is -1 when the stored record still
     * holds its initial position, and 0 when no record existed at that point.
     */
    private int firstPostion = 0;
    /**
     * Absolute row index in cALL that picks the left menu page. The page starts at movePostion /
     * PAGE_NUM * PAGE_NUM.
     */
    private int movePostion = 0;
    /**
     * One field serves both the selection popup and the book chooser popup. Each dismiss inside a
     * popup's listeners reads the field at click time, which is the popup most recently shown.
     */
    private PopupWindow popupWindow;
    Button data_add, lookHistoryBtn, select_all;
    LinearLayout select_ly;
    Button select_cancel, select_do, unselect;
    Button select_back;
    ImageView menuLeftBefore, menuLeftNext;
    TextView menuLeftPage, tvTip;
    String strTip;
    ListView lvLeft;
    /**
     * Subject key for LookHistory queries and updates, set to the subject name in onCreate.
     */
    private String titleStr="";

    private MenuAdapter menuAdapter;
    private Button btn;

    /**
     * c holds the rows of the currently chosen book, filtered by parent_name. cALL holds every row
     * of book_content for the left menu. Each is closed before it is replaced.
     */
    Cursor c,cALL;
    private SQLiteDatabase database;
    /**
     * Page size of the left menu, also used to turn firstPostion into an offset within a page.
     */
    private int PAGE_NUM=100;
    private List<LookHistory> lookHistories;
    /**
     * Items of the current left menu page. The list is cleared and refilled by getMenuData, and
     * menuAdapter holds this same list.
     */
    private List<DataBean> dataBeans=new ArrayList<>();

    /**
     * Click handler for the toolbar and selection buttons, dispatched on view id. The selection
     * cases act only while mAdapter.flage is set, so outside multi-select mode they do nothing.
     */
    public void BtnOclick(View view) {

        int id = view.getId();
        switch (id) {
            case R.id.expand_menu:
                drawerLayoutMain.openDrawer(Gravity.LEFT);
                break;

            case R.id.keben_listview_Button_duorenwujiyi:
                // Multi-select mode needs a logged-in user with a non-empty username. Otherwise
                // only a toast is shown.
                if (MyApplication.getUserInfo() != null && !TextUtils.isEmpty(MyApplication
                        .getUserInfo().username)) {

                    // Sets the flag only when it is off, so pressing the button again keeps the
                    // mode on instead of switching it off.
                    if (!mAdapter.flage) {
                        mAdapter.flage = !mAdapter.flage;
                    }
                    mAdapter.notifyDataSetChanged();
                    // While selecting, the add button is hidden and the select_ly button row is
                    // shown. The cancel case and the popup options reverse this.
                    data_add.setVisibility(View.GONE);
                    select_ly.setVisibility(View.VISIBLE);

                } else {

                    UIUtil.showToast("请登录后操作");

                }

                break;

            case R.id.keben_listview_Button_before://上次背书的位置
                // Reads the saved record for this subject again on every press, so it reflects any
                // update made by an item click. A missing record or an empty name counts as no
                // history.
                lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
                if (lookHistories.size() != 0 && ! TextUtils.isEmpty(lookHistories.get(0)
                        .getName())) {

                    nrxs.start(getContext(), lookHistories.get(0));
                } else {
                    UIUtil.showToast("暂无浏览记录");
                }
                break;

            case R.id.keben_listview_selet_all:

                if (mAdapter.flage) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        mDatas.get(i).isCheck = true;
                    }
                    mAdapter.notifyDataSetChanged();
                }

                break;

            case R.id.keben_listview_unselet:

                if (mAdapter.flage) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        mDatas.get(i).isCheck = false;
                    }
                    mAdapter.notifyDataSetChanged();
                }

                break;

            case R.id.keben_listview_selet_back:

                if (mAdapter.flage) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        // Inverts every row's check flag. For example, rows checked as [true,
                        // false] become [false, true].
                        if (mDatas.get(i).isCheck) {
                            mDatas.get(i).isCheck = false;
                        } else {
                            mDatas.get(i).isCheck = true;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }

                break;

            case R.id.keben_listview_selet_cancel:

                // Leaves multi-select mode and restores the add button even if the mode was
                // already off.
                if (mAdapter.flage) {
                    mAdapter.flage = !mAdapter.flage;
                    mAdapter.notifyDataSetChanged();
                }
                data_add.setVisibility(View.VISIBLE);
                select_ly.setVisibility(View.GONE);

                break;

            case R.id.keben_listview_selet_do:

                if (MyApplication.getUserInfo() != null && !TextUtils.isEmpty(MyApplication
                        .getUserInfo().username)) {

                    // The three options in the popup differ only in the permission count they
                    // check and the mode argument passed to addDataT.
                    if (mAdapter.flage) {
                        View popupView = LayoutInflater.from(context).inflate(R.layout.xuanze_add, null);

                        LinearLayout layoutZhuangtailan = (LinearLayout) popupView.findViewById(R
                                .id.addzhuangtailan);

                        LinearLayout layoutShuoping = (LinearLayout) popupView.findViewById(R.id
                                .addshuoping);

                        LinearLayout layoutZhuomian = (LinearLayout) popupView.findViewById(R.id
                                .addzhuomian);


                        layoutZhuangtailan.setOnClickListener(v -> {
                            // A count of zero or less means the user lacks this feature. The
                            // dialog offers exchangeActivity, and no rows are changed.
                            if (MyApplication.getUserInfo().notifition <= 0) {
                                new MaterialDialog.Builder(getContext())
                                        .title("提示")
                                        .content("您当前没有状态栏记忆功能的权限，是否前去兑换？")
                                        .positiveText("确定")
                                        .negativeText("取消")
                                        .onPositive((dialog, which) -> {
                                            startActivity(new Intent(getContext(), exchangeActivity.class));
                                        })
                                        .show();
                                popupWindow.dismiss();

                            } else {

                                // Marks every checked row with state 1 before handing all of
                                // mDatas, checked or not, to addDataT.
                                for (DataBean dataBean : mDatas) {
                                    if (dataBean.isCheck) {
                                        dataBean.state = 1;
                                    }
                                }
                                data_add.setVisibility(View.VISIBLE);
                                select_ly.setVisibility(View.GONE);

                                //加载小圆圈
                                materialDialog = new MaterialDialog.Builder(context).title("加载中")
                                        .content("正在添加学习任务").cancelable(false).progress(true, 0)
                                        .progressIndeterminateStyle(true).show();

                                // Mode 0 belongs to the status bar option. The other options pass
                                // 1 and 2.
                                addDataT(mDatas, 0);

                                popupWindow.dismiss();

                            }

                        });

                        layoutZhuomian.setOnClickListener(v -> {
                            if (MyApplication.getUserInfo().floating <= 0) {
                                new MaterialDialog.Builder(getContext())
                                        .title("提示")
                                        .content("您当前没有悬浮窗记忆功能的权限，是否前去兑换？")
                                        .positiveText("确定")
                                        .negativeText("取消")
                                        .onPositive((dialog, which) -> {
                                            startActivity(new Intent(getContext(), exchangeActivity.class));
                                        })
                                        .show();
                                popupWindow.dismiss();

                            } else {

                                for (DataBean dataBean : mDatas) {
                                    if (dataBean.isCheck) {
                                        dataBean.state = 1;
                                    }
                                }
                                data_add.setVisibility(View.VISIBLE);
                                select_ly.setVisibility(View.GONE);

                                //加载小圆圈
                                materialDialog = new MaterialDialog.Builder(context).title("加载中")
                                        .content("正在添加学习任务").cancelable(false).progress(true, 0)
                                        .progressIndeterminateStyle(true).show();

                                // Mode 1, for the floating window option.
                                addDataT(mDatas, 1);

                                popupWindow.dismiss();

                            }

                        });


                        layoutShuoping.setOnClickListener(v -> {
                            if (MyApplication.getUserInfo().lockscreen <= 0) {
                                new MaterialDialog.Builder(getContext())
                                        .title("提示")
                                        .content("您当前没有锁屏记忆功能的权限，是否前去兑换？")
                                        .positiveText("确定")
                                        .negativeText("取消")
                                        .onPositive((dialog, which) -> {
                                            startActivity(new Intent(getContext(), exchangeActivity.class));
                                        })
                                        .show();
                                popupWindow.dismiss();

                            } else {

                                for (DataBean dataBean : mDatas) {
                                    if (dataBean.isCheck) {
                                        dataBean.state = 1;
                                    }
                                }
                                data_add.setVisibility(View.VISIBLE);
                                select_ly.setVisibility(View.GONE);

                                //加载小圆圈
                                materialDialog = new MaterialDialog.Builder(context).title("加载中")
                                        .content("正在添加学习任务").cancelable(false).progress(true, 0)
                                        .progressIndeterminateStyle(true).show();

                                // Mode 2, for the lock screen option.
                                addDataT(mDatas, 2);

                                popupWindow.dismiss();

                            }

                        });

                        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                                .LayoutParams.WRAP_CONTENT);
                        //设置PopupWindow可获取焦点
                        popupWindow.setFocusable(true);
                        //设置非PopupWindow区域可触摸
                        popupWindow.setOutsideTouchable(true);
                        // A background drawable is set together with outside-touchable, so a touch
                        // outside the popup dismisses it.
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

                    }

                } else {
                    UIUtil.showToast("请登录后操作");
                }

                break;

            case R.id.menu_left_before:
                // Moving back one page returns to 0 when the result is below 0. For
                // example, 50 becomes -50, which resets to 0 and shows page 1.
                movePostion-=PAGE_NUM;
                if(movePostion>=0){
                    getMenuData();
                    menuAdapter.notifyDataSetChanged();
                    mAdapter.notifyDataSetChanged();
                }else {
                    movePostion=0;
                    getMenuData();
                    menuAdapter.notifyDataSetChanged();
                    mAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.menu_left_next:
                movePostion+=PAGE_NUM;
                // Clamps to the last row index instead of wrapping. For example, with 451 rows,
                // 450 + 100 = 550 is at or past 451, so it becomes 450 and page 5/5 is shown.
                if(movePostion>=cALL.getCount()){
                    movePostion=cALL.getCount()-1;
                    getMenuData();
                    menuAdapter.notifyDataSetChanged();
                    mAdapter.notifyDataSetChanged();
                }else {
                    getMenuData();
                    menuAdapter.notifyDataSetChanged();
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        // title, lvLeft, tvTip and the other fields without an explicit findViewById below are
        // expected to come from this ButterKnife bind, because title is used right after.
        layout = inflater.inflate(R.layout.keben_listview, null);
        unbinder = ButterKnife.bind(this, layout);

        //搜索框
        actvWord = (AutoCompleteTextView) layout.findViewById(R.id.actvWord);
        actvWord.setHint("请输入要搜索的单元！");

        actvWord.addTextChangedListener(this);

        LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.kebenlistviewLinearLayout1);
        linearLayout.setVisibility(View.GONE);

        lv = (ListView) layout.findViewById(R.id.kebenListView);
        // The chosen book is stored under the key "book_czsw", with the first book as the default.
        title.setText(spUtils.getString("book_czsw", "七上复习提纲"));

        moreView = getLayoutInflater().inflate(R.layout.listview_footer, null);

        mDatas = new ArrayList<>();

        // The footer is added before the adapter is set, so the footer takes the position just
        // past the last row of mDatas. The item click handler below depends on that.
        lv.addFooterView(moreView);

        // getAllData runs while mAdapter is still null, so it loads rows 0 to 19 of the chosen
        // book.
        getAllData();
        getMenuData();


        mAdapter = new MyAdapter(context, mDatas, firstPostion);
        menuAdapter = new MenuAdapter(context, dataBeans, firstPostion);
        lvLeft.setAdapter(menuAdapter);

        //==============获取背书记录===========
        lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
        //没有背书记录，不能监听事件
        if (lookHistories.size() == 0 || TextUtils.isEmpty(lookHistories.get(0).getName())) {
            lookHistoryBtn.setText("暂无记录");
            lookHistoryBtn.setEnabled(false);
        }

        lv.setAdapter(mAdapter);
        // Skips scrolling when the saved position is -1. Otherwise it scrolls to the offset within
        // the page. For example, a saved row 234 gives 234 % 100 = 34 in both lists.
        if(firstPostion>=0) {
            lv.setSelection(firstPostion % PAGE_NUM);
            lvLeft.setSelection(firstPostion % PAGE_NUM);
        }
        lv.setOnItemClickListener((parent, view, position, id) -> {

            // A click on the footer view reports a position equal to mDatas.size(), so it is
            // ignored here.
            if (position >= mDatas.size()) {
                return;
            }

            DataBean dataBean = mDatas.get(position);

            LookHistory lookHistory = new LookHistory();
            lookHistory.setName(dataBean.title);
            lookHistory.setContent(dataBean.content);

            // Stores the row's id minus one as the resume position, which is the value onCreate
            // later reads into firstPostion.
            lookHistory.setPostion(dataBean.id - 1);
            // Updates the existing history row(s) for this subject instead of saving a new one,
            // and then reads the record back so nrxs gets the stored copy.
            lookHistory.updateAll("kemu =?", titleStr);


            lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
            LookHistory lookHistory1 = lookHistories.get(0);
            nrxs.start(getContext(), dataBean, lookHistory1);

        });

        // lvLeft has no footer, so position indexes dataBeans directly.
        lvLeft.setOnItemClickListener((parent, view, position, id) -> {
            DataBean dataBean = dataBeans.get(position);

            LookHistory lookHistory = new LookHistory();
            lookHistory.setName(dataBean.title);
            lookHistory.setContent(dataBean.content);

            lookHistory.setPostion(dataBean.id - 1);
            lookHistory.updateAll("kemu =?", titleStr);

            lookHistories = DataSupport.where("kemu = ?", titleStr).find(LookHistory.class);
            LookHistory lookHistory1 = lookHistories.get(0);
            nrxs.start(getContext(), dataBean, lookHistory1);

        });


        lv.setOnScrollListener(this);

        tvTipRefresh();


        //主标题
        title.setOnClickListener(v -> chooseBook(v));

        // The image button and the title both open the book chooser.
        wenti = (ImageView) layout.findViewById(R.id.keben_listview_ImageView_wenti);
        wenti.setVisibility(View.VISIBLE);
        wenti.setImageResource(R.drawable.img_pager_gushici);
        wenti.setOnClickListener(v -> chooseBook(v));

        return layout;
    }


    /**
     * Shows a popup listing four books. Picking one stores it under "book_czsw", reloads the main
     * list through refreshView and closes the popup.
     */
    private void chooseBook(View v1) {

        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.choose_theme, null);
        TextView tv1 = (TextView) popupView.findViewById(R.id.page_2_theme1);
        TextView tv2 = (TextView) popupView.findViewById(R.id.page_2_theme2);
        TextView tv3 = (TextView) popupView.findViewById(R.id.page_2_theme3);
        TextView tv4 = (TextView) popupView.findViewById(R.id.page_2_theme4);
        TextView tv5 = (TextView) popupView.findViewById(R.id.page_2_theme5);
        // Only four choices are used here, so the fifth entry of the layout is hidden.
        tv5.setVisibility(View.GONE);
        tv1.setText("七上复习提纲");
        tv2.setText("七下复习提纲");
        tv3.setText("八上复习提纲");
        tv4.setText("八下复习提纲");

        tv1.setOnClickListener(v -> {
            spUtils.putString("book_czsw", "七上复习提纲");
            refreshView();
            popupWindow.dismiss();
        });
        tv2.setOnClickListener(v -> {
            spUtils.putString("book_czsw", "七下复习提纲");
            refreshView();
            popupWindow.dismiss();
        });

        tv3.setOnClickListener(v -> {
            spUtils.putString("book_czsw", "八上复习提纲");
            refreshView();
            popupWindow.dismiss();
        });
        tv4.setOnClickListener(v -> {
            spUtils.putString("book_czsw", "八下复习提纲");
            refreshView();
            popupWindow.dismiss();
        });

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        //设置PopupWindow可获取焦点
        popupWindow.setFocusable(true);
        //设置非PopupWindow区域可触摸
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored to the top-right and pushed down by the tapped view's height.
        popupWindow.showAtLocation(v1, Gravity.TOP | Gravity.RIGHT, 0, v1.getHeight());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Registered here and unregistered in onDestroy, so events arrive for the whole life of
        // the fragment, including while it has no view.
        EventBus.getDefault().register(this);
        handler = new Handler();

        // The database is opened before any cursor query. onCreateView, getAllData and getMenuData
        // all assume database is set.
        database=openDatabase(R.raw.czsw,"czsw_a");
        titleStr = "初中生物";
        //获取上次退出的位置
        lookHistories = DataSupport.where("kemu = ?", "初中生物").find(LookHistory.class);
        if(lookHistories.size()==0) {
            // On the first run a history record is saved with position -1. lookHistories was read
            // before this save and is still empty, so firstPostion stays 0.
            LookHistory lookHistory1 = new LookHistory(titleStr, null, null,"select * from book_content ",-1,11,12,R.raw.czsw,"czsw_a");
            lookHistory1.save();
        }
        if (lookHistories.size() != 0) {
            firstPostion = lookHistories.get(0).getPostion();
        }

        // A stored position of -1 leaves movePostion at 0, so the menu starts on page 1.
        if (firstPostion >= 0) {
            movePostion = firstPostion;
        }
    }

    /**
     * Refreshes the tip line only when the event carries true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBoolen eventBoolen) {

        if (eventBoolen.getaBoolean()) {
            tvTipRefresh();
        }
    }

    /**
     * Counts the StudyData rows for the chosen book and how many of them are remembered. It then
     * formats strTip with the book's row count from c, the number of study records and the number
     * remembered, in that order.
     */
    private void tvTipRefresh() {
        int counts = 0;
        List<StudyData> dataList = DataSupport
                .select("remember")
                .where("kemu = ?", spUtils.getString("book_czsw", "七上复习提纲"))
                .find(StudyData.class);
        for (StudyData data : dataList) {
            if (data.getRemember()) {
                counts++;
            }
        }
        // Skipped while c is null, that is, before getAllData or refreshData has run a query.
        if (c != null) {
            String ss = String.format(strTip, c.getCount(), dataList.size(), counts);
            tvTip.setText(ss);
        }


    }

    /**
     * Called after a new book is chosen: updates the title, reloads mDatas for the new book and
     * refreshes the tip.
     */
    private void refreshView() {

        title.setText(spUtils.getString("book_czsw", "七上复习提纲"));
        refreshData();
        tvTipRefresh();
        mAdapter.notifyDataSetChanged();

    }


    /**
     * Appends up to 20 rows of the chosen book to mDatas, starting at the adapter's current count.
     * For example, with 40 rows shown it reads positions 40 to 59, and it stops early once
     * moveToPosition fails past the end.
     */
    private void getAllData() {

        String bookName = spUtils.getString("book_czsw", "七上复习提纲");

        if(c!=null){
            c.close();
        }
        c=database.rawQuery("select * from book_content where parent_name=?",new String[]{bookName});

        if ( mAdapter == null){
            count = 0;
        }else {
            count =  mAdapter.getCount();
        }
        int length = count + 20;

        for (int i = count ; i < length; i++) {

            if(c.moveToPosition(i)) {
                List<StudyData> list = DataSupport.select("remember").where("name = ?", c.getString(11)).find(StudyData.class);
                int state = 0;
                // state 0 means no StudyData row has this name, 1 means a row exists with remember
                // false, and 2 means remember is true. Only the first match is checked.
                if (list.size() != 0) {
                    if (list.get(0).getRemember()) {
                        state = 2;
                    } else {
                        state = 1;
                    }
                } else {
                    state = 0;
                }

                DataBean dataBean = new DataBean(bookName, c.getString(11), c.getString(12), "",
                         state,c.getInt(0));
                mDatas.add(dataBean);
            }else break;
        }

    }


    /**
     * Rebuilds dataBeans with the page of cALL that contains movePostion and writes the
     * "page/total" label. For example, with movePostion 250 and 451 rows it loads rows 200 to 299
     * and shows "3/5".
     */
    private void getMenuData() {
        dataBeans.clear();

        if(cALL!=null){
            cALL.close();
        }
        // This query has no parent_name filter, so the menu pages through every book in the table
        // rather than only the chosen one.
        cALL=database.rawQuery("select * from book_content",null);

        count = movePostion;

        int leth=count/PAGE_NUM*PAGE_NUM;

        int lethmax=count/PAGE_NUM*PAGE_NUM+PAGE_NUM;

        for (int i = leth; i < lethmax; i++) {
            if(cALL.moveToPosition(i)) {
                List<StudyData> list = DataSupport.select("remember").where("name = ?", cALL.getString(11)).find(StudyData.class);

                int state = 0;
                if (list.size() != 0) {
                    if (list.get(0).getRemember()) {
                        state = 2;
                    } else {
                        state = 1;
                    }
                } else {
                    state = 0;
                }

                DataBean dataBean = new DataBean(titleStr, cALL.getString(11), cALL.getString(12), "", state,cALL.getInt(0));
                dataBeans.add(dataBean);
            }else break;
        }

        // The total is (count - 1) / PAGE_NUM + 1, which gives 1 for 1 to 100 rows and 2 for 101
        // to 200.
        menuLeftPage.setText(String.format(Locale.CHINA,"%d/%d",movePostion/PAGE_NUM+1,((cALL.getCount()-1)/PAGE_NUM+1)));
    }


    /**
     * Reloads mDatas from the currently chosen book, keeping as many rows as the adapter reported
     * before the clear. A list that showed 40 rows is rebuilt with that book's first 40 rows, so
     * the loaded length survives a book switch or a resume.
     */
    private void refreshData() {

        // The adapter count must be read before mDatas.clear(), because after the clear it would
        // be 0 and nothing would be reloaded.
        int length = mAdapter.getCount();
        mDatas.clear();

        String bookName = spUtils.getString("book_czsw", "七上复习提纲");

        if(c!=null){
            c.close();
        }
        c=database.rawQuery("select * from book_content where parent_name=?",new String[]{bookName});

        for (int i =0; i < length; i++) {
            if(c.moveToPosition(i)) {
                List<StudyData> list = DataSupport.select("remember").where("name = ?", c.getString(11)).find(StudyData.class);
                int state = 0;
                if (list.size() != 0) {
                    if (list.get(0).getRemember()) {
                        state = 2;
                    } else {
                        state = 1;
                    }
                } else {
                    state = 0;
                }

                // Like getAllData and getMenuData, the id is taken from column 0.
                DataBean dataBean = new DataBean(bookName, c.getString(11), c.getString(12), "", state,c.getInt(0));
                mDatas.add(dataBean);
            }else break;
        }

    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Recomputes every row's state from StudyData, so records changed on another screen show
        // when the fragment returns.
        refreshData();
        if(mAdapter!=null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cursors are closed before the database that produced them.
        if(c!=null){
            c.close();
        }

        if(cALL!=null){
            cALL.close();
        }

        if(database!=null){
            database.close();
        }
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // When no database is held, it calls openDatabase with the same raw resource and name as
        // onCreate.
        if(database==null){
            openDatabase(R.raw.czsw,"czsw_a");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventAdapter event) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView.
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

    }
}
