/*
 * Reads the resultStatus and result entries out of a payment result map.
 */
package com.callevo.starch.entity;

import java.util.Map;

/**
 * Result of an Alipay PayTask: resultStatus "9000" = paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    /**
     * rawResult must not be null. A missing key leaves its field null.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
