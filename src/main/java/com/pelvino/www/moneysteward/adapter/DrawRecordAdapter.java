/*
 * Binds each draw record's content and date into one row per item, with no footer row and no click
 * handling.
 */
package com.pelvino.www.moneysteward.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.model.DrawRecordModel;

import java.util.List;

/**
 * 抽奖记录列表
 */
public class DrawRecordAdapter extends RecyclerView.Adapter<DrawRecordAdapter.Holder> {

    /**
     * The caller's list, read live by getItemCount and onBindViewHolder, so the caller must notify
     * this adapter after changing it.
     */
    private final List<DrawRecordModel.DrawRecordItem> items;

    public DrawRecordAdapter(Context context, List<DrawRecordModel.DrawRecordItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, as RecyclerView adds the row view itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_draw_record, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DrawRecordModel.DrawRecordItem item = items.get(position);
        holder.contentView.setText(item.getContent());
        holder.dateView.setText(item.getDate());
    }

    public static class Holder extends RecyclerView.ViewHolder {

        final TextView contentView;
        final TextView dateView;

        /**
         * Looks the two text views up once per inflated row so binding doesn't repeat the lookups.
         */
        Holder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_item_draw_record_content);
            dateView = (TextView) itemView.findViewById(R.id.tv_item_draw_record_date);
        }
    }
}
