/*
 * Holds the paging counters of a list response, decoded from JSON by parse.
 */
package com.teldalix.daokoudai.daokoujihua.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class PageInfo {
    private int totalRecords;
    private int currentPage;
    private int totalPages;
    private int recordsPerPage;

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getRecordsPerPage() {
        return recordsPerPage;
    }

    public void setRecordsPerPage(int recordsPerPage) {
        this.recordsPerPage = recordsPerPage;
    }

    /**
     * Starts from currentPage 1 and totalPages 0, so a null json returns those defaults with
     * totalRecords and recordsPerPage at 0. When json is present, all four integer keys are
     * required. A missing or non-numeric one prints the trace and returns null rather than the
     * defaults.
     */
    public static PageInfo parse(JSONObject json) {
        final PageInfo pageInfo = new PageInfo();
        pageInfo.setCurrentPage(1);
        pageInfo.setTotalPages(0);

        if (json != null) {
            try {
                pageInfo.totalRecords = json.getInt("totalRecords");
                // Overwrites the default of 1 set above, so the server's page number is taken as
                // it comes.
                pageInfo.currentPage = json.getInt("currentPage");
                pageInfo.totalPages = json.getInt("totalPages");
                pageInfo.recordsPerPage = json.getInt("recordsPerPage");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            } finally {
            }
        }

        return pageInfo;
    }
}
