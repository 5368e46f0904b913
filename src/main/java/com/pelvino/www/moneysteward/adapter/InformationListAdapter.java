/*
 * Lists articles with their title and creation date; the single url given at construction is
 * shared by every row. A tap builds an ArticleDetailActivity intent from that url plus the tapped
 * article's title and code and starts it from the stored context.
 */
package com.pelvino.www.moneysteward.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.activity.common.ArticleDetailActivity;
import com.pelvino.www.moneysteward.model.FindArticleModel;

import java.util.List;

/**
 * 资讯列表, 点击一行打开文章详情
 */
public class InformationListAdapter extends RecyclerView.Adapter<InformationListAdapter.Holder> {

    private final Context context;

    /**
     * The caller's list, read live, so the caller notifies this adapter after changing it.
     */
    private final List<FindArticleModel.ListObject> articles;

    // 文章详情地址
    private final String url;

    public InformationListAdapter(Context context, List<FindArticleModel.ListObject> articles, String url) {
        this.context = context;
        this.articles = articles;
        this.url = url;
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching; RecyclerView adds the row itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_information, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Final so the click listener below uses this row's article directly rather than looking
        // the position up later.
        final FindArticleModel.ListObject article = articles.get(position);
        holder.titleView.setText(article.getArticleTitle());
        holder.dateView.setText(article.getGmtCreateStr());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(ArticleDetailActivity.newIntent(context, ArticleDetailActivity.class,
                        url, article.getArticleTitle(), article.getArticleCode()));
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {

        final TextView titleView;
        final TextView dateView;

        Holder(View itemView) {
            // Title and date views are found once per inflated row.
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_item_information_title);
            dateView = (TextView) itemView.findViewById(R.id.tv_item_information_date);
        }
    }
}
