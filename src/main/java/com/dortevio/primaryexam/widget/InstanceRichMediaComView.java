/*
 * Defines a rich-media view that knows six media tags, each with a square pixel size and, for the
 * video-like ones, newline padding. The constructor passes context and id to the parent, keeps the
 * context, then builds the tag table from dimension resources. draw hands the caller's source text
 * and width, together with that table, to the parent's three-argument draw. getTagView turns a tag
 * name into an ImageView with a matching drawable, or returns null for names it does not know.
 */
package com.dortevio.primaryexam.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dortevio.primaryexam.R;

public class InstanceRichMediaComView extends RichMediaComView  {

	/**
	 * Assigned only after the parent constructor returns; it is then used for resource lookups and
	 * for every ImageView built in getTagView.
	 */
	private Context mContext = null;
	/**
	 * Filled once by dealMediaTag with six entries in the order video, voice, sound, question
	 * video, push video, push flash; draw passes this same array on every call.
	 */
	private MediaTagInfo[] mMediaTagInfo = null;
	public static final String VEDIO_TAG = "video";
	public static final String VOICE_TAG = "voice";
	public static final String SOUND_TAG = "sound";

	public static final String QUESTION_VEDIO_TAG = "questionVideo";
	public static final String PUSH_VEDIO_TAG = "PushVideo";
	public static final String PUSH_FLASH_TAG = "PushFlash";
	
	public InstanceRichMediaComView(Context context,long id) {
		super(context, id);
		mContext = context;
		// This must follow the mContext assignment, because dealMediaTag reads dimensions through
		// mContext.
		dealMediaTag();
	}
	
	private void dealMediaTag() {
		
		// Each resource gives one value that is used for both width and height, so every tag box
		// is square.
		int vedioWH = mContext.getResources().getDimensionPixelSize(R.dimen.rich_media_tag_video_wh);
		int voiceWH = mContext.getResources().getDimensionPixelSize(R.dimen.rich_media_tag_voice_wh);
		int soundWH = mContext.getResources().getDimensionPixelSize(R.dimen.rich_media_tag_sound_wh);
		int questionVideoWH = mContext.getResources().getDimensionPixelSize(R.dimen.rich_media_tag_question_video_wh);
		int pushVedioWH = mContext.getResources().getDimensionPixelSize(R.dimen.rich_media_tag_push_video_wh);
		int pushFlashWH = mContext.getResources().getDimensionPixelSize(R.dimen.rich_media_tag_push_flash_wh);
		
		mMediaTagInfo = new MediaTagInfo[6];
		
		// Video, question video, push video and push flash get "\n" before and after; voice and
		// sound leave prefix and postfix unset.
		MediaTagInfo tempInfo = new MediaTagInfo();
		tempInfo.tag = VEDIO_TAG;
		tempInfo.width = vedioWH;
		tempInfo.height = vedioWH;
		tempInfo.prefix = "\n";
		tempInfo.postfix = "\n";
		mMediaTagInfo[0] = tempInfo;
		
		tempInfo = new MediaTagInfo();
		tempInfo.tag = VOICE_TAG;
		tempInfo.width = voiceWH;
		tempInfo.height = voiceWH;
		mMediaTagInfo[1] = tempInfo;
		
		tempInfo = new MediaTagInfo();
		tempInfo.tag = SOUND_TAG;
		tempInfo.width = soundWH;
		tempInfo.height = soundWH;
		mMediaTagInfo[2] = tempInfo;
		
		tempInfo = new MediaTagInfo();
		tempInfo.tag = QUESTION_VEDIO_TAG;
		tempInfo.width = questionVideoWH;
		tempInfo.height = questionVideoWH;
		tempInfo.prefix = "\n";
		tempInfo.postfix = "\n";
		mMediaTagInfo[3] = tempInfo;
		
		tempInfo = new MediaTagInfo();
		tempInfo.tag = PUSH_VEDIO_TAG;
		tempInfo.width = pushVedioWH;
		tempInfo.height = pushVedioWH;
		tempInfo.prefix = "\n";
		tempInfo.postfix = "\n";
		mMediaTagInfo[4] = tempInfo;
		
		tempInfo = new MediaTagInfo();
		tempInfo.tag = PUSH_FLASH_TAG;
		tempInfo.width = pushFlashWH;
		tempInfo.height = pushFlashWH;
		tempInfo.prefix = "\n";
		tempInfo.postfix = "\n";
		mMediaTagInfo[5] = tempInfo;
		
	}

	@Override
	public View getTagView(String tag) {
		// Matching is exact and case-sensitive against the constants, so "PushVideo" matches but
		// "pushvideo" does not; a null tag throws NullPointerException here.
		if (tag.equals(VEDIO_TAG)) {
			ImageView vedioIV = new ImageView(mContext);
			vedioIV.setImageResource(R.drawable.vedio_btn_selector);
			return vedioIV;
		} else if (tag.equals(VOICE_TAG)) {
			ImageView voiceIV = new ImageView(mContext);
			voiceIV.setImageResource(R.drawable.sen_sound_btn_selector);
			return voiceIV;
		} else if (tag.equals(SOUND_TAG)) {
			ImageView soundIV = new ImageView(mContext);
			soundIV.setImageResource(R.drawable.title_sound_btn_selector);
			return soundIV;	
		} else if (tag.equals(QUESTION_VEDIO_TAG)) {
			// Question video and push video both use button_video, while plain video uses
			// vedio_btn_selector.
			ImageView vedioIV = new ImageView(mContext);
			vedioIV.setImageResource(R.drawable.button_video);
			return vedioIV;
		} else if (tag.equals(PUSH_VEDIO_TAG)) {
			ImageView vedioIV = new ImageView(mContext);
			vedioIV.setImageResource(R.drawable.button_video);
			return vedioIV;
		} else if (tag.equals(PUSH_FLASH_TAG)) {
			// Push flash reuses the same selector drawable as the plain video tag.
			ImageView vedioIV = new ImageView(mContext);
			vedioIV.setImageResource(R.drawable.vedio_btn_selector);
			return vedioIV;
		}
		
		// Any tag outside the six constants falls through to here and gets no view.
		return null;
	}
	
	private int measureWidth(int defaultWidth,int measureSpec)  
    {  
        int result = defaultWidth;  
        int specMode = View.MeasureSpec.getMode(measureSpec);  
        int specSize = View.MeasureSpec.getSize(measureSpec);  
        
        Log.e("YViewWidth", "---speSize = " + specSize);
        
        if (specMode == View.MeasureSpec.AT_MOST) {  
        	Log.e("YViewWidth", "---speMode = AT_MOST");
            result = defaultWidth;  
        }  
        else if (specMode == View.MeasureSpec.EXACTLY) {  
        	Log.e("YViewWidth", "---speMode = EXACTLY");
            result = specSize;  
        }
        else if (specMode == View.MeasureSpec.UNSPECIFIED)
        {
        	Log.e("YViewWidth", "---speMode = UNSPECIFIED");
        	result = Math.max(defaultWidth,specSize);  
        }
  
        return result;  
    } 
	
	private int measureHeight(int defaultHeight,int measureSpec)  
    {  
        int result = defaultHeight;  
        int specMode = View.MeasureSpec.getMode(measureSpec);  
        int specSize = View.MeasureSpec.getSize(measureSpec);  
        
        Log.e("YViewHeight", "---speSize = " + specSize);
  
        if (specMode == View.MeasureSpec.AT_MOST) {  
            result = defaultHeight;
            Log.e("YViewHeight", "---speMode = AT_MOST");
        }  
        else if (specMode == View.MeasureSpec.EXACTLY) {  
            result = specSize;  
            Log.e("YViewHeight", "---speSize = EXACTLY");
        }  
        else if (specMode == View.MeasureSpec.UNSPECIFIED)  
        {
        	result = Math.max(defaultHeight,specSize);
        	Log.e("YViewHeight", "---speSize = UNSPECIFIED");
        }
        
        
  
        return result;  
    }
	
	/**
	 * The parent receives the table from the constructor, so callers pass only the source text and
	 * a width.
	 */
	public void draw(String source,int width) {
		super.draw(source, mMediaTagInfo,width);
	}

}
