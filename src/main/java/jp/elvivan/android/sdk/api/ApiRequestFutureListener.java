/*
 * Callback interface that receives the finished request future, whose result type is RO.
 */
package jp.elvivan.android.sdk.api;

public interface ApiRequestFutureListener<RO> {
  public void requestComplete(ApiRequestFuture<RO> future);
}
