package com.calteto.radiopanchyat.Retrofit;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    /** The ads of the given admin that are valid on the given date, yyyy-MM-dd. */
    @GET("admobs")
    Call<List<AdMob>> getAdMobs(@Query("date") String date, @Query("admin_id") String adminId);

    /**
     * All newspapers of the given admin; unlike the ads, not filtered by date.
     */
    @GET("newspapers")
    Call<List<NewsPaper>> getNewsPapers(@Query("admin_id") String adminId);
}
