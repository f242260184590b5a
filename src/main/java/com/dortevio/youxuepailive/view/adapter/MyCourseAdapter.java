/*
 * Lists the user's courses. Each row shows the name, lessons given out of the total as text and as
 * a progress bar, and a state line. A numeric flag picks the colour and text of that state line
 * and whether the progress area is shown. The "next time" format string is read from resources
 * once, in the constructor, and reused on every bind.
 */
package com.dortevio.youxuepailive.view.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.model.MyCourseModel;

import java.util.List;

public class MyCourseAdapter extends BaseRecyclerViewAdapter<MyCourseAdapter.ViewHolder> {

    private Context context ;
    private List<MyCourseModel.DataBean> list ;
    private int layoutID ; //布局的id
    private String nextShowTime;

    public MyCourseAdapter(Context context, List<MyCourseModel.DataBean> list, int layoutID){
        this.context = context ;
        this.list = list ;
        this.layoutID = layoutID ;

        // This resource is used as a String.format pattern at bind time, so it must keep one
        // placeholder for the next lesson time.
        nextShowTime = context.getResources().getString(R.string.my_course_next_time);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutID,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Runs the base adapter's bind step before this row's own views are filled.
        super.onBindViewHolder(holder, position);
        MyCourseModel.DataBean model = list.get(position) ;
        holder.tvCourseName.setText(model.getName());
        // A course with 3 of 10 lessons given shows "3/10", and the bar below is set to max 10 and
        // progress 3.
        holder.tvCourseNum.setText(model.getLivedNum() +"/" + model.getTotalNum());
        // 先设最大值，避免进度被旧的最大值截断
        holder.progressCourseBar.setMax(model.getTotalNum());
        holder.progressCourseBar.setProgress(model.getLivedNum());

        // The flag picks the style. 0 not yet live shows the next time in gray, 1 live shows
        // orange text, and 2 or 3 ended hides the progress area. Any other flag touches neither
        // the state text nor the progress visibility, so a recycled row keeps what an earlier bind
        // set.
        switch (model.getFlag()){
            case 0:
                //0为未直播
                holder.layoutProgress.setVisibility(View.VISIBLE);
                holder.tvBroadcastingState.setTextColor(context.getResources().getColor(R.color.color_text_gray));
                // A null or empty next time leaves the state text blank instead of formatting the
                // pattern with nothing.
                if (!TextUtils.isEmpty(model.getNexttime())) {
                    holder.tvBroadcastingState.setText(String.format(nextShowTime, model.getNexttime()));
                } else {
                    // The text is cleared explicitly so a recycled row does not keep a previous
                    // course's time or state text.
                    holder.tvBroadcastingState.setText("");
                }
                break;
            case 1:
                //1为直播中
                holder.layoutProgress.setVisibility(View.VISIBLE);
                holder.tvBroadcastingState.setTextColor(context.getResources().getColor(R.color.orange));
                holder.tvBroadcastingState.setText(R.string.course_detail_broadcasting);
                break;
            case 2:
                //2为课程结束
                holder.layoutProgress.setVisibility(View.GONE);
                holder.tvBroadcastingState.setTextColor(context.getResources().getColor(R.color.color_text_gray));
                holder.tvBroadcastingState.setText(R.string.my_course_finish_hint);
                break;
            // Flag 3 is handled the same as flag 2: progress hidden and the finished hint in gray.
            case 3:
                //3为课程结束
                holder.layoutProgress.setVisibility(View.GONE);
                holder.tvBroadcastingState.setTextColor(context.getResources().getColor(R.color.color_text_gray));
                holder.tvBroadcastingState.setText(R.string.my_course_finish_hint);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    /**
     * ButterKnife fills the five views in the constructor through
     * MyCourseAdapter$ViewHolder_ViewBinding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_course_name)
        TextView tvCourseName;
        @BindView(R.id.progress_course_bar)
        ProgressBar progressCourseBar;
        @BindView(R.id.tv_course_num)
        TextView tvCourseNum;
        @BindView(R.id.tv_broadcasting_state)
        TextView tvBroadcastingState;
        @BindView(R.id.layout_progress)
        ConstraintLayout layoutProgress;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
