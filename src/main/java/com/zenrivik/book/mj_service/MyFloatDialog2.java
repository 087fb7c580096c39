/*
 * Shows study items one at a time in a floating panel that slides out on the left or right of a
 * draggable logo. The items are rows of the local studydata table with type "1" that are not yet
 * remembered. Both panels share one item list, the static index StudyNumber and the title, content
 * and kemu fields of the current item. Each panel's buttons move the index back or forward with
 * wraparound, play speech for items whose kemu is "单词", or mark the item remembered in the
 * database and drop it from the list. init reloads the list and refreshes whichever panels exist;
 * it runs on each panel inflation and on a main-thread EventBus event carrying
 * FolatService.MSG_SHUAXIN.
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
import android.widget.TextView;
import android.widget.Toast;

import com.zenrivik.book.Litepal.StudyData;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.event.EventInt;
import com.zenrivik.book.utils.GetDateUtil;
import com.zenrivik.book.utils.UIUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class MyFloatDialog2 extends BaseFloatDailog {
    /**
     * Static, so the position outlives a single dialog instance and is shared by both panels;
     * stepping in one panel also moves the other panel's position, though only the acting panel's
     * views change until init runs again.
     */
    private static int StudyNumber = 0;//当前显示条目在列表中的下标
    private ImageView iv_sound_right;
    private ImageView iv_remember_right;
    private ImageView iv_before_right;
    private ImageView iv_next_right;
    private TextView tv_title_right;
    private TextView tv_content_right;

    private ImageView iv_sound;
    private ImageView iv_remember;
    private ImageView iv_before;
    private ImageView iv_next;

    private String title;
    private String content;
    private String kemu;
    private Context context;
    /**
     * Replaced by a fresh query on every init, so items dropped by the remember actions come back
     * only if their database rows still match the query.
     */
    private ArrayList<StudyData> studyDataList;
    private TextView tv_title;
    private TextView tv_content;

    /**
     * Registering here lets Event receive refresh messages from creation onward; show and dismiss
     * manage the registration after that.
     */
    public MyFloatDialog2(Context context) {
        super(context);
        EventBus.getDefault().register(this);
    }

    /**
     * 返回左边屏幕显示的view
     */
    @Override
    protected View getLeftView(LayoutInflater inflater, View.OnTouchListener listener) {
        // This left-side layout is bound to the fields with the _right suffix, and data1Onclick
        // wires them to the *2 methods.
        View menuView = inflater.inflate(R.layout.widght_float_left, null);
        ImageView logoView = (ImageView) menuView.findViewById(R.id.logo);
        tv_title_right = (TextView) menuView.findViewById(R.id.float_tv_word);
        tv_content_right = (TextView) menuView.findViewById(R.id.float_tv_content);
        iv_before_right = (ImageView) menuView.findViewById(R.id.float_beforeword_right);
        iv_next_right = (ImageView) menuView.findViewById(R.id.float_nextword_right);
        iv_sound_right = (ImageView) menuView.findViewById(R.id.float_playword_right);
        iv_remember_right = (ImageView) menuView.findViewById(R.id.float_remembered_right);
        // Must follow the findViewById calls, since data1Onclick dereferences these fields at
        // once.
        data1Onclick();
        // Runs after the views are bound so showInPanel can fill this panel; if the other panel is
        // not inflated yet, its null title view makes showInPanel skip it.
        init();
        // Only the logo gets the base class's touch listener, so dragging starts from the logo and
        // not from the panel body.
        logoView.setOnTouchListener(listener);
        return menuView;
    }

    /**
     * 返回右边屏幕显示的view
     */
    @Override
    protected View getRightView(LayoutInflater inflater, View.OnTouchListener listener) {
        // The right-side layout is bound to the unsuffixed fields, which data2Onclick wires to the
        // methods without the 2 suffix.
        View menuView = inflater.inflate(R.layout.widght_float_right, null);
        ImageView logoView = (ImageView) menuView.findViewById(R.id.logo);
        tv_title = (TextView) menuView.findViewById(R.id.float_tv_word);
        tv_content = (TextView) menuView.findViewById(R.id.float_tv_content);
        iv_before = (ImageView) menuView.findViewById(R.id.float_beforeword);
        iv_next = (ImageView) menuView.findViewById(R.id.float_nextword);
        iv_sound = (ImageView) menuView.findViewById(R.id.float_playword);
        iv_remember = (ImageView) menuView.findViewById(R.id.float_remembered);
        data2Onclick();
        init();
        logoView.setOnTouchListener(listener);
        return menuView;
    }

    /**
     * 返回触发显示左右屏幕view的centre点的view
     */
    @Override
    protected View getLogoView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_menu_logo, null);
    }

    /**
     * 恢复logo
     */
    @Override
    protected void resetLogoViewSize(int logoWidth, View view) {
        // logoWidth is not used; the view's animation is cleared and its translation and scale go
        // back to identity.
        view.clearAnimation();
        view.setTranslationX(0);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
    }

    /**
     * Reloads the list, then shows the item at StudyNumber in both panels. If the list shrank
     * below the index, it restarts at 0; for example, with StudyNumber 4 and 3 rows, item 0 is
     * shown. An empty list gets placeholder text and a toast.
     */
    private void init() {

        getData();
        if (studyDataList.size() > 0) {
            if (studyDataList.size() > StudyNumber) {
                title = studyDataList.get(StudyNumber).getName();
                content = studyDataList.get(StudyNumber).getNeirong();
                kemu = studyDataList.get(StudyNumber).getKemu();
                showInPanel(tv_title, tv_content, iv_sound, true);
                showInPanel(tv_title_right, tv_content_right, iv_sound_right, true);
            } else {
                // Reached when StudyNumber is past the end of the fresh list, such as after rows
                // are marked remembered elsewhere.
                StudyNumber = 0;
                title = studyDataList.get(StudyNumber).getName();
                content = studyDataList.get(StudyNumber).getNeirong();
                kemu = studyDataList.get(StudyNumber).getKemu();
                showInPanel(tv_title, tv_content, iv_sound, true);
                showInPanel(tv_title_right, tv_content_right, iv_sound_right, true);
            }
        } else {
            title = "悬浮窗记忆法";
            content = "一分耕耘一分收获，天道酬勤！";
            // setSound is false because no item was loaded, so kemu may be null or stale and must
            // not be read here.
            showInPanel(tv_title, tv_content, iv_sound, false);
            showInPanel(tv_title_right, tv_content_right, iv_sound_right, false);
            Toast.makeText(MyApplication.getAppContext(), "没有数据！", Toast.LENGTH_SHORT).show();
        }

    }

    private void showInPanel(TextView titleView, TextView contentView, ImageView soundView, boolean setSound) {
        // A panel not inflated yet is skipped; it is filled when its own inflation calls init.
        if (titleView == null) {
            return;
        }
        if (setSound) {
            // With setSound true, kemu must be non-null. INVISIBLE keeps the button's layout
            // space, so the panel does not shift between word and non-word items.
            soundView.setVisibility(kemu.equals("单词") ? View.VISIBLE : View.INVISIBLE);
        }
        titleView.setText(title);
        // Content is parsed as HTML, so markup stored in the database renders as styled text.
        contentView.setText(Html.fromHtml(content));
    }

    @Override
    public void leftViewOpened(View leftView) {

    }

    @Override
    public void rightViewOpened(View rightView) {

    }

    @Override
    public void leftOrRightViewClosed(View leftOrRightView) {

    }


    /**
     * Rotation is offset times 360 degrees, so an offset of 0.25 turns the logo 90 degrees. On the
     * left side, rotation is applied only from API 21 upward, while on the right side it always
     * is.
     */
    @Override
    protected void dragingLogoViewOffset(View logoView, boolean isDragging, boolean isLeftVisible, float offset) {
        // While dragging, the logo drops its background and grows with the drag. An offset of 0.5
        // gives 1.5 times scale.
        if (isDragging && offset > 0) {
            logoView.setBackgroundDrawable(null);
            logoView.setScaleX(1.0f + offset);
            logoView.setScaleY(1.0f + offset);
        } else {
            // When the drag ends or the offset is zero, the background comes back and translation
            // and scale reset, undoing the drag styling.
            logoView.setBackgroundResource(R.drawable.yw_game_float_menu_bg);
            logoView.setTranslationX(0);
            logoView.setScaleX(1.0f);
            logoView.setScaleY(1.0f);
        }
        if (isLeftVisible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                logoView.setRotation(offset * 360);
            }
        } else {
            logoView.setRotation(offset * 360);
        }
    }

    /**
     * Wires the left-inflated panel's controls; each handler updates only that panel's views, not
     * the other panel.
     */
    private void data1Onclick() {
        // Lets long content scroll inside the TextView instead of being cut off.
        tv_content_right.setMovementMethod(ScrollingMovementMethod.getInstance());
        iv_remember_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check matters because dataRemember2 indexes
                // studyDataList.get(StudyNumber) without checking first.
                if (studyDataList.size() > 0) {
                    dataRemember2();
                } else {
                    Toast.makeText(MyApplication.getAppContext(), "没有数据！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        iv_sound_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEmpty covers a null kemu, which happens when no item has been loaded since the
                // dialog was created. The current title is the text sent to MjVoiceService.
                if (!TextUtils.isEmpty(kemu) && kemu.equals("单词")) {
                    MjVoiceService.startPlay(MyApplication.getAppContext(), title);
                } else {
                    Toast.makeText(MyApplication.getAppContext(), "没有语音数据！", Toast.LENGTH_SHORT).show();
                }

            }
        });
        iv_before_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataBefore2();

            }
        });
        iv_next_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataNext2();

            }
        });
    }

    /**
     * Mirror of data1Onclick for the right-inflated panel, using the methods without the 2 suffix.
     */
    private void data2Onclick() {
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        iv_remember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the unchecked list access in dataRemember.
                if (studyDataList.size() > 0) {
                    dataRemember();
                } else {
                    Toast.makeText(MyApplication.getAppContext(), "没有数据！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        iv_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(kemu) && kemu.equals("单词")) {
                    MjVoiceService.startPlay(MyApplication.getAppContext(), title);
                } else {
                    Toast.makeText(MyApplication.getAppContext(), "没有语音数据！", Toast.LENGTH_SHORT).show();
                }

            }
        });
        iv_before.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataBefore();

            }
        });
        iv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataNext();
            }
        });
    }

    /**
     * Steps back with wraparound: with 4 items, index 0 becomes 3 and index 2 becomes 1. The new
     * item's fields are then copied into the shared state and shown on the right-inflated panel.
     */
    private void dataBefore() {
        if (studyDataList.size() > 0) {
            if (StudyNumber == 0) {
                StudyNumber = studyDataList.size() - 1;
            } else {
                StudyNumber = StudyNumber - 1;
            }
            if (studyDataList.size() >= StudyNumber) {
                title = studyDataList.get(StudyNumber).getName();
                content = studyDataList.get(StudyNumber).getNeirong();
                kemu = studyDataList.get(StudyNumber).getKemu();
                if (kemu.equals("单词")) {
                    iv_sound.setVisibility(View.VISIBLE);
                } else {
                    iv_sound.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            Toast.makeText(MyApplication.getAppContext(), "没有数据！", Toast.LENGTH_SHORT).show();
        }
        // Runs on both branches, so on an empty list the panel just shows again whatever title and
        // content already hold.
        tv_title.setText(title);
        tv_content.setText(Html.fromHtml(content));

    }

    /**
     * Same stepping as dataBefore, but it updates the left-inflated panel's views.
     */
    private void dataBefore2() {
        if (studyDataList.size() > 0) {
            if (StudyNumber == 0) {
                StudyNumber = studyDataList.size() - 1;
            } else {
                StudyNumber = StudyNumber - 1;
            }
            if (studyDataList.size() >= StudyNumber) {
                title = studyDataList.get(StudyNumber).getName();
                content = studyDataList.get(StudyNumber).getNeirong();
                kemu = studyDataList.get(StudyNumber).getKemu();
                if (kemu.equals("单词")) {
                    iv_sound_right.setVisibility(View.VISIBLE);
                } else {
                    iv_sound_right.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            Toast.makeText(MyApplication.getAppContext(), "没有数据！", Toast.LENGTH_SHORT).show();
        }
        tv_title_right.setText(title);
        tv_content_right.setText(Html.fromHtml(content));

    }

    /**
     * Steps forward with wraparound: with 4 items, index 3 becomes 0 and index 1 becomes 2.
     */
    private void dataNext() {
        if (studyDataList.size() > 0) {
            if (StudyNumber == (studyDataList.size() - 1)) {
                StudyNumber = 0;
            } else {
                StudyNumber = StudyNumber + 1;
            }
            if (studyDataList.size() > StudyNumber) {
                title = studyDataList.get(StudyNumber).getName();
                content = studyDataList.get(StudyNumber).getNeirong();
                kemu = studyDataList.get(StudyNumber).getKemu();
                tv_title.setText(title);
                tv_content.setText(Html.fromHtml(content));
                if (!kemu.equals("单词")) {
                    iv_sound.setVisibility(View.INVISIBLE);
                } else {
                    iv_sound.setVisibility(View.VISIBLE);
                }
            }
        } else {
            Toast.makeText(MyApplication.getAppContext(), "没有数据！", Toast.LENGTH_SHORT).show();
        }
        // Also runs when the list is empty, so the panel keeps showing the current title and
        // content.
        tv_title.setText(title);
        tv_content.setText(Html.fromHtml(content));
    }

    /**
     * Same stepping as dataNext, applied to the left-inflated panel's views.
     */
    private void dataNext2() {
        if (studyDataList.size() > 0) {
            if (StudyNumber == (studyDataList.size() - 1)) {
                StudyNumber = 0;
            } else {
                StudyNumber = StudyNumber + 1;
            }
            if (studyDataList.size() > StudyNumber) {
                title = studyDataList.get(StudyNumber).getName();
                content = studyDataList.get(StudyNumber).getNeirong();
                kemu = studyDataList.get(StudyNumber).getKemu();
                tv_title_right.setText(title);
                tv_content_right.setText(Html.fromHtml(content));
                if (!kemu.equals("单词")) {
                    iv_sound_right.setVisibility(View.INVISIBLE);
                } else {
                    iv_sound_right.setVisibility(View.VISIBLE);
                }

            }
        } else {
            Toast.makeText(MyApplication.getAppContext(), "没有数据！", Toast.LENGTH_SHORT).show();
        }
        tv_title_right.setText(title);
        tv_content_right.setText(Html.fromHtml(content));
    }

    //数据删除（已记住）
    private void dataRemember() {
        // Stamps today's date and remember=true through LitePal's updateAll on every row whose
        // name matches the current item and whose type is "1". All same-name rows are marked
        // together.
        String studyDate = GetDateUtil.getDateFormat();
        // This new object carries only the values to write; it is not saved as a new row.
        StudyData studyData = new StudyData();
        studyData.setDate(studyDate);
        studyData.setRemember(true);
        studyData.updateAll("name = ? and type = ?", studyDataList.get(StudyNumber).getName(), "1");
        // After the removal, the next item slides into StudyNumber, so the same index now shows
        // it; for example, with A,B,C at index 1, remembering B shows C.
        studyDataList.remove(StudyNumber);
        if (studyDataList.size() > StudyNumber) {
            title = studyDataList.get(StudyNumber).getName();
            content = studyDataList.get(StudyNumber).getNeirong();
            kemu = studyDataList.get(StudyNumber).getKemu();
            tv_title.setText(title);
            tv_content.setText(Html.fromHtml(content));
            if (!kemu.equals("单词")) {
                iv_sound.setVisibility(View.INVISIBLE);
            } else {
                iv_sound.setVisibility(View.VISIBLE);
            }
            tv_title.setText(title);
            tv_content.setText(Html.fromHtml(content));
            UIUtil.showToast(MyApplication.getAppContext(), "成功记住一个知识点！");
        } else if (studyDataList.size() > 0) {
            StudyNumber = 0;
            title = studyDataList.get(StudyNumber).getName();
            content = studyDataList.get(StudyNumber).getNeirong();
            kemu = studyDataList.get(StudyNumber).getKemu();
            if (!kemu.equals("单词")) {
                iv_sound.setVisibility(View.INVISIBLE);
            } else {
                iv_sound.setVisibility(View.VISIBLE);
            }
            tv_title.setText(title);
            tv_content.setText(Html.fromHtml(content));
            UIUtil.showToast(MyApplication.getAppContext(), "成功记住一个知识点！");
        } else {
            title = "悬浮窗记忆法";
            content = "一分耕耘一分收获，天道酬勤！";
            iv_sound.setVisibility(View.INVISIBLE);
            iv_sound.setVisibility(View.INVISIBLE);
            tv_title.setText(title);
            tv_content.setText(Html.fromHtml(content));
        }

    }

    /**
     * Same marking and list removal as dataRemember, but it refreshes the left-inflated panel's
     * views.
     */
    private void dataRemember2() {
        String studyDate = GetDateUtil.getDateFormat();
        StudyData studyData = new StudyData();
        studyData.setDate(studyDate);
        studyData.setRemember(true);
        studyData.updateAll("name = ? and type = ?", studyDataList.get(StudyNumber).getName(), "1");
        studyDataList.remove(StudyNumber);
        // Same index rules as dataRemember: the following item takes the removed one's place, or
        // the index wraps to 0 if the last item was removed.
        if (studyDataList.size() > StudyNumber) {
            title = studyDataList.get(StudyNumber).getName();
            content = studyDataList.get(StudyNumber).getNeirong();
            kemu = studyDataList.get(StudyNumber).getKemu();
            tv_title_right.setText(title);
            tv_content_right.setText(Html.fromHtml(content));
            if (!kemu.equals("单词")) {
                iv_sound_right.setVisibility(View.INVISIBLE);
            } else {
                iv_sound_right.setVisibility(View.VISIBLE);
            }
            tv_title_right.setText(title);
            tv_content_right.setText(Html.fromHtml(content));
            UIUtil.showToast(MyApplication.getAppContext(), "成功记住一个知识点！");
        } else if (studyDataList.size() > 0) {
            StudyNumber = 0;
            title = studyDataList.get(StudyNumber).getName();
            content = studyDataList.get(StudyNumber).getNeirong();
            kemu = studyDataList.get(StudyNumber).getKemu();
            if (!kemu.equals("单词")) {
                iv_sound_right.setVisibility(View.INVISIBLE);
            } else {
                iv_sound_right.setVisibility(View.VISIBLE);
            }
            tv_title_right.setText(title);
            tv_content_right.setText(Html.fromHtml(content));
            UIUtil.showToast(MyApplication.getAppContext(), "成功记住一个知识点！");
        } else {
            title = "悬浮窗记忆法";
            content = "一分耕耘一分收获，天道酬勤！";
            iv_sound_right.setVisibility(View.INVISIBLE);
            tv_title_right.setText(title);
            tv_content_right.setText(Html.fromHtml(content));
        }

    }

    /**
     * 事件触发
     * 接收更新命令
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventInt ei) {
        int number = ei.getNumber();
        if (number == FolatService.MSG_SHUAXIN) {
            init();
        }
    }

    @Override
    public void shrinkLeftLogoView(View view) {
        // Tucks the logo a third of its width past the left edge; integer division truncates, so a
        // width of 100 gives -33.
        view.setTranslationX(-view.getWidth() / 3);
    }

    @Override
    public void shrinkRightLogoView(View view) {
        // Mirror of the left case, shifting the logo a third of its width to the right.
        view.setTranslationX(view.getWidth() / 3);
    }

    @Override
    public void show() {
        // Registered again when shown after a dismiss.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Stops refresh events while the dialog is hidden; show registers again.
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    @Override
    protected void onDestoryed() {
        // Dismisses only when both conditions hold, and dismiss also unregisters from EventBus.
        if(isApplictionDialog() && getContext() instanceof Activity){
            dismiss();
        }
    }
    /**
     * Builds a fresh list from rows with type "1" and remember "0", reading columns by position.
     * Column 5 equal to 1 becomes true and any other value false. Columns 1, 3, 4 and 2 go into
     * the StudyData constructor in that order, with 0 as the second argument.
     */
    private void getData(){
        studyDataList = new ArrayList<StudyData>();// 初始化
        Cursor cursor = DataSupport.findBySQL("select * from studydata where type = ? and remember = ?","1","0");
        while(cursor.moveToNext()) {
            Boolean remember;
            if(cursor.getInt(5) == 1) {
                remember = true;
            } else {
                remember = false;
            }
            //实例化并添加
            studyDataList.add(new StudyData(cursor.getString(1),0,cursor.getString(3),cursor.getString(4)
                    ,cursor.getString(2),remember));
        }
        // Closed after the loop so the cursor's resources are released once every row is copied
        // into the list.
        cursor.close();
    }
}
