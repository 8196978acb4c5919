/*
 * Holds the server endpoint URLs as public static strings, each made by appending a method name
 * such as sc_login to the base api. The base comes from the system property app.api, with a
 * fallback. Three more URLs, for the APK download, weather and air quality, come from their own
 * properties. Callers read these fields directly, or pass api and a bare method name to
 * HttpClient, as TestActivity does.
 */
package com.evnenex.jingruicenterpark.Utils;

public class ApiHelper {
    /**
     * Static fields initialize top to bottom, so every endpoint below copies api's value at class
     * load, and assigning api later leaves them unchanged. The value must end with a slash because
     * concatenation adds none: without it, api plus sc_login would end in apisc_login.
     */
    public static String api=System.getProperty("app.api", "https://app-server.example/api/");

    /**
     * Resolves to the base followed by sc_register, and every field built from api follows the
     * same pattern.
     */
    public static String Jingrui_register=api+"sc_register";

    public static String Jingrui_getToken=api+"sc_getToken";

    public static String Jingrui_checkMobilePhone=api+"sc_checkMobilePhone";//验证手机号

    public static String Jingrui_checkRoomNo=api+"sc_checkRoomNo";

    public static String Jingrui_login=api+"sc_login";//登录
    public static String Jingrui_sc_isLogin=api+"sc_isLogin";//判断是否登录
    public static String Jingrui_shouye=api+"sc_index";
    /**
     * Holds the same URL as Jingrui_checkMobilePhone, since both append sc_checkMobilePhone.
     */
    public static String Jingrui_verify_phone=api+"sc_checkMobilePhone";//验证手机号
    public static String Jingrui_updatePwd=api+"sc_updatePwd";//忘记密码
    public static String Jingrui_myAccount=api+"sc_myAccount";//账号信息
    public static String Jingrui_updateAccount=api+"sc_updateAccount";//修改资料
    public static String Jingrui_updateUserName=api+"sc_updateUserName";///修改名字
    public static String Jingrui_updateAvatar=api+"sc_updateAvatar";//修改头像
    public static String Jingrui_setPwd=api+"sc_setPwd";//修改密码
    public static String Jingrui_getFamily=api+"sc_getFamily";//家人
    public static String Jingrui_deleteFamily=api+"sc_deleteFamily";//家人删除
    public static String Jingrui_addFamily=api+"sc_addFamily";//家人添加
    public static String Jingrui_myBalance=api+"sc_myBalance";//我的账户
    public static String Jingrui_myCamera=api+"sc_myCamera";//监控视频
    public static String Jingrui_beginRealplay=api+"sc_beginRealplay";//开始视频
    public static String Jingrui_sendHeartbeat=api+"sc_sendHeartbeat";//视频心跳
    public static String Jingrui_closeRealplay=api+"sc_closeRealplay";//关闭视频
    public static String Jingrui_myHeathCount=api+"sc_myHeathCount";//我的健康展示
    public static String Jingrui_myHeath=api+"sc_myHeath";//我的健康

    public static String Jingrui_environment=api+"sc_environment";//环境监测
    public static String Jingrui_myDoor=api+"sc_myDoor";//智能门锁

    public static String Jingrui_myFloor=api+"sc_myFloor";//楼层
    public static String Jingrui_doorControl=api+"sc_doorControl";//门禁控制
    public static String Jingrui_inviteVisitor=api+"sc_inviteVisitor";//访客邀请
    public static String Jingrui_inviteRecordCount=api+"sc_inviteRecordCount";//访客记录展示
    public static String Jingrui_inviteRecord=api+"sc_inviteRecord";//访客记录
    public static String Jingrui_submitComplaint=api+"sc_submitComplaint";//投诉建议
    public static String Jingrui_myComplaintCount=api+"sc_myComplaintCount";//投诉展示
    public static String Jingrui_myComplaint=api+"sc_myComplaint";//我的投诉
    public static String Jingrui_submitRepair=api+"sc_submitRepair";//提交报修
    public static String Jingrui_myRepairCount=api+"sc_myRepairCount";
    public static String Jingrui_myRepair=api+"sc_myRepair";
    public static String Jingrui_notificationCount=api+"sc_notificationCount";
    public static String Jingrui_notification=api+"sc_notification";
    public static String Jingrui_readNotification=api+"sc_readNotification";
    public static String Jingrui_deleteNotification=api+"sc_deleteNotification";
    public static String Jingrui_payRecord=api+"sc_payRecord";
    public static String Jingrui_myMessageCount=api+"sc_myMessageCount";
    public static String Jingrui_readMessage=api+"sc_readMessage";
    public static String Jingrui_deleteMessage=api+"sc_deleteMessage";
    public static String Jingrui_myAlarmCount=api+"sc_myAlarmCount";
    public static String Jingrui_myAlarm=api+"sc_myAlarm";
    public static String Jingrui_readAlarm=api+"sc_readAlarm";
    public static String Jingrui_deleteAlarm=api+"sc_deleteAlarm";
    public static String Jingrui_myIntercom=api+"sc_myIntercom";
    public static String Jingrui_myRoom=api+"sc_myRoom";
    public static String Jingrui_myGateway=api+"sc_myGateway";
    public static String Jingrui_getVersion=api+"sc_getVersion";
    /**
     * Read independently of api, so changing app.api does not move the download, weather or
     * air-quality URLs.
     */
    public static String UpdateApkUrl=System.getProperty("app.apk", "http://app-server.example/android/app");//app下载
    /**
     * The default query string, with its key and location parameters, is fixed here, and only the
     * app.weather property can replace it. The same holds for app.air below.
     */
    public static String get_tianqi=System.getProperty("app.weather", "http://apicloud.mob.com/v1/weather/query?key=YOUR_MOB_APP_KEY&city=%E4%B8%8A%E6%B5%B7&province=%E4%B8%8A%E6%B5%B7");//天气查询
    public static String get_kongqi=System.getProperty("app.air", "http://apicloud.mob.com/environment/query?key=YOUR_MOB_APP_KEY&city=%E4%B8%8A%E6%B5%B7&province=%E4%B8%8A%E6%B5%B7");//空气质量

    public static String Jingrui_getDnk_Account=api+"sc_getDnkAccount";//弟能客账号密码
    /**
     * Built from api like the others, but named after its method rather than with the Jingrui_
     * prefix.
     */
    public static String sc_getSmartHomeList=api+"sc_getSmartHomeList";//列表
}
