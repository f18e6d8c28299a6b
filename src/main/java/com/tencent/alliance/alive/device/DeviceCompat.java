/*
 * Switches off process-wide flags in DeviceQuirks and overwrites small entries of its buffers,
 * based on a device model string. Each apply method passes the string through toEnumName, looks it
 * up in its own enum, and runs the settings listed for that constant; a null or unknown model
 * leaves everything untouched. Flags are only ever set to false, so calling several apply methods
 * adds up their restrictions. Buffer entries instead keep whatever the last matching call wrote,
 * so call order matters when two calls touch the same entry. The check methods run the same lookup
 * but write nothing.
 */
package com.tencent.alliance.alive.device;

/**
 * Has no instance fields of its own. Every method either writes static fields of DeviceQuirks or
 * only converts a string, so the shared instance is just a handle that callers use to reach these
 * methods.
 */
public class DeviceCompat implements DeviceModels {

    /**
     * Stays null until the first getInstance call. Because the field is public and not final, code
     * outside this class can read it before it is set or replace it without going through
     * getInstance.
     */
    public static DeviceCompat instance;

    /**
     * Lazily creates the one instance while holding the class-object lock, so threads making their
     * first call at the same time still create only one object. Every later call finds the field
     * set and skips creation, then returns the stored reference.
     */
    public static DeviceCompat getInstance() {
        synchronized (DeviceCompat.class) {
            if (instance == null) {
                instance = new DeviceCompat();
            }
        }

        return instance;
    }


    /**
     * Applies the settings for one model in this family. Most cases turn off receiverEnabled and
     * set pidBuffer; some also turn off alarmEnabled and set uidBuffer. A model without a case
     * here changes nothing.
     */
    public void applySamsungModel(String model) {
        SamsungModel enumModel;

        // Both toEnumName and valueOf sit inside this try. A null model throws
        // NullPointerException in toEnumName, and a name with no matching constant makes valueOf
        // throw IllegalArgumentException. Either one returns before any DeviceQuirks field is
        // written.
        try {
            enumModel = SamsungModel.valueOf(toEnumName(model));
        } catch (Exception ex) {
            return;
        }

        // Only the writes in this switch change state, and they are outside the try, so an
        // exception here, such as a buffer shorter than two entries, reaches the caller. A
        // constant with no case simply falls out of the switch.
        switch (enumModel) {
            // This case and the next two write identical values: receiver off and pid entries 0
            // and 3. Only pidBuffer is written, so the uid entries and alarmEnabled keep any
            // earlier values.
            case _GT_I8552:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x3;
                break;

            case _GT_S7572:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x3;

                break;

            case _GT_I8262D:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x3;
                break;

            // Differs from the larger group that follows only in uidBuffer[0], which gets 0x0 here
            // and 0x8 there. Both turn off receiverEnabled and alarmEnabled and zero both pid
            // entries.
            case _GT_N7102:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.alarmEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x0;
                DeviceQuirks.uidBuffer[0] = 0x0;
                DeviceQuirks.uidBuffer[1] = 0x0;
                break;

            // This set is repeated in many cases below: receiver and alarm off, both pid entries
            // 0, and uid entries 8 and 0. A change meant for all of them has to be made in each
            // case, because the cases do not share code.
            case _SM_N9009:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.alarmEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x0;
                DeviceQuirks.uidBuffer[0] = 0x8;
                DeviceQuirks.uidBuffer[1] = 0x0;
                break;

            case _GT_I9152:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.alarmEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x0;
                DeviceQuirks.uidBuffer[0] = 0x8;
                DeviceQuirks.uidBuffer[1] = 0x0;
                break;

            // Same shape as the first three cases, with 0x5 instead of 0x3 in pidBuffer[1].
            case _GT_S7562I:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x5;
                break;

            case _SCH_I959:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.alarmEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x0;
                DeviceQuirks.uidBuffer[0] = 0x8;
                DeviceQuirks.uidBuffer[1] = 0x0;
                break;

            // Receiver off and both pid entries zeroed. alarmEnabled and uidBuffer are not
            // touched, unlike the neighbouring cases that also write the uid entries.
            case _GT_I8558:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x0;
                break;

            case _SM_N9002:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x0;
                break;

            case _SCH_I869:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.alarmEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x0;
                DeviceQuirks.uidBuffer[0] = 0x8;
                DeviceQuirks.uidBuffer[1] = 0x0;
                break;

            case _SCH_N719:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.alarmEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x0;
                DeviceQuirks.uidBuffer[0] = 0x8;
                DeviceQuirks.uidBuffer[1] = 0x0;
                break;

            case _GT_I9502:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.alarmEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x0;
                DeviceQuirks.uidBuffer[0] = 0x8;
                DeviceQuirks.uidBuffer[1] = 0x0;
                break;

            case _GT_I9082:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.alarmEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x0;
                DeviceQuirks.uidBuffer[0] = 0x8;
                DeviceQuirks.uidBuffer[1] = 0x0;
                break;

            case _SCH_I829:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.alarmEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x0;
                DeviceQuirks.uidBuffer[0] = 0x8;
                DeviceQuirks.uidBuffer[1] = 0x0;
                break;

            case _GT_I9158:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x0;
                break;

            case _SCH_I879:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.alarmEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x0;
                DeviceQuirks.uidBuffer[0] = 0x8;
                DeviceQuirks.uidBuffer[1] = 0x0;
                break;

            case _SM_G3812:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x0;
                break;

            // The only case in this switch that puts 0x8 into pidBuffer[1]. Elsewhere in this
            // method, 0x8 appears only in uidBuffer[0].
            case _SM_G7108:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x8;
                break;

            case _SM_G3502U:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x0;
                break;

            case _SM_G3502:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x0;
                break;

            case _GT_S6352:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.alarmEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x0;
                DeviceQuirks.uidBuffer[0] = 0x8;
                DeviceQuirks.uidBuffer[1] = 0x0;
                break;

            case _SCH_W2013:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.alarmEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x0;
                DeviceQuirks.uidBuffer[0] = 0x8;
                DeviceQuirks.uidBuffer[1] = 0x0;
                break;

            case _SM_G3819D:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x3;
                break;

            // This case and the last two of the switch leave receiverEnabled and pidBuffer alone.
            // They turn off only alarmEnabled and write uid entries 8 and 0, so pid values from an
            // earlier call survive.
            case _SCH_I939:
                DeviceQuirks.alarmEnabled = false;
                DeviceQuirks.uidBuffer[0] = 0x8;
                DeviceQuirks.uidBuffer[1] = 0x0;
                break;

            case _SM_G7106:
                DeviceQuirks.alarmEnabled = false;
                DeviceQuirks.uidBuffer[0] = 0x8;
                DeviceQuirks.uidBuffer[1] = 0x0;
                break;

            case _GT_I9082I:
                DeviceQuirks.alarmEnabled = false;
                DeviceQuirks.uidBuffer[0] = 0x8;
                DeviceQuirks.uidBuffer[1] = 0x0;
                break;
        }
    }

    /**
     * Applies the settings for one model in this family. This is the only apply method that writes
     * swipeDirections, and always only its entry 1.
     */
    public void applyHtcModel(String model) {
        HtcModel enumModel;

        try {
            enumModel = HtcModel.valueOf(toEnumName(model));
        } catch (Exception ex) {
            return;
        }

        switch (enumModel) {
            // These five labels fall through to one shared body that turns off wakeLockEnabled and
            // changes nothing else.
            case _HTC_T328T:
            case _HTC_T528T:
            case _HTC_T528W:
            case _HTC_INCREDIBLE_S:
            case _HTC_EVO_3D_X515m:
                DeviceQuirks.wakeLockEnabled = false;
                break;

            // The widest case in the file: it turns off three flags and writes both pid entries,
            // both uid entries and swipeDirections[1]. Example result: pidBuffer becomes {0x0,
            // 0x7} and uidBuffer becomes {0x7, 0x7}.
            case _HTC_T328W:
                DeviceQuirks.wakeLockEnabled = false;
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.alarmEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x7;
                DeviceQuirks.uidBuffer[0] = 0x7;
                DeviceQuirks.uidBuffer[1] = 0x7;
                DeviceQuirks.swipeDirections[1] = 0x0;
                break;

            // Writes the same uid and swipe values as the previous case, but leaves
            // wakeLockEnabled, receiverEnabled and pidBuffer untouched.
            case _HTC_D816W:
                DeviceQuirks.alarmEnabled = false;
                DeviceQuirks.uidBuffer[0] = 0x7;
                DeviceQuirks.uidBuffer[1] = 0x7;
                DeviceQuirks.swipeDirections[1] = 0x0;
                break;

            // Uses uid entries 8 and 7 rather than 7 and 7. The next case writes the same values
            // but keeps wakeLockEnabled as it was.
            case _HTC_T328D:
                DeviceQuirks.wakeLockEnabled = false;
                DeviceQuirks.alarmEnabled = false;
                DeviceQuirks.uidBuffer[0] = 0x8;
                DeviceQuirks.uidBuffer[1] = 0x7;
                DeviceQuirks.swipeDirections[1] = 0x0;
                break;

            case _HTC_T528D:
                DeviceQuirks.alarmEnabled = false;
                DeviceQuirks.uidBuffer[0] = 0x8;
                DeviceQuirks.uidBuffer[1] = 0x7;
                DeviceQuirks.swipeDirections[1] = 0x0;
                break;
        }
    }

    /**
     * Runs the normalize-and-lookup step against its own enum and discards the constant. Any
     * exception, including the NullPointerException for a null model, is caught and ignored, so
     * the call returns normally and leaves DeviceQuirks unchanged whatever the input.
     */
    public void checkPostHtcModel(String model) {
        try {
            PostHtcModel.valueOf(toEnumName(model));
        } catch (Exception e) {
        }
    }

    /**
     * Applies the settings for one model in this family. Only receiverEnabled and pidBuffer are
     * ever written here.
     */
    public void applyHuaweiModel(String model) {
        HuaweiModel enumModel;

        try {
            enumModel = HuaweiModel.valueOf(toEnumName(model));
        } catch (Exception e) {
            return;
        }

        // Every case below turns off receiverEnabled and writes 0x0 to pidBuffer[0]. The cases
        // differ only in pidBuffer[1], which is 0x0, 0x1, 0x3 or 0x5. A model without a case
        // leaves both untouched.
        switch (enumModel) {
            case _HUAWEI_Y511_T00:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x0;
                break;

            case _H30_T00:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x3;
                break;

            case _HUAWEI_G520_0000:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x3;
                break;

            case _HUAWEI_G610_U00:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x3;
                break;

            case _HUAWEI_G610_T11:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _H30_U10:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _HUAWEI_P6_C00:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x3;
                break;

            case _H30_T10:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _HUAWEI_A199:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x5;
                break;

            case _HUAWEI_Y321_C00:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x5;
                break;

            case _HUAWEI_C8813D:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x3;
                break;

            case _HUAWEI_U8825D:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x5;
                break;

            case _HUAWEI_Y325_T00:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _HUAWEI_G610_C00:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x3;
                break;


            case _HUAWEI_Y320_T00:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x5;
                break;

            case _HUAWEI_G750_T00:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

        }
    }

    /**
     * Applies the settings for one model in this family. The switch has a single case, so any
     * other constant of the enum is looked up and then ignored.
     */
    public void applyZteModel(String model) {
        ZteModel enumModel;

        try {
            enumModel = ZteModel.valueOf(toEnumName(model));
        } catch (Exception e) {
            return;
        }

        switch (enumModel) {
            case _ZTE_V889D:
                // The only effect of this method is to turn off wakeLockEnabled for this one
                // constant.
                DeviceQuirks.wakeLockEnabled = false;
                break;

        }
    }

    /**
     * Same pattern as the other check methods: the lookup result is thrown away and every
     * exception is swallowed, so DeviceQuirks never changes.
     */
    public void checkPostZteModel(String model) {
        try {
            PostZteModel.valueOf(toEnumName(model));
        } catch (Exception e) {
        }
    }

    /**
     * Applies the settings for one model in this family. It includes the only write to
     * keepAliveEnabled in the file.
     */
    public void applyXiaomiModel(String model) {
        XiaomiModel enumModel;

        try {
            enumModel = XiaomiModel.valueOf(toEnumName(model));
        } catch (Exception e) {
            return;
        }

        switch (enumModel) {
            case _MI_1S:
                // keepAliveEnabled is set nowhere else in the file. This case writes no buffer
                // entries.
                DeviceQuirks.keepAliveEnabled = false;
                break;

            case _2013022:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            // Unlike the other cases in this method, it writes 0x3 to both pid entries instead of
            // leaving pidBuffer[0] at 0x0.
            case _HM_1SC:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x3;
                DeviceQuirks.pidBuffer[1] = 0x3;
                break;

            case _HM_NOTE_1TD:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;
        }
    }

    /**
     * Performs the lookup against its own enum and discards the result. A missing or null model is
     * absorbed by the empty catch, so the call never fails and never changes state.
     */
    public void checkPostXiaomiModel(String model) {
        try {
            PostXiaomiModel.valueOf(toEnumName(model));
        } catch (Exception e) {
        }
    }


    /**
     * Applies the settings for one model in this family.
     */
    public void applyOppoModel(String model) {
        OppoModel enumModel;

        try {
            enumModel = OppoModel.valueOf(toEnumName(model));
        } catch (Exception ex) {
            return;
        }

        // All three cases write the same thing: receiver off and pid entries 0 and 1. The cases
        // are kept separate even though their bodies match.
        switch (enumModel) {
            case _R811:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _R801:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _U701:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

        }

    }

    /**
     * Same lookup-and-discard pattern as the other check methods. Nothing is stored, and every
     * exception ends in the empty catch.
     */
    public void checkPostOppoModel(String model) {
        try {
            PostOppoModel.valueOf(toEnumName(model));
        } catch (Exception e) {
        }
    }

    /**
     * Applies the settings for one model in this family. Every case turns off receiverEnabled and
     * sets both pid entries.
     */
    public void applyCoolpadModel(String model) {
        CoolpadModel enumModel;
        try {
            enumModel = CoolpadModel.valueOf(toEnumName(model));
        } catch (Exception ex) {
            return;
        }

        // Three pid patterns appear below: 0 and 1 for most cases, 2 and 2 for two cases, and 0
        // and 6 for the last case.
        switch (enumModel) {

            case _COOLPAD_8297:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _COOLPAD_8079:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x2;
                DeviceQuirks.pidBuffer[1] = 0x2;
                break;

            case _COOLPAD_7296:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _COOLPAD_7295C:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _COOLPAD_7295A:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _COOLPAD_8076D:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x2;
                DeviceQuirks.pidBuffer[1] = 0x2;
                break;

            // This constant differs from the neighbouring ones by having no underscore after the
            // prefix text, so only a model string with no dash or space in that position maps to
            // it.
            case _COOLPAD7295:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            // The name begins with a digit after the "_" that toEnumName adds, which is why the
            // prefix is needed for the string to match a Java constant.
            case _8720:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _COOLPAD_7270:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x6;
                break;

        }
    }

    /**
     * Applies the settings for one model in this family. Every case turns off receiverEnabled and
     * sets both pid entries.
     */
    public void applyLenovoModel(String model) {
        LenovoModel enumModel;

        try {
            enumModel = LenovoModel.valueOf(toEnumName(model));
        } catch (Exception ex) {
            return;
        }

        // Two cases, this one and a later one, write 2 and 2 to the pid entries. All the others
        // write 0 and 1.
        switch (enumModel) {
            case _LENOVO_A390T:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x2;
                DeviceQuirks.pidBuffer[1] = 0x2;
                break;

            case _LENOVO_A630T:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _LENOVO_A308T:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _LENOVO_A820T:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _LENOVO_A850:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _LENOVO_A670T:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _LENOVO_A278T:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x2;
                DeviceQuirks.pidBuffer[1] = 0x2;
                break;
            case _LENOVO_S720:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _LENOVO_A789:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;


            // This label and the next one hold the same settings. They are separate constants
            // because the normalized strings differ, one with extra text before the model number.
            case _S890:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _LENOVO_S890:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _LENOVO_A820:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;


        }
    }

    /**
     * Applies the settings for one model in this family. Every case turns off receiverEnabled and
     * writes pid entries 0 and 1.
     */
    public void applyVivoModel(String model) {
        VivoModel enumModel;

        try {
            enumModel = VivoModel.valueOf(toEnumName(model));
        } catch (Exception ex) {
            return;
        }

        switch (enumModel) {

            case _VIVO_Y11:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _VIVO_Y17T:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _VIVO_Y11I_T:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _VIVO_Y15T:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            // Four cases, this one and three below, also turn off serviceRestartEnabled. The
            // remaining cases leave it as it was.
            case _VIVO_S7T:
                DeviceQuirks.serviceRestartEnabled = false;
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _VIVO_X1ST:
                DeviceQuirks.serviceRestartEnabled = false;
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;


            case _VIVO_Y13:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _VIVO_S7:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _VIVO_Y19T:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _VIVO_S11T:
                DeviceQuirks.serviceRestartEnabled = false;
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _VIVO_Y3T:
                DeviceQuirks.serviceRestartEnabled = false;
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;


            case _VIVO_Y20T:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _VIVO_S9:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

        }
    }

    /**
     * Applies the settings for one model in this family. It mixes one receiver-and-pid case with
     * three cases that only turn off wakeLockEnabled.
     */
    public void applySonyModel(String model) {
        SonyModel enumModel;

        try {
            enumModel = SonyModel.valueOf(toEnumName(model));
        } catch (Exception ex) {
            return;
        }

        switch (enumModel) {
            case _S39H:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            // This case and the next two only turn off wakeLockEnabled. Receiver and buffer values
            // from earlier calls are kept.
            case _MT15I:
                DeviceQuirks.wakeLockEnabled = false;
                break;

            case _LT26I:
                DeviceQuirks.wakeLockEnabled = false;
                break;

            case _LT26II:
                DeviceQuirks.wakeLockEnabled = false;
                break;
        }
    }

    /**
     * Applies the settings for one model in this family, which is looked up in an enum separate
     * from the one in the earlier method of the same family. Both can be called for one model
     * string, and the later call's pid writes win.
     */
    public void applyOppoRModel(String model) {
        OppoRModel enumModel;

        try {
            enumModel = OppoRModel.valueOf(toEnumName(model));
        } catch (Exception ex) {
            return;
        }

        // Every case turns off receiverEnabled and writes 0x0 to pidBuffer[0]. pidBuffer[1] is 0x1
        // for most cases and 0x0 for three of them.
        switch (enumModel) {

            case _R821T:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _R819T:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _R831T:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _R827T:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x0;
                break;

            case _R829T:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x0;
                break;

            case _R815T:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _R823T:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _U707T:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _R833T:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x0;
                break;

            case _R813T:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;
        }
    }

    /**
     * Applies the settings for one model in this family. Its two cases write identical values:
     * receiver off and pid entries 0 and 1.
     */
    public void applyGioneeModel(String model) {
        GioneeModel enumModel;

        try {
            enumModel = GioneeModel.valueOf(toEnumName(model));
        } catch (Exception ex) {
            return;
        }

        switch (enumModel) {

            case _V182:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;

            case _GN137:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x1;
                break;
        }
    }


    /**
     * Applies settings for a mixed enum whose constants are mostly bare numbers, which is why
     * toEnumName adds the "_" prefix before the lookup.
     */
    public void applyLegacyModel(String model) {
        LegacyModel enumModel;

        try {
            enumModel = LegacyModel.valueOf(toEnumName(model));
        } catch (Exception ex) {
            return;
        }

        switch (enumModel) {

            // The first four cases only turn off serviceRestartEnabled and write no buffers.
            case _8020:
                DeviceQuirks.serviceRestartEnabled = false;
                break;

            case _8022:
                DeviceQuirks.serviceRestartEnabled = false;
                break;

            case _8060:
                DeviceQuirks.serviceRestartEnabled = false;
                break;

            case _5860A:
                DeviceQuirks.serviceRestartEnabled = false;
                break;

            // Unlike the numeric cases above, this one turns off receiverEnabled and writes pid
            // entries 0 and 6.
            case _COOLPAD_5950:
                DeviceQuirks.receiverEnabled = false;
                DeviceQuirks.pidBuffer[0] = 0x0;
                DeviceQuirks.pidBuffer[1] = 0x6;
                break;
        }
    }

    /**
     * Performs the lookup against its own enum and discards the result. Every exception, including
     * the one for a null model, is swallowed, so the call has no effect on DeviceQuirks.
     */
    public void checkTrailingModel(String model) {
        try {
            TrailingModel.valueOf(toEnumName(model));
        } catch (Exception e) {
        }
    }

    // Turns a model name into its enum constant form: "_" prefix, dashes and whitespace as "_", upper case
    public String toEnumName(String model) {
        // Worked example: "ab-c d" becomes "ab_c_d" after replaceAll, then "AB_C_D" after
        // toUpperCase, and finally "_AB_C_D". Each dash or whitespace character is replaced on its
        // own, so two spaces give two underscores. Other characters, such as "." or "+", are kept,
        // and valueOf then fails to match. A null model throws NullPointerException here, and
        // every caller catches it.
        return new StringBuffer("_")
                .append(model.replaceAll("[-\\s]", "_").toUpperCase())
                .toString();
    }
}
