/*
 * Shows a fixed set of sample names in an expandable list grouped by initial, with every group
 * expanded, and wires the side letter strip so that touching a letter jumps to that group and
 * shows a popup. The steps run in order: the adapter and the list are assigned before the touch
 * listener is installed, because TouchPopup reads both fields from this activity.
 */
package com.teldalix.daokoudai.daokoujihua.common.assort;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.teldalix.daokoudai.daokoujihua.R;

import java.util.ArrayList;
import java.util.List;

public class AssortActivity extends Activity {
    private List<String> names;
    /**
     * Package-private so TouchPopup can reach it; it is read on every letter touch to turn the
     * letter into a group position.
     */
    AssortAdapter adapter;
    ExpandableListView listView;
    private AssortView indexView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_assort);

        listView = (ExpandableListView) findViewById(R.id.elist);
        indexView = (AssortView) findViewById(R.id.assort);

        names = new ArrayList<>();
        names.add("lxz");
        names.add("A酱");
        names.add("芙兰");
        names.add("鱼鱼");
        names.add("妹妹");
        names.add("你好");
        names.add("林小姐");
        names.add("联盟");
        names.add("L");
        names.add("xdsfsdggsdsf");
        names.add("星星");
        names.add("靴刀誓死");
        names.add("Java");
        names.add("倒塌");
        names.add("黑人");
        names.add("a妹");
        names.add("aYa");

        adapter = new AssortAdapter(this, names);
        listView.setAdapter(adapter);

        // expand all the Groups
        int groupCount = adapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            // Groups are expanded only after setAdapter, because the group count exists only once
            // the adapter has built its index.
            listView.expandGroup(i);
        }

        indexView.setOnTouchAssortListener(new TouchPopup(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
