/*
 * Shows the rows of the dict table from a bundled SQLite database as a list, 20 rows at a time,
 * loading the next page when scrolling stops at the bottom. Each row is marked with its study
 * state, found by looking up a StudyData record with the same name. Tapping a row opens nrxs with
 * that row's text. The search box runs a prefix query for each edit. BtnOclick drives a
 * multi-select mode and a popup that adds the selected items as study tasks. All of these share
 * the cursor, mDatas and mAdapter, and ButterKnife.bind must run before BtnOclick can use the
 * bound buttons.
 */
package com.zenrivik.book.mj_shengwu;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenrivik.book.Adapter.DataBean;
import com.zenrivik.book.Adapter.DictionaryAdapter;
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

public class GzXx3
  extends BaseActivity
  implements TextWatcher, AbsListView.OnScrollListener
{
  private ListView lv;
  /**
   * Footer under the list, shown while a page loads and removed once the table has no rows left.
   */
  private View moreView;
  private Button btn;
  private AutoCompleteTextView actvWord;
  /**
   * Opened from a raw resource in onCreate and closed in onDestroy; every query in this class
   * reads its dict table.
   */
  private SQLiteDatabase database;
  /**
   * Latest full-table query, replaced by each getAllData call; onScrollStateChanged checks it to
   * see whether rows remain after the loaded ones.
   */
  Cursor cursor;
  // The search box may still filter with an earlier adapter, so its cursors are closed in onDestroy.
  private List<Cursor> searchCursors = new ArrayList<>();
  Button unselect,select_do,select_all,select_back,select_cancel,data_add;
  LinearLayout select_ly;
  /**
   * Index of the first row of the next page, taken from the adapter size at each load.
   */
  private int count;
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.keben_listview);
    ButterKnife.bind(this);
    EventBus.getDefault().register(this);
    handler = new android.os.Handler();//获取handler
    context = GzXx3.this;
    // The database must be open before getAllData below queries it.
    database = openDatabase(R.raw.gz_shengwu_xx3,"gzsw_xx3");
    //底部输入框
    actvWord = (AutoCompleteTextView) findViewById(R.id.actvWord);
    actvWord.setHint("请输入要搜索的单元！");
    actvWord.addTextChangedListener(this);
    //布局
    LinearLayout kebenlistviewLinearLayout1 = (LinearLayout) findViewById(R.id.kebenlistviewLinearLayout1);
    kebenlistviewLinearLayout1.setVisibility(View.VISIBLE);
    //listview
    lv=(ListView)findViewById(R.id.kebenListView);
    moreView = getLayoutInflater().inflate(R.layout.listview_footer,null);
    mDatas = new ArrayList<>();
    // Before API 19, a footer had to be added before setAdapter, so this order keeps older devices
    // working.
    lv.addFooterView(moreView);
    // The first page loads while mAdapter is still null, so it starts at row 0.
    getAllData();
    mAdapter=new MyAdapter(this,mDatas);
    lv.setAdapter( mAdapter);
    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the data size belong to the footer, which has no DataBean.
        if (position >= mDatas.size()) return;
        DataBean dataBean = mDatas.get(position);
        Intent intent = new Intent();
        intent.setClass(context, nrxs.class);
        Bundle bundle = new Bundle();
        // The title is column 1 of the row and the text is column 6, as set in getAllData.
        bundle.putString("title",dataBean.title);
        bundle.putString("text",dataBean.content);
        bundle.putString("book",dataBean.kemu);
        bundle.putString("buchong", "");
        bundle.putSerializable("list",dataBean);
        intent.putExtras(bundle);
        startActivity(intent);
      }
    });
    //滚动监听
    lv.setOnScrollListener(this);
    //问题
    wenti= (ImageView) findViewById(R.id.keben_listview_ImageView_wenti);
    wenti.setVisibility(View.VISIBLE);
    wenti.setOnClickListener(new View.OnClickListener() {
      PopupWindow popupWindow;
      @Override
      public void onClick(View v) {
        View inflate= LayoutInflater.from(GzXx3.this).inflate(R.layout.shiyong_list_wenti,null);
        popupWindow=new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true); // 设置外部可触摸
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(v, Gravity.CENTER,0,0);
      }
    });

  }
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    // Prefix match on sWord, aliased to _id for the cursor adapter; typing "ab" queries "ab%".
    // Each edit opens a new cursor.
    Cursor cursor =database.rawQuery(
            "select sWord as _id from dict where sWord like ?",
            new String[] { s.toString() + "%" });
    DictionaryAdapter adapter = new DictionaryAdapter(this,cursor,true);
    // Kept so onDestroy can close every cursor an adapter may still hold.
    searchCursors.add(cursor);
    actvWord.setAdapter(adapter);
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // A page loads when scrolling settles at the bottom, once per gesture.
    if (scrollState == SCROLL_STATE_IDLE && ListViewBottomBoolean.isLastItemVisible(lv)) {
      moreView.setVisibility(View.VISIBLE);
      try {
        getAllData();
        Thread.sleep(10);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      mAdapter.notifyDataSetChanged();//更新数据集
      moreView.setVisibility(View.GONE);
      // The cursor from the load just done is probed at the new adapter size. With 25 rows and 40
      // loaded positions, the move fails and the footer goes.
      if(!cursor.moveToPosition(mAdapter.getCount())){
        lv.removeFooterView(moreView);//删除底部视图
      }
      Log.i("TAG", "加载更多数据");
    }
  }
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

  }
  /**
   * Appends the next page of up to 20 rows to mDatas. The caller must then notify the adapter.
   */
  private void getAllData() {
    if (cursor != null)
      cursor.close();
    // Re-runs the whole query and closes the previous cursor, so only this newest cursor stays
    // open.
    cursor =database.rawQuery(
            "select * from dict ", null);
    if(mAdapter==null){
      this.count=0;
    }else {
      this.count=mAdapter.getCount();

    }
    // With 20 items already loaded it reads rows 20 to 39. It stops early at the first position
    // the cursor cannot reach, so a 25-row table yields 5.
    for(int i =count;i<count+20;i++){
      if(!cursor.moveToPosition(i)){
        break;
      }
      // Column 1 serves both as the list title and as the StudyData name key. Only the remember
      // column is fetched.
      List<StudyData> sd= DataSupport.select("remember").where("name = ?",cursor.getString(1)).find(StudyData.class);
      int stattt;
      // The state is 2 when the first match is remembered, 1 when a match exists but is not
      // remembered, and 0 when there is no match.
      if (sd.size() > 0) {
        if (sd.get(0).getRemember()) {
          stattt = 2;
        } else {
          stattt = 1;
        }
      }else {
        stattt = 0;
      }
      // The first argument is the subject label that the click handler passes as "book". Column 6
      // becomes the content.
      mDatas.add(new DataBean("生物",cursor.getString(1),cursor.getString(6),"",stattt));
    }
  }
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (cursor != null)
      cursor.close();
    // Cursors are closed before the database they came from.
    for (Cursor old : searchCursors)
      old.close();
    if (database != null)
      database.close();
    EventBus.getDefault().unregister(this);
  }
  @Override
  protected void onRestart() {
    super.onRestart();
  }
  @Override
  public void onPause() {
    super.onPause();
  }
  @Override
  protected void onStart() {
    super.onStart();
    // Reopens only when the field is null, so a normal start after onCreate keeps the database
    // already open.
    if (database == null) {
      database = openDatabase(R.raw.gz_shengwu_xx3,"gzsw_xx3");
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void Event(EventAdapter eventAdapter) {
  }
  /**
   * The binding class routes all six bound buttons here and sets data_add, select_ly and the other
   * buttons before any click can arrive.
   */
  public void BtnOclick(Button button){
    switch (button.getId()){
      case R.id.keben_listview_Button_duorenwujiyi:
        // Entering selection mode requires a logged-in user with a non-empty username.
        if (MyApplication.getUserInfo() == null || TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
          //登录后才有权限操作
          UIUtil.showToast("请登录后操作");
          return;
        }
        // This only ever turns the flag on, so pressing again while already selecting leaves the
        // mode on.
        if (mAdapter.flage == false){
          mAdapter.flage = !mAdapter.flage;
        }
        mAdapter.notifyDataSetChanged();
        data_add.setVisibility(View.GONE);
        select_ly.setVisibility(View.VISIBLE);
        break;

      // The selection buttons take effect only while the adapter's flag is on. Each one edits
      // isCheck on every loaded item, then redraws.
      case R.id.keben_listview_unselet:  //取消
        if (mAdapter.flage == true){
          for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).isCheck = false;  //不选中
          }
          mAdapter.notifyDataSetChanged();
        }
        break;

      case R.id.keben_listview_selet_all: //全选
        if (mAdapter.flage == true){
          for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).isCheck = true;
          }
          mAdapter.notifyDataSetChanged();
        }
        break;

      case R.id.keben_listview_selet_back:  //反选
        if (mAdapter.flage == true){
          for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isCheck == true){
              mDatas.get(i).isCheck = false;
            }else {
              mDatas.get(i).isCheck = true;
            }
          }
          mAdapter.notifyDataSetChanged();
        }
        break;

      case R.id.keben_listview_selet_cancel:  //数据添加隐藏图标点击
        // Flips the flag rather than clearing it, then shows the add button again and hides the
        // selection bar.
        mAdapter.flage = !mAdapter.flage;
        mAdapter.notifyDataSetChanged();
        data_add.setVisibility(View.VISIBLE);
        select_ly.setVisibility(View.GONE);
        break;

      case R.id.keben_listview_selet_do:  //数据添加完成点击
        if (MyApplication.getUserInfo() == null || TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
          //登录后才有权限操作
          UIUtil.showToast("请登录后操作");
          return;
        }
        // Each of the three popup choices first checks a count on the user info. When the count is
        // 0 or below, it offers the exchange screen and stops. Otherwise it shows a progress
        // dialog that cannot be cancelled and calls addData with its own mode number.
        if (mAdapter.flage == true){
          View view = LayoutInflater.from(context).inflate(R.layout.xuanze_add, null);
          LinearLayout zhuangtailan = (LinearLayout) view.findViewById(R.id.addzhuangtailan);
          LinearLayout shuoping = (LinearLayout) view.findViewById(R.id.addshuoping);
          LinearLayout zhuomian = (LinearLayout) view.findViewById(R.id.addzhuomian);

          zhuangtailan.setOnClickListener(v -> {
            // These lambdas read popupWindow when they run, and by then the assignment below has
            // already been made, since the popup is only shown after it.
            if (MyApplication.getUserInfo().notifition <= 0){
              new MaterialDialog.Builder(this)
                      .title("提示")
                      .content("您当前没有状态栏记忆功能的权限，是否前去兑换？")
                      .positiveText("确定")
                      .negativeText("取消")
                      .onPositive((dialog1, which) -> {
                        startActivity(new Intent(this,exchangeActivity.class));
                      }).show();
              popupWindow.dismiss();
              return;
            }
            data_add.setVisibility(View.VISIBLE);
            select_ly.setVisibility(View.GONE);

            materialDialog = new MaterialDialog.Builder(context)
                    .title("加载中")
                    .content("正在添加学习任务")
                    .cancelable(false)
                    .progress(true,0)
                    .progressIndeterminateStyle(true)
                    .show();
            // The status bar choice passes mode 0, the desktop choice 1 and the lock screen choice
            // 2, together with the whole mDatas list including unchecked items.
            addData(mDatas,0);
            popupWindow.dismiss();
          });

          zhuomian.setOnClickListener(v -> {
            if (MyApplication.getUserInfo().floating <= 0){
              new MaterialDialog.Builder(this)
                      .title("提示")
                      .content("您当前没有悬浮窗记忆功能的权限，是否前去兑换？")
                      .positiveText("确定")
                      .negativeText("取消")
                      .onPositive((dialog1, which) -> {
                        startActivity(new Intent(this,exchangeActivity.class));
                      }).show();
              popupWindow.dismiss();
              return;
            }
            data_add.setVisibility(View.VISIBLE);
            select_ly.setVisibility(View.GONE);

            materialDialog = new MaterialDialog.Builder(context)
                    .title("加载中")
                    .content("正在添加学习任务")
                    .cancelable(false)
                    .progress(true,0)
                    .progressIndeterminateStyle(true)
                    .show();
            addData(mDatas,1);
            popupWindow.dismiss();
          });

          shuoping.setOnClickListener(v -> {
            if (MyApplication.getUserInfo().lockscreen <= 0){
              new MaterialDialog.Builder(this)
                      .title("提示")
                      .content("您当前没有锁屏记忆功能的权限，是否前去兑换？")
                      .positiveText("确定")
                      .negativeText("取消")
                      .onPositive((dialog1, which) -> {
                        startActivity(new Intent(this,exchangeActivity.class));
                      }).show();
              popupWindow.dismiss();
              return;
            }
            data_add.setVisibility(View.VISIBLE);
            select_ly.setVisibility(View.GONE);

            materialDialog = new MaterialDialog.Builder(context)
                    .title("加载中")
                    .content("正在添加学习任务")
                    .cancelable(false)
                    .progress(true,0)
                    .progressIndeterminateStyle(true)
                    .show();
            addData(mDatas,2);  //2锁屏
            popupWindow.dismiss();
          });

          // The popup is focusable and touchable outside, and it has a background drawable, so a
          // tap outside closes it.
          popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          popupWindow.setFocusable(true);
          popupWindow.setOutsideTouchable(true);
          popupWindow.setBackgroundDrawable(new BitmapDrawable());
          popupWindow.showAtLocation(button, Gravity.CENTER,0,0);
        }

        break;
    }
  }
}
