/*
 * States of a request future: still processing, or succeeded, failed or canceled.
 */
package jp.elvivan.android.sdk.api;

public enum FutureStatus { 
  PROCESSING,    
  SUCCESS,    
  FAILED,
  CANCELED,    
}
