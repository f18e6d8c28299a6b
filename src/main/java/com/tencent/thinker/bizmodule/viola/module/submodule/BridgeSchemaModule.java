/*
 * Lets a Viola page open an in-app route from a schema string under the tag "schema". The
 * notification-settings prefix is handled directly by the push service. Every other schema is
 * routed from the UI thread with immersive and animation flags, and the router's outcome returns
 * through invokeSuccess or invokeFailed. Mini-app schemas also get bottom-dialog animations and
 * reporting extras.
 */
package com.tencent.thinker.bizmodule.viola.module.submodule;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.params.page.PageTracker;
import com.tencent.reading.kbcontext.viola.IViolaService;
import com.tencent.reading.push.IPushService;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.thinker.bizmodule.viola.module.base.BridgeBaseModule;
import com.tencent.thinker.bizmodule.viola.module.base.BridgeParamObject;
import com.tencent.thinker.bizservice.annotation.BridgeMethod;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.base.ICallback;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

import org.json.JSONObject;

public class BridgeSchemaModule extends BridgeBaseModule {

    @BridgeMethod(name = "jumpAction")
    public void jumpAction(final BridgeParamObject params) {
        if (params.checkInvalid()) return;

        String schema = params.optString("schema");
        if (params.checkParamInvalid(schema, "schema")) return;

        final String finalSchema = schema;
        // This shortcut opens the notification permission settings and returns without any reply
        // to the page.
        if (finalSchema.startsWith("qnreading://open_system_settings")) {
            IPushService service = AppManifest.getInstance().queryService(IPushService.class);
            service.asyncOpenNotifyPermission(AppGlobals.getApplication(), null);
            return;
        }

        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null context at run time skips the route and sends no reply.
                if (null == getContext()) return;

                // The router reports success or failure later through ICallback. Extras and
                // animations must be set on the builder before dispatch, which is called last.
                RouteBuilder builder = Router.route(getContext(), finalSchema, new ICallback() {
                    @Override
                    public void onSuccess() {
                        JSONObject successObj = getSuccInvokeObj(new JSONObject());
                        params.invokeSuccess(successObj);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        params.invokeFailed(msg);
                    }
                }).putBoolean("JUMP_TO_IMMERSIVE", true).setAnimate(true);

                // The ref area depends on whether the current context is a Viola page: true gives
                // "partner_portrait", false gives "list_partner". The page id is read from
                // PageTracker when the route is built.
                if (finalSchema.startsWith("qnreading://miniapp")) {
                    builder.setAnimations(R.anim.scale_from_bottom_dialog_in, R.anim.scale_to_bottom_dialog_out);
                    IViolaService violaService = AppManifest.getInstance().queryService(IViolaService.class);
                    boolean isFromPartnerPage = violaService.isViolaPage(getContext());
                    builder.putString("boss_ref_area", isFromPartnerPage ? "partner_portrait" : "list_partner");
                    builder.putString("boss_ref_page_id", PageTracker.currentPageId);
                }
                builder.dispatch();
            }
        });
    }

    @Override
    public String getTag() {
        return "schema";
    }
}
