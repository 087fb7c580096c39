package com.zenrivik.book.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bilibili.socialize.share.utils.selector.BaseShareParam;
import com.bilibili.socialize.share.utils.selector.ShareContentImage;
import com.bilibili.socialize.share.utils.selector.SocializeMedia;
import com.example.user.utils.sys.ScreenUtil;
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
import com.shuyu.action.web.ActionSelectListener;
import com.shuyu.action.web.CustomActionWebView;
import com.wx.goodview.GoodView;
import com.zenrivik.book.Adapter.CommonAdapter;
import com.zenrivik.book.Adapter.DataBean;
import com.zenrivik.book.Adapter.ImagePickerAdapter;
import com.zenrivik.book.Adapter.ListViewBottomBoolean;
import com.zenrivik.book.Adapter.adapter.MainAdapter;
import com.zenrivik.book.Adapter.bean.FirstBean;
import com.zenrivik.book.Adapter.bean.SecondBean;
import com.zenrivik.book.Adapter.bean.ThirdBean;
import com.zenrivik.book.AppService;
import com.zenrivik.book.HomeActivity;
import com.zenrivik.book.Litepal.LookHistory;
import com.zenrivik.book.Litepal.ReadHistory;
import com.zenrivik.book.Litepal.StudyData;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.event.EventChangeNote;
import com.zenrivik.book.event.EventDelete;
import com.zenrivik.book.mj_service.FolatService;
import com.zenrivik.book.mj_service.LockService;
import com.zenrivik.book.mj_service.NotificationService;
import com.zenrivik.book.model.BookContentModel;
import com.zenrivik.book.model.BookModel;
import com.zenrivik.book.model.BookPageModel2;
import com.zenrivik.book.model.NoteModel;
import com.zenrivik.book.model.PraiseModel;
import com.zenrivik.book.model.User;
import com.zenrivik.book.model.info.CommentInfoModel;
import com.zenrivik.book.model.info.PicModel;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.BuildHelper;
import com.zenrivik.book.utils.DisplayMetricsUtil;
import com.zenrivik.book.utils.GetDateUtil;
import com.zenrivik.book.utils.JsonUtil;
import com.zenrivik.book.utils.MyGlideEngine;
import com.zenrivik.book.utils.SDCardUtil;
import com.zenrivik.book.utils.SoftInputMethodUtil;
import com.zenrivik.book.utils.UIUtil;
import com.zenrivik.book.view.IcomoonTextView;
import com.zenrivik.book.view.WavyLineView;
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

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.litepal.crud.DataSupport;

/**
 * 描述：精讲内容和自己的记忆法内容展示
 */
public class LookBookActivity extends BaseActivity implements ExpandableListView.OnGroupExpandListener, MainAdapter.OnExpandClickListener, MainAdapter.OnTwoExpandClickListener, AbsListView.OnScrollListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {
    private static final String TAG = "LookBookActivity";
    /**
     * Intent extra keys. The two start helpers below write EXTRA_BOOK and EXTRA_NOTE, and onCreate
     * reads those same two keys back out of the launching intent's extras.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_COVER = "cover";
    private static final String EXTRA_KEY = "menu";
    private static final String EXTRA_BOOK = "book";
    private static final String EXTRA_NOTE = "note";
    private static final String EXTRA_POSTION = "postion";
    @BindView(R.id.look_book_title) TextView lookBookTitle;
    @BindView(R.id.look_book_ImageView_more) ImageView lookBookImageViewMore;
    @BindView(R.id.look_book_ImageView_share) ImageView lookBookImageViewShare;
    @BindView(R.id.look_book_title_rl) RelativeLayout lookBookTitleRl;
    @BindView(R.id.rl_left) RelativeLayout rlLeft;
    @BindView(R.id.look_book_listview) ListView lookBookListview;
    @BindView(R.id.rl_right_ll) LinearLayout rl_right_ll;
    @BindView(R.id.look_book_note) ImageView lookBookNote;
    @BindView(R.id.look_book_comment_select_img) IcomoonTextView lookBookCommentSelectImg;
    @BindView(R.id.look_book_comment_edit) EditText lookBookCommentEdit;
    @BindView(R.id.look_book_comment_send) IcomoonTextView lookBookCommentSend;
    @BindView(R.id.look_book_comment_bottom) RelativeLayout lookBookCommentBottom;
    @BindView(R.id.look_book_drawer_layout_main) DrawerLayout drawerLayoutMain;
    @BindView(R.id.booknameLeft) TextView booknameLeft;
    @BindView(R.id.look_book_root_rl) RelativeLayout lookBookRootRl;
    @BindView(R.id.look_book_comment_detail_recycler) RecyclerView lookBookCommentDetailRecycler;
    @BindView(R.id.rightpage_tip) TextView rightPageTip;
    @BindView(R.id.lv_left) ExpandableListView lvLeft;
    @BindView(R.id.lv_right) ListView lvRight;
    @BindView(R.id.look_book_finish) Button lookBookFinish;
    @BindView(R.id.detail_edit_ll) LinearLayout detailEditLl;

    /**
     * Badge attached to the lookBookNote button that shows how many notes are loaded for the
     * current entry. It stays hidden until a note fetch returns at least one note or the user
     * posts a note.
     */
    private BadgeTextView mBadgeView;
    /******** 笔记内容  *********/
    NoteModel noteModel;
    /**
     * Notes shown in the right drawer for the entry at movePostion. loadBookContent clears it,
     * paging appends to the end, and a freshly posted note is inserted at index 0 so it appears
     * first.
     */
    List<NoteModel> noteModels;
    /**
     * Binding for the list header built by getHeaderView. It is null until the first menu node
     * arrives and again after onDestroy, and loadBookContent, initView and the comment-row click
     * all dereference it.
     */
    ViewHolder viewHolder;
    /**
     * Path of the book's menu file, copied from bookModel.loaduri. It is also the key stored in
     * the "sql" column of LookHistory, so each book keeps exactly one history row.
     */
    private String menuString;
    private String titleString;
    private String coverString;
    /******** 图库 *********/
    private int maxImgCount = 3;               //允许选择图片最大数
    /**
     * Position value the image grid adapter reports for its add tile; onItemClick compares against
     * it to choose between opening the picker and previewing an existing image.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Request code for the image preview screen; onActivityResult only accepts its data when the
     * result code is 1005.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Images chosen for the pending comment. The grid adapter, tryDecodeSmallImg2 and
     * onActivityResult all read or replace it, and insertInfo empties it after a successful post.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private ImagePickerAdapter adapter;
    /**
     * Index in noteModels of the note last picked from the drawer. Praise and collect callbacks
     * write the updated noteModel back into noteModels at this index when the ids match.
     */
    private int chooseNote;
    /**
     * Index into contentModelList of the entry on screen. It comes from the intent note's
     * knowledgeid, the saved look history, menu clicks or the back and next buttons, and it is
     * sent to the note APIs as the entry position.
     */
    private int movePostion = 0;
    /**
     * Note paging window. loadBookContent resets start to 0, and each scroll to the bottom of the
     * drawer advances it by count before requesting, so successive requests ask from 0, 10, 20 and
     * so on.
     */
    private int start = 0, count = 10;
    /**
     * Set once the first entry has been loaded while the menu is still streaming, so later
     * FirstBean emissions do not reload and reset the screen.
     */
    private boolean firstLoad = false;
    /**
     * Comment paging state. commentLastId is the id anchor sent to the server (MAX_VALUE before
     * any comment is known); initView sets commentStart to 10 and each bottom-of-list scroll adds
     * commentGetCount before asking, so the first scroll request starts at 20.
     */
    private int commentLastId = Integer.MAX_VALUE, commentStart = 10, commentGetCount = 10;
    /**
     * Stop flags for paging: once a request reports the end, no further note or comment pages are
     * requested. loadCommentFinish is cleared again when a different note is picked from the
     * drawer.
     */
    private Boolean loadFinish = false, loadCommentFinish = false;
    /**
     * Anchor id for note paging, reset to MAX_VALUE per entry and then set to the id of the first
     * note in each page the server returns.
     */
    private int lastNoteId = Integer.MAX_VALUE;
    private CompressHelper mCompressor;
    private BookModel bookModel;
    /**
     * Entry currently rendered, taken from contentModelList by loadBookContent. Header actions
     * read its title, body, knowledge and aId, so they depend on an entry having been loaded.
     */
    private BookContentModel bookContentModel;
    CommonAdapter<NoteModel> noteAdapter;
    private CommonAdapter<CommentInfoModel> commentAdapter;
    /**
     * Files sent with the pending comment: the compressed copy of each selected image, or the
     * original file when compression throws.
     */
    private List<File> mFiles;
    /**
     * File names of mFiles, passed to insertCommentAsync so the comment references the images
     * uploaded just before it.
     */
    private List<String> mSmallUrls;
    private ProgressDialog insertDialog;
    /**
     * Request code for the Matisse picker result handled in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * Text actually posted as a comment: the trimmed edit box contents with any reply prefix
     * removed by sendCommentCheck.
     */
    private String comment_ui = "";
    /******** 评论内容  *********/
    private List<CommentInfoModel> mCommentInfoModels;
    /**
     * Note handed in through the intent. loadBookContent uses it as the initial noteModel, and it
     * is set to null after the first successful note fetch, so later entries open without a
     * preselected note.
     */
    private NoteModel writerNoter;
    private static int infoType;
    /****** 目录树 *****/
    private ArrayList<FirstBean> menuItems;
    private MainAdapter mAdapter;
    /**
     * Reply target for the next comment. A replyId of 0 with replyUser set to the note author
     * means a top-level comment on the note; tapping a comment row sets both to that comment.
     */
    private int replyId;
    private String replyUser;
    /**
     * Reply prefix placed in the comment box, such as "回复 " plus a nickname and a colon. It is
     * empty when the user is not replying, and insertInfo clears it after each send.
     */
    private String commentText = "";
    PopupWindow popupWindows;
    private DataBean dataBean;
    /**
     * Comment total used for the header counter; initView copies it from the note and each
     * successful post increments it.
     */
    private int commentCount;
    /**
     * Memory-list state of the current entry, read from StudyData: 0 when absent, 1 while being
     * memorised, 2 once remembered. A nonzero state hides the button that adds the whole entry.
     */
    private int rememberState = 0;
    /**
     * Menu nodes per level collected while parsing the menu file in showEditData.
     */
    List<BookPageModel2> bookPageModels1, bookPageModels2, bookPageModels3;
    /**
     * Flat list of every entry in menu order. Positions stored on menu beans are indexes into it;
     * it is filled on the IO thread while the main thread reads it, hence the synchronized wrapper
     * created in showEditData.
     */
    List<BookContentModel> contentModelList;
    /**
     * Rank badge backgrounds chosen by user sex in the note and comment rows, and the two icons
     * for the comment-bar toggle in the header.
     */
    Drawable blueDrawable, redDrawable, closeComment, expandComment;
    /**
     * Absolute path of this book's unpacked directory. Relative "images" references in entry HTML
     * are rewritten to point under it.
     */
    private String outputDirPath;

    /**
     * Opens the reader with only the book, so onCreate resumes at the position saved in
     * LookHistory for this book's menu path, or at entry 0.
     */
    public static void start(Context context, BookModel book) {
        Intent intent = new Intent(context, LookBookActivity.class);
        intent.putExtra(EXTRA_BOOK, book);
        context.startActivity(intent);
    }

    /**
     * Opens the reader on a given note: movePostion is taken from the note's knowledgeid and the
     * note is shown as the selected note for that entry.
     */
    public static void start(Context context, BookModel book, NoteModel note) {
        Intent intent = new Intent(context, LookBookActivity.class);
        intent.putExtra(EXTRA_BOOK, book);
        intent.putExtra(EXTRA_NOTE, note);
        context.startActivity(intent);
    }

    /**
     * Reads the extras, chooses the start position, derives the book directory and then hands off
     * to initLoad. ButterKnife binding happens before anything touches the bound views.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_book);
        ButterKnife.bind(this);
        // Pan mode keeps the layout size fixed and scrolls the window so the focused comment or
        // note editor stays above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Bundle bundle = getIntent().getExtras();
        bookModel = (BookModel) bundle.get(EXTRA_BOOK);
        writerNoter = (NoteModel) bundle.getSerializable(EXTRA_NOTE);
        if (bookModel != null) {
            menuString = bookModel.loaduri;
            titleString = bookModel.bookname;
            coverString = bookModel.bookimg;
        }
        if (bookModel == null) {
            UIUtil.showFail(this, "参数有误！");
            finish();
            return;
        }
        // A note from the intent takes precedence over look history when choosing the first entry.
        if (writerNoter != null) {
            noteModel = writerNoter;
            movePostion = noteModel.knowledgeid;
        } else {
            // Look history is keyed by the menu path, so reopening the same book resumes at its
            // last viewed position.
            List<LookHistory> find = DataSupport.where("sql = ?", menuString).find(LookHistory.class);
            if (find.size() > 0) {
                movePostion = find.get(0).getPostion();
            }
        }
        // The directory name is the second-to-last path segment, so at least two segments are
        // required. For "a/b/menu" the split gives three parts and the name is "b"; "menu" alone
        // gives one part and the screen closes.
        String[] split = menuString.split("/");
        if (split.length < 2) {
            UIUtil.showFail(this, "参数有误！");
            finish();
            return;
        }
        // The directory lives under external storage at /zhishidian/.book/<name>. Later option
        // rewriting relies on every outputDirPath containing "zhishidian".
        String outFileName = "/zhishidian/.book/" + split[split.length - 2];
        File outputDir = new File(Environment.getExternalStorageDirectory(), outFileName);
        if (!outputDir.exists()) {
            outputDir.mkdir();
        }
        this.outputDirPath = outputDir.getAbsolutePath();
        // Views are bound and the directory is known at this point, which initLoad and the parsing
        // it starts both need.
        initLoad();
    }

    /**
     * Creates the shared lists, adapters and listeners, then starts the background menu parse. The
     * header view and viewHolder do not exist yet when this returns; they are created when the
     * first menu node arrives.
     */
    private void initLoad() {
        mCommentInfoModels = new ArrayList<>();
        menuItems = new ArrayList<>();  //目录树对象
        noteModels = new ArrayList<>();
        //图片插入的dialog
        insertDialog = new ProgressDialog(this);
        insertDialog.setMessage("正在插入图片...");
        insertDialog.setCanceledOnTouchOutside(false);
        mBadgeView = new BadgeTextView(this);
        mBadgeView.setTargetView(lookBookNote);
        mBadgeView.setVisibility(View.GONE);
        mFiles = new ArrayList<>();
        mSmallUrls = new ArrayList<>();
        selImageList = new ArrayList<>();
        // The grid adapter shares selImageList, so additions made elsewhere show up after
        // setImages or notifyDataSetChanged.
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        // Selected comment images show four per row.
        lookBookCommentDetailRecycler.setLayoutManager(new GridLayoutManager(MyApplication.getAppContext(), 4));
        lookBookCommentDetailRecycler.setHasFixedSize(true);
        lookBookCommentDetailRecycler.setAdapter(adapter);
        // Table-of-contents adapter over menuItems; this activity handles group expansion and both
        // levels of child clicks.
        mAdapter = new MainAdapter(this, menuItems);
        lvLeft.setAdapter(mAdapter);
        lvLeft.setOnGroupExpandListener(this);
        mAdapter.setOnChildListener(this);
        mAdapter.setOnTwoChildListener(this);
        if (!TextUtils.isEmpty(titleString)) {
            booknameLeft.setText(titleString);
        }
        // The loading dialog stays up until the first entry is loaded, the parse completes or the
        // parse fails.
        showLoading(this, "正在加载数据...", false);
        showDataSync(menuString);  //加载目录树
        //评论详情列表数据设置
        commentAdapter = new CommonAdapter<CommentInfoModel>(this, mCommentInfoModels, R.layout.layout_detail_comment) {
            @Override public void convert(final com.zenrivik.book.Adapter.ViewHolder holder, final CommentInfoModel model, int position) {
                if (model != null) {
                    if (model.commentUser == null) {
                        return;
                    }
                    // Rows are bound only when a note is selected.
                    if (noteModel != null) {
                        if (TextUtils.isEmpty(model.commentUser.avatar)) {
                            holder.setImageDrawable(R.id.comment_image, getResources().getDrawable(R.mipmap.header_img));
                        } else {
                            holder.setImageByUrl(R.id.comment_image, model.commentUser.avatar);
                        }
                        // A commenter whose username equals the note's username is marked with
                        // "(作者)" after the nickname.
                        if (noteModel != null && !TextUtils.isEmpty(model.username) && model.commentUser != null && model.username.equals(noteModel.username)) {
                            holder.setText(R.id.comment_name, model.commentUser.nickname + "(作者)");
                        } else {
                            holder.setText(R.id.comment_name, model.commentUser.nickname);
                        }
                        holder.setText(R.id.comment_time, model.time);
                        holder.setText(R.id.comment_class, LookBookActivity.this.getClass(model.commentUser.classid));
                        // Level is experience divided by 100 with integer division, so 250
                        // experience shows "LV2".
                        holder.setText(R.id.comment_rank, String.format(Locale.CHINA, "LV%d", model.commentUser.experience / 100));
                        if (model.commentUser.sex == 'M') {
                            holder.setTextBackground(R.id.comment_rank, blueDrawable);
                        } else {
                            holder.setTextBackground(R.id.comment_rank, redDrawable);
                        }
                        // The logged-in user's own comments show the delete control; everyone
                        // else's show the report control instead.
                        if (model.commentUser != null && !TextUtils.isEmpty(MyApplication.getUserInfo().username) && MyApplication.getUserInfo().username.equals(model.commentUser.username)) {
                            holder.setVisibility(R.id.comment_more, View.VISIBLE);
                            holder.setVisibility(R.id.comment_inform, View.INVISIBLE);
                        } else {
                            holder.setVisibility(R.id.comment_more, View.INVISIBLE);
                            holder.setVisibility(R.id.comment_inform, View.VISIBLE);
                        }
                        // Reporting a comment uses type 1 and the comment's infoid.
                        holder.setOnItemClickListener(R.id.comment_inform, v -> {
                            informContent(model.commentUser.username, 1, model.infoid);
                        });
                        holder.setOnItemClickListener(R.id.comment_more, v -> {
                            new MaterialDialog.Builder(LookBookActivity.this).title("提示").content("要删除这条评论吗？").positiveText("确定").negativeText("取消")
                                    .onPositive((dialog, which) -> deleteContent(1, model.infoid)).show();
                        });
                        if (model.isIPraised) {
                            holder.drawableTextRight(R.id.comment_praise, R.mipmap.icon_video_like_do, DisplayMetricsUtil.dip2px(20));
                            holder.setTextColor(R.id.comment_praise, getResources().getColor(R.color.redd));
                        } else {
                            holder.drawableTextRight(R.id.comment_praise, R.mipmap.icon_video_like, DisplayMetricsUtil.dip2px(20));
                            holder.setTextColor(R.id.comment_praise, getResources().getColor(R.color.font_black_4));
                        }
                        // Praise label: 0 shows "点赞", up to 10000 shows the number, and above that
                        // shows tens of thousands with one decimal, so 12345 becomes "1.2W" while
                        // exactly 10000 stays "10000".
                        if (model.praiseCount == 0) {
                            holder.setText(R.id.comment_praise, "点赞");
                        } else {
                            String count;
                            if (model.praiseCount > 10000) {
                                count = String.format(Locale.CHINA, "%.1fW", model.praiseCount / 10000.0);
                            } else {
                                count = String.valueOf(model.praiseCount);
                            }
                            holder.setText(R.id.comment_praise, count);
                        }
                        // The "回复 name:" prefix is shown only when the comment answers someone
                        // other than its own author and other than the note author.
                        if (model.replyUser != null && !model.replyUser.username.equals(model.commentUser.username) && !model.replyUser.username.equals(noteModel.username)) {
                            holder.setText(R.id.comment_text, "回复 " + model.replyUser.nickname + ": " + model.content);
                        } else {
                            holder.setText(R.id.comment_text, model.content);
                        }
                        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                        List<PicModel> picUrls = model.picUrls;
                        // Image paths from the server are prefixed with AppService.host() and
                        // "/study"; the same URL serves as thumbnail and full image.
                        if (picUrls != null && picUrls.size() != 0) {
                            for (PicModel picModel : picUrls) {
                                ImageInfo info = new ImageInfo();
                                info.setThumbnailUrl(AppService.host() + "/study" + picModel.imageUrl);
                                info.setBigImageUrl(AppService.host() + "/study" + picModel.imageUrl);
                                imageInfo.add(info);
                            }
                        }
                        holder.setNineGridAdapter(R.id.comment_nineGrid, new NineGridViewClickAdapter(LookBookActivity.this, imageInfo));
                        holder.setOnItemClickListener(R.id.comment_praise, v -> {
                            insertCommentPraised(model, holder);
                        });
                        holder.setOnItemClickListener(R.id.comment_image, v -> UserInfoActivity.start(LookBookActivity.this, model.commentUser));
                        holder.setOnItemClickListener(R.id.comment_name, v -> UserInfoActivity.start(LookBookActivity.this, model.commentUser));
                        holder.setOnItemClickListener(R.id.comment_rank, v -> UserInfoActivity.start(LookBookActivity.this, model.commentUser));
                    }
                }
            }
        };
        //笔记列表数据设置
        noteAdapter = new CommonAdapter<NoteModel>(this, noteModels, R.layout.layout_notes_item) {
            @Override public void convert(com.zenrivik.book.Adapter.ViewHolder holder, final NoteModel model, final int position) {
                if (TextUtils.isEmpty(model.user.avatar)) {
                    holder.setImageDrawable(R.id.note_item_avatar, getResources().getDrawable(R.mipmap.header_img));
                } else {
                    holder.setImageByUrl(R.id.note_item_avatar, model.user.avatar);
                }
                holder.setOnItemClickListener(R.id.note_item_avatar, v -> UserInfoActivity.start(LookBookActivity.this, model.user));
                // Picking a different note makes it the selected note, remembers its index,
                // re-enables comment paging and rebuilds the panel through initView. Picking the
                // selected note again only closes the drawer.
                holder.setOnItemClickListener(R.id.note_item, v -> {
                    if (noteModel == null || noteModel.noteid != model.noteid) {
                        chooseNote = position;
                        noteModel = model;
                        loadCommentFinish = false;
                        initView();
                    }
                    drawerLayoutMain.closeDrawer(Gravity.RIGHT);
                });
                holder.setText(R.id.note_item_name, model.user.nickname);
                holder.setText(R.id.discover_item_writer, model.time);
                holder.setText(R.id.note_item_content, model.content);
                holder.setText(R.id.note_item_class, LookBookActivity.this.getClass(model.user.classid));
                holder.setText(R.id.note_item_rank, String.format(Locale.CHINA, "LV%d", model.user.experience / 100));
                if (model.user.sex == 'M') {
                    holder.setTextBackground(R.id.note_item_rank, blueDrawable);
                } else {
                    holder.setTextBackground(R.id.note_item_rank, redDrawable);
                }
                if (model.isIPraised) {
                    holder.drawableTextRight(R.id.note_item_praise, R.mipmap.icon_video_like_do, DisplayMetricsUtil.dip2px(20));
                    holder.setTextColor(R.id.note_item_praise, getResources().getColor(R.color.redd));
                } else {
                    holder.drawableTextRight(R.id.note_item_praise, R.mipmap.icon_video_like, DisplayMetricsUtil.dip2px(20));
                    holder.setTextColor(R.id.note_item_praise, getResources().getColor(R.color.font_black_4));
                }
                if (model.praiseCount == 0) {
                    holder.setText(R.id.note_item_praise, "点赞");
                } else {
                    String count;
                    if (model.praiseCount > 10000) {
                        count = String.format(Locale.CHINA, "%.1fW", model.praiseCount / 10000.0);
                    } else {
                        count = String.valueOf(model.praiseCount);
                    }
                    holder.setText(R.id.note_item_praise, count);
                }
                holder.setOnItemClickListener(R.id.note_item_name, v -> {
                    UserInfoActivity.start(LookBookActivity.this, model.user);
                });
                holder.setOnItemClickListener(R.id.note_item_avatar, v -> {
                    UserInfoActivity.start(LookBookActivity.this, model.user);
                });
            }
        };
        // Both lists use this activity as scroll listener, and onScrollStateChanged checks both
        // lists for their last item on every state change.
        lookBookListview.setAdapter(commentAdapter);
        lvRight.setAdapter(noteAdapter);
        lvRight.setOnScrollListener(this);
        lookBookListview.setOnScrollListener(this);
        // Tapping a comment turns the bottom bar into a reply to that comment. Row 0 is the
        // header, so comment rows are offset by one: tapping row 3 replies to
        // mCommentInfoModels.get(2).
        lookBookListview.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                return;
            }
            viewHolder.lookBookCommentSwitch.setBackground(closeComment);
            lookBookCommentBottom.setVisibility(View.VISIBLE);
            // Send is greyed and disabled here, but the setText below fires MyTextWatcher, which
            // re-enables it because the prefix is not empty.
            lookBookCommentSend.setTextColor(getResources().getColor(R.color.font_black_3));
            lookBookCommentSend.setClickable(false);
            Log.e(TAG, mCommentInfoModels.get(position - 1).toString());
            // The reply goes to the tapped comment's author and id, and the prefix uses its
            // nickname, for example "回复 " + nickname + ":".
            replyUser = mCommentInfoModels.get(position - 1).username;
            replyId = mCommentInfoModels.get(position - 1).infoid;
            commentText = "回复 " + mCommentInfoModels.get(position - 1).commentUser.nickname + ":";
            lookBookCommentEdit.setText(commentText);
            lookBookCommentEdit.requestFocus();    //获取焦点 光标出现
            lookBookCommentEdit.setSelection(commentText.length());
            showKeyboard(lookBookCommentEdit);
        });
        // Images are scaled to fit within 720 by 960 and saved as JPEG at quality 80 in the public
        // Pictures directory before upload.
        mCompressor = new CompressHelper.Builder(this).setMaxHeight(960).setMaxWidth(720).setQuality(80).setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()).build();
        // Colours and enables the bottom send button according to whether the comment box has any
        // text.
        lookBookCommentEdit.addTextChangedListener(new MyTextWatcher(R.id.look_book_comment_send));
        // Sending needs a logged-in user, a phone number when the system settings demand one, and
        // a user state of 0 (a positive state means muted). Only then do compression and upload
        // start.
        lookBookCommentSend.setOnClickListener(v -> {
            if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                UIUtil.showToast("请先登录后操作！");
                return;
            } else {
                if (MyApplication.systemInfoModel.check_phone && (TextUtils.isEmpty(MyApplication.getUserInfo().phone) || TextUtils.isEmpty(MyApplication.getUserInfo().phone.trim()))) {
                    startActivity(new Intent(this, CheckPhoneActivity.class));
                    return;
                }
                if (MyApplication.getUserInfo().state > 0) {
                    UIUtil.showToast("你目前处于禁言状态，不能发言！");
                    return;
                }
                tryDecodeSmallImg2();
            }
        });
        // Toggles the grid of selected images under the comment box.
        lookBookCommentSelectImg.setOnClickListener(v -> {
            if (lookBookCommentDetailRecycler.getVisibility() != View.VISIBLE) {
                lookBookCommentDetailRecycler.setVisibility(View.VISIBLE);
            } else {
                lookBookCommentDetailRecycler.setVisibility(View.GONE);
            }
        });
        lookBookImageViewShare.setOnClickListener(v -> showShareFullScreenWindow(v));
    }

    /**
     * Accordion behaviour: expanding one group collapses every other group, so at most one chapter
     * is open.
     */
    @Override public void onGroupExpand(int groupPosition) {
        Log.e("xxx", "onGroupExpand>>" + groupPosition);
        for (int i = 0; i < menuItems.size(); i++) {
            if (i != groupPosition) {
                lvLeft.collapseGroup(i);
            }
        }
    }

    /**
     * Three-level menu click. Each position is reduced by one before lookup, so (2, 1, 3) reads
     * child (1, 0, 2); the child's stored position is the entry index in contentModelList.
     */
    @Override public void onclick(int groupPosition, int itemPosition, int twoChildPostion, String twoTitle) {
        movePostion = mAdapter.getChild(groupPosition - 1, itemPosition - 1, twoChildPostion - 1).getPostion();
        loadBookContent(movePostion);
        drawerLayoutMain.closeDrawer(Gravity.LEFT);
    }

    /**
     * Two-level menu click; the child's stored position is loaded directly and the menu drawer
     * closes.
     */
    @Override public void onclick(int groupPosition, int itemPosition) {
        movePostion = mAdapter.getChild(groupPosition, itemPosition).getPostion();
        loadBookContent(movePostion);
        drawerLayoutMain.closeDrawer(Gravity.LEFT);
    }

    /**
     * Parses the menu on an IO thread and delivers each top-level node on the main thread, so the
     * menu fills in while later chapters are still being read.
     */
    private void showDataSync(String menuUrl) {
        io.reactivex.Observable.create(new ObservableOnSubscribe<FirstBean>() {
            @Override
            public void subscribe(ObservableEmitter<FirstBean> e) {
                showEditData(e, menuUrl);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FirstBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FirstBean firstBean) {
                try {
                    // Each arriving node is appended to the menu and the menu adapter refreshed
                    // right away.
                    menuItems.add(firstBean);
                    mAdapter.notifyDataSetChanged();
                    // The header must be added before loadBookContent below, which writes into
                    // viewHolder created by getHeaderView.
                    if (menuItems.size() == 1) {
                        // 首次添加时设置头部
                        lookBookListview.addHeaderView(getHeaderView());
                    }
                    // contentModelList grows ahead of each emission, so the saved position is
                    // loaded as soon as enough entries are parsed. With movePostion 25 the load
                    // waits until the list holds at least 26 entries.
                    if (contentModelList.size() > movePostion && !firstLoad) {
                        loadBookContent(movePostion);
                        firstLoad = true;
                        // Loading stops here so the entry is readable while remaining chapters are
                        // still parsing.
                        stopLoading();
                    }

                } catch (Exception e) {
                    // An exception while handling one node is only printed, so the stream
                    // continues with the next node.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any parse failure in showEditData ends the stream here with a toast saying the
                // data is missing or damaged.
                stopLoading();
                UIUtil.showToast("解析错误：数据不存在或已损坏");
                Log.e(TAG, "onError: " + e.getMessage());
            }

            @Override
            public void onComplete() {
                // Completion also stops loading, covering books whose saved position is never
                // reached.
                stopLoading();
            }
        });
    }

    /**
     * Inflates the list header, configures the entry WebView and its text-selection menu, and
     * wires the back/next, note editor, praise, collect, comment toggle and note send controls.
     * The returned view is added once as the header of the comment list.
     */
    private View getHeaderView() {
        final View headView = LayoutInflater.from(this).inflate(R.layout.look_book_header, null);
        viewHolder = new ViewHolder(headView);
        // Selection menu labels; the listener below branches on these exact titles: copy, share
        // and add to memory.
        final List<String> actions = new ArrayList<>();

        actions.add("复制");
        actions.add("分享");
        actions.add("添加到记忆法");
        // The client re-links the WebView's JS interface after each page finishes, unless a load
        // error has been received.
        viewHolder.lookBookWebview.setWebViewClient(new CustomWebViewClient());
        viewHolder.lookBookWebview.setActionList(actions);
        viewHolder.lookBookWebview.linkJSInterface();
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        viewHolder.lookBookWebview.getSettings().setBuiltInZoomControls(true);
        viewHolder.lookBookWebview.getSettings().setDisplayZoomControls(false);
        viewHolder.lookBookWebview.getSettings().setJavaScriptEnabled(true);
        viewHolder.lookBookWebview.getSettings().setDomStorageEnabled(true);
        // File access is on, while pages loaded from file URLs get neither universal nor file-URL
        // cross access.
        viewHolder.lookBookWebview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        viewHolder.lookBookWebview.getSettings().setAllowFileAccess(true);
        viewHolder.lookBookWebview.getSettings().setAllowFileAccessFromFileURLs(false);
        int ad = MyApplication.getUserInfo().ad;
        viewHolder.lookBookWebview.setActionSelectListener(new ActionSelectListener() {
            @Override
            public void onClick(String title, String content) {
                // Copy uses ClipData on API 11 and later and the older setText call otherwise,
                // then confirms with a toast.
                if (title.equals("复制")) {
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (BuildHelper.isApi11_HoneyCombOrLater()) {
                        ClipData clip = ClipData.newPlainText(null, content);
                        clipboardManager.setPrimaryClip(clip);
                    } else {
                        clipboardManager.setText(content);
                    }
                    UIUtil.showToast("复制成功！");
                } else if (title.equals("分享")) {
                    // Shares the selected text under the entry title, with the app tag appended; a
                    // missing share target is caught and reported.
                    Intent share_intent = createIntent(bookContentModel.title, content + " \n【初中高中知识点APP】");
                    Intent shareChooser = Intent.createChooser(share_intent, "分享到：");
                    try {
                        context.startActivity(shareChooser);
                    } catch (ActivityNotFoundException ex) {
                        UIUtil.showToast("分享失败，未知错误");
                    }
                } else {
                    // Adding a selection to the memory list needs login; a one-item DataBean list
                    // is built from the selection and passed to the target chooser.
                    if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                        UIUtil.showToast("请登录后操作");
                        return;
                    }
                    DataBean bean = new DataBean(titleString, bookContentModel.title, content, bookContentModel.knowledge, rememberState);
                    bean.isCheck = true;
                    List<DataBean> list = new ArrayList<>();
                    list.add(bean);
                    popwindows(viewHolder.lookBookWebview, list);
                }
            }
        });
        //上一题按钮的点击时间
        viewHolder.lookBookButtonBack.setOnClickListener(v -> {
            // Back steps to the previous entry. At entry 0 it becomes -1, is clamped to 0 with a
            // toast, and entry 0 is reloaded.
            movePostion--;
            if (movePostion < 0) {
                UIUtil.showToast("没有更多了");
                movePostion = 0;
            }
            loadBookContent(movePostion);
        });
        //下一题按钮的点击事件
        viewHolder.lookBookButtonNext.setOnClickListener(v -> {
            // With 40 entries, pressing next on entry 39 gives 40, which is clamped back to 39
            // with a toast before entry 39 is reloaded.
            movePostion++;
            // Next stops at the last entry of contentModelList.
            if (movePostion == contentModelList.size()) {
                UIUtil.showToast("没有更多了");
                movePostion = contentModelList.size() - 1;
            }
            loadBookContent(movePostion);
        });
        // The report icon starts hidden; initView sets the real visibility once a note is known.
        viewHolder.lookBookInformNote.setVisibility(View.INVISIBLE);
        // The header editor drives the header's note send button, looked up inside headView rather
        // than the activity layout.
        viewHolder.lookBookEditNote.addTextChangedListener(new MyTextWatcher(headView, R.id.look_book_note_send));
        viewHolder.lookBookNoteEdittip.setVisibility(View.GONE);
        //笔记下方按钮的点击事件
        viewHolder.lookBookInformNote.setOnClickListener(v -> {
            // Reporting a note uses type 2 and needs a selected note with an author.
            if (noteModel != null && !TextUtils.isEmpty(noteModel.username)) {
                informContent(noteModel.username, 2, noteModel.noteid);
            }
        });
        viewHolder.lookBookDelectNote.setOnClickListener(v -> {
            new MaterialDialog.Builder(LookBookActivity.this).title("提示").content("删除笔记后，所有回复也会被删除。").positiveText("删除").negativeText("取消").onPositive((dialog, which) -> {
                // Without a saved note the delete only clears and hides the local editor; with one
                // it asks the server to delete the note (type 2).
                if (noteModel == null) {
                    viewHolder.lookBookNoteEdittip.setVisibility(View.GONE);
                    viewHolder.lookBookEditNote.setText("");
                    viewHolder.lookBookNoteGroup.setVisibility(View.GONE);
                    viewHolder.lookBookDelectNote.setVisibility(View.INVISIBLE);
                    viewHolder.lookBookPraiseNote.setVisibility(View.GONE);
                } else {
                    deleteContent(2, noteModel.noteid);
                }
            }).show();
        });

        // Adds the whole entry body, not a selection, to the memory list after a login check.
        viewHolder.lookBookButtonTjnr.setOnClickListener(v -> {
            if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                UIUtil.showToast("请登录后操作");
                return;
            }
            DataBean bean = new DataBean(titleString, bookContentModel.title, bookContentModel.body, bookContentModel.knowledge, rememberState);
            bean.isCheck = true;
            List<DataBean> list = new ArrayList<>();
            list.add(bean);
            popwindows(v, list);
        });

        // Leaves note edit mode. Empty text collapses the note area; otherwise the edit tip is
        // shown when the text differs from the saved note content, praise is shown when it
        // matches, and the editor becomes read-only with delete visible.
        viewHolder.lookBookCloseEdit.setOnClickListener(v -> {
            viewHolder.lookBookNoteEdittip.setVisibility(View.GONE);
            if (TextUtils.isEmpty(viewHolder.lookBookEditNote.getText().toString().trim())) {
                viewHolder.lookBookNoteEdittip.setVisibility(View.GONE);
                viewHolder.lookBookEditNote.setText("");
                viewHolder.lookBookNoteGroup.setVisibility(View.GONE);
                viewHolder.lookBookDelectNote.setVisibility(View.INVISIBLE);
                viewHolder.lookBookPraiseNote.setVisibility(View.GONE);
            } else {
                // An unchanged saved note shows praise again, while any other text shows the tip
                // that changes are unsaved.
                if (noteModel != null && noteModel.content.equals(viewHolder.lookBookEditNote.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(viewHolder.lookBookEditNote.getText().toString().trim())) {
                        viewHolder.lookBookPraiseNote.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.lookBookNoteEdittip.setVisibility(View.VISIBLE);
                    viewHolder.lookBookPraiseNote.setVisibility(View.GONE);
                }
                viewHolder.lookBookEditNote.setFocusable(false);
                viewHolder.lookBookEditNote.setFocusableInTouchMode(false);
                viewHolder.lookBookNoteSend.setVisibility(View.GONE);
                viewHolder.lookBookDelectNote.setVisibility(View.VISIBLE);
            }
            v.setVisibility(View.GONE);
        });

        // Note button state machine. With the note area hidden it opens an editor; with it visible
        // and empty it collapses it; while editing (close icon visible) it leaves edit mode like
        // the close icon; otherwise it re-enters edit mode.
        viewHolder.lookBookButtonNote.setOnClickListener(v -> {
            viewHolder.lookBookNoteEdittip.setVisibility(View.GONE);
            if (viewHolder.lookBookNoteGroup.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(viewHolder.lookBookEditNote.getText().toString().trim())) {
                    viewHolder.lookBookNoteEdittip.setVisibility(View.GONE);
                    viewHolder.lookBookEditNote.setText("");
                    viewHolder.lookBookNoteGroup.setVisibility(View.GONE);
                    viewHolder.lookBookDelectNote.setVisibility(View.INVISIBLE);
                    viewHolder.lookBookPraiseNote.setVisibility(View.GONE);
                } else {
                    // The close icon is only visible while editing, so its visibility tells the
                    // two non-empty cases apart.
                    if (viewHolder.lookBookCloseEdit.getVisibility() == View.VISIBLE) {
                        viewHolder.lookBookCloseEdit.setVisibility(View.GONE);
                        if (noteModel != null && noteModel.content.equals(viewHolder.lookBookEditNote.getText().toString().trim())) {
                            if (!TextUtils.isEmpty(viewHolder.lookBookEditNote.getText().toString().trim())) {
                                viewHolder.lookBookPraiseNote.setVisibility(View.VISIBLE);
                            }
                        } else {
                            viewHolder.lookBookNoteEdittip.setVisibility(View.VISIBLE);
                            viewHolder.lookBookPraiseNote.setVisibility(View.GONE);
                        }
                        viewHolder.lookBookEditNote.setFocusable(false);
                        viewHolder.lookBookEditNote.setFocusableInTouchMode(false);
                        viewHolder.lookBookNoteSend.setVisibility(View.GONE);
                        viewHolder.lookBookDelectNote.setVisibility(View.VISIBLE);
                    } else {
                        // Enters edit mode with the caret at the end of the existing text and the
                        // keyboard shown.
                        viewHolder.lookBookNoteGroup.setVisibility(View.VISIBLE);
                        viewHolder.lookBookCloseEdit.setVisibility(View.VISIBLE);
                        viewHolder.lookBookNoteSend.setVisibility(View.VISIBLE);
                        viewHolder.lookBookDelectNote.setVisibility(View.INVISIBLE);
                        viewHolder.lookBookPraiseNote.setVisibility(View.GONE);
                        viewHolder.lookBookEditNote.setFocusable(true);//获取焦点
                        viewHolder.lookBookEditNote.setFocusableInTouchMode(true);//获取焦点
                        viewHolder.lookBookEditNote.requestFocus();    //获取焦点 光标出现
                        viewHolder.lookBookEditNote.findFocus();
                        viewHolder.lookBookEditNote.setSelection(viewHolder.lookBookEditNote.getText().toString().length());
                        showKeyboard(viewHolder.lookBookEditNote);
                    }
                }
            } else {
                viewHolder.lookBookNoteEdittip.setVisibility(View.GONE);
                viewHolder.lookBookNoteGroup.setVisibility(View.VISIBLE);
                viewHolder.lookBookCloseEdit.setVisibility(View.VISIBLE);
                viewHolder.lookBookNoteSend.setVisibility(View.VISIBLE);
                viewHolder.lookBookDelectNote.setVisibility(View.INVISIBLE);
                viewHolder.lookBookPraiseNote.setVisibility(View.GONE);
                viewHolder.lookBookEditNote.setFocusable(true);//获取焦点
                viewHolder.lookBookEditNote.setFocusableInTouchMode(true);//获取焦点
                viewHolder.lookBookEditNote.requestFocus();    //获取焦点 光标出现
                viewHolder.lookBookEditNote.findFocus();
                viewHolder.lookBookEditNote.setSelection(viewHolder.lookBookEditNote.getText().toString().length());
                showKeyboard(viewHolder.lookBookEditNote);
            }
        });
        // Praise and collect act on whichever note is currently selected.
        viewHolder.lookBookPraiseNote.setOnClickListener(v -> {
            insertNotePraised(noteModel, viewHolder);
        });
        viewHolder.lookBookButtonCollect.setOnClickListener(v -> {
            insertNoteCollect(noteModel, viewHolder);
        });
        // Toggles the bottom comment bar and swaps the toggle icon between expand and close;
        // opening it focuses the box and shows the keyboard.
        viewHolder.lookBookCommentSwitch.setOnClickListener(v -> {
            if (lookBookCommentBottom.getVisibility() == View.VISIBLE) {
                v.setBackground(expandComment);
                lookBookCommentBottom.setVisibility(View.GONE);
            } else {
                v.setBackground(closeComment);
                lookBookCommentBottom.setVisibility(View.VISIBLE);
                lookBookCommentEdit.requestFocus();    //获取焦点 光标出现
                lookBookCommentEdit.findFocus();
                lookBookCommentEdit.setSelection(lookBookCommentEdit.getText().toString().length());
                showKeyboard(lookBookCommentEdit);
            }
        });
        //提交笔记
        viewHolder.lookBookNoteSend.setOnClickListener(v -> {
            // Posting a note checks login, phone, non-blank text and length, unchanged text, then
            // mute state, in that order.
            if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                UIUtil.showToast("请先登录后操作！");
                return;
            } else {
                if (MyApplication.systemInfoModel.check_phone && (TextUtils.isEmpty(MyApplication.getUserInfo().phone) || TextUtils.isEmpty(MyApplication.getUserInfo().phone.trim()))) {
                    startActivity(new Intent(this, CheckPhoneActivity.class));
                    return;
                }
                // Blankness uses the trimmed text but both length limits use the raw text, so 10
                // to 1000 characters pass; "  abcdefgh  " is 12 characters and passes.
                if (TextUtils.isEmpty(viewHolder.lookBookEditNote.getText().toString().trim())) {
                    UIUtil.showToast("请输入笔记内容！");
                    return;
                } else if (viewHolder.lookBookEditNote.getText().toString().length() < 10) {
                    UIUtil.showToast("字数不能少于10字！");
                    return;
                } else if (viewHolder.lookBookEditNote.getText().toString().length() > 1000) {
                    UIUtil.showToast("笔记内容不得大于一千字！");
                    return;
                }
                // Text identical to the saved note only leaves edit mode and makes no request.
                if (noteModel != null && viewHolder.lookBookEditNote.getText().toString().trim().equals(noteModel.content.trim())) {
                    viewHolder.lookBookNoteEdittip.setVisibility(View.GONE);
                    viewHolder.lookBookCloseEdit.setVisibility(View.GONE);
                    viewHolder.lookBookEditNote.setFocusable(false);
                    viewHolder.lookBookEditNote.setFocusableInTouchMode(false);
                    viewHolder.lookBookNoteSend.setVisibility(View.GONE);
                    viewHolder.lookBookDelectNote.setVisibility(View.VISIBLE);
                    viewHolder.lookBookInformNote.setVisibility(View.INVISIBLE);
                    viewHolder.lookBookPraiseNote.setVisibility(View.VISIBLE);
                    return;
                }
                if (MyApplication.getUserInfo().state > 0) {
                    UIUtil.showToast("你目前处于禁言状态，不能发言！");
                    return;
                }
                showLoading(this, "正在提交信息...");
                viewHolder.lookBookNoteEdittip.setVisibility(View.GONE);
                // Saves the note against the current book, entry title, entry position movePostion
                // and the entry's aId, as the logged-in user.
                AppService.getInstance().updateNoteInfoAsync(1, bookModel.bookname, bookContentModel.title, "" + bookModel.bookid, movePostion, bookContentModel.aId, MyApplication.getUserInfo().username, 0, viewHolder.lookBookEditNote.getText().toString(), null, false, new JsonCallback<LslResponse<NoteModel>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<NoteModel>> response) {
                        if (!canUpdateUI()) {
                            return;
                        }
                        // A success code with no note in the body is treated as a failed insert.
                        if (response.body().code == 0 && response.body().data == null) {
                            UIUtil.showToast("插入笔记失败，请稍后再试！");
                            stopLoading();
                        } else if (response.body().code == 0 && response.body().data != null) {
                            // The returned note becomes the selected note: comments are cleared,
                            // the comment anchor is reset, and it is placed first in the drawer
                            // before initView shows it as the user's own note.
                            lastNoteId = response.body().data.noteid;
                            UIUtil.showToast("已添加至笔记！");
                            noteModel = response.body().data;
                            mCommentInfoModels.clear();
                            commentLastId = Integer.MAX_VALUE;
                            noteModel.username = MyApplication.getUserInfo().username;
                            noteModel.commentInfo = null;
                            noteModels.add(0, noteModel);
                            noteAdapter.notifyDataSetChanged();
                            commentAdapter.notifyDataSetChanged();
                            initView();
                            mBadgeView.setVisibility(View.VISIBLE);
                            // The badge shows the new drawer size with fixed colour and padding.
                            mBadgeView.setBadgeCount(noteModels.size())
                                    .setBackgroundColor(getResources().getColor(R.color.red_gray))
                                    .setmDefaultRightPadding(5)
                                    .setmDefaultTopPadding(10);
                            stopLoading();
                        }
                    }

                    @Override
                    public void onError(Response<LslResponse<NoteModel>> response) {
                        super.onError(response);
                        if (!canUpdateUI()) {
                            return;
                        }
                        UIUtil.showFail(LookBookActivity.this, "插入失败！请重试");
                        stopLoading();
                    }
                });
            }
        });
        return headView;
    }

    /**
     * Handles paging for both lists. Notes page when the drawer's last row is visible and paging
     * is not finished; comments page when the comment list's last row is visible, a note is
     * selected and comment paging is not finished.
     */
    @Override public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (ListViewBottomBoolean.isLastItemVisible(lvRight) && !loadFinish) {
            // start advances before the request, so the first extra page asks from 10 when count
            // is 10.
            start = start + count;
            AppService.getInstance().getNoteInfoAsync(MyApplication.getUserInfo().username, 1, "" + bookModel.bookid, movePostion, start, count, lastNoteId, new JsonCallback<LslResponse<List<NoteModel>>>() {
                @Override
                public void onSuccess(Response<LslResponse<List<NoteModel>>> response) {
                    if (!canUpdateUI()) {
                        return;
                    }
                    if (response.body().code == 0) {
                        // The first note of each page becomes the anchor for the next request; any
                        // non-zero code ends note paging.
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
        // Comments only page for a selected note; the flag blocks repeated requests after an empty
        // page.
        if (ListViewBottomBoolean.isLastItemVisible(lookBookListview)) {
            if (noteModel != null) {
                if (loadCommentFinish) {
                    return;
                }
                // commentStart advances by commentGetCount before each request, so after initView
                // the first request starts at 20.
                commentStart = commentStart + commentGetCount;
                AppService.getInstance().getCommentAsync(MyApplication.getUserInfo().username, 2, noteModel.noteid, commentStart, commentGetCount, commentLastId, new JsonCallback<LslResponse<List<CommentInfoModel>>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<List<CommentInfoModel>>> response) {
                        if (!canUpdateUI()) {
                            return;
                        }
                        if (response.body().code == 0) {
                            if (response.body().data != null && response.body().data.size() > 0) {
                                // The first comment of a page becomes the next anchor; an empty or
                                // null page ends paging until another note is chosen.
                                commentLastId = response.body().data.get(0).infoid;
                                mCommentInfoModels.addAll(response.body().data);
                                commentAdapter.notifyDataSetChanged();
                                loadCommentFinish = false;
                            } else {
                                loadCommentFinish = true;
                            }
                        }
                    }
                });
                Log.i("TAG", "加载更多数据");
            }
        }
    }

    @Override public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    @Override public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Builds share content: the configured book share tip or a default line, the book name, a
     * share link carrying the class id from preferences (0 when unset), type -2 and the book id,
     * and the cover image. Both branches build the same ShareContentImage.
     */
    @Override public BaseShareParam getShareContent(SocializeMedia media) {
        String shareTip = "分享一本好书给你，快来看看吧";
        if (!TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            ShareContentImage image = new ShareContentImage(!TextUtils.isEmpty(MyApplication.systemInfoModel.book_share_tip) ? MyApplication.systemInfoModel.book_share_tip :
                    shareTip, bookModel.bookname, "http://www.book-host.example/study/app/share.php?classid=" + spUtils.getInt("myclass", 0) + "&type=-2&id=" + bookModel.bookid, bookModel.bookimg);
            return image;
        } else {
            ShareContentImage image = new ShareContentImage(!TextUtils.isEmpty(MyApplication.systemInfoModel.book_share_tip) ? MyApplication.systemInfoModel.book_share_tip : shareTip,
                    bookModel.bookname, "http://www.book-host.example/study/app/share.php?classid=" + spUtils.getInt("myclass", 0) + "&type=-2&id=" + bookModel.bookid, bookModel.bookimg);
            return image;
        }
    }

    /**
     * Shows the entry at bcId. Note paging state and the drawer list are reset first, even when
     * the index is out of range; then the entry is rendered, its history and memory state are
     * recorded, its notes are fetched and the list scrolls to the top.
     */
    private void loadBookContent(int bcId) {
        start = 0;
        lastNoteId = Integer.MAX_VALUE;
        chooseNote = 0;
        noteModel = null;
        // The intent's note, if any, becomes the selected note for the first loaded entry;
        // writerNoter is cleared once the first note fetch succeeds.
        noteModel = writerNoter;
        noteModels.clear();
        noteAdapter.notifyDataSetChanged();
        if (contentModelList == null) {
            return;
        }
        // Out-of-range indexes return quietly, leaving the previous entry on screen.
        if (bcId < 0 || bcId >= contentModelList.size()) {
            return;
        }
        bookContentModel = contentModelList.get(bcId);
        if (bookContentModel != null) {
            try {
                // Entries without subjectContent are plain articles; entries with it are
                // questions, shown with an answer panel and option checkboxes.
                if (TextUtils.isEmpty(bookContentModel.subjectContent)) {
                    lookBookTitle.setText(bookContentModel.title);
                    viewHolder.lookBookHeaderAnswerGroup.setVisibility(View.GONE);
                } else {
                    final List<CheckBox> checkBoxList = new ArrayList<>();
                    viewHolder.lookBookHeaderAnswerGroup.setVisibility(View.VISIBLE);
                    lookBookTitle.setText(bookContentModel.subjectType);
                    // For a question the body is replaced by the question text, so the main
                    // WebView shows the question.
                    bookContentModel.body = bookContentModel.subjectContent;
                    viewHolder.lookBookWavyLine.setPeriod((float) (Math.PI / 30));//0.1047
                    viewHolder.lookBookWavyLine.setAmplitude(5);
                    viewHolder.lookBookWavyLine.setStrokeWidth(ScreenUtil.dip2px(1));
                    // Each load resets the answer panel: answer hidden and the button back to
                    // "查看答案".
                    viewHolder.lookBookAnswerWebview.setVisibility(View.GONE);
                    viewHolder.lookBookLookAnswer.setVisibility(View.VISIBLE);
                    viewHolder.lookBookLookAnswer.setText("查看答案");
                    viewHolder.lookBookHeaderChooseGroup.setVisibility(View.VISIBLE);
                    // Options from the previous question are removed before new ones are added.
                    viewHolder.lookBookHeaderChooseGroup.removeAllViews();
                    // A question with sub questions numbers each one and lists its options below
                    // it.
                    if (bookContentModel.sub != null && bookContentModel.sub.size() != 0) {
                        final List<BookContentModel> children = bookContentModel.sub;
                        int index = 1;
                        for (BookContentModel child : children) {
                            final TextView titleText = new TextView(this);
                            titleText.setTextColor(getResources().getColor(R.color.font_black_1));
                            // index is post-incremented, so the first sub question is prefixed
                            // "(1)" and the second "(2)".
                            titleText.setText(Html.fromHtml("(" + index++ + ")\t" + child.subjectContent, new Html.ImageGetter() {
                                @Override
                                public Drawable getDrawable(String source) {
                                    // Inline images are loaded from the local path and drawn at
                                    // eight times their intrinsic size, so a 20 by 10 image is
                                    // drawn 160 by 80; an unreadable path gives a null drawable.
                                    Drawable drawable = Drawable.createFromPath(source);
                                    if (drawable != null) {
                                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 8, drawable.getIntrinsicHeight() * 8);
                                    }
                                    return drawable;
                                }
                            }, null));
                            titleText.setPadding(10, 10, 10, 10);
                            viewHolder.lookBookHeaderChooseGroup.addView(titleText);
                            if (child.subjectOpation != null) {
                                for (String opation : child.subjectOpation) {
                                    // Relative "images" references are rewritten to the book
                                    // directory unless the option already contains "zhishidian", a
                                    // segment every outputDirPath includes.
                                    if (!opation.contains("zhishidian")) {
                                        opation = opation.replace("images", outputDirPath + "/images");
                                    }
                                    final CheckBox checkBox = new CheckBox(this);
                                    checkBox.setText(Html.fromHtml(opation, new Html.ImageGetter() {
                                        @Override
                                        public Drawable getDrawable(String source) {
                                            Drawable drawable = Drawable.createFromPath(source);
                                            if (drawable != null) {
                                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 8, drawable.getIntrinsicHeight() * 8);
                                            }
                                            return drawable;
                                        }
                                    }, null));
                                    // Checking any option relabels the answer button to "提交";
                                    // unchecking does not change it back.
                                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                                            if (checked) {
                                                viewHolder.lookBookLookAnswer.setText("提交");
                                            }
                                        }
                                    });
                                    viewHolder.lookBookHeaderChooseGroup.addView(checkBox);
                                    checkBoxList.add(checkBox);
                                }
                            }
                        }
                        // Reveals the answers and locks the options. checkIndex walks checkBoxList
                        // across all sub questions in the order the boxes were added, so with 4
                        // and 3 options the first sub question reads boxes 0 to 3 and the second
                        // boxes 4 to 6.
                        viewHolder.lookBookLookAnswer.setOnClickListener(v -> {
                            v.setVisibility(View.GONE);
                            StringBuilder answerBody = new StringBuilder();
                            int index1 = 1;
                            int checkIndex = 0;
                            for (BookContentModel child : children) {
                                StringBuilder myAnswer = new StringBuilder();
                                answerBody.append("(" + index1++ + ")");
                                if (child.subjectOpation != null) {
                                    for (String opation : child.subjectOpation) {
                                        checkBoxList.get(checkIndex).setEnabled(false);
                                        if (checkBoxList.get(checkIndex).isChecked()) {
                                            // The user's answer for a box is the first character
                                            // of its text, so a checked option reading "B. ..."
                                            // contributes 'B'.
                                            myAnswer.append(checkBoxList.get(checkIndex).getText().charAt(0));
                                        }
                                        checkIndex++;
                                    }
                                }
                                if (myAnswer.length() > 0) {
                                    answerBody.append("<span style=\"color:#000000; \">" + "【我的答案】" + "</span>" + "<br>" + myAnswer.toString() + "<br><br>");
                                }
                                // Each block lists the user's answer when one was chosen, then the
                                // reference answer, and the analysis and hints only when present.
                                answerBody.append("<span style=\"color:#000000; \">" + "【参考答案】" + "</span>" + "<br>" + child.subjectAnswer + "<br><br>");
                                if (!TextUtils.isEmpty(child.subjectAnalysis)) {
                                    answerBody.append("<span style=\"color:#000000; \">" + "【解析】" + "</span>" + "<br>" + child.subjectAnalysis + "<br><br>");
                                }
                                if (!TextUtils.isEmpty(child.subjectDirect)) {
                                    answerBody.append("<span style=\"color:#000000; \">" + "【点拨】" + "</span>" + "<br>" + child.subjectDirect + "<br><br>");
                                }
                                answerBody.append(" <br>");
                            }
                            String bodyHtml = answerBody.toString();
                            if (!bodyHtml.contains("file:///")) {
                                bodyHtml = bodyHtml.replace("images", "file:///" + outputDirPath + "/images");
                            }
                            viewHolder.lookBookAnswerWebview.loadDataWithBaseURL(null, bodyHtml, "text/html", "utf-8", null);
                            viewHolder.lookBookAnswerWebview.setVisibility(View.VISIBLE);
                        });
                    } else {
                        // A single question shows its options directly, with no numbering.
                        if (bookContentModel.subjectOpation != null) {
                            for (String opation : bookContentModel.subjectOpation) {
                                if (!opation.contains("zhishidian")) {
                                    opation = opation.replace("images", outputDirPath + "/images");
                                }
                                final CheckBox checkBox = new CheckBox(this);
                                checkBox.setText(Html.fromHtml(opation, new Html.ImageGetter() {
                                    @Override
                                    public Drawable getDrawable(String source) {
                                        Drawable drawable = Drawable.createFromPath(source);
                                        if (drawable != null) {
                                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 8, drawable.getIntrinsicHeight() * 8);
                                        }
                                        return drawable;
                                    }
                                }, null));
                                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                                        if (checked) {
                                            viewHolder.lookBookLookAnswer.setText("提交");
                                        }
                                    }
                                });
                                viewHolder.lookBookHeaderChooseGroup.addView(checkBox);
                                checkBoxList.add(checkBox);
                            }
                        }
                        viewHolder.lookBookLookAnswer.setOnClickListener(v -> {
                            v.setVisibility(View.GONE);
                            StringBuilder answerBody = new StringBuilder();
                            StringBuilder myAnswer = new StringBuilder();
                            // Letters follow box order, starting at A, so checking the first and
                            // third boxes gives "AC".
                            char aswer = 'A';
                            for (CheckBox checkBox : checkBoxList) {
                                checkBox.setEnabled(false);
                                if (checkBox.isChecked()) {
                                    myAnswer.append(aswer);
                                }
                                aswer++;
                            }
                            if (myAnswer.length() > 0) {
                                answerBody.append("<span style=\"color:#000000; \">" + "【我的答案】" + "</span>" + "<br>" + myAnswer.toString() + "<br><br>");
                            }
                            answerBody.append("<span style=\"color:#000000; \">" + "【参考答案】" + "</span>" + "<br>" + bookContentModel.subjectAnswer + "<br><br>");
                            if (!TextUtils.isEmpty(bookContentModel.subjectAnalysis)) {
                                answerBody.append("<span style=\"color:#000000; \">" + "【解析】" + "</span>" + "<br>" + bookContentModel.subjectAnalysis + "<br><br>");
                            }
                            if (!TextUtils.isEmpty(bookContentModel.subjectDirect)) {
                                answerBody.append("<span style=\"color:#000000; \">" + "【点拨】" + "</span>" + "<br>" + bookContentModel.subjectDirect + "<br><br>");
                            }
                            String bodyHtml = answerBody.toString();
                            if (!bodyHtml.contains("file:///")) {
                                bodyHtml = bodyHtml.replace("images", "file:///" + outputDirPath + "/images");
                            }
                            viewHolder.lookBookAnswerWebview.loadDataWithBaseURL(null, bodyHtml, "text/html", "utf-8", null);
                            viewHolder.lookBookAnswerWebview.setVisibility(View.VISIBLE);
                        });
                    }
                }
                if (!bookContentModel.body.contains("file:///")) {
                    bookContentModel.body = bookContentModel.body.replace("images", "file:///" + outputDirPath + "/images");
                }
                viewHolder.lookBookWebview.loadDataWithBaseURL(null, bookContentModel.body, "text/html", "utf-8", null);
                // Updates the book's single history row with the current title, position and time,
                // or creates it with book id, subject, cover and position.
                List<LookHistory> lookHistories = DataSupport.where("sql = ?", menuString).find(LookHistory.class);
                if (lookHistories.size() > 0) {
                    new LookHistory().setName(bookContentModel.title).setPostion(movePostion).setTime(GetDateUtil.gettodayAllDateFormat()).updateAll("sql =?", menuString);
                } else {
                    new LookHistory().setSql(menuString).setContentId(bookModel.bookid).setKemu(bookModel.bookname).setName(bookContentModel.title).setContent(coverString).setPostion(movePostion)
                            .setResId(0).save();
                }
                // Memory state is looked up by entry title and decides rememberState; 0 when the
                // title is not in StudyData.
                final List<StudyData> remember = DataSupport.select("remember").where("name = ?", bookContentModel.title).find(StudyData.class);
                rememberState = 0;
                if (remember.size() != 0) {
                    if (remember.get(0).getRemember()) {
                        rememberState = 2;//已记住
                    } else {
                        rememberState = 1;//记忆中
                    }
                }
                //获取当前精讲的全部笔记内容
                AppService.getInstance().getNoteInfoAsync(MyApplication.getUserInfo().username, 1, "" + bookModel.bookid, movePostion, start, count, lastNoteId, new JsonCallback<LslResponse<List<NoteModel>>>() {
                    // Handles the first note page of the entry (start 0, anchor MAX_VALUE). Notes
                    // are appended, the anchor is updated and initView rebuilds the panel; a
                    // non-zero code hides the badge but still calls initView.
                    @Override
                    public void onSuccess(final Response<LslResponse<List<NoteModel>>> response) {
                        if (!canUpdateUI()) {
                            return;
                        }
                        if (response.body().code == 0) {
                            noteModels.addAll(response.body().data);
                            noteAdapter.notifyDataSetChanged();
                            lastNoteId = response.body().data.get(0).noteid;
                            // Without an intent note, the user's own note is selected
                            // automatically when it is the first one returned.
                            if (noteModels.size() > 0 && noteModels.get(0).username.equals(MyApplication.getUserInfo().username) && writerNoter == null) {
                                noteModel = noteModels.get(0);
                            }
                            if (noteModels.size() > 0) {
                                mBadgeView.setVisibility(View.VISIBLE);
                                mBadgeView.setBadgeCount(noteModels.size())
                                        .setBackgroundColor(getResources().getColor(R.color.red_gray))
                                        .setmDefaultRightPadding(5)
                                        .setmDefaultTopPadding(10);
                            } else {
                                mBadgeView.setVisibility(View.GONE);
                            }
                            initView();
                        } else {
                            mBadgeView.setVisibility(View.GONE);
                            initView();
                        }
                        // writerNoter is cleared only after a successful response, so a failed
                        // fetch keeps it for the next entry load.
                        writerNoter = null;
                    }

                    @Override
                    public void onError(Response<LslResponse<List<NoteModel>>> response) {
                        super.onError(response);
                        if (!canUpdateUI()) {
                            return;
                        }
                        // On failure the panel is still rebuilt from whatever noteModel holds, and
                        // the badge is hidden.
                        initView();
                        mBadgeView.setVisibility(View.GONE);
                    }
                });
            } catch (Exception e) {

            }
        }
        // Each load scrolls the comment list back to the header.
        if (lookBookListview != null) {
            lookBookListview.setSelectionFromTop(0, 0);
        }
    }

    /**
     * Rebuilds the note panel and comment list from noteModel and resets comment paging. With a
     * note it seeds comments from the note, records read history, pings the read count and sets
     * controls by ownership; without one it offers an empty editor to logged-in users.
     */
    private void initView() {
        if (!canUpdateUI()) {
            return;
        }
        // The comments embedded in the note fill the list first; later pages follow from
        // commentStart onward.
        commentStart = 10;
        mCommentInfoModels.clear();
        commentAdapter.notifyDataSetChanged();
        if (noteModel != null) {
            replyUser = noteModel.username;
            replyId = 0;
            commentCount = noteModel.commentCount;
            // Embedded comments seed the list, and the first one becomes the paging anchor.
            if (noteModel.commentInfo != null) {
                mCommentInfoModels.addAll(noteModel.commentInfo);
                commentLastId = mCommentInfoModels.get(0).infoid;
            }
            // Read history for notes uses type 2 with the note id as mainid: a new row is saved
            // the first time, and later views update its time by the first column's id.
            Cursor cursor = DataSupport.findBySQL("select * from readhistory where type = ? and mainid = ?", "2", String.valueOf(noteModel.noteid));
            if (cursor.getCount() == 0) {
                new ReadHistory(noteModel.user.avatar, noteModel.table, noteModel.content, noteModel.title,
                        noteModel.user.nickname, GetDateUtil.gettodayDateFormat(), 2, noteModel.noteid).save();
            } else {
                if (cursor.moveToFirst()) {
                    new ReadHistory().setTime(GetDateUtil.gettodayDateFormat()).updateAll("id = ?", cursor.getString(0));
                }
            }
            cursor.close();
        }
        // The drawer stays visible either way; only its heading changes between "笔记中心" and
        // "暂无更多笔记".
        if (noteModels.size() > 0) {
            rl_right_ll.setVisibility(View.VISIBLE);
            rightPageTip.setText("笔记中心");
        } else {
            rl_right_ll.setVisibility(View.VISIBLE);
            rightPageTip.setText("暂无更多笔记");
        }
        viewHolder.lookBookNoteEdittip.setVisibility(View.GONE);
        viewHolder.lookBookHeaderCommenttip.setVisibility(View.GONE);
        viewHolder.lookBookEditNote.setFocusable(false);
        viewHolder.lookBookEditNote.setFocusableInTouchMode(false);
        viewHolder.lookBookCommentSwitch.setBackground(expandComment);
        lookBookCommentBottom.setVisibility(View.GONE);
        viewHolder.lookBookButtonCollect.setVisibility(View.VISIBLE);
        // With no selected note, logged-in users get an empty "我的笔记" editor with delete;
        // logged-out users get no note controls. Collect is hidden in both cases.
        if (noteModel == null) {
            viewHolder.lookBookNoteGroup.setVisibility(View.GONE);
            viewHolder.lookBookEditNote.setText("");
            if (!TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                viewHolder.lookBookButtonNote.setVisibility(View.VISIBLE);
                viewHolder.lookBookNoteTitle.setText("我的笔记");
                viewHolder.lookBookDelectNote.setVisibility(View.VISIBLE);
                viewHolder.lookBookInformNote.setVisibility(View.INVISIBLE);
                viewHolder.lookBookPraiseNote.setVisibility(View.GONE);
            } else {
                viewHolder.lookBookDelectNote.setVisibility(View.INVISIBLE);
                viewHolder.lookBookInformNote.setVisibility(View.INVISIBLE);
                viewHolder.lookBookPraiseNote.setVisibility(View.GONE);
                viewHolder.lookBookButtonNote.setVisibility(View.GONE);
            }
            viewHolder.lookBookButtonCollect.setVisibility(View.GONE);
        } else {
            // Increments the note's read count on the server; the response is ignored.
            AppService.getInstance().updateReadNumAsync(MyApplication.getUserInfo().username, 2, noteModel.noteid, new JsonCallback<LslResponse<Object>>() {
                @Override
                public void onSuccess(Response<LslResponse<Object>> response) {
                }
            });
            viewHolder.lookBookHeaderCommenttip.setVisibility(View.VISIBLE);
            viewHolder.lookBookNoteGroup.setVisibility(View.VISIBLE);
            // Header counter: 5 comments shows "评论 (5)", 150 shows "评论 (99+)".
            viewHolder.lookBookHeaderTip.setText(String.format("评论 (%s)", noteModel.commentCount > 100 ? "99+" : ("" + noteModel.commentCount)));
            // The author sees edit, delete and praise; other users see report, praise and collect.
            if (!TextUtils.isEmpty(MyApplication.getUserInfo().username) && noteModel.username.equals(MyApplication.getUserInfo().username)) {
                viewHolder.lookBookNoteTitle.setText("我的笔记");
                viewHolder.lookBookEditNote.setText(noteModel.content);
                viewHolder.lookBookButtonNote.setVisibility(View.VISIBLE);
                viewHolder.lookBookDelectNote.setVisibility(View.VISIBLE);
                viewHolder.lookBookInformNote.setVisibility(View.INVISIBLE);
                viewHolder.lookBookNoteEdittip.setVisibility(View.GONE);
                viewHolder.lookBookNoteSend.setVisibility(View.GONE);
                viewHolder.lookBookPraiseNote.setVisibility(View.VISIBLE);
                viewHolder.lookBookButtonCollect.setVisibility(View.GONE);
            } else {
                viewHolder.lookBookNoteTitle.setText(String.format("%s的笔记", noteModel.user.nickname));
                viewHolder.lookBookEditNote.setText(noteModel.content);
                viewHolder.lookBookButtonNote.setVisibility(View.GONE);
                viewHolder.lookBookDelectNote.setVisibility(View.INVISIBLE);
                viewHolder.lookBookInformNote.setVisibility(View.VISIBLE);
                viewHolder.lookBookNoteEdittip.setVisibility(View.GONE);
                viewHolder.lookBookNoteSend.setVisibility(View.GONE);
                viewHolder.lookBookPraiseNote.setVisibility(View.VISIBLE);
                viewHolder.lookBookButtonCollect.setVisibility(View.VISIBLE);
            }
            // The collect icon reflects whether the current user has collected this note.
            if (noteModel.isICollect) {
                Drawable drawable2 = context.getResources().getDrawable(R.mipmap.icon_video_collect);
                viewHolder.lookBookButtonCollect.setBackground(drawable2);
            } else {
                Drawable drawable2 = context.getResources().getDrawable(R.mipmap.icon_video_collect02);
                viewHolder.lookBookButtonCollect.setBackground(drawable2);
            }
            viewHolder.lookBookCloseEdit.setVisibility(View.GONE);
            viewHolder.lookBookPraiseNote.setVisibility(View.VISIBLE);
            // Same praise label rules as the list rows: "点赞", the raw count, or one-decimal tens
            // of thousands above 10000.
            if (noteModel.praiseCount == 0) {
                viewHolder.lookBookPraiseNote.setText("点赞");
            } else {
                String count;
                if (noteModel.praiseCount > 10000) {
                    count = String.format(Locale.CHINA, "%.1fW", noteModel.praiseCount / 10000.0);
                } else {
                    count = String.valueOf(noteModel.praiseCount);
                }
                viewHolder.lookBookPraiseNote.setText(count);
            }
            if (noteModel.isIPraised) {
                Drawable drawable2 = context.getResources().getDrawable(R.mipmap.icon_video_like_do);
                // setCompoundDrawables draws nothing without bounds, so the icon is given a 20 dp
                // square first.
                drawable2.setBounds(0, 0, DisplayMetricsUtil.dip2px(20), DisplayMetricsUtil.dip2px(20));
                viewHolder.lookBookPraiseNote.setCompoundDrawables(null, null, drawable2, null);
                viewHolder.lookBookPraiseNote.setTextColor(getResources().getColor(R.color.redd));
            } else {
                Drawable drawable2 = context.getResources().getDrawable(R.mipmap.icon_video_like);
                drawable2.setBounds(0, 0, DisplayMetricsUtil.dip2px(20), DisplayMetricsUtil.dip2px(20));
                viewHolder.lookBookPraiseNote.setCompoundDrawables(null, null, drawable2, null);
                viewHolder.lookBookPraiseNote.setTextColor(getResources().getColor(R.color.font_black_4));
            }
            // The note's images go into the nine-grid using the same host plus "/study" URLs as
            // comments.
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            List<PicModel> picUrls = noteModel.picUrls;
            if (picUrls != null && picUrls.size() != 0) {
                for (PicModel picModel : picUrls) {
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(AppService.host() + "/study" + picModel.imageUrl);
                    info.setBigImageUrl(AppService.host() + "/study" + picModel.imageUrl);
                    imageInfo.add(info);
                }
            }
            viewHolder.lookBookNineGrid.setAdapter(new NineGridViewClickAdapter(LookBookActivity.this, imageInfo));
        }
        // The add-whole-entry button shows only while the entry is not yet in the memory list.
        viewHolder.lookBookButtonTjnr.setVisibility(View.VISIBLE);
        if (rememberState != 0) {
            viewHolder.lookBookButtonTjnr.setVisibility(View.INVISIBLE);
        }
        // Logged-out users never see the note, add or collect buttons, whatever the branches above
        // set.
        if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            viewHolder.lookBookButtonNote.setVisibility(View.INVISIBLE);
            viewHolder.lookBookButtonTjnr.setVisibility(View.INVISIBLE);
            viewHolder.lookBookButtonCollect.setVisibility(View.GONE);
        }
    }

    //创建添加到记忆法popwindows
    private void popwindows(View v, final List<DataBean> list) {
        // Shows a popup with three memory targets: status bar (type 0), lock screen (type 2) and
        // floating window (type 1). Each target needs its entitlement count above zero; otherwise
        // a dialog offers the exchange screen.
        View view = LayoutInflater.from(context).inflate(R.layout.xuanze_add, null);
        LinearLayout lay_zhuangtailan = view.findViewById(R.id.addzhuangtailan);
        LinearLayout lay_sp = view.findViewById(R.id.addshuoping);
        LinearLayout lay_zm = view.findViewById(R.id.addzhuomian);
        //状态栏
        lay_zhuangtailan.setOnClickListener(v13 -> {
            // With the entitlement, the target's switch preference is turned on and the items are
            // added as type 0 before the anchor view is hidden.
            if (MyApplication.getUserInfo().notifition > 0) {
                spUtils.putBoolean("ztl_sw", true);
                addData(list, 0);
                handler.post(() -> hideView(v));
            } else {
                new MaterialDialog.Builder(LookBookActivity.this).title("提示")
                        .content("您当前没有状态栏记忆功能的权限，是否前去兑换？").positiveText("确定")
                        .negativeText("取消").onPositive((dialog, which) -> startActivity(new Intent(LookBookActivity.this, exchangeActivity.class))).show();
            }
            // The popup is dismissed in both branches, posted to the handler after the click.
            handler.post(() -> popupWindows.dismiss());
        });
        //桌面
        lay_zm.setOnClickListener(v12 -> {
            // Floating window target: entitlement, then the "xfc_sw" switch, then add as type 1.
            if (MyApplication.getUserInfo().floating > 0) {
                spUtils.putBoolean("xfc_sw", true);
                addData(list, 1);
                handler.post(() -> hideView(v));
            } else {
                new MaterialDialog.Builder(LookBookActivity.this).title("提示")
                        .content("您当前没有悬浮窗记忆功能的权限，是否前去兑换？").positiveText("确定")
                        .negativeText("取消").onPositive((dialog, which) -> startActivity(new Intent(LookBookActivity.this, exchangeActivity.class))).show();
            }
            handler.post(() -> popupWindows.dismiss());
        });
        //锁屏
        lay_sp.setOnClickListener(v1 -> {
            // Lock screen target: entitlement, then the "sp_sw" switch, then add as type 2.
            if (MyApplication.getUserInfo().lockscreen > 0) {
                spUtils.putBoolean("sp_sw", true);
                addData(list, 2);
                handler.post(() -> hideView(v));
            } else {
                new MaterialDialog.Builder(LookBookActivity.this).title("提示")
                        .content("您当前没有锁屏记忆功能的权限，是否前去兑换？").positiveText("确定")
                        .negativeText("取消").onPositive((dialog, which) -> startActivity(new Intent(LookBookActivity.this, exchangeActivity.class))).show();
            }
            handler.post(() -> popupWindows.dismiss());
        });
        // The popup sizes to its content and is centred over the whole window.
        popupWindows = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindows.setFocusable(true);
        popupWindows.setOutsideTouchable(true);
        // Setting a background drawable together with focus and outside-touch lets a tap outside
        // close the popup.
        popupWindows.setBackgroundDrawable(new BitmapDrawable());
        popupWindows.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    //查询电子教材数据
    private void showEditData(ObservableEmitter<FirstBean> e, String menuUrl) {
        // Runs on the IO thread. It reads the menu JSON, walks up to three levels, loads each
        // leaf's entries from <outputDirPath>/artiles/<id>.tit into contentModelList, emits one
        // FirstBean per built top-level node and then completes. Any exception is reported through
        // onError.
        try {
            String menuJson;
            bookPageModels1 = new ArrayList<>();
            bookPageModels2 = new ArrayList<>();
            bookPageModels3 = new ArrayList<>();
            // Fresh lists on each parse; contentModelList is synchronized because the main thread
            // reads it while this thread appends.
            contentModelList = Collections.synchronizedList(new ArrayList<>());
            // A missing or unreadable menu file comes back as an empty string from getFileFromSD.
            menuJson = getFileFromSD(menuUrl);
            JSONArray menuArray = JsonUtil.createJSONArray(menuJson);
            bookPageModels1 = JsonUtil.getParamList(menuArray, BookPageModel2.class);
            for (BookPageModel2 l1 : bookPageModels1) {
                FirstBean firstBean = new FirstBean();
                firstBean.setName(l1.title);
                firstBean.setTitle("");
                ArrayList<SecondBean> secondBeanList = new ArrayList<>();
                List<BookPageModel2> secondList = l1.child;
                if (secondList != null && secondList.size() > 0) {
                    bookPageModels2.addAll(secondList);
                    for (BookPageModel2 l2 : secondList) {
                        SecondBean secondBean = new SecondBean();
                        secondBean.setTitle(l2.title);
                        ArrayList<ThirdBean> thirdBeanList = new ArrayList<>();
                        List<BookPageModel2> thirdList = l2.child;
                        if (thirdList != null && thirdList.size() > 0) {
                            for (int i3 = 0; i3 < thirdList.size(); i3++) {
                                BookPageModel2 l3 = thirdList.get(i3);
                                ThirdBean thirdBean = new ThirdBean();
                                thirdBean.setTitle(l3.title);
                                // A third-level node points at the first entry of its file: with
                                // 12 entries already parsed and 3 in its file, its position is 12
                                // and its entries fill 12 to 14.
                                thirdBean.setPostion(contentModelList.size());
                                thirdBeanList.add(thirdBean);
                                String contentPath = outputDirPath + "/artiles/" + l3.id + ".tit";
                                Log.e(TAG, "showEditData: 1----" + contentPath);
                                // A null array leaves the node in the menu with its position but
                                // adds no entries.
                                JSONArray contentArray = JsonUtil.createJSONArray(getFileFromSD(contentPath));
                                if (contentArray != null) {
                                    List<BookContentModel> contentModels = JsonUtil.getParamList(contentArray, BookContentModel.class);
                                    if (contentModels != null && contentModels.size() > 0) {
                                        contentModelList.addAll(contentModels);
                                    }
                                    Log.e(TAG, "showEditData: 11----" + contentPath);
                                }
                            }
                            // bookPageModels3 gets one entry per third-level node, or per
                            // childless second-level node.
                            bookPageModels3.addAll(thirdList);
                        } else {
                            // A second-level node without children gets one menu item per entry in
                            // its own file, at consecutive positions: with 7 entries parsed and 3
                            // in the file they are 7, 8 and 9.
                            String contentPath2 = outputDirPath + "/artiles/" + l2.id + ".tit";
                            Log.e(TAG, "showEditData: 2----" + contentPath2);
                            JSONArray content = JsonUtil.createJSONArray(getFileFromSD(contentPath2));
                            if (content == null) {
                                // When its file yields no array, the whole second-level node is
                                // left out of the menu.
                                continue;
                            }
                            List<BookContentModel> list = JsonUtil.getParamList(content, BookContentModel.class);
                            if (list != null && list.size() > 0) {
                                for (int i3 = 0; i3 < list.size(); i3++) {
                                    ThirdBean thirdBean = new ThirdBean();
                                    thirdBean.setTitle(list.get(i3).title);
                                    thirdBean.setPostion(contentModelList.size() + i3);
                                    thirdBeanList.add(thirdBean);
                                }
                                contentModelList.addAll(list);
                            }
                            bookPageModels3.add(l2);
                        }
                        secondBean.setThirdBeans(thirdBeanList);
                        secondBeanList.add(secondBean);
                    }
                } else {
                    // A top-level node without children lists each entry of its own file directly
                    // as a second-level item.
                    String contentPath3 = outputDirPath + "/artiles/" + l1.id + ".tit";
                    Log.e(TAG, "showEditData: 3----" + contentPath3);
                    JSONArray content2 = JsonUtil.createJSONArray(getFileFromSD(contentPath3));
                    if (content2 == null) {
                        // When its file yields no array, the whole top-level node is skipped and
                        // no FirstBean is emitted for it.
                        continue;
                    }
                    List<BookContentModel> contentModelList2 = JsonUtil.getParamList(content2, BookContentModel.class);
                    if (contentModelList2 != null && contentModelList2.size() > 0) {
                        for (int j1 = 0; j1 < contentModelList2.size(); j1++) {
                            SecondBean l = new SecondBean();
                            l.setTitle(contentModelList2.get(j1).title);
                            // Positions are set before addAll, so they are the indexes the entries
                            // receive when appended.
                            l.setPostion(contentModelList.size() + j1);
                            secondBeanList.add(l);
                        }
                        contentModelList.addAll(contentModelList2);
                    }
                }
                firstBean.setFirstData(secondBeanList);
                // Emitting per node lets the UI build the menu and load the first entry before the
                // whole book is parsed.
                e.onNext(firstBean);
            }
            e.onComplete();
        } catch (Exception ex) {
            ex.printStackTrace();
            e.onError(ex);
        }
    }

    //读取sd卡中文件
    private String getFileFromSD(String filePath) {
        // Returns the file's lines joined with no separator, so "a\nb" becomes "ab". On any error
        // it prints the trace and returns what was read so far, which is "" when the file cannot
        // be opened.
        String result = "";
        try (FileInputStream f = new FileInputStream(filePath);
             BufferedReader bis = new BufferedReader(new InputStreamReader(f))) {
            String line = "";
            while ((line = bis.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the path of the first regular file in the directory whose name ends in ".clg" in any
     * case, or "" when there is none or the path cannot be listed. listFiles gives no guaranteed
     * order.
     */
    private String queryUnPackageOutputDirClg(String _outDir) {
        ArrayList<String> fileNames = new ArrayList<String>();
        String result = "";
        File tmpDir = new File(_outDir);
        File[] childFiles = tmpDir.listFiles();
        if (childFiles == null) {
            return "";
        }
        for (int i = 0; i < childFiles.length; i++) {
            if (!childFiles[i].isDirectory()) {
                String tmpPath = childFiles[i].getAbsolutePath();
                if (tmpPath.trim().toLowerCase().endsWith(".clg")) {
                    result = tmpPath;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Same search as queryUnPackageOutputDirClg, but for the ".tit" suffix.
     */
    private String queryUnPackageOutputDirTit(String _outDir) {
        ArrayList<String> fileNames = new ArrayList<String>();
        String result = "";
        File tmpDir = new File(_outDir);
        File[] childFiles = tmpDir.listFiles();
        if (childFiles == null) {
            return "";
        }
        for (int i = 0; i < childFiles.length; i++) {
            if (!childFiles[i].isDirectory()) {
                String tmpPath = childFiles[i].getAbsolutePath();
                if (tmpPath.trim().toLowerCase().endsWith(".tit")) {
                    result = tmpPath;
                    break;
                }
            }
        }
        return result;
    }

    //删除笔记或评论
    private void deleteContent(final int type, final int infoid) {
        // Deletes a comment (type 1) or a note (type 2) on the server, then removes it locally and
        // posts EventChangeNote; a non-zero code shows the server message.
        showLoading(this, "正在删除...");
        AppService.getInstance().deleteInfoAsync(String.valueOf(type), String.valueOf(infoid), new JsonCallback<LslResponse<Object>>() {
            @Override
            public void onSuccess(Response<LslResponse<Object>> response) {
                if (!canUpdateUI()) {
                    return;
                }
                if (response.body().code == 0) {
                    UIUtil.showToast("删除成功！");
                    if (type == 2) {
                        // Callers pass noteModel.noteid for type 2, so the event carries the
                        // deleted note's id before noteModel is cleared.
                        EventBus.getDefault().post(new EventDelete(type, noteModel.noteid));
                        noteModel = null;
                        // Removing and breaking at once keeps the for-each loop from continuing
                        // over the modified list.
                        for (NoteModel deleltModel : noteModels) {
                            if (deleltModel.noteid == infoid) {
                                noteModels.remove(deleltModel);
                                break;
                            }
                        }
                        // initView runs with noteModel null, switching the panel to the
                        // empty-editor state.
                        initView();
                        mCommentInfoModels.clear();
                        commentAdapter.notifyDataSetChanged();
                        noteAdapter.notifyDataSetChanged();
                    } else if (type == 1) {
                        // Only the first comment with a matching id is removed.
                        for (CommentInfoModel model : mCommentInfoModels) {
                            if (model.infoid == infoid) {
                                mCommentInfoModels.remove(model);
                                break;
                            }
                        }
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
     * Compresses each selected image before upload, falling back to the original file when
     * compression throws, then continues with uploadPic. The loading dialog shown here is stopped
     * later in the chain.
     */
    private void tryDecodeSmallImg2() {
        mFiles.clear();
        showLoading(this);
        for (int i = 0; i < selImageList.size(); i++) {
            Log.e(TAG, "第" + i + "个图片宽:" + selImageList.get(i).width);
            Log.e(TAG, "第" + i + "个图片高:" + selImageList.get(i).height);
            String path = selImageList.get(i).path;
            File actualImage = new File(path);
            try {
                File compressedImage = mCompressor.compressToFile(actualImage);
                mFiles.add(compressedImage);
            } catch (Exception e) {
                mFiles.add(actualImage);
            }
        }
        uploadPic();
    }

    /**
     * Without images the comment needs text and is sent directly; with images they are uploaded
     * first and the comment follows only after the upload succeeds.
     */
    private void uploadPic() {
        Log.e(TAG, "需要上传图片的集合size:" + mFiles.size());
        String comment_content = lookBookCommentEdit.getText().toString().trim();
        if (mFiles.size() == 0) {
            if (TextUtils.isEmpty(comment_content)) {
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
                        // flag true tells sendCommentCheck that images are attached, so text may
                        // be empty.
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

    /**
     * Validates and sends the comment text. A comment that starts with the reply prefix keeps the
     * reply target; any other text becomes a top-level comment on the note. The box and reply
     * target are reset after sending.
     */
    private void sendCommentCheck(Boolean flag) {
        if (MyApplication.getUserInfo() == null || TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            UIUtil.showToast("请登录后操作！");
        } else {
            if (MyApplication.systemInfoModel.check_phone && (TextUtils.isEmpty(MyApplication.getUserInfo().phone) || TextUtils.isEmpty(MyApplication.getUserInfo().phone.trim()))) {
                startActivity(new Intent(this, CheckPhoneActivity.class));
                return;
            }
            comment_ui = lookBookCommentEdit.getText().toString().trim();
            Log.e(TAG, LookBookActivity.this.commentText);
            // Text-only comments with empty text stop here; uploadPic has already reported the
            // empty case.
            if (!flag && (TextUtils.isEmpty(comment_ui) || comment_ui.equals(""))) {
                return;
            } else {
                // Text starting with the reply prefix counts as a reply. If it is no longer than
                // the prefix, nothing was typed after it. With prefix "回复 Tom:" (7 chars), exactly "回复 Tom:"
                // is rejected.
                if (!flag && comment_ui.startsWith(commentText) && comment_ui.length() <= commentText.length()) {
                    UIUtil.showToast("评论内容不能为空！");
                    stopLoading();
                    return;
                } else {
                    // "回复 Tom:hello" minus the 7-character prefix posts "hello". Text starting with
                    // the prefix keeps the current replyUser and replyId.
                    if (!TextUtils.isEmpty(commentText) && comment_ui.startsWith(commentText)) {
                        int len = commentText.length();
                        comment_ui = comment_ui.substring(len);
                    } else {
                        // Text without the prefix targets the note author as a top-level comment.
                        replyUser = noteModel.username;
                        replyId = 0;
                    }
                }
            }
            UIUtil.showToast("正在尝试发送....");
            // insertInfo reads replyUser and replyId when it builds the request, so resetting them
            // afterwards does not affect this comment.
            insertInfo(comment_ui);
            SoftInputMethodUtil.HideSoftInput(lookBookCommentEdit.getWindowToken());
            lookBookCommentEdit.setText("");
            replyUser = noteModel.username;
            replyId = 0;
        }
    }

    //插入评论内容
    private void insertInfo(final String infomation) {
        // Sends the comment for the selected note with the names of the uploaded files.
        // commentText is cleared first so the next comment is not treated as a reply. On success
        // the comment is appended, the image selection is cleared and the counter goes up.
        commentText = "";
        if (MyApplication.getUserInfo() != null) {
            mSmallUrls.clear();
            for (int i = 0; i < mFiles.size(); i++) {
                mSmallUrls.add(mFiles.get(i).getName());
                Log.e(TAG, "第" + (i + 1) + "个图片名字:" + mFiles.get(i).getName());
            }
            Log.e(TAG, mSmallUrls.size() + " **** ");
            final int noteId = noteModel.noteid;
            String username = MyApplication.getUserInfo().username;
            AppService.getInstance().insertCommentAsync(2, noteId, username, infomation, replyUser, replyId, mSmallUrls, new JsonCallback<LslResponse<CommentInfoModel>>() {
                @Override
                public void onSuccess(Response<LslResponse<CommentInfoModel>> response) {
                    if (!canUpdateUI()) {
                        return;
                    }
                    if (response.body().code == 0) {
                        UIUtil.showToast("评论成功！");
                        if (response.body().data != null) {
                            CommentInfoModel model = response.body().data;
                            mCommentInfoModels.add(model);
                        }
                        commentAdapter.notifyDataSetChanged();
                        mFiles.clear();
                        mSmallUrls.clear();
                        selImageList.clear();
                        adapter.setImages(selImageList);
                        adapter.notifyDataSetChanged();
                        lookBookCommentDetailRecycler.setVisibility(View.GONE);
                        // Pre-increment shows the new total, so 5 comments become "评论 (6)".
                        viewHolder.lookBookHeaderTip.setText(String.format(Locale.CHINA, "评论 (%s)", ++commentCount > 100 ? "99+" : ("" + commentCount)));
                        EventBus.getDefault().post(new EventChangeNote());
                    } else {
                        new MaterialDialog.Builder(LookBookActivity.this).title("提示").content(response.body().msg).positiveText("好的").show();
                    }
                    stopLoading();
                }

                @Override
                public void onError(Response<LslResponse<CommentInfoModel>> response) {
                    super.onError(response);
                    UIUtil.showToast("评论失败，请稍后再试!");
                    stopLoading();
                }
            });
        }
    }

    //举报评论笔记
    private void informContent(final String username, final int type, final int inform_id) {
        // Reports a user's content after login: the chosen reason's text is sent with the content
        // type (1 comment, 2 note) and id.
        if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            UIUtil.showWarn(LookBookActivity.this, "请先登录后操作！");
            return;
        } else {
            new MaterialDialog.Builder(LookBookActivity.this)
                    .title("选择举报内容")
                    .positiveText("确认")
                    .neutralText("取消")
                    .items(R.array.inform_items)
                    .itemsCallbackSingleChoice(-1, (dialog, itemView, which, text) -> {
                        // which is -1 when nothing is selected; no request is sent then.
                        if (which != -1) {
                            showLoading(LookBookActivity.this, "正在提交举报信息...");
                            AppService.getInstance().updateInformInfoAsync(MyApplication.getUserInfo().username, username, String.valueOf(type), String.valueOf(text), String.valueOf(inform_id),
                                    new JsonCallback<LslResponse<Object>>() {
                                        @Override
                                        public void onSuccess(Response<LslResponse<Object>> response) {
                                            if (!canUpdateUI()) {
                                                return;
                                            }
                                            if (response.body().code == 0) {
                                                UIUtil.showToast("举报成功！");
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
                        // Returning true lets the dialog accept the selection.
                        return true;
                    })
                    .show();
        }
    }

    //点赞评论
    private void insertCommentPraised(final CommentInfoModel model, final com.zenrivik.book.Adapter.ViewHolder holder) {
        // Toggles praise on a comment (type 1) and updates that row directly from the server's new
        // count and isInsert flag; isInsert true means the praise was added and shows "+1", false
        // means removed and shows "-1".
        if (MyApplication.getUserInfo() != null && !TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            AppService.getInstance().updatePraiseAsync(1, model.infoid, model.username, MyApplication.getUserInfo().username, new JsonCallback<LslResponse<PraiseModel>>() {
                @Override
                public void onSuccess(final Response<LslResponse<PraiseModel>> response) {
                    if (!canUpdateUI()) {
                        return;
                    }
                    if (response.body().code == 0) {
                        Log.e(TAG, "更新赞的信息成功！");
                        int count = response.body().data.praiseCount;
                        boolean isInsert = response.body().data.isInsert;
                        GoodView goodView = new GoodView(LookBookActivity.this);
                        if (!isInsert) {
                            goodView.setTextInfo("-1", getResources().getColor(R.color.font_black_3), 13);
                            holder.setTextColor(R.id.comment_praise, getResources().getColor(R.color.font_black_4));
                            holder.drawableTextRight(R.id.comment_praise, R.mipmap.icon_video_like, DisplayMetricsUtil.dip2px(20));
                        } else {
                            goodView.setTextInfo("+1", getResources().getColor(R.color.redd), 13);
                            holder.setTextColor(R.id.comment_praise, getResources().getColor(R.color.redd));
                            holder.drawableTextRight(R.id.comment_praise, R.mipmap.icon_video_like_do, DisplayMetricsUtil.dip2px(20));
                        }
                        goodView.show(holder.getView(R.id.comment_praise));
                        if (response.body().data.praiseCount == 0) {
                            holder.setText(R.id.comment_praise, "点赞");
                        } else {
                            String praiseCount;
                            if (count > 10000) {
                                praiseCount = String.format(Locale.CHINA, "%.1fW", count / 10000.0);
                            } else {
                                praiseCount = String.valueOf(count);
                            }
                            holder.setText(R.id.comment_praise, praiseCount);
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
     * Toggles collect on a note (type 1). It does nothing unless the note has an author and a user
     * is logged in; the response's isInsert picks the icon and message.
     */
    private void insertNoteCollect(final NoteModel model, final ViewHolder holder) {
        if (MyApplication.getAppContext() != null && model != null && !TextUtils.isEmpty(model.username) && !TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            AppService.getInstance().updateCollectAsync(1, model.noteid, model.username, MyApplication.getUserInfo().username, new JsonCallback<LslResponse<PraiseModel>>() {
                @Override
                public void onSuccess(final Response<LslResponse<PraiseModel>> response) {
                    if (!canUpdateUI()) {
                        return;
                    }
                    if (response.body().code == 0) {
                        Log.e(TAG, "更新收藏信息成功！");
                        boolean isInsert = response.body().data.isInsert;
                        GoodView goodView = new GoodView(LookBookActivity.this);
                        if (!isInsert) {
                            goodView.setTextInfo("已取消收藏", getResources().getColor(R.color.font_black_3), 13);
                            Drawable drawable2 = context.getResources().getDrawable(R.mipmap.icon_video_collect02);
                            holder.lookBookButtonCollect.setBackground(drawable2);
                        } else {
                            goodView.setTextInfo("收藏成功", getResources().getColor(R.color.orange), 13);
                            Drawable drawable2 = context.getResources().getDrawable(R.mipmap.icon_video_collect);
                            holder.lookBookButtonCollect.setBackground(drawable2);
                        }
                        goodView.show(holder.lookBookButtonCollect);
                        // Writes the new state back into the drawer list at chooseNote when that
                        // slot holds the same note.
                        if (noteModel != null) {
                            noteModel.isICollect = isInsert;
                            if (noteModels != null && noteModels.size() > 0 && noteModels.get(chooseNote).noteid == noteModel.noteid) {
                                noteModels.set(chooseNote, noteModel);
                            }
                        }
                        noteAdapter.notifyDataSetChanged();
                    } else {
                        Log.e(TAG, "更新收藏信息失败！");
                        UIUtil.showToast("更新收藏信息失败！");
                    }
                }
            });
        }
    }

    /**
     * Toggles praise on a note (type 2), refreshes the header praise label and icon, posts
     * EventChangeNote, and stores the new count and state on noteModel.
     */
    private void insertNotePraised(final NoteModel model, final ViewHolder holder) {
        if (MyApplication.getUserInfo() != null && !TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            AppService.getInstance().updatePraiseAsync(2, model.noteid, model.username, MyApplication.getUserInfo().username, new JsonCallback<LslResponse<PraiseModel>>() {
                @Override
                public void onSuccess(final Response<LslResponse<PraiseModel>> response) {
                    if (!canUpdateUI()) {
                        return;
                    }
                    if (response.body().code == 0) {
                        EventBus.getDefault().post(new EventChangeNote());
                        Log.e(TAG, "更新赞的信息成功！");
                        int count = response.body().data.praiseCount;
                        boolean isInsert = response.body().data.isInsert;
                        // The label follows the shared rules, so a count of 25000 reads "2.5W".
                        if (count == 0) {
                            holder.lookBookPraiseNote.setText("点赞");
                        } else {
                            String praiseCount;
                            if (count > 10000) {
                                praiseCount = String.format(Locale.CHINA, "%.1fW", count / 10000.0);
                            } else {
                                praiseCount = String.valueOf(count);
                            }
                            holder.lookBookPraiseNote.setText(praiseCount);
                        }
                        GoodView goodView = new GoodView(LookBookActivity.this);
                        if (!isInsert) {
                            goodView.setTextInfo("-1", getResources().getColor(R.color.font_black_3), 13);
                            Drawable drawable2 = context.getResources().getDrawable(R.mipmap.icon_video_like);
                            drawable2.setBounds(0, 0, DisplayMetricsUtil.dip2px(20), DisplayMetricsUtil.dip2px(20));
                            holder.lookBookPraiseNote.setCompoundDrawables(null, null, drawable2, null);
                            holder.lookBookPraiseNote.setTextColor(getResources().getColor(R.color.font_black_4));
                        } else {
                            goodView.setTextInfo("+1", getResources().getColor(R.color.redd), 13);
                            Drawable drawable2 = context.getResources().getDrawable(R.mipmap.icon_video_like_do);
                            drawable2.setBounds(0, 0, DisplayMetricsUtil.dip2px(20), DisplayMetricsUtil.dip2px(20));
                            holder.lookBookPraiseNote.setCompoundDrawables(null, null, drawable2, null);
                            holder.lookBookPraiseNote.setTextColor(getResources().getColor(R.color.redd));
                        }
                        goodView.show(holder.lookBookPraiseNote);
                        // The drawer copy at chooseNote is replaced with the updated noteModel
                        // when their ids match.
                        if (noteModel != null) {
                            noteModel.isIPraised = isInsert;
                            noteModel.praiseCount = count;
                            if (noteModels != null && noteModels.size() > 0 && noteModels.get(chooseNote).noteid == noteModel.noteid) {
                                noteModels.set(chooseNote, noteModel);
                            }
                        }
                        noteAdapter.notifyDataSetChanged();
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

    private void showKeyboard(EditText editText) {
        //调用系统输入法
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard with no extra behaviour flags.
        inputManager.showSoftInput(editText, 0);
    }

    /**
     * Grid click. The add tile asks for camera permission and opens Matisse; any other tile opens
     * a preview of the selected images starting at that position.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position == IMAGE_ITEM_ADD) {
            XXPermissions.with(this).permission("android.permission.CAMERA").request(new OnPermission() {
                @Override
                public void hasPermission(List<String> granted, boolean isAll) {
                    // Allows JPEG, PNG and GIF, up to the remaining slots (3 minus 1 selected
                    // gives 2), and camera capture saved through the app's file provider.
                    Matisse.from(LookBookActivity.this).choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF)).countable(true).maxSelectable(maxImgCount - selImageList.size())
                            .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size)).restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED).thumbnailScale(0.85f)
                            .theme(R.style.Matisse_Dracula).imageEngine(new MyGlideEngine()).capture(true).captureStrategy(new CaptureStrategy(true, "com.zenrivik.book.fileprovider"))
                            .forResult(REQUEST_CODE_CHOOSE);
                }

                @Override
                public void noPermission(List<String> denied, boolean quick) {
                    new XToast<>(getWeakReferenceActivity()).setDuration(1000)
                            .setView(R.layout.toast_hint)
                            .setImageDrawable(android.R.id.icon, R.mipmap.ic_dialog_tip_error)
                            .setText(android.R.id.message, "请先授予拍照权限").show();
                }
            });
        } else {
            // The preview receives the current image list and the tapped index; its result code
            // 1005 replaces the selection.
            Intent intent = new Intent(LookBookActivity.this, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);
        }
    }

    /**
     * Returns this activity; the WeakReference is created and read within the same expression.
     */
    private Activity getWeakReferenceActivity() {
        return new WeakReference<Activity>(this).get();
    }

    /**
     * WebView client that re-links the selection JS interface once a page finishes.
     */
    private class CustomWebViewClient extends WebViewClient {

        /**
         * Set by any received error and not cleared within this class, so after a failure later
         * page finishes skip linkJSInterface.
         */
        private boolean mLastLoadFailed = false;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!mLastLoadFailed) {
                CustomActionWebView cView = (CustomActionWebView) view;
                cView.linkJSInterface();

            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError err) {
            super.onReceivedError(view, request, err);
            mLastLoadFailed = true;
        }
    }

    /**
     * Watches an editor and enables its send button only while the text is non-empty, switching
     * between the red and grey colours.
     */
    private class MyTextWatcher implements TextWatcher {
        private IcomoonTextView sendText;

        /**
         * Looks the send button up inside a given view, used for the header's note editor.
         */
        private MyTextWatcher(View v, int id) {
            sendText = (IcomoonTextView) v.findViewById(id);
        }

        /**
         * Looks the send button up in the activity layout, used for the bottom comment bar.
         */
        public MyTextWatcher(int id) {
            sendText = (IcomoonTextView) findViewById(id);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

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
     * Receives picker and preview results. Picked URIs are resolved to file paths on an IO thread
     * and appended to selImageList on the main thread; the grid is refreshed when all are added.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null && requestCode == REQUEST_CODE_CHOOSE) {
                // The insert dialog stays up until the conversion completes or fails.
                insertDialog.show();
                Observable.create(new ObservableOnSubscribe<ImageItem>() {
                    @Override
                    public void subscribe(ObservableEmitter<ImageItem> e) {
                        try {
                            List<Uri> imgUris = Matisse.obtainResult(data);
                            for (Uri uri : imgUris) {
                                String imagePath = SDCardUtil.getFilePathFromUri(LookBookActivity.this, uri);
                                ImageItem item = new ImageItem();
                                item.path = imagePath;
                                e.onNext(item);
                            }
                            e.onComplete();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            e.onError(exception);
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ImageItem>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ImageItem item) {
                        // Items are appended as they arrive; the grid only sees them via setImages
                        // in onComplete.
                        selImageList.add(item);
                    }

                    @Override
                    public void onError(Throwable e) {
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
        } else if (resultCode == 1005) {//大图预览
            // The preview returns the possibly reduced list, which replaces the selection.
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

    /**
     * Restarts the memory reminder services when returning to this screen. Each service starts
     * only if its switch is on (default on), it is not already running, and StudyData has
     * unremembered rows of its type: 0 for the notification service, 1 for the floating service, 2
     * for the lock service.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Boolean ztl_sw = spUtils.getBoolean("ztl_sw", true);
        Boolean xfc_sw = spUtils.getBoolean("xfc_sw", true);
        Boolean sp_sw = spUtils.getBoolean("sp_sw", true);
        if (ztl_sw) {
            if (!NotificationService.isRuning) {
                // Counts StudyData rows of type 0 with remember 0; the cursor is closed whether or
                // not the service is started.
                Cursor cursor = DataSupport.findBySQL("select * from studydata where type = ? and remember = ?", "0", "0");
                if (cursor.getCount() != 0) {
                    HomeActivity.safeStartService(LookBookActivity.this, new Intent(LookBookActivity.this, NotificationService.class));
                }
                cursor.close();
            }
        }
        if (xfc_sw) {
            if (!FolatService.isRuning) {
                Cursor cursor = DataSupport.findBySQL("select * from studydata where type = ? and remember = ?", "1", "0");
                if (cursor.getCount() != 0) {
                    HomeActivity.safeStartService(LookBookActivity.this, new Intent(LookBookActivity.this, FolatService.class));
                }
                cursor.close();
            }
        }
        if (sp_sw) {
            if (!LockService.isRuning) {
                Cursor cursor = DataSupport.findBySQL("select * from studydata where type = ? and remember = ?", "2", "0");
                if (cursor.getCount() != 0) {
                    HomeActivity.safeStartService(LookBookActivity.this, new Intent(LookBookActivity.this, LockService.class));
                }
                cursor.close();
            }
        }

    }

    /**
     * The note icon opens the right (notes) drawer, the more icon the left (menu) drawer, and the
     * finish button closes the screen.
     */
    @OnClick({ R.id.look_book_note, R.id.look_book_ImageView_more, R.id.look_book_finish })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.look_book_note:
                drawerLayoutMain.openDrawer(Gravity.RIGHT);
                break;
            case R.id.look_book_ImageView_more:
                drawerLayoutMain.openDrawer(Gravity.LEFT);
                break;
            case R.id.look_book_finish:
                finish();
                break;
        }
    }

    /**
     * Hides the WebView's text-selection menu when the screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (viewHolder != null && viewHolder.lookBookWebview != null) {
            viewHolder.lookBookWebview.dismissAction();
        }
    }

    /**
     * Tears down both WebViews: blank content, clear history, detach from the parent, destroy,
     * then drop the references. viewHolder is nulled last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewHolder != null && viewHolder.lookBookWebview != null) {
            viewHolder.lookBookWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            viewHolder.lookBookWebview.clearHistory();
            ((ViewGroup) viewHolder.lookBookWebview.getParent()).removeView(viewHolder.lookBookWebview);
            viewHolder.lookBookWebview.destroy();
            viewHolder.lookBookWebview = null;
        }
        if (viewHolder != null && viewHolder.lookBookAnswerWebview != null) {
            viewHolder.lookBookAnswerWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            viewHolder.lookBookAnswerWebview.clearHistory();
            ((ViewGroup) viewHolder.lookBookAnswerWebview.getParent()).removeView(viewHolder.lookBookAnswerWebview);
            viewHolder.lookBookAnswerWebview.destroy();
            viewHolder.lookBookAnswerWebview = null;
        }
        viewHolder = null;
    }

    /**
     * ButterKnife binding for the views inside the list header; created once by getHeaderView.
     */
    static class ViewHolder {
        @BindView(R.id.look_book_webview) CustomActionWebView lookBookWebview;
        @BindView(R.id.look_book_answer_webview) CustomActionWebView lookBookAnswerWebview;
        @BindView(R.id.look_book_header_commenttip) LinearLayout lookBookHeaderCommenttip;
        @BindView(R.id.look_book_button_back) Button lookBookButtonBack;
        @BindView(R.id.look_book_button_next) Button lookBookButtonNext;
        @BindView(R.id.look_book_button_tjnr) Button lookBookButtonTjnr;
        @BindView(R.id.look_book_button_note) Button lookBookButtonNote;
        @BindView(R.id.look_book_button_collect) Button lookBookButtonCollect;
        @BindView(R.id.look_book_WebView_answer) WavyLineView lookBookWavyLine;
        @BindView(R.id.look_book_button_look_answer) Button lookBookLookAnswer;
        @BindView(R.id.look_book_header_answer_Group) LinearLayout lookBookHeaderAnswerGroup;
        @BindView(R.id.look_book_header_choose_Group) LinearLayout lookBookHeaderChooseGroup;
        @BindView(R.id.look_book_header_tip) TextView lookBookHeaderTip;
        @BindView(R.id.look_book_header_comment_switch) ImageView lookBookCommentSwitch;
        @BindView(R.id.look_book_note_group) LinearLayout lookBookNoteGroup;
        @BindView(R.id.look_book_note_title) TextView lookBookNoteTitle;
        @BindView(R.id.look_book_note_send) IcomoonTextView lookBookNoteSend;
        @BindView(R.id.look_book_selectImg) IcomoonTextView lookBookSelectImg;
        @BindView(R.id.look_book_close_edit) ImageView lookBookCloseEdit;
        @BindView(R.id.look_book_inform_note) ImageView lookBookInformNote;
        @BindView(R.id.look_book_delect_note) ImageView lookBookDelectNote;
        @BindView(R.id.look_book_edit_note) EditText lookBookEditNote;
        @BindView(R.id.look_book_note_editTip) TextView lookBookNoteEdittip;
        @BindView(R.id.look_book_praise_note) TextView lookBookPraiseNote;
        @BindView(R.id.look_book_nineGrid) NineGridView lookBookNineGrid;
        @BindView(R.id.look_book_recycler) RecyclerView lookBookRecycler;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
