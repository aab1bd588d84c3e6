/*
 * Static helpers that turn a URL and parameter maps into Retrofit calls built on the shared
 * Retrofit instance from RetrofitFactory. GET, POST and PUT go through one Api proxy made when the
 * class loads. Delete wraps the map and URL in a DeleteCall. Uploads build multipart parts and
 * make a new UploadFile proxy on each call. Each method returns a call that has not run, so the
 * caller must execute or enqueue it.
 */
package com.solratra.auction.net;

import com.solratra.auction.net.api.Api;
import com.solratra.auction.net.api.DeleteCall;
import com.solratra.auction.net.api.UploadFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class NetHelper{
    /**
     * Created on first use of NetHelper, which also forces RetrofitFactory to build its shared
     * client and Retrofit instance.
     */
    public static Api api = RetrofitFactory.getInstance().create(Api.class);

    public static Call<ResponseBody> rawGet(String url, Map<String, String> param){
        return api.getRawData(url, param);
    }

    public static Call<ResponseBody> rawPost(String url, Map<String, ?> param){
        // The cast is unchecked and only satisfies the signature of postRawData; no value in the
        // map is converted here.
        return api.postRawData(url, (Map<String, String>) param);
    }

    public static Call<ResponseBody> rawPut(String url, Map<String, String> param){
        return api.putRawData(url, param);
    }

    public static DeleteCall rawDelete(String url, Map<String, String> param){
        return new DeleteCall(param, url);
    }

    public static Call<ResponseBody> uploadFile(String url, String paramkey, String paramvalue,String filekey,String filepath){
        File file = new File(filepath);
        // The file is not read here; OkHttp reads it only when the request body is written, so a
        // missing path fails when the call runs.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"),file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData(filekey,file.getName(),requestBody);
        MultipartBody.Part paramPart = MultipartBody.Part.createFormData(paramkey,paramvalue);
        UploadFile uploadFile = RetrofitFactory.getInstance().create(UploadFile.class);
        return uploadFile.upload(url,filePart,paramPart);
    }

    /**
     * Each fileMap entry maps a form field name to a file path, and every file is labelled
     * image/png whatever its extension. Parts follow the key order of each map.
     */
    public static Call<ResponseBody> uploadFile(String url, Map<String, String> fileMap,Map<String,String> paramMap){
        List<MultipartBody.Part> pathPartList = new ArrayList<>(fileMap.size());
        Iterator<String> iterator = fileMap.keySet().iterator();
        while (iterator.hasNext()){
            String filekey = iterator.next();
            String filepath = fileMap.get(filekey);
            File file = new File(filepath);
            RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part pathPart= MultipartBody.Part.createFormData(filekey, file.getName(), photoRequestBody);
            // 放入list中
            pathPartList.add(pathPart);
        }

        List<MultipartBody.Part> paramPartList = new ArrayList<>(paramMap.size());
        Iterator<String> paramIterator = paramMap.keySet().iterator();
        while (paramIterator.hasNext()){
            String namekey = paramIterator.next();
            String value = paramMap.get(namekey);
            paramPartList.add(MultipartBody.Part.createFormData(namekey,value));
        }
        // File parts and parameter parts are passed as two lists, and Retrofit adds them to the
        // body in that order.
        UploadFile uploadFile = RetrofitFactory.getInstance().create(UploadFile.class);
        return uploadFile.upload(url, pathPartList,paramPartList);
    }
}
