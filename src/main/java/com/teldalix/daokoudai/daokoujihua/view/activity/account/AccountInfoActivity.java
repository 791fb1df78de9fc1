/*
 * Shows and edits the logged-in user's profile, with one layout serving two roles: readArguments
 * reveals either the teacher or the student sections and wires that role's fields, based on
 * AppPrefs.isUserTeacher(). initData starts the city dictionary load and the profile request, and
 * refresh copies userInfo into whichever fields exist. Gender and hometown are picked in one
 * shared PopupWindow that swaps between a two-button selector and a province/city wheel.
 * submitUserInfo validates the fields and posts them; child screens started with REQUEST_ACCOUNT
 * trigger a full reload when they return RESULT_OK. The province list and the loaded profile
 * survive recreation through saveState and restoreState.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageDisplay;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.KeyboardUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.model.ApplicantInfo;
import com.teldalix.daokoudai.daokoujihua.model.Certificate;
import com.teldalix.daokoudai.daokoujihua.model.WorkExperience;
import com.teldalix.daokoudai.daokoujihua.model.UserProfile;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;
import com.teldalix.daokoudai.daokoujihua.common.user.CityLoader;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.core.util.text.StringUtils;
import com.teldalix.daokoudai.daokoujihua.view.activity.common.ImageActivity;
import com.teldalix.daokoudai.daokoujihua.view.dream.CertificateAdapter;
import com.teldalix.daokoudai.daokoujihua.view.dream.EducationExpandableAdapter;
import com.teldalix.daokoudai.daokoujihua.view.dream.ExperienceAdapter;
import com.teldalix.daokoudai.daokoujihua.view.adapter.common.DoubleTextWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onItemClick serves only the teacher experience list, which is the one view registered with this
 * listener in setupTeacherFields; other taps arrive through the onClick override.
 */
public class AccountInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void initViews() {
        super.initViews();
        // readArguments and refresh find every view through getContentView(), so this layout has
        // to be in place before they run.
        setContentView(R.layout.activity_account_info);
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the city dictionary load with this activity's handler, then asks the server for
        // the profile; nothing in this method orders the two results.
        CityLoader.loadCities(activity, handler, true, null);
        fetchUserInfo();
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        // The "dicts" and "data" keys must match the ones restoreState reads; each value is
        // written only when it is non-null.
        if (provinces != null) {
            outState.putStringArray("dicts", provinces);
        }
        if (userInfo != null) {
            outState.putSerializable("data", userInfo);
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState.getStringArray("dicts") != null) {
            provinces = savedInstanceState.getStringArray("dicts");
            // The wheel adapter exists only after initPopupWindow has run, which needs a cached
            // user; without it the restored provinces are kept but no wheel is updated.
            if (provinceAdapter != null && wheelProvince != null) {
                provinceAdapter.setItems(provinces);
                wheelProvince.setCurrentItem(0);
            }
        }
        if (savedInstanceState.getSerializable("data") != null) {
            userInfo = (ApplicantInfo) savedInstanceState.getSerializable("data");
            // refresh writes into the role's EditText fields, so readArguments must already have
            // created them for a logged-in user.
            refresh();
        }
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        final LinearLayout llStudent = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.ll_student_part);
        final LinearLayout llTeacher = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.ll_teacher_part);
        final LinearLayout llExperience = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.ll_experience);
        final LinearLayout llEmail = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.ll_email);
        final LinearLayout llCertificate = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.ll_certificate);
        // With no cached user, neither role's fields are set up and no popup is built, so
        // etNickname and the adapters stay null.
        if (UserCache.getInstance().getValue() != null) {
            if (AppPrefs.isUserTeacher()) {
                llStudent.setVisibility(View.GONE);
                llTeacher.setVisibility(View.VISIBLE);
                llExperience.setVisibility(View.VISIBLE);
                llEmail.setVisibility(View.GONE);
                llCertificate.setVisibility(View.GONE);
                // The teacher path creates etIntroduction and the experience list but never
                // etHometown or certificateAdapter; the student path does the reverse.
                setupTeacherFields();
            } else {
                llStudent.setVisibility(View.VISIBLE);
                llTeacher.setVisibility(View.GONE);
                llExperience.setVisibility(View.GONE);
                llEmail.setVisibility(View.VISIBLE);
                llCertificate.setVisibility(View.VISIBLE);
                setupStudentFields();
            }
            initPopupWindow();
        }
        // The avatar row label is set whether or not a user is cached, since onClick still needs
        // that row to exist.
        LinearLayout llLeft = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.item0);
        ((TextView) ViewUtils.findViewCached(llLeft, R.id.tv_left)).setText("头像");
    }

    private void setupStudentFields() {
        LinearLayout llNickname = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.item1);
        LinearLayout llGender = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.item3);
        LinearLayout llHome = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.item5);
        LinearLayout llIntroduction = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.item6);
        TextView tvNickname = (TextView) ViewUtils.findViewCached(llNickname, R.id.tv_left);
        TextView tvGender = (TextView) ViewUtils.findViewCached(llGender, R.id.tv_left);
        TextView tvHome = (TextView) ViewUtils.findViewCached(llHome, R.id.tv_left);
        TextView tvIntroduction = (TextView) ViewUtils.findViewCached(llIntroduction, R.id.tv_left);
        etNickname = (EditText) ViewUtils.findViewCached(llNickname, R.id.et_right);
        etGender = (EditText) ViewUtils.findViewCached(llGender, R.id.et_right);
        etHometown = (EditText) ViewUtils.findViewCached(llHome, R.id.et_right);
        etSignature = (EditText) ViewUtils.findViewCached(llIntroduction, R.id.et_right);
        tvNickname.setText("昵称");
        tvGender.setText("性别");
        tvHome.setText("家乡");
        tvIntroduction.setText("个性签名");
        // Every field starts non-focusable, so the keyboard cannot edit it until showSaveButton
        // turns focus back on for the editable ones.
        etGender.setOnClickListener(new EditNameClickListener(this));
        etHometown.setOnClickListener(new EditAddressClickListener(this));
        etNickname.setFocusableInTouchMode(false);
        etGender.setFocusableInTouchMode(false);
        etHometown.setFocusableInTouchMode(false);
        etSignature.setFocusableInTouchMode(false);
        etNickname.setHint("6~20个字符");
        // The length filter only stops typing past 20 characters; the 6-character minimum is
        // enforced later in submitUserInfo.
        etNickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        etSignature.setSingleLine(false);
        etSignature.setMaxLines(2);
        etSignature.setHint("2~21个字符");
        etSignature.setFilters(new InputFilter[]{new InputFilter.LengthFilter(21)});
        ((CheckBox) ViewUtils.findViewCached(getContentView(), R.id.cb_student)).setOnCheckedChangeListener(new EditModeToggleListener(this));
        // Both adapters start with no items and are filled by refresh once the profile is loaded.
        groupAdapter = new EducationExpandableAdapter(null);
        groupListView = (ExpandableListView) ViewUtils.findViewCached(getContentView(), R.id.listview);
        groupListView.setAdapter(groupAdapter);
        certificateAdapter = new CertificateAdapter(null);
        certificateGrid = (GridView) ViewUtils.findViewCached(getContentView(), R.id.gv);
        certificateGrid.setAdapter(certificateAdapter);
    }

    /**
     * Builds the teacher form on the same item rows, without the hometown row (item5) and with the
     * separate et_intro field for the introduction.
     */
    private void setupTeacherFields() {
        LinearLayout llNickname = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.item1);
        LinearLayout llGender = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.item3);
        LinearLayout llIntroduction = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.item6);
        TextView tvNickname = (TextView) ViewUtils.findViewCached(llNickname, R.id.tv_left);
        TextView tvGender = (TextView) ViewUtils.findViewCached(llGender, R.id.tv_left);
        TextView tvIntroduction = (TextView) ViewUtils.findViewCached(llIntroduction, R.id.tv_left);
        etNickname = (EditText) ViewUtils.findViewCached(llNickname, R.id.et_right);
        etGender = (EditText) ViewUtils.findViewCached(llGender, R.id.et_right);
        etSignature = (EditText) ViewUtils.findViewCached(llIntroduction, R.id.et_right);
        etIntroduction = (EditText) ViewUtils.findViewCached(getContentView(), R.id.et_intro);
        tvNickname.setText("昵称");
        tvGender.setText("性别");
        tvIntroduction.setText("个性签名");
        // Only the gender field gets a tap listener on this path; there is no hometown field to
        // open the wheel picker.
        etGender.setOnClickListener(new EditNicknameClickListener(this));
        etNickname.setFocusableInTouchMode(false);
        etGender.setFocusableInTouchMode(false);
        etSignature.setFocusableInTouchMode(false);
        etIntroduction.setFocusableInTouchMode(false);
        etNickname.setHint("6~20个字符");
        etNickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        etSignature.setMaxLines(2);
        etSignature.setHint("2~21个字符");
        etSignature.setFilters(new InputFilter[]{new InputFilter.LengthFilter(21)});
        ((CheckBox) ViewUtils.findViewCached(getContentView(), R.id.cb_student)).setOnCheckedChangeListener(new ExtendedEditModeToggleListener(this));
        experienceAdapter = new ExperienceAdapter(null);
        experienceListView = (ListView) ViewUtils.findViewCached(getContentView(), R.id.listview_experience);
        experienceListView.setAdapter(experienceAdapter);
        // Rows of the experience list are routed to onItemClick, which opens the editor for that
        // entry.
        experienceListView.setOnItemClickListener(this);
        groupAdapter = new EducationExpandableAdapter(null);
        groupListView = (ExpandableListView) ViewUtils.findViewCached(getContentView(), R.id.listview);
        groupListView.setAdapter(groupAdapter);
    }

    @Override
    public void refresh() {
        super.refresh();
        // Passing null shows only the profile's stored picture path; onActivityResult passes a
        // local file path instead.
        showAvatar(null);
        if (userInfo != null && userInfo.getUserInfo() != null) {
            if (AppPrefs.isAuth()) {
                // This listener is attached when the account is authenticated and is not removed
                // here later.
                etNickname.setOnClickListener(new StudentNameLockClickListener(this));
            }
            etNickname.setText(userInfo.getUserInfo().getNickName());
            etGender.setText(userInfo.getUserInfo().getGenderText());
            etSignature.setText(userInfo.getUserInfo().getSignature());
            Button btAuth = (Button) ViewUtils.findViewCached(getContentView(), R.id.bt_auth);
            TextView tvAuth = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_auth);
            if (AppPrefs.isAuth()) {
                btAuth.setVisibility(View.GONE);
                tvAuth.setVisibility(View.VISIBLE);
            } else {
                btAuth.setVisibility(View.VISIBLE);
                tvAuth.setVisibility(View.GONE);
            }
            groupAdapter.refreshItems(userInfo.getUserInfo().getEducationInfoList());
            // Collapses each education group so a reloaded list starts folded;
            // getEducationInfoList() must not be null because size() is called on it.
            for (int i = 0; i < userInfo.getUserInfo().getEducationInfoList().size(); i++) {
                groupListView.collapseGroup(i);
            }
            // This branch follows the loaded profile's identity type, but the fields it uses were
            // created in readArguments from AppPrefs.isUserTeacher(). etIntroduction and
            // experienceAdapter exist only on the teacher path; etHometown and certificateAdapter
            // only on the student path. The two flags must agree.
            if (UserProfile.IDENTITY_TEACHER.equals(userInfo.getUserInfo().getIdentityType())) {
                // 教师
                etIntroduction.setText(userInfo.getUserInfo().getIntroduction());
                experienceAdapter.resetItems(userInfo.getWorkExperiences());
            } else {
                // 学生
                etHometown.setText(userInfo.getUserInfo().getLiveAddress());
                if (!TextUtils.isEmpty(userInfo.getUserInfo().getLiveAddress())) {
                    // The live address is split on spaces: "北京 海淀" gives province "北京" and city
                    // "海淀", while a one-word "北京" sets only the province and leaves selectedCity
                    // unchanged.
                    selectedProvince = userInfo.getUserInfo().getLiveAddress().split(" ")[0];
                    if (userInfo.getUserInfo().getLiveAddress().split(" ").length > 1) {
                        selectedCity = userInfo.getUserInfo().getLiveAddress().split(" ")[1];
                    }
                }
                Button btEmail = (Button) ViewUtils.findViewCached(getContentView(), R.id.bt_email);
                TextView tvEmail = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_email);
                if (!userInfo.getUserInfo().isEmailStatus()) {
                    btEmail.setVisibility(View.VISIBLE);
                    tvEmail.setVisibility(View.GONE);
                } else {
                    btEmail.setVisibility(View.GONE);
                    tvEmail.setVisibility(View.VISIBLE);
                }
                certificateAdapter.resetItems(userInfo.getCertificates());
                TextView tvBalance = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_balance);
                // The list is read as ending in an entry with no certificate id: size 5 gives "4
                // uploaded, 5 more", and at size 9 the ninth entry's id decides between 8 and 9
                // uploaded. A null list, or a size above 9, leaves the text unchanged.
                if (userInfo.getCertificates() != null) {
                    if (userInfo.getCertificates().size() < 9) {
                        int count = userInfo.getCertificates() != null ? userInfo.getCertificates().size() - 1 : 0;
                        tvBalance.setText("您已经上传了" + count + "份证书，还可添加" + (9 - count) + "份");
                    } else if (userInfo.getCertificates().size() == 9) {
                        if (TextUtils.isEmpty(((Certificate) userInfo.getCertificates().get(8)).getCertificateId())) {
                            tvBalance.setText("您已经上传了8份证书，还可添加1份");
                        } else {
                            tvBalance.setText("您已经上传了9份证书，还可添加0份");
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The image screen returns the uploaded URL and a local path: the URL is stored on the
            // profile, the local file is shown at once, and the path is handed back to this
            // activity's caller.
            case REQUEST_ICON:
                if (resultCode == RESULT_OK && data != null) {
                    String url = data.getStringExtra("img_url");
                    String path = data.getStringExtra("img_path");
                    if (userInfo != null && userInfo.getUserInfo() != null) {
                        userInfo.getUserInfo().setPicPath(url);
                    }
                    showAvatar(path);
                    Intent intent = new Intent();
                    intent.putExtra("key", path);
                    setResult(RESULT_OK, intent);
                }
                break;
            // Any child screen started with REQUEST_ACCOUNT that returns RESULT_OK causes the
            // whole profile to be fetched again.
            case REQUEST_ACCOUNT:
                if (resultCode == RESULT_OK) {
                    fetchUserInfo();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        KeyboardUtils.hideKeyboard(activity);
        // Without a cached user, the back arrow is the only tap that is handled, so the user can
        // still leave the screen.
        if (UserCache.getInstance().getValue() != null || v.getId() == R.id.actionbar_left) {
            switch (v.getId()) {
                case R.id.item0:
                    Intent intent = new Intent();
                    intent.setClass(activity, ImageActivity.class);
                    // The image screen takes the upload endpoint and its form fields as a flat
                    // name, value list ("token", then the token), plus a size of 160.
                    intent.putExtra("img_url", baseUrl + "uploadUserHeadPic");
                    ArrayList<String> params = new ArrayList<String>();
                    params.add("token");
                    params.add(UserCache.getInstance().getValue().getToken());
                    intent.putStringArrayListExtra("img_params", params);
                    intent.putExtra("img_size", 160);
                    startActivityForResult(intent, REQUEST_ICON);
                    break;
                // bt_auth opens the nickname screen for a result that reloads the profile, while
                // tv_auth opens the auth screen without one; both read userInfo, so the profile
                // must already be loaded.
                case R.id.bt_auth:
                    Intent it = new Intent();
                    it.setClass(activity, NicknameActivity.class);
                    it.putExtra("nickname", userInfo.getUserInfo().getNickName());
                    startActivityForResult(it, REQUEST_ACCOUNT);
                    break;
                case R.id.tv_auth:
                    Intent authIntent = new Intent();
                    authIntent.setClass(activity, AuthActivity.class);
                    authIntent.putExtra("nickname", userInfo.getUserInfo().getNickName());
                    startActivity(authIntent);
                    break;
                case R.id.bt_experience:
                    // The experience and education editors open only once a profile has been
                    // loaded; they return through REQUEST_ACCOUNT.
                    if (UserCache.getInstance().getValue() != null && userInfo.getUserInfo() != null) {
                        Intent experienceIntent = new Intent();
                        experienceIntent.setClass(activity, ExperienceActivity.class);
                        startActivityForResult(experienceIntent, REQUEST_ACCOUNT);
                    }
                    break;
                case R.id.bt_edu:
                    if (UserCache.getInstance().getValue() != null && userInfo.getUserInfo() != null) {
                        Intent eduIntent = new Intent();
                        eduIntent.setClass(activity, EducationListActivity.class);
                        startActivityForResult(eduIntent, REQUEST_ACCOUNT);
                    }
                    break;
                case R.id.bt_email:
                    Intent emailIntent = new Intent();
                    emailIntent.setClass(activity, EmailActivity.class);
                    emailIntent.putExtra("email", userInfo.getUserInfo().getEmail());
                    emailIntent.putExtra("state", userInfo.getUserInfo().isEmailStatus());
                    startActivityForResult(emailIntent, REQUEST_ACCOUNT);
                    break;
                case R.id.tv_email:
                    Intent emailIntent2 = new Intent();
                    emailIntent2.setClass(activity, EmailActivity.class);
                    emailIntent2.putExtra("email", userInfo.getUserInfo().getEmail());
                    emailIntent2.putExtra("state", userInfo.getUserInfo().isEmailStatus());
                    startActivity(emailIntent2);
                    break;
                case R.id.iv_add:
                    // Uses the same count as refresh, minus one for the trailing entry: a size of
                    // 9 gives 8 and still allows adding, while a size of 10 gives 9 and blocks it.
                    int count = userInfo.getCertificates() == null ? 0 : userInfo.getCertificates().size() - 1;
                    if (count < 9) {
                        Intent intent2 = new Intent();
                        intent2.setClass(activity, CertificateActivity.class);
                        startActivityForResult(intent2, REQUEST_ACCOUNT);
                    }
                    break;
                case R.id.actionbar_left:
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        finish();
                    }
                    break;
                case R.id.iv_content:
                    // The tapped view's tag is read as an index into getCertificates(); a negative
                    // tag is ignored.
                    int tag = (Integer) v.getTag();
                    if (tag >= 0) {
                        Intent intent2 = new Intent();
                        intent2.setClass(activity, CertificateActivity.class);
                        // The certificate id string is parsed with Integer.valueOf, so an id that
                        // is empty or not a number throws NumberFormatException.
                        intent2.putExtra("id", Integer.valueOf(((Certificate) userInfo.getCertificates().get(tag)).getCertificateId()));
                        intent2.putExtra("name", ((Certificate) userInfo.getCertificates().get(tag)).getCertificateName());
                        intent2.putExtra("level", ((Certificate) userInfo.getCertificates().get(tag)).getCertificateLevel());
                        intent2.putExtra("url", ((Certificate) userInfo.getCertificates().get(tag)).getCertificatePicPath());
                        startActivityForResult(intent2, REQUEST_ACCOUNT);
                    }
                    break;
                case R.id.iv_cancel:
                    int tag2 = (Integer) v.getTag();
                    if (tag2 >= 0) {
                        // Deletion is sent straight to the server with the parsed id; no
                        // confirmation is shown first.
                        removeCertificate(Integer.valueOf(((Certificate) userInfo.getCertificates().get(tag2)).getCertificateId()));
                    }
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into getWorkExperiences(), the same list
        // refresh passed to experienceAdapter, so the two must stay in the same order.
        if (parent == experienceListView) {
            Intent intent = new Intent();
            intent.setClass(activity, ExperienceActivity.class);
            intent.putExtra("id", Integer.valueOf(((WorkExperience) userInfo.getWorkExperiences().get(position)).getWorkingExperienceId()));
            intent.putExtra("company", ((WorkExperience) userInfo.getWorkExperiences().get(position)).getEnterpriseName());
            intent.putExtra("job", ((WorkExperience) userInfo.getWorkExperiences().get(position)).getPositionName());
            startActivityForResult(intent, REQUEST_ACCOUNT);
        }
    }

    @Override
    public void onBackPressed() {
        // The open picker is closed first, so a second back press is needed to leave the screen.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            finish();
        }
    }

    /**
     * The request body is one form field, "params", holding a JSON string with the token from
     * AppPrefs; if building the JSON fails, the map stays empty and the post is still sent.
     */
    final void fetchUserInfo() {
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        JSONObject object = new JSONObject();
        try {
            object.put("token", AppPrefs.getUserToken());
            params.put("params", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress dialog is shown before posting; dismissing it is left to the response
        // callback.
        DialogHelper.showProgress(this, getString(R.string.doing));
        ApiClient.getInstance().post(baseUrl + "getUserBaseInfo", params, new AccountInfoCallback2(this));
    }

    /**
     * Checks run in a fixed order: nickname, gender, signature, then the role's own field. The
     * first failure shows a toast, calls showSaveButton so the form stays editable, and returns
     * without sending anything.
     */
    final void submitUserInfo() {
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        JSONObject object = new JSONObject();
        try {
            String name = etNickname.getText().toString().trim();
            // The nickname must pass StringUtils.isAlphanumericChinese and be 6 to 20 characters
            // long after trimming; a 5-character name gives the same toast as one with disallowed
            // characters.
            if (StringUtils.isAlphanumericChinese(name)) {
                if (name.length() < 6 || name.length() > 20) {
                    ToastUtils.showToast("昵称应为6~20个字符（中文、英文或数字）");
                    showSaveButton();
                    return;
                }
            } else {
                ToastUtils.showToast("昵称应为6~20个字符（中文、英文或数字）");
                showSaveButton();
                return;
            }
            String gender = etGender.getText().toString();
            // Only the exact text "男" maps to 1 and any other text to 0; the value is computed
            // before the empty check but is sent only when the check passes.
            int sex = gender.equals("男") ? 1 : 0;
            if (TextUtils.isEmpty(gender)) {
                ToastUtils.showToast("请选择性别");
                showSaveButton();
                return;
            }
            String sign = etSignature.getText().toString();
            // The signature length is counted in Java chars and must be 2 to 21, matching the
            // length filter set on that field.
            if (TextUtils.isEmpty(sign) || sign.length() < 2 || sign.length() > 21) {
                ToastUtils.showToast("请填写您的2~21个字数的个性签名");
                showSaveButton();
                return;
            }
            // The role is read again from AppPrefs, so the branch matches the fields readArguments
            // created; the teacher introduction may run to 150 characters.
            if (AppPrefs.isUserTeacher()) {
                String introduction = etIntroduction.getText().toString();
                if (TextUtils.isEmpty(introduction) || introduction.length() < 2 || introduction.length() > 150) {
                    ToastUtils.showToast("请填写您的2~150个字数的个人简介");
                    showSaveButton();
                    return;
                }
                object.put("introduction", introduction);
            } else {
                String address = etHometown.getText().toString();
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.showToast("请选择您的地址");
                    showSaveButton();
                    return;
                }
                object.put("liveAddress", address);
            }
            // The shared fields are added after the role field, which does not matter to the
            // server because JSON object keys are unordered.
            object.put("token", AppPrefs.getUserToken());
            object.put("nickName", name);
            object.put("sex", sex);
            object.put("signature", sign);
            params.put("params", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DialogHelper.showProgress(this, getString(R.string.doing));
        ApiClient.getInstance().post(baseUrl + "editUserBaseInfo", params, new SaveAccountCallback(this));
    }

    private void showAvatar(String path) {
        // Passes the profile's stored picture path (or null when no profile is loaded) together
        // with an optional local path, and ic_head_sculpture as the default drawable.
        ImageDisplay.display((ImageView) getContentView().findViewById(R.id.userimg),
                userInfo != null && userInfo.getUserInfo() != null ? userInfo.getUserInfo().getPicPath() : null, path,
                R.drawable.ic_head_sculpture, null);
    }

    /**
     * Puts the edit checkbox back into its checked "保存" state after a failed check so the user can
     * correct the input and submit again.
     */
    private void showSaveButton() {
        CheckBox checkBox = (CheckBox) ViewUtils.findViewCached(getContentView(), R.id.cb_student);
        checkBox.setChecked(true);
        checkBox.setText("保存");
        // An authenticated account keeps its nickname locked; otherwise the nickname becomes
        // editable along with the signature.
        if (AppPrefs.isAuth()) {
            etNickname.setFocusableInTouchMode(false);
        } else {
            etNickname.setFocusableInTouchMode(true);
        }
        etSignature.setFocusableInTouchMode(true);
        if (AppPrefs.isUserTeacher()) {
            etIntroduction.setFocusableInTouchMode(true);
        }
    }

    private void removeCertificate(int id) {
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        JSONObject object = new JSONObject();
        try {
            object.put("token", UserCache.getInstance().getValue().getToken());
            object.put("certificateId", id);
            params.put("params", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DialogHelper.showProgress(this, getString(R.string.doing));
        ApiClient.getInstance().post(baseUrl + "removeUserCertificate", params, new AccountInfoCallback(this));
    }

    public void initPopupWindow() {
        // One popup, full screen width and full height, is shared by the gender selector and the
        // wheel picker, and showing one replaces the other's content view.
        popupWindow = new PopupWindow(ViewUtils2.getScreenWidth(context), ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set together with setOutsideTouchable; on older Android
        // versions a PopupWindow is dismissed by outside taps only when it has one.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
        initSelectDialog();
        initWheelDialog();
    }

    public void initSelectDialog() {
        // The selector view is inflated once and reused each time showSelectDialog runs.
        selectDialogView = getLayoutInflater().inflate(R.layout.dialog_select_two, null);
        TextView blankScreen = (TextView) selectDialogView.findViewById(R.id.dialog_blank_btn);
        TextView maleButton = (TextView) selectDialogView.findViewById(R.id.dialog_top_btn);
        TextView femaleButton = (TextView) selectDialogView.findViewById(R.id.dialog_mid_btn);
        TextView headerView = (TextView) selectDialogView.findViewById(R.id.dialog_bottom_btn);
        blankScreen.setOnClickListener(new CloseDialogListener(this));
        maleButton.setOnClickListener(new MaleGenderClickListener(this));
        femaleButton.setOnClickListener(new FemaleGenderClickListener(this));
        headerView.setOnClickListener(new DismissPickerClickListener(this));
    }

    /**
     * Does nothing when no popup was built, which is the case when no user was cached during
     * readArguments.
     */
    public void showSelectDialog() {
        if (popupWindow != null) {
            popupWindow.setContentView(selectDialogView);
            popupWindow.showAtLocation(ViewUtils2.getContentView(AccountInfoActivity.this), Gravity.BOTTOM, 0, 0);
        }
    }


    public void initWheelDialog() {
        wheelDialogView = getLayoutInflater().inflate(R.layout.dialog_triple_wheel, null);
        TextView blankBtn = (TextView) wheelDialogView.findViewById(R.id.dialog_blank_btn);
        blankBtn.setOnClickListener(new DismissPopupClickListener2(this));
        TextView cancelBtn = (TextView) wheelDialogView.findViewById(R.id.actionbar_left);
        cancelBtn.setText("取消");
        cancelBtn.setOnClickListener(new DismissDialogClickListener(this));
        TextView titleBtn = (TextView) wheelDialogView.findViewById(R.id.actionbar_middle);
        titleBtn.setText("家乡");
        TextView confirmBtn = (TextView) wheelDialogView.findViewById(R.id.actionbar_right);
        confirmBtn.setText("确定");
        confirmBtn.setOnClickListener(new RegionConfirmClickListener(this));
        wheelProvince = (AbstractWheel) wheelDialogView.findViewById(R.id.wheel_left);
        // The province wheel starts with only "北京" and the city wheel with the fixed district list
        // also kept in the cities field; restoreState can later put the saved provinces into the
        // province wheel.
        wheelProvince.setVisibleItems(5);
        provinceAdapter = new DoubleTextWheelAdapter<String>(context, new String[]{"北京"}, null);
        provinceAdapter.setRightPadding(resources.getDimensionPixelOffset(R.dimen.dimen_24));
        wheelProvince.setViewAdapter(provinceAdapter);

        AbstractWheel wheelSelect2 = (AbstractWheel) wheelDialogView.findViewById(R.id.wheel_center);
        // The middle wheel is hidden, so the picker offers only two levels: province and city.
        wheelSelect2.setVisibility(View.GONE);

        wheelCity = (AbstractWheel) wheelDialogView.findViewById(R.id.wheel_right);
        wheelCity.setVisibleItems(5);
        cityAdapter = new DoubleTextWheelAdapter<String>(context, new String[]{"通州", "房山", "昌平", "顺义", "怀柔", "大兴", "密云", "平谷", "延庆", "东城", "崇文", "西城", "朝阳", "宣武", "石景山", "丰台", "门头沟", "海淀"}, null);
        cityAdapter.setLeftPadding(resources.getDimensionPixelOffset(R.dimen.dimen_24));
        wheelCity.setViewAdapter(cityAdapter);

        // 添加监听器
        wheelProvince.addScrollingListener(new CityWheelScrollListener(this));
        wheelProvince.addChangingListener(new CityWheelChangedListener(this));
        wheelCity.addScrollingListener(new DistrictWheelScrollListener(this));
        wheelCity.addChangingListener(new DistrictWheelChangedListener(this));
        // Both wheels start at index 0, which matches the default selection of 北京 and 通州.
        wheelProvince.setCurrentItem(0);
        wheelCity.setCurrentItem(0);
    }


    public void showWheelDialog() {
        // Unless addressEdited is set, each opening resets the selection to 北京 and 通州, replacing
        // any values refresh parsed from the saved address.
        if (!addressEdited) {
            selectedProvince = "北京";
            selectedCity = "通州";
        }
        if (popupWindow != null) {
            popupWindow.setContentView(wheelDialogView);
            popupWindow.showAtLocation(ViewUtils2.getContentView(AccountInfoActivity.this), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * REQUEST_ICON marks the avatar upload result, and REQUEST_ACCOUNT marks every child editor
     * whose success triggers a reload.
     */
    private static final int REQUEST_ICON = 2;
    private static final int REQUEST_ACCOUNT = 20;

    EditText etGender;
    EditText etHometown;
    PopupWindow popupWindow;
    private View selectDialogView;
    private View wheelDialogView;
    boolean isSaveMode;
    boolean isLoaded;
    AbstractWheel wheelProvince;
    AbstractWheel wheelCity;
    DoubleTextWheelAdapter<String> provinceAdapter;
    DoubleTextWheelAdapter<String> cityAdapter;
    /**
     * The province list is saved under "dicts" and, when restored, loaded into the province wheel.
     */
    String[] provinces;
    boolean addressEdited;
    private EducationExpandableAdapter groupAdapter;
    private ExpandableListView groupListView;
    private CertificateAdapter certificateAdapter;
    private GridView certificateGrid;
    private ExperienceAdapter experienceAdapter;
    private ListView experienceListView;
    /**
     * Stays null until a profile is loaded or restored; refresh and most tap handlers read from
     * it.
     */
    ApplicantInfo userInfo;
    EditText etNickname;
    EditText etSignature;
    EditText etIntroduction;
    /**
     * The same districts the city wheel adapter is built with in initWheelDialog.
     */
    String[] cities = {"通州", "房山", "昌平", "顺义", "怀柔", "大兴", "密云", "平谷", "延庆", "东城", "崇文", "西城", "朝阳", "宣武", "石景山", "丰台", "门头沟", "海淀"};
    /**
     * These defaults match index 0 of each wheel and are applied again by showWheelDialog until
     * addressEdited is set.
     */
    String selectedProvince = "北京";
    String selectedCity = "通州";
    /**
     * This handler is passed to CityLoader.loadCities in initData.
     */
    public Handler handler = new AccountInfoHandler(this);

}
