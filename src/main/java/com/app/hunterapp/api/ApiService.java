package com.app.hunterapp.api;

import com.app.hunterapp.bean.DetailBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The app server's calls made through Retrofit.
 */
public interface ApiService {

    /**
     * One page of the user's withdrawal records, the first page being 1.
     */
    @GET("withdrawals")
    Call<DetailBean> getDrawDetail(@Query("union_id") String unionId, @Query("page") int page);
}
