/*
 * Binds each record of the given list to a row inflated from item_detail, with a ViewHolder that
 * finds the row's three text views once so scrolling only resets their text.
 */
package com.app.hunterapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.hunterapp.R;
import com.app.hunterapp.bean.DetailBean;

import java.util.List;

/**
 * Shows withdrawal records, one row each with its time, status and amount.
 */
public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    /**
     * The caller's list itself, not a copy: after changing it, the caller must tell the adapter
     * (for example notifyDataSetChanged) or rows show stale data.
     */
    private final List<DetailBean.DataBean> data;

    public DetailAdapter(Context context, List<DetailBean.DataBean> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent applies the layout's size attributes; false leaves adding the row to
        // RecyclerView.
        return new ViewHolder(inflater.inflate(R.layout.item_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position is always within 0 to getItemCount() - 1 as RecyclerView asks.
        DetailBean.DataBean bean = data.get(position);
        holder.tvDatetime.setText(bean.getDatetime());
        holder.tvStatus.setText(bean.getStatus());
        holder.tvAmount.setText(bean.getAmount());
    }

    @Override
    public int getItemCount() {
        // Read live from the list, so a null list fails here.
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDatetime;
        TextView tvStatus;
        TextView tvAmount;

        ViewHolder(View itemView) {
            super(itemView);
            // The row layout must contain these ids, or the fields stay null and binding fails.
            tvDatetime = (TextView) itemView.findViewById(R.id.tv_datetime);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
        }
    }
}
