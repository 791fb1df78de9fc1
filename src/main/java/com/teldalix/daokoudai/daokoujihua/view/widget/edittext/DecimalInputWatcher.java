package com.teldalix.daokoudai.daokoujihua.view.widget.edittext;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 金额输入校验
 */
public class DecimalInputWatcher implements TextWatcher {

    EditText editText;

    public DecimalInputWatcher(EditText editText) {
        this.editText = editText;
    }


    /**
     * 输入前
     * @param s
     * @param start
     * @param count
     * @param after
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 输入中
     * @param s
     * @param start
     * @param before
     * @param count
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //小数点后过滤两位
        if (s.toString().contains(".")) {
            // The digit count after the dot is length - 1 - dotIndex. For "12.345" that is 6-1-2 =
            // 3, which is cut to dotIndex+3, giving "12.34".
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                // setText runs this method again on the shortened text, and that run may shorten
                // it further.
                editText.setText(s);
                editText.setSelection(editText.getText().length());//光标移到末尾
            }
        }
        //小数点打头加0
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }
        //以0开头时后面只能跟小数点
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            // Text starting with "0" keeps only the "0" unless a dot follows it. So "05" and
            // "01.5" both become "0".
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
            }
        }
    }

    /**
     * 输入后
     * @param s
     */
    @Override
    public void afterTextChanged(Editable s) {

    }
}
