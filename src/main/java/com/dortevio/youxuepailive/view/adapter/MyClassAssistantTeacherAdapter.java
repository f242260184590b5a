/*
 * Lists a class's assistant teachers as rows, each with a circular avatar loaded by Glide and the
 * teacher's name. One RequestOptions built in the constructor is reused for every row, so all
 * avatars share the same placeholder, error image, crop and decode size.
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

public class MyClassAssistantTeacherAdapter extends RecyclerView.Adapter<MyClassAssistantTeacherAdapter.ViewHolder> {
    private Context context;
    private List<CourseDetailModel.DataBean.ClassObjBean.ClassTeachersBean> list;
    private int layoutID;
    /**
     * Built once and applied to every load, so the options are not rebuilt on each bind.
     */
    private RequestOptions requestOptions;

    public MyClassAssistantTeacherAdapter(Context context, List<CourseDetailModel.DataBean.ClassObjBean.ClassTeachersBean> list, int layoutID) {
        this.context = context;
        this.list = list;
        this.layoutID = layoutID;
        // 75 dp converted to pixels for the current screen; used as both width and height of the
        // decoded avatar.
        int picSize = DipUtil.dp2px(75);
        // no_pic is shown while loading and when loading fails. circleCrop makes the avatar round,
        // and override fixes the decode size at picSize square.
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
        CourseDetailModel.DataBean.ClassObjBean.ClassTeachersBean model = list.get(position);
        // Each load targets this holder's ImageView, so when a row is recycled the new load takes
        // the place of the old request on that view.
        Glide.with(context)
                .load(model.getUrl())
                .apply(requestOptions)
                .into(holder.imcTeacherHeader);
        holder.imcTeacherName.setText(model.getName());
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }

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
