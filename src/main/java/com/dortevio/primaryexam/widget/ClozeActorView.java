package com.dortevio.primaryexam.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortevio.arithmetic.CalculatorView;
import com.dortevio.dmplayer.DmplayerView;
import com.dortevio.mathmodel.MathModelView;
import com.dortevio.primaryexam.OtherUtils;
import com.dortevio.primaryexam.R;
import com.dortevio.primaryexam.Util;
import com.dortevio.primaryexam.subview.ImgSwitcher;
import com.dortevio.widget.NoahCombox;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

public class ClozeActorView extends AbsoluteLayout {

    private static final int CUSTOM_FILL_GROUPID_STEM = 1104 ;// 自定义填空题选项分组号
    private static final int CUSTOM_FILL_TAG_GROUPID = 3104 ;// 自定义填空题标签分组号

    private Context mContext = null ;
    private boolean mEditAble = true ;

    private HandleInfo[] mHandleInfos ;

    private InstanceRichMediaComView mMediaView ;
    private CustomFillComView mFillComView ;
    private NoahCombox[] mOptionComboxs ;

    private int mCurComboxId ;
    private String mStrContent = "" ;
    private int mWidth ;
    private long mSubId = 0 ;
    private int mComboxHeight ;
    private int mPaddingBottom ;

    public static class HandleInfo {
        public Util.OptionInfo[] options ;
        public int checkItem = -1 ;
    }

    public ClozeActorView(Context context, String instace, HandleInfo[] option, int width, long subId) {
        super(context);
        mContext = context ;
        mWidth = width ;
        mSubId = subId ;
        mHandleInfos = option ;
        mComboxHeight = context.getResources().getDimensionPixelSize(R.dimen.close_actor_combox_h) ;
        mPaddingBottom =  context.getResources().getDimensionPixelSize(R.dimen.padding_15) ;
        dealStrContent(instace) ;
        initUI() ;
    }

    private void dealStrContent(String instace) {
        ArrayList<Util.SplitStringInfo> splitInfos = Util.obtainSplitStringInfo(instace, '\u000e', '\u0003') ;

        int fillId = 0 ;
        if (splitInfos != null) {
            int lastPos = 0 ;
            for (int i = 0; i < splitInfos.size(); i++) {
                int width = 1;
                if (i < mHandleInfos.length) {
                    width = getOptionMaxWidth(mHandleInfos[i].options) + 20;
                }
                mStrContent += instace.substring(lastPos, splitInfos.get(i).startPos);
                mStrContent += Util.createNorFillCont(width, mComboxHeight, fillId, CUSTOM_FILL_GROUPID_STEM);
                fillId++ ;

                lastPos = splitInfos.get(i).endPos + 1;
            }

            if (lastPos < instace.length()) {
                mStrContent += instace.substring(lastPos);
            }

        } else {
            mStrContent = instace ;
        }
    }

    private int getOptionMaxWidth(Util.OptionInfo[] options) {
        int maxWidth = 1 ;
        if (options != null) {
            for (int i = 0; i < options.length; i++) {
                maxWidth = Math.max(maxWidth, getTextWidth(options[i].dispStr));
            }
        }

        return maxWidth ;
    }


    private int getTextWidth(String strText) {
        TextView tv = new TextView(mContext);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        TextPaint paint = tv.getPaint();
        float textWidth = paint.measureText(strText);
        return (int) textWidth;
    }

    public void setMediaViewClickListener(RichMediaComView.MediaViewClickListener listener) {
        if (mMediaView != null) {
            mMediaView.setMediaViewClickListener(listener);
        }
    }

    private void initUI() {
        mMediaView = new InstanceRichMediaComView(mContext, mSubId + 8000) ;
        mFillComView = mMediaView.getCustomFillComView() ;
        mFillComView.setTagGroupId(CUSTOM_FILL_TAG_GROUPID);

        mMediaView.draw(mStrContent, mWidth);
        addView(mMediaView);

        int padding10 = getContext().getResources().getDimensionPixelSize(R.dimen.padding_10);

        List<Util.TagStringInfo> tagPosInfos = mFillComView.getTagPosInfos(CUSTOM_FILL_TAG_GROUPID);
        if (tagPosInfos != null) {
            AbsoluteLayout.LayoutParams absParams ;
            final int num = tagPosInfos.size();
            for (int j = 0; j < num; j++) {
                Util.TagStringInfo item = tagPosInfos.get(j);
                if (item.type == null && item.tag.equalsIgnoreCase("media")) {
                    continue;
                }

                if (item.tag.equalsIgnoreCase("media")) {
                    if (item.type.equalsIgnoreCase("5") || item.type.equalsIgnoreCase("4")) {
                        String attribute = item.attribute;
                        int contentIndex = attribute.indexOf("content=\"") + "content=\"".length();
                        String content = attribute.substring(contentIndex, attribute.lastIndexOf("\""));
                        CalculatorView calculatorView = new CalculatorView(mContext);
                        calculatorView.setFormula(content);

                        absParams = new AbsoluteLayout.LayoutParams(item.width, item.height, item.x, item.y+padding10);
                        addView(calculatorView, absParams) ;

                    } else if (item.type.equalsIgnoreCase("3")) {
                        String attribute = item.attribute;
                        int contentIndex = attribute.indexOf("path=\"") + "path=\"".length();
                        String content = attribute.substring(contentIndex, attribute.lastIndexOf("\""));

                        DmplayerView dmplayerView = new DmplayerView(mContext);
                        dmplayerView.setPath(content, 0);

                        dmplayerView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DmplayerView dv = (DmplayerView) v;
                                dv.start();
                            }
                        });

                        absParams = new AbsoluteLayout.LayoutParams(item.width, item.height, item.x, item.y+padding10);
                        addView(dmplayerView, absParams) ;

                    } else if (item.type.equalsIgnoreCase("1")) {
                        String attribute = item.attribute;
                        int contentIndex = attribute.indexOf("path=\"") + "path=\"".length();
                        String content = attribute.substring(contentIndex, attribute.lastIndexOf("\""));
                        MathModelView mathModelView = new MathModelView(mContext);
                        mathModelView.setFilePath(content);

                        absParams = new AbsoluteLayout.LayoutParams(item.width, item.height, item.x, item.y+padding10);
                        addView(mathModelView, absParams);

                    } else if (item.type.equalsIgnoreCase("2")) {
                        String attribute = item.attribute;
                        int contentIndex = attribute.indexOf("path=\"") + "path=\"".length();
                        final String path = attribute.substring(contentIndex, attribute.lastIndexOf("\""));
                        ImageView dmsView = new ImageView(mContext);
                        dmsView.setImageResource(R.drawable.dms_bt);
                        dmsView.setTag(path);
                        dmsView.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                String strPath = "file://" + path;
                                OtherUtils.startDMS(mContext, strPath);
                            }
                        });

                       absParams = new AbsoluteLayout.LayoutParams(item.width, item.height, item.x, item.y+padding10);
                        addView(dmsView, absParams);
                    }
                } else if (item.tag.equalsIgnoreCase("frames")) {
                    String attribute = item.attribute;
                    int widthIndex = attribute.indexOf("width=\"") + "width=\"".length();
                    int heightIndex = attribute.indexOf("height=\"") + "height=\"".length();
                    int filesIndex = attribute.indexOf("files=\"") + "files=\"".length();
                    int width = 0 ;
                    int height = 0 ;
                    try {
                        width = Integer.parseInt(attribute.substring(widthIndex,
                                attribute.indexOf("\"", widthIndex)));
                        height = Integer.parseInt(attribute.substring(heightIndex,
                                attribute.indexOf("\"", heightIndex)));

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                   String fileString = attribute.substring(filesIndex,  attribute.lastIndexOf("\""));

                    String[] imgs = null;
                    if (fileString != null) {
                        try {
                            imgs = fileString.split(",");
                        } catch (PatternSyntaxException e) {
                           e.printStackTrace();
                        }
                    }
                    ImgSwitcher imgSwitcher = new ImgSwitcher(mContext, imgs, 300, true);
                    absParams = new AbsoluteLayout.LayoutParams(width, height, item.x, item.y+padding10);
                    addView(imgSwitcher, absParams);
                }
            }
        }

        List<CustomFillComView.FillPosInfo> inputs = mFillComView.getFillPosInfosByGroup(CUSTOM_FILL_GROUPID_STEM);
        if (inputs != null) {
            int count = Math.min(inputs.size(), mHandleInfos.length);
            mOptionComboxs = new NoahCombox[count];

            int padding2 = getContext().getResources().getDimensionPixelSize(R.dimen.padding_2);
            int padding6 = getContext().getResources().getDimensionPixelSize(R.dimen.padding_6);
            for (int option_i = 0; option_i < count; option_i++) {
                NoahCombox optionCombox = new NoahCombox(mContext, null);
                optionCombox.setBackgroundResource(R.drawable.blue1);
                optionCombox.setTextColor(0xff3ea1f4);
                optionCombox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                optionCombox.setPadding(padding6, 0, padding6, padding2);

                optionCombox.setId(option_i);
                mOptionComboxs[option_i] = optionCombox ;

                String[] options ;
                if (mHandleInfos[option_i].options != null) {
                    options = new String[mHandleInfos[option_i].options.length + 1];
                    options[0] = "";
                    for (int i = 1; i < options.length; i++) {
                        options[i] = mHandleInfos[option_i].options[i-1].dispStr.trim();
                    }

                    optionCombox.setAdapter(options);
                } else {
                    options = new String[1];
                    options[0] = "";
                    optionCombox.setAdapter(options);
                }

                optionCombox.setOnTouchListener(new OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        mCurComboxId = v.getId();
                        return false;
                    }
                });

                optionCombox.setOnItemClickListener(itemClickListener);

                CustomFillComView.FillPosInfo info = inputs.get(option_i);
                AbsoluteLayout.LayoutParams absParams = new AbsoluteLayout.LayoutParams(info.width, info.height, info.x, info.y+padding10);
                addView(optionCombox, absParams) ;
            }
        }

        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), mPaddingBottom) ;
    }


    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {
        // 选项被选中时的操作
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            if ( mEditAble) {
                try {
                    mHandleInfos[mCurComboxId].checkItem = position -1;
                } catch (Exception e) {
                    e.printStackTrace() ;
                }
            } else {
                // 设置选择
                if ((mHandleInfos[mCurComboxId].checkItem + 1) < (mOptionComboxs[mCurComboxId].getAdapter().getCount())) {
                    mOptionComboxs[mCurComboxId].setText((String) mOptionComboxs[mCurComboxId].getAdapter().getItem((mHandleInfos[mCurComboxId].checkItem + 1)));
                }
            }
        }
    };


    public void setCando(boolean editable) {
        mEditAble = editable ;
    }

    public HandleInfo[] getHandleInfo() {
        return mHandleInfos ;
    }

    public void setSelectState(int[] selectItems) {
        if (selectItems != null && mOptionComboxs != null) {
            int count = Math.min(selectItems.length, mOptionComboxs.length);
            for (int i = 0; i < count; i++) {
                mHandleInfos[i].checkItem = selectItems[i] ;
                if (selectItems[i]+1 < mOptionComboxs[i].getAdapter().getCount()) {
                    mOptionComboxs[i].setText((String) mOptionComboxs[i].getAdapter().getItem(selectItems[i]+1));
                }
            }
        }
    }

    public void setOptionCheck(int i, int optionNum) {
        if (mOptionComboxs != null && i < mOptionComboxs.length) {
            mHandleInfos[i].checkItem = optionNum ;
            if (optionNum + 1 < mOptionComboxs[i].getAdapter().getCount()) {
                mOptionComboxs[i].setText((String) mOptionComboxs[i].getAdapter().getItem(optionNum + 1));
            }
        }
    }

    public void setOptionViewState(int i, boolean isCorrect) {
        if (mOptionComboxs != null && i < mOptionComboxs.length) {
            if (isCorrect) {
                mOptionComboxs[i].setBackgroundResource(R.drawable.green1);
                mOptionComboxs[i].setTextColor(0xff79cd27);
            } else {
                mOptionComboxs[i].setBackgroundResource(R.drawable.red1);
                mOptionComboxs[i].setTextColor(0xfff73920);
            }

            mOptionComboxs[i].setFocusable(false);
        }
    }
}
