/*
 * Holds one certificate record parsed from JSON and maps its level code to a display label.
 * fromJson needs the id, level, name and picture path keys. listFromJson drops entries that fail
 * fromJson, while an element that is not an object makes the whole list null.
 */
package com.teldalix.daokoudai.daokoujihua.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Certificate entry. verified is false when the JSON lacks it.
 */
public class Certificate implements Serializable {
    /**
     * The level codes that getLevelLabel compares certificateLevel against.
     */
    public static final String LEVEL_NATIONAL = "CER_NAT";
    public static final String LEVEL_PROVINCE = "CER_PRO";
    public static final String LEVEL_SCHOOL = "CER_SCH";
    private String certificateId;
    private String certificateLevel;
    private String certificateName;
    private String certificatePicPath;
    private boolean verified;

    public String getCertificateId() {
        return certificateId;
    }

    public void setCertificateId(String certificateId) {
        this.certificateId = certificateId;
    }

    public String getCertificateLevel() {
        return certificateLevel;
    }

    public void setCertificateLevel(String certificateLevel) {
        this.certificateLevel = certificateLevel;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public String getCertificatePicPath() {
        return certificatePicPath;
    }

    public void setCertificatePicPath(String certificatePicPath) {
        this.certificatePicPath = certificatePicPath;
    }

    public boolean getVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    /**
     * Only the four string keys are required. Any Exception, including the one from a null
     * argument, leads to null.
     */
    public static Certificate fromJson(JSONObject jsonObject) {
        Certificate certificate = new Certificate();
        try {
            certificate.certificateId = jsonObject.getString("certificateId");
            certificate.certificateLevel = jsonObject.getString("certificateLevel");
            certificate.certificateName = jsonObject.getString("certificateName");
            certificate.certificatePicPath = jsonObject.getString("certificatePicPath");
            certificate.verified = jsonObject.optBoolean("verified");
        } catch (Exception e) {
            e.printStackTrace();
            certificate = null;
        } finally {
            return certificate;
        }
    }

    /**
     * A null array gives an empty list and entries that fail fromJson are skipped. An element that
     * is not an object makes getJSONObject throw, and the method then returns null instead of a
     * partial list.
     */
    public static ArrayList<Certificate> listFromJson(JSONArray jsonArray) {
        ArrayList<Certificate> list = new ArrayList<>();
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Certificate item = Certificate.fromJson(jsonArray.getJSONObject(i));
                    if (item != null) {
                        list.add(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                list = null;
            } finally {
                return list;
            }
        } else {
            return list;
        }
    }

    /**
     * A null or empty level gives an empty string. CER_NAT and CER_PRO each get their own label.
     * Every other value, including CER_SCH and any unknown code, falls through to the last label.
     */
    public String getLevelLabel() {
        return (TextUtils.isEmpty(certificateLevel) ? ""
                : (certificateLevel.equals(LEVEL_NATIONAL) ? "国家级" : certificateLevel.equals(LEVEL_PROVINCE) ? "省市级" : "院校级"));
    }
}
