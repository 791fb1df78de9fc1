/*
 * Formats numeric text for display with grouped thousands and checks strings against simple
 * character rules. formatNumber picks integer or two-decimal output from how the text ends. The
 * Double overloads pass String.valueOf(source) to the String versions, so both share the same
 * "NaN" and empty-text fallbacks.
 */
package com.teldalix.daokoudai.daokoujihua.core.util.text;

import android.text.TextUtils;

import com.teldalix.daokoudai.daokoujihua.common.util.LogUtils;
import com.teldalix.daokoudai.daokoujihua.control.app.AppRoot;

import java.text.DecimalFormat;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringUtils {

    public static String formatNumber(String source) {
        // source must not be null. "NaN" yields "0" here, before either formatter sees it.
        if (source.equals("NaN")) {
            return "0";
        }

        // Worked: the Double 2302.0 becomes "2302.0" and then "2,302". The text "2302.5" goes to
        // formatCurrency and becomes "2,302.50".
        if (source.endsWith(".0") || source.endsWith(".00")) {
            return formatInteger(source);
        } else {
            return formatCurrency(source);
        }
    }

    public static String formatNumber(Double source) {
        return formatNumber(String.valueOf(source));
    }

    // returns strings like "2,302"
    public static String formatInteger(String s) {
        String result = "0";
        if (!s.equals("NaN") && !TextUtils.isEmpty(s)) {
            DecimalFormat df = new DecimalFormat();
            String style = "###,###,##0";
            df.applyPattern(style);
            // DecimalFormat rounds half-even when it drops the fraction. Non-numeric text makes
            // Double.valueOf throw NumberFormatException, which is not caught here.
            result = df.format(Double.valueOf(s));
        }
        return result;
    }

    public static String formatInteger(Double source) {
        return formatInteger(String.valueOf(source));
    }

    // returns strings like "2,302.00"
    public static String formatCurrency(String s) {
        String result = "0.00";
        if (!s.equals("NaN") && !TextUtils.isEmpty(s)) {
            DecimalFormat df = new DecimalFormat();
            String style = "###,###,##0.00";
            df.applyPattern(style);
            // The pattern always gives two fraction digits, e.g. "1234.5" becomes "1,234.50".
            result = df.format(Double.valueOf(s));
        }
        return result;
    }

    public static String formatCurrency(Double source) {
        return formatCurrency(String.valueOf(source));
    }


    public static String formatTwoDecimalPoint(String s) {
        DecimalFormat df = new DecimalFormat();
        String style = "###.00";
        df.applyPattern(style);
        return df.format(Double.valueOf(s));
    }

    public static boolean isDigits(String s) {
        if (s == null) {
            return false;
        }
        // Only ASCII 0-9 count, and the empty string gives false because + needs at least one
        // digit.
        return s.matches("^([0-9]+)$");
    }

    public static boolean isAlphanumericChinese(String s) {
        // The last range covers the CJK ideographs U+4E00 to U+9FA5. A null argument throws,
        // unlike isDigits.
        return s.matches("^[a-z0-9A-Z\u4e00-\u9fa5]+$");
    }

    public static String[] getAlphabet() {
        return new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
                "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
                "W", "X", "Y", "Z" };
    }


    public static String removeByRegex(final String str, String regex) {
        String p = null;
        try {
            // On an invalid regex the error is logged and null is returned rather than the input
            // text.
            p = Pattern.compile(regex).matcher(str).replaceAll("");
        } catch (PatternSyntaxException e) {
            LogUtils.logError(AppRoot.getAppContext(), "StringUtils", e.getMessage(), e);
        }
        return p;
    }



    public static boolean isNumeric(String str){
        if(str==null){
            return false;
        }
        try{
            // parseDouble also accepts forms such as "1e3", "NaN", "Infinity" and text with
            // surrounding whitespace, so these count as numeric too.
            double d = Double.parseDouble(str);
        }
        catch(NumberFormatException e){
            return false;
        }
        return true;
    }


}
