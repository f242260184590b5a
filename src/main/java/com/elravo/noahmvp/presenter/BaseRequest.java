package com.elravo.noahmvp.presenter;

import com.android.volley.Request;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * One server request: its address, its method and the parameters RequestsFactory gives it.
 */
public abstract class BaseRequest {

    private HashMap<String, String> params = new HashMap<>();

    public abstract String getUrl();

    /** A Volley method: GET sends the parameters in the query, POST as a form. */
    public int getMethod() {
        return Request.Method.GET;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params == null ? new HashMap<String, String>() : params;
    }

    private JSONObject jsonBody;
    private HashMap<String, String> headers = new HashMap<>();

    /** The body of a JSON post; null: the parameters, as a JSON object. */
    public JSONObject getJsonBody() {
        return jsonBody;
    }

    public void setJsonBody(JSONObject jsonBody) {
        this.jsonBody = jsonBody;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers == null ? new HashMap<String, String>() : headers;
    }
}
