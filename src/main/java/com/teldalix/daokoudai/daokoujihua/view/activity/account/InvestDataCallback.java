/*
 * Takes one page of the user's investments from the server. It appends the records to the list and
 * updates the page limit and six summary totals on the investment activity, then refreshes the
 * return views. An empty first result on the 2;3 filter switches the tab selection once instead of
 * showing a toast.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.widget.Toast;

import java.util.List;

import org.json.JSONObject;

import com.teldalix.daokoudai.daokoujihua.model.InvestSummary;
import com.teldalix.daokoudai.daokoujihua.model.InvestRecord;
import com.teldalix.daokoudai.daokoujihua.entity.PageInfo;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

class InvestDataCallback extends ResponseCallback {
    final InvestManagerActivity activity;

    InvestDataCallback(InvestManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // The page counter advances before the items are inspected, so even an empty reply moves
        // it; loading page 1 leaves it at 2.
        activity.currentPage++;
        InvestSummary summary = InvestSummary.parse((JSONObject) data);
        List<InvestRecord> items = summary.getItems();
        if (items.size() == 0) {
            // The tab switch happens only while hasSwitchedTab is false, and this callback never
            // sets it back. Later empty results on this filter, and empty results on any other
            // filter, show the no-projects toast instead.
            if (!activity.hasSwitchedTab && activity.statusFilter.equals("2;3")) {
                activity.hasSwitchedTab = true;
                activity.radioTabController.updateSelection(1);
            } else {
                Toast.makeText(
                        activity.activity, "暂时没有符合条件的项目哦",
                        Toast.LENGTH_SHORT).show();
            }
        }
        PageInfo pageInfo = summary.getPage();
        // Rows are only ever appended here. InvestTabCheckListener clears the adapter before it
        // requests page 1 again.
        if (items != null && items.size() > 0) {
            activity.investAdapter.addItems(items);
        }
        // When the reply has no page block, maxPage keeps its previous value.
        if (pageInfo != null) {
            activity.maxPage = pageInfo.getTotalPages();
        }
        // The six totals are copied from every reply, not only the first page, and then the return
        // views are redrawn from them.
        activity.totalPrincipalFrozen = summary.getInvestCapitalAmt();
        activity.totalPrincipalDone = summary.getReturnCapitalAmt();
        activity.totalInterestPending = summary.getPredictInterest();
        activity.totalPrincipalRepaying = summary.getToReturnCapital();
        activity.totalInterestRepaying = summary.getToReturnInterest();
        activity.totalInterestEarned = summary.getReturnInterestAmt();
        activity.refreshReturnViews();
        // 如果目前没有投资项目，显示提示信息
        if (activity.investAdapter.getCount() == 0) {
            // The footer text is set only when the adapter holds no rows at all after this page is
            // added.
            activity.footerTextView
                    .setText("使用电脑可查看更多");
        }
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
    }
}
