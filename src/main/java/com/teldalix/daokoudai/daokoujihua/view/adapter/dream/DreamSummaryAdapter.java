/*
 * Binds VideoUser items to summary cards in a RecyclerView. createSummaryHolder inflates each
 * card, makes this adapter its click listener and tags it with the parent; onBindViewHolder tags
 * the card with its position and fills the images, follow label, title, heat value and
 * description. DreamSummaryHolder looks up the card's views once, so binding does no view
 * searches.
 */
package com.teldalix.daokoudai.daokoujihua.view.adapter.dream;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseRecyclerAdapter;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageDisplay;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.model2.VideoUser;

public class DreamSummaryAdapter extends BaseRecyclerAdapter<VideoUser> {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder0, int position) {
        DreamSummaryHolder holder = (DreamSummaryHolder) holder0;
        // The position is stored both as the plain tag and under tag_first, and is rewritten on
        // each bind, so a recycled card carries its current position.
        holder.itemView.setTag(position);
        holder.itemView.setTag(R.id.tag_first, position);
        VideoUser vu = getItemAt(position);
        ImageDisplay.display(holder.dreamImage,vu.getVideoPic(),R.drawable.ic_head_sculpture);
        ImageDisplay.display(holder.avatar,vu.getUserPic(), R.drawable.ic_head_sculpture);
        // The badge is made visible for every item, whatever its data.
        holder.investBadge.setVisibility(View.VISIBLE);

        // Visibility is set in both branches because holders are reused; setting it only for
        // followed items would leave the label showing on a recycled card.
        if (vu.isAttention()) {
            holder.followText.setVisibility(View.VISIBLE);
        } else {
            holder.followText.setVisibility(View.GONE);
        }
            // getDreamInfo() must be non-null for every item, or binding throws.
            holder.leftLabel.setText(vu.getDreamInfo().getTitle());
            holder.rightLabel.setText(vu.getHeatValue());

            holder.bottomLabel.setText(vu.getDreamInfo().getDreamDescription());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSummaryHolder(parent, viewType);
    }

    public DreamSummaryHolder createSummaryHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout root's own layout params are dropped.
        View v = View.inflate(parent.getContext(), R.layout.item_dream_summary, null);
        v.setOnClickListener(this);
        // The parent is stored under tag_second, so the click handler can reach the list that
        // holds the card.
        v.setTag(R.id.tag_second, parent);
        DreamSummaryHolder holder = new DreamSummaryHolder(v);
        return holder;
    }

    public static class DreamSummaryHolder extends RecyclerView.ViewHolder {
        public ImageView dreamImage;
        public ImageView avatar;
        public TextView followText;
        public TextView leftLabel;
        public TextView rightLabel;
        public TextView bottomLabel;
        public ImageView investBadge;

        public DreamSummaryHolder(View view) {
            super(view);
            dreamImage = (ImageView) ViewUtils.findView(view, R.id.iv_dream);
            investBadge = (ImageView) ViewUtils.findView(view, R.id.iv_invest);
            avatar = (ImageView) ViewUtils.findView(view, R.id.userimg);
            followText = (TextView) ViewUtils.findView(view, R.id.tv_follow);
            leftLabel = (TextView) ViewUtils.findView(view, R.id.tv_left);
            rightLabel = (TextView) ViewUtils.findView(view, R.id.tv_right);
            bottomLabel = (TextView) ViewUtils.findView(view, R.id.tv_bottom);
        }
    }
}
