/*
 * Shows the signed-in user's experience level and a paged list of their experience records.
 * onCreate binds the views, then bindView fills the header from MyApplication's cached user info,
 * sets up the list and its adapter, and starts the first load. loadData fetches one page through
 * AppService and, in its callback, either replaces the list (refresh) or appends to it
 * (load-more). The moneyModels list is shared with the adapter, and start and lastId carry paging
 * state from one request to the next.
 */
package com.zenrivik.book.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.okgo.exception.OkGoException;
import com.lzy.okgo.model.Response;
import com.squareup.picasso.Picasso;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ExperienceHistoryActivity extends BaseActivity {


    /**
     * Filled by the binding class when ButterKnife.bind runs in onCreate, and set back to null by
     * its unbind.
     */
    ImageView experienceHistoryBack;
    TextView experienceHistoryTitle;
    CircleImageView experienceHistoryHeader;
    NeverCarshXRecyclerView experienceHistoryList;
    TextView experienceHistoryTip;
    TextView experienceHistoryNickname;
    TextView experienceHistoryRank;
    ProgressBar experienceHistoryProgressbar;
    TextView experienceHistoryThisRank;
    TextView experienceHistoryNextRank;
    TextView experienceHistoryRankTip;
    TextView experienceHistoryAbout;


    /**
     * Backing list shared with mAdapter; loadData clears it on refresh and appends each page, then
     * notifies the adapter.
     */
    private List<ExperienceMoneyModel> moneyModels;
    /**
     * start is the offset of the requested page and count its size, so pages begin at 0, 10, 20
     * and so on; load-more moves start forward before the request and onError moves it back.
     */
    private int start = 0;
    private int count = 10;
    /**
     * Sent with each request; set to Integer.MAX_VALUE on refresh and on a non-zero response code,
     * otherwise to the id of the first record returned.
     */
    private int lastId;
    private View footerView;
    private CommonRecyclerAdapter<ExperienceMoneyModel> mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind so the views exist, and bind must come
        // before bindView, which reads the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience_history);
        fullScreen(this);
        ButterKnife.bind(this);
        bindView();
    }

    /**
     * Called by the debounced listeners that the binding class sets on the back and about views:
     * back closes the screen, about opens a dialog built from the rank tip layout.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.experience_history_back:
                finish();
                break;
            case R.id.experience_history_about:
                MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                        .title("经验说明")
                        .customView(R.layout.pop_rank__tip, true)
                        .positiveText("知道啦");
                builder.show();
                break;
        }
    }

    private void bindView() {
        moneyModels = new ArrayList<>();
        loadData(true);

        if (!TextUtils.isEmpty(MyApplication.getUserInfo().avatar)) {
            Picasso.with(this).load(MyApplication.getUserInfo().avatar).into(experienceHistoryHeader);
        }
        if (!TextUtils.isEmpty(MyApplication.getUserInfo().nickname)) {
            experienceHistoryNickname.setText(MyApplication.getUserInfo().nickname);
        }

        // Each level is 100 experience: with experience 250 this shows LV2, next level LV3,
        // progress 50, and the tip gets 100 - 50 = 50.
        experienceHistoryRank.setText(String.format(Locale.CHINA, "LV%d", MyApplication.getUserInfo().experience / 100));
        experienceHistoryThisRank.setText(String.format(Locale.CHINA, "LV%d", MyApplication.getUserInfo().experience / 100));
        experienceHistoryNextRank.setText(String.format(Locale.CHINA, "LV%d", (MyApplication.getUserInfo().experience + 100) / 100));
        experienceHistoryProgressbar.setProgress(MyApplication.getUserInfo().experience % 100);
        // The layout's current text is used as the format string, so it must hold one integer
        // placeholder.
        experienceHistoryRankTip.setText(String.format(experienceHistoryRankTip.getText().toString(), 100 - (MyApplication.getUserInfo().experience % 100)));

        experienceHistoryList.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(), LinearLayoutManager.VERTICAL, false));
        experienceHistoryList.setRefreshProgressStyle(22);
        experienceHistoryList.setLoadingMoreProgressStyle(4);
        experienceHistoryList.setArrowImageView(R.drawable.umeng_socialize_wxcircle);
        // Inflated with no parent; loadData only toggles its visibility.
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_not_more, null);

        experienceHistoryList.setFootViewText("努力加载中...", "没有更多了");
        // Visible from the start; loadData hides it once a response leaves rows in the list.
        experienceHistoryTip.setVisibility(View.VISIBLE);

        mAdapter = new CommonRecyclerAdapter<ExperienceMoneyModel>(this, moneyModels, R.layout.experience_money_item) {
            @Override
            public void convert(CommonRecyclerHolder holder, ExperienceMoneyModel bean, int position, boolean isScrolling) {
                holder.setText(R.id.experience_money_item_title, bean.tip);
                holder.setText(R.id.experience_money_item_time, bean.time);
                // Positive amounts get a leading plus, so 5 shows as +5; zero and negatives print
                // as they are, so -3 stays -3.
                holder.setText(R.id.experience_money_item_num, String.format(bean.num > 0 ? "+%d经验" : "%d经验", bean.num));
            }
        };
        experienceHistoryList.setAdapter(mAdapter);
        experienceHistoryList.setLoadingListener(new NeverCarshXRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The indicator is stopped when the request answers.
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });


    }

    /**
     * isRefresh is final so the callback can pick which indicator to stop and whether to replace
     * or append rows.
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            start = 0;
            lastId = Integer.MAX_VALUE;
        } else {
            start += count;
        }
        int classid = MyApplication.getUserInfo().classid;
        String username = MyApplication.getUserInfo().username;
        AppService.getInstance().getExperienceMoneyAsync(username, 0, start, count, lastId, new JsonCallback<LslResponse<List<ExperienceMoneyModel>>>() {
            @Override
            public void onSuccess(Response<LslResponse<List<ExperienceMoneyModel>>> response) {
                // Stopped before the code and canUpdateUI checks, so the indicator ends even when
                // the callback returns early.
                stopLoading(isRefresh);
                if (response.body().code == 0) {
                    if (!canUpdateUI()) {
                        return;
                    }
                    // Re-enabled on every successful page because a non-zero code turns load-more
                    // off.
                    experienceHistoryList.setLoadingMoreEnabled(true);
                    // On refresh the old rows are cleared before the new page is added, so the
                    // list holds only the latest first page.
                    if (isRefresh) {
                        moneyModels.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    lastId = response.body().data.get(0).id;
                    moneyModels.addAll(response.body().data);
                    mAdapter.notifyDataSetChanged();
                    footerView.setVisibility(View.GONE);
                } else {
                    // A non-zero code is treated as no more data: paging restarts and load-more
                    // stays off until a later success.
                    lastId = Integer.MAX_VALUE;
                    footerView.setVisibility(View.VISIBLE);
                    experienceHistoryList.setLoadingMoreEnabled(false);
                }

                // The empty state appears only after a refresh that leaves no rows.
                // setCompoundDrawables uses the drawable's own bounds, so they are set to 361 by
                // 247 first.
                if (isRefresh && moneyModels.size() == 0) {
                    Drawable drawable1 = experienceHistoryTip.getResources().getDrawable(R.mipmap.illustration_myrecord_nosignal);
                    drawable1.setBounds(0, 0, 361, 247);
                    experienceHistoryTip.setCompoundDrawables(null, drawable1, null, null);
                    experienceHistoryTip.setText("暂无记录");
                    experienceHistoryTip.setVisibility(View.VISIBLE);
                } else {
                    experienceHistoryTip.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<LslResponse<List<ExperienceMoneyModel>>> response) {
                super.onError(response);
                stopLoading(isRefresh);
                // Undoes this load-more's offset step so the next attempt asks for the same page
                // again.
                if (!isRefresh) {
                    start -= count;
                }
                // The server message is shown when a body exists; a second toast follows only for
                // the three listed exception types.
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

    /**
     * Ends the indicator that matches the request type: the pull-to-refresh header or the
     * load-more footer.
     */
    private void stopLoading(boolean isRefresh) {
        if (isRefresh) {
            experienceHistoryList.refreshComplete();
        } else {
            experienceHistoryList.loadMoreComplete();
        }
    }

}
