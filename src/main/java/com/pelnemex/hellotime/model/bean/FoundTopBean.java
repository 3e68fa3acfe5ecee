/*
 * Holds three strings read from data: a cover path, a city and a weather text, each null if the
 * reply leaves out its key.
 */
package com.pelnemex.hellotime.model.bean;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class FoundTopBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String cover;
        private String city;
        private String weather;

        public String getCover() {
            return cover;
        }

        public String getCity() {
            return city;
        }

        public String getWeather() {
            return weather;
        }
    }
}
