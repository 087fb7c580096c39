/*
 * Shows pending study items and controls the service that brings them up on the lock screen.
 * main() rebuilds the whole screen from the inflated view. It reads matching studydata rows into
 * listData, attaches a new TaskAdapter over that list, and wires the switch that starts and stops
 * LockService. It then picks between the list and a notice panel depending on the data and on
 * overlay permission. main() runs on resume, when the fragment becomes visible or unhidden, and
 * when an EventLockscreen event carrying true arrives; onClick edits listData and
 * taskAdapter.flage in place, so it relies on main() having run first.
 */
package com.zenrivik.book.lock;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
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
import butterknife.OnClick;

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
import com.zenrivik.book.event.EventLockscreen;
import com.zenrivik.book.mj_my.mj_moreHelp;
import com.zenrivik.book.mj_service.LockService;
import com.zenrivik.book.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class lockDataFragment extends BaseFragment {

    ImageView iv_tip;
    Button edit_list;
    LinearLayout selet_ly;
    /**
     * Replaced with a fresh list by every getAllData() call and then handed to a new TaskAdapter;
     * onClick mutates it in place before calling notifyDataSetChanged.
     */
    public List<DataBean> listData;
    private TaskAdapter taskAdapter;
    private Context context;
    private View view;
    /**
     * Notice panel shown instead of the list when there is nothing to show or overlay permission
     * is missing; assigned in main().
     */
    private RelativeLayout r2;
    /**
     * Its background image, not a checked state, shows whether LockService is running.
     */
    private Button zswitch;
    private PermissionsManager mPermissionsManager;
    private final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.SYSTEM_ALERT_WINDOW,    //系统对话框（包括短信息提示，手机状态，音量调节等）
            Manifest.permission.ACCESS_NOTIFICATION_POLICY,
    };


    /**
     * Handles the edit toggle and four bulk actions. Every action except the toggle does nothing
     * unless taskAdapter.flage is true, i.e. edit mode is on, and each ends with
     * notifyDataSetChanged so the rows redraw.
     */
    @OnClick({R.id.suopingmain_edit, R.id.suopingmain_select_all, R.id.suopingmain_select_back,
            R.id.suopingmain_select_none, R.id.suopingmain_select_delet})
    public void onClick(Button view) {
        switch (view.getId()) {
            case R.id.suopingmain_edit:
                // The button's own label serves as the mode flag. While it reads 编辑, a press
                // enters edit mode, relabels it 取消 and shows the selection bar; the next press
                // reverses all three.
                if (edit_list.getText().equals("编辑")) {
                    edit_list.setText("取消");
                    selet_ly.setVisibility(View.VISIBLE);
                    taskAdapter.flage = true;
                } else {
                    edit_list.setText("编辑");
                    selet_ly.setVisibility(View.GONE);
                    taskAdapter.flage = false;
                }
                taskAdapter.notifyDataSetChanged();
                break;
            case R.id.suopingmain_select_all:
                if (taskAdapter.flage) {
                    for (int i = 0; i < listData.size(); i++) {
                        listData.get(i).isCheck = true;
                    }
                    taskAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.suopingmain_select_back:
                if (taskAdapter.flage) {
                    // Flips every item: checks [true, false, false] become [false, true, true].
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
            case R.id.suopingmain_select_none:
                if (taskAdapter.flage) {
                    for (int i = 0; i < listData.size(); i++) {
                        listData.get(i).isCheck = false;
                    }
                    taskAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.suopingmain_select_delet:
                if (taskAdapter.flage) {
                    // Removing at i shifts later items down, so i-- makes the next pass look at
                    // the same index again. With checked A and B and unchecked C at 0..2, A is
                    // removed at 0, then B is examined at 0 and removed, and C stays.
                    for (int i = 0; i < listData.size(); i++) {
                        if (listData.get(i).isCheck) {
                            // Deletes every StudyData row whose name equals the item's title, so
                            // several rows sharing that name are removed together.
                            DataSupport.deleteAll(StudyData.class, "name = ?", listData.get(i).title);
                            listData.remove(i);
                            i--;
                        }
                    }
                    taskAdapter.notifyDataSetChanged();
                    // After deleting, edit mode is left and the label restored, the same state a
                    // second press of the edit button gives.
                    selet_ly.setVisibility(View.GONE);
                    taskAdapter.flage = false;
                    edit_list.setText("编辑");

                    // An emptied list brings the notice panel back.
                    if (listData.size() == 0) {
                        r2.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventLockscreen eventLockscreen) {
        if (eventLockscreen.getaBoolean()) {
            main();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // main() finds all its views through this stored root, so it can work only after this
        // method has run.
        view = inflater.inflate(R.layout.suopingmain, null);
        // Binding connects the @OnClick method above to the five buttons in this layout.
        ButterKnife.bind(this, view);
        context = getActivity();
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 把申请权限的回调交由PermissionsManager处理
        mPermissionsManager.recheckPermissions(requestCode, permissions, grantResults);
    }
    /**
     * Each call sets new listeners, re-reads the database and replaces the adapter. Repeated calls
     * therefore leave one current set of each rather than stacking them.
     */
    private void main() {

        Button suopingmainButton_kaiqu = (Button) view.findViewById(R.id.suopingmainButton_kaiqu);
        Button suopingmainButton_jiaocheng = (Button) view.findViewById(R.id.suopingmainButton_jiaocheng);
        TextView suopingmainTextView_tip = (TextView) view.findViewById(R.id.suopingmainTextView_tip);
        ListView suopingmainListView1 = (ListView) view.findViewById(R.id.suopingmainListView1);
        r2 = (RelativeLayout) view.findViewById(R.id.suopingmainRelativeLayout2);
        TextView suopingmain_TextView_wenti = (TextView) view.findViewById(R.id.suopingmain_TextView_wenti);

        // The tip image is loaded into the dialog's custom view, which is fetched from the dialog
        // after show().
        suopingmain_TextView_wenti.setOnClickListener((v) -> {
            MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                    .title("锁屏记忆法简介")
                    .customView(R.layout.notifition_tip, true)
                    .positiveText("关闭")
                    .show();
            View customView = dialog.getCustomView();
            ImageView iv = (ImageView) customView.findViewById(R.id.notifition_tip_img);
            Picasso.with(getActivity())
                    .load(R.mipmap.lockscreen_tip)
                    .into(iv);

        });


        suopingmainButton_kaiqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermission();
            }
        });

        // Passes a title, a text and an image resource to mj_moreHelp under the extras keys title,
        // text and image.
        suopingmainButton_jiaocheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(),mj_moreHelp.class );
                Bundle bundle = new Bundle();
                bundle.putString("title","打开悬浮窗权限教程");
                bundle.putString("text","步骤如下：\n打开设置→应用管理→已安装→初中高中知识点→权限管理→打开桌面悬浮窗的开关。");
                bundle.putInt("image",R.drawable.help_xfc);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // An empty listener makes the panel clickable, so taps on it are consumed there and do not
        // reach views beneath it.
        r2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        zswitch = (Button) view.findViewById(R.id.suopingswitch);

        // The switch image reflects the static LockService.isRuning flag as it stands when main()
        // runs.
        if (LockService.isRuning) {
            zswitch.setBackgroundResource(R.drawable.switch_on_normal);
        } else {
            zswitch.setBackgroundResource(R.drawable.switch_off_normal);
        }

        // Needs a non-empty username and a lockscreen count above zero. If either check fails, the
        // user gets a warning or an offer to open the exchange screen, and the service is left
        // untouched.
        zswitch.setOnClickListener((v) -> {
            if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                UIUtil.showWarn(getActivity(),"请先登录后操作");
                return;
            }
            if (MyApplication.getUserInfo().lockscreen <= 0) {
                new MaterialDialog.Builder(getActivity())
                        .title("提示")
                        .content("您当前没有锁屏记忆功能的权限，是否前去兑换？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive((dialog, which) -> {
                            startActivity(new Intent(getContext(), exchangeActivity.class));
                        })
                        .show();
                return;
            }
            SPUtils spUtils = new SPUtils(MyApplication.getAppContext(), "dangxueba");
            // Toggles the service and records the new state as boolean sp_sw in the dangxueba
            // preferences. The image is updated at once rather than read back from isRuning.
            if (LockService.isRuning) {
                context.stopService(new Intent(context, LockService.class));
                spUtils.putBoolean("sp_sw", false);
                zswitch.setBackgroundResource(R.drawable.switch_off_normal);
                Toast.makeText(MyApplication.getAppContext(), "锁屏记忆法已关闭", Toast.LENGTH_SHORT).show();
            } else {
                context.startService(new Intent(context, LockService.class));
                spUtils.putBoolean("sp_sw", true);
                zswitch.setBackgroundResource(R.drawable.switch_on_normal);
                Toast.makeText(MyApplication.getAppContext(), "锁屏记忆法已开启", Toast.LENGTH_SHORT).show();
            }

        });

        suopingmainListView1.setVerticalScrollBarEnabled(false);
        suopingmainListView1.setFastScrollEnabled(false);
        // getAllData must run before the adapter is built because it replaces listData with a new
        // list.
        getAllData();
        taskAdapter = new TaskAdapter(context, listData);
        // This first visibility choice is repeated or overridden by the permission branch below.
        if (listData.size() != 0) {
            r2.setVisibility(View.GONE);
        } else {
            r2.setVisibility(View.VISIBLE);
        }
        edit_list.setText("编辑");
        selet_ly.setVisibility(View.GONE);
        suopingmainListView1.setAdapter(taskAdapter);
        // A long press enters edit mode just like the edit button; returning false reports the
        // press as not consumed.
        suopingmainListView1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            private PopupWindow window;

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position,
                                           long id) {
                edit_list.setText("取消");
                selet_ly.setVisibility(View.VISIBLE);
                taskAdapter.flage = true;
                taskAdapter.notifyDataSetChanged();
                return false;
            }


        });
        // Overlay permission is a runtime setting only from API 23; below that, the list and the
        // switch are always offered.
        if (Build.VERSION.SDK_INT >= 23) {
            // Without the permission, the panel becomes an error notice with buttons for settings
            // and a tutorial, and the list and switch are hidden whatever the data.
            if (!Settings.canDrawOverlays(getActivity())) {
                System.out.println("没有悬浮窗权限");
                r2.setVisibility(View.VISIBLE);
                suopingmainListView1.setVisibility(View.GONE);
                suopingmainButton_kaiqu.setVisibility(View.VISIBLE);
                suopingmainButton_jiaocheng.setVisibility(View.VISIBLE);
                zswitch.setVisibility(View.GONE);
                iv_tip.setImageResource(R.mipmap.error);
                suopingmainTextView_tip.setText("当前没有开启悬浮窗权限，无法使用该功能，请先去开启");
            } else {
                System.out.println("有悬浮窗权限");
                if (listData.size() != 0) {
                    r2.setVisibility(View.GONE);
                } else {
                    r2.setVisibility(View.VISIBLE);
                }
                iv_tip.setImageResource(R.mipmap.empty);
                suopingmainTextView_tip.setText("暂无学习任务！");
                suopingmainListView1.setVisibility(View.VISIBLE);
                suopingmainButton_kaiqu.setVisibility(View.GONE);
                suopingmainButton_jiaocheng.setVisibility(View.GONE);
                zswitch.setVisibility(View.VISIBLE);
            }
        } else {
            if (listData.size() != 0) {
                r2.setVisibility(View.GONE);
            } else {
                r2.setVisibility(View.VISIBLE);
            }
            suopingmainListView1.setVisibility(View.VISIBLE);
            suopingmainButton_kaiqu.setVisibility(View.GONE);
            suopingmainButton_jiaocheng.setVisibility(View.GONE);
            zswitch.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 获取所有的数据
     */
    private void getAllData() {
        listData = new ArrayList<DataBean>();
        // Selects studydata rows whose type is "2" and remember is "0"; both arguments are passed
        // as strings.
        Cursor c = DataSupport.findBySQL("select * from studydata where type = ? and remember = ?", "2", "0");
        try {
        while (c.moveToNext()) {
            // Columns are read by position: the third, fourth and fifth columns of the select *
            // result fill the DataBean with an empty string and 0. This ties the code to the
            // table's column order.
            listData.add(new DataBean(c.getString(2), c.getString(3), c.getString(4), "", 0));
        }
        // The edit button is hidden when there is nothing to edit.
        if (listData.size() == 0) {
            edit_list.setVisibility(View.GONE);
        } else {
            edit_list.setVisibility(View.VISIBLE);
        }

        } finally {
            // The cursor is closed even if reading a row throws.
            c.close();
        }
    }

    private final int REQUEST_CODE = 0;

    /**
     * 申请弹窗权限
     */
    protected void requestPermission() {
        // Opens a screen where overlay permission can be granted. API 23 and up gets the dedicated
        // overlay page. API 21 and 22 get an explicitly named settings activity, with the general
        // settings page as fallback if launching it throws. Below API 21 nothing happens.
        if (Build.VERSION.SDK_INT >= 23) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= 21) {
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
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check avoids unregistering a fragment that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                main();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Refreshes the screen when a hidden fragment is shown again.
        if (!hidden) {
            try {
                main();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running main() on every resume picks up permission changes made in settings and rows
        // added elsewhere.
        try {
            main();
        } catch (Exception e) {
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
