package api;

import com.velsazo.mijnstucommapp.models.config.Module;

import java.util.Map;

import wf.f_2;

/**
 * The config is fetched from config.json and returned as a map from string keys to Module objects.
 */
public interface ConfigApi {
    @qc.a_2(7200)
    @qc.b_2(900)
    @qc.c_2
    @f_2("config.json")
    tc.a_2<Map<String, Module>> getConfig();
}
