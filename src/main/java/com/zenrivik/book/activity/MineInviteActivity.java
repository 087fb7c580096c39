/*
 * Lists the users the signed-in user has invited in a pull-to-refresh, load-more list, with a
 * button leading to another screen. onCreate binds views through Butter Knife, whose generated
 * binding fills the view and drawable fields and routes clicks to onViewClicked. bindView then
 * builds the list and adapter and starts the first load. loadData pages through getFriendsAsync
 * using the offset start, page size count and cursor lastId. Its callbacks fill userModels, which
 * the adapter renders, and update the empty tip and the invite count; onDestroy releases the list
 * view.
 */
package com.zenrivik.book.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lzy.okgo.exception.OkGoException;
import com.lzy.okgo.model.Response;
import com.zenrivik.book.Adapter.CommonRecyclerAdapter;
import com.zenrivik.book.Adapter.CommonRecyclerHolder;
import com.zenrivik.book.AppService;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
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

public class MineInviteActivity extends BaseActivity {

    ImageView mineInviteBack;
    Button mineInviteBtn;
    NeverCarshXRecyclerView mineInviteList;
    TextView mineInviteTip,mineInviteNum;
    private View footerView;
    /**
     * Offset of the current page: reset to 0 on refresh, advanced by count on load-more, and moved
     * back after a failed load-more.
     */
    private int start = 0;
    /**
     * Cursor sent with each request: Integer.MAX_VALUE on refresh or after a non-zero response
     * code, otherwise the id of the first user in the last page received.
     */
    private int lastId;
    private int count = 10;
    /**
     * Backing list shared with mAdapter; the success callback changes it and then notifies the
     * adapter.
     */
    private List<UserModel> userModels;
    private CommonRecyclerAdapter<UserModel> mAdapter;
    /**
     * Level badge backgrounds, chosen by the user's sex and assigned by the generated view
     * binding.
     */
    Drawable blueDrawable;
    Drawable redDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_invite);
        fullScreen(this);
        // Must come before bindView, which uses the list and tip views this binding assigns.
        ButterKnife.bind(this);
        bindView();
    }

    /**
     * Shared click handler for the back icon and the invite button, told apart by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mine_invite_back:
                finish();
                break;
            case R.id.mine_invite_btn:
                startActivity(new Intent(this,generalizeActivity.class));
                break;
        }
    }

    private void bindView() {
        userModels=new ArrayList<UserModel>();
        loadData(true);
        mineInviteList.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(), LinearLayoutManager.VERTICAL, false));
        mineInviteList.setRefreshProgressStyle(22);//设置下拉刷新样式
        mineInviteList.setLoadingMoreProgressStyle(4);//设置加载更多样式
        mineInviteList.setArrowImageView(R.drawable.umeng_socialize_wxcircle);//设置下拉刷新箭头图片
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_not_more, null);//初始化FooterView
        //设置提示文本
        if (userModels.size()!=0)mineInviteList.setFootViewText("努力加载中...", "没有更多了");
        else mineInviteTip.setVisibility(View.VISIBLE);
        mAdapter = new CommonRecyclerAdapter<UserModel>(this, userModels, R.layout.layout_friends_item) {
            @Override
            public void convert(CommonRecyclerHolder holder, final UserModel item, int position, boolean isScrolling) {
                if (!TextUtils.isEmpty(item.avatar))holder.setImageByUrl(R.id.user_image,item.avatar);
                // Level is experience divided by 100 using integer division, so 250 shows LV2 and
                // 99 shows LV0.
                holder.setText(R.id.user_rank, String.format((Locale.CHINA), "LV%d", item.experience / 100));
                holder.setText(R.id.user_name,item.nickname);
                // 'M' gets the blue badge; any other value gets red.
                if(item.sex=='M')holder.setTextBackground(R.id.user_rank,blueDrawable);else holder.setTextBackground(R.id.user_rank,redDrawable);
                holder.setText(R.id.user_text,item.motto);
                // Tapping the row opens that user's profile.
                holder.setOnRecyclerItemClickListener(R.id.user_ll, v-> UserInfoActivity.start(MineInviteActivity.this, item));
            }
        };
        mineInviteList.setAdapter(mAdapter);
        // Pulling down reloads from the first page; reaching the end fetches the next page.
        mineInviteList.setLoadingListener(new NeverCarshXRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });
    }

    /**
     * Requests one page of invited users, where isRefresh picks between restarting and continuing.
     * With count 10, a refresh sends start 0 and lastId Integer.MAX_VALUE, and the following
     * load-more calls send start 10, then 20.
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) { start = 0;lastId = Integer.MAX_VALUE; }
        else { start += count; }
        int classId = MyApplication.getUserInfo().classid;
        String userName=MyApplication.getUserInfo().username;
        AppService.getInstance().getFriendsAsync(userName,userName,0, start, count,lastId, new JsonCallback<LslResponse<List<UserModel>>>() {
            @Override
            public void onSuccess(Response<LslResponse<List<UserModel>>> response) {
                // If canUpdateUI reports false, the response is dropped before any view is
                // touched.
                if (!canUpdateUI()) {
                    return;
                }
                // Ends whichever spinner this request started, whatever the result.
                if (isRefresh) mineInviteList.refreshComplete(); else mineInviteList.loadMoreComplete();
                // Code 0 means a page came back: load-more is re-enabled and the users are added;
                // any other code stops paging.
                if (response.body().code == 0) {
                    mineInviteList.setLoadingMoreEnabled(true);
                    // On refresh the old entries are cleared first, so the new first page replaces
                    // them rather than being appended.
                    if (isRefresh) {
                        userModels.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    // The first user's id on this page becomes the cursor for the next request.
                    lastId = response.body().data.get(0).id;
                    userModels.addAll(response.body().data);
                    mAdapter.notifyDataSetChanged();
                    footerView.setVisibility(View.GONE);
                    // The msg field carries the total invite count as text; a count of 0 or less
                    // hides the count label.
                    int num = Integer.valueOf(response.body().msg);
                    if (num>0){
                        mineInviteNum.setText(String.format(Locale.CHINA, "共邀请了%d人",num));
                        mineInviteNum.setVisibility(View.VISIBLE);
                    }
                    else mineInviteNum.setVisibility(View.GONE);

                } else {
                    // For a non-zero code the cursor is reset, the footer shown and further
                    // load-more turned off.
                    lastId = Integer.MAX_VALUE;
                    footerView.setVisibility(View.VISIBLE);
                    mineInviteList.setLoadingMoreEnabled(false);
                }
                // Only a refresh that leaves the list empty shows the tip, with a picture above
                // its text at fixed bounds; every other result hides it.
                if (isRefresh&&userModels.size()==0){
                    Drawable drawable = mineInviteTip.getResources().getDrawable(R.mipmap.illustration_myrecord_nosignal);
                    drawable.setBounds(0, 0, 361, 300);
                    mineInviteTip.setCompoundDrawables(null, drawable, null, null);
                    mineInviteTip.setText("暂未邀请任何人");
                    mineInviteTip.setVisibility(View.VISIBLE);
                }
                else mineInviteTip.setVisibility(View.GONE);
            }
            @Override
            public void onError(Response<LslResponse<List<UserModel>>> response) {
                super.onError(response);
                // Undoes the offset advance of a failed load-more, so the same page is requested
                // next time.
                if (!isRefresh) start -= count;
                // The list may already have been nulled by onDestroy.
                if (mineInviteList != null) {
                    if (isRefresh) mineInviteList.refreshComplete(); else mineInviteList.loadMoreComplete();
                }
                // A server message in the body is shown first; a second toast then explains the
                // exception for three known types, and other exceptions get none.
                if (response.body() != null) {
                    UIUtil.showToast(response.body().msg);
                }
                if (response.getException() instanceof OkGoException) {
                    UIUtil.showToast("抱歉，发生了未知错误！");
                } else if (response.getException() instanceof SocketTimeoutException) {
                    UIUtil.showToast("你的手机网络太慢！");
                } else if (response.getException() instanceof ConnectException) {
                    UIUtil.showToast("对不起，你的手机没有联网！");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the list only once and clears the field, which the error callback checks for.
        if (mineInviteList!=null){
            mineInviteList.destroy();
            mineInviteList=null;
        }

    }
}
