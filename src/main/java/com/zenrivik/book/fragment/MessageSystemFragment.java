/*
 * Shows the current user's system messages in a paged pull-to-refresh list. onCreateView inflates
 * and binds the layout, builds the list in bindView and registers for PublishEvent, which triggers
 * a refresh. loadData asks AppService for pages of count items, and its callback either replaces
 * or extends the shared mSystemMsgModels list. The fields start, lastMainId and loadFinish carry
 * the paging state between calls. onDestroy unregisters and nulls the list and the recycler view,
 * which the callback checks for.
 */
package com.zenrivik.book.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lzy.okgo.exception.OkGoException;
import com.lzy.okgo.model.Response;
import com.zenrivik.book.Adapter.CommonRecyclerAdapter;
import com.zenrivik.book.Adapter.CommonRecyclerHolder;
import com.zenrivik.book.AppService;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseFragment;
import com.zenrivik.book.event.PublishEvent;
import com.zenrivik.book.model.SystemMsgModel;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.UIUtil;
import com.zenrivik.book.view.NeverCarshXRecyclerView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageSystemFragment extends BaseFragment {

    /**
     * Delivered on the main thread because it touches the list view. onDestroy unregisters before
     * mRecyclerView is nulled, so no event arrives after that.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishEvent event) {
        mRecyclerView.refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.message_fragment, null);
        ButterKnife.bind(this, contentView);
        bindView(contentView);
        // EventBus rejects registering the same subscriber twice, and onCreateView can run again
        // for this fragment when its view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (mSystemMsgModels != null) {
            mSystemMsgModels.clear();
            mSystemMsgModels = null;
        }

        if (mRecyclerView != null) {
            mRecyclerView.destroy();
            mRecyclerView = null;
        }
    }

    private int classid = 0;
    private static final String TAG = "CommunityFragment";
    private NeverCarshXRecyclerView mRecyclerView;
    private FloatingActionButton mFab;

    private TextView noContent;
    /**
     * Offset of the last requested page. It is 0 on refresh and grows by count with each
     * load-more, for example 0, 20, 40. A failed load-more takes count back off.
     */
    private int start = 0;
    private int count = 20;
    /**
     * Set once the server answers with a non-zero code. While it is set, load-more requests are
     * skipped until a refresh clears it.
     */
    private Boolean loadFinish = false;
    /**
     * Cursor sent with every request. It is Integer.MAX_VALUE on refresh or after a non-zero code;
     * otherwise it holds the id of the first item of the latest non-empty page.
     */
    private int lastMainId;

    private void bindView(View contentView) {
        mSystemMsgModels = new ArrayList<>();
        noContent = (TextView) contentView.findViewById(R.id.message_empty);
        // The first page is requested before mRecyclerView and mAdapter are assigned below, and
        // the success callback uses both.
        loadData(true);
        //更新一下自己接受消息的最大id
        AppService.getInstance().updateSystemMessageStateInfoAsync(MyApplication.getUserInfo().username, new JsonCallback<LslResponse<Object>>() {
            // The success callback is empty, so the reply to this update changes nothing on
            // screen.
            @Override
            public void onSuccess(Response<LslResponse<Object>> response) {

            }
        });
        mRecyclerView = (NeverCarshXRecyclerView) contentView.findViewById(R.id.message_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.setArrowImageView(R.drawable.umeng_socialize_wxcircle);
        // attachToRoot is false, so the footer is not added to the activity's content view;
        // loadData only toggles its visibility.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_not_more,
                (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        mRecyclerView.setFootViewText("努力加载中...", "没有更多了");
        // The list was just created, so the empty-state text stays visible until a page with items
        // arrives.
        if (mSystemMsgModels.size() == 0) {
            noContent.setVisibility(View.VISIBLE);
        }
        // The adapter shares mSystemMsgModels, so rows change by clearing or adding to that list
        // and then calling notifyDataSetChanged.
        mAdapter = new CommonRecyclerAdapter<SystemMsgModel>(getActivity(), mSystemMsgModels, R.layout.item_message_system) {
            @Override
            public void convert(CommonRecyclerHolder holder, SystemMsgModel item, int pos, boolean isScrolling) {
                holder.setText(R.id.message_content, item.content);
                holder.setText(R.id.message_time, item.time);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        // Both callbacks call loadData and then mark loading complete at once, not when the
        // response arrives.
        mRecyclerView.setLoadingListener(new NeverCarshXRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData(true);
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                loadData(false);
                mRecyclerView.loadMoreComplete();
            }
        });
    }

    public static MessageSystemFragment getInstance(int classid) {
        MessageSystemFragment fragment = new MessageSystemFragment();
        fragment.classid = classid;
        return fragment;
    }

    /**
     * 加载消息，true 为刷新，false 为加载下一页
     */
    private void loadData(final boolean isRefresh) {
        // A refresh resets the paging state and clears loadFinish. A load-more returns without a
        // request once loadFinish is set; otherwise it moves start on by count.
        if (isRefresh) {
            start = 0;
            lastMainId = Integer.MAX_VALUE;
            loadFinish = false;
        } else {
            if (loadFinish) {
                return;
            }
            start += count;
        }
        AppService.getInstance().getSystemInfoAsync(MyApplication.getUserInfo().username, start, count,
                lastMainId, new JsonCallback<LslResponse<List<SystemMsgModel>>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<List<SystemMsgModel>>> response) {
                        // onDestroy nulls both fields, so a response that arrives after the
                        // fragment is destroyed is dropped here.
                        if (mRecyclerView == null || mSystemMsgModels == null) {
                            return;
                        }
                        if (response.body().code == 0) {
                            //成功了
                            mRecyclerView.setLoadingMoreEnabled(true);
                            //先将所有的加载项目清空
                            if (isRefresh) {
                                if (mSystemMsgModels != null) {
                                    mSystemMsgModels.clear();
                                } else {
                                    mSystemMsgModels = new ArrayList<>();
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                            // The first item of a page becomes the next cursor: a page starting
                            // with id 57 sets lastMainId to 57. An empty page keeps the previous
                            // cursor.
                            if (response.body().data.size() > 0) {
                                lastMainId = response.body().data.get(0).id;
                            }
                            mSystemMsgModels.addAll(response.body().data);
                            mAdapter.notifyDataSetChanged();
                            footerView.setVisibility(View.GONE);
                            loadFinish = false;
                        } else {
                            // Any non-zero code is treated as the end of the data. The cursor
                            // resets, the no-more footer shows, and load-more stays off until a
                            // refresh.
                            lastMainId = Integer.MAX_VALUE;
                            footerView.setVisibility(View.VISIBLE);
                            mRecyclerView.setLoadingMoreEnabled(false);
                            loadFinish = true;
                        }
                        // The empty-state image and text appear only after a refresh that left no
                        // items. After a load-more the view is hidden whatever the count.
                        if (isRefresh && mSystemMsgModels.size() == 0) {
                            Drawable drawable = context.getResources().getDrawable(R.mipmap.pic_emptypage_norecord);
                            // setCompoundDrawables draws with the drawable's own bounds, so the
                            // bounds are set here to 380 by 240 pixels.
                            drawable.setBounds(0, 0, 380, 240);
                            noContent.setCompoundDrawables(null, drawable, null, null);
                            noContent.setText("暂无消息");
                            noContent.setVisibility(View.VISIBLE);
                        } else {
                            noContent.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<LslResponse<List<SystemMsgModel>>> response) {
                        super.onError(response);
                        // Undoes the advance made in loadData, so the next load-more asks for the
                        // same page. For example, start 40 falls back to 20, and the retry moves
                        // it to 40 again.
                        if (!isRefresh) {
                            start -= count;
                        }
                        // The server message, when a body exists, and the exception-specific toast
                        // below can both be shown for one failure.
                        if (response.body() != null) {
                            Log.e(TAG, "onError: " + response.body().msg);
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

    private CommonRecyclerAdapter<SystemMsgModel> mAdapter;
    private List<SystemMsgModel> mSystemMsgModels;
    private SystemMsgModel mSystemMsgModel;

    /**
     * Filled by MessageSystemFragment_ViewBinding when ButterKnife.bind runs in onCreateView.
     */
    Drawable blueDrawable;
    Drawable redDrawable;
    private View footerView;
}
