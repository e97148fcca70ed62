/*
 * Creates one track output for each requested media format, then passes later sample data to all
 * of them. The constructor sizes the results array to match the request list. fillRequests must
 * run before dispatch so that every slot holds a track. A shared sequence counter supplies each
 * track's id and also a fallback language.
 */
package app.ads;

import java.util.List;

public final class AdRequestBatch {
    public final List requests;
    public final TrackOutput[] results;

    public AdRequestBatch(List list) {
        this.requests = list;
        this.results = new TrackOutput[list.size()];
    }

    public final void fillRequests(TrackOutputProvider trackOutputProvider, SequenceCounter sequenceCounter) {
        for (int i = 0; i < this.results.length; i++) {
            // The counter is advanced before getCounter is read, so each request's track is
            // created with the id that follows the previous one.
            sequenceCounter.next();
            TrackOutput track = trackOutputProvider.createOutput(sequenceCounter.getCounter(), 3);
            MediaFormatHolder request = (MediaFormatHolder) this.requests.get(i);
            String str = request.mimeType;
            // The mime type must equal one of two accepted values, or checkArgument fails with the
            // actual type appended to the message.
            boolean z = Strings.Decoder.decodeString("").equals(str)
                    || Strings.Decoder.decodeString("").equals(str);
            String valueOf = String.valueOf(str);
            Assertions.checkArgument(z, Strings.Decoder.decodeString("").concat(valueOf));
            String str2 = request.language;
            // A request with no language takes the counter's current label.
            if (str2 == null) {
                str2 = sequenceCounter.getLabel();
            }
            MediaFormatBuilder formatBuilder = new MediaFormatBuilder();
            formatBuilder.language = str2;
            formatBuilder.mimeType = str;
            formatBuilder.channels = request.channels;
            formatBuilder.bitrate = request.bitrate;
            formatBuilder.sampleRate = request.sampleRate;
            formatBuilder.flags = request.flags;
            track.setFormat(new MediaFormatHolder(formatBuilder));
            this.results[i] = track;
        }
    }

    /**
     * Hands the same sample reader to every track created by fillRequests.
     */
    public final void dispatch(long j, ByteArrayReader byteArrayReader) {
        RequestOptions.dispatchSamples(j, byteArrayReader, this.results);
    }
}
