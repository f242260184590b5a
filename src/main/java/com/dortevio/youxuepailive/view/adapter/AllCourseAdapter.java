/*
 * Fills each course card in a RecyclerView from one AllCourseModel.DataBean: status badge, name,
 * struck-through original price, sale price, service tags, a nested horizontal list of teachers,
 * and the sign-up count. The caller supplies the row layout id, and that layout must contain every
 * view ViewHolder binds. Holders are recycled, so onBindViewHolder sets or resets every field on
 * each call and never relies on earlier state.
 */
package com.dortevio.youxuepailive.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.model.AllCourseModel;
import com.dortevio.youxuepailive.view.recyclerview.LinearItemDecoration;
import com.dortevio.teachingvideo.utils.DipUtil;
import com.dortevio.youxuepailive.view.widget.ClickableRecyclerView;

import java.util.List;

public class AllCourseAdapter extends BaseRecyclerViewAdapter<AllCourseAdapter.ViewHolder> {
    private Context context;
    private List<AllCourseModel.DataBean> mList;
    /**
     * Row layout inflated for every holder; it must hold all ids bound in ViewHolder.
     */
    private int layoutID;

    public AllCourseAdapter(Context context, List<AllCourseModel.DataBean> mList, int layoutID) {
        this.context = context;
        this.mList = mList;
        this.layoutID = layoutID;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutID, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The spacing decoration is added once, when the holder is created. Adding it in
        // onBindViewHolder would stack another decoration onto the same teacher list each time the
        // row is recycled.
        viewHolder.recyclerTeacher.addItemDecoration(new LinearItemDecoration(DipUtil.dp2px(25), 0));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AllCourseModel.DataBean dataBean = mList.get(position);
        // Status 2 shows the full badge and 3 shows the ended badge. Any other value hides the
        // image, which also clears a badge left by a recycled row.
        if (dataBean.getStatuszs() == 2) {
            holder.iacfCourseStatus.setImageResource(R.drawable.main_entry_full);
            holder.iacfCourseStatus.setVisibility(View.VISIBLE);
        } else if (dataBean.getStatuszs() == 3) {
            holder.iacfCourseStatus.setImageResource(R.drawable.main_entry_end);
            holder.iacfCourseStatus.setVisibility(View.VISIBLE);
        } else {
            holder.iacfCourseStatus.setVisibility(View.GONE);
        }
        holder.iacfCourseName.setText(dataBean.getName());
        holder.iacfCourseOriginalPrice.setText(dataBean.getPrice() + "元");   //增加中划线
        // Sets strike-through on the original-price paint each bind, so the old price always shows
        // crossed out next to the sale price.
        holder.iacfCourseOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.iacfCourseSalePrice.setText("¥" + dataBean.getDgprice()); //设置售价
        //tag
        if (dataBean.getServices() != null) {
            // replaceAll reads its pattern as a regex, but "@_@" has no special characters, so it
            // matches literally. For example "Live@_@Notes" becomes "Live    Notes".
            String service = dataBean.getServices().replaceAll("@_@", "    ");
            holder.iacfCourseTag.setText(service);
        } else {
            // Explicitly emptied so a recycled row does not keep the previous course's tags.
            holder.iacfCourseTag.setText("");
        }
        //recycleview 展示老师
        if (dataBean.getTeachers() != null) {
            // A new adapter and horizontal layout manager are made on every bind, so the nested
            // list always shows this course's teachers.
            TeacherAdapter adapter = new TeacherAdapter(context, dataBean.getTeachers(), R.layout.item_teacher);
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            holder.recyclerTeacher.setLayoutManager(manager);
            holder.recyclerTeacher.setAdapter(adapter);
        } else {
            // Removing the adapter empties the nested list when a course has no teacher list.
            holder.recyclerTeacher.setAdapter(null);
        }
        // %s accepts the count whatever its type; a count of 12 gives "已有12人报名".
        holder.tvAlreadySignUp.setText(String.format("已有%s人报名", dataBean.getCourseUserCount()));
        super.onBindViewHolder(holder, position);
    }

    /**
     * Joins teacher names, each followed by two spaces, so [A, B] gives "A  B  ". An empty list
     * returns "", and a null list throws on size().
     */
    private String getTeachersName(List<AllCourseModel.DataBean.TeachersBean> teachers) {
        String name = "";
        for (int i = 0; i < teachers.size(); i++) {
            AllCourseModel.DataBean.TeachersBean teachersBean = teachers.get(i);
            name = name + teachersBean.getName() + "  ";
        }
        return name;

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return mList != null ? mList.size() : 0;
    }


    /**
     * Inner, non-static holder. Its annotated fields are filled by ButterKnife.bind in the
     * constructor, so they are usable as soon as construction returns.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iacf_course_status)
        ImageView iacfCourseStatus;
        @BindView(R.id.iacf_course_name)
        TextView iacfCourseName;
        @BindView(R.id.iacf_course_tag)
        TextView iacfCourseTag;
        @BindView(R.id.iacf_course_divider)
        View iacfCourseDivider;
        @BindView(R.id.iacf_course_sale_price)
        TextView iacfCourseSalePrice;
        @BindView(R.id.iacf_course_original_price)
        TextView iacfCourseOriginalPrice;
        @BindView(R.id.recycler_teacher)
        ClickableRecyclerView recyclerTeacher;
        @BindView(R.id.tv_already_sign_up)
        TextView tvAlreadySignUp;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
