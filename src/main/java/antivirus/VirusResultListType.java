/*
 * Gson type token that keeps the full ArrayList of VirusResult type for deserialising a list.
 */
package antivirus;

import com.cyrito.ui.home.main.antivirus.data.VirusResult;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public final class VirusResultListType extends TypeToken<ArrayList<VirusResult>> {
}
