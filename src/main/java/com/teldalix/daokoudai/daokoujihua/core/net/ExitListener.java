/*
 * Handles the exit button: it dismisses the shared token dialog, then closes the activity together
 * with the activities under it in its affinity.
 */
package com.teldalix.daokoudai.daokoujihua.core.net;

import android.view.View;

/**
 * 退出程序事件监听器类
 */
class ExitListener implements View.OnClickListener
{
	final TokenDialogTask task;
	ExitListener(final TokenDialogTask task)
	{
		this.task = task;
	}

	@Override
	public void onClick(View v)
	{
		ApiTask.tokenDialog.dismiss();
		task.activity.finishAffinity();
	}
}
