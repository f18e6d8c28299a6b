/*
 * Forwards execute to an ActivityHelper picked at run time by class name. The first getDelegate
 * call loads and instantiates the subclass's named class by reflection; if that throws anything,
 * createFallbackProxy supplies the delegate instead. The result is cached for later calls, and
 * getLogger, getLoggerHolder, getLogService and init all return execute().
 */
package com.tencent.renews.proxy;

abstract public class ModuleProxy<T,R> implements ActivityHelper<T,R>
{
    private ActivityHelper<T,R> _delegate;
    abstract public String getImplClassName();

    /**
     * 后备的实现
     */
    abstract public ActivityHelper<T,R> createFallbackProxy();

    @Override
    public final R execute()
    {
        return getDelegate().execute();
    }

    protected ActivityHelper<T,R> getDelegate()
    {
        if (_delegate == null)
        {
            String clsNameToCall = getImplClassName();
            try
            {
                _delegate = (ActivityHelper<T,R>) Class.forName(clsNameToCall).newInstance();
            }
            catch (Throwable t)
            {
                // A null fallback leaves _delegate null, so the next call tries the named class
                // again.
                _delegate = createFallbackProxy();
            }
        }

        return _delegate;
    }

    /**
     * The service, under the names callers use for it.
     */
    public R getLogger()
    {
        return execute();
    }

    public R getLoggerHolder()
    {
        return execute();
    }

    public R getLogService()
    {
        return execute();
    }

    public R init()
    {
        return execute();
    }
}
