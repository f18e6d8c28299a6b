package com.tencent.httpproxy.utils;

// 离线下载相关错误码
public class GlobalError
{
	/**
	 * 错误码：0 没有错误
	 */
	public static final int ERROR_CODE_OFFLINE_NO_ERROR =0x0000;
	/**
	 *  IP被封禁
	 */
	public static final int ERROR_CODE_OFFLINE_IP_FORBIDDEN = 0x0006;

	/**
	 * 版权限制
	 */
	public static final int ERROR_CODE_OFFLINE_COPYRIGHT_LIMIT =  0x000c;
	
    /**
     * 文件不存在 
     */
    public static final int ERROR_CODE_OFFLINE_FILE_NOT_FOUND = 0X000f;
    
    /**
     * These creation failures use 0xA001, 0xA002, 0xA00A and 0xA00C, sharing the 0xa0 high byte
     * with the cache-opening codes below.
     */
    public static final int ERROR_CODE_OFFLINE_CREATE_FAILED_NOT_FOUND_RECORD= 0XA001;
    public static final int ERROR_CODE_OFFLINE_CREATE_FAILED_INIT_FAILED = 0XA002;
    public static final int ERROR_CODE_OFFLINE_CREATE_FAILED_MCS_ERROR = 0XA00A;
    public static final int ERROR_CODE_OFFLINE_CREATE_FAILED_FILE_NOT_EXIST = 0XA00C;
    
    /**
     * File errors use the 0x10xx block. Create is 0x1000 and open is 0x1001, so the order listed
     * here is not numeric order.
     */
    public static final int ERROR_CODE_OFFLINE_OPEN_FILE_FAILED = 0X1001;
    public static final int ERROR_CODE_OFFLINE_CREATE_FILE_FAILED = 0X1000;
    public static final int ERROR_CODE_OFFLINE_WRITE_FILE_FAILED = 0X1003;
    public static final int ERROR_CODE_OFFLINE_GET_FILESIZE_FAILED = 0X1004;
    public static final int ERROR_CODE_OFFLINE_VFS_IS_NULL = 0X1007;
    public static final int ERROR_CODE_OFFLINE_NOT_FOUND_FILE = 0X1006;
    
    /***
     * 错误码，打开缓存失败
     */
    public static final int ERROR_CODE_OFFLINE_OPENCACHEFAILED_MCS_NULL = 0xa006;
    public static final int ERROR_CODE_OFFLINE_OPENCACHEFAILED_PATH_EMPTY = 0xa005;
    public static final int ERROR_CODE_OFFLINE_OPENCACHEFAILED_OPEN_FAILED = 0xa003;
    public static final int ERROR_CODE_OFFLINE_OPENCACHEFAILED_CONFIG_CONFIG = 0xa00e;
    public static final int ERROR_CODE_OFFLINE_OPENCACHEFAILED_VFS_NULL = 0xa00b;
    public static final int ERROR_CODE_OFFLINE_OPENCACHEFAILED_PARAMINVALID = 0xa01b;
    public static final int ERROR_CODE_OFFLINE_OPENCACHEFAILED_INITDB_FAILED = 0xa020;
    /**
     * These bounds lie far above the other 0xa0xx codes: 0x18302 is 99074 and 0x18401 is 99329,
     * 256 values counting both ends.
     */
    public static final int ERROR_CODE_OFFLINE_OPENCACHEFAILED_SYSTEM_ERROR_START = 0x18302;
    public static final int ERROR_CODE_OFFLINE_OPENCACHEFAILED_SYSTEM_ERROR_END = 0x18401;
    
    /**
     * 客户端缓存视频信息错误码
     */

    public static final int ERROR_CODE_OFFLINE_CACHE_PROFILE_FAILED_START = 0xa00d;
    /**
     * With the start value 0xa00d, this spans 0xa04e - 0xa00d + 1 = 66 codes. The single codes
     * 0xa00e, 0xa01b and 0xa020 above fall inside it, so a range test alone cannot tell them apart
     * from it.
     */
    public static final int ERROR_CODE_OFFLINE_CACHE_PROFILE_FAILED_END = 0xa04e;
    /**
     * 本地数据不存在 
     */
	public static final int ERROR_CODE_OFFLINE_NOT_FOUND_RECORD = 0X5300;
	
	/**
	 * 更新记录失败
	 */
	public static final int ERROR_CODE_OFFLINE_FAILED_TO_UPDATE_RECORD = 0X530c;
	
	
	/**
	 * 获取VINFO失败
	 */
	public static final int ERROR_CODE_OFFLINE_FAILED_TO_GETVINFO = 0X5308;
	
	//get vkey failed.
	public static final int ERROR_CODE_OFFLINE_FAILED_TO_GETVKEY = 0X5309;
	//更新服务器VINFO信息，失败
	public static final int ERROR_CODE_OFFLINE_FAILED_TO_UPDATE_VINFO = 0X530d;
	//存储ID为空
	public static final int ERROR_CODE_OFFLINE_NO_STORAGE_ID = 0X5306;
	//没有指定的格式
	public static final int ERROR_CODE_OFFLINE_NO_SUCH_FORMAT = 0X5307;
	public static final int ERROR_CODE_OFFLINE_INVALID_URLS = 0X530a;
	
	// 写缓存失败
	public static final int ERROR_CODE_OFFLINE_FAILED_TO_WRITE_CACHE = 0X530f;

	public static final int ERROR_CODE_OFFLINE_GET_AWM_FAILED = 0X5312;
	
	public static final int ERROR_CODE_OFFLINE_DOWNLOAD_TASK_EXIST = 0X531f;
	
	public static final int ERROR_CODE_OFFLINE_HTTP_SERVICE_NOT_AVAILABLE = 0X5320;
	
	public static final int ERROR_CODE_OFFLINE_NETWORK_NOT_AVAILABLE = 0X5321;

	public static final int ERROR_CODE_OFFLINE_NO_SPACE_WRITE_FAILED = 0x5322;
	
	public static final int ERROR_CODE_OFFLINE_NETWORK_HIJACK = 0x5323;
	public static final int ERROR_CODE_OFFLINE_CHECK_MD5_FAILED = 0x5324;
	
	/**
	 * Values in the 0x53xx block each appear once but are not declared in order: 0x531c comes
	 * after 0x5324, and 0x5319 and 0x5334 to 0x5337 are further down. Check the whole class before
	 * reusing a number.
	 */
	public static final int ERROR_CODE_OFFLINE_MCS_NOT_AVAILABLE = 0X531c;

	/**
	 * 写入长度错误
	 */
	public static final int ERROR_CODE_OFFLINE_WRITE_LEN_ERROR = 0X5331;
	public static final int ERROR_CODE_OFFLINE_NOT_FOUND_CACHE = 0X5330;
	public static final int ERROR_CODE_OFFLINE_REMOVE_DB_FAILED = 0X5332;
	
	
	//未找到存储
	public static final int ERROR_CODE_OFFLINE_STORAGE_NOT_FOUND = 0X0000D;
	
	//存储已满
	public static final int ERROR_CODE_OFFLINE_STORAGE_FULL = 0x0002;
	
	
	/**
	 * A 0x53xx record code placed among the small general codes. Counting the ones at the top of
	 * the class, the small codes take every value from 0x0 to 0xf except 0x9, each once.
	 */
	public static final int ERROR_CODE_OFFLINE_ADD_RECORD_FAILED = 0X5333;
	//网络被禁止
	public static final int ERROR_CODE_OFFLINE_NETWORK_FORBIDDEN =  0x0003;
	
	//访问存储失败
	public static final int ERROR_CODE_OFFLINE_ACCESS_STORAGE_FAILED = 0x0001;

	
	//网络差
	public static final int ERROR_CODE_OFFLINE_NETWORK_BAD = 0x0004;
	//URL错误
	public static final int ERROR_CODE_OFFLINE_URL_ERROR = 0x0005;
	//内存不足
	public static final int ERROR_CODE_OFFLINE_OUT_OF_MEMORY = 0x0008;
	// APP已存在
	public static final int ERROR_CODE_OFFLINE_APP_EXIST = 0x0007;

	 
	// 版权限制，cgi返回错误码92
	public static final int ERROR_CODE_COPYRIGHT_RESTTRICT =  0x005c;
  
    //更新失败
	public static final int ERROR_CODE_OFFLINE_UPDATE_FAILED = 0x000A;
	 
	//更新数据库错误
	public static final int ERROR_CODE_OFFLINE_UPDATE_DB_ERROR =  0x000b;
	public static final int ERROR_CODE_OFFLINE_UPDATE_INSERT_VINFO_FAIIED= 0x5337;
	
	// 付费限制
	public static final int ERROR_CODE_OFFLINE_IS_CHARGE_LIMIT = 0x000e;
	
	
	
	 /**
	  * 视频信息相关错误码
	  */
	public static final int ERROR_CODE_OFFLINE_VINFO_HAS_NO_URL = 23001;
	/**
	 * Every per-request block numbers its failures the same way. Suffix 001 is no URL, 002 DNS,
	 * 003 socket, 004 connect, 005 send, 006 receive, 007 poll timeout, 008 redirect, 009 too many
	 * redirects, 010 status code, 011 decode, 012 and 013 XML, and 014 timeout. So this value is
	 * 23000 + 2, and the vkey DNS code is 24000 + 2.
	 */
	public static final int ERROR_CODE_OFFLINE_VINFO_DNS = 23002;
	public static final int ERROR_CODE_OFFLINE_VINFO_SOCKET = 23003;
	public static final int ERROR_CODE_OFFLINE_VINFO_CONNECT = 23004;
	public static final int ERROR_CODE_OFFLINE_VINFO_SEND = 23005;
	public static final int ERROR_CODE_OFFLINE_VINFO_RECV = 23006;
	public static final int ERROR_CODE_OFFLINE_VINFO_POLL_TIMEOUT = 23007;
	public static final int ERROR_CODE_OFFLINE_VINFO_REDIRECT = 23008;
	public static final int ERROR_CODE_OFFLINE_VINFO_TOO_MANY_REDIRECT = 23009;
	
	
	public static final int ERROR_CODE_OFFLINE_VINFO_STATUS_CODE = 23010;
	public static final int ERROR_CODE_OFFLINE_VINFO_DECODE = 23011;
	public static final int ERROR_CODE_OFFLINE_VINFO_XML_RESOLVE_ERROR = 23012;
	public static final int ERROR_CODE_OFFLINE_VINFO_XML_CONTENT_ERROR = 23013;
	public static final int ERROR_CODE_OFFLINE_VINFO_TIMEOUT = 23014;
	
	/**
	 * 视频数据相关错误码
	 */
	public static final int ERROR_CODE_OFFLINE_VDATA_HAS_NO_URL = 25001;
	/**
	 * Video-data failures use base 25000 with the same suffixes as the video-info block, so
	 * VDATA_DNS is 25000 + 2.
	 */
	public static final int ERROR_CODE_OFFLINE_VDATA_DNS = 25002;
	public static final int ERROR_CODE_OFFLINE_VDATA_SOCKET = 25003;
	public static final int ERROR_CODE_OFFLINE_VDATA_CONNECT = 25004;
	public static final int ERROR_CODE_OFFLINE_VDATA_SEND = 25005;
	public static final int ERROR_CODE_OFFLINE_VDATA_RECV = 25006;
	public static final int ERROR_CODE_OFFLINE_VDATA_POLL_TIMEOUT = 25007;
	public static final int ERROR_CODE_OFFLINE_VDATA_REDIRECT = 25008;
	public static final int ERROR_CODE_OFFLINE_VDATA_TOO_MANY_REDIRECT = 25009;
	public static final int ERROR_CODE_OFFLINE_VDATA_STATUS_CODE = 25010;
	public static final int ERROR_CODE_OFFLINE_VDATA_DECODE = 25011;
	public static final int ERROR_CODE_OFFLINE_VDATA_XML_RESOLVE_ERROR = 25012;
	public static final int ERROR_CODE_OFFLINE_VDATA_XML_CONTENT_ERROR = 25013;
	public static final int ERROR_CODE_OFFLINE_VDATA_TIMEOUT = 25014;
	//vinfo 相关错误码
	public static final int ERROR_CODE_OFFLINE_VINFO_CGI_ERROR_CODE_START = 57600;
	/**
	 * 57692 is the range start 57600 plus 92. That is the same value that
	 * ERROR_CODE_COPYRIGHT_RESTTRICT holds as 0x005c.
	 */
	public static final int ERROR_CODE_OFFLINE_VINFO_CGI_COPYRIGHT_RESTTRICT =57692;
	/**
	 * 57600 to 57855 is 0xE100 to 0xE1FF, 256 values, so offsets 0 to 255 from the start fall
	 * inside.
	 */
	public static final int ERROR_CODE_OFFLINE_VINFO_CGI_ERROR_CODE_END = 57855;
	/**
	 * 57680 is the range start 57600 plus 80.
	 */
	public static final int ERROR_CODE_OFFLINE_VINFO_CGI_ERROR_IP_COPYRIGHT_FORBIDDEN = 57680;
	
	//vkey cgi错误如下
	public static final int ERROR_CODE_OFFLINE_VKEY_CGI_ERROR_CODE_START = 57856;
	public static final int ERROR_CODE_OFFLINE_VKEY_CGI_ERROR_CODE_END = 58111;
	public static final int ERROR_CODE_OFFLINE_VKEY_CGI_COPYRIGHT_RESTTRICT = 57948; //版权限制

	//网络业务相关错误码
		public static final int ERROR_CODE_OFFLINE_VINFO_NET_ERROR_CODE_START = 58368;
		public static final int ERROR_CODE_OFFLINE_VINFO_NET_ERROR_CODE_END = 58879;
		/**
		 * The vkey network range starts at 0xE600, right after the vinfo network end at 0xE5FF.
		 * Its end value, 59392, is 0xE800.
		 */
		public static final int ERROR_CODE_OFFLINE_VKEY_NET_ERROR_CODE_START = 58880;
		public static final int ERROR_CODE_OFFLINE_VKEY_NET_ERROR_CODE_END = 59392;
	/**
	 * vkey相关错误码
	 */
	public static final int ERROR_CODE_OFFLINE_VKEY_HAS_NO_URL = 24001;
	/**
	 * Vkey failures use base 24000 with the shared suffixes 001 to 014.
	 */
	public static final int ERROR_CODE_OFFLINE_VKEY_DNS = 24002;
	public static final int ERROR_CODE_OFFLINE_VKEY_SOCKET = 24003;
	public static final int ERROR_CODE_OFFLINE_VKEY_CONNECT = 24004;
	public static final int ERROR_CODE_OFFLINE_VKEY_SEND = 24005;
	public static final int ERROR_CODE_OFFLINE_VKEY_RECV = 24006;
	public static final int ERROR_CODE_OFFLINE_VKEY_POLL_TIMEOUT = 24007;
	public static final int ERROR_CODE_OFFLINE_VKEY_REDIRECT = 24008;
	public static final int ERROR_CODE_OFFLINE_VKEY_TOO_MANY_REDIRECT = 24009;
	public static final int ERROR_CODE_OFFLINE_VKEY_STATUS_CODE = 24010;
	public static final int ERROR_CODE_OFFLINE_VKEY_DECODE = 24011;
	public static final int ERROR_CODE_OFFLINE_VKEY_XML_RESOLVE_ERROR = 24012;
	public static final int ERROR_CODE_OFFLINE_VKEY_XML_CONTENT_ERROR = 24013;
	public static final int ERROR_CODE_OFFLINE_VKEY_TIMEOUT = 24014;
	
	
	/**
	 * 检查时间相关错误码
	 */
	public static final int ERROR_CODE_OFFLINE_CHECKTIME_HAS_NO_URL = 22001;
	/**
	 * Check-time failures use base 22000, the lowest of the four request blocks, with the same
	 * suffixes.
	 */
	public static final int ERROR_CODE_OFFLINE_CHECKTIME_DNS = 22002;
	public static final int ERROR_CODE_OFFLINE_CHECKTIME_SOCKET = 22003;
	public static final int ERROR_CODE_OFFLINE_CHECKTIME_CONNECT = 22004;
	public static final int ERROR_CODE_OFFLINE_CHECKTIME_SEND = 22005;
	public static final int ERROR_CODE_OFFLINE_CHECKTIME_RECV = 22006;
	public static final int ERROR_CODE_OFFLINE_CHECKTIME_POLL_TIMEOUT = 22007;
	public static final int ERROR_CODE_OFFLINE_CHECKTIME_REDIRECT = 22008;
	public static final int ERROR_CODE_OFFLINE_CHECKTIME_TOO_MANY_REDIRECT = 22009;
	public static final int ERROR_CODE_OFFLINE_CHECKTIME_STATUS_CODE = 22010;
	public static final int ERROR_CODE_OFFLINE_CHECKTIME_DECODE = 22011;
	public static final int ERROR_CODE_OFFLINE_CHECKTIME_XML_RESOLVE_ERROR = 22012;
	public static final int ERROR_CODE_OFFLINE_CHECKTIME_XML_CONTENT_ERROR = 22013;
	public static final int ERROR_CODE_OFFLINE_CHECKTIME_TIMEOUT = 22014;
	
	/**
	 * 没有DRM
	 */
	public static final int ERROR_CODE_OFFLINE_NO_DRM = 21287;
	/**
	 * 请求DRM授权文件失败
	 */
	public static final int ERROR_CODE_OFFLINE_REQUEST_DRMLICENSE_Failed = 21286;
	/**
	 * 请求DRM授权文件超时
	 */
	public static final int ERROR_CODE_OFFLINE_REQUEST_DRMLICENSE_TIMEOUT = 21289;
	/**
	 * 请求DRM授权文件的时候vinfo为空
	 */
	public static final int ERROR_CODE_OFFLINE_REQUEST_DRM_VINFO_IS_NULL = 21288;
	
	
	/**
	 * 切换存储失败
	 */
	public static final int ERROR_CODE_OFFLINE_SWITCH_VIDEO_STORAGE_PATH_EMPTY=  0x5334;
	/**
	 * 0x5334 to 0x5336 continue the 0x53xx block from above, and 0x5319 below fills an earlier gap
	 * in it.
	 */
	public static final int ERROR_CODE_OFFLINE_SWITCH_VIDEO_STORAGE_CREATE_FAILED=  0x5335;
	public static final int ERROR_CODE_OFFLINE_UPDATE_CONVERT_VFS_FAILED=0x5336;
	public static final int ERROR_CODE_OFFLINE_FAILED_TO_GET_CLIP_INDEX = 0x5319;
	/**
	 * 0xe300 to 0xe3ff is 58112 to 58367. It sits exactly between the vkey CGI range, which ends
	 * at 58111, and the vinfo network range, which starts at 58368.
	 */
	public static final int ERROR_CODE_OFFLINE_SYSTEM_ERROR_CODE_START = 0xe300;
	public static final int ERROR_CODE_OFFLINE_SYSTEM_ERROR_CODE_END = 0xe3ff;
}
