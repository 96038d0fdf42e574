/*
 * Wraps a single string, english, which is read and written through getString and setString.
 */
package com.prinero.android.babynames;

public class GetTrending{
	String english;
	
	GetTrending(){}
	
	GetTrending(String english){
		this.english=english;
	}
	public String getString(){
		return english;
	}
	public void setString(String english){
		this.english=english;
	}
}
