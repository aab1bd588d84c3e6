/*
 * Retrofit endpoints where the URL is given on each call through @Url and resolved against the
 * base URL. POST and PUT send the map as form fields, and GET sends it as query parameters. The
 * Base variants parse the body into BaseInfo<String> through the converter, while the Raw variants
 * return the body unparsed.
 */
package com.solratra.auction.net.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface Api {
    //通过参数将值动态传入
    @FormUrlEncoded
    @POST
    Call<BaseInfo<String>> postBaseData(@Url String url, @FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postRawData(@Url String url, @FieldMap Map<String, String> param);

    @GET
    Call<BaseInfo<String>> getBaseData(@Url String url, @QueryMap Map<String, String> param);

    @GET
    Call<ResponseBody> getRawData(@Url String url, @QueryMap Map<String, String> param);

    @FormUrlEncoded
    @PUT
    Call<ResponseBody> putRawData(@Url String url, @FieldMap Map<String, String> param);
}
