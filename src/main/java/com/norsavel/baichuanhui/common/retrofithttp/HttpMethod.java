/*
 * Declares the Retrofit calls that each take a full URL and return the raw response body: a GET
 * with query parameters, a form-encoded POST, and a POST whose body is sent as given.
 */
package com.norsavel.baichuanhui.common.retrofithttp;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface HttpMethod {
        @GET
        Call<ResponseBody> getMethod(@Url String url, @QueryMap Map<String, String> infoMap);

        @FormUrlEncoded
        @POST
        Call<ResponseBody> postMethod(@Url String url, @FieldMap Map<String, String> infoMap);

        @POST
        Call<ResponseBody> uploadFileOrImage(@Url String url, @Body RequestBody file);
}
