/*
 * Shows one post passed in through the Intent, together with its comments, and lets the signed-in
 * user like, share, report, delete and reply with text and up to three images. getHeaderView
 * builds the post header, and a ListView below it shows mCommentInfoModels, which grows through
 * scroll paging and new replies and shrinks on delete. Sending runs in a fixed chain:
 * tryDecodeSmallImg2 compresses the picked images, uploadPic uploads them, sendCommentCheck strips
 * any reply prefix, and insertInfo posts the comment. The reply target (replyUser, replyId,
 * commentText) is set by tapping a comment and reset to the post after each insert. Changes to
 * counts notify other screens through sendEvent, and a single native express ad is loaded into the
 * header unless the user's ad field is above zero.
 */
package com.zenrivik.book.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bilibili.socialize.share.utils.selector.BaseShareParam;
import com.bilibili.socialize.share.utils.selector.ShareContentImage;
import com.bilibili.socialize.share.utils.selector.SocializeMedia;
import com.example.user.utils.sys.ScreenUtil;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.xtoast.XToast;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.lzy.okgo.model.Response;
import com.nanchen.compresshelper.CompressHelper;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.squareup.picasso.Picasso;
import com.wx.goodview.GoodView;
import com.zenrivik.book.Adapter.CommonAdapter;
import com.zenrivik.book.Adapter.ImagePickerAdapter;
import com.zenrivik.book.Adapter.ListViewBottomBoolean;
import com.zenrivik.book.Adapter.ViewHolder;
import com.zenrivik.book.AppService;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.event.AcrobaticsEvent;
import com.zenrivik.book.event.EventDelete;
import com.zenrivik.book.event.EventLoginSucessful;
import com.zenrivik.book.event.JuniorCommunityEvent;
import com.zenrivik.book.event.PublishEvent;
import com.zenrivik.book.event.SeniorCommunityEvent;
import com.zenrivik.book.event.TreeHoleEvent;
import com.zenrivik.book.model.PraiseModel;
import com.zenrivik.book.model.TaskModel;
import com.zenrivik.book.model.User;
import com.zenrivik.book.model.info.CommentInfoModel;
import com.zenrivik.book.model.info.InfoModel;
import com.zenrivik.book.model.info.PicModel;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.DisplayMetricsUtil;
import com.zenrivik.book.utils.MyGlideEngine;
import com.zenrivik.book.utils.SDCardUtil;
import com.zenrivik.book.utils.SoftInputMethodUtil;
import com.zenrivik.book.utils.UIUtil;
import com.zenrivik.book.view.IcomoonTextView;
import com.zenrivik.book.view.TitleView;
import com.zenrivik.book.view.WavyLineView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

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

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own scroll listener for paging comments, its own click listener for the
 * image picker grid, and its own listener for the header ad.
 */
public class LookDetailActivity extends BaseActivity
        implements AbsListView.OnScrollListener, ImagePickerAdapter.OnRecyclerViewItemClickListener, NativeExpressAD.NativeExpressADListener {
    /**
     * Position that ImagePickerAdapter reports for the "add" tile; onItemClick opens the
     * camera/gallery picker for it and opens the preview for any other position.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Intent extra key under which start stores the serialized InfoModel and onCreate reads it
     * back.
     */
    private static final String EXTRA_KEY = "v";
    public static final int REQUEST_CODE_SELECT = 100;
    /*** 跳转到图片详情 ***/
    public static final int REQUEST_CODE_PREVIEW = 101;
    private static final String TAG = "LookDetailActivity";
    /**
     * Request code given to the Matisse picker and matched in onActivityResult to collect the
     * chosen images.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    private boolean isReply = false;
    /**
     * Content category set by start before launch and read only by sendEvent to choose which
     * refresh event to post. Being static rather than an Intent extra, it holds whatever the most
     * recent start call set.
     */
    private static int infoType;
    /**
     * Username the next comment replies to; it starts as the post author, a tapped comment
     * overrides it, and insertInfo resets it after each send.
     */
    private String replyUser;
    /**
     * Id of the comment being replied to; 0 means a root comment on the post itself.
     */
    private int replyId;
    /**
     * Upper bound on attached images, shared by the picker adapter and Matisse; Matisse is allowed
     * only the remainder, e.g. 3 - 1 already chosen = 2 more.
     */
    private int maxImgCount = 3;
    private int reqWidth = 0;
    private int reqHeight = 0;
    /**
     * Reply prefix such as "回复 nickname:" written into the edit box on a comment tap;
     * sendCommentCheck strips it off the outgoing text, and insertInfo clears it.
     */
    private String commentText = "";
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    /**
     * File names of the images being attached, rebuilt from mFiles in insertInfo and sent with the
     * comment.
     */
    private List<String> mSmallUrls;
    /**
     * Files to upload for the current send, rebuilt from selImageList on every send; compressed
     * copies, or the originals when compression throws.
     */
    private List<File> mFiles;
    /**
     * Progress dialog shown while picked image URIs are resolved to file paths in
     * onActivityResult.
     */
    private ProgressDialog insertDialog;
    private ImagePickerAdapter adapter;
    private boolean isUploadPics;
    private RecyclerView recyclerView;
    private ListView mListView;
    private TitleView mTitleBar;
    private CommonAdapter<CommentInfoModel> mAdapter;
    private InfoModel mInfoModel;
    private List<CommentInfoModel> mCommentInfoModels;
    private NineGridView mNineGrid;
    private EditText mEditText;
    private IcomoonTextView mTextSend, mSelectImg;
    private CompressHelper mCompressor;
    /**
     * Paging cursor sent to getCommentAsync; it holds the infoid of the first comment of the most
     * recently loaded batch, and stays at Integer.MAX_VALUE when the post arrived without embedded
     * comments.
     */
    private int lastId = Integer.MAX_VALUE;
    /**
     * Offset of the next page, starting at 20 and advanced by count after each non-empty page,
     * e.g. 20, then 30, then 40.
     */
    private int start = 20;
    private int count = 10;
    /**
     * Set to true when the server answers a page request with a non-zero code, which stops further
     * paging.
     */
    private Boolean loadFinish = false;
    /**
     * Keeps a second page request from starting while one is still in flight; cleared in both
     * onSuccess and onError.
     */
    private boolean isLoadingMore = false;
    /**
     * Trimmed text of the edit box captured at send time in sendCommentCheck.
     */
    private String comment_ui = "";
    /**
     * Local comment total, seeded from the post and changed by insert and delete; the header label
     * tv_comment is reformatted from it each time.
     */
    private int commentCount;
    TextView tv_comment;
    Drawable blueDrawable, redDrawable;
    /**
     * Header slot that receives the ad view in onADLoaded and is emptied and hidden in onADClosed.
     */
    private ViewGroup container;
    private Point point;
    //广点通
    private NativeExpressAD nativeExpressAD;
    /**
     * Ad view currently shown; destroyed before a new one replaces it and in onDestroy.
     */
    private NativeExpressADView nativeExpressADView;
    /**
     * Both true, so getMyADSize asks for full width and automatic height.
     */
    private boolean isAdFullWidth = true, isAdAutoHeight = true;// 广告的宽高标志位
    private TextView mTextView;

    /**
     * @param context  启动上下文
     * @param infoBean 当前需要展示的数据
     * @param type     内容类型
     */
    public static void start(Context context, InfoModel infoBean, int type) {
        // Only the post travels in the Intent; the type is stored in the static infoType before
        // the activity starts.
        Intent intent = new Intent(context, LookDetailActivity.class);
        intent.putExtra(EXTRA_KEY, infoBean);
        infoType = type;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().isRegistered(this);
        context = this;

        // Without an Intent there is no post to show, so setup stops before any view is bound.
        if (getIntent() == null) return;
        insertDialog = new ProgressDialog(this);
        insertDialog.setMessage("正在插入图片...");
        insertDialog.setCanceledOnTouchOutside(false);
        // Every step below dereferences mInfoModel, so the extra must be present and hold an
        // InfoModel.
        mInfoModel = (InfoModel) getIntent().getSerializableExtra(EXTRA_KEY);
        replyUser = mInfoModel.username;
        // Replying to the post itself by default: the author as target, with reply id 0.
        replyId = 0;
        commentCount = mInfoModel.commentCount;
        // The comment list must exist before bindView, because the comment adapter wraps this same
        // list reference and later add and remove calls only need notifyDataSetChanged.
        initList();
        // Picked images are shrunk to at most 720x960 and saved as JPEG in the public Pictures
        // directory before upload; tryDecodeSmallImg2 uses this compressor.
        mCompressor = new CompressHelper.Builder(this)
                .setMaxHeight(960f)
                .setMaxWidth(720f)
                .setQuality(80)    // 默认压缩质量80
                .setCompressFormat(Bitmap.CompressFormat.JPEG) // 设置默认压缩为JPEG
                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                .build();
        bindView();
        // Reports a view of this post to the server; the reply is not used.
        AppService.getInstance().updateReadNumAsync(MyApplication.getUserInfo().username, 0, mInfoModel.mainid,
                new JsonCallback<LslResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<Object>> response) {

                    }
                });
    }

    /**
     * Seeds the comment list with the comments embedded in the post and takes the paging cursor
     * from the first of them; with none, lastId keeps its initial maximum value.
     */
    private void initList() {
        mCommentInfoModels = new ArrayList<>();
        if (mInfoModel.commentInfo != null && mInfoModel.commentInfo.size() != 0
        ) {
            mCommentInfoModels.addAll(mInfoModel.commentInfo);
            lastId = mCommentInfoModels.get(0).infoid;
        }
    }

    private void showKeyboard() {
        // Opening the keyboard for mEditText is used both by a comment tap and by the header
        // comment button.
        InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, 0);
    }

    /**
     * Wires the title bar, the composer, the comment list with its header, and the 4-column image
     * picker grid; it relies on initList having filled mCommentInfoModels.
     */
    private void bindView() {
        mFiles = new ArrayList<>();
        mSmallUrls = new ArrayList<>();
        mTitleBar = (TitleView) findViewById(R.id.detail_titleBar);
        mTitleBar.setLeftButtonAsFinish(this);
        mTitleBar.setTitle("详情");
        mEditText = (EditText) findViewById(R.id.addtext_comment_edit);
        mTextSend = (IcomoonTextView) findViewById(R.id.addtext_comment_send);
        mSelectImg = (IcomoonTextView) findViewById(R.id.detail_select_img);
        recyclerView = (RecyclerView) findViewById(R.id.detail_recycler);
        mTextSend.setOnClickListener(view -> {
            // Sending requires, in order: a signed-in user, a phone number when the server config
            // demands one (otherwise the phone check screen opens), and no mute state (state > 0);
            // only then does the upload chain start.
            if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                UIUtil.showToast("请先登录后操作！");
                return;
            }
            if (MyApplication.systemInfoModel.check_phone) {
                if (TextUtils.isEmpty(MyApplication.getUserInfo().phone) || TextUtils.isEmpty(MyApplication.getUserInfo().phone.trim())) {
                    startActivity(new Intent(this, CheckPhoneActivity.class));
                    return;
                }
            }
            if (MyApplication.getUserInfo().state > 0) {
                UIUtil.showToast("你目前处于禁言状态，不能发言！");
                return;
            }
            // Starts the send chain: compress, upload images, then post the comment text.
            tryDecodeSmallImg2();
        });
        mSelectImg.setOnClickListener(view -> {
            // The send-image icon only shows or hides the picker grid; picking itself happens
            // through the grid's add tile.
            if (recyclerView.getVisibility() == View.GONE) {
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        });
        mEditText.addTextChangedListener(new MyTextWatcher());
        mListView = (ListView) findViewById(R.id.detail_lv);
        mAdapter = new CommonAdapter<CommentInfoModel>(this, mCommentInfoModels, R.layout.layout_detail_comment) {
            @Override
            public void convert(ViewHolder holder, final CommentInfoModel object, int position) {
                // Rows without a commenting user are left unbound.
                if (object == null || object.commentUser == null)
                    return;
                if (TextUtils.isEmpty(object.commentUser.avatar)) {
                    holder.setImageDrawable(R.id.comment_image, getResources().getDrawable(R.mipmap.header_img));
                } else {
                    holder.setImageByUrl(R.id.comment_image, object.commentUser.avatar);
                }
                holder.setText(R.id.comment_name, object.commentUser.nickname);
                holder.setText(R.id.comment_time, object.time);
                // Qualified call to the activity's one-argument getClass overload taking the class
                // id, not Object.getClass().
                holder.setText(R.id.comment_class, LookDetailActivity.this.getClass(object.commentUser.classid));
                // Level is experience divided by 100 with integer division, e.g. 250 experience
                // gives "LV2".
                holder.setText(R.id.comment_rank, String.format(Locale.CHINA, "LV%d", object.commentUser.experience / 100));
                // Badge background depends on sex: 'M' gets the blue drawable, anything else the
                // red one.
                if (object.commentUser.sex == 'M') {
                    holder.setTextBackground(R.id.comment_rank, blueDrawable);
                } else {
                    holder.setTextBackground(R.id.comment_rank, redDrawable);
                }
                // Own comments show the delete menu and hide the report button; other users'
                // comments get the reverse.
                if (object.commentUser != null && !TextUtils.isEmpty(MyApplication.getUserInfo().username) && MyApplication.getUserInfo().username.equals(object.commentUser.username)) {
                    holder.setVisibility(R.id.comment_more, View.VISIBLE);
                    holder.setVisibility(R.id.comment_inform, View.INVISIBLE);
                } else {
                    holder.setVisibility(R.id.comment_more, View.INVISIBLE);
                    holder.setVisibility(R.id.comment_inform, View.VISIBLE);
                }
                holder.setOnItemClickListener(R.id.comment_more, v -> {
                    new MaterialDialog.Builder(LookDetailActivity.this)
                            .title("提示")
                            .content("要删除这条评论吗？")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive((dialog, which) -> deleteContent(1, object.infoid))
                            .show();
                });
                // Reports this comment with type 1 against its author.
                holder.setOnItemClickListener(R.id.comment_inform, v -> informContent(object.commentUser.username, 1, object.infoid));
                if (object.isIPraised) {
                    holder.drawableTextRight(R.id.comment_praise, R.mipmap.icon_video_like_do, 45);
                    holder.setTextColor(R.id.comment_praise, getResources().getColor(R.color.redd));
                } else {
                    holder.drawableTextRight(R.id.comment_praise, R.mipmap.icon_video_like, 45);
                    holder.setTextColor(R.id.comment_praise, getResources().getColor(R.color.font_black_4));
                }
                // Praise label: 0 shows the word "点赞", above 10000 shows tenths of ten-thousands
                // (12345 gives "1.2W"), anything else the plain number, so exactly 10000 shows
                // "10000".
                if (object.praiseCount == 0) {
                    holder.setText(R.id.comment_praise, "点赞");
                } else {
                    String s;
                    if (object.praiseCount > 10000) {
                        s = String.format(Locale.CHINA, "%.1fW", object.praiseCount / 10000.0);
                    } else {
                        s = String.valueOf(object.praiseCount);
                    }
                    holder.setText(R.id.comment_praise, s);
                }
                // A replyid of 0 marks a root comment; any other value prefixes the text with the
                // replied-to user's nickname, which needs replyUser to be filled.
                if (object.replyid == 0)//根评论
                {
                    holder.setText(R.id.comment_text, object.content);
                } else {
                    holder.setText(R.id.comment_text, "回复 " + object.replyUser.nickname + ": " + object.content);
                }
                // Thumbnail and full image use the same URL, built from the service host, "/study"
                // and the stored relative path.
                ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                List<PicModel> picList = object.picUrls;
                if (picList != null) {
                    if (picList.size() != 0) {
                        for (PicModel info : picList) {
                            ImageInfo imageGrid2 = new ImageInfo();
                            imageGrid2.setThumbnailUrl(AppService.host() + "/study" + info.imageUrl);
                            imageGrid2.setBigImageUrl(AppService.host() + "/study" + info.imageUrl);
                            imageInfo.add(imageGrid2);
                        }
                    }
                }
                // The grid adapter is set on every bind, even with an empty list, so a recycled
                // row never keeps the previous comment's images.
                holder.setNineGridAdapter(R.id.comment_nineGrid, new NineGridViewClickAdapter(LookDetailActivity.this, imageInfo));
                // The row holder is handed over so the praise result can update this row's label
                // and icon directly.
                holder.setOnItemClickListener(R.id.comment_praise, v -> {
                    insertCommentPraised(object, holder);
                });
                holder.setOnItemClickListener(R.id.comment_image, v -> UserInfoActivity.start(LookDetailActivity.this, object.commentUser));
                holder.setOnItemClickListener(R.id.comment_name, v -> UserInfoActivity.start(LookDetailActivity.this, object.commentUser));
                holder.setOnItemClickListener(R.id.comment_rank, v -> UserInfoActivity.start(LookDetailActivity.this, object.commentUser));

            }
        };
        View view = getHeaderView();
        // The header is added as a non-selectable item, which shifts every comment's list position
        // up by one.
        mListView.addHeaderView(view, null, false);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener((adapterView, view1, i, l) -> {
            mTextSend.setTextColor(getResources().getColor(R.color.font_black_3));
            mTextSend.setClickable(false);
            // Converts the ListView position to an index in mCommentInfoModels by removing the
            // header offset, e.g. position 1 is comment 0.
            i--;
            Log.e("LookDetailActivity", mCommentInfoModels.get(i).toString());
            replyId = mCommentInfoModels.get(i).infoid;
            replyUser = mCommentInfoModels.get(i).username;
            // Prefix that sendCommentCheck later recognises and strips; the setText below fires
            // MyTextWatcher, which makes the send button clickable again because the text is no
            // longer empty.
            commentText = "回复 " + mCommentInfoModels.get(i).commentUser.nickname + ":";
            mEditText.setText(commentText);
            mEditText.requestFocus();
            mEditText.setSelection(commentText.length());
            showKeyboard();
        });
        SoftInputMethodUtil.HideSoftInput(mEditText.getWindowToken());
        selImageList = new ArrayList<>();
        // The picker adapter shares selImageList, and onActivityResult and insertInfo change it
        // and then hand it back through setImages.
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(MyApplication.getAppContext(), 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    private void getSupportView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_comment_support, null);
        TextView tv = (TextView) view.findViewById(R.id.comment_support_text);
        TextView line2 = (TextView) view.findViewById(R.id.comment_line2);
    }

    private View getLineView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_wavy_line, null);
        WavyLineView waveView = (WavyLineView) view.findViewById(R.id.wavyLine);
        waveView.setPeriod((float) Math.PI / 30);
        waveView.setAmplitude(5);
        waveView.setStrokeWidth(ScreenUtil.dip2px(1));
        return view;
    }

    /**
     * Inflates the post header, fills author, time, content, class, level, counts and images,
     * wires like/share/comment/report-delete and profile taps, then starts the ad request; it
     * returns the view in every path, including when the ad is skipped.
     */
    private View getHeaderView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_detail_header, null);
        CircleImageView iv = (CircleImageView) view.findViewById(R.id.notice_item_avatar);
        TextView tvNickname = (TextView) view.findViewById(R.id.note_item_name);
        TextView tvWriter = (TextView) view.findViewById(R.id.discover_item_writer);
        TextView tvRank = (TextView) view.findViewById(R.id.notice_item_rank);
        // Kept as a field because deleteContent and insertInfo rewrite this count label later.
        tv_comment = (TextView) view.findViewById(R.id.notice_item_comment);
        TextView tvLike = (TextView) view.findViewById(R.id.notice_item_like);
        TextView tvContent = (TextView) view.findViewById(R.id.notice_item_content);
        TextView tvShare = (TextView) view.findViewById(R.id.notice_item_share);
        TextView tvInformDel = (TextView) view.findViewById(R.id.notice_item_inform_del);
        TextView tvClass = (TextView) view.findViewById(R.id.notice_item_class);
        mNineGrid = (NineGridView) view.findViewById(R.id.community_nineGrid);
        // Ad slot filled asynchronously in onADLoaded after this view is already in the list.
        container = (ViewGroup) view.findViewById(R.id.notice_item_adview);
        WavyLineView waveView = (WavyLineView) view.findViewById(R.id.wavyLine);
        waveView.setPeriod((float) Math.PI / 30);
        waveView.setAmplitude(5);
        waveView.setStrokeWidth(ScreenUtil.dip2px(1));
        //头像
        Log.e(TAG, "getHeaderView: -------" + mInfoModel.user.avatar);
        // An empty avatar URL falls back to the bundled default header image.
        if (TextUtils.isEmpty(mInfoModel.user.avatar)) {
            Picasso.with(this).load(R.mipmap.header_img).into(iv);
        } else {
            Picasso.with(this).load(mInfoModel.user.avatar).into(iv);
        }
        // Label is "删除" for the viewer's own post and "举报" otherwise; when nobody is signed in it
        // keeps the layout text, and the click handler then asks for sign-in.
        if (!TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            if (mInfoModel.user.username.equals(MyApplication.getUserInfo().username)) {
                tvInformDel.setText("删除");
            } else {
                tvInformDel.setText("举报");
            }

        }
        tvNickname.setText(mInfoModel.user.nickname);
        tvWriter.setText(mInfoModel.time);
        tvContent.setText(mInfoModel.content);
        tvClass.setText(getClass(mInfoModel.classid));

        //等级
        tvRank.setText(String.format(Locale.CHINA, "LV%d", mInfoModel.user.experience / 100));
        if (mInfoModel.user.sex == 'M') {
            tvRank.setBackground(getResources().getDrawable(R.drawable.btn_background_blue));
        } else {
            tvRank.setBackground(getResources().getDrawable(R.drawable.btn_background_red));
        }
        // Like count uses the same formatting as comment praise: 0 shows "点赞", above 10000 a
        // one-decimal "W" value, otherwise the number.
        if (mInfoModel.praiseCount == 0) {
            tvLike.setText("点赞");
        } else {
            String s;
            if (mInfoModel.praiseCount > 10000) {
                s = String.format(Locale.CHINA, "%.1fW", mInfoModel.praiseCount / 10000.0);
            } else {
                s = String.valueOf(mInfoModel.praiseCount);
            }
            tvLike.setText(s);
        }
        // Comment count uses the same formatting; deleteContent and insertInfo later write only
        // the number, from commentCount.
        if (mInfoModel.commentCount == 0) {
            tv_comment.setText("评论");
        } else {
            String s;
            if (mInfoModel.commentCount > 10000) {
                s = String.format(Locale.CHINA, "%.1fW", mInfoModel.commentCount / 10000.0);
            } else {
                s = String.valueOf(mInfoModel.commentCount);
            }
            tv_comment.setText(s);
        }

        //设置分享按钮
        Drawable drawable2 = context.getResources().getDrawable(R.mipmap.ico_hottopic_share);
        // Compound drawables need explicit bounds to show, here 15dp square, and 20dp for the like
        // icon below.
        drawable2.setBounds(0, 0, DisplayMetricsUtil.dip2px(15), DisplayMetricsUtil.dip2px(15));
        tvShare.setCompoundDrawables(null, null, drawable2, null);
        Drawable drawable3 = context.getResources().getDrawable(R.mipmap.comment_little);
        drawable3.setBounds(0, 0, DisplayMetricsUtil.dip2px(15), DisplayMetricsUtil.dip2px(15));
        tv_comment.setCompoundDrawables(drawable3, null, null, null);
        // The like icon and colour reflect whether the current user already liked the post;
        // insertPraised later switches them from the server's answer.
        if (mInfoModel.isIPraised) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_video_like_do);
            drawable.setBounds(0, 0, DisplayMetricsUtil.dip2px(20), DisplayMetricsUtil.dip2px(20));
            tvLike.setCompoundDrawables(null, null, drawable, null);
            tvLike.setTextColor(getResources().getColor(R.color.redd));
        } else {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_video_like);
            drawable.setBounds(0, 0, DisplayMetricsUtil.dip2px(20), DisplayMetricsUtil.dip2px(20));
            tvLike.setCompoundDrawables(null, null, drawable, null);
            tvLike.setTextColor(getResources().getColor(R.color.font_black_4));
        }

        /*** 设置点赞按钮 ***/
        tvLike.setOnClickListener(v -> {
            insertPraised(mInfoModel, tvLike);
        });

        /*** 设置分享按钮 ***/
        tvShare.setOnClickListener(v -> {
            showShareFullScreenWindow(v);

        });
        /*** 设置评论按钮 ***/
        tv_comment.setOnClickListener(v -> {
            // The caret goes to the end of any reply prefix left in the box.
            mEditText.requestFocus();
            mEditText.setSelection(commentText.length());
            showKeyboard();

        });
        /**** 设置删除按钮 ***/
        tvInformDel.setOnClickListener(v -> {
            if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                UIUtil.showToast("请登录后操作！");
                return;
            } else {
                // The action is chosen by the label text set above: "举报" reports the post (type
                // 0), anything else asks for confirmation and deletes it together with all its
                // replies.
                if (tvInformDel.getText().toString().equals("举报")) {
                    informContent(mInfoModel.username, 0, mInfoModel.mainid);
                } else {
                    new MaterialDialog.Builder(this)
                            .title("提示")
                            .content("删除此内容后，所有回复也会被删除。")
                            .positiveText("删除")
                            .negativeText("取消")
                            .onPositive((dialog, which) -> deleteContent(0, mInfoModel.mainid))
                            .show();
                }
            }
        });
        /*** 设置头像按钮 ***/
        iv.setOnClickListener(v -> UserInfoActivity.start(this, mInfoModel.user));
        /*** 设置姓名按钮 ***/
        tvNickname.setOnClickListener(v -> UserInfoActivity.start(this, mInfoModel.user));
        /*** 设置等级按钮 ***/
        tvRank.setOnClickListener(v -> UserInfoActivity.start(this, mInfoModel.user));
        // Post images use the same URL rule as the comment images.
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        List<PicModel> picList = mInfoModel.picUrls;
        if (picList != null) {
            if (picList.size() != 0) {
                for (PicModel info : picList) {
                    ImageInfo imageGrid = new ImageInfo();
                    imageGrid.setThumbnailUrl(AppService.host() + "/study" + info.imageUrl);
                    imageGrid.setBigImageUrl(AppService.host() + "/study" + info.imageUrl);
                    imageInfo.add(imageGrid);
                }
            }
        }
        mNineGrid.setAdapter(new NineGridViewClickAdapter(this, imageInfo));
        // 广点通
        try {
            // Users whose ad field is above zero get no ad request, and the header is returned as
            // is.
            if (MyApplication.getUserInfo() != null && MyApplication.getUserInfo().ad > 0) {
                return view;
            }

            // The position id comes from the server's system config and falls back to a fixed id
            // when that string is empty; this activity receives the callbacks.
            nativeExpressAD = new NativeExpressAD(LookDetailActivity.this, getMyADSize(), "YOUR_GDT_APP_ID"
                    , TextUtils.isEmpty(MyApplication.systemInfoModel.community_ad) ? "YOUR_GDT_POS_ID" : MyApplication.systemInfoModel.community_ad, LookDetailActivity.this); // 传入Activity
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(0) // WIFI环境下可以自动播放视频
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .build());
            // Asks for one ad; the answer arrives in onADLoaded or onNoAD.
            nativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {
            Log.w(TAG, "ad size invalid.");
            Toast.makeText(this, "请输入合法的宽高数值", Toast.LENGTH_SHORT)
                    .show();
        }
        return view;
    }

    //分享部分显示的内容
    @Override
    public BaseShareParam getShareContent(SocializeMedia target) {
        if (TextUtils.isEmpty(MyApplication.getUserInfo().nickname)) {
            return new ShareContentImage(mInfoModel.content, "点击查看详情", "http://www.host.example/study/app/share.php?classid=" + spUtils.getInt("myclass", 0) + "&type=0&id=" + mInfoModel.mainid,
                    mInfoModel.picUrls != null && mInfoModel.picUrls.size() > 0 ? "http://www.host.example/study" + mInfoModel.picUrls.get(0).imageUrl : "http://www.host.example/study/app/logo.png");
        } else {
            return new ShareContentImage(mInfoModel.content, MyApplication.getUserInfo().nickname + "分享的内容，点击查看详情", "http://www.host.example/study/app/share.php?classid=" + spUtils.getInt("myclass", 0) + "&type=0&id=" + mInfoModel.mainid,
                    mInfoModel.picUrls != null && mInfoModel.picUrls.size() > 0 ? "http://www.host.example/study" + mInfoModel.picUrls.get(0).imageUrl : mInfoModel.user.avatar);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    //加载更多
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Paging runs on any scroll state change while the last row is visible, and only when
        // paging has not ended and no request is pending.
        if (ListViewBottomBoolean.isLastItemVisible(mListView)) {
            if (!loadFinish && !isLoadingMore) {
                isLoadingMore = true;
                AppService.getInstance().getCommentAsync(MyApplication.getUserInfo().username, 0, mInfoModel.mainid, start, count, lastId,
                        new JsonCallback<LslResponse<List<CommentInfoModel>>>() {
                            @Override
                            public void onError(Response<LslResponse<List<CommentInfoModel>>> response) {
                                super.onError(response);
                                isLoadingMore = false;
                            }

                            @Override
                            public void onSuccess(Response<LslResponse<List<CommentInfoModel>>> response) {
                                isLoadingMore = false;
                                // The flag is cleared before the canUpdateUI check so that paging
                                // is not blocked forever when the screen is gone.
                                if (!canUpdateUI()) return;
                                if (response.body().code == 0) {
                                    if (response.body().data != null && response.body().data.size() > 0) {
                                        // Advances the offset only when rows came back, e.g. from
                                        // 20 to 30 with count 10.
                                        start += count;
                                        // The next request's cursor becomes the infoid of the
                                        // first comment in this batch.
                                        lastId = response.body().data.get(0).infoid;
                                        mCommentInfoModels.addAll(response.body().data);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    // A code-0 reply keeps paging open even when it was empty, so
                                    // a later scroll to the bottom repeats the request with the
                                    // same start and lastId.
                                    loadFinish = false;
                                } else {
                                    loadFinish = true;
                                }
                            }
                        });
                Log.i("TAG", "加载更多数据");
            }
        }
    }

    //删除自己的内容
    private void deleteContent(int type, int infoid) {
        showLoading(this, "正在删除...");
        AppService.getInstance().deleteInfoAsync(String.valueOf(type), String.valueOf(infoid), new JsonCallback<LslResponse<Object>>() {
            @Override
            public void onSuccess(Response<LslResponse<Object>> response) {
                if (response.body().code == 0) {
                    UIUtil.showToast("删除成功！");
                    // The success toast shows even if the screen can no longer be updated; only
                    // the UI changes below are skipped.
                    if (!canUpdateUI()) return;
                    if (type == 1) {
                        // Removes the first comment with a matching id; the break is needed
                        // because continuing a for-each after remove would throw
                        // ConcurrentModificationException.
                        for (CommentInfoModel commentInfoModel : mCommentInfoModels) {
                            if (commentInfoModel.infoid == infoid) {
                                mCommentInfoModels.remove(commentInfoModel);
                                break;
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        // Keeps the header count in step with the list, formatted with the same
                        // "W" rule, e.g. 10001 gives "1.0W".
                        commentCount--;
                        String s;
                        if (commentCount > 10000) {
                            s = String.format(Locale.CHINA, "%.1fW", commentCount / 10000.0);
                        } else {
                            s = String.valueOf(commentCount);
                        }
                        tv_comment.setText(s);
                        sendEvent();
                    } else if (type == 0) {
                        // Posted as a sticky event so that subscribers registering after this
                        // screen finishes still receive the deletion.
                        EventBus.getDefault().postSticky(new EventDelete(type, infoid));
                        finish();
                    }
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

    //举报内容
    private void informContent(String username, int type, int id) {
        if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            UIUtil.showWarn(this, "请先登录后操作！");
            return;
        }
        new MaterialDialog.Builder(this)
                .title("选择举报内容")
                .positiveText("确认")
                .neutralText("取消")
                .items(R.array.inform_items)
                .itemsCallbackSingleChoice(-1, (dialog, itemView, which, text) -> {
                    // Index -1 means no reason was chosen, so nothing is sent; the callback still
                    // returns true to accept the dialog action.
                    if (which != -1) {
                        showLoading(LookDetailActivity.this, "正在提交举报信息...");
                        AppService.getInstance().updateInformInfoAsync(MyApplication.getUserInfo().username, username, String.valueOf(type), String.valueOf(text), String.valueOf(id), new JsonCallback<LslResponse<Object>>() {
                            @Override
                            public void onSuccess(Response<LslResponse<Object>> response) {
                                if (response.body().code == 0) {
                                    UIUtil.showSucceed(LookDetailActivity.this, "举报成功！请等待审核通知");
                                } else {
                                    UIUtil.showFail(LookDetailActivity.this, response.body().msg);
                                }
                                stopLoading();

                            }

                            @Override
                            public void onError(Response<LslResponse<Object>> response) {
                                super.onError(response);
                                UIUtil.showFail(LookDetailActivity.this, "操作失败！请稍后重试");
                                stopLoading();
                            }
                        });
                    }
                    return true;
                })
                .show();
    }

    /*** 处理图片上传 ***/
    private void tryDecodeSmallImg2() {
        mFiles.clear();
        // The loading indicator started here is stopped by uploadPic, sendCommentCheck or
        // insertInfo depending on where the chain ends.
        showLoading(this);
        for (int i = 0; i < selImageList.size(); i++) {
            Log.e(TAG, "第" + i + "个图片宽:" + selImageList.get(i).width);
            Log.e(TAG, "第" + i + "个图片高:" + selImageList.get(i).height);
            File tempFile = new File(selImageList.get(i).path);
            try {
                File file = mCompressor.compressToFile(tempFile);
                mFiles.add(file);
            } catch (Exception e) {
                mFiles.add(tempFile);
            }
        }
        uploadPic();
    }

    //图片上传
    private void uploadPic() {
        Log.e(TAG, "需要上传图片的集合size:" + mFiles.size());
        String editString = mEditText.getText().toString().trim();
        if (mFiles.size() == 0) {
            if (TextUtils.isEmpty(editString)) {
                UIUtil.showToast("发布内容不能为空！");
                stopLoading();
                return;
            }
            sendCommentCheck(false);
        } else {
            AppService.getInstance().upLoadFileAsync(mFiles, new JsonCallback<LslResponse<User>>() {
                @Override
                public void onSuccess(Response<LslResponse<User>> response) {
                    if (response.body().code == 0) {
                        UIUtil.showToast("图片上传成功");
                        Log.e(TAG, "图片上传成功");
                        sendCommentCheck(true);
                    } else {
                        UIUtil.showToast("图片上传失败，请稍后重试");
                        Log.e(TAG, "图片上传失败");
                        stopLoading();
                    }
                }

                @Override
                public void onError(Response<LslResponse<User>> response) {
                    super.onError(response);
                    UIUtil.showToast("图片上传失败，请稍后重试");
                    stopLoading();
                }
            });
        }
    }

    //点赞
    private void insertPraised(InfoModel model, TextView tvLike) {
        if (MyApplication.getUserInfo() != null && !TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            AppService.getInstance().updatePraiseAsync(0, model.mainid, model.username, MyApplication.getUserInfo().username, new JsonCallback<LslResponse<PraiseModel>>() {
                @Override
                public void onSuccess(Response<LslResponse<PraiseModel>> response) {
                    if (response.body().code == 0) {
                        Log.e(TAG, "更新赞的信息成功！");
                        int praiseCount = response.body().data.praiseCount;
                        boolean ispraised = response.body().data.isInsert;
                        GoodView mGoodView = new GoodView(LookDetailActivity.this);
                        if (!ispraised) {
                            mGoodView.setTextInfo("-1", getResources().getColor(R.color.font_black_3), 13);
                            tvLike.setTextColor(getResources().getColor(R.color.font_black_4));
                            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_video_like);
                            drawable.setBounds(0, 0, DisplayMetricsUtil.dip2px(20), DisplayMetricsUtil.dip2px(20));
                            tvLike.setCompoundDrawables(null, null, drawable, null);
                        } else {
                            mGoodView.setTextInfo("+1", getResources().getColor(R.color.redd), 13);
                            tvLike.setTextColor(getResources().getColor(R.color.redd));
                            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_video_like_do);
                            drawable.setBounds(0, 0, DisplayMetricsUtil.dip2px(20), DisplayMetricsUtil.dip2px(20));
                            tvLike.setCompoundDrawables(null, null, drawable, null);
                        }
                        mGoodView.show(tvLike);
                        // Same count formatting as the header: 0 shows "点赞", above 10000 a
                        // one-decimal "W" value.
                        if (response.body().data.praiseCount == 0) {
                            tvLike.setText("点赞");
                        } else {
                            String s;
                            if (praiseCount > 10000) {
                                s = String.format(Locale.CHINA, "%.1fW", praiseCount / 10000.0);
                            } else {
                                s = String.valueOf(praiseCount);
                            }
                            tvLike.setText(s);
                        }
                        // Lets the list screen for this content type refresh its counts.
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

    //对评论的赞
    private void insertCommentPraised(CommentInfoModel object, ViewHolder holder) {
        if (MyApplication.getUserInfo() != null && !TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            AppService.getInstance().updatePraiseAsync(1, object.infoid, object.username, MyApplication.getUserInfo().username, new JsonCallback<LslResponse<PraiseModel>>() {
                @Override
                public void onSuccess(Response<LslResponse<PraiseModel>> response) {
                    if (response.body().code == 0) {
                        Log.e(TAG, "更新赞的信息成功！");
                        int praiseCount = response.body().data.praiseCount;
                        boolean ispraised = response.body().data.isInsert;
                        GoodView mGoodView = new GoodView(LookDetailActivity.this);
                        if (!ispraised) {
                            mGoodView.setTextInfo("-1", getResources().getColor(R.color.font_black_3), 13);
                            holder.setTextColor(R.id.comment_praise, getResources().getColor(R.color.font_black_4));
                            holder.drawableTextRight(R.id.comment_praise, R.mipmap.icon_video_like, DisplayMetricsUtil.dip2px(15));
                        } else {
                            mGoodView.setTextInfo("+1", getResources().getColor(R.color.redd), 13);
                            holder.setTextColor(R.id.comment_praise, getResources().getColor(R.color.redd));
                            holder.drawableTextRight(R.id.comment_praise, R.mipmap.icon_video_like_do, DisplayMetricsUtil.dip2px(15));
                        }
                        mGoodView.show(holder.getView(R.id.comment_praise));
                        if (response.body().data.praiseCount == 0) {
                            holder.setText(R.id.comment_praise, "点赞");
                        } else {
                            String s;
                            if (praiseCount > 10000) {
                                s = String.format(Locale.CHINA, "%.1fW", praiseCount / 10000.0);
                            } else {
                                s = String.valueOf(praiseCount);
                            }
                            holder.setText(R.id.comment_praise, s);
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

    /*** 发送评论前校验 ***/
    private void sendCommentCheck(Boolean isImg) {
        comment_ui = mEditText.getText().toString().trim();
        Log.e(TAG, commentText);
        // With images attached, empty text is allowed, so these checks are skipped.
        if (!isImg) {
            if (TextUtils.isEmpty(comment_ui) || comment_ui.equals(""))
                return;
            // Catches the case where the box holds nothing beyond the prefix, e.g. exactly "回复
            // X:".
            if (comment_ui.startsWith(commentText) && comment_ui.length() <= commentText.length()) {
                UIUtil.showToast("评论内容不能为空！");
                stopLoading();
                return;
            }
        }
        String comment;
        if (!TextUtils.isEmpty(commentText) && comment_ui.startsWith(commentText)) {
            comment = comment_ui.substring(commentText.length());
        } else {
            replyUser = mInfoModel.username;
            replyId = 0;
            comment = comment_ui;
        }
        UIUtil.showToast("正在尝试发送....");
        // The request runs asynchronously, and the box is cleared right after it starts, not when
        // the server answers.
        insertInfo(comment);
        //隐藏软键盘
        SoftInputMethodUtil.HideSoftInput(mEditText.getWindowToken());
        //当发送评论后，清空exitEditText里面的内容
        cleanEdit();
    }

    //评论
    private void insertInfo(String content) {
        // The reply prefix is consumed here, so the next send is treated as a root comment unless
        // a comment is tapped again.
        commentText = "";
        if (MyApplication.getUserInfo() != null) {
            mSmallUrls.clear();
            for (int i = 0; i < mFiles.size(); i++) {
                // Only file names go with the comment; the file contents were sent earlier by
                // uploadPic.
                mSmallUrls.add(mFiles.get(i).getName());
                Log.e(TAG, "第" + (i + 1) + "个图片名字:" + mFiles.get(i).getName());
            }
            Log.e(TAG, mSmallUrls.size() + " **** ");
            int main_id = mInfoModel.mainid;
            String username = MyApplication.getUserInfo().username;
            AppService.getInstance().insertCommentAsync(0, main_id, username, content, replyUser, replyId, mSmallUrls,
                    new JsonCallback<LslResponse<CommentInfoModel>>() {
                        @Override
                        public void onSuccess(Response<LslResponse<CommentInfoModel>> response) {
                            if (response.body().code == 0) {
                                UIUtil.showToast("评论成功！");
                                if (response.body().data != null)
                                    mCommentInfoModels.add(response.body().data);
                                mAdapter.notifyDataSetChanged();
                                if (mFiles != null) mFiles.clear();
                                if (mSmallUrls != null) mSmallUrls.clear();
                                selImageList.clear();
                                adapter.setImages(selImageList);
                                adapter.notifyDataSetChanged();
                                recyclerView.setVisibility(View.GONE);
                                commentCount++;
                                String textString;
                                if (commentCount > 10000) {
                                    textString = String.format(Locale.CHINA, "%.1fW", commentCount / 10000.0);
                                } else {
                                    textString = String.valueOf(commentCount);
                                }
                                tv_comment.setText(textString);
                                sendEvent();
                            } else {
                                new MaterialDialog.Builder(LookDetailActivity.this)
                                        .title("提示")
                                        .content(response.body().msg)
                                        .positiveText("好的")
                                        .show();
                            }
                            stopLoading();
                            replyUser = mInfoModel.username;
                            replyId = 0;
                        }

                        @Override
                        public void onError(Response<LslResponse<CommentInfoModel>> response) {
                            super.onError(response);
                            UIUtil.showToast("评论失败，请稍后再试!");
                            stopLoading();
                            replyUser = mInfoModel.username;
                            replyId = 0;
                        }
                    });
        }
    }

    /*** 按内容类型发送刷新事件 ***/
    private void sendEvent() {
        switch (infoType) {
            case 1:
                EventBus.getDefault().post(new TreeHoleEvent());
                break;
            case 2:
                EventBus.getDefault().post(new PublishEvent());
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

    @Override
    protected void onDestroy() {
        // Releases the ad view and drops the file lists; any network callback that arrives later
        // must not rely on these lists.
        super.onDestroy();
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (mFiles != null) {
            mFiles.clear();
            mFiles = null;
        }
        if (mSmallUrls != null) {
            mSmallUrls.clear();
            mSmallUrls = null;
        }
    }

    /**
     * Colours the send button red and makes it clickable while the box holds any text, and greys
     * it out when the box is empty.
     */
    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mEditText.length() > 0) {
                mTextSend.setTextColor(getResources().getColor(R.color.redd));
                mTextSend.setClickable(true);
            } else {
                mTextSend.setTextColor(getResources().getColor(R.color.font_black_4));
                mTextSend.setClickable(false);
            }
        }
    }


    /**
     * Empties the box and restores the placeholder hint after a send.
     */
    private void cleanEdit() {
        mEditText.setText("");
        mEditText.setHint("写评论...");
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                XXPermissions.with(this)
                        .permission("android.permission.CAMERA")
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                Matisse.from(LookDetailActivity.this)
                                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF))
                                        .countable(true)
                                        .maxSelectable(maxImgCount - selImageList.size())
                                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                        .thumbnailScale(0.85f)
                                        .theme(R.style.Matisse_Dracula)
                                        .imageEngine(new MyGlideEngine())
                                        .capture(true)
                                        .captureStrategy(new CaptureStrategy(true, "com.zenrivik.book.fileprovider"))
                                        .forResult(REQUEST_CODE_CHOOSE);
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                // A denied permission only shows a short toast; the picker is not
                                // opened.
                                new XToast<>(LookDetailActivity.this)
                                        .setDuration(1000)
                                        .setView(R.layout.toast_hint)
                                        .setImageDrawable(android.R.id.icon, R.mipmap.ic_dialog_tip_error)
                                        .setText(android.R.id.message, "请先授予拍照权限")
                                        .show();
                            }
                        });
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The preview screen returns its edited list under this same key, and
                // onActivityResult reads it back.
                intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    /*** ImagePicker刷新UI回调 ***/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null && requestCode == REQUEST_CODE_CHOOSE) {
                insertDialog.show();
                Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> e) {
                                try {
                                    // URI-to-path resolution may touch storage, which is why this
                                    // block runs on Schedulers.io().
                                    List<Uri> uris = Matisse.obtainResult(data);
                                    for (Uri uri : uris) {
                                        String filePath = SDCardUtil.getFilePathFromUri(LookDetailActivity.this, uri);
                                        ImageItem imageItem = new ImageItem();
                                        imageItem.path = filePath;
                                        selImageList.add(imageItem);
                                    }
                                    // No item is ever emitted; completion alone tells the observer
                                    // to refresh the grid.
                                    e.onComplete();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    e.onError(e1);
                                }
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String filePath) {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // The dialog is dismissed on both error and completion, and the
                                // dialog check avoids dismissing one that is not showing.
                                if (insertDialog != null && insertDialog.isShowing()) {
                                    insertDialog.dismiss();
                                }
                                UIUtil.showToast("图片插入失败:" + e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                                if (insertDialog != null && insertDialog.isShowing()) {
                                    insertDialog.dismiss();
                                }
                                adapter.setImages(selImageList);
                            }
                        });
            }
        } else if (resultCode == 1005 && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_PREVIEW:
                    ArrayList<ImageItem> images2 = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                    if (images2 != null) {
                        selImageList.clear();
                        selImageList.addAll(images2);
                        adapter.setImages(selImageList);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * With both flags true the request is full width with automatic height; clearing a flag
     * switches to a fixed 340 width or 80 height.
     */
    private ADSize getMyADSize() {
        int width = ADSize.FULL_WIDTH;
        int height = ADSize.AUTO_HEIGHT;
        if (!isAdFullWidth) {
            width = 340;
        }
        if (!isAdAutoHeight) {
            height = 80;
        }
        return new ADSize(width, height);
    }

    /**
     * Builds a log line with title, description and pattern type, plus player state for video ads;
     * it returns null when the view has no bound data.
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:");
            infoBuilder.append(adData.getTitle());
            infoBuilder.append(",");
            infoBuilder.append("desc:");
            infoBuilder.append(adData.getDesc());
            infoBuilder.append(",");
            infoBuilder.append("patternType:");
            infoBuilder.append(adData.getAdPatternType());
            // 视频广告
            if (adData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                infoBuilder.append(", video info: ");
                infoBuilder.append(getVideoInfo(adData.getProperty(AdData.VideoPlayer.class)));
            }
            return infoBuilder.toString();
        }
        return null;
    }

    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        // Player state, duration and position in one brace-wrapped string, or null when the ad has
        // no video player.
        if (videoPlayer != null) {
            return "{state:" + videoPlayer.getVideoState() + ",duration:" + videoPlayer.getDuration()
                    + ",position:" + videoPlayer.getCurrentPosition() + "}";
        }
        return null;
    }

    /*** 视频的监听 ***/
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView adView) {
            Log.i(TAG, "onVideoInit: " + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView adView) {
            Log.i(TAG, "onVideoLoading");
        }

        @Override
        public void onVideoReady(NativeExpressADView adView, long videoDuration) {
            Log.i(TAG, "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView adView) {
            Log.i(TAG, "onVideoStart: " + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView adView) {
            Log.i(TAG, "onVideoPause: " + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView adView) {
            Log.i(TAG, "onVideoComplete: " + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView adView, AdError error) {
            Log.i(TAG, "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView adView) {
            Log.i(TAG, "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView adView) {
            Log.i(TAG, "onVideoPageClose");
        }
    };

    @Override
    public void onNoAD(AdError error) {
        // Only logs; the container keeps whatever visibility the layout gave it.
        Log.i(TAG, String.format("onNoAD, error code: %d, error msg: %s", error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.i(TAG, "onADLoaded: " + adList.size());
        //先销毁
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        nativeExpressADView = adList.get(0);
        Log.i(TAG, "onADLoaded, video info: " + getAdInfo(nativeExpressADView));
        // Only video ads get the media listener, since the other pattern types have no player to
        // report on.
        if (nativeExpressADView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            nativeExpressADView.setMediaListener(mediaListener);
        }
        container.addView(nativeExpressADView);
        nativeExpressADView.render();
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Log.i(TAG, "onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Log.i(TAG, "onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        Log.i(TAG, "onADExposure");
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        // A click by a signed-in user is reported to the server as a task worth 10. On a code-0
        // reply the local user gets +10 money and +5 experience, and EventLoginSucessful is posted
        // so other screens reload the user data.
        Log.i(TAG, "onADClicked");
        if (!TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            // 点击广告积分+10,记录点击广告的task
            AppService.getInstance().updateTaskInfoAsync(MyApplication.getUserInfo().username, "guanggao", "点击广告", String.valueOf(10), new JsonCallback<LslResponse<TaskModel>>() {
                @Override
                public void onSuccess(Response<LslResponse<TaskModel>> response) {
                    if (response.body().code == 0) {
                        UIUtil.showToast("点击广告，学币+10,经验+5");
                        MyApplication.getUserInfo().money += 10;
                        MyApplication.getUserInfo().experience += 5;
                        EventBus.getDefault().post(new EventLoginSucessful(true));
                    }
                }
            });
        }
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        Log.i(TAG, "onADClosed");
        // Closing the ad removes it from the header and hides the slot; the view itself is
        // destroyed later in onDestroy or when a new ad arrives.
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
        Log.i(TAG, "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
        Log.i(TAG, "onADCloseOverlay");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
