// Server replacement for the app's backend: one dream (a student's loan request) with its supports, interviews and investments, kept in memory.
package stubserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Dream {
    public final String id;
    public final User owner;
    /** dreamTypeCode (XUEFEI, SHENGHUOFEI, …; see model2.DreamItem), title, shortDescription, dreamDescription, repayFrom. */
    public String typeCode = "XUEFEI", title = "", shortDescription = "", description = "", repayFrom = "", repayWay = "等额本息";
    public String videoPath = "", videoPic = "", persistentId = "", videoVisitAuthority = "TEACHER";
    /** dreamStatusCode: AUDIT_STATUS, REFUSE_STATUS, PUBLISH_STATUS, INVEST_STATUS, INVEST_FINISH_STATUS, REPAYING_STATUS, REPAY_FINISH_STATUS, FINISH_STATUS … */
    public String status = "INVEST_STATUS";
    /** Yuan and months; ratePerYear in percent. */
    public int amount = 5000, months = 6;
    public double ratePerYear = 10;
    public long createTime = System.currentTimeMillis(), publishTime = createTime;
    /** When the investments filled it and it was lent; its repayment months run from then. */
    public long lentTime = createTime;
    public final List<Support> supports = new ArrayList<>();
    public final List<Interview> interviews = new ArrayList<>();
    public final List<Invest> invests = new ArrayList<>();
    /** Repayment records in the app's read form (model.RepayPlan): amount, repayStatus, platformSubsidy, repayTime{time}, realRepayTime{time}. */
    public final JSONArray loanList = new JSONArray();

    /** A classmate's support (站台): status SUBMITTTING, EFFECTIVE or REJECTED. */
    public static class Support {
        public final String id;
        public final User user;
        public String degree, relation = "同学", message = "", status = "SUBMITTTING";
        public long time = System.currentTimeMillis();
        public Support(String id, User user, String degree) { this.id = id; this.user = user; this.degree = degree; }
    }

    /** An investor's interview request: status INIT_STATUS, INTERVIEWING_STATUS or REFUSE_STATUS. */
    public static class Interview {
        public final String id;
        public final User teacher;
        public String status = "INIT_STATUS";
        public long time = System.currentTimeMillis();
        public Interview(String id, User teacher) { this.id = id; this.teacher = teacher; }
    }

    /** An investor's investment; paid once the billing stand-in was marked paid. */
    public static class Invest {
        public final String id;
        public final User teacher;
        public double amount;
        public String message = "";
        public boolean paid;
        public long time = System.currentTimeMillis();
        public Invest(String id, User teacher, double amount) { this.id = id; this.teacher = teacher; this.amount = amount; }
    }

    Dream(String id, User owner) {
        this.id = id;
        this.owner = owner;
    }

    public int supporterNum() {
        int n = 0;
        for (Support s : supports) if (s.status.equals("EFFECTIVE")) n++;
        return n;
    }

    public double invested() {
        double sum = 0;
        for (Invest i : invests) if (i.paid) sum += i.amount;
        return sum;
    }

    /** Monthly payment of the plan: principal plus simple interest spread evenly. */
    public double monthRepay() {
        return Math.round(amount * (1 + ratePerYear / 100 * months / 12) / months * 100) / 100.0;
    }

    public double totalRepay() {
        return Math.round(amount * (1 + ratePerYear / 100 * months / 12) * 100) / 100.0;
    }

    /** The platform's subsidy: 10 yuan a supporter, up to the loan's interest. */
    public double subsidy() {
        return Math.min(supporterNum() * 10, Math.round((totalRepay() - amount) * 100) / 100.0);
    }
}
