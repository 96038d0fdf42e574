/*
 * Declares the same pair of methods as IResponse: error code with message, or JSONObject.
 */
package com.prinero.android.interfaces;

import org.json.JSONException;
import org.json.JSONObject;

public interface IResponseObject 
{
    void errorResponse(int requestCode, String errorMessage);
    void jsonResponse(JSONObject response) throws JSONException;
}
