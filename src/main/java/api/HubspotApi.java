package api;

import client.Call;

import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The body object is posted to the velsazo-demo-hubspot path as given, and no response body is
 * read back.
 */
public interface HubspotApi {

    @POST("velsazo-demo-hubspot")
    Call<Void> sendHubspotData(@Body JsonObject hubspotObject);

}
