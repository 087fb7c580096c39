/*
 * Lists the books the server returns for one subject and decides per row whether it is free. A row
 * counts as free when its price is zero or below, or when a LitePal row with the same bookid
 * exists. Opening a free row downloads directly. A priced row needs a signed-in user and a
 * successful coin transfer first. The download unpacks the zip, stores the first file path on the
 * model, saves or updates its LitePal row, and starts LookBookActivity, so the badge reads 免费 from
 * then on.
 */
package com.zenrivik.book.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.okgo.model.Response;
import com.zenrivik.book.Adapter.CommonRecyclerAdapter;
import com.zenrivik.book.Adapter.CommonRecyclerHolder;
import com.zenrivik.book.AppService;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.activity.LookBookActivity;
import com.zenrivik.book.base.BaseFragment;
import com.zenrivik.book.helper.ZipHelper;
import com.zenrivik.book.model.BookModel;
import com.zenrivik.book.model.User;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * The "资料" tab of a subject: the server's books for that subject. A book is bought with coins
 * when it has a price, downloaded and unpacked once, kept in LitePal, and opened in LookBookActivity.
 */
public class BookResFragment extends BaseFragment {

    /**
     * Price badge backgrounds: blue for free or stored books, red for priced ones.
     */
    Drawable blueDrawable, redDrawable;
    private String subject;
    private List<BookModel> mBookModels = new ArrayList<>();
    private CommonRecyclerAdapter<BookModel> mAdapter;
    private TextView mEmpty;

    /**
     * The subject goes into both the field and the arguments; onCreateView reads it back from the
     * arguments, which the system keeps when it rebuilds the fragment.
     */
    public static BookResFragment getInstance(String subject) {
        BookResFragment fragment = new BookResFragment();
        Bundle args = new Bundle();
        args.putString("subject", subject);
        fragment.setArguments(args);
        fragment.subject = subject;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            subject = getArguments().getString("subject");
        }
        View v = inflater.inflate(R.layout.fragment_book_res, container, false);
        ButterKnife.bind(this, v);
        mEmpty = v.findViewById(R.id.book_res_empty);
        RecyclerView recyclerView = v.findViewById(R.id.book_res_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter holds mBookModels itself, so loadData refills that same list and then only
        // needs notifyDataSetChanged.
        mAdapter = new CommonRecyclerAdapter<BookModel>(getActivity(), mBookModels, R.layout.item_book_res) {
            @Override
            public void convert(CommonRecyclerHolder holder, BookModel model, int pos, boolean isScrolling) {
                if (!TextUtils.isEmpty(model.bookimg)) {
                    holder.setImageByUrl(R.id.book_res_img, model.bookimg);
                }
                holder.setText(R.id.book_res_name, model.bookname);
                holder.setText(R.id.book_res_brief, TextUtils.isEmpty(model.brief) ? model.author : model.brief);
                // Example: price 5 with no stored row shows "5学币" on red; after a download stores
                // the book, the same row shows "免费" on blue.
                boolean free = model.pirce <= 0 || isSaved(model);
                holder.setText(R.id.book_res_price, free ? "免费" : model.pirce + "学币");
                holder.setBackground(R.id.book_res_price, free ? blueDrawable : redDrawable);
                holder.setOnRecyclerItemClickListener(R.id.book_res_item, view -> openBook(model));
            }
        };
        recyclerView.setAdapter(mAdapter);
        loadData();
        return v;
    }

    private void loadData() {
        AppService.getInstance().getBookInfoAsync(subject, new JsonCallback<LslResponse<List<BookModel>>>() {
            @Override
            public void onSuccess(Response<LslResponse<List<BookModel>>> response) {
                // The reply can arrive after the view is gone, so the list and views are touched
                // only while canUpdateUI() holds.
                if (!canUpdateUI()) {
                    return;
                }
                // The list is cleared before the code check, so a reply with a nonzero code shows
                // an empty list with the empty text.
                mBookModels.clear();
                if (response.body().code == 0 && response.body().data != null) {
                    mBookModels.addAll(response.body().data);
                }
                mAdapter.notifyDataSetChanged();
                mEmpty.setVisibility(mBookModels.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Response<LslResponse<List<BookModel>>> response) {
                super.onError(response);
                if (canUpdateUI()) {
                    mEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /** A book already in LitePal was bought or downloaded before, so it is free to open. */
    private boolean isSaved(BookModel model) {
        // Runs a LitePal query on every bind and every open, matching on bookid only.
        return DataSupport.where("bookid = ?", String.valueOf(model.bookid)).find(BookModel.class).size() > 0;
    }

    private void openBook(BookModel model) {
        // A free or stored book skips the purchase; each open fetches and unpacks the zip again
        // and then updates the stored row.
        if (model.pirce <= 0 || isSaved(model)) {
            downloadBook(model);
            return;
        }
        // Buying is tied to the username, so an empty one stops here with a prompt to log in.
        if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            UIUtil.showToast("请登录后阅读");
            return;
        }
        // On 购买 the buyer's and the book's usernames, 3 and the price go to switchMoneyNumAsync;
        // only code 0 goes on to download, and any other code shows the server's msg.
        new MaterialDialog.Builder(getActivity())
                .title(model.bookname)
                .content("阅读这本书需要" + model.pirce + "学币，是否购买？")
                .positiveText("购买")
                .negativeText("不了")
                .onPositive((dialog, which) -> AppService.getInstance().switchMoneyNumAsync(
                        MyApplication.getUserInfo().username, model.username, 3, model.pirce, new JsonCallback<LslResponse<User>>() {
                            @Override
                            public void onSuccess(Response<LslResponse<User>> response) {
                                if (!canUpdateUI()) {
                                    return;
                                }
                                if (response.body().code == 0) {
                                    downloadBook(model);
                                } else {
                                    UIUtil.showToast(response.body().msg);
                                }
                            }
                        }))
                .show();
    }

    /** Downloads and unpacks the book's zip, saves it with its menu file and opens it. */
    private void downloadBook(BookModel model) {
        // The loading dialog is closed in both onError and onSuccess, but only when canUpdateUI()
        // still holds.
        showLoading(getContext(), "正在下载数据...");
        ZipHelper.getInstance().queryImageCollection(model.downloadurl, new ZipHelper.UnPackageImageListener() {
            @Override
            public void onError() {
                if (!canUpdateUI()) {
                    return;
                }
                stopLoading();
                UIUtil.showToast("下载失败！请稍后重试");
            }

            @Override
            public void onProgress(int progress, int max) {
            }

            @Override
            public void onSuccess(ArrayList<String> files) {
                if (!canUpdateUI()) {
                    return;
                }
                stopLoading();
                // An empty file list is treated like a failed download, and nothing is saved.
                if (files.size() == 0) {
                    UIUtil.showToast("下载失败！请稍后重试");
                    return;
                }
                // Only the first unpacked path is kept; LookBookActivity receives it through the
                // model.
                model.loaduri = files.get(0);
                // Updating by bookid when a row exists keeps a single stored row per book across
                // repeated opens.
                if (isSaved(model)) {
                    model.updateAll("bookid = ?", String.valueOf(model.bookid));
                } else {
                    model.save();
                }
                // Redraws the list so this book's badge turns to 免费 now that a row is stored.
                mAdapter.notifyDataSetChanged();
                LookBookActivity.start(getContext(), model);
            }
        });
    }
}
