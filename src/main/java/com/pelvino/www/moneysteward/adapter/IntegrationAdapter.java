/*
 * Shows the points history: each item becomes one row with its memo, transaction time and
 * transaction amount, and there is no footer row.
 */
package com.pelvino.www.moneysteward.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.model.IntegrationModel;

import java.util.List;

/**
 * 积分明细列表
 */
public class IntegrationAdapter extends RecyclerView.Adapter<IntegrationAdapter.Holder> {

    /**
     * The caller's list, read live by getItemCount and onBindViewHolder, so any change must be
     * followed by a notify call.
     */
    private final List<IntegrationModel.ListObjectItem> items;

    public IntegrationAdapter(Context context, List<IntegrationModel.ListObjectItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integration, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // No click handling is attached, so rows are display only.
        IntegrationModel.ListObjectItem item = items.get(position);
        holder.memoView.setText(item.getMemo());
        holder.dateView.setText(item.getGmtTransString());
        holder.amountView.setText(item.getTransAmount());
    }

    public static class Holder extends RecyclerView.ViewHolder {

        final TextView memoView;
        final TextView dateView;
        final TextView amountView;

        /**
         * Finds the three text views once per inflated row.
         */
        Holder(View itemView) {
            super(itemView);
            memoView = (TextView) itemView.findViewById(R.id.tv_item_integration_memo);
            dateView = (TextView) itemView.findViewById(R.id.tv_item_integration_date);
            amountView = (TextView) itemView.findViewById(R.id.tv_item_integration_amount);
        }
    }
}
