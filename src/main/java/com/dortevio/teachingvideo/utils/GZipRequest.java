/*
 * A Volley StringRequest that adds an Accept-Encoding: gzip header and gunzips the body when
 * Content-Encoding says gzip. Any other body is left to StringRequest's own parsing, and a broken
 * gzip stream becomes a ParseError instead of a string.
 */
package com.dortevio.teachingvideo.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * A string request that asks for a gzip-compressed answer and unpacks it when it comes so.
 */
public class GZipRequest extends StringRequest {

    public GZipRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The headers are copied into a new HashMap because Volley's default headers map is empty
        // and immutable, so adding to it directly would throw.
        Map<String, String> headers = new HashMap<>(super.getHeaders());
        headers.put("Accept-Encoding", "gzip");
        return headers;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String encoding = response.headers == null ? null : response.headers.get("Content-Encoding");
        // A missing or non-gzip encoding, matched case-insensitively, goes to the plain
        // StringRequest path.
        if (encoding == null || !encoding.toLowerCase().contains("gzip")) {
            return super.parseNetworkResponse(response);
        }
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(response.data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream; the loop stops on any result that is not
            // positive.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The charset comes from the Content-Type header, with UTF-8 when the header names
            // none, and the cache entry is built from the response headers as usual.
            String text = new String(out.toByteArray(), HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
        } catch (IOException e) {
            return Response.error(new ParseError(e));
        }
    }
}
