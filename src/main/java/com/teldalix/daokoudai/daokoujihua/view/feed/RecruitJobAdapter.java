/*
 * Lists JobInfo entries as rows with position name and address. Every row shows the same image,
 * taken from an imageUrl set on the adapter rather than on each job. The bottom divider of each
 * row is delegated to ViewUtils2.updateBottomLine using the position and total count.
 */
package com.teldalix.daokoudai.daokoujihua.view.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseListAdapter;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageDisplay;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.model3.JobInfo;

public class RecruitJobAdapter extends BaseListAdapter<JobInfo> {
    /**
     * One image URL shared by all rows. setImageUrl does not notify the list, so rows already
     * drawn keep the old image until they are bound again.
     */
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recruit_job, null);
        }

        JobInfo data;
        convertView.setTag(R.id.tag_first, position);
        data = items.get(position);

        ImageView ivPic = (ImageView) ViewUtils.findViewCached(convertView, R.id.iv_pic);
        // bg_default_img is the placeholder resource passed with the shared URL.
        ImageDisplay.display(ivPic, imageUrl, R.drawable.bg_default_img);
        TextView tvTopLeft = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_top_left);
        TextView tvBottom = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_bottom);

        tvTopLeft.setText(data.getPositionName());
        tvBottom.setText(data.getPositionAddress());
        // Receives both the position and getCount() so the divider can treat the final row
        // differently from the others.
        ViewUtils2.updateBottomLine(position, getCount(), convertView, parent);

        return convertView;
    }
}
