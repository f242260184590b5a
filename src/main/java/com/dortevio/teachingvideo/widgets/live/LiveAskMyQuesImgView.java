/*
 * Lets a user attach up to four gallery images to a question, showing a row of thumbnails, an add
 * button and an n/4 counter. imgPaths and the item views in imgArea are kept in the same order,
 * and addImg, removeMe and refreshView update them together. Picking an image and previewing
 * thumbnails go through JumpUtil.jumpForResult with request codes 730 and 265. Their results reach
 * this view only through its public onActivityResult, which the host must call. Tapping a
 * thumbnail opens LiveImgActivity with all paths, and the paths it returns replace the list.
 */
package com.dortevio.teachingvideo.widgets.live;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortevio.teachingvideo.activity.LiveImgActivity;
import com.dortevio.teachingvideo.utils.BitmapUtil;
import com.dortevio.teachingvideo.utils.DipUtil;
import com.dortevio.teachingvideo.utils.EmptyUtil;
import com.dortevio.teachingvideo.utils.JumpUtil;
import com.dortevio.teachingvideo.utils.ToastUtils;
import com.dortevio.teachingvideo.widgets.NoahAlertDialog;
import com.dortevio.youxuepailive.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 提问时，上传图片到选择图片，自定义View
 */
public class LiveAskMyQuesImgView extends LinearLayout implements View.OnClickListener {

    /**
     * Caps both the size of the list and the visibility of the add button.
     */
    public static final int IMG_MAX_COUNT = 4; //选择图片最大张数

    private LinearLayout imgArea;

    private View addImgView;
    private TextView imgCountTv;

    /**
     * Selected file paths, in display order.
     */
    private List<String> imgPaths = new ArrayList<>();

    public LiveAskMyQuesImgView(Context context) {
        super(context);
        init();
    }

    public LiveAskMyQuesImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Returns the field itself, not a copy.
     */
    public List<String> getImgPaths() {
        return imgPaths;
    }

    public void clearAll() {
        // Iterates backwards because removeMe removes the child, which would shift later indices
        // in a forward loop; each removal also drops its path and updates the counter.
        for (int i = imgArea.getChildCount() - 1; i >= 0; --i) {
            View view = imgArea.getChildAt(i);
            if (view instanceof ItemImgView) {
                ((ItemImgView) view).removeMe();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_ask_my_ques_add_img) {
            pickImg();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery pick: the returned content Uri is queried for its DATA column to get a file
        // path. A missing row or column adds nothing, and the cursor is closed in every case.
        if (requestCode == 730) { //来自选择图片
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getContext().getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                if (cursor == null) {
                    return;
                }
                try {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (columnIndex >= 0) {
                            String picturePath = cursor.getString(columnIndex);
                            addImg(picturePath);
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        } else if (requestCode == 265) { //来自删除图片
            // Result from the image viewer: the returned array is the full new list, so it
            // replaces imgPaths and refreshView matches the item views to it.
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("paths")) {
                String[] paths = data.getStringArrayExtra("paths");
                if (paths == null)
                    return;

                imgPaths.clear();
                for (String path : paths) {
                    imgPaths.add(path);
                }
                refreshView();
            }
        }
    }

    private void init() {
        inflate(getContext(), R.layout.live_ask_my_ques_img, this);

        imgArea = (LinearLayout) findViewById(R.id.live_ask_my_ques_show_img);
        addImgView = findViewById(R.id.live_ask_my_ques_add_img);
        imgCountTv = (TextView) findViewById(R.id.live_ask_my_ques_img_tv);

        addImgView.setOnClickListener(this);

        refreshAddImgView();
    }

    /**
     * 过来的时候，对于imgPaths，做了统一的设置（ItemImgView的path值删除了也能生效）
     * 因此，在这里可以直接进行视图的设置；
     */
    private void refreshView() {
        // subList keeps only the first four paths; e.g. five returned paths leave four.
        if (imgPaths.size() >= IMG_MAX_COUNT) {
            imgPaths = imgPaths.subList(0, IMG_MAX_COUNT);
        }

        //如果现在的数量 大于 我们要修改的数量，则需要删除多余的ItemImgView对象
        for (int i = imgArea.getChildCount() - 1; i >= imgPaths.size(); --i) {
            imgArea.removeViewAt(i);
        }

        //已存在的item进行设置大图片
        for (int i = 0; i < imgArea.getChildCount(); ++i) {
            String path = imgPaths.get(i);
            ItemImgView itemImgView = (ItemImgView) imgArea.getChildAt(i);
            itemImgView.setPath(path);
        }

        //还没存在的item就新添加
        for (int i = imgArea.getChildCount(); i < imgPaths.size(); ++i) {
            String path = imgPaths.get(i);
            addImg(path);
        }

        refreshAddImgView();
    }

    private void refreshAddImgView() {
        // At the cap the add button disappears; below it the counter reads e.g. 3/4.
        addImgView.setVisibility(imgPaths.size() >= IMG_MAX_COUNT ? GONE : VISIBLE);
        imgCountTv.setText(imgPaths.size() + "/" + IMG_MAX_COUNT);
    }

    /**
     * Adds one item. A path that can't be decoded is not stored and a toast is shown instead, and
     * an empty path is ignored. When the list is already full the method returns before refreshing
     * the counter.
     */
    private void addImg(String path) {
        if (imgPaths.size() >= IMG_MAX_COUNT) { //最多显示 四张图
            return;
        }

        if (!EmptyUtil.isEmpty(path)) {
            ItemImgView imgView = new ItemImgView(getContext());
            if (imgView.setPath(path)) {
                imgPaths.add(path);
                imgArea.addView(imgView);
            } else {
                ToastUtils.show(getContext(), "添加图片失败，你选择的可能不是图片。");
            }
        }

        refreshAddImgView();
    }

    private class ItemImgView extends FrameLayout implements View.OnClickListener {
        private String path;

        public ItemImgView(Context context) {
            super(context);

            inflate(getContext(), R.layout.live_ask_img_item, this);

            findViewById(R.id.live_ask_img_item_img).setOnClickListener(this);
            findViewById(R.id.live_ask_img_item_close).setOnClickListener(this);

            // Each thumbnail takes its size from dimension resources and keeps a 12dp gap to its
            // right.
            int gap = DipUtil.dp2px(12.0F);
            int w = getResources().getDimensionPixelSize(R.dimen.live_ask_img_item_w);
            int h = getResources().getDimensionPixelSize(R.dimen.live_ask_img_item_h);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
            lp.rightMargin = gap;
            setLayoutParams(lp);
        }

        public boolean setPath(String path) {
            this.path = path;

            // The decode bound is twice the shorter side of the add button's background; e.g. an
            // 80x60 background gives 120. The add button must therefore have a background
            // drawable.
            int w = addImgView.getBackground().getIntrinsicWidth();
            int h = addImgView.getBackground().getIntrinsicHeight();
            int max = Math.min(w, h) * 2;

            Bitmap bitmap = BitmapUtil.compress(path, max);
            // A null bitmap is reported as failure, so addImg does not keep the path.
            if (bitmap == null) {
                return false;
            }

            ImageView imgView = (ImageView) findViewById(R.id.live_ask_img_item_img);
            imgView.setImageDrawable(new BitmapDrawable(getContext().getResources(), bitmap));

            return true;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.live_ask_img_item_close:
                    // Deleting asks for confirmation first, and only the positive button removes
                    // the item.
                    new NoahAlertDialog.Builder(getContext())
                            .setTitle(null)
                            .setMessage(R.string.live_img_delete_msg)
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    removeMe();
                                }
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                    break;

                case R.id.live_ask_img_item_img:
                    showBigImg();
                    break;
            }
        }

        private void removeMe() {
            // List.remove(Object) drops the first equal path, so with duplicate paths the first
            // occurrence goes.
            imgPaths.remove(path);
            imgArea.removeView(this);
            refreshAddImgView();
        }

        private void showBigImg() {
            // indexOf gives the first match, which becomes the viewer's starting image.
            int index = imgPaths.indexOf(path);

            String[] array = new String[imgPaths.size()];
            imgPaths.toArray(array);

            Intent intent = new Intent(getContext(), LiveImgActivity.class);
            intent.putExtra("paths", array);
            intent.putExtra("index", index);

            // Request code 265 brings the viewer's paths result back to onActivityResult.
            JumpUtil.jumpForResult(getContext(), intent, null, 265);
        }
    }

    private void pickImg() {
        // ACTION_PICK on external image media; the chosen item comes back under request code 730.
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Intent i = new Intent(Intent.ACTION_PICK, uri);

        JumpUtil.jumpForResult(getContext(), i, null, 730);
    }

}
