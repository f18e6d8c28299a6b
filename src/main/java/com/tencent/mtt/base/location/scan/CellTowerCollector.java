/*
 * Turns the phone's telephony state into a list of CellTower values. On API 17 and later it parses
 * each entry of getAllCellInfo, mapping GSM, CDMA, LTE and WCDMA identities onto the shared five
 * fields. It falls back to the CellLocation path when that list is null or empty, and older
 * versions use that path directly. The CellLocation path reads the serving GSM or CDMA cell and
 * then its neighbours, stamping them with the serving cell's operator values. When a list is
 * returned it is non-null, and most read or parse failures give an empty list instead of an
 * exception.
 */
package com.tencent.mtt.base.location.scan;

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

import com.tencent.mtt.base.location.CellTower;

import java.util.ArrayList;
import java.util.List;

public final class CellTowerCollector {

    /**
     * 获取基站信息
     */
    public static ArrayList<CellTower> getCellTowers(TelephonyManager telephonyManager) {
        // JELLY_BEAN_MR1 is API 17, the level that introduced getAllCellInfo, so older devices go
        // straight to the CellLocation path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return getCellTowersFromAllInfo(telephonyManager);
        }
        return getCellTowersFromLocation(telephonyManager);
    }

    /**
     * Returns null for any CellInfo subtype other than the four handled, and for a CDMA cell whose
     * country code cannot be read; the caller drops nulls. The type codes used here are GSM 2,
     * CDMA 3, WCDMA 4 and LTE 5, matching toString.
     */
    private static CellTower parseCellInfo(CellInfo cellInfo, TelephonyManager tm) {
        if (cellInfo instanceof CellInfoGsm) {
            CellIdentityGsm cGsm = ((CellInfoGsm) cellInfo).getCellIdentity();

            return new CellTower(2, cGsm.getMcc(), cGsm.getMnc(), cGsm.getLac(), cGsm.getCid());
        }

        if (cellInfo instanceof CellInfoCdma) {
            CellIdentityCdma cCdma = ((CellInfoCdma) cellInfo).getCellIdentity();
            // The CDMA identity carries no country code, so mcc comes from the first three
            // characters of the network operator string; for example "12345" gives 123.
            String networkoperator = tm.getNetworkOperator();
            if (networkoperator != null) {
                int mcc = 0;
                try {
                    // substring throws on a string shorter than three characters, and parseInt
                    // throws on non-digits; in both cases the whole cell is dropped rather than
                    // kept with mcc 0.
                    mcc = Integer.parseInt(networkoperator.substring(0, 3));
                } catch (Exception e) {
                    return null;
                }
                return new CellTower(3, mcc, cCdma.getSystemId(),
                        cCdma.getNetworkId(), cCdma.getBasestationId());
            }
            // A null operator string also drops the CDMA cell.
            return null;
        }

        if (cellInfo instanceof CellInfoLte) {
            CellIdentityLte cLte = ((CellInfoLte) cellInfo).getCellIdentity();

            // The LTE tracking area code goes into the lac slot and the cell identity into the cid
            // slot.
            return new CellTower(5, cLte.getMcc(), cLte.getMnc(), cLte.getTac(), cLte.getCi());
        }

        if (cellInfo instanceof CellInfoWcdma) {
            CellIdentityWcdma cWcdma = ((CellInfoWcdma) cellInfo).getCellIdentity();

            return new CellTower(4, cWcdma.getMcc(), cWcdma.getMnc(), cWcdma.getLac(), cWcdma.getCid());
        }
        return null;
    }

    /**
     * 通过 getAllCellInfo 获取基站信息，API>=17；为空时退回 CellLocation 方式
     */
    private static ArrayList<CellTower> getCellTowersFromAllInfo(TelephonyManager telephonyManager) {

        ArrayList<CellTower> towers = null;
        List<CellInfo> cellInfos = telephonyManager.getAllCellInfo();
        // Only a null or empty list triggers the fallback. If every entry parses to null, the
        // result is an empty list and CellLocation is not tried.
        if (cellInfos != null && !cellInfos.isEmpty()) {

            towers = new ArrayList<CellTower>();
            for (CellInfo cellInfo : cellInfos) {
                CellTower cell = parseCellInfo(cellInfo, telephonyManager);
                if (cell != null) {
                    towers.add(cell);
                }
            }
        } else {
            towers = getCellTowersFromLocation(telephonyManager);
        }
        return towers;
    }

    /**
     * 通过 CellLocation 获取当前基站及邻近基站信息
     */
    private static ArrayList<CellTower> getCellTowersFromLocation(TelephonyManager telephonyManager) {


        // Every early return hands back this list, so callers get an empty list rather than null.
        ArrayList<CellTower> cellTowersArray = new ArrayList<CellTower>();
        int type;
        try {
            type = telephonyManager.getPhoneType();
        } catch (Exception ex) {
            return cellTowersArray;
        }
        // 1 and 2 are TelephonyManager.PHONE_TYPE_GSM and PHONE_TYPE_CDMA; any other phone type
        // falls through to the empty result.
        if (type == 1) {
            CellLocation cellLoc = null;
            try {
                // getCellLocation can throw, for example a SecurityException without location
                // permission. The error is swallowed, and a null result fails the instanceof test,
                // so nothing is added.
                cellLoc = telephonyManager.getCellLocation();
            } catch (Throwable e) {
            }
            if (cellLoc instanceof GsmCellLocation) {
                GsmCellLocation locCell = (GsmCellLocation) cellLoc;

                if (locCell != null) {
                    int lac = locCell.getLac();
                    int cid = locCell.getCid();

                    // GsmCellLocation reports -1 for an unknown lac or cid, so a cell is kept when
                    // at least one of the two is positive.
                    if (lac > 0 || cid > 0) {
                        int mcc = 0;
                        int mnc = 0;
                        String networkoperator = telephonyManager.getNetworkOperator();
                        // The operator string is a three-digit mcc followed by the mnc, so "12345"
                        // gives mcc 123 and mnc 45. An empty string leaves both at 0 and still
                        // adds the tower, but an unparsable one returns the empty list.
                        if (!TextUtils.isEmpty(networkoperator)) {
                            try {
                                mcc = Integer.parseInt(networkoperator
                                        .substring(0, 3));
                                mnc = Integer.parseInt(networkoperator.substring(3));
                            } catch (Exception e) {
                                return cellTowersArray;
                            }
                        }
                        // This path tags GSM cells with code 1, not the 2 used by parseCellInfo;
                        // NetworkScanner checks for 1 when it reports GSM.
                        CellTower cell = new CellTower(1, mcc, mnc, lac, cid);
                        cellTowersArray.add(cell);

                        try {
                            // Neighbours inherit the serving cell's mcc and mnc and pass the same
                            // positive lac-or-cid filter. A failure here is swallowed, so the
                            // serving cell already added is kept.
                            List<NeighboringCellInfo> listNearCell = telephonyManager
                                    .getNeighboringCellInfo();

                            if (listNearCell != null) {
                                for (NeighboringCellInfo nCell : listNearCell) {
                                    if (nCell.getLac() > 0 || nCell.getCid() > 0) {
                                        cell = new CellTower(1, mcc, mnc, nCell.getLac(), nCell.getCid());

                                        cellTowersArray.add(cell);
                                    }
                                }
                            }
                        } catch (Throwable t) {
                        }
                    }
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT && type == 2) {
            // Only reached for phone type 2; the SDK check is always true for API 4 and above.
            CdmaCellLocation cdmacell = null;
            try {
                // If the location is not a CdmaCellLocation, the cast throws; the error is
                // swallowed and the null result returns the empty list.
                cdmacell = (CdmaCellLocation) telephonyManager.getCellLocation();
            } catch (Throwable t) {
            }
            if (cdmacell == null) {
                return cellTowersArray;
            }
            int bid;
            int nid;
            int sid;
            String networkoperator;
            try {
                bid = cdmacell.getBaseStationId();
                nid = cdmacell.getNetworkId();
                sid = cdmacell.getSystemId();
                // A cell is kept when the network id or the base station id is positive; the
                // system id is not checked.
                if (nid <= 0 && bid <= 0) {
                    return cellTowersArray;
                }
                networkoperator = telephonyManager.getNetworkOperator();
            } catch (Exception ex) {
                return cellTowersArray;
            }
            int mcc = 0;
            // A null operator leaves mcc at 0 and still adds the tower, whereas a string shorter
            // than three characters or holding non-digits returns the empty list.
            if (networkoperator != null) {
                try {
                    mcc = Integer.parseInt(networkoperator.substring(0, 3));
                } catch (Exception e) {
                    return cellTowersArray;
                }
            }

            CellTower cell = null;
            try {
                // The constructor only assigns fields.
                cell = new CellTower(3, mcc, sid, nid, bid);
            } catch (Exception ex) {
                return cellTowersArray;
            }
            cellTowersArray.add(cell);

            try {
                List<NeighboringCellInfo> listNearCell = telephonyManager
                        .getNeighboringCellInfo();
                if (listNearCell != null) {
                    for (NeighboringCellInfo nCell : listNearCell) {
                        if (nCell.getLac() > 0 || nCell.getCid() > 0) {
                            // CDMA neighbours reuse the serving system id as mnc and put the
                            // neighbour's lac and cid into the network-id and base-station slots.
                            cell = new CellTower(3, mcc, sid, nCell.getLac(), nCell.getCid());

                            cellTowersArray.add(cell);
                        }
                    }
                }
            } catch (Throwable t) {
            }
        }
        return cellTowersArray;
    }
}
