/*
 * Shows a class's teachers in a RecyclerView, one row per teacher, with a circular avatar and the
 * teacher's name. The row layout id comes in through the constructor. One set of Glide request
 * options is built there and shared by every bind. The ViewHolder's views are filled in by
 * ButterKnife when each holder is created.
 */
package com.dortevio.youxuepailive.view.adapter;

import android.content.Context;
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

public class MyClassTeacherAdapter extends RecyclerView.Adapter<MyClassTeacherAdapter.ViewHolder> {

    private Context context;
    private List<CourseDetailModel.DataBean.ClassObjBean.ClassTeachersBean> list;
    private int layoutID;//布局的id
    private RequestOptions requestOptions;

    public MyClassTeacherAdapter(Context context, List<CourseDetailModel.DataBean.ClassObjBean.ClassTeachersBean> list, int layoutID) {
        this.context = context;
        this.list = list;
        this.layoutID = layoutID;

        // px is the pixel size from DipUtil.dp2px(115). override makes Glide load each avatar at
        // px by px before circleCrop rounds it. no_pic shows while the image loads and also when
        // the load fails.
        int px = DipUtil.dp2px(115);
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.no_pic)
                .error(R.drawable.no_pic)
                .circleCrop()
                .override(px, px);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. Passing
        // parent still lets the layout's own size parameters apply.
        View view = LayoutInflater.from(context).inflate(layoutID, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CourseDetailModel.DataBean.ClassObjBean.ClassTeachersBean model = list.get(position);
        // The same requestOptions serve every row. Loading into a recycled ImageView replaces any
        // earlier Glide request on it, so a late image for an old position does not land in this
        // row.
        Glide.with(context).load(model.getUrl()).apply(requestOptions).into(holder.imcTeacherHeader);
        holder.imcTeacherName.setText(model.getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    /**
     * The two fields are filled when the constructor calls ButterKnife.bind. They must stay
     * non-private so the binding class can assign them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imc_teacher_header)
        ImageView imcTeacherHeader;
        @BindView(R.id.imc_teacher_name)
        TextView imcTeacherName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
