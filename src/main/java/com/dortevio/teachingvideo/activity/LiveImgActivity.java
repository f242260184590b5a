/*
 * Full-screen pager over image paths passed in as a string array. It shows an "n/total" title and
 * can delete the shown image after confirmation. On back, it returns the remaining paths as
 * RESULT_OK under the same EXTRA_PATHS key. The paths list is the same object the adapter reads,
 * so edits show once the pager is refreshed. showingIndex tracks the current page and is clamped
 * by refreshPageTv, which also finishes the screen once no paths remain.
 */
package com.dortevio.teachingvideo.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortevio.teachingvideo.utils.BitmapUtil;
import com.dortevio.teachingvideo.utils.PagerReuseAdapter;
import com.dortevio.teachingvideo.widgets.NoahAlertDialog;
import com.dortevio.youxuepailive.R;

import java.util.ArrayList;
import java.util.List;

public class LiveImgActivity extends AbsStatActivity implements View.OnClickListener{



    private ViewPager viewPager;
    private PhotosAdapter adapter;
    /**
     * Shared by reference with PhotosAdapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<String> paths = new ArrayList<>();
    private TextView titleTv;
    /**
     * Current page index. It starts at 0, can be set from EXTRA_INDEX and is kept within range by
     * refreshPageTv.
     */
    private int showingIndex;

    private View delView;


    public static final String EXTRA_PATHS = "paths";
    public static final String EXTRA_SHOW_DEL = "show_del";
    public static final String EXTRA_INDEX = "index";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_img);
        viewPager = (ViewPager) findViewById(R.id.live_img_vp);
        titleTv = (TextView) findViewById(R.id.title_tv);
        delView = findViewById(R.id.live_img_del);
        delView.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        // The adapter is bound to the still-empty list first; refreshIntent fills that same list
        // and then notifies the adapter.
        adapter = new PhotosAdapter(this, paths);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(onPageChangeListener);
        refreshIntent(getIntent());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                setResultAndFinish();
                break;

            case R.id.live_img_del:
                deletePic();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResultAndFinish();
    }


    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the index and the title in step with swipes.
            showingIndex = position;
            refreshPageTv();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void refreshIntent(Intent intent){
        if(intent == null) return;
        paths.clear();
        String[] arr = intent.getStringArrayExtra(EXTRA_PATHS);
        for(String s : arr){
            paths.add(s);
        }
        // The index is only overwritten when the extra is present. Out-of-range values are clamped
        // later in refreshPageTv.
        if(intent.hasExtra(EXTRA_INDEX)){
            showingIndex = intent.getIntExtra(EXTRA_INDEX, showingIndex);
        }
        // The delete button shows by default when the extra is missing.
        boolean show_del = intent.getBooleanExtra(EXTRA_SHOW_DEL, true);
        delView.setVisibility(show_del ? View.VISIBLE : View.GONE);
        refreshView();
    }

    /**
     * The title step runs first because it clamps showingIndex, so setCurrentItem gets a valid
     * page.
     */
    private void refreshView(){
        refreshPageTv();
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(showingIndex);
    }

    private void refreshPageTv(){
        int total = paths.size();
        // With no paths left, the screen returns an empty array and closes.
        if(total == 0) {
            setResultAndFinish();
            return;
        }
        // clamp the index into [0, total - 1]
        showingIndex = showingIndex < 0 ? 0 : showingIndex;
        // For example, with 3 paths and index 5, the index becomes 2 and the title reads "3/3".
        showingIndex = showingIndex >= total ? total-1 : showingIndex;
        // Evaluation runs left to right, so showingIndex+1 is an integer sum before the string
        // joins. Index 1 of 3 gives "2/3".
        titleTv.setText(showingIndex+1 + "/" + total);
    }


    /**
     * Copies the current paths into a String array so the caller gets the list after any
     * deletions, on both back paths.
     */
    private void setResultAndFinish(){
        String[] result = new String[paths.size()];
        paths.toArray(result);
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PATHS, result);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void deletePic(){
        NoahAlertDialog.Builder builder = new NoahAlertDialog.Builder(this);
        builder.setMessage(R.string.live_img_delete_msg)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(showingIndex < 0 || showingIndex >= paths.size()) return;
                        String obj = paths.get(showingIndex);
                        paths.remove(obj);
                        // A fresh adapter over the same list makes the pager rebuild all its pages
                        // after the removal.
                        adapter = new PhotosAdapter(LiveImgActivity.this, paths);
                        viewPager.setAdapter(adapter);
                        // Clamps after the removal. Deleting index 2 of 3 leaves index 1 and the
                        // title "2/2". Deleting the only image finishes the screen, and the check
                        // below then returns because 0 is not less than size 0.
                        refreshPageTv();
                        if(showingIndex < 0 || showingIndex >= paths.size()){
                            return;
                        }
                        viewPager.setCurrentItem(showingIndex);
                    }
                });
        builder.show();
    }



    /**
     * Page adapter that reuses views through PagerReuseAdapter; its datas is the activity's paths
     * list, not a copy.
     */
    private class PhotosAdapter extends PagerReuseAdapter{

        private List<String> datas = new ArrayList<>();

        public PhotosAdapter(Context context, List<String> list) {
            super(context);
            this.datas = list;
        }

        @Override
        public void refreshView(View view, int pos) {
            if(view == null) return;
            View imgView = view.findViewById(R.id.live_img_item_img);
            if(imgView instanceof ImageView){
                // Each page decodes its file through BitmapUtil.compress with this limit rather
                // than loading the full image.
                int limit = 1200;
                String path = datas.get(pos);
                Bitmap bitmap = BitmapUtil.compress(path, limit);
                ((ImageView) imgView).setImageBitmap(bitmap);
            }
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public View newView() {
            // Inflates one page from live_img_item; refreshView then fills its image.
            return View.inflate(context, R.layout.live_img_item, null);
        }
    }


}
