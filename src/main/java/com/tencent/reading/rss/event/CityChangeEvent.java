package com.tencent.reading.rss.event;

import com.tencent.reading.house.model.City;
import com.tencent.thinker.framework.base.event.BaseEvent2;

public class CityChangeEvent extends BaseEvent2 {

    /**
     * Stays null until assigned after construction.
     */
    public City city;

    public CityChangeEvent() {
        super();
    }


    /**
     * Returns an empty string while city is null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        if (city != null) {
            sb.append(" new: ").append(city.cityname);
        }

        return sb.toString();
    }
}
