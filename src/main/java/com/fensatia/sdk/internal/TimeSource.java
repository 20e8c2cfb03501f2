/*
 * Interface returning a Date from whichever implementation is supplied.
 */
package com.fensatia.sdk.internal;

import java.util.Date;

public interface TimeSource {
    Date getDate();
}
