package net.ralvolio.mobileimsdk.server.protocal;

import com.google.gson.Gson;

import java.util.UUID;

/**
 * One IM packet, sent as JSON in a UDP datagram: its type, its content, the sender and receiver
 * user ids (0 = the server), and, for QoS packets, a fingerprint.
 */
public class Protocal
{
	/**
	 * Field names are the JSON keys Gson writes and reads, so renaming one changes the packet
	 * format.
	 */
	private int type = 0;
	private String dataContent = null;
	private int from = -1;
	private int to = -1;
	private boolean QoS = false;
	private String fp = null;

	public Protocal(int type, String dataContent, int from, int to)
	{
		this(type, dataContent, from, to, false, null);
	}

	public Protocal(int type, String dataContent, int from, int to, boolean QoS, String fingerPrint)
	{
		this.type = type;
		this.dataContent = dataContent;
		this.from = from;
		this.to = to;
		this.QoS = QoS;
		// A QoS packet without a given fingerprint gets a new one.
		this.fp = (QoS && fingerPrint == null) ? UUID.randomUUID().toString() : fingerPrint;
	}

	public int getType()
	{
		return type;
	}

	public String getDataContent()
	{
		return dataContent;
	}

	public int getFrom()
	{
		return from;
	}

	public void setFrom(int from)
	{
		this.from = from;
	}

	public int getTo()
	{
		return to;
	}

	public String getFp()
	{
		return fp;
	}

	public String toGsonString()
	{
		// With Gson's default settings, null fields are left out of the JSON, such as fp on a
		// packet without QoS.
		return new Gson().toJson(this);
	}

	public byte[] toBytes()
	{
		return CharsetHelper.getBytes(toGsonString());
	}
}
