/*
 * Response model for a city list: CityData holds cities as groups of City entries, two string
 * maps, and ret and version strings. Each collection getter and getData create an empty value on
 * first read when the field is null, so callers get an empty object instead of null.
 * getProvinceOfTheCity scans the groups for the one holding a given city, picks the group's entry
 * flagged as province, and copies that entry's own id and name into its province fields.
 */
package com.tencent.reading.house.model;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CityList extends BaseResponse implements Serializable {
    /**
     * Changing this value makes previously serialized CityList objects fail to deserialize.
     */
    private static final long serialVersionUID = 1545384016739067323L;
    private CityData data;

    public static class CityData implements Serializable {
        /**
         * Same rule as the outer serialVersionUID: changing it breaks reading older serialized
         * CityData.
         */
        private static final long serialVersionUID = -4620959358151274960L;
        /**
         * Outer list is the groups, inner list the cities; getProvinceOfTheCity reads a group's
         * entry with getIsProvince() == 1 as that group's province.
         */
        public ArrayList<ArrayList<City>> cities;
        public HashMap<String, String> global;
        public HashMap<String, String> map;
        public String ret;
        public String version;

        public String getRet() {
            return StringUtils.safeString(this.ret);
        }

        public void setRet(String ret) {
            this.ret = ret;
        }

        public String getVersion() {
            return StringUtils.safeString(this.version);
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * Lazy getter: a null field is replaced by a new empty list and stored, so reading also
         * writes; after setCities(null) the next read gives a fresh empty list. getGlobal and
         * getMap follow the same rule.
         */
        public ArrayList<ArrayList<City>> getCities() {
            if (this.cities == null) {
                this.cities = new ArrayList<>();
            }
            return this.cities;
        }

        public void setCities(ArrayList<ArrayList<City>> cities) {
            this.cities = cities;
        }

        public HashMap<String, String> getGlobal() {
            if (this.global == null) {
                this.global = new HashMap<>();
            }
            return this.global;
        }

        public void setGlobal(HashMap<String, String> global) {
            this.global = global;
        }

        public HashMap<String, String> getMap() {
            if (this.map == null) {
                this.map = new HashMap<>();
            }
            return this.map;
        }

        public void setMap(HashMap<String, String> map) {
            this.map = map;
        }
    }

    public CityData getData() {
        if (this.data == null) {
            this.data = new CityData();
        }
        return this.data;
    }

    public void setData(CityData data) {
        this.data = data;
    }

    // Returns the province entry of the last group that contains the given city and has one.
    public static City getProvinceOfTheCity(CityList cityList, City city) {
        City found;
        // A null list or a null city returns null right away.
        if (cityList == null || city == null || cityList.getData() == null || cityList.getData().getCities() == null) {
            return null;
        }
        City province = null;
        Iterator<ArrayList<City>> groupIterator = cityList.getData().getCities().iterator();
        // province carries the result from one group to the next: a group that holds the city and
        // has a province entry replaces it, and any other group keeps the earlier value. Example:
        // groups [P1, c] and [c, P2] with P1 and P2 flagged give P2.
        while (true) {
            City current = province;
            if (!groupIterator.hasNext()) {
                // The province fields are set on the City object stored in cityList, so the list's
                // own entry is changed too; when no group matches, null is returned and nothing is
                // changed.
                if (current != null) {
                    current.setProvinceid(current.getCityid());
                    current.setProvincename(current.getCityname());
                }
                return current;
            }
            ArrayList<City> cityArrayList = groupIterator.next();
            boolean exist = false;
            if (cityArrayList != null) {
                Iterator<City> cityIterator = cityArrayList.iterator();
                while (true) {
                    if (cityIterator.hasNext()) {
                        // equals is called on the given city with the list element as argument, so
                        // null elements in a group are only compared, never dereferenced.
                        if (city.equals(cityIterator.next())) {
                            exist = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            if (!exist) {
                found = current;
            } else {
                Iterator<City> provinceIterator = cityArrayList.iterator();
                while (true) {
                    if (!provinceIterator.hasNext()) {
                        found = current;
                        break;
                    }
                    City candidate = provinceIterator.next();
                    // The first flagged entry in the group is taken and null entries are skipped;
                    // a group with no flagged entry keeps the earlier result.
                    if (candidate != null && candidate.getIsProvince() == 1) {
                        found = candidate;
                        break;
                    }
                }
            }
            province = found;
        }
    }
}
