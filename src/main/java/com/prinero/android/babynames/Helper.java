/*
 * Two static base addresses that differ only in the f parameter and end in "word=", so a word can
 * be appended.
 */
package com.prinero.android.babynames;

public class Helper {

	public static String engMeaningLink="http://app.acme.example/dicdata.aspx?f=e&word=";
	public static String urduMeaningLink="http://app.acme.example/dicdata.aspx?f=u&word=";
}
