/*
 * Binds rows of DreamMessage items: each row shows the sender's head image, creation time and
 * display name, then a body chosen by message type and supporter status. SUPPORT_TYPE rows show
 * only a status tip line. PASSIVE_SUPPORT_TYPE rows show a dialog area with an optional supporter
 * message, plus either a countdown with no/yes actions while the status is SUBMITTTING or a single
 * result line otherwise. The row position is stored on the row and on both action buttons so it
 * can be read back from those views. The separator lines depend on whether the row is last and the
 * ListView has footers.
 */
package com.teldalix.daokoudai.daokoujihua.view.feed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateUtils;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseListAdapter;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageDisplay;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.control.app.AppRoot;
import com.teldalix.daokoudai.daokoujihua.model3.DreamMessage;

import java.util.List;

/**
 * Adapter over DreamMessage rows. All data lives in the base class items list, which is supplied
 * through one of the forwarding constructors.
 */
public class SupportMessageAdapter extends BaseListAdapter<DreamMessage> {

    public SupportMessageAdapter() {
    }

    public SupportMessageAdapter(List<DreamMessage> items) {
        super(items);
    }

    /**
     * clearSame is only forwarded here, and its effect is decided by BaseListAdapter.
     */
    public SupportMessageAdapter(List<DreamMessage> items, boolean clearSame) {
        super(items, clearSame);
    }

    /**
     * Every view is rebound on each call because convertView may come from a row with a different
     * type or status. Each status branch sets visibility explicitly so that none of that state
     * carries over.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (null == convertView) {
            convertView =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_support_message, null);
        }

        // The position is stored under the tag_first key rather than the plain tag. It is
        // rewritten on each bind so a recycled row reports its current index.
        convertView.setTag(R.id.tag_first, position);

        DreamMessage dreamMessage_data = items.get(position);

        ImageView iv_head = ViewUtils.findViewCached(convertView, R.id.iv_head);
        // ic_head_sculpture is the default drawable for the head image, and the trailing null
        // selects the four-argument display overload.
        ImageDisplay.display(iv_head, dreamMessage_data.getPicPath(), R.drawable.ic_head_sculpture, null);

        TextView tv_time = ViewUtils.findViewCached(convertView, R.id.tv_time);
        TextView tv_top_left = ViewUtils.findViewCached(convertView, R.id.tv_top_left);
        TextView tv_top_right = ViewUtils.findViewCached(convertView, R.id.tv_top_right);
        TextView tv_dialog_tip = ViewUtils.findViewCached(convertView, R.id.tv_dialog_tip);
        LinearLayout ll_dialog_content = ViewUtils.findViewCached(convertView, R.id.ll_dialog_content);
        TextView tv_dialog_message = ViewUtils.findViewCached(convertView, R.id.tv_dialog_message);
        TextView tv_dialog_countdown = ViewUtils.findViewCached(convertView, R.id.tv_dialog_countdown);
        TextView tv_dialog_result = ViewUtils.findViewCached(convertView, R.id.tv_dialog_result);
        TextView tv_dialog_no = ViewUtils.findViewCached(convertView, R.id.tv_dialog_no);
        TextView tv_dialog_yes = ViewUtils.findViewCached(convertView, R.id.tv_dialog_yes);
        LinearLayout ll_dialog_action = ViewUtils.findViewCached(convertView, R.id.ll_dialog_action);
        tv_time.setText(DateUtils.formatMonthDayTime(dreamMessage_data.getCreatedOn()));
        tv_top_left.setText(dreamMessage_data.getDisplayName());

        // The type is checked by calling equals on the stored value, so a null type throws
        // NullPointerException. A type matching neither constant skips both branches and leaves
        // the top-right and dialog views as the recycled row had them.
        if (dreamMessage_data.getPlanMessageType().equals("SUPPORT_TYPE")) {
            tv_top_right.setVisibility(View.GONE);
            ll_dialog_content.setVisibility(View.GONE);
            // Only the tip text changes for this type, since the dialog content and the top-right
            // counter are hidden. Any status other than the three checked falls through to the
            // expired text.
            if (dreamMessage_data.getDreamSupporter().getStatusType().equals("SUBMITTTING")) {
                tv_dialog_tip.setText("谢谢你来为我站台，我会尽快确认");
            } else if (dreamMessage_data.getDreamSupporter().getStatusType().equals("EFFECTIVE")) {
                tv_dialog_tip.setText("我已经确认了我们之间的关系");
            } else if (dreamMessage_data.getDreamSupporter().getStatusType().equals("REJECTED")) {
                tv_dialog_tip.setText("谢谢你来为我站台，我会尽快确认");
            } else {
                tv_dialog_tip.setText("不好意思，没能及时处理，您的站台请求已过期");
            }
        } else if (dreamMessage_data.getPlanMessageType().equals("PASSIVE_SUPPORT_TYPE")) {
            // The top-right label puts the sender's supportedNum into the sentence; for example, a
            // value of 3 reads as three accumulated requests.
            tv_top_right.setVisibility(View.VISIBLE);
            tv_top_right.setText("该同学已累计申请站台" + dreamMessage_data.getSupportedNum() + "次");
            ll_dialog_content.setVisibility(View.VISIBLE);
            tv_dialog_tip.setText(
                    "你好，我叫" + dreamMessage_data.getDisplayName() + "，是你的同学，我来给你站台了。");
            // The supporter's message line is shown only when the text is non-null and
            // non-zero-length, as TextUtils.isEmpty checks both.
            if (!TextUtils.isEmpty(dreamMessage_data.getDreamSupporter().getMessage())) {
                tv_dialog_message.setVisibility(View.VISIBLE);
                tv_dialog_message.setText(dreamMessage_data.getDreamSupporter().getMessage());
            } else {
                tv_dialog_message.setVisibility(View.GONE);
            }
            // Only a pending SUBMITTTING request gets the countdown and the no/yes action row. The
            // number of days left comes from getDeadlineDayNum.
            if (dreamMessage_data.getDreamSupporter().getStatusType().equals("SUBMITTTING")) {
                tv_dialog_countdown.setVisibility(View.VISIBLE);
                tv_dialog_countdown.setText(
                        "剩余有效期：" + dreamMessage_data.getDreamSupporter().getDeadlineDayNum() + "天");
                // A 10dp bottom margin, converted to pixels with the app context, separates the
                // countdown from the action row. Every other branch resets this margin to zero
                // because the view may be reused.
                ViewUtils2.setMargins(tv_dialog_countdown, 0, 0, 0, ViewUtils2.dpToPx(AppRoot.getAppContext(),
                        10.0F));
                ll_dialog_action.setVisibility(View.VISIBLE);
                // Both buttons carry the row position, so whatever reads their tag on click can
                // find the matching item.
                tv_dialog_no.setTag(position);
                tv_dialog_yes.setTag(position);
                tv_dialog_result.setVisibility(View.GONE);
            } else if (dreamMessage_data.getDreamSupporter().getStatusType().equals("EFFECTIVE")) {
                // Each resolved status hides the countdown and the actions, clears the margin set
                // by the pending branch and shows one result line; only the result text differs.
                tv_dialog_countdown.setVisibility(View.GONE);
                ViewUtils2.setMargins(tv_dialog_countdown, 0, 0, 0, 0);
                ll_dialog_action.setVisibility(View.GONE);
                tv_dialog_result.setVisibility(View.VISIBLE);
                tv_dialog_result.setText("你已经同意了对方的请求。");
            } else if (dreamMessage_data.getDreamSupporter().getStatusType().equals("REJECTED")) {
                tv_dialog_countdown.setVisibility(View.GONE);
                ViewUtils2.setMargins(tv_dialog_countdown, 0, 0, 0, 0);
                ll_dialog_action.setVisibility(View.GONE);
                tv_dialog_result.setVisibility(View.VISIBLE);
                tv_dialog_result.setText("你已经拒绝了对方的请求。");
            } else if (dreamMessage_data.getDreamSupporter().getStatusType().equals("INVALID_BADBID")) {
                tv_dialog_countdown.setVisibility(View.GONE);
                ViewUtils2.setMargins(tv_dialog_countdown, 0, 0, 0, 0);
                ll_dialog_action.setVisibility(View.GONE);
                tv_dialog_result.setVisibility(View.VISIBLE);
                tv_dialog_result.setText(
                        "由于" + dreamMessage_data.getDisplayName() + "个人原因，此次站台已失效。");
            } else if (dreamMessage_data.getDreamSupporter().getStatusType().equals("INVALID_CONVIO")) {
                tv_dialog_countdown.setVisibility(View.GONE);
                ViewUtils2.setMargins(tv_dialog_countdown, 0, 0, 0, 0);
                ll_dialog_action.setVisibility(View.GONE);
                tv_dialog_result.setVisibility(View.VISIBLE);
                tv_dialog_result.setText(
                        "由于" + dreamMessage_data.getDisplayName() + "个人原因，此次站台已失效。");
            } else {
                // Any status not matched above, including unknown ones, is shown as expired.
                tv_dialog_countdown.setVisibility(View.GONE);
                ViewUtils2.setMargins(tv_dialog_countdown, 0, 0, 0, 0);
                ll_dialog_action.setVisibility(View.GONE);
                tv_dialog_result.setVisibility(View.VISIBLE);
                tv_dialog_result.setText("长时间未处理，已过期。");
            }
        }

        // The top line is visible on every row. The bottom line shows only on the last row, and
        // only when the list has no footer views. parent must be a ListView, since it is cast to
        // read the footer count.
        View topLineView = ViewUtils.findViewCached(convertView, R.id.v_line_top);
        View bottomLineView = ViewUtils.findViewCached(convertView, R.id.v_line_bottom);
        // The last row shows its bottom line only when the list has no footer
        if ((position == getCount() - 1) && (((ListView) parent).getFooterViewsCount() == 0)) {
            topLineView.setVisibility(View.VISIBLE);
            bottomLineView.setVisibility(View.VISIBLE);
        } else {
            topLineView.setVisibility(View.VISIBLE);
            bottomLineView.setVisibility(View.GONE);
        }

        return convertView;
    }
}
