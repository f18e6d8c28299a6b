/*
 * Route action that stores a check URL, a title, the builder's routeScope under "from" and a
 * showtitle flag, then calls next() and returns 200.
 */
package com.tencent.reading.debughelper;

import com.tencent.thinker.bizservice.router.components.action.ActivityAction;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

/**
 * 啄木鸟网络状况检查
 */
public class WoodPeckerCheckAction extends ActivityAction {


    @Override
    protected int doAction(RouteBuilder builder) {

        builder.putString(
            "woodPeakerCheckUrl",
            "https://netcheck.example/t/?id=103&ywid=1001&appname=ttkb"
        );

        builder.putString(
            "title",
            "啄木鸟网络状况检查"
        );
        builder.putString("from", builder.routeScope);
        builder.putBoolean("showtitle", true);
        // next() comes after all four puts, so every value is in place before it runs.
        next();
        return 200;
    }
}
