/*
 * Exposes an Alipay payment call to React Native JavaScript. `pay` hands the order string to the
 * Alipay SDK on a separate thread and reads the returned map through `AlipayResult`. It resolves
 * the promise with the result string when the status is "9000" and rejects it with the memo or
 * exception message otherwise.
 */
package com.weldavel.alipay;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.Map;

public class AlipayAction extends ReactContextBaseJavaModule {

    public AlipayAction(ReactApplicationContext context) {
        super(context);
    }

    @ReactMethod
    public void pay(String orderInfo, Promise promise) {
        // Runs on a new thread, so the bridge call returns at once and the promise is settled
        // later from that thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    PayTask alipay = new PayTask(getCurrentActivity());
                    Map<String, String> result = alipay.payV2(orderInfo, true);

                    AlipayResult payResult = new AlipayResult(result);

                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    String memo = payResult.getMemo();
                    // Only the exact status "9000" resolves; any other status, including null,
                    // rejects with the SDK memo as message.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        promise.resolve(resultInfo);

                    } else {
                        // 支付失败
                        promise.reject("error", memo);

                    }
                } catch (Exception e){
                    // 支付失败
                    promise.reject("error", e.getMessage());

                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public String getName() {
        // Name under which JavaScript looks up this module.
        return "AlipayAction";
    }
}
