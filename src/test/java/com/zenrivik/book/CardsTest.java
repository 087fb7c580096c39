/*
 * Checks each memory card, from adding items in zdykm to the running service that shows them: the
 * status-bar notification, the floating window and the lock screen. A test signs in a user holding
 * the card's perk and adds items through zdykm.addData. It then plays the system's part by
 * building the service the app asked to start, and reads that service's notification or overlay
 * window. Remembering an item is checked both on screen and in the StudyData rows still
 * unremembered for that card's type. Other tests cover the managers: leaving edit mode on reload,
 * offering the exchange without a perk, and stopping a service when its switch goes off.
 */
package com.zenrivik.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zenrivik.book.Adapter.DataBean;
import com.zenrivik.book.Litepal.StudyData;
import com.zenrivik.book.activity.exchangeActivity;
import com.zenrivik.book.event.EventBoolen;
import com.zenrivik.book.mj_service.FolatService;
import com.zenrivik.book.mj_service.LockMain;
import com.zenrivik.book.mj_service.LockService;
import com.zenrivik.book.mj_service.NotificationDialog;
import com.zenrivik.book.mj_service.NotificationService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The three memory cards (status bar, floating window, lock screen) and their managers in zdykm. */
public class CardsTest extends AppTest {
    /**
     * Switch ids by card type, in the same order as the services built in
     * switchingACardOffStopsItsService.
     */
    private static final int[] SWITCHES = {R.id.zhuangtaiswitch, R.id.biantiaoswitch, R.id.suopingswitch};
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Lets the app add windows over other apps, which the floating and lock cards use.
        ShadowSettings.setCanDrawOverlays(true);
        // Every test starts with no stored items, so assertLeft counts only what the test added.
        DataSupport.deleteAll(StudyData.class);
    }

    @Test
    public void statusBarCardShowsTheItemsAndRemembersThem() throws Exception {
        addTwo("notifition", 0);
        ServiceController<NotificationService> service = start(NotificationService.class);
        assertEquals("勾股定理", notificationText(R.id.notification_title));
        int coins = MyApplication.getUserInfo().money;
        press(NotificationService.BUTTON_PREV_ID); // "remembered"
        assertEquals("圆面积", notificationText(R.id.notification_title));
        assertLeft(0, "圆面积");
        // Remembering an item earns 20 coins, as seen in the user the app holds.
        assertEquals(coins + 20, MyApplication.getUserInfo().money);
        service.destroy();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void statusBarDialogCompletingAnItemShowsTheNextOne() throws Exception {
        signInWith("notifition");
        zdykm host = Robolectric.buildActivity(zdykm.class).setup().get();
        add(host, 0, new DataBean("公式定理", "勾股定理", "a²+b²=c²", "", 0), new DataBean("公式定理", "圆面积", "S=πr²", "", 0),
                new DataBean("公式定理", "三角形面积", "S=ah/2", "", 0));
        ServiceController<NotificationService> service = start(NotificationService.class);
        // The card's notification is posted under id 200, and its content intent is what opens
        // NotificationDialog.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(200);
        // The system hands the dialog a copy of the extras, so its list is not the service's own.
        Intent open = new Intent(shadowOf(n.contentIntent).getSavedIntent());
        open.putExtra("list", new ArrayList<>((List<StudyData>) open.getSerializableExtra("list")));
        View dialog = Robolectric.buildActivity(NotificationDialog.class, open).setup().get().findViewById(android.R.id.content);
        assertEquals("勾股定理", text(dialog, R.id.notificationdialogTextView1));
        dialog.findViewById(R.id.notificationdialog_ImageView1).performClick(); // completed
        settle();
        // Completing the first of three items moves the dialog on to the second.
        assertEquals("圆面积", text(dialog, R.id.notificationdialogTextView1));
        service.destroy();
    }

    @Test
    public void statusBarCardStaysInRangeWhenItReloadsAShorterList() throws Exception {
        addTwo("notifition", 0);
        ServiceController<NotificationService> service = start(NotificationService.class);
        // Next moves the card to its second item, index 1, before the list shrinks.
        press(NotificationService.BUTTON_NEXT_ID);
        assertEquals("圆面积", notificationText(R.id.notification_title));
        // the manager deletes both; a new item added from a list makes the running card reload
        zdykm host = Robolectric.buildActivity(zdykm.class).setup().get();
        // Edit, select all and delete are each drained before the next click, so each sees the
        // state the previous one left.
        for (int id : new int[]{R.id.zhuangtaimain_edit, R.id.zhuangtaimain_select_all, R.id.zhuangtaimain_select_delet}) {
            host.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        add(host, 0, new DataBean("公式定理", "三角形面积", "S=ah/2", "", 0));
        // After the delete and one add, the list holds one item. The card, which stood at index 1,
        // must come back into range and show that item.
        assertEquals("三角形面积", notificationText(R.id.notification_title));
        service.destroy();
    }

    @Test
    public void statusBarManagerLeavesEditModeWhenTheCardReloads() throws Exception {
        signInWith("notifition");
        zdykm host = Robolectric.buildActivity(zdykm.class).setup().get();
        add(host, 0, new DataBean("公式定理", "勾股定理", "a²+b²=c²", "", 0));
        EventBus.getDefault().post(new EventBoolen(true)); // as the running card does after an add
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = host.findViewById(R.id.zhuangtaimainListView1);
        // A long press on the first row enters edit mode, so the edit button reads 取消.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        assertEquals("取消", text(host.findViewById(android.R.id.content), R.id.zhuangtaimain_edit));
        EventBus.getDefault().post(new EventBoolen(true)); // the card reloads again
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("编辑", text(host.findViewById(android.R.id.content), R.id.zhuangtaimain_edit));
        // The reload resets edit mode: the button reads 编辑 again and the selection bar is hidden.
        assertEquals(View.GONE, host.findViewById(R.id.zhuangtaimain_select_ly).getVisibility());
    }

    @Test
    public void floatingCardShowsTheItemsAndRemembersThem() throws Exception {
        addTwo("floating", 1);
        ServiceController<FolatService> service = start(FolatService.class);
        View logo = overlay();
        // A down and an up at the same point act as a tap on the floating logo, which opens the
        // panel.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            logo.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
        }
        // The panel is a new window, so overlay now returns it instead of the logo.
        View panel = overlay();
        assertEquals("勾股定理", text(panel, R.id.float_tv_word));
        panel.findViewById(R.id.float_remembered_right).performClick();
        settle();
        assertEquals("圆面积", text(panel, R.id.float_tv_word));
        assertLeft(1, "圆面积");
        service.destroy();
    }

    @Test
    @Config(shadows = PlainWallpaper.class)
    public void lockCardComesOnScreenOffAndStopsWithItsService() throws Exception {
        addTwo("lockscreen", 2);
        ServiceController<LockService> service = start(LockService.class);
        // The screen-off broadcast makes the app ask for LockMain, which start then checks for and
        // builds.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        ServiceController<LockMain> lock = start(LockMain.class);
        ListView list = overlay().findViewById(R.id.lock_list);
        // Rows are taken straight from the adapter and fetched again after the click, so the
        // second read shows the list's new first item.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("勾股定理", text(row, R.id.locklistviewTextView1));
        row.findViewById(R.id.locklistviewImageView_remember).performClick();
        settle();
        row = list.getAdapter().getView(0, null, list);
        assertEquals("圆面积", text(row, R.id.locklistviewTextView1));
        assertLeft(2, "圆面积");
        lock.destroy();
        service.destroy();
        // Clearing the recorded starts makes the next check see only what the second broadcast
        // does.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // With the service destroyed, a screen-off starts nothing.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void withoutThePerkEachManagerOffersTheExchange() throws Exception {
        // A user with no perks.
        signInWith();
        zdykm host = Robolectric.buildActivity(zdykm.class).setup().get();
        for (int id : SWITCHES) {
            host.findViewById(id).performClick();
            // Each switch shows an offer dialog, and confirming it must start exchangeActivity.
            MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
            offer.getActionButton(DialogAction.POSITIVE).performClick();
            assertEquals(exchangeActivity.class.getName(),
                    shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void switchingACardOffStopsItsService() throws Exception {
        signInWith("notifition", "floating", "lockscreen");
        // The services are created directly, without a start, so each one exists for its switch to
        // stop.
        List<ServiceController<? extends Service>> services = Arrays.asList(
                Robolectric.buildService(NotificationService.class).create(),
                Robolectric.buildService(FolatService.class).create(),
                Robolectric.buildService(LockService.class).create());
        zdykm host = Robolectric.buildActivity(zdykm.class).setup().get();
        for (int i = 0; i < 3; i++) {
            host.findViewById(SWITCHES[i]).performClick();
            // Turning switch i off must stop the service of the same index, read from the stopped
            // services in order.
            assertEquals(services.get(i).get().getClass().getName(),
                    shadowOf(app).getNextStoppedService().getComponent().getClassName());
            services.get(i).destroy();
        }
    }

    /** Signs in a user who bought these perks with coins. */
    private void signInWith(String... perks) throws Exception {
        // The first sign-in creates the user, so perks can be added to its server record. The
        // second sign-in fetches the user again with those perks.
        signIn("cards-openid", "卡片");
        for (String perk : perks) {
            server.store().addPerk(server.store().users.get(MyApplication.getUserInfo().username), perk, 7);
        }
        signIn("cards-openid", "卡片");
    }

    /** A user holding the perk opens zdykm (the review tab's 自定义) and adds two items of a list to the card. */
    private void addTwo(String perk, int type) throws Exception {
        signInWith(perk);
        zdykm host = Robolectric.buildActivity(zdykm.class).setup().get();
        add(host, type, new DataBean("公式定理", "勾股定理", "a²+b²=c²", "", 0), new DataBean("公式定理", "圆面积", "S=πr²", "", 0));
    }

    /** Adds the items to the card as a list does with its checked items, and waits for the card to take them. */
    private void add(zdykm host, int type, DataBean... items) throws Exception {
        // Marks each item as checked, as a list does before it hands its selection on.
        for (DataBean item : items) item.isCheck = true;
        // type picks the card: 0 is the status bar, 1 the floating window and 2 the lock screen,
        // matching the perks the tests pair with them.
        host.addData(Arrays.asList(items), type);
        // Fifty rounds of 20 ms, about one second, give the card's service time to take the items.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Plays the system's part: creates the service the app asked for. */
    private <T extends Service> ServiceController<T> start(Class<T> cls) {
        Intent intent = shadowOf(app).getNextStartedService();
        // Fails if the app's next requested service is another class, or if it requested none.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // startCommand passes flags 0 and start id 1, as a first start would.
        return Robolectric.buildService(cls, intent).create().startCommand(0, 1);
    }

    private void assertLeft(int type, String name) {
        // remember "0" selects the items not yet remembered, and exactly one of the two added must
        // be left, checked by name.
        List<StudyData> left = DataSupport.where("type = ? and remember = ?", "" + type, "0").find(StudyData.class);
        assertEquals(1, left.size());
        assertEquals(name, left.get(0).getName());
    }


    /**
     * Delivers a notification button's broadcast as the system does. (Robolectric's PendingIntent
     * keeps the Intent the service goes on changing, so a click would send the last button's id.)
     */
    private void press(int button) throws Exception {
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            // Finds the service's ButtonBroadcastReceiver, then sends its filter's first action
            // with the button id as the extra.
            if (w.broadcastReceiver instanceof NotificationService.ButtonBroadcastReceiver) {
                app.sendBroadcast(new Intent(w.intentFilter.getAction(0)).putExtra(NotificationService.INTENT_BUTTONID_TAG, button));
            }
        }
        settle();
    }

    private String notificationText(int id) {
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(200);
        // The notification's RemoteViews are inflated into a throwaway FrameLayout so a field's
        // text can be read.
        return text(n.contentView.apply(app, new FrameLayout(app)), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The latest window added over other apps (the floating window or the lock screen). */
    private View overlay() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        // Windows are listed in the order they were added, so the last one is the newest.
        return views.get(views.size() - 1);
    }

    /** A plain picture as the wallpaper: Robolectric's own WallpaperManager shadow needs a class of SDK 36. */
    @Implements(WallpaperManager.class)
    public static class PlainWallpaper {
        @Implementation
        protected Drawable getDrawable() {
            // A blank 48×80 bitmap is enough, since the picture's content plays no part in the
            // tests.
            return new BitmapDrawable(Resources.getSystem(), Bitmap.createBitmap(48, 80, Bitmap.Config.ARGB_8888));
        }
    }
}
