/*
 * Maps the cloud_url table through the db annotations: each row pairs an original and a
 * destination picture name and a zoom rate with a url.
 */
package com.dortevio.teachingvideo.entities;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Where an uploaded picture can be fetched: one row per picture name and zoom rate.
 */
@Table(name="cloud_url")
public class EntityCloudUrl {
    /**
     * Marked as the row key; no accessor in this class reads or writes it.
     */
    @Id
    private int id;

    private String oriName;
    private String destName;
    private int picZoom;
    private String url;

    public String getOriName() {
        return oriName;
    }

    public void setOriName(String oriName) {
        this.oriName = oriName;
    }

    public String getDestName() {
        return destName;
    }

    public void setDestName(String destName) {
        this.destName = destName;
    }

    public int getPicZoom() {
        return picZoom;
    }

    public void setPicZoom(int picZoom) {
        this.picZoom = picZoom;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
