/*
 * Plain holder for a date and time split into int fields.
 */
package com.jalberen.jdb.entity;

public class TimeIntDomain {
    public int year ;
    public int month;
    public int day;
    public int hour ;
    public int min ;
    public int sec ;

}
