/*
 * Builds the view for one arithmetic question and keeps its answers and score. The stem is drawn
 * as rich media, and tags of one custom group inside it become child views placed at absolute
 * positions: calculators, players, model viewers, buttons and image switchers. Only the
 * calculators are collected, and they drive scoring: each reports right or wrong, and the score is
 * that share of the full score. The constructor does no parsing, so init() must run before any
 * save, restore or submit call, because calculatorViews is filled only during initUI. Saved state
 * is a single preference string, keyed by userTrackName plus KEY_ARITH_STATE, holding one record
 * per calculator in list order.
 */
package com.dortevio.primaryexam.subview;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.dortevio.arithmetic.CalculatorView;
import com.dortevio.dmplayer.DmplayerView;
import com.dortevio.mathmodel.MathModelView;
import com.dortevio.primaryexam.IsAnswerSetter;
import com.dortevio.primaryexam.OtherUtils;
import com.dortevio.primaryexam.PaperContent;
import com.dortevio.primaryexam.PaperDoInfo;
import com.dortevio.primaryexam.R;
import com.dortevio.primaryexam.Util;
import com.dortevio.primaryexam.widget.InstanceRichMediaComView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

public class ArithmeticSubView extends SingleBaseView implements
        BaseSubViewInf {

    private final static String TAG = ArithmeticSubView.class.getSimpleName();
	
	private InstanceRichMediaComView mMediaView;
    private ArithSubInfo mSubInfo;
    /**
     * The same group id is given to the media view and later used to read tag positions back, so
     * both uses must match or no child views are built.
     */
    private static final int CUSTOM_ARITH_TAG_GROUP = 1999;
    /**
     * Appended to the question's userTrackName to form the preference key, so each question keeps
     * its own saved record.
     */
    public static final String KEY_ARITH_STATE = "arith_state";
    
    private SharedPreferences mPreferences = null;
    /**
     * The order of this list is the order in which calculator tags appear in the stem, and that
     * index is what pairs each saved record with its calculator on restore.
     */
    private ArrayList<CalculatorView> calculatorViews = new ArrayList<CalculatorView>();
    
    public static class ArithSubInfo extends BaseSubInfo {
        public String stemStr;
        
        /**
         * Passes the raw stem through Util.filterOrig before it is stored for drawing.
         */
        private void parseSubStem(String strStem) {
            stemStr = Util.filterOrig(strStem);
        }

        @Override
        public void parseSubject(PaperContent.SingleQuestion qs) {
            super.parseSubject(qs);
            parseSubStem(qs.question);
        }
	}
    
    public ArithmeticSubView(Context context, PaperDoInfo.SubDoInfo doInfo) {
        super(context);

        Log.d(TAG, "[init]");

        mContext = context;
        mSubDoInfo = doInfo;
        
		mPreferences = mContext.getSharedPreferences(
				"assembly_preference", Context.MODE_PRIVATE);
    }
    
    /**
     * Leaves mSubInfo null and builds nothing when there is no do-info. The cast assumes subData
     * is a SingleQuestion.
     */
    public void init(){
        if (mSubDoInfo == null) {
            return;
        }
        
		mSubInfo = new ArithSubInfo();
		mSubInfo.parseSubject((PaperContent.SingleQuestion) mSubDoInfo.subData);

		mTotalScore = mSubInfo.score;
		
    	initUI();
    }

    private void initUI() {
        if (mSubInfo == null) {
            return;
        }

        initDescribePart(mSubInfo.describeStr);
        
        Log.i("xht", mSubInfo.stemStr);
        mMediaView = new InstanceRichMediaComView(mContext, getSubID()
                + STEM_COMVIEW_ID);
		mMediaView.setTagGroupId(CUSTOM_ARITH_TAG_GROUP);
		mMediaView.draw(mSubInfo.stemStr, CONTENT_VIEW_WIDTH);
		mMediaView.setMediaViewClickListener(mMediaListen);
		mDoExerViewLinear.addView(mMediaView);
		
		int dmsImagePadding = mContext.getResources()
				.getDimensionPixelSize(R.dimen.padding_10);
		int calculatorImagePadding = mContext.getResources()
				.getDimensionPixelSize(R.dimen.padding_30);
		// Running bottom edge used to stack calculators. It starts at one padding from the top.
		int calculatorImgMaxBottom = calculatorImagePadding;

		List<Util.TagStringInfo> infoList = mMediaView.getCustomFillComView()
				.getTagPosInfos(CUSTOM_ARITH_TAG_GROUP);

		if (null != infoList) {
			for (int idx = 0, size = infoList.size(); idx < size; ++idx) {
				final Util.TagStringInfo tagInfo = infoList.get(idx);
				String path;
				int min;
				int index;

				if (tagInfo.tag.equalsIgnoreCase("media")) {
					if (tagInfo.type == null) {
						continue;
					}

					if (tagInfo.type.equalsIgnoreCase("5")
							|| tagInfo.type.equalsIgnoreCase("4")) {
						// the calculator view, stacked vertically below the previous one
						String name = "content=\"";
						// The formula is the text between the first content=" and the last quote
						// in the attribute. For type="5" content="12+3" this gives 12+3, so
						// content must be the last quoted attribute.
						min = tagInfo.attribute.indexOf(name);
						index = tagInfo.attribute.lastIndexOf("\"");
						min += name.length();
						path = tagInfo.attribute.substring(min, index);

						CalculatorView view = new CalculatorView(mContext);
						view.setFormula(path);

						// The tag's own y is replaced, so calculators stack regardless of where
						// the stem placed them. With a padding of 30 and heights of 100, the first
						// sits at 30 and the second at 160. The layout then adds dmsImagePadding
						// on top of that.
						tagInfo.y = calculatorImgMaxBottom;
						calculatorImgMaxBottom = tagInfo.y + tagInfo.height
								+ calculatorImagePadding;
						AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
								tagInfo.width + calculatorImagePadding,
								tagInfo.height, tagInfo.x, tagInfo.y
										+ dmsImagePadding);
						mDoExerViewLinear.addView(view, params);
						calculatorViews.add(view);
					} else if (tagInfo.type.equalsIgnoreCase("3")) {
						// play the dm file
						String name = "path=\"";
						min = tagInfo.attribute.indexOf(name);

						index = tagInfo.attribute.lastIndexOf("\"");
						min += name.length();
						path = tagInfo.attribute.substring(min, index);
						final DmplayerView dmplayerView = new DmplayerView(
								mContext);
						dmplayerView.setPath(path, 0);
						// The listener casts the clicked view back to its player, so playback
						// starts only when the user taps it.
						dmplayerView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DmplayerView dv = (DmplayerView) v;
								dv.start();
							}
						});

						AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
								tagInfo.width + calculatorImagePadding,
								tagInfo.height, tagInfo.x, tagInfo.y
										+ dmsImagePadding);
						mDoExerViewLinear.addView(dmplayerView, params);
					} else if (tagInfo.type.equalsIgnoreCase("1")) {
						// the view for math model
						String name = "path=\"";
						min = tagInfo.attribute.indexOf(name);

						index = tagInfo.attribute.lastIndexOf("\"");
						min += name.length();
						path = tagInfo.attribute.substring(min, index);

						MathModelView modelView = new MathModelView(mContext);
						modelView.setFilePath(path);

						AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
								tagInfo.width + calculatorImagePadding,
								tagInfo.height, tagInfo.x, tagInfo.y
										+ dmsImagePadding);
						mDoExerViewLinear.addView(modelView, params);
					} else if (tagInfo.type.equalsIgnoreCase("2")) {
						// button that opens the dms file
						String pathKey = "path=\"";
						min = tagInfo.attribute.indexOf(pathKey);
						index = tagInfo.attribute.lastIndexOf("\"");
						min += pathKey.length();
						path = tagInfo.attribute.substring(min, index);

						ImageView dmsView = new ImageView(mContext);
						dmsView.setImageResource(R.drawable.dms_bt);
						dmsView.setTag(path);
						dmsView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String data = "file://" + path;
								OtherUtils.startDMS(mContext, data);
							}
						});
						AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
								tagInfo.width, tagInfo.height, tagInfo.x,
								tagInfo.y + dmsImagePadding);
						mDoExerViewLinear.addView(dmsView, params);
					} else {
						// Media types other than 1 to 5 add no view.
						continue;
					}
				} else if (tagInfo.tag.equalsIgnoreCase("frames")) {
					String name;
					int imgMinX, imgMinY;

					name = "width=\"";
					min = tagInfo.attribute.indexOf(name);
					imgMinX = min + name.length();

					name = "height=\"";
					min = tagInfo.attribute.indexOf(name);
					imgMinY = min + name.length();

					name = "files=\"";
					min = tagInfo.attribute.indexOf(name) + name.length();

					int width = 0;
					int height = 0;
					try {
						// Each closing quote is searched for from the start of its own value, so
						// the order of width and height in the attribute does not matter.
						index = tagInfo.attribute.indexOf("\"", imgMinX);
						width = Integer.parseInt(tagInfo.attribute.substring(
								imgMinX, index));
						index = tagInfo.attribute.indexOf("\"", imgMinY);
						height = Integer.parseInt(tagInfo.attribute.substring(
								imgMinY, index));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					index = tagInfo.attribute.lastIndexOf("\"");
					String files = tagInfo.attribute.substring(min, index);
					String[] pathBox = null;
					try {
						if (files != null) {
							pathBox = files.split(",");
						}
					} catch (PatternSyntaxException e) {
						e.printStackTrace();
					}

					ImgSwitcher imgSwitcher = new ImgSwitcher(mContext,
							pathBox, 300, true);
					AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
							width, height, tagInfo.x, tagInfo.y + 10);
					mDoExerViewLinear.addView(imgSwitcher, params);
				}
			}
		}
    	
        // The answer and analysis parts are added after every stem child view.
        initAnswerPart(mSubInfo.dispAnswers);
        initAnalysisPart(mSubInfo.analysisStr);
    }
    
    private void showAnswer() {
    	mAnswerLinear.setVisibility(View.VISIBLE);
    }
    
    private void showAnalysisPart() {
    	mAnalysisLinear.setVisibility(View.VISIBLE);
    }

    /**
     * With no calculators, the default info is returned: score 0, full score 0, result 3.
     * Otherwise, with score 10 and 2 of 3 calculators right, userScore is round(6.67) = 7 and
     * result is 2.
     */
    @Override
    public BaseSubView.EvaluateInfo pretendUserEvaluate() {
        BaseSubView.EvaluateInfo info = new BaseSubView.EvaluateInfo();
        
        if (calculatorViews == null || calculatorViews.size() <= 0)
        	return info;

    	int correctNum = 0;
    	int viewSize = calculatorViews.size();
    	
    	boolean isCorrect;
    	for (int i = 0; i < viewSize; i++) {
    		isCorrect = calculatorViews.get(i).getResult();
    		if (isCorrect)
    			correctNum ++;
    	}
    	
        int size = calculatorViews.size();
        
        // size is always positive here because of the early return above, so the 0 branch is never
        // taken.
        info.userScore = size > 0 ? Math.round((1f * mSubInfo.score * correctNum / size)) : 0;
        info.fullScore = mSubInfo.score;
        if (correctNum == size) {
            info.result = 1; // all right
        } else if (correctNum == 0) {
            info.result = 3; // wrong
        } else {
            info.result = 2; // partly right
        }

		return info;
    }

    @Override
    public View getContentView() {
        return mContentView;
    }

    /**
     * Makes every calculator read-only, then shows the answer and the analysis. A score is
     * computed only while subResult is still 0, so an already recorded result and mUserScore are
     * kept.
     */
    @Override
    public void handSubject() {
    	for (int i = 0; i < calculatorViews.size(); i++) {
    		CalculatorView calView = calculatorViews.get(i);
    		calView.setEditable(false);
    	}
    	
        showAnswer();
    	showAnalysisPart();

        int result = mSubDoInfo.subResult;
        if (result == 0) {
            BaseSubView.EvaluateInfo info = pretendUserEvaluate();
            mUserScore = info.userScore;
            mSubDoInfo.fullScore = info.fullScore;
            mSubDoInfo.subResult = info.result;
        }
        
        showScore();
    }

    @Override
    public void refreshIsAnswered() {
        IsAnswerSetter.refreshIsAnswered(mContext, mSubDoInfo);
    }

    @Override
    public void restoreUserTrack() {

        if (mSubInfo == null || calculatorViews == null
                || calculatorViews.size() == 0) {
            return;
        }

        if (mPreferences == null) {
			mPreferences = mContext.getSharedPreferences(
					"assembly_preference", Context.MODE_PRIVATE);
		}
        
        // The key must be built exactly as in saveUserTrack and clearuserTrack.
        String str = mSubDoInfo.userTrackName;
        str += KEY_ARITH_STATE;
        String record = mPreferences.getString(str, null);

        // The saved string ends with a trailing separator. The loop is bounded by both lengths, so
        // extra records or extra calculators are simply left untouched.
        String[] trackRec = Util.splitStringByString(record, SPLIT_SAVE);
        if (trackRec != null) {
        	for (int i = 0; (i < trackRec.length) && (i < calculatorViews.size()); i++) {
        		calculatorViews.get(i).setRestoreNums(trackRec[i]);
        	}
        }
        
        refreshIsAnswered();
    }

    @Override
    public void saveUserTrack() {

        if (calculatorViews == null || calculatorViews.size() == 0) {
            return;
        }

        if (mPreferences == null) {
			mPreferences = mContext.getSharedPreferences(
					"assembly_preference", Context.MODE_PRIVATE);
		}
        
        // Each calculator's record is followed by SPLIT_SAVE. Records A and B give A$|@B$|@.
        SharedPreferences.Editor editor = mPreferences.edit();
        String str = mSubDoInfo.userTrackName;
        str += KEY_ARITH_STATE;
        
        String output = "";
        
        for (int i = 0 ; i < calculatorViews.size(); i++) {
        	output += calculatorViews.get(i).getFillRecords();
        	output += SPLIT_SAVE;
        }
        
        editor.putString(str, output);
        
        // The provisional result and score are written to the do-info on every save, before the
        // commit, so callers see them without submitting.
        BaseSubView.EvaluateInfo info = pretendUserEvaluate();
        mSubDoInfo.pretendRst = info.result;
        mSubDoInfo.pretendUserScore = info.userScore;
        mSubDoInfo.fullScore = info.fullScore;
        
        editor.commit();
        
        refreshIsAnswered();
    }

    @Override
    public void clearuserTrack() {
        if (mPreferences == null) {
			mPreferences = mContext.getSharedPreferences(
					"assembly_preference", Context.MODE_PRIVATE);
		}
        String str = mSubDoInfo.userTrackName;
        SharedPreferences.Editor editor = mPreferences.edit();

        str += KEY_ARITH_STATE;
        editor.remove(str);

        editor.commit();
        // Sets 6 when isZhuGuan finds no standard answer, and otherwise 3, the same value
        // pretendUserEvaluate uses when nothing is right.
        mSubDoInfo.pretendRst = isZhuGuan(mSubDoInfo.subData) ? 6 : 3;
        mSubDoInfo.pretendUserScore = 0;
        mSubDoInfo.isAnswered = false;
    }
    
    @Override
    public void setUserTrack(String str) {
		
	}
}
