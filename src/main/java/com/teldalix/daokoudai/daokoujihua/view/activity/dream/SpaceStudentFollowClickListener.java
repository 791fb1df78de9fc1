/*
 * Opens another student space for a supporter tapped in the station list, reading the row index
 * from the tapped view's tag.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.content.Intent;
import android.view.View;

import com.teldalix.daokoudai.daokoujihua.common.base.BaseRecyclerAdapter;
import com.teldalix.daokoudai.daokoujihua.model2.Supporter;

class SpaceStudentFollowClickListener implements BaseRecyclerAdapter.OnItemClickListener {

    final SpaceStudentActivity activity;

    SpaceStudentFollowClickListener(SpaceStudentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView) {
        // The tag must be a non-negative Integer and the adapter must hold data, otherwise the tap
        // is ignored. The item at that index is cast to Supporter, so the adapter must hold
        // Supporter objects.
        if (activity.stationAdapter != null && itemView.getTag() != null && (Integer) itemView.getTag() >= 0 && activity.stationAdapter.getDataCount() > 0) {
            Intent intent = new Intent(activity.activity, SpaceStudentActivity.class);
            intent.putExtra("id", ((Supporter) activity.stationAdapter.getItemAt((Integer) itemView.getTag())).getSupporterId());
            activity.startActivity(intent);
        }
    }
}
