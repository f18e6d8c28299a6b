/*
 * Keeps the current account and all known accounts in static memory guarded by lock, and persists
 * them to a ticket file in the app's private userdata directory. Reads go through
 * getCurrentAccount, which fills the cache via loadCache and resolves key 50000 with findAccount.
 * Writes go through setAccount, then putAccount, which rewrites the whole file with
 * saveTicketInfo. accountIdMap maps an integer key to a getQQorWxId value, and accountList holds
 * the AccountInfo objects that value is matched against, ignoring case.
 */
package com.tencent.mtt.account.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tencent.common.utils.DBUtils;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.account.AccountInfo;
import com.tencent.mtt.account.serial.ObjectSerializer;
import com.tencent.mtt.base.utils.DataCodec;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountCache {

    /**
     * Guards the three static account fields; Java monitors are reentrant, so getCurrentAccount
     * can call loadCache and findAccount, which lock again, while holding it.
     */
    public static Object lock = new Object();
    /**
     * getCurrentAccount reloads from disk only while this is null; setAccount and resetAccount
     * overwrite it.
     */
    protected static AccountInfo currentAccount = null;

    /*
     * 记录 accountId 和用户名的影射<key:accountId, value:qqOrWxId>
     */
    private static Map<Integer, String> accountIdMap = null;

    /*
     * 记录所有用户的数据
     */
    private static List<AccountInfo> accountList = null;

    private static File userDataDir = null;
    Context context;
    private File dataDir;

    public AccountCache(Context context) {
        this.context = context;
        dataDir = getUserDataDir(context);
        getCurrentAccount();
    }


    /**
     * Never returns null: with nothing cached it loads the file and looks up key 50000, and if
     * that fails it stores a new empty AccountInfo, so later calls do not retry the disk.
     */
    public static AccountInfo getCurrentAccount() {
        synchronized (lock) {
            if (null != currentAccount) {
                return currentAccount;
            }

            if (null == currentAccount) {
                loadCache();
                currentAccount = findAccount(50000);
            }

            if (null == currentAccount) {
                currentAccount = new AccountInfo();
            }

            return currentAccount;
        }
    }

    /**
     * Two-step lookup: the key yields an id string in accountIdMap, which is then matched against
     * getQQorWxId of list entries, ignoring case. A negative key, an empty map or list, or an
     * unmapped key gives null.
     */
    public static AccountInfo findAccount(int accountId) {
        AccountInfo result = null;
        if (accountId < 0)
            return result;

        synchronized (lock) {

            if (null == accountIdMap || accountIdMap.size() <= 0) {
                return result;
            }

            if (null == accountList || accountList.size() <= 0) {
                return result;
            }

            String tempQQorWxId = accountIdMap.get(accountId);
            if ((TextUtils.isEmpty(tempQQorWxId))) {
                return result;
            }


            // Walks from the end so removing a null entry does not shift indices still to be
            // visited; with nulls at 3 and 1, removing 3 leaves index 2 in place.
            for (int i = accountList.size() - 1; i >= 0; i--) {

                AccountInfo tempAccountInfo = accountList.get(i);
                if (null == tempAccountInfo) {
                    accountList.remove(i);
                    continue;
                }

                if (tempQQorWxId.equalsIgnoreCase(tempAccountInfo.getQQorWxId())) {
                    result = tempAccountInfo;
                    break;
                }
            }
        }
        return result;
    }

    public static File getAppDataDir() {
        return getUserDataDir(ContextHolder.getAppContext());
    }

    /**
     * The first call with a non-null context creates and caches the directory through getDir;
     * later calls return that cached file even for another context, while a null context returns
     * null and caches nothing.
     */
    public static File getUserDataDir(Context context) {

        if (context == null)
            return null;
        File retFile = null;
        if (null != userDataDir)
            return userDataDir;
        retFile = context.getDir("userdata", Context.MODE_PRIVATE);
        userDataDir = retFile;
        return retFile;
    }

    public static String getCurrentUserId() {
        String ret = getCurrentAccount().getQQorWxId();
        if (TextUtils.isEmpty(ret)) {
            ret = "default_user";
        }
        return ret;
    }

    /**
     * File layout: a short count, that many (int key, UTF id) pairs, a short count of accountList,
     * then for each account a short length and its DataCodec-encoded serialized bytes. Counts and
     * lengths go through writeShort, so loadTicketInfo reads them back correctly only up to 32767.
     */
    public static void saveTicketInfo() {
        File file = new File(getAppDataDir(), "user_ticket_info_54");
        File fileBak = new File(getAppDataDir(), "user_ticket_info_54_bak");
        DataOutputStream alldata = null;
        try {
            synchronized (lock) {
                if (!fileBak.exists())
                    fileBak.createNewFile();
                alldata = new DataOutputStream(FileUtils.openOutputStream(fileBak));
                alldata.writeShort(accountIdMap.size());
                for (Map.Entry<Integer, String> entrySet : accountIdMap.entrySet()) {
                    int _key = entrySet.getKey();
                    String _value = entrySet.getValue();

                    alldata.writeInt(_key);
                    alldata.writeUTF(_value);
                }


                alldata.writeShort(accountList.size());
                for (AccountInfo node : accountList) {
                    if (null == node || TextUtils.isEmpty(node.getQQorWxId())) {
                        continue;
                    }
                    byte[] d = DataCodec.encode(ObjectSerializer.serialize(node));
                    alldata.writeShort(d.length);
                    alldata.write(d, 0, d.length);
                }
                alldata.flush();

                // 先写入备份文件，完成后再替换正式文件
                if (file.exists()) {
                    file.delete();
                }
                fileBak.renameTo(file);
            }
        } catch (Exception e) {

        } catch (OutOfMemoryError oom) {

        } finally {
            // Any exception or OutOfMemoryError above ends the save without reporting it; the
            // stream is still closed here.
            try {
                if (null != alldata) {
                    alldata.close();
                }
            } catch (IOException e) {

            }
        }
    }

    private static boolean putAccount(int accountId, AccountInfo accountInfo) {
        return putAccountInternal(accountId, accountInfo, true);
    }

    /**
     * Rejects a negative key, a null account or one without an id. Otherwise it maps the key to
     * the id, removes an existing entry with the same id (ignoring case), appends the new object
     * at the end and rewrites the file. saveTicketInfo runs after this lock is released and takes
     * the lock itself.
     */
    private static boolean putAccountInternal(int accountId, AccountInfo accountInfo, boolean saveToDisk) {
        if (accountId < 0 || null == accountInfo || TextUtils.isEmpty(accountInfo.getQQorWxId())) {
            return false;
        }

        synchronized (lock) {
            if (null == accountIdMap) {
                accountIdMap = new HashMap<Integer, String>();
            }

            if (null == accountList) {
                accountList = new ArrayList<AccountInfo>();
            }

            accountIdMap.put(accountId, accountInfo.getQQorWxId());


            // The backward walk also drops null or id-less entries it passes before the first
            // match, then stops.
            for (int i = accountList.size() - 1; i >= 0; i--) {
                AccountInfo tempAccountInfo = accountList.get(i);
                if (null == tempAccountInfo || TextUtils.isEmpty(tempAccountInfo.getQQorWxId())) {
                    accountList.remove(i);
                    continue;
                }

                if (accountInfo.getQQorWxId().equalsIgnoreCase(tempAccountInfo.getQQorWxId())) {
                    accountList.remove(i);
                    break;
                }

            }

            accountList.add(accountInfo);
        }

        saveTicketInfo();

        return true;
    }

    /**
     * Reads the layout written by saveTicketInfo. Null entries and ones whose id is default_user
     * are dropped, and true is returned only when at least one account remains; the map may
     * already be filled when false is returned.
     */
    private static boolean loadTicketInfo(HashMap<Integer, String> pAccountIdMap, ArrayList<AccountInfo> pAccountList) {
        boolean result = false;
        File file = new File(getAppDataDir(), "user_ticket_info_54");
        if (!file.exists())
            return result;

        DataInputStream alldata = null;
        if (null == pAccountIdMap) {
            pAccountIdMap = new HashMap<Integer, String>();
        }

        if (null == pAccountList) {
            pAccountList = new ArrayList<AccountInfo>();
        }

        try {
            alldata = new DataInputStream(FileUtils.openInputStream(file));

            short accountIdMapSize = alldata.readShort();
            for (int i = 0; i < accountIdMapSize; i++) {
                int key = alldata.readInt();
                String value = alldata.readUTF();
                pAccountIdMap.put(key, value);
            }

            short accountListSize = alldata.readShort();
            for (int i = 0; i < accountListSize; i++) {
                short len = alldata.readShort();
                // The decoded copy is taken before the buffer goes back through releaseByteBuffer,
                // so the buffer is not used after release.
                ByteBuffer defaultpage = FileUtils.read(alldata, len);
                byte _buffer[] = DataCodec.decode(defaultpage.array(), defaultpage.position());
                FileUtils.getInstance().releaseByteBuffer(defaultpage);
                AccountInfo node = (AccountInfo) ObjectSerializer.deserialize(_buffer);
                if (null == node)
                    continue;
                if (TextUtils.equals(node.getQQorWxId(), "default_user"))
                    continue;
                pAccountList.add(node);
            }

            // result is set only after both loops finish, so a truncated file that throws partway
            // through leaves it false even if some entries were added.
            if (pAccountList.size() > 0) {
                result = true;
            }
        } catch (Exception e) {


        } catch (OutOfMemoryError e) {

        } finally {
            try {
                if (null != alldata) {
                    alldata.close();
                }
            } catch (Exception e2) {

            }
        }
        return result;
    }

    /**
     * Runs the key-50000 lookup straight from disk into local containers, leaving the static cache
     * and currentAccount untouched; gives a new empty AccountInfo when nothing matches.
     */
    public static AccountInfo readCurrentAccount() {
        AccountInfo result = new AccountInfo();

        HashMap<Integer, String> accountIdMap = new HashMap<Integer, String>();
        ArrayList<AccountInfo> accountList = new ArrayList<AccountInfo>();

        if (false == loadTicketInfo(accountIdMap, accountList))
            return result;

        if (accountIdMap.size() <= 0) {
            return result;
        }

        if (accountList.size() <= 0) {
            return result;
        }

        String tempQQorWxId = accountIdMap.get(50000);
        if ((TextUtils.isEmpty(tempQQorWxId))) {
            return result;
        }

        for (int i = accountList.size() - 1; i >= 0; i--) {

            AccountInfo tempAccountInfo = accountList.get(i);
            if (null == tempAccountInfo) {
                accountList.remove(i);
                continue;
            }

            if (tempQQorWxId.equalsIgnoreCase(tempAccountInfo.getQQorWxId())) {
                result = tempAccountInfo;
                break;
            }
        }

        return result;
    }

    /**
     * Builds new containers outside the lock and swaps them in only when loadTicketInfo succeeds,
     * so a missing or unreadable file keeps what is already cached.
     */
    public static void loadCache() {
        HashMap<Integer, String> pAccountIdMap = new HashMap<Integer, String>();
        ArrayList<AccountInfo> pAccountList = new ArrayList<AccountInfo>();

        if (true == loadTicketInfo(pAccountIdMap, pAccountList)) {
            synchronized (lock) {
                accountIdMap = pAccountIdMap;
                accountList = pAccountList;
            }
        }
    }

    public File getSettingFile(String userId) {
        File dir = getUserDir(userId);
        return new File(dir, "setting.xml");
    }

    public File getUserDir(String userId) {
        if (TextUtils.isEmpty(userId))
            return null;
        File dir = new File(dataDir, userId);
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    public void checkUserDatabase(String userId) {
        Context con = ContextHolder.getAppContext();
        File mainDb = con.getDatabasePath("default_user.db");

        SQLiteDatabase db = null;
        try {
            db = DBUtils.openDatabase(mainDb.getAbsolutePath());

            if (db == null)
                return;
        } catch (Exception e) {
        } finally {
            try {
                if (null != db)
                    db.close();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * A null account or one without an id returns false with no change; otherwise currentAccount
     * is replaced first and the account is stored under key 50000, the key both readers look up.
     */
    public boolean setAccount(AccountInfo account) {
        if (account == null || TextUtils.isEmpty(account.getQQorWxId())) {
            return false;
        }

        synchronized (lock) {
            currentAccount = account;
        }
        return putAccount(50000, account);
    }

    /**
     * Seeds a user's setting.xml from the default_user copy only when the user has none and the
     * default exists.
     */
    public void copyDefaultSettings(String userId) {
        File destFile = getSettingFile(userId);
        if (destFile.exists())
            return;
        File defaultFile = getSettingFile("default_user");
        if (!defaultFile.exists())
            return;
        try {
            destFile.createNewFile();

            FileUtils.copyFile(defaultFile.getAbsolutePath(), destFile.getAbsolutePath());
        } catch (IOException e) {

        }
    }


    /**
     * Replaces currentAccount with a fresh AccountInfo, assigned again under the lock whatever
     * setAccount returns, and drops the key-50000 mapping before saving. A reload then finds no
     * current account, while other accounts stay in accountList.
     */
    public void resetAccount() {
        onAccountChanged();
        AccountInfo acc = new AccountInfo();
        setAccount(acc);
        synchronized (lock) {
            currentAccount = acc;
            if (null != accountIdMap) {
                accountIdMap.remove(50000);
            }
        }
        saveTicketInfo();
        onAccountChanged();
    }

    /**
     * Empty hook that resetAccount calls before and after the reset; a subclass can override it.
     */
    public void onAccountChanged() {
    }
}
