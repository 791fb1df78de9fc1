package com.teldalix.daokoudai.daokoujihua.view.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.teldalix.daokoudai.daokoujihua.R;

/**
 * Alumni notice shown before applying for a loan. The caller wires the dialog_confirm button
 * after show().
 */
public class ConfirmDialog extends AlertDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alumni_notice);
    }
}
