/*
 * Wraps server endpoints in methods that return the raw response text. Most methods put their
 * arguments into a JSONObject, pass it to the shared RequestSigner, build the address with
 * TenementUrlEx.buildUrl from an ApiPath constant plus any path arguments, and send the signed
 * string as the form body through HttpApi.postForm. Some methods URL-encode the signed string
 * before posting and others send it as is. A few send only URL arguments with an empty, unsigned
 * body, and two only build an address. The client holds no state besides the signer.
 */
package com.app.api;

import android.util.Log;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
	/**
	 * One signer per client, reused by every signing method; each call hands it a freshly built
	 * JSONObject unless the caller supplies the object.
	 */
	private final RequestSigner signer = new RequestSigner();

	public String fetchRegisterCode() {

		final String url = TenementUrlEx
				.buildUrl(ApiPath.getRegisterCode);

		// No parameters are sent: the body is empty and nothing is signed.
		return HttpApi.postForm(url, 5000, 1500, "");
	}

	public String loadConfig(String udid) {
		final JSONObject params = new JSONObject();

		try {
			params.put("udid", udid);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// The signer's output is posted unencoded here, unlike addTenement, which URL-encodes it.
		String jsonStr = signer.signRequest(params);
		final String url = TenementUrlEx
				.buildUrl(ApiPath.loadConfig);

		// The second postForm argument is 5000 in every postForm call in this class; the third
		// varies by endpoint, 10000 here against 800 for most small requests.
		return HttpApi.postForm(url, 5000, 10000, jsonStr);
	}

	public String setAppUpdateCustom(String platform, String version) {

		// platform and version go into the URL as given, without URL-encoding.
		final String url = TenementUrlEx.buildUrl(
				ApiPath.setAppUpdate_custom, platform,
				version);

		return HttpApi.postForm(url, 5000, 800, "");
	}

	/**
	 *
	 * @param udid
	 *            网关UDID
	 * @param telephone
	 *            要添加的电话号码
	 * @param name
	 *            新增用户名称 如 101
	 */
	public String addTenement(String udid, String telephone, String name) {
		final JSONObject params = new JSONObject();

		try {
			params.put("udid", udid);
			params.put("telephone", telephone);
			params.put("name", name);

		} catch (JSONException e1) {
			// With String keys and values a JSONException is not expected; if one were thrown, the
			// request would still go out with whatever keys were already set.
			e1.printStackTrace();
		}
		String jsonStrTemp = signer.signRequest(params);
		// The one-argument URLEncoder.encode uses the platform default charset and escapes
		// characters such as '{', '"' and ':' so the signed JSON arrives as a single form value.
		String jsonStr = URLEncoder.encode(jsonStrTemp);

		final String url = TenementUrlEx.buildUrl(ApiPath.addTenement);

		return HttpApi.postForm(url, 5000, 800, jsonStr);
	}

	/**
	 *
	 * @param udid
	 *            UDIN
	 * @param telephone
	 *            电话号码
	 * @param password
	 *            密码
	 * @param registerCode
	 *            注册码
	 */
	public String registerUser(String udid, String telephone, String password, String registerCode) {
		final JSONObject params = new JSONObject();

		try {
			params.put("udid", udid);
			params.put("telephone", telephone);
			params.put("password", password);
			params.put("registerCode", registerCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// registerUser posts the signed text unencoded, while registerUserEx below URL-encodes it.
		String jsonStr = signer.signRequest(params);
		final String url = TenementUrlEx
				.buildUrl(ApiPath.registerUser);

		return HttpApi.postForm(url, 5000, 5000, jsonStr);
	}

	/**
	 * 注册用户
	 * @param udid UDIN
	 * @param telephone 电话号码
	 * @param password 密码
	 * @param registerCode 注册码
	 * @param name 真实姓名
	 * @param email 邮箱
	 */
	public String registerUserEx(String udid, String telephone, String password, String registerCode, String name, String email) {
		final JSONObject params = new JSONObject();

		try {
			params.put("udid", udid);
			params.put("telephone", telephone);
			params.put("password", password);
			params.put("registerCode", registerCode);
			params.put("name", name);
			params.put("email", email);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String jsonStrTemp = signer.signRequest(params);
		String jsonStr = URLEncoder.encode(jsonStrTemp);
		final String url = TenementUrlEx
				.buildUrl(ApiPath.registerUserEx);

		return HttpApi.postForm(url, 5000, 5000, jsonStr);
	}
	/**
	 * 添加用户，短信接口
	 * @param token token
	 * @param telephone 要添加的电话号码，已加密
	 * @param name 如101
	 * @param registerCode 添加用户时提供的注册码，已加密
	 * @param master 新增主人的电话号码，已加密
	 * @param password 密码，已加密
	 * @param udid udid
	 */
	public String addTenementBySmsEx(String token, String telephone, String name, String registerCode, String master, String password,String udid ) {
		final JSONObject params = new JSONObject();

		try {
			params.put("token", token);
			params.put("telephone", telephone);
			params.put("name", name);
			params.put("registerCode", registerCode);
			params.put("master", master);
			params.put("password", password);
			// No encryption happens in this method; telephone, registerCode, master and password
			// are sent exactly as the caller passes them.
			params.put("udid", udid);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String jsonStrTemp = signer.signRequest(params);
		String jsonStr = URLEncoder.encode(jsonStrTemp);
		final String url = TenementUrlEx
				.buildUrl(ApiPath.addTenementBySmsEx);

		return HttpApi.postForm(url, 5000, 800, jsonStr);
	}

	/**
	 * 添加网关
	 * @param token token
	 * @param udid	网关UDID
	 * @param telephone	要添加网关用户的手机号码，已加密
	 * @param password	密码，已加密
	 * @param projectName	项目名称，输入任意名称，如我的小区，我的房子
	 * @param name	用户名称，如业主，用户
	 * @param buildingName	栋号
	 * @param unitName	单元号
	 * @param houseName	房间号码
	 */
	public String addGatewayEx(String token, String udid, String telephone, String password, String projectName, String name, String buildingName, String unitName, String houseName) {
		final JSONObject params = new JSONObject();

		try {
			params.put("token", token);
			params.put("udid", udid);
			params.put("telephone", telephone);
			params.put("password", password);
			params.put("projectName", projectName);
			params.put("name", name);
			params.put("buildingName", buildingName);
			params.put("unitName", unitName);
			params.put("houseName", houseName);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String jsonStrTemp = signer.signRequest(params);
		String jsonStr = URLEncoder.encode(jsonStrTemp);
		final String url = TenementUrlEx
				.buildUrl(ApiPath.addGatewayEx);

		return HttpApi.postForm(url, 5000, 800, jsonStr);
	}
	/**
	 * 生产上传按钮配置接口
	 * @param udid	网关UDID
	 * @param sn  UUID
	 * @param configObject 配置参数
	 */
	public String uploadConfigByProduction(String udid, String sn, JSONObject configObject) {

		// The caller's configObject is signed directly, so every key it already holds goes into
		// the body; udid and sn travel only in the URL.
		String jsonStrTemp = signer.signRequest(configObject);

		String jsonStr = URLEncoder.encode(jsonStrTemp);

		final String url = TenementUrlEx
				.buildUrl(ApiPath.uploadConfigByProduction, udid, sn);

		return HttpApi.postForm(url, 5000, 800, jsonStr);
	}
	/**
	 * 获取用户注册码
	 * @param udid 网关UDID
	 * @param telephone 要注册的手机号码
	 * @param host 是否是产权人
	 */
	public String getRegisterCodeEx(String udid, String telephone, boolean host) {
		final JSONObject params = new JSONObject();

		try {
			params.put("udid", udid);
			params.put("telephone", telephone);
			// host is sent as the text "true" or "false", not as a JSON boolean.
			params.put("host", String.valueOf(host));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String jsonStr = signer.signRequest(params);
		// Logs at error level, under tag "String", the same URL that the next statement builds
		// again.
		Log.e("String",TenementUrlEx
				.buildUrl(ApiPath.getRegisterCodeEX));
		final String url = TenementUrlEx
				.buildUrl(ApiPath.getRegisterCodeEX);

		return HttpApi.postForm(url, 5000, 5000, jsonStr);
	}

	/**
	 * Every field is read with getString, so a missing key throws JSONException before any request
	 * is sent.
	 */
	public String alarmUser(JSONObject alarm) {
		String udid;

			String rt = "";
			try {
				udid = alarm.getString("udid");
				// Text fields are URL-encoded because they go into the URL; udid and the phone
				// numbers are passed without encoding.
				String projectName = URLEncoder.encode(alarm.getString("projectName"));
				String buildingName = URLEncoder.encode(alarm.getString("buildingName"));
				String unitName = URLEncoder.encode(alarm.getString("unitName"));
				String houseName = URLEncoder.encode(alarm.getString("houseName"));

				String userName = URLEncoder.encode(alarm.getString("username"));
				String userPhone = alarm.getString("userphone");

				String propName1 = URLEncoder.encode(alarm.getString("propertyname"));

				String propPhone1 = alarm.getString("propertyphone1");
				String propPhone2 = alarm.getString("propertyphone2");
				String propPhone3 = alarm.getString("propertyphone3");

				// This endpoint uses TenementUrl rather than TenementUrlEx and nothing is signed;
				// all data is in the URL and the body is empty.
				final String url = TenementUrl
						.buildUrl(ApiPath.alarmUser, udid, buildingName, unitName, houseName, userName, userPhone, propName1, propPhone1, propPhone2, propPhone3, projectName);


				// rt starts as the empty string, so when a JSONException skips this call the
				// method returns "" rather than null.
				rt = HttpApi.postForm(url, 5000, 800, "");
			} catch (JSONException e) {
				e.printStackTrace();

			}

			return rt;
	}
	// 指令控制接口
	public String sendCommand(JSONObject params, int iTimeOut) {

		// params is signed as given and posted unencoded; iTimeOut is passed straight through as
		// the third postForm argument, so the caller chooses it per command.
		String jsonStr = signer.signRequest(params);
		final String url = TenementUrlEx
				.buildUrl(ApiPath.setCtrl);

		return HttpApi.postForm(url, 5000, iTimeOut, jsonStr);
	}

	public String setAppUpdate(String version) {

		final String url = TenementUrlEx.buildUrl(
				ApiPath.setAppUpdate, version);

		return HttpApi.postForm(url, 5000, 800, "");
	}
	/**
	 * 删除无主设备接口
	 * @param udid
	 * @param telephone
	 */
	public String deleteNoHost(String udid, String telephone) {

		final JSONObject params = new JSONObject();

		try {
			params.put("udid", udid);
			params.put("telephone", telephone);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String jsonStr = signer.signRequest(params);
		final String url = TenementUrlEx
				.buildUrl(ApiPath.deleteNoHost);

		return HttpApi.postForm(url, 5000, 800, jsonStr);

	}

	/**
	 * 登陆接口
	 */
	public String userLogin(String telephone, String password, String udid) {
		final JSONObject params = new JSONObject();
		try {
			params.put("udid", udid);
			params.put("telephone", telephone);
			params.put("password", password);

		} catch (JSONException e) {
			e.printStackTrace();
		}


		String jsonStr = signer.signRequest(params);
		final String url = TenementUrlEx.buildUrl(ApiPath.userLogin);

		return HttpApi.postForm(url, 5000, 1000, jsonStr);
	}

	/**
	 *
	 * @param udid
	 *            网关UDID号
	 * @param telephone
	 *            手机号
	 * @param version
	 *            版本
	 */
	public String setAppUpdateExCustom(String udid, String telephone, String platform,
			String version) {

		final String url = TenementUrlEx.buildUrl(
				ApiPath.setAppUpdateEx_custom, udid,
                telephone, platform, version);

		// All four values go into the URL as given and nothing is signed.
		return HttpApi.postForm(url, 5000, 800, "");

	}

	/**
	 *
	 * @param udid
	 *            UDID号
	 * @param telephone
	 *            手机号
	 * @param password
	 *            密码
	 * @param registerCode
	 *            注册码
	 * @param name
	 *            用户名
	 * @param email
	 *            邮箱
	 */
	public String registerHostBySmsEx(String udid, String telephone,
			String password, String registerCode, String name, String email) {
		final JSONObject params = new JSONObject();

		try {
			params.put("udid", udid);
			params.put("telephone", telephone);
			params.put("password", password);
			// Carries the same six fields as registerUserEx and, like it, URL-encodes the signed
			// text; only the ApiPath target differs.
			params.put("registerCode", registerCode);
			params.put("name", name);
			params.put("email", email);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String jsonStrTemp = signer.signRequest(params);
		String jsonStr = URLEncoder.encode(jsonStrTemp);
		final String url = TenementUrlEx
				.buildUrl(ApiPath.registerHostBySmsEx);

		return HttpApi.postForm(url, 5000, 5000, jsonStr);
	}

	/**
	 * 编辑项目接口
	 */
	/**
	 *
	 * @param token
	 *            token
	 * @param udid
	 *            网关UDID
	 * @param telephone
	 *            要添加网关用户的手机号码，已加密
	 * @param password
	 *            登陆密码，已加密
	 * @param projectName
	 *            项目名称，输入任意名称，如我的小区，我的房子
	 * @param name
	 *            用户名称，如业主，用户
	 * @param buildingName
	 *            栋号
	 * @param unitName
	 *            单元号
	 * @param houseName
	 *            房间号码
	 */
	public String editGatewayEx(String token, String udid, String telephone, String password, String projectName, String name, String buildingName, String unitName, String houseName) {
		final JSONObject params = new JSONObject();
		try {
			params.put("token", token);
			params.put("udid", udid);
			params.put("telephone", telephone);
			params.put("password", password);
			params.put("projectName", projectName);
			params.put("name", name);
			params.put("buildingName", buildingName);
			params.put("unitName", unitName);
			params.put("houseName", houseName);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Builds the same nine fields as addGatewayEx; only the ApiPath target differs.
		String jsonStrTemp = signer.signRequest(params);
		String jsonStr = URLEncoder.encode(jsonStrTemp);
		final String url = TenementUrlEx
				.buildUrl(ApiPath.editGatewayEx);

		return HttpApi.postForm(url, 5000, 800, jsonStr);
	}

	public String uploadConfig(JSONObject config) {


				// Signs and URL-encodes the caller's config; the third postForm argument here is
				// 15000, among the largest in this class.
				String jsonStr = signer.signRequest(config);

				String jsonStrTemp = URLEncoder.encode(jsonStr);

				final String url = TenementUrlEx
						.buildUrl(ApiPath.uploadConfig);

				return HttpApi.postForm(url, 5000, 15000, jsonStrTemp);


	}

	public String setRead(JSONObject params, int iTimeOut) {

		// Same flow as sendCommand against the setRead path, again passing the caller's iTimeOut
		// through.
		String jsonStr = signer.signRequest(params);
		final String url = TenementUrlEx
				.buildUrl(ApiPath.setRead);

		return HttpApi.postForm(url, 5000, iTimeOut, jsonStr);
	}

	public String setAppUpdatePad(String version) {

		// The setAppUpdate methods send version, and in some variants udid, telephone or platform,
		// only in the URL, with an empty unsigned body.
		final String url = TenementUrlEx.buildUrl(
				ApiPath.setAppUpdate_pad, version);

		return HttpApi.postForm(url, 5000, 800, "");		
		
	}
	/**
	 * 检查用户
	 */
	public String checkUser(String telephone, String password) {

		final JSONObject params = new JSONObject();

		try {

			params.put("telephone", telephone);
			params.put("password", password);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String jsonStr = signer.signRequest(params);
		final String url = TenementUrlEx
				.buildUrl(ApiPath.setcheckUserUrl);

		// Unlike the other methods this goes through HttpApi.login, which returns a JSONObject;
		// null is passed back as null, anything else as its JSON text.
		JSONObject jsonObject = HttpApi.login(url, jsonStr);

        return jsonObject == null ? null : jsonObject.toString();
    }

	/**
	 *
	 * @param udid
	 *            UDID
	 * @param telephone
	 *            手机号
	 */
	public String setAppUpdateEx(String udid, String telephone, String version) {

		final String url = TenementUrlEx.buildUrl(
				ApiPath.setAppUpdateEx, udid,
                telephone, version);

		return HttpApi.postForm(url, 5000, 800, "");

	}

	/**
	 * 修改密码
	 *
	 * @param udid	编号
	 * @param telephone
	 *            电话号
	 * @param oldPwd
	 *            旧密码
	 * @param newPwd
	 *            新密码
	 */
	public String changePwd(String udid, String telephone, String oldPwd, String newPwd) {

		final JSONObject params = new JSONObject();
		try {
			params.put("udid", udid);
			params.put("telephone", telephone);
			params.put("oldPwd", oldPwd);
			params.put("newPwd", newPwd);

		} catch (JSONException e) {
			e.printStackTrace();
		}


		String jsonStr = signer.signRequest(params);
		final String url = TenementUrlEx.buildUrl(ApiPath.changePwd);

		return HttpApi.postForm(url, 5000, 800, jsonStr);
	}

	/**
	 *
	 * @param udid
	 *            网关UDID
	 * @param name
	 *            用户名称
	 * @param actionType
	 *            操作类型
	 * @param beginDate
	 *            开始日期
	 * @param endDate
	 *            结束日期
	 * @param devName
	 *            设备名称
	 */
	public String loadTransaction(String udid, String name, String actionType, String beginDate, String endDate, String devName) {

		// These five values go into the URL, so they are URL-encoded first; udid is passed as
		// given.
		beginDate = URLEncoder.encode(beginDate);
		endDate = URLEncoder.encode(endDate);
		devName = URLEncoder.encode(devName);
		name = URLEncoder.encode(name);
		actionType = URLEncoder.encode(actionType);

		final String url = TenementUrlEx.buildUrl(
				ApiPath.loadTransaction, udid, name, actionType, beginDate,
                endDate, devName);

		return HttpApi.postForm(url, 5000, 15000, "");
	}


	public String configPush(JSONObject pushConfig) {

		// Signs the caller's push configuration and posts it unencoded.
		String jsonStr = signer.signRequest(pushConfig);
		final String url = TenementUrlEx
				.buildUrl(ApiPath.configPush);
		return HttpApi.postForm(url, 5000, 800, jsonStr);


	}

	/**
	 * 获取无主设备
	 *
	 * @param udid
	 *            UDID
	 */
	public String getNoHost(String udid) {

		final JSONObject params = new JSONObject();

		try {
			params.put("udid", udid);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String jsonStr = signer.signRequest(params);
		// Counterpart of deleteNoHost, which adds telephone to the same signed form.
		final String url = TenementUrlEx.buildUrl(ApiPath.getNoHost);

		return HttpApi.postForm(url, 5000, 800, jsonStr);
	}

	public String setAppUpdateExPad(String udid, String telephone, String version) {

		final String url = TenementUrlEx.buildUrl(
				ApiPath.setAppUpdateEx_pad, udid,
                telephone, version);

		return HttpApi.postForm(url, 5000, 800, "");

	}

	/**
	 * 修改个人信息
	 *
	 * @param udid
	 *            udid
	 * @param telephone
	 *            电话
	 * @param sex
	 *            性别
	 * @param name
	 *            姓名
	 */
	public String editInfo(String udid, String telephone, String sex, String name) {

		final JSONObject params = new JSONObject();
		try {
			params.put("udid", udid);
			params.put("telephone", telephone);
			params.put("sex", sex);
			params.put("name", name);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String jsonStrTemp = signer.signRequest(params);
		String jsonStr = URLEncoder.encode(jsonStrTemp);
		final String url = TenementUrlEx
				.buildUrl(ApiPath.editInfo);

		return HttpApi.postForm(url, 5000, 800, jsonStr);
	}

	/**
	 * 清空配置
	 *
	 * @param udid
	 *            网关UDID
	 */
	public String resetConfig(String udid) {

		final JSONObject params = new JSONObject();
		try {
			params.put("udid", udid);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String jsonStr = signer.signRequest(params);
		final String url = TenementUrlEx
				.buildUrl(ApiPath.resetConfig);

		return HttpApi.postForm(url, 5000, 1000, jsonStr);
	}

	public String getPwdByEmail(String udid, String telephone, String email) {

		final JSONObject params = new JSONObject();
		try {
			params.put("udid", udid);
			params.put("telephone", telephone);
			params.put("email", email);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		String jsonStr = signer.signRequest(params);
		final String url = TenementUrlEx
				.buildUrl(ApiPath.getPwdByEmail);

		return HttpApi.postForm(url, 5000, 3000, jsonStr);
	}

	/**
	 * 切换项目接口
	 */
	/**
	 *
	 * @param token
	 *            token
	 * @param udid
	 *            网关UDID
	 * @param telephone
	 *            要查看项目的手机号码，已加密
	 * @param password
	 *            登陆密码，已加密
	 */
	public String switchGatewayEx(String token, String udid, String telephone, String password) {

		final JSONObject params = new JSONObject();
		try {
			params.put("token", token);
			params.put("udid", udid);
			params.put("telephone", telephone);
			params.put("password", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String jsonStr = signer.signRequest(params);
		// Posted unencoded, with 15000 as the third postForm argument, like loadTransaction and
		// uploadConfig.
		final String url = TenementUrlEx
				.buildUrl(ApiPath.switchGatewayEx);

		return HttpApi.postForm(url, 5000, 15000, jsonStr);
	}

	public String getUdidPort(String udid) {

		final JSONObject params = new JSONObject();

		try {
			params.put("udid", udid);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String jsonStr = signer.signRequest(params);
		final String url = TenementUrlEx
				.buildUrl(ApiPath.getUdidPort);

		return HttpApi.postForm(url, 5000, 800, jsonStr);

	}



	// 获取上传apk的地址
	public String getUpAppAddr(String addr) {
		// Only returns the built address; no request is made here.
		return TenementUrlEx.buildUrl(ApiPath.upAppAdrr,
				addr);
	}

	// 获取上传项目图片的地址
	public String getUpImgAddr(String addr) {

		return TenementUrlEx.buildUrl(ApiPath.upImgAdrr,
                addr);
	}

	// 上传项目图片
	public String uploadImgData(String udid, String telephone, String data) {

		// data is posted exactly as given, neither signed nor encoded; udid and telephone go only
		// in the URL.
		final String url = TenementUrlEx.buildUrl(
				ApiPath.uploadImgData, udid,
                telephone);

		return HttpApi.postForm(url, 5000, 3000, data);
	}

	/**
	 * 删除网关
	 *
	 * @param token
	 *            token
	 * @param udid
	 *            网关UDID
	 * @param telephone
	 *            要删除网关用户的手机号码，已加密
	 * @param password
	 *            密码，已加密
	 */
	public String deleteGatewayEx(String token, String udid, String telephone, String password) {
		final JSONObject params = new JSONObject();

		try {
			params.put("token", token);
			params.put("udid", udid);
			params.put("telephone", telephone);
			params.put("password", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Carries the same token, udid, telephone and password fields as switchGatewayEx, but with
		// 800 rather than 15000 as the third postForm argument.
		String jsonStr = signer.signRequest(params);
		final String url = TenementUrlEx
				.buildUrl(ApiPath.deleteGatewayEx);

		return HttpApi.postForm(url, 5000, 800, jsonStr);
	}


	public String loadPushConfig(String udid) {
		final JSONObject params = new JSONObject();

		try {
			params.put("udid", udid);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Counterpart of configPush: sends only the signed udid to read the push configuration
		// back.
		String jsonStr = signer.signRequest(params);
		final String url = TenementUrlEx
				.buildUrl(ApiPath.loadPushConfig);

		return HttpApi.postForm(url, 5000, 800, jsonStr);
	}
}
