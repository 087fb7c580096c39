package com.zenrivik.book.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bilibili.socialize.share.utils.selector.BaseShareCallback;
import com.bilibili.socialize.share.utils.selector.BaseShareParam;
import com.bilibili.socialize.share.utils.selector.SocializeMedia;
import com.example.user.utils.util.SPUtils;
import com.kongqw.permissionslibrary.PermissionsManager;
import com.zenrivik.book.Adapter.DataBean;
import com.zenrivik.book.Adapter.MyAdapter;
import com.zenrivik.book.Litepal.LookHistory;
import com.zenrivik.book.Litepal.StudyData;
import com.zenrivik.book.Litepal.WordTask;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.mj_service.FolatService;
import com.zenrivik.book.mj_service.LockService;
import com.zenrivik.book.mj_service.NotificationService;
import com.zenrivik.book.utils.GetDateUtil;
import com.zenrivik.book.utils.LogUtils;
import com.zenrivik.book.utils.OftenUseDialog;
import com.zenrivik.book.utils.SocialUtil;
import com.zenrivik.book.utils.SqlBuild;
import com.zenrivik.book.utils.UIUtil;
import com.zenrivik.book.view.Loading;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import net.arvin.socialhelper.SocialHelper;
import net.arvin.socialhelper.callback.SocialLoginCallback;
import net.arvin.socialhelper.entities.ShareEntity;
import net.arvin.socialhelper.entities.ThirdInfoEntity;

import org.litepal.crud.DataSupport;

/**
 * Base for the app's fragments, the fragment side of BaseActivity: loading dialogs, the bundled
 * study databases, adding study items to the memory cards, and sharing / QQ login. Sharing and the
 * login request go through the host screen, which must be a BaseActivity.
 */
public class BaseFragment extends Fragment implements SocialLoginCallback, BaseShareCallback {

    private static final String TAG = "BaseFragment";

    public Context context;
    public Activity activity;
    public final String DATABASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dangxueba";
    public List<DataBean> mDatas;
    public MyAdapter mAdapter;
    public ImageView wenti;
    /**
     * The host screen's map of bundled study sources, keyed by table name (see
     * BaseActivity.initHashmap).
     */
    public HashMap<String, LookHistory> historyHashMap;
    public Handler handler;
    public MaterialDialog materialDialog;
    public SPUtils spUtils = new SPUtils(MyApplication.getAppContext(), "dangxueba");
    public SocialHelper socialHelper = SocialUtil.INSTANCE.socialHelper;
    public Boolean isLoading = false;

    private Dialog mDialog;
    private Dialog overlayDialog;
    private final OftenUseDialog oftenUseDialog = new OftenUseDialog();
    /**
     * Closes a loading dialog that is still up 15 s after it was shown.
     */
    private final Runnable stopLoadingRunnable = () -> {
        if (isLoading && canUpdateUI()) {
            stopLoading();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A subclass may assign another context later; this is only the default.
        this.context = context;
        activity = new WeakReference<Activity>(getActivity()).get();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (handler == null) {
            handler = new Handler();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read once the host has finished onCreate, which is where BaseActivity builds the map.
        if (getActivity() instanceof BaseActivity) {
            historyHashMap = ((BaseActivity) getActivity()).historyHashMap;
        }
        if (historyHashMap == null) {
            historyHashMap = new HashMap<>();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(stopLoadingRunnable);
        }
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
    }

    /**
     * @return false once the fragment is detached or its screen is finishing, so late callbacks
     * leave the views alone.
     */
    public boolean canUpdateUI() {
        Activity activity = getActivity();
        return isAdded() && activity != null && !activity.isFinishing();
    }

    /**
     * Called by the host screen on a back press. Returns true when the fragment used the press.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void showLoading(Context context) {
        showLoading(context, null);
    }

    public void showLoading(Context context, String messenger) {
        if (handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacks(stopLoadingRunnable);
        handler.postDelayed(stopLoadingRunnable, 15000);
        isLoading = true;
        mDialog = new Loading().showLoading(context, messenger, null, "logo");
    }

    public void showLoading(Context context, String messenger, boolean canBack) {
        showLoading(context, messenger);
        mDialog.setCanceledOnTouchOutside(canBack);
    }

    public void stopLoading() {
        isLoading = false;
        if (handler != null) {
            handler.removeCallbacks(stopLoadingRunnable);
        }
        new Loading().dialogDismiss(mDialog);
        mDialog = null;
    }

    /**
     * Asks the user to grant the storage permission in the app's system settings.
     */
    public void showPermissionDialog() {
        if (!canUpdateUI()) return;
        new AlertDialog.Builder(getActivity())
                .setTitle("请求权限")
                .setMessage("需要储存权限本程序才能正常使用")
                .setPositiveButton("去设置权限", (dialog, which) -> {
                    dialog.dismiss();
                    PermissionsManager.startAppSettings(MyApplication.getAppContext());
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Copies the raw database to DATABASE_PATH/dataName on first use, then opens the copy.
     */
    public SQLiteDatabase openDatabase(int rawResId, String dataName) {
        try {
            File dir = new File(DATABASE_PATH);
            if (!dir.exists())
                dir.mkdirs();
            File file = new File(dir, dataName);
            if (!file.exists()) {
                SqlBuild.copyRaw(MyApplication.getAppContext(), rawResId, file);
            }
            return SQLiteDatabase.openOrCreateDatabase(file.getPath(), null);
        } catch (IOException e) {
            LogUtils.e(e.getMessage());
            Toast.makeText(MyApplication.getAppContext(), "没有更改储存的权限，请去:设置-应用管理-初中高中知识点-权限管理，为该应用授权", Toast.LENGTH_LONG).show();
            return null;
        }
    }

    /**
     * Grade index to its name, as BaseActivity.getClass(int): 0..5 are 初一..高三, any other value
     * is 初三.
     */
    public String getMyClass(int myclass) {
        switch (myclass) {
            case 0:
                return "初一";
            case 1:
                return "初二";
            case 3:
                return "高一";
            case 4:
                return "高二";
            case 5:
                return "高三";
            default:
                return "初三";
        }
    }

    /**
     * Takes the next batch of unstudied items for the subject's study plan (its first WordTask):
     * random rows when the plan adds automatically, otherwise rows in order from preBit. Saves the
     * plan's progress and adds the batch to the first memory card the plan's taskType names.
     */
    public void randomAdd(String kemu) {
        List<WordTask> wordTasks = DataSupport.where("kemu = ?", kemu).find(WordTask.class);
        if (wordTasks.size() == 0) return;
        WordTask task = wordTasks.get(0);
        List<DataBean> list = new ArrayList<>();
        SQLiteDatabase db = openDatabase(task.getDataRes(), task.getDataNane());
        if (db == null) return;
        Cursor cursor = db.rawQuery(task.getStrSQL(), null);
        if (task.getFinish() < cursor.getCount()) {
            if (task.getAutoAdd()) {
                Random random = new Random();
                for (int i = 0; i < task.getTaskNum(); i++) {
                    // Up to 2000 draws per slot to find a row not studied yet.
                    for (int j = 0; j < 2000; j++) {
                        cursor.moveToPosition(random.nextInt(cursor.getCount()));
                        if (addIfNew(list, task, cursor)) break;
                    }
                }
            } else {
                int preBit = task.getPreBit();
                int j = 0;
                for (int size = 0; size < task.getTaskNum() && cursor.moveToPosition(preBit + j); j++) {
                    if (addIfNew(list, task, cursor)) size++;
                }
                task.setPreBit(preBit + j);
            }
        }
        task.setFinish(task.getFinish() + task.getTaskNum());
        task.save();
        String[] split = task.getTaskType().split(",");
        if (Integer.valueOf(split[0]) == 0) {
            addDataT(list, 0);
        } else if (Integer.valueOf(split[1]) == 1) {
            addDataT(list, 1);
        } else if (Integer.valueOf(split[2]) == 2) {
            addDataT(list, 2);
        }
        cursor.close();
        db.close();
    }

    /**
     * Adds the cursor's row unless it is already stored as StudyData. The key is the title, a tab
     * and the pronunciation in brackets (kept as it is when it already has them).
     */
    private boolean addIfNew(List<DataBean> list, WordTask task, Cursor cursor) {
        String yb = cursor.getString(task.getYb());
        String name = cursor.getString(task.getTitle()) + "\t"
                + (TextUtils.isEmpty(yb) || !yb.contains("[") ? "[" + yb + "]" : yb);
        if (DataSupport.where("name = ?", name).find(StudyData.class).size() != 0) {
            return false;
        }
        list.add(new DataBean(task.getKemu(), name, cursor.getString(task.getContent()),
                cursor.getString(task.getZj()), 1, true));
        return true;
    }

    public void addData(List<DataBean> mDatas, int type) {
        addDataT(mDatas, type);
    }

    /**
     * Saves the checked items that are not stored yet as StudyData of the given card type (0
     * status bar, 1 floating window, 2 lock screen), then turns that card on and refreshes its
     * service.
     */
    public void addDataT(List<DataBean> mDatas, int type) {
        final String time = GetDateUtil.getDateFormat();
        Observable.<String>create(e -> {
            for (DataBean bean : mDatas) {
                if (bean.isCheck && DataSupport.where("name = ?", bean.title).find(StudyData.class).size() == 0) {
                    StudyData studyData = new StudyData();
                    studyData.setKemu(bean.kemu);
                    studyData.setName(bean.title);
                    studyData.setNeirong(bean.content);
                    studyData.setType(type);
                    studyData.setRemember(false);
                    studyData.setDate(time);
                    studyData.save();
                }
            }
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
        }, e -> {
            stopLoading();
            UIUtil.showToast("解析错误：数据不存在或已损坏");
            Log.e(TAG, "addDataT: " + e.getMessage());
        }, () -> {
            if (!canUpdateUI()) return;
            if (mAdapter != null && mAdapter.flage) {
                mAdapter.flage = false;
                mAdapter.notifyDataSetChanged();
            }
            if (materialDialog != null) {
                materialDialog.dismiss();
            }
            Context app = MyApplication.getAppContext();
            switch (type) {
                case 0:
                    NotificationService.Refresh(app);
                    spUtils.putBoolean("ztl_sw", true);
                    break;
                case 1:
                    spUtils.putBoolean("xfc_sw", true);
                    if (canDrawOverlays()) FolatService.Refresh(app);
                    break;
                case 2:
                    spUtils.putBoolean("sp_sw", true);
                    if (canDrawOverlays()) LockService.Refresh(app);
                    break;
            }
            UIUtil.showToast("数据添加成功");
        });
    }

    /**
     * The floating window and lock screen cards draw over other apps. Without that grant this
     * explains it and offers the system setting, and returns false.
     */
    private boolean canDrawOverlays() {
        if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(getActivity())) {
            return true;
        }
        Toast.makeText(MyApplication.getAppContext(), "没有悬浮窗权限！请去系统设置开启", Toast.LENGTH_LONG).show();
        overlayDialog = oftenUseDialog.promptDialog(getActivity(), false, "温馨提示", "当前没有相关的权限！" + "\n" + "为了不影响您的正常使用" + "\n" + "请点击->确定，到设置里" + "\n" + "选择允许该应用在其他应用的上层显示");
        overlayDialog.show();
        oftenUseDialog.setOnOkButtonClickListener(v -> {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
            overlayDialog.dismiss();
        });
        oftenUseDialog.setOnNoButtonClickListener(v -> overlayDialog.dismiss());
        return false;
    }

    private BaseActivity host() {
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    /**
     * Opens the host screen's full-screen share panel with this fragment answering
     * getShareContent until the panel closes.
     */
    public void showShareFullScreenWindow(View anchor) {
        BaseActivity host = host();
        if (host == null) return;
        host.mCallback = this;
        host.showShareFullScreenWindow(anchor);
    }

    public ShareEntity createQQShareEntity(String title, String targetUrl, String imageUrl, String summary) {
        return host().createQQShareEntity(title, targetUrl, imageUrl, summary);
    }

    public ShareEntity createQQZoneShareEntity(String title, String targetUrl, String imageUrl, String summary) {
        return host().createQQZoneShareEntity(title, targetUrl, imageUrl, summary);
    }

    @Override
    public BaseShareParam getShareContent(SocializeMedia media) {
        return null;
    }

    @Override
    public void onDismiss() {
        // The panel is closed: the host answers its own shares again.
        BaseActivity host = host();
        if (host != null && host.mCallback == this) {
            host.mCallback = host;
        }
    }

    @Override
    public void onShareStart() {
    }

    @Override
    public void onShareComplete(int errCode) {
    }

    /**
     * QQ login finished: the host screen signs the user in with the server (BaseActivity), which
     * posts EventLoginSucessful either way.
     */
    @Override
    public void loginSuccess(ThirdInfoEntity obj) {
        BaseActivity host = host();
        if (host != null) {
            host.loginSuccess(obj);
        }
    }

    @Override
    public void socialError(String s) {
        Toast.makeText(MyApplication.getAppContext(), s, Toast.LENGTH_SHORT).show();
    }
}
