package api;

import client.Call;

import com.velsazo.mijnstucommapp.models.config.Module;

import java.util.Map;

import retrofit2.http.GET;

/**
 * The config is fetched from config.json and returned as a map from string keys to Module objects.
 */
public interface ConfigApi {
    @qc.a_2(7200)
    @qc.b_2(900)
    @qc.c_2
    @GET("config.json")
    Call<Map<String, Module>> getConfig();
}
