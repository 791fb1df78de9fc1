/*
 * Feeds an ExpandableListView from a list of names split into groups by initial. The constructor
 * builds the index once: each name goes into the InitialIndexer's grouped map, then the group keys
 * and each group's members are sorted with the phonetic comparator. Every list callback reads its
 * positions straight from that map. Group headers show the initial of the group's first member,
 * and the indexer is exposed so callers can turn a letter into a group position.
 */
package com.teldalix.daokoudai.daokoujihua.common.assort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.assort.comparators.PhoneticComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AssortAdapter extends BaseExpandableListAdapter {
    private InitialIndexer indexer = new InitialIndexer();
    private PhoneticComparator comparator = new PhoneticComparator();
    private List<String> names;
    private Context context;
    private LayoutInflater inflater;

    public AssortAdapter(Context context, List<String> dataList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, which gives zero groups instead of failing in
        // buildIndex.
        this.names = dataList != null ? dataList : new ArrayList<String>();
        buildIndex();
    }

    /**
     * Runs only from the constructor, so names added to the list afterwards are not grouped or
     * shown.
     */
    private void buildIndex() {
        for (String name : names) indexer.getMap().add2(name);
        // Keys are sorted before the members so that group positions follow phonetic order; those
        // positions serve as group ids and are what indexOfKey lookups return.
        indexer.getMap().sortKeys(comparator);
        for (int i = 0, len = indexer.getMap().keyCount(); i < len; i++)
            Collections.sort(indexer.getMap().groupAt(i), comparator);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return indexer.getMap().valueAt(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.assort_list_child_item, null);

        TextView name = (TextView) convertView.findViewById(R.id.name);
        name.setText(indexer.getMap().valueAt(groupPosition, childPosition));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return indexer.getMap().groupAt(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return indexer.getMap().groupAt(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return indexer.getMap().keyCount();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.assort_list_group_item, null);
            // A clickable row takes the tap itself, so the list's own group-click handling, which
            // would collapse the group, is not reached and the groups stay expanded.
            convertView.setClickable(true);
        }

        TextView name = (TextView) convertView.findViewById(R.id.name);
        // The header text is recomputed from child 0 of the group, so each group must hold at
        // least one name.
        name.setText(indexer.getInitial(indexer.getMap().valueAt(groupPosition, 0)));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are the positions themselves, and they stay valid because the index never changes
        // after construction.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public InitialIndexer getIndexer() {
        return indexer;
    }
}
