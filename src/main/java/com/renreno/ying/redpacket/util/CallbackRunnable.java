/*
 * Hands one request result to the main thread: the HTTPS tasks post it to
 * HttpsRequest.mainHandler, and run picks the callback method there.
 */
package com.renreno.ying.redpacket.util;

final class CallbackRunnable implements Runnable {
    final int code;
    final HttpsRequest.HttpCallback callback;
    final String message;
    final String data;

    CallbackRunnable(int code, HttpsRequest.HttpCallback callback, String message, String response) {
        this.code=code;
        this.callback=callback;
        this.message=message;
        this.data=response;
    }

    @Override
    public final void run() {
        // Code 0 means success; any other code, including the tasks' -1, calls onFailure and the
        // data is not passed.
        if(code==0){
            callback.onSuccess(message,data);
        }else{
            callback.onFailure(code, message);
        }
    }
}
