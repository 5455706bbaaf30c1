/*
 * Sends requests to the server. getDataFromHttpClient runs post on a new thread, parses the reply
 * text with Gson as the given BaseJsonData type, and posts the outcome to the main looper, so
 * handlers run on the main thread. post builds a form-encoded body, or a multipart body from
 * writeMultipart when any value is a File. The HostUrl.URL entry gives the address and is left out
 * of both bodies. Any I/O, HTTP status or parse error becomes onFailure with the error's message,
 * and a reply that parses but is not a success becomes onFailure with the server's message.
 */
package com.draleto.gzxhs.lib.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.draleto.gzxhs.lib.HostUrl;
import com.draleto.gzxhs.lib.entity.BaseJsonData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The one way to the server: posts the fields of a request (multipart when a value is a File),
 * parses the reply as BaseJsonData of the given type and reports on the main thread.
 */
public class HttpClient {
	/**
	 * Made lazily by getIntence, which is synchronized so two threads cannot make two instances.
	 */
	private static HttpClient instance;
	private final Gson gson = new Gson();
	/**
	 * Bound to the main looper, so runnables posted here run on the main thread whatever thread
	 * made the client.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static synchronized HttpClient getIntence() {
		if (instance == null) {
			instance = new HttpClient();
		}
		return instance;
	}

	/**
	 * @param type BaseJsonData of the content's type
	 * @param params the request's fields; HostUrl.URL holds the address and is not sent
	 */
	public void getDataFromHttpClient(final Type type, final HashMap<String, Object> params,
			final DataResponseHandler handler) {
		// Each request gets its own thread, and nothing limits how many run at once.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String reply = post(params);
					// Gson returns null for an empty reply, which the check below treats as a
					// failure with an empty message.
					final BaseJsonData<?> data = gson.fromJson(reply, type);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (data != null && data.isSuccess()) {
								handler.onSuccess(data.getContent());
							} else {
								String message = data == null ? "" : data.getMessage();
								handler.onFailure(new Exception(message), message);
							}
						}
					});
				} catch (final Exception e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							handler.onFailure(e, e.getMessage());
						}
					});
				}
			}
		}).start();
	}

	private String post(HashMap<String, Object> params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(
				(String) params.get(HostUrl.URL)).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		boolean multipart = false;
		// One File anywhere in the map switches the whole body to multipart.
		for (Object value : params.values()) {
			multipart |= value instanceof File;
		}
		// A random boundary keeps it from turning up inside the field values.
		String boundary = "----" + UUID.randomUUID().toString();
		conn.setRequestProperty("Content-Type", multipart ? "multipart/form-data; boundary="
				+ boundary : "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		if (multipart) {
			writeMultipart(out, params, boundary);
		} else {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, Object> field : params.entrySet()) {
				// Example: {a=1, b="x y"} gives a=1&b=x+y, in the HashMap's iteration order.
				if (!field.getKey().equals(HostUrl.URL)) {
					body.append(body.length() > 0 ? "&" : "").append(field.getKey()).append('=')
							.append(URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
				}
			}
			out.write(body.toString().getBytes("UTF-8"));
		}
		out.close();
		// Any status other than 200 is thrown, so the handler sees a message such as "HTTP 500".
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + conn.getResponseCode());
		}
		return new String(readAll(conn.getInputStream()), "UTF-8");
	}

	private void writeMultipart(OutputStream out, HashMap<String, Object> params, String boundary)
			throws IOException {
		for (Map.Entry<String, Object> field : params.entrySet()) {
			if (field.getKey().equals(HostUrl.URL)) {
				continue;
			}
			// Each part starts with --boundary and a Content-Disposition line that names the
			// field.
			StringBuilder head = new StringBuilder("--").append(boundary)
					.append("\r\nContent-Disposition: form-data; name=\"").append(field.getKey()).append('"');
			if (field.getValue() instanceof File) {
				File file = (File) field.getValue();
				head.append("; filename=\"").append(file.getName())
						.append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
				out.write(head.toString().getBytes("UTF-8"));
				// The whole file is read into memory before it is written, and readAll closes the
				// file stream.
				out.write(readAll(new FileInputStream(file)));
			} else {
				head.append("\r\n\r\n").append(field.getValue());
				out.write(head.toString().getBytes("UTF-8"));
			}
			// CRLF ends each part's data before the next boundary.
			out.write("\r\n".getBytes("UTF-8"));
		}
		// The closing boundary carries two trailing dashes.
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
	}

	/**
	 * Reads a stream to its end and closes it.
	 */
	public static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// read returns -1 at end of stream, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toByteArray();
		} finally {
			in.close();
		}
	}
}
