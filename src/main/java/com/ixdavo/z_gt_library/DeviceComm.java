/*
 * Wraps gateway device control and cloud account operations behind one class whose state is mostly
 * static, so every instance shares the transport choice, gateway address, credentials, session id
 * and busy flag. Device commands check the busy gate and validate device and sub numbers, then
 * pick a transport from the static protocol: HTTP builds a parameter object with JsonCommands and
 * posts it through ApiClient, TCP goes to TcpCommandSender, and UDP goes to CommandSender at
 * deviceIP and port. Account, gateway-registration and firmware calls always go through ApiClient,
 * with identifiers AES-encrypted first and encrypted reply fields decrypted before use. Each reply
 * string is reshaped where transports use different keys, then passed through MakeJson so callers
 * see one result/msg shape with localised text. startCheck must run first to load or save the
 * session id, store the gateway address and credentials, and start the connection monitor;
 * stopCheck clears them again.
 */
package com.ixdavo.z_gt_library;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;

import com.app.api.AesCipher;
import com.app.api.ApiClient;
import com.app.api.HttpApi;
import com.app.api.TcpCommandSender;
import com.app.api.JsonCommands;
import com.app.api.LocalJsonCommands;
import com.app.api.CommandSender;
import com.app.api.ProtocolDetector;
import com.app.api.Protocol;
import com.app.api.ProtocolMonitor;
import com.app.api.RequestSigner;
import com.app.api.TenementUrl;
import com.app.api.TenementUrlEx;
import com.app.api.UdpDiscovery;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance methods work on static state, so several instances still share protocol, address,
 * credentials, busy and the gateways list. Only the three senders and the connection monitor
 * belong to each instance.
 */
public class DeviceComm
{
    /**
     * Shared by every instance and read by each command method to choose a transport. setProtocol
     * assigns it and stopCheck resets it to UNKNOWN. While it is UNKNOWN, a command's switch
     * matches no case, the reply stays empty, and MakeJson reports a response timeout.
     */
    public static Protocol protocol = Protocol.UNKNOWN;
    /**
     * Gateway address passed to every TCP and UDP sender call. startCheck sets it only when given
     * a non-empty address, and stopCheck sets it back to null, so device commands issued outside
     * that window pass null.
     */
    public static String deviceIP = null;
    /**
     * Gateway port, used only by the UDP sender calls; the TCP calls take the address alone. It
     * starts at 3001 and is overwritten by startCheck whenever that method receives a non-empty
     * address.
     */
    public static int port = 3001;
    /**
     * Static context, assigned in startCheck only on the call that first builds the connection
     * monitor. A later startCheck with a different context leaves it unchanged.
     */
    public static Context context;
    /**
     * The constructor builds the three senders once and never replaces them, so an instance reuses
     * the same objects for every call.
     */
    private ApiClient httpCtrl = null;                  //网络请求对象
    private TcpCommandSender tcpCtrl = null;            //本地TCP命令对象
    private CommandSender udpCtrl = null;               //本地UDP命令对象
    /**
     * Connection monitor, null until the first startCheck creates it. stopCheck stops it but keeps
     * the reference, so a later startCheck reuses the same object and starts it on a new thread if
     * it reports that it is not running.
     */
    private ProtocolMonitor netConnection = null;       //检测连接线程

    /**
     * 是否正在向网关发送指令
     */
    public static boolean busy = false;
    /**
     * 用户标识
     */
    public static String sessionid = "";
    /**
     * 手机号
     */
    public static String phone = "";
    /**
     * 密码
     */
    public static String password = "";
    /**
     * 网关秘钥
     */
    public static String addressKey = "";
    /**
     * 主网关UDID
     */
    public static String masterUDID = "";
    //搜索到的网关
    public static ArrayList<JSONObject> gateways = new ArrayList<JSONObject>();
    /**
     * 标准信息返回格式示例:
     * {"result": "ok", "msg": "操作成功"}
     * {"result": "no", "msg": "数据异常"}
     * @param message 原始返回数据
     * @return 解析后Json
     */
    private JSONObject MakeJson(String message)
    {
        // Turns a raw reply string into the standard result/msg object. Non-empty text is parsed
        // and then normalised in two independent passes: one for replies that carry a result key,
        // one for replies that carry a success flag. An empty or null reply gets a locally built
        // timeout failure. The msg text is English when the default locale language is en or uk,
        // and Chinese otherwise.
        JSONObject json = null;
        // Null and empty are treated the same way. Callers whose transport branch sent nothing
        // leave message as the empty string and land in the timeout branch below.
        if(message != null && !"".equals(message))
        {
            try{
                // If the text is not valid JSON, the exception is only printed and json stays
                // null. Each pass below then dereferences null, its generic catch absorbs the
                // NullPointerException, and null is returned to the caller.
                json = new JSONObject(message);
            }catch(JSONException e){
                e.printStackTrace();
            }
            // First pass. A reply with a result key always has its msg replaced by the generic
            // localised success or failure text, so any detail the sender put in msg is lost. Any
            // result other than the exact string ok counts as failure. Replies without result
            // throw here and go straight to the second pass.
            try {
                String state = json.getString("result");
                if("ok".equals(state))
                {
                    if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                        json.put("msg", "Succeeded");
                    else
                        json.put("msg", "操作成功");
                }else{
                    if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                        json.put("msg", "Failed");
                    else
                        json.put("msg", "操作失败");
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            // Second pass: maps the cloud style of success plus msg onto result. Example:
            // {"success":true,"msg":"操作成功"} fails the first pass, then gains result ok and, in an
            // English locale, msg Succeeded. A msg other than the two generic Chinese texts is
            // kept, so specific server messages survive this pass.
            try {
                boolean state = json.getBoolean("success");
                // msg is read before result is written. A reply that has success but no msg
                // therefore throws here and ends up with no result key at all.
                String msg = json.getString("msg");
                if(state){
                    json.put("result", "ok");
                    if("操作成功".equals(msg)){
                        if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                            json.put("msg", "Succeeded");
                        else
                            json.put("msg", "操作成功");
                    }
                }else{
                    json.put("result", "no");
                    if("操作失败".equals(msg)){
                        if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                            json.put("msg", "Failed");
                        else
                            json.put("msg", "操作失败");
                    }
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // Empty reply: a fresh object is returned with result no and the timeout text. This is
            // what callers see when no case of their transport switch sent anything.
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Response Timeout");
                else
                    json.put("msg", "响应超时");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * 构造函数
     */
    public DeviceComm(){
        // Only the three senders are created here. The connection monitor waits for startCheck,
        // and all other state is static and shared with other instances.
        httpCtrl = new ApiClient();
        tcpCtrl = new TcpCommandSender();
        udpCtrl = new CommandSender();
    }

    /**
     * 门禁:临时生成卡号
     * @param udpCallback UDP广播监听返回入口
     * @param devNo 设备编号
     * @param subNo 回路编号
     * @param validDays 有效时长
     * @return 标准信息返回格式
     */
    public JSONObject addCard(UDPCallback udpCallback, int devNo, int subNo, int validDays)
    {
        String message = "";
        JSONObject json = null;
        // busy is a static flag shared by all instances. A call that finds it set returns null
        // instead of a result object, so callers must expect null. Otherwise it is set here and
        // cleared again on each path below before the reply is normalised.
        if(busy)
            return json;
        else
            busy = true;
        // Card issuing is refused with a locally built failure for the cloud and for UDP. Only
        // TCP, or an unknown protocol that then sends nothing, reaches the switch.
        if(protocol==Protocol.HTTP)//不可操作
        {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Remote operation is not available.");
                else
                    json.put("msg", "远程不可操作");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else if(protocol==Protocol.UDP){
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Not supported by gateway.");
                else
                    json.put("msg", "网关不支持");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else{
	        switch(protocol)
	        {
	            case HTTP:
	            {
	                break;
	            }
	            case TCP:
	            {
	                // Only the TCP sender issues the card; validDays is passed through without any
	                // range check here.
	                message = tcpCtrl.addCard(deviceIP, devNo, subNo, validDays);
	                break;
	            }
	            case UDP:
	            {
	                break;
	            }
	        }
	        // The caller's callback is stored in the static UdpDiscovery.listener after the
	        // exchange, replacing any earlier one. It is set on both the TCP path and the
	        // unknown-protocol path.
	        UdpDiscovery.listener = udpCallback;
	        busy = false;
	        json = MakeJson(message);
        }
        return json;
    }

    /**
     * 网关添加:添加网关
     * @param udid 设备UDID
     * @param projectName 项目名称，输入任意名称，如我的小区，我的房子
     * @param name 用户名称，如业主，用户
     * @param buildingName 栋号
     * @param unitName 单元号
     * @param houseName 房间号码
     * @return 标准信息返回格式
     */
    public JSONObject addGatewayEx(String udid, String projectName, String name, String buildingName, String unitName, String houseName)
    {
    	String message = "";
    	JSONObject json = null;
    	if(busy)
    		return json;
    	else
    		busy = true;
    	// The identifiers and credentials are AES-encrypted before sending. projectName, name,
    	// buildingName, unitName and houseName are sent as given.
    	message = httpCtrl.addGatewayEx(sessionid, AesCipher.encrypt(udid), AesCipher.encrypt(phone), AesCipher.encrypt(password), projectName, name, buildingName, unitName, houseName);
    	// phone and password in the call above are the static values stored by startCheck, not
    	// arguments of this method, so startCheck must have run with an address first.
    	busy = false;
    	json = MakeJson(message);
    	return json;
    }

    /**
     * 小区添加
     * @param telephone 要添加的电话号码
     * @param name 新增用户名称 如 101
     * @return 标准信息返回格式
     */
    public JSONObject addTenement(String telephone, String name)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // Only the telephone is encrypted here. name is sent as is.
        message = httpCtrl.addTenement(sessionid, AesCipher.encrypt(telephone), name);
        // This call ignores the protocol setting and always uses the cloud client; the session id
        // identifies the account that gains the new number.
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 添加小区:短信接入码配置
     * @param telephone 要添加的电话号码
     * @param name 如101
     * @param registerCode 注册码
     * @return 标准信息返回格式
     */
    public JSONObject addTenementBySmsEx(String telephone, String name, String registerCode)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // Five values are encrypted: the new telephone, the registration code, and the stored
        // phone, password and master UDID. The unit name is sent in clear. The account credentials
        // come from static state, so startCheck must have stored them first.
        message = httpCtrl.addTenementBySmsEx(sessionid, AesCipher.encrypt(telephone), name, AesCipher.encrypt(registerCode), AesCipher.encrypt(phone), AesCipher.encrypt(password), AesCipher.encrypt(masterUDID));
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 告警用户编辑
     * @param alarm 配置信息
     * @return 标准信息返回格式
     */
    public JSONObject alarmUser(JSONObject alarm)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // The alarm configuration goes to the cloud as given. Nothing is encrypted and no session
        // id is added, unlike configPush, which inserts the session id itself.
        message = httpCtrl.alarmUser(alarm);
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 密码设置:绑定默认密码
     * @param devType 设备类型
     * @param devNo 设备编号
     * @param subNo 回路编号
     * @return 标准信息返回格式
     */
    public JSONObject bindDef(String devType, int devNo, int subNo)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // Device numbers must lie in 0..99, with 255 also accepted. For example, devNo 100 returns
        // Data Error, while 255 passes on to the protocol checks. subNo is not checked in this
        // method.
        if(devNo > 99 || devNo < 0)
        {
            if(devNo!=255){
                json = new JSONObject();
                try {
                    json.put("result", "no");
                    if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                        json.put("msg", "Data Error");
                    else
                        json.put("msg", "数据异常");
                }catch (JSONException e){
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }
                busy = false;
                return json;
            }
        }
        // Binding works only locally. The cloud path is refused and UDP gateways report it as
        // unsupported, so only TCP sends anything.
        if(protocol==Protocol.HTTP)//不可操作
        {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Remote operation is not available.");
                else
                    json.put("msg", "远程不可操作");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else if(protocol==Protocol.UDP){
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Not supported by gateway.");
                else
                    json.put("msg", "网关不支持");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else{
	        switch(protocol)
	        {
	            case HTTP:
	            {
	                break;
	            }
	            case TCP:
	            {
	                // The TCP request carries the device type string along with the device and sub
	                // numbers.
	                message = tcpCtrl.requestTypedCtrlStatus(deviceIP, devType, devNo, subNo);
	                break;
	            }
	            case UDP:
	            {
	                break;
	            }
	        }
	        busy = false;
	        json = MakeJson(message);
        }
        return json;
    }

    /**
     * 绑定:绑定空气检测传感器
     * @param devNo 设备编号
     * @param subNo 回路编号
     * @return 标准信息返回格式
     */
    public JSONObject bindDevAirDete(int devNo, int subNo)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(devNo > 99 || devNo < 0)
        {
            if(devNo!=255){
                json = new JSONObject();
                try {
                    json.put("result", "no");
                    if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                        json.put("msg", "Data Error");
                    else
                        json.put("msg", "数据异常");
                }catch (JSONException e){
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }
                busy = false;
                return json;
            }
        }
        // Only the cloud is refused here. Unlike bindDef, UDP gateways are supported and receive
        // the bind command together with the static port.
        if(protocol==Protocol.HTTP)//不可操作
        {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Remote operation is not available.");
                else
                    json.put("msg", "远程不可操作");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else{
	        switch(protocol)
	        {
	            case HTTP:
	            {
	                break;
	            }
	            case TCP:
	            {
	                message = tcpCtrl.requestAirDetectorCtrl(deviceIP, devNo, subNo);
	                break;
	            }
	            case UDP:
	            {
	                message = udpCtrl.bindAirDetector(deviceIP, port, devNo, subNo);
	                break;
	            }
	        }
	        busy = false;
	        json = MakeJson(message);
        }
        return json;
    }
    //绑定漏水传感器
    public JSONObject bindDevWaterDete(int devNo, int subNo)
    {
    	String message = "";
    	JSONObject json = null;
    	if(busy)
    		return json;
    	else
    		busy = true;
    	if(devNo > 99 || devNo < 0)
    	{
    		if(devNo!=255){
    			json = new JSONObject();
    			try {
    				json.put("result", "no");
    				if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
    					json.put("msg", "Data Error");
    				else
    					json.put("msg", "数据异常");
    			}catch (JSONException e){
    				e.printStackTrace();
    			}catch (Exception e) {
    				e.printStackTrace();
    			}
    			busy = false;
    			return json;
    		}
    	}
    	if(protocol==Protocol.HTTP)//不可操作
    	{
    		json = new JSONObject();
    		try {
    			json.put("result", "no");
    			if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
    				json.put("msg", "Remote operation is not available.");
    			else
    				json.put("msg", "远程不可操作");
    		}catch (JSONException e){
    			e.printStackTrace();
    		}catch (Exception e) {
    			e.printStackTrace();
    		}
    		busy = false;
    	}else{
    		switch(protocol)
    		{
    			case HTTP:
    			{
    				break;
    			}
    			case TCP:
    			{
    				// TCP passes both numbers, while the UDP call takes only devNo and the static
    				// port, so subNo has no effect over UDP.
    				message = tcpCtrl.requestWaterCtrlStatus(deviceIP, devNo, subNo);
    				break;
    			}
    			case UDP:
    			{
    				message = udpCtrl.readWaterDetector(deviceIP, port, devNo);
    				break;
    			}
    		}
    		busy = false;
    		json = MakeJson(message);
    	}
    	return json;
    }

    /**
     * 密码修改
     * @param telephone 手机号
     * @param old_pwd 管理员原密码
     * @param new_pwd 管理员新密码
     * @return 标准信息返回格式
     */
    public JSONObject changePwd(String telephone, String old_pwd, String new_pwd)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // The telephone and both passwords are encrypted before sending.
        message = httpCtrl.changePwd(sessionid, AesCipher.encrypt(telephone), AesCipher.encrypt(old_pwd), AesCipher.encrypt(new_pwd));
        busy = false;
        // The telephone argument is used rather than the stored static phone, and the stored
        // static password is not updated after a successful change.
        json = MakeJson(message);
        return json;
    }

    /**
     * 报警配置:报警手机号及推送开关配置
     * @param pushConfig 配置信息
     * @return 标准信息返回格式
     */
    public JSONObject configPush(JSONArray pushConfig)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // Each entry's telephone is encrypted in place, so the caller's array holds ciphertext
        // after the call. An entry without a telephone field throws; the exception is printed, the
        // entry is left unchanged and the loop continues.
        for(int i = 0; i < pushConfig.length(); i++)
        {
            JSONObject temp;
            try
            {
                temp = (JSONObject) pushConfig.get(i);
                temp.put("telephone", AesCipher.encrypt(temp.getString("telephone")));
            }catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        JSONObject param = null;
        try
        {
            param = new JSONObject();
            param.put("pushConfig", pushConfig);
            // The session id is sent under the udid key, and the whole modified array travels
            // under pushConfig.
            param.put("udid", sessionid);
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        message = httpCtrl.configPush(param);
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 初始化:创建SOCKET
     */
    public void createSocket()
    {
    	try {
    		// Binds a UDP socket on local port 16000 and stores it in the static
    		// ProtocolMonitor.socket. If the port cannot be bound, the exception is printed and
    		// the receiver is not started, because the start call comes after the bind.
    		ProtocolMonitor.socket = new DatagramSocket(16000);
			UdpDiscovery.startReceiver();
		} catch (SocketException e) {
			e.printStackTrace();
		}
    }

    /**
     * 可视对讲:默认呼叫
     * @param devType 设备类型
     * @param devNo 设备编号
     * @param subNo 回路编号
     * @return 标准信息返回格式
     */
    public JSONObject ctrlDef(String devType, int devNo, int subNo)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // Same device range as bindDef: 0..99, or 255.
        if(devNo > 99 || devNo < 0)
        {
            if(devNo!=255){
                json = new JSONObject();
                try {
                    json.put("result", "no");
                    if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                        json.put("msg", "Data Error");
                    else
                        json.put("msg", "数据异常");
                }catch (JSONException e){
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }
                busy = false;
                return json;
            }
        }
        // UDP is refused up front, so the cloud and TCP are the only transports that reach the
        // switch.
        if(protocol==Protocol.UDP){
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Not supported by gateway.");
                else
                    json.put("msg", "网关不支持");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else{
            switch(protocol)
            {
                case HTTP:
                {
                    // Over the cloud only sub number 1 is allowed. Any other value returns the
                    // remote-operation failure, and busy is cleared before that early return.
                    if(subNo != 1)
                    {
                        json = new JSONObject();
                        try {
                            json.put("result", "no");
                            if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                                json.put("msg", "Remote operation is not available.");
                            else
                                json.put("msg", "远程不可操作");
                        }catch (JSONException e){
                            e.printStackTrace();
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        busy = false;
                        return json;
                    }
                    // Command code 28 and the device type go into the cloud request. sendCommand
                    // receives 2000 as its second argument, the value most cloud device commands
                    // here use.
                    JSONObject param = JsonCommands.buildDeviceEnable(sessionid, 28, devNo, subNo, devType);
                    message = httpCtrl.sendCommand(param, 2000);
                    break;
                }
                case TCP:
                {
                    message = tcpCtrl.requestTypedDefCtrl(deviceIP, devType, devNo, subNo);
                    break;
                }
                case UDP:
                {
                    break;
                }
            }
            busy = false;
            json = MakeJson(message);
        }
        return json;
    }

    /**
     * 暖通控制:空调控制
     * @param devNo 设备编号
     * @param subNo 回路编号
     * @param action 开关状态
     * @param amod 模式
     * @param fan 风速
     * @param temp 目标温度
     * @return 标准信息返回格式
     */
    public JSONObject ctrlDevAir(int devNo, int subNo, int action, int amod, int fan, int temp)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // Both numbers must be within 0..99, and 255 is not accepted here. For example, devNo 5
        // with subNo 100 is rejected before any transport is chosen.
        if(devNo > 99 || devNo < 0 || subNo > 99 || subNo < 0) {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Data Error");
                else
                    json.put("msg", "数据异常");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
            return json;
        }
        switch(protocol)
        {
            case HTTP:
            {
                // All three transports can control this device. The cloud builder takes command
                // code 6 with the same action, mode, fan and temperature values that the local
                // senders receive.
                JSONObject param = JsonCommands.buildAirControl(sessionid, 6, devNo, subNo, action, amod, fan, temp);
                message = httpCtrl.sendCommand(param, 2000);
                break;
            }
            case TCP:
            {
                message = tcpCtrl.requestAirCtrl(deviceIP, devNo, subNo, action, amod, fan, temp);
                break;
            }
            case UDP:
            {
                // Only the UDP path replaces a temperature of 255 with 20 before sending; the
                // cloud and TCP paths pass 255 through unchanged.
                if(temp == 255)
                    temp = 20;
                message = udpCtrl.sendAirCommand(deviceIP, port, devNo, subNo, action, amod, fan, temp);
                break;
            }
        }
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 窗帘控制
     * @param devNo 设备编号
     * @param subNo 回路编号
     * @param action 动作
     * @return 标准信息返回格式
     */
    public JSONObject ctrlDevCurtain(int devNo, int subNo, int action)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(devNo > 99 || devNo < 0 || subNo > 99 || subNo < 0) {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Data Error");
                else
                    json.put("msg", "数据异常");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
            return json;
        }
        // No transport is refused. The cloud uses command code 4, and both local senders receive
        // the same action value.
        switch(protocol)
        {
            case HTTP:
            {
                JSONObject param = JsonCommands.buildCurtainControl(sessionid, 4, devNo, subNo, action);
                message = httpCtrl.sendCommand(param, 2000);
                break;
            }
            case TCP:
            {
                message = tcpCtrl.requestCurtainCtrl(deviceIP, devNo, subNo, action);
                break;
            }
            case UDP:
            {
                message = udpCtrl.sendCurtainCommand(deviceIP, port, devNo, subNo, action);
                break;
            }
        }
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 暖通控制:地暖控制
     * @param devNo 设备编号
     * @param subNo 回路编号
     * @param action 地暖状态
     * @param amod 地暖模式
     * @param temp 目标温度
     * @return 标准信息返回格式
     */
    public JSONObject ctrlDevFheat(int devNo, int subNo, int action, int amod, int temp)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(devNo > 99 || devNo < 0 || subNo > 99 || subNo < 0) {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Data Error");
                else
                    json.put("msg", "数据异常");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
            return json;
        }
        // Floor heating is refused for UDP gateways before the switch, so only the cloud and TCP
        // paths send.
        if(protocol==Protocol.UDP){
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Not supported by gateway.");
                else
                    json.put("msg", "网关不支持");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else{
            switch(protocol)
            {
                case HTTP:
                {
                    // Cloud command code 21. The cloud builder and the TCP sender both take the
                    // values in the order action, mode, temperature.
                    JSONObject param = JsonCommands.buildFloorHeatControl(sessionid, 21, devNo, subNo, action, amod, temp);
                    message = httpCtrl.sendCommand(param, 2000);
                    break;
                }
                case TCP:
                {
                    message = tcpCtrl.requestHeatCtrl(deviceIP, devNo, subNo, action, amod, temp);
                    break;
                }
                case UDP:
                {
                    if(temp == 255)
                        temp = 20;
                    message = udpCtrl.sendFloorHeatCommand(deviceIP, port, devNo, subNo, action, amod, temp);
                    break;
                }
            }
            busy = false;
            json = MakeJson(message);
        }
        return json;
    }

    /**
     * 暖通控制:新风控制
     * @param devNo 设备编号
     * @param subNo 回路编号
     * @param action 设备状态
     * @param fan 风速
     * @param mode 模式
     * @return 标准信息返回格式
     */
    public JSONObject ctrlDevFresh(int devNo, int subNo, int action, int fan, int mode)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(devNo > 99 || devNo < 0 || subNo > 99 || subNo < 0) {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Data Error");
                else
                    json.put("msg", "数据异常");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
            return json;
        }
        if(protocol==Protocol.UDP){
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Not supported by gateway.");
                else
                    json.put("msg", "网关不支持");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else{
            switch(protocol)
            {
                case HTTP:
                {
                    // The method's parameters list fan before mode, but the cloud builder (code
                    // 19) and the TCP sender both receive mode before fan. Keep this reordering
                    // when adding or moving arguments.
                    JSONObject param = JsonCommands.buildAirStatus(sessionid, 19, devNo, subNo, action, mode, fan);
                    message = httpCtrl.sendCommand(param, 2000);
                    break;
                }
                case TCP:
                {
                    message = tcpCtrl.requestFreshCtrl(deviceIP, devNo, subNo, action, mode, fan);
                    break;
                }
                case UDP:
                {
                    message = udpCtrl.sendFreshAirCommand(deviceIP, port, devNo, subNo, action, fan, mode);
                    break;
                }
            }
            busy = false;
            json = MakeJson(message);
        }
        return json;
    }

    /**
     * 影音控制:红外控制
     * @param devNo 设备编号
     * @param subNo 回路编号
     * @param action 动作
     * @return 标准信息返回格式
     */
    public JSONObject ctrlDevIR(int devNo, int subNo, int action)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(devNo > 99 || devNo < 0 || subNo > 99 || subNo < 0) {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Data Error");
                else
                    json.put("msg", "数据异常");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
            return json;
        }
        switch(protocol)
        {
            case HTTP:
            {
                // Cloud code 11. All three transports forward the single action value unchanged.
                JSONObject param = JsonCommands.buildTvControl(sessionid, 11, devNo, subNo, action);
                message = httpCtrl.sendCommand(param, 2000);
                break;
            }
            case TCP:
            {
                message = tcpCtrl.requestIrCtrl(deviceIP, devNo, subNo, action);
                break;
            }
            case UDP:
            {
                message = udpCtrl.sendIrCommand(deviceIP, port, devNo, subNo, action);
                break;
            }
        }
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 灯光控制
     * @param devNo 设备编号
     * @param subNo 回路编号
     * @param action 灯光设备状态
     * @return 标准信息返回格式
     */
    public JSONObject ctrlDevLight(int devNo, int subNo, int action)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(devNo > 99 || devNo < 0 || subNo > 99 || subNo < 0) {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Data Error");
                else
                    json.put("msg", "数据异常");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
            return json;
        }
        switch(protocol)
        {
            case HTTP:
            {
                // Cloud code 2. All three transports accept light control and forward the action
                // value as given.
                JSONObject param = JsonCommands.buildLightControl(sessionid, 2, devNo, subNo, action);
                message = httpCtrl.sendCommand(param, 2000);
                break;
            }
            case TCP:
            {
                message = tcpCtrl.requestLightCtrl(deviceIP, devNo, subNo, action);
                break;
            }
            case UDP:
            {
                message = udpCtrl.sendLightCommand(deviceIP, port, devNo, subNo, action);
                break;
            }
        }
        busy = false;
        json = MakeJson(message);
        return json;
    }

    //门锁控制
    public JSONObject ctrlDevMlock(String devType, int devNo, int subNo, boolean open)
    {
    	String message = "";
    	JSONObject json = null;
    	if(busy)
    		return json;
    	else
    		busy = true;
    	// Device numbers must be 0..99 or 255; sub numbers are not range-checked here.
    	if(devNo > 99 || devNo < 0)
    	{
    		if(devNo!=255){
    			json = new JSONObject();
    			try {
    				json.put("result", "no");
    				if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
    					json.put("msg", "Data Error");
    				else
    					json.put("msg", "数据异常");
    			}catch (JSONException e){
    				e.printStackTrace();
    			}catch (Exception e) {
    				e.printStackTrace();
    			}
    			busy = false;
    			return json;
    		}
    	}
    	// The lock cannot be operated from the cloud. TCP and UDP can both operate it.
    	if(protocol==Protocol.HTTP)//不可操作
    	{
    		json = new JSONObject();
    		try {
    			json.put("result", "no");
    			if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
    				json.put("msg", "Remote operation is not available.");
    			else
    				json.put("msg", "远程不可操作");
    		}catch (JSONException e){
    			e.printStackTrace();
    		}catch (Exception e) {
    			e.printStackTrace();
    		}
    		busy = false;
    	}else{
    		switch(protocol)
    		{
    			case HTTP:
    			{
    				break;
    			}
    			case TCP:
    			{
    				// The TCP request sends only the type and the numbers; the open flag is used
    				// by the UDP call alone.
    				message = tcpCtrl.requestTypedDeviceCtrl(deviceIP, devType, devNo, subNo);
    				break;
    			}
    			case UDP:
    			{
    				message = udpCtrl.sendLockCommand(deviceIP, port, devType, devNo, subNo, open);
    				break;
    			}
    		}
    		busy = false;
    		json = MakeJson(message);
    	}
    	return json;
    }

    /**
     * 多媒体控制
     * @param devNo 设备编号
     * @param subNo 回路编号
     * @param action 动作
     * @param item 选曲索引号
     * @param volume 音量
     * @param play 动作
     * @return 标准信息返回格式
     */
    public JSONObject ctrlDevMusic(int devNo, int subNo, int action, int item, int volume, int play)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(devNo > 99 || devNo < 0 || subNo > 99 || subNo < 0) {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Data Error");
                else
                    json.put("msg", "数据异常");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
            return json;
        }
        switch(protocol)
        {
            case HTTP:
            {
                // Parameters arrive as action, item, volume, play, but the cloud builder (code 23)
                // and both senders take action, play, item, volume. Keep this reordering when
                // adding arguments.
                JSONObject param = JsonCommands.buildMediaControl(sessionid, 23, devNo, subNo, action, play, item, volume);
                message = httpCtrl.sendCommand(param, 2000);
                break;
            }
            case TCP:
            {
                message = tcpCtrl.requestMusicCtrl(deviceIP, devNo, subNo, action, play, item, volume);
                break;
            }
            case UDP:
            {
                message = udpCtrl.sendMusicCommand(deviceIP, port, devNo, subNo, action, play, item, volume);
                break;
            }
        }
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 常规设备控制:用于控制继电器
     * @param devNo 设备编号
     * @param subNo 回路编号
     * @param action 动作
     * @return 标准信息返回格式
     */
    public JSONObject ctrlDevSwitch(int devNo, int subNo, int action)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(devNo > 99 || devNo < 0 || subNo > 99 || subNo < 0) {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Data Error");
                else
                    json.put("msg", "数据异常");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
            return json;
        }
        switch(protocol)
        {
            case HTTP:
            {
                // Cloud code 9, with an extra trailing argument fixed at 1 that the local senders
                // do not take.
                JSONObject param = JsonCommands.buildSwitchControl(sessionid, 9, devNo, subNo, action, 1);
                message = httpCtrl.sendCommand(param, 2000);
                break;
            }
            case TCP:
            {
                message = tcpCtrl.requestSwitchCtrl(deviceIP, devNo, subNo, action);
                break;
            }
            case UDP:
            {
                message = udpCtrl.sendSwitchCommand(deviceIP, port, devNo, subNo, action);
                break;
            }
        }
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 情景点击控制
     * @param devNo 设备编号
     * @return 标准信息返回格式
     */
    public JSONObject ctrlScene(int devNo)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // Scenes are identified by devNo alone, checked against 0..99 with no exception for 255.
        // The cloud request (code 1) and both local senders take only that number.
        if(devNo > 99 || devNo < 0)
        {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Data Error");
                else
                    json.put("msg", "数据异常");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
            return json;
        }
        switch(protocol)
        {
            case HTTP:
            {
                JSONObject param = JsonCommands.buildScene(sessionid, 1, devNo);
                message = httpCtrl.sendCommand(param, 2000);
                break;
            }
            case TCP:
            {
                message = tcpCtrl.requestSceneCtrl(deviceIP, devNo);
                break;
            }
            case UDP:
            {
                message = udpCtrl.sendSceneCommand(deviceIP, port, devNo);
                break;
            }
        }
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 门禁:删除临时卡
     * @param devNo 设备编号
     * @param subNo 回路编号
     * @return 标准信息返回格式
     */
    public JSONObject delCard(int devNo, int subNo)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // Only the cloud is refused. A UDP gateway reaches the switch, but its case sends nothing,
        // so the empty reply becomes a timeout failure from MakeJson rather than the not-supported
        // message other methods give.
        if(protocol==Protocol.HTTP)//不可操作
        {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Remote operation is not available.");
                else
                    json.put("msg", "远程不可操作");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else{
	        switch(protocol)
	        {
	            case HTTP:
	            {
	                break;
	            }
	            case TCP:
	            {
	                message = tcpCtrl.deleteCard(deviceIP, devNo, subNo);
	                break;
	            }
	            case UDP:
	            {
	                break;
	            }
	        }
	        busy = false;
	        json = MakeJson(message);
        }
        return json;
    }

    /**
     * 门禁:删除联动卡
     * @param devNo 设备编号
     * @param subNo 回路编号
     * @param udid 设备UDID
     * @return 标准信息返回格式
     */
    public JSONObject delCardLink(int devNo, int subNo, String udid)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(protocol==Protocol.HTTP)//不可操作
        {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Remote operation is not available.");
                else
                    json.put("msg", "远程不可操作");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else if(protocol==Protocol.UDP){
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Not supported by gateway.");
                else
                    json.put("msg", "网关不支持");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else{
	        switch(protocol)
	        {
	            case HTTP:
	            {
	                break;
	            }
	            case TCP:
	            {
	                // Only TCP sends. udid identifies the linked device and goes to the sender as
	                // given, not encrypted as it is in the cloud calls.
	                message = tcpCtrl.deleteCardLink(deviceIP, devNo, subNo, udid);
	                break;
	            }
	            case UDP:
	            {
	                break;
	            }
	        }
	        busy = false;
	        json = MakeJson(message);
        }
        return json;
    }

    /**
     * @param cardNo 卡号
     * @param udid 设备UDID
     * @return 标准信息返回格式
     */
    public JSONObject delDef(int cardNo, String udid)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(protocol==Protocol.HTTP)//不可操作
        {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Remote operation is not available.");
                else
                    json.put("msg", "远程不可操作");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else if(protocol==Protocol.UDP){
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Not supported by gateway.");
                else
                    json.put("msg", "网关不支持");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else{
	        switch(protocol)
	        {
	            case HTTP:
	            {
	                break;
	            }
	            case TCP:
	            {
	                // The card number is an int here, while delOrder takes it as a string. The
	                // sender decides the wire format.
	                message = tcpCtrl.deleteDef(deviceIP, cardNo, udid);
	                break;
	            }
	            case UDP:
	            {
	                break;
	            }
	        }
	        busy = false;
	        json = MakeJson(message);
        }
        return json;
    }

    /**
     * 删除设备
     * @param devType 设备类型
     * @param devNo 设备编号
     * @param subNo 回路编号
     * @return 标准信息返回格式
     */
    public JSONObject delDev(String devType, int devNo, int subNo)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(protocol==Protocol.HTTP)//不可操作
        {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Remote operation is not available.");
                else
                    json.put("msg", "远程不可操作");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else if(protocol==Protocol.UDP){
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Not supported by gateway.");
                else
                    json.put("msg", "网关不支持");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else{
	        switch(protocol)
	        {
	            case HTTP:
	            {
	                break;
	            }
	            case TCP:
	            {
	                // Deletion is TCP-only. The cloud and UDP are refused locally before anything
	                // is sent.
	                message = tcpCtrl.queryDeviceBind(deviceIP, devType, devNo, subNo);
	                break;
	            }
	            case UDP:
	            {
	                break;
	            }
	        }
	        busy = false;
	        json = MakeJson(message);
        }
        return json;
    }

    /**
     * 门禁:删除联动指纹
     * @param devNo 设备编号
     * @param subNo 回路编号
     * @param udid 设备UDID
     * @return 标准信息返回格式
     */
    public JSONObject delFpLink(int devNo, int subNo, String udid)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(protocol==Protocol.HTTP)//不可操作
        {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Remote operation is not available.");
                else
                    json.put("msg", "远程不可操作");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else if(protocol==Protocol.UDP){
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Not supported by gateway.");
                else
                    json.put("msg", "网关不支持");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else{
	        switch(protocol)
	        {
	            case HTTP:
	            {
	                break;
	            }
	            case TCP:
	            {
	                // Fingerprint links are removed over TCP only, with the same devNo, subNo and
	                // udid arguments as delCardLink.
	                message = tcpCtrl.deleteFingerprintLink(deviceIP, devNo, subNo, udid);
	                break;
	            }
	            case UDP:
	            {
	                break;
	            }
	        }
	        busy = false;
	        json = MakeJson(message);
        }
        return json;
    }

    /**
     * 删除智能锁定时器
     * @param devNo 设备编号
     * @return 标准信息返回格式
     */
    public JSONObject delLockTimer(int devNo)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // UDP is refused. The cloud (code 30) and TCP both delete the lock timer by device number
        // alone.
        if(protocol==Protocol.UDP){
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Not supported by gateway.");
                else
                    json.put("msg", "网关不支持");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else{
	        switch(protocol)
	        {
	            case HTTP:
	            {
	                JSONObject param = JsonCommands.buildTimerRequest(sessionid, 30, devNo);
                    message = httpCtrl.sendCommand(param, 2000);
	                break;
	            }
	            case TCP:
	            {
	                message = tcpCtrl.deleteLockTimer(deviceIP, devNo);
	                break;
	            }
	            case UDP:
	            {
	                break;
	            }
	        }
	        busy = false;
	        json = MakeJson(message);
        }
        return json;
    }

    /**
     * 密码设置:删除劫持密码
     * @param udid 设备UDID
     * @param devNo 设备编号
     * @param subNo 回路编号
     * @param cardNo 卡号
     * @return 标准信息返回格式
     */
    public JSONObject delOrder(String udid, int devNo, int subNo, String cardNo)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // The range check runs before the protocol check. An out-of-range number therefore reports
        // Data Error even under the cloud protocol, where a valid number would get the
        // remote-operation message.
        if(devNo > 99 || devNo < 0 || subNo > 99 || subNo < 0) {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Data Error");
                else
                    json.put("msg", "数据异常");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
            return json;
        }
        if(protocol==Protocol.HTTP)//不可操作
        {
        	json = new JSONObject();
        	try {
        		json.put("result", "no");
        		if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
        			json.put("msg", "Remote operation is not available.");
        		else
        			json.put("msg", "远程不可操作");
        	}catch (JSONException e){
        		e.printStackTrace();
        	}catch (Exception e) {
        		e.printStackTrace();
        	}
        	busy = false;
        }else if(protocol==Protocol.UDP){
        	json = new JSONObject();
        	try {
        		json.put("result", "no");
        		if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
        			json.put("msg", "Not supported by gateway.");
        		else
        			json.put("msg", "网关不支持");
        	}catch (JSONException e){
        		e.printStackTrace();
        	}catch (Exception e) {
        		e.printStackTrace();
        	}
        	busy = false;
        }else{
	        switch(protocol)
	        {
	            case HTTP:
	            {
	                break;
	            }
	            case TCP:
	            {
	                // udid and cardNo travel as strings straight to the TCP sender, unencrypted.
	                message = tcpCtrl.deleteOrder(deviceIP, udid, devNo, subNo, cardNo);
	                break;
	            }
	            case UDP:
	            {
	                break;
	            }
	        }
	        busy = false;
	        json = MakeJson(message);
        }
        return json;
    }

    /**
     * 密码设置:删除联动密码
     * @param smsNo 密码编号
     * @param sms 密码
     * @param udid 设备UDID
     * @return 标准信息返回格式
     */
    public JSONObject delPwdLink(int smsNo, int sms, String udid)
    {
    	String message = "";
    	JSONObject json = null;
    	if(busy)
    		return json;
    	else
    		busy = true;
    	if(protocol==Protocol.HTTP)//不可操作
    	{
    		json = new JSONObject();
    		try {
    			json.put("result", "no");
    			if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
    				json.put("msg", "Remote operation is not available.");
    			else
    				json.put("msg", "远程不可操作");
    		}catch (JSONException e){
    			e.printStackTrace();
    		}catch (Exception e) {
    			e.printStackTrace();
    		}
    		busy = false;
    	}else if(protocol==Protocol.UDP){
    		json = new JSONObject();
    		try {
    			json.put("result", "no");
    			if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
    				json.put("msg", "Not supported by gateway.");
    			else
    				json.put("msg", "网关不支持");
    		}catch (JSONException e){
    			e.printStackTrace();
    		}catch (Exception e) {
    			e.printStackTrace();
    		}
    		busy = false;
    	}else{
    		switch(protocol)
    		{
    		case HTTP:
    		{
    			break;
    		}
    		case TCP:
    		{
    			// smsNo and sms are forwarded as ints together with the udid; only TCP sends.
    			message = tcpCtrl.deletePasswordLink(deviceIP, smsNo, sms, udid);
    			break;
    		}
    		case UDP:
    		{
    			break;
    		}
    		}
    		busy = false;
    		json = MakeJson(message);
    	}
    	return json;
    }

    /**
     * 情景编辑 : 删除情景
     * @param devNo 情景编号
     * @return 标准信息返回格式
     */
    public JSONObject delScene(int devNo)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(protocol==Protocol.HTTP)//不可操作
        {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Remote operation is not available.");
                else
                    json.put("msg", "远程不可操作");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else if(protocol==Protocol.UDP){
            json = new JSONObject();
            try {
                json.put("result", "ok");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Succeeded");
                else
                    json.put("msg", "操作成功");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else{
	        switch(protocol)
	        {
	            case HTTP:
	            {
	                break;
	            }
	            case TCP:
	            {
	                message = tcpCtrl.deleteScene(deviceIP, devNo);
	                break;
	            }
	            case UDP:
	            {
	                break;
	            }
	        }
	        busy = false;
	        json = MakeJson(message);
        }
        return json;
    }

    /**
     * 删除定时器
     * @param devNo 设备编号
     * @return 标准信息返回格式
     */
    public JSONObject delTimer(int devNo)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(protocol==Protocol.HTTP)//不可操作
        {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Remote operation is not available.");
                else
                    json.put("msg", "远程不可操作");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else if(protocol==Protocol.UDP){
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Not supported by gateway.");
                else
                    json.put("msg", "网关不支持");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else{
	        switch(protocol)
	        {
	            case HTTP:
	            {
	                break;
	            }
	            case TCP:
	            {
	                // Only TCP deletes timers here; delLockTimer, by contrast, also has a cloud
	                // path.
	                message = tcpCtrl.deleteTimer(deviceIP, devNo);
	                break;
	            }
	            case UDP:
	            {
	                break;
	            }
	        }
	        busy = false;
	        json = MakeJson(message);
        }
        return json;
    }

    /**
     * 删除网关
     * @param udid 设备UDID
     * @return 标准信息返回格式
     */
    public JSONObject deleteGatewayEx(String udid)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // editGatewayEx and switchGatewayEx use the same triple of encrypted udid, phone and
        // password. phone and password come from the static fields set by startCheck.
        message = httpCtrl.deleteGatewayEx(sessionid, AesCipher.encrypt(udid), AesCipher.encrypt(phone), AesCipher.encrypt(password));
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 删除号码
     * @param telephone 手机号
     * @return 标准信息返回格式
     */
    public JSONObject deleteNoHost(String telephone)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // Only the telephone to remove is encrypted; the session id identifies the account.
        message = httpCtrl.deleteNoHost(sessionid, AesCipher.encrypt(telephone));
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 删除密码
     * @param devNo 设备编号
     * @param subNo 回路编号
     * @return 标准信息返回格式
     */
    public JSONObject deletePassword(int devNo, int subNo)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // Only the cloud is refused. TCP and UDP can both delete a password, and the UDP call adds
        // the static port.
        if(protocol==Protocol.HTTP)//不可操作
        {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Remote operation is not available.");
                else
                    json.put("msg", "远程不可操作");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else{
	        switch(protocol)
	        {
	            case HTTP:
	            {
	                break;
	            }
	            case TCP:
	            {
	                message = tcpCtrl.deletePassword(deviceIP, devNo, subNo);
	                break;
	            }
	            case UDP:
	            {
	                message = udpCtrl.deletePassword(deviceIP, port, devNo, subNo);
	            }
	        }
	        busy = false;
	        json = MakeJson(message);
        }
        return json;
    }

    /**
     * 删除指纹
     * @param devNo 设备编号
     * @param subNo 回路编号
     * @return 标准信息返回格式
     */
    public JSONObject deletePrint(int devNo, int subNo)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(protocol==Protocol.HTTP)//不可操作
        {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Remote operation is not available.");
                else
                    json.put("msg", "远程不可操作");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else{
	        switch(protocol)
	        {
	            case HTTP:
	            {
	                break;
	            }
	            case TCP:
	            {
	                message = tcpCtrl.deletePrint(deviceIP, devNo, subNo);
	                break;
	            }
	            case UDP:
	            {
	                // Same transport rules as deletePassword: TCP and UDP send, and the cloud is
	                // refused.
	                message = udpCtrl.deletePrint(deviceIP, port, devNo, subNo);
	                break;
	            }
	        }
	        busy = false;
	        json = MakeJson(message);
        }
        return json;
    }

    /**
     * 网关修改
     * @param udid 设备UDID
     * @param projectName 项目名称，输入任意名称，如我的小区，我的房子
     * @param name 用户名称，如业主，用户
     * @param buildingName 栋号
     * @param unitName 单元号
     * @param houseName 房间号码
     * @return 标准信息返回格式
     */
    public JSONObject editGatewayEx(String udid, String projectName, String name, String buildingName, String unitName, String houseName)
    {
    	String message = "";
    	JSONObject json = null;
    	if(busy)
    		return json;
    	else
    		busy = true;
    	// Mirror of addGatewayEx: the identifiers and credentials are encrypted, and the five
    	// descriptive names go in clear.
    	message = httpCtrl.editGatewayEx(sessionid, AesCipher.encrypt(udid), AesCipher.encrypt(phone), AesCipher.encrypt(password), projectName, name, buildingName, unitName, houseName);
    	busy = false;
    	json = MakeJson(message);
    	return json;
    }

    /**
     * 信息编辑
     * @param telephone 主户手机号
     * @param sex 性别
     * @param name 姓名
     * @return 标准信息返回格式
     */
    public JSONObject editInfo(String telephone, String sex, String name)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // Only the telephone is encrypted. sex and name are sent as is.
        message = httpCtrl.editInfo(sessionid, AesCipher.encrypt(telephone), sex, name);
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 网关搜索
     * @param context Context
     * @param tenement 校验标识
     * @return 标准信息返回格式
     */
    public JSONObject getGateway(Context context, String tenement)
    {
        JSONObject json = null;
        if(busy)
            return json;
        // Any tenement other than the exact string SmartHome returns null, as does a call while
        // busy. busy is set only after both checks pass.
        if(!"SmartHome".equals(tenement))
            return json;
        // The shared gateways list is emptied before the broadcast, so results from an earlier
        // scan cannot appear in this one. This class never adds to the list; whatever it holds
        // when waiting ends is returned.
        gateways.clear();
        busy = true;
        JSONObject param = LocalJsonCommands.readNetwork();
        // The scan flag is raised before the discovery object is built and the broadcast sent. The
        // wait loop below ends as soon as anything clears the flag.
        UdpDiscovery.gatewayScanEnabled = true;
        new UdpDiscovery(context);
        UdpDiscovery.sendBroadcast(param, null);
        // Polls the flag every 100 ms for at most 10 rounds, so the scan waits roughly one second.
        // After the tenth sleep the flag is cleared here, which ends the loop. An interrupt is
        // printed and the count still drops.
        int count = 10;
        while(UdpDiscovery.gatewayScanEnabled)
        {
            try
            {
                Thread.sleep(100);
            }catch(InterruptedException e)
            {
                e.printStackTrace();
            }
            count--;
            if(count <= 0)
                UdpDiscovery.gatewayScanEnabled = false;
        }
        // The result is always ok, even when no gateway was found. Its msg is the fixed Chinese
        // success text because this object bypasses MakeJson and its locale choice. For example,
        // two collected entries give gateways as a two-element array.
        json = new JSONObject();
        try
        {
            json.put("result", "ok");
            json.put("msg", "操作成功");
            JSONArray temp = new JSONArray();
            for(int i = 0; i < gateways.size(); i++)
                temp.put(gateways.get(i));
            json.put("gateways", temp);
        }catch(JSONException e)
        {
            e.printStackTrace();
        }
        busy = false;
        return json;
    }

    /**
     * 查询号码列表
     * @return 标准信息返回格式
     */
    public JSONObject getNoHost()
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        message = httpCtrl.getNoHost(sessionid);
        JSONArray temp;
        try {
            // The reply is parsed here so that each telephone in the obj array can be decrypted
            // before normalisation. If parsing fails or obj is missing, message stays as the raw
            // reply, which MakeJson then handles.
            json = new JSONObject(message);
            temp = json.getJSONArray("obj");
            for(int i = 0; i < temp.length(); i++)
            {
                JSONObject obj = (JSONObject) temp.get(i);
                obj.put("telephone", AesCipher.decryptHex(obj.getString("telephone")));
            }
            // The object is serialised again because MakeJson takes a string; the decrypted
            // numbers reach the caller only through this string.
            message = json.toString();
        }catch (JSONException e){
            e.printStackTrace();
        }
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 获取网络连接协议类型
     * @return 网络连接协议类型
     */
    public String getProtocol()
    {
        // Defaults to HTTP, so an UNKNOWN protocol is reported as HTTP. Only TCP and UDP produce
        // other strings.
        String res = "HTTP";
        switch(protocol)
        {
            case HTTP:
            {
                res = "HTTP";
                break;
            }
            case TCP:
            {
                res = "TCP";
                break;
            }
            case UDP:
            {
                res = "UDP";
            }
        }
        return res;
    }

    /**
     * 找回密码
     * @param udid 设备UDID
     * @param telephone 手机号
     * @param email 邮箱
     * @return 标准信息返回格式
     */
    public JSONObject getPwdByEmail(String udid, String telephone, String email)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // No session id is sent. The request is identified by the encrypted udid, telephone and
        // email.
        message = httpCtrl.getPwdByEmail(AesCipher.encrypt(udid), AesCipher.encrypt(telephone), AesCipher.encrypt(email));
        try {
            json = new JSONObject(message);
            boolean success = json.getBoolean("success");
            if(success)
            {
                String msg = json.getString("msg");
                // The server's numeric msg code is replaced by a delivery notice: 1 for email, 2
                // for SMS, 3 for both. Any other code is kept. Example: {"success":true,"msg":"2"}
                // leaves with the SMS notice; MakeJson then adds result ok but keeps the notice,
                // since it is not the generic success text.
                if("1".equals(msg))
                {
                    json.put("msg", "密码将通过邮箱发送，请查收");
                }else if("2".equals(msg)){
                    json.put("msg", "密码将通过短信发送，请查收");
                }else if("3".equals(msg)){
                    json.put("msg", "密码将通过短信和邮箱发送，请查收");
                }
                // Only successful replies are serialised again. Failures and unparseable text go
                // to MakeJson as received.
                message = json.toString();
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 获取注册编号
     * @return 标准信息返回格式
     */
    public JSONObject getRegisterCode()
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // Turns cookie use on for the cloud client and leaves it on. registerUser, registerUserEx
        // and registerHostBySmsEx turn it off again after their request, so the code is fetched
        // first and the registration call follows.
        HttpApi.useCookie = true;
        message = httpCtrl.fetchRegisterCode();
        try {
            json = new JSONObject(message);
            String temp = json.getString("obj");
            // The obj field is decrypted from its hex form and put back. If obj is missing, the
            // exception is printed and the raw reply is normalised instead.
            temp = AesCipher.decryptHex(temp);
            json.put("obj", temp);
            message = json.toString();
        }catch (JSONException e){
            e.printStackTrace();
        }
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 获取udid和端口号
     * @return 标准信息返回格式
     */
    public JSONObject getUdidPort()
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // Cloud-only lookup keyed by the session id; the reply is normalised and nothing else.
        message = httpCtrl.getUdidPort(sessionid);
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 网络连接协议检测
     * @param context 上下文
     */
    public void judgeNet(Context context)
    {
        // Runs protocol detection with a null second argument, then logs the static protocol as it
        // stands when detect returns. TCP is logged as TCP; every other value, including UDP and
        // UNKNOWN, is logged as HTTP.
        new ProtocolDetector().detect(context, null);
        if(protocol==Protocol.TCP)
            Log.d("The gateway", "TCP");
        else
            Log.d("The gateway", "HTTP");
    }

    /**
     * 接收配置:读取网关配置信息
     * @return 标准信息返回格式
     */
    public JSONObject loadConfig()
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // Reads the gateway configuration from the cloud for the current session, whatever the
        // protocol setting.
        message = httpCtrl.loadConfig(sessionid);
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 告警用户查询
     * @return 标准信息返回格式
     */
    public JSONObject loadPushConfig()
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        message =httpCtrl.loadPushConfig(sessionid);
        JSONArray temp;
        try {
            // Decrypts each telephone in the obj array the same way getNoHost does. If parsing
            // fails, the raw reply is normalised with its telephones still encrypted.
            json = new JSONObject(message);
            temp = json.getJSONArray("obj");
            for(int i = 0; i < temp.length(); i++)
            {
                JSONObject obj = (JSONObject) temp.get(i);
                obj.put("telephone", AesCipher.decryptHex(obj.getString("telephone")));
            }
            message = json.toString();
        }catch (JSONException e){
            e.printStackTrace();
        }
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 查询
     * @param name 用户名称
     * @param actionType 操作类型
     * @param beginDate 开始日期
     * @param endDate 结束日期
     * @param devName 设备名称
     * @return 标准信息返回格式
     */
    public JSONObject loadTransaction(String name, String actionType, String beginDate, String endDate, String devName)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // The filter values, including the date range, are forwarded unencrypted and unvalidated.
        message = httpCtrl.loadTransaction(sessionid, name, actionType, beginDate, endDate, devName);
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 密码设置:读取默认密码
     * @param devType 设备类型
     * @param devNo 设备编号
     * @return 标准信息返回格式
     */
    public JSONObject readDef(String devType, int devNo)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // Same 0..99-or-255 rule as bindDef. Only devNo is checked because no sub number is
        // involved.
        if(devNo > 99 || devNo < 0)
        {
            if(devNo!=255){
                json = new JSONObject();
                try {
                    json.put("result", "no");
                    if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                        json.put("msg", "Data Error");
                    else
                        json.put("msg", "数据异常");
                }catch (JSONException e){
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }
                busy = false;
                return json;
            }
        }
        // UDP is refused. The cloud reads with code 8 and TCP with the typed read request.
        if(protocol==Protocol.UDP){
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Not supported by gateway.");
                else
                    json.put("msg", "网关不支持");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else{
	        switch(protocol)
	        {
	            case HTTP:
	            {
	                JSONObject param = JsonCommands.buildDeviceType(sessionid, 8, devNo, devType);
	                message = httpCtrl.sendCommand(param, 2000);
	                break;
	            }
	            case TCP:
	            {
	                message = tcpCtrl.requestTypedDefRead(deviceIP, devType, devNo);
	                break;
	            }
	            case UDP:
	            {
	                break;
	            }
	        }
	        // Every quoted obj in the text, whether key or value, is renamed enable, so the
	        // cloud's obj payload reaches callers as enable. The pattern is a regular expression
	        // applied to the whole string, not a JSON-aware rename.
	        if(!"".equals(message))
	            message = message.replaceAll("\"obj\"","\"enable\"");
	        busy = false;
	        json = MakeJson(message);
        }
        return json;
    }

    /**
     * 设备查询
     * @param devData 待查询设备
     * @return 标准信息返回格式
     */
    public JSONObject readDev(ArrayList<JSONObject> devData)
    {
        String message = "";
        JSONObject json = null;
        // An empty list returns null before busy is touched. That is the same value a busy call
        // returns, so callers cannot tell the two cases apart.
        if(devData.size() <= 0)
            return json;
        if(busy)
            return json;
        else
            busy = true;
        // No transport is refused. The cloud posts the list through setRead rather than
        // sendCommand.
        switch(protocol)
        {
            case HTTP:
            {
                JSONObject param = JsonCommands.buildDeviceData(sessionid, devData);
                message = httpCtrl.setRead(param, 2000);
                break;
            }
            case TCP:
            {
                message = tcpCtrl.requestDeviceListQuery(deviceIP, devData);
                break;
            }
            case UDP:
            {
                message = udpCtrl.queryDeviceList(deviceIP, port, devData);
                break;
            }
        }
        busy = false;
        // Only cloud replies are reshaped; TCP and UDP replies go to MakeJson as received.
        if(protocol==Protocol.HTTP){
            // Plain text replacements, applied to every occurrence: an obj key whose value opens
            // an array becomes devList, deviceNo becomes devNo, and roomZoneNo becomes areaNo.
            // Example: {"obj":[{"deviceNo":3,"obj":1}]} becomes {"devList":[{"devNo":3,"obj":1}]}.
            message = message.replace("\"obj\":[", "\"devList\":[");
            message = message.replace("\"deviceNo\"", "\"devNo\"");
            message = message.replace("\"roomZoneNo\"", "\"areaNo\"");
            try{
                json = new JSONObject(message);
                JSONArray temp = json.getJSONArray("devList");
                for(int i = 0; i < temp.length(); i++)
                {
                    JSONObject obj = (JSONObject) temp.get(i);
                    try
                    {
                        // Each entry gets a status copied from its nested obj. When obj is an
                        // object, its result value is used; when obj is a plain number, the next
                        // block uses that number. Whichever form does not apply throws, is printed
                        // and skipped. For example, obj {"result":1} gives status 1, and obj 0
                        // gives status 0.
                        int action = obj.getJSONObject("obj").getInt("result");
                        obj.put("status", action);
                    }catch(JSONException e)
                    {
                        e.printStackTrace();
                    }
                    try
                    {
                        int status = obj.getInt("obj");
                        obj.put("status", status);
                    }catch(JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
                // If parsing fails or devList is missing, message keeps the renamed text, which is
                // still passed to MakeJson.
                message = json.toString();
            }catch(JSONException e){
                e.printStackTrace();
            }
        }
        json = MakeJson(message);
        return json;
    }

    /**
     * 空调查询
     * @param devNo 设备编号
     * @param subNo 回路编号
     * @return 标准信息返回格式
     */
    public JSONObject readDevAir(int devNo, int subNo)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(devNo > 99 || devNo < 0 || subNo > 99 || subNo < 0) {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Data Error");
                else
                    json.put("msg", "数据异常");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
            return json;
        }
        switch(protocol)
        {
            case HTTP:
            {
                // Cloud code 7. Both local senders read the same device and sub numbers.
                JSONObject param = JsonCommands.buildDeviceCommand(sessionid, 7, devNo, subNo);
                message = httpCtrl.sendCommand(param, 2000);
                break;
            }
            case TCP:
            {
                message = tcpCtrl.requestAirRead(deviceIP, devNo, subNo);
                break;
            }
            case UDP:
            {
                message = udpCtrl.readAir(deviceIP, port, devNo, subNo);
                break;
            }
        }
        // Cloud replies nest the state under obj. It is lifted to the top level, with speed
        // renamed fan and action renamed status. Example: obj {speed 2, mode 1, action 1, temp 24}
        // becomes fan 2, mode 1, status 1, temp 24 beside result.
        if(protocol == Protocol.HTTP){
            try {
                JSONObject obj = new JSONObject(message);
                JSONObject temp = obj.getJSONObject("obj");
                // All four fields must be present. A single missing key throws before anything is
                // moved, and the reply is then normalised with obj still nested.
                int fan = temp.getInt("speed");
                int mode = temp.getInt("mode");
                int status = temp.getInt("action");
                int centTemp = temp.getInt("temp");
                obj.remove("obj");
                obj.put("fan", fan);
                obj.put("mode", mode);
                obj.put("status", status);
                obj.put("temp", centTemp);
                message = obj.toString();
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        busy = false;
        json = MakeJson(message);
        return json;
    }

    //空气检测传感器查询
    public JSONObject readDevAirDete(int devNo)
    {
    	String message = "";
    	JSONObject json = null;
    	if(busy)
    		return json;
    	else
    		busy = true;
    	// devNo must be 0..99 or 255; this sensor read takes no sub number.
    	if(devNo > 99 || devNo < 0)
    	{
    		if(devNo!=255){
    			json = new JSONObject();
    			try {
    				json.put("result", "no");
    				if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
    					json.put("msg", "Data Error");
    				else
    					json.put("msg", "数据异常");
    			}catch (JSONException e){
    				e.printStackTrace();
    			}catch (Exception e) {
    				e.printStackTrace();
    			}
    			busy = false;
    			return json;
    		}
    	}
    	
    	switch(protocol)
    	{
    		case HTTP:
    		{
    			// Cloud code 26 reads the sensor by device number only; all three transports are
    			// allowed.
    			JSONObject param = JsonCommands.buildDeviceRequest(sessionid, 26, devNo);
    			message = httpCtrl.sendCommand(param, 2000);
    			break;
    		}
    		case TCP:
    		{
    			message = tcpCtrl.requestAirDetectorRead(deviceIP, devNo);
    			break;
    		}
    		case UDP:
    		{
    			message = udpCtrl.readAirDetector(deviceIP, port, devNo);
    			break;
    		}
    	}
    	if(protocol == Protocol.HTTP){
    		try {
    			JSONObject obj = new JSONObject(message);
                // The nested readings are read as integers and placed at the top level with scaled
                // values. Example: temp 235 gives 23.5, humi 604 gives 60.4, co 1500 gives 1.5,
                // and hcho 80 gives 0.08. pm, coo and quality are copied unchanged.
                JSONObject obj2 = obj.getJSONObject("obj");
    			double temPure = obj2.getInt("temp");//温度值，取值为数据÷10得到实际温度值
    			double humidity = obj2.getInt("humi");//相对湿度，取值为数据÷10得到实际湿度值
    			int pm = obj2.getInt("pm");
    			double coPure = obj2.getInt("co");//CO含量，取值为数据÷1000得到实际CO含量值
                int coo = obj2.getInt("coo");
                int quality = obj2.getInt("quality");
                double hcho = obj2.getInt("hcho");
                obj.remove("obj");
    			obj.put("temp", temPure /10.0);
    			obj.put("humi", humidity/10.0);
    			obj.put("pm", pm);
    			obj.put("co", coPure/1000.0);
                obj.put("coo", coo);
                obj.put("quality", quality);
                obj.put("hcho", hcho/1000.0);
    			message = obj.toString();
    		}catch (JSONException e){
    			e.printStackTrace();
    		}
    	}
        // TCP replies carry the readings at the top level and are scaled the same way in place. A
        // missing field stops the whole rescale and leaves every value as received. UDP replies
        // are not rescaled.
        if(protocol==Protocol.TCP)
        {
            try
            {
                JSONObject obj = new JSONObject(message);
                double coPure = obj.getInt("co");
                double hcho = obj.getInt("hcho");
                double temPure = obj.getInt("temp");//温度值，取值为数据÷10得到实际温度值
                double humidity = obj.getInt("humi");//相对湿度，取值为数据÷10得到实际湿度值
                obj.put("co", coPure / 1000.0);
                obj.put("hcho", hcho / 1000.0);
                obj.put("temp", temPure / 10.0);
                obj.put("humi", humidity / 10.0);
                message = obj.toString();
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    	busy = false;
    	json = MakeJson(message);
    	return json;
    }

    /**
     * 读取绑定配置
     * @param tenement 校验标识
     * @return 标准信息返回格式
     */
    public JSONObject readDevBind(String tenement)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        // Any tenement other than SmartHome returns null without setting busy. The read always
        // goes over TCP to the static deviceIP, whatever the protocol setting.
        if(!"SmartHome".equals(tenement))
            return json;
        else
            busy = true;
        // deviceIP is null before startCheck and after stopCheck, and Log.e throws on a null message.
        Log.e("deviceIP",String.valueOf(deviceIP));
        message = tcpCtrl.readDeviceBind(deviceIP);
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 窗帘查询
     * @param devNo 设备编号
     * @param subNo 回路编号
     * @return 标准信息返回格式
     */
    public JSONObject readDevCurtain(int devNo, int subNo)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(devNo > 99 || devNo < 0 || subNo > 99 || subNo < 0) {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Data Error");
                else
                    json.put("msg", "数据异常");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
            return json;
        }
        switch(protocol)
        {
            case HTTP:
            {
                // Cloud code 5. No reshaping follows, so each transport's reply reaches MakeJson
                // as received.
                JSONObject param = JsonCommands.buildDeviceCommand(sessionid, 5, devNo, subNo);
                message = httpCtrl.sendCommand(param, 2000);
                break;
            }
            case TCP:
            {
                message = tcpCtrl.requestCurtainRead(deviceIP, devNo, subNo);
                break;
            }
            case UDP:
            {
                message = udpCtrl.readCurtain(deviceIP, port, devNo, subNo);
                break;
            }
        }
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 暖通控制:地暖控制查询
     * @param devNo 设备编号
     * @param subNo 回路编号
     * @return 标准信息返回格式
     */
    public JSONObject readDevFheat(int devNo, int subNo)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(devNo > 99 || devNo < 0 || subNo > 99 || subNo < 0) {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Data Error");
                else
                    json.put("msg", "数据异常");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
            return json;
        }
        switch(protocol)
        {
            case HTTP:
            {
                JSONObject param = JsonCommands.buildDeviceCommand(sessionid, 22, devNo, subNo);
                message = httpCtrl.sendCommand(param, 2000);
                break;
            }
            case TCP:
            {
                message = tcpCtrl.requestHeatRead(deviceIP, devNo, subNo);
                break;
            }
            case UDP:
            {
                message = udpCtrl.readFloorHeat(deviceIP, port, devNo, subNo);
                break;
            }
        }
        // The key renames run on every non-empty reply, whatever the transport: airAction becomes
        // status, airModes becomes mode, and airTemp becomes temp. The cloud block below reads the
        // renamed keys.
        if(!"".equals(message))
        {
            message = message.replaceAll("\"airAction\"", "\"status\"");
            message = message.replaceAll("\"airModes\"", "\"mode\"");
            message = message.replaceAll("\"airTemp\"", "\"temp\"");
        }
        // For cloud replies, the renamed fields inside obj are moved to the top level. If any of
        // them is missing, the reply keeps its nested obj.
        if(protocol == Protocol.HTTP){
            try {
                JSONObject obj = new JSONObject(message);
                JSONObject temp = obj.getJSONObject("obj");
                int mode = temp.getInt("mode");
                int status = temp.getInt("status");
                int centTemp = temp.getInt("temp");
                obj.remove("obj");
                obj.put("mode", mode);
                obj.put("status", status);
                obj.put("temp", centTemp);
                message = obj.toString();
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 暖通控制:新风控制查询
     * @param devNo 设备编号
     * @param subNo 回路编号
     * @return 标准信息返回格式
     */
    public JSONObject readDevFresh(int devNo, int subNo)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(devNo > 99 || devNo < 0 || subNo > 99 || subNo < 0) {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Data Error");
                else
                    json.put("msg", "数据异常");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
            return json;
        }
        switch(protocol)
        {
            case HTTP:
            {
                JSONObject param = JsonCommands.buildDeviceCommand(sessionid, 20, devNo, subNo);
                message = httpCtrl.sendCommand(param, 2000);
                break;
            }
            case TCP:
            {
                message = tcpCtrl.requestFreshRead(deviceIP, devNo, subNo);
                break;
            }
            case UDP:
            {
                message = udpCtrl.readFreshAir(deviceIP, port, devNo, subNo);
                break;
            }
        }
        // speed is renamed fan in every non-empty reply before the cloud block reads fan.
        if(!"".equals(message))
            message = message.replaceAll("\"speed\"", "\"fan\"");
        // The cloud reply must contain all ten fields under obj, or nothing is moved. Readings are
        // scaled as in readDevAirDete: temp 215 gives 21.5, humi 550 gives 55.0, co 2000 gives
        // 2.0, and hcho 40 gives 0.04.
        if(protocol == Protocol.HTTP){
            try {
                JSONObject obj = new JSONObject(message);
                JSONObject temp = obj.getJSONObject("obj");
                double temPure = temp.getInt("temp");
                double humidity = temp.getInt("humi");
                int pm = temp.getInt("pm");
                double coPure = temp.getInt("co");
                int coo = temp.getInt("coo");
                int quality = temp.getInt("quality");
                double hcho = temp.getInt("hcho");
                int fan = temp.getInt("fan");
                int mode = temp.getInt("mode");
                int status = temp.getInt("status");
                obj.remove("obj");
                obj.put("temp", temPure/10.0);
                obj.put("humi", humidity/10.0);
                obj.put("pm",pm);
                obj.put("co", coPure/1000.0);
                obj.put("coo", coo);
                obj.put("quality", quality);
                obj.put("hcho", hcho/1000.0);
                obj.put("fan", fan);
                obj.put("mode", mode);
                obj.put("status", status);
                message = obj.toString();
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 灯光控制:灯光设备状态查询
     * @param devNo 设备编号
     * @param subNo 回路编号
     * @return 标准信息返回格式
     */
    public JSONObject readDevLight(int devNo, int subNo)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(devNo > 99 || devNo < 0 || subNo > 99 || subNo < 0) {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Data Error");
                else
                    json.put("msg", "数据异常");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
            return json;
        }
        switch(protocol)
        {
            case HTTP:
            {
                // Cloud code 3. Every transport does a plain pass-through read.
                JSONObject param = JsonCommands.buildDeviceCommand(sessionid, 3, devNo, subNo);
                message = httpCtrl.sendCommand(param, 2000);
                break;
            }
            case TCP:
            {
                message = tcpCtrl.requestLightRead(deviceIP, devNo, subNo);
                break;
            }
            case UDP:
            {
                message = udpCtrl.readLight(deviceIP, port, devNo, subNo);
                break;
            }
        }
        busy = false;
        json = MakeJson(message);
        return json;
    }

    //门锁查询
    public JSONObject readDevMlock(String devType, int devNo)
    {
    	String message = "";
    	JSONObject json = null;
    	if(busy)
    		return json;
    	else
    		busy = true;
    	if(devNo > 99 || devNo < 0)
    	{
    		if(devNo!=255){
    			json = new JSONObject();
    			try {
    				json.put("result", "no");
    				if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
    					json.put("msg", "Data Error");
    				else
    					json.put("msg", "数据异常");
    			}catch (JSONException e){
    				e.printStackTrace();
    			}catch (Exception e) {
    				e.printStackTrace();
    			}
    			busy = false;
    			return json;
    		}
    	}
    	// The cloud case sends nothing, so under HTTP the empty reply becomes a timeout failure,
    	// not the remote-operation message that ctrlDevMlock returns.
    	switch(protocol)
    	{
    		case HTTP:
    		{
    			break;
    		}
    		case TCP:
    		{
    			message = tcpCtrl.requestTypedDeviceRead(deviceIP, devType, devNo);
    			break;
    		}
    		case UDP:
    		{
    			message = udpCtrl.readLock(deviceIP, port, devType, devNo);
    			break;
    		}
    	}
    	busy = false;
    	json = MakeJson(message);
    	return json;
    }

    /**
     * 多媒体控制:查询播放信息
     * @param devNo 设备编号
     * @param subNo 回路编号
     * @return 标准信息返回格式
     */
    public JSONObject readDevMusic(int devNo, int subNo)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(devNo > 99 || devNo < 0 || subNo > 99 || subNo < 0) {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Data Error");
                else
                    json.put("msg", "数据异常");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
            return json;
        }
        switch(protocol)
        {
            case HTTP:
            {
                JSONObject param = JsonCommands.buildDeviceCommand(sessionid, 24, devNo, subNo);
                message = httpCtrl.sendCommand(param, 2000);
                break;
            }
            case TCP:
            {
                message = tcpCtrl.requestMusicRead(deviceIP, devNo, subNo);
                break;
            }
            case UDP:
            {
                message = udpCtrl.readMusic(deviceIP, port, devNo, subNo);
                break;
            }
        }
        // Six playback fields are lifted unchanged from the cloud's obj to the top level. If any
        // one is missing, obj stays nested.
        if(protocol==Protocol.HTTP){
            try {
                JSONObject obj = new JSONObject(message);
                JSONObject temp = obj.getJSONObject("obj");
                int play = temp.getInt("play");
                int status = temp.getInt("status");
                int items = temp.getInt("items");
                int volume = temp.getInt("volume");
                int volumes = temp.getInt("volumes");
                int item = temp.getInt("item");
                obj.remove("obj");
                obj.put("play", play);
                obj.put("status", status);
                obj.put("items", items);
                obj.put("volume", volume);
                obj.put("volumes", volumes);
                obj.put("item", item);
                message = obj.toString();
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 常规设备控制:检测继电器状态
     * @param devNo 设备编号
     * @param subNo 回路编号
     * @return 标准信息返回格式
     */
    public JSONObject readDevSwitch(int devNo, int subNo)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(devNo > 99 || devNo < 0 || subNo > 99 || subNo < 0) {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Data Error");
                else
                    json.put("msg", "数据异常");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
            return json;
        }
        switch(protocol)
        {
            case HTTP:
            {
                // Cloud code 10. Replies pass through without reshaping.
                JSONObject param = JsonCommands.buildDeviceCommand(sessionid, 10, devNo, subNo);
                message = httpCtrl.sendCommand(param, 2000);
                break;
            }
            case TCP:
            {
                message = tcpCtrl.requestSwitchRead(deviceIP, devNo, subNo);
                break;
            }
            case UDP:
            {
                message = udpCtrl.readSwitch(deviceIP, port, devNo, subNo);
                break;
            }
        }
        busy = false;
        json = MakeJson(message);
        return json;
    }

    //漏水传感器查询
    public JSONObject readDevWaterDete(int devNo)
    {
    	String message = "";
    	JSONObject json = null;
    	if(busy)
    		return json;
    	else
    		busy = true;
    	if(devNo > 99 || devNo < 0)
    	{
    		if(devNo!=255){
    			json = new JSONObject();
    			try {
    				json.put("result", "no");
    				if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
    					json.put("msg", "Data Error");
    				else
    					json.put("msg", "数据异常");
    			}catch (JSONException e){
    				e.printStackTrace();
    			}catch (Exception e) {
    				e.printStackTrace();
    			}
    			busy = false;
    			return json;
    		}
    	}
    	
    	switch(protocol)
    	{
    		case HTTP:
    		{
    			// Cloud code 25. TCP and UDP also read by device number only.
    			JSONObject param = JsonCommands.buildDeviceRequest(sessionid, 25, devNo);
    			message = httpCtrl.sendCommand(param, 2000);
    			break;
    		}
    		case TCP:
    		{
    			message = tcpCtrl.requestWaterDetectorCtrl(deviceIP, devNo);
    			break;
    		}
    		case UDP:
    		{
    			message = udpCtrl.readWaterDetector(deviceIP, port, devNo);
    			break;
    		}
    	}
    	// Every quoted obj in the text is renamed quality, so the cloud's obj value surfaces as
    	// quality. The same regular expression runs on TCP and UDP replies.
    	if(!"".equals(message))
            message = message.replaceAll("\"obj\"","\"quality\"");
    	busy = false;
    	json = MakeJson(message);
    	return json;
    }

    /**
     * 注册
     * @param udid UDID号
     * @param telephone 手机号
     * @param password 密码
     * @param registerCode 注册码
     * @param name 用户名
     * @param email 邮箱
     * @return 标准信息返回格式
     */
    public JSONObject registerHostBySmsEx(String udid, String telephone, String password, String registerCode, String name, String email)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // Everything except the display name is encrypted, including the email. The arguments
        // supply the account, not the static phone and password.
        message = httpCtrl.registerHostBySmsEx(AesCipher.encrypt(udid), AesCipher.encrypt(telephone), AesCipher.encrypt(password), AesCipher.encrypt(registerCode), name, AesCipher.encrypt(email));
        busy = false;
        // Cookie use, switched on by getRegisterCode, is switched off after the request whatever
        // its outcome.
        HttpApi.useCookie = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 注册
     * @param udid UDIN
     * @param telephone 电话号码
     * @param password 密码
     * @param registerCode 注册码
     * @return 标准信息返回格式
     */
    public JSONObject registerUser(String udid, String telephone, String password, String registerCode)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // Four encrypted values and no name or email; otherwise the same cookie handling as
        // registerHostBySmsEx.
        message = httpCtrl.registerUser(AesCipher.encrypt(udid), AesCipher.encrypt(telephone), AesCipher.encrypt(password), AesCipher.encrypt(registerCode));
        busy = false;
        HttpApi.useCookie = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * Same encryption pattern as registerHostBySmsEx, sent through the cloud client's
     * registerUserEx request. The name stays in clear and cookie use is turned off afterwards.
     */
    public JSONObject registerUserEx(String udid, String telephone, String password, String registerCode, String name, String email)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        message = httpCtrl.registerUserEx(AesCipher.encrypt(udid), AesCipher.encrypt(telephone), AesCipher.encrypt(password), AesCipher.encrypt(registerCode), name, AesCipher.encrypt(email));
        busy = false;
        HttpApi.useCookie = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 复位配置
     * @return 标准信息返回格式
     */
    public JSONObject resetConfig()
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // Cloud reset keyed only by the session id; no local state is cleared.
        message = httpCtrl.resetConfig(sessionid);
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 获取注册验证码
     * @param mobile 手机号
     * @param imei 手机标识
     * @param isRegister 为false时使用主网关UDID代替手机号
     * @return 标准信息返回格式
     */
    public JSONObject sendRegisterCode(String mobile, String imei, boolean isRegister)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // When isRegister is false, the mobile argument is ignored and the stored master UDID is
        // encrypted in its place. The flag is also forwarded, so the cloud request can tell the
        // two cases apart.
        if(!isRegister)
            mobile = masterUDID;
        message = httpCtrl.getRegisterCodeEx(AesCipher.encrypt(mobile), AesCipher.encrypt(imei), isRegister);
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * @param url 固件地址
     * @return 标准信息返回格式
     */
    public JSONObject setAppUpdate(String url)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // The firmware address is sent as given, without the session id or encryption.
        // setAppUpdateEx, by contrast, encrypts it.
        message = httpCtrl.setAppUpdate(url);
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 网关固件更新
     * @param url 固件地址
     * @param check 验证码
     * @return 标准信息返回格式
     */
    public JSONObject setAppUpdateCustom(String url, String check)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // The address and the check value both go in clear, with no session id.
        message = httpCtrl.setAppUpdateCustom(url, check);
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 网关固件更新
     * @param url 固件地址
     * @param udid 设备UDID
     * @param key 秘钥
     * @return 标准信息返回格式
     */
    public JSONObject setAppUpdateCustomEx(String url, String udid, String key)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // Only the address is encrypted. udid and key are forwarded in clear alongside the session
        // id.
        message = httpCtrl.setAppUpdateExCustom(sessionid, AesCipher.encrypt(url), udid, key);
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 获取固件更新地址
     * @param url 固件地址
     * @return 标准信息返回格式
     */
    public JSONObject setAppUpdateEx(String url, String type)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // The address is encrypted; type goes in clear with the session id.
        message = httpCtrl.setAppUpdateEx(sessionid, AesCipher.encrypt(url), type);
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 网关APP固件更新
     * @param url 固件地址
     * @return 标准信息返回格式
     */
    public JSONObject setAppUpdatePad(String url)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // Counterpart of setAppUpdate for the pad request, also sent unencrypted and without the
        // session id.
        message = httpCtrl.setAppUpdatePad(url);
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 获取APP固件信息
     * @param url 固件地址
     * @return 标准信息返回格式
     */
    public JSONObject setAppUpdatePadEx(String url, String type)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // Counterpart of setAppUpdateEx for the pad request: the address is encrypted and type
        // goes in clear.
        message = httpCtrl.setAppUpdateExPad(sessionid, AesCipher.encrypt(url), type);
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 可视对讲:默认呼叫类型配置
     * @param udid 设备编号
     * @return 标准信息返回格式
     */
    public JSONObject setBind(int udid)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // Only the cloud is refused. Both TCP and UDP bind, UDP with the static port, and the int
        // argument is forwarded unchanged to either sender.
        if(protocol==Protocol.HTTP)
        {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Remote operation is not available.");
                else
                    json.put("msg", "远程不可操作");
            }catch (JSONException e){
                e.printStackTrace();
            }
            busy = false;
        }else{
            switch(protocol)
            {
                case HTTP:
                {
                    break;
                }
                case TCP:
                {
                    message = tcpCtrl.setBind(deviceIP, udid);
                    break;
                }
                case UDP:
                {
                    message = udpCtrl.setBind(deviceIP, port, udid);
                    break;
                }
            }
            busy = false;
            json = MakeJson(message);
        }
        return json;
    }

    //可视对讲:默认呼叫类型配置
    public JSONObject setBind(UDPCallback udpCallback, int udid)
    {
    	String message = "";
    	JSONObject json = null;
    	if(busy)
    		return json;
    	else
    		busy = true;
    	// This overload refuses UDP as well as the cloud, so only TCP sends.
    	if(protocol==Protocol.HTTP)
    	{
    		json = new JSONObject();
    		try {
    			json.put("result", "no");
    			if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
    				json.put("msg", "Remote operation is not available.");
    			else
    				json.put("msg", "远程不可操作");
    		}catch (JSONException e){
    			e.printStackTrace();
    		}
    		busy = false;
    	}else if(protocol==Protocol.UDP){
    		json = new JSONObject();
    		try {
    			json.put("result", "no");
    			if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
    				json.put("msg", "Not supported by gateway.");
    			else
    				json.put("msg", "网关不支持");
    		}catch (JSONException e){
    			e.printStackTrace();
    		}catch (Exception e) {
    			e.printStackTrace();
    		}
    		busy = false;
    	}else{
    		switch(protocol)
    		{
    			case HTTP:
    			{
    				break;
    			}
    			case TCP:
    			{
    				message = tcpCtrl.setBind(deviceIP, udid);
    				break;
    			}
    			case UDP:
    			{
    				break;
    			}
    		}
    		busy = false;
    		// The callback replaces UdpDiscovery.listener after the TCP exchange, the same way
    		// addCard installs its callback.
    		UdpDiscovery.listener = udpCallback;
    		json = MakeJson(message);
    	}
    	return json;
    }

    /**
     * 卡启用设置
     * @param devNo 设备编号
     * @param subNo 回路编号
     * @param type 类型
     * @param enable 开关状态
     * @return 标准信息返回格式
     */
    public JSONObject setCardEnable(int devNo, int subNo, int type, int enable)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(protocol==Protocol.UDP){
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Not supported by gateway.");
                else
                    json.put("msg", "网关不支持");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else{
	        switch(protocol)
	        {
	            case HTTP:
	            {
	                // Cloud code 31 with the action name setcardenable. subNo is not part of the
	                // cloud request, which carries devNo, type and enable. sendCommand receives
	                // 17000 here, as in the other enable and delete calls, instead of 2000.
	                JSONObject param = JsonCommands.buildSceneDeviceEnable(sessionid, 31, "setcardenable", devNo, type, enable);
	                message = httpCtrl.sendCommand(param, 17000);
	                break;
	            }
	            case TCP:
	            {
	                message = tcpCtrl.setCardEnable(deviceIP, devNo, subNo, type, enable);
	                break;
	            }
	            case UDP:
	            {
	                break;
	            }
	        }
	        busy = false;
	        json = MakeJson(message);
        }
        return json;
    }

    /**
     * 联动:保存联动卡
     * @param devNo 设备编号
     * @param subNo 回路编号
     * @param cardNo 卡号
     * @param link_data 联动数据
     * @return 标准信息返回格式
     */
    public JSONObject setCardLink(int devNo, int subNo, String cardNo, ArrayList<JSONObject> link_data)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(protocol==Protocol.HTTP)//不可操作
        {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Remote operation is not available.");
                else
                    json.put("msg", "远程不可操作");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else if(protocol==Protocol.UDP){
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Not supported by gateway.");
                else
                    json.put("msg", "网关不支持");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else{
	        switch(protocol)
	        {
	            case HTTP:
	            {
	                break;
	            }
	            case TCP:
	            {
	                // link_data is handed to the TCP sender as the caller's list; only TCP sends.
	                message = tcpCtrl.setCardLink(deviceIP, devNo, subNo, cardNo, link_data);
	                break;
	            }
	            case UDP:
	            {
	                break;
	            }
	        }
	        busy = false;
	        json = MakeJson(message);
        }
        return json;
    }

    /**
     * 局域网环境搜索网关
     * @param context 上下文
     */
    public void setDHCP(Context context)
    {
        // Returns silently when busy; this method produces no result object.
        if(busy)
            return;
        else
            busy = true;
        JSONObject param = LocalJsonCommands.readNetwork();
        // gatewayNotFound is raised before the broadcast, and the loop below stops early once it
        // is cleared.
        UdpDiscovery.gatewayNotFound = true;
        UdpDiscovery.sendBroadcast(param, context);
        int count = 10;
        // Waits at most 10 rounds of 100 ms. Unlike getGateway, the flag is left as it is on
        // timeout and the loop simply breaks.
        while(UdpDiscovery.gatewayNotFound)
        {
            try {
                Thread.sleep(100);
            }catch (InterruptedException e){
                e.printStackTrace();
            }
            count--;
            if(count<=0)
                break;
        }
        // An empty Message is sent to the alert handler whether or not a gateway answered.
        Message msg = new Message();
        UdpDiscovery.alertHandler.sendMessage(msg);
        busy = false;
    }

    /**
     * 保存默认密码
     * @param password 密码
     * @param devNo 设备编号
     * @param secret_data 密码数据
     * @return 标准信息返回格式
     */
    public JSONObject setDef(String password, int devNo, ArrayList<JSONObject> secret_data)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(protocol==Protocol.HTTP)//不可操作
        {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Remote operation is not available.");
                else
                    json.put("msg", "远程不可操作");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else if(protocol==Protocol.UDP){
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Not supported by gateway.");
                else
                    json.put("msg", "网关不支持");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else{
	        switch(protocol)
	        {
	            case HTTP:
	            {
	                break;
	            }
	            case TCP:
	            {
	                // The password and secret_data go to TCP unmodified; the cloud and UDP are
	                // refused.
	                message = tcpCtrl.setDef(deviceIP, password, devNo, secret_data);
	                break;
	            }
	            case UDP:
	            {
	                break;
	            }
	        }
	        busy = false;
	        json = MakeJson(message);
        }
        return json;
    }

    /**
     * 设备绑定
     * @param cardNo 卡号
     * @param devNo 设备编号
     * @param index 索引
     * @param subNo 回路编号
     * @param udid 设备UDID
     * @param tag 联动备注编号
     * @return 标准信息返回格式
     */
    public JSONObject setDevBind(String cardNo, int devNo, int index, int subNo, String udid, int tag)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(protocol==Protocol.HTTP)
        {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Remote operation is not available.");
                else
                    json.put("msg", "远程不可操作");
            }catch (JSONException e){
                e.printStackTrace();
            }
            busy = false;
        }else if(protocol==Protocol.UDP){
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Not supported by gateway.");
                else
                    json.put("msg", "网关不支持");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else{
	        switch(protocol)
	        {
	            case HTTP:
	            {
	                break;
	            }
	            case TCP:
	            {
	                // Only TCP binds. cardNo, devNo, index, subNo, udid and tag are passed in the
	                // same order as the parameter list.
	                message = tcpCtrl.setDeviceBind(deviceIP, cardNo, devNo, index, subNo, udid, tag);
	                break;
	            }
	            case UDP:
	            {
	                break;
	            }
	        }
	        UdpDiscovery.listener = UdpDiscovery.listener;
	        busy = false;
	        json = MakeJson(message);
        }
        return json;
    }

    /**
     * 保存指纹
     * @param cardNo 卡号
     * @param type 类型
     * @param devNo 设备编号
     * @param enable 开关状态
     * @param finger_data 指纹数据
     * @return 标准信息返回格式
     */
    public JSONObject setFp(int cardNo, int type, int devNo, String enable, ArrayList<JSONObject> finger_data)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(protocol==Protocol.HTTP)//不可操作
        {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Remote operation is not available.");
                else
                    json.put("msg", "远程不可操作");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else if(protocol==Protocol.UDP){
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Not supported by gateway.");
                else
                    json.put("msg", "网关不支持");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else{
	        switch(protocol)
	        {
	            case HTTP:
	            {
	                break;
	            }
	            case TCP:
	            {
	                // enable is a string here, unlike the int enable of setFpEnable; it is
	                // forwarded unchanged.
	                message = tcpCtrl.setFingerprint(deviceIP, cardNo, type, devNo, enable, finger_data);
	                break;
	            }
	            case UDP:
	            {
	                break;
	            }
	        }
	        busy = false;
	        json = MakeJson(message);
        }
        return json;
    }

    /**
     * 指纹启用设置
     * @param devNo 设备编号
     * @param fpNo 指纹编号
     * @param enable 开关状态
     * @return 标准信息返回格式
     */
    public JSONObject setFpEnable(int devNo, int fpNo, int enable)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(protocol==Protocol.UDP){
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Not supported by gateway.");
                else
                    json.put("msg", "网关不支持");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else{
	        switch(protocol)
	        {
	            case HTTP:
	            {
	                // Cloud code 31 with setfpenable; fpNo fills the slot that setCardEnable uses
	                // for type.
	                JSONObject param = JsonCommands.buildSceneDeviceEnable(sessionid, 31, "setfpenable", devNo, fpNo, enable);
	                message = httpCtrl.sendCommand(param, 17000);
	                break;
	            }
	            case TCP:
	            {
	                message = tcpCtrl.setFingerprintEnable(deviceIP, devNo, fpNo, enable);
	                break;
	            }
	            case UDP:
	            {
	                break;
	            }
	        }
	        busy = false;
	        json = MakeJson(message);
        }
        return json;
    }

    //设置主机基础地址途径
    //参数1：网关地址途径
    //参数2：客户唯一ID
    //参数3：加密密钥
    public void setHostUrl(String hostUrl, String appId, String appSecret)
    {
        // Static configuration shared by every client. Both URL holders get the same base address,
        // and the app id and secret are stored on RequestSigner. Cloud calls made before this
        // method runs use whatever values were there before.
        TenementUrlEx.baseUrl = hostUrl;
        TenementUrl.baseUrl = hostUrl;
        RequestSigner.appId = appId;
        RequestSigner.appSecret = appSecret;
    }

    /**
     * 配置时段定时器 : 设置智能锁时间参数
     * @param devNo 设备编号
     * @param openTime 有效时间
     * @param closeTime 过期时间
     * @param lockDate 生效日期
     * @param maxTimes 最大密码尝试次数
     * @param enable 开关状态
     * @param week 周期
     * @return 标准信息返回格式
     */
    public JSONObject setLockTimer(int devNo, String openTime, String closeTime, String lockDate, String maxTimes, int enable, JSONArray week)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(protocol==Protocol.UDP){
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Not supported by gateway.");
                else
                    json.put("msg", "网关不支持");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else{
	        switch(protocol)
	        {
	            case HTTP:
	            {
	                // Cloud code 29. All schedule values, including the week array, go in the same
	                // order to the cloud builder and to the TCP sender.
	                JSONObject param = JsonCommands.buildTimerSchedule(sessionid, 29, devNo, openTime, closeTime, lockDate, maxTimes, enable, week);
	                message = httpCtrl.sendCommand(param, 2000);
	                break;
	            }
	            case TCP:
	            {
	                message = tcpCtrl.setLockTimer(deviceIP, devNo, openTime, closeTime, lockDate, maxTimes, enable, week);
	                break;
	            }
	            case UDP:
	            {
	                break;
	            }
	        }
	        busy = false;
	        json = MakeJson(message);
        }
        return json;
    }

    /**
     * 密码设置:绑定劫持密码
     * @param cardNo 卡号
     * @param devNo 设备编号
     * @param subNo 回路编号
     * @param udid 设备UDID
     * @param toDeviceNo 设备编号
     * @param toSubNo 回路编号
     * @param toRoomZoneNo 区域编号
     * @return 标准信息返回格式
     */
    public JSONObject setOrder(String cardNo, int devNo, int subNo, String udid, int toDeviceNo, int toSubNo, int toRoomZoneNo)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // Only the source device and sub numbers are range-checked; the target numbers are
        // forwarded unchecked.
        if(devNo > 99 || devNo < 0 || subNo > 99 || subNo < 0) {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Data Error");
                else
                    json.put("msg", "数据异常");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
            return json;
        }
        if(protocol==Protocol.HTTP)//不可操作
        {
        	json = new JSONObject();
        	try {
        		json.put("result", "no");
        		if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
        			json.put("msg", "Remote operation is not available.");
        		else
        			json.put("msg", "远程不可操作");
        	}catch (JSONException e){
        		e.printStackTrace();
        	}catch (Exception e) {
        		e.printStackTrace();
        	}
        	busy = false;
        }else if(protocol==Protocol.UDP){
        	json = new JSONObject();
        	try {
        		json.put("result", "no");
        		if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
        			json.put("msg", "Not supported by gateway.");
        		else
        			json.put("msg", "网关不支持");
        	}catch (JSONException e){
        		e.printStackTrace();
        	}catch (Exception e) {
        		e.printStackTrace();
        	}
        	busy = false;
        }else{
	        switch(protocol)
	        {
	            case HTTP:
	            {
	                break;
	            }
	            case TCP:
	            {
	                message = tcpCtrl.setOrder(deviceIP, cardNo, devNo, subNo, udid, toDeviceNo, toSubNo, toRoomZoneNo);
	                break;
	            }
	            case UDP:
	            {
	                break;
	            }
	        }
	        busy = false;
	        json = MakeJson(message);
        }
        return json;
    }

    /**
     * 生成面板ID
     * @return 标准信息返回格式
     */
    public JSONObject setPanID()
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(protocol==Protocol.HTTP){
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Remote operation is not available.");
                else
                    json.put("msg", "远程不可操作");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else{
	        // There is no cloud case here. HTTP is answered above, and an UNKNOWN protocol matches
	        // nothing, so it ends as a timeout failure.
	        switch(protocol)
	        {
	            case TCP:
	            {
	                message = tcpCtrl.setPanId(deviceIP);
	                break;
	            }
	            case UDP:
	            {
	                message = udpCtrl.setPanId(deviceIP, port);
	            }
	        }
	        busy = false;
	        json = MakeJson(message);
        }
        return json;
    }

    //网络连接协议类型确定
    public String setProtocol(String pro)
    {
        // Returns the protocol now in use. An unrecognised string leaves the protocol unchanged.
        switch(pro)
        {
            case "HTTP":
            {
                protocol = Protocol.HTTP;
                break;
            }
            case "TCP":
            {
                protocol = Protocol.TCP;
                break;
            }
            case "UDP":
            {
                protocol = Protocol.UDP;
            }
        }
        // Returns through getProtocol, so the answer is HTTP while the protocol is still UNKNOWN.
        // A null argument makes the string switch throw a NullPointerException.
        return getProtocol();
    }

    /**
     * 密码设置:保存密码
     * @param mast 卡号
     * @param enable 开关状态
     * @param devNo 设备编号
     * @param cardNo 卡号
     * @param cards 卡数据
     * @return 标准信息返回格式
     */
    public JSONObject setPwd(int mast, int enable, int devNo, String cardNo, ArrayList<JSONObject> cards)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(protocol==Protocol.HTTP)//不可操作
        {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Remote operation is not available.");
                else
                    json.put("msg", "远程不可操作");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else if(protocol==Protocol.UDP){
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Not supported by gateway.");
                else
                    json.put("msg", "网关不支持");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else{
	        switch(protocol)
	        {
	            case HTTP:
	            {
	                break;
	            }
	            case TCP:
	            {
	                // mast, enable, devNo, cardNo and cards go to TCP as given.
	                message = tcpCtrl.setPassword(deviceIP, mast, enable, devNo, cardNo, cards);
	                break;
	            }
	            case UDP:
	            {
	                break;
	            }
	        }
	        busy = false;
	        json = MakeJson(message);
        }
        return json;
    }

    /**
     * 配置时段定时器 : 设置智能锁密码参数
     * @param devNo 设备编号
     * @param enable 开关状态
     * @param type 类别
     * @param timerNo 定时器编号
     * @return 标准信息返回格式
     */
    public JSONObject setPwdEnable(int devNo, int enable, String type, int timerNo)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        switch(protocol)
        {
            case HTTP:
            {
                // Every transport is allowed. The cloud request carries devNo, enable and timerNo
                // under setpwdenable with code 31. The type string is used only by the TCP and UDP
                // senders.
                JSONObject param = JsonCommands.buildSceneDeviceEnable(sessionid, 31, "setpwdenable", devNo, enable, timerNo);
                message = httpCtrl.sendCommand(param, 17000);
                break;
            }
            case TCP:
            {
                message = tcpCtrl.setPasswordEnable(deviceIP, devNo, enable, type, timerNo);
                break;
            }
            case UDP:
            {
                message = udpCtrl.setPasswordEnable(deviceIP, port, devNo, enable, type, timerNo);
            }
        }
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 情景编辑 : 保存情景
     * @param scene_no 情景编号
     * @param lights 灯光
     * @param curtains 窗帘
     * @param switches 开关
     * @param devices 空调、地暖、新风、音乐与红外设备
     * @param sensors 防区传感器
     * @return 标准信息返回格式
     */
    public JSONObject setScene(int scene_no, ArrayList<JSONObject> lights, ArrayList<JSONObject> curtains, ArrayList<JSONObject> switches, ArrayList<JSONObject> devices, ArrayList<JSONObject> sensors)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(protocol==Protocol.HTTP)//不可操作
        {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Remote operation is not available.");
                else
                    json.put("msg", "远程不可操作");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else{
	        switch(protocol)
	        {
	            case HTTP:
	            {
	                break;
	            }
	            case TCP:
	            {
	                // TCP receives all five device lists, so sensors are sent on this path only.
	                message = tcpCtrl.setScene(deviceIP, scene_no, lights, curtains, switches, devices, sensors);
	                break;
	            }
	            case UDP:
	            {
	                // The UDP call does not pass sensors.
	                message = udpCtrl.setScene(deviceIP, port, scene_no, lights, curtains, switches, devices);
	                break;
	            }
	        }
	        busy = false;
	        json = MakeJson(message);
        }
        return json;
    }

    /**
     * 密码设置:生成有时效密码
     * @param devNo 设备编号
     * @param time 密码失效时间
     * @param subNo 回路编号
     * @return 标准信息返回格式
     */
    public JSONObject setShortTimePwd(int devNo, String time, int subNo)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        switch(protocol)
        {
            case HTTP:
            {
                // Cloud code 16 with the longer 17000 value. time is a string passed unparsed to
                // every sender.
                JSONObject param = JsonCommands.buildPasswordTimer(sessionid, 16, devNo, time, subNo);
                message = httpCtrl.sendCommand(param, 17000);
                break;
            }
            case TCP:
            {
                message = tcpCtrl.setTempPassword(deviceIP, devNo, time, subNo);
                break;
            }
            case UDP:
            {
                // Any exception from the UDP call is printed and leaves message empty. The caller
                // then gets a timeout failure, and busy is still cleared.
                try{
                    message = udpCtrl.setTempPassword(deviceIP, port, devNo, time, subNo);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 情景编辑 : 保存时段情景
     * @param devNo 设备编号
     * @param time_scene 情景
     * @return 标准信息返回格式
     */
    public JSONObject setTimeScene(int devNo, ArrayList<JSONObject> time_scene)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(protocol==Protocol.HTTP)
        {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Remote operation is not available.");
                else
                    json.put("msg", "远程不可操作");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else if(protocol==Protocol.UDP){
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Not supported by gateway.");
                else
                    json.put("msg", "网关不支持");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else{
	        switch(protocol)
	        {
	            case HTTP:
	            {
	                break;
	            }
	            case TCP:
	            {
	                // Timed scenes are saved over TCP only; the cloud and UDP are refused above.
	                message = tcpCtrl.setTimeScene(deviceIP, devNo, time_scene);
	                break;
	            }
	            case UDP:
	            {
	                break;
	            }
	        }
	        busy = false;
	        json = MakeJson(message);
        }
        return json;
    }

    /**
     * 设置定时器
     * @param enable 开关状态
     * @param udid 设备UDID
     * @param enable2 开关状态
     * @param period 周期
     * @param time 时间配置
     * @return 标准信息返回格式
     */
    public JSONObject setTimer(int enable, String udid, int enable2, String period, ArrayList<JSONObject> time)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        if(protocol==Protocol.HTTP)//不可操作
        {
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Remote operation is not available.");
                else
                    json.put("msg", "远程不可操作");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else if(protocol==Protocol.UDP){
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Not supported by gateway.");
                else
                    json.put("msg", "网关不支持");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else{
	        switch(protocol)
	        {
	            case HTTP:
	            {
	                break;
	            }
	            case TCP:
	            {
	                // enable, udid, enable2, period and the time list go to TCP in that order.
	                message = tcpCtrl.setTimer(deviceIP, enable, udid, enable2, period, time);
	                break;
	            }
	            case UDP:
	            {
	                break;
	            }
	        }
	        busy = false;
	        json = MakeJson(message);
        }
        return json;
    }

    //批量删除操作
    public JSONObject setBatchDelete(int devNo, JSONArray batch_data)
    {
    	JSONObject json = null;
    	JSONObject obj;
    	String message = "";
    	if(busy)
    		return json;
    	else
    		busy = true;
    	// UDP is refused for the whole batch. For the cloud and TCP, each entry is sent separately
    	// and only the last reply is normalised, so the result describes the final item processed,
    	// not the whole batch.
    	if(protocol==Protocol.UDP){
    		json = new JSONObject();
    		try {
    			json.put("result", "no");
    			if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
    				json.put("msg", "Not supported by gateway.");
    			else
    				json.put("msg", "网关不支持");
    		}catch (JSONException e){
    			e.printStackTrace();
    		}catch (Exception e) {
    			e.printStackTrace();
    		}
    		busy = false;
    	}else{
	    	switch(protocol)
	    	{
	    	case HTTP:
	    	{
	    		boolean result2 = true;
	    		// The loop stops after the first reply that is not a success, and entries after it
	    		// are never sent.
	    		for(int i = 0; i < batch_data.length() && result2; i++)
	    		{
	    			// Reset for each entry. An unknown actionType matches none of the branches,
	    			// leaves the reply empty, and ends the loop through the empty-reply check
	    			// below.
	    			message = "";
	    			try
	    			{
	    				obj = (JSONObject) batch_data.get(i);
	    				String type = obj.getString("actionType");
	    				// actionType picks the id field: timerPwd reads pwdNo, timerFp reads fpNo,
	    				// and timerCard reads cardNo. Each entry is deleted with code 32 and its
	    				// own action name.
	    				if("timerPwd".equals(type))
	    				{
	    					int pwdNo = obj.getInt("pwdNo");
	    					JSONObject param = JsonCommands.buildDeleteRequest(sessionid, 32, "delPwdId", devNo, pwdNo);
	    					message = httpCtrl.sendCommand(param, 17000);
	    				}else if("timerFp".equals(type))
	    				{
	    					int fpNo = obj.getInt("fpNo");
	    					JSONObject param = JsonCommands.buildDeleteRequest(sessionid, 32, "delFpId", devNo, fpNo);
	    					message = httpCtrl.sendCommand(param, 17000);
	    				}else if("timerCard".equals(type))
	    				{
	    					int cardNo = obj.getInt("cardNo");
	    					JSONObject param = JsonCommands.buildDeleteRequest(sessionid, 32, "delCardId", devNo, cardNo);
	    					message = httpCtrl.sendCommand(param, 17000);
	    				}
	    			}catch (JSONException e)
	    			{
	    				// 解析失败的条目跳过，继续处理后续条目
	    				e.printStackTrace();
	    				continue;
	    			}
	    			// An empty or null reply stops the batch, and MakeJson then reports a timeout.
	    			// Example: with three entries where the second gets no reply, the result is a
	    			// timeout and the third entry is never sent.
	    			if(message == null || "".equals(message))
	    				break;
	    			try
	    			{
	    				// Cloud replies are judged by their boolean success field. A reply that
	    				// cannot be parsed counts as failure and ends the loop.
	    				result2 = new JSONObject(message).getBoolean("success");
	    			}catch (JSONException e)
	    			{
	    				result2 = false;
	    				e.printStackTrace();
	    			}catch(Exception e){
	    				result2 = false;
	    				e.printStackTrace();
	    			}
	    		}
	    		break;
	    	}
	    	case TCP:
	    	{
	    		boolean result2 = true;
	    		for(int i = 0; i < batch_data.length() && result2; i++)
	    		{
	    			message = "";
	    			try
	    			{
	    				obj = (JSONObject) batch_data.get(i);
	    				String value = obj.getString("actionType");
	    				if("timerPwd".equals(value))
	    				{
	    					int pwdNo = obj.getInt("pwdNo");
	    					// TCP reuses the single-item delete calls, with the entry's id in the
	    					// sub-number position.
	    					message = tcpCtrl.deletePassword(deviceIP, devNo, pwdNo);
	    				}else if("timerFp".equals(value))
	    				{
	    					int fpNo = obj.getInt("fpNo");
	    					message = tcpCtrl.deletePrint(deviceIP, devNo, fpNo);
	    				}else if("timerCard".equals(value))
	    				{
	    					int cardNo = obj.getInt("cardNo");
	    					message = tcpCtrl.deleteCard(deviceIP, devNo, cardNo);
	    				}
	    			}catch (JSONException e)
	    			{
	    				// 解析失败的条目跳过，继续处理后续条目
	    				e.printStackTrace();
	    				continue;
	    			}
	    			if(message == null || "".equals(message))
	    				break;
	    			try
	    			{
	    				// TCP replies are judged by result being equal to ok, not by a success
	    				// flag.
	    				result2 = new JSONObject(message).getString("result").equals("ok");
	    			}catch (JSONException e)
	    			{
	    				result2 = false;
	    				e.printStackTrace();
	    			}catch(Exception e){
	    				result2 = false;
	    				e.printStackTrace();
	    			}
	    		}
	    		break;
	    	}
	    	case UDP:
	    	{
	    		break;
	    	}
	    	}
	    	busy = false;
	    	// An empty batch never enters the loop, so message stays empty and the result is a
	    	// timeout failure.
	    	json = MakeJson(message);
    	}
    	return json;
    }

    //批量启用开关操作
    public JSONObject setBatchEnable(int devNo, JSONArray batch_data, int enable)
    {
        JSONObject json = null;
        JSONObject obj;
        String message = "";
        if(busy)
            return json;
        else
            busy = true;
        if(protocol==Protocol.UDP){
            json = new JSONObject();
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Not supported by gateway.");
                else
                    json.put("msg", "网关不支持");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            busy = false;
        }else{
	        switch(protocol)
	        {
	            case HTTP:
	            {
	                boolean result2 = true;
	                // Same batch rules as setBatchDelete: stop on the first failure or empty
	                // reply, and skip malformed entries. The last reply becomes the result.
	                for(int i = 0; i < batch_data.length() && result2; i++)
	                {
	                    message = "";
	                    try
	                    {
	                        obj = (JSONObject) batch_data.get(i);
	                        String type = obj.getString("actionType");
	                        // actionId is read before the type is checked, so an entry without
	                        // actionId is skipped even when its type is recognised. The same id
	                        // feeds all three action names with code 31.
	                        int actionId = obj.getInt("actionId");
	                        if("timerPwd".equals(type))
	                        {
	                            JSONObject param = JsonCommands.buildSceneDeviceEnable(sessionid, 31, "setpwdenable", devNo, actionId, enable);
	                            message = httpCtrl.sendCommand(param, 17000);
	                        }else if("timerFp".equals(type))
	                        {
	                            JSONObject param = JsonCommands.buildSceneDeviceEnable(sessionid, 31, "setfpenable", devNo, actionId, enable);
	                            message = httpCtrl.sendCommand(param, 17000);
	                        }else if("timerCard".equals(type))
	                        {
	                            JSONObject param = JsonCommands.buildSceneDeviceEnable(sessionid, 31, "setcardenable", devNo, actionId, enable);
	                            message = httpCtrl.sendCommand(param, 17000);
	                        }
	                    }catch (JSONException e)
	                    {
	                        // 解析失败的条目跳过，继续处理后续条目
	                        e.printStackTrace();
	                        continue;
	                    }
	                    if(message == null || "".equals(message))
	                        break;
	                    try
	                    {
	                        result2 = new JSONObject(message).getBoolean("success");
	                    }catch (JSONException e)
	                    {
	                        result2 = false;
	                        e.printStackTrace();
	                    }catch(Exception e){
	                        result2 = false;
	                        e.printStackTrace();
	                    }
	                }
	                break;
	            }
	            case TCP:
	            {
	                boolean result2 = true;
	                for(int i = 0; i < batch_data.length() && result2; i++)
	                {
	                    message = "";
	                    try
	                    {
	                        obj = (JSONObject) batch_data.get(i);
	                        String value = obj.getString("actionType");
	                        int actionId = obj.getInt("actionId");
	                        if("timerPwd".equals(value))
	                        {
	                            message = tcpCtrl.setPasswordEnable(deviceIP, devNo, actionId, "null", enable);
	                        }else if("timerFp".equals(value))
	                        {
	                            message = tcpCtrl.setFingerprintEnable(deviceIP, devNo, actionId, enable);
	                        }else if("timerCard".equals(value))
	                        {
	                            message = tcpCtrl.setCardEnable(deviceIP, devNo, 3, actionId, enable);
	                        }
	                    }catch (JSONException e)
	                    {
	                        // 解析失败的条目跳过，继续处理后续条目
	                        e.printStackTrace();
	                        continue;
	                    }
	                    if(message == null || "".equals(message))
	                        break;
	                    try
	                    {
	                        // As in setBatchDelete, TCP success means result is equal to ok.
	                        result2 = new JSONObject(message).getString("result").equals("ok");
	                    }catch (JSONException e)
	                    {
	                        result2 = false;
	                        e.printStackTrace();
	                    }catch(Exception e){
	                        result2 = false;
	                        e.printStackTrace();
	                    }
	                }
	                break;
	            }
	            case UDP:
	            {
	                break;
	            }
	        }
	        busy = false;
	        // As in setBatchDelete, only the last processed entry's reply is normalised.
	        json = MakeJson(message);
        }
        return json;
    }

    /**
     * 校验用户
     * @param telephone 手机号
     * @param password 密码
     * @return 标准信息返回格式
     */
    public JSONObject setcheckUserUrl(String telephone, String password)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // Cookie use is switched off before the request, unlike the registration calls, which
        // switch it off after theirs.
        HttpApi.useCookie = false;
        message = httpCtrl.checkUser(AesCipher.encrypt(telephone), AesCipher.encrypt(password));
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 开启服务
     * @param context 上下文
     * @param address 网关IP地址
     * @param port 端口号
     * @param phone 手机号
     * @param password 密码
     * @param key 秘钥
     * @param udid 主网关UDID
     * @return 标准信息返回格式
     */
    public JSONObject startCheck(Context context, String address, int port, String phone, String password, String key, String udid)
    {
        // An empty session id is restored from the private preferences file named sessionid. A
        // non-empty one is written there with a synchronous commit. After this block the stored
        // value matches the one in memory.
        if(sessionid == null || "".equals(sessionid))
        {
            SharedPreferences sp = context.getSharedPreferences("sessionid", Context.MODE_PRIVATE);
            sessionid = sp.getString("sessionid", "");
        }else{
            SharedPreferences sp = context.getSharedPreferences("sessionid", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("sessionid", sessionid);
            editor.commit();
        }
        // The monitor is built once, with the address from that first call. Later calls update the
        // static fields, but the monitor keeps the address it was built with.
        if(netConnection == null) {
            netConnection = new ProtocolMonitor(context, address);
            DeviceComm.context = context;
        }
        // Connection details are replaced only when the address is non-empty. A call with an empty
        // address keeps the previous gateway, port and credentials.
        if(address != null && !"".equals(address))
        {
            DeviceComm.deviceIP = address;
            DeviceComm.port = port;
            DeviceComm.phone = phone;
            DeviceComm.password = password;
            DeviceComm.addressKey = key;
            DeviceComm.masterUDID = udid;
        }
        JSONObject json = new JSONObject();
        // A monitor that is already running is left alone, and the call reports failure. Otherwise
        // the monitor is started on a new thread and result ok is returned, with no msg and
        // without MakeJson.
        if(!netConnection.isRunning())
        {
            (new Thread(netConnection)).start();
            try {
                json.put("result", "ok");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Threading has run.");
                else
                    json.put("msg", "线程已经运行");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * 停止服务
     * @return 标准信息返回格式
     */
    public JSONObject stopCheck()
    {
        JSONObject json = new JSONObject();
        // The protocol is reset first, so any command issued after this point matches no transport
        // and gets a timeout failure.
        protocol = Protocol.UNKNOWN;
        if(netConnection==null){
            try {
                json.put("result", "no");
                if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
                    json.put("msg", "Threading isn’t running.");
                else
                    json.put("msg", "线程未运行");
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // The monitor is stopped but the reference is kept, so startCheck can reuse it.
            netConnection.stop();
            try {
                json.put("result", "ok");
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        // The gateway address, session id and address key are cleared; phone, password, master
        // UDID and port keep their values. Because sessionid becomes empty, the next startCheck
        // reloads it from preferences instead of saving over it.
        if(deviceIP!=null)
            deviceIP = null;
        sessionid = "";
        addressKey = "";
        return json;
    }

    /**
     * 切换网关
     * @param udid 设备UDID
     * @return 标准信息返回格式
     */
    public JSONObject switchGatewayEx(String udid)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // Cloud switch to another gateway, sent with the same encrypted credentials as
        // deleteGatewayEx. The static masterUDID is not updated here.
        message = httpCtrl.switchGatewayEx(sessionid, AesCipher.encrypt(udid), AesCipher.encrypt(phone), AesCipher.encrypt(password));
        busy = false;
        json = MakeJson(message);
        return json;
    }

    //测试默认配置
    public JSONObject testDef(String devType, int devNo)
    {
    	String message = "";
    	JSONObject json = null;
    	if(busy)
    		return json;
    	else
    		busy = true;
    	if(devNo > 99 || devNo < 0)
    	{
    		if(devNo!=255){
    			json = new JSONObject();
    			try {
    				json.put("result", "no");
    				if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
    					json.put("msg", "Data Error");
    				else
    					json.put("msg", "数据异常");
    			}catch (JSONException e){
    				e.printStackTrace();
    			}catch (Exception e) {
    				e.printStackTrace();
    			}
    			busy = false;
    			return json;
    		}
    	}
    	if(protocol==Protocol.HTTP)//不可操作
    	{
    		json = new JSONObject();
    		try {
    			json.put("result", "no");
    			if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
    				json.put("msg", "Remote operation is not available.");
    			else
    				json.put("msg", "远程不可操作");
    		}catch (JSONException e){
    			e.printStackTrace();
    		}catch (Exception e) {
    			e.printStackTrace();
    		}
    		busy = false;
    	}else if(protocol==Protocol.UDP){
    		json = new JSONObject();
    		try {
    			json.put("result", "no");
    			if("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage()))
    				json.put("msg", "Not supported by gateway.");
    			else
    				json.put("msg", "网关不支持");
    		}catch (JSONException e){
    			e.printStackTrace();
    		}catch (Exception e) {
    			e.printStackTrace();
    		}
    		busy = false;
    	}else{
    		switch(protocol)
    		{
    			case HTTP:
    			{
    				break;
    			}
    			case TCP:
    			{
    				// Only TCP reads, using the typed address-read request. The devNo range is the
    				// same as in readDef.
    				message = tcpCtrl.requestTypedAddrRead(deviceIP, devType, devNo);
    				break;
    			}
    			case UDP:
    			{
    				break;
    			}
    		}
    		busy = false;
    		json = MakeJson(message);
    	}
    	return json;
    }

    //应用更新地址
    public String upAppAdrr(String addr)
    {
        String message = "";
        // Returns the raw reply string, not a result object. An empty string means either busy or
        // an empty reply, and no MakeJson normalisation is applied.
        if(busy)
            return message;//此时message=""
        else
            busy = true;
        message = httpCtrl.getUpAppAddr(addr);
        busy = false;
        return message;
    }

    //图片更新地址
    public String upImgAdrr(String addr)
    {
        String message = "";
        if(busy)
            return message;//此时message=""
        else
            busy = true;
        // Same contract as upAppAdrr, but using the image address request.
        message = httpCtrl.getUpImgAddr(addr);
        busy = false;
        return message;
    }

    /**
     * 网关配置上传:该接口用于用户上传自定义的网关配置数据
     * @param data 配置信息
     * @return 标准信息返回格式
     */
    public JSONObject uploadConfig(JSONObject data)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        try {
            // The caller's object is modified: udid is set to the session id and address to the
            // static deviceIP, overwriting any existing values. When deviceIP is null, the
            // org.json put removes the address key instead.
            data.put("udid", sessionid);
            data.put("address", deviceIP);
        }catch (JSONException e){
            e.printStackTrace();
        }
        message = httpCtrl.uploadConfig(data);
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 网关配置上传:该接口用于用户上传自定义的网关配置数据
     * @param data 配置信息
     * @return 标准信息返回格式
     */
    public JSONObject uploadConfigByProduction(String udid, String sn, JSONObject data)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
            // No session id is sent. The device is identified by its encrypted udid and serial
            // number, and data is sent as given.
            message = httpCtrl.uploadConfigByProduction(AesCipher.encrypt(udid), AesCipher.encrypt(sn), data);
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 工程配置上传
     * @param udid 设备UDID
     * @param data 图片字符串
     * @return 标准信息返回格式
     */
    public JSONObject uploadImgData(String udid, String data)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // The image string is URL-encoded before sending; the single-argument encode uses the
        // platform default charset. The udid is encrypted, but the session id is not.
        data = URLEncoder.encode(data);
        message = httpCtrl.uploadImgData(sessionid, AesCipher.encrypt(udid), data);
        busy = false;
        json = MakeJson(message);
        return json;
    }

    /**
     * 登录
     * @param telephone 手机号
     * @param pwd 密码
     * @return 标准信息返回格式
     */
    public JSONObject userLogin(String telephone, String pwd)
    {
        String message = "";
        JSONObject json = null;
        if(busy)
            return json;
        else
            busy = true;
        // The stored session id is sent along with the encrypted credentials.
        message = httpCtrl.userLogin(AesCipher.encrypt(telephone), AesCipher.encrypt(pwd), sessionid);
        try {
            json = new JSONObject(message);
            // The udid, telephone and password under obj arrive encrypted and are decrypted into
            // the returned object. The local phone and password shadow the static fields, which
            // this method leaves unchanged. A reply without obj or any of the three fields skips
            // decryption and is normalised raw.
            JSONObject obj = json.getJSONObject("obj");
            String udid = obj.getString("udid");
            String phone = obj.getString("telephone");
            String password = obj.getString("password");
            udid = AesCipher.decryptHex(udid);
            phone = AesCipher.decryptHex(phone);
            password = AesCipher.decryptHex(password);
            obj.put("udid", udid);
            obj.put("telephone", phone);
            obj.put("password", password);
            message = json.toString();
        }catch (JSONException e){
            e.printStackTrace();
        }
        busy = false;
        json = MakeJson(message);
        return json;
    }

    //SDK版本
    public String verSDK()
    {
        // Returns a fixed identifier string; it does not touch busy or any shared state.
        return "nova-smarthome-android-2.1.4";
    }

}
