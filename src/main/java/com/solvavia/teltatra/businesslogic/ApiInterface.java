/*
 * Retrofit declarations of two remote calls; each passes the key as an api_key query parameter and
 * returns a ResponseDTO call.
 */
package com.solvavia.teltatra.businesslogic;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {

    @POST("lists/getAllCategories")
    Call<ResponseDTO> getBusinessCategories(@Query("api_key") String apiKey);

    @GET("movie/{id}")
    Call<ResponseDTO> getMovieDetails(@Path("id") int id, @Query("api_key") String apiKey);
}
