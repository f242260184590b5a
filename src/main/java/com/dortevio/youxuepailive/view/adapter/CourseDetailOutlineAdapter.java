/*
 * Shows a course outline as numbered rows: session name, date and time range, teacher, and a
 * live-status label, with alternating background stripes. onBindViewHolder maps the session status
 * to a label text and colour. For finished or closed sessions it shows a replay label only when
 * the session carries both a video id and a video name. Rows are recycled, so each branch sets the
 * review label's visibility itself.
 */
package com.dortevio.youxuepailive.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.view.constants.LiveConstants;
import com.dortevio.youxuepailive.model.CourseDetailModel;

import java.util.List;

public class CourseDetailOutlineAdapter extends BaseRecyclerViewAdapter<CourseDetailOutlineAdapter.ViewHolder> {
    private Context context;
    private List<CourseDetailModel.DataBean.OutlinesBean> list;
    private int layoutID;

    public CourseDetailOutlineAdapter(Context context, List<CourseDetailModel.DataBean.OutlinesBean> list, int layoutID) {
        this.context = context;
        this.list = list;
        this.layoutID = layoutID;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutID, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Unlike AllCourseAdapter, this adapter calls the base class bind before filling the row.
        super.onBindViewHolder(holder, position);
        CourseDetailModel.DataBean.OutlinesBean model = list.get(position);
        // Numbering is one-based: position 0 shows "1  " before the session name.
        String prefix = (position + 1) + "  ";
        holder.tvCourseCatalogName.setText(prefix + model.getName());
        // Shows the date, four spaces, then start-end, with each value inserted as returned.
        holder.tvShowTime.setText(model.getDate() + "    " + model.getStart() + "-" + model.getEnd());
        holder.tvTeacherName.setText(model.getTeacher());
        int status = model.getStatus();
        // A status that matches no case leaves the label text, colour and review visibility as
        // they were last set on this holder.
        switch (status) {
            case LiveConstants.STATUS_BROADCAST_NOT:
                //准备上课
                holder.tvState.setText(R.string.course_detail_get_ready);
                holder.tvState.setTextColor(context.getResources().getColor(R.color.color_text_gray));
                holder.textCanReview.setVisibility(View.GONE);
                break;
            case LiveConstants.STATUS_BROADCAST_ING:
                //正在上课
                holder.tvState.setText(R.string.course_detail_broadcasting);
                holder.tvState.setTextColor(context.getResources().getColor(R.color.orange));
                holder.textCanReview.setVisibility(View.GONE);
                break;
            case LiveConstants.STATUS_BROADCAST_OVER:
            // Finished and closed sessions share one branch: a grey "finished" label, plus replay
            // availability.
            case LiveConstants.STATUS_BROADCAST_CLOSED:
                //结束直播
                holder.tvState.setText(R.string.course_detail_finish);
                holder.tvState.setTextColor(context.getResources().getColor(R.color.color_text_gray));
                // The review label appears only when haveBroadcastRecord finds both video fields
                // present.
                if (!haveBroadcastRecord(model)) {
                    //如果有id和name 表示可以回看
                    holder.textCanReview.setVisibility(View.GONE);
                } else {
                    holder.textCanReview.setVisibility(View.VISIBLE);
                }
                break;
        }

        // Even positions are white and odd positions #F8FAFB, so the first row is always white.
        holder.background.setBackgroundColor(position % 2 == 0 ?
                context.getResources().getColor(R.color.white) :
                Color.parseColor("#F8FAFB"));
    }

    private boolean haveBroadcastRecord(CourseDetailModel.DataBean.OutlinesBean model) {
        // TextUtils.isEmpty is true for both null and "", so a missing id or missing name means no
        // replay.
        return !TextUtils.isEmpty(model.gettVideoId()) && !TextUtils.isEmpty(model.gettVideoName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_course_catalog_name)
        TextView tvCourseCatalogName;
        @BindView(R.id.tv_show_time)
        TextView tvShowTime;
        @BindView(R.id.tv_teacher_name)
        TextView tvTeacherName;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.background)
        ConstraintLayout background;
        @BindView(R.id.text_can_review)
        TextView textCanReview;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
