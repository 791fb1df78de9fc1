/*
 * Gathers static view helpers used across screens: density-based unit conversion, expand/collapse
 * bindings, text folding by estimated line count, translucent overlays, size and margin changes,
 * list sizing, list-row separators, scale animations and a call dialog. The bind methods set a
 * starting state and hand clicks to the toggle listener classes, which treat openView's selected
 * flag as the expanded marker. Overlays are ImageViews appended as the last child of a
 * FrameLayout, and both hide methods remove that last child, so nothing else should be added to
 * the parent between showing and hiding. Text folding relies on getLineCount, which in turn uses
 * getCharsPerLine and getTextWidth on a measured view.
 */
package com.teldalix.daokoudai.daokoujihua.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseListAdapter;
import com.teldalix.daokoudai.daokoujihua.control.app.AppRoot;

/**
 * 功能：视图工具类
 */
public class ViewUtils2 {
    public static final String TAG = ViewUtils2.class.getSimpleName();


    /**
     * 功能：将dip或dp值转换为px值，保证尺寸大小改变
     *
     * @param context 上下文对象
     * @param dpValue 数字类型
     * @return int 返回px值
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value for non-negative input: 3 dp
        // at density 2.625 is 7.875, plus 0.5 gives 8.375, which truncates to 8. A negative input
        // truncates toward zero instead, so -3 dp gives -7.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 功能：将px值转换为dip或dp值，保证尺寸大小不变
     *
     * @param context 上下文对象
     * @param pxValue 像素值
     * @return int 返回dp值
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // This is the inverse of dpToPx with the same rounding: 100 px at density 3.0 is 33.33,
        // plus 0.5 gives 33.83, which truncates to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 功能：将px值转换为sp值，保证文字大小不变
     *
     * @param context 上下文对象
     * @param pxValue 像素值
     * @return int 返回sp值
     */
    public static int pxToSp(Context context, float pxValue) {
        // scaledDensity is density multiplied by the user's font scale, so the result follows that
        // setting: 42 px at scaledDensity 3.0 gives 14 sp.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 功能：将sp值转换为px值，保证文字大小不变
     *
     * @param context 上下文对象
     * @param spValue 数字类型
     * @return int 返回px值
     */
    public static int spToPx(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Example: 14 sp at scaledDensity 3.3 is 46.2, plus 0.5 gives 46.7, which truncates to 46.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 功能：展开/收缩控制
     *
     * @param openView  展开视图控件，当用来显示属性子项时候必须设置为VISIBLE
     * @param closeView 收缩视图控件，当用来显示属性子项时候必须设置为GONE
     */
    public static void bindToggle(final View openView, final View closeView) {
        // Forcing the collapsed state here means the listener's first click, which tests
        // isSelected, expands.
        openView.setSelected(false);
        closeView.setVisibility(View.GONE);
        openView.setOnClickListener(new ToggleSelectListener(openView, closeView));
    }

    /**
     * 功能：展开/收缩控制 可以通过属性配置样式
     *
     * @param openView  展开视图控件，当用来显示属性子项时候必须设置为VISIBLE
     * @param closeView 收缩视图控件，当用来显示属性子项时候必须设置为GONE
     * @param select    控制是否默认展开，默认闭合
     */
    public static void bindToggleWithState(final View openView, final View closeView, final boolean select) {
        // The listener reads the selected flag only at click time, so setting it after installing
        // is fine. With select true the view starts expanded and the first click collapses it.
        openView.setOnClickListener(new ToggleVisibilityListener(openView, closeView));
        //设置初始状态
        if (select) {
            openView.setSelected(true);
            closeView.setVisibility(View.VISIBLE);
        } else {
            openView.setSelected(false);
            closeView.setVisibility(View.GONE);
        }
    }

    /**
     * 功能：展开/收缩 可控制是否滚动
     *
     * @param openView        展开视图控件，当用来显示属性子项时候必须设置为VISIBLE,否则不滚动
     * @param closeView       收缩视图控件，当用来显示属性子项时候必须设置为GONE
     * @param scroll          是否允许滚动
     * @param scrollViewPager 垂直滚动属性控制器
     * @param scrollY         控制滚动幅度
     */
    public static void bindToggleScroll(final View openView, final View closeView,
                                        final View scrollViewPager, final boolean scroll, final int scrollY) {
        // Starts collapsed, so the first click expands and, if scroll is true, scrolls
        // scrollViewPager by scrollY. The argument order differs from the listener constructor,
        // which takes scroll before the view.
        openView.setSelected(false);
        closeView.setVisibility(View.GONE);
        openView.setOnClickListener(new ToggleScrollListener(openView, closeView,
                scroll, scrollViewPager, scrollY));
    }

    /**
     * 功能：使得Textview折叠后显示"展开"而不是以"..."的形式显示
     *
     * @param textView
     * @param textLines  设置折叠后状态下的行数
     * @param control    控制器
     * @param open       开启状态文字
     * @param close      关闭状态文字
     */
    public static void toggleEllipsizeWithText(final TextView textView,
                                               final int textLines, final TextView control, final String open, final String close) {
        // A null ellipsize marks the expanded state. Setting END with a fixed line count folds the
        // text, and the control then shows close, the label for the folded state.
        if (textView.getEllipsize() == null) { //敞开状态，折叠
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setLines(textLines);
            control.setText(close);
        } else { //设置敞开状态
            // Clearing ellipsize both unfolds the text and marks it expanded for the next call.
            // The height comes from getLineCount's estimate based on average character width, not
            // from the text's real layout.
            textView.setEllipsize(null);
            textView.setLines(getLineCount(textView));
            control.setText(open);
        }

    }

    /**
     * 功能：展开/收缩
     *
     * @param textView
     */
    public static void toggleEllipsize(final TextView textView) {
        // Same toggle without a control label, folding to a fixed 4 lines.
        if (textView.getEllipsize() == null) {
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setLines(4);
        } else {
            textView.setEllipsize(null);
            textView.setLines(getLineCount(textView));
        }
    }

    /**
     * 功能：设置文本控件左右上下设置图标
     *
     * @param textView
     * @param padding  绘图区域和文本区域之间的间距
     * @param left     左侧图标
     * @param top      上侧图标
     * @param right    右侧图标
     * @param bottom   底侧图标
     */
    public static void setCompoundDrawables(final TextView textView, int padding,
                                            Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // With intrinsic bounds each drawable keeps its own size, and null leaves that side empty;
        // padding is in pixels.
        textView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        textView.setCompoundDrawablePadding(padding);
    }

    /**
     * 功能：显示加透明灰色到 布局上 覆盖全部区域，点击一下消 除该图层的时候会调用 OverlayCallback 接口
     *  @param activity
     * @param viewId 要求view的父布局为FrameLayout
     * @param overlayColor 灰色图层颜色
     * @param callback
     */
    public static void showOverlayById(Activity activity, int viewId, int overlayColor, final OverlayCallback callback) {
        // getColor takes a color resource id, so overlayColor must be an R.color id, not an ARGB
        // value.
        int c = activity.getResources().getColor(overlayColor);
        int[] colors = new int[]{c, c, c, c};
        // This builds a 1x1 bitmap in the color, which FIT_XY later stretches over the whole
        // parent; ARGB_4444 keeps 4 bits per channel, so the color is stored with less precision.
        final Bitmap overlay = Bitmap.createBitmap(colors, 1, 1, Bitmap.Config.ARGB_4444);
        // The lookup starts at the decor view, so any id in the window's hierarchy can be used.
        View v = activity.getWindow().getDecorView().findViewById(viewId);
        // The image is created even when the view is missing or its parent is not a FrameLayout;
        // in those cases nothing is added and the callback is never called.
        final ImageView iv = new ImageView(activity);
        if (null != v) {
            ViewParent vp = v.getParent();
            // The overlay fills the whole FrameLayout parent, not just the found view, and stacks
            // over its other children.
            if (vp instanceof FrameLayout) {
                final FrameLayout flayout = (FrameLayout) vp;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                iv.setLayoutParams(params);
                iv.setAlpha(Float.valueOf(Color.alpha(c)));
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setImageBitmap(overlay);
                iv.setOnClickListener(new OverlayClickListener(flayout, iv, callback));
                // Added last, so it draws above the other children and the hide methods find it at
                // the last index.
                flayout.addView(iv);
            }
        }
    }

    /**
     * 功能：显示加透明灰色到 某个view上
     *  @param activity
     * @param v 要求v的父布局为FrameLayout
     * @param overlayColor 灰色图层颜色
     * @param callback
     */
    public static void showOverlay(Activity activity, View v, int overlayColor, final OverlayCallback callback) {
        // Same steps as showOverlayById, but the view is passed in directly; here too the overlay
        // covers v's entire parent.
        int c = activity.getResources().getColor(overlayColor);
        int[] colors = new int[]{c, c, c, c};
        final Bitmap overlay = Bitmap.createBitmap(colors, 1, 1, Bitmap.Config.ARGB_4444);
        final ImageView iv = new ImageView(activity);
        // A null v skips everything: no overlay appears and the callback is not called.
        if (null != v) {
            final ViewParent vp = v.getParent();
            if (vp instanceof FrameLayout) {
                final FrameLayout flayout = (FrameLayout) vp;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                iv.setLayoutParams(params);
                iv.setAlpha(Float.valueOf(Color.alpha(c)));
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setImageBitmap(overlay);
                iv.setOnClickListener(new OverlayDismissListener(flayout, iv, callback));
                flayout.addView(iv);
            }
        }
    }

    /**
     * 功能：去掉灰色阴影图层
     *
     * @param activity
     * @param v 指定要消除图层属性的view，要求v的父布局为FrameLayout
     */
    public static void hideOverlay(final Activity activity, View v) {
        if (null != v) {
            ViewParent vp = v.getParent();
            if (vp instanceof FrameLayout) {
                FrameLayout flayout = (FrameLayout) vp;
                // The parent holds at least v, so the last index is never negative. Only the type
                // of the last child is checked, so whatever ImageView is last is removed, overlay
                // or not.
                View child = flayout.getChildAt(flayout.getChildCount() - 1);
                if (child instanceof ImageView) {
                    flayout.removeViewAt(flayout.getChildCount() - 1);
                }
            }
        }
    }

    /**
     * 功能：移除覆盖层
     *
     * @param activity
     * @param viewId 指定要消除图层属性的 id
     */
    public static void hideOverlayById(final Activity activity, int viewId) {
        View v = activity.getWindow().getDecorView().findViewById(viewId);
        if (null != v) {
            ViewParent vp = v.getParent();
            if (vp instanceof FrameLayout) {
                FrameLayout flayout = (FrameLayout) vp;
                // Call this only while an overlay added by the show methods is the last child.
                // There is no type check, so otherwise the parent's real last child is removed,
                // which may be v itself.
                flayout.removeViewAt(flayout.getChildCount() - 1);
            }
        }
    }

    /**
     * 功能：从Activity中获取内容视图
     *
     * @param activity 对应Activity容器
     * @return 内容视图
     */
    public static View getContentView(final Activity activity) {
        // android.R.id.content is the frame that holds the layout passed to setContentView, and
        // its first child is that layout's root. Before setContentView the frame has no child, and
        // getChildAt returns null.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * 功能：根据ListView内容自适应高度
     *
     * @param listView 对应ListView视图控件实例
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter the height is left unchanged.
        if (listAdapter == null) { return; }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Passing null as convertView makes the adapter build a new row for each item, so the
            // cost grows with the item count.
            View listItem = listAdapter.getView(i, null, listView);
            // A spec of 0 is UNSPECIFIED, so each row takes its wanted height with no width limit;
            // rows whose height depends on the available width may measure shorter than they draw.
            listItem.measure(0, 0);                                   // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();              // 统计所有子项的总高度
        }

        // Example: three rows of 50 px with 2 px dividers give 150 + 2 × 2 = 154. max(0, …) keeps
        // an empty adapter at 0 rather than minus one divider.
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        layoutParams.height = totalHeight
                + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // The params must be non-null, so the list has to be attached to a parent or given params
        // before this call.
        listView.setLayoutParams(layoutParams);
    }

    /**
     * 功能：设置视图大小
     *
     * @param view
     * @param width
     * @param height
     */
    public static void setSize(View view, Integer width, Integer height) {
        // A null width or height keeps that dimension. Values are pixels or the MATCH_PARENT and
        // WRAP_CONTENT constants.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (width != null) {
            lp.width = width;
        }
        if (height != null) {
            lp.height = height;
        }

        view.setLayoutParams(lp);
        view.requestLayout();
    }

    /**
     * 功能：修改所给视图的Margins，单位像素
     *
     * @param v      对应视图对象实例
     * @param left   左边距离，px
     * @param top    上边距离，px
     * @param right  右边距离，px
     * @param bottom 底部距离，px
     */
    public static void setMargins(View v, int left, int top, int right, int bottom) {
        // Views whose params are not MarginLayoutParams, or that have none, are left unchanged.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(left, top, right, bottom);
            // The margins were changed in place on the existing params, so requestLayout is what
            // makes the parent apply them.
            v.requestLayout();
        }
    }

    /**
     * 功能：获取手机屏幕宽度
     *
     * @param context 上下文对象
     * @return 屏幕宽度
     */
    public static int getScreenWidth(final Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics on the default display reports the app's usable area, which can leave out
        // system bars, so the result may be smaller than the physical panel.
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 功能：获取手机屏幕高度
     *
     * @param context 上下文对象
     * @return 屏幕高度
     */
    public static int getScreenHeight(final Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Same metrics as getScreenWidth; the height is the dimension most affected by excluded
        // system bars.
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 功能：设置视图宽度
     *
     * @param view
     * @param width
     */
    public static void setWidth(final View view, final int width) {
        // The params must already exist. setLayoutParams itself requests a new layout, so no
        // separate requestLayout is needed here.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    /**
     * 功能：设置视图高度
     *
     * @param view
     * @param height
     */
    public static void setHeight(final View view, final int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * 功能：计算给定文本平均每个字符的宽度，对于中英文、英文大小写敏感字符可能不够准确
     *
     * @param text 待计算文本
     * @param size 字号
     * @return float 单词平均宽度
     */
    public static float getAverageCharWidth(String text, float size) {
        float length = 0f;
        // Null or empty text returns 0 without creating a Paint.
        if ((text != null) && (!"".equals(text))) {
            // A new Paint uses the default typeface, so the TextView's own font and style are not
            // considered.
            Paint p = new Paint();
            p.setTextSize(size);
            length = p.measureText(text);
            // Example: text measuring 120 px over 8 characters gives 15 px per character.
            length /= text.length();
        }
        return length;
    }

    /**
     * 功能：计算Textview一行能显示的字符数
     *
     * @param textView 指定Textview，目前并不能控制详细 padding的数值
     * @return
     */
    public static int getCharsPerLine(TextView textView) {
        if (textView == null) {
            return 0;
        }

        // The measured width is 0 before the first measure pass. Example: 720 px wide with 24 px
        // padding on each side and an average of 16 px per character gives 672 / 16 = 42
        // characters.
        float totalWidth = textView.getMeasuredWidth()
                - textView.getPaddingLeft() - textView.getPaddingRight();
        float avgCharWidth = getTextWidth(textView);
        // With empty text the average width is 0: a positive width divides to infinity, which
        // casts to Integer.MAX_VALUE, and a zero width gives NaN, which casts to 0.
        return (int) (totalWidth / avgCharWidth);
    }

    /**
     * 功能：根据字符数/每行能显示的字符数 计算行数
     *
     * @param textView 指定TextView
     * @return
     */
    public static int getLineCount(TextView textView) {
        if (textView == null) {
            return 0;
        } else {
            // The view must already be measured and hold text, because the per-line count is the
            // divisor. Each paragraph starts a new line. Example: 45 characters at 20 per line
            // gives 2 with remainder 5, so 3 lines; an empty paragraph is one line.
            int charsPerLine = getCharsPerLine(textView);
            int line = 0;
            // A limit of -1 keeps trailing empty strings, so text ending in a newline counts one
            // more empty line.
            for (String paragraph : textView.getText().toString().split("\n", -1)) {
                line += paragraph.length() / charsPerLine;
                if (paragraph.length() % charsPerLine > 0 || paragraph.isEmpty()) {
                    line++; //如果有余数，加一行
                }
            }
            return line ;
        }
    }

    /**
     * 功能：获取指定TextView单个字符的平均宽度；不能准确区分字宽互异字符
     *
     * @param textView 指定TextView
     * @return
     */
    public static float getTextWidth(TextView textView) {
        if (textView == null) {
            return 0f;
        }

        // This averages over the view's current text at its text size in pixels.
        float singleCharWidth = ViewUtils2.getAverageCharWidth(textView.getText().toString(), textView.getTextSize());
        // getScaleX is the view's horizontal scale property, so a view scaled by 0.5 halves the
        // width per character.
        return singleCharWidth * textView.getScaleX();
    }

    /**
     * 功能：设置SwipeRefreshLayout  属性
     *
     * @param swipeRefreshLayout
     */
    public static void setupSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        // 设置下拉刷新按钮的背景颜色
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipe_color_0);
        // 设置下拉刷新按钮的色彩
        swipeRefreshLayout.setColorSchemeResources(
                R.color.swipe_color_1,
                R.color.swipe_color_2,
                R.color.swipe_color_3,
                R.color.swipe_color_4);
        // 设置转换圆的大小。两个参数-DEFAULT和LARGE
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        // true lets the spinner scale in as it appears, and 100 is its resting offset from the top
        // in pixels, not dp, so the distance differs between screen densities.
        swipeRefreshLayout.setProgressViewEndTarget(true, 100);
    }

    /**
     * 功能：控制空视图
     *
     * @param fragmentView 视图加载的布局
     * @param listView    listview视图控件
     * @param adapter    adapter
     */
    public static void toggleEmptyView(View fragmentView, ListView listView, BaseListAdapter adapter) {
        // If the view found for R.id.ll_none is not a LinearLayout, the cast throws.
        LinearLayout emptyView = (LinearLayout)ViewUtils.findView(fragmentView, R.id.ll_none);
        // A null item list counts as empty and shows the empty view.
        if (adapter.getItems() != null
                && adapter.getItems().size() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 功能：点击控件的时候缩放效果
     *
     * @param v        对应列表子项视图对象实例
     * @param event
     * @param scale    缩放比例
     * @param duration 动画时间
     */
    public synchronized static void animateTouchScale(View v, MotionEvent event, float scale, int duration,
                                                      Animation.AnimationListener animationListener) {
        // A scale of 1 would animate nothing, so the method returns early; a zero or negative
        // scale falls back to 0.9.
        if (scale == 1.0f) { return; }
        scale = (scale > 0 ? scale : 0.9f);
        // Only DOWN and MOVE start the shrink, and each MOVE restarts it from full size. UP and
        // CANCEL do nothing here, so setFillAfter leaves the view shrunk until something else
        // animates it back.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Pivots of 0.5 relative to the view itself scale about its centre, from full size
                // down to scale.
                ScaleAnimation anim = new ScaleAnimation(1.0f, scale, 1.0f, scale, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setAnimationListener(animationListener);
                anim.setDuration(duration);
                anim.setFillAfter(true);
                v.startAnimation(anim);
                break;
            default:
                break;
        }
    }


    /**
     * 功能：点击控件的时候放大缩小效果
     *
     * @param v        对应列表子项视图对象实例
     * @param scale    缩放比例
     * @param duration 动画时间
     */
    public synchronized static void animateScale(View v, float scale, int duration,
                                                 Animation.AnimationListener animationListener) {
        if (scale == 1.0f) { return; }
        // Animates from scale back to full size around the centre, the opposite direction of
        // animateTouchScale; setFillAfter keeps the final full size.
        ScaleAnimation anim = new ScaleAnimation(scale, 1.0f, scale, 1.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(duration);
        anim.setFillAfter(true);
        anim.setAnimationListener(animationListener);
        v.startAnimation(anim);
        if (anim.isInitialized()) {
            anim.cancel();
        }
    }

    /**
     * 功能：设置间距
     *
     * @param spacerView  对应列表子项视图对象实例
     * @param parentView 对应列表父视图对象实例
     * @param appView    对应activity或者比Fragment视图
     */
    public static void styleSpacer(View spacerView, View parentView, View appView) {
        ViewGroup.LayoutParams dividerLayout = spacerView.getLayoutParams();
        // getDimension returns the dimen resource in pixels, and the cast drops any fraction.
        dividerLayout.height = (int) appView.getContext().getResources().getDimension(R.dimen.item_spacing_10);
        spacerView.setLayoutParams(dividerLayout);
        // Clearing the margins takes effect only when the params are MarginLayoutParams.
        ViewUtils2.setMargins(spacerView, 0, 0, 0, 0);
        spacerView.setBackgroundResource(R.color.bg_green);
        // invalidate on the parent only redraws; the new height is applied through
        // setLayoutParams' own layout request.
        parentView.invalidate();
    }

    /**
     * 功能：设置布局间的空隙
     *
     * @param dividerView 对应列表子项视图对象实例
     * @param parentView 对应列表父视图对象实例
     * @param appView    对应activity或者比Fragment视图
     */
    public static void styleDivider(View dividerView, View parentView, View appView) {
        ViewGroup.LayoutParams dividerLayout = dividerView.getLayoutParams();
        dividerLayout.height = (int) appView.getContext().getResources().getDimension(R.dimen.divider_height);
        dividerView.setLayoutParams(dividerLayout);
        // Side insets are 12 dp each, converted with the context from AppRoot.getAppContext: at
        // density 2.0 that is 24 px on each side.
        ViewUtils2.setMargins(dividerView,
                ViewUtils2.dpToPx(AppRoot.getAppContext(), 12),
                0,
                ViewUtils2.dpToPx(AppRoot.getAppContext(), 12),
                0);
        dividerView.setBackgroundResource(R.color.line_divider);
        parentView.invalidate();
    }

    /**
     * 功能：根据位置控制前后分隔符是否显示
     *
     * @param position
     * @param allCount
     * @param convertView
     * @param listView
     */
    public static void updateLineVisibility(int position, int allCount, View convertView , View listView) {
        View topLine = ViewUtils.findViewCached(convertView, R.id.v_line_top);
        View bottomLine = ViewUtils.findViewCached(convertView, R.id.v_line_bottom);
        //如果是第一个
        if (position == 0 && ((ListView) listView).getHeaderViewsCount() == 0) {
            topLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.GONE);
            //如果是最后一个
        } else if (position == allCount - 1 && ((ListView) listView).getFooterViewsCount() == 0) {
            topLine.setVisibility(View.GONE);
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        }
    }

    /**
     * 功能：根据位置控制前后分隔符是否显示，每一项都有上分隔符
     *
     * @param position
     * @param allCount
     * @param convertView
     * @param listView
     */
    public static void updateBottomLine(int position, int allCount, View convertView, View listView) {
        View topLine = ViewUtils.findViewCached(convertView, R.id.v_line_top);
        View bottomLine = ViewUtils.findViewCached(convertView, R.id.v_line_bottom);
        //如果是最后一个
        if (position == allCount - 1 && ((ListView) listView).getFooterViewsCount() == 0) {
            topLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.GONE);
        }
    }

    /**
     * 功能：呼叫弹出层（显示号码，点“呼叫”拨号）
     *
     * @param activity
     * @param phone
     */
    public static Dialog showCallDialog(final Activity activity, String phone) {
        final Dialog dialog = new Dialog(activity, R.style.tokenDialog);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        // This reuses the token-expired tips layout: it hides the title and line, puts the number
        // in the message text and relabels the two buttons. Inflating with a null parent ignores
        // the root's own layout params.
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_token_outofdate_tips, null);
        view.findViewById(R.id.line).setVisibility(View.GONE);
        view.findViewById(R.id.title).setVisibility(View.GONE);
        TextView text = (TextView) view.findViewById(R.id.token_err);
        text.setText(phone);
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        Button cancel = (Button) view.findViewById(R.id.pop_exit);
        cancel.setTextColor(Color.BLACK);
        cancel.setText("取消");
        // Cancel only dismisses the dialog; it places no call.
        cancel.setOnClickListener(new DialogDismissListener(dialog));
        Button call = (Button) view.findViewById(R.id.pop_relogin);
        call.setText("呼叫");
        call.setTextColor(Color.BLACK);
        // phone is passed to the listener as well as shown in the text.
        call.setOnClickListener(new ActivityClickListener(activity, phone));
        dialog.setContentView(view);
        // The dialog is already showing when it is returned, so the caller can dismiss it later.
        dialog.show();
        return dialog;
    }

    /**
     * 功能：覆盖图层消除后的回调函数接口定义
     */
    public static interface OverlayCallback {
        /**
         * Called from the overlay's click listener after the overlay has been removed from its
         * parent.
         */
        public void onComplete();
    }

}
