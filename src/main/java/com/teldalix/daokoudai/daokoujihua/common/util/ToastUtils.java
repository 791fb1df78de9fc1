package com.teldalix.daokoudai.daokoujihua.common.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.teldalix.daokoudai.daokoujihua.control.app.AppRoot;

public class ToastUtils {
	public static void showToastAt(int x, int y, String toast, Context context){
		final Toast t = Toast.makeText(context,toast,Toast.LENGTH_SHORT);
		// With CENTER gravity, x and y are offsets from the screen centre, not absolute
		// coordinates.
		t.setGravity(Gravity.CENTER, x ,y);
		t.show();
	}
	
	/**
	 * 通用显示 Toast的接口
	 * <p></p>
	 * duration 默认为：{@code Toast.LENGTH_SHORT}
	 * <p></p>
	 * context 默认为：{@link AppRoot#getAppContext()}
	 * 
	 * @param text 要显示的文本
	 */
	public static void showToast(String text){
		// The application context lets this run without an Activity. Like any Toast, it must be
		// created on a thread with a Looper.
		Toast.makeText(AppRoot.getAppContext(), text, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 通用显示 Toast的接口
	 * <p></p>
	 * duration 默认为：{@code Toast.LENGTH_SHORT}
	 * <p></p>
	 * context 默认为：{@link AppRoot#getAppContext()}
	 * 
	 * @param cid 要显示的文本 ID
	 */
	public static void showToast(int cid){
		Toast.makeText(AppRoot.getAppContext(), cid, Toast.LENGTH_SHORT).show();
	}
}
