/*
 * Shows another user's profile page for the id passed in the launching intent. loadUserHome posts
 * a getUserHome request with the login token, and refresh renders the resulting homeData into four
 * sections. The sections are the header, work and education lists, introduction, and capped
 * investment and interview lists. The list adapters built in readArguments must exist before
 * refresh binds any data into them. userId and homeData are the shared state: saveState and
 * restoreState carry both across recreation, and followUser reuses userId as the follow target.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageDisplay;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.model2.UserProfile2;
import com.teldalix.daokoudai.daokoujihua.model.Education;
import com.teldalix.daokoudai.daokoujihua.model.WorkExperience;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateUtils;
import com.teldalix.daokoudai.daokoujihua.view.activity.account.FansActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.account.FollowsActivity;
import com.teldalix.daokoudai.daokoujihua.view.adapter.common.TextListAdapter;
import com.teldalix.daokoudai.daokoujihua.view.alumni.LessonListAdapter;
import com.teldalix.daokoudai.daokoujihua.view.alumni.PersonListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SpaceTeacherActivity extends BaseActivity {
    private TextListAdapter workAdapter;
    /**
     * All work entries, each formatted "enterprise-position"; selectedWorkItems holds only the
     * first, and the ctv_work_right toggle swaps the adapter between the two lists.
     */
    private ArrayList<String> workItems;
    private ListView workListView;
    private ArrayList<String> selectedWorkItems = new ArrayList();
    private TextListAdapter eduAdapter;
    /**
     * All education entries, each formatted "school/major/year range"; selectedEduItems holds only
     * the first, swapped in by the ctv_edu_right toggle.
     */
    private ArrayList<String> eduItems;
    private ListView eduListView;
    private ArrayList<String> selectedEduItems = new ArrayList();
    LessonListAdapter investRecordAdapter;
    private ListView investListView;
    PersonListAdapter meetRecordAdapter;
    private ListView meetListView;
    /**
     * Profile owner's id; sent as "userId" to getUserHome, as "toUserId" to attention, and as
     * "userId" to the follows and fans screens.
     */
    String userId;
    /**
     * Stays null until profile data is set; refresh draws nothing while it is null, and saveState
     * stores it under "key".
     */
    UserProfile2 homeData;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_space_teacher);
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing or empty extra makes loadUserHome send no request.
        this.userId = getIntent().getStringExtra("id");
        loadUserHome();
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putString("id", this.userId);
        outState.putSerializable("key", this.homeData);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        this.userId = savedInstanceState.getString("id");
        // May be null if the state was saved before any profile loaded; the posted refresh then
        // draws nothing.
        this.homeData = (UserProfile2) savedInstanceState.getSerializable("key");
        // After the first layout: bindIntro measures the introduction's lines.
        getContentView().post(this::refresh);
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // Every bind method called from refresh uses these adapters, so this setup has to happen
        // before refresh runs with non-null data.
        initWorkAndEduLists();
        initInvestList();
        initMeetList();
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
    }

    @Override
    public void refresh() {
        super.refresh();
        if (this.homeData != null) {
            TextView name = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_space_name);
            TextView signature = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_space_sign);
            TextView follows = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_space_follow);
            TextView fans = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_space_fans);
            name.setText(this.homeData.getUserInfo().getNickName());
            signature.setText(this.homeData.getUserInfo().getSignature());
            // Counts are shown after fixed labels, e.g. an attention count of 12 gives "关注 12".
            follows.setText("关注 " + this.homeData.getUserInfo().getAttentionNum());
            fans.setText("粉丝 " + this.homeData.getUserInfo().getFansNum());
            ImageDisplay.display((ImageView) ViewUtils.findViewCached(getContentView(), R.id.iv_head), this.homeData.getUserInfo().getPicPath(), R.drawable.ic_head_sculpture, null);
            ImageView iv = (ImageView) ViewUtils.findViewCached(getContentView(), R.id.iv_follow);
            // The selected state doubles as the follow flag that onClick reads: a selected icon
            // means already followed, so tapping it sends nothing.
            if (this.homeData.getUserInfo().isAttention()) {
                iv.setSelected(true);
                iv.setImageResource(R.drawable.bg_space_followed);
            } else {
                iv.setSelected(false);
                iv.setImageResource(R.drawable.bg_space_followto);
            }
            // The bind methods assume homeData is non-null, which the guard above ensures.
            bindWorkAndEdu();
            bindIntro();
            bindInvestRecords();
            bindMeetRecords();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ctv_edu_right:
                // Selected means expanded. Tapping an expanded toggle collapses it to the first
                // entry, and tapping a collapsed one shows every entry.
                if (v.isSelected()) {
                    v.setSelected(false);
                    this.eduAdapter.resetItems(this.selectedEduItems);
                    return;
                }
                v.setSelected(true);
                this.eduAdapter.resetItems(this.eduItems);
                return;
            case R.id.ctv_work_right:
                if (v.isSelected()) {
                    v.setSelected(false);
                    this.workAdapter.resetItems(this.selectedWorkItems);
                    return;
                }
                v.setSelected(true);
                this.workAdapter.resetItems(this.workItems);
                return;
            case R.id.iv_back:
                finish();
                return;
            case R.id.iv_follow:
                // Only a not-yet-followed user triggers a request; this screen offers no unfollow
                // path.
                if (!((ImageView) ViewUtils.findViewCached(getContentView(), R.id.iv_follow)).isSelected()) {
                    followUser();
                    return;
                }
                return;
            case R.id.tv_space_follow:
                // Opens only after data has loaded, passing isFromSpace so the target screen knows
                // it was opened from a profile.
                if (this.homeData != null) {
                    Intent intent = new Intent(this.activity, FollowsActivity.class);
                    intent.putExtra("isFromSpace", true);
                    intent.putExtra("userId", this.userId);
                    startActivity(intent);
                    return;
                }
                return;
            case R.id.tv_space_fans:
                if (this.homeData != null) {
                    Intent intent2 = new Intent(this.activity, FansActivity.class);
                    intent2.putExtra("isFromSpace", true);
                    intent2.putExtra("userId", this.userId);
                    startActivity(intent2);
                    return;
                }
                return;
            case R.id.tv_space_intro_more:
                // Switches the introduction between the 3-line limit and its full text, flipping
                // the link's label to match; the 3 matches the threshold used in bindIntro.
                ViewUtils2.toggleEllipsizeWithText((TextView) ViewUtils.findViewCached((LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.part_1), R.id.tv_space_intro_content), 3, (TextView) v, "点击隐藏", "点击查看更多");
                return;
            default:
                return;
        }
    }

    private void initWorkAndEduLists() {
        LinearLayout part0 = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.part_0);
        this.workListView = (ListView) ViewUtils.findView(part0, R.id.listview_work);
        this.workAdapter = new TextListAdapter();
        this.workListView.setAdapter(this.workAdapter);
        this.eduListView = (ListView) ViewUtils.findView(part0, R.id.listview_edu);
        this.eduAdapter = new TextListAdapter();
        this.eduListView.setAdapter(this.eduAdapter);
    }

    private void initInvestList() {
        LinearLayout part2 = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.part_2);
        // part_2 and part_3 both contain a view with id listview, so each lookup is scoped to its
        // own container.
        this.investListView = (ListView) ViewUtils.findView(part2, R.id.listview);
        this.investRecordAdapter = new LessonListAdapter();
        this.investRecordAdapter.setDividersHidden(true);
        this.investListView.setAdapter(this.investRecordAdapter);
        // Both listeners receive this activity; the tv_more link under the list handles the
        // full-record view.
        this.investListView.setOnItemClickListener(new SpaceTeacherItemClickListener(this));
        ((TextView) ViewUtils.findViewCached(part2, R.id.tv_more)).setOnClickListener(new SpaceTeacherInterviewListener(this));
    }

    private void initMeetList() {
        LinearLayout part3 = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.part_3);
        // Same listview and tv_more ids as part_2, found inside part_3 instead.
        this.meetListView = (ListView) ViewUtils.findView(part3, R.id.listview);
        this.meetRecordAdapter = new PersonListAdapter();
        this.meetRecordAdapter.setDividersHidden(true);
        this.meetListView.setAdapter(this.meetRecordAdapter);
        this.meetListView.setOnItemClickListener(new SpaceTeacherStudentClickListener(this));
        ((TextView) ViewUtils.findViewCached(part3, R.id.tv_more)).setOnClickListener(new SpaceTeacherInvestListener(this));
    }

    private void bindWorkAndEdu() {
        LinearLayout part0 = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.part_0);
        ((CheckedTextView) ViewUtils.findViewCached(part0, R.id.ctv_name_right)).setText(this.homeData.getUserInfo().getNickName());
        // Rebuilds the full list on every bind and keeps only the first entry selected. For
        // example, two jobs, "A" as "Dev" and "B" as "Lead", give workItems ["A-Dev", "B-Lead"]
        // and selectedWorkItems ["A-Dev"].
        if (this.homeData.getWorkExperiences() != null && this.homeData.getWorkExperiences().size() > 0) {
            this.workItems = new ArrayList();
            this.selectedWorkItems.clear();
            for (int i = 0; i < this.homeData.getWorkExperiences().size(); i++) {
                this.workItems.add(((WorkExperience) this.homeData.getWorkExperiences().get(i)).getEnterpriseName() + "-" + ((WorkExperience) this.homeData.getWorkExperiences().get(i)).getPositionName());
                if (i == 0) {
                    this.selectedWorkItems.add(this.workItems.get(0));
                }
            }
            this.workAdapter.resetItems(this.selectedWorkItems);
        }
        CheckedTextView ctvWorkRight = (CheckedTextView) ViewUtils.findViewCached(part0, R.id.ctv_work_right);
        // With zero or one entry there is nothing to expand, so the toggle is disabled and hidden
        // but still takes up space.
        if (this.workItems == null || this.workItems.size() <= 1) {
            ctvWorkRight.setEnabled(false);
            ctvWorkRight.setVisibility(View.INVISIBLE);
        } else {
            ctvWorkRight.setEnabled(true);
            ctvWorkRight.setVisibility(View.VISIBLE);
        }
        if (this.homeData.getEducations() != null && this.homeData.getEducations().size() > 0) {
            this.eduItems = new ArrayList();
            this.selectedEduItems.clear();
            for (int j = 0; j < this.homeData.getEducations().size(); j++) {
                // The third part comes from DateUtils.formatYearRange over the enrolment and
                // graduation times.
                this.eduItems.add(((Education) this.homeData.getEducations().get(j)).getSchool() + "/" + ((Education) this.homeData.getEducations().get(j)).getMajor() + "/" + DateUtils.formatYearRange(((Education) this.homeData.getEducations().get(j)).getSchoolYearTime(), ((Education) this.homeData.getEducations().get(j)).getGraduationTime()));
                if (j == 0) {
                    this.selectedEduItems.add(this.eduItems.get(0));
                }
            }
            this.eduAdapter.resetItems(this.selectedEduItems);
        }
        CheckedTextView ctvEduRight = (CheckedTextView) ViewUtils.findViewCached(part0, R.id.ctv_edu_right);
        // Same rule as work: the toggle appears only when there are at least two education
        // entries.
        if (this.eduItems == null || this.eduItems.size() <= 1) {
            ctvEduRight.setEnabled(false);
            ctvEduRight.setVisibility(View.INVISIBLE);
        } else {
            ctvEduRight.setEnabled(true);
            ctvEduRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the introduction and shows the "more" link only when the text reaches 3 lines. The
     * line count depends on the view being laid out, which is why restoreState posts refresh
     * instead of calling it directly.
     */
    private void bindIntro() {
        LinearLayout part1 = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.part_1);
        TextView tv = (TextView) ViewUtils.findViewCached(part1, R.id.tv_space_intro_content);
        TextView tvMore = (TextView) ViewUtils.findViewCached(part1, R.id.tv_space_intro_more);
        tv.setText(this.homeData.getUserInfo().getIntroduction());
        if (ViewUtils2.getLineCount(tv) >= 3) {
            tvMore.setVisibility(View.VISIBLE);
        } else {
            tvMore.setVisibility(View.GONE);
        }
        // An empty introduction hides the whole section rather than showing an empty block.
        if (TextUtils.isEmpty(this.homeData.getUserInfo().getIntroduction())) {
            part1.setVisibility(View.GONE);
        }
    }

    /**
     * No records hides the section. Fewer than 4 shows them all, and 4 or more shows only the
     * first three. For example, 5 records show 3, while the tv_more label shows the server's
     * investNum total, or 0 when it is empty.
     */
    private void bindInvestRecords() {
        LinearLayout part2 = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.part_2);
        if (this.homeData.getDreamInvests() == null || this.homeData.getDreamInvests().size() <= 0) {
            part2.setVisibility(View.GONE);
        } else if (this.homeData.getDreamInvests().size() < 4) {
            this.investRecordAdapter.resetItems(this.homeData.getDreamInvests());
        } else {
            // Only the first three records are shown here
            ArrayList dreamInvests = new ArrayList();
            for (int i = 0; i < 3; i++) {
                dreamInvests.add(this.homeData.getDreamInvests().get(i));
            }
            this.investRecordAdapter.resetItems(dreamInvests);
        }
        ((TextView) ViewUtils.findViewCached(part2, R.id.tv_more)).setText("出资记录（" + (TextUtils.isEmpty(this.homeData.getUserInfo().getInvestNum()) ? Integer.valueOf(0) : this.homeData.getUserInfo().getInvestNum()) + "）");
    }

    /**
     * Applies the same rules as bindInvestRecords to interviews: hidden when empty, all shown
     * below 4, else the first three. The label shows interviewNum, or 0 when it is empty.
     */
    private void bindMeetRecords() {
        LinearLayout part3 = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.part_3);
        if (this.homeData.getInterviews() == null || this.homeData.getInterviews().size() <= 0) {
            part3.setVisibility(View.GONE);
        } else if (this.homeData.getInterviews().size() < 4) {
            this.meetRecordAdapter.resetItems(this.homeData.getInterviews());
        } else {
            ArrayList interviews = new ArrayList();
            for (int i = 0; i < 3; i++) {
                interviews.add(this.homeData.getInterviews().get(i));
            }
            this.meetRecordAdapter.resetItems(interviews);
        }
        ((TextView) ViewUtils.findViewCached(part3, R.id.tv_more)).setText("约谈记录（" + (TextUtils.isEmpty(this.homeData.getUserInfo().getInterviewNum()) ? Integer.valueOf(0) : this.homeData.getUserInfo().getInterviewNum()) + "）");
    }

    /**
     * Requires a logged-in user, otherwise it only shows a login toast. The request body is a
     * single form field "params" holding a JSON string with token and userId.
     */
    final void loadUserHome() {
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
        } else if (!TextUtils.isEmpty(this.userId)) {
            Map<String, String> params = new HashMap();
            JSONObject obj = new JSONObject();
            try {
                obj.put("token", UserCache.getInstance().getValue().getToken());
                obj.put("userId", this.userId);
                params.put("params", obj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The progress dialog is shown before the post; SpaceTeacherInfoCallback receives the
            // response.
            DialogHelper.showProgress(this, getString(R.string.doing));
            ApiClient.getInstance().post(this.baseUrl + "getUserHome", params, new SpaceTeacherInfoCallback(this));
        }
    }

    /**
     * Sends a follow request for userId with actionType "ADD" to the attention endpoint, using the
     * same login check and "params" JSON form as loadUserHome.
     */
    void followUser() {
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
            return;
        }
        Map<String, String> params = new HashMap();
        JSONObject obj = new JSONObject();
        try {
            obj.put("token", UserCache.getInstance().getValue().getToken());
            obj.put("actionType", "ADD");
            obj.put("toUserId", this.userId);
            params.put("params", obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // SpaceTeacherFollowCallback receives the response.
        DialogHelper.showProgress(this, getString(R.string.doing));
        ApiClient.getInstance().post(this.baseUrl + "attention", params, new SpaceTeacherFollowCallback(this));
    }
}
