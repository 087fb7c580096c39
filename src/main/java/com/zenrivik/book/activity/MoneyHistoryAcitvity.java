/*
 * Shows the wallet's earnings history: the activity displays the user's cached money balance, then
 * fills a pull-to-refresh list with pages of ExperienceMoneyModel records fetched through
 * AppService. ButterKnife.bind fills the view fields before bindView runs. bindView sets up the
 * list and its adapter, then starts the first load. The list's refresh and load-more callbacks
 * both go through loadData, which keeps the paging state in start, count and lastId and merges
 * each page into moneyModels, the list the adapter renders. onDestroy releases the list.
 */
package com.zenrivik.book.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.zenrivik.book.model.ExperienceMoneyModel;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.UIUtil;
import com.zenrivik.book.view.NeverCarshXRecyclerView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

//钱包收益界面
public class MoneyHistoryAcitvity extends BaseActivity {

    /**
     * Assigned by the binding class during ButterKnife.bind, so they are left package-private;
     * they are null before binding and again after unbind.
     */
    ImageView moneyHistoryBack;
    TextView moneyHistoryTitle;
    TextView moneyHistoryNum;
    Button moneyHistoryGoto;
    NeverCarshXRecyclerView moneyHistoryList;
    TextView moneyHistoryTip;
    // 自定义的footerView
    private View footerView;

    /**
     * Renders moneyModels directly, so changes to that list appear only after
     * notifyDataSetChanged.
     */
    private CommonRecyclerAdapter<ExperienceMoneyModel> mAdapter;

    // 分页
    private int start = 0;
    private int count = 10;
    /**
     * Integer.MAX_VALUE after a refresh or a nonzero response code, otherwise the id of the first
     * record in the latest page; it is sent with every request.
     */
    private int lastId;

    /**
     * Shared by the adapter and loadData: a refresh clears it and each successful page is
     * appended.
     */
    private List<ExperienceMoneyModel> moneyModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_history_acitvity);
        ButterKnife.bind(this);

        bindView();
    }

    /**
     * The binding class routes both the back and goto views here, and the switch picks the action
     * by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.money_history_back:
                finish();
                break;
            case R.id.money_history_goto:
                //转到赚金钱界面
                startActivity(new Intent(this, TaskActivity.class));
                break;
        }
    }

    private void bindView() {
        moneyModels = new ArrayList<>();
        // 加载数据
        loadData(true);

        // The balance comes from the cached user info, not from the history request.
        moneyHistoryNum.setText(String.valueOf(MyApplication.getUserInfo().money));

        // 设置布局管理器
        moneyHistoryList.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(), LinearLayoutManager.VERTICAL,
                false));
        // 设置顶部刷新样式
        moneyHistoryList.setRefreshProgressStyle(22);
        // 设置底部加载样式
        moneyHistoryList.setLoadingMoreProgressStyle(4);
        //设置箭头样式
        moneyHistoryList.setArrowImageView(R.drawable.umeng_socialize_wxcircle);

        footerView = LayoutInflater.from(MoneyHistoryAcitvity.this).inflate(R
                .layout.layout_not_more, null);

        // loadData only starts an asynchronous request, so the list is still empty at this point
        // and the tip is shown until onSuccess decides.
        if (moneyModels.size() != 0) {
            moneyHistoryList.setFootViewText("努力加载中...", "没有更多了");
        } else {
            moneyHistoryTip.setVisibility(View.VISIBLE);
        }

        mAdapter = new CommonRecyclerAdapter<ExperienceMoneyModel>(this, moneyModels, R.layout
                .experience_money_item) {
            @Override
            public void convert(CommonRecyclerHolder holder, ExperienceMoneyModel item, int position, boolean isScrolling) {
                holder.setText(R.id.experience_money_item_title, item.tip);
                holder.setText(R.id.experience_money_item_time, item.time);
                // Positive amounts get an explicit plus sign, so 5 shows as "+5"; zero and
                // negatives use plain %d, so -3 shows as "-3".
                holder.setText(R.id.experience_money_item_num, String.format(item.num > 0 ?
                        "+%d" : "%d", item.num));
                holder.drawableTextRight(R.id.experience_money_item_num, R.mipmap.icon_missioncenter_money, 25);
            }
        };

        moneyHistoryList.setAdapter(mAdapter);
        // Pulling down reloads from the first page; scrolling to the end requests the next one.
        moneyHistoryList.setLoadingListener(new NeverCarshXRecyclerView.LoadingListener() {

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

    // 加载数据,是否刷新
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            // Paging example with count 10: refresh sends start 0, then each load-more sends 10,
            // 20, and so on. start advances before the request and goes back if it fails.
            start = 0;
            lastId = Integer.MAX_VALUE;
        } else {
            // lastId is left alone here, so a load-more sends the value set by the previous
            // response.
            start += count;
        }
        int type = 1;
        int classid = MyApplication.getUserInfo().classid;
        String username = MyApplication.getUserInfo().username;

        AppService.getInstance().getExperienceMoneyAsync(username, type, start, count, lastId, new JsonCallback<LslResponse<List<ExperienceMoneyModel>>>() {
            @Override
            public void onSuccess(Response<LslResponse<List<ExperienceMoneyModel>>> response) {
                // onDestroy nulls the list, so a response that arrives later must not touch it;
                // the spinner is stopped whatever the response code is.
                if (moneyHistoryList != null) {
                    if (isRefresh) moneyHistoryList.refreshComplete(); else moneyHistoryList.loadMoreComplete();
                }
                if (response.body().code == 0) {
                    // When canUpdateUI reports false, no list or adapter change is made.
                    if (!canUpdateUI()) {
                        return;
                    }
                    moneyHistoryList.setLoadingMoreEnabled(true);
                    // A refresh drops the old rows before appending, so it replaces the list
                    // instead of adding to it.
                    if (isRefresh) {
                        moneyModels.clear();
                        mAdapter.notifyDataSetChanged();
                    }

                    lastId = response.body().data.get(0).id;
                    moneyModels.addAll(response.body().data);
                    mAdapter.notifyDataSetChanged();
                    footerView.setVisibility(View.GONE);

                } else {
                    // A nonzero code ends paging: load-more stays off until a later success turns
                    // it back on.
                    lastId = Integer.MAX_VALUE;
                    footerView.setVisibility(View.VISIBLE);
                    if (moneyHistoryList != null) {
                        moneyHistoryList.setLoadingMoreEnabled(false);
                    }
                }

                // The empty-state tip is shown only for a refresh that leaves no rows; after a
                // load-more it is always hidden.
                if (isRefresh && moneyModels.size() == 0) {
                    Drawable drawable = moneyHistoryTip.getResources().getDrawable(R.mipmap.illustration_myrecord_nosignal);
                    // setCompoundDrawables draws with the drawable's own bounds, so they must be
                    // set first, here 361 by 300 pixels.
                    drawable.setBounds(0, 0, 361, 300);
                    moneyHistoryTip.setCompoundDrawables(null, drawable, null, null);

                    moneyHistoryTip.setText("暂无记录");
                    moneyHistoryTip.setVisibility(View.VISIBLE);
                } else {
                    moneyHistoryTip.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<LslResponse<List<ExperienceMoneyModel>>> response) {
                super.onError(response);
                // Undoes the advance made before the request, so a retry asks for the same page: a
                // failed request at 20 leaves start at 10, and the next load-more sends 20 again.
                if (!isRefresh) start -= count;
                if (moneyHistoryList != null) {
                    if (isRefresh) moneyHistoryList.refreshComplete(); else moneyHistoryList.loadMoreComplete();
                }
                // A server message is shown when the error response has a body, and the exception
                // type can add a second toast for unknown, timeout or no-connection errors.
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
        // Nulling the list makes the callbacks' null checks skip it for responses that arrive
        // after destruction.
        if (moneyHistoryList != null) {
            moneyHistoryList.destroy();
            moneyHistoryList = null;
        }
    }
}
