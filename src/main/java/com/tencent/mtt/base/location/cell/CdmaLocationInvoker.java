/*
 * Around-closure whose run method makes the real getCellLocation call for the CDMA branch of
 * CellCompat.
 */
package com.tencent.mtt.base.location.cell;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** 
 * 实现透明替换系统SDK函数调用功能的类.
 */
public class CdmaLocationInvoker extends AroundClosure {

	public CdmaLocationInvoker(Object[] args){
		super(args);
	}
	
	/**
	 * Reads the TelephonyManager and the JoinPoint from the constructor's array, not from args.
	 */
	@Override
	public Object run(Object[] args){
		 return CellCompat.proxyGetCellLocationAlt((TelephonyManager)this.state[0],
				 								  (JoinPoint)this.state[1]);
	}
}
