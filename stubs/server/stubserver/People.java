// Server replacement for the app's backend: people (user home, follows, fans, blacklist, credit history).
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class People {
    static final String[][] DEGREES = {{"XIAOXUE", "小学"}, {"CHUZHONG", "初中"}, {"GAOZHONG", "高中"}, {"ZHUANKE", "专科"},
            {"BENKE", "本科"}, {"SHUOSHI", "硕士"}, {"BOSHI", "博士"}, {"EMBA", "EMBA"}};
    final StubServer s;

    People(StubServer s) {
        this.s = s;
    }

    static String str(String v) {
        return v == null ? "" : v;
    }

    /** The newest education record, or null. */
    static JSONObject education(User u) {
        return u.educations.length() == 0 ? null : u.educations.optJSONObject(u.educations.length() - 1);
    }

    /** "学校 学位" of the newest education. */
    static String educationStr(User u) {
        JSONObject e = education(u);
        return e == null ? "" : (e.optString("school") + " " + Dreams.name(DEGREES, e.optString("userDegrees"))).trim();
    }

    static String major(User u) {
        JSONObject e = education(u);
        return e == null ? "" : e.optString("major");
    }

    /** EACH_ATTENTION, ONLY_ATTENTION (viewer follows u), ONLY_FANS (u follows viewer) or NO_RELATION. */
    static String relation(User u, User viewer) {
        boolean to = viewer != null && viewer.following.contains(u), from = viewer != null && u.following.contains(viewer);
        return to && from ? "EACH_ATTENTION" : to ? "ONLY_ATTENTION" : from ? "ONLY_FANS" : "NO_RELATION";
    }

    /** A person's keys as the app's user lists read them, as seen by viewer (may be null), added to into. */
    static JSONObject person(User u, User viewer, JSONObject into) throws JSONException {
        boolean teacher = "TEACHER".equals(u.identity);
        return into.put("userId", u.id).put("nickName", str(u.nickName)).put("realName", str(u.realName)).put("hideRealname", u.hideRealname)
                .put("picPath", str(u.picPath)).put("identityType", str(u.identity)).put("educationStr", educationStr(u))
                .put("signature", str(u.signature)).put("positionStr", teacher ? str(u.profession) : "")
                .put("professionDescription", str(u.profession)).put("introduction", str(u.introduction))
                .put("attention", viewer != null && viewer.following.contains(u)).put("attentionStatus", relation(u, viewer));
    }
}
