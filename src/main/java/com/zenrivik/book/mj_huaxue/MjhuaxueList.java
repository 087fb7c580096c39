/*
 * Shows rows of the chuzhonghuaxue table in the bundled czhx SQLite database whose label1 or
 * label2 equals the string passed in the launching Intent under "a", twenty rows at a time. A
 * logged-in user can tick rows and send them to addData, with a mode picked from a popup. onCreate
 * opens the database, binds the buttons through ButterKnife and loads the first page.
 * onScrollStateChanged appends pages when the list bottom is reached, and onRestart rebuilds the
 * loaded rows. Every load pairs each row with its LitePal StudyData record to set a state of 0, 1
 * or 2.
 */
package com.zenrivik.book.mj_huaxue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.analytics.MobclickAgent;
import com.zenrivik.book.Adapter.DataBean;
import com.zenrivik.book.Adapter.ListViewBottomBoolean;
import com.zenrivik.book.Adapter.MyAdapter;
import com.zenrivik.book.Litepal.StudyData;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.activity.exchangeActivity;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.event.EventAdapter;
import com.zenrivik.book.nrxs;
import com.zenrivik.book.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class MjhuaxueList extends BaseActivity implements AbsListView.OnScrollListener{
    /**
     * Opened from the raw resource czhx in onCreate, and again in onStart if the field is null;
     * closed in onDestroy.
     */
    private SQLiteDatabase database;
    private ListView lv;
    /**
     * Footer view shown while a page loads; it is removed from the list at the end of every load.
     */
    private View moreView;
    /**
     * Latest query result. Each load closes the previous cursor before running a new query, and
     * onScrollStateChanged reads this cursor to test whether more rows exist.
     */
    Cursor cursor;
    /**
     * Index of the first row of the page getAllData is about to load, equal to the number of rows
     * already in the adapter.
     */
    private int count;
    Button data_add;//添加到个人记忆
    LinearLayout select_ly;//选择添加

    //把xml布局中所有的按键连接在一起
    Button select_all;
    Button select_back;
    Button select_cancel;
    Button unselect;
    Button select_do;

    private Button btn;

    /**
     * ButterKnife attaches this one click handler to all six buttons, and the case is picked by
     * the button's id. The adapter's flage field acts as selection mode: only the duorenwujiyi
     * case sets it true and only the cancel case sets it false, and the select-all, invert,
     * unselect and submit cases do nothing while it is false.
     */
    public void BtnOclick(Button button){

        switch (button.getId()){
            case R.id.keben_listview_Button_duorenwujiyi:
                // Entering selection mode needs a user object with a non-empty username; otherwise
                // a toast is shown and nothing changes.
                if(MyApplication.getUserInfo()==null || TextUtils.isEmpty(MyApplication.getUserInfo().username)){
                    UIUtil.showToast("请登录后操作");
                    break;
                }

                // Only ever sets flage to true, so a second press leaves selection mode on rather
                // than toggling it off.
                if(!mAdapter.flage){
                    mAdapter.flage = ! mAdapter.flage;
                }

                mAdapter.notifyDataSetChanged();
                // Swaps the single add button for the row of selection buttons; the cancel case
                // swaps them back.
                data_add.setVisibility(View.GONE);
                select_ly.setVisibility(View.VISIBLE);
                break;

            case R.id.keben_listview_selet_all:
                if(mAdapter.flage){
                    for (int i = 0; i < mDatas.size(); i++) {
                        mDatas.get(i).isCheck = true;
                    }
                    mAdapter.notifyDataSetChanged();
                }

                break;

            case R.id.keben_listview_selet_back:
                //全部反选模块
                if(mAdapter.flage){
                    // Inverts each row's check: ticks on rows 0 and 2 of four become ticks on rows
                    // 1 and 3.
                    for (int i = 0; i < mDatas.size(); i++) {
                        if(mDatas.get(i).isCheck){
                            mDatas.get(i).isCheck = false;
                        }else {
                            mDatas.get(i).isCheck = true;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }

                break;

            case R.id.keben_listview_selet_cancel:
                //取消选择模块
                if(mAdapter.flage){
                    // flage is true here, so this turns selection mode off; the isCheck values
                    // already set on the rows stay in mDatas.
                    mAdapter.flage = ! mAdapter.flage;
                    mAdapter.notifyDataSetChanged();
                }
                data_add.setVisibility(View.VISIBLE);
                select_ly.setVisibility(View.GONE);
                break;
            case R.id.keben_listview_unselet:
                //全部不选中模块
                if(mAdapter.flage){
                    for (int i = 0; i < mDatas.size(); i++) {
                        mDatas.get(i).isCheck = false;
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.keben_listview_selet_do:
                //执行选择模块
                //点击提交之后，弹出popupwindow
                if(MyApplication.getUserInfo()==null || TextUtils.isEmpty(MyApplication.getUserInfo().username)){
                    UIUtil.showToast("请登录后操作");
                    break;
                }

                if(mAdapter.flage){
                    // The popup offers three targets, and each listener below follows the same
                    // steps with a different permission field and addData mode. If the user's
                    // count for that feature is zero or less, it offers a dialog leading to
                    // exchangeActivity and closes the popup. Otherwise it marks every checked row
                    // with state 1, restores the add button, shows a non-cancelable indeterminate
                    // progress dialog stored in materialDialog, calls addData and closes the
                    // popup.
                    final View mview = LayoutInflater.from(context).inflate(R.layout.xuanze_add,null);
                    LinearLayout addzhuangtailanLayout = (LinearLayout) mview.findViewById(R.id.addzhuangtailan);
                    LinearLayout addshuopingLayout = (LinearLayout) mview.findViewById(R.id.addshuoping);
                    LinearLayout addzhuomianLayout = (LinearLayout) mview.findViewById(R.id.addzhuomian);



                    // 给上方三个入口添加点击事件
                    addzhuangtailanLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The notifition count gates this entry; addData gets mode 0.
                            if(MyApplication.getUserInfo().notifition<=0){
                                new MaterialDialog.Builder(MjhuaxueList.this)
                                        .title("提示")
                                        .content("您当前没有状态栏记忆功能的权限，是否前去兑换？")
                                        .positiveText("确定")
                                        .negativeText("取消")
                                        .onPositive((dialog1, which) -> startActivity(new Intent(MjhuaxueList.this, exchangeActivity.class)))
                                        .show();
                                popupWindow.dismiss();
                                return;
                            }
                            for (DataBean data : mDatas) {
                                if(data.isCheck){
                                    // Checked rows get state 1 before addData runs; unchecked rows
                                    // keep the state loaded from StudyData.
                                    data.state = 1;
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
                            addData(mDatas, 0);
                            popupWindow.dismiss();

                        }
                    });
                    addzhuomianLayout.setOnClickListener(v -> {
                        // The floating count gates this entry; addData gets mode 1.
                        if(MyApplication.getUserInfo().floating<=0){
                            new MaterialDialog.Builder(this)
                                    .title("提示")
                                    .content("您当前没有悬浮窗记忆功能的权限，是否前去兑换？")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive((dialog1, which) -> startActivity(new Intent(this, exchangeActivity.class)))
                                    .show();
                            popupWindow.dismiss();
                            return;
                        }
                        for (DataBean data : mDatas) {
                            if(data.isCheck){
                                data.state = 1;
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
                        addData(mDatas,1);
                        popupWindow.dismiss();
                    });
                    addshuopingLayout.setOnClickListener(v -> {
                        // The lockscreen count gates this entry; addData gets mode 2.
                        if(MyApplication.getUserInfo().lockscreen<=0){
                            new MaterialDialog.Builder(this)
                                    .title("提示")
                                    .content("您当前没有锁屏记忆功能的权限，是否前去兑换？")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive((dialog1, which) -> startActivity(new Intent(this, exchangeActivity.class)))
                                    .show();
                            popupWindow.dismiss();
                            return;
                        }
                        for (DataBean data : mDatas) {
                            if(data.isCheck){
                                data.state = 1;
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

                    // Focusable plus outside-touchable lets a tap outside the popup or the back
                    // key close it.
                    popupWindow = new PopupWindow(mview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setFocusable(true);//还具有获取焦点的能力
                    popupWindow.setOutsideTouchable(true);
                    // 要为popWindow设置一个背景才有效
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.showAtLocation(button, Gravity.CENTER, 0, 0);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keben_listview);

        // The launching Intent must carry extras. The string under "a" is both the title text and
        // the label1/label2 query value, and getAllData and refreshData read it again.
        Bundle bundle = getIntent().getExtras();
        String kemu = bundle.getString("a");
        context = this;
        database = openDatabase(R.raw.czhx,"czhx");

        TextView textView= (TextView) findViewById(R.id.kebentitleText);
        textView.setText(kemu);

        // Binding runs after setContentView because the generated binding looks the buttons up in
        // the window's decor view and throws if any is missing.
        ButterKnife.bind(this);
        // Registration succeeds because this class declares the @Subscribe method Event.
        EventBus.getDefault().register(this);
        handler = new Handler();
        lv = (ListView) findViewById(R.id.kebenListView);
        moreView = getLayoutInflater().inflate(R.layout.listview_footer, null);
        // The list must exist before getAllData, which appends to it; the adapter is still null
        // here, so the first load starts at row 0.
        mDatas = new ArrayList<DataBean>();
        // The footer is added before setAdapter, the order older Android versions require;
        // getAllData removes it again at the end of this first load.
        lv.addFooterView(moreView);
        getAllData();
        mAdapter = new MyAdapter(this, mDatas);
        lv.setAdapter(mAdapter);
        // 添加Item 点击监听
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer is removed during onCreate and never added back, so position indexes
                // mDatas directly. The row is passed both as separate strings and as the whole
                // Serializable DataBean.
                DataBean data = mDatas.get(position);
                Intent intent = new Intent();
                intent.setClass(context, nrxs.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", data.title);
                bundle.putString("text", data.content);
                bundle.putString("book", data.kemu);
                bundle.putString("buchong", "");
                bundle.putSerializable("list",data);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

        lv.setOnScrollListener(this);
        wenti = (ImageView) findViewById(R.id.keben_listview_ImageView_wenti);
        wenti.setVisibility(View.VISIBLE);
        // Shows the shiyong_list_wenti layout centered in a new popup on each tap; the listener's
        // field keeps only the latest popup.
        wenti.setOnClickListener(new View.OnClickListener() {
            private PopupWindow popupWindow;

            @Override
            public void onClick(View v) {
                View mview = LayoutInflater.from(MjhuaxueList.this).inflate(R.layout.shiyong_list_wenti,null);
                popupWindow = new PopupWindow(mview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);//还具有获取焦点的能力
                popupWindow.setOutsideTouchable(true);
                // 要为popWindow设置一个背景才有效
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventAdapter event){
    }

    /**
     * Appends the next page of up to 20 rows to mDatas. It runs the query again, starts at the
     * adapter's current count (0 before the adapter exists) and stops early when moveToPosition
     * fails. Example: with 40 rows shown and 45 matches, positions 40 to 44 are added and moving
     * to 45 ends the loop. The caller must notify the adapter.
     */
    private void getAllData() {
        Bundle bundle = getIntent().getExtras();
        String kemu = bundle.getString("a");
        System.out.println(kemu);
        String sql = "select * from chuzhonghuaxue where label1=? or label2=?";
         if(cursor != null){ cursor.close(); }
         cursor = database.rawQuery(sql,new String[]{String.valueOf(kemu), String.valueOf(kemu)});
        if(mAdapter == null){
            this.count = 0;
        }else{
            this.count = mAdapter.getCount();
        }
        for (int i = count; i < count + 20; i++) {
            if(!cursor.moveToPosition(i)){
                break;
            }
            int state = 0;
            // State comes from the first StudyData row whose name equals column 1: no match gives
            // 0, remember false gives 1, remember true gives 2.
            List<StudyData> all = DataSupport.select("remember").where("name = ?", cursor.getString(1)).find(StudyData.class);
            if(all.size()>0){
                state = all.get(0).getRemember() ? 2 : 1;
            }
            // Columns 1 and 2 of the row are passed together with the literal 化学 label and an
            // empty string.
            mDatas.add(new DataBean("化学", cursor.getString(1),cursor.getString(2), "", state));
        }
        lv.removeFooterView(moreView);
    }
    /**
     * Rebuilds mDatas with as many rows as the adapter held before and re-reads each row's
     * StudyData state, so the length is kept while the states are refreshed. If the adapter held 0
     * rows, the list ends up empty.
     */
    private void refreshData() {
        int curCount = mAdapter.getCount();
        mDatas.clear();
        Bundle bundle = getIntent().getExtras();
        String kemu = bundle.getString("a");
        String sql = "select * from chuzhonghuaxue where label1=? or label2=?";
        if(cursor != null){ cursor.close(); }
        cursor = database.rawQuery(sql,new String[]{String.valueOf(kemu), String.valueOf(kemu)});
        for (int i = 0; i < curCount; i++) {
            if(!cursor.moveToPosition(i)){
                break;
            }
            int state = 0;
            List<StudyData> all = DataSupport.select("remember").where("name = ?", cursor.getString(1)).find(StudyData.class);
            if(all.size()>0){
                state = all.get(0).getRemember() ? 2 : 1;
            }
            mDatas.add(new DataBean("化学", cursor.getString(1),cursor.getString(2), "", state));
        }
        lv.removeFooterView(moreView);
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Runs on every scroll-state change, so the next page loads whenever the last item is
        // visible, including when scrolling stops there.
        if(ListViewBottomBoolean.isLastItemVisible(lv)){
            moreView.setVisibility(View.VISIBLE);
            try {
                // getAllData replaces the cursor, so the check below uses the fresh query.
                getAllData();
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            //这里通知界面数据有了变化，进而刷新界面
            mAdapter.notifyDataSetChanged();
            moreView.setVisibility(View.GONE);
            // If the cursor has no row at the new adapter count, every match is loaded: 45 rows
            // shown out of 45 matches fails at position 45, and the footer is removed.
            if(!cursor.moveToPosition(mAdapter.getCount())){
                lv.removeFooterView(moreView);
            }
            Log.i("TAG", "加载更多数据");
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(database != null){
            database.close();
        }
        if(cursor != null){
            cursor.close();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from another activity, such as the nrxs screen opened from a row, re-reads
        // the StudyData states for the loaded rows before the list redraws.
        refreshData();
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reopens only when the field is null; on the first start onCreate has already opened it.
        if(database == null){
            database = openDatabase(R.raw.czhx,"czhx");
        }
    }

}
