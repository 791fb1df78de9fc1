/*
 * Runs a three-step form in which the logged-in user vouches for a borrower's dream: first pick a
 * shared school level and enter the borrower's real name, then answer whether they know the loan's
 * purpose and trust repayment, then review a summary with a prefilled reason message and submit.
 * The steps are the layouts ll_1, ll_2 and ll_3, and the handlers keep one of them visible at a
 * time. The right header button moves forward: step 1 posts a degree check, step 2 fills the
 * summary, and step 3 posts the commit. The left button steps back. The answers are held in
 * selectedIndex, usageKnown, trustRepayment and the selected flag of each ImageView, and
 * getRelationText, getFamiliarity and degreeCodes turn them into text and request fields. Each
 * request posts one "params" JSON string holding the token and dreamId to baseUrl plus an endpoint
 * name, and passes the reply to a callback built with this activity.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.NetworkUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.RandomUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.SpanUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.view.activity.account.EducationListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Index 0..5 means the same school level in degreeViews, degreeEnabled, degreeIconRes, degreeCodes
 * and getRelationText, and selectedIndex -1 means no level has been tapped yet. dreamId comes from
 * the "id" extra and survives recreation through saveState and restoreState. usageKnown and
 * trustRepayment are written only by the top and bottom answer handlers in onClick.
 */
public class SupportActionActivity extends BaseActivity {

	/** dream id */
	String dreamId;

	/** the index of degree */
	private int selectedIndex = -1;
	/** top : yes or no */
	private boolean usageKnown;
	/** bottom : yes or no */
	private boolean trustRepayment;

	/** borrower's real name */
	String borrowerName;
	/** message */
	String message;
	/**
	 * These are the five preset reasons used to prefill the reason field. readArguments and the
	 * step 2 to step 3 move each pick one with RandomUtils.randomInt(5), so the array length and
	 * that argument have to stay equal.
	 */
	private String[] reasonTemplates = new String[] {
	"同学加油，我顶你哦！",
			"你是风儿我是沙，你需要站台我来啦，加油哦！",
			"神马都是浮云，你才是我的男神，我为你站台啦！",
			"你是人间四月天,笑声点亮了四面风，我为女神站台，女神加油！" ,
			"兄弟，今天我为你站台，以后你飞黄腾达，也要罩着我哦！"};

	/** degree view list */
	ArrayList<ImageView> degreeViews;
	/** degree state list */
	ArrayList<Boolean> degreeEnabled;
	/** degree label list */
	ArrayList<String> degreeLabels;
	/** degree icon list */
	private ArrayList<Integer> degreeIconRes;
	/** degree code */
	private ArrayList<String> degreeCodes;

	@Override
	protected void initViews() {
		super.initViews();
		// Every view id this class looks up through getContentView(), such as ll_1,
		// tv_support_right and the degree icons, belongs to this layout.
		setContentView(R.layout.activity_support_action);

		// These are the unselected "_u" icons in index order. onClick uses
		// degreeIconRes.get(selectedIndex) to reset the previously tapped level, so this order
		// must match the case indices and degreeViews.
		degreeIconRes = new ArrayList<Integer>(6);
		degreeIconRes.add(R.drawable.ic_support_benke_u);
		degreeIconRes.add(R.drawable.ic_support_shuoshi_u);
		degreeIconRes.add(R.drawable.ic_support_boshi_u);
		degreeIconRes.add(R.drawable.ic_support_gaozhong_u);
		degreeIconRes.add(R.drawable.ic_support_chuzhong_u);
		degreeIconRes.add(R.drawable.ic_support_xiaoxue_u);

		// These are the server codes for each level. checkDegree sends them as degreeType and
		// saveSupport sends them as degree, and they must keep the same order as degreeIconRes.
		degreeCodes = new ArrayList<String>(6);
		degreeCodes.add("BENKE");
		degreeCodes.add("SHUOSHI");
		degreeCodes.add("BOSHI");
		degreeCodes.add("GAOZHONG");
		degreeCodes.add("CHUZHONG");
		degreeCodes.add("XIAOXUE");
	}

	@Override
	protected void initData() {
		super.initData();
		// loadDegrees sends dreamId in its request, so the id has to be read before it runs.
		dreamId = getIntent().getStringExtra("id");

		// update degree state
		loadDegrees();
	}

	@Override
	protected void saveState(Bundle savedState) {
		super.saveState(savedState);
		// The state is stored under the same "id" key as the launch extra, so restoreState and
		// initData read one name.
		savedState.putString("id", dreamId);
	}

	@Override
	protected void restoreState(Bundle savedState) {
		super.restoreState(savedState);
		dreamId = savedState.getString("id");
	}

	@Override
	protected void afterCreate() {
		super.afterCreate();
	}

	@Override
	protected void readArguments() {
		super.readArguments();
		// Starts the form on step 1. The back button is set INVISIBLE rather than GONE, so it
		// still takes up its place in the header.
		LinearLayout ll_support_one = (LinearLayout) ViewUtils.findViewCached(
				getContentView(), R.id.ll_1);
		LinearLayout ll_support_two = (LinearLayout) ViewUtils.findViewCached(
				getContentView(), R.id.ll_2);
		LinearLayout ll_support_three = (LinearLayout) ViewUtils
				.findViewCached(getContentView(), R.id.ll_3);
		ll_support_one.setVisibility(View.VISIBLE);
		ll_support_two.setVisibility(View.GONE);
		ll_support_three.setVisibility(View.GONE);

		TextView left = (TextView) ViewUtils.findViewCached(getContentView(),
				R.id.tv_support_left);
		left.setVisibility(View.INVISIBLE);

		EditText et_support_name = (EditText) ViewUtils.findViewCached(
				getContentView(), R.id.et_support_name);
		// Both watchers receive this activity, which is how edits to the name and reason fields
		// reach it.
		et_support_name.addTextChangedListener(new NameTextWatcher(this));

		EditText et_support_reason = (EditText) ViewUtils.findViewCached(
				getContentView(), R.id.et_support_reason);
		// Prefills the reason field and sets message to the same template, so saveSupport has a
		// non-empty message even if the user never edits the field.
		message = reasonTemplates[RandomUtils.randomInt(5)];
		et_support_reason.setText(message);
		et_support_reason.addTextChangedListener(new ReasonTextWatcher(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 1 is the EducationListActivity opened from iv_support_add. Degree
		// availability is reloaded only when that screen returns RESULT_OK.
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				loadDegrees();
			}
			break;

		// Request code 22 closes this screen with RESULT_OK whatever resultCode the other screen
		// returned.
		case 22:
			setResult(Activity.RESULT_OK);
			finish();
			break;
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Every degree case indexes degreeEnabled, so while it is null all clicks are ignored,
		// including back and next. super.onClick has already run by then.
		if (degreeEnabled == null) {
			return;
		}

		LinearLayout ll_support_one = (LinearLayout) ViewUtils.findViewCached(
				getContentView(), R.id.ll_1);
		LinearLayout ll_support_two = (LinearLayout) ViewUtils.findViewCached(
				getContentView(), R.id.ll_2);
		LinearLayout ll_support_three = (LinearLayout) ViewUtils
				.findViewCached(getContentView(), R.id.ll_3);
		TextView tv_support_blank_tip = (TextView) ViewUtils.findViewCached(
				getContentView(), R.id.tv_bottom);
		ImageView iv_support_top_yes = (ImageView) ViewUtils.findViewCached(
				getContentView(), R.id.iv_top_yes);
		ImageView iv_support_top_no = (ImageView) ViewUtils.findViewCached(
				getContentView(), R.id.iv_top_no);
		ImageView iv_support_bottom_yes = (ImageView) ViewUtils.findViewCached(
				getContentView(), R.id.iv_bottom_yes);
		ImageView iv_support_bottom_no = (ImageView) ViewUtils.findViewCached(
				getContentView(), R.id.iv_bottom_no);
		TextView tv_support_left = (TextView) ViewUtils.findViewCached(
				getContentView(), R.id.tv_support_left);
		TextView tv_support_right = (TextView) ViewUtils.findViewCached(
				getContentView(), R.id.tv_support_right);

		TextView tv_support_name = (TextView) ViewUtils.findViewCached(
				getContentView(), R.id.tv_support_name);
		TextView tv_support_relation = (TextView) ViewUtils.findViewCached(
				getContentView(), R.id.tv_support_relation);
		TextView tv_support_whether_used = (TextView) ViewUtils.findViewCached(
				getContentView(), R.id.tv_support_use);
		TextView tv_support_whether_repay = (TextView) ViewUtils
				.findViewCached(getContentView(), R.id.tv_support_schedule);

		switch (view.getId()) {
		// All six degree cases follow the same steps with their own index. Trace: level 0 is
		// selected and the user taps level 2. View 0 gets its _u icon and is deselected, view 2
		// gets _c and is selected, and selectedIndex becomes 2. If level 2 is tapped again, it is
		// reset to _u but stays selected, so the toggle below flips it off. selectedIndex stays 2,
		// and updateNextButton then disables next.
		case R.id.iv_support_benke:
			if (degreeEnabled.get(0) && degreeViews != null) {

				if (selectedIndex != -1) {
					degreeViews.get(selectedIndex).setImageResource(
							degreeIconRes.get(selectedIndex));
					// The previous view is left selected when it is the tapped one, so the
					// isSelected check below sees its old state and toggles it.
					if (selectedIndex != 0) {
						degreeViews.get(selectedIndex).setSelected(false);
					}
				}
				if (!degreeViews.get(0).isSelected()) {
					degreeViews.get(0).setImageResource(
							R.drawable.ic_support_benke_c);
					degreeViews.get(0).setSelected(true);
				} else {
					degreeViews.get(0).setImageResource(
							R.drawable.ic_support_benke_u);
					degreeViews.get(0).setSelected(false);
				}
				selectedIndex = 0;
				updateNextButton();
			}
			break;

		// Same steps as the first case, for index 1.
		case R.id.iv_support_shuoshi:
			if (degreeEnabled.get(1) && degreeViews != null) {

				if (selectedIndex != -1) {
					degreeViews.get(selectedIndex).setImageResource(
							degreeIconRes.get(selectedIndex));
					if (selectedIndex != 1) {
						degreeViews.get(selectedIndex).setSelected(false);
					}
				}
				if (!degreeViews.get(1).isSelected()) {
					degreeViews.get(1).setImageResource(
							R.drawable.ic_support_shuoshi_c);
					degreeViews.get(1).setSelected(true);
				} else {
					degreeViews.get(1).setImageResource(
							R.drawable.ic_support_shuoshi_u);
					degreeViews.get(1).setSelected(false);
				}
				selectedIndex = 1;
				updateNextButton();
			}
			break;

		// Same steps as the first case, for index 2.
		case R.id.iv_support_boshi:
			if (degreeEnabled.get(2) && degreeViews != null) {
				if (selectedIndex != -1) {
					degreeViews.get(selectedIndex).setImageResource(
							degreeIconRes.get(selectedIndex));
					if (selectedIndex != 2) {
						degreeViews.get(selectedIndex).setSelected(false);
					}
				}
				if (!degreeViews.get(2).isSelected()) {
					degreeViews.get(2).setImageResource(
							R.drawable.ic_support_boshi_c);
					degreeViews.get(2).setSelected(true);
				} else {
					degreeViews.get(2).setImageResource(
							R.drawable.ic_support_boshi_u);
					degreeViews.get(2).setSelected(false);

				}
				selectedIndex = 2;
				updateNextButton();
			}
			break;

		case R.id.iv_support_gaozhong:
			if (degreeEnabled.get(3) && degreeViews != null) {

				if (selectedIndex != -1) {
					degreeViews.get(selectedIndex).setImageResource(
							degreeIconRes.get(selectedIndex));
					if (selectedIndex != 3) {
						degreeViews.get(selectedIndex).setSelected(false);
					}
				}
				if (!degreeViews.get(3).isSelected()) {
					degreeViews.get(3).setImageResource(
							R.drawable.ic_support_gaozhong_c);
					degreeViews.get(3).setSelected(true);
				} else {
					degreeViews.get(3).setImageResource(
							R.drawable.ic_support_gaozhong_u);
					degreeViews.get(3).setSelected(false);
				}
				selectedIndex = 3;
				updateNextButton();
			}
			break;

		case R.id.iv_support_chuzhong:
			if (degreeEnabled.get(4) && degreeViews != null) {

				if (selectedIndex != -1) {
					degreeViews.get(selectedIndex).setImageResource(
							degreeIconRes.get(selectedIndex));
					if (selectedIndex != 4) {
						degreeViews.get(selectedIndex).setSelected(false);
					}
				}
				if (!degreeViews.get(4).isSelected()) {
					degreeViews.get(4).setImageResource(
							R.drawable.ic_support_chuzhong_c);
					degreeViews.get(4).setSelected(true);
				} else {
					degreeViews.get(4).setImageResource(
							R.drawable.ic_support_chuzhong_u);
					degreeViews.get(4).setSelected(false);
				}
				selectedIndex = 4;
				updateNextButton();
			}
			break;

		case R.id.iv_support_xiaoxue:
			if (degreeEnabled.get(5) && degreeViews != null) {
				if (selectedIndex != -1) {
					degreeViews.get(selectedIndex).setImageResource(
							degreeIconRes.get(selectedIndex));
					if (selectedIndex != 5) {
						degreeViews.get(selectedIndex).setSelected(false);
					}
				}
				if (!degreeViews.get(5).isSelected()) {
					degreeViews.get(5).setImageResource(
							R.drawable.ic_support_xiaoxue_c);
					degreeViews.get(5).setSelected(true);
				} else {
					degreeViews.get(5).setImageResource(
							R.drawable.ic_support_xiaoxue_u);
					degreeViews.get(5).setSelected(false);
				}
				selectedIndex = 5;
				updateNextButton();
			}
			break;

		// Request code 1 matches the branch in onActivityResult that reloads degrees on RESULT_OK.
		case R.id.iv_support_add:
			Intent i = new Intent();
			i.setClass(activity, EducationListActivity.class);
			startActivityForResult(i, 1);
			break;

		case R.id.iv_top_yes:
			// Choosing "yes" on the top question makes the bottom question answerable. Next is
			// enabled only if a bottom answer already exists; otherwise the bottom icons switch
			// from greyed (_n) to active (_u) and the tip text turns black.
			if (!iv_support_top_yes.isSelected()) {
				iv_support_top_yes.setImageResource(R.drawable.ic_support_yes_c);
				iv_support_top_yes.setSelected(true);
				usageKnown = true;

				if (iv_support_bottom_yes.isSelected()
						|| iv_support_bottom_no.isSelected()) {
					tv_support_right.setEnabled(true);
					tv_support_right.setTextColor(resources
							.getColor(R.color.sl_green_gray));
				} else {
					tv_support_blank_tip.setTextColor(resources
							.getColor(R.color.text_black));

					iv_support_bottom_yes
							.setImageResource(R.drawable.ic_support_yes_u);
					iv_support_bottom_no
							.setImageResource(R.drawable.ic_support_no_u);

					tv_support_right.setEnabled(false);
					tv_support_right.setTextColor(resources
							.getColor(R.color.text_gray));
				}
			} else {
				// Clearing "yes" greys out the bottom question again, clears both bottom answers,
				// sets trustRepayment to false and disables next.
				iv_support_top_yes.setImageResource(R.drawable.ic_support_yes_u);
				iv_support_top_yes.setSelected(false);
				tv_support_blank_tip.setTextColor(resources
						.getColor(R.color.text_gray));

				iv_support_bottom_yes
						.setImageResource(R.drawable.ic_support_yes_n);
				iv_support_bottom_no
						.setImageResource(R.drawable.ic_support_no_n);
				iv_support_bottom_yes.setSelected(false);
				iv_support_bottom_no.setSelected(false);
				trustRepayment = false;

				tv_support_right.setEnabled(false);
				tv_support_right.setTextColor(resources
						.getColor(R.color.text_gray));
			}
			// The two top answers exclude each other, so either branch leaves "no" cleared.
			iv_support_top_no.setImageResource(R.drawable.ic_support_no_u);
			iv_support_top_no.setSelected(false);
			break;

		case R.id.iv_top_no:
			// Choosing "no" skips the bottom question, so its answers are cleared and greyed out,
			// and next is enabled at once. getFamiliarity then ignores trustRepayment.
			if (!iv_support_top_no.isSelected()) {
				iv_support_top_no.setImageResource(R.drawable.ic_support_no_c);
				iv_support_top_no.setSelected(true);
				usageKnown = false;

				tv_support_blank_tip.setTextColor(resources
						.getColor(R.color.text_gray));

				iv_support_bottom_yes
						.setImageResource(R.drawable.ic_support_yes_n);
				iv_support_bottom_no
						.setImageResource(R.drawable.ic_support_no_n);
				iv_support_bottom_yes.setSelected(false);
				iv_support_bottom_no.setSelected(false);
				trustRepayment = false;

				tv_support_right.setEnabled(true);
				tv_support_right.setTextColor(resources
						.getColor(R.color.sl_green_gray));
			} else {
				iv_support_top_no.setImageResource(R.drawable.ic_support_no_u);
				iv_support_top_no.setSelected(false);

				// When "no" is cleared and no bottom answer is set, the bottom question is greyed
				// out. In both branches next is disabled until a top answer is picked again.
				if (!iv_support_bottom_yes.isSelected()
						&& !iv_support_bottom_no.isSelected()) {
					tv_support_blank_tip.setTextColor(resources
							.getColor(R.color.text_gray));

					iv_support_bottom_yes
							.setImageResource(R.drawable.ic_support_yes_n);
					iv_support_bottom_no
							.setImageResource(R.drawable.ic_support_no_n);
				}
				tv_support_right.setEnabled(false);
				tv_support_right.setTextColor(resources
						.getColor(R.color.text_gray));
			}

			// Mirror of the reset in the "yes" case: selecting or clearing "no" always clears
			// "yes".
			iv_support_top_yes.setImageResource(R.drawable.ic_support_yes_u);
			iv_support_top_yes.setSelected(false);
			break;

		case R.id.iv_bottom_yes:
			// The condition holds only when top "yes" is selected, so the bottom answers ignore
			// taps after "no" or before any top answer.
			if ((iv_support_top_yes.isSelected() || iv_support_top_no
					.isSelected()) && !iv_support_top_no.isSelected()) {
				if (!iv_support_bottom_yes.isSelected()) {
					iv_support_bottom_yes
							.setImageResource(R.drawable.ic_support_yes_c);
					iv_support_bottom_yes.setSelected(true);
					trustRepayment = true;

					tv_support_right.setEnabled(true);
					tv_support_right.setTextColor(resources
							.getColor(R.color.sl_green_gray));
				} else {
					iv_support_bottom_yes
							.setImageResource(R.drawable.ic_support_yes_u);
					iv_support_bottom_yes.setSelected(false);

					tv_support_right.setEnabled(false);

					tv_support_right.setTextColor(resources
							.getColor(R.color.text_gray));
				}

				// The bottom answers exclude each other, so choosing or clearing "yes" always
				// clears "no".
				iv_support_bottom_no
						.setImageResource(R.drawable.ic_support_no_u);
				iv_support_bottom_no.setSelected(false);
			}
			break;

		case R.id.iv_bottom_no:
			if ((iv_support_top_yes.isSelected() || iv_support_top_no
					.isSelected()) && !iv_support_top_no.isSelected()) {
				// Choosing "no" here records distrust by setting trustRepayment to false. Clearing
				// it disables next until an answer is picked again.
				if (!iv_support_bottom_no.isSelected()) {
					iv_support_bottom_no
							.setImageResource(R.drawable.ic_support_no_c);
					iv_support_bottom_no.setSelected(true);
					trustRepayment = false;

					tv_support_right.setEnabled(true);
					tv_support_right.setTextColor(resources
							.getColor(R.color.sl_green_gray));
				} else {
					iv_support_bottom_no
							.setImageResource(R.drawable.ic_support_no_u);
					iv_support_bottom_no.setSelected(false);

					tv_support_right.setEnabled(false);
					tv_support_right.setTextColor(resources
							.getColor(R.color.text_gray));
				}

				iv_support_bottom_yes
						.setImageResource(R.drawable.ic_support_yes_u);
				iv_support_bottom_yes.setSelected(false);
			}
			break;

		// This button only closes the screen and sets no result.
		case R.id.dialog_blank_btn:
			finish();
			break;

		case R.id.tv_support_left:
			// Back moves one step: from step 2 to step 1, which hides the back button, and from
			// step 3 to step 2, which restores the "下一步" label that step 3 replaced. On step 1 it
			// does nothing.
			if (ll_support_one.getVisibility() == View.VISIBLE) {
				// already on the first step
			} else if (ll_support_two.getVisibility() == View.VISIBLE) {
				ll_support_one.setVisibility(View.VISIBLE);
				ll_support_two.setVisibility(View.GONE);

				tv_support_left.setVisibility(View.INVISIBLE);
				tv_support_left.setEnabled(false);

				tv_support_right.setVisibility(View.VISIBLE);
				tv_support_right.setEnabled(true);
				tv_support_right.setTextColor(resources
						.getColor(R.color.sl_green_gray));
			} else {
				ll_support_two.setVisibility(View.VISIBLE);
				ll_support_three.setVisibility(View.GONE);

				tv_support_left.setVisibility(View.VISIBLE);
				tv_support_left.setEnabled(true);
				tv_support_left.setTextColor(resources
						.getColor(R.color.sl_green_gray));

				tv_support_right.setVisibility(View.VISIBLE);
				tv_support_right.setText("下一步");
				tv_support_right.setEnabled(true);
				tv_support_right.setTextColor(resources
						.getColor(R.color.sl_green_gray));
			}
			break;

		case R.id.tv_support_right:
			// Next acts on the visible step. Step 1 calls checkDegree and does not change the
			// layout here. Step 2 fills the step 3 summary. Step 3 calls saveSupport. The enabled
			// state set by the other handlers decides whether this button reacts to taps.
			if (ll_support_one.getVisibility() == View.VISIBLE) {
				checkDegree();
			} else if (ll_support_two.getVisibility() == View.VISIBLE) {
				ll_support_one.setVisibility(View.GONE);
				ll_support_two.setVisibility(View.GONE);
				ll_support_three.setVisibility(View.VISIBLE);

				tv_support_right.setText("确定提交");
				tv_support_right.setEnabled(true);
				tv_support_right.setTextColor(resources
						.getColor(R.color.sl_green_gray));

				// The span start is the length of the label before the value: 8 here, then 9, then
				// 14 and 14. This colours only the appended answer. For a two-character name,
				// characters 8 to 10 turn green. Each line's spannable is taken before the next
				// setText.
				SpanUtils.setText("借款人真实姓名："
						+ borrowerName);
				SpanUtils.setForegroundColor(
						resources.getColor(R.color.text_green), 8,
						SpanUtils.getLength());
				tv_support_name.setText(SpanUtils.getSpannable());

				SpanUtils.setText("你与借款人的关系："
						+ getRelationText());
				SpanUtils.setForegroundColor(
						resources.getColor(R.color.text_green), 9,
						SpanUtils.getLength());
				tv_support_relation.setText(SpanUtils.getSpannable());

				SpanUtils
						.setText("你是否了解借款人的借款用途？"
								+ (usageKnown ? "是" : "否"));
				SpanUtils.setForegroundColor(
						resources.getColor(R.color.text_green), 14,
						SpanUtils.getLength());
				tv_support_whether_used.setText(SpanUtils.getSpannable());

				SpanUtils
						.setText("你是否相信借款人会如期还款？"
								+ (trustRepayment ? "是" : "否"));
				SpanUtils.setForegroundColor(
						resources.getColor(R.color.text_green), 14,
						SpanUtils.getLength());
				tv_support_whether_repay.setText(SpanUtils.getSpannable());

				EditText et_support_reason = (EditText) ViewUtils
						.findViewCached(getContentView(),
								R.id.et_support_reason);
				// Moving to step 3 replaces the reason field, and message, with a fresh random
				// template. Any earlier edit is overwritten.
				message = reasonTemplates[RandomUtils.randomInt(5)];
				et_support_reason.setText(message);
			} else {
				saveSupport();
			}
			break;
		}
	}

	/**
	 * Next is enabled only when the last tapped level is still selected and borrowerName is not
	 * empty. These are the same conditions checkDegree checks after its network and login checks.
	 * Example: selectedIndex is 3 but view 3 was toggled off, so next is disabled.
	 */
	final void updateNextButton() {
		TextView tv_support_right = (TextView) ViewUtils.findViewCached(
				getContentView(), R.id.tv_support_right);
		if (selectedIndex != -1 && degreeViews.get(selectedIndex).isSelected()
				&& !TextUtils.isEmpty(borrowerName)) {
			tv_support_right.setEnabled(true);
			tv_support_right.setTextColor(resources
					.getColor(R.color.sl_green_gray));
		} else {
			tv_support_right.setEnabled(false);
			tv_support_right.setTextColor(resources
					.getColor(R.color.text_gray));
		}
	}

	/**
	 * The enabled state depends only on whether message is empty. Unlike updateNextButton, it
	 * ignores the degree and name.
	 */
	final void updateReasonButton() {
		TextView tv_support_right = (TextView) ViewUtils.findViewCached(
				getContentView(), R.id.tv_support_right);
		if (!TextUtils.isEmpty(message)) {
			tv_support_right.setEnabled(true);
			tv_support_right.setTextColor(resources
					.getColor(R.color.sl_green_gray));
		} else {
			tv_support_right.setEnabled(false);
			tv_support_right.setTextColor(resources
					.getColor(R.color.text_gray));
		}
	}

	private void loadDegrees() {
		// With no cached user, the method only shows a toast and sends no request, so degree
		// availability is not loaded.
		if (UserCache.getInstance().getValue() == null) {
			ToastUtils.showToast("请先登录");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		JSONObject object = new JSONObject();
		try {
			object.put("token", AppPrefs.getUserToken());
			object.put("dreamId", dreamId);
			// If building the JSON throws, the error is only printed, and the request is still
			// posted with whatever params holds.
			params.put("params", object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The progress dialog is shown before the post. Its dismissal depends on
		// SupportDegreeCallback.
		DialogHelper.showProgress(activity, getString(R.string.doing));
		ApiClient.getInstance().post(
				baseUrl + "getSupDreamerDegrees", params,
				new SupportDegreeCallback(this));
	}

	private void checkDegree() {
		// The checks run in order: network, then login, then the selection. The selection check
		// returns without a message, because the disabled next button already signals a missing
		// degree or name.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			ToastUtils.showToast("网络不好");
			return;
		}
		if (UserCache.getInstance().getValue() == null) {
			ToastUtils.showToast("请先登录");
			return;
		}
		if (selectedIndex == -1 || degreeViews == null
				|| !degreeViews.get(selectedIndex).isSelected()
				|| TextUtils.isEmpty(borrowerName)) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		JSONObject object = new JSONObject();
		try {
			object.put("token", AppPrefs.getUserToken());
			object.put("userId", AppPrefs.getUserId());
			object.put("dreamId", dreamId);
			// Besides token and dreamId, this request adds userId and the level code under the key
			// degreeType.
			object.put("degreeType", degreeCodes.get(selectedIndex));
			params.put("params", object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DialogHelper.showProgress(activity, getString(R.string.doing));
		ApiClient.getInstance().post(
				baseUrl + "checkSupSupporterDegree", params,
				new SupportExistCallback(this));

	}

	private void saveSupport() {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			ToastUtils.showToast("网络不好");
			return;
		}
		if (UserCache.getInstance().getValue() == null) {
			ToastUtils.showToast("请先登录");
			return;
		}
		// The guard repeats checkDegree's conditions and also requires a non-empty message, so the
		// step 3 submit cannot send an empty reason.
		if (selectedIndex == -1 || degreeViews == null
				|| !degreeViews.get(selectedIndex).isSelected()
				|| TextUtils.isEmpty(borrowerName)
				|| TextUtils.isEmpty(message)) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		JSONObject object = new JSONObject();
		try {
			object.put("token", AppPrefs.getUserToken());
			object.put("dreamId", dreamId);
			// familiarity comes from getFamiliarity. realName and message are sent as the fields
			// hold them, and the level goes under "degree", not "degreeType".
			object.put("familiarity", getFamiliarity());
			object.put("realName", borrowerName);
			object.put("message", message);
			object.put("degree", degreeCodes.get(selectedIndex));
			params.put("params", object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DialogHelper.showProgress(activity, getString(R.string.doing));
		ApiClient.getInstance().post(
				baseUrl + "saveSupCommit", params,
				new SupportCompleteCallback(this));

	}

	/**
	 * Maps indices 0..5 to the label shown in the step 3 summary. Any other value, including -1,
	 * gives an empty string.
	 */
	private String getRelationText() {
		return selectedIndex == 0 ? "本科同学"
				: selectedIndex == 1 ? "硕士同学"
						: selectedIndex == 2 ? "博士同学"
								: selectedIndex == 3 ? "高中同学"
										: selectedIndex == 4 ? "初中同学"
												: selectedIndex == 5 ? "小学同学"
														: "";
	}

	/**
	 * Returns the same value as degreeCodes.get(selectedIndex) for 0..5, and "" for any other
	 * index.
	 */
	@SuppressWarnings("unused")
	private String getDegreeCode() {
		return selectedIndex == 0 ? "BENKE"
				: selectedIndex == 1 ? "SHUOSHI"
						: selectedIndex == 2 ? "BOSHI"
								: selectedIndex == 3 ? "GAOZHONG"
										: selectedIndex == 4 ? "CHUZHONG"
												: selectedIndex == 5 ? "XIAOXUE"
														: "";
	}

	/**
	 * Three outcomes. If usageKnown is false the result is "notkonwUsage" whatever trustRepayment
	 * holds. If usageKnown and trustRepayment are both true it is "creditable". If usageKnown is
	 * true and trustRepayment false it is "notCreditable".
	 */
	private String getFamiliarity() {
		return !usageKnown ? "notkonwUsage"
				: trustRepayment ? "creditable"
						: "notCreditable";
	}
}
