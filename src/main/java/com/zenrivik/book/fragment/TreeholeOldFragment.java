/*
 * Shows a pageable, date-filtered feed of posts in a pull-to-refresh list, and mixes one ad slot
 * into each loaded page that has more than one post. loadData requests a page for pickerTime
 * through AppService, appends the results to mTreeholeModels and notifies the adapter. The
 * adapter's convert method then renders each row either as a post or as an ad. The paging state
 * (start, lastNoteId, loadFinish) is reset by a refresh, advanced by load-more and rolled back
 * when a load-more fails. EventBus events, registered in onStart, either trigger a refresh or
 * remove a deleted post, while the like and share buttons lead into insertPraised and
 * getShareContent.
 */
package com.zenrivik.book.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bilibili.socialize.share.utils.selector.BaseShareParam;
import com.bilibili.socialize.share.utils.selector.ShareContentImage;
import com.bilibili.socialize.share.utils.selector.SocializeMedia;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;
import com.lzy.okgo.exception.OkGoException;
import com.lzy.okgo.model.Response;
import com.squareup.picasso.Picasso;
import com.wx.goodview.GoodView;
import com.zenrivik.book.Adapter.CommonRecyclerAdapter;
import com.zenrivik.book.Adapter.CommonRecyclerHolder;
import com.zenrivik.book.AppService;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.activity.CheckPhoneActivity;
import com.zenrivik.book.activity.LookTreeholeActivity;
import com.zenrivik.book.activity.PublishTreeholeActivity;
import com.zenrivik.book.base.BaseFragment;
import com.zenrivik.book.event.EventDelete;
import com.zenrivik.book.event.TreeHoleEvent;
import com.zenrivik.book.model.PraiseModel;
import com.zenrivik.book.model.TreeholeModel;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.CircularAnimUtil;
import com.zenrivik.book.utils.DisplayMetricsUtil;
import com.zenrivik.book.utils.GetDateUtil;
import com.zenrivik.book.utils.UIUtil;
import com.zenrivik.book.view.NeverCarshXRecyclerView;
import com.zenrivik.book.widget.AdCacheUtil;
import com.zenrivik.book.widget.NativeExpressAdView;
import com.zenrivik.book.widget.TTNativeAdCacheUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TreeholeOldFragment extends BaseFragment {

    @BindView(R.id.treehole_timepicker)
    TextView treeholeTimepicker;

    @BindView(R.id.add_treehole)
    ImageView addTreehole;
    private static final String TAG = "new_treeholeFragment";
    Drawable blueDrawable;
    Drawable redDrawable;
    private FloatingActionButton mFab;
    private NeverCarshXRecyclerView mRecyclerView;
    private CommonRecyclerAdapter<TreeholeModel> mAdapter;
    private ImageView mImageView;
    /**
     * Backing list shared with mAdapter, so every change to it is followed by a notify call to
     * keep the list view in step. It is nulled in onDestroy.
     */
    private List<TreeholeModel> mTreeholeModels;
    /**
     * Post whose share button was pressed last. getShareContent reads it, so the share click sets
     * it just before the share window opens.
     */
    private TreeholeModel mTreeholeModel;
    private View footerView;
    /**
     * Set by getInstance, but loadData overwrites it from the stored myclass preference before
     * every request.
     */
    private int classid = 0;
    /**
     * Offset of the next page sent to the server. It is 0 after a refresh, grows by count on each
     * load-more and shrinks by count again if that load-more fails.
     */
    private int start = 0;
    private int count = 10;
    /**
     * Mainid of the first post of the latest successful non-empty page, passed with later
     * requests. It is Integer.MAX_VALUE after a refresh or after a response with a non-zero code.
     */
    private int lastNoteId;
    /**
     * Day filter sent with every request. It starts from the yesterday helper and is replaced by
     * getTime's yyyy-MM-dd text when the user picks a date.
     */
    private String pickerTime = GetDateUtil.getyestodayDateFormat();
    /**
     * Becomes true once the server answers with a non-zero code. While it is true, load-more
     * returns without any request until a refresh resets it.
     */
    private Boolean loadFinish = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout attributes are not resolved against
        // the container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_treehole_new, null);
        // ButterKnife has to bind before bindView runs, because bindView uses the bound
        // addTreehole and treeholeTimepicker views.
        ButterKnife.bind(this, view);
        bindView(view);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered guard stops repeated onStart calls from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Log.e(TAG, "事件注册成功");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistration happens only here, so events still arrive while the fragment is stopped.
        // The recycler, the list and the inherited share helper are then released and nulled.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            Log.e(TAG, "事件取消注册成功");
        }
        if (mRecyclerView != null) {
            mRecyclerView.destroy();
            mRecyclerView = null;
        }
        if (mTreeholeModels != null) {
            mTreeholeModels.clear();
            mTreeholeModels = null;
        }
        if (socialHelper != null) {
            socialHelper.clear();
            socialHelper = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TreeHoleEvent info) {
        Log.e(TAG, "个人笔记下面。通知收到:");
        // Only an event carrying no model asks the recycler to refresh; events that carry a model
        // are ignored here.
        if (info.getTreeholeModel() == null) {
            mRecyclerView.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventDelete info) {
        int mainid = info.getId();

        // Type 0 removes the first post whose mainid matches. If none matches, the list stays as
        // it is, but the adapter is still notified.
        if (info.getType() == 0) {
            for (int i = 0; i < mTreeholeModels.size(); i++) {
                if (mTreeholeModels.get(i).mainid == mainid) {
                    mTreeholeModels.remove(i);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }


    private void bindView(View view) {
        // The list is created before the first request and before the adapter wraps it, because
        // the request callback and the adapter share this same instance.
        mTreeholeModels = new ArrayList<>();
        // The first page is requested here, before the recycler and adapter below are set up. Its
        // response is handled asynchronously, once the adapter exists.
        loadData(true, pickerTime);

        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_circle_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        addTreehole.startAnimation(operatingAnim);
        // The publish button is started spinning but then hidden, so its click handler runs only
        // if the button is made visible again.
        addTreehole.setVisibility(View.GONE);
        addTreehole.setOnClickListener(v -> {

                    // Publishing requires a username. When the system settings demand a phone
                    // check, a missing or blank phone sends the user to CheckPhoneActivity
                    // instead.
                    if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                        UIUtil.showToast("请先登录后操作！");
                    } else {
                        if (MyApplication.systemInfoModel.check_phone) {
                            if (TextUtils.isEmpty(MyApplication.getUserInfo().phone) || TextUtils.isEmpty(MyApplication.getUserInfo().phone.trim())) {
                                startActivity(new Intent(getContext(), CheckPhoneActivity.class));
                                return;
                            }
                        }

                        Intent intent = new Intent(getActivity(), PublishTreeholeActivity.class);
                        intent.putExtra("name", "treehole");
                        CircularAnimUtil.startActivity(getActivity(), intent, addTreehole, R.color.black_touming);
                    }

                }
        );
        mImageView = view.findViewById(R.id.new_treehole_no_content);
        treeholeTimepicker.setVisibility(View.VISIBLE);
        treeholeTimepicker.setOnClickListener(v -> initCustomTimePicker());

        mRecyclerView = view.findViewById(R.id.new_treehole_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.setArrowImageView(R.drawable.umeng_socialize_wxcircle);
        // Inflated against the activity's content view only to get layout params (attachToRoot is
        // false). loadData later toggles its visibility.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_not_more, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        mRecyclerView.setFootViewText("努力加载中...", "没有更多了");
        // The list is still empty at this point because the first request has not returned, so a
        // loading image shows until loadData decides what to display.
        if (mTreeholeModels.size() == 0) {
            mImageView.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(R.mipmap.loading_big).into(mImageView);
        }

        mAdapter = new CommonRecyclerAdapter<TreeholeModel>(getActivity(), mTreeholeModels, R.layout.layout_treehole_item) {
            @Override
            public void convert(CommonRecyclerHolder holder, TreeholeModel item, int position, boolean isScrolling) {
                LinearLayout treeholeItem = holder.getView(R.id.treehole_item);
                FrameLayout adSpace = holder.getView(R.id.adSpace);
                // Holders are recycled, so any ad view left from an earlier bind is removed before
                // this row decides what to show.
                adSpace.removeAllViews();
                //没有用户的条目是广告位
                if (item.user == null) {
                    // The post layout is hidden for ad rows and shown again further down for post
                    // rows, since a recycled holder may have held the other kind before.
                    treeholeItem.setVisibility(View.GONE);
                    //获取广告
                    List<TTNativeExpressAd> result = TTNativeAdCacheUtil.getInstance().getAds(AdCacheUtil.左文右图);
                    List<View> views = TTNativeAdCacheUtil.getInstance().getViews(AdCacheUtil.左文右图);

                    //删除没有内容的广告view
                    if (views != null) {
                        // Removal goes through the iterator, because removing from the list inside
                        // a for-each loop would throw ConcurrentModificationException.
                        Iterator<View> iters = views.iterator();
                        while (iters.hasNext()) {
                            View element = iters.next();
                            if (element instanceof NativeExpressView) {
                                if (((NativeExpressView) element).getChildCount() < 1) {
                                    iters.remove();
                                }
                            }
                        }
                    }
                    //每次加载广告时，将没有用过的广告保留
                    TTNativeAdCacheUtil.getInstance().setViews(AdCacheUtil.左文右图, views);

                    //获取一个没有使用过的广告，如果没有就展现一个新的
                    if (views != null && views.size() > 0) {
                        // The first cached view is shown and removed from the views cache, and the
                        // first cached ad is dropped as well, so both caches shrink together. With
                        // no cached view left, a new NativeExpressAdView for this slot is added
                        // instead.
                        adSpace.addView(views.get(0));
                        //清理缓存
                        views.remove(0);
                        TTNativeAdCacheUtil.getInstance().setViews(AdCacheUtil.左文右图, views);


                        //清理ads缓存
                        if (result != null && result.size() > 0) {
                            result.remove(0);
                            TTNativeAdCacheUtil.getInstance().updateAds(AdCacheUtil.左文右图, result);
                        }
                    } else {
                        NativeExpressAdView libAdsView = new NativeExpressAdView(TreeholeOldFragment.this.getContext()).setAdSpace(AdCacheUtil.左文右图);
                        adSpace.addView(libAdsView);
                    }
                    // Returning here skips all post binding for ad rows.
                    return;
                }
                treeholeItem.setVisibility(View.VISIBLE);
                String read = "";
                // Counts above 10000 are shown in units of ten thousand with one decimal: 12345
                // becomes 1.2345 and prints as "1.2W", while exactly 10000 stays "10000". The
                // praise and comment counts below use the same rule.
                if (item.readnum > 10000) {
                    double readTemp = item.readnum;
                    read = String.format(Locale.CHINA, "%.1fW", readTemp / 10000);
                } else
                    read = String.valueOf(item.readnum);
                holder.setText(R.id.treehole_item_time, item.time + "\t\t浏览 " + read);
                holder.setText(R.id.treehole_item_content, item.content);

                String like = "";
                if (item.praiseCount > 10000) {
                    double likeTemp = item.praiseCount;
                    like = String.format(Locale.CHINA, "%.1fW", likeTemp / 10000);
                } else
                    like = String.valueOf(item.praiseCount);

                String commentStr = "";
                if (item.commentCount > 10000) {
                    double commentCountTemp = item.commentCount;
                    commentStr = String.format(Locale.CHINA, "%.1fW", commentCountTemp / 10000);
                } else
                    commentStr = String.valueOf(item.commentCount);

                holder.setText(R.id.treehole_item_like, like);
                holder.setText(R.id.treehole_item_comment, commentStr);

                // A null or empty tag hides the tag view; any other tag is shown with its text.
                if (TextUtils.isEmpty(item.tag) || item.tag.length() < 1) {
                    holder.setVisibility(R.id.treehole_item_tag, View.GONE);
                } else {
                    holder.setVisibility(R.id.treehole_item_tag, View.VISIBLE);
                    holder.setText(R.id.treehole_item_tag, item.tag);
                }

                // The default icons are set on every bind so that a recycled row does not keep a
                // praised icon. A praised post then overrides the like icon and its colour.
                holder.drawableTextRight(R.id.treehole_item_share, R.mipmap.ico_hottopic_share, DisplayMetricsUtil.dip2px(15));
                holder.drawableTextLeft(R.id.treehole_item_comment, R.mipmap.comment_little, DisplayMetricsUtil.dip2px(15));
                holder.drawableTextRight(R.id.treehole_item_like, R.mipmap.icon_video_like, DisplayMetricsUtil.dip2px(20));
                if (item.isIPraised) {
                    holder.setTextColor(R.id.treehole_item_like, getResources().getColor(R.color.redd));
                    holder.drawableTextRight(R.id.treehole_item_like, R.mipmap.icon_video_like_do, DisplayMetricsUtil.dip2px(20));
                } else {
                    holder.setTextColor(R.id.treehole_item_like, getResources().getColor(R.color.font_black_3));
                }
                Log.e(TAG, item.mainid + "," + item.isIPraised);
                // The listener captures this item and this holder, so insertPraised updates this
                // row's model and views directly.
                holder.setOnRecyclerItemClickListener(R.id.treehole_item_like, v -> {
                    if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                        UIUtil.showToast("请先登录后操作！");
                    } else {
                        insertPraised(item, holder);
                    }
                });
                holder.setOnRecyclerItemClickListener(R.id.treehole_item_share, v -> {
                    // The share and open listeners look the model up by the bound position instead
                    // of using item. mTreeholeModel must be set before the share window opens,
                    // because getShareContent reads it.
                    mTreeholeModel = mTreeholeModels.get(position);
                    showShareFullScreenWindow(v);
                });
                holder.setOnRecyclerItemClickListener(R.id.treehole_item_comment, v -> {
                    LookTreeholeActivity.start(TreeholeOldFragment.this.getActivity(), mTreeholeModels.get(position));
                });
                holder.setOnRecyclerItemClickListener(R.id.treehole_item, v -> {
                    LookTreeholeActivity.start(TreeholeOldFragment.this.getActivity(), mTreeholeModels.get(position));
                });

            }


        };
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingListener(new NeverCarshXRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // refreshComplete and loadMoreComplete run right after the request is sent, not
                // when its response arrives; the list itself changes later, in the callback.
                loadData(true, pickerTime);
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                loadData(false, pickerTime);
                mRecyclerView.loadMoreComplete();
            }

        });
    }

    private TimePickerView pvCustomTime;

    private void initCustomTimePicker() {

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(2019, Calendar.APRIL, 8);
        Calendar endDate = Calendar.getInstance();
        // The selectable range runs from a fixed start day to today. Today's text is split on
        // dashes into three parts, year, month and day, and the month is reduced by one because
        // Calendar months start at 0.
        String tempTime = GetDateUtil.gettodayDateFormat();
        String[] tempTimes = tempTime.split("-");
        endDate.set(Integer.valueOf(tempTimes[0]), Integer.valueOf(tempTimes[1]) - 1, Integer.valueOf(tempTimes[2]));

        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(getContext(), (date, v) -> {//选中事件回调
            // Choosing a date stores it as the new filter, empties the list at once and reloads
            // from the first page for that day.
            treeholeTimepicker.setText(getTime(date));
            pickerTime = getTime(date);
            mTreeholeModels.clear();
            mAdapter.notifyDataSetChanged();
            loadData(true, pickerTime);
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheels' current date to the selection
                                // callback above before the dialog closes. Cancel closes the
                                // dialog without calling it.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();

        pvCustomTime.show();
    }

    private String getTime(Date date) {
        // Produces the yyyy-MM-dd text that serves both as the label and as the time parameter of
        // the request.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public BaseShareParam getShareContent(SocializeMedia media) {
        // Depends on mTreeholeModel having been set by a share click. A logged-in user's nickname
        // goes into the title, and the link carries the stored class id and the post's mainid.
        if (!TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            return new ShareContentImage(mTreeholeModel.content, MyApplication.getUserInfo().nickname + "分享的秘密，点击查看详情",
                    "http://www.treehole-app.example/study/app/share.php?classid=" + spUtils.getInt("myclass", 0) + "&type=16&id=" + mTreeholeModel.mainid,
                    "http://m.treehole-app.example/shudong.png");
        } else {
            return new ShareContentImage(mTreeholeModel.content, "点击查看详情",
                    "http://www.treehole-app.example/study/app/share.php?classid=" + spUtils.getInt("myclass", 0) + "&type=16&id=" + mTreeholeModel.mainid,
                    "http://m.treehole-app.example/shudong.png");
        }
    }

    private void insertPraised(TreeholeModel item, CommonRecyclerHolder holder) {
        // The praise request toggles the praise. In the response, isInsert says whether the user
        // now praises the post, and praiseCount is the new total.
        if (MyApplication.getUserInfo() != null && !TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            AppService.getInstance().updatePraiseAsync(0,
                    item.mainid, item.username,
                    MyApplication.getUserInfo().username,
                    new JsonCallback<LslResponse<PraiseModel>>() {
                        @Override
                        public void onSuccess(Response<LslResponse<PraiseModel>> response) {
                            // The UI is touched only if canUpdateUI still allows it when the
                            // response arrives.
                            if (!canUpdateUI()) return;
                            if (response.body().code == 0) {
                                Log.e(TAG, "更新赞的信息成功！");
                                int praiseCount = response.body().data.praiseCount;
                                boolean isIPraised = response.body().data.isInsert;
                                // Writing the result into the model keeps the row correct when it
                                // is rebound. The holder is also updated directly, and a +1 or -1
                                // animation floats over the like button.
                                item.praiseCount = praiseCount;
                                item.isIPraised = isIPraised;
                                GoodView goodView = new GoodView(getContext());
                                if (!isIPraised) {
                                    goodView.setTextInfo("-1", getResources().getColor(R.color.font_black_3), 13);
                                    holder.setTextColor(R.id.treehole_item_like, getResources().getColor(R.color.font_black_4));
                                    holder.drawableTextRight(R.id.treehole_item_like, R.mipmap.icon_video_like, DisplayMetricsUtil.dip2px(20));
                                } else {
                                    goodView.setTextInfo("+1", getResources().getColor(R.color.redd), 13);
                                    holder.setTextColor(R.id.treehole_item_like, getResources().getColor(R.color.redd));
                                    holder.drawableTextRight(R.id.treehole_item_like, R.mipmap.icon_video_like_do, DisplayMetricsUtil.dip2px(20));
                                }
                                goodView.show(holder.getView(R.id.treehole_item_like));
                                String like = "";
                                if (praiseCount > 10000) {
                                    double likeTemp = praiseCount;
                                    like = String.format(Locale.CHINA, "%.1fW", likeTemp / 10000);

                                } else
                                    like = String.valueOf(praiseCount);
                                holder.setText(R.id.treehole_item_like, like);
                                // Rebinds every row from the updated models, so convert reapplies
                                // the like colour and icon from isIPraised.
                                mAdapter.notifyDataSetChanged();
                            } else {
                                Log.e(TAG, "更新赞的信息失败！");
                                UIUtil.showToast("更新赞的信息失败！");
                            }
                        }
                    });
        } else {
            UIUtil.showToast("请登录后操作！");
        }
    }

    public static TreeholeOldFragment getInstance(int classid) {
        TreeholeOldFragment sf = new TreeholeOldFragment();
        sf.classid = classid;
        return sf;
    }

    private void loadData(boolean isRefresh, String time) {

        // A refresh resets paging: offset 0, no note limit (MAX_VALUE) and load-more allowed
        // again. Load-more stops while loadFinish is set; otherwise it moves the offset one page
        // ahead, from 0 to 10 to 20 with count 10.
        if (isRefresh) {
            start = 0;
            lastNoteId = Integer.MAX_VALUE;
            loadFinish = false;
        } else {
            if (loadFinish) return;
            start += count;
        }

        Log.e(TAG + 1, start + "");
        classid = spUtils.getInt("myclass", 0);
        String account = MyApplication.getUserInfo().username;
        // The request carries the username, the fixed value 2, the offset, the page size,
        // lastNoteId and the day text.
        AppService.getInstance().getTreeholeInfoAsync(account, 2, start, count, lastNoteId, time, new JsonCallback<LslResponse<List<TreeholeModel>>>() {

            @Override
            public void onSuccess(Response<LslResponse<List<TreeholeModel>>> response) {

                if (!canUpdateUI()) return;

                if (response.body().code == 0) {
                    mRecyclerView.setLoadingMoreEnabled(true);
                    // On refresh the old rows are cleared only after the new page has succeeded,
                    // so a refresh that fails keeps them.
                    if (isRefresh) {
                        if (mTreeholeModels != null)
                            mTreeholeModels.clear();
                        else
                            mTreeholeModels = new ArrayList<>();

                        mAdapter.notifyDataSetChanged();
                    }
                    // lastNoteId follows the first post of each non-empty page; an empty page
                    // leaves it unchanged.
                    if (!response.body().data.isEmpty())
                        lastNoteId = response.body().data.get(0).mainid;


                    List<TreeholeModel> models = response.body().data;
                    //在随机位置插入一个空条目作为广告位
                    if (models.size() > 1) {
                        int adIndex = new Random().nextInt(models.size() - 1);
                        models.add(adIndex, new TreeholeModel());
                    }

                    mTreeholeModels.addAll(models);

                    mAdapter.notifyDataSetChanged();
                    footerView.setVisibility(View.GONE);
                    loadFinish = false;
                } else {
                    lastNoteId = Integer.MAX_VALUE;
                    footerView.setVisibility(View.VISIBLE);
                    mRecyclerView.setLoadingMoreEnabled(false);
                    Picasso.with(getContext()).load(R.drawable.no_content).into(mImageView);
                    mImageView.setVisibility(View.VISIBLE);
                    loadFinish = true;
                }
                // This final check decides whether the empty image shows. It appears only after a
                // refresh that left no rows and is hidden otherwise, even if the branch above had
                // just shown it.
                if (isRefresh && mTreeholeModels.size() == 0) {
                    Picasso.with(getContext()).load(R.drawable.no_content).into(mImageView);
                    mImageView.setVisibility(View.VISIBLE);
                } else {
                    mImageView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<LslResponse<List<TreeholeModel>>> response) {
                super.onError(response);
                // A failed load-more undoes its offset step, so the next attempt asks for the same
                // page again. This runs before the canUpdateUI check, so the counter stays right
                // even when the views are gone.
                if (!isRefresh) start -= count;
                if (response.body() != null) {
                    Log.e(TAG, "onError: " + response.body().msg);
                    UIUtil.showToast(response.body().msg);
                }
                if (!canUpdateUI()) {
                    return;
                }

                Picasso.with(getContext()).load(R.drawable.no_content).into(mImageView);
                mImageView.setVisibility(View.VISIBLE);

                // Besides any server message, an extra toast is chosen by exception type; other
                // exception types add no toast.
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
    public void onDestroyView() {
        // Nothing is released here; the recycler and the list are released only in onDestroy.
        super.onDestroyView();
    }

}
