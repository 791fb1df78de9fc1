/*
 * Binds list rows where each row is one MessageList group, shown as a large lead card plus up to
 * four smaller slots. getView reuses or inflates item_recruit, tags the five slot containers with
 * the row position, then sets each slot's visibility and content from the group's entry count.
 * Slot 0 is filled from the first entry's big logo and the other slots from small logos. Items
 * come from the items list kept by BaseListAdapter, and after binding the bottom separator is
 * handed to ViewUtils2.updateBottomLine.
 */
package com.teldalix.daokoudai.daokoujihua.view.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateUtils;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseListAdapter;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageDisplay;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.model3.MessageList;

/**
 * Adapter over MessageList groups. It keeps no state of its own beyond the base class items list
 * and is built through the implicit no-argument constructor.
 */
public class RecruitAdapter extends BaseListAdapter<MessageList> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when the list offers no recycled view, since a recycled one already holds
        // the item_recruit hierarchy.
        if (null == convertView) {
            convertView =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recruit, null);
        }

        // The group for this row must hold at least one entry, because entry 0 supplies both the
        // time and the lead card. An empty list throws IndexOutOfBoundsException on the next step.
        MessageList messageList = items.get(position);

        TextView timeTv = ViewUtils.findViewCached(convertView, R.id.tv_time);
        // The row time comes from the first entry's publish time only, formatted by DateUtils as
        // month, day and time.
        timeTv.setText(DateUtils.formatMonthDayTime(messageList.getMessageList().get(0).getPublishTime()));

        FrameLayout flRoot = ViewUtils.findViewCached(convertView, R.id.fl);
        LinearLayout llLayout0 = ViewUtils.findViewCached(convertView, R.id.ll_1);
        LinearLayout llLayout1 = ViewUtils.findViewCached(convertView, R.id.ll_2);
        LinearLayout llLayout2 = ViewUtils.findViewCached(convertView, R.id.ll_3);
        LinearLayout llLayout3 = ViewUtils.findViewCached(convertView, R.id.ll_4);

        // The adapter position is rewritten on every bind, because a recycled row would otherwise
        // carry the index of the row it last showed. Reading the tag from any of these containers
        // gives the current row.
        flRoot.setTag(position);
        llLayout0.setTag(position);
        llLayout1.setTag(position);
        llLayout2.setTag(position);
        llLayout3.setTag(position);

        ImageView ivPicture0 = ViewUtils.findViewCached(convertView, R.id.iv_pic_0);
        TextView tvTitle0 = ViewUtils.findViewCached(convertView, R.id.tv_title_0);

        ImageView ivPicture1 = ViewUtils.findViewCached(convertView, R.id.iv_pic_1);
        TextView tvTitle1 = ViewUtils.findViewCached(convertView, R.id.tv_title_1);

        ImageView ivPicture2 = ViewUtils.findViewCached(convertView, R.id.iv_pic_2);
        TextView tvTitle2 = ViewUtils.findViewCached(convertView, R.id.tv_title_2);

        ImageView ivPicture3 = ViewUtils.findViewCached(convertView, R.id.iv_pic_3);
        TextView tvTitle3 = ViewUtils.findViewCached(convertView, R.id.tv_title_3);

        ImageView ivPicture4 = ViewUtils.findViewCached(convertView, R.id.iv_pic_4);
        TextView tvTitle4 = ViewUtils.findViewCached(convertView, R.id.tv_title_4);

        // The entry count chooses the layout: the lead FrameLayout is always visible, and ll_1 to
        // ll_4 become visible one per extra entry. For example, 3 entries show fl, ll_1 and ll_2,
        // with ll_3 and ll_4 gone.
        if (messageList.getMessageList().size()==1){
            flRoot.setVisibility(View.VISIBLE);
            llLayout0.setVisibility(View.GONE);
            llLayout1.setVisibility(View.GONE);
            llLayout2.setVisibility(View.GONE);
            llLayout3.setVisibility(View.GONE);

            // Only the lead card uses the big logo, and every other slot uses the small logo.
            // bg_default_img is passed as the default drawable in each case.
            ImageDisplay.display(ivPicture0, messageList.getMessageList().get(0).getEnterpriseLogoBig(),
                    R.drawable.bg_default_img);
            tvTitle0.setText(messageList.getMessageList().get(0).getEnterpriseRemark());

        }else if (messageList.getMessageList().size()==2){
            // With two entries, the lead card and the first small slot are shown, and the small
            // slot is filled from entry 1.
            flRoot.setVisibility(View.VISIBLE);
            llLayout0.setVisibility(View.VISIBLE);
            llLayout1.setVisibility(View.GONE);
            llLayout2.setVisibility(View.GONE);
            llLayout3.setVisibility(View.GONE);

            ImageDisplay.display(ivPicture0, messageList.getMessageList().get(0).getEnterpriseLogoBig(),
                    R.drawable.bg_default_img);
            tvTitle0.setText(messageList.getMessageList().get(0).getEnterpriseRemark());

            ImageDisplay.display(ivPicture1, messageList.getMessageList().get(1).getEnterpriseLogoSmall(),
                    R.drawable.bg_default_img);
            tvTitle1.setText(messageList.getMessageList().get(1).getEnterpriseRemark());
        }else if (messageList.getMessageList().size()==3){
            flRoot.setVisibility(View.VISIBLE);
            llLayout0.setVisibility(View.VISIBLE);
            llLayout1.setVisibility(View.VISIBLE);
            llLayout2.setVisibility(View.GONE);
            llLayout3.setVisibility(View.GONE);

            ImageDisplay.display(ivPicture0, messageList.getMessageList().get(0).getEnterpriseLogoBig(),
                    R.drawable.bg_default_img);
            tvTitle0.setText(messageList.getMessageList().get(0).getEnterpriseRemark());

            ImageDisplay.display(ivPicture1, messageList.getMessageList().get(1).getEnterpriseLogoSmall(),
                    R.drawable.bg_default_img);
            tvTitle1.setText(messageList.getMessageList().get(1).getEnterpriseRemark());

            ImageDisplay.display(ivPicture2, messageList.getMessageList().get(2).getEnterpriseLogoSmall(),
                    R.drawable.bg_default_img);
            tvTitle2.setText(messageList.getMessageList().get(2).getEnterpriseRemark());
        }else if (messageList.getMessageList().size()==4){
            flRoot.setVisibility(View.VISIBLE);
            llLayout0.setVisibility(View.VISIBLE);
            llLayout1.setVisibility(View.VISIBLE);
            llLayout2.setVisibility(View.VISIBLE);
            llLayout3.setVisibility(View.GONE);

            ImageDisplay.display(ivPicture0, messageList.getMessageList().get(0).getEnterpriseLogoBig(),
                    R.drawable.bg_default_img);
            tvTitle0.setText(messageList.getMessageList().get(0).getEnterpriseRemark());

            ImageDisplay.display(ivPicture1, messageList.getMessageList().get(1).getEnterpriseLogoSmall(),
                    R.drawable.bg_default_img);
            tvTitle1.setText(messageList.getMessageList().get(1).getEnterpriseRemark());

            ImageDisplay.display(ivPicture2, messageList.getMessageList().get(2).getEnterpriseLogoSmall(),
                    R.drawable.bg_default_img);
            tvTitle2.setText(messageList.getMessageList().get(2).getEnterpriseRemark());

            ImageDisplay.display(ivPicture3, messageList.getMessageList().get(3).getEnterpriseLogoSmall(),
                    R.drawable.bg_default_img);
            tvTitle3.setText(messageList.getMessageList().get(3).getEnterpriseRemark());
        }else {
            flRoot.setVisibility(View.VISIBLE);
            llLayout0.setVisibility(View.VISIBLE);
            llLayout1.setVisibility(View.VISIBLE);
            llLayout2.setVisibility(View.VISIBLE);
            llLayout3.setVisibility(View.VISIBLE);

            ImageDisplay.display(ivPicture0, messageList.getMessageList().get(0).getEnterpriseLogoBig(),
                    R.drawable.bg_default_img);
            tvTitle0.setText(messageList.getMessageList().get(0).getEnterpriseRemark());

            ImageDisplay.display(ivPicture1, messageList.getMessageList().get(1).getEnterpriseLogoSmall(),
                    R.drawable.bg_default_img);
            tvTitle1.setText(messageList.getMessageList().get(1).getEnterpriseRemark());

            ImageDisplay.display(ivPicture2, messageList.getMessageList().get(2).getEnterpriseLogoSmall(),
                    R.drawable.bg_default_img);
            tvTitle2.setText(messageList.getMessageList().get(2).getEnterpriseRemark());

            ImageDisplay.display(ivPicture3, messageList.getMessageList().get(3).getEnterpriseLogoSmall(),
                    R.drawable.bg_default_img);
            tvTitle3.setText(messageList.getMessageList().get(3).getEnterpriseRemark());

            ImageDisplay.display(ivPicture4, messageList.getMessageList().get(4).getEnterpriseLogoSmall(),
                    R.drawable.bg_default_img);
            tvTitle4.setText(messageList.getMessageList().get(4).getEnterpriseRemark());
        }

        // Runs after binding with the current position and total count, so the separator state
        // matches whether this row is last.
        ViewUtils2.updateBottomLine(position, getCount(), convertView, parent);

        return convertView;
    }
}
