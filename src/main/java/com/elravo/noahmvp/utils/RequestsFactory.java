package com.elravo.noahmvp.utils;

import com.elravo.noahmvp.presenter.BaseRequest;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Makes the requests named by class; params[i] belongs to requestClassNames[i].
 */
public class RequestsFactory {

    public static List<BaseRequest> get(String[] requestClassNames, HashMap<String, String>[] params) {
        List<BaseRequest> requests = new ArrayList<>();
        for (int i = 0; i < requestClassNames.length; i++) {
            try {
                BaseRequest request = (BaseRequest) Class.forName(requestClassNames[i]).newInstance();
                request.setParams(params == null ? null : params[i]);
                requests.add(request);
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException(requestClassNames[i], e);
            }
        }
        return requests;
    }

    /**
     * Makes the requests named by class, each with its parameters (params[i]) and form fields
     * (postParams[i]) together, and its headers (headers[i]); any of the arrays may be null.
     */
    public static List<BaseRequest> get(String[] requestClassNames, HashMap<String, String>[] params,
                                        HashMap<String, String>[] postParams, HashMap<String, String>[] headers) {
        List<BaseRequest> requests = get(requestClassNames, params);
        for (int i = 0; i < requests.size(); i++) {
            if (postParams != null && postParams[i] != null) {
                requests.get(i).getParams().putAll(postParams[i]);
            }
            if (headers != null) {
                requests.get(i).setHeaders(headers[i]);
            }
        }
        return requests;
    }

    /** Makes the requests named by class, each posting json as its body, with headers[i]. */
    public static List<BaseRequest> getJsonPost(String[] requestClassNames, JSONObject json,
                                                HashMap<String, String>[] headers) {
        List<BaseRequest> requests = get(requestClassNames, null, null, headers);
        for (BaseRequest request : requests) {
            request.setJsonBody(json);
        }
        return requests;
    }
}
