/*
 * Provides the shared base for media and person center list controllers. It adds a title, a log
 * tag and an enabled flag to the generic list controller, and links the formatter to the
 * subclass's data callback. During setupListener the formatter receives a ReadStateStore whose
 * methods forward to that callback. Report parameters are built from the account context and
 * merged into a PersonCenterController through applyReportParams. Touch events reach the formatter
 * only when it is a PersonCenterController or a CommentChannelFormatter.
 */
package com.tencent.reading.mediacenter.manager.base;

import android.view.MotionEvent;

import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.DataSupplier.DataSupplier;
import com.tencent.reading.rss.channels.DataSupplier.ExtendedDataCallback;
import com.tencent.reading.rss.channels.context.AbstractAccountContext;
import com.tencent.reading.rss.channels.context.IAccountContext;
import com.tencent.reading.rss.channels.context.RssCatAccountContext;
import com.tencent.reading.rss.channels.controller.BaseListController2;
import com.tencent.reading.rss.channels.controller.ReadStateStore;
import com.tencent.reading.rss.channels.formatter.ChannelFormatter2;
import com.tencent.reading.rss.channels.formatter.CommentChannelFormatter;

import java.util.HashMap;

/**
 * 媒体和个人中心列表控制器
 *
 * @see MediaCenterManager
 */
public abstract class MediaCenterController<Formater extends ChannelFormatter2<? extends RssContentView, D>, D, Supplier extends DataSupplier<D>> extends BaseListController2<Formater, D, Supplier, IAccountContext> {

    /**
     * log中的TAG
     */
    public String logTag = "";

    public String title = "";

    /**
     * Starts false, so canLoad blocks loading until a caller sets it to true.
     */
    public boolean enabled;

    public MediaCenterController(IAccountContext listContext) {
        super(listContext);
    }

    protected abstract ExtendedDataCallback getDataSupplier();

    /**
     * Both keys are always present, and each stays empty unless the context type supplies it. A
     * context of neither type yields area and puin both empty, and an RssCatAccountContext with a
     * null cat item still leaves puin empty.
     */
    protected HashMap<String, Object> buildReportParams() {
        String puin = "";
        String area = "";

        IAccountContext context = listContext;
        if (context instanceof RssCatAccountContext) {
            RssCatAccountContext catDetail = (RssCatAccountContext)context;
            if (catDetail.getCatItem() != null) {
                puin = catDetail.getCatItem().getRealMediaId();
            }
        }
        if (context instanceof AbstractAccountContext) {
            area = ((AbstractAccountContext)context).getEncodedExtra();
        }
        HashMap<String, Object> reportParams = new HashMap<>();
        reportParams.put("area", area);
        reportParams.put("puin", puin);
        return reportParams;
    }

    @Override
    protected void setupListener() {
        super.setupListener();
        // The formatter gets a null store when the subclass returns no data callback.
        formatter.setReadStateStore(createControllerListener());
    }

    /**
     * getDataSupplier() is checked for null only once, here, when the store is built. Each store
     * method calls it again on every use, so the subclass must keep returning a non-null callback
     * for as long as the formatter holds this store.
     */
    private ReadStateStore createControllerListener() {
        if (getDataSupplier() != null) {
            return new ReadStateStore() {
                @Override
                public void removeItem(String itemId) {
                    getDataSupplier().notifyChannelState(itemId, true);
                }

                @Override
                public boolean isItemRead(int position) {
                    return getDataSupplier().canLoadAt(position);
                }

                @Override
                public boolean hasItem(String mKey) {
                    return getDataSupplier().hasMoreData();
                }

                @Override
                public void clear() {
                    getDataSupplier().clearData();
                }
            };
        }

        return null;
    }

    /**
     * Only these two formatter types react; any other formatter ignores the event.
     */
    public void dispatchTouchEvent(MotionEvent event) {
        if (getFormatter() instanceof PersonCenterController) {
            ((PersonCenterController) getFormatter()).onTouch(event);
        } else if (getFormatter() instanceof CommentChannelFormatter) {
            ((CommentChannelFormatter) getFormatter()).dispatchTouchEvent(event);
        }
    }

    /**
     * A null controller is ignored. Otherwise freshly built area and puin values are merged into
     * its reportParams, replacing earlier values under the same keys.
     */
    public void applyReportParams(PersonCenterController controller) {
        if (controller == null) {
            return;
        }
        controller.addReportParams(buildReportParams());
    }

    @Override
    public boolean canLoad() {
        return enabled;
    }
}
