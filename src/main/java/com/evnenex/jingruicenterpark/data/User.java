/*
 * Plain data holder with public fields and nested static classes that group related records such
 * as devices, messages, alarms, repairs and visitor invitations. Every scalar value, including
 * codes, counts and amounts, is held as a String. Nothing in the class checks, converts or fills
 * these values.
 */
package com.evnenex.jingruicenterpark.data;

import java.io.Serializable;
import java.util.List;

/**
 * User itself is not Serializable, but several nested types are, so those records can travel in
 * Intents or Bundles on their own.
 */
public class User {
    // 结果返回码
    public String result;
    //密码
    public String password;
    //版本
    public String version;
    //版本code
    public String versionCode;
    //版本地址
    public String url;
    //臭氧杀菌状态
    public String deadline;
    // 用户session编号
    public String sessionId;
    // 账户类型
    public String accountType;
    //楼层号
    public String floor;
    //用户账户
    public String account;
    /**
     * A second avatar field also exists in accountInfo; the two are separate and not kept in step.
     */
    public String avatar;
    //余额
    public String balance;
    //token
    public String token;
    //数量
    public String count;
    /**
     * Field and type share the name mcInfo; Java keeps type and variable names apart, so an
     * expression such as user.mcInfo reads the field.
     */
    public mcInfo mcInfo;
    /**
     * Pairs an account type with a room, so one user can have several account types across
     * different rooms.
     */
    public List<accountTypeAndRoomNo> accountTypeAndRoomNo;
    public accountInfo accountInfo;
    public List<appMenuList> appMenuList;
    public List<appAd> appAd;
    public List<gatewayList> gatewayList;
    public List<smartList> smartList;

    public List<roomList> roomList;
    public intercom intercom;
    public List<alarmList> alarmList;

    public List<messageList> messageList;
    public List<payRecordList> payRecordList;
    public List<notificationList> notificationList;
    public List<repairList> repairList;
    public List<complaintList> complaintList;
    public List<inviteList> inviteList;
    public List<doorList> doorList;
    public environment environment;
    public List<healthList> healthList;
    public List<cameraList> cameraList;
    public List<projectList> projectList;
    public List<familyList> familyList;

    /**
     * Family member entry holding only a name and a phone number.
     */
    public static class familyList{
        public String name;
        public String mobilePhone;
    }
    public static class projectList{
        public String projectCode;
        public String projectName;
    }
    // ----------物管服务-----------------
    public static class cameraList {
        public String cameraId;
        public String cameraName;
    }

    /**
     * Health check record; every reading, including the check date, is a String.
     */
    public static class healthList {
        public String diya;
        public String jirouliang;
        public String BMI;
        public String shuifen;
        public String tizhong;
        public String gaoya;
        public String shengao;
        public String tiwen;
        public String xintiao;
        public String tijiandate;
        public String tizhi;
    }

    /**
     * Environment reading with its check date and several values, all kept as Strings.
     */
    public static class environment {
        public String jiancedate;
        public String zaosheng;
        public String wendu;
        public String sidu;
        public String pm;
    }

    public static class doorList {
        public String id;
        public String doorName;
        public String mac;
        /**
         * The type codes are held as String digits, so a comparison needs to use "1" and not the
         * integer 1.
         */
        public String type;//门的类型 1 单元门 2:电梯门 3:单独单元门  4:大门
        public String floor;//楼层
    }

    public static class inviteList {
        public String id;
        public String inviteTime;
        public String endTime;
        public String visitorPhone;
        public String status;
        public String inviter;
        /**
         * visitor and quanxian are Serializable but inviteList is not, so only the inner lists can
         * go into a Bundle directly.
         */
        public List<visitor> visitor;
        public List<quanxian> quanxian;
        public String userTime;
    }

    public static class visitor implements Serializable{
        public String name;
    }

    public static class quanxian implements Serializable{
        public String doorName;
    }

    public static class complaintList {
        public String id;
        public List<complaintImage> complaintImage;
        public String complaintCategory;
        public String complaintContent;
        public String complaintTime;
        /**
         * A complaint holds a single accountInfo, while repairList holds a List of them.
         */
        public accountInfo accountInfo;
        public String complaintTitle;
    }

    public static class complaintImage implements Serializable{
        public String imageUrl;
    }

    public static class repairList {
        public String id;
        public String repairCategory;
        public List<repairImage> repairImage;
        /**
         * A List here, unlike the single accountInfo in complaintList, so code that reads both
         * needs to handle each shape separately.
         */
        public List<accountInfo> accountInfo;
        public String repairContent;
        public String repairTitle;
    }

    public static class repairImage implements Serializable{
        public String imageUrl;
    }

    public static class notificationList {
        public String id;
        public String notificationSign;//公告标识
        public String notificationContent;
        public String notificationTime;
        public String notificationTitle;
    }

    public static class payRecordList {
        public String id;
        public String payType;
        public String payMOney;
        public String payMode;
    }

    // ----------消息--------------------
    public static class messageList {
        public String id;
        public String messageTitle;
        public String messageTime;
        public String messageReadSign;
        public String messageContent;
    }

    // ----------报警--------------------
    public static class alarmList {
        public String id;
        public String zoneName;
        public String alarmType;
        public String readSign;
        public String alarmTime;
    }

    // ----------对讲机--------------------
    public static class intercom {
        public String id;
        public String intercomMac;
        public String intercomName;
    }

    // ----------常用设备--------------------
    public static class roomList {
        /**
         * Groups devices by room using the Serializable deviceList declared below.
         */
        public String roomName;
        public List<deviceList> deviceList;

    }

    /**
     * Shared by roomList and gatewayList; smartList declares its own deviceList with the same
     * name.
     */
    public static class deviceList implements Serializable{
        public String deviceArea;
        public String deviceAreaPosition;
        public String deviceId;
        public String deviceName;
        public String deviceMac;
    }

    // ----------智能设备--------------------
    public static class gatewayList {
        public String gatewayName;
        public String gatewayId;
        public String status;
        public String gatewayMac;
        public List<deviceList> deviceList;
    }

    /**
     * Groups smart devices by area; inside this class the name deviceList means the nested class
     * below, not User.deviceList.
     */
    public static class smartList {
        public String areaName;
        public String areaId;
        public List<deviceList> deviceList;

        /**
         * Hides the outer deviceList, has only id and name, and is not Serializable.
         */
        public static class deviceList {
            public String deviceId;
            public String deviceName;

        }
    }

    /**
     * 模块是否显示
     */
    public static class appMenuList {
        public String menuName;
        public String menuImage;
        public String menuLink;
    }

    /**
     * 广告轮播图
     */
    public static class appAd {
        public String adName;
        public String adUrl;
        public String adLink;
    }

    public static class mcInfo implements Serializable {
        public String areaId;
        public String mcAddress;
        /**
         * A token separate from User.token; the two are separate fields.
         */
        public String token;
        public String oem;
    }

    public static class accountTypeAndRoomNo implements Serializable {
        public String accountType;
        public String roomNo;
        public String roomNoName;
    }

    /**
     * 用户信息
     */
    public static class accountInfo implements Serializable{
        public String userName;
        public String headIcon;
        public String avatar;
        public String mobilePhone;
        /**
         * Kept apart from the top-level User.balance; nothing here keeps the two equal.
         */
        public String balance;//虚拟钱包
        public String realName;//真实姓名
        public String gender;//性别
        public String address;//地址
        public String nickName;//昵称
        public String birthday;//生日
        public String family;//家庭信息
    }
}
