/*
 * Displays another user's profile page: a header with name, signature, credit and follow counts,
 * then five sections for dreams, supporters, basic info, education and certificates. readArguments
 * builds each section's view and adapter once. initData then reads the target user id from the
 * "id" extra and posts it to getUserHome. refresh copies whatever spaceInfo holds into the header
 * and every section, but does nothing while spaceInfo is null, so the page stays unfilled until a
 * profile is set. The follow icon sends an "attention" request only while it is not selected.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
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
import com.teldalix.daokoudai.daokoujihua.common.user.ActionItem;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.model2.DreamItem;
import com.teldalix.daokoudai.daokoujihua.model2.UserProfile2;
import com.teldalix.daokoudai.daokoujihua.entity.ImageItem;
import com.teldalix.daokoudai.daokoujihua.model.Certificate;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.view.activity.account.FansActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.account.FollowsActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.common.ContractBrowseActivity;
import com.teldalix.daokoudai.daokoujihua.view.alumni.DreamRecordAdapter;
import com.teldalix.daokoudai.daokoujihua.view.alumni.DreamStationAdapter;
import com.teldalix.daokoudai.daokoujihua.view.dream.CertificateAdapter;
import com.teldalix.daokoudai.daokoujihua.view.dream.EducationExpandableAdapter;
import com.teldalix.daokoudai.daokoujihua.view.adapter.common.SettingBarAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人空间：在校生
 */
public class SpaceStudentActivity extends BaseActivity {
	
	private ListView dreamListView;
	private RecyclerView stationRecycler;
	/**
	 * Three rows in fixed order: name, gender, hometown. bindInfoPart writes their subtitles by
	 * index 0 to 2, so the order here and there must match.
	 */
	private List<ActionItem> infoItems;
	private ExpandableListView expandableList;
	private GridView gridView;
	
	private DreamRecordAdapter dreamAdapter;
	DreamStationAdapter stationAdapter;
	private SettingBarAdapter infoAdapter;
	private EducationExpandableAdapter expandAdapter;
	private CertificateAdapter gridAdapter;
	
	/**
	 * Profile for userId. It stays null until set, and refresh checks it before touching any view.
	 */
	UserProfile2 spaceInfo;
	
	String userId;
	private ArrayList<DreamItem> dreamList;
	
	@Override
	protected void initViews() {
		super.initViews();
		
		setContentView(R.layout.activity_space_student);
	}
	
	@Override
	protected void initData() {
		super.initData();
		
		userId = getIntent().getStringExtra("id");
		
		loadUserHome();
	}
	
	@Override
	protected void saveState(Bundle outState) {
		super.saveState(outState);
		
		outState.putString("id", userId);
		// The whole profile is kept as a Serializable under "key", so restoreState can redraw the
		// page without a new request.
		outState.putSerializable("key", spaceInfo);
	}
	
	@Override
	protected void restoreState(Bundle savedInstanceState) {
		super.restoreState(savedInstanceState);
		
		userId = savedInstanceState.getString("id");
		spaceInfo = (UserProfile2)savedInstanceState.getSerializable("key");
		
		// Redraws from the restored profile. If nothing was stored, spaceInfo is null and refresh
		// returns at once.
		refresh();
	}
	
	@Override
	protected void readArguments() {
		super.readArguments();
		
		initTeacherPart();
		initStationPart();
		initInfoPart();
		initExpandPart();
		initGridPart();
	}
	
	@Override
	protected void afterCreate() {
		super.afterCreate();
	}
	
	@Override
	public void refresh() {
		super.refresh();
		
		if(spaceInfo == null)
			return;
		
		TextView nameView = ViewUtils.findViewCached(getContentView(), R.id.tv_space_name);
		TextView signView = ViewUtils.findViewCached(getContentView(), R.id.tv_space_sign);
		TextView followView = ViewUtils.findViewCached(getContentView(), R.id.tv_space_follow);
		TextView honorView = ViewUtils.findViewCached(getContentView(), R.id.tv_space_honor);
		TextView fansView = ViewUtils.findViewCached(getContentView(), R.id.tv_space_fans);
		
		nameView.setText(spaceInfo.getUserInfo().getDisplayName());
		signView.setText(spaceInfo.getUserInfo().getSignature());
		followView.setText("关注 " + spaceInfo.getUserInfo().getAttentionNum());
		honorView.setText(spaceInfo.getUserInfo().getUserCredit());
		fansView.setText("粉丝 " + spaceInfo.getUserInfo().getFansNum());
		
		ImageView headView = ViewUtils.findViewCached(getContentView(), R.id.iv_head);
		ImageDisplay.display(headView, spaceInfo.getUserInfo().getPicPath(), R.drawable.ic_head_sculpture, null);
		
		ImageView followIcon = ViewUtils.findViewCached(getContentView(), R.id.iv_follow);
		// The icon's selected state mirrors isAttention, and onClick reads that state to decide
		// whether a follow request may be sent.
		if(spaceInfo.getUserInfo().isAttention()) {
			followIcon.setSelected(true);
			followIcon.setImageResource(R.drawable.bg_space_followed);
		}
		else {
			followIcon.setSelected(false);
			followIcon.setImageResource(R.drawable.bg_space_followto);
		}
		
		bindTeacherPart();
		bindStationPart();
		bindInfoPart();
		bindExpandPart();
		bindGridPart();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_follow:
				// A selected icon means the user is already followed, so taps on it do nothing.
				// Only the unselected icon calls followUser.
				if(!((ImageView)ViewUtils.findViewCached(getContentView(), R.id.iv_follow)).isSelected()) {
					followUser();
				}
				break;
			case R.id.tv_space_follow:
				// The follows and fans screens open only after a profile is loaded. They receive
				// userId and isFromSpace set to true.
				if(spaceInfo != null) {
					Intent intent1 = new Intent(activity, FollowsActivity.class);
					intent1.putExtra("isFromSpace", true);
					intent1.putExtra("userId", userId);
					startActivity(intent1);
				}
				break;
			case R.id.tv_space_fans:
				if(spaceInfo != null) {
					Intent intent2 = new Intent(activity, FansActivity.class);
					intent2.putExtra("isFromSpace", true);
					intent2.putExtra("userId", userId);
					startActivity(intent2);
				}
				break;
			case R.id.iv_content: {
				// Nothing happens when there are no certificates to browse.
				if(spaceInfo == null || spaceInfo.getCertificates() == null || spaceInfo.getCertificates().size() == 0) {
					return;
				}
				
				// The cell's tag is read as an Integer and used as the start position in the
				// browser. A negative tag opens nothing.
				int position = (Integer)v.getTag();
				if(position >= 0) {
					// Every certificate is converted in list order, so the position lines up with
					// the full list; for example, a tag of 2 opens the browser on the third
					// certificate.
					ArrayList<ImageItem> imgs = new ArrayList<ImageItem>();
					for(Certificate cert : spaceInfo.getCertificates()) {
						ImageItem item = new ImageItem();
						item.setPicture(cert.getCertificatePicPath());
						item.setName(cert.getCertificateName());
						imgs.add(item);
					}
					
					Intent intent3 = new Intent(activity, ContractBrowseActivity.class);
					intent3.putExtra("imgs", imgs);
					intent3.putExtra("position", position);
					startActivity(intent3);
				}
			}
				break;
			default:
				break;
		}
	}
	
	private void initTeacherPart() {
		LinearLayout dreamLayout = ViewUtils.findViewCached(getContentView(), R.id.part_0);
		dreamListView = ViewUtils.findView(dreamLayout, R.id.listview);
		dreamAdapter = new DreamRecordAdapter();
		dreamListView.setAdapter(dreamAdapter);
		dreamListView.setOnItemClickListener(new SpaceStudentDreamClickListener(this));
		TextView linkView = ViewUtils.findViewCached(dreamLayout, R.id.tv_more);
		linkView.setOnClickListener(new SpaceStudentRecordClickListener(this));
	}
	
	private void initStationPart() {
		LinearLayout stationLayout = ViewUtils.findViewCached(getContentView(), R.id.part_1);
		stationRecycler = ViewUtils.findView(stationLayout, R.id.rv_station);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
		// The supporters list scrolls horizontally.
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		stationRecycler.setLayoutManager(linearLayoutManager);
		stationAdapter = new DreamStationAdapter();
		stationAdapter.setOnItemClickListener(new SpaceStudentFollowClickListener(this));
		stationRecycler.setAdapter(stationAdapter);
		stationRecycler.setHasFixedSize(false);
		TextView linkView = ViewUtils.findViewCached(stationLayout, R.id.tv_more);
		linkView.setOnClickListener(new SpaceStudentSupportClickListener(this));
	}
	
	private void initInfoPart() {
		LinearLayout itemLayout = ViewUtils.findViewCached(getContentView(), R.id.part_2);
		infoItems = new ArrayList<>();
		// Each row shows "--" as its value until bindInfoPart replaces it.
		infoItems.add(new ActionItem("姓名", "--", 0, 0, false));
		infoItems.add(new ActionItem("性别", "--", 0, 0, false));
		infoItems.add(new ActionItem("家乡", "--", 0, 0, false));
		for(int i = 0; i < infoItems.size(); i++) {
			infoItems.get(i).setPriority(resources.getColor(R.color.text_gray));
			infoItems.get(i).setHighlighted(true);
			infoItems.get(i).setWeight(3.0f);
		}
		infoAdapter = new SettingBarAdapter(infoItems);
		ListView itemList = ViewUtils.findViewCached(itemLayout, R.id.listview);
		itemList.setAdapter(infoAdapter);
	}
	
	private void initExpandPart() {
		LinearLayout expandLayout = ViewUtils.findViewCached(getContentView(), R.id.part_3);
		// The education and certificate adapters start with null data. bindExpandPart and
		// bindGridPart fill them once a profile exists.
		expandAdapter = new EducationExpandableAdapter(null);
		expandableList = ViewUtils.findViewCached(expandLayout, R.id.listview);
		expandableList.setAdapter(expandAdapter);
	}
	
	private void initGridPart() {
		LinearLayout gridLayout = ViewUtils.findViewCached(getContentView(), R.id.part_4);
		gridAdapter = new CertificateAdapter(null);
		gridView = ViewUtils.findViewCached(gridLayout, R.id.gv);
		gridView.setAdapter(gridAdapter);
	}
	
	private void bindTeacherPart() {
		LinearLayout dreamLayout = ViewUtils.findViewCached(getContentView(), R.id.part_0);
		
		// Sections with no data are hidden rather than shown empty.
		if(spaceInfo.getDreams() != null && spaceInfo.getDreams().size() > 0) {
			// Lists of one to three items are passed straight through. Lists of four or more go
			// through the copy below; for example, five dreams show items 0 to 2.
			if(spaceInfo.getDreams().size() < 4)
				dreamAdapter.resetItems(spaceInfo.getDreams());
			else {
				// 最多显示前三条
				ArrayList<DreamItem> simpleDreams = new ArrayList<DreamItem>();
				for(int i = 0; i < 3; i++) {
					simpleDreams.add(spaceInfo.getDreams().get(i));
				}
				dreamAdapter.resetItems(simpleDreams);
			}
		}
		else {
			dreamLayout.setVisibility(View.GONE);
		}
		
		// The count label is set even when the section was hidden. An empty dreamNum prints 0,
		// giving "信任借款（0）".
		TextView linkView = ViewUtils.findViewCached(dreamLayout, R.id.tv_more);
		linkView.setText("信任借款（" + (TextUtils.isEmpty(spaceInfo.getUserInfo().getDreamNum()) ? 0 : spaceInfo.getUserInfo().getDreamNum()) + "）");
	}
	
	private void bindStationPart() {
		LinearLayout stationLayout = ViewUtils.findViewCached(getContentView(), R.id.part_1);
		
		if(spaceInfo.getSupporters() != null && spaceInfo.getSupporters().size() > 0) {
			stationAdapter.resetItems(spaceInfo.getSupporters());
		}
		else {
			stationLayout.setVisibility(View.GONE);
		}
		
		TextView linkView = ViewUtils.findViewCached(stationLayout, R.id.tv_more);
		// Same count rule as the dream section: an empty supporterNum shows as 0.
		linkView.setText("站台同学（" + (TextUtils.isEmpty(spaceInfo.getUserInfo().getSupporterNum()) ? 0 : spaceInfo.getUserInfo().getSupporterNum()) + "）");
	}
	
	private void bindInfoPart() {
		infoItems.get(0).setSubtitle(spaceInfo.getUserInfo().getDisplayName());
		infoItems.get(1).setSubtitle(spaceInfo.getUserInfo().getGenderText());
		infoItems.get(2).setSubtitle(spaceInfo.getUserInfo().getLiveAddress());
		
		// The rows were edited in place, so the adapter is told to redraw them.
		infoAdapter.notifyDataSetChanged();
	}
	
	private void bindExpandPart() {
		LinearLayout expandLayout = ViewUtils.findViewCached(getContentView(), R.id.part_3);
		
		if(spaceInfo.getEducations() != null && spaceInfo.getEducations().size() > 0) {
			// After loading new groups, each one is collapsed, so every education entry starts
			// closed, including after a later refresh.
			expandAdapter.refreshItems(spaceInfo.getEducations());
			for(int i = 0; i < spaceInfo.getEducations().size(); i++) {
				expandableList.collapseGroup(i);
			}
		}
		else {
			expandLayout.setVisibility(View.GONE);
		}
	}
	
	private void bindGridPart() {
		LinearLayout gridLayout = ViewUtils.findViewCached(getContentView(), R.id.part_4);
		
		if(spaceInfo.getCertificates() != null && spaceInfo.getCertificates().size() > 0) {
			
			gridAdapter.resetItems(spaceInfo.getCertificates());
		}
		else {
			gridLayout.setVisibility(View.GONE);
		}
	}
	
	final void loadUserHome() {
		// Without a logged-in user, only a toast is shown and no request is made, so spaceInfo
		// keeps its current value.
		if(UserCache.getInstance().getValue() == null) {
			ToastUtils.showToast("请先登录");
			return;
		}
		
		Map<String, String> params = new HashMap<String, String>();
		JSONObject body = new JSONObject();
		try {
			body.put("token", UserCache.getInstance().getValue().getToken());
			body.put("userId", userId);
			// Only token and userId are sent, wrapped as a JSON string in the single form field
			// "params".
			params.put("params", body.toString());
		} catch (JSONException e) {
			// A JSON failure is only printed. The post still goes out without the "params" entry.
			e.printStackTrace();
		}
		
		DialogHelper.showProgress(this, getString(R.string.doing));
		// The response is handed to SpaceStudentInfoCallback, which receives this activity.
		ApiClient.getInstance().post(baseUrl + "getUserHome", params, new SpaceStudentInfoCallback(this));
	}
	
	private void followUser() {
		if(UserCache.getInstance().getValue() == null) {
			ToastUtils.showToast("请先登录");
			return;
		}
		
		Map<String, String> params = new HashMap<String, String>();
		JSONObject body = new JSONObject();
		try {
			body.put("token", UserCache.getInstance().getValue().getToken());
			// ADD is the only action sent from here. onClick blocks taps while the icon shows the
			// followed state.
			body.put("actionType", "ADD");
			body.put("toUserId", userId);
			params.put("params", body.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		DialogHelper.showProgress(this, getString(R.string.doing));
		// Follow requests go to the "attention" endpoint with the profile owner as toUserId.
		ApiClient.getInstance().post(baseUrl + "attention", params, new SpaceStudentFollowCallback(this));
	}
	
	
}
