/*
 * Opens SpaceStudentActivity for the supporter behind a tapped item in the activity's
 * stationAdapter, passing the supporter id as the id extra.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.teldalix.daokoudai.daokoujihua.common.base.BaseRecyclerAdapter;
import com.teldalix.daokoudai.daokoujihua.model2.Supporter;

class DreamDetailStudentClickListener implements BaseRecyclerAdapter.OnItemClickListener {

    final DreamDetailActivity activity;

    DreamDetailStudentClickListener(DreamDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v) {

        if (activity.stationAdapter != null) {

            // The view's tag holds the item position and must be a non-null Integer. The tap does
            // nothing for a negative tag, an empty adapter or an empty supporter id; for example,
            // tag -1 is ignored.
            if ((Integer) v.getTag() >= 0 && activity.stationAdapter.getDataCount() > 0 &&
                    !TextUtils.isEmpty(
                            ((Supporter) activity.stationAdapter.getItemAt((Integer) v.getTag())).getSupporterId())) {
                Intent intent = new Intent(activity.activity, SpaceStudentActivity.class);
                // The same supporter is fetched a second time by tag to read the id for the extra.
                intent.putExtra("id",
                        ((Supporter) activity.stationAdapter.getItemAt((Integer) v.getTag())).getSupporterId());

                activity.startActivity(intent);
            }
        }
    }
}
