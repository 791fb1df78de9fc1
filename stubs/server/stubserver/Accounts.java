// Server replacement for the app's backend: accounts (log in, register, codes, password, identity, base info).
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each handler registered here takes the request parameters p and the caller's session x and
 * answers a JSON object. A refusal is thrown as StubServer.Fail with a short code such as
 * user_not_exist.
 */
class Accounts {
    /**
     * The server whose users, tokens and codes every handler here reads and changes; the other
     * handler classes hold the same server.
     */
    final StubServer s;

    Accounts(StubServer s) {
        this.s = s;
        s.on("planUserLogin", this::login);
        s.on("saveUmengDeviceToken", this::saveDeviceToken);
        // Needs no session: isExist is true exactly when s.user finds someone for userName.
        s.on("isUserExist", (p, x) -> new JSONObject().put("isExist", s.user(p.getString("userName")) != null));
        s.on("sendVerifyCode", this::sendCode);
        s.on("planUserRegister", this::register);
        s.on("findLoginPwd", this::findPassword);
        s.on("addUserEducationInfoAndUpdateMyIdentity", this::setIdentity);
        s.on("applyTeacher", this::applyTeacher);
        // Removing the token from s.tokens ends that session; the answer is an empty object either
        // way.
        s.on("logout", (p, x) -> { s.tokens.remove(p.optString("token")); return new JSONObject(); });
        s.on("getUserBaseInfo", this::baseInfo);
    }

    /**
     * An unknown user is reported before the password is looked at, and passwords are compared as
     * plain strings. On success a fresh token comes back through session.
     */
    JSONObject login(JSONObject p, StubServer.Session x) throws JSONException {
        User u = s.user(p.getString("userName"));
        if (u == null) throw new StubServer.Fail("user_not_exist");
        if (!u.password.equals(p.getString("password"))) throw new StubServer.Fail("password_error");
        return session(u);
    }

    /**
     * optString stores an empty string when umengDeviceToken is missing, overwriting any earlier
     * token.
     */
    JSONObject saveDeviceToken(JSONObject p, StubServer.Session x) {
        x.user().deviceToken = p.optString("umengDeviceToken");
        return new JSONObject();
    }

    /**
     * The two checks split by purpose: register is refused for a known number and findLoginPwd for
     * an unknown one. Any other verifyType passes both checks and still gets a code.
     */
    JSONObject sendCode(JSONObject p, StubServer.Session x) throws JSONException {
        String mobile = p.getString("mobile"), type = p.getString("verifyType");
        boolean exists = s.user(mobile) != null;
        if (type.equals("register") && exists) throw new StubServer.Fail("user_exist");
        if (type.equals("findLoginPwd") && !exists) throw new StubServer.Fail("user_not_exist");
        String code = s.newCode(mobile, type);
        // The app checks the find-password code itself, so that reply carries it.
        return type.equals("findLoginPwd") ? new JSONObject().put("verifyCode", code) : new JSONObject();
    }

    /**
     * Existence is checked before the code, so a taken number fails with user_exist whatever code
     * is sent. The user is put in s.users before addEducations runs, and the answer is a logged-in
     * session like login's.
     */
    JSONObject register(JSONObject p, StubServer.Session x) throws JSONException {
        String mobile = p.getString("mobile");
        if (s.user(mobile) != null) throw new StubServer.Fail("user_exist");
        s.checkCode(mobile, "register", p.getString("verify"));
        User u = new User(s.newId(), mobile, p.getString("password"));
        s.users.put(u.id, u);
        addEducations(u, p);
        return session(u);
    }

    JSONObject findPassword(JSONObject p, StubServer.Session x) throws JSONException {
        User u = s.user(p.getString("mobile"));
        if (u == null) throw new StubServer.Fail("user_not_exist");
        // The code is looked up under the same mobile and the type findLoginPwd that sendCode
        // used.
        s.checkCode(u.mobile, "findLoginPwd", p.getString("verify"));
        u.password = p.getString("password");
        return new JSONObject();
    }

    JSONObject setIdentity(JSONObject p, StubServer.Session x) throws JSONException {
        // Educations are appended to the user's existing list, not replaced, and myIdentity
        // overwrites the identity.
        addEducations(x.user(), p);
        return new JSONObject();
    }

    JSONObject applyTeacher(JSONObject p, StubServer.Session x) throws JSONException {
        User u = x.user();
        // The identity switches to TEACHER at once, with no review step; baseInfo then answers the
        // teacher fields.
        u.identity = "TEACHER";
        u.profession = p.getString("professionDescription");
        u.introduction = p.getString("introduction");
        return new JSONObject();
    }

    /** myIdentity and educationList[{school, schoolId, institute, instituteId, schoolYear, degrees, graduationYear}]. */
    void addEducations(User u, JSONObject p) throws JSONException {
        // getString makes myIdentity required; without it a JSONException ends the call before any
        // education is added.
        u.identity = p.getString("myIdentity");
        JSONArray list = p.optJSONArray("educationList");
        // A missing educationList adds nothing, yet the identity set above stays.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject e = list.getJSONObject(i);
            // Each entry gets a fresh educationId. institute is stored as major and degrees as
            // userDegrees, the key Dreams.supporters matches a support's degree against; the year
            // strings go through StubServer.time.
            u.educations.put(new JSONObject().put("educationId", s.newId()).put("school", e.optString("school"))
                    .put("schoolId", e.opt("schoolId")).put("major", e.optString("institute")).put("instituteId", e.opt("instituteId"))
                    .put("userDegrees", e.optString("degrees")).put("schoolYear", StubServer.time(e.optString("schoolYear")))
                    .put("graduationTime", StubServer.time(e.optString("graduationYear"))));
        }
    }

    /** The log-in answer (entity.UserInfo.parse): token, userbase, userplan. */
    JSONObject session(User u) throws JSONException {
        // umpayId is empty until an ID card is recorded, then "U" plus the user id, e.g. id 42
        // gives "U42".
        JSONObject base = new JSONObject().put("id", u.id).put("type", "PERSONAL").put("loginName", u.mobile)
                .put("bindMobile", u.mobile).put("emailActived", u.emailActived).put("realName", u.realName).put("bindEmail", u.email)
                .put("umpayId", u.idCard == null ? "" : "U" + u.id); // the custody account comes with the real-name check
        JSONObject plan = new JSONObject().put("userId", u.id).put("userIdentityType", u.identity).put("picPath", u.picPath)
                .put("sex", u.sex).put("signature", u.signature).put("professionDescription", u.profession)
                .put("introduction", u.introduction).put("liveAddress", u.liveAddress).put("birthday", StubServer.time(u.birthday));
        // Every log-in or registration issues a new token through s.newToken; earlier tokens are
        // not removed here.
        return new JSONObject().put("token", s.newToken(u)).put("userbase", base).put("userplan", plan);
    }

    /** model.ApplicantInfo.parse: qualification, userinfo (model.UserProfile.fromJson), lists, accountFunds. */
    JSONObject baseInfo(JSONObject p, StubServer.Session x) throws JSONException {
        User u = x.user();
        int fans = 0;
        // Fans are counted by scanning every user's following set, e.g. two users following u give
        // fansNum 2.
        for (User o : s.users.values()) if (o.following.contains(u)) fans++;
        // A missing identity is answered as the empty string.
        JSONObject info = new JSONObject().put("identityType", u.identity == null ? "" : u.identity)
                .put("attentionNum", u.following.size()).put("fansNum", fans).put("nickName", u.nickName)
                .put("realName", u.realName).put("hideRealname", u.hideRealname).put("picPath", u.picPath).put("sex", u.sex)
                .put("signature", u.signature).put("plUserEducationInfoList", u.educations)
                .put("email", u.email).put("emailStatus", u.emailActived).put("balance", Dreams.fmt(u.available));
        // Teachers get profession, introduction and the counts of dreams invested in and of
        // interviews. Everyone else gets address, birthday, credit line and what is left of it by
        // Applications.balance.
        if ("TEACHER".equals(u.identity))
            info.put("professionDescription", u.profession).put("introduction", u.introduction).put("dreamAmount", 0)
                    .put("investNum", People.invested(s, u).size()).put("interviewNum", People.interviews(s, u).size());
        else
            info.put("liveAddress", u.liveAddress).put("birthday", StubServer.time(u.birthday)).put("maxamount", u.maxAmount)
                    .put("maxamountBalance", Applications.balance(s, u)).put("userCredit", u.credit);
        // Withdrawals are booked once paid (the billing stand-in), so none is ever frozen.
        double[] f = s.money.funds(u);
        // accountAmt adds the frozen investment to the available money, e.g. 120.5 available and
        // 300 frozen give 420.5.
        JSONObject funds = new JSONObject().put("accountAmt", Money.round(u.available + f[0])).put("availableAmt", u.available)
                .put("investToReturnCapital", f[3]).put("toReturnInterest", f[4]).put("investFreezeAmt", f[0]).put("withdrawFreezeAmt", 0)
                .put("totalInvestAmt", f[6]).put("totalInterestAmt", f[2]).put("minChargeAmt", 1).put("minWithdrawAmt", 1);
        // qualification is true once the user has at least one profile education.
        return new JSONObject().put("qualification", u.educations.length() > 0).put("userinfo", info)
                .put("certificateList", u.certificates).put("workingExperienceList", u.works).put("accountFunds", funds).put("bankcard", u.bankCard);
    }
}
