/*
 * RecyclerView adapter for supporters, where each item shows the supporter's picture and relation
 * text. onCreateViewHolder inflates through inflateHolder, which registers the adapter itself as
 * the item click listener and tags the item with its parent. onBindViewHolder refreshes the
 * position and picture tags on every bind because holders are recycled.
 */
package com.teldalix.daokoudai.daokoujihua.view.alumni;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseRecyclerAdapter;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageDisplay;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.model2.Supporter;

public class DreamStationAdapter extends BaseRecyclerAdapter<Supporter> {
    /**
     * Looks up the two child views once, at creation, so binding does not search the layout again.
     */
    public static class StationViewHolder extends RecyclerView.ViewHolder {

        public ImageView headImage;
        public TextView nameText;

        public StationViewHolder(View itemView) {
            super(itemView);
            this.headImage = (ImageView) ViewUtils.findView(itemView, R.id.iv_head);
            this.nameText = (TextView) ViewUtils.findView(itemView, R.id.tv_name);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        // type is forwarded, but inflateHolder ignores it, so all items share one layout.
        return inflateHolder(viewGroup, type);
    }

    public StationViewHolder inflateHolder(ViewGroup viewGroup, int type) {
        View convertView = View.inflate(viewGroup.getContext(), R.layout.item_dream_detail_station, null);
        convertView.setOnClickListener(this);
        convertView.setTag(R.id.tag_second, viewGroup);
        return new StationViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        StationViewHolder holder = (StationViewHolder) viewHolder;

        // The position is stored both as the plain tag and under tag_first. The head image carries
        // its picture URL under tag_first.
        holder.itemView.setTag(position);
        holder.itemView.setTag(R.id.tag_first, position);
        Supporter supporter = getItemAt(position);

        holder.headImage.setTag(R.id.tag_first, supporter.getUserPic());
        holder.nameText.setText(supporter.getRelation());
        ImageDisplay.display(holder.headImage,  supporter.getUserPic(),R.drawable.ic_head_sculpture);

    }

}
