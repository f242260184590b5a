/*
 * Uploads local files to a cloud endpoint as multipart POST requests through Volley. The public
 * uploadFile creates one NetActionCloudUpload per name and runs them all through a NetProcess that
 * shares a single IFillView. Once that view has been called for every action, it reads each
 * action's CData and destination name. It then records original-to-destination names in nameMaps
 * for getDestName and starts one PostUploadRequest per file, each on its own RequestQueue. One
 * HttpCallBack receives every file's response, error and finish event, and createUniqueName and
 * createUniqueNames build names to pass in.
 */
package com.dortevio.teachingvideo.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.util.LogUtils;
import com.dortevio.teachingvideo.beans.BeanCloudUpload;
import com.dortevio.teachingvideo.core.IFillView;
import com.dortevio.teachingvideo.core.NetAction;
import com.dortevio.teachingvideo.core.NetActionCloudUpload;
import com.dortevio.teachingvideo.core.NetProcess;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class CloudUploadUtil {
	private Context context;
	/**
	 * Maps each original name to its destination name for the latest uploadFile call; it is
	 * cleared when a batch starts and again just before its uploads are sent.
	 */
	private HashMap<String, String> nameMaps = new HashMap<String, String>();
	private Random random = new Random();

	public CloudUploadUtil(Context context) {
		this.context = context;
	}

	/**
	 * 创建多个文件名
	 * 
	 * @param prefix
	 * @param suffix
	 * @param count
	 * @return
	 */
	public static String[] createUniqueNames(String prefix, String suffix,
			int count) {
		// A count of 0 gives an empty array and a negative count throws
		// NegativeArraySizeException; each element gets its own UUID, so names differ even with
		// the same prefix and suffix.
		String[] names = new String[count];
		for (int i = 0; i < count; i++) {
			names[i] = createUniqueName(prefix, suffix);
		}
		return names;
	}

	/**
	 * 创建唯一名字
	 * 
	 * @param prefix
	 * @param suffix
	 * @return
	 */
	public static String createUniqueName(String prefix, String suffix) {
		// The result is prefix + user id + "_" + random UUID + suffix, e.g. prefix "img_", user id
		// 42 and suffix ".jpg" give "img_42_<uuid>.jpg".
		StringBuffer nameStrBuf = new StringBuffer();
		nameStrBuf.append(prefix);
		nameStrBuf.append(UserUtil.getUserId()+ "_");
		nameStrBuf.append(UUID.randomUUID().toString());
		nameStrBuf.append(suffix);
		return nameStrBuf.toString();
	}

	/**
	 * 上传文件
	 * 
	 * @param names
	 * @param paths
	 * @param httpCallBack
	 */
	public void uploadFile(final String[] names, final String[] paths,
			final HttpCallBack httpCallBack) {
		// names and paths are parallel arrays: the upload for names[i] reads paths[i], so paths
		// must be at least as long as names.
		final ArrayList<NetAction> netActionCloudUploads = new ArrayList<NetAction>();
		ArrayList<IFillView> fillViewList = new ArrayList<>();
		nameMaps.clear();
		IFillView fillView;
		fillView = new IFillView() {
			// Counts setView calls on the one IFillView shared by all actions; with three names,
			// calls one and two return false and call three (index 3) sends all three uploads.
			private int index;

			@Override
			public boolean setView() {
				index++;
				// Calls return false until every action has answered; the last call uploads all
				// files in one pass.
				if (index < netActionCloudUploads.size()) {
					return false;
				}
				nameMaps.clear();
				for (int i = 0; i < netActionCloudUploads.size(); i++) {
					NetActionCloudUpload netActionCloudUpload = (NetActionCloudUpload) netActionCloudUploads
							.get(i);
					String name = names[i];
					String path = paths[i];
					BeanCloudUpload.CData cdata = netActionCloudUpload
							.getcData();

					// A file whose action gave no CData is only logged; the callback hears nothing
					// for it, so neither counter moves.
					if (cdata == null) {
						LogUtils.e("~cdata is null! oriname " + name);
						continue;
					} else {
						String descName = netActionCloudUpload
								.getDestName(name);
						if (descName == null) {
							LogUtils.d("~descName " + descName);
							// This failure goes straight to onFailure, not through
							// onErrorResponse, so failCount is not raised for it.
							httpCallBack.onFailure(-1,
									"descName is null of oriname " + name);
						} else {
							nameMaps.put(name, descName);
							try {
								uploadFile(cdata, path, descName, httpCallBack);
							} catch (Exception e) {
								// An exception for one file, such as a parameter string without
								// "=", is printed and the loop moves on to the next file.
								e.printStackTrace();
							}
						}
					}
				}
				return true;
			}
		};
		for (int i = 0; i < names.length; i++) {
			NetActionCloudUpload netActionCloudUpload = new NetActionCloudUpload(
					context, names[i]);
			netActionCloudUploads.add(netActionCloudUpload);
			fillViewList.add(fillView);
		}
		NetProcess netProcess = new NetProcess(netActionCloudUploads,
				fillViewList, false);
		netProcess.setIsShowFirstTime(false);
		netProcess.run();

	}

	/**
	 * Returns null for a name not uploaded in the latest batch, or one whose action gave no CData
	 * or destination name.
	 */
	public String getDestName(String oriName) {
		String destName = nameMaps.get(oriName);
		return destName;
	}

	/**
	 * 上传文件
	 * 
	 * @param cdata
	 * @param originPath
	 *            原始文件路径
	 * @param descName
	 * @param callback
	 * @throws Exception
	 */
	private void uploadFile(BeanCloudUpload.CData cdata, String originPath,
			String descName, HttpCallBack callback) throws Exception {
		if (cdata == null) {
			LogUtils.e("~cdata is null!");
			return;
		}
		// Each file gets a fresh queue carrying a single request; the second listener stops that
		// queue once its request finishes, so its threads do not linger.
		final RequestQueue requestQueue = Volley.newRequestQueue(context
				.getApplicationContext());
		// As a finish listener the callback's onFinish runs once per file, not once per batch.
		requestQueue.addRequestFinishedListener(callback);
		requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
			@Override
			public void onRequestFinished(Request<String> finishedRequest) {
				requestQueue.stop();
			}
		});
		String destUrl = cdata.getC_domain();
		List<String> parameters = cdata.getC_paramters();
		String nameKey = cdata.getC_name_key();
		// Slot 0 carries the destination name under the CData name key; the other slots hold the
		// CData "key=value" strings with each value URL-decoded as UTF-8, e.g. "token=a%2Bb"
		// becomes token = "a+b".
		ParamterEntity[] paramters = new ParamterEntity[parameters.size() + 1];
		paramters[0] = new ParamterEntity(nameKey, descName);
		for (int i = 1; i < parameters.size() + 1; i++) {
			String data[] = parameters.get(i - 1).split("=");
			paramters[i] = new ParamterEntity(data[0], URLDecoder.decode(
					data[1], "UTF-8"));
		}
		PostUploadRequest request = new PostUploadRequest(destUrl, paramters,
				originPath, descName, callback);
		requestQueue.add(request);
	}

	/**
	 * 做网络请求结果回调
	 */
	public abstract static class HttpCallBack implements
			Response.Listener<String>,
			Response.ErrorListener,
			RequestQueue.RequestFinishedListener<String> {
		private static final String TAG = "HttpCallBack";

		/**
		 * One instance receives results for every file in a batch, so these counters accumulate
		 * across files and across batches until reset() is called.
		 */
		private int successCount;
		private int failCount;

		public int getSuccessCount() {
			return successCount;
		}

		public int getFailCount() {
			return failCount;
		}

		public void reset() {
			successCount = 0;
			failCount = 0;
		}

		@Override
		public void onResponse(String response) {
			successCount++;
			onSuccess(response);
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// The code stays -1 when no HTTP response came back; with one, e.g. status 500 and
			// body "busy", the message is "busy", a newline, then the Volley error message.
			int errorCode = -1;
			String errorMessage;
			if (error != null) {
				NetworkResponse response = error.networkResponse;
				if (response != null) {
					errorCode = response.statusCode;
					errorMessage = new String(response.data) + '\n' + error.getMessage();
				} else {
					errorMessage = error.getMessage();
				}
			} else {
				errorMessage = "unknown error";
			}
			failCount++;
			onFailure(errorCode, errorMessage);
		}

		@Override
		public void onRequestFinished(Request<String> request) {
			// Runs for each finished request, whether it succeeded or failed.
			onFinish();
		}


		public abstract void onSuccess(String response);

		public void onPreStart() {
		}

		public void onFailure(int errorCode, String errorMessage) {
		}

	
		public void onFinish() {
		}
		
	};

	/**
	 * A name/value pair written as one multipart form field in getBody.
	 */
	private class ParamterEntity implements Serializable {
		private String name;
		private String value;

		public ParamterEntity(String name, String value) {
			this.name = name;
			this.value = value;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	private class PostUploadRequest extends Request<String> {
		private String destUrl;
		private ParamterEntity[] paramters;
		private String filePath;
		private String descName;
		/**
		 * Each part in getBody opens with "--" plus this value written out literally, and the
		 * closing line appends "--" after it; getBodyContentType announces the same value, so all
		 * three must change together.
		 */
		private final String BOUNDARY = "--------noahpostsplit"; // 边界标识
		private HttpCallBack mHttpCallBack;

		public PostUploadRequest(String destUrl, ParamterEntity[] paramters,
				String filePath, String descName, HttpCallBack httpCallBack) {
			// The callback is Volley's error listener here and deliverResponse forwards successes
			// to it, so it sees both outcomes.
			super(Method.POST, destUrl, httpCallBack);
			this.destUrl = destUrl;
			this.paramters = paramters;
			this.filePath = filePath;
			this.mHttpCallBack = httpCallBack;
			this.descName = descName;
		}

		@Override
		protected void deliverResponse(String response) {
			mHttpCallBack.onResponse(response);
		}

		@Override
		protected Response<String> parseNetworkResponse(NetworkResponse response) {
			try {
				// The body is decoded with the charset named in the response headers; an
				// unsupported charset becomes a ParseError delivered to onErrorResponse.
				String jsonString = new String(response.data,
						HttpHeaderParser.parseCharset(response.headers));
				return Response.success(jsonString,
						HttpHeaderParser.parseCacheHeaders(response));
			} catch (UnsupportedEncodingException e) {
				return Response.error(new ParseError(e));
			}
		}

		@Override
		public byte[] getBody() throws AuthFailureError {
			File file = new File(filePath);
			// Without a URL or an existing file no multipart body is built and the base Request
			// body is sent instead.
			if (TextUtils.isEmpty(destUrl) || !file.exists()) {
				return super.getBody();
			}
			ByteArrayOutputStream bos = null;
			FileInputStream fis = null;
			try {
				// The whole body, file bytes included, is built in memory before it is sent.
				bos = new ByteArrayOutputStream();

				StringBuffer sb = new StringBuffer();
				// Layout: one form-data part per parameter, then a file part whose filename is
				// descName, the raw file bytes, CRLF and the closing boundary line.
				if (paramters != null && paramters.length >= 1) {
					for (int i = 0; i < paramters.length; i++) {
						sb.append("----------noahpostsplit" + "\r\n");
						sb.append("Content-Disposition:" + "    " + "form-data; "
								+ "name=" + "\"" + paramters[i].getName()
								+ "\"" + "\r\n" + "\r\n");
						sb.append(paramters[i].getValue() + "\r\n");
					}
				}
				sb.append("----------noahpostsplit" + "\r\n");
				sb.append("Content-Disposition: form-data; name=\"file\"; filename="
						+ "\"" + descName + "\"" + "\r\n");
				sb.append("Content-Type:" + "   " + "application/octet-stream"
						+ "\r\n");
				sb.append("Content-Transfer-Encoding: " + " " + "binary"
						+ "\r\n" + "\r\n");
				byte[] bytes = new byte[1024];
				try {
					bos.write(sb.toString().getBytes(StandardCharsets.UTF_8));
					int numReadByte = 0;
					fis = new FileInputStream(file);
					// Copies the file in 1024-byte chunks; an IOException mid-copy is printed and
					// the body is still returned with whatever was written plus the closing line.
					while ((numReadByte = fis.read(bytes, 0, 1024)) != -1) {
						bos.write(bytes, 0, numReadByte);
					}
					bos.write("\r\n".getBytes(StandardCharsets.UTF_8));
				} catch (IOException e) {
					e.printStackTrace();
				}
				// 添加结尾数据
				String endLine = "\r\n--" + BOUNDARY + "--" + "\r\n";
				try {
					bos.write(endLine.getBytes(StandardCharsets.UTF_8));
				} catch (IOException e) {
					e.printStackTrace();
				}
				return bos.toByteArray();
			} finally {
				// fis stays null when the file was never opened, hence the check before closing
				// it.
				try {
					bos.close();
					if (fis != null) {
						fis.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public String getBodyContentType() {
			return "multipart/form-data; boundary=" + BOUNDARY;// 设置请求体类型
		}
	}

}
