/*
 * Asks the cloud service for the URLs of one file at a zoom rate and caches them. CommitNetRequese
 * sends a signed GET through commitNotULearning. saveNetDataToDatabases then replaces the cached
 * EntityCloudUrl rows for oriName and zoomRate with the files in the reply, and getResultUrl gives
 * the last file's cdn_url.
 */
package com.dortevio.teachingvideo.core;

import android.content.Context;

import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.dortevio.teachingvideo.entities.EntityCloudUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetActionCloudDownload extends NetAction{

    private String oriName;
    private String resultUrl;
    /**
     * Sent as zoomout_rate and stored as picZoom; it defaults to 100.
     */
    private int zoomRate = 100;

    public NetActionCloudDownload(Context context, String oriName, int zoomRate) {
        super(context);
        this.oriName = oriName;
        this.zoomRate = zoomRate;
    }

    public NetActionCloudDownload(Context context, String oriName) {
        this(context, oriName, 100);
    }
    
    @Override
    public void CommitNetRequese() {
        HashMap<String, String> map = new HashMap();
        map.put("sys_flag", "teaching_note");
        map.put("file_name", oriName);
        map.put("zoomout_rate", String.valueOf(zoomRate));

        commitNotULearning(URL.CLOUD_DOWNLOAD, true, map);
    }

    @Override
    public void saveNetDataToDatabases(String response) {
        // Reset first, so a failed parse leaves null rather than an earlier result.
        resultUrl = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject jobj = jsonObject.getJSONObject("data");
            JSONArray jarr = jobj.getJSONArray("files");
            List<EntityCloudUrl> list = new ArrayList();
            for (int i = 0; i<jarr.length(); i++) {
                JSONObject object = jarr.getJSONObject(i);
                String destName = object.getString("dest_name");
                resultUrl = object.getString("cdn_url");
                // Old rows for this name and zoom are deleted inside the loop. The filter never
                // changes, so only the first pass finds rows, and the new rows are saved together
                // after the loop.
                WhereBuilder w = WhereBuilder.b("oriName", "=", oriName);
                w.and("picZoom", "=", zoomRate);
                try {
                    mDataCrudManager.getDef().getDBClient().delete(EntityCloudUrl.class,w);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                if (resultUrl != null) {
                    EntityCloudUrl cloudUrl = new EntityCloudUrl();
                    cloudUrl.setOriName(oriName);
                    cloudUrl.setDestName(destName);
                    cloudUrl.setPicZoom(zoomRate);
                    cloudUrl.setUrl(resultUrl);
                    list.add(cloudUrl);
                }
            }
            // An empty files array deletes nothing and saves an empty list, so the old rows stay.
            mDataCrudManager.getDef().saveOrUpdateDb(list);
        } catch (JSONException e) {
            resultUrl = null;
            e.printStackTrace();
        }
    }

    public String getResultUrl() {
        return resultUrl;
    }
}
