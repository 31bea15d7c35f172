/*
 * Receives the payment result that WeChat delivers by intent and settles the promise
 * WeChatPayModule keeps in a shared static field. onCreate passes the launch intent to the WeChat
 * API, which calls back onResp; onResp resolves or rejects that promise, clears it, and closes the
 * activity.
 */
package com.weldavel.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** WeChat starts this with a payment's result, which settles the pending WeChatPay.pay promise. */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, WeChatPayModule.APP_ID).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A null promise means no pay call is waiting or it was already settled, so the response
        // is ignored but the activity still finishes.
        if (WeChatPayModule.promise != null) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                WeChatPayModule.promise.resolve(resp.errCode);
            } else {
                // The error code becomes the rejection code as text, so errCode -2 rejects with
                // code "-2".
                WeChatPayModule.promise.reject(String.valueOf(resp.errCode), resp.errStr);
            }
            WeChatPayModule.promise = null;
        }
        finish();
    }
}
