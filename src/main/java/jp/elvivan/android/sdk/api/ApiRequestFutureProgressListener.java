/*
 * Callback that reports transferred and total byte counts for a running request future.
 */
package jp.elvivan.android.sdk.api;

public interface ApiRequestFutureProgressListener<RO> {    
  public void operationProgressed(ApiRequestFuture<RO> future, long transferredBytes, long totalBytes);    
}
