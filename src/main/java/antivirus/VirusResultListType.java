package antivirus;

import com.cyrito.ui.home.main.antivirus.data.VirusResult;

import java.util.ArrayList;

import types.GenericType;

public final class VirusResultListType extends GenericType<ArrayList<VirusResult>> {
}
