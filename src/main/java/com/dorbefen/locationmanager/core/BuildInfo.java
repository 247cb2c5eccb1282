package com.dorbefen.locationmanager.core;

/**
 * Build-time constants of the library.
 */
public final class BuildInfo {

	/** Whether this is a debug build. */
	public static final boolean DEBUG = false;

	/** Product flavor. */
	public static final String FLAVOR = "v21";

	/** Build type. */
	public static final String BUILD_TYPE = "release";

	/** Package name of the library. */
	public static final String LIBRARY_PACKAGE_NAME = "com.dorbefen.tslocationmanager";

	/** Library artifact name; also the name of the library's {@link android.content.SharedPreferences} file. */
	public static final String LIBRARY_NAME = "tslocationmanager";

	/** Maven group of the library. */
	public static final String VENDOR_PACKAGE = "com.dorbefen";

	/** Base64-encoded public key for signature verification. */
	public static final String SIGNING_PUBLIC_KEY = "MCowBQYDK2VwAyEAJVzgU8eYwlY1GQeVyeOroGQpFwzkAMS81jqvakA3GHc="; // NB: String not boolean

	/** Id of the signing key. See {@link #SIGNING_PUBLIC_KEY}. */
	public static final String SIGNATURE_KEY_ID = "ed25519-main-v1"; // NB: String not boolean

	/** {@code versionCode}. */
	public static final int VERSION_CODE = 20260904;

	/** Version name of the library. */
	public static final String VERSION_NAME = "4.5.1";

	/** The {@code group:artifact:version} Maven coordinate of this artifact. */
	public static final String MAVEN_COORDINATE = "com.dorbefen:tslocationmanager:4.5.1";

	/**
	 * This is a constant, so classes that read it keep the value they were compiled with. Changing
	 * it means rebuilding those classes too.
	 */
	public static final boolean LOGGING_ENABLED = false;

	/** Build number. */
	public static final String BUILD_NUMBER = "4072";
}
