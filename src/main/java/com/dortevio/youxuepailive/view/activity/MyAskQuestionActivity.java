/*
 * Lists the questions the current user asked within one course catalog and lets them view or
 * delete each one. dataInit reads the catalog id and course name from the intent and sends a JSON
 * POST through HttpPresenter. The reply arrives in showMyAskBody, which fills a QuestionAdapter.
 * Deleting runs through a confirm dialog that records the row in deleteItem and sends a delete
 * request. showDeleteBody then uses deleteItem to remove the matching askId from the adapter's
 * list, so deleteItem links each delete request to its response.
 */
package com.dortevio.youxuepailive.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elravo.noahmvp.presenter.HttpPresenter;
import com.elravo.noahmvp.utils.RequestsFactory;
import com.elravo.noahmvp.view.MvpView;
import com.dortevio.teachingvideo.utils.UserUtil;
import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.model.BeanDeleteQuestion;
import com.dortevio.youxuepailive.model.BeanMyQuestion;
import com.dortevio.youxuepailive.present.interfaces.DeleteQuestionViewImpl;
import com.dortevio.youxuepailive.present.interfaces.GetMyAskQuestionViewImpl;
import com.dortevio.youxuepailive.present.interfaces.ViewImplFactory;
import com.dortevio.youxuepailive.present.interfaces.ViewInterfaces;
import com.dortevio.youxuepailive.present.request.Requests;
import com.dortevio.youxuepailive.view.widget.DeleteMyQuestionDialog;
import com.dortevio.youxuepailive.view.widget.MyQuestionItemView;

import java.util.HashMap;
import java.util.List;

public class MyAskQuestionActivity extends AbsBaseActivity implements ViewInterfaces.GetAskQuestion_In,ViewInterfaces.DeleteQuestion_In{


    private TextView emptyText;
    private ListView mListView;
    private ImageButton gobackBt;
    /**
     * Sent as a string; a missing long extra becomes "0".
     */
    private String courseCatalogId;
    /**
     * Overwritten in dataInit with the intent extra, which is null when the extra is absent.
     */
    private String courseName = "";
    private QuestionAdapter mAdapter;


    @Override
    int getLayoutID() {
        return R.layout.activity_myquestion;
    }

    @Override
    void viewInit() {
        findView();
    }

    private void findView() {
        mListView = (ListView) findViewById(R.id.list);
        gobackBt = (ImageButton) findViewById(R.id.back);
        emptyText = (TextView) findViewById(R.id.emptytis);
    }

    @Override
    void dataInit() {
        courseCatalogId = getIntent().getLongExtra("courseCatalogId",0)+"";
        courseName = getIntent().getStringExtra("courseName");
        getMyAskQuestion();
    }

    @Override
    void eventInit() {
        gobackBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showMyAskBody(BeanMyQuestion bean) {
        hideLoadDialog();
        if (bean != null){
            if(bean.getData() != null && bean.getData().size() > 0){
                emptyText.setVisibility(View.GONE);
                mAdapter = new QuestionAdapter(bean.getData());
                mListView.setAdapter(mAdapter);
            }else{
                emptyText.setVisibility(View.VISIBLE);
            }
        }else{
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDeleteBody(BeanDeleteQuestion bean) {
        hideLoadDialog();
        if(bean != null){
            // An errorCode of 0 counts as success; any other code, or a null bean, only shows the
            // failure toast and leaves deleteItem set.
            if (bean.getErrorCode() == 0){
                Toast.makeText(this,"删除成功~",Toast.LENGTH_SHORT).show();
                if(deleteItem != null && mAdapter != null){
                    // This is the same list object the adapter renders, so removing from it and
                    // calling notifyDataSetChanged updates the visible rows.
                    List<BeanMyQuestion.Data> mDeleteData = mAdapter.getData();
                    for(int i = 0; i < mDeleteData.size(); i ++){
                        if(mDeleteData.get(i).getAskId() == deleteItem.getAskId()){
                            mDeleteData.remove(i);
                            // Only the first row with the matching askId is removed, and the loop
                            // stops at once so the index shift caused by remove does not matter.
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    deleteItem = null;
                }
            }else{
                Toast.makeText(this,"删除失败~",Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(this,"删除失败~",Toast.LENGTH_SHORT).show();
        }
    }

    private class QuestionAdapter extends BaseAdapter{

        private List<BeanMyQuestion.Data> mData;

        public QuestionAdapter(List<BeanMyQuestion.Data> data){
            mData = data;
        }

        public List<BeanMyQuestion.Data> getData(){
            return mData;
        }

        @Override
        public int getCount() {
            // A null list yields zero rows instead of failing.
            return mData != null ? mData.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for a null list or an out-of-range position instead of throwing.
            return (mData != null && mData.size() > position) ? mData.get(position) : null;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {

            MyQuestionItemView itemView = null;
            // A recycled row is reused only if it is a MyQuestionItemView; anything else is
            // replaced by a new item view.
            if(convertView != null && ( convertView instanceof MyQuestionItemView)) {
                itemView = (MyQuestionItemView)convertView;
            }else{
                itemView = new MyQuestionItemView(MyAskQuestionActivity.this);
            }
            itemView.setData((BeanMyQuestion.Data)getItem(position));
            itemView.setCourseName(courseName);
            // The listener is replaced on every bind, because a recycled view may now show a
            // different question.
            itemView.setOnQuestionItemClickListener(new MyQuestionItemView.OnQuestionItemClickListener(){
                @Override
                public void onDetail(BeanMyQuestion.Data data) {
                    // Opens the question detail with isanswer false. onResult opens the same
                    // activity with the same extras but isanswer true.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data",data);
                    bundle.putBoolean("isanswer",false);
                    bundle.putString("courseName", courseName);
                    intent.putExtras(bundle);
                    startActivity(QuestionDetailActivity.class,bundle);

                }

                @Override
                public void onDelete(final BeanMyQuestion.Data data) {

                    // The dialog is shown before its listener is set; confirm and cancel both
                    // dismiss it themselves.
                    DeleteMyQuestionDialog dialogUtils = new DeleteMyQuestionDialog(MyAskQuestionActivity.this);
                    dialogUtils.getDialog().show();
                    dialogUtils.setListener(new DeleteMyQuestionDialog.OnSubmitExerciseListener() {
                        @Override
                        public void confirm(DeleteMyQuestionDialog dialog) {
                            dialog.getDialog().dismiss();
                            // Recorded before the request is sent, so showDeleteBody knows which
                            // row to remove when the reply arrives.
                            deleteItem = data;
                            deleteQuestion(data);
                        }

                        @Override
                        public void cancel(DeleteMyQuestionDialog dialog) {
                            dialog.getDialog().dismiss();
                        }
                    });

                }

                @Override
                public void onResult(BeanMyQuestion.Data data) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data",data);
                    bundle.putBoolean("isanswer",true);
                    bundle.putString("courseName", courseName);
                    intent.putExtras(bundle);
                    startActivity(QuestionDetailActivity.class,bundle);
                }
            });

            return itemView;
        }
    }

    private BeanMyQuestion.Data deleteItem = null;

    private void getMyAskQuestion(){
        // The request class names, view handler names and parameter maps are parallel arrays:
        // entry 0 of each describes the single request sent here.
        String [] REQUESTS_ID = {Requests.GetAskQuestion.class.getName()};
        String [] VIEWS_ID = {GetMyAskQuestionViewImpl.class.getName()};
        HashMap[] maps = new HashMap[1];
        HashMap<String,String> map = new HashMap<>();
        map.put("userId", UserUtil.getUserId());
        map.put("courseCatalogId",courseCatalogId);
        maps[0] = map;

        // A new presenter is built for each call. cancelAll runs before performJsonPostRequest,
        // and the reply is delivered through the GetAskQuestion_In callback.
        HttpPresenter<MvpView> mHttpPresenter = new HttpPresenter<MvpView>(this);
        mHttpPresenter.attachViews(RequestsFactory.get(REQUESTS_ID, maps), ViewImplFactory.get(VIEWS_ID,this, this));
        mHttpPresenter.cancelAll();
        mHttpPresenter.performJsonPostRequest();

        // Shown after the request is issued and hidden again in showMyAskBody.
        showLoadDialog("正在获取数据，请稍候~");
    }

    private void deleteQuestion(BeanMyQuestion.Data item){
        String [] REQUESTS_ID = {Requests.DeleteQuestion.class.getName()};
        String [] VIEWS_ID = {DeleteQuestionViewImpl.class.getName()};
        HashMap[] maps = new HashMap[1];
        HashMap<String,String> map = new HashMap<>();
        map.put("userId", UserUtil.getUserId());
        // The numeric askId is sent as a string, like every other value in the parameter map.
        map.put("askId",item.getAskId()+"");
        maps[0] = map;

        HttpPresenter<MvpView> mHttpPresenter = new HttpPresenter<MvpView>(this);
        mHttpPresenter.attachViews(RequestsFactory.get(REQUESTS_ID, maps), ViewImplFactory.get(VIEWS_ID,this, this));
        mHttpPresenter.cancelAll();
        mHttpPresenter.performJsonPostRequest();
        showLoadDialog("正在删除，请稍候~");
    }
}
