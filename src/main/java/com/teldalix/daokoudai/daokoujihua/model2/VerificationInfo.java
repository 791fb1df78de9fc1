/*
 * Holds the state of a user's verification steps (identity, education, certification, email and
 * dream) parsed from one JSON object. It turns each step's state into a label and a text color for
 * display. For each step, the label method and the color method branch on the same values, so a
 * 审核未通过 label always pairs with text_red. The color methods need a live Activity to reach its
 * resources.
 */
package com.teldalix.daokoudai.daokoujihua.model2;

import android.app.Activity;
import android.text.TextUtils;

import com.teldalix.daokoudai.daokoujihua.R;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VerificationInfo implements Serializable {
    /**
     * Values of identityInfo, educationInfo and certificationInfo. The methods below compare them
     * with equals, so case and spelling must match the JSON exactly.
     */
    public static final String AUDIT_STATUS = "AUDIT_STATUS";
    public static final String INIT_STATUS = "INIT_STATUS";
    public static final String PASS_STATUS = "PASS_STATUS";
    public static final String REFUSE_STATUS = "REFUSE_STATUS";
    private String agreementTemplateUrl;
    private String certificationInfo;
    private String dreamId;
    private String educationInfo;
    private boolean emailStatus;
    private boolean overEighteen;
    private String loanAmount;
    private String email;
    private String identityInfo;
    /**
     * Holds one entry per element of the JSON failureCauseList, each stored as that element's JSON
     * text. It is null when the key is absent and empty when the array is empty.
     */
    private ArrayList<String> failureCauseList;

    public String getDreamId() {
        return this.dreamId;
    }

    public void setDreamId(String dreamId) {
        this.dreamId = dreamId;
    }

    public String getCertificationInfo() {
        return this.certificationInfo;
    }

    public void setCertificationInfo(String certificationInfo) {
        this.certificationInfo = certificationInfo;
    }

    public String getEducationInfo() {
        return this.educationInfo;
    }

    public void setEducationInfo(String educationInfo) {
        this.educationInfo = educationInfo;
    }

    public String getLoanAmount() {
        return this.loanAmount;
    }

    public void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }

    public boolean isEmailStatus() {
        return this.emailStatus;
    }

    public void setEmailStatus(boolean emailStatus) {
        this.emailStatus = emailStatus;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIdentityInfo() {
        return this.identityInfo;
    }

    public void setIdentityInfo(String identityInfo) {
        this.identityInfo = identityInfo;
    }

    public ArrayList<String> getFailureCauseList() {
        return this.failureCauseList;
    }

    public void setFailureCauseList(ArrayList<String> failureCauseList) {
        this.failureCauseList = failureCauseList;
    }

    public boolean isOverEighteen() {
        return this.overEighteen;
    }

    public void setOverEighteen(boolean overEighteen) {
        this.overEighteen = overEighteen;
    }

    public String getAgreementTemplateUrl() {
        return this.agreementTemplateUrl;
    }

    public void setAgreementTemplateUrl(String agreementTemplateUrl) {
        this.agreementTemplateUrl = agreementTemplateUrl;
    }

    /**
     * Requires certificationInfo, educationInfo, loanAmount, emailStatus, identityInfo and
     * overEighteen. dreamId, email and agreementTemplateUrl default to empty strings through
     * optString. A missing required key throws, is printed, and leaves the result null. An Error
     * that slips past the inner catch returns the partly filled object.
     */
    public static VerificationInfo fromJson(JSONObject jObj) {
        VerificationInfo info = null;
        if (jObj != null) {
            VerificationInfo info2 = new VerificationInfo();
            try {
                try {
                    info2.dreamId = jObj.optString("dreamId");
                    info2.certificationInfo = jObj.getString("certificationInfo");
                    info2.educationInfo = jObj.getString("educationInfo");
                    info2.loanAmount = jObj.getString("loanAmount");
                    info2.emailStatus = jObj.getBoolean("emailStatus");
                    info2.email = jObj.optString("email");
                    info2.identityInfo = jObj.getString("identityInfo");
                    JSONArray jFailurecauseArray = jObj.optJSONArray("failureCauseList");
                    if (jFailurecauseArray != null) {
                        info2.failureCauseList = new ArrayList<>();
                        // Every element must be a JSON object. A string or number element makes
                        // getJSONObject throw, and then the whole parse returns null, not just the
                        // list.
                        for (int i = 0; i < jFailurecauseArray.length(); i++) {
                            JSONObject jFailurecause = jFailurecauseArray.getJSONObject(i);
                            info2.failureCauseList.add(jFailurecause.toString());
                        }
                    }
                    info2.overEighteen = jObj.getBoolean("overEighteen");
                    info2.agreementTemplateUrl = jObj.optString("agreementTemplateUrl");
                    info = info2;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable th) {
                info = info2;
            }
        }
        return info;
    }

    /**
     * A null or empty array gives an empty list, and null results are skipped. A non-object
     * element makes the method return null.
     */
    public static ArrayList<VerificationInfo> listFromJson(JSONArray jArray) {
        ArrayList<VerificationInfo> items = new ArrayList<>();
        if (jArray != null) {
            try {
                try {
                    for (int i = 0; i < jArray.length(); i++) {
                        VerificationInfo item = fromJson(jArray.getJSONObject(i));
                        if (item != null) {
                            items.add(item);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } catch (Throwable th) {
            }
        }
        return items;
    }

    /**
     * The isEmpty check keeps equals from running on null. Only PASS_STATUS counts, and
     * AUDIT_STATUS and REFUSE_STATUS do not.
     */
    public boolean isIdentityPassed() {
        return !TextUtils.isEmpty(this.identityInfo) && this.identityInfo.equals(PASS_STATUS);
    }

    /**
     * A missing identityInfo or INIT_STATUS gives 未认证. Every other value, including AUDIT_STATUS
     * and REFUSE_STATUS, gives 已认证.
     */
    public String getIdentityStatusText() {
        if (!TextUtils.isEmpty(this.identityInfo)) {
            return this.identityInfo.equals(INIT_STATUS) ? "未认证" : "已认证";
        }
        return "未认证";
    }

    /**
     * Identity text always uses text_black, whatever identityInfo holds.
     */
    public int getNormalTextColor(Activity activity) {
        return activity.getResources().getColor(R.color.text_black);
    }

    /**
     * Mapping: empty gives 未填写, INIT_STATUS gives 已填写, AUDIT_STATUS gives 审核中 and PASS_STATUS
     * gives 已认证. REFUSE_STATUS or any unknown value falls through to 审核未通过. The literal
     * "AUDIT_STATUS" equals the constant of that name.
     */
    public String getEducationStatusText() {
        if (!TextUtils.isEmpty(this.educationInfo)) {
            return this.educationInfo.equals(INIT_STATUS) ? "已填写" : this.educationInfo.equals("AUDIT_STATUS") ? "审核中" : this.educationInfo.equals(PASS_STATUS) ? "已认证" : "审核未通过";
        }
        return "未填写";
    }

    /**
     * Branches in the same order as getEducationStatusText. Only the final fallback (REFUSE_STATUS
     * or an unknown value) is text_red, and every other case, including empty, is text_black.
     */
    public int getEducationStatusColor(Activity activity) {
        if (!TextUtils.isEmpty(this.educationInfo)) {
            return this.educationInfo.equals(INIT_STATUS) ? activity.getResources().getColor(R.color.text_black) : this.educationInfo.equals("AUDIT_STATUS") ? activity.getResources().getColor(R.color.text_black) : this.educationInfo.equals(PASS_STATUS) ? activity.getResources().getColor(R.color.text_black) : activity.getResources().getColor(R.color.text_red);
        }
        return activity.getResources().getColor(R.color.text_black);
    }

    /**
     * Checks only whether dreamId is empty. An absent key becomes an empty string through
     * optString, so the label is 未填写.
     */
    public String getDreamStatusText() {
        return TextUtils.isEmpty(this.dreamId) ? "未填写" : "已填写";
    }

    /**
     * Dream text always uses text_black.
     */
    public int getDreamTextColor(Activity activity) {
        return activity.getResources().getColor(R.color.text_black);
    }

    /**
     * With no email the label is 未认证, whatever emailStatus holds. With an email, emailStatus true
     * gives 已认证 and false gives 审核未通过.
     */
    public String getEmailStatusText() {
        if (!TextUtils.isEmpty(this.email)) {
            return this.emailStatus ? "已认证" : "审核未通过";
        }
        return "未认证";
    }

    /**
     * Red only when an email is present but emailStatus is false, which matches the 审核未通过 label.
     */
    public int getEmailStatusColor(Activity activity) {
        if (!TextUtils.isEmpty(this.email)) {
            return this.emailStatus ? activity.getResources().getColor(R.color.text_black) : activity.getResources().getColor(R.color.text_red);
        }
        return activity.getResources().getColor(R.color.text_black);
    }

    /**
     * Uses the same mapping as getEducationStatusText, except that an empty certificationInfo
     * shows 未认证 rather than 未填写.
     */
    public String getCertificationStatusText() {
        if (!TextUtils.isEmpty(this.certificationInfo)) {
            return this.certificationInfo.equals(INIT_STATUS) ? "已填写" : this.certificationInfo.equals("AUDIT_STATUS") ? "审核中" : this.certificationInfo.equals(PASS_STATUS) ? "已认证" : "审核未通过";
        }
        return "未认证";
    }

    /**
     * Uses the same branch order as getCertificationStatusText, and only REFUSE_STATUS or an
     * unknown value is text_red.
     */
    public int getCertificationStatusColor(Activity activity) {
        if (!TextUtils.isEmpty(this.certificationInfo)) {
            return this.certificationInfo.equals(INIT_STATUS) ? activity.getResources().getColor(R.color.text_black) : this.certificationInfo.equals("AUDIT_STATUS") ? activity.getResources().getColor(R.color.text_black) : this.certificationInfo.equals(PASS_STATUS) ? activity.getResources().getColor(R.color.text_black) : activity.getResources().getColor(R.color.text_red);
        }
        return activity.getResources().getColor(R.color.text_black);
    }
}
