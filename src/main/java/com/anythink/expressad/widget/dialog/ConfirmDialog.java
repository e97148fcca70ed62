/*
 * Builds a modal two-button confirmation dialog from a layout resource, reports the user's choice
 * to a ConfirmListener, then closes itself. The constructor inflates the layout, looks up a title,
 * a message and two buttons, and wires the buttons. Every text-filling method writes to those
 * views through four null-checked setters. Texts come from app string resources, from values
 * stored per unit id, or from SettingManager settings, and show() turns the window into a
 * transparent, immersive full-screen layout.
 */
package com.anythink.expressad.widget.dialog;

import decoder.Strings;

import app.bundle.ParamUtils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.anythink.core.common.config.SdkManager;
import com.anythink.expressad.foundation.util.ResourceUtils;
import com.anythink.expressad.foundation.util.SpHelper;
import com.anythink.expressad.setting.AdCacheConfig;
import com.anythink.expressad.setting.SettingManager;
import com.anythink.expressad.foundation.info.AppInfo;
import com.anythink.expressad.foundation.config.AppConstants;

public final class ConfirmDialog extends Dialog {
    private static final String TAG = Strings.decodeString("");
    private TextView titleView;
    private TextView messageView;
    private Button confirmButton;
    private Button cancelButton;
    /**
     * Set by the constructor and cleared by clearListener. The button handlers read the
     * constructor parameter of the same name, not this field.
     */
    private ConfirmListener listener;

    /**
     * If inflation yields null, no content is set and every view field stays null, so the text
     * setters later do nothing.
     */
    public ConfirmDialog(Context context, ConfirmListener listener) {
        super(context);
        // A transparent window background (color 0) leaves only the inflated layout visible.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Feature id 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView,
        // which comes later in this constructor.
        this.requestWindowFeature(1);
        Context ctx = context;

        // The layout is inflated with no parent, and its id is resolved at runtime through
        // ResourceUtils against the given context.
        View view = LayoutInflater.from(ctx).inflate(ResourceUtils.getResourceId(ctx, Strings.decodeString(""), Strings.decodeString("")), null);
        this.listener = listener;

        if (view != null) {
            this.setContentView(view);
            // The title lookup has its own try, so a failing cast here still lets the message and
            // buttons be found.
            try {
                this.titleView = (TextView) view.findViewById(ResourceUtils.getResourceId(ctx, Strings.decodeString(""), Strings.decodeString("")));
            } catch (Exception e) {
                // The exception is swallowed and the field simply stays null.
                e.getMessage();
            }

            // A failure at any lookup in this block leaves that field and the ones after it null.
            // For example, a failing message cast leaves both buttons unset and unwired.
            try {
                this.messageView = (TextView) view.findViewById(ResourceUtils.getResourceId(ctx, Strings.decodeString(""), Strings.decodeString("")));
                this.confirmButton = (Button) view.findViewById(ResourceUtils.getResourceId(ctx, Strings.decodeString(""), Strings.decodeString("")));
                this.cancelButton = (Button) view.findViewById(ResourceUtils.getResourceId(ctx, Strings.decodeString(""), Strings.decodeString("")));
            } catch (Exception e) {
                e.getMessage();
            }
        }

        // Handlers are attached only to buttons that were found. Since the dialog is not
        // cancelable, if both buttons are missing nothing in this class closes it.
        if (this.cancelButton != null) {
            this.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Here listener is the constructor parameter captured by the anonymous class,
                    // which shadows the field, so clearListener does not change this check.
                    if (listener != null) {
                        listener.onCancel();
                    }

                    // The callback runs before cancel(), so the listener sees the dialog still
                    // showing. Dialog.cancel also notifies any OnCancelListener set on the dialog.
                    cancel();
                    clearListener();
                }
            });
        }

        if (this.confirmButton != null) {
            this.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (listener != null) {
                        listener.onConfirm();
                    }

                    // The confirm path also closes through cancel() rather than dismiss(), so an
                    // OnCancelListener fires for either button.
                    cancel();
                    clearListener();
                }
            });
        }

        // With both off, neither an outside touch nor the back key closes the dialog; only the
        // buttons do.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    /**
     * Nulls the field so the dialog no longer holds the listener. Repeated calls have no further
     * effect.
     */
    public final void clearListener() {
        if (listener != null) {
            listener = null;
        }

    }

    /**
     * Shows the dialog, then reapplies full-screen window settings around a second show(). If any
     * step throws, show() is called once more so the dialog still appears, possibly without those
     * settings.
     */
    @Override
    public final void show() {
        super.show();
        try {
            // Non-focusable while the window is switched to full screen
            this.getWindow().setFlags(8, 8);
            // The dialog is shown again with the non-focusable flag already in place, before the
            // window flags below change.
            super.show();
            Window window = this.getWindow();
            if (window != null) {
                // 1024 is FLAG_FULLSCREEN and 67108864 is FLAG_TRANSLUCENT_STATUS, which hide the
                // status bar and let content run beneath it.
                window.setFlags(1024, 1024);
                int sv = Build.VERSION.SDK_INT;
                window.addFlags(67108864);
                // 4098 is SYSTEM_UI_FLAG_HIDE_NAVIGATION (2) plus SYSTEM_UI_FLAG_IMMERSIVE (4096),
                // so the navigation bar stays hidden until the user swipes.
                window.getDecorView().setSystemUiVisibility(4098);
                // layoutInDisplayCutoutMode exists from API 28. Mode 1 is SHORT_EDGES, which lets
                // the layout extend into a cutout on the short screen edges.
                if (sv >= 28) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.layoutInDisplayCutoutMode = 1;
                    window.setAttributes(lp);
                }

                window.setBackgroundDrawable(new ColorDrawable(0));
                // -1 is MATCH_PARENT for width and height, so the window covers the screen and the
                // content is centred in it.
                window.setLayout(-1, -1);
                window.setGravity(Gravity.CENTER);
            }

            // Key focus is allowed again only after the window setup is done.
            this.getWindow().clearFlags(8);
        } catch (Exception e) {
            e.getMessage();
            // If something threw after setFlags(8), clearFlags(8) was skipped, so the window stays
            // non-focusable for this show.
            super.show();
        }

    }

    /**
     * Resolves each id against the dialog's context but reads the string through the SDK's
     * application context. All four lookups finish before any setter runs, so a failed lookup
     * leaves every text unchanged.
     */
    public final void applyStringResources() {
        try {
            Context appCtx = SdkManager.getInstance().getAppContext();
            String titleText = appCtx.getString(ResourceUtils.getResourceId(this.getContext(), Strings.decodeString(""), Strings.decodeString("")));
            String messageText = appCtx.getString(ResourceUtils.getResourceId(this.getContext(), Strings.decodeString(""), Strings.decodeString("")));
            String confirmText = appCtx.getString(ResourceUtils.getResourceId(this.getContext(), Strings.decodeString(""), Strings.decodeString("")));
            String cancelText = appCtx.getString(ResourceUtils.getResourceId(this.getContext(), Strings.decodeString(""), Strings.decodeString("")));
            this.setTitleText(titleText);
            this.setMessageText(messageText);
            this.setConfirmText(confirmText);
            this.setCancelText(cancelText);
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Prefers four values stored for unitId and falls back to string resources, chosen by type,
     * only when all four are empty. Keys are a prefix plus String.valueOf(unitId), so a null
     * unitId is keyed with the text null.
     */
    public final void bindTexts(int type, String unitId) {
        try {
            String t = SpHelper.getValue(getContext(), Strings.decodeString("").concat(String.valueOf(unitId)), "").toString();
            String m = SpHelper.getValue(getContext(), Strings.decodeString("").concat(String.valueOf(unitId)), "").toString();
            String c = SpHelper.getValue(getContext(), Strings.decodeString("").concat(String.valueOf(unitId)), "").toString();
            String x = SpHelper.getValue(getContext(), Strings.decodeString("").concat(String.valueOf(unitId)), "").toString();
            // The fallback needs all four stored values empty. If only the title is stored,
            // setTexts still runs and the message and both buttons get empty text.
            if (TextUtils.isEmpty(t) && TextUtils.isEmpty(m) && TextUtils.isEmpty(c) && TextUtils.isEmpty(x)) {
                Context appCtx = SdkManager.getInstance().getAppContext();
                String titleNotify = appCtx.getString(ResourceUtils.getResourceId(this.getContext(), Strings.decodeString(""), Strings.decodeString("")));
                String titleNoNotify = appCtx.getString(ResourceUtils.getResourceId(this.getContext(), Strings.decodeString(""), Strings.decodeString("")));
                String msgNotify = appCtx.getString(ResourceUtils.getResourceId(this.getContext(), Strings.decodeString(""), Strings.decodeString("")));
                String msgNoNotify = appCtx.getString(ResourceUtils.getResourceId(this.getContext(), Strings.decodeString(""), Strings.decodeString("")));
                String confirmNotify = appCtx.getString(ResourceUtils.getResourceId(this.getContext(), Strings.decodeString(""), Strings.decodeString("")));
                String confirmNoNotify = appCtx.getString(ResourceUtils.getResourceId(this.getContext(), Strings.decodeString(""), Strings.decodeString("")));
                String cancel = appCtx.getString(ResourceUtils.getResourceId(this.getContext(), Strings.decodeString(""), Strings.decodeString("")));
                // A type equal to PRIMARY_DIALOG_TYPE selects the first variant of title, message
                // and confirm text, and any other value selects the second. The cancel text is
                // shared by both.
                this.setTitleText(type != AppConstants.PRIMARY_DIALOG_TYPE ? titleNoNotify : titleNotify);
                this.setMessageText(type != AppConstants.PRIMARY_DIALOG_TYPE ? msgNoNotify : msgNotify);
                this.setConfirmText(type != AppConstants.PRIMARY_DIALOG_TYPE ? confirmNoNotify : confirmNotify);
                this.setCancelText(cancel);
            } else {
                this.setTexts(t, m, c, x);
            }
        } catch (Exception e) {
            // Any failure, such as toString on a null stored value, abandons the update, because
            // every setter call comes after all the reads.
            e.getMessage();
        }

    }

    /**
     * Makes the same type-based choice as the fallback in bindTexts, but reads each string through
     * ParamUtils.getStringResource. Nothing is caught, so an exception reaches the caller.
     */
    private void setTextsForType(int type) {
        Context appCtx = SdkManager.getInstance().getAppContext();
        String titleNotify = ParamUtils.getStringResource("", this.getContext(), Strings.decodeString(""), appCtx);
        String titleNoNotify = ParamUtils.getStringResource("", this.getContext(), Strings.decodeString(""), appCtx);
        String msgNotify = ParamUtils.getStringResource("", this.getContext(), Strings.decodeString(""), appCtx);
        String msgNoNotify = ParamUtils.getStringResource("", this.getContext(), Strings.decodeString(""), appCtx);
        String confirmNotify = ParamUtils.getStringResource("", this.getContext(), Strings.decodeString(""), appCtx);
        String confirmNoNotify = ParamUtils.getStringResource("", this.getContext(), Strings.decodeString(""), appCtx);
        String cancel = ParamUtils.getStringResource("", this.getContext(), Strings.decodeString(""), appCtx);
        this.setTitleText(type != AppConstants.PRIMARY_DIALOG_TYPE ? titleNoNotify : titleNotify);
        this.setMessageText(type != AppConstants.PRIMARY_DIALOG_TYPE ? msgNoNotify : msgNotify);
        this.setConfirmText(type != AppConstants.PRIMARY_DIALOG_TYPE ? confirmNoNotify : confirmNotify);
        this.setCancelText(cancel);
    }

    /**
     * Uses the four texts from getSettings when it returns non-null, even if they are empty. When
     * it returns null, resource strings are used instead.
     */
    private void applyTexts() {
        // These two results are discarded; only getSettings feeds the texts.
        SettingManager.getInstance();
        AppInfo.getInstance().getAppId();
        AdCacheConfig s = SettingManager.getSettings();
        if (s != null) {
            this.setTexts(s.getTitleText(), s.getMessageText(), s.getConfirmText(), s.getCancelText());
        } else {
            Context appCtx = SdkManager.getInstance().getAppContext();
            String titleText = ParamUtils.getStringResource("", this.getContext(), Strings.decodeString(""), appCtx);
            String messageText = ParamUtils.getStringResource("", this.getContext(), Strings.decodeString(""), appCtx);
            String confirmText = ParamUtils.getStringResource("", this.getContext(), Strings.decodeString(""), appCtx);
            String cancelText = ParamUtils.getStringResource("", this.getContext(), Strings.decodeString(""), appCtx);
            this.setTitleText(titleText);
            this.setMessageText(messageText);
            this.setConfirmText(confirmText);
            this.setCancelText(cancelText);
        }

    }

    /**
     * Applies the texts in the fixed order title, message, confirm, cancel, and each setter skips
     * a view that was not found.
     */
    private void setTexts(String titleText, String messageText, String confirmText, String cancelText) {
        this.setTitleText(titleText);
        this.setMessageText(messageText);
        this.setConfirmText(confirmText);
        this.setCancelText(cancelText);
    }

    /**
     * Reads all four strings before setting any and has no exception handling of its own.
     */
    private void setTextsDefault() {
        Context appCtx = SdkManager.getInstance().getAppContext();
        String titleText = ParamUtils.getStringResource("", this.getContext(), Strings.decodeString(""), appCtx);
        String messageText = ParamUtils.getStringResource("", this.getContext(), Strings.decodeString(""), appCtx);
        String confirmText = ParamUtils.getStringResource("", this.getContext(), Strings.decodeString(""), appCtx);
        String cancelText = ParamUtils.getStringResource("", this.getContext(), Strings.decodeString(""), appCtx);
        this.setTitleText(titleText);
        this.setMessageText(messageText);
        this.setConfirmText(confirmText);
        this.setCancelText(cancelText);
    }

    /**
     * Same read-then-set sequence as setTextsDefault, through the same ParamUtils lookup with the
     * application context.
     */
    private void setTextsFallback() {
        Context appCtx = SdkManager.getInstance().getAppContext();
        String titleText = ParamUtils.getStringResource("", this.getContext(), Strings.decodeString(""), appCtx);
        String messageText = ParamUtils.getStringResource("", this.getContext(), Strings.decodeString(""), appCtx);
        String confirmText = ParamUtils.getStringResource("", this.getContext(), Strings.decodeString(""), appCtx);
        String cancelText = ParamUtils.getStringResource("", this.getContext(), Strings.decodeString(""), appCtx);
        this.setTitleText(titleText);
        this.setMessageText(messageText);
        this.setConfirmText(confirmText);
        this.setCancelText(cancelText);
    }

    /**
     * The null check covers a layout without this view or a failed constructor lookup. A null text
     * is passed to setText as is.
     */
    private void setTitleText(String text) {
        if (this.titleView != null) {
            this.titleView.setText(text);
        }

    }

    private void setMessageText(String text) {
        if (this.messageView != null) {
            this.messageView.setText(text);
        }

    }

    private void setConfirmText(String text) {
        if (this.confirmButton != null) {
            this.confirmButton.setText(text);
        }

    }

    private void setCancelText(String text) {
        if (this.cancelButton != null) {
            this.cancelButton.setText(text);
        }

    }

    /**
     * Applies to a given window the same full-screen, cutout, transparent and match-parent setup
     * that show() performs inline. A null window is ignored.
     */
    private static void applyFullScreen(Window window) {
        if (window != null) {
            window.setFlags(1024, 1024);
            int sv = Build.VERSION.SDK_INT;
            window.addFlags(67108864);
            window.getDecorView().setSystemUiVisibility(4098);
            if (sv >= 28) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = 1;
                window.setAttributes(lp);
            }
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(-1, -1);
            window.setGravity(Gravity.CENTER);
        }
    }
}
