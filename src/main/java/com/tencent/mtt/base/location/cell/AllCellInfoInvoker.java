/*
 * Around-closure whose run method makes the real getAllCellInfo call through
 * CellCompat.proxyGetAllCellInfo.
 */
package com.tencent.mtt.base.location.cell;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** 
 * 实现透明替换系统SDK函数调用功能的类.
 */
public class AllCellInfoInvoker extends AroundClosure {

	public AllCellInfoInvoker(Object[] args){
		super(args);
	}
	
	/**
	 * Reads the TelephonyManager and the JoinPoint from the constructor's array, not from args.
	 */
	@Override
	public Object run(Object[] args){
		 return CellCompat.proxyGetAllCellInfo((TelephonyManager)this.state[0], 
				 (JoinPoint)this.state[1]);
	}
}
