/*
 * List adapter for the user's own questions. Each row shows the question text, time, source label
 * and images, plus an answer area with time, text and images once the question is answered. Rows
 * are recycled through a ViewHolder kept in the view tag. refreshImgs grows each image container
 * to the largest count it has seen, fills the first ones and hides the rest. Tapping an image
 * opens LiveImgDlg for the image name stored in that view's tag.
 */
package com.dortevio.teachingvideo.widgets.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.dortevio.teachingvideo.entities.EntityLiveMyQues;
import com.dortevio.teachingvideo.utils.ClickUtil;
import com.dortevio.teachingvideo.utils.CloudImgDealer;
import com.dortevio.teachingvideo.utils.DipUtil;
import com.dortevio.teachingvideo.utils.EmptyUtil;
import com.dortevio.teachingvideo.utils.TimeUtil;
import com.dortevio.youxuepailive.R;

import java.util.ArrayList;
import java.util.List;

public class LiveMyQuesAdapter extends BaseAdapter {
    private List<EntityLiveMyQues> entityLiveMyQuesList;
    private Context context;
    private CloudImgDealer cloudImgDealer;

    public LiveMyQuesAdapter(Context context, List<EntityLiveMyQues> entityLiveMyQuesList) {
        this.context = context;
        // A null list becomes an empty one so getCount and getView never dereference null;
        // otherwise the caller's list is held as given.
        this.entityLiveMyQuesList = entityLiveMyQuesList != null ? entityLiveMyQuesList : new ArrayList<EntityLiveMyQues>();
        cloudImgDealer = new CloudImgDealer(context);
    }

    @Override
    public int getCount() {
        return entityLiveMyQuesList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // A new row is inflated only when there is no recycled view; its holder is stored in the
        // tag and read back below.
        if (view == null) {
            view = View.inflate(context, R.layout.live_my_ques_item, null);
            ViewHolder viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }

        EntityLiveMyQues entityLiveMyQues = entityLiveMyQuesList.get(i);

        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (entityLiveMyQues.isAnswered()) {
            viewHolder.getAnsArea().setVisibility(View.VISIBLE);
            viewHolder.setAnsTime(entityLiveMyQues.getAnswerTime());
            viewHolder.setAnsText(entityLiveMyQues.getAnswerText());

            List<String> ansImgs = entityLiveMyQues.obtainAnsImgs();
            refreshImgs(viewHolder.ansImgArea, ansImgs);
        } else {
            viewHolder.getAnsArea().setVisibility(View.GONE);
            // A recycled row may still hold images from a previous answered item, so passing null
            // hides the answer image area and blanks those views.
            refreshImgs(viewHolder.ansImgArea, null);
        }

        viewHolder.setQuesTextTv(entityLiveMyQues.getQuesText());
        viewHolder.setQuesTime(entityLiveMyQues.getQuesTime());

        // A type of 1 shows the source label, and any other value hides it.
        viewHolder.setType(entityLiveMyQues.getType());

        List<String> quesImgs = entityLiveMyQues.obtainQuesImgs();
        refreshImgs(viewHolder.quesImgArea, quesImgs);

        return view;
    }

    /**
     * Reuses the ImageView children of the container. For example, with 2 existing children and 3
     * names, one view is added, all 3 are filled, and nothing is hidden. With 1 name, the 2 extra
     * views are cleared and set to GONE.
     */
    private void refreshImgs(ViewGroup viewGroup, List<String> imgNames) {
        imgNames = imgNames != null ? imgNames :new ArrayList<String>();

        // An empty or null list hides the whole container.
        viewGroup.setVisibility(EmptyUtil.isEmpty(imgNames) ? View.GONE : View.VISIBLE);
        int imgW = context.getResources().getDimensionPixelSize(R.dimen.live_my_ques_img_w);
        int imgH = context.getResources().getDimensionPixelSize(R.dimen.live_my_ques_img_h);
        for (int i = viewGroup.getChildCount(); i < imgNames.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgW, imgH);
            // Only images after the first get a 20 dp left margin, which spaces the images apart.
            if (i > 0){
                lp.leftMargin = DipUtil.dp2px(20);
            }
            viewGroup.addView(imageView, lp);
            imageView.setOnClickListener(imgClickListener);
        }

        for (int i = 0; i < imgNames.size(); i++) {
            ImageView imgView = (ImageView) viewGroup.getChildAt(i);
            imgView.setVisibility(View.VISIBLE);
            String imgName = imgNames.get(i);
            LogUtils.e(imgName);
            cloudImgDealer.setBitmap(imgName, imgView, 30);
            // The click listener reads the image name back from this tag to open the full-size
            // dialog.
            imgView.setTag(imgName);
        }

        for (int i = imgNames.size(); i < viewGroup.getChildCount(); i++) {
            ImageView imgView = (ImageView) viewGroup.getChildAt(i);
            // Clearing the drawable keeps a hidden view from holding an old bitmap that could show
            // again when it is reused.
            imgView.setImageDrawable(null);
            imgView.setVisibility(View.GONE);
        }

        viewGroup.requestLayout();
        // The parent is also asked to re-layout so the row height follows the image area as it
        // appears or disappears.
        if (viewGroup.getParent() != null) {
            viewGroup.getParent().requestLayout();
        }
    }

    /**
     * Caches the row's child views so that getView does not repeat the findViewById lookups on
     * every bind.
     */
    private class ViewHolder {
        private View ansArea;
        private TextView teaNameTv;
        private TextView ansTimeTv;
        private TextView ansTextTv;
        private LinearLayout ansImgArea;
        private TextView quesTimeTv;
        private TextView quesTextTv;
        private TextView fromTv;
        private LinearLayout quesImgArea;

        private ViewHolder(View view) {
            ansArea = view.findViewById(R.id.live_my_ques_item_ans);
            teaNameTv = (TextView) view.findViewById(R.id.live_my_ques_item_tea_name);
            ansTimeTv = (TextView) view.findViewById(R.id.live_my_ques_item_ans_time);
            ansTextTv = (TextView) view.findViewById(R.id.live_my_ques_item_ans_text);
            quesTimeTv = (TextView) view.findViewById(R.id.live_my_ques_item_ques_time);
            quesTextTv = (TextView) view.findViewById(R.id.live_my_ques_item_ques_text);
            fromTv = (TextView) view.findViewById(R.id.live_my_ques_item_from);
            ansImgArea = (LinearLayout) view.findViewById(R.id.live_my_ques_item_ans_imgs);
            quesImgArea = (LinearLayout) view.findViewById(R.id.live_my_ques_item_ques_imgs);
        }

        public void setTeaName(String name) {
            teaNameTv.setText(name);
        }

        public void setAnsArea(View ansArea) {
            this.ansArea = ansArea;
        }

        /**
         * The timestamp in milliseconds is turned into relative text by TimeUtil.parseTimeAgo.
         */
        public void setAnsTime(long millis) {
            ansTimeTv.setText(TimeUtil.parseTimeAgo(millis));
        }

        public void setAnsText(String text) {
            ansTextTv.setText(text);
            // The answer text is hidden when empty, so image-only answers leave no blank line.
            ansTextTv.setVisibility(EmptyUtil.isEmpty(text) ? View.GONE : View.VISIBLE);
        }

        public void setQuesTime(long millis) {
            quesTimeTv.setText(TimeUtil.parseTimeAgo(millis));
        }

        public void setQuesTextTv(String text) {
            quesTextTv.setText(text);
        }

        public void setType(int type) {
            fromTv.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        }

        public View getAnsArea() {
            return ansArea;
        }
    }

    private View.OnClickListener imgClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!ClickUtil.click()){
                return;
            }
            // Only views whose tag is a String image name, set in refreshImgs, open the dialog;
            // other tags are ignored.
            Object o = view.getTag();
            if (o != null && o instanceof String) {
                String imgName = (String) o;

               LiveImgDlg liveImgDlg = new LiveImgDlg(context);
                LogUtils.e(imgName);
                liveImgDlg.setData(imgName);
                liveImgDlg.show();
            }
        }
    };
}
