/*
 * Turns each attached BaseRequest into a Volley request on the queue from SingletonVolleyRQ,
 * pairing requests.get(i) with views.get(i). attachViews or attachViewsJsonPost must run before
 * performRequest, performJsonPostRequest or cancelAll, because all three read those lists.
 * performRequest sends string requests, while performJsonPostRequest posts a JSON body with the
 * request's headers. Success calls saveDataToDb and then setView, and failure calls showError and
 * then getDbDataToSetView. Every request is tagged with its BaseRequest class name, which is what
 * cancelAll matches on.
 */
package com.elravo.noahmvp.presenter;

import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.StringRequest;
import com.elravo.noahmvp.view.MvpView;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

/**
 * Sends each attached request through the shared Volley queue and hands its answer to the view at
 * the same index: the body to saveDataToDb and setView, a failure to showError and
 * getDbDataToSetView.
 */
public class HttpPresenter<V extends MvpView> {

    private final Context context;
    /**
     * Read index by index with views, so views needs at least as many entries as requests or the
     * perform loops throw IndexOutOfBoundsException.
     */
    private List<BaseRequest> requests;
    private List<V> views;

    public HttpPresenter(Context context) {
        this.context = context;
    }

    public void attachViews(List<BaseRequest> requests, List<V> views) {
        this.requests = requests;
        this.views = views;
    }

    /** Cancels the requests of the attached kinds that are still under way. */
    public void cancelAll() {
        RequestQueue queue = SingletonVolleyRQ.getInstance(context).getRequestQueue();
        for (BaseRequest request : requests) {
            // This cancels any request on the queue tagged with the same class name, not only
            // those sent by this presenter.
            queue.cancelAll(request.getClass().getName());
        }
    }

    public void performRequest() {
        RequestQueue queue = SingletonVolleyRQ.getInstance(context).getRequestQueue();
        for (int i = 0; i < requests.size(); i++) {
            queue.add(toVolley(requests.get(i), views.get(i)));
        }
    }

    private Request<String> toVolley(BaseRequest request, final V view) {
        final Map<String, String> params = request.getParams();
        String url = request.getUrl();
        // Only GET puts the parameters in the URL. Other methods hand them to Volley through the
        // getParams override below, which builds the form body.
        if (request.getMethod() == Request.Method.GET) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // For example, an address /list with {page=2} becomes /list?page=2, and
                // Uri.Builder encodes each key and value.
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
            url = builder.build().toString();
        }
        StringRequest volley = new StringRequest(request.getMethod(), url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String body) {
                        // The body is stored first, so getDbDataToSetView can show it after a
                        // later failure.
                        view.saveDataToDb(body);
                        view.setView(context, body);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // String.valueOf gives the error's toString text.
                        view.showError(String.valueOf(error));
                        view.getDbDataToSetView(context);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        volley.setTag(request.getClass().getName());
        // Answers are neither read from nor written to Volley's cache, so each send goes to the
        // network.
        volley.setShouldCache(false);
        return volley;
    }

    /** Attaches requests made by RequestsFactory.getJsonPost, sent by performJsonPostRequest. */
    public void attachViewsJsonPost(List<BaseRequest> requests, List<V> views) {
        attachViews(requests, views);
    }

    /**
     * Posts each attached request as JSON: its JSON body, or else its parameters as one JSON
     * object. The answers go to the views as performRequest's do.
     */
    public void performJsonPostRequest() {
        RequestQueue queue = SingletonVolleyRQ.getInstance(context).getRequestQueue();
        for (int i = 0; i < requests.size(); i++) {
            queue.add(toJsonPost(requests.get(i), views.get(i)));
        }
    }

    private Request<String> toJsonPost(final BaseRequest request, final V view) {
        // An explicit JSON body wins. Otherwise the parameter map becomes a flat JSON object of
        // strings, for example {page=2} becomes {"page":"2"}.
        JSONObject body = request.getJsonBody() != null ? request.getJsonBody() : new JSONObject(request.getParams());
        // This always uses POST, whatever getMethod returns.
        JsonRequest<String> volley = new JsonRequest<String>(Request.Method.POST, request.getUrl(), body.toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String answer) {
                        view.saveDataToDb(answer);
                        view.setView(context, answer);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        view.showError(String.valueOf(error));
                        view.getDbDataToSetView(context);
                    }
                }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    // The answer is decoded with the charset named in Content-Type, or UTF-8 when
                    // none is named, and is passed on as a raw string rather than parsed JSON.
                    return Response.success(new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8")),
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    // An unknown charset name becomes a ParseError, which reaches the error
                    // listener.
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Only JSON posts send these headers, because the string requests built by
                // toVolley do not override getHeaders.
                return request.getHeaders();
            }
        };
        volley.setTag(request.getClass().getName());
        volley.setShouldCache(false);
        return volley;
    }
}
