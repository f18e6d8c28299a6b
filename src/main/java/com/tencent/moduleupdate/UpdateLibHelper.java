/*
 * Loads the player's native libraries, either directly or through a system-load component that can
 * fetch newer module builds, and decides when to ask that component to check modules for updates.
 * Server JSON supplies two switches (check for updates, load updated libraries) and a report
 * sampling value. initUpdateLib passes these switches to the system load, builds the
 * module-to-library map and, on Wi-Fi, requests checks for the modules that fit this device's OS
 * level and CPU. LoadLibrary later loads one library and, when allowed, reports the version that
 * loaded and requests a check for that module. All state is static, so setServerConfig and
 * setApplicationContext must run before initUpdateLib for their values to be used there.
 */
package com.tencent.moduleupdate;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.auth.AppKeyManager;
import com.tencent.qqlive.mediaplayer.config.ConfigUrl;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.playernative.PlayerNative;
import com.tencent.qqlive.mediaplayer.utils.FileSystem;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static state; the singleton instance exists just to trigger initialization through
 * its constructor.
 */
public class UpdateLibHelper
{
  /**
   * The first non-null context seen by initUpdateLib, or the application context as a fallback;
   * later calls never replace it, and GetLocalFilePath and the update helpers return early while
   * it is null.
   */
  private static Context mContext = null;
  private static UpdateLibHelper mInstance = null;
  /**
   * Set to true only during initUpdateLib when the network type is 1 and never set back to false,
   * so LoadLibrary's check reflects the network state at initialization time.
   */
  private static boolean isWifi = false;
  /**
   * Becomes true only after the system load initialized and the startup check ran; every earlier
   * exit leaves it false, so the next initUpdateLib call retries the whole sequence.
   */
  private static boolean isInit = false;
  /**
   * Result of InitTSystemLoad; while false, libraries load through the plain native path and no
   * update request is made.
   */
  private static boolean loadSuccess = false;
  
  public static final String DEX_AUTO_UPDATE_ENBALE = "dex_update_enalbe";
  public static final String LIB_AUTO_UPDATE_ENABLE = "lib_update_enalbe";
  public static final String SO_LOADLIBERARY_ENABLE = "so_loadLibrary_enable";
  
  /**
   * Module ids act as keys of mModuleMap and are passed to the system load; only ids put into the
   * map in initModuleMap resolve to a library list, so update requests for ckey, statistics, log
   * or the x86/MIPS p2p and nonp2p variants do nothing.
   */
  public static final String MODULE_OMX_HW_DEC_9 = "omx_hw_dec_9";
  public static final String MODULE_OMX_HW_DEC_14 = "omx_hw_dec_14";
  public static final String MODULE_OMX_HW_DEC_16 = "omx_hw_dec_16";
  public static final String MODULE_OMX_HW_DEC_17 = "omx_hw_dec_17";
  
  public static final String MODULE_PLAYER_CORE_C = "player_core_c";
  public static final String MODULE_PLAYER_CORE_NENO = "player_core_neon";
  public static final String MODULE_PLAYER_CORE_64 = "player_core_64";
  public static final String MODULE_PLAYER_CORE_X86 = "player_core_x86";
  public static final String MODULE_PLAYER_CORE_MIPS = "player_core_mips";
  
  public static final String MODULE_P2P = "p2p";
  public static final String MODULE_P2P_X86 = "p2p_x86";
  public static final String MODULE_P2P_MIPS = "p2p_mips";
  
  public static final String MODULE_NON_P2P = "nonp2p";
  public static final String MODULE_NON_P2P_X86 = "nonp2p_x86";
  public static final String MODULE_NON_P2P_MIPS = "nonp2p_mips";
  
  public static final String MODULE_CKEY = "ckey";
  public static final String MODULE_CKEY_X86 = "ckey_x86";
  public static final String MODULE_CKEY_MIPS = "ckey_mips";
  
  public static final String MODULE_STATISTICS = "statistics";
  public static final String MODULE_STATISTICS_X86 = "statistics_x86";
  public static final String MODULE_STATISTICS_MIPS = "statistics_mips";
  
  public static final String MODULE_LOG = "log";
  
  public static final String MODULE_WASABI = "wasabi";
  
  
  /**
   * Library file names, grouped into module lists in initModuleMap and matched against module ids
   * in updateIfModuleDelegate.
   */
  public static final String LIB_PLAYER_HW_DEC_14 = "libHWDec14.so";
  public static final String LIB_PLAYER_HW_DEC_16 = "libHWDec16.so";
  public static final String LIB_PLAYER_HW_DEC_9 = "libHWDec9.so";
  public static final String LIB_PLAYER_HW_DEC_17 = "libHWDec17.so";
  
  public static final String LIB_PlAYER_CORE = "libPlayerCore.so";
  public static final String LIB_PLAYER_CORE_NEON = "libPlayerCore_neon.so";
  public static final String LIB_PLAYER_CORE_64 = "libPlayerCore_64.so";
  public static final String LIB_PLAYER_CORE_X86 = "libPlayerCore_x86.so";
  public static final String LIB_PLAYER_CORE_MIPS = "libPlayerCore_mips.so";
  
  public static final String LIB_TX_CODEC = "libTxCodec.so";
  public static final String LIB_TX_CODEC_NEON = "libTxCodec_neon.so";
  public static final String LIB_TX_CODEC_X86 = "libTxCodec_x86.so";
  public static final String LIB_TX_CODEC_MIPS = "libTxCodec_mips.so";
  
  public static final String LIB_P2P_PROXY = "libp2pproxy.so";
  public static final String LIB_P2P_PROXY_X86 = "libp2pproxy_x86.so";
  public static final String LIB_P2P_PROXY_MIPS = "libp2pproxy_mips.so";
  
  public static final String LIB_NON_P2P_PROXY = "libnonp2pproxy.so";
  public static final String LIB_NON_P2P_PROXY_X86 = "libnonp2pproxy_x86.so";
  public static final String LIB_NON_P2P_PROXY_MIPS = "libnonp2pproxy_mips.so";
  
  public static final String LIB_C_KEY_GENERATATOR = "libckeygenerator.so";
  public static final String LIB_C_KEY_GENERATATOR_X86 = "libckeygenerator_x86.so";
  public static final String LIB_C_KEY_GENERATATOR_MIPS = "libckeygenerator_mips.so";
  
  public static final String LIB_STA_JNI = "libsta_jni.so";
  public static final String LIB_STA_JNI_X86 = "libsta_jni_x86.so";
  public static final String LIB_STA_JNI_MIPS = "libsta_jni_mips.so";
  
  public static final String LIB_PI_LOG = "libpilog.so";
  
  public static final String LIB_WASABI_JNI = "libWasabiJni.so";
  
  public static final String LIB_P2P_LIVE = "libp2plive.so";
  
  /**
   * Version sent when a module's real version can't be read or its load failed; the x86 and MIPS
   * player cores use their own default strings.
   */
  public static final String MODULE_DEFAULT_VERSION = "V0.0.0.0";
  public static final String MODULE_DEFAULT_VERSION_X86 = "V_X860.0.0.0";
  public static final String MODULE_DEFAULT_VERSION_MIPS = "V_MIPS0.0.0.0";
  
  /**
   * Taken from server config and handed to the report component only during initialization, so a
   * value set after a successful init does not reach it.
   */
  private static int randomMTAReport = 0;
  
  /**
   * Calls initUpdateLib without a context, so it relies on an earlier initUpdateLib call or
   * setApplicationContext; after a successful init the call returns at once.
   */
  private UpdateLibHelper()
  {
    initUpdateLib(null);
  }
  
  /**
   * Lazily creates the single instance under the class lock; repeated calls return the same
   * object.
   */
  public static synchronized UpdateLibHelper getInstance()
  {
    if (mInstance == null) {
      mInstance = new UpdateLibHelper();
    }
    return mInstance;
  }
  
  /**
   * 设置服务器下发的配置
   */
  public static void setServerConfig(String configJson, Context context){
  
    try
    {
      LogUtil.printTag("UpdateLibHelper.java", 0, 40, "ModuleUpdate", "json:" + configJson);
      // A malformed outer or nested JSON text throws JSONException, caught below, before any field
      // changes, so a bad payload leaves the previous switches in place.
      JSONObject json = new JSONObject(configJson);
      if (json.has("moduleupdate_config"))
      {
        // The value under this key is parsed a second time as JSON text, so the server may send
        // the nested config as a string.
        String strModuleupdate_config = json.optString("moduleupdate_config");
        JSONObject moduleupdate_config = new JSONObject(strModuleupdate_config);
        LogUtil.printTag("UpdateLibHelper.java", 0, 40, "ModuleUpdate", "json:" + strModuleupdate_config);
        
        // optInt yields 0 for a missing or non-numeric key, so only an explicit 1 turns a switch
        // on; for example {"autoUpdateLib":1} sets checkUpdate true and soLoad false.
        if(1 == moduleupdate_config.optInt("autoUpdateLib")){
          checkUpdate = true;
        }else{
          checkUpdate = false;
        }
        
        if(1 == moduleupdate_config.optInt("autoLoadUpdateLib")){
          soLoad = true;
        }else{
          soLoad = false;
        }
        
        randomMTAReport = moduleupdate_config.optInt("randomMTAReport");
        // The static switches change immediately, so later LoadLibrary calls follow them even
        // after init; the values are also persisted to shared preferences.
        setUpdateLibConfig(context, checkUpdate, soLoad);
      }
    }
    catch (JSONException jsonexception){
      
      LogUtil.printTag("UpdateLibHelper.java", 0, 40, "ModuleUpdate", "设置下发配置错误：" + jsonexception.toString());
      jsonexception.printStackTrace();
    }catch(Throwable e)
    {
      LogUtil.printTag("UpdateLibHelper.java", 0, 40, "ModuleUpdate", "设置下发配置错误：" + e.toString());
      e.printStackTrace();
    }
    
  }
  
  /**
   * checkUpdate gates every update request; soLoad gates loading through the system load. Both
   * stay false until setServerConfig sets them.
   */
  private static boolean checkUpdate = false;
  private static boolean soLoad = false;
  /**
   * On API level 10 and below no extra flag is added; newer releases open the preferences in
   * multi-process mode.
   */
  private static final int MODE_SPEC = Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1 ? 0 : Context.MODE_MULTI_PROCESS;
  
  private static final String UpdateLibConfigName = "TencentVideo_Android_UpdateLibConfig";
  private static final String UpdateLibConfigName_checkUpdate = "TencentVideo_Android_UpdateLibConfig_checkUpdate";
  private static final String UpdateLibConfigName_soLoad = "TencentVideo_Android_UpdateLibConfig_soLoad";
  
 
  
  private static SharedPreferences getSharedPreferences(Context context,
      String name, int mode){
    
    // ORs MODE_SPEC into the requested mode, so MODE_PRIVATE (0) becomes MODE_MULTI_PROCESS on
    // newer releases.
    return context.getSharedPreferences(name, mode | MODE_SPEC);
  
  }
  
  private static void setUpdateLibConfig(Context context, boolean checkUpdate_in, boolean soLoad_in)
  {
    if(context == null){
      return;
    }
    // Each switch is written in its own edit and committed synchronously; a null context skips
    // persistence, but the in-memory switches were already updated by the caller.
    getSharedPreferences(context,UpdateLibConfigName, Context.MODE_PRIVATE).edit().putBoolean(UpdateLibConfigName_checkUpdate, checkUpdate_in).commit();
    getSharedPreferences(context,UpdateLibConfigName,Context.MODE_PRIVATE).edit().putBoolean(UpdateLibConfigName_soLoad, soLoad_in).commit();
  }

  private static void getUpdateLibConfig(final Context context){
  }
  
  /**
   * 公共库的初始化接口。
   * 备注：
   * 1. 在application中做初始化后，可以不再触发initUpdateLib()接口，后续其他地方无需再进行触发初始化操作，直接调用Load即可。
   */
  public static synchronized void initUpdateLib(Context context)
  {
    // After a full successful init, later calls return at once and any new context is ignored.
    if (isInit) {
      return;
    }
    if (mContext == null) {
      mContext = context;
    }
    if (mContext == null) {
      // Falls back to the context given to setApplicationContext when none was passed or captured
      // before.
      mContext = mApplicationContext;
    }
    if (mContext == null) {
      
      LogUtil.printTag("UpdateLibHelper.java", 0, 40, "ModuleUpdate", "[initUpdateLib] context is null");
      // Returns without setting isInit, so a later call with a context can still initialize.
      return;
    }
    
    getUpdateLibConfig(mContext);
    
    final long start = System.currentTimeMillis();
    // Failures while configuring the report component are swallowed so they cannot stop module
    // loading from initializing.
    try
    {
      ReportInfoFactory.getReportInfo().setContext(mContext);
      ReportInfoFactory.getReportInfo().setRandomMTAReport(randomMTAReport);
    }catch(Throwable e)
    {
      
    }
    
    // Runs on every attempt that gets this far; put replaces the same keys, so retries do not
    // duplicate entries.
    initModuleMap();
    File loadDir = FileSystem.getInternalDirectory(mContext);
    final long time1 = System.currentTimeMillis() - start;
    LogUtil.printTag("UpdateLibHelper.java", 0, 40, "ModuleUpdate", "升级模块 initModuleMap():耗时  :" + time1);
   
    
    final long time2 = System.currentTimeMillis();
    final int nw =  VcSystemInfo.getNetWorkType(mContext);
    // Network type 1 is treated as Wi-Fi; any other type leaves isWifi as it was.
    if(1 == nw){
      isWifi = true;
    }
    LogUtil.printTag("UpdateLibHelper.java", 0, 40, "ModuleUpdate", "soUpdate = "+checkUpdate+"; isWifi = "+isWifi+"; soLoad = "+soLoad + "; app_id = "+AppKeyManager.getChannelId());
      
    // The switches must already be set by setServerConfig at this point for the system load to
    // receive them.
    SystemLoadFactory.getSystemLoad().SetUpdateable(checkUpdate, soLoad);
    
    // The storage directory may be null and is then passed as null; the update host fills two
    // argument slots of the call.
    boolean sucess = SystemLoadFactory.getSystemLoad().InitTSystemLoad(
            loadDir == null ? null : loadDir.getAbsolutePath()
            , ConfigUrl.update_host,
            ConfigUrl.update_host_port,
            ConfigUrl.update_host,
            ConfigUrl.update_host_path,
            // 下载模块的路径
            mContext
        );
    // On failure isInit stays false and the startup update check is skipped; LoadLibrary then uses
    // the plain native path.
    if (!sucess) {
      loadSuccess = false;
      return;
    } else {
      loadSuccess = true;
    }
    final long time3 = System.currentTimeMillis() - time2;
    LogUtil.printTag("UpdateLibHelper.java", 0, 40, "ModuleUpdate", "升级模块 InitTSystemLoad():耗时  :" + time3);
      
    // Runs before isInit is set, so an exception thrown inside it leaves isInit false and the next
    // call repeats initialization.
    CheckModuleIsUpdate();
    isInit = true;
  
  }
  
  
  /*
   * 检测各模块是否需要升级
   */
  private static synchronized void CheckModuleIsUpdate(){
  
  
    // Requests are made only when update checking, Wi-Fi and loading updated libraries all hold.
    if(!checkUpdate || !isWifi || !soLoad){
      return ;
    }
    
    final long startTime = System.currentTimeMillis();
    
    
    final int os = VcSystemInfo.getOsVerInt();
    // Only OS levels 9, 14, 16 and 17 have a hardware decoder module; any other level checks none.
    if(os==9){
      moduleUpdateIfInExistence(MODULE_OMX_HW_DEC_9, MODULE_DEFAULT_VERSION);
    }else if(os==14){
      moduleUpdateIfInExistence(MODULE_OMX_HW_DEC_14, MODULE_DEFAULT_VERSION);
    }else if(os==16){
      moduleUpdateIfInExistence(MODULE_OMX_HW_DEC_16, MODULE_DEFAULT_VERSION);
    }else if(os==17){
      moduleUpdateIfInExistence(MODULE_OMX_HW_DEC_17, MODULE_DEFAULT_VERSION);
    }

    // Architecture code 1 picks the x86 core, 2 the MIPS core, 7 picks neon or 64-bit by the
    // config flag, other codes of 6 or more pick neon, and lower codes the plain C core; for
    // example code 7 with the flag false checks player_core_64.
    if(VcSystemInfo.getCpuArchitecture() == 1){
      moduleUpdateIfInExistence(MODULE_PLAYER_CORE_X86, MODULE_DEFAULT_VERSION_X86);
    }else if(VcSystemInfo.getCpuArchitecture() == 2){
      moduleUpdateIfInExistence(MODULE_PLAYER_CORE_MIPS, MODULE_DEFAULT_VERSION_MIPS);
    }else{
      if(VcSystemInfo.getCpuArchitecture() >= 6){
        if(VcSystemInfo.getCpuArchitecture() == 7){
          if(MediaPlayerConfig.PlayerConfig.is_use_neonso_for_arch64){
            moduleUpdateIfInExistence(MODULE_PLAYER_CORE_NENO, MODULE_DEFAULT_VERSION);
          }else{
            moduleUpdateIfInExistence(MODULE_PLAYER_CORE_64, MODULE_DEFAULT_VERSION);
          }
        }else{
          moduleUpdateIfInExistence(MODULE_PLAYER_CORE_NENO, MODULE_DEFAULT_VERSION);
        }
      }else{
        moduleUpdateIfInExistence(MODULE_PLAYER_CORE_C, MODULE_DEFAULT_VERSION);
      }
    }
    
    // The p2p module is checked on every device, independent of OS level and CPU.
    moduleUpdateIfInExistence(MODULE_P2P, MODULE_DEFAULT_VERSION);
  
    final String ver = PlayerStrategy.getPlayerVersion();
    // Takes the digits after the last dot of the player version, so a version ending in ".210"
    // gives 210 and the nonp2p module is checked, while ".215" gives 215 and it is skipped; a
    // non-numeric suffix makes parseInt throw.
    int version = Integer.parseInt(ver.substring(ver.lastIndexOf(".")+1, ver.length()));
      
    if(version < 211){
      moduleUpdateIfInExistence(MODULE_NON_P2P, MODULE_DEFAULT_VERSION);
    }
  
  
    final long time4 = System.currentTimeMillis() - startTime;
    LogUtil.printTag("UpdateLibHelper.java", 0, 40, "ModuleUpdate", "升级模块 moduleUpdateIfInExistence():耗时  :" + time4);
  
  }
  
  
  /**
   * 公共库的LoadLibrary接口。 模块：播放所用的so库名称对照如下：
   * module fileName 硬解模块 "omx_hw_dec_16" //for 4.1 "omx_hw_dec_17" //for 4.2
   * "omx_hw_dec_14" //for 4.0.3 "omx_hw_dec_9"
   * //for 2.3.6及以上
   * "libHWDec9.so" p2p模块 "p2p" "libp2pproxy.so" nop2p模块 "nonp2p"
   * "libnonp2pproxy.so" 播放核心库 "player_core_neon" "libPlayerCore_neon.so" 播放核心库
   * "player_core_c" "libPlayerCore.so" 播放核心库 "player_core_64"
   * "libPlayerCore_64.so"
   */
  
  //标示下加载是否成功
  public static boolean LoadLibrary(String module, String fileName)
  {
    // Empty module or file name returns false without loading or reporting anything.
    if (TextUtils.isEmpty(module) || TextUtils.isEmpty(fileName))
    {
      return false;
    }
    LogUtil.printTag("UpdateLibHelper.java", 0, 40, "ModuleUpdate", "[LoadLibrary] module = " + module + " fileName = " + fileName);
    // Without a working system load, or with updated loading switched off, the library is loaded
    // by file name only.
    if (!loadSuccess || !soLoad) {
      
      LogUtil.printTag("UpdateLibHelper.java", 0, 40, "ModuleUpdate", "[LoadLibrary] 模块升级未初始化,或者不load升级的模块 moduleName =" + module + ", fileName =" + fileName + ", soload:"+soLoad);
      // A failed plain load is reported with code 294 and the module id before returning false.
      if (!SystemLoadFactory.getSystemLoad().NativeLoadLibrary(fileName)) {
        ReportInfoFactory
        .getReportInfo()
        .Report(294, 2, 3, 0, "", "",
            module, 0);
        LogUtil.printTag("UpdateLibHelper.java", 0, 10, "ModuleUpdate", "[LoadLibrary] error module = " + module + " fileName = " + fileName);
        return false;
      }
      LogUtil.printTag("UpdateLibHelper.java", 0, 20, "ModuleUpdate", "[LoadLibrary] success module = " + module + " fileName = " + fileName);
      return true;
    }
    // The system load resolves the module and file name and may load a downloaded copy instead of
    // the bundled one.
    boolean ret = SystemLoadFactory.getSystemLoad().LoadLibrary(module,
        fileName);
    // Uses isWifi as cached at init; the helpers called below check the current network again
    // before requesting anything.
    if (checkUpdate && isWifi) {
      // Passes the load result so that a failed load is reported with the default version rather
      // than a version read from the library.
      updateIfModuleDelegate(module, fileName, ret);
      LogUtil.printTag("UpdateLibHelper.java", 0, 20, "ModuleUpdate", "[LoadLibrary] 需要检测升级,且是wifi网络 module = " + module + " fileName = " + fileName);
    }else{
      
      LogUtil.printTag("UpdateLibHelper.java", 0, 20, "ModuleUpdate", fileName + "不需要做检测升级 。检测升级开关：" + checkUpdate+", wifi:"+isWifi);
    }
    return ret;
  }
  
  //标示下加载是否成功
  public static boolean LoadLibrary_Ex(String module, String fileName)
  {
    // Same loading rules as LoadLibrary, but it never reports a version or requests an update
    // check, and it logs less.
    if (TextUtils.isEmpty(module) || TextUtils.isEmpty(fileName))
    {
      return false;
    }
    LogUtil.printTag("UpdateLibHelper.java", 0, 40, "ModuleUpdate", "[LoadLibrary] module = " + module + " fileName = " + fileName);
    if (!loadSuccess || !soLoad) {
      LogUtil.printTag("UpdateLibHelper.java", 0, 40, "ModuleUpdate", "[LoadLibrary] 模块升级未初始化,或者不load升级的模块 moduleName =" + module + ", fileName =" + fileName + ", soload:"+soLoad);
      if (!SystemLoadFactory.getSystemLoad().NativeLoadLibrary(fileName)) {
        ReportInfoFactory
        .getReportInfo()
        .Report(294, 2, 3, 0, "", "",
            module, 0);
        return false;
      }
      return true;
    }
    return SystemLoadFactory.getSystemLoad().LoadLibrary(module,fileName);
  }

  /**
   * 获取本地模块的版本号
   */
  public static String GetLocalModuleVersion(String strModuleName) {
    // Delegates to the system load without checking whether initialization succeeded.
    return SystemLoadFactory.getSystemLoad().GetLocalModuleVersion(
        strModuleName);
  }

  /**
   * 获取本地模块的绝对路径
   */
  public static String GetLocalFilePath(String strModuleName, String strFileName) {
    // Returns an empty string while no context is captured or either name is empty.
    if (mContext == null || TextUtils.isEmpty(strModuleName) || TextUtils.isEmpty(strFileName)) {
      return "";
    }
    // With a working system load and updated loading on, the system load decides which copy's path
    // to return.
    if (loadSuccess && soLoad) {
      return SystemLoadFactory.getSystemLoad().GetLocalFilePath(strModuleName,
          strFileName);
    } else {
      File file = FileSystem.getInternalDirectory(mContext);
      if (file == null) {
        return "";
      }
      // Replaces the last path segment of the internal directory with lib, so a directory
      // /a/b/files with libp2pproxy.so gives /a/b/lib/libp2pproxy.so; the path is returned only if
      // that file exists.
      String path = file.getPath().substring(0,
          file.getPath().lastIndexOf("/"))
          + "/lib";
      path = path + "/" + strFileName;
      File libFile = new File(path);
      if (libFile.exists()) {
        return path;
      }
    }
    return "";
  }
  
  /**
   * Unlike the private helpers, requests a check without testing loadSuccess, checkUpdate, Wi-Fi
   * or a local copy; it needs only a module listed in mModuleMap, so before initModuleMap has run
   * nothing is requested.
   */
  public static void checkModuleUpdate(final String module, final String version){
    
    if(TextUtils.isEmpty(module) || TextUtils.isEmpty(version)){
      LogUtil.printTag("UpdateLibHelper.java", 0, 40, "ModuleUpdate", "[checkModuleUpdate] param error, moduleName: " + module + "version: " + version);
      return;
    }
     List<String> list = getModuleList(module);
   
    
    if(list != null && !list.isEmpty()){
      LogUtil.printTag("UpdateLibHelper.java", 0, 40, "ModuleUpdate", "[checkModuleUpdate] moduleName = " + module);
      String[] a = list.toArray(new String[0]);
      SystemLoadFactory.getSystemLoad().CheckModuleIsUpdate(module, version, a);
    }
   
  }
  /**
   * 模块升级的委托
   */
  private static void updateIfModuleDelegate(String module,
      String libName, boolean loadSuccess) {
  
    
    // The loadSuccess parameter shadows the static field and holds the result of this one library
    // load.
    if(TextUtils.isEmpty(module) || TextUtils.isEmpty(libName)){
      return;
    }
    
    String vid = "";
    try{
     
      // Only these module and library pairs yield a version: p2p from the play manager, hardware
      // decoders from getPlayerHWDecVersion, player cores from getPlayerVersion; any other pair
      // leaves vid empty, so nothing is reported or requested.
      if (MODULE_P2P.equals(module) && LIB_P2P_PROXY.equals(libName)) {
  
        if(FactoryManager.getPlayManager() != null){
          vid = FactoryManager.getPlayManager().getCurrentVersion();
        }
        
        
        // An empty version or a failed load falls back to the default, so for example a p2p
        // library that did not load is reported as V0.0.0.0.
        if (TextUtils.isEmpty(vid) || !loadSuccess) {
          vid = MODULE_DEFAULT_VERSION;
        }
      } else if (MODULE_OMX_HW_DEC_9.equals(module) && LIB_PLAYER_HW_DEC_9.equals(libName)) {
        vid = com.tencent.qqlive.mediaplayer.playernative.PlayerNative.getPlayerHWDecVersion();
        if (TextUtils.isEmpty(vid) || !loadSuccess) {
          vid = MODULE_DEFAULT_VERSION;
        }
      } else if (MODULE_OMX_HW_DEC_14.equals(module) && LIB_PLAYER_HW_DEC_14.equals(libName)) {
        vid = com.tencent.qqlive.mediaplayer.playernative.PlayerNative.getPlayerHWDecVersion();
        if (TextUtils.isEmpty(vid) || !loadSuccess) {
          vid = MODULE_DEFAULT_VERSION;
        }
      } else if (MODULE_OMX_HW_DEC_16.equals(module) && LIB_PLAYER_HW_DEC_16.equals(libName)) {
        vid = com.tencent.qqlive.mediaplayer.playernative.PlayerNative.getPlayerHWDecVersion();
        if (TextUtils.isEmpty(vid) || !loadSuccess) {
          vid = MODULE_DEFAULT_VERSION;
        }
      } else if (MODULE_OMX_HW_DEC_17.equals(module) && LIB_PLAYER_HW_DEC_17.equals(libName)) {
        vid = com.tencent.qqlive.mediaplayer.playernative.PlayerNative.getPlayerHWDecVersion();
        if (TextUtils.isEmpty(vid) || !loadSuccess) {
          vid = MODULE_DEFAULT_VERSION;
        }
      } else if (MODULE_PLAYER_CORE_C.equals(module) && LIB_PlAYER_CORE.equals(libName)) {
        vid = com.tencent.qqlive.mediaplayer.playernative.PlayerNative.getPlayerVersion();
        if (TextUtils.isEmpty(vid) || !loadSuccess) {
          vid = MODULE_DEFAULT_VERSION;
        }
      } else if (MODULE_PLAYER_CORE_NENO.equals(module) && LIB_PLAYER_CORE_NEON.equals(libName)) {
        vid = com.tencent.qqlive.mediaplayer.playernative.PlayerNative.getPlayerVersion();
        if (TextUtils.isEmpty(vid) || !loadSuccess) {
          vid = MODULE_DEFAULT_VERSION;
        }
      } else if (MODULE_PLAYER_CORE_64.equals(module) && LIB_PLAYER_CORE_64.equals(libName)) {
        vid = com.tencent.qqlive.mediaplayer.playernative.PlayerNative.getPlayerVersion();
        if (TextUtils.isEmpty(vid) || !loadSuccess) {
          vid = MODULE_DEFAULT_VERSION;
        }
      }else if (MODULE_PLAYER_CORE_X86.equals(module) && LIB_PLAYER_CORE_X86.equals(libName)) {
        vid = com.tencent.qqlive.mediaplayer.playernative.PlayerNative.getPlayerVersion();
        if (TextUtils.isEmpty(vid) || !loadSuccess) {
          vid = MODULE_DEFAULT_VERSION_X86;
        }
      }else if (MODULE_PLAYER_CORE_MIPS.equals(module) && LIB_PLAYER_CORE_MIPS.equals(libName)) {
        vid = com.tencent.qqlive.mediaplayer.playernative.PlayerNative.getPlayerVersion();
        if (TextUtils.isEmpty(vid) || !loadSuccess) {
          vid = MODULE_DEFAULT_VERSION_MIPS;
        }
      }
    }catch(Throwable e){
      // Any failure while reading a version logs and returns without reporting or requesting an
      // update.
      LogUtil.printTag("UpdateLibHelper.java", 0, 40, "ModuleUpdate", "[updateIfModuleDelegate] moduleName =" + module + ", 错误：" + e.toString());
      return;
    }
    
    if(!TextUtils.isEmpty(vid)){
      // Reports the version with code 20480 before asking the system load to check this module
      // against it.
      ReportInfoFactory
      .getReportInfo()
      .Report(20480, 2, 3, 0, vid, "", module,
          0);
      moduleUpdateIfExistence(module, vid);
    }
  
  }
  
  /**
   * 模块升级的实现
   */
  private static void moduleUpdateIfInExistence(String strModuleName,
      String version) {
    // Requires a working system load and update checking; either missing stops the request.
    if (!loadSuccess) {
      LogUtil.printTag("UpdateLibHelper.java", 0, 40, "ModuleUpdate", "[initUpdateLib] loadSuccess is false");
      return;
    }
    if (!checkUpdate) {
      LogUtil.printTag("UpdateLibHelper.java", 0, 40, "ModuleUpdate", "[initUpdateLib] loadSuccess is false");
      return;
    }
    if(mContext == null){
      return;
    }
    if(TextUtils.isEmpty(strModuleName) || TextUtils.isEmpty(version)){
      return;
    }
    // Checks the current network type again instead of the cached isWifi, so a switch away from
    // Wi-Fi since init stops the request.
    int nw = VcSystemInfo.getNetWorkType(mContext);
    if(1 != nw){
      return;
    }
    List<String> list = getModuleList(strModuleName);
    if (list == null || list.isEmpty()) {
   
      return;
    }
    // A check is requested only when the system load finds no local copy of the module; an
    // existing copy means nothing is requested here.
    String strPath = SystemLoadFactory.getSystemLoad().GetLocalModulePath(mContext, strModuleName, list);
    if(TextUtils.isEmpty(strPath)){
      
      if (list != null) {
        LogUtil.printTag("UpdateLibHelper.java", 0, 40, "ModuleUpdate", "[moduleUpdateIfInExistence] 检测升级 module = " + strModuleName + "version = " + version);
        String[] a = list.toArray(new String[0]);
        SystemLoadFactory.getSystemLoad().CheckModuleIsUpdate(strModuleName, version, a);
    
      }
    }
    
  }

  private static void moduleUpdateIfExistence(String strModuleName,
      String version) {
    // Same gates as moduleUpdateIfInExistence, but the check is requested even when a local copy
    // exists, since the version passed in comes from the library that just loaded.
    if (!loadSuccess) {
      LogUtil.printTag("UpdateLibHelper.java", 0, 40, "ModuleUpdate", "[initUpdateLib] loadSuccess is false");
      return;
    }
    if (!checkUpdate) {
      LogUtil.printTag("UpdateLibHelper.java", 0, 40, "ModuleUpdate", "[initUpdateLib] loadSuccess is false");
      return;
    }
    if (mContext == null) {
      return;
    }
    if (TextUtils.isEmpty(strModuleName) || TextUtils.isEmpty(version)) {
      return;
    }
    int nw = VcSystemInfo.getNetWorkType(mContext);
    if (1 != nw) {
      return;
    }
    List<String> list = getModuleList(strModuleName);
    // An empty list still passes this test and is sent as an empty array.
    if (list != null) {
      LogUtil.printTag("UpdateLibHelper.java", 0, 40, "ModuleUpdate", "[moduleUpdateIfExistence] 检测升级 module = " + strModuleName + " version = " + version);
      String[] a = list.toArray(new String[0]);
      SystemLoadFactory.getSystemLoad().CheckModuleIsUpdate(strModuleName, version, a);
    }
    
  }

  /**
   * 升级模块与库的mapping表
   */
  private static HashMap<String, List<String>> mModuleMap = new HashMap<String, List<String>>();

  /**
   * Builds one library list per module id; player core modules list both the core library and its
   * codec library, and every other module lists a single library. Twelve modules are registered.
   */
  private static void initModuleMap() {
    List<String> mnp2p = new ArrayList<String>();
    mnp2p.add(LIB_NON_P2P_PROXY);
    List<String> mp2p = new ArrayList<String>();
    mp2p.add(LIB_P2P_PROXY);
    // 硬解模块_9
    List<String> momxHWdec_9 = new ArrayList<String>();
    momxHWdec_9.add(LIB_PLAYER_HW_DEC_9);
    // 硬解模块_14
    List<String> momxHWdec_14 = new ArrayList<String>();
    momxHWdec_14.add(LIB_PLAYER_HW_DEC_14);
    // 硬解模块_16
    List<String> momxHWdec_16 = new ArrayList<String>();
    momxHWdec_16.add(LIB_PLAYER_HW_DEC_16);
    // 硬解模块_17
    List<String> momxHWdec_17 = new ArrayList<String>();
    momxHWdec_17.add(LIB_PLAYER_HW_DEC_17);
    // 播放核心库_neon
    List<String> mplayercore_neon = new ArrayList<String>();
    mplayercore_neon.add(LIB_PLAYER_CORE_NEON);
    mplayercore_neon.add(LIB_TX_CODEC_NEON);
    // 播放核心库_64
    List<String> mplayercore_64 = new ArrayList<String>();
    mplayercore_64.add(LIB_PLAYER_CORE_64);
    mplayercore_64.add("libTxCodec_64.so");
    // 播放核心库
    List<String> mplayercore_c = new ArrayList<String>();
    mplayercore_c.add(LIB_TX_CODEC);
    mplayercore_c.add(LIB_PlAYER_CORE);
    
    //wasabi库
    List<String> mWasabi = new ArrayList<String>();
    mWasabi.add(LIB_WASABI_JNI);
    
   //player_core x86
    List<String> mplayercore_x86 = new ArrayList<String>();
    mplayercore_x86.add(LIB_PLAYER_CORE_X86);
    mplayercore_x86.add(LIB_TX_CODEC_X86);
  
    //player_core mips
    List<String>mplayercore_mips = new ArrayList<String>();
    mplayercore_mips.add(LIB_PLAYER_CORE_MIPS);
    mplayercore_mips.add(LIB_TX_CODEC_MIPS);
  
  
    mModuleMap.put(MODULE_NON_P2P, mnp2p);
    mModuleMap.put(MODULE_P2P, mp2p);
    mModuleMap.put(MODULE_OMX_HW_DEC_9, momxHWdec_9);
    mModuleMap.put(MODULE_OMX_HW_DEC_14, momxHWdec_14);
    mModuleMap.put(MODULE_OMX_HW_DEC_16, momxHWdec_16);
    mModuleMap.put(MODULE_OMX_HW_DEC_17, momxHWdec_17);
    mModuleMap.put(MODULE_PLAYER_CORE_NENO, mplayercore_neon);
    mModuleMap.put(MODULE_PLAYER_CORE_64, mplayercore_64);
    mModuleMap.put(MODULE_PLAYER_CORE_C, mplayercore_c);
    mModuleMap.put(MODULE_WASABI, mWasabi);
    mModuleMap.put(MODULE_PLAYER_CORE_X86, mplayercore_x86);
    mModuleMap.put(MODULE_PLAYER_CORE_MIPS, mplayercore_mips);
  
  }

  /**
   * Returns null for an empty name or a module not registered in mModuleMap, which makes every
   * caller skip its update request.
   */
  private static List<String> getModuleList(String strModuleName) {
    if(TextUtils.isEmpty(strModuleName)){
      return null;
    }
    List<String> list = null;
    list = mModuleMap.get(strModuleName);
    return list;
  }
  
  
  /**
   * Fallback context, consulted by initUpdateLib only when no context was passed or captured
   * before.
   */
  private static Context mApplicationContext;
  
  /**
   * Must be called before getInstance or initUpdateLib(null) for that initialization to find a
   * context.
   */
  public static void setApplicationContext(Context context)
  {
    mApplicationContext = context;
  }
  
  
  
}
