package api;

import com.google.gson.m_2;

import wf.o_2;

/**
 * The body object is posted to the velsazo-demo-hubspot path as given, and no response body is
 * read back.
 */
public interface HubspotApi {

    @o_2("velsazo-demo-hubspot")
    tc.a_2<Void> sendHubspotData(@wf.a_2 m_2 hubspotObject);

}
