/*
 * Shows SMS instructions for the pay password, in one of two modes chosen by the intent's boolean
 * "key" extra. Retrieval mode sets a new action bar title and shows the retrieval message format;
 * the other mode shows the change-password format. The text is built as HTML in afterCreate and
 * rendered with Html.fromHtml. The back arrow is the only handled click.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.view.widget.bar.ActionBar;

/**
 * 更改支付密码页面类
 */
public class ChangePayPswActivity extends BaseActivity {
	/**
	 * Set once in initData, false when the extra is missing.
	 */
	private boolean retrieveMode;

	@Override
	protected void initViews() {
		super.initViews();

		setContentView(R.layout.activity_change_pay_psw);
	}

	@Override
	protected void initData() {
		super.initData();

		// 是否是找回支付密码的模式，否则是更改支付密码的模式
		retrieveMode = getIntent().getBooleanExtra("key", false);
	}

	@Override
	protected void afterCreate() {
		super.afterCreate();
		ActionBar titleBar = (ActionBar) findViewById(R.id.actionbar);
		TextView textView = (TextView) findViewById(R.id.tip);
		if (retrieveMode) {
			titleBar.setTitle("找回支付密码");

			String tip = "[编辑短信内容为] <font color='#5b337b'>CSMM#身份证后四位<br></font>[例如]身份证号是“110114199201011024”<br>[编写短信内容为] <font color='#5b337b'>CSMM#1024</font><br><br>" +
					"移动用户发送短信内容到-><font color='#5b337b'>10658008</font><br>" +
					"联通用户发送短信内容到-><font color='#5b337b'>1069013378275</font><br>" +
					"电信用户发送短信内容到-><font color='#5b337b'>10690569</font>";

			// Html.fromHtml turns the font colours and br tags into styled, multi-line text.
			textView.setText(Html.fromHtml(tip));
		} else {
			// Change mode keeps the title the layout gives the action bar.
			String tip = "[编辑短信内容为] <font color='#5b337b'>GGMM#原密码#新密码<br>交易密码只能是六位数字<br></font>[例如]原密码为“123456”，新密码为“234567”<br>" +
					"则编写短信内容为] <font color='#5b337b'>GGMM#123456#234567</font><br><br>" +
					"移动用户发送短信内容到-><font color='#5b337b'>10658008</font><br>" +
					"联通用户发送短信内容到-><font color='#5b337b'>1069013378275</font><br>" +
					"电信用户发送短信内容到-><font color='#5b337b'>10690569</font>";

			textView.setText(Html.fromHtml(tip));
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		// super.onClick runs first, then only actionbar_left is handled, by finishing.
		switch (view.getId()) {
			case R.id.actionbar_left:
				finish();

				break;
			default:
				break;
		}
	}
}
