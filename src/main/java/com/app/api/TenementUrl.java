/*
 * Builds cloud request URLs by appending an action name and query parameters to baseUrl. Each
 * ApiPath case takes its values from params by position. A case whose argument count does not
 * match, or a path with no case, returns an empty string. Passwords, names and emails go through
 * URLEncoder.encode, while ids, phone numbers, dates and versions are appended as given.
 */
package com.app.api;

import java.net.URLEncoder;

public class TenementUrl {
	/**
	 * The gateway.cloud system property, read once at class load, overrides the default server,
	 * and the field can also be reassigned at run time.
	 */
	public static String baseUrl = System.getProperty("gateway.cloud", "http://203.0.113.10:8088");
	
	//生成请求数据
	public static String buildUrl(ApiPath path, Object ... params)
	{
		// Stays empty when no case matches or the count check fails, so callers get an empty
		// string rather than an exception.
		String url = "";
		switch (path)
		{
			//注册物业数据请求最基本的一个请求
			case getRegisterCode:
				// The only case here that ignores params entirely.
				url = baseUrl + "/tenement.action?getRegisterCode";
				break;
				
			//注册主机
			case registerUser:
				// Order is udid, telephone, registerCode, password.
				if (params.length == 4)
				{
					// The action flag sits right after the question mark and each value follows as
					// &key=value, e.g. udid abc gives ?registerHost&udid=abc. params[1] and
					// params[2] are concatenated without toString, so a null becomes the text
					// null, while a null params[0] throws.
					url = baseUrl + "/tenement.action?registerHost" + 
							"&udid=" + params[0].toString() + 
							"&telephone=" + params[1] + 
							"&registerCode=" + params[2] + 
							"&password=" + URLEncoder.encode(params[3].toString());
				}
				break;
				
				//注册主机
			case registerUserEx:
				// Same registerHost action with name and email added, in the order udid,
				// telephone, registerCode, name, password, email.
				if (params.length == 6)
				{
					url = baseUrl + "/tenement.action?registerHost" + 
							"&udid=" + params[0].toString() + 
							"&telephone=" + params[1].toString() + 
							"&registerCode=" + params[2].toString() + 
							"&name=" + URLEncoder.encode(params[3].toString()) + 
							"&password=" + URLEncoder.encode(params[4].toString()) + 
							"&email=" + URLEncoder.encode(params[5].toString());
				}
				break;
				
			case addTenement:			//增加租户
				if (params.length == 3)
				{
					url = baseUrl + "/tenement.action?addTenement" + 
							"&udid=" + params[0].toString() + 
							"&telephone=" + params[1].toString() + 
							"&name=" + URLEncoder.encode(params[2].toString());
				}
				break;
				
			case userLogin:
				// Here telephone comes first and udid last.
				if (params.length == 3)
				{
					url = baseUrl + "/tenement.action?login" + 
							"&telephone=" + params[0].toString() + 
							"&password=" + URLEncoder.encode(params[1].toString()) + 
							"&udid=" + params[2].toString();
				}
				break;
				
			case loadConfig:
				if (params.length == 1)
				{
					url = baseUrl + "/tenement.action?loadConfig" + 
							"&udid=" + params[0].toString();
				}
				break;
				
			case uploadConfig:
				if (params.length == 1)
				{
					url = baseUrl + "/tenement.action?uploadConfig" + 
							"&udid=" + params[0].toString();
				}
				break;
				
				
			case setAppUpdate:
				if (params.length == 1)
				{
					// Platform is fixed to android; the _pad variants below differ only in sending
					// android_pad.
					url = baseUrl + "/config.action?appUpdate" + 
							"&platform=android" + 
							"&version=" + params[0].toString();
				}
				break;

			case setAppUpdateEx:
				if (params.length == 3)
				{
					// Reports to the monitor action rather than appUpdate and adds udid and
					// telephone.
					url = baseUrl + "/config.action?monitor" + 
							"&udid=" + params[0].toString() + 
							"&telephone=" + params[1].toString() +
							"&platform=android" +
							"&version=" + params[2].toString();
				}
				break;
				
			case setAppUpdate_pad:
				if (params.length == 1)
				{
					url = baseUrl + "/config.action?appUpdate" + 
							"&platform=android_pad" + 
							"&version=" + params[0].toString();
				}
				break;

			case setAppUpdateEx_pad:
				if (params.length == 3)
				{
					url = baseUrl + "/config.action?monitor" + 
							"&udid=" + params[0].toString() + 
							"&telephone=" + params[1].toString() +
							"&platform=android_pad" +
							"&version=" + params[2].toString();
				}
				break;

				
			case getNoHost:				//获取其它租户
				if (params.length == 1)
				{
					url = baseUrl + "/tenement.action?loadNoHost" + 
							"&udid=" + params[0].toString();
				}
				break;
				
			case deleteNoHost:				//删除租户
				if (params.length == 2)
				{
					url = baseUrl + "/tenement.action?deleteOthers" + 
							"&udid=" + params[0].toString() +
							"&telephone=" + params[1].toString();
				}
				break;
				
				
			case changePwd:				//修改密码
				if (params.length == 4)
				{
					// Both the old and new passwords are URL-encoded; udid and telephone are not.
					url = baseUrl + "/tenement.action?changePwd" + 
							"&udid=" + params[0].toString() +
							"&telephone=" + params[1].toString() +
							"&oldPwd=" + URLEncoder.encode(params[2].toString()) +
							"&newPwd=" + URLEncoder.encode(params[3].toString());
				}
				break;
				
				
			case editInfo:				//修改信息
				if (params.length == 4)
				{
					// sex is appended unencoded; only name goes through URLEncoder.
					url = baseUrl + "/tenement.action?editInfo" + 
							"&udid=" + params[0].toString() +
							"&telephone=" + params[1].toString() +
							"&sex=" + params[2].toString() +
							"&name=" + URLEncoder.encode(params[3].toString());
				}
				break;
				
			case resetConfig:			//复位配置
				if (params.length == 1)
				{
					url = baseUrl + "/tenement.action?resetConfig" + 
							"&udid=" + params[0].toString();
				}
				break;
				
			case getPwdByEmail:			//获取密码
				if (params.length == 3)
				{
					url = baseUrl + "/tenement.action?getPwd" + 
							"&udid=" + params[0].toString() +
							"&telephone=" + params[1].toString() +
							"&email=" + URLEncoder.encode(params[2].toString());
				}
				break;
				
			case getUdidPort:					//获取UDID端口
				if (params.length == 1)
				{
					url = baseUrl + "/tenement.action?getUdidPort" + 
							"&udid=" + params[0].toString();
				}
				break;
				
			case uploadImgData:			//上传图像数据
				if (params.length == 2)
				{
					url = baseUrl + "/tenement.action?uploadImgData" + 
							"&udid=" + params[0].toString() +
							"&telephone=" + params[1].toString();
				}
				break;

			
			case loadTransaction:				//查询故障记录
				// Six values in the order udid, name, actionType, beginDate, endDate, devName, all
				// unencoded, so dates with spaces or colons must already be URL-safe.
				if (params.length == 6)
				{
					url = baseUrl + "/tenement.action?loadTransaction" + 
							"&udid=" + params[0].toString() +
							"&name=" + params[1].toString() +
							"&actionType=" + params[2].toString() +
							"&beginDate=" + params[3].toString() +
							"&endDate=" + params[4].toString() +
							"&devName=" + params[5].toString();
				}
				break;

			
			case loadPushConfig:				//查询推送配置
				if (params.length == 1)
				{
					url = baseUrl + "/tenement.action?loadPushConfig" + 
							"&udid=" + params[0].toString();
				}
				break;
				
			case configPush:				//设置push开关
				if (params.length == 1)
				{
					url = baseUrl + "/tenement.action?configPush" + 
							"&udid=" + params[0].toString();
				}
				break;
				
			case setCtrl:						//向消防发送布控和撤控
				if (params.length == 1)
				{
					// Goes to rtcs.action rather than tenement.action, as setRead does.
					url = baseUrl + "/rtcs.action?operation" + 
							"&udid=" + params[0].toString();
				}
				break;
				
				
			case setRead:						//查询消防队是否处理报警信息
				if (params.length == 1)
				{
					url = baseUrl + "/rtcs.action?readStatus" + 
							"&udid=" + params[0].toString();
				}
				break;
				
			case upAppAdrr:						//地址覆盖
				if (params.length == 1)
				{
					// params[0] is a path placed after baseUrl and a slash, e.g. x.apk gives
					// baseUrl/x.apk.
					url = baseUrl + "/" + params[0].toString();
				}
				break;
				
			case alarmUser:				//消防联动
				// Needs exactly eleven values; only udid uses toString, so a null in any other
				// slot becomes the text null.
				if (params.length == 11)
				{
					url = baseUrl + "/alarmUser.action?add" + 
							"&udid=" + params[0].toString() +
							"&build=" + params[1] +
							"&unit=" + params[2] +
							"&house=" + params[3] +
							"&name=" + params[4] +
							"&phone=" + params[5] +
							"&propertyName=" + params[6] +
							"&propertyPhone1=" + params[7] +
							"&propertyPhone2=" + params[8] +
							"&propertyPhone3=" + params[9] +
							"&community=" + params[10];
				}
				break;

			case checkKey:						//公共用户权限校验
				if (params.length == 2)
				{
					// Identifies the user by loginid instead of telephone.
					url = baseUrl + "/tenement.action?checkKey" + 
							"&loginid=" + params[0].toString() +
							"&key=" + params[1].toString();
				}
				break;
				
			case setcheckUserUrl:						//注册用户名是否存在
				if (params.length == 2)
				{
					url = baseUrl + "/tenement.action?checkUser" + 
							"&telephone=" + params[0].toString() +
							"&password=" + URLEncoder.encode(params[1].toString());
				}
				break;

			// Paths handled only by TenementUrlEx, such as getRegisterCodeEX, land here and yield
			// an empty string.
			default:
				break;
		}		
		return url;
	}
}
