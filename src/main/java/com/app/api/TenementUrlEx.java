/*
 * Builds URLs for the Ex variants of the cloud actions on a baseUrl of its own, separate from
 * TenementUrl.baseUrl. Most cases return a bare action URL and ignore params. Only
 * uploadConfigByProduction, the app update cases, uploadImgData, loadTransaction and the two
 * address cases check the argument count and append query values. Paths with no case, such as
 * alarmUser, return an empty string.
 */
package com.app.api;

public class TenementUrlEx {
	/**
	 * Read from the gateway.cloud property once; changing TenementUrl.baseUrl does not affect this
	 * field.
	 */
	public static String baseUrl = System.getProperty("gateway.cloud", "http://203.0.113.10:8088");
	
	//生成请求数据
	public static String buildUrl(ApiPath path, Object ... params)
	{
		String url = "";
		switch (path)
		{
			//获取验证码请求
			case getRegisterCode:
				// Same action as in TenementUrl; getRegisterCodeEX below targets
				// getRegisterCodeEx.
				url = baseUrl + "/tenement.action?getRegisterCode";
				break;
				
			//获取验证码请求
			case getRegisterCodeEX:
				url = baseUrl + "/tenement.action?getRegisterCodeEx";
				break;
				
			//注册主机
			case registerUser:
				{
					// registerUser and registerUserEx both map to registerHostEx, and any params
					// passed are ignored.
					url = baseUrl + "/tenement.action?registerHostEx";
				}
				break;
				
				//注册主机
			case registerUserEx:
				url = baseUrl + "/tenement.action?registerHostEx";
				break;

			//注册主机（短信方式）
			case registerHostBySmsEx:
				url = baseUrl + "/tenement.action?registerHostBySmsEx";
				break;
				
			case addTenement:			//增加租户
				url = baseUrl + "/tenement.action?addTenementEx";
				break;

			//增加租户（短信形式）
			case addTenementBySmsEx:
				url = baseUrl + "/tenement.action?addTenementBySmsEx";
				break;
				
			case userLogin:
				url = baseUrl + "/tenement.action?loginEx";
				break;
				
			case loadConfig:
				url = baseUrl + "/tenement.action?loadConfigEx";
				break;
				
			case uploadConfig:
				url = baseUrl + "/tenement.action?uploadConfigEx";
				break;
				
			case uploadConfigByProduction:
				if (params.length == 2)
				{
					// Takes udid, then sn.
					url = baseUrl + "/tenement.action?uploadConfigByProduction" + 
							"&udid=" + params[0].toString() +
							"&sn=" + params[1].toString();
				}
				break;
				
				
			case setAppUpdate:
				if (params.length == 1)
				{
					// Same as in TenementUrl; the update reports below use monitorEx instead of
					// monitor.
					url = baseUrl + "/config.action?appUpdate" + 
							"&platform=android" + 
							"&version=" + params[0].toString();
				}
				break;

			case setAppUpdateEx:
				if (params.length == 3)
				{
					url = baseUrl + "/config.action?monitorEx" + 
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
					url = baseUrl + "/config.action?monitorEx" + 
							"&udid=" + params[0].toString() + 
							"&telephone=" + params[1].toString() +
							"&platform=android_pad" +
							"&version=" + params[2].toString();
				}
				break;
				
			case setAppUpdate_custom:
				if (params.length == 2)
				{
					// The caller names the platform, e.g. tv and 2.1 give
					// appUpdate&platform=tv&version=2.1.
					url = baseUrl + "/config.action?appUpdate" + 
							"&platform=" + params[0].toString() + 
							"&version=" + params[1].toString();
				}
				break;

			case setAppUpdateEx_custom:
				if (params.length == 4)
				{
					// Order is udid, telephone, platform, version.
					url = baseUrl + "/config.action?monitorEx" + 
							"&udid=" + params[0].toString() + 
							"&telephone=" + params[1].toString() +
							"&platform=" + params[2].toString() +
							"&version=" + params[3].toString();
				}
				break;

				
			case getNoHost:				//获取其它租户
				url = baseUrl + "/tenement.action?loadNoHostEx";
				break;
				
			case deleteNoHost:				//删除租户
				url = baseUrl + "/tenement.action?deleteOthersEx";
				break;
				
				
			case changePwd:				//修改密码
				url = baseUrl + "/tenement.action?changePwdEx";
				break;
				
				
			case editInfo:				//修改信息
				url = baseUrl + "/tenement.action?editInfoEx";
				break;
				
			case resetConfig:			//复位配置
				url = baseUrl + "/tenement.action?resetConfigEx";
				break;
				
			case getPwdByEmail:			//获取密码
				url = baseUrl + "/tenement.action?getPwdEx";
				break;
				
			case getUdidPort:					//获取UDID端口
				url = baseUrl + "/tenement.action?getUdidPortEx";
				break;
				
			case uploadImgData:			//上传图像数据
				if (params.length == 2)
				{
					// Unlike most Ex cases, this one still carries udid and telephone in the
					// query.
					url = baseUrl + "/tenement.action?uploadImgDataEx" + 
							"&udid=" + params[0].toString() +
							"&telephone=" + params[1].toString();
				}
				break;

			
			case loadTransaction:				//查询故障记录
				if (params.length == 6)
				{
					url = baseUrl + "/tenement.action?loadTransactionEx" + 
							"&udid=" + params[0].toString() +
							"&name=" + params[1].toString() +
							"&actionType=" + params[2].toString() +
							"&beginDate=" + params[3].toString() +
							"&endDate=" + params[4].toString() +
							"&devName=" + params[5].toString();
				}
				break;

			
			case loadPushConfig:				//查询推送配置
				url = baseUrl + "/tenement.action?loadPushConfigEx";
				break;
				
			case configPush:				//设置push开关
				url = baseUrl + "/tenement.action?configPushEx";
				break;
				
			case setCtrl:						//向消防发送布控和撤控
				url = baseUrl + "/rtcs.action?operationEx";
				break;
				
				
			case setRead:						//查询消防队是否处理报警信息
				url = baseUrl + "/rtcs.action?readStatusEx";
				break;
				
			case upAppAdrr:						//地址覆盖
				if (params.length == 1)
				{
					// No break follows, so control runs into upImgAdrr, which checks the same
					// count and sets the same URL, giving an identical result.
					url = baseUrl + "/" + params[0].toString();
				}
				
			// params[0] is a path placed after baseUrl and a slash.
			case upImgAdrr:						//地址覆盖
				if (params.length == 1)
				{
					url = baseUrl + "/" + params[0].toString();
				}
				break;
				
			case checkKey:						//公共用户权限校验
				url = baseUrl + "/tenement.action?checkKeyEx";
				break;
				
			case setcheckUserUrl:						//注册用户名是否存在
				url = baseUrl + "/tenement.action?checkUserEx";
				break;
				
			case switchGatewayEx:					//切换网关
				url = baseUrl + "/tenement.action?switchGatewayEx";
				break;
				
			case addGatewayEx:						//增加网关
				url = baseUrl + "/tenement.action?addGatewayEx";
				break;
				
			case editGatewayEx:						//编辑网关名称
				url = baseUrl + "/tenement.action?editGatewayEx";
				break;
				
			case deleteGatewayEx:					//删除网关
				url = baseUrl + "/tenement.action?deleteGatewayEx";
				break;
				
			// Reached by paths with no case here, e.g. alarmUser, leaving url empty.
			default:
				break;
		}		
		// Empty when the count check fails or no case matched.
		return url;
	}
}
