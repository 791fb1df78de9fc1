/*
 * List item handler that opens SpaceTeacherActivity for the investor at the clicked position in
 * investAdapter, passing getUserId as the id extra.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.teldalix.daokoudai.daokoujihua.model2.Investor;

class DreamDetailTeacherItemClickListenerSecond implements android.widget.AdapterView.OnItemClickListener {

    final DreamDetailActivity activity;

    DreamDetailTeacherItemClickListenerSecond(DreamDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        Intent intent = new Intent(activity.activity, SpaceTeacherActivity.class);
        // Position i indexes investAdapter directly, and nothing here checks the id before it is
        // sent.
        intent.putExtra("id", ((Investor)activity.investAdapter.getItemAt(i)).getUserId());
        activity.startActivity(intent);
    }
}
