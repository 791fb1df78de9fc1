package com.teldalix.daokoudai.daokoujihua.view.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.teldalix.daokoudai.daokoujihua.R;

/**
 * Dialog telling the user the interview request was sent. The caller wires the dialog_confirm
 * button after show().
 */
public class LoadingDialog extends AlertDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_interview_request);
    }
}
