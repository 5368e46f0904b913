/*
 * Lists the products inside one earning entry on top of FooterAdapter, which adds the loading
 * footer after the last product. Each row shows name, yearly profit and period, and a tap opens
 * the product's web page in CommonH5Activity.
 */
package com.pelvino.www.moneysteward.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.activity.common.CommonH5Activity;
import com.pelvino.www.moneysteward.model.EarnDetailModel;

import java.util.List;

/**
 * 收益详情中的产品列表, 点击一行打开产品页面
 */
public class EarnDetailAdapter extends FooterAdapter<EarnDetailModel.EarnItem, EarnDetailAdapter.Holder> {

    public EarnDetailAdapter(Context context, List<EarnDetailModel.EarnItem> items) {
        super(context, items);
    }

    /**
     * 底部栏状态: 0 正在加载, 1 上拉加载更多, 2 没有更多了
     */
    public void setFooterState(int state) {
        // setFooter redraws only the footer row; state must be 0, 1 or 2 because it indexes the
        // footer texts.
        setFooter(state);
    }

    @Override
    protected Holder createItemHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.item_earn_detail, parent));
    }

    @Override
    protected void bindItem(Holder holder, EarnDetailModel.EarnItem item) {
        holder.nameView.setText(item.productName);
        holder.profitView.setText(item.profitYear);
        holder.periodView.setText(item.period);
    }

    @Override
    protected void onItemClick(int position) {
        // position is always a data row here, since FooterAdapter never attaches a click listener
        // to the footer.
        EarnDetailModel.EarnItem item = items.get(position);
        // The product's visit URL and id travel as the "url" and "product_id" extras.
        Intent intent = new Intent(context, CommonH5Activity.class);
        intent.putExtra("url", item.productVisitUrl);
        intent.putExtra("product_id", item.productId);
        context.startActivity(intent);
    }

    public static class Holder extends RecyclerView.ViewHolder {

        final TextView nameView;
        final TextView profitView;
        final TextView periodView;

        /**
         * The three text views are found once per inflated row and reused on every rebind.
         */
        Holder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_item_earn_detail_name);
            profitView = (TextView) itemView.findViewById(R.id.tv_item_earn_detail_profit);
            periodView = (TextView) itemView.findViewById(R.id.tv_item_earn_detail_period);
        }
    }
}
