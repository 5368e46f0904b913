/*
 * Lists earning items with picture, name, yearly profit and location, using FooterAdapter for the
 * trailing load-more row. Tapping a row copies seven of the item's fields into extras and opens
 * EarnDetailActivity.
 */
package com.pelvino.www.moneysteward.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.activity.EarnDetailActivity;
import com.pelvino.www.moneysteward.model.EarnListModel;

import java.util.List;

/**
 * 收益列表, 点击一行打开收益详情
 */
public class EarnListAdapter extends FooterAdapter<EarnListModel.ListItem, EarnListAdapter.Holder> {

    public EarnListAdapter(Context context, List<EarnListModel.ListItem> items) {
        super(context, items);
    }

    /**
     * 底部栏状态: 0 正在加载, 1 上拉加载更多, 2 没有更多了
     */
    public void changeLoadState(int state) {
        // Delegates to setFooter, which redraws just the footer; valid states are 0 to 2, as they
        // index the footer texts.
        setFooter(state);
    }

    @Override
    protected Holder createItemHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.item_earn_list, parent));
    }

    @Override
    protected void bindItem(Holder holder, EarnListModel.ListItem item) {
        // An empty or null itemImg leaves the default product picture in place.
        loadImage(item.itemImg, holder.imageView);
        holder.nameView.setText(item.itemName);
        holder.profitView.setText(item.profitYear);
        holder.locationView.setText(item.seatOf);
    }

    @Override
    protected void onItemClick(int position) {
        EarnListModel.ListItem item = items.get(position);
        // Extras carry itemId, itemImg, seatOf, itemName, companyType, goOnlineTimeStr and
        // profitYear; note that profitYear goes under the key "money".
        Intent intent = new Intent(context, EarnDetailActivity.class);
        intent.putExtra("itemId", item.itemId);
        intent.putExtra("itemPic", item.itemImg);
        intent.putExtra("location", item.seatOf);
        intent.putExtra("itemName", item.itemName);
        intent.putExtra("companyType", item.companyType);
        intent.putExtra("money", item.profitYear);
        intent.putExtra("goOnlineTime", item.goOnlineTimeStr);
        context.startActivity(intent);
    }

    public static class Holder extends RecyclerView.ViewHolder {

        final ImageView imageView;
        final TextView nameView;
        final TextView profitView;
        final TextView locationView;

        /**
         * Row views are found once here and reused each time the holder is rebound.
         */
        Holder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_item_earn_list_image);
            nameView = (TextView) itemView.findViewById(R.id.tv_item_earn_list_name);
            profitView = (TextView) itemView.findViewById(R.id.tv_item_earn_list_profit);
            locationView = (TextView) itemView.findViewById(R.id.tv_item_earn_list_location);
        }
    }
}
