/*
 * Splits the raw text at semicolons and keeps only the resultStatus and result values, found by
 * their key names; other pieces, such as memo, are dropped.
 */
package com.mireto.telecast.presentation.model.dto.charge;

import android.text.TextUtils;

/**
 * A payment SDK's result text, "resultStatus={9000};memo={...};result={...}", taken apart;
 * resultStatus 9000 means paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        // Null or empty input leaves both fields null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // resultStatus must be tested first because it also starts with "result"; in that
            // branch its piece would write null into result.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = valueOf(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = valueOf(resultParam, "result");
            }
        }
    }

    private String valueOf(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        // lastIndexOf takes the final brace, so for resultStatus={9000} the value is the text from
        // index 14 to 18, which is 9000.
        int end = content.lastIndexOf("}");
        // A key that is not at the start, or a piece with no closing brace after the prefix, gives
        // null; result={} gives an empty string.
        if (start != 0 || end < prefix.length()) {
            return null;
        }
        return content.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
