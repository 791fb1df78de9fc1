/*
 * Click handler for the session dialog's relogin button: it closes the shared dialog and opens the
 * login screen in a fresh task.
 */
package com.teldalix.daokoudai.daokoujihua.core.net;

import android.content.Intent;
import android.view.View;

import com.teldalix.daokoudai.daokoujihua.view.activity.welcome.LoginActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.welcome.TabMainActivity;

/**
 * 重新登录事件监听器类
 */
class ReloginListener implements View.OnClickListener
{
	final TokenDialogTask task;
	ReloginListener(final TokenDialogTask task)
	{
		this.task = task;
	}

	@Override
	public void onClick(View v) 
	{
		ApiTask.tokenDialog.dismiss();
		Intent intent = new Intent(TabMainActivity.getInstance(), LoginActivity.class);
		// NEW_TASK together with CLEAR_TASK removes the existing activities, so Back does not
		// return to the expired session.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		TabMainActivity.getInstance().startActivity(intent);
	}
}
