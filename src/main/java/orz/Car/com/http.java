/*
 * Runs one HTTP request on its own thread, which the constructor starts at once. run opens a
 * connection to the fixed URL in path and sets request headers, then reads the response. On HTTP
 * 200 the whole body is read and only its first character kept; otherwise an "Error <code>" string
 * is used. isTry ends true only when that result is "0", and isOK is set once a response code was
 * obtained.
 */
package orz.Car.com;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class http extends Thread {
	private static final String host = "";

	// 这里的WAP上网方式的URL
	private static final String ip = "download.smartone-vodafone.com/servlet/DZwapBill?cpid=YOUR_CP_ID&cppwd=YOUR_CP_PASSWORD&itemid=YOUR_ITEM_ID";

	private static final String path="http://"+ip;
	URL url;
	HttpURLConnection uc;
	InputStream is;
	DataInput di;
	
	boolean isTry=false;
	boolean isOK=false;
	
	/**
	 * Because the thread starts here, the request begins as soon as the object exists; isTry and
	 * isOK stay false until run reaches them.
	 */
	public http() {
		super();
		
		isTry = false;
		start();
	}
	public final synchronized void run() {
		openConn();
		sendRequest();
		getRespones();
		closeConn();
	}

	private void openConn() {
		try {
			url = new URL(path);
			uc = (HttpURLConnection)url.openConnection();
			uc.setDoInput(true);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Only sets headers; HttpURLConnection sends the request when getRespones asks for the
	 * response code.
	 */
	private void sendRequest() {
		uc.setRequestProperty("User-Agent", "Profile/MIDP-1.0 Configuration/CLDC-1.0");

		// 说明支持的语言
		uc.setRequestProperty("Content-Language", "en-HK");

		uc.setRequestProperty("Accept", "*/*");

		// 发送的数据格式.以URL的格式发送信息
		uc.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

		uc.setRequestProperty("Connection", "close");

		// 在这里发送的时间格式为System.currentTimeMillis()
		uc.setRequestProperty("Date",Long.toString(System.currentTimeMillis()));
	}

	/**
	 * Reads the body one byte at a time into bout until end of stream. An IOException is printed
	 * and leaves isTry and isOK as they were.
	 */
	private void getRespones() {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		try {
			String Result;
			
			// 如果返回值正常数据
			if(uc.getResponseCode()==HttpURLConnection.HTTP_OK) {
				is = uc.getInputStream();
				int ch;
				int size = 0;
				while( (ch = is.read()) != -1 ) {
					bout.write(ch);
					size = size + 1;
				}
				
				Result = new String(bout.toByteArray());
				Result=Result.substring(0, 1);
				isOK=true;
			
				} else {
				String message = "Error " + Integer.toString(uc.getResponseCode());
				
				bout.write(message.getBytes());
				
				Result = new String(bout.toByteArray());
				isOK=true;
			}
			if(Result.equals("0"))
				isTry=true;
			else
				isTry=false;
		} catch( IOException e ) {
			e.printStackTrace();
		}
	}

	/**
	 * After a non-200 response, is stays null, so is.close() throws after the disconnect and the
	 * exception is printed.
	 */
	private void closeConn() {
		try {
			uc.disconnect();
			is.close();
		} catch( Exception e ) {
			e.printStackTrace();
		}
	}
	
	
	
}
