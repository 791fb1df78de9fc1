/*
 * A plain holder for a title, a URI, a checked flag and an id.
 */
package com.teldalix.daokoudai.daokoujihua.common.user;

public class RingEntity {
    /**
     * No constructor sets id, so it stays -1 until setId is called.
     */
    int id = -1;
    String title = null;
    String uri = null;
    boolean checked = false;

    public RingEntity(){
    }

    public RingEntity(String title, String uri){
        this.title = title;
        this.uri = uri;
    }

    public RingEntity(String title, String uri, boolean checked){
        this.title = title;
        this.uri = uri;
        this.checked = checked;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        // Fields are printed as they are, so an unset title or uri shows as null.
        return "RingEntity [id=" + id + ", title=" + title + ", uri=" + uri
                + ", checked=" + checked + "]";
    }
}
