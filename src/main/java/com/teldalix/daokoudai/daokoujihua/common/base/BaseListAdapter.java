/*
 * Base ListView adapter holding items of type T in a list that stays non-null after construction.
 * Most mutating methods check positions against getCount and then call notifyDataSetChanged. set
 * and replaceItems do not notify. Subclasses only supply getView. Positions double as item ids,
 * and one enabled flag answers isEnabled for every row.
 */
package com.teldalix.daokoudai.daokoujihua.common.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类，所有列表适配器应继承自此类
 * @tparam T 列表项数据类
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
  protected boolean enabled = true;      // 此列表的每一项默认可用
  protected List<T> items = null;        // 用来显示的对象列表
  private   boolean extraFlag;           // 额外的标志位

  public BaseListAdapter(List<T> provider) {
    this(provider, true);
  }
  
  public BaseListAdapter(List<T> provider, boolean enabled) {
    // A non-null provider is kept by reference, not copied, so changes made through the adapter
    // show in the caller's list.
    if (provider != null) {
      items = provider;
    }
    else {
      items = new ArrayList<T>();
    }
    this.enabled = enabled;
  }
  
  public BaseListAdapter() {
    this(null);
  }
  
  /**
   * API列表操作
   */
  // 向集合中添加元素
  public void add(T item) {
    if (item != null) {
      items.add(item);
      notifyDataSetChanged();
    }
  }
  // 删除指定位置的项
  public void removeAt(int position) {
    // On an empty list the upper bound is -1, so every position is rejected; out-of-range
    // positions are ignored silently.
    if (position >= 0 && position <= getCount() - 1) {
      items.remove(position);
      notifyDataSetChanged();
    }
  }
  // 设置指定位置项的值
  public void set(T item, int position) {
    if (item != null && position >= 0 && position <= getCount() - 1) {
      // No redraw happens here; use replaceAndNotify when the list must refresh.
      items.set(position, item);
    }
  }

  // 设置指定位置项的值并刷新
  public void replaceAndNotify(T item, int position) {
    set(item, position);
    notifyDataSetChanged();
  }

  // 取得指定位置的列表项
  public T getItemAt(int position) {
    // Returns null instead of throwing: for example, position 3 with 3 items gives null.
    return items == null || items.isEmpty() || position < 0 || position > getCount() - 1 ? null : items.get(position);
  }

  // 处理数据列表
  public void addAll(List<T> items) {
    if (this.items != null && items != null) {
      this.items.addAll(items);
      notifyDataSetChanged();
    }
  }

  public void clear() {
    if (items != null) {
      items.clear();
      notifyDataSetChanged();
    }
  }

  // 替换内部列表的引用
  public void replaceItems(List<T> items) {
    if (items != null) {
      // A null argument keeps the current list.
      this.items = items;
    }
  }
  
  public void resetItems(List<T> items) {
    replaceItems(items);
    notifyDataSetChanged();
  }
  
  // 利用数组构造列表
  public void setItemsFromArray(T[] items) {
    if (items != null) {
      // The array is copied into a new ArrayList, so later writes to the array do not reach the
      // adapter; null entries are copied as they are.
      List<T> itemList = new ArrayList<T>();
      if (items != null) {
        for (T item : items) {
          itemList.add(item); 
        }
      }
      this.items = itemList;
      replaceItems(itemList);
      notifyDataSetChanged();
    }
  }

  /**
   * Getter/Setter
   */
  // 取得对象列表
  public List<T> getItems() {
    return items;
  }

  // 取得列表可用标志位
  public boolean isEnabledFlag() {
    return enabled;
  }
  
  // 设置列表可用标志位
  public void setEnabledFlag(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isExtraFlag() {
    return extraFlag;
  }

  public void setExtraFlag(boolean extraFlag) {
    this.extraFlag = extraFlag;
  }

  /**
   * 适配器相关调用
   */
  // 判断此项是否可用
  @Override
  public boolean isEnabled(int position) {
    // Gives the same answer for every position; after setEnabledFlag the rows change only on the
    // next notify call.
    return enabled;
  }

  @Override
  public int getCount() {
    return items == null ? 0 : items.size();
  }

  @SuppressWarnings("unchecked")
  @Override
  public T getItem(int position) {
    return items == null || items.isEmpty() || position < 0 || position > getCount() - 1 ? (T) null : items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids equal positions, so they shift when items are removed or inserted.
    return position;
  }

  @Override
  public abstract View getView(int position, View convertView, ViewGroup parent);
}
