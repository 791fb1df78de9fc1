// Server replacement for the app's backend: dreams (list, detail), mentors, supporters, interview requests, recommendations.
package stubserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each handler registered here reads the shared server's dreams and users and answers JSON.
 * Lookups by dreamId fail with dream_not_exist, and most handlers require a session through
 * x.user().
 */
class Dreams {
    /**
     * Status codes with the labels answered beside them; name() searches the table row by row.
     */
    static final String[][] STATUS = {{"AUDIT_STATUS", "审核中"}, {"REFUSE_STATUS", "已拒绝"}, {"PUBLISH_STATUS", "发布中"},
            {"INVEST_STATUS", "投资中"}, {"INVEST_FINISH_STATUS", "投资完毕"}, {"REPAYING_STATUS", "还款中"},
            {"REPAYING_OVERDUE_STATUS", "逾期"}, {"REPAYING_BREACH_STATUS", "违约"}, {"REPAY_FINISH_STATUS", "还款完毕"}, {"FINISH_STATUS", "结束"}};
    /**
     * Type codes with their labels, read the same way as STATUS.
     */
    static final String[][] TYPES = {{"PROFESSION_SKILL", "专业技能"}, {"HOBBY", "兴趣爱好"}, {"KAOSHIBAOMING", "考试报名"},
            {"PEIXUNBAOMING", "培训报名"}, {"XUEFEI", "学费"}, {"SHENGHUOFEI", "生活费"}, {"AIHAOZHICHU", "爱好支出"},
            {"LVXINGZHICHU", "旅行支出"}, {"CHUGUOXUEXI", "出国学习"}, {"SHIXIFEIYONG", "实习费用"}, {"QITA", "其他"}};
    final StubServer s;

    /**
     * The server finds each handler by the name it is registered under. Both supporter lists share
     * supporters(): one passes a single dream, the other every dream of userId.
     */
    Dreams(StubServer s) {
        this.s = s;
        s.on("getDreamList", this::dreamList);
        s.on("getTeacherList", this::teacherList);
        s.on("getDreamDetail", this::detail);
        s.on("checkSupSupportable", this::supportable);
        s.on("addInterview", this::addInterview);
        s.on("getSupDreamDegreeSupporterShowList", (p, x) -> supporters(List.of(dream(p))));
        s.on("getSupUserDegreeSupporterShowList", (p, x) -> supporters(dreamsOf(s.users.get(p.getString("userId")))));
        s.on("getRecommendUsers", this::recommend);
    }

    /**
     * A code missing from the table comes back unchanged, so an unknown status is shown as its own
     * code.
     */
    static String name(String[][] table, String code) {
        for (String[] row : table) if (row[0].equals(code)) return row[1];
        return code;
    }

    /** Dreams others can see: published or later. */
    static boolean visible(Dream d) {
        // Only dreams still in audit or refused are hidden; finished and repaid dreams stay
        // visible.
        return !d.status.equals("AUDIT_STATUS") && !d.status.equals("REFUSE_STATUS");
    }

    /** The dream's own keys (model2.DreamItem / DreamDetail / LoanDetail project info). */
    static JSONObject dreamJson(Dream d) throws JSONException {
        // Numbers go out as strings and times wrapped as {time}. dreamStatusStr and dreamStatus
        // both carry the label, and dreamCredit is 10 per effective supporter, e.g. 3 supporters
        // give "30".
        return new JSONObject().put("dreamId", d.id).put("dreamStatusCode", d.status).put("dreamStatusStr", name(STATUS, d.status))
                .put("dreamStatus", name(STATUS, d.status)).put("dreamTypeCode", d.typeCode).put("dreamTypeStr", name(TYPES, d.typeCode))
                .put("title", d.title).put("shortDescription", d.shortDescription).put("dreamDescription", d.description)
                .put("repayFrom", d.repayFrom).put("repayWay", d.repayWay).put("amount", String.valueOf(d.amount))
                .put("dueTime", String.valueOf(d.months)).put("ratePerYear", fmt(d.ratePerYear)).put("videoPath", d.videoPath)
                .put("videoPic", d.videoPic).put("persistentId", d.persistentId).put("videoVisitAuthority", d.videoVisitAuthority)
                .put("dreamRank", "1").put("dreamCredit", String.valueOf(d.supporterNum() * 10))
                .put("publishTime", new JSONObject().put("time", d.publishTime)).put("createTime", new JSONObject().put("time", d.createTime));
    }

    /**
     * Whole values drop the fraction, e.g. 10.0 gives "10" while 10.5 stays "10.5".
     */
    static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /** Pages of 10 (or size): the slice of the list and its page object under "page". */
    static <T> List<T> page(List<T> all, JSONObject p, JSONObject answer) throws JSONException {
        // page is raised to at least 1, and totalPages is at least 1 even for an empty list; with
        // 23 items and size 10 there are 3 pages.
        int size = p.optInt("size", 10), page = Math.max(1, p.optInt("page", 1)), pages = Math.max(1, (all.size() + size - 1) / size);
        answer.put("page", new JSONObject().put("totalRecords", all.size()).put("currentPage", page).put("totalPages", pages).put("recordsPerPage", size));
        // Both bounds are clamped to the list size, so page 3 of 23 items holds items 20 to 22 and
        // a page past the end is empty.
        return all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
    }

    /** model2.VideoUser.fromJson: the owner's keys and the dream's at one level; newest first. */
    JSONObject dreamList(JSONObject p, StubServer.Session x) throws JSONException {
        User me = x.user();
        List<Dream> all = new ArrayList<>();
        // Inserting at the front reverses the order in which s.dreams yields the dreams.
        for (Dream d : s.dreams.values()) if (visible(d)) all.add(0, d);
        JSONObject answer = new JSONObject();
        JSONArray list = new JSONArray();
        // Each entry merges the owner's person keys with the dream's keys. heatValue counts every
        // support, pending and rejected ones too, unlike supporterNum.
        for (Dream d : page(all, p, answer))
            list.put(People.person(d.owner, me, dreamJson(d)).put("userPic", People.str(d.owner.picPath)).put("heatValue", String.valueOf(d.supports.size())));
        return answer.put("dreamDownList", list);
    }

    /** model2.UserSummary.fromJson: mentors, newest first. */
    JSONObject teacherList(JSONObject p, StubServer.Session x) throws JSONException {
        User me = x.user();
        List<User> all = new ArrayList<>();
        // Mentors other than the caller, in reverse of the order s.users yields them.
        for (User u : s.users.values()) if ("TEACHER".equals(u.identity) && u != me) all.add(0, u);
        JSONObject answer = new JSONObject();
        JSONArray list = new JSONArray();
        for (User u : page(all, p, answer)) list.put(People.person(u, me, new JSONObject()));
        return answer.put("teacherList", list);
    }

    Dream dream(JSONObject p) throws JSONException {
        Dream d = s.dreams.get(p.getString("dreamId"));
        if (d == null) throw new StubServer.Fail("dream_not_exist");
        return d;
    }

    /** {dreamInfo: model2.DreamDetail.parse}. */
    JSONObject detail(JSONObject p, StubServer.Session x) throws JSONException {
        Dream d = dream(p);
        // A request without a token is answered with me null, so interview and invest are false
        // and no session is needed.
        User me = p.optString("token").isEmpty() ? null : x.user();
        JSONObject info = People.person(d.owner, me, dreamJson(d));
        // done is the number of repayment records; below counts users whose credit is lower than
        // the owner's.
        int done = d.loanList.length(), below = 0;
        // late[0] is answered as the number of overdue repayments and late[1] as the overdue days
        // of the last one.
        int[] late = Money.lateness(d);
        for (User u : s.users.values()) if (u.credit < d.owner.credit) below++;
        // outStandingPercent compares against all other users with integer division, e.g. 3 below
        // among 5 users gives 300/4 = 75; a lone user gives 0, which keeps the divisor from being
        // zero. For 5000 yuan over 6 months at 10%, the total is 5250 and each month is 875. The
        // last payment is 5250 − 875·5 = 875, and after 2 records 3500 remains; the subsidy is
        // capped at the 250 of interest.
        info.put("major", People.major(d.owner)).put("interview", me != null && interview(d, me) != null)
                .put("invest", me != null && invested(d, me)).put("dreamMoods", false).put("userCredit", String.valueOf(d.owner.credit))
                .put("overDueNum", String.valueOf(late[0])).put("lastOverDueDayNum", String.valueOf(late[1]))
                .put("outStandingPercent", String.valueOf(s.users.size() > 1 ? below * 100 / (s.users.size() - 1) : 0))
                .put("supportCredit", String.valueOf(d.supporterNum() * 10)).put("supportValue", fmt(d.supporterNum() * 10))
                .put("supporterNum", String.valueOf(d.supporterNum()))
                .put("repayPlan", new JSONObject().put("monthRepayAmt", fmt(d.monthRepay())).put("platformSubsidy", fmt(d.subsidy())).put("platformReward", fmt(d.subsidy()))
                        .put("repayPlanNum", String.valueOf(d.months)).put("repayedPlanNum", String.valueOf(done))
                        .put("totalRepayAmt", fmt(d.totalRepay())).put("lastRepayAmt", fmt(Math.round((d.totalRepay() - d.monthRepay() * (d.months - 1)) * 100) / 100.0))
                        .put("surplusReapyAmt", fmt(Math.round((d.totalRepay() - d.monthRepay() * done) * 100) / 100.0)).put("loanList", d.loanList));
        JSONArray supporters = new JSONArray(), interviews = new JSONArray(), invests = new JSONArray();
        // Only effective supports are listed; pending and rejected ones stay out.
        for (Dream.Support su : d.supports)
            if (su.status.equals("EFFECTIVE"))
                supporters.put(People.person(su.user, me, new JSONObject()).put("supporterId", su.user.id).put("userPic", People.str(su.user.picPath))
                        .put("relation", su.relation).put("message", su.message).put("createTime", new JSONObject().put("time", su.time)));
        // Every interview is listed whatever its status, with the investor's mobile number.
        for (Dream.Interview i : d.interviews)
            interviews.put(People.person(i.teacher, me, new JSONObject()).put("interviewTime", new JSONObject().put("time", i.time))
                    .put("interviewStatus", i.status).put("mobileNo", i.teacher.mobile));
        // Unpaid investments are left out, matching what invested() counts.
        for (Dream.Invest i : d.invests)
            if (i.paid)
                invests.put(People.person(i.teacher, me, new JSONObject()).put("investedAmount", fmt(i.amount)).put("investMessage", i.message)
                        .put("investTime", new JSONObject().put("time", i.time)).put("shortDescription", d.shortDescription));
        info.put("supporterList", supporters).put("interviewList", interviews).put("dreamInvestList", invests);
        return new JSONObject().put("dreamInfo", info);
    }

    /** A student may support a classmate's published dream once. */
    JSONObject supportable(JSONObject p, StubServer.Session x) throws JSONException {
        // Only a check: no support is recorded here. Investors, the owner, and dreams outside
        // PUBLISH_STATUS and INVEST_STATUS are refused.
        User me = x.user();
        Dream d = dream(p);
        if ("TEACHER".equals(me.identity) || d.owner == me || !d.status.equals("PUBLISH_STATUS") && !d.status.equals("INVEST_STATUS"))
            throw new StubServer.Fail("no_permission");
        // Any earlier support by the caller counts, rejected ones too.
        for (Dream.Support su : d.supports) if (su.user == me) throw new StubServer.Fail("duplicate");
        return new JSONObject();
    }

    /** An investor asks the borrower of a dream in INVEST_STATUS for an interview, once. */
    JSONObject addInterview(JSONObject p, StubServer.Session x) throws JSONException {
        User me = x.user();
        Dream d = dream(p);
        // Only investors (identity TEACHER) may ask, and only while the dream is in INVEST_STATUS.
        if (!"TEACHER".equals(me.identity) || !d.status.equals("INVEST_STATUS")) throw new StubServer.Fail("no_permission");
        if (interview(d, me) != null) throw new StubServer.Fail("duplicate");
        // The new request starts in INIT_STATUS with the current time.
        d.interviews.add(new Dream.Interview(s.newId(), me));
        return new JSONObject();
    }

    /**
     * Every dream of the user, including those in audit or refused; callers filter with visible
     * where needed.
     */
    List<Dream> dreamsOf(User u) {
        List<Dream> list = new ArrayList<>();
        for (Dream d : s.dreams.values()) if (d.owner == u) list.add(d);
        return list;
    }

    /** model2.Education.parseList: effective supporters grouped by degree and school (num, degree, school, supporterBeanList). */
    JSONObject supporters(List<Dream> dreams) throws JSONException {
        // LinkedHashMap keeps the groups in the order their first supporter is met.
        java.util.Map<String, JSONObject> groups = new java.util.LinkedHashMap<>();
        for (Dream d : dreams)
            for (Dream.Support su : d.supports) {
                if (!su.status.equals("EFFECTIVE")) continue;
                // The school is that of the supporter's last profile education whose userDegrees
                // equals the support's degree; with no match it stays empty.
                String school = "";
                for (int i = 0; i < su.user.educations.length(); i++)
                    if (su.degree.equals(su.user.educations.getJSONObject(i).optString("userDegrees"))) school = su.user.educations.getJSONObject(i).optString("school");
                // Degree plus school make the key, so the same degree at two schools gives two
                // groups.
                JSONObject g = groups.computeIfAbsent(su.degree + "|" + school, k -> new JSONObject());
                // A group's fields are filled in on first use, with the degree shown by its label
                // from People.DEGREES.
                if (!g.has("degree")) g.put("degree", name(People.DEGREES, su.degree)).put("school", school).put("supporterBeanList", new JSONArray());
                g.getJSONArray("supporterBeanList").put(People.person(su.user, null, new JSONObject()).put("userPic", People.str(su.user.picPath))
                        .put("schoolName", school).put("credit", 10).put("message", su.message).put("createTime", new JSONObject().put("time", su.time)));
                // num is rewritten on each add, so it ends as the group's size.
                g.put("num", String.valueOf(g.getJSONArray("supporterBeanList").length()));
            }
        return new JSONObject().put("supporterList", new JSONArray(groups.values()));
    }

    /** Students (model2.UserProfile with dreamInfo) or mentors (UserSummary) of the chosen school, else of the caller's first school. */
    JSONObject recommend(JSONObject p, StubServer.Session x) throws JSONException {
        User me = x.user();
        JSONArray schools = new JSONArray();
        List<String> ids = new ArrayList<>();
        // The school choices come from the caller's educations, one per distinct schoolId; optInt
        // answers the id as a number, 0 when it is not one.
        for (int i = 0; i < me.educations.length(); i++) {
            JSONObject e = me.educations.getJSONObject(i);
            if (!ids.contains(e.optString("schoolId"))) {
                ids.add(e.optString("schoolId"));
                schools.put(new JSONObject().put("id", e.optInt("schoolId")).put("name", e.optString("school")));
            }
        }
        // An explicit schoolId wins, else the caller's first school; with no school at all every
        // user qualifies.
        String school = p.has("schoolId") ? p.getString("schoolId") : ids.isEmpty() ? null : ids.get(0);
        List<User> students = new ArrayList<>(), teachers = new ArrayList<>();
        for (User u : s.users.values()) {
            boolean at = school == null;
            // A user is at the school when any of their educations carries that schoolId.
            for (int i = 0; i < u.educations.length(); i++) at |= u.educations.getJSONObject(i).optString("schoolId").equals(school);
            // The caller, users on the caller's blacklist and users with no identity are left out.
            // The rest go to teachers or students, each list reversed from s.users order.
            if (u != me && at && !me.blacklist.contains(u) && u.identity != null)
                (u.identity.equals("TEACHER") ? teachers : students).add(0, u);
        }
        // Both counts are always answered, but only the chosen group is paged and listed.
        boolean teacher = "TEACHER".equals(p.optString("identityType"));
        JSONObject answer = new JSONObject().put("schoolList", schools).put("studentNum", String.valueOf(students.size())).put("teacherNum", String.valueOf(teachers.size()));
        JSONArray list = new JSONArray();
        for (User u : page(teacher ? teachers : students, p, answer)) {
            JSONObject o = People.person(u, me, new JSONObject()).put("userCredit", String.valueOf(u.credit)).put("investedStudentNum", String.valueOf(People.invested(s, u).size()));
            Dream latest = null;
            // The last visible dream in dreamsOf order is attached; a user with none gets no
            // dreamInfo.
            for (Dream d : dreamsOf(u)) if (visible(d)) latest = d;
            if (latest != null) o.put("dreamInfo", dreamJson(latest));
            list.put(o);
        }
        return answer.put(teacher ? "teacherList" : "studentList", list);
    }

    /**
     * Matches the investor by object identity, not by id; addInterview refuses a second request
     * from the same investor.
     */
    static Dream.Interview interview(Dream d, User teacher) {
        for (Dream.Interview i : d.interviews) if (i.teacher == teacher) return i;
        return null;
    }

    /**
     * Only paid investments count, so a pending one leaves invest false in detail.
     */
    static boolean invested(Dream d, User teacher) {
        for (Dream.Invest i : d.invests) if (i.teacher == teacher && i.paid) return true;
        return false;
    }
}
