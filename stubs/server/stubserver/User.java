// Server replacement for the app's backend: one account with its profile, education and follows, kept in memory.
package stubserver;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;

public class User {
    public final String id;
    public String mobile, password, identity, nickName, realName, sex, signature, picPath, email, liveAddress, birthday;
    public String profession, introduction, deviceToken;
    public boolean emailActived, hideRealname;
    public double available, maxAmount;
    public int credit;
    /** Loan application: the ID card of the real-name check; dream education and identity papers in the app's read form, each with its state ("" none, INIT_STATUS filled in, AUDIT_STATUS, PASS_STATUS); the dream applied for. */
    public String idCard, educationStatus = "", certificationStatus = "";
    public org.json.JSONObject dreamEducation, certification;
    public Dream application;
    /** The bound bank card in the app's read form (model.BankCard: bankAccount, bankAccountName, status, supportFast, openFastPay, bankName), or null. */
    public org.json.JSONObject bankCard;
    /** Items in the app's read form: educationId, school, schoolId, major, instituteId, userDegrees, schoolYear{time}, graduationTime{time}. */
    public final JSONArray educations = new JSONArray(), certificates = new JSONArray(), works = new JSONArray(), credits = new JSONArray(), questions = new JSONArray();
    public final Set<User> following = new LinkedHashSet<>(), blacklist = new LinkedHashSet<>();

    User(String id, String mobile, String password) {
        this.id = id;
        this.mobile = mobile;
        this.password = password;
        this.nickName = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
    }
}
