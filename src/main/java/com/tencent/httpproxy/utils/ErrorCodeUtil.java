/*
 * Maps a caught Throwable to one of the small integer codes in the nested code class, so that
 * network, HTTP and parsing failures can be reported as numbers. getErrCodeByThrowable tests the
 * exception type in a fixed order, because many of these types are IOException subclasses. It
 * falls back to CODE_UNKNOW for null and for any throwable it does not match. Two branches also
 * search the exception's text to report some connection and I/O failures as unknown-host errors.
 */
package com.tencent.httpproxy.utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.CircularRedirectException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.xmlpull.v1.XmlPullParserException;

public class ErrorCodeUtil {
     /**
      * Integer codes for getErrCodeByThrowable: 0 is success, and 1 to 15 each name one kind of
      * failure.
      */
     public static final class code {
    	 public final static int CODE_SUCCESS = 0;
    	 
    	 //basic error. general problems for net connecting, or SystemException like IOException
    	 public final static int CODE_UNKNOW = 1;
    	 public final static int CODE_UNKNONW_HOST = 2;
    	 public final static int CODE_CONNECTION_ERROR = 3;
    	 public final static int CODE_CONNECTION_TIMEOUT = 4;	 
    	 public final static int CODE_REQUEST_TIME_OUT = 5;	 
    	 public final static int CODE_GENNERAL_IO_ERROR = 6;// IO error
    	 public final static int CODE_ILLEGAL_ARGUMENT = 7;
    	 
    	 public final static int CODE_FILE_NOTFOUND_ERROR = 8;	
    	 public final static int CODE_CLIENT_PROTOCOL = 9;
    	 public final static int CODE_CIRCULAR_REDIRECT = 10;
    	 public final static int CODE_NO_HTTP_RESPONSE = 11;
    	 public final static int CODE_HTTP_STATUS_CODE = 12;
     	 public final static int CODE_CGI_RECEIVE_NOT_XML = 13;
     	 public final static int CODE_CGI_ERROR = 14;
    	 
    	 public final static int CODE_XML_PARSE_ERROR = 15;
     }
     // 将异常映射为错误码
     public static int getErrCodeByThrowable(Throwable ex) {
    	 // Default result, kept for null input and for any throwable that matches none of the
    	 // branches, such as a RuntimeException.
    	 int errorCode = code.CODE_UNKNOW;
    	 
    	 if (null == ex) {
    		return errorCode;
    	 }
    	 // Order matters here. ConnectTimeoutException, SocketTimeoutException,
    	 // UnknownHostException, FileNotFoundException and ConnectException are all IOExceptions,
    	 // so moving the general IOException branch above them would turn them all into
    	 // CODE_GENNERAL_IO_ERROR.
    	 if (ex instanceof ConnectTimeoutException) {
    		 errorCode = code.CODE_CONNECTION_TIMEOUT;
    	 } else if (ex instanceof SocketTimeoutException) {
    		 errorCode = code.CODE_REQUEST_TIME_OUT;
    	 } else if (ex instanceof UnknownHostException) {
    		 errorCode = code.CODE_UNKNONW_HOST;
    	 } else if (ex instanceof FileNotFoundException) {
    		 errorCode =  code.CODE_FILE_NOTFOUND_ERROR;
    	 } else if (ex instanceof ConnectException) {
    		 // A ConnectException whose text mentions an unreachable network gets code 2, like a
    		 // DNS failure, instead of 3.
    		 if (ex.toString().contains("Network is unreachable")) {
    			 errorCode = code.CODE_UNKNONW_HOST;
    		 } else {
    			 errorCode = code.CODE_CONNECTION_ERROR;
    		 }
    	 } else if (ex instanceof HttpResponseException) {
    		 // HttpResponseException extends ClientProtocolException, so it has to be tested first
    		 // to get code 12 rather than 9.
    		 errorCode = code.CODE_HTTP_STATUS_CODE;
    	 } else if (ex instanceof CircularRedirectException) {
    		 errorCode = code.CODE_CIRCULAR_REDIRECT;
    	 } else if (ex instanceof ClientProtocolException) {
    		 errorCode = code.CODE_CLIENT_PROTOCOL;
    	 } else if (ex instanceof NoHttpResponseException) {
    		 errorCode = code.CODE_NO_HTTP_RESPONSE;
    	 } else if (ex instanceof IOException && !(ex instanceof UnsupportedEncodingException)) {
    		 // An IOException whose text names UnknownHostException, for example one that wraps
    		 // it, gets code 2 instead of 6.
    		 if (ex.toString().contains("UnknownHostException")) { 
    			 errorCode = code.CODE_UNKNONW_HOST;
    		 } else {
    			 errorCode = code.CODE_GENNERAL_IO_ERROR;
    		 }
    		 
    	 } else if (ex instanceof XmlPullParserException || ex instanceof UnsupportedEncodingException) {
    		 errorCode = code.CODE_XML_PARSE_ERROR; 
    	 } 
    	 return errorCode;
     }

}
