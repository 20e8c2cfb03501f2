package com.fensatia.sdk.internal;

import java.util.List;

/**
 * Maps a list of action items, given a string, to mapping entries.
 */
public interface RecordMapper {
    List<RecordMapping.Entry> map(List<ActionItem> list, String str);
}
