// Server replacement for the app's backend: people (user home, follows, fans, blacklist, credit history).
package stubserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves user-related requests from in-memory User and Dream state on the StubServer: handlers
 * take the caller from the session and the target from userId or toUserId, failing with
 * user_not_exist when the target is absent. Follows and blacklists change only the users'
 * following and blacklist collections. Fans are not stored but found by scanning every user's
 * following. Lists are reversed or built by prepending, then paged through Dreams.page, which also
 * writes into the answer object. person() supplies the shared user keys to every list and to home,
 * whose interview and investment lists are cut to three entries.
 */
class People {
    static final String[][] DEGREES = {{"XIAOXUE", "小学"}, {"CHUZHONG", "初中"}, {"GAOZHONG", "高中"}, {"ZHUANKE", "专科"},
            {"BENKE", "本科"}, {"SHUOSHI", "硕士"}, {"BOSHI", "博士"}, {"EMBA", "EMBA"}};
    final StubServer s;

    People(StubServer s) {
        this.s = s;
        s.on("getUserHome", this::home);
        s.on("attention", this::attention);
        s.on("getAttentionList", (p, x) -> list(x.user().following, x.user(), p));
        s.on("getUserAttentionList", (p, x) -> list(user(p).following, x.user(), p));
        s.on("getMyFans", (p, x) -> list(fans(x.user()), x.user(), p));
        s.on("getUserFans", (p, x) -> list(fans(user(p)), x.user(), p));
        s.on("getMyBlacklist", (p, x) -> list(x.user().blacklist, x.user(), p));
        s.on("updateBlacklist", this::blacklist);
        s.on("getUserDreamList", this::dreams);
        s.on("getInterviewList", (p, x) -> records(p, "interviewList", interviews(s, user(p))));
        s.on("getInvestList", (p, x) -> records(p, "investList", invested(s, user(p))));
    }

    User user(JSONObject p) throws JSONException {
        User u = s.users.get(p.getString(p.has("userId") ? "userId" : "toUserId"));
        if (u == null) throw new StubServer.Fail("user_not_exist");
        return u;
    }

    List<User> fans(User u) {
        List<User> list = new ArrayList<>();
        for (User o : s.users.values()) if (o.following.contains(u)) list.add(o);
        return list;
    }

    /** AttentionUser.parseList under "attentionList", newest first, in pages. */
    JSONObject list(Collection<User> users, User me, JSONObject p) throws JSONException {
        List<User> all = new ArrayList<>(users);
        java.util.Collections.reverse(all);
        JSONObject answer = new JSONObject();
        JSONArray list = new JSONArray();
        for (User u : Dreams.page(all, p, answer)) list.put(person(u, me, new JSONObject()));
        return answer.put("attentionList", list);
    }

    /** actionType ADD or DELETE, toUserId. */
    JSONObject attention(JSONObject p, StubServer.Session x) throws JSONException {
        User me = x.user(), u = user(p);
        if (p.getString("actionType").equals("ADD")) {
            if (u == me || u.blacklist.contains(me)) throw new StubServer.Fail("no_permission");
            me.following.add(u);
            me.blacklist.remove(u);
        } else me.following.remove(u);
        return new JSONObject();
    }

    /** actionType ADD (also ends the follows both ways) or DELETE, blackUserId. */
    JSONObject blacklist(JSONObject p, StubServer.Session x) throws JSONException {
        User me = x.user(), u = s.users.get(p.getString("blackUserId"));
        if (u == null || u == me) throw new StubServer.Fail("user_not_exist");
        if (p.getString("actionType").equals("ADD")) {
            me.blacklist.add(u);
            me.following.remove(u);
            u.following.remove(me);
        } else me.blacklist.remove(u);
        return new JSONObject();
    }

    /** A user's dreams (the owner sees them all, others the published ones), newest first: DreamItem.parseList under "dreamList". */
    JSONObject dreams(JSONObject p, StubServer.Session x) throws JSONException {
        User me = x.user(), u = user(p);
        List<Dream> all = new ArrayList<>();
        for (Dream d : s.dreams.values()) if (d.owner == u && (u == me || Dreams.visible(d))) all.add(0, d);
        JSONObject answer = new JSONObject();
        JSONArray list = new JSONArray();
        for (Dream d : Dreams.page(all, p, answer)) list.put(Dreams.dreamJson(d));
        return answer.put("dreamList", list);
    }

    JSONObject records(JSONObject p, String key, List<JSONObject> all) throws JSONException {
        JSONObject answer = new JSONObject();
        return answer.put(key, new JSONArray(Dreams.page(all, p, answer)));
    }

    /** The interviews a mentor asked for, newest first (model.InterviewCandidate: the borrower and the dream). */
    static List<JSONObject> interviews(StubServer s, User teacher) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (Dream d : s.dreams.values())
            for (Dream.Interview i : d.interviews)
                if (i.teacher == teacher)
                    list.add(0, person(d.owner, null, Dreams.dreamJson(d)).put("interviewTime", new JSONObject().put("time", i.time))
                            .put("interviewStatus", i.status).put("studentPicPath", str(d.owner.picPath)).put("mobileNo", d.owner.mobile));
        return list;
    }

    /** A mentor's paid investments, newest first (model2.Investor.parseDetailed: the borrower and the dream). */
    static List<JSONObject> invested(StubServer s, User teacher) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (Dream d : s.dreams.values())
            for (Dream.Invest i : d.invests)
                if (i.teacher == teacher && i.paid)
                    list.add(0, person(d.owner, null, Dreams.dreamJson(d)).put("investTime", new JSONObject().put("time", i.time))
                            .put("investedAmount", Dreams.fmt(i.amount)));
        return list;
    }

    /** model2.UserProfile2.parse: certificates and work at the top, the rest under userinfo. */
    JSONObject home(JSONObject p, StubServer.Session x) throws JSONException {
        User me = x.user(), u = user(p);
        JSONObject info = person(u, me, new JSONObject()).put("attentionNum", String.valueOf(u.following.size()))
                .put("fansNum", String.valueOf(fans(u).size())).put("sex", str(u.sex)).put("userCredit", String.valueOf(u.credit))
                .put("liveAddress", str(u.liveAddress));
        JSONArray educations = new JSONArray(), supporters = new JSONArray();
        List<JSONObject> dreams = new ArrayList<>();
        for (int i = 0; i < u.educations.length(); i++) {
            JSONObject e = u.educations.getJSONObject(i);
            educations.put(new JSONObject().put("schoolName", e.optString("school")).put("instituteName", e.optString("major"))
                    .put("userDegrees", e.optString("userDegrees")).put("schoolYear", e.opt("schoolYear")).put("graduationTime", e.opt("graduationTime")));
        }
        for (Dream d : s.dreams.values())
            if (d.owner == u && (u == me || Dreams.visible(d))) {
                dreams.add(0, Dreams.dreamJson(d));
                for (Dream.Support su : d.supports)
                    if (su.status.equals("EFFECTIVE"))
                        supporters.put(new JSONObject().put("supporterId", su.user.id).put("userPic", str(su.user.picPath)).put("relation", su.relation));
            }
        List<JSONObject> interviews = interviews(s, u), invests = invested(s, u);
        double lent = 0;
        for (JSONObject i : invests) lent += i.getDouble("investedAmount");
        info.put("plUserEducationInfoList", educations).put("dreamList", new JSONArray(dreams)).put("dreamNum", String.valueOf(dreams.size()))
                .put("supporterList", supporters).put("supporterNum", String.valueOf(supporters.length()))
                .put("interviewList", new JSONArray(interviews.subList(0, Math.min(3, interviews.size())))).put("interviewNum", String.valueOf(interviews.size()))
                .put("dreamInvestList", new JSONArray(invests.subList(0, Math.min(3, invests.size())))).put("investNum", String.valueOf(invests.size()))
                .put("balance", Dreams.fmt(u.available)).put("dreamAmount", Dreams.fmt(lent));
        return new JSONObject().put("userinfo", info).put("certificateList", u.certificates).put("workingExperienceList", u.works);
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
