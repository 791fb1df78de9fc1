/*
 * Shows a read-only list of repayment plans that the caller passes as a serializable list in the
 * "key" extra, without any network request. The list is saved to and restored from the state
 * bundle under the same key and is pushed into the adapter both times. readArguments creates the
 * adapter through initList, and initData and restoreState then use it.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.model.RepayPlan;
import com.teldalix.daokoudai.daokoujihua.view.alumni.RepayRecordAdapter;

import java.util.ArrayList;

/**
 * 还款记录
 */
public class RepayRecordActivity extends BaseActivity {

    /**
     * Kept so that saveState can store the same list that was given to the adapter.
     */
    private ArrayList<RepayPlan> records;
    private ListView recordList;
    private RepayRecordAdapter recordAdapter;
    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_repay_record);
    }

    @Override
    protected void initData() {
        super.initData();
        // The list arrives through the intent rather than being fetched.
        records = (ArrayList) getIntent().getSerializableExtra("key");
        recordAdapter.resetItems(records);
    }

    @Override
    protected void saveState(Bundle savedInstanceState) {
        super.saveState(savedInstanceState);
        // Saves the field rather than the adapter's items, using the same key as the intent extra.
        savedInstanceState.putSerializable("key", records);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Restores the list and fills the adapter again, replacing what it held.
        records = (ArrayList) savedInstanceState.getSerializable("key");
        recordAdapter.resetItems(records);
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // Creates recordAdapter, which initData and restoreState need.
        initList();
    }
    @Override
    public void onClick(View v) {
        // The only action handled is the back button, which closes the screen.
        switch (v.getId()) {
            case R.id.actionbar_left:
                finish();
                break;
        }
    }

    private void initList() {
        recordList = ViewUtils.findView(getContentView(), R.id.listview);
        recordAdapter = new RepayRecordAdapter();
        recordList.setAdapter(recordAdapter);
    }
}
