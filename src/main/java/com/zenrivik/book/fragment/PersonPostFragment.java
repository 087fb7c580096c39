/*
 * Shows one user's posts in pages of count items, using TYPE_USER_POSTS with the username kept in
 * the arguments. Paging state is shared between calls: start is the offset and lastId is a cursor.
 * A refresh resets both, and each page that succeeds moves lastId to its last item's mainid. A row
 * with a non-blank title is drawn and opened as an article, and any other row as a short post.
 */
package com.zenrivik.book.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lzy.okgo.model.Response;
import com.zenrivik.book.Adapter.CommonRecyclerAdapter;
import com.zenrivik.book.Adapter.CommonRecyclerHolder;
import com.zenrivik.book.AppService;
import com.zenrivik.book.R;
import com.zenrivik.book.activity.LookArticleActivity;
import com.zenrivik.book.activity.LookDetailActivity;
import com.zenrivik.book.base.BaseFragment;
import com.zenrivik.book.model.info.InfoModel;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.view.NeverCarshXRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One user's posts, paged from the server. A post with a title opens as an article, one without
 * as a short post, the same way the message lists open them.
 */
public class PersonPostFragment extends BaseFragment {

    /** getNotice type: the posts written by the username sent with the request. */
    private static final int TYPE_USER_POSTS = -3;

    /**
     * Tag backgrounds: blue for articles, red for short posts.
     */
    Drawable blueDrawable, redDrawable;
    private String username;
    private NeverCarshXRecyclerView mRecyclerView;
    private TextView mEmpty;
    private CommonRecyclerAdapter<InfoModel> mAdapter;
    private List<InfoModel> mInfoModels = new ArrayList<>();
    /**
     * Offset of the page being requested; moves forward by count on load-more and back by count
     * when that load fails.
     */
    private int start = 0;
    private int count = 10;
    /**
     * Cursor sent with every request; Integer.MAX_VALUE on refresh, then the mainid of the last
     * item received.
     */
    private int lastId;

    public static PersonPostFragment getInstance(String username) {
        PersonPostFragment fragment = new PersonPostFragment();
        fragment.username = username;
        Bundle args = new Bundle();
        args.putString("username", username);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_person_post, container, false);
        // Rereads the username from the arguments so a fragment rebuilt by the system still knows
        // whose posts to load.
        if (getArguments() != null) {
            username = getArguments().getString("username");
        }
        ButterKnife.bind(this, v);
        mEmpty = v.findViewById(R.id.person_post_empty);
        mRecyclerView = v.findViewById(R.id.person_post_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new CommonRecyclerAdapter<InfoModel>(getActivity(), mInfoModels, R.layout.item_person_post) {
            @Override
            public void convert(CommonRecyclerHolder holder, InfoModel model, int pos, boolean isScrolling) {
                // The title must be non-blank after trimming: a title of "  " makes a short post,
                // shown by its content on red.
                boolean article = !TextUtils.isEmpty(model.title) && !TextUtils.isEmpty(model.title.trim());
                holder.setText(R.id.person_post_title, article ? model.title : model.content);
                holder.setText(R.id.person_post_tag, TextUtils.isEmpty(model.tag) ? "" : model.tag);
                holder.setBackground(R.id.person_post_tag, article ? blueDrawable : redDrawable);
                // Locale.CHINA fixes the number formatting for the view, read and comment counts
                // whatever the device locale.
                holder.setText(R.id.person_post_info, String.format(Locale.CHINA, "%s\t\t浏览 %d\t\t赞 %d\t\t评论 %d",
                        model.time, model.readnum, model.praiseCount, model.commentCount));
                holder.setOnRecyclerItemClickListener(R.id.person_post_item, v -> {
                    if (article) {
                        LookArticleActivity.start(getActivity(), model, 2);
                    } else {
                        LookDetailActivity.start(getContext(), model, 14);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        // Pull-down runs a refresh and scrolling to the end runs load-more; both call the complete
        // methods right after sending, not when the reply arrives.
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
        loadData(true);
        return v;
    }

    private void loadData(boolean isRefresh) {
        // Example: the first load uses start 0 and lastId MAX_VALUE; the next load-more uses start
        // 10 and the mainid of the tenth post received.
        if (isRefresh) {
            start = 0;
            lastId = Integer.MAX_VALUE;
        } else {
            start += count;
        }
        AppService.getInstance().getNoticeAsync("", 0, username, TYPE_USER_POSTS, start, count, lastId,
                new JsonCallback<LslResponse<List<InfoModel>>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<List<InfoModel>>> response) {
                        if (!canUpdateUI()) {
                            return;
                        }
                        List<InfoModel> data = response.body().data;
                        // The old rows are cleared only once the refresh reply arrives, so they
                        // stay on screen until then.
                        if (isRefresh) {
                            mInfoModels.clear();
                        }
                        // An empty or failed page turns load-more off, so scrolling stops asking;
                        // a refresh that brings data turns it back on.
                        if (response.body().code == 0 && data != null && data.size() > 0) {
                            lastId = data.get(data.size() - 1).mainid;
                            mInfoModels.addAll(data);
                            mRecyclerView.setLoadingMoreEnabled(true);
                        } else {
                            mRecyclerView.setLoadingMoreEnabled(false);
                        }
                        mAdapter.notifyDataSetChanged();
                        // The empty text follows the whole list, so a failed load-more keeps the
                        // earlier rows and hides it.
                        mEmpty.setVisibility(mInfoModels.size() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Response<LslResponse<List<InfoModel>>> response) {
                        super.onError(response);
                        // A failed load-more steps start back, for example from 10 to 0, so the
                        // next try asks for the same page again.
                        if (!isRefresh) {
                            start -= count;
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list view is released and cleared here, so later code has to null-check it.
        if (mRecyclerView != null) {
            mRecyclerView.destroy();
            mRecyclerView = null;
        }
    }
}
