/*
 * Title bar that inflates bar_action_select into itself and drives its left, middle and right
 * TextViews, looked up by id, from fields. Construction reads attributes from the ActionBar
 * styleable, so XML declares it with that attribute set, then recycles the array, inflates and
 * calls updateViews. Afterwards each setter stores one value and reapplies all fields through
 * updateViews, and the getters hand out the child views for listeners or styling.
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

public class ActionSelectBar extends RelativeLayout {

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


    public ActionSelectBar(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ActionSelectBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ActionSelectBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }


    /**
     * Runs once per constructor. Missing attributes fall back to white, "" or null; with null
     * attrs all of them do.
     */
    public void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        this.resources = context.getResources();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ActionBar);
        if (typedArray == null || typedArray.getResourceId(10, 0) == 0) {
            this.backgroundColor = Color.WHITE;
        } else {
            // The attribute holds a color resource id, resolved here to an ARGB int.
            this.backgroundColor = resources.getColor(typedArray.getResourceId(10, 0));
        }

        if (typedArray == null || TextUtils.isEmpty(typedArray.getString(1))) {
            this.title = "";
        } else {
            this.title = typedArray.getString(1);
        }

        // TextUtils.isEmpty catches both null and "", so both side texts end up as non-null
        // strings.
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
            // Drawables are loaded once here; a 0 id leaves the slot null, which updateViews reads
            // as no image.
            this.leftImg = resources.getDrawable(typedArray.getResourceId(28, 0));
        }

        if (typedArray == null || typedArray.getResourceId(29, 0) == 0) {
            this.rightImg = null;
        } else {
            this.rightImg = resources.getDrawable(typedArray.getResourceId(29, 0));
        }


        // Recycle only after the last getter call; the array must not be read once recycled.
        if (typedArray != null)
            typedArray.recycle();


        // isInEditMode is true in layout previews, where inflation is skipped and every view field
        // remains null, so updateViews must not run there.
        if (!isInEditMode()) {
            // With this as root, inflate attaches the children and returns this view, so the cast
            // to RelativeLayout holds.
            rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.bar_action_select, this);
            btnLeft = (TextView) rootView.findViewById(R.id.actionbar_left);
            tvTitle = (TextView) rootView.findViewById(R.id.actionbar_middle);
            btnRight = (TextView) rootView.findViewById(R.id.actionbar_right);

            updateViews();
        }
    }


    /**
     * Both side buttons follow one rule: hidden unless they carry text or an image. E.g. rightText
     * "Done" with rightImg null shows the right button with text only.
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

        // Colors the root, which is the bar itself, so the background covers the whole bar.
        rootView.setBackgroundColor(backgroundColor);
        tvTitle.setText(title);
        btnLeft.setText(leftText);
        btnRight.setText(rightText);
        btnLeft.setCompoundDrawablesWithIntrinsicBounds(leftImg, null, null, null);
        btnRight.setCompoundDrawablesWithIntrinsicBounds(null, null, rightImg, null);
    }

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

    /**
     * Setters do not skip unchanged values; each one repaints every child through updateViews.
     */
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
