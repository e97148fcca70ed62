/*
 * Reads a raw Android resource named by a URI. open resolves the resource id either from a numeric
 * last path segment or from a looked-up name, opens its file descriptor, skips to the requested
 * position and works out how many bytes remain, with -1 meaning unknown. read copies at most that
 * many bytes and counts them down, and zzd closes everything. Transfer callbacks bracket this:
 * initializing before the descriptor opens, started once open succeeds, ended only in zzd after a
 * successful open.
 */
package app.ads;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzfh;
import com.google.android.gms.internal.ads.zzgf;

import java.io.EOFException;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Objects;

/**
 * A {@link BaseDataSource} implementation for reading data from raw resources.
 * The resource is given either by its integer identifier or by a name that is
 * resolved with {@link Resources#getIdentifier(String, String, String)}.
 */
public final class RawResourceDataSource extends BaseDataSource {

    public final Resources resources;
    public final String packageName;
    @Nullable public Uri uri;
    @Nullable public AssetFileDescriptor assetDescriptor;
    @Nullable public FileInputStream inputStream;
    /**
     * Bytes still readable, or -1 when the length is unknown and reading runs until the stream
     * ends.
     */
    public long bytesRemaining;
    /**
     * Set only at the end of a successful open; zzd uses it so the transfer end is reported once.
     */
    public boolean opened;

    /**
     * @param context A context.
     */
    public RawResourceDataSource(Context context) {
        super(false);
        resources = context.getResources();
        packageName = context.getPackageName();
    }

    @Override
    public long open(DataSpec dataSpec) throws zzgf {
        uri = dataSpec.uri;
        String scheme = uri.getScheme();
        int resourceId;
        // The last path segment is the integer resource identifier.
        if (TextUtils.equals(Strings.decode(""), scheme) || (TextUtils.equals(Strings.decode(""), uri.getScheme()) && uri.getPathSegments().size() == 1 && Objects.requireNonNull(uri.getLastPathSegment()).matches(Strings.decode("")))) {
            String lastPathSegment = uri.getLastPathSegment();
            Objects.requireNonNull(lastPathSegment);
            try {
                // A segment that does not parse as an int fails with code 1004, the same code as
                // an unsupported scheme.
                resourceId = Integer.parseInt(lastPathSegment);
            } catch (NumberFormatException e) {
                throw new zzgf(Strings.decode(""), null, 1004);
            }
        // The path, prefixed by the host if there is one, names the resource.
        } else if (TextUtils.equals(Strings.decode(""), uri.getScheme())) {
            String resourcePath = uri.getPath();
            Objects.requireNonNull(resourcePath);
            if (resourcePath.startsWith(Strings.decode(""))) {
                // Drops the first character when the path starts with the decoded prefix.
                resourcePath = resourcePath.substring(1);
            }
            String firstSegment = uri.getHost();
            // With a host, the name becomes host, then a decoded separator, then the path; without
            // a host it is the path alone.
            String hostString = TextUtils.isEmpty(firstSegment) ? "" : String.valueOf(firstSegment).concat(Strings.decode(""));
            String resourceName = String.valueOf(resourcePath);
            resourceId = resources.getIdentifier(hostString.concat(resourceName), Strings.decode(""), packageName);
            // getIdentifier returns 0 when no such resource exists, which is reported as code
            // 2005.
            if (resourceId == 0) {
                throw new zzgf(Strings.decode(""), null, 2005);
            }
        } else {
            throw new zzgf(Strings.decode(""), null, 1004);
        }

        transferInitializing(dataSpec);
        try {
            assetDescriptor = resources.openRawResourceFd(resourceId);
        } catch (Resources.NotFoundException e) {
            throw new zzgf(null, e, 2005);
        }
        if (assetDescriptor == null) {
            throw new zzgf(Strings.decode("").concat(String.valueOf(uri)), null, 2000);
        }
        long assetFileDescriptorLength = assetDescriptor.getLength();
        FileDescriptor fileDescriptor = assetDescriptor.getFileDescriptor();
        inputStream = new FileInputStream(fileDescriptor);
        try {
            if (assetFileDescriptorLength != -1L && dataSpec.position > assetFileDescriptorLength) {
                throw new zzgf(null, null, 2008);
            }

            long assetOffset = assetDescriptor.getStartOffset();
            // The stream starts at the beginning of the whole file, so the asset offset is added
            // before skipping and subtracted after. With offset 1000 and position 200, skip(1200)
            // gives 200 after a full skip; a short skip of 1150 gives 150 and fails below.
            long skipped = inputStream.skip(assetOffset + dataSpec.position) - assetOffset;
            if (skipped != dataSpec.position) {
                // We expect the skip to be satisfied in full. If it isn't then we're probably trying
                // to skip beyond the end of the data.
                throw new zzgf(null, null, 2008);
            }
            if (assetFileDescriptorLength == -1L) {
                // The asset extends to the end of the file.
                FileChannel channel = inputStream.getChannel();
                // A channel size of 0 leaves the length unknown (-1) rather than zero, so reads
                // run to the end of the stream.
                if (channel.size() == 0) {
                    bytesRemaining = -1L;
                } else {
                    bytesRemaining = channel.size() - channel.position();
                    if (bytesRemaining < 0) {
                        throw new zzgf(null, null, 2008);
                    }
                }
            } else {
                // For example, a known length of 5000 with 200 skipped leaves 4800.
                bytesRemaining = assetFileDescriptorLength - skipped;
                if (bytesRemaining < 0) {
                    throw new zzfh(2008);
                }
            }
        } catch (zzgf e) {
            throw e;
        } catch (IOException e) {
            throw new zzgf(null, e, 2000);
        }
        long dataSpecLength = dataSpec.length;
        if (dataSpecLength != -1L) {
            // A requested length caps the remainder: with 4800 remaining and 1000 requested, 1000
            // is kept. An unknown remainder takes the requested length as is.
            bytesRemaining =
                    bytesRemaining == -1L ? dataSpecLength : Math.min(bytesRemaining, dataSpecLength);
        }
        opened = true;
        transferStarted(dataSpec);
        // The requested length wins when given; otherwise the computed remainder is returned,
        // which may be -1.
        return dataSpec.length != -1L ? dataSpec.length : bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws zzgf {
        if (readLength == 0) {
            return 0;
        }
        if (bytesRemaining == 0) {
            return -1;
        }
        int bytesToRead;
        int bytesRead;
        try {
            // The cast stays in int range because the minimum is at most readLength; with 300
            // remaining and readLength 4096, up to 300 are read.
            bytesToRead =
                    bytesRemaining == -1L ? readLength : (int) Math.min(bytesRemaining, readLength);
            int sdkInt = DeviceUtil.sdkInt;
            bytesRead = inputStream.read(buffer, offset, bytesToRead);
        } catch (IOException e) {
            throw new zzgf(null, e, 2000);
        }
        if (bytesRead == -1) {
            // With a known remainder, an early end of stream is an error; with an unknown one it
            // is the normal end.
            if (bytesRemaining != -1L) {
                // End of stream reached having not read sufficient data.
                throw new zzgf(Strings.decode(""), new EOFException(), 2000);
            }
            return -1;
        }
        if (bytesRemaining != -1L) {
            bytesRemaining -= bytesRead;
        }
        bytesTransferred(bytesRead);
        return bytesRead;
    }

    @Override
    public void zzd() throws zzgf {
        uri = null;
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            throw new zzgf(null, e, 2000);
        } finally {
            inputStream = null;
            try {
                if (assetDescriptor != null) {
                    assetDescriptor.close();
                }
            } catch (IOException e) {
                throw new zzgf(null, e, 2000);
            } finally {
                assetDescriptor = null;
                if (opened) {
                    opened = false;
                    transferEnded();
                }
            }
        }
    }

    @Override
    @Nullable
    public Uri zzc() {
        return uri;
    }
}
