/*
 * Keeps replay messages in ascending cut-time order and hands them out one at a time as playback
 * time moves on. instertMsg merges each new batch into the sorted list. getBeforeMsgList moves a
 * shared cursor to the last message that is not after a given time and returns the messages up to
 * that point. GetNextMsg then steps the cursor forward, and it returns null until getBeforeMsgList
 * has found a position.
 */
package com.dortevio.youxuepailive.utils;

import android.util.Log;

import com.dortevio.youxuepailive.model.ReplayMsgList;

import java.util.ArrayList;
import java.util.List;

public class MsgList {



   private List<ReplayMsgList.Data> mMsgList=new ArrayList<>();
   /**
    * Index of the last message handed out. -1 means there is no position, and both clear and
    * getBeforeMsgList can set it.
    */
   private int mCurrentIndex=-1;



    public void clear(){
        mCurrentIndex=-1;
        if(mMsgList!=null){
            mMsgList.clear();
        }

    }



    /**
     * 插入数据
     */
    public void instertMsg(List<ReplayMsgList.Data> AList){
        // An empty list takes the passed list object itself, not a copy.
        if(mMsgList==null || mMsgList.size()==0){
            mMsgList=AList;
            return;
        }

        if(AList.size()==0){
            return;
        }
        // Fast path: the batch starts after the current tail, so it is appended whole.
        if(mMsgList.get(mMsgList.size()-1).getCutTime()<AList.get(0).getCutTime()){
            mMsgList.addAll(AList);
            return;
        }

        // Merges the sorted batch so that each new item goes after any existing items with an
        // equal or smaller cut time. Example: for [1,3,5] plus [2,6], 2 is inserted at index 1.
        // For 6 the scan passes the end, so the loop breaks and 6 is appended, giving [1,2,3,5,6].
        int startindex=0;
        int endIndex=0;
        for(;endIndex<AList.size();endIndex++){
            while(startindex<mMsgList.size() && mMsgList.get(startindex).getCutTime()<=AList.get(endIndex).getCutTime()){
                startindex++;
            }
            if(startindex>=mMsgList.size()){
                break;
            }
            mMsgList.add(startindex,AList.get(endIndex));
            startindex++;
        }


        mMsgList.addAll(startindex,AList.subList(endIndex,AList.size()));
    }





    /**
     * 获取下一条数据
     */
    public ReplayMsgList.Data GetNextMsg(long time){

        if(mMsgList==null){
            return null;
        }

        if(mCurrentIndex<0){
            Log.w("----------","err,list not init");
            return null;
        }else{
            // Returns at most one message per call, and only when the next cut time is strictly
            // below time. Example: with times [10,20,30] and index 0, time 25 advances the cursor
            // to 20, but time 20 returns null.
            if(mCurrentIndex+1>=mMsgList.size()){
                return null;
            }

            Log.w("-------",time+"##"+mCurrentIndex+"##"+mMsgList.get(mCurrentIndex).getCutTime());
            Log.w("-------",time+"##"+mCurrentIndex+"##"+mMsgList.get(mCurrentIndex+1).getCutTime());
            if(mMsgList.get(mCurrentIndex).getCutTime()>time){
                Log.w("---------","errr, 获取列表异常");
                return null;
            }else {
                if(mMsgList.get(mCurrentIndex+1).getCutTime()<time){
                    mCurrentIndex++;
                    return  mMsgList.get(mCurrentIndex);
                }else{
                    return null;
                }
            }

        }

    }


    /**
     * Packs two states into one int: tail codes 1 to 3 in the low bits and the head code shifted
     * left by 8. The tail checks compare the whole value, so they only hold while the head bits
     * are zero.
     */
    public static class MsgKey{

        long mStartTime;
        long mEndTime;
        int status;

        public boolean tailEnd(){
            return status==0x1;
        }
        public boolean tailNeedRequestData(){
            return  status==0x2;
        }
        public boolean tailHavaCache(){
            return status==0x3;
        }

        public boolean headEnd(){
            return (status>>8)==0x1;
        }
        public boolean headNeedRequesetData(){
            return  (status>>8)==0x2;
        }
        public boolean headHaveCache(){
            return (status>>8)==0x3;
        }
    }



    public List<ReplayMsgList.Data> getBeforeMsgList(long time){
        mCurrentIndex=-1;
        // Leaves mCurrentIndex at the last message whose cut time is not after time. It is -1 when
        // the first message is already later or the list is empty.
        for(int i=0;i<mMsgList.size();i++){
            if(mMsgList.get(i).getCutTime()>time){
                mCurrentIndex=i-1;
                break;
            }
            mCurrentIndex=i;
        }
        Log.w("-----",mCurrentIndex+"##"+time);
        if(mCurrentIndex<0){
            return null;
        }
        // Returns a copy of at most 201 messages that ends at the cursor. Example: index 250 gives
        // indices 50 to 250, and index 150 gives 0 to 150.
        return new ArrayList<ReplayMsgList.Data>(mMsgList.subList((mCurrentIndex>200?mCurrentIndex-200:0),mCurrentIndex+1));
    }

}
