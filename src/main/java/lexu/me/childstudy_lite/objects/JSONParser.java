/*
 * Builds a UTF-8 form string from the parameters and sends it either as a POST body or as the
 * url's query string. It then reads the whole reply into memory and parses it as one JSON object.
 * Connecting and reading are each bounded by TIMEOUT, and the finally block disconnects whether
 * parsing succeeds or throws.
 */
package lexu.me.childstudy_lite.objects;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Sends form parameters to a url and reads the reply as one JSON object. Any failure gives null.
 */
public class JSONParser {

	/**
	 * In milliseconds. The read timeout applies to each blocking read, so a reply trickling in
	 * slowly can take longer than this overall.
	 */
	static final int TIMEOUT = 10000;

	public JSONParser() {
	}

	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			for (NameValuePair p : params) {
				// The separator goes before every pair but the first, so pairs a=1 and b=2 give
				// a=1&b=2.
				if (form.length() != 0) form.append('&');
				form.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(p.getValue(), "UTF-8"));
			}
			// The comparison is case-sensitive. Any other string, including "post", sends the
			// parameters in the query string with the default request method, GET.
			boolean post = method.equals("POST");
			// With no parameters the url is used unchanged, so no bare '?' is appended.
			conn = (HttpURLConnection) new URL(post || form.length() == 0 ? url : url + "?" + form).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (post) {
				conn.setRequestMethod("POST");
				// Must be set before getOutputStream is called, or that call throws.
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			// For a status of 400 or above getInputStream throws, so such replies also end in
			// null.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) body.write(buf, 0, n);
			in.close();
			// A reply that is a JSON array or plain text throws JSONException here and yields
			// null.
			return new JSONObject(body.toString("UTF-8"));
		} catch (Exception e) {
			// This also covers a null params list or null method, whose NullPointerException lands
			// here.
			return null;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}
}
