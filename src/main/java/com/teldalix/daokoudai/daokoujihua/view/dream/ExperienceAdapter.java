/*
 * Binds each WorkExperience row of a list to a single text view showing the employer and the
 * position. Rows are inflated only when the list passes no view to reuse, and the text is
 * rewritten on every call.
 */
package com.teldalix.daokoudai.daokoujihua.view.dream;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseListAdapter;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.model.WorkExperience;

import java.util.List;

public class ExperienceAdapter extends BaseListAdapter<WorkExperience> {

    public ExperienceAdapter(List<WorkExperience> list, boolean enabled) {
        super(list, enabled);
    }

    public ExperienceAdapter(List<WorkExperience> list) {
        super(list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_experience, null);
        }
        WorkExperience buss = items.get(i);
        TextView tvleftTopTxt = (TextView) ViewUtils.findViewCached(view, R.id.tv);
        // Plain string joining with a hyphen, so "Acme" and "Engineer" show as "Acme-Engineer",
        // and a null part prints as the word null.
        tvleftTopTxt.setText(buss.getEnterpriseName()+"-"+buss.getPositionName());
        return view;
    }
}
