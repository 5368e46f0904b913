/*
 * Lists loan products with picture, name, loan range and interest, on top of FooterAdapter's
 * trailing footer row. Clicks are not handled here but passed by data index to an optional
 * listener that the owner assigns after construction.
 */
package com.pelvino.www.moneysteward.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.model.HomeProductListModel;

import java.util.List;

/**
 * 贷款产品列表
 */
public class ProductAdapter extends FooterAdapter<HomeProductListModel.ListObjectItem, ProductAdapter.Holder> {

    /**
     * 行点击, 传入行号(即列表下标)
     */
    public OnItemClickListener onItemClickListener;

    public ProductAdapter(Context context, List<HomeProductListModel.ListObjectItem> items) {
        super(context, items);
    }

    /**
     * 底部栏状态: 0 正在加载, 1 上拉加载更多, 2 没有更多了
     */
    public void setLoadMoreStatus(int status) {
        // Forwards to setFooter; status must be 0, 1 or 2 since it indexes the footer texts.
        setFooter(status);
    }

    @Override
    protected Holder createItemHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.item_product, parent));
    }

    @Override
    protected void bindItem(Holder holder, HomeProductListModel.ListObjectItem item) {
        // A missing productImage leaves the default product picture showing.
        loadImage(item.productImage, holder.imageView);
        holder.nameView.setText(item.productName);
        holder.loanRangeView.setText(item.loanRange);
        holder.interestView.setText(item.interest + item.interestUnit);
    }

    @Override
    protected void onItemClick(int position) {
        // While no listener is assigned, taps on product rows do nothing.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position);
        }
    }

    /**
     * Receives the data index, which the owner resolves against the same list it gave the adapter.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class Holder extends RecyclerView.ViewHolder {

        final ImageView imageView;
        final TextView nameView;
        final TextView loanRangeView;
        final TextView interestView;

        Holder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_item_product_image);
            nameView = (TextView) itemView.findViewById(R.id.tv_item_product_name);
            loanRangeView = (TextView) itemView.findViewById(R.id.tv_item_product_loan_range);
            interestView = (TextView) itemView.findViewById(R.id.tv_item_product_interest);
        }
    }
}
