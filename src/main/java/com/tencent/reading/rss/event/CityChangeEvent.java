/*
 * Event carrying the city switched to, with a sender-class constructor and a no-argument one that
 * leaves city unset.
 */
package com.tencent.reading.rss.event;

import com.tencent.reading.house.model.City;
import com.tencent.thinker.framework.base.event.BaseEvent2;

public class CityChangeEvent extends BaseEvent2 {

    /**
     * Null unless given to the constructor or assigned after construction.
     */
    public City city;

    public CityChangeEvent() {
        super();
    }

    public CityChangeEvent(Class<?> senderClass, City city) {
        super(senderClass);
        this.city = city;
    }


    @Override
    public String toString() {
        // Gives " new: " plus the city name, or "" when city is null.
        StringBuilder sb = new StringBuilder();

        if (city != null) {
            sb.append(" new: ").append(city.cityname);
        }

        return sb.toString();
    }
}
