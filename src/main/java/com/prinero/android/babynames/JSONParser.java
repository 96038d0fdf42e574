package com.prinero.android.babynames;

import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

/**
 * Posts to a URL and parses the JSON array reply.
 */
public class JSONParser {

    /**
     * Returns the parsed reply, or null when the request or the parse fails; the failure is only
     * logged, so the caller goes on.
     */
    public JSONArray getJSONFromUrl(String url) {
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse response = httpClient.execute(new HttpPost(url));
            return new JSONArray(EntityUtils.toString(response.getEntity()));
        } catch (Exception e) {
            Log.e("JSON Parser", e.toString());
            return null;
        }
    }
}
