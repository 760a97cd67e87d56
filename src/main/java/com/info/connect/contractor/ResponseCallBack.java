/*
 * Declares one callback for each outcome of a request.
 */
package com.info.connect.contractor;

import org.json.JSONObject;

public interface ResponseCallBack
{
    /**
     * Success and failure both deliver a JSONObject.
     */
    public void onSuccess(JSONObject response);
    public void onFailure(JSONObject response);
}
