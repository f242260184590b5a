package com.elravo.noahmvp.utils;

import com.elravo.noahmvp.presenter.BaseRequest;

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
}
