/*
 * Serialises any request object to JSON bytes with fastjson and wraps them in an application/json
 * UTF-8 request body for Retrofit. A SerializeConfig and serializer features are both optional.
 */
package com.solratra.auction.net.converter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

final class FastJsonRequestBodyConverter<T> implements Converter<T,RequestBody> {
    private final static MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private SerializeConfig serializeConfig;
    private SerializerFeature[] serializerFeatures;
    FastJsonRequestBodyConverter(SerializeConfig config,SerializerFeature... features){
        this.serializeConfig = config;
        this.serializerFeatures = features;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        byte[] content = null;
        // Null checks choose one of four toJSONBytes overloads. For example, a null config with an
        // empty features array still takes the features-only overload, since an empty array is not
        // null.
        if(serializeConfig != null){
            if(serializerFeatures != null){
                content = JSON.toJSONBytes(value,serializeConfig,serializerFeatures);
            }else{
                content = JSON.toJSONBytes(value,serializeConfig);
            }
        }else{
            if(serializerFeatures != null){
                content = JSON.toJSONBytes(value,serializerFeatures);
            }else{
                content = JSON.toJSONBytes(value);
            }
        }
        return RequestBody.create(MEDIA_TYPE, content);
    }

}
