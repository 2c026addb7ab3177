// Stand-in for AMap's search server (cannot be had here): the small, fixed list of places that
// PoiSearch and GeocodeSearch search instead - gyms, parks and stadiums in Shanghai and Beijing,
// each with name, street address, city, district and coordinates (in the map's own coordinate
// system). Not part of AMap's SDK.
package com.amap.api.services.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class PlaceList {
    public static final class Place {
        public final String id;
        public final String name;
        public final String address;
        public final String city;
        public final String district;
        public final double lat;
        public final double lng;

        Place(String id, String name, String address, String city, String district, double lat,
                double lng) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.city = city;
            this.district = district;
            this.lat = lat;
            this.lng = lng;
        }

        /** City, district and street address together, e.g. 上海市黄浦区人民大道120号. */
        public String formattedAddress() {
            return city + district + address;
        }
    }

    public static final List<Place> PLACES = Collections.unmodifiableList(Arrays.asList(
            // 上海市
            new Place("SH01", "人民广场", "人民大道120号", "上海市", "黄浦区", 31.2317, 121.4753),
            new Place("SH02", "复兴公园", "雁荡路105号", "上海市", "黄浦区", 31.2175, 121.4692),
            new Place("SH03", "卢湾体育馆", "肇嘉浜路128号", "上海市", "黄浦区", 31.2063, 121.4632),
            new Place("SH04", "乐动健身(南京东路店)", "南京东路300号", "上海市", "黄浦区", 31.2375, 121.4802),
            new Place("SH05", "上海体育场", "天钥桥路666号", "上海市", "徐汇区", 31.1833, 121.4374),
            new Place("SH06", "静安公园", "南京西路1649号", "上海市", "静安区", 31.2229, 121.4466),
            new Place("SH07", "中山公园", "长宁路780号", "上海市", "长宁区", 31.2214, 121.4193),
            new Place("SH08", "虹口足球场", "东江湾路444号", "上海市", "虹口区", 31.2719, 121.4806),
            new Place("SH09", "世纪公园", "锦绣路1001号", "上海市", "浦东新区", 31.2149, 121.5519),
            new Place("SH10", "源深体育中心", "源深路655号", "上海市", "浦东新区", 31.2293, 121.5304),
            new Place("SH11", "东方体育中心", "泳耀路300号", "上海市", "浦东新区", 31.1553, 121.4836),
            new Place("SH12", "乐动健身(陆家嘴店)", "陆家嘴环路1000号", "上海市", "浦东新区", 31.2397, 121.5030),
            // 北京市
            new Place("BJ01", "国家体育场", "国家体育场南路1号", "北京市", "朝阳区", 39.9929, 116.3965),
            new Place("BJ02", "国家游泳中心", "天辰东路11号", "北京市", "朝阳区", 39.9929, 116.3903),
            new Place("BJ03", "工人体育场", "工人体育场北路", "北京市", "朝阳区", 39.9302, 116.4470),
            new Place("BJ04", "朝阳公园", "朝阳公园南路1号", "北京市", "朝阳区", 39.9336, 116.4787),
            new Place("BJ05", "奥林匹克森林公园", "科荟路33号", "北京市", "朝阳区", 40.0186, 116.3926),
            new Place("BJ06", "乐动健身(三里屯店)", "三里屯路19号", "北京市", "朝阳区", 39.9364, 116.4548),
            new Place("BJ07", "景山公园", "景山西街44号", "北京市", "东城区", 39.9254, 116.3970),
            new Place("BJ08", "北海公园", "文津街1号", "北京市", "西城区", 39.9283, 116.3887),
            new Place("BJ09", "五棵松体育馆", "复兴路69号", "北京市", "海淀区", 39.9074, 116.2748),
            new Place("BJ10", "乐动健身(中关村店)", "中关村大街27号", "北京市", "海淀区", 39.9834, 116.3160)));

    private static final double EARTH_RADIUS_M = 6371008.8;

    private PlaceList() {
    }

    /** Great-circle (haversine) distance in metres from (lat, lng) to the place. */
    public static double distanceMetres(Place place, double lat, double lng) {
        double lat1 = Math.toRadians(lat);
        double lat2 = Math.toRadians(place.lat);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(place.lng - lng);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.atan2(Math.sqrt(h), Math.sqrt(Math.max(0.0, 1 - h)));
    }

    /** The place nearest to (lat, lng). */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place place : PLACES) {
            double d = distanceMetres(place, lat, lng);
            if (d < bestDistance) {
                bestDistance = d;
                best = place;
            }
        }
        return best;
    }

    /**
     * True when the place is in the given city; a null or blank city matches every city, and a
     * trailing 市 is ignored on both sides (上海 and 上海市 are the same city).
     */
    public static boolean inCity(Place place, String city) {
        if (city == null || city.trim().isEmpty()) {
            return true;
        }
        return stripCitySuffix(place.city).equals(stripCitySuffix(city.trim()));
    }

    /**
     * True when the keyword occurs in the place's name or address (with or without city and
     * district in front), or the keyword itself contains the place's name. Letters are compared
     * without case; a blank keyword matches nothing.
     */
    public static boolean matchesKeyword(Place place, String keyword) {
        if (keyword == null) {
            return false;
        }
        String k = keyword.trim().toLowerCase(java.util.Locale.ROOT);
        if (k.isEmpty()) {
            return false;
        }
        String name = place.name.toLowerCase(java.util.Locale.ROOT);
        return name.contains(k)
                || place.address.toLowerCase(java.util.Locale.ROOT).contains(k)
                || place.formattedAddress().toLowerCase(java.util.Locale.ROOT).contains(k)
                || k.contains(name);
    }

    private static String stripCitySuffix(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }
}
