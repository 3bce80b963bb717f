package com.nhncorp.nelo2.android.exception;

/**
 * <p>
 * This is Nelo2 exception for Nelo2.
 * </p>
 *
 */
public class Nelo2Exception extends Exception{
	private static final long serialVersionUID = -3171716082814253521L;
	String errorMessage;
	
	/**
	 * errorCode becomes the Nelo2 error message, and message becomes the exception message.
	 */
	public Nelo2Exception( String errorCode, String message){
		super(message);
		errorMessage = errorCode;
	}
	
	/**
	 * Leaves getNelo2ErrorMessage returning null.
	 */
	public Nelo2Exception(String message){
		super(message);
	}
	
	public Nelo2Exception(Throwable throwable){
		super(throwable);
	}
	
	public Nelo2Exception(String message,Throwable throwable){
		super(message, throwable);
		errorMessage = message;
	}
	
	/**
	 * <p>Gets Nelo2 error message.</p> 
	 * @return String Nelo2 error message
	 */
	public String getNelo2ErrorMessage(){
		return errorMessage;
	}
	
	public void setNelo2ErrorMessage(String message){
		this.errorMessage = message;
	}

}
