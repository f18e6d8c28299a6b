/*
 * Keeps a process-wide registry of named service providers and hands out a provider's service by
 * compatibility code. A ServiceProvider is given a service, fit codes and an optional package
 * name, then its register call stores it in the singleton's map, replacing any provider of the
 * same name. query looks a provider up by name and asks it for the code. init registers a
 * "register" service through which plugins add their own services under "package.service" names
 * tagged with the package, so shutDown can remove them together.
 */
package com.tencent.news.dlplugin;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;
import com.tencent.news.dlplugin.plugin_interface.internal.IPluginRuntimeService;
import com.tencent.news.dlplugin.plugin_interface.internal.IServiceRegister;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ServiceManager
{
  public static ServiceManager mInstance = new ServiceManager();
  private HashMap<String, ServiceProvider> services = new HashMap<>();
  
  private ServiceManager() {}
  
  /**
   * Returns null, with a log entry, when the name has no provider or the code is null.
   */
  private IRuntimeService findFitInterface(ServiceProvider provider, String serviceName, String code)
  {
    if ((provider == null) || (code == null))
    {
      UploadLog.log(6, "can not find service provider %s %s", serviceName, code);
      return null;
    }
    return provider.getInterface(code);
  }
  
  public static ServiceManager getInstance()
  {
    return mInstance;
  }
  
  public void init(Context context)
  {
    UploadLog.init(context);
    ServiceProvider provider = new ServiceProvider();
    provider.setService(new PluginServiceRegister());
    provider.addFitCode("0.1");
    provider.register("register");
  }
  
  public IRuntimeService query(String serviceName, String code)
  {
    return findFitInterface(this.services.get(serviceName), serviceName, code);
  }
  
  public void register(String serviceName, ServiceProvider provider)
  {
    // put returns the previous provider, so a non-null result means an existing name was
    // overwritten.
    if (this.services.put(serviceName, provider) != null) {
      UploadLog.log(6, "service_manger", "service %s has replaced", serviceName);
    }
  }
  
  public void shutDown(String packageName)
  {
    // iterate over a copy so entries can be removed from the map
    for (Map.Entry<String, ServiceProvider> entry : new HashSet<>(this.services.entrySet()))
    {
      // Providers registered without a package name, such as "register" and "animation_wrapper",
      // have a null packageName, so they are removed only by shutDown(null).
      if (TextUtils.equals(packageName, entry.getValue().packageName)) {
        this.services.remove(entry.getKey());
      }
    }
  }
  
  public ServiceProvider unregister(String serviceName)
  {
    // Logged whether or not the name was present; returns null when it was absent.
    UploadLog.log(6, "service_manger", "service %s has removed", serviceName);
    return this.services.remove(serviceName);
  }
  
  private static class PluginServiceRegister
    implements IServiceRegister
  {
    @Override
    public String invoke(String method, HashMap<String, String> params, IRuntimeService.IRuntimeResponse response)
    {
      return null;
    }
    
    @Override
    public void register(String packageName, String serviceName, IPluginRuntimeService service)
    {
      // The package prefix keeps same-named services of different plugins apart, and the stored
      // package name lets shutDown find them.
      ServiceManager.ServiceProvider provider = new ServiceManager.ServiceProvider();
      provider.setService(service);
      provider.addFitCode("0.1");
      provider.setPackageName(packageName);
      provider.register(packageName + "." + serviceName);
    }
    
    @Override
    public boolean stringOnly()
    {
      return false;
    }
  }
  
  public static class ServiceProvider
  {
    public List<String> fitCode = new ArrayList<>();
    public String name;
    public String packageName;
    public IRuntimeService serviceImpl;
    public HashMap<String, IRuntimeService> wrapService = new HashMap<>();
    
    public void addFitCode(String code)
    {
      this.fitCode.add(code);
    }
    
    /**
     * A listed fit code returns the main service; otherwise wrapService is looked up with the same
     * code, giving null when neither matches.
     */
    public IRuntimeService getInterface(String code)
    {
      if (this.fitCode.contains(code))
      {
        UploadLog.log(3, "service_manger", "can find fit interface %s %s ", this.name, code);
        return this.serviceImpl;
      }
      return this.wrapService.get(code);
    }
    
    public String getPackageName()
    {
      return this.packageName;
    }
    
    /**
     * The provider is stored by reference, so later changes to its service or codes are seen by
     * query.
     */
    public void register(String name)
    {
      this.name = name;
      ServiceManager.getInstance().register(name, this);
    }
    
    public void setPackageName(String packageName)
    {
      this.packageName = packageName;
    }
    
    public void setService(IRuntimeService serviceImpl)
    {
      this.serviceImpl = serviceImpl;
    }
  }
}
