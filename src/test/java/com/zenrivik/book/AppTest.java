package com.zenrivik.book;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zenrivik.book.model.SystemInfoModel;
import com.zenrivik.book.model.User;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.server.Server;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

/**
 * Base of the tests: the server replacement on a free port with AppService pointed at it, and the
 * app's static state cleared between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Server server;

    @Before
    public void startServer() throws Exception {
        server = new Server(0).start();
        server.store().settings.put("check_phone", false); // the tests' users bind no phone unless a test turns it on
        AppService.baseUrl = "http://127.0.0.1:" + server.port() + "/";
        MyApplication.userInfo = null;
        MyApplication.systemInfoModel = new SystemInfoModel();
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
        AppService.baseUrl = null;
    }

    /** Waits for the HTTP calls under way, then runs what they posted to the main thread. */
    protected void settle() throws InterruptedException {
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0) {
                    return;
                }
            }
            Thread.sleep(20);
        }
    }

    /** Runs the main looper, its clock included (download callbacks and picture loads post with a delay), until done. */
    protected void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Signs a user in on the server through loginAsync, as BaseActivity.loginSuccess does, and keeps it as the app's user. */
    protected User signIn(String openid, String nickname) throws InterruptedException {
        AppService.getInstance().loginAsync(openid, nickname, "", "男", 0, new JsonCallback<LslResponse<User>>() {
            @Override
            public void onSuccess(Response<LslResponse<User>> response) {
                MyApplication.userInfo = response.body().data;
            }
        });
        settle();
        return MyApplication.getUserInfo();
    }
}
