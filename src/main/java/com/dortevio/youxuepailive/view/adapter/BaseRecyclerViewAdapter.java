/*
 * Wires each row's tap and long press to one shared OnItemClickListener, passing the row's
 * position. The listener is read when the event happens, so it may be set or replaced after rows
 * are bound. Subclasses that override onBindViewHolder must call super, or their rows get no
 * listeners.
 */
package com.dortevio.youxuepailive.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adapter whose rows report taps and long presses, by position, to an OnItemClickListener.
 * Subclasses call super.onBindViewHolder for each row.
 */
public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onClick(int position);

        boolean onLongClick(int position);
    }

    /**
     * Null until setOnItemClickListener; a tap with no listener does nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // The listeners are set again on every bind, so a recycled row reports its new position,
        // not the one it had before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener this returns false, so the long press is not consumed and the
                // system may still treat it as a normal press.
                return mOnItemClickListener != null && mOnItemClickListener.onLongClick(position);
            }
        });
    }
}
