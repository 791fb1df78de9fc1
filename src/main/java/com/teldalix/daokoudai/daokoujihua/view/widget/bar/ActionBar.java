/*
 * Title bar with a left button, a middle title and a right button, all TextViews inflated from
 * bar_action into this layout. Each constructor calls initAttributes, which copies XML attributes
 * into fields, recycles the TypedArray, inflates the layout and then runs updateViews to push the
 * fields onto the child views. Setters change one field and rerun updateViews. Getters expose the
 * child TextViews so callers can add click listeners or restyle them.
 */
package com.teldalix.daokoudai.daokoujihua.view.widget.bar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;

public class ActionBar extends RelativeLayout {

    private Context context;
    private Resources resources;

    private RelativeLayout rootView;

    private TextView tvTitle;
    private TextView btnLeft;
    private TextView btnRight;

    private String title;
    private int backgroundColor;
    private String leftText;
    private Drawable leftImg;
    private String rightText;
    private Drawable rightImg;


    public ActionBar(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }


    /**
     * With null attrs, as from the one-argument constructor, the array holds no values, so every
     * default applies: white background, empty texts and no images.
     */
    public void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        this.resources = context.getResources();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ActionBar);
        // An id of 0 means the attribute is unset; a set id is resolved through Resources as a
        // color resource, not read as a raw color.
        if (typedArray == null || typedArray.getResourceId(10, 0) == 0) {
            this.backgroundColor = Color.WHITE;
        } else {
            this.backgroundColor = resources.getColor(typedArray.getResourceId(10, 0));
        }

        // Null and empty strings both become "", so after init the text fields are never null.
        if (typedArray == null || TextUtils.isEmpty(typedArray.getString(1))) {
            this.title = "";
        } else {
            this.title = typedArray.getString(1);
        }

        if (typedArray == null || TextUtils.isEmpty(typedArray.getString(26))) {
            this.leftText = "";
        } else {
            this.leftText = typedArray.getString(26);
        }

        if (typedArray == null || TextUtils.isEmpty(typedArray.getString(27))) {
            this.rightText = "";
        } else {
            this.rightText = typedArray.getString(27);
        }

        if (typedArray == null || typedArray.getResourceId(28, 0) == 0) {
            this.leftImg = null;
        } else {
            this.leftImg = resources.getDrawable(typedArray.getResourceId(28, 0));
        }

        if (typedArray == null || typedArray.getResourceId(29, 0) == 0) {
            this.rightImg = null;
        } else {
            this.rightImg = resources.getDrawable(typedArray.getResourceId(29, 0));
        }


        // Every read above must come before this, since a recycled TypedArray cannot be used
        // again.
        if (typedArray != null)
            typedArray.recycle();


        // In the layout editor nothing is inflated and the view fields stay null. At runtime
        // inflate attaches the layout to this view and returns this view, so rootView is the bar
        // itself.
        if (!isInEditMode()) {
            rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.bar_action, this);
            btnLeft = (TextView) rootView.findViewById(R.id.actionbar_left);
            tvTitle = (TextView) rootView.findViewById(R.id.actionbar_middle);
            btnRight = (TextView) rootView.findViewById(R.id.actionbar_right);

            updateViews();
        }
    }


    /**
     * A side button is GONE only when its text is empty and its image is null; an image alone
     * keeps it visible, e.g. leftText "" together with a leftImg.
     */
    private void updateViews() {
        if (TextUtils.isEmpty(leftText) && leftImg == null) {
            btnLeft.setVisibility(GONE);
        } else {
            btnLeft.setVisibility(VISIBLE);
        }

        if (TextUtils.isEmpty(rightText) && rightImg == null) {
            btnRight.setVisibility(GONE);
        } else {
            btnRight.setVisibility(VISIBLE);
        }

        rootView.setBackgroundColor(backgroundColor);
        tvTitle.setText(title);
        btnLeft.setText(leftText);
        btnRight.setText(rightText);
        // Images are placed at their intrinsic size, left of the left text and right of the right
        // text; null clears the slot.
        btnLeft.setCompoundDrawablesWithIntrinsicBounds(leftImg, null, null, null);
        btnRight.setCompoundDrawablesWithIntrinsicBounds(null, null, rightImg, null);
    }

    /**
     * Returns the inflated root, which is the bar itself, rather than the topmost view that
     * View.getRootView normally gives.
     */
    @Override
    public RelativeLayout getRootView() {
        return rootView;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getBtnLeft() {
        return btnLeft;
    }

    public TextView getBtnRight() {
        return btnRight;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        updateViews();
    }

    public int getBackGround() {
        return backgroundColor;
    }

    public void setBackGround(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        updateViews();
    }

    public String getLeftText() {
        return leftText;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
        updateViews();
    }

    public Drawable getLeftImg() {
        return leftImg;
    }

    public void setLeftImg(Drawable leftImg) {
        this.leftImg = leftImg;
        updateViews();
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        updateViews();
    }

    public Drawable getRightImg() {
        return rightImg;
    }

    public void setRightImg(Drawable rightImg) {
        this.rightImg = rightImg;
        updateViews();
    }

}
