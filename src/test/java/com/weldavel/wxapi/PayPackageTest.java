/*
 * Robolectric tests that build the modules through PayPackage and record each call on a proxy
 * Promise as text in a queue. One test calls AlipayAction.pay before and after a current activity
 * is set. The other drives WeChat pay through WXPayEntryActivity responses and checks that each
 * promise is settled once.
 */
package com.weldavel.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.weldavel.alipay.AlipayAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PayPackageTest {
    private final LinkedBlockingQueue<String> settled = new LinkedBlockingQueue<>();
    /**
     * Any Promise method called on the proxy appends its name and arguments, such as "reject [-2,
     * cancelled]".
     */
    private final Promise promise = (Promise) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Promise.class},
            (proxy, method, args) -> settled.add(method.getName() + " " + Arrays.toString(args)));
    private final ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    private final Object[] modules = new PayPackage().createNativeModules(context).toArray();

    @Test
    public void alipayPayRejectsWithAlipaysMemo() throws Exception {
        ((AlipayAction) modules[0]).pay("app_id=1", promise);
        // Waits up to 60 seconds for the first settlement; if none arrives, answer starts with
        // "null" and the pattern check fails.
        String answer = settled.poll(60, TimeUnit.SECONDS);
        // Makes a test activity current, so the second pay call no longer lacks an activity.
        context.onHostResume(Robolectric.setupActivity(Activity.class));
        ((AlipayAction) modules[0]).pay("app_id=1", promise);
        answer += ", " + settled.poll(60, TimeUnit.SECONDS);
        System.out.println("AlipayAction.pay with no activity, pay -> " + answer);
        // Both calls must reject with code "error": the first with any message, the second with
        // the fixed message shown.
        assertTrue(answer, answer.matches("reject \\[error, .+], reject \\[error, 重复请求]"));
    }

    @Test
    public void weChatPaySettlesOnceOnWeChatsAnswer() {
        WeChatPayModule weChat = (WeChatPayModule) modules[1];
        weChat.isSupported(promise);
        weChat.registerApp("wx1");
        weChat.pay(JavaOnlyMap.of("appId", "wx1"), promise);
        // Only isSupported has settled, resolving false; pay stays pending until an entry response
        // arrives.
        assertEquals("[resolve [false]]", settled.toString());
        WXPayEntryActivity entry = Robolectric.setupActivity(WXPayEntryActivity.class);
        PayResp resp = new PayResp();
        // A fresh PayResp has errCode 0, equal to ERR_OK, so the pending pay resolves with 0.
        entry.onResp(resp);
        weChat.pay(JavaOnlyMap.of(), promise);
        resp.errCode = -2;
        resp.errStr = "cancelled";
        entry.onResp(resp);
        // The repeated response finds the promise already cleared, so the expected list holds a
        // single reject.
        entry.onResp(resp);
        System.out.println("WeChatPay.isSupported, pay, pay -> " + settled);
        assertEquals("[resolve [false], resolve [0], reject [-2, cancelled]]", settled.toString());
    }
}
