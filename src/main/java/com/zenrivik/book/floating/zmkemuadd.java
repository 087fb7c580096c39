/*
 * Fragment that lists study cards whose type is 1 and remember is 0, and controls the FolatService
 * floating-window service. Each return to view runs main: onResume, becoming visible or unhidden,
 * or a true EventFloating event. main syncs the switch with FolatService.isRuning, reloads
 * listData through getAllData and builds a new TaskAdapter. It then shows either the cards or a
 * prompt to grant overlay permission. Edit mode is shared state spread over the edit button's
 * label, selet_ly's visibility and taskAdapter.flage, and onClick keeps all three in step.
 * FolatService reports its shutdown back through mHandler, which it receives in onCreateView.
 */
package com.zenrivik.book.floating;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.user.utils.util.SPUtils;
import com.kongqw.permissionslibrary.PermissionsManager;
import com.squareup.picasso.Picasso;
import com.zenrivik.book.Adapter.DataBean;
import com.zenrivik.book.Adapter.TaskAdapter;
import com.zenrivik.book.HomeActivity;
import com.zenrivik.book.Litepal.StudyData;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.activity.exchangeActivity;
import com.zenrivik.book.base.BaseFragment;
import com.zenrivik.book.event.EventFloating;
import com.zenrivik.book.mj_my.mj_moreHelp;
import com.zenrivik.book.mj_service.FolatService;
import com.zenrivik.book.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class zmkemuadd extends BaseFragment {
    private Context context;
    private View view;
    private TaskAdapter taskAdapter;
    //卡片总数
    public List<DataBean> listData;

    Button kaiqu,jiaocheng;
    TextView tip;
    ListView list;
    private RelativeLayout r2;
    private Button zswitch;

    Button edit_list;
    LinearLayout selet_ly;
    ImageView iv_tip;

    private PermissionsManager mPermissionsManager;
    private final String[] PERMISSIONS = new String[]
            {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.ACCESS_NOTIFICATION_POLICY};
    private final int REQUEST_CODE = 0;
    int sw;
    Cursor cs = null;

    /**
     * Receives clicks on the edit button and the four selection buttons from zmkemuadd_ViewBinding
     * and dispatches on view id. Select all, invert, select none and delete do nothing unless
     * taskAdapter.flage marks edit mode as on.
     */
    public void onClick(Button button) {

        switch (button.getId()) {
            //  点击编辑时，是第一次，就显示按钮控件切改变flage
            case R.id.biantiaomain_edit:
                // The button's own label acts as the mode flag: the edit label means edit mode is
                // off, so a tap turns it on, shows the selection bar and sets the adapter flag.
                if (edit_list.getText().equals("编辑")) {
                    edit_list.setText("取消");
                    selet_ly.setVisibility(View.VISIBLE);
                    taskAdapter.flage = true;
                } else {
                    edit_list.setText("编辑");
                    selet_ly.setVisibility(View.GONE);
                    taskAdapter.flage = false;
                }
                // Redraws every row so the adapter applies the changed flag.
                taskAdapter.notifyDataSetChanged();
                break;

            //全选
            case R.id.biantiaomain_select_all:
                if (taskAdapter.flage) {
                    for (int i = 0; i < listData.size(); i++) {
                        listData.get(i).isCheck = true;
                    }
                    taskAdapter.notifyDataSetChanged();
                }
                break;

            //反向选择
            case R.id.biantiaomain_select_back:
                if (taskAdapter.flage) {
                    for (int i = 0; i < listData.size(); i++) {
                        if (listData.get(i).isCheck) {
                            listData.get(i).isCheck = false;
                        } else {
                            listData.get(i).isCheck = true;
                        }
                    }
                    taskAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.biantiaomain_select_delet:
                //删除选中的数据，然后退出编辑状态
                if (taskAdapter.flage) {
                    // Walks the list while removing from it, so the index must be corrected after
                    // each removal.
                    for (int i = 0; i < listData.size(); i++) {
                        if (listData.get(i).isCheck) {
                            // Deletes every StudyData row whose name equals this item's title,
                            // whatever that row's type or remember value.
                            DataSupport.deleteAll(StudyData.class, "name = ?", listData.get(i).title);
                            listData.remove(i);
                            // Stepping i back keeps the item that slid into slot i from being
                            // skipped. With [A checked, B checked, C], removing A moves B to 0; i
                            // goes to -1 and then back to 0, so B is removed too, and C at 0 is
                            // kept.
                            i--;
                        }
                    }
                    taskAdapter.notifyDataSetChanged();
                    // Delete always leaves edit mode, even when nothing was checked.
                    selet_ly.setVisibility(View.GONE);
                    taskAdapter.flage = false;
                    edit_list.setText("编辑");
                    //list集合长度为零时，显示为无任务列表页面
                    if(listData.size()==0){
                        r2.setVisibility(View.VISIBLE);
                    }
                }
                break;
            //全不选
            case R.id.biantiaomain_select_none:
                if (taskAdapter.flage) {
                    for (int i = 0; i < listData.size(); i++) {
                        listData.get(i).isCheck = false;
                    }
                    taskAdapter.notifyDataSetChanged();
                }
                break;

        }
    }

    /**
     * Messages come from FolatService, which is given this handler in onCreateView. MSG_XFC_OFF
     * redraws the switch as off; any other code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (HomeActivity.MSG_XFC_OFF == msg.what) {
                zswitch.setBackgroundResource(R.drawable.switch_off_normal);
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible reloads. Any exception main throws is caught and dropped here,
        // leaving the screen as it was.
        if (isVisibleToUser) {
            try {
                main();
            }catch (Exception e){

            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reloads when a hide/show transaction makes the fragment shown again.
        if (!hidden) {
            try {
                main();
            }catch (Exception e){

            }
        }
    }

    //接收刷新事件消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventFloating eventFloating){
        // Delivered on the main thread, so main may touch views. Only events carrying true trigger
        // a reload.
        if(eventFloating.getaBoolean()){
            try {
                main();
            }catch (Exception e){

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from creation until onDestroy, so refresh events also arrive while the
        // fragment is not on screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The handler goes to FolatService before anything else. ButterKnife.bind must run before
        // main, because it fills edit_list, selet_ly and iv_tip, which main uses.
        view = inflater.inflate(R.layout.biantiaomain, null);
        FolatService.setMainfloatHandler(mHandler);
        ButterKnife.bind(this, view);
        // The host activity, used later to start and stop FolatService.
        context = getActivity();
        kaiqu=view.findViewById(R.id.biantiaomainButton_kaiqu);
        jiaocheng=view.findViewById(R.id.biantiaomainButton_jiaocheng);
        tip=view.findViewById(R.id.biantiaomainTextView_tip);
        list=view.findViewById(R.id.biantiaomainListView1);
        r2=view.findViewById(R.id.biantiaomainRelativeLayout2);
        zswitch=view.findViewById(R.id.biantiaoswitch);
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mPermissionsManager.recheckPermissions(requestCode, permissions, grantResults);
    }

    /**
     * Can run many times: each setOnClickListener call replaces the earlier listener, and listData
     * and the adapter are rebuilt. Any selection in progress is dropped as a result.
     */
    private void main() {
        //  这里设置  是否开启服务    开关按钮  判定
        if (FolatService.isRuning) {
            zswitch.setBackgroundResource(R.drawable.switch_on_normal);
        } else {
            zswitch.setBackgroundResource(R.drawable.switch_off_normal);
        }

        // Checks in order: a non-empty username is required first, then a positive floating count.
        // Only after both does a tap toggle the service.
        zswitch.setOnClickListener(v -> {

            if(TextUtils.isEmpty(MyApplication.getUserInfo().username)){
                UIUtil.showToast("请登录后操作");
                return;
            }

            // A count of zero or below offers to open exchangeActivity instead of touching the
            // service.
            if(MyApplication.getUserInfo().floating <=0 ){
                new MaterialDialog.Builder(getActivity())
                        .title("提示")
                        .content("您当前没有悬浮窗记忆功能的权限，是否前去兑换？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive((dialog, which) -> {
                                    startActivity(new Intent(getContext(),exchangeActivity.class));
                        })
                        .show();
                return;
            }


            // Records the chosen on/off state under key xfc_sw in the dangxueba preferences file.
            SPUtils sp = new SPUtils(MyApplication.getAppContext(), "dangxueba");
            //  关闭悬浮窗
            if (FolatService.isRuning) {
                context.stopService(new Intent(context, FolatService.class));
                Toast.makeText(MyApplication.getAppContext(), "悬浮窗记忆法已关闭", Toast.LENGTH_SHORT).show();
                sp.putBoolean("xfc_sw", false);
                zswitch.setBackgroundResource(R.drawable.switch_off_normal);

            }
            //  开启悬浮窗
            else {
                context.startService(new Intent(context, FolatService.class));
                Toast.makeText(MyApplication.getAppContext(), "悬浮窗记忆法已开启", Toast.LENGTH_SHORT).show();
                sp.putBoolean("xfc_sw", true);
                zswitch.setBackgroundResource(R.drawable.switch_on_normal);
            }
        });

        ((TextView)view.findViewById(R.id.biantiaomain_TextView_wenti)).setOnClickListener(v -> {
            // show() returns the dialog, and getCustomView gives its inflated notifition_tip
            // layout, which holds the ImageView for the tip picture.
            View notification_view = new MaterialDialog.Builder(getActivity())
                    .title("悬浮窗记忆法简介")
                    .customView(R.layout.notifition_tip, true)
                    .positiveText("关闭")
                    .show().getCustomView();
            ImageView imageView = notification_view.findViewById(R.id.notifition_tip_img);

            Picasso.with(getActivity()).load(R.mipmap.floating_tip).into(imageView);
        });


        //跳转权限的设置界面
        kaiqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission();

            }
        });
        //跳转权限的设置的教程界面
        jiaocheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens mj_moreHelp with title, step text and image extras describing how to
                // enable the overlay permission.
                Intent intent=new Intent();
                intent.setClass(getActivity(), mj_moreHelp.class);
                Bundle bundle=new Bundle();
                bundle.putString("title","打开悬浮窗权限教程");
                bundle.putString("text", "步骤如下："+"\n"+
                        "打开设置→应用管理→已安装→初中高中知识点→权限管理→打开桌面悬浮窗的开关。");
                bundle.putInt("image",R.drawable.help_xfc);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        list.setVerticalScrollBarEnabled(false);
        list.setFastScrollEnabled(false);
        //求出总数据库的Item有几条
        getAllData();
        //有卡片时隐藏空提示区域，没有卡片时显示
        if (listData.size() != 0) {
            r2.setVisibility(View.GONE);
        } else {
            r2.setVisibility(View.VISIBLE);
        }
        // A new adapter on every call. Edit mode is reset to off by restoring the edit label and
        // hiding the selection bar.
        taskAdapter = new TaskAdapter(context, listData);
        edit_list.setText("编辑");
        selet_ly.setVisibility(View.GONE);
        list.setAdapter(taskAdapter);
        // A long press enters edit mode the same way the edit button does. Returning false reports
        // the press as not consumed.
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            private PopupWindow popupWindow;

            @Override
            public boolean onItemLongClick(AdapterView<?> parenterView, View view, int postion, long id) {
                edit_list.setText("取消");
                selet_ly.setVisibility(View.VISIBLE);
                taskAdapter.flage = true;
                taskAdapter.notifyDataSetChanged();

                return false;
            }
        });

        //判定是为  6.0版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            //判断是否有悬浮窗权限
            boolean fx = Settings.canDrawOverlays(getActivity());
            // Without overlay permission, r2 becomes a prompt: grant and tutorial buttons appear,
            // the error image and text are set, and both the switch and the list are hidden.
            if (fx == false) {
                //没有悬浮窗权限
                System.out.println("没有悬浮窗权限");
                r2.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                //设置按钮的可现实与显示
                kaiqu.setVisibility(View.VISIBLE);
                jiaocheng.setVisibility(View.VISIBLE);
                zswitch.setVisibility(View.GONE);
                //设置显示图片和文本的使用情况
                iv_tip.setImageResource(R.mipmap.error);
                tip.setText("当前没有开启悬浮窗权限，无法使用该功能，请先去开启");

            } else {
                System.out.println("有悬浮窗权限");
                //有卡片时隐藏空提示区域，没有卡片时显示
                if (listData.size() != 0) {
                    r2.setVisibility(View.GONE);
                } else {
                    r2.setVisibility(View.VISIBLE);
                }
                list.setVisibility(View.VISIBLE);
                //设置按钮的可现实与显示
                kaiqu.setVisibility(View.GONE);
                jiaocheng.setVisibility(View.GONE);
                zswitch.setVisibility(View.VISIBLE);
                //设置图片文本的内容

                iv_tip.setImageResource(R.mipmap.empty);
                tip.setText("暂无学习任务！");

            }
        }
        //低于6.0的版本
        else {
            // Settings.canDrawOverlays exists only from API 23, so no check is made below it. The
            // tip image and text keep whatever they already show.
            if (listData.size() != 0) {
                r2.setVisibility(View.GONE);
            } else {
                r2.setVisibility(View.VISIBLE);
            }
            list.setVisibility(View.VISIBLE);

            kaiqu.setVisibility(View.GONE);
            jiaocheng.setVisibility(View.GONE);
            zswitch.setVisibility(View.VISIBLE);

        }
    }
    /**
     *查询数据库中 type 为 1 且 remember 为 0 的所有item
     */
    private void getAllData() {
        // A fresh list on every call, which main hands to the new adapter.
        listData = new ArrayList<>();
        // The two ? placeholders take "1" and "0" in order. Because of select *, indexes 2, 3 and
        // 4 depend on the column order of the studydata table.
        Cursor cursor = DataSupport.findBySQL("select * from studydata where type = ? and remember = ?", "1", "0");
        try {
        while (cursor.moveToNext()) {
            // The last two DataBean arguments are fixed at an empty string and 0 for every row.
            listData.add(new DataBean(
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    "", 0));
        }
        //没有卡片时隐藏编辑按钮
        if (listData.size() == 0) {
            // With no cards there is nothing to edit, so the edit button is hidden.
            edit_list.setVisibility(View.GONE);
        } else {
            edit_list.setVisibility(View.VISIBLE);
        }
        } finally {
            // Closed in finally so the cursor is released even when reading a row or updating
            // edit_list throws.
            cursor.close();
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, pairing with the register call in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Opens a screen where overlay permission can be granted. On 6.0+ this is the system
     * overlay-permission screen. On 5.x it is the Settings app's ManageApplications component,
     * falling back to the main Settings screen. Below 5.0 it does nothing.
     */
    protected void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            // Starts the settings screen in its own task and keeps it out of the recents list.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);

        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.MAIN");
                intent.setClassName("com.android.settings", "com.android.settings.ManageApplications");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            } catch (Exception e) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads, so coming back from the settings screen picks up a newly granted
        // overlay permission and redraws the switch.
        try {
            main();
        }catch (Exception e){

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
