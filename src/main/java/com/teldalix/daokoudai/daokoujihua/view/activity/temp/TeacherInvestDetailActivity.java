/*
 * Shows a list of repayment plan entries passed in under the extra "key" and keeps that list
 * across recreation under the same key. initData reads the intent, restoreState replaces the list
 * with the saved copy, and afterCreate binds whatever list is present to a
 * TeacherInvestDetailAdapter, so afterCreate relies on detailList being set by then.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.temp;

import android.os.Bundle;
import android.widget.ListView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.model.RepayPlan;
import com.teldalix.daokoudai.daokoujihua.view.dream.TeacherInvestDetailAdapter;

import java.util.ArrayList;

public class TeacherInvestDetailActivity extends BaseActivity {
    private ArrayList<RepayPlan> detailList;
    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_teacher_invest_detail);
    }

    @Override
    protected void initData() {
        super.initData();
        // The cast expects the sender to have put an ArrayList of RepayPlan; a missing extra
        // leaves the list null.
        detailList=(ArrayList<RepayPlan>)getIntent().getSerializableExtra("key");
    }

    @Override
    protected void saveState(Bundle bundle) {
        super.saveState(bundle);
        bundle.putSerializable("key",detailList);
    }

    @Override
    protected void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        detailList=(ArrayList<RepayPlan>)bundle.getSerializable("key");
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        ListView listView=(ListView)ViewUtils.findViewCached(getContentView(),R.id.listview);
        TeacherInvestDetailAdapter adapter=new TeacherInvestDetailAdapter(detailList);
        listView.setAdapter(adapter);
    }
}
