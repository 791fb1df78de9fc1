package com.teldalix.daokoudai.daokoujihua.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;

/**
 * 以 Spannable 为基类，扩展组件设置
 */
public class SpanUtils {

    private SpanUtils() {
        // 工具类，不初始化
    }

    // 要设定样式字节的字符串
    private static CharSequence sourceText;

    /**
     * All state is static and shared. setText must run before any setSpan, or spannable is null
     * and setSpan throws NullPointerException. Each setText replaces the previous spannable, so
     * call getSpannable() before starting the next text, and use this class from one thread only.
     */
    private static SpannableString spannable;

    public static void setText(CharSequence text) {
        sourceText = text;
        spannable = new SpannableString(text);
    }

    public static void setSpan(Object obj, int start, int end, int flag) {
        // Requires 0 <= start <= end <= length of the current text; otherwise SpannableString
        // throws IndexOutOfBoundsException.
        spannable.setSpan(obj, start, end, flag);
    }

    public static void setSpan(Object obj, int start, int end) {
        // EXCLUSIVE_EXCLUSIVE: text later inserted at either edge of the range does not take on
        // the style.
        setSpan(obj, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static SpannableString getSpannable() {
        return spannable;
    }

    public static int getLength() {
        // Returns 0 for both null and empty text.
        return TextUtils.isEmpty(sourceText) ? 0 : sourceText.length();
    }

    /**
     * Sets the text appearance from the specified style resource.
     * <p/>
     * Use a resource identifier such as
     * {@code android.R.style.TextAppearance_Medium}.
     *
     * @see TextAppearanceSpan#TextAppearanceSpan(Context, int)
     */
    public static void setTextAppearance(Context context, int appearance, int start, int end) {
        setSpan(new TextAppearanceSpan(context, appearance), start, end);
    }

    /**
     * 设置字体
     *
     * @param family 字体名称 {@code "宋体"}
     * @param start
     * @param end
     */
    public static void setTypeface(String family, int start, int end) {
        setSpan(new TypefaceSpan(family), start, end);
    }

    /**
     * Sets the text style.
     *
     * @param style One of {@code Typeface.NORMAL}, {@code Typeface.BOLD},
     *              {@code Typeface.ITALIC} or {@code Typeface.BOLD_ITALIC}.
     * @see StyleSpan#StyleSpan(int)
     */
    public static void setStyle(int style, int start, int end) {
        setSpan(new StyleSpan(style), start, end);
    }

    /**
     * Resizes the text to an absolute size.
     *
     * @param size   The text size, expressed in pixel or device-independent unit
     *               of measure depending on the {@code dipValue} parameter.
     * @param isDipValue If {@code true}, {@code size} must be expressed in DIPs,
     *                   otherwise in pixels.
     * @see AbsoluteSizeSpan#AbsoluteSizeSpan(int, boolean)
     */
    public static void setAbsoluteSize(int size, boolean isDipValue, int start, int end) {
        setSpan(new AbsoluteSizeSpan(size, isDipValue), start, end);
    }

    /**
     * Changes the size of the text, relative to its original size.
     *
     * @param proportion The multiplier to apply to the original text size.
     * @see RelativeSizeSpan#RelativeSizeSpan(float)
     */
    public static void setRelativeSize(float proportion, int start, int end) {
        setSpan(new RelativeSizeSpan(proportion), start, end);
    }

    /**
     * Sets the background color to the given value.
     *
     * @see BackgroundColorSpan#BackgroundColorSpan(int)
     */
    public static void setBackgroundColor(int color, int start, int end) {
        setSpan(new BackgroundColorSpan(color), start, end);
    }

    /**
     * Sets the font color to the given color.
     *
     * @see ForegroundColorSpan#ForegroundColorSpan(int)
     */
    public static void setForegroundColor(int color, int start, int end) {
        setSpan(new ForegroundColorSpan(color), start, end);
    }

    /**
     * Adds an underline to the given range.
     *
     * @see UnderlineSpan#UnderlineSpan()
     */
    public static void setUnderline(int start, int end) {
        setSpan(new UnderlineSpan(), start, end);
    }

    /**
     * Sets a clickable span on the given range.
     * <p/>
     * The TextView also needs a LinkMovementMethod, see {@link #setLinkMovable(TextView)}.
     */
    public static void setClickSpan(ClickableSpan clickSpan, int start, int end) {
        setSpan(clickSpan, start, end);
    }

    /**
     * Sets a clickable span on the given range and makes the given TextView
     * handle link clicks.
     */
    public static void setClickSpan(ClickableSpan clickSpan, int start, int end, TextView test) {
        setSpan(clickSpan, start, end);
        // Without LinkMovementMethod the ClickableSpan never receives clicks.
        test.setMovementMethod(LinkMovementMethod.getInstance());
        test.setFocusable(false);
        test.setClickable(true);
        test.setLongClickable(false);
    }

    public static class LinkSpan extends ClickableSpan implements View.OnClickListener {

        private Intent jumpIntent;
        private Activity activity = null;

        public LinkSpan(Activity activity, Intent jumpIntent) {
            this.activity = activity;
            this.jumpIntent = jumpIntent;
        }

        @Override
        public void onClick(View view) {
            // activity must be non-null; the intent is started from it directly.
            activity.startActivity(jumpIntent);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            // super runs first, so the colour and underline settings below override the defaults
            // it applies.
            super.updateDrawState(textPaint);
            textPaint.setColor(activity.getResources().getColor(R.color.text_green));
            textPaint.setUnderlineText(false);
        }
    }

    /**
     * Makes the given TextView handle clicks on its click spans.
     */
    public static void setLinkMovable(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setFocusable(false);
        textView.setClickable(false);
        textView.setLongClickable(false);
    }
    
    public static Spanned fromHtmlResource(Context context, int stringResId, Object... formatArgs) {
    	// Format arguments are substituted before HTML parsing, so markup inside an argument is
    	// parsed as well. For example, the argument "<b>5</b>" shows a bold 5.
    	String string = context.getString(stringResId, formatArgs);
    	Spanned spanned = Html.fromHtml(string);
    	return spanned;
    }
}
