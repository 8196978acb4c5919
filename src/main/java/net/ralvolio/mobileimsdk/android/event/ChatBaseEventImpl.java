/*
 * Logs connection-level chat events and passes the next login result once to an observer
 * registered beforehand, then drops that observer.
 */
package net.ralvolio.mobileimsdk.android.event;

import android.content.Context;
import android.util.Log;

import com.taldera.cloudtalksdk.newsdk.utils.LogUtil;

import java.util.Observer;

import net.ralvolio.mobileimsdk.android.ClientCoreSDK;

public class ChatBaseEventImpl implements ChatBaseEvent
{
	private static final String TAG = ChatBaseEventImpl.class.getSimpleName();
	
	private Context context = null;
	
	public ChatBaseEventImpl(Context context)
	{
		this.context = context;
	} 
	
	@Override
	public void onLinkCloseMessage(int dwErrorCode)
	{
		LogUtil.i(TAG, "【DEBUG_UI】网络连接出错关闭了，error："+dwErrorCode);
		
		// The drop is also logged at error level, but only while no user id is set (-1).
		if (ClientCoreSDK.getInstance().getCurrentUserId() == -1)
		{
			Log.e(TAG, "服务器连接已断开,error="+dwErrorCode);
		}
	}

	@Override
	public void onLoginMessage(int dwUserId, int dwErrorCode)
	{
		LogUtil.i(TAG, "onLoginMessage， dwUserId："+dwUserId+",dwErrorCode:"+dwErrorCode);
		
		if(dwErrorCode != 0) LogUtil.i(TAG, "【DEBUG_UI】登录失败，错误代码："+dwErrorCode);
		
		if(loginOkForLaunchObserver != null)
		{
			LogUtil.i(TAG, "调用update...");
			// The error code is the update argument: 0 counts as success, and any other value has
			// already been logged as a failure above.
			loginOkForLaunchObserver.update(null, dwErrorCode);
			// Clearing the observer makes it one-shot, so a later login message reaches an
			// observer only if one is registered again.
			loginOkForLaunchObserver = null;
		}
	}
	
	private Observer loginOkForLaunchObserver = null;

	/**
	 * 注册登陆完成观察者.
	 * 
	 * @param loginOkForLaunchObserver 观察者
	 */
	public void setLoginOkForLaunchObserver(Observer loginOkForLaunchObserver)
	{
		LogUtil.i(TAG, "setLoginOkForLaunchObserver："+loginOkForLaunchObserver);
		// Replaces any observer still pending, so only the most recently set one is notified.
		this.loginOkForLaunchObserver = loginOkForLaunchObserver;
	}
}
