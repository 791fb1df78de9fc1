// Server replacement for the app's backend: the own profile (base info, avatar, certificates, work, education), credit, settings, password, feedback.
package stubserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Profiles {
    /** Credit items, each earned once: when first done, the history gains a record and userCredit grows. */
    static final String[] CREDIT_ITEMS = {"education", "identity", "email", "certificate"}, CREDIT_NAMES = {"学历认证", "实名认证", "邮箱认证", "证书认证"};
    static final int[] CREDITS = {10, 20, 10, 10};
    final StubServer s;

    Profiles(StubServer s) {
        this.s = s;
        s.on("editUserBaseInfo", this::editBaseInfo);
        s.on("uploadUserHeadPic", (p, x) -> new JSONObject().put("url", x.user().picPath = file(x)));
        s.on("uploadUserCertificate", this::uploadCertificate);
        s.on("removeUserCertificate", (p, x) -> remove(x.user().certificates, "certificateId", p.getString("certificateId")));
        s.on("addWorkingExperience", (p, x) -> work(p, item(x.user().works, "workingExperienceId", null)));
        s.on("updateWorkingExperience", (p, x) -> work(p, item(x.user().works, "workingExperienceId", p.getString("workingExperienceId"))));
        s.on("removeWorkingExperience", (p, x) -> remove(x.user().works, "workingExperienceId", p.getString("workingExperienceId")));
        s.on("addUserEducationInfo", (p, x) -> education(x.user(), p, item(x.user().educations, "educationId", null)));
        s.on("editUserEducationInfo", (p, x) -> education(x.user(), p, item(x.user().educations, "educationId", p.getString("educationId"))));
        s.on("removeUserEducationInfo", (p, x) -> remove(x.user().educations, "educationId", p.getString("educationInfoId")));
        s.on("getUserInfoStatus", this::creditStatus);
        s.on("getUserCreditHistory", this::creditHistory);
        s.on("updateUserRealnameSetting", (p, x) -> { x.user().hideRealname = p.getBoolean("isHideRealname"); return new JSONObject(); });
        s.on("modifyLoginPwd", this::modifyPassword);
        s.on("question", (p, x) -> { x.user().questions.put(p.getString("content")); return new JSONObject(); });
    }

    JSONObject editBaseInfo(JSONObject p, StubServer.Session x) throws JSONException {
        User u = x.user();
        u.nickName = p.getString("nickName");
        u.sex = String.valueOf(p.getInt("sex"));
        u.signature = p.getString("signature");
        if (p.has("introduction")) u.introduction = p.getString("introduction");
        if (p.has("liveAddress")) u.liveAddress = p.getString("liveAddress");
        return new JSONObject();
    }

    /** The uploaded picture (multipart field "files"), stored; its URL. */
    String file(StubServer.Session x) {
        StubServer.Upload f = x.files.get("files");
        if (f == null) throw new StubServer.Fail("param_error");
        return s.storeFile(f.name(), f.data());
    }

    /** A new certificate (picture required) or, with certificateId, a changed one; the stand-in's review passes each at once. */
    JSONObject uploadCertificate(JSONObject p, StubServer.Session x) throws JSONException {
        User u = x.user();
        boolean added = !p.has("certificateId");
        JSONObject c = item(u.certificates, "certificateId", added ? null : p.getString("certificateId"));
        if (added || x.files.containsKey("files")) c.put("certificatePicPath", file(x)).put("verified", true);
        c.put("certificateLevel", p.getString("certificateLevel")).put("certificateName", p.getString("certificateName"));
        award(u);
        return new JSONObject();
    }

    JSONObject work(JSONObject p, JSONObject w) throws JSONException {
        w.put("enterpriseName", p.getString("enterpriseName")).put("positionName", p.getString("positionName"));
        return new JSONObject();
    }

    /** One record in the read form of getUserBaseInfo: educationId, school, major, userDegrees, schoolYear{time}. */
    JSONObject education(User u, JSONObject p, JSONObject e) throws JSONException {
        e.put("school", p.getString("school")).put("major", p.optString("major")).put("userDegrees", p.getString("degrees"))
                .put("schoolYear", StubServer.time(p.optString("schoolYear")));
        award(u);
        return new JSONObject();
    }

    /** The item of the list whose key holds id, or -1. */
    static int index(JSONArray list, String key, String id) {
        for (int i = 0; i < list.length(); i++) if (list.optJSONObject(i).optString(key).equals(id)) return i;
        return -1;
    }

    static int existing(JSONArray list, String key, String id) {
        int i = index(list, key, id);
        if (i < 0) throw new StubServer.Fail("not_found");
        return i;
    }

    /** The item whose key holds id, or for a null id a new item added with a new id. */
    JSONObject item(JSONArray list, String key, String id) throws JSONException {
        if (id == null) list.put(new JSONObject().put(key, s.newId()));
        return list.getJSONObject(id == null ? list.length() - 1 : existing(list, key, id));
    }

    static JSONObject remove(JSONArray list, String key, String id) {
        list.remove(existing(list, key, id));
        return new JSONObject();
    }

    void award(User u) throws JSONException {
        boolean[] done = {u.educations.length() > 0, u.realName != null && !u.realName.isEmpty(), u.emailActived, u.certificates.length() > 0};
        for (int i = 0; i < done.length; i++)
            if (done[i] && index(u.credits, "creditType", CREDIT_NAMES[i]) < 0) {
                u.credit += CREDITS[i];
                u.credits.put(new JSONObject().put("creditType", CREDIT_NAMES[i]).put("credit", "+" + CREDITS[i])
                        .put("createTime", new JSONObject().put("time", System.currentTimeMillis())));
            }
    }

    /** model.UserCredit: userCredit and, per item, whether it was earned and what it gives. */
    JSONObject creditStatus(JSONObject p, StubServer.Session x) throws JSONException {
        User u = x.user();
        award(u);
        JSONObject answer = new JSONObject().put("userCredit", String.valueOf(u.credit));
        for (int i = 0; i < CREDIT_ITEMS.length; i++)
            answer.put(CREDIT_ITEMS[i] + "Status", index(u.credits, "creditType", CREDIT_NAMES[i]) >= 0).put(CREDIT_ITEMS[i] + "Credit", String.valueOf(CREDITS[i]));
        return answer;
    }

    /** The credit records of userId (else of the caller), newest first, in pages. */
    JSONObject creditHistory(JSONObject p, StubServer.Session x) throws JSONException {
        User u = s.users.getOrDefault(p.optString("userId"), x.user());
        award(u);
        List<Object> all = new ArrayList<>();
        for (int i = u.credits.length() - 1; i >= 0; i--) all.add(u.credits.get(i));
        JSONObject answer = new JSONObject();
        return answer.put("userCreditHistory", new JSONArray(Dreams.page(all, p, answer)));
    }

    JSONObject modifyPassword(JSONObject p, StubServer.Session x) throws JSONException {
        User u = x.user();
        if (!u.password.equals(p.getString("password"))) throw new StubServer.Fail("password_error");
        u.password = p.getString("newPassword");
        return new JSONObject();
    }
}
