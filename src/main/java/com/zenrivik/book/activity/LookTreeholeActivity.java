/*
 * Shows one tree-hole post passed in through the intent, with a header view for the post above a
 * ListView of its comments and an input box for commenting or replying at the bottom. The comment
 * list starts from the comments embedded in the post, and further pages are fetched when the
 * list's last row becomes visible, using the shared start, count and lastId fields. Tapping a
 * comment sets the reply fields and a "回复 nickname:" prefix, which sendCommentCheck strips before
 * insertInfo sends the comment; the reply target is then reset to the post author. Praising,
 * deleting, reporting and commenting each call AppService asynchronously and update views in
 * callbacks. Most successful changes post a TreeHoleEvent on EventBus, and deleting the post
 * itself also posts a sticky EventDelete and closes the screen.
 */
package com.zenrivik.book.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bilibili.socialize.share.utils.selector.BaseShareParam;
import com.bilibili.socialize.share.utils.selector.ShareContentImage;
import com.bilibili.socialize.share.utils.selector.SocializeMedia;
import com.example.user.utils.sys.ScreenUtil;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.ninegrid.NineGridView;
import com.lzy.okgo.model.Response;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.wx.goodview.GoodView;
import com.zenrivik.book.Adapter.CommonAdapter;
import com.zenrivik.book.Adapter.ImagePickerAdapter;
import com.zenrivik.book.Adapter.ListViewBottomBoolean;
import com.zenrivik.book.Adapter.ViewHolder;
import com.zenrivik.book.AppService;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.event.EventDelete;
import com.zenrivik.book.event.TreeHoleEvent;
import com.zenrivik.book.model.PraiseModel;
import com.zenrivik.book.model.TreeholeModel;
import com.zenrivik.book.model.info.CommentInfoModel;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.DisplayMetricsUtil;
import com.zenrivik.book.utils.SoftInputMethodUtil;
import com.zenrivik.book.utils.UIUtil;
import com.zenrivik.book.view.IcomoonTextView;
import com.zenrivik.book.view.TitleView;
import com.zenrivik.book.view.WavyLineView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements AbsListView.OnScrollListener so that it can register itself on the comment list and
 * load the next page of comments when the user scrolls to the bottom.
 */
public class LookTreeholeActivity extends BaseActivity implements AbsListView.OnScrollListener{

    private TitleView mTitleBar ;
    private ListView mListView;
    private IcomoonTextView mTextSend;
    private EditText mEditText;
    private CommonAdapter<CommentInfoModel> mAdapter;
    private List<CommentInfoModel> mCommentInfoModels;

    private boolean isReply = false;
    /**
     * Username the next comment is addressed to. It starts as the post author, is set to a
     * comment's username when that comment is tapped, and goes back to the post author after every
     * send result, or when the typed text no longer starts with the reply prefix.
     */
    private String replyUser;
    /**
     * infoid of the comment being replied to; 0 means a top-level comment on the post, which the
     * row binder shows without a "回复" prefix.
     */
    private int replyId;
    /**
     * Nickname of the reply target, copied into the returned comment's replyUser after a
     * successful send when it is not empty; null for top-level comments.
     */
    private String replyNickname;
    private ImagePickerAdapter adapter;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private int maxImgCount = 3;               //允许选择图片最大数
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    private int reqWidth = 0;
    private int reqHeight = 0;
    /**
     * Reply prefix currently placed in the edit box, such as "回复 Ann:", or empty when no comment
     * was tapped; insertInfo clears it on every send.
     */
    private String commentText = "";
    /**
     * Trimmed contents of the edit box, captured at the moment the send button is pressed.
     */
    private String comment_ui = "";
    private TreeholeModel mTreeholeModel;
    private NineGridView mNineGrid;
    private List<File> mFiles;
    /**
     * Paging cursor sent with each page request: the infoid of the first comment in the latest
     * page, or Integer.MAX_VALUE while no comment has been loaded.
     */
    private  int lastId =   Integer.MAX_VALUE;
    /**
     * Offset of the most recently requested page; onScrollStateChanged adds count to it before
     * each request.
     */
    private int start = 10;
    private int count = 10;
    private Point point;
    /**
     * Set to true when a page request returns a non-zero code, which stops any further paging; set
     * to false when a request succeeds.
     */
    private Boolean loadFinish= false;
    /**
     * True while a page request is in flight, so that repeated scroll events do not start
     * overlapping requests.
     */
    private boolean isLoadingMore = false;
    /**
     * Comment-count label in the header, rewritten whenever a comment is added or deleted.
     */
    TextView  tv_comment;
    Drawable redDrawable;
    Drawable blueDrawable;
    private static final String TAG = "LookTreeholeActivity";

    private NativeExpressAD nativeExpressAD;
    /**
     * Native ad view, released in onDestroy; container is the ad slot inside the header view.
     */
    private NativeExpressADView nativeExpressADView;
    private ViewGroup container;
    private boolean isUploadPics = false;   //是否上传了图片

    /**
     * Local comment count, seeded from the post and changed by 1 after each successful add or
     * delete. It uses the same display rule as the header counts, so 12345 shows as "1.2W".
     */
    private int commentCount ;    //评论数量

    /**
     * Launches this screen with the post stored as a Serializable extra under EXTRA_KEY; onCreate
     * reads it back with getSerializableExtra and a cast.
     */
    public static void start(Context context,TreeholeModel model) {
        Intent intent = new Intent(context, LookTreeholeActivity.class);
        intent.putExtra(EXTRA_KEY, model);
        context.startActivity(intent);
    }

    private static final String EXTRA_KEY = "v";
    private List<String> mSmallUrls;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initList must run before bindView, because bindView builds the adapter over
        // mCommentInfoModels and would otherwise hand it a null list.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_treehole);
        ButterKnife.bind(this);
        EventBus.getDefault().isRegistered(this);
        // Kept in the inherited context field, which getHeaderView and insertPraised use to load
        // drawables.
        context = this;
        // With no intent the screen keeps its layout but gets no data and no listeners.
        if(getIntent()==null){
            return;
        }
        mTreeholeModel = (TreeholeModel) getIntent().getSerializableExtra(EXTRA_KEY);
        // Reply defaults: a top-level comment (replyId 0) addressed to the post author, with no
        // nickname.
        replyUser = mTreeholeModel.username;
        replyNickname = null;
        replyId = 0;
        commentCount = mTreeholeModel.commentCount;
        initList();
        bindView();
        // 上报阅读数
        AppService.getInstance().updateReadNumAsync(MyApplication.getUserInfo().username, 0, mTreeholeModel.mainid, new JsonCallback<LslResponse<Object>>() {
            // Reports a read of this post for the current user; the response is not used.
            @Override
            public void onSuccess(Response<LslResponse<Object>> response) {

            }
        });
    }

    /**
     * Copies the post's embedded comments into the adapter's backing list; the list stays empty
     * when the post has none.
     */
    private void initList() {
        mCommentInfoModels = new ArrayList<>();
        if (mTreeholeModel.commentInfo != null && mTreeholeModel.commentInfo.size() != 0) {
            mCommentInfoModels.addAll(mTreeholeModel.commentInfo);
            // The first embedded comment's infoid becomes the paging cursor. For example, embedded
            // comments with infoids 50, 49 and 48 make lastId 50.
            lastId = mCommentInfoModels.get(0).infoid;
        }
    }

    /**
     * Asks the input method to show the keyboard for the edit box with no flags; the box should
     * already have focus, so callers call requestFocus first.
     */
    private void showKeyboard() {
        // 获得一个InputMethodManager对象，该对象用来控制输入法显示、隐藏等。
        InputMethodManager inputMethodManager = (InputMethodManager)
                mEditText.getContext().getSystemService(INPUT_METHOD_SERVICE);
        // 调用该方法后，输入法将显示。
        inputMethodManager.showSoftInput(mEditText, 0);
    }

    /**
     * Finds the views, wires the send button, the text watcher, the comment adapter, the header,
     * row taps and scrolling, and starts with the keyboard hidden.
     */
    private void bindView() {
        mFiles = new ArrayList<>();
        mSmallUrls = new ArrayList<>();
        mTitleBar = (TitleView) findViewById(R.id.detail_titleBar);
        mTitleBar.setLeftButtonAsFinish(this);
        mTitleBar.setTitle((TextUtils.isEmpty(mTreeholeModel.tag))?"树洞":mTreeholeModel.tag);
        mEditText = (EditText) findViewById(R.id.addtext_comment_edit);
        mTextSend = (IcomoonTextView)findViewById(R.id.addtext_comment_send);
        // Before sending, the checks run in this order: the user is logged in, a phone number is
        // present when the system settings require one, and the user is not muted (state greater
        // than 0). Only then is the comment sent as a text comment.
        mTextSend.setOnClickListener(view -> {
            if(TextUtils.isEmpty(MyApplication.getUserInfo().username)){
                UIUtil.showWarn(this,"请先登录后操作！");
                return;
            }else if(MyApplication.systemInfoModel.check_phone&&(TextUtils.isEmpty(MyApplication.getUserInfo().phone)||TextUtils.isEmpty(MyApplication.getUserInfo().phone.trim()))){
                startActivity(new Intent(this, CheckPhoneActivity.class));
                return;
            }else if(MyApplication.getUserInfo().state>0){
                UIUtil.showWarn(this,"你目前处于禁言状态，不能发言！");
                return;
            }

            sendCommentCheck(false);
        });

        // The watcher enables the send button only while the edit box has text.
        mEditText.addTextChangedListener(new MyTextWatcher());
        mListView = (ListView)findViewById(R.id.detail_lv);
        // Binds each comment row from a CommentInfoModel: author, time, avatar by sex, a delete or
        // report action depending on ownership, the praise state and count, and the text with an
        // optional reply prefix.
        mAdapter = new CommonAdapter<CommentInfoModel>(this,mCommentInfoModels,R.layout.layout_treehole_comment) {
            @Override
            public void convert(ViewHolder holder, CommentInfoModel cModel, int position) {
                // Rows without a comment author are left as inflated, with no text or listeners
                // bound.
                if(cModel==null||cModel.commentUser==null){
                    return;
                }
                holder.setText(R.id.comment_name,cModel.commentUser.nickname);
                holder.setText(R.id.comment_time,cModel.time);
                if(cModel.commentUser.sex=='M'){
                    holder.setImageDrawable(R.id.comment_image,LookTreeholeActivity.this.getResources().getDrawable(R.mipmap.man_flash_head));
                }else {
                    holder.setImageDrawable(R.id.comment_image,LookTreeholeActivity.this.getResources().getDrawable(R.mipmap.women_andorian_head));
                }
                // The owner of a comment sees the more button, which deletes it, and everyone else
                // sees report. INVISIBLE rather than GONE keeps the row layout stable.
                if(cModel.commentUser!=null&&!TextUtils.isEmpty(MyApplication.getUserInfo().username)&&MyApplication.getUserInfo().username.equals(cModel.commentUser.username)){
                    holder.setVisibility(R.id.comment_more,View.VISIBLE);
                    holder.setVisibility(R.id.comment_inform,View.INVISIBLE);
                }else {
                    holder.setVisibility(R.id.comment_more,View.INVISIBLE);
                    holder.setVisibility(R.id.comment_inform,View.VISIBLE);
                }
                // Confirms and then deletes the comment with infoType 1, which deleteContent
                // treats as a comment.
                holder.setOnItemClickListener(R.id.comment_more, view -> {
                    new MaterialDialog.Builder(LookTreeholeActivity.this)
                            .title("提示")
                            .content("要删除这条评论吗？")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive((dialog, which) -> deleteContent(1, cModel.infoid))
                            .show();
                });
                holder.setOnItemClickListener(R.id.comment_inform, view -> {
                    informContent(cModel.commentUser.username,1,cModel.infoid);
                });
               // Praised rows get the red icon and red text, and other rows get the plain icon and
               // dark text; the size 45 is passed through to the holder's helper.
               if(cModel.isIPraised){
                   holder.drawableTextRight(R.id.comment_praise,R.mipmap.icon_video_like_do,45);
                   holder.setTextColor(R.id.comment_praise,LookTreeholeActivity.this.getResources().getColor(R.color.redd));
               }else {
                   holder.drawableTextRight(R.id.comment_praise,R.mipmap.icon_video_like,45);
                   holder.setTextColor(R.id.comment_praise,LookTreeholeActivity.this.getResources().getColor(R.color.font_black_4));
               }
              String praiseCount ;
               // Count display rule: 0 shows "点赞", up to 10000 shows the plain number, and above
               // that shows tens of thousands with one decimal, so 12345 becomes "1.2W" and 10000
               // stays "10000".
               if(cModel.praiseCount==0){
                   holder.setText(R.id.comment_praise,"点赞");
               }else {
                   if(cModel.praiseCount>10000){
                       praiseCount = String.format(Locale.CHINA,"%.1fW" , ((double) cModel.praiseCount)/10000);
                   }else {
                       praiseCount = String.valueOf(cModel.praiseCount);
                   }
                   holder.setText(R.id.comment_praise,praiseCount);
               }
                // A non-zero replyid means the comment answers another comment, so the text is
                // shown as "回复 nickname: content".
                if(cModel.replyid==0){
                    holder.setText(R.id.comment_text,cModel.content);
                }else {
                    holder.setText(R.id.comment_text,"回复 " + cModel.replyUser.nickname + ": " + cModel.content);
                }
                // Passes the bound holder so that the praise callback can restyle this row's
                // praise label directly.
                holder.setOnItemClickListener(R.id.comment_praise, view -> insertCommentPraised(cModel,holder));

            }
        };
        // The header is added before setAdapter and is not selectable, so adapter positions in the
        // click listener are shifted by one.
        View headerView = getHeaderView();
        mListView.addHeaderView(headerView, null, false);
        mListView.setAdapter(mAdapter);

        // Tapping a comment makes it the reply target and fills the edit box with its prefix,
        // ready to type.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (mCommentInfoModels.get(position-1).commentUser == null) {
                return;
            }
            // The send button is greyed and disabled here, but setText below fires the watcher
            // with non-empty text, which makes the button red and clickable again.
            mTextSend.setTextColor(getResources().getColor(R.color.font_black_3));
            mTextSend.setClickable(false);
            // 列表带有 headerView，位置需要减 1
                Log.e(TAG, mCommentInfoModels.get(position-1).toString());
                // These three fields, together with commentText, are what sendCommentCheck and
                // insertInfo use to address the reply.
                replyUser = mCommentInfoModels.get(position-1).username;
                replyId = mCommentInfoModels.get(position-1).infoid;
                replyNickname = mCommentInfoModels.get(position-1).commentUser.nickname;
                // For a comment by "Ann" the prefix is "回复 Ann:", with no space after the colon,
                // unlike the row display.
                commentText = "回复 " + mCommentInfoModels.get(position-1).commentUser.nickname + ":";
                mEditText.setText(commentText);
                mEditText.requestFocus();
                // Puts the cursor after the prefix so typing continues after it.
                mEditText.setSelection(commentText.length());
                showKeyboard();
        });
        mListView.setOnScrollListener(this);
        SoftInputMethodUtil.HideSoftInput(mEditText.getWindowToken());
        selImageList = new ArrayList<>();
    }

    private void getSupportView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_comment_support, null);
        TextView mTvSupport = (TextView) view.findViewById(R.id.comment_support_text);
        TextView mTvLeft = (TextView) view.findViewById(R.id.comment_line2);
    }

    /**
     * Inflates a wavy divider drawn with period π/30, amplitude 5 and a 1dp stroke, the same
     * settings as the divider in the header.
     */
    private View getLineView(){
        View view = LayoutInflater.from(this).inflate(R.layout.layout_wavy_line, null);
        WavyLineView wavyLine = (WavyLineView) view.findViewById(R.id.wavyLine);
        wavyLine.setPeriod((float) (Math.PI / 30));
        wavyLine.setAmplitude(5);
        wavyLine.setStrokeWidth(ScreenUtil.dip2px(1));
        return view;
    }

    /**
     * Builds the post header: tag, time, content, praise and comment counts with icons, share, and
     * a delete or report action. It also keeps tv_comment and the ad container in fields for later
     * updates.
     */
    private View getHeaderView(){
        View view = LayoutInflater.from(this).inflate(R.layout.layout_treehole_header, null);
        TextView time = (TextView) view.findViewById(R.id.treehole_item_time);
        tv_comment = (TextView) view.findViewById(R.id.treehole_item_comment);
        TextView like = (TextView) view.findViewById(R.id.treehole_item_like);
        TextView classify = (TextView) view.findViewById(R.id.treehole_item_tag);
        TextView content = (TextView) view.findViewById(R.id.treehole_item_content);
        TextView share = (TextView) view.findViewById(R.id.treehole_item_share);
        TextView tv_inform_del = (TextView) view.findViewById(R.id.treehole_item_inform_del);
        container = (ViewGroup) view.findViewById(R.id.treehole_item_adview);
        WavyLineView wavyLine = (WavyLineView) view.findViewById(R.id.wavyLine);
        wavyLine.setPeriod((float) (Math.PI / 30));
        wavyLine.setAmplitude(5);
        wavyLine.setStrokeWidth(ScreenUtil.dip2px(1));
        Log.e(TAG, "getHeaderView: -------"+mTreeholeModel.user.avatar );
        // Posts without a tag hide the tag label entirely.
        if(TextUtils.isEmpty(mTreeholeModel.tag)||mTreeholeModel.tag.length()<1){
            classify.setVisibility(View.GONE);
        }else {
            classify.setVisibility(View.VISIBLE);
            classify.setText(mTreeholeModel.tag);
        }
        // The label text decides the action later: "删除" (delete) for the author's own post, "举报"
        // (report) otherwise. When no user is logged in, the layout's own text is kept.
        if(!TextUtils.isEmpty(MyApplication.getUserInfo().username)){
            if(mTreeholeModel.user.username.equals(MyApplication.getUserInfo().username)){
                tv_inform_del.setText("删除");
            }else {
                tv_inform_del.setText("举报");
            }
        }
        time.setText(mTreeholeModel.time);
        content.setText(mTreeholeModel.content);
        //点赞数量
        String strPoint ;
        // Same count display rule as the comment rows, for example 12345 praises show as "1.2W".
        if(mTreeholeModel.praiseCount==0){
            like.setText("点赞");
        }else {
            if(mTreeholeModel.praiseCount>10000){
                strPoint = String.format(Locale.CHINA,"%.1fW" , ((double) mTreeholeModel.praiseCount)/10000);
            }else {
                strPoint = String.valueOf(mTreeholeModel.praiseCount);
            }
            like.setText(strPoint);
        }
        String strComment ;
        if(mTreeholeModel.commentCount==0){
            tv_comment.setText("评论");
        }else {
            if(mTreeholeModel.commentCount>10000){
                strComment = String.format(Locale.CHINA,"%.1fW" , ((double) mTreeholeModel.commentCount)/10000);
            }else {
                strComment = String.valueOf(mTreeholeModel.commentCount);
            }
            tv_comment.setText(strComment);
        }
        //---------------------------------------------------------
        Drawable shareDrawable = context.getResources().getDrawable(R.mipmap.ico_hottopic_share);
        // setCompoundDrawables uses the drawable's existing bounds, so each icon is given a 15dp
        // square first.
        shareDrawable.setBounds(0, 0, DisplayMetricsUtil.dip2px(15.0F), DisplayMetricsUtil.dip2px(15.0F));
        share.setCompoundDrawables(null,null,shareDrawable,null);


        Drawable commentDrawable = context.getResources().getDrawable(R.mipmap.comment_little);
        commentDrawable.setBounds(0, 0, DisplayMetricsUtil.dip2px(15.0F), DisplayMetricsUtil.dip2px(15.0F));
        tv_comment.setCompoundDrawables(commentDrawable,null,null,null);

        // The praise icon and colour reflect whether the current user has already praised the
        // post; insertPraised later swaps them according to the server's answer.
        if(mTreeholeModel.isIPraised){
            Drawable  redOther = context.getResources().getDrawable(R.mipmap.icon_video_like_do);
            redOther.setBounds(0, 0, DisplayMetricsUtil.dip2px(20.0F), DisplayMetricsUtil.dip2px(20.0F));
            like.setCompoundDrawables(null,null,redOther,null);
            like.setTextColor(getResources().getColor(R.color.redd));

        }else {
            Drawable  blueOther = context.getResources().getDrawable(R.mipmap.icon_video_like);
            blueOther.setBounds(0, 0, DisplayMetricsUtil.dip2px(20.0F), DisplayMetricsUtil.dip2px(20.0F));
            like.setCompoundDrawables(null,null,blueOther,null);
            like.setTextColor(getResources().getColor(R.color.font_black_4));

        }
        //---------------------------------------------------------
        //点赞
        like.setOnClickListener(view1 -> insertPraised(mTreeholeModel, like));
        share.setOnClickListener(view1 ->
                showShareFullScreenWindow(view1));
        // Tapping the comment count focuses the edit box, places the cursor at the prefix length
        // and opens the keyboard.
        tv_comment.setOnClickListener(view1 -> {
            mEditText.requestFocus();mEditText.setSelection(commentText.length());showKeyboard();
        });
        tv_inform_del.setOnClickListener(view1 -> {
            if(TextUtils.isEmpty(MyApplication.getUserInfo().username)){
                UIUtil.showWarn(this,"请登录后操作！");
                return;
            }
            // Any label other than "举报" leads to the delete confirmation, which deletes the post
            // with infoType 0 and all its replies.
            if(tv_inform_del.getText().toString().equals("举报")){
                 informContent(mTreeholeModel.username,0,mTreeholeModel.mainid);
            }else {
                new MaterialDialog.Builder(this)
                        .title("提示")
                        .content("删除此内容后，所有回复也会被删除。")
                        .positiveText("删除")
                        .negativeText("取消")
                        .onPositive((dialog, which) -> deleteContent(0, mTreeholeModel.mainid))
                        .show();
            }

        });

        //------------------广告-----------------------------------------------------------
        if(MyApplication.getUserInfo()!=null&&MyApplication.getUserInfo().ad>0){
        }


        // The returned view is added as a non-selectable list header by bindView.
        return view;
    }



    /**
     * Supplies the share content: the post text as the title, a description that names the user's
     * nickname when one is set, and a page address built from the stored "myclass" value (default
     * 0), the fixed type 16 and the post's mainid, plus a fixed image.
     */
    @Override
    public BaseShareParam getShareContent(SocializeMedia socializeMedia) {
        if(!TextUtils.isEmpty(MyApplication.getUserInfo().nickname)){
            return new ShareContentImage(mTreeholeModel.content,MyApplication.getUserInfo().nickname+"分享的秘密，点击查看详情",
                    "http://www.share-host.example/study/app/share.php?" +
                            "classid="+spUtils.getInt("myclass", 0)+"&"+"type="+ 16+"&id="+mTreeholeModel.mainid,
                    "http://m.share-host.example/shudong.png");
        }
        return new ShareContentImage(mTreeholeModel.content,"点击查看详情",
                "http://www.share-host.example/study/app/share.php?" +
                        "classid="+spUtils.getInt("myclass", 0)+"&"+"type="+ 16+"&id="+mTreeholeModel.mainid,
                "http://m.share-host.example/shudong.png");
    }

    /**
     * Deletes a post (infoType 0) or a comment (infoType 1) on the server. On success it either
     * removes the comment locally and decrements the count, or announces the post deletion and
     * closes the screen. Both cases then post a TreeHoleEvent.
     */
    private void deleteContent(int infoType, int infoId) {
        showLoading(this, "正在删除...");
        AppService.getInstance().deleteInfoAsync(String.valueOf(infoType), String.valueOf(infoId), new JsonCallback<LslResponse<Object>>() {
            @Override
            public void onSuccess(Response<LslResponse<Object>> response) {
                if (!canUpdateUI()) {
                    return;
                }
                if (response.body().code == 0) {
                    UIUtil.showToast("删除成功！");
                    if(!canUpdateUI()){return;}
                    if(infoType==1){
                        // Removes only the first comment with a matching infoid. The break is
                        // required, because continuing a for-each loop after removing from the
                        // list would throw ConcurrentModificationException.
                        for(CommentInfoModel model :mCommentInfoModels){
                            if(model.infoid==infoId){
                                mCommentInfoModels.remove(model);
                                break;
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        // With commentCount 10001, deleting one leaves 10000, which shows as
                        // "10000" rather than "1.0W".
                        commentCount=commentCount-1;
                        String strComment ;
                        if(commentCount>10000){
                            strComment = String.format(Locale.CHINA,"%.1fW" , ((double) commentCount)/10000);
                        }else {
                            strComment = String.valueOf(commentCount);
                        }
                        tv_comment.setText(strComment);
                    }else if(infoType==0){
                        // Sticky, so that a subscriber registering after this screen closes still
                        // receives the deletion.
                        EventBus.getDefault().postSticky(new EventDelete(infoType,infoId));
                        finish();
                    }
                    sendEvent();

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
     * 举报
     * @param infoType 0为树洞 1是评论
     */
    private void informContent(String reportedUsername,int infoType , int infoId) {
        if(TextUtils.isEmpty(MyApplication.getUserInfo().username)){
            UIUtil.showWarn(this,"请先登录后操作");
            return;
        }
        new MaterialDialog.Builder(this)
                .title("选择举报内容")
                .positiveText("确认")
                .neutralText("取消")
                .items(R.array.inform_items)
                .itemsCallbackSingleChoice(-1, (dialog, view, which, text) -> {
                    if(which==-1){
                        return true;
                    }else {
                        showLoading(this,"正在提交举报信息...");
                        AppService.getInstance().updateInformInfoAsync(MyApplication.getUserInfo().username,reportedUsername,String.valueOf(infoType),String.valueOf(text),String.valueOf(infoId), new JsonCallback<LslResponse<Object>>() {
                            @Override
                            public void onSuccess(Response<LslResponse<Object>> response) {
                                if(response.body().code==0){
                                    UIUtil.showSucceed(LookTreeholeActivity.this,"举报成功！请等待审核通知");
                                }else {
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

                    return true;
                })
                .show();
    }


    /**
     * Toggles the current user's praise on the post. The server's isInsert says whether a praise
     * was added (true) or removed (false), and the view shows the icon, colour, a floating "+1" or
     * "-1", and the count returned by the server. Logged-out users only get a warning.
     */
    private void insertPraised(TreeholeModel result, TextView like) {
        if (MyApplication.getUserInfo() != null && !TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            //点赞
            AppService.getInstance().updatePraiseAsync(0,result.mainid,result.username, MyApplication.getUserInfo().username, new JsonCallback<LslResponse<PraiseModel>>() {
                @Override
                public void onSuccess(Response<LslResponse<PraiseModel>> response) {
                    if(!canUpdateUI()){return;}
                    if (response.body().code == 0) {
                        Log.e(TAG, "更新赞的信息成功！");
                        int praise_count = response.body().data.praiseCount;
                        Boolean isInsert = response.body().data.isInsert;
                        GoodView goodView = new GoodView(LookTreeholeActivity.this);
                        if(!isInsert){
                            goodView.setTextInfo("-1", getResources().getColor(R.color.font_black_3), 13);
                            like.setTextColor(getResources().getColor(R.color.font_black_4));
                            Drawable blueOther = context.getResources().getDrawable(R.mipmap.icon_video_like);
                            blueOther.setBounds(0, 0, DisplayMetricsUtil.dip2px(20.0F), DisplayMetricsUtil.dip2px(20.0F));
                            like.setCompoundDrawables(null,null,blueOther,null);
                        }else{
                            //进行点赞
                            goodView.setTextInfo("+1", getResources().getColor(R.color.redd), 13);
                            like.setTextColor(getResources().getColor(R.color.redd));
                            Drawable redOther = context.getResources().getDrawable(R.mipmap.icon_video_like_do);
                            redOther.setBounds(0, 0, DisplayMetricsUtil.dip2px(20.0F), DisplayMetricsUtil.dip2px(20.0F));
                            like.setCompoundDrawables(null,null,redOther,null);
                        }
                        goodView.show(like);
                        String strPoint ;
                        // The count shown is the server's praiseCount, using the same rule as the
                        // header, so 0 shows "点赞" again.
                        if(response.body().data.praiseCount==0){
                            like.setText("点赞");
                        }else {
                            if(praise_count>10000){
                                strPoint = String.format(Locale.CHINA,"%.1fW" , ((double) praise_count)/10000);
                            }else {
                                strPoint = String.valueOf(praise_count);
                            }
                            like.setText(strPoint);
                        }
                        // Only post praises announce a TreeHoleEvent; comment praises below do
                        // not.
                        sendEvent();
                    } else {
                        Log.e(TAG, "更新赞的信息失败！");
                        UIUtil.showToast(response.body().msg);
                    }
                }
            });
        } else {
            UIUtil.showWarn(this,"请先登录后操作");
        }
    }

    /**
     * Same praise toggle for a comment (type 1). It updates the praise label of the holder that
     * was bound when the row was drawn, using the server's isInsert and praiseCount.
     */
    private void insertCommentPraised(CommentInfoModel comment, ViewHolder holder) {
        if (MyApplication.getUserInfo() != null && !TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            //点赞
            AppService.getInstance().updatePraiseAsync(1,comment.infoid,comment.username, MyApplication.getUserInfo().username, new JsonCallback<LslResponse<PraiseModel>>() {
                @Override
                public void onSuccess(Response<LslResponse<PraiseModel>> response) {
                    if(!canUpdateUI()){return;}
                    if (response.body().code == 0) {
                        Log.e(TAG, "更新赞的信息成功！");
                        int praise_count = response.body().data.praiseCount;
                        Boolean isInsert = response.body().data.isInsert;
                        GoodView goodView = new GoodView(LookTreeholeActivity.this);
                        if(!isInsert){
                            goodView.setTextInfo("-1", getResources().getColor(R.color.font_black_3), 13);
                            holder.setTextColor(R.id.comment_praise,getResources().getColor(R.color.font_black_4));
                            holder.drawableTextRight(R.id.comment_praise,R.mipmap.icon_video_like,DisplayMetricsUtil.dip2px(20.0F));
                        }else{
                            //进行点赞
                            goodView.setTextInfo("+1", getResources().getColor(R.color.redd), 13);
                            holder.setTextColor(R.id.comment_praise,getResources().getColor(R.color.redd));
                            holder.drawableTextRight(R.id.comment_praise,R.mipmap.icon_video_like_do,DisplayMetricsUtil.dip2px(20.0F));
                        }
                        // The floating "+1" or "-1" is anchored on the row's praise label.
                        goodView.show(holder.getView(R.id.comment_praise));
                        String strPoint ;
                        if(response.body().data.praiseCount==0){
                            holder.setText(R.id.comment_praise,"点赞");
                        }else {
                            if(praise_count>10000){
                                strPoint = String.format(Locale.CHINA,"%.1fW" , ((double) praise_count)/10000);
                            }else {
                                strPoint = String.valueOf(praise_count);
                            }
                            holder.setText(R.id.comment_praise,strPoint);
                        }

                    } else {
                        Log.e(TAG, "更新赞的信息失败！");
                        UIUtil.showToast("更新赞的信息失败！");
                    }
                }
            });
        } else {
            UIUtil.showWarn(this,"请先登录后操作");
        }
    }

    /**
     * @param isContainImage 为 false 时先校验文字内容
     */
    private void sendCommentCheck(Boolean isContainImage) {
        // Trimmed, so text made only of spaces counts as empty and is not sent.
        comment_ui = mEditText.getText().toString().trim();
        Log.e(TAG, commentText);
        //判断是否含有文字内容
        if(!isContainImage){
            if (TextUtils.isEmpty(comment_ui) || comment_ui.equals("")) {
                return;
            }
            // Text that starts with the prefix and is no longer than it is only the prefix, e.g.
            // "回复 Ann:" (7 characters) with nothing typed after it.
            if (!TextUtils.isEmpty(commentText) && comment_ui.startsWith(commentText) && comment_ui.length() <= commentText.length()) {
                UIUtil.showToast("评论内容不能为空！");
                stopLoading();
                return;
            }
        }
        //到底用户真正的评论内容
        String content;
        // Text starting with the prefix is cut at the prefix length. With commentText
        // "回复 Ann:" (7 characters), "回复 Ann:hi" sends "hi". Other text resets the target to
        // the post author as a top-level comment.
        if (!TextUtils.isEmpty(commentText) && comment_ui.startsWith(commentText)) {
            content = comment_ui.substring(commentText.length());
        } else {
            replyUser = mTreeholeModel.username;
            replyId = 0;
            content = comment_ui;
            replyNickname = null;
        }
        // The comment text has already been extracted, so clearing the edit box and hiding the
        // keyboard afterwards does not affect what insertInfo sends.
        UIUtil.showToast("正在尝试发送....");
        insertInfo(content);
        SoftInputMethodUtil.HideSoftInput(mEditText.getWindowToken());
        cleanEdit();
    }

    /**
     * Sends the comment (type 0) on this post with the current reply target and image list. On
     * success it appends the returned comment to the end of the list and increments the count; on
     * failure it shows the server message or a toast. Either way it resets the reply target to the
     * post author.
     */
    private void insertInfo(String content) {
        // Cleared at once, so the next send starts without a reply prefix even if this request is
        // still pending.
        commentText = "";
        if (MyApplication.getUserInfo()!=null) {
            //发送普通评论
            int infoid = mTreeholeModel.mainid;
            String username = MyApplication.getUserInfo().username;
            AppService.getInstance().insertCommentAsync(0, infoid, username, content, replyUser, replyId,mSmallUrls, new JsonCallback<LslResponse<CommentInfoModel>>() {
                @Override
                public void onSuccess(Response<LslResponse<CommentInfoModel>> response) {
                    if(!canUpdateUI()){return;}
                    if (response.body().code == 0) {
                        UIUtil.showToast("评论成功！");
                        if (response.body().data != null) {
                            CommentInfoModel comment = response.body().data;
                            // The displayed author nickname is replaced with the user's
                            // treehole_nickname, and the reply target nickname with the one chosen
                            // when the comment was tapped.
                            comment.commentUser.nickname = MyApplication.getUserInfo().treehole_nickname;
                            if(!TextUtils.isEmpty(replyNickname)){
                                comment.replyUser.nickname = replyNickname;
                            }
                            // New comments go to the end of the list, after any loaded pages.
                            mCommentInfoModels.add(comment);
                        }
                        mAdapter.notifyDataSetChanged();
                        commentCount=commentCount+1;
                        String strComment ;
                        if(commentCount>10000){
                            strComment = String.format(Locale.CHINA,"%.1fW" , ((double) commentCount)/10000);
                        }else {
                            strComment = String.valueOf(commentCount);
                        }
                        tv_comment.setText(strComment);
                        sendEvent();
                    } else {
                        new MaterialDialog.Builder(LookTreeholeActivity.this)
                                .title("提示")
                                .content(response.body().msg)
                                .positiveText("好的")
                                .show();
                    }
                    stopLoading();
                    replyUser = mTreeholeModel.username;
                    replyId = 0;
                    replyNickname = null;
                }

                @Override
                public void onError(Response<LslResponse<CommentInfoModel>> response) {
                    super.onError(response);
                    UIUtil.showToast("评论失败，请稍后再试!");
                    stopLoading();
                    replyUser = mTreeholeModel.username;
                    replyId = 0;
                    replyNickname = null;
                }
            });
        }
    }


    /**
     * Only afterTextChanged acts: it enables the red send button whenever the box holds at least
     * one character. Text made only of spaces also enables it, but sendCommentCheck trims it and
     * sends nothing.
     */
    private class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable edit) {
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
     * Posts a non-sticky TreeHoleEvent after a post praise, a delete or a new comment.
     */
    private void sendEvent() {
        EventBus.getDefault().post(new TreeHoleEvent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
            nativeExpressADView = null;
        }
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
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
     * Setting empty text fires the watcher, which greys out and disables the send button; the
     * anonymous-comment hint is restored.
     */
    private void cleanEdit() {
        mEditText.setText("");
        mEditText.setHint("匿名评论...");
    }
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Runs on every scroll state change. When the last row is visible and no request is pending or
     * blocked, it requests the next page with the user, the post's mainid, start, count and the
     * lastId cursor.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (ListViewBottomBoolean.isLastItemVisible(mListView)) {
            if (loadFinish || isLoadingMore) return;
            // The offset advances before the request and goes back if it fails. From the initial
            // 10, the first request asks for start 20 with count 10.
            isLoadingMore = true;
            start += count;
            // After a successful page at start 20, the next request asks for start 30, because
            // start is never reset on success.
            AppService.getInstance().getCommentAsync(MyApplication.getUserInfo().username, 3, mTreeholeModel.mainid, start, count, lastId, new JsonCallback<LslResponse<List<CommentInfoModel>>>() {
                @Override
                public void onError(Response<LslResponse<List<CommentInfoModel>>> response) {
                    super.onError(response);
                    isLoadingMore = false;
                    start -= count;
                }

                @Override
                public void onSuccess(Response<LslResponse<List<CommentInfoModel>>> response) {
                    // The flag is cleared before the canUpdateUI check, so paging is not left
                    // blocked if the screen can no longer be updated.
                    isLoadingMore = false;
                    if(!canUpdateUI()){return;}
                    if (response.body().code == 0) {
                        if (response.body().data != null && response.body().data.size() > 0) {
                            // The cursor moves to the first comment of the new page, and the page
                            // is appended after the comments already loaded.
                            lastId = response.body().data.get(0).infoid;
                            mCommentInfoModels.addAll(response.body().data);
                            mAdapter.notifyDataSetChanged();
                        }
                        // A successful empty page leaves paging enabled, so the next scroll asks
                        // again with start advanced by count.
                        loadFinish = false;
                    } else {
                        loadFinish = true;
                    }
                }
            });
            Log.i("TAG", "加载更多数据");
        }
    }

    /**
     * Paging is driven only by scroll state changes, so this callback does nothing.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
