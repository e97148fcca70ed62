/*
 * Holds an immutable set of media metadata fields copied from a MetadataBundle2, reconciling the
 * playable flag, folder type and extras count so that a missing one can be derived from the
 * others. The constructor is the only place values are set; equals and hashCode then compare the
 * same field list, treating the artwork bytes by content. EMPTY is a shared instance built from a
 * fresh bundle, and the static block calls Util.fieldKey for a run of integer keys when the class
 * loads.
 */
package app.ads;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class MediaMetadata {

    @Nullable
    public final CharSequence title;

    @Nullable
    public final CharSequence artist;

    @Nullable
    public final CharSequence albumTitle;

    @Nullable
    public final CharSequence albumArtist;

    @Nullable
    public final CharSequence displayTitle;

    @Nullable
    public final byte[] artworkData;

    @Nullable
    public final Integer artworkDataType;

    @Nullable
    public final Integer trackNumber;

    @Nullable
    public final Integer totalTrackCount;

    @Nullable
    public final Integer folderType;

    @Nullable
    public final Boolean isPlayable;

    @Deprecated
    @Nullable
    public final Integer year;

    @Nullable
    public final Integer recordingYear;

    @Nullable
    public final Integer recordingMonth;

    @Nullable
    public final Integer recordingDay;

    @Nullable
    public final Integer releaseYear;

    @Nullable
    public final Integer releaseMonth;

    @Nullable
    public final Integer releaseDay;

    @Nullable
    public final CharSequence writer;

    @Nullable
    public final CharSequence composer;

    @Nullable
    public final CharSequence genre;

    @Nullable
    public final CharSequence station;

    @Nullable
    public final CharSequence mediaType;

    @Nullable
    public final Integer extrasCount;

    /**
     * EMPTY goes through the same constructor, so the derivation rules below apply to it too.
     */
    public static final MediaMetadata EMPTY = new MediaMetadata(new MetadataBundle2());

    static {
        // Each return value is discarded, so only what Util.fieldKey does when called matters
        // here; the calls run once, at class initialisation.
        Util.fieldKey(0);
        Util.fieldKey(1);
        Util.fieldKey(2);
        Util.fieldKey(3);
        Util.fieldKey(4);
        Util.fieldKey(5);
        Util.fieldKey(6);
        Util.fieldKey(8);
        Util.fieldKey(9);
        Util.fieldKey(10);
        Util.fieldKey(11);
        Util.fieldKey(12);
        Util.fieldKey(13);
        Util.fieldKey(14);
        Util.fieldKey(15);
        Util.fieldKey(16);
        Util.fieldKey(17);
        Util.fieldKey(18);
        Util.fieldKey(19);
        Util.fieldKey(20);
        Util.fieldKey(21);
        Util.fieldKey(22);
        Util.fieldKey(23);
        Util.fieldKey(24);
        Util.fieldKey(25);
        Util.fieldKey(26);
        Util.fieldKey(27);
        Util.fieldKey(28);
        Util.fieldKey(29);
        Util.fieldKey(30);
        Util.fieldKey(31);
        Util.fieldKey(32);
        Util.fieldKey(1000);
    }

    public MediaMetadata(MetadataBundle2 metadataBundle) {
        Boolean isPlayable = metadataBundle.isPlayable;
        Integer folderType = metadataBundle.folderType;
        Integer extrasCount = metadataBundle.extrasCount;
        // Shared scratch result for whichever derivation runs; it stays 0 when no switch case
        // assigns it.
        int mapped = 0;

        // Three cases: an explicit playable flag decides the folder type, otherwise a known folder
        // type decides the flag, and with neither both stay null.
        if (isPlayable != null) {
            if (!isPlayable) {
                // A non-playable item always gets folder type -1, even if the bundle gave another
                // type.
                folderType = -1;
            } else if (folderType == null || folderType.intValue() == -1) {
                // Derive the folder type from the extras count.
                if (extrasCount != null) {
                    // Only reached when playable and the folder type is missing or -1, so an
                    // existing other folder type is kept; extrasCount is non-null here, so
                    // unboxing in the switch cannot fail.
                    switch (extrasCount) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                            // Counts 1 to 19 all give folder type 1; for example a count of 7
                            // becomes folder type 1, while 21 becomes 2.
                            mapped = 1;
                            break;
                        case 21:
                            mapped = 2;
                            break;
                        case 22:
                            mapped = 3;
                            break;
                        case 23:
                            mapped = 4;
                            break;
                        case 24:
                            mapped = 5;
                            break;
                        case 25:
                            mapped = 6;
                            break;
                        // Any other count, such as 0, 20 or 26, leaves mapped at 0.
                        default:
                            break;
                    }
                }
                // A null extras count also ends here with mapped 0, so a playable item never keeps
                // a null or -1 folder type.
                folderType = mapped;
            }
        } else if (folderType != null) {
            // With no playable flag, folder type -1 means not playable and any other value means
            // playable.
            isPlayable = folderType.intValue() != -1;
            // An existing extras count is never overwritten, and a non-playable item keeps a null
            // count.
            if (isPlayable && extrasCount == null) {
                // Derive the extras count from the folder type.
                switch (folderType) {
                    case 1:
                        // Folder type 1 leaves mapped at 0, so the derived extras count is 0.
                        break;
                    case 2:
                        mapped = 21;
                        break;
                    case 3:
                        mapped = 22;
                        break;
                    case 4:
                        mapped = 23;
                        break;
                    case 5:
                        mapped = 24;
                        break;
                    case 6:
                        mapped = 25;
                        break;
                    default:
                        // Any unlisted folder type, such as 0 or 7, gives count 20.
                        mapped = 20;
                        break;
                }
                // Types 2 to 6 invert the first branch's mapping, for example 3 to 22 and back to
                // 3, but type 1 becomes 0 and unlisted types become 20, which the first branch
                // maps to 0, not to the original type.
                extrasCount = mapped;
            }
        }

        this.title = metadataBundle.title;
        this.artist = metadataBundle.artist;
        this.albumTitle = metadataBundle.albumTitle;
        this.albumArtist = metadataBundle.albumArtist;
        this.displayTitle = metadataBundle.displayTitle;
        // The same array object as the bundle's is kept, so writes into it change this object's
        // artwork, equality and hash.
        this.artworkData = metadataBundle.artworkData;
        this.artworkDataType = metadataBundle.artworkDataType;
        this.trackNumber = metadataBundle.trackNumber;
        this.totalTrackCount = metadataBundle.totalTrackCount;
        // The reconciled locals, not the bundle fields, supply folderType, isPlayable and
        // extrasCount.
        this.folderType = folderType;
        this.isPlayable = isPlayable;
        this.year = metadataBundle.year;
        // recordingYear takes the deprecated year value, so the two fields always hold the same
        // value.
        this.recordingYear = this.year;
        this.recordingMonth = metadataBundle.recordingMonth;
        this.recordingDay = metadataBundle.recordingDay;
        this.releaseYear = metadataBundle.releaseYear;
        this.releaseMonth = metadataBundle.releaseMonth;
        this.releaseDay = metadataBundle.releaseDay;
        this.writer = metadataBundle.writer;
        this.composer = metadataBundle.composer;
        this.genre = metadataBundle.genre;
        this.station = metadataBundle.station;
        this.mediaType = metadataBundle.mediaType;
        this.extrasCount = extrasCount;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class check, so only another MediaMetadata can be equal.
        if (obj == null || MediaMetadata.class != obj.getClass()) {
            return false;
        }
        MediaMetadata other = (MediaMetadata) obj;
        // Fields are compared one by one; year is left out because recordingYear carries the same
        // value, and the artwork bytes are compared by content through Arrays.equals.
        return Util.areEqual(title, other.title)
                && Util.areEqual(artist, other.artist)
                && Util.areEqual(albumTitle, other.albumTitle)
                && Util.areEqual(albumArtist, other.albumArtist)
                && Util.areEqual(null, null)
                && Util.areEqual(null, null)
                && Util.areEqual(displayTitle, other.displayTitle)
                && Util.areEqual(null, null)
                && Util.areEqual(null, null)
                && Arrays.equals(artworkData, other.artworkData)
                && Util.areEqual(artworkDataType, other.artworkDataType)
                && Util.areEqual(null, null)
                && Util.areEqual(trackNumber, other.trackNumber)
                && Util.areEqual(totalTrackCount, other.totalTrackCount)
                && Util.areEqual(folderType, other.folderType)
                && Util.areEqual(isPlayable, other.isPlayable)
                && Util.areEqual(null, null)
                && Util.areEqual(recordingYear, other.recordingYear)
                && Util.areEqual(recordingMonth, other.recordingMonth)
                && Util.areEqual(recordingDay, other.recordingDay)
                && Util.areEqual(releaseYear, other.releaseYear)
                && Util.areEqual(releaseMonth, other.releaseMonth)
                && Util.areEqual(releaseDay, other.releaseDay)
                && Util.areEqual(writer, other.writer)
                && Util.areEqual(composer, other.composer)
                && Util.areEqual(genre, other.genre)
                && Util.areEqual(null, null)
                && Util.areEqual(null, null)
                && Util.areEqual(station, other.station)
                && Util.areEqual(null, null)
                && Util.areEqual(mediaType, other.mediaType)
                && Util.areEqual(extrasCount, other.extrasCount);
    }

    @Override
    public final int hashCode() {
        // Hashes the same fields in the same order as equals, with the artwork hashed by content,
        // so equal objects get equal hashes; changing one method without the other breaks that.
        return Arrays.hashCode(
                new Object[] {
                        title,
                        artist,
                        albumTitle,
                        albumArtist,
                        null,
                        null,
                        displayTitle,
                        null,
                        null,
                        Arrays.hashCode(artworkData),
                        artworkDataType,
                        null,
                        trackNumber,
                        totalTrackCount,
                        folderType,
                        isPlayable,
                        null,
                        recordingYear,
                        recordingMonth,
                        recordingDay,
                        releaseYear,
                        releaseMonth,
                        releaseDay,
                        writer,
                        composer,
                        genre,
                        null,
                        null,
                        station,
                        null,
                        mediaType,
                        extrasCount,
                });
    }
}
