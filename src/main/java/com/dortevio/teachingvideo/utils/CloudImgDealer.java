/*
 * Shows a cloud image, named by its original name and a zoom rate, in an ImageView. The URL is
 * looked up first in the in-memory urlHash, then in the EntityCloudUrl table. If neither has it, a
 * NetActionCloudDownload runs through NetProcess, and its PicFillView callback re-reads the table
 * when the network step ends. Views that ask for a key already being fetched are queued in
 * waitingViews and filled by that same callback. Each view is tagged with its name, so a result
 * reaches only views still bound to it, and Universal Image Loader loads the pixels with memory
 * and disk caching.
 */
package com.dortevio.teachingvideo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lidroid.xutils.util.LogUtils;
import com.dortevio.teachingvideo.core.IFillView;
import com.dortevio.teachingvideo.core.NetActionCloudDownload;
import com.dortevio.teachingvideo.core.NetProcess;
import com.dortevio.teachingvideo.db.AbsDataCrud;
import com.dortevio.teachingvideo.db.DataCrudDefault;
import com.dortevio.teachingvideo.entities.EntityCloudUrl;
import com.dortevio.youxuepailive.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CloudImgDealer {
    private ImageView.ScaleType scaleType;
    private HashMap<String,String> urlHash=new HashMap<String, String>();
    /**
     * Holds the keys with a download in progress. Each has an entry in waitingViews, and setView
     * removes both together.
     */
    private List<String> urlGettingList = new ArrayList<String>();
    private HashMap<String, List<ImageView>> waitingViews = new HashMap<String, List<ImageView>>();

    private Context context;

    private DisplayImageOptions options;
    /**
     * Used by showLoading only; the loader options built in the constructor keep their own fixed
     * loading image, so changing this does not affect them.
     */
    private int loadingImgId = R.drawable.loading_rotate;

    private DataCrudDefault dataCrudDefault;

    public void setLoadingImgId(int loadingImgId) {
        this.loadingImgId = loadingImgId;
    }

    public CloudImgDealer(Context context){
        this.context = context;
        dataCrudDefault = new DataCrudDefault(context);

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading_rotate)
                .cacheInMemory(true)
                .delayBeforeLoading(500)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void setBitmap(String oriName, ImageView imgView, int zoomRate) {
        // The tag is set before any lookup, so a view reused for another name while a download is
        // pending is skipped when the result arrives.
        imgView.setTag(R.id.cloud_img_tag, oriName);
        String bitmapUrl = urlHash.get(urlKey(oriName, zoomRate));
        if (bitmapUrl == null) {
            bitmapUrl=getBitmapUrlFromDb(oriName, zoomRate);
            if (bitmapUrl == null) {
                showLoading(imgView);
                // With a null name the view keeps the loading image and nothing is fetched.
                if(oriName == null){
                    LogUtils.e("~oriName is null");
                    return ;
                }
                // The pending key is the name, "#" and the zoom rate, for example "a" and 2
                // give "a#2". The same name at different zooms is fetched separately.
                if(urlGettingList.contains(urlKey(oriName, zoomRate))){
                    LogUtils.d("~already getting oriName " + oriName);
                    waitingViews.get(urlKey(oriName, zoomRate)).add(imgView);
                    return;
                }

                NetActionCloudDownload netActionCloudDownload = new NetActionCloudDownload(context, oriName,zoomRate);
                IFillView picFillView = new PicFillView(oriName, imgView, zoomRate);

                NetProcess netProcess = new NetProcess(netActionCloudDownload, picFillView);
                netProcess.setIsShowFirstTime(false);
                netProcess.run();

                // After the request starts, the key is marked pending with an empty waiting list,
                // so later calls for the same key attach their views instead of fetching again.
                urlGettingList.add(urlKey(oriName, zoomRate));
                waitingViews.put(urlKey(oriName, zoomRate), new ArrayList<ImageView>());
                return;
            } else {
                urlHash.put(urlKey(oriName, zoomRate), bitmapUrl);
            }
        }
        setBitmapFinal(oriName, bitmapUrl, imgView);
    }

    private String urlKey(String oriName, int zoomRate){
        return oriName + "#" + zoomRate;
    }

    private String getBitmapUrlFromDb(String oriName, int zoomRate){
        AbsDataCrud.NameValue nameValue1 = new AbsDataCrud.NameValue("oriName",oriName,"=");
        AbsDataCrud.NameValue nameValue2 = new AbsDataCrud.NameValue("picZoom",zoomRate,"=");
        List<EntityCloudUrl> list = dataCrudDefault.findAllByConAnd(EntityCloudUrl.class,nameValue1,nameValue2);
        if(list != null && !list.isEmpty()){
            // Only the first matching row is used; null means no URL is stored for this name and
            // zoom.
            return list.get(0).getUrl();
        }
        return null;
    }

    private void setBitmapFinal(String phyName,String bitmapUrl,ImageView imgView){
        if(imgView!=null && phyName.equals(imgView.getTag(R.id.cloud_img_tag))) {
            File disCacheFile = ImageLoader.getInstance().getDiskCache().get(bitmapUrl);
            // When the image is not yet in the disk cache, the loading image is shown until the
            // loader delivers it.
            if(disCacheFile==null || !disCacheFile.exists()){
                showLoading(imgView);
            }
            displayImg(bitmapUrl,imgView);
        }
    }

    private void showLoading(ImageView imgView){
        imgView.setImageResource(loadingImgId);
    }

    private void displayImg(String imageUrl,ImageView imageView){
        ImageLoader.getInstance().displayImage(imageUrl, imageView, options);
    }

    public class PicFillView implements IFillView{
        String oriName;
        ImageView imgView;
        int zoomRate;

        PicFillView(String oriName,ImageView imgView, int zoomRate){
            this.oriName = oriName;
            this.imgView = imgView;
            this.zoomRate = zoomRate;
        }

        @Override
        public boolean setView() {
            String bitmapUrl = getBitmapUrlFromDb(oriName, zoomRate);
            // Pending state is cleared before the result is checked. After a failed lookup, the
            // next setBitmap call for this key starts a new download, and queued views keep the
            // loading image.
            List<ImageView> waiting = waitingViews.remove(urlKey(oriName, zoomRate));
            urlGettingList.remove(urlKey(oriName, zoomRate));
            if(bitmapUrl==null){
                LogUtils.w("~get Url from db error "+oriName +" zoomRate " + zoomRate);
                return false;
            }
            urlHash.put(urlKey(oriName, zoomRate), bitmapUrl);
            LogUtils.e(oriName + "###" + bitmapUrl);
            // The original view is filled first, then each queued view, and each is checked
            // against its own tag.
            setBitmapFinal(oriName, bitmapUrl, imgView);
            if(waiting != null){
                for(ImageView view : waiting){
                    setBitmapFinal(oriName, bitmapUrl, view);
                }
            }
            return true;
        }
    }
}
