/*
 * Shows the signed-in user's own tree-hole posts in a pull-to-refresh, load-more list, fetched
 * page by page from AppService into mTreeholeModels, the single list the adapter also reads. Each
 * row can switch between private and public, be deleted, liked, shared or opened in
 * LookTreeholeActivity, and each action calls the server first and updates the row only in its
 * callback. Paging state lives in start, count, lastNoteId and loadFinish, which loadData resets
 * on refresh and advances on load-more. EventBus ties things together: a delete posts EventDelete,
 * which onEvent here consumes to drop the row, and a state change posts TreeHoleEvent, which
 * onEventMainThread turns into a refresh or an insert at the top. The fragment registers in
 * onStart and unregisters in onDestroy.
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
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bilibili.socialize.share.utils.selector.BaseShareParam;
import com.bilibili.socialize.share.utils.selector.ShareContentImage;
import com.bilibili.socialize.share.utils.selector.SocializeMedia;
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

/**
 * @功能描述 : 树洞，可以发表自己的看法
 */

public class TreeholeMineFragment extends BaseFragment {

    /**
     * Bound by ButterKnife in onCreateView, so it is usable only after ButterKnife.bind runs;
     * bindView sets it spinning and makes it open the publish screen.
     */
    @BindView(R.id.new_treehole_write)
    ImageView addTreehole;
    private NeverCarshXRecyclerView mRecyclerView;
    private ImageView mImageView;
    private FloatingActionButton mFab;
    /**
     * Set by getInstance, but loadData overwrites it from the "myclass" preference on every
     * request.
     */
    private int classid = 0;
    private View footerView;
    /**
     * Holds the mainid of the first item of the latest page and is sent with each request; refresh
     * and any non-zero response code reset it to Integer.MAX_VALUE.
     */
    private int lastNoteId;
    /**
     * The same list object the adapter was built with, so it is changed in place and then followed
     * by notifyDataSetChanged.
     */
    private List<TreeholeModel> mTreeholeModels;
    /**
     * The row picked for sharing; getShareContent reads its content and mainid.
     */
    private TreeholeModel mTreeholeModel;
    private CommonRecyclerAdapter<TreeholeModel> mAdapter;
    /**
     * Server offset of the next page. With count 10, a refresh asks for offset 0, the first
     * load-more for 10 and the second for 20.
     */
    private int start = 0;
    private int count = 10;
    /**
     * Set once the server answers with a non-zero code; while it is true load-more returns early,
     * until a refresh clears it.
     */
    private Boolean loadFinish = false;
    private static final String TAG = "new_treeholeFragment";
    Drawable redDrawable, blueDrawable;

    /**
     * ButterKnife must bind before bindView, because bindView uses addTreehole straight away.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_treehole_new, null);
        ButterKnife.bind(this, view);
        bindView(view);
        return view;
    }

    /**
     * onStart can run many times over the fragment's life, so the isRegistered check keeps it from
     * registering twice. Because unregistering waits until onDestroy, events still arrive while
     * the fragment is stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Log.e(TAG, "事件注册成功");
        }
    }

    /**
     * Unregisters from EventBus, destroys the recycler view and clears the shared list, so later
     * callbacks find a null recycler and an empty list.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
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
        }

        if (socialHelper !=null){
            socialHelper.clear();
            socialHelper = null;
        }
    }

    /**
     * Skipped when canUpdateUI is false. An event carrying a model puts it at index 0 and hides
     * the placeholder without a network call. An event with no model, such as the one
     * setTreeholeState posts, reloads the whole list through refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TreeHoleEvent event) {
        Log.e(TAG, "个人笔记下面。通知收到:");
        if (!canUpdateUI()) {
            return;
        }
        if (event.getTreeholeModel() != null) {
            mTreeholeModels.add(0, event.getTreeholeModel());
            mAdapter.notifyDataSetChanged();
            mImageView.setVisibility(View.GONE);
        } else {
            mRecyclerView.refresh();
        }
    }


    /**
     * Only type 0 is handled. The loop removes at most the first post whose mainid matches and
     * then stops. If nothing matches, the list is unchanged but the adapter is still notified.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventDelete delete) {
        int id = delete.getId();
        if (delete.getType() == 0) {
            for (int i = 0; i < mTreeholeModels.size(); i++) {
                if (mTreeholeModels.get(i).mainid == id) {
                    mTreeholeModels.remove(i);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The list is created before loadData because the load callback appends to it.
     */
    private void bindView(View view) {
        //加载树洞的内容数据
        mTreeholeModels = new ArrayList<>();
        loadData(true);
        // The linear interpolator gives the write button a constant spin speed instead of easing
        // in and out.
        final Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_circle_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        addTreehole.startAnimation(operatingAnim);
        // Checks run in order: not logged in shows a toast, then, if the system settings require a
        // phone, a missing number opens CheckPhoneActivity. Only after both checks pass does the
        // publish screen open with a circular reveal from the button.
        addTreehole.setOnClickListener(v -> {
            if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                UIUtil.showToast("请先登录后操作！");
                return;
            }
            if (MyApplication.systemInfoModel.check_phone) {
                // A phone made only of spaces counts as missing, because it is checked again after
                // trim.
                if (TextUtils.isEmpty(MyApplication.getUserInfo().phone) || TextUtils.isEmpty(MyApplication.getUserInfo().phone.trim())) {
                    Intent intent = new Intent(getContext(), CheckPhoneActivity.class);
                    startActivity(intent);
                    return;
                }
            }

            Intent intent = new Intent(getActivity(), PublishTreeholeActivity.class);
            intent.putExtra("name", "treehole");
            CircularAnimUtil.startActivity(getActivity(), intent, addTreehole, R.color.black_touming);
        });

        mImageView = (ImageView) view.findViewById(R.id.new_treehole_no_content);
        mRecyclerView = (NeverCarshXRecyclerView) view.findViewById(R.id.new_treehole_recycler);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyApplication.getAppContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setRefreshProgressStyle(22);//设置下拉刷新的样式
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.setArrowImageView(R.drawable.umeng_socialize_wxcircle);//设置下拉刷新的箭头图样
        // Inflated against the activity's content view only for layout parameters (attachToRoot is
        // false); loadData shows or hides it.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_not_more,
                (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        mRecyclerView.setFootViewText("努力加载中...", "没有更多了");
        // The list is always empty at this point, so the loading image shows until the first
        // response replaces it.
        if (mTreeholeModels.size() == 0) {
            mImageView.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(R.mipmap.loading_big).into(mImageView);
        }
        // Holders are recycled, so convert sets every icon, color and label on each bind and does
        // not rely on what an earlier item left behind.
        mAdapter = new CommonRecyclerAdapter<TreeholeModel>(getActivity(), mTreeholeModels, R.layout.layout_treehole_item) {
            @Override
            public void convert(CommonRecyclerHolder holder, TreeholeModel item, int position, boolean isScrolling) {
                // Rows whose user is null return here before any view is set.
                if (item.user == null) {
                    return;
                }
                holder.setVisibility(R.id.treehole_person_ll, View.VISIBLE);
                String countShow;
                // Counts over 10000 are shown in units of ten thousand with one decimal, e.g.
                // 12345 gives "1.2W". Exactly 10000 stays "10000" because the test is strictly
                // greater.
                if (item.readnum > 10000) {
                    countShow = String.format(Locale.CHINA, "%.1fW", (double) item.readnum / 10000);
                } else {
                    countShow = String.valueOf(item.readnum);
                }
                holder.setText(R.id.treehole_item_time, item.time+"\t\t浏览 "+countShow);
                holder.setTextColor(R.id.treehole_item_time, getResources().getColor(R.color.font_black_5));
                // State 1 (under review) and 3 (rejected) hide the toggle and replace the time
                // text with a status in yellow or red. State 0 offers "make private". Any other
                // value, such as 2 written by setTreeholeState, offers "make public".
                if (item.state == 1) {
                    holder.setVisibility(R.id.treehole_preson_set_state, View.INVISIBLE);
                    holder.setText(R.id.treehole_item_time, "审核中");
                    holder.setTextColor(R.id.treehole_item_time, getResources().getColor(R.color.yellow));
                } else if (item.state == 3) {
                    //这一行显示已经被拒绝了，不能改变状态。
                    holder.setVisibility(R.id.treehole_preson_set_state, View.INVISIBLE);
                    holder.setText(R.id.treehole_item_time, "未通过审核");
                    holder.setTextColor(R.id.treehole_item_time, getResources().getColor(R.color.red));
                } else if (item.state == 0) {
                    holder.setVisibility(R.id.treehole_preson_set_state, View.VISIBLE);
                    holder.setText(R.id.treehole_preson_set_state, "设为私密");
                } else {
                    holder.setVisibility(R.id.treehole_preson_set_state, View.VISIBLE);
                    holder.setText(R.id.treehole_preson_set_state, "设为公开");
                }
                holder.setText(R.id.treehole_item_content, item.content);
                String likeShow, commentShow;
                if (item.praiseCount > 10000) {
                    likeShow = String.format(Locale.CHINA, "%.1fW", (double) item.praiseCount / 10000);
                } else {
                    likeShow = String.valueOf(item.praiseCount);
                }
                if (item.commentCount > 10000) {
                    commentShow = String.format(Locale.CHINA, "%.1fW", (double) item.commentCount / 10000);
                } else {
                    commentShow = String.valueOf(item.commentCount);
                }

                holder.setText(R.id.treehole_item_like, likeShow);
                holder.setText(R.id.treehole_item_comment, commentShow);

                //标签部分。设置自己选择的标签。
                if (TextUtils.isEmpty(item.tag) || (item.tag.length() < 1)) {
                    holder.setVisibility(R.id.treehole_item_tag, View.GONE);
                } else {
                    holder.setVisibility(R.id.treehole_item_tag, View.VISIBLE);
                    holder.setText(R.id.treehole_item_tag, item.tag);
                }

                // The like icon is reset to the plain one before the isIPraised check, so a
                // recycled row never keeps the filled icon.
                holder.drawableTextRight(R.id.treehole_item_share, R.mipmap.ico_hottopic_share, 40);
                holder.drawableTextLeft(R.id.treehole_item_comment, R.mipmap.comment_little, 40);
                holder.drawableTextRight(R.id.treehole_item_like, R.mipmap.icon_video_like, 40);
                if (item.isIPraised) {
                    holder.setTextColor(R.id.treehole_item_like, getResources().getColor(R.color.redd));
                    holder.drawableTextRight(R.id.treehole_item_like, R.mipmap.icon_video_like_do, 40);
                } else {
                    holder.setTextColor(R.id.treehole_item_like, getResources().getColor(R.color.font_black_3));
                }
                Log.e(TAG, "" + item.mainid + "," + item.isIPraised);
                // Picks the target state from the button's current label rather than from
                // item.state, so it follows the relabel done in setTreeholeState. "Make private"
                // sends state 2 and the other label sends 0, each after a confirm dialog.
                holder.setOnRecyclerItemClickListener(R.id.treehole_preson_set_state, v -> {
                    if (holder.getTextString(R.id.treehole_preson_set_state).equals("设为私密")) {
                        new MaterialDialog.Builder(getContext())
                                .title("提示")
                                .content("设为私密后仅自己可见")
                                .positiveText("确定")
                                .negativeText("取消")
                                .onPositive((dialog, which) -> {
                                    setTreeholeState(holder, item.mainid, 2);
                                })
                                .show();
                    } else {
                        new MaterialDialog.Builder(getContext())
                                .title("提示")
                                .content("设为公开后所有人都可见")
                                .positiveText("确定")
                                .negativeText("取消")
                                .onPositive((dialog, which) -> {
                                    setTreeholeState(holder, item.mainid, 0);
                                })
                                .show();
                    }
                });
                // Needs login and then a confirm dialog. Deleting removes all replies as well, and
                // the row leaves the list only through the EventDelete that deleteContent posts.
                holder.setOnRecyclerItemClickListener(R.id.treehole_preson_delect, (view) -> {
                    if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                        UIUtil.showToast("请先登录后操作！");
                        return;
                    }
                    new MaterialDialog.Builder(getContext())
                            .title("提示")
                            .content("删除秘密后，所有回复也会被删除。")
                            .positiveText("删除")
                            .negativeText("取消")
                            .onPositive((dialog, which) -> {
                                deleteContent(item.mainid);
                            })
                            .show();
                });

                // Login is checked here and again inside insertPraised; the server decides whether
                // the tap adds or removes the like.
                holder.setOnRecyclerItemClickListener(R.id.treehole_item_like, view -> {
                    if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                        UIUtil.showToast("请先登录后操作！");
                        return;
                    }
                    insertPraised(item, holder);
                });

                // Stores the model at this bind's position in mTreeholeModel, so getShareContent
                // shares that post.
                holder.setOnRecyclerItemClickListener(R.id.treehole_item_share, v -> {
                    mTreeholeModel = mTreeholeModels.get(position);
                    showShareFullScreenWindow(v);
                });
                // Tapping the comment count or the row itself opens the detail screen for the
                // model at this position.
                holder.setOnRecyclerItemClickListener(R.id.treehole_item_comment, view ->
                        LookTreeholeActivity.start(getActivity(), mTreeholeModels.get(position)));
                holder.setOnRecyclerItemClickListener(R.id.treehole_item, view ->
                        LookTreeholeActivity.start(getActivity(), mTreeholeModels.get(position)));
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        // Refresh and load-more only start the request; refreshComplete and loadMoreComplete are
        // called straight away, not from the response callback.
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

    /**
     * Builds an image share from mTreeholeModel, so it depends on a share tap having set that
     * field first. A logged-in user's nickname goes into the title. Both branches build the same
     * link from the stored class id, type 16 and the post's mainid.
     */
    @Override
    public BaseShareParam getShareContent(SocializeMedia type) {
        if (!TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            //用户登录了
            return new ShareContentImage(mTreeholeModel.content, MyApplication.getUserInfo().nickname + "分享的秘密，点击查看详情", "http://www.share-host.example/study/app/share.php?" +
                    "classid=" + spUtils.getInt("myclass", 0) + "&type=16&id=" + mTreeholeModel.mainid,
                    "http://m.share-host.example/shudong.png");
        } else {
            return new ShareContentImage(mTreeholeModel.content, "点击查看详情", "http://www.share-host.example/study/app/share.php?" +
                    "classid=" + spUtils.getInt("myclass", 0) + "&type=16&id=" + mTreeholeModel.mainid,
                    "http://m.share-host.example/shudong.png");
        }
    }

    /**
     * Sends the new visibility state for post mId. On code 0 it posts a TreeHoleEvent, so the list
     * reloads, and relabels the button: state 0 becomes "make private", and any other state
     * becomes "make public". Otherwise it shows the server message.
     */
    private void setTreeholeState(CommonRecyclerHolder holder, int mId, int state) {
        AppService.getInstance().updateStateInfoAsync(String.valueOf(0), String.valueOf(mId),
                String.valueOf(state), new JsonCallback<LslResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<Object>> response) {
                        if (!canUpdateUI()) {
                            return;
                        }
                        if (response.body().code == 0) {
                            //更新到服务器，更新成功。
                            EventBus.getDefault().post(new TreeHoleEvent());
                            if (state == 0) {
                                holder.setText(R.id.treehole_preson_set_state, "设为私密");
                            } else {
                                holder.setText(R.id.treehole_preson_set_state, "设为公开");
                            }
                        } else {
                            //更新到服务器，更新失败。
                            UIUtil.showToast(response.body().msg);
                        }
                    }

                    @Override
                    public void onError(Response<LslResponse<Object>> response) {
                        super.onError(response);
                        UIUtil.showToast("操作失败！请稍后重试");
                    }
                });
    }

    /**
     * Shows a loading dialog and always closes it, both on success and on error. On code 0 it
     * posts EventDelete(0, mId), which onEvent in this fragment handles by removing the row.
     */
    private void deleteContent(int mId) {
        showLoading(getContext(), "正在删除...");
        AppService.getInstance().deleteInfoAsync(String.valueOf(0), String.valueOf(mId), new JsonCallback<LslResponse<Object>>() {
            @Override
            public void onSuccess(Response<LslResponse<Object>> response) {
                if (response.body().code == 0) {
                    UIUtil.showToast("删除成功！");
                    EventBus.getDefault().post(new EventDelete(0, mId));
                } else {
                    UIUtil.showToast(response.body().msg);
                }
                stopLoading();
            }

            @Override
            public void onError(Response<LslResponse<Object>> response) {
                super.onError(response);
                UIUtil.showToast("操作失败！请稍后重试");
                stopLoading();
            }
        });
    }


    /**
     * The server toggles the like and returns the new praiseCount and isInsert, where true means a
     * like was added. Both are copied into the item, so later binds agree with what is shown now.
     */
    private void insertPraised(TreeholeModel item, CommonRecyclerHolder holder) {
        if (MyApplication.getUserInfo() == null || TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            UIUtil.showToast("请登录后操作！");
        } else {
            AppService.getInstance().updatePraiseAsync(0, item.mainid, item.username, MyApplication.getUserInfo().username, new JsonCallback<LslResponse<PraiseModel>>() {
                @Override
                public void onSuccess(Response<LslResponse<PraiseModel>> response) {
                    if (!canUpdateUI()) {
                        return;
                    }
                    if (response.body().code == 0) {
                        //更新到服务器，更新成功。
                        Log.e(TAG, "更新赞的信息成功！");
                        int praiseCount = response.body().data.praiseCount;
                        boolean isInsert = response.body().data.isInsert;
                        item.praiseCount = praiseCount;
                        item.isIPraised = isInsert;

                        // GoodView floats a "+1" or "-1" above the like view to match the
                        // direction of the toggle.
                        GoodView goodView = new GoodView(getContext());
                        if (!isInsert) {
                            goodView.setTextInfo("-1", getResources().getColor(R.color.font_black_3), 13);
                            holder.setTextColor(R.id.treehole_item_like, getResources().getColor(R.color.font_black_4));
                            holder.drawableTextRight(R.id.treehole_item_like, R.mipmap.icon_video_like, 40);
                        } else {
                            goodView.setTextInfo("+1", getResources().getColor(R.color.redd), 13);
                            holder.setTextColor(R.id.treehole_item_like, getResources().getColor(R.color.redd));
                            holder.drawableTextRight(R.id.treehole_item_like, R.mipmap.icon_video_like_do, 40);
                        }
                        goodView.show(holder.getView(R.id.treehole_item_like));

                        String str;
                        // Uses the same ten-thousand formatting as convert, e.g. 25000 gives
                        // "2.5W".
                        if (praiseCount > 10000) {
                            str = String.format(Locale.CHINA, "%.1fW", (double) praiseCount / 10000);
                        } else {
                            str = String.valueOf(praiseCount);
                        }
                        holder.setText(R.id.treehole_item_like, str);
                        // Rebinds all rows from the updated item fields, which redraws this row
                        // the same way convert would.
                        mAdapter.notifyDataSetChanged();
                    } else {
                        Log.e(TAG, "更新赞的信息失败！");
                        UIUtil.showToast("更新赞的信息失败！");
                    }
                }
            });
        }
    }

    /**
     * Factory that stores the class id on the new fragment before it is attached.
     */
    public static TreeholeMineFragment getInstance(int classid) {
        TreeholeMineFragment treeholeFragment = new TreeholeMineFragment();
        treeholeFragment.classid = classid;
        return treeholeFragment;
    }

    /**
     * On refresh it resets the offset to 0, the cursor to Integer.MAX_VALUE and the end flag. On
     * load-more it returns at once if the end has been reached, and otherwise moves the offset
     * forward by one page before the request.
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            start = 0;
            lastNoteId = Integer.MAX_VALUE;
            loadFinish = false;
        } else if (loadFinish) {
            return;
        } else {
            start += count;
        }

        Log.e(TAG + "1", start + "");
        // Reads the class id from preferences each time, so a change there applies to the next
        // request.
        classid = spUtils.getInt("myclass", 0);
        String username = MyApplication.getUserInfo().username;
        AppService.getInstance().getTreeholeInfoAsync(username, 3, start, count,
                lastNoteId, null, new JsonCallback<LslResponse<List<TreeholeModel>>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<List<TreeholeModel>>> response) {
                        if (!canUpdateUI()) {
                            return;
                        }
                        // Code 0 turns load-more on again and, on refresh, empties the list before
                        // the new page is appended.
                        if (response.body().code == 0) {
                            mRecyclerView.setLoadingMoreEnabled(true);
                            if (isRefresh) {
                                if (mTreeholeModels != null) {
                                    mTreeholeModels.clear();
                                } else {
                                    mTreeholeModels = new ArrayList<>();
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                            // The cursor sent with the next request is taken from the first item
                            // of the page just received.
                            lastNoteId = response.body().data.get(0).mainid;
                            if (mTreeholeModels != null) {
                                mTreeholeModels.addAll(response.body().data);
                            }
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
                        // After a refresh that left the list empty the placeholder shows; in every
                        // other case it is hidden, which also undoes the image set just above
                        // after a failed load-more.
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
                        // Undoes the offset step so the next load-more asks for the same page
                        // again. For example, 10 moves to 20 before the request, then back to 10
                        // on failure, and the retry asks for 20.
                        if (!isRefresh) {
                            start -= count;
                        }
                        // The server message is shown before the canUpdateUI check, so it can
                        // appear even when the views are no longer usable.
                        if (null != response.body()) {
                            Log.e(TAG, "onError: " + response.body().msg);
                            UIUtil.showToast(response.body().msg);
                        }
                        if (!canUpdateUI()) {
                            return;
                        }
                        // The empty image shows only when nothing is loaded yet, so a failed
                        // load-more keeps the rows already shown.
                        if (mTreeholeModels == null || mTreeholeModels.size() == 0) {
                            Picasso.with(getContext()).load(R.drawable.no_content).into(mImageView);
                            mImageView.setVisibility(View.VISIBLE);
                        }
                        // Adds a toast per exception type: a library error, a socket timeout or no
                        // connection. Any other exception type gets no extra toast.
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
        super.onDestroyView();
    }
}
