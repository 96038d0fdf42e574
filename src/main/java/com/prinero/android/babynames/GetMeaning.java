/*
 * Plain holder for one entry's English word, Urdu meaning and roman text, filled through the
 * three-argument constructor or the setters.
 */
package com.prinero.android.babynames;

public class GetMeaning{
	private String  english;
	private String urdu;
	private String roman;
	
	GetMeaning(){}
	
	GetMeaning(String english, String urdu, String roman){
		this.english=english;
		this.urdu=urdu;
		// Both branches store roman as given, so a null argument leaves the field null.
		if (roman==null){
		this.roman=null;}
		else {
		this.roman=roman;}

		}
	
	public String getMeaningName(){
		return english;
		}
	
	public void setMeaningName(String english){
		this.english=english;
		}
	public String getMeanUrdu(){
		return urdu;
		}
	
	public void setMeanUrdu(String urdu){
		this.urdu=urdu;
		}
	public String getMeanRoman(){
		return roman;
		}
	
	public void setMeanRoman(String roman){
		this.roman=roman;
		}
	
	}
