/*
 * Shows the screen confirming that a login password change has finished, tints the action bar's
 * right button purple and closes the screen when that button is tapped.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.temp;

import android.os.Bundle;
import android.view.View;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.view.widget.bar.ActionBar;

public class ChangeLoginPswCompleteActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_change_login_psw_complete);
        ActionBar  actionBar = (ActionBar)findViewById(R.id.actionbar);
        actionBar.getBtnRight().setTextColor(resources.getColor(R.color.purple_0));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            // Only the right action bar button is handled here; every other click goes only to the
            // base class handler above.
            case R.id.actionbar_right:
                finish();
                break;
        }
    }
}
