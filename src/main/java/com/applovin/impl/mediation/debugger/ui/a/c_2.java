/*
 * Shows a list of ad units, one row per unit, and opens a detail activity for the row that is
 * tapped. initialize is expected to run before onCreate, because onCreate reads the title flag and
 * the adapter that initialize sets up. initialize stores the units, the flag and the sdk, builds
 * the row items once, and installs a click handler that uses action.b() as an index into adUnits.
 * onCreate then sets the title and attaches that adapter to the list view.
 */
package com.applovin.impl.mediation.debugger.ui.a;

import app.measurement.StringDecoder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.widget.ListView;

import com.applovin.impl.mediation.debugger.ui.d.d_2;
import com.applovin.impl.mediation.debugger.ui.d.e;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.applovin.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class c_2
        extends com.applovin.impl.mediation.debugger.ui.a_2 {
    private ListView listView;

    private List<com.applovin.impl.mediation.debugger.b.a.a_2> adUnits;

    private List<com.applovin.impl.mediation.debugger.ui.d.c_2> items;
    private d_2 adapter;

    private boolean prefixTitle;
    private p sdk;

    /**
     * Items are built in the same order as adUnitList, so row position k matches adUnits.get(k) in
     * the click handler below.
     */
    public void initialize(List<com.applovin.impl.mediation.debugger.b.a.a_2> adUnitList, boolean prefixAdUnitName, final p sdk) {
        adUnits = adUnitList;
        prefixTitle = prefixAdUnitName;
        this.sdk = sdk;
        items = buildListItems(adUnits);

        // The overrides ignore the section argument. a returns adUnits.size(), b returns an item
        // with empty text, c returns the shared items list, and e returns 1.
        adapter = new d_2(this) {
            @Override
            public int a(int section) {
                return adUnits.size();
            }

            @Override
            public com.applovin.impl.mediation.debugger.ui.d.c_2 b(int section) {
                return new e("");
            }

            @Override
            public List<com.applovin.impl.mediation.debugger.ui.d.c_2> c(int section) {
                return items;
            }

            @Override
            public int e() {
                return 1;
            }
        };
        adapter.a(new d_2.a_2() {
            @Override
            public void a(final com.applovin.impl.mediation.debugger.ui.d.a_2 action, final com.applovin.impl.mediation.debugger.ui.d.c_2 item) {
                // Starts the ad unit detail activity through sdk.w() and hands it
                // adUnits.get(action.b()), with null as the second argument. An action.b() outside
                // 0..size-1 would throw IndexOutOfBoundsException.
                com.applovin.impl.sdk.utils.b_2.a(c_2.this, MaxDebuggerAdUnitDetailActivity.class, sdk.w(), new com.applovin.impl.sdk.utils.b_2.a_2<MaxDebuggerAdUnitDetailActivity>() {
                    @Override
                    public void a(MaxDebuggerAdUnitDetailActivity activity) {
                        activity.initialize(adUnits.get(action.b()), null, sdk);
                    }
                });
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When prefixTitle is false, an empty string is concatenated, so only the second decoded
        // part becomes the title.
        setTitle((prefixTitle ? StringDecoder.decodeString("") : "") + StringDecoder.decodeString(""));

        setContentView(R.layout.mediation_debugger_list_view);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
    }

    /**
     * Each row gets a bold size-18 black title from b(). Its detail text is a gray label, the
     * black a() value, a newline, another gray label, and the black c() value. An empty input
     * returns an empty list; the list is presized to the input count.
     */
    private List<com.applovin.impl.mediation.debugger.ui.d.c_2> buildListItems(List<com.applovin.impl.mediation.debugger.b.a.a_2> adUnits) {
        List<com.applovin.impl.mediation.debugger.ui.d.c_2> listItems = new ArrayList<>(adUnits.size());
        for (com.applovin.impl.mediation.debugger.b.a.a_2 adUnit : adUnits) {
            SpannableStringBuilder detailBuilder = new SpannableStringBuilder(StringUtils.createListItemDetailSubSpannedString(StringDecoder.decodeString(""), Color.GRAY));
            detailBuilder.append(StringUtils.createListItemDetailSpannedString(adUnit.a(), Color.BLACK));
            detailBuilder.append(new SpannedString("\n"));
            detailBuilder.append(StringUtils.createListItemDetailSubSpannedString(StringDecoder.decodeString(""), Color.GRAY));
            detailBuilder.append(StringUtils.createListItemDetailSpannedString(adUnit.c(), Color.BLACK));

            listItems.add(com.applovin.impl.mediation.debugger.ui.d.c_2.a(com.applovin.impl.mediation.debugger.ui.d.c_2.b_2.d)
                    .a(StringUtils.createSpannedString(adUnit.b(), Color.BLACK, 18, Typeface.BOLD))
                    .b(new SpannedString(detailBuilder))
                    .a(this)
                    .a(true)
                    .a());
        }

        return listItems;
    }

    /**
     * Returns the sdk stored by initialize, or null if initialize has not run.
     */
    @Override
    public p getSdk() {
        return sdk;
    }
}
