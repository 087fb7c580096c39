/*
 * Shows one article with its comments, but first decides whether the reader may open it. A read
 * already in the local history, or an article by the current user, opens at once; otherwise the
 * reader must share the article or pay coins. Once access is allowed, initData records the read,
 * builds the comment list with its two header views, and parses the HTML body off the main thread
 * into a rich text view. Praise, collect, follow, report, delete and comment actions each call
 * AppService asynchronously. On a zero response code they update the views and post EventBus
 * events chosen by the static infoType. Comments page in as the list scrolls to its end, and a
 * footer view marks that no more will load.
 */
package com.zenrivik.book.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.bilibili.socialize.share.utils.selector.BaseShareParam;
import com.bilibili.socialize.share.utils.selector.ShareContentImage;
import com.bilibili.socialize.share.utils.selector.SocializeMedia;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.lzy.okgo.model.Response;
import com.sendtion.xrichtext.ArticleRiceTextView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.wx.goodview.GoodView;
import com.zenrivik.book.Adapter.CommonAdapter;
import com.zenrivik.book.Adapter.ListViewBottomBoolean;
import com.zenrivik.book.Adapter.ViewHolder;
import com.zenrivik.book.AppService;
import com.zenrivik.book.Litepal.ReadHistory;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.event.AcrobaticsEvent;
import com.zenrivik.book.event.EventAttention;
import com.zenrivik.book.event.EventChangeNote;
import com.zenrivik.book.event.EventDelete;
import com.zenrivik.book.event.EventLoginSucessful;
import com.zenrivik.book.event.JuniorCommunityEvent;
import com.zenrivik.book.event.SeniorCommunityEvent;
import com.zenrivik.book.event.TreeHoleEvent;
import com.zenrivik.book.model.PraiseModel;
import com.zenrivik.book.model.User;
import com.zenrivik.book.model.info.CommentInfoModel;
import com.zenrivik.book.model.info.InfoModel;
import com.zenrivik.book.model.info.PicModel;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.DensityUtil;
import com.zenrivik.book.utils.GetDateUtil;
import com.zenrivik.book.utils.PopwindowEditUtils;
import com.zenrivik.book.utils.StringUtils;
import com.zenrivik.book.utils.UIUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.arvin.socialhelper.callback.SocialShareCallback;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/**
 * Listens to scrolling on its own ListView: onScroll toggles the floating author bar and
 * onScrollStateChanged drives comment paging.
 */
public class LookArticleActivity extends BaseActivity implements AbsListView.OnScrollListener {
    /**
     * Intent extra key under which start() stores the serialized InfoModel and onCreate reads it
     * back.
     */
    private static final String    EXTRA_KEY              = "article";
    private static final String    TAG                    = "LookArticleActivity";
    /**
     * Static so that start() can set it before the activity exists; every instance reads the value
     * from the last start() call. sendEvent maps 1, 3, 14 and 15 to one feed event each and posts
     * nothing for any other value.
     */
    private static       int       infoType               = 0;
    /**
     * Reply prefix placed in the comment editor when a comment row is tapped, and empty for a
     * plain comment. sendCommentCheck strips it from the submitted text and insertInfo clears it.
     */
    private              String    commentText            = "";
    private              int       filterViewPosition     = 0;
    /**
     * Last measured top, in dp, of the second list header. onScroll keeps the floating bar hidden
     * while this is greater than -50, so the start value 70 keeps the bar hidden before any
     * measurement.
     */
    private              int       filterViewTopSpace     = 70;
    private              int       maxImgCount            = 3;
    /**
     * Id sent with each page request. It starts at Integer.MAX_VALUE, then becomes the infoid of
     * the first comment in the initial list, and later the infoid of the first comment of each
     * loaded page.
     */
    private              int       lastId                 = Integer.MAX_VALUE;
    /**
     * Offset for the next comment page. It moves on by count after each non-empty page, giving 20,
     * then 30, then 40.
     */
    private              int       start                  = 20;
    /**
     * Set while a page request is in flight, so repeated scroll-state events do not start a second
     * one. Both onSuccess and onError clear it.
     */
    private              boolean   loadingMore            = false;
    private              int       count                  = 10;
    /**
     * Changed by one when a comment is sent or deleted; it starts at 0 and is not taken from the
     * article.
     */
    private              int       commentCount           = 0;
    /**
     * Id of the comment the next comment replies to, or 0 for a plain comment on the article. It
     * is set together with replyUser by tapping a comment row, and both are reset after every send
     * attempt.
     */
    private              int       replyId                = 0;
    private              String    replyUser;
    /**
     * Raw text last returned by the comment popup, checked by sendCommentCheck.
     */
    private              String    comment_ui             = "";
    /**
     * Subscription of the body parsing started in showDataSync. onDestroy disposes it so no
     * fragment is added after the screen is gone.
     */
    private              Disposable                                mDisposable;
    /**
     * Shown by initData and dismissed when body parsing completes or fails, or in onDestroy.
     */
    private              ProgressDialog                            loadingDialog;
    /**
     * Set in getHeaderView and called by changeAttention after a successful follow change, so both
     * follow buttons change together.
     */
    private              OnAttentionClickListener                  onAttentionClick;
    private              InfoModel                                 mInfoModel;
    private              CommonAdapter<CommentInfoModel>           mAdapter;
    /**
     * Backing list of the comment adapter. The adapter is built over this same instance, so
     * paging, sending and deleting change it in place and then call notifyDataSetChanged.
     */
    private              List<CommentInfoModel>                    mCommentInfoModels;
    private              List<File>                                mFiles;
    private              List<String>                              mSmallUrls;
    /**
     * Footer marking the end of the comments. Its presence alone is what stops
     * onScrollStateChanged from requesting more pages.
     */
    private              View                                      footView;
    /**
     * Motto view of the top list header. It stays null until getHeaderView runs, and onScroll does
     * nothing while it is null.
     */
    private              TextView                                  mottoView;
    @BindView(R.id.look_article_listview)
    ListView                                                       lookArticleListview;
    @BindView(R.id.bottom_linear_layout)
    LinearLayout                                                   bottomLinearLayout;
    private              ViewGroup                                 container;
    /**
     * Floating author bar shown over the list once the headers have scrolled far enough up.
     */
    @BindView(R.id.header_linear_layout)
    LinearLayout headerLinearLayout;
    @BindView(R.id.look_article_head)
    CircleImageView                     lookArticleHead;
    @BindView(R.id.look_article_writer)
    TextView                            lookArticleWriter;
    @BindView(R.id.look_article_attention)
    TextView                            lookArticleAttention;
    @BindView(R.id.look_article_back)
    ImageView                           lookArticleBack;
    @BindView(R.id.look_article_comment)
    TextView                            lookArticleComment;
    @BindView(R.id.look_article_collect)
    ImageView                           lookArticleCollect;
    @BindView(R.id.look_article_share)
    ImageView                           lookArticleShare;
    Drawable                                                       greenAttention;
    Drawable                                                       blueAttention;
    Drawable                                                       blueDrawable;
    Drawable                                                       redDrawable;
    
    /**
     * Receives the new follow state after the server has accepted a follow or unfollow.
     */
    public interface OnAttentionClickListener {
        void onAttentionClicklisten(Boolean isAttention);
    }
    
    /**
     * Launch entry point: the article travels in the intent as a Serializable, while infoType is
     * stored in the static field before startActivity.
     */
    public static void start(Context context, InfoModel article, int infoType) {
        Intent intent = new Intent(context, LookArticleActivity.class);
        intent.putExtra(EXTRA_KEY, article);
        LookArticleActivity.infoType = infoType;
        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_article2);
        ButterKnife.bind(this);
        // One expression reads the article from the intent into mInfoModel and asks LitePal for
        // history rows of type "0" with its mainid. A non-empty cursor means this article was read
        // before on this device.
        Cursor c = DataSupport.findBySQL("select * from readhistory where type = ? and mainid = ?", "0", String.valueOf((mInfoModel = (InfoModel) getIntent().getSerializableExtra(EXTRA_KEY)).mainid));
        // A prior read or the reader's own article sets limits to 0, which skips the gate below.
        // Otherwise limits -1 means share-to-read, and any other non-zero value is the coin price.
        if (c.getCount() != 0 || mInfoModel.username.equals(MyApplication.getUserInfo().username)) {
            mInfoModel.limits = 0;
        }
        if (mInfoModel.limits != 0) {
            // Reading a gated article needs a logged-in user; without one a toast is shown and
            // finish() is called.
            if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                UIUtil.showToast("请登录后阅读");
                finish();
            }
            MaterialDialog dialog;
            if (mInfoModel.limits == -1) {
                // the article has to be shared before it can be read
                dialog = new MaterialDialog.Builder(this)
                        .title("好文章当然要分享啦")
                        .content("该文章分享后就能阅读，是否继续阅读？")
                        .positiveText("好的")
                        .negativeText("不了")
                        .onPositive((dialog1, which) -> {
                            // The system setting article_share_qq chooses between a QQ share and a
                            // QZone share, both with the same title, link, image and description.
                            // The share result comes back through onActivityResult, which then
                            // calls initData.
                            showLoading(this, "加载中...", false);
                            if (MyApplication.systemInfoModel.article_share_qq) {
                                // The link carries the class id saved under "myclass" (0 when
                                // absent), type 2 and the article mainid. The image is the first
                                // article picture when there is one, otherwise the app logo.
                                socialHelper.shareQQ(activity, createQQShareEntity(mInfoModel.title, "http://www.study-host.example/study/app/share.php?classid=" + spUtils.getInt("myclass", 0) + "&type=2&id=" + mInfoModel.mainid, mInfoModel.picUrls != null && mInfoModel.picUrls.size() > 0 ? "http://www.study-host.example/study" + mInfoModel.picUrls.get(0).imageUrl : "http://www.study-host.example/study/app/logo.png", MyApplication.getUserInfo().nickname + "分享的文章，点击查看详情"), new SocialShareCallback() {
                                    @Override
                                    public void shareSuccess(int i) {
                                        Log.e(TAG, "shareSuccess: 分享成功");
                                    }
                                    
                                    @Override
                                    public void socialError(String s) {
                                        Log.e(TAG, "shareSuccess: 分享失败");
                                    }
                                });
                            } else {
                                socialHelper.shareQQ(activity, createQQZoneShareEntity(mInfoModel.title, "http://www.study-host.example/study/app/share.php?classid=" + spUtils.getInt("myclass", 0) + "&type=2&id=" + mInfoModel.mainid, mInfoModel.picUrls != null && mInfoModel.picUrls.size() > 0 ? "http://www.study-host.example/study" + mInfoModel.picUrls.get(0).imageUrl : "http://www.study-host.example/study/app/logo.png", MyApplication.getUserInfo().nickname + "分享的文章，点击查看详情"), new SocialShareCallback() {
                                    @Override
                                    public void shareSuccess(int i) {
                                        Log.e(TAG, "shareSuccess: 分享成功");
                                    }
                                    
                                    @Override
                                    public void socialError(String s) {
                                        Log.e(TAG, "shareSuccess: 分享失败");
                                    }
                                });
                            }
                        })
                        .onNegative((dialog1, which) -> finish())
                        .show();
                
            } else {
                // the article costs coins to read
                dialog = new MaterialDialog.Builder(this)
                        .title("现有学币" + MyApplication.getUserInfo().money + "个")
                        .content(String.format(Locale.CHINA, "该文章使用%d个学币就能阅读，是否继续？", mInfoModel.limits))
                        .positiveText("好的")
                        .negativeText("不了")
                        .neutralText("去赚钱")
                        .onNeutral(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog1, DialogAction which) {
                                // Opens TaskActivity so the reader can earn coins; this by itself
                                // does not unlock the article.
                                startActivity(new Intent(LookArticleActivity.this, TaskActivity.class));
                            }
                        })
                        .onPositive((dialog1, which) -> {
                            // Moves limits coins from the reader to the author with action code 2.
                            // Only a zero code unlocks the article through initData; any other
                            // code, or a network error, shows a toast and closes the screen.
                            AppService.getInstance().switchMoneyNumAsync(MyApplication.getUserInfo().username, mInfoModel.username, 2, mInfoModel.limits, new JsonCallback<LslResponse<User>>() {
                                @Override
                                public void onSuccess(Response<LslResponse<User>> response) {
                                    // The response may arrive while the screen is already going
                                    // away, and then nothing is touched.
                                    if (!canUpdateUI())
                                        return;
                                    if (response.body().code == 0) {
                                        initData();
                                    } else {
                                        UIUtil.showToast(response.body().msg);
                                        finish();
                                    }
                                }
                                
                                @Override
                                public void onError(Response<LslResponse<User>> response) {
                                    super.onError(response);
                                    UIUtil.showToast("操作失败!请稍后重试");
                                    finish();
                                }
                            });
                        
                        })
                        .onNegative((dialog1, which) -> {
                            finish();
                        })
                        .show();
            }
            // Touching outside is ignored, and cancelling the dialog (for example with back)
            // closes the screen, so the article is never shown without passing the gate.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(di -> finish());
        } else {
            initData();
        }
        // The cursor is only needed for its count, so it is closed here whichever branch ran.
        c.close();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Stops the loading indicator of the base class, such as the one shown before sharing,
        // when the screen leaves the foreground.
        if (isLoading)
            stopLoading();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the social helper deliver the share result to its callbacks first.
        if (data != null && socialHelper != null) {
            socialHelper.onActivityResult(requestCode, resultCode, data);
        }
        // 10104 / 10103: QZone / QQ share request codes
        if (!TextUtils.isEmpty(MyApplication.getUserInfo().username) && (requestCode == 10104 || requestCode == 10103)) {
            if (mInfoModel.limits == -1) {
                initData();
            }
        } else {
            UIUtil.showToast("未完成分享！");
            finish();
        }
        
    }
    
    /**
     * Records the read and builds the screen. It runs once access is allowed: from onCreate, from
     * the coin callback, or from a share result.
     */
    final void initData() {
        // Repeats the history lookup from onCreate, because the gate may have run in between.
        Cursor c = DataSupport.findBySQL("select * from readhistory where type = ? and mainid = ?", "0", String.valueOf(mInfoModel.mainid));
        if (c.getCount() == 0) {
            // no history entry yet: write one
            ReadHistory history;
            // The history thumbnail is the author's avatar when the article has no pictures.
            // Otherwise it is the full URL of the first picture: host, then "/study", then the
            // relative path.
            if (mInfoModel.picUrls == null || mInfoModel.picUrls.size() == 0) {
                history = new ReadHistory(mInfoModel.user.avatar, mInfoModel.title, mInfoModel.content, mInfoModel.tag, mInfoModel.user.nickname, GetDateUtil.gettodayDateFormat(), 0, mInfoModel.mainid);
            } else {
                history = new ReadHistory(AppService.host() + "/study" + mInfoModel.picUrls.get(0).imageUrl, mInfoModel.title, mInfoModel.content, mInfoModel.tag, mInfoModel.user.nickname, GetDateUtil.gettodayDateFormat(), 0, mInfoModel.mainid);
            }
            history.save();
            // Only the first recorded read reports the read task, and only for a logged-in user.
            // On success the returned user replaces MyApplication.userInfo and is saved as JSON
            // under "userInfo". EventLoginSucessful then lets other screens refresh their user
            // data.
            if (!TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                AppService.getInstance().updateReadTaskInfoAsync(MyApplication.getUserInfo().username, new JsonCallback<LslResponse<User>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<User>> response) {
                        if (response.body().code == 0) {
                            UIUtil.showSucceed(LookArticleActivity.this, "阅读任务完成，学币+10，经验+5");
                            MyApplication.userInfo = response.body().data;
                            spUtils.putString("userInfo", JSON.toJSONString(response.body().data));
                            EventBus.getDefault().post(new EventLoginSucessful(true));
                        }
                    }
                });
            }
        } else {
            // entry exists: update its time
            c.moveToFirst();
            // Updates only the time of the existing row, matching on the cursor's first column as
            // the row id.
            ReadHistory history = new ReadHistory();
            history.setTime(GetDateUtil.gettodayDateFormat()).updateAll("id = ?", c.getString(0));
        }
        c.close();
        
        // This dialog stays up until showDataSync reports completion or an error.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("数据加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        
        
        // initList must run first: it creates mCommentInfoModels and decides on the footer, and
        // initView then builds the adapter over that list.
        initList();
        initView();
        
        // update the article's read count
        AppService.getInstance().updateReadNumAsync(MyApplication.getUserInfo().username, 0, mInfoModel.mainid, new JsonCallback<LslResponse<Object>>() {
            @Override
            public void onSuccess(Response<LslResponse<Object>> response) {
            
            }
        });
    }
    
    /**
     * Seeds the comment list from the comments delivered with the article, and fills the read
     * count into the footer.
     */
    private void initList() {
        mFiles = new ArrayList<>();
        mSmallUrls = new ArrayList<>();
        mCommentInfoModels = new ArrayList<>();
        footView = LayoutInflater.from(this).inflate(R.layout.layout_article_foot, null, false);
        TextView footTextView = footView.findViewById(R.id.layout_article_foot_readnum);
        String read_num;
        // Counts above 10000 show in units of ten thousand with one decimal. For example 12345
        // gives "1.2W", while exactly 10000 stays "10000" because the test is strictly greater.
        if (mInfoModel.readnum > 10000) {
            read_num = String.format(Locale.CHINA, "%.1fW", ((double) mInfoModel.readnum) / 10000.0);
        } else {
            read_num = String.valueOf(mInfoModel.readnum);
        }
        // The footer's own layout text serves as the format pattern, and the read count is filled
        // into it.
        footTextView.setText(String.format(footTextView.getText().toString(), read_num));
        // With no comments, or fewer than 10 (less than one page), the footer is added at once, so
        // paging never starts.
        if (mInfoModel.commentInfo == null || mInfoModel.commentInfo.size() == 0) {
            lookArticleListview.addFooterView(footView);
        } else {
            mCommentInfoModels.addAll(mInfoModel.commentInfo);
            // The paging id comes from the first comment of the initial list.
            lastId = mCommentInfoModels.get(0).infoid;
            if (mInfoModel.commentInfo.size() < 10) {
                lookArticleListview.addFooterView(footView);
            }
        }
    }
    
    /**
     * Sets up the floating bar and collect star, builds the comment adapter, headers and list
     * listeners. It returns early when canUpdateUI is false.
     */
    private void initView() {
        if (!canUpdateUI())
            return;
        
        // The floating follow button is hidden on the reader's own article; otherwise its text and
        // background show the current follow state.
        if (!TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            if (mInfoModel.username.equals(MyApplication.getUserInfo().username)) {
                lookArticleAttention.setVisibility(View.GONE);
            }
        }
        if (lookArticleAttention.getVisibility() == View.VISIBLE) {
            if (mInfoModel.user.isAttention) {
                lookArticleAttention.setText("  已关注  ");
                lookArticleAttention.setBackground(getResources().getDrawable(R.drawable.btn_background_green));
            } else {
                lookArticleAttention.setText("  + 关注  ");
                lookArticleAttention.setBackground(getResources().getDrawable(R.drawable.btn_background_red));
            }
        }
        mAdapter = new CommonAdapter<CommentInfoModel>(this, mCommentInfoModels, R.layout.layout_detail_comment) {
            @Override
            public void convert(ViewHolder holder, final CommentInfoModel item, int position) {
                // Rows without a comment user are skipped and get no content bound.
                if (item == null || item.commentUser == null)
                    return;
                
                if (TextUtils.isEmpty(item.commentUser.avatar)) {
                    holder.setImageDrawable(R.id.comment_image, getResources().getDrawable(R.mipmap.header_img));
                } else {
                    holder.setImageByUrl(R.id.comment_image, item.commentUser.avatar);
                }
                holder.setText(R.id.comment_name, item.commentUser.nickname);
                holder.setText(R.id.comment_time, item.time);
                holder.setText(R.id.comment_class, LookArticleActivity.this.getClass(item.commentUser.classid));
                // The level is experience divided by 100 using integer division: 250 gives LV2,
                // and 99 gives LV0.
                holder.setText(R.id.comment_rank, String.format(Locale.CHINA, "LV%d", item.commentUser.experience / 100));
                // Only 'M' picks the blue rank background; any other value picks red.
                if (item.commentUser.sex == 'M') {
                    holder.setTextBackground(R.id.comment_rank, blueDrawable);
                } else {
                    holder.setTextBackground(R.id.comment_rank, redDrawable);
                }
                
                // The author of a comment sees a delete action in place of the report action.
                if (item.commentUser != null && !TextUtils.isEmpty(MyApplication.getUserInfo().username) && MyApplication.getUserInfo().username.equals(item.commentUser.username)) {
                    holder.setVisibility(R.id.comment_more, View.VISIBLE);
                    holder.setVisibility(R.id.comment_inform, View.INVISIBLE);
                } else {
                    holder.setVisibility(R.id.comment_more, View.INVISIBLE);
                    holder.setVisibility(R.id.comment_inform, View.VISIBLE);
                }
                holder.setOnItemClickListener(R.id.comment_more, view -> {
                    new MaterialDialog.Builder(LookArticleActivity.this)
                            .title("提示")
                            .content("要删除这条评论吗？")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive((dialog, which) -> {
                                // Type 1 marks a comment here, as it does in informContent and
                                // updatePraiseAsync.
                                deleteContent(1, item.infoid);
                            })
                            .show();
                    
                });
                holder.setOnItemClickListener(R.id.comment_inform, view -> {
                    informContent(item.commentUser.username, 1, item.infoid);
                });
                if (item.isIPraised) {
                    // already praised
                    holder.drawableTextRight(R.id.comment_praise, R.mipmap.icon_video_like_do, 45);
                    holder.setTextColor(R.id.comment_praise, getResources().getColor(R.color.redd));
                } else {
                    holder.drawableTextRight(R.id.comment_praise, R.mipmap.icon_video_like, 45);
                    holder.setTextColor(R.id.comment_praise, getResources().getColor(R.color.font_black_4));
                }
                // Zero praises shows the praise label instead of a number. Counts above 10000 use
                // the same one-decimal W format as the read count.
                if (item.praiseCount == 0) {
                    holder.setText(R.id.comment_praise, "点赞");
                } else {
                    String s;
                    if (item.praiseCount > 10000) {
                        s = String.format(Locale.CHINA, "%.1fW", ((double) item.praiseCount) / 10000.0);
                    } else {
                        s = String.valueOf(item.praiseCount);
                    }
                    holder.setText(R.id.comment_praise, s);
                }
                // A replyid of 0 means a direct comment. Otherwise the text is prefixed with the
                // nickname of the user being replied to.
                if (item.replyid == 0) {
                    holder.setText(R.id.comment_text, item.content);
                } else {
                    holder.setText(R.id.comment_text, "回复 " + item.replyUser.nickname + ": " + item.content);
                }
                
                // comment images for the nine-grid view
                ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                // Picture paths are relative and get the host plus "/study" in front; the same URL
                // serves as both thumbnail and large image.
                List<PicModel> picUrls = item.picUrls;
                if (picUrls != null && picUrls.size() != 0) {
                    for (PicModel model : picUrls) {
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(AppService.host() + "/study" + model.imageUrl);
                        info.setBigImageUrl(AppService.host() + "/study" + model.imageUrl);
                        imageInfo.add(info);
                    }
                }
                // A new grid adapter is set on every bind, including when the picture list is
                // empty.
                holder.setNineGridAdapter(R.id.comment_nineGrid, new NineGridViewClickAdapter(LookArticleActivity.this, imageInfo));
                
                // The row's own holder goes along with the click, so the praise result can restyle
                // this row directly.
                holder.setOnItemClickListener(R.id.comment_praise, v -> {
                    insertCommentPraised(item, holder);
                });
                
                holder.setOnItemClickListener(R.id.comment_image, v -> UserInfoActivity.start(LookArticleActivity.this, item.commentUser));
                
                holder.setOnItemClickListener(R.id.comment_name, v -> UserInfoActivity.start(LookArticleActivity.this, item.commentUser));
                
                holder.setOnItemClickListener(R.id.comment_rank, v -> UserInfoActivity.start(LookArticleActivity.this, item.commentUser));
            }
        };
        
        // getHeaderView adds the title header to the list itself and returns the body header,
        // which is added here. The list therefore has two headers, in that order, before the
        // adapter is set.
        View detailHeaderView = getHeaderView();
        lookArticleListview.addHeaderView(detailHeaderView);
        lookArticleListview.setAdapter(mAdapter);
        lookArticleListview.setOnScrollListener(this);
        // Tapping a comment row starts a reply. It needs a login and, when check_phone is on, a
        // non-blank phone number; otherwise the phone check screen opens.
        lookArticleListview.setOnItemClickListener((parent_, view, position, id) -> {
            if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                UIUtil.showWarn(LookArticleActivity.this, "请先登录后操作");
                return;
            }
            if (MyApplication.systemInfoModel.check_phone) {
                if (TextUtils.isEmpty(MyApplication.getUserInfo().phone) || TextUtils.isEmpty(MyApplication.getUserInfo().phone.trim())) {
                    startActivity(new Intent(LookArticleActivity.this, CheckPhoneActivity.class));
                    return;
                }
            }
            commentText = "";
            // reply to a comment; the list has two header views
            position = position - 2;
            // Positions 0 and 1 are the two headers, so position 2 becomes comment index 0. Taps
            // on headers or the footer fall outside the range and do nothing.
            if (position < mCommentInfoModels.size() && position >= 0 && mCommentInfoModels.size() > 0) {
                Log.e(TAG, mCommentInfoModels.get(position).toString());
                replyUser = mCommentInfoModels.get(position).username;
                replyId = mCommentInfoModels.get(position).infoid;
                // Setting commentText here is what lets sendCommentCheck recognise and strip the
                // reply prefix later.
                commentText = "回复 " + mCommentInfoModels.get(position).commentUser.nickname + ":";
                editComment(view, commentText);
            }
        });
        
        // The collect star shows whether the article is already collected.
        if (mInfoModel.isICollect) {
            // already collected
            Drawable drawable = context.getResources().getDrawable(R.drawable.rc_ic_star_hover);
            lookArticleCollect.setImageDrawable(drawable);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.rc_ic_star);
            lookArticleCollect.setImageDrawable(drawable);
        }
        lookArticleWriter.setText(mInfoModel.user.nickname);
        if (TextUtils.isEmpty(mInfoModel.user.avatar)) {
            Picasso.with(this).load(R.mipmap.header_img).into(lookArticleHead);
        } else {
            // Memory and network caching are off for the avatar, so a changed avatar at the same
            // URL is fetched again.
            Picasso.with(this).load(mInfoModel.user.avatar)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(lookArticleHead);
        }
    }
    
    /**
     * Builds both list headers. The title header is added to the list here; the body header, with
     * praise, share, report and the rich text content, is returned for the caller to add.
     */
    private View getHeaderView() {
        View detailHeaderTopView = LayoutInflater.from(this).inflate(R.layout.content_article_header_top, null);
        CircleImageView mHead = detailHeaderTopView.findViewById(R.id.tv_article_head);
        TextView mTitle = detailHeaderTopView.findViewById(R.id.tv_article_title);
        TextView mWriter = detailHeaderTopView.findViewById(R.id.tv_article_writer);
        TextView mTime = detailHeaderTopView.findViewById(R.id.tv_article_time);
        TextView mMotto = detailHeaderTopView.findViewById(R.id.tv_article_motto);
        TextView mGroup = detailHeaderTopView.findViewById(R.id.tv_article_group);
        TextView mAttention = detailHeaderTopView.findViewById(R.id.tv_article_attention);
        lookArticleListview.addHeaderView(detailHeaderTopView);
        
        mTitle.setText(mInfoModel.title);
        
        View detailHeaderView = LayoutInflater.from(this).inflate(R.layout.content_article_header, null);
        LinearLayout mPraise = detailHeaderView.findViewById(R.id.tv_article_praise_ll);
        ImageView mPraiseImg = detailHeaderView.findViewById(R.id.tv_article_praise_iv);
        TextView mPraiseText = detailHeaderView.findViewById(R.id.tv_article_praise_tv);
        LinearLayout mShareQQ = detailHeaderView.findViewById(R.id.tv_article_share_qq_ll);
        LinearLayout mShareQQzone = detailHeaderView.findViewById(R.id.tv_article_share_zone_ll);
        TextView mInform = detailHeaderView.findViewById(R.id.tv_article_praise_inform_del);
        // Storing the motto view tells onScroll that the headers now exist.
        mottoView = mMotto;
        // rich text view for the article body
        ArticleRiceTextView mContent = detailHeaderView.findViewById(R.id.tv_article_content);

        container = detailHeaderView.findViewById(R.id.tv_article_ad);
        Log.e(TAG, "getHeaderView: -------" + mInfoModel.user.avatar);
        if (TextUtils.isEmpty(mInfoModel.user.avatar)) {
            Picasso.with(this).load(R.mipmap.header_img).into(mHead);
        } else {
            Picasso.with(this).load(mInfoModel.user.avatar)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(mHead);
        }
        // A logged-in author sees a delete label here and other logged-in users a report label;
        // with no login the layout's own text stays. The click listener below branches on this
        // text.
        if (!TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            if (mInfoModel.user.username.equals(MyApplication.getUserInfo().username)) {
                mInform.setText("删除");
            } else {
                mInform.setText("我要举报");
            }
        }
        mWriter.setText(mInfoModel.user.nickname);
        mTime.setText(mInfoModel.time);
        mMotto.setText(String.format("“%s”", mInfoModel.user.motto));
        mGroup.setText(TextUtils.isEmpty(mInfoModel.tag) ? "" : mInfoModel.tag);
        // Posting defers the parsing until the content view's queue runs, after the header is set
        // up.
        mContent.post(() -> dealWithContent(mContent, mInfoModel.content));
        if (!TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            if (mInfoModel.username.equals(MyApplication.getUserInfo().username)) {
                mAttention.setVisibility(View.INVISIBLE);
            }
        }
        if (mAttention.getVisibility() == View.VISIBLE) {
            if (mInfoModel.user.isAttention) {
                mAttention.setText("  已关注  ");
                mAttention.setBackground(greenAttention);
            } else {
                mAttention.setText("  + 关注  ");
                mAttention.setBackground(blueAttention);
            }
        }
        // Runs after a successful follow change. It updates both follow buttons and changes the
        // author's fan count by one locally.
        setOnAttentionClick(isAttention -> {
            if (isAttention) {
                UIUtil.showSucceed(this, "已关注");
            } else {
                UIUtil.showSucceed(this, "已取消关注");
            }
            mInfoModel.user.isAttention = isAttention;
            if (mInfoModel.user.isAttention) {
                lookArticleAttention.setText("  已关注  ");
                mAttention.setText("  已关注  ");
                mAttention.setBackground(greenAttention);
                lookArticleAttention.setBackground(getResources().getDrawable(R.drawable.btn_background_green));
                mInfoModel.user.fans += 1;
            } else {
                lookArticleAttention.setText("  + 关注  ");
                mAttention.setText("  + 关注  ");
                mAttention.setBackground(blueAttention);
                lookArticleAttention.setBackground(getResources().getDrawable(R.drawable.btn_background_red));
                mInfoModel.user.fans -= 1;
            }
        });
        // Requests the opposite of the current state, so each tap toggles the follow.
        mAttention.setOnClickListener(v -> {
            changeAttention(MyApplication.getUserInfo().username, mInfoModel.username, !mInfoModel.user.isAttention);
        });
        // praise info
        if (mInfoModel.praiseCount == 0) {
            mPraiseText.setText("点赞");
        } else {
            String s;
            if (mInfoModel.praiseCount > 10000) {
                s = String.format(Locale.CHINA, "%.1fW", ((double) mInfoModel.praiseCount) / 10000.0);
            } else {
                s = String.valueOf(mInfoModel.praiseCount);
            }
            mPraiseText.setText(s);
        }
        // The praise icon and text color show whether the current user has already praised the
        // article.
        if (mInfoModel.isIPraised) {
            // already praised
            mPraiseImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.favorite_good_do_32px));
            mPraiseText.setTextColor(getResources().getColor(R.color.red2));
        } else {
            mPraiseImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.favorite_good_32px));
            mPraiseText.setTextColor(getResources().getColor(R.color.font_black_3));
        }
        
        // Passes this header's praise icon and text, so insertPraised can restyle them from the
        // response.
        mPraise.setOnClickListener(v -> {
            insertPraised(mInfoModel, mPraiseImg, mPraiseText);
        });
        
        // Header share through QQ. Without a nickname the description leaves out who shared it.
        mShareQQ.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(MyApplication.getUserInfo().nickname)) {
                socialHelper.shareQQ(activity, createQQShareEntity(mInfoModel.title, "http://www.study-host.example/study/app/share.php?classid=" + spUtils.getInt("myclass", 0) + "&type=2&id=" + mInfoModel.mainid, mInfoModel.picUrls != null && mInfoModel.picUrls.size() > 0 ? "http://www.study-host.example/study" + mInfoModel.picUrls.get(0).imageUrl : "http://www.study-host.example/study/app/logo.png", MyApplication.getUserInfo().nickname + "分享的文章，点击查看详情"), new SocialShareCallback() {
                    @Override
                    public void shareSuccess(int i) {
                        Log.e(TAG, "shareSuccess: 分享成功");
                    }
                    
                    @Override
                    public void socialError(String s) {
                        Log.e(TAG, "shareSuccess: 分享失败");
                    }
                });
            } else {
                socialHelper.shareQQ(activity, createQQShareEntity(mInfoModel.title, "http://www.study-host.example/study/app/share.php?classid=" + spUtils.getInt("myclass", 0) + "&type=2&id=" + mInfoModel.mainid, mInfoModel.picUrls != null && mInfoModel.picUrls.size() > 0 ? "http://www.study-host.example/study" + mInfoModel.picUrls.get(0).imageUrl : "http://www.study-host.example/study/app/logo.png", "点击查看详情"), new SocialShareCallback() {
                    @Override
                    public void shareSuccess(int i) {
                        Log.e(TAG, "shareSuccess: 分享成功");
                    }
                    
                    @Override
                    public void socialError(String s) {
                        Log.e(TAG, "shareSuccess: 分享失败");
                    }
                });
            }
        });
        
        
        // Same as the QQ share above, but built with the QZone share entity.
        mShareQQzone.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(MyApplication.getUserInfo().nickname)) {
                socialHelper.shareQQ(activity, createQQZoneShareEntity(mInfoModel.title, "http://www.study-host.example/study/app/share.php?classid=" + spUtils.getInt("myclass", 0) + "&type=2&id=" + mInfoModel.mainid, mInfoModel.picUrls != null && mInfoModel.picUrls.size() > 0 ? "http://www.study-host.example/study" + mInfoModel.picUrls.get(0).imageUrl : "http://www.study-host.example/study/app/logo.png", MyApplication.getUserInfo().nickname + "分享的文章，点击查看详情"), new SocialShareCallback() {
                    @Override
                    public void shareSuccess(int i) {
                        Log.e(TAG, "shareSuccess: 分享成功");
                    }
                    
                    @Override
                    public void socialError(String s) {
                        Log.e(TAG, "shareSuccess: 分享失败");
                    }
                });
            } else {
                socialHelper.shareQQ(activity, createQQZoneShareEntity(mInfoModel.title, "http://www.study-host.example/study/app/share.php?classid=" + spUtils.getInt("myclass", 0) + "&type=2&id=" + mInfoModel.mainid, mInfoModel.picUrls != null && mInfoModel.picUrls.size() > 0 ? "http://www.study-host.example/study" + mInfoModel.picUrls.get(0).imageUrl : "http://www.study-host.example/study/app/logo.png", "点击查看详情"), new SocialShareCallback() {
                    @Override
                    public void shareSuccess(int i) {
                        Log.e(TAG, "shareSuccess: 分享成功");
                    }
                    
                    @Override
                    public void socialError(String s) {
                        Log.e(TAG, "shareSuccess: 分享失败");
                    }
                });
            }
        });
        
        
        mInform.setOnClickListener(v -> {
            if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                UIUtil.showWarn(LookArticleActivity.this, "请先登录后操作");
                return;
            }
            // Branches on the label set above. The report label opens the report dialog with type
            // 0 for the article; any other label confirms before deleting the article together
            // with all its replies.
            if (mInform.getText().toString().equals("我要举报")) {
                informContent(mInfoModel.username, 0, mInfoModel.mainid);
            } else {
                new MaterialDialog.Builder(LookArticleActivity.this)
                        .title("提示")
                        .content("删除此内容后，所有回复也会被删除。")
                        .positiveText("删除")
                        .negativeText("取消")
                        .onPositive((dialog, which) -> {
                            deleteContent(0, mInfoModel.mainid);
                        })
                        .show();
            }
            
        });
        
        mHead.setOnClickListener(v -> UserInfoActivity.start(this, mInfoModel.user));
        
        mWriter.setOnClickListener(v -> UserInfoActivity.start(this, mInfoModel.user));
        
        // article images for the nine-grid view
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        List<PicModel> picUrls = mInfoModel.picUrls;
        if (picUrls != null && picUrls.size() != 0) {
            for (PicModel model : picUrls) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(AppService.host() + "/study" + model.imageUrl);
                info.setBigImageUrl(AppService.host() + "/study" + model.imageUrl);
                imageInfo.add(info);
            }
        }
        try {
            if (MyApplication.getUserInfo() != null && MyApplication.getUserInfo().ad > 0) {
                return detailHeaderView;
            }
        } catch (NumberFormatException e) {
            Log.w(TAG, "ad size invalid.");
            Toast.makeText(this, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
        return detailHeaderView;
    }
    
    /**
     * Stores the callback that changeAttention calls on success; a later call replaces the earlier
     * one.
     */
    public void setOnAttentionClick(OnAttentionClickListener onAttentionClick) {
        this.onAttentionClick = onAttentionClick;
    }
    
    /**
     * Handles clicks on the floating author bar and the bottom bar.
     */
    @OnClick({R.id.look_article_head, R.id.look_article_writer, R.id.look_article_attention, R.id.look_article_back, R.id.look_article_comment, R.id.look_article_collect, R.id.look_article_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.look_article_attention:
                changeAttention(MyApplication.getUserInfo().username, mInfoModel.username, !mInfoModel.user.isAttention);
                break;
            case R.id.look_article_back:
                finish();
                break;
            case R.id.look_article_collect:
                insertNoteCollect();
                break;
            case R.id.look_article_comment:
                if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                    UIUtil.showWarn(LookArticleActivity.this, "请先登录后操作");
                    return;
                }
                // Commenting needs a login and, when check_phone is set, a non-blank phone number;
                // otherwise the phone check screen opens.
                if (MyApplication.systemInfoModel.check_phone) {
                    if (TextUtils.isEmpty(MyApplication.getUserInfo().phone) || TextUtils.isEmpty(MyApplication.getUserInfo().phone.trim())) {
                        startActivity(new Intent(LookArticleActivity.this, CheckPhoneActivity.class));
                        return;
                    }
                }
                // An empty hint, together with the commentText left empty by insertInfo, makes
                // this a plain comment on the article.
                editComment(view, "");
                break;
            case R.id.look_article_head:
                UserInfoActivity.start(this, mInfoModel.user);
                break;
            case R.id.look_article_share:
                showShareFullScreenWindow(view);
                break;
            case R.id.look_article_writer:
                UserInfoActivity.start(this, mInfoModel.user);
                break;
            default:
                break;
        }
    }
    
    /**
     * Sends the wanted follow state. On a zero code it calls onAttentionClick, posts refresh
     * events for the note, community and attention screens, and then posts the infoType event;
     * other codes are ignored.
     */
    private void changeAttention(String username, String targetUsername, Boolean isAttention) {
        if (TextUtils.isEmpty(username)) {
            UIUtil.showToast("请登录后操作！");
            return;
        }
        AppService.getInstance().changeAttentionInfoAsync(username, targetUsername, isAttention, new JsonCallback<LslResponse<Object>>() {
            @Override
            public void onSuccess(Response<LslResponse<Object>> response) {
                if (response.body().code == 0) {
                    if (onAttentionClick != null) {
                        onAttentionClick.onAttentionClicklisten(isAttention);
                    }
                    EventBus.getDefault().post(new EventChangeNote());
                    EventBus.getDefault().post(new JuniorCommunityEvent());
                    EventBus.getDefault().post(new SeniorCommunityEvent());
                    EventBus.getDefault().post(new EventAttention());
                    sendEvent();
                }
            }
        });
    }
    /**
     * Clears the rich text view before filling it, so a repeated call does not append the body a
     * second time.
     */
    private void dealWithContent(final ArticleRiceTextView mContent, String myContent) {
        mContent.clearAllLayout();
        showDataSync(mContent, myContent);
        mContent.setOnRtImageClickListener(new ArticleRiceTextView.OnRtImageClickListener() {
            @Override
            public void onRtImageClick(String imagePath) {
                try {
                    String text = StringUtils.getTextFromHtml(myContent, true);
    
                    text.indexOf(imagePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    /**
     * Share content for the share window: title, description, link and image. With a nickname, the
     * image is the first picture, otherwise the author's avatar; without a nickname, it is the
     * first picture, otherwise the app logo.
     */
    @Override
    public BaseShareParam getShareContent(SocializeMedia media) {
        if (!TextUtils.isEmpty(MyApplication.getUserInfo().nickname)) {
            return new ShareContentImage(mInfoModel.title, MyApplication.getUserInfo().nickname + "分享的文章，点击查看详情", "http://www.study-host.example/study/app/share.php?classid=" + spUtils.getInt("myclass", 0) + "&type=2&id=" + mInfoModel.mainid, mInfoModel.picUrls != null && mInfoModel.picUrls.size() > 0 ? "http://www.study-host.example/study" + mInfoModel.picUrls.get(0).imageUrl : mInfoModel.user.avatar);
        }
        return new ShareContentImage(mInfoModel.title, "点击查看详情", "http://www.study-host.example/study/app/share.php?classid=" + spUtils.getInt("myclass", 0) + "&type=2&id=" + mInfoModel.mainid, mInfoModel.picUrls != null && mInfoModel.picUrls.size() > 0 ? "http://www.study-host.example/study" + mInfoModel.picUrls.get(0).imageUrl : "http://www.study-host.example/study/app/logo.png");
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A page is requested only when the last item is visible and no request is already
        // running.
        boolean lisEnd = ListViewBottomBoolean.isLastItemVisible(lookArticleListview);
        if (lisEnd && !loadingMore) {
            // Any footer means the end was already reached, so no request is sent.
            if (lookArticleListview.getFooterViewsCount() > 0) {
                return;
            }
            loadingMore = true;
            // Asks for count comments (10) of an article (type 0) from offset start, passing
            // lastId.
            AppService.getInstance().getCommentAsync(MyApplication.getUserInfo().username, 0, mInfoModel.mainid, start, count, lastId, new JsonCallback<LslResponse<List<CommentInfoModel>>>() {
                @Override
                public void onSuccess(Response<LslResponse<List<CommentInfoModel>>> response) {
                    loadingMore = false;
                    if (response.body().code == 0) {
                        if (!canUpdateUI()) {
                            return;
                        }
                        // An empty page, or a non-zero code below, adds the footer, which ends
                        // paging. Removing it first keeps only one footer in the list.
                        if (response.body().data == null || response.body().data.size() <= 0) {
                            // no more comments: show the footer
                            lookArticleListview.removeFooterView(footView);
                            lookArticleListview.addFooterView(footView);
                        } else {
                            // Each loaded page replaces lastId with its first comment's id and
                            // moves start on by count.
                            lastId = response.body().data.get(0).infoid;
                            mCommentInfoModels.addAll(response.body().data);
                            start += count;
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (!canUpdateUI()) {
                            return;
                        }
                        lookArticleListview.removeFooterView(footView);
                        lookArticleListview.addFooterView(footView);
                    }
                }
                
                @Override
                public void onError(Response<LslResponse<List<CommentInfoModel>>> response) {
                    super.onError(response);
                    // On a network error only the flag is cleared, so the next scroll-state change
                    // can try again.
                    loadingMore = false;
                }
            });
            Log.i("TAG", "加载更多数据");
        }
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // show the floating header once the top header has scrolled away
        if (mottoView != null) {
            int childPosition = firstVisibleItem;
            // getChildAt counts from the first visible row. With firstVisibleItem 0 this is child
            // 1, and with 1 it is child 0, both the body header. From 2 on the index is negative,
            // getChildAt returns null, and the last measured value stays.
            int realPosition = 1 - childPosition;
            View view2 = lookArticleListview.getChildAt(realPosition);
            if (null != view2) {
                int i = view2.getTop();
                filterViewTopSpace = DensityUtil.px2dip(this, i);
            }
            Log.e(TAG, "onScroll: ----------.." + filterViewTopSpace);
            // The bar stays hidden while the body header's top is greater than -50 dp, that is,
            // less than 50 dp above the list top. It shows once the header has scrolled further
            // up.
            if (filterViewTopSpace > -50) {
                headerLinearLayout.setVisibility(View.GONE);
            } else {
                headerLinearLayout.setVisibility(View.VISIBLE);
            }
        }
        
        
    }
    
    /**
     * Toggles the collect state on the server. The response's isInsert says whether the article is
     * now collected, and the star and the floating message follow it; a non-zero code only shows a
     * toast.
     */
    private void insertNoteCollect() {
        // update the collect state on the server
        if (MyApplication.getAppContext() == null || TextUtils.isEmpty(mInfoModel.username) || TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            UIUtil.showWarn(LookArticleActivity.this, "请先登陆后操作");
            return;
        }
        AppService.getInstance().updateCollectAsync(0, mInfoModel.mainid, mInfoModel.username, MyApplication.getUserInfo().username, new JsonCallback<LslResponse<PraiseModel>>() {
            @Override
            public void onSuccess(Response<LslResponse<PraiseModel>> response) {
                if (!canUpdateUI()) {
                    return;
                }
                boolean isInsert;
                if (response.body().code == 0) {
                    Log.e(TAG, "更新收藏信息成功！");
                    // isInsert true means the article was just collected, and false means it was
                    // removed.
                    isInsert = response.body().data.isInsert;
                    GoodView goodView = new GoodView(LookArticleActivity.this);
                    if (!isInsert) {
                        goodView.setTextInfo("已取消收藏", getResources().getColor(R.color.font_black_3), 13);
                        Drawable drawable = context.getResources().getDrawable(R.drawable.rc_ic_star);
                        lookArticleCollect.setImageDrawable(drawable);
                    } else {
                        goodView.setTextInfo("收藏成功", getResources().getColor(R.color.orange), 13);
                        Drawable drawable = context.getResources().getDrawable(R.drawable.rc_ic_star_hover);
                        lookArticleCollect.setImageDrawable(drawable);
                    }
                    goodView.show(lookArticleCollect);
                } else {
                    Log.e(TAG, "更新收藏信息失败！");
                    UIUtil.showToast("更新收藏信息失败！");
                }
            }
        });
    }
    
    /**
     * Deletes a comment (type 1) or the article itself (type 0) on the server.
     */
    private void deleteContent(int type, int infoid) {
        showLoading(this, "正在删除...");
        AppService.getInstance().deleteInfoAsync(String.valueOf(type), String.valueOf(infoid), new JsonCallback<LslResponse<Object>>() {
            @Override
            public void onSuccess(Response<LslResponse<Object>> response) {
                if (!canUpdateUI()) {
                    return;
                }
                if (response.body().code == 0) {
                    UIUtil.showToast("删除成功！");
                    if (type == 1) {
                        // remove the deleted comment
                        for (CommentInfoModel commentInfoModel : mCommentInfoModels) {
                            // The break right after remove ends the for-each, which would
                            // otherwise fail on the changed list. Only the first comment with that
                            // id is removed.
                            if (commentInfoModel.infoid == infoid) {
                                mCommentInfoModels.remove(commentInfoModel);
                                break;
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        commentCount--;
                        String commentNum;
                        if (commentCount > 10000)
                            commentNum = String.format(Locale.CHINA, "%.1fW", ((double) commentCount) / 10000.0);
                        else
                            commentNum = String.valueOf(commentCount);
                        sendEvent();
                    } else if (type == 0) {
                        // A sticky event, so a screen that subscribes later still receives the
                        // deletion; then this screen closes.
                        EventBus.getDefault().postSticky(new EventDelete(type, infoid));
                        finish();
                    }
                } else {
                    UIUtil.showToast(response.body().msg);
                }
                // The loading indicator is stopped after every response, whatever its code.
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
     * Posts the refresh event for the feed this article was opened from, chosen by the static
     * infoType.
     */
    private void sendEvent() {
        switch (infoType) {
            case 1:
                EventBus.getDefault().post(new TreeHoleEvent());
                break;
            case 3:
                EventBus.getDefault().post(new AcrobaticsEvent());
                break;
            case 14:
                EventBus.getDefault().post(new JuniorCommunityEvent());
                break;
            case 15:
                EventBus.getDefault().post(new SeniorCommunityEvent());
                break;
            default:
                break;
        }
    }
    
    /**
     * Opens the comment popup with the given hint. Only a send tap stores the text and passes it
     * to sendCommentCheck.
     */
    private void editComment(View v, String hint) {
        new PopwindowEditUtils().showCommentEdit(this, v, hint, new PopwindowEditUtils.liveCommentResult() {
            @Override
            public void onResult(boolean isClickSend, String content_ui) {
                if (isClickSend) {
                    comment_ui = content_ui;
                    sendCommentCheck();
                }
            }
        });
        
        
    }
    
    /**
     * Type 0 reports the article and type 1 a comment; mainid is the id of that article or
     * comment.
     */
    private void informContent(String reportedusername, int type, int mainid) {
        if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            UIUtil.showWarn(this, "请先登录后操作！");
            return;
        }
        new MaterialDialog.Builder(this)
                .title("选择举报内容")
                .positiveText("确认")
                .neutralText("取消")
                .items(R.array.inform_items)
                .itemsCallbackSingleChoice(-1, (dialog, view, which, text) -> {
                    // -1 means no reason was chosen, and then nothing is sent. Otherwise the
                    // chosen item's text is sent as the reason.
                    if (which != -1) {
                        showLoading(this, "正在提交举报信息...");
                        AppService.getInstance().updateInformInfoAsync(MyApplication.getUserInfo().username, reportedusername, String.valueOf(type), String.valueOf(text), String.valueOf(mainid), new JsonCallback<LslResponse<Object>>() {
                            @Override
                            public void onSuccess(Response<LslResponse<Object>> response) {
                                if (response.body().code == 0) {
                                    UIUtil.showSucceed(LookArticleActivity.this, "举报成功！请等待审核通知");
                                } else {
                                    UIUtil.showToast(response.body().msg);
                                }
                                stopLoading();
                            }
                            
                            @Override
                            public void onError(Response<LslResponse<Object>> response) {
                                super.onError(response);
                                UIUtil.showFail(LookArticleActivity.this, "操作失败！请稍后重试");
                                stopLoading();
                            }
                        });
                    }
                    return true;
                })
                .show();
    }
    
    /**
     * Toggles the article praise (type 0). The parameter shadows the field of the same name. The
     * server returns the new count and isInsert, and the icon, color and count text follow them
     * with the same zero and W formatting as elsewhere.
     */
    private void insertPraised(final InfoModel mInfoModel, final ImageView iv_praise, final TextView tv_like) {
        if (MyApplication.getUserInfo() != null && !TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            AppService.getInstance().updatePraiseAsync(0, mInfoModel.mainid, mInfoModel.username, MyApplication.getUserInfo().username, new JsonCallback<LslResponse<PraiseModel>>() {
                @Override
                public void onSuccess(Response<LslResponse<PraiseModel>> response) {
                    if (!canUpdateUI()) {
                        return;
                    }
                    boolean isInsert;
                    int praiseCount;
                    String p;
                    if (response.body().code == 0) {
                        Log.e(TAG, "更新赞的信息成功！");
                        praiseCount = response.body().data.praiseCount;
                        isInsert = response.body().data.isInsert;
                        GoodView goodView = new GoodView(LookArticleActivity.this);
                        if (isInsert) {
                            goodView.setTextInfo("+1", getResources().getColor(R.color.red2), 13);
                            Drawable drawable = context.getResources().getDrawable(R.mipmap.favorite_good_do_32px);
                            iv_praise.setImageDrawable(drawable);
                            tv_like.setTextColor(getResources().getColor(R.color.red2));
                        } else {
                            goodView.setTextInfo("-1", getResources().getColor(R.color.font_black_3), 13);
                            Drawable drawable = context.getResources().getDrawable(R.mipmap.favorite_good_32px);
                            iv_praise.setImageDrawable(drawable);
                            tv_like.setTextColor(getResources().getColor(R.color.font_black_3));
                            
                        }
                        goodView.show(iv_praise);
                        // A count of zero shows the praise label again; above 10000 it becomes one
                        // decimal in units of ten thousand.
                        if (response.body().data.praiseCount == 0) {
                            tv_like.setText("点赞");
                        } else {
                            if (praiseCount > 10000) {
                                p = String.format(Locale.CHINA, "%.1fW", ((double) praiseCount) / 10000.0);
                            } else {
                                p = String.valueOf(praiseCount);
                            }
                            tv_like.setText(p);
                        }
                        sendEvent();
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
    
    /**
     * Toggles a comment's praise (type 1) and restyles the comment_praise view of the holder
     * passed in from convert.
     */
    private void insertCommentPraised(final CommentInfoModel model, final ViewHolder holder) {
        if (MyApplication.getUserInfo() != null && !TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            AppService.getInstance().updatePraiseAsync(1, model.infoid, model.username, MyApplication.getUserInfo().username, new JsonCallback<LslResponse<PraiseModel>>() {
                @Override
                public void onSuccess(Response<LslResponse<PraiseModel>> response) {
                    if (response.body().code == 0) {
                        if (!canUpdateUI()) {
                            return;
                        }
                        Log.e(TAG, "更新赞的信息成功！");
                        int praiseCount = response.body().data.praiseCount;
                        boolean isInsert = response.body().data.isInsert;
                        sendEvent();
                        String p;
                        GoodView goodView = new GoodView(LookArticleActivity.this);
                        if (!isInsert) {
                            goodView.setTextInfo("-1", getResources().getColor(R.color.font_black_3), 13);
                            holder.setTextColor(R.id.comment_praise, getResources().getColor(R.color.font_black_4));
                            holder.drawableTextRight(R.id.comment_praise, R.mipmap.icon_video_like, 45);
                        } else {
                            goodView.setTextInfo("+1", getResources().getColor(R.color.redd), 13);
                            holder.setTextColor(R.id.comment_praise, getResources().getColor(R.color.redd));
                            holder.drawableTextRight(R.id.comment_praise, R.mipmap.icon_video_like_do, 45);
                        }
                        goodView.show(holder.getView(R.id.comment_praise));
                        if (response.body().data.praiseCount == 0) {
                            holder.setText(R.id.comment_praise, "点赞");
                        } else {
                            if (praiseCount > 10000) {
                                p = String.format(Locale.CHINA, "%.1fW", ((double) praiseCount) / 10000.0);
                            } else {
                                p = String.valueOf(praiseCount);
                            }
                            holder.setText(R.id.comment_praise, p);
                        }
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
    
    /**
     * Turns the popup text into the comment body. For example, with reply prefix P, an input of
     * just P is rejected as empty. An input of P followed by "ok" sends "ok" as a reply. An input
     * that no longer starts with P is sent as a plain comment.
     */
    private void sendCommentCheck() {
        Log.e(TAG, commentText);
        // Empty input is dropped without any message.
        if (TextUtils.isEmpty(comment_ui) || comment_ui.equals("")) {
            return;
        }
        // Rejects input that is only the reply prefix, or shorter than it. With an empty
        // commentText, only empty input could match, and the check above already returned for
        // that.
        if (comment_ui.startsWith(commentText) && comment_ui.length() <= commentText.length()) {
            UIUtil.showToast("评论内容不能为空！");
            stopLoading();
            return;
        }
        String commentcontent;
        // A non-empty prefix at the start of the text is cut off, and the reply target set by the
        // row tap stays.
        if (!TextUtils.isEmpty(commentText) && comment_ui.startsWith(commentText)) {
            commentcontent = comment_ui.substring(commentText.length());
        } else {
            // plain comment on the article, not a reply
            replyUser = mInfoModel.username;
            replyId = 0;
            commentcontent = comment_ui;
        }
        
        UIUtil.showToast("正在尝试发送....");
        insertInfo(commentcontent);
        
    }
    
    /**
     * Sends a comment with the reply target as it is now. The locals capture replyId and replyUser
     * before the callbacks reset them.
     */
    private void insertInfo(String content) {
        // Clearing the prefix here makes the next comment a plain one, unless a comment row is
        // tapped again.
        commentText = "";
        if (MyApplication.getUserInfo() == null) {
            return;
        }
        // Each file name in mFiles is appended to mSmallUrls, which is sent as the comment's
        // picture list.
        for (int i = 0; i < mFiles.size(); i++) {
            mSmallUrls.add(mFiles.get(i).getName());
            Log.e(TAG, "第" + (i + 1) + "个图片名字:" + mFiles.get(i).getName());
        }
        int mainId = mInfoModel.mainid;
        String mUsername = MyApplication.getUserInfo().username;
        int mReplyId = replyId;
        String mReplyUser = replyUser;
        AppService.getInstance().insertCommentAsync(0, mainId, mUsername, content, mReplyUser, mReplyId, mSmallUrls, new JsonCallback<LslResponse<CommentInfoModel>>() {
            @Override
            public void onSuccess(Response<LslResponse<CommentInfoModel>> response) {
                if (!canUpdateUI()) {
                    return;
                }
                if (response.body().code == 0) {
                    UIUtil.showToast("评论成功！");
                    
                    if (response.body().data != null)
                        mCommentInfoModels.add(response.body().data);
                    mAdapter.notifyDataSetChanged();
                    String commentNum;
                    commentCount++;
                    if (commentCount > 10000) {
                        commentNum = String.format(Locale.CHINA, "%.1fW", ((double) commentCount) / 10000.0);
                    } else {
                        commentNum = String.valueOf(commentCount);
                    }
                } else {
                    new MaterialDialog.Builder(LookArticleActivity.this)
                            .title("提示")
                            .content(response.body().msg)
                            .positiveText("好的")
                            .show();
                    
                }
                sendEvent();
                stopLoading();
                // After any response, the reply target returns to the article author with reply id
                // 0.
                replyUser = mInfoModel.username;
                replyId = 0;
            }
            
            @Override
            public void onError(Response<LslResponse<CommentInfoModel>> response) {
                super.onError(response);
                if (!canUpdateUI()) {
                    return;
                }
                UIUtil.showToast("评论失败，请稍后再试!");
                stopLoading();
                replyUser = mInfoModel.username;
                replyId = 0;
            }
        });
    }
    
    /**
     * Splits the HTML at image tags and adds the parts to the rich text view.
     *
     * @param contentView
     * @param htmlStr
     */
    private void showDataSync(final ArticleRiceTextView contentView, final String htmlStr) {
        // The splitting runs on an io thread, and the fragments arrive in order on the main
        // thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                showEditData(e, htmlStr);
            }
            
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }
                    
                    @Override
                    public void onNext(String text) {
                        try {
                            if (contentView != null) {
                                // A fragment that contains an img tag with src becomes an image
                                // view built from its src; any other fragment becomes a text
                                // block. Each is appended at the end, and a failure on one
                                // fragment is logged and the next one is still handled.
                                if (text.contains("<img") && text.contains("src=")) {
                                    String imagePath = StringUtils.getImgSrc(text);
                                    contentView.addImageViewAtIndex(contentView.getLastIndex(), imagePath);
                                } else {
                                    contentView.addTextViewAtIndex(contentView.getLastIndex(), text);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        
                        
                    }
                    
                    // A parse failure dismisses the loading dialog and shows a toast about a
                    // missing or broken image.
                    @Override
                    public void onError(Throwable e) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        UIUtil.showToast("解析错误：图片不存在或已损坏");
                        Log.e(TAG, "onError: " + e.getMessage());
                    }
                    
                    @Override
                    public void onComplete() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }
    
    /**
     * Emits each piece from StringUtils.cutStringByImgTag in order and then completes. Any
     * exception is passed to onError instead.
     */
    private void showEditData(ObservableEmitter<String> e, String html) {
        try {
            List<String> textList = StringUtils.cutStringByImgTag(html);
            for (int i = 0; i < textList.size(); i++) {
                String text = textList.get(i);
                e.onNext(text);
            }
            e.onComplete();
        } catch (Exception e1) {
            e1.printStackTrace();
            e.onError(e1);
        }
    }
    
    /**
     * Disposes the parsing so no more fragments arrive, and dismisses the dialog so its window is
     * not left attached. After super, it clears and drops the social helper.
     */
    @Override
    protected void onDestroy() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        if (socialHelper != null) {
            socialHelper.clear();
            socialHelper = null;
        }
    }
    
}
