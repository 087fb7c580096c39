/*
 * Fragment that lists stored study items (studydata rows whose type and remember are both "0") and
 * starts or stops NotificationService. main() rebuilds the whole screen each time it runs: on
 * resume, on becoming visible or unhidden, and on a true EventBoolen event. Each run reloads the
 * list, binds a fresh TaskAdapter, rewires the buttons, and shows either a permission overlay or
 * the list depending on notification access. Edit mode, entered by the edit button or a long
 * press, shows checkboxes; onClick, reached through the view binding, then selects all, none,
 * inverts, or deletes the checked items from both the list and the database.
 */
package com.zenrivik.book.notifition;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.user.utils.util.SPUtils;
import com.kongqw.permissionslibrary.PermissionsManager;
import com.squareup.picasso.Picasso;
import com.zenrivik.book.Adapter.DataBean;
import com.zenrivik.book.Adapter.TaskAdapter;
import com.zenrivik.book.Litepal.StudyData;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.activity.exchangeActivity;
import com.zenrivik.book.base.BaseFragment;
import com.zenrivik.book.event.EventBoolen;
import com.zenrivik.book.mj_my.mj_moreHelp;
import com.zenrivik.book.mj_service.NotificationService;
import com.zenrivik.book.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class StatusBarMemoryFragment extends BaseFragment {


    private final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.ACCESS_NOTIFICATION_POLICY,
    };

    private Button openPermissionButton;
    private RelativeLayout emptyLayout;
    private static final String TAG = "状态栏数据管理";

    TextView textView;
    ListView zhuangtaimainListView1;//显示列表
    Button edit_list;
    private Button switchButton;
    LinearLayout selet_ly;//三级菜单
    ImageView iv_tip;//空列表的提示小图标
    private Button jiaocheng;

    private Context context;
    /**
     * getAllData rebuilds this list on every main() call, and the same list is handed to the
     * adapter, so the select and delete handlers change the rows the adapter shows.
     */
    public List<DataBean> listData;// 存放Title和Content的组合数据列表
    SimpleAdapter listItetaskAdapter;//适配器对象
    /**
     * Replaced on each main() run; its flage field turns on the per-row checkboxes, and every
     * selection case in onClick does nothing while it is false.
     */
    private TaskAdapter taskAdapter;
    private AdapterView.OnItemClickListener listclick;
    Unbinder unbinder;
    /**
     * Inflated root kept for main(), which finds its children by id on every refresh.
     */
    private View view;//整个Fragment视图
    private PermissionsManager mPermissionsManager;
    private Button add;
    private final int REQUEST_CODE = 0;

    /**
     * Dispatched by view id from the bound click listeners; every case except the edit toggle
     * needs edit mode (taskAdapter.flage) to be on.
     */
    public void onClick(Button view) {
        //管理界面三角键的点击时间，选择全部，取消，反选，删除
        switch (view.getId()) {

            // The button's label doubles as the edit-mode state: "编辑" means off, so a press turns
            // edit mode on and relabels the button "取消", and a second press reverses both.
            case R.id.zhuangtaimain_edit:
                //三角键
                if (edit_list.getText().equals("编辑")) {
                    edit_list.setText("取消");
                    selet_ly.setVisibility(View.VISIBLE);
                    taskAdapter.flage = true;//每一项后面显示选择框
                } else {
                    edit_list.setText("编辑");
                    selet_ly.setVisibility(View.GONE);
                    taskAdapter.flage = false;
                }
                // Redraws so that each row shows or hides its checkbox according to the new flag.
                taskAdapter.notifyDataSetChanged();
                break;


            case R.id.zhuangtaimain_select_all:
                //选择全部
                if (taskAdapter.flage) {
                    for (int i = 0; i < listData.size(); i++) {
                        listData.get(i).isCheck = true;
                    }
                    taskAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.zhuangtaimain_select_none:
                //取消
                if (taskAdapter.flage) {
                    for (int i = 0; i < listData.size(); i++) {
                        listData.get(i).isCheck = false;
                    }
                    taskAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.zhuangtaimain_select_back:

                if (taskAdapter.flage) {
                    // Flips every item, e.g. checked A with unchecked B becomes unchecked A with
                    // checked B.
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

            case R.id.zhuangtaimain_select_delet:
                //删除
                if (taskAdapter.flage) {
                    // i is stepped back after each removal because the next item shifts into index
                    // i. E.g. with A, B, C and A, B checked: i=0 removes A and i goes to -1 then
                    // 0, B (now at 0) is removed the same way, and only C is kept.
                    for (int i = 0; i < listData.size(); i++) {
                        if (listData.get(i).isCheck) {
                            // Every StudyData row whose name equals this title is deleted, so
                            // duplicate titles go together.
                            DataSupport.deleteAll(StudyData.class, "name = ?", listData.get(i).title);
                            listData.remove(i);
                            i--;
                        }
                    }

                    // After deleting, the screen leaves edit mode, and the empty overlay is shown
                    // if nothing is left.
                    taskAdapter.notifyDataSetChanged();//通知数据集发生变化
                    selet_ly.setVisibility(View.GONE);
                    taskAdapter.flage = false;
                    edit_list.setText("编辑");
                    if (listData.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events reach only a fragment that exists.
        EventBus.getDefault().register(this);
    }

    /**
     * 收到事件且值为true时刷新界面
     *
     * @param eventBoolen
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBoolen eventBoolen) {
        // Skips the refresh when the fragment has no view, i.e. before onCreateView or after
        // onDestroyView.
        if (eventBoolen.getaBoolean() && getView() != null) {

            main();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the binder then fills the annotated fields and attaches the
        // listeners that call onClick.
        view = inflater.inflate(R.layout.zhuangtaimain, null);
        unbinder = ButterKnife.bind(this, view);
        // Kept for starting and stopping the service from the switch handler in main().
        context = getActivity();
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mPermissionsManager.recheckPermissions(requestCode, permissions, grantResults);
    }

    //状态栏管理的入口
    private void main() {


        // Each call finds the views again and re-sets their listeners; setOnClickListener replaces
        // the earlier listener, so repeated refreshes do not stack handlers.
        final ListView zhuangtaimainListView1 = view.findViewById(R.id.zhuangtaimainListView1);
        emptyLayout = view.findViewById(R.id.zhuangtaimainRelativeLayout2);
        openPermissionButton = view.findViewById(R.id.zhuangtaimain_kaiqu);
        jiaocheng = view.findViewById(R.id.zhuangtaimain_jiaocheng);
        final TextView textView = view.findViewById(R.id.zhuangtaimainTextView_tip);
        TextView wenti = view.findViewById(R.id.zhuangtaimain_TextView_wenti);
        // Opens an intro dialog with a custom layout and loads an image resource into it with
        // Picasso.
        wenti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                        .title("状态栏记忆法简介")
                        .customView(R.layout.notifition_tip, true)
                        .positiveText("关闭")
                        .show();
                ImageView img = (ImageView) dialog.getCustomView().findViewById(R.id.notifition_tip_img);
                Picasso.with(getActivity()).load(R.mipmap.notifition_tip).into(img);
            }
        });


        // Sends the user to the system settings so that notification access can be granted.
        openPermissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission();
            }
        });

        // Opens the help screen, passing a title, the step text and an image resource in the
        // extras bundle.
        jiaocheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开教程的界面
                Intent intent = new Intent();
                intent.setClass(getActivity(), mj_moreHelp.class);
                Bundle b = new Bundle();
                b.putString("title", "打开状态栏权限教程");
                b.putString("text", "步骤如下：\n打开设置→应用管理→已安装→初中高中知识点→权限管理→打开通知栏消息的开关。");
                b.putInt("image", R.drawable.help_ztl);
                intent.putExtras(b);
                startActivity(intent);
            }
        });
        //阻止遮罩层穿透
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //状态栏识别功能的开启和关闭的入口
        switchButton = (Button) view.findViewById(R.id.zhuangtaiswitch);
        // The switch's look follows NotificationService.isRuning and not the stored ztl_sw
        // preference.
        if (NotificationService.isRuning) {
            switchButton.setBackgroundResource(R.drawable.switch_on_normal);
        } else {
            switchButton.setBackgroundResource(R.drawable.switch_off_normal);
        }
        // The checks run in order: a non-empty username, then a positive notifition count; a count
        // of 0 or less offers a dialog that leads to exchangeActivity instead of toggling.
        switchButton.setOnClickListener(v -> {
            if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                UIUtil.showToast("请登录后操作");
            } else if (MyApplication.getUserInfo().notifition <= 0) {
                new MaterialDialog.Builder(getActivity())
                        .title("提示")
                        .content("您当前没有状态栏记忆功能的权限，是否前去兑换？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive((dialog, which) -> {
                            Intent intent = new Intent(getContext(), exchangeActivity.class);
                            startActivity(intent);
                        })
                        .show();
            } else {

                // Preference store "dangxueba" keeps the user's choice under ztl_sw, written on
                // each toggle below.
                SPUtils sp = new SPUtils(MyApplication.getAppContext(), "dangxueba");

                // isRuning decides the direction: a running service is stopped, otherwise it is
                // started, and the preference, icon and toast are updated to match.
                if (NotificationService.isRuning) {
                    Intent intent = new Intent(context, NotificationService.class);
                    context.stopService(intent);
                    sp.putBoolean("ztl_sw", false);

                    switchButton.setBackgroundResource(R.drawable.switch_off_normal);

                    Toast.makeText(MyApplication.getAppContext(), "状态栏记忆法已关闭", Toast.LENGTH_SHORT).show();

                } else {
                    Intent intent = new Intent(context, NotificationService.class);
                    context.startService(intent);

                    Toast.makeText(MyApplication.getAppContext(), "状态栏记忆法已开启", Toast.LENGTH_SHORT).show();

                    sp.putBoolean("ztl_sw", true);

                    switchButton.setBackgroundResource(R.drawable.switch_on_normal);


                }

            }

        });

        zhuangtaimainListView1.setVerticalScrollBarEnabled(false);//不要显示垂直滚动条
        zhuangtaimainListView1.setFastScrollEnabled(false);//不要快速滚动

        // getAllData replaces listData, so the adapter built below wraps fresh rows; the edit
        // button is shown only when there is at least one row.
        getAllData();    //数据
        if (listData.size() != 0) {
            emptyLayout.setVisibility(View.GONE);//将数据隐藏的空列表遮罩层给取消
            edit_list.setVisibility(View.VISIBLE);
        } else {
            edit_list.setVisibility(View.GONE);
        }
        //为ListView绑定适配器
        zhuangtaimainListView1.setAdapter(taskAdapter = new TaskAdapter(context, listData));
        // The edit controls are reset to their non-edit look on every rebuild.
        edit_list.setText("编辑");
        selet_ly.setVisibility(View.GONE);
        // A long press enters edit mode just as the edit button does; returning false leaves the
        // event unconsumed.
        zhuangtaimainListView1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                edit_list.setText("取消");
                selet_ly.setVisibility(View.VISIBLE);
                taskAdapter.flage = true;//每一项后面显示选择框
                taskAdapter.notifyDataSetChanged();
                return false;
            }
        });
        //判断状态栏是否有权限
        if (!NotificationsUntils.isNotificationEnabled(getActivity())) {
            // Without notification access the overlay covers the list and offers the settings and
            // tutorial buttons in place of the switch, and its icon and text explain the missing
            // permission.
            emptyLayout.setVisibility(View.VISIBLE);//显示遮罩层
            zhuangtaimainListView1.setVisibility(View.GONE);//隐藏数据
            openPermissionButton.setVisibility(View.VISIBLE);//跳转权限界面
            jiaocheng.setVisibility(View.VISIBLE);
            switchButton.setVisibility(View.GONE);
            //状态栏获取消息权限
            iv_tip.setImageResource(R.mipmap.error);
            textView.setText("当前没有通知栏权限，该功能无法使用！请先去开启权限");
            System.out.println("目前没有通知栏权限");

        } else {
            //申请了

            zhuangtaimainListView1.setVisibility(View.VISIBLE);
            // With access the overlay stays only when the list is empty, and its icon and text
            // then act as the empty-list notice.
            if (listData.size() != 0) {
                emptyLayout.setVisibility(View.GONE);//将数据隐藏的空列表遮罩层给取消
            }
            //取得状态栏识别权限
            iv_tip.setImageResource(R.mipmap.empty);
            textView.setText("暂无学习任务！");
            openPermissionButton.setVisibility(View.GONE);
            jiaocheng.setVisibility(View.GONE);
            switchButton.setVisibility(View.VISIBLE);
            System.out.println("权限已开始");
        }


    }


    /**
     * 查询所有状态栏信息数据并添加到listData列表里面
     */
    private void getAllData() {
        // Reads raw rows through LitePal; columns 2, 3 and 4 fill the first three DataBean
        // arguments, so this relies on the studydata column order. An empty result leaves an empty
        // list and never null.
        listData = new ArrayList<>();
        Cursor cursor = DataSupport.findBySQL("select * from studydata where type = ? and remember = ?", "0", "0");
        while (cursor.moveToNext()) {
            listData.add(new DataBean(cursor.getString(2), cursor.getString(3), cursor.getString(4), "", 0));
        }
        cursor.close();


    }


    /*请求权限*/
    protected void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            try {
                // Tries the settings app's ManageApplications screen by explicit class name; if
                // starting it throws, e.g. when that activity does not exist, the general settings
                // screen opens instead.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.setClassName("com.android.settings", "com.android.settings.ManageApplications");
                startActivity(intent);
            } catch (Exception e) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.setClassName("com.android.settings", "com.android.settings.ManageApplications");
                startActivity(intent);
            } catch (Exception e) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        }
    }

    //切换成功
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Refreshes when the fragment becomes visible; exceptions are swallowed because this can
        // fire before onCreateView, when view is still null and main() would throw.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            try {
                main();
            } catch (Exception e) {

            }
        }
    }

    //重新开启
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Refreshes when the fragment is shown again after being hidden, ignoring errors as
        // setUserVisibleHint does.
        if (!hidden) {
            try {
                main();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume rebuilds the screen, so returning from the settings app shows a newly
        // granted permission.
        try {
            main();
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and listeners; the binding throws if it is unbound a second time.
        unbinder.unbind();
    }
}
