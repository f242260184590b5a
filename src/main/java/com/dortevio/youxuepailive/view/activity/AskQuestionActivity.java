/*
 * Lets the user write a question about one live-course catalog entry, with a title, a description
 * and picked images, and post it to the server. Each picked gallery image is saved as a JPG in a
 * private temp folder, named after its slot index. On submit, every file in that folder goes to
 * the cloud uploader. When the upload callbacks count down to zero, the returned CDN URLs are
 * joined and the question is posted through HttpPresenter. The reply arrives in showAskBody, which
 * on success clears the folder, the text fields and the image slots.
 */
package com.dortevio.youxuepailive.view.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elravo.noahmvp.presenter.HttpPresenter;
import com.elravo.noahmvp.utils.RequestsFactory;
import com.elravo.noahmvp.view.MvpView;
import com.dortevio.teachingvideo.utils.UserUtil;
import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.model.BeanAskQuestion;
import com.dortevio.youxuepailive.model.BeanCloudUpload;
import com.dortevio.youxuepailive.present.interfaces.AskQuestionViewImpl;
import com.dortevio.youxuepailive.present.interfaces.ViewImplFactory;
import com.dortevio.youxuepailive.present.interfaces.ViewInterfaces;
import com.dortevio.youxuepailive.present.request.Requests;
import com.dortevio.youxuepailive.present.utils.CloudUploadDownloadUtil;
import com.dortevio.youxuepailive.view.utils.ImageTool;
import com.dortevio.youxuepailive.view.widget.SelectImageView;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 直播课程提问
 */
public class AskQuestionActivity extends AbsBaseActivity implements ViewInterfaces.AskQuestion_In {
    //选图片
    public static final String           IMAGE_UNSPECIFIED = "image/*";
    /**
     * Index of the most recently created image slot; initImageContain leaves it at 4 and each
     * deletion increments it, so new slots get tags 5, 6 and so on, and no tag is reused.
     */
    private            int               iconIndex;

    private final int MAX_IAMGE_COUNT   = 5;
    /**
     * Picker request codes are this base plus the slot tag, for example slot 3 gives 1003;
     * onActivityResult subtracts the base to recover the slot.
     */
    private static final int     REQUEST_CODE_GET_IMAGE = 1000;
    /**
     * Set in dataInit to the app's external files dir plus "/imagetemp"; every file method below
     * relies on dataInit having run first.
     */
    private       String              IMAGE_TEMP_PATH        = "";
    private       String courseCatalogId; //提问的目录id
    private       EditText            mContent;
    private       EditText            mContentTitle; //标题
    private       LinearLayout        imageContainer;
    private       TextView            title;
    private       Button              submit;
    private       String              courseName             = "";
    private       boolean             isBeforeLive           = false;
    private       ArrayList<String>   imageUrl               = new ArrayList<String>();
    /**
     * Number of upload callbacks still expected, set to the file count at submit and decremented
     * once per successful callback.
     */
    private       int                 upLoadCount            = 0;
    private ImageButton gobackBt;
    private TextView titleCount;
    private TextView contentCount;
    private String mCourseId;
    /**
     * What 1 posts the question once uploads are done; what 2 closes the loading dialog after a
     * failed upload; callers remove a pending message of the same kind before sending, so at most
     * one of each is queued.
     */
    private Handler                   mHandler               = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what){
                case 1:
                    uploadQuestion();
                    break;
                case 2:
                    hideLoadDialog();
                    break;
            }
        }
    };

    @Override
    int getLayoutID() {
        return R.layout.activity_askquestion;
    }

    @Override
    void viewInit() {
        findView();
        initImageContain();
    }

    @Override
    void dataInit() {
        // The catalog id arrives as a long extra but is kept as a string for the request map; a
        // missing extra becomes "0", which the right-hand button parses back into a long.
        courseCatalogId = getIntent().getLongExtra("courseCatalogId", 0) + "";
        isBeforeLive = getIntent().getBooleanExtra("isBeforeLive", false);
        courseName = getIntent().getStringExtra("courseName");
        mCourseId = getIntent().getStringExtra("courseId");
        title.setText(courseName);
        String temp = getExternalFilesDir(null).getAbsolutePath();
        IMAGE_TEMP_PATH = temp + "/imagetemp";
        // Images left in the folder from an earlier visit are removed here, because submit uploads
        // whatever the folder holds.
        deleteLastTime();
    }

    @Override
    void eventInit() {
        gobackBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = mContentTitle.getText().toString();
                String content = mContent.getText().toString();
                // Title is required and limited to 20 characters, the description is optional and
                // limited to 400; all checks run before any upload starts.
                if(TextUtils.isEmpty(title)){
                    Toast.makeText(AskQuestionActivity.this,"请输入标题~",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(title.length() > 20){
                    Toast.makeText(AskQuestionActivity.this,"标题超过了字数限制~",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(content != null && content.length() > 400){
                    Toast.makeText(AskQuestionActivity.this,"描述问题超过了字数限制~",Toast.LENGTH_SHORT).show();
                    return;
                }
                //上传临时文件夹中的图片
                CloudUploadDownloadUtil util = new CloudUploadDownloadUtil(AskQuestionActivity.this);
                File imageTempDir = new File(IMAGE_TEMP_PATH);
                imageUrl.clear();
                // The folder contents define the attachments: one file per filled slot, since
                // saveToTemp and deleteTempFile keep one file per slot index.
                File[] files = imageTempDir.listFiles();
                String[] fileNames = new String[files.length];
                String[] paths = new String[files.length];
                upLoadCount = files.length;
                if(upLoadCount != 0){
                    for (int i = 0; i < upLoadCount; i++) {
                        File file = files[i];
                        String name = file.getName();
                        fileNames[i] = name;
                        paths[i] = file.getAbsolutePath();
                    }
                    // With no files the question is posted directly; otherwise posting waits for
                    // the uploader's callbacks.
                    util.uploadFile(fileNames, paths, new CloudUploadDownloadUtil.OnUploadFileListener() {

                        @Override
                        public void onRespon(boolean isError, List<BeanCloudUpload.Files> files) {
                            if (!isError) {
                                // With three files the count goes 3, 2, 1, 0; only the callback
                                // that reaches zero adds URLs, taken from the list passed to that
                                // callback, and then triggers the post.
                                upLoadCount--;
                                Log.v("LEM", "util.uploadFile upLoadCount=!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" + upLoadCount);
                                if (upLoadCount <= 0) {
                                    for (int i = 0; i < files.size(); i++) {
                                        imageUrl.add(files.get(i).getCdn_url());
                                    }
                                    mHandler.removeMessages(1);
                                    mHandler.sendEmptyMessage(1);
                                }
                            } else {
                                Toast.makeText(AskQuestionActivity.this, "数据上传失败，请重试~", Toast.LENGTH_LONG).show();
                                mHandler.removeMessages(2);
                                mHandler.sendEmptyMessage(2);
                            }
                        }
                    });
                } else {
                    uploadQuestion();
                }
                // Shown after the work is started; it is hidden by showAskBody or by handler
                // message 2.
                showLoadDialog("正在上传数据，请稍候~");
            }
        });

        // Opens the user's own question list for the same course, passing course id, catalog id
        // and course name.
        findViewById(R.id.activity_ask_question_right_tv).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("courseId", mCourseId);
                bundle.putLong("courseCatalogId", Long.parseLong(courseCatalogId));
                bundle.putString("courseName", courseName);
                intent.putExtras(bundle);
                startActivity(MyAskQuestionActivity.class, bundle);
            }
        });
    }

    /**
     * 上传提问
     */
    private void uploadQuestion() {
        Log.v("LEM", "uploadQuestion jsonObject=!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

        // The presenter resolves the request class and the view-impl class by name through the
        // factories, using parallel arrays with one entry per request.
        String[] REQUESTS_ID = new String[]{Requests.AskQuestion.class.getName()};
        String[] VIEWS_ID = new String[]{AskQuestionViewImpl.class.getName()};
        HashMap[] maps = new HashMap[1];
        HashMap<String, String> map = new HashMap<String, String>();
        Log.v("LEM", "courseCatalogId=" + courseCatalogId);
        String userId = UserUtil.getUserId();
        map.put("userId", userId);
        map.put("courseCatalogId", courseCatalogId);
        //1为课前提问  2为 课中提问
        if (isBeforeLive) {
            map.put("askType", "1");
        } else {
            map.put("askType", "2");
        }

        try {
            // The title is sent as "desc" and the description as "content", both URL-encoded as
            // UTF-8; if encoding throws, both keys are left out of the map.
            map.put("desc", URLEncoder.encode(mContentTitle.getText().toString(), "UTF-8"));
            map.put("content", URLEncoder.encode(mContent.getText().toString(), "UTF-8"));
        } catch (Exception e) {
        }
        String imgs = "";
        // URLs are joined with "<>", so [a, b, c] becomes "a<>b<>c"; with no images "imgs" is an
        // empty string.
        for (int i = 0; i < imageUrl.size(); i++) {
            if (!TextUtils.isEmpty(imgs))
                imgs += "<>" + imageUrl.get(i);
            else
                imgs = imageUrl.get(i);
        }
        map.put("imgs", imgs);
        maps[0] = map;

        HttpPresenter<MvpView> mHttpPresenter = new HttpPresenter(this);
        mHttpPresenter.attachViews(RequestsFactory.get(REQUESTS_ID, maps), ViewImplFactory.get(VIEWS_ID, this, this));
        // Cancels any requests still pending on this presenter before the JSON POST is sent.
        mHttpPresenter.cancelAll();
        mHttpPresenter.performJsonPostRequest();
    }

    @Override
    public void showAskBody(BeanAskQuestion beanAskQuestion) {
        hideLoadDialog();
        Log.v("LEM", "showAskBody bean=" + beanAskQuestion);
        if (beanAskQuestion != null) {
            // Error code 11001 is the per-course question limit (ten, per the message); the form
            // is kept so nothing is lost. Any other non-null reply is treated as success, and a
            // null reply as failure.
            if (beanAskQuestion.getErrorCode() == 11001) {
                //提问数量超了
                Toast.makeText(AskQuestionActivity.this, "每个课程最多只能提十个问题~", Toast.LENGTH_SHORT).show();
            } else {
                deleteLastTime();
                mContentTitle.setText("");
                mContent.setText("");
                // After the folder has been emptied, the five slots are rebuilt with tags 0 to 4.
                initImageContain();
                Toast.makeText(AskQuestionActivity.this, "提问成功~", Toast.LENGTH_SHORT).show();
            }
        } else
            Toast.makeText(AskQuestionActivity.this, "提问失败，请重试~", Toast.LENGTH_SHORT).show();
    }

    private void findView() {
        titleCount     = (TextView) findViewById(R.id.contenttitlecount);
        contentCount      = (TextView) findViewById(R.id.contentcount);
        mContentTitle = (EditText) findViewById(R.id.contenttitle);
        // The description field's id comes from the phone package's R class rather than this
        // module's R.
        mContent = (EditText) findViewById(com.dortevio.youxuepailive.phone.R.id.content);
        imageContainer = (LinearLayout) findViewById(R.id.imagecontain);
        title = (TextView) findViewById(R.id.title);
        submit = (Button) findViewById(R.id.submit);
        gobackBt = (ImageButton) findViewById(R.id.back);
    }

    /**
     * Builds five slot views with tags 0 to 4; only the first starts visible.
     */
    private void initImageContain() {
        imageContainer.removeAllViews();
        for (int i = 0; i < MAX_IAMGE_COUNT; i++) {
            iconIndex = i;
            addIconView(iconIndex);
        }
    }

    private void addIconView(int index) {
        SelectImageView selectImageView = new SelectImageView(AskQuestionActivity.this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The first slot is visible; the others are hidden with a 20px left margin until
        // decideToShowNext reveals them one at a time.
        if (index == 0)
            selectImageView.setVisibility(View.VISIBLE);
        else {
            selectImageView.setVisibility(View.GONE);
            params.leftMargin = 20;
        }
        selectImageView.setTag(index);
        imageContainer.addView(selectImageView, params);
        selectImageView.setOnItemClickListener(new SelectImageView.OnItemClickListener() {
            @Override
            public void onIconClick(View v) {
                // The tag is the slot index, passed on as the request-code offset for the picker.
                int tag = (int) v.getTag();
                Log.v("LEM", "onIconClick tag===" + tag);
                startImageBrowser(tag);
            }

            @Override
            public void onDeleteClick(View v) {
                // Appends a new hidden slot with a fresh, higher index so the container keeps five
                // slot views. It then deletes the temp file carrying the removed slot's prefix,
                // removes the view and reveals the next slot.
                iconIndex++;
                addIconView(iconIndex);
                deleteTempFile(v.getTag() + "");
                imageContainer.removeView(v);
                decideToShowNext();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ">=" is used because request codes are the base plus the tag, and tags keep growing past
        // 4 after deletions.
        if (requestCode >= REQUEST_CODE_GET_IMAGE && resultCode == RESULT_OK) {
            Uri pathUri = data.getData();
            Cursor cursor = getContentResolver().query(pathUri, null, null, null, null);
            cursor.moveToFirst();
            int index = requestCode - REQUEST_CODE_GET_IMAGE;
            Log.v("LEM", "onActivityResult requestCode===" + requestCode + "======index=" + index);
            // Column 1 of the picked item's row is used as the image's file path; the image is
            // converted into the temp folder under this slot's index.
            saveToTemp(cursor.getString(1), index + "");

            // Only the slot whose tag equals the recovered index gets the preview drawable, loaded
            // from the same path.
            for (int i = 0; i < imageContainer.getChildCount(); i++) {
                SelectImageView selectImageView = (SelectImageView) imageContainer.getChildAt(i);
                int tag = (int) selectImageView.getTag();
                if (tag == index) {
                    selectImageView.setImage(Drawable.createFromPath(cursor.getString(1)));
                }
            }
            cursor.close();
            decideToShowNext();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reveals at most one slot: the first hidden one. If a visible slot without an image comes
     * first, the loop stops there, so no extra empty slot appears.
     */
    private void decideToShowNext() {
        //1. 当有点击过删除时，需要做判断，隐藏/显示下一个view
        for (int i = 0; i < imageContainer.getChildCount(); i++) {
            SelectImageView selectImageView = (SelectImageView) imageContainer.getChildAt(i);
            if (selectImageView.getVisibility() != View.VISIBLE) {
                //如果是隐藏，则显示隐藏的那个图标
                selectImageView.setVisibility(View.VISIBLE);
                break;
            } else if (!selectImageView.isSetIcon()) {
                //如果view是显示状态，但是icon没有设置，也要显示
                selectImageView.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    private void startImageBrowser(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, AskQuestionActivity.IMAGE_UNSPECIFIED);
        startActivityForResult(intent, REQUEST_CODE_GET_IMAGE + requestCode);
    }

    private void saveToTemp(String path, String index) {
        Log.v("LEM", "saveToTemp sourceStr =" + path);
        // Any earlier image for this slot is deleted first, so each slot has at most one file.
        deleteTempFile(index);
        File sourceFile = new File(path);

        //保存为JPG到临时文件夹，文件名以序号开头
        String targetPath = IMAGE_TEMP_PATH + "/" + index + "_" + System.currentTimeMillis();
        ImageTool.imgToJPG(sourceFile, targetPath);
    }

    /**
     * 删除临时文件夹中对应序号的图片
     *
     * @param endStr 图片序号
     */
    private void deleteTempFile(String endStr) {
        // Creates the folder if it is missing, so that it can be listed.
        File cacheTemp = new File(IMAGE_TEMP_PATH);
        if (!cacheTemp.exists()) {
            cacheTemp.mkdirs();
        }
        File[] tempFiles = cacheTemp.listFiles();
        for (File file : tempFiles) {
            if (file == null || !file.exists())
                continue;
            // The part before the first "_" is compared with the slot index as a string, so "1"
            // matches "1_..." but not "12_...".
            String[] fileNameArray = file.getName().split("_");
            if (fileNameArray == null || fileNameArray.length <= 0)
                continue;
            String indexStr = fileNameArray[0];
            if (indexStr.equals(endStr)) {
                file.delete();
            }
        }
    }

    /**
     * 删除上次文件夹中的所有文件
     */
    private void deleteLastTime() {
        // On the first run the folder is only created, since there is nothing to delete.
        File file = new File(IMAGE_TEMP_PATH);
        if (!file.exists()) {
            file.mkdirs();
            return;
        }
        File[] tempFiles = file.listFiles();
        for (int i = 0; i < tempFiles.length; i++) {
            File file2 = tempFiles[i];
            // Every file listed here comes from the temp folder, so each one passes the path check
            // and is deleted.
            if(file2.exists() && file2.getAbsolutePath().contains(IMAGE_TEMP_PATH)){
                file2.delete();
            }
        }
    }

}
