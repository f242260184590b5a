/*
 * Lists a class's students with a circular Glide avatar, name, a number built from the class value
 * and the student's number, and a layout of dividers and tints based on row position. setClassName
 * should be called before rows are bound, because the number text reads className at bind time.
 * Like the assistant-teacher adapter, one shared RequestOptions serves every avatar.
 */
package com.dortevio.youxuepailive.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.model.CourseDetailModel;
import com.dortevio.teachingvideo.utils.DipUtil;

import java.util.List;

public class MyClassStudentAdapter extends RecyclerView.Adapter<MyClassStudentAdapter.ViewHolder> {
    private Context context;
    private List<CourseDetailModel.DataBean.ClassObjBean.StudentsBean> list;
    private int layoutID;
    private RequestOptions requestOptions;
    /**
     * Int used as the leading digits of each student's number. It stays 0 until setClassName is
     * called.
     */
    private int className;

    /**
     * Only rows bound after this call show the new value; rows already on screen keep their old
     * text until they are bound again.
     */
    public void setClassName(int className) {
        this.className = className;
    }

    public MyClassStudentAdapter(Context context, List<CourseDetailModel.DataBean.ClassObjBean.StudentsBean> list, int layoutID) {
        this.context = context;
        this.list = list;
        this.layoutID = layoutID;
        // 65 dp in pixels, the square decode size of each avatar.
        int picSize = DipUtil.dp2px(65);
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.no_pic)
                .error(R.drawable.no_pic)
                .circleCrop()
                .override(picSize);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutID, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CourseDetailModel.DataBean.ClassObjBean.StudentsBean model = list.get(position);
        Glide.with(context)
                .load(model.getUrl())
                .apply(requestOptions)
                .into(holder.imcsHeader);
        holder.imcsName.setText(model.getName());

        // Each part is zero-padded to at least two digits: class 3 and student 7 give "0307". A
        // value of 100 or more prints all its digits, so class 12 and student 105 give "12105".
        holder.imcsNum.setText(String.format("%1$02d%2$02d", className, model.getNo()));
        // Even positions show the divider and odd ones keep its space (INVISIBLE, not GONE), so
        // every row keeps the same layout.
        if (position % 2 == 0) {
            //显示
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.INVISIBLE);
        }
        // Positions repeat in groups of four: 0 and 1 are white, 2 and 3 are tinted #F4F8FA. For
        // example, position 6 (6 % 4 = 2) is tinted.
        if (position % 4 == 2 || position % 4 == 3) {
            holder.root.setBackgroundColor(Color.parseColor("#F4F8FA"));
        } else {
            holder.root.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imcs_header)
        ImageView imcsHeader;
        @BindView(R.id.imcs_name)
        TextView imcsName;
        @BindView(R.id.imcs_num)
        TextView imcsNum;
        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.root)
        ConstraintLayout root;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
