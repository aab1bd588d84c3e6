/*
 * Multipart POST endpoints with the URL given per call. One takes two lists of parts, the other a
 * single file part and a single parameter part, and both add the parts in parameter order.
 */
package com.solratra.auction.net.api;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface UploadFile {
    @Multipart
    @POST
    Call<ResponseBody> upload(@Url String url,@Part List<MultipartBody.Part> parts,@Part List<MultipartBody.Part> params);

    @Multipart
    @POST
    Call<ResponseBody> upload(@Url String url, @Part MultipartBody.Part part, @Part MultipartBody.Part ms);
}
