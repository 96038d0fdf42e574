/*
 * Same two-callback shape as IResponse, but success delivers a JSONArray.
 */
package com.prinero.android.interfaces;

import org.json.JSONArray;
import org.json.JSONException;

public interface IResponseJArray 
{
    void errorResponse(int requestCode, String errorMessage);
    void jsonResponse(JSONArray response) throws JSONException;
}
