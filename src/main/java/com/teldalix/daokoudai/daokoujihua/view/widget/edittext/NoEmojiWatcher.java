/*
 * Rejects emoji typed into a NoEmojiEditText by keeping the text and cursor from before each
 * change and restoring them when an insertion contains an emoji. The editText.resetText flag makes
 * the watcher skip the change caused by its own setText, and the next onTextChanged clears that
 * flag.
 */
package com.teldalix.daokoudai.daokoujihua.view.widget.edittext;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;

import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;

class NoEmojiWatcher implements TextWatcher {
    final NoEmojiEditText editText;

    NoEmojiWatcher(NoEmojiEditText view) {
        this.editText = view;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        if (!this.editText.resetText) {

            //此处为了使软键盘退格删除的时候不做emoji表情校验
            if (before == 0 && count >= 2) {

                // The inserted text starts at the cursor saved before the change, e.g. cursorPos 3
                // and count 2 give chars 3 to 5.
                String input = s.subSequence(this.editText.cursorPos, this.editText.cursorPos + count).toString();

                if (NoEmojiEditText.containsEmoji(input)) {
                    this.editText.resetText = true;
                    ToastUtils.showToast("不支持输入Emoji表情符号");
                    this.editText.setText(this.editText.textBeforeChange);
                    Editable text = this.editText.getText();
                    if (text instanceof Spannable) {
                        Selection.setSelection(text, text.length());
                    }
                }
            }
        } else {
            this.editText.resetText = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        if (!this.editText.resetText) {
            this.editText.cursorPos = editText.getSelectionEnd();//拿到光标
            this.editText.textBeforeChange = s.toString();//拿到原始字符串
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
