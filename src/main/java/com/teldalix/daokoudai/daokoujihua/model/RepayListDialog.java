/*
 * Shows a dialog with a project number heading above a list of repayment items. The constructor
 * only stores its arguments. The views are looked up and filled in onCreate, after setContentView
 * inflates the layout.
 */
package com.teldalix.daokoudai.daokoujihua.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.view.dream.InvestRepayAdapter;

import java.util.List;

public class RepayListDialog extends AlertDialog {
    private Activity activity;
    private TextView projectNumberView;
    private ListView repayListView;
    private InvestRepayAdapter repayListAdapter;
    private List<RepayItem> repayItems;
    private String projectNumber;

    public RepayListDialog(Context context, List<RepayItem> repayItems, String projectNumber) {
        super(context);
        // The context must be an Activity: this cast throws ClassCastException otherwise, and the
        // activity is later handed to the adapter.
        this.activity = (Activity) context;
        this.repayItems = repayItems;
        this.projectNumber = projectNumber;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls, which find nothing until the layout is set.
        setContentView(R.layout.dialog_invest_manager);
        projectNumberView = findViewById(R.id.tv_project_number);
        projectNumberView.setText(projectNumber);
        // The adapter receives the same list reference that the dialog holds.
        repayListAdapter = new InvestRepayAdapter(activity, repayItems);
        repayListView = findViewById(R.id.lv_dialog);
        repayListView.setAdapter(repayListAdapter);
    }


}
