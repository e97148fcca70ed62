/*
 * Routes commands from an ad web view to their handlers. Each message carries a String-to-String
 * map whose command name is looked up in COMMANDS to get an integer id, and dispatch switches on
 * that id. Ids 5 and 7 run straight away, while every other id must first pass the clickHandler's
 * zzc() check. Id 1 does the most work: under the OverlayAdController's lock it reads size and
 * offset parameters into the controller, checks them against the screen, moves the ad view from
 * its parent into a PopupWindow and reports the outcome through the controller. Ids 3, 4 and 6 go
 * to DownloadConfirmationTask, a ShareTask confirmation dialog and the controller's closePopup.
 */
package app.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.impl.R_2;
import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzb;
import com.google.android.gms.ads.internal.zzt;

import java.util.Collections;
import java.util.Map;

/**
 * Holds no state of its own beyond the three collaborators passed to the constructor, so the
 * outcome of a command depends on their state, above all on the fields of overlayController, which
 * persist from one command to the next.
 */
public final class WebCommandDispatcher implements MessageHandler {
    /**
     * Unmodifiable lookup from command name to id, filled once in the static block; dispatch maps
     * a name that is not present to -1.
     */
    public static final Map COMMANDS;
    /**
     * Gates every command except ids 5 and 7: when its zzc() returns false, dispatch calls
     * zzb(null) and drops the command.
     */
    public final zzb clickHandler;
    /**
     * Shared target of the id 1 resize logic and of the id 6 closePopup call, so both commands act
     * on the same popup and saved parent state.
     */
    public final OverlayAdController overlayController;
    /**
     * Its component is cast to AdComponent when id 7 notifies the actions listeners.
     */
    public final SignalCache signalCache;

    public WebCommandDispatcher(zzb clickHandler, OverlayAdController overlayController,
            SignalCache signalCache) {
        this.clickHandler = clickHandler;
        this.overlayController = overlayController;
        this.signalCache = signalCache;
    }

    /**
     * Entry point for one message. target is the sending web view and map holds the command name
     * plus its optional parameters; results go back through the web view or the controller, not
     * through a return value.
     */
    @Override
    public final void dispatch(Object target, Map map /* String, String */) {
        // A null target passes this cast. Only the id 5 branch checks for null before using it.
        WebViewHandle webViewHandle = (WebViewHandle) target;
        String command = (String) map /* String, String */.get(Strings.Strings.decodeString(""));
        // The unboxed id picks the branch. An unknown or absent name gives -1 and ends in the
        // inner default after passing the gate.
        int commandId = (Integer) COMMANDS.getOrDefault(command, -1);
        // Ids 5 and 7 are handled here, before the clickHandler gate, so they run even when zzc()
        // is false.
        switch (commandId) {
            case 5:
                String mode = (String) map /* String, String */.get(Strings.Strings.decodeString(""));
                // enabled stays true when its key is missing. If the key is present,
                // Boolean.parseBoolean makes any value other than a case-insensitive "true" into
                // false.
                boolean enabled = true;
                if (map /* String, String */.containsKey(Strings.Strings.decodeString(""))) {
                    enabled = Boolean.parseBoolean((String) map /* String, String */.get(Strings.Strings.decodeString("")));
                }
                // The parameters are read first, but nothing is sent if there is no web view; a
                // warning is logged instead.
                if (webViewHandle == null) {
                    AdLog.logWarning(Strings.Strings.decodeString(""));
                    return;
                }
                // The first matching mode string wins (7, then 6). Only when mode matches neither
                // does enabled choose between -1 and 14, so enabled has no effect for the two
                // named modes.
                webViewHandle.sendResult(Strings.Strings.decodeString("").equalsIgnoreCase(mode) ? 7
                        : Strings.Strings.decodeString("").equalsIgnoreCase(mode) ? 6 : enabled ? -1 : 14);
                return;
            case 7:
                ((AdComponent) this.signalCache.component).actions.forEachListener(KeyFormatBase.INSTANCE);
                return;
            default:
                // Everything past this point requires zzc() to be true; otherwise the command,
                // including an unknown one, is dropped after zzb(null).
                if (!this.clickHandler.zzc()) {
                    this.clickHandler.zzb(null);
                    return;
                }
                // Ids without their own case, including the -1 given to unknown names, fall to the
                // logging default at the end.
                switch (commandId) {
                    case 1:
                        OverlayAdController controller = this.overlayController;
                        // All reads and writes of the controller's fields below happen under its
                        // lock, so a concurrent closePopup or resize sees a consistent popup
                        // state.
                        synchronized (controller.lock) {
                            // Preconditions are checked in order: an activity is needed, then an
                            // ad size, one that is not special, and an ad view that is not
                            // destroyed. The first failure reports an error and stops.
                            if (controller.activity == null) {
                                controller.reportStringPair(Strings.Strings.decodeString(""));
                                return;
                            } else if (controller.adView.getAdSize() == null) {
                                controller.reportStringPair(Strings.Strings.decodeString(""));
                                return;
                            } else if (controller.adView.getAdSize().isSpecial()) {
                                controller.reportStringPair(Strings.Strings.decodeString(""));
                                return;
                            } else if (controller.adView.isDestroyed()) {
                                controller.reportStringPair(Strings.Strings.decodeString(""));
                                return;
                            } else {
                                // Each of the four numeric parameters is optional. A value is
                                // written to the controller only when its string is non-empty, so
                                // omitted values keep whatever an earlier resize left there.
                                if (!TextUtils.isEmpty((CharSequence) map /* String, String */
                                        .get(Strings.Strings.decodeString("")))) {
                                    zzt.zzp();
                                    controller.requestId = zzs
                                            .zzK((String) map /* String, String */.get(Strings.Strings
                                                    .decodeString("")));
                                }
                                if (!TextUtils.isEmpty((CharSequence) map /* String, String */
                                        .get(Strings.Strings.decodeString("")))) {
                                    zzt.zzp();
                                    controller.orientation = zzs
                                            .zzK((String) map /* String, String */.get(Strings.Strings
                                                    .decodeString("")));
                                }
                                if (!TextUtils.isEmpty((CharSequence) map /* String, String */
                                        .get(Strings.Strings.decodeString("")))) {
                                    zzt.zzp();
                                    controller.retryCount = zzs
                                            .zzK((String) map /* String, String */.get(Strings.Strings
                                                    .decodeString("")));
                                }
                                if (!TextUtils.isEmpty((CharSequence) map /* String, String */
                                        .get(Strings.Strings.decodeString("")))) {
                                    zzt.zzp();
                                    controller.state = zzs
                                            .zzK((String) map /* String, String */.get(Strings.Strings
                                                    .decodeString("")));
                                }
                                // overlayVisible also persists when its key is absent, and it
                                // chooses between the strict check and the clamping placement
                                // below.
                                if (!TextUtils.isEmpty((CharSequence) map /* String, String */
                                        .get(Strings.Strings.decodeString("")))) {
                                    controller.overlayVisible = Boolean
                                            .parseBoolean((String) map /* String, String */
                                                    .get(Strings.Strings.decodeString("")));
                                }
                                String position = (String) map /* String, String */
                                        .get(Strings.Strings.decodeString(""));
                                // An empty position keeps the previous overlayMode, which later
                                // picks the corner for the 50-unit close area.
                                if (!TextUtils.isEmpty(position)) {
                                    controller.overlayMode = position;
                                }
                                // requestId serves as the width and orientation as the height.
                                // Both must be non-negative, or the request ends with the error
                                // report after this block.
                                if (controller.requestId >= 0 && controller.orientation >= 0) {
                                    Window window = controller.activity.getWindow();
                                    // The decor view is later the anchor for showAtLocation, so a
                                    // window without one is rejected before any view is moved.
                                    if (window == null || window.getDecorView() == null) {
                                        controller
                                                .reportStringPair(Strings.Strings.decodeString(""));
                                        return;
                                    }
                                    zzt.zzp();
                                    // screenSize gives the width and height limits, and
                                    // visibleBounds gives the top and bottom limits of the usable
                                    // vertical range, both in the same units as the requested
                                    // size.
                                    int[] screenSize = zzs.zzS(controller.activity);
                                    zzt.zzp();
                                    int[] visibleBounds = zzs.zzO(controller.activity);
                                    int maxWidth = screenSize[0];
                                    int maxHeight = screenSize[1];
                                    int[] location;
                                    // The width must be between 50 and the screen width. With a
                                    // 360-wide screen, 320 passes and 40 or 400 is rejected with a
                                    // null location.
                                    if (controller.requestId < 50 || controller.requestId > maxWidth) {
                                        AdLog.logWarning(Strings.Strings.decodeString(""));
                                        location = null;
                                    } else if (controller.orientation < 50 || controller.orientation > maxHeight) {
                                        AdLog.logWarning(Strings.Strings.decodeString(""));
                                        location = null;
                                    } else if (controller.orientation == maxHeight
                                            && controller.requestId == maxWidth) {
                                        AdLog.logWarning(Strings.Strings.decodeString(""));
                                        location = null;
                                    } else if (controller.overlayVisible) {
                                        String mode2 = controller.overlayMode;
                                        // Index of the named position; -1 for any other name.
                                        int index;
                                        // Switching on hashCode and then confirming with equals
                                        // maps each known name to an index 0 to 5; a different
                                        // name with a colliding hash still gets -1.
                                        switch (mode2.hashCode()) {
                                            case -1364013995:
                                                index = mode2.equals(Strings.Strings.decodeString("")) ? 2 : -1;
                                                break;
                                            case -1012429441:
                                                index = mode2.equals(Strings.Strings.decodeString("")) ? 0 : -1;
                                                break;
                                            case -655373719:
                                                index = mode2.equals(Strings.Strings.decodeString("")) ? 3 : -1;
                                                break;
                                            case 1163912186:
                                                index = mode2.equals(Strings.Strings.decodeString("")) ? 5 : -1;
                                                break;
                                            case 1288627767:
                                                index = mode2.equals(Strings.Strings.decodeString("")) ? 4 : -1;
                                                break;
                                            case 1755462605:
                                                index = mode2.equals(Strings.Strings.decodeString("")) ? 1 : -1;
                                                break;
                                            default:
                                                index = -1;
                                                break;
                                        }
                                        int x;
                                        int y;
                                        // x and y are the top-left of the 50-unit close square
                                        // inside the requested rectangle. For case 1 with density
                                        // 0, retryCount 10 and width 300, x = 10 + 150 - 25 = 135,
                                        // so the square spans 135 to 185 and is centred on 160.
                                        switch (index) {
                                            case 0:
                                                x = controller.density + controller.retryCount;
                                                y = controller.offsetX + controller.state;
                                                break;
                                            case 1:
                                                x = controller.density + controller.retryCount + (controller.requestId >> 1) - 25;
                                                y = controller.offsetX + controller.state;
                                                break;
                                            case 2:
                                                x = controller.density + controller.retryCount + (controller.requestId >> 1) - 25;
                                                y = controller.offsetX + controller.state + (controller.orientation >> 1) - 25;
                                                break;
                                            case 3:
                                                x = controller.density + controller.retryCount;
                                                y = numbers.Arithmetic.sum(controller.offsetX, controller.state, controller.orientation, -50);
                                                break;
                                            case 4:
                                                x = controller.density + controller.retryCount + (controller.requestId >> 1) - 25;
                                                y = numbers.Arithmetic.sum(controller.offsetX, controller.state, controller.orientation, -50);
                                                break;
                                            case 5:
                                                x = numbers.Arithmetic.sum(controller.density, controller.retryCount, controller.requestId, -50);
                                                y = numbers.Arithmetic.sum(controller.offsetX, controller.state, controller.orientation, -50);
                                                break;
                                            default:
                                                x = numbers.Arithmetic.sum(controller.density, controller.retryCount, controller.requestId, -50);
                                                y = controller.state + controller.offsetX;
                                                break;
                                        }
                                        // The close square must lie within 0 to the screen width
                                        // horizontally and within visibleBounds vertically. If it
                                        // does, the unadjusted top-left of the whole rectangle
                                        // becomes the location.
                                        if (x >= 0 && x + 50 <= maxWidth && y >= visibleBounds[0]
                                                && y + 50 <= visibleBounds[1]) {
                                            location = new int[]{controller.density + controller.retryCount, controller.offsetX + controller.state};
                                        } else {
                                            location = null;
                                        }
                                    } else {
                                        // Without overlayVisible, the rectangle is moved into view
                                        // instead of rejected. With a width of 360, requestId 300
                                        // and x 100, 100 + 300 exceeds 360, so x becomes 60; y is
                                        // held between bounds[0] and bounds[1] minus the height.
                                        zzt.zzp();
                                        int[] size = zzs.zzS(controller.activity);
                                        zzt.zzp();
                                        int[] bounds = zzs.zzO(controller.activity);
                                        int width = size[0];
                                        int x = controller.density + controller.retryCount;
                                        int y = controller.offsetX + controller.state;
                                        if (x < 0) {
                                            x = 0;
                                        } else if (x + controller.requestId > width) {
                                            x = width - controller.requestId;
                                        }
                                        if (y < bounds[0]) {
                                            y = bounds[0];
                                        } else if (y + controller.orientation > bounds[1]) {
                                            y = bounds[1] - controller.orientation;
                                        }
                                        location = new int[]{x, y};
                                    }
                                    // The location is null only when a size or close-area check
                                    // failed; nothing has been moved yet, so returning needs no
                                    // cleanup.
                                    if (location == null) {
                                        controller.reportStringPair(Strings.Strings.decodeString(""));
                                        return;
                                    }
                                    zzay.zzb();
                                    // The popup and its layout are sized in pixels, while location
                                    // and the reported rectangle stay in the original units.
                                    int widthPx = AdUtils.dpToPixels(controller.activity, controller.requestId);
                                    zzay.zzb();
                                    int heightPx = AdUtils.dpToPixels(controller.activity, controller.orientation);
                                    ViewParent parent = ((View) controller.adView)
                                            .getParent();
                                    // The ad view must sit in a ViewGroup so it can be detached
                                    // and, on failure, put back.
                                    if (parent == null || !(parent instanceof ViewGroup)) {
                                        controller
                                                .reportStringPair(Strings.Strings.decodeString(""));
                                        return;
                                    }
                                    ViewGroup viewGroup = (ViewGroup) parent;
                                    // On a later resize the parent is the previous popup's
                                    // overlayLayout, so this detaches the ad view from the old
                                    // popup before that popup is dismissed.
                                    viewGroup.removeView((View) controller.adView);
                                    // Only the first resize records the original parent, leaves a
                                    // bitmap snapshot of the ad view in its place and saves the
                                    // original ad size; later resizes only dismiss the old popup
                                    // and keep that saved state.
                                    if (controller.popupWindow == null) {
                                        controller.parentGroup = viewGroup;
                                        zzt.zzp();
                                        WebViewHandle snapshotView = controller.adView;
                                        ((View) snapshotView).setDrawingCacheEnabled(true);
                                        Bitmap bitmap = Bitmap
                                                .createBitmap(((View) snapshotView).getDrawingCache());
                                        ((View) snapshotView).setDrawingCacheEnabled(false);
                                        controller.closeButton = new ImageView(controller.activity);
                                        controller.closeButton.setImageBitmap(bitmap);
                                        // overlayView keeps the size the ad had before any resize,
                                        // and the failure path restores it.
                                        controller.overlayView = controller.adView.getAdSize();
                                        controller.parentGroup.addView(controller.closeButton);
                                    } else {
                                        controller.popupWindow.dismiss();
                                    }
                                    controller.overlayLayout = new RelativeLayout(controller.activity);
                                    // A transparent container exactly widthPx by heightPx holds
                                    // the ad view and the close area.
                                    controller.overlayLayout.setBackgroundColor(0);
                                    controller.overlayLayout.setLayoutParams(new ViewGroup.LayoutParams(widthPx, heightPx));
                                    zzt.zzp();
                                    // The popup is created non-focusable but touchable, and
                                    // touches outside it are not treated as outside touches.
                                    controller.popupWindow = new PopupWindow(controller.overlayLayout, widthPx, heightPx, false);
                                    controller.popupWindow.setOutsideTouchable(false);
                                    controller.popupWindow.setTouchable(true);
                                    // Clipping is turned off only in the overlayVisible mode,
                                    // where the position was not clamped to the screen.
                                    controller.popupWindow.setClippingEnabled(!controller.overlayVisible);
                                    // The ad view fills the container, since -1 is MATCH_PARENT
                                    // for both width and height.
                                    controller.overlayLayout.addView((View) controller.adView,
                                            -1, -1);
                                    controller.contentLayout = new LinearLayout(controller.activity);
                                    zzay.zzb();
                                    // The close area is a 50 dp square whose corner placement must
                                    // match the one checked above, so the same name-to-index
                                    // mapping is repeated here.
                                    int buttonSize = AdUtils.dpToPixels(controller.activity, 50);
                                    zzay.zzb();
                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(buttonSize, AdUtils.dpToPixels(controller.activity, 50));
                                    String mode3 = controller.overlayMode;
                                    // Index of the named position; -1 for any other name.
                                    int buttonIndex;
                                    switch (mode3.hashCode()) {
                                        case -1364013995:
                                            buttonIndex = mode3.equals(Strings.Strings.decodeString("")) ? 2 : -1;
                                            break;
                                        case -1012429441:
                                            buttonIndex = mode3.equals(Strings.Strings.decodeString("")) ? 0 : -1;
                                            break;
                                        case -655373719:
                                            buttonIndex = mode3.equals(Strings.Strings.decodeString("")) ? 3 : -1;
                                            break;
                                        case 1163912186:
                                            buttonIndex = mode3.equals(Strings.Strings.decodeString("")) ? 5 : -1;
                                            break;
                                        case 1288627767:
                                            buttonIndex = mode3.equals(Strings.Strings.decodeString("")) ? 4 : -1;
                                            break;
                                        case 1755462605:
                                            buttonIndex = mode3.equals(Strings.Strings.decodeString("")) ? 1 : -1;
                                            break;
                                        default:
                                            buttonIndex = -1;
                                            break;
                                    }
                                    // The indices map to RelativeLayout rules: 0 top-left, 1
                                    // top-centre, 2 centre, 3 bottom-left, 4 bottom-centre, 5
                                    // bottom-right, and any other name top-right. This matches the
                                    // x and y cases used for the bounds check.
                                    switch (buttonIndex) {
                                        case 0:
                                            layoutParams.addRule(10);
                                            layoutParams.addRule(9);
                                            break;
                                        case 1:
                                            layoutParams.addRule(10);
                                            layoutParams.addRule(14);
                                            break;
                                        case 2:
                                            layoutParams.addRule(13);
                                            break;
                                        case 3:
                                            layoutParams.addRule(12);
                                            layoutParams.addRule(9);
                                            break;
                                        case 4:
                                            layoutParams.addRule(12);
                                            layoutParams.addRule(14);
                                            break;
                                        case 5:
                                            layoutParams.addRule(12);
                                            layoutParams.addRule(11);
                                            break;
                                        default:
                                            layoutParams.addRule(10);
                                            layoutParams.addRule(11);
                                            break;
                                    }
                                    // A click on the close area goes to ClickListener with the
                                    // controller, and the content description gives the otherwise
                                    // empty layout an accessible label.
                                    controller.contentLayout.setOnClickListener(new ClickListener(controller));
                                    controller.contentLayout.setContentDescription(Strings.Strings.decodeString(""));
                                    controller.overlayLayout.addView(controller.contentLayout, layoutParams);
                                    // Gravity 0 with the decor view as anchor places the popup at
                                    // the absolute pixel position converted from location.
                                    try {
                                        PopupWindow popupWindow = controller.popupWindow;
                                        View decorView = window.getDecorView();
                                        zzay.zzb();
                                        int xPx = AdUtils.dpToPixels(controller.activity, location[0]);
                                        zzay.zzb();
                                        popupWindow.showAtLocation(decorView, 0, xPx, AdUtils.dpToPixels(controller.activity, location[1]));
                                    } catch (RuntimeException e) {
                                        String message = e.getMessage();
                                        controller.reportStringPair(Strings.Strings.decodeString("") + message);
                                        controller.overlayLayout.removeView((View) controller.adView);
                                        ViewGroup parentGroup = controller.parentGroup;
                                        if (parentGroup != null) {
                                            parentGroup.removeView(controller.closeButton);
                                            controller.parentGroup.addView((View) controller.adView);
                                            controller.adView.setAdSize(controller.overlayView);
                                        }
                                        return;
                                    }
                                    // The popup listeners are told that the popup was shown only
                                    // after showAtLocation returned without an exception.
                                    SignalCache overlayListener = controller.overlayListener;
                                    if (overlayListener != null) {
                                        ((AdComponent) overlayListener.component).popupListeners.forEachListener(PopupShownEvent.INSTANCE);
                                    }
                                    // The ad view's size is updated to the new pixel dimensions.
                                    controller.adView.setAdSize(AdSizeKind.fromSize(widthPx, heightPx));
                                    zzt.zzp();
                                    // The reported y is relative to the top of the visible bounds.
                                    // A location y of 120 with a top bound of 24 is reported as
                                    // 96, together with the requested width and height.
                                    controller.reportRect(location[0], location[1] - zzs
                                            .zzO(controller.activity)[0], controller.requestId, controller.orientation);
                                    controller.reportString(Strings.Strings.decodeString(""));
                                    return;
                                }
                                // Reached when width or height is still negative after the
                                // parameters were read.
                                controller.reportStringPair(Strings.Strings.decodeString(""));
                                return;
                            }
                        }
                    case 3:
                        // Parameter handling for this command is left entirely to
                        // DownloadConfirmationTask.
                        new DownloadConfirmationTask(webViewHandle, map /* String, String */).execute();
                        return;
                    case 4:
                        ShareTask shareTask = new ShareTask(webViewHandle, map /* String, String */);
                        // ShareTask gets its context from the web view and map, and a missing
                        // context is reported as an error before any dialog work.
                        if (shareTask.context == null) {
                            shareTask.reportError(Strings.Strings.decodeString(""));
                            return;
                        }
                        zzt.zzp();
                        Context context = shareTask.context;
                        checks.NullChecks.checkNotNull(context, Strings.Strings.decodeString(""));
                        Intent intent = new Intent(Strings.Strings.decodeString("")).setType(Strings.Strings.decodeString(""));
                        checks.NullChecks.checkNotNull(intent, Strings.Strings.decodeString(""));
                        // The dialog is shown only if at least one activity can handle the intent;
                        // otherwise an error is reported and nothing is shown.
                        if (context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                            shareTask.reportError(Strings.Strings.decodeString(""));
                            return;
                        }
                        zzt.zzp();
                        AlertDialog.Builder builder = zzs.zzG(shareTask.context);
                        // When resources are unavailable, each dialog text falls back to a decoded
                        // string, so the dialog can still be built.
                        Resources resources = zzt.zzo().e0nA();
                        builder.setTitle(resources != null ? resources.getString(R_2.string.s5) : Strings.Strings.decodeString(""));
                        builder.setMessage(resources != null ? resources.getString(R_2.string.s6) : Strings.Strings.decodeString(""));
                        // Both buttons hold the same ShareTask, so whichever the user picks acts
                        // on the parameters of this message.
                        builder.setPositiveButton(resources != null ? resources.getString(R_2.string.s3) : Strings.Strings.decodeString(""), new CalendarEventClickListener(shareTask));
                        builder.setNegativeButton(resources != null ? resources.getString(R_2.string.s4) : Strings.Strings.decodeString(""), new NegativeClickListener(shareTask));
                        builder.create().show();
                        return;
                    case 6:
                        // Passes true to closePopup on the same controller the resize command
                        // uses.
                        this.overlayController.closePopup(true);
                        return;
                    default:
                        // Logs ids that are known or unknown but have no handler here, after they
                        // passed the gate.
                        AdLog.logInfo(Strings.Strings.decodeString(""));
                        return;
                }
        }
    }

    // Command names mapped to their ids 1 to 7.
    static {
        // The map is sized for exactly the seven entries added below.
        Map commandMap = new collections.CompactMap<>(7);
        int i = 0;
        String[] names = new String[]{Strings.Strings.decodeString(""), Strings.Strings.decodeString(""), Strings.Strings.decodeString(""), Strings.Strings.decodeString(""), Strings.Strings.decodeString(""), Strings.Strings.decodeString(""), Strings.Strings.decodeString("")};
        Integer[] ids = new Integer[]{Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(3), Integer.valueOf(4), Integer.valueOf(5), Integer.valueOf(6), Integer.valueOf(7)};
        // names and ids are paired by index, so the order of the name array fixes which id each
        // command gets.
        while (i < 7) {
            commandMap.put(names[i], ids[i]);
            i++;
        }
        // Wrapping the map makes COMMANDS read-only, so dispatch can share it without locking.
        COMMANDS = Collections.unmodifiableMap(commandMap);
    }
}
