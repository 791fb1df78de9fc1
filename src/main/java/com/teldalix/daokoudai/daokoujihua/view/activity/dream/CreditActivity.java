/*
 * Displays a static screen: after the base activity's onCreate runs, it only sets the
 * activity_credit layout and adds no behavior.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.os.Bundle;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;

public class CreditActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_credit);

    }
}
