/*
 * Serves bytes carried inside a URI itself. open checks the scheme, splits the scheme-specific
 * part into a header and a payload, decodes the payload as Base64 or URL-encoded text into one
 * array and sets a read window. read copies from that window and close releases the array.
 * Transfer callbacks run in order: initializing, started, one per non-empty read, then ended on
 * close. Before any open, bytesRemaining is 0, so read reports end of input.
 */
package app.ads;

import android.net.Uri;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzbu;
import com.google.android.gms.internal.ads.zzfh;

import java.io.IOException;
import java.net.URLDecoder;

public final class ByteArrayDataSource extends BaseDataSource {
   @Nullable
   public byte[] data;
   @Nullable
   public DataSpec dataSpec;
   public int readPosition;
   public int bytesRemaining;

   public ByteArrayDataSource() {
      super(false);
   }

   @Override
   public final long open(DataSpec dataSpec) throws IOException {
      this.onTransferInitializing(dataSpec);
      this.dataSpec = dataSpec;

      Uri uri = dataSpec.uri;
      String scheme = uri.getScheme();
      Assertions.checkWithMessage(
         Strings.Strings.decode("").equals(scheme),
          Strings.Strings.decode("").concat(String.valueOf(scheme)));
      // A negative limit keeps trailing empty strings, so a URI ending right after the separator
      // still gives two parts with an empty payload; more than one separator gives three or more
      // parts and is rejected below.
      String[] parts = uri.getSchemeSpecificPart().split(Strings.Strings.decode(""), -1);
      if (parts.length == 2) {
         String data = parts[1];
         // A marker in the header selects Base64 with default flags; malformed Base64 is rethrown
         // as zzbu carrying the payload text.
         if (parts[0].contains(Strings.Strings.decode(""))) {
            try {
               this.data = Base64.decode(data, 0);
            } catch (IllegalArgumentException e) {
               throw new zzbu(
                     Strings.Strings.decode("").concat(String.valueOf(data)),
                  e,
                  true,
                  0
               );
            }
         } else {
            this.data = MediaUtil.toBytes(URLDecoder.decode(data, CharsetConstants.charsetOne.name()));
         }

         long position = dataSpec.position;
         int length = this.data.length;
         // A position equal to the length is allowed and leaves nothing to read; only a position
         // past the end clears the array and fails.
         if (position > length) {
            this.data = null;
            throw new zzfh(2008);
         } else {
            this.readPosition = (int)position;
            this.bytesRemaining = length - (int)position;
            // Example: 10 decoded bytes at position 4 leave 6; a requested length of 3 cuts that
            // to 3, while -1 means read to the end.
            long requestedLength = dataSpec.length;
            if (requestedLength != -1L) {
               this.bytesRemaining = (int)Math.min(this.bytesRemaining, requestedLength);
            }
            this.onTransferStarted(dataSpec);
            long specLength = dataSpec.length;
            // The requested length is returned as given even when it exceeds what is left: 10
            // bytes, position 4, length 20 returns 20 though only 6 can be read.
            return specLength != -1L ? specLength : (long)this.bytesRemaining;
         }
      } else {
         throw new zzbu(
            Strings.Strings.decode("").concat(String.valueOf(uri)),
            null,
            true,
            0
         );
      }
   }

   @Override
   public final int read(byte[] buffer, int offset, int readLength) {
      // A zero-length request returns 0 even at end of input; otherwise -1 signals the window is
      // used up.
      if (readLength == 0) {
         return 0;
      } else if (this.bytesRemaining==0) {
         return -1;
      } else {
         readLength = Math.min(readLength, this.bytesRemaining);
         System.arraycopy(this.data, this.readPosition, buffer, offset, readLength);
         this.readPosition += readLength;
         this.bytesRemaining -= readLength;
         this.onBytesTransferred(readLength);
         return readLength;
      }
   }



   @Override
   @Nullable
   public final Uri getUri() {
      return this.dataSpec != null ? this.dataSpec.uri : null;
   }

   @Override
   public final void close() {
      // The ended callback fires only while an array is held, so a second close reports nothing.
      if (this.data != null) {
         this.data = null;
         this.onTransferEnded();
      }

      this.dataSpec = null;
   }
}
