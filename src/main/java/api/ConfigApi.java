/*
 * Declares a single GET of config.json, decoded as a map from string keys to Module.
 */
package api;

import client.Call;

import com.velsazo.mijnstucommapp.models.config.Module;

import java.util.Map;

import retrofit2.http.GET;

public interface ConfigApi {
    @client.MaxStale(7200)
    @client.MaxAge(900)
    @client.Persisted
    @GET("config.json")
    Call<Map<String, Module>> getConfig();
}
