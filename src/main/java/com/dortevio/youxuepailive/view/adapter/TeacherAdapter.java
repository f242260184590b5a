/*
 * Shows a course's teachers from AllCourseModel as rows inflated from the given layout. Each row
 * holds a round picture loaded by Glide from the teacher's address and the teacher's name. A null
 * list shows no rows.
 */
package com.dortevio.youxuepailive.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.model.AllCourseModel;

import java.util.List;

/**
 * The teachers of a course in the course list: a round picture and the name each.
 */
public class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.ViewHolder> {
    private Context context;
    private List<AllCourseModel.DataBean.TeachersBean> list;
    private int layoutID;
    /**
     * Shared by all rows: no_pic while loading and on error, then cropped to a circle.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.no_pic).error(R.drawable.no_pic).circleCrop();

    public TeacherAdapter(Context context, List<AllCourseModel.DataBean.TeachersBean> list, int layoutID) {
        this.context = context;
        this.list = list;
        this.layoutID = layoutID;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false; RecyclerView attaches the row when it lays it out.
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutID, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AllCourseModel.DataBean.TeachersBean teacher = list.get(position);
        // Loading into the holder's ImageView replaces any earlier request for that view, so
        // recycled rows show the right teacher.
        Glide.with(context).load(teacher.getUrl()).apply(requestOptions).into(holder.head);
        holder.name.setText(teacher.getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so list.get is never called on null.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView head;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            // The layout given as layoutID must contain teacher_head and teacher_name; the lookups
            // run once per inflated row.
            head = (ImageView) itemView.findViewById(R.id.teacher_head);
            name = (TextView) itemView.findViewById(R.id.teacher_name);
        }
    }
}
