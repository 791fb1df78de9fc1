package com.teldalix.daokoudai.daokoujihua.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;

/**
 * View 工具类
 * <p></p> 扩展 {@code View} 的查找方法：优化{@code ViewHolder}
 */
public class ViewUtils {
    /**
     * 缓存控件，避免重复查找
     */
    public static <T extends View> T findViewCached(View view, int id) {
        // The view's tag holds the cache, so the tag must not be used for anything else. Any other
        // object stored there causes ClassCastException.
        SparseArray<View> cachedViews = (SparseArray<View>) view.getTag();
        View cachedView = null;

        if (cachedViews == null) {
            cachedViews = new SparseArray<View>();
            view.setTag(cachedViews);
        } else {
            cachedView = cachedViews.get(id);
        }

        // A lookup that returned null is stored, but it is looked up again on the next call
        // because a null entry counts as a miss.
        if (cachedView == null) {
            cachedView = view.findViewById(id);
            cachedViews.put(id, cachedView);
        }

        // Unchecked cast: a wrong T fails with ClassCastException at the caller, not here.
        return (T) cachedView;
    }

    /**
     * 从 {@link View} 中查找 id 为 {@code viewId} 的元素
     *
     * @param view   {@link View}
     * @param viewId 元素ID
     * @param <T>    View 类中继承的类，无需再次强转
     * @return 找到的元素
     */
    public static <T extends View> T findView(View view, int viewId) {
        return (T) view.findViewById(viewId);
    }

    /**
     * 从 {@link Activity} 中查找 id 为 {@code viewId} 的元素
     *
     * @param activity {@link Activity}
     * @param viewId   元素ID
     * @param <T>      View 类中继承的类，无需再次强转
     * @return 找到的元素
     */
    public static <T extends View> T findView(Activity activity, int viewId) {
        return (T) activity.findViewById(viewId);
    }

    /**
     * 从 {@link Fragment} 中查找 id 为 {@code viewId} 的元素
     *
     * @param fragment {@link Fragment}
     * @param viewId   元素ID
     * @param <T>      View 类中继承的类，无需再次强转
     * @return 找到的元素
     */
    public static <T extends View> T findView(Fragment fragment, int viewId) {
        return (T) fragment.getView().findViewById(viewId);
    }

    /**
     * 从 {@link AlertDialog} 中查找 id 为 {@code viewId} 的元素
     *
     * @param alertDialog {@link AlertDialog}
     * @param viewId      元素ID
     * @param <T>         View 类中继承的类，无需再次强转
     * @return 找到的元素
     */
    public static <T extends View> T findView(AlertDialog alertDialog, int viewId) {
        return (T) alertDialog.findViewById(viewId);
    }
}
