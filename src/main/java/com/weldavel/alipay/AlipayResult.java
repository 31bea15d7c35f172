/*
 * Wraps a string map and reads three fixed keys from it; the map is held by reference, and each
 * getter returns null when its key is absent.
 */
package com.weldavel.alipay;

import java.util.Map;

/** The result map that the Alipay SDK's PayTask.payV2 returns. */
public class AlipayResult {
    private final Map<String, String> rawResult;

    public AlipayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    public String getResultStatus() {
        return rawResult.get("resultStatus");
    }

    public String getResult() {
        return rawResult.get("result");
    }

    public String getMemo() {
        return rawResult.get("memo");
    }
}
