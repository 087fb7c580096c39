package com.zenrivik.book;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bilibili.socialize.share.utils.selector.BaseShareParam;
import com.bilibili.socialize.share.utils.selector.ShareContentImage;
import com.bilibili.socialize.share.utils.selector.SocializeMedia;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.xtoast.XToast;
import com.itingchunyu.badgeview.BadgeTextView;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.lzy.okgo.model.Response;
import com.nanchen.compresshelper.CompressHelper;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.wx.goodview.GoodView;
import com.zenrivik.book.Adapter.CommonAdapter;
import com.zenrivik.book.Adapter.DataBean;
import com.zenrivik.book.Adapter.ImagePickerAdapter;
import com.zenrivik.book.Adapter.ListViewBottomBoolean;
import com.zenrivik.book.Litepal.LookHistory;
import com.zenrivik.book.Litepal.ReadHistory;
import com.zenrivik.book.Litepal.StudyData;
import com.zenrivik.book.activity.CheckPhoneActivity;
import com.zenrivik.book.activity.UserInfoActivity;
import com.zenrivik.book.activity.exchangeActivity;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.event.EventChangeNote;
import com.zenrivik.book.event.EventDelete;
import com.zenrivik.book.event.EventLoginSucessful;
import com.zenrivik.book.language.PomeInfoModel;
import com.zenrivik.book.mj_service.FolatService;
import com.zenrivik.book.mj_service.LockService;
import com.zenrivik.book.mj_service.MjVoiceService;
import com.zenrivik.book.mj_service.NotificationService;
import com.zenrivik.book.model.NoteModel;
import com.zenrivik.book.model.PraiseModel;
import com.zenrivik.book.model.TaskModel;
import com.zenrivik.book.model.User;
import com.zenrivik.book.model.info.CommentInfoModel;
import com.zenrivik.book.model.info.PicModel;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.GetDateUtil;
import com.zenrivik.book.utils.MyGlideEngine;
import com.zenrivik.book.utils.SDCardUtil;
import com.zenrivik.book.utils.SoftInputMethodUtil;
import com.zenrivik.book.utils.UIUtil;
import com.zenrivik.book.view.IcomoonTextView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/**
 * Implements the banner and native-express ad listeners, the scroll listener shared by the comment
 * list and the note drawer, and the click callback of the picker grid, so the activity itself is
 * handed to each of them.
 */
public class nrxs extends BaseActivity implements UnifiedBannerADListener,
        NativeExpressAD.NativeExpressADListener , AbsListView.OnScrollListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * Created in loadBannerAD, which runs only for users whose ad value is not positive, and
     * destroyed in onDestroy when set.
     */
    UnifiedBannerView banner;
    private NativeExpressAD nativeExpressAD;
    /**
     * The native ad currently shown; onADLoaded destroys the previous one before replacing it, and
     * onDestroy destroys the last one.
     */
    private NativeExpressADView nativeExpressADView;
    private boolean isAdFullWidth;
    private boolean isAdAutoHeight;
    /**
     * The add_text_AD layout that loadAD fills and onADClosed empties and hides.
     */
    private ViewGroup container;
    LinearLayout rl_right_ll;
    TextView bar_title;
    private static int infoType = 0;
    /**
     * Intent keys: EXTRA_KEY0 carries a serialized DataBean, EXTRA_KEY1 a LookHistory and
     * EXTRA_KEY2 a NoteModel; onCreate reads each back with getSerializable.
     */
    private static final String EXTRA_KEY0 = "data";
    private static final String EXTRA_KEY1 = "history";
    private static final String EXTRA_KEY2 = "note";
    /**
     * Opens the screen on a given item together with its DataBean, so getHeaderView fills the
     * header from that bean and onComplete fetches notes directly instead of rebuilding the item
     * from the cursor.
     */
    public static void start(Context context, DataBean data, LookHistory historyData) {
        Intent starter = new Intent(context, nrxs.class);
        starter.putExtra(EXTRA_KEY0, data);
        // For the poem resource the saved position is lowered by one for each of six thresholds it
        // still exceeds, checked in rising order against the value already lowered. A position of
        // 60000 passes 59308, 59581, 59859 and 59903 and ends at 59996; 59582 drops to 59581 at
        // the first check and then no longer exceeds 59581. The LookHistory object handed in is
        // changed in place.
        if (historyData != null && !TextUtils.isEmpty(historyData.getResName())) {
            if (historyData.getResName().equals("poem") && historyData.getPostion() > 59308)
                historyData.setPostion(historyData.getPostion() - 1);
            if (historyData.getResName().equals("poem") && historyData.getPostion() > 59581)
                historyData.setPostion(historyData.getPostion() - 1);
            if (historyData.getResName().equals("poem") && historyData.getPostion() > 59859)
                historyData.setPostion(historyData.getPostion() - 1);
            if (historyData.getResName().equals("poem") && historyData.getPostion() > 59903)
                historyData.setPostion(historyData.getPostion() - 1);
            if (historyData.getResName().equals("poem") && historyData.getPostion() > 60105)
                historyData.setPostion(historyData.getPostion() - 1);
            if (historyData.getResName().equals("poem") && historyData.getPostion() > 60899)
                historyData.setPostion(historyData.getPostion() - 1);
        }
        // A null history is put as it is; onCreate treats that as the older launch form.
        starter.putExtra(EXTRA_KEY1, historyData);
        context.startActivity(starter);
    }
    /**
     * Opens the item at the history's position with a note already chosen. No DataBean is put, so
     * onComplete runs loadData, which builds the item from the cursor row and shows this note
     * instead of the user's own first note.
     */
    public static void start(Context context, NoteModel model, LookHistory historyData) {
        Intent starter = new Intent(context, nrxs.class);
        // Repeats the thresholds of the first overload; a change to them has to be made in all
        // three start methods, or the entry paths land on different rows for the same saved
        // history.
        if (historyData != null && !TextUtils.isEmpty(historyData.getResName())) {
            if (historyData.getResName().equals("poem") && historyData.getPostion() > 59308)
                historyData.setPostion(historyData.getPostion() - 1);
            if (historyData.getResName().equals("poem") && historyData.getPostion() > 59581)
                historyData.setPostion(historyData.getPostion() - 1);
            if (historyData.getResName().equals("poem") && historyData.getPostion() > 59859)
                historyData.setPostion(historyData.getPostion() - 1);
            if (historyData.getResName().equals("poem") && historyData.getPostion() > 59903)
                historyData.setPostion(historyData.getPostion() - 1);
            if (historyData.getResName().equals("poem") && historyData.getPostion() > 60105)
                historyData.setPostion(historyData.getPostion() - 1);
            if (historyData.getResName().equals("poem") && historyData.getPostion() > 60899)
                historyData.setPostion(historyData.getPostion() - 1);
        }

        starter.putExtra(EXTRA_KEY2, model);
        starter.putExtra(EXTRA_KEY1, historyData);
        context.startActivity(starter);
    }
    /**
     * Opens the item at the history's position with neither a DataBean nor a note, so the item
     * comes from loadData and the shown note is the user's own when it is first in the note list.
     */
    public static void start(Context context, LookHistory historyData) {
        Intent starter = new Intent(context, nrxs.class);
        if (historyData != null && !TextUtils.isEmpty(historyData.getResName())) {
            if (historyData.getResName().equals("poem") && historyData.getPostion() > 59308)
                historyData.setPostion(historyData.getPostion() - 1);
            if (historyData.getResName().equals("poem") && historyData.getPostion() > 59581)
                historyData.setPostion(historyData.getPostion() - 1);
            if (historyData.getResName().equals("poem") && historyData.getPostion() > 59859)
                historyData.setPostion(historyData.getPostion() - 1);
            if (historyData.getResName().equals("poem") && historyData.getPostion() > 59903)
                historyData.setPostion(historyData.getPostion() - 1);
            if (historyData.getResName().equals("poem") && historyData.getPostion() > 60105)
                historyData.setPostion(historyData.getPostion() - 1);
            if (historyData.getResName().equals("poem") && historyData.getPostion() > 60899)
                historyData.setPostion(historyData.getPostion() - 1);
        }
        starter.putExtra(EXTRA_KEY1, historyData);
        context.startActivity(starter);
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    private static final String TAG = "nrxs";
    /**
     * Bindings of the list header; null until onComplete calls getHeaderView, after which initView
     * and loadData write through it.
     */
    ViewHolder viewHolder;
    /**
     * Notes of the current item shown in the right drawer, appended page by page in server order;
     * loadData clears them when the item changes.
     */
    List<NoteModel> noteModels;
    private DataBean dataBean;
    /**
     * Source of the cursor query (resource id, resource name, SQL) and the current row position;
     * back and next move the position and write it back with updateAll keyed by kemu.
     */
    private LookHistory lookHistory;
    /**
     * Page size of note requests; start is the offset of the next note page and grows by count
     * before each paging request, 0 then 10 then 20.
     */
    private int count = 10;
    private int start;
    Button btnClose;
    ImageView btnMore;
    ImageView btnShare;
    /**
     * Index in noteModels of the note picked in the drawer; praise and collect results are written
     * back at this index when the ids agree.
     */
    private int chooseNote  = 0;
    DrawerLayout drawerLayoutMain;
    RelativeLayout addtextCommentBottom;
    EditText addtextCommentEdit;
    IcomoonTextView addtextCommentSelectImg;
    IcomoonTextView addtextCommentSend;
    RecyclerView addtextCommentDetailRecycler;
    Drawable closeComment;
    Drawable expandComment;
    /**
     * Sent with every comment page request and replaced by the first infoid of each non-empty page
     * or of a note's preloaded comments; starts at Integer.MAX_VALUE.
     */
    private int commentLastId = Integer.MAX_VALUE;
    /**
     * The note shown in the header and whose comments fill the main list; null means no note is
     * shown, and initView has to be called after it changes.
     */
    NoteModel noteModel;


    /**
     * Reads the extras, sets up both adapters, the picker grid and the image compressor, then
     * opens the item's database off the main thread; once the cursor sits on the saved row,
     * onComplete builds the header, loads the item and its notes, and wires the bottom controls.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_text);
        EventBus.getDefault().isRegistered(this);
        context = this;
        // Pan mode keeps the window size and shifts the content so the focused comment box stays
        // visible above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        noteWriter = MyApplication.getUserInfo().username;
        Bundle extras = getIntent().getExtras();
        // Either may be null here: only the first start overload puts a DataBean, and the history
        // is null on the older launches handled below.
        dataBean = (DataBean) extras.getSerializable(EXTRA_KEY0);
        lookHistory = (LookHistory) extras.getSerializable(EXTRA_KEY1);
        // Older launches (quick search, the subject lists) pass the item itself as title, text,
        // book and buchong, and no history: the item is shown from those extras as a list of one
        // row of its own (no database), kept under its title so that moving on it rewrites no
        // list's history.
        if (lookHistory == null) {
            dataBean = new DataBean(extras.getString("book"), extras.getString("title"), extras.getString("text"), extras.getString("buchong"), 0);
            lookHistory = new LookHistory(dataBean.title, dataBean.title, dataBean.content, "select 0", 0, 0, 0, 0, dataBean.title);
        }
        // A passed note is held in writerNoter until the first note page arrives, so that it, and
        // not the user's own first note, is shown.
        NoteModel temp = (NoteModel) extras.getSerializable(EXTRA_KEY2);
        writerNoter = temp;
        if (writerNoter != null) {
            noteModel = writerNoter;
        }
        Log.e("nrxs", "onCreate: " + lookHistory.toString());
        // A negative saved position is reset to 0 and written to every saved history with the same
        // kemu before the cursor is positioned.
        if (lookHistory.getPostion() < 0) {
            lookHistory.setPostion(0);
            lookHistory.updateAll("kemu =?", lookHistory.getKemu());
        }
        ButterKnife.bind(this);
        handler = new Handler();
        // The badge is hidden until a note page arrives.
        mBadgeView = new BadgeTextView(this);
        mBadgeView.setTargetView(btnMore);
        mBadgeView.setVisibility(View.GONE);
        mFiles = new ArrayList<>();
        mSmallUrls = new ArrayList<>();
        selImageList = new ArrayList<>();
        mCommentInfoModels = new ArrayList<>();
        noteModels = new ArrayList<>();
        // The picker adapter shares selImageList with onActivityResult and insertInfo and shows at
        // most maxImgCount images.
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        // Shown while picked image URIs are resolved to file paths in onActivityResult.
        insertDialog = new ProgressDialog(this);
        insertDialog.setMessage("正在插入图片...");
        insertDialog.setCanceledOnTouchOutside(false);
        // Four columns per row in the comment image picker grid.
        addtextCommentDetailRecycler.setLayoutManager(new GridLayoutManager(MyApplication.getAppContext(), 4));
        addtextCommentDetailRecycler.setHasFixedSize(true);
        addtextCommentDetailRecycler.setAdapter(adapter);



        // Binds one comment row: avatar or default image, name with an author mark, time, class,
        // level badge, delete or report action, praise state and count, reply prefix and image
        // grid; a tap on the praise goes to insertCommentPraised with this row's holder.
        commentAdapter = new CommonAdapter<CommentInfoModel>(this, mCommentInfoModels, R.layout.layout_detail_comment) {
            @Override
            public void convert(final com.zenrivik.book.Adapter.ViewHolder holder, final CommentInfoModel commentModel, int position) {
                // A row is filled in only when its comment has a user and a current note exists.
                // Otherwise the recycled view keeps whatever it showed before.
                if (commentModel == null || commentModel.commentUser == null) {
                    return;
                }
                if (noteModel == null) {
                    return;
                }
                if (TextUtils.isEmpty(commentModel.commentUser.avatar)) {
                    holder.setImageDrawable(R.id.comment_image, nrxs.this.getResources().getDrawable(R.mipmap.header_img));
                } else {
                    holder.setImageByUrl(R.id.comment_image, commentModel.commentUser.avatar);
                }
                // The author mark is added when the commenter's username equals the note owner's
                // username.
                if (noteModel != null && !TextUtils.isEmpty(commentModel.username) && commentModel.commentUser != null && commentModel.username.equals(noteModel.username))
                    holder.setText(R.id.comment_name, commentModel.commentUser.nickname + "(作者)");
                else
                    holder.setText(R.id.comment_name, commentModel.commentUser.nickname);
                holder.setText(R.id.comment_time, commentModel.time);
                holder.setText(R.id.comment_class, nrxs.this.getClass(commentModel.commentUser.classid));
                // The level is experience divided by 100 with integer division, so 250 shows LV2
                // and 99 shows LV0.
                holder.setText(R.id.comment_rank, String.format(Locale.CHINA, "LV%d", commentModel.commentUser.experience / 100));
                // Users whose sex is 'M' get the blue badge, any other value the red one.
                if (commentModel.commentUser.sex == 'M') {
                    holder.setTextBackground(R.id.comment_rank, blueDrawable);
                } else {
                    holder.setTextBackground(R.id.comment_rank, redDrawable);
                }
                // Only the signed-in user's own comments offer delete (comment_more); the others
                // offer report, which sends type 1 with the comment's infoid.
                if (commentModel.commentUser != null && !TextUtils.isEmpty(MyApplication.getUserInfo().username)
                        && MyApplication.getUserInfo().username.equals(commentModel.commentUser.username)) {
                    holder.setVisibility(R.id.comment_more, View.VISIBLE);
                    holder.setVisibility(R.id.comment_inform, View.INVISIBLE);
                } else {
                    holder.setVisibility(R.id.comment_more, View.INVISIBLE);
                    holder.setVisibility(R.id.comment_inform, View.VISIBLE);
                }
                holder.setOnItemClickListener(R.id.comment_inform, view -> informContent(commentModel.commentUser.username, 1, commentModel.infoid));
                holder.setOnItemClickListener(R.id.comment_more, view -> new MaterialDialog.Builder(nrxs.this)
                        .title("提示")
                        .content("要删除这条评论吗？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive((dialog, which) -> deleteContent(1, commentModel.infoid)).show());
                if (commentModel.isIPraised) {
                    holder.drawableTextRight(R.id.comment_praise, R.mipmap.icon_video_like_do, 45);
                    holder.setTextColor(R.id.comment_praise, nrxs.this.getResources().getColor(R.color.redd));
                } else {
                    holder.drawableTextRight(R.id.comment_praise, R.mipmap.icon_video_like, 45);
                    holder.setTextColor(R.id.comment_praise, nrxs.this.getResources().getColor(R.color.font_black_4));
                }
                if (commentModel.praiseCount == 0) {
                    holder.setText(R.id.comment_praise, "点赞");
                } else {
                    // Counts above 10000 are shown in units of ten thousand with one decimal and a
                    // W suffix: 12345 becomes 1.2W, while exactly 10000 is still shown as 10000.
                    holder.setText(R.id.comment_praise, commentModel.praiseCount > 10000 ? String.format(Locale.CHINA, "%.1fW", commentModel.praiseCount / 10000.0) : String.valueOf(commentModel.praiseCount));
                }
                // The reply prefix is shown only when the replied user is neither the commenter
                // nor the note owner, so replies addressed to the owner read as plain text.
                if (commentModel.replyUser != null && !commentModel.replyUser.username.equals(commentModel.commentUser.username)
                        && !commentModel.replyUser.username.equals(noteModel.username)) {
                    holder.setText(R.id.comment_text, "回复 " + commentModel.replyUser.nickname + ": " + commentModel.content);
                } else {
                    holder.setText(R.id.comment_text, commentModel.content);
                }
                ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                List<PicModel> smallUrls = commentModel.picUrls;
                if (smallUrls != null && smallUrls.size() != 0) {
                    for (PicModel smallUrl : smallUrls) {
                        ImageInfo info = new ImageInfo();
                        // Thumbnail and full image use the same URL, built from AppService.host(),
                        // the /study path and the relative imageUrl.
                        info.setThumbnailUrl(AppService.host() + "/study" + smallUrl.imageUrl);
                        info.setBigImageUrl(AppService.host() + "/study" + smallUrl.imageUrl);
                        imageInfo.add(info);
                    }

                }
                // The grid adapter is set on every bind, even with no images, so a recycled row
                // drops the images of the comment it showed before.
                holder.setNineGridAdapter(R.id.comment_nineGrid, new NineGridViewClickAdapter(nrxs.this, imageInfo));
                holder.setOnItemClickListener(R.id.comment_praise, view -> insertCommentPraised(commentModel, holder));
                holder.setOnItemClickListener(R.id.comment_image, view -> UserInfoActivity.start(nrxs.this, commentModel.commentUser));
                holder.setOnItemClickListener(R.id.comment_name, view -> UserInfoActivity.start(nrxs.this, commentModel.commentUser));
                holder.setOnItemClickListener(R.id.comment_rank, view -> UserInfoActivity.start(nrxs.this, commentModel.commentUser));
            }
        };
        // Binds one note in the drawer with avatar, name, time, content, class, level and praise;
        // tapping a different note makes it the current note and rebuilds the header and comments
        // through initView.
        noteAdapter = new CommonAdapter<NoteModel>(this, noteModels, R.layout.layout_notes_item) {
            @Override
            public void convert(com.zenrivik.book.Adapter.ViewHolder holder, final NoteModel noteModel, final int postion) {
                if (TextUtils.isEmpty(noteModel.user.avatar)) {
                    holder.setImageDrawable(R.id.note_item_avatar, nrxs.this.getResources().getDrawable(R.mipmap.header_img));
                } else {
                    holder.setImageByUrl(R.id.note_item_avatar, noteModel.user.avatar);
                }
                holder.setOnItemClickListener(R.id.note_item_avatar, view1 -> {
                    UserInfoActivity.start(nrxs.this, noteModel.user);
                });
                holder.setOnItemClickListener(R.id.note_item, view -> {
                    // Comparing by noteid avoids a rebuild, and with it the loss of loaded comment
                    // pages, when the shown note is tapped again.
                    if (nrxs.this.noteModel == null || nrxs.this.noteModel.noteid != noteModel.noteid) {
                        chooseNote = postion;
                        nrxs.this.noteModel = noteModel;
                        loadCommentFinish = false;
                        initView(viewHolder);
                    }
                    drawerLayoutMain.closeDrawer(Gravity.RIGHT);
                });
                holder.setText(R.id.note_item_name, noteModel.user.nickname);
                holder.setText(R.id.discover_item_writer, noteModel.time);
                holder.setText(R.id.note_item_content, noteModel.content);
                holder.setText(R.id.note_item_class, nrxs.this.getClass(noteModel.user.classid));
                // Same level formula as the comment rows: experience / 100.
                holder.setText(R.id.note_item_rank, String.format(Locale.CHINA, "LV%d", noteModel.user.experience / 100));
                if (noteModel.user.sex == 'M') {
                    holder.setTextBackground(R.id.note_item_rank, blueDrawable);
                } else {
                    holder.setTextBackground(R.id.note_item_rank, redDrawable);
                }
                if (noteModel.isIPraised) {
                    holder.drawableTextRight(R.id.note_item_praise, R.mipmap.icon_video_like_do,45);
                    holder.setTextColor(R.id.note_item_praise, nrxs.this.getResources().getColor(R.color.redd));
                } else {
                    holder.drawableTextRight(R.id.note_item_praise, R.mipmap.icon_video_like,45);
                    holder.setTextColor(R.id.note_item_praise, nrxs.this.getResources().getColor(R.color.font_black_4));
                }
                if (noteModel.praiseCount == 0) {
                    holder.setText(R.id.note_item_praise, "点赞");
                } else {
                    holder.setText(R.id.note_item_praise, noteModel.praiseCount > 10000 ? String.format(Locale.CHINA, "%.1fW", noteModel.praiseCount / 10000.0) : String.valueOf(noteModel.praiseCount));
                }
                holder.setOnItemClickListener(R.id.note_item_name, view -> {
                    UserInfoActivity.start(nrxs.this, noteModel.user);
                });
                holder.setOnItemClickListener(R.id.note_item_avatar, view -> {
                    UserInfoActivity.start(nrxs.this, noteModel.user);
                });
            }
        };
        // The main list holds the header plus the comments of the current note, lvRight the
        // drawer's notes; both report scroll state to onScrollStateChanged, which pages whichever
        // list has its last row visible.
        listview.setAdapter(commentAdapter);
        lvRight.setAdapter(noteAdapter);
        lvRight.setOnScrollListener(this);
        listview.setOnScrollListener(this);
        // Position 0 is the header, so comment i - 1 is the one tapped. The tap makes it the reply
        // target and prefills its nickname prefix, which sendCommentCheck later strips; the
        // setText also fires the watcher added in onComplete, which makes the addtext_comment_send
        // view clickable again because the prefix is not empty.
        listview.setOnItemClickListener((adapterView, view, i, l) -> {
            viewHolder.addtextCommentSwitch.setBackground(closeComment);
            addtextCommentBottom.setVisibility(View.VISIBLE);
            addtextCommentSend.setTextColor(getResources().getColor(R.color.font_black_3));
            addtextCommentSend.setClickable(false);
            Log.e("nrxs", mCommentInfoModels.get(i - 1).toString());
            replyUser = mCommentInfoModels.get(i - 1).username;
            replyId = mCommentInfoModels.get(i - 1).infoid;
            commentText = "回复 " + mCommentInfoModels.get(i - 1).commentUser.nickname + ":";
            addtextCommentEdit.setText(commentText);
            addtextCommentEdit.requestFocus();
            addtextCommentEdit.setSelection(commentText.length());
            showKeyboard(addtextCommentEdit);
        });
        // Compresses picked images before upload: scaled to at most 720 by 960, JPEG at quality
        // 80, written to the public Pictures directory; tryDecodeSmallImg2 falls back to the
        // original file when compression throws.
        mCompressor = new CompressHelper.Builder(this)
                .setMaxHeight(960)
                .setMaxWidth(720)
                .setQuality(80)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                .build();
        // The loading dialog stays up until onComplete or onError; the database open and query run
        // on an io thread and the view work on the main thread.
        showLoading(nrxs.this, "数据加载中...", false);
        Observable.create(new ObservableOnSubscribe<DataBean>() {
            @Override
            public void subscribe(ObservableEmitter<DataBean> e) {
                // A resource id of 0, the older launch form, uses an in-memory database; its SQL
                // "select 0" yields one row, so back and next both end on that row. An exception
                // thrown here reaches onError.
                database = lookHistory.getResId() == 0 ? SQLiteDatabase.create(null) : openDatabase(lookHistory.getResId(), lookHistory.getResName());
                cursorData = database.rawQuery(lookHistory.getSql(), null);
                // The cursor is left on the saved row, where loadData and the note requests read
                // it.
                if (lookHistory.getPostion() >= 0)
                    cursorData.moveToPosition(lookHistory.getPostion());
                else
                    cursorData.moveToPosition(0);

                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DataBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DataBean dataBean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Callbacks return early when canUpdateUI is false, leaving views
                        // untouched.
                        if (!canUpdateUI()) {
                            return;
                        }
                        stopLoading();
                        UIUtil.showToast("加载失败！请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                        if (!canUpdateUI()) {
                            return;
                        }
                        stopLoading();
                        // The header has to exist before loadData, which writes into viewHolder;
                        // it is added as a non-selectable first row, which shifts comment
                        // positions by one.
                        View headerView = getHeaderView();
                        listview.addHeaderView(headerView, null, false);
                        // No DataBean passed: loadData builds the item from the cursor row and
                        // fetches notes. With a DataBean, getHeaderView already showed it and only
                        // the notes are fetched here.
                        if (dataBean == null)
                            loadData(viewHolder);
                        else {
                            noteModel = writerNoter;
                            writerNoter = null;
                            // Notes are keyed by the item's 1-based id (knowledgeid), which the
                            // note reopeners turn back into knowledgeid - 1: the first cursor column
                            // for "poem" rows, position + 1 for every other resource (as the share
                            // link's id). The same choice is repeated in onScrollStateChanged,
                            // loadData and the note-send request, and all of them must stay in
                            // step.
                            AppService.getInstance().getNoteInfoAsync(MyApplication.getUserInfo().username
                                    , 0, lookHistory.getResName(), lookHistory.getResName().equals("poem")?cursorData.getInt(0):lookHistory.getPostion()+1,
                                    0, count, lastNoteId, new JsonCallback<LslResponse<List<NoteModel>>>() {
                                        @Override
                                        public void onSuccess(Response<LslResponse<List<NoteModel>>> response) {

                                            if (!canUpdateUI()) {
                                                return;
                                            }
                                            if (response.body().code == 0) {
                                                // lastNoteId becomes the first id of this page and
                                                // goes with the next paging request.
                                                lastNoteId = response.body().data.get(0).noteid;
                                                noteModels.addAll(response.body().data);
                                                noteAdapter.notifyDataSetChanged();
                                                // When the first note is the user's own it becomes
                                                // the shown note unless a note was passed in; its
                                                // preloaded comments fill the list and commentStart
                                                // is set back to 10.
                                                if (noteModels.size() > 0 && noteModels.get(0).username.equals(MyApplication.getUserInfo().username)) {
                                                    if (noteModel == null)
                                                        noteModel = noteModels.get(0);
                                                    if (noteModel.commentInfo != null) {
                                                        mCommentInfoModels.addAll(noteModel.commentInfo);
                                                        commentStart = 10;
                                                        commentLastId = mCommentInfoModels.get(0).infoid;
                                                    }
                                                    commentAdapter.notifyDataSetChanged();
                                                    noteAdapter.notifyDataSetChanged();
                                                }
                                            }
                                            // The badge on the more button shows the number of notes.
                                            if (noteModels.size() > 0) {
                                                mBadgeView.setVisibility(View.VISIBLE);
                                                mBadgeView.setBadgeCount(noteModels.size())
                                                        .setBackgroundColor(getResources().getColor(R.color.red_gray))
                                                        .setmDefaultRightPadding(5)
                                                        .setmDefaultTopPadding(10);
                                            } else
                                                mBadgeView.setVisibility(View.GONE);
                                            // initView runs after the notes arrive because it
                                            // reads noteModel and noteModels; it also clears and
                                            // reloads the comments from the note, replacing those
                                            // added just above.
                                            if (viewHolder != null) {
                                                initView(viewHolder);
                                            }
                                            stopLoading();
                                        }

                                        @Override
                                        public void onError(Response<LslResponse<List<NoteModel>>> response) {
                                            super.onError(response);
                                            if (!canUpdateUI()) {
                                                return;
                                            }
                                            // On a failed request the badge is hidden and the
                                            // header is still rebuilt, so the note area shows its
                                            // no-note state unless a note was passed in.
                                            mBadgeView.setVisibility(View.GONE);
                                            if (viewHolder != null) {
                                                initView(viewHolder);
                                            }
                                            stopLoading();
                                        }
                                    });
                        }

                        // The title bar shows the history's kemu; the send, picker, share, close
                        // and more buttons are wired only now, after the data has loaded.
                        bar_title.setText(lookHistory.getKemu());
                        addtextCommentEdit.addTextChangedListener(new MyTextWatcher(R.id.addtext_comment_send));
                        // Sending checks login, a phone number when check_phone is on, and the
                        // mute state (state > 0), then runs tryDecodeSmallImg2, which compresses,
                        // uploads and posts the comment.
                        addtextCommentSend.setOnClickListener(view -> {
                            if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                                UIUtil.showToast("请先登录后操作！");
                                return;
                            }
                            if (MyApplication.systemInfoModel.check_phone &&
                                    (TextUtils.isEmpty(MyApplication.getUserInfo().phone) || TextUtils.isEmpty(MyApplication.getUserInfo().phone.trim()))) {
                                startActivity(new Intent(nrxs.this, CheckPhoneActivity.class));
                                return;
                            }
                            if (MyApplication.getUserInfo().state > 0) {
                                UIUtil.showToast("你目前处于禁言状态，不能发言！");
                                return;
                            }
                            tryDecodeSmallImg2();
                        });
                        // Toggles the picker grid between shown and gone.
                        addtextCommentSelectImg.setOnClickListener(view -> {
                            if (addtextCommentDetailRecycler.getVisibility() == View.GONE)
                                addtextCommentDetailRecycler.setVisibility(View.VISIBLE);
                            else
                                addtextCommentDetailRecycler.setVisibility(View.GONE);
                        });
                        btnShare.setOnClickListener(view -> showShareFullScreenWindow(view));
                        btnClose.setOnClickListener(view -> finish());
                        btnMore.setOnClickListener((view -> {
                            drawerLayoutMain.openDrawer(Gravity.RIGHT);
                        }));
                    }
                });
    }

    /**
     * Toggles the signed-in user's praise on a comment. The server reports whether the praise was
     * added (isInsert) and the new count, and the row is updated in place through its holder with
     * a +1 or -1 animation; a non-zero code only logs and shows a toast.
     */
    private void insertCommentPraised(CommentInfoModel commentModel, com.zenrivik.book.Adapter.ViewHolder holder) {
        if (MyApplication.getUserInfo() == null || TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            UIUtil.showToast("请登录后操作！");
            return;
        }
        AppService.getInstance().updatePraiseAsync(1, commentModel.infoid
                , commentModel.username, MyApplication.getUserInfo().username, new JsonCallback<LslResponse<PraiseModel>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<PraiseModel>> response) {
                        if (!canUpdateUI()) {
                            return;
                        }
                        if (response.body().code == 0) {
                            Log.e("nrxs", "更新赞的信息成功！");
                            int praiseCount = response.body().data.praiseCount;
                            boolean isInsert = response.body().data.isInsert;
                            GoodView goodView = new GoodView(nrxs.this);
                            // isInsert false means the praise was removed, so the row turns grey
                            // with the plain icon.
                            if (!isInsert) {
                                goodView.setTextInfo("-1", getResources().getColor(R.color.font_black_3), 13);
                                holder.setTextColor(R.id.comment_praise, getResources().getColor(R.color.font_black_4));
                                holder.drawableTextRight(R.id.comment_praise, R.mipmap.icon_video_like,45);
                            } else {
                                goodView.setTextInfo("+1", getResources().getColor(R.color.redd), 13);
                                holder.setTextColor(R.id.comment_praise, getResources().getColor(R.color.redd));
                                holder.drawableTextRight(R.id.comment_praise, R.mipmap.icon_video_like_do,45);
                            }
                            goodView.show(holder.getView(R.id.comment_praise));
                            if (response.body().data.praiseCount == 0) {
                                holder.setText(R.id.comment_praise, "点赞");
                            } else {
                                holder.setText(R.id.comment_praise, praiseCount > 10000 ? String.format(Locale.CHINA, "%.1fW", praiseCount / 10000.0) : String.valueOf(praiseCount));
                            }
                        } else {
                            Log.e("nrxs", "更新赞的信息失败！");
                            UIUtil.showToast("更新赞的信息失败！");
                        }
                    }
                });
    }
    Drawable redDrawable;
    Drawable blueDrawable;
    private List<CommentInfoModel> mCommentInfoModels;
    private CommonAdapter<CommentInfoModel> commentAdapter;
    /**
     * Offset of the next comment page; initView resets it to 10 and each paging request first adds
     * commentGetCount.
     */
    private int commentStart = 10;
    private int commentGetCount = 10;
    /**
     * loadFinish stops note paging after the server answers a page with a non-zero code;
     * loadCommentFinish stops comment paging after an empty page. Back and next reset both, and
     * picking another note resets loadCommentFinish.
     */
    private Boolean loadFinish = false;
    private Boolean loadCommentFinish = false;
    /**
     * Id of the first note in the last received page, sent with each note request; loadData resets
     * it to Integer.MAX_VALUE for a new item.
     */
    private int lastNoteId = Integer.MAX_VALUE;
    /**
     * Comment count shown in the header tip, taken from the note in initView and then changed
     * locally by one per posted or deleted comment.
     */
    private int commentCount;

    /**
     * Runs on every scroll state change of either list and checks both, so a change in one list
     * can also page the other. A note page is requested while the drawer's last row is visible and
     * note paging is not finished; a comment page while the main list's last row is visible, a
     * note is shown and comment paging is not finished.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        if (ListViewBottomBoolean.isLastItemVisible(lvRight) && !loadFinish) {
            // start moves before the request, so the first paging request asks for offset 10 after
            // the initial page at 0.
            start = start + count;
            AppService.getInstance().getNoteInfoAsync(MyApplication.getUserInfo().username
                    , 0, lookHistory.getResName(), lookHistory.getResName().equals("poem")?cursorData.getInt(0):lookHistory.getPostion()+1,
                    start, count, lastNoteId, new JsonCallback<LslResponse<List<NoteModel>>>() {
                        @Override
                        public void onSuccess(Response<LslResponse<List<NoteModel>>> response) {
                            if (!canUpdateUI()) {
                                return;
                            }
                            // A code-0 page is appended and lastNoteId moves to its first id; any
                            // other code ends note paging for this item.
                            if (response.body().code == 0) {
                                lastNoteId = response.body().data.get(0).noteid;
                                noteModels.addAll(response.body().data);
                                noteAdapter.notifyDataSetChanged();
                                loadFinish = false;
                            } else {
                                loadFinish = true;
                            }
                        }
                    });
            Log.i("TAG", "加载更多数据");
        }
        if (ListViewBottomBoolean.isLastItemVisible(listview) && noteModel != null) {
            if(loadCommentFinish) {
                return;
            }
            // commentStart steps by commentGetCount before the request: from its reset value of 10
            // the first request sends 20.
            commentStart =  commentStart + commentGetCount;

            AppService.getInstance().getCommentAsync(MyApplication.getUserInfo().username
                    , 2, noteModel.noteid, commentStart, commentGetCount, commentLastId
                    , new JsonCallback<LslResponse<List<CommentInfoModel>>>() {

                        @Override
                        public void onSuccess(Response<LslResponse<List<CommentInfoModel>>> response) {
                            if (!canUpdateUI()) {
                                return;
                            }
                            if (response.body().code == 0) {
                                // An empty or null page with code 0 ends comment paging; a
                                // non-zero code leaves the flag as it is, so the next scroll tries
                                // again.
                                if (response.body().data != null && response.body().data.size() > 0) {
                                    commentLastId = response.body().data.get(0).infoid;
                                    mCommentInfoModels.addAll(response.body().data);
                                    commentAdapter.notifyDataSetChanged();
                                    loadCommentFinish = false;
                                }
                                else loadCommentFinish = true;
                            }
                        }
                    });
            Log.i("TAG", "加载更多数据");
        }
    }
    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
    }
    /**
     * Builds the share payload in four cases. With no item it is a placeholder. With a shown note
     * the text is the note plus its kemu and the link carries type -1 and the noteid. Otherwise
     * the link carries type 1, id position + 1 and the resource name as table, with the sharer's
     * nickname in the description when one is set and the item content when not.
     */
    @Override
    public BaseShareParam getShareContent(SocializeMedia media) {
        // Any backslash-n pairs in note or item text become real newlines through the replace
        // calls below.
        if (dataBean == null)
            return new ShareContentImage("无内容", "无内容");
        else if (noteModel != null)
            return new ShareContentImage(noteModel.content.replace("\\n", "\n") + "《" + dataBean.kemu + ",笔记》",
                    noteModel.user.nickname + "的学习笔记，点击查看详情",
                    "http://app.example/study/app/share.php?classid=" + spUtils.getInt("myclass", 0) + "&type=-1" + "&id=" + noteModel.noteid,
                    noteModel.user.avatar);
        else if (!TextUtils.isEmpty(MyApplication.getUserInfo().nickname)) {
            // The link id is position + 1, the same 1-based id the non-poem note requests use for
            // the row.
            return new ShareContentImage(dataBean.title + "《" + dataBean.kemu + "》",
                    MyApplication.getUserInfo().nickname + "分享的知识点，点击查看详情",
                    "http://app.example/study/app/share.php?classid=" + spUtils.getInt("myclass", 0) + "&type=" + 1 + "&id=" + (lookHistory.getPostion() + 1) + "&table=" + lookHistory.getResName(),
                    "http://app.example/study/app/logo.png");
        }
        else
            return new ShareContentImage(dataBean.title + "《" + dataBean.kemu + "》",
                    dataBean.content.replace("\\n", "\n") + ",点击查看详情",
                    "http://app.example/study/app/share.php?classid=" + spUtils.getInt("myclass", 0) + "&type=" + 1 + "&id=" + (lookHistory.getPostion() + 1) + "&table=" + lookHistory.getResName(),
                    "http://app.example/study/app/logo.png");
    }
    ListView listview;
    ListView lvRight;
    TextView rightPageTip;
    PopupWindow popupWindows;
    /**
     * Shows the memory-card chooser centred over the screen. Each of the three options checks the
     * user's matching entitlement count, turns that card switch on in spUtils and passes the items
     * to addData with type 0, 1 or 2, the same types onRestart queries to start
     * NotificationService, FolatService and LockService. Without the entitlement a dialog offers
     * exchangeActivity instead. The popup is dismissed in both branches.
     */
    private void popwindows(View view, List<DataBean> dataBeans) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.xuanze_add, null);
        LinearLayout zhuangtailan = rootView.findViewById(R.id.addzhuangtailan);
        LinearLayout shuoping = rootView.findViewById(R.id.addshuoping);
        LinearLayout zhuomian = rootView.findViewById(R.id.addzhuomian);


        zhuangtailan.setOnClickListener(v -> {
            // Option addzhuangtailan: notifition entitlement, ztl_sw switch, type 0.
            if (MyApplication.getUserInfo().notifition > 0) {
                spUtils.putBoolean("ztl_sw", true);
                addData(dataBeans, 0);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        UIUtil.showToast(nrxs.this, view, "已添加状态栏记忆卡片" + "<br>" + "点击状态栏记忆卡片+号,可一键添加全部" + "<br>" + "长按可以删除");
                    }
                });
            } else {
                new MaterialDialog.Builder(nrxs.this)
                        .title("提示")
                        .content("您当前没有状态栏记忆功能的权限，是否前去兑换？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive((dialog, which) -> startActivity(new Intent(nrxs.this, exchangeActivity.class))).show();
            }
            // Dismissal is posted to the handler so it runs after this click has been handled.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    popupWindows.dismiss();
                }
            });
        });
        zhuomian.setOnClickListener(v -> {
            // Option addzhuomian: floating entitlement, xfc_sw switch, type 1.
            if (MyApplication.getUserInfo().floating > 0) {
                spUtils.putBoolean("xfc_sw", true);
                addData(dataBeans, 1);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        UIUtil.showToast(nrxs.this, view, "已添加悬浮窗记忆卡片" + "<br>" + "点击悬浮窗记忆卡片+号,可一键添加全部" + "<br>" + "长按可以删除");
                    }
                });
            } else {
                new MaterialDialog.Builder(nrxs.this)
                        .title("提示")
                        .content("您当前没有悬浮窗记忆功能的权限，是否前去兑换？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive((dialog, which) -> startActivity(new Intent(nrxs.this, exchangeActivity.class))).show();
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    popupWindows.dismiss();
                }
            });
        });
        shuoping.setOnClickListener(v -> {
            // Option addshuoping: lockscreen entitlement, sp_sw switch, type 2.
            if (MyApplication.getUserInfo().lockscreen > 0) {
                spUtils.putBoolean("sp_sw", true);
                addData(dataBeans, 2);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        UIUtil.showToast(nrxs.this, view, "已添加锁屏记忆卡片" + "<br>" + "点击锁屏记忆卡片+号,可一键添加全部" + "<br>" + "长按可以删除");
                    }
                });
            } else {
                new MaterialDialog.Builder(nrxs.this)
                        .title("提示")
                        .content("您当前没有锁屏记忆功能的权限，是否前去兑换？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive((dialog, which) -> startActivity(new Intent(nrxs.this, exchangeActivity.class))).show();
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    popupWindows.dismiss();
                }
            });
        });
        popupWindows = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindows.setFocusable(true);
        popupWindows.setOutsideTouchable(true);
        // A background drawable lets outside touches dismiss the focusable popup.
        popupWindows.setBackgroundDrawable(new BitmapDrawable());
        popupWindows.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Rebuilds the header's note area and the comment list from noteModel. Comments are reset to
     * the note's preloaded ones, the reply target becomes the note owner, and a read-history row
     * of type 2 is inserted or re-timestamped. The note area is then set for three cases, no note,
     * the user's own note or another user's note, before the add-card, sound and scroll state are
     * applied.
     */
    private void initView(final ViewHolder viewHolder) {
        commentStart = 10;
        mCommentInfoModels.clear();
        commentAdapter.notifyDataSetChanged();
        if (noteModel != null) {
            replyUser = noteModel.username;
            replyId = 0;
            commentCount = noteModel.commentCount;
            // commentInfo is the note's first page of comments; commentLastId takes its first
            // entry's id for the next paging request.
            if (noteModel.commentInfo != null) {
                mCommentInfoModels.addAll(noteModel.commentInfo);
                commentLastId = mCommentInfoModels.get(0).infoid;
            }
            // Looks up a type 2 read-history row for this note; with none a new row is saved,
            // otherwise the first column of the found row is used as the id when updating its
            // time.
            Cursor cursor = DataSupport.findBySQL("select * from readhistory where type = ? and mainid = ?", "2", String.valueOf(noteModel.noteid));
            if (cursor.getCount() == 0) {
                new ReadHistory(noteModel.user.avatar, noteModel.table, noteModel.content, noteModel.title, noteModel.user.nickname, GetDateUtil.gettodayDateFormat(), 2, noteModel.noteid).save();
            } else {
                cursor.moveToFirst();
                new ReadHistory().setTime(GetDateUtil.gettodayDateFormat()).updateAll("id = ?", cursor.getString(0));
            }
            cursor.close();
        }

        // The notes panel stays visible in both cases; only its tip text changes.
        if (noteModels.size() > 0) {
            rl_right_ll.setVisibility(View.VISIBLE);
            rightPageTip.setText("笔记中心");
        } else {
            rl_right_ll.setVisibility(View.VISIBLE);
            rightPageTip.setText("暂无更多笔记");
        }

        viewHolder.addtextTextViewEditTip.setVisibility(View.GONE);
        viewHolder.addtextHeaderCommenttip.setVisibility(View.GONE);
        viewHolder.addtextEditNote.setFocusable(false);
        viewHolder.addtextEditNote.setFocusableInTouchMode(false);
        viewHolder.addtextCommentSwitch.setBackground(expandComment);
        addtextCommentBottom.setVisibility(View.GONE);
        viewHolder.addtextButtonCollect.setVisibility(View.VISIBLE);
        // No note: the note group is hidden and emptied; a signed-in user still gets the note
        // button to write one, and the collect button is hidden because there is nothing to
        // collect.
        if (noteModel == null) {
            viewHolder.addtextNoteGroup.setVisibility(View.GONE);
            viewHolder.addtextEditNote.setText("");
            if (!TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                viewHolder.addtextButtonNote.setVisibility(View.VISIBLE);
                viewHolder.addtextNoteTitle.setText("我的笔记");
                viewHolder.addtextDelectNote.setVisibility(View.VISIBLE);
                viewHolder.addtextInformNote.setVisibility(View.INVISIBLE);
                viewHolder.addtextTextViewPraise.setVisibility(View.GONE);
            } else {
                viewHolder.addtextDelectNote.setVisibility(View.INVISIBLE);
                viewHolder.addtextInformNote.setVisibility(View.INVISIBLE);
                viewHolder.addtextTextViewPraise.setVisibility(View.GONE);
                viewHolder.addtextButtonNote.setVisibility(View.GONE);
            }
            viewHolder.addtextButtonCollect.setVisibility(View.GONE);
        } else {
            // A read-count update is sent each time a note is shown; the response is ignored.
            AppService.getInstance().updateReadNumAsync(MyApplication.getUserInfo().username ,2
                    , noteModel.noteid, new JsonCallback<LslResponse<Object>>() {
                        @Override
                        public void onSuccess(Response<LslResponse<Object>> response) {
                        }
                    });
            viewHolder.addtextHeaderCommenttip.setVisibility(View.VISIBLE);
            viewHolder.addtextNoteGroup.setVisibility(View.VISIBLE);
            // More than 100 comments shows 99+, so 100 itself still shows as 100.
            viewHolder.addtextCommentTip.setText(String.format("评论 (%s)", noteModel.commentCount > 100 ? "99+" : "" + noteModel.commentCount));
            // Own note: editable through the note button, deletable, not reportable, not
            // collectable. Another user's note: titled with their nickname, reportable and
            // collectable.
            if (!TextUtils.isEmpty(MyApplication.getUserInfo().username) && noteModel.username.equals(MyApplication.getUserInfo().username)) {
                viewHolder.addtextNoteTitle.setText("我的笔记");
                viewHolder.addtextEditNote.setText(noteModel.content);
                viewHolder.addtextButtonNote.setVisibility(View.VISIBLE);
                viewHolder.addtextDelectNote.setVisibility(View.VISIBLE);
                viewHolder.addtextInformNote.setVisibility(View.INVISIBLE);
                viewHolder.addtextTextViewEditTip.setVisibility(View.GONE);
                viewHolder.addtextNoteSend.setVisibility(View.GONE);
                viewHolder.addtextTextViewPraise.setVisibility(View.VISIBLE);
                viewHolder.addtextButtonCollect.setVisibility(View.GONE);
            } else {
                viewHolder.addtextNoteTitle.setText(String.format("%s的笔记", noteModel.user.nickname));
                viewHolder.addtextEditNote.setText(noteModel.content);
                viewHolder.addtextButtonNote.setVisibility(View.GONE);
                viewHolder.addtextDelectNote.setVisibility(View.INVISIBLE);
                viewHolder.addtextInformNote.setVisibility(View.VISIBLE);
                viewHolder.addtextTextViewEditTip.setVisibility(View.GONE);
                viewHolder.addtextNoteSend.setVisibility(View.GONE);
                viewHolder.addtextTextViewPraise.setVisibility(View.VISIBLE);
                viewHolder.addtextButtonCollect.setVisibility(View.VISIBLE);
            }
            if (noteModel.isICollect) {
                Drawable nav_up = context.getResources().getDrawable(R.mipmap.icon_video_collect);
                viewHolder.addtextButtonCollect.setBackground(nav_up);
            }
            else {
                Drawable nav_up = context.getResources().getDrawable(R.mipmap.icon_video_collect02);
                viewHolder.addtextButtonCollect.setBackground(nav_up);
            }

            viewHolder.addtextCloseEdit.setVisibility(View.GONE);
            viewHolder.addtextTextViewPraise.setVisibility(View.VISIBLE);
            if (noteModel.praiseCount == 0) {
                viewHolder.addtextTextViewPraise.setText("点赞");
            } else {
                viewHolder.addtextTextViewPraise.setText(noteModel.praiseCount > 10000 ? String.format(Locale.CHINA, "%.1fW", noteModel.praiseCount / 10000.0) : String.valueOf(noteModel.praiseCount));
            }
            // The praise icon is drawn at 60 by 60 pixels to the right of the count, red when the
            // user has praised.
            if (noteModel.isIPraised) {
                Drawable nav_up = context.getResources().getDrawable(R.mipmap.icon_video_like_do);
                nav_up.setBounds(0, 0, 60, 60);
                viewHolder.addtextTextViewPraise.setCompoundDrawables(null, null, nav_up, null);
                viewHolder.addtextTextViewPraise.setTextColor(getResources().getColor(R.color.redd));
            } else {
                Drawable nav_up = context.getResources().getDrawable(R.mipmap.icon_video_like);
                nav_up.setBounds(0, 0, 60, 60);
                viewHolder.addtextTextViewPraise.setCompoundDrawables(null, null, nav_up, null);
                viewHolder.addtextTextViewPraise.setTextColor(getResources().getColor(R.color.font_black_4));
            }
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            List<PicModel> smallUrls = noteModel.picUrls;
            if (smallUrls != null && smallUrls.size() != 0) {
                for (PicModel smallUrl : smallUrls) {
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(AppService.host() + "/study" + smallUrl.imageUrl);
                    info.setBigImageUrl(AppService.host() + "/study" + smallUrl.imageUrl);
                    imageInfo.add(info);
                }

            }
            viewHolder.addtextNineGrid.setAdapter(new NineGridViewClickAdapter(nrxs.this, imageInfo));
        }
        // The add-card button shows only for a signed-in user and when dataBean.state is 0.
        viewHolder.addtextButtonTjnr.setVisibility(View.VISIBLE);
        if (dataBean.state != 0)
            viewHolder.addtextButtonTjnr.setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            viewHolder.addtextButtonNote.setVisibility(View.INVISIBLE);
            viewHolder.addtextButtonTjnr.setVisibility(View.INVISIBLE);
            viewHolder.addtextButtonCollect.setVisibility(View.GONE);
        }
        // The sound button is hidden for empty titles and titles without an ASCII letter, even
        // where loadData or getHeaderView showed it for the kemu.
        if (TextUtils.isEmpty(dataBean.title) || TextUtils.isEmpty(dataBean.title.trim()) || !judgeContainsStr(dataBean.title)) {
            viewHolder.addtextImageButtonSound.setVisibility(View.GONE);
        }
        // Scrolls back to the header so the newly shown note starts at the top.
        if (listview != null)
            listview.setSelectionFromTop(0, 0);
    }

    /**
     * True when str contains at least one ASCII letter: "apple 苹果" matches, "苹果" does not. The
     * dots do not match line terminators, so any newline in str makes the result false, "A\nB"
     * included.
     */
    public boolean judgeContainsStr(String str) {
        String regex = ".*[a-zA-Z]+.*";
        Matcher m = Pattern.compile(regex).matcher(str);
        return m.matches();
    }

    private MaterialDialog.Builder materialBuilder;
    private MaterialDialog materialDialog;
    /**
     * Builds dataBean from the cursor's current row, fills the header text and requests the first
     * note page for the row. Note paging state is reset; the shown note becomes the passed-in one
     * if it is still pending, else null until the response picks the user's own first note. The
     * kemu branch decides how title, content and lookup key are built.
     */
    private  void loadData(final ViewHolder viewHolder) {

        start = 0;
        lastNoteId = Integer.MAX_VALUE;
        chooseNote = 0;
        noteModel = null;
        noteModel = writerNoter;
        noteModels.clear();
        noteAdapter.notifyDataSetChanged();
        // Branches are tested in order, so a kemu matching several names takes the first. In each,
        // remember is 0 with no saved StudyData row, 1 for a row not remembered and 2 for a
        // remembered one; the lookup name is built the same way as the title.
        if (lookHistory.getKemu().contains("成语")) {
            List<StudyData> temp = DataSupport.select("remember").where("name = ?", cursorData.getString(lookHistory.getNameId()) +
                    "\t[" + cursorData.getString(lookHistory.getSymbolId()) + "]").find(StudyData.class);
            int remember;
            if (temp.size() != 0)
                remember = temp.get(0).getRemember() ? 2 : 1;
            else
                remember = 0;
            // Title is the name, a tab and the symbol in brackets; the content puts the two extra
            // columns before the content column, followed by a br break.
            dataBean = new DataBean(lookHistory.getKemu(), cursorData.getString(lookHistory.getNameId()) +
                    "\t[" + cursorData.getString(lookHistory.getSymbolId()) + "]",
                    "近义词：" + cursorData.getString(lookHistory.getAloud())+ "\t反义词：" +  cursorData.getString(lookHistory.getAntonym()) + "<br>"+
                            cursorData.getString(lookHistory.getContentId()),
                    cursorData.getString(lookHistory.getMoreId()), remember);
        } else if (lookHistory.getKemu().contains("词汇")) {
            // Title is the name, a tab and the symbol without brackets, and the lookup key is
            // built the same way.
            List<StudyData>  temp = DataSupport.select("remember").where("name = ?", cursorData.getString(lookHistory.getNameId()) +"\t"
                    +  cursorData.getString(lookHistory.getSymbolId())).find(StudyData.class);
            int remember;
            if (temp.size() != 0)
                remember = temp.get(0).getRemember() ? 2 : 1;
            else
                remember = 0;
            dataBean = new DataBean(lookHistory.getKemu(), cursorData.getString(lookHistory.getNameId()) +"\t"
                    +  cursorData.getString(lookHistory.getSymbolId()),
                    cursorData.getString(lookHistory.getContentId()),
                    cursorData.getString(lookHistory.getMoreId()), remember);
        } else if (lookHistory.getKemu().contains("3500")) {
            List<StudyData> temp = DataSupport.select("remember").where("name = ?", cursorData.getString(lookHistory.getNameId()) +
                    "\t[" + cursorData.getString(lookHistory.getSymbolId()) + "]").find(StudyData.class);
            int remember;
            if (temp.size() != 0)
                remember = temp.get(0).getRemember() ? 2 : 1;
            else
                remember = 0;
            dataBean = new DataBean(lookHistory.getKemu(), cursorData.getString(lookHistory.getNameId()) +
                    "\t[" + cursorData.getString(lookHistory.getSymbolId()) + "]",
                    cursorData.getString(lookHistory.getContentId()),
                    cursorData.getString(lookHistory.getMoreId()), remember);
        } else if (lookHistory.getKemu().contains("语文")) {
            List<StudyData> temp = DataSupport.select("remember").where("name = ?", cursorData.getString(lookHistory.getNameId())).find(StudyData.class);
            int remember;
            if (temp.size() != 0)
                remember = temp.get(0).getRemember() ? 2 : 1;
            else
                remember = 0;

            // An empty content column means the text comes from the server: the row's first column
            // is sent as the id, a progress dialog titled with the item shows meanwhile, and the
            // reply replaces title and content, with a br after each 。 in the text.
            if (TextUtils.isEmpty(cursorData.getString(lookHistory.getContentId()))) {
                dataBean = new DataBean(lookHistory.getKemu(), cursorData.getString(lookHistory.getNameId()),
                        cursorData.getString(lookHistory.getAloud()) + "/" + cursorData.getString(lookHistory.getAntonym())+ "<br>"+
                                cursorData.getString(lookHistory.getContentId()),
                        cursorData.getString(lookHistory.getMoreId()), remember);
                materialBuilder = new MaterialDialog.Builder(this);
                materialBuilder.title(dataBean.title);
                materialBuilder.titleGravity(GravityEnum.CENTER);
                materialBuilder.content(R.string.progress_tip);
                materialBuilder.progress(true, 0);
                materialDialog = materialBuilder.build();
                materialDialog.show();
                AppService.getInstance().getPomeInfoAsync(String.valueOf(cursorData.getInt(0)),
                        new JsonCallback<LslResponse<PomeInfoModel>>() {
                            @Override
                            public void onSuccess(Response<LslResponse<PomeInfoModel>> response) {
                                if (!canUpdateUI()) {
                                    return;
                                }
                                if (response.body().code == 0) {
                                    dataBean.title = response.body().data.mingcheng;
                                    dataBean.content = "\t" + response.body().data.chaodai + "/" + response.body().data.zuozhe + "<br>" +
                                            response.body().data.yuanwen.replace("\\n", "<br>").replace("。", "。<br>");
                                    viewHolder.addtextTextViewTitle.setText(Html.fromHtml(dataBean.title.replace("\\n", "<br>")));
                                    viewHolder.addtextTextViewNr.setText(Html.fromHtml(dataBean.content.replace("\\n", "<br>")));
                                } else {
                                    UIUtil.showToast(MyApplication.getAppContext(), response.body().msg);
                                }
                                materialDialog.dismiss();
                            }

                            @Override
                            public void onError(Response<LslResponse<PomeInfoModel>> response) {
                                super.onError(response);
                                if (!canUpdateUI()) {
                                    return;
                                }
                                // The failure text is posted to the handler; the dialog is
                                // dismissed in both outcomes.
                                handler.post(() -> viewHolder.addtextTextViewNr.setText("加载失败，请检查网络设置！"));
                                UIUtil.showToast(MyApplication.getAppContext(), "没有网络，请检查网络设置！");
                                materialDialog.dismiss();
                            }
                        });

            } else {
                dataBean = new DataBean(lookHistory.getKemu(), cursorData.getString(lookHistory.getNameId()),
                        cursorData.getString(lookHistory.getAloud()) + "/" + cursorData.getString(lookHistory.getAntonym())+ "<br>"+
                                cursorData.getString(lookHistory.getContentId()),
                        cursorData.getString(lookHistory.getMoreId()),
                        remember);
            }
        } else {
            // Other kemu: the lookup goes by name, or by the content column when the name is
            // empty.
            List<StudyData> temp;
            if (!TextUtils.isEmpty(cursorData.getString(lookHistory.getNameId())))
                temp = DataSupport.select("remember").where("name = ?", cursorData.getString(lookHistory.getNameId())).find(StudyData.class);
            else
                temp = DataSupport.select("remember").where("neirong = ?", cursorData.getString(lookHistory.getContentId())).find(StudyData.class);
            int remember;
            if (temp.size() != 0)
                remember = temp.get(0).getRemember() ? 2 : 1;
            else
                remember = 0;
            dataBean = new DataBean(lookHistory.getKemu(), cursorData.getString(lookHistory.getNameId()),
                    cursorData.getString(lookHistory.getContentId()),
                    cursorData.getString(lookHistory.getMoreId()), remember);
        }
        // The sound button shows for kemu containing 词汇, 单词, 英语 or 3500; initView may hide it
        // again for a title without letters.
        if (dataBean.kemu.contains("词汇") || dataBean.kemu.contains("单词") || dataBean.kemu.contains("英语")
                || dataBean.kemu.contains("3500"))
            viewHolder.addtextImageButtonSound.setVisibility(View.VISIBLE);
        else
            viewHolder.addtextImageButtonSound.setVisibility(View.GONE);
        if (TextUtils.isEmpty(dataBean.title))
            viewHolder.addtextTextViewTitle.setText("");
        else
            viewHolder.addtextTextViewTitle.setText(Html.fromHtml(dataBean.title.replace("\\n", "<br>")));
        if (TextUtils.isEmpty(dataBean.content))
            viewHolder.addtextTextViewNr.setText("");
        else
            viewHolder.addtextTextViewNr.setText(Html.fromHtml(dataBean.content.replace("\\n", "<br>")));
        // The supplement box shows only for a non-empty text that contains no "null" and is longer
        // than five characters: "abcde" is hidden, "abcdef" shown.
        if (TextUtils.isEmpty(dataBean.more) || dataBean.more.contains("null") || dataBean.more.length() <= 5)
            viewHolder.addtextLinearLayoutBc.setVisibility(View.GONE);
        else {
            viewHolder.addtextLinearLayoutBc.setVisibility(View.VISIBLE);
            viewHolder.addtextTextViewNrbc.setText(Html.fromHtml(dataBean.more.replace("\\n", "<br>")));
        }

        // First page for the new row, at offset 0 with lastNoteId at Integer.MAX_VALUE.
        AppService.getInstance().getNoteInfoAsync(MyApplication.getUserInfo().username
                , 0, lookHistory.getResName(), lookHistory.getResName().equals("poem")?cursorData.getInt(0):lookHistory.getPostion()+1,
                start, count, lastNoteId, new JsonCallback<LslResponse<List<NoteModel>>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<List<NoteModel>>> response) {
                        if (!canUpdateUI()) {
                            return;
                        }
                        if (response.body().code == 0) {
                            noteModels.addAll(response.body().data);
                            noteAdapter.notifyDataSetChanged();
                            lastNoteId = response.body().data.get(0).noteid;
                            // The user's own first note is shown only when no note was passed in;
                            // writerNoter is cleared after the first response either way, so later
                            // moves show the user's own note again.
                            if (noteModels.size() > 0 && noteModels.get(0).username.equals(MyApplication.getUserInfo().username) && writerNoter == null) {
                                noteModel = noteModels.get(0);
                            }
                            if (noteModels.size() > 0) {
                                mBadgeView.setVisibility(View.VISIBLE);
                                mBadgeView.setBadgeCount(noteModels.size())
                                        .setBackgroundColor(getResources().getColor(R.color.red_gray))
                                        .setmDefaultRightPadding(5)
                                        .setmDefaultTopPadding(10);
                            } else
                                mBadgeView.setVisibility(View.GONE);
                            // initView runs in both branches so the header drops the previous
                            // row's note state.
                            initView(viewHolder);
                        } else {
                            mBadgeView.setVisibility(View.GONE);
                            initView(viewHolder);
                        }
                        writerNoter = null;
                    }

                    @Override
                    public void onError(Response<LslResponse<List<NoteModel>>> response) {
                        if (!canUpdateUI()) {
                            return;
                        }
                        writerNoter = null;

                        // On error the header is rebuilt with whatever noteModel loadData left,
                        // the passed-in note or null.
                        super.onError(response);
                        initView(viewHolder);
                        mBadgeView.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Header views bound by ButterKnife from the inflated addtext_header layout.
     */
    static class ViewHolder {
        @BindView(R.id.addtext_textView_title)
        TextView addtextTextViewTitle;
        @BindView(R.id.addtext_textView_nr)
        TextView addtextTextViewNr;
        @BindView(R.id.addtext_textView_nrbc)
        TextView addtextTextViewNrbc;
        @BindView(R.id.addtext_linearLayout_bc)
        LinearLayout addtextLinearLayoutBc;
        @BindView(R.id.addtex_button_back)
        Button addtextButtonBack;
        @BindView(R.id.addtext_button_tjnr)
        Button addtextButtonTjnr;
        @BindView(R.id.addtex_button_next)
        Button addtextButtonNext;

        @BindView(R.id.addtext_header_commenttip)
        LinearLayout addtextHeaderCommenttip;
        @BindView(R.id.linearLayout3)
        LinearLayout linearLayout3;
        @BindView(R.id.addtext_button_note)
        Button addtextButtonNote;
        @BindView(R.id.addtext_button_collect)
        Button addtextButtonCollect;
        @BindView(R.id.addtext_note_group)
        LinearLayout addtextNoteGroup;
        @BindView(R.id.addtext_note_title)
        TextView addtextNoteTitle;
        @BindView(R.id.addtext_close_edit)
        ImageView addtextCloseEdit;
        @BindView(R.id.addtext_note_send)
        IcomoonTextView addtextNoteSend;
        @BindView(R.id.addtext_delect_note)
        ImageView addtextDelectNote;
        @BindView(R.id.addtext_inform_note)
        ImageView addtextInformNote;
        @BindView(R.id.addtext_comment_tip)
        TextView addtextCommentTip;
        @BindView(R.id.addtext_edit_note)
        EditText addtextEditNote;
        @BindView(R.id.addtext_textView_praise)
        TextView addtextTextViewPraise;
        @BindView(R.id.addtext_comment_switch)
        ImageView addtextCommentSwitch;
        @BindView(R.id.addtext_nineGrid)
        NineGridView addtextNineGrid;
        @BindView(R.id.addtext_recycler)
        RecyclerView addtextRecycler;
        @BindView(R.id.addtext_textView_editTip)
        TextView addtextTextViewEditTip;
        @BindView(R.id.addtext_selectImg)
        IcomoonTextView addtextSelectImg;
        @BindView(R.id.addtext_imageButton_sound)
        ImageButton addtextImageButtonSound;
        /**
         * Container that loadBannerAD fills with the banner.
         */
        @BindView(R.id.add_text_AD)
        LinearLayout addTextAD;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }



    /**
     * Makes a send view red and clickable while its EditText has text, and grey and unclickable
     * while it is empty.
     */
    private class MyTextWatcher implements TextWatcher {
        private IcomoonTextView sendText;

        /**
         * Looks the send view up inside a given view; used for the header's note send, which
         * cannot be found through the activity while the header is not yet in the list.
         */
        private MyTextWatcher(View view, int id) {
            sendText = view.findViewById(id);
        }

        /**
         * Looks the send view up in the activity's layout; used for the comment box.
         */
        public MyTextWatcher(int id) {
            sendText = findViewById(id);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                sendText.setTextColor(getResources().getColor(R.color.redd));
                sendText.setClickable(true);
            } else {
                sendText.setTextColor(getResources().getColor(R.color.font_black_4));
                sendText.setClickable(false);
            }
        }
    }


    /**
     * Inflates and binds the list header, shows dataBean when one was passed, and wires every
     * header control: sound, report, delete, add-card, note edit and send, praise, collect,
     * comment box toggle, back and next. It also loads the banner for users whose ad value is not
     * positive and fetches the poem text for a short 语文 item. onComplete calls it once, before
     * loadData.
     */
    private View getHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.addtext_header, null);
        viewHolder = new ViewHolder(headerView);
        if (dataBean != null) {
            if (TextUtils.isEmpty(dataBean.title))
                viewHolder.addtextTextViewTitle.setText("");
            else
                viewHolder.addtextTextViewTitle.setText(Html.fromHtml(dataBean.title.replace("\\n", "<br>")));
            if (TextUtils.isEmpty(dataBean.content))
                viewHolder.addtextTextViewNr.setText("");
            else
                viewHolder.addtextTextViewNr.setText(Html.fromHtml(dataBean.content.replace("\\n", "<br>")));
            if (TextUtils.isEmpty(dataBean.more) || dataBean.more.contains("null") || dataBean.more.length() <= 5)
                viewHolder.addtextLinearLayoutBc.setVisibility(View.GONE);
            else {
                viewHolder.addtextLinearLayoutBc.setVisibility(View.VISIBLE);
                viewHolder.addtextTextViewNrbc.setText(Html.fromHtml(dataBean.more.replace("\\n", "<br>")));
            }
        }
        viewHolder.addtextInformNote.setVisibility(View.INVISIBLE);
        viewHolder.addtextEditNote.addTextChangedListener(new MyTextWatcher(headerView, R.id.addtext_note_send));
        viewHolder.addtextTextViewEditTip.setVisibility(View.GONE);

        if (dataBean != null) {
            if (dataBean.kemu.contains("词汇") || dataBean.kemu.contains("单词") || dataBean.kemu.contains("英语")
                    || dataBean.kemu.contains("3500"))
                viewHolder.addtextImageButtonSound.setVisibility(View.VISIBLE);
            else
                viewHolder.addtextImageButtonSound.setVisibility(View.GONE);
        }
        // Plays the current title through MjVoiceService; dataBean is read at tap time, so it
        // follows back and next.
        viewHolder.addtextImageButtonSound.setOnClickListener(v -> {
            if (dataBean == null || TextUtils.isEmpty(dataBean.title)) {
                UIUtil.showToast("单词数据有误");
                return;
            }
            MjVoiceService.startPlay(MyApplication.getAppContext(), dataBean.title);
        });
        viewHolder.addtextInformNote.setOnClickListener(v -> {
            if (noteModel != null && !TextUtils.isEmpty(noteModel.username))
                informContent(noteModel.username, 2, noteModel.noteid);
        });
        // Deleting with no note shown only resets the note area locally; with a note it goes to
        // the server through deleteContent with type 2.
        viewHolder.addtextDelectNote.setOnClickListener(v -> {
            new MaterialDialog.Builder(nrxs.this)
                    .title("提示")
                    .content("删除笔记后，所有回复也会被删除。")
                    .positiveText("删除")
                    .negativeText("取消")
                    .onPositive((dialog, which) -> {
                        if (noteModel == null) {
                            viewHolder.addtextTextViewEditTip.setVisibility(View.GONE);
                            viewHolder.addtextEditNote.setText("");
                            viewHolder.addtextNoteGroup.setVisibility(View.GONE);
                            viewHolder.addtextDelectNote.setVisibility(View.INVISIBLE);
                            viewHolder.addtextTextViewPraise.setVisibility(View.GONE);
                            return;
                        }
                        deleteContent(2, noteModel.noteid);
                    }).show();
        });

        // Marks the item checked and offers it as a one-item list to the memory-card chooser.
        viewHolder.addtextButtonTjnr.setOnClickListener(v -> {
            if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                UIUtil.showToast("请登录后操作");
                return;
            }
            dataBean.isCheck = true;
            List<DataBean> dataBeans = new ArrayList<>();
            dataBeans.add(dataBean);
            popwindows(v, dataBeans);
        });

        // Leaves edit mode. Empty text closes the note area; text equal to the saved note brings
        // the praise view back; any other text shows the edit tip, and the field stops taking
        // focus.
        viewHolder.addtextCloseEdit.setOnClickListener(v -> {
            viewHolder.addtextTextViewEditTip.setVisibility(View.GONE);
            if (TextUtils.isEmpty(viewHolder.addtextEditNote.getText().toString().trim())) {
                viewHolder.addtextTextViewEditTip.setVisibility(View.GONE);
                viewHolder.addtextEditNote.setText("");
                viewHolder.addtextNoteGroup.setVisibility(View.GONE);
                viewHolder.addtextDelectNote.setVisibility(View.INVISIBLE);
                viewHolder.addtextTextViewPraise.setVisibility(View.GONE);
            } else {
                if (noteModel != null && noteModel.content.equals(viewHolder.addtextEditNote.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(viewHolder.addtextEditNote.getText().toString().trim()))
                        viewHolder.addtextTextViewPraise.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.addtextTextViewEditTip.setVisibility(View.VISIBLE);
                    viewHolder.addtextTextViewPraise.setVisibility(View.GONE);
                }
                viewHolder.addtextEditNote.setFocusable(false);
                viewHolder.addtextEditNote.setFocusableInTouchMode(false);
                viewHolder.addtextNoteSend.setVisibility(View.GONE);
                viewHolder.addtextDelectNote.setVisibility(View.VISIBLE);
            }
            v.setVisibility(View.GONE);
        });
        // The note button cycles states: with the note area hidden it opens it for editing; when
        // open and empty it closes it; when open in edit mode (close icon visible) it leaves edit
        // mode the same way the close icon does; when open but not editing it enters edit mode and
        // shows the keyboard.
        viewHolder.addtextButtonNote.setOnClickListener(v -> {
            viewHolder.addtextTextViewEditTip.setVisibility(View.GONE);

            if (viewHolder.addtextNoteGroup.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(viewHolder.addtextEditNote.getText().toString().trim())) {
                    viewHolder.addtextTextViewEditTip.setVisibility(View.GONE);
                    viewHolder.addtextEditNote.setText("");
                    viewHolder.addtextNoteGroup.setVisibility(View.GONE);
                    viewHolder.addtextDelectNote.setVisibility(View.INVISIBLE);
                    viewHolder.addtextTextViewPraise.setVisibility(View.GONE);
                } else if (viewHolder.addtextCloseEdit.getVisibility() == View.VISIBLE) {
                    viewHolder.addtextCloseEdit.setVisibility(View.GONE);
                    if (noteModel != null && noteModel.content.equals(viewHolder.addtextEditNote.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(viewHolder.addtextEditNote.getText().toString().trim()))
                            viewHolder.addtextTextViewPraise.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.addtextTextViewEditTip.setVisibility(View.VISIBLE);
                        viewHolder.addtextTextViewPraise.setVisibility(View.GONE);
                    }

                    viewHolder.addtextEditNote.setFocusable(false);
                    viewHolder.addtextEditNote.setFocusableInTouchMode(false);
                    viewHolder.addtextNoteSend.setVisibility(View.GONE);
                    viewHolder.addtextDelectNote.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.addtextNoteGroup.setVisibility(View.VISIBLE);
                    viewHolder.addtextCloseEdit.setVisibility(View.VISIBLE);
                    viewHolder.addtextNoteSend.setVisibility(View.VISIBLE);
                    viewHolder.addtextDelectNote.setVisibility(View.INVISIBLE);
                    viewHolder.addtextTextViewPraise.setVisibility(View.GONE);
                    viewHolder.addtextEditNote.setFocusable(true);
                    viewHolder.addtextEditNote.setFocusableInTouchMode(true);
                    viewHolder.addtextEditNote.requestFocus();
                    viewHolder.addtextEditNote.findFocus();
                    viewHolder.addtextEditNote.setSelection(viewHolder.addtextEditNote.getText().toString().length());
                    showKeyboard(viewHolder.addtextEditNote);
                }
            } else {
                viewHolder.addtextTextViewEditTip.setVisibility(View.GONE);
                viewHolder.addtextNoteGroup.setVisibility(View.VISIBLE);
                viewHolder.addtextCloseEdit.setVisibility(View.VISIBLE);
                viewHolder.addtextNoteSend.setVisibility(View.VISIBLE);
                viewHolder.addtextDelectNote.setVisibility(View.INVISIBLE);
                viewHolder.addtextTextViewPraise.setVisibility(View.GONE);
                viewHolder.addtextEditNote.setFocusable(true);
                viewHolder.addtextEditNote.setFocusableInTouchMode(true);
                viewHolder.addtextEditNote.requestFocus();
                viewHolder.addtextEditNote.findFocus();
                viewHolder.addtextEditNote.setSelection(viewHolder.addtextEditNote.getText().toString().length());
                showKeyboard(viewHolder.addtextEditNote);
            }
        });
        viewHolder.addtextTextViewPraise.setOnClickListener(view -> {
            insertNotePraised(noteModel, viewHolder);
        });
        viewHolder.addtextButtonCollect.setOnClickListener(view -> {
            insertNoteCollect(noteModel, viewHolder);
        });
        // Toggles the comment box at the bottom and its icon; opening it focuses the box with the
        // cursor at the end and shows the keyboard.
        viewHolder.addtextCommentSwitch.setOnClickListener(v -> {
            if (addtextCommentBottom.getVisibility() == View.VISIBLE) {
                v.setBackground(expandComment);
                addtextCommentBottom.setVisibility(View.GONE);
            } else {
                v.setBackground(closeComment);
                addtextCommentBottom.setVisibility(View.VISIBLE);
                addtextCommentEdit.requestFocus();
                addtextCommentEdit.findFocus();
                addtextCommentEdit.setSelection(addtextCommentEdit.getText().toString().length());
                showKeyboard(addtextCommentEdit);
            }
        });
        // Checks run in order: signed in, phone present when required, trimmed text not empty,
        // length from 10 to 1000 characters, unchanged text, then mute state. The length counts
        // untrimmed text, so 9 characters fail and padding spaces count. Unchanged text only
        // leaves edit mode, with no request.
        viewHolder.addtextNoteSend.setOnClickListener(v -> {
            if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                UIUtil.showToast("请先登录后操作！");
                return;
            }

            if (MyApplication.systemInfoModel.check_phone &&
                    (TextUtils.isEmpty(MyApplication.getUserInfo().phone) || TextUtils.isEmpty(MyApplication.getUserInfo().phone.trim()))) {
                startActivity(new Intent(nrxs.this, CheckPhoneActivity.class));
                return;
            }

            if (TextUtils.isEmpty(viewHolder.addtextEditNote.getText().toString().trim())) {
                UIUtil.showToast("请输入笔记内容！");
                return;
            }
            if (viewHolder.addtextEditNote.getText().toString().length() < 10) {
                UIUtil.showToast("字数不能少于10字！");
                return;
            }
            if (viewHolder.addtextEditNote.getText().toString().length() > 1000) {
                UIUtil.showToast("笔记内容不得大于一千字！");
                return;
            }
            if (noteModel != null && viewHolder.addtextEditNote.getText().toString().trim().equals(noteModel.content.trim())) {
                viewHolder.addtextTextViewEditTip.setVisibility(View.GONE);
                viewHolder.addtextCloseEdit.setVisibility(View.GONE);
                viewHolder.addtextEditNote.setFocusable(false);
                viewHolder.addtextEditNote.setFocusableInTouchMode(false);
                viewHolder.addtextNoteSend.setVisibility(View.GONE);
                viewHolder.addtextDelectNote.setVisibility(View.VISIBLE);
                viewHolder.addtextInformNote.setVisibility(View.INVISIBLE);
                viewHolder.addtextTextViewPraise.setVisibility(View.VISIBLE);
                return;
            }
            if(MyApplication.getUserInfo().state > 0){
                UIUtil.showToast("你目前处于禁言状态，不能发言！");
                return;
            }
            showLoading(nrxs.this, "正在提交信息...");
            viewHolder.addtextTextViewEditTip.setVisibility(View.GONE);
            // Saves the note for the current row; on success the server's note becomes the shown
            // note, the user's entry in the drawer gets the new text and initView rebuilds the
            // header.
            AppService.getInstance().updateNoteInfoAsync(0, lookHistory.getKemu()
                    , lookHistory.getName(), lookHistory.getResName(), lookHistory.getResName().equals("poem")?cursorData.getInt(0):lookHistory.getPostion()+1, 0
                    , MyApplication.getUserInfo().username, 0
                    , viewHolder.addtextEditNote.getText().toString(), null, false
                    , new JsonCallback<LslResponse<NoteModel>>() {
                        @Override
                        public void onSuccess(Response<LslResponse<NoteModel>> response) {
                            if (!canUpdateUI()) {
                                return;
                            }
                            if (response.body().code == 0) {
                                noteModel = response.body().data;
                                noteModel.replyId = 0;
                                // EventChangeNote tells other EventBus subscribers that a note
                                // changed.
                                EventBus.getDefault().post(new EventChangeNote());
                                // Only the first note in the drawer list owned by the user gets
                                // the sent text.
                                for (NoteModel noteModel1 : noteModels) {
                                    if (noteModel1.username.equals(MyApplication.getUserInfo().username)) {
                                        noteModel1.content = viewHolder.addtextEditNote.getText().toString();
                                        noteAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                                initView(viewHolder);
                                UIUtil.showToast("提交成功！");
                            } else {
                                UIUtil.showToast(response.body().msg);
                            }
                            stopLoading();
                        }

                        @Override
                        public void onError(Response<LslResponse<NoteModel>> response) {
                            super.onError(response);
                            if (!canUpdateUI()) {
                                return;
                            }
                            initView(viewHolder);
                            UIUtil.showToast("提交失败，请稍后重试！");
                            stopLoading();
                        }
                    });
        });

        viewHolder.addtextButtonBack.setOnClickListener(v -> {
            // Moving before the first row makes moveToPosition(-1) fail, so the position and the
            // cursor go back to row 0.
            lookHistory.setPostion(lookHistory.getPostion() - 1);
            lookHistory.setTime(GetDateUtil.gettodayAllDateFormat());
            loadCommentFinish = loadFinish = false;
            if (cursorData.moveToPosition(lookHistory.getPostion())) {
                loadData(viewHolder);
            } else {
                lookHistory.setPostion(0);
                cursorData.moveToPosition(0);
                UIUtil.showToast("没有更多啦");
            }
            // The saved history for this kemu is written after every move with the title and
            // content of the item now held in dataBean; when the move failed that is still the
            // item shown before.
            if (dataBean != null) {
                lookHistory.setName(dataBean.title);
                lookHistory.setContent(dataBean.content);
                lookHistory.updateAll("kemu =?", lookHistory.getKemu());
            }
        });
        viewHolder.addtextButtonNext.setOnClickListener(v -> {
            noteModel = null;
            loadCommentFinish = loadFinish = false;
            // Moving past the last row clamps the position and the cursor to count - 1. The note is
            // cleared first so initView does not show the previous item's note while the new one
            // loads.
            lookHistory.setPostion(lookHistory.getPostion() + 1);
            lookHistory.setTime(GetDateUtil.gettodayAllDateFormat());
            if (cursorData.moveToPosition(lookHistory.getPostion())) {
                loadData(viewHolder);
            } else {
                lookHistory.setPostion(cursorData.getCount() - 1);
                cursorData.moveToPosition(cursorData.getCount() - 1);
                UIUtil.showToast("没有更多啦");
            }
            if (dataBean != null) {
                lookHistory.setName(dataBean.title);
                lookHistory.setContent(dataBean.content);
                lookHistory.updateAll("kemu =?", lookHistory.getKemu());
            }

        });

        // The banner is added only when the user's ad value is 0 or less.
        if(MyApplication.getUserInfo().ad <= 0){
            loadBannerAD(viewHolder.addTextAD);
        }

        // A 语文 item passed in with empty content or fewer than seven characters has its content
        // sent to the poem info request as the key, and the reply replaces title and content. The
        // author comes before the dynasty here, the reverse of loadData's format.
        if (dataBean != null && dataBean.kemu.contains("语文") && (TextUtils.isEmpty(dataBean.content)
                || dataBean.content.length() < 7)) {
            materialBuilder = new MaterialDialog.Builder(this);
            materialBuilder.title(dataBean.title);
            materialBuilder.titleGravity(GravityEnum.CENTER);
            materialBuilder.content(R.string.progress_tip);
            materialBuilder.progress(true, 0);
            materialDialog = materialBuilder.build();
            materialDialog.show();
            AppService.getInstance().getPomeInfoAsync(dataBean.content,
                    new JsonCallback<LslResponse<PomeInfoModel>>() {
                        @Override
                        public void onSuccess(Response<LslResponse<PomeInfoModel>> response) {
                            if (!canUpdateUI()) {
                                return;
                            }

                            if (response.body().code == 0) {
                                dataBean.title = response.body().data.mingcheng;
                                dataBean.content = "\t" + response.body().data.zuozhe + "\t\t" + response.body().data.chaodai + "<br>" +
                                        response.body().data.yuanwen.replace("\\n", "<br>").replace("。", "。<br>");
                                handler.post(() -> {
                                    viewHolder.addtextTextViewTitle.setText(Html.fromHtml(dataBean.title));
                                    viewHolder.addtextTextViewNr.setText(Html.fromHtml(dataBean.content));
                                });

                            } else {
                                UIUtil.showToast(MyApplication.getAppContext(), response.body().msg);
                            }
                            materialDialog.dismiss();
                        }

                        @Override
                        public void onError(Response<LslResponse<PomeInfoModel>> response) {
                            super.onError(response);
                            if (!canUpdateUI()) {
                                return;
                            }
                            handler.post(() -> viewHolder.addtextTextViewNr.setText("加载失败，请检查网络设置！"));
                            UIUtil.showToast(MyApplication.getAppContext(), "没有网络，请检查网络设置！");
                            materialDialog.dismiss();
                        }
                    });
        }

        return headerView;
    }


    /**
     * Deletes a comment (type 1) or note (type 2) by id on the server. A deleted note clears the
     * shown note, drops it from the drawer list and rebuilds the header; a deleted comment is
     * removed from the list and the count lowered. EventChangeNote is posted after either.
     */
    private void deleteContent(int type, int id) {
        showLoading(nrxs.this, "正在删除...");
        AppService.getInstance().deleteInfoAsync(String.valueOf(type), String.valueOf(id),
                new JsonCallback<LslResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<Object>> response) {
                        if (!canUpdateUI()) {
                            return;
                        }
                        if (response.body().code == 0) {
                            UIUtil.showToast("删除成功！");
                            if (type == 2) {
                                // EventDelete carries the shown note's id, read before noteModel
                                // is cleared.
                                EventBus.getDefault().post(new EventDelete(type, noteModel.noteid));
                                noteModel = null;
                                for (NoteModel noteItem : noteModels) {
                                    // The loop breaks right after remove, so the for-each iterator
                                    // is not advanced over the changed list.
                                    if (noteItem.noteid == id) {
                                        noteModels.remove(noteItem);
                                        break;
                                    }
                                }
                                initView(viewHolder);
                                mCommentInfoModels.clear();
                                commentAdapter.notifyDataSetChanged();
                                noteAdapter.notifyDataSetChanged();
                            } else if (type == 1) {
                                for (CommentInfoModel commentItem : mCommentInfoModels) {
                                    if (commentItem.infoid == id) {
                                        mCommentInfoModels.remove(commentItem);
                                        break;
                                    }
                                }
                                // The count is decremented before the check: 102 becomes 101 and
                                // shows 99+, 101 becomes 100 and shows 100.
                                viewHolder.addtextCommentTip.setText(String.format(Locale.CHINA, "评论 (%s)", --commentCount > 100 ? "99+" : "" + commentCount));
                                commentAdapter.notifyDataSetChanged();
                            }
                            EventBus.getDefault().post(new EventChangeNote());
                        } else {
                            UIUtil.showToast(response.body().msg);
                        }
                        stopLoading();
                    }

                    @Override
                    public void onError(Response<LslResponse<Object>> response) {
                        super.onError(response);
                        if (!canUpdateUI()) {
                            return;
                        }
                        UIUtil.showToast("操作失败！请稍后重试");
                        stopLoading();
                    }
                });
    }

    /**
     * Report dialog. type is 1 for comments and 2 for notes, and reportedUsername is the reported
     * user's name.
     */
    private void informContent(String reportedUsername, int type, int id) {
        if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            UIUtil.showWarn(this, "请先登录后操作！");
            return;
        }
        new MaterialDialog.Builder(nrxs.this)
                .title("选择举报内容")
                .positiveText("确认")
                .neutralText("取消")
                .items(R.array.inform_items)
                .itemsCallbackSingleChoice(-1, (dialog, view, which, text) -> {
                    // which is -1 when no item is checked, and then nothing is sent; the checked
                    // item's text is sent as the reason.
                    if (which != -1) {
                        showLoading(nrxs.this, "正在提交举报信息...");
                        AppService.getInstance().updateInformInfoAsync(MyApplication.getUserInfo().username,
                                reportedUsername, String.valueOf(type), String.valueOf(text), String.valueOf(id), new JsonCallback<LslResponse<Object>>() {
                                    @Override
                                    public void onSuccess(Response<LslResponse<Object>> response) {
                                        if (!canUpdateUI()) {
                                            return;
                                        }
                                        if (response.body().code == 0) {
                                            UIUtil.showToast("举报成功!将在24小时内进行处理。");
                                        }
                                        stopLoading();
                                    }

                                    @Override
                                    public void onError(Response<LslResponse<Object>> response) {
                                        if (!canUpdateUI()) {
                                            return;
                                        }
                                        UIUtil.showToast("举报失败，请稍后再试！");
                                        stopLoading();
                                    }
                                });
                    }
                    return true;
                })
                .show();
    }

    /**
     * Builds mFiles from selImageList in the same order, one compressed file per picked image or
     * the original when compression throws, then hands over to uploadPic. Compression runs on the
     * calling thread, here the send click handler.
     */
    private void tryDecodeSmallImg2() {
        mFiles.clear();
        showLoading(nrxs.this);
        for (int i = 0; i < selImageList.size(); i++) {
            Log.e(TAG, "第" + i + "个图片宽:" + selImageList.get(i).width);
            Log.e(TAG, "第" + i + "个图片高:" + selImageList.get(i).height);
            String path = selImageList.get(i).path;
            File oldFile = new File(path);
            File newFile;
            try {
                newFile = mCompressor.compressToFile(oldFile);
                mFiles.add(newFile);
            } catch (Exception e) {
                mFiles.add(oldFile);
            }
        }
        uploadPic();
    }
    private String commentText = "";
    private String replyUser;
    private int replyId;
    /**
     * With no images the comment needs text and goes straight to sendCommentCheck; with images all
     * files are uploaded first and only a code-0 reply goes on to sendCommentCheck(true). Each
     * failure path stops the loading dialog.
     */
    private void uploadPic() {
        Log.e("nrxs", "需要上传图片的集合size:" + mFiles.size());
        final String comment_ui = addtextCommentEdit.getText().toString().trim();
        if (mFiles.size() == 0) {
            if (TextUtils.isEmpty(comment_ui)) {
                UIUtil.showToast( "发布内容不能为空！");
                stopLoading();
                return;
            }
            sendCommentCheck(false);
            return;
        }
        AppService.getInstance().upLoadFileAsync(mFiles, new JsonCallback<LslResponse<User>>() {
            @Override
            public void onSuccess(Response<LslResponse<User>> response) {
                if (response.body().code == 0) {
                    Log.e(TAG, "图片上传成功");
                    sendCommentCheck(true);
                } else {
                    UIUtil.showToast( "图片上传失败，请稍后重试");
                    Log.e(TAG, "图片上传失败");
                    stopLoading();
                }
            }

            @Override
            public void onError(Response<LslResponse<User>> response) {
                super.onError(response);
                UIUtil.showToast( "图片上传失败，请稍后重试");
                stopLoading();
            }
        });
    }

    private String comment_ui = "";
    /**
     * Reads the comment text and works out the reply target. With ifUpLoadSuccess false the text
     * has to be non-empty and more than the reply prefix; after an image upload empty text is
     * allowed. With commentText "回复 A:", the text "回复 A:hi" sends "hi" to the tapped comment's
     * user and id, while "hello" goes to the note owner with replyId 0. The target is reset to the
     * note owner after sending.
     */
    private void sendCommentCheck(Boolean ifUpLoadSuccess) {
        if (MyApplication.getUserInfo() == null || TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            UIUtil.showToast( "请登录后操作！");
            return;
        }
        comment_ui = addtextCommentEdit.getText().toString().trim();
        Log.e("nrxs", commentText);
        if (!ifUpLoadSuccess) {
            if (TextUtils.isEmpty(comment_ui) || comment_ui.equals("")) {
                return;
            } else {
                // A text that starts with the prefix but is no longer than it has nothing typed
                // after "回复 name:", so it counts as an empty comment.
                if (comment_ui.startsWith(commentText) && comment_ui.length() <= commentText.length()) {
                    UIUtil.showToast( "评论内容不能为空！");
                    stopLoading();
                    return;
                }
            }
        }
        String replyCon = comment_ui;
        // Text starting with the reply prefix is a reply. substring then drops
        // commentText.length() characters. Other text is a top-level comment on the note
        // author with replyId 0.
        if (!TextUtils.isEmpty(commentText) && comment_ui.startsWith(commentText)) {
            replyCon = comment_ui.substring(commentText.length());
        }else{
            replyUser = noteModel.username;
            replyId = 0;
        }
        // Returns before anything is sent when the views can no longer be updated.
        if (!canUpdateUI()) {
            return;
        }
        UIUtil.showToast( "正在尝试发送....");
        insertInfo(replyCon);
        // The keyboard is hidden and the box emptied after the request has been started with the
        // text already held in replyCon.
        SoftInputMethodUtil.HideSoftInput(addtextCommentEdit.getWindowToken());
        addtextCommentEdit.setText("");
        replyUser = noteModel.username;
        replyId = 0;
    }


    /**
     * Posts a comment on the current note (type 2) with the uploaded file names. The name list is
     * rebuilt for each send; the image lists are cleared only on success.
     */
    private void insertInfo(String content) {
        // Clearing commentText first means later text typed without a fresh tap on a comment is
        // treated as a top-level comment.
        commentText = "";
        if (MyApplication.getUserInfo() == null) {
            return;
        }
        // Only file names go with the comment; the files themselves went up in uploadPic.
        mSmallUrls.clear();
        for (int i = 0; i < mFiles.size(); i++) {
            mSmallUrls.add(mFiles.get(i).getName());
            Log.e(TAG, "第" + (i + 1) + "个图片名字:" + mFiles.get(i).getName());
        }
        Log.e(TAG, mSmallUrls.size() + " **** ");
        int noteid = noteModel.noteid;
        String username = MyApplication.getUserInfo().username;
        AppService.getInstance().insertCommentAsync(2, noteid
                , username, content, replyUser, replyId, mSmallUrls, new JsonCallback<LslResponse<CommentInfoModel>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<CommentInfoModel>> response) {
                        if (!canUpdateUI()) {
                            return;
                        }
                        if (response.body().code == 0) {
                            UIUtil.showToast( "评论成功！");
                            if (response.body().data != null) {
                                mCommentInfoModels.add(response.body().data);
                            }
                            commentAdapter.notifyDataSetChanged();
                            mFiles.clear();
                            mSmallUrls.clear();
                            selImageList.clear();
                            adapter.setImages(selImageList);
                            adapter.notifyDataSetChanged();
                            addtextCommentDetailRecycler.setVisibility(View.GONE);
                            // The count is incremented before the check: 100 becomes 101 and shows
                            // 99+.
                            viewHolder.addtextCommentTip.setText(String.format(Locale.CHINA, "评论 (%s)", ++commentCount > 100 ? "99+" : "" + commentCount));
                            EventBus.getDefault().post(new EventChangeNote());
                        } else {
                            new MaterialDialog.Builder(nrxs.this)
                                    .title("提示")
                                    .content(response.body().msg)
                                    .positiveText("好的")
                                    .show();
                        }
                        stopLoading();
                    }

                    @Override
                    public void onError(Response<LslResponse<CommentInfoModel>> response) {
                        super.onError(response);
                        if (!canUpdateUI()) {
                            return;
                        }
                        UIUtil.showToast( "评论失败，请稍后再试!");
                        stopLoading();
                    }
                });
    }


    /**
     * Toggles the signed-in user's collect of a note (type 2); nothing happens without a note, an
     * owner name or a signed-in user. The server's isInsert tells whether the note is now
     * collected; the button icon and a floating label follow it, and the shown note's isICollect
     * is updated.
     */
    private void insertNoteCollect(NoteModel noteModel, final ViewHolder holder) {
        if (MyApplication.getAppContext() == null) {
            return;
        }
        if (noteModel == null || TextUtils.isEmpty(noteModel.username) || TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            return;
        }
        AppService.getInstance().updateCollectAsync(2, noteModel.noteid
                , noteModel.username, MyApplication.getUserInfo().username, new JsonCallback<LslResponse<PraiseModel>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<PraiseModel>> response) {
                        if (!canUpdateUI()) {
                            return;
                        }
                        if (response.body().code == 0) {
                            Log.e("nrxs", "更新收藏信息成功！");
                            boolean isInsert = response.body().data.isInsert;
                            GoodView goodView = new GoodView(nrxs.this);
                            if (!isInsert) {
                                goodView.setTextInfo("已取消收藏", getResources().getColor(R.color.font_black_3), 13);
                                Drawable nav_up = context.getResources().getDrawable(R.mipmap.icon_video_collect02);
                                holder.addtextButtonCollect.setBackground(nav_up);
                            } else {
                                goodView.setTextInfo("收藏成功", getResources().getColor(R.color.orange), 13);
                                Drawable nav_up = context.getResources().getDrawable(R.mipmap.icon_video_collect);
                                holder.addtextButtonCollect.setBackground(nav_up);
                            }
                            goodView.show(holder.addtextButtonCollect);
                            if (nrxs.this.noteModel != null) {
                                nrxs.this.noteModel.isICollect = isInsert;
                                // This writes the current note back at chooseNote when that slot
                                // holds the same note. chooseNote is changed only by picking a
                                // note in the drawer and is reset to 0 by loadData.
                                if (noteModels != null && noteModels.size() > 0
                                        && noteModels.get(chooseNote).noteid == nrxs.this.noteModel.noteid)
                                    noteModels.set(chooseNote, nrxs.this.noteModel);
                            }
                            noteAdapter.notifyDataSetChanged();
                        } else {
                            Log.e("nrxs", "更新收藏信息失败！");
                            UIUtil.showToast( "更新收藏信息失败！");
                        }
                    }
                });
    }

    /**
     * Toggles the user's praise of the shown note (type 2) and sets the header's praise text, icon
     * and colour from the server's count and isInsert; callers pass the shown note, and the praise
     * view is visible only while one is shown.
     */
    private void insertNotePraised(NoteModel noteModel, final ViewHolder viewHolder) {
        if (MyApplication.getUserInfo() == null || TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            UIUtil.showToast("请登录后操作！");
            return;
        }
        AppService.getInstance().updatePraiseAsync(2, noteModel.noteid
                , noteModel.username, MyApplication.getUserInfo().username, new JsonCallback<LslResponse<PraiseModel>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<PraiseModel>> response) {
                        if (!canUpdateUI()) {
                            return;
                        }
                        if (response.body().code == 0) {
                            EventBus.getDefault().post(new EventChangeNote());
                            Log.e("nrxs", "更新赞的信息成功！");
                            int praiseCount = response.body().data.praiseCount;
                            boolean isInsert = response.body().data.isInsert;
                            if (response.body().data.praiseCount == 0) {
                                viewHolder.addtextTextViewPraise.setText("点赞");
                            } else {
                                viewHolder.addtextTextViewPraise.setText(praiseCount > 10000 ? String.format(Locale.CHINA, "%.1fW", praiseCount / 10000.0) : String.valueOf(praiseCount));
                            }
                            GoodView goodView = new GoodView(nrxs.this);
                            if (!isInsert) {
                                goodView.setTextInfo("-1", getResources().getColor(R.color.font_black_3), 13);
                                Drawable nav_up = context.getResources().getDrawable(R.mipmap.icon_video_like);
                                nav_up.setBounds(0, 0, 60, 60);
                                viewHolder.addtextTextViewPraise.setCompoundDrawables(null, null, nav_up, null);
                                viewHolder.addtextTextViewPraise.setTextColor(getResources().getColor(R.color.font_black_4));
                            } else {
                                goodView.setTextInfo("+1", getResources().getColor(R.color.redd), 13);
                                Drawable nav_up = context.getResources().getDrawable(R.mipmap.icon_video_like_do);
                                nav_up.setBounds(0, 0, 60, 60);
                                viewHolder.addtextTextViewPraise.setCompoundDrawables(null, null, nav_up, null);
                                viewHolder.addtextTextViewPraise.setTextColor(getResources().getColor(R.color.redd));
                            }
                            goodView.show(viewHolder.addtextTextViewPraise);
                            if (nrxs.this.noteModel != null) {
                                nrxs.this.noteModel.isIPraised = isInsert;
                                nrxs.this.noteModel.praiseCount = praiseCount;
                                // Mirrors the new praise state into the drawer list at chooseNote
                                // under the same id check as insertNoteCollect.
                                if (noteModels != null && noteModels.size() > 0
                                        && noteModels.get(chooseNote).noteid == nrxs.this.noteModel.noteid)
                                    noteModels.set(chooseNote, nrxs.this.noteModel);
                            }
                            noteAdapter.notifyDataSetChanged();
                        } else {
                            Log.e("nrxs", "更新赞的信息失败！");
                            UIUtil.showToast("更新赞的信息失败！");
                        }
                    }
                });
    }

    CommonAdapter<NoteModel> noteAdapter;
    /**
     * Asks the input method to show the keyboard for a field that has just requested focus.
     */
    private void showKeyboard(EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 0);
    }

    private ProgressDialog insertDialog;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private int maxImgCount = 3; //允许选择图片最大数
    private ImagePickerAdapter adapter;
    /**
     * REQUEST_CODE_PREVIEW marks results from the preview/delete screen; IMAGE_ITEM_ADD is the
     * position the picker adapter reports for its add tile.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int IMAGE_ITEM_ADD = -1;



    /**
     * A tap on a picked image opens the preview/delete screen with the current list; a tap on the
     * add tile asks for the camera permission and then opens Matisse for the remaining slots, so
     * with one image picked 3 - 1 = 2 more can be chosen. Without the permission only a toast is
     * shown.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position != IMAGE_ITEM_ADD) {
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);
        } else {
            XXPermissions.with(this)
                    .permission(Manifest.permission.CAMERA)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            Matisse.from(nrxs.this)
                                    .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF)) // 选择 mime 的类型
                                    .countable(true) // 使用数字显示已选中的图片
                                    .maxSelectable(maxImgCount - selImageList.size()) // 图片选择的最多数量
                                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size)) // GridView 的单列大小
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) // 方向选择
                                    .thumbnailScale(0.85F) // 缩略图质量大小
                                    .theme(R.style.Matisse_Dracula) // 暗色主题
                                    .imageEngine(new MyGlideEngine()) // 图片加载方式
                                    .capture(true)
                                    .captureStrategy(new CaptureStrategy(true, "com.zenrivik.book.fileprovider")) // 存储到哪里
                                    .forResult(REQUEST_CODE_CHOOSE); // 请求码
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            new XToast<>(nrxs.this)
                                    .setDuration(1000)
                                    .setView(R.layout.toast_hint)
                                    .setImageDrawable(android.R.id.icon, R.mipmap.ic_dialog_tip_error)
                                    .setText(android.R.id.message, "请先授予拍照权限")
                                    .show();
                        }
                    });
        }
    }


    private static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * RESULT_OK from Matisse: each returned URI is turned into a file path on an io thread and
     * appended to selImageList, then the adapter is refreshed on the main thread. Result code 1005
     * from the preview screen replaces the list with the images it returns.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null && requestCode == REQUEST_CODE_CHOOSE) {
                insertDialog.show();
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) {
                        try {
                            // Paths are appended, so earlier picks stay; a failure ends in onError
                            // with the exception message in a toast.
                            for (Uri path : Matisse.obtainResult(data)) {
                                String realPath = SDCardUtil.getFilePathFromUri(nrxs.this, path);
                                ImageItem temp = new ImageItem();
                                temp.path = realPath;
                                selImageList.add(temp);
                            }
                            e.onComplete();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            e.onError(ex);
                        }
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String path) {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (insertDialog != null && insertDialog.isShowing())
                                    insertDialog.dismiss();
                                UIUtil.showToast("图片插入失败:" + e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                                if (insertDialog != null && insertDialog.isShowing())
                                    insertDialog.dismiss();
                                adapter.setImages(selImageList);
                            }
                        });
            }
        } else if (resultCode == 1005) {
            // 从图片预览页返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }

    private CompressHelper mCompressor;
    private List<File> mFiles;
    private List<String> mSmallUrls;
    private Handler handler;
    private BadgeTextView mBadgeView;
    /**
     * Note passed in through EXTRA_KEY2, held until the first note response so it is shown instead
     * of the user's own note, then cleared.
     */
    private NoteModel writerNoter;
    /**
     * Opened in onCreate's io task, read on the main thread by loadData and the note requests, and
     * closed in onDestroy together with cursorData.
     */
    private SQLiteDatabase database;
    private Cursor cursorData;
    private String noteWriter;

    /**
     * Releases the native ad view, the share helper, the banner, the database and the cursor, then
     * unregisters from EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (socialHelper != null) {
            socialHelper.clear();
            socialHelper = null;
        }
        if (banner != null) {
            banner.destroy();
        }
        if (database != null) {
            database.close();
        }
        if (cursorData != null) {
            cursorData.close();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Banner callbacks: each logs its event except onADClicked.
     */
    @Override
    public void onADReceive() {
        Log.i(TAG, "onADReceive");
    }

    @Override
    public void onADExposure() {
        Log.i(TAG, "onADExposure");
    }

    @Override
    public void onADClosed() {
        Log.i(TAG, "onADClosed");
    }

    /**
     * A banner click by a signed-in user reports the guanggao task with 10; on code 0 the local
     * user gains 10 money and 5 experience and EventLoginSucessful(true) is posted to subscribers.
     */
    @Override
    public void onADClicked() {
        if(!TextUtils.isEmpty(MyApplication.getUserInfo().username)){
            AppService.getInstance().updateTaskInfoAsync(MyApplication.getUserInfo().username,"guanggao", "点击广告", String.valueOf(10)
                    ,new JsonCallback<LslResponse<TaskModel>>(){

                        @Override
                        public void onSuccess(Response<LslResponse<TaskModel>> response) {
                            if(response.body().code == 0){
                                UIUtil.showToast("点击广告，学币+10,经验+5");
                                MyApplication.getUserInfo().money += 10;
                                MyApplication.getUserInfo().experience +=5;
                                EventBus.getDefault().post(new EventLoginSucessful(true));
                            }
                        }
                    });
        }
    }

    @Override
    public void onADLeftApplication() {
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        Log.i(TAG, "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay() {
        Log.i(TAG, "onADCloseOverlay");
    }

    /**
     * Adds a banner with a refresh setting of 30 to the given container, sized by
     * getUnifiedBannerLayoutParams, and starts loading; this activity receives its callbacks.
     */
    private void loadBannerAD(ViewGroup adContainer) {
        Map option = new HashMap<>();
        option.put("tag_b1", "value_b1");
        option.put("tag_b2", "value_b2");
        banner = new UnifiedBannerView(this, "YOUR_APP_ID", "YOUR_BANNER_POS_ID", this, option);
        banner.setRefresh(30);
        adContainer.addView(banner, getUnifiedBannerLayoutParams());
        banner.loadAD();
    }
    /**
     * Full screen width, and width / 6.4 rounded as height: a screen 1080 pixels wide gives 1080
     * by 169, from 168.75.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4F));
    }

    /**
     * Requests one native express ad for add_text_AD with auto-play policy 0 and muted playback; a
     * NumberFormatException only logs and shows a toast.
     */
    private void loadAD() {
        container = (ViewGroup) findViewById(R.id.add_text_AD);
        try {
            nativeExpressAD = new NativeExpressAD(this, getMyADSize(), "YOUR_APP_ID", "YOUR_NATIVE_POS_ID", this);
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(0) // 自动播放策略
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .build());
            nativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {
            Log.w(TAG, "ad size invalid.");
            Toast.makeText(this, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Nothing in this class sets isAdFullWidth or isAdAutoHeight, so the size stays 340 by 320;
     * set to true they select ADSize.FULL_WIDTH and ADSize.AUTO_HEIGHT instead.
     */
    private com.qq.e.ads.nativ.ADSize getMyADSize() {
        int adWidth = isAdFullWidth ? ADSize.FULL_WIDTH : 340;
        int adHeight = isAdAutoHeight ? ADSize.AUTO_HEIGHT : 320;
        return new ADSize(adWidth, adHeight);
    }
    /**
     * Replaces any previous native ad: the old view is destroyed, the container shown and cleared,
     * and the first ad of the list added and rendered. Video ads also get mediaListener for
     * logging.
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.i(TAG, "onADLoaded: " + adList.size());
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
        // NATIVE_VIDEO 为视频广告
        if (nativeExpressADView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            nativeExpressADView.setMediaListener(mediaListener);
        }
        container.addView(nativeExpressADView);
        nativeExpressADView.render();
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADExposure");
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADClicked");
    }

    /**
     * Closing the ad empties and hides the container; onADLoaded shows it again for the next ad.
     */
    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADClosed");
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADCloseOverlay");
    }


    /**
     * Builds a log line from the bound ad data: title, description, pattern type and, for video
     * ads, the player state; null when no data is bound.
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:").append(adData.getTitle()).append(",").append("desc:")
                    .append(adData.getDesc()).append(",").append("patternType:")
                    .append(adData.getAdPatternType());
            // NATIVE_VIDEO 为视频广告
            if (adData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                infoBuilder.append(", video info: ").append(
                        getVideoInfo(adData.getProperty(AdData.VideoPlayer.class)));
            }
            return infoBuilder.toString();
        }
        return null;
    }
    /**
     * Returns the player state, duration and position as one log string, or null without a player.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            return "{state:" + videoPlayer.getVideoState() + ",duration:"
                    + videoPlayer.getDuration() + ",position:"
                    + videoPlayer.getCurrentPosition() + "}";
        }
        return null;
    }

    /**
     * Serves as onNoAD for both ad listener interfaces and only logs the code and message.
     */
    @Override
    public void onNoAD(AdError adError) {
        Log.i(TAG, String.format("onNoAD, error code: %d, error msg: %s", adError.getErrorCode(),
                adError.getErrorMsg()));
    }

    /**
     * Video event listener set only on video native ads; every callback here just logs.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {

        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoInit: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(
                    AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoLoading");
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            Log.i(TAG, "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoStart: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(
                    AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPause: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(
                    AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoComplete: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(
                    AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            Log.i(TAG, "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageClose");
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    /**
     * When the user returns, each memory-card service whose switch is on (default true) and that
     * is not running is started if studydata holds at least one card of its type with remember 0:
     * type 0 NotificationService, 1 FolatService, 2 LockService. The types match those popwindows
     * passes to addData.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Boolean ztl_sw = spUtils.getBoolean("ztl_sw", true);
        Boolean xfc_sw = spUtils.getBoolean("xfc_sw", true);
        Boolean sp_sw = spUtils.getBoolean("sp_sw", true);
        if (ztl_sw && !NotificationService.isRuning) {
            Cursor cursor = DataSupport.findBySQL("select * from studydata where type = ? and remember = ?"
                    , "0", "0");
            if (cursor.getCount() != 0)
                HomeActivity.safeStartService(this,new Intent(this, NotificationService.class));
            cursor.close();
        }
        if (xfc_sw && !FolatService.isRuning) {
            Cursor cursor = DataSupport.findBySQL("select * from studydata where type = ? and remember = ?"
                    , "1", "0");
            if (cursor.getCount() != 0)
                HomeActivity.safeStartService(this,new Intent(this, FolatService.class));
            cursor.close();
        }
        if (sp_sw && !LockService.isRuning) {
            Cursor cursor = DataSupport.findBySQL("select * from studydata where type = ? and remember = ?"
                    , "2", "0");
            if (cursor.getCount() != 0)
                HomeActivity.safeStartService(this,new Intent(this, LockService.class));
            cursor.close();
        }
    }

}
