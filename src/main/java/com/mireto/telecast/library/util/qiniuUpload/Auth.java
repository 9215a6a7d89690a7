/*
 * Signs upload policies with a key held for the object's life; create builds it, and uploadToken
 * can then be called any number of times.
 */
package com.mireto.telecast.library.util.qiniuUpload;

import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Upload tokens for the speed-test upload: the put policy (scope bucket:key, valid one hour) in
 * URL-safe base64, signed with HMAC-SHA1 under the secret key, as "accessKey:sign:policy".
 */
public final class Auth {

    private static final long EXPIRES_SECONDS = 3600;

    private final String accessKey;
    private final SecretKeySpec secretKey;

    private Auth(String accessKey, SecretKeySpec secretKey) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
    }

    public static Auth create(String accessKey, String secretKey) {
        return new Auth(accessKey, new SecretKeySpec(secretKey.getBytes(Constants.UTF_8), "HmacSHA1"));
    }

    public String uploadToken(String bucket, String key) {
        // The deadline is in epoch seconds: a call at 1,000,000 gives 1,003,600.
        long deadline = System.currentTimeMillis() / 1000 + EXPIRES_SECONDS;
        // A null key scopes the token to the whole bucket.
        String scope = key == null ? bucket : bucket + ":" + key;
        String policy = "{\"scope\":\"" + scope + "\",\"deadline\":" + deadline + "}";
        String encodedPolicy = encode(policy.getBytes(Constants.UTF_8));
        // The signature is computed over the base64 policy text, not over the raw JSON.
        return accessKey + ":" + encode(sign(encodedPolicy.getBytes(Constants.UTF_8))) + ":" + encodedPolicy;
    }

    private byte[] sign(byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(secretKey);
            return mac.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(byte[] data) {
        // URL_SAFE uses - and _ instead of + and /, and NO_WRAP keeps the token on one line;
        // padding stays.
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
