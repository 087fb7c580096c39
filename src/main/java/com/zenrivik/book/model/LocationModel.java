/*
 * Holds a country, city and region name as three strings.
 */
package com.zenrivik.book.model;

public class LocationModel {

    public String country;
    public String city;
    public String regionName;
}
