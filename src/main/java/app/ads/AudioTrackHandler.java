/*
 * Reads audio tag headers and payloads, publishing a track format to trackFilter and writing
 * samples to it. isTrackSupported decodes the first header byte once. Its upper four bits give the
 * audio type: types 2, 7 and 8 fix the format right away, type 10 defers it to a codec
 * configuration packet, and every other type is rejected. isSampleSupported then uses audioType
 * and formatSent from that call to tell configuration packets from sample data.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzacf;
import com.google.android.gms.internal.ads.zzbu;

import app.measurement.StringTable;

import java.util.Collections;

public final class AudioTrackHandler extends TrackCompatibilityCheck {
  /**
   * Indexed by the two-bit rate field of a type 2 header.
   */
  public static final int[] sampleRates = {5512, 11025, 22050, 44100};

  /**
   * Audio type read from the last parsed tag header.
   */
  public int audioType;
  /**
   * Set once a format is published; type 10 parses a configuration packet only while this is
   * false.
   */
  public boolean formatSent;
  public boolean headerParsed;

  /**
   * @param trackOutput The output to which samples are written.
   */
  public AudioTrackHandler(TrackOutput trackOutput) {
    super(trackOutput);
  }

  @Override
  public boolean isTrackSupported(ByteArrayReader reader) throws zzacf {
    if (!headerParsed) {
      int header = reader.readUnsignedByte();
      audioType = header >> 4;
      if (audioType == 2) {
        // Example: header 0x2C gives type 2 and index (0x2C >> 2) & 3 = 3, so 44100 Hz.
        int sampleRateIndex = (header >> 2) & 0x03;
        int sampleRate = sampleRates[sampleRateIndex];
        FormatBuilder monoFormat = new FormatBuilder();
        monoFormat.mimeType = StringTable.decodeString("");
        monoFormat.channelCount = 1; // channel count for mono sound is 1
        monoFormat.sampleRate = sampleRate;
        trackFilter.setFormat(new MediaFormatHolder(monoFormat));
        formatSent = true;
      } else if (audioType == 7 || audioType == 8) {
          FormatBuilder pcmFormat = new FormatBuilder();
          pcmFormat.mimeType = audioType == 7 ? StringTable.decodeString("") : StringTable.decodeString("");
          pcmFormat.channelCount = 1;
          pcmFormat.sampleRate = 8000;
          trackFilter.setFormat(new MediaFormatHolder(pcmFormat));
          formatSent = true;
      } else if (audioType != 10) {
        throw new zzacf(AdStringUtils.appendLabeled("", new StringBuilder(), audioType));
      }
      headerParsed = true;
    } else {
      // Header already parsed; skip it
      reader.skipBytes(1);
    }
    return true;
  }

  @Override
  public boolean isSampleSupported(ByteArrayReader data, long timeUs) throws zzbu {
    if (audioType == 2) {
      // The whole remaining payload is written as one sample with flag 1.
      int bytesToWrite = data.limit - data.position;
      trackFilter.appendBytes(data, bytesToWrite);
      trackFilter.sampleMetadata(timeUs, 1, bytesToWrite, 0, null);
      return true;
    } else {
      int packetType = data.readUnsignedByte();
      if (packetType == 0 && !formatSent) {
        // Codec configuration packet: read it and publish the format.
        byte[] initData = new byte[data.limit - data.position];
        data.readBytes(initData, 0, initData.length);
        Rc4State audioSpecificConfig = CodecParser.parseHeader(initData);
        FormatBuilder format = new FormatBuilder();
        format.mimeType = StringTable.decodeString("");
        format.codecs = (String) audioSpecificConfig.codecName;
        format.channelCount = audioSpecificConfig.streamJ;
        format.sampleRate = audioSpecificConfig.streamI;
        format.initData = Collections.singletonList(initData);
        trackFilter.setFormat(new MediaFormatHolder(format));
        formatSent = true;
        // Returns false because the packet held configuration, not a sample.
        return false;
      } else {
        // For type 10 only packet type 1 is written. For types 7 and 8 the byte is read and the
        // rest is written whatever its value.
        if (audioType == 10 && packetType != 1) {
          return false;
        }
        int bytesToWrite = data.limit - data.position;
        trackFilter.appendBytes(data, bytesToWrite);
        trackFilter.sampleMetadata(timeUs, 1, bytesToWrite, 0, null);
        return true;
      }
    }
  }
}
