/*
 * Result callbacks: either a request code with error message, or a JSONObject.
 */
package com.prinero.android.interfaces;

import org.json.JSONException;
import org.json.JSONObject;

public interface IResponse
{
    void errorResponse(int requestCode, String errorMessage);
    void jsonResponse(JSONObject response) throws JSONException;
}
