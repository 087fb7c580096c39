/*
 * Base activity that supplies shared setup, a catalogue of bundled subject databases, study-task
 * generation, a timed loading dialog, share and third-party login handling, and lifecycle cleanup.
 * onCreate registers with ActivityCollector, sets context, activity and mCallback, and builds
 * historyHashMap; onDestroy undoes the registration, cancels network calls and clears the social
 * helper. randomAdd opens a bundled SQLite file through openDatabase, picks rows not yet stored as
 * StudyData, and hands them to addData, which saves them off the main thread and then switches on
 * one of three display services. showLoading and stopLoading share mDialog, isLoading and a
 * 15-second runnable that comes back through EventBus to onEvent.
 */
package com.zenrivik.book.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.bilibili.socialize.share.utils.selector.BaseShareCallback;
import com.bilibili.socialize.share.utils.selector.BaseShareParam;
import com.bilibili.socialize.share.utils.selector.BaseSharePlatformSelector;
import com.bilibili.socialize.share.utils.selector.DialogSharePlatformSelector;
import com.bilibili.socialize.share.utils.selector.PopFullScreenSharePlatformSelector;
import com.bilibili.socialize.share.utils.selector.PopWrapSharePlatformSelector;
import com.bilibili.socialize.share.utils.selector.SocializeMedia;
import com.example.user.utils.util.SPUtils;
import com.kongqw.permissionslibrary.PermissionsManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.zenrivik.book.Adapter.ChemistryAdapter;
import com.zenrivik.book.Adapter.DataBean;
import com.zenrivik.book.Adapter.MyAdapter;
import com.zenrivik.book.AppService;
import com.zenrivik.book.Litepal.LookHistory;
import com.zenrivik.book.Litepal.StudyData;
import com.zenrivik.book.Litepal.WordTask;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.activity.CheckPhoneActivity;
import com.zenrivik.book.event.EventInt;
import com.zenrivik.book.event.EventLoginSucessful;
import com.zenrivik.book.event.EventShareSucceed;
import com.zenrivik.book.mj_service.FolatService;
import com.zenrivik.book.mj_service.LockService;
import com.zenrivik.book.mj_service.NotificationService;
import com.zenrivik.book.model.TaskModel;
import com.zenrivik.book.model.User;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.BuildHelper;
import com.zenrivik.book.utils.GetDateUtil;
import com.zenrivik.book.utils.LogUtils;
import com.zenrivik.book.utils.OftenUseDialog;
import com.zenrivik.book.utils.SocialUtil;
import com.zenrivik.book.utils.SqlBuild;
import com.zenrivik.book.utils.UIUtil;
import com.zenrivik.book.utils.security.RSACipherStrategy;
import com.zenrivik.book.view.Loading;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import net.arvin.socialhelper.SocialHelper;
import net.arvin.socialhelper.callback.SocialLoginCallback;
import net.arvin.socialhelper.callback.SocialShareCallback;
import net.arvin.socialhelper.entities.QQShareEntity;
import net.arvin.socialhelper.entities.ShareEntity;
import net.arvin.socialhelper.entities.ThirdInfoEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Implements both the social-login callback (loginSuccess, socialError) and the share-selector
 * callback (onDismiss, getShareContent, onShareStart, onShareComplete); because onCreate sets
 * mCallback to this, share flows end up in these overrides.
 */
public class BaseActivity extends AppCompatActivity implements SocialLoginCallback, BaseShareCallback {

    /**
     * Assigned in onCreate only when still null, so a value set before onCreate is kept.
     */
    public Context context;
    /**
     * Set in onCreate to this activity; used as the host for QQ shares and as the source when
     * starting CheckPhoneActivity.
     */
    public Activity activity;
    private static final String TAG = "BaseActivity";
    /**
     * Empty marker event: the loading timeout runnable posts it and onEvent receives it on the
     * main thread.
     */
    static class EventStopLoad{
    }

    /**
     * Folder on external storage that openDatabase copies the bundled raw databases into; writing
     * there needs the storage permissions listed in PERMISSIONS.
     */
    public final String DATABASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dangxueba";
    public List<DataBean> mDatas;
    /**
     * When set, addData's completion clears its flage and refreshes it; chemistryAdapter below is
     * handled the same way.
     */
    public MyAdapter mAdapter;
    public ChemistryAdapter chemistryAdapter;
    public PopupWindow popupWindow;
    public ImageView wenti;
    /**
     * Filled by initHashmap during onCreate, keyed by short subject ids.
     */
    public HashMap<String,LookHistory> historyHashMap  ;
    // 所需的全部权限

    public PermissionsManager mPermissionsManager;
    /**
     * Passed to checkPermissions and handed back to the PermissionsManager callbacks.
     */
    public final int REQUEST_CODE = 0;
    public final String[] PERMISSIONS = new String[]{

            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    /**
     * Created in onCreate on the main thread; every showLoading overload posts the timeout on it,
     * so none of them may run before onCreate.
     */
    public Handler handler;
    public MaterialDialog materialDialog;
    /**
     * Preference file "dangxueba", built from the application context at field init; holds the
     * XueBi balance, the display switches, the serialized user, the encrypted id and the ad flag.
     */
    public SPUtils spUtils = new SPUtils(MyApplication.getAppContext(), "dangxueba");
    public RSACipherStrategy rsaCipherStrategy = new RSACipherStrategy();
    /**
     * Shared helper taken from SocialUtil; onDestroy clears it and nulls this field, after which
     * onActivityResult skips it.
     */
    public SocialHelper socialHelper = SocialUtil.INSTANCE.socialHelper;
    /**
     * Set to this in onCreate; shareTo and onShareSelectorDismiss go through it, so they reach
     * this class's callback overrides.
     */
    public BaseShareCallback mCallback;
    /**
     * Overlay-permission prompt created in addData; the prompt's button lambdas dismiss it through
     * this field.
     */
    private Dialog dialog;
    private OftenUseDialog oftenUseDialog = new OftenUseDialog();
    /**
     * True from a showLoading call until stopLoading runs; onEvent checks it so a late timeout
     * does nothing once loading has ended.
     */
    public Boolean isLoading = false;
    /**
     * Set true in onDestroy.
     */
    private boolean isDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler();

        // Paired with removeActivity in onDestroy, so the collector holds this activity only while
        // it is alive.
        ActivityCollector.addActivity(this);
        if (context == null) {
            context = this;
        }
        activity = new WeakReference<Activity>(this).get();
        mCallback = this;
        // Starts the push agent; this runs on every creation of any activity that extends this
        // class.
        PushAgent.getInstance(context).onAppStart();
        Log.i(TAG, getClass().getSimpleName());
        // Runs after context is set, and rebuilds the catalogue for each new activity instance.
        initHashmap();

    }

    /**
     * Builds a fresh map each call. Each key equals the last constructor argument of its entry,
     * and each entry carries a display name, a query selecting every row of one table, -1, a
     * varying count of integer arguments, and a raw database resource.
     */
    public void initHashmap(){
        historyHashMap = new HashMap<String,LookHistory>();
        //需要科目名和表名
        historyHashMap.put("poem",new LookHistory("语文古诗词",null,null,"select * from poem",-1,1,13,5,2,7,R.raw.poem, "poem"));
        historyHashMap.put("cycd",new LookHistory("成语",null,null,"select * from cihai",-1,1,3,6,7,4,2,R.raw.cycd, "cycd"));
        historyHashMap.put("shici",new LookHistory("文言文实词",null,null,"select * from gaozhongwenyanshici",-1,1,2,R.raw.shici, "shici"));
        historyHashMap.put("czsx",new LookHistory("公式定理",null,null,"select * from chuzhongshuxue",-1,1,2,R.raw.czsx, "czsx"));
        // The three junior-high vocabulary entries share the raw resource czdanci and differ only
        // in the table they query.
        historyHashMap.put("juniorhighone",new LookHistory("初一词汇",null,null,"select * from juniorhighone",-1,1,2,5,3,R.raw.czdanci, "juniorhighone"));
        historyHashMap.put("juniorhightwo",new LookHistory("初二词汇",null,null,"select * from juniorhightwo",-1,1,2,5,3,R.raw.czdanci, "juniorhightwo"));
        historyHashMap.put("juniorhighthree",new LookHistory("初三词汇",null,null,"select * from juniorhighthree",-1,1,2,5,3,R.raw.czdanci, "juniorhighthree"));
        historyHashMap.put("czwl",new LookHistory("初中物理",null,null,"select * from zmbook ",-1,0,1,R.raw.czwuli, "czwl"));
        historyHashMap.put("czhx",new LookHistory("初中化学",null,null,"select * from chuzhonghuaxue",-1,1,2,R.raw.czhx, "czhx"));
        historyHashMap.put("hxgs",new LookHistory("化学方程式",null,null,"select * from chemical",-1,1,2,R.raw.hxgs, "hxgs"));
        historyHashMap.put("gzhx_ab",new LookHistory("高中化学",null,null,"select * from knowledge ",-1,2,3,R.raw.gzhx_ab, "gzhx_ab"));
        historyHashMap.put("czsw_a",new LookHistory("初中生物",null,null,"select * from book_content ",-1,11,12,R.raw.czsw, "czsw_a"));
        // All the high-school dict entries query the same table name; what tells them apart is the
        // raw resource and the key.
        historyHashMap.put("gzsw_bx1",new LookHistory("高中生物必修1",null,null,"select * from dict ",-1,1,6,R.raw.gz_shengwu_bx1, "gzsw_bx1"));
        historyHashMap.put("gzsw_bx2",new LookHistory("高中生物必修2",null,null,"select * from dict ",-1,1,6,R.raw.gz_shengwu_bx2, "gzsw_bx2"));
        historyHashMap.put("gzsw_bx3",new LookHistory("高中生物必修3",null,null,"select * from dict ",-1,1,6,R.raw.gz_shengwu_bx3, "gzsw_bx3"));
        historyHashMap.put("gzsw_xx1",new LookHistory("高中生物选修1",null,null,"select * from dict ",-1,1,6,R.raw.gz_shengwu_xx1, "gzsw_xx1"));
        historyHashMap.put("gzsw_xx3",new LookHistory("高中生物选修3",null,null,"select * from dict ",-1,1,6,R.raw.gz_shengwu_xx3, "gzsw_xx3"));
        historyHashMap.put("czzzzt",new LookHistory("初中政治专题",null,null,"select * from chuzhongzhengzhizhuantifuxi",-1,1,2,R.raw.czzzzt, "czzzzt"));
        historyHashMap.put("czzztg",new LookHistory("初中政治提纲",null,null,"select * from chuzhongzhengzhifuxitigang",-1,1,2,R.raw.czzztg, "czzztg"));
        historyHashMap.put("gzzz_bx1",new LookHistory("必修1-经济生活",null,null,"select * from dict ",-1,1,6,R.raw.gz_zhengzhi_bx1, "gzzz_bx1"));
        historyHashMap.put("gzzz_bx2",new LookHistory("必修2-政治生活",null,null,"select * from dict ",-1,1,6,R.raw.gz_zhengzhi_bx2, "gzzz_bx2"));
        historyHashMap.put("gzzz_bx3",new LookHistory("必修3-文化生活",null,null,"select * from dict ",-1,1,6,R.raw.gz_zhengzhi_bx3, "gzzz_bx3"));
        historyHashMap.put("gzzz_bx4",new LookHistory("必修4-生活和哲学",null,null,"select * from dict ",-1,1,6,R.raw.gz_zhengzhi_bx4, "gzzz_bx4"));
        historyHashMap.put("gzzz_xx1",new LookHistory("选修-国家和国际组织常识",null,null,"select * from dict ",-1,1,6,R.raw.gz_zhengzhi_xx1, "gzzz_xx1"));
        historyHashMap.put("gzzz_xx2",new LookHistory("选修-科学思维常识",null,null,"select * from dict ",-1,1,6,R.raw.gz_zhengzhi_xx2, "gzzz_xx2"));

        historyHashMap.put("czls_ab",new LookHistory("初中历史",null,null,"select * from chuzhonglishizhishidian",-1,1,2,R.raw.czls, "czls_ab"));
        historyHashMap.put("gzls_bx1",new LookHistory("必修1-政治史",null,null,"select * from dict ",-1,1,6,R.raw.gz_lishi_bx1, "gzls_bx1"));
        historyHashMap.put("gzls_bx2",new LookHistory("必修2-经济史",null,null,"select * from dict ",-1,1,6,R.raw.gz_lishi_bx2, "gzls_bx2"));
        historyHashMap.put("gzls_bx3",new LookHistory("必修3-思想文化科技史",null,null,"select * from dict ",-1,1,6,R.raw.gz_lishi_bx3, "gzls_bx3"));
        historyHashMap.put("gzls_xx1",new LookHistory("选修1-历史重大改革",null,null,"select * from dict ",-1,1,6,R.raw.gz_lishi_xx1, "gzls_xx1"));
        historyHashMap.put("gzls_xx4",new LookHistory("选修4-中外历史人物",null,null,"select * from dict ",-1,1,6,R.raw.gz_lishi_xx4, "gzls_xx4"));


        historyHashMap.put("czzdl",new LookHistory("初中地理",null,null,"select * from chuzhongdilitigang ",-1,1,2,R.raw.czdl, "czzdl"));
        historyHashMap.put("czdlkg",new LookHistory("地理口诀",null,null,"select * from chuzhongdilikoujue ",-1,1,2,R.raw.czdlkj, "czdlkg"));
        historyHashMap.put("gzdl_bx1",new LookHistory("必修1-自然地理",null,null,"select * from dict ",-1,1,6,R.raw.gz_dili_bx1, "gzdl_bx1"));
        historyHashMap.put("gzdl_bx2",new LookHistory("必修2-人文地理",null,null,"select * from dict ",-1,1,6,R.raw.gz_dili_bx2, "gzdl_bx2"));
        historyHashMap.put("gzdl_bx3",new LookHistory("必修3-区域地理",null,null,"select * from dict ",-1,1,6,R.raw.gz_dili_bx3, "gzdl_bx3"));

        // The only entry whose integer list starts at 0 with four values after -1.
        historyHashMap.put("gz3500",new LookHistory("高中3500",null,null,"select * from word",-1,0,1,4,3,R.raw.gz3500, "gz3500"));

        historyHashMap.put("chuzhongbibei",new LookHistory("初中必备知识点",null,null,"select * from chuzhongbibei ",-1,1,2,R.raw.chuzhongbibei, "chuzhongbibei"));

    }

    /**
     * 请求权限
     */
    public void requestPermission(Activity activity) {
        // Callbacks report on this BaseActivity, not on the activity argument: noAuthorization
        // finishes this one, and ignore is routed to the empty authorized handler.
        mPermissionsManager = new PermissionsManager(activity) {
            @Override
            public void authorized(int requestCode) {
            }
            @Override
            public void noAuthorization(int requestCode, String[] lacksPermissions) {
                Toast.makeText(BaseActivity.this.getApplicationContext(), "缺少必须的权限，程序即将关闭！", Toast.LENGTH_LONG).show();
                BaseActivity.this.finish();
            }
            @Override
            public void ignore(int requestCode) {
                authorized(requestCode);
            }
        };
        // Starts the check for the two storage permissions under REQUEST_CODE.
        mPermissionsManager.checkPermissions(REQUEST_CODE, PERMISSIONS);

    }

    /**
     * 自定义的弹出权限处理AlertDialog
     */
    public void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.create();
        builder.setTitle("请求权限");
        builder.setMessage("需要储存权限本程序才能正常使用");
        builder.setPositiveButton("去设置权限", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Opens the system settings page for this app, started from the application
                // context.
                PermissionsManager.startAppSettings(MyApplication.getAppContext());
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }
    /**
     * Adjusts the XueBi balance in spUtils. With add true the amount is always added; with add
     * false it is subtracted only if the balance covers it. Example: balance 30, xuebi 50, add
     * false gives a toast, leaves 30, and returns false. Every path posts EventInt(10).
     */
    public boolean XiugaiXuebi(int xuebi, boolean add) {
        int xb = spUtils.getInt("XueBi", 0);
        if (!add && xb >= xuebi) {
            spUtils.putInt("XueBi", xb - xuebi);
            EventBus.getDefault().post(new EventInt(10));
            return true;
        } else if (add) {
            spUtils.putInt("XueBi", xb + xuebi);
            EventBus.getDefault().post(new EventInt(10));
            return true;
        } else {
            Toast.makeText(MyApplication.getAppContext(), "您的学币余额不足，快先去攒学币吧！", Toast.LENGTH_LONG).show();
            EventBus.getDefault().post(new EventInt(10));
            return false;
        }

    }
    /**
     * Turns one subject's WordTask into a batch of new study rows. Only the first WordTask whose
     * kemu matches is used; with none, nothing happens.
     */
    public void randomAdd(int finish,String kemu){
        List<DataBean> list = new ArrayList<>();
        List<WordTask> wordTasks = DataSupport.where("kemu = ?", kemu).find(WordTask.class);
        if (wordTasks.size() != 0) {
            WordTask wordTask = wordTasks.get(0);
            SQLiteDatabase sqLiteDatabase = openDatabase(wordTask.getDataRes(), wordTask.getDataNane());
            // openDatabase returns null after a failed copy, and has already called finish, so
            // there is nothing left to do.
            if (sqLiteDatabase == null) {
                return;
            }
            // The cursor spans the task's whole query; its row count is the upper bound that
            // finish is compared against.
            Cursor cursor = sqLiteDatabase.rawQuery(wordTask.getStrSQL(), null);
            // Rows are picked only while fewer than the total have been finished; otherwise the
            // code goes straight to updating and saving the task.
            if (wordTask.getFinish() < cursor.getCount()) {
                if (wordTask.getAutoAdd()) {
                    // Random mode: for each of taskNum slots, up to 2000 random rows are tried
                    // until one is not yet stored; if all tries hit stored rows, that slot gets no
                    // row.
                    for (int i = 0; i < wordTask.getTaskNum(); i++) {
                        for (int j = 0; j < 2000; j++) {
                            // nextInt(count) yields positions 0 to count-1. For 500 rows that
                            // is 0 to 499.
                            int rand = new Random().nextInt(cursor.getCount());
                            LogUtils.e("" + rand);
                            cursor.moveToPosition(rand);
                            List<StudyData> studyData;

                            // The stored name is title, a tab, then yb in brackets; yb that is
                            // empty or has no "[" is wrapped, so title "apple" with yb "ab" or
                            // "[ab]" both give "apple\t[ab]".
                            if (TextUtils.isEmpty(cursor.getString(wordTask.getYb()))
                                    || !cursor.getString(wordTask.getYb()).contains("[")) {
                                studyData = DataSupport.where("name = ?", cursor.getString(wordTask.getTitle()) + "\t[" + cursor.getString(wordTask.getYb()) + "]")
                                        .find(StudyData.class);
                            } else {
                                studyData = DataSupport.where("name = ?", cursor.getString(wordTask.getTitle()) + "\t" + cursor.getString(wordTask.getYb()))
                                        .find(StudyData.class);
                            }
                            // The DataBean title uses the same bracket rule as the lookup, and
                            // addData looks up by that title, so both checks agree on what is
                            // already stored.
                            if (studyData.size() == 0) {
                                if (TextUtils.isEmpty(cursor.getString(wordTask.getYb()))
                                        ||!cursor.getString(wordTask.getYb()).contains("[")){
                                    list.add(new DataBean(wordTask.getKemu(), cursor.getString(wordTask.getTitle())
                                            + "\t[" + cursor.getString(wordTask.getYb()) + "]",
                                            cursor.getString(wordTask.getContent()), cursor.getString(wordTask.getZj()),1,true));
                                }else {
                                    list.add(new DataBean(wordTask.getKemu(), cursor.getString(wordTask.getTitle())
                                            + "\t" + cursor.getString(wordTask.getYb()),
                                            cursor.getString(wordTask.getContent()), cursor.getString(wordTask.getZj()),1,true));

                                }
                                // One new row fills the slot; this leaves the 2000-try loop and
                                // moves to the next slot.
                                break;
                            }
                        }
                    }
                } else {
                    // Sequential mode: walks forward from preBit, skipping stored rows, until
                    // taskNum new rows are found or the cursor runs out. Example: preBit 10,
                    // taskNum 3, rows 11 and 13 stored; rows 10, 12 and 14 are taken and j ends at
                    // 5, so preBit becomes 15.
                    int preBit = wordTask.getPreBit();
                    int size = 0;
                    int j = 0;
                    for (; size < wordTask.getTaskNum(); j++) {
                        boolean b = cursor.moveToPosition(preBit + j);
                        // moveToPosition returns false past the last row; break skips the j++
                        // step, so preBit becomes exactly the row count.
                        if (!b) {
                            break;
                        }
                        List<StudyData> studyData;

                        if (TextUtils.isEmpty(cursor.getString(wordTask.getYb()))
                                ||! cursor.getString(wordTask.getYb()).contains("[")) {
                            studyData = DataSupport.where("name = ?", cursor.getString(wordTask.getTitle()) + "\t[" + cursor.getString(wordTask.getYb()) + "]")
                                    .find(StudyData.class);
                        } else {
                            studyData = DataSupport.where("name = ?", cursor.getString(wordTask.getTitle()) + "\t" + cursor.getString(wordTask.getYb()))
                                    .find(StudyData.class);
                        }
                        if (studyData.size() == 0) {
                            if (TextUtils.isEmpty(cursor.getString(wordTask.getYb()))
                                    ||!cursor.getString(wordTask.getYb()).contains("[")){
                                list.add(new DataBean(wordTask.getKemu(), cursor.getString(wordTask.getTitle())
                                        + "\t[" + cursor.getString(wordTask.getYb()) + "]",
                                        cursor.getString(wordTask.getContent()), cursor.getString(wordTask.getZj()),1,true));
                            }else {
                                list.add(new DataBean(wordTask.getKemu(), cursor.getString(wordTask.getTitle())
                                        + "\t" + cursor.getString(wordTask.getYb()),
                                        cursor.getString(wordTask.getContent()), cursor.getString(wordTask.getZj()),1,true));
                            }
                            size++;
                        }
                    }
                    // advance past every row examined, including ones already studied
                    wordTask.setPreBit(preBit+j);
                }
            }
            // The new finish is the caller's value plus taskNum; save also stores the preBit
            // change made in sequential mode.
            wordTask.setFinish(finish + wordTask.getTaskNum());
            wordTask.save();
            // taskType is comma-separated and is checked in order: field 0 equal to 0 gives type
            // 0, else field 1 equal to 1 gives type 1, else field 2 equal to 2 gives type 2.
            // "0,1,2" gives type 0 only; if none match, the list is not saved. A string with fewer
            // fields and no earlier match throws.
            String[] split = wordTasks.get(0).getTaskType().split(",");
            if (Integer.valueOf(split[0])==0) {
                addData(list,0);
            }else if (Integer.valueOf(split[1])==1){
                addData(list,1);
            }else if (Integer.valueOf(split[2])==2){
                addData(list,2);
            }
            // addData uses only the list, so closing the cursor and database here does not affect
            // the background save.
            cursor.close();
            sqLiteDatabase.close();
        }
    }
    /**
     * Saves each checked DataBean as a StudyData record on the io scheduler, then does UI and
     * service work on the main thread; type is stored in every record and picks which display is
     * switched on.
     */
    public void addData(List<DataBean> mDatas,int type) {
        // Taken once, so every record saved in one call has the same date string.
        final String time = GetDateUtil.getDateFormat();
        Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).isCheck) {
                        // Records are saved one at a time before the next lookup, so a title
                        // repeated within mDatas, or one already stored, ends up stored only once.
                        List<StudyData> stored = DataSupport.where("name = ?", mDatas.get(i).title).find(StudyData.class);
                        if (stored.size() == 0) {
                            StudyData studyData = new StudyData();
                            studyData.setKemu(mDatas.get(i).kemu);
                            studyData.setName(mDatas.get(i).title);
                            studyData.setNeirong(mDatas.get(i).content);
                            studyData.setType(type);
                            studyData.setRemember(false);
                            studyData.setDate(time);
                            studyData.save();
                            LogUtils.e(mDatas.get(i).title);
                        }
                    }
                }
                // Nothing is ever emitted with onNext; only completion or an error reaches the
                // observer.
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {

            }

            @Override
            public void onError(Throwable e) {
                // Closes any loading dialog still showing, then shows a parse-error toast.
                stopLoading();
                UIUtil.showToast("解析错误：数据不存在或已损坏");
                Log.e(TAG, "onError: " + e.getMessage());
            }

            @Override
            public void onComplete() {
                // If the activity is finishing or destroyed, everything below is skipped,
                // including the preference switches and service refreshes.
                if(!canUpdateUI())return;
                if (mAdapter!=null) {
                    // Refreshes only when flage is true, and clears it so the next completion does
                    // not refresh again.
                    if (mAdapter.flage) {
                        mAdapter.flage=!mAdapter.flage;
                        mAdapter.notifyDataSetChanged();
                    }
                }
                if (chemistryAdapter!=null) {
                    if (chemistryAdapter.flage) {
                        chemistryAdapter.flage=!chemistryAdapter.flage;
                        chemistryAdapter.notifyDataSetChanged();
                    }
                }
                if (materialDialog!=null){
                    materialDialog.dismiss();
                }
                // A local instance over the same "dangxueba" file as the spUtils field.
                SPUtils spUtils = new SPUtils(MyApplication.getAppContext(), "dangxueba");
                switch (type){
                    case 0:
                        // Type 0 refreshes the notification service and turns on the ztl_sw
                        // switch.
                        NotificationService.Refresh(MyApplication.getAppContext());
                        spUtils.putBoolean("ztl_sw", true);
                        break;
                    case 1:
                        // The switch is stored before the permission check, so it stays on even
                        // when overlay permission is missing.
                        spUtils.putBoolean("xfc_sw", true);
                        if (Build.VERSION.SDK_INT >= 23) {
                            // On API 23 and up, drawing over other apps needs a user grant;
                            // without it a prompt is shown instead of starting the floating
                            // service.
                            if (!Settings.canDrawOverlays(context)) {
                                //勾选悬浮窗获取权限的popup
                                Toast.makeText(MyApplication.getAppContext(), "没有悬浮窗权限！请去系统设置开启", Toast.LENGTH_LONG).show();
                                dialog = oftenUseDialog.promptDialog(context, false, "温馨提示", "当前没有相关的权限！" + "\n" + "为了不影响您的正常使用" + "\n" + "请点击->确定，到设置里" + "\n" + "选择允许该应用在其他应用的上层显示");
                                dialog.show();
                                // The OK handler opens the overlay-permission settings on M and
                                // up; on API 21–22 it tries the ManageApplications screen by class
                                // name and falls back to general settings, returning before
                                // dismiss so the prompt stays open.
                                oftenUseDialog.setOnOkButtonClickListener(v -> {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                        // NEW_TASK and EXCLUDE_FROM_RECENTS start settings in its
                                        // own task and keep that task out of the recent-apps list.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                        context.startActivity(intent);
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        try {
                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_MAIN);
                                            intent.setClassName("com.android.settings", "com.android.settings.ManageApplications");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                            context.startActivity(intent);
                                        } catch (Exception e) {
                                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                            context.startActivity(intent);
                                            return;
                                        }
                                    }
                                    dialog.dismiss();
                                });
                                oftenUseDialog.setOnNoButtonClickListener(v -> dialog.dismiss());
                            } else {
                                FolatService.Refresh(MyApplication.getAppContext());
                            }
                        }else {
                            FolatService.Refresh(MyApplication.getAppContext());
                        }
                        break;
                    case 2:
                        // Type 2 follows the same pattern as type 1, but its switch is sp_sw and
                        // the service is LockService.
                        spUtils.putBoolean("sp_sw", true);
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (!Settings.canDrawOverlays(context)) {
                                //勾选悬浮窗获取权限的popup
                                Toast.makeText(MyApplication.getAppContext(), "没有悬浮窗权限！请去系统设置开启", Toast.LENGTH_LONG).show();
                                dialog = oftenUseDialog.promptDialog(context, false, "温馨提示", "当前没有相关的权限！" + "\n" + "为了不影响您的正常使用" + "\n" + "请点击->确定，到设置里" + "\n" + "选择允许该应用在其他应用的上层显示");
                                dialog.show();
                                oftenUseDialog.setOnOkButtonClickListener(v -> {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                        context.startActivity(intent);
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        try {
                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_MAIN);
                                            intent.setClassName("com.android.settings", "com.android.settings.ManageApplications");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                            context.startActivity(intent);
                                        } catch (Exception e) {
                                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                            context.startActivity(intent);
                                            return;
                                        }
                                    }
                                    dialog.dismiss();
                                });
                                oftenUseDialog.setOnNoButtonClickListener(v -> dialog.dismiss());
                            } else {
                                LockService.Refresh(MyApplication.getAppContext());
                            }
                        }else {
                            spUtils.putBoolean("sp_sw", true);
                            LockService.Refresh(MyApplication.getAppContext());
                        }
                        break;
                }

                // Shown whenever this point is reached, including when the overlay prompt went up
                // instead of a service.
                UIUtil.showToast("数据添加成功");
            }
        });

    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before the cleanup below so code checking the flag sees the activity as gone.
        isDestroyed = true;
        // Cancels a loading dialog still showing, so its window does not outlive the activity.
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
        if (inputMethodManager != null) {
            inputMethodManager = null;
        }
        if (socialHelper != null) {
            // Clears the shared helper, then drops this reference; later share calls in this
            // instance cannot use it.
            socialHelper.clear();
            socialHelper = null;
        }
        // Cancels every request held by the shared OkGo instance, not only this activity's.
        OkGo.getInstance().cancelAll();
        ActivityCollector.removeActivity(this);
        // onEvent receives events only while the activity is registered; nothing in this class
        // registers, so the check avoids unregistering a subscriber that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * @return 判断 Activity 是否Destroy
     */
    /**
     * Hides the given view (GONE), so it also gives up its layout space.
     */
    public void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * False once the activity is finishing or destroyed; used to guard dialogs, adapters and
     * activity starts in asynchronous callbacks.
     */
    public boolean canUpdateUI() {
        return !(isFinishing() || isDestroyed());
    }

    /**
     * 隐藏状态栏
     */

    public void fullScreen(Activity activity) {
        // On API 21 and up, lays content out behind a transparent status bar; older versions are
        // left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            View decorView = activity.getWindow().getDecorView();
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

    }

    /**
     * Reached when the timeout event arrives; it closes the dialog only if loading is still active
     * and the UI can still be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 0)
    public void onEvent(EventStopLoad msg) {
        if (isLoading) {
            if (canUpdateUI()) {
                stopLoading();
            }
        }
    }
    /**
     * One static instance, so handler.removeCallbacks in stopLoading matches it by identity; its
     * event goes to every registered subscriber of EventStopLoad.
     */
    private static Runnable runnable = () -> EventBus.getDefault().post(new EventStopLoad());
    private Dialog mDialog;
    /**
     * Each showLoading overload posts the 15000 ms timeout, sets isLoading and replaces mDialog;
     * the overloads differ in message, return listener and outside-touch cancel.
     */
    public void showLoading(Context context) {
        handler.postDelayed(runnable, 15000);
        isLoading = true;
        mDialog = new Loading().showLoading(context, null, null,"logo");
    }
    public void showLoading(Context context, Boolean canBack) {
        handler.postDelayed(runnable, 15000);
        isLoading = true;
        mDialog = new Loading().showLoading(context, null, null,"logo");
        mDialog.setCanceledOnTouchOutside(canBack);
    }
    public void showLoading(Context context, String messenger) {
        handler.postDelayed(runnable, 15000);
        isLoading = true;
        mDialog = new Loading().showLoading(context, messenger, null,"logo");
    }
    public void showLoading(Context context, String messenger, Loading.OnReturnListener onReturnListener) {
        handler.postDelayed(runnable, 15000);
        isLoading = true;
        mDialog = new Loading().showLoading(context, messenger, onReturnListener,"logo");
    }
    /**
     * Does nothing once the activity is finishing or destroyed; otherwise it clears the flag,
     * drops the pending timeout and dismisses the current dialog.
     */
    public void stopLoading() {
        if (canUpdateUI()) {
            isLoading = false;
            handler.removeCallbacks(runnable);
            new Loading().dialogDismiss(mDialog);
        }

    }
    public void showLoading(Context context, String messenger, Boolean canBack) {
        handler.postDelayed(runnable, 15000);

        isLoading = true;
        mDialog = new Loading().showLoading(context, messenger, null,"logo");
        mDialog.setCanceledOnTouchOutside(canBack);
    }
    /**
     * Applies only to the dialog currently in mDialog, so it must be called after showLoading.
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        if (mDialog != null) {
            mDialog.setOnCancelListener(onCancelListener);
        }
    }
    /**
     * Static, so one timestamp is shared by every activity that calls isFastClick.
     */
    private static long mLastClickTime = 0;
    // 两次点击快速点击限制

    public static synchronized boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - mLastClickTime) < 1000) {
            return true;
        }
        mLastClickTime = currentTime;
        return false;
    }
    /**
     * 隐藏虚拟键盘
     */

    protected void hideSoftKeyboard() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * Nulled in onDestroy.
     */
    protected InputMethodManager inputMethodManager;


    /**
     * Holds the most recently shown selector; hideShareWindow dismisses only this one.
     */
    private BaseSharePlatformSelector mPlatformSelector;

    /**
     * The three share presentations use the same dismiss hook and item click listener, and differ
     * only in the kind of window.
     */
    public void showShareDialog() {
        mPlatformSelector = new DialogSharePlatformSelector(this, this::onShareSelectorDismiss, mShareItemClick);
        mPlatformSelector.show();
    }

    public void showShareWarpWindow(View anchor) {
        mPlatformSelector = new PopWrapSharePlatformSelector(this, anchor, this::onShareSelectorDismiss, mShareItemClick);
        mPlatformSelector.show();
    }

    public void showShareFullScreenWindow(View anchor) {
        mPlatformSelector = new PopFullScreenSharePlatformSelector(this, anchor, this::onShareSelectorDismiss, mShareItemClick);
        mPlatformSelector.show();
    }

    /**
     * Goes through mCallback, which is this activity, whose onDismiss is empty.
     */
    void onShareSelectorDismiss() {
        mCallback.onDismiss();
    }

    public void hideShareWindow() {
        if (mPlatformSelector != null) {
            mPlatformSelector.dismiss();
        }
    }

    /**
     * 分享
     */
    public void shareTo(BaseSharePlatformSelector.ShareTarget shareTarget) {
        BaseShareParam param = mCallback.getShareContent(shareTarget.media);
        if (param == null) {
            return;
        }
        switch (shareTarget.media) {

            case QQ:
                // The share callbacks are empty; share rewards are handled later in
                // onActivityResult.
                socialHelper.shareQQ(activity, createQQShareEntity( param.getTitle(), param.getTargetUrl(), param.getmImageUrl(), param.getContent()), new SocialShareCallback() {
                    @Override
                    public void shareSuccess(int i) {

                    }

                    @Override
                    public void socialError(String s) {

                    }
                });
                break;
            case QZONE:

                socialHelper.shareQQ(activity, createQQZoneShareEntity( param.getTitle(), param.getTargetUrl(), param.getmImageUrl(), param.getContent()), new SocialShareCallback() {
                    @Override
                    public void shareSuccess(int i) {

                    }

                    @Override
                    public void socialError(String s) {

                    }
                });
                break;
            case COPY:
                MobclickAgent.onEvent(this, "Forward");
                MobclickAgent.onEvent(this, "Select", "copy");
                // The copied text is the title, " 【详情链接】", then the target URL.
                String copyStr = param.getTitle() +" 【详情链接】" + param.getTargetUrl();
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // ClipData is used from API 11 on; older versions fall back to the plain setText
                // call.
                if (BuildHelper.isApi11_HoneyCombOrLater()) {
                    ClipData clip = ClipData.newPlainText(null, copyStr);
                    cm.setPrimaryClip(clip);
                } else {
                    cm.setText(copyStr);
                }
                UIUtil.showToast("复制成功！");
                break;

            default:
                MobclickAgent.onEvent(this, "Forward");
                MobclickAgent.onEvent(this, "Select", "other");
                share(param);
                break;
        }
    }

    /**
     * Each selector item is a ShareTarget; sharing runs first, then the selector window is closed.
     */
    private AdapterView.OnItemClickListener mShareItemClick = (parent, view, position, id) -> {
        shareTo((BaseSharePlatformSelector.ShareTarget) parent.getItemAtPosition(position));
        hideShareWindow();
    };
    @Override
    public void onDismiss() {

    }

    @Override
    public BaseShareParam getShareContent(SocializeMedia media) {
        return null;
    }

    @Override
    public void onShareStart() {

    }

    @Override
    public void onShareComplete(int errCode) {

    }

    /**
     * 自定分享
     */
    private void share(BaseShareParam param) {
        String shareContent = param.getTitle() +" 【详情链接】" + param.getTargetUrl() ;
        Intent shareIntent = createIntent(param.getContent(),
                shareContent);
        shareIntent = Intent.createChooser(shareIntent, "分享到：");
        String failText = "分享失败，未知错误";

        try {
            context.startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            UIUtil.showToast(failText);
        }
    }

    /**
     * Builds a plain-text ACTION_SEND intent; the title argument becomes the subject extra.
     */
    public Intent createIntent(String title, String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.setType("text/plain");
        return shareIntent;
    }

    /**
     * 创建分享到qq的实体---分享图片（必须）
     */
    public ShareEntity createQQShareEntity(String imagePath) {
        return QQShareEntity.createImageInfo(imagePath, getResources().getString(R.string.app_name));
    }

    /**
     * 创建分享到qq的实体---分享图文---图片为文件路径（图片和网址二选一，必须有一个不为空）
     */
    public ShareEntity createQQShareEntity(String title, String targetUrl, String imageUrl, String summary) {
        MobclickAgent.onEvent(BaseActivity.this, "Forward");
        MobclickAgent.onEvent(BaseActivity.this, "Select", "QQ");
        return QQShareEntity.createImageTextInfo(title, targetUrl, imageUrl,
                summary, getResources().getString(R.string.app_name));
    }

    /**
     * 创建分享到QQ空间的实体---分享图文---图片为文件路径（图片和网址二选一，必须有一个不为空）
     */
    public ShareEntity createQQZoneShareEntity(String title, String targetUrl, String imageUrl, String summary) {
        MobclickAgent.onEvent(BaseActivity.this, "Forward");
        MobclickAgent.onEvent(BaseActivity.this, "Select", "QQzone");

        // The QZone builder takes a list, so the single image URL is wrapped in one.
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(imageUrl);
        return QQShareEntity.createImageTextInfoToQZone(title, targetUrl, imageUrls, summary, getResources().getString(R.string.app_name));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the social helper only when data is present and onDestroy has not cleared
        // the helper.
        if (data != null) {
            if (socialHelper != null) {
                socialHelper.onActivityResult(requestCode, resultCode, data);
            }
        }
        // The task reward is only reported for a logged-in user with a non-empty username, and
        // only for request codes 10104 and 10103.
        if (!TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            if (requestCode == 10104 ||requestCode == 10103) {
                AppService.getInstance().updateTaskInfoAsync(MyApplication.getUserInfo().username,
                        "fenxiang", "分享文章",
                        String.valueOf(5),
                        new JsonCallback<LslResponse<TaskModel>>() {

                            @Override
                            public void onSuccess(Response<LslResponse<TaskModel>> response) {

                                // On code 0, updates the local money and experience by the amounts
                                // shown in the toast and posts EventLoginSucessful(true) to
                                // announce the changed user.
                                if (response.body().code == 0) {
                                    UIUtil.showToast("分享内容，学币+5，经验+3");
                                    MyApplication.getUserInfo().money+=5;
                                    MyApplication.getUserInfo().experience+=3;
                                    EventBus.getDefault().post(new EventLoginSucessful(true));
                                }

                            }
                        });
                // Posted right after the request starts, without waiting for the server reply.
                EventBus.getDefault().post(new EventShareSucceed());
            }
        }
    }

    @Override
    public void loginSuccess(ThirdInfoEntity obj) {
        // Sends the third-party identity with the stored myclass value (0 if unset) to the server
        // login.
        AppService.getInstance().loginAsync(obj.getOpenId(), obj.getNickname(),
                obj.getAvatar(), obj.getSex(),spUtils.getInt("myclass",0),
                new JsonCallback<LslResponse<User>>() {
            @Override
            public void onSuccess(Response<LslResponse<User>> response) {
                if (response.body().code == 0) {
                    // Updates the in-memory user and keeps a JSON copy in preferences.
                    MyApplication.userInfo = response.body().data;
                    spUtils.putString("userInfo", JSON.toJSONString(response.body().data));

                    // Loads the embedded public key; this must come before encrypt on the next
                    // line.
                    rsaCipherStrategy.initPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCfRTdcPIH10gT9f31rQuIInLwe\r"
                            + "7fl2dtEJ93gTmjE9c2H+kLVENWgECiJVQ5sonQNfwToMKdO0b3Olf4pgBKeLThra\r"
                            + "z/L3nYJYlbqjHC3jTjUnZc0luumpXGsox62+PuSGBlfb8zJO6hix4GV/vhyQVCpG\r"
                            + "9aYqgE7zyTRZYX9byQIDAQAB\r");
                    // Stores the RSA-encrypted username under QQ_openID and the user's ad value
                    // under AD_VIP.
                    String openID = rsaCipherStrategy.encrypt(response.body().data.username);
                    spUtils.putString("QQ_openID", openID);
                    spUtils.putInt("AD_VIP",response.body().data.ad);
                    Log.e(TAG, "onSuccess: " + response.body().data.toString());
                    EventBus.getDefault().post(new EventLoginSucessful(true));
                    // Opens phone verification only when the activity is still usable, the system
                    // settings require a phone check, and the user has no phone number.
                    if (canUpdateUI() && MyApplication.systemInfoModel.check_phone &&
                            TextUtils.isEmpty(MyApplication.getUserInfo().phone)) {
                        startActivity(new Intent(activity, CheckPhoneActivity.class));
                    }
                } else {
                    EventBus.getDefault().post(new EventLoginSucessful(false));
                    UIUtil.showToast(response.body().msg);
                }

            }

            @Override
            public void onError(Response<LslResponse<User>> response) {
                // A failed request posts EventLoginSucessful(false), the same as a non-zero code.
                super.onError(response);
                EventBus.getDefault().post(new EventLoginSucessful(false));
            }
        });


        // Logs the third-party info using the private formatter below.
        Log.e(TAG, "loginSuccess: " + toString(obj));
    }

    @Override
    public void socialError(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Formats every field of the third-party entity for the log line in loginSuccess.
     */
    private String toString(ThirdInfoEntity entity) {
        return "登录信息 = {" +
                "unionId='" + entity.getUnionId() + '\'' +
                ", openId='" + entity.getOpenId() + '\'' +
                ", nickname='" + entity.getNickname() + '\'' +
                ", sex='" + entity.getSex() + '\'' +
                ", avatar='" + entity.getAvatar() + '\'' +
                ", platform='" + entity.getPlatform() + '\'' +
                '}';
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause below so the analytics agent sees each visible period of the
        // activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Synchronized on the activity. The raw resource is copied to DATABASE_PATH/dataName only when
     * that file does not exist yet; an existing file is opened as it is, never copied again.
     */
    public synchronized SQLiteDatabase openDatabase(int rawResId, String dataName) {
        try {
            String databaseFilename = DATABASE_PATH + "/" + dataName;
            File dir = new File(DATABASE_PATH);
            // mkdir creates only the last folder level, and its result is not checked.
            if (!dir.exists())
                dir.mkdir();
            if (!(new File(databaseFilename)).exists()) {
                SqlBuild.copyRaw(this, rawResId, new File(databaseFilename));
            }
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(
                    databaseFilename, null);
            return db;
        } catch (IOException e) {
            LogUtils.e(e.getMessage());
            Toast.makeText(MyApplication.getAppContext(), "没有更改储存的权限，请去:设置-应用管理-初中高中知识点-权限管理，为该应用授权", Toast.LENGTH_LONG).show();
            finish();
            return null;
        }
    }
    /**
     * Overloads Object.getClass by its parameter. Maps 0, 1 and 3 to 5 to "初一", "初二", "高一", "高二"
     * and "高三"; 2 and any value outside 0–5 fall through to "初三", so 2 and 7 both give "初三".
     */
    public String getClass(int myclass) {
        String name;
        switch (myclass) {
            case 0:
                name = "初一";
                break;
            case 1:
                name = "初二";
                break;

            case 3:
                name = "高一";
                break;
            case 4:
                name = "高二";
                break;
            case 5:
                name = "高三";
                break;
            default:
                name = "初三";
                break;
        }
        return name;
    }

}
