// Server replacement for the app's backend: a student's loan application (real-name check, campus e-mail, dream education,
// identity papers, the loan text with its video) and its submission, which makes the application a dream; uploads.
package stubserver;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Applications {
    static final String[] PAPERS = {"idCardPicFront", "idCardPicBack", "idCardPicHold", "studentCardPic", "generalCardPic"};
    final StubServer s;
    /** Qiniu upload tokens handed out, by token. */
    final Map<String, User> uploadTokens = new HashMap<>();

    Applications(StubServer s) {
        this.s = s;
        s.on("isIdCardExist", (p, x) -> new JSONObject().put("isExist", owner(p.getString("idCard")) != null));
        s.on("planUserIdentify", this::identify);
        s.on("sendStudentEmail", this::sendEmail);
        s.on("verifyEmail", this::verifyEmail);
        s.on("getApplyDreamCondition", this::condition);
        s.on("getDreamStatus", this::status);
        s.on("getMyDreamEducation", (p, x) -> new JSONObject().put("dreamEducation", x.user().dreamEducation == null ? new JSONObject() : x.user().dreamEducation));
        s.on("addDreamEducationInfo", this::addEducation);
        s.on("getMyDreamCertificationInfo", this::certification);
        s.on("addDreamCertificationInfo", this::addCertification);
        s.on("getDream", this::dream);
        s.on("editDream", this::editDream);
        s.on("submitDream", this::submit);
        s.on("getQiNiuUpLoadToken", this::uploadToken);
        s.on("qiniu", this::qiniuUpload);
        s.on("uploadPicture", (p, x) -> {
            x.user();
            StubServer.Upload f = x.files.get("files");
            if (f == null) throw new StubServer.Fail("param_error");
            return new JSONObject().put("url", s.storeFile(f.name(), f.data()));
        });
        try {
            ServerSocket qiniu = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            s.qiniuUp = "http://127.0.0.1:" + qiniu.getLocalPort();
            Thread t = new Thread(() -> serveQiniu(qiniu), "qiniu-upload");
            t.setDaemon(true);
            t.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    User owner(String idCard) {
        for (User u : s.users.values()) if (idCard.equals(u.idCard)) return u;
        return null;
    }

    /** The real-name check: the ID card is the user's own from now on; a verified student gets a credit line. */
    JSONObject identify(JSONObject p, StubServer.Session x) throws JSONException {
        User u = x.user();
        String id = p.getString("idCardCode");
        if (!id.matches("\\d{17}[\\dXx]")) throw new StubServer.Fail("param_error");
        if (owner(id) != null) throw new StubServer.Fail("duplicate");
        u.nickName = p.getString("loginName");
        u.realName = p.getString("realName");
        u.idCard = id;
        if (u.maxAmount == 0 && "STUDENT".equals(u.identity)) u.maxAmount = 10000;
        return new JSONObject().put("user", new JSONObject().put("realName", u.realName));
    }

    /** A 6-digit code for a campus address, kept under the address (server.lastCode(email)). */
    JSONObject sendEmail(JSONObject p, StubServer.Session x) throws JSONException {
        x.user();
        String email = p.getString("email"), code = String.format("%06d", s.random.nextInt(1000000));
        s.codes.put(email + "|email", code);
        s.lastCodes.put(email, code);
        System.out.println("[stubserver] verify code email " + email + ": " + code);
        return new JSONObject();
    }

    JSONObject verifyEmail(JSONObject p, StubServer.Session x) throws JSONException {
        User u = x.user();
        s.checkCode(p.getString("email"), "email", p.getString("emailVerifyCode"));
        u.email = p.getString("email");
        u.emailActived = true;
        return new JSONObject();
    }

    /** The school of the dream education, else of the newest profile education. */
    static JSONObject school(User u) {
        return u.dreamEducation != null && u.dreamEducation.length() > 0 ? u.dreamEducation : People.education(u);
    }

    /** dreamSchool: the school is one of the schools the platform lends at; studentFellow: another user is from it. */
    JSONObject condition(JSONObject p, StubServer.Session x) throws JSONException {
        User u = x.user();
        JSONObject school = school(u);
        String id = school == null ? "" : school.optString("schoolId");
        boolean fellow = false;
        for (User o : s.users.values()) fellow |= o != u && !id.isEmpty() && school(o) != null && id.equals(school(o).optString("schoolId"));
        return new JSONObject().put("dreamSchool", !id.isEmpty()).put("studentFellow", fellow).put("schoolName", school == null ? "" : school.optString("school"));
    }

    /** What the user may still borrow: the credit line less the dreams applied for and not over. */
    static int balance(StubServer s, User u) {
        int left = (int) u.maxAmount;
        for (Dream d : s.dreams.values())
            if (d.owner == u && !d.status.matches("REFUSE_STATUS|REPAY_FINISH_STATUS|FINISH_STATUS")) left -= d.amount;
        return Math.max(0, left);
    }

    static boolean overEighteen(String idCard) {
        return idCard != null && Period.between(LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE), LocalDate.now()).getYears() >= 18;
    }

    /** model2.VerificationInfo: each step's state, INIT_STATUS once filled in, AUDIT_STATUS once submitted. */
    JSONObject status(JSONObject p, StubServer.Session x) throws JSONException {
        User u = x.user();
        return new JSONObject().put("identityInfo", u.idCard != null ? "PASS_STATUS" : "INIT_STATUS").put("educationInfo", u.educationStatus)
                .put("certificationInfo", u.certificationStatus).put("loanAmount", String.valueOf(balance(s, u)))
                .put("emailStatus", u.emailActived).put("email", People.str(u.email)).put("overEighteen", overEighteen(u.idCard))
                .put("dreamId", u.application == null ? "" : u.application.id);
    }

    /** Names the school and the institute by their ids from the pick-lists; September of schoolYear, July of graduatedTime. */
    JSONObject addEducation(JSONObject p, StubServer.Session x) throws Exception {
        User u = x.user();
        String schoolId = p.getString("schoolId"), instituteId = p.getString("instituteId");
        u.dreamEducation = new JSONObject().put("schoolId", schoolId).put("instituteId", instituteId)
                .put("school", name(s.handlers.get("getSupSchoolList").handle(new JSONObject(), x).getJSONArray("schoolList"), schoolId))
                .put("institute", name(s.handlers.get("getSupInstituteList").handle(new JSONObject().put("schoolId", schoolId), x).getJSONArray("instituteList"), instituteId))
                .put("userDegrees", p.getString("currentDegree")).put("studentID", p.getString("studentID"))
                .put("schoolYear", StubServer.time(p.getString("schoolYear") + "-09")).put("graduatedTime", StubServer.time(p.getString("graduatedTime") + "-07"))
                .put("dormitoryNum", p.getString("dormitoryNum")).put("location", p.getString("location"));
        u.educationStatus = "INIT_STATUS";
        return new JSONObject();
    }

    static String name(JSONArray list, String id) throws JSONException {
        for (int i = 0; i < list.length(); i++) if (list.getJSONObject(i).optString("id").equals(id)) return list.getJSONObject(i).getString("name");
        throw new StubServer.Fail("not_found");
    }

    JSONObject certification(JSONObject p, StubServer.Session x) throws JSONException {
        User u = x.user();
        JSONObject answer = new JSONObject();
        if (u.certification != null) answer.put("dreamCertificationInfo", new JSONObject(u.certification.toString()).put("email", People.str(u.email)));
        return answer;
    }

    JSONObject addCertification(JSONObject p, StubServer.Session x) throws JSONException {
        User u = x.user();
        JSONObject papers = new JSONObject();
        for (String key : PAPERS) papers.put(key, p.getString(key));
        u.certification = papers;
        u.certificationStatus = "INIT_STATUS";
        return new JSONObject();
    }

    /** The user's own dream (the application or an earlier one). */
    Dream own(User u, String id) {
        Dream d = u.application != null && u.application.id.equals(id) ? u.application : s.dreams.get(id);
        if (d == null || d.owner != u) throw new StubServer.Fail("not_found");
        return d;
    }

    /** model2.DreamInfoParser: the dream's keys with its type code as dreamType. */
    JSONObject dream(JSONObject p, StubServer.Session x) throws JSONException {
        Dream d = own(x.user(), p.getString("dreamId"));
        return new JSONObject().put("dreamInfo", Dreams.dreamJson(d).put("dreamType", d.typeCode));
    }

    /** Writes the application's loan text; the video fields are what the request carries (none: no video). */
    JSONObject editDream(JSONObject p, StubServer.Session x) throws JSONException {
        User u = x.user();
        boolean created = p.optString("dreamId").isEmpty();
        Dream d = created ? new Dream(s.newId(), u) : own(u, p.getString("dreamId"));
        d.typeCode = p.getString("dreamTypeCode");
        d.amount = p.getInt("amount");
        d.months = p.getInt("dueTime");
        d.title = d.shortDescription = p.getString("shortDescription");
        d.description = p.getString("description");
        d.repayFrom = p.getString("repayFrom");
        d.videoPath = p.optString("videoPath");
        d.videoPic = p.optString("videoPic");
        d.persistentId = p.optString("persistentId");
        d.videoVisitAuthority = p.getString("videoVisitAuthority");
        if (created) u.application = d;
        return new JSONObject();
    }

    /** With every step filled in the application goes to audit (all passed: it is published) and becomes a dream. */
    JSONObject submit(JSONObject p, StubServer.Session x) throws JSONException {
        User u = x.user();
        Dream d = own(u, p.getString("dreamId"));
        String steps = u.educationStatus + "," + u.certificationStatus;
        if (u.idCard == null || !u.emailActived || !steps.matches("INIT_STATUS,INIT_STATUS|PASS_STATUS,PASS_STATUS")) throw new StubServer.Fail("no_permission");
        boolean passed = steps.startsWith("PASS");
        if (!passed) u.educationStatus = u.certificationStatus = "AUDIT_STATUS";
        d.status = passed ? "PUBLISH_STATUS" : "AUDIT_STATUS";
        d.createTime = d.publishTime = System.currentTimeMillis();
        s.dreams.put(d.id, d);
        return new JSONObject().put("loanAmount", String.valueOf(balance(s, u)));
    }

    /** A Qiniu upload token (access key : sign : base64 policy with scope and deadline), good for the form upload below. */
    JSONObject uploadToken(JSONObject p, StubServer.Session x) throws JSONException {
        String policy = new JSONObject().put("scope", "dream-video").put("deadline", System.currentTimeMillis() / 1000 + 3600).toString();
        String token = "stub:" + StubServer.md5(policy + s.newId()) + ":" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        uploadTokens.put(token, x.user());
        return new JSONObject().put("uploadToken", token);
    }

    /**
     * Qiniu's upload host, on a socket of its own: the SDK takes an answer as Qiniu's only with the header "X-Reqid" spelled so,
     * which com.sun.net.httpserver rewrites to "X-reqid". One multipart POST a connection, answered by the "qiniu" method.
     */
    void serveQiniu(ServerSocket socket) {
        while (true) {
            try (Socket c = socket.accept()) {
                InputStream in = new BufferedInputStream(c.getInputStream());
                int length = 0;
                String type = "", line;
                while (!(line = line(in)).isEmpty()) {
                    String name = line.substring(0, Math.max(0, line.indexOf(':'))).trim().toLowerCase();
                    if (name.equals("content-length")) length = Integer.parseInt(line.substring(line.indexOf(':') + 1).trim());
                    if (name.equals("content-type")) type = line.substring(line.indexOf(':') + 1).trim();
                }
                Map<String, String> fields = new HashMap<>();
                Map<String, StubServer.Upload> uploads = new HashMap<>();
                StubServer.parseMultipart(in.readNBytes(length), type.substring(type.indexOf("boundary=") + 9), fields, uploads);
                byte[] body = s.call("qiniu", new JSONObject(fields).toString(), uploads).toString().getBytes(StandardCharsets.UTF_8);
                OutputStream out = c.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nX-Reqid: " + System.nanoTime() + "\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(body);
                out.flush();
            } catch (Exception e) {
                if (socket.isClosed()) return;
                e.printStackTrace();
            }
        }
    }

    static String line(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) if (b != '\r') sb.append((char) b);
        return sb.toString();
    }

    /** Qiniu's form upload (fields token, key, file): the file is served at /files/<key>; answers key, hash, persistentId. */
    JSONObject qiniuUpload(JSONObject p, StubServer.Session x) throws JSONException {
        StubServer.Upload f = x.files.get("file");
        if (!uploadTokens.containsKey(p.optString("token")) || f == null) return new JSONObject().put("error", "bad token or file");
        String key = p.optString("key", "v" + s.newId() + ".mp4");
        s.files.put(key, f.data());
        return new JSONObject().put("key", key).put("hash", StubServer.md5(new String(f.data(), StandardCharsets.ISO_8859_1))).put("persistentId", "z" + s.newId());
    }
}
