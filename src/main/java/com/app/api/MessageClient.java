/*
 * Sends one text message to a server on TCP port 3000 and returns its decrypted reply, or an empty
 * string when the exchange fails. Each send method opens a new socket and runs performLogin, which
 * trades two JSON messages through exchangeJson. It then writes the message, encrypted through
 * AesCipher and wrapped by encodeFrame, and unwraps the reply with decodeFrame before decrypting
 * it. The send methods differ in read timeout and in how the reply is read: a single read with one
 * retry after a timeout, or repeated reads until the stream ends.
 */
package com.app.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageClient {
	public static String sendMessage(String serverIP, String msg){
		String respMsg="";
		byte[] dnBuffer=null;
		// A null or empty message returns "" before any socket exists, so the finally block below
		// is never reached.
		if(msg==null || "".equals(msg)) return respMsg;
		Socket socket=null;
		OutputStream out=null;
		
		try{
			socket=new Socket();
			socket.setReceiveBufferSize(4090);
			socket.setSendBufferSize(1024);
			// This 1000 ms read limit covers both the login exchange and the reply read. The
			// connect call has its own 5000 ms limit.
			socket.setSoTimeout(1000);

			// tcp connect
			socket.connect(new InetSocketAddress(serverIP, 3000),5000);
			out=socket.getOutputStream();

			// 登陆交互
			if(!performLogin(socket,out)) return respMsg;

			out.write(encodeFrame(AesCipher.encryptToBytes(msg)));
			out.flush();
            
			// read response data
			byte[] buf=new byte[4096];
			int bytesRead;   
			
			InputStream in=socket.getInputStream();
			// Only one read of up to 4096 bytes is taken, and decodeFrame sees just those bytes,
			// so the whole reply frame has to arrive in that read.
			if((bytesRead=in.read(buf))>0) {
				dnBuffer=decodeFrame(buf,bytesRead);

				if(dnBuffer!=null)
					respMsg=AesCipher.decrypt(dnBuffer);
			}
			
		}catch(SocketTimeoutException ste){
			ste.printStackTrace();

			// 本次通讯结束前最后一次或上一次接收Socket中缓存的数据
			try {
				// After a timeout, one more read with a fresh 1000 ms limit picks up a reply that
				// arrived late. A second timeout is caught as IOException and leaves respMsg
				// empty.
				socket.setSoTimeout(1000);
				byte[] buf=new byte[4096];
				int bytesRead;   
				InputStream in=socket.getInputStream();

				if((bytesRead=in.read(buf))>0) {
					dnBuffer=decodeFrame(buf,bytesRead);

					if(dnBuffer!=null) respMsg=AesCipher.decrypt(dnBuffer);
				}

			} catch (SocketException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

		}catch (UnknownHostException unknwnHst) {
			unknwnHst.printStackTrace();

		}catch(IOException io_ex){
			io_ex.printStackTrace();
		}catch(Exception ex){
			ex.printStackTrace();

		}finally{
			// This runs on every exit from the try, including the early return after a failed
			// login, so the socket is closed each time.
			try {
				// close the socket
				socket.close();
				
				if(out!=null) out.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		return respMsg;
	}

	/**
	 * This matches sendMessage except that reads wait `timeout` ms. The recovery read after a
	 * timeout still waits only 1000 ms.
	 */
	public static String sendMessageWithTimeout(String serverIP, String msg, int timeout){
		String respMsg="";
		byte[] dnBuffer=null;
		if(msg==null || "".equals(msg)) return respMsg;
		Socket socket=null;
		OutputStream out=null;

		try{
			socket=new Socket();
			socket.setReceiveBufferSize(4090);
			socket.setSendBufferSize(1024);
			socket.setSoTimeout(timeout);

			// tcp connect
			socket.connect(new InetSocketAddress(serverIP, 3000),5000);
			out=socket.getOutputStream();

			// 登陆交互
			if(!performLogin(socket,out)) return respMsg;

			out.write(encodeFrame(AesCipher.encryptToBytes(msg)));
			out.flush();

			// read response data
			byte[] buf=new byte[4090];
			int bytesRead;

			InputStream in=socket.getInputStream();
			if((bytesRead=in.read(buf))>0) {
				dnBuffer=decodeFrame(buf,bytesRead);

				if(dnBuffer!=null)
					respMsg=AesCipher.decrypt(dnBuffer);
			}

		}catch(SocketTimeoutException ste){
			ste.printStackTrace();

			// 本次通讯结束前最后一次或上一次接收Socket中缓存的数据
			try {
				socket.setSoTimeout(1000);
				byte[] buf=new byte[4096];
				int bytesRead;
				InputStream in=socket.getInputStream();

				if((bytesRead=in.read(buf))>0) {
					dnBuffer=decodeFrame(buf,bytesRead);

					if(dnBuffer!=null) respMsg=AesCipher.decrypt(dnBuffer);
				}

			} catch (SocketException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

		}catch (UnknownHostException unknwnHst) {
			unknwnHst.printStackTrace();

		}catch(IOException io_ex){
			io_ex.printStackTrace();
		}catch(Exception ex){
			ex.printStackTrace();

		}finally{
			try {
				// close the socket
				socket.close();

				if(out!=null) out.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		return respMsg;
	}

	// 加密传输json
	private static String exchangeJson(Socket socket,OutputStream out,JSONObject jsonReq){
		// The result is "" when no frame comes back or an I/O error occurs. performLogin then
		// fails when it parses that empty string.
		String jsonResp="";

		try {
			out.write(encodeFrame(AesCipher.encryptToBytes(jsonReq.toString())));
			out.flush();

			// read response data
			byte[] buf=new byte[4096];
			int bytesRead;
			byte[] dnBuffer=null;

			InputStream in=socket.getInputStream();
			if((bytesRead=in.read(buf))>0) {
				dnBuffer=decodeFrame(buf,bytesRead);

				if(dnBuffer!=null)
					jsonResp=AesCipher.decrypt(dnBuffer);
			}

		}catch(SocketTimeoutException ste){
			ste.printStackTrace();

			// 本次通讯结束前最后一次或上一次接收Socket中缓存的数据
			try {
				// setSoTimeout persists on the socket, so once this runs, every later read on the
				// connection, including the caller's reply read, waits 1000 ms.
				socket.setSoTimeout(1000);
				byte[] buf=new byte[4096];
				int bytesRead;
				byte[] dnBuffer=null;

				InputStream in=socket.getInputStream();
				if((bytesRead=in.read(buf))>0) {
					dnBuffer=decodeFrame(buf,bytesRead);

					if(dnBuffer!=null)
						jsonResp=AesCipher.decrypt(dnBuffer);
				}
			} catch (SocketException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}catch (IOException e1) {
			e1.printStackTrace();
		}

		return jsonResp;
	}

	// login with clientType=1
	public static boolean performLogin(Socket socket,OutputStream out){
		JSONObject jsonReq=null,jsonResp=null;
		String strResp="";
		
		try {
			jsonReq=new JSONObject();
			jsonReq.put("action", "loginReq");
			jsonReq.put("clientType", 1);	
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		try{
			// The second login message is built in advance, preset with result ok. keyCode is
			// added once the server's challenge arrives.
			jsonResp=new JSONObject();
			jsonResp.put("result", "ok");			
		}catch(Exception e1){
			e1.printStackTrace();
		}
		
		if(jsonReq==null || jsonResp==null) return false;

		strResp=exchangeJson(socket, out, jsonReq);
		
		try{
			// An empty reply fails to parse and lands in the JSONException handler, so the method
			// returns false.
			JSONObject jsonVerify=new JSONObject(strResp);
			if("loginVerify".equals(jsonVerify.getString("action"))){
				// The key needs at least 8 characters, with digits at positions 2–3 and 6–7. For
				// example, "ab12cd34" gives idx = 12*10 + 34 = 154.
				String keyCode=jsonVerify.getString("key");
				StringBuffer code=new StringBuffer();
				
				// get key code
				int idx=Integer.valueOf(keyCode.substring(2,4))*10
						+Integer.valueOf(keyCode.substring(6,8));
				
				// This collects 10 consecutive entries of CharTable.chars starting at idx and
				// wraps at 500. For example, idx 495 yields entries 495–499 followed by entries
				// 0–4.
				for(int k=idx;k<idx+10;k++){
					code=code.append(CharTable.chars[k%500]);
				}
				
				jsonResp.put("keyCode", code.toString());
				
				strResp=exchangeJson(socket, out, jsonResp);
				
				JSONObject jsonResult=new JSONObject(strResp);
				// Login succeeds only when the first reply has action loginVerify and the second
				// reply has result ok.
				if("ok".equals(jsonResult.getString("result")))
					return true;
			}
		
		}catch(JSONException jsonEx){
			jsonEx.printStackTrace();
		}
		
		return false;
	}
	
	// buffer 共计8个字节，包括头、控制、校验和尾部
	public static byte[] encodeFrame(byte[] srcBuf){
		// The frame layout is 0x5a 0xa5, then a big-endian length equal to payload+4, the payload,
		// a 2-byte checksum, and finally 0xa5 0x5a. A 16-byte payload gives 24 bytes: length bytes
		// 0x00 0x14 (20), payload at 4–19, checksum at 20–21, tail at 22–23.
		byte buffer[]=new byte[srcBuf.length+8];
		int dn_checksum;
		
		buffer[0]=0x5a;
		buffer[1]=(byte)0xa5;
		buffer[2]=(byte)((srcBuf.length+4>>8)&0xff);
		buffer[3]=(byte)((srcBuf.length+4)&0xff);
		
		dn_checksum=ByteChecksum.checksum16(srcBuf, srcBuf.length+4);
		
		buffer[buffer.length-4]=(byte)((dn_checksum>>8)&0xff);
		buffer[buffer.length-3]=(byte)(dn_checksum&0xff);
		
		buffer[buffer.length-2]=(byte)0xa5;
		buffer[buffer.length-1]=0x5a;
		
		for(int k=0;k<srcBuf.length;k++){
			buffer[k+4]=srcBuf[k];
		}
		
		return buffer;
	}
	
	// srcBuf 是原始Socket接收的缓存
	public static byte[] decodeFrame(byte[] srcBuf,int bytesRead){
		// The method returns the bytes between the 4-byte head and the 4-byte tail. For example,
		// 24 bytes read gives the 16 at positions 4–19. A read of 8 bytes or fewer yields null,
		// which callers treat as no reply.
		if(bytesRead<=8) return null;
		byte[] buffer=new byte[bytesRead-8];
		
		for(int k=0;k<bytesRead-8;k++){
			buffer[k]=srcBuf[k+4];
		}
		
		return buffer;
	}
	
	
	/**
	 * This method is for replies longer than one read. It collects chunks of up to 1024 bytes
	 * until the server ends the stream, then decodes them together as one frame.
	 */
	public static String sendMessageChunked(String serverIP, String msg,int timeout){
		String respMsg="";
		byte[] dnBuffer=null;
		if(msg==null || "".equals(msg)) return respMsg;
		Socket socket=null;
		OutputStream out=null;
		
		try{
			socket=new Socket();
			socket.setReceiveBufferSize(1024);
			socket.setSendBufferSize(1024);
			socket.setSoTimeout(timeout);

			// tcp connect
			socket.connect(new InetSocketAddress(serverIP, 3000),5000);
			out=socket.getOutputStream();

			// 登陆交互
			if(!performLogin(socket,out)) return respMsg;

			out.write(encodeFrame(AesCipher.encryptToBytes(msg)));
			out.flush();
            
			// read response data until the stream ends
			byte[] buf=new byte[1024],rxBuf=new byte[10240];
			int bytesRead=0,off=0;
			
			InputStream in=socket.getInputStream();
			// The loop ends only when read returns -1, which means the server has closed its side.
			// If the timeout expires first, SocketTimeoutException goes to the IOException handler
			// and the gathered bytes are dropped, so "" is returned.
			while(true){
				if((bytesRead=in.read(buf))>0) {
					// rxBuf starts at 10240 bytes and doubles when a longer reply would overrun it.
					if(off+bytesRead>rxBuf.length) rxBuf=Arrays.copyOf(rxBuf, rxBuf.length*2);
					System.arraycopy(buf, 0, rxBuf, off, bytesRead);
					off+=bytesRead;
				}else break;
			}
			
			// The accumulated bytes in rxBuf, up to off, are decoded as a single frame, so the
			// head and tail come from the first and last chunks.
			if(off>0) {
				dnBuffer=decodeFrame(rxBuf,off);

				if(dnBuffer!=null)
					respMsg=AesCipher.decrypt(dnBuffer);
			}
			
		}catch (UnknownHostException unknwnHst) {
			unknwnHst.printStackTrace();

		}catch(IOException io_ex){
			io_ex.printStackTrace();
		}catch(Exception ex){
			ex.printStackTrace();

		}finally{
			try {
				// close the socket
				socket.close();
				
				if(out!=null) out.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return respMsg;
	}
}
