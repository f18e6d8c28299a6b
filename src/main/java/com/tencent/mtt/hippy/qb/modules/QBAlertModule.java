/*
 * Lets Hippy front ends show an alert, a bottom menu or a pop-up menu through the QBAlertModule
 * native module. Each of the three methods looks up IAlertModuleExtension from AppManifest on
 * every call and passes its arguments and promise through unchanged; the extension shows the UI
 * and settles the promise. When no extension is registered, the call returns and the promise is
 * never resolved or rejected.
 */
package com.tencent.mtt.hippy.qb.modules;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.extension.IAlertModuleExtension;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;

/**
 * 弹框
 * 功能：显示alert对话框、pop菜单等
 */
@HippyNativeModule(name = "QBAlertModule")
public class QBAlertModule extends HippyNativeModuleBase {

    public QBAlertModule(HippyEngineContext context) {
        super(context);
    }

    /**
     * Maps a style code: 1 becomes 3, 2 becomes 1, and every other value, including 0, becomes 2.
     */
    private int getButtonStyle(int style) {
        switch (style) {
            case 1:
                style = 3;
                break;
            case 2:
                style = 1;
                break;
            default:
                style = 2;
        }
        return style;
    }

    /**
     * 显示alert
     *
     * @param title     alert的标题
     * @param message   alert的消息内容
     * @param buttonArr 按钮数组 {text: 'cancle内容'} buttonArr中中第一个元素默认就是左边按钮的内容，第二个是右边按钮内容，
                        如果左边有个保持不左按钮不操作的话,text传空字符串，因为要和callback的Id保持一致
     * @param promise   回调
     */
    @HippyMethod(name = "showAlert")
    public void showAlert(
            String title,
            String message,
            HippyArray buttonArr,
            final Promise promise
    ) {
        IAlertModuleExtension alertModuleExt = AppManifest.getInstance().queryExtension(IAlertModuleExtension.class, null);
        if (alertModuleExt != null) {
            alertModuleExt.showAlert(title, message, buttonArr, promise);
        }
    }

    /**
     * 显示底部菜单
     *
     * @param titleObj  标题 {text: '文字', icon: '图标'}
     * @param buttonArr 按钮数组 { text: 'cancle内容', style: 0 (对应的IOS Alert样式)
                        }
                        buttonArr中中第一个元素默认就是左边按钮的内容，第二个是右边按钮内容，如果左边有个保持不左按钮不操作的话,
                        text传空字符串，因为要和callback的Id保持一致
     * @param promise   回调
     */
    @HippyMethod(name = "showMenu")
    public void showMenu(HippyMap titleObj, HippyArray buttonArr, final Promise promise) {
        IAlertModuleExtension alertModuleExt = AppManifest.getInstance().queryExtension(IAlertModuleExtension.class, null);
        if (alertModuleExt != null) {
            // The title and buttons go to the extension as given, so their layout is interpreted
            // there.
            alertModuleExt.showMenu(titleObj, buttonArr, promise);
        }
    }

    @HippyMethod(name = "showPopMenu")
    public void showPopMenu(HippyArray buttons, HippyMap options, final Promise promise) {
        IAlertModuleExtension alertModuleExt = AppManifest.getInstance().queryExtension(IAlertModuleExtension.class, null);
        if (alertModuleExt != null) {
            // Options are forwarded as given; this module does not read them.
            alertModuleExt.showPopMenu(buttons, options, promise);
        }
    }
}
