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
    /** Items in the app's read form: educationId, school, schoolId, major, instituteId, userDegrees, schoolYear{time}, graduationTime{time}. */
    public final JSONArray educations = new JSONArray(), certificates = new JSONArray(), works = new JSONArray();
    public final Set<User> following = new LinkedHashSet<>();

    User(String id, String mobile, String password) {
        this.id = id;
        this.mobile = mobile;
        this.password = password;
        this.nickName = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
    }
}
