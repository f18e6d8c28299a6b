/*
 * Holds one account record (result code, account id, login key, list of bound accounts and renewal
 * time) and moves it through the tagged Jce streams. readFrom and writeTo use tags 0 to 4 in the
 * same field order; the first four tags are required on read and renewalTime is optional. display
 * and displaySimple render the same five fields for logging, equals compares them all, and clone
 * copies the object.
 */
package app.elmenia;

import java.util.ArrayList;

public final class AccountInfo2 extends JceStruct2 implements Cloneable {

    static int defaultCount = 0;

    /**
     * Single-element prototype list given to readList so the decoder knows the element type for
     * tag 3; the static block below fills it once.
     */
    static ArrayList<BindAccount> bindAccountTemplate = new ArrayList<>();
    public int retCode = 0;
    public long accountId = 0;
    public String loginKey = "";
    public ArrayList<BindAccount> bindAccountList = null;
    public int renewalTime = 0;

    static {
        BindAccount bindAccount = new BindAccount();
        bindAccountTemplate.add(bindAccount);
    }

    public AccountInfo2() {

    }

    /**
     * display labels each field by name, while displaySimple passes a flag that is false only for
     * the last field, renewalTime.
     */
    @Override
    public final void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.retCode, "retCode");
        jd.display(this.accountId, "accountId");
        jd.display(this.loginKey, "loginkey");
        jd.display(this.bindAccountList, "bindAccountList");
        jd.display(this.renewalTime, "renewalTime");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.retCode, true);
        jd.display(this.accountId, true);
        jd.display(this.loginKey, true);
        jd.display(this.bindAccountList, true);
        jd.display(this.renewalTime, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AccountInfo2)) return false;
        // Only AccountInfo2 arguments reach the cast below.
        AccountInfo2 that = (AccountInfo2) obj;
        return JceUtil.equals(this.retCode, that.retCode) && JceUtil.equals(this.accountId, that.accountId) &&
                JceUtil.equals(this.loginKey, that.loginKey) && JceUtil.equals(this.bindAccountList, that.bindAccountList) &&
                JceUtil.equals(this.renewalTime, that.renewalTime);
    }

    /**
     * Prints a stack trace on every call and returns 0, so all instances share one hash value;
     * equal objects still get equal hashes.
     */
    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public final void readFrom(JceInputStream2 input) {
        this.retCode = input.read(this.retCode, 0, true);
        this.accountId = input.read(this.accountId, 1, true);
        this.loginKey = input.readString(2, true);
        // The cast is unchecked; the element type comes from bindAccountTemplate.
        this.bindAccountList = (ArrayList) input.readList(bindAccountTemplate, 3, true);
        this.renewalTime = input.read(this.renewalTime, 4, false);
    }

    @Override
    public final void writeTo(JceOutputStream2 output) {
        output.write(this.retCode, 0);
        output.write(this.accountId, 1);
        output.write(this.loginKey, 2);
        output.write(this.bindAccountList, 3);
        output.write(this.renewalTime, 4);
    }

    /**
     * If super.clone throws, the catch only asserts, so with assertions disabled this returns
     * null.
     */
    @Override
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }
}
