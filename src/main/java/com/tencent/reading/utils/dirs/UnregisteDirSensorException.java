/*
 * Unchecked exception whose four constructors pass an optional message and cause straight to
 * RuntimeException, so callers need not declare it.
 */
package com.tencent.reading.utils.dirs;

/**
 * 在使用未注册的 {@link DirType} 时抛出的异常
 */
public class UnregisteDirSensorException extends RuntimeException
{

    public UnregisteDirSensorException()
    {
        super();
    }

    public UnregisteDirSensorException(String s)
    {
        super(s);
    }

    public UnregisteDirSensorException(String s, Throwable throwable)
    {
        super(s, throwable);
    }

    public UnregisteDirSensorException(Throwable throwable)
    {
        super(throwable);
    }

}
