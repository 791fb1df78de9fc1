/*
 * Shows a fixed list of three loan-type facts, each a label and a value, and hands any tapped row
 * to ActionItem.launch. readArguments builds the rows first and then binds them to the list view.
 * The action bar's back button closes the screen.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.user.ActionItem;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.view.adapter.common.SettingBarAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 借款类型说明
 */
public class DreamIntroduceActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_dream_introduce);
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        initItems();
        initListView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.actionbar_left: {   //点击返回按钮
                finish();
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position maps straight into items, the same list the adapter displays.
        ActionItem.launch(activity, items.get(position));
    }

    /**
     * Created in initItems, which readArguments runs before initListView, so the adapter already
     * exists when it is bound.
     */
    private List<ActionItem> items;
    private SettingBarAdapter adapter;

    private void initItems() {   // 借款类型说明页面的列表
        items = new ArrayList<>();
       // Rows are added only when a user is cached; otherwise the list, and so the screen's list
       // view, stays empty.
       if (!(UserCache.getInstance().getValue() == null)) {
           items.add(new ActionItem("借款类型", "与学业或兴趣相关", 0, 0, false)); // 内容
           items.add(new ActionItem("资金额度", "￥1000 ~ ￥10,000", 0, 0, false));  // 内容
           items.add(new ActionItem("偿还方式", "按月付息，到期还本", 0, 0, false)); // 内容

           for (int i = 0; i < items.size(); ++i) {
               items.get(i).setPriority(resources.getColor(R.color.text_gray));
           }
       }

        adapter = new SettingBarAdapter(items);
    }

    private void initListView() {
        ListView listView = (ListView) ViewUtils.findViewCached(getContentView(), R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

}
