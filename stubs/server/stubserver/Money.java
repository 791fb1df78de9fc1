// Server replacement for the app's backend: money — the balance and its records, recharge and withdraw, bank cards and fast pay
// (all behind billing stand-in pages), a mentor's investments and interviews, a student's loans and their repayment.
package stubserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Money {
    static final double MIN = 1;
    static final ZoneId BEIJING = ZoneId.of("Asia/Shanghai");
    final StubServer s;
    /** Each user's balance records, newest first. */
    final Map<User, List<Line>> records = new HashMap<>();
    /** The agreement page of each dream, by dream id. */
    final Map<String, String> agreements = new HashMap<>();

    record Line(long time, String type, double amount, double balance, String flowWay, String projectNo) {}

    Money(StubServer s) {
        this.s = s;
        s.on("getTransRecordList", this::records);
        s.on("charge", this::chargeInfo);
        s.on("chargeConfirm", this::charge);
        s.on("withdraw", this::withdrawInfo);
        s.on("withdrawConfirm", this::withdraw);
        s.on("supportFastBandList", (p, x) -> banks(x, true));
        s.on("getGeneralBankList", (p, x) -> banks(x, false));
        s.on("bindCard", this::bindCard);
        s.on("bindAgreement", this::bindAgreement);
        s.on("getAccountInvestListFromDKJH", this::investList);
        s.on("getInvestingReturnList", this::returns);
        s.on("getMyInvestList", this::oldInvestList);
        s.on("getMyinterviewList", (p, x) -> {
            JSONObject answer = new JSONObject();
            return answer.put("interviewList", new JSONArray(Dreams.page(People.interviews(s, x.user()), p, answer)));
        });
        s.on("getMyDreamList", this::loans);
        s.on("publishDream", this::publish);
        s.on("uploadVideoVisitAuthority", (p, x) -> {
            own(x.user(), p.getString("dreamId")).videoVisitAuthority = p.getString("videoVisitAuthority");
            return new JSONObject();
        });
        s.on("uploadVideo", this::uploadVideo);
        s.on("repayPlDream", this::repay);
        s.on("repayPlDreamOnce", this::repayAll);
    }

    void book(User u, String type, double amount, String flowWay, String projectNo) {
        u.available += flowWay.equals("IN") ? amount : -amount;
        records.computeIfAbsent(u, k -> new ArrayList<>()).add(0, new Line(System.currentTimeMillis(), type, amount, u.available, flowWay, projectNo));
    }

    /** A billing stand-in page; what it pays for happens once a test marks it paid. */
    JSONObject page(String what, Runnable onPaid) throws JSONException {
        String back = s.host() + "/" + what + "/return";
        return new JSONObject().put("url", s.payPage(back, onPaid)).put("returnUrl", back);
    }

    static double amount(JSONObject p) throws JSONException {
        try {
            return Double.parseDouble(p.getString("amount"));
        } catch (NumberFormatException e) {
            throw new StubServer.Fail("param_error");
        }
    }

    static long millis(String dateTime, long otherwise) {
        try {
            return LocalDateTime.parse(dateTime, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** model.CashFlowRecord under "list" between startDate and endDate, in pages ("page"). */
    JSONObject records(JSONObject p, StubServer.Session x) throws JSONException {
        long from = millis(p.optString("startDate"), 0), to = millis(p.optString("endDate"), Long.MAX_VALUE);
        List<Line> all = new ArrayList<>();
        for (Line r : records.getOrDefault(x.user(), List.of())) if (r.time >= from && r.time <= to) all.add(r);
        JSONObject answer = new JSONObject();
        JSONArray list = new JSONArray();
        for (Line r : Dreams.page(all, p, answer))
            list.put(new JSONObject().put("date", new JSONObject().put("time", r.time)).put("operType", r.type).put("amount", r.amount)
                    .put("accountBalance", r.balance).put("projectNo", r.projectNo).put("flowWay", r.flowWay));
        return answer.put("list", list);
    }

    /** Lines of banks.txt: code, supportFast, card prefix, name. */
    static List<String[]> banks() {
        List<String[]> banks = new ArrayList<>();
        for (String line : StubServer.data("banks.txt")) banks.add(line.split(" ", 4));
        return banks;
    }

    JSONObject banks(StubServer.Session x, boolean fastOnly) throws JSONException {
        x.user();
        JSONArray list = new JSONArray();
        for (String[] b : banks())
            if (!fastOnly || Boolean.parseBoolean(b[1])) list.put(new JSONObject().put("bankCode", b[0]).put("bankName", b[3]).put("supportFast", Boolean.parseBoolean(b[1])));
        return new JSONObject().put("bankList", list);
    }

    static boolean valid(User u) {
        return u.bankCard != null && u.bankCard.optString("status").equals("VALID");
    }

    /** model.WithdrawInfo2: the balance, the minimum, the banks to pay through and the card. */
    JSONObject chargeInfo(JSONObject p, StubServer.Session x) throws JSONException {
        User u = x.user();
        return banks(x, false).put("availableAmt", u.available).put("minChargeAmt", MIN).put("withdrawBankcard", u.bankCard);
    }

    /** Through a bank (chCode) or by fast pay on the card; paid, the amount is on the balance. */
    JSONObject charge(JSONObject p, StubServer.Session x) throws JSONException {
        User u = x.user();
        double amount = amount(p);
        boolean known = false;
        for (String[] b : banks()) known |= b[0].equals(p.optString("chCode"));
        if (amount < MIN || !(p.getBoolean("isFastPay") ? valid(u) && u.bankCard.getBoolean("openFastPay") : known)) throw new StubServer.Fail("param_error");
        return page("charge", () -> book(u, "充值", amount, "IN", ""));
    }

    /** model.WithdrawInfo: what may be withdrawn, the minimum, the user and the card. */
    JSONObject withdrawInfo(JSONObject p, StubServer.Session x) throws JSONException {
        User u = x.user();
        JSONObject user = new JSONObject().put("id", u.id).put("bindMobile", u.mobile).put("emailActived", u.emailActived).put("loginName", u.mobile);
        return new JSONObject().put("availableWithDrawAmt", u.available).put("minWithdrawAmt", MIN).put("user", user).put("bankCard", u.bankCard);
    }

    JSONObject withdraw(JSONObject p, StubServer.Session x) throws JSONException {
        User u = x.user();
        double amount = amount(p);
        if (!valid(u)) throw new StubServer.Fail("no_permission");
        if (amount < MIN) throw new StubServer.Fail("param_error");
        if (amount > u.available) throw new StubServer.Fail("balance_not_enough");
        return page("withdraw", () -> book(u, "提现", amount, "OUT", ""));
    }

    /** The card's bank goes by its number; paid, the card is bound, with fast pay open if asked (isFastPay) and the bank has it. */
    JSONObject bindCard(JSONObject p, StubServer.Session x) throws JSONException {
        User u = x.user();
        String number = p.getString("bankCard");
        if (u.idCard == null) throw new StubServer.Fail("no_permission");
        if (!number.matches("\\d{16,22}")) throw new StubServer.Fail("param_error");
        if (u.bankCard != null && !u.bankCard.optString("status").equals("UNVALID")) throw new StubServer.Fail("duplicate");
        String[] bank = {"", "false", "", ""};
        for (String[] b : banks()) if (number.startsWith(b[2])) bank = b;
        boolean fast = Boolean.parseBoolean(bank[1]);
        JSONObject card = new JSONObject().put("bankAccount", number).put("bankAccountName", u.realName).put("status", "VALID")
                .put("supportFast", fast).put("openFastPay", fast && p.getBoolean("isFastPay")).put("bankName", bank[3]);
        return page("bindCard", () -> u.bankCard = card);
    }

    /** The fast-pay agreement for a bound card whose bank has it; paid, fast pay is open. */
    JSONObject bindAgreement(JSONObject p, StubServer.Session x) throws JSONException {
        User u = x.user();
        if (!valid(u) || !u.bankCard.getBoolean("supportFast") || u.bankCard.getBoolean("openFastPay")) throw new StubServer.Fail("no_permission");
        JSONObject card = new JSONObject(u.bankCard.toString()).put("openFastPay", true);
        return page("bindAgreement", () -> u.bankCard = card);
    }

    /** The dream's loan agreement, a page stored once. */
    String agreement(Dream d) {
        return agreements.computeIfAbsent(d.id, id -> s.storeFile("agreement.html", ("<html><body>借款协议 " + d.title + "</body></html>").getBytes()));
    }

    /** The due date of month n of the loan, counted from the day it was lent. */
    static long month(Dream d, int n) {
        return Instant.ofEpochMilli(d.lentTime).atZone(BEIJING).plusMonths(n).toInstant().toEpochMilli();
    }

    static LocalDate date(long time) {
        return Instant.ofEpochMilli(time).atZone(BEIJING).toLocalDate();
    }

    /** Whole days after its due date that month n was repaid, or (still unpaid on a repaying loan) is by the server's clock; 0 when on time. */
    static int lateDays(Dream d, int n) {
        JSONObject paid = n <= d.loanList.length() ? d.loanList.optJSONObject(n - 1).optJSONObject("realRepayTime") : null;
        if (paid == null && !d.status.startsWith("REPAYING")) return 0;
        return (int) Math.max(0, ChronoUnit.DAYS.between(date(month(d, n)), date(paid != null ? paid.optLong("time") : System.currentTimeMillis())));
    }

    /** How many months were or are late; the days of the latest late one and the days of all summed, unpaid months counting once, as the earliest. */
    static int[] lateness(Dream d) {
        int[] late = new int[3];
        for (int n = 1; n <= d.months; n++) {
            int days = lateDays(d, n);
            if (days == 0) continue;
            late[0]++;
            if (n <= d.loanList.length() + 1) {
                late[1] = days;
                late[2] += days;
            }
        }
        return late;
    }

    /** A repaying loan is overdue while its next month is unpaid past its due date, and repaying again once that month is paid. */
    static void overdue(Dream d) {
        if (d.status.matches("REPAYING_(OVERDUE_)?STATUS"))
            d.status = d.loanList.length() < d.months && lateDays(d, d.loanList.length() + 1) > 0 ? "REPAYING_OVERDUE_STATUS" : "REPAYING_STATUS";
    }

    /** Filled by its investments, the dream is lent: the amount goes to the borrower's balance and the repayment months run from today. */
    void lend(Dream d) {
        d.status = "REPAYING_STATUS";
        d.lentTime = System.currentTimeMillis();
        book(d.owner, "放款", d.amount, "IN", "P" + d.id);
    }

    /** 2 investing, 3 fully invested, 4 repaying, 5 repaid. */
    static String investStatus(Dream d) {
        return d.status.startsWith("INVEST_FINISH") ? "3" : d.status.startsWith("INVEST") ? "2" : d.status.startsWith("REPAYING") ? "4" : "5";
    }

    /** The caller's paid investments, newest first, each with its dream. */
    List<Object[]> invests(User me) {
        List<Object[]> list = new ArrayList<>();
        for (Dream d : s.dreams.values()) for (Dream.Invest i : d.invests) if (i.teacher == me && i.paid) list.add(0, new Object[] {d, i});
        return list;
    }

    /** Totals of the user's paid investments: frozen (not lent yet), capital and interest returned, capital and interest to return, all interest, all invested. */
    double[] funds(User me) {
        double[] f = new double[7];
        for (Object[] di : invests(me)) {
            Dream d = (Dream) di[0];
            Dream.Invest i = (Dream.Invest) di[1];
            int done = d.loanList.length();
            double capital = i.amount / d.months, rate = i.amount * d.ratePerYear / 1200;
            if (investStatus(d).compareTo("4") < 0) f[0] += i.amount;
            f[1] += capital * done;
            f[2] += rate * done;
            f[3] += capital * (d.months - done);
            f[4] += rate * (d.months - done);
            f[5] += rate * d.months;
            f[6] += i.amount;
        }
        for (int k = 0; k < f.length; k++) f[k] = round(f[k]);
        return f;
    }

    /** model.InvestSummary: the investments of the status (e.g. "2;3") in pages, and the totals of all. */
    JSONObject investList(JSONObject p, StubServer.Session x) throws JSONException {
        List<String> statuses = List.of(p.getString("status").split(";"));
        List<Object[]> shown = new ArrayList<>();
        for (Object[] di : invests(x.user())) if (statuses.contains(investStatus((Dream) di[0]))) shown.add(di);
        JSONObject answer = new JSONObject();
        JSONArray list = new JSONArray();
        for (Object[] di : Dreams.page(shown, p, answer)) {
            Dream d = (Dream) di[0];
            Dream.Invest i = (Dream.Invest) di[1];
            list.put(new JSONObject().put("investTransId", i.id).put("projectNo", "P" + d.id).put("projectName", d.title).put("ratePerYear", d.ratePerYear)
                    .put("dueTime", d.months).put("dueTimeUnit", "MONTH").put("status", investStatus(d)).put("investAmt", i.amount)
                    .put("investDate", new JSONObject().put("time", i.time)).put("investAgreementUrl", agreement(d)));
        }
        double[] f = funds(x.user());
        JSONObject funds = new JSONObject().put("investCapitalAmt", f[0]).put("returnCapitalAmt", f[1]).put("returnInterestAmt", f[2])
                .put("toReturnCapital", f[3]).put("toReturnInterest", f[4]);
        return answer.put("list", list).put("investFunds", funds).put("predictInterest", f[5]);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** model.RepayItem: each month's return of one investment (PAYED, PAYING the next one while repaying, WILLPAY). */
    JSONObject returns(JSONObject p, StubServer.Session x) throws JSONException {
        for (Object[] di : invests(x.user())) {
            Dream d = (Dream) di[0];
            Dream.Invest i = (Dream.Invest) di[1];
            if (!i.id.equals(p.getString("investTransId"))) continue;
            int done = d.loanList.length();
            JSONArray list = new JSONArray();
            for (int n = 1; n <= d.months; n++)
                list.put(new JSONObject().put("returnTime", new JSONObject().put("time", month(d, n)))
                        .put("realReturnTime", n > done ? null : d.loanList.getJSONObject(n - 1).get("realRepayTime"))
                        .put("capitalAmt", Dreams.fmt(round(i.amount / d.months))).put("interestAmt", Dreams.fmt(round(i.amount * d.ratePerYear / 1200)))
                        .put("repayStatus", n <= done ? "PAYED" : n == done + 1 && investStatus(d).equals("4") ? "PAYING" : "WILLPAY")
                        .put("projectNo", "P" + d.id).put("overdueFeeAmt", "0").put("overdueDay", 0).put("returnNum", n));
            return new JSONObject().put("list", list);
        }
        throw new StubServer.Fail("not_found");
    }

    /** A dream as the dream screens read it, with its repayment plan (Dreams' getDreamDetail). */
    JSONObject dreamInfo(Dream d, StubServer.Session x) throws Exception {
        return s.handlers.get("getDreamDetail").handle(new JSONObject().put("dreamId", d.id).put("token", x.token), x).getJSONObject("dreamInfo");
    }

    /** model.DreamProject under "investList": the dreams the caller invested in; this list carries the dream's status as dreamTypeStr. */
    JSONObject oldInvestList(JSONObject p, StubServer.Session x) throws Exception {
        JSONArray list = new JSONArray();
        List<Dream> seen = new ArrayList<>();
        for (Object[] di : invests(x.user()))
            if (!seen.contains(di[0])) {
                Dream d = (Dream) di[0];
                seen.add(d);
                list.put(dreamInfo(d, x).put("dreamTypeCode", Dreams.name(Dreams.TYPES, d.typeCode)).put("dreamTypeStr", d.status));
            }
        return new JSONObject().put("investList", list);
    }

    Dream own(User u, String dreamId) {
        Dream d = s.dream(dreamId);
        if (d == null || d.owner != u) throw new StubServer.Fail("not_found");
        return d;
    }

    /** model.LoanDetail under "dreamList": the caller's dreams, newest first, each with its repayment state, in pages. */
    JSONObject loans(JSONObject p, StubServer.Session x) throws Exception {
        User me = x.user();
        List<Dream> all = new ArrayList<>();
        for (Dream d : s.dreams.values()) if (d.owner == me) all.add(0, d);
        JSONObject answer = new JSONObject();
        JSONArray list = new JSONArray();
        for (Dream d : Dreams.page(all, p, answer)) {
            int done = d.loanList.length(), left = d.months - done, ahead = Integer.MAX_VALUE;
            String teacher = "";
            for (Dream.Invest i : d.invests) if (i.paid && teacher.isEmpty()) teacher = i.teacher.nickName;
            // The investing dream just ahead by supporters; the next supporter saves 10 yuan more, up to the interest.
            for (Dream o : s.dreams.values()) if (o.status.equals("INVEST_STATUS") && o.supporterNum() > d.supporterNum()) ahead = Math.min(ahead, o.supporterNum());
            boolean ranked = ahead < Integer.MAX_VALUE && d.status.matches("PUBLISH_STATUS|INVEST_STATUS"), overdue = d.status.equals("REPAYING_OVERDUE_STATUS");
            double interest = round(d.totalRepay() - d.amount), save = round(Math.min(10, interest - d.subsidy()));
            list.put(dreamInfo(d, x).put("teacherName", teacher).put("isInterestFree", d.subsidy() >= interest)
                    .put("endTime", new JSONObject().put("time", d.publishTime + 30L * 24 * 3600 * 1000)).put("investEndTime", new JSONObject().put("time", d.publishTime + 30L * 24 * 3600 * 1000))
                    .put("incomingRepayDate", new JSONObject().put("time", month(d, done + 1))).put("needRepayAmt", Dreams.fmt(due(d, 1)))
                    .put("availableAmount", Dreams.fmt(me.available)).put("totolOverDueFee", "0").put("earlyRepayAmt", Dreams.fmt(due(d, left)))
                    .put("surplusPeriod", String.valueOf(left)).put("currentLoanInterest", Dreams.fmt(d.ratePerYear))
                    .put("reducedLoanInterest", Dreams.fmt(round(d.subsidy() * 1200 / d.amount / d.months))).put("currentCreditValue", Dreams.fmt(d.subsidy()))
                    .put("saveCreditValue", Dreams.fmt(save)).put("nextInterestLevelSupNum", save > 0 ? "1" : "0").put("interestCoupon", "0")
                    .put("nextRankSupNum", ranked ? String.valueOf(ahead - d.supporterNum() + 1) : null)
                    .put("lastRepayDate", overdue ? new JSONObject().put("time", month(d, done + 1)) : null)
                    .put("contractVioDayNum", overdue ? String.valueOf(lateness(d)[2]) : null)
                    .put("projectNo", "P" + d.id).put("incomingRepayTransId", d.id + "-" + (done + 1)).put("loanAgreementUrl", agreement(d)));
        }
        return answer.put("dreamList", list);
    }

    /** What the next n months cost the borrower: whole months, the last one taking the rest, less the platform's subsidy of them. */
    static double due(Dream d, int n) {
        return round(spread(d, d.totalRepay(), d.monthRepay(), n) - subsidy(d, n));
    }

    /** The next n months of a total paid in months of each, the last one taking the rest. */
    static double spread(Dream d, double total, double each, int n) {
        int done = d.loanList.length();
        return done + n >= d.months ? round(total - each * done) : round(each * n);
    }

    /** The platform's subsidy of the next n months: the dream's subsidy spread evenly over its months. */
    static double subsidy(Dream d, int n) {
        return spread(d, d.subsidy(), round(d.subsidy() / d.months), n);
    }

    /** A published dream (classmates' support) opens to investors. */
    JSONObject publish(JSONObject p, StubServer.Session x) throws JSONException {
        Dream d = own(x.user(), p.getString("dreamId"));
        if (!d.status.equals("PUBLISH_STATUS")) throw new StubServer.Fail("no_permission");
        d.status = "INVEST_STATUS";
        d.publishTime = System.currentTimeMillis();
        return new JSONObject();
    }

    /** actionType UPDATE: the dream's new video (Qiniu key), its cover and who may watch it. */
    JSONObject uploadVideo(JSONObject p, StubServer.Session x) throws JSONException {
        Dream d = own(x.user(), p.getString("dreamId"));
        d.videoPath = p.getString("videoPath");
        d.persistentId = p.getString("persistentId");
        d.videoPic = p.getString("videoPic");
        d.videoVisitAuthority = p.getString("videoVisitAuthority");
        return new JSONObject();
    }

    /** transId "<dreamId>-<month>": the next month of a repaying loan. */
    JSONObject repay(JSONObject p, StubServer.Session x) throws JSONException {
        String[] id = p.getString("transId").split("-");
        Dream d = own(x.user(), id[0]);
        if (id.length < 2 || !id[1].equals(String.valueOf(d.loanList.length() + 1))) throw new StubServer.Fail("not_found");
        return repay(d, 1, "NOMORL");
    }

    /** projectNo "P<dreamId>": all months left at once. */
    JSONObject repayAll(JSONObject p, StubServer.Session x) throws JSONException {
        Dream d = own(x.user(), p.getString("projectNo").substring(1));
        return repay(d, d.months - d.loanList.length(), "ONCE");
    }

    /** Paid, the months are repaid from the balance and, with the platform's subsidy, returned to the investors; the last one ends the loan. */
    JSONObject repay(Dream d, int months, String status) throws JSONException {
        double amount = due(d, months), subsidy = subsidy(d, months);
        if (!d.status.startsWith("REPAYING")) throw new StubServer.Fail("no_permission");
        if (amount > d.owner.available) throw new StubServer.Fail("balance_not_enough");
        List<JSONObject> repaid = new ArrayList<>();
        for (int n = d.loanList.length() + 1; n <= d.loanList.length() + months; n++)
            repaid.add(new JSONObject().put("amount", Dreams.fmt(round(amount / months))).put("repayStatus", status).put("platformSubsidy", Dreams.fmt(round(subsidy / months)))
                    .put("repayTime", new JSONObject().put("time", month(d, n))).put("realRepayTime", new JSONObject().put("time", System.currentTimeMillis())));
        return page("repay", () -> {
            book(d.owner, "还款", amount, "OUT", "P" + d.id);
            for (Dream.Invest i : d.invests) if (i.paid) book(i.teacher, "回收本金利息", round((amount + subsidy) * i.amount / d.amount), "IN", "P" + d.id);
            repaid.forEach(d.loanList::put);
            if (d.loanList.length() >= d.months) d.status = "REPAY_FINISH_STATUS";
            overdue(d);
        });
    }
}
