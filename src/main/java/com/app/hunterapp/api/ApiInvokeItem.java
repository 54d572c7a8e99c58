package com.app.hunterapp.api;

import android.common.http.InvokeItem;
import android.common.json.JsonUtils;

import com.app.hunterapp.api.response.ApiResponse;
import com.app.hunterapp.model.Assets;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * A call to the app server through HttpInvokeEngine; its parsed result is an ApiResponse.
 */
public class ApiInvokeItem extends InvokeItem {

    public ApiInvokeItem(String path) {
        setPath(path);
    }

    /**
     * Reads {"code":..,"message":..} and, when present, the "assets" object as Assets.
     */
    @Override
    protected Object parseBody(String body) throws Exception {
        JSONObject json = JsonUtils.toJsonObject(body);
        // optInt gives 0 and optString gives "" when a key is missing, so an answer without a code
        // never counts as success.
        ApiResponse response = new ApiResponse(json.optInt("code"), json.optString("message"));
        // Without "assets", get("assets") on the response is null.
        JSONObject assets = json.optJSONObject("assets");
        if (assets != null) {
            // Gson reads text, not org.json objects, so the object is serialized again first.
            response.put("assets", new Gson().fromJson(assets.toString(), Assets.class));
        }
        return response;
    }
}
