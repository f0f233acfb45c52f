package com.calteto.radiopanchyat.Retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the client of the app's API. Its address is the system property "radiopanchyat.api",
 * by default the API server on this machine.
 */
public class ApiClient {
    public static final String BASE_URL_PROPERTY = "radiopanchyat.api";

    public static Retrofit getClient() {
        // Read on each call, so a later property change applies; Retrofit requires the base URL to
        // end in a slash.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, "http://localhost:8062/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
