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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zenrivik.book.Adapter.DataBean;
import com.zenrivik.book.Litepal.StudyData;
import com.zenrivik.book.activity.exchangeActivity;
import com.zenrivik.book.mj_service.FolatService;
import com.zenrivik.book.mj_service.LockMain;
import com.zenrivik.book.mj_service.LockService;
import com.zenrivik.book.mj_service.NotificationService;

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

import java.util.Arrays;
import java.util.List;

/** The three memory cards (status bar, floating window, lock screen) and their managers in zdykm. */
public class CardsTest extends AppTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        DataSupport.deleteAll(StudyData.class);
    }

    @Test
    public void statusBarCardShowsTheItemsAndRemembersThem() throws Exception {
        addTwo("notifition", 0);
        ServiceController<NotificationService> service = start(NotificationService.class);
        assertEquals("勾股定理", notificationText(R.id.notification_title));
        int coins = MyApplication.getUserInfo().money;
        press(NotificationService.BUTTON_PREV_ID); // "remembered"
        settle();
        assertEquals("圆面积", notificationText(R.id.notification_title));
        assertLeft(0, "圆面积");
        assertEquals(coins + 20, MyApplication.getUserInfo().money);
        service.destroy();
    }

    @Test
    public void floatingCardShowsTheItemsAndRemembersThem() throws Exception {
        addTwo("floating", 1);
        ServiceController<FolatService> service = start(FolatService.class);
        View logo = overlay();
        touch(logo, MotionEvent.ACTION_DOWN);
        touch(logo, MotionEvent.ACTION_UP);
        View panel = overlay();
        assertEquals("勾股定理", ((TextView) panel.findViewById(R.id.float_tv_word)).getText().toString());
        panel.findViewById(R.id.float_remembered_right).performClick();
        settle();
        assertEquals("圆面积", ((TextView) panel.findViewById(R.id.float_tv_word)).getText().toString());
        assertLeft(1, "圆面积");
        service.destroy();
    }

    @Test
    @Config(shadows = PlainWallpaper.class)
    public void lockCardComesOnScreenOffAndStopsWithItsService() throws Exception {
        addTwo("lockscreen", 2);
        ServiceController<LockService> service = start(LockService.class);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        ServiceController<LockMain> lock = start(LockMain.class);
        ListView list = overlay().findViewById(R.id.lock_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("勾股定理", ((TextView) row.findViewById(R.id.locklistviewTextView1)).getText().toString());
        row.findViewById(R.id.locklistviewImageView_remember).performClick();
        settle();
        row = list.getAdapter().getView(0, null, list);
        assertEquals("圆面积", ((TextView) row.findViewById(R.id.locklistviewTextView1)).getText().toString());
        assertLeft(2, "圆面积");
        lock.destroy();
        service.destroy();
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void withoutThePerkEachManagerOffersTheExchange() throws Exception {
        signIn("cards-openid", "卡片");
        zdykm host = Robolectric.buildActivity(zdykm.class).setup().get();
        for (int id : new int[]{R.id.zhuangtaiswitch, R.id.biantiaoswitch, R.id.suopingswitch}) {
            host.findViewById(id).performClick();
            MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
            offer.getActionButton(DialogAction.POSITIVE).performClick();
            assertEquals(exchangeActivity.class.getName(),
                    shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void switchingACardOffStopsItsService() throws Exception {
        signIn("cards-openid", "卡片");
        for (String perk : new String[]{"notifition", "floating", "lockscreen"}) {
            server.store().addPerk(server.store().users.get(MyApplication.getUserInfo().username), perk, 7);
        }
        signIn("cards-openid", "卡片");
        List<ServiceController<? extends Service>> services = Arrays.asList(
                Robolectric.buildService(NotificationService.class).create(),
                Robolectric.buildService(FolatService.class).create(),
                Robolectric.buildService(LockService.class).create());
        zdykm host = Robolectric.buildActivity(zdykm.class).setup().get();
        int[] switches = {R.id.zhuangtaiswitch, R.id.biantiaoswitch, R.id.suopingswitch};
        for (int i = 0; i < 3; i++) {
            host.findViewById(switches[i]).performClick();
            assertEquals(services.get(i).get().getClass().getName(),
                    shadowOf(app).getNextStoppedService().getComponent().getClassName());
            services.get(i).destroy();
        }
    }

    /** A user holding the perk opens zdykm (the review tab's 自定义) and adds two items of a list to the card. */
    private zdykm addTwo(String perk, int type) throws Exception {
        signIn("cards-openid", "卡片");
        server.store().addPerk(server.store().users.get(MyApplication.getUserInfo().username), perk, 7);
        signIn("cards-openid", "卡片");
        zdykm host = Robolectric.buildActivity(zdykm.class).setup().get();
        DataBean a = new DataBean("公式定理", "勾股定理", "a²+b²=c²", "", 0);
        DataBean b = new DataBean("公式定理", "圆面积", "S=πr²", "", 0);
        a.isCheck = b.isCheck = true;
        host.addData(Arrays.asList(a, b), type);
        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedService() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return host;
    }

    /** Plays the system's part: creates the service the app asked for. */
    private <T extends Service> ServiceController<T> start(Class<T> cls) {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(cls, intent).create().startCommand(0, 1);
    }

    private void assertLeft(int type, String name) {
        List<StudyData> left = DataSupport.where("type = ? and remember = ?", "" + type, "0").find(StudyData.class);
        assertEquals(1, left.size());
        assertEquals(name, left.get(0).getName());
    }

    private View notificationView() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(200);
        return n.contentView.apply(app, new FrameLayout(app));
    }

    /**
     * Delivers a notification button's broadcast as the system does. (Robolectric's PendingIntent
     * keeps the Intent the service goes on changing, so a click would send the last button's id.)
     */
    private void press(int button) throws Exception {
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof NotificationService.ButtonBroadcastReceiver) {
                app.sendBroadcast(new Intent(w.intentFilter.getAction(0)).putExtra(NotificationService.INTENT_BUTTONID_TAG, button));
            }
        }
        settle();
    }

    private String notificationText(int id) {
        return ((TextView) notificationView().findViewById(id)).getText().toString();
    }

    /** The latest window added over other apps (the floating window or the lock screen). */
    private View overlay() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        return views.get(views.size() - 1);
    }

    private void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    /** A plain picture as the wallpaper: Robolectric's own WallpaperManager shadow needs a class of SDK 36. */
    @Implements(WallpaperManager.class)
    public static class PlainWallpaper {
        @Implementation
        protected Drawable getDrawable() {
            return new BitmapDrawable(Resources.getSystem(), Bitmap.createBitmap(48, 80, Bitmap.Config.ARGB_8888));
        }
    }
}
