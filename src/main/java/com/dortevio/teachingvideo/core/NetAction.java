/*
 * Sends the app's server requests and routes each reply to a subclass. A subclass builds
 * parameters in CommitNetRequese and passes them to one of the commit, commitGet,
 * commitPostTruely, commitGetUnsignUrl or commitNotULearning methods. Where signing is asked for,
 * these add the common parameters and a sign value before sendFinally queues a Volley request. The
 * shared listener hands a non-empty reply to saveNetDataToDatabases, either inline or on a
 * MyThread when byNewThreadSaveData is set, then dismisses the dialog and reports index + 1.
 * usrmessageCommitGet builds and queues its own request instead. The static url field is shared by
 * every instance.
 */
package com.dortevio.teachingvideo.core;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lidroid.xutils.util.LogUtils;
import com.dortevio.teachingvideo.Constants;
import com.dortevio.teachingvideo.db.DataCrudManager;
import com.dortevio.teachingvideo.db.MyDbHelper;
import com.dortevio.teachingvideo.utils.GZipRequest;
import com.dortevio.teachingvideo.utils.HardwareUtil;
import com.dortevio.teachingvideo.utils.SignUtils;
import com.dortevio.youxuepailive.R;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A subclass must implement CommitNetRequese to start a call and saveNetDataToDatabases to parse
 * the reply. Construct it with a Context; an Activity context also gives it a progress dialog.
 */
public abstract class NetAction {
    protected static final String TAG = "NetAction";
    /**
     * Set to the bare request URL by sendFinally and usrmessageCommitGet. It is static, so
     * MyThread's warning names whichever URL any instance sent last, not necessarily this
     * action's.
     */
    private static String url;
    /**
     * Called after a successful save with index + 1; with the default index of -1 the value is 0.
     */
    public interface OnResponseListener{
        public void onResponse(int index);
    }
    public interface OnErrorListener{
        public void onError();
    }
    public interface OnResponseDataListener{
         void onResponse(String response);
    }
    protected OnResponseDataListener mOnResponseDataListener;
    protected OnResponseListener mOnResponseListener;
    protected OnErrorListener mOnErrorListener;
    /**
     * Text for the progress dialog when commit runs with dialogShow true; it stays null unless a
     * subclass sets it.
     */
    protected String dialogMsg;
    public NetAction(Context context){
        mContext = context;
        // The poster and dialog are created only when the constructing thread has a Looper.
        // Background saving through MyThread needs mResponsePoster, so such an action must be
        // built on a Looper thread.
        if (Looper.myLooper() != null) {
            // The Handler is bound to the main looper whatever the current thread is, so posted
            // commands run on the UI thread.
            final Handler handler = new Handler(Looper.getMainLooper());
            mResponsePoster = new Executor() {
                @Override
                public void execute(final Runnable command) {
                    handler.post(command);
                }
            };
            // Only an Activity context gets a dialog; otherwise mMyDialog stays null and every
            // show and dismiss below is skipped.
            if (context instanceof android.app.Activity) {
                mMyDialog = new MyDialog((Activity) context);
            }
        }
        // The helper receives the application context, not the given context.
        mDbHelper = MyDbHelper.getInstance(mContext.getApplicationContext());
        mDataCrudManager = new DataCrudManager(mDbHelper.getDbUtils());
    }

    /**
     * Builds the parameters and calls one of the commit methods to queue the request.
     */
    public abstract void CommitNetRequese();

    /**
     * Called with every non-empty reply. On the inline path a thrown exception becomes a toast; on
     * the MyThread path it sets exception.
     */
    public abstract void saveNetDataToDatabases(String response);

    public void setOnResponseListener(OnResponseListener listener) {
        mOnResponseListener = listener;
    }
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }
    public void setOnResponseDataListener(OnResponseDataListener l) {
        mOnResponseDataListener = l;
    }
    public OnResponseDataListener getResponseDataListener() {
        return mOnResponseDataListener;
    }
    MyDbHelper mDbHelper;
    DataCrudManager mDataCrudManager;
    protected Context mContext;
    Executor mResponsePoster;
    protected MyDialog mMyDialog;
    protected int URLTYPE = 0;
    /**
     * Offset reported to OnResponseListener as index + 1; for example, setIndex(2) makes the
     * listener receive 3.
     */
    protected int index = -1;
    public void setIndex(int index) {
        this.index = index;
    }
    /**
     * @Description url返回值判断是否成功
     */
    public static boolean isSuc(String response){
        JSONObject jobj = null;
        try {
            jobj = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(jobj != null && jobj.has("status")){
            try {
                String suc = jobj.getString("status");
                if(suc.equals("1")){
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
    /**
     * @Description 获取返回值状态
     */
    public static int getStatusCode(String response){
        JSONObject jobj = null;
        try {
            jobj = new JSONObject(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(jobj != null && jobj.has("status")){
            try {
                String suc = jobj.getString("status");
                return Integer.valueOf(suc);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }
    /**
     * Cancels the newest request queued by sendFinally through mSentRequest.
     */
    public void cancel(){
        if(request != null){
            VolleyTool.getInstance(mContext.getApplicationContext()).getRequestQueue().cancelAll(request);
        }
        if(mSentRequest != null){
            mSentRequest.cancel();
        }
    }
    StringBuffer urlB;
    /**
     * @Description 此处向服务器提交数据
     */
    protected void commit(String url ,List<NameValuePair> list, Map<String, String> map ,boolean isGet ,boolean dialogShow, boolean sign){
        if(sign){
            if (list == null) {
                list = new ArrayList<>();
            }
            // For GET no map is passed, because its parameters travel only in the query string
            // built from list.
            if (isGet) {
                addCommonParams(list,null);
            } else {
                addCommonParams(list,map);
            }
            BasicNameValuePair pairSign = new BasicNameValuePair("sign", SignUtils.sign(isGet?"GET":"POST",url,list));
            list.add(pairSign);
            if (map != null) {
                map.put(pairSign.getName(), pairSign.getValue());
            }
        }
        sendFinally(url,isGet,list,map);
        if(dialogShow) {
            if(mMyDialog != null){
                mMyDialog.setMsg(dialogMsg);
                mMyDialog.showProgressDialog();
            }
        }
    }

    /**
     * @Description:该方法最终提交post请求，需要签名
     */
    protected void commitPostTruely(String url, List<NameValuePair> list,
            Map<String, String> map) {
        if (list == null) {
            list = new ArrayList<>();
        }
        encodeMapToList(map, list);
        HashMap<String, String> postMap = new HashMap<>();
        for (NameValuePair pair : list) {
            postMap.put(pair.getName(), pair.getValue());
        }
        commit(url, list, postMap, false, false, true);

    }

    /**
     * The map's values are URL-encoded and appended after the caller's own pairs, then the whole
     * list goes out as a signed GET without a dialog.
     */
    protected void commitGet(String url, List<NameValuePair> list,
            Map<String, String> map) {
        if (list == null) {
            list = new ArrayList<>();
        }
        encodeMapToList(map, list);
        commitGet(url, list);
    }
    protected void commitGet(String url ,List<NameValuePair> list, boolean dialogShow){
        commit(url ,list, null, true, dialogShow ,true);
    }
    protected void commitGet(String url ,List<NameValuePair> list){
        commitGet(url,list,false);
    }

    /**
     * GET without rand, client_key, machine_no, modelCode or sign.
     */
    protected void commitGetUnsignUrl(String url,List<NameValuePair> list) {
        commit(url, list, null, true, false, false);
    }

    StringRequest request;
    /**
     * Newest request queued by sendFinally, read by cancel(). Each call replaces it, so only the
     * latest request can be cancelled this way.
     */
    private Request<?> mSentRequest;
    //网络返回出错监听
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            //提示 应答错误
            Log.e("NetAction", "error:"+error.getMessage());
            if (mOnErrorListener != null) {
                mOnErrorListener.onError();
            }
        }
    };
    
    /**
     * The query is built by hand. Values are URL-encoded as UTF-8, the first pair follows "?&", pair
     * order follows HashMap iteration, and the caller's map gains rand, client_key and sign.
     */
    protected void usrmessageCommitGet(String url,HashMap<String, Object> map){
        HashMap<String, Object> par = map;
        if(par == null){
            par = new HashMap<>();
        }
        UUID uuid = UUID.randomUUID();
        par.put("rand", uuid.toString());
        par.put("client_key", "YOUR_CLIENT_KEY");
        String sign = SignUtils.getSign(url, "GET", "YOUR_CLIENT_SECRET", par);
        par.put("sign", sign);
        NetAction.url = url;
        StringBuffer buf = new StringBuffer(url);
        if(par != null && !par.isEmpty()){
            buf.append("?");
            for (String key : par.keySet()) {
                buf.append("&" + key + "=");
                try {
                    buf.append(URLEncoder.encode(String.valueOf(par.get(key)), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    buf.append(par.get(key));
                }
            }
        }

        Log.e("LEM", "usrmessageCommitGet url="+buf.toString());
        StringRequest request = new StringRequest(0, buf.toString(), listener, errorListener){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return super.getParams();
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return super.getHeaders();
            }
        };

        VolleyTool.getInstance(mContext.getApplicationContext()).getRequestQueue().add(request);
        // 5000 ms initial timeout, up to 3 retries, default backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * The sign is computed over the map's values in URL-encoded form plus the common parameters.
     * The request itself sends list2, which is rebuilt from the unencoded map and now also holds
     * the common parameters and sign. A null map logs and sends nothing.
     */
    public void commitNotULearning(String url,boolean isGet,Map<String,String> map){

        if(map == null){
          LogUtils.e("~map is null!");
          return;
        }
        ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
        encodeMapToList(map, list);

        addCommonParams(list,map);
        map.put("sign",SignUtils.sign(isGet?"GET":"POST",url,list));

        List<NameValuePair> list2 = new ArrayList<NameValuePair>();
        mapToList(map,list2,false);

        sendFinally(url,isGet,list2,map);
    }

    /**
     * Adds a fresh random UUID as rand on every call, then client_key, machine_no from
     * HardwareUtil and modelCode from Build.MODEL, in that order, and mirrors them into map when
     * one is given. A null list logs and adds nothing, leaving map untouched too.
     */
    private  void addCommonParams(List<NameValuePair> list,Map<String,String> map){
        if(list == null){
          LogUtils.e("~list "+list);
          return;
        }
        UUID uuid = UUID.randomUUID();
        BasicNameValuePair pairRand = new BasicNameValuePair("rand", uuid.toString());
        BasicNameValuePair pairKey = new BasicNameValuePair("client_key","YOUR_CLIENT_KEY");
        BasicNameValuePair pairMachNo = new BasicNameValuePair("machine_no",HardwareUtil.getProductID());
        BasicNameValuePair pairModelCode = new BasicNameValuePair("modelCode",android.os.Build.MODEL);
        list.add(pairRand);
        list.add(pairKey);
        list.add(pairMachNo);
        list.add(pairModelCode);
        if(map != null){
            map.put(pairRand.getName(),pairRand.getValue());
            map.put(pairKey.getName(),pairKey.getValue());
            map.put(pairMachNo.getName(),pairMachNo.getValue());
            map.put(pairModelCode.getName(),pairModelCode.getValue());
        }
    }

    /**
     * Only GET puts list into the URL, as a UTF-8 form-encoded query after "?". For example, pairs
     * a=1 and b=x y give url?a=1&b=x+y. POST sends map through getParams instead.
     */
    private void sendFinally(String url,final boolean isGet ,List<NameValuePair> list,final Map<String,String> map){
        NetAction.url = NetAction.url + "&open=1";
        NetAction.url = url;
        StringBuffer buf = new StringBuffer(url);
        if (isGet && list != null && !list.isEmpty()) {
            buf.append("?");
            buf.append(URLEncodedUtils.format(list, "UTF-8"));
        }
        if (Constants.Config.LOG_NET) {
            Log.e("URL", buf.toString());
        }

        // Both methods share listener and errorListener. getParams returns the signed map for POST
        // and defers to the superclass for GET.
        GZipRequest request = new GZipRequest(isGet?Request.Method.GET : Request.Method.POST,buf.toString(),listener,errorListener){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return isGet ? super.getParams() : map;
            }
        };

        VolleyTool.getInstance(mContext.getApplicationContext()).getRequestQueue().add(request);
        mSentRequest = request;
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }
    //返回值监听
    boolean byNewThreadSaveData;
    /**
     * MyThread sets this to false before saving and to true if the save threw; the posted runnable
     * reads it to choose between the listener and a toast.
     */
    boolean exception = false;
    Response.Listener<String> listener = new Response.Listener<String>() {
        /*
         * @param String response 为应答后数据 
         * 插入数据库的工作在本方法里实现
         */
        @Override
        public void onResponse(String response) {
            if (Constants.Config.LOG_NET) {
                Log.e("onResponse", response);
            }
            // A null or empty reply only dismisses the dialog. OnResponseListener is skipped, but
            // OnResponseDataListener below still gets the reply.
            if (response == null||response.isEmpty()) {
                if (mMyDialog != null) {
                    mMyDialog.dismissProgressDialog();
                }
            } else {
                // MyThread calls OnResponseListener itself once saving ends.
                // OnResponseDataListener below fires at once, possibly before the save finishes.
                if (byNewThreadSaveData) {
                    MyThread thread = new MyThread(NetAction.this, response);
                    thread.setName("thd-savedata");
                    thread.start();
                } else {
                    try {
                        saveNetDataToDatabases(response);
                    } catch (SQLiteFullException e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, R.string.disk_size_full, Toast.LENGTH_SHORT).show();
                        if (mMyDialog != null) {
                            mMyDialog.dismissProgressDialog();
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        String warningStr = "";
                        if (Constants.Config.LOG_NET) {
                            url.split("/");
                        }
                        if (response.startsWith("<!DOCTYPE")) {
                            warningStr = warningStr+"数据错误，没有正确连接到网络！";
                        } else {
                            warningStr = warningStr+"数据解析异常！";
                        }
                        Toast.makeText(mContext, warningStr, Toast.LENGTH_SHORT).show();
                        if (mMyDialog != null) {
                            mMyDialog.dismissProgressDialog();
                        }
                        return;
                    }
                    if (mMyDialog != null) {
                        mMyDialog.dismissProgressDialog();
                    }
                    if (mOnResponseListener != null) {
                        mOnResponseListener.onResponse((index+1));
                    }
                }
                
            }
            if (mOnResponseDataListener != null) {
                mOnResponseDataListener.onResponse(response);
            }
        }
    };
    /**
     * Holds the action weakly so a pending save does not keep it alive; if the action has been
     * collected, nothing runs.
     */
    private static class MyThread extends Thread {
        WeakReference<NetAction> mThreadActivityRef;
        String response;
        public MyThread(NetAction activity,String response) {
            mThreadActivityRef = new WeakReference<NetAction>(activity);
            this.response = response;
        }
        @Override
        public void run() {
            super.run();
            if (mThreadActivityRef == null) {
                return;
            }
            if (mThreadActivityRef.get() != null) {
                final NetAction netAction = mThreadActivityRef.get();
                netAction.exception = false;
                
                try {
                    netAction.saveNetDataToDatabases(response);
                } catch (Exception e) {
                    netAction.exception = true;
                    e.printStackTrace();
                }
                // Dialog and listener work is posted to the main looper, since it touches the UI.
                netAction.mResponsePoster.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (netAction.mMyDialog != null) {
                            netAction.mMyDialog.dismissProgressDialog();
                        }
                        if (!netAction.exception&& netAction.mOnResponseListener != null) {
                            netAction.mOnResponseListener.onResponse(netAction.index + 1);
                        } else if(netAction.exception){
                            // The toast names the last path segment of the static url; for
                            // example, .../api/list gives "list".
                            String[] urlDivs = url.split("/");
                            String warningStr = urlDivs[urlDivs.length-1]+"数据解析异常！可能没有正确连接到的网络。";
                            Toast.makeText(netAction.mContext, warningStr, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }
	private void encodeMapToList(Map<String, String> map,
                                 List<NameValuePair> list) {
        mapToList(map, list, true);
    }

    /**
     * Appends one pair per map key, in HashMap iteration order, after any pairs already in list; a
     * null map adds nothing. With isEncode set, values are URL-encoded as UTF-8, so "a b&c"
     * becomes "a+b%26c".
     */
    private void mapToList(Map<String, String> map,
            List<NameValuePair> list, boolean isEncode) {
        if (list == null) {
            return;
        }
        if (map != null) {
            Set<String> keys = map.keySet();
            for (String key : keys) {
                // encode
                try {
                    if (isEncode) {
                        list.add(new BasicNameValuePair(
                                key, URLEncoder.encode(map.get(key), "UTF-8")));
                    } else {
                        list.add(new BasicNameValuePair(key, map.get(key)));
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
