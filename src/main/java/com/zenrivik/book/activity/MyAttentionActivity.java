/*
 * Shows a paged list of the users an account follows, or of the users following it, depending on
 * the type extra, with a follow/unfollow button on each row. start() puts the username and type
 * into the Intent, and onCreate reads them back and sets the title. bindView builds the adapter
 * over the shared userModels list and issues the first loadData. loadData keeps the paging state
 * start and lastId between calls, and its callback rewrites userModels, the total count label and
 * the empty tip. changeAttention flips one row's follow flag after the server accepts it and
 * announces the change over EventBus, while an incoming EventAttention reloads the list.
 */
package com.zenrivik.book.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.exception.OkGoException;
import com.lzy.okgo.model.Response;
import com.zenrivik.book.Adapter.CommonRecyclerAdapter;
import com.zenrivik.book.Adapter.CommonRecyclerHolder;
import com.zenrivik.book.AppService;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.event.EventAttention;
import com.zenrivik.book.event.EventChangeNote;
import com.zenrivik.book.event.JuniorCommunityEvent;
import com.zenrivik.book.event.SeniorCommunityEvent;
import com.zenrivik.book.model.info.UserModel;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.UIUtil;
import com.zenrivik.book.view.NeverCarshXRecyclerView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAttentionActivity extends AppCompatActivity {

    private static final String EXTRA_KEY1 = "username";
    private static final String EXTRA_KEY2 = "type";

    /**
     * type takes one of these two values; anything other than ATTENTION is treated as the fans
     * list in titles and labels.
     */
    public static final int ATTENTION = 1;//关注
    public static final int FANS = 2;//粉丝

    @BindView(R.id.mine_attention_back)
    ImageView mineAttentionBack;
    @BindView(R.id.mine_attention_title)
    TextView mineAttentionTitle;
    @BindView(R.id.mine_attention_list)
    NeverCarshXRecyclerView mineAttentionList;
    @BindView(R.id.mine_attention_tip)
    TextView mineAttentionTip;
    @BindView(R.id.mine_attention_num)
    TextView mineAttentionNum;
    /**
     * start is the row offset sent with each request. It moves by count (10) on each load-more and
     * returns to 0 on refresh, so the third page asks for offset 20.
     */
    private int start = 0;
    private int count = 10;
    /**
     * Assigned from resources by the binding class when ButterKnife.bind runs. redDrawable and
     * blueDrawable colour the level badge by sex, while blueAttention and greenAttention back the
     * follow button.
     */
    Drawable redDrawable;
    Drawable blueDrawable;
    private String username;
    private int type;
    /**
     * Sent with each request. A refresh resets it to Integer.MAX_VALUE, and a successful response
     * sets it to the id of the first returned row.
     */
    private int lastId;//记录上一页最后一个数据的id
    Drawable blueAttention;
    Drawable greenAttention;
    /**
     * Backing list shared by the adapter and by the load and follow callbacks. It is changed in
     * place and never replaced after bindView, so mAdapter keeps seeing the same instance.
     */
    private List<UserModel> userModels;
    /**
     * 开启Activity
     */
    public static void start(Context context, String username, int type) {
        // username is stored under the "username" key and read back as username; type should be
        // ATTENTION or FANS.
        Intent starter = new Intent(context, MyAttentionActivity.class);
        starter.putExtra(EXTRA_KEY1, username);
        starter.putExtra(EXTRA_KEY2, type);
        context.startActivity(starter);
    }
    private CommonRecyclerAdapter<UserModel> mAdapter;
    private View footerView;

    /**
     * A follow change elsewhere reloads this list from the first page. It runs on the main thread
     * because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventAttention event) {
        loadData(username, true);
        mineAttentionList.refreshComplete();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        fullScreen(this);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; without this call the EventAttention subscriber
        // would never be called.
        EventBus.getDefault().register(this);
        // Expects the extras bundle written by start(); the type falls back to 0 when absent,
        // which takes the fans branches.
        username = getIntent().getExtras().getString(EXTRA_KEY1);
        type = getIntent().getExtras().getInt(EXTRA_KEY2);
        // Compares the viewed account with the signed-in one to choose between "my" and "TA"
        // titles. An empty username always takes the TA branch.
        if(!TextUtils.isEmpty(username) && username.equals(MyApplication.getUserInfo().username)){//登录的用户则显示我的
            if(type == MyAttentionActivity.ATTENTION){
                mineAttentionTitle.setText("我的关注");
            }else{
                mineAttentionTitle.setText("我的粉丝");
                // Viewing your own fans also tells the server to update the fans message state;
                // the empty onSuccess ignores the reply.
                AppService.getInstance().updateFansMessageStateInfoAsync(MyApplication.getUserInfo().username, new JsonCallback<LslResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<Object>> response) {
                    }
                });
            }
        }else{
            if(type == MyAttentionActivity.ATTENTION){
                mineAttentionTitle.setText("TA的关注");
            }else{
                mineAttentionTitle.setText("TA的粉丝");
            }
        }
        bindView();
    }

    private void bindView() {
        userModels = new ArrayList<>();
        loadData(username, true);
        mineAttentionList.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(), LinearLayoutManager.VERTICAL, false));//设置布局
        mineAttentionList.setRefreshProgressStyle(22);
        mineAttentionList.setLoadingMoreProgressStyle(4);
        mineAttentionList.setArrowImageView(R.drawable.umeng_socialize_wxcircle);
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_not_more, null);
        if(userModels.size()!=0){
            mineAttentionList.setFootViewText("努力加载中...","没有更多了");
        }else{
            mineAttentionTip.setVisibility(View.VISIBLE);
        }
        mAdapter = new CommonRecyclerAdapter<UserModel>(this, userModels, R.layout.layout_friends_item) {
            @Override
            public void convert(CommonRecyclerHolder holder, UserModel model, int pos, boolean isScrolling) {
                if (!TextUtils.isEmpty(model.avatar))//用户头像
                    holder.setImageByUrl(R.id.user_image, model.avatar);
                //关注按钮
                holder.setVisibility(R.id.user_attention,View.VISIBLE);
                // The button's background and label follow model.isAttention: greenAttention with
                // "已关注" when followed, blueAttention with "+ 关注" otherwise.
                if (model.isAttention) {//如果已关注，显示已关注
                    holder.setBackground(R.id.user_attention,greenAttention);
                    holder.setText(R.id.user_attention, "  已关注  ");
                } else {
                    holder.setBackground(R.id.user_attention,blueAttention);
                    holder.setText(R.id.user_attention, "  + 关注  ");
                }
                // The signed-in user's own row hides the follow button. The else restores
                // visibility because a recycled holder may still carry GONE from an earlier row.
                if (!TextUtils.isEmpty(MyApplication.getUserInfo().username) && model.username.equals(MyApplication.getUserInfo().username)) {//如果是自己的则不关注
                    holder.setVisibility(R.id.user_attention,View.GONE);
                }else{
                    holder.setVisibility(R.id.user_attention,View.VISIBLE);
                }
                // The level is experience divided by 100 with integer truncation, so 250
                // experience shows "LV2" and 99 shows "LV0".
                holder.setText(R.id.user_rank, String.format(Locale.CHINA, "LV%d", model.experience / 100));
                holder.setText(R.id.user_name, model.nickname);
                // Only 'M' gets the blue badge; every other sex value gets red.
                if (model.sex == 'M') {//如果是男的
                    holder.setTextBackground(R.id.user_rank, blueDrawable);
                } else {//如果是女的
                    holder.setTextBackground(R.id.user_rank, redDrawable);
                }
                holder.setText(R.id.user_text, model.motto);//个人签名
                //关注按钮点击事件
                holder.setOnRecyclerItemClickListener(R.id.user_attention, v->{
                    // Requests the opposite of the row's current state. pos is used later to find
                    // the same row in userModels when the reply arrives.
                    changeAttention(MyApplication.getUserInfo().username,model.username,!model.isAttention,pos);
                });
                //好友列表项点击事件
                holder.setOnRecyclerItemClickListener(R.id.user_ll, v -> {
                    UserInfoActivity.start(MyAttentionActivity.this,model);
                });
            }
        };
        mineAttentionList.setAdapter(mAdapter);
        // Pulling down reloads from the first page; pulling past the end appends the next page.
        mineAttentionList.setLoadingListener(new NeverCarshXRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData(username, true);
            }

            @Override
            public void onLoadMore() {
                loadData(username, false);
            }
        });
    }

    /**
     * Refuses with a warning when no user is signed in. Otherwise it sends the new state, and only
     * a reply with code 0 updates the row and notifies other screens; other codes leave the row
     * unchanged and show no message.
     */
    private void changeAttention(String currentUsername, String targetUsername,Boolean isAttention,int position) {
        if(TextUtils.isEmpty(currentUsername)){
            UIUtil.showWarn(this,"请登录后操作！");
            return;
        }
        AppService.getInstance().changeAttentionInfoAsync(currentUsername, targetUsername, isAttention, new JsonCallback<LslResponse<Object>>() {
            @Override
            public void onSuccess(Response<LslResponse<Object>> response) {
                // Skips all UI work if the reply arrives after the activity has started finishing.
                if (canUpdateUI()==false) return;
                if (response.body().code == 0) {
                    if(isAttention){
                        UIUtil.showSucceed(MyAttentionActivity.this, "已关注");
                    }else{
                        UIUtil.showSucceed(MyAttentionActivity.this, "已取消关注");
                    }
                    //更新页面显示
                    UserModel userModel = userModels.get(position);
                    userModel.isAttention = isAttention;
                    userModels.set(position,userModel);
                    mAdapter.notifyDataSetChanged();
                    //告知侧滑界面更新显示关注信息
                    EventBus.getDefault().post(new EventChangeNote());
                    //告知初中、高中讨论界面用户关注关系变化
                    EventBus.getDefault().post(new JuniorCommunityEvent());
                    EventBus.getDefault().post(new SeniorCommunityEvent());
                }
            }
        });
    }

    /**
     * 加载数据（包括上拉刷新、加载更多）
     * isRefresh控制数据是否为刷新数据
     *
     * @param isRefresh
     */
    private void loadData(String username, boolean isRefresh) {
        // A refresh restarts at offset 0 with lastId Integer.MAX_VALUE. A load-more advances start
        // by count before sending, so with count 10, successive load-mores ask for 10, 20, 30.
        if (isRefresh) {//刷新
            start = 0;
            lastId = Integer.MAX_VALUE;//刷新时，使用最大数据编号去获取数据
        } else {//加载更多
            start += count;
        }
        String currentUsername = MyApplication.getUserInfo().username;
        // Sends the signed-in user and the viewed user, together with type, the offset, the page
        // size and the lastId cursor.
        AppService.getInstance().getFriendsAsync(currentUsername, username,type, start, count,lastId,new JsonCallback<LslResponse<List<UserModel>>>() {
            @Override
            public void onSuccess(Response<LslResponse<List<UserModel>>> response) {
                if (canUpdateUI()==false) return;
                // The matching spinner is stopped first, whatever the response code.
                if (isRefresh) mineAttentionList.refreshComplete(); else mineAttentionList.loadMoreComplete();
                if (response.body().code == 0) {
                    mineAttentionList.setLoadingMoreEnabled(true);
                    // On refresh the old rows are dropped before the new page is appended; on
                    // load-more the page is added after the rows already shown.
                    if (isRefresh) {
                        userModels.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    // This path expects at least one row in data, since the first item's id is
                    // read before the rows are added.
                    lastId = response.body().data.get(0).id;//记录返回数据第一项的编号
                    userModels.addAll(response.body().data);
                    mAdapter.notifyDataSetChanged();
                    footerView.setVisibility(View.GONE);
                    // msg carries the total as decimal text. For example, "25" gives "共关注了25人" for
                    // ATTENTION or "25人关注" for fans, and 0 hides the label.
                    int sum = Integer.valueOf(response.body().msg);//关注总人数
                    if(sum>0){
                        mineAttentionNum.setVisibility(View.VISIBLE);
                        if(type==MyAttentionActivity.ATTENTION){
                            mineAttentionNum.setText(String.format(Locale.CHINA, "共关注了%d人", sum));
                        }else{
                            mineAttentionNum.setText(String.format(Locale.CHINA, "%d人关注", sum));
                        }
                    }else{
                        mineAttentionNum.setVisibility(View.GONE);
                    }
                }else{
                    // A non-zero code turns off further load-more and shows the no-more footer.
                    // The reset lastId is what the next refresh would use anyway.
                    lastId = Integer.MAX_VALUE;//获取数据失败时，使用最大数据编号(刷新时适用)
                    footerView.setVisibility(View.VISIBLE);
                    mineAttentionList.setLoadingMoreEnabled(false);
                    mineAttentionList.loadMoreComplete();
                }
                // The empty tip appears only after a refresh that leaves no rows. Any load-more,
                // successful or not, reaches the else and hides the tip.
                if (isRefresh && userModels.size() == 0) {
                    Drawable drawable = mineAttentionTip.getResources().getDrawable(R.mipmap.illustration_myrecord_nosignal);
                    drawable.setBounds(0, 0, 361, 300);
                    mineAttentionTip.setCompoundDrawables(null, drawable, null, null);
                    if(type==ATTENTION){
                        mineAttentionTip.setText("暂未关注任何人");
                    }else{
                        mineAttentionTip.setText("暂无粉丝");
                    }
                    mineAttentionTip.setVisibility(View.VISIBLE);
                } else {
                    mineAttentionTip.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<LslResponse<List<UserModel>>> response) {
                super.onError(response);
                // start was advanced before the request, so a failed load-more winds it back. For
                // example, 20 returns to 10, and the next pull asks for the same page again.
                if (!isRefresh) {//加载更多失败时，恢复偏移量
                    start -= count;
                }
                // The list can be null here because onDestroy clears it, and this path has no
                // canUpdateUI check.
                if (mineAttentionList != null) {
                    if (isRefresh) mineAttentionList.refreshComplete(); else mineAttentionList.loadMoreComplete();
                }
                // The server's message is shown when a body exists. A second toast may follow
                // based on the exception type; other exception types add nothing.
                if (response.body() != null) {//显示后台发送的错误信息
                    UIUtil.showToast(response.body().msg);
                }
                if(response.getException() instanceof OkGoException){
                    UIUtil.showToast("抱歉，发生了未知错误！");
                }else if(response.getException() instanceof SocketTimeoutException){
                    UIUtil.showToast("你的手机网络太慢！");
                }else if(response.getException() instanceof ConnectException){
                    UIUtil.showToast("对不起，你的手机没有联网！");
                }
            }
        });
    }

    /**
     * Guards the async callbacks by returning false once the activity is finishing or destroyed,
     * so replies that arrive after the user leaves do not touch views.
     */
    public boolean canUpdateUI(){
        if(this.isFinishing() || this.isDestroyed()){
            return false;
        }
        return true;
    }

    /**
     * 让Activity全屏显示
     *
     * @param activity
     */
    public void fullScreen(Activity activity) {
        // Only API 21 and above change the window; older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = activity.getWindow().getDecorView();
            Window window = activity.getWindow();
            //取消状态栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //添加Flag把状态栏设为可绘制模式
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Together with the layout flags above, this lets content draw under a status bar
            // whose colour is set to transparent next.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色为透明
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is destroyed and nulled after unregistering, which is why the error callback
        // checks it for null.
        EventBus.getDefault().unregister(this);
        if (mineAttentionList != null) {
            mineAttentionList.destroy();
            mineAttentionList = null;
        }
    }

    @OnClick(R.id.mine_attention_back)
    public void onViewClicked() {
        finish();
    }

}
