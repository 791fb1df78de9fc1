// Server replacement for the app's backend: messages (the support and interview requests of the dreams, as each side sees them), their answers, and campus recruiting (from data/jobs.txt).
package stubserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no message store of its own: items rebuilds every request from the supports and interviews
 * of the server's dreams on each call, and only the read marks and the enterprise list read in the
 * constructor persist between calls.
 */
class Messages {
    /** One request as one side sees it: type SUPPORT_TYPE / INTERVIEW_TYPE (sent) or PASSIVE_… (received). */
    record Item(Dream dream, Dream.Support support, Dream.Interview interview, User other, String type, long time, String id) {
        /**
         * An Item carries either a support or an interview, so a null support means INTERVIEW;
         * detail matches this string against the request's messageType, and home groups rows by
         * it.
         */
        String category() { return support != null ? "SUPPORT" : "INTERVIEW"; }
    }

    final StubServer s;
    /** "userId|itemId" of the messages each user has opened. */
    final Set<String> read = new HashSet<>();
    /**
     * One object per enterprise line of jobs.txt, each with its jobs in jobInfoList, in file
     * order.
     */
    final List<JSONObject> enterprises = new ArrayList<>();

    Messages(StubServer s) {
        this.s = s;
        try {
            JSONObject e = null;
            for (String line : StubServer.data("jobs.txt")) {
                // The line is trimmed before splitting so a job line's leading space does not end
                // up in f[0], while the startsWith test below still sees the untrimmed line.
                String[] f = line.trim().split("\\|");
                // A line starting with a space is a job of the enterprise read last. The file must
                // therefore begin with an enterprise line, as e is still null until one is read,
                // and a job line needs nine fields (f[0] to f[8]).
                if (line.startsWith(" ")) e.getJSONArray("jobInfoList").put(new JSONObject().put("enterpriseId", e.get("enterpriseId"))
                        .put("jobInfoId", f[0]).put("positionName", f[1]).put("positionRecruitment", f[2]).put("positionAddress", f[3])
                        .put("positionSalary", f[4]).put("positionType", f[5]).put("positionDuty", f[6]).put("positionIntroduction", f[7]).put("HREmail", f[8]));
                else enterprises.add(e = new JSONObject().put("enterpriseId", f[0]).put("enterpriseShortName", f[1]).put("enterpriseName", f[2])
                        .put("enterpriseScale", f[3]).put("enterpriseRemark", f[4]).put("enterpriseIntroduction", f[5]).put("enterpriseLogoBig", "")
                        .put("enterpriseLogoSmall", "").put("publishTime", new JSONObject().put("time", System.currentTimeMillis())).put("jobInfoList", new JSONArray()));
            }
            // The job count is only known once the whole file is read, because job lines follow
            // their enterprise. It is stored as a string.
            for (JSONObject x : enterprises) x.put("jobInfoNum", String.valueOf(x.getJSONArray("jobInfoList").length()));
        } catch (JSONException e) {
            // A JSONException from building the lists stops construction, because the constructor
            // declares no checked exception.
            throw new IllegalStateException(e);
        }
        s.on("getMessageHome", this::home);
        s.on("getMessageDetailForAggregate", this::detail);
        s.on("saveSupHandle", this::answerSupport);
        s.on("updateInterview", this::answerInterview);
        s.on("getJobsHome", (p, x) -> {
            // The result is unused; only the session lookup is made before paging the enterprises.
            x.user();
            JSONObject answer = new JSONObject();
            return answer.put("messageList", new JSONArray(Dreams.page(enterprises, p, answer)));
        });
    }

    /** Every request me sent or received, newest first. */
    List<Item> items(User me) {
        List<Item> all = new ArrayList<>();
        for (Dream d : s.dreams.values()) {
            boolean mine = d.owner == me;
            for (Dream.Support su : d.supports)
                if (mine || su.user == me) all.add(new Item(d, su, null, mine ? su.user : d.owner, mine ? "PASSIVE_SUPPORT_TYPE" : "SUPPORT_TYPE", su.time, su.id));
            for (Dream.Interview i : d.interviews)
                if (mine || i.teacher == me) all.add(new Item(d, null, i, mine ? i.teacher : d.owner, mine ? "PASSIVE_INTERVIEW_TYPE" : "INTERVIEW_TYPE", i.time, i.id));
        }
        // Newest first means the highest numeric id first, so every id must parse as an int. Ids
        // 12 and 9 give 9 - 12 < 0, which puts 12 first, whereas a string sort would put "9"
        // first.
        all.sort((a, b) -> Integer.parseInt(b.id) - Integer.parseInt(a.id));
        return all;
    }

    /** The common keys of model3.PlanMessage / DreamMessage. */
    JSONObject message(User me, Item i) throws JSONException {
        // An interview has no text of its own, so it shows a fixed invitation.
        return People.person(i.other, me, new JSONObject()).put("planMessageType", i.type).put("createdOn", new JSONObject().put("time", i.time))
                .put("readStatus", read.contains(me.id + "|" + i.id) ? "READED" : "UNREAD")
                .put("messageContent", i.support != null ? i.support.message : "我对你的借款申请感兴趣，想和你聊聊？");
    }

    /** One row per other user and kind (its newest request), paged. */
    JSONObject home(JSONObject p, StubServer.Session x) throws JSONException {
        User me = x.user();
        Map<String, Item> rows = new LinkedHashMap<>();
        // The items already come newest first, so putIfAbsent keeps the newest request per other
        // user and kind. If B sent supports with ids 5 and 8, the row shows 8. LinkedHashMap keeps
        // that newest-first order.
        for (Item i : items(me)) rows.putIfAbsent(i.other.id + "|" + i.category(), i);
        JSONObject answer = new JSONObject();
        JSONArray list = new JSONArray();
        // Paging happens after grouping, so a page counts rows rather than requests.
        for (Item i : Dreams.page(new ArrayList<>(rows.values()), p, answer)) list.put(message(me, i));
        return answer.put("messageList", list);
    }

    /** The requests between me and userId of one kind, paged; they count as read from now on. */
    JSONObject detail(JSONObject p, StubServer.Session x) throws JSONException {
        User me = x.user();
        List<Item> all = new ArrayList<>();
        for (Item i : items(me)) if (i.other.id.equals(p.getString("userId")) && i.category().equals(p.getString("messageType"))) all.add(i);
        JSONObject answer = new JSONObject();
        JSONArray list = new JSONArray();
        for (Item i : Dreams.page(all, p, answer)) {
            int asked = 0;
            // Counts every request of this kind that the requester has sent across all dreams. The
            // sent types have no PASSIVE_ prefix. Each listed item triggers a full scan of the
            // dreams.
            for (Item o : items(i.support != null ? i.support.user : i.interview.teacher)) if (o.type.equals(i.category() + "_TYPE")) asked++;
            // Days left of a seven-day window, using integer division. A request sent 2.5 days ago
            // gives 7 - 2 = 5; one older than seven days gives 0.
            String days = String.valueOf(Math.max(0, 7 - (System.currentTimeMillis() - i.time) / 86400000));
            JSONObject m = message(me, i).put("supportedNum", String.valueOf(asked)).put("dreamInfo", new JSONObject()
                    .put("amount", String.valueOf(i.dream.amount)).put("dreamTypeStr", Dreams.name(Dreams.TYPES, i.dream.typeCode)));
            if (i.support != null)
                m.put("dreamSupporter", new JSONObject().put("relationType", i.support.relation).put("statusType", i.support.status)
                        .put("supporterId", i.support.id).put("dreamId", i.dream.id).put("message", i.support.message).put("deadlineDayNum", days));
            else
                m.put("dreamInterview", new JSONObject().put("userId", i.interview.teacher.id).put("interviewId", i.interview.id)
                        .put("interviewStatus", i.interview.status).put("mobileNo", i.dream.owner.mobile)
                        .put("picPath", People.str(i.interview.teacher.picPath)).put("deadlineDayNum", days));
            list.put(m);
            // The mark is set after m is built, so this answer still shows UNREAD and the next
            // call shows READED. Only items on the returned page are marked.
            read.add(me.id + "|" + i.id);
        }
        return answer.put("messageList", list);
    }

    /** The borrower's answer to a support request: agree, reject or block. */
    JSONObject answerSupport(JSONObject p, StubServer.Session x) throws JSONException {
        User me = x.user();
        Dream d = Supports.dream(s, p);
        for (Dream.Support su : d.supports)
            if (su.id.equals(p.getString("supporterId")) && d.owner == me) {
                // Only a pending support can be answered, and only once.
                if (!su.status.equals("SUBMITTTING")) throw new StubServer.Fail("duplicate");
                // Any decision other than agree rejects; block also puts the supporter on my
                // blacklist.
                su.status = p.getString("decision").equals("agree") ? "EFFECTIVE" : "REJECTED";
                if (p.getString("decision").equals("block")) me.blacklist.add(su.user);
                return new JSONObject();
            }
        throw new StubServer.Fail("not_found");
    }

    /** The borrower's answer to an interview request: AGREE_TYPE, REFUSE_TYPE or REFUSE_SHIELD_TYPE. */
    JSONObject answerInterview(JSONObject p, StubServer.Session x) throws JSONException {
        User me = x.user();
        for (Dream d : s.dreams.values())
            for (Dream.Interview i : d.interviews)
                if (i.id.equals(p.getString("interviewId")) && d.owner == me) {
                    if (!i.status.equals("INIT_STATUS")) throw new StubServer.Fail("duplicate");
                    String action = p.getString("actionType");
                    // Any action other than AGREE_TYPE or REFUSE_TYPE, such as REFUSE_SHIELD_TYPE,
                    // sets BLOCK and blacklists the teacher.
                    i.status = action.equals("AGREE_TYPE") ? "INTERVIEWING_STATUS" : action.equals("REFUSE_TYPE") ? "REFUSE_STATUS" : "BLOCK";
                    if (i.status.equals("BLOCK")) me.blacklist.add(i.teacher);
                    return new JSONObject();
                }
        // Reached when none of my dreams has an interview with this id.
        throw new StubServer.Fail("not_found");
    }
}
