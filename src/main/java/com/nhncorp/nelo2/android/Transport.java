/*
 * Builds NELO log events from a message, level and optional Throwable plus device, network and
 * project details, and sends them to a report server over a Thrift connector. The constructor
 * validates the version and fills the shared ProjectConfig from its arguments and system services.
 * It then creates the connector factory once and installs a CrashHandler as the process-wide
 * default uncaught exception handler, keeping the previous handler so it can be restored. Setters
 * change that config, and getThriftNeloEvent reads it for every event built afterwards, including
 * the custom messages. sendThriftEvent stamps the project name and version on an event and
 * delivers it.
 */
package com.nhncorp.nelo2.android;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.nhncorp.nelo2.android.exception.Nelo2Exception;
import com.nhncorp.nelo2.android.util.AndroidUtil;
import com.nhncorp.nelo2.android.util.NetworkUtil;
import com.nhncorp.nelo2.thrift.ThriftNeloEvent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.HashMap;

import unnamed.ProjectConfig;

/**
 * <p>
 * This is NELO report handler for Android.<br>
 * <br>
 * Basically, NELO report handler sends single exception to NELO server. It can
 * report Crash also.<br>
 * <br>
 * This class can be handling with {@link ProjectConfig}
 * </p>
 * 
 */
public class Transport {
	public static final String NELO_LL_DEBUG = "DEBUG";
	public static final String NELO_LL_INFO = "INFO";
	public static final String NELO_LL_WARN = "WARN";
	public static final String NELO_LL_ERROR = "ERROR";
	public static final String NELO_LL_FATAL = "FATAL";
	public static final int CHUNK_SIZE = 32 * 1024;
	/**
	 * Shared state read by getThriftNeloEvent and sendThriftEvent; getNeloHandle returns this same
	 * object, so callers can change it directly.
	 */
	ProjectConfig config = new ProjectConfig();

	private CrashHandler crashHandler = null;
	/**
	 * The default handler that was in place when ours was installed; enableCrashReport(false) puts
	 * it back.
	 */
	Thread.UncaughtExceptionHandler previousExceptionHandler = null;
	private ThriftConnectorFactory connectorFactory = null;
	/**
	 * Used only when the constructor gets a non-positive server port.
	 */
	private int port = 10006;
	private long timeoutMillis = 1000;
	private String protocol = "tcp";
	private boolean debugEnabled = false;
	/**
	 * toUtf8 compares this with UTF-8; as long as it stays "UTF-8", strings pass through
	 * unchanged.
	 */
	private String encoding = "UTF-8";

	public Transport( Context context, String projectName, String version, String projectKey,
			String reportServerAddress, int reportServerPort, String userId ) throws Nelo2Exception{

		// Runs before any field is set, so an invalid version throws before a factory or crash
		// handler exists.
		validateVersion( version );
		config.projectName = projectName;
		config.projectVersion = version;
		config.projectKey = projectKey;
		config.reportServerAddress = reportServerAddress;
		config.reportServerPort = reportServerPort;
		config.userId = userId;
		config.activityManager = (ActivityManager) context.getSystemService( Context.ACTIVITY_SERVICE );
		config.telephonyManager = (TelephonyManager) context.getSystemService( Context.TELEPHONY_SERVICE );
		config.connectivityManager = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );

		// The factory is built here from the constructor arguments and is never rebuilt once it
		// exists.
		initConnectorFactory( reportServerAddress, reportServerPort );
		enableCrashReport();
	}

	private void initConnectorFactory( String reportServerAddress, int reportServerPort ){
		// Locked so that a first call from sendThriftEvent on another thread cannot create a
		// second factory.
		synchronized ( this ) {
			if( connectorFactory == null ){

				int port = this.port;
				String host = null;

				// A null or empty address falls back to the built-in host on the next branch.
				if( reportServerAddress != null && reportServerAddress.length() > 0 ) {
					host = reportServerAddress;
				}
				else {
					host = "10.98.213.73";
				}
				// A port of 0 or less keeps the default, so 0 gives 10006.
				if( reportServerPort > 0 ) {
					port = reportServerPort;
				}
				connectorFactory = new ThriftConnectorFactory( host, port, Charset.forName( "UTF-8" ),
						timeoutMillis, protocol );
				// Copies the flag set earlier through isDebug, if any.
				connectorFactory.setDebug( debugEnabled );
			}
		}
	}

	/**
	 * <p>
	 * Sets flag for debug or not.
	 * </p>
	 * <p>
	 * Default value is false
	 * </p>
	 * 
	 * @param debug
	 */
	public void isDebug( boolean debug ){
		// Stored so that a factory created later also gets the flag.
		this.debugEnabled = debug;

		if( connectorFactory != null ) {
			connectorFactory.setDebug( debug );
		}
	}

	/**
	 * <p>
	 * Sends a {@link ThriftNeloEvent} object
	 * </p>
	 * 
	 * @param ti
	 */
	public void sendThriftEvent( ThriftNeloEvent ti ){

		ThriftConnector connector = null;

		try {
			// Every exception thrown in this block is caught below, so the caller never sees a
			// failure.
			if( ti == null ) {
				throw new Nelo2Exception( "Log Information is null." );
			}
			if( connectorFactory == null ) {
				initConnectorFactory( config.reportServerAddress, config.reportServerPort );
			}
			if( connectorFactory == null ) {
				throw new Nelo2Exception( "connectorFactory is null" );
			}
			if( config.projectName == null || config.projectVersion == null ) {
				throw new Nelo2Exception( "Project Information is null" );
			}

			// A null connector sends nothing and reports nothing.
			connector = connectorFactory.getConnector();
			if( connector != null ) {
				// Overwrites the name and version that getThriftNeloEvent set, so a caller-built
				// event always carries the current config values.
				ti.setProjectName( config.projectName );
				ti.setProjectVersion( config.projectVersion );
				connector.sendMessage( ti );
			}

		}
		catch( Nelo2Exception e ) {
			// Nelo2Exception is printed only in debug mode, while any other exception is always
			// printed.
			if( this.debugEnabled ) {
				System.out.println( "[NELO2] error occurred.." );
				e.printStackTrace();
			}

		}
		catch( Exception e ) {
			System.out.println( "[Error] error occurred.." );
			e.printStackTrace();
		}
		finally {

			// Runs even when sendMessage throws, so the connector is always closed.
			if( connector != null ) {
				connector.close();
			}

		}
	}

	/**
	 * <p>
	 * Disable Crash Reports.
	 * </p>
	 */
	@Override
	protected void finalize() throws Throwable {
		// Restores the previous handler only if ours is still the process default.
		enableCrashReport( false );
		super.finalize();
	}

	/**
	 * <p>
	 * Sets report server address information.
	 * </p>
	 * 
	 * @param serverAddress
	 *            Server Address
	 * @return boolean successful or not
	 * @throws Nelo2Exception
	 */
	public boolean setReportServerAddress( String serverAddress ) throws Nelo2Exception{
		if( serverAddress == null || serverAddress.length() == 0 ) {
			throw new Nelo2Exception( "Report server address is invalid" );
		}

		// Only config changes; the factory built in the constructor keeps its host, because
		// initConnectorFactory does nothing once a factory exists.
		config.reportServerAddress = serverAddress;

		return true;
	}

	/**
	 * <p>
	 * Gets report server address information.
	 * </p>
	 */
	public String getReportServerAddress(){
		return config.reportServerAddress;
	}

	/**
	 * <p>
	 * Sets report server port.
	 * </p>
	 */
	public boolean setReportServerPort( int serverPort ) throws Nelo2Exception{
		// Accepts 1 to 65535; for example, 0 and 70000 both throw.
		if( serverPort <= 0 || serverPort > 65535 ) {
			throw new Nelo2Exception( "Report server port is invalid" );
		}
		config.reportServerPort = serverPort;

		return true;
	}

	/**
	 * <p>
	 * Gets report server port.
	 * </p>
	 */
	public int getReportServerPort(){
		return config.reportServerPort;
	}

	/**
	 * <p>
	 * Sets user id information for report
	 * </p>
	 * 
	 * @param userId
	 *            user id
	 * @return boolean successful or not
	 * @throws Nelo2Exception
	 */
	public boolean setUserID( String userId ) throws Nelo2Exception{
		if( userId == null || userId.length() == 0 ) {
			throw new Nelo2Exception( "User id is invalid" );
		}
		config.userId = userId;
		return true;
	}

	/**
	 * <p>
	 * Gets user id information for report
	 * </p>
	 * 
	 * @return String user id
	 */
	public String getUserID(){
		return config.userId;
	}

	/**
	 * <p>
	 * Sets time out for sending report to server.
	 * </p>
	 * 
	 * @param timeout
	 *            time out
	 * @return boolean successful or not
	 * @throws Nelo2Exception
	 */
	public boolean setTimeout( int timeout ) throws Nelo2Exception{
		// Zero is accepted; only negative values throw.
		if( timeout < 0 ) {
			throw new Nelo2Exception( "Timeout is invalid" );
		}
		config.timeout = timeout;
		return true;
	}

	/**
	 * <p>
	 * Gets time out for sending report to server.
	 * </p>
	 * 
	 * @return int time out
	 */
	public int getTimeout(){
		return config.timeout;
	}

	/**
	 * <p>
	 * Enable or disable the collection of crash reports.
	 * </p>
	 * 
	 * @param enable
	 */
	public void enableCrashReport( boolean enable ){
		if( enable ) {
			installCrashHandler();
		}
		else if( crashHandler != null && crashHandler == Thread.getDefaultUncaughtExceptionHandler() ) {
			Thread.setDefaultUncaughtExceptionHandler( previousExceptionHandler );
			crashHandler = null;
		}
	}

	/**
	 * <p>
	 * Enable the collection of crash reports.
	 * </p>
	 */
	public void enableCrashReport(){
		installCrashHandler();
	}

	/**
	 * <p>
	 * Gets Nelo2 handle object
	 * </p>
	 * 
	 * @return ProjectConfig Nelo handler
	 */
	public ProjectConfig getNeloHandle(){
		return this.config;
	}

	private boolean installCrashHandler(){
		boolean result = false;

		// Skips installation when this Transport already has a handler or any CrashHandler is
		// already the default, so a second Transport does not chain onto the first.
		if( crashHandler == null && !(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler) ) {
			crashHandler = new CrashHandler( this );
			// Saved before the replacement, because afterwards the default is our own handler.
			previousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler( crashHandler );
			result = true;
		}

		return result;
	}

	private static void validateVersion( String version ) throws Nelo2Exception{

		// Null and empty strings are rejected here.
		if( TextUtils.isEmpty( version ) ) throw new Nelo2Exception( "Version string is invalid." );

		for( int i = 0; i < version.length(); i++ ) {

			char c = version.charAt( i );
			// The first character must be a letter or digit, and later characters may also be '.'.
			// For example, "1.0.3" passes, while ".1" and "1-0" throw.
			if( i == 0 ) {
				if( !isAlphanumeric( c ) ) throw new Nelo2Exception( "Version string is invalid." );
			}
			else {
				if( c != '.' && !isAlphanumeric( c ) ) throw new Nelo2Exception( "Version string is invalid." );
			}
		}
	}

	private static boolean isAlphanumeric( char c ){
		// Checks ASCII digits, lowercase and uppercase letters only, so accented letters are
		// rejected.
		return ((c >= 0x30) && (c <= 0x39)) || ((c >= 0x61) && (c <= 0x7A)) || ((c >= 0x41) && (c <= 0x5A));
	}

	public boolean setLogType( String logType ) throws Nelo2Exception{
		if( logType == null || logType.length() == 0 ) {
			throw new Nelo2Exception( "Log Type  is invalid" );
		}
		config.logType = logType;
		return true;
	}

	public String getLogSource(){
		// Falls back to a fixed name when the source is unset or empty; getLogType does the same.
		return TextUtils.isEmpty( config.logSource ) ? "nelo2-android" : config.logSource;
	}

	public boolean setLogSource( String logSource ) throws Nelo2Exception{
		if( logSource == null || logSource.length() == 0 ) {
			throw new Nelo2Exception( "Log Source  is invalid" );
		}
		config.logSource = logSource;
		return true;
	}

	public String getLogType(){
		return TextUtils.isEmpty( config.logType ) ? "nelo2-log" : config.logType;
	}

	public boolean putCustomMessage( String Key, String Value ) throws Nelo2Exception{
		if( TextUtils.isEmpty( Key ) ) {
			throw new Nelo2Exception( "CustomMessage Key is invalid" );
		}
		if( config.customMessages == null ) {
			config.customMessages = new HashMap<String, String>();
		}
		// A duplicate key replaces the old value, and a null or empty value is sent as "-" in
		// later events.
		config.customMessages.put( Key, Value );
		return true;
	}

	public HashMap<String, String> getCustomMessage(){
		// Returns the live map, not a copy, and it is null until the first putCustomMessage.
		return config.customMessages;
	}

	public void clearCustomMessage(){
		if( config.customMessages != null ) config.customMessages.clear();
	}

	public void removeCustomMessageInternal( String Key ){
		if( config.customMessages != null ) config.customMessages.remove( Key );
	}

	public ThriftNeloEvent getThriftNeloEvent() throws Nelo2Exception{
		// Always returns null.
		return null;
	}

	public ThriftNeloEvent getThriftNeloEvent( String body, String LogLevel, String errorCode, String location, long time, Throwable e )
			throws Nelo2Exception{
		if( this.config == null ) throw new Nelo2Exception( "[Init Error]", " Nelo Handle ERROR" );

		ThriftNeloEvent tr = new ThriftNeloEvent();

		// toUtf8 returns null for a null or empty string.
		tr.setProjectName( toUtf8( this.config.projectName ) );
		tr.setProjectVersion( toUtf8( this.config.projectVersion ) );
		tr.setLogType( toUtf8( getLogType() ) );
		tr.setLogSource( toUtf8( getLogSource() ) );
		tr.setHost( toUtf8( NetworkUtil.getCurrentNetworkIPAddress( this.config.connectivityManager ) ) );
		// Calls getBytes on the result of toUtf8, which is null when body is null or empty.
		tr.setBody( toUtf8( body ).getBytes() );
		tr.setSendTime( time );

		// setField skips null and empty values, so such fields are simply absent from the event.
		setField( tr, "logLevel", LogLevel );
		setField( tr, "errorCode", errorCode );
		setField( tr, "UserId", getUserID() );
		setField( tr, "Location", location );
		setField( tr, "Platform", "Android " + Build.VERSION.RELEASE );
		setField( tr, "Carrier", config.telephonyManager.getNetworkOperatorName() );
		setField( tr, "NetworkType", NetworkUtil.getCurrentNetwork( this.config.connectivityManager ) );
		setField( tr, "DeviceModel", android.os.Build.MODEL );
		setField( tr, "CountryCode", AndroidUtil.getCountry( this.config.telephonyManager ) );
		setField( tr, "NeloSDK", "nelo2-android-sdk-0.7.9" );

		if( e != null ) {
			setField( tr, "Exception", getStackTrace( e ) );

			// Uses the cause's toString when there is a cause, otherwise the exception's own
			// message.
			setField( tr, "Cause", e.getCause() != null ? e.getCause().toString() : e.getMessage() );

			// Only when the caller gave no location: the top stack frame, such as
			// "com.x.Foo.bar(Foo.java:12)", fills it in.
			if( location == null && e.getStackTrace() != null && e.getStackTrace().length > 0 ) {
				setField( tr, "Location", e.getStackTrace()[0].toString() );
			}

		}

		if( this.config.customMessages != null ) {

			for( String key : config.customMessages.keySet() ) {
				String value = config.customMessages.get( key );
				// Entries with empty keys are dropped, and empty values become "-".
				if( TextUtils.isEmpty( key ) ) continue;
				if( TextUtils.isEmpty( value ) ) {
					value = "-";
				}
				// Custom entries are written after the built-in fields.
				tr.putToFields( key, encodeUtf8( toUtf8( value ) ) );
			}
		}

		return tr;
	}

	public String getStackTrace( Throwable t ){
		Throwable e = t;
		final Writer result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter( result );
		// The full trace, including any "Caused by" sections, is printed into the StringWriter and
		// returned as one string.
		e.printStackTrace( printWriter );
		return result.toString();
	}

	private String toUtf8( String message ){
		String result = null;
		if( TextUtils.isEmpty( message ) ) return result;

		// With encoding fixed to "UTF-8", this branch is taken and the input is returned as is.
		if( "UTF-8".equalsIgnoreCase( Charset.forName( encoding ).name() ) ) {
			result = message;
		}
		else {

			try {
				// Otherwise the string is encoded in the configured charset and those bytes are
				// decoded as UTF-8.
				result = new String( message.getBytes( encoding ), "UTF-8" );
			}
			catch( UnsupportedEncodingException e ) {
				result = message;
				System.err.println( e.getMessage() );
			}
		}
		return result;
	}

	private static ByteBuffer encodeUtf8( String msg ){
		try {
			// A new encoder is made on each call, so no encoder state is carried between calls; on
			// any failure the method returns null.
			CharsetEncoder encoder = Charset.forName( "UTF-8" ).newEncoder();
			return encoder.encode( CharBuffer.wrap( msg ) );
		}
		catch( CharacterCodingException e ) {
			e.printStackTrace();
		}
		catch( Exception e ) {
			e.printStackTrace();
		}
		return null;
	}

	public void setField( ThriftNeloEvent tl, String Key, String Value ){
		// Null and empty values are skipped rather than stored as empty fields.
		if( !TextUtils.isEmpty( Value ) ) {
			tl.putToFields( Key, encodeUtf8( toUtf8( Value ) ) );
		}
	}

}
