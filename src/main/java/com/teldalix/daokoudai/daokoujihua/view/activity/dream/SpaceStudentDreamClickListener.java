/*
 * Opens the detail screen of a dream tapped in a student space, using the dream id from the loaded
 * space info.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class SpaceStudentDreamClickListener implements AdapterView.OnItemClickListener {

    final SpaceStudentActivity activity;

    SpaceStudentDreamClickListener(SpaceStudentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps do nothing until spaceInfo has loaded, or when the dream has no id. The tapped
        // position indexes getDreams directly.
        if (activity.spaceInfo != null && !TextUtils.isEmpty(activity.spaceInfo.getDreams().get(position).getDreamId())) {
            Intent intent = new Intent(activity.activity, DreamDetailActivity.class);
            intent.putExtra("id", activity.spaceInfo.getDreams().get(position).getDreamId());
            activity.startActivity(intent);
        }
    }
}
