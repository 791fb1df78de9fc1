/*
 * Builds and shows the dialog telling the user that their account was logged in on another phone.
 * ApiTask.showTokenDialog posts it to the main thread, and the dialog is kept in the shared
 * ApiTask.tokenDialog field. The exit and relogin buttons get listeners that receive this task.
 */
package com.teldalix.daokoudai.daokoujihua.core.net;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

final class TokenDialogTask implements Runnable
{
	final Activity activity;
	
	TokenDialogTask(final Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		// An existing dialog is dismissed and replaced instead of stacked, so the new one belongs
		// to the current main screen.
		if (ApiTask.tokenDialog != null)
        {
       	 	ApiTask.tokenDialog.dismiss();
        }
       	ApiTask.tokenDialog = new Dialog(activity, R.style.tokenDialog);
   	 	ApiTask.tokenDialog.getWindow().setGravity(Gravity.CENTER);
   	 	// Touching outside the dialog does not close it, so the user is steered to one of the two
   	 	// buttons.
   	 	ApiTask.tokenDialog.setCanceledOnTouchOutside(false);
   	 	LayoutInflater inflater = LayoutInflater.from(activity);
   	 	View tokenView = inflater.inflate(R.layout.pop_token_outofdate_tips, null);
        Button btn_exit = (Button) tokenView.findViewById(R.id.pop_exit);
        Button btn_relogin = (Button) tokenView.findViewById(R.id.pop_relogin);
        TextView errView = (TextView) tokenView.findViewById(R.id.token_err);
        // The message shows the current time in 24-hour HH:mm form, for example 14:05, in the
        // device's default time zone.
        Long time = System.currentTimeMillis();
        Date date = new Date(time);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        String dateHm = simpleDateFormat.format(gc.getTime());
        // Html.fromHtml renders the font tag, so the address in the message appears in blue.
        Spanned span = Html.fromHtml("您的账号于" + dateHm + "在另一部手机登录。如非本人操作，则密码可能已泄露，建议前往<font color=blue>http://www.sample-lender.example</font>修改密码。");
        errView.setText(span);
        btn_exit.setOnClickListener(new ExitListener(this));
        btn_relogin.setOnClickListener(new ReloginListener(this));
        ApiTask.tokenDialog.setContentView(tokenView);
        ApiTask.tokenDialog.show();
	}
}
