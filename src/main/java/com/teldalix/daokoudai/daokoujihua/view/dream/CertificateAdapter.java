/*
 * Shows certificate rows, each titled with the level and name and showing either an add
 * placeholder or the uploaded picture. A certificate without a picture path shows the add image
 * and hides the picture frame. One with a path shows the frame, plus the cancel icon when it is
 * verified. The row, picture, add and cancel views are all tagged with the position, so click
 * handlers can map a tap back to the item.
 */
package com.teldalix.daokoudai.daokoujihua.view.dream;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseListAdapter;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageDisplay;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.model.Certificate;

import java.util.List;

public class CertificateAdapter extends BaseListAdapter<Certificate> {

	public CertificateAdapter(List<Certificate> items, boolean extraFlag) {
		super(items, extraFlag);
	}

	public CertificateAdapter(List<Certificate> items) {
		super(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v;

		if (convertView == null) {
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_certificate, null);
		} else {
			v = convertView;
		}

		Certificate cer = items.get(position);
		v.setTag(R.id.tag_first, position);
		ImageView iv_c = ViewUtils.findViewCached(v, R.id.iv_content);
		ImageDisplay.display(iv_c, cer.getCertificatePicPath(), R.drawable.bg_default_img, null);
		ImageView iv_a = ViewUtils.findViewCached(v, R.id.iv_add);
		FrameLayout fl_content = ViewUtils.findViewCached(v, R.id.fl_content);
		TextView tv_t = ViewUtils.findViewCached(v, R.id.tv_title);
		ImageView iv_can = ViewUtils.findViewCached(v, R.id.iv_cancel);
		iv_c.setTag(position);
		iv_a.setTag(position);
		iv_can.setTag(position);
		// Example: level "A" and name "B" give "A - B"; a null part is printed as "null" by string
		// concatenation.
		tv_t.setText(cer.getLevelLabel() + " - " + cer.getCertificateName());

		if (TextUtils.isEmpty(cer.getCertificatePicPath())) {
			iv_a.setVisibility(View.VISIBLE);
			fl_content.setVisibility(View.GONE);
		} else {
			iv_a.setVisibility(View.GONE);
			fl_content.setVisibility(View.VISIBLE);
			// Both branches are needed so a recycled row does not keep the cancel icon's old
			// visibility. It is left unchanged when there is no picture, because the whole frame
			// is hidden then.
			if (cer.getVerified()) {
				iv_can.setVisibility(View.VISIBLE);
			} else {
				iv_can.setVisibility(View.GONE);
			}
		}

		return v;
	}
}
