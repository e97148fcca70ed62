/*
 * Main debugger list screen, driven by a b_2 adapter that setListAdapter supplies. setListAdapter
 * registers an observer and a row click handler. On every data change the observer removes the
 * loading overlay and checks the adapter's error message again. onStart attaches the adapter and
 * shows a spinner overlay while adapter.a() is false. onDestroy unregisters the observer and
 * clears the click listener. Row taps either show alerts or start other debugger activities,
 * chosen by section and row ordinals. The share menu item sends the adapter's l() text through a
 * chooser.
 */
package com.applovin.impl.mediation.debugger.ui.b;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.applovin.impl.mediation.debugger.ui.d.c_2;
import com.applovin.impl.mediation.debugger.ui.d.d_2;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.mediation.MaxDebuggerAdUnitsListActivity;
import com.applovin.mediation.MaxDebuggerDetailActivity;
import com.applovin.mediation.MaxDebuggerTestLiveNetworkActivity;
import com.applovin.mediation.MaxDebuggerTestModeNetworkActivity;
import com.applovin.sdk.R;

public class a_2 extends com.applovin.impl.mediation.debugger.ui.a_2 {
    private ListView listView;

    private b_2 adapter;
    private DataSetObserver adapterObserver;

    private FrameLayout rootLayout;
    private com.applovin.impl.adview.a_2 loadingView;

    /**
     * Calls b() on the view before detaching it, then nulls the field, so repeated calls do
     * nothing.
     */
    private void removeLoadingView() {
        if (loadingView != null) {
            loadingView.b();
            rootLayout.removeView(loadingView);
            loadingView = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(StringDecoder.decodeString(""));

        setContentView(R.layout.mediation_debugger_list_view);
        // android.R.id.content is the window's content frame, so views added here cover the whole
        // inflated layout.
        rootLayout = (FrameLayout) findViewById(android.R.id.content);
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers a screen whose adapter was never set. adapterObserver is non-null
        // here, because setListAdapter assigns both fields together. Passing null drops the click
        // listener, which holds a reference to this activity.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(adapterObserver);
            adapter.a(null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mediation_debugger_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.action_share == item.getItemId()) {
            shareDebugInfo();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();

        // adapter is null if setListAdapter has not been called; the spinner check below is
        // guarded for that case.
        listView.setAdapter(adapter);
        if (adapter != null && !adapter.a()) {
            showLoadingView();
        }
    }

    private void shareDebugInfo() {
        // Needs an adapter to have been set. A null or empty message returns without starting
        // anything.
        String message = adapter.l();
        if (TextUtils.isEmpty(message)) return;

        Intent intent = new Intent(StringDecoder.decodeString(""));
        intent.setType(StringDecoder.decodeString(""));
        intent.putExtra(StringDecoder.decodeString(""), message);
        intent.putExtra(StringDecoder.decodeString(""),
                StringDecoder.decodeString(""));
        intent.putExtra(StringDecoder.decodeString(""),
                StringDecoder.decodeString(""));

        // A null chooser title lets the system supply its default.
        startActivity(Intent.createChooser(intent, null));
    }

    @Override
    public p getSdk() {
        // Null until setListAdapter has run.
        return adapter != null ? adapter.c() : null;
    }

    public void setListAdapter(final b_2 adapter, final com.applovin.impl.sdk.a_2 context) {
        // The observer is detached from the previous adapter first, so that adapter's later
        // changes no longer reach this screen.
        if (this.adapter != null && adapterObserver != null) {
            this.adapter.unregisterDataSetObserver(adapterObserver);
        }

        this.adapter = adapter;
        // Rechecking on every change means an error message that arrives after loading still gets
        // its single alert.
        adapterObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                removeLoadingView();
                showErrorAlert(a_2.this);
            }
        };

        // The check runs once right away, before the observer is registered, for an adapter that
        // already carries a message.
        showErrorAlert(this);
        adapter.registerDataSetObserver(adapterObserver);

        adapter.a(new d_2.a_2() {
            @Override
            public void a(final com.applovin.impl.mediation.debugger.ui.d.a_2 action, final c_2 item) {
                // Clicks are dispatched by section index, then by row index
                int section = action.a();
                // Rows in sections a and b only show the row's own l() and m() texts in a dialog.
                if (section == b_2.b_3.a.ordinal() || section == b_2.b_3.b.ordinal()) {
                    Utils.showAlert(item.l(), item.m(), a_2.this);
                } else if (section == b_2.b_3.d.ordinal()) {
                    // In section d, the row index picks one of four actions by b_2.a_2 ordinal.
                    // For example, the row whose index equals a.ordinal() opens the ad-units list.
                    if (action.b() == b_2.a_2.a.ordinal()) {
                        // The list opens only when d() has entries, with false so that the c_2
                        // title gets no prefix; otherwise an alert is shown.
                        if (a_2.this.adapter.d().size() > 0) {
                            com.applovin.impl.sdk.utils.b_2.a(a_2.this, MaxDebuggerAdUnitsListActivity.class, context, new com.applovin.impl.sdk.utils.b_2.a_2<MaxDebuggerAdUnitsListActivity>() {
                                @Override
                                public void a(MaxDebuggerAdUnitsListActivity activity) {
                                    activity.initialize(a_2.this.adapter.d(), false, a_2.this.adapter.c());
                                }
                            });
                        } else {
                            Utils.showAlert(StringDecoder.decodeString(""),
                                    StringDecoder.decodeString(""),
                                    a_2.this);
                        }
                    } else if (action.b() == b_2.a_2.b.ordinal()) {
                        // The live-network test needs entries in i() or j(). It is blocked with an
                        // alert, using the row's m() as the message, while av().a() is true.
                        if (a_2.this.adapter.i().size() > 0 || a_2.this.adapter.j().size() > 0) {
                            if (a_2.this.adapter.c().av().a()) {
                                Utils.showAlert(StringDecoder.decodeString(""),
                                        item.m(),
                                        a_2.this);
                            } else {
                                com.applovin.impl.sdk.utils.b_2.a(a_2.this, MaxDebuggerTestLiveNetworkActivity.class, context, new com.applovin.impl.sdk.utils.b_2.a_2<MaxDebuggerTestLiveNetworkActivity>() {
                                    @Override
                                    public void a(MaxDebuggerTestLiveNetworkActivity activity) {
                                        activity.initialize(a_2.this.adapter.i(), a_2.this.adapter.j(), a_2.this.adapter.c());
                                    }
                                });
                            }
                        } else {
                            Utils.showAlert(StringDecoder.decodeString(""),
                                    StringDecoder.decodeString(""),
                                    a_2.this);
                        }
                    } else if (action.b() == b_2.a_2.c.ordinal()) {
                        // While av().a() is false, av().d() is called on the same sdk that
                        // getSdk() returns, and an alert is shown instead of opening a screen. The
                        // test-mode activity opens only when av().a() is true and k() is
                        // non-empty.
                        if (!a_2.this.adapter.c().av().a()) {
                            a_2.this.getSdk().av().d();
                            Utils.showAlert(StringDecoder.decodeString(""),
                                    item.m(),
                                    a_2.this);
                        } else {
                            if (a_2.this.adapter.k().size() > 0) {
                                com.applovin.impl.sdk.utils.b_2.a(a_2.this, MaxDebuggerTestModeNetworkActivity.class, context, new com.applovin.impl.sdk.utils.b_2.a_2<MaxDebuggerTestModeNetworkActivity>() {
                                    @Override
                                    public void a(MaxDebuggerTestModeNetworkActivity activity) {
                                        activity.initialize(a_2.this.adapter.k(), a_2.this.adapter.c());
                                    }
                                });
                            } else {
                                Utils.showAlert(StringDecoder.decodeString(""),
                                        StringDecoder.decodeString(""),
                                        a_2.this);
                            }
                        }
                    } else if (action.b() == b_2.a_2.d.ordinal()) {
                        // Opens the ad-units list with f() and true, so that c_2 adds its title
                        // prefix.
                        com.applovin.impl.sdk.utils.b_2.a(a_2.this, MaxDebuggerAdUnitsListActivity.class, context, new com.applovin.impl.sdk.utils.b_2.a_2<MaxDebuggerAdUnitsListActivity>() {
                            @Override
                            public void a(MaxDebuggerAdUnitsListActivity activity) {
                                activity.initialize(a_2.this.adapter.f(), true, a_2.this.adapter.c());
                            }
                        });
                    }
                } else if ((section == b_2.b_3.e.ordinal() || section == b_2.b_3.f.ordinal()) && item instanceof com.applovin.impl.mediation.debugger.ui.b.a.a_2) {
                    com.applovin.impl.sdk.utils.b_2.a(a_2.this, MaxDebuggerDetailActivity.class, context, new com.applovin.impl.sdk.utils.b_2.a_2<MaxDebuggerDetailActivity>() {
                        @Override
                        public void a(MaxDebuggerDetailActivity activity) {
                            activity.initialize(((com.applovin.impl.mediation.debugger.ui.b.a.a_2) item).f());
                        }
                    });
                }
            }
        });
    }

    /**
     * Nothing is shown when h() is not a valid string or when b() is already true. runOnUiThread
     * runs the alert at once on the UI thread and posts it from any other thread; g() and h() are
     * passed to showAlert.
     */
    private void showErrorAlert(Context context) {
        // The adapter's alert is shown once; the flag is set before posting it
        if (StringUtils.isValidString(adapter.h()) && !adapter.b()) {
            adapter.a(true);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.showAlert(adapter.g(), adapter.h(), context);
                }
            });
        }
    }

    private void showLoadingView() {
        // Removing any existing overlay first keeps at most one spinner attached.
        removeLoadingView();

        loadingView = new com.applovin.impl.adview.a_2(this, 50, android.R.attr.progressBarStyleLarge);
        loadingView.setColor(Color.LTGRAY);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // The spinner fills the content frame, centered, and bringChildToFront draws it above the
        // list before a() is called on it.
        rootLayout.addView(loadingView, layoutParams);
        rootLayout.bringChildToFront(loadingView);
        loadingView.a();
    }
}
