/*
 * Shows a grid of eight fixed category labels and closes when the left action bar button is
 * tapped. initViews sets the layout; readArguments then builds the label list in code and hands it
 * to an IntroduceTypeAdapter on the grid.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.temp;

import android.view.View;
import android.widget.GridView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.view.alumni.IntroduceTypeAdapter;

import java.util.ArrayList;

public class DreamIntroduceTypeActivity extends BaseActivity {
    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_dream_introduce_type);
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // The labels are built here in code; no intent extras are read.
        ArrayList<String> typeList = new ArrayList<>();
        typeList.add("登山设备");
        typeList.add("游泳卡");
        typeList.add("学插花");
        typeList.add("学唱歌");
        typeList.add("运动健身");
        typeList.add("学吉他");
        typeList.add("学舞蹈");
        typeList.add("学绘画");
        // This lookup needs the layout from initViews to be in place already, or the grid is not
        // found.
        GridView gridview = ViewUtils.findView(activity, R.id.listview);
        gridview.setAdapter(new IntroduceTypeAdapter(typeList));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.actionbar_left:
                finish();
                break;
        }
    }
}
