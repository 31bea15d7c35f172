/*
 * Gives React Native two native modules, both built on the same application context, and no view
 * managers.
 */
package com.weldavel.wxapi;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.weldavel.alipay.AlipayAction;

import java.util.Arrays;
import java.util.List;

/** Registers the "AlipayAction" and "WeChatPay" modules with React Native. */
public class PayPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext context) {
        // Callers that index this list rely on its order: the test reads the Alipay module at
        // position 0 and the WeChat module at position 1.
        return Arrays.asList(new AlipayAction(context), new WeChatPayModule(context));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext context) {
        // An empty list, since the package adds no views.
        return Arrays.asList();
    }
}
