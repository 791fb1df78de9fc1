/*
 * Holds the string names of server actions, plus a few base and page addresses. Every member is a
 * public static final String, so callers read the values directly and never create an instance.
 * Most values are bare action names without slashes, which follow a base address. A handful are
 * complete page addresses on another host. The values, not the constant names, are the actual
 * names, and several differ in case or wording from their constant.
 */
package com.teldalix.daokoudai.daokoujihua.common.constants;

/**
 * Each field is a compile-time constant, so Java copies its value into every class that reads it;
 * after a value changes, each reader must be recompiled or it keeps the old string.
 */
public class ApiUrls {
    // 我的关注
    public static final String GET_USER_ATTENTION_LIST = "getUserAttentionList";
    // 获取黑名单
    public static final String GET_MY_BLACKLIST = "getMyBlacklist";
    // 编辑黑名单
    public static final String UPDATE_BLACKLIST = "updateBlacklist";
    // 关注
    public static final String ATTENTION = "attention";
    // 实名认证
    public static final String IS_ID_CARD_EXIST = "isIdCardExist";
    /**
     * This has no comment of its own; it sits under the real-name heading with isIdCardExist, and
     * its value is the bare name identify.
     */
    public static final String IDENTIFY = "identify";
    /**
     * This is a separate action name from IDENTIFY; the strings differ by the planUser prefix, so
     * the two constants are not interchangeable.
     */
    public static final String PLAN_USER_IDENTIFY = "planUserIdentify";
    // 申请老师
    public static final String APPLY_TEACHER = "applyTeacher";
    // 获取我的投资
    public static final String GET_MY_INVEST_LIST = "getMyInvestList";
    // 获取我的面谈
    public static final String GET_MY_INTERVIEW_LIST = "getMyinterviewList";
    // 获取我的梦想
    public static final String GET_MY_DREAM_LIST = "getMyDreamList";
    // 留言提问
    public static final String QUESTION = "question";
    // 邮箱认证发送邮件
    public static final String VERIFY_EMAIL = "verifyEmail";
    // 上传认证证明材料
    public static final String UPLOAD_USER_CERTIFICATE = "uploadUserCertificate";
    // 删除认证证明材料
    public static final String REMOVE_USER_CERTIFICATE = "removeUserCertificate";
    // 新增工作经历
    public static final String ADD_WORKING_EXPERIENCE = "addWorkingExperience";
    // 编辑工作经历
    public static final String UPDATE_WORKING_EXPERIENCE = "updateWorkingExperience";
    // 删除工作经历
    public static final String REMOVE_WORKING_EXPERIENCE = "removeWorkingExperience";
    // 获取各项真实信息状态
    public static final String GET_USER_INFO_STATUS = "getUserInfoStatus";
    // 获取交易记录列表
    public static final String GET_TRANS_RECORD_LIST = "getTransRecordList";
    /**
     * The value keeps the uppercase DKJH suffix exactly; names are plain strings, so any change of
     * case gives a different name.
     */
    public static final String GET_ACCOUNT_INVEST_LIST_FROM_DKJH = "getAccountInvestListFromDKJH";
    public static final String GET_INVESTING_RETURN_LIST = "getInvestingReturnList";
    public static final String GET_USER_CREDIT_HISTORY = "getUserCreditHistory";
    public static final String UPDATE_USER_REALNAME_SETTING = "updateUserRealnameSetting";
    /**
     * REPAY_PL_DREAM and REPAY_PL_DREAM_ONCE are distinct names that differ only by the Once
     * suffix.
     */
    public static final String REPAY_PL_DREAM = "repayPlDream";
    public static final String REPAY_PL_DREAM_ONCE = "repayPlDreamOnce";

    /**
     * The base ends with a slash and the action names start without one, so plain concatenation
     * forms a full address; for example, API_BASE_URL + GET_USER_HOME ends in api/2.0/getUserHome.
     */
    public static final String API_BASE_URL = "https://www.lending-portal.example/api/2.0/";

    public static final String GET_USER_HOME = "getUserHome"; // 个人中心
    public static final String GET_USER_DREAM_LIST = "getUserDreamList"; // 用户的梦想列表
    public static final String GET_INVEST_LIST = "getInvestList"; // 用户的投资列表
    public static final String GET_INTERVIEW_LIST = "getInterviewList"; // 用户的面谈列表
    public static final String UPLOAD_VIDEO_VISIT_AUTHORITY = "uploadVideoVisitAuthority"; // 获取云存储上传授权口令
    public static final String UPLOAD_VIDEO = "uploadVideo"; // 上传视频信息
    public static final String GET_APPLY_DREAM_CONDITION = "getApplyDreamCondition"; // 是否可申请梦想接口

    public static final String GET_MESSAGE_HOME = "getMessageHome"; // 我的消息首页
    public static final String GET_MESSAGE_DETAIL_FOR_AGGREGATE = "getMessageDetailForAggregate"; // 根据梦想id获取消息详情
    /**
     * The value is all lowercase, unlike the camel-case names around it, and the string is what
     * counts, so it stays readmessage.
     */
    public static final String READ_MESSAGE = "readmessage"; // 读集合消息
    public static final String SAVE_SUP_HANDLE = "saveSupHandle"; // 处理续约申请、续约邀请
    public static final String UPDATE_INTERVIEW = "updateInterview"; // 修改面谈信息

    public static final String GET_JOBS_HOME = "getJobsHome"; // 获取职商首页
    /**
     * This is one of three separate email-related names, with VERIFY_EMAIL and SEND_STUDENT_EMAIL;
     * each is its own string.
     */
    public static final String ACTIVE_EMAIL = "activeEmail"; // 为了邮箱认证

    // --------- 交易相关

    public static final String MODIFY_LOGIN_PWD = "modifyLoginPwd"; // 修改登录密码
    /**
     * In this block each step comes in a pair, the plain name and its *_CONFIRM twin, so CHARGE,
     * WITHDRAW and INVEST each have a matching confirm name.
     */
    public static final String CHARGE = "charge"; // 充值接口-提交信息
    public static final String CHARGE_CONFIRM = "chargeConfirm"; // 充值接口-提交验证码
    public static final String WITHDRAW = "withdraw"; // 提现接口-提交信息
    public static final String WITHDRAW_CONFIRM = "withdrawConfirm"; // 提现接口-提交验证码
    public static final String INVEST = "invest"; // 投资接口-提交信息
    public static final String INVEST_CONFIRM = "investConfirm"; // 投资接口-提交验证码
    /**
     * The value spells Band, not Bind, and is kept exactly as written because the string itself is
     * the name.
     */
    public static final String SUPPORT_FAST_BAND_LIST = "supportFastBandList"; // 获取支持快捷支付的银行列表
    public static final String BIND_CARD = "bindCard"; // 首次绑卡
    public static final String BIND_AGREEMENT = "bindAgreement"; // 绑卡协议
    public static final String GET_GENERAL_BANK_LIST = "getGeneralBankList"; // 获取银行列表

    // ----- 梦想

    public static final String GET_HELP_LIST = "getHelpList"; // 获取帮助列表
    public static final String GET_DREAM_LIST_TOP = "getDreamListTop"; // 获取呼声最高的项目
    public static final String GET_DREAM_LIST = "getDreamList"; // 梦想列表
    public static final String GET_TEACHER_LIST = "getTeacherList"; // 导师列表
    public static final String GET_DREAM_DETAIL = "getDreamDetail"; // 获取梦想详情
    /**
     * The download and upload token names are separate constants; the upload one's value splits
     * the word as UpLoad.
     */
    public static final String GET_QI_NIU_DOWNLOAD_TOKEN = "getQiNiuDownloadToken"; // 获取七牛文件的下载口令
    public static final String ADD_INTERVIEW = "addInterview"; // 添加面谈信息
    public static final String GET_DREAM_STATUS = "getDreamStatus"; // 申请梦想前触发事件(初始化数据)
    public static final String SUBMIT_DREAM = "submitDream"; // 申请梦想
    public static final String PUBLISH_DREAM = "publishDream"; // 发布梦想
    public static final String GET_DREAM = "getDream"; // 获取梦想
    public static final String EDIT_DREAM = "editDream"; // 编辑梦想
    public static final String GET_QI_NIU_UP_LOAD_TOKEN = "getQiNiuUpLoadToken"; // 获取七牛上传口令
    public static final String GET_MY_DREAM_EDUCATION = "getMyDreamEducation"; // 获取梦想教育经历
    public static final String ADD_DREAM_EDUCATION_INFO = "addDreamEducationInfo"; // 编辑梦想教育经历
    public static final String GET_MY_DREAM_CERTIFICATION_INFO = "getMyDreamCertificationInfo"; // 获取梦想认证信息
    public static final String ADD_DREAM_CERTIFICATION_INFO = "addDreamCertificationInfo"; // 编辑梦想认证信息
    public static final String SEND_STUDENT_EMAIL = "sendStudentEmail"; // 教育邮箱认证发送邮件
    public static final String GET_RECOMMEND_USERS = "getRecommendUsers"; // 获取推荐用户

    public static final String CHECK_SUP_SUPPORTABLE = "checkSupSupportable"; // 查询梦想去是否可支持
    public static final String GET_SUP_DREAMER_DEGREES = "getSupDreamerDegrees"; // 获取可支持梦想等级
    public static final String CHECK_SUP_SUPPORTER_DEGREE = "checkSupSupporterDegree"; // 获取可认购梦想等级支持者
    public static final String SAVE_SUP_COMMIT = "saveSupCommit"; // 添加支持
    public static final String GET_DREAM_DETAIL_FOR_INVEST = "getDreamDetailForInvest"; // 获取梦想投资信息
    /**
     * Confirming a dream investment has its own name, separate from INVEST_CONFIRM in the trade
     * block.
     */
    public static final String INVEST_DREAM_CONFIRM = "investDreamConfirm"; // 投资梦想验证码确认
    public static final String GET_SUP_DREAM_DEGREE_SUPPORTER_SHOW_LIST = "getSupDreamDegreeSupporterShowList"; // 梦想支持者（梦想认购占位）
    public static final String GET_SUP_USER_DEGREE_SUPPORTER_SHOW_LIST = "getSupUserDegreeSupporterShowList"; // 梦想支持者认购梦想（梦想认购占位）

    /**
     * This holds exactly the same string as API_BASE_URL, so addresses built from either constant
     * are identical.
     */
    public static final String API_BASE_URL_ALT = "https://www.lending-portal.example/api/2.0/";

    public static final String GET_HELP_DETAIL = "getHelpDetail"; // 获取帮助详情
    /**
     * From here the page constants are complete addresses on a different host from API_BASE_URL,
     * not action names.
     */
    public static final String NOTICE_LIST_URL = "http://wap.lending-portal.example/notice/list"; // 公告列表

    public static final String AUTHORIZATION_AGREEMENT_URL = "http://wap.lending-portal.example/agreement/authorization"; // 授权协议
    public static final String TRUSTEESHIP_AGREEMENT_URL = "http://wap.lending-portal.example/agreement/trusteeship"; // 托管协议
    public static final String ABOUT_URL = "http://wap.lending-portal.example/notice/about"; // 关于页面

    public static final String GET_REPAY_PLAN_LIST = "getRepayPlanList"; // 梦想回款计划
    public static final String GET_NOTICE_LIST = "getNoticeList"; // 获取通知列表
    public static final String GET_NOTICE_DETAIL = "getNoticeDetail"; // 获取公告明细
    public static final String GET_MSG_SETTING = "getMsgSetting"; // 获取消息设置
    public static final String UPDATE_MSG_SETTING = "updateMsgSetting"; // 设置消息设置
    public static final String GET_BANNER_LIST = "getBannerList"; // 获取首页banner列表
    public static final String UPDATE_VERSION = "updateVersion"; // 更新版本
    public static final String GET_MSG_LIST = "getMsgList"; // 获取消息列表(消息中心)
    public static final String GET_UN_READ_MSG_COUNT = "getUnReadMsgCount"; // 获取未读消息条数
    public static final String UPDATE_MSG_READ = "updateMsgRead"; // 读取当前消息(消息中心)
    public static final String SET_ALL_READ = "setAllRead"; // 读取所有消息(消息中心)

    public static final String GET_ACTIVITY_LIST = "getActivityList"; // 活动列表
    public static final String GET_ACTIVITY_DETAIL = "getActivityDetail"; // 活动详情

    /**
     * Unlike the other page addresses, this one ends with a slash, so anything appended to it
     * needs no separator.
     */
    public static final String SUPPORT_INVITATION_URL = "http://wap.plan-portal.example/xyjf/getSupInvitation/"; // 支持邀请函
    /**
     * Login and register carry the planUser prefix, while LOGOUT is the bare name logout.
     */
    public static final String PLAN_USER_LOGIN = "planUserLogin"; // 用户登陆
    public static final String LOGOUT = "logout"; // 退出登陆
    public static final String PLAN_USER_REGISTER = "planUserRegister"; // 用户注册
    public static final String IS_USER_EXIST = "isUserExist"; // 判断用户是否存在
    public static final String SEND_VERIFY_CODE = "sendVerifyCode"; // 找回登陆密码发送验证
    public static final String FIND_LOGIN_PWD = "findLoginPwd"; // 设置新密码
    public static final String SAVE_UMENG_DEVICE_TOKEN = "saveUmengDeviceToken"; // 保存友盟设备号
    public static final String GET_PROVINCE_LIST = "getProvinceList"; // 获取省份列表
    public static final String GET_CITY_LIST = "getCityList"; // 获取城市列表
    /**
     * There are two school-list names; this one is tied to an address, and GET_SUP_SCHOOL_LIST
     * below is not.
     */
    public static final String GET_SUP_SCHOOL_LIST_BY_ADDRESS = "getSupSchoolListByAddress"; // 获取学校列表
    public static final String GET_SUP_SCHOOL_LIST = "getSupSchoolList"; // 获取学校列表
    public static final String GET_SUP_INSTITUTE_LIST = "getSupInstituteList"; // 获取学院列表
    /**
     * A single name covers adding education info and updating identity; it is separate from
     * ADD_USER_EDUCATION_INFO further down.
     */
    public static final String ADD_USER_EDUCATION_INFO_AND_UPDATE_MY_IDENTITY = "addUserEducationInfoAndUpdateMyIdentity"; //完善用户信息
    public static final String GET_USER_BASE_INFO = "getUserBaseInfo"; // 获取资料
    public static final String EDIT_USER_BASE_INFO = "editUserBaseInfo"; // 修改资料
    public static final String ADD_USER_EDUCATION_INFO = "addUserEducationInfo"; // 新增教育经历
    public static final String EDIT_USER_EDUCATION_INFO = "editUserEducationInfo"; // 编辑教育经历
    public static final String REMOVE_USER_EDUCATION_INFO = "removeUserEducationInfo"; // 删除教育经历
    public static final String UPLOAD_USER_HEAD_PIC = "uploadUserHeadPic"; // 上传头像
    public static final String UPLOAD_PICTURE = "uploadPicture"; // 上传图片
    public static final String GET_MY_FANS = "getMyFans"; // 获取我的粉丝列表
    public static final String GET_USER_FANS = "getUserFans"; // 获取他人粉丝列表
    /**
     * This is a different string from GET_USER_ATTENTION_LIST at the top of the class.
     */
    public static final String GET_ATTENTION_LIST = "getAttentionList"; // 获取全部关注用户
}
