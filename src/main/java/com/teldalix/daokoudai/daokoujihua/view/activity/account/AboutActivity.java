/*
 * Builds the about screen as a fixed list of four ActionItem rows, binds them to the layout's
 * ListView through SettingBarAdapter, and passes the tapped row to ActionItem.launch. The content
 * view set in initViews must already be in place when readArguments looks up the list.
 * showServiceDialog keeps the call dialog it opens so that onPause can close it.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.PackageUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.common.user.ActionItem;
import com.teldalix.daokoudai.daokoujihua.view.adapter.common.SettingBarAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Null until showServiceDialog first runs; each later call replaces it, so onPause closes only
     * the latest dialog.
     */
    private Dialog serviceDialog;
    private List<ActionItem> menuItems;
    private SettingBarAdapter menuAdapter;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // Order matters: initMenuItems creates menuAdapter, and initListView would set a null
        // adapter if it ran first.
        initMenuItems();
        initListView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The list has no header rows, so the click position indexes menuItems directly.
        ActionItem.launch(activity, menuItems.get(i));
    }

    private void initMenuItems() {
        menuItems = new ArrayList<>();
        menuItems.add(new ActionItem("联系客服", "400 - 555 - 0100", true, new AboutRefreshTask
                (this)));
        menuItems.add(new ActionItem("我要吐槽", "", 0, R.drawable.ic_arrow_right, false, new
                AboutAskQuestionRunnable(this)));
        // The only row built without a task or runnable; its detail text is "v" followed by the
        // package version name.
        menuItems.add(new ActionItem("版本信息", "v" + PackageUtils.getVersionName(activity), true));
        menuItems.add(new ActionItem("示例公司", "", 0, R.drawable.ic_arrow_right, false,
                new OpenAboutUsRunnable(this)));
        menuAdapter = new SettingBarAdapter(menuItems);
    }

    private void initListView() {
        ListView listView = ViewUtils.findViewCached(getContentView(), R.id.listview);
        listView.setAdapter(menuAdapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Package-private, so other classes in this package can open the dialog; the number is the
     * first row's text with its spaces and dashes removed.
     */
    final void showServiceDialog() {
        String num = "4005550100";
        serviceDialog = ViewUtils2.showCallDialog(activity, num);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers a screen where the dialog was never opened.
        if (serviceDialog != null) serviceDialog.dismiss();
    }
}
