/*
 * Retrofit service with one GET call that fetches a file's raw body from any full URL.
 */
package com.zenrivik.book.net.retrofit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiStore {
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
