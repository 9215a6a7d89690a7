// Stand-in for the Tencent tauth SDK's Callback (a sign-in service; no registry serves that SDK): the answer of one
// open-API call.
package com.tencent.tauth.http;

public interface Callback {

    void onSuccess(Object obj);

    void onFail(int code, String msg);

    void onCancel(int code);
}
