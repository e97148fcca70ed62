/*
 * Immutable record of a named session entry with counters and optional boxed fields. Changes are
 * made by copying into a new instance through the with methods. Each copy goes through the
 * constructor, so every copy is checked again.
 */
package app.measurement;

import util.Preconditions;

public final class SessionRecord {
    public final long duration;
    public final long timestamp;
    public final String name;
    public final Long flagA;
    public final long count;
    public final long endTime;
    public final Long flagB;
    public final String id;
    public final Boolean flag;
    public final long sequence;
    public final Long flagC;

    /**
     * name and id must be non-empty, and timestamp, endTime, count and sequence must be
     * non-negative, each checked through Preconditions. duration and the boxed fields are not
     * checked.
     */
    public SessionRecord(String name, String id, long timestamp, long endTime, long count, long duration, long sequence, Long flagA, Long flagB, Long flagC, Boolean flag) {
        super();
        Preconditions.checkNotEmpty(name);
        Preconditions.checkNotEmpty(id);
        boolean valid = timestamp >= 0 ? true : false;
        Preconditions.checkArgument(valid);
        if(endTime >= 0) {
            valid = true;
        }
        else {
            valid = false;
        }

        Preconditions.checkArgument(valid);
        valid = count >= 0 ? true : false;
        Preconditions.checkArgument(valid);
        valid = sequence >= 0 ? true : false;
        Preconditions.checkArgument(valid);
        this.name = name;
        this.id = id;
        this.timestamp = timestamp;
        this.endTime = endTime;
        this.count = count;
        this.duration = duration;
        this.sequence = sequence;
        this.flagA = flagA;
        this.flagB = flagB;
        this.flagC = flagC;
        this.flag = flag;
    }

    public final SessionRecord withFlags(Long newFlagB, Long newFlagC, Boolean newFlag) {
        // Keeps newFlag only when it is null or true. Boolean.FALSE is stored as null, so a stored
        // false never comes out of this method.
        Boolean storedFlag = (newFlag == null || (newFlag.booleanValue())) ? newFlag : null;
        return new SessionRecord(this.name, this.id, this.timestamp, this.endTime, this.count, this.duration, this.sequence, this.flagA, newFlagB, newFlagC, storedFlag);
    }

    public final SessionRecord withDuration(long newDuration) {
        return new SessionRecord(this.name, this.id, this.timestamp, this.endTime, this.count, newDuration, this.sequence, this.flagA, this.flagB, this.flagC, this.flag);
    }

    public final SessionRecord withTimes(long newSequence, long newFlagA) {
        // Example: withTimes(5, 1200) copies every field but sets sequence to 5 and flagA to 1200.
        // A negative newSequence fails the constructor's check.
        return new SessionRecord(this.name, this.id, this.timestamp, this.endTime, this.count, this.duration, newSequence, Long.valueOf(newFlagA), this.flagB, this.flagC, this.flag);
    }
}
