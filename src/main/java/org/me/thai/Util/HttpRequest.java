/*
 * Wraps one shared async HTTP client for GET and POST requests, and adds helpers that turn
 * response text into JSON maps or arrays, XML documents, and plain strings, ints and booleans.
 * Every request method goes through the single static client, so a header, cookie store or timeout
 * set by one call stays on it for all later calls. The parsing helpers print and swallow their
 * exceptions and return null, or 0 for ints, instead of throwing, so callers must check what they
 * get back.
 */
package org.me.thai.Util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.http.entity.mime.MultipartEntity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class HttpRequest {
	/**
	 * Static and shared, so addHeader and setCookieStore change it for every caller, not just for
	 * the current request.
	 */
	private static  AsyncHttpClient client = new AsyncHttpClient();
	
	public static void get(Context mContext,String url, String token,AsyncHttpResponseHandler responseHandler) {
		// The token header is added to the shared client before delegating, so it also goes out on
		// later requests made through the other methods.
		client.addHeader("token", token);
		get(mContext,url, responseHandler);
		
	}
	public static void get(Context mContext,String url, AsyncHttpResponseHandler responseHandler) {
		// 30 * 1000 is 30000 milliseconds, and every request method sets the timeout again.
		client.setTimeout(30 * 1000);
		client.get(url,responseHandler);
	}
	public static void post(String url,AsyncHttpResponseHandler responseHandler){
		client.setTimeout(30 * 1000);
		client.post(url,responseHandler);
	}
	public static void post(Context mContext,String url,MultipartEntity parameters,AsyncHttpResponseHandler responseHandler) {
		client.setTimeout(30 * 1000);
		// The multipart entity supplies its own content type, which carries the boundary the
		// server needs to split the parts.
		client.post(mContext, url,parameters,parameters.getContentType().getValue(),responseHandler);
	}
	public static void setCookieStore(PersistentCookieStore cookieStore){
		// The store is emptied before it is installed, so cookies saved in an earlier session are
		// dropped.
		cookieStore.clear();
		client.setCookieStore(cookieStore);
	}
	
	public static LinkedHashMap<String,String> parseJson(String jsonString){
		LinkedHashMap<String,String> item = null;
		JSONObject jObject;
		try {
			jObject = new JSONObject(jsonString);
			Iterator<String> keys = jObject.keys();
			// The map is created only when at least one key exists, so "{}" returns null, just as
			// unparseable text does.
			if(keys.hasNext()){
				item = new LinkedHashMap<String, String>();
			}
			while( keys.hasNext() ){
		        String key = keys.next();
		        // getString gives the string form of every value, including numbers, nested
		        // objects and arrays.
		        item.put(key, jObject.getString(key));
		    }
		} catch (Exception e) {
			item = null;
			e.printStackTrace();
		}
	    return item;
	}
	public static Document parseXML(String XMLString){
		Document matchResponseDocument = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Keep external entities from being resolved where the parser supports it
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException ignored) {
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			// getBytes uses the platform default charset; a null or malformed string ends in the
			// catch and yields null.
			ByteArrayInputStream responseStream = new ByteArrayInputStream(XMLString.getBytes());
			matchResponseDocument = builder.parse(responseStream);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return matchResponseDocument; 
	}
	public static String parseNodeToString(Node node){
		String result = null;
		try {
			StringWriter sw = new StringWriter();
			Transformer t = TransformerFactory.newInstance().newTransformer();
			// The output has no XML declaration and is indented, so a single element comes back as
			// just its markup with line breaks.
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.transform(new DOMSource(node), new StreamResult(sw));
			result = sw.toString();
		} catch (TransformerException e) {
			e.printStackTrace();
		}
		return result;
	}
	public static JSONArray parseJsonArray(String jsonString){
		JSONArray jArray = null;
		try {
			jArray = new JSONArray(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return jArray;
	}
	/**
	 * For String Object
	 */
	public static String getString(String value){
		// Both "" and the exact text "null" become null; any other string, including " ", is
		// returned unchanged.
		if(value != null && !value.equalsIgnoreCase("")){
			if(value.equals("null"))
				value = null;
		}else
			value = null;
		return value;
	}
	/**
	 * For Integer Object
	 */
	public static int getInt(String value){
		int number = 0;
		try {
			// Null, blank or non-numeric text such as "12a" falls back to 0, so a 0 result can't
			// tell a real zero from a failed parse.
			number = Integer.parseInt(value);
		} catch (Exception e) {
		}
		return number;
	}
	/**
	 * For Boolean Object
	 */
	public static boolean getBoolean(String value){
		// Only the exact text "0" gives false; "1", "" and "false" all give true, and value must
		// not be null.
		return !value.equals("0");
	}
}
