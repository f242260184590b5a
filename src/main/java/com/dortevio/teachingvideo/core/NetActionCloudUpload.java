/*
 * Asks the cloud service where to upload one or more files. CommitNetRequese joins the names into
 * file_names and sends a signed GET with sys_flag. saveNetDataToDatabases reads the reply with
 * Gson and keeps c_data plus a map from each original name to its destination name. Callers read
 * getcData and getDestName once the reply is handled; nothing is written to the database.
 */
package com.dortevio.teachingvideo.core;

import android.content.Context;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.dortevio.teachingvideo.beans.BeanCloudUpload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NetActionCloudUpload extends NetAction{
    private HashMap<String, String> nameHash = new HashMap();
    private String[] names;
    public static final String SYS_FLAG = "teaching_note";
    private BeanCloudUpload.CData cData;
    public NetActionCloudUpload(Context context,String ... names) {
       super(context);
        this.names = names;
    }

    @Override
    public void CommitNetRequese() {
        List<NameValuePair> params = new ArrayList();
        params.add(new BasicNameValuePair("sys_flag",SYS_FLAG));
        // With no names, it logs and sends no request, so no listener fires.
        if (names == null||names.length == 0) {
            LogUtils.e("names is not legal! "+names);
            return;
        }
        StringBuffer buffer = new StringBuffer();
        // Names are joined with ":"; for example, "a.png" and "b.png" give "a.png:b.png".
        for (int i = 0; i<names.length;i++) {
            buffer.append(names[i]);
            if (i < names.length -1) {
                buffer.append(":");
            }
        }
        HashMap<String, String> map = new HashMap();
        map.put("file_names", buffer.toString());
        commitGet(URL.CLOUD_UPLOAD, params, map);

    }

    @Override
    public void saveNetDataToDatabases(String response) {
        Gson gson = new Gson();
        BeanCloudUpload beanCloudUpload = gson.fromJson(response, BeanCloudUpload.class);

        BeanCloudUpload.Data data = beanCloudUpload.getData();
        if (data == null) {
            LogUtils.e("~data is null!"+response);
            return;
        }
        cData = data.getC_data();
        // Without c_data the files are never read, so getDestName returns null for every name.
        if (cData == null) {
            LogUtils.e("~cData is null!");
            return;
        }
        List<BeanCloudUpload.Files> files = data.getFiles();
        for (int i = 0; i<files.size(); i++) {
            String oriName = files.get(i).getOrg_name();
            String destName = files.get(i).getDest_name();
            // A repeated original name keeps the last destination name.
            nameHash.put(oriName, destName);
            LogUtils.d("~[oriName:"+oriName+"][destName:"+destName+"]");
        }
    }

    public BeanCloudUpload.CData getcData() {
        return cData;
    }

    public String getDestName(String originName){
        return nameHash.get(originName);
    }
}
