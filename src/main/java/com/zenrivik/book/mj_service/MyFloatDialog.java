/*
 * Drives the study panel of a draggable floating widget. When a side panel opens, the view fields
 * are looked up, the unremembered study items of type "1" are loaded from the database into
 * studyDataList, and the click listeners are bound. Previous and next move a shared index around
 * the list with wrap-around. The sound buttons pass the current title to MjVoiceService for
 * word-list subjects. Remembering an item marks it in the database, removes it from the list and
 * shows the item that slides into its place. An EventBus subscription, registered in the
 * constructor and show and unregistered in dismiss, reloads the list on a refresh message.
 */
package com.zenrivik.book.mj_service;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.model.Response;
import com.zenrivik.book.AppService;
import com.zenrivik.book.Litepal.StudyData;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.event.EventFloating;
import com.zenrivik.book.event.EventInt;
import com.zenrivik.book.event.EventLoginSucessful;
import com.zenrivik.book.model.User;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.GetDateUtil;
import com.zenrivik.book.utils.UIUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

// 悬浮窗中背诵计划页面的相关操作
public class MyFloatDialog extends BaseFloatDailog {

    /**
     * Static, so the current position outlives this dialog. init resets it to 0 when a reload
     * leaves it past the end of the list.
     */
    private static int StudyNumber = 0;
    private static Boolean leftFloat = false;
    private LinearLayout left_widget, right_widget;//两个悬浮窗
    private TextView tv_title, tv_content;
    private ImageView iv_before_left, iv_next_left, iv_sound_left, iv_remember_left;
    private ImageView iv_before_right, iv_next_right, iv_sound_right, iv_remember_right;
    /**
     * Holds only unremembered items. It is rebuilt by getData on every init and shrunk by
     * dataRemember.
     */
    private ArrayList<StudyData> studyDataList;//所有悬浮窗数据
    /**
     * Name, subject and content of the item on screen. title is also the text sent for
     * pronunciation.
     */
    private String title, kemu;
    private String content;//解析

    public MyFloatDialog(Context context) {
        super(context);
        EventBus.getDefault().register(this);
    }


    /**
     * The left and right handles inflate the same layout but attach the drag listener to different
     * logo ids: logo1 on the left, logo2 on the right.
     */
    @Override
    protected View getLeftView(LayoutInflater inflater, View.OnTouchListener onTouchListener) {
        View left = inflater.inflate(R.layout.widget_float_view, null);
        ImageView logo = left.findViewById(R.id.logo1);
        logo.setOnTouchListener(onTouchListener);
        return left;
    }

    @Override
    protected View getRightView(LayoutInflater inflater, View.OnTouchListener onTouchListener) {
        View right = inflater.inflate(R.layout.widget_float_view, null);
        ImageView logo = right.findViewById(R.id.logo2);
        logo.setOnTouchListener(onTouchListener);
        return right;
    }

    // 显示的logo
    @Override
    protected View getLogoView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_menu_logo, null);
    }

    /**
     * Ignores logoWidth. It clears any running animation and undoes the translation and scaling
     * left by dragging or shrinking.
     */
    @Override
    protected void resetLogoViewSize(int logoWidth, View logoView) {
        logoView.clearAnimation();
        logoView.setTranslationX(0);
        logoView.setScaleX(1);
        logoView.setScaleY(1);
    }

    // 初始化数据
    private void init() {
        // Reloads the list, then shows one of three things. It shows the item at StudyNumber when
        // that index is in range. It shows item 0 when the index is past the end, for example
        // index 4 after the list drops to 3 items. It shows placeholder text with a "no data"
        // toast when the list is empty. It writes to the panel views, so a panel must have opened
        // first.
        getData();
        if (studyDataList.size() > 0 && studyDataList.size() > StudyNumber) {
            title = studyDataList.get(StudyNumber).getName();
            content = studyDataList.get(StudyNumber).getNeirong();
            kemu = studyDataList.get(StudyNumber).getKemu();
            // A null or empty subject becomes a placeholder so the equals checks cannot hit null.
            // The sound buttons are shown only for the five word-list subjects.
            if (TextUtils.isEmpty(kemu)) kemu = "没有";
            if (kemu.equals("单词") || kemu.equals("初一词汇")||kemu.equals("初二词汇")||kemu.equals("初三词汇")||kemu.equals("高中3500")) {
                iv_sound_left.setVisibility(View.VISIBLE);
                iv_sound_right.setVisibility(View.VISIBLE);
            } else {
                iv_sound_left.setVisibility(View.INVISIBLE);
                iv_sound_right.setVisibility(View.INVISIBLE);
            }
            tv_title.setText(Html.fromHtml(title));
            tv_content.setText(Html.fromHtml(content));
        } else if (studyDataList.size() > 0) {
            StudyNumber = 0;
            title = studyDataList.get(0).getName();
            content = studyDataList.get(StudyNumber).getNeirong();
            kemu = studyDataList.get(StudyNumber).getKemu();
            if (TextUtils.isEmpty(kemu)) kemu = "没有";
            if (kemu.equals("单词") || kemu.equals("初一词汇")||kemu.equals("初二词汇")||kemu.equals("初三词汇")||kemu.equals("高中3500")) {
                iv_sound_left.setVisibility(View.VISIBLE);
                iv_sound_right.setVisibility(View.VISIBLE);
            } else {
                iv_sound_left.setVisibility(View.INVISIBLE);
                iv_sound_right.setVisibility(View.INVISIBLE);
            }
            tv_title.setText(Html.fromHtml(title));
            tv_content.setText(Html.fromHtml(content));
        } else {
            title = "悬浮窗记忆法";
            content = "一分耕耘一分收获，天道酬勤！";
            tv_title.setText("悬浮窗记忆法");
            tv_content.setText(Html.fromHtml(content));
            Toast.makeText(MyApplication.getAppContext(), "没有数据！", Toast.LENGTH_SHORT).show();
        }
    }

    // 数据的操作
    private void dataOnclick() {
        // Runs on every panel open, so each setOnClickListener replaces the listener bound on the
        // previous open. The movement method lets the explanation text scroll inside its view.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        iv_remember_left.setOnClickListener(new View.OnClickListener() {//点击记忆后
            @Override
            public void onClick(View v) {
                // dataRemember indexes the list at StudyNumber, so it runs only when the list has
                // items.
                if (studyDataList.size() > 0) {
                    dataRemember();
                } else {
                    Toast.makeText(MyApplication.getAppContext(), "没有数据！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        iv_sound_left.setOnClickListener(new View.OnClickListener() {//播放单词发音
            @Override
            public void onClick(View v) {
                // Once an item is shown, kemu holds the placeholder rather than null, so this
                // check only catches the state before any item was loaded. For a word-list
                // subject, the raw title goes to the service, which keeps only the text before the
                // first tab.
                if (TextUtils.isEmpty(kemu)) {
                    Toast.makeText(MyApplication.getAppContext(), "暂时没有语音数据！", Toast.LENGTH_SHORT).show();
                } else if (kemu.equals("单词") || kemu.equals("初一词汇")||kemu.equals("初二词汇")||kemu.equals("初三词汇")||kemu.equals("高中3500")) {
                    try {
                        // Any exception from starting the service is ignored, so a failed
                        // pronunciation leaves the panel as it was.
                        MjVoiceService.startPlay(MyApplication.getAppContext(), title);
                    } catch (Exception e) {
                    }
                }
            }});
        iv_before_left.setOnClickListener(new View.OnClickListener() {//前一个数据
            @Override
            public void onClick(View v) {
                dataBefore();
            }
        });
        iv_next_left.setOnClickListener(new View.OnClickListener() {//下一个数据
            @Override
            public void onClick(View v) {
                dataNext();
            }
        });

        // The right-hand set mirrors the left. Both sets are bound because opening a panel hides
        // only one of the two includes.
        iv_remember_right.setOnClickListener(new View.OnClickListener() {//点击记忆后
            @Override
            public void onClick(View v) {
                if (studyDataList.size() > 0) {
                    dataRemember();
                } else {
                    Toast.makeText(MyApplication.getAppContext(), "没有数据！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        iv_sound_right.setOnClickListener(new View.OnClickListener() {//播放单词发音
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(kemu)) {
                    Toast.makeText(MyApplication.getAppContext(), "暂时没有语音数据！", Toast.LENGTH_SHORT).show();
                } else if (kemu.equals("单词") || kemu.equals("初一词汇")||kemu.equals("初二词汇")||kemu.equals("初三词汇")||kemu.equals("高中3500")) {
                    try {
                        MjVoiceService.startPlay(MyApplication.getAppContext(), title);
                    } catch (Exception e) {
                    }
                }
            }});
        iv_before_right.setOnClickListener(new View.OnClickListener() {//前一个数据
            @Override
            public void onClick(View v) {
                dataBefore();
            }
        });
        iv_next_right.setOnClickListener(new View.OnClickListener() {//下一个数据
            @Override
            public void onClick(View v) {
                dataNext();
            }
        });
    }

    // 前一个数据
    private void dataBefore() {
        if (studyDataList.size() > 0) {
            // Wraps backward: with 3 items, index 0 goes to 2 and index 2 goes to 1.
            StudyNumber = (StudyNumber == 0) ? (studyDataList.size() - 1) : (StudyNumber - 1);
            if (studyDataList.size() >= StudyNumber) {
                title = studyDataList.get(StudyNumber).getName();
                content = studyDataList.get(StudyNumber).getNeirong();
                kemu = studyDataList.get(StudyNumber).getKemu();
                if (TextUtils.isEmpty(kemu)) kemu = "没有";
                if (kemu.equals("单词") || kemu.equals("初一词汇") || kemu.equals("初二词汇") || kemu.equals("初三词汇") || kemu.equals("高中3500")) {
                    iv_sound_left.setVisibility(View.VISIBLE);
                    iv_sound_right.setVisibility(View.VISIBLE);
                } else {
                    iv_sound_left.setVisibility(View.INVISIBLE);
                    iv_sound_right.setVisibility(View.INVISIBLE);
                }

            }
        } else {
            Toast.makeText(MyApplication.getAppContext(), "没有数据！", Toast.LENGTH_SHORT).show();
        }
        // When the list is empty, these lines repeat whatever title and content were last shown.
        tv_title.setText(Html.fromHtml(title));
        tv_content.setText(Html.fromHtml(content));
    }

    // 下一个数据
    private void dataNext() {
        if (studyDataList.size() > 0) {
            // Wraps forward: with 3 items, index 2 goes back to 0 and index 0 goes to 1.
            StudyNumber = (StudyNumber != studyDataList.size() - 1) ? (StudyNumber + 1) : 0;
            if (studyDataList.size() > StudyNumber) {
                title = studyDataList.get(StudyNumber).getName();
                content = studyDataList.get(StudyNumber).getNeirong();
                kemu = studyDataList.get(StudyNumber).getKemu();
                if (TextUtils.isEmpty(kemu)) kemu = "没有";
                tv_title.setText(Html.fromHtml(title));
                tv_content.setText(Html.fromHtml(content));
                if (kemu.equals("单词") || kemu.equals("初一词汇")||kemu.equals("初二词汇")||kemu.equals("初三词汇")||kemu.equals("高中3500")) {
                    iv_sound_left.setVisibility(View.VISIBLE);
                    iv_sound_right.setVisibility(View.VISIBLE);
                } else {
                    iv_sound_left.setVisibility(View.INVISIBLE);
                    iv_sound_right.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            Toast.makeText(MyApplication.getAppContext(), "没有数据！", Toast.LENGTH_SHORT).show();
        }
        tv_title.setText(Html.fromHtml(title));
        tv_content.setText(Html.fromHtml(content));
    }


    // 数据记住
    private void dataRemember() {
        // Marks every stored row with this item's name and type "1" as remembered on today's date.
        // Only the fields set on this otherwise blank StudyData instance, the date and the
        // remember flag, are written by updateAll.
        String date = GetDateUtil.getDateFormat();
        StudyData studyData = new StudyData();
        Boolean remember = true;
        studyData.setDate(date);
        studyData.setRemember(remember);  //记忆了后，修改悬浮窗的状态
        studyData.updateAll("name = ? and type = ?", studyDataList.get(StudyNumber).getName(), "1");
        // For a logged-in user, the study task is updated on the server asynchronously, while the
        // list changes below happen at once without waiting for the reply. On response code 0, the
        // returned user replaces the cached user info and a login event is posted so listeners
        // refresh.
        if (!TextUtils.isEmpty(MyApplication.getUserInfo().username)) {// 更新学习任务信息
            AppService.getInstance().updateStudyTaskInfoAsync(MyApplication.getUserInfo().username,
                    new JsonCallback<LslResponse<User>>() {
                        @Override
                        public void onSuccess(Response<LslResponse<User>> response) {
                            if (response.body().code == 0) {
                                UIUtil.showToast("学习任务完成，学币+20");
                                MyApplication.userInfo = response.body().data;
                                EventBus.getDefault().post(new EventLoginSucessful(true));
                            }
                        }
                    });
        }
        // Removing the item shifts the next one into the same index. For [A, B, C] at index 1,
        // remembering B leaves [A, C] and shows C. At index 2, the list becomes [A, B], the index
        // is past the end, and it resets to 0 to show A. Remembering the last remaining item shows
        // the placeholder and hides the sound buttons.
        studyDataList.remove(StudyNumber);//移除被记住的数据
        if (studyDataList.size() > StudyNumber) {
            title = studyDataList.get(StudyNumber).getName();
            content = studyDataList.get(StudyNumber).getNeirong();
            kemu = studyDataList.get(StudyNumber).getKemu();
            if (TextUtils.isEmpty(kemu)) kemu = "没有";
            tv_title.setText(Html.fromHtml(title));
            tv_content.setText(Html.fromHtml(content));
            if (kemu.equals("单词") || kemu.equals("初一词汇")||kemu.equals("初二词汇")||kemu.equals("初三词汇")||kemu.equals("高中3500")) {
                iv_sound_left.setVisibility(View.VISIBLE);
                iv_sound_right.setVisibility(View.VISIBLE);
            } else {
                iv_sound_left.setVisibility(View.INVISIBLE);
                iv_sound_right.setVisibility(View.INVISIBLE);
            }

            tv_title.setText(Html.fromHtml(title));
            tv_content.setText(Html.fromHtml(content));
            UIUtil.showToast(MyApplication.getAppContext(), "成功记住一个知识点！");
        } else {
            if (studyDataList.size() > 0) {//如果 studyDataList 还有数据
                StudyNumber = 0;
                title = studyDataList.get(0).getName();
                content = studyDataList.get(StudyNumber).getNeirong();
                kemu = studyDataList.get(StudyNumber).getKemu();
                if (TextUtils.isEmpty(kemu)) kemu = "没有";
                if (kemu.equals("单词") || kemu.equals("初一词汇")||kemu.equals("初二词汇")||kemu.equals("初三词汇")||kemu.equals("高中3500")) {
                    iv_sound_left.setVisibility(View.VISIBLE);
                    iv_sound_right.setVisibility(View.VISIBLE);
                } else {
                    iv_sound_left.setVisibility(View.INVISIBLE);
                    iv_sound_right.setVisibility(View.INVISIBLE);
                }

                tv_title.setText(Html.fromHtml(title));
                tv_content.setText(Html.fromHtml(content));
                UIUtil.showToast(MyApplication.getAppContext(), "成功记住一个知识点！");
            } else {
                title = "悬浮窗记忆法";
                content = "一分耕耘一分收获，天道酬勤！";
                iv_sound_right.setVisibility(View.INVISIBLE);
                iv_sound_left.setVisibility(View.INVISIBLE);
                tv_title.setText(Html.fromHtml(title));
                tv_content.setText(Html.fromHtml(content));
            }
        }
        // Posted after every remember, whichever branch ran, carrying true.
        EventBus.getDefault().post(new EventFloating(remember));

    }

    /**
     * Delivered on the main thread because init touches views. init writes to the panel views,
     * which are looked up only when a panel opens. Any exception it throws is swallowed, so the
     * EventFloating post below still happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventInt event) {
        if (event.getNumber() == FolatService.MSG_SHUAXIN) {//重新加载悬浮窗数据
            try {
                init();
            } catch (Exception e) {
            }
            EventBus.getDefault().post(new EventFloating(true));
        }
    }

    // 获取数据
    private void getData() {
        // Selects rows with type "1" and remember "0". Each StudyData is built from columns 1 to 5
        // by position, so the studydata column order must match these indices. remember is true
        // only when column 5 holds 1. The cursor is closed after the loop.
        studyDataList = new ArrayList<>();
        String sql = "select * from studydata where type = ? and remember = ?";
        Cursor cursor = DataSupport.findBySQL(sql, "1", "0");
        while (cursor.moveToNext()) {
            Boolean remember = (cursor.getInt(5) == 1) ? true : false;
            StudyData data = new StudyData(cursor.getString(1), 0, cursor.getString(3), cursor.getString(4)
                    , cursor.getString(2), remember);
            studyDataList.add(data);
        }
        cursor.close();
    }

    /**
     * While dragging with a positive fraction, the background is removed and the logo grows to 1 +
     * fraction, so 0.5 gives 1.5x. Otherwise the background is restored and translation and scale
     * are reset.
     */
    @Override
    protected void dragingLogoViewOffset(View view, boolean isDargMode, boolean isLeft, float fraction) {
        if (isDargMode && fraction > 0) {
            view.setBackgroundDrawable(null);
            view.setScaleX(1 + fraction);
            view.setScaleY(1 + fraction);
        } else {
            view.setBackgroundResource(R.drawable.yw_game_float_menu_bg);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        }

        if (isLeft) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On the left the turn is applied only on Lollipop and later; fraction
                // 0.5 gives 180 degrees.
                view.setRotation(fraction * 360);
            }
        } else {
            view.setRotation(fraction * 360);
        }
    }

    @Override
    public void shrinkLeftLogoView(View logo) {
        // Slides the logo a third of its width toward the left edge. The division is integer, so
        // width 100 gives -33 px.
        logo.setTranslationX(-logo.getWidth() / 3);
    }


    @Override
    public void shrinkRightLogoView(View logo) {
        // Same third of the width, toward the right edge: width 90 gives 30 px.
        logo.setTranslationX(logo.getWidth() / 3);
    }

    @Override
    public void leftOrRightViewClosed(View view) {

    }

    /**
     * Opening the left panel hides the right-hand logo (logo2) and the left include, leaving the
     * right-hand button set visible. All view fields are then rebound to this panel's view before
     * init and dataOnclick use them.
     */
    @Override
    public void leftViewOpened(View view) {
        ImageView logo = view.findViewById(R.id.logo2);
        logo.setVisibility(View.GONE);
        left_widget = view.findViewById(R.id.float_view_include_left);
        right_widget = view.findViewById(R.id.float_view_include_right);
        left_widget.setVisibility(View.GONE);
        tv_title = view.findViewById(R.id.float_tv_word);
        tv_content = view.findViewById(R.id.float_tv_content);
        iv_before_left = view.findViewById(R.id.float_beforeword);
        iv_next_left = view.findViewById(R.id.float_nextword);
        iv_sound_left = view.findViewById(R.id.float_playword);
        iv_remember_left = view.findViewById(R.id.float_remembered);
        iv_before_right = view.findViewById(R.id.float_beforeword_right);
        iv_next_right = view.findViewById(R.id.float_nextword_right);
        iv_sound_right = view.findViewById(R.id.float_playword_right);
        iv_remember_right = view.findViewById(R.id.float_remembered_right);
        init();
        dataOnclick();
    }

    /**
     * Mirror of leftViewOpened. It hides logo1 and the right include, leaving the left-hand
     * buttons visible.
     */
    @Override
    public void rightViewOpened(View view) {
        ImageView logo = view.findViewById(R.id.logo1);
        logo.setVisibility(View.GONE);
        left_widget = view.findViewById(R.id.float_view_include_left);
        right_widget = view.findViewById(R.id.float_view_include_right);
        right_widget.setVisibility(View.GONE);
        tv_title = view.findViewById(R.id.float_tv_word);
        tv_content = view.findViewById(R.id.float_tv_content);
        iv_before_left = view.findViewById(R.id.float_beforeword);
        iv_next_left = view.findViewById(R.id.float_nextword);
        iv_sound_left = view.findViewById(R.id.float_playword);
        iv_remember_left = view.findViewById(R.id.float_remembered);
        iv_before_right = view.findViewById(R.id.float_beforeword_right);
        iv_next_right = view.findViewById(R.id.float_nextword_right);
        iv_sound_right = view.findViewById(R.id.float_playword_right);
        iv_remember_right = view.findViewById(R.id.float_remembered_right);
        init();
        dataOnclick();
    }

    /**
     * The constructor already registered this subscriber, and EventBus throws if the same
     * subscriber is registered twice, so the isRegistered check guards the call.
     */
    @Override
    public void show() {
        // Registered again when shown after a dismiss.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.show();
    }

    /**
     * Unregisters before dismissing, so a dismissed dialog no longer receives refresh events.
     */
    @Override
    public void dismiss() {
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    /**
     * Dismisses only when isApplictionDialog() holds and the context is an Activity; otherwise it
     * does nothing.
     */
    @Override
    protected void onDestoryed() {
        if (isApplictionDialog() && getContext() instanceof Activity)
            dismiss();
    }
}
