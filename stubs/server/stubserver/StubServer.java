// Server replacement for the app's backend: HTTP core (requests, dispatch, tokens, codes, files) and the Java API for tests.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {
    public interface Handler { JSONObject handle(JSONObject p, Session s) throws Exception; }

    /** Thrown by a handler: the answer becomes {"success":false,"err":key}. */
    public static class Fail extends RuntimeException {
        final String key;
        public Fail(String key) { super(key); this.key = key; }
    }

    public record Upload(String name, byte[] data) {}

    static class Payment {
        final String returnUrl;
        final Runnable onPaid;
        boolean paid;
        Payment(String returnUrl, Runnable onPaid) { this.returnUrl = returnUrl; this.onPaid = onPaid; }
    }

    /** The caller of one request: its token and uploaded files. */
    public class Session {
        final String token;
        public final Map<String, Upload> files;
        Session(String token, Map<String, Upload> files) { this.token = token; this.files = files; }
        /** The logged-in user, or the "log in again" error. */
        public User user() {
            if (token.isEmpty()) throw new Fail("not_login");
            User u = tokens.get(token);
            if (u == null) throw new Fail("token_invalid");
            return u;
        }
    }

    final Map<String, Handler> handlers = new HashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>(), lastCodes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Dream> dreams = new LinkedHashMap<>();
    /** Billing stand-in pages by id; a paid one sends the browser back with ret_code=0000. */
    final Map<String, Payment> payments = new HashMap<>();
    final Random random = new Random();
    int seq;
    /** Address of the Qiniu-style form upload (Applications), for the app's qiniu.up setting. */
    public String qiniuUp;
    HttpServer http;
    Money money;

    public StubServer() {
        new Accounts(this);
        new Schools(this);
        new Dreams(this);
        new People(this);
        new Profiles(this);
        new Supports(this);
        new Messages(this);
        new Applications(this);
        new Places(this);
        money = new Money(this);
    }

    public void on(String method, Handler h) { handlers.put(method, h); }

    public StubServer start() throws IOException { return start(0); }

    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.start();
        return this;
    }

    public int port() { return http.getAddress().getPort(); }
    public String host() { return "http://127.0.0.1:" + port(); }
    public String baseUrl() { return host() + "/api/2.0/"; }
    public void stop() { http.stop(0); }

    public synchronized String lastCode(String mobile) { return lastCodes.get(mobile); }

    /** One request as user u's own app sends it (a test's other users); the answer as the app gets it. */
    public JSONObject send(User u, String method, JSONObject params) throws Exception {
        return call(method, params.put("token", newToken(u)).toString(), new HashMap<>());
    }

    /** A registered user; identity STUDENT, TEACHER or null (not chosen yet). */
    public synchronized User addUser(String mobile, String password, String identity) {
        User u = new User(newId(), mobile, md5(password));
        u.identity = identity;
        users.put(u.id, u);
        return u;
    }

    /** A dream of owner in INVEST_STATUS (5000 yuan, 6 months); tests set its other fields. */
    public synchronized Dream addDream(User owner, String title) {
        Dream d = new Dream(newId(), owner);
        d.title = title;
        dreams.put(d.id, d);
        return d;
    }

    public synchronized Dream dream(String id) { return dreams.get(id); }

    /** Moves a dream's dates (created, published, lent, its repayments) back by days, as if that much time had passed. */
    public synchronized void moveBack(Dream d, int days) throws JSONException {
        long by = days * 86400000L;
        d.createTime -= by;
        d.publishTime -= by;
        d.lentTime -= by;
        for (int i = 0; i < d.loanList.length(); i++)
            for (String key : new String[] {"repayTime", "realRepayTime"}) {
                JSONObject t = d.loanList.getJSONObject(i).getJSONObject(key);
                t.put("time", t.getLong("time") - by);
            }
        Money.overdue(d);
    }

    public synchronized User user(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    public synchronized String newToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u);
        return t;
    }

    /** Ends every session of the user (as a log-in elsewhere does): the next request gets the "log in again" error. */
    public synchronized void dropTokens(User u) { tokens.values().removeIf(u::equals); }

    /** Keeps the bytes and returns the URL that serves them. */
    public synchronized String storeFile(String name, byte[] data) {
        String key = "f" + newId() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        files.put(key, data);
        return host() + "/files/" + key;
    }

    String newId() { return String.valueOf(++seq); }

    /** A billing stand-in page: it answers unpaid (back to returnUrl with a failure code) until a test marks it paid. */
    public synchronized String payPage(String returnUrl, Runnable onPaid) {
        String id = newId();
        payments.put(id, new Payment(returnUrl, onPaid));
        return host() + "/pay/" + id;
    }

    /** The test's own call: the payment behind the page is done. */
    public synchronized void markPaid(String pageUrl) {
        Payment pay = payments.get(pageUrl.substring(pageUrl.lastIndexOf('/') + 1));
        pay.paid = true;
        pay.onPaid.run();
    }

    String newCode(String mobile, String type) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(mobile + "|" + type, code);
        lastCodes.put(mobile, code);
        // The code is only printed to standard output and kept for lastCode, so a test reads it
        // from the server instead of receiving it on the phone.
        System.out.println("[stubserver] verify code " + type + " " + mobile + ": " + code);
        return code;
    }

    void checkCode(String mobile, String type, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile + "|" + type))) throw new Fail("verify_code_error");
        codes.remove(mobile + "|" + type);
    }

    /** {"time":ms} for "2012", "2012-09" or "2012-09-01" (Beijing time), null when blank. */
    static JSONObject time(String s) throws JSONException {
        String[] d = s == null ? new String[0] : s.trim().split("\\D+");
        if (d.length == 0 || d[0].isEmpty()) return null;
        LocalDate date = LocalDate.of(Integer.parseInt(d[0]), d.length > 1 ? Integer.parseInt(d[1]) : 1, d.length > 2 ? Integer.parseInt(d[2]) : 1);
        return new JSONObject().put("time", date.atStartOfDay(ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli());
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lines of data file stubserver/data/<name> (class path, else ./stubs/server), without # comments and blanks. */
    static List<String> data(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream("data/" + name)) {
            byte[] b = in != null ? in.readAllBytes() : Files.readAllBytes(new File("stubs/server/stubserver/data", name).toPath());
            List<String> lines = new ArrayList<>();
            for (String l : new String(b, StandardCharsets.UTF_8).split("\n")) if (!l.isBlank() && !l.startsWith("#")) lines.add(l.stripTrailing());
            return lines;
        } catch (IOException e) {
            throw new IllegalStateException("stub data " + name, e);
        }
    }

    void exchange(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        int code = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            Payment pay;
            synchronized (this) { pay = path.startsWith("/pay/") ? payments.get(path.substring(5)) : null; }
            if (pay != null) {
                x.getResponseHeaders().set("Location", pay.returnUrl + (pay.returnUrl.contains("?") ? "&" : "?") + "ret_code=" + (pay.paid ? "0000" : "9999"));
                code = 302;
                body = new byte[0];
            } else if (x.getRequestMethod().equals("GET") && path.startsWith("/files/")) {
                synchronized (this) { body = files.get(path.substring(path.lastIndexOf('/') + 1)); }
                if (body == null || !path.startsWith("/files/")) { code = 404; body = new byte[0]; }
                else type = URLConnection.guessContentTypeFromName(path);
            } else {
                Map<String, String> fields = new HashMap<>();
                Map<String, Upload> uploads = new HashMap<>();
                String ct = x.getRequestHeaders().getFirst("Content-Type");
                byte[] in = x.getRequestBody().readAllBytes();
                if (ct != null && ct.startsWith("multipart/")) parseMultipart(in, ct.substring(ct.indexOf("boundary=") + 9), fields, uploads);
                else parseForm(new String(in, StandardCharsets.UTF_8), fields);
                parseForm(String.valueOf(x.getRequestURI().getRawQuery()), fields); // GET services (geocode) take the query
                JSONObject answer = call(path.substring(path.lastIndexOf('/') + 1), fields.getOrDefault("params", new JSONObject(fields).toString()), uploads);
                if (answer == null) code = 404;
                body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = new byte[0];
        }
        x.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = x.getResponseBody()) { os.write(body); }
    }

    synchronized JSONObject call(String method, String params, Map<String, Upload> uploads) throws Exception {
        Handler h = handlers.get(method);
        if (h == null) {
            System.out.println("[stubserver] unknown method " + method);
            return null;
        }
        JSONObject p = new JSONObject(params), answer;
        for (Dream d : dreams.values()) Money.overdue(d); // loans fall overdue by the server's clock
        try {
            answer = h.handle(p, new Session(p.optString("token"), uploads));
            if (!answer.has("success")) answer.put("success", true);
        } catch (Fail f) {
            answer = new JSONObject().put("success", false).put("err", f.key);
        } catch (JSONException e) {
            e.printStackTrace();
            answer = new JSONObject().put("success", false).put("err", "param_error");
        }
        System.out.println("[stubserver] " + method + " " + p + " -> " + answer);
        return answer;
    }

    static void parseForm(String body, Map<String, String> fields) {
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) fields.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    static void parseMultipart(byte[] in, String boundary, Map<String, String> fields, Map<String, Upload> uploads) {
        byte[] sep = ("--" + boundary.replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(in, sep, 0);
        while (start >= 0) {
            int from = start + sep.length + 2, next = indexOf(in, sep, from);
            if (next < 0) break;
            int split = indexOf(in, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            String head = new String(in, from, split - from, StandardCharsets.UTF_8);
            byte[] value = Arrays.copyOfRange(in, split + 4, next - 2);
            String name = attribute(head, "name"), file = attribute(head, "filename");
            if (file != null) uploads.put(name, new Upload(URLDecoder.decode(file, StandardCharsets.UTF_8), value));
            else fields.put(name, new String(value, StandardCharsets.UTF_8));
            start = next;
        }
    }

    static String attribute(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        return i < 0 ? null : head.substring(i + key.length() + 3, head.indexOf('"', i + key.length() + 3));
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }
}
