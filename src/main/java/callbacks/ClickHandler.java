/*
 * One click listener shared by several screens: kind picks the action and target holds the object
 * it acts on. Kind 0 calls onBackPressed, 1 reports an analytics event and opens the junk page
 * class, 2 starts a scan, and 3 calls the splash page's onPrivacyAgreed. Any other kind treats the
 * target as InitParams and toggles its text field between masked and plain text.
 */
package callbacks;

import app.measurement.StringDecoder;

import input.InitParams;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.ui.app.permission.StartGuideGetPermissionPage;
import com.cyrito.ui.home.StartHomePage;
import com.cyrito.ui.home.main.antivirus.AntiVirusPage;
import com.cyrito.ui.splash.StartSplashPage;
import com.cyrito.utils.JunkRouter;

public final class ClickHandler
		implements
			View.OnClickListener
{
	public final int kind;
	public final java.lang.Object target;

	@Override
	public final void onClick(View view) {
		java.lang.Object obj = this.target;
		// The constructor accepts any Object, so a target that doesn't match its kind fails at the
		// cast with ClassCastException.
		switch (this.kind) {
			case 0: {
				StartGuideGetPermissionPage startGuideGetPermissionPage = (StartGuideGetPermissionPage) obj;
				startGuideGetPermissionPage.onBackPressed();
				break;
			}
			case 1: {
				StartHomePage homePage = (StartHomePage) obj;
				PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decode(""), null);
				homePage.startPage(JunkRouter.Companion.getJunkPageClass());
				break;
			}
			case 2: {
				final AntiVirusPage antiVirusPage = (AntiVirusPage) obj;
				antiVirusPage.startScan(false);
				break;
			}
			case 3: {
				StartSplashPage.onPrivacyAgreed((StartSplashPage) obj);
				break;
			}
			default: {
				// Toggles the password visibility while keeping the cursor position
				InitParams initParams = (InitParams) obj;
				TextView textView = initParams.textView;
				// A null text field makes the click do nothing, and refreshToggleState is then
				// skipped as well.
				if (textView != null) {
					// getSelectionEnd returns -1 when there is no selection, which the check below
					// skips instead of passing to setSelection.
					final int selectionEnd = textView.getSelectionEnd();
					textView = initParams.textView;
					int isHidden;
					// A PasswordTransformationMethod means the text is masked; removing it shows
					// the text, and otherwise masking is applied.
					if (textView != null && textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
						isHidden = 1;
					}
					else {
						isHidden = 0;
					}
					if (isHidden != 0) {
						initParams.textView.setTransformationMethod(null);
					}
					else {
						initParams.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
					}
					if (selectionEnd >= 0) {
						initParams.textView.setSelection(selectionEnd);
					}
					initParams.refreshToggleState();
				}
			}
		}
	}

	public ClickHandler(java.lang.Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}
}
