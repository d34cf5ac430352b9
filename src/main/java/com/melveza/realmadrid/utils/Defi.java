package com.melveza.realmadrid.utils;

public class Defi {
	/** The publisher name that the store search for more apps looks up. */
	public static String	appGroup	= "Melveza";
}
