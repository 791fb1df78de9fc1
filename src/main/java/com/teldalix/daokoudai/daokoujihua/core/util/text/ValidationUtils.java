package com.teldalix.daokoudai.daokoujihua.core.util.text;

import android.text.TextUtils;

import com.teldalix.daokoudai.daokoujihua.core.util.time.DateTimeUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationUtils {

    public static boolean isPhoneNumber(String phoneNumber) {
        boolean flag = false;
        // Null, empty and strings shorter than 8 return false before compiling. The pattern still
        // needs exactly 11 digits starting with 1, because matches() must cover the whole string.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 8) {
            String regExp = "1[0-9]{10}";
            Pattern p = Pattern.compile(regExp);
            Matcher m = p.matcher(phoneNumber);
            flag = m.matches();
        }
        return flag;
    }


    public static boolean isEmail(String mail) {
        if (TextUtils.isEmpty(mail)) {
            return false;
        } else {
            // matches() anchors the whole input. For example "a.b@c-d.com" passes, and "a@b" fails
            // because it has no dot part.
            String regExp = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
            Pattern p = Pattern.compile(regExp);
            Matcher m = p.matcher(mail);
            return m.matches();
        }
    }

    public static boolean isStrictEmail(String mail) { /*only ASCII letters, digits, '-' and '_' are accepted,
     no Chinese characters*/
        if (TextUtils.isEmpty(mail)) {
            return false;
        } else {
            String regExp = "^[a-zA-Z0-9]*([-_][a-zA-Z0-9]+)*@[-_]?[a-zA-Z0-9]+([-_][a-zA-Z0-9]+)*[\\.][A-Za-z]{2,3}([\\.][A-Za-z]{2})?$";
            Pattern p = Pattern.compile(regExp);
            Matcher m = p.matcher(mail);
            return m.matches();
        }
    }

    public static boolean isPassword(String pwd) {
        return pwd.matches("[A-Za-z0-9\\^$\\.\\+\\*_@!#%&~=-]{6,20}");
    }

    public static boolean isFourDigitCode(String code) {
        return code.matches("\\d{4}");
    }


    /**
     * keep the first and the last four digits of the card number and put " *** *** " between them
     */
    public static String maskCardNumber(String cardNumber) {
        // The input needs at least 4 characters or substring throws. For example
        // "6222021234567890" gives "6222 *** *** 7890". Inputs shorter than 8 repeat digits in
        // both halves.
        String result = cardNumber.substring(0, 4) + " *** *** " + cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
        return result;
    }

    /**
     * keep the first character only.
     *
     * @param name eg.吴大爷
     * @return 吴**
     */
    public static String maskAllButFirst(String name) {
        // An empty name throws. Each character after the first becomes one '*', so "abc" gives
        // "a**".
        String result = name.substring(0, 1);
        for (int i = 0; i < name.length() - 1; i++) {
            result += "*";
        }
        return result;
    }


    /**
     * @param path eg.D:/jkljk/adsf/lkdf.txt
     * @return lkdf
     */
    public static String getFileNameWithoutExtension(String path) {
        // There must be a '.' after the last '/', otherwise substring throws. With no '/', the
        // name starts at index 0.
        String result = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'));
        return result;
    }

    /**
     * build the thousand step array like this 1000,2000,3000
     */
    public static String[] buildThousandSteps(int max) {
        // Integer division drops any remainder. A max of 3500 gives "1000", "2000", "3000", and a
        // max below 1000 gives an empty array.
        int length = max / 1000;
        String[] items = new String[length];
        for (int i = 0; i < length; i++) {
            items[i] = ((i + 1) * 1000) + "";
        }
        return items;
    }

    /**
     * build a name for the mp4 file
     *
     * @param base eg.IMG65
     * @return eg.IMG65_1476330128383.mp4
     */
    public static String buildMp4FileName(String base) {
        return base + "_" + DateTimeUtils.getNowBeijingMillis() + ".mp4";
    }

    /**
     * compute the interest per month,
     *
     * @param loanAmount loan Amount.
     * @param monthlyCount eg.3, 6, 9, 12
     * @return monthly interest amount
     */
    public  static int computeMonthlyRate(int loanAmount, int monthlyCount) {
        // The rate is in units of 1/10000 of the loan per month, and the result is truncated. For
        // 10000 over 3 months this gives 41. Counts other than 3, 6 and 9 use 66. loanAmount * 66
        // overflows int above about 32.5 million.
        if (monthlyCount == 3) {
            return loanAmount * 41 / 10000;
        } else if (monthlyCount == 6) {
            return loanAmount * 50 / 10000;
        } else if (monthlyCount == 9) {
            return loanAmount * 58 / 10000;
        } else if (monthlyCount == 12) {
            return loanAmount * 66 / 10000;
        } else if (monthlyCount == 24) {
            return loanAmount * 66 / 10000;
        } else {
            return loanAmount * 66 / 10000;
        }
    }

    /**
     * compute the repayment amount (interest + loanAmount)
     *
     * @param loanAmount loan Amount.
     * @param month eg.3, 6, 9, 12
     * @return repayment amount, (interest + loanAmount)
     */
    public static int computeTotalRepayment(int loanAmount, int month) {
        int monthlyRate = computeMonthlyRate(loanAmount, month);
        // For 10000 over 6 months: 50 * 6 + 10000 = 10300.
        return monthlyRate * month + loanAmount;
    }


    /**
     * compute the interest amount
     *
     * @param loanAmount loan Amount.
     * @param month eg.3, 6, 9, 12
     * @return interest amount
     */
    public  static int computeInterestTotal(int loanAmount, int month) {
        int monthlyRate = computeMonthlyRate(loanAmount, month);
        return monthlyRate * month;
    }

    /**
     * compute the amount with interest.(interest + loanAmount)
     *
     * @param loanAmount loan Amount.
     * @param month eg.3, 6, 9, 12
     * @return sum (interest + loanAmount)
     */
    public  static int computeAmountWithRate(int loanAmount, int month) {
        int monthlyRate = computeMonthlyRate(loanAmount, month);
        // Only one month's interest is added here, not the whole term.
        return monthlyRate + loanAmount;
    }

    /**
     * compute the values corresponding to the interest rate
     */
    public static int computeEquivalentAmount(int loanAmount, int month){
        int interestTotal = computeInterestTotal(loanAmount,month);
        // Multiplying before dividing keeps integer precision. For 10000 over 12 months: 66 * 12 =
        // 792, and 7920 / 85 = 93.
        int result = interestTotal*10/85;
        return result;
    }

    // equivalent amount divided by 9, rounded up
    public static int computePageCount(int loanAmount,int month){
        int equivalentAmount = computeEquivalentAmount(loanAmount,month);
        int pageCounts ;
        // This is ceiling division. 93 gives 10 remainder 3, so 11 pages. 0 gives 0.
        if (equivalentAmount % 9==0){
            pageCounts =  equivalentAmount / 9 ;
        }else{
            pageCounts =  equivalentAmount / 9 +1;
        }
        return pageCounts;

    }
}
