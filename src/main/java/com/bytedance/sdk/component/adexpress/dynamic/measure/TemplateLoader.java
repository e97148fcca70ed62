/*
 * Turns an ad model's JSON into a laid-out LayoutNode2 tree and passes it to the registered
 * BuildCallback. load runs renderTemplate either on the calling thread or on a background
 * executor. renderTemplate parses the model JSON, builds and lays out the tree with TreeBuilder,
 * then attaches a node type and attribute array before calling onBuilt. setCallback has to come
 * before load. A parse or render exception is only printed, and then onBuilt is not called.
 */
package com.bytedance.sdk.component.adexpress.dynamic.measure;

import app.measurement.Strings;

import com.bytedance.sdk.component.adexpress.render.AdModel;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;
import com.bytedance.sdk.component.adexpress.dynamic.callback.BuildCallback;
import com.bytedance.sdk.component.executor.ThreadPools;
import com.bytedance.sdk.component.utils.Logger2;

import org.json.JSONObject;

public class TemplateLoader implements DynamicSource {
    private BuildCallback callback;

    @Override
    public void setCallback(BuildCallback load) {
        this.callback = load;
    }

    @Override
    public void load(final AdModel adModel) {
        // Thread mode 1 renders synchronously on the caller's thread. Any other value posts the
        // work to the background executor, so onBuilt then runs off the caller's thread.
        if (adModel.getThreadMode() == 1) {
            Logger2.debug(Strings.decodeString(""), Strings.decodeString(""));
            renderTemplate(adModel);
        } else {
            ThreadPools.getBackgroundExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    Logger2.debug(Strings.decodeString(""), Strings.decodeString(""));
                    dispatchLoad(TemplateLoader.this, adModel);
                }
            });
        }

    }

    private void renderTemplate(AdModel model) {
        try {
            JSONObject jsonTpl = model.getJson();
            String json = jsonTpl.optString(Strings.decodeString(""));
            // Two values are JSON stored as strings inside the model JSON and are parsed again
            // here; a malformed string throws, is caught below, and the callback is never reached.
            JSONObject templateData = new JSONObject(json);
            JSONObject extraAttrs = jsonTpl.optJSONObject(Strings.decodeString(""));
            JSONObject widgetSize = jsonTpl.optJSONObject(Strings.decodeString(""));
            JSONObject templateJson = new JSONObject(jsonTpl.optString(Strings.decodeString("")));
            TreeBuilder jsonWriter = new TreeBuilder(templateData, extraAttrs, widgetSize, templateJson);
            LayoutNode2 rootWidget = jsonWriter.render(model.getScreenWidth(), model.getRenderType(), extraAttrs.optDouble(Strings.decodeString("")), extraAttrs.optString(Strings.decodeString("")), model);
            // The inner try keeps this optional step from blocking delivery. If render returned
            // null, or the string fails to parse, the Throwable is swallowed and onBuilt still
            // runs, possibly with null.
            try {
                JSONObject jsonObject = new JSONObject(extraAttrs.optString(Strings.decodeString("")));
                rootWidget.setNodeType(jsonObject.optString(Strings.decodeString("")));
                rootWidget.parseAttributes(jsonObject.optJSONArray(Strings.decodeString("")));
            } catch (Throwable th) {

            }
            callback.onBuilt(rootWidget);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry used by the background Runnable; it runs the same renderTemplate as the
     * synchronous path.
     */
    public static void dispatchLoad(TemplateLoader temp,AdModel adModel){
        temp.renderTemplate(adModel);
    }
}
