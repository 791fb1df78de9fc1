/*
 * Displays one job posting. The JobInfo and a picture URL come from the "key" and "pic" extras and
 * are saved under the same keys, and afterCreate fills the picture and five text views from them.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.news;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageDisplay;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.model3.JobInfo;

public class RecruitJobActivity extends BaseActivity {
    
    /**
     * Set in initData or restoreState. afterCreate reads its fields without a null check, so a
     * missing "key" extra fails there.
     */
    private JobInfo job;
    /**
     * The small logo URL that RecruitDetailActivity passes on, drawn into iv_pic.
     */
    private String picUrl;
    
    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_recruit_job);
    }
    
    @Override
    protected void initData() {
        super.initData();
        job = (JobInfo) getIntent().getSerializableExtra("key");
        picUrl = getIntent().getStringExtra("pic");
    }
    
    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putSerializable("key", job);
        // The keys match the intent extras, so initData and restoreState read the same names.
        outState.putString("pic", picUrl);
    }
    
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        job = (JobInfo) savedInstanceState.getSerializable("key");
        picUrl = savedInstanceState.getString("pic");
    }
    
    @Override
    protected void readArguments() {
        super.readArguments();
    }
    
    @Override
    protected void afterCreate() {
        super.afterCreate();
        // ImageDisplay draws picUrl into iv_pic, with bg_default_img as its drawable argument; the
        // job's text fields follow.
        ImageDisplay.display(((ImageView) ViewUtils.findViewCached(getContentView(), R.id.iv_pic)), picUrl, R.drawable.bg_default_img);
        
        TextView tv1, tv2, tv3, tv4 , tv5;
        tv1 = ViewUtils.findView(getContentView(), R.id.tv_top_left);
        tv2 = ViewUtils.findView(getContentView(), R.id.tv_bottom);
        tv3 = ViewUtils.findView(getContentView(), R.id.tv_content_content);
        tv4 = ViewUtils.findView(getContentView(), R.id.tv_request_content);
        tv5 = ViewUtils.findView(getContentView(), R.id.tv_post_content);
        // Position name goes to the top-left label and address to the bottom line; duty,
        // introduction and HR email go to the content, request and post sections in that order.
        tv1.setText(job.getPositionName());
        tv2.setText(job.getPositionAddress());
        tv3.setText(job.getPositionDuty());
        tv4.setText(job.getPositionIntroduction());
        tv5.setText(job.getHREmail());
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back button is handled, after BaseActivity has seen the click.
        switch (v.getId()) {
            case R.id.actionbar_left:
                finish();
                break;
        }
    }
}
