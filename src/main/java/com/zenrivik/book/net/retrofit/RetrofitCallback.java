/*
 * Adapts Retrofit's callback to ApiCallback. A response with a successful HTTP status is routed by
 * its body's retCode to onSuccess or onError. An HTTP error status or a network exception both
 * become onFailure.
 */
package com.zenrivik.book.net.retrofit;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitCallback<T> implements Callback<T> {

    private static final String TAG = "RetrofitCallback";

    private ApiCallback<T> mCallback;

    public RetrofitCallback(ApiCallback<T> callback) {
        mCallback = callback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            // The body is cast to BaseRetData, so T must be that type or a subclass, or a
            // ClassCastException is thrown here.
            if (((BaseRetData)response.body()).retCode == BaseRetData.RET_OK) {
                mCallback.onSuccess(response.body());
            } else {
                mCallback.onError(((BaseRetData)response.body()).retCode, ((BaseRetData)response.body()).msg);
            }
        } else {
            mCallback.onFailure();
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e(TAG, "api failure,throw=" + t.getMessage());
        t.printStackTrace();
        mCallback.onFailure();
    }
}
