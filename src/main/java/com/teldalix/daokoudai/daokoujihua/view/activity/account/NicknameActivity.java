/*
 * Edits the user's nickname. The screen pre-fills its text field from the "nickname" intent extra
 * and keeps that value across recreation through saveState and restoreState. Both action buttons
 * launch AuthActivity with request code 22. The right button first checks the typed text for
 * length and characters, while the left button sends the original value unchecked. When
 * AuthActivity returns, the result is reduced to RESULT_OK or -25, passed back to this screen's
 * caller, and the screen closes.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.core.util.text.StringUtils;

/**
 * 用户昵称
 */
public class NicknameActivity extends com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity {

    /**
     * Holds the value received in the intent, not the edited text. The edited text is read only in
     * the tv_right branch.
     */
    private String nickname;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_nickname);
    }

    @Override
    protected void initData() {
        super.initData();
        nickname = getIntent().getStringExtra("nickname");
    }

    @Override
    protected void saveState(android.os.Bundle bundle) {
        super.saveState(bundle);
        bundle.putString("nickname", nickname);
    }

    @Override
    protected void restoreState(android.os.Bundle bundle) {
        super.restoreState(bundle);
        nickname = bundle.getString("nickname");
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        // A missing extra leaves nickname null, and the field then shows no text.
        EditText editText = (EditText) ViewUtils.findViewCached(getContentView(), R.id.et_nickname);
        editText.setText(nickname);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result other than RESULT_OK, including a cancel, is passed up as -25. Both cases
        // finish this screen.
        switch (requestCode) {
            case 22:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                } else {
                    setResult(-25);
                }
                finish();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, and then the ids below are checked.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_left:
                {
                    // Forwards the nickname from the intent or saved state, not the typed text,
                    // and skips validation.
                    Intent intent = new Intent();
                    intent.setClass(activity, AuthActivity.class);
                    intent.putExtra("nickname", nickname);
                    startActivityForResult(intent, 22);
                }
                break;
            case R.id.tv_right:
                {
                    EditText et_nickname = (EditText) ViewUtils.findViewCached(getContentView(), R.id.et_nickname);
                    // This local shadows the field and holds the trimmed input, so leading and
                    // trailing spaces never count toward the length.
                    String nickname = et_nickname.getText().toString().trim();
                    // The trimmed text must pass the StringUtils character check and be 6 to 20
                    // chars long, both bounds inclusive. For example, "abc12" (5) is rejected and
                    // a 20-char name is accepted. Each Chinese character counts as one.
                    if (TextUtils.isEmpty(nickname) || !StringUtils.isAlphanumericChinese(nickname) || nickname.length() < 6 || nickname.length() > 20)
                    {
                        ToastUtils.showToast("昵称应为6~20个字符（中文、英文或数字）");
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(activity, AuthActivity.class);
                        intent.putExtra("nickname", nickname);
                        startActivityForResult(intent, 22);
                    }
                }
                break;
            case R.id.dialog_blank_btn:
                // Closing here sets no result, so the caller receives the default RESULT_CANCELED.
                finish();
                break;
            default:
                break;
        }
    }
}
