/*
 * Holds fixed Chinese label strings, most written as a screen prefix, a hyphen and an item; the
 * first three have no prefix.
 */
package com.teldalix.daokoudai.daokoujihua.common.constants;

public class TrackingLabels {
    public static final String INVEST_SOURCE = "投资来源";
    public static final String INVEST_RETURN = "投资收益";
    public static final String INVEST_TERM = "投资期限";
    /**
     * These three use an em dash, not the hyphen in the account and more labels, so anything
     * matching them must copy that character exactly.
     */
    public static final String PROJECT_DETAIL_INTRO = "项目详情—项目介绍";
    public static final String PROJECT_DETAIL_RISK = "项目详情—风险保障";
    public static final String PROJECT_DETAIL_RECORDS = "项目详情—投资记录";
    public static final String RECHARGE_ORDER_BUTTON = "充值订单-充值按钮";
    public static final String ACCOUNT_RECHARGE = "账户-充值";
    public static final String ACCOUNT_WITHDRAW = "账户-提现";
    public static final String ACCOUNT_BALANCE = "账户-可用余额";
    public static final String ACCOUNT_WEALTH = "账户-我的财富";
    public static final String ACCOUNT_BILL = "账户-我的账单";
    public static final String ACCOUNT_BANK_CARD = "账户-我的银行卡";
    public static final String ACCOUNT_INVESTED = "账户-已投项目";
    public static final String ACCOUNT_REPAY_PLAN = "账户-回款计划";
    public static final String MORE_HOTLINE = "更多-热线电话";
    public static final String MORE_WECHAT_SERVICE = "更多-微信客服";
    public static final String MORE_HELP_CENTER = "更多-帮助中心";
    public static final String MORE_ASK_QUESTION = "更多-我要提问";
    public static final String MORE_MESSAGES = "更多-我的消息";
}
