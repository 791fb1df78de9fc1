/*
 * Bundles what a loan application needs about one user: an eligibility flag, a profile,
 * certificate and work-experience lists, a funds summary and a bank card. parse builds it from one
 * server object by handing nested objects and arrays to each part's own parser. Any exception from
 * those steps discards the whole result.
 */
package com.teldalix.daokoudai.daokoujihua.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Simple java bean for loan applicant info
 */
public class ApplicantInfo implements Serializable {
    // indicator if the user is allowed to apply loan
    private boolean qualification;

    private UserProfile userInfo; // user profile
    private ArrayList<Certificate> certificates; // certificate list
    private ArrayList<WorkExperience> workExperiences; // work experience list
    /**
     * Filled from the top-level object itself, not from a nested key, so its data sits alongside
     * the other applicant keys.
     */
    private AccountFunds creditSummary;
    private BankCard bankCard; // user's bank card information

    public boolean getQualification() {
        return qualification;
    }

    public void setQualification(boolean qualification) {
        this.qualification = qualification;
    }

    public UserProfile getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserProfile userInfo) {
        this.userInfo = userInfo;
    }

    public ArrayList<Certificate> getCertificates() {
        return certificates;
    }

    public void setCertificates(ArrayList<Certificate> certificates) {
        this.certificates = certificates;
    }

    public ArrayList<WorkExperience> getWorkExperiences() {
        return workExperiences;
    }

    public void setWorkExperiences(ArrayList<WorkExperience> workExperiences) {
        this.workExperiences = workExperiences;
    }

    public AccountFunds getCreditSummary() {
        return creditSummary;
    }

    public void setCreditSummary(AccountFunds creditSummary) {
        this.creditSummary = creditSummary;
    }

    public BankCard getBankCard() {
        return bankCard;
    }

    public void setBankCard(BankCard bankCard) {
        this.bankCard = bankCard;
    }

    /**
     * Returns null for a null object. qualification and the userinfo object are mandatory.
     * certificateList, workingExperienceList and bankcard are fetched with opt methods, so when
     * one is absent its child parser receives null instead of this method failing.
     */
    public static ApplicantInfo parse(JSONObject obj) {
        ApplicantInfo info = null;
        if (obj != null) {
            info = new ApplicantInfo();
            try {
                // getBoolean throws when the key is missing, so an absent flag yields a null
                // result rather than false.
                info.qualification = obj.getBoolean("qualification");
                info.userInfo = UserProfile.fromJson(obj.getJSONObject("userinfo"));
                info.certificates = Certificate.listFromJson(obj.optJSONArray("certificateList"));
                info.workExperiences = WorkExperience.listFromJson(obj.optJSONArray("workingExperienceList"));
                info.creditSummary = AccountFunds.parse(obj);
                info.bankCard = BankCard.parse(obj.optJSONObject("bankcard"));
            } catch (Exception e) {
                e.printStackTrace();
                info = null;
            }
        }
        return info;
    }
}
