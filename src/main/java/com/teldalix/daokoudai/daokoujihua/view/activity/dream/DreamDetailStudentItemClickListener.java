/*
 * List item handler that opens SpaceStudentActivity for the supporter at the clicked position in
 * supporterAdapter, passing getSupporterId as the id extra.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.teldalix.daokoudai.daokoujihua.model2.Supporter;

class DreamDetailStudentItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final DreamDetailActivity activity;

    DreamDetailStudentItemClickListener(DreamDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        Intent intent = new Intent(activity.activity, SpaceStudentActivity.class);
        // Position i indexes supporterAdapter directly, and no check is made here for an empty or
        // missing id.
        intent.putExtra("id", ((Supporter) activity.supporterAdapter.getItemAt(i)).getSupporterId());
        activity.startActivity(intent);
    }
}
