/*
 * Base activity that splits onCreate into overridable hooks. The order is: common setup, views,
 * arguments, then either restoring from a saved Bundle or fresh data init, then event binding,
 * data loading and a last hook. setupCommon fills context, activity, baseUrl and resources before
 * any other hook runs, so subclasses can use them from initViews on. onSaveInstanceState forwards
 * to saveState, the counterpart of restoreState. Every hook has an empty default body.
 */
package com.teldalix.daokoudai.daokoujihua.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.teldalix.daokoudai.daokoujihua.common.constants.Flags;
import com.teldalix.daokoudai.daokoujihua.common.util.CrashHandler;
import com.teldalix.daokoudai.daokoujihua.common.util.PackageUtils;

/**
 * Activity基类，所有的Activity应该继承自此类
 * 已经实现了初始化、状态存储与恢复、数据加载等
 * 继承类可以根据需要重载父类方法实现自己的逻辑
 */
public abstract class BaseActivity extends FragmentActivity {
	public static final String TAG = BaseActivity.class.getSimpleName();
	protected Context context;
	public Activity activity;
	protected String baseUrl;
	public Resources resources;
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setupCommon must come first, because the later hooks may read the fields it sets.
		setupCommon();
		initViews();
		readArguments();
		// restoreState and initData exclude each other: a recreated activity skips initData, so
		// anything set up there must also be written in saveState.
		if (savedInstanceState != null) {
			restoreState(savedInstanceState);
		} else {
			initData();
		}
		bindEvents();
		loadData();
		afterCreate();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveState(outState);
	}
	
	/**
	 * 通用点击方法，UI元素的点击应当通过此方法进行分发
	 * @param v 点击的控件
	 */
	public void onClick(View v) {}
	
	/**
	 * 初始化通用数据
	 */
	protected void setupCommon() {
		// This thread policy only logs network access on the current thread; penaltyLog does not
		// throw.
		if (!Flags.Toggles.TRACKING_ENABLED) {
		  StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyLog().build()); 
		}
	  CrashHandler.getInstance(this);
		// context holds the application context, while activity holds this activity itself.
		this.context = getApplicationContext();
		this.activity = this;
		// baseUrl is the api.base system property (or the built-in default), then the channel from
		// PackageUtils, then a slash, i.e. prefix + channel + "/".
		this.baseUrl = System.getProperty("api.base", "https://www.lending-platform.example/api/2.0/") + PackageUtils.getChannel(this) + "/";
		this.resources = this.getResources();
	}

	/**
	 * 初始化视图元素
	 */
	protected void initViews() {}
	
	/**
	 * 初始化数据元素
	 */
	protected void initData() {}

	/**
	 * 保存状态
	 * @param outState
	 */
	protected void saveState(Bundle outState) {}

	/**
	 * 恢复状态
	 * @param savedState
	 */
	protected void restoreState(Bundle savedState) {}
	
	/**
	 * 绑定事件到UI元素
	 */
	protected void bindEvents() {}
	
	/**
	 * 初始化数据加载
	 */
	protected void loadData() {}
	
	/**
	 * 读取传递过来的参数
	 */
	protected void readArguments() {}
	
	/**
	 * onCreate流程的最后一步
	 */
	protected void afterCreate() {}

	/**
	 * 刷新当前界面
	 */
	public void refresh() {}
	
	/**
	 * 处理控件的ui事件
	 * @param view
	 */
	protected void onViewClicked(View view) {}
	
  /**
   * @return 当前Activity的class名字
   */
	public String getPageName() {
	  return this.getClass().getSimpleName();
	}
	
  private View contentView;

  /**
   * 返回当前界面的根视图，首次取得后会被缓存
   * @return 界面根视图
   */
  public View getContentView() {
    // If the content frame has no child yet, for example before setContentView, getChildAt(0)
    // returns null and nothing is cached, so the lookup is repeated on the next call.
    if (contentView == null) {
      ViewGroup content = (ViewGroup)activity.getWindow().getDecorView().findViewById(android.R.id.content);
      contentView = content.getChildAt(0);
    }
    return contentView;
  }
}
