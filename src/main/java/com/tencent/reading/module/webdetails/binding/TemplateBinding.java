/*
 * Base class for the bindings. Each subclass constructor calls super, which fetches the compiled
 * template for its source from MustacheFactory; it then stores its own fields and calls onBind to
 * fill the data object. When the outer Mustache template reaches this lambda, execute renders the
 * prepared data with that sub-template and writes the result in place of the section.
 */
package com.tencent.reading.module.webdetails.binding;

import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;
import com.tencent.reading.module.webdetails.pagecontent.MustacheFactory;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;

import java.io.IOException;
import java.io.Writer;

/**
 * Mustache lambda that prepares its data in {@link #onBind()} and renders it with its own sub-template.
 */
public class TemplateBinding implements Mustache.Lambda {
    /**
     * Computed once when the class loads, from an app dimension converted to dp. Subclasses
     * subtract it twice when narrowing the width for the page margins.
     */
    protected static final int pageMargin = DeviceUtils2.pxToDp(AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131166567));
    protected Object data;
    protected Template template;
    protected String templateSource;

    /**
     * This constructor leaves the template null, so execute writes nothing.
     */
    public TemplateBinding() {
    }

    public TemplateBinding(String source, Object data) {
        this.templateSource = source;
        this.data = data;
        this.template = MustacheFactory.getInstance().getTemplate(source);
    }

    /**
     * Subclasses call this at the end of their own constructors rather than from here, so their
     * fields are already set when it runs.
     */
    protected void onBind() {
    }

    @Override
    public void execute(Template.Fragment context, Writer out) throws IOException {
        System.currentTimeMillis();
        // The section's own body is never rendered; only this binding's output is written. A null
        // template writes nothing, and an exception during rendering drops this section's output.
        if (this.template != null) {
            try {
                out.write(this.template.execute(this.data));
            } catch (Exception e) {
            }
        }
    }
}
