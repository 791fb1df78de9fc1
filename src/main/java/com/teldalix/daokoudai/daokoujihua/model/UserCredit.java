/*
 * Parses a user's credit summary from JSON. It holds an overall credit string plus, for education,
 * identity, email and certificate, a boolean status paired with a credit string. fromJson needs
 * every one of the nine keys and returns null if any is missing. listFromJson applies fromJson to
 * each element of an array and keeps only the elements that parse.
 */
package com.teldalix.daokoudai.daokoujihua.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserCredit implements Serializable {
    /**
     * The overall value is kept as a string rather than a number, and the four credit fields below
     * are strings as well.
     */
    private String userCredit;
    private boolean educationStatus;
    private String educationCredit;
    private boolean identityStatus;
    private String identityCredit;
    private boolean emailStatus;
    private String emailCredit;
    private boolean certificateStatus;
    private String certificateCredit;

    public String getUserCredit() {
        return userCredit;
    }

    public void setUserCredit(String userCredit) {
        this.userCredit = userCredit;
    }

    public boolean isEducationStatus() {
        return educationStatus;
    }

    public void setEducationStatus(boolean educationStatus) {
        this.educationStatus = educationStatus;
    }

    public String getEducationCredit() {
        return educationCredit;
    }

    public void setEducationCredit(String educationCredit) {
        this.educationCredit = educationCredit;
    }

    public boolean isIdentityStatus() {
        return identityStatus;
    }

    public void setIdentityStatus(boolean identityStatus) {
        this.identityStatus = identityStatus;
    }

    public String getIdentityCredit() {
        return identityCredit;
    }

    public void setIdentityCredit(String identityCredit) {
        this.identityCredit = identityCredit;
    }

    public boolean isEmailStatus() {
        return emailStatus;
    }

    public void setEmailStatus(boolean emailStatus) {
        this.emailStatus = emailStatus;
    }

    public String getEmailCredit() {
        return emailCredit;
    }

    public void setEmailCredit(String emailCredit) {
        this.emailCredit = emailCredit;
    }

    public boolean isCertificateStatus() {
        return certificateStatus;
    }

    public void setCertificateStatus(boolean certificateStatus) {
        this.certificateStatus = certificateStatus;
    }

    public String getCertificateCredit() {
        return certificateCredit;
    }

    public void setCertificateCredit(String certificateCredit) {
        this.certificateCredit = certificateCredit;
    }

    /**
     * All nine reads use get* methods, so nothing has a default. One absent key, or a status value
     * that getBoolean cannot convert, throws, and the catch returns null. Example: an object that
     * holds everything except "certificateCredit" yields null, not a credit object with one null
     * field.
     */
    public static UserCredit fromJson(JSONObject json) {
        UserCredit userCredit = null;
        if (json != null) {
            userCredit = new UserCredit();
            try {
                userCredit.userCredit = json.getString("userCredit");
                userCredit.educationStatus = json.getBoolean("educationStatus");
                userCredit.educationCredit = json.getString("educationCredit");
                userCredit.identityStatus = json.getBoolean("identityStatus");
                userCredit.identityCredit = json.getString("identityCredit");
                userCredit.emailStatus = json.getBoolean("emailStatus");
                userCredit.emailCredit = json.getString("emailCredit");
                userCredit.certificateStatus = json.getBoolean("certificateStatus");
                userCredit.certificateCredit = json.getString("certificateCredit");
            } catch (Exception e) {
                // The stack trace is printed and the half-filled object is dropped, so callers get
                // null rather than a partial record.
                e.printStackTrace();
                userCredit = null;
            } catch (Throwable e) {
            }
        }
        return userCredit;
    }

    /**
     * A null array yields an empty list. An element rejected by fromJson is dropped, while an
     * element that is not a JSON object makes getJSONObject throw and turns the whole result into
     * null. Example: [valid, "text", valid] returns null, but [valid, {}, valid] returns two
     * entries.
     */
    public static ArrayList<UserCredit> listFromJson(JSONArray array) {
        ArrayList<UserCredit> list = new ArrayList<>();
        if (array != null) {
            try {
                for (int i = 0; i < array.length(); i++) {
                    UserCredit userCredit = UserCredit.fromJson(array.getJSONObject(i));
                    if (userCredit != null) {
                        list.add(userCredit);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                list = null;
            } catch (Throwable e) {
            }
        }
        return list;
    }
}
