/*
 * Base RecyclerView adapter with the same list handling as BaseListAdapter, plus click forwarding.
 * The adapter is itself a View.OnClickListener that passes clicks to an OnItemClickListener, so
 * subclasses must set it as the click listener on their item views. getDataCount counts stored
 * items and getItemCount counts shown rows; they are equal here. removeAt, set and getItemSafe
 * check positions against getDataCount. Subclasses supply view holder creation and binding.
 */
package com.teldalix.daokoudai.daokoujihua.common.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler列表适配器基类，所有Recycler列表适配器应继承自此类
 * @tparam T 列表项数据类
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
  protected List<T> items = null;           // 用来显示的对象列表
  private   boolean extraFlag;              // 额外的标志位
  protected OnItemClickListener clickListener;
  
  public BaseRecyclerAdapter(List<T> provider) {
    // The provider list is shared by reference; null is replaced by an empty ArrayList, so items
    // is non-null after construction.
    if (provider != null) {
      items = provider;
    }
    else {
      items = new ArrayList<T>();
    }
  }
  
  public BaseRecyclerAdapter() {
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
    // Positions outside 0 to getDataCount() - 1 are ignored, and no notification is sent.
    if (position >= 0 && position <= getDataCount() - 1) {
      items.remove(position);
      notifyDataSetChanged();
    }
  }
  // 设置指定位置项的值
  public void set(T item, int position) {
    // Unlike replaceAndNotify, this does not call notifyDataSetChanged().
    if (item != null && position >= 0 && position <= getDataCount() - 1) {
      items.set(position, item);
    }
  }

  // 设置指定位置项的值并刷新
  public void replaceAndNotify(T item, int position) {
    set(item, position);
    notifyDataSetChanged();
  }

  // 安全地取得指定位置的列表项
  public T getItemSafe(int position) {
    // The bound here is getDataCount. getItemAt checks against getItemCount(), which equals getDataCount
    // unless a subclass overrides getItemCount(), for example to count extra rows.
    return position < 0 || position > getDataCount() - 1 ? null : getItemAt(position);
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
  
  // 取得列表的条目个数
  public int getDataCount() {
    return items == null ? 0 : items.size();
  }
  
  // 取得内部指定位置的对象
  public T getItemAt(int position) {
    // Returns null for an empty list or a negative position.
    return items == null || items.isEmpty() || position < 0 || position > getItemCount() - 1 ? null : items.get(position);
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
  // 适配器显示的条目总数
  @Override
  public int getItemCount() {
    // Override this to show extra rows; the data operations keep using getDataCount.
    return getDataCount();
  }
  
  @Override
  public void onClick(View v) {
    // Clicks are dropped while no listener is set, and setOnItemClickListener(null) turns
    // forwarding off.
    if (clickListener != null) {
      clickListener.onItemClick(v);
    }
  }
  
  public void setOnItemClickListener(OnItemClickListener clickListener) {
    this.clickListener = clickListener;
  }
  
  /**
   * Receives the clicked view, not a position, so the listener must work out the item from the
   * view.
   */
  public static interface OnItemClickListener {
    void onItemClick(View itemView);
  }
}
