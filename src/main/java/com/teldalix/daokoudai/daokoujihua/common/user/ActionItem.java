/*
 * Describes one selectable item: its title, subtitle, badge, column span, visibility and
 * clickability, plus what happens when it is chosen, either an Intent to start or a Runnable to
 * run. All the constructors feed into init, which fills omitted arguments with fixed defaults.
 * Every other field is read and changed only through getters and setters. The static launch method
 * is the only behaviour: it runs the Runnable if one is set and otherwise starts the Intent.
 */
package com.teldalix.daokoudai.daokoujihua.common.user;

import android.app.Activity;
import android.content.Intent;

public class ActionItem extends Object {

    private String title = null;
    /**
     * No constructor touches iconId, priority, url, sortOrder, weight or the flags closeOnClick,
     * locked and highlighted; they keep their defaults until a setter runs.
     */
    private int iconId;
    private int badgeId;
    private String subtitle = null;
    private int priority;
    private String url = null;
    /**
     * Every constructor passes an empty string here through init, so after construction getGroup
     * returns an empty string, not null.
     */
    private String group = null;
    private int sortOrder = 0;
    private int columnSpan;
    private boolean closeOnClick = false;
    private boolean locked = false;
    /**
     * visible stays false unless one of the three widest constructors is used.
     */
    private boolean visible = false;
    private boolean clickable = false;
    private Intent intent = null;
    private Runnable action = null;
    private boolean highlighted = false;
    private float weight = 0;

    /**
     * The Intent and Runnable overloads share their leading arguments, so a bare null as the last
     * argument is ambiguous and will not compile; cast it or use the overload without that
     * argument.
     */
    public ActionItem(String title, String subtitle, int badgeId, int columnSpan, boolean visible,
                      boolean clickable, Intent intent) {
        init(title, subtitle, "", badgeId, columnSpan, visible, clickable, intent, null);
    }

    public ActionItem(String title, String subtitle, int badgeId, int columnSpan, boolean visible,
                      boolean clickable, Runnable action) {
        init(title, subtitle, "", badgeId, columnSpan, visible, clickable, null, action);
    }

    public ActionItem(String title, String subtitle, int badgeId, int columnSpan, boolean visible,
                      boolean clickable) {
        init(title, subtitle, "", badgeId, columnSpan, visible, clickable, null, null);
    }


    /**
     * Without the visible argument the item starts hidden, because init receives false.
     */
    public ActionItem(String title, String subtitle, int badgeId, int columnSpan,
                      boolean clickable, Intent intent) {
        init(title, subtitle, "", badgeId, columnSpan, false, clickable, intent, null);
    }

    public ActionItem(String title, String subtitle, int badgeId, int columnSpan,
                      boolean clickable, Runnable action) {
        init(title, subtitle, "", badgeId, columnSpan, false, clickable, null, action);
    }

    public ActionItem(String title, String subtitle, int badgeId, int columnSpan,
                      boolean clickable) {
        init(title, subtitle, "", badgeId, columnSpan, false, clickable, null, null);
    }


    /**
     * Leaving out columnSpan gives a span of 0.
     */
    public ActionItem(String title, String subtitle, int badgeId,
                      boolean clickable, Intent intent) {
        init(title, subtitle, "", badgeId, 0, false, clickable, intent, null);
    }

    public ActionItem(String title, String subtitle, int badgeId,
                      boolean clickable, Runnable action) {
        init(title, subtitle, "", badgeId, 0, false, clickable, null, action);
    }

    public ActionItem(String title, String subtitle, int badgeId,
                      boolean clickable) {
        init(title, subtitle, "", badgeId, 0, false, clickable, null, null);
    }

    /**
     * Leaving out badgeId gives 0 for both badge and span.
     */
    public ActionItem(String title, String subtitle,
                      boolean clickable, Intent intent) {
        init(title, subtitle, "", 0, 0, false, clickable, intent, null);
    }

    public ActionItem(String title, String subtitle,
                      boolean clickable, Runnable action) {
        init(title, subtitle, "", 0, 0, false, clickable, null, action);
    }

    public ActionItem(String title, String subtitle,
                      boolean clickable) {
        init(title, subtitle, "", 0, 0, false, clickable, null, null);
    }


    /**
     * The title-only forms set subtitle to an empty string rather than null.
     */
    public ActionItem(String title,
                      boolean clickable, Intent intent) {
        init(title, "", "", 0, 0, false, clickable, intent, null);
    }

    public ActionItem(String title,
                      boolean clickable, Runnable action) {
        init(title, "", "", 0, 0, false, clickable, null, action);
    }

    public ActionItem(String title,
                      boolean clickable) {
        init(title, "", "", 0, 0, false, clickable, null, null);
    }

    /**
     * Here group is the third argument, between subtitle and badgeId, unlike in the constructors.
     * No constructor passes both an Intent and a Runnable; to hold both, use the setters, and
     * launch will then prefer the Runnable.
     */
    private void init(String title, String subtitle, String group, int badgeId, int columnSpan, boolean visible,
                      boolean clickable, Intent intent, Runnable action) {
        this.title = title;
        this.subtitle = subtitle;
        this.group = group;
        this.badgeId = badgeId;
        this.columnSpan = columnSpan;
        this.visible = visible;
        this.clickable = clickable;
        this.intent = intent;
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getBadgeId() {
        return badgeId;
    }

    public void setBadgeId(int badgeId) {
        this.badgeId = badgeId;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(final int priority) {
        this.priority = priority;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(final String group) {
        this.group = group;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getColumnSpan() {
        return columnSpan;
    }

    public void setColumnSpan(int columnSpan) {
        this.columnSpan = columnSpan;
    }

    public boolean isCloseOnClick() {
        return closeOnClick;
    }

    public void setCloseOnClick(boolean closeOnClick) {
        this.closeOnClick = closeOnClick;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public Runnable getAction() {
        return action;
    }

    public void setAction(Runnable action) {
        this.action = action;
    }

    /**
     * When both are set the Runnable runs and the Intent is ignored; when neither is set nothing
     * happens. The clickable, visible and locked flags are not checked here. A null actionItem
     * throws NullPointerException at the first getAction call.
     */
    public static void launch(Activity context, ActionItem actionItem) {
        if(actionItem.getAction() == null){
            if(actionItem.getIntent() != null){
                context.startActivity(actionItem.getIntent());
            }
        }else{
            actionItem.getAction().run();
        }
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}
