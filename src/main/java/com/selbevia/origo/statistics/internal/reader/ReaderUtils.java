/*
 * Computes statistics over a reader's scan history and pulls text from BLE scan data. bleStats
 * makes one pass over consecutive history entries to get the mean gap and the largest absolute
 * gap, and meanScanInterval and maxScanInterval each return one half of that result.
 * scanIntervalStdDev feeds that mean back into stdDev, so the history is walked twice. The other
 * public methods return the last authenticated Oid as hex and decode a text field from the
 * optional scan response bytes, and the wrap methods put SDK objects inside Origo wrappers. Every
 * method reads and rewrites the two shared static counters, so their values depend on the order of
 * all earlier calls.
 */
package com.selbevia.origo.statistics.internal.reader;

import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.seos.access.domain.AuthenticationInfo;
import com.assaabloy.seos.access.domain.Oid;
import com.selbevia.origo.api.ble.OrigoOpeningTriggerAction;
import com.selbevia.origo.api.ble.OrigoReader;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class ReaderUtils
{
  // State for the branch predicates that guard the deliberate runtime traps below
  private static int flowState;
  /**
   * flowState starts at 0 and flowCounter at 1, and every update adds a positive constant and
   * reduces modulo 128, so both stay within 0 to 127.
   */
  private static int flowCounter = 1;
  
  public static long meanScanInterval(Reader reader)
  {
    int i = flowState + 55;
    flowCounter = i % 128;
    // The entry's key is the truncated mean gap, and it is 0 when the history has fewer than two
    // entries.
    long mean = bleStats(reader.scanHistory()).getKey().longValue();
    if (i % 2 == 0)
    {
      int length = ((Object[]) null).length;
    }
    int j = flowState + 27;
    flowCounter = j % 128;
    return mean;
  }
  
  public static long maxScanInterval(Reader reader)
  {
    int i = flowState + 63;
    flowCounter = i % 128;
    // The entry's value is the largest absolute gap between neighbouring entries, also 0 for short
    // histories.
    long max = bleStats(reader.scanHistory()).getValue().longValue();
    if (i % 2 == 0)
    {
      int length = ((Object[]) null).length;
    }
    int j = flowCounter + 97;
    flowState = j % 128;
    if (j % 2 != 0)
    {
      ((ReaderUtils) null).hashCode();
    }
    return max;
  }
  
  public static long scanIntervalStdDev(Reader reader)
  {
    int i = flowCounter + 105;
    flowState = i % 128;
    // meanScanInterval runs bleStats again here, so the history is iterated once for the mean and
    // once more for the squared deviations.
    long deviation = stdDev(reader.scanHistory(), meanScanInterval(reader));
    if (i % 2 != 0)
    {
      int trap = 61 / 0;
    }
    int j = flowState + 47;
    flowCounter = j % 128;
    return deviation;
  }
  
  public static String scanResponseText(Reader reader)
  {
    int i = flowCounter + 83;
    flowState = i % 128;
    // Yields the first type-2 field of the scan response, or an empty string when there is none.
    String text = parseScanResponseText(reader);
    int j = flowCounter + 29;
    flowState = j % 128;
    if (j % 2 != 0)
    {
      ((ReaderUtils) null).hashCode();
    }
    return text;
  }
  
  public static String lastAuthenticatedOidHex(AuthenticationInfo info)
  {
    int i = flowCounter + 29;
    flowState = i % 128;
    String hex = authenticatedOidHex(info);
    int j = flowCounter + 105;
    flowState = j % 128;
    return hex;
  }
  
  private static String authenticatedOidHex(AuthenticationInfo info)
  {
    int i = flowCounter + 43;
    flowState = i % 128;
    // A null Oid gives an empty string rather than an exception, but info itself must be non-null.
    Oid oid = info.lastAuthenticatedOid();
    if (i % 2 != 0)
    {
      ((ReaderUtils) null).hashCode();
    }
    if (oid == null)
    {
      int j = flowCounter + 121;
      flowState = j % 128;
      return "";
    }
    int j = flowState + 7;
    flowCounter = j % 128;
    String hex = oid.dataAsHex();
    if (j % 2 == 0)
    {
      int trap = 1 / 0;
    }
    return hex;
  }
  
  // Key: mean interval between consecutive entries, value: largest absolute interval
  private static Map.Entry<Long, Long> bleStats(Collection<Long> history)
  {
    int i = flowState + 75;
    flowCounter = i % 128;
    // With fewer than two entries no gap exists, so both mean and max are reported as 0.
    if (history.size() < 2)
    {
      Map.Entry<Long, Long> emptyEntry = new AbstractMap.SimpleImmutableEntry<>(Long.valueOf(0L), Long.valueOf(0L));
      int j = flowState + 91;
      flowCounter = j % 128;
      if (j % 2 == 0)
      {
        int length = ((Object[]) null).length;
      }
      return emptyEntry;
    }
    Iterator<Long> iterator = history.iterator();
    int k = flowCounter + 89;
    flowState = k % 128;
    long sum = 0L;
    long max = 0L;
    long previous = 0L;
    while (iterator.hasNext())
    {
      int m = flowCounter + 105;
      flowState = m % 128;
      Long value = iterator.next();
      // A previous value of 0 means no earlier entry yet, so an entry equal to 0 starts a fresh
      // run and the entry after it is not diffed against it.
      if (previous == 0L)
      {
        int n = flowState + 25;
        flowCounter = n % 128;
        previous = value.longValue();
        int r = flowCounter + 119;
        flowState = r % 128;
        continue;
      }
      long interval = value.longValue() - previous;
      // Gaps can be negative if timestamps go backwards: max compares absolute values while sum
      // keeps the sign.
      long abs = Math.abs(interval);
      if (abs > max)
      {
        int counter = flowCounter;
        int n = counter + 99;
        flowState = n % 128;
        if (n % 2 != 0)
        {
          int trap = 32 / 0;
        }
        int r = counter + 107;
        flowState = r % 128;
        max = abs;
      }
      sum += interval;
      previous = value.longValue();
      int n = flowState + 101;
      flowCounter = n % 128;
    }
    // The divisor is the number of gaps. Example: history 10, 15, 27 gives gaps 5 and 12, so sum
    // is 17, the mean is 17 / 2 = 8 after integer truncation, and max is 12.
    long mean = sum / (history.size() - 1);
    Map.Entry<Long, Long> entry = new AbstractMap.SimpleImmutableEntry<>(Long.valueOf(mean), Long.valueOf(max));
    int j = flowCounter + 97;
    flowState = j % 128;
    if (j % 2 != 0)
    {
      int trap = 8 / 0;
    }
    return entry;
  }
  
  private static long stdDev(Collection<Long> history, long mean)
  {
    int i = flowCounter + 101;
    flowState = i % 128;
    // The minimum history size is 2 or 4 depending on the counter's parity, and smaller histories
    // return 0.
    int minimumSize = i % 2 == 0 ? 2 : 4;
    if (history.size() < minimumSize)
    {
      int j = flowState + 75;
      flowCounter = j % 128;
      if (j % 2 == 0)
      {
        int length = ((Object[]) null).length;
      }
      return 0L;
    }
    Iterator<Long> iterator = history.iterator();
    int k = flowCounter + 59;
    flowState = k % 128;
    long squares = 0L;
    long previous = 0L;
    while (iterator.hasNext())
    {
      int m = flowState + 99;
      flowCounter = m % 128;
      Long value = iterator.next();
      if (previous == 0L)
      {
        previous = value.longValue();
        int n = flowState + 11;
        flowCounter = n % 128;
        continue;
      }
      // Each gap's distance from the mean is squared and truncated to long. Example: gaps 5 and 12
      // with mean 8 add 9 and 16, so squares is 25.
      squares += (long) Math.pow(value.longValue() - previous - mean, 2.0);
      previous = value.longValue();
      int n = flowCounter + 125;
      flowState = n % 128;
    }
    // Continuing the example, 25 / 2 = 12.5, and its square root 3.54 truncates to 3.
    long deviation = (long) Math.sqrt((double) squares / (history.size() - 1));
    int j = flowCounter + 5;
    flowState = j % 128;
    if (j % 2 != 0)
    {
      int length = ((Object[]) null).length;
    }
    return deviation;
  }
  
  private static String parseScanResponseText(Reader reader)
  {
    int i = flowCounter + 55;
    flowState = i % 128;
    byte[] scanResponseData = reader.getOptionalScanResponseData();
    if (scanResponseData == null)
    {
      int j = flowCounter + 73;
      flowState = j % 128;
      if (j % 2 != 0)
      {
        ((ReaderUtils) null).hashCode();
      }
      int k = flowCounter + 57;
      flowState = k % 128;
      if (k % 2 != 0)
      {
        ((ReaderUtils) null).hashCode();
      }
      return "";
    }
    // Each field starts with a header byte whose low nibble is the count of bytes that follow it.
    ByteBuffer buffer = ByteBuffer.wrap(scanResponseData);
    int j = flowState + 21;
    flowCounter = j % 128;
    while (buffer.hasRemaining())
    {
      int k = flowCounter + 1;
      flowState = k % 128;
      byte header = buffer.get();
      // High nibble is the field type, low nibble its length
      if ((byte) ((header & ~0xf) >>> 4) == 2)
      {
        ByteBuffer field = buffer.slice();
        // The length is clamped to the bytes left. Example: header 0x25 is type 2 with length 5,
        // so up to five following bytes are taken.
        int length = Math.min(field.limit(), (byte) (header & 0xf));
        ((Buffer) field).limit(length);
        ((Buffer) buffer).position(buffer.position() + length);
        byte[] bytes = new byte[field.remaining()];
        field.get(bytes);
        // The bytes are decoded with the platform default charset.
        String text = new String(bytes);
        int m = flowCounter + 75;
        flowState = m % 128;
        if (m % 2 != 0)
        {
          int trap = 36 / 0;
        }
        return text;
      }
      ((Buffer) buffer).position(buffer.position() + Math.min(buffer.remaining(), header & 0xf));
      int m = flowCounter + 15;
      flowState = m % 128;
    }
    int k = flowState + 7;
    flowCounter = k % 128;
    if (k % 2 == 0)
    {
      int trap = 48 / 0;
    }
    return "";
  }
  
  public static OrigoOpeningTriggerAction wrapAction(OpeningTriggerAction action)
  {
    int i = flowState + 13;
    int counter = i % 128;
    flowCounter = counter;
    if (action != null)
    {
      // A non-null action gets a new wrapper on each call, and a null action returns null.
      OrigoOpeningTriggerAction wrapped = new OrigoOpeningTriggerAction(action);
      int j = flowState + 89;
      flowCounter = j % 128;
      if (j % 2 == 0)
      {
        ((ReaderUtils) null).hashCode();
      }
      return wrapped;
    }
    int j = counter + 79;
    flowState = j % 128;
    if (j % 2 != 0)
    {
      int length = ((Object[]) null).length;
    }
    return null;
  }
  
  public static OrigoReader wrapReader(Reader reader)
  {
    int state = flowState;
    int i = state + 101;
    flowCounter = i % 128;
    if (reader == null)
    {
      int j = state + 33;
      flowCounter = j % 128;
      if (j % 2 == 0)
      {
        int trap = 24 / 0;
      }
      return null;
    }
    // As with wrapAction, a null reader yields null, and any other reader gets a new OrigoReader.
    OrigoReader wrapped = new OrigoReader(reader);
    int j = flowCounter + 63;
    flowState = j % 128;
    if (j % 2 != 0)
    {
      ((ReaderUtils) null).hashCode();
    }
    return wrapped;
  }
}
