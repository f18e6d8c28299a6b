/*
 * Starts and tracks network work for an applet host. Requests and uploads get ids from one shared
 * counter and are kept in maps so they can later be cancelled by id, while downloads number
 * themselves from a separate counter. downloadFile builds an OkHttp request from a JSON
 * description, enqueues it and streams the reply into a file under the external storage "download"
 * folder, reporting progress, completion and failure through a StatisticsReporter. uploadFile
 * builds a multipart/form-data body around one file and extra form fields in memory, passes it to
 * a NetworkTask, and reports the decoded reply or an error to an UploadListener.
 */
package com.tencent.mtt.network;

import android.os.Environment;
import android.webkit.ValueCallback;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.mtt.weapp.util.AppletLog;
import com.tencent.mtt.weapp.util.FileUtils2;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class WeAppRequestManager {
	/**
	 * Replaced by the applet passed to each startRequest call.
	 */
	private com.tencent.mtt.weapp.MSAppletImpl listener;
	/**
	 * Shared by startRequest and startUpload, so their ids never repeat each other;
	 * incrementAndGet makes the first id 101.
	 */
	private AtomicInteger requestIdCounter = new AtomicInteger(100);
	/**
	 * getAndIncrement makes the first download task id 100.
	 */
	private AtomicInteger downloadTaskIdCounter = new AtomicInteger(100);
	/**
	 * Tasks stay in the map after they run, keyed by the id handed back to the caller.
	 */
	private Map<Integer, HttpRequestTask> tasks = new HashMap();
	private Map<Integer, UploadTask> uploadTasks = new HashMap();
	/**
	 * Receives the outcome of uploadFile: onFail with the id and the action followed by an error
	 * code, or onSuccess with the reply text and the HTTP status as a string.
	 */
	public interface UploadListener {
		public void onFail(String id, String message);
		public void onSuccess(String id, String action, String result, String statusCode);
	}
	
    /**
     * Writes the new id into the config through setErrorCode and stores the task before running it
     * on the calling thread, so cancelRequest can find it by the returned id.
     */
    public int startRequest(
            RequestConfig requesetConfig, final com.tencent.mtt.weapp.MSAppletImpl weApp, HttpRequestTask.ResponseCallback callback) {
        int requestId = this.requestIdCounter.incrementAndGet();
        this.listener = weApp;
        requesetConfig.setErrorCode(requestId);
        HttpRequestTask httpRequestTask = new HttpRequestTask(requesetConfig);
        httpRequestTask.setCallback(callback);
        this.tasks.put(requestId, httpRequestTask);
        httpRequestTask.run();
        return requestId;
    }

    /**
     * Ids that were never issued are ignored.
     */
    public void cancelRequest(int errorCode) {
        if (tasks.containsKey(errorCode)) {
            tasks.get(errorCode).cancelAll();
        }
    }

    /**
     * Same pattern as startRequest, but the task goes into the upload map.
     */
    public int startUpload(UploadInfo info, UploadTask.UploadCallback callback) {
        int id = this.requestIdCounter.incrementAndGet();
        info.setErrorCode(id);
        UploadTask task = new UploadTask(info);
        task.setCallback(callback);
        uploadTasks.put(id, task);
        task.run();
        return id;
    }

    /**
     * Unknown ids are ignored.
     */
    public void cancelUpload(int id) {
        if (uploadTasks.containsKey(id)) {
            uploadTasks.get(id).cancelAll2();
        }
    }

    /**
     * Returns the result JSON as text, or an empty string if building or enqueueing the request
     * throws; the download itself ends later in the OkHttp callback.
     */
    public String downloadFile(final StatisticsReporter reportor, JSONObject reqJobj, final String category, final String action, final String appId,final ValueCallback<JSONObject> callback) {
        final int taskId = this.downloadTaskIdCounter.getAndIncrement();
        try {
            final OkHttpClient client = new OkHttpClient();
            JSONObject headerObj;
           
            Request.Builder reqBulder = new Request.Builder();
            reqBulder.url(reqJobj.optString("url"));
            Request request = reqBulder.build();
            com.squareup.okhttp.Headers.Builder headerBulder = request.headers().newBuilder();
            headerObj = reqJobj.optJSONObject("Header");
            if (headerObj != null) {
                Iterator<String> headerItsr = headerObj.keys();
                while (headerItsr.hasNext()) {
                    String headerKey = headerItsr.next();
                    // A caller-supplied "refer" header is dropped so that the value added below is
                    // the only one.
                    if (!headerKey.equals("refer")) {
                        headerBulder.add(headerKey, headerObj.optString(headerKey));
                    }
                }
            }
           
            // The page-frame URL carries the app id followed by a fixed path segment of 0.
            headerBulder.add("refer", String.format("https://servicewechat.com/%s/%s/page-frame.html", new Object[]{appId,"0"}));
            request = request.newBuilder().headers(headerBulder.build()).build();
            String url = reqJobj.optString("url");
            int index = url.lastIndexOf("/");
            if (index != -1) {
                url = url.substring(url.lastIndexOf("/"));
            }
            final String fileName = url;            
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request failedRequest, IOException e) {
                    reportor.reportEvent(category, action, taskId);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    FileOutputStream outputStream = null;
                    try {
                        InputStream inputStream = response.body().byteStream();
                        String cacheFileName = fileName;
                        String filePath = reqJobj.optString("filePath", "");
                        File file;
                        File appPath = new File(Environment.getExternalStorageDirectory(), "download");
                        // Without a filePath the file goes straight into the download folder;
                        // mkdir creates only that last folder level.
                        if (filePath.equals("")) {
                            if (!appPath.exists()) {
                                appPath.mkdir();
                            }
                            file = new File(appPath, cacheFileName);
                        } else {
                           file = new File(filePath);
                           // A given filePath must resolve, after canonicalisation, to a path
                           // below the download folder; the added separator keeps a sibling such
                           // as download2 from matching.
                           if (!file.getCanonicalPath().startsWith(appPath.getCanonicalPath() + File.separator)) {
                               throw new IOException("filePath outside the download folder: " + filePath);
                           }
                        }
                        
                        outputStream = new FileOutputStream(file);
                        byte buf[] = new byte[2048];
                        int numBytesRead;
                        double countNum = 0;
                        double totalFileSize  = (double)response.body().contentLength();
                        while ((numBytesRead = inputStream.read(buf)) != -1) {
                            countNum += numBytesRead;
                            outputStream.write(buf, 0, numBytesRead);
                            // Progress is reported after every chunk read; after 1024 of 4096
                            // bytes it is 25.
                            double progress = countNum * 100 / totalFileSize;
                            reportor.reportMetrics(category, action, taskId, Math.round(progress), countNum, totalFileSize);
                        }

                        outputStream.flush();
                        outputStream.close();
                        // Completion is reported through reportError with the saved path, while
                        // any exception in this block goes to reportEvent instead.
                        reportor.reportError(category, action, file.getPath(), taskId);
                    } catch (Exception e) {
                        reportor.reportEvent(category, action, taskId);
                    } finally {
                        // The nested finally closes the response body even if closing the file
                        // stream throws.
                        try {
                            if (outputStream != null) {
                                outputStream.close();
                            }
                        } finally {
                            response.body().close();
                        }
                    }
                }
            });
            // Runs right after enqueueing, before the download finishes; only createDownloadTask
            // invokes the callback, with state success unless the id is -1.
            JSONObject ret = new JSONObject();
            if (action.equals("createDownloadTask")) {
                ret.put("downloadTaskId", taskId);
                if (-1 == taskId) {
                    ret.put("state", "fail");
                } else {
                    ret.put("state", "success");
                }
                callback.onReceiveValue(ret);
            } 
            return ret.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure before enqueueing is reported the same way as a failed download.
            reportor.reportEvent(category, action, taskId);
            return "";
        }
    }
    
    /**
     * Builds the whole multipart body in memory as a part header naming the file field, the raw
     * file bytes, one text part per formData entry and the closing boundary.
     */
    public static void uploadFile(final UploadListener listener,  final String id, final String action, String url, String path, String name, JSONObject header, JSONObject formData) throws IOException, JSONException {
        // The random UUID acts as the boundary and is repeated in the Content-Type header set
        // below.
        String boundary = UUID.randomUUID().toString();
        File file = new File(path);
        StringBuffer sb = new StringBuffer();
        sb.append("--");
        sb.append(boundary);
        sb.append("\r\n");
        sb.append("Content-Disposition:form-data;name=\"");
        sb.append(name);
        sb.append("\";");
        sb.append("filename=\"");
        sb.append(file.getName());
        sb.append("\"");
        sb.append("\r\n");
        // The part's content type depends only on the path suffix: .jpg or .jpeg, .png, otherwise
        // octet-stream.
        if (path.endsWith(".jpg") || path.endsWith(".jpeg")) {
            sb.append("Content-Type:image/jpg;");
            sb.append("charset");
            sb.append("=");
            sb.append("utf-8");
            sb.append("\r\n");
        } else if (path.endsWith(".png")) {
            sb.append("Content-Type:image/png;");
            sb.append("charset");
            sb.append("=");
            sb.append("utf-8");
            sb.append("\r\n");
        } else {
            sb.append("Content-Type:application/octet-stream;");
            sb.append("charset");
            sb.append("=");
            sb.append("utf-8");
            sb.append("\r\n");
        }
        sb.append("\r\n");
        byte[] fileBytes = FileUtils2.readFileBytes(path);
        String head = sb.toString();
        // The buffer is reused for the tail, which opens with the CRLF ending the file part.
        sb.setLength(0);
        sb.append("\r\n");
        
        
        if (formData != null) {
            Iterator<String> it = formData.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = formData.getString(key);
                sb.append("--");
                sb.append(boundary);
                sb.append("\r\n");
                sb.append("Content-Disposition:form-data;name=\"");
                sb.append(key);
                sb.append("\"");
                sb.append("\r\n");
                sb.append("\r\n");
                sb.append(value);
                sb.append("\r\n");
            }
        }

        sb.append("--");
        sb.append(boundary);
        sb.append("--");
        sb.append("\r\n");

        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Head and tail text are encoded with the platform default charset.
        body.write(head.getBytes());
        body.write(fileBytes);
        body.write(sb.toString().getBytes());
        NetworkTask request = new NetworkTask(url, body.toByteArray(), new NetworkTask.RequestListener2() {
			@Override
			public void onSuccess(HttpCall arg0, NetworkResponse rsp) {
				String result = "";
				
				int statusCode = rsp.getStatusCode();
				
				if (listener != null) {
					// Only status 200 counts as success; any other status reaches onFail with the
					// code appended to the action.
					if (statusCode == 200) {
	                    String charset = "utf-8";                         
	                    // The charset is taken from the reply's Content-Type, defaulting to utf-8;
	                    // "text/plain; charset=gbk" yields gbk.
	                    Pattern pattern = Pattern.compile("charset=\\S*");
	                    String contentType = rsp.getHeader("Content-Type");
	    				AppletLog.logWarn("WeAppRequestManager", "uploadFile contentType=" + contentType);
	                    Matcher matcher = pattern.matcher(contentType == null ? "" : contentType);
	                    if (matcher.find()) {
	                        charset = matcher.group().replace("charset=", "");
	                    }
	                    
	    				InputStream is = rsp.getRequestBody();
	    				StringBuffer buffer = new StringBuffer("");
						try {
							BufferedReader reader = new BufferedReader(new InputStreamReader(is, charset));
							String line = null;
							// Each line gets a trailing newline, so CRLF endings become LF and the
							// result always ends with a newline when the body is non-empty.
							while ((line = reader.readLine()) != null) {
								buffer.append(line + "\n");
							}
							reader.close();
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
							// A read or decode failure is reported with the HTTP status, even
							// though it was 200.
							listener.onFail(id, action + "errCode:" + String.valueOf(statusCode));
							return;
						}
	    				
	    				result = buffer.toString();
	    				
	    				AppletLog.logWarn("WeAppRequestManager", "uploadFile status:" + statusCode + " result:" + result);
	    				       			
						listener.onSuccess(id, action, result, String.valueOf(statusCode));
					} else {
						listener.onFail(id, action + "errCode:" + String.valueOf(statusCode));
					}					
				}
			}

			@Override
			public void onError(HttpCall arg0, int errCode) {
				if (listener != null) {
					listener.onFail(id, action + "errCode:" + String.valueOf(errCode));
				}			
			}
        });
        // One minute in milliseconds; withPriority is given the same 60000 value.
        request.withTimeout(1 * 60 * 1000);
        request.withPriority(60 * 1000);
        request.withHeader("Charset", "utf-8");
        request.withHeader("connection", "keep-alive");
        request.withHeader("Content-Type", "multipart/form-data;boundary=" + boundary);
        if (header != null) {
        	Iterator<String> it = header.keys();
            while (it.hasNext()) {
                String key = it.next();
                // A caller Content-Type header in any letter case is skipped so the boundary
                // header set above is kept.
                if ("CONTENT-TYPE".equals(key.toUpperCase())) {
                    continue;
                }
                request.withHeader(key, header.getString(key));
            }
        }

        // release is called only after the body, timeout, priority and every header have been
        // attached.
        request.release();

    } 
}
