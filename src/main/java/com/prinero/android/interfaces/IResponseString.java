/*
 * Error or success callbacks; success receives a raw String yet may throw JSONException.
 */
package com.prinero.android.interfaces;

import org.json.JSONException;

public interface IResponseString 
{
    void errorResponse(int requestCode, String errorMessage);
    void jsonResponse(String response) throws JSONException;
}
