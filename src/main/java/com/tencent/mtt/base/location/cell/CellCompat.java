/*
 * Turns telephony state into CellInfoRecord lists. From API 17 on, it asks for all cells through
 * LocationAspect.aroundGetAllCellInfo and converts each CellInfo. If that yields nothing, or on
 * older releases, it reads the serving cell location by phone type and then the neighbouring
 * cells. Each wrapped platform query works the same way: a static join point built once in
 * initPointcuts and an invoker closure holding the TelephonyManager are handed to LocationAspect,
 * and the invoker's run calls back into a package-private proxy method here for the real call.
 */
package com.tencent.mtt.base.location.cell;

import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.tencent.mtt.base.location.CellInfoRecord;
import com.tencent.reading.system.injector.LocationAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;

public final class CellCompat {

    /**
     * 获取蜂窝的信息。  
     * @param telephonyManager 系统的TelephonyManager对象。
     */
    public static ArrayList<CellInfoRecord> getCellRecords(
            TelephonyManager telephonyManager) {
        // JELLY_BEAN_MR1 is API 17, the level that added getAllCellInfo; below it, only the legacy
        // single-location path is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return getAllCellRecords(telephonyManager);
        } else {
            return getLegacyCellRecords(telephonyManager);
        }
    }

    /**
     * 获取当前和邻近的基站。  
     */
    private static ArrayList<CellInfoRecord> getAllCellRecords(
            TelephonyManager telephonyManager) {
        // 注入器调用可能抛出受检异常，这里原样抛出
        try {
            // The platform call is routed through LocationAspect. AllCellInfoInvoker.run reaches
            // proxyGetAllCellInfo with the telephonyManager and joinPoint in args.
            JoinPoint joinPoint = Factory.makeJP(allCellInfoPointcut, null, telephonyManager);
            LocationAspect injector = LocationAspect.getInstance();
            Object[] args = { telephonyManager, joinPoint };
            List<CellInfo> cells = injector.aroundGetAllCellInfo(
                    new AllCellInfoInvoker(args).linkClosureAndJoinPoint(16));
            // A null or empty list from the aspect is not the final answer: the legacy path is
            // tried instead, so a device that reports no CellInfo can still yield a serving cell.
            if ((cells == null) || (cells.isEmpty()))
                return getLegacyCellRecords(telephonyManager);
            ArrayList<CellInfoRecord> retList = new ArrayList<CellInfoRecord>();
            // Cells that toCellRecord cannot map, such as unsupported types or CDMA without a
            // parsable operator, come back null and are skipped. The result can therefore be
            // shorter than cells, or empty.
            for (CellInfo cell : cells) {
                CellInfoRecord cellRecord = toCellRecord(cell, telephonyManager);
                if (cellRecord != null) {
                    retList.add(cellRecord);
                }
            }
            return retList;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
	/**
	 * Builds the static join point parts for the three wrapped calls. The two getCellLocation
	 * parts describe the same method signature and differ only in the final number; each branch of
	 * getLegacyCellRecords uses its own part.
	 */
	private static void initPointcuts() {
		Factory factory = new Factory("CellCompat.java",
				CellCompat.class);
		allCellInfoPointcut = factory.makeSJP(
				"method-call",
				factory.makeMethodSig(
						"1",
						"getAllCellInfo",
						"android.telephony.TelephonyManager",
						"",
						"",
						"",
						"java.util.List"),
				132);

		cellLocationPointcut = factory.makeSJP(
				"method-call",
				factory.makeMethodSig(
						"1",
						"getCellLocation",
						"android.telephony.TelephonyManager",
						"",
						"",
						"",
						"android.telephony.CellLocation"),
				186);
		cellLocationCdmaPointcut = factory.makeSJP(
				"method-call",
				factory.makeMethodSig(
						"1",
						"getCellLocation",
						"android.telephony.TelephonyManager",
						"",
						"",
						"",
						"android.telephony.CellLocation"),
				251);
	}

	private static CellInfoRecord toCellRecord(CellInfo cell,
			TelephonyManager telephonyManager) {
		CellInfoRecord record;
		// Each supported type is mapped into the shared five-field layout, using CellInfoRecord's
		// documented codes: GSM 2, CDMA 3, WCDMA 4, LTE 5.
		if ((cell instanceof CellInfoGsm)) {
			CellIdentityGsm identity = ((CellInfoGsm) cell).getCellIdentity();
			record = new CellInfoRecord(2, identity.getMcc(), identity.getMnc(),
					identity.getLac(), identity.getCid());
		} else if (cell instanceof CellInfoCdma) {
			CellIdentityCdma cdmaIdentity = ((CellInfoCdma) cell)
					.getCellIdentity();
			// The CDMA identity carries no MCC, so it is taken from the first three characters of
			// the operator string, and the other slots are reused: mnc holds the system id, lac
			// the network id and cid the base station id. For operator "46003", mcc is 460.
			String networkOperator = telephonyManager.getNetworkOperator();
			if (networkOperator != null)
				try {
					record = new CellInfoRecord(3,
							Integer.parseInt(networkOperator.substring(0, 3)),
							cdmaIdentity.getSystemId(),
							cdmaIdentity.getNetworkId(),
							cdmaIdentity.getBasestationId());
				} catch (Exception e) {
					// An operator string shorter than three characters, or one that is not
					// numeric, throws above, and the cell is dropped.
					record = null;
				}
			else
				record = null;
		} else if ((cell instanceof CellInfoLte)) {
			CellIdentityLte lteIdentity = ((CellInfoLte) cell)
					.getCellIdentity();
			// LTE has no LAC or CID, so the tracking area code fills lac and the cell identity
			// fills cid.
			record = new CellInfoRecord(5, lteIdentity.getMcc(),
					lteIdentity.getMnc(), lteIdentity.getTac(),
					lteIdentity.getCi());
		} else if ((cell instanceof CellInfoWcdma)) {
			CellIdentityWcdma wcdmaIdentity = ((CellInfoWcdma) cell)
					.getCellIdentity();
			record = new CellInfoRecord(4, wcdmaIdentity.getMcc(),
					wcdmaIdentity.getMnc(),
					wcdmaIdentity.getLac(),
					wcdmaIdentity.getCid());
		} else {
			// Any other CellInfo subtype gives null and is dropped by the caller.
			record = null;
		}
		return record;
	}

	/**
	 * Reached from CellLocationInvoker.run; the joinPoint parameter is carried for the aspect and
	 * not read here.
	 */
	static final CellLocation proxyGetCellLocation(
			TelephonyManager telephonyManager, JoinPoint joinPoint) {
		return telephonyManager.getCellLocation();
	}
	
	/**
	 * Reached from AllCellInfoInvoker.run; passes the platform result back unchanged.
	 */
	static final List proxyGetAllCellInfo(TelephonyManager telephonyManager,
			JoinPoint joinPoint) {
		return telephonyManager.getAllCellInfo();
	}

	/**
	 * Same platform call as proxyGetCellLocation, reached from CdmaLocationInvoker.run for the
	 * CDMA branch.
	 */
	static final CellLocation proxyGetCellLocationAlt(
			TelephonyManager telephonyManager, JoinPoint joinPoint) {
		return telephonyManager.getCellLocation();
	}
    
    /**
     * 获取当前和邻近的基站。
     */
    private static ArrayList<CellInfoRecord> getLegacyCellRecords(
            TelephonyManager telephonyManager) {
        // Every return hands back this list, so the caller always gets a non-null list, empty when
        // an early step fails.
        ArrayList<CellInfoRecord> cellRecordList = new ArrayList<CellInfoRecord>();
        int phoneType;
        try {
            // If the phone type cannot be read, the result is an empty list.
            phoneType = telephonyManager.getPhoneType();
        } catch (Exception e) {
            return cellRecordList;
        }
        if (phoneType == TelephonyManager.PHONE_TYPE_GSM) {
            GsmCellLocation gsmCellLocation = null;
            try {
                JoinPoint joinPoint = Factory.makeJP(cellLocationPointcut, null, telephonyManager);
                LocationAspect injector = LocationAspect.getInstance();
                Object[] args = { telephonyManager, joinPoint };
                CellLocation cellLocation = injector.aroundGetCellLocation(
                        new CellLocationInvoker(args).linkClosureAndJoinPoint(16));
                // A CellLocation that is not a GsmCellLocation leaves gsmCellLocation null, which
                // yields an empty list below.
                if (cellLocation instanceof GsmCellLocation)
                    gsmCellLocation = (GsmCellLocation) cellLocation;
            } catch (Throwable e) {
                return cellRecordList;
            }

            if (gsmCellLocation == null)
                return cellRecordList;
            int lac = gsmCellLocation.getLac();
            int cid = gsmCellLocation.getCid();
            // A cell is skipped only when both lac and cid are non-positive; a single usable value
            // is enough to keep it.
            if ((lac <= 0) && (cid <= 0))
                return cellRecordList;
            int mcc = 0;
            int mnc = 0;
            String networkOperator = telephonyManager.getNetworkOperator();
            // A null or empty operator leaves mcc and mnc at 0. Otherwise "46000" gives mcc 460
            // and mnc 0, and "46001" gives mnc 1. A parse failure returns before the serving cell
            // is added.
            if (!TextUtils.isEmpty(networkOperator)) {
                try {
                    mcc = Integer.parseInt(networkOperator.substring(0, 3));
                    mnc = Integer.parseInt(networkOperator.substring(3));
                } catch (Exception e) {
                    return cellRecordList;
                }
            }
            // Legacy GSM records use radio type 1, which is outside CellInfoRecord's table;
            // LocationScanner checks for this code.
            cellRecordList.add(new CellInfoRecord(1, mcc, mnc, lac,
                    cid));
            // The neighbour lookup is best effort: any failure is swallowed and the serving cell
            // already added is kept. Neighbours inherit the serving cell's mcc and mnc and keep
            // their own lac and cid.
            try {
                List<NeighboringCellInfo> neighboringCellInfos = telephonyManager
                        .getNeighboringCellInfo();
                if (neighboringCellInfos != null) {
                    for (NeighboringCellInfo neighboringCellInfo : neighboringCellInfos) {
                        if ((neighboringCellInfo.getLac() <= 0)
                                && (neighboringCellInfo.getCid() <= 0))
                            continue;
                        cellRecordList.add(new CellInfoRecord(1, mcc, mnc,
                                neighboringCellInfo.getLac(),
                                neighboringCellInfo.getCid()));
                    }
                }
            } catch (Throwable e) {
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT
                && phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
            CdmaCellLocation cdmaCellLocation = null;
            try {
                JoinPoint joinPoint = Factory.makeJP(cellLocationCdmaPointcut, null, telephonyManager);
                LocationAspect injector = LocationAspect.getInstance();
                Object[] args = { telephonyManager, joinPoint };
                CellLocation cellLocation = injector.aroundGetCellLocation(
                        new CdmaLocationInvoker(args).linkClosureAndJoinPoint(16));
                if (cellLocation instanceof CdmaCellLocation)
                    cdmaCellLocation = (CdmaCellLocation) cellLocation;

                if (cdmaCellLocation == null)
                    return cellRecordList;
            } catch (Throwable e) {
                return cellRecordList;
            }

            int basestationId;
            int networkId;
            int systemId;
            String mccStr;
            try {
                basestationId = cdmaCellLocation.getBaseStationId();
                networkId = cdmaCellLocation.getNetworkId();
                systemId = cdmaCellLocation.getSystemId();
                // Same rule as the GSM branch, applied to the network id and the base station id;
                // the system id is not checked.
                if ((networkId <= 0) && (basestationId <= 0))
                    return cellRecordList;
                mccStr = telephonyManager.getNetworkOperator();
            } catch (Exception e) {
                return cellRecordList;
            }
            int mcc = 0;
            // A null operator leaves mcc at 0, while a too-short or non-numeric operator returns
            // the empty list.
            if (mccStr != null) {
                try {
                    mcc = Integer.parseInt(mccStr.substring(0, 3));
                } catch (Exception e) {
                    return cellRecordList;
                }
            }
            // Same slot reuse as the CDMA case in toCellRecord: systemId goes in mnc, networkId in
            // lac and basestationId in cid.
            cellRecordList.add(new CellInfoRecord(3, mcc, systemId, networkId,
                    basestationId));
            try {
                List<NeighboringCellInfo> neighboringCellInfos_1 = telephonyManager
                        .getNeighboringCellInfo();
                if (neighboringCellInfos_1 != null) {
                    for (NeighboringCellInfo neighboringCellInfo_1 : neighboringCellInfos_1) {
                        if ((neighboringCellInfo_1.getLac() <= 0)
                                && (neighboringCellInfo_1.getCid() <= 0))
                            continue;
                        // Neighbours take mcc and systemId from the serving cell and keep their
                        // own lac and cid.
                        cellRecordList.add(new CellInfoRecord(3, mcc, systemId,
                                neighboringCellInfo_1.getLac(), neighboringCellInfo_1
                                        .getCid()));
                    }
                }
            } catch (Throwable e) {
            }
        }
        return cellRecordList;
    }

    /**
     * T is inferred as RuntimeException at the call site, and erasure makes the cast unchecked, so
     * any Throwable, checked or not, leaves without being wrapped. The return type is never
     * produced; it only lets callers write throw rethrow(x) so the compiler sees the method end
     * there.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

	private static JoinPoint.StaticPart allCellInfoPointcut = null;
	private static JoinPoint.StaticPart cellLocationPointcut = null;
	private static JoinPoint.StaticPart cellLocationCdmaPointcut = null;
    
    static {
    	initPointcuts();
    }

}
