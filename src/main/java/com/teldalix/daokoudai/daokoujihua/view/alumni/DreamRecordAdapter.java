/*
 * Renders each DreamItem as a row. The row shows a video cover with a play marker when a cover
 * exists, a status badge chosen from the dream status code, a headline joining the title and
 * amount with the title part colored, the description, and the creation time. Row views are
 * reused, so visibility and images are reassigned on every call.
 */
package com.teldalix.daokoudai.daokoujihua.view.alumni;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseListAdapter;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageDisplay;
import com.teldalix.daokoudai.daokoujihua.common.util.SpanUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.model2.DreamItem;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateUtils;

public class DreamRecordAdapter extends BaseListAdapter<DreamItem> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dream_record, null);
        }


        convertView.setTag(R.id.tag_first, position);
        DreamItem dreamItem = items.get(position);
        ImageDisplay.display((ImageView) ViewUtils.findViewCached(convertView, R.id.iv_dream), dreamItem.getVideoPic(),
                R.drawable.bg_default_video);

        ImageView playIcon = (ImageView) ViewUtils.findViewCached(convertView, R.id.iv_play);
        // An empty or null cover path hides the play marker with GONE. Otherwise the marker is
        // shown and its image is set to ic_play.
        if (TextUtils.isEmpty(dreamItem.getVideoPic())) {
            playIcon.setVisibility(View.GONE);
        } else {
            playIcon.setVisibility(View.VISIBLE);
            playIcon.setImageResource(R.drawable.ic_play);
        }

        ImageView stateIcon = (ImageView) ViewUtils.findViewCached(convertView, R.id.iv_state);

        // The status code is compared with equals, so getDreamStatusCode() must be non-null. Each
        // of the ten listed codes maps to one badge drawable, and a code outside the list leaves
        // the badge as the reused view last had it.
        if (dreamItem.getDreamStatusCode().equals("AUDIT_STATUS")) {
            stateIcon.setImageResource(R.drawable.ic_dream_detail_status_audit);
        } else if (dreamItem.getDreamStatusCode().equals("REFUSE_STATUS")) {
            stateIcon.setImageResource(R.drawable.ic_dream_detail_status_refuse);
        } else if (dreamItem.getDreamStatusCode().equals("PUBLISH_STATUS")) {
            stateIcon.setImageResource(R.drawable.ic_dream_detail_status_publish);
        } else if (dreamItem.getDreamStatusCode().equals("INVEST_STATUS")) {
            stateIcon.setImageResource(R.drawable.ic_dream_detail_status_investing);
        } else if (dreamItem.getDreamStatusCode().equals("INVEST_FINISH_STATUS")) {
            stateIcon.setImageResource(R.drawable.ic_dream_detail_status_invested);
        } else if (dreamItem.getDreamStatusCode().equals("REPAYING_STATUS")) {
            stateIcon.setImageResource(R.drawable.ic_dream_detail_status_repaying);
        } else if (dreamItem.getDreamStatusCode().equals("REPAYING_OVERDUE_STATUS")) {
            stateIcon.setImageResource(R.drawable.ic_dream_detail_status_overdue);
        } else if (dreamItem.getDreamStatusCode().equals("REPAYING_BREACH_STATUS")) {
            stateIcon.setImageResource(R.drawable.ic_dream_detail_status_breach);
        } else if (dreamItem.getDreamStatusCode().equals("REPAY_FINISH_STATUS")) {
            stateIcon.setImageResource(R.drawable.ic_dream_detail_status_repayed);
        } else if (dreamItem.getDreamStatusCode().equals("FINISH_STATUS")) {
            stateIcon.setImageResource(R.drawable.ic_dream_detail_status_finish);
        }

        TextView leftTop = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_top_left);
        TextView middle = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_middle);
        TextView bottom = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_bottom);

        // Highlights "#title#" in green, the amount stays in the default color
        SpanUtils.setText("#" + dreamItem.getTitle() + "#" + dreamItem.getAmount() + "元");
        // The end index is the title length plus the two '#' marks. For title "Study" and amount
        // 3000, the text is "#Study#3000元" and the range 0 to 7 spans exactly "#Study#". SpanUtils
        // keeps the text between calls, since getSpannable takes no argument, so setText,
        // setForegroundColor and getSpannable must run in this order for each row.
        SpanUtils.setForegroundColor(parent.getResources().getColor(R.color.text_green), 0, dreamItem.getTitle().length() + 2);
        leftTop.setText(SpanUtils.getSpannable());
        middle.setText(dreamItem.getDreamDescription());
        bottom.setText(DateUtils.formatShortMonthDayTime(dreamItem.getCreateTime()));

        return convertView;
    }
}
