/*
 * Shows the signed-in user's like notifications in a paged, pull-to-refresh list and, when a row
 * is tapped, fetches the liked item and opens the screen that fits it. loadData pages through the
 * server using the shared start, count, lastMainId and loadFinish fields. It refills
 * mNotificationModels on refresh and appends to it on load-more. Each row's click handler branches
 * on the notification type (and, for comment likes, on maintype), then on whether the user has an
 * avatar or on the note's own type, to pick an article, detail, treehole, reader or book screen.
 * Book notes go through downloadZip, which shows a progress dialog, unpacks the download and saves
 * the book record before opening it. A PublishEvent posted on EventBus refreshes the list; the
 * subscription lasts from onCreateView to onDestroy.
 */
package com.zenrivik.book.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.okgo.exception.OkGoException;
import com.lzy.okgo.model.Response;
import com.zenrivik.book.Adapter.CommonRecyclerAdapter;
import com.zenrivik.book.Adapter.CommonRecyclerHolder;
import com.zenrivik.book.AppService;
import com.zenrivik.book.Litepal.LookHistory;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.nrxs;
import com.zenrivik.book.R;
import com.zenrivik.book.activity.LookArticleActivity;
import com.zenrivik.book.activity.LookBookActivity;
import com.zenrivik.book.activity.LookDetailActivity;
import com.zenrivik.book.activity.LookTreeholeActivity;
import com.zenrivik.book.activity.UserInfoActivity;
import com.zenrivik.book.base.BaseFragment;
import com.zenrivik.book.event.PublishEvent;
import com.zenrivik.book.helper.ZipHelper;
import com.zenrivik.book.model.BookModel;
import com.zenrivik.book.model.NoteModel;
import com.zenrivik.book.model.NotificationModel;
import com.zenrivik.book.model.TreeholeModel;
import com.zenrivik.book.model.info.InfoModel;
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
import org.litepal.crud.DataSupport;

public class MessageNotificationFragment extends BaseFragment {

    private static final String TAG = "CommunityFragment";
    private int classid = 0;
    /**
     * Offset sent with each page request. It is reset to 0 on refresh, advanced by count before
     * each load-more and stepped back if that load-more fails, so after two successful load-mores
     * it is 40.
     */
    private int start = 0;
    /**
     * Page size requested per call; start also moves by this step.
     */
    private int count = 20;
    /**
     * Cursor sent with each request. It is Integer.MAX_VALUE after a refresh or after a non-zero
     * response code; otherwise it is the id of the first notification in the latest successful
     * page.
     */
    private int lastMainId;

    /**
     * Progress dialog shared by downloadZip and its listener callbacks. Each downloadZip call
     * replaces it, and onProgress builds a new one only when this field is null.
     */
    MaterialDialog dialog = null;
    /**
     * Empty-state view. It is given an image and text when a refresh leaves the list empty, and
     * hidden after any other successful or non-zero-code response.
     */
    private TextView noContent;
    Drawable blueDrawable;
    Drawable redDrawable;
    private FloatingActionButton mFab;
    /**
     * Backing list given to the adapter. It is cleared on refresh, appended on load-more, and
     * cleared and set to null in onDestroy.
     */
    private List<NotificationModel> mNotificationModels;
    private NeverCarshXRecyclerView mRecyclerView;
    private CommonRecyclerAdapter<NotificationModel> mAdapter;
    private NotificationModel mNotificationModel;
    /**
     * Set when the server answers with a non-zero code. While it is set, load-more returns without
     * calling the server; only a refresh or a later successful page clears it.
     */
    private Boolean loadFinish = false;
    /**
     * Inflated without being attached. Only its visibility is switched: shown when paging ends on
     * a non-zero code, hidden after a successful page.
     */
    private View footerView;
    /**
     * Runs on the main thread for each PublishEvent posted while this fragment is registered, and
     * asks the list view to refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishEvent event) {
        mRecyclerView.refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout_ parameters on the root element are not applied
        // against the fragment's container.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.message_fragment, null);
        ButterKnife.bind(this, root);
        bindView(root);
        // The guard matters because EventBus throws if the same subscriber registers twice, which
        // would happen if the view is created again for a fragment that was not destroyed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return root;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens before mRecyclerView is set to null, so onEventMainThread stops
        // receiving events before the view it refreshes is released.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mRecyclerView != null) {
            mRecyclerView.destroy();
            mRecyclerView = null;
        }
        if (mNotificationModels != null) {
            mNotificationModels.clear();
            mNotificationModels = null;
        }
    }
    /**
     * Builds all list state for a new view. It creates the backing list, starts the first page
     * request, sends the notification state update, then configures the recycler view, an adapter
     * that binds rows and routes clicks, and the refresh/load-more listener.
     */
    private void bindView(View root) {

        mNotificationModels = new ArrayList<>();
        noContent = (TextView) root.findViewById(R.id.message_empty);
        // The request is asynchronous, and its callback uses mRecyclerView, mAdapter and
        // footerView, which are assigned further down in this method; this order relies on the
        // response arriving after bindView returns.
        loadData(true);

        // The reply to this state update is ignored: the empty onSuccess only fills the callback
        // type, and failures go to JsonCallback's own onError.
        AppService.getInstance().updateNotificationStateInfoAsync(MyApplication.getUserInfo().username,
                new JsonCallback<LslResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<Object>> response) {
                    }
                });

        mRecyclerView = (NeverCarshXRecyclerView) root.findViewById(R.id.message_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.setArrowImageView(R.drawable.umeng_socialize_wxcircle);
        // The activity's content view is passed only so the footer gets layout params;
        // attachToRoot is false, so the footer is not added there.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_not_more, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        mRecyclerView.setFootViewText("努力加载中...", "没有更多了");
        // The list was created a few lines above and is still empty here, so the empty view always
        // starts out visible until loadData's callback decides otherwise.
        if(mNotificationModels.size()==0){
            noContent.setVisibility(View.VISIBLE);
        }
        // Binds one NotificationModel per row. A blank avatar on the notification's user changes
        // several things together: a default head is chosen by sex, the type-0 title changes
        // wording, the profile links are left off, and type-0 or maintype-0 clicks go to the
        // treehole lookup instead of the post lookup.
        mAdapter = new CommonRecyclerAdapter<NotificationModel>(getActivity(), mNotificationModels, R.layout.item_message_notification) {
            @Override
            public void convert(CommonRecyclerHolder holder, NotificationModel model, int position, boolean isScrolling) {
                // 设置数据
                if (!TextUtils.isEmpty(model.userModel.avatar)) {
                    holder.setImageByUrl(R.id.massage_header, model.userModel.avatar);
                } else if(model.userModel.sex=='M'){
                    holder.setImageResource(R.id.massage_header, R.mipmap.man_flash_head);
                }else {
                    holder.setImageResource(R.id.massage_header, R.mipmap.women_andorian_head);
                }
                holder.setText(R.id.message_user, model.userModel.nickname);
                holder.setText(R.id.message_time, model.time);
                // Title by type: 0 is a like on posted content (worded as a secret when the avatar
                // is blank), 1 is a like on a comment, 2 is a like on a note, and any other value
                // gets a generic like message.
                if (model.type == 0) {
                    if(TextUtils.isEmpty(model.userModel.avatar)){
                        holder.setText(R.id.message_title, "赞了你的秘密");
                    }else {
                        holder.setText(R.id.message_title, "赞了你发布的内容");
                    }
                } else if (model.type == 1) {
                    holder.setText(R.id.message_title, "赞了你的评论");
                } else if (model.type == 2) {
                    holder.setText(R.id.message_title, "赞了你的笔记");
                } else {
                    holder.setText(R.id.message_title, "给你点了赞");
                }

                holder.setText(R.id.message_content, model.content);
                // Profile links are attached only when an avatar is present, so rows with a blank
                // avatar do not open a user page from the header or the name.
                if (!TextUtils.isEmpty(model.userModel.avatar)) {
                    holder.setOnRecyclerItemClickListener(R.id.massage_header, (view -> {
                        UserInfoActivity.start(getContext(), model.userModel);
                    }));
                    holder.setOnRecyclerItemClickListener(R.id.message_user, (view -> {
                        UserInfoActivity.start(getContext(), model.userModel);
                    }));
                }
                // Routes the tap by type. Type 0 looks up the liked post and type 2 the liked
                // note; type 1 looks up whatever the comment belongs to, chosen by maintype. Any
                // other type or maintype does nothing. Each lookup asks for model.mainid and uses
                // only the first returned item.
                holder.setOnRecyclerItemClickListener(R.id.message_layout, (view -> {
                    if (model.type == 0) {
                        showLoading(getContext());
                        if (!TextUtils.isEmpty(model.userModel.avatar)) {
                            // Fetches the post by mainid. A title that is non-blank after trimming
                            // opens the article screen; otherwise the detail screen opens. A
                            // non-zero code or an empty list is reported as the post being deleted
                            // by its author.
                            AppService.getInstance().getNoticeAsync("", 0, MyApplication.getUserInfo().username, -4, 0, 0, model.mainid, new JsonCallback<LslResponse<List<InfoModel>>>() {
                                @Override
                                public void onSuccess(Response<LslResponse<List<InfoModel>>> response) {
                                    // When the UI can no longer be updated, nothing after this
                                    // runs, stopLoading included.
                                    if(!canUpdateUI()){
                                        return;
                                    }
                                    stopLoading();
                                    if (response.body().code == 0 && response.body().data != null&&response.body().data.size() >0) {
                                        // Whitespace-only titles count as empty: a title of "  "
                                        // passes the first check but fails the trimmed one, so the
                                        // detail screen opens.
                                        if(!TextUtils.isEmpty(response.body().data.get(0).title)&&!TextUtils.isEmpty(response.body().data.get(0).title.trim())) {
                                            LookArticleActivity.start(getActivity(), response.body().data.get(0), 2);
                                        }else {
                                            LookDetailActivity.start(getContext(),response.body().data.get(0),14);
                                        }
                                    } else {
                                        UIUtil.showFail(getActivity(), "文章已被作者删除");
                                    }
                                }
                                @Override
                                public void onError(Response<LslResponse<List<InfoModel>>> response) {
                                    super.onError(response);
                                    UIUtil.showToast("操作失败，请检查网络或稍后重试！");
                                    stopLoading();
                                }
                            });
                        } else {
                            // Rows with a blank avatar are looked up as treehole entries by
                            // mainid, and the first result opens the treehole screen.
                            AppService.getInstance().getTreeholeInfoAsync(MyApplication.getUserInfo().username, -1, 0, 0, model.mainid, "", new JsonCallback<LslResponse<List<TreeholeModel>>>() {
                                @Override
                                public void onSuccess(Response<LslResponse<List<TreeholeModel>>> response) {
                                    if(!canUpdateUI()){
                                        return;
                                    }
                                    stopLoading();
                                    if (response.body().code == 0 && response.body().data != null&&response.body().data.size() >0) {
                                        LookTreeholeActivity.start(getContext(), response.body().data.get(0));
                                    } else {
                                        UIUtil.showFail(getActivity(), "秘密已被作者删除");
                                    }
                                }
                                // Unlike the post lookup, a failed treehole lookup only hides the
                                // loading indicator and shows no toast of its own.
                                @Override
                                public void onError(Response<LslResponse<List<TreeholeModel>>> response) {
                                    super.onError(response);
                                    stopLoading();
                                }
                            });
                        }
                    } else if (model.type == 2) {
                        showLoading(getContext());
                        // Note lookup. On success the loading indicator is stopped before the
                        // route is chosen, because the book branch then opens a separate
                        // non-cancelable indicator for its own request.
                        AppService.getInstance().getNoteInfoAsync(MyApplication.getUserInfo().username, "1", 0, 0, model.mainid, new JsonCallback<LslResponse<List<NoteModel>>>() {
                            @Override
                            public void onSuccess(Response<LslResponse<List<NoteModel>>> response) {
                                if(!canUpdateUI()){
                                    return;
                                }

                                if (response.body().code == 0 && response.body().data != null&&response.body().data.size() >0) {
                                    stopLoading();
                                    NoteModel noteModel = response.body().data.get(0);
                                    // Notes of type 1 belong to a downloadable book: the book
                                    // record is fetched by noteModel.table and passed to
                                    // downloadZip along with the note.
                                    if (noteModel.type == 1) {
                                        showLoading(getActivity(), "加载中...", false);
                                        AppService.getInstance().getBookInfoAsync(noteModel.table, new JsonCallback<LslResponse<List<BookModel>>>() {
                                            @Override
                                            public void onSuccess(Response<LslResponse<List<BookModel>>> response) {
                                                if(!canUpdateUI()){
                                                    return;
                                                }
                                                // On a zero code the first returned book is
                                                // downloaded; otherwise the server's message is
                                                // shown as a toast.
                                                if(response.body().code == 0){
                                                    BookModel bookModel = response.body().data.get(0);
                                                    downloadZip(bookModel, noteModel);
                                                } else {
                                                    UIUtil.showToast(response.body().msg);
                                                }
                                                // Runs after downloadZip has already shown its own
                                                // progress dialog, so only the earlier indicator is
                                                // stopped here.
                                                stopLoading();
                                            }

                                            @Override
                                            public void onError(Response<LslResponse<List<BookModel>>> response) {
                                                super.onError(response);
                                                stopLoading();
                                                UIUtil.showToast("加载失败，请稍后重试！");
                                            }
                                        });
                                    } else {
                                        // Other notes open from the LookHistory found in
                                        // historyHashMap under the note's table. An unknown table
                                        // shows a failure toast and opens nothing.
                                        LookHistory history = historyHashMap.get(noteModel.table);
                                        if (history == null) {
                                            UIUtil.showToast("加载失败，请稍后重试！");
                                            return;
                                        }
                                        // For the poem resource, knowledgeid is lowered by one for
                                        // each threshold it still exceeds. The checks run in order
                                        // on the already-lowered value: 60000 passes the first
                                        // four and ends at 59996, while 59582 drops to 59581 and
                                        // then no longer exceeds 59581.
                                        if (history.getResName().equals("poem") && noteModel.knowledgeid > 59308) {
                                            noteModel.knowledgeid--;
                                        }
                                        if (history.getResName().equals("poem") && noteModel.knowledgeid > 59581) {
                                            noteModel.knowledgeid--;
                                        }
                                        if (history.getResName().equals("poem") && noteModel.knowledgeid > 59859) {
                                            noteModel.knowledgeid--;
                                        }
                                        if (history.getResName().equals("poem") && noteModel.knowledgeid > 59903) {
                                            noteModel.knowledgeid--;
                                        }
                                        if (history.getResName().equals("poem") && noteModel.knowledgeid > 60105) {
                                            noteModel.knowledgeid--;
                                        }
                                        if (history.getResName().equals("poem") && noteModel.knowledgeid > 60899) {
                                            noteModel.knowledgeid--;
                                        }
                                        // For the junior-high essentials history, the reader's
                                        // query is narrowed by the note's subject. A subject
                                        // containing 文言文 filters label1 on 语文, each other match
                                        // filters on the word it matched, and any other subject
                                        // leaves the stored query as it was.
                                        if (history != null && history.getKemu().equals("初中必备知识点")) {
                                            if (noteModel.kemu.contains("文言文")) {
                                                history.setSql("select * from chuzhongbibei  where label1 like '%语文%' ");
                                            } else if (noteModel.kemu.contains("英语")) {
                                                history.setSql("select * from chuzhongbibei  where label1 like '%英语%' ");
                                            } else if (noteModel.kemu.contains("物理")) {
                                                history.setSql("select * from chuzhongbibei  where label1 like '%物理%' ");
                                            } else if (noteModel.kemu.contains("地理")) {
                                                history.setSql("select * from chuzhongbibei  where label1 like '%地理%' ");
                                            } else if (noteModel.kemu.contains("化学")) {
                                                history.setSql("select * from chuzhongbibei  where label1 like '%化学%' ");
                                            }
                                        }
                                        // The position passed on is the adjusted knowledgeid minus
                                        // one, e.g. 59995 in the 60000 case above. Like the query,
                                        // it is written into the LookHistory object held in
                                        // historyHashMap, so later lookups of the same table see
                                        // these changes.
                                        history.setPostion(noteModel.knowledgeid-1);
                                        nrxs.start(getActivity(),noteModel,history);
                                    }
                                } else {
                                    // A non-zero code or an empty note list is reported as the
                                    // note being deleted by its author.
                                    stopLoading();
                                    UIUtil.showFail(getActivity(), "笔记已被作者删除");
                                }
                            }
                            @Override
                            public void onError(Response<LslResponse<List<NoteModel>>> response) {
                                super.onError(response);
                                stopLoading();
                                UIUtil.showToast("操作失败，请检查网络或稍后重试！");
                            }
                        });
                    } else if (model.type == 1) {
                        // A comment like opens whatever the comment was on: maintype 0 repeats the
                        // post/treehole lookup of type 0, and maintype 2 repeats the note lookup
                        // of type 2, with the same screens and messages.
                        if (model.maintype == 0) {
                            showLoading(getContext());
                            if (!TextUtils.isEmpty(model.userModel.avatar)) {
                                AppService.getInstance().getNoticeAsync("", 0, MyApplication.getUserInfo().username, -4, 0, 0, model.mainid, new JsonCallback<LslResponse<List<InfoModel>>>() {
                                    @Override
                                    public void onSuccess(Response<LslResponse<List<InfoModel>>> response) {
                                        if(!canUpdateUI()){
                                            return;
                                        }
                                        stopLoading();
                                        if (response.body().code == 0 && response.body().data != null&&response.body().data.size() >0) {
                                            if(!TextUtils.isEmpty(response.body().data.get(0).title)&&!TextUtils.isEmpty(response.body().data.get(0).title.trim())) {
                                                LookArticleActivity.start(getActivity(), response.body().data.get(0), 2);
                                            }else {
                                                LookDetailActivity.start(getContext(),response.body().data.get(0),14);
                                            }
                                        } else {
                                            UIUtil.showFail(getActivity(), "文章已被作者删除");
                                        }
                                    }
                                    @Override
                                    public void onError(Response<LslResponse<List<InfoModel>>> response) {
                                        super.onError(response);
                                        UIUtil.showToast("操作失败，请检查网络或稍后重试！");
                                        stopLoading();
                                    }
                                });
                            } else {
                                AppService.getInstance().getTreeholeInfoAsync(MyApplication.getUserInfo().username, -1, 0, 0, model.mainid, "", new JsonCallback<LslResponse<List<TreeholeModel>>>() {
                                    @Override
                                    public void onSuccess(Response<LslResponse<List<TreeholeModel>>> response) {
                                        if(!canUpdateUI()){
                                            return;
                                        }
                                        stopLoading();
                                        if (response.body().code == 0 && response.body().data != null&&response.body().data.size() >0) {
                                            LookTreeholeActivity.start(getContext(), response.body().data.get(0));
                                        } else {
                                            UIUtil.showFail(getActivity(), "秘密已被作者删除");
                                        }
                                    }
                                    @Override
                                    public void onError(Response<LslResponse<List<TreeholeModel>>> response) {
                                        super.onError(response);
                                        stopLoading();
                                    }
                                });
                            }
                        } else if (model.maintype == 2) {
                            showLoading(getContext());
                            // Same note flow as the type 2 branch, including the book download,
                            // the poem id adjustment and the query rewrite.
                            AppService.getInstance().getNoteInfoAsync(MyApplication.getUserInfo().username, "1", 0, 0, model.mainid, new JsonCallback<LslResponse<List<NoteModel>>>() {
                                @Override
                                public void onSuccess(Response<LslResponse<List<NoteModel>>> response) {
                                    if(!canUpdateUI()){
                                        return;
                                    }
                                    if (response.body().code == 0 && response.body().data != null&&response.body().data.size() >0) {
                                        stopLoading();
                                        NoteModel noteModel = response.body().data.get(0);
                                        if (noteModel.type == 1) {
                                            showLoading(getActivity(), "加载中...", false);
                                            AppService.getInstance().getBookInfoAsync(noteModel.table, new JsonCallback<LslResponse<List<BookModel>>>() {
                                                @Override
                                                public void onSuccess(Response<LslResponse<List<BookModel>>> response) {
                                                    if(!canUpdateUI()){
                                                        return;
                                                    }
                                                    if(response.body().code == 0){
                                                        BookModel bookModel = response.body().data.get(0);
                                                        downloadZip(bookModel, noteModel);
                                                    } else {
                                                        UIUtil.showToast(response.body().msg);
                                                    }
                                                    stopLoading();
                                                }

                                                @Override
                                                public void onError(Response<LslResponse<List<BookModel>>> response) {
                                                    super.onError(response);
                                                    stopLoading();
                                                    UIUtil.showToast("加载失败，请稍后重试！");
                                                }
                                            });
                                        } else {
                                            LookHistory history = historyHashMap.get(noteModel.table);
                                            if (history == null) {
                                                UIUtil.showToast("加载失败，请稍后重试！");
                                                return;
                                            }
                                            // Same cascading adjustment as in the type 2 branch:
                                            // each passed threshold lowers the value before the
                                            // next check.
                                            if (history.getResName().equals("poem") && noteModel.knowledgeid > 59308) {
                                                noteModel.knowledgeid--;
                                            }
                                            if (history.getResName().equals("poem") && noteModel.knowledgeid > 59581) {
                                                noteModel.knowledgeid--;
                                            }
                                            if (history.getResName().equals("poem") && noteModel.knowledgeid > 59859) {
                                                noteModel.knowledgeid--;
                                            }
                                            if (history.getResName().equals("poem") && noteModel.knowledgeid > 59903) {
                                                noteModel.knowledgeid--;
                                            }
                                            if (history.getResName().equals("poem") && noteModel.knowledgeid > 60105) {
                                                noteModel.knowledgeid--;
                                            }
                                            if (history.getResName().equals("poem") && noteModel.knowledgeid > 60899) {
                                                noteModel.knowledgeid--;
                                            }
                                            if (history != null && history.getKemu().equals("初中必备知识点")) {
                                                if (noteModel.kemu.contains("文言文")) {
                                                    history.setSql("select * from chuzhongbibei  where label1 like '%语文%' ");
                                                } else if (noteModel.kemu.contains("英语")) {
                                                    history.setSql("select * from chuzhongbibei  where label1 like '%英语%' ");
                                                } else if (noteModel.kemu.contains("物理")) {
                                                    history.setSql("select * from chuzhongbibei  where label1 like '%物理%' ");
                                                } else if (noteModel.kemu.contains("地理")) {
                                                    history.setSql("select * from chuzhongbibei  where label1 like '%地理%' ");
                                                } else if (noteModel.kemu.contains("化学")) {
                                                    history.setSql("select * from chuzhongbibei  where label1 like '%化学%' ");
                                                }
                                            }
                                            // Writes the adjusted position into the shared
                                            // LookHistory before the note is opened with it.
                                            history.setPostion(noteModel.knowledgeid-1);
                                            nrxs.start(getActivity(),noteModel,history);
                                        }
                                    } else {
                                        stopLoading();
                                        UIUtil.showFail(getActivity(), "笔记已被作者删除");
                                    }
                                }
                                @Override
                                public void onError(Response<LslResponse<List<NoteModel>>> response) {
                                    super.onError(response);
                                    stopLoading();
                                    UIUtil.showToast("操作失败，请检查网络或稍后重试！");
                                }
                            });
                        }
                    }
                }));
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        // Both handlers end the spinner as soon as loadData has queued its request, not when the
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

    /**
     * Shows a progress dialog titled with the book name and downloads and unpacks
     * bookModel.downloadurl through ZipHelper. On success it stores the unpacked path in the local
     * book record and opens the reader with the note. The dialog starts with a maximum of 100, and
     * progress updates switch it to the maximum ZipHelper reports.
     */
    final void downloadZip(BookModel bookModel, NoteModel note) {
        dialog = new MaterialDialog.Builder(getContext())
                .title(bookModel.bookname).content("正在下载数据...")
                .progress(false, 100, true).show();
        // Outside taps do not close the dialog; the listener dismisses it on error or on success.
        dialog.setCanceledOnTouchOutside(false);
        ZipHelper.getInstance().queryImageCollection(bookModel.downloadurl, new ZipHelper.UnPackageImageListener() {
            @Override
            public void onError() {
                // If the fragment can no longer update its UI, the dialog is left as it is and no
                // toast is shown.
                if(!canUpdateUI()){
                    return;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                UIUtil.showToast("下载失败！请稍后重试");
            }

            @Override
            public void onSuccess(ArrayList<String> files) {
                if(!canUpdateUI()){
                    return;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Runs once per returned path. Each pass sets loaduri, saves the book if no row
                // with this bookid exists or updates every matching row otherwise, then opens the
                // reader. With two paths the reader opens twice and the second path is the one
                // left stored.
                for (String file : files) {
                    bookModel.loaduri = file;
                    List<BookModel> books = DataSupport.where("bookid = ?", String.valueOf(bookModel.bookid)).find(BookModel.class);
                    if (books.size() == 0) {
                        bookModel.save();
                    } else {
                        bookModel.updateAll("bookid = ?", bookModel.bookid + "");
                    }
                    LookBookActivity.start(getContext(),bookModel,note);
                }
            }

            @Override
            public void onProgress(int progress, int max) {
                if(!canUpdateUI()){
                    return;
                }
                // If the field is null when progress arrives, a new dialog is built with the
                // reported maximum so the updates below have a target.
                if (dialog == null) {
                    dialog = new MaterialDialog.Builder(getContext())
                            .title(bookModel.bookname).content("正在下载数据...")
                            .progress(false, max, true).show();
                    dialog.setCanceledOnTouchOutside(false);
                }
                // The maximum is reset on every update, so a report of 512 out of 2048 shows a
                // quarter filled, whatever the dialog's starting maximum was.
                dialog.setMaxProgress(max);
                dialog.setProgress(progress);
            }
        });
    }


    /**
     * Creates the fragment and stores type in classid.
     */
    public static MessageNotificationFragment getInstance(int type) {
        MessageNotificationFragment f = new MessageNotificationFragment();
        f.classid = type;
        return f;
    }

    /**
     * Requests one page of notifications for the signed-in user. A refresh resets start,
     * lastMainId and loadFinish and replaces the list on success. A load-more is skipped while
     * loadFinish is set; otherwise it advances start and appends the results. A non-zero response
     * code is treated as the end of the data.
     */
    private void loadData(boolean refresh) {
        if(refresh){
            start = 0;
            lastMainId = Integer.MAX_VALUE;
            loadFinish = false;
        }else {
            if(loadFinish){
                return;
            }
            // start moves forward before the request is made; a failed load-more moves it back
            // in onError.
            start += count;
        }
        // Sends start, count and lastMainId. After the first refresh page the cursor is that
        // page's first id, and the next load-more pairs it with offset 20.
        AppService.getInstance().getNotificationInfoAsync(MyApplication.getUserInfo().username, start, count,lastMainId, new JsonCallback<LslResponse<List<NotificationModel>>>() {
            @Override
            public void onSuccess(Response<LslResponse<List<NotificationModel>>> response) {
                if(!canUpdateUI()){
                    return;
                }
                if (response.body().code == 0) {
                    // Success re-enables load-more in case an earlier non-zero code turned it off.
                    mRecyclerView.setLoadingMoreEnabled(true);
                    // A refresh empties the list before the new page is added; a load-more keeps
                    // the existing rows and appends.
                    if (refresh) {
                        if (mNotificationModels != null) {
                            mNotificationModels.clear();
                        } else {
                            mNotificationModels = new ArrayList<>();
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    // The cursor becomes the first returned item's id; for example, a page
                    // starting with id 905 sends 905 on the next load-more.
                    lastMainId = response.body().data.get(0).id;
                    mNotificationModels.addAll(response.body().data);
                    footerView.setVisibility(View.GONE);
                    loadFinish = false;
                }else {
                    // A non-zero code ends paging: the footer shows, load-more is turned off,
                    // loadFinish is set and the cursor is reset, so only a refresh starts loading
                    // again.
                    lastMainId = Integer.MAX_VALUE;
                    footerView.setVisibility(View.VISIBLE);
                    mRecyclerView.setLoadingMoreEnabled(false);
                    loadFinish = true;
                }
                // The empty-state image and text appear only when a refresh leaves the list empty.
                // A load-more never shows them, and every other outcome hides the view.
                if (refresh && mNotificationModels.size() == 0) {
                    Drawable emptyDrawable = context.getResources().getDrawable(
                            R.mipmap.pic_emptypage_norecord);
                    // Bounds must be set by hand because setCompoundDrawables draws with the
                    // bounds as given, unlike its WithIntrinsicBounds variant.
                    emptyDrawable.setBounds(0, 0, 380, 240);
                    noContent.setCompoundDrawables(null, emptyDrawable, null, null);
                    noContent.setText("暂无消息");
                    noContent.setVisibility(View.VISIBLE);
                } else {
                    noContent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<LslResponse<List<NotificationModel>>> response) {
                super.onError(response);
                // Only a load-more advanced start, so only a load-more is stepped back; a failed
                // third page returns start from 40 to 20.
                if (!refresh) {
                    start -= count;
                }
                // When a body exists, its server message is shown first. The exception type can
                // add a second toast: OkGoException, SocketTimeoutException and ConnectException
                // each map to their own message, and other exceptions add none.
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
}
