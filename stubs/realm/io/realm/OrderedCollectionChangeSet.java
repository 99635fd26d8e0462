// Stand-in for io.realm.OrderedCollectionChangeSet (Realm Java): the index ranges removed, inserted and changed in results.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class OrderedCollectionChangeSet {
    private final Range[] deletions;
    private final Range[] insertions;
    private final Range[] changes;

    OrderedCollectionChangeSet(int[] deletions, int[] insertions, int[] changes) {
        this.deletions = ranges(deletions);
        this.insertions = ranges(insertions);
        this.changes = ranges(changes);
    }

    /** Deleted ranges, as indices in the results before the change. */
    public Range[] getDeletionRanges() {
        return deletions;
    }

    /** Inserted ranges, as indices in the results after the change. */
    public Range[] getInsertionRanges() {
        return insertions;
    }

    /** Changed ranges, as indices in the results after the change. */
    public Range[] getChangeRanges() {
        return changes;
    }

    boolean isEmpty() {
        return deletions.length == 0 && insertions.length == 0 && changes.length == 0;
    }

    /** Joins ascending indices into runs: {1, 2, 3, 7} gives (1, 3) and (7, 1). */
    private static Range[] ranges(int[] sortedIndices) {
        List<Range> ranges = new ArrayList<>();
        int i = 0;
        while (i < sortedIndices.length) {
            int start = sortedIndices[i];
            int length = 1;
            while (i + length < sortedIndices.length && sortedIndices[i + length] == start + length) {
                length++;
            }
            ranges.add(new Range(start, length));
            i += length;
        }
        return ranges.toArray(new Range[0]);
    }

    public static class Range {
        public final int startIndex;
        public final int length;

        public Range(int startIndex, int length) {
            this.startIndex = startIndex;
            this.length = length;
        }
    }
}
