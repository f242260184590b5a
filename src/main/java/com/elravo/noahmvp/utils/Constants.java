package com.elravo.noahmvp.utils;

public final class Constants {
	/**
	 * Compile-time constant that seeds the Config switches below.
	 */
	public static final boolean GLOBAL_LOG = false;
	
	private Constants() {
        // This utility class should not be instantiated.
    }
	
	/**
     * Bundle extra's value definition
     */
    public static class ExtraValue {
    }
    
    /**
     * Bundle extra's name definition
     */
    public static class ExtraName {
    }
    
    /**
     * Configure controller for opening/closing functions
     */
    public static class Config {
        /**
         * Not final, so these can be switched at runtime; they start from GLOBAL_LOG.
         */
        public static boolean DEBUG_LOG = GLOBAL_LOG;
        public static boolean DEBUG_DATABASE = GLOBAL_LOG;
    }
}
