/*
 * Base fragment that splits the lifecycle into the same hooks as BaseActivity, but across two
 * callbacks. onCreate only fills activity, resources and baseUrl through setupCommon. The view,
 * argument, state and data hooks run from onActivityCreated, after the host activity's own
 * onCreate. onResume calls loadOnResume each time AppRoot.initFlag is false. A saved Bundle goes
 * to restoreState instead of initData, and saveState receives the outgoing one.
 */
package com.teldalix.daokoudai.daokoujihua.common.base;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldalix.daokoudai.daokoujihua.common.util.PackageUtils;
import com.teldalix.daokoudai.daokoujihua.control.app.AppRoot;

/**
 * Fragment基类，所有的Fragment应该继承自此类
 * 已经实现了初始化、状态存储与恢复、数据加载等
 * 继承类可以根据需要重载父类方法实现自己的逻辑
 */
public class BaseFragment extends Fragment {
  public static final String TAG = BaseFragment.class.getSimpleName();
  public Activity activity;
  protected Resources resources;
  protected String baseUrl;
  
  // 创建时初始化通用数据
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setupCommon runs right after super.onCreate, so activity, resources and baseUrl are set here.
    setupCommon();
  }
  
  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The default Fragment.onCreateView returns null, so subclasses that show a layout must
    // override this.
    return super.onCreateView(inflater, container, savedInstanceState);
  }
  
  // 初始化视图、参数、状态与数据加载
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // These hooks run after onCreateView, so a view built there already exists when initViews
    // runs.
    initViews();
    readArguments();
    // A non-null Bundle means the fragment is being recreated, and restoreState then takes the
    // place of initData.
    if (savedInstanceState != null) {
      restoreState(savedInstanceState);
    }
    else {
      initData();
    }
    bindEvents();
    loadData();
    afterViewCreated();
  }
  
  @Override
  public void onStart() {
    super.onStart();
  }
  
  @Override
  public void onResume() {
    super.onResume();
    // loadOnResume is skipped on every resume while AppRoot.initFlag is true.
    if (!AppRoot.initFlag) {
      loadOnResume();
    }
  }
  
  @Override
  public void onPause() {
    super.onPause();
  }
  
  // 保存状态
  @Override
  public void onSaveInstanceState(Bundle outState) {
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
    // activity and resources both come from getActivity(), and the same value supplies the channel for
    // baseUrl.
    this.activity = getActivity();
    this.resources = getActivity().getResources();
    // Uses the same rule as BaseActivity: the api.base property or the default, then the channel,
    // then a slash.
    this.baseUrl = System.getProperty("api.base", "https://www.lending-platform.example/api/2.0/") + PackageUtils.getChannel(activity) + "/";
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
   * 视图初始化流程的最后一步
   */
  protected void afterViewCreated() {}
  
  /**
   * Neither onActivityCreated nor onResume calls this, so a subclass that needs it must call it
   * itself.
   */
  protected void afterLoad() {}
  
  /**
   * 每次onResume时调用
   */
  protected void loadOnResume() {}
  
  /**
   * @return 当前Fragment的class名字
   */
  public String getPageName() {
    return this.getClass().getSimpleName();
  }
}
