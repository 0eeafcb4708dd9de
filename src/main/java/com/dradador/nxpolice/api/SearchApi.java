package com.dradador.nxpolice.api;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Results come back as raw Strings, which relies on the scalars converter set in
 * ApiManage.getSearchApi.
 */
public interface SearchApi {
    @GET("querys")
    Flowable<String> getSearchs(@Query("type") String chnnelId, @Query("kw") String key, @Query("ps") int count, @Query("pi") int page);
    //@Query("type") 标签名  @Query("kw") 关键字  @Query("ps") 每页条目  @Query("pi") 页码
}
