/*
 * Holds six string fields, five picture references for identity, student and general cards plus an
 * email, decoded from one JSON object by parse.
 */
package com.teldalix.daokoudai.daokoujihua.model2;

import java.io.Serializable;

import org.json.JSONObject;

public class CertInfo implements Serializable {
    /*
   "idCardPicBack": "",
   "idCardPicFront": "",
   "idCardPicHold": "",
   "studentCardPic": "",
   "generalCardPic": "",
   "email": ""
 */
    private String idCardPicBack;
    private String idCardPicFront;
    private String idCardPicHold;
    private String studentCardPic;
    private String generalCardPic;
    private String email;

    public String getIdCardPicBack() {
        return idCardPicBack;
    }

    public void setIdCardPicBack(String idCardPicBack) {
        this.idCardPicBack = idCardPicBack;
    }

    public String getIdCardPicFront() {
        return idCardPicFront;
    }

    public void setIdCardPicFront(String idCardPicFront) {
        this.idCardPicFront = idCardPicFront;
    }

    public String getIdCardPicHold() {
        return idCardPicHold;
    }

    public void setIdCardPicHold(String idCardPicHold) {
        this.idCardPicHold = idCardPicHold;
    }

    public String getStudentCardPic() {
        return studentCardPic;
    }

    public void setStudentCardPic(String studentCardPic) {
        this.studentCardPic = studentCardPic;
    }

    public String getGeneralCardPic() {
        return generalCardPic;
    }

    public void setGeneralCardPic(String generalCardPic) {
        this.generalCardPic = generalCardPic;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * All six keys are required, so a null json or any missing key makes parse return null, and
     * the caller never gets a partly filled CertInfo. Keys present with an empty string value, as
     * in the sample above, are accepted and stored as "".
     */
    public static CertInfo parse(JSONObject json) {
        if (json != null) {
            final CertInfo certInfo = new CertInfo();
            try {
                certInfo.idCardPicBack = json.getString("idCardPicBack");
                certInfo.idCardPicFront = json.getString("idCardPicFront");
                certInfo.idCardPicHold = json.getString("idCardPicHold");
                certInfo.studentCardPic = json.getString("studentCardPic");
                certInfo.generalCardPic = json.getString("generalCardPic");
                certInfo.email = json.getString("email");

                // Because the return sits inside try, a failure at any earlier getString skips it
                // and falls through to the null below.
                return certInfo;
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
            }
        }

        return null;
    }
}
