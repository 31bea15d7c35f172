package com.weldavel.wxapi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.weldavel.alipay.AlipayAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class PayPackageTest {
    private final BlockingQueue<List<Object>> settled = new LinkedBlockingQueue<>();
    private final List<NativeModule> modules = createModules();

    /** Creates the modules as React Native does, with an activity in front. */
    static List<NativeModule> createModules() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(Robolectric.setupActivity(Activity.class));
        return new PayPackage().createNativeModules(context);
    }

    /** The JavaScript bridge's part: hands on each settlement as [method, [arguments]]. */
    static Promise promise(Consumer<List<Object>> listener) {
        return (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(), new Class<?>[] {Promise.class},
                (proxy, method, args) -> { listener.accept(Arrays.asList(method.getName(), Arrays.asList(args))); return null; });
    }

    @Test
    public void alipayPayRejectsWithAlipaysMemo() throws Exception {
        ((AlipayAction) modules.get(0)).pay("app_id=2021000000000000&biz_content={}", promise(settled::add));
        assertEquals(Arrays.asList("reject", Arrays.asList("error", "重复请求")), settled.poll(60, TimeUnit.SECONDS));
    }
}
