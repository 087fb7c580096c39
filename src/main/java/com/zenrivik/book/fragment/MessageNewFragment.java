/*
 * Shows the signed-in user's comment and reply notifications in a paged pull-to-refresh list and
 * lets the user act on each entry. bindView builds the list and adapter and starts the first
 * loadData(true); the paging fields start, count, lastMainId and loadFinish carry state between
 * refresh and load-more calls. Tapping a row opens a popup that leads to replying (editComment,
 * then sendCommentCheck, then insertInfo, sharing the reply-target fields), opening the source
 * content (possibly through downloadZip), or reporting (informContent). A PublishEvent from
 * EventBus triggers a refresh, and onDestroy unregisters and releases the list.
 */
package com.zenrivik.book.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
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
import com.zenrivik.book.R;
import com.zenrivik.book.activity.CheckPhoneActivity;
import com.zenrivik.book.activity.LookArticleActivity;
import com.zenrivik.book.activity.LookBookActivity;
import com.zenrivik.book.activity.LookDetailActivity;
import com.zenrivik.book.activity.LookTreeholeActivity;
import com.zenrivik.book.activity.UserInfoActivity;
import com.zenrivik.book.base.BaseFragment;
import com.zenrivik.book.event.PublishEvent;
import com.zenrivik.book.helper.ZipHelper;
import com.zenrivik.book.model.BookModel;
import com.zenrivik.book.model.CommentMsgModel;
import com.zenrivik.book.model.NoteModel;
import com.zenrivik.book.model.TreeholeModel;
import com.zenrivik.book.model.info.CommentInfoModel;
import com.zenrivik.book.model.info.InfoModel;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.nrxs;
import com.zenrivik.book.utils.PopwindowEditUtils;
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

public class MessageNewFragment extends BaseFragment
{

    private static final String TAG = "CommunityFragment";
    private FloatingActionButton mFab;
    private View footerView;
    private CommentMsgModel mCommentMsgModel;
    /**
     * Set only through getInstance.
     */
    private int classid = 0;
    private NeverCarshXRecyclerView mRecyclerView;
    private CommonRecyclerAdapter<CommentMsgModel> mAdapter;
    /**
     * Backing list shared with mAdapter; loadData clears or appends to it and onDestroy nulls it.
     */
    private List<CommentMsgModel> mCommentMsgModels;
    /**
     * Offset of the current page: 0 after a refresh, then advanced by count (20) for each
     * load-more, so the second page asks for start 20 and the third for 40.
     */
    private int start = 0;
    private int count = 20;
    private TextView noContent;
    /**
     * Reassigned on every row tap, so it always refers to the most recently opened popup, which
     * each action dismisses.
     */
    PopupWindow popupWindow;
    Drawable blueDrawable, redDrawable;
    /**
     * Reply target captured when the user picks reply; sendCommentCheck refuses to send while
     * replyId is 0, and insertInfo resets it to 0 after each attempt.
     */
    int replyId, mainid;
    String replyUser;
    /**
     * Reply prefix placed in the editor, such as "回复 nickname:"; its length is later used to cut
     * that prefix off the edited text.
     */
    String commentText = "";
    MaterialDialog dialog = null;
    /**
     * Full text returned by the comment editor, prefix included.
     */
    private String comment_ui = "";

    /**
     * Cursor sent with each page request: Integer.MAX_VALUE on refresh or after a failed page,
     * otherwise the id of the first item of the last successful page.
     */
    private int lastMainId;
    /**
     * Becomes true when the server answers a page with a non-zero code; load-more then does
     * nothing until the next refresh clears it.
     */
    private Boolean loadFinish = false;

    /**
     * Runs on the main thread when a PublishEvent is posted and reloads the list from the first
     * page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishEvent event)
    {
        mRecyclerView.refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.message_fragment, null);
        ButterKnife.bind(this, view);
        bindView(view);
        // EventBus throws when an already registered subscriber registers again, so the check
        // keeps a recreated view from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Destroys the recycler and drops the list so no late network callback finds stale views;
        // callbacks still check canUpdateUI first.
        if (mRecyclerView != null) {
            mRecyclerView.destroy();
            mRecyclerView = null;
        }
        if (mCommentMsgModels != null) {
            mCommentMsgModels.clear();
            mCommentMsgModels = null;
        }

    }

    private void bindView(View view)
    {

        // The list must exist before loadData and the adapter use it.
        mCommentMsgModels = new ArrayList<>();
        noContent = (TextView) view.findViewById(R.id.message_empty);

        // Asynchronous; its callback uses mRecyclerView, mAdapter and footerView, which are all
        // assigned below before it can run.
        loadData(true);
        // Sends the message-state update for the current user; the response is ignored.
        AppService.getInstance().updateMessageStateInfoAsync(MyApplication.getUserInfo().username, new JsonCallback<LslResponse<Object>>() {
            @Override
            public void onSuccess(Response<LslResponse<Object>> response)
            {

            }
        });

        mRecyclerView = (NeverCarshXRecyclerView) view.findViewById(R.id.message_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(), LinearLayoutManager.VERTICAL, false));

        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.setArrowImageView(R.drawable.umeng_socialize_wxcircle);
        // Footer shown when no more pages can be loaded and hidden after each successful page.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_not_more,
                (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        mRecyclerView.setFootViewText("努力加载中...", "没有更多了");
        // The list is still empty here, so the empty-state label starts visible until the first
        // page arrives.
        if (mCommentMsgModels.size() == 0)
            noContent.setVisibility(View.VISIBLE);
        // Binds one notification row: avatar from URL, or a default image chosen by sex ('M' gives
        // the male one, anything else the female one); a title prefixed as a comment when replyid
        // is 0 and as a reply otherwise; and click handlers.
        mAdapter = new CommonRecyclerAdapter<CommentMsgModel>(getActivity(), mCommentMsgModels, R.layout.item_message_comment) {
            @Override
            public void convert(CommonRecyclerHolder holder, final CommentMsgModel model, int position, boolean isScrolling)
            {
                if (!TextUtils.isEmpty(model.userModel.avatar))
                    holder.setImageByUrl(R.id.massage_header, model.userModel.avatar);
                else if (model.userModel.sex == 'M') {
                    holder.setImageResource(R.id.massage_header, R.mipmap.man_flash_head);
                } else {
                    holder.setImageResource(R.id.massage_header, R.mipmap.women_andorian_head);
                }
                holder.setText(R.id.message_user, model.userModel.nickname);
                holder.setText(R.id.message_time, model.time);
                if (model.replyid == 0) {
                    holder.setText(R.id.message_title, "评论：" + model.comment);
                } else {
                    holder.setText(R.id.message_title, "回复：" + model.comment);
                }
                holder.setText(R.id.message_content, model.content);

                // Profile links are only attached when the author has an avatar URL.
                if (!TextUtils.isEmpty(model.userModel.avatar)) {
                    holder.setOnRecyclerItemClickListener(R.id.massage_header, view -> UserInfoActivity.start(getContext(), model.userModel));
                    holder.setOnRecyclerItemClickListener(R.id.message_user, view -> UserInfoActivity.start(getContext(), model.userModel));
                }
                // A row tap builds a popup with reply, view-source and report actions, anchored
                // near the tapped row.
                holder.setOnRecyclerItemClickListener(R.id.message_layout, (view) -> {
                    View viewPop = LayoutInflater.from(getContext()).inflate(R.layout.pop_comment_choose, null);
                    viewPop.findViewById(R.id.pop_comment_choose_reply).setOnClickListener(view1 -> {
                        // Replying needs a logged-in user and, when the system settings require
                        // it, a non-blank phone number; otherwise the user is warned or sent to
                        // phone verification.
                        if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                            UIUtil.showWarn(getActivity(), "请先登录后操作");
                            return;
                        }
                        if (MyApplication.systemInfoModel.check_phone && (TextUtils.isEmpty(MyApplication.getUserInfo().phone) || TextUtils.isEmpty(MyApplication.getUserInfo().phone.trim()))) {
                            startActivity(new Intent(getContext(), CheckPhoneActivity.class));
                            return;
                        }
                        // Stores the target on the fragment so the later editor callback can build
                        // the request; the prefix uses the author's nickname while replyUser keeps
                        // the username.
                        commentText = "";
                        replyUser = model.userModel.username;
                        replyId = model.id;
                        mainid = model.mainid;
                        mCommentMsgModel = model;
                        commentText = "回复 " + model.userModel.nickname + ":";
                        editComment(view, commentText);
                        popupWindow.dismiss();
                    });
                    // Opens the item the comment belongs to: type 0 fetches either a notice or a
                    // treehole post by mainid, type 2 fetches a note; any other type only closes
                    // the popup.
                    viewPop.findViewById(R.id.pop_comment_choose_more).setOnClickListener(v1 -> {
                        if (model.type == 0) {
                            showLoading(getContext());
                            // An author with an avatar leads to a notice lookup; one without leads
                            // to a treehole lookup.
                            if (!TextUtils.isEmpty(model.userModel.avatar)) {
                                AppService.getInstance().getNoticeAsync("", 0, MyApplication.getUserInfo().username, -4, 0, 0, model.mainid, new JsonCallback<LslResponse<List<InfoModel>>>() {
                                    @Override
                                    public void onSuccess(Response<LslResponse<List<InfoModel>>> response)
                                    {

                                        if (!canUpdateUI())
                                            return;
                                        stopLoading();
                                        // The first item is used; a non-blank title opens the
                                        // article screen, otherwise the detail screen, and an
                                        // empty result is reported as deleted.
                                        if (response.body().code == 0 && response.body().data != null && response.body().data.size() > 0) {
                                            if (!TextUtils.isEmpty(response.body().data.get(0).title) && !TextUtils.isEmpty(response.body().data.get(0).title.trim()))
                                                LookArticleActivity.start(getActivity(), response.body().data.get(0), 2);
                                            else {
                                                LookDetailActivity.start(getContext(), response.body().data.get(0), 14);
                                            }
                                        } else {
                                            UIUtil.showFail(getActivity(), "文章已被作者删除");
                                        }
                                    }

                                    @Override
                                    public void onError(Response<LslResponse<List<InfoModel>>> response)
                                    {
                                        super.onError(response);
                                        UIUtil.showToast("操作失败，请检查网络或稍后重试！");
                                        stopLoading();
                                    }
                                });
                            } else {
                                AppService.getInstance().getTreeholeInfoAsync(MyApplication.getUserInfo().username, -1, 0, 0, model.mainid, "", new JsonCallback<LslResponse<List<TreeholeModel>>>() {
                                    @Override
                                    public void onSuccess(Response<LslResponse<List<TreeholeModel>>> response)
                                    {
                                        if (!canUpdateUI())
                                            return;
                                        stopLoading();
                                        if (response.body().code == 0 && response.body().data != null && response.body().data.size() > 0) {
                                            LookTreeholeActivity.start(getContext(), response.body().data.get(0));
                                        } else {
                                            UIUtil.showFail(getActivity(), "秘密已被作者删除");
                                        }
                                    }

                                    @Override
                                    public void onError(Response<LslResponse<List<TreeholeModel>>> response)
                                    {
                                        super.onError(response);
                                        stopLoading();
                                    }
                                });
                            }
                        } else if (model.type == 2) {
                            showLoading(getContext());
                            AppService.getInstance().getNoteInfoAsync(MyApplication.getUserInfo().username, "1", 0, 0, model.mainid, new JsonCallback<LslResponse<List<NoteModel>>>() {
                                @Override
                                public void onSuccess(Response<LslResponse<List<NoteModel>>> response)
                                {
                                    if (!canUpdateUI())
                                        return;
                                    // When the note exists, type 1 notes need the book fetched and
                                    // downloaded first; other notes are opened from the local
                                    // history entry for the note's table.
                                    if (response.body().code == 0 && response.body().data != null && response.body().data.size() > 0) {
                                        stopLoading();
                                        NoteModel noteModel = response.body().data.get(0);
                                        if (noteModel.type == 1) {
                                            showLoading(getActivity(), "加载中...", false);
                                            AppService.getInstance().getBookInfoAsync(noteModel.table, new JsonCallback<LslResponse<List<BookModel>>>() {
                                                @Override
                                                public void onSuccess(Response<LslResponse<List<BookModel>>> response)
                                                {
                                                    if (!canUpdateUI())
                                                        return;
                                                    // The first book in the response is downloaded
                                                    // before the reader opens; the loading indicator is
                                                    // stopped in both branches.
                                                    if (response.body().code == 0) {
                                                        BookModel bookModel = response.body().data.get(0);
                                                        downloadZip(bookModel, noteModel);
                                                    } else {
                                                        UIUtil.showToast(response.body().msg);
                                                    }
                                                    stopLoading();
                                                }

                                                @Override
                                                public void onError(Response<LslResponse<List<BookModel>>> response)
                                                {
                                                    super.onError(response);
                                                    stopLoading();
                                                    UIUtil.showToast("加载失败，请稍后重试！");
                                                }
                                            });
                                        } else {
                                            // Without a local history entry for the table, nothing
                                            // opens; the loading indicator was already stopped
                                            // above.
                                            LookHistory history = historyHashMap.get(noteModel.table);
                                            if (history == null)
                                                return;
                                            // For the "poem" resource, knowledgeid drops by one
                                            // for each threshold it exceeds, checked in ascending
                                            // order against the value already reduced. Example:
                                            // 59600 exceeds 59308 and becomes 59599, still exceeds
                                            // 59581 and becomes 59598, then stops, so two is
                                            // subtracted.
                                            if (history.getResName().equals("poem") && noteModel.knowledgeid > 59308)
                                                noteModel.knowledgeid--;
                                            if (history.getResName().equals("poem") && noteModel.knowledgeid > 59581)
                                                noteModel.knowledgeid--;
                                            if (history.getResName().equals("poem") && noteModel.knowledgeid > 59859)
                                                noteModel.knowledgeid--;
                                            if (history.getResName().equals("poem") && noteModel.knowledgeid > 59903)
                                                noteModel.knowledgeid--;
                                            if (history.getResName().equals("poem") && noteModel.knowledgeid > 60105)
                                                noteModel.knowledgeid--;
                                            if (history.getResName().equals("poem") && noteModel.knowledgeid > 60899)
                                                noteModel.knowledgeid--;
                                            // For this subject group, the history query is
                                            // replaced by one filtering label1 by the first
                                            // subject keyword found in noteModel.kemu; if none
                                            // matches, the stored query is left unchanged.
                                            if (history != null && history.getKemu().equals("初中必备知识点")) {
                                                if (noteModel.kemu.contains("文言文"))
                                                    history.setSql("select * from chuzhongbibei  where label1 like '%语文%' ");
                                                else if (noteModel.kemu.contains("英语"))
                                                    history.setSql("select * from chuzhongbibei  where label1 like '%英语%' ");
                                                else if (noteModel.kemu.contains("物理"))
                                                    history.setSql("select * from chuzhongbibei  where label1 like '%物理%' ");
                                                else if (noteModel.kemu.contains("地理"))
                                                    history.setSql("select * from chuzhongbibei  where label1 like '%地理%' ");
                                                else if (noteModel.kemu.contains("化学"))
                                                    history.setSql("select * from chuzhongbibei  where label1 like '%化学%' ");
                                            }
                                            // Position is set one below the adjusted id; for
                                            // example, 59310 is reduced to 59309 above and gives
                                            // position 59308.
                                            history.setPostion(noteModel.knowledgeid - 1);
                                            nrxs.start(getActivity(), noteModel, history);
                                        }
                                    } else {
                                        stopLoading();
                                        UIUtil.showFail(getActivity(), "笔记已被作者删除");
                                    }

                                }

                                @Override
                                public void onError(Response<LslResponse<List<NoteModel>>> response)
                                {
                                    super.onError(response);
                                    stopLoading();
                                    UIUtil.showToast("操作失败，请检查网络或稍后重试！");
                                }
                            });
                        }

                        popupWindow.dismiss();
                    });
                    // Reports the comment with content type 1 and the comment id.
                    viewPop.findViewById(R.id.pop_comment_choose_inform).setOnClickListener(v1 -> {
                        informContent(model.userModel.username, 1, model.id);
                        popupWindow.dismiss();
                    });
                    // Focusable and outside-touchable with a background drawable, so a tap outside
                    // closes the popup.
                    popupWindow = new PopupWindow(viewPop,
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    // Screen position of the tapped row: x is half its width minus 100 and y is
                    // its top minus half its height. A row 1080 wide and 200 high at y 500 places
                    // the popup at x 440, y 400.
                    int[] xy = new int[2];
                    view.getLocationOnScreen(xy);
                    popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, view.getWidth() / 2 - 100, xy[1] - view.getHeight() / 2);
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);

        // Both handlers only start the asynchronous request; the list is updated when loadData's
        // callback arrives.
        mRecyclerView.setLoadingListener(new NeverCarshXRecyclerView.LoadingListener() {
            @Override
            public void onRefresh()
            {
                loadData(true);
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore()
            {
                loadData(false);
                mRecyclerView.loadMoreComplete();
            }
        });
    }

    /**
     * Downloads and unpacks the book archive with a progress dialog, records the book locally,
     * then opens the reader at the note. The dialog starts with a maximum of 100 and is rebuilt in
     * onProgress if it is missing.
     */
    final void downloadZip(BookModel bookModel, NoteModel noteModel)
    {
        dialog = new MaterialDialog.Builder(getContext())
                .title(bookModel.bookname)
                .content("正在下载数据...")
                .progress(false, 100, true)
                .show();
        dialog.setCanceledOnTouchOutside(false);
        ZipHelper.getInstance().queryImageCollection(bookModel.downloadurl, new ZipHelper.UnPackageImageListener() {
            @Override

            public void onError()
            {

                if (!canUpdateUI())
                    return;
                if (dialog != null)
                    dialog.dismiss();
                UIUtil.showToast("下载失败！请稍后重试");
            }

            @Override
            public void onSuccess(ArrayList<String> files)
            {

                if (!canUpdateUI())
                    return;
                if (dialog != null)
                    dialog.dismiss();
                // Each unpacked uri is stored in loaduri and the book row is inserted when no row
                // has this bookid, or updated otherwise; with several files the stored row ends
                // with the last uri.
                for (String uri : files) {
                    bookModel.loaduri = uri;
                    if (DataSupport.where("bookid = ?", String.valueOf(bookModel.bookid)).find(BookModel.class).size() == 0)
                        bookModel.save();
                    else
                        bookModel.updateAll("bookid = ?", bookModel.bookid + "");
                }
                // An empty result closes the dialog without opening anything.
                if (!files.isEmpty())
                    LookBookActivity.start(getContext(), bookModel, noteModel);
            }

            @Override
            public void onProgress(int progress, int maxSize)
            {

                if (!canUpdateUI()) {
                    return;
                }
                if (dialog == null) {
                    dialog = new MaterialDialog.Builder(getContext())
                            .title(bookModel.bookname)
                            .content("正在下载数据...")
                            .progress(false, maxSize, true)
                            .show();
                    dialog.setCanceledOnTouchOutside(false);
                }

                // The maximum is set on every call, so the real archive size replaces the initial
                // 100.
                dialog.setMaxProgress(maxSize);
                dialog.setProgress(progress);
            }
        });
    }

    /**
     * Validates the edited text before sending. Empty text does nothing. Text containing ':' whose
     * length does not exceed the prefix is rejected as empty. Text without ':' is rejected as
     * having no reply target. Otherwise the prefix is cut off: with commentText "回复 Ann:" (7
     * chars) and comment_ui "回复 Ann:hi", the body sent is "hi".
     */
    private void sendCommentCheck()
    {
        Log.e("CommunityFragment", commentText);
        if (!TextUtils.isEmpty(comment_ui) && !comment_ui.equals("")) {
            if (comment_ui.contains(":") && (comment_ui.length() <= commentText.length())) {
                UIUtil.showToast("评论内容不能为空！");
                stopLoading();
            } else if (comment_ui.contains(":")) {
                String s = comment_ui.substring(commentText.length());
                if (replyId == 0) {
                    UIUtil.showToast("未选择回复对象！");
                    stopLoading();
                } else
                    insertInfo(s);
            } else {
                UIUtil.showToast("未选择回复对象！");
                stopLoading();
            }
        }
    }

    /**
     * Posts the reply using the type of the chosen message and the stored mainid, reply user and
     * reply id, with an empty list; it runs only when user info exists.
     */
    private void insertInfo(String s)
    {
        commentText = "";
        if (MyApplication.getUserInfo() != null) {
            ArrayList<String> list = new ArrayList<>();
            String user = MyApplication.getUserInfo().username;

            AppService.getInstance().insertCommentAsync(mCommentMsgModel.type, mainid, user, s, replyUser, replyId, list, new JsonCallback<LslResponse<CommentInfoModel>>() {
                @Override
                public void onSuccess(Response<LslResponse<CommentInfoModel>> response)
                {
                    if (!canUpdateUI())
                        return;
                    // A non-zero code shows the server message in a dialog instead of a success
                    // notice.
                    if (response.body().code == 0) {
                        UIUtil.showSucceed(getActivity(), "回复成功！");
                    } else {
                        new MaterialDialog.Builder(getContext())
                                .title("提示")
                                .content(response.body().msg)
                                .positiveText("好的")
                                .show();
                    }
                    stopLoading();
                    // Cleared after every attempt, so the next send needs a new reply target.
                    replyId = 0;
                }

                @Override
                public void onError(Response<LslResponse<CommentInfoModel>> response)
                {
                    super.onError(response);
                    UIUtil.showToast("评论失败，请稍后再试!");
                    stopLoading();
                    replyId = 0;
                }
            });
        }
    }

    /**
     * Opens the comment editor with the given prefix; only a confirmed result is stored in
     * comment_ui and checked, and a cancelled edit changes nothing.
     */
    final void editComment(View view, String commentText)
    {
        PopwindowEditUtils editUtils = new PopwindowEditUtils();
        editUtils.showCommentEdit(getActivity(), view, commentText, new PopwindowEditUtils.liveCommentResult() {
            @Override
            public void onResult(boolean isOk, String text)
            {

                if (isOk) {
                    comment_ui = text;
                    sendCommentCheck();
                }
            }
        });
    }

    /**
     * Reports content after a login check, using a single-choice list with nothing preselected
     * (-1).
     */
    final void informContent(String username, int type, int id)
    {
        if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            UIUtil.showWarn(getActivity(), "请先登录后操作！");
            return;
        }
        new MaterialDialog.Builder(getActivity())
                .title("选择举报内容")
                .positiveText("确认")
                .neutralText("取消")
                .items(R.array.inform_items)
                .itemsCallbackSingleChoice(-1, (materialDialog, view1, which, text) -> {
                    // Only a real choice is submitted; the chosen item's text is sent as the
                    // reason, with the type and id sent as strings.
                    if (which != -1) {
                        showLoading(getActivity(), "正在提交举报信息...");
                        AppService.getInstance().updateInformInfoAsync(MyApplication.getUserInfo().username, username, String.valueOf(type), String.valueOf(text), String.valueOf(id), new JsonCallback<LslResponse<Object>>() {
                            @Override
                            public void onSuccess(Response<LslResponse<Object>> response)
                            {

                                if (response.body().code == 0)
                                    UIUtil.showSucceed(getActivity(), "举报成功！请等待审核通知");
                                else
                                    UIUtil.showFail(getActivity(), response.body().msg);
                                stopLoading();
                            }

                            @Override
                            public void onError(Response<LslResponse<Object>> response)
                            {
                                super.onError(response);
                                UIUtil.showFail(getActivity(), "操作失败！请稍后重试");
                                stopLoading();
                            }
                        });

                    }
                    // Returning true accepts the selection.
                    return true;
                })
                .show();

    }

    /**
     * Creates the fragment and stores classid directly on it.
     */
    public static MessageNewFragment getInstance(int classid)
    {
        MessageNewFragment fragment = new MessageNewFragment();
        fragment.classid = classid;
        return fragment;
    }


    /**
     * Loads one page of notifications. A refresh resets the offset, cursor and end flag; a
     * load-more is skipped once loadFinish is set and otherwise moves the offset forward by count
     * before the request.
     */
    private void loadData(boolean refresh)
    {
        if (refresh) {
            start = 0;
            lastMainId = Integer.MAX_VALUE;
            loadFinish = false;
        } else {
            if (loadFinish)
                return;
            start += count;
        }
        AppService.getInstance().getCommentInfoAsync(MyApplication.getUserInfo().username, start, count, lastMainId, new JsonCallback<LslResponse<List<CommentMsgModel>>>() {
            @Override
            public void onSuccess(Response<LslResponse<List<CommentMsgModel>>> response)
            {
                if (!canUpdateUI())
                    return;
                // Code 0 means a page arrived: load-more is re-enabled, the list is cleared on
                // refresh, the cursor takes the first item's id, and the items are appended. Any
                // other code is treated as the end of the data: the footer is shown and load-more
                // is disabled.
                if (response.body().code == 0) {
                    mRecyclerView.setLoadingMoreEnabled(true);
                    if (refresh) {
                        if (mCommentMsgModels != null)
                            mCommentMsgModels.clear();
                        else
                            mCommentMsgModels = new ArrayList<>();
                    }
                    mAdapter.notifyDataSetChanged();
                    lastMainId = response.body().data.get(0).id;
                    mCommentMsgModels.addAll(response.body().data);
                    footerView.setVisibility(View.GONE);
                    loadFinish = false;
                } else {
                    lastMainId = Integer.MAX_VALUE;
                    footerView.setVisibility(View.VISIBLE);
                    mRecyclerView.setLoadingMoreEnabled(false);
                    loadFinish = true;
                }
                // The empty-state label, with a 380 by 240 picture above the text, appears only
                // when a refresh leaves the list empty; any other result hides it.
                if (refresh && mCommentMsgModels.size() == 0) {
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.pic_emptypage_norecord);
                    drawable.setBounds(0, 0, 380, 240);
                    noContent.setCompoundDrawables(null, drawable, null, null);
                    noContent.setText("暂无消息");
                    noContent.setVisibility(View.VISIBLE);
                } else
                    noContent.setVisibility(View.GONE);
            }


            @Override
            public void onError(Response<LslResponse<List<CommentMsgModel>>> response)
            {
                super.onError(response);
                // A failed load-more rolls the offset back by count, so the same page is requested
                // again; for example, 40 returns to 20.
                if (!refresh)
                    start -= count;
                if (response.body() != null) {
                    Log.e(TAG, "onError: " + response.body().msg);
                    UIUtil.showToast(response.body().msg);
                }
                // The message shown depends on the exception type: a generic error, a timeout, or
                // no connection; other types show only the server message, if there is a body.
                if (response.getException() instanceof OkGoException)
                    UIUtil.showToast("抱歉，发生了未知错误！");
                else if (response.getException() instanceof SocketTimeoutException)
                    UIUtil.showToast("你的手机网络太慢！");
                else if (response.getException() instanceof ConnectException) {
                    UIUtil.showToast("对不起，你的手机没有联网！");
                }
            }
        });
    }

}
