/*
 * Bundles everything a user's detail view carries and builds it from one JSON response:
 * certificates, work history, education, dreams, supporters, interview candidates, dream
 * investments and the base profile. parse reads certificateList and workingExperienceList from the
 * top level. It reads every other part, including the profile itself, from the nested userinfo
 * object, passing each array to its element type's list reader. parseList repeats parse over an
 * array of such responses.
 */
package com.teldalix.daokoudai.daokoujihua.model2;

import com.teldalix.daokoudai.daokoujihua.model.Certificate;
import com.teldalix.daokoudai.daokoujihua.model.Education;
import com.teldalix.daokoudai.daokoujihua.model.InterviewCandidate;
import com.teldalix.daokoudai.daokoujihua.model.UserProfile;
import com.teldalix.daokoudai.daokoujihua.model.WorkExperience;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserProfile2 implements Serializable {

    private ArrayList<Certificate> certificates;// 证书
    private ArrayList<WorkExperience> workExperiences;// 工作经历
    /**
     * This is the Education type from the model package imported above, not the one declared
     * beside this class, and it is filled by that type's listFromGraduationJson.
     */
    private ArrayList<Education> educations;// 教育经历
    private ArrayList<DreamItem> dreams;// 梦想
    /**
     * Filled through Supporter.parseBriefList, so each entry carries only id, picture and
     * relation.
     */
    private ArrayList<Supporter> supporters;// 支持者列表
    private ArrayList<InterviewCandidate> interviews;// 面试的人
    private ArrayList<Investor> dreamInvests; // 梦想投资列表
    private UserProfile userInfo; // 用户信息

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

    public ArrayList<Education> getEducations() {
        return educations;
    }

    public void setEducations(ArrayList<Education> educations) {
        this.educations = educations;
    }

    public ArrayList<DreamItem> getDreams() {
        return dreams;
    }

    public void setDreams(ArrayList<DreamItem> dreams) {
        this.dreams = dreams;
    }

    public ArrayList<Supporter> getSupporters() {
        return supporters;
    }

    public void setSupporters(ArrayList<Supporter> supporters) {
        this.supporters = supporters;
    }

    public ArrayList<InterviewCandidate> getInterviews() {
        return interviews;
    }

    public void setInterviews(ArrayList<InterviewCandidate> interviews) {
        this.interviews = interviews;
    }

    public ArrayList<Investor> getDreamInvests() {
        return dreamInvests;
    }

    public void setDreamInvests(ArrayList<Investor> dreamInvests) {
        this.dreamInvests = dreamInvests;
    }

    public UserProfile getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserProfile userInfo) {
        this.userInfo = userInfo;
    }

    public static UserProfile2 parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        UserProfile2 item = null;
        try {
            item = new UserProfile2();
            // optJSONArray returns null for a missing or non-array key, so an absent list reaches
            // the reader as null instead of stopping the parse. Supporter.parseBriefList, for one,
            // turns null into an empty list.
            item.certificates = Certificate.listFromJson(jsonObject.optJSONArray("certificateList"));
            item.workExperiences = WorkExperience.listFromJson(jsonObject.optJSONArray("workingExperienceList"));
            // getJSONObject throws when userinfo is missing or not an object, so the first such
            // call ends the parse and the method returns null; the certificates and work
            // experiences already read are lost with the object.
            item.educations = Education.listFromGraduationJson(jsonObject.getJSONObject("userinfo").optJSONArray("plUserEducationInfoList"));
            item.dreams = DreamItem.parseList(jsonObject.getJSONObject("userinfo").optJSONArray("dreamList"));
            item.interviews = InterviewCandidate.listFromDetailJson(jsonObject.getJSONObject("userinfo").optJSONArray("interviewList"));
            item.supporters = Supporter.parseBriefList(jsonObject.getJSONObject("userinfo").optJSONArray("supporterList"));
            item.dreamInvests = Investor.parseDetailedList(jsonObject.getJSONObject("userinfo").optJSONArray("dreamInvestList"));

            item.userInfo = UserProfile.fromDetailJson(jsonObject.getJSONObject("userinfo"));
        } catch (Exception ignored) {
            ignored.printStackTrace();
            item = null;
        } catch (Throwable ignored) {
            // 其他错误时保留已解析的部分
        }

        // An Error caught by the Throwable handler returns the object with only the parts set
        // before it.
        return item;
    }

    public static ArrayList<UserProfile2> parseList(JSONArray array) {
        ArrayList<UserProfile2> list = new ArrayList<UserProfile2>();
        // Null input gives an empty list. A non-object element makes the whole list null, while
        // responses that parse rejects are skipped.
        if (array == null) {
            return list;
        }
        try {
            for (int i = 0; i < array.length(); i++) {
                UserProfile2 item = parse(array.getJSONObject(i));
                if (item != null) {
                    list.add(item);
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
            list = null;
        } catch (Throwable ignored) {
            // 其他错误时返回已解析的部分
        }

        return list;
    }
}
