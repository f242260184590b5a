/*
 * Wraps the inherited uploadFile so callers get parsed file entries instead of raw reply text.
 * Each success reply is parsed with Gson into BeanCloudUpload, and its files are appended to a
 * list kept for this call. The listener then receives that list together with an error flag.
 */
package com.dortevio.youxuepailive.present.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.dortevio.teachingvideo.utils.CloudUploadUtil;
import com.dortevio.youxuepailive.model.BeanCloudUpload;

import java.util.ArrayList;
import java.util.List;

/**
 * CloudUploadUtil's upload, telling an OnUploadFileListener of each file: the files uploaded so
 * far in the batch (each with its CDN URL, from the storage server's reply), or an error.
 */
public class CloudUploadDownloadUtil extends CloudUploadUtil {

    public interface OnUploadFileListener {
        void onRespon(boolean isError, List<BeanCloudUpload.Files> files);
    }

    public CloudUploadDownloadUtil(Context context) {
        super(context);
    }

    public void uploadFile(String[] names, String[] paths, final OnUploadFileListener listener) {
        // There is one list per uploadFile call, shared by every callback it triggers. The
        // listener therefore always gets this same growing instance and never null.
        final List<BeanCloudUpload.Files> uploaded = new ArrayList<>();
        uploadFile(names, paths, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                BeanCloudUpload reply = null;
                // A malformed reply is only logged. It falls through as a null reply and is
                // reported as an error, leaving the list unchanged.
                try {
                    reply = new Gson().fromJson(response, BeanCloudUpload.class);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                if (reply == null || reply.getData() == null || reply.getData().getFiles() == null) {
                    listener.onRespon(true, uploaded);
                    return;
                }
                uploaded.addAll(reply.getData().getFiles());
                listener.onRespon(false, uploaded);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // A failure adds nothing, but files from earlier successes stay in the list passed
                // back.
                listener.onRespon(true, uploaded);
            }
        });
    }
}
