/*
 * Base adapter for paged lists: positions 0 to n-1 show the caller's items through the subclass
 * hooks, and position n is a footer whose text follows footerState. Item count and view type both
 * derive from items.size(), so the footer always sits just past the data and an empty list still
 * shows the footer alone. Subclasses inflate and fill data rows, react to clicks by data index,
 * and change the footer through setFooter.
 */
package com.pelvino.www.moneysteward.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvino.www.moneysteward.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 带底部加载栏的列表适配器: 第 0 到 n-1 行是数据, 第 n 行(最后一行)是底部栏
 */
public abstract class FooterAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 按底部栏状态取文字: 0 正在加载, 1 上拉加载更多, 2 没有更多了
    private static final String[] FOOTER_TEXTS = {"正在加载...", "上拉加载更多", "没有更多了"};

    private static final int TYPE_ITEM = 0;

    private static final int TYPE_FOOTER = 1;

    protected final Context context;

    /**
     * 调用方的列表实例, 调用方原地修改后通知刷新
     */
    protected final List<T> items;

    /**
     * Starts at 1, so a fresh list shows the load-more text until a subclass changes it.
     */
    private int footerState = 1;

    protected FooterAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * 设置底部栏状态并刷新底部栏
     */
    protected void setFooter(int state) {
        footerState = state;
        // items.size() is the footer's position, so only that row is rebound; with 5 items, for
        // example, the footer is row 5.
        notifyItemChanged(items.size());
    }

    /**
     * 创建数据行
     */
    protected abstract VH createItemHolder(ViewGroup parent);

    /**
     * 填充数据行
     */
    protected abstract void bindItem(VH holder, T item);

    /**
     * 点击第 position 行数据
     */
    protected abstract void onItemClick(int position);

    protected View inflate(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /**
     * 加载图片, 地址为空时只显示默认图
     */
    protected void loadImage(String url, ImageView imageView) {
        Picasso.with(context)
                .load(TextUtils.isEmpty(url) ? null : url)
                .placeholder(R.mipmap.ic_main_product_default)
                .error(R.mipmap.ic_main_product_default)
                .into(imageView);
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer: 3 items give a count of 4, an empty list gives 1.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == items.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(inflate(R.layout.item_footer, parent));
        }
        return createItemHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).textView.setText(FOOTER_TEXTS[footerState]);
            return;
        }
        // The cast holds because every non-footer holder came from createItemHolder.
        bindItem((VH) holder, items.get(position));
        // The listener captures the position at bind time, so after items change the adapter must
        // be rebound, for example by notifyDataSetChanged, for clicks to reach the right item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(position);
            }
        });
    }

    /**
     * 底部栏
     */
    public static class FooterHolder extends RecyclerView.ViewHolder {

        public final TextView textView;

        FooterHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_item_footer);
        }
    }
}
