/*
 * Wraps the WeChat open SDK for React Native payments. `registerApp` stores the app id and
 * registers it with the SDK instance, so it is called before `pay`. `pay` builds a `PayReq` from
 * JavaScript fields and sends it, keeping its promise in a static field rather than settling it
 * here. `isSupported` reports whether the WeChat app is installed.
 */
package com.weldavel.wxapi;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

class WeChatPayModule extends ReactContextBaseJavaModule {
    static String APP_ID = "";
    /**
     * Static, so it is shared by every instance and holds only the latest `pay` call's promise.
     */
    static Promise promise = null;
    private IWXAPI api;

    WeChatPayModule(ReactApplicationContext context) {
        super(context);
        api = WXAPIFactory.createWXAPI(context, null);
    }

    @ReactMethod
    public void registerApp(String appId) {
        APP_ID = appId;
        api.registerApp(appId);
    }

    @ReactMethod
    public void pay(ReadableMap config, Promise promise) {
        // Replaces any earlier stored promise.
        WeChatPayModule.promise = promise;

        PayReq request = new PayReq();
        request.appId = config.getString("appId");
        request.partnerId = config.getString("partnerId");
        request.prepayId = config.getString("prepayId");
        // The JavaScript key "package" feeds `packageValue`, since `package` is a Java keyword.
        request.packageValue = config.getString("package");
        request.nonceStr = config.getString("nonceStr");
        request.timeStamp = config.getString("timestamp");
        request.sign = config.getString("sign");

        api.sendReq(request);
    }

    @ReactMethod
    public void isSupported(Promise promise) {
        // Resolves a boolean and never rejects.
        promise.resolve(api.isWXAppInstalled());
    }

    @Override
    public String getName() {
        return "WeChatPay";
    }
}
