package com.zenrivik.book;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.user.utils.util.SPUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.OkGo;
import com.zenrivik.book.model.SystemInfoModel;
import com.zenrivik.book.model.TaskModel;
import com.zenrivik.book.model.User;

import org.litepal.LitePal;

/**
 * The application: keeps the app context, the signed-in user and the server's switches, and sets up
 * LitePal, OkGo and FileDownloader before any activity is created.
 */
public class MyApplication extends Application {
    private static Context context;
    public static User userInfo;
    public static SystemInfoModel systemInfoModel = new SystemInfoModel();
    public static TaskModel taskModel;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        LitePal.initialize(this);
        OkGo.getInstance().init(this);
        FileDownloader.setup(this);
        ToastUtils.init(this);
    }

    public static Context getAppContext() {
        return context;
    }

    /**
     * The signed-in user, read back from the "userInfo" preference that login stores while the
     * login's "QQ_openID" (cleared on sign-out) is kept; an empty user (no username) when nobody is signed in.
     */
    public static User getUserInfo() {
        if (userInfo == null) {
            SPUtils sp = new SPUtils(context, "dangxueba");
            String json = TextUtils.isEmpty(sp.getString("QQ_openID", "")) ? "" : sp.getString("userInfo", "");
            userInfo = TextUtils.isEmpty(json) ? new User() : JSON.parseObject(json, User.class);
        }
        return userInfo;
    }
}
