/*
 * Hosts five tab fragments in one container and switches between them by hiding and showing, not
 * replacing, so a tab keeps its state once it exists. A tab is picked by a bottom-bar click, by
 * the "page" extra of the launch or a new intent, or by an EventChangePage; all of these go
 * through showTab, and the page-based ones go through tabOfPage first. The shared state is
 * fragments, where fragments[i] is made on first use under tag "tab"+i, and current, the shown
 * index, which is -1 before the first showTab. At start the server settings are fetched and
 * broadcast as EventSystemInfo.
 */
package com.zenrivik.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.base.BaseFragment;
import com.zenrivik.book.event.EventChangePage;
import com.zenrivik.book.event.EventSystemInfo;
import com.zenrivik.book.mj_home.Mj_page_1_zhishiku;
import com.zenrivik.book.mj_home.Mj_page_2_zhishihuigu;
import com.zenrivik.book.mj_home.page1_book;
import com.zenrivik.book.mj_home.page4;
import com.zenrivik.book.mj_home.page5;
import com.zenrivik.book.model.SystemInfoModel;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home screen: five bottom tabs (articles, study, review, tasks, me). The "page" extra and
 * EventChangePage pick a tab: 2 the study tab, 1 the articles tab (publishing, hot list), 0 the
 * study tab, where notes and comments are written on the items.
 */
public class HomeActivity extends BaseActivity {
    public static final int MSG_THEME_REPLACE = 1;
    public static final int MSG_XFC_OFF = 2;
    private static final int[] TAB_IDS = {R.id.home_tab_book, R.id.home_tab_study, R.id.home_tab_review,
            R.id.home_tab_task, R.id.home_tab_mine};
    /**
     * Indexed like TAB_IDS; a slot stays null until that tab is first shown, unless the fragment
     * manager restored it.
     */
    private final BaseFragment[] fragments = new BaseFragment[TAB_IDS.length];
    /**
     * -1 means no tab is shown yet, which makes showTab hide every restored fragment instead of
     * only the previous one.
     */
    private int current = -1;

    private final Handler homeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only MSG_THEME_REPLACE is acted on: recreate() rebuilds the activity, and onCreate
            // finds the restored fragments again by tag.
            if (msg.what == MSG_THEME_REPLACE) {
                recreate();
            }
        }
    };

    /** Starts a memory-card service, in the foreground from Android O on; a refused start is logged. */
    public static void safeStartService(Context context, Intent intent) {
        // A RuntimeException from the start is caught and logged, so the caller carries on without
        // the service.
        try {
            ContextCompat.startForegroundService(context, intent);
        } catch (RuntimeException e) {
            Log.e("HomeActivity", "safeStartService: " + e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Mj_page_2_zhishihuigu is given this handler, so a MSG_THEME_REPLACE sent through it
        // recreates this activity.
        Mj_page_2_zhishihuigu.setHomeHandler(homeHandler);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            // After a recreate the fragment manager has re-added the tabs under their tags;
            // picking them up here keeps showTab from adding a second copy.
            fragments[i] = (BaseFragment) getSupportFragmentManager().findFragmentByTag("tab" + i);
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        // With no extra, the default page 2 maps to tab 1, and page 1 maps to tab 0.
        showTab(tabOfPage(getIntent().getIntExtra("page", 2)));
        EventBus.getDefault().register(this);
        // The app's settings from its server, asked at start; the tabs listening for EventSystemInfo apply them.
        AppService.getInstance().getSystemSettingAsync(new JsonCallback<LslResponse<SystemInfoModel>>() {
            @Override
            public void onSuccess(Response<LslResponse<SystemInfoModel>> response) {
                // Any other code leaves the previous systemInfoModel in place and posts nothing.
                if (response.body().code == 0) {
                    MyApplication.systemInfoModel = response.body().data;
                    EventBus.getDefault().post(new EventSystemInfo());
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent without "page" leaves the shown tab as it is.
        if (intent.hasExtra("page")) {
            showTab(tabOfPage(intent.getIntExtra("page", 2)));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventChangePage event) {
        showTab(tabOfPage(event.getPage()));
    }

    /** Maps a page number that the code sends to the tab that offers it. */
    private static int tabOfPage(int page) {
        // Only page 1 gives tab 0; every other value, such as 0, 2 or 7, gives tab 1, so tabs 2 to
        // 4 are reached only through their buttons.
        return page == 1 ? 0 : 1;
    }

    private BaseFragment create(int index) {
        // Index 4, and any index past it, makes page5.
        switch (index) {
            case 0:
                return new page1_book();
            case 1:
                return new Mj_page_1_zhishiku();
            case 2:
                return new Mj_page_2_zhishihuigu();
            case 3:
                return new page4();
            default:
                return new page5();
        }
    }

    private void showTab(int index) {
        // Tapping the tab that is already shown does nothing, not even the settings broadcast.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
            ((TextView) findViewById(TAB_IDS[current])).setTextColor(ContextCompat.getColor(this, R.color.font_black_3));
        } else {
            // First call only: with tabs 0 and 3 restored and tab 1 wanted, both 0 and 3 are
            // hidden and tab 1 is then created.
            for (BaseFragment fragment : fragments) {
                if (fragment != null && fragment != fragments[index]) {
                    transaction.hide(fragment);
                }
            }
        }
        if (fragments[index] == null) {
            fragments[index] = create(index);
            transaction.add(R.id.home_content, fragments[index], "tab" + index);
        } else {
            transaction.show(fragments[index]);
        }
        // The commit runs synchronously, so the new fragment is attached before the post below;
        // allowing state loss keeps a late event or intent from throwing.
        transaction.commitNowAllowingStateLoss();
        EventBus.getDefault().post(new EventSystemInfo()); // a tab made after the settings came applies them too
        ((TextView) findViewById(TAB_IDS[index])).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // Set last, so the next call hides and greys this tab.
        current = index;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every attached fragment gets every result, whichever tab asked, so each must check
        // requestCode itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // The shown fragment handles back first; the activity's default runs only when no tab is
        // shown or the fragment returns false.
        if (current < 0 || !fragments[current].onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super, so no EventChangePage reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
