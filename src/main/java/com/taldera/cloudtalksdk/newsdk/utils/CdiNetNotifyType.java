/*
 * A one-slot mailbox that hands an integer notify type, such as a PTLTYPE value, from one thread
 * to a waiting one. Setting a value replaces any value still pending. Reading waits up to the
 * given milliseconds and returns 0 on timeout or on an exception.
 */
package com.taldera.cloudtalksdk.newsdk.utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class CdiNetNotifyType {
	public static class PTLTYPE
	{
		public static final int REQUEST = 1;
		
		public static final int REPLY = 2;
	}
	/**
	 * Capacity 1, so SetNotifyCommType clears the slot before offering; without the clear, offer
	 * would fail while a value is pending.
	 */
	protected ArrayBlockingQueue<Integer> NotifyCommType;
	
	public CdiNetNotifyType()
	{
		NotifyCommType = new ArrayBlockingQueue<Integer>(1);
	}

	public synchronized void ClearNotifyCommType ()
	{
		NotifyCommType.clear();
	}
	
	public synchronized void SetNotifyCommType (int type)
	{
		try {
			this.NotifyCommType.clear();
			this.NotifyCommType.offer(type);
		}
		catch (Exception e)
		{
			System.out.println(" err : "+ e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Not synchronized, so a reader blocked in poll does not hold the monitor that the
	 * synchronized setters need.
	 */
	public Integer GetNotifyCommType (int miliSecond)
	{
		Integer type = 0;
		try
		{
			type = NotifyCommType.poll(miliSecond, TimeUnit.MILLISECONDS);
			if (type == null)
			{
				type = 0;
			}
		}		
		catch (Exception e) {
			type = 0;
			System.out.println(" err : "+ e.getMessage());
			e.printStackTrace();
		}
		return type;
	}
}
