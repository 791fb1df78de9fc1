// Server replacement for the app's backend: investing in a dream (with its billing stand-in page) and supporting (站台) a classmate's dream.
package stubserver;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Supports {
    final StubServer s;

    Supports(StubServer s) {
        this.s = s;
        s.on("getDreamDetailForInvest", this::investInfo);
        s.on("investDreamConfirm", this::invest);
        s.on("getSupDreamerDegrees", this::degrees);
        s.on("checkSupSupporterDegree", this::checkDegree);
        s.on("saveSupCommit", this::support);
    }

    static Dream dream(StubServer s, JSONObject p) throws JSONException {
        Dream d = s.dream(p.getString("dreamId"));
        if (d == null) throw new StubServer.Fail("not_found");
        return d;
    }

    static int rest(Dream d) {
        return d.amount - (int) d.invested();
    }

    /** model2.UserDreamInfo.fromJson: the borrower's education under userInfo with the investor's availableAmt, and "dreamnfo". */
    JSONObject investInfo(JSONObject p, StubServer.Session x) throws JSONException {
        User me = x.user();
        Dream d = dream(s, p);
        JSONObject e = People.education(d.owner) == null ? new JSONObject() : People.education(d.owner);
        JSONObject user = new JSONObject().put("availableAmt", Dreams.fmt(me.available)).put("nickName", People.str(d.owner.nickName))
                .put("realName", People.str(d.owner.realName)).put("hideRealname", d.owner.hideRealname).put("school", e.optString("school"))
                .put("major", e.optString("major")).put("userDegrees", e.optString("userDegrees")).put("schoolYear", e.optJSONObject("schoolYear"));
        JSONObject dream = new JSONObject().put("dreamId", d.id).put("dreamTypeStr", Dreams.name(Dreams.TYPES, d.typeCode))
                .put("amount", String.valueOf(d.amount)).put("balance", String.valueOf(rest(d)));
        return new JSONObject().put("userInfo", user).put("dreamnfo", dream);
    }

    /** An unpaid investment and the billing stand-in page for it; it counts once a test marks the page paid. */
    JSONObject invest(JSONObject p, StubServer.Session x) throws JSONException {
        User me = x.user();
        Dream d = dream(s, p);
        int amount = p.getInt("amount");
        if (!"TEACHER".equals(me.identity) || !d.status.equals("INVEST_STATUS")) throw new StubServer.Fail("no_permission");
        if (amount <= 0 || amount % 1000 != 0 || amount > rest(d)) throw new StubServer.Fail("param_error");
        if (amount > me.available) throw new StubServer.Fail("balance_not_enough");
        Dream.Invest invest = new Dream.Invest(s.newId(), me, amount);
        invest.message = p.getString("teacherMessage");
        d.invests.add(invest);
        String returnUrl = s.host() + "/invest/return";
        String url = s.payPage(returnUrl, () -> {
            invest.paid = true;
            s.money.book(me, "投资", amount, "OUT", "P" + d.id);
            if (rest(d) == 0) s.money.lend(d); // fully invested (INVEST_FINISH_STATUS), it is lent at once
        });
        return new JSONObject().put("url", url).put("returnUrl", returnUrl);
    }

    /** "本科同学" … for each degree the borrower has an education of. */
    JSONObject degrees(JSONObject p, StubServer.Session x) throws JSONException {
        x.user();
        Set<String> labels = new LinkedHashSet<>();
        JSONArray educations = dream(s, p).owner.educations;
        for (int i = 0; i < educations.length(); i++) labels.add(Dreams.name(People.DEGREES, educations.getJSONObject(i).optString("userDegrees")) + "同学");
        return new JSONObject().put("degrees", new JSONArray(labels));
    }

    /** The education of this degree that the caller and the borrower share (same school), or null. */
    static JSONObject shared(User me, User owner, String degree) throws JSONException {
        for (int i = 0; i < me.educations.length(); i++) {
            JSONObject mine = me.educations.getJSONObject(i);
            for (int j = 0; j < owner.educations.length(); j++) {
                JSONObject theirs = owner.educations.getJSONObject(j);
                if (mine.optString("userDegrees").equals(degree) && theirs.optString("userDegrees").equals(degree)
                        && mine.optString("school").equals(theirs.optString("school"))) return mine;
            }
        }
        return null;
    }

    JSONObject checkDegree(JSONObject p, StubServer.Session x) throws JSONException {
        return new JSONObject().put("isExist", shared(x.user(), dream(s, p).owner, p.getString("degreeType")) != null);
    }

    /** A support request (SUBMITTTING) that the borrower answers from the messages. */
    JSONObject support(JSONObject p, StubServer.Session x) throws JSONException {
        User me = x.user();
        Dream d = dream(s, p);
        String degree = p.getString("degree");
        if (d.owner == me || shared(me, d.owner, degree) == null) throw new StubServer.Fail("no_permission");
        for (Dream.Support su : d.supports) if (su.user == me && !su.status.equals("REJECTED")) throw new StubServer.Fail("duplicate");
        if (d.owner.realName != null && !d.owner.realName.equals(p.getString("realName"))) throw new StubServer.Fail("real_name_error");
        Dream.Support su = new Dream.Support(s.newId(), me, degree);
        su.relation = Dreams.name(People.DEGREES, degree) + "同学";
        su.message = p.getString("message");
        d.supports.add(su);
        return new JSONObject();
    }
}
