/*
 * Checks which functions the common result page suggests after a finished job. open starts
 * StartAllResultPage with an ActionType extra. suggested reads the action types of the
 * ResultAdapter's items, in order. The tests compare exact lists: after JUNK_CLEAN there is no
 * junk card, and after ANTI_VIRUS no antivirus card. Each job also gets its own page title.
 */
package com.cyrito.ui.home.ex.result;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.measurement.StringDecoder;

import com.cyrito.R;
import com.cyrito.data.enums.ActionType;
import com.cyrito.databinding.ActivityResultBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import action.model.ActionItem;
import resultlist.ResultAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartAllResultPageTest {

    // The result page as a finished job opens it, with the job's function as the junk and antivirus pages pass it
    private static ActivityResultBinding open(ActionType finished) {
        // The finished job travels as the ActionType extra under the key from
        // StringDecoder.decode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartAllResultPage.class)
                .putExtra(StringDecoder.decode(""), finished);
        return Robolectric.buildActivity(StartAllResultPage.class, intent).setup().get().getBinding();
    }

    /**
     * Reads the adapter's data rather than the views, so no measuring or layout is needed.
     */
    private static List<ActionType> suggested(ActivityResultBinding binding) {
        List<ActionType> types = new ArrayList<>();
        // getItems is untyped here, so each item is cast to ActionItem. Any other item type in the
        // adapter would throw ClassCastException.
        for (Object item : ((ResultAdapter) binding.rvResult.getAdapter()).getItems()) {
            types.add(((ActionItem) item).actionType);
        }
        return types;
    }

    @Test
    public void afterAJunkOrAntivirusJobItsOwnCardIsNotSuggested() {
        ActivityResultBinding junk = open(ActionType.JUNK_CLEAN);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.page_clean_one_key_clean), junk.viewTitle.tvTitle.getText().toString());
        // assertEquals on lists compares element by element, so a reordered card fails just as a
        // missing one does.
        assertEquals(Arrays.asList(ActionType.BOOST_OPTIMIZATION, ActionType.POWER_CONSUMPTION, ActionType.ANTIVIRUS,
                ActionType.COMPRESS, ActionType.SPEAKER), suggested(junk));

        // A second page is built for the antivirus job, independent of the first.
        ActivityResultBinding antivirus = open(ActionType.ANTI_VIRUS);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.page_two_scan_result), antivirus.viewTitle.tvTitle.getText().toString());
        assertEquals(Arrays.asList(ActionType.JUNK, ActionType.BOOST_OPTIMIZATION, ActionType.POWER_CONSUMPTION,
                ActionType.COMPRESS, ActionType.SPEAKER), suggested(antivirus));
    }
}
