/*
 * Binds UserSummary entries into item_dream_teacher rows: avatar, name, position and education
 * text, a mark icon, a follow control and a count of people helped. getView reuses a recycled row
 * when one is passed and sets every visibility, text and tag on each call, since the shown state
 * depends on the item's relation and attention status strings. The follow control's tag carries
 * the row position except for entries with "ONLY_ATTENTION" status, where it is cleared. Bottom
 * line handling is delegated to ViewUtils2.updateBottomLine with the position and count.
 */
package com.teldalix.daokoudai.daokoujihua.view.alumni;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseListAdapter;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageDisplay;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.model2.UserSummary;

import java.util.List;

public class TeacherListAdapter extends BaseListAdapter<UserSummary> {
    private boolean dividersHidden;

    public TeacherListAdapter(List<UserSummary> items, boolean holdOutOfBoundData) {
        super(items, holdOutOfBoundData);
    }

    public TeacherListAdapter(List<UserSummary> items) {
        super(items);
    }

    public TeacherListAdapter() {
    }

    public boolean getDividersHidden() {
        return dividersHidden;
    }

    public void setDividersHidden(boolean dividersHidden) {
        this.dividersHidden = dividersHidden;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dream_teacher, null);
        }
        UserSummary item = items.get(position);
        // Reset on each bind so a recycled row's tag_first value always names its current
        // position.
        convertView.setTag(R.id.tag_first, position);

        ImageView ivHead = (ImageView) ViewUtils.findViewCached(convertView, R.id.iv_head);
        ImageDisplay.display(ivHead, item.getPicPath(), R.drawable.ic_head_sculpture, null);

        ImageView ivMark = (ImageView) ViewUtils.findViewCached(convertView, R.id.iv_mark);
        // TextUtils.isEmpty guards the equals call against null; only the exact status "TEACHER"
        // shows the mark, and INVISIBLE keeps its space in the layout otherwise.
        if (!TextUtils.isEmpty(item.getRelationStatus())) {
            if (item.getRelationStatus().equals("TEACHER")) {
                ivMark.setVisibility(View.VISIBLE);
            } else {
                ivMark.setVisibility(View.INVISIBLE);
            }
        } else {
            ivMark.setVisibility(View.INVISIBLE);
        }

        TextView tvTopLeft = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_top_left);
        TextView tvTopRight = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_top_right);
        TextView tvMiddle = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_middle);
        TextView tvBottom = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_bottom);
        tvTopLeft.setText(item.getDisplayName());
        // Cleared each time so a recycled row cannot keep text from its earlier item.
        tvTopRight.setText("");
        // Null strings become "" so the row never shows text left over from reuse.
        tvMiddle.setText((item.getPositionStr() == null) ? "" : (item.getPositionStr()));
        tvBottom.setText((item.getEducationStr() == null) ? "" : (item.getEducationStr()));

        ImageView ivTogether = (ImageView) ViewUtils.findViewCached(convertView, R.id.iv_together);
        CheckedTextView ivFollow = (CheckedTextView) ViewUtils.findViewCached(convertView, R.id.ctv_teacher_follow);
        // Default tag is the position; the branches below keep it, clear it for "ONLY_ATTENTION",
        // or set it again for any other non-empty status.
        ivFollow.setTag(position);
        // Three non-empty cases: "EACH_ATTENTION" shows only the together icon, "ONLY_ATTENTION"
        // shows a checked "已关注" button, and any other value a clickable "加关注" button; a null or
        // empty status hides both controls.
        if (!TextUtils.isEmpty(item.getAttentionStatus())) {
            if (item.getAttentionStatus().equals("EACH_ATTENTION")) {// 互相关注
                ivTogether.setVisibility(View.VISIBLE);
                ivFollow.setVisibility(View.GONE);
            } else if (item.getAttentionStatus().equals("ONLY_ATTENTION")) {// 已关注
                ivTogether.setVisibility(View.GONE);
                ivFollow.setVisibility(View.VISIBLE);
                ivFollow.setChecked(true);
                ivFollow.setText("已关注");
                ivFollow.setTag(null);
            } else {// 未关注
                ivTogether.setVisibility(View.GONE);
                ivFollow.setVisibility(View.VISIBLE);
                ivFollow.setChecked(false);
                ivFollow.setText("加关注");
                ivFollow.setTag(position);
            }
        } else {
            ivTogether.setVisibility(View.GONE);
            ivFollow.setVisibility(View.GONE);
        }

        TextView tvHelpNumber = (TextView) ViewUtils.findViewCached(convertView, R.id.tv_help_number);
        // Hidden when the count is null or empty; a value of "12" shows as "已帮助人数：12".
        if (TextUtils.isEmpty(item.getInvestedStudentNum())) {
            tvHelpNumber.setVisibility(View.GONE);
        } else {
            tvHelpNumber.setVisibility(View.VISIBLE);
            tvHelpNumber.setText("已帮助人数：" + item.getInvestedStudentNum());
        }

        // Receives the position, item count, row and parent, and handles the bottom line for this
        // row.
        ViewUtils2.updateBottomLine(position, getCount(), convertView, parent);
        return convertView;
    }
}
